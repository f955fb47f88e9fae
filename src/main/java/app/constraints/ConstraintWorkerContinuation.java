/*
 * Resumable state for the suspending ConstraintTrackingWorker.b call, which keeps the resumed
 * result, a step label and the worker whose work is in progress.
 */
package app.constraints;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConstraintWorkerContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    /**
     * The worker is fixed at construction, so each resume re-enters b for the same worker.
     */
    public final ConstraintTrackingWorker worker;

    public ConstraintWorkerContinuation(ConstraintTrackingWorker worker, ContinuationImpl completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks the state machine as resumed
        label |= 0x80000000;
        // Only the worker and this continuation carry data back into b; its other arguments are
        // null.
        return ConstraintTrackingWorker.b(worker, null, null, null, this);
    }
}
