package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * Binding of the bookmarked scan detail screen (activity_book_mark_scan_detail), built by
 * app.bookmark.ui.BookMarkScanDetailInflater. The screen's other version names the same views
 * showAnswersButton (textView), backButton (imageView), premiumLockView (blurredCardScan),
 * questionsText (detailText) and qaText (scanResultText).
 */
class BookMarkScanDetailBinding(
    private val rootLayout: ConstraintLayout,
    @JvmField val textView: TextView,
    @JvmField val imageView: ImageView,
    @JvmField val blurredCardScan: CardView,
    @JvmField val cardViewDetailedResponseScan: CardView,
    @JvmField val detailLayout: ConstraintLayout,
    @JvmField val detailImage: ImageView,
    @JvmField val detailText: TextView,
    @JvmField val scanResultText: TextView
) : ViewBinding {
    /**
     * getRoot is rootLayout; cardViewDetailedResponseScan and detailLayout have no alias.
     */
    override fun getRoot(): View = rootLayout

    /**
     * Aliases for the other version's names: each points at the same view object as its source, so
     * either name can be used.
     */
    @JvmField val showAnswersButton: TextView = textView
    @JvmField val backButton: ImageView = imageView
    @JvmField val premiumLockView: CardView = blurredCardScan
    @JvmField val questionsText: TextView = detailText
    @JvmField val qaText: TextView = scanResultText
}
