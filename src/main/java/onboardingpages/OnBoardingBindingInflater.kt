/*
 * A singleton function object that inflates OnBoardingBinding, usable wherever a
 * LayoutInflater-to-binding factory is expected.
 */
package onboardingpages

import android.view.LayoutInflater
import databinding.OnBoardingBinding

/** Inflates the intro pager's binding. */
object OnBoardingBindingInflater : (LayoutInflater) -> OnBoardingBinding {
    override fun invoke(inflater: LayoutInflater): OnBoardingBinding = OnBoardingBinding.inflate(inflater)
}
