package work

import androidx.work.CoroutineWorker

import kotlinx.coroutines.CoroutineScope

/**
 * Runs one of two suspend bodies for a [CoroutineWorker]:
 * mode 0 always fails with "Not implemented", any other mode runs [CoroutineWorker.doWork].
 */
internal class CoroutineWorkerAction(val worker: CoroutineWorker, val mode: Int) {
    /**
     * The mode is fixed per instance, so every call takes the same branch.
     */
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        return when(mode) {
            0 -> throw IllegalStateException("Not implemented")
            else -> worker.doWork()
        }
    }
}
