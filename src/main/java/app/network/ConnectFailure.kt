/*
 * A ConnectException that exposes the given IOException, possibly null, as cause.
 */
package app.network

import java.io.IOException
import java.net.ConnectException

class ConnectFailure(
    message: String,
    cause: IOException?
) : ConnectException(message) {
    override val cause: Throwable? = cause
}
