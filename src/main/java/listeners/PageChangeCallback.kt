package listeners

import androidx.viewpager2.widget.ViewPager2
import com.example.aiquestion.presentation.helpUs.HelpUsImproveActivity

/** Page changes of the help-us-improve pager move its indicator. */
class PageChangeCallback(val kind: Int, private val activity: HelpUsImproveActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Runs after the base call; the activity moves its indicator to this position.
        HelpUsImproveActivity.setCurrentPage(activity, position)
    }
}
