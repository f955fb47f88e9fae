/*
 * Holds one string taken from a request context; equality, hashing and toString all use only that
 * string.
 */
package app.auth

import naming.ContextNames
import request.RequestContext

class ApiKey(requestContext: RequestContext) : ScopeDefinition {

    override val value: String = ContextNames.nameOf(requestContext)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an identical runtime class, so subclass instances never compare equal.
        if (other == null || javaClass != other.javaClass) return false
        val that = other as ApiKey
        return this.value == that.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value
    }
}
