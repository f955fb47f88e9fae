/*
 * Builds a two-page onboarding screen: in onCreated the view pager gets an adapter over both
 * fragments and a page-change callback, and the next button gets a click listener, both handed
 * this activity.
 */
package com.example.aiquestion.feature.onboarding;

import onboardingpages.OnBoardingSecondFragment;
import onboardingpages.OnBoardingBindingInflater;
import onboardingpages.PageChangeCallback;
import onboardingpages.OnBoardingFirstFragment;

import adapters.ScreenPagerAdapter;

import onboardingpages.ScreenClickListener;

import databinding.OnBoardingBinding;

import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.List;

import base.BaseActivity;

public final class OnBoardingActivity extends BaseActivity {
    
    /**
     * Passes the inflater singleton to the base activity, whose getBinding result is cast to
     * OnBoardingBinding below.
     */
    public OnBoardingActivity() {
        super(OnBoardingBindingInflater.INSTANCE);
    }
    public static final int START_PAGE = 0;
    @Override
    public final void onCreated() {
        // List order sets pager order: the first fragment sits at position 0, the second at
        // position 1.
        List<Fragment> pages = Arrays.asList(
                new OnBoardingFirstFragment(),
                new OnBoardingSecondFragment()
        );

        ScreenPagerAdapter adapter = new ScreenPagerAdapter(this, pages, 0);

        ((OnBoardingBinding) getBinding()).viewPager.setAdapter(adapter);

        ((OnBoardingBinding) getBinding()).viewPager.registerOnPageChangeCallback(new PageChangeCallback(0,this));

        ((OnBoardingBinding) getBinding()).nextButton.setOnClickListener(new ScreenClickListener(6,this));
    }
}
