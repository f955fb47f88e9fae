/*
 * Ends a wheel spin: it clears the activity's spinning flag, maps the stop angle to a reward, adds
 * the reward to the stored coins, records the spin time and shows a non-cancelable dialog
 * announcing the reward.
 */
package app.spinner.ui

import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.example.aiquestion.feature.spinner.SpinnerActivity

class SpinnerAnimatorListener(
    private val activity: SpinnerActivity,
    private val angle: Int
) : android.animation.Animator.AnimatorListener {
    override fun onAnimationStart(animation: android.animation.Animator) {}
    override fun onAnimationEnd(animation: android.animation.Animator) {
        // Cleared first so the SpinnerClickListener actions that check isSpinning respond again.
        activity.isSpinning = false
        val rewards = activity.rewards
        // Each reward owns an equal slice of the wheel; pick the slice the angle lands in
        val segment = 360 / rewards.size
        // The half-slice offset centers each slice on its reward. With 8 rewards a slice is 45, so
        // angle 100 gives (22 + 100) % 360 / 45 = 2, which picks rewards[2].
        val reward = (rewards[(segment / 2 + angle) % 360 / segment] as Number).toInt()
        val coins = activity.diComponent.preferences().loadCoins() + reward
        activity.diComponent.preferences().saveCoins(coins)
        val preferences = activity.diComponent.preferences()
        val currentTimeMillis = System.currentTimeMillis()
        val editor = preferences.sharedPreferences.edit()
        // The value is epoch milliseconds, and apply writes it asynchronously.
        editor.putLong("SPINNER_USE_TIME", currentTimeMillis)
        editor.apply()
        val view = LayoutInflater.from(activity).inflate(2131558599, null)
        val builder = AlertDialog.Builder(activity, 2132017487)
        builder.setView(view)
        builder.setCancelable(false)
        val dialog = builder.create()
        val okButton = view.findViewById<TextView>(2131362533)
        val message = view.findViewById<TextView>(2131362057)
        message.text = activity.getString(2131951973, reward)
        okButton.setOnClickListener(DialogClickListener(dialog, 0))
        dialog.show()
        // Runs after saveCoins, so the shown total includes this reward.
        activity.refreshCoins()
    }
    override fun onAnimationCancel(animation: android.animation.Animator) {}
    override fun onAnimationRepeat(animation: android.animation.Animator) {}
}
