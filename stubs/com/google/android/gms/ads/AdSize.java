// Stand-in for Google Mobile Ads' AdSize: the width, in dp, of a banner.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width;

    private AdSize(int width) {
        this.width = width;
    }

    /** A banner size as wide as the width asked for. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Keeps only the width, whereas Google Mobile Ads also computes a height.
        return new AdSize(width);
    }
}
