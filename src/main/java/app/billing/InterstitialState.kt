package app.billing

/**
 * Where the interstitial shown before a screen's next step stands. Observers show the "loading
 * ad" dialog on InterstitialLoadState and go on once the ad is dismissed, shown or failed.
 * AdState is the name the cropper's ad helper uses for the same states.
 */
sealed interface InterstitialState

/**
 * This is an alias, not a new type, so AdState and InterstitialState values are interchangeable.
 */
typealias AdState = InterstitialState

object AdStateIdle : InterstitialState

object InterstitialLoadState : InterstitialState

object AdStateLoaded : InterstitialState

object InterstitialShown : InterstitialState

object InterstitialDismissed : InterstitialState

object InterstitialFailed : InterstitialState

object AdStateFailed : InterstitialState
