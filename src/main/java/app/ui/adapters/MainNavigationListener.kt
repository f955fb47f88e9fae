/*
 * Handles bottom-navigation selections on the main activity. Before switching tabs, it sets
 * ad-container visibility from the subscription or purchase state, the native-ad flag, ad
 * readiness and first launch. It then opens the chosen tab's fragment under a fixed tag. The
 * chatbot tab also hides the ad container in use and the floating action view.
 */
package app.ui.adapters

import android.view.MenuItem
import app.bookmark.BookmarkFragment
import app.home.ScanFragment
import app.ui.ChatBotFragment
import com.example.aiquestion.MainApplication
import com.example.aiquestion.R
import com.example.aiquestion.feature.main.MainActivity
import com.google.android.material.navigation.NavigationBarView
import learn.LearnFragment
import app.util.AdViewVisibilityUtils

/** The main screen's bottom-navigation listener: each tab opens its fragment. */
class MainNavigationListener : NavigationBarView.OnItemSelectedListener {

    /**
     * Held as Any; the listener acts only when this is a MainActivity.
     */
    @JvmField
    val host: Any

    constructor(host: Any) {
        this.host = host
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // With no activity held, nothing runs and the selection is refused by returning false.
        val mainActivity = host as? MainActivity
        if (mainActivity != null) {
            val activity = mainActivity
            val showNativeAd = activity.showNativeAd
            // Cleared on each selection that reaches here, before any ad or tab work.
            MainApplication.isAppOpenPending = false


            // Subscribed or purchased users get both ad containers hidden and the floating action
            // left as it is; only the else branch shows the floating action.
            if (activity.diComponent.preferences().isSubscribed() || activity.diComponent.preferences().isPurchased()) {
                AdViewVisibilityUtils.hide(activity.binding.bannerAdContainer)
                AdViewVisibilityUtils.hide(activity.binding.nativeAdContainer)

            } else {
                if (showNativeAd) {
                    // With native ads on, the native container is hidden once isAdReady is true
                    // and shown otherwise; the banner container is left untouched.
                    if (activity.isAdReady) {
                        AdViewVisibilityUtils.hide(activity.binding.nativeAdContainer)
                    }
                    else {
                        AdViewVisibilityUtils.show(activity.binding.nativeAdContainer)
                    }

                } else if (activity.isFirstLaunch) {
                    // Without native ads, a first launch keeps the banner hidden; later launches
                    // show it.
                    AdViewVisibilityUtils.hide(activity.binding.bannerAdContainer)

                }
                else {
                    AdViewVisibilityUtils.show(activity.binding.bannerAdContainer)
                }
                AdViewVisibilityUtils.show(activity.binding.floatingAction)
            }
            // The ad visibility above is applied even when the item id matches no tab.
            val itemId = item.itemId
            if (itemId == R.id.scan) {
                activity.openTabFragment(ScanFragment(), "BottomNavigationHome")
                return true
            } else if (itemId == R.id.chatbot) {
                // Chatbot hides whichever container the native-ad flag selects, even for
                // subscribed users, and also hides the floating action.
                if (showNativeAd) {
                    AdViewVisibilityUtils.hide(activity.binding.nativeAdContainer)
                }
                else {
                    AdViewVisibilityUtils.hide(activity.binding.bannerAdContainer)
                }
                AdViewVisibilityUtils.hide(activity.binding
                        .floatingAction)
                activity.openTabFragment(ChatBotFragment(), "BottomNavigationChatBot")
                return true
            }
            else if (itemId == R.id.Learn) {
                activity.openTabFragment(LearnFragment(), "BottomNavigationLearn")
                return true
            }
            else if (itemId == R.id.BookMarks) {
                activity.openTabFragment(BookmarkFragment(), "BottomNavigationBookMarks")
                return true
            }
            // Known tabs return true (the item becomes selected) after opening their fragment; an
            // unknown item id returns false.
            return false
        }
        return false
    }
}
