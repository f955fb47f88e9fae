package onboardingpages

import android.util.Log
import androidx.viewpager2.widget.ViewPager2

/** Page changes of the intro pager (both OnBoardingActivity versions). */
class PageChangeCallback(val kind: Int, val target: Any) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Only logs the selected position; paging itself is not changed here.
        Log.d("OnBoardingActivity", "onPageSelected: $position")
    }
}
