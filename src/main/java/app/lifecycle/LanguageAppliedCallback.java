/*
 * Callback that runs after a language choice is applied; it decides which screen opens next and
 * then finishes the language screen. The default flow only shows a toast and closes. Otherwise, a
 * first run goes to the help screen when onboarding is enabled, else to the in-app screen when
 * that switch is on, else to MainActivity after the launch state is advanced. A run that is not
 * the first always goes to the in-app screen. The adLoaded flag is passed on only to the help
 * screen.
 */
package app.lifecycle;

import android.content.Intent;

import com.example.aiquestion.presentation.helpUs.HelpUsImproveActivity;
import com.example.aiquestion.presentation.inapp.ui.screen1.InAppFirstActivity;
import com.example.aiquestion.presentation.language.ui.SelectLanguageActivity;
import com.example.aiquestion.feature.main.MainActivity;


import util.ToastUtil;

import kotlin.jvm.functions.Function1;

import kotlin.Pair;
import kotlin.Unit;

import prefs.PreferenceStorage;


import androidx.core.os.BundleKt;

public final class LanguageAppliedCallback implements Function1<Object, Object> {
    public final SelectLanguageActivity activity;
    public final boolean adLoaded;

    public LanguageAppliedCallback(SelectLanguageActivity activity, boolean adLoaded) {
        this.activity = activity;
        this.adLoaded = adLoaded;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        ((Boolean) value).booleanValue();
        SelectLanguageActivity activity = this.activity;
        boolean defaultFlow = activity.isDefaultFlow();
        if (defaultFlow) {
            ToastUtil.show(activity, "Language Applied Successfully");
            activity.finish();
        } else {
            // Unreachable guard of an exhaustive branch.
            if (defaultFlow) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            // Each getValue() result is cast to Boolean, so these holders must yield Boolean
            // values.
            if (((Boolean) activity.isFirstRun.getValue()).booleanValue()) {
                if (((Boolean) activity.isOnboardingEnabled.getValue()).booleanValue()) {
                    // The extra tells the help screen whether the full-screen native ad finished
                    // loading, using this callback's adLoaded flag.
                    activity.startActivity(new Intent(activity, HelpUsImproveActivity.class).putExtras(BundleKt.bundleOf(new Pair("OnBoardingFullNativeAdLoaded", Boolean.valueOf(this.adLoaded)))));
                    // Finishing right after startActivity removes the language screen from the
                    // back stack, so Back does not return to it.
                    activity.finish();
                } else if (((Boolean) activity.isInAppAfterLanguage.getValue()).booleanValue()) {
                    // isFromLanguage marks the in-app screen as opened from language selection;
                    // the same extra is sent from the later-run branch.
                    activity.startActivity(new Intent(activity, InAppFirstActivity.class).putExtras(BundleKt.bundleOf(new Pair("isFromLanguage", Boolean.TRUE))));
                    activity.finish();
                } else {
                    PreferenceStorage preferences = activity.getDiComponent().preferences();
                    // Applying the language has set LANGUAGE_SET; the path straight to
                    // MainActivity advances it once more.
                    preferences.updateLaunchState();
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                }
            } else {
                activity.startActivity(new Intent(activity, InAppFirstActivity.class).putExtras(BundleKt.bundleOf(new Pair("isFromLanguage", Boolean.TRUE))));
                activity.finish();
            }
        }
        return Unit.INSTANCE;
    }
}
