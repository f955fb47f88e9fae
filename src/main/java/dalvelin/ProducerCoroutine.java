/*
 * Scope coroutine for a producer: a child failing with ProducerCancelledException returns true
 * without cancelling it, while any other cause goes to cancelImpl.
 */
package dalvelin;

import coroutines.Continuation;
import coroutines.CoroutineContext;

import scopes.ScopeCoroutine;

public final class ProducerCoroutine extends ScopeCoroutine {
    @Override
    public final boolean childCancelled(Throwable exception) {
        return exception instanceof ProducerCancelledException ? true : cancelImpl(exception);
    }

    public ProducerCoroutine(Continuation owner, CoroutineContext context) {
        super(owner, context);
    }
}
