package ads

import android.app.Activity
import androidx.lifecycle.ViewModel
import ads.interstitial.InterstitialAdManager
import app.billing.AdState
import app.billing.AdStateIdle
import app.billing.InterstitialDismissed
import app.billing.InterstitialLoadState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import listeners.ShowListener
import model.AdType

/**
 * Interstitial of the home (scan) tab, shown before the answer screen: showInterstitial loads
 * and shows the start-scan ad, and shouldNavigate turns true once no ad is on screen.
 */
class AdViewModel(private val interstitialManager: InterstitialAdManager) : ViewModel() {
    val adState = MutableStateFlow<AdState>(AdStateIdle)

    private val _shouldNavigate = MutableStateFlow(false)
    val shouldNavigate: StateFlow<Boolean> get() = _shouldNavigate

    /**
     * Call after navigating, or the still-true flag would trigger navigation again for a new
     * collector.
     */
    fun resetShouldNavigate() {
        _shouldNavigate.value = false
    }

    /**
     * The state turns to loading first; onClosed runs once the show listener reports finished or
     * the load fails, so navigation follows in both cases.
     */
    fun showInterstitial(activity: Activity) {
        adState.value = InterstitialLoadState
        interstitialManager.loadInterstitialAd(AdType.START_SCAN) { loaded ->
            if (loaded) {
                interstitialManager.showInterstitialAd(activity, AdType.START_SCAN, object : ShowListener {
                    override fun onAdFinished() = onClosed()
                })
            } else {
                onClosed()
            }
        }
    }

    private fun onClosed() {
        adState.value = InterstitialDismissed
        // Set after adState, so an observer of shouldNavigate already finds the state dismissed.
        _shouldNavigate.value = true
    }
}
