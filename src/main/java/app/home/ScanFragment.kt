/*
 * Runs the camera scan screen. CameraX shows a preview and prepares image capture, and a gallery
 * import runs ML Kit text recognition into capturedText. openDalbeTra reads capturedText and opens
 * DalbeTraActivity with it. Paying users open that screen directly; others see an interstitial
 * first, and the shouldNavigate flow of adViewModel then triggers the navigation. Dependencies
 * come lazily from DependencyFactory by index, and several buttons hand their work to
 * HomeClickListener with a kind number. onViewCreated must run first, because it sets
 * bottomNavigationView, the import launcher and every click listener.
 */
package app.home

import ads.AdViewModel
import base.BaseFragment
import callbacks.MainBackPressedCallback
import databinding.FragmentHomeBNBinding
import logging.OcrLanguageRepository
import permissions.PermissionHelper
import util.ToastUtil
import app.util.hide
import app.util.show
import app.bookmark.ViewModelFactory
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.example.aiquestion.R
import com.example.aiquestion.presentation.inapp.ui.screen1.InAppFirstActivity
import com.example.aiquestion.presentation.setting.SettingActivity
import com.example.aiquestion.presentation.dalbeTra.DalbeTraActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import kotlinx.coroutines.launch
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.PopupWindow
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The view binding type is given to BaseFragment as its inflate function.
 */
class ScanFragment : BaseFragment<FragmentHomeBNBinding>(
    FragmentHomeBNBinding::inflate
) {



    /**
     * Text recognised from the last gallery image; read by OcrAnimationListener and
     * openDalbeTra to decide whether to navigate.
     */
    var capturedText: String? = null
    private val REQUEST_CODE = 882



    /**
     * Replaced on every startCamera call and shut down in onDestroy.
     */
    var cameraExecutor: ExecutorService? = null
    /**
     * Kept in a field so the update-info success listener can start the flow through it.
     */
    var appUpdateManager: AppUpdateManager? = null

    /**
     * When true, openDalbeTra adds an "isFromMaths" extra; when false the extra is left out rather
     * than set to false.
     */
    var isFromMaths: Boolean = false
    /**
     * Passed to enableTorch on every camera bind, so the torch state survives a camera flip when
     * the new camera has a flash unit.
     */
    var isFlashEnabled: Boolean =false
    /**
     * Comes from the most recently bound camera; it stays null until the first provider listener
     * in startCamera has run.
     */
    var cameraControl: CameraControl? = null
    /**
     * Applied again on every bind, so a ratio set here carries over to the next startCamera call.
     */
    var zoomRatio: Float = 0.0f
    /**
     * Read by startCamera at bind time; flipCamera changes it and then rebinds.
     */
    var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    /**
     * Set in onViewCreated; showCameraScreen uses it, so calling that method before onViewCreated
     * throws UninitializedPropertyAccessException.
     */
    lateinit var bottomNavigationView: BottomNavigationView
     /**
      * Built with this fragment when the fragment is constructed; the call sites use ?. on it.
      */
     var permissionHelper: PermissionHelper? = PermissionHelper(this)
    var popupWindow: PopupWindow? = null
    var mathsListAdapter: app.bookmarklist.MathsListAdapter? = null
    val adsHelper = AdsHelper(this)

    companion object {
        /**
         * Set in onViewCreated and cleared when that fragment is destroyed.
         */
        var instance: ScanFragment? = null
        // Opens DalbeTraActivity with the recognised text, or shows a toast and returns when there
        // is nothing to send. The isBlank check also rejects whitespace-only text, for example "
        // ". requireContext and requireActivity throw if the fragment is no longer attached.
        fun openDalbeTra(fragment: ScanFragment) {
            if (fragment.capturedText.isNullOrEmpty() || fragment.capturedText!!.isBlank()) {
                ToastUtil.show(fragment.requireContext(), "Text not detected, try again")
                return
            }
            val bundle = Bundle().apply {
                // The text is passed under the key "captured_texts".
                putString("captured_texts", fragment.capturedText)
                if (fragment.isFromMaths){
                    putBoolean("isFromMaths",true)
                }
            }
            val activity = fragment.requireActivity()
            val intent = Intent(activity, DalbeTraActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }
    /**
     * Reassigned inside each startCamera provider listener; reading it before the first listener
     * runs throws UninitializedPropertyAccessException.
     */
    lateinit var imageCapture: ImageCapture
    /**
     * Registered inside onViewCreated instead of at construction, so importImageButton works only
     * after that registration.
     */
    private lateinit var importLauncher: ActivityResultLauncher<String>

    /** Gallery picker of the crop path (HomeClickListener kind 0, result in HomeResultCallback 0). */
    val galleryLauncher: ActivityResultLauncher<Intent>? = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> HomeResultCallback(0, this).onActivityResult(result) }
    /**
     * A granted permission starts the camera and shows the camera screen; a denial does nothing
     * here.
     */
    val cameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            startCamera()
            showCameraScreen()
        }
    }

    /**
     * Indices 2 and 3 make DependencyFactory return the fragment itself, which
     * ViewModelFactory receives along with the same index.
     */
    private val bannerAdViewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelFactory(this , DependencyFactory(this,3), 3))
    /**
     * Index 1 yields the maths-language LessonViewModel; HomeClickListener's maths scan sends the
     * cropped image through it.
     */
    val translationViewModelLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, DependencyFactory(this,1 ))
    /**
     * Delegates to the public translationViewModelLazy, so other classes can reach the Lazy holder
     * while this property stays private.
     */
    private val translationViewModel by translationViewModelLazy
    /**
     * Index 2; the call sites in this class cast the value to AdViewModel before using it.
     */
    val adViewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelFactory(this , DependencyFactory(this,2), 2))

    /**
     * Index 0 yields the OcrLanguageRepository, exposed through ocrLanguageRepository().
     */
    private val mathsLanguages by lazy(LazyThreadSafetyMode.SYNCHRONIZED, DependencyFactory(this,0))

    /**
     * The cast succeeds only while DependencyFactory maps index 0 to the OcrLanguageRepository;
     * with any other mapping it throws ClassCastException.
     */
    fun ocrLanguageRepository(): OcrLanguageRepository = mathsLanguages as OcrLanguageRepository


    override fun onAttach(context: Context) {
        super.onAttach(context)
    }
    override fun onViewCreated(view: View) {
        // Register the back press callback
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            MainBackPressedCallback( 4,this)
        )
        // Assumes the hosting activity has a bottomNavigation view; otherwise the non-null
        // assertion throws.
        bottomNavigationView = activity?.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!
        // Users who neither subscribed nor purchased see the attempt counter, and the pro layout
        // stays only while the counter is above zero. Paying users lose the ad button and the pro
        // layout, and the counter area is made INVISIBLE, so it keeps its space.
        if (!diComponent.preferences().isSubscribed() && !diComponent.preferences().isPurchased()) {
            if (diComponent.remoteConfig().getAttemptCounter() > 0) {
                Log.d(
                    "SelectLanguageActivity",
                    "init: homefrag:  $diComponent.remoteConfig().getAttemptCounter()"
                )
                binding.cameraLayout.tvAttemptCount.text = "${diComponent.remoteConfig().getAttemptCounter()}"
                // The same subscription check runs again inside it, so in this branch the pro
                // layout is always shown.
                updateProVisibility()
            } else {
                binding.cameraLayout.proLinearLayout.hide()
            }
        } else {
            binding.cameraLayout.adButton.hide()
            binding.cameraLayout.proLinearLayout.hide()
            binding.cameraLayout.attemptCounterLayout.visibility = View.INVISIBLE
        }

        // Shows the scanned question once the ad flow signals navigation; the flag is reset first
        // so the same emission does not navigate twice. The collector ends with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            (adViewModel as AdViewModel).shouldNavigate.collect { shouldNav->
                if (shouldNav) {
                    (adViewModel as AdViewModel).resetShouldNavigate()
                    openDalbeTra(this@ScanFragment)
                }
            }
        }
        // Initialize the AppUpdateManager instance from requireContext and start the in-app update request
        val updateManager = AppUpdateManagerFactory.create(requireContext())
        appUpdateManager = updateManager
        val appUpdateInfoTask = updateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                // Only an available update that allows the IMMEDIATE type starts the flow, with
                // request code 52. Any other combination leaves the screen as it is.
                appUpdateManager?.startUpdateFlowForResult(
                    appUpdateInfo,
                    requireActivity(),
                    AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build(), 52
                )
            }
        }
        // A failed update check is only printed, and setup goes on.
        appUpdateInfoTask.addOnFailureListener { e ->
            e.printStackTrace()
        }

        // The notification permission is requested only when the camera permission is already
        // granted. Otherwise the launcher callback starts the camera and does not ask for
        // notifications.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera()
            requestNotificationPermission()
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
        // Set after the setup above and cleared in onDestroy only while it still points to this
        // fragment.
        instance = this

        binding.cameraLayout.flipCameraButton.setOnClickListener {
            // The camera is flipped only after the permission check succeeds; a denial shows a
            // toast.
            permissionHelper?.checkPermissionsCamera {success->
                if (success){
                    flipCamera()
                }else{
                    showToasty("Permission not granted",this,1)
                }
            }

        }
        binding.cameraLayout.flashButton.setOnClickListener {
            toggleFlash()
        }
        binding.cameraLayout.galleryButton.setOnClickListener {
            openGallery()
        }

        binding.cameraLayout.proLinearLayout.setOnClickListener {
            startActivity(Intent(requireContext(), InAppFirstActivity::class.java))
        }
        binding.cameraLayout.captureButton.setOnClickListener {
            captureAndProcessImage()
        }
        binding.cameraLayout.webSearchButton.setOnClickListener {
            navigateToWebActivity()
        }
        binding.cameraLayout.adButton.setOnClickListener {
            // Paying users go straight to openDalbeTra. For everyone else the ad frequency is
            // counted and the interstitial is shown; navigation then happens through the
            // shouldNavigate collector above.
            if (diComponent.preferences().isSubscribed() || diComponent.preferences().isPurchased()){
                openDalbeTra(this)
            }else{
                diComponent.adFrequency.increment()
                (adViewModel as AdViewModel).showInterstitial(requireActivity())
            }
        }
        binding.searchLayout.setOnClickListener {
            navigateToWebActivity()
        }
        binding.calculatorButton.setOnClickListener {
            gotoCalc()

        }
        // GetContent returns a null uri when the user cancels, and the let block then skips
        // recognition. After success the recognised text is passed on, and an empty result makes
        // openDalbeTra show its toast.
        importLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            uri?.let {
                try {
                    // fromFilePath throws IOException when the uri cannot be read; the catch below
                    // turns that into a toast.
                    val image = InputImage.fromFilePath(requireContext(), it)
                    TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS).process(image)
                        .addOnSuccessListener { visionText ->
                            capturedText = visionText.text
                            navigateToWebActivity()
                        }
                        .addOnFailureListener { e ->
                            showToasty("Text not detected, try again", this, 1)
                        }
                } catch (e: IOException) {
                    e.printStackTrace()
                    showToasty("Image could not be read", this, 1)
                }
            }
        }
        binding.cameraLayout.importImageButton.setOnClickListener {

            // The MIME filter limits the picker to images.
            importLauncher.launch("image/*")
        }
        // Only a denial is reported; a grant triggers nothing more from this button.
        binding.cameraLayout.storageButton.setOnClickListener {
            permissionHelper?.checkPermissionsStorage {success->
                if (!success){
                    showToasty("Permission not granted",this,1)
                }
            }
        }
        binding.cameraLayout.menuButton.setOnClickListener {
            navigateToMenu()
        }
        binding.cropButton.setOnClickListener {
            crop()
        }
        binding.permissionButton.setOnClickListener {
            permissionHelper?.checkPermissionsStorage {success->
                if (!success){
                    showToasty("Permission not granted",this,1)
                }
            }
        }
        binding.backToCameraButton.setOnClickListener {
            showCameraScreen()
        }
    }

    /** Switches between the back and the front camera and binds the camera again. */
    fun flipCamera() {
        // Any selector other than the default back camera, including the front one, switches to
        // the back camera.
        cameraSelector = if (cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) {
            CameraSelector.DEFAULT_FRONT_CAMERA
        } else {
            CameraSelector.DEFAULT_BACK_CAMERA
        }
        // Rebinding is needed so the provider uses the new selector.
        startCamera()
    }

    /**
     * Each of these helpers builds a new HomeClickListener with a fixed kind and the matching
     * view, and calls onClick at once.
     */
    fun toggleFlash() = HomeClickListener(14, this).onClick(binding.cameraLayout.flashButton)

    fun openGallery() = HomeClickListener(0, this).onClick(binding.cameraLayout.galleryButton)

    fun captureAndProcessImage() = HomeClickListener(6, this).onClick(binding.cameraLayout.captureButton)

    /** The scan button of the crop screen: text recognition of the cropped image. */
    fun crop() = HomeClickListener(11, this).onClick(binding.cropButton)

    /** Opens the answer screen with the recognised text. */
    fun navigateToWebActivity() = openDalbeTra(this)

    /** The calculator button switches to the maths mode. */
    fun gotoCalc() = HomeClickListener(8, this).onClick(binding.calculatorButton)

    fun navigateToMenu() {
        startActivity(Intent(requireContext(), SettingActivity::class.java))
    }

    fun showToasty(message: String, fragment: ScanFragment, duration: Int) {
        ToastUtil.show(fragment.requireContext(), message)
    }

    /**
     * Returns from the crop screen: it hides the cropped layout and shows the camera layout and
     * the bottom navigation again.
     */
    fun showCameraScreen() {
        binding.croppedScreenLayout.hide()
        binding.cameraLayout.cameraScreenLayout.show()
        bottomNavigationView.show()
    }

     fun requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so older
        // devices skip the request. Request code 852 is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && requireActivity().checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.POST_NOTIFICATIONS), 852)
        }
    }

     fun startCamera() {
        // The provider arrives asynchronously. The listener runs on the main executor because it
        // touches the preview view and binds to the lifecycle.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()

            // A new ImageCapture is built on every bind, replacing the one from the previous call.
            imageCapture = ImageCapture.Builder().build()

            val preview = Preview.Builder().build()
                .also { it.setSurfaceProvider(binding.cameraLayout.lffCamerapreview.surfaceProvider) }


            // Unbinding first removes the previous preview and capture, so only the new use cases
            // with the current selector stay bound.
            cameraProvider.unbindAll()

            // The camera is bound to the fragment's own lifecycle, not viewLifecycleOwner, so
            // CameraX starts and stops it with the fragment.
            val camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture)
            cameraControl = camera.cameraControl

            cameraControl?.let {
                // A zoom ratio below 1 (the unset 0) is raised to 1, the camera's minimum.
                it.setZoomRatio(zoomRatio.coerceAtLeast(1f))
                // enableTorch is called only when the bound camera reports a flash unit.
                camera.cameraInfo.hasFlashUnit().takeIf { it }?.let {
                    cameraControl?.enableTorch(isFlashEnabled)
                }
            }
        }, ContextCompat.getMainExecutor(requireContext()))

        // A new executor is created on every call; the previous one is shut down.
        cameraExecutor?.shutdown()
        cameraExecutor = Executors.newSingleThreadExecutor()
    }

     /**
      * Shows the pro layout only to users who neither subscribed nor purchased, and hides it for
      * everyone else.
      */
     fun updateProVisibility() {
         if (!diComponent.preferences().isSubscribed() && !diComponent.preferences().isPurchased()) {
             binding.cameraLayout.proLinearLayout.show()
         } else{
             binding.cameraLayout.proLinearLayout.hide()

         }
    }

    override fun onDestroy() {
        super.onDestroy()
        popupWindow?.dismiss()
        cameraExecutor?.shutdown()
        // The identity check keeps a newer ScanFragment registered when an older one is destroyed
        // after it.
        if (instance === this) instance = null
    }

    override fun onResume() {
        super.onResume()
        // With a positive counter, for example 3, the text shows "3" and the pro layout follows
        // the subscription check. With a counter of 0 the text shows "0" and the pro layout is
        // hidden for every user.
        if (diComponent.remoteConfig().getAttemptCounter() > 0) {
            binding.cameraLayout.tvAttemptCount.text = "${diComponent.remoteConfig().getAttemptCounter()}"
            updateProVisibility()
            return
        }
        binding.cameraLayout.tvAttemptCount.text = "0"
        binding.cameraLayout.proLinearLayout.hide()
    }
}
