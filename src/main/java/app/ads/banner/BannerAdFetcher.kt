/*
 * Shows a banner for one placement when invoked with an ad unit id. It reuses a cached result
 * where it can and otherwise requests a new AdMob banner. Reuse follows a fixed order: first the
 * placement's own unexpired entry, then the first unexpired entry of any placement, then the
 * placement's entry even if it has expired. Each reuse passes the result straight to one
 * ShimmerViewHolder callback built around onAdLoaded. A fresh request wraps that callback in a
 * CallbackLambda and hands it to a BannerNativeAdListener on the shared adView.
 */
package app.ads.banner

import placement.AdPlacement
import app.ads.BannerNativeAdListener
import app.ads.CallbackLambda
import app.handler.ShimmerViewHolder
import android.hardware.display.DisplayManager
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.WindowManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

internal class BannerAdFetcher(
    val adState: TierNativeAdViewModel,
    val adPlacement: AdPlacement,
    val adView: AdView,
    val onAdLoaded: (Any?) -> Unit
) : (String) -> Unit {

    override fun invoke(adId: String) {
        // This is set before any branch, so it is raised whether the ad comes from the cache or
        // from a new request.
        adState.isLoading = true

        val config = adState.config
        val adKey = adPlacement.key
        val callback = ShimmerViewHolder(1, adState, onAdLoaded)

        val result = config.repository.cache().results[adKey]
        // An entry whose expired flag is true is treated here exactly like a missing one.
        val resultD = result?.takeIf { !it.expired }

        if (resultD == null) {

            // Any other cached ad that is still usable is shown instead
            val list =
                config.repository.cache().results.values.toList().firstOrNull { !it.expired }

            if (list == null) {

                // Reaching this point means the placement's entry is missing or expired, so a
                // non-null result here is an expired entry that is reshown rather than fetched
                // again.
                val result = config.repository.cache().results[adKey]

                if (result == null) {
                    val handler = CallbackLambda(callback, config, adKey, 0)

                    adFailedHandler(adKey, adId, handler)
                } else {
                    Log.d("AdsInformation", "$adKey -> fetchBannerAd: Reshowing Ad")

                    callback.invoke(result)
                }
            } else {
                Log.d("AdsInformation", "$adKey -> fetchBannerAd: Reshowing Ad")

                callback.invoke(list)
            }
        } else {
            Log.d("AdsInformation", "$adKey -> fetchBannerAd: Reshowing Ad")
            callback.invoke(resultD)
        }
    }

    /**
     * Sizes adView from the placement key, points it at adId and attaches a listener that carries
     * the handler before starting the request, so the outcome reaches that handler.
     */
    private fun adFailedHandler(
        adKey: String, adId: String, handler: CallbackLambda
    ) {

        val adRequest = AdRequest.Builder().build()

        Log.d("AdsInformation", "fetchBannerAd: adKey : $adKey")

        var adSize: AdSize? = null

        // These two keys get a fixed medium rectangle; every other key gets an anchored adaptive
        // banner as wide as the window.
        if (adKey != "language_rectangle" && adKey != "on_boarding") {
            val context = adState.config.adContext.context

            val density = context.resources.displayMetrics.density

            val width = if (Build.VERSION.SDK_INT >= 30) {
                // API 30+ : use WindowMetrics for current bounds
                val wm = context.getSystemService(WindowManager::class.java)


                (wm?.currentWindowMetrics?.bounds?.width())?.let {
                    it.toFloat()
                }
            } else {
                // API < 30 : fall back to DisplayMetrics
                val dm = context.getSystemService(DisplayManager::class.java)
                val display = dm?.getDisplay(Display.DEFAULT_DISPLAY)
                val metrics = DisplayMetrics()
                display?.getMetrics(metrics)
                metrics.widthPixels.toFloat()
            }


            // Pixels divided by density give dp: for example, 1080 px at density 2.75 is 392.7,
            // which truncates to 392 dp.
            if (width != null) {
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    context,
                    (width / density).toInt()
                )
            }

            if (adSize == null) {
                adSize = AdSize.BANNER
            }
        } else {
            adSize = AdSize.MEDIUM_RECTANGLE
        }

        Log.d("AdsInformation", "fetchBannerAd: adKey size : $adSize")

        adView.adUnitId = adId

        // Every branch above assigns a size, so the non-null assertion holds here.
        adView.setAdSize(adSize!!)

        adView.adListener = BannerNativeAdListener(adKey, handler, adId, adView)

        adView.loadAd(adRequest)

        Log.d("AdsInformation", "$adKey -> loadBanner: Requesting admob server for ad...")
    }
}
