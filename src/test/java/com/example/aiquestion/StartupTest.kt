package com.example.aiquestion

import android.content.Context
import android.content.Intent
import android.os.Looper
import com.example.aiquestion.presentation.language.ui.SelectLanguageActivity
import com.example.aiquestion.presentation.main.MainActivity
import com.example.aiquestion.presentation.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.koin.core.context.stopKoin
import java.time.Duration

/**
 * Start-up (issue 3): the launcher splash fetches remote config, runs its ad step and then opens
 * language selection on the first run, or the main screen once the language is set.
 */
@RunWith(RobolectricTestRunner::class)
class StartupTest {

    /** Koin is process-wide; each test's application starts its own. */
    @After
    fun stopDi() = stopKoin()

    /**
     * Checks that the launcher intent names the splash, then runs the main looper in 200 ms steps,
     * at most 100 times (20 s of looper time), until the splash starts another screen. The 10 ms
     * sleeps let work on other threads go on between steps. Fails when no screen is started.
     */
    private fun runSplash(): Intent {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        repeat(100) {
            looper.idleFor(Duration.ofMillis(200))
            shadowOf(splash).nextStartedActivity?.let {
                // Reads as: the splash must already be finishing once it has handed over.
                assertFalse(splash.isFinishing.not())
                return it
            }
            Thread.sleep(10)
        }
        throw AssertionError("the splash opened no screen")
    }

    @Test
    fun firstRunOpensLanguageSelection() {
        val next = runSplash()
        assertEquals(SelectLanguageActivity::class.java.name, next.component!!.className)
        // The default is true, so a missing extra fails this check just as a true one does.
        assertEquals(false, next.getBooleanExtra("isFromSetting", true))
    }

    @Test
    fun withLanguageSetOpensMainScreen() {
        val prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("MySharedPrefAiTutor", Context.MODE_PRIVATE)
        // What language selection stores on its way to the main screen (PreferenceStorage.updateLaunchState).
        prefs.edit().putInt("launchState", 1).commit()
        val next = runSplash()
        assertEquals(MainActivity::class.java.name, next.component!!.className)
    }
}
