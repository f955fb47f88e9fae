package nativeads

import com.google.android.gms.ads.nativead.NativeAd

/** Outcome of a native ad request. */
sealed class NativeAdResult {
    /**
     * Carries the ad; the receiver owns and destroys it.
     */
    class Loaded(@JvmField val nativeAd: NativeAd) : NativeAdResult()

    object Failed : NativeAdResult()
}
