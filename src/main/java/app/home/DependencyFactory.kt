package app.home

import utils.ServiceLocator
import logging.ExceptionLogger
import lessons.LessonViewModel

/**
 * Supplies lazy values for ScanFragment by index: 0 gives the ExceptionLogger and 1 the
 * LessonViewModel from the ServiceLocator; any other index returns the owner fragment itself.
 */
class DependencyFactory internal constructor(
    val owner: ScanFragment, internal val index: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (index) {
            0 -> return ServiceLocator.of(owner).get(null, null, ExceptionLogger::class)
            1 -> return ServiceLocator.of(owner).get(null, null, LessonViewModel::class)
            else -> return owner
        }
    }
}
