package report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks.CallbackDispatcher
import com.example.aiquestion.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Feedback sheet of an AI answer: the user picks what is wrong and submits; submitting thanks the
 * user and closes the sheet (CallbackDispatcher kind 4).
 */
class ReportBottomSheet : BottomSheetDialogFragment() {

    /**
     * attachToRoot is false because the dialog fragment adds the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_report, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dispatcher = CallbackDispatcher(4, this)
        // With no submitReportButton in the layout, nothing is wired and no error is raised.
        view.findViewById<View>(R.id.submitReportButton)?.setOnClickListener { dispatcher.invoke(it) }
    }
}
