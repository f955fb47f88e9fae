/*
 * Routes the four full-screen ad events for three kinds of ad, picking the branch by kind and
 * casting target to the type that kind needs. For app open ads, it clears the manager's
 * isShowingAd on dismissal or failure and nulls its cached ad on impression. For interstitials, it
 * resets a global flag, closes any loading dialog and has the activity navigate on. For rewarded
 * ads, it empties the shared RewardedAdHolder. On a failed show, it also calls onRewardPrepared on
 * the listener.
 */
package app.ads

import android.util.Log
import app.billing.LoadingAdDialogFragment
import adhelpers.RewardedAdHolder
import ads.listener.RewardListener
import com.example.aiquestion.MainApplication
import com.example.aiquestion.presentation.assistant.writing.EnglishActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

// kind: 0 = app open ad, 1 = interstitial, anything else = rewarded ad
class AdFullScreenCallback(
    private val kind: Int,
    private val target: Any
) : FullScreenContentCallback() {

    /**
     * The kind fixes the branch for every event of this callback. Kind 0 needs an AppOpenManager
     * target, kind 1 an EnglishActivity, and any other kind a RewardListener. With any other
     * target, the cast throws ClassCastException.
     */
    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            0 -> {
                Log.d("AdsInformation", "AppOpen -> showAppOpen: onAdDismissedFullScreenContent: dismissed")
                (target as AppOpenManager).isShowingAd = false
            }

            // Dismissal and show failure are handled the same way, so the user always moves on:
            // the flag is cleared, any loading dialog found by tag is dismissed, then navigation runs.
            1 -> {
                // The flag is reset before navigation, so it already reads false even if
                // navigateToNextScreen throws.
                MainApplication.isInterstitialShowing = false
                val activity = target as EnglishActivity
                val fm = activity.supportFragmentManager
                val existing = fm.findFragmentByTag("LoadingAdDialog")
                // The tag lookup may find nothing, and then dismiss() is skipped.
                if (existing is LoadingAdDialogFragment) existing.dismiss()
                activity.navigateToNextScreen()
                Log.d(
                    "AdsInformation",
                    "WritingAssistant EnglishActivity -> showInterstitial: onAdDismissedFullScreenContent: called"
                )
            }

            else -> {
                Log.d("AdsInformation", "admob Rewarded onAdDismissedFullScreenContent")
                // The holder was already nulled when the ad was shown, so this second null
                // assignment changes nothing.
                RewardedAdHolder.rewardedAd = null
            }
        }
    }

    /**
     * The app open and interstitial branches do the same work as on dismissal. Only the log level
     * and message differ.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (kind) {
            0 -> {
                Log.e(
                    "AdsInformation",
                    "AppOpen -> showAppOpen: onAdFailedToShowFullScreenContent: ",
                    Exception(adError.message)
                )
                (target as AppOpenManager).isShowingAd = false
            }

            1 -> {
                MainApplication.isInterstitialShowing = false
                val activity = target as EnglishActivity
                val fm = activity.supportFragmentManager
                val existing = fm.findFragmentByTag("LoadingAdDialog")
                if (existing is LoadingAdDialogFragment) existing.dismiss()
                activity.navigateToNextScreen()
                Log.e(
                    "AdsInformation",
                    "WritingAssistant EnglishActivity -> showInterstitial: onAdFailedToShowFullScreenContent: ${adError.code} -- ${adError.message}"
                )
            }

            else -> {
                Log.e(
                    "AdsInformation",
                    "admob Rewarded onAdFailedToShowFullScreenContent: ${adError.message}"
                )
                (target as RewardListener).onRewardPrepared()
                // The listener is told first, so a failed show still reaches onRewardPrepared even
                // though no ad appeared.
                RewardedAdHolder.rewardedAd = null
            }
        }
    }

    /**
     * Only the app open branch changes state here: after the impression, its manager no longer
     * holds that ad. The other kinds only log.
     */
    override fun onAdImpression() {
        when (kind) {
            0 -> {
                Log.v("AdsInformation", "AppOpen -> showAppOpen: onAdImpression: called")
                (target as AppOpenManager).appOpenAd = null
            }

            1 -> {
                Log.v("AdsInformation", "WritingAssistant EnglishActivity -> showInterstitial: onAdImpression: called")
            }

            else -> {
                Log.d("AdsInformation", "admob Rewarded onAdImpression")
            }
        }
    }

    override fun onAdShowedFullScreenContent() {
        when (kind) {
            0 -> {
                Log.d("AdsInformation", "AppOpen -> showAppOpen: onAdShowedFullScreenContent: shown")
            }

            1 -> {
                Log.d(
                    "AdsInformation",
                    "WritingAssistant EnglishActivity -> showInterstitial: onAdShowedFullScreenContent: called"
                )
            }

            else -> {
                Log.d("AdsInformation", "admob Rewarded onAdShowedFullScreenContent")
                // The rewarded ad is dropped from the holder as soon as it appears, so this ad
                // object can't be shown again from it.
                RewardedAdHolder.rewardedAd = null
            }
        }
    }
}
