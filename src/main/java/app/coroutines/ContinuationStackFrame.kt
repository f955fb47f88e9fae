/*
 * Presents a ContinuationRunner's frames as one continuation and debug stack frame. Its context
 * comes from the runner's last frame, a successful resume restarts the runner's loop, and a
 * failure goes to resumeRoot. callerFrame walks the frames downward from lastIndex and keeps its
 * position in index between calls.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

class ContinuationStackFrame(state: ContinuationRunner) : Continuation<Any?>, CoroutineStackFrame {
    override val context: CoroutineContext
        get() {
            val continuation = state.frames[state.lastIndex]
            // Fails with "Not started" while the top slot is still empty.
            return continuation?.context ?: throw IllegalStateException("Not started")
        }

    override fun resumeWith(result: Result<Any?>) {
        if (!result.isFailure) {
            state.loop(false)
        } else {
            val exception = result.exceptionOrNull()
            state.resumeRoot(Result.failure<Any?>(exception!!))
        }
    }

    override val callerFrame: CoroutineStackFrame?
        get() {
            var frame: Continuation<*>? = FallbackFrame
            // Int.MIN_VALUE marks a fresh walk. Each frame found moves index down by one, so
            // lastIndex 2 yields frames 2, 1 and 0, then null, and the walk resets.
            if (index == Int.MIN_VALUE) {
                index = state.lastIndex
            }
            if (index < 0) {
                index = Int.MIN_VALUE
                frame = null
            } else {
                try {
                    val candidate = state.frames[index]
                    if (candidate != null) {
                        index--
                        frame = candidate
                    }
                } catch (unused: Throwable) {
                }
            }
            return frame as? CoroutineStackFrame
        }

    override fun getStackTraceElement(): StackTraceElement? = null

    @JvmField
    val state: ContinuationRunner = state

    @JvmField
    var index: Int = Int.MIN_VALUE
}
