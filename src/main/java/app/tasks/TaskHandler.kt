/*
 * Implements several single-method callback interfaces in one class so a single small object can
 * be handed to camera, database, task, ad and remote-config APIs. Each instance carries a numeric
 * id and two untyped values. Methods that serve several cases branch on id and cast primary and
 * payload to the types that case needs. If id and the values passed don't match, the call fails
 * with ClassCastException. Methods without a branch treat primary and payload the same way
 * whatever the id.
 */
package app.tasks

import F4.l_2
import G4.b_2
import G4.d_2
import K5.q_2
import L4.t_2
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import androidx.camera.camera2.interop.CaptureRequestOptions
import androidx.camera.core.CameraX
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.utils.futures.AsyncFunction
import androidx.camera.core.streamsharing.VirtualCameraControl
import androidx.camera.extensions.internal.RequestOptionConfig
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.concurrent.futures.CallbackToFutureAdapter
import c5.k
import com.example.aiquestion.MainApplication
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import java.io.File
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import s4.J_2
import s4.p_2
import t4.v

/**
 * Shared callback object; [id] selects which behaviour each callback performs
 * with [primary] and [payload].
 */
class TaskHandler(
    @JvmField val id: Int,
    @JvmField val primary: Any?,
    @JvmField val payload: Any?
) : l_2, Config.OptionMatcher, AsyncFunction<Void?, Any?>, CallbackToFutureAdapter.Resolver<Any?>,
    OnPaidEventListener, Continuation<Any?, Any?>, k5.b_2<Any?>, j5.e_2<SQLiteDatabase, Any?> {

    /**
     * Uses id 8, which attachCompleter handles in its default branch as an executor and a block to
     * run.
     */
    constructor(executor: Executor, block: () -> Any?) : this(8, executor, block)

    /**
     * Stores both values on the holder before running its h callback, so the callback sees them
     * already set; if h is null nothing runs.
     */
    override fun a(path: File) {
        val holder = primary as d_2
        val model = payload as b_2

        holder.g = model
        holder.f = path

        holder.h?.run()
    }

    override fun apply(input: Void?): ListenableFuture<Any?> {
        return VirtualCameraControl.a(primary as VirtualCameraControl, payload as List<*>, input)
    }

    /**
     * Id 14 removes events that reached 16 attempts and reports them per transport; any other id
     * reads a batch of events together with their metadata.
     */
    override fun apply(connection: SQLiteDatabase): Any? {
        when (id) {
            14 -> {
                val database = primary as j5.g_2
                val statement = payload as String

                // The statement runs first, so any change it makes to events is reflected in the
                // counts below.
                connection.compileStatement(statement).execute()

                // Yields one row per transport, e.g. three qualifying events for one transport
                // give (3, name).
                val cursor = connection.rawQuery(
                    "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name",
                    null
                )
                try {
                    while (cursor.moveToNext()) {
                        val count = cursor.getInt(0)
                        val transportName = cursor.getString(1)
                        database.r(count.toLong(), f5.c_2.MAX_RETRIES_REACHED, transportName)
                    }
                } finally {
                    // Closed in finally so the cursor is released even if r throws.
                    cursor.close()
                }

                // Uses the same num_attempts >= 16 condition as the count, so the rows deleted are
                // the ones just reported.
                connection
                    .compileStatement("DELETE FROM events WHERE num_attempts >= 16")
                    .execute()

                return null
            }
            else -> {
                val backend = primary as j5.g_2
                val request = payload as k

                val config = backend.y
                // Reads up to config.b events for the request's own priority first.
                val entries = backend.n(connection, request, config.b)

                // Fill the remaining batch space with events of the other priorities
                for (priority in Z4.d_2.values()) {
                    if (priority != request.c) {
                        // E.g. with config.b of 10 and 7 entries already read, only 3 are asked
                        // from the next priority; the loop stops once no space is left.
                        val capacity = config.b - entries.size
                        if (capacity <= 0) {
                            break
                        }
                        entries.addAll(backend.n(connection, request.b(priority), capacity))
                    }
                }

                val metadata = HashMap<Long, MutableSet<j5.f_2>>()

                // Builds a filter from every loaded event id, e.g. ids 4 and 7 give "event_id IN
                // (4,7)".
                val builder = StringBuilder("event_id IN (")

                for (index in 0 until entries.size) {
                    builder.append((entries[index] as j5.b_2).a)
                    if (index < entries.size - 1) builder.append(',')
                }

                builder.append(')')

                val cursor = connection.query(
                    "event_metadata",
                    arrayOf("event_id", "name", "value"),
                    builder.toString(),
                    null, null, null, null
                )

                try {
                    while (cursor.moveToNext()) {
                        val eventId = cursor.getLong(0)
                        // Creates the set for an event id the first time a metadata row for it
                        // appears.
                        var set = metadata[eventId]
                        if (set == null) {
                            set = HashSet()
                            metadata[eventId] = set
                        }
                        set.add(j5.f_2(cursor.getString(1), cursor.getString(2)))
                    }
                } finally {
                    cursor.close()
                }

                // A list iterator is needed so entries can be replaced in place with set.
                val updatedEntries = entries.listIterator()

                while (updatedEntries.hasNext()) {
                    val entry = updatedEntries.next() as j5.b_2
                    val eventId = entry.a

                    // Events without metadata rows are left unchanged.
                    if (!metadata.containsKey(eventId)) {
                        continue
                    }

                    val builder2 = entry.c.c()

                    for (pair in metadata[eventId]!!) {
                        builder2.a(pair.a, pair.b)
                    }

                    // The replacement keeps the event id and b and takes c from the builder filled
                    // with the metadata pairs.
                    updatedEntries.set(
                        j5.b_2(
                            eventId,
                            entry.b,
                            builder2.b()
                        )
                    )
                }

                // Returns the same list that was filled above, now with metadata merged in.
                return entries
            }
        }
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        when (id) {
            6 -> return ProcessCameraProvider.c(primary as ProcessCameraProvider, payload as CameraX, completer)
            else -> {
                val executor = primary as Executor
                @Suppress("UNCHECKED_CAST")
                val block = payload as () -> Any?

                val cancelled = AtomicBoolean(false)
                // The listener and the task share one flag, so both see the same cancellation
                // state.
                completer.addCancellationListener(c1.n_2(cancelled, 1), c1.k.INSTANCE)
                executor.execute(D4.j_2(cancelled, completer, block))

                // CallbackToFutureAdapter uses the value returned here only as a debug label.
                return Unit
            }
        }
    }

    /**
     * Each guarded step first asks Q4.a_2.b whether to skip that class and hands any Throwable to
     * Q4.a_2.a, so failures never reach the caller.
     */
    fun initAnalytics() {
        val context = primary as t_2?
        val s = payload as String?

        if (!Q4.a_2.b(w4.d_2::class.java)) {
            try {
                var autoLogEnabled = false
                // Requires a non-null context with g set.
                val enabled = context != null && context.g

                if (!Q4.a_2.b(J_2::class.java)) {
                    try {
                        J_2.a.e()
                        // Stays false if the J_2 guard skips the block or the call throws.
                        autoLogEnabled = J_2.g.a()
                    } catch (th: Throwable) {
                        Q4.a_2.a(J_2::class.java, th)
                    }
                }

                if (enabled && autoLogEnabled) {
                    val logger = w4.d_2.a
                    if (!Q4.a_2.b(logger)) {
                        try {
                            // Runs only once per process
                            if (!w4.d_2.h) {
                                // The flag is set before the task is submitted, so a failing
                                // execute still leaves it set and the task is not tried again.
                                w4.d_2.h = true
                                p_2.c().execute(v(s, 1))
                            }
                        } catch (th: Throwable) {
                            Q4.a_2.a(logger, th)
                        }
                    }
                }
            } catch (th: Throwable) {
                Q4.a_2.a(w4.d_2::class.java, th)
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        return when (id) {
            // Ids 9 and 10 differ only in the payload type passed on, a Date or a HashMap.
            9 -> ConfigFetchHandler.c(primary as ConfigFetchHandler, payload as Date, task)
            10 -> ConfigFetchHandler.d(primary as ConfigFetchHandler, payload as HashMap<*, *>, task)
            else -> ConfigRealtimeHttpClient.a(primary as ConfigRealtimeHttpClient, payload as Task<*>, task)
        }
    }

    override fun execute(): Any? {
        when (id) {
            12 -> {
                val uploader = primary as q_2
                val ids = payload as Iterable<*>

                val database = uploader.c as j5.g_2

                // Does nothing when there are no ids, so no statement is built for an empty set.
                if (ids.iterator().hasNext()) {
                    val s = "DELETE FROM events WHERE _id in " + j5.g_2.u(ids)
                    database.a().compileStatement(s).execute()
                }

                return null
            }
            else -> {
                val uploader = primary as q_2

                // Each key is cast to String and each value to Int, and each pair is recorded
                // under INVALID_PAYLOD.
                for (entry in (payload as HashMap<*, *>).entries) {
                    val metricsStore = uploader.i as j5.c_2
                    val count = (entry.value as Int).toLong()
                    val key = entry.key as String
                    (metricsStore as j5.g_2).r(count, f5.c_2.INVALID_PAYLOD, key)
                }

                return null
            }
        }
    }

    override fun onOptionMatched(option: Config.Option<*>): Boolean {
        return when (id) {
            // Id 3 delegates to the camera2 builder; any other id delegates to the extensions
            // builder.
            3 -> CaptureRequestOptions.Builder.a(primary as CaptureRequestOptions.Builder, payload as Config, option)
            else -> RequestOptionConfig.Builder.a(primary as RequestOptionConfig.Builder, payload as Config, option)
        }
    }

    override fun onPaidEvent(adValue: AdValue) {
        val adUnitName = primary as String?
        val adType = payload as String?

        val valueMicros = adValue.valueMicros
        val currencyCode = adValue.currencyCode

        // Converts micros to currency units, e.g. 1,500,000 micros become 1.5.
        val convertedValue = valueMicros / 1000000.0
        val firebaseBundle = Bundle()
        firebaseBundle.putString("ad_platform", "AdMob")
        firebaseBundle.putString("ad_source", "AdMob")
        firebaseBundle.putString("ad_unit_name", adUnitName)
        firebaseBundle.putString("ad_format", "Interstitial")
        // Firebase receives the raw micros as a long, while the other logger receives the
        // converted value.
        firebaseBundle.putLong("value", valueMicros)
        firebaseBundle.putString("currency", currencyCode)
        firebaseBundle.putString("ad_type", adType)

        // Without an application instance nothing is logged and both bundles are discarded.
        MainApplication.instance?.let { appContext ->
            val logger = t4.l_2(appContext, null)
            val facebookBundle = Bundle()
            facebookBundle.putString("fb_currency", currencyCode)

            logger.d("ad_impression", convertedValue, facebookBundle)

            FirebaseAnalytics.getInstance(appContext).logEvent("ad_paid", firebaseBundle)
        }
    }
}
