/*
 * Runs a RemoteCheckCoroutine each time the lifecycle reaches STARTED, and cancels it whenever the
 * lifecycle drops below STARTED.
 */
package app.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.ads.flow.RemoteCheckCoroutine

suspend fun HomeFragment.collectOnLifecycle(flow: S8.h_2, fragment: HomeFragment) {
    val lifecycle = this.lifecycle
    val state = Lifecycle.State.STARTED
    lifecycle.repeatOnLifecycle(state, RemoteCheckCoroutine(flow, null, fragment, 20))
}
