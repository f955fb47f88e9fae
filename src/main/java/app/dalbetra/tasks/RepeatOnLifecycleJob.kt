/*
 * Collects a state flow through collectStateJob only while the activity is at least STARTED.
 * repeatOnLifecycle cancels collection on stop and restarts it on the next start.
 */
package app.dalbetra.tasks

import app.ads.flow.collectStateJob
import com.example.aiquestion.feature.scannedQuestion.ScannedQuestionActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow

internal suspend fun ScannedQuestionActivity.repeatStateOnLifecycle(
    stateFlow: StateFlow<*>,
    hostActivity: ScannedQuestionActivity,
) = lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
    stateFlow.collectStateJob(hostActivity)
}
