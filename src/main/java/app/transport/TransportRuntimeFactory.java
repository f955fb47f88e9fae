/*
 * Holds the pieces of a transport scheduler: an executor, a clock, the JobSchedulerTransport, an
 * event store and a guard. The constructor stores all five fields. The static logger is named
 * after c5.s_2.
 */
package app.transport;

import c5.s_2;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class TransportRuntimeFactory implements TransportScheduler {
    public static final Logger logger = Logger.getLogger(s_2.class.getName());
    public final Executor executor;
    public final d5.d_2 clock;
    public final JobSchedulerTransport store;
    public final j5.d_2 eventStore;
    public final k5.c_2 guard;

    public TransportRuntimeFactory(Executor executor, d5.d_2 clock, JobSchedulerTransport jobSchedulerTransport, j5.d_2 eventStore, k5.c_2 guard) {
        this.executor = executor;
        this.clock = clock;
        this.store = jobSchedulerTransport;
        this.eventStore = eventStore;
        this.guard = guard;
    }
}
