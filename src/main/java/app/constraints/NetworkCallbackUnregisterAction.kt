/*
 * Undoes a network callback registration when invoked, in one of two modes chosen by kind. Both
 * modes unregister the same callback from the given ConnectivityManager but guard it differently.
 */
package app.constraints

import android.net.ConnectivityManager
import app.callbacks.StateReceiver
import java.io.Serializable
import kotlin.jvm.internal.Ref
import work.Logger

// kind 0 drops a callback registered for one request, any other kind drops a receiver of the shared callback
class NetworkCallbackUnregisterAction(
    val captured: Serializable, val connectivityManager: ConnectivityManager,
    val callback: ConnectivityManager.NetworkCallback,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // In this mode `captured` must be a BooleanRef. The callback is unregistered only
                // while the flag is true, since ConnectivityManager throws
                // IllegalArgumentException for a callback that is not registered.
                if ((this.captured as Ref.BooleanRef).element) {
                    Logger.get().debug(
                        ConstraintTrackerHelper.TAG,
                        "NetworkRequestConstraintController unregister callback"
                    )
                    this.connectivityManager.unregisterNetworkCallback(this.callback)
                }
            }

            else -> {
                // The lock is held across both the removal and the emptiness check, so no other
                // holder of the same lock sees the list between those two steps.
                synchronized(SharedNetworkCallback.lock) {
                    val receivers = SharedNetworkCallback.receivers
                    receivers.remove(this.captured as StateReceiver)
                    // The shared callback is unregistered only when its last receiver leaves. With
                    // two receivers, the first invocation leaves one and keeps the callback, and
                    // the second empties the list and unregisters.
                    if (receivers.isEmpty()) {
                        Logger.get().debug(ConstraintTrackerHelper.TAG, "NetworkRequestConstraintController unregister shared callback")
                        this.connectivityManager.unregisterNetworkCallback(this.callback)
                    }
                }
            }
        }
    }
}
