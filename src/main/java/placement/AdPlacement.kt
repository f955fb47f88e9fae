package placement

/** Banner slots of the screens; each reads its ad unit from the remote-config key it names. */
enum class AdPlacement(@JvmField val key: String) {
    MAIN_COLLAPSIBLE("admob_main_collapsible_banner_ad_unit"),
    /**
     * The only slot loaded as a medium rectangle; every other slot gets a standard banner.
     */
    LANGUAGE_RECTANGLE("admob_language_banner_ad_unit"),
    ON_BOARDING("admob_onboarding_banner_ad_unit")
}
