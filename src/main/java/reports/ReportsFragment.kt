/*
 * Shows seven report entries and opens the matching report stored under the Firebase Realtime
 * Database "Reports" node. onCreateView inflates the layout, binds the database reference and
 * attaches one ReportClickListener to each entry, each with an index from 0 to 6. loadReport
 * fetches one child: if data exists, a ReportDetailFragment is stacked over this screen. Otherwise
 * a "no report" message is sent as a fragment result.
 */
package reports

import base.BaseFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.os.bundleOf

import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase

class ReportsFragment : BaseFragment() {
    /**
     * Assigned only in onCreateView, so calling loadReport before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var database: DatabaseReference

    override fun getTheme(): Int = R.style.Theme_AppGuard

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_reports, container, false)

        database = FirebaseDatabase.getInstance().reference.child("Reports")

        val textViewHostnamesCheckReport = view.findViewById<TextView>(R.id.textViewHostnamesCheckReport)
        val textViewServiceCheckReport = view.findViewById<TextView>(R.id.textViewServiceCheckReport)
        val textViewAllowedAppsHostnamesCheckReport = view.findViewById<TextView>(R.id.textViewAllowedAppsHostnamesCheckReport)
        val textViewBlockedAppsCheckReport = view.findViewById<TextView>(R.id.textViewBlockedAppsCheckReport)
        val textViewInAppIPBlockedCheckReport = view.findViewById<TextView>(R.id.textViewInAppIPBlockedCheckReport)
        val textViewDeviceIPBlockedCheckReport = view.findViewById<TextView>(R.id.textViewDeviceIPBlockedCheckReport)
        val textViewAppInstallCheckReport = view.findViewById<TextView>(R.id.textViewAppInstallCheckReport)

        // Each listener receives this fragment, its own text view and an index; list position
        // equals that index, which the setOnClickListener calls below depend on.
        val listeners = listOf(
            ReportClickListener(this, textViewHostnamesCheckReport, 0),
            ReportClickListener(this, textViewServiceCheckReport, 1),
            ReportClickListener(this, textViewAllowedAppsHostnamesCheckReport, 2),
            ReportClickListener(this, textViewBlockedAppsCheckReport, 3),
            ReportClickListener(this, textViewInAppIPBlockedCheckReport, 4),
            ReportClickListener(this, textViewDeviceIPBlockedCheckReport, 5),
            ReportClickListener(this, textViewAppInstallCheckReport, 6)
        )

        textViewHostnamesCheckReport.setOnClickListener(listeners[0])
        textViewServiceCheckReport.setOnClickListener(listeners[1])
        textViewAllowedAppsHostnamesCheckReport.setOnClickListener(listeners[2])
        textViewBlockedAppsCheckReport.setOnClickListener(listeners[3])
        textViewInAppIPBlockedCheckReport.setOnClickListener(listeners[4])
        textViewDeviceIPBlockedCheckReport.setOnClickListener(listeners[5])
        textViewAppInstallCheckReport.setOnClickListener(listeners[6])

        return view
    }

    /**
     * key names a child of "Reports"; the read is asynchronous and only success is handled, while
     * the fragment is still added.
     */
    fun loadReport(key: String) {
        val query = database.child(key)
        // get() reads the value once instead of subscribing, so later changes under the key are
        // not reflected.
        query.get().addOnSuccessListener { dataSnapshot ->
            // A fragment left before the read completed has no context or fragment manager.
            if (!isAdded) return@addOnSuccessListener
            // When nothing is stored at the key, for example Reports/x being absent for
            // loadReport("x"), the else branch runs.
            if (dataSnapshot.exists()) {
                // add rather than replace keeps this fragment underneath, and addToBackStack lets
                // Back pop the detail view.
                parentFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, ReportDetailFragment(dataSnapshot))
                    .addToBackStack(null)
                    .commit()
            } else {
                val message = requireContext().getString(R.string.no_report_available)
                // Only a listener registered for request key "snackbar" on this same fragment
                // manager receives the bundle.
                parentFragmentManager.setFragmentResult("snackbar", bundleOf("message" to message))
            }
        }
    }
}
