package com.example.aiquestion.presentation.helpUs;

import bindings.HelpUsBinding;

import coroutines.CoroutineLauncher;

import observers.ObserverWrapper;

import res.ThreadLocalHolder;

import adviewmodel.AdsViewModel;
import adviewmodel.LoadAdsCoroutine;
import adviewmodel.ReleaseAdsCoroutine;

import ads.AdPlacement;

import helpus.ExtraPageLazy;
import helpus.HelpUsLayout;
import helpus.ObserverCallback;

import listeners.ClickListener;
import listeners.PageChangeCallback;

import adapters.ScreenPagerAdapter;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.lifecycle.ViewModelKt;

import com.example.aiquestion.presentation.inapp.ui.screen1.InAppFirstActivity;
import com.google.android.gms.ads.AdView;

import core.LazyHolder;
import core.LazyMode;
import core.KeyValuePair;
import core.LazyValue;

import collections.CollectionExt;
import collections.ListUtils;

import helpers.BundleFactory;
import helpers.LazyFactory;

import animation.ViewAnimator;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;
import base.PagerItem;

import factories.ViewModelInitializer;

import pageone.FirstPageItem;
import pagetwo.SecondPageItem;
import pageextra.ExtraPageItem;
import pagethree.ThirdPageItem;

/**
 * Onboarding pager with three pages, or four when the extra page is enabled, ending in the in-app
 * purchase screen.
 */
public final class HelpUsImproveActivity extends BaseActivity<HelpUsBinding> {

    /**
     * Static, so the value is shared across instances and kept while the process lives.
     */
    public static boolean isProceedEnabled = true;
    public final LazyValue extraPageEnabled;
    public final Object viewModel$delegate;
    public final LazyValue adsEnabled;

    public HelpUsImproveActivity() {
        super(HelpUsLayout.INSTANCE);
        this.extraPageEnabled = new LazyValue(new ExtraPageLazy(this, 0));
        this.viewModel$delegate = LazyFactory.create(LazyMode.NONE, new ViewModelInitializer(5, this));
        this.adsEnabled = new LazyValue(new ExtraPageLazy(this, 1));
    }

    // Marks the page indicator for the given page as selected
    public static final void setCurrentPage(HelpUsImproveActivity activity, int index) {
        Resources resources = activity.getResources();
        ThreadLocal threadLocal = ThreadLocalHolder.cache;
        Drawable selectedDrawable = resources.getDrawable(2131231152, null);
        Drawable unselectedDrawable = activity.getResources().getDrawable(2131231153, null);
        activity.getBinding().indicatorFirst.setImageDrawable(unselectedDrawable);
        activity.getBinding().indicatorSecond.setImageDrawable(unselectedDrawable);
        activity.getBinding().indicatorThird.setImageDrawable(unselectedDrawable);
        // Indices 0, 2 and 3 map to the first, second and third indicators; any other index leaves
        // all three unselected.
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
            isProceedEnabled = true;
            getBinding().viewPager.setCurrentItem(3);
            return;
        }
        if (currentItem != 3) {
            return;
        }
        // On the last page the flow hands off to the purchase screen and this activity is
        // finished, so back does not return to onboarding.
        showBanner();

        Bundle extras = BundleFactory.create(new KeyValuePair[]{
                new KeyValuePair("isFromLanguage", true),
        });
        Intent intent = new Intent(this, (Class<?>) InAppFirstActivity.class);
        intent.putExtras(extras);
        startActivity(intent);
        finish();
    }

    public final boolean isExtraPageEnabled() {
        return (Boolean) this.extraPageEnabled.getValue();
    }

    public final void showBanner() {
        // The banner is shown only when ads are enabled and it is not already visible (0 is
        // View.VISIBLE).
        if (!((Boolean) this.adsEnabled.getValue()) || getBinding().bannerContainer.getVisibility() == 0) {
            return;
        }
        ViewAnimator.show(getBinding().bannerContainer);
    }

    @Override
    public final void onCreated() {
        // An ad is requested only for users with neither an active subscription nor a trial;
        // subscribers have the banner container hidden.
        if (!getDiComponent().billing().getActive() && !getDiComponent().billing().getTrial()) {
            if ((Boolean) this.adsEnabled.getValue()) {
                AdsViewModel viewModel = (AdsViewModel) ((LazyHolder) this.viewModel$delegate).getValue();
                AdView adView = new AdView(this);
                AdPlacement placement = AdPlacement.ON_BOARDING;
                CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel), null, null,
                        new LoadAdsCoroutine(viewModel, adView, placement, null), 3);
                // Banner results and errors are both observed, so the container reacts to either
                // outcome.
                viewModel.bannerAd.observe(this, new ObserverWrapper(new ObserverCallback(this, 0), 2));
                ((AdsViewModel) ((LazyHolder) this.viewModel$delegate).getValue()).bannerError.observe(this, new ObserverWrapper(new ObserverCallback(this, 1), 2));
            }
        } else {
            ViewAnimator.hide(getBinding().bannerContainer);
        }
        List pages = ListUtils.listOf(new PagerItem[]{new FirstPageItem(), new SecondPageItem(), new ThirdPageItem()});
        if (isExtraPageEnabled()) {
            ArrayList mutablePages = CollectionExt.toMutableList(pages);
            pages = mutablePages;
            // Inserted at index 1, which moves the later pages up by one; goToNextPage relies on
            // this order.
            mutablePages.add(1, new ExtraPageItem());
        }
        ScreenPagerAdapter pagerAdapter = new ScreenPagerAdapter(this, pages, 1);
        getBinding().viewPager.setAdapter(pagerAdapter);
        // User input is disabled so the pages follow the next button and the banner logic in
        // goToNextPage.
        getBinding().viewPager.setUserInputEnabled(false);
        getBinding().viewPager.registerOnPageChangeCallback(new PageChangeCallback(1, this));
        getBinding().nextButton.setOnClickListener(new ClickListener(4, this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Getting the delegate here creates the view model if it was never used, for example for
        // subscribers, before the release is launched.
        AdsViewModel viewModel = (AdsViewModel) ((LazyHolder) this.viewModel$delegate).getValue();
        AdPlacement placement = AdPlacement.ON_BOARDING;
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel), null, null,
                new ReleaseAdsCoroutine(viewModel, placement, null), 3);
    }
}
