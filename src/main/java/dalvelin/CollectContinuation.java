/*
 * Continuation for a ForwardingCollector's emit: on resume it stores the result, sets the label's
 * sign bit and re-enters emit with a null value and itself.
 */
package dalvelin;

import continuations.ContinuationImpl;

import coroutines.Continuation;

public final class CollectContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ForwardingCollector this$0;

    public CollectContinuation(ForwardingCollector owner, Continuation completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object x) {
        this.result = x;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit((Object) null, this);
    }
}
