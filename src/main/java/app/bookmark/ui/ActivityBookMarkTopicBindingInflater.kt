/*
 * Inflates the bookmark-topic layout and builds its binding, but only after checking that each of
 * thirteen required child views is present. The object is itself a function from LayoutInflater to
 * binding, so it can be passed wherever such a function is expected. Each lookup is nested inside
 * the success of the one before it. The first view that is absent ends the chain with a
 * NullPointerException naming that view's resource. The binding receives only three child views
 * plus the root; the other ten lookups are presence checks whose results are then dropped.
 */
package app.bookmark.ui

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.aiquestion.R
import com.google.android.material.divider.MaterialDivider
import databinding.ActivityBookMarkTopicBinding
import androidx.viewbinding.ViewBindings
import android.view.View

/**
 * It holds no state, so one shared instance serves every caller, and each invoke builds a separate
 * view tree.
 */
object ActivityBookMarkTopicBindingInflater: (LayoutInflater) -> ActivityBookMarkTopicBinding {
    /**
     * Either returns a fully built binding or throws; it never returns null and never builds a
     * partial binding.
     */
    override fun invoke(inflater: LayoutInflater): ActivityBookMarkTopicBinding {
        // Passing a null parent with attachToRoot false returns the layout's own root view,
        // detached, so the caller decides where to attach it.
        val view = inflater.inflate(R.layout.activity_book_mark_topic,null,false)

        // Lookups use raw integer IDs searched beneath the root. A missing view gives null and
        // reaches the matching else branch. A view that is present but of another type makes the
        // cast throw ClassCastException instead.
        val answerText = ViewBindings.findChildViewById<View>(view, 2131361895) as TextView?
        if (answerText != null)
        {
            // Kept for the binding; like answerText it is smart-cast to non-null inside this
            // branch, which is what lets it be passed to the constructor later.
            val backButton = ViewBindings.findChildViewById<View>(view, 2131361909) as ImageView?
            if (backButton != null)
            {
                // From here until questionText, results are compared with null and discarded.
                // Dropping one of these checks would not change the binding; it would only stop
                // the layout from being required to contain that view.
                if ((ViewBindings.findChildViewById<View>(view, 2131361934) as ImageView?) != null)
                {
                    // A missing view at any depth reports only its own ID, because the checks
                    // nested below it never run.
                    if ((ViewBindings.findChildViewById<View>(view, 2131361968) as LinearLayout?) != null)
                    {
                        if ((ViewBindings.findChildViewById<View>(view, 2131361971) as CardView?) != null)
                        {
                            if ((ViewBindings.findChildViewById<View>(view, 2131362172) as ImageView?) != null)
                            {
                                if ((ViewBindings.findChildViewById<View>(view, 2131362173) as ImageView?) != null)
                                {
                                    if ((ViewBindings.findChildViewById<View>(view, 2131362188) as ImageView?) != null)
                                    {
                                        // The root is cast to ConstraintLayout here, in the middle
                                        // of the chain. So if a view checked earlier is missing,
                                        // that NullPointerException wins over any
                                        // ClassCastException from the root.
                                        val constraintLayout = view as ConstraintLayout
                                        // This check runs after the root cast and is still nested
                                        // inside it, so it is reached only when the root really is
                                        // a ConstraintLayout.
                                        if ((ViewBindings.findChildViewById<View>(view, 2131362265) as MaterialDivider?) != null)
                                        {
                                            // The third and last child view that is kept for the
                                            // binding.
                                            val questionText = ViewBindings.findChildViewById<View>(view, 2131362424) as TextView?
                                            if (questionText != null)
                                            {
                                                if ((ViewBindings.findChildViewById<View>(view, 2131362583) as TextView?) != null)
                                                {
                                                    if ((ViewBindings.findChildViewById<View>(view, 2131362629) as ConstraintLayout?) != null)
                                                    {
                                                        // This is the innermost check; the constructor below
                                                        // runs only when all thirteen lookups have found
                                                        // their views.
                                                        if ((ViewBindings.findChildViewById<View>(view, 2131362710) as TextView?) != null)
                                                        {
                                                            // Argument order follows the binding's constructor,
                                                            // not the lookup order: backButton comes before answerText, and the
                                                            // root comes last. Swapping two views of the same
                                                            // type would still compile but would bind the wrong
                                                            // view.
                                                            return ActivityBookMarkTopicBinding(backButton,answerText,questionText,constraintLayout)
                                                        }
                                                        else
                                                            throw NullPointerException("Missing required view with ID: ".plus(
                                                                view.resources.getResourceName(2131362710)
                                                            ))
                                                    }
                                                    else
                                                        throw NullPointerException("Missing required view with ID: ".plus(
                                                            view.resources.getResourceName(2131362629)
                                                        ))
                                                }
                                                else
                                                    throw NullPointerException("Missing required view with ID: ".plus(
                                                        view.resources.getResourceName(2131362583)
                                                    ))
                                            }
                                            else
                                                throw NullPointerException("Missing required view with ID: ".plus(
                                                    view.resources.getResourceName(2131362424)
                                                ))
                                        }
                                        else
                                            throw NullPointerException("Missing required view with ID: ".plus(
                                                view.resources.getResourceName(2131362265)
                                            ))
                                    }
                                    else
                                        throw NullPointerException("Missing required view with ID: ".plus(
                                            view.resources.getResourceName(2131362188)
                                        ))
                                }
                                else
                                    throw NullPointerException("Missing required view with ID: ".plus(
                                        view.resources.getResourceName(2131362173)
                                    ))
                            }
                            else
                                throw NullPointerException("Missing required view with ID: ".plus(
                                    view.resources.getResourceName(2131362172)
                                ))
                        }
                        else
                            throw NullPointerException("Missing required view with ID: ".plus(
                                view.resources.getResourceName(2131361971)
                            ))
                    }
                    else
                        throw NullPointerException("Missing required view with ID: ".plus(
                            view.resources.getResourceName(2131361968)
                        ))
                }
                else
                    throw NullPointerException("Missing required view with ID: ".plus(
                        view.resources.getResourceName(2131361934)
                    ))
            }
            else
                throw NullPointerException("Missing required view with ID: ".plus(
                    view.resources.getResourceName(2131361909)
                ))
        }
        else
            throw NullPointerException("Missing required view with ID: ".plus(
                view.resources.getResourceName(2131361895)
            ))
    }
}
