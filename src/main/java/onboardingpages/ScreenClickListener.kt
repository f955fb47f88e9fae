package onboardingpages

import android.app.Activity
import android.view.View

/** Click actions of the intro screens, picked by [kind]: 2 closes the screen (tutorial done). */
class ScreenClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            2 -> (target as Activity).finish()
        }
    }
}
