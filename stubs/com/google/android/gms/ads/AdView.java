// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): not the real SDK,
// written for this project from the calls its code makes. Loads always succeed with a blank ad, and
// callbacks are posted to the main thread as the real SDK delivers them.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A banner view that shows nothing. loadAd reports onAdLoaded on the main thread, then
 * onAdImpression once the view is attached to a window.
 */
public class AdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean impressionPending;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getAdUnitId() { return adUnitId; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public AdSize getAdSize() { return adSize; }

    /**
     * Can be changed again here; the SDK allows one setting only.
     */
    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public AdListener getAdListener() { return adListener; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    /**
     * Skips the SDK's check that ad size and unit id are set.
     */
    public void loadAd(AdRequest request) {
        handler.post(() -> {
            if (destroyed) return;
            impressionPending = true;
            if (adListener != null) adListener.onAdLoaded();
            if (isAttachedToWindow()) postImpression();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postImpression();
    }

    private void postImpression() {
        handler.post(() -> {
            if (destroyed || !impressionPending || !isAttachedToWindow()) return;
            impressionPending = false;
            if (adListener != null) adListener.onAdImpression();
        });
    }

    /** Drops any callback still pending; the view reports nothing afterwards. */
    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
