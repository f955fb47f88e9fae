/*
 * Non-instantiable holder of a shared atomic initialized flag, with a lazy thread-pool set up at
 * class load.
 */
package app.gps

import java.util.concurrent.atomic.AtomicBoolean

abstract class GpsTopicsManager private constructor() {
    companion object {
        val initialized = AtomicBoolean(false)

        init {
            GpsTopicsManager::class.java.toString()
            lazy(CachedThreadPoolFactory.instance)
        }
    }
}
