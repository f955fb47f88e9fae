/*
 * Gives screens the bookmarks table as LiveData and saves new bookmarks, with the DAO injected by
 * Koin.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.aiquestion.domain.modal.Bookmark
import dao.AppDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Saved bookmarks: the observed list of the bookmarks table and saving one. */
class BookmarkViewModel : ViewModel(), KoinComponent {
    private val dao: AppDao by inject()

    /**
     * Created on first read, so every observer gets the same LiveData instance from one DAO call.
     */
    val bookmark: LiveData<List<Bookmark>> by lazy { dao.getAllBookmarks() }

    fun insertBookmark(bookmark: Bookmark) {
        // Launched in viewModelScope on the IO dispatcher, so the insert is cancelled if the view
        // model is cleared before it runs.
        viewModelScope.launch(Dispatchers.IO) { dao.insertBookmark(bookmark) }
    }
}
