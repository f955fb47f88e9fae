package app.analytics

/** Ads requested ahead of the onboarding screens; each reads its ad unit from the remote-config key it names. */
enum class AdKind(@JvmField val key: String) {
    /**
     * The key names a remote-config entry, not the ad unit itself.
     */
    HelpUS("admob_onboarding_native_ad_unit")
}
