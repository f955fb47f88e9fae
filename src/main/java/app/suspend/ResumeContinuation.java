/*
 * Continuation used by SuspendMachine.execute. It keeps the loop variables parent and state, the
 * last result and a label, and on resume it stores the result and calls execute again with itself.
 */
package app.suspend;

public final class ResumeContinuation extends v8.c_2 {
    public SuspendMachine parent;
    public int state;
    public Object result;
    public int label;
    public final SuspendMachine this$0;

    public ResumeContinuation(SuspendMachine suspendMachine, v8.c_2 continuation) {
        super(continuation);
        this.this$0 = suspendMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps the lower bits, then re-enters execute with this
        // same object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.execute(this);
    }
}
