package app.home

import android.app.Activity

/** Continues the scan flow of the home tab when its interstitial could not be shown. */
class AdsHelper(private val fragment: ScanFragment) {
    /**
     * Called in place of the interstitial, so the scan flow resumes straight away.
     */
    fun start(activity: Activity) {
        ScanFragment.openDalbeTra(fragment)
    }
}
