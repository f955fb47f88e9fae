package loadmode

/** The splash view model's load mode; there is one. */
object LoadMode
