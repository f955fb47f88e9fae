package com.example.aiquestion.feature.onboarding;

import W3.FeaturePage;
import W3.OnBoardingLayout;
import W3.PageChangeCallback;
import W3.WelcomePage;

import X3.OnBoardingPagerAdapter;

import J6.ButtonClickListener;

import I2.ActivityOnBoardingBinding;

import java.util.List;

import s8.ListHelper;

import v2.BaseActivity;
import v2.OnBoardingPage;

/**
 * Onboarding screen that shows a fixed list of pages in a ViewPager, with a next button to move
 * through them.
 */
public final class OnBoardingActivity extends BaseActivity {
    
    public OnBoardingActivity() {
        super(OnBoardingLayout.LAYOUT);
    }
    public static final int START_PAGE = 0;
    @Override
    public final void onCreated() {
        // Adding or reordering pages here changes the adapter's page count and positions.
        List<OnBoardingPage> pages = ListHelper.of(
                new WelcomePage(),
                new FeaturePage()
        );

        // The pages list sets the page order, so the welcome page is first. The 0 passed here
        // matches START_PAGE.
        OnBoardingPagerAdapter adapter = new OnBoardingPagerAdapter(this, pages, 0);

        ((ActivityOnBoardingBinding) getBinding()).viewPager.setAdapter(adapter);

        ((ActivityOnBoardingBinding) getBinding()).viewPager.registerOnPageChangeCallback(new PageChangeCallback(0,this));

        ((ActivityOnBoardingBinding) getBinding()).nextButton.setOnClickListener(new ButtonClickListener(6,this));
    }
}
