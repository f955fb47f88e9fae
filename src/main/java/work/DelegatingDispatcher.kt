/*
 * Forwards both dispatching and the dispatch-needed check to Dispatchers.Default. Coroutines
 * therefore run on its shared pool, while this object remains a separate dispatcher instance.
 */
package work

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

import kotlin.coroutines.CoroutineContext

/**
 * Dispatcher that hands every block to [Dispatchers.Default].
 */
object DelegatingDispatcher : CoroutineDispatcher() {

    private val delegate: CoroutineDispatcher

    init {
        delegate = Dispatchers.Default
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        delegate.dispatch(context, block)
    }

    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        return delegate.isDispatchNeeded(context)
    }

}
