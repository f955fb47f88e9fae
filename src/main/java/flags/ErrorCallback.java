/*
 * Single-method callback that receives an ErrorInfo when something fails.
 */
package flags;

import errors.ErrorInfo;

public abstract interface ErrorCallback {
    public abstract void onError(ErrorInfo error);
}
