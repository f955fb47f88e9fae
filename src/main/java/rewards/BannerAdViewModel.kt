/*
 * Loads AdMob banners into views the screen supplies, plus one native ad, and reports through
 * LiveData. Each slot's ad unit id is read from AdConfigStore's prefs under its key. Banners are
 * kept by placement and the native ad is kept, so releaseCollapsibleAd and clear can destroy them;
 * onCleared calls clear.
 */
package rewards

import ads.preferences.AdConfigStore
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import placement.AdPlacement
import tier.Tier

/**
 * Banner ads of a screen (and the language screen's native ad). The ad unit of each slot comes
 * from the remote config; a slot without one ends as failed without a request.
 */
class BannerAdViewModel : ViewModel(), KoinComponent {
    /**
     * Injected lazily through Koin, so a missing binding fails on first use rather than at
     * construction.
     */
    private val remoteConfig: AdConfigStore by inject()
    private val context: Context by inject()

    /** Banner states. */
    @JvmField val loading = MutableLiveData<Boolean>()
    /**
     * Set only to true here, and shared by every placement this view model loads.
     */
    @JvmField val loaded = MutableLiveData<Boolean>()
    @JvmField val failed = MutableLiveData<Boolean>()

    /** The loaded native ad, and its failure. */
    @JvmField val nativeAdLoaded = MutableLiveData<NativeAd>()
    @JvmField val nativeAdFailed = MutableLiveData<Boolean>()

    /** The loaded banner. */
    @JvmField val collapsibleAdView = MutableLiveData<AdView>()

    private val banners = mutableMapOf<AdPlacement, AdView>()
    private var loadedNativeAd: NativeAd? = null

    /** [onLoading] hears true when the request starts and false when it ends (loaded or failed). */
    fun loadBanner(adView: AdView, placement: AdPlacement, onLoading: ((Boolean) -> Unit)? = null) {
        val adUnitId = remoteConfig.prefs.getString(placement.key, "").orEmpty()
        if (adUnitId.isEmpty()) {
            loading.value = false
            onLoading?.invoke(false)
            failed.value = true
            return
        }
        loading.value = true
        onLoading?.invoke(true)
        // Stored before the request is made, so releaseCollapsibleAd or clear can destroy the view
        // even while it is still loading.
        banners[placement] = adView
        adView.adUnitId = adUnitId
        // LANGUAGE_RECTANGLE gets the 300x250 medium rectangle. Every other placement,
        // MAIN_COLLAPSIBLE included, gets the standard 320x50 banner.
        adView.setAdSize(if (placement == AdPlacement.LANGUAGE_RECTANGLE) AdSize.MEDIUM_RECTANGLE else AdSize.BANNER)
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                loading.value = false
                onLoading?.invoke(false)
                loaded.value = true
                // collapsibleAdView carries whichever banner loaded last, whatever its placement.
                collapsibleAdView.value = adView
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                loading.value = false
                onLoading?.invoke(false)
                failed.value = true
            }
        }
        // Size, unit id and listener are all set before the request, because the SDK needs the
        // size and unit id before loadAd.
        adView.loadAd(AdRequest.Builder().build())
    }

    fun loadCollapsibleAd(adView: AdView, placement: AdPlacement, onLoading: ((Boolean) -> Unit)? = null) {
        loadBanner(adView, placement, onLoading)
    }

    fun releaseCollapsibleAd(placement: AdPlacement) {
        // Removes and destroys the stored view, and does nothing if no view is stored for that
        // placement.
        banners.remove(placement)?.destroy()
    }

    fun loadNativeAd(tier: Tier) {
        val adUnitId = remoteConfig.prefs.getString(tier.key, "").orEmpty()
        if (adUnitId.isEmpty()) {
            nativeAdFailed.value = true
            return
        }
        AdLoader.Builder(context, adUnitId)
            .forNativeAd { ad ->
                loadedNativeAd = ad
                // loadedNativeAd keeps the newest ad so that clear can destroy it.
                nativeAdLoaded.value = ad
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    nativeAdFailed.value = true
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    /** Drops the screen's ads. */
    fun clear() {
        // Destroys every stored banner and the native ad, then drops the references, so a second
        // clear does nothing more.
        banners.values.forEach { it.destroy() }
        banners.clear()
        loadedNativeAd?.destroy()
        loadedNativeAd = null
    }

    override fun onCleared() {
        clear()
    }
}
