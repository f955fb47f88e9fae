package app.billing

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.example.aiquestion.R

/**
 * The "Loading Ad..." dialog shown while an interstitial loads. Screens add it under the tag
 * "LoadingAdDialog" and find it by that tag to dismiss it. It cannot be cancelled by the user.
 */
class LoadingAdDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With this flag off, neither Back nor a tap outside closes the dialog; only a screen
        // dismissing it by tag does.
        isCancelable = false
        return super.onCreateDialog(savedInstanceState).apply {
            // A transparent window background means only the layout's own drawing shows, not the
            // default dialog frame.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_loading_ad, container, false)
}
