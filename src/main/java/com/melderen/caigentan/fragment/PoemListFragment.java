/*
 * Lists all poems from the database and scrolls to just before the first unread one. Tapping a row
 * loads that poem by id, opens the detail screen with it and marks it read in both the database
 * and the loaded list. On resume the list is reloaded and handed to the adapter, so read marks
 * stay current.
 */
package com.melderen.caigentan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melderen.caigentan.DetailActivity;
import com.melderen.caigentan.R;
import com.melderen.caigentan.adapter.PoemAdapter;
import com.melderen.caigentan.bean.PoemBean;
import com.melderen.caigentan.db.DBManager;

import java.util.ArrayList;

public class PoemListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private ListView listView;
    private PoemAdapter poemAdapter;
    private ArrayList<PoemBean> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        View layout = mInflater.inflate(R.layout.fragment_poem_list, container, false);
        listView = layout.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        list = DBManager.getPoemList(getActivity());
        poemAdapter = new PoemAdapter(getActivity(), list);
        listView.setAdapter(poemAdapter);

        // Stops at the first unread poem. At index 5 the list shows from row 4, and at index 0 or
        // 1 from row 0; when every poem is read no position is set.
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isRead()) {
                int k = i - 1;
                if (k > 0) {
                    listView.setSelection(k);
                } else {
                    listView.setSelection(0);
                }
                break;
            }
        }

        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reassigns the list field as well, so onItemClick indexes the same rows the adapter
        // shows.
        list = DBManager.getPoemList(getActivity());
        poemAdapter.refreshData(list);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Fetches a fresh full record by id rather than passing the list item on.
        PoemBean poemBean = DBManager.getOnePoemByID(getActivity(), list.get(i).getId());
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("bean", poemBean);
        intent.putExtras(b);
        getActivity().startActivity(intent);
        DBManager.updateRead(getActivity(), poemBean.getId());
        list.get(i).setRead(true);
    }

}
