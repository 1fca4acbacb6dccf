/*
 * Shows a full-screen splash for a fixed time, then asks the application object to show an
 * app-open ad and starts MainActivity when that ad flow completes. If the application is not
 * MyApp, it starts MainActivity right away. The timer is kept in a field so onDestroy can cancel
 * it.
 */
package com.melderen.caigentan;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.melderen.caigentan.utils.StatusBarUtil;

public class SplashActivity extends Activity {
    private CountDownTimer countDownTimer;
    /**
     * Length in seconds; createTimer multiplies it by 1000, so 3 gives a 3000 ms countdown.
     */
    private static final long COUNTER_TIME = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        StatusBarUtil.enableFullScreen(this);
        createTimer(COUNTER_TIME);
    }
    /**
     * Re-applies full screen whenever the window regains focus, since the system bars can come
     * back after focus is lost.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            StatusBarUtil.enableFullScreen(this);
        }

    }

    private void createTimer(long seconds) {
        // Ticks once per second, but only onFinish acts.
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {}

            @Override
            public void onFinish() {
                Application application = getApplication();

                // If the application is not an instance of MyApp, start the MainActivity
                // without showing the app open ad.
                if (!(application instanceof MyApp)) {
                  startMainActivity();
                  return;
                }

                // Show the app open ad.
                ((MyApp) application).showAdIfAvailable(
                        SplashActivity.this,
                        new MyApp.OnShowAdCompleteListener() {
                            @Override
                            public void onShowAdComplete() {
                                startMainActivity();
                            }
                        });
            }
        }.start();
    }



    /** Start the MainActivity. */
    public void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // finish() below removes the splash, so Back from MainActivity does not return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from showing the ad or starting MainActivity after the splash
        // is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

}
