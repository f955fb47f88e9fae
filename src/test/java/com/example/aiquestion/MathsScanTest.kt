package com.example.aiquestion

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import com.canhub.cropper.CropImageView
import com.example.aiquestion.feature.velnoLix.ui.VelnoLixActivity
import com.example.aiquestion.presentation.dalbeTra.DalbeTraActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import standin.LocalAiServer
import java.time.Duration

/**
 * Maths scan (issue 13) on the VelnoLix screen: a printed sum in front of the camera stand-in is
 * captured, cropped and submitted, the OCR server stand-in (POST /ai_tutor_ocr) reads it, and the
 * answer screen opens with that text; an upload the server rejects ends on the UploadError path.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MathsScanTest {
    companion object {
        // One server for the class: the app builds its OCR client once, with the address it reads first.
        private lateinit var server: LocalAiServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 lets the server pick a free port.
            server = LocalAiServer.start(0)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    @After
    fun tearDown() {
        // System properties are process-wide. Clearing them keeps the picture and the failing OCR
        // from reaching the next test.
        System.clearProperty("camera.standin.image")
        System.clearProperty("standin.tesseract")
        stopKoin()
    }

    private fun idle(ms: Long = 100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        // The 60 ms real sleep lets the camera and upload threads progress between looper runs.
        Thread.sleep(60)
    }

    /** Starts the maths screen with the camera seeing a printed "12 + 7", captures and submits it. */
    private fun captureAndSubmit(): VelnoLixActivity {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit()
            .putString("ocr_base_url", server.baseUrl()).commit()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The camera is given this picture of "12 + 7" through a system property, set before the
        // activity starts.
        System.setProperty("camera.standin.image", picture("12 + 7", 600, 160, 110).absolutePath)

        val activity = Robolectric.buildActivity(VelnoLixActivity::class.java).setup().get()
        // Ten rounds, about 1 s of looper time, let the camera start before the capture. Twenty
        // more let the cropper open.
        repeat(10) { idle() }
        activity.binding.cameraLayout.captureButton.performClick()
        repeat(20) { idle() }
        assertEquals(View.VISIBLE, activity.binding.cropperLayout.panel.visibility)
        // The submit below requires a crop that produced an image.
        assertNotNull((activity.binding.cropperLayout.cropImageView as CropImageView).getCroppedImage())
        activity.binding.cropperLayout.upgradeLayout.performClick()
        return activity
    }

    /** Runs the main looper until the answer screen is started (or the wait runs out). */
    private fun awaitAnswerScreen(activity: Activity, rounds: Int = 300): Intent? {
        // Each round drains every started intent. Other screens started along the way are skipped,
        // and only the answer screen returns.
        repeat(rounds) {
            idle()
            while (true) {
                val next = shadowOf(activity).nextStartedActivity ?: break
                if (next.component?.className == DalbeTraActivity::class.java.name) return next
            }
        }
        return null
    }

    @Test
    fun captureCropScanOpensTheAnswerScreen() {
        val activity = captureAndSubmit()
        val answer = awaitAnswerScreen(activity)
        assertNotNull("answer screen opened", answer)
        val text = answer!!.getStringExtra("captured_texts")
        // Spaces are removed before matching, so "12 + 7" and "12+7" both pass.
        assertTrue("captured_texts: $text", text!!.replace(" ", "").contains("12+7"))
        assertTrue(answer.getBooleanExtra("isFromMaths", false))
    }

    @Test
    fun rejectedUploadEndsOnTheErrorToast() {
        // The server's tesseract fails, so it answers 422 (the device's own text check still passes).
        System.setProperty("standin.tesseract", "false")
        val activity = captureAndSubmit()
        var toast: String? = null
        // The looper runs until the first toast appears, for at most 300 rounds.
        repeat(300) { if (toast == null) { idle(); toast = ShadowToast.getTextOfLatestToast() } }
        assertTrue("toast: $toast", toast!!.startsWith("Error: ") && toast!!.contains("tesseract could not read"))
        // Twenty more rounds confirm that the answer screen is never started after the rejection.
        assertNull(awaitAnswerScreen(activity, 20))
    }
}
