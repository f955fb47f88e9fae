/*
 * Inflates the home screen layout and turns it into a FragmentHomeBNBinding, acting as a
 * one-argument function that receives a LayoutInflater. invoke inflates the layout unattached,
 * then fetches each required child by id in a fixed order. It throws NullPointerException at the
 * first one missing, so a binding is only returned when every lookup succeeds. Children of the
 * camera section are fetched from that section's view and packed into a ViewLayoutBinding, which
 * the outer binding then holds as a single field. The companion instance is the shared entry
 * point, and the binder keeps no state of its own between calls.
 */
package app.home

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
import databinding.FragmentHomeBNBinding
import databinding.ViewLayoutBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference used as the inflate factory for FragmentHomeBNBinding. INFLATE_BINDING is the
 * shared instance, with arity 1 and a LayoutInflater argument.
 */
class FragmentHomeBinder(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), (Any) -> Any {
    companion object {
        /**
         * Owner, name and signature describe FragmentHomeBNBinding.inflate(LayoutInflater) to the
         * function-reference base class; invoke never reads them and builds the binding itself.
         */
        @JvmField
        val INFLATE_BINDING = FragmentHomeBinder(1, FragmentHomeBNBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/example/aiquestion/databinding/FragmentHomeBNBinding;", 0)
    }

    /**
     * An argument that is not a LayoutInflater fails the cast below with ClassCastException before
     * anything is inflated.
     */
    override fun invoke(value: Any): Any {
        val layoutInflater = value as LayoutInflater
        // With a null parent and attachToRoot false, the returned view is the layout's own root
        // and is not yet in any hierarchy, so the caller must add it; layout_* attributes on that
        // root are not applied here.
        val inflater = layoutInflater.inflate(R.layout.fragment_home_b_n, null, false)

        // Top-level views are searched from the inflated root. A missing view throws with its full
        // resource name, for example "<package>:id/btnIsPrem", so the message shows which id the
        // layout lacks.
        val btnIsPrem = ViewBindings.findChildViewById<ImageView>(inflater, R.id.btnIsPrem)
        if (btnIsPrem == null) {
            throw NullPointerException("Missing required view with ID: ${inflater.resources.getResourceName(R.id.btnIsPrem)}")
        }

        val btnSetting = ViewBindings.findChildViewById<ImageView>(inflater, R.id.btnSetting)
        if (btnSetting == null) {
            throw NullPointerException("Missing required view with ID: ${inflater.resources.getResourceName(R.id.btnSetting)}")
        }

        val cropView = ViewBindings.findChildViewById<CropImageView>(inflater, R.id.cropView)
        if (cropView == null) {
            throw NullPointerException("Missing required view with ID: ${inflater.resources.getResourceName(R.id.cropView)}")
        }

        val cropRl = ViewBindings.findChildViewById<ConstraintLayout>(inflater, R.id.cropRl)
        if (cropRl == null) {
            throw NullPointerException("Missing required view with ID: ${inflater.resources.getResourceName(R.id.cropRl)}")
        }

        // Fetched as a plain View because it serves only as the parent for the next lookups and as
        // the root of the nested binding, where it is cast.
        val customCameraLayout = ViewBindings.findChildViewById<View>(inflater, R.id.customCameraLayout)
        if (customCameraLayout == null) {
            throw NullPointerException("Missing required view with ID: ${inflater.resources.getResourceName(R.id.customCameraLayout)}")
        }

        // From here to tvHint the search starts at customCameraLayout, so these ids must sit
        // inside that subtree; the same id placed elsewhere in the screen would not be found.
        val previewView = ViewBindings.findChildViewById<PreviewView>(customCameraLayout, R.id.previewView)
        if (previewView == null) {
            throw NullPointerException("Missing required view with ID: ${customCameraLayout.resources.getResourceName(R.id.previewView)}")
        }

        val cameraCancelBtn = ViewBindings.findChildViewById<ImageView>(customCameraLayout, R.id.cameraCancelBtn)
        if (cameraCancelBtn == null) {
            throw NullPointerException("Missing required view with ID: ${customCameraLayout.resources.getResourceName(R.id.cameraCancelBtn)}")
        }

        val camerCloseBtn = ViewBindings.findChildViewById<ImageView>(customCameraLayout, R.id.camerCloseBtn)
        if (camerCloseBtn == null) {
            throw NullPointerException("Missing required view with ID: ${customCameraLayout.resources.getResourceName(R.id.camerCloseBtn)}")
        }

        val rotateBtn = ViewBindings.findChildViewById<ImageView>(customCameraLayout, R.id.rotateBtn)
        if (rotateBtn == null) {
            throw NullPointerException("Missing required view with ID: ${customCameraLayout.resources.getResourceName(R.id.rotateBtn)}")
        }

        val flashBtn = ViewBindings.findChildViewById<ImageView>(customCameraLayout, R.id.flashBtn)
        if (flashBtn == null) {
            throw NullPointerException("Missing required view with ID: ${customCameraLayout.resources.getResourceName(R.id.flashBtn)}")
        }

        val hlp1Lay = ViewBindings.findChildViewById<ImageView>(customCameraLayout, R.id.hlp1Lay)
        if (hlp1Lay == null) {
            throw NullPointerException("Missing required view with ID: ${customCameraLayout.resources.getResourceName(R.id.hlp1Lay)}")
        }

        val hlp2Lay = ViewBindings.findChildViewById<ImageView>(customCameraLayout, R.id.hlp2Lay)
        if (hlp2Lay == null) {
            throw NullPointerException("Missing required view with ID: ${customCameraLayout.resources.getResourceName(R.id.hlp2Lay)}")
        }

        // Only checked for presence, not kept in the binding
        val hlp3lay = ViewBindings.findChildViewById<ImageView>(customCameraLayout, R.id.hlp3lay)
        if (hlp3lay == null) {
            throw NullPointerException("Missing required view with ID: ${customCameraLayout.resources.getResourceName(R.id.hlp3lay)}")
        }

        val soundWaveCap = ViewBindings.findChildViewById<ImageView>(customCameraLayout, R.id.soundWaveCap)
        if (soundWaveCap == null) {
            throw NullPointerException("Missing required view with ID: ${customCameraLayout.resources.getResourceName(R.id.soundWaveCap)}")
        }

        // Only checked for presence, not kept in the binding
        val captureBtnLay = ViewBindings.findChildViewById<LinearLayout>(customCameraLayout, R.id.captureBtnLay)
        if (captureBtnLay == null) {
            throw NullPointerException("Missing required view with ID: ${customCameraLayout.resources.getResourceName(R.id.captureBtnLay)}")
        }

        // This id is a literal rather than an R.id field; the lookup and the error message use the
        // same value, so a missing view still reports its resource name.
        val labelText = ViewBindings.findChildViewById<TextView>(customCameraLayout, 2131362326)
        if (labelText == null) {
            throw NullPointerException("Missing required view with ID: ${customCameraLayout.resources.getResourceName(2131362326)}")
        }

        val iconImage = ViewBindings.findChildViewById<ImageView>(customCameraLayout, 2131362407)
        if (iconImage == null) {
            throw NullPointerException("Missing required view with ID: ${customCameraLayout.resources.getResourceName(2131362407)}")
        }

        val rowLayout = ViewBindings.findChildViewById<LinearLayout>(customCameraLayout, 2131362416)
        if (rowLayout == null) {
            throw NullPointerException("Missing required view with ID: ${customCameraLayout.resources.getResourceName(2131362416)}")
        }

        val captureBtn = ViewBindings.findChildViewById<LinearLayout>(customCameraLayout, R.id.captureBtn)
        if (captureBtn == null) {
            throw NullPointerException("Missing required view with ID: ${customCameraLayout.resources.getResourceName(R.id.captureBtn)}")
        }

        val tvCaption = ViewBindings.findChildViewById<TextView>(customCameraLayout, R.id.tvCaption)
        if (tvCaption == null) {
            throw NullPointerException("Missing required view with ID: ${customCameraLayout.resources.getResourceName(R.id.tvCaption)}")
        }

        // Stored as galleryBtn although its id is galleryImg; the nested binding only sees its
        // position in the constructor call.
        val galleryBtn = ViewBindings.findChildViewById<ImageView>(customCameraLayout, R.id.galleryImg)
        if (galleryBtn == null) {
            throw NullPointerException("Missing required view with ID: ${customCameraLayout.resources.getResourceName(R.id.galleryImg)}")
        }

        val secondLabelText = ViewBindings.findChildViewById<TextView>(customCameraLayout, 2131362614)
        if (secondLabelText == null) {
            throw NullPointerException("Missing required view with ID: ${customCameraLayout.resources.getResourceName(2131362614)}")
        }

        val tvHint = ViewBindings.findChildViewById<TextView>(customCameraLayout, R.id.tvHint)
        if (tvHint == null) {
            throw NullPointerException("Missing required view with ID: ${customCameraLayout.resources.getResourceName(R.id.tvHint)}")
        }

        // Arguments are positional and must follow ViewLayoutBinding's constructor order.
        // customCameraLayout is passed twice, as the binding's root and as a view field, and the
        // cast throws ClassCastException if that view is not a ConstraintLayout.
        val cameraViews = ViewLayoutBinding(
            customCameraLayout as ConstraintLayout,
            previewView,
            customCameraLayout as ConstraintLayout,
            cameraCancelBtn,
            camerCloseBtn,
            rotateBtn,
            flashBtn,
            hlp1Lay,
            hlp2Lay,
            soundWaveCap,
            labelText,
            iconImage,
            rowLayout,
            captureBtn,
            tvCaption,
            galleryBtn,
            secondLabelText,
            tvHint
        )

        // Lookups return to the outer root. They run only after the whole camera section has been
        // found, so a missing camera child is reported before any of these.
        val homeLay = ViewBindings.findChildViewById<LinearLayout>(inflater, R.id.homeLay)
        if (homeLay == null) {
            throw NullPointerException("Missing required view with ID: ${inflater.resources.getResourceName(R.id.homeLay)}")
        }

        val lottie = ViewBindings.findChildViewById<LottieAnimationView>(inflater, R.id.lottie)
        if (lottie == null) {
            throw NullPointerException("Missing required view with ID: ${inflater.resources.getResourceName(R.id.lottie)}")
        }

        // Only checked for presence, not kept in the binding
        val parentLay = ViewBindings.findChildViewById<RelativeLayout>(inflater, R.id.parentLay)
        if (parentLay == null) {
            throw NullPointerException("Missing required view with ID: ${inflater.resources.getResourceName(R.id.parentLay)}")
        }

        val ivCrop = ViewBindings.findChildViewById<ImageView>(inflater, R.id.iv_crop)
        if (ivCrop == null) {
            throw NullPointerException("Missing required view with ID: ${inflater.resources.getResourceName(R.id.iv_crop)}")
        }

        val goBack = ViewBindings.findChildViewById<ImageView>(inflater, R.id.goBack)
        if (goBack == null) {
            throw NullPointerException("Missing required view with ID: ${inflater.resources.getResourceName(R.id.goBack)}")
        }

        // Only checked for presence, not kept in the binding
        val titleText = ViewBindings.findChildViewById<TextView>(inflater, 2131362590)
        if (titleText == null) {
            throw NullPointerException("Missing required view with ID: ${inflater.resources.getResourceName(2131362590)}")
        }

        // Typed as TextView because the language name is written into the binding's layLangSpinner
        // with setText, both by HomeSelectionHandler and by refreshHomeUi.
        val layLangSpinner = ViewBindings.findChildViewById<TextView>(inflater, R.id.layLangSpinner)
        if (layLangSpinner == null) {
            throw NullPointerException("Missing required view with ID: ${inflater.resources.getResourceName(R.id.layLangSpinner)}")
        }

        // The root is cast to ConstraintLayout. Views checked only for presence are not passed
        // here, and the order must match the FragmentHomeBNBinding constructor.
        return FragmentHomeBNBinding(
            inflater as ConstraintLayout,
            btnIsPrem,
            btnSetting,
            cropView,
            cropRl,
            cameraViews,
            homeLay,
            lottie,
            ivCrop,
            goBack,
            layLangSpinner
        )
    }
}
