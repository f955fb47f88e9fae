/*
 * A SocketTimeoutException whose cause is the given throwable, possibly null.
 */
package app.network

import java.net.SocketTimeoutException

class SocketTimeoutFailure(
    message: String,
    override val cause: Throwable?
) : SocketTimeoutException(message)
