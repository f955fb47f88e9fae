/*
 * Lazily produces a fragment's view model through Koin. The kind selects the class, the factory
 * supplies the view model store, and resolution uses the owner's Koin root scope. Every branch
 * passes no extras, qualifier or parameters.
 */
package app.bookmark

import base.BaseFragment
import ads.AdViewModel
import viewmodel.ViewModelFactory as ViewModelResolver
import di.providers.ProviderLambda
import helpus.HelpUsImproveFragment
import onboarding.OnboardingViewModel
import rewards.BannerAdViewModel
import app.home.DependencyFactory
import app.home.ScanFragment
import org.koin.android.ext.android.getKoin
import org.koin.core.annotation.KoinInternalApi
import viewmodel.BookmarkViewModel

/**
 * Kind 0 resolves BookmarkViewModel, 1 OnboardingViewModel, 2 AdViewModel, and anything else
 * BannerAdViewModel. Owner and factory types must match the kind, or the casts throw.
 */
@OptIn(KoinInternalApi::class)
class ViewModelFactory(
    val owner: BaseFragment<*>,
    val factory: () -> Any?,
    val kind: Int
) : () -> Any {
    /**
     * The store comes from the factory, not the owner, so the view model lives with whatever
     * fragment the factory points at; the owner only supplies the Koin instance.
     */
    override fun invoke(): Any {
        when(kind) {
            0 -> {
                val fragment = owner as BookmarkFragment
                // Kind 0 expects a ProviderLambda whose target is a BookmarkFragment; any other
                // target type throws ClassCastException.
                return ViewModelResolver.resolve(
                    kClass = BookmarkViewModel::class,
                    store = ((factory as ProviderLambda).target as BookmarkFragment).viewModelStore,
                    extras = null,
                    qualifier = null,
                    scope = fragment.getKoin().scopeRegistry.rootScope,
                    parameters = null
                )
            }
            1 -> {
                val fragment = owner as HelpUsImproveFragment
                // Kind 1 follows the same pattern, with a HelpUsImproveFragment as both the owner
                // and the provider target.
                return ViewModelResolver.resolve(
                    kClass = OnboardingViewModel::class,
                    store = ((factory as ProviderLambda).target as HelpUsImproveFragment).viewModelStore,
                    extras = null,
                    qualifier = null,
                    scope = fragment.getKoin().scopeRegistry.rootScope,
                    parameters = null
                )
            }
            2 -> {
                val fragment = owner as ScanFragment
                // Kind 2 reads the store from a DependencyFactory's owner, while the owner itself
                // must be a ScanFragment for the scope lookup.
                return ViewModelResolver.resolve(
                    kClass = AdViewModel::class,
                    store = (factory as DependencyFactory).owner.viewModelStore,
                    extras = null,
                    qualifier = null,
                    scope = fragment.getKoin().scopeRegistry.rootScope,
                    parameters = null
                )
            }
            else -> {
                val fragment = owner as ScanFragment
                // Uses the same owner and factory types as kind 2; only the class being resolved
                // differs.
                return ViewModelResolver.resolve(
                    kClass = BannerAdViewModel::class,
                    store = (factory as DependencyFactory).owner.viewModelStore,
                    extras = null,
                    qualifier = null,
                    scope = fragment.getKoin().scopeRegistry.rootScope,
                    parameters = null
                )
            }
        }
    }
}
