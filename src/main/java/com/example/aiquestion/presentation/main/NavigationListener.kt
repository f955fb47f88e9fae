/*
 * Maps each bottom-navigation item to a new fragment instance and an analytics label, and hands
 * both to MainActivity.navigateWithAnalytics.
 */
package com.example.aiquestion.presentation.main

import android.view.MenuItem
import app.bookmark.BookmarkFragment
import app.home.ScanFragment
import app.ui.ChatBotFragment
import com.example.aiquestion.R
import com.google.android.material.navigation.NavigationBarView
import learn.LearnFragment

/**
 * Bottom-navigation listener of the presentation main screen (kind 10): each tab opens its
 * fragment, as app/ui/adapters/MainNavigationListener.kt does for the feature main screen.
 */
class NavigationListener(val kind: Int, val target: Any) : NavigationBarView.OnItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // target is typed Any and is cast here, so a target that is not a MainActivity throws
        // ClassCastException on the first selection.
        val activity = target as MainActivity
        when (item.itemId) {
            R.id.scan -> activity.navigateWithAnalytics(ScanFragment(), "BottomNavigationHome")
            R.id.chatbot -> activity.navigateWithAnalytics(ChatBotFragment(), "BottomNavigationChatBot")
            R.id.Learn -> activity.navigateWithAnalytics(LearnFragment(), "BottomNavigationLearn")
            R.id.BookMarks -> activity.navigateWithAnalytics(BookmarkFragment(), "BottomNavigationBookMarks")
            else -> return false
        }
        // Returning true shows the item as selected; unknown ids return false, so the bar keeps
        // its previous selection.
        return true
    }
}
