/*
 * Backs the entry lists. getView inflates or reuses a row, sets the title, shows the read mark
 * when isRead() is true and the collected mark only when reserved is exactly "1", and then styles
 * the title. refreshData swaps in the whole list and calls notifyDataSetChanged so the list
 * redraws from the new beans. setTextStyle is shared with ArticleGridViewAdapter and reads
 * MySPEdit and MainActivity's static typeface on every call, so a settings change shows on the
 * next bind.
 */
package com.melderen.caigentan.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melderen.caigentan.MainActivity;
import com.melderen.caigentan.R;
import com.melderen.caigentan.bean.PoemBean;
import com.melderen.caigentan.db.MySPEdit;

import java.util.ArrayList;

/**
 * One row per entry: its title, and the read and collected marks.
 */
public class PoemAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<PoemBean> list;

    public PoemAdapter(Context context, ArrayList<PoemBean> list) {
        this.context = context;
        this.list = list;
    }

    public void refreshData(ArrayList<PoemBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_poem_list, parent, false);
        }
        PoemBean bean = list.get(position);
        TextView poemText = convertView.findViewById(R.id.poemText);
        poemText.setText(bean.getTitle());
        setTextStyle(context, poemText);
        convertView.findViewById(R.id.isReadImage).setVisibility(bean.isRead() ? View.VISIBLE : View.GONE);
        // "1".equals treats a null reserved as not collected instead of throwing.
        convertView.findViewById(R.id.isCollectImage).setVisibility("1".equals(bean.getReserved()) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Day or night text colour, and the app's font when it is chosen and loaded.
     */
    static void setTextStyle(Context context, TextView textView) {
        MySPEdit mySPEdit = MySPEdit.getInstance(context);
        if (mySPEdit.getIsDayMode()) {
            textView.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.gray_text_color));
        }
        // Both checks are needed: the setting can ask for the app font before
        // MainActivity.typeface is set, and the default typeface is used until it is.
        if (mySPEdit.isAppFont() && MainActivity.typeface != null) {
            textView.setTypeface(MainActivity.typeface);
        } else {
            textView.setTypeface(Typeface.DEFAULT);
        }
    }
}
