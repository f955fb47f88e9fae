package ads

/** Outcome of a rewarded ad shown by AdmobRewardedLoader.loadAndShowAd. */
interface AdShowListener {
    fun onUserEarnedReward()

    /**
     * Also called when the device is offline or the load fails, not only when a show fails.
     */
    fun onAdFailedToShow()
}
