/*
 * Builds the bookmark screen binding by inflating a layout and checking that five required child
 * views exist. When one is absent it fails fast with that view's resource name. Only the root, the
 * empty-state layout and the recycler reach the binding; the other three views are looked up only
 * to confirm they are present.
 */
package app.bookmark

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import binding.BookmarkBnBinding
import androidx.viewbinding.ViewBindings

/**
 * Used as a function value, so callers pass the object itself wherever an inflater function is
 * expected.
 */
object BookmarkBnInflater : (LayoutInflater) -> BookmarkBnBinding {
    override fun invoke(inflater: LayoutInflater): BookmarkBnBinding {
        // Inflates with no parent and without attaching, so no parent layout params are generated
        // for the root.
        val root = inflater.inflate(2131558487, null, false)
        val emptyBookmarkLayout = ViewBindings.findChildViewById<ConstraintLayout>(
            root,
            2131362094
        )
        // Each lookup is checked before the next one runs, so the exception names the first
        // missing view in this order.
        if (emptyBookmarkLayout == null) {
            val missingId = root.resources.getResourceName(2131362094)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        } else {
            val ivDelete = ViewBindings.findChildViewById<ImageView>(
                root,
                2131362182
            )
            if (ivDelete == null) {
                val missingId = root.resources.getResourceName(2131362182)
                throw NullPointerException("Missing required view with ID: ".plus(missingId))
            } else {
                val rvBookmark = ViewBindings.findChildViewById<RecyclerView>(
                    root,
                    2131362434
                )
                if (rvBookmark == null) {
                    val missingId = root.resources.getResourceName(2131362434)
                    throw NullPointerException("Missing required view with ID: ".plus(missingId))
                } else {
                    val toolbar = ViewBindings.findChildViewById<ConstraintLayout>(
                        root,
                        2131362629
                    )
                    if (toolbar == null) {
                        val missingId = root.resources.getResourceName(2131362629)
                        throw NullPointerException("Missing required view with ID: ".plus(missingId))
                    } else {
                        val tvTitle = ViewBindings.findChildViewById<TextView>(
                            root,
                            2131362709
                        )
                        return if (tvTitle == null) {
                            val missingId = root.resources.getResourceName(2131362709)
                            throw NullPointerException("Missing required view with ID: ".plus(missingId))
                        } else {
                            // The cast assumes the inflated root is a ConstraintLayout; any other
                            // root type throws ClassCastException here.
                            BookmarkBnBinding(root as ConstraintLayout, emptyBookmarkLayout, rvBookmark)
                        }
                    }
                }
            }
        }
    }
}
