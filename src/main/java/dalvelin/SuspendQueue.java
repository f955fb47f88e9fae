/*
 * Abstract hooks deciding, for a shared flow, whether waiters can resume and which continuations
 * they are.
 */
package dalvelin;

import coroutines.Continuation;

public abstract class SuspendQueue {

    public abstract boolean canResume(SharedFlowBase flow);

    public abstract Continuation[] getWaiters(SharedFlowBase flow);
}
