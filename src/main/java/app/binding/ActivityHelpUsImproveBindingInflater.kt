/*
 * Inflates a layout with no parent and builds an ActivityHelpUsImproveBinding from it by looking
 * up nine required children by id in a fixed order. Before each lookup the code stores that
 * lookup's id in `id`. When a lookup returns null, control drops out of the nested ifs to the
 * throw, which names that id's resource. Only when every lookup succeeds does the method return
 * the binding. The Barrier is checked for presence but is not passed into the binding.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import databinding.ActivityHelpUsImproveBinding
import databinding.ActivityHelpUsImproveBindingContents

object ActivityHelpUsImproveBindingInflater : (LayoutInflater) -> ActivityHelpUsImproveBinding {
    override fun invoke(inflater: LayoutInflater): ActivityHelpUsImproveBinding {
        // With a null root and attachToRoot false, the returned view has no parent, and no parent
        // layout params are applied to it.
        val view = inflater.inflate(2131558433, null, false)
        // id of the view checked last, reported when that view is missing
        var id = 2131361921
        // The barrier only gates the rest of the chain, so a layout without it fails inflation
        // even though the binding never holds it.
        if (ViewBindings.findChildViewById<Barrier>(view, 2131361921) != null) {
            id = 2131362197
            val contentsView = ViewBindings.findChildViewById<View>(view, 2131362197)
            if (contentsView != null) {
                // The contents child gets its own binding before the remaining lookups run, so it
                // is built even when a later view turns out to be missing.
                val contents = ActivityHelpUsImproveBindingContents.bind(contentsView)
                id = 2131362244
                val linearLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131362244)
                if (linearLayout != null) {
                    id = 2131362369
                    val frameLayout = ViewBindings.findChildViewById<FrameLayout>(view, 2131362369)
                    if (frameLayout != null) {
                        id = 2131362518
                        val firstImage = ViewBindings.findChildViewById<ImageView>(view, 2131362518)
                        if (firstImage != null) {
                            id = 2131362519
                            val secondImage = ViewBindings.findChildViewById<ImageView>(view, 2131362519)
                            if (secondImage != null) {
                                id = 2131362520
                                val thirdImage = ViewBindings.findChildViewById<ImageView>(view, 2131362520)
                                if (thirdImage != null) {
                                    id = 2131362595
                                    val textView = ViewBindings.findChildViewById<TextView>(view, 2131362595)
                                    if (textView != null) {
                                        id = 2131362687
                                        // This lookup passes `id`, which already holds the
                                        // ViewPager2 id. The `let` returns from invoke, so
                                        // reaching the throw below means this or an earlier lookup
                                        // gave null.
                                        ViewBindings.findChildViewById<ViewPager2>(view, id)?.let {
                                            // If the root is not a ConstraintLayout, this cast
                                            // throws ClassCastException rather than the
                                            // NullPointerException below.
                                            return ActivityHelpUsImproveBinding(
                                                view as ConstraintLayout,
                                                contents,
                                                linearLayout,
                                                frameLayout,
                                                firstImage,
                                                secondImage,
                                                thirdImage,
                                                textView,
                                                it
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

        // getResourceName turns the stored numeric id into its full resource name for the message.
        // An id unknown to the resources makes it throw Resources.NotFoundException instead.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id),
        )
    }
}
