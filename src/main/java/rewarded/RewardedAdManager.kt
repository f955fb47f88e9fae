package rewarded

import android.app.Activity
import ads.AdShowListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * Rewarded ad of the chat bot in two steps: loadRewardedAd keeps the loaded ad and reports
 * whether one is ready, showRewardedAd shows it and reports the reward or the failure.
 */
class RewardedAdManager {
    var rewardedAd: RewardedAd? = null

    /** Premium users, and a state where ads cannot be served, get no ad; callback runs once the load has ended. */
    fun loadRewardedAd(activity: Activity, adUnitId: String, isPremium: Boolean, adsEnabled: Boolean, callback: () -> Unit) {
        // The kept ad is not cleared on this path, so showRewardedAd can still show an ad from an
        // earlier load.
        if (isPremium || !adsEnabled) {
            callback()
            return
        }
        RewardedAd.load(activity, adUnitId, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                rewardedAd = ad
                callback()
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                // A failed load also drops any ad kept from an earlier load.
                rewardedAd = null
                callback()
            }
        })
    }

    fun showRewardedAd(activity: Activity, listener: AdShowListener) {
        val ad = rewardedAd
        if (ad == null) {
            listener.onAdFailedToShow()
            return
        }
        // Cleared before showing, so each loaded ad is shown at most once and a second show fails
        // until the next load.
        rewardedAd = null
        // Only the reward is reported from here; closing the ad does not reach the listener.
        ad.show(activity) { listener.onUserEarnedReward() }
    }
}
