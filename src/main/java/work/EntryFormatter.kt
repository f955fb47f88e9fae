package work

import java.util.Arrays

/**
 * Formats a map entry as `key : value`, printing array values element by element.
 */
object EntryFormatter : Function1<Map.Entry<String, Any?>, CharSequence> {
    override fun invoke(it: Map.Entry<String, Any?>): CharSequence {
        val value = it.value
        // Example: key "a" with value arrayOf(1, 2) gives "a : [1, 2]".
        return it.key + " : " + if (value is Array<*>) Arrays.toString(value) else value
    }

}
