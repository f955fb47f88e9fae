package app.velnolix.handlers

import android.view.animation.Animation
import androidx.lifecycle.lifecycleScope
import com.example.aiquestion.feature.velnoLix.ui.VelnoLixActivity
import kotlinx.coroutines.launch

/** Capture button press of the maths scan screen: once it has played, the frame goes to the cropper. */
class CaptureAnimationListener(
    private val activity: VelnoLixActivity,
    private val kind: Int,
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        // Runs in the activity's lifecycleScope, so it is cancelled if the activity is destroyed
        // before ocrStartupLoader finishes.
        activity.lifecycleScope.launch { ocrStartupLoader(1, activity) }
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
