/*
 * Shows an image, passed in as a URI string extra, in a crop view and then hands the text taken
 * from it on to DalbeTraActivity. onCreated decodes the bitmap and wires the apply button.
 * openDalbeTra must run only after extractedText has been assigned, since reading an unset
 * lateinit property throws.
 */
package com.example.aiquestion.feature.cropper

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import app.listeners.ClickHandler
import base.BaseActivity
import binding.CropperBindingInflater
import com.example.aiquestion.databinding.ActivityCropperBinding
import com.example.aiquestion.presentation.dalbeTra.DalbeTraActivity

class CropperActivity : BaseActivity<ActivityCropperBinding>(CropperBindingInflater) {
    lateinit var extractedText: String
    val inflatedBinding by lazy(LazyThreadSafetyMode.NONE) { CropperBindingInflater(layoutInflater) }

    override fun onCreated() {
        // The !! throws at once if the launching intent carries no imageUri extra.
        val imageUriString = intent.getStringExtra("imageUri")!!
        val imageUri = Uri.parse(imageUriString)
        val inputStream = contentResolver.openInputStream(imageUri)
        // use closes the stream once decoding ends, even if decodeStream throws.
        val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
        binding.cropImageView.setImageBitmap(bitmap)
        // Done recognises the cropped image's text, which sets extractedText before
        // openDalbeTra runs (ClickHandler kind 6, CallbackDispatcher kind 13).
        binding.applyBtn.setOnClickListener(ClickHandler(6, this))
    }

    fun openDalbeTra() {
        val bundle = Bundle()
        bundle.putString("captured_texts", extractedText)
        val intent = Intent(this, DalbeTraActivity::class.java).apply {
            putExtras(bundle)
        }
        startActivity(intent)
        // Finishing here takes the cropper off the back stack, so going back from DalbeTraActivity
        // skips it.
        finish()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
