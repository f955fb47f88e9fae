/*
 * Hands each flow value to a fresh observer built with 2 while the host activity is at least
 * started.
 */
package app.velnolix.handlers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.example.aiquestion.feature.velnoLix.ui.VelnoLixActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun startedLifecycleCollector(
    hostActivity: VelnoLixActivity,
    stateFlow: Flow<Any?>,
    ownerActivity: VelnoLixActivity
) {
    // Collection stops on each stop, restarts on each start, and this call returns only when the
    // host is destroyed.
    hostActivity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        stateFlow.collectLatest { VelnoLixObserverCoroutine(2, ownerActivity).invoke(it) }
    }
}
