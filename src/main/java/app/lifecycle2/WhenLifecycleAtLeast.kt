package app.lifecycle2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.withResumed
import androidx.lifecycle.withStarted

// kind 0 waits for RESUMED, any other kind for STARTED; the block then runs on the main dispatcher
suspend fun LifecycleOwner.whenLifecycleAtLeast(kind: Int, block: () -> Unit): Unit {
    // Suspends until the state is reached; throws if the lifecycle is destroyed first.
    if (kind == 0) {
        withResumed { block() }
    } else {
        withStarted { block() }
    }
}
