package com.example.aiquestion.databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * Binding of the maths scan screen (activity_math_ocr), built by
 * app.velnolix.handlers.VelnoLixBindingInflater: the camera panel and the cropper panel.
 */
class ActivityMathOcrBinding(
    private val rootView: ConstraintLayout,
    @JvmField val cameraLayout: IncludeLayoutBinding,
    @JvmField val cropperLayout: IncludeLayoutBinding,
) : ViewBinding {
    /**
     * Both panels use the same IncludeLayoutBinding type. Which view fills each slot depends on
     * the panel, as its table shows.
     */
    override fun getRoot(): View = rootView
}
