package callbacks

import androidx.activity.OnBackPressedCallback
import com.example.aiquestion.presentation.main.MainActivity

/** Back handling of a screen, by kind: 5 = the presentation main screen, back leaves the app. */
class BackPressedCallback(val kind: Int, val target: Any) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // Kinds other than 5 do nothing, yet the callback stays enabled and takes the back press.
        when (kind) {
            // finishAffinity closes every activity of this task, not only the main screen.
            5 -> (target as MainActivity).finishAffinity()
        }
    }
}
