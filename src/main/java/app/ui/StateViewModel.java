package app.ui;

import flow.StateFlowFactory;
import flow.MutableStateFlow;

import ads.interstitial.InterstitialAdManager;
import app.billing.UiStateDefaults;

import androidx.lifecycle.ViewModel;

public final class StateViewModel extends ViewModel {
    public final InterstitialAdManager repository;
    public final MutableStateFlow uiState;
    public final MutableStateFlow visibleState;

    public StateViewModel(InterstitialAdManager interstitialAdManager) {
        this.repository = interstitialAdManager;
        MutableStateFlow stateFlow = StateFlowFactory.create(UiStateDefaults.DEFAULT_STATE);
        this.uiState = stateFlow;
        this.visibleState = stateFlow;
    }
}
