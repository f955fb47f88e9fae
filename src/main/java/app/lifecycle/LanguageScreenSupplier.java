package app.lifecycle;

import alert.DialogParams;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.language.adapter.LanguageAdapter;

import com.example.aiquestion.feature.language.ui.SelectLanguageActivity;

import dialogs.DialogBuilder;

import functions.ProviderFunction;

import prefs.PreferenceStorage;

import session.LaunchState;

import ui.binding.RootViewBinding;

/**
 * Lazy providers for the language screen; kind picks which value invoke() builds.
 */
public final class LanguageScreenSupplier implements ProviderFunction {
    public final int kind;
    public final SelectLanguageActivity activity;

    public LanguageScreenSupplier(SelectLanguageActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // functions.ProviderFunction
    public final Object invoke() {
        boolean z = true;
        SelectLanguageActivity activity = this.activity;
        switch (kind) {
            case 0: {
                int DEFAULT = SelectLanguageActivity.DEFAULT_INDEX;
                RootViewBinding root = RootViewBinding.inflate(LayoutInflater.from(activity));
                DialogBuilder builder = new DialogBuilder(activity);
                LinearLayout rootLayout = (LinearLayout) root.rootView;
                DialogParams params = (DialogParams) builder.params;
                params.customView = rootLayout;
                // The dialog is not cancelable, so it stays up until code dismisses it.
                params.cancelable = false;
                return builder.create();
            }
            case 1: {
                int DEFAULT = SelectLanguageActivity.DEFAULT_INDEX;
                PreferenceStorage languageAdLoader = activity.getDiComponent().preferenceStorage();
                // True only while the launch state is FIRST.
                if (languageAdLoader.getLaunchState() != LaunchState.FIRST) {
                    z = false;
                }
                return Boolean.valueOf(z);
            }
            case 2: {
                int DEFAULT = SelectLanguageActivity.DEFAULT_INDEX;
                // The remote flag defaults are true, false and true for the three keys when no
                // value is set.
                boolean enabled = activity.getDiComponent().remoteSettings().preferences.getBoolean("is_onboarding_enable", true);
                return Boolean.valueOf(enabled);
            }
            case 3: {
                int DEFAULT = SelectLanguageActivity.DEFAULT_INDEX;
                boolean enabled = activity.getDiComponent().remoteSettings().preferences.getBoolean("is_full_native_onboarding", false);
                return Boolean.valueOf(enabled);
            }
            case 4: {
                int DEFAULT = SelectLanguageActivity.DEFAULT_INDEX;
                boolean enabled = activity.getDiComponent().remoteSettings().preferences.getBoolean("is_in_app_after_language_enable", true);
                return Boolean.valueOf(enabled);
            }
            case 5: {
                int DEFAULT = SelectLanguageActivity.DEFAULT_INDEX;
                // False when the extra is absent.
                boolean fromSetting = activity.getIntent().getBooleanExtra("isFromSetting", false);
                return Boolean.valueOf(fromSetting);
            }
            default: {
                int DEFAULT = SelectLanguageActivity.DEFAULT_INDEX;
                return new LanguageAdapter(new LanguageItemHandler(activity, 6));
            }
        }
    }
}
