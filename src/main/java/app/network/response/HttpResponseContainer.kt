/*
 * Pairs an untyped response object with the ExpectedType that describes it.
 */
package app.network.response

import types.ExpectedType

data class HttpResponseContainer(
        val expectedType: ExpectedType,
        val response: Any)
