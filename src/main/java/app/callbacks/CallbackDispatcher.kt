package app.callbacks

import android.app.Application
import android.content.Context
import android.content.Intent
import com.example.aiquestion.feature.cropper.CropperActivity
import com.example.aiquestion.feature.spinner.SpinnerActivity
import com.example.aiquestion.presentation.inapp.ui.screen1.InAppFirstActivity
import com.google.mlkit.vision.text.Text
import di.appModules
import org.koin.core.KoinApplication
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.logger.Level
import org.koin.core.module.Module
import org.koin.dsl.bind
import kotlin.time.DurationUnit
import kotlin.time.TimeSource
import com.example.aiquestion.MainApplication
import report.ReportBottomSheet
import util.ToastUtil

/**
 * Single callable that dispatches on kind, so one class serves many lambda sites; kind picks the
 * branch and target is cast to the type that branch expects. An unknown kind does nothing.
 */
class CallbackDispatcher(@JvmField val kind: Int, @JvmField val target: Any?) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        when (kind) {
            1 -> {
                val app = target as MainApplication
                val koinApplication = p as KoinApplication
                val koin = koinApplication.koin
                val logger = koin.logger
                // This check is between two constants, so the result does not depend on runtime
                // logger configuration.
                if (Level.NONE <= Level.INFO) {
                    logger.log(Level.INFO, "[init] declare Android Context")
                }
                val contextModule = Module()
                // The Android context must be declared in its own module and loaded before the app
                // modules, so definitions there can resolve the context.
                CallbackDispatcher(25, app).invoke(contextModule)
                koin.loadModules(listOf(contextModule), true)

                val modules = appModules
                val allowOverride = true

                if (Level.NONE <= Level.INFO) {
                    // Loading is timed only on the logging path; the count is the size of the
                    // registry map after loading.
                    val mark = TimeSource.Monotonic.markNow()
                    koin.loadModules(modules, allowOverride)
                    val elapsed = mark.elapsedNow()
                    // The elapsed time is converted to microseconds then divided by 1000, giving
                    // milliseconds with a fraction: 2500 µs gives 2.5 ms.
                    @OptIn(KoinInternalApi::class) val count = koin.instanceRegistry.size()
                    val message = "Started $count definitions in ${
                        elapsed.toDouble(DurationUnit.MICROSECONDS) / 1000.0
                    } ms"
                    logger.log(Level.INFO, message)
                } else {
                    koin.loadModules(modules, allowOverride)
                }
            }

            4 -> {
                val fragment = target as ReportBottomSheet
                // The toast is shown only while the fragment is attached.
                if (fragment.activity != null) {
                    ToastUtil.show(
                        fragment.requireContext(),
                        "Report submitted successfully"
                    )
                }
                // Dismissal runs after the toast whether or not the toast was shown.
                fragment.dismiss()
            }

            13 -> {
                val activity = target as CropperActivity
                val extracted = (p as Text).text
                activity.extractedText=extracted
                // Premium users and free users with attempts left open the scanned question;
                // otherwise the paywall is shown.
                val preferences = activity.diComponent.preferences()
                if (preferences.isPremium() || activity.diComponent.remoteConfig().getAttemptCounter() > 0) {
                    activity.openDalbeTra()
                } else {
                    activity.startActivity(Intent(activity, InAppFirstActivity::class.java))
                }
            }

            18 -> {
                val activity = target as SpinnerActivity
                // Back is handled only before the reward is claimed; once claimed the press is
                // ignored.
                if (!activity.isRewardClaimed) {
                    activity.backPressed()
                }

            }

            25 -> {
                val androidContext = target as Context
                val module = p as Module

                // An Application is registered under Application and also bound to Context, so
                // both types resolve to the same singleton.
                if (androidContext is Application) {
                    module.single<Application> { androidContext } bind Context::class
                } else {
                    // A plain Context is registered only under Context.
                    module.single<Context> { androidContext }
                }

            }

            else -> {}
        }
        return Unit
    }
}
