package app.velnolix.handlers

import android.graphics.Bitmap
import android.view.View
import androidx.core.content.ContextCompat
import app.language2.UploadImageAction
import app.language2.LanguageScreenState
import app.util.AdViewVisibilityUtils
import com.airbnb.lottie.LottieAnimationView
import com.canhub.cropper.CropImageView
import com.example.aiquestion.databinding.IncludeLayoutBinding
import com.example.aiquestion.feature.velnoLix.ui.VelnoLixActivity
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import util.AnalyticsLogger
import util.ToastUtil

/**
 * Buttons of the maths scan screen's cropper panel. Kind 0 turns the image a quarter turn; kind 1
 * starts the scan: the cropped image is read on the device first, and only an image with text in
 * it is saved and uploaded for the selected maths type. A failed read reports through
 * VelnoLixResultCallback.onFailure.
 */
class VelnoLixRowClickListener(
    private val activity: VelnoLixActivity,
    private val cropperLayout: IncludeLayoutBinding,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val cropImageView = cropperLayout.cropImageView as CropImageView
        when (kind) {
            // Turns 90 degrees per press, so four presses bring the image back to where it
            // started.
            0 -> cropImageView.rotateImage(90)
            else -> {
                // With no cropped bitmap the click ends here, before the analytics event and the
                // animation.
                val bitmap: Bitmap = cropImageView.getCroppedImage() ?: return
                AnalyticsLogger.logEvent(activity, "StartScanningImage")
                val scanAnimation = cropperLayout.actionButton as LottieAnimationView
                AdViewVisibilityUtils.show(scanAnimation)
                scanAnimation.playAnimation()
                // Rotation 0 is passed because the cropped bitmap is taken as upright. The success
                // listener runs on the main thread, so it may touch views and start the upload.
                TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
                    .process(InputImage.fromBitmap(bitmap, 0))
                    .addOnSuccessListener(ContextCompat.getMainExecutor(activity)) { text ->
                        if (text.text.isBlank()) {
                            // Text that is empty or only whitespace saves no file and uploads
                            // nothing.
                            ToastUtil.show(activity, "There is not Maths Problem Detect")
                        } else {
                            val file = AnalyticsLogger.saveBitmapToFile(activity, bitmap)
                            // Throws ClassCastException if the state is not a LanguageScreenState.
                            // The language code, not its display name, is sent.
                            val code = (activity.viewModel.uiState.value as LanguageScreenState).code
                            activity.viewModel.handleAction(UploadImageAction(file, code))
                        }
                    }
                    .addOnFailureListener(VelnoLixResultCallback(activity, 2))
            }
        }
    }
}
