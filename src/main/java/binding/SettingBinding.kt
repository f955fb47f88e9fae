/*
 * Holds the settings screen's root, its back button and eight cards, one per entry. All are passed
 * in already looked up, so this class inflates nothing.
 */
package binding

import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of the settings screen (layout activity_setting), built by setting.ui.SettingBindingInflater. */
class SettingBinding(
    private val rootView: ConstraintLayout,
    @JvmField val backButton: ImageView,
    @JvmField val feedbackCard: CardView,
    @JvmField val languageCard: CardView,
    @JvmField val passwordCard: CardView,
    @JvmField val privacyPolicyCard: CardView,
    @JvmField val shareCard: CardView,
    @JvmField val rateCard: CardView,
    @JvmField val termsCard: CardView,
    @JvmField val tutorialCard: CardView
) : ViewBinding {
    /**
     * The ConstraintLayout root is widened to View.
     */
    override fun getRoot(): View = rootView
}
