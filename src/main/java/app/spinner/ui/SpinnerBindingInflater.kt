/*
 * Inflates the spinner screen's ActivitySpinnerBinding from the LayoutInflater it is given.
 */
package app.spinner.ui

import com.example.aiquestion.databinding.ActivitySpinnerBinding

object SpinnerBindingInflater : (android.view.LayoutInflater) -> ActivitySpinnerBinding {
    override fun invoke(inflater: android.view.LayoutInflater) = ActivitySpinnerBinding.inflate(inflater)
}
