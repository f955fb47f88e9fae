/*
 * Continuation frame that re-enters its SuspendAction: each resume stores the incoming result,
 * marks the label and calls execute with itself as the continuation.
 */
package app.coroutine;

import coroutines.ContinuationFrame;

public final class SuspendInvokeContinuation extends ContinuationFrame {
    public final SuspendAction function;
    public int label;
    public SuspendAction pending;
    public Object result;

    public SuspendInvokeContinuation(SuspendAction suspendAction, ContinuationFrame completion) {
        super(completion);
        this.function = suspendAction;
    }

    @Override // coroutines.ContinuationFrame
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the label while its lower bits stay as they were.
        this.label |= Integer.MIN_VALUE;
        return this.function.execute(null, this);
    }
}
