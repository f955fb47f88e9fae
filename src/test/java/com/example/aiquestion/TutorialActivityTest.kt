package com.example.aiquestion

import com.example.aiquestion.presentation.tutorial.TutorialActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TutorialActivityTest {
    @Test
    fun doneClosesTheTutorial() {
        val activity = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        activity.binding.doneButton.performClick()
        assertTrue(activity.isFinishing)
    }
}
