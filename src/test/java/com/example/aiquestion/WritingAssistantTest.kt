/*
 * Robolectric tests of the writing-assistant screens (generator, enhancer, their result screen and
 * the hub that opens them) run against a local HTTP server held in the companion object. setUp
 * points the app's OpenAI base URL at that server and reports a validated network before any
 * screen is built. Each test fills inputs, picks spinner entries with select() and taps a button.
 * resultOf() then builds the result screen from the started intent and waits for the reply;
 * likes() and bookmarkRows() read back the Firebase Realtime Database counter and the Room rows.
 */
package com.example.aiquestion

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.Spinner
import app.billing.LoadingAdDialogFragment
import app.english.EnglishAdLoadCallback
import com.example.aiquestion.data.dataBaseRoom.AppDatabase
import com.example.aiquestion.feature.text.generator.TextGeneratorActivity
import com.example.aiquestion.feature.text.result.TextGeneratorResultActivity
import com.example.aiquestion.presentation.assistant.writing.EnglishActivity
import com.example.aiquestion.presentation.inapp.ui.screen1.InAppFirstActivity
import com.example.aiquestion.presentation.text.enhancer.TextEnhancerActivity
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import standin.LocalAiServer
import java.time.Duration

/**
 * The writing assistant (issue 11): the hub picks generator or enhancer, each sends its text to
 * the OpenAI stand-in and the result screen shows the reply, likes it (Realtime Database
 * stand-in counter) and bookmarks it (Room); the input rules and the limit dialog.
 */
@RunWith(RobolectricTestRunner::class)
class WritingAssistantTest {
    /**
     * Created once when the class loads and stopped by stopServer after all tests have run;
     * baseUrl() supplies the address that each test writes into preferences.
     */
    companion object {
        // One server for the class: RetrofitClient keeps the base URL it first read for the process.
        private val server = LocalAiServer.start(0)

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val appPrefs get() = app.getSharedPreferences("MySharedPrefAiTutor", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        // Written before any screen is built, so the app's network client is created with this
        // server's address.
        app.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
            .edit().putString("open_ai_base_url", server.baseUrl()).commit()
        connectNetwork()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Picks the first adapter position whose item text equals text. first() throws
     * NoSuchElementException when nothing matches, which fails the test, and idle() lets the
     * selection listener run.
     */
    private fun select(spinner: Spinner, text: String) {
        val position = (0 until spinner.adapter.count).first { spinner.adapter.getItem(it).toString() == text }
        spinner.setSelection(position)
        idle()
    }

    /** The result screen started by [from], run until the stand-in's reply is shown. */
    private fun resultOf(from: android.app.Activity): TextGeneratorResultActivity {
        // Consumes the source screen's next recorded start, so a second call would see a later
        // intent; the result screen is built with that intent and its extras.
        val next = shadowOf(from).nextStartedActivity
        assertEquals(TextGeneratorResultActivity::class.java.name, next.component!!.className)
        val result = Robolectric.buildActivity(TextGeneratorResultActivity::class.java, next).setup().get()
        // idleUntil gives up silently after 300 rounds, so a missing reply shows up as a failed
        // assertion in the caller.
        idleUntil { result.binding.responseTextView.text.isNotEmpty() }
        return result
    }

    private fun likes(): Long? {
        var value: Long? = null
        // get() completes asynchronously: the listener stores the value, and 100 ms of looper time
        // lets it run. The method returns null when the node holds nothing or the callback has not
        // run yet.
        FirebaseDatabase.getInstance().getReference("likeDislikeCounter/likes").get()
            .addOnSuccessListener { value = it.getValue(Long::class.java) }
        idle()
        return value
    }

    /**
     * Runs on the IO dispatcher because Room by default refuses database access on the main
     * thread. The raw query reads the three columns each bookmark row holds, and use closes the
     * cursor.
     */
    private fun bookmarkRows(): List<List<String>> = runBlocking(Dispatchers.IO) {
        val db = GlobalContext.get().get<AppDatabase>()
        db.openHelper.readableDatabase.query("SELECT question, answer, partOfModule FROM bookmarks").use { c ->
            val rows = mutableListOf<List<String>>()
            while (c.moveToNext()) rows += listOf(c.getString(0), c.getString(1), c.getString(2))
            rows
        }
    }

    @Test
    fun generatedTextOnATopicIsShownAndSpendsOneCredit() {
        val generator = Robolectric.buildActivity(TextGeneratorActivity::class.java).setup().get()
        generator.binding.userInput.setText("Climate change in cities")
        select(generator.binding.toneSpinner, "Formal")
        generator.binding.getAnswerButton.performClick()

        val result = resultOf(generator)
        assertEquals("Climate change in cities", result.binding.userTextView.text.toString())
        assertEquals("Formal", result.binding.toneTextView.text.toString())
        val text = result.binding.responseTextView.text.toString()
        assertTrue(text, text.startsWith("This note considers Climate change in cities."))
        assertTrue(text, text.contains("climate, change and cities"))
        assertEquals(View.GONE, result.binding.loadingIndicator.visibility)
        // Four credits left after one request, with -1 standing for a missing value, shows that
        // one credit was taken and the new count was stored.
        assertEquals(4, appPrefs.getInt("credits", -1))
    }

    @Test
    fun enhancedTextIsShownLikedAndBookmarked() {
        val enhancer = Robolectric.buildActivity(TextEnhancerActivity::class.java).setup().get()
        enhancer.binding.enhancerInput.setText("i think this app is great . it helps me learn")
        // The counter shows input length over the limit: the text is 45 characters long, so it
        // reads 45 / 500.
        assertEquals("45 / 500", enhancer.binding.counterText.text.toString())
        select(enhancer.binding.toneSpinner, "Formal")
        select(enhancer.binding.conciseSpinner, "No")
        enhancer.binding.btnGenerateAnswer.performClick()

        val result = resultOf(enhancer)
        val text = result.binding.responseTextView.text.toString()
        assertEquals("I think this app is great. It helps me learn.", text)

        // Like: the vote is sent as one transaction when the screen is left.
        val before = likes() ?: 0L
        result.binding.thumbUpButton.performClick()
        result.binding.thumbUpButton.performClick()
        assertEquals(before, likes() ?: 0L)

        // Bookmark: one row holding the user's text and the reply.
        result.binding.bookmarkButton.performClick()
        idleUntil { bookmarkRows().isNotEmpty() }
        assertEquals(
            listOf(listOf("i think this app is great . it helps me learn", text, "TextGeneratorResult")),
            bookmarkRows()
        )

        result.binding.backImage.performClick()
        // Leaving adds exactly one like, even though the button was tapped twice.
        assertEquals(before + 1, likes())
        // Back from the result screen opens the enhancer in the feature package, not the
        // presentation one the test started from.
        assertEquals(
            com.example.aiquestion.feature.text.enhancer.TextEnhancerActivity::class.java.name,
            shadowOf(result).nextStartedActivity.component!!.className
        )
    }

    @Test
    fun generatorRefusesAnEmptyTopicOrNoToneAndStopsAtZeroCredits() {
        val generator = Robolectric.buildActivity(TextGeneratorActivity::class.java).setup().get()
        select(generator.binding.toneSpinner, "Formal")
        generator.binding.getAnswerButton.performClick()
        assertEquals("Please Write Something", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(generator).nextStartedActivity)

        // With a topic but the spinner back on its R.string.tone placeholder entry, only the tone
        // rule can refuse.
        generator.binding.userInput.setText("Rain")
        select(generator.binding.toneSpinner, generator.getString(R.string.tone))
        generator.binding.getAnswerButton.performClick()
        assertEquals("Please select a tone first", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(generator).nextStartedActivity)

        // Credits drop to 0 only after the topic and tone are valid, so the credit check is the
        // one that stops the request and shows the limit dialog.
        appPrefs.edit().putInt("credits", 0).commit()
        select(generator.binding.toneSpinner, "Friendly")
        generator.binding.getAnswerButton.performClick()
        assertNull(shadowOf(generator).nextStartedActivity)
        val dialog = ShadowDialog.getLatestDialog()!!
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.premiumButton)!!.performClick()
        assertEquals(InAppFirstActivity::class.java.name, shadowOf(generator).nextStartedActivity.component!!.className)
    }

    /** Opens a screen's limit dialog during the rewarded cooldown; its countdown stops with the screen. */
    private fun assertCountdownEndsWith(screen: ActivityController<out android.app.Activity>, openLimitDialog: () -> Unit) {
        openLimitDialog()
        val watch = ShadowDialog.getLatestDialog()!!.findViewById<TextView>(R.id.watchAdButton)!!
        idle(1000)
        val shown = watch.text.toString()
        // REWARDED_WATCH_TIME was set to now, so after 1 s a 24 h wait reads 23:59:59 or 23:59:58;
        // the check accepts 23:59:50 through 23:59:59.
        assertTrue(shown, shown.startsWith("Next Ad In: 23:59:5"))
        // Pause, stop and destroy run in lifecycle order. Text that stays the same for 3 more
        // seconds shows that the dialog's timer stopped with its screen.
        screen.pause().stop().destroy()
        idle(3000)
        assertEquals(shown, watch.text.toString())
    }

    @Test
    fun limitDialogCountdownsEndWithTheirScreens() {
        appPrefs.edit().putInt("credits", 0).commit()
        // The rewarded use time is kept in the app_preferences file here, not in the file that
        // holds credits.
        app.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit()
            .putLong("REWARDED_WATCH_TIME", System.currentTimeMillis()).commit()
        // Controllers are kept so the helper can destroy each screen; the three screens run one
        // after another, each with its own latest dialog.
        val generator = Robolectric.buildActivity(TextGeneratorActivity::class.java).setup()
        assertCountdownEndsWith(generator) {
            generator.get().binding.userInput.setText("Rain")
            select(generator.get().binding.toneSpinner, "Formal")
            generator.get().binding.getAnswerButton.performClick()
        }
        val enhancer = Robolectric.buildActivity(TextEnhancerActivity::class.java).setup()
        assertCountdownEndsWith(enhancer) {
            enhancer.get().binding.enhancerInput.setText("Rain")
            select(enhancer.get().binding.toneSpinner, "Formal")
            enhancer.get().binding.btnGenerateAnswer.performClick()
        }
        val featureEnhancer = Robolectric.buildActivity(com.example.aiquestion.feature.text.enhancer.TextEnhancerActivity::class.java).setup()
        assertCountdownEndsWith(featureEnhancer) {
            featureEnhancer.get().binding.enhancerInput.setText("Rain")
            select(featureEnhancer.get().binding.toneSpinner, "Formal")
            featureEnhancer.get().binding.btnGenerateAnswer.performClick()
        }
    }

    @Test
    fun hubShowsAnInterstitialEverySecondUseThenOpensTheChosenScreen() {
        val hub = Robolectric.buildActivity(EnglishActivity::class.java).setup().get()
        // First use: the stored counter (default 1) becomes 2, so an interstitial is loaded behind
        // the loading dialog, and the generator opens when it closes.
        hub.binding.generateButton.performClick()
        // Commits the fragment transaction at once, so the dialog can be found by its tag without
        // idling first.
        hub.supportFragmentManager.executePendingTransactions()
        assertNotNull(hub.supportFragmentManager.findFragmentByTag("LoadingAdDialog"))
        idleUntil { hub.supportFragmentManager.findFragmentByTag("LoadingAdDialog") == null }
        assertEquals(TextGeneratorActivity::class.java.name, shadowOf(hub).nextStartedActivity.component!!.className)

        // Second use goes straight on, to the enhancer.
        idle(1500)
        hub.binding.enhanceButton.performClick()
        idle()
        assertNull(hub.supportFragmentManager.findFragmentByTag("LoadingAdDialog"))
        assertEquals(TextEnhancerActivity::class.java.name, shadowOf(hub).nextStartedActivity.component!!.className)
    }

    @Test
    fun hubGoesOnWhenTheInterstitialFailsToLoad() {
        val hub = Robolectric.buildActivity(EnglishActivity::class.java).setup().get()
        // Set by hand because no button was tapped; the test then expects the generator, the
        // screen this mode stands for.
        hub.generatorMode = true
        // The loading dialog is shown directly under the tag the hub uses, so the failure callback
        // has a dialog to dismiss.
        LoadingAdDialogFragment().show(hub.supportFragmentManager, "LoadingAdDialog")
        idle()
        // Error code 3 is the ads SDK's no-fill code. The callback is given the hub itself, and
        // after the failure the dialog must be gone and the generator started.
        EnglishAdLoadCallback(hub).onAdFailedToLoad(LoadAdError(3, "No fill.", "com.google.android.gms.ads"))
        idle()
        assertNull(hub.supportFragmentManager.findFragmentByTag("LoadingAdDialog"))
        assertEquals(TextGeneratorActivity::class.java.name, shadowOf(hub).nextStartedActivity.component!!.className)
    }
}
