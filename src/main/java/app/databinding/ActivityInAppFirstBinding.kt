/*
 * Gives paywall A typed access to its views. Thirteen views come in through the constructor, and
 * three more are looked up under the root by id when the binding is built. Eleven fields are
 * second names holding references to constructor views, not copies.
 */
package app.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.example.aiquestion.R
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * Binding of activity_in_app_first (paywall A), built by app.inapp2.InAppFirstBindingInflater.
 * The presentation screen names some views differently; those names are the same views.
 */
class ActivityInAppFirstBinding(
    private val rootView: ConstraintLayout,
    @JvmField val backIcon: ImageView,
    @JvmField val privacyView: TextView,
    @JvmField val purchaseShimmer: ShimmerFrameLayout,
    @JvmField val purchaseTV: TextView,
    @JvmField val rlLifetime: RelativeLayout,
    @JvmField val rlMonthly: RelativeLayout,
    @JvmField val rlWeekly: RelativeLayout,
    @JvmField val rvPlans: RecyclerView,
    @JvmField val termsView: TextView,
    @JvmField val tvGetItNow: TextView,
    @JvmField val tvLifetime: TextView,
    @JvmField val tvMonthly: TextView,
    @JvmField val tvWeekly: TextView
) : ViewBinding {
    /**
     * Returns the constructor's root, the ConstraintLayout that the three lookups below search.
     */
    override fun getRoot(): View = rootView

    /**
     * The !! makes construction throw if the layout lacks textPlansTitle, restoreText or adView,
     * so these three ids must stay in activity_in_app_first.
     */
    @JvmField val titleText: TextView = rootView.findViewById<TextView>(R.id.textPlansTitle)!!
    @JvmField val restoreText: TextView = rootView.findViewById<TextView>(R.id.restoreText)!!
    @JvmField val adView: FrameLayout = rootView.findViewById<FrameLayout>(R.id.adView)!!

    /**
     * Each alias is a val read once at construction, so it keeps pointing at the constructor view
     * it was given.
     */
    @JvmField val closeButton: ImageView = backIcon
    @JvmField val weeklyPlanLayout: RelativeLayout = rlWeekly
    @JvmField val monthlyPlanLayout: RelativeLayout = rlMonthly
    @JvmField val lifetimePlanLayout: RelativeLayout = rlLifetime
    @JvmField val weeklyPriceText: TextView = tvWeekly
    @JvmField val monthlyPriceText: TextView = tvMonthly
    @JvmField val lifetimePriceText: TextView = tvLifetime
    @JvmField val featuresList: RecyclerView = rvPlans
    @JvmField val privacyPolicyText: TextView = privacyView
    @JvmField val termsText: TextView = termsView
    @JvmField val continueButton: TextView = purchaseTV
}
