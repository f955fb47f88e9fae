package com.example.aiquestion

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.example.aiquestion.presentation.language.ui.SelectLanguageActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.LocalAiServer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The README's start command (`mvn -B -q test -Dtest=StartApp`): starts the app the way Android
 * does (the manifest's LAUNCHER intent) with the local AI/OCR stand-in server as its back end, lets
 * each screen run until it opens the next one, prints every activity that comes to the front and
 * saves a PNG of it under target/screens/. On the language list it picks the first language and
 * applies it, as a user would; then it starts the app a second time, which goes to the main screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val server = LocalAiServer.start(0)
    private val looper get() = shadowOf(Looper.getMainLooper())
    /**
     * Counts screens across both starts, so screenshot names stay in order and the second start
     * never overwrites the first.
     */
    private var step = 0

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Both clients are pointed at the local server before launch, so neither start needs the
        // network.
        app.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit()
            .putString("open_ai_base_url", server.baseUrl()).putString("ocr_base_url", server.baseUrl()).commit()
        println("-- first start --")
        run(app.packageManager.getLaunchIntentForPackage(app.packageName))
        println("-- second start --")
        // The second start reuses the settings left by the first, so it goes straight to the main
        // screen.
        run(app.packageManager.getLaunchIntentForPackage(app.packageName))
    }

    private fun run(launch: Intent?) {
        var intent = launch
        var screens = 0
        // At most 4 screens per start, so screens that keep opening each other cannot loop
        // forever; a null intent or one without a component ends the run.
        while (intent?.component != null && screens++ < 4) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            looper.idleFor(Duration.ofMillis(100))
            println("SCREEN ${++step}: ${type.name}")
            // %02d keeps the files sorted by step: 01-..., 02-...
            shot(activity, "%02d-%s".format(step, type.simpleName))
            // When nothing starts on its own, only the language list moves on, by a user's choice;
            // any other screen ends the run.
            intent = settle(activity) ?: (activity as? SelectLanguageActivity)?.let { chooseLanguage(it) }
        }
    }

    /** Picks the first language of the list and applies it. */
    private fun chooseLanguage(activity: SelectLanguageActivity): Intent? {
        val list = activity.binding.recyclerView
        // The list is measured and laid out by hand at 1080x1920 so its first row exists; without
        // a row the run ends here.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)?.itemView?.performClick() ?: return null
        looper.idleFor(Duration.ofMillis(200))
        activity.binding.tickImage.performClick()
        return settle(activity)
    }

    /** Runs the main looper (and waits for background work) until the activity starts another one. */
    private fun settle(activity: Activity): Intent? {
        // 60 rounds of 200 ms looper time and 20 ms real sleep give 12 s of screen time and about
        // 1.2 s for background work.
        repeat(60) {
            looper.idleFor(Duration.ofMillis(200))
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    private fun shot(activity: Activity, name: String) {
        val view = activity.window.decorView
        // A view that has not been laid out has size 0, which createBitmap rejects, hence at least
        // 1x1.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory of the test run.
        File("target/screens").mkdirs()
        FileOutputStream("target/screens/$name.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
