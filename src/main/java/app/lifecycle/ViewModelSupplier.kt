@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.lifecycle

import com.example.aiquestion.presentation.language.ui.SelectLanguageActivity
import org.koin.android.ext.android.getKoin
import onboarding.OnboardingViewModel
import quiz.AppLanguageViewModel
import rewards.BannerAdViewModel
import viewmodel.ViewModelFactory

class ViewModelSupplier(
    val activity: SelectLanguageActivity,
    val kind: Int
) : () -> Any {

    /**
     * Kind 0 resolves AppLanguageViewModel, 1 OnboardingViewModel, and any other value BannerAdViewModel. All
     * use this activity's store, default creation extras and scope, so repeated calls in one
     * activity share one instance per class.
     */
    override fun invoke(): Any = when (kind) {
        0 -> ViewModelFactory.createViewModel(
            AppLanguageViewModel::class,
            activity.viewModelStore,
            null,
            null,
            activity.getKoin().scopeRegistry.rootScope,
            null
        )
        1 -> ViewModelFactory.createViewModel(
            OnboardingViewModel::class,
            activity.viewModelStore,
            null,
            null,
            activity.getKoin().scopeRegistry.rootScope,
            null
        )
        else -> ViewModelFactory.createViewModel(
            BannerAdViewModel::class,
            activity.viewModelStore,
            null,
            null,
            activity.getKoin().scopeRegistry.rootScope,
            null
        )
    }
}
