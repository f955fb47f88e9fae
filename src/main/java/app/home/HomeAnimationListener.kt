package app.home

import android.view.animation.Animation
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * End of the quarter-turn animation of a home button: kind 0 (capture) takes the camera frame
 * into the crop screen, kind 1 (settings) opens the settings screen.
 */
class HomeAnimationListener(private val homeFragment: ScanFragment, private val kind: Int) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        // Any kind other than 0 opens the settings screen.
        when (kind) {
            // Runs in the fragment's lifecycleScope, so it is cancelled if the fragment is
            // destroyed first.
            0 -> homeFragment.lifecycleScope.launch { homeFragment.refreshHomeUi() }
            else -> homeFragment.navigateToMenu()
        }
    }
}
