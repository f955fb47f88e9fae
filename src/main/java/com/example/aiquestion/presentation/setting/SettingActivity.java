/*
 * Wires the back button and eight settings cards to SettingClickListener objects bound to this
 * activity. The nine views use the indices 0 to 8, each exactly once, so the index alone tells
 * their actions apart.
 */
package com.example.aiquestion.presentation.setting;

import binding.SettingBinding;

import setting.ui.SettingBindingInflater;
import setting.ui.SettingClickListener;

import base.BaseActivity;

public final class SettingActivity extends BaseActivity<SettingBinding> {
    public static final int initialPage = 0;

    public SettingActivity() {
        super(SettingBindingInflater.INSTANCE);
    }

    @Override
    public final void onCreated() {

        // Indices do not follow view order: back is 4 and the privacy policy card is 0, so a new
        // view needs an index not already taken here.
        this.getBinding().backButton.setOnClickListener(new SettingClickListener(this,4));
        this.getBinding().languageCard.setOnClickListener(new SettingClickListener(this,5));
        this.getBinding().shareCard.setOnClickListener(new SettingClickListener(this,1));
        this.getBinding().rateCard.setOnClickListener(new SettingClickListener(this,7));
        this.getBinding().privacyPolicyCard.setOnClickListener(new SettingClickListener(this,0));
        this.getBinding().feedbackCard.setOnClickListener(new SettingClickListener(this,8));
        this.getBinding().termsCard.setOnClickListener(new SettingClickListener(this,2));
        this.getBinding().passwordCard.setOnClickListener(new SettingClickListener(this,6));
        this.getBinding().tutorialCard.setOnClickListener(new SettingClickListener(this,3));
    }


}
