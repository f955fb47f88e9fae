// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): not the real SDK,
// written for this project from the calls its code makes. Loads always succeed with a blank ad, and
// callbacks are posted to the main thread as the real SDK delivers them.
package com.google.android.gms.ads;

import android.content.Context;

/** A banner size in dp. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An anchored banner as wide as asked; its height follows the width, from 50 to 90 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Context ignored, unlike the SDK; width 400 gives 60 dp.
        return new AdSize(width, Math.max(50, Math.min(90, Math.round(width * 0.15f))));
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
