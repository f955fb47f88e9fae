package util

import androidx.fragment.app.Fragment

/** Runs a fragment's UI step only while the fragment is attached to its activity. */
object ActivityUtils {
    @JvmStatic
    fun runWithFragment(fragment: Fragment, block: () -> Any?) {
        // When either check fails, the block is dropped, not queued.
        if (fragment.isAdded && fragment.activity != null) {
            block()
        }
    }
}
