/*
 * While enabled, remembers objects whose work threw so that isIgnored can later skip them. It logs
 * and sends a crash report only when CrashConfig is also enabled.
 */
package app.crash

import crashlog.CrashLogger
import crashlog.CrashReportBuilder
import crashtype.CrashSource
import sdkconfig.CrashConfig
import java.util.Collections
import java.util.WeakHashMap

object CrashShield {
    /**
     * WeakHashMap keys mean membership here does not keep a recorded object alive.
     */
    val ignoredObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())
    var enabled = false

    fun recordCrash(obj: Any, throwable: Throwable) {
        if (enabled) {
            ignoredObjects.add(obj)
            if (CrashConfig.isEnabled) {
                CrashLogger.log(throwable)
                CrashReportBuilder.create(throwable, CrashSource.CrashShield).send()
            }
        }
    }

    fun isIgnored(obj: Any): Boolean = ignoredObjects.contains(obj)
}
