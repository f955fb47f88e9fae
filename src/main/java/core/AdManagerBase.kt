package core

import com.google.android.gms.ads.interstitial.InterstitialAd
import java.util.concurrent.atomic.AtomicBoolean

/** State of one interstitial slot: the loaded ad, the request in flight and the loaded unit id. */
abstract class AdManagerBase {
    /**
     * Null until a load completes, and again after clearAd.
     */
    @JvmField
    var interstitialAd: InterstitialAd? = null

    @JvmField
    var isLoading: Boolean = false

    @JvmField
    var adUnitId: String? = null

    /** Set once the paid-event listener is attached to the loaded ad. */
    @JvmField
    val paidListenerAttached: AtomicBoolean = AtomicBoolean(false)

    /** Drops the loaded ad, so the next load requests a new one. */
    fun clearAd() {
        // isLoading, adUnitId and paidListenerAttached keep their values.
        interstitialAd = null
    }
}
