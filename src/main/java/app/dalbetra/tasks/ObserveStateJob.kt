/*
 * Maps each interstitial ad state to a DalbeTraActivity action: loading shows a dialog, and
 * failure calls forceShowResponse through ActivityUtil.runOnActivity. A shown or dismissed ad runs
 * the pending execute action unless isFromMaths is set, then closes the dialog.
 */
package app.dalbetra.tasks

import app.billing.InterstitialDismissed
import app.billing.InterstitialFailed
import app.billing.InterstitialLoadState
import app.billing.InterstitialShown
import app.billing.InterstitialState
import app.util.ActivityUtil
import com.example.aiquestion.presentation.dalbeTra.DalbeTraActivity
import android.util.Log

internal fun DalbeTraActivity.handleInterstitialState(state: InterstitialState) {
    when (state) {
        InterstitialLoadState -> showLoadingDialog()
        InterstitialFailed -> ActivityUtil.runOnActivity(this) { forceShowResponse() }
        InterstitialDismissed, InterstitialShown -> {
            if (!isFromMaths) {
                // execute is nullable; when it is null nothing runs, but the dialog is still
                // dismissed.
                execute?.invoke()
            }
            dismissLoadingDialog()
        }
        else -> {
            // Any other state is only logged.
            Log.d("DalbeTraActivity_EXEC", "initObservers: $state")
        }
    }
}
