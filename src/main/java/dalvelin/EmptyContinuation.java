/*
 * Single shared instance for use where nothing waits on the outcome; resumeWith drops every
 * result, failures included.
 */
package dalvelin;

import coroutines.Continuation;
import coroutines.CoroutineContext;
import coroutines.EmptyCoroutineContext;

/**
 * A continuation with an empty context that ignores every result.
 */
public final class EmptyContinuation implements Continuation {
    public static final EmptyContinuation INSTANCE;

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(Object s) {

    }

    static {
        EmptyContinuation instance = new EmptyContinuation();
        INSTANCE = instance;
    }
}
