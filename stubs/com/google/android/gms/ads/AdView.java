// Stand-in for Google Mobile Ads' AdView: a plain View that holds its ad unit id and size. It
// fetches and draws no ad, and does no more than a View does, but takes a banner's 50 dp height.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Measures to 50 dp whatever size setAdSize was given, unlike the real AdView, which measures to
 * its AdSize.
 */
public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (50 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }
}
