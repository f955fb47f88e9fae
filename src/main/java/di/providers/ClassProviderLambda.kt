package di.providers

import ads.preferences.AdConfigStore
import app.ads.AppOpenManager
import app.ui.base.SecondaryBaseHelper
import common.NetworkChecker
import prefs.PreferenceStorage
import onboarding.OnboardingViewModel

class ClassProviderLambda(val holder: PrefsHolder, val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        val koin = holder.getKoin()
        return when (kind) {
            0 -> {
                val none = null
                koin.get<PreferenceStorage>(
                    PreferenceStorage::class,
                    none,
                    none
                )
            }
            1 -> {
                val none = null
                koin.get<AdConfigStore>(
                    AdConfigStore::class,
                    none,
                    none
                )
            }
            2 -> {
                val none = null
                koin.get<NetworkChecker>(
                    NetworkChecker::class,
                    none,
                    none
                )
            }
            3 -> {
                val none = null
                koin.get<AppOpenManager>(
                    AppOpenManager::class,
                    none,
                    none
                )
            }
            4 -> {
                val none = null
                koin.get<SecondaryBaseHelper>(
                    SecondaryBaseHelper::class,
                    none,
                    none
                )
            }
            else -> {
                val none = null
                koin.get<OnboardingViewModel>(
                    OnboardingViewModel::class,
                    none,
                    none
                )
            }
        }
    }
}
