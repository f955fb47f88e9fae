package splashmodel

/** The splash ad loader's state while an ad request is running. */
object LoadingState
