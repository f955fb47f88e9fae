/*
 * Retrofit service that posts a multipart request to /ai_tutor_ocr as a suspend call returning
 * Response<OcrResponse>.
 */
package ocr;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import ocrdata.OcrResponse;

import retrofit2.Response;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface VelnoLixApi {
    /**
     * Sends one unnamed file part plus a part named "language".
     */
    @Multipart
    @POST("/ai_tutor_ocr")
    Object recognize(@Part MultipartBody.Part part, @Part("language") RequestBody requestBody, Continuation<? super Response<OcrResponse>> continuation);
}
