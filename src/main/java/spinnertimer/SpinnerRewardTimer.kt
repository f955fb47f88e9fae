package spinnertimer

import android.os.CountDownTimer
import com.example.aiquestion.presentation.spinner.SpinnerActivity
import com.example.aiquestion.feature.spinner.CountdownTimer

/**
 * Cooldown of a spin screen button: shows the time left on the button's label each second and
 * unlocks the button when it runs out. [which] 0 is the use button, 1 the rewarded button.
 */
class SpinnerRewardTimer(millis: Long, private val activity: SpinnerActivity, private val which: Int) :
    CountDownTimer(millis, 1000L) {

    /**
     * Runs about once a second. Any [which] other than 0 updates the rewarded label.
     */
    override fun onTick(millisUntilFinished: Long) {
        val label = if (which == 0) activity.binding.useLabel else activity.binding.rewardedLabel
        label.text = CountdownTimer.formatTime(millisUntilFinished)
    }

    override fun onFinish() {
        // No tick shows zero; the button is refreshed here instead.
        if (which == 0) activity.refreshUseButton() else activity.refreshRewardedButton()
    }
}
