/*
 * Reacts to the outcome of loading an interstitial ad for EnglishActivity. If loading fails, it
 * logs the error, clears the application's loading and showing flags, closes the dialog tagged
 * "LoadingAdDialog" and moves the activity on. If loading succeeds, it stores the ad in
 * RewardedAdHolder, gives it a full-screen callback of type 1, and passes the activity to
 * AdDisplayHelper with an EnglishActivityAction of type 3.
 */
package app.english

import adhelpers.AdDisplayHelper
import adhelpers.RewardedAdHolder
import app.ads.AdFullScreenCallback
import app.billing.LoadingAdDialogFragment

import android.util.Log

import com.example.aiquestion.MainApplication
import com.example.aiquestion.presentation.assistant.writing.EnglishActivity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class EnglishAdLoadCallback(
    val activity: EnglishActivity
) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        Log.e("AdsInformation", "WritingAssistant EnglishActivity -> loadInterstitial: onAdFailedToLoad: ${adError.message}")
        // Both flags are reset before the screen changes, so a later load attempt does not see a
        // load still in progress.
        MainApplication.isInterstitialLoading = false
        // Without an ad the job goes on as after one: the loading dialog closes and the chosen screen opens.
        MainApplication.isInterstitialShowing = false
        (activity.supportFragmentManager.findFragmentByTag("LoadingAdDialog") as? LoadingAdDialogFragment)?.dismiss()
        activity.navigateToNextScreen()
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        Log.i("AdsInformation", "WritingAssistant EnglishActivity -> loadInterstitial: onAdLoaded")

        RewardedAdHolder.interstitialAd = interstitialAd
        // The callback is attached before show is called, so every full-screen event from this
        // display reaches AdFullScreenCallback.
        interstitialAd.fullScreenContentCallback =
            AdFullScreenCallback(1, activity)

        AdDisplayHelper.show(activity, EnglishActivityAction(activity, 3))
    }
}
