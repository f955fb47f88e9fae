/*
 * Sets up the bookmark list by creating the adapter and attaching it to the recycler first. It
 * then observes the view model's bookmark data, so each emission refreshes the list through a
 * kind-1 callback.
 */
package app.bookmark

import app.adapter.MultiTypeAdapter
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import binding.BookmarkBnBinding
import di.providers.ProviderLambda
import viewmodel.BookmarkViewModel

class BookmarkFragment : BaseFragment<BookmarkBnBinding>(BookmarkBnInflater) {

    lateinit var bookmarkAdapter: MultiTypeAdapter
    /**
     * Built on first access with no locking, so it must only be touched from one thread.
     */
    val viewModel: Lazy<Any> = lazy(LazyThreadSafetyMode.NONE, ViewModelFactory(this, ProviderLambda(2, this), 0))

    override fun onViewCreated(view: View) {

        bookmarkAdapter = MultiTypeAdapter(BookmarkCallback(this, 0))

        binding!!.apply {
            rvBookmark.let {
                it.layoutManager = LinearLayoutManager(requireContext())
                it.adapter = bookmarkAdapter
            }
        }

        (viewModel.value as BookmarkViewModel).bookmark.observe(viewLifecycleOwner, ObserverAdapter(BookmarkCallback(this, 1), 0))
    }
}
