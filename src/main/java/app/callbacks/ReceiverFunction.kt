/*
 * Function object whose kind chooses what invoke does. Kind 0 handles a camera or gallery choice
 * for a CropImageActivity receiver: camera makes a PNG temp file in cacheDir, keeps its Uri in z
 * and passes it to B, while gallery passes an image MIME filter to A. Kind 1 returns an
 * OkHttpClient derived from g_2.D, with timeouts from an optional config. Any other kind hands a
 * Throwable to k on the receiver, and every branch except kind 1 returns Unit.
 */
package app.callbacks

import G1.r_2
import P8.f0_2
import com.canhub.cropper.CropImageActivity
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Dispatcher
import okhttp3.OkHttpClient

class ReceiverFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Int
) : kotlin.jvm.internal.j_2(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {

    override fun invoke(p: Any?): Any? {
        val unit = Unit
        when (kind) {
            0 -> {
                val choice = p as r_2
                val activity = receiver as CropImageActivity
                when (choice) {
                    r_2.CAMERA -> {
                        val file = File.createTempFile(
                            /* prefix = */ "tmp_image_file",
                            /* suffix = */ ".png",
                            /* directory =*/ activity.cacheDir
                        )
                        file.createNewFile()
                        file.deleteOnExit()
                        val uri = M5.y_2.a(activity, file)
                        activity.z = uri
                        activity.B.a(uri)
                    }
                    r_2.GALLERY -> activity.A.a("image/*")
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            1 -> {
                val config = p as R7.G_2?
                val builder = (P7.g_2.D.value as OkHttpClient).newBuilder()
                // newBuilder keeps the base client's settings, and the new Dispatcher gives this
                // client its own request queue and limits.
                builder.dispatcher(Dispatcher())
                builder.followRedirects(false)
                builder.followSslRedirects(false)
                builder.retryOnConnectionFailure(true)

                // Long.MAX_VALUE means no timeout, which OkHttp expresses as 0
                config?.let {
                    it.b?.let {
                        val value = it.toLong()
                        val millis = if (value == Long.MAX_VALUE) 0L else value
                        builder.connectTimeout(millis, TimeUnit.MILLISECONDS)
                    }
                    // c sets both the read and write timeouts. A null config, b or c keeps the
                    // base client's value. For example, c = 30000 gives 30000 ms for both reads
                    // and writes.
                    it.c?.let {
                        val value = it.toLong()
                        val millis = if (value == Long.MAX_VALUE) 0L else value
                        builder.readTimeout(millis, TimeUnit.MILLISECONDS)
                        builder.writeTimeout(millis, TimeUnit.MILLISECONDS)
                    }
                }
                return builder.build()
            }
            else -> (receiver as f0_2).k(p as Throwable)
        }
        return unit
    }
}
