/*
 * Makes the dialog act on Back only when the key is released, calling g() and then finishing the
 * crop activity; it returns true, so it consumes every key event.
 */
package app.callbacks

import android.content.DialogInterface
import android.view.KeyEvent
import com.canhub.cropper.CropImageActivity

class CropKeyListener(@JvmField val activity: CropImageActivity) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // handle back button
        if (keyCode == KeyEvent.KEYCODE_BACK && event!!.action == KeyEvent.ACTION_UP) {
            activity.g()
            activity.finish()
        }
        return true
    }
}
