package tier

/** Native ad slots of the screens; each reads its ad unit from the remote-config key it names. */
enum class Tier(@JvmField val key: String) {
    /**
     * Read by BannerAdViewModel.loadNativeAd; an empty unit fails at once, with no request.
     */
    MAIN("admob_main_native_ad_unit"),
    LANGUAGE("admob_language_native_ad_unit")
}
