package dalvelin;

import flow.FlowCollector;

import java.util.concurrent.CancellationException;

/**
 * Thrown when a flow is aborted because no more elements are needed.
 */
public final class AbortFlowException extends CancellationException {
    /**
     * The collector that triggered the abort. It is transient, so serialization skips it.
     */
    public final transient Object collector;

    public AbortFlowException(FlowCollector owner) {
        super("Flow was aborted, no more elements needed");
        this.collector = owner;
    }

    // No stack trace is recorded for this exception.
    @Override
    public final Throwable fillInStackTrace() {
        this.setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
