/*
 * Looks up one dependency from the Koin container that holder exposes, chosen by kind each time it
 * is invoked. Kinds 0 to 4 map to fixed types, and every other value, negatives included, falls
 * through to the OnboardingViewModel lookup. Nothing is resolved at construction, so the container
 * must be ready only by the first invoke.
 */
package di.providers

import ads.preferences.AdConfigStore
import app.ads.AppOpenManager
import app.ui.base.SecondaryBaseHelper
import common.NetworkChecker
import prefs.PreferenceStorage
import onboarding.OnboardingViewModel

class ClassProviderLambda(val holder: PrefsHolder, val kind: Int) : () -> Any? {

    /**
     * Every branch asks for its type with no qualifier and no parameters, so an unqualified
     * definition of that type has to be registered.
     */
    override fun invoke(): Any? {
        val koin = holder.getKoin()
        return when (kind) {
            0 -> {
                koin.get<PreferenceStorage>(
                    PreferenceStorage::class,
                    null,
                    null
                )
            }
            1 -> {
                koin.get<AdConfigStore>(
                    AdConfigStore::class,
                    null,
                    null
                )
            }
            2 -> {
                koin.get<NetworkChecker>(
                    NetworkChecker::class,
                    null,
                    null
                )
            }
            3 -> {
                koin.get<AppOpenManager>(
                    AppOpenManager::class,
                    null,
                    null
                )
            }
            4 -> {
                koin.get<SecondaryBaseHelper>(
                    SecondaryBaseHelper::class,
                    null,
                    null
                )
            }
            else -> {
                koin.get<OnboardingViewModel>(
                    OnboardingViewModel::class,
                    null,
                    null
                )
            }
        }
    }
}
