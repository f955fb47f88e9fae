package com.example.aiquestion.feature.cropper

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import com.example.aiquestion.feature.scannedQuestion.ScannedQuestionActivity
import databinding.CropperBinding
import kotlinx.coroutines.launch

class CropperActivity : BaseActivity<CropperBinding>(CropperBinding::inflate) {
    lateinit var extractedText: String
    val inflatedBinding by lazy(LazyThreadSafetyMode.NONE) { CropperBinding.inflate(layoutInflater) }

    override fun onCreated() {
        lifecycleScope.launch {
            OpenCVInstaller()
        }
        // Throws if the launching intent carries no "imageUri" string extra; this screen cannot
        // run without an image.
        val imageUriString = intent.getStringExtra("imageUri")!!
        val imageUri = Uri.parse(imageUriString)
        val inputStream = contentResolver.openInputStream(imageUri)
        val bitmap = BitmapFactory.decodeStream(inputStream)
        binding.croppedImage.setImageBitmap(bitmap)
        binding.doneButton.setOnClickListener {
            openDalbeTra()
        }
    }

    fun openDalbeTra() {
        val bundle = Bundle()
        // extractedText must be assigned before the done button is tapped, otherwise reading this
        // lateinit property throws.
        bundle.putString("captured_texts", extractedText)
        val intent = Intent(this, ScannedQuestionActivity::class.java).apply {
            putExtras(bundle)
        }
        startActivity(intent)
        // Finishing removes the cropper from the back stack, so back from the scanned question
        // screen skips it.
        finish()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
