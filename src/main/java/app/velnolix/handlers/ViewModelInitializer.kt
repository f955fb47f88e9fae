package app.velnolix.handlers

import I9.a_2
import N5.h5_2
import com.example.aiquestion.feature.velnoLix.ui.VelnoLixActivity
import lesson.LessonViewModel
import shared.SharedViewModel

class ViewModelInitializer(
    private val owner: VelnoLixActivity,
    private val variant: Int
) : () -> Any {
    /**
     * Store and extras are read on each call, so this must run once the activity can provide its
     * viewModelStore.
     */
    override fun invoke(): Any {
        val viewModelStore = owner.viewModelStore
        val defaultViewModelCreationExtras = owner.defaultViewModelCreationExtras
        val scope = h5_2.a(owner)

        // Variant 0 resolves the lesson view model, any other the shared one.
        return if (variant == 0) {
            a_2.a(
                LessonViewModel::class,
                viewModelStore,
                defaultViewModelCreationExtras,
                null,
                scope,
                null
            )
        } else {
            a_2.a(
                SharedViewModel::class,
                viewModelStore,
                defaultViewModelCreationExtras,
                null,
                scope,
                null
            )
        }
    }
}
