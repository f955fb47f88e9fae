/*
 * Routes a dialog button press either to the activity's cameraPermissionLauncher or to the system
 * app-details screen, chosen by the kind fixed at construction.
 */
package app.velnolix.handlers

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.example.aiquestion.feature.velnoLix.ui.VelnoLixActivity

/** Buttons of the camera-permission dialogs: kind 0 asks again, kind 1 opens the app's settings. */
class PermissionDialogClickListener(
    private val activity: VelnoLixActivity,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    /**
     * dialog and which are ignored, so one class serves both dialogs and only kind decides the
     * action.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Any kind other than 0 opens settings; kind 2, for example, also lands on the app-details
        // page.
        when (kind) {
            0 -> activity.cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            else -> activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
            )
        }
    }
}
