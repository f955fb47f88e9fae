/*
 * Routes a view click, chosen by an integer kind, to a screen action: closing an activity, running
 * on-device text recognition on a cropped image, or advancing the help-us-improve pager. The
 * target is cast to the class each kind expects, so a mismatched target throws ClassCastException.
 * In the pager, the static bannerEnabled flag on HelpUsImproveActivity acts as a gate: while it is
 * set, advancing shows a toast instead.
 */
package app.listeners

import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.callbacks.CallbackDispatcher
import com.example.aiquestion.presentation.bookmark.topic.BookMarkTopicActivity
import com.example.aiquestion.feature.cropper.CropperActivity
import com.example.aiquestion.presentation.helpUs.HelpUsImproveActivity
import com.example.aiquestion.presentation.tutorial.TutorialActivity
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import helpus.HelpUsImproveFragment
import util.ToastUtil

// Dispatches the click to the handler selected by [kind].
class ClickHandler(
    val kind: Int,
    val target: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any kind other than 5, 6, 8, 9 or 10 falls to the else branch and finishes a
        // TutorialActivity.
        when (kind) {
            5 -> (target as BookMarkTopicActivity).finish()
            6 -> {
                val activity = target as CropperActivity
                val bitmap = activity.binding.cropImageView.getCroppedImage()
                // A null crop skips recognition without any message.
                if (bitmap != null) {
                    val image = InputImage.fromBitmap(bitmap, 0)
                    val task = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS).process(image)
                    val callback = CallbackDispatcher(13, activity)
                    // Success is posted on the main executor, so the CallbackDispatcher of kind 13
                    // runs on the UI thread.
                    task.addOnSuccessListener(ContextCompat.getMainExecutor(activity)) { callback.invoke(it) }
                    task.addOnFailureListener { Log.e("ClickHandler", "Text recognition failed", it) }
                }
            }
            8 -> triggerLogic(target as HelpUsImproveActivity)
            // The safe cast makes a fragment hosted elsewhere, or detached with a null activity,
            // do nothing.
            9 -> ((target as Fragment).activity as? HelpUsImproveActivity)?.goToNextPage()
            10 -> ((target as HelpUsImproveFragment).activity as? HelpUsImproveActivity)?.goToNextPage()
            else -> (target as TutorialActivity).finish()
        }
    }

    private fun triggerLogic(activity: HelpUsImproveActivity) {
        val currentPos = activity.binding.viewPager.currentItem
        Log.d("BaseActivityLogs", "changePageFromFragments current Position Size: ${activity.binding.viewPager.childCount}")
        Log.d("BaseActivityLogs", "changePageFromFragments current Position: $currentPos")
        // Example: at position 1 with the flag false, the pager moves to 2 and the flag is set, so
        // the next click only toasts until other code clears it. Positions above 3 change nothing
        // and only log.
        when (currentPos) {
            0 -> {
                activity.binding.viewPager.currentItem = 1
            }
            1 -> {
                if (activity.isOnboardingMode.not()) {
                    activity.animateAdIn()
                }
                if (HelpUsImproveActivity.bannerEnabled) {
                    ToastUtil.show(activity, "please select one Option")
                } else {
                    activity.binding.viewPager.currentItem = 2
                    HelpUsImproveActivity.bannerEnabled = true
                }
            }
            2 -> {
                // In onboarding mode there is a page 3 after this one; otherwise page 2 is the
                // last and leads to the next screen.
                if (activity.isOnboardingMode) {
                    if (HelpUsImproveActivity.bannerEnabled) {
                        ToastUtil.show(activity, "please select one Option")
                    } else {
                        activity.binding.viewPager.currentItem = 3
                        HelpUsImproveActivity.bannerEnabled = true
                    }
                } else {
                    activity.animateAdIn()
                    if (HelpUsImproveActivity.bannerEnabled) {
                        ToastUtil.show(activity, "please select one Option")
                    } else {
                        activity.openNextScreen()
                    }
                }
            }
            3 -> {
                activity.animateAdIn()
                if (HelpUsImproveActivity.bannerEnabled) {
                    ToastUtil.show(activity, "please select one Option")
                } else {
                    activity.openNextScreen()
                }
            }
        }
        // Logs the position before and after the click.
        Log.d("BaseActivityLogs", "changePageFromFragments $currentPos current Position: ${activity.binding.viewPager.currentItem}")
    }
}
