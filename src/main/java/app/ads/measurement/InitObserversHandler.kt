/*
 * Routes one observer callback by an integer kind, casting the stored value and target to the
 * types that branch expects. Kinds 2 and 4 and the fallback branch react to an ad load state for a
 * main screen, a cropper screen and an in-app offer screen. Each shows a loading dialog while an
 * interstitial loads, runs a follow-up action through AdRunner on failure, and on idle or loaded
 * dismisses the dialog and moves on. Kind 3 copies an OCR event into a lesson view model's dialog
 * state, and kind 0 always throws.
 */
package app.ads.measurement

import android.content.Intent
import android.util.Log
import app.ads.AdRunner
import app.billing.AdState
import app.billing.AdStateFailed
import app.billing.AdStateIdle
import app.billing.AdStateLoaded
import app.billing.InterstitialLoadState
import app.billing.LoadingAdDialogFragment
import app.language2.LessonViewModel
import com.example.aiquestion.feature.cropper.CropperActivity
import com.example.aiquestion.presentation.inapp.ui.screen1.InAppFirstActivity
import com.example.aiquestion.feature.main.MainActivity
import ocr.OcrEvent

class InitObserversHandler(
    private val kind: Int,
    private var value: Any?,
    private val target: Any?,
) {
    /**
     * Every branch returns Unit except kind 0, which throws. If the kind does not match the value
     * and target passed in, the casts throw ClassCastException.
     */
    fun run(): Any? = when (kind) {
        0 -> {
            // Not implemented: always throws.
            throw NullPointerException()
        }
        2 -> {
            val activity = target as MainActivity
            val loadingDialog = activity.loadingDialogLazy
            when (val state = value as AdState) {
                InterstitialLoadState -> {
                    // Premium or ad-free users never see the loading dialog.
                    if (activity.diComponent.preferences().isPremium() || activity.diComponent.preferences().isAdFree()) Unit else {
                        loadingDialog.value.show()
                    }
                }
                AdStateFailed -> {
                    // The navigation update on failure runs only for users who are not premium or
                    // ad-free and only when remote config gives a non-empty back-press ad unit;
                    // otherwise nothing happens.
                    if (activity.diComponent.preferences().isPremium() || activity.diComponent.preferences().isAdFree()) Unit else if (activity.diComponent.remoteConfig().getChatbotBackpressAdUnit().isNotEmpty()) {
                        AdRunner.runAfterAd(activity) { MainActivity.updateNavSelection(activity) }
                    }
                }
                AdStateIdle, AdStateLoaded -> {
                    if (loadingDialog.value.isShowing) loadingDialog.value.dismiss()
                    MainActivity.updateNavSelection(activity)
                }
                else -> {
                    Log.d("BaseActivityLogs", "initObservers: $state")
                }
            }
            Unit
        }
        3 -> {
            val state = value as OcrEvent
            (target as LessonViewModel).dialogState.value = state
            Unit
        }
        4 -> {
            val activity = target as CropperActivity
            when (val state = value as AdState) {
                InterstitialLoadState -> {
                    // A DialogFragment shown after the state is saved throws
                    // IllegalStateException, so the dialog is skipped then. The inner check
                    // repeats the same test.
                    if (!activity.supportFragmentManager.isStateSaved) {
                        val supportFragmentManager = activity.supportFragmentManager
                        if (!supportFragmentManager.isStateSaved) {
                            LoadingAdDialogFragment().show(
                                supportFragmentManager,
                                "LoadingAdDialog"
                            )
                        }
                    }
                }
                AdStateFailed -> {
                    AdRunner.runWithAd(activity) { activity.openDalbeTra() }
                }
                AdStateIdle, AdStateLoaded -> {
                    val fm = activity.supportFragmentManager
                    // The lookup uses the same tag the dialog was shown with.
                    // dismissAllowingStateLoss avoids the exception a plain dismiss would raise
                    // after the state is saved.
                    val loadingDialog = fm.findFragmentByTag("LoadingAdDialog")
                    if (loadingDialog is LoadingAdDialogFragment) {
                        loadingDialog.dismissAllowingStateLoss()
                    }
                    activity.openDalbeTra()
                }
                else -> {
                    Log.d("AdsInformation", "initObservers: $state")
                }
            }
            Unit
        }
        else -> {
            // Kind 1 and any other kind not matched above end up in this in-app branch.
            val activity = target as InAppFirstActivity
            val loadingDialog = activity.offersLazy
            when (val state = value as AdState) {
                InterstitialLoadState -> {
                    loadingDialog.value.show()
                }
                AdStateFailed -> {
                    AdRunner.runAfterAd(activity) {
                        activity.startActivity(Intent(activity, MainActivity::class.java))
                    }
                }
                AdStateIdle, AdStateLoaded -> {
                    if (loadingDialog.value.isShowing) {
                        loadingDialog.value.dismiss()
                    }
                    // MainActivity is started before this screen finishes, and the in-app screen
                    // is marked as shown only after both calls.
                    activity.startActivity(Intent(activity, MainActivity::class.java))
                    activity.finish()
                    activity.diComponent.preferences().markInAppShown()
                }
                else -> {
                    Log.d("BaseActivityLogs", "initObservers: $state")
                }
            }
            Unit
        }
    }
}
