/*
 * Builds EnglishBinding by inflating activity_english by hand and checking seven child views in a
 * fixed order: backButton, buttonContainer, topToolbarContainer, topToolbarHoverContainer,
 * contentLayout, topToolbar and toolbarTitle. The first id that is missing stops the build with a
 * NullPointerException that names it. When every view is present, the root and three of the views
 * go into the binding. The others are checked but not kept.
 */
package app.english

import com.example.aiquestion.R
import databinding.EnglishBinding
import androidx.viewbinding.ViewBindings

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * As a stateless object that implements the function type, one shared instance can be passed
 * anywhere a (LayoutInflater) -> EnglishBinding is expected.
 */
object EnglishBindingInflater : (LayoutInflater) -> EnglishBinding {
    override fun invoke(inflater: LayoutInflater): EnglishBinding {
        // With no parent, inflate returns the layout's own root view, not yet attached to
        // anything; the caller must still place it on screen, for example with setContentView.
        val root = inflater.inflate(R.layout.activity_english, null, false)
        // findChildViewById searches the root's descendants by id and gives null when none
        // matches. The nullable cast keeps that null for the check below, but a view of some other
        // class fails here with a ClassCastException.
        val backButton =
            ViewBindings.findChildViewById<android.view.View>(root, R.id.backButton) as ImageView?
        if (backButton != null) {
            // Each later lookup runs only after every earlier view was found, so the nesting depth
            // matches the order of the checks.
            val buttonContainer =
                ViewBindings.findChildViewById<android.view.View>(
                    root,
                    R.id.buttonContainer,
                ) as LinearLayout?
            if (buttonContainer != null) {
                val topToolbarContainer =
                    ViewBindings.findChildViewById<android.view.View>(
                        root,
                        R.id.topToolbarContainer,
                    ) as LinearLayout?
                if (topToolbarContainer != null) {
                    val topToolbarHoverContainer =
                        ViewBindings.findChildViewById<android.view.View>(
                            root,
                            R.id.topToolbarHoverContainer,
                        ) as LinearLayout?
                    if (topToolbarHoverContainer != null) {
                        val contentLayout =
                            ViewBindings.findChildViewById<android.view.View>(
                                root,
                                R.id.contentLayout,
                            ) as ConstraintLayout?
                        if (contentLayout != null) {
                            // topToolbar and contentLayout are only tested for presence; a layout
                            // that lacks either still fails, even though neither is stored.
                            val topToolbar =
                                ViewBindings.findChildViewById<android.view.View>(
                                    root,
                                    R.id.topToolbar,
                                ) as ConstraintLayout?
                            if (topToolbar != null) {
                                val toolbarTitle =
                                    ViewBindings.findChildViewById<android.view.View>(
                                        root,
                                        R.id.toolbarTitle,
                                    ) as TextView?
                                if (toolbarTitle != null) {
                                    // Only root, backButton and the two toolbar containers reach
                                    // the binding. The root cast assumes activity_english has a
                                    // ConstraintLayout at its top.
                                    return EnglishBinding(
                                        (root as ConstraintLayout),
                                        backButton,
                                        topToolbarContainer,
                                        topToolbarHoverContainer,
                                    )
                                } else {
                                    // getResourceName gives the full name in package:type/entry
                                    // form, so the message shows exactly which id was missing.
                                    throw NullPointerException(
                                        "Missing required view with ID: ".plus(
                                            root.getResources()
                                                .getResourceName(R.id.toolbarTitle),
                                        ),
                                    )
                                }
                            } else {
                                throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        root.getResources()
                                            .getResourceName(R.id.topToolbar),
                                    ),
                                )
                            }
                        } else {
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    root.getResources()
                                        .getResourceName(R.id.contentLayout),
                                ),
                            )
                        }
                    } else {
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                root.getResources()
                                    .getResourceName(R.id.topToolbarHoverContainer),
                            ),
                        )
                    }
                } else {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            root.getResources()
                                .getResourceName(R.id.topToolbarContainer),
                        ),
                    )
                }
            } else {
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.getResources()
                            .getResourceName(R.id.buttonContainer),
                    ),
                )
            }
        } else {
            // backButton is checked first, so it is the one reported when several views are
            // missing; only the first missing id in the order is ever reported.
            throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(R.id.backButton)))
        }
    }
}
