package billing

import app.billing.BillingManager
import app.billing.setupBillingClient
import app.inapp.BackgroundSetupCoroutine
import com.example.aiquestion.MainApplication
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BillingInitializer(val application: MainApplication) {

    /**
     * The subscription manager is stored on the application, the lifetime one is not. Ads and
     * Facebook are set up only after all three IO steps have finished.
     */
    suspend fun initialize() {
        application.billingClass = BillingManager(application)
        withContext(Dispatchers.IO) { setupBillingClient(1, application.billingClass) }
        // The lifetime price gets a manager of its own: sharing one, the second client replaced
        // the first before it was ready and the subscription prices were never asked for.
        withContext(Dispatchers.IO) { setupBillingClient(0, BillingManager(application)) }
        withContext(Dispatchers.IO) { BackgroundSetupCoroutine(1, application).run() }
        MobileAds.setRequestConfiguration(
            RequestConfiguration.Builder().setTestDeviceIds(
                listOf("YOUR_TEST_DEVICE_ID")
            ).build()
        )
        // Auto-init is enabled before the full initialization, and debug logging of app events is
        // switched on after it.
        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.fullyInitialize()
        FacebookSdk.setIsDebugEnabled(true)
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
    }
}
