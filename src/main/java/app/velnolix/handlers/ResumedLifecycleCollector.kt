/*
 * Feeds each flow value to a fresh observer built with 3, only while the host activity is resumed.
 */
package app.velnolix.handlers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.example.aiquestion.feature.velnoLix.ui.VelnoLixActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun resumedLifecycleCollector(
    hostActivity: VelnoLixActivity,
    stateFlow: Flow<Any?>,
    ownerActivity: VelnoLixActivity
) {
    hostActivity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        // collectLatest cancels an unfinished observer call when a newer value arrives.
        stateFlow.collectLatest { VelnoLixObserverCoroutine(3, ownerActivity).invoke(it) }
    }
}
