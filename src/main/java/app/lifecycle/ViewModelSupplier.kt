package app.lifecycle

import com.example.aiquestion.feature.language.ui.SelectLanguageActivity
import functions.ProviderFunction
import onboarding.OnboardingViewModel
import quiz.QuizViewModel
import reward.RewardManager
import util.ScopeExtensions
import viewmodel.ViewModelFactory

class ViewModelSupplier(
    val activity: SelectLanguageActivity,
    val kind: Int
) : ProviderFunction {

    /**
     * Kind 0 resolves QuizViewModel, 1 OnboardingViewModel, and any other value RewardManager. All
     * use this activity's store, default creation extras and scope, so repeated calls in one
     * activity share one instance per class.
     */
    override fun invoke(): Any = when (kind) {
        0 -> ViewModelFactory.resolve(
            QuizViewModel::class,
            activity.viewModelStore,
            activity.defaultViewModelCreationExtras,
            null,
            ScopeExtensions.scopeOf(activity),
            null
        )
        1 -> ViewModelFactory.resolve(
            OnboardingViewModel::class,
            activity.viewModelStore,
            activity.defaultViewModelCreationExtras,
            null,
            ScopeExtensions.scopeOf(activity),
            null
        )
        else -> ViewModelFactory.resolve(
            RewardManager::class,
            activity.viewModelStore,
            activity.defaultViewModelCreationExtras,
            null,
            ScopeExtensions.scopeOf(activity),
            null
        )
    }
}
