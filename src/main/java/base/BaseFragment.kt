package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import di.providers.PrefsHolder

/** Base of the app's fragments: inflates the fragment's binding and hands out the DI component. */
abstract class BaseFragment<VB : ViewBinding>(private val inflate: (LayoutInflater) -> VB) : Fragment() {
    var _binding: VB? = null
    /**
     * This throws before onCreateView and after onDestroyView. Read _binding instead where the
     * view may already be gone.
     */
    val binding: VB get() = _binding!!

    val diComponent: PrefsHolder by lazy { PrefsHolder() }

    /** Called once the binding's views exist. */
    open fun onViewCreated(view: View) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its views, for example on the back stack. Dropping the binding
        // here lets the old views be collected.
        _binding = null
    }
}
