package billing

/** The splash show state while a full-screen ad is up. */
object ShowingAdState
