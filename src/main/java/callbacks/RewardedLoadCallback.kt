package callbacks

import android.app.Dialog
import app.ui.ChatBotFragment
import app.ui.ChatFragmentLambda

/**
 * End of a rewarded ad load, by kind: 15 = chat bot, the loading dialog closes and the ad is shown
 * (ChatFragmentLambda kind 3; with no ad loaded the show reports the failure).
 */
class RewardedLoadCallback(val kind: Int, val target: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {
            15 -> {
                val fragment = target as ChatBotFragment
                (fragment.loadingDialogLazy.value as Dialog).dismiss()
                // The dialog is closed first so it does not stay over the ad. Kind 3 then shows
                // the ad.
                ChatFragmentLambda(fragment, 3).invoke()
            }
        }
    }
}
