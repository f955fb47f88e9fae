/*
 * Builds each of the two main activities and checks that the fragment container starts on
 * ScanFragment. Each test then selects every bottom navigation item in turn, checking which
 * fragment class the container holds once the main looper has drained. Both tests share one table
 * of menu ids to fragment classes, and both grant the camera permission first. Only the feature
 * version also checks that the bottom navigation is visible.
 */
package com.example.aiquestion

import android.Manifest
import android.os.Looper
import android.view.View
import app.bookmark.BookmarkFragment
import app.home.ScanFragment
import app.ui.ChatBotFragment
import learn.LearnFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.example.aiquestion.feature.main.MainActivity as FeatureMainActivity
import com.example.aiquestion.presentation.main.MainActivity as PresentationMainActivity

/**
 * Main screen (issue 4): both versions open on the home (scan) tab, show the bottom navigation,
 * and each navigation item shows its fragment in the fragment container.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenTabsTest {

    /**
     * Menu item id paired with the fragment class expected in the container. Scan sits third, so
     * the loop leaves the home tab and then selects it again.
     */
    private val tabs = listOf(
        R.id.chatbot to ChatBotFragment::class.java,
        R.id.Learn to LearnFragment::class.java,
        R.id.scan to ScanFragment::class.java,
        R.id.BookMarks to BookmarkFragment::class.java,
    )

    /**
     * Runs every task queued on the main looper, including the fragment transactions that a tab
     * change commits.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun featureMainActivitySwitchesTabs() {
        // Granted before the activity is built, since it opens on ScanFragment.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(FeatureMainActivity::class.java).setup().get()
        idle()
        val container = activity.binding.fragmentContainer.id
        assertEquals(ScanFragment::class.java, activity.supportFragmentManager.findFragmentById(container)!!.javaClass)
        assertEquals(View.VISIBLE, activity.binding.bottomNavigation.visibility)
        for ((item, fragment) in tabs) {
            // Setting selectedItemId acts like a tap and calls the item-selected listener, which
            // swaps the fragment.
            activity.binding.bottomNavigation.selectedItemId = item
            idle()
            assertEquals(fragment, activity.supportFragmentManager.findFragmentById(container)!!.javaClass)
        }
    }

    @Test
    fun presentationMainActivitySwitchesTabs() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(PresentationMainActivity::class.java).setup().get()
        idle()
        val container = activity.binding.fragmentContainer.id
        assertEquals(ScanFragment::class.java, activity.supportFragmentManager.findFragmentById(container)!!.javaClass)
        for ((item, fragment) in tabs) {
            activity.binding.bottomNavigation.selectedItemId = item
            idle()
            assertEquals(fragment, activity.supportFragmentManager.findFragmentById(container)!!.javaClass)
        }
    }
}
