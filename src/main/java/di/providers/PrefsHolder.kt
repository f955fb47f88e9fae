package di.providers

import ads.preferences.AdConfigStore
import common.NetworkChecker
import org.koin.core.component.KoinComponent
import prefs.PreferenceStorage
import session.LaunchState

/*
 * Accessors:
 *   preferences()   -> prefs.PreferenceStorage ("MySharedPrefAiTutor": purchase flags, credits, coins,
 *                      launch state; its SharedPreferences is `sharedPreferences`)
 *   remoteConfig()  -> ads.preferences.AdConfigStore (remote-config mirror; its SharedPreferences is `prefs`)
 *   networkChecker  -> Lazy<common.NetworkChecker> (callers read networkChecker.value.isConnected())
 *   getAppState()   -> session.LaunchState (isLanguageSet() / isSetupComplete())
 */
/** The DI component of screens and workers: the app singletons, resolved lazily from Koin. */
class PrefsHolder : KoinComponent {

    /**
     * Lazy, so nothing is resolved from Koin until first use; lazy() without a mode is
     * synchronized, so threads share one instance.
     */
    private val preferenceStorage: Lazy<PreferenceStorage> = lazy(ClassProviderLambda(this, 0) as () -> PreferenceStorage)

    private val adConfigStore: Lazy<AdConfigStore> = lazy(ClassProviderLambda(this, 1) as () -> AdConfigStore)

    val networkChecker: Lazy<NetworkChecker> = lazy(ClassProviderLambda(this, 2) as () -> NetworkChecker)

    fun preferences(): PreferenceStorage = preferenceStorage.value

    fun remoteConfig(): AdConfigStore = adConfigStore.value

    /**
     * Reads the launch state again on every call; nothing is cached here.
     */
    fun getAppState(): LaunchState = preferences().getLaunchState()

    /** Interstitial request counter of the scan and answer flows. */
    val adFrequency: ads.AdFrequency by lazy { ads.AdFrequency(remoteConfig().prefs) }

    /** Native ad of the main screen (tier.Tier.MAIN). */
    val nativeAds: Lazy<app.ads.banner.TierNativeAdViewModel> = lazy { app.ads.banner.TierNativeAdViewModel() }
}
