/*
 * Uploads an image with a text prompt as a multipart request and reports progress to a flow
 * collector. invoke builds both parts and calls recognize on the core API. It then turns the
 * response into events: trimmed body text on success, or the error body or a fixed fallback
 * message otherwise. Any exception other than cancellation becomes an error event instead of
 * propagating.
 */
package app.ocr

import ocr.ApiHolder
import ocr.RecognizedText
import ocr.UploadError
import ocr.UploadingEvent
import ocr.VelnoLixApi
import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import kotlin.coroutines.cancellation.CancellationException

@Suppress("SpellCheckingInspection")
class ImageUploadCoroutine(private val imageFile: File, private val prompt: String) {
    /**
     * Emits a start event first, then exactly one result or error event unless cancelled.
     */
    suspend operator fun invoke(collector: FlowCollector<Any>) {
        collector.emit(UploadingEvent(null, null))
        // The part is named file, with the file's own name and a wildcard image type; the file's
        // bytes are read when the request is sent.
        val filePart = MultipartBody.Part.createFormData(
            "file",
            imageFile.name,
            imageFile.asRequestBody("image/*".toMediaTypeOrNull())
        )
        val promptPart = prompt.toRequestBody("text/plain".toMediaType())
        try {
            val response = (ApiHolder.coreApi.value as VelnoLixApi).recognize(filePart, promptPart)
            if (response.isSuccessful) {
                // If the body or its text is absent, null is still emitted as the recognized text.
                val text = response.body()?.text()?.trim()
                Log.i("VelnoLixRepositoryImpl", "uploadImageAndGetText: $text")
                collector.emit(RecognizedText(text, null))
            } else {
                val errorMessage = response.errorBody()?.string() ?: "Unknown API error"
                collector.emit(UploadError(null, errorMessage))
            }
        } catch (e: CancellationException) {
            // A cancelled collector stops here; cancellation is not an upload error.
            throw e
        } catch (e: Exception) {
            val errorMessage = e.message ?: "Unexpected error"
            collector.emit(UploadError(null, errorMessage))
        }
    }
}
