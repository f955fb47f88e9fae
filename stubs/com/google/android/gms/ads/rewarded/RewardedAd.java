// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): not the real SDK,
// written for this project from the calls its code makes. Loads always succeed with a blank ad, and
// callbacks are posted to the main thread as the real SDK delivers them.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * A rewarded ad. load reports a blank ad to the callback; show reports, one main-thread message
 * each, onAdShowedFullScreenContent, onAdImpression, the reward (amount 1, type "reward") and
 * onAdDismissedFullScreenContent (nothing is drawn). A second show reports
 * onAdFailedToShowFullScreenContent and no reward.
 */
public abstract class RewardedAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Every ad gives this fixed reward, unlike the real SDK, where the amount and type come from
     * the ad unit's settings.
     */
    private static final RewardItem REWARD = new RewardItem() {
        @Override public int getAmount() { return 1; }

        @Override public String getType() { return "reward"; }
    };

    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    public static void load(Context context, String adUnitId, AdRequest request, final RewardedAdLoadCallback callback) {
        MAIN.post(() -> callback.onAdLoaded(new RewardedAd() {}));
    }

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.fullScreenContentCallback = callback; }

    public RewardItem getRewardItem() { return REWARD; }

    public void show(Activity activity, final OnUserEarnedRewardListener listener) {
        if (shown) {
            MAIN.post(() -> {
                FullScreenContentCallback cb = fullScreenContentCallback;
                if (cb != null) cb.onAdFailedToShowFullScreenContent(
                        new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
            });
            return;
        }
        shown = true;
        MAIN.post(() -> { if (fullScreenContentCallback != null) fullScreenContentCallback.onAdShowedFullScreenContent(); });
        MAIN.post(() -> { if (fullScreenContentCallback != null) fullScreenContentCallback.onAdImpression(); });
        MAIN.post(() -> { if (listener != null) listener.onUserEarnedReward(REWARD); });
        MAIN.post(() -> { if (fullScreenContentCallback != null) fullScreenContentCallback.onAdDismissedFullScreenContent(); });
    }
}
