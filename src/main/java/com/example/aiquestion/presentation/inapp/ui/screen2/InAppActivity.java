package com.example.aiquestion.presentation.inapp.ui.screen2;

import providers.ViewModelSupplier;

import callbacks.PinHashFormatter;

import billing.PurchaseManager;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.aiquestion.R;

import core.LazyValue;

import databinding.InAppBinding;

import helpers.BackDispatcherHelper;

import paywall.ButtonClickListener;
import paywall.IndexedClickListener;
import paywall.InAppBindingInflater;

import base.BaseActivity;

/**
 * Paywall screen with three plan layouts; selection restyles them, and the continue, restore,
 * close, terms and privacy views each get their own click handler.
 */
public final class InAppActivity extends BaseActivity<InAppBinding> {
    public final LazyValue viewModelLazy;
    public String selectedPlan;
    public PurchaseManager purchaseManager;
    public static final int ZERO_INDEX = 0;

    public InAppActivity() {
        super(InAppBindingInflater.INSTANCE);
        ViewModelSupplier supplier = new ViewModelSupplier(24, this);
        this.viewModelLazy = new LazyValue(supplier);
        // The plan starts as "monthly" until the user picks another.
        this.selectedPlan = "monthly";
        // The listeners carry indices 0, 1 and 2 from ZERO_INDEX, so each index names one plan
        // option.
        this.firstOptionListener = new IndexedClickListener(this, ZERO_INDEX);
        this.secondOptionListener= new IndexedClickListener(this, ZERO_INDEX + 1);
        this.thirdOptionListener = new IndexedClickListener(this, ZERO_INDEX + 2);
    }
    public final IndexedClickListener firstOptionListener;
    public final IndexedClickListener secondOptionListener;
    public final IndexedClickListener thirdOptionListener;

    // Resets all plan backgrounds, then marks the given view as selected.
    public final void selectPlan(View view) {
        // All three layouts are reset before the tapped one is styled, so only one ever looks
        // selected.
        this.updatePlanBackground(((InAppBinding)this.getBinding()).firstPlanLayout);
        this.updatePlanBackground(((InAppBinding)this.getBinding()).secondPlanLayout);
        this.updatePlanBackground(((InAppBinding)this.getBinding()).highlightedPlanLayout);
        // The highlighted layout keeps its own selected drawable; any other tapped view gets the
        // generic one.
        if (view.equals(((InAppBinding)this.getBinding()).highlightedPlanLayout)) {
            view.setBackgroundResource(R.drawable.selected_plan_background);
        } else {
            view.setBackgroundResource(R.drawable.background);
        }
    }

    // Applies the unselected background; the highlighted plan has its own style.
    public final void updatePlanBackground(RelativeLayout layout) {
        // Even when unselected, the highlighted plan keeps a distinct background, so it still
        // stands out.
        if (layout.equals(((InAppBinding)this.getBinding()).highlightedPlanLayout)) {
            layout.setBackgroundResource(R.drawable.selected_plan_background1);
        } else {
            layout.setBackgroundResource(R.drawable.tab_button_background_unselected);
        }
    }


    @Override
    public final void onCreated() {
        // Back presses on this screen go through a custom callback rather than the default.
        BackDispatcherHelper.addCallback(this.getOnBackPressedDispatcher(), this, new PinHashFormatter(23), 2);
        ((InAppBinding)this.getBinding()).firstPlanLayout.setOnClickListener(new ButtonClickListener(this,7));
        ((InAppBinding)this.getBinding()).highlightedPlanLayout.setOnClickListener(new ButtonClickListener(this,5));
        ((InAppBinding)this.getBinding()).secondPlanLayout.setOnClickListener(new ButtonClickListener(this,4));
        ((InAppBinding)this.getBinding()).weeklyPriceText.setText(this.getDiComponent().getPriceStore().preferences.getString("weekly_price", ""));
        // The stored weekly price is read again only for logging; a missing key yields "", never
        // null, so the check cannot fail.
        String weeklyPrice = this.getDiComponent().getPriceStore().preferences.getString("weekly_price", "");
        if (weeklyPrice != null) {
            Log.d("PRICE_LOG", weeklyPrice);
        }

        ((InAppBinding)this.getBinding()).monthlyPriceText.setText(this.getDiComponent().getPriceStore().preferences.getString("monthly_price", ""));
        ((InAppBinding)this.getBinding()).yearlyPriceText.setText(this.getDiComponent().getPriceStore().preferences.getString("yearly_price", ""));
        ((InAppBinding)this.getBinding()).closeButton.setOnClickListener(new ButtonClickListener(this,1));
        ((InAppBinding)this.getBinding()).termsText.setOnClickListener(new ButtonClickListener(this,2));
        ((InAppBinding)this.getBinding()).privacyText.setOnClickListener(new ButtonClickListener(this,3));
        ((InAppBinding)this.getBinding()).continueButton.setOnClickListener(new ButtonClickListener(this,0));
        ((InAppBinding)this.getBinding()).restoreText.setOnClickListener(new ButtonClickListener(this,6));
    }


}
