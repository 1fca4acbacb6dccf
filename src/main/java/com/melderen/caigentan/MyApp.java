/*
 * Shows a full-screen app-open ad each time the app as a whole comes to the foreground, unless the
 * stored pro state is set. Activity lifecycle callbacks record the most recently started activity,
 * and the process lifecycle observer's onStart hands it to AppOpenAdManager. The manager holds at
 * most one loaded ad with its load time, treats it as usable for four hours, and starts a new load
 * after a close, a failed show or a call that found no ad. When the activity is the splash screen,
 * closing or failing the ad forwards to MainActivity instead of calling the completion listener.
 */
package com.melderen.caigentan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.melderen.caigentan.db.MySPEdit;

import java.util.Date;

public class MyApp extends Application implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    private AppOpenAdManager appOpenAdManager;
    private Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered here so onActivityStarted can set currentActivity from the first activity on.
        registerActivityLifecycleCallbacks(this);
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // mute
                MobileAds.setAppMuted(true);
                MobileAds.setAppVolume(0);
            }
        });

        // mute
        MobileAds.setAppMuted(true);
        MobileAds.setAppVolume(0);

        // Process-wide observer: onStart below fires when the app as a whole reaches the started
        // state, not for every activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        appOpenAdManager = new AppOpenAdManager();
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        // 显示广告
        appOpenAdManager.showAdIfAvailable(currentActivity);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity,
                                  @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // While an ad is showing, activities that start are not recorded, so currentActivity keeps
        // the one the ad was shown over.
        if (!appOpenAdManager.isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable(@NonNull final Activity activity,
                                  @NonNull final OnShowAdCompleteListener onShowAdCompleteListener) {
        // Entry for callers that supply their own completion listener; onStart uses the manager's
        // overload with an empty listener.
        appOpenAdManager.showAdIfAvailable(activity, onShowAdCompleteListener);
    }

    /**
     * Interface definition for a callback to be invoked when an app open ad is complete.
     */
    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    /**
     * Inner class that loads and shows app open ads.
     */
    public class AppOpenAdManager {

        private static final String LOG_TAG = "ads";

        private AppOpenAd appOpenAd = null;
        /**
         * isLoadingAd blocks overlapping load requests and is reset in both load callbacks;
         * isShowingAd is public so onActivityStarted can read it, and it is set just before show
         * and cleared when the ad closes or fails to show.
         */
        private boolean isLoadingAd = false;
        public boolean isShowingAd = false;

        /**
         * Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.
         */
        private long loadTime = 0;

        private void loadAd(Context context) {
            // A load is skipped while one is in flight or while the held ad is under four hours
            // old; an expired ad does not block a new load.
            if (isLoadingAd || isAdAvailable()) {
                return;
            }

            isLoadingAd = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    context, context.getString(R.string.app_open_ad_unit_id), request,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull AppOpenAd ad) {
                            appOpenAd = ad;
                            isLoadingAd = false;
                            // Stamped on load so isAdAvailable can age the ad out.
                            loadTime = (new Date()).getTime();
                            Log.d(LOG_TAG, "onAdLoaded.");
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // appOpenAd is left as it was, so the next showAdIfAvailable call
                            // finds no usable ad and starts another load.
                            isLoadingAd = false;
                            Log.d(LOG_TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                        }
                    });
        }

        /**
         * Utility method to check if ad was loaded less than n hours ago.
         */
        private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
            // With numHours 4 the limit is 3600000 × 4 = 14400000 ms; an ad loaded 5 hours ago
            // gives a difference of 18000000, which is not less, so the result is false.
            long dateDifference = (new Date()).getTime() - this.loadTime;
            long numMilliSecondsPerHour = 3600000;
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }

        /**
         * Check if ad exists and can be shown.
         */
        private boolean isAdAvailable() {
            return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
        }

        /**
         * Show the ad if one isn't already showing.
         */
        public void showAdIfAvailable(@NonNull final Activity activity) {
            // Passes an empty listener, so after the ad only the splash redirect and the next load
            // take place.
            showAdIfAvailable(
                    activity,
                    new OnShowAdCompleteListener() {
                        @Override
                        public void onShowAdComplete() {
                        }
                    });
        }

        /**
         * Shows the ad if one isn't already showing.
         */
        public void showAdIfAvailable(@NonNull final Activity activity,
                                      @NonNull final OnShowAdCompleteListener onShowAdCompleteListener) {
            // Pro users never see an ad: a splash activity is replaced by MainActivity, with
            // FLAG_ACTIVITY_SINGLE_TOP reusing an instance already on top, and any other activity
            // gets the listener called at once with no load started.
            boolean isProState = MySPEdit.getInstance(activity).getProState();
            if (isProState) {
                // 如果是启动页面，直接跳转主页
                if (activity instanceof SplashActivity) {
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(intent);
                    activity.finish();
                    return;
                }
                onShowAdCompleteListener.onShowAdComplete();
                return;
            }
            // If the app open ad is already showing, do not show the ad again.
            if (isShowingAd) {
                // Returns without calling the listener, so a caller waiting on it gets no callback
                // for this attempt.
                return;
            }

            // If the app open ad is not available yet, invoke the callback then load the ad.
            if (!isAdAvailable()) {
                // The listener runs before the load starts, so the caller goes on without an ad;
                // the ad being loaded can only be shown on a later call.
                Log.d(LOG_TAG, "The app open ad is not ready yet.");
                onShowAdCompleteListener.onShowAdComplete();
                loadAd(activity);
                return;
            }

            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;
                            Log.e(LOG_TAG, "Dismissed:::onAdDismissedFullScreenContent.");
                            if (activity instanceof SplashActivity) {
                                Intent intent = new Intent(activity, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                activity.startActivity(intent);
                                activity.finish();
                            } else {
                                onShowAdCompleteListener.onShowAdComplete();
                            }
                            loadAd(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            // Called when fullscreen content failed to show.
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;

                            Log.e(LOG_TAG, "AdFailed:::onAdFailedToShowFullScreenContent: " + adError.getMessage());
                            if (activity instanceof SplashActivity) {
                                Intent intent = new Intent(activity, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                activity.startActivity(intent);
                                activity.finish();
                            } else {
                                onShowAdCompleteListener.onShowAdComplete();
                            }
                            loadAd(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.d(LOG_TAG, "onAdShowedFullScreenContent.");
                        }
                    });
            // Set before show, so a second showAdIfAvailable call or an activity that starts
            // during the ad sees it as already on screen.
            isShowingAd = true;
            appOpenAd.show(activity);
        }
    }
}
