/*
 * Builds the view binding for the in-app layout by inflating it and then resolving each required
 * child view by ID. The object is itself a (LayoutInflater) -> ActivityInAppBinding function, so
 * it can be passed wherever such an inflater is expected. Lookups run in a fixed order inside a
 * labeled block. The first lookup that finds nothing leaves the block, and the ID recorded at that
 * moment names the view in the thrown exception.
 */
package app.inapp

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.example.aiquestion.R
import com.example.aiquestion.databinding.ActivityInAppBinding
import com.google.android.material.button.MaterialButton

internal object InAppBindingInflater : (LayoutInflater) -> ActivityInAppBinding {
    override fun invoke(inflater: LayoutInflater): ActivityInAppBinding {
        // A null parent with attachToRoot false returns the layout's own root view, unattached,
        // which the binding then wraps.
        val root = inflater.inflate(R.layout.activity_in_app, null, false)
        // Id of the view being looked up; reported if that view is missing
        var missingId = 2131362036
        // run is inline, so the return at the end leaves invoke itself, while return@missing only
        // leaves this block and falls through to the throw. For example, if the third lookup
        // returns null, missingId still holds the third ID and the message names that view.
        run missing@{
            val imageView = ViewBindings.findChildViewById<ImageView>(root, missingId) ?: return@missing
            missingId = 2131362183
            // Some views, like this one, are only checked to exist; their references are dropped
            // and not passed to the binding.
            ViewBindings.findChildViewById<ImageView>(root, missingId) ?: return@missing
            missingId = 2131362234
            ViewBindings.findChildViewById<LinearLayout>(root, missingId) ?: return@missing
            missingId = 2131362235
            ViewBindings.findChildViewById<LinearLayout>(root, missingId) ?: return@missing
            // A root that is not a ConstraintLayout makes this cast throw ClassCastException
            // instead of the missing-view exception.
            val rootLayout = root as ConstraintLayout
            missingId = 2131362415
            val firstText = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@missing
            missingId = 2131362420
            val button = ViewBindings.findChildViewById<MaterialButton>(root, missingId) ?: return@missing
            missingId = 2131362444
            val secondText = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@missing
            missingId = 2131362460
            val firstLayout = ViewBindings.findChildViewById<RelativeLayout>(root, missingId) ?: return@missing
            missingId = 2131362463
            val secondLayout = ViewBindings.findChildViewById<RelativeLayout>(root, missingId) ?: return@missing
            missingId = 2131362465
            val thirdLayout = ViewBindings.findChildViewById<RelativeLayout>(root, missingId) ?: return@missing
            missingId = 2131362578
            val thirdText = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@missing
            missingId = 2131362592
            ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@missing
            missingId = 2131362664
            val fourthText = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@missing
            missingId = 2131362674
            val fifthText = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@missing
            missingId = 2131362675
            val sixthText = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@missing
            return ActivityInAppBinding(
                rootLayout,
                imageView,
                firstText,
                button,
                secondText,
                firstLayout,
                secondLayout,
                thirdLayout,
                thirdText,
                fourthText,
                fifthText,
                sixthText
            )
        }
        // Reached only after a failed lookup; getResourceName turns the numeric ID into a readable
        // name for the message.
        val resName = root.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resName))
    }
}
