/*
 * Wraps a callback as a LiveData observer and forwards each change to it. Kind 0 expects a
 * BookmarkCallback and any other kind an InAppCallback, so a mismatched delegate throws
 * ClassCastException on first use.
 */
package app.bookmark

import androidx.lifecycle.Observer
import app.inapp2.InAppCallback
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter(
    val delegate: (Any?) -> Any?,
    val kind: Int
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return when(kind) {
            0 -> delegate as BookmarkCallback
            else -> delegate as InAppCallback
        }
    }

    /**
     * Equality is defined by the wrapped callback, so two adapters around the same callback
     * compare equal, consistent with hashCode, which also comes from the delegate.
     */
    override fun equals(other: Any?): Boolean {
        return when(kind) {
            0 -> other is Observer<*> && other is FunctionAdapter && (delegate as BookmarkCallback) == other.getFunctionDelegate()
            else -> other is Observer<*> && other is FunctionAdapter && (delegate as InAppCallback) == other.getFunctionDelegate()
        }
    }

    override fun hashCode(): Int {
        return when(kind) {
            0 -> delegate.hashCode()
            else -> delegate.hashCode()
        }
    }

    override fun onChanged(value: Any?) {
        when(kind) {
            0 -> (delegate as BookmarkCallback).invoke(value)
            else -> (delegate as InAppCallback).invoke(value)
        }
    }
}
