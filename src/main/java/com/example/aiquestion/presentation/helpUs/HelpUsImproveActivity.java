package com.example.aiquestion.presentation.helpUs;

import databinding.ActivityHelpUsImproveBinding;

import app.lifecycle.ObserverAdapter;

import rewards.BannerAdViewModel;

import placement.AdPlacement;

import app.binding.ActivityHelpUsImproveBindingInflater;
import app.binding.HelpUsFlagProvider;
import app.binding.HelpUsAdCallback;

import app.listeners.ClickHandler;
import listeners.PageChangeCallback;

import adapters.ScreenPagerAdapter;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;

import com.example.aiquestion.presentation.inapp.ui.screen1.InAppFirstActivity;
import com.google.android.gms.ads.AdView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;

import app.util.AdViewVisibilityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import base.BaseActivity;

import di.providers.ProviderLambda;

import helpus.HelpUsImproveFragment;
import pageone.FirstPageItem;
import pagetwo.SecondPageItem;
import pagethree.ThirdPageItem;

/**
 * Onboarding pager with three pages, or four when the extra page is enabled, ending in the in-app
 * purchase screen.
 */
public final class HelpUsImproveActivity extends BaseActivity<ActivityHelpUsImproveBinding> {

    /**
     * Static, so the value is shared across instances and kept while the process lives. While it
     * is set, next refuses to leave a question page; choosing an option clears it.
     */
    public static boolean bannerEnabled = true;
    public final Lazy<Object> extraPageEnabled;
    public final Lazy<Object> bannerViewModel;
    public final Lazy<Object> adsEnabled;

    public HelpUsImproveActivity() {
        super(ActivityHelpUsImproveBindingInflater.INSTANCE);
        this.extraPageEnabled = LazyKt.lazy(new HelpUsFlagProvider(this, 0));
        this.bannerViewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ProviderLambda(5, this));
        this.adsEnabled = LazyKt.lazy(new HelpUsFlagProvider(this, 1));
    }

    // Marks the page indicator for the given page as selected
    public static final void setCurrentPage(HelpUsImproveActivity activity, int index) {
        Resources resources = activity.getResources();
        // Without the extra page there are three pages, one per indicator.
        if (!activity.isExtraPageEnabled() && index > 0) {
            index++;
        }
        Drawable selectedDrawable = resources.getDrawable(2131231152, null);
        Drawable unselectedDrawable = activity.getResources().getDrawable(2131231153, null);
        activity.getBinding().indicatorFirst.setImageDrawable(unselectedDrawable);
        activity.getBinding().indicatorSecond.setImageDrawable(unselectedDrawable);
        activity.getBinding().indicatorThird.setImageDrawable(unselectedDrawable);
        // Indices 0, 2 and 3 map to the first, second and third indicators (index 1 is the extra
        // page); any other index leaves all three unselected.
        if (index == 0) {
            activity.getBinding().indicatorFirst.setImageDrawable(selectedDrawable);
            return;
        }
        if (index == 2) {
            activity.getBinding().indicatorSecond.setImageDrawable(selectedDrawable);
        } else {
            if (index != 3) {
                return;
            }
            activity.getBinding().indicatorThird.setImageDrawable(selectedDrawable);
        }
    }

    /**
     * Swipes are disabled, so page changes happen only here; every branch returns after moving one
     * page.
     */
    public final void goToNextPage() {
        int currentItem = getBinding().viewPager.getCurrentItem();
        if (currentItem == 0) {
            getBinding().viewPager.setCurrentItem(1);
            return;
        }
        if (currentItem == 1) {
            // With the extra page enabled, page 1 is that extra page and the banner waits until
            // the next step.
            if (!isExtraPageEnabled()) {
                showBanner();
            }
            getBinding().viewPager.setCurrentItem(2);
            return;
        }
        if (currentItem == 2) {
            showBanner();
            bannerEnabled = true;
            // Without the extra page, page 2 is the last one.
            if (!isExtraPageEnabled()) {
                openNextScreen();
                return;
            }
            getBinding().viewPager.setCurrentItem(3);
            return;
        }
        if (currentItem != 3) {
            return;
        }
        showBanner();
        openNextScreen();
    }

    /**
     * After the last page the flow hands off to the purchase screen and this activity is
     * finished, so back does not return to onboarding.
     */
    public final void openNextScreen() {
        Bundle extras = BundleKt.bundleOf(new Pair[]{
                new Pair("isFromLanguage", true),
        });
        Intent intent = new Intent(this, InAppFirstActivity.class);
        intent.putExtras(extras);
        startActivity(intent);
        finish();
    }

    public final boolean isExtraPageEnabled() {
        return (Boolean) this.extraPageEnabled.getValue();
    }

    /** With the extra (native ad) page the pager has four pages. */
    public final boolean isOnboardingMode() {
        return isExtraPageEnabled();
    }

    public final void animateAdIn() {
        showBanner();
    }

    public final void showBanner() {
        // The banner is shown only when ads are enabled and it is not already visible.
        if (!((Boolean) this.adsEnabled.getValue()) || getBinding().bannerContainer.getVisibility() == View.VISIBLE) {
            return;
        }
        AdViewVisibilityUtils.show(getBinding().bannerContainer);
    }

    @Override
    public final void onCreated() {
        // An ad is requested only for users with neither an active subscription nor a trial;
        // subscribers have the banner container hidden.
        if (!getDiComponent().preferences().isActive() && !getDiComponent().preferences().isTrial()) {
            if ((Boolean) this.adsEnabled.getValue()) {
                BannerAdViewModel viewModel = (BannerAdViewModel) this.bannerViewModel.getValue();
                viewModel.loadBanner(new AdView(this), AdPlacement.ON_BOARDING, null);
                // Banner results and errors are both observed, so the container reacts to either
                // outcome.
                viewModel.collapsibleAdView.observe(this, new ObserverAdapter(new HelpUsAdCallback(this, 0), 2));
                ((BannerAdViewModel) this.bannerViewModel.getValue()).failed.observe(this, new ObserverAdapter(new HelpUsAdCallback(this, 1), 2));
            }
        } else {
            AdViewVisibilityUtils.hide(getBinding().bannerContainer);
        }
        List<Fragment> pages = Arrays.asList(new Fragment[]{new FirstPageItem(), new SecondPageItem(), new ThirdPageItem()});
        if (isExtraPageEnabled()) {
            ArrayList<Fragment> mutablePages = new ArrayList<>(pages);
            pages = mutablePages;
            // Inserted at index 1, which moves the later pages up by one; goToNextPage relies on
            // this order.
            mutablePages.add(1, new HelpUsImproveFragment());
        }
        ScreenPagerAdapter pagerAdapter = new ScreenPagerAdapter(this, pages, 1);
        getBinding().viewPager.setAdapter(pagerAdapter);
        // User input is disabled so the pages follow the next button and the banner logic in
        // goToNextPage.
        getBinding().viewPager.setUserInputEnabled(false);
        getBinding().viewPager.registerOnPageChangeCallback(new PageChangeCallback(1, this));
        getBinding().nextButton.setOnClickListener(new ClickHandler(8, this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Getting the delegate here creates the view model if it was never used, for example for
        // subscribers, before the release is launched.
        BannerAdViewModel viewModel = (BannerAdViewModel) this.bannerViewModel.getValue();
        viewModel.releaseCollapsibleAd(AdPlacement.ON_BOARDING);
    }
}
