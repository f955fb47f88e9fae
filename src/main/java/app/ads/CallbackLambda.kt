/*
 * One callback type holds three captured arguments and a kind number, and invoke handles the
 * incoming result according to kind. Kind 0 caches a banner ad, kind 1 checks a math detection
 * result, kinds 2 and 3 forward to a LiveData transformation or a Room helper, and kind 4 caches a
 * native ad. Any other kind serves or loads a native ad for the paywall. Kinds 2 and 3 return the
 * helper's result and the rest return Unit. The paywall path builds a kind 4 instance as its load
 * listener, so a freshly loaded native ad is cached under its key before the wrapped callback
 * receives it.
 */
package app.ads

import android.util.Log
import app.ads1.BannerAdResult
import app.ads1.NativeAdCache
import app.ads1.NativeAdResult
import app.ads.BannerNativeAdListener
import app.billing.SubscriptionRepository
import app.db.QueryResult
import app.handler.ResultCallback
import app.ocr.MathDetectionResult
import app.ocr.ProcessImageRequest
import app.paywall.AdRequestInfo
import app.paywall.PaywallViewModel
import androidx.camera.core.processing.f_2
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.room.support.AutoClosingRoomOpenHelper
import com.example.aiquestion.feature.velnoLix.ui.VelnoLixActivity
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import java.io.File
import kotlin.jvm.internal.Ref
import util.functional.LambdaFunction
import util.toast.ToastUtil

/**
 * The argument types depend on kind, and invoke casts them without checking, so a mismatched
 * combination throws ClassCastException.
 */
class CallbackLambda(
    val arg0: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val kind: Int,
) : LambdaFunction {

    override fun invoke(result: Any?): Any {
        when (kind) {

            0 -> {
                val callback = arg0 as ResultCallback
                val config = arg1 as AdConfig
                val key = arg2 as String

                // A null result still reaches the callback, so it is told even when no ad arrived;
                // only non-null ads are cached under the key.
                val ad = result as BannerAdResult?

                if (ad != null) {
                    config.cache.get().ads[key] = ad
                }

                callback.invoke(ad)
            }

            1 -> {
                val activity = arg0 as VelnoLixActivity
                val file = arg1 as File
                val extractedText = arg2 as String
                val detectionResult = result as MathDetectionResult

                // An empty text or an empty problem list counts as no detection; only when both
                // are present is the file submitted with the text extracted earlier.
                if (detectionResult.text.isEmpty() ||
                    detectionResult.problems.isEmpty()
                ) {
                    ToastUtil.showToast(activity, "There is not Maths Problem Detect")
                } else {
                    activity.viewModel.submit(
                        ProcessImageRequest(file, extractedText)
                    )
                }
            }

            2 -> {
                val runnable = arg0 as LambdaFunction
                val lastResultHolder = arg1 as Ref.ObjectRef<*>
                val mediator = arg2 as MediatorLiveData<*>
                // Unlike most kinds, kind 2 returns the transformation's value instead of Unit.
                return Transformations.e(runnable, lastResultHolder, mediator, result)
            }

            3 -> {
                val name = arg0 as String
                val tableName = arg1 as String
                @Suppress("UNCHECKED_CAST")
                val ids = arg2 as Array<Any>
                val queryResult = result as QueryResult
                // Kind 3 likewise returns the Room helper's value for the captured names, ids and
                // query result.
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.r(
                    name, tableName, ids, queryResult
                )
            }

            4 -> {
                val callback = arg0 as ResultCallback
                val repository = arg1 as SubscriptionRepository
                val key = arg2 as String

                val ad = result as NativeAdResult?

                if (ad != null) {
                    // This is the same cache map the paywall path reads, so a later request for
                    // this key can reuse the ad without loading it again.
                    val cache =
                        repository.billingClient.cache.value as NativeAdCache
                    cache.ads[key] = ad
                }

                callback.invoke(ad)
            }

            else -> {
                val viewModel = arg0 as PaywallViewModel
                val requestInfo = arg1 as AdRequestInfo
                val onResult = arg2 as LambdaFunction
                val adId = result as String

                // The flag is set before any lookup, so it is true even when a cached ad is
                // served.
                viewModel.adRequested = true

                val repository = viewModel.repository
                val key = requestInfo.key

                // Both the cached path and the fresh-load path deliver through this kind 4
                // ResultCallback that wraps onResult.
                val cachedListener = ResultCallback(4, viewModel, onResult)

                val client = repository.billingClient

                // Try to get specific ad
                var ad =
                    (client.cache.value as NativeAdCache).ads[key]
                        ?.takeIf { !it.expired }

                // Fallback 1: get any valid ad
                if (ad == null) {
                    // This may show an unexpired ad stored under a different key; with key "a"
                    // expired and "b" fresh, a request for "a" shows b's ad.
                    ad = (client.cache.value as NativeAdCache).ads.values
                        .firstOrNull { !it.expired }
                }

                // Fallback 2: get expired version
                if (ad == null) {
                    // An expired ad for the key is used only when no unexpired ad exists under any
                    // key.
                    ad = (client.cache.value as NativeAdCache).ads[key]
                }

                // A server load happens only when the key has no entry at all and no unexpired ad
                // exists anywhere.
                if (ad == null) {
                    val purchaseHandler = repository.purchaseHandler

                    // This kind 4 listener stores the loaded ad under key before handing it to
                    // cachedListener.
                    val listener = CallbackLambda(
                        cachedListener,
                        repository,
                        key,
                        4
                    )

                    val options = NativeAdOptions.Builder()
                        .setAdChoicesPlacement(
                            NativeAdOptions.ADCHOICES_TOP_RIGHT
                        )
                        .build()

                    // The same holder goes to both the native-ad handler and the ad listener, so
                    // both share one reference.
                    val lastResultHolder =
                        Ref.ObjectRef<NativeAd?>()

                    val adLoader =
                        AdLoader.Builder(purchaseHandler.context, adId)
                            .forNativeAd(
                                f_2(
                                    lastResultHolder,
                                    listener,
                                    adId,
                                    9
                                )
                            )
                            .withAdListener(
                                BannerNativeAdListener(
                                    key,
                                    lastResultHolder,
                                    listener,
                                    adId
                                )
                            )
                            .withNativeAdOptions(options)
                            .build()

                    // loadAd returns at once, and the result arrives later through the listeners
                    // registered above.
                    adLoader.loadAd(AdRequest.Builder().build())

                    Log.d(
                        "AdsInformation",
                        "$key -> loadNative: Requesting admob server for ad..."
                    )
                } else {
                    Log.d(
                        "AdsInformation",
                        "$key -> fetchNativeAd: Reshowing Ad"
                    )
                    // Reusing a cached ad skips the network request and delivers the ad straight
                    // through the wrapper.
                    cachedListener.invoke(ad)
                }
            }
        }
        // Kinds 0, 1 and 4 and the paywall kind reach this point and return Unit.
        return Unit
    }

    // Creates the variant (kind 3) that forwards to the Room helper.
    constructor(a0: String, a1: String, a2: Array<Any?>) : this(a0, a1, a2, 3)
}
