/*
 * Robolectric tests of the chat-bot tab in MainActivity against LocalAiServer. Messages are typed
 * into the fragment's binding and sent, and the tests check the fragment's message list, the
 * credit count in its preferences and the limit dialog. Each test starts its own server and writes
 * the server's base URL to app_preferences before the activity is built. After each test, the
 * server and Koin are stopped.
 */
package com.example.aiquestion

import android.Manifest
import android.content.Context
import android.os.Looper
import android.view.View
import app.ui.ChatBotFragment
import com.example.aiquestion.databinding.FragmentChatBotBNBinding
import com.example.aiquestion.feature.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.LocalAiServer
import java.time.Duration

/**
 * Chat-bot tab (issue 9): each sent message gets the stand-in's reply and costs one credit; an
 * empty message is not sent; with no credits left the limit dialog opens, and a watched rewarded
 * ad (the ads stand-in delivers the reward) adds 2 credits.
 */
@RunWith(RobolectricTestRunner::class)
class ChatBotTabTest {
    companion object {
        // RetrofitClient keeps the base URL it first read for the life of the process (the
        // sandbox), so every test of this class serves the stand-in on the same port.
        private var port = 0
    }

    /**
     * JUnit makes a new instance for each test, so this runs once per test; the first server's
     * port is stored in the companion, and each later server is started on that port.
     */
    private val server = LocalAiServer.start(port).also { port = it.port() }

    @After
    fun tearDown() {
        // Stopped after each test, so the next test can start a server on the same port.
        server.stop()
        stopKoin()
    }

    private fun idleUntil(done: () -> Boolean) {
        // 300 rounds of 50 ms of looper time plus a 10 ms sleep, about 18 seconds at most, ending
        // silently on timeout; idleUntil { false } runs the whole period, for checks that nothing
        // happens.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(10)
        }
    }

    private fun openChat(): ChatBotFragment {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
            .edit().putString("open_ai_base_url", server.baseUrl()).commit()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.binding.bottomNavigation.selectedItemId = R.id.chatbot
        idleUntil { activity.supportFragmentManager.findFragmentById(activity.binding.fragmentContainer.id) is ChatBotFragment }
        return activity.supportFragmentManager.findFragmentById(activity.binding.fragmentContainer.id) as ChatBotFragment
    }

    private fun send(fragment: ChatBotFragment, text: String) {
        val binding = fragment.binding as FragmentChatBotBNBinding
        binding.etMessage.setText(text)
        binding.btnSend.performClick()
    }

    @Test
    fun messagesGetRepliesAndSpendCredits() {
        val fragment = openChat()
        val credits = fragment.diComponent.preferences().getCredits()

        send(fragment, "What is 2 + 3?")
        // Each send adds two entries, the user's message and the reply, so the list holds 2 after
        // the first send and 4 after the second.
        idleUntil { fragment.messages.size == 2 }
        assertEquals(2, fragment.messages.size)
        assertTrue(fragment.messages[1].text, fragment.messages[1].text.contains("= 5"))
        assertEquals(credits - 1, fragment.diComponent.preferences().getCredits())

        send(fragment, "What is 6 * 7?")
        idleUntil { fragment.messages.size == 4 }
        assertTrue(fragment.messages[3].text, fragment.messages[3].text.contains("= 42"))
        assertEquals(credits - 2, fragment.diComponent.preferences().getCredits())
        // The credits label must show the same count as the preferences, two below the starting
        // value.
        assertEquals((credits - 2).toString(), (fragment.binding as FragmentChatBotBNBinding).tvCredits.text.toString())

        // An empty message is not sent.
        send(fragment, "")
        // Runs the full wait so that a send of the empty text would have time to show up in the
        // list.
        idleUntil { false }
        assertEquals(4, fragment.messages.size)
    }

    @Test
    fun noCreditsOpensTheLimitDialog() {
        val fragment = openChat()
        // With 0 credits the send opens the limit dialog and adds nothing to the message list.
        fragment.diComponent.preferences().setCredits(0)
        send(fragment, "What is 1 + 1?")
        idleUntil { false }
        assertTrue(fragment.dialog.isShowing)
        assertEquals(0, fragment.messages.size)
    }

    @Test
    fun watchedRewardedAdAddsTwoCredits() {
        val fragment = openChat()
        val prefs = fragment.diComponent.preferences()
        prefs.setCredits(0)
        // An ad count of 0 means no reward has been given yet, and the watch button is expected to
        // be enabled.
        prefs.setAdCount(0)
        send(fragment, "What is 1 + 1?")
        idleUntil { fragment.dialog.isShowing }
        assertTrue(fragment.dialog.isShowing)

        val watchAd = fragment.dialog.findViewById<View>(R.id.watchAdButton)!!
        assertTrue(watchAd.isEnabled)
        watchAd.performClick()
        // The reward arrives asynchronously; it must close the dialog, set credits and
        // remainingQuota to 2, count one watched ad and send nothing on its own.
        idleUntil { prefs.getCredits() == 2 }
        assertFalse(fragment.dialog.isShowing)
        assertEquals(2, prefs.getCredits())
        assertEquals(1, prefs.getAdCount())
        assertEquals(2, fragment.remainingQuota)
        assertEquals("2", (fragment.binding as FragmentChatBotBNBinding).tvCredits.text.toString())
        assertEquals(0, fragment.messages.size)

        // With the new credits the message goes through and costs one of them.
        send(fragment, "What is 1 + 1?")
        idleUntil { fragment.messages.size == 2 }
        // The latest toast is the failure message, so if the reply does not arrive, any error
        // toast appears in the report.
        assertEquals(ShadowToast.getTextOfLatestToast(), 2, fragment.messages.size)
        assertTrue(fragment.messages[1].text, fragment.messages[1].text.contains("= 2"))
        // Sending with 2 rewarded credits spends one of them, leaving 1.
        assertEquals(1, prefs.getCredits())
    }
}
