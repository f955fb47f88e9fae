package app.home

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Positive button of the camera permission dialogs: kind 1 asks for the permission again, kind 0
 * opens the app's system settings page.
 */
class PermissionDialogListener(private val homeFragment: ScanFragment, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            1 -> homeFragment.cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            else -> {
                // requireContext throws IllegalStateException if the fragment is detached when the
                // button is pressed.
                val context = homeFragment.requireContext()
                // The package URI opens this app's own details page rather than the app list.
                homeFragment.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                )
            }
        }
    }
}
