/*
 * Runs one of two suspending jobs picked by type. Type 0 waits 500 ms, puts the navigation view
 * model into InterstitialLoadState, and then asks its repository to show a CHATBOT interstitial,
 * with ViewModelAction 14 to be run afterwards. Any other type collects the view model's
 * visibleState into a VisibilityCollector.
 */
package app.main

import app.billing.InterstitialLoadState
import model.AdType
import callbacks.ViewModelAction
import collectors.VisibilityCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

import com.example.aiquestion.feature.main.MainActivity

// Coroutines launched from MainActivity, selected by type
class MainLaunchCoroutine(
    val activity: MainActivity,
    val type: Int
) {
    suspend operator fun invoke(it: CoroutineScope) {
        when (type) {
            0 -> {
                delay(500)
                val viewModel = activity.navLazy.value
                // The loading state is set before the repository call, so anyone observing uiState
                // sees it before the interstitial starts.
                viewModel.uiState.value = InterstitialLoadState
                viewModel.repository.showInterstitialAd(
                    activity,
                    AdType.CHATBOT,
                    ViewModelAction(14, viewModel)
                )
            }
            else -> {
                // collectLatest suspends until the flow ends or the coroutine is cancelled, and
                // each new value cancels the collector's unfinished work for the value before it.
                activity.navLazy.value.visibleState.collectLatest(
                    VisibilityCollector(activity, null, 2)
                )
            }
        }
    }
}
