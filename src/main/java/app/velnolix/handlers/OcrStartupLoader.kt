/*
 * Chooses a startup path by variant: 0 hands each ad state to a fresh VelnoLixObserverCoroutine,
 * and any other value shows the cropped preview.
 */
package app.velnolix.handlers

import com.example.aiquestion.feature.velnoLix.ui.VelnoLixActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun ocrStartupLoader(variant: Int, hostActivity: VelnoLixActivity) {
    if (variant == 0) {
        hostActivity.adViewModel.adState.collectLatest { VelnoLixObserverCoroutine(hostActivity).invoke(it) }
        return
    }

    hostActivity.showCroppedPreview()
}
