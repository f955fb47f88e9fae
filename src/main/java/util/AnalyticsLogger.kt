package util

import android.content.Context
import android.graphics.Bitmap
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File
import java.io.FileOutputStream

/** Firebase Analytics events and small context helpers used next to them. */
object AnalyticsLogger {
    @JvmStatic
    fun logEvent(context: Context, name: String) {
        // The event is sent with no parameters.
        FirebaseAnalytics.getInstance(context).logEvent(name, null)
    }

    @JvmStatic
    fun getString(context: Context, resId: Int): String = context.getString(resId)

    /** Writes the bitmap as a JPEG into the cache directory and returns the file. */
    @JvmStatic
    fun saveBitmapToFile(context: Context, bitmap: Bitmap): File {
        // The name is a millisecond timestamp, so two saves in the same millisecond write the same
        // file.
        val file = File(context.cacheDir, "capture_${System.currentTimeMillis()}.jpg")
        // Quality is 100; use closes the stream even when compress throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        return file
    }
}

fun Context.firebaseAnalyticsLogEvent(name: String) = AnalyticsLogger.logEvent(this, name)
