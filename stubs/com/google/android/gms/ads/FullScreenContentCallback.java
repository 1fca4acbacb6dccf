// Stand-in for Google Mobile Ads' FullScreenContentCallback: events of a full-screen ad; callers
// override the ones they need.
package com.google.android.gms.ads;

public class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
