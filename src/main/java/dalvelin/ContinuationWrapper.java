/*
 * Lets a coroutine resume into an existing continuation while reporting a context of its own
 * choosing.
 */
package dalvelin;

import continuations.CoroutineStackFrame;

import coroutines.Continuation;
import coroutines.CoroutineContext;

/**
 * Continuation that forwards results to another continuation but has its own context.
 */
public final class ContinuationWrapper implements Continuation, CoroutineStackFrame {
    public final Continuation delegate;
    /**
     * Returned by getContext regardless of the delegate's own context.
     */
    public final CoroutineContext context;

    public ContinuationWrapper(Continuation x, CoroutineContext context) {
        this.delegate = x;
        this.context = context;
    }

    @Override
    public CoroutineStackFrame getCallerFrame() {
        Continuation delegate = this.delegate;
        // Exposes the delegate as caller frame only when it is a stack frame, so walking caller
        // frames ends with null otherwise.
        return delegate instanceof CoroutineStackFrame ? (CoroutineStackFrame) delegate : null;
    }

    @Override
    public CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public void resumeWith(Object result) {
        this.delegate.resumeWith(result);
    }
}
