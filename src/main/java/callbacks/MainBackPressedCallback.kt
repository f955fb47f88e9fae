package callbacks

import androidx.activity.OnBackPressedCallback
import app.home.ScanFragment

/** Back handling of a main-screen tab, by kind: 4 = the home (scan) tab, back leaves the app. */
class MainBackPressedCallback(val kind: Int, val target: Any) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (kind) {
            // requireActivity throws if the tab is detached. finishAffinity closes the whole task.
            4 -> (target as ScanFragment).requireActivity().finishAffinity()
        }
    }
}
