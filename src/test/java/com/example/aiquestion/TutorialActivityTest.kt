/*
 * Robolectric check that the tutorial screen's done button ends the activity, with Koin stopped
 * after the test.
 */
package com.example.aiquestion

import com.example.aiquestion.presentation.tutorial.TutorialActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TutorialActivityTest {
    /** Koin is process-wide; each test's application starts its own. */
    @After
    fun stopDi() = stopKoin()

    @Test
    fun doneClosesTheTutorial() {
        // setup() resumes the activity, so the binding exists and the tap runs its real click
        // listener.
        val activity = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        activity.binding.doneButton.performClick()
        assertTrue(activity.isFinishing)
    }
}
