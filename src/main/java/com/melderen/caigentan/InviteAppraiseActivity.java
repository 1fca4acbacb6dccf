/*
 * Asks the user to rate the app and acts on the answer: like opens the store page for this
 * package, not-like opens a mail chooser for feedback, and ignore or back writes -10 to usecount
 * in the "rate" preferences. Every handled button closes the screen after its action.
 */
package com.melderen.caigentan;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class InviteAppraiseActivity extends Activity implements
View.OnClickListener{
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Feature requests must be made before any content is set, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_appraise);

        TextView titleText = findViewById(R.id.titleText);
        titleText.setText(getString(R.string.invite_appraise, getString(R.string.app_name)));
		Button likeButton = findViewById(R.id.likeButton);
		Button notLikeButton = findViewById(R.id.notLikeButton);
		Button ignoreButton = findViewById(R.id.ignoreButton);
		likeButton.setOnClickListener(this);
		notLikeButton.setOnClickListener(this);
		ignoreButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		int id=view.getId();
		if(id==R.id.likeButton)
		{
			goMarketRateMe();
		}else if(id==R.id.notLikeButton)
		{
			sendMail();
		}else if(id==R.id.ignoreButton)
		{
			SharedPreferences sp = getSharedPreferences("rate", MODE_PRIVATE);
	    	// Only the ignore button writes the counter; like and not-like leave it unchanged.
	    	sp.edit().putInt("usecount", -10).apply();
		}
		// Runs for every button, so the screen closes even when no store or mail app could be
		// opened.
		finish();
	}
    private void goMarketRateMe()
    {
    	String packageName=this.getPackageName();
    	try {  
    		Uri uri = Uri.parse("market://details?id=" + packageName); 
    		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);  
    		startActivity(goToMarket);  
    	} catch (Exception e) {  
    		Toast.makeText(this, R.string.toast_nomarket, Toast.LENGTH_SHORT).show();
    		e.printStackTrace();
    	}
    }
    private void sendMail()
    {
    	try
    	{
    	Intent it = new Intent(Intent.ACTION_SEND);  
		// This type narrows the chooser to apps that accept mail messages.
		it.setType("message/rfc822"); 
		String[] mailto={"feedback@mail.example"};
		it.putExtra(Intent.EXTRA_EMAIL, mailto);  
		it.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.feedback,getString(R.string.app_name)));  
		startActivity(Intent.createChooser(it, this.getString(R.string.select_email)));
    	}catch(Exception e)
    	{
    		e.printStackTrace();
    		Toast.makeText(this, R.string.no_email, Toast.LENGTH_LONG).show();
    	}
    }

    @Override
    public void onBackPressed() {
		SharedPreferences sp = getSharedPreferences("rate", MODE_PRIVATE);
    	// Back is treated like ignore and stores the same value before closing.
    	sp.edit().putInt("usecount", -10).apply();
        super.onBackPressed();
    }
}
