/*
 * Handles values from several observed streams, with kind choosing which: kind 0 OCR upload
 * states, kind 1 interstitial ad states, kind 2 the language screen state, and any other kind a
 * selected-math event. Kinds 1, 2 and the rest cast the incoming value, so a value of the wrong
 * type throws ClassCastException. Kind 0 simply ignores types it does not match. Kinds 0 and 1
 * share the "LoadingAdDialog" tag: kind 1 shows the dialog under it, and both find it by that tag
 * to dismiss it.
 */
package app.velnolix.handlers

import app.billing.InterstitialDismissed
import app.billing.InterstitialFailed
import app.billing.InterstitialLoadState
import app.billing.InterstitialState
import app.billing.LoadingAdDialogFragment
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.example.aiquestion.feature.velnoLix.ui.VelnoLixActivity
import app.home.OcrAnimationListener
import ocr.MathApiStateIdle
import ocr.RecognizedText
import ocr.UploadError
import ocr.UploadingEvent
import app.language2.LanguageScreenState
import ocrstate.SelectedMathEvent
import app.util.AdViewVisibilityUtils
import util.ToastUtil

class VelnoLixObserverCoroutine(
    private val kind: Int,
    private val activity: VelnoLixActivity,
) {
    /**
     * Omitting kind gives 1, the interstitial-state handler.
     */
    constructor(activity: VelnoLixActivity) : this(1, activity)

    /**
     * As an operator, an instance can be called like a function with each new value.
     */
    operator fun invoke(value: Any?) {
        when (this.kind) {
            0 -> {
                val state = value
                // The when has no else, so null or any unlisted type falls through without effect.
                when (state) {
                    is UploadingEvent -> {
                        Log.d("BaseActivityLogs", "MathApiState.Loading: ")
                    }
                    is RecognizedText -> {
                        val data = state.value
                        Log.d("BaseActivityLogs", "MathApiState.Success: $data")
                        // The OCR result is kept as its string form; the next step runs from the
                        // scan animation listener, which replaces any previous listeners so it
                        // fires once.
                        activity.capturedText = data.toString()
                        (activity.binding.cropperLayout.actionButton as LottieAnimationView).removeAllAnimatorListeners()
                        val rvLott = activity.binding.cropperLayout.actionButton as LottieAnimationView
                        rvLott.addAnimatorListener(
                            OcrAnimationListener(2, activity),
                        )
                        // The scan animation may have ended before the server answered; it runs
                        // once more so its end carries the result on.
                        if (!rvLott.isAnimating) rvLott.playAnimation()
                    }

                    is UploadError -> {
                        val errorMessage = state.label
                        Log.d("BaseActivityLogs", "MathApiState.Error: $errorMessage")
                        // The lookup returns null when no dialog is shown, and the type check then
                        // skips the dismiss; either way the error toast follows.
                        val adDialog = activity.supportFragmentManager.findFragmentByTag("LoadingAdDialog")
                        if (adDialog is LoadingAdDialogFragment) {
                            adDialog.dismiss()
                        }
                        ToastUtil.show(activity, "Error: $errorMessage")
                    }

                    is MathApiStateIdle -> {
                        Log.d("BaseActivityLogs", "initObserver: IDLE MATH OCR")
                    }
                }
            }
            1 -> {
                val state = value as InterstitialState
                when (state) {
                    InterstitialLoadState -> {
                        // The dialog is only shown while the fragment manager state is not saved,
                        // guarding against showing it in an invalid state.
                        if (!activity.supportFragmentManager.isStateSaved) {
                            val fragmentManager = activity.supportFragmentManager
                            if (!fragmentManager.isStateSaved) {
                                LoadingAdDialogFragment().show(fragmentManager, "LoadingAdDialog")
                            }
                        }
                    }

                    // A dismissed ad and a failed ad take the same path, so navigation continues
                    // whether or not the ad was shown.
                    InterstitialDismissed,
                    InterstitialFailed,
                    -> {
                        val adDialog = activity.supportFragmentManager.findFragmentByTag("LoadingAdDialog")
                        if (adDialog is LoadingAdDialogFragment) {
                            adDialog.dismiss()
                        }
                        activity.navigateToDalbeTra()
                    }

                    else -> Log.d("AdsInformation", "initObservers: $state")
                }
            }
            2 -> {
                val state = value as LanguageScreenState
                // Premium or subscribed users have both the upgrade button and its layout hidden,
                // whatever the counter says.
                if (activity
                        .diComponent
                        .preferences()
                        .isPremium() ||
                    activity
                        .diComponent
                        .preferences()
                        .isSubscribed()
                ) {
                    val ll_adcontainer_banner_one_math_ocr =
                        activity.binding.cameraLayout.upgradeButton
                    AdViewVisibilityUtils.hide(ll_adcontainer_banner_one_math_ocr)
                    val ln_adfragment_math_ocr =
                        activity.binding.cameraLayout.upgradeLayout as LinearLayout
                    AdViewVisibilityUtils.hide(ln_adfragment_math_ocr)
                } else {
                    val llNativeAds: View = activity.binding.cameraLayout.upgradeButton
                    // Visibility changes only on a real transition. A counter of 3 with the button
                    // GONE shows it, and a counter of 0 with it VISIBLE hides it. An INVISIBLE
                    // button is left as it is in both cases.
                    when {
                        state.counter <= 0 -> {
                            if (llNativeAds.visibility == View.VISIBLE) {
                                AdViewVisibilityUtils.hide(llNativeAds)
                            }
                        }
                        state.counter > 0 -> {
                            if (llNativeAds.visibility == View.GONE) {
                                AdViewVisibilityUtils.show(llNativeAds)
                            }
                        }
                    }
                }
                // The counter text and the selected math are refreshed on every emission, for
                // premium and non-premium users alike.
                activity.binding.cameraLayout.textField.text =
                    state.counter.toString()
                activity.updateSelectedMath(state.name)
            }
            else -> {
                // The event's selectedMath reaches the same updateSelectedMath that kind 2 calls
                // with the state's name.
                val event = value as SelectedMathEvent
                activity.updateSelectedMath(event.selectedMath)
            }
        }
    }
}
