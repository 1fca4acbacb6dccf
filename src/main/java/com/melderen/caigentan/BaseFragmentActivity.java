/*
 * Holds behaviour shared by the app's screens: banner ad setup, day/night colouring of the title
 * and status bar, a non-exported broadcast receiver and a progress dialog. Subclasses assign
 * titleText and, when ads are due, create mAdView and add it to a container before calling
 * loadBanner, since loadBanner reads the view's existing layout params. onResume calls
 * checkReadMode, which subclasses override and extend, and resumes the ad; onPause and onDestroy
 * pause and destroy it. The receiver registered in onCreate reruns checkReadMode on the font-size
 * action and is unregistered in onDestroy.
 */
package com.melderen.caigentan;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.melderen.caigentan.db.MySPEdit;
import com.melderen.caigentan.utils.StatusBarUtil;

public class BaseFragmentActivity extends FragmentActivity{
	 protected ProgressDialog pDialog;
	 protected TextView titleText;
	 private Receiver receiver;
	 protected AdView mAdView;
	 protected void loadBanner() {
		 int marginPx = getResources().getDimensionPixelSize(R.dimen.banner_ad_vertical_space);
		 // The cast needs layout params already set on mAdView; after adding it to a FrameLayout
		 // they are FrameLayout.LayoutParams, a MarginLayoutParams subclass.
		 ViewGroup.MarginLayoutParams adContainerViewParams = (ViewGroup.MarginLayoutParams) mAdView.getLayoutParams();
		 adContainerViewParams.topMargin = marginPx;
		 adContainerViewParams.bottomMargin = marginPx;
		 mAdView.setLayoutParams(adContainerViewParams);
	 		mAdView.setAdUnitId(getString(R.string.adaptive_banner_ad_unit_id));
	 		AdRequest adRequest = new AdRequest.Builder().build();
	 		AdSize adSize = getAdSize();
	 		// Set the adaptive ad size on the ad view.
	 		mAdView.setAdSize(adSize);
	 		// Start loading the ad in the background.
	 		mAdView.loadAd(adRequest);
	    }
	 //实现自适应尺寸广告
	 private AdSize getAdSize() {
	        // Determine the screen width to use for the ad width.
	        Display display = getWindowManager().getDefaultDisplay();
	        DisplayMetrics outMetrics = new DisplayMetrics();
	        display.getMetrics(outMetrics);

	        float density = outMetrics.density;

	        float adWidthPixels = outMetrics.widthPixels;

	        // Converts the screen width from pixels to dp, which the adaptive size call expects:
	        // 1080 px at density 2.75 gives 392 dp after truncation.
	        int adWidth = (int) (adWidthPixels / density);

	        // Get adaptive ad size and return for setting on the ad view.
	        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
		super.onCreate(savedInstanceState);
        receiver=new Receiver();
        IntentFilter filter=new IntentFilter();
        filter.addAction("com.melderen.change.font.size");
        // Registered as not exported, so broadcasts sent by other apps are not delivered to it.
        ContextCompat.registerReceiver(this,receiver,filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Only configured here; nothing in this class shows or dismisses it.
        pDialog=new ProgressDialog(this);
        pDialog.setTitle(R.string.hint);
        pDialog.setMessage(getString(R.string.loading));
	}
	protected void checkReadMode()
	{
		// titleText stays null until a subclass sets it, so the title colour is skipped then while
		// the status bar call still runs.
		if(titleText!=null)
		{
			if(MySPEdit.getInstance(this).getIsDayMode())
			{
				titleText.setTextColor(ContextCompat.getColor(this,R.color.black));
			}else{
				titleText.setTextColor(ContextCompat.getColor(this,R.color.zongse));
			}
		}
		if(MySPEdit.getInstance(this).getIsDayMode())
		{
			StatusBarUtil.setStatusBarTextColor(this, true);
		}else{
			StatusBarUtil.setStatusBarTextColor(this, false);
		}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		checkReadMode();
		if(mAdView!=null){
			mAdView.resume();
			// Read on every resume, so turning the pro state on hides an already created banner
			// the next time the screen resumes.
			boolean proState=MySPEdit.getInstance(this).getProState();
			if(proState)
				mAdView.setVisibility(View.GONE);
			else
				mAdView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onPause() {
		if(mAdView!=null)
			mAdView.pause();
		super.onPause();
	}

	/** Called before the activity is destroyed. */
	@Override
	protected void onDestroy() {
		// Any exception from unregistering is only logged, so the ad view is still destroyed and
		// super.onDestroy still runs.
		try
		{
			unregisterReceiver(receiver);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		// Destroy the AdView.
		if(mAdView!=null)
			mAdView.destroy();
		super.onDestroy();
	}
	private class Receiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the action is checked; the broadcast just triggers a colour refresh.
			if("com.melderen.change.font.size".equals(intent.getAction())) {
			   checkReadMode();
			}
		}
	}
}
