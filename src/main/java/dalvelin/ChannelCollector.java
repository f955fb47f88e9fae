/*
 * Bridges a flow into a producer by using the producer scope as the send channel, so each emit
 * suspends whenever send suspends.
 */
package dalvelin;

import channels.ProducerScope;
import channels.SendChannel;

import core.Unit;

import coroutines.Continuation;

import flow.FlowCollector;

import intrinsics.CoroutineSingletons;

/**
 * Collector that sends every emitted value to a channel.
 */
public final class ChannelCollector implements FlowCollector {
    public final SendChannel channel;

    public ChannelCollector(ProducerScope owner) {
        this.channel = owner;
    }

    @Override
    public Object emit(Object value, Continuation owner) {
        Object result = this.channel.send(value, owner);
        // Maps any result other than the suspended marker to Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
