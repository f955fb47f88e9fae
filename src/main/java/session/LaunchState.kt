package session

/**
 * How far the first-run flow has come; kept by PreferenceStorage. FIRST until a language has been
 * chosen on the way to the main screen.
 */
enum class LaunchState {
    /**
     * Order matters: PreferenceStorage stores the ordinal and steps it up by one.
     */
    FIRST,
    LANGUAGE_SET,
    SETUP_COMPLETE;

    fun isLanguageSet(): Boolean = this != FIRST

    fun isSetupComplete(): Boolean = this == SETUP_COMPLETE
}
