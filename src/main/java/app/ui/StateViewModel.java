/*
 * ViewModel that keeps an InterstitialAdManager and a single MutableStateFlow starting at
 * AdStateIdle.INSTANCE. uiState and visibleState refer to that one flow.
 */
package app.ui;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import ads.interstitial.InterstitialAdManager;
import app.billing.AdStateIdle;

import androidx.lifecycle.ViewModel;

public final class StateViewModel extends ViewModel {
    public final InterstitialAdManager repository;
    public final MutableStateFlow<Object> uiState;
    public final MutableStateFlow<Object> visibleState;

    public StateViewModel(InterstitialAdManager interstitialAdManager) {
        this.repository = interstitialAdManager;
        MutableStateFlow<Object> stateFlow = StateFlowKt.MutableStateFlow(AdStateIdle.INSTANCE);
        this.uiState = stateFlow;
        // Both fields share one flow object, so a value set through either is seen by collectors
        // of the other.
        this.visibleState = stateFlow;
    }
}
