/*
 * Continuation used by SuspendMachine.executeWithFlag. It keeps a parent machine, a context, a
 * boolean flag, the last result and a label. On resume it stores the result, marks the label and
 * calls executeWithFlag again with false.
 */
package app.suspend;

public final class SuspendContinuation extends v8.c_2 {
    public Object result;
    public int label;
    public SuspendMachine parent;
    public ContinuationContext context;
    public boolean flag;
    public final SuspendMachine this$0;

    public SuspendContinuation(SuspendMachine suspendMachine, t8.e_2 continuation) {
        super(continuation);
        this.this$0 = suspendMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps its lower bits; the flag passed on resume is always
        // false.
        this.label |= Integer.MIN_VALUE;
        return SuspendMachine.executeWithFlag(this.this$0, false, this);
    }
}
