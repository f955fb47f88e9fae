/*
 * Handles every click on the in-app purchase screen, with the integer passed at construction
 * choosing one fixed behaviour per listener instance. Plan-selection codes write
 * activity.selectedPlan and pass the clicked view to selectPlan. The purchase code later reads
 * that field to pick which connection listener starts billing. Link codes open a web page, disable
 * the tapped text and post an InAppRunnable one second later. Other codes close the screen or
 * start background work on the IO dispatcher.
 */
package app.inapp

import app.callbacks.DefaultPlanConnectionListener
import com.android.billingclient.api.BillingClient
import app.handlers.MonthlyConnectionListener
import app.listeners.WeeklyConnectionListener
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.example.aiquestion.presentation.inapp.ui.screen2.InAppActivity
import com.example.aiquestion.feature.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.AnalyticsLogger

/**
 * The activity is held for the listener's whole life, and action is fixed at construction, so one
 * instance is created per clickable view.
 */
class InAppClickListener(val activity: InAppActivity, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Privacy policy
                activity.binding.privacyText.isEnabled = false
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://apppages.example/privacy"))
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity.applicationContext, "No web browser found to open URL", Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    Toast.makeText(activity.applicationContext, "Error launching web browser", Toast.LENGTH_SHORT).show()
                }
                // Posted on the view's own queue, so InAppRunnable with code 2 runs on the main
                // thread about 1000 ms after this click.
                activity.binding.privacyText.postDelayed(InAppRunnable(activity, 2), 1000)
            }
            1 -> {
                // Handle close button click
                if (activity.diComponent.preferences().isActive() || activity.diComponent.preferences().isTrial()) {
                    activity.startActivity(Intent(activity, MainActivity::class.java))
                    activity.finish()
                } else {
                    activity.finish()
                }
            }
            2 -> {
                // Handle monthly plan selection
                activity.selectedPlan = "monthly"
                // The clicked view must be non-null here; a null view throws before selectPlan
                // runs.
                activity.selectPlan(v!!)
            }
            3 -> {
                // Handle weekly plan selection
                activity.selectedPlan = "weekly"
                activity.selectPlan(v!!)
            }
            4 -> {
                // Handle purchase button click
                AnalyticsLogger.logEvent(activity, "PurchaseClick")
                // Only the exact strings "weekly" and "monthly" get their own listeners; "yearly"
                // from action 6, or any other value, takes the last branch.
                if (activity.selectedPlan == "weekly") {
                    val manager = activity.billingManager.value
                    manager.activity = activity
                    val context = manager.context
                    // A fresh BillingClient is built on every purchase click and replaces
                    // manager.billingClient, so purchase results reach
                    // manager.purchasesUpdatedListener through the newest client.
                    val builder = BillingClient.newBuilder(context)
                    builder.setListener(manager.purchasesUpdatedListener)
                    // The Play Billing library rejects building a client unless pending purchases
                    // are enabled.
                    builder.enablePendingPurchases()
                    val client = builder.build()
                    manager.billingClient = client
                    // The connection is asynchronous; the purchase flow continues in the listener
                    // once setup finishes.
                    client.startConnection(WeeklyConnectionListener(5, manager))
                } else if (activity.selectedPlan == "monthly") {
                    val manager = activity.billingManager.value
                    manager.activity = activity
                    val context = manager.context
                    val builder = BillingClient.newBuilder(context)
                    builder.setListener(manager.purchasesUpdatedListener)
                    builder.enablePendingPurchases()
                    val client = builder.build()
                    manager.billingClient = client
                    client.startConnection(MonthlyConnectionListener(5, manager))
                } else {
                    val manager = activity.billingManager.value
                    manager.activity = activity
                    val context = manager.context
                    val builder = BillingClient.newBuilder(context)
                    builder.setListener(manager.purchasesUpdatedListener)
                    builder.enablePendingPurchases()
                    val client = builder.build()
                    manager.billingClient = client
                    client.startConnection(DefaultPlanConnectionListener(6, manager))
                }
            }
            5 -> {
                // Run the activity's task on the IO dispatcher
                CoroutineScope(Dispatchers.IO).launch { BackgroundSetupCoroutine(0, activity).run() }
            }
            6 -> {
                // Handle yearly plan selection
                activity.selectedPlan = "yearly"
                activity.selectPlan(v!!)
            }
            else -> {
                // Terms
                activity.binding.termsText.isEnabled = false
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://apppages.example/terms"))
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity.applicationContext, "No web browser found to open URL", Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    Toast.makeText(activity.applicationContext, "Error launching web browser", Toast.LENGTH_SHORT).show()
                }
                // Uses code 4 for the terms text, where the privacy branch uses code 2.
                activity.binding.termsText.postDelayed(InAppRunnable(activity, 4), 1000)
            }
        }
    }
}
