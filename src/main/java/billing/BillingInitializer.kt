package billing

import app.billing.BillingManager
import app.billing.BillingSetupCoroutine
import app.inapp.BackgroundSetupCoroutine
import com.example.aiquestion.MainApplication
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BillingInitializer(val application: MainApplication) {

    suspend fun initialize() {
        application.billingClass = BillingManager(application)
        withContext(Dispatchers.IO, BillingSetupCoroutine(application.billingClass, null, 1))
        withContext(Dispatchers.IO, BillingSetupCoroutine(application.billingClass, null, 0))
        withContext(Dispatchers.IO, BackgroundSetupCoroutine(application, null, 1))
        MobileAds.setRequestConfiguration(
            RequestConfiguration.Builder().setTestDeviceIds(
                listOf("YOUR_TEST_DEVICE_ID")
            ).build()
        )
        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.fullyInitialize()
        FacebookSdk.setIsDebugEnabled(true)
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
    }
}
