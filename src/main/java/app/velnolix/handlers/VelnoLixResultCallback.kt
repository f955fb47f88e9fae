/*
 * Receives the outcome of activity-result launches and of a failed task. Kind 0 expects an
 * ActivityResult: on success with a URI, it loads the image into the crop view and switches to the
 * CROPPER stage. Other kinds expect a Boolean grant: if granted, the camera starts; if denied, one
 * of two dialogs appears, each with a PermissionDialogClickListener of kind 0 or 1. onFailure
 * ignores kind and only shows a toast.
 */
package app.velnolix.handlers

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import com.canhub.cropper.CropImageView
import com.example.aiquestion.feature.velnoLix.ui.VelnoLixActivity
import com.google.android.gms.tasks.OnFailureListener
import util.ToastUtil

class VelnoLixResultCallback(
    private val activity: VelnoLixActivity,
    private val kind: Int,
) : ActivityResultCallback<Any?>,
    OnFailureListener {
    // kind 0 handles the picked gallery image, any other kind the camera permission result
    override fun onActivityResult(value: Any?) {
        when (this.kind) {
            0 -> {
                val result = value as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val data: Intent? = result.data
                    val imageUri = data?.data
                    // A successful result without a URI leaves the stage unchanged and only shows
                    // a toast.
                    if (imageUri != null) {
                        // CropImageView
                        (activity.binding.cropperLayout.cropImageView as CropImageView).setImageUriAsync(imageUri)
                        activity.switchStage(VelnoLixStage.CROPPER)
                    } else {
                        ToastUtil.show(activity, "No image selected")
                    }
                } else {
                    ToastUtil.show(activity, "Image selection cancelled")
                }
            }
            else -> {
                val isGranted = value as Boolean
                if (isGranted) {
                    // After the camera starts, notification permission is requested only on API 33
                    // and above, and only if it is not yet granted.
                    activity.startCamera()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) !=
                            PackageManager
                                .PERMISSION_GRANTED
                        ) {
                            ActivityCompat.requestPermissions(
                                activity,
                                arrayOf(
                                    Manifest.permission.POST_NOTIFICATIONS,
                                ),
                                852,
                            )
                        }
                    }
                } else {
                    // True after an earlier denial the user may still reverse, so a plain retry
                    // dialog appears. False typically means a permanent denial, which leads to the
                    // settings dialog.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                        AlertDialog.Builder(activity)
                            .setTitle("Camera Permission Needed")
                            .setMessage("This app needs the camera permission to take pictures.")
                            .setPositiveButton("Allow", PermissionDialogClickListener(activity, 0))
                            .setNegativeButton("Cancel", null) // Dismisses the dialog
                            .show()
                    } else {
                        AlertDialog.Builder(activity)
                            .setTitle("Permission Required")
                            .setMessage("Camera permission is permanently denied. Please enable it in app settings.")
                            .setPositiveButton("Go to Settings", PermissionDialogClickListener(activity, 1))
                            .setNegativeButton("Cancel", null) // Dismisses the dialog
                            .show()
                    }
                }
            }
        }
    }

    /**
     * The exception is not inspected; every failure gives the same toast.
     */
    override fun onFailure(exception: Exception) {
        ToastUtil.show(
            activity,
            "There is not Maths Problem Detect",
        )
    }
}
