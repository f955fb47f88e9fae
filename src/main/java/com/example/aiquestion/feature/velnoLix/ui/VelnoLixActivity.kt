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
import androidx.fragment.app.U_2
import androidx.lifecycle.lifecycleScope
import com.canhub.cropper.CropImageView
import com.example.aiquestion.R
import com.example.aiquestion.feature.inapp.ui.screen1.InAppFirstActivity
import com.example.aiquestion.feature.scannedQuestion.ScannedQuestionActivity
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import O3.ScannerUiState
import T3.CropperOpened
import T3.LessonViewModel
import U3.ActionFlowCollector
import U3.VelnoLixBindingInflater
import U3.VelnoLixCallbackFunction
import U3.VelnoLixClickListener
import U3.VelnoLixResultCallback
import U3.VelnoLixRowClickListener
import U3.OcrStartupLoader
import U3.ViewModelInitializer
import U3.StartedLifecycleCollector
import U3.ResumedLifecycleCollector
import U3.StartedStateLauncher
import I2.ActivityBinding
import N5.AdViewVisibilityUtils
import N5.ToastUtil
import F.DispatchRunnable
import V3.LanguageViewHolder
import v2.BaseActivity

class VelnoLixActivity :
    BaseActivity<ActivityBinding>(VelnoLixBindingInflater) {

    val viewModel: LessonViewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelInitializer(this, 0))

    val secondaryViewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelInitializer(this, 1))

    var bindingState: LanguageViewHolder? = null
    var torchOn = false
    lateinit var cameraControl: CameraControl
    var imageCapture: ImageCapture? = null
    lateinit var cameraExecutor: ExecutorService
    var zoomLevel = 0f
    var capturedText: String? = null
    var popupWindow: PopupWindow? = null

    val galleryLauncher =
        registerForActivityResult(U_2(4), VelnoLixResultCallback(this, 0))

    val cameraPermissionLauncher =
        registerForActivityResult(U_2(3), VelnoLixResultCallback(this, 1))

    suspend fun showCroppedPreview() {
        // The pause lets the camera preview settle before the panels swap and the frame is read.
        delay(300)
        switchStage(StartedStateLauncher.CROPPER)
        viewModel.handleEvent(CropperOpened)
        // PreviewView.bitmap is null when the preview has not rendered a frame; in that case the
        // cropper opens empty and the torch is left as it was.
        val bitmap = (binding.cameraLayout.imageHolder as PreviewView).bitmap
        if (bitmap != null) {
            // Turn off the flash
            if (torchOn) {
                torchOn = false
                try {
                    // enableTorch can throw if the camera is not bound yet; the local flag and
                    // icon are still reset so the UI shows the flash off.
                    cameraControl.enableTorch(false)
                } catch (e: Exception) {
                    Log.e("VelnoLixActivity", "Failed to turn off torch.", e)
                    e.printStackTrace()
                }
                binding.cameraLayout.iconButton.setImageResource(R.drawable.ic_flash_off)
            }
            (binding.cropperLayout.imageHolder as CropImageView).setImageBitmap(bitmap)
        }
    }

    fun navigateToDalbeTra() {
        // Null, empty and whitespace-only text all stop here with a toast, so the next screen is
        // never opened without text.
        if (capturedText.isNullOrEmpty() || capturedText?.isBlank() == true){
            ToastUtil.show(this, "Text not detected, try again")
            return
        }
        val bundle = bundleOf(
            Pair("captured_texts", capturedText),
            Pair("isFromMaths", true)
        )
        startActivity(
            Intent(this@VelnoLixActivity, ScannedQuestionActivity::class.java).putExtras(bundle)
        )
        // Clearing the scanner state after launching means returning to this screen does not
        // replay the old result.
        viewModel.scannerState.value = ScannerUiState(null, null)
    }

    fun setCapturedText(text: String) {
        // Skipping an identical value avoids resetting the cursor and firing text watchers in a
        // loop.
        if (binding.cropperLayout.textField.text.toString() == text) return
        binding.cropperLayout.textField.setText(text)
    }

    fun switchStage(stage: StartedStateLauncher) {
        when (stage) {
            StartedStateLauncher.IN_APP -> {
                val bundle = bundleOf(
                    Pair("isFromLanguage", false)
                )
                startActivity(
                    Intent(this@VelnoLixActivity, InAppFirstActivity::class.java).putExtras(bundle)
                )
                // The purchase screen replaces this one, so back from it does not return to the
                // camera.
                finish()
            }
            StartedStateLauncher.CAMERA -> {
                AdViewVisibilityUtils.fadeIn(binding.cameraLayout.panel, 400L)
                val panel = binding.cropperLayout.panel
                // The hidden panel is set to GONE only once the fade ends, so it stops taking
                // touches without cutting the animation short.
                panel.animate().alpha(0f).setDuration(400L).withEndAction {
                    panel.visibility = View.GONE
                }.start()
            }
            StartedStateLauncher.CROPPER -> {
                val panel = binding.cameraLayout.panel
                panel.animate().alpha(0f).setDuration(400L).withEndAction {
                    panel.visibility = View.GONE
                }.start()
                AdViewVisibilityUtils.fadeIn(binding.cropperLayout.panel, 400L)
            }
        }
    }

    fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener(
            DispatchRunnable(4, cameraProviderFuture, this),
            ContextCompat.getMainExecutor(this)
        )
        // This executor is replaced on every call, and startCamera runs twice when the permission
        // is already granted.
        cameraExecutor = Executors.newSingleThreadExecutor()
    }

    override fun onCreated() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            startCamera()
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip
            // the request.
            if (Build.VERSION.SDK_INT >= 33) {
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
            // Without camera permission the camera is started from the result callback instead.
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }

        lifecycleScope.launch(block = OcrStartupLoader(0, this, null))
        lifecycleScope.launch(
            block = StartedLifecycleCollector(this, viewModel.stateSubFlow, null, this)
        )
        lifecycleScope.launch(
            block = ResumedLifecycleCollector(this, viewModel.stateFlow, null, this)
        )
        lifecycleScope.launch(
            block = ActionFlowCollector(this, viewModel.actionFlow, null, this)
        )

        // Either premium or removed ads is enough to hide both upgrade entries on the camera
        // panel.
        if (getDiComponent().premiumManager().hasActivePremium() ||
            getDiComponent().premiumManager().hasRemovedAds()
        ) {
            AdViewVisibilityUtils.hide(binding.cameraLayout.upgradeButton)
            AdViewVisibilityUtils.hide(binding.cameraLayout.upgradeLayout)
        }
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
        binding.cameraLayout.helpButton.setOnClickListener(
            VelnoLixClickListener(this, 7)
        )
        binding.cropperLayout.closeButton.setOnClickListener(
            VelnoLixClickListener(this, 8)
        )
        binding.cropperLayout.upgradeButton.setOnClickListener(
            VelnoLixClickListener(this, 0)
        )
        binding.cropperLayout.iconButton.setOnClickListener(
            VelnoLixRowClickListener(
                this,
                binding.cropperLayout,
                0
            )
        )
        binding.cropperLayout.helpButton.setOnClickListener(
            VelnoLixClickListener(this, 1)
        )
        binding.cropperLayout.actionButton.setOnClickListener(
            VelnoLixRowClickListener(
                this,
                binding.cropperLayout,
                1
            )
        )
        // This call runs even when permission was not granted.
        startCamera()
    }

    override fun onDestroy() {
        // Dismissing the popup before the window goes away avoids a leaked window.
        popupWindow?.dismiss()
        popupWindow = null
        super.onDestroy()
    }
}
