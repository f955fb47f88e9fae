// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): not the real SDK,
// written for this project from the calls its code makes. Loads always succeed with a blank ad, and
// callbacks are posted to the main thread as the real SDK delivers them.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

/** A native ad's assets, which the app lays out itself in a NativeAdView. */
public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    /** May be null. */
    public abstract Image getIcon();

    /** May be null. */
    public abstract Double getStarRating();

    public abstract MediaContent getMediaContent();

    public abstract void destroy();

    /** Called by NativeAdView when the ad is set on it while attached to a window. */
    protected void onDisplayed() {}

    /** An image asset. */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    /** Told when AdLoader has loaded a native ad. */
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
