/*
 * Switches the scan screen from the live camera to the crop view after a 300 ms pause, shows the
 * language row only for maths scans, and copies the preview's current frame into the crop view.
 * collectAdState forwards each ad state to observeAdState.
 */
package app.home

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import ads.AdViewModel
import app.util.AdViewVisibilityUtils

suspend fun ScanFragment.refreshHomeUi() {
    delay(300)
    AdViewVisibilityUtils.hide(binding.cameraLayout.cameraScreenLayout)

    AdViewVisibilityUtils.show(binding.croppedScreenLayout)

    if (isFromMaths) {
        val mathsLang = ocrLanguageRepository().currentLanguage().name
        binding!!.layLangSpinner.setText(mathsLang)
        AdViewVisibilityUtils.show(binding!!.homeLay)
    } else {
        AdViewVisibilityUtils.hide(binding!!.homeLay)
    }

    AdViewVisibilityUtils.hide(bottomNavigationView)

    // If the preview has no frame yet, the crop view keeps its earlier image and the torch is left
    // as it is.
    val bitmap = binding.cameraLayout.lffCamerapreview.bitmap
    if (bitmap != null) {
        // A lit torch is switched off here: isFlashEnabled true becomes false and
        // enableTorch(false) is requested. A failure is only printed.
        if (isFlashEnabled) {
            isFlashEnabled = !isFlashEnabled
            try {
                cameraControl!!.enableTorch(isFlashEnabled)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        binding.cropImageView.setImageBitmap(bitmap)
    }
}

suspend fun ScanFragment.collectAdState() {
    (adViewModel as AdViewModel).adState.collectLatest { observeAdState(it) }
}
