/*
 * Shows the splash screen, collects the splash view model's state, starts its initialisation and
 * then moves on to either language selection or the main screen. SplashLazyInitializer builds the
 * view model and the ad loader as lazy values, with indices 0 and 1. onCreated first launches a
 * lifecycle-scoped coroutine that collects the view model's state, then starts SplashInitTask in
 * the view model's own scope. loadInterOrAppOpen starts the ad coroutine only while adLoadStarted
 * is false, and navigateNext finishes the splash after starting the next screen.
 */
package com.example.aiquestion.presentation.splash;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import splashflow.AdLoader;
import app.splash.SplashAdCoroutine;
import app.binding.ActivitySplashBindingInflater;
import splashflow.SplashLazyInitializer;
import splashflow.StateCollectingTask;

import viewmodels.SplashInitTask;
import app.splash.SplashViewModel;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;

import com.example.aiquestion.presentation.language.ui.SelectLanguageActivity;
import com.example.aiquestion.presentation.main.MainActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.activity.OnBackPressedDispatcherKt;
import androidx.core.os.BundleKt;

import base.BaseActivity;

public final class SplashActivity extends BaseActivity {
    /**
     * Set on the first loadInterOrAppOpen call; nothing in this class clears it, so later calls
     * only log and return.
     */
    public boolean adLoadStarted;

    /**
     * Created lazily with LazyThreadSafetyMode.NONE, so first access must come from one thread; here that is
     * the main thread in onCreated.
     */
    public final Object lazyViewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new SplashLazyInitializer(this, 0));

    /**
     * Uses the same unsynchronised lazy mode as the view model, so the first getAdLoader call
     * should also come from the main thread.
     */
    public final Object lazyAdLoader;
    public static final int defaultValue = 0;

    public SplashActivity() {
        super(ActivitySplashBindingInflater.INSTANCE);
        this.lazyAdLoader = LazyKt.lazy(LazyThreadSafetyMode.NONE, new SplashLazyInitializer(this, 1));
    }

    public final AdLoader getAdLoader() {
        return (AdLoader) ((Lazy) this.lazyAdLoader).getValue();
    }

    public final void loadInterOrAppOpen() {
        if (adLoadStarted) {
            Log.d("BaseActivityLogs", "loadInterOrAppOpen: Skipped, ad loading already started.");
            return;
        }
        adLoadStarted = true;
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SplashAdCoroutine(1, this));
    }

    @Override
    public final void onCreated() {
        // Back does nothing on the splash.
        OnBackPressedDispatcherKt.addCallback(this.getOnBackPressedDispatcher(), this, true, callback -> Unit.INSTANCE);
        // The collector runs in the activity's lifecycle scope and is cancelled with the activity,
        // while the init task below runs in the view model's scope.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StateCollectingTask(this, ((SplashViewModel) ((Lazy) this.lazyViewModel).getValue()).state, null, this));
        // getValue returns the instance created just above, so the collector and the init task
        // share one view model.
        SplashViewModel viewModel = (SplashViewModel) ((Lazy) this.lazyViewModel).getValue();
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SplashInitTask(viewModel, null));

    }

    @Override
    public final void onPreCreated() {
        this.installSplashTheme();
    }

    // Opens language selection when neither flag is set, otherwise the main screen.
    public static final void navigateNext(SplashActivity activity) {
        // Example: if the language is set but setup is not complete, the first condition is false
        // and MainActivity opens. Both branches call finish so that back does not return to the
        // splash.
        Pair fromSettingPair;
        if (!activity.getDiComponent().getAppState().isLanguageSet() && !activity.getDiComponent().getAppState().isSetupComplete()) {
            fromSettingPair = new Pair("isFromSetting", Boolean.FALSE);
            Bundle extras = BundleKt.bundleOf(fromSettingPair);
            Intent intent = new Intent(activity, SelectLanguageActivity.class);
            intent.putExtras(extras);
            activity.startActivity(intent);
            activity.finish();
        } else {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }
}
