/*
 * Runs the scan-a-question flow, mostly through the main activity's home fragment, until the
 * answer screen is started with the recognised text. startHome builds the activity and returns its
 * ScanFragment, and a capture or a gallery pick fills the cropper. scan then waits for a cropped
 * image and taps the crop button, and awaitAnswerScreen drains started intents until one targets
 * DalbeTraActivity. One test goes through CropperActivity on its own. System properties choose the
 * picture the camera gets and the recogniser's program.
 */
package com.example.aiquestion

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import app.home.ScanFragment
import com.example.aiquestion.feature.cropper.CropperActivity
import com.example.aiquestion.presentation.dalbeTra.DalbeTraActivity
import com.example.aiquestion.presentation.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Scan a question (issue 8) on the home tab (ScanFragment inside the main screen): a printed
 * question in front of the camera stand-in, or picked from the gallery, is cropped and scanned,
 * and the answer screen opens with the recognised text; a blank image ends on "Text not detected".
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanQuestionTest {

    @After
    fun tearDown() {
        // System properties last for the whole JVM, so both are cleared whatever the test set.
        System.clearProperty("camera.standin.image")
        System.clearProperty("mlkit.standin.tesseract")
        stopKoin()
    }

    /**
     * Advances the main looper by ms, then sleeps 20 ms of real time so work on other threads can
     * post back.
     */
    private fun idle(ms: Long = 100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        Thread.sleep(20)
    }

    private fun startHome(): Pair<MainActivity, ScanFragment> {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Ten rounds let the activity attach its home fragment before the container is read.
        repeat(10) { idle() }
        // The cast fails at once if the home tab does not hold ScanFragment.
        val fragment = activity.supportFragmentManager
            .findFragmentById(activity.binding.fragmentContainer.id) as ScanFragment
        return activity to fragment
    }

    /** Runs the main looper until the answer screen is started (or the wait runs out). */
    private fun awaitAnswerScreen(activity: Activity, rounds: Int = 300): Intent? {
        // Each round drains every started intent and skips those for other screens, so they do not
        // end the wait.
        repeat(rounds) {
            idle()
            while (true) {
                val next = shadowOf(activity).nextStartedActivity ?: break
                if (next.component?.className == DalbeTraActivity::class.java.name) return next
            }
        }
        return null
    }

    /** The crop screen's scan button, as the user taps it once the image is in the cropper. */
    private fun scan(fragment: ScanFragment) {
        // Up to 100 rounds waiting for the cropper to hold an image; once it has one, the
        // remaining rounds do nothing.
        repeat(100) { if (fragment.binding.cropImageView.getCroppedImage() == null) idle() }
        assertNotNull("image in the cropper", fragment.binding.cropImageView.getCroppedImage())
        fragment.binding.cropButton.performClick()
    }

    @Test
    fun capturedQuestionOpensTheAnswerScreenAfterTheInterstitial() {
        // The start-scan interstitial id as the splash copies it from the remote config defaults.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
            .edit().putString("start_scan_inter_ad_id", "ca-app-pub-3940256099942544/1033173712").commit()
        // picture draws the question on an image file, and the camera is given its path through
        // this property.
        System.setProperty("camera.standin.image", picture("What is 2 + 3?").absolutePath)
        val (activity, fragment) = startHome()
        val binding = fragment.binding
        assertEquals(View.VISIBLE, binding.cameraLayout.cameraScreenLayout.visibility)

        binding.cameraLayout.captureButton.performClick()
        repeat(20) { idle() }
        // Capture swaps the camera layout for the crop layout.
        assertEquals(View.GONE, binding.cameraLayout.cameraScreenLayout.visibility)
        assertEquals(View.VISIBLE, binding.croppedScreenLayout.visibility)

        scan(fragment)
        val answer = awaitAnswerScreen(activity)
        assertNotNull("answer screen opened", answer)
        val text = answer!!.getStringExtra("captured_texts")
        assertTrue("captured_texts: $text", text!!.contains("What is 2 + 3"))
        // The fragment keeps the same text it sent to the answer screen.
        assertTrue(fragment.capturedText == text)
    }

    @Test
    fun galleryImageOpensTheAnswerScreen() {
        // The cropper sizes a loaded image by the GPU's largest texture, which it asks EGL for; the
        // JVM host has no EGL, so the size a device would report is set in the cropper's cache.
        com.canhub.cropper.BitmapUtils::class.java.getDeclaredField("mMaxTextureSize")
            .apply { isAccessible = true }.setInt(null, 4096)
        val (activity, fragment) = startHome()
        val binding = fragment.binding

        binding.cameraLayout.galleryButton.performClick()
        idle()
        // The gallery button starts a chooser for a result; its intent is read back so it can be
        // answered.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, request.intent.action)
        val picked = Intent().setData(Uri.fromFile(picture("What is 2 + 3?")))
        // Delivers the file's Uri as the picked result, which the activity passes on to load the
        // cropper.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, picked)
        idle()
        assertEquals(View.VISIBLE, binding.croppedScreenLayout.visibility)

        scan(fragment)
        val answer = awaitAnswerScreen(activity)
        assertNotNull("answer screen opened", answer)
        val text = answer!!.getStringExtra("captured_texts")
        assertTrue("captured_texts: $text", text!!.contains("What is 2 + 3"))
    }

    @Test
    fun failedRecognitionStopsTheScanAndSaysSo() {
        System.setProperty("camera.standin.image", picture("What is 2 + 3?").absolutePath)
        // Text recognition cannot run: its program is missing.
        System.setProperty("mlkit.standin.tesseract", "/nonexistent/tesseract")
        val (activity, fragment) = startHome()

        fragment.binding.cameraLayout.captureButton.performClick()
        repeat(20) { idle() }
        scan(fragment)
        var toast: String? = null
        repeat(100) { if (toast == null) { idle(); toast = ShadowToast.getTextOfLatestToast() } }
        // A recogniser that cannot run gives the same message as a blank image, and the scanning
        // animation is hidden again.
        assertEquals("Text not detected, try again", toast)
        assertEquals(View.GONE, fragment.binding.scanningAnimation.visibility)
        // 30 more rounds confirm that no answer screen follows the toast.
        assertNull(awaitAnswerScreen(activity, 30))
    }

    @Test
    fun cropperScreenOpensTheAnswerScreenWithTheRecognisedText() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit().putInt("ATTEMPT_COUNTER", 3).commit()
        // No file backs this Uri: the shadow content resolver serves the picture's stream for it.
        val uri = Uri.parse("content://pictures/question.png")
        shadowOf(app.contentResolver).registerInputStream(uri, picture("What is 2 + 3?").inputStream())
        val intent = Intent(app, CropperActivity::class.java).putExtra("imageUri", uri.toString())
        val cropper = Robolectric.buildActivity(CropperActivity::class.java, intent).setup().get()
        idle()
        // One tap on apply is enough to open the answer screen and finish the cropper.
        cropper.binding.applyBtn.performClick()
        val answer = awaitAnswerScreen(cropper)
        assertNotNull("answer screen opened", answer)
        val text = answer!!.getStringExtra("captured_texts")
        assertTrue("captured_texts: $text", text!!.contains("What is 2 + 3"))
        assertTrue(cropper.isFinishing)
    }

    @Test
    fun blankImageEndsOnTextNotDetected() {
        // picture(null) gives an image with no text on it.
        System.setProperty("camera.standin.image", picture(null).absolutePath)
        val (activity, fragment) = startHome()

        fragment.binding.cameraLayout.captureButton.performClick()
        repeat(20) { idle() }
        scan(fragment)
        var toast: String? = null
        // Polls for the first toast for up to 300 rounds, stopping once one appears.
        repeat(300) { if (toast == null) { idle(); toast = ShadowToast.getTextOfLatestToast() } }
        assertEquals("Text not detected, try again", toast)
        assertNull(awaitAnswerScreen(activity, 30))
    }
}
