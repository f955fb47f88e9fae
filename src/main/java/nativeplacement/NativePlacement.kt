package nativeplacement

/** Native ad slots; each reads its ad unit from the remote-config key it names. */
enum class NativePlacement(@JvmField val adUnitKey: String) {
    /**
     * Key read from the remote-config mirror; an empty value means no ad.
     */
    SCAN_QUESTION("admob_scan_question_native_ad_unit")
}
