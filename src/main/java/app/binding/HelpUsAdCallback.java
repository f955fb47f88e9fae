package app.binding;

import D8.l_2;

import N5.r6_2;
import N5.s6_2;

import base.BaseActivity;

import com.example.aiquestion.feature.helpUs.HelpUsImproveActivity;
import com.google.android.gms.ads.AdView;

import databinding.ActivityHelpUsImproveBinding;

import p8.z_2;

public final class HelpUsAdCallback implements l_2 {
    public final int index;
    public final HelpUsImproveActivity activity;

    public HelpUsAdCallback(HelpUsImproveActivity helpUsImproveActivity, int index) {
        this.index = index;
        this.activity = helpUsImproveActivity;
    }

    @Override
    public final Object invoke(Object object) {
        int index = this.index;
        z_2 unit = z_2.a;
        BaseActivity host = this.activity;
        // Index 0 is the loaded-banner path and any other index is the failure path, which hides
        // the banner container as well as the spinner.
        switch (index) {
            default: {
                boolean bannerEnabled = HelpUsImproveActivity.bannerEnabled;
                s6_2.a(((ActivityHelpUsImproveBinding) host.getBinding()).bannerContainer);
                s6_2.a(((ActivityHelpUsImproveBinding) host.getBinding()).loadingLayout.loadingView);
                return unit;
            }
            case 0:
        }
        // On index 0 the argument is the loaded AdView, and it is placed into the banner container
        // before the spinner is hidden.
        AdView adView = (AdView) object;
        boolean bannerEnabled = HelpUsImproveActivity.bannerEnabled;
        r6_2.a(((ActivityHelpUsImproveBinding) host.getBinding()).bannerContainer, adView);
        s6_2.a(((ActivityHelpUsImproveBinding) host.getBinding()).loadingLayout.loadingView);
        return unit;
    }
}
