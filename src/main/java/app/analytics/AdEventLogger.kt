package app.analytics

import android.os.Bundle
import com.example.aiquestion.MainApplication
import com.google.android.gms.ads.AdValue
import com.google.firebase.analytics.FirebaseAnalytics

object AdEventLogger {

    /**
     * Logs an ad event to Firebase Analytics.
     * - eventName: the analytics event name
     * - adType: the ad type
     * - adUnitId: the ad unit ID, logged as "unknown" when null
     * - errorCode: added to the event only when given
     */
    @JvmStatic
    fun logAdEvent(
        eventName: String,
        adType: String,
        adUnitId: String?,
        errorCode: String? = null
    ) {
        // Without an application instance the event is dropped silently rather than failing the
        // caller.
        val context = MainApplication.instance ?: return
        val bundle = Bundle().apply {
            putString("ad_type", adType)
            // A null unit ID is logged as the literal "unknown" so the parameter is never missing
            // from the event.
            putString("ad_unit_id", adUnitId ?: "unknown")
            // The error_code key is left out entirely when no code is given, not set to null.
            errorCode?.let { putString("error_code", it) }
        }
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle)
    }

    /** Logs an interstitial's paid event as "ad_paid", in the form app/tasks/TaskHandler logs it. */
    @JvmStatic
    fun logPaidEvent(adValue: AdValue, adType: String, adUnitId: String?) {
        val context = MainApplication.instance ?: return
        val bundle = Bundle().apply {
            putString("ad_platform", "AdMob")
            putString("ad_source", adValue.currencyCode)
            putString("ad_unit_name", adUnitId)
            putString("ad_format", "Interstitial")
            putLong("value", adValue.valueMicros)
            putString("currency", adValue.currencyCode)
            putString("ad_type", adType)
        }
        FirebaseAnalytics.getInstance(context).logEvent("ad_paid", bundle)
    }
}
