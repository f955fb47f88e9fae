/*
 * BaseFragment receives this as a function object, and the one-argument inflate gives the root
 * view no parent at inflation time.
 */
package helpus

import android.view.LayoutInflater
import com.example.aiquestion.databinding.FragmentIntermediateNativeFullAdBinding

/** Inflates the view binding of HelpUsImproveFragment. */
object IntermediateAdBindingInflater : (LayoutInflater) -> FragmentIntermediateNativeFullAdBinding {
    override fun invoke(inflater: LayoutInflater) =
        FragmentIntermediateNativeFullAdBinding.inflate(inflater)
}
