package cropper

import android.view.View
import com.example.aiquestion.presentation.cropper.CropperActivity

/** Clicks of the cropper screen; kind 3 is the done button: recognise the cropped image's text. */
class CropperClickListener(private val kind: Int, private val activity: CropperActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // Only kind 3 acts; a null crop starts no recognition.
            3 -> activity.binding.cropImageView.getCroppedImage()?.let { activity.viewModel.recognize(it) }
        }
    }
}
