/*
 * Collects handler entries keyed by resolved class name and scope, together with name and label
 * sets and child registries. A registry's identity is the uuid generated at construction, so
 * equals and hashCode ignore contents. Two registries with the same entries still differ.
 */
package app.routing

import app.handlers.HandlerEntry
import app.reflect.ClassNameResolver
import app.support.UuidGenerator

class HandlerRegistry {
    public val uuid: String
    public val names: MutableSet<String>
    public val handlers: LinkedHashMap<String, HandlerEntry>
    public val labels: MutableSet<String>
    public val children: MutableList<HandlerRegistry>

    init {
        uuid = UuidGenerator.generate()
        names = LinkedHashSet()
        handlers = LinkedHashMap()
        labels = LinkedHashSet()
        children = ArrayList()
    }

    fun addChildren(vararg registries: HandlerRegistry) {
        children.addAll(registries)
    }

    fun registerHandler(entry: HandlerEntry) {
        val definition = entry.definition
        val clazz = definition.clazz
        val scope = definition.scope
        // For example, a class resolving to "a.B" with scope "s" gives "a.B::s". A second entry
        // with the same key replaces the first and keeps its original position in the
        // LinkedHashMap.
        val key = ClassNameResolver.resolve(clazz) + "::" + scope
        handlers.put(key, entry)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HandlerRegistry) return false
        return (uuid == other.uuid)
    }

    override fun hashCode(): Int {
        return uuid.hashCode()
    }
}
