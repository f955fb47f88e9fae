package app.inapp2

import android.widget.Toast
import com.example.aiquestion.presentation.inapp.ui.screen1.InAppFirstActivity

/**
 * UI steps of paywall A, run on the main thread: restore results (0 no one-time purchase,
 * 1 one-time purchase restored, 2 no subscription, 5 subscription restored) and re-enabling the
 * terms (3) and privacy (4) links after they opened the browser.
 */
class InAppRunnable(private val activity: InAppFirstActivity, private val kind: Int) : Runnable {
    override fun run() {
        // These kind codes differ from paywall B's InAppRunnable. Any unlisted kind, not only 5,
        // shows the subscription-restored toast.
        when (kind) {
            0 -> Toast.makeText(activity, "No purchase found", Toast.LENGTH_SHORT).show()
            1 -> Toast.makeText(activity, "Purchase restored", Toast.LENGTH_SHORT).show()
            2 -> Toast.makeText(activity, "No subscription found", Toast.LENGTH_SHORT).show()
            // Changes a view, so it must run on the main thread. The link stays disabled until
            // this step runs.
            3 -> activity.binding.termsView.isEnabled = true
            4 -> activity.binding.privacyView.isEnabled = true
            else -> Toast.makeText(activity, "Subscription restored", Toast.LENGTH_SHORT).show()
        }
    }
}
