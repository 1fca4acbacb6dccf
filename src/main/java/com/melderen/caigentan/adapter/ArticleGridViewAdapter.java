/*
 * Feeds a grid one character per cell: getCount is the text length, and getItem wraps
 * charAt(position) in a one-character String. getView writes that string into a recycled or newly
 * inflated cell and reapplies PoemAdapter's day/night colour and font on every bind, so reused
 * cells pick up the current settings.
 */
package com.melderen.caigentan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melderen.caigentan.R;

/**
 * One cell per character of the padded text, so position n shows poem.charAt(n).
 */
public class ArticleGridViewAdapter extends BaseAdapter {
    private final Context context;
    private final String poem;

    public ArticleGridViewAdapter(Context context, String poem) {
        this.context = context;
        this.poem = poem;
    }

    @Override
    public int getCount() {
        return poem.length();
    }

    @Override
    public Object getItem(int position) {
        // For example, with "ab" position 1 yields "b".
        return String.valueOf(poem.charAt(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_article_gridview, parent, false);
        }
        TextView articleText = convertView.findViewById(R.id.articleText);
        articleText.setText((String) getItem(position));
        PoemAdapter.setTextStyle(context, articleText);
        return convertView;
    }
}
