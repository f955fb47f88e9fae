// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): not the real SDK,
// written for this project from the calls its code makes. Loads always succeed with a blank ad, and
// callbacks are posted to the main thread as the real SDK delivers them.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/**
 * Loads native ads: loadAd hands a blank NativeAd (headline "Ad", body "Ad", call to action
 * "Open", no icon, no rating) to the forNativeAd listener on the main thread. The AdListener hears
 * onAdImpression once that ad is set on a NativeAdView that is attached to a window.
 */
public class AdLoader {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        this.nativeAdListener = builder.nativeAdListener;
        this.adListener = builder.adListener;
    }

    /**
     * Never fails here, unlike the real SDK.
     */
    public void loadAd(AdRequest request) {
        handler.post(() -> {
            if (nativeAdListener != null) nativeAdListener.onNativeAdLoaded(new BlankNativeAd(adListener));
        });
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        /**
         * Context and ad unit id are ignored here, unlike the SDK.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        /**
         * Options are ignored here.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    private static final class BlankNativeAd extends NativeAd {
        private final AdListener adListener;
        private boolean impressionDone;
        private boolean destroyed;

        BlankNativeAd(AdListener adListener) {
            this.adListener = adListener;
        }

        @Override public String getHeadline() { return "Ad"; }

        @Override public String getBody() { return "Ad"; }

        @Override public String getCallToAction() { return "Open"; }

        @Override public NativeAd.Image getIcon() { return null; }

        @Override public Double getStarRating() { return null; }

        @Override public MediaContent getMediaContent() {
            return new MediaContent() {};
        }

        @Override public void destroy() { destroyed = true; }

        @Override
        protected void onDisplayed() {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (impressionDone || destroyed) return;
                impressionDone = true;
                if (adListener != null) adListener.onAdImpression();
            });
        }
    }
}
