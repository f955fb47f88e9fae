/*
 * Builds the intro pages from one base: OnBoardingPage takes a string resource, inflates
 * OnBoardingPageBinding through BaseFragment's factory and writes the text into the title once the
 * view exists. The binding is hand-written and finds the title by id.
 */
package onboardingpages

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding
import base.BaseFragment
import com.example.aiquestion.R

/** Binding of one intro page (layout fragment_on_boarding_page). */
class OnBoardingPageBinding(private val rootView: LinearLayout, @JvmField val title: TextView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): OnBoardingPageBinding {
            // The layout is inflated with no parent, so its root layout params are not applied
            // here. The cast throws if the layout's root is not a LinearLayout.
            val view = inflater.inflate(R.layout.fragment_on_boarding_page, null, false) as LinearLayout
            return OnBoardingPageBinding(view, view.findViewById(R.id.onBoardingTitle)!!)
        }
    }
}

/** An intro page showing one line of text. */
abstract class OnBoardingPage(@StringRes private val text: Int) :
    BaseFragment<OnBoardingPageBinding>({ OnBoardingPageBinding.inflate(it) }) {
    override fun onViewCreated(view: View) {
        binding.title.setText(text)
    }
}

/** First intro page (= W3.WelcomePage). */
class OnBoardingFirstFragment : OnBoardingPage(R.string.on_boarding_welcome)

/** Second intro page (= W3.FeaturePage). */
class OnBoardingSecondFragment : OnBoardingPage(R.string.on_boarding_feature)
