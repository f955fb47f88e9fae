package app.billing

/** The splash show state when no ad is showing. */
object UiStateDefaults
