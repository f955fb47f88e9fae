package ads

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import util.ToastUtil

/**
 * Loads an AdMob rewarded ad and shows it as soon as it is loaded. Premium users and an offline
 * device get no ad. The three entry points differ only in how the caller hears back: onEarn runs
 * when the reward is earned (and onLoadEnd when the load has finished), callback when the load
 * has finished, listener for both outcomes.
 */
class AdmobRewardedLoader {

    fun loadAndShow(context: Context, adUnitId: String, isPremiumUser: Boolean, isNetworkAvailable: Boolean, onEarn: () -> Unit, onLoadEnd: () -> Unit = {}) {
        // context must be an Activity, or the cast throws ClassCastException.
        val activity = context as Activity
        // onLoadEnd runs on both success and failure; on failure it runs before the toast.
        request(activity, adUnitId, isPremiumUser, isNetworkAvailable, onLoaded = onLoadEnd, onEarn = onEarn, onFailed = {
            onLoadEnd()
            ToastUtil.show(activity, "Ad not available at the moment. Please try again later.")
        })
    }

    fun load(activity: Activity, rewardedUnitId: String, isUserPremium: Boolean, isNetworkAvailable: Boolean, callback: () -> Unit) {
        request(activity, rewardedUnitId, isUserPremium, isNetworkAvailable, onLoaded = callback, onEarn = {}, onFailed = {
            callback()
            ToastUtil.show(activity, "Ad not available at the moment. Please try again later.")
        })
    }

    fun loadAndShowAd(activity: Activity, adUnitId: String, isPremium: Boolean, isConnected: Boolean, listener: AdShowListener) {
        request(activity, adUnitId, isPremium, isConnected, onLoaded = {}, onEarn = { listener.onUserEarnedReward() },
            onFailed = { listener.onAdFailedToShow() })
    }

    private fun request(
        activity: Activity,
        adUnitId: String,
        isPremium: Boolean,
        isNetworkAvailable: Boolean,
        onLoaded: () -> Unit,
        onEarn: () -> Unit,
        onFailed: () -> Unit,
    ) {
        // Premium users get no callback at all: none of onLoaded, onEarn or onFailed runs.
        if (isPremium) return
        // Offline fails at once without a request, so the caller's failure path runs
        // synchronously.
        if (!isNetworkAvailable) {
            onFailed()
            return
        }
        RewardedAd.load(activity, adUnitId, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                // onLoaded runs before the ad is shown; onEarn runs only if the user earns the
                // reward, not on dismissal without it.
                onLoaded()
                ad.show(activity) { onEarn() }
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                onFailed()
            }
        })
    }
}
