package dalvelin;

import java.util.concurrent.CancellationException;

/**
 * A cancellation that ProducerCoroutine treats as handled.
 */
public final class ProducerCancelledException extends CancellationException {

    public ProducerCancelledException(String message) {
        super(message);
    }

    // No stack trace is recorded for this exception.
    @Override
    public final Throwable fillInStackTrace() {
        this.setStackTrace(new StackTraceElement[0]);
        return this;
    }

}
