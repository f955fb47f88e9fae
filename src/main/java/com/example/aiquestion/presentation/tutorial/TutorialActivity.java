/*
 * Shows the tutorial screen and gives its done button a ScreenClickListener with index 2, the same
 * listener class onboarding uses with index 0 for its next button.
 */
package com.example.aiquestion.presentation.tutorial;

import databinding.TutorialBinding;

import onboardingpages.ScreenClickListener;

import tutorialscreen.TutorialBindingInflater;

import base.BaseActivity;

public final class TutorialActivity extends BaseActivity<TutorialBinding> {
    public static final int initialPage = 0;

    public TutorialActivity() {
        super(TutorialBindingInflater.INSTANCE);
    }

    @Override
    public final void onCreated() {

        this.getBinding().doneButton.setOnClickListener(new ScreenClickListener(2, this));
    }
}
