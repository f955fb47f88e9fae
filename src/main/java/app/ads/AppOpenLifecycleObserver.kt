/*
 * Asks the manager to show an app open ad each time the observed lifecycle owner reaches onStart.
 */
package app.ads

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class AppOpenLifecycleObserver(private val manager: AppOpenManager) :
    DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        Log.d("AdsInformation", "AppOpen -> defaultLifecycleObserver: onStart: Called")
        manager.showAdIfAvailable()
    }
}
