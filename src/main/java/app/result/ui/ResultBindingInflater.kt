/*
 * Inflates the text-generator result layout and builds its view binding, acting as a one-argument
 * function reference that takes a LayoutInflater. After inflating, it looks up each required child
 * by id in a fixed order, storing the id in missingId just before its lookup, so the first absent
 * child decides the error. Only when every lookup succeeds does it build the binding from the root
 * and the found children; otherwise it throws with that child's resource name. INSTANCE is the
 * shared function object that callers pass around.
 */
package app.result.ui

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.divider.MaterialDivider
import databinding.ActivityTextGeneratorResultBinding
import kotlin.jvm.internal.FunctionReferenceImpl
import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * Extends Kotlin's FunctionReferenceImpl, so the object reports the arity, owner, name and JVM
 * signature passed in, while invoke supplies the behaviour.
 */
class ResultBindingInflater(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags),
    (Any?) -> Any? {

    /**
     * Takes the inflater as Any? to fit the (Any?) -> Any? shape, and either returns the binding
     * or throws; it never returns null.
     */
    override fun invoke(value: Any?): Any? {
        // A value that is not a LayoutInflater fails this cast, and so does null, because the
        // target type is non-null.
        val inflater = value as LayoutInflater
        // Inflates with no parent and without attaching, so the returned root is detached and gets
        // no layout params from a parent.
        val view = inflater.inflate(2131558448, null, false)
        // Id of the required child that was not found, used in the error message
        var missingId = 2131361914
        // Each lookup is a nullable cast: an absent child gives null and ends the chain, while a
        // child of a different view type throws ClassCastException instead of counting as missing.
        val view1 = ViewBindings.findChildViewById<View>(view, 2131361914) as ImageView?
        if (view1 != null) {
            missingId = 2131361968
            // Some children, such as this LinearLayout and the CardView below, are only checked
            // for presence and are not passed to the binding.
            if ((ViewBindings.findChildViewById<View>(view, 2131361968) as LinearLayout?) != null) {
                missingId = 2131361971
                if ((ViewBindings.findChildViewById<View>(view, 2131361971) as CardView?) != null) {
                    missingId = 2131362024
                    val view2 = ViewBindings.findChildViewById<View>(view, 2131362024) as ImageView?
                    if (view2 != null) {
                        missingId = 2131362111
                        val view3 = ViewBindings.findChildViewById<View>(view, 2131362111) as ImageView?
                        if (view3 != null) {
                            missingId = 2131362173
                            if ((ViewBindings.findChildViewById<View>(view, 2131362173) as ImageView?) != null) {
                                missingId = 2131362184
                                if ((ViewBindings.findChildViewById<View>(view, 2131362184) as ImageView?) != null) {
                                    // The root itself must be a ConstraintLayout; it is cast only
                                    // after the first seven children are found, and it becomes the
                                    // binding's root argument.
                                    val layout = view as ConstraintLayout
                                    missingId = 2131362265
                                    // Once the root has been cast, a later missing child still
                                    // falls through to the same error path below.
                                    if ((ViewBindings.findChildViewById<View>(view, 2131362265) as MaterialDivider?) != null) {
                                        missingId = 2131362406
                                        if ((ViewBindings.findChildViewById<View>(view, 2131362406) as LinearLayout?) != null) {
                                            missingId = 2131362474
                                            val view4 = ViewBindings.findChildViewById<View>(view, 2131362474) as ImageView?
                                            if (view4 != null) {
                                                missingId = 2131362508
                                                val layout1 =
                                                    ViewBindings.findChildViewById<View>(view, 2131362508) as ShimmerFrameLayout?
                                                if (layout1 != null) {
                                                    missingId = 2131362598
                                                    val view5 = ViewBindings.findChildViewById<View>(view, 2131362598) as TextView?
                                                    if (view5 != null) {
                                                        missingId = 2131362616
                                                        val view6 =
                                                            ViewBindings.findChildViewById<View>(view, 2131362616) as ImageView?
                                                        if (view6 != null) {
                                                            missingId = 2131362620
                                                            val view7 =
                                                                ViewBindings.findChildViewById<View>(view, 2131362620) as ImageView?
                                                            if (view7 != null) {
                                                                missingId = 2131362628
                                                                val view8 =
                                                                    ViewBindings.findChildViewById<View>(view, 2131362628) as TextView?
                                                                if (view8 != null) {
                                                                    missingId = 2131362629
                                                                    if ((ViewBindings.findChildViewById<View>(view, 2131362629)
                                                                                as ConstraintLayout?) != null
                                                                    ) {
                                                                        missingId = 2131362634
                                                                        val view9 = ViewBindings.findChildViewById<View>(
                                                                            view,
                                                                            2131362634
                                                                        ) as TextView?
                                                                        if (view9 != null) {
                                                                            missingId = 2131362710
                                                                            if ((ViewBindings.findChildViewById<View>(view, 2131362710)
                                                                                        as TextView?) != null
                                                                            ) {
                                                                                // Reached only when all eighteen children were
                                                                                // found; the binding gets the root and ten of them
                                                                                // as positional arguments, so reordering them
                                                                                // changes which view fills which slot.
                                                                                return ActivityTextGeneratorResultBinding(
                                                                                    layout, view1, view2, view3,
                                                                                    view4, layout1, view5, view6, view7,
                                                                                    view8, view9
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
        // Example: if the CardView with id 2131361971 is absent, the chain stops there with
        // missingId still 2131361971, and getResourceName turns that id into its
        // package:type/entry name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        // A missing required view is reported as NullPointerException, so callers never receive a
        // partly filled binding.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        /**
         * One shared, stateless instance, exposed to Java as a static field; arity 1 matches the
         * single inflater argument of invoke.
         */
        @JvmField
        val INSTANCE = ResultBindingInflater(
            1,
            ActivityTextGeneratorResultBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lcom/example/aiquestion/databinding/ActivityTextGeneratorResultBinding;",
            0
        )
    }
}
