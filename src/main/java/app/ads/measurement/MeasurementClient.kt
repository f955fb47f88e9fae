/*
 * Wraps Android's MeasurementManager callback APIs as suspend functions. Each call hands the
 * manager a direct executor (Runnable::run) and an OutcomeReceiver adapted from a cancellable
 * continuation, so a result resumes the coroutine and an error resumes it with an exception.
 * Status, source and trigger calls go straight to the manager. The deletion and web registration
 * methods always throw, and source-request registration throws through InitObserversHandler kind
 * 0.
 */
package app.ads.measurement

import android.adservices.measurement.MeasurementManager
import android.net.Uri
import android.view.InputEvent
import androidx.core.os.asOutcomeReceiver
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class MeasurementClient constructor(
    private val measurementManager: MeasurementManager,
) {
    open suspend fun doDeleteRegistrations(deletionRequest: DeletionRequest) {
        suspendCancellableCoroutine<Unit> {
            // Not implemented: always throws.
            throw NullPointerException()
        }
    }

    /**
     * Suspends until the manager reports the integer API status.
     */
    open suspend fun fetchApiStatus(): Int =
        suspendCancellableCoroutine { cont ->
            measurementManager.getMeasurementApiStatus(Runnable::run, cont.asOutcomeReceiver())
        }

    open suspend fun doRegisterSourceRequest(sourceRequest: SourceRegistrationRequest) {
        coroutineScope {
            // Kind 0 always throws NullPointerException, so this call never completes normally.
            InitObserversHandler(0, this, this@MeasurementClient).run()
        }
    }

    open suspend fun doRegisterSource(registrationUri: Uri, inputEvent: InputEvent) {
        // The result is typed Any and then dropped, so the method returns Unit once the receiver
        // resumes.
        suspendCancellableCoroutine<Any> { cont ->
            measurementManager.registerSource(registrationUri, inputEvent, Runnable::run, cont.asOutcomeReceiver())
        }
    }

    open suspend fun doRegisterTrigger(registrationUri: Uri) {
        suspendCancellableCoroutine<Any> { cont ->
            measurementManager.registerTrigger(registrationUri, Runnable::run, cont.asOutcomeReceiver())
        }
    }

    open suspend fun doRegisterWebSource(webSourceRequest: WebSourceRequest) {
        suspendCancellableCoroutine<Unit> {
            // Not implemented: always throws.
            throw NullPointerException()
        }
    }

    open suspend fun doRegisterWebTrigger(webTriggerRequest: WebTriggerRequest) {
        suspendCancellableCoroutine<Unit> {
            // Not implemented: always throws.
            throw NullPointerException()
        }
    }
}
