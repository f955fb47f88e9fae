/*
 * Loads all ServiceProvider implementations once, when the object is first accessed, into a list
 * in ServiceLoader discovery order.
 */
package app.services

import java.util.ServiceLoader

/**
 * Discovers [ServiceProvider] implementations via [ServiceLoader].
 */
object ServiceRegistry {
    val services: List<ServiceProvider> =
        ServiceLoader.load(
            ServiceProvider::class.java,
            ServiceProvider::class.java.classLoader,
        ).toList()
}
