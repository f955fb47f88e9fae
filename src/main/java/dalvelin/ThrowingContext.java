/*
 * Every get, plus, fold and minusKey call goes to the wrapped context, so the held exception
 * changes none of these results. Because plus and minusKey return the wrapped context's own
 * results, the exception is not carried into the contexts they produce.
 */
package dalvelin;

import coroutines.CoroutineContext;
import coroutines.Element;
import coroutines.Key;

import functions.Function2;

// Context that delegates everything to another context and keeps an exception.
public final class ThrowingContext implements CoroutineContext {
    public final CoroutineContext context;
    public final Throwable exception;

    public ThrowingContext(Throwable e, CoroutineContext owner) {
        this.context = owner;
        this.exception = e;
    }

    @Override
    public Element get(Key owner) {
        return this.context.get(owner);
    }

    // Append context
    @Override
    public CoroutineContext plus(CoroutineContext owner) {
        return this.context.plus(owner);
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        return this.context.fold(initial, operation);
    }

    @Override
    public CoroutineContext minusKey(Key owner) {
        return this.context.minusKey(owner);
    }
}
