/*
 * Hands out an object tied to target, chosen by kind. Kind 1 gives an interstitial manager from
 * the English activity's scope, kinds 3 to 5 give view models kept in an activity's store, and
 * kinds 2 and 6 return target itself. Each kind casts target to a fixed class, so a mismatched
 * pair throws ClassCastException on invoke, and unknown kinds return null.
 */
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
class ProviderLambda(val kind: Int, val target: Any) : () -> Any? {

    /**
     * The opt-in is needed for the getKoinScope calls below.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any? {
        return when (kind) {
            1 -> {
                (target as EnglishActivity).getKoinScope()
                    .get<InterstitialAdManager>(InterstitialAdManager::class, null, null)
            }
            // Kinds 2 and 6 return target unchanged; the cast only checks its type.
            2 -> {
                return target as ViewModelStoreOwner
            }
            // ViewModelFactory keeps the model in this activity's ViewModelStore, so repeated
            // invokes for the same activity return the same CropperViewModel.
            3 -> {
                val activity = target as CropperActivity
                return ViewModelFactory.createViewModel(
                    clazz = CropperViewModel::class,
                    viewModelStore = activity.getViewModelStore(),
                    extras = null,
                    qualifier = null,
                    scope = activity.getKoinScope(),
                    parameters = null
                )
            }
            // Kinds 4 and 5 both build a BannerAdViewModel, but each is kept in its own activity's
            // store, so the two screens get separate instances.
            4 -> {
                val activity = target as SettingActivity
                return ViewModelFactory.createViewModel(
                    clazz = BannerAdViewModel::class,
                    viewModelStore = activity.getViewModelStore(),
                    extras = null,
                    qualifier = null,
                    scope = activity.getKoinScope(),
                    parameters = null
                )
            }
            5 -> {
                val activity = target as HelpUsImproveActivity
                return ViewModelFactory.createViewModel(
                    clazz = BannerAdViewModel::class,
                    viewModelStore = activity.getViewModelStore(),
                    extras = null,
                    qualifier = null,
                    scope = activity.getKoinScope(),
                    parameters = null
                )
            }
            6 -> {
                return target as HelpUsImproveFragment
            }
            else -> null
        }
    }
}
