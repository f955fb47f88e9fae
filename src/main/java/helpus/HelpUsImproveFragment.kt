package helpus

import android.view.View
import com.example.aiquestion.base.ViewBindingFragment
import com.example.aiquestion.databinding.FragmentIntermediateNativeFullAdBinding
import di.providers.ProviderLambda
import com.example.aiquestion.di.DefaultInitializer
import com.example.aiquestion.di.ViewModelInitializer
import com.example.aiquestion.onboarding.OnboardingMode
import com.example.aiquestion.onboarding.OnboardingViewModel
import com.example.aiquestion.util.FragmentResultListenerUtils
import kotlin.LazyThreadSafetyMode

class HelpUsImproveFragment :
    ViewBindingFragment<FragmentIntermediateNativeFullAdBinding>(IntermediateAdBindingInflater) {
    /**
     * Unsynchronized lazy is enough because it is only read from main-thread lifecycle callbacks.
     */
    private val viewModel: OnboardingViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelInitializer(this, ProviderLambda(6, this), 1)
    )

    override fun onViewCreated(view: View) {
        // Observers use the view lifecycle, so they detach when the view is destroyed and do not
        // stack on recreation.
        viewModel.adLiveData.observe(viewLifecycleOwner, ImproveAdHandler(this, 0))
        viewModel.nextLiveData.observe(viewLifecycleOwner, ImproveAdHandler(this, 1))
        viewModel.start(mode = OnboardingMode.HelpUS)

        FragmentResultListenerUtils.register(
            lifecycleOwner = this,
            callback = DefaultInitializer(3)
        )

        // Closes the whole activity, not just this page.
        binding.btnNextClose.setOnClickListener { requireActivity().finish() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the start call in onViewCreated, so each view creation starts and stops
        // HelpUS once.
        viewModel.stop(OnboardingMode.HelpUS)
    }
}
