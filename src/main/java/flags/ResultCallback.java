/*
 * Single-method callback that accepts an OperationResult once an operation ends.
 */
package flags;

import results.OperationResult;

public abstract interface ResultCallback {
    public abstract void accept(OperationResult result);
}
