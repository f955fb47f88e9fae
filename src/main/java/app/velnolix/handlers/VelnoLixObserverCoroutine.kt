package app.velnolix.handlers

import ads.AdDismissed
import ads.AdFailed
import ads.AdLoaded
import ads.AdLoading
import ads.InterstitialAdState
import ads.LoadingAdDialog
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import callbacks.AfterAdAction
import com.airbnb.lottie.LottieAnimationView
import com.example.aiquestion.feature.velnoLix.ui.VelnoLixActivity
import listeners.LottieAnimatorListener
import mathapi.MathApiState
import ocrstate.VelnoLixUiState
import ocrstate.SelectedMathEvent
import util.AdViewVisibilityUtils
import util.InterstitialAdHelper
import util.ToastUtil

/**
 * One observer class for four flows selected by kind; the one-argument constructor defaults to
 * kind 1, the interstitial ad state.
 */
class VelnoLixObserverCoroutine(
    private val kind: Int,
    private val activity: VelnoLixActivity,
) {
    constructor(activity: VelnoLixActivity) : this(1, activity)

    operator fun invoke(p1: Any?) {
        when (this.kind) {
            0 -> {
                val state = p1 as MathApiState
                when (state) {
                    is MathApiState.Loading -> {
                        Log.d("BaseActivityLogs", "MathApiState.Loading: ")
                    }
                    is MathApiState.Success -> {
                        val data = state.data
                        Log.d("BaseActivityLogs", "MathApiState.Success: $data")
                        // The OCR result is kept as its string form; the next step runs from the
                        // reward animation listener, which replaces any previous listeners so it
                        // fires once.
                        activity.questionList = data.toString()
                        (activity.binding.cropperLayout.rewardLinearlayout as LottieAnimationView).removeAllAnimatorListeners()
                        val rvLott = activity.binding.cropperLayout.rewardLinearlayout as LottieAnimationView
                        rvLott.addAnimatorListener(
                            LottieAnimatorListener(2, activity),
                        )
                    }

                    is MathApiState.Error -> {
                        val errorMessage = state.message
                        Log.d("BaseActivityLogs", "MathApiState.Error: $errorMessage")
                        // On error the loading dialog is closed if shown, so the user is not left
                        // behind it.
                        val adDialog = activity.supportFragmentManager.findFragmentByTag("LoadingAdDialog")
                        if (adDialog is LoadingAdDialog) {
                            adDialog.P()
                        }
                        ToastUtil.show(activity, "Error: $errorMessage")
                    }

                    is MathApiState.Idle -> {
                        Log.d("BaseActivityLogs", "initObserver: IDLE MATH OCR")
                    }
                }
            }
            1 -> {
                val state = p1 as InterstitialAdState
                when (state) {
                    AdLoading -> {
                        // The dialog is only shown while the fragment manager check P() is false,
                        // guarding against showing it in an invalid state.
                        if (!activity.supportFragmentManager.P()) {
                            val fragmentManager = activity.supportFragmentManager
                            if (!fragmentManager.P()) {
                                LoadingAdDialog().U(fragmentManager, "LoadingAdDialog")
                            }
                        }
                    }

                    AdLoaded -> {
                        InterstitialAdHelper.showInterstitial(
                            activity,
                            AfterAdAction(
                                6,
                                activity,
                            ),
                        )
                    }

                    // Dismissed and failed ads both close the loading dialog and resume the flow,
                    // so a failed ad never blocks the user.
                    AdDismissed,
                    AdFailed,
                    -> {
                        val adDialog = activity.supportFragmentManager.findFragmentByTag("LoadingAdDialog")
                        if (adDialog is LoadingAdDialog) {
                            adDialog.P()
                        }
                        VelnoLixActivity.continueAfterAd(activity)
                    }

                    else -> Log.d("AdsInformation", "initObservers: $state")
                }
            }
            2 -> {
                val state = p1 as VelnoLixUiState
                // Premium or subscribed users never see the ad containers, whatever the remaining
                // count.
                if (activity
                        .diComponent
                        .purchasePrefs()
                        .isPremium() ||
                    activity
                        .diComponent
                        .purchasePrefs()
                        .isSubscribed()
                ) {
                    val ll_adcontainer_banner_one_math_ocr =
                        activity.binding.scannerLayout.proLinearLayout
                    AdViewVisibilityUtils.hide(ll_adcontainer_banner_one_math_ocr)
                    val ln_adfragment_math_ocr =
                        activity.binding.scannerLayout.rewardLinearlayout as LinearLayout
                    AdViewVisibilityUtils.hide(ln_adfragment_math_ocr)
                } else {
                    val llNativeAds: View = activity.binding.scannerLayout.proLinearLayout
                    when {
                        // With no uses left the container is hidden; the visibility checks avoid
                        // re-running hide or show on every state emission.
                        state.remainingCount <= 0 -> {
                            if (llNativeAds.visibility == View.VISIBLE) {
                                AdViewVisibilityUtils.hide(llNativeAds)
                            }
                        }
                        state.remainingCount > 0 -> {
                            if (llNativeAds.visibility == View.GONE) {
                                AdViewVisibilityUtils.show(llNativeAds)
                            }
                        }
                    }
                }
                // The counter and the selected math refresh on every state, including for premium
                // users.
                activity.binding.scannerLayout.countTextView.text =
                    state.remainingCount.toString()
                VelnoLixActivity.updateSelectedMath(activity, state.selectedMath)
            }
            else -> {
                val event = p1 as SelectedMathEvent
                VelnoLixActivity.updateSelectedMath(activity, event.selectedMath)
            }
        }
    }
}
