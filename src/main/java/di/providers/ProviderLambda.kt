package di.providers

import ads.interstitial.InterstitialAdManager
import com.example.aiquestion.presentation.assistant.writing.EnglishActivity
import com.example.aiquestion.feature.cropper.CropperActivity
import com.example.aiquestion.presentation.helpUs.HelpUsImproveActivity
import com.example.aiquestion.presentation.setting.SettingActivity
import cropper.CropperViewModel
import androidx.lifecycle.ViewModelStoreOwner
import helpus.HelpUsImproveFragment
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import rewards.BannerAdViewModel
import viewmodel.ViewModelFactory

// Kinds 0 (crash tracker), 7 (text result VM), 8 (network state VM) and the in-app VM (else) were
// reached by nothing in the app and built classes that exist nowhere; they were cut.
class ProviderLambda(val kind: Int, val obj: Any) : () -> Any? {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any? {
        return when (kind) {
            1 -> {
                (obj as EnglishActivity).getKoinScope()
                    .get<InterstitialAdManager>(InterstitialAdManager::class, null, null)
            }
            2 -> {
                return obj as ViewModelStoreOwner
            }
            3 -> {
                val t = obj as CropperActivity
                val w = ViewModelFactory.createViewModel(
                    clazz = CropperViewModel::class,
                    viewModelStore = t.getViewModelStore(),
                    extras = null,
                    qualifier = null,
                    scope = t.getKoinScope(),
                    parameters = null
                )
                return w
            }
            4 -> {
                val t = obj as SettingActivity
                val ka = ViewModelFactory.createViewModel(
                    clazz = BannerAdViewModel::class,
                    viewModelStore = t.getViewModelStore(),
                    extras = null,
                    qualifier = null,
                    scope = t.getKoinScope(),
                    parameters = null
                )
                return ka
            }
            5 -> {
                val t = obj as HelpUsImproveActivity
                val ka = ViewModelFactory.createViewModel(
                    clazz = BannerAdViewModel::class,
                    viewModelStore = t.getViewModelStore(),
                    extras = null,
                    qualifier = null,
                    scope = t.getKoinScope(),
                    parameters = null
                )
                return ka
            }
            6 -> {
                return obj as HelpUsImproveFragment
            }
            else -> null
        }
    }
}
