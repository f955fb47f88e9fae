/*
 * Supplies one of three boolean flags for the same activity, chosen by index, as a no-argument
 * Kotlin function. Index 0 reads the launching Intent's "OnBoardingFullNativeAdLoaded" extra,
 * which defaults to false. Index 1 reads "is_enable_onboarding_banner" from remote-config prefs.
 * Any other index reads "is_in_app_after_language_enable". Both remote-config reads default to
 * true.
 */
package app.binding;

import com.example.aiquestion.presentation.helpUs.HelpUsImproveActivity;

import kotlin.jvm.functions.Function0;

public final class HelpUsFlagProvider implements Function0<Object> {
    public final int index;
    public final HelpUsImproveActivity activity;

    public HelpUsFlagProvider(HelpUsImproveActivity helpUsImproveActivity, int index) {
        this.index = index;
        this.activity = helpUsImproveActivity;
    }

    @Override
    public final Object invoke() {
        HelpUsImproveActivity helpUsImproveActivity = this.activity;
        // Case 0 breaks out to the intent read after the switch; case 1 and default return
        // directly from the remote-config prefs.
        switch (index) {
            default: {
                return helpUsImproveActivity.getDiComponent().remoteConfig().prefs.getBoolean("is_in_app_after_language_enable", true);
            }
            case 1:
            {
                return helpUsImproveActivity.getDiComponent().remoteConfig().prefs.getBoolean("is_enable_onboarding_banner", true);
            }
            case 0:
        }
        return helpUsImproveActivity.getIntent().getBooleanExtra("OnBoardingFullNativeAdLoaded", false);
    }
}
