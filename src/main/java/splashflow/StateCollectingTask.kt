package splashflow

import com.example.aiquestion.presentation.splash.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import state.UiState
import kotlin.coroutines.Continuation

/**
 * Collects the splash view model's loading state: once remote config has been fetched (or has
 * failed, defaults then stand), the splash ad step starts.
 */
class StateCollectingTask(
    val activity: SplashActivity,
    val state: StateFlow<Any>,
    val continuation: Continuation<*>?,
    val owner: SplashActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // collect never ends on its own, so each new Success or Error starts the ad step again;
        // Loading is ignored.
        state.collect { value ->
            if (value is UiState.Success || value is UiState.Error) {
                owner.loadInterOrAppOpen()
            }
        }
    }
}
