package listeners

/** Outcome of an interstitial load: true when an ad is ready to show. */
fun interface LoadListener {
    /**
     * Called with false when no ad is ready.
     */
    fun onAdLoaded(loaded: Boolean)
}
