/*
 * Lists the poems marked as collected and opens the tapped one in DetailActivity. The list is
 * reloaded from DBManager and a new PoemAdapter is set on every onResume, so changes made on the
 * detail screen appear when returning. A null or empty result gives a long toast and an empty
 * list. onItemClick indexes the same list field that was handed to the adapter.
 */
package com.melderen.caigentan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.melderen.caigentan.adapter.PoemAdapter;
import com.melderen.caigentan.bean.PoemBean;
import com.melderen.caigentan.db.DBManager;
import com.melderen.caigentan.db.MySPEdit;
import com.melderen.widget.MyToast;

import java.util.ArrayList;

public class CollectActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, 
View.OnClickListener{
	private ListView listView;
	private PoemAdapter adapter;
	private ArrayList<PoemBean> list;
	private RelativeLayout wrapLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		if(!MySPEdit.getInstance(this).getProState()){
			//加载banner广告
			FrameLayout adContainerView = findViewById(R.id.ad_view_container);
			// Create an AdView and add it to the container.
			mAdView = new AdView(this);
			adContainerView.addView(mAdView);
			loadBanner();
		}
		listView=findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		titleText=findViewById(R.id.titleText);
		titleText.setText(R.string.collect_list);
		titleText.setOnClickListener(this);
		wrapLayout=findViewById(R.id.wrapLayout);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int pos,
			long arg3) {
		Intent intent=new Intent(this,DetailActivity.class);
		Bundle bundle=new Bundle();
		// The full record is fetched again by id for the detail screen; the read flag is then
		// written to the database and to the in-memory item.
		bundle.putSerializable("bean", DBManager.getOnePoemByID(this, list.get(pos).getId()));
		intent.putExtras(bundle);
		startActivity(intent);
		DBManager.updateRead(this, list.get(pos).getId());
		list.get(pos).setRead(true);
	}

	@Override
	public void onClick(View view) {
		if(view.getId()==R.id.titleText)
		{
			finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		list=DBManager.getListByCollect(this);
		if(list==null||list.size()==0)
		{
			MyToast.getInatance().ToastMessage(this, R.string.no_collect_list, Toast.LENGTH_LONG);
			// An empty list replaces null so the adapter and onItemClick never get null.
			list=new ArrayList<PoemBean>();
		}
		adapter=new PoemAdapter(this,list);
		listView.setAdapter(adapter);
	}
	@Override
	protected void checkReadMode()
	{
		super.checkReadMode();
		if(MySPEdit.getInstance(this).getIsDayMode())
		{
			// wrapLayout is assigned in onCreate, which runs before the first onResume that calls
			// this.
			wrapLayout.setBackgroundColor(getResources().getColor(R.color.title_bg));
		}else{
			wrapLayout.setBackgroundColor(getResources().getColor(R.color.bg_color_black));
		}
	}
}
