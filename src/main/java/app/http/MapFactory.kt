/*
 * Supplies a new, empty, insertion-ordered map on every call.
 */
package app.http

object MapFactory : () -> LinkedHashMap<Any, Any?> {
    override fun invoke(): LinkedHashMap<Any, Any?> = LinkedHashMap()
}
