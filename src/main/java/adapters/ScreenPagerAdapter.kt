package adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/** Pages of an activity's ViewPager2, one fragment each, in list order. */
class ScreenPagerAdapter(activity: FragmentActivity, private val pages: List<Fragment>, val kind: Int) :
    FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = pages.size

    /**
     * Returns the instance held in pages, not a new one; position runs from 0 to pages.size - 1.
     */
    override fun createFragment(position: Int): Fragment = pages[position]
}
