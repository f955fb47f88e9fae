package di.providers

import ads.interstitial.InterstitialAdManager
import base.BaseActivity
import com.example.aiquestion.di.koin.CrashTrackerInitializer
import com.example.aiquestion.feature.assistant.writing.EnglishActivity
import com.example.aiquestion.feature.cropper.CropperActivity
import com.example.aiquestion.feature.helpUs.HelpUsImproveActivity
import com.example.aiquestion.feature.inapp.ui.screen1.InAppFirstActivity
import com.example.aiquestion.feature.setting.SettingActivity
import com.example.aiquestion.feature.text.result.TextGeneratorResultActivity
import cropper.CropperViewModel
import di.android.componentScope
import di.core.KoinGlobals
import helpus.HelpUsImproveFragment
import inapp.InAppViewModel
import network.NetworkStateSource
import reward.RewardManager
import screen.ScreenHost
import textresult.TextResultViewModel
import viewmodel.ViewModelFactory

class ProviderLambda(val kind: Int, val obj: Any) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val t = (obj as CrashTrackerInitializer).getKoin().scopeRegistry as KoinGlobals
                val ka = t.rootScope
                val none = null
                ka.get(
                    none,
                    none,
                    CrashTracker::class
                )
            }
            1 -> {
                componentScope(obj as EnglishActivity)
                    .get(null, null, InterstitialAdManager::class)
            }
            2 -> {
                return obj as ScreenHost
            }
            3 -> {
                val t = obj as CropperActivity
                val w = ViewModelFactory.createViewModel(
                    clazz = CropperViewModel::class,
                    viewModelStore = t.getViewModelStore(),
                    extras = t.getDefaultViewModelCreationExtras(),
                    qualifier = null,
                    scope = componentScope(t),
                    parameters = null
                )
                return w
            }
            4 -> {
                val t = obj as SettingActivity
                val ka = ViewModelFactory.createViewModel(
                    clazz = RewardManager::class,
                    viewModelStore = t.getViewModelStore(),
                    extras = t.getDefaultViewModelCreationExtras(),
                    qualifier = null,
                    scope = componentScope(t),
                    parameters = null
                )
                return ka
            }
            5 -> {
                val t = obj as HelpUsImproveActivity
                val ka = ViewModelFactory.createViewModel(
                    clazz = RewardManager::class,
                    viewModelStore = t.getViewModelStore(),
                    extras = t.getDefaultViewModelCreationExtras(),
                    qualifier = null,
                    scope = componentScope(t),
                    parameters = null
                )
                return ka
            }
            6 -> {
                return obj as HelpUsImproveFragment
            }
            7 -> {
                val t = obj as TextGeneratorResultActivity
                val ka = ViewModelFactory.createViewModel(
                    clazz = TextResultViewModel::class,
                    viewModelStore = t.getViewModelStore(),
                    extras = t.getDefaultViewModelCreationExtras(),
                    qualifier = null,
                    scope = componentScope(t),
                    parameters = null
                )
                return ka
            }
            8 -> {
                val t = obj as BaseActivity
                val ka = ViewModelFactory.createViewModel(
                    clazz = NetworkStateSource::class,
                    viewModelStore = t.getViewModelStore(),
                    extras = t.getDefaultViewModelCreationExtras(),
                    qualifier = null,
                    scope = componentScope(t),
                    parameters = null
                )
                return ka
            }
            else -> {
                val t = obj as InAppFirstActivity
                val ka = ViewModelFactory.createViewModel(
                    clazz = InAppViewModel::class,
                    viewModelStore = t.getViewModelStore(),
                    extras = t.getDefaultViewModelCreationExtras(),
                    qualifier = null,
                    scope = componentScope(t),
                    parameters = null
                )
                return ka
            }
        }
    }
}
