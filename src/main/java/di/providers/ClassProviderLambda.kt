package di.providers

import ads.preferences.AdConfigStore
import app.ads.AppOpenManager
import app.ui.base.SecondaryBaseHelper
import common.NetworkChecker
import prefs.PreferenceStorage
import onboarding.OnboardingViewModel

class ClassProviderLambda(val obj: PrefsHolder, val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        val t = obj.getKoin()
        return when (kind) {
            0 -> {
                val none = null
                t.get<PreferenceStorage>(
                    PreferenceStorage::class,
                    none,
                    none
                )
            }
            1 -> {
                val none = null
                t.get<AdConfigStore>(
                    AdConfigStore::class,
                    none,
                    none
                )
            }
            2 -> {
                val none = null
                t.get<NetworkChecker>(
                    NetworkChecker::class,
                    none,
                    none
                )
            }
            3 -> {
                val none = null
                t.get<AppOpenManager>(
                    AppOpenManager::class,
                    none,
                    none
                )
            }
            4 -> {
                val none = null
                t.get<SecondaryBaseHelper>(
                    SecondaryBaseHelper::class,
                    none,
                    none
                )
            }
            else -> {
                val none = null
                t.get<OnboardingViewModel>(
                    OnboardingViewModel::class,
                    none,
                    none
                )
            }
        }
    }
}
