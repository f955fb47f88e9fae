package viewmodels

import app.splash.SplashViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The splash start-up work in the view model's scope: fetch the remote config. */
class SplashInitTask(val viewModel: SplashViewModel, val continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadAppOpenAd()
    }
}
