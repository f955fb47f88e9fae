/*
 * Builds a question page from two resource ids. It inflates the layout, sets the question and adds
 * one RadioButton per array entry when the view is created. Any check change writes the static
 * HelpUsImproveActivity.bannerEnabled flag, which is shared with the pager.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.example.aiquestion.R
import com.example.aiquestion.presentation.helpUs.HelpUsImproveActivity

/**
 * A question page of the help-us-improve pager: choosing one of its options lets the pager's next
 * button move on (HelpUsImproveActivity.bannerEnabled cleared).
 */
abstract class PagerItem(@StringRes private val question: Int, @ArrayRes private val options: Int) : Fragment() {

    /**
     * The container supplies layout params only; the fragment manager attaches the view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_help_us_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.helpUsQuestion)!!.setText(question)
        val group = view.findViewById<RadioGroup>(R.id.helpUsOptions)!!
        // The buttons go into the group of the current view, so a recreated view gets one fresh
        // set.
        resources.getStringArray(options).forEachIndexed { index, option ->
            group.addView(RadioButton(requireContext()).apply {
                id = View.generateViewId()
                text = option
                // The tag holds the option's array position; the third option gets tag 2.
                tag = index
            })
        }
        // Which button was chosen is ignored; any check, even the first, clears the flag.
        group.setOnCheckedChangeListener { _, _ -> HelpUsImproveActivity.bannerEnabled = false }
    }
}
