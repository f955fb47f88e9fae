package callbacks

import app.billing.AdStateIdle
import app.ui.StateViewModel
import listeners.ShowListener

/** End of an interstitial shown for a view model, by kind: 14 = the main screen's state goes back to idle. */
class ViewModelAction(val kind: Int, val target: Any) : ShowListener {
    override fun onAdFinished() {
        when (kind) {
            // Only kind 14 acts. target must be a StateViewModel, and its uiState is written
            // directly.
            14 -> (target as StateViewModel).uiState.value = AdStateIdle
        }
    }
}
