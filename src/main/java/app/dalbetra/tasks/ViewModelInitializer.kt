/*
 * Picks a Koin-provided view model for the activity by index: 0 gives MathsViewModel, 1 gives
 * DalbeTraViewModel, and any other value, including negatives, gives OnboardingViewModel.
 */
package app.dalbetra.tasks

import androidx.lifecycle.ViewModel
import app.maths.MathsViewModel
import app.onboarding.OnboardingViewModel
import app.dalbetra.DalbeTraViewModel
import com.example.aiquestion.feature.scannedQuestion.ScannedQuestionActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

internal fun ScannedQuestionActivity.initViewModel(index: Int): ViewModel {
    val owner = this
    return when(index){
        0 -> owner.getViewModel<MathsViewModel>()
        1 -> owner.getViewModel<DalbeTraViewModel>()
        else -> owner.getViewModel<OnboardingViewModel>()
    }
}
