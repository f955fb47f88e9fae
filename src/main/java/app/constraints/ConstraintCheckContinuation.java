/*
 * Resumable state for ConstraintChecks.check, which keeps the last resumed result and a step label
 * here and is re-entered with this object whenever the suspended check continues.
 */
package app.constraints;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConstraintCheckContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks the state machine as resumed
        label |= 0x80000000;
        // The null arguments are passed as they stand; check is handed this continuation, so it
        // receives the stored result and the marked label.
        return ConstraintChecks.check(null, null, this);
    }

    public ConstraintCheckContinuation(Continuation continuation) {
        super(continuation);
    }
}
