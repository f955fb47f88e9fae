/*
 * Builds a tracker for the task request from the holder, wraps it in a flow, suspends until that
 * flow's first value and reads the reason from it.
 */
package app.constraints

import app.constraints.ConstraintsNotMet
import app.holder.MultiTypeHolder
import app.inapp.BackgroundSetupCoroutine
import core.TaskSpec
import flows.FlowStep
import flows.FlowTerminals
import flows.FlowTransform
import logging.LogTags

val TAG: String = LogTags.tagWithPrefix("ConstraintTrkngWrkr")


// Waits for the first update of the tracked request and returns its reason code.
suspend fun awaitResultCount(
    holder: MultiTypeHolder,
    request: TaskSpec
): Int {

    val tracker = holder.buildCompositeRequest(request)

    val setup = BackgroundSetupCoroutine(request, null, 5)

    val updates = FlowTransform(tracker, setup, 2)

    val first = FlowTerminals.awaitFirst(FlowStep(4, updates))

    // Any first value that is not a ConstraintsNotMet makes this cast throw.
    return (first as ConstraintsNotMet).reason

}
