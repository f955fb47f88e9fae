/*
 * Click handler for the language screen in which the action code picks the behaviour: 0 confirms
 * the picked language, and any other code clears the banner view model and closes the screen.
 * Confirming without a pick only shows a toast. In the default flow, or outside the first launch,
 * the language is applied at once. On the first launch the loading dialog is shown and the ad
 * coroutine starts instead.
 */
package app.lifecycle;

import android.app.Dialog;
import android.view.View;

import com.example.aiquestion.presentation.language.ui.SelectLanguageActivity;

import util.ToastUtil;

import prefs.PreferenceStorage;

import session.LaunchState;

public final class LanguageClickListener implements View.OnClickListener {
    public final int action;
    public final SelectLanguageActivity activity;

    public LanguageClickListener(SelectLanguageActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        SelectLanguageActivity activity = this.activity;
        switch (action) {
            case 0:
                // Until a language has been picked, confirming does nothing beyond the toast.
                if (activity.isLanguagePicked) {
                    boolean defaultFlow = activity.isDefaultFlow();
                    if (defaultFlow) {
                        this.activity.applyLanguageSelection(false);
                    } else {
                        // Unreachable guard of an exhaustive branch.
                        if (defaultFlow) {
                            throw new kotlin.NoWhenBranchMatchedException();
                        }
                        PreferenceStorage preferences = activity.getDiComponent().preferences();
                        // On LaunchState.FIRST, applyLanguageSelection is not called here; the
                        // dialog stays up while the ad coroutine runs.
                        if (preferences.getLaunchState() == LaunchState.FIRST) {
                            Dialog dialog = (Dialog) activity.loadingDialog.getValue();
                            dialog.show();
                            LanguageAdCoroutineKt.launchLanguageAd(activity);
                        } else {
                            this.activity.applyLanguageSelection(false);
                        }
                    }
                } else {
                    ToastUtil.show(activity, "Please Select Language First");
                }
                break;
            default:
                activity.getBannerViewModel().clear();
                activity.finish();
                break;
        }
    }
}
