/*
 * Holds the PIN screen's root, its back and submit buttons, and the field where the PIN is typed,
 * for the password screen to read and wire up.
 */
package databinding

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of the PIN screen (layout activity_password), built by app.password.ui.ActivityPasswordBindingInflater. */
class ActivityPasswordBinding(
    private val rootView: ConstraintLayout,
    @JvmField val backButton: ImageView,
    @JvmField val submitButton: ImageView,
    @JvmField val passEditText: EditText
) : ViewBinding {
    override fun getRoot(): View = rootView
}
