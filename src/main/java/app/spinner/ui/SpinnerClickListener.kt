/*
 * Handles the spinner screen's clicks, with action choosing the response. 0 starts the wheel
 * animation on the spin button, 1 opens InAppActivity, 2 goes back, and any other value shows a
 * dialog and loads a rewarded ad. All actions except 0 are ignored while activity.isSpinning is
 * true, which SpinnerAnimatorListener clears when a spin ends.
 */
package app.spinner.ui

import util.AnalyticsLogger
import android.app.Dialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import com.example.aiquestion.R
import com.example.aiquestion.presentation.inapp.ui.screen2.InAppActivity
import com.example.aiquestion.feature.spinner.SpinnerActivity
import dialog.RewardDialog
import handlers.SpinWheelAnimationListener
import listener.RewardAdCallback

class SpinnerClickListener(
    private val activity: SpinnerActivity,
    private val action: Int
) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        when (action) {
            0 -> {
                // Action 0 does not check isSpinning. Instead, disabling the button first means
                // the disabled view ignores further taps while the spin runs.
                activity.binding.spinButton.isEnabled = false
                AnalyticsLogger.logEvent(activity, "SpinnerScreen-SpinWheel-Button-Clicked")
                val animation = AnimationUtils.loadAnimation(activity, R.anim.anim_spin_wheel)
                animation.setAnimationListener(SpinWheelAnimationListener(activity, 1))
                activity.binding.spinButton.startAnimation(animation)
            }
            1 -> if (!activity.isSpinning) {
                activity.openedInApp = true
                AnalyticsLogger.logEvent(activity, "SpinnerScreen-To-InApp-Screen")
                activity.startActivity(Intent(activity, InAppActivity::class.java))
            }
            2 -> if (!activity.isSpinning) {
                activity.backPressed()
            }
            else -> if (!activity.isSpinning) {
                AnalyticsLogger.logEvent(activity, "SpinnerScreen-WatchReward-2x-Button-Clicked")
                val dialog: Dialog = RewardDialog(activity)
                val inflater = activity.getSystemService("layout_inflater") as LayoutInflater
                dialog.setContentView(inflater.inflate(2131558480, null))
                // Back presses and outside touches cannot dismiss the dialog. It is handed to
                // RewardAdCallback below.
                dialog.setCancelable(false)
                dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                dialog.show()
                val adUnitId = activity.diComponent.remoteConfig().rewardedAdUnit
                val loader = activity.rewardAdLoader
                // Premium means either a subscription or a lifetime purchase. This and
                // connectivity are read once here and passed to loadAndShowAd as plain booleans.
                val isPremium = activity.diComponent.preferences().isSubscribed() ||
                    activity.diComponent.preferences().isLifetimePurchased()
                val isConnected = activity.diComponent.networkChecker.value.isConnected()
                loader.loadAndShowAd(activity, adUnitId, isPremium, isConnected, RewardAdCallback(dialog, activity))
            }
        }
    }
}
