/*
 * Builds the detail pager's tabs from one PoemBean. The constructor splits jiedu into heading/text
 * pairs, so titles ends up one element longer than texts, because title 0 is the fixed text tab.
 * getItem maps page 0 to the entry's text fragment and page n to texts[n-1], and getCount and
 * getPageTitle both read titles, so the two lists must stay in step.
 */
package com.melderen.caigentan.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.melderen.caigentan.R;
import com.melderen.caigentan.bean.PoemBean;
import com.melderen.caigentan.fragment.AnalysisFragment;
import com.melderen.caigentan.fragment.PoemFragment;

import java.util.ArrayList;

/**
 * Page 0 is the text; page n is analysis entry n-1 of jiedu, split the same way as
 * DetailActivity's share, so the shared text matches the tab.
 */
public class DetailFragmentAdapter extends FragmentPagerAdapter {
    private final PoemBean bean;
    private final ArrayList<String> titles = new ArrayList<String>();
    private final ArrayList<String> texts = new ArrayList<String>();

    public DetailFragmentAdapter(FragmentManager fm, Context context, PoemBean bean) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.bean = bean;
        titles.add(context.getString(R.string.poem_content));
        // Example: "A=&=&x=&=&=&B=&=&y" splits into "A=&=&x" and "B=&=&y", giving titles [text
        // tab, A, B] and texts [x, y]; parts[1] needs the "=&=&" inside each piece.
        for (String entry : bean.getJiedu().split("=&=&=&")) {
            String[] parts = entry.split("=&=&");
            titles.add(parts[0]);
            texts.add(parts[1]);
        }
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return PoemFragment.newInstance(bean);
        }
        return AnalysisFragment.newInstance(texts.get(position - 1));
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
