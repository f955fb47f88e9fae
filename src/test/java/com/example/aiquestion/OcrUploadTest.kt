/*
 * Runs the OCR upload against a LocalAiServer on a free port, and separately checks the scheme of
 * the OCR client's default address. The scheme of the Retrofit base URL from ServiceFactory(10) is
 * read before and after RemoteConfigRepository.applyUpdate. The upload test points ocr_base_url at
 * the local server and collects every event ImageUploadCoroutine emits.
 */
package com.example.aiquestion

import android.content.Context
import app.di.ServiceFactory
import app.ocr.ImageUploadCoroutine
import app.remoteconfig.RemoteConfigRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import ocr.RecognizedText
import ocr.UploadingEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import standin.LocalAiServer

/**
 * The OCR upload (ImageUploadCoroutine -> ApiHolder -> VelnoLixApi, POST /ai_tutor_ocr) against the
 * local stand-in server, its address taken from the "ocr_base_url" setting.
 */
@RunWith(RobolectricTestRunner::class)
class OcrUploadTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own server, which tearDown
     * stops.
     */
    private val server = LocalAiServer.start(0)

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun theOcrClientTalksHttpsByDefault() {
        assertEquals("https", (ServiceFactory(10).invoke() as Retrofit).baseUrl().scheme)
        // The remote defaults, as start-up copies them into the settings.
        GlobalContext.get().get<RemoteConfigRepository>().applyUpdate()
        assertEquals("https", (ServiceFactory(10).invoke() as Retrofit).baseUrl().scheme)
    }

    @Test
    fun uploadedImageComesBackAsText() {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
            .edit().putString("ocr_base_url", server.baseUrl()).commit()
        val file = picture("12 + 7", 600, 160, 110)

        val events = ArrayList<Any>()
        // runBlocking returns only after the upload's emissions end, so events is complete when
        // read below.
        runBlocking { ImageUploadCoroutine(file, "en").invoke(FlowCollector { events.add(it) }) }

        assertTrue(events[0] is UploadingEvent)
        // Exactly two events: UploadingEvent first, then the result.
        assertEquals(2, events.size)
        val result = events[1]
        // On failure, the message casts to ocr.OcrEvent to print its label.
        assertTrue("event: $result ${(result as? ocr.OcrEvent)?.label}", result is RecognizedText)
        assertTrue("text: ${(result as RecognizedText).value}", (result.value as String).contains("12"))
    }
}
