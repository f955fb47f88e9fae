/*
 * Runs a camera screen that takes a frame from the live preview, shows it in a cropper, and passes
 * the text it holds on to DalbeTraActivity. onCreated either starts the camera or asks for camera
 * permission first, then starts coroutines that collect the view model's flows and wires every
 * button to indexed listener objects. switchStage cross-fades between the camera panel and the
 * cropper panel, or leaves for the premium screen. The torch flag, cameraControl and capturedText
 * are shared between the camera code, the preview capture and the hand-off, and onDestroy releases
 * the popup and executor.
 */
package com.example.aiquestion.feature.velnoLix.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.PopupWindow
import androidx.activity.addCallback
import androidx.camera.core.CameraControl
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.canhub.cropper.CropImageView
import com.example.aiquestion.R
import com.example.aiquestion.presentation.inapp.ui.screen1.InAppFirstActivity
import com.example.aiquestion.presentation.dalbeTra.DalbeTraActivity
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ads.AdViewModel
import app.language2.LessonViewModel
import app.velnolix.handlers.VelnoLixBindingInflater
import app.velnolix.handlers.VelnoLixCallbackFunction
import app.velnolix.handlers.VelnoLixClickListener
import app.velnolix.handlers.VelnoLixResultCallback
import app.velnolix.handlers.VelnoLixRowClickListener
import app.velnolix.handlers.VelnoLixStage
import app.velnolix.handlers.ViewModelInitializer
import app.velnolix.handlers.ocrStartupLoader
import app.velnolix.handlers.resumedLifecycleCollector
import app.velnolix.handlers.startedLifecycleCollector
import app.velnolix.handlers.startedStateLauncher
import com.example.aiquestion.databinding.ActivityMathOcrBinding
import app.util.AdViewVisibilityUtils
import util.ToastUtil
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import base.BaseActivity
import ocr.MathApiStateIdle

class VelnoLixActivity :
    BaseActivity<ActivityMathOcrBinding>(VelnoLixBindingInflater) {

    /**
     * The NONE mode adds no locking, which holds because every shown access comes from lifecycle
     * callbacks or lifecycleScope coroutines on the main thread.
     */
    val viewModel: LessonViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelInitializer(this, 0)() as LessonViewModel }

    val adViewModel: AdViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelInitializer(this, 1)() as AdViewModel }

    lateinit var mathsListAdapter: app.bookmarklist.MathsListAdapter
    var torchOn = false
    /**
     * Assigned only inside startCamera's provider listener after binding succeeds, so reading it
     * earlier or after a failed bind throws UninitializedPropertyAccessException.
     */
    lateinit var cameraControl: CameraControl
    /**
     * Stays null until the camera provider listener runs.
     */
    var imageCapture: ImageCapture? = null
    lateinit var cameraExecutor: ExecutorService
    var zoomLevel = 0f
    /**
     * navigateToDalbeTra refuses to leave the screen while this is null, empty or blank.
     */
    var capturedText: String? = null
    var popupWindow: PopupWindow? = null

    /**
     * Both launchers are registered as property initialisers because registerForActivityResult
     * must be called before the activity reaches STARTED.
     */
    val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { VelnoLixResultCallback(this, 0).onActivityResult(it) }

    val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { VelnoLixResultCallback(this, 1).onActivityResult(it) }

    /**
     * The 300 ms pause runs before the panel switch and before the frame is read from PreviewView.
     * If the preview has no frame yet, bitmap is null and the cropper opens without a new image.
     */
    suspend fun showCroppedPreview() {
        delay(300)
        switchStage(VelnoLixStage.CROPPER)
        val bitmap = (binding.cameraLayout.imageHolder as PreviewView).bitmap
        if (bitmap != null) {
            // Turn off the flash
            if (torchOn) {
                // The flag is cleared before the call, so it reads false even if enableTorch
                // throws; an unset cameraControl also lands in this catch.
                torchOn = false
                try {
                    cameraControl.enableTorch(false)
                } catch (e: Exception) {
                    Log.e("VelnoLixActivity", "Failed to turn off torch.", e)
                    e.printStackTrace()
                }
                (binding.cameraLayout.iconButton as android.widget.ImageView).setImageResource(R.drawable.ic_flash_off)
            }
            (binding.cropperLayout.cropImageView as CropImageView).setImageBitmap(bitmap)
        }
    }

    fun navigateToDalbeTra() {
        // The blank check covers what isNullOrEmpty lets through: for example "   " is not empty
        // but is blank, so it is rejected here.
        if (capturedText.isNullOrEmpty() || capturedText?.isBlank() == true){
            ToastUtil.show(this, "Text not detected, try again")
            return
        }
        val bundle = bundleOf(
            Pair("captured_texts", capturedText),
            Pair("isFromMaths", true)
        )
        startActivity(
            Intent(this@VelnoLixActivity, DalbeTraActivity::class.java).putExtras(bundle)
        )
        // Sets the OCR result state that the onCreated collector watches back to idle once the
        // hand-off has started.
        viewModel.dialogState.value = MathApiStateIdle(null, null)
    }

    /** Shows the picked maths type on the cropper panel. */
    fun updateSelectedMath(selectedMath: String) {
        binding.cropperLayout.textField.text = selectedMath
    }

    // Its JVM name differs from the capturedText property's setter, which has the same signature.
    @JvmName("showCapturedText")
    fun setCapturedText(text: String) {
        // Skipping an equal value avoids a redundant setText, which would re-run any text watchers
        // and move the cursor.
        if (binding.cropperLayout.textField.text.toString() == text) return
        binding.cropperLayout.textField.setText(text)
    }

    fun switchStage(stage: VelnoLixStage) {
        when (stage) {
            VelnoLixStage.PRO -> {
                val bundle = bundleOf(
                    Pair("isFromLanguage", false)
                )
                startActivity(
                    Intent(this@VelnoLixActivity, InAppFirstActivity::class.java).putExtras(bundle)
                )
                // Finishing means that back from the premium screen does not return here.
                finish()
            }
            VelnoLixStage.MATH_SCANNER -> {
                AdViewVisibilityUtils.fadeIn(binding.cameraLayout.panel, 400L)
                val panel = binding.cropperLayout.panel
                // The panel is made GONE only after the 400 ms fade ends; at alpha 0 alone it
                // would still take space and receive touches.
                panel.animate().alpha(0f).setDuration(400L).withEndAction {
                    panel.visibility = View.GONE
                }.start()
            }
            VelnoLixStage.CROPPER -> {
                val panel = binding.cameraLayout.panel
                panel.animate().alpha(0f).setDuration(400L).withEndAction {
                    panel.visibility = View.GONE
                }.start()
                AdViewVisibilityUtils.fadeIn(binding.cropperLayout.panel, 400L)
            }
        }
    }

    fun startCamera() {
        // The provider arrives asynchronously, so all binding waits for the listener below.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener({
            // Binds preview and capture once the provider future is done.
            val cameraProvider = cameraProviderFuture.get()
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider((binding.cameraLayout.imageHolder as PreviewView).getSurfaceProvider())
            imageCapture = ImageCapture.Builder()
                .setFlashMode(ImageCapture.FLASH_MODE_OFF)
                .build()
            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
            try {
                // Unbinding first lets a second startCamera call, for example after the permission
                // result, replace the earlier use cases instead of adding to them.
                cameraProvider.unbindAll()
                // Binding to this activity's lifecycle makes the camera start and stop with the
                // screen.
                val camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture)
                cameraControl = camera.getCameraControl()
            } catch (e: Exception) {
                // After a failure, cameraControl stays uninitialised and imageCapture is built but
                // not bound.
                Log.e("CameraActivity", "Use case binding failed", e)
            }
        }, ContextCompat.getMainExecutor(this))
        // A repeated call shuts the previous executor down before replacing it.
        if (::cameraExecutor.isInitialized) cameraExecutor.shutdown()
        cameraExecutor = Executors.newSingleThreadExecutor()
    }

    override fun onCreated() {
        // With camera permission already granted, the camera starts at once; otherwise the
        // launcher asks, and its result callback handles the answer.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            startCamera()
            // Notification permission exists as a runtime permission only from API 33, and it is
            // requested only on the path where camera permission is already held.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (checkSelfPermission(
                        Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                        852
                    )
                }
            }
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }

        // Every coroutine here runs in lifecycleScope, so all of them are cancelled when the
        // activity is destroyed.
        lifecycleScope.launch { ocrStartupLoader(0, this@VelnoLixActivity) }
        lifecycleScope.launch {
            startedLifecycleCollector(this@VelnoLixActivity, viewModel.uiState, this@VelnoLixActivity)
        }
        lifecycleScope.launch {
            resumedLifecycleCollector(this@VelnoLixActivity, viewModel.events, this@VelnoLixActivity)
        }
        // The OCR result state (upload running, text read, error) reaches the screen here.
        lifecycleScope.launch {
            startedStateLauncher(this@VelnoLixActivity, viewModel.dialogState, this@VelnoLixActivity)
        }

        // Either premium or ad-free is enough to hide both upgrade entry points on the camera
        // panel; the cropper's upgrade views are left as they are.
        if (diComponent.preferences().isPremium() ||
            diComponent.preferences().isAdFree()
        ) {
            AdViewVisibilityUtils.hide(binding.cameraLayout.upgradeButton)
            AdViewVisibilityUtils.hide(binding.cameraLayout.upgradeLayout)
        }
        // Passing the activity as owner removes the back callback automatically when the activity
        // is destroyed.
        onBackPressedDispatcher.addCallback(
            this,
            onBackPressed = VelnoLixCallbackFunction(this, 0)
        )
        binding.cameraLayout.iconButton.setOnClickListener(
            VelnoLixClickListener(this, 2)
        )
        binding.cameraLayout.closeButton.setOnClickListener(
            VelnoLixClickListener(this, 3)
        )
        binding.cameraLayout.upgradeLayout.setOnClickListener(
            VelnoLixClickListener(this, 4)
        )
        binding.cameraLayout.upgradeButton.setOnClickListener(
            VelnoLixClickListener(this, 5)
        )
        binding.cameraLayout.actionButton.setOnClickListener(
            VelnoLixClickListener(this, 6)
        )
        binding.cameraLayout.captureButton.setOnClickListener(
            VelnoLixClickListener(this, 7)
        )
        binding.cropperLayout.closeButton.setOnClickListener(
            VelnoLixClickListener(this, 8)
        )
        binding.cropperLayout.textField.setOnClickListener(
            VelnoLixClickListener(this, 0)
        )
        binding.cropperLayout.upgradeButton.setOnClickListener(
            VelnoLixRowClickListener(
                this,
                binding.cropperLayout,
                0
            )
        )
        binding.cropperLayout.imageHolder.setOnClickListener(
            VelnoLixClickListener(this, 1)
        )
        binding.cropperLayout.upgradeLayout.setOnClickListener(
            VelnoLixRowClickListener(
                this,
                binding.cropperLayout,
                1
            )
        )
    }

    override fun onDestroy() {
        // Dismissing here keeps an open popup from outliving its window, and clearing the field
        // drops the reference to it.
        popupWindow?.dismiss()
        popupWindow = null
        // The guard skips shutdown when startCamera never ran, such as when camera permission was
        // never granted.
        if (::cameraExecutor.isInitialized) cameraExecutor.shutdown()
        super.onDestroy()
    }
}
