/*
 * Singleton function object; each invocation creates a fresh cached thread pool.
 */
package app.gps

import java.util.concurrent.Executors

class CachedThreadPoolFactory : () -> Any {
    companion object {
        val instance = CachedThreadPoolFactory()
    }

    override fun invoke(): Any = Executors.newCachedThreadPool()
}
