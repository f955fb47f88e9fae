/*
 * Handles every click on the scan screen with one listener whose behaviour is fixed by the type
 * number given at construction, and onClick switches on that number. Most branches read or change
 * state held by ScanFragment, such as its binding, isFromMaths, popupWindow, zoomRatio,
 * isFlashEnabled and cameraControl. The mode buttons (types 1, 4 and 8) store the chosen mode in
 * the singleOrMultiple preference and in isFromMaths. The capture branch (type 6) and the scan
 * branch (type 11) later read these to choose what to log and which recognizer to use. Work that
 * follows an animation goes to HomeAnimationListener, and list selections and recognition results
 * go to HomeSelectionHandler.
 */
package app.home

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.PopupWindow
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.aiquestion.R
import androidx.core.content.ContextCompat
import com.example.aiquestion.presentation.inapp.ui.screen1.InAppFirstActivity
import com.example.aiquestion.presentation.dalbeTra.DalbeTraActivity
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import app.bookmarklist.MathsListAdapter
import app.translation.MathsOcrRequest
import app.language2.LessonViewModel
import util.AnalyticsLogger
import util.ToastUtil
import app.util.AdViewVisibilityUtils
import java.io.File

/**
 * The listener keeps no state of its own besides type; everything that must outlive a click is
 * stored on the fragment, so separate instances for different controls see each other's changes.
 */
class HomeClickListener(private val type: Int, private val homeFragment: ScanFragment) : View.OnClickListener {
    /**
     * Any type outside 0 to 13 falls to the else branch, which toggles the flashlight. The
     * binding!! reads throw NullPointerException if a click arrives after the fragment's view
     * binding has been cleared.
     */
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                AnalyticsLogger.logEvent(homeFragment.requireContext(), "GalleryClick")
                // The gallery button is disabled before the picker opens and re-enabled 2000 ms
                // later, so repeated taps in that window cannot launch the picker a second time.
                homeFragment.binding!!.cameraLayout.galleryButton.setEnabled(false)
                Log.e("isEnabled", "false")
                openGallery(homeFragment.galleryLauncher!!)
                homeFragment.binding!!.cameraLayout.galleryButton.postDelayed(Runnable {
                    // The delayed runnable uses safe calls because the binding can be null by the
                    // time it runs if the view was destroyed during the two seconds; the button is
                    // then simply not re-enabled.
                    homeFragment.binding?.cameraLayout?.galleryButton?.setEnabled(true)
                    Log.e("isEnabled", "true")
                }, 2000) // 2 seconds delay

            }

            1 -> {
                // Leaving maths mode matters for type 11, which checks isFromMaths to choose
                // between the maths OCR request and on-device text recognition.
                homeFragment.isFromMaths = false
                AnalyticsLogger.logEvent(
                    homeFragment.requireContext(),
                    "Home-Multiple-Question-Option-Clicked"
                )
                val prefs = homeFragment.diComponent.preferences()
                val editor = prefs.sharedPreferences.edit()
                // false marks multiple-question mode and type 4 writes true. Type 6 reads this key
                // with true as the default, so a value never written counts as single-question.
                editor.putBoolean("singleOrMultiple", false)
                // apply() makes the new value visible to later reads at once and queues the disk
                // write without blocking the click.
                editor.apply()
                homeFragment.binding!!.cameraLayout.captureButton.setImageDrawable(
                    homeFragment.requireContext().getDrawable(R.drawable.multiple_q_selected)
                )
                homeFragment.binding!!.cameraLayout.multipleQuestionText.setTextColor(
                    homeFragment.requireContext().getColor(R.color.colorPrimary)
                )
                // Of the three mode info views only the selected one is shown. questionModeLayout
                // is shown in types 1 and 4 but hidden in maths mode (type 8).
                AdViewVisibilityUtils.show(homeFragment.binding!!.cameraLayout.multipleQuestionInfo)
                homeFragment.binding!!.cameraLayout.singleQuestionText.setTextColor(
                    homeFragment.requireContext().getColor(R.color.unselected_tab_text_color)
                )
                homeFragment.binding!!.cameraLayout.mathsText.setTextColor(
                    homeFragment.requireContext().getColor(R.color.unselected_tab_text_color)
                )
                AdViewVisibilityUtils.hide(homeFragment.binding!!.cameraLayout.singleQuestionInfo)
                AdViewVisibilityUtils.hide(homeFragment.binding!!.cameraLayout.mathsInfo)
                AdViewVisibilityUtils.show(homeFragment.binding!!.cameraLayout.questionModeLayout)

            }

            2 -> {
                AnalyticsLogger.logEvent(homeFragment.requireContext(), "SettingClickFragment")
                val animation: Animation = AnimationUtils.loadAnimation(
                    homeFragment.requireContext(),
                    R.anim.rotate_clockwise
                )
                // The settings action does not run in this branch. The rotation animation gets a
                // HomeAnimationListener built with 1, and any follow-up happens through that
                // listener's callbacks when the animation runs.
                animation.setAnimationListener(
                    HomeAnimationListener(
                        homeFragment,
                        1
                    )
                )
                homeFragment.binding!!.cameraLayout.settingsButton.startAnimation(animation)
            }

            3 -> {
                AnalyticsLogger.logEvent(homeFragment.requireContext(), "KeyboardClick")
                val bundle = Bundle()
                // The text-entry activity always starts with this fixed text and isFromMaths
                // false, whatever mode the fragment is currently in.
                bundle.putString("captured_texts", "Write Something...")
                bundle.putBoolean("isFromMaths", false)
                val intent = Intent(
                    homeFragment.requireActivity(),
                    DalbeTraActivity::class.java
                )
                intent.putExtras(bundle)
                homeFragment.requireActivity().startActivity(intent)
            }

            4 -> {
                homeFragment.isFromMaths = false
                AnalyticsLogger.logEvent(
                    homeFragment.requireContext(),
                    "Home-Single-Question-Option-Clicked"
                )
                val prefs = homeFragment.diComponent.preferences()

                val editor = prefs.sharedPreferences.edit()
                // true marks single-question mode, which is also the value type 6 assumes when the
                // key was never written.
                editor.putBoolean("singleOrMultiple", true)
                editor.apply()

                homeFragment.binding!!.cameraLayout.captureButton.setImageDrawable(
                    homeFragment.requireContext().getDrawable(R.drawable.multiple_q_selected)
                )
                homeFragment.binding!!.cameraLayout.singleQuestionText.setTextColor(
                    homeFragment.requireContext().getColor(R.color.colorPrimary)
                )
                homeFragment.binding!!.cameraLayout.singleQuestionInfo.setVisibility(View.VISIBLE)


                homeFragment.binding!!.cameraLayout.multipleQuestionText.setTextColor(
                    homeFragment.requireContext().getColor(R.color.unselected_tab_text_color)
                )
                homeFragment.binding!!.cameraLayout.mathsText.setTextColor(
                    homeFragment.requireContext().getColor(R.color.unselected_tab_text_color)
                )
                AdViewVisibilityUtils.hide(homeFragment.binding!!.cameraLayout.multipleQuestionInfo)
                AdViewVisibilityUtils.hide(homeFragment.binding!!.cameraLayout.mathsInfo)
                AdViewVisibilityUtils.show(homeFragment.binding!!.cameraLayout.questionModeLayout)

            }

            5 -> {
                homeFragment.binding!!.cameraLayout.flashButton.setImageResource(R.drawable.ic_home_light_on)
                AnalyticsLogger.logEvent(homeFragment.requireContext(), "InAppHomeFragment")
                val intent = Intent(
                    homeFragment.requireActivity(),
                    InAppFirstActivity::class.java
                )
                homeFragment.requireActivity().startActivity(intent)
            }

            6 -> {
                // With the permission missing, this click only asks for it, and capture does not
                // start here. With it granted, the scan is logged for the stored mode and capture
                // is handed to the animation listener.
                if (ContextCompat.checkSelfPermission(homeFragment.requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(
                            homeFragment.requireContext(),
                            Manifest.permission.CAMERA
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        homeFragment.startCamera()
                        homeFragment.requestNotificationPermission()
                    } else {
                        // The answer to this request comes back through the fragment's
                        // cameraPermissionLauncher, not through this listener.
                        homeFragment.cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                    }
                } else {
                    val prefs = homeFragment.diComponent.preferences()

                    // Check the boolean value and log the corresponding event
                    if (prefs.sharedPreferences.getBoolean("singleOrMultiple", true)) {
                        AnalyticsLogger.logEvent(
                            homeFragment.requireContext(),
                            "Home-Single-Question-Scan"
                        )
                    } else {
                        AnalyticsLogger.logEvent(
                            homeFragment.requireContext(),
                            "Home-Multiple-Question-Scan"
                        )
                    }
                    // CaptureImage is logged on every capture, in addition to the single- or
                    // multiple-question event above.
                    AnalyticsLogger.logEvent(homeFragment.requireContext(), "CaptureImage")
                    val animation: Animation = AnimationUtils.loadAnimation(
                        homeFragment.requireContext(),
                        R.anim.rotate_clockwise
                    )
                    // Capture itself is left to HomeAnimationListener built with 0, which runs
                    // through the animation callbacks. Settings uses the same pattern with 1.
                    animation.setAnimationListener(
                        HomeAnimationListener(
                            homeFragment,
                            0
                        )
                    )
                    homeFragment.binding!!.cameraLayout.captureButton.startAnimation(animation)
                }
            }

            // Types 7 and 9 do the same thing: both only call showCameraScreen.
            7 -> homeFragment.showCameraScreen()
            8 -> {
                AnalyticsLogger.logEvent(
                    homeFragment.requireContext(),
                    "Home-Math-OCR-Option-Clicked"
                )
                // Maths mode shows only mathsInfo and hides questionModeLayout, since single or
                // multiple does not apply here. It leaves the singleOrMultiple preference
                // untouched, so the earlier choice returns when types 1 or 4 are clicked again.
                AdViewVisibilityUtils.show(homeFragment.binding!!.cameraLayout.mathsInfo)
                homeFragment.binding!!.cameraLayout.mathsText.setTextColor(
                    homeFragment.requireContext().getColor(R.color.colorPrimary)
                )
                homeFragment.binding!!.cameraLayout.multipleQuestionText.setTextColor(
                    homeFragment.requireContext().getColor(R.color.unselected_tab_text_color)
                )
                AdViewVisibilityUtils.hide(homeFragment.binding!!.cameraLayout.multipleQuestionInfo)
                homeFragment.binding!!.cameraLayout.singleQuestionText.setTextColor(
                    homeFragment.requireContext().getColor(R.color.unselected_tab_text_color)
                )
                AdViewVisibilityUtils.hide(homeFragment.binding!!.cameraLayout.singleQuestionInfo)
                AdViewVisibilityUtils.hide(homeFragment.binding!!.cameraLayout.questionModeLayout)
                homeFragment.binding!!.cameraLayout.captureButton.setImageDrawable(
                    homeFragment.requireContext().getDrawable(R.drawable.maths_ocr)
                )
                // The flag is set after the UI switch; type 11 reads it to send the cropped image
                // down the maths OCR path instead of on-device recognition.
                homeFragment.isFromMaths = true
            }

            9 -> {
                homeFragment.showCameraScreen()
            }

            10 -> {   // Maths Option click

                // A second tap on the maths option closes the open popup instead of stacking
                // another one. Only a null or hidden popup leads to building a new one.
                if (homeFragment.popupWindow != null && homeFragment.popupWindow!!.isShowing) {
                    homeFragment.popupWindow!!.dismiss()
                } else {

                    // Create RecyclerView for popup
                    val rootView = LayoutInflater.from(
                        homeFragment.requireContext()
                    ).inflate(R.layout.layout_maths_list, null, false)
                        ?: throw NullPointerException("rootView")
                    // The inflated layout's root must be a RecyclerView or this cast throws
                    // ClassCastException. With a null parent the root's layout params are not
                    // applied, and the PopupWindow size decides the dimensions instead.
                    val recyclerView = rootView as RecyclerView


                    // A new adapter is created on every opening and stored on the fragment,
                    // replacing the old one. Taps on list items go to HomeSelectionHandler built
                    // with 0.
                    homeFragment.mathsListAdapter = MathsListAdapter(
                        HomeSelectionHandler(
                            homeFragment,
                            0
                        )
                    )
                    recyclerView.setLayoutManager(LinearLayoutManager(homeFragment.requireContext()))
                    recyclerView.setAdapter(homeFragment.mathsListAdapter)

                    // The list comes from the repository for the current OCR language's code; type
                    // 11 sends that same code in MathsOcrRequest.
                    val languages = homeFragment.ocrLanguageRepository()
                        .languages(homeFragment.ocrLanguageRepository().currentLanguage().code)
                    homeFragment.mathsListAdapter!!.submitList(languages)

                    val screenHeight = Resources.getSystem().displayMetrics.heightPixels
                    // The height comes from the system resources' display metrics and is truncated
                    // to whole pixels; on a 2400 px tall display, 2400 × 0.35 = 840 px.
                    val popupHeight = (screenHeight * 0.35).toInt() // 35% of screen height


                    // Create PopupWindow
                    homeFragment.popupWindow = PopupWindow(
                        recyclerView, v.width,
                        popupHeight, true
                    )
                    // The popup is as wide as the clicked view and is created focusable through
                    // the true argument. Elevation 10 gives it a shadow above the screen content.
                    homeFragment.popupWindow!!.elevation =
                        10f
                    homeFragment.popupWindow!!.showAsDropDown(v) // Show below the clicked view
                }
            }

            11 -> {
                AnalyticsLogger.logEvent(
                    homeFragment.requireContext(),
                    "StartScanningImage"
                )
                // The scanning animation is shown and started before cropping; the on-device
                // recognizer's failure listener below hides it again.
                AdViewVisibilityUtils.show(homeFragment.binding!!.scanningAnimation)
                homeFragment.binding!!.scanningAnimation.playAnimation()
                // getCroppedImage can return null; in that case neither OCR path runs in this
                // branch.
                val loadedBitmap: Bitmap? = homeFragment.binding!!.cropImageView.getCroppedImage()

                if (loadedBitmap != null) {
                    Log.d(
                        "HomeFragmentBN_Attempt",
                        "processImage for MathsOcr: isVelnoLixEnable: " + homeFragment.isFromMaths
                    )
                    // Rotation 0 tells ML Kit the bitmap is already upright. This InputImage is
                    // only used by the on-device recognizer in the else branch.
                    val image = InputImage.fromBitmap(loadedBitmap, 0)
                    if (homeFragment.isFromMaths) {
                        Log.d("HomeFragmentBN_Attempt", "processImage for MathsOcr:")
                        // Maths OCR works from a file: the bitmap is written out with
                        // saveBitmapToFile and sent, with the current OCR language code, in a
                        // MathsOcrRequest. The lazy view model is cast to LessonViewModel, and a
                        // value of another type there throws ClassCastException.
                        val file: File = AnalyticsLogger.saveBitmapToFile(
                            homeFragment.requireContext(),
                            loadedBitmap
                        )
                        val code: String = homeFragment.ocrLanguageRepository().currentLanguage().code
                        Log.d(
                            "HomeFragmentBN_Attempt",
                            "processImage for MathsOcr: file: $file, code: $code"
                        )
                        (homeFragment.translationViewModelLazy.value as LessonViewModel)
                            .processMathsImage(MathsOcrRequest(file, code))
                    } else {
                        // Scans outside maths mode use ML Kit's on-device Latin text recognizer
                        // with its default options.
                        val options = TextRecognizerOptions.DEFAULT_OPTIONS
                        val recognizer = TextRecognition.getClient(
                            options
                        )

                        val task = recognizer.process(image)
                        // Recognition results go to the callback with type 1; a failure stops the
                        // scanning animation and tells the user.
                        val callback = HomeSelectionHandler(homeFragment, 1)
                        // The success listener is bound to the main executor so the handler can
                        // touch views. The failure listener is given no executor, and a Play
                        // services Task then also calls it on the main thread.
                        task.addOnSuccessListener(
                            ContextCompat.getMainExecutor(homeFragment.requireContext())
                        ) { text -> callback(text) }
                        task.addOnFailureListener { e ->
                            e.printStackTrace()
                            AdViewVisibilityUtils.hide(homeFragment.binding!!.scanningAnimation)
                            ToastUtil.show(homeFragment.requireContext(), "Text not detected, try again")
                        }
                    }
                }
            }

            // Credits at or below zero (for example 0) open InAppFirstActivity after logging the
            // event. A positive count (for example 3) is only shown as the toast text "3".
            12 -> if (homeFragment.diComponent.preferences().getCredits() <= 0) {
                AnalyticsLogger.logEvent(
                    homeFragment.requireContext(),
                    "InAppFirstActivity-From-HomeFragment"
                )
                val intent = Intent(
                    homeFragment.requireActivity(),
                    InAppFirstActivity::class.java
                )
                homeFragment.requireActivity().startActivity(intent)
            } else {
                ToastUtil.show(
                    homeFragment.requireContext(),
                    homeFragment.diComponent.preferences().getCredits().toString()
                )
            }

            13 -> {
                // zoomRatio serves as the crop view's rotation angle and grows by 90 on every tap
                // without wrapping: from 0 it goes 90, 180, 270, 360, 450. animate() turns the
                // view to that absolute angle.
                homeFragment.zoomRatio += 90f
                homeFragment.binding!!.cropImageView.animate().rotation(homeFragment.zoomRatio).start()
            }

            else ->
                if (homeFragment.requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                    // The flag is flipped before enabling the torch, and flipped back if
                    // enableTorch throws.
                    homeFragment.isFlashEnabled = !homeFragment.isFlashEnabled
                    // The icon follows the new flag: ic_home_light_off is shown while the torch is
                    // on and ic_home_light_on while it is off.
                    try {
                        homeFragment.cameraControl!!
                            .enableTorch(homeFragment.isFlashEnabled)
                        if (homeFragment.isFlashEnabled) {
                            homeFragment.binding!!.cameraLayout.flashButton.setImageResource(R.drawable.ic_home_light_off)
                        } else {
                            homeFragment.binding!!.cameraLayout.flashButton.setImageResource(R.drawable.ic_home_light_on)
                        }
                    } catch (e: java.lang.Exception) {
                        // A null camera control also lands here; flag and icon stay as they were.
                        homeFragment.isFlashEnabled = !homeFragment.isFlashEnabled
                        e.printStackTrace()
                    }
                } else {
                    // On a device without the flash feature only this toast appears, and
                    // isFlashEnabled stays unchanged.
                    ToastUtil.show(
                        homeFragment.requireContext(),
                        "This device does not have a flashlight."
                    )
                }
        }
    }

    /**
     * Opens the gallery to allow the user to pick an image.
     */
    private fun openGallery(launcher: ActivityResultLauncher<Intent>) {
        // Create an Intent to open the image picker
        val intent = Intent(Intent.ACTION_GET_CONTENT)

        // Set the type of data to be fetched (image type)
        intent.setType("image/*")

        // Start the ActivityResultLauncher with the intent
        launcher.launch(Intent.createChooser(intent, "Select Picture"))
    }
}
