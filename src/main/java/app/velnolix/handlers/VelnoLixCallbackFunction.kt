package app.velnolix.handlers

import android.view.View
import com.example.aiquestion.feature.velnoLix.ui.VelnoLixActivity
import app.language2.SelectLanguageAction
import language.LanguageOption

/**
 * One function type serves two roles chosen by kind: kind 0 is the back-press handler, any other
 * kind receives a LanguageOption picked from the language popup.
 */
class VelnoLixCallbackFunction(
    private val activity: VelnoLixActivity,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (this.kind) {
            // Back press handling, invoked with the callback registered through addCallback
            0 -> {
                // Back press closes an open popup first, then leaves the cropper for the scanner,
                // and only finishes the activity from the scanner stage.
                val popup = activity.popupWindow
                if (popup != null && popup.isShowing) {
                    activity.popupWindow?.dismiss()
                } else {
                    if (activity.binding.cropperLayout.panel.visibility == View.VISIBLE) {
                        activity.switchStage(VelnoLixStage.MATH_SCANNER)
                    } else {
                        activity.finish()
                    }
                }
            }

            else -> {
                // Unchecked cast; any caller passing something other than a LanguageItem for a
                // nonzero kind throws ClassCastException.
                val tool = value as LanguageOption
                val selectAction = SelectLanguageAction(tool.code)
                activity.viewModel.handleAction(selectAction)
                activity.popupWindow?.dismiss()
            }
        }
    }
}
