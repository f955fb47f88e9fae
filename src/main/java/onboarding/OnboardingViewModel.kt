package onboarding

import ads.preferences.AdConfigStore
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.AdKind
import com.example.aiquestion.onboarding.OnboardingMode
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import nativeads.NativeAdResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The onboarding screens' full-screen native ads. The language screen requests the ad ahead
 * (repository.requestAd); the onboarding page then shows it (adLiveData) or, without one, moves on
 * (nextLiveData).
 */
class OnboardingViewModel : ViewModel() {

    /** Loads and keeps one ad per kind until a page takes it. Shared by all instances. */
    object OnboardingAdRepository : KoinComponent {
        private val remoteConfig: AdConfigStore by inject()
        private val context: Context by inject()
        /**
         * Shared by every view model because the repository is an object; a new load of the same
         * kind replaces the kept ad.
         */
        private val ads = mutableMapOf<AdKind, NativeAd>()

        fun requestAd(adKind: AdKind, callback: (NativeAdResult) -> Any?) {
            val adUnitId = remoteConfig.prefs.getString(adKind.key, "").orEmpty()
            // An empty ad unit fails at once, with no request made.
            if (adUnitId.isEmpty()) {
                callback(NativeAdResult.Failed)
                return
            }
            AdLoader.Builder(context, adUnitId)
                .forNativeAd { ad ->
                    ads[adKind] = ad
                    // The ad is kept before the callback, so a page can take it later if this
                    // caller does not.
                    callback(NativeAdResult.Loaded(ad))
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        callback(NativeAdResult.Failed)
                    }
                })
                .build()
                .loadAd(AdRequest.Builder().build())
        }

        /**
         * Removing on take hands each ad to one page only; a second take gets null.
         */
        fun take(adKind: AdKind): NativeAd? = ads.remove(adKind)
    }

    @JvmField
    val repository = OnboardingAdRepository

    @JvmField
    val adLiveData = MutableLiveData<NativeAd>()

    @JvmField
    val nextLiveData = MutableLiveData<Unit>()

    private var shown: NativeAd? = null

    /** Shows the ad loaded for [mode], else requests one; without an ad the page moves on. */
    fun start(mode: OnboardingMode) {
        // An ad loaded ahead by the language screen is shown at once, with no new request.
        val ad = repository.take(mode.adKind)
        if (ad != null) {
            shown = ad
            adLiveData.value = ad
            return
        }
        repository.requestAd(mode.adKind) { result ->
            if (result is NativeAdResult.Loaded) {
                // This page shows the ad directly, so its kept copy is removed and no later page
                // shows it again.
                repository.take(mode.adKind)
                shown = result.nativeAd
                adLiveData.value = result.nativeAd
            } else {
                // Without an ad the page moves on instead of waiting.
                nextLiveData.value = Unit
            }
        }
    }

    fun stop(mode: OnboardingMode) {
        // Only the ad this page showed is destroyed; clearing it makes a second stop do nothing.
        shown?.destroy()
        shown = null
    }
}
