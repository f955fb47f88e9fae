/*
 * Shows a paywall whose three plan prices come from shared preferences, and wires every button,
 * each plan layout and the back press to InAppClickListener objects that differ only by an integer
 * index. The constructor sets up a lazily built BillingManager, a default selectedPlan and three
 * InAppPurchaseListener objects, all holding this activity before onCreated runs. selectPlan
 * relies on updatePlanBackground so that only the chosen layout ends up with a selected drawable.
 */
package com.example.aiquestion.presentation.inapp.ui.screen2;

import app.billing.BillingManager;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.aiquestion.R;

import androidx.activity.OnBackPressedDispatcherKt;

import com.android.billingclient.api.BillingClient;
import com.example.aiquestion.databinding.ActivityInAppBinding;

import app.inapp.InAppBindingInflater;
import app.inapp.InAppClickListener;
import app.inapp.InAppPurchaseListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import base.BaseActivity;

public final class InAppActivity extends BaseActivity<ActivityInAppBinding> {
    public String selectedPlan;
    /**
     * Built on the first getValue() call with this activity, so no billing object exists until
     * something asks for it.
     */
    public final Lazy<BillingManager> billingManager;
    public BillingClient billingClient;
    public static final int ZERO_INDEX = 0;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public InAppActivity() {
        super(InAppBindingInflater.INSTANCE);
        this.billingManager = LazyKt.lazy(() -> new BillingManager(this));
        // The starting value matches the plan shown in highlightedPlanLayout.
        this.selectedPlan = "monthly";
        // The listeners carry indices 0, 1 and 2 from ZERO_INDEX: index 1 handles subscription
        // query results, the others purchase updates and one-time purchase results.
        this.purchasesUpdatedListener = new InAppPurchaseListener(this, ZERO_INDEX);
        this.purchasesResponseListener = new InAppPurchaseListener(this, ZERO_INDEX + 1);
        this.purchasesListener = new InAppPurchaseListener(this, ZERO_INDEX + 2);
    }
    /**
     * These final fields sit after the constructor, but Java still requires each to be assigned
     * exactly once in it, so their position does not matter.
     */
    public final InAppPurchaseListener purchasesUpdatedListener;
    public final InAppPurchaseListener purchasesResponseListener;
    public final InAppPurchaseListener purchasesListener;

    // Resets all plan backgrounds, then marks the given view as selected.
    public final void selectPlan(View view) {
        // Order matters: all three layouts are reset first, so the chosen view's background is set
        // last and is not overwritten. Example: tapping secondPlanLayout leaves firstPlanLayout
        // with the unselected tab drawable and highlightedPlanLayout with
        // selected_plan_background1, then gives secondPlanLayout R.drawable.background.
        this.updatePlanBackground(this.getBinding().firstPlanLayout);
        this.updatePlanBackground(this.getBinding().secondPlanLayout);
        this.updatePlanBackground(this.getBinding().highlightedPlanLayout);
        if (view.equals(this.getBinding().highlightedPlanLayout)) {
            view.setBackgroundResource(R.drawable.selected_plan_background);
        } else {
            view.setBackgroundResource(R.drawable.background);
        }
    }

    // Applies the unselected background; the highlighted plan has its own style.
    public final void updatePlanBackground(RelativeLayout layout) {
        // The highlighted layout never gets the plain unselected drawable, so it keeps its own
        // look even when another plan is chosen.
        if (layout.equals(this.getBinding().highlightedPlanLayout)) {
            layout.setBackgroundResource(R.drawable.selected_plan_background1);
        } else {
            layout.setBackgroundResource(R.drawable.tab_button_background_unselected);
        }
    }


    @Override
    public final void onCreated() {
        // Back presses on this screen close it the way the close button does.
        OnBackPressedDispatcherKt.addCallback(this.getOnBackPressedDispatcher(), this, true, callback -> {
            // The listener receives a null view here, so the index 1 case must work without a
            // view; the close button uses the same index.
            new InAppClickListener(this, 1).onClick(null);
            return Unit.INSTANCE;
        });
        // firstPlanLayout holds the weekly price, highlightedPlanLayout the monthly and
        // secondPlanLayout the yearly one.
        this.getBinding().firstPlanLayout.setOnClickListener(new InAppClickListener(this,3));
        this.getBinding().highlightedPlanLayout.setOnClickListener(new InAppClickListener(this,2));
        this.getBinding().secondPlanLayout.setOnClickListener(new InAppClickListener(this,6));
        // A missing key falls back to "", which leaves the price text empty instead of failing;
        // the weekly value is read a second time only for logging.
        this.getBinding().weeklyPriceText.setText(this.getDiComponent().preferences().sharedPreferences.getString("weekly_price", ""));
        String weeklyPrice = this.getDiComponent().preferences().sharedPreferences.getString("weekly_price", "");
        if (weeklyPrice != null) {
            Log.d("PRICE_LOG", weeklyPrice);
        }

        this.getBinding().monthlyPriceText.setText(this.getDiComponent().preferences().sharedPreferences.getString("monthly_price", ""));
        this.getBinding().yearlyPriceText.setText(this.getDiComponent().preferences().sharedPreferences.getString("yearly_price", ""));
        this.getBinding().closeButton.setOnClickListener(new InAppClickListener(this,1));
        this.getBinding().termsText.setOnClickListener(new InAppClickListener(this,7));
        // Only the index differs between these listeners: 0, 4, 5 and 7 here, apart from the plan
        // indices 2, 3 and 6.
        this.getBinding().privacyText.setOnClickListener(new InAppClickListener(this,0));
        this.getBinding().continueButton.setOnClickListener(new InAppClickListener(this,4));
        this.getBinding().restoreText.setOnClickListener(new InAppClickListener(this,5));
    }


}
