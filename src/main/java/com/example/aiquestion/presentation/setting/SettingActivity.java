package com.example.aiquestion.presentation.setting;

import databinding.SettingBinding;

import settingactions.SettingBindingInflater;
import settingactions.SettingClickListener;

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

        ((SettingBinding) this.getBinding()).backButton.setOnClickListener(new SettingClickListener(this,1));
        ((SettingBinding) this.getBinding()).languageRow.setOnClickListener(new SettingClickListener(this,4));
        ((SettingBinding) this.getBinding()).shareRow.setOnClickListener(new SettingClickListener(this,8));
        ((SettingBinding) this.getBinding()).rateRow.setOnClickListener(new SettingClickListener(this,5));
        ((SettingBinding) this.getBinding()).privacyRow.setOnClickListener(new SettingClickListener(this,7));
        ((SettingBinding) this.getBinding()).feedbackRow.setOnClickListener(new SettingClickListener(this,3));
        ((SettingBinding) this.getBinding()).premiumRow.setOnClickListener(new SettingClickListener(this,2));
        ((SettingBinding) this.getBinding()).aboutRow.setOnClickListener(new SettingClickListener(this,0));
        ((SettingBinding) this.getBinding()).tutorialRow.setOnClickListener(new SettingClickListener(this,6));
    }


}
