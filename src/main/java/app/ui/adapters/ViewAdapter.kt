package app.ui.adapters

import android.content.Context
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.EditText
import app.home.ScanFragment
import app.ui.ChatBotFragment
import bookmarks.BookmarksFragment
import com.example.aiquestion.MainApplication
import com.example.aiquestion.R
import com.example.aiquestion.feature.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import core.TextInputHelper
import databinding.MainBinding
import callbacks.DispatchCallback
import fabsize.FabSize
import handlers.SharedHandler
import java.util.LinkedHashMap
import learn.LearnFragment
import menu.MenuCallback
import menu.MenuModel
import sdk.CrashConfig
import visibility.AdViewVisibilityUtils

class ViewAdapter : FabSize, SharedHandler, MenuCallback {

    @JvmField
    val mEditText: Any


    /**
     * Mode 5 builds an access-ordered map; every other mode uses private shared preferences from
     * the application context.
     */
    constructor(mode: Int) {
        when (mode) {
            5 -> mEditText = LinkedHashMap<Any?, Any?>(0, 0.75f, true)
            else -> mEditText = CrashConfig.applicationContext()
                .getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", Context.MODE_PRIVATE)
        }
    }

    constructor(editText: EditText) {
        mEditText = TextInputHelper(editText)
    }


    /**
     * The FabSize getters assume mEditText holds an ExtendedFloatingActionButton and throw
     * ClassCastException otherwise.
     */
    override fun getWidth(): Int {
        val fab = mEditText as ExtendedFloatingActionButton
        // Removes both collapsed paddings from the measured width and adds the start and end
        // paddings back.
        return fab.measuredWidth -
                (2 * fab.collapsedPadding) +
                fab.U +
                fab.V
    }

    override fun getHeight(): Int {
        val fab = mEditText as ExtendedFloatingActionButton
        return fab.measuredHeight
    }

    override fun getStartPadding(): Int {
        val fab = mEditText as ExtendedFloatingActionButton
        return fab.U
    }

    override fun getEndPadding(): Int {
        val fab = mEditText as ExtendedFloatingActionButton
        return fab.V
    }

    override fun getLayoutParams(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    constructor(mEditText: Any) {
        this.mEditText = mEditText
    }

    override fun onModeChange(menu: MenuModel) {

    }

    override fun onItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        // With no click listener set, nothing runs and the selection is refused by returning
        // false.
        val mClickListener = (mEditText as BottomNavigationView).z
        if (mClickListener != null) {
            val activity = (mClickListener as DispatchCallback).target as MainActivity
            val viewModel = activity.showNativeAd
            val defaultIndex = MainActivity.DEFAULT_INDEX
            // Cleared on every handled tab selection, before any ad visibility changes.
            MainApplication.isAppOpenPending = false


            // Subscribers and purchasers get both ad containers hidden and skip the floating
            // action button change.
            if (activity.diComponent.purchaseStatus().isSubscribed() || activity.diComponent.purchaseStatus().isPurchased()) {
                AdViewVisibilityUtils.hide((activity.binding as MainBinding).bannerAdContainer)
                AdViewVisibilityUtils.hide((activity.binding as MainBinding).nativeAdContainer)

            } else {
                // When the native ad flag is on, the native container is hidden if an ad is ready
                // and shown otherwise; the banner is hidden on first launch and shown on later
                // ones.
                if (viewModel.value as Boolean) {
                    if (activity.isAdReady) {
                        AdViewVisibilityUtils.hide((activity.binding as MainBinding).nativeAdContainer)
                    }
                    else {
                        AdViewVisibilityUtils.show((activity.binding as MainBinding).nativeAdContainer)
                    }

                } else if (activity.isFirstLaunch) {
                    AdViewVisibilityUtils.hide((activity.binding as MainBinding).bannerAdContainer)

                }
                else {
                    AdViewVisibilityUtils.show((activity.binding as MainBinding).bannerAdContainer)
                }
                AdViewVisibilityUtils.show((activity.binding as MainBinding).floatingAction)
            }
            val itemId = item.itemId
            if (itemId == R.id.scan) {
                activity.openTabFragment(ScanFragment(), "BottomNavigationHome")
                return false
            } else if (itemId == R.id.chatbot) {
                // The chatbot tab hides whichever ad container the native ad flag selects, and the
                // floating action button.
                if (viewModel.value as Boolean) {
                    AdViewVisibilityUtils.hide((activity.binding as MainBinding).nativeAdContainer)
                }
                else {
                    AdViewVisibilityUtils.hide((activity.binding as MainBinding).bannerAdContainer)
                }
                AdViewVisibilityUtils.hide((activity.binding as MainBinding)
                        .floatingAction)
                activity.openTabFragment(ChatBotFragment(), "BottomNavigationChatBot")
                return false
            }
            else if (itemId == R.id.Learn) {
                activity.openTabFragment(LearnFragment(), "BottomNavigationLearn")
                return false
            }
            else if (itemId == R.id.BookMarks) {
                activity.openTabFragment(BookmarksFragment(), "BottomNavigationBookMarks")
                return false
            }
            // Known tabs return false after opening their fragment; only an unknown item id
            // returns true.
            return true
        }
        return false
    }
}
