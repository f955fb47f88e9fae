package app.home

import com.google.mlkit.vision.text.Text
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import language.LanguageOption

/**
 * The type fixed at construction decides the cast in invoke: 0 expects a LanguageOption, 1 a
 * recognised Text, any other value an AppUpdateInfo. A mismatched event throws
 * ClassCastException.
 */
class HomeSelectionHandler(private val fragment: ScanFragment, private val type: Int) : (Any) -> Any {
    override fun invoke(event: Any): Any {
        when (type) {
            0 -> {
                val language = event as LanguageOption
                val ocrLanguage = fragment.ocrLanguageRepository().select(language.code)
                fragment.ocrLanguageRepository().save()
                val languageName = language.name
                fragment.binding!!.layLangSpinner.setText(languageName)
                fragment.mathsListAdapter?.submitList(ocrLanguage)
                fragment.popupWindow?.dismiss()
            }
            1 -> {
                val recognizedText = event as Text
                fragment.capturedText = recognizedText.text
                // Clearing listeners first keeps a single AnimationEndListener attached, so
                // repeated selections don't stack handlers.
                fragment.binding!!.lottie.removeAllAnimatorListeners()
                fragment.binding!!.lottie.addAnimatorListener(OcrAnimationListener(1, fragment))
                // The scan animation may have ended before the text was recognised; it runs once
                // more so that its end carries the result on (as on the maths scan screen).
                if (!fragment.binding.lottie.isAnimating) fragment.binding.lottie.playAnimation()
            }
            else -> {
                val appUpdateInfo = event as AppUpdateInfo
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    try {
                        fragment.appUpdateManager?.startUpdateFlowForResult(
                            appUpdateInfo, fragment.requireActivity(),
                            AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build(),
                            52
                        )
                    } catch (e: Exception) {}
                }
            }
        }
        // Every branch returns Unit.
        return Unit
    }
}
