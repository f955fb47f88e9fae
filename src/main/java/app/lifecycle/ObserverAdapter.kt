package app.lifecycle

import androidx.lifecycle.Observer
import functions.LambdaFunction
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter(
    val function: LambdaFunction,
    val kind: Int
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override val functionDelegate: Function<*> get() = function

    /**
     * Equality compares only the wrapped function, against any Observer that is also a
     * FunctionAdapter, so an observer passed again for the same function matches this one; every
     * kind takes the same branch.
     */
    override fun equals(other: Any?): Boolean = when (kind) {
        0 -> other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
        1 -> other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
        2 -> other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
        3 -> other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
        4 -> other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
        else -> other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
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
