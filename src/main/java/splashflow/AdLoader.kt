package splashflow

import ads.interstitial.InterstitialAdManager
import android.util.Log
import app.ads.AppOpenManager
import app.splash.SplashInitListener
import app.splash.SplashViewModel
import com.example.aiquestion.presentation.splash.SplashActivity
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The splash ad step: starts the ads SDK, holds the ad managers the load uses, and once the load
 * has ended shows the ad (interstitial or app-open) or, with none, leaves the splash.
 */
class AdLoader(val activity: SplashActivity, val viewModel: SplashViewModel) {
    /**
     * Unit until the first result arrives, then the loaded flag.
     */
    val state: MutableStateFlow<Any> = MutableStateFlow(Unit)
    val interstitialManager: InterstitialAdManager = viewModel.adsManager
    val appOpenManager: AppOpenManager = viewModel.appOpenManager

    init {
        // SplashInitListener hears when the ads SDK has started.
        MobileAds.initialize(activity, SplashInitListener(activity))
    }

    fun onInitialized() {
        Log.d("BaseActivityLogs", "AdLoader: ads SDK initialized")
    }

    /** The load has ended: a loaded ad is shown (the splash goes on when it closes), else the splash goes on now. */
    fun onAdResult(loaded: Boolean, interstitial: Boolean) {
        // The result is recorded before navigating or showing an ad.
        state.value = loaded
        if (!loaded) {
            // With no ad the splash moves on now; otherwise it waits until the ad closes.
            // [interstitial] matters only when an ad loaded.
            SplashActivity.navigateNext(activity)
        } else if (interstitial) {
            viewModel.showAd(activity)
        } else {
            viewModel.showAppOpenAd(activity)
        }
    }
}
