/*
 * Holds a finished request's parts and reads from a map stored under one attribute key.
 */
package app.http

import P8.c0_2
import R7.H_2
import R7.I_2
import Z7.G_2
import Z7.p_2
import Z7.u

class RequestData(
    val url: G_2,
    val method: u,
    val headers: p_2,
    val body: a8.d_2,
    val executionContext: c0_2,
    val attributes: e8.f_2
) {
    /**
     * Computed once at construction; if the map is absent, this is an empty set.
     */
    val capturedKeys: Set<*> =
        (attributes.d(O7.g_2.a) as Map<*, *>?)?.keys ?: emptySet<Any?>()

    fun getAttributeValue(): Any? {
        val key: H_2 = I_2.d
        val capturedKeys = (attributes.d(O7.g_2.a) as Map<*, *>?)
        var attributeValue: Any? = null
        // Returns null both when the map is missing and when it lacks the key.
        if (capturedKeys != null) {
            attributeValue = capturedKeys[key]
        }
        return attributeValue
    }

    override fun toString(): String {
        return "HttpRequestData(url=${this.url}, method=${this.method})"
    }
}
