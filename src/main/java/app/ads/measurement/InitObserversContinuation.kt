package app.ads.measurement

import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.ads.AdRunner
import app.billing.AdState
import app.billing.AdStateFailed
import app.billing.AdStateIdle
import app.billing.AdStateLoaded
import app.billing.InterstitialLoadState
import app.billing.LoadingAdDialogFragment
import app.constraints2.ConstraintsCheck
import app.inapp2.InAppScreenState
import app.language.manager.LanguageManager
import app.language2.LessonViewModel
import app.lifecycle.ProgressTrackerHolder
import app.storage.KeySets
import app.suspend.ContinuationContext
import app.suspend.LoadedContext
import com.example.aiquestion.feature.cropper.CropperActivity
import com.example.aiquestion.feature.inapp.ui.screen1.InAppFirstActivity
import com.example.aiquestion.feature.main.MainActivity
import ocr.MathApiState

/**
 * One class serves several observers, chosen by kind. Value is the emitted item and target is the
 * receiver each branch casts to, so a mismatched pair fails with ClassCastException.
 */
class InitObserversContinuation(
    private val kind: Int,
    private var value: Any?,
    private val target: Any?,
) {
    fun run(): Any? = when (kind) {
        0 -> {
            // Not implemented: always throws.
            throw NullPointerException()
        }
        1 -> {
            @Suppress("UNCHECKED_CAST")
            val onApplied = value as (Boolean) -> Unit
            val settings = (target as LanguageManager).settings
            Log.d("ContentValues", "applyLanguage: " + settings.currentLanguage)
            // Reports true only when the selected language is non-empty and differs from the
            // current one; every other path passes false.
            var applied = true
            if (settings.currentLanguage != settings.selectedLanguage) {
                val selected = settings.selectedLanguage
                if (!selected.isNullOrEmpty()) {
                    Log.d("ContentValues", "applyLanguage: " + settings.selectedLanguage)
                    val locales = LocaleListCompat.forLanguageTags(settings.selectedLanguage)
                    AppCompatDelegate.setApplicationLocales(locales)
                } else {
                    applied = false
                }
            } else {
                applied = false
            }
            onApplied(applied)
            Unit
        }
        2 -> {
            val activity = target as MainActivity
            val loadingDialog = activity.adsLazy
            when (val state = value as AdState) {
                InterstitialLoadState -> {
                    // Premium or ad-free users never see the loading dialog.
                    if (activity.diComponent.subscriptionStatus().isPremium() || activity.diComponent.subscriptionStatus().isAdFree()) Unit else {
                        loadingDialog.value.show()
                    }
                }
                AdStateFailed -> {
                    // A failed load changes navigation only for users without premium or ad-free
                    // and only with a non-empty interstitial id. Otherwise nothing happens.
                    if (activity.diComponent.subscriptionStatus().isPremium() || activity.diComponent.subscriptionStatus().isAdFree()) Unit else if (activity.diComponent.adConfig().interstitialId().isNotEmpty()) {
                        AdRunner.runAfterAd(activity) { activity.updateNavSelection() }
                    }
                }
                // Dismiss is guarded by isShowing, and navigation updates whether or not a dialog
                // was open.
                AdStateIdle, AdStateLoaded -> {
                    if (loadingDialog.value.isShowing) loadingDialog.value.dismiss()
                    activity.updateNavSelection()
                }
                else -> {
                    Log.d("BaseActivityLogs", "initObservers: $state")
                }
            }
            Unit
        }
        3 -> {
            val state = value as MathApiState
            (target as LessonViewModel).dialogState.value = state
            Unit
        }
        4 -> {
            val activity = target as CropperActivity
            when (val state = value as AdState) {
                InterstitialLoadState -> {
                    // Showing a fragment after the state is saved throws IllegalStateException, so
                    // the dialog is skipped then.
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
                    // This tag must match the one used when the dialog is shown, or it is never
                    // dismissed here.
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
        5 -> {
            val state = value as ContinuationContext
            // True only for a LoadedContext whose version does not exceed the target's. For
            // example, 3 against 5 gives true and 6 against 5 gives false.
            state is LoadedContext && state.version <= (target as ContinuationContext).version
        }
        6 -> {
            // Keys are compared by name, so requested strings must equal those names.
            val availableKeys = (value as ConstraintsCheck).values().keys.map { it.name }
            // ALL_KEYS is matched by identity, so an equal but separate set does not
            // short-circuit. An empty requested set gives false.
            @Suppress("UNCHECKED_CAST")
            val requestedKeys = target as Set<String>
            // True when every key is requested or a requested key is missing
            if (requestedKeys === KeySets.ALL_KEYS) true
            else requestedKeys.any { it !in availableKeys }
        }
        7 -> {
            val dialog = target as ProgressTrackerHolder
            // Shown and Visible both show the dialog. Any other value does nothing.
            when (value) {
                InAppScreenState.Hidden -> {
                    if (dialog.noInternetDialog.isShowing) dialog.noInternetDialog.dismiss()
                }
                InAppScreenState.Shown -> {
                    if (!dialog.noInternetDialog.isShowing) dialog.noInternetDialog.show()
                }
                InAppScreenState.Visible -> {
                    if (!dialog.noInternetDialog.isShowing) dialog.noInternetDialog.show()
                }
            }
            Unit
        }
        else -> {
            val activity = target as InAppFirstActivity
            val loadingDialog = activity.offersLazy
            when (val state = value as AdState) {
                InterstitialLoadState -> {
                    loadingDialog.value.show()
                }
                // After a failure MainActivity starts once the ad is done, but this screen is not
                // finished and markInAppShown is not called.
                AdStateFailed -> {
                    AdRunner.runAfterAd(activity) {
                        activity.startActivity(Intent(activity, MainActivity::class.java))
                    }
                }
                AdStateIdle, AdStateLoaded -> {
                    if (loadingDialog.value.isShowing) {
                        loadingDialog.value.dismiss()
                    }
                    activity.startActivity(Intent(activity, MainActivity::class.java))
                    activity.finish()
                    activity.diComponent.subscriptionStatus().markInAppShown()
                }
                else -> {
                    Log.d("BaseActivityLogs", "initObservers: $state")
                }
            }
            Unit
        }
    }
}
