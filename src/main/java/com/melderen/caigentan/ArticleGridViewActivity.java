/*
 * Shows a text passed in the starting intent as a grid of single characters, COL_NUM per row, and
 * opens a separate dictionary app for the tapped character. onCreate normalises the text and turns
 * each line break into blank cells so the next paragraph starts on a fresh row, then hands the
 * padded string to ArticleGridViewAdapter. onItemClick reads poem.charAt(position), so it relies
 * on grid positions matching indexes in that same padded string. onResume scrolls to a cell scaled
 * by the heightRatio extra, and a failed dictionary launch falls back to a dialog offering the
 * store page.
 */
package com.melderen.caigentan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdView;
import com.melderen.caigentan.adapter.ArticleGridViewAdapter;
import com.melderen.caigentan.db.MySPEdit;
import com.melderen.caigentan.utils.CharUtil;

public class ArticleGridViewActivity extends BaseFragmentActivity implements View.OnClickListener,
AdapterView.OnItemClickListener {
	public static final int COL_NUM=6;
	private GridView articleGridView;
	private String poem;
	private float heightRatio;
	private RelativeLayout wrapLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_gridview);
		// Runs of blank lines are shortened (three newlines become one), every space is removed
		// and the ends are trimmed; this needs a non-null "poem" extra.
		poem=getIntent().getExtras().getString("poem").
				replaceAll("\n\n\n\n", "\n").
				replaceAll("\n\n\n", "\n").
				replaceAll("\n\n", "\n").
				replaceAll(" ", "").trim();
		// Defaults to 0 when the extra is absent, which makes onResume scroll to the first cell.
		heightRatio=getIntent().getExtras().getFloat("heightRatio",0);
		
		// Each line break becomes a blank row, then the text is padded to the next full row
		StringBuilder builder=new StringBuilder();
		for(int i=0;i<poem.length();i++)
		{
			char ch=poem.charAt(i);
			if(ch=='\n')
			{
				for(int k=0;k<COL_NUM;k++)
					builder.append(" ");
				int len=builder.length();
				// Example with COL_NUM 6: a newline met after 8 characters makes the length 14
				// after the six spaces, so insertable is (6-2)%6 = 4 and the length becomes 18;
				// after 12 characters it is already 18, and the final %COL_NUM turns 6 into 0.
				int insertable=(COL_NUM-len%COL_NUM)%COL_NUM;
				for(int j=0;j<insertable;j++)
				{
					builder.append(" ");
				}
			}else{
				builder.append(ch);
			}
		}
		poem=builder.toString();
		articleGridView=findViewById(R.id.articleGridView);
		articleGridView.setOnItemClickListener(this);
		ArticleGridViewAdapter adapter=new ArticleGridViewAdapter(this, poem);
		articleGridView.setAdapter(adapter);
		
		titleText=findViewById(R.id.titleText);
		titleText.setOnClickListener(this);
		wrapLayout=findViewById(R.id.wrapLayout);
		if(!MySPEdit.getInstance(this).getProState()){
			//加载banner广告
			FrameLayout adContainerView = findViewById(R.id.ad_view_container);
			// Create an AdView and add it to the container.
			mAdView = new AdView(this);
			adContainerView.addView(mAdView);
			loadBanner();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Handler handler=new Handler();
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run() {
				// The product is truncated to int: with 120 cells and a ratio of 0.5 the grid
				// scrolls to cell 60. This is posted 100 ms later on every resume, not only the
				// first.
				articleGridView.smoothScrollToPosition((int)(articleGridView.getCount()*heightRatio));
			}
		},100);
	}
	
	@Override
	public void onClick(View view) {
		if(view.getId()==R.id.titleText)
		{
			finish();
		}
	}
	
	@Override
	protected void checkReadMode()
	{
		super.checkReadMode();
		if(MySPEdit.getInstance(this).getIsDayMode())
		{
			wrapLayout.setBackgroundColor(ContextCompat.getColor(this,R.color.title_bg));
		}else{
			wrapLayout.setBackgroundColor(ContextCompat.getColor(this,R.color.bg_color_black));
		}
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Punctuation cells do nothing, and any exception from the check or from charAt, such as a
		// position past the end of poem, also ends the handler silently.
		try
		{
			if(CharUtil.isChinesePunctuation(poem.charAt(position)))
			{
				return;
			}
		}catch(Exception e)
		{
			return;
		}
		showDict(poem.charAt(position)+"");
	}
	private void showDict(String ch)
	{
		try
		{
			Intent intent=new Intent(Intent.ACTION_VIEW);
			// Explicit package and class of another app; if it is not installed startActivity
			// throws and the catch shows the download dialog instead.
			intent.setClassName("com.melderen.zidian", "com.melderen.zidian.DetailHanZiActivity");
			Bundle bundle=new Bundle();
			bundle.putString("bean", ch);
			intent.putExtras(bundle);
			startActivity(intent);
		}catch(Exception e)
		{	
			showDownloadDictDialog();
		}
	}
	private void showDownloadDictDialog()
	{
		// Only the positive button acts; cancel, back or a tap outside just dismiss.
		new AlertDialog.Builder(this)
		.setTitle(R.string.hint)
		.setMessage(R.string.install_dict_hint)
		.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				goMarketForDict();
			}
		})
		.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			}
		})
		.setCancelable(true)
		.show();
	}
	private void goMarketForDict()
	{
		try {  
			// The success toast shows only when startActivity did not throw; without a store app
			// the no-market toast appears instead.
			Uri uri = Uri.parse("market://details?id=com.melderen.zidian");  
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
			startActivity(intent);
			Toast.makeText(this, R.string.toast_txt, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {  
			Toast.makeText(this, R.string.toast_nomarket, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
}
