package app.callbacks

import M5.H4_2
import android.app.Application
import android.content.Context
import action.PendingAction
import androidx.room.AmbiguousColumnResolver
import androidx.room.CoroutinesRoom
import androidx.room.RoomConnectionManager
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.support.AutoClosingRoomOpenHelper
import com.canhub.cropper.CropImageActivity
import com.example.aiquestion.MainApplication
import com.example.aiquestion.feature.cropper.CropperActivity
import com.example.aiquestion.feature.spinner.SpinnerActivity
import com.example.aiquestion.feature.text.enhancer.TextEnhancerActivity
import com.example.aiquestion.feature.text.generator.TextGeneratorActivity
import com.google.firebase.datastorage.JavaDataStorage
import di.appModules
import e9.e0_2
import e9.r0_2
import e9.s0_2
import entity.ReplyResponse
import gate.AccessPrompt
import java.io.IOException
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlin.time.DurationUnit
import kotlin.time.TimeSource
import model.ResultResponse
import okhttp3.internal.cache.DiskLruCache
import presentation.ReplyViewModel
import report.ReportDialogFragment
import util.ToastUtil
import viewmodel.ResultViewModel

/**
 * Single callable that dispatches on kind, so one class serves many lambda sites; kind picks the
 * branch and target is cast to the type that branch expects. An unknown kind falls to the last
 * branch, which expects target to be an AbstractCollection.
 */
class CallbackDispatcher(@JvmField val kind: Int, @JvmField val target: Any?) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        val unit = Unit
        when (kind) {
            0 -> {
                val activity = target as CropImageActivity
                activity.g()
                return unit
            }

            1 -> {
                val app = target as MainApplication
                val koinApplication = p as r9.a_2
                val koin = koinApplication.a
                val logger = koin.w as h5.c_2
                // This check is between two constants, so the result does not depend on runtime
                // logger configuration.
                if (x9.a_2.NONE <= x9.a_2.INFO) {
                    logger.n(x9.a_2.INFO, "[init] declare Android Context")
                }
                val contextModule = y9.a_2()
                // The Android context must be declared in its own module and loaded before the app
                // modules, so definitions there can resolve the context.
                CallbackDispatcher(25, app).invoke(contextModule)
                koin.e(listOf(contextModule), true)

                val modules = appModules
                val allowOverride = koinApplication.b

                if (x9.a_2.NONE <= x9.a_2.INFO) {
                    // Loading is timed only on the logging path; the count is the size of the
                    // registry map after loading.
                    val mark = TimeSource.Monotonic.markNow()
                    koin.e(modules, allowOverride)
                    val elapsed = mark.elapsedNow()
                    // The elapsed time is converted to microseconds then divided by 1000, giving
                    // milliseconds with a fraction: 2500 µs gives 2.5 ms.
                    val count = ((koin.z as G5.e_2).x as ConcurrentHashMap<*, *>).size
                    // the INFO message is built but not logged
                    val message = "Started $count definitions in ${
                        elapsed.toDouble(DurationUnit.MICROSECONDS) / 1000.0
                    } ms"
                } else {
                    koin.e(modules, allowOverride)
                }
            }

            2 -> {
                return (target as M8.l_2).f(p as Int?)
            }

            3 -> {
                val viewModel = target as ResultViewModel
                val result = p as ResultResponse?
                when {
                    // A null response is treated as failure; failure carries no detail, only Unit.
                    result != null -> viewModel.data.value = result.content
                    else -> viewModel.failure.value = Unit
                }
            }

            4 -> {
                val fragment = target as ReportDialogFragment
                // The toast is shown only while the fragment is attached, since e() returns null
                // otherwise.
                if (fragment.e() != null) {
                    ToastUtil.show(
                        fragment.H(),
                        "Report submitted successfully"
                    )
                }
                val dialog = fragment.E0
                if (dialog is f6.e_2) {
                    // The dialog's inner field is created lazily, so it is built before it is
                    // read.
                    if (dialog.A == null) {
                        dialog.e()
                    }
                    dialog.A.d0
                }
                // Dismissal runs after the toast whether or not the toast was shown.
                fragment.Q(false, false)
            }

            5 -> {
                val serializer = target as a9.e_2
                val builder = p as c9.a_2
                c9.a_2.a(builder, "type", r0_2.b)
                c9.a_2.a(
                    builder, "value", H4_2.d(
                        "kotlinx.serialization.Polymorphic<" + (serializer.a as KClass<*>).simpleName + '>',
                        c9.j_2.b,
                        arrayOf<c9.g_2>()
                    )
                )
            }

            6 -> {
                return AmbiguousColumnResolver.c(target as kotlin.jvm.internal.x_2, p as List<*>)
            }

            7 -> {
                return CoroutinesRoom.Companion.a(target as Callable<*>, p as M0.a_2)
            }

            8 -> {
                return RoomConnectionManager.a(target as RoomConnectionManager, p as N0.a_2)
            }

            9 -> {
                return RoomDatabase.a(target as Function0<*>, p as M0.a_2)
            }

            10 -> {
                return RoomRawQuery.b(target as (Any?) -> Any?, p as M0.c_2)
            }
            11 -> {
                return RoomSQLiteQuery.a(target as RoomSQLiteQuery, p as M0.c_2)
            }

            12 -> {
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.n(
                    target as Locale,
                    p as N0.a_2
                )
            }

            13 -> {
                val activity = target as CropperActivity
                val extracted = (p as m7.d_2).b
                activity.extractedText=extracted
                // Full or limited access both open the scanned question; otherwise the attempt is
                // recorded before the access prompt is shown.
                if (activity.getDiComponent().accessChecker().isFullAccess() || activity.getDiComponent().accessChecker().isLimitedAccess()) {
                    activity.openDalbeTra()
                } else {
                    activity.getDiComponent().accessTracker().record()
                    ((activity.binding as Lazy<*>).value as AccessPrompt).show()
                }
            }

            14 -> {
                val description = target as c9.h_2
                val index = p as Int
                // Gives "name: descriptor" text for the element at index; index must be within the
                // element list.
                return description.e[index] + ": " + description.f[index].a()
            }

            15 -> {
                return JavaDataStorage.a(target as JavaDataStorage, p as Context)
            }

            16 -> {
                val descriptor = target as e0_2
                val index = p as Int
                return descriptor.e[index] + ": " + descriptor.i(index).a()
            }

            17 -> {
                val pair = target as s0_2
                val builder = p as c9.a_2
                c9.a_2.a(builder, "first", pair.a.getDescriptor())
                c9.a_2.a(builder, "second", pair.b.getDescriptor())
                c9.a_2.a(builder, "third", pair.c.getDescriptor())
            }

            18 -> {
                val activity = target as SpinnerActivity
                // Back is handled only before the reward is claimed; once claimed the press is
                // ignored.
                if (!activity.isRewardClaimed) {
                    activity.backPressed()
                }

            }

            19 -> {
                val viewModel = target as ReplyViewModel
                val result = p as ReplyResponse?
                when {
                    // Same null-means-failure rule as kind 3.
                    result != null -> viewModel.data.value = result.content
                    else -> viewModel.failure.value = Unit
                }
            }

            20 -> {
                val action = target as PendingAction
                action.invoke()
            }

            21 -> {
                return TextEnhancerActivity.handleBackPressed(target as TextEnhancerActivity, p as e.w_2)
            }

            22 -> {
                val pathResult = target as k9.u
                val path = p as k9.G_2
                return pathResult.onPathResult(path, "listRecursively")
            }

            23 -> {
                return TextGeneratorActivity.handleBackPressed(target as TextGeneratorActivity, p as e.w_2)
            }
            24->{
                val call = target as DiskLruCache
                val key = p as IOException
                return DiskLruCache.a(call, key)

            }
            25 -> {
                val androidContext = target as Context
                val declaredByDsl = p as y9.a_2
                val name = C9.a_2.e

                // An Application is registered under Application and also bound to Context, so
                // both types resolve to the same singleton; the extra key makes the Context lookup
                // find it.
                if (androidContext is Application) {
                    val definition = u9.b_2(
                        name, Application::class,
                        p9.a_2(androidContext, 0), u9.c_2.Singleton
                    )
                    val factory = w9.d_2(definition)

                    declaredByDsl.b(factory)
                    val contextClass = Context::class
                    // The secondary type is added to the definition after registration, so the map
                    // entry below is written by hand.
                    definition.e = definition.e + contextClass
                    val key = F9.a_2.a(contextClass) + "::" + name
                    declaredByDsl.c[key] = factory

                } else {
                    // A plain Context is registered only under Context.
                    val rootInstanceDefinition = w9.d_2(
                        u9.b_2(
                            name,
                            Context::class,
                            p9.a_2(androidContext, 1),
                            u9.c_2.Singleton
                        )
                    )
                    declaredByDsl.b(rootInstanceDefinition)
                }

            }

            else -> return if (p === target as AbstractCollection<*>) "(this Collection)" else p.toString()
        }
        return Unit
    }
}
