package app.billing

import ads.interstitial.InterstitialAdManager
import app.ads.measurement.InitObserversHandler
import com.example.aiquestion.presentation.inapp.ui.screen1.InAppFirstActivity
import listeners.ShowListener

/**
 * Show listener of paywall A's close interstitial: once the ad is over (or none was shown) the
 * paywall's ad-state observer (InitObserversHandler, paywall kind) gets AdStateIdle and
 * opens the main screen.
 */
class InAppCloseAdListener(private val activity: InAppFirstActivity) : ShowListener {
    override fun onAdFinished() {
        // Dismissed, failed and finished all end here, so each way the ad can end opens the main
        // screen the same way.
        InitObserversHandler(8, AdStateIdle, activity).run()
    }

    override fun onDismissed() = onAdFinished()

    override fun onShowFailed() = onAdFinished()

    /**
     * Impressions need no action; only the end of the ad moves the paywall on.
     */
    override fun onImpression(adType: String, manager: InterstitialAdManager) {}
}
