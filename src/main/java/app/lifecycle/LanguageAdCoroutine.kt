/*
 * Picks what the language screen applies after its Apply action. A coroutine on the lifecycle
 * scope checks two onboarding flags. When both are set, it suspends on an ad request until
 * something resumes it with whether a native ad loaded, and that result decides whether the
 * help-us screen is included. The loading dialog is dismissed on every exit, including
 * cancellation.
 */
package app.lifecycle

import android.app.Dialog
import android.util.Log
import app.analytics.AdKind
import onboarding.OnboardingViewModel
import app.util.AdViewVisibilityUtils
import androidx.lifecycle.lifecycleScope
import com.example.aiquestion.presentation.language.ui.SelectLanguageActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nativeads.NativeAdResult
import kotlin.coroutines.resume
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * The caller stays suspended until the continuation is resumed or its coroutine is cancelled;
 * resumeWithAdResult resumes it with true only for NativeAdResult.Loaded.
 */
suspend fun SelectLanguageActivity.loadHelpUsAd(): Boolean =
    suspendCancellableCoroutine { continuation: CancellableContinuation<Boolean> ->
        val adRepository = (adsViewModel.value as OnboardingViewModel).repository
        val delegate = AdResultCallback(this, continuation)
        adRepository.requestAd(adKind = AdKind.HelpUS, callback = delegate)
        continuation.invokeOnCancellation(AdCancelledLogger.INSTANCE)
    }

suspend fun SelectLanguageActivity.loadLanguageAd() {
    val dialogLazy = loadingDialog
    try {
        // A null or non-Boolean flag value throws here and lands in the generic catch, which
        // applies the selection without the help-us screen.
        if (!(isOnboardingEnabled.value as Boolean)) {
            applyLanguageSelection(isHelpImprove = false)
        } else if (!(isFullNativeOnboarding.value as Boolean)) {
            applyLanguageSelection(isHelpImprove = false)
        } else {
            val dispatcher = Dispatchers.IO
            // The suspending block, and so the ad request, starts on an IO thread; the code after
            // it resumes on the caller's dispatcher.
            val adLoaded = withContext(dispatcher) { loadHelpUsAd() }
            applyLanguageSelection(isHelpImprove = adLoaded)
        }
    } catch (e: CancellationException) {
        // A destroyed screen stops here: nothing is applied.
        throw e
    } catch (e: Exception) {
        // Any other failure, including the ad request, still applies the selection without the
        // help-us screen.
        Log.e("SelectLanguageActivity", "Error loading ad: ${e.message}", e)
        applyLanguageSelection(isHelpImprove = false)
    } finally {
        (dialogLazy.value as Dialog).dismiss()
    }
}

/** Runs [loadLanguageAd] on the screen's lifecycle scope (the Apply button's first-run path). */
fun SelectLanguageActivity.launchLanguageAd(): Job = lifecycleScope.launch { loadLanguageAd() }

/** Resumes [loadHelpUsAd] on the screen's lifecycle scope with whether the ad loaded. */
fun SelectLanguageActivity.resumeWithAdResult(loader: CancellableContinuation<Boolean>, result: NativeAdResult) {
    lifecycleScope.launch {
        // Resuming a continuation that has already completed throws, so this check drops a second
        // result or one that arrives after cancellation.
        if (loader.isActive) loader.resume(result is NativeAdResult.Loaded)
    }
}

suspend fun SelectLanguageActivity.showTickAfterDelay() {
    // The delay is cancellable: if the scope ends within the 3000 ms, the tick is never shown.
    delay(3000)
    AdViewVisibilityUtils.show(binding.tickImage)
}
