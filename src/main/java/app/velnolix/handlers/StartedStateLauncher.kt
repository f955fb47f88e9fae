/*
 * While the host is at least started, builds a fresh observer with 0 and the owner activity for
 * each flow value.
 */
package app.velnolix.handlers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.example.aiquestion.feature.velnoLix.ui.VelnoLixActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun startedStateLauncher(
    hostActivity: VelnoLixActivity,
    stateFlow: Flow<Any?>,
    ownerActivity: VelnoLixActivity
) {
    hostActivity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // A newer value cancels an observer call still running.
        stateFlow.collectLatest { VelnoLixObserverCoroutine(0, ownerActivity).invoke(it) }
    }
}
