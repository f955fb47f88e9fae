/*
 * Reacts to OCR and ad events on the scan screen. observeMathState logs the idle and loading
 * states, dismisses the loading dialog and shows a toast on an upload error, and on success stores
 * the text and gives the lottie animation a new OcrAnimationListener. observeAdState shows that
 * dialog while an interstitial loads, restarts the ads helper on failure, and on idle or loaded
 * dismisses it and calls openDalbeTra. Both functions find the dialog by the tag
 * "LoadingAdDialog".
 */
package app.home

import android.util.Log
import app.billing.AdState
import app.billing.AdStateFailed
import app.billing.AdStateIdle
import app.billing.AdStateLoaded
import app.billing.InterstitialLoadState
import app.billing.LoadingAdDialogFragment
import ocr.OcrEvent
import ocr.MathApiStateIdle
import ocr.RecognizedText
import ocr.UploadError
import ocr.UploadingEvent
import util.ActivityUtils
import util.ToastUtil

fun ScanFragment.observeMathState(state: OcrEvent) {
    when (state) {
        is MathApiStateIdle -> Log.d("HomeFragmentBN_Attempt", "initObserver: IDLE MATH OCR")
        is UploadError -> {
            Log.d("HomeFragmentBN_Attempt", "MathApiState.Error: ")
            // The tag is the one observeAdState shows the dialog under; if no such dialog is
            // present, nothing is dismissed.
            val fragment = requireActivity().supportFragmentManager.findFragmentByTag("LoadingAdDialog")
            if (fragment is LoadingAdDialogFragment) {
                fragment.dismiss()
            }
            ToastUtil.show(requireContext(), "Error: ${state.value}")
        }
        is UploadingEvent -> Log.d("HomeFragmentBN_Attempt", "MathApiState.Loading: ")
        is RecognizedText -> {
            val text = state.value
            Log.d("HomeFragmentBN_Attempt", "MathApiState.Success: $text")
            // The template stores the value's string form, so a null value would be stored as the
            // text "null".
            capturedText = "$text"
            binding!!.lottie.removeAllAnimatorListeners()
            // The animation is not restarted here, so the result is carried on only when a run
            // ends with this listener attached.
            binding!!.lottie.addAnimatorListener(OcrAnimationListener(0, this))
        }
    }
}

fun ScanFragment.observeAdState(state: AdState) {
    if (state == InterstitialLoadState) {
        // show() is skipped once the manager has saved its state, since committing the dialog then
        // would throw IllegalStateException.
        if (!requireActivity().supportFragmentManager.isStateSaved) {
            val fragmentManager = requireActivity().supportFragmentManager
            if (!fragmentManager.isStateSaved) {
                LoadingAdDialogFragment().show(fragmentManager, "LoadingAdDialog")
            }
        }
    } else if (state == AdStateFailed) {
        ActivityUtils.runWithFragment(this) { adsHelper.start(requireActivity()) }
    } else if (state == AdStateIdle || state == AdStateLoaded) {
        val fragment = requireActivity().supportFragmentManager.findFragmentByTag("LoadingAdDialog")
        if (fragment is LoadingAdDialogFragment) {
            fragment.dismiss()
        }
        // Reached for both idle and loaded states, after any loading dialog has been dismissed.
        ScanFragment.openDalbeTra(this)
    } else {
        Log.d("AdsInformation", "initObservers: $state")
    }
}
