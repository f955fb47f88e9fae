package com.example.aiquestion.presentation.inapp.ui.screen1;

import text.StateCallback;
import text.StringSanitizer;

import bindings.InAppBinding;

import factories.PinHashFormatter;
import factories.ViewModelInitializer;

import plans.PlanState;

import coroutines.CoroutineLauncher;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.LazyHolder;
import core.LazyMode;
import core.LazyValue;

import helpers.LazyFactory;
import helpers.BackDispatcherHelper;

import inapp.ScreenClickListener;
import inapp.InAppLayout;
import inapp.ProcessCoroutine;
import inapp.PlanLazyInit;
import inapp.ActionClickListener;
import inapp.GradientSpan;
import inapp.PlanCoroutine;

import observers.SupplierFactory;

import livedata.ObserverAdapter;

import inappmodel.PlanViewModel;

import inappadapter.PlanAdapter;

import base.BaseActivity;

/**
 * Paywall screen: plan selection, prices read from preferences, and purchase, close and restore
 * actions.
 */
public final class InAppFirstActivity extends BaseActivity<InAppBinding> {
    public PlanState cachedState;
    public final LazyValue primaryLazy;
    public String selectedPlan;
    public final LazyValue secondaryLazy;
    public final ScreenClickListener planClickListener;
    public final Object viewModel$delegate;
    public final LazyValue adapterList;
    public final LazyValue thirdLazy;
    public final ScreenClickListener purchaseListener;
    public final ScreenClickListener closeListener;

    public InAppFirstActivity() {
        super(InAppLayout.INSTANCE);
        this.primaryLazy = new LazyValue(new PlanLazyInit(this, 0));
        // "monthly" is the initial selection before any plan state arrives.
        this.selectedPlan = "monthly";
        this.secondaryLazy = new LazyValue(new PlanLazyInit(this, 1));
        this.planClickListener = new ScreenClickListener(this, 0);
        this.viewModel$delegate = LazyFactory.create(LazyMode.NONE, new ViewModelInitializer(8, this));
        this.adapterList = new LazyValue(new SupplierFactory(29));
        this.thirdLazy = new LazyValue(new PlanLazyInit(this, 2));
        this.purchaseListener = new ScreenClickListener(this, 1);
        this.closeListener = new ScreenClickListener(this, 2);
    }

    public final PlanViewModel getViewModel() {
        return (PlanViewModel) ((LazyHolder) this.viewModel$delegate).getValue();
    }

    // Resets all plan backgrounds, then marks the given plan as selected
    public final void selectPlan(View view) {
        InAppBinding binding = getBinding();
        highlightPlan(binding.weeklyPlanLayout);
        InAppBinding binding2 = getBinding();
        highlightPlan(binding2.lifetimePlanLayout);
        InAppBinding binding3 = getBinding();
        highlightPlan(binding3.monthlyPlanLayout);
        // The monthly plan has its own selected background; the weekly and lifetime plans share
        // one.
        if (view.equals(getBinding().monthlyPlanLayout)) {
            view.setBackgroundResource(2131231111);
        } else {
            view.setBackgroundResource(2131231108);
        }
    }

    public final void highlightPlan(RelativeLayout view) {
        int backgroundResource;
        // The monthly plan also has its own unselected background, separate from the other two
        // plans.
        if (view.equals(getBinding().monthlyPlanLayout)) {
            backgroundResource = 2131231109;
        } else {
            backgroundResource = 2131231110;
        }
        view.setBackgroundResource(backgroundResource);
    }

    @Override
    public final void onPreCreated() {
        super.onPreCreated();
        hideStatusBar(3);
    }

    @Override
    public final void onCreated() {
        SpannableString spannableString = new SpannableString("Tutor AI PRO");
        // Finds "PRO" at index 9, so the span covers 9 to 12; the trailing 6 is a defaults mask
        // for the call.
        int proIndex = StringSanitizer.indexOf("Tutor AI PRO", "PRO", 0, false, 6);
        int length = proIndex + 3;
        // The gradient is as wide as the measured text of "PRO", so its three stops fill exactly
        // that word; flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        spannableString.setSpan(new GradientSpan(new LinearGradient(0.0f, 0.0f, getBinding().titleText.getPaint().measureText("PRO"), 0.0f, new int[]{Color.parseColor("#FFB266"), Color.parseColor("#F2906B"), Color.parseColor("#D96263")}, new float[]{0.0f, 0.36f, 1.0f}, Shader.TileMode.CLAMP)), proIndex, length, 33);
        getBinding().titleText.setText(spannableString);
        LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(this);
        CoroutineLauncher.launch(lifecycleScope, null, null, new ProcessCoroutine(this, null), 3);
        RecyclerView recyclerView = getBinding().featuresList;
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        recyclerView.setAdapter((PlanAdapter) this.adapterList.getValue());
        LiveData planStateData = getViewModel().planState;
        StateCallback stateCallback = new StateCallback(25, this);
        // The observer is attached before the default plan is set below, so the default reaches
        // the UI through the same callback.
        planStateData.observe(this, new ObserverAdapter(stateCallback, 1));
        PlanViewModel viewModel = getViewModel();
        viewModel.planState.setValue(viewModel.catalog.store.settings.defaultPlan);
        BackDispatcherHelper.register(getOnBackPressedDispatcher(), this, new PinHashFormatter(22), 2);
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new PlanCoroutine(this, null), 3);

        getBinding().closeButton.setOnClickListener(new ActionClickListener(this, 0));
        getBinding().weeklyPlanLayout.setOnClickListener(new ActionClickListener(this, 1));
        getBinding().monthlyPlanLayout.setOnClickListener(new ActionClickListener(this, 4));
        getBinding().lifetimePlanLayout.setOnClickListener(new ActionClickListener(this, 2));
        TextView textView2 = getBinding().weeklyPriceText;
        // Weekly and monthly prices fall back to an empty string when not stored; only lifetime
        // has a literal default, "69.99".
        String weeklyPrice = getDiComponent().prefsHolder().sharedPrefs.getString("weekly_price", "");
        textView2.setText(weeklyPrice);
        // The same preference is read a second time only for the debug log.
        String weeklyPrice2 = getDiComponent().prefsHolder().sharedPrefs.getString("weekly_price", "");
        if (weeklyPrice2 != null) {
            Log.d("PRICE_LOG", weeklyPrice2);
        }
        TextView textView3 = getBinding().monthlyPriceText;
        String monthlyPrice = getDiComponent().prefsHolder().sharedPrefs.getString("monthly_price", "");
        textView3.setText(monthlyPrice);
        TextView textView4 = getBinding().lifetimePriceText;
        String lifetimePrice2 = getDiComponent().prefsHolder().sharedPrefs.getString("lifetime_price", "69.99");
        textView4.setText(lifetimePrice2);
        getBinding().privacyPolicyText.setOnClickListener(new ActionClickListener(this, 7));
        getBinding().continueButton.setOnClickListener(new ActionClickListener(this, 3));
        getBinding().termsText.setOnClickListener(new ActionClickListener(this, 5));
        getBinding().restoreText.setOnClickListener(new ActionClickListener(this, 6));
    }
}
