/*
 * A constraint controller for work whose constraints carry a network request. hasConstraint is
 * true exactly when networkRequest() is non-null. track returns a callbackFlow whose producer is a
 * SuspendBlock built from the constraints and this controller.
 */
package app.constraints

import android.net.ConnectivityManager
import app.ads.flow.SuspendBlock
import controllers.ConstraintController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import model.WorkSpec
import work.Constraints

class NetworkRequestConstraintController(val connectivityManager: ConnectivityManager) :
    ConstraintController {
    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.networkRequest() != null
    }

    override fun isCurrentlyConstrained(workSpec: WorkSpec): Boolean {
        // Any spec that has the constraint makes this call throw. A spec without it always gets
        // false, meaning not constrained.
        if (this.hasConstraint(workSpec)) throw IllegalStateException(
            "isCurrentlyConstrained() must never be called onNetworkRequestConstraintController. "
                    + "isCurrentlyConstrained() is called only on older platforms where NetworkRequest isn't supported"
        )
        return false
    }

    override fun track(constraints: Constraints): Flow<*> {
        // callbackFlow is cold, so the producer block runs again for each collector and stops when
        // that collection ends.
        return callbackFlow(SuspendBlock(constraints, this, null, 14))
    }
}
