/*
 * Runs ML Kit Latin text recognition on a bitmap and publishes the whole recognised text through a
 * shared flow; failures are only logged.
 */
package cropper

import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.ViewModel
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Cropper screen state: the text recognised in the cropped image, once per recognition. */
class CropperViewModel : ViewModel() {
    /**
     * Replay is 0, so text emitted while nothing collects is lost; the one extra buffer slot lets
     * tryEmit pass a value without suspending.
     */
    private val _extractedText = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val extractedText: SharedFlow<String> = _extractedText

    fun recognize(bitmap: Bitmap) {
        // Rotation 0 treats the bitmap as upright.
        TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
            .process(InputImage.fromBitmap(bitmap, 0))
            .addOnSuccessListener { text -> _extractedText.tryEmit(text.text) }
            .addOnFailureListener { Log.e("CropperViewModel", "Text recognition failed", it) }
    }
}
