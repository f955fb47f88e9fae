/*
 * Reads once, when the object is initialised, whether the io.ktor.internal.disable.sfg system
 * property equals "true".
 */
package app.coroutines

object DebugFlags {
    @JvmField
    val isSfgDisabled: Boolean = System.getProperty("io.ktor.internal.disable.sfg") == "true"
}
