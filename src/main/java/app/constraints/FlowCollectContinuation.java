/*
 * Resumable state for a ValueCollector emit call, which stores the resumed result and label and
 * then re-enters emit on the same flow with this continuation.
 */
package app.constraints;

import app.suspend.ValueCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowCollectContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ValueCollector flow;

    public FlowCollectContinuation(ValueCollector flow, Continuation completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks the state machine as resumed
        label |= 0x80000000;
        // The value passed is null; emit is given this continuation, so it can read the stored
        // result.
        return flow.emit(null, this);
    }
}
