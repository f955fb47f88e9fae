/*
 * Starts constraint tracking for a WorkSpec as a coroutine on a fresh scope built from the given
 * dispatcher. The Job is returned so the caller can cancel the tracking. TAG is also used by
 * NetworkCallbackUnregisterAction for its debug logs.
 */
package app.constraints

import app.ads.flow.SuspendBlock
import app.holder.MultiTypeHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import model.WorkSpec
import work.Logger

object ConstraintTrackerHelper {
    val TAG: String = Logger.tagWithPrefix("WorkConstraintsTracker")


    fun MultiTypeHolder.trackConstraints(
        spec: WorkSpec?,
        dispatcher: CoroutineDispatcher,
        onConstraintsStateChangedListener: ConstraintsCallback,
    ): Job {
        // No other code holds this scope, so the returned Job is the only handle for stopping the
        // block.
        return CoroutineScope(dispatcher).launch(
            block = SuspendBlock(this, spec, onConstraintsStateChangedListener, null, 15)
        )
    }
}
