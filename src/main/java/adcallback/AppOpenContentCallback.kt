package adcallback

import android.util.Log
import app.ads.AppOpenManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import splashflow.SplashAdFinished

/** Full-screen events of the splash app-open ad: the splash goes on once the ad is gone. */
class AppOpenContentCallback(private val splash: SplashAdFinished, private val manager: AppOpenManager) :
    FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        Log.d("AdsInformation", "splash -> showAppOpen: onAdDismissedFullScreenContent")
        manager.isShowingAd = false
        splash.continueSplash()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        Log.e("AdsInformation", "splash -> showAppOpen: onAdFailedToShowFullScreenContent: ${adError.message}")
        manager.isShowingAd = false
        splash.continueSplash()
    }

    override fun onAdShowedFullScreenContent() {
        manager.isShowingAd = true
    }

    override fun onAdImpression() {
        manager.appOpenAd = null
    }
}
