/*
 * Runs a two-page onboarding pager. The adapter holds the two fragments, a PageChangeCallback
 * follows page changes, and a ScreenClickListener handles the next button; the last two both get
 * this activity and index 0.
 */
package com.example.aiquestion.presentation.onboarding;

import databinding.OnBoardingBinding;

import onboardingpages.OnBoardingBindingInflater;
import onboardingpages.OnBoardingFirstFragment;
import onboardingpages.OnBoardingSecondFragment;
import onboardingpages.PageChangeCallback;
import onboardingpages.ScreenClickListener;

import adapters.ScreenPagerAdapter;

import androidx.viewpager2.widget.ViewPager2;

import java.util.Arrays;
import java.util.List;

import androidx.fragment.app.Fragment;

import base.BaseActivity;

public final class OnBoardingActivity extends BaseActivity<OnBoardingBinding> {
    public static final int initialPage = 0;

    public OnBoardingActivity() {
        super(OnBoardingBindingInflater.INSTANCE);
    }

    @Override
    public final void onCreated() {
        // Pages follow list order, so OnBoardingFirstFragment is position 0, matching initialPage;
        // Arrays.asList gives a fixed-size list.
        List<Fragment> pages = Arrays.asList(new Fragment[]{new OnBoardingFirstFragment(), new OnBoardingSecondFragment()});
        ScreenPagerAdapter adapter = new ScreenPagerAdapter(this, pages, 0);
        this.getBinding().viewPager.setAdapter(adapter);

        ViewPager2 viewPager = this.getBinding().viewPager;
        PageChangeCallback callback = new PageChangeCallback(0, this);
        // Adds the callback straight to the pager's page change callback list.
        viewPager.registerOnPageChangeCallback(callback);

        // TutorialActivity uses the same listener class with index 2.
        this.getBinding().nextButton.setOnClickListener(new ScreenClickListener(0, this));
    }
}
