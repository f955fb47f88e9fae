/*
 * Builds the activity's view binding by hand. It inflates the math OCR layout, finds the required
 * children inside two included sub-layouts, and wraps each group in an IncludeLayoutBinding. Both
 * groups then go into one ActivityMathOcrBinding. If any required view is absent, the whole
 * inflation stops in missing, so a caller gets either a fully populated binding or an exception.
 */
package app.velnolix.handlers

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.canhub.cropper.CropImageView
import com.example.aiquestion.R
import com.example.aiquestion.databinding.ActivityMathOcrBinding
import com.example.aiquestion.databinding.IncludeLayoutBinding

/**
 * Implementing the function type lets this object be passed and called anywhere a (LayoutInflater)
 * -> ActivityMathOcrBinding factory is expected.
 */
object VelnoLixBindingInflater : (LayoutInflater) -> ActivityMathOcrBinding {

    override fun invoke(inflater: LayoutInflater): ActivityMathOcrBinding {
        // With a null parent and attachToRoot false, the layout's own root comes back unattached,
        // and the caller decides where to place it.
        val root = inflater.inflate(R.layout.activity_math_ocr, null, false)

        // Scanner layout
        val view = ViewBindings.findChildViewById<View>(root, 2131362199) ?: missing(root, 2131362199)
        // From here each lookup searches under the sub-layout view, not root. That is why ID
        // 2131361918 is searched again under view11 below and can return a different view there.
        val view2 = ViewBindings.findChildViewById<ImageView>(view, 2131361918) ?: missing(view, 2131361918)
        val view3 = ViewBindings.findChildViewById<PreviewView>(view, 2131361963) ?: missing(view, 2131361963)
        // The sub-layout root must itself be a ConstraintLayout; any other type fails here with
        // ClassCastException instead of going through missing.
        val view4 = view as ConstraintLayout
        val view5 = ViewBindings.findChildViewById<ImageView>(view, 2131361967) ?: missing(view, 2131361967)
        val view6 = ViewBindings.findChildViewById<ImageView>(view, 2131362127) ?: missing(view, 2131362127)
        val view7 = ViewBindings.findChildViewById<ImageView>(view, 2131362135) ?: missing(view, 2131362135)
        // The result is not kept. The lookup only enforces that the view exists, so a layout
        // without it fails just as one missing a kept view would.
        ViewBindings.findChildViewById<ImageView>(view, 2131362214) ?: missing(view, 2131362214)
        ViewBindings.findChildViewById<LinearLayout>(view, 2131362234) ?: missing(view, 2131362234)
        val view8 = ViewBindings.findChildViewById<LinearLayout>(view, 2131362416) ?: missing(view, 2131362416)
        val view9 = ViewBindings.findChildViewById<LinearLayout>(view, 2131362449) ?: missing(view, 2131362449)
        val view10 = ViewBindings.findChildViewById<TextView>(view, 2131362450) ?: missing(view, 2131362450)
        val contentBinding = IncludeLayoutBinding(
            view4,
            view2,
            view3,
            view4,
            view5,
            view6,
            view7,
            view8,
            view9,
            view10,
        )

        // Cropper layout
        val view11 = ViewBindings.findChildViewById<View>(root, 2131362200) ?: missing(root, 2131362200)
        val view12 = ViewBindings.findChildViewById<ImageView>(view11, 2131361918) ?: missing(view11, 2131361918)
        val view13 = ViewBindings.findChildViewById<ImageView>(view11, 2131361962) ?: missing(view11, 2131361962)
        val view14 = ViewBindings.findChildViewById<CropImageView>(view11, 2131362032) ?: missing(view11, 2131362032)
        val view15 = view11 as ConstraintLayout
        val view16 = ViewBindings.findChildViewById<LinearLayout>(view11, 2131362246) ?: missing(view11, 2131362246)
        val view17 = ViewBindings.findChildViewById<LottieAnimationView>(view11, 2131362253) ?: missing(view11, 2131362253)
        ViewBindings.findChildViewById<RelativeLayout>(view11, 2131362438) ?: missing(view11, 2131362438)
        val view18 = ViewBindings.findChildViewById<ImageView>(view11, 2131362466) ?: missing(view11, 2131362466)
        val view19 = ViewBindings.findChildViewById<ImageView>(view11, 2131362477) ?: missing(view11, 2131362477)
        ViewBindings.findChildViewById<TextView>(view11, 2131362590) ?: missing(view11, 2131362590)
        val view20 = ViewBindings.findChildViewById<TextView>(view11, 2131362659) ?: missing(view11, 2131362659)
        val contentBinding2 = IncludeLayoutBinding(
            view15,
            view12,
            view13,
            view14,
            view15,
            view16,
            view17,
            view18,
            view19,
            view20,
        )
        val activityBinding = ActivityMathOcrBinding(
            root as ConstraintLayout,
            contentBinding,
            contentBinding2,
        )
        return activityBinding
    }

    /**
     * Returning Nothing lets missing sit on the right of each elvis, so every view that was found
     * is non-null. The message names the ID through the parent's resources.
     */
    private fun missing(parent: View, id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))
}
