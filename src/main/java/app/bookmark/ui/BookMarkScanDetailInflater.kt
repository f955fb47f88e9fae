/*
 * Inflates the bookmark scan detail layout, checks that each required child view exists and builds
 * a BookMarkScanDetailBinding from nine of them. The labelled run block works as an early exit.
 * Because id always holds the view about to be looked up, leaving the block early carries the
 * missing view's id to the exception at the end. Views that are looked up but not stored are still
 * required, and a layout lacking any of them fails the same way.
 */
package app.bookmark.ui

import databinding.BookMarkScanDetailBinding
import androidx.viewbinding.ViewBindings
import android.view.View
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.divider.MaterialDivider

/** Reference to the binding's inflate: inflates the bookmark scan detail layout and binds its views. */
internal object BookMarkScanDetailInflater :
    (LayoutInflater) -> BookMarkScanDetailBinding {

    override fun invoke(inflater: LayoutInflater): BookMarkScanDetailBinding {
        // With no parent and attachToRoot false, the root is returned detached and the caller
        // decides where it goes.
        val view = inflater.inflate(2131558428, null, false)
        // Set before the first lookup so that a missing first view is still reported by its own
        // id.
        var id = 2131361896
        // Each lookup that finds nothing leaves the block with the id of the missing view
        run missingId@{
            // Checks run in this order and stop at the first failure, so if several views are
            // absent only the earliest one here is named.
            val textView = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@missingId
            id = 2131361910
            val imageView = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@missingId
            id = 2131361933
            val blurredCardScan = ViewBindings.findChildViewById<View>(view, id) as CardView? ?: return@missingId
            id = 2131361934
            // The result is discarded; this lookup only enforces that the view exists.
            ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@missingId
            id = 2131361968
            ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@missingId
            id = 2131361969
            ViewBindings.findChildViewById<View>(view, id) as CardView? ?: return@missingId
            id = 2131361971
            ViewBindings.findChildViewById<View>(view, id) as CardView? ?: return@missingId
            id = 2131361973
            val cardViewDetailedResponseScan = ViewBindings.findChildViewById<View>(view, id) as CardView? ?: return@missingId
            id = 2131362059
            val detailLayout = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@missingId
            id = 2131362061
            val detailImage = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@missingId
            id = 2131362172
            ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@missingId
            id = 2131362173
            ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@missingId
            id = 2131362174
            ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@missingId
            id = 2131362188
            ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@missingId
            id = 2131362238
            ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@missingId
            // The root itself is cast, so a layout whose root is not a ConstraintLayout fails with
            // ClassCastException rather than the missing-view message.
            val rootLayout = view as ConstraintLayout
            id = 2131362265
            ViewBindings.findChildViewById<View>(view, id) as MaterialDivider? ?: return@missingId
            id = 2131362425
            val detailText = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@missingId
            id = 2131362439
            ViewBindings.findChildViewById<View>(view, id) as RelativeLayout? ?: return@missingId
            id = 2131362599
            val scanResultText = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@missingId
            id = 2131362583
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@missingId
            id = 2131362629
            ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@missingId
            id = 2131362710
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@missingId
            id = 2131362711
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@missingId
            // The arguments are positional and must match the parameter order of the binding
            // constructor.
            return BookMarkScanDetailBinding(
                rootLayout, textView, imageView, blurredCardScan,
                cardViewDetailedResponseScan, detailLayout, detailImage, detailText, scanResultText
            )
        }
        // This is reached only through an early exit from the block above, and the resource name
        // makes the message readable instead of a bare number.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
