/*
 * Exercises the language picker in its first-run and settings forms, and the questionnaire that
 * can follow it. remoteFlags writes the flags the first-run screen routes by. tapRow and
 * nextScreen click a list row and wait for the next started activity. The assertions read the
 * chosen language and launchState back from the MySharedPrefAiTutor prefs. Before each test,
 * HelpUsImproveActivity.bannerEnabled is set to true, so every test starts from the same value.
 * After each test, Koin is stopped.
 */
package com.example.aiquestion

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.example.aiquestion.presentation.helpUs.HelpUsImproveActivity
import com.example.aiquestion.presentation.inapp.ui.screen1.InAppFirstActivity
import com.example.aiquestion.presentation.language.ui.SelectLanguageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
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
import com.example.aiquestion.feature.main.MainActivity as FeatureMainActivity

/**
 * Issue 6: first-run language selection and its routing by the remote flags, the language change
 * from settings, and the help-us-improve questionnaire.
 */
@RunWith(RobolectricTestRunner::class)
class LanguageOnboardingTest {
    /**
     * A getter, so each use reads the application Robolectric created for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun freshQuestionnaire() {
        HelpUsImproveActivity.bannerEnabled = true
    }

    @After
    fun stopDi() = stopKoin()

    /**
     * is_full_native_onboarding is false in every test, so only the two arguments change the
     * route.
     */
    private fun remoteFlags(onboarding: Boolean, inAppAfterLanguage: Boolean) {
        app.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit()
            .putBoolean("is_onboarding_enable", onboarding)
            .putBoolean("is_full_native_onboarding", false)
            .putBoolean("is_in_app_after_language_enable", inAppAfterLanguage)
            .commit()
    }

    /**
     * Defaults to 0, which means nothing was saved; the tests expect 1 after the HelpUs route and
     * 2 after going straight to main.
     */
    private fun launchState(): Int =
        app.getSharedPreferences("MySharedPrefAiTutor", Context.MODE_PRIVATE).getInt("launchState", 0)

    /**
     * Advances the main looper's clock by 200 ms and runs whatever falls due, including delayed
     * posts.
     */
    private fun idle() = looper.idleFor(Duration.ofMillis(200))

    private fun tapRow(recyclerView: RecyclerView, position: Int) {
        idle()
        // Rows may not have been laid out yet. Measuring and laying out at 1080x1920 creates the
        // view holders, without which findViewHolderForAdapterPosition returns null and the !!
        // throws.
        recyclerView.measure(1080, 1920)
        recyclerView.layout(0, 0, 1080, 1920)
        recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    /** Runs the main looper (and waits for the coroutine) until the screen starts another one. */
    private fun nextScreen(activity: FragmentActivity): Intent? {
        // Up to 50 rounds, each of 200 ms looper time plus 10 ms real sleep, so coroutine work on
        // other threads can post its result; null means nothing started in that window.
        repeat(50) {
            idle()
            // nextStartedActivity removes the intent it returns, so each started screen is seen
            // once.
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    private fun firstRunLanguageScreen(): SelectLanguageActivity {
        // isFromSetting=false selects the first-run behaviour: onward routing by the flags, and
        // back being ignored.
        val intent = Intent(app, SelectLanguageActivity::class.java).putExtra("isFromSetting", false)
        return Robolectric.buildActivity(SelectLanguageActivity::class.java, intent).setup().get()
    }

    private fun applyWithoutChoiceIsRefused(activity: SelectLanguageActivity) {
        // tickImage applies the choice; with no row chosen it must show a toast and neither finish
        // nor start anything.
        activity.binding.tickImage.performClick()
        idle()
        assertEquals("Please Select Language First", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun firstRunWithOnboardingGoesToHelpUs() {
        remoteFlags(onboarding = true, inAppAfterLanguage = true)
        val activity = firstRunLanguageScreen()
        applyWithoutChoiceIsRefused(activity)

        // Row 1 saves "ar", as the assertion below checks.
        tapRow(activity.binding.recyclerView, 1)
        activity.binding.tickImage.performClick()
        val next = nextScreen(activity)!!

        assertEquals(HelpUsImproveActivity::class.java.name, next.component!!.className)
        assertTrue(activity.isFinishing)
        // The language is saved and start-up now skips language selection.
        assertEquals("ar", app.getSharedPreferences("MySharedPrefAiTutor", Context.MODE_PRIVATE).getString("language_code", null))
        assertEquals(1, launchState())
    }

    @Test
    fun firstRunWithoutOnboardingGoesToPaywallThenMainFlagsGoToMain() {
        remoteFlags(onboarding = false, inAppAfterLanguage = true)
        val activity = firstRunLanguageScreen()
        tapRow(activity.binding.recyclerView, 0)
        activity.binding.tickImage.performClick()
        val next = nextScreen(activity)!!
        assertEquals(InAppFirstActivity::class.java.name, next.component!!.className)
        // With onboarding off and the in-app flag on, the paywall opens with isFromLanguage set.
        assertTrue(next.getBooleanExtra("isFromLanguage", false))
    }

    @Test
    fun firstRunWithBothFlagsOffGoesToMain() {
        remoteFlags(onboarding = false, inAppAfterLanguage = false)
        val activity = firstRunLanguageScreen()
        tapRow(activity.binding.recyclerView, 0)
        activity.binding.tickImage.performClick()
        val next = nextScreen(activity)!!
        assertEquals(FeatureMainActivity::class.java.name, next.component!!.className)
        // The direct route to main saves launchState 2, where the HelpUs route saved 1.
        assertEquals(2, launchState())
    }

    @Test
    fun backIsSwallowedOnFirstRun() {
        val activity = firstRunLanguageScreen()
        // Goes through the dispatcher so any registered back callback sees the press, as a real
        // back gesture would.
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)
    }

    @Test
    fun languageChangeFromSettingsIsSavedAndCloses() {
        val intent = Intent(app, SettingsLanguageActivity::class.java).putExtra("isFromSetting", true)
        val activity = Robolectric.buildActivity(SettingsLanguageActivity::class.java, intent).setup().get()
        // Row 2 saves "es".
        tapRow(activity.binding.recyclerView, 2)
        activity.binding.tickImage.performClick()
        idle()
        assertTrue(activity.isFinishing)
        assertEquals("es", app.getSharedPreferences("MySharedPrefAiTutor", Context.MODE_PRIVATE).getString("language_code", null))
    }

    @Test
    fun multiSelectAppliesOnceALanguageIsPicked() {
        // MULTI_SELECT is passed without isFromSetting; a tick with nothing picked must leave the
        // screen open.
        val intent = Intent(app, SettingsLanguageActivity::class.java).putExtra("MULTI_SELECT", true)
        val activity = Robolectric.buildActivity(SettingsLanguageActivity::class.java, intent).setup().get()
        activity.binding.tickImage.performClick()
        idle()
        assertFalse(activity.isFinishing)
        tapRow(activity.binding.recyclerView, 2)
        activity.binding.tickImage.performClick()
        idle()
        assertTrue(activity.isFinishing)
        assertEquals("es", app.getSharedPreferences("MySharedPrefAiTutor", Context.MODE_PRIVATE).getString("language_code", null))
    }

    private fun choose(activity: HelpUsImproveActivity) {
        // The last resumed fragment is taken as the page in view.
        val page = activity.supportFragmentManager.fragments.last { it.isResumed }
        // Setting isChecked on a child button makes the RadioGroup record it as checked and
        // notifies the group's listener.
        val group = page.requireView().findViewById<RadioGroup>(R.id.helpUsOptions)!!
        (group.getChildAt(0) as RadioButton).isChecked = true
    }

    @Test
    fun questionnaireRefusesNextWithoutChoiceAndEndsAtPaywall() {
        val activity = Robolectric.buildActivity(HelpUsImproveActivity::class.java).setup().get()
        idle()
        val next = activity.binding.nextButton
        val pager = activity.binding.viewPager

        next.performClick()
        idle()
        // The first page needs no answer: Next moves straight from page 0 to page 1.
        assertEquals(1, pager.currentItem)

        next.performClick()
        idle()
        // Page 1 needs a choice, so Next without one shows the toast and the pager stays put.
        assertEquals("please select one Option", ShadowToast.getTextOfLatestToast())
        assertEquals(1, pager.currentItem)

        choose(activity)
        next.performClick()
        idle()
        assertEquals(2, pager.currentItem)

        // Cleared so the next assertion cannot pass on the toast left over from page 1.
        ShadowToast.reset()
        next.performClick()
        idle()
        assertEquals("please select one Option", ShadowToast.getTextOfLatestToast())
        // With no choice on the last page, no activity is started either.
        assertNull(shadowOf(activity).nextStartedActivity)

        choose(activity)
        next.performClick()
        idle()
        // Answering the last page starts the paywall with isFromLanguage and finishes the
        // questionnaire.
        val paywall = shadowOf(activity).nextStartedActivity!!
        assertEquals(InAppFirstActivity::class.java.name, paywall.component!!.className)
        assertTrue(paywall.getBooleanExtra("isFromLanguage", false))
        assertTrue(activity.isFinishing)
    }
}
