/*
 * Builds the exception for a fragment placed into an unsuitable container, picking its message
 * from type and keeping the nullable container for callers.
 */
package app.fragment.error

import android.view.ViewGroup
import androidx.fragment.app.Fragment

public class FragmentContainerException(
    fragment: Fragment,
    public val container: ViewGroup?,
    type: Int,
) : FragmentException(fragment, buildMessage(fragment, container, type)) {
    private companion object {
        // 1: the container is not a FragmentContainerView; any other value: a <fragment> tag was used
        private fun buildMessage(
            fragment: Fragment,
            container: ViewGroup?,
            type: Int,
        ): String {
            // Only type 1 gives the not-a-FragmentContainerView message; for example, 0 or 2 both
            // give the <fragment> tag message.
            if (type != 1) {
                return "Attempting to use <fragment> tag to add fragment $fragment to " + "container $container"
            }
            return "Attempting to add fragment $fragment to container $container which is not a FragmentContainerView"
        }
    }
}
