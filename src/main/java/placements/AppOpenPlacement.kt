package placements

/** Where an app-open ad is loaded. */
enum class AppOpenPlacement {
    /**
     * The only value, so every app-open load here is a splash one.
     */
    SPLASH
}
