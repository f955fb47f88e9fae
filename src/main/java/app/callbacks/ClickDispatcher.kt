/*
 * Handles dialog clicks by kind, casting target to the type each branch needs. Kind 0 passes a
 * camera or gallery choice to a ReceiverFunction, kind 1 gives E0 the view from W(false), kind 2
 * exits the app, and any other kind opens Wi-Fi settings.
 */
package app.callbacks

import G1.r_2
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import base.BaseActivity
import com.example.aiquestion.feature.splash.SplashActivity
import kotlin.system.exitProcess

class ClickDispatcher(@JvmField val kind: Int, @JvmField val target: Any?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val callback = target as ReceiverFunction
                // Only index 0 selects CAMERA. Every other which value, including negative button
                // constants, selects GALLERY.
                val choice = if (which == 0) r_2.CAMERA else r_2.GALLERY
                callback.invoke(choice)
            }
            1 -> {
                val d = target as T4.h_2
                val view = d.W(false)
                d.E0?.setContentView(view)
                d.T0?.let { d.d0(it) }
            }
            2 -> {
                val activity = target as SplashActivity
                activity.finishAffinity()
                exitProcess(0)
            }
            else -> {
                val settings = target as BaseActivity
                settings.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }
        }
    }
}
