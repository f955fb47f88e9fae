package app.lifecycle

import androidx.lifecycle.Observer

class ObserverAdapter(
    val function: (Any?) -> Any?,
    val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    val functionDelegate: Function<*> get() = function

    /**
     * Equality compares only the wrapped function, against any Observer that is also a
     * ObserverAdapter, so an observer passed again for the same function matches this one; every
     * kind takes the same branch.
     */
    override fun equals(other: Any?): Boolean = when (kind) {
        0 -> other is ObserverAdapter && function == other.functionDelegate
        1 -> other is ObserverAdapter && function == other.functionDelegate
        2 -> other is ObserverAdapter && function == other.functionDelegate
        3 -> other is ObserverAdapter && function == other.functionDelegate
        4 -> other is ObserverAdapter && function == other.functionDelegate
        else -> other is ObserverAdapter && function == other.functionDelegate
    }

    /**
     * Hashes the wrapped function alone, matching equals, so equal adapters hash alike.
     */
    override fun hashCode(): Int = when (kind) {
        0 -> function.hashCode()
        1 -> function.hashCode()
        2 -> function.hashCode()
        3 -> function.hashCode()
        4 -> function.hashCode()
        else -> function.hashCode()
    }
}
