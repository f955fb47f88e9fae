/*
 * Binds the intro pager screen: inflate creates activity_on_boarding with no parent and picks out
 * the pager and the next button.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.example.aiquestion.R

/** Binding of the intro pager (layout activity_on_boarding), for both OnBoardingActivity versions. */
class OnBoardingBinding(
    private val rootView: ConstraintLayout,
    @JvmField val viewPager: ViewPager2,
    @JvmField val nextButton: TextView
) : ViewBinding {
    /**
     * Returns the root ConstraintLayout cast in inflate.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): OnBoardingBinding {
            val view = inflater.inflate(R.layout.activity_on_boarding, null, false) as ConstraintLayout
            // Uses !! rather than a named error, so a missing id fails with a plain
            // NullPointerException that does not name the resource.
            return OnBoardingBinding(view, view.findViewById(R.id.viewPager)!!, view.findViewById(R.id.nextButton)!!)
        }
    }
}
