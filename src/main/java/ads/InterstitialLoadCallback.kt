/*
 * Receives the result of one interstitial ad load, logs it to Logcat and through AdEventLogger,
 * updates the shared InterstitialAdManager, and then reports the outcome to the LoadListener as
 * onAdLoaded(true) or onAdLoaded(false). On both paths isLoading is cleared before the listener
 * runs, so the listener can start another load right away.
 */
package ads

import android.util.Log

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import app.analytics.AdEventLogger
import ads.interstitial.InterstitialAdManager
import listeners.LoadListener

class InterstitialLoadCallback(
    private val adType: String,
    private val adUnitId: String?,
    private val state: InterstitialAdManager,
    private val callback: LoadListener
) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        Log.e("AdsInformation", "$adType -> loadInterstitial: onAdFailedToLoad: ${adError.message}")
        // The SDK's numeric error code is sent with a text prefix: for example, code 3 is logged
        // as "code_3".
        AdEventLogger.logAdEvent(
            eventName = "interstitial_load_failed",
            adType = adType,
            adUnitId = adUnitId,
            errorCode = "code_${adError.code}"
        )
        state.isLoading = false
        state.clearAd()
        callback.onAdLoaded(false)
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        Log.i("AdsInformation", "$adType -> loadInterstitial: onAdLoaded")
        AdEventLogger.logAdEvent(eventName = "interstitial_load_success", adType = adType, adUnitId = adUnitId)
        state.isLoading = false
        // Store the ad before calling the listener, so a show started from onAdLoaded(true)
        // finds it.
        state.interstitialAd = interstitialAd
        // The paid-event listener is attached only once
        if (state.paidListenerAttached.compareAndSet(false, true)) {
            interstitialAd.setOnPaidEventListener(
                OnPaidEventListener { adValue ->
                    AdEventLogger.logPaidEvent(adValue, adType, adUnitId)
                }
            )
        }
        callback.onAdLoaded(true)
    }
}
