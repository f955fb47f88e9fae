/*
 * Relays the full-screen events of one interstitial to analytics and to a ShowListener, logging
 * each event through AdEventLogger with the ad type and the manager's current ad unit. Dismissal
 * and a failed show both call clearAd on the manager before telling the listener. The impression
 * reaches the listener 300 ms later on the main thread.
 */
package ads

import android.os.Handler
import android.os.Looper
import android.util.Log

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

import app.analytics.AdEventLogger
import ads.interstitial.InterstitialAdManager
import listeners.ShowListener

class InterstitialShowCallback(
    private val adType: String,
    private val state: InterstitialAdManager,
    private val callback: ShowListener
) : FullScreenContentCallback() {

    override fun onAdClicked() {
        val currentId = state.adUnitId
        AdEventLogger.logAdEvent("interstitial_ad_clicked", adType, currentId)
    }

    override fun onAdDismissedFullScreenContent() {
        Log.d("AdsInformation", "$adType -> showInterstitial: onAdDismissedFullScreenContent: called")
        AdEventLogger.logAdEvent("interstitial_ad_dismissed", adType, state.adUnitId)
        // Runs before the listener, so whatever the listener does next sees the manager after
        // clearAd.
        state.clearAd()
        callback.onDismissed()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        Log.e("AdsInformation", "$adType -> showInterstitial: onAdFailedToShowFullScreenContent: ${adError.code} -- ${adError.message}")
        val currentId = state.adUnitId
        // The error code is logged with a prefix, so code 1 becomes show_fail_1.
        AdEventLogger.logAdEvent(
            eventName = "interstitial_show_failed",
            adType = adType,
            adUnitId = currentId,
            errorCode = "show_fail_${adError.code}"
        )
        state.clearAd()
        callback.onShowFailed()
    }

    override fun onAdImpression() {
        Log.v("AdsInformation", "$adType -> showInterstitial: onAdImpression: called")
        AdEventLogger.logAdEvent("interstitial_ad_impression", adType, state.adUnitId)
        // The listener runs on the main thread, 300 ms after the impression has been logged.
        Handler(Looper.getMainLooper()).postDelayed({
            callback.onImpression(adType, state)
        }, 300L)
    }

    override fun onAdShowedFullScreenContent() {
        Log.d("AdsInformation", "$adType -> showInterstitial: onAdShowedFullScreenContent: called")
        AdEventLogger.logAdEvent("interstitial_ad_showed", adType, state.adUnitId)
    }
}
