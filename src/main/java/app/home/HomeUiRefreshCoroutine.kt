package app.home

import com.example.aiquestion.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import util.AdViewVisibilityUtils

suspend fun HomeFragment.refreshHomeUi() {
    // Waits 300 ms before swapping the camera view for the crop view.
    delay(300)
    AdViewVisibilityUtils.hide(binding!!.customCameraLayout.cameraLayout)

    AdViewVisibilityUtils.show(binding!!.cropRl)

    // homeLay is shown only when isFromMaths, with the label refreshed from the currently selected
    // language.
    if (isFromMaths) {
        val mathsLang = languageManager().selectedLanguage().name
        binding!!.layLangSpinner.setText(mathsLang)
        AdViewVisibilityUtils.show(binding!!.homeLay)
    } else {
        AdViewVisibilityUtils.hide(binding!!.homeLay)
    }

    AdViewVisibilityUtils.hide(bottomNavigationView)

    // PreviewView returns null when no frame is available. The torch and crop image then stay
    // unchanged.
    val bitmap = binding!!.customCameraLayout.previewView.bitmap
    if (bitmap != null) {
        // The flag is flipped before the call, so enableTorch receives false and the torch is
        // turned off once a frame is taken.
        if (isFlashEnabled) {
            isFlashEnabled = !isFlashEnabled
            try {
                cameraControl.enableTorch(isFlashEnabled)!!
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        binding!!.customCameraLayout.camerCloseBtn.setImageResource(R.drawable.ic_tickred)
        binding!!.cropView.setImageBitmap(bitmap)
    }
}

suspend fun HomeFragment.collectAdState() {
    adViewModelLazy.value.adState.collectLatest { observeAdState(it) }
}
