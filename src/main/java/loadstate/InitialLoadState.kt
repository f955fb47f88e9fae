package loadstate

/** The splash loading state before anything has started. */
object InitialLoadState
