package com.example.aiquestion.presentation.cropper

import B2.CropperBinding
import C2.CropperInit
import C3.CropperClickListener
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.example.aiquestion.presentation.dalbeTra.DalbeTraActivity
import kotlinx.coroutines.launch
import u2.BaseActivity

class CropperActivity :
    BaseActivity<CropperBinding>(CropperBinding::inflate) {
    private val viewModel by lazy(LazyThreadSafetyMode.NONE, CropperInit(4, this))

    lateinit var extractedText: String


    override fun onCreated() {

        lifecycleScope.launch {
            // extractedText is lateinit and is only set by this collector. Reading it in
            // openDalbeTra before the first emission throws.
            viewModel.extractedText.collect { text -> extractedText = text }
        }

        // This requires the "imageUri" extra. A missing extra fails here on !! before any view is
        // set up.
        val uri = Uri.parse(intent.getStringExtra("imageUri")!!)
        val bitmap = BitmapFactory.decodeStream(contentResolver.openInputStream(uri))

        binding.imagePreview.setImageBitmap(bitmap)

        binding.doneButton.setOnClickListener(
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
        // This activity finishes after forwarding, so back from the scanned-question screen skips
        // the cropper.
        finish()
    }
}
