package listener

import ads.AdShowListener
import android.app.Dialog
import com.example.aiquestion.feature.spinner.SpinnerActivity

/**
 * Outcome of the spin screen's rewarded ad: the loading dialog closes; an earned reward is counted
 * and starts the reward button's 24-hour cooldown (REWARDED_WATCH_TIME).
 */
class RewardAdCallback(private val dialog: Dialog, private val activity: SpinnerActivity) : AdShowListener {
    override fun onUserEarnedReward() {
        dialog.dismiss()
        val preferences = activity.diComponent.preferences()
        // The count is raised before it is shown: with 1 stored, the text reads "Rewarded Ad
        // (2/2)".
        preferences.setAdCount(preferences.getAdCount() + 1)
        preferences.sharedPreferences.edit().putLong("REWARDED_WATCH_TIME", System.currentTimeMillis()).apply()
        activity.binding.rewardedAdText.text = "Rewarded Ad (${preferences.getAdCount()}/2)"
        activity.updateRewardCountdown()
    }

    override fun onAdFailedToShow() {
        // A failed show only closes the dialog; no count or cooldown is recorded.
        dialog.dismiss()
    }
}
