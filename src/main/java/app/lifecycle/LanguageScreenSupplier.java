/*
 * Supplier of values for the language screen, chosen by kind. Kind 0 builds a non-cancelable
 * dialog around an inflated RootViewBinding layout. Kind 1 reports whether the stored launch state
 * is FIRST. Kinds 2 to 4 read remote-config flags with their defaults, and kind 5 reads the
 * isFromSetting intent extra. Any other kind creates the LanguageAdapter.
 */
package app.lifecycle;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.language.adapter.LanguageAdapter;

import androidx.appcompat.app.AlertDialog;

import com.example.aiquestion.presentation.language.ui.SelectLanguageActivity;

import kotlin.jvm.functions.Function0;

import prefs.PreferenceStorage;

import session.LaunchState;

import ui.binding.RootViewBinding;

public final class LanguageScreenSupplier implements Function0<Object> {
    public final int kind;
    public final SelectLanguageActivity activity;

    public LanguageScreenSupplier(SelectLanguageActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Starts true and is cleared only when the launch state is anything other than FIRST.
        boolean isFirstLaunch = true;
        SelectLanguageActivity activity = this.activity;
        switch (kind) {
            case 0: {
                RootViewBinding root = RootViewBinding.inflate(LayoutInflater.from(activity));
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                LinearLayout rootLayout = (LinearLayout) root.rootView;
                builder.setView(rootLayout);
                // A non-cancelable dialog ignores Back presses and touches outside it, so it stays
                // up until code dismisses it.
                builder.setCancelable(false);
                return builder.create();
            }
            case 1: {
                PreferenceStorage preferences = activity.getDiComponent().preferences();
                if (preferences.getLaunchState() != LaunchState.FIRST) {
                    isFirstLaunch = false;
                }
                return Boolean.valueOf(isFirstLaunch);
            }
            case 2: {
                // Onboarding defaults to enabled when the key is absent, while the full-native
                // onboarding flag in case 3 defaults to off.
                boolean enabled = activity.getDiComponent().remoteConfig().prefs.getBoolean("is_onboarding_enable", true);
                return Boolean.valueOf(enabled);
            }
            case 3: {
                boolean enabled = activity.getDiComponent().remoteConfig().prefs.getBoolean("is_full_native_onboarding", false);
                return Boolean.valueOf(enabled);
            }
            case 4: {
                boolean enabled = activity.getDiComponent().remoteConfig().prefs.getBoolean("is_in_app_after_language_enable", true);
                return Boolean.valueOf(enabled);
            }
            case 5: {
                // A missing extra yields false.
                boolean fromSetting = activity.getIntent().getBooleanExtra("isFromSetting", false);
                return Boolean.valueOf(fromSetting);
            }
            default: {
                // The adapter's selection callback is built with the activity and action code 6.
                return new LanguageAdapter(new SelectLanguageCallback(activity, 6));
            }
        }
    }
}
