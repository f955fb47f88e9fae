package handlers

import android.view.animation.Animation
import com.example.aiquestion.feature.spinner.SpinnerActivity

/**
 * The spin of the wheel button: while it turns the screen's other buttons are ignored; when it
 * stops the spin is recorded (SPINNER_USE_TIME) and the 24-hour cooldown starts.
 */
class SpinWheelAnimationListener(private val activity: SpinnerActivity, val kind: Int) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        // Set first so taps during the turn are ignored.
        activity.isSpinning = true
    }

    override fun onAnimationEnd(animation: Animation) {
        activity.isSpinning = false
        // apply() writes to disk later but updates the in-memory value at once, so the countdown
        // below already sees this spin time.
        activity.diComponent.preferences().sharedPreferences.edit()
            .putLong("SPINNER_USE_TIME", System.currentTimeMillis())
            .apply()
        activity.updateSpinnerCountdown()
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
