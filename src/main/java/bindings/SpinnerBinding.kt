/*
 * Inflates the daily spin screen and holds its buttons, labels and rewarded-ad counter. Field
 * names differ from the layout ids: useButton and useLabel read spinButton and spinButtonText,
 * rewardedButton and rewardedLabel read rewardButton and rewardButtonText, and rewardedCounter
 * reads rewardedAdText.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.example.aiquestion.R

/** Binding of the daily spin screen (layout activity_spinner) for presentation SpinnerActivity. */
class SpinnerBinding(
    private val rootView: LinearLayout,
    @JvmField val backButton: ImageView,
    @JvmField val closeButton: ImageView,
    @JvmField val infoButton: ImageView,
    @JvmField val useButton: CardView,
    @JvmField val useLabel: TextView,
    @JvmField val rewardedButton: CardView,
    @JvmField val rewardedLabel: TextView,
    @JvmField val rewardedCounter: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SpinnerBinding {
            // With no parent, the root's XML layout params are dropped. The cast needs a
            // LinearLayout root.
            val view = inflater.inflate(R.layout.activity_spinner, null, false) as LinearLayout
            // Each lookup's type comes from its constructor parameter; a missing id throws at !!,
            // a mismatched view type fails the cast.
            return SpinnerBinding(
                view,
                view.findViewById(R.id.backButton)!!,
                view.findViewById(R.id.closeButton)!!,
                view.findViewById(R.id.infoButton)!!,
                view.findViewById(R.id.spinButton)!!,
                view.findViewById(R.id.spinButtonText)!!,
                view.findViewById(R.id.rewardButton)!!,
                view.findViewById(R.id.rewardButtonText)!!,
                view.findViewById(R.id.rewardedAdText)!!
            )
        }
    }
}
