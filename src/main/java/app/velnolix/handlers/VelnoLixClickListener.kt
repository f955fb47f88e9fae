/*
 * Runs one action per click, chosen by the kind fixed at construction: toggling a language popup,
 * switching stages, toggling the torch, finishing, opening the gallery or capturing. Instances
 * cooperate through fields on the activity, such as popupWindow, mathsListAdapter and torchOn. For
 * example, kind 0 stores the popup it shows so a later click can dismiss it. Capture (kind 7)
 * first checks the camera permission and asks for it through the activity's launcher when it is
 * missing. With the permission granted, it hands off to a scale animation and its listener.
 */
package app.velnolix.handlers

import app.bookmarklist.MathsListAdapter
import app.language2.LanguageScreenState
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.aiquestion.R
import com.example.aiquestion.feature.velnoLix.ui.VelnoLixActivity
import util.AnalyticsLogger
import util.ToastUtil

class VelnoLixClickListener(
    private val activity: VelnoLixActivity,
    private val kind: Int,
) : View.OnClickListener {
    /**
     * The kind is read on every click, so one instance always performs the same branch.
     */
    override fun onClick(view: View?) {
        when (this.kind) {
            // A click while the popup shows closes it; otherwise a fresh RecyclerView, adapter and
            // popup are built each time.
            0 ->
                if (activity.popupWindow?.isShowing == true) {
                    activity.popupWindow?.dismiss()
                } else {
                    // Inflate RecyclerView
                    val recyclerView =
                        LayoutInflater
                            .from(activity)
                            .inflate(R.layout.item_tool_rv, null, false) as RecyclerView
                    // Each opening replaces the activity's adapter. Its VelnoLixCallbackFunction
                    // of kind 1 turns a picked row into a language action on the view model and
                    // closes the popup.
                    activity.mathsListAdapter =
                        MathsListAdapter(
                            VelnoLixCallbackFunction(
                                activity,
                                1,
                            ),
                        )
                    recyclerView.layoutManager = LinearLayoutManager(activity)
                    recyclerView.adapter = activity.mathsListAdapter
                    // The current UI state is cast to LanguageScreenState, so the list is only
                    // available while the view model holds that state type.
                    activity.mathsListAdapter.submitList(
                        (activity.viewModel.uiState.value as LanguageScreenState).list,
                    )

                    // Get screen height in pixels
                    val screenHeight = Resources.getSystem().displayMetrics.heightPixels
                    // Height comes from the whole display's metrics. For example, a 2400 px tall
                    // screen gives a popup 840 px high.
                    val popupHeight = (screenHeight * 0.35).toInt() // 35% of screen height

                    // Create popup with calculated height
                    val popupWindow =
                        PopupWindow(
                            recyclerView,
                            view!!.width,
                            popupHeight,
                            true,
                        )

                    // The popup was created focusable and as wide as the clicked view, so it drops
                    // down directly beneath that view.
                    popupWindow.elevation = 10f
                    popupWindow.showAsDropDown(view)
                    // Storing the popup is what lets the next kind-0 click, or the activity's back
                    // handling, find and dismiss it.
                    activity.popupWindow = popupWindow
                }

            1 -> {
                activity.switchStage(VelnoLixStage.MATH_SCANNER)
            }

            2 -> {
                if (activity.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                    // The flag is flipped first, and its new value drives both enableTorch and the
                    // icon. For example, false becomes true, the torch turns on, and ic_flash_on
                    // is shown.
                    activity.torchOn = !activity.torchOn // Toggle torch state
                    try {
                        activity.cameraControl.enableTorch(activity.torchOn)
                        (activity.binding.cameraLayout.iconButton as ImageView).setImageResource(if (activity.torchOn) R.drawable.ic_flash_on else R.drawable.ic_flash_off)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastUtil.show(activity, "Failed to toggle flashlight.")
                    }
                } else {
                    // On devices without a flash unit, the state is left unchanged and only a
                    // toast appears.
                    ToastUtil.show(activity, "This device does not have a flashlight.")
                }
            }

            3 -> { activity.finish() }
            4 -> {
                // Leads to the PRO stage only when the counter is zero or negative; with a
                // positive counter this click does nothing.
                if ((activity.viewModel.uiState.value as LanguageScreenState).counter <= 0) {
                    activity.switchStage(VelnoLixStage.PRO)
                }
            }

            5 -> {
                activity.switchStage(VelnoLixStage.PRO)
            }

            6 -> {
                AnalyticsLogger.logEvent(activity, "GalleryClick")
                // The action button stays disabled while the chooser is launched and is re-enabled
                // 2000 ms later by the Runnable posted below, so taps within those two seconds are
                // blocked.
                activity.binding.cameraLayout.actionButton.isEnabled = false
                Log.e("isEnabled", "${activity.binding.cameraLayout.actionButton.isEnabled}")
                // Asks for any image type through a chooser; the picked result goes to the
                // callback galleryLauncher was registered with.
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = "image/*"
                activity.galleryLauncher.launch(
                    Intent
                        .createChooser(intent, "Select Picture"),
                )
                Runnable {
                    activity.binding.cameraLayout.actionButton.isEnabled = true
                }.let {
                    activity.binding.cameraLayout.actionButton
                        .postDelayed(it, 2000)
                }
            }
            // Without the camera permission, this branch ends up requesting it through
            // cameraPermissionLauncher. With it, the branch logs the event and animates the
            // capture button.
            7 ->
                if (ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.CAMERA,
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    val ctx = activity
                    val permission = Manifest.permission.CAMERA
                    if (ContextCompat.checkSelfPermission(ctx, permission) ==
                        PackageManager.PERMISSION_GRANTED
                    ) {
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
                        // The grant or denial arrives in the callback registered with
                        // cameraPermissionLauncher, not here.
                        activity.cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                    }
                } else {
                    AnalyticsLogger.logEvent(activity, "CaptureImageMathsOcr")
                    val anim =
                        AnimationUtils.loadAnimation(
                            activity,
                            R.anim.scale_in,
                        )
                    // The listener is attached before the animation starts, so the capture
                    // continues from its callbacks rather than from this click.
                    anim.setAnimationListener(CaptureAnimationListener(activity, 0))
                    activity.binding.cameraLayout.captureButton
                        .startAnimation(anim)
                }

            else -> { activity.switchStage(VelnoLixStage.MATH_SCANNER) }
        }
    }
}
