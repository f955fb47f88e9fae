/*
 * Inflates activity_in_app_first with no parent and turns it into an ActivityInAppFirstBinding,
 * wrapped as a callable function reference. invoke looks up each required child id in a fixed
 * order and sets id before each lookup. The first id that is missing ends the nested chain, and
 * the method throws NullPointerException naming that id's resource. couponIcon, imgGif, imgHeader,
 * lin_purchase and textPlansTitle are only checked for presence and are not passed to the binding.
 * The shared INSTANCE carries arity 1 and an inflate(LayoutInflater) name and signature, and can
 * be used wherever a one-argument function is expected.
 */
package app.inapp2

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ActivityInAppFirstBinding
import androidx.viewbinding.ViewBindings
import com.example.aiquestion.R
import com.facebook.shimmer.ShimmerFrameLayout
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The arguments are passed to FunctionReferenceImpl unchanged. They describe the reference, and
 * invoke never reads them.
 */
public class InAppFirstBindingInflater(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags), (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // Any value that is not a LayoutInflater fails this cast.
        val layoutInflater = value as LayoutInflater
        val inflate: Boolean = false
        // With no parent and attachToRoot false, the inflated root is returned detached, and its
        // layout_ attributes have no parent to apply against.
        val view: View = layoutInflater.inflate(R.layout.activity_in_app_first, null, inflate)
        // id of the view being looked up, reported when it is missing
        var id: Int = R.id.backIcon
        // findChildViewById searches the descendants of view and yields null when the id is
        // absent. A view with this id but a different type throws ClassCastException at the cast
        // instead.
        val backIcon: ImageView? = ViewBindings.findChildViewById<View>(view, R.id.backIcon) as ImageView?
        if (backIcon != null) {
            id = R.id.couponIcon
            // Presence-only check. The view is not kept in the binding.
            if ((ViewBindings.findChildViewById<View>(view, R.id.couponIcon) as ImageView?) != null) {
                id = R.id.imgGif
                if ((ViewBindings.findChildViewById<View>(view, R.id.imgGif) as ImageView?) != null) {
                    id = R.id.imgHeader
                    if ((ViewBindings.findChildViewById<View>(view, R.id.imgHeader) as ImageView?) != null) {
                        id = R.id.lin_purchase
                        if ((ViewBindings.findChildViewById<View>(view, R.id.lin_purchase) as LinearLayout?) != null) {
                            // The root is cast only after the earlier lookups succeed. A root of
                            // another type throws ClassCastException, not the missing-view error.
                            val layout = view as ConstraintLayout
                            id = R.id.privacyView
                            val privacyView: TextView? = ViewBindings.findChildViewById<View>(view, R.id.privacyView) as TextView?
                            if (privacyView != null) {
                                id = R.id.purchaseShimmer
                                val purchaseShimmer: ShimmerFrameLayout? =
                                    ViewBindings.findChildViewById<View>(view, R.id.purchaseShimmer) as ShimmerFrameLayout?
                                if (purchaseShimmer != null) {
                                    id = R.id.purchaseTV
                                    val purchaseTV: TextView? = ViewBindings.findChildViewById<View>(view, R.id.purchaseTV) as TextView?
                                    if (purchaseTV != null) {
                                        id = R.id.rl_lifetime
                                        val rlLifetime: RelativeLayout? =
                                            ViewBindings.findChildViewById<View>(view, R.id.rl_lifetime) as RelativeLayout?
                                        if (rlLifetime != null) {
                                            id = R.id.rl_monthly
                                            val rlMonthly: RelativeLayout? =
                                                ViewBindings.findChildViewById<View>(view, R.id.rl_monthly) as RelativeLayout?
                                            if (rlMonthly != null) {
                                                id = R.id.rl_weekly
                                                val rlWeekly: RelativeLayout? =
                                                    ViewBindings.findChildViewById<View>(view, R.id.rl_weekly) as RelativeLayout?
                                                if (rlWeekly != null) {
                                                    id = R.id.rv_plans
                                                    val rvPlans: RecyclerView? = ViewBindings.findChildViewById<View>(view, R.id.rv_plans) as RecyclerView?
                                                    if (rvPlans != null) {
                                                        id = R.id.termsView
                                                        val termsView: TextView? = ViewBindings.findChildViewById<View>(view, R.id.termsView) as TextView?
                                                        if (termsView != null) {
                                                            id = R.id.textPlansTitle
                                                            if ((ViewBindings.findChildViewById<View>(view, R.id.textPlansTitle) as TextView?) != null) {
                                                                id = R.id.tvGetItNow
                                                                val tvGetItNow: TextView? = ViewBindings.findChildViewById<View>(view, R.id.tvGetItNow) as TextView?
                                                                if (tvGetItNow != null) {
                                                                    id = R.id.tvLifetime
                                                                    val tvLifetime: TextView? = ViewBindings.findChildViewById<View>(view, R.id.tvLifetime) as TextView?
                                                                    if (tvLifetime != null) {
                                                                        id = R.id.tvMonthly
                                                                        val tvMonthly: TextView? = ViewBindings.findChildViewById<View>(view, R.id.tvMonthly) as TextView?
                                                                        if (tvMonthly != null) {
                                                                            id = R.id.tvWeekly
                                                                            val tvWeekly: TextView? = ViewBindings.findChildViewById<View>(view, R.id.tvWeekly) as TextView?
                                                                            if (tvWeekly != null) {
                                                                                // Argument order must match the
                                                                                // ActivityInAppFirstBinding constructor, with the
                                                                                // root first, then the views in lookup order minus
                                                                                // the presence-only ones.
                                                                                return ActivityInAppFirstBinding(
                                                                                    layout,
                                                                                    backIcon,
                                                                                    privacyView,
                                                                                    purchaseShimmer,
                                                                                    purchaseTV,
                                                                                    rlLifetime,
                                                                                    rlMonthly,
                                                                                    rlWeekly,
                                                                                    rvPlans,
                                                                                    termsView,
                                                                                    tvGetItNow,
                                                                                    tvLifetime,
                                                                                    tvMonthly,
                                                                                    tvWeekly
                                                                                )
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the failing lookup. For example, if privacyView is absent, the chain
        // stops there, and getResourceName gives its full package:id/entry name.
        val resourceName = view.getResources().getResourceName(id)
        // A missing view always throws and never yields a null binding.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        /**
         * One shared instance. Flags 0 and owner ActivityInAppFirstBinding are fixed here.
         */
        @JvmField
        val INSTANCE: InAppFirstBindingInflater = InAppFirstBindingInflater(
            1, ActivityInAppFirstBinding::class.java, "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lcom/example/aiquestion/databinding/ActivityInAppFirstBinding;", 0
        )
    }
}
