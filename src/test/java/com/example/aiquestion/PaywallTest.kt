/*
 * Drives the two paywall activities against BillingStandIn, whose owned products each test sets.
 * It reads the outcome from PreferenceStorage, from a billing client and from the interstitial
 * manager taken from Koin. BillingStandIn is reset before and after every test, so one test's
 * purchase cannot leak into the next. Prices appear only after loadPrices runs the billing
 * start-up step.
 */
package com.example.aiquestion

import ads.interstitial.InterstitialAdManager
import ads.preferences.AdConfigStore
import android.os.Looper
import app.billing.BillingManager
import app.billing.setupBillingClient
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.BillingStandIn
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.example.aiquestion.feature.main.MainActivity
import com.example.aiquestion.presentation.inapp.ui.screen1.InAppFirstActivity
import com.example.aiquestion.presentation.inapp.ui.screen2.InAppActivity
import kotlinx.coroutines.runBlocking
import model.AdType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import prefs.PreferenceStorage
import java.time.Duration

/**
 * Purchase screens (issue 7): prices from the billing stand-in, an unpaid purchase attempt, a
 * paid weekly purchase (acknowledged, premium flag, interstitial skipped), restore with nothing
 * owned, and paywall B's close.
 */
@RunWith(RobolectricTestRunner::class)
class PaywallTest {

    @Before
    fun unpaid() {
        BillingStandIn.reset()
    }

    @After
    fun resetStandIn() {
        BillingStandIn.reset()
        // Koin outlives the test's application; the next test starts its own with fresh prefs.
        stopKoin()
    }

    private fun idle() {
        // 30 rounds of 100 ms give 3 s of looper time and about 300 ms of real time for work on
        // other threads to post back.
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /**
     * Resolved from Koin on each call, so it belongs to the current test's graph.
     */
    private fun prefs(): PreferenceStorage = GlobalContext.get().get()

    /** The start-up price step of billing/BillingInitializer. */
    private fun loadPrices() {
        val app = RuntimeEnvironment.getApplication()
        runBlocking {
            // Each call gets its own BillingManager, and runBlocking returns only after both
            // calls.
            setupBillingClient(1, BillingManager(app))
            setupBillingClient(0, BillingManager(app))
        }
        idle()
    }

    /**
     * Idles once the activity is up, so its posted work has run before the test reads the views.
     */
    private fun paywallA(): InAppFirstActivity =
        Robolectric.buildActivity(InAppFirstActivity::class.java).setup().get().also { idle() }

    @Test
    fun paywallAShowsTheStandInPrices() {
        loadPrices()
        val activity = paywallA()
        // The lifetime text carries no $ while weekly and monthly do; the assertions fix each
        // format as the screen shows it.
        assertEquals("$4.99", activity.binding.tvWeekly.text.toString())
        assertEquals("$9.99", activity.binding.tvMonthly.text.toString())
        assertEquals("69.99", activity.binding.tvLifetime.text.toString())
    }

    @Test
    fun aPurchaseAttemptEndsUnpaid() {
        val activity = paywallA()
        // Chooses the weekly plan before Continue.
        activity.binding.weeklyPlanLayout.performClick()
        activity.binding.continueButton.performClick()
        idle()
        // Nothing is owned after the reset, so there is no premium flag and the paywall stays
        // open.
        assertFalse(prefs().isPurchased())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aPaidWeeklyPurchaseIsAcknowledgedSetsPremiumAndSkipsInterstitials() {
        val adConfig: AdConfigStore = GlobalContext.get().get()
        // An ad id is stored, so the manager has an id to load with when the load below is
        // refused.
        adConfig.prefs.edit().putString("IAP_cross_Inter_ad_id", "ca-app-pub-test/iap").commit()
        val manager: InterstitialAdManager = GlobalContext.get().get()

        // The weekly product counts as owned, so the purchase flow completes as paid.
        BillingStandIn.setOwned("aiquestion_weekly")
        val activity = paywallA()
        activity.binding.weeklyPlanLayout.performClick()
        activity.binding.continueButton.performClick()
        idle()
        assertTrue(prefs().isPurchased())
        assertTrue(activity.isFinishing)

        val app = RuntimeEnvironment.getApplication()
        // A separate billing client queries subscriptions; its purchase listener is empty because
        // only the query result is read.
        val client = BillingClient.newBuilder(app).setListener { _, _ -> }.enablePendingPurchases().build()
        var owned: List<Purchase>? = null
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                client.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
                ) { _, list -> owned = list }
            }

            override fun onBillingServiceDisconnected() {}
        })
        idle()
        // single() fails unless exactly one subscription is owned.
        assertTrue(owned!!.single().isAcknowledged)

        // Drops any ad already held, so the load below starts from nothing.
        manager.clearAd()
        var loaded: Boolean? = null
        manager.loadInterstitialAd(AdType.IN_APP) { loaded = it }
        idle()
        // Compared with false rather than passed to assertFalse, so a callback that never ran
        // (null) also fails.
        assertEquals(false, loaded)
        assertNull(manager.interstitialAd)
    }

    @Test
    fun restoreWithNothingOwnedEndsWithoutLooping() {
        val activity = paywallA()
        activity.binding.restoreText.performClick()
        idle()
        assertEquals("No subscription found", ShadowToast.getTextOfLatestToast())
        // The count is taken after the first toast and checked again after more looper time; an
        // unchanged count shows the restore did not run again.
        val shown = ShadowToast.shownToastCount()
        idle()
        assertEquals(shown, ShadowToast.shownToastCount())
        assertFalse(prefs().isPurchased())
    }

    @Test
    fun paywallBCloseGoesToTheMainScreenOnlyForAnActiveUser() {
        // No purchase: close only finishes and starts nothing.
        val free = Robolectric.buildActivity(InAppActivity::class.java).setup().get()
        free.binding.closeButton.performClick()
        assertTrue(free.isFinishing)
        assertNull(shadowOf(free).nextStartedActivity)

        // Start-up billing has refreshed the owned purchases (none) by now; then the user buys.
        idle()
        prefs().setPurchased(true)
        val active = Robolectric.buildActivity(InAppActivity::class.java).setup().get()
        active.binding.closeButton.performClick()
        assertTrue(active.isFinishing)
        // With the premium flag set, close starts the feature MainActivity as well as finishing.
        assertEquals(MainActivity::class.java.name, shadowOf(active).nextStartedActivity.component!!.className)
    }
}
