package app.listeners

import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import adapters.SuccessListener
import app.callbacks.CallbackDispatcher
import com.example.aiquestion.feature.bookmark.topic.BookMarkTopicActivity
import com.example.aiquestion.feature.cropper.CropperActivity
import com.example.aiquestion.feature.helpUs.HelpUsImproveActivity
import com.example.aiquestion.feature.tutorial.TutorialActivity
import com.google.android.material.datepicker.m_2
import config.ServiceConfig
import dialogs.CancelDialog
import fragments.BaseFragment
import input.BitmapInput
import logging.FailureLogger
import helpus.HelpUsImproveFragment
import screens.RetryScreen
import tasks.CallbackExecutors
import util.ClientProvider
import util.ToastUtil

// Dispatches the click to the handler selected by [kind].
class ClickHandler(
    val kind: Int,
    val target: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val owner = target as ClearableField
                owner.editText?.let { editText ->
                    editText.text?.clear()
                    owner.onCleared()
                }
            }
            1 -> (target as ItemSelector).select()
            2 -> {
                val owner = target as PasswordToggle
                val editText = owner.editText ?: return
                // The cursor position is saved first because swapping the transformation method
                // moves the cursor; it is put back only when the saved value is not negative.
                val selection = editText.selectionEnd
                if (owner.editText?.transformationMethod is PasswordTransformationMethod) {
                    // A null transformation shows the text in plain form.
                    owner.editText.transformationMethod = null
                } else {
                    owner.editText.transformationMethod = PasswordTransformationMethod.getInstance()
                }

                if (selection >= 0) owner.editText.setSelection(selection)

                owner.onToggled()
            }
            3 -> (target as CancelDialog).cancel()
            4 -> (target as RetryScreen).retry()
            5 -> (target as BookMarkTopicActivity).finish()
            6 -> {
                val activity = target as CropperActivity
                // With no cropped image the click does nothing; otherwise the image is processed,
                // success goes to the activity on the main executor, and failure is logged.
                val bitmap = activity.binding.cropImageView.getCroppedImage()
                if (bitmap != null) {
                    val image = BitmapInput.of(bitmap)
                    val task = ClientProvider.getClient(ServiceConfig.DEFAULT).process(image)
                    val callback = CallbackDispatcher(13, activity)
                    val listener = SuccessListener(22, callback)
                    task.addOnSuccessListener(CallbackExecutors.MAIN, listener)
                    task.addOnFailureListener(FailureLogger(23))
                }
            }
            7 -> {
                (target as m_2).V()
                // This branch always throws after calling V, so a click with kind 7 never returns
                // normally.
                throw NullPointerException()
            }
            8 -> triggerLogic(target as HelpUsImproveActivity)
            9 -> ((target as BaseFragment).c() as? HelpUsImproveActivity)?.goToNextPage()
            10 -> ((target as HelpUsImproveFragment).c() as? HelpUsImproveActivity)?.goToNextPage()
            else -> (target as TutorialActivity).finish()
        }
    }

    private fun triggerLogic(activity: HelpUsImproveActivity) {
        val currentPos = activity.binding.viewPager.currentItem
        Log.d("BaseActivityLogs", "changePageFromFragments current Position Size: ${activity.binding.viewPager.childCount}")
        Log.d("BaseActivityLogs", "changePageFromFragments current Position: $currentPos")
        // Page 0 always moves to page 1. On pages 1 to 3 a set bannerEnabled flag blocks moving on
        // and shows a toast instead; moving from page 1, or from page 2 in onboarding mode, sets
        // the flag again. Outside onboarding mode, page 2 opens the next screen, and in onboarding
        // mode that happens on page 3. Any other page changes nothing.
        when (currentPos) {
            0 -> {
                activity.binding.viewPager.currentItem = 1
            }
            1 -> {
                // Outside onboarding mode the ad slides in before the flag is checked, so it is
                // shown even when the toast blocks moving on.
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
        // Logs the page before and after, so the two numbers are equal when nothing moved.
        Log.d("BaseActivityLogs", "changePageFromFragments $currentPos current Position: ${activity.binding.viewPager.currentItem}")
    }
}
