/*
 * Channel flow operator that adds no work of its own. Collecting it collects the upstream flow
 * directly, and fusing builds a new instance with the new context, capacity and overflow.
 */
package dalvelin;

import channels.BufferOverflow;

import coroutines.Continuation;
import coroutines.CoroutineContext;
import coroutines.EmptyCoroutineContext;

import core.Unit;

import flow.Flow;
import flow.FlowCollector;

import intrinsics.CoroutineSingletons;

public final class BufferedFlow extends ChannelFlowOperator {

    // Bits 2, 4 and 8 of defaults select the default context, capacity and overflow.
    public BufferedFlow(Flow owner, CoroutineContext context, int capacity, BufferOverflow overflow, int defaults) {
        // Example: defaults 6 sets bits 2 and 4, giving the empty context and capacity -3 while
        // keeping the passed overflow.
        super(owner,
                (defaults & 2) != 0 ? EmptyCoroutineContext.INSTANCE : context,
                (defaults & 4) != 0 ? -3 : capacity,
                (defaults & 8) != 0 ? BufferOverflow.SUSPEND : overflow);
    }

    @Override
    public final ChannelFlow create(CoroutineContext context, int capacity, BufferOverflow overflow) {
        return new BufferedFlow(flow, context, capacity, overflow);
    }

    @Override
    public final Flow dropChannelOperators() {
        // Dropping channel operators returns the bare upstream flow.
        return flow;
    }

    @Override
    public final Object flowCollect(FlowCollector collector, Continuation continuation) {
        Object result = this.flow.collect(collector, continuation);
        // The suspended marker passes through unchanged, and any other upstream result becomes
        // Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public BufferedFlow(Flow owner, CoroutineContext context, int capacity, BufferOverflow overflow) {
        super(owner, context, capacity, overflow);
    }
}
