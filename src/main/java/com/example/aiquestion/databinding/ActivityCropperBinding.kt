/*
 * Holds the cropper screen's root and two views, the crop view and the apply button, as typed
 * fields.
 */
package com.example.aiquestion.databinding

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.canhub.cropper.CropImageView

/** Binding of the cropper screen (activity_cropper), built by binding.CropperBindingInflater. */
class ActivityCropperBinding(
    private val rootView: ConstraintLayout,
    @JvmField val cropImageView: CropImageView,
    @JvmField val applyBtn: ImageView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
