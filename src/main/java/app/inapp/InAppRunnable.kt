package app.inapp

import android.widget.Toast
import com.example.aiquestion.presentation.inapp.ui.screen2.InAppActivity

/**
 * UI steps of paywall B, run on the main thread: restore results (0 one-time purchase restored,
 * 1 no subscription, 3 subscription restored, 5 no one-time purchase) and re-enabling the privacy
 * (2) and terms (4) links after they opened the browser.
 */
class InAppRunnable(private val activity: InAppActivity, private val kind: Int) : Runnable {
    override fun run() {
        // These kind codes differ from paywall A's InAppRunnable. Any unlisted kind shows the
        // no-purchase toast.
        when (kind) {
            0 -> Toast.makeText(activity, "Purchase restored", Toast.LENGTH_SHORT).show()
            1 -> Toast.makeText(activity, "No subscription found", Toast.LENGTH_SHORT).show()
            // Changes a view, so it must run on the main thread. The link stays disabled until
            // this step runs.
            2 -> activity.binding.privacyText.isEnabled = true
            3 -> Toast.makeText(activity, "Subscription restored", Toast.LENGTH_SHORT).show()
            4 -> activity.binding.termsText.isEnabled = true
            else -> Toast.makeText(activity, "No purchase found", Toast.LENGTH_SHORT).show()
        }
    }
}
