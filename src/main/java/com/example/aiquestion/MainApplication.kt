package com.example.aiquestion

import android.app.Application
import android.content.Context
import app.billing.BillingManager
import billing.BillingInitializer
import billing.PurchaseListener
import com.android.billingclient.api.BillingClient
import com.google.firebase.analytics.FirebaseAnalytics
import di.providers.PrefsHolder
import org.koin.androix.startup.KoinInitializer
import org.koin.core.context.GlobalContext
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The app's process: holds the process-wide flags that screens and ad helpers share. Koin is started
 * by androidx.startup's InitializationProvider (org.koin.androix.startup.KoinInitializer) before
 * onCreate; where no content provider runs (Robolectric), onCreate starts the same initializer.
 */
class MainApplication : Application() {

    /** The DI component of the process (purchase prefs are its preferences()). */
    fun getDataManager(): PrefsHolder = PrefsHolder()

    /* Billing of the process: the start-up billing manager and the client that refreshes owned purchases. */
    lateinit var billingClass: BillingManager
    /**
     * This stays null until billing set-up assigns it. BillingCallback dereferences it with !!.
     */
    var billingClient: BillingClient? = null
    /**
     * Kind 0 receives the result of the one-time purchase query that BillingCallback sends.
     */
    val purchasesUpdatedListener = PurchaseListener(this, 0)
    val purchasesResponseListener = PurchaseListener(this, 1)

    override fun onCreate() {
        super.onCreate()
        // instance is set first, so code started later in onCreate can already read it.
        instance = this
        // Koin is started only when no context exists yet. Starting it a second time would throw.
        if (GlobalContext.getOrNull() == null) {
            KoinInitializer().create(this)
        }
        analytics = FirebaseAnalytics.getInstance(this)
        // MainScope dispatches on the main thread, so billing set-up runs after onCreate returns
        // rather than inside it.
        MainScope().launch { BillingInitializer(this@MainApplication).initialize() }
    }

    companion object {
        /**
         * These are plain static fields with no synchronisation. instance and analytics stay null
         * until onCreate runs.
         */
        @JvmField var instance: Context? = null
        @JvmField var analytics: FirebaseAnalytics? = null
        @JvmField var isShowing = false
        @JvmField var isAppOpenPending = false
        @JvmField var hasPurchase = false
        @JvmField var isInterstitialLoading = false
        @JvmField var isInterstitialShowing = false
        @JvmField var isAdReady = false
        @JvmField var isAdShowing = false
        @JvmField var openGeneratorTab = false
    }
}
