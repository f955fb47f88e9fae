/*
 * Common base for fragment errors, carrying the offending fragment and message.
 */
package app.fragment.error

import androidx.fragment.app.Fragment

public abstract class FragmentException(
    public val fragment: Fragment,
    message: String?,
) : RuntimeException(message)
