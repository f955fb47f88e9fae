/*
 * Forwards AdMob ad events to the caller's callback. In banner mode, a load reports a
 * BannerAdResult with the flag false, an impression reports one with true, and a failure reports
 * null. In native mode, a load only logs. A failure reports null, and an impression reports a
 * NativeAdResult only if the shared Ref already holds an ad. Which public constructor is used
 * fixes the mode and which nullable fields are set.
 */
package app.ads

import android.util.Log
import app.ads.CallbackLambda
import bannerads.BannerAdResult
import nativeads.NativeAdResult
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.jvm.internal.Ref

// One listener for both banner loads (mode 0) and native ad loads (mode 1).
class BannerNativeAdListener private constructor(
    private val mode: Int,
    private val tag: String,
    private val unitId: String,
    private val callback: CallbackLambda?,
    private val adView: AdView?,
    private val nativeAd: Ref.ObjectRef<NativeAd?>?,
    private val nativeCallback: CallbackLambda?,
) : AdListener() {

    /**
     * Banner mode sets callback and adView and leaves the native fields null, so the non-null
     * assertions in the banner branches hold.
     */
    constructor(
        tag: String,
        callback: CallbackLambda,
        unitId: String,
        adView: AdView,
    ) : this(0, tag, unitId, callback, adView, null, null)

    /**
     * Native mode stores the given callback as nativeCallback, not callback, and leaves adView
     * null; only the native branches may touch these fields.
     */
    constructor(
        tag: String,
        nativeAd: Ref.ObjectRef<NativeAd?>,
        callback: CallbackLambda,
        unitId: String,
    ) : this(1, tag, unitId, null, null, nativeAd, callback)

    override fun onAdLoaded() {
        when (mode) {
            0 -> {
                super.onAdLoaded()
                Log.i("AdsInformation", "$tag -> loadBanner: onAdLoaded")
                callback!!(BannerAdResult(unitId, adView!!, false))
            }
            else -> {
                // Nothing is reported to the caller on a native load; the ad is reported at
                // impression time through the shared Ref instead.
                super.onAdLoaded()
                Log.i("AdsInformation", "$tag -> loadNative: onAdLoaded")
            }
        }
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        when (mode) {
            0 -> {
                super.onAdFailedToLoad(adError)
                Log.e("AdsInformation", "$tag -> loadBanner: onAdFailedToLoad: ${adError.message}")
                callback!!(null)
            }
            else -> {
                super.onAdFailedToLoad(adError)
                Log.e("AdsInformation", "$tag -> loadNative: onAdFailedToLoad: ${adError.message}")
                nativeCallback!!(null)
            }
        }
    }

    override fun onAdOpened() {
        when (mode) {
            0 -> {
                super.onAdOpened()
                Log.d("AdsInformation", "$tag -> loadBanner: onAdOpened")
            }
            else -> super.onAdOpened()
        }
    }

    override fun onAdClosed() {
        when (mode) {
            0 -> {
                super.onAdClosed()
                Log.d("AdsInformation", "$tag -> loadBanner: onAdClosed")
            }
            else -> super.onAdClosed()
        }
    }

    override fun onAdImpression() {
        when (mode) {
            0 -> {
                super.onAdImpression()
                Log.v("AdsInformation", "$tag -> loadBanner: onAdImpression")
                callback!!(BannerAdResult(unitId, adView!!, true))
            }
            else -> {
                super.onAdImpression()
                Log.v("AdsInformation", "$tag -> loadNative: onAdImpression")
                // The Ref is read when the impression happens, so its element must have been set
                // by then; if it is still null, no result is sent.
                val ad = nativeAd!!.element
                if (ad != null) {
                    nativeCallback!!(NativeAdResult(unitId, ad, true))
                }
            }
        }
    }
}
