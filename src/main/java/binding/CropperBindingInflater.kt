/*
 * Inflates the cropper layout and looks up each required child view by id in a fixed order. It
 * then builds an ActivityCropperBinding from the root, the crop view and one image view. If any
 * lookup returns null, the nested checks stop there and an exception names the missing resource.
 */
package binding

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.canhub.cropper.CropImageView
import com.example.aiquestion.R
import com.example.aiquestion.databinding.ActivityCropperBinding

object CropperBindingInflater : (LayoutInflater) -> ActivityCropperBinding {

    override fun invoke(layoutInflater: LayoutInflater): ActivityCropperBinding {
        // Inflated with no parent and attachToRoot set to false, so the root view is returned
        // detached.
        val inflate = layoutInflater.inflate(R.layout.activity_cropper, null, false)
        // Id of the view currently looked up, reported when it is missing
        var missingId = 2131361962
        if (ViewBindings.findChildViewById<ImageView>(inflate, 2131361962) != null) {
            missingId = R.id.cropImageView
            val mainImage = ViewBindings.findChildViewById<CropImageView>(inflate, R.id.cropImageView)
            if (mainImage != null) {
                // The cast throws ClassCastException if the layout's root view is not a
                // ConstraintLayout.
                val rootLayout = inflate as ConstraintLayout
                missingId = R.id.topView
                if (ViewBindings.findChildViewById<RelativeLayout>(inflate, R.id.topView) != null) {
                    missingId = 2131362466
                    if (ViewBindings.findChildViewById<ImageView>(inflate, 2131362466) != null) {
                        missingId = 2131362477
                        val applyBtn = ViewBindings.findChildViewById<ImageView>(inflate, 2131362477)
                        if (applyBtn != null) {
                            // The first image view checked only confirms that the view is present
                            // and is not stored in the binding.
                            return ActivityCropperBinding(rootLayout, mainImage, applyBtn)
                        }
                    }
                }
            }
        }
        // missingId holds the id set just before the failing check. For example, if topView is
        // absent, the message carries the resource name of R.id.topView.
        throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(missingId)}")
    }
}
