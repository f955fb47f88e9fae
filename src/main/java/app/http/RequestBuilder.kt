/*
 * Collects the mutable parts of an HTTP request; takeFrom copies another builder's state into this
 * one.
 */
package app.http

import Z7.B_2
import Z7.o_2
import Z7.u
import io.ktor.util.AttributeKey
import app.media.PurchaseFailureListener
import util.CollectionUtils

class RequestBuilder {
    val url: B_2= B_2()
    var method: u= u.b
    val headers: o_2= o_2(4)
    var body: Any? = X7.c_2.a
    var executionContext: P8.o_2 = P8.z_2.d()
    val attributes: e8.f_2= e8.f_2()

    /**
     * Passing null removes the type attribute instead of storing a null value.
     */
    fun putAttribute(value: i8.a_2?) {
        if (value != null) {
            attributes.e(RequestAttributeKeys.typeKey, value)
        } else {
            attributes.c().remove(RequestAttributeKeys.typeKey)
        }
    }

    fun takeFrom(builder: RequestBuilder) {
        executionContext = builder.executionContext
        method = builder.method
        body = builder.body
        val sourceAttributes = builder.attributes
        putAttribute(sourceAttributes.d(RequestAttributeKeys.typeKey))
        val source = builder.url
        val target = url
        target.a = source.a
        target.b = source.b
        target.c = source.c
        target.h = source.h
        target.e = source.e
        target.f = source.f
        // Query parameters go into a new collection, so later edits here do not reach the source
        // builder's url.
        val parameters = Z7.z_2(4)
        CollectionUtils.addAll(parameters, source.i)
        target.i = parameters
        target.j = PurchaseFailureListener(17, parameters)
        target.g = source.g
        target.d = source.d
        // the path list is assigned once more after the copy
        target.h = target.h
        // Headers are added to the ones already present rather than replacing them.
        CollectionUtils.addAll(headers, builder.headers)
        // Keys are copied to a list before the loop, so writing into attributes cannot disturb the
        // iteration.
        for (key in sourceAttributes.c().keys.toList()) {
            attributes.e(key as AttributeKey<Any>, sourceAttributes.b(key))
        }
    }
}
