package work

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * A [ThreadFactory] whose threads are named with a prefix and a running number.
 */
internal class WorkerThreadFactory(private val useTaskPrefix: Boolean) : ThreadFactory {
    /**
     * Counted per factory, and atomic so concurrent newThread calls get distinct numbers.
     */
    private val threadCount: AtomicInteger = AtomicInteger(0)
    override fun newThread(runnable: Runnable): Thread {
        val threadPrefix = if (useTaskPrefix) "WM.task-" else "androidx.work-"
        // The count starts at 1, so the first thread is "androidx.work-1" or "WM.task-1".
        return Thread(runnable, threadPrefix + this.threadCount.incrementAndGet())
    }
}
