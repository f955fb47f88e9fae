/*
 * Shows the image whose URI string arrives in the imageUri extra so the user can crop it. It then
 * passes text produced by CropperViewModel on to DalbeTraActivity. onCreated starts collecting
 * viewModel.extractedText before the image is decoded. Each emitted value is stored in
 * extractedText and at once opens the next screen.
 */
package com.example.aiquestion.presentation.cropper

import cropper.CropperClickListener
import binding.CropperBindingInflater
import com.example.aiquestion.databinding.ActivityCropperBinding
import cropper.CropperViewModel
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.example.aiquestion.presentation.dalbeTra.DalbeTraActivity
import kotlinx.coroutines.launch
import base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class CropperActivity :
    BaseActivity<ActivityCropperBinding>(CropperBindingInflater) {
    val viewModel: CropperViewModel by viewModel()

    lateinit var extractedText: String


    override fun onCreated() {

        lifecycleScope.launch {
            // extractedText is lateinit and is only set by this collector, which then opens the
            // answer screen with it.
            viewModel.extractedText.collect { text ->
                extractedText = text
                openDalbeTra()
            }
        }

        // A missing imageUri extra throws NullPointerException here, before any UI is set up.
        val uri = Uri.parse(intent.getStringExtra("imageUri")!!)
        val bitmap = contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }

        binding.cropImageView.setImageBitmap(bitmap)

        binding.applyBtn.setOnClickListener(
            CropperClickListener(3, this)
        )


    }

    fun openDalbeTra() {
        val bundle = Bundle().apply {
            putString("captured_texts", extractedText)
        }
        startActivity(Intent(this, DalbeTraActivity::class.java).apply {
            putExtras(bundle)
        })
        // Finishing keeps the cropper out of the back stack, so Back from DalbeTraActivity does
        // not return to it.
        finish()
    }
}
