/*
 * Holds the scope registry for one host: a concurrent set of active qualifiers and a concurrent
 * name-to-scope map, both seeded with a root scope when the object is built.
 */
package app.cache

import app.auth.ScopeQualifier
import app.callbacks.HostContext
import app.koin.KoinScope
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class KoinGlobals(
    val host: HostContext,
) {
    val activeScopes: MutableSet<ScopeQualifier> = Collections.newSetFromMap(ConcurrentHashMap())
    val scopesByName: ConcurrentHashMap<String, KoinScope> = ConcurrentHashMap()
    /**
     * Property initializers run before init, so rootNode already exists when init registers it.
     */
    val rootNode: KoinScope = KoinScope(rootKey, ROOT_NAME, null, host = host)

    init {
        activeScopes.add(rootKey)
        scopesByName[ROOT_NAME] = rootNode
    }

    companion object {
        /**
         * rootKey sits in the companion, so every instance's root scope shares this one qualifier.
         */
        val rootKey: ScopeQualifier = ScopeQualifier()
        const val ROOT_NAME: String = "_root_"
    }
}
