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
                activity.selectPlan(view!!)
            }

            1 -> {
                val binding = activity.binding as ActivityInAppFirstBinding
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
                binding3.privacyView.setEnabled(false)
                try {
                    val intent2 = Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("https://app-site.example/privacy")
                    )
                    activity.startActivity(intent2)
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
                if (this.activity.selectedPlan == "weekly") {
                    val billingManager = activity.billingManager
                    billingManager.activity = activity
                    val context = billingManager.context
                    val builder = BillingClient.newBuilder(context)
                    builder.setListener(billingManager.purchasesUpdatedListener)
                    builder.enablePendingPurchases()
                    val build = builder.build()
                    billingManager.billingClient = build
                    val connectionListener = WeeklyConnectionListener(5, billingManager)
                    build.startConnection(connectionListener)
                } else if (this.activity.selectedPlan == "monthly") {
                    val billingManager2 = activity.billingManager
                    billingManager2.activity = activity
                    val context2 = billingManager2.context
                    val builder2 = BillingClient.newBuilder(context2)
                    builder2.setListener(billingManager2.purchasesUpdatedListener)
                    builder2.enablePendingPurchases()
                    val build2 = builder2.build()
                    billingManager2.billingClient = build2
                    val connectionListener = MonthlyConnectionListener(
                        5, billingManager2
                    )
                    build2.startConnection(connectionListener)
                } else {
                    val billingManager3 = activity.billingManager
                    billingManager3.activity = activity
                    val builder3 = BillingClient.newBuilder(activity)
                    builder3.setListener(billingManager3.purchasesUpdatedListener)
                    builder3.enablePendingPurchases()
                    val build3 = builder3.build()
                    billingManager3.billingClient = build3
                    if (!build3.isReady) {
                        val build4 = billingManager3.billingClient!!
                        build4.startConnection(
                            BillingSetupListener(
                                billingManager3,
                                0
                            )
                        )
                    }
                }
            }

            6 -> CoroutineScope(Dispatchers.IO).launch {
                BackgroundSetupCoroutine(6, activity).run()
            }

            else -> {
                activity.selectedPlan = "lifeTime"
                activity.selectPlan(view!!)
            }
        }
    }
}
