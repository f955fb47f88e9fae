/*
 * Shared collector that discards every value and returns Unit at once, so collecting into it never
 * suspends.
 */
package dalvelin;

import core.Unit;

import coroutines.Continuation;

import flow.FlowCollector;

public final class EmptyCollector implements FlowCollector {
    public static final EmptyCollector INSTANCE;

    @Override
    public Object emit(Object value, Continuation owner) {
        return Unit.INSTANCE;
    }

    static {
        EmptyCollector instance = new EmptyCollector();
        INSTANCE = instance;
    }
}
