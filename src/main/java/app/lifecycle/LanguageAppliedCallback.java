package app.lifecycle;

import android.content.Intent;

import com.example.aiquestion.feature.helpUs.HelpUsImproveActivity;
import com.example.aiquestion.feature.inapp.ui.screen1.InAppFirstActivity;
import com.example.aiquestion.feature.language.ui.SelectLanguageActivity;
import com.example.aiquestion.feature.main.MainActivity;

import enums.EntryList;

import feedback.ToastUtil;

import functions.LambdaFunction;

import lang.KeyValuePair;
import lang.Unit;

import prefs.PreferenceStorage;

import session.LaunchState;

import util.BundleKt;

/**
 * Runs after a language is applied and chooses the next screen, passing adLoaded on to the help
 * screen.
 */
public final class LanguageAppliedCallback implements LambdaFunction {
    public final SelectLanguageActivity activity;
    public final boolean adLoaded;

    public LanguageAppliedCallback(SelectLanguageActivity activity, boolean adLoaded) {
        this.activity = activity;
        this.adLoaded = adLoaded;
    }

    @Override // functions.LambdaFunction
    public final Object invoke(Object p) {
        ((Boolean) p).booleanValue();
        int DEFAULT = SelectLanguageActivity.DEFAULT_INDEX;
        SelectLanguageActivity activity = this.activity;
        boolean defaultFlow = activity.isDefaultFlow();
        // In the default flow the screen only confirms and closes.
        if (defaultFlow) {
            ToastUtil.show(activity, "Language Applied Successfully");
            activity.finish();
        } else {
            // Unreachable guard of an exhaustive branch.
            if (defaultFlow) {
                throw new app.util.IllegalAdTypeException();
            }
            if (((Boolean) activity.isMultiSelect.getValue()).booleanValue()) {
                // Order matters: the help screen takes precedence over in-app, and MainActivity is
                // the fallback.
                if (((Boolean) activity.fragmentLazy.getValue()).booleanValue()) {
                    activity.startActivity(new Intent(activity, HelpUsImproveActivity.class).putExtras(BundleKt.bundleOf(new KeyValuePair("OnBoardingFullNativeAdLoaded", Boolean.valueOf(this.adLoaded)))));
                    activity.finish();
                } else if (((Boolean) activity.listLazy.getValue()).booleanValue()) {
                    activity.startActivity(new Intent(activity, InAppFirstActivity.class).putExtras(BundleKt.bundleOf(new KeyValuePair("isFromLanguage", Boolean.TRUE))));
                    activity.finish();
                } else {
                    PreferenceStorage languageAdLoader = activity.getDiComponent().preferenceStorage();
                    EntryList action = LaunchState.entries;
                    // The launch state is advanced only on the path straight to MainActivity, so
                    // the other paths still count as the first launch.
                    languageAdLoader.updateLaunchState();
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                }
            } else {
                activity.startActivity(new Intent(activity, InAppFirstActivity.class).putExtras(BundleKt.bundleOf(new KeyValuePair("isFromLanguage", Boolean.TRUE))));
                activity.finish();
            }
        }
        return Unit.INSTANCE;
    }
}
