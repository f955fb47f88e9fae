package di.providers

import ads.preferences.AdConfigStore
import app.ads.AppOpenManager
import app.ui.base.SecondaryBaseHelper
import common.NetworkChecker
import common.PreferenceStorage
import di.core.KoinGlobals
import onboarding.OnboardingViewModel

class ClassProviderLambda(val obj: PrefsHolder, val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        val t = obj.getKoin().scopeRegistry
        return when (kind) {
            0 -> {
                val ka = t as KoinGlobals
                val u = ka.rootScope
                val none = null
                u.get(
                    none,
                    none,
                    PreferenceStorage::class
                )
            }
            1 -> {
                val ka = t as KoinGlobals
                val u = ka.rootScope
                val none = null
                u.get(
                    none,
                    none,
                    AdConfigStore::class
                )
            }
            2 -> {
                val ka = t as KoinGlobals
                val u = ka.rootScope
                val none = null
                u.get(
                    none,
                    none,
                    NetworkChecker::class
                )
            }
            3 -> {
                val ka = t as KoinGlobals
                val u = ka.rootScope
                val none = null
                u.get(
                    none,
                    none,
                    AppOpenManager::class
                )
            }
            4 -> {
                val ka = t as KoinGlobals
                val u = ka.rootScope
                val none = null
                u.get(
                    none,
                    none,
                    SecondaryBaseHelper::class
                )
            }
            else -> {
                val ka = t as KoinGlobals
                val u = ka.rootScope
                val none = null
                u.get(
                    none,
                    none,
                    OnboardingViewModel::class
                )
            }
        }
    }
}
