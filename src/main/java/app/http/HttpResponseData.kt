/*
 * Holds the parts of an HTTP response; g is set once at construction, and toString reports only
 * the status code.
 */
package app.http

import P7.l_2
import Z7.v
import Z7.w_2
import g8.b_2
import t8.j_2

class HttpResponseData(
    val statusCode: w_2,
    val requestTime: b_2,
    val c: l_2,
    val version: v,
    val body: Any,
    val callContext: j_2
) {
    val g: b_2= g8.a_2.a(null)

    override fun toString(): String {
        return "HttpResponseData=(" +
                "statusCode=" +
                statusCode +
                ")"
    }
}
