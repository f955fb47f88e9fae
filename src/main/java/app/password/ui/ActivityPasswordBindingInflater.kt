/*
 * Inflates the password layout and builds its binding after requiring five child views in a fixed
 * order. The first view missing throws a NullPointerException naming its resource. Two ImageViews
 * and the EditText go into the binding together with the root; one ImageView and one TextView are
 * checked for presence only.
 */
package app.password.ui

import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.aiquestion.R
import databinding.ActivityPasswordBinding
import androidx.viewbinding.ViewBindings

object ActivityPasswordBindingInflater: (LayoutInflater) -> ActivityPasswordBinding {
    override fun invoke(_inflater: LayoutInflater): ActivityPasswordBinding {
        // This is a plain alias of the parameter and does not change behaviour.
        val inflater = _inflater
        // A null parent with no attaching yields the detached root of the layout, which is cast
        // further down.
        val view = inflater.inflate(R.layout.activity_password,null,false)

        // A view found under this ID but of another type throws ClassCastException from the cast
        // rather than reaching the else branch.
        val id = ViewBindings.findChildViewById<android.view.View>(view, 2131361919) as ImageView?
        if (id != null)
        {
            // This result is checked but not kept; removing the check would only stop the layout
            // from being required to contain this view.
            if ((ViewBindings.findChildViewById<android.view.View>(view, 2131361929) as ImageView?) != null)
            {
                val id3 = ViewBindings.findChildViewById<android.view.View>(view, 2131361955) as ImageView?
                if (id3 != null)
                {
                    val id4 = ViewBindings.findChildViewById<android.view.View>(view, 2131362102) as EditText?
                    if (id4 != null)
                    {
                        // The cast runs only after four child views are found, so a missing one of
                        // those is reported before any type mismatch of the root.
                        val view1 = view as ConstraintLayout
                        if ((ViewBindings.findChildViewById<android.view.View>(view, 2131362591) as TextView?) != null) {
                            // This constructor takes the root first, then the two kept ImageViews
                            // in lookup order, then the EditText.
                            return ActivityPasswordBinding(
                                view1,
                                id,
                                id3,
                                id4
                            )
                        }
                        else
                            throw NullPointerException("Missing required view with ID: ".plus(
                                view.resources.getResourceName(2131362591)
                            ))
                    }
                    else
                        throw NullPointerException("Missing required view with ID: ".plus(
                            view.resources.getResourceName(2131362102)
                        ))
                }
                else
                    throw NullPointerException("Missing required view with ID: ".plus(
                        view.resources.getResourceName(2131361955)
                    ))
            }
            else
                throw NullPointerException("Missing required view with ID: ".plus(
                    view.resources.getResourceName(2131361929)
                ))
        }
        else
            throw NullPointerException("Missing required view with ID: ".plus(
                view.resources.getResourceName(2131361919)
            ))
    }
}
