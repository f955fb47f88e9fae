/*
 * Declares an abstract base that keeps a context value and leaves transforming, producing,
 * resuming and intercepting to subclasses.
 */
package app.coroutines

import P8.x_2
import kotlin.coroutines.Continuation

abstract class AbstractContextElement(context: Any) : x_2 {
    abstract fun transform(subject: Any?, continuation: v8.c_2): Any?
    abstract fun produce(): Any
    abstract fun resumeIn(subject: Any?, completion: Continuation<Any?>): Any?
    abstract fun intercept(completion: Continuation<Any?>): Any?

    @JvmField
    val context: Any = context
}
