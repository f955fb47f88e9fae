/*
 * Robolectric tests of DalbeTraActivity, the screen that sends a question to LocalAiServer and
 * shows its answer. Each test opens the activity with the question text as the captured_texts
 * extra and sets the attempt counter in the app_preferences file. The tests then drive the screen
 * through its binding. The server is started once for the class, and before each test its base URL
 * is written into the same preferences so the activity reads it. The global Koin context is
 * stopped after every test, so each test's activity build begins without the previous one.
 */
package com.example.aiquestion

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.example.aiquestion.data.dataBaseRoom.AppDatabase
import com.example.aiquestion.presentation.dalbeTra.DalbeTraActivity
import com.example.aiquestion.presentation.inapp.ui.screen1.InAppFirstActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.LocalAiServer
import java.time.Duration

/**
 * The answer screen (issue 5): a typed or scanned question is sent to the OpenAI stand-in and its
 * computed answer shown; attempts, the limit dialog, the no-question path and the bookmark.
 */
@RunWith(RobolectricTestRunner::class)
class AnswerScreenTest {
    companion object {
        // One server for the class: RetrofitClient keeps the base URL it first read for the process.
        private val server = LocalAiServer.start(0)

        /**
         * Runs once after all tests of the class have finished, after the last tearDown.
         */
        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val adPrefs get() = app.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    @Before
    fun pointAtTheStandIn() {
        // commit() writes synchronously, so the base URL is stored before any test builds the
        // activity.
        adPrefs.edit().putString("open_ai_base_url", server.baseUrl()).commit()
    }

    @After
    fun tearDown() {
        // Clears the global Koin context after each test, so the next test's application does not
        // find one already started.
        stopKoin()
    }

    /**
     * Built through setup(), so the activity is created, started and resumed before the test
     * touches its views; "Write Something..." selects the typed path, any other text the scanned
     * one.
     */
    private fun open(capturedText: String): DalbeTraActivity {
        val intent = Intent(app, DalbeTraActivity::class.java).putExtra("captured_texts", capturedText)
        return Robolectric.buildActivity(DalbeTraActivity::class.java, intent).setup().get()
    }

    /** The rows of the `bookmarks` table, read from the app's database (Koin) off the main thread. */
    private fun bookmarkRows(): List<List<String>> = runBlocking(Dispatchers.IO) {
        val db = GlobalContext.get().get<AppDatabase>()
        // Queries the table with raw SQL through Room's open helper, so the check does not depend
        // on the DAO; use closes the cursor.
        db.openHelper.readableDatabase.query("SELECT question, answer, partOfModule FROM bookmarks").use { c ->
            val rows = mutableListOf<List<String>>()
            // Each row becomes question, answer and partOfModule in the query's column order,
            // which the destructuring in the bookmark test relies on.
            while (c.moveToNext()) rows += listOf(c.getString(0), c.getString(1), c.getString(2))
            rows
        }
    }

    @Test
    fun typedQuestionGetsTheStandInAnswerAndSpendsOneAttempt() {
        connectNetwork()
        // Starts with 3 attempts, so one answered question must leave 2.
        adPrefs.edit().putInt("ATTEMPT_COUNTER", 3).commit()
        val activity = open("Write Something...")
        // The manual-entry session: an empty editable field, Get Answer hidden until text is typed.
        assertTrue(activity.binding.questionEditText.isEnabled)
        assertEquals(View.GONE, activity.binding.getAnswerRl.visibility)
        activity.binding.questionEditText.setText("What is 12 + 30?")
        // The button appears only after the text change has been handled, so the looper is run
        // until it shows.
        idleUntil { activity.binding.getAnswerRl.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.binding.getAnswerRl.visibility)

        activity.binding.getAnswerRl.performClick()
        idleUntil { activity.binding.responseText.text.isNotEmpty() }
        // The server computes 12 + 30 = 42, and the screen formats the result as a "Q:" line, an
        // "A:" line and a blank line.
        assertEquals("Q: What is 12 + 30?\nA: 42\n\n", activity.binding.responseText.text.toString())
        assertEquals(View.GONE, activity.binding.loadingView.visibility)
        assertEquals(View.VISIBLE, activity.binding.answerLayout.visibility)
        assertEquals(View.GONE, activity.binding.getAnswerRl.visibility)
        // The attempt is spent only on an answered question, so the stored counter drops from 3 to
        // 2.
        assertEquals(2, adPrefs.getInt("ATTEMPT_COUNTER", -1))
    }

    @Test
    fun scannedQuestionIsAnsweredAndItsBookmarkIsARowOncePerScreen() {
        connectNetwork()
        val activity = open("Calculate 7 * (2 + 4)")
        // Scanned text is shown read-only with Get Answer ready.
        assertFalse(activity.binding.questionEditText.isEnabled)
        assertEquals(View.VISIBLE, activity.binding.getAnswerRl.visibility)
        activity.binding.getAnswerRl.performClick()
        idleUntil { activity.binding.responseText.text.isNotEmpty() }
        assertEquals("Q: Calculate 7 * (2 + 4)\nA: 42\n\n", activity.binding.responseText.text.toString())

        activity.binding.bookmarkImage.performClick()
        // The insert finishes off the main thread, so the test polls the table until the row
        // appears.
        idleUntil { bookmarkRows().isNotEmpty() }
        val rows = bookmarkRows()
        assertEquals(1, rows.size)
        val (question, answer, module) = rows[0]
        // The saved answer holds the numbered question, then the answer line and an explanation
        // line; the question column holds the same text.
        assertTrue(answer, answer.startsWith("question 1: Calculate 7 * (2 + 4)\nanswer: 42\nexplanation:"))
        assertEquals(answer, question)
        assertEquals("Scanner Question", module)

        // A second tap on the same screen saves nothing more.
        activity.binding.bookmarkImage.performClick()
        assertEquals("Bookmark already saved!", ShadowToast.getTextOfLatestToast())
        // The second tap only shows a toast; the idle time and the sleep give any stray background
        // insert time to land before the rows are counted again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        Thread.sleep(200)
        assertEquals(1, bookmarkRows().size)
    }

    @Test
    fun zeroAttemptsShowTheLimitDialogAndSendNothing() {
        connectNetwork()
        // With 0 attempts the tap opens the limit dialog instead of sending, so no answer text
        // appears and the counter stays at 0.
        adPrefs.edit().putInt("ATTEMPT_COUNTER", 0).commit()
        val activity = open("What is 2 + 2?")
        activity.binding.getAnswerRl.performClick()
        idleUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog()!!
        assertTrue(dialog.isShowing)
        // Never rewarded before: the watch button is enabled and labelled.
        val watch = dialog.findViewById<TextView>(R.id.watchAdButton)!!
        assertTrue(watch.isEnabled)
        assertEquals(activity.getString(R.string.watch), watch.text.toString())
        assertEquals(View.GONE, activity.binding.loadingView.visibility)
        assertEquals("", activity.binding.responseText.text.toString())
        assertEquals(0, adPrefs.getInt("ATTEMPT_COUNTER", -1))

        // Go premium: the dialog closes and the paywall opens.
        dialog.findViewById<View>(R.id.premiumButton)!!.performClick()
        assertFalse(dialog.isShowing)
        // The premium button closes the dialog and starts InAppFirstActivity, read from the
        // shadow's queue of started activities.
        assertEquals(InAppFirstActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun watchingTheAdOfflineClosesTheLoadingDialog() {
        connectNetwork()
        adPrefs.edit().putInt("ATTEMPT_COUNTER", 0).commit()
        val activity = open("What is 2 + 2?")
        activity.binding.getAnswerRl.performClick()
        idleUntil { ShadowDialog.getLatestDialog() != null }
        val limit = ShadowDialog.getLatestDialog()!!
        // The connection drops before the ad is asked for.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)!!).setActiveNetworkInfo(null)
        limit.findViewById<View>(R.id.watchAdButton)!!.performClick()
        // Runs the queued main-thread work of the click, so the dialog states and the toast are
        // settled before they are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(limit.isShowing)
        // Going offline before the ad request must close both the limit dialog and the progress
        // dialog and show the unavailable toast.
        assertFalse(activity.progressDialog.isShowing)
        assertEquals("Ad not available at the moment. Please try again later.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun textWithNoQuestionEndsOnTheNoQuestionPathWithoutSpendingAnAttempt() {
        connectNetwork()
        adPrefs.edit().putInt("ATTEMPT_COUNTER", 3).commit()
        val activity = open("The sky is blue today.")
        activity.binding.getAnswerRl.performClick()
        idleUntil { activity.binding.responseText.text.isNotEmpty() }
        assertEquals("No question has been asked.", activity.binding.responseText.text.toString())
        assertEquals(View.GONE, activity.binding.getAnswerRl.visibility)
        assertEquals(View.GONE, activity.binding.editIcon.visibility)
        assertFalse(activity.binding.questionEditText.isEnabled)
        // Text with no question must not cost an attempt: the stored counter and the activity's
        // attempts field both stay at 3.
        assertEquals(3, adPrefs.getInt("ATTEMPT_COUNTER", -1))
        assertEquals(3, activity.attempts)
    }

    @Test
    fun unvalidatedNetworkCountsAsOffline() {
        // A network that is present but not validated must be treated as offline: a toast shows,
        // nothing is sent, no dialog opens and no attempt is spent.
        connectNetwork(validated = false)
        adPrefs.edit().putInt("ATTEMPT_COUNTER", 3).commit()
        val activity = open("What is 2 + 2?")
        activity.binding.getAnswerRl.performClick()
        // A fixed idle time rather than polling, since the test checks that nothing arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals("No internet connection!", ShadowToast.getTextOfLatestToast())
        assertEquals("", activity.binding.responseText.text.toString())
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(3, adPrefs.getInt("ATTEMPT_COUNTER", -1))
    }
}
