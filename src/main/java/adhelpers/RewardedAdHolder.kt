package adhelpers

import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd

/** Process-wide slots of the loaded full-screen ads: the rewarded ad and the writing-assistant interstitial. */
object RewardedAdHolder {
    /**
     * Null means no ad is loaded; one slot serves every screen of the process.
     */
    @JvmField
    var rewardedAd: RewardedAd? = null

    @JvmField
    var interstitialAd: InterstitialAd? = null
}
