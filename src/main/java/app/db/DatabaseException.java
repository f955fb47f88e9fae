/*
 * Unchecked exception that pairs a FailureKind with its cause. getCause returns the stored field,
 * which is the same object passed to super.
 */
package app.db;

public final class DatabaseException extends RuntimeException {
    public final FailureKind setActiveDatabaseName;
    public final Throwable setActiveDatabaseExecutor;

    public DatabaseException(FailureKind parentScope, Throwable cause) {
        super(cause);
        this.setActiveDatabaseName = parentScope;
        this.setActiveDatabaseExecutor = cause;
    }

    @Override
    public final Throwable getCause() {
        return this.setActiveDatabaseExecutor;
    }
}
