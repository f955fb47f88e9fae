package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * Binding of the writing assistant hub (layout activity_english), built by
 * app.english.EnglishBindingInflater: the generate choice is the topToolbarContainer view, the
 * enhance choice the topToolbarHoverContainer view.
 */
class EnglishBinding(
    private val rootView: ConstraintLayout,
    @JvmField val backButton: ImageView,
    @JvmField val generateButton: LinearLayout,
    @JvmField val enhanceButton: LinearLayout
) : ViewBinding {
    /**
     * Returns the ConstraintLayout given at construction; the two choice buttons are
     * LinearLayouts, not Buttons.
     */
    override fun getRoot(): View = rootView
}
