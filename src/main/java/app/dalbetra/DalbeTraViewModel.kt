package app.dalbetra

import ads.interstitial.InterstitialAdManager
import android.app.Activity
import androidx.lifecycle.ViewModel
import app.billing.InterstitialDismissed
import app.billing.AdStateIdle
import app.billing.InterstitialState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import listeners.ShowListener
import model.AdType

/**
 * View model of the answer screen: the state of the interstitial shown before a typed question
 * is answered. The screen sets InterstitialLoadState before showAd; onInterstitialClosed moves
 * the state on to InterstitialDismissed, upon which the screen runs its stored request.
 */
class DalbeTraViewModel(val interstitialManager: InterstitialAdManager) : ViewModel() {
    /**
     * Starts idle, so a new screen shows no loading dialog until it sets InterstitialLoadState.
     */
    val adState = MutableStateFlow<InterstitialState>(AdStateIdle)

    val interstitialState: StateFlow<InterstitialState>
        get() = adState

    /** Loads the placement's interstitial and shows it; onClosed runs once no ad is on screen. */
    fun showAd(activity: Activity, adType: AdType, onClosed: () -> Unit) {
        interstitialManager.loadInterstitialAd(adType) { loaded ->
            if (loaded) {
                interstitialManager.showInterstitialAd(activity, adType, object : ShowListener {
                    override fun onAdFinished() = onClosed()
                })
            } else {
                onClosed()
            }
        }
    }

    fun onInterstitialClosed() {
        // Only this call moves the state to InterstitialDismissed; showAd never changes the state
        // itself.
        adState.value = InterstitialDismissed
    }
}
