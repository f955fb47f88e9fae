/*
 * Adapts one activity's banner-ad results into a single-argument Kotlin callback whose behaviour
 * is chosen by index. Index 0 treats its argument as a loaded AdView, places it in the banner
 * container and hides the loading shimmer. Any other index ignores the argument and hides both the
 * banner container and the shimmer. Every path returns Unit.
 */
package app.binding;

import app.util.AdViewUtils;
import app.util.AdViewVisibilityUtils;

import base.BaseActivity;

import com.example.aiquestion.presentation.helpUs.HelpUsImproveActivity;
import com.google.android.gms.ads.AdView;

import databinding.ActivityHelpUsImproveBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HelpUsAdCallback implements Function1<Object, Object> {
    /**
     * Chooses the branch in invoke: 0 shows the ad, any other value hides the banner area.
     */
    public final int index;
    public final HelpUsImproveActivity activity;

    public HelpUsAdCallback(HelpUsImproveActivity helpUsImproveActivity, int index) {
        this.index = index;
        this.activity = helpUsImproveActivity;
    }

    @Override
    public final Object invoke(Object object) {
        Unit unit = Unit.INSTANCE;
        BaseActivity host = this.activity;
        // Only case 0 falls out of the switch to the attach code below; the default block returns
        // early, so a non-zero index never reads the argument.
        switch (index) {
            default: {
                AdViewVisibilityUtils.hide(((ActivityHelpUsImproveBinding) host.getBinding()).bannerContainer);
                AdViewVisibilityUtils.hide(((ActivityHelpUsImproveBinding) host.getBinding()).loadingLayout.shimmerViewContainer);
                return unit;
            }
            case 0:
        }
        // On index 0 the argument must be an AdView, or this cast throws ClassCastException.
        AdView adView = (AdView) object;
        AdViewUtils.attach(((ActivityHelpUsImproveBinding) host.getBinding()).bannerContainer, adView);
        // The shimmer is hidden on both paths, so the loading placeholder goes away whether or not
        // an ad is attached.
        AdViewVisibilityUtils.hide(((ActivityHelpUsImproveBinding) host.getBinding()).loadingLayout.shimmerViewContainer);
        return unit;
    }
}
