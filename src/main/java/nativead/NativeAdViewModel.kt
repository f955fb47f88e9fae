/*
 * Makes one native ad request per loadNativeAd call and reports it through three LiveData:
 * nativeAdLoading when the request starts, nativeAdLoaded with the ad, or nativeAdFailed. The ad
 * unit id is read from the remote-config prefs under the placement's key.
 */
package nativead

import ads.preferences.AdConfigStore
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import common.NetworkChecker
import nativeplacement.NativePlacement
import prefs.PreferenceStorage

/**
 * Loads the native ad of a screen. Premium users, an offline device or a placement without an ad
 * unit end in nativeAdFailed without a request.
 */
class NativeAdViewModel(
    private val context: Context,
    private val remoteConfig: AdConfigStore,
    private val preferences: PreferenceStorage,
    private val networkChecker: NetworkChecker,
) : ViewModel() {
    val nativeAdLoaded = MutableLiveData<NativeAd?>()
    val nativeAdFailed = MutableLiveData<Unit>()
    val nativeAdLoading = MutableLiveData<Unit>()

    fun loadNativeAd(placement: NativePlacement) {
        // A missing key falls back to the default, and orEmpty turns a null into an empty string,
        // so both cases reach the isEmpty check below.
        val adUnitId = remoteConfig.prefs.getString(placement.adUnitKey, "").orEmpty()
        if (preferences.isPremium() || !networkChecker.isConnected() || adUnitId.isEmpty()) {
            nativeAdFailed.value = Unit
            return
        }
        // Loading is posted only when a request really goes out; the early return above skips it.
        nativeAdLoading.value = Unit
        AdLoader.Builder(context, adUnitId)
            .forNativeAd { ad -> nativeAdLoaded.value = ad }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    nativeAdFailed.value = Unit
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}
