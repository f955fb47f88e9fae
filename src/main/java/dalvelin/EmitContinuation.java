/*
 * Continuation for a DelegatingCollector's emit, with fields for a collector and a saved value. On
 * resume it stores the result, sets the label's sign bit and re-enters emit with a null value and
 * itself.
 */
package dalvelin;

import continuations.ContinuationImpl;

import coroutines.Continuation;

public final class EmitContinuation extends ContinuationImpl {
    public DelegatingCollector collector;
    public Object savedValue;
    public Object result;
    public int label;
    public final DelegatingCollector this$0;

    public EmitContinuation(DelegatingCollector owner, Continuation completion) {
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
