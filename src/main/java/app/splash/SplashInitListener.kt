/*
 * Forwards Mobile Ads SDK initialization completion to the activity's ad loader without reading
 * the per-adapter details in InitializationStatus.
 */
package app.splash

import com.example.aiquestion.presentation.splash.SplashActivity
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class SplashInitListener(val activity: SplashActivity): OnInitializationCompleteListener{
    override fun onInitializationComplete(it: InitializationStatus) {
        activity.adLoader.onInitialized();
    }
}
