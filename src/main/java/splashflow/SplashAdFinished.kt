package splashflow

import android.app.Activity
import app.billing.UiStateDefaults
import app.splash.SplashViewModel
import com.example.aiquestion.presentation.splash.SplashActivity
import listeners.ShowListener

/** Called when the splash ad is over (shown and closed, or not shown): the splash goes on. */
class SplashAdFinished(val viewModel: SplashViewModel, val activity: Activity) : ShowListener {

    override fun onAdFinished() {
        continueSplash()
    }

    fun continueSplash() {
        viewModel.showState.value = UiStateDefaults
        SplashActivity.navigateNext(activity as SplashActivity)
    }
}
