/*
 * Paywall screen. It draws the title with a gradient over "PRO", requests an interstitial for when
 * the paywall closes, and fills the three plan rows with prices cached in shared preferences. Taps
 * go to InAppClickListener instances, each created with an index that picks its action. Closing
 * via back runs proceedToNext, which shows the interstitial and leaves the next step to
 * InAppCloseAdListener. selectPlan keeps exactly one plan row highlighted by resetting all three
 * before marking the chosen one.
 */
package com.example.aiquestion.presentation.inapp.ui.screen1;

import app.databinding.ActivityInAppFirstBinding;

import com.example.aiquestion.R;

import app.billing.BillingManager;
import app.billing.InAppCloseAdListener;

import ads.interstitial.InterstitialAdManager;

import model.AdType;

import com.android.billingclient.api.BillingClient;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedDispatcherKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.inapp2.BillingPurchaseListener;
import app.inapp2.InAppFirstBindingInflater;
import app.inapp2.InAppClickListener;
import app.inapp2.GradientTextSpan;

import inappadapter.PlanAdapter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import org.koin.java.KoinJavaComponent;

import base.BaseActivity;

public final class InAppFirstActivity extends BaseActivity<ActivityInAppFirstBinding> {
    /**
     * Plan key used before the user taps any plan row.
     */
    public String selectedPlan;
    public final BillingPurchaseListener purchasesUpdatedListener;
    public final PlanAdapter planAdapter;
    public final BillingPurchaseListener purchaseListener;
    public final BillingPurchaseListener closeListener;
    public final BillingManager billingManager;
    public BillingClient resultHandler;
    public final Lazy<InterstitialAdManager> adManager;
    public final Lazy<Dialog> offersLazy;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public InAppFirstActivity() {
        super((Function1) InAppFirstBindingInflater.INSTANCE);
        this.selectedPlan = "monthly";
        // Index 1 handles subscription query results, the others purchase updates and one-time
        // purchase results.
        this.purchasesUpdatedListener = new BillingPurchaseListener(this, 0);
        this.planAdapter = new PlanAdapter();
        this.purchaseListener = new BillingPurchaseListener(this, 1);
        this.closeListener = new BillingPurchaseListener(this, 2);
        // The manager is given this activity.
        this.billingManager = new BillingManager(this);
        // Koin's inject returns a Lazy, so the manager is resolved on the first getValue, which
        // happens in onCreated or proceedToNext.
        this.adManager = KoinJavaComponent.inject(InterstitialAdManager.class);
        // The "loading ad" dialog of the close interstitial.
        this.offersLazy = LazyKt.lazy(() -> {
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_loading_ad);
            dialog.setCancelable(false);
            return dialog;
        });
    }

    /** Leaves the paywall for the main screen, after the IAP-cross interstitial for free users. */
    public final void proceedToNext() {
        // The listener holds this activity; what happens after the ad is decided there.
        this.adManager.getValue().showInterstitialAd(this, AdType.IN_APP, new InAppCloseAdListener(this));
    }

    // Resets all plan backgrounds, then marks the given plan as selected
    public final void selectPlan(View view) {
        // Resetting all three rows first ensures a previously selected row loses its highlight.
        resetPlanBackground(getBinding().weeklyPlanLayout);
        resetPlanBackground(getBinding().lifetimePlanLayout);
        resetPlanBackground(getBinding().monthlyPlanLayout);
        if (view.equals(getBinding().monthlyPlanLayout)) {
            view.setBackgroundResource(2131231111);
        } else {
            // Weekly and lifetime share this selected background; only monthly has its own.
            view.setBackgroundResource(2131231108);
        }
    }

    /**
     * Mirrors selectPlan: monthly has its own unselected background, and the other rows share one.
     */
    public final void resetPlanBackground(RelativeLayout view) {
        int backgroundResource;
        if (view.equals(getBinding().monthlyPlanLayout)) {
            backgroundResource = 2131231109;
        } else {
            backgroundResource = 2131231110;
        }
        view.setBackgroundResource(backgroundResource);
    }

    @Override
    public final void onCreated() {
        SpannableString spannableString = new SpannableString("Tutor AI PRO");
        // Finds "PRO" at index 9, so the span covers 9 to 12.
        int proIndex = StringsKt.indexOf("Tutor AI PRO", "PRO", 0, false);
        // "PRO" is 3 characters, so the span ends at 9 + 3 = 12, exclusive.
        int length = proIndex + 3;
        // The gradient is as wide as the measured text of "PRO", so its three stops fill exactly
        // that word.
        spannableString.setSpan(new GradientTextSpan(new LinearGradient(0.0f, 0.0f, getBinding().titleText.getPaint().measureText("PRO"), 0.0f, new int[]{Color.parseColor("#FFB266"), Color.parseColor("#F2906B"), Color.parseColor("#D96263")}, new float[]{0.0f, 0.36f, 1.0f}, Shader.TileMode.CLAMP)), proIndex, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        getBinding().titleText.setText(spannableString);
        // The IAP-cross interstitial is requested now, so it can show when the paywall closes.
        this.adManager.getValue().loadInterstitialAd(AdType.IN_APP, loaded -> { });
        RecyclerView recyclerView = getBinding().featuresList;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Uses the adapter created in the constructor, so the list keeps the same instance for the
        // activity's lifetime.
        recyclerView.setAdapter(this.planAdapter);
        // Back closes the paywall the way the close button does.
        OnBackPressedDispatcherKt.addCallback(getOnBackPressedDispatcher(), this, true, callback -> {
            proceedToNext();
            return Unit.INSTANCE;
        });

        // The index picks the action: for example 3, 0 and 7 serve the weekly, monthly and
        // lifetime rows.
        getBinding().closeButton.setOnClickListener(new InAppClickListener(this, 2));
        getBinding().weeklyPlanLayout.setOnClickListener(new InAppClickListener(this, 3));
        getBinding().monthlyPlanLayout.setOnClickListener(new InAppClickListener(this, 0));
        getBinding().lifetimePlanLayout.setOnClickListener(new InAppClickListener(this, 7));
        TextView weeklyPriceView = getBinding().weeklyPriceText;
        // Weekly and monthly prices default to an empty string, so a price that was never stored
        // leaves the field blank.
        String weeklyPrice = getDiComponent().preferences().sharedPreferences.getString("weekly_price", "");
        weeklyPriceView.setText(weeklyPrice);
        String loggedWeeklyPrice = getDiComponent().preferences().sharedPreferences.getString("weekly_price", "");
        if (loggedWeeklyPrice != null) {
            Log.d("PRICE_LOG", loggedWeeklyPrice);
        }
        TextView monthlyPriceView = getBinding().monthlyPriceText;
        String monthlyPrice = getDiComponent().preferences().sharedPreferences.getString("monthly_price", "");
        monthlyPriceView.setText(monthlyPrice);
        TextView lifetimePriceView = getBinding().lifetimePriceText;
        // Unlike the other plans, lifetime falls back to "69.99" when no price is stored.
        String lifetimePrice = getDiComponent().preferences().sharedPreferences.getString("lifetime_price", "69.99");
        lifetimePriceView.setText(lifetimePrice);
        // Privacy, continue, terms and restore each get their own index, 4, 5, 1 and 6, so one
        // listener class handles all taps on this screen.
        getBinding().privacyPolicyText.setOnClickListener(new InAppClickListener(this, 4));
        getBinding().continueButton.setOnClickListener(new InAppClickListener(this, 5));
        getBinding().termsText.setOnClickListener(new InAppClickListener(this, 1));
        getBinding().restoreText.setOnClickListener(new InAppClickListener(this, 6));
    }
}
