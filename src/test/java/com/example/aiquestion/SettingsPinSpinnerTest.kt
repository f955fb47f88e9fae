/*
 * Robolectric tests that build the settings, PIN and spin screens, tap their views through each
 * activity's view binding, and check the results: the next intent the activity started, the latest
 * toast, flags in shared preferences, and the text and enabled state of views. Most settings
 * checks use settings(), which brings a SettingActivity to the resumed state, and started(), which
 * runs the main looper and takes one recorded intent off the activity's queue. The spin-screen
 * tests first write a use time of now into preferences, so a cooldown is already running when the
 * screen opens.
 */
package com.example.aiquestion

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.widget.TextView
import com.example.aiquestion.feature.spinner.SpinnerActivity
import com.example.aiquestion.presentation.password.PasswordActivity
import com.example.aiquestion.presentation.setting.SettingActivity
import com.example.aiquestion.presentation.tutorial.TutorialActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import com.example.aiquestion.feature.language.ui.SelectLanguageActivity as SettingsLanguageActivity

/**
 * Issue 12: each settings row does its own action, the PIN screen refuses (the native check is a
 * purchase check and its stand-in always refuses), and the spin screen started from chat shows its cooldown and closes on back.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsPinSpinnerTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The preferences file the tests read and seed: the PIN purchase flag is read from it, and the
     * spin and rewarded use times are written into it before a screen is built.
     */
    private val prefs get() = app.getSharedPreferences("MySharedPrefAiTutor", Context.MODE_PRIVATE)

    /**
     * Koin's context is global to the JVM, so it is stopped after each test to let the next test's
     * application start a new one.
     */
    @After
    fun stopDi() = stopKoin()

    private fun settings(): SettingActivity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    /**
     * Runs 200 ms of main-looper time so work a click posts can run, then pops the next recorded
     * start. Each call consumes one intent, so successive calls see successive screens, and the !!
     * fails the test when nothing was started.
     */
    private fun started(activity: SettingActivity): Intent {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        return shadowOf(activity).nextStartedActivity!!
    }

    @Test
    fun rowsOpenTheirOwnScreens() {
        var activity = settings()
        activity.binding.tutorialCard.performClick()
        assertEquals(TutorialActivity::class.java.name, started(activity).component!!.className)

        activity.binding.languageCard.performClick()
        val language = started(activity)
        assertEquals(SettingsLanguageActivity::class.java.name, language.component!!.className)
        // The default passed here is false, so this passes only when the extra is present and
        // true.
        assertTrue(language.getBooleanExtra("isFromSetting", false))

        activity.binding.passwordCard.performClick()
        assertEquals(PasswordActivity::class.java.name, started(activity).component!!.className)

        activity.binding.backButton.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun rowsOpenLinksShareAndMail() {
        val activity = settings()
        activity.binding.privacyPolicyCard.performClick()
        var intent = started(activity)
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://policy.example/privacy", intent.dataString)

        activity.binding.termsCard.performClick()
        intent = started(activity)
        assertEquals("https://policy.example/terms", intent.dataString)

        activity.binding.shareCard.performClick()
        intent = started(activity)
        assertEquals(Intent.ACTION_SEND, intent.action)
        // Only the tail of the share text is checked: it must end with the app's own package name
        // as the id parameter.
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=" + app.packageName))

        activity.binding.feedbackCard.performClick()
        intent = started(activity)
        assertEquals(Intent.ACTION_CHOOSER, intent.action)
        @Suppress("DEPRECATION")
        val mail = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals(app.getString(R.string.email_address), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        assertEquals(app.getString(R.string.is_this_working), mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("com.google.android.gm", mail.`package`)
    }

    @Test
    fun shareWithNoAppThatTakesTextFallsBackToTheSystemChooser() {
        val activity = settings()
        // As on a device: the system chooser always resolves, no app takes a plain-text share.
        val chooser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "android"; name = "ChooserActivity" } }
        // Only the chooser action resolves. With checkActivities(true), Robolectric throws
        // ActivityNotFoundException for any start that resolves to nothing, so a bare ACTION_SEND
        // share cannot start.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_CHOOSER), chooser)
        shadowOf(app).checkActivities(true)
        activity.binding.shareCard.performClick()
        // Drains every recorded start until the queue returns null. Only the last one is checked,
        // so the test does not depend on anything recorded before the fallback.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        val share = started.last()
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        @Suppress("DEPRECATION")
        assertEquals(Intent.ACTION_SEND, share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertTrue(activity.binding.shareCard.isEnabled)
    }

    @Test
    fun rateRowRunsTheReviewFlowOrOpensTheStorePage() {
        val activity = settings()
        activity.binding.rateCard.performClick()
        var opened: Intent? = null
        // Up to 50 rounds of 100 ms of looper time plus a 10 ms real sleep, which lets background
        // work run for up to 5 s of looper time; the ?: keeps the first intent seen.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            opened = opened ?: shadowOf(activity).nextStartedActivity
            Thread.sleep(10)
        }
        // Without the Play Store the review request fails and the store page opens instead.
        assertEquals(Intent.ACTION_VIEW, opened!!.action)
        assertTrue(opened!!.dataString!!.startsWith("https://play.google.com/store/apps/details?id="))
    }

    @Test
    fun rateRowOpensTheStorePageOnceTheReviewWasAsked() {
        // After the review flow has run once (the ShareRequestPreference share-request switch is off) the link opens directly.
        setting.ui.ShareRequestPreference.getDefaultPreference(app)!!.storeShowShareRequest(app, false)
        val activity = settings()
        activity.binding.rateCard.performClick()
        val opened = started(activity)
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(setting.ui.Review.getReviewSettings()!!.actionLink, opened.dataString)
    }

    @Test
    fun aPinIsRefusedAndTheUserStaysFree() {
        val activity = Robolectric.buildActivity(PasswordActivity::class.java).setup().get()
        // Three PINs, two of four digits and one of six, go through the same screen in turn.
        // Because the screen is never left, each later PIN also shows that the previous refusal
        // kept it open.
        for (pin in listOf("1234", "0000", "123456")) {
            activity.binding.passEditText.setText(pin)
            activity.binding.submitButton.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(app.getString(R.string.Invalid_passcode), ShadowToast.getTextOfLatestToast())
            assertFalse(prefs.getBoolean("isAppPurchasedByPin", false))
            // Premium is checked through both the raw preference and the preferences object in the
            // activity's DI component, so neither path may report a purchase.
            assertFalse(activity.diComponent.preferences().isPremium())
            // The user stays on the PIN screen: the main screen is not opened.
            assertNull(shadowOf(activity).nextStartedActivity)
            assertFalse(activity.isFinishing)
        }
    }

    @Test
    fun spinScreenFromChatShowsCooldownAndBackCloses() {
        // A use time of now means the cooldown has just begun, so the button text must be a
        // running HH:MM:SS countdown and not 00:00:00.
        prefs.edit().putLong("SPINNER_USE_TIME", System.currentTimeMillis()).commit()
        val intent = Intent(app, SpinnerActivity::class.java).putExtra("from", "chatbot")
        val activity = Robolectric.buildActivity(SpinnerActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(activity.binding.spinButton.isEnabled)
        assertTrue(activity.binding.spinButtonText.text.matches(Regex("\\d\\d:\\d\\d:\\d\\d")))
        assertNotEquals("00:00:00", activity.binding.spinButtonText.text.toString())
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        // From chat, back just closes: no other screen (paywall or main) is started.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** Both spin screens: once the screen is closed, its two cooldowns no longer touch its labels. */
    @Test
    fun spinCooldownsEndWithTheirScreens() {
        val now = System.currentTimeMillis()
        // The spin and rewarded use times are set to the same instant, so all four labels start
        // one full cooldown from now.
        prefs.edit().putLong("SPINNER_USE_TIME", now).putLong("REWARDED_WATCH_TIME", now).commit()
        val intent = Intent(app, SpinnerActivity::class.java).putExtra("from", "chatbot")
        val feature = Robolectric.buildActivity(SpinnerActivity::class.java, intent).setup()
        // Intent(intent) copies the chatbot extra and setClass only swaps the target, so both spin
        // activities open the same way.
        val older = Robolectric.buildActivity(com.example.aiquestion.presentation.spinner.SpinnerActivity::class.java,
            Intent(intent).setClass(app, com.example.aiquestion.presentation.spinner.SpinnerActivity::class.java)).setup()
        val labels = listOf<TextView>(feature.get().binding.spinButtonText, feature.get().binding.rewardButtonText,
            older.get().binding.useLabel, older.get().binding.rewardedLabel)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val shown = labels.map { it.text.toString() }
        // After 2 s, a cooldown counting down from 24 h reads 23:59:58. The pattern accepts
        // 23:59:50 through 23:59:59, and the label list serves as the failure message.
        assertTrue(shown.toString(), shown.all { it.matches(Regex("23:59:5\\d")) })
        feature.pause().stop().destroy()
        older.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Three more seconds pass after both screens are destroyed; unchanged labels show that no
        // timer wrote to them once its screen had ended.
        assertEquals(shown, labels.map { it.text.toString() })
    }

    @Test
    fun spinScreenFromChatClosesOnItsBackButton() {
        // No use time is seeded here: only the screen's own back button and the absence of a new
        // start are checked.
        val intent = Intent(app, SpinnerActivity::class.java).putExtra("from", "chatbot")
        val activity = Robolectric.buildActivity(SpinnerActivity::class.java, intent).setup().get()
        activity.binding.backButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
