package app.inapp2

import app.ads.AdType
import app.billing.InAppCloseAdListener
import app.inapp.LoadingState
import app.util.AdViewVisibilityUtils
import com.example.aiquestion.feature.inapp.ui.screen1.InAppFirstActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

class InAppFirstActivityFlow(private val activity: InAppFirstActivity) {

    suspend fun runDelayedHide() {
        // Waits one second before animating the ad view, so this suspends for the full second and
        // the caller's cancellation can stop the hide.
        delay(1_000L)
        activity.binding.let {
            AdViewVisibilityUtils.animateVisibility(it.adView, 500L)
        }
    }

    suspend fun runPurchaseSetup() {
        delay(500L)
        val vm = activity.purchaseViewModel
            // Mark the screen as loading before the in-app flow starts
            vm.uiState.value = LoadingState
            // A new InAppCloseAdListener wraps the view model on every call, so repeated setups never share
            // one store.
            vm.adManager.showAd(
                activity,
                AdType.IN_APP,
                InAppCloseAdListener(vm)
            )
    }

    suspend fun runCollect() {
        // collectLatest suspends until purchaseResult completes.
        activity.purchaseViewModel.purchaseResult.collectLatest {

        }
    }

    suspend fun runBackground() {
        withContext(Dispatchers.IO) {

        }
    }

}
