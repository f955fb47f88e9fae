package app.home

import app.widget.SelectedItemEvent
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import language.LanguageOption

/**
 * The type fixed at construction decides the cast in invoke: 0 expects a LanguageOption, 1 a
 * SelectedItemEvent, any other value an AppUpdateInfo. A mismatched event throws
 * ClassCastException.
 */
class HomeSelectionHandler(private val fragment: HomeFragment, private val type: Int) : (Any) -> Any {
    override fun invoke(event: Any): Any {
        when (type) {
            0 -> {
                val language = event as LanguageOption
                val ocrLanguage = fragment.languageManager().mathsListFor(language.code)
                fragment.languageManager().onLanguageSelected()
                val languageName = language.name
                fragment.binding!!.layLangSpinner.setText(languageName)
                fragment.mathsListAdapter.updateList(ocrLanguage)
                fragment.popupWindow?.dismiss()
            }
            1 -> {
                val itemEvent = event as SelectedItemEvent
                fragment.capturedText = itemEvent.text
                // Clearing listeners first keeps a single AnimationEndListener attached, so
                // repeated selections don't stack handlers.
                fragment.binding!!.lottie.removeAllAnimatorListeners()
                fragment.binding!!.lottie.addAnimatorListener(AnimationEndListener(1, fragment))
            }
            else -> {
                val appUpdateResult = event as AppUpdateInfo
                // 2 = update available
                if (appUpdateResult.updateAvailability() == 2 && appUpdateResult.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    try {
                        fragment.appUpdateManager.startUpdateFlowForResult(
                            appUpdateResult, fragment.G(),
                            AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build(),
                            fragment.permissionRequestCode
                        )
                    } catch (e: Exception) {}
                }
            }
        }
        // Every branch returns Unit.
        return Unit
    }
}
