/*
 * Lazily builds an OnboardingViewModel and registers two ImproveAdHandler observers on the view
 * lifecycle: mode 0 for the loaded ad and mode 1 for the signal to move on. It then starts the
 * view model in HelpUS mode. onDestroyView stops that same mode, so each created view makes one
 * start/stop pair.
 */
package helpus

import android.view.View
import app.listeners.ClickHandler
import base.BaseFragment
import com.example.aiquestion.databinding.FragmentIntermediateNativeFullAdBinding
import di.providers.ProviderLambda
import app.bookmark.ViewModelFactory
import com.example.aiquestion.onboarding.OnboardingMode
import onboarding.OnboardingViewModel
import kotlin.LazyThreadSafetyMode

class HelpUsImproveFragment :
    BaseFragment<FragmentIntermediateNativeFullAdBinding>(IntermediateAdBindingInflater) {
    /**
     * With LazyThreadSafetyMode.NONE the first access is not synchronized; here it happens on the
     * main thread in onViewCreated.
     */
    private val viewModel: OnboardingViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelFactory(this, ProviderLambda(6, this), 1)() as OnboardingViewModel
    }

    override fun onViewCreated(view: View) {
        viewModel.adLiveData.observe(viewLifecycleOwner, ImproveAdHandler(this, 0))
        viewModel.nextLiveData.observe(viewLifecycleOwner, ImproveAdHandler(this, 1))
        viewModel.start(mode = OnboardingMode.HelpUS)

        // Moves the pager on past this page.
        binding.btnNextClose.setOnClickListener(ClickHandler(10, this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This uses the same mode as the start call in onViewCreated.
        viewModel.stop(OnboardingMode.HelpUS)
    }
}
