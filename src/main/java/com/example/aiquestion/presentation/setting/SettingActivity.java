package com.example.aiquestion.presentation.setting;

import binding.SettingBinding;

import setting.ui.SettingBindingInflater;
import setting.ui.SettingClickListener;

import base.BaseActivity;

/**
 * Settings screen; each row gets a SettingClickListener whose number picks the action for that
 * row.
 */
public final class SettingActivity extends BaseActivity<SettingBinding> {
    public static final int initialPage = 0;

    public SettingActivity() {
        super(SettingBindingInflater.INSTANCE);
    }

    @Override
    public final void onCreated() {

        ((SettingBinding) this.getBinding()).backButton.setOnClickListener(new SettingClickListener(this,4));
        ((SettingBinding) this.getBinding()).languageCard.setOnClickListener(new SettingClickListener(this,5));
        ((SettingBinding) this.getBinding()).shareCard.setOnClickListener(new SettingClickListener(this,1));
        ((SettingBinding) this.getBinding()).rateCard.setOnClickListener(new SettingClickListener(this,7));
        ((SettingBinding) this.getBinding()).privacyPolicyCard.setOnClickListener(new SettingClickListener(this,0));
        ((SettingBinding) this.getBinding()).feedbackCard.setOnClickListener(new SettingClickListener(this,8));
        ((SettingBinding) this.getBinding()).termsCard.setOnClickListener(new SettingClickListener(this,2));
        ((SettingBinding) this.getBinding()).passwordCard.setOnClickListener(new SettingClickListener(this,6));
        ((SettingBinding) this.getBinding()).tutorialCard.setOnClickListener(new SettingClickListener(this,3));
    }


}
