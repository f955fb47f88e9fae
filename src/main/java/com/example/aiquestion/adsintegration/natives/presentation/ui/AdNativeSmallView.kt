/*
 * FrameLayout that inflates the small native ad layout into itself when it is built. It exposes
 * the generated binding so that callers fill the ad views themselves.
 */
package com.example.aiquestion.adsintegration.natives.presentation.ui

import databinding.AdNativeSmallViewBinding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.example.aiquestion.R

class AdNativeSmallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The property initialiser runs during construction, so the binding is never seen unset.
     */
    val binding: AdNativeSmallViewBinding = initView()

    private fun initView(): AdNativeSmallViewBinding {
        val view =
            LayoutInflater.from(context).inflate(R.layout.ad_native_small_view, this, false)
        addView(view)
        return AdNativeSmallViewBinding.bind(view)
    }

}
