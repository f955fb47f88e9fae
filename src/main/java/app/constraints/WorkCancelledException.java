/*
 * Cancellation exception that carries an integer code for whoever catches it.
 */
package app.constraints;

import java.util.concurrent.CancellationException;

public final class WorkCancelledException extends CancellationException {
    public final int code;

    public WorkCancelledException(int code) {
        this.code = code;
    }
}
