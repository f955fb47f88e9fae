/*
 * Points the AI server address at a local port that was just opened and closed again, so a
 * connection there is expected to be refused, then checks how two screens handle the failed
 * request. The @Before step writes the setting before any activity is built. Each test drives its
 * screen until a sign of failure appears, then asserts that the loading view is gone and the error
 * is shown. Koin is stopped after each test so the next one starts its own graph.
 */
package com.example.aiquestion

import android.content.Context
import android.content.Intent
import android.view.View
import com.example.aiquestion.feature.text.result.TextGeneratorResultActivity
import com.example.aiquestion.presentation.dalbeTra.DalbeTraActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket

/**
 * A request to the AI server that fails (nothing listens at the address the setting names): the
 * answer screen and the writing result screen end their loading views and say so.
 */
@RunWith(RobolectricTestRunner::class)
class FailedRequestTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun pointAtAClosedPort() {
        // Binding port 0 lets the system pick a free port, and use closes the socket at once, so
        // the number is known but nothing listens on it.
        val port = ServerSocket(0).use { it.localPort }
        // Both values go through commit, which writes synchronously, so they are stored before the
        // activity reads them.
        app.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit()
            .putString("open_ai_base_url", "http://127.0.0.1:$port/").putInt("ATTEMPT_COUNTER", 3).commit()
        connectNetwork()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun answerScreenShowsTheErrorAndHidesItsLoadingView() {
        val intent = Intent(app, DalbeTraActivity::class.java).putExtra("captured_texts", "What is 2 + 2?")
        val activity = Robolectric.buildActivity(DalbeTraActivity::class.java, intent).setup().get()
        activity.binding.getAnswerRl.performClick()
        // Runs the main looper until the error view appears; the assertions below then check the
        // final state.
        idleUntil { activity.binding.errorView.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.binding.errorView.visibility)
        assertEquals(View.GONE, activity.binding.loadingView.visibility)
        // The toast text is also the assertion message, so a failure shows what was actually
        // displayed.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Error: "))
    }

    @Test
    fun writingResultHidesItsLoadingIndicator() {
        val intent = Intent(app, TextGeneratorResultActivity::class.java)
            .putExtra("userText", "Rain").putExtra("tone", "Formal")
        val result = Robolectric.buildActivity(TextGeneratorResultActivity::class.java, intent).setup().get()
        // There is no click here: the result screen sends its request while being built, so
        // waiting for any toast is enough.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, result.binding.loadingIndicator.visibility)
    }
}
