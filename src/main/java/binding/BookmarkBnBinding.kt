/*
 * Holds the bookmarks tab's root, its empty-state layout and its bookmark list, all passed in
 * ready-made.
 */
package binding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Binding of the bookmarks tab (fragment_bookmark_b_n), built by app.bookmark.BookmarkBnInflater. */
class BookmarkBnBinding(
    private val rootView: ConstraintLayout,
    @JvmField val emptyBookmarkLayout: ConstraintLayout,
    @JvmField val rvBookmark: RecyclerView
) : ViewBinding {
    /**
     * The ConstraintLayout root is returned typed as View.
     */
    override fun getRoot(): View = rootView
}
