/*
 * Checks, without asking the user, whether the camera or read-external-storage permission is
 * granted, and hands the answer to the callback at once on the calling thread.
 */
package permissions

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** Tells a fragment whether the camera or the storage permission is granted. */
class PermissionHelper(private val fragment: Fragment) {
    fun checkPermissionsCamera(callback: (Boolean) -> Unit) {
        callback(isGranted(Manifest.permission.CAMERA))
    }

    fun checkPermissionsStorage(callback: (Boolean) -> Unit) {
        callback(isGranted(Manifest.permission.READ_EXTERNAL_STORAGE))
    }

    /**
     * requireContext throws if the fragment is not attached.
     */
    private fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED
}
