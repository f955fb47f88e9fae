/*
 * Binds the home tab layout in one pass. inflate creates fragment_home_b_n with no parent and
 * resolves every camera-screen view into the nested CameraLayout holder. It then builds the outer
 * binding around that holder with the search, crop and scanning views. Both groups are looked up
 * from the same root, so each id must be unique across the whole layout. The aliases on the outer
 * class and on CameraLayout point at the same objects as their constructor fields.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.canhub.cropper.CropImageView
import com.example.aiquestion.R

/**
 * Binding of the home (scan) tab, layout fragment_home_b_n: the camera screen (cameraLayout) and
 * the crop screen (with the maths-language bar homeLay). The home handlers of the other versions name some views differently; those
 * names are the same views: cropLayout is croppedScreenLayout, lottie is scanningAnimation,
 * cameraLayout.cameraPreviewLayout is cameraLayout.cameraScreenLayout and
 * cameraLayout.settingsButton is cameraLayout.menuButton.
 */
class FragmentHomeBNBinding(
    private val rootView: ConstraintLayout,
    @JvmField val cameraLayout: CameraLayout,
    @JvmField val searchLayout: LinearLayout,
    @JvmField val calculatorButton: ImageView,
    @JvmField val permissionButton: TextView,
    @JvmField val croppedScreenLayout: ConstraintLayout,
    @JvmField val cropImageView: CropImageView,
    @JvmField val cropButton: TextView,
    @JvmField val backToCameraButton: ImageView,
    @JvmField val scanningAnimation: LottieAnimationView,
    @JvmField val homeLay: LinearLayout,
    @JvmField val layLangSpinner: TextView
) : ViewBinding {
    /**
     * Returns the ConstraintLayout cast in inflate.
     */
    override fun getRoot(): View = rootView

    /**
     * Assigned once from the constructor field, so the alias and croppedScreenLayout are the same
     * view for the binding's life.
     */
    @JvmField val cropLayout: ConstraintLayout = croppedScreenLayout
    /**
     * The same LottieAnimationView object as scanningAnimation; starting or stopping it through
     * either name acts on one view.
     */
    @JvmField val lottie: LottieAnimationView = scanningAnimation

    /** The camera screen of the home tab. */
    class CameraLayout(
        @JvmField val cameraScreenLayout: ConstraintLayout,
        @JvmField val lffCamerapreview: PreviewView,
        @JvmField val menuButton: ImageView,
        @JvmField val attemptCounterLayout: LinearLayout,
        @JvmField val tvAttemptCount: TextView,
        @JvmField val proLinearLayout: LinearLayout,
        @JvmField val adButton: ImageView,
        @JvmField val webSearchButton: ImageView,
        @JvmField val questionModeLayout: LinearLayout,
        @JvmField val singleQuestionText: TextView,
        @JvmField val singleQuestionInfo: View,
        @JvmField val multipleQuestionText: TextView,
        @JvmField val multipleQuestionInfo: View,
        @JvmField val mathsText: TextView,
        @JvmField val mathsInfo: View,
        @JvmField val galleryButton: ImageView,
        @JvmField val importImageButton: ImageView,
        @JvmField val captureButton: ImageView,
        @JvmField val flashButton: ImageView,
        @JvmField val flipCameraButton: ImageView,
        @JvmField val storageButton: ImageView
    ) {
        /**
         * Aliases assigned at construction, so each holds the same view as cameraScreenLayout or
         * menuButton.
         */
        @JvmField val cameraPreviewLayout: ConstraintLayout = cameraScreenLayout
        @JvmField val settingsButton: ImageView = menuButton
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentHomeBNBinding {
            // The cast runs straight after inflating, so a root that is not a ConstraintLayout
            // throws ClassCastException before any lookup.
            val root = inflater.inflate(R.layout.fragment_home_b_n, null, false) as ConstraintLayout
            // The message is built with getResourceName(id), so a missing view is reported by its
            // resource name instead of its number.
            fun <T : View> req(id: Int): T = root.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // CameraLayout is a plain holder, not a separate binding. Its cameraScreenLayout comes
            // from the id cameraLayout, and its other views are searched from the outer root, not
            // from inside that view.
            val camera = CameraLayout(
                req(R.id.cameraLayout), req(R.id.lffCamerapreview), req(R.id.menuButton),
                req(R.id.attemptCounterLayout), req(R.id.tvAttemptCount), req(R.id.proLinearLayout),
                req(R.id.adButton), req(R.id.webSearchButton), req(R.id.questionModeLayout),
                req(R.id.singleQuestionText), req(R.id.singleQuestionInfo), req(R.id.multipleQuestionText),
                req(R.id.multipleQuestionInfo), req(R.id.mathsText), req(R.id.mathsInfo),
                req(R.id.galleryButton), req(R.id.importImageButton), req(R.id.captureButton),
                req(R.id.flashButton), req(R.id.flipCameraButton), req(R.id.storageButton)
            )
            // The camera holder is built first because the outer constructor takes it as its
            // second argument. The other arguments follow the constructor order.
            return FragmentHomeBNBinding(
                root, camera, req(R.id.searchLayout), req(R.id.calculatorButton), req(R.id.permissionButton),
                req(R.id.croppedScreenLayout), req(R.id.cropImageView), req(R.id.cropButton),
                req(R.id.backToCameraButton), req(R.id.scanningAnimation), req(R.id.homeLay), req(R.id.layLangSpinner)
            )
        }
    }
}
