package app.home

import logging.OcrLanguageRepository
import app.language2.LessonViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

/**
 * Supplies lazy values for ScanFragment by index: 0 gives the OcrLanguageRepository and 1 the
 * LessonViewModel from the fragment's Koin scope; any other index returns the owner fragment itself.
 */
class DependencyFactory internal constructor(
    val owner: ScanFragment, internal val index: Int
) : () -> Any? {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any? {
        when (index) {
            0 -> return owner.getKoinScope().get<OcrLanguageRepository>(OcrLanguageRepository::class, null, null)
            1 -> return owner.getKoinScope().get<LessonViewModel>(LessonViewModel::class, null, null)
            else -> return owner
        }
    }
}
