/*
 * Loads native ads per Tier with the Koin-injected config and context, and reports progress
 * through three LiveData flags plus nativeAd. Each loaded ad is kept in a map under its tier until
 * destroyNativeAd or onCleared destroys it. The flags are set through LiveData.value, so these
 * calls belong on the main thread.
 */
package app.ads.banner

import ads.preferences.AdConfigStore
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tier.Tier

/**
 * Native ads of a screen by tier. The ad unit of each tier comes from the remote config; a tier
 * without one ends as failed without a request.
 */
class TierNativeAdViewModel : ViewModel(), KoinComponent {
    private val remoteConfig: AdConfigStore by inject()
    private val context: Context by inject()

    @JvmField val loading = MutableLiveData<Boolean>()
    @JvmField val loaded = MutableLiveData<Boolean>()
    @JvmField val failed = MutableLiveData<Boolean>()

    /** The last native ad loaded. */
    @JvmField val nativeAd = MutableLiveData<NativeAd>()

    private val ads = mutableMapOf<Tier, NativeAd>()

    fun loadNativeAd(tier: Tier) {
        // An absent key and an empty string both end as an empty id, which takes the failed path.
        val adUnitId = remoteConfig.prefs.getString(tier.key, "").orEmpty()
        if (adUnitId.isEmpty()) {
            loading.value = false
            failed.value = true
            return
        }
        loading.value = true
        AdLoader.Builder(context, adUnitId)
            .forNativeAd { ad ->
                ads[tier] = ad
                loading.value = false
                loaded.value = true
                nativeAd.value = ad
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    loading.value = false
                    failed.value = true
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    fun destroyNativeAd(tier: Tier) {
        // Removing first means a second call for the same tier finds nothing and destroys nothing.
        ads.remove(tier)?.destroy()
    }

    override fun onCleared() {
        // Destroys every ad still held when the view model goes away.
        ads.values.forEach { it.destroy() }
        ads.clear()
    }
}
