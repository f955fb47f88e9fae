/*
 * Implements many callback, listener and factory interfaces in one class. A caller builds a
 * DispatchCallback from a kind number and a target and passes it to any API that expects one of
 * those interfaces. Each interface method casts target to the type its kind needs and forwards to
 * a handler or library helper, so a kind paired with the wrong target fails with
 * ClassCastException. Several methods ignore kind altogether. send posts a gzip JSON batch over
 * HTTP, and loadFromFile parses a weights file, builds a Model and loads each task's rule file;
 * attachCompleter and onActivityResult pass work on to DispatchLambda.
 */
package callbacks

import android.app.Activity
import android.net.Uri
import android.util.Log

import androidx.camera.core.impl.CameraRepository
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.core.impl.utils.futures.AsyncFunction
import androidx.camera.extensions.ExtensionsManager
import androidx.camera.extensions.internal.compat.workaround.CaptureOutputSurfaceForCaptureProcessor
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.internal.audio.AudioSource
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.Fragment

import cct.CctBackend
import cct.SendResponse

import cctmodel.BatchRequest
import cctmodel.ResponseParser

import com.canhub.cropper.CropImageActivity
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.database.android.AndroidAppCheckTokenProvider
import com.google.firebase.encoders.EncodingException
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider

import concurrency.DeferredResult

import cropping.CropResultHandler
import cropping.ImagePickRequest

import download.DownloadCallback
import download.DownloadTask

import flows.ValueHandler

import functions.LambdaFunction

import futures.FutureResult

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.concurrent.CountDownLatch
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import model.Model
import model.ModelFiles
import model.ModelLoadCallback
import model.ModelTask
import model.Tensor

import ocr.OcrResultHandler

import org.json.JSONObject

import reflecthelp.ReflectionHelper

import reflection.InstanceAllocator
import reflection.ObjectFactory

import refs.ActivityRef

import report.ReportFragment

import result.ActivityOutcome
import result.ResultCallback

import retry.RetryableCall

import app.crash.CrashShield

import support.TransportLog
import support.UserNotice

import tasks.CompletionSource
import tasks.FailureListener
import tasks.SuccessListener
import tasks.Task
import tasks.TaskContinuation

import text.CharsetConstants

import transport.SendRequest

import com.example.aiquestion.feature.cropper.CropperActivity
import com.example.aiquestion.feature.velnoLix.ui.VelnoLixActivity

/**
 * A single callback object whose behaviour is chosen by [kind]; [target]
 * holds the captured value for that kind.
 */
class DispatchCallback(val kind: Int, val target: Any?) : CallbackToFutureAdapter.Resolver<Any?>, ResultCallback,
    DownloadCallback, RetryableCall, SuccessListener, ObjectFactory, FailureListener,
    ImageReaderProxy.OnImageAvailableListener, AsyncFunction<Any?, Any?>, Deferred.DeferredHandler<Any?>,
    TaskContinuation {

    /**
     * Kinds 8, 12 and 14 each name their handler type; any other kind takes the default branch, so
     * an unlisted kind still expects a CropResultHandler target.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            8  -> {
                val handler = target as OcrResultHandler
                // Read for its side effect of touching VelnoLixActivity; the value itself is
                // unused.
                val launchCode = VelnoLixActivity.launchCode
                handler.invoke(result)
            }
            // Kind 12 and the default branch both cast to CropResultHandler, but only the default
            // reads CropperActivity.launchCode before calling it, as kind 8 does with
            // VelnoLixActivity.
            12 -> (target as CropResultHandler).invoke(result)
            14 -> (target as ValueHandler).invoke(result)
            else -> {
                val handler = target as CropResultHandler
                val launchCode = CropperActivity.launchCode
                handler.invoke(result)
            }
        }
    }

    /**
     * For kind 2 the target is an ImagePickRequest whose owner must be an ActivityRef holding a
     * CropImageActivity.
     */
    override fun onActivityResult(result: Any?) {
        // Any kind other than 2 needs a DispatchLambda target whose kind accepts an
        // ActivityOutcome, such as kind 3.
        when (kind) {
            2  -> { // startCropping()
                val request = target as ImagePickRequest
                // This local shadows the parameter; it is the same object cast to ActivityOutcome.
                val result = result as ActivityOutcome
                val activity = (request.owner as ActivityRef).activity as CropImageActivity
                if (result.resultCode == Activity.RESULT_OK) {
                    // The URI comes from the returned intent first and falls back to
                    // request.pendingUri; with neither, activity.g() is called, the same path a
                    // non-OK result takes.
                    var uri = result.intent?.data
                    if (uri == null) uri = request.pendingUri as Uri?
                    if (uri == null) activity.g()
                    else {
                        activity.v = uri
                        activity.x?.setImageUriAsync(uri)
                    }
                } else {
                    activity.g()
                }
            }
            else -> (target as DispatchLambda).invoke(result as ActivityOutcome)
        }
    }

    /**
     * Kinds 25, 26 and 27 pick a helper and every other kind uses CrashlyticsWorker.e; whatever
     * the helper returns becomes the continuation's result.
     */
    override fun then(task: Task): Any? {
        return when (kind) {
            25 -> SessionReportingCoordinator.b(target as SessionReportingCoordinator, task)
            26 -> Utils.a(target as CountDownLatch, task)
            27 -> CrashlyticsWorker.d(target as Runnable, task)
            else -> CrashlyticsWorker.e(target as CompletionSource, task)
        }
    }

    /**
     * Only kind 0 builds its own wiring: it registers a DispatchLambda of kind 0 on the
     * DeferredResult, which later sets, fails or cancels this completer. The returned string is
     * the future's debug label. Other kinds pass the completer with the target to a library
     * helper.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        when (kind) {
            0 -> {
                val deferred = target as DeferredResult
                deferred.onCompletion(DispatchLambda(0, completer, deferred))
                return "Deferred.asListenableFuture"
            }
            16 -> return CameraRepository.b(target as CameraRepository, completer)
            17 -> return LiveDataObservable.a(target as LiveDataObservable<*>, completer)
            18 -> return ExtensionsManager.b(target as ExtensionsManager, completer)
            else -> return AudioSource.a(target as AudioSource, completer)
        }
    }

    /**
     * Kinds 23 and 24 pick a proxy helper, and every other kind goes to
     * AndroidAppCheckTokenProvider.b with the provider.
     */
    override fun handle(provider: Provider<Any?>) {
        when (kind) {
            23 -> CrashlyticsNativeComponentDeferredProxy.b(target as CrashlyticsNativeComponentDeferredProxy, provider)
            24 -> RemoteConfigDeferredProxy.a(target as CrashlyticsRemoteConfigListener, provider)
            else -> AndroidAppCheckTokenProvider.b(target as AndroidAppCheckTokenProvider, provider)
        }
    }

    /**
     * Ignores kind: target must be a LambdaFunction, passed with the input to
     * ProcessCameraProvider.a.
     */
    override fun apply(p0: Any?): FutureResult<Any?> {
        return ProcessCameraProvider.a(target as LambdaFunction<*, *>, p0)
    }

    /**
     * Kind 9 calls a no-argument Constructor target. Any other kind treats target as a Class and
     * asks InstanceAllocator for an instance; both paths report failure as RuntimeException.
     */
    override fun construct(): Any? {
        when (kind) {
            9 -> {
                val constructor = target as Constructor<*>
                try {
                    return constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException(
                        """
                    Failed to invoke constructor '${ReflectionHelper.describeConstructor(constructor)}' with no args
                    """.trimIndent(), e
                    )
                } catch (e: InvocationTargetException) {
                    // InvocationTargetException wraps what the constructor itself threw, so that
                    // inner cause, not the wrapper, is attached to the RuntimeException.
                    throw RuntimeException(
                        """
                    Failed to invoke constructor '${ReflectionHelper.describeConstructor(constructor)}' with no args
                    """.trimIndent(), e.cause
                    )
                } catch (e: IllegalAccessException) {
                    val accessHelper = ReflectionHelper.accessHelper
                    when {
                        else -> throw RuntimeException(
                            "Unexpected IllegalAccessException occurred (Gson 2.13.1). " +
                                    "Certain ReflectionAccessFilter features require Java >= 9 to work correctly. " +
                                    "If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                            e
                        )
                    }
                }
            }
            else -> {
                // Any exception from the allocator is rethrown as a RuntimeException naming the
                // class, with the original as its cause.
                val clazz = target as Class<*>
                try {
                    return InstanceAllocator.instance.allocate(clazz)
                } catch (e: Exception) {
                    throw RuntimeException(
                        """
        Unable to create instance of $clazz. Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.
        """.trimIndent(), e
                    )
                }
            }
        }
    }

    /**
     * Ignores kind: target must be a CctBackend. The method POSTs request.payload as
     * gzip-compressed JSON to request.url and maps the outcome to SendResponse(status code,
     * redirect URL or null, wait millis).
     */
    override fun send(request: SendRequest): SendResponse {
        val backend = target as CctBackend
        val url = request.url as URL
        val requestTag = TransportLog.tagFor("CctTransportBackend")
        // Level 4 is Log.INFO, so the URL is logged only when this tag allows info output.
        if (Log.isLoggable(requestTag, 4)) {
            Log.i(requestTag, String.format("Making request to: %s", url))
        }

        val conn = url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30000 ms (30 s), while the read timeout comes from the
        // backend.
        conn.connectTimeout = 30000
        conn.readTimeout = backend.readTimeout
        conn.doOutput = true
        // Redirects are not followed, so 301, 302 and 307 reach the check below and go back to the
        // caller as a new URL.
        conn.instanceFollowRedirects = false
        conn.requestMethod = "POST"
        conn.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        conn.setRequestProperty("Content-Encoding", "gzip")
        conn.setRequestProperty("Content-Type", "application/json")
        conn.setRequestProperty("Accept-Encoding", "gzip")
        // The API key header is sent only when request.apiKey is non-null.
        val apiKey = request.apiKey as String?
        if (apiKey != null) conn.setRequestProperty("X-Goog-Api-Key", apiKey)

        try {
            // Closing the gzip stream through use finishes the compressed body before the response
            // code is requested below.
            conn.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    backend.encoder.encode(request.payload as BatchRequest, BufferedWriter(OutputStreamWriter(stream)))
                }
            }
        } catch (e: ConnectException) {
            // ConnectException and UnknownHostException are subclasses of IOException, so they
            // must be caught first to be reported as 500. Any other IOException while writing is
            // reported as 400, the same as an encoding failure.
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return SendResponse(500, null, 0)
        } catch (e: UnknownHostException) {
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return SendResponse(500, null, 0)
        } catch (e: EncodingException) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return SendResponse(400, null, 0)
        } catch (e: IOException) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return SendResponse(400, null, 0)
        }

        // Reading the response code completes the exchange; failures from here on are not caught
        // in this method.
        val responseCode = conn.responseCode
        val statusTag = TransportLog.tagFor("CctTransportBackend")
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        TransportLog.debug("CctTransportBackend", "Content-Type: %s", conn.getHeaderField("Content-Type"))
        TransportLog.debug("CctTransportBackend", "Content-Encoding: %s", conn.getHeaderField("Content-Encoding"))

        // For example a 307 with a Location header returns SendResponse(307, URL(location), 0)
        // without reading the body.
        if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == 307) {
            val location = conn.getHeaderField("Location")
            return SendResponse(responseCode, URL(location), 0)
        }

        // Any other non-200 code, such as 404 or 503, returns with no redirect and zero wait, and
        // the body is not read.
        if (responseCode != HttpURLConnection.HTTP_OK) return SendResponse(responseCode, null, 0)

        conn.inputStream.use { inputStream ->
            val inputStream: InputStream = if ("gzip" == conn.getHeaderField("Content-Encoding"))
                GZIPInputStream(inputStream)
            else
                inputStream

            inputStream.use {
                val response = ResponseParser.parse(BufferedReader(InputStreamReader(it)))
                // Only nextRequestWaitMillis is taken from the parsed body.
                return SendResponse(responseCode, null, response.nextRequestWaitMillis)
            }
        }
    }

    /**
     * Ignores ex and kind; the notice appears only when fragment.e() returns non-null, otherwise
     * the failure passes without any message.
     */
    override fun onFailure(ex: Exception) {
        val fragment: Fragment = target as ReportFragment
        if (fragment.e() != null) {
            UserNotice.show(fragment.H(), "Failed to submit report")
        }
    }

    override fun onImageAvailable(proxy: ImageReaderProxy) {
        CaptureOutputSurfaceForCaptureProcessor.a(target as CaptureOutputSurfaceForCaptureProcessor, proxy)
    }

    /**
     * Ignores kind: target must be a list of ModelTask. Three stages each leave their result null
     * on failure: parsing the file, renaming keys and building the Model. Only a built model goes
     * on to load each task's rule file.
     */
    override fun loadFromFile(file: File) {
        val tasks = target as ArrayList<ModelTask>
        val keyMapping = Model.weightKeyMapping

        // Parse the weights file: a little-endian int length, a JSON header of
        // tensor shapes, then the float data of each tensor in key order.
        var weights: HashMap<String, Tensor>? = null
        // Parsing is skipped while CrashShield reports ModelFiles as crashing. Any Exception
        // during parsing leaves weights null, and any other Throwable goes to CrashShield.
        if (!CrashShield.isCrashing(ModelFiles::class.java)) {
            try {
                val stream: InputStream = FileInputStream(file)
                // The whole file is read into memory, sized by available(); fewer than 4 bytes
                // yields no weights.
                val available = stream.available()
                val dataStream = DataInputStream(stream)
                val bytes = ByteArray(available)
                try {
                    dataStream.readFully(bytes)
                } finally {
                    dataStream.close()
                }
                if (available >= 4) {
                    val header = ByteBuffer.wrap(bytes, 0, 4)
                    header.order(ByteOrder.LITTLE_ENDIAN)
                    // E.g. if the first four bytes decode to 20, the JSON header is bytes 4 to 23
                    // and tensor data starts at offset 24.
                    val jsonLength = header.int
                    var offset = jsonLength + 4
                    if (available >= offset) {
                        val response = JSONObject(String(bytes, 4, jsonLength, CharsetConstants.UTF_8))
                        val names = response.names()
                        val count = names.length()
                        val keys = arrayOfNulls<String>(count)
                        for (i in 0 until count) {
                            keys[i] = names.getString(i)
                        }
                        // Tensor data is laid out back to back with no per-key offsets, so sorting
                        // the keys fixes which byte range belongs to which key.
                        if (count > 1) {
                            Arrays.sort(keys)
                        }
                        val parsed = HashMap<String, Tensor>()
                        var complete = true
                        for (key in keys) {
                            if (key == null) continue
                            val dims = response.getJSONArray(key)
                            val shape = IntArray(dims.length())
                            // size is the product of the dims: shape [2, 3] gives 6 floats, 24
                            // bytes, so a tensor starting at 24 ends at 48, where the next key
                            // begins. An empty shape gives size 1.
                            var size = 1
                            for (i in shape.indices) {
                                shape[i] = dims.getInt(i)
                                size *= shape[i]
                            }
                            val byteCount = size * 4
                            val end = offset + byteCount
                            // If any tensor would run past the end of the data, parsing stops and
                            // no partial map is kept.
                            if (end > available) {
                                complete = false
                                break
                            }
                            val buffer = ByteBuffer.wrap(bytes, offset, byteCount)
                            buffer.order(ByteOrder.LITTLE_ENDIAN)
                            val tensor = Tensor(shape)
                            buffer.asFloatBuffer().get(tensor.data, 0, size)
                            parsed[key] = tensor
                            offset = end
                        }
                        if (complete) weights = parsed
                    }
                }
            } catch (e: Exception) {
            } catch (e: Throwable) {
                CrashShield.handleThrowable(ModelFiles::class.java, e)
            }
        }

        // Rename the weight keys through the model's key mapping.
        var renamed: HashMap<String, Tensor>? = null
        if (weights != null) {
            val mapped = HashMap<String, Tensor>()
            var mapping: Map<*, *>? = null
            if (!CrashShield.isCrashing(Model::class.java)) {
                try {
                    mapping = Model.weightKeyMapping
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(Model::class.java, e)
                    mapping = null
                }
            }
            var complete = true
            for ((entryKey, value) in weights) {
                var key: String? = entryKey
                // Keys absent from the mapping, or all keys when it could not be read, keep their
                // name; a key mapped to null aborts renaming and no model is built.
                if (mapping != null && mapping.containsKey(entryKey)) {
                    key = mapping[entryKey] as String?
                    if (key == null) {
                        complete = false
                        break
                    }
                }
                mapped[key] = value
            }
            if (complete) renamed = mapped
        }

        var rc: Model? = null
        if (renamed != null) {
            // If the Model constructor throws, rc stays null and no task is processed.
            rc = try {
                Model(renamed)
            } catch (e: Exception) {
                null
            }
        }
        if (rc != null) {
            for (task in tasks) {
                // Each task's rule file is named name_version_rule, e.g. name a and version 3 give
                // a_3_rule, inside ModelFiles.directory().
                val cfgKey = "${task.name}_${task.version}_rule"
                val rule = task.ruleUrl
                val callback = ModelLoadCallback(0, task, rc)
                val f = File(ModelFiles.directory(), cfgKey)
                // A download runs only when the task has a rule URL and the file is not yet on
                // disk. Otherwise the ModelLoadCallback is given f right away; every task's
                // callback shares the same model rc.
                if (rule != null && !f.exists()) {
                    DownloadTask(rule, f, callback).execute(*arrayOf<String>())
                } else callback.loadFromFile(f)
            }
        }
    }
}
