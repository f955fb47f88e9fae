/*
 * Binds the tutorial screen: inflate creates activity_tutorial with no parent and finds its done
 * button.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.example.aiquestion.R

/** Binding of the tutorial screen (layout activity_tutorial). */
class TutorialBinding(private val rootView: ConstraintLayout, @JvmField val doneButton: Button) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TutorialBinding {
            val view = inflater.inflate(R.layout.activity_tutorial, null, false)
            // The root must be a ConstraintLayout, and a missing doneButton fails with a
            // NullPointerException that does not name the id.
            return TutorialBinding(view as ConstraintLayout, view.findViewById<Button>(R.id.doneButton)!!)
        }
    }
}
