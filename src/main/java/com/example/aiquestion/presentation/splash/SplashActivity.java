package com.example.aiquestion.presentation.splash;

import coroutines.CoroutineLauncher;

import splashflow.AdLoader;
import splashflow.AdLoadingTask;
import splashflow.SplashBindingInflater;
import splashflow.SplashLazyInitializer;
import splashflow.StateCollectingTask;

import viewmodels.SplashInitTask;
import viewmodels.SplashViewModel;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;

import com.example.aiquestion.presentation.language.ui.SelectLanguageActivity;
import com.example.aiquestion.presentation.main.MainActivity;

import core.LazyHolder;
import core.KeyValuePair;
import core.LazyMode;
import core.LazyValue;

import helpers.BundleFactory;
import helpers.LazyFactory;
import helpers.BackDispatcherHelper;

import callbacks.PinHashFormatter;

import providers.ViewModelSupplier;

import base.BaseActivity;

public final class SplashActivity extends BaseActivity {
    /**
     * Guards loadInterOrAppOpen so the ad load runs at most once per activity instance.
     */
    public boolean adLoadStarted;

    /**
     * Created lazily with LazyMode.NONE, so first access must come from one thread; here that is
     * the main thread in onCreated.
     */
    public final Object lazyDiComponent = LazyFactory.create(LazyMode.NONE, new SplashLazyInitializer(this, 0));

    public final LazyValue lazyAdViewModel = new LazyValue(new ViewModelSupplier(2, this));

    public final Object lazyAdLoader;
    public static final int defaultValue = 0;

    public SplashActivity() {
        super(SplashBindingInflater.INSTANCE);
        // Built in the constructor, not at its field, because it is made after the base
        // constructor has run.
        this.lazyAdLoader = LazyFactory.create(LazyMode.NONE, new SplashLazyInitializer(this, 1));
    }

    public final AdLoader getAdLoader() {
        return (AdLoader) ((LazyHolder) this.lazyAdLoader).getValue();
    }

    public final void loadInterOrAppOpen() {
        // A second call while a load is already running is ignored and logged instead of starting
        // a second load.
        if (adLoadStarted) {
            Log.d("BaseActivityLogs", "loadInterOrAppOpen: Skipped, ad loading already started.");
            return;
        }
        // The flag is set before launching, so a call made while the task runs is still skipped.
        adLoadStarted = true;
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new AdLoadingTask(this, null), 3);
    }

    @Override
    public final void onCreated() {
        BackDispatcherHelper.addCallback(this.getOnBackPressedDispatcher(), this, new PinHashFormatter(10), 2);
        // State collection is launched before the init task, so updates that init produces are not
        // missed.
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new StateCollectingTask(this, ((SplashViewModel) ((LazyHolder) this.lazyDiComponent).getValue()).state, null, this), 3);
        SplashViewModel viewModel = (SplashViewModel) ((LazyHolder) this.lazyDiComponent).getValue();
        // Runs in the view model's scope, so init keeps going across activity re-creation.
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new SplashInitTask(viewModel, null), 3);

    }

    @Override
    public final void onPreCreated() {
        // The splash theme must be applied before the base class builds the layout.
        this.installSplashTheme();
    }

    // Opens language selection when neither flag is set, otherwise the main screen.
    public static final void navigateNext(SplashActivity activity) {
        KeyValuePair fromSettingPair;
        // Language selection is shown only when both flags are false; either flag alone goes to
        // the main screen.
        if (!activity.getDiComponent().getAppState().isLanguageSet() && !activity.getDiComponent().getAppState().isSetupComplete()) {
            // Marks this launch as coming from startup, not from settings.
            fromSettingPair = new KeyValuePair("isFromSetting", Boolean.FALSE);
            Bundle extras = BundleFactory.create(fromSettingPair);
            Intent intent = new Intent(activity, SelectLanguageActivity.class);
            intent.putExtras(extras);
            activity.startActivity(intent);
            // Finishing removes the splash from the back stack in both branches.
            activity.finish();
        } else {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }
}
