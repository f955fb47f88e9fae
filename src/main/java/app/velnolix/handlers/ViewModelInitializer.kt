package app.velnolix.handlers

import ads.AdViewModel
import app.language2.LessonViewModel
import com.example.aiquestion.feature.velnoLix.ui.VelnoLixActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ViewModelInitializer(
    private val owner: VelnoLixActivity,
    private val variant: Int
) : () -> Any {
    /**
     * Store and extras are read on each call, so this must run once the activity can provide its
     * viewModelStore.
     */
    override fun invoke(): Any {
        // Variant 0 is the maths OCR view model, any other the interstitial view model.
        return if (variant == 0) {
            owner.getViewModel<LessonViewModel>()
        } else {
            owner.getViewModel<AdViewModel>()
        }
    }
}
