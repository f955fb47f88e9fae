/*
 * Wraps a Worker call as a no-argument function: mode 0 returns getForegroundInfo(), and any other
 * mode runs doWork().
 */
package work

import androidx.work.Worker

internal class WorkerAction(private val worker: Worker, private val mode: Int) : Function0<Any> {
    override fun invoke(): Any {
        when (mode) {
            0 -> return worker.getForegroundInfo()
            else -> return worker.doWork()
        }
    }
}
