package config

import app.splash.SplashViewModel
import state.UiState

/** Called when a remote-config fetch has ended; kind 3 reports it to the splash view model. */
class ConfigCallback(val kind: Int, val target: Any) {

    fun onComplete(success: Boolean) {
        // Every kind takes this one branch, so target must be a SplashViewModel or the cast
        // throws.
        when (kind) {
            else -> {
                val viewModel = target as SplashViewModel
                // Defaults are mirrored either way, so the splash goes on after a failed fetch too.
                viewModel.loadingState.value = if (success) UiState.Success else UiState.Error("Remote config fetch failed")
            }
        }
    }
}
