package splashflow

import app.splash.SplashViewModel
import com.example.aiquestion.presentation.splash.SplashActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** The splash screen's lazies: kind 0 its SplashViewModel (from Koin), kind 1 its AdLoader. */
class SplashLazyInitializer(val activity: SplashActivity, val kind: Int) : () -> Any {

    /**
     * Any kind other than 0 builds an AdLoader from the screen's lazy view model, so both share
     * one instance.
     */
    override fun invoke(): Any = when (kind) {
        0 -> activity.getViewModel<SplashViewModel>()
        else -> AdLoader(activity, (activity.lazyViewModel as Lazy<*>).value as SplashViewModel)
    }
}
