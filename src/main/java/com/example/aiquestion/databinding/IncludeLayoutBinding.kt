package com.example.aiquestion.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * Binding of one panel of the maths scan screen; VelnoLixBindingInflater fills the same ten slots
 * from the camera panel (include_math_scanner) and from the cropper panel (include_math_cropper):
 *
 * slot           camera panel                 cropper panel
 * panel          root                         root
 * closeButton    back                         back
 * imageHolder    camera preview (PreviewView) camera icon
 * cropImageView  root                         crop view (CropImageView)
 * captureButton  capture                      root
 * iconButton     flash                        crop actions row
 * actionButton   gallery                      scan animation (LottieAnimationView)
 * upgradeButton  "pro" banner                 rotate
 * upgradeLayout  remaining-scans banner       apply (crop and scan)
 * textField      remaining-scans count        selected maths type
 */
class IncludeLayoutBinding(
    private val rootView: ConstraintLayout,
    @JvmField val closeButton: ImageView,
    @JvmField val imageHolder: View,
    @JvmField val cropImageView: View,
    @JvmField val captureButton: View,
    @JvmField val iconButton: View,
    @JvmField val actionButton: View,
    @JvmField val upgradeButton: View,
    @JvmField val upgradeLayout: View,
    @JvmField val textField: TextView,
) : ViewBinding {
    /**
     * panel is the same view as getRoot(). In the camera panel cropImageView is that root view
     * too, and in the cropper panel captureButton is.
     */
    @JvmField val panel: ConstraintLayout = rootView

    /**
     * Slots are typed as View because each panel fills them differently. Cast to PreviewView,
     * CropImageView or LottieAnimationView only for the panel that holds that view.
     */
    override fun getRoot(): View = rootView
}
