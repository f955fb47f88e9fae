package listeners

import ads.interstitial.InterstitialAdManager

/**
 * Outcome of an interstitial show. onAdFinished is called when no ad is shown; a shown ad ends
 * in onDismissed or onShowFailed, which by default go on the same way.
 */
interface ShowListener {
    fun onAdFinished()

    /**
     * An override that does not call onAdFinished stops the flow from going on.
     */
    fun onDismissed() = onAdFinished()

    fun onShowFailed() = onAdFinished()

    /**
     * Does nothing unless overridden.
     */
    fun onImpression(adType: String, manager: InterstitialAdManager) {}
}
