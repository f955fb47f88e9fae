/*
 * Hosts a chat screen that hides the bottom navigation, shows a credit badge only for users
 * without a subscription or lifetime purchase, and lists messages in a RecyclerView backed by the
 * fragment's own messages list. Clicks go to ChatFragmentLambda and ChatClickListener instances,
 * which read and write this fragment's fields, so those fields are state shared across the three
 * classes. addMessage and hideKeyboard need the view, and chatAdapter is only assigned in
 * onViewCreated.
 */
package app.ui

import app.adapter.MultiTypeAdapter
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import com.example.aiquestion.R
import com.example.aiquestion.databinding.FragmentChatBotBNBinding
import com.example.aiquestion.domain.modal.MessageChat
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.di.ServiceFactory
import app.util.AdViewVisibilityUtils

class ChatBotFragment :
    BaseFragment<FragmentChatBotBNBinding>(ChatBotBindingInflater) {

    lateinit var chatAdapter: MultiTypeAdapter
    /**
     * The adapter is given this same list, so appending here and then notifying the adapter is
     * what updates the screen.
     */
    val messages = mutableListOf<MessageChat>()
    /**
     * Copied from the stored credits before each non-premium send and lowered by one after each
     * successful reply.
     */
    var remainingQuota = 0
    var rewardTimer: CountDownTimer? = null
    lateinit var dialog: AlertDialog
    val rewardedAdManagerLazy = lazy(ServiceFactory(13))
    val loadingDialogLazy = lazy(ChatFragmentLambda(this, 0))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val bottomNav: BottomNavigationView? =
            activity?.findViewById(R.id.bottomNavigation)
        // Throws when the activity is missing or has no bottomNavigation view, since the nullable
        // result is forced.
        AdViewVisibilityUtils.hide(bottomNav!!)

        if (diComponent.preferences().isSubscribed() || diComponent.preferences().isLifetimePurchased()) {
            AdViewVisibilityUtils.hide(binding.layoutCredits)
        } else {
            // A negative stored credit count leaves the badge text as laid out, but the badge is
            // still shown.
            if (diComponent.preferences().getCredits() >= 0) binding.tvCredits.text =
                diComponent.preferences().getCredits().toString()
            AdViewVisibilityUtils.show(binding.layoutCredits)
        }
        chatAdapter = MultiTypeAdapter(messages)
        binding.rvChat.layoutManager = LinearLayoutManager(requireContext())
        binding.rvChat.adapter = chatAdapter

        val request = ChatFragmentLambda(this, 2)
        binding.btnSend.setOnClickListener {
            request()
        }

        val report = ChatFragmentLambda(this, 1)
        binding.btnReport.setOnClickListener {
            report()
        }


        binding.layoutCredits.setOnClickListener(
            ChatClickListener(
                this, 1
            )
        )
        binding.btnBack.setOnClickListener(
            ChatClickListener(
                this, 0
            )
        )
    }


    fun addMessage(messageText: String, isUserMessage: Boolean) {
        val message = MessageChat(messageText, isUserMessage)
        messages.add(message)
        // The new item is always the last one, so only that position is announced instead of
        // reloading the list.
        chatAdapter.notifyItemInserted(messages.size - 1)
    }

    fun hideKeyboard() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as
                    InputMethodManager
        imm.hideSoftInputFromWindow(binding.etMessage.windowToken, 0)
    }

    override fun onDestroyView() {
        // The limit dialog's countdown writes to this view's dialog, so it ends with the view.
        rewardTimer?.cancel()
        super.onDestroyView()
    }
}
