/*
 * Finishes the splash's app-open load. On success the ad and its load time are stored on
 * AppOpenManager; either way isLoadingAd is cleared before AppOpenResultCallback hears true or
 * false.
 */
package adloading

import adcallbacks.AppOpenResultCallback
import android.util.Log
import app.ads.AppOpenManager
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

/** The splash app-open load: stores the ad on the manager and reports the outcome to the callback. */
class AppOpenLoadCallback(private val manager: AppOpenManager, private val callback: AppOpenResultCallback) :
    AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdFailedToLoad(loadAppOpenError: LoadAdError) {
        Log.e("AdsInformation", "splash -> loadAppOpen: onAdFailedToLoad: ${loadAppOpenError.message}")
        manager.isLoadingAd = false
        AppOpenResultCallback.notifyResult(callback, false)
    }

    override fun onAdLoaded(ad: AppOpenAd) {
        Log.i("AdsInformation", "splash -> loadAppOpen: onAdLoaded: loaded")
        // Stored before notifying, so the result handler already finds the ad on the manager.
        manager.appOpenAd = ad
        // Load time in epoch milliseconds.
        manager.loadTime = Date().time
        manager.isLoadingAd = false
        AppOpenResultCallback.notifyResult(callback, true)
    }
}
