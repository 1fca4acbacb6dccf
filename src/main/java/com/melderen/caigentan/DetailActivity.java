/*
 * Shows one PoemBean, received as the serializable "bean" extra, in a ViewPager whose pages come
 * from DetailFragmentAdapter and whose tabs are linked to it by the TabLayout. The collect state
 * lives in the bean's reserved field, where "1" means collected; each toggle updates the button
 * icon, the database row and that field together. Sharing picks its text from the current page:
 * page 0 gives title and body, later pages take sections of the jiedu string. The title closes the
 * screen and the more button opens SettingActivity.
 */
package com.melderen.caigentan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.melderen.caigentan.adapter.DetailFragmentAdapter;
import com.melderen.caigentan.bean.PoemBean;
import com.melderen.caigentan.db.DBManager;
import com.melderen.caigentan.db.MySPEdit;
import com.melderen.widget.MyToast;

public class DetailActivity extends BaseFragmentActivity implements View.OnClickListener{
    private FragmentPagerAdapter adapter;
    private ViewPager pager;
	private ImageButton collectButton;
	private PoemBean bean; 
	private RelativeLayout wrapLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		bean=(PoemBean)getIntent().getExtras().getSerializable("bean");
		titleText=findViewById(R.id.titleText);
		titleText.setText(bean.getTitle());
		titleText.setOnClickListener(this);

        adapter = new DetailFragmentAdapter(getSupportFragmentManager(),this,bean);

        pager = findViewById(R.id.pager);
        pager.setAdapter(adapter);

        TabLayout tablayout = findViewById(R.id.tablayout);
        tablayout.setupWithViewPager(pager);
		if(!MySPEdit.getInstance(this).getProState()){
			//加载banner广告
			FrameLayout adContainerView = findViewById(R.id.ad_view_container);
			// Create an AdView and add it to the container.
			mAdView = new AdView(this);
			adContainerView.addView(mAdView);
			loadBanner();
		}
		ImageButton shareButton=findViewById(R.id.shareButton);
		shareButton.setOnClickListener(this);
		ImageButton moreButton=findViewById(R.id.moreButton);
		moreButton.setOnClickListener(this);
        collectButton=findViewById(R.id.collectButton);
        collectButton.setOnClickListener(this);
        // Any value other than "1", including null, shows the not-collected icon.
        if("1".equals(bean.getReserved()))
        {
        	collectButton.setImageResource(R.drawable.collect_xml);
        }else{
        	collectButton.setImageResource(R.drawable.decollect_xml);
        }
        wrapLayout=findViewById(R.id.wrapLayout);
	}

	@Override
	public void onClick(View view) {
		int id=view.getId();	
		if(id==R.id.titleText)
		{
			finish();
		}else if(id==R.id.shareButton)
		{
			String toSend="";
			int pos=pager.getCurrentItem();
			if(pos==0)
			{	
				toSend+=bean.getTitle()+"\n"+bean.getGushi();
			}else{
				// Jiedu is split into sections on =&=&=& and each section into header and body on
				// =&=&; page pos uses section pos-1 and its second part. For "A=&=&x=&=&=&B=&=&y",
				// page 2 shares "y".
				toSend=bean.getJiedu().split("=&=&=&")[pos-1].split("=&=&")[1];
				// When both the references marker and the back marker appear, everything from the
				// references marker on is cut; an anonymous-author line is also removed.
				if(toSend.contains("參考資料：")&&toSend.contains("返回▲"))
				{
					toSend=toSend.substring(0,toSend.indexOf("參考資料："));
				}
				if(toSend.contains("作者：佚名"))
				{
					toSend=toSend.replace("作者：佚名", "");
				}
			}
			shareToFriends(toSend.trim());
		}else if(id==R.id.collectButton)
		{//收藏/取消收藏
			if("1".equals(bean.getReserved()))
			{///取消收藏
				collectButton.setImageResource(R.drawable.decollect_xml);
				// The database gets 0 or 1 while the bean keeps the string form, so the next click
				// in this screen reads the new state.
				DBManager.updateCollect(this, bean.getId(), 0);
				bean.setReserved("0");
				MyToast.getInatance().ToastMessage(this, R.string.decollect_success, Toast.LENGTH_SHORT);
			}else{//收藏
				collectButton.setImageResource(R.drawable.collect_xml);
				DBManager.updateCollect(this, bean.getId(), 1);
				bean.setReserved("1");
				MyToast.getInatance().ToastMessage(this, R.string.collect_success, Toast.LENGTH_SHORT);
			}
		}else if(id==R.id.moreButton)
		{
			Intent intent=new Intent(this,SettingActivity.class);
			startActivity(intent);
		}
	}

	private void shareToFriends(String toSend)
	{
		Intent intent=new Intent(Intent.ACTION_SEND);
		   
		   intent.setType("text/plain");
		   intent.putExtra(Intent.EXTRA_TEXT, toSend);
		   // A chooser lets the user pick the receiving app each time.
		   startActivity(Intent.createChooser(intent, getResources().getString(R.string.share)));
	}
	@Override
	protected void checkReadMode()
	{
		super.checkReadMode();
		if(MySPEdit.getInstance(this).getIsDayMode())
		{
			wrapLayout.setBackgroundColor(getResources().getColor(R.color.title_bg));
		}else{
			wrapLayout.setBackgroundColor(getResources().getColor(R.color.bg_color_black));
		}
	}
}
