package learn

import android.view.View
import androidx.viewbinding.ViewBinding
import base.BaseFragment
import com.example.aiquestion.R

/** The Learn tab of the main screen (layout fragment_learn). */
class LearnFragment : BaseFragment<ViewBinding>({ inflater ->
    val root = inflater.inflate(R.layout.fragment_learn, null, false)
    /**
     * The binding only returns the inflated root; this tab reads no views from it.
     */
    ViewBinding { root }
}) {
    override fun onViewCreated(view: View) {
    }
}
