package onboardingpages

import android.app.Activity
import android.view.View
import base.BaseActivity
import databinding.OnBoardingBinding

/**
 * Click actions of the intro screens, picked by [kind]: 0 and 6 move the intro pager to its next
 * page and close it after the last one; 2 closes the screen (tutorial done).
 */
class ScreenClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kinds other than 0, 2 and 6 do nothing.
        when (kind) {
            0, 6 -> {
                val activity = target as BaseActivity<*>
                val viewPager = (activity.binding as OnBoardingBinding).viewPager
                // With 3 pages last is 2, so the tap on page 2 closes the screen; an empty or
                // missing adapter gives -1 and closes at once.
                val last = (viewPager.adapter?.itemCount ?: 0) - 1
                if (viewPager.currentItem < last) viewPager.currentItem = viewPager.currentItem + 1 else activity.finish()
            }
            2 -> (target as Activity).finish()
        }
    }
}
