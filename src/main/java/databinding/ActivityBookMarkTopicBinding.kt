/*
 * Holds the bookmarked topic screen's root, back button, and question and answer texts; the root
 * comes last in the constructor.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * Binding of the bookmarked topic screen (activity_book_mark_topic), built by
 * app.bookmark.ui.ActivityBookMarkTopicBindingInflater.
 */
class ActivityBookMarkTopicBinding(
    @JvmField val backButton: ImageView,
    @JvmField val answerText: TextView,
    @JvmField val questionText: TextView,
    private val rootView: ConstraintLayout
) : ViewBinding {
    override fun getRoot(): View = rootView
}
