/*
 * Channel flow operator that carries a three-argument suspend block alongside the upstream flow.
 * Collecting runs a FlowCollectBlock inside a new coroutine scope, so collection returns only
 * after that scope and its children finish. Fusing builds a copy with the same block and upstream.
 */
package dalvelin;

import builders.CoroutineBuilderKt;

import channels.BufferOverflow;

import continuations.SuspendLambda;

import coroutines.Continuation;
import coroutines.CoroutineContext;

import core.Unit;

import flow.Flow;
import flow.FlowCollector;

import functions.Function3;

import intrinsics.CoroutineSingletons;

public final class FunctionFlow extends ChannelFlowOperator {
    public final SuspendLambda function;

    public FunctionFlow(Function3 block, Flow owner, CoroutineContext context, int capacity, BufferOverflow overflow) {
        super(owner, context, capacity, overflow);
        // The block must be a SuspendLambda, and any other Function3 fails here with
        // ClassCastException.
        this.function = (SuspendLambda) block;
    }

    @Override
    public final ChannelFlow create(CoroutineContext context, int capacity, BufferOverflow overflow) {
        return new FunctionFlow((Function3) this.function, this.flow, context, capacity, overflow);
    }

    @Override
    public final Object flowCollect(FlowCollector collector, Continuation continuation) {
        Object result = CoroutineBuilderKt.coroutineScope(new FlowCollectBlock(this, collector, (Continuation) null), continuation);
        // Any result other than the suspended marker becomes Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
