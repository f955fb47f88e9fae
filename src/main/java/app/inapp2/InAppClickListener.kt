/*
 * One click-listener class serves several views of the in-app screen, with index choosing the
 * action. Index 0, index 3 and any unlisted value store a plan string ("monthly", "weekly" or
 * "lifeTime") and call selectPlan. Indices 1 and 4 open the terms or privacy URL, and index 2
 * proceeds. Index 5 logs the click and builds a fresh BillingClient for the stored plan. Index 6
 * runs BackgroundSetupCoroutine on the IO dispatcher. Index 5 reads the plan string that the plan
 * clicks store, so a plan click must come first for the weekly or monthly path to run.
 */
package app.inapp2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import app.billing.BillingSetupListener
import app.databinding.ActivityInAppFirstBinding
import app.handlers.MonthlyConnectionListener
import app.inapp.BackgroundSetupCoroutine
import app.listeners.WeeklyConnectionListener
import com.android.billingclient.api.BillingClient
import com.example.aiquestion.presentation.inapp.ui.screen1.InAppFirstActivity
import util.AnalyticsLogger
import util.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

public class InAppClickListener(
    val activity: InAppFirstActivity,
    val index: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                activity.selectedPlan = "monthly"
                // view!! throws if onClick is called with a null view.
                activity.selectPlan(view!!)
            }

            1 -> {
                val binding = activity.binding as ActivityInAppFirstBinding
                // The link is disabled before the browser launches. The only follow-up scheduled
                // here is the delayed InAppRunnable 3.
                binding.termsView.setEnabled(false)
                try {
                    val intent = Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("https://app-site.example/terms")
                    )
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    ToastUtil.showToast(activity, "No web browser found to open URL")
                } catch (e: Exception) {
                    ToastUtil.showToast(activity, "Error launching web browser")
                }
                val binding2 = activity.binding as ActivityInAppFirstBinding
                // The runnable is posted whether or not the launch succeeded, and runs on the UI
                // thread after 1000 ms.
                binding2.termsView.postDelayed(
                    InAppRunnable(
                        activity,
                        3
                    ), 1000
                )
            }

            2 -> activity.proceedToNext()
            3 -> {
                activity.selectedPlan = "weekly"
                activity.selectPlan(view!!)
            }

            4 -> {
                val binding3 = activity.binding as ActivityInAppFirstBinding
                // Same sequence as the terms link, for privacy, with InAppRunnable 4.
                binding3.privacyView.setEnabled(false)
                try {
                    val intent = Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("https://app-site.example/privacy")
                    )
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    ToastUtil.showToast(activity, "No web browser found to open URL")
                } catch (e: Exception) {
                    ToastUtil.showToast(activity, "Error launching web browser")
                }
                val binding4 = activity.binding as ActivityInAppFirstBinding
                binding4.privacyView.postDelayed(
                    InAppRunnable(
                        activity,
                        4
                    ), 1000
                )
            }

            5 -> {
                AnalyticsLogger.logEvent(activity, "PurchaseClick")
                // The plan is matched as a plain string. "lifeTime", or no plan chosen yet, falls
                // to the last branch.
                if (this.activity.selectedPlan == "weekly") {
                    val billingManager = activity.billingManager
                    billingManager.activity = activity
                    val context = billingManager.context
                    // The weekly and monthly branches build the client with
                    // billingManager.context, while the last branch uses the activity. Every
                    // branch stores the new client in billingManager.billingClient.
                    val builder = BillingClient.newBuilder(context)
                    builder.setListener(billingManager.purchasesUpdatedListener)
                    builder.enablePendingPurchases()
                    val build = builder.build()
                    billingManager.billingClient = build
                    val connectionListener = WeeklyConnectionListener(5, billingManager)
                    // WeeklyConnectionListener receives code 5 and the manager, and is called back
                    // once the connection attempt finishes.
                    build.startConnection(connectionListener)
                } else if (this.activity.selectedPlan == "monthly") {
                    val billingManager = activity.billingManager
                    billingManager.activity = activity
                    val context = billingManager.context
                    val builder = BillingClient.newBuilder(context)
                    builder.setListener(billingManager.purchasesUpdatedListener)
                    builder.enablePendingPurchases()
                    val build2 = builder.build()
                    billingManager.billingClient = build2
                    val connectionListener = MonthlyConnectionListener(
                        5, billingManager
                    )
                    // Same flow as weekly, with MonthlyConnectionListener.
                    build2.startConnection(connectionListener)
                } else {
                    val billingManager = activity.billingManager
                    billingManager.activity = activity
                    val builder = BillingClient.newBuilder(activity)
                    builder.setListener(billingManager.purchasesUpdatedListener)
                    builder.enablePendingPurchases()
                    val build3 = builder.build()
                    billingManager.billingClient = build3
                    // A client built on the line above has not connected yet, so isReady is false
                    // and the connection starts here.
                    if (!build3.isReady) {
                        // Rereads the field just assigned, which is the same client as build3.
                        val build4 = billingManager.billingClient!!
                        build4.startConnection(
                            BillingSetupListener(
                                billingManager,
                                0
                            )
                        )
                    }
                }
            }

            // A new scope is created per click and is not tied to the activity's lifecycle. run
            // executes on an IO thread.
            6 -> CoroutineScope(Dispatchers.IO).launch {
                BackgroundSetupCoroutine(6, activity).run()
            }

            else -> {
                // Reached for any index other than 0 to 6.
                activity.selectedPlan = "lifeTime"
                activity.selectPlan(view!!)
            }
        }
    }
}
