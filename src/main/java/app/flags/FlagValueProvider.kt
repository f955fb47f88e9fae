/*
 * Serves several roles from one class, chosen per instance by discriminator. getVal maps each
 * discriminator to one stored value, read through .b() and cast to Boolean, Int, Long or String,
 * and the companion holds one preset instance for each discriminator from 8 to 26. fetch chooses
 * between a remote and a local version of a package. The logging methods print to Logcat after
 * replacing every string that registerAccessToken added to RedactionRules.replacements, so a token
 * is hidden only in messages logged after it was registered.
 */
package app.flags

import android.content.Context
import android.graphics.Path
import android.util.Log
import callbacks.FlagCallback
import com.google.android.gms.internal.measurement.B3_2
import com.google.android.gms.internal.measurement.C3_2
import com.google.android.gms.internal.measurement.D3_2
import com.google.android.gms.internal.measurement.T3_2
import com.google.android.gms.internal.measurement.V3_2
import com.google.android.gms.internal.measurement.W3_2
import com.google.android.gms.internal.measurement.Y3_2
import com.google.android.gms.internal.measurement.f4_2
import com.google.android.gms.internal.measurement.g4_2
import com.google.android.gms.internal.measurement.h4_2
import com.google.android.gms.internal.measurement.j3_2
import com.google.android.gms.internal.measurement.l3_2
import com.google.android.gms.internal.measurement.v3_2
import com.google.android.gms.internal.measurement.w3_2
import com.google.android.gms.internal.measurement.x3_2
import com.google.android.gms.internal.measurement.x4_2
import com.google.android.gms.internal.measurement.y4_2
import com.google.android.gms.internal.measurement.z4_2
import logging.LoggingBehavior
import logging.SdkConfig
import prefetch.FlagFetcher
import prefetch.Prefetch
import prefetch.PrefetchState
import redaction.RedactionRules
import suppliers.FlagSupplier

class FlagValueProvider(@JvmField val discriminator: Int) : FlagSupplier, FlagCallback, Prefetch {

    companion object {
        /**
         * Each preset's prefix matches the type getVal returns for its number: LONG_13 reaches
         * branch 13 and gets a Long, while INT_26 has no branch of its own and is served by the
         * else branch.
         */
        @JvmField val LONG_13 = FlagValueProvider(13)
        @JvmField val STRING_20 = FlagValueProvider(20)
        @JvmField val BOOLEAN_8 = FlagValueProvider(8)
        @JvmField val BOOLEAN_9 = FlagValueProvider(9)
        @JvmField val INT_10 = FlagValueProvider(10)
        @JvmField val STRING_11 = FlagValueProvider(11)
        @JvmField val INT_12 = FlagValueProvider(12)
        @JvmField val LONG_14 = FlagValueProvider(14)
        @JvmField val STRING_15 = FlagValueProvider(15)
        @JvmField val INT_16 = FlagValueProvider(16)
        @JvmField val LONG_17 = FlagValueProvider(17)
        @JvmField val INT_18 = FlagValueProvider(18)
        @JvmField val INT_19 = FlagValueProvider(19)
        @JvmField val INT_21 = FlagValueProvider(21)
        @JvmField val BOOLEAN_22 = FlagValueProvider(22)
        @JvmField val BOOLEAN_23 = FlagValueProvider(23)
        @JvmField val BOOLEAN_24 = FlagValueProvider(24)
        @JvmField val BOOLEAN_25 = FlagValueProvider(25)
        @JvmField val INT_26 = FlagValueProvider(26)

        /**
         * Volatile, so an instance written by one thread is seen by readers on other threads
         * without further locking.
         */
        @JvmField
        @Volatile
        var cached: FlagValueProvider? = null

        // Straight line from (fromX, fromY) to (toX, toY)
        @JvmStatic
        fun linePath(fromX: Float, fromY: Float, toX: Float, toY: Float): Path {
            val path = Path()
            path.moveTo(fromX, fromY)
            path.lineTo(toX, toY)
            return path
        }
    }

    /**
     * Both callbacks are no-ops, so starting or reporting a result has no effect on this provider.
     */
    override fun onStart() {}

    override fun onResult(code: Int, value: Any?) {}

    // Prefers the remote version and falls back to the local one
    override fun fetch(context: Context, packageName: String, source: FlagFetcher): PrefetchState {
        val state = PrefetchState()
        state.remoteVersion = source.getRemoteVersion(context, packageName, true)
        // Worked cases: remote 5 gives selection 1 and the local version is never queried; remote
        // 0 and local 3 gives selection -1; if both are 0, selection keeps whatever PrefetchState
        // starts with.
        if (state.remoteVersion != 0) {
            state.selection = 1
            return state
        }

        state.localVersion = source.getLocalVersion(context, packageName)
        if (state.localVersion != 0) {
            state.selection = -1
        }

        return state
    }

    fun log(behavior: LoggingBehavior, priority: Int, tag: String, string: String) {
        var message = string
        // When the behavior is disabled nothing is rewritten or printed.
        if (SdkConfig.isLoggingBehaviorEnabled(behavior)) {
            synchronized(this) {
                // Each replacement runs over the whole message in map order. This lock is the same
                // monitor registerAccessToken holds, so calls through this instance cannot add a
                // token while the loop runs.
                for ((key, value) in RedactionRules.replacements) {
                    message = message.replace(key, value)
                }
            }
            // A tag gets the SDK prefix exactly once, whether or not the caller already included
            // it.
            Log.println(priority, if (!tag.startsWith("FacebookSDK.")) "FacebookSDK.$tag" else tag, message)
            if (behavior == LoggingBehavior.DEVELOPER_ERRORS) {
                // A fresh exception's stack trace shows where the developer error was logged.
                Exception().printStackTrace()
            }
        }
    }

    fun logDebug(behavior: LoggingBehavior, tag: String, string: String) {
        // Priority 3 is Log.DEBUG.
        log(behavior, 3, tag, string)
    }

    fun logFormatted(behavior: LoggingBehavior, tag: String, format: String, vararg args: Any?) {
        // The check runs before String.format, so nothing is formatted for a disabled behavior.
        // log repeats the check.
        if (SdkConfig.isLoggingBehaviorEnabled(behavior)) {
            log(behavior, 3, tag, String.format(format, *args))
        }
    }

    @Synchronized
    fun registerAccessToken(accessToken: String) {
        // Tokens are redacted only while INCLUDE_ACCESS_TOKENS is off. Registering the same token
        // twice overwrites its entry, and the inner lock re-enters the monitor that @Synchronized
        // already holds.
        if (!SdkConfig.isLoggingBehaviorEnabled(LoggingBehavior.INCLUDE_ACCESS_TOKENS)) {
            synchronized(this) {
                RedactionRules.replacements[accessToken] = "ACCESS_TOKEN_REMOVED"
            }
        }
    }

    override fun getVal(): Any {
        // Numbers 8 to 25 each have a branch, and 26 or any other number falls to else. A cast
        // throws ClassCastException if the stored value has another type.
        when (discriminator) {
                8 -> {
                    val flags = v3_2.w.v.v as w3_2
                    val booleanValue = x3_2.a.b() as Boolean
                    return booleanValue
                }
                9 -> {
                    val flags = f4_2.w.v.v as g4_2
                    return h4_2.a.b() as Boolean
                }
                10 -> {
                    j3_2.w.get()
                    // toInt keeps the low 32 bits of the Long, so 4294967297 becomes 1. Branches
                    // 12, 16, 18, 19, 21 and else narrow the same way.
                    return (l3_2.k0.b() as Long).toInt()
                }
                11 -> {
                    j3_2.w.get()
                    return l3_2.N.b() as String
                }
                12 -> {
                    j3_2.w.get()
                    return (l3_2.K.b() as Long).toInt()
                }
                13 -> {
                    j3_2.w.get()
                    return l3_2.I.b() as Long
                }
                14 -> {
                    j3_2.w.get()
                    return l3_2.i.b() as Long
                }
                15 -> {
                    j3_2.w.get()
                    return l3_2.h.b() as String
                }
                16 -> {
                    j3_2.w.get()
                    return (l3_2.t.b() as Long).toInt()
                }
                17 -> {
                    T3_2.w.get()
                    return V3_2.e.b() as Long
                }
                18 -> {
                    j3_2.w.get()
                    return (l3_2.q.b() as Long).toInt()
                }
                19 -> {
                    j3_2.w.get()
                    return (l3_2.p.b() as Long).toInt()
                }
                20 -> {
                    j3_2.w.get()
                    return l3_2.w0.b() as String
                }
                21 -> {
                    j3_2.w.get()
                    return (l3_2.X.b() as Long).toInt()
                }
                22 -> {
                    val flags = B3_2.w.v.v as C3_2
                    return D3_2.b.b() as Boolean
                }
                23 -> {
                    val flags = x4_2.w.v.v as y4_2
                    return z4_2.a.b() as Boolean
                }
                24 -> {
                    W3_2.w.get()
                    return Y3_2.f.b() as Boolean
                }
                25 -> {
                    W3_2.w.get()
                    return Y3_2.e.b() as Boolean
                }
                else -> {
                    j3_2.w.get()
                    return (l3_2.n0.b() as Long).toInt()
                }
            }
        }

}
