/*
 * Robolectric tests of the bookmarks tab in MainActivity, opened through the bottom navigation.
 * Rows written through the Koin AppDao must appear in the list, and each click must open the
 * detail screen that matches the row's partOfModule value. An empty table must show the empty
 * layout. On the scan detail screen, a free user's tap on show answers must open the paywall.
 */
package com.example.aiquestion

import android.Manifest
import android.os.Looper
import android.view.View
import app.bookmark.BookmarkFragment
import com.example.aiquestion.domain.modal.Bookmark
import com.example.aiquestion.feature.main.MainActivity
import com.example.aiquestion.presentation.bookmark.detail.BookMarkScanDetailActivity
import com.example.aiquestion.presentation.bookmark.topic.BookMarkTopicActivity
import dao.AppDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Bookmarks tab (issue 10): the saved rows are listed, each opens its own detail screen; an empty
 * table shows the empty layout.
 */
@RunWith(RobolectricTestRunner::class)
class BookmarksTabTest {

    /** Runs the main looper until [done] holds (Room answers the list query on its own thread). */
    private fun idleUntil(done: () -> Boolean = { false }) {
        // Up to 100 rounds of 100 ms of looper time plus a 20 ms real sleep, about 12 seconds at
        // most; on timeout it returns silently, and the assertions that follow report the failure.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun openTab(): Pair<MainActivity, BookmarkFragment> {
        // Granted before MainActivity is built, so the activity starts with camera access already
        // allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.binding.bottomNavigation.selectedItemId = R.id.BookMarks
        // Selecting the menu item swaps in the fragment through a transaction, so the looper is
        // run until the container holds BookmarkFragment.
        idleUntil { activity.supportFragmentManager.findFragmentById(activity.binding.fragmentContainer.id) is BookmarkFragment }
        val fragment = activity.supportFragmentManager.findFragmentById(activity.binding.fragmentContainer.id) as BookmarkFragment
        return activity to fragment
    }

    @Test
    fun emptyTableShowsTheEmptyLayout() {
        val (_, fragment) = openTab()
        idleUntil { fragment.binding.emptyBookmarkLayout.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, fragment.binding.emptyBookmarkLayout.visibility)
    }

    @Test
    fun savedRowsOpenTheirDetailScreens() {
        val dao = GlobalContext.get().get<AppDao>()
        // Inserted on IO and awaited before the tab opens, so the first list load already sees
        // both rows.
        runBlocking(Dispatchers.IO) {
            dao.insertBookmark(Bookmark(question = "Write about rain", answer = "Rain falls. It is wet.", partOfModule = "TextGeneratorResult"))
            dao.insertBookmark(Bookmark(question = "question 1: What is 2+2?\nanswer: 4\n", answer = "question 1: What is 2+2?\nanswer: 4\n", partOfModule = "Scanner Question"))
        }
        val (activity, fragment) = openTab()
        val list = fragment.binding.rvBookmark
        idleUntil { list.adapter!!.itemCount == 2 }
        // A RecyclerView creates view holders only after measure and layout; without these calls,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals(2, list.adapter!!.itemCount)

        // Row 0, with module TextGeneratorResult, must open BookMarkTopicActivity carrying its
        // answer; row 1, with module Scanner Question, must open the scan detail screen.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val topic = shadowOf(activity).nextStartedActivity
        assertEquals(BookMarkTopicActivity::class.java.name, topic.component!!.className)
        assertEquals("Rain falls. It is wet.", topic.getStringExtra("answer"))

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val scan = shadowOf(activity).nextStartedActivity
        assertEquals(BookMarkScanDetailActivity::class.java.name, scan.component!!.className)
        val detail = Robolectric.buildActivity(BookMarkScanDetailActivity::class.java, scan).setup().get()
        // The detail screen shows the stored "question 1:" text as a "Q:" line and leaves the
        // answer line out until it is revealed.
        assertEquals("Q: What is 2+2?\n", detail.binding.questionsText.text.toString())
        // A free user's reveal opens the paywall.
        detail.binding.showAnswersButton.performClick()
        assertEquals(
            "com.example.aiquestion.presentation.inapp.ui.screen1.InAppFirstActivity",
            shadowOf(detail).nextStartedActivity.component!!.className
        )
    }
}
