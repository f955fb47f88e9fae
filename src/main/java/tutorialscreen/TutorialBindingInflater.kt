/*
 * Implements the function type, so the object itself can be passed wherever a
 * LayoutInflater-to-TutorialBinding function is expected.
 */
package tutorialscreen

import android.view.LayoutInflater
import databinding.TutorialBinding

/** Inflates the tutorial screen's binding. */
object TutorialBindingInflater : (LayoutInflater) -> TutorialBinding {
    override fun invoke(inflater: LayoutInflater): TutorialBinding = TutorialBinding.inflate(inflater)
}
