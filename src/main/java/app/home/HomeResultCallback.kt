/*
 * Handles results returned to the scan screen by activity result launchers; type chooses how to
 * read the untyped value. Type 0 reads an image-picker ActivityResult, and any other type reads a
 * camera permission Boolean. A picked image goes into the crop view while the camera preview and
 * bottom navigation are hidden. A granted permission starts the camera and then asks for
 * notifications. A refusal shows one of two dialogs, whose positive buttons go to
 * PermissionDialogListener.
 */
package app.home

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import android.Manifest
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import app.util.AdViewVisibilityUtils
import util.ToastUtil

class HomeResultCallback(private val type: Int, private val homeFragment: ScanFragment) :
    ActivityResultCallback<Any> {

    override fun onActivityResult(value: Any) {
        when (type) {
            0 -> {
                // The cast requires type 0 to be registered only with a launcher that returns
                // ActivityResult; any other value type throws ClassCastException.
                val result = value as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val intent = result.data
                    val imageUri = intent?.data
                    // A cancelled pick (a non-OK result code) and an OK result without a data URI
                    // both end in a toast and leave the screen as it was.
                    if (imageUri != null) {
                        homeFragment.binding!!.cropImageView.setImageUriAsync(imageUri)
                        AdViewVisibilityUtils.hide(homeFragment.binding!!.cameraLayout.cameraPreviewLayout)
                        AdViewVisibilityUtils.show(homeFragment.binding!!.cropLayout)
                        AdViewVisibilityUtils.hide(homeFragment.bottomNavigationView!!)
                    } else {
                        ToastUtil.show(homeFragment.requireContext(), "No image selected")
                    }
                } else {
                    ToastUtil.show(
                        homeFragment.requireContext(),
                        "Image selection cancelled"
                    )
                }
            }

            else -> {
                // A granted permission starts the camera, then asks for notification permission,
                // in the same order as type 6 of HomeClickListener.
                val isGranted = value as Boolean
                if (isGranted) {
                    homeFragment.startCamera()
                    homeFragment.requestNotificationPermission()
                } else {
                    // Permission denied but may still be requested: explain why it is needed
                    if (ActivityCompat.shouldShowRequestPermissionRationale(homeFragment.requireActivity(), Manifest.permission.CAMERA)) {
                        val builder = AlertDialog.Builder(homeFragment.requireContext())
                        builder.setTitle("Camera Permission Needed")
                        builder.setMessage("This app needs the camera permission to take pictures.")
                        // The rationale dialog gets PermissionDialogListener with 1 and the
                        // settings dialog gets it with 0. Cancel has no listener and only closes
                        // the dialog.
                        builder.setPositiveButton(
                            "Allow",
                            PermissionDialogListener(
                                homeFragment,
                                1
                            )
                        ) // 1 for allow
                        builder.setNegativeButton("Cancel", null)
                        builder.show()
                    } else {
                        // User permanently denied the permission, guide them to settings
                        val builder = AlertDialog.Builder(homeFragment.requireContext())
                        builder.setTitle("Permission Required")
                        builder.setMessage("Camera permission is permanently denied. Please enable it in app settings.")
                        builder.setPositiveButton(
                            "Go to Settings",
                            PermissionDialogListener(
                                homeFragment,
                                0
                            )
                        ) // 0 for settings
                        builder.setNegativeButton("Cancel", null)
                        builder.show()
                    }
                }
            }
        }

    }


}
