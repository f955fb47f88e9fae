/*
 * Writes an app open ad load result into the shared AppOpenManager. Both outcomes clear
 * isLoadingAd and close a loading dialog that is showing. Success also stores the ad and its load
 * time, then tries to show it.
 */
package app.ads

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

class AppOpenLoadCallback(private val manager: AppOpenManager) :
    AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdFailedToLoad(loadAppOpenError: LoadAdError) {
        Log.e(
            "AdsInformation",
            "AppOpen -> loadAppOpen: onAdFailedToLoad: ",
            Exception(loadAppOpenError.message)
        )
        manager.isLoadingAd = false
        manager.loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    override fun onAdLoaded(ad: AppOpenAd) {
        Log.i("AdsInformation", "AppOpen -> loadAppOpen: onAdLoaded: loaded")
        manager.appOpenAd = ad
        // The load time is stored as epoch milliseconds from Date.time.
        manager.loadTime = (Date()).time
        manager.isLoadingAd = false

        manager.loadingDialog?.takeIf { it.isShowing }?.dismiss()
        manager.showAdIfAvailable()
    }
}
