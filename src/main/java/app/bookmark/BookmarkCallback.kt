/*
 * Handles two kinds of events for the bookmark screen. Kind 0 saves a single bookmark through the
 * view model. Any other kind treats the value as the bookmark list and switches between showing
 * the list and the empty state.
 */
package app.bookmark

import android.view.View
import com.example.aiquestion.domain.modal.Bookmark
import app.util.AdViewVisibilityUtils
import viewmodel.BookmarkViewModel

class BookmarkCallback(
    val owner: BookmarkFragment,
    val kind: Int
) : (Any?) -> Any {
    override fun invoke(obj: Any?): Any {
        when(kind) {
                0 -> {
                    val bookmark = obj as Bookmark
                    (owner.viewModel.value as BookmarkViewModel).insertBookmark(bookmark)
                    return Unit
                }
                else -> {}
            }

        // A null or empty list shows the empty layout and leaves the adapter's previous items
        // untouched.
        val list = obj as List<Bookmark>?
        if (!list.isNullOrEmpty()) {
            AdViewVisibilityUtils.hide((owner.binding!!).emptyBookmarkLayout)
            (owner.binding!!).rvBookmark.visibility = View.VISIBLE
            owner.bookmarkAdapter.items = list
            owner.bookmarkAdapter.notifyDataSetChanged()
        } else {
            AdViewVisibilityUtils.hide((owner.binding!!).rvBookmark)
            (owner.binding!!).emptyBookmarkLayout.visibility = View.VISIBLE
        }
        return Unit
    }
}
