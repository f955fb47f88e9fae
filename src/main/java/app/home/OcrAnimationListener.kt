package app.home

import ads.AdViewModel
import com.example.aiquestion.feature.velnoLix.ui.VelnoLixActivity
import android.animation.Animator
import android.util.Log
import util.ToastUtil
import app.util.hide

/**
 * Drives the post-scan step once the scanning animation finishes. mode 0 or 1 expects target to be
 * a ScanFragment, any other value a VelnoLixActivity; a mismatched target throws ClassCastException
 * at the cast.
 */
class OcrAnimationListener(
    private val  mode:Int,
    private val target: Any
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    /**
     * Only the end of the animation acts; start, cancel and repeat do nothing, so a cancelled
     * animation never navigates.
     */
    override fun onAnimationEnd(animation: Animator) {
        when (mode) {

            // Subscribed or purchased users go straight to the scanned question; others count
            // toward ad frequency and see an interstitial first, with navigation following through
            // the fragment's shouldNavigate collector.
            0, 1 -> {
                val fragment = target as ScanFragment
                Log.e("onEnd", "onAnimationEnd")
                // When animation ends, proceed with navigating only if text is not null or blank
                if (fragment.capturedText != null && !fragment.capturedText!!.isBlank()) {
                    fragment.binding.scanningAnimation.hide()
                    // Check if interstitial ad needs to be shown
                    if (fragment.diComponent.preferences().isSubscribed() || fragment.diComponent.preferences().isPurchased()) {
                        ScanFragment.openDalbeTra(fragment)
                    } else {
                        fragment.diComponent.adFrequency.increment()// Increment ad frequency count
                        (fragment.adViewModel as AdViewModel).showInterstitial(fragment.requireActivity())
                    }
                } else {
                    // Null or blank text leaves the animation visible and only shows a toast.
                    ToastUtil.show(fragment.requireContext(), "Text not detected, try again")
                }
            }

            else -> {
                // Same flow as the fragment branch, but navigation goes through the activity's own
                // helper.
                val activity = target as VelnoLixActivity
                if (activity.capturedText != null && !activity.capturedText!!.isBlank()) {
                    activity.binding.cropperLayout.actionButton.hide()
                    // Check if interstitial ad needs to be shown if no pro users
                    if (activity.diComponent.preferences().isSubscribed() || activity.diComponent.preferences().isPurchased()) {
                        activity.navigateToDalbeTra()
                    } else {
                        activity.diComponent.adFrequency.increment()// Increment ad frequency count
                        activity.adViewModel.showInterstitial(activity)
                    }
                } else {
                    ToastUtil.show(activity, "Text not detected, try again")
                }
            }

        }
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

}
