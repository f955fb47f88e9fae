package com.example.aiquestion.feature.spinner

import android.os.CountDownTimer
import java.util.Locale

/**
 * Cooldown of a spin screen button: shows the time left on the button's label each second and
 * unlocks the button when it runs out. [which] 0 is the spin button, 1 the reward button.
 */
class CountdownTimer(millis: Long, private val activity: SpinnerActivity, private val which: Int) :
    CountDownTimer(millis, 1000L) {

    /**
     * Any which other than 0 updates the reward label.
     */
    override fun onTick(millisUntilFinished: Long) {
        val label = if (which == 0) activity.binding.spinButtonText else activity.binding.rewardButtonText
        label.text = formatTime(millisUntilFinished)
    }

    override fun onFinish() {
        if (which == 0) activity.updateSpinnerCountdown() else activity.updateRewardCountdown()
    }

    companion object {
        @JvmStatic
        fun formatTime(millis: Long): String {
            // Truncates to whole seconds: 3,725,999 ms is 3725 s, shown as 01:02:05.
            val seconds = millis / 1000
            // Locale.US keeps ASCII digits; hours past 99 widen the field rather than wrap.
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
        }
    }
}
