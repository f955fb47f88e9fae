/*
 * A single class does many unrelated jobs, and the int `kind` chooses which one applies. `target`
 * holds the object that job acts on, and each interface method casts `target` to the type it
 * needs. So a caller must pair a kind and target with the methods that expect them, or the cast
 * throws. The jobs include naming, finding and writing network cache files, forwarding billing and
 * permission results, counting rewarded-ad credits, saving a measurement event uri with its
 * timestamp, encoding URL query parameters and reacting to window insets.
 */
package app.media

import android.app.Application
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.ResultReceiver
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.appcompat.widget.Toolbar
import androidx.camera.camera2.internal.p_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Q_2
import androidx.fragment.app.W_2
import androidx.fragment.app.a0_2
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkDatabase
import ads.AdShowListener
import api.ServiceException
import appset.AppSetIdSource
import billing.BillingResult
import billing.BillingSetupStateListener
import cache.CacheContextProvider
import app.ui.ChatBotFragment
import collections.CollectionUtils
import com.android.billingclient.api.ProxyBillingActivityV2
import com.android.billingclient.api.SkuDetails
import com.example.aiquestion.MainApplication
import com.example.aiquestion.feature.scannedQuestion.ScannedQuestionActivity
import com.example.aiquestion.feature.text.enhancer.TextEnhancerActivity
import com.google.android.gms.internal.play_billing.l0_2
import connection.ConnectionListener
import databinding.FragmentChatBinding
import di.ValueHolder
import flow.StateCell
import http.ParametersBuilderImpl
import http.UrlEncoding
import inject.AppContextHolder
import inject.InstanceProvider
import inject.LazyProvider
import layout.ChildLayoutParams
import lazy.LazyValue
import load.LoadListener
import measurement.ConfigFlags
import measurement.MeasurementService
import menu.MenuBuilder
import menu.MenuCallback
import params.AppSetIdClient
import params.SkuDetailsParams
import params.TaskHolder
import purchase.BillingConnected
import purchase.BillingDisconnected
import app.billing.BillingManager
import purchase.BillingState
import app.billing.SkuDetailsHandler
import result.ActivityResultData
import result.ResultCallback
import ads.listener.RewardListener
import support.HandlerFactory
import support.ParametersFactory
import support.TaskResults
import tasks.ResultTask
import tasks.SuccessListener
import tasks.TaskContinuation
import tasks.TaskImpl
import url.Parameters
import url.ParametersBuilder
import util.ToastUtil
import values.StringValuesBuilder
import viewcompat.ContentInfoWrapper
import viewcompat.InsetsListener
import viewcompat.MenuEntryProvider
import viewcompat.ViewCompatHelper
import viewcompat.WindowInsetsWrapper
import viewmodel.BillingStatusHolder
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Objects
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * Several interfaces are implemented at once, but most instances only answer the few methods that
 * match their kind and target. Calling any other method usually fails when `target` is cast.
 */
class PurchaseFailureListener : ResultCallback, SuccessListener, InsetsListener, BillingSetupStateListener,
    LazyProvider, ConnectionListener, TaskContinuation, RewardListener, ContentInfoWrapper, ParametersBuilder,
    LoadListener, LazyValue, MenuItemClickCallback, AdShowListener, MenuCallback {

    // Selects which of the wrapped behaviours this instance provides.
    @JvmField
    val kind: Int

    /**
     * Holds the object that the selected behaviour works on. Its runtime type must match the cast
     * used by whichever method is called.
     */
    @JvmField
    var target: Any? = null

    /**
     * Kind 21 gets a handler bound to the main looper, and kind 24 gets a counter starting at 0.
     * Every other kind gets an empty HashMap as its target.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            21 -> target = HandlerFactory.create(Looper.getMainLooper())
            24 -> target = AtomicInteger(0)
            else -> target = HashMap<Any?, Any?>()
        }
    }

    /**
     * Use this when the caller already has the object the chosen kind needs, such as an activity,
     * fragment, service or builder.
     */
    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * The target stays null here and must be assigned before any method that casts it is called.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 15 wraps a ContentInfo, and toString, getClip, getSource, getFlags and getWrapped read
     * it.
     */
    constructor(info: ContentInfo) {
        kind = 15
        target = info
    }

    /**
     * Kind 28 keeps the WorkDatabase as its target.
     */
    constructor(workDatabase: WorkDatabase) {
        kind = 28
        target = workDatabase
    }

    companion object {
        // Builds the cache file name; keys that are too long are replaced by their MD5 hex digest.
        @JvmStatic
        fun cacheFileName(url: String, fileType: CacheFileType, isTemp: Boolean): String {
            // A temp name puts ".temp" in front of the type extension, so temp and final files for
            // one url differ only in that part.
            var extension = fileType.extension
            if (isTemp) {
                extension = ".temp" + extension
            }
            var key = url.replace(Regex("\\W+"), "")
            // The length cap leaves room for the extension but does not count the fixed prefix
            // added later.
            val maxLength = 242 - extension.length
            // Keys over the cap are hashed, so two long urls map to different names only if their
            // digests differ. For example, a 300-character key becomes 32 hex characters.
            if (key.length > maxLength) {
                val digest: MessageDigest
                try {
                    digest = MessageDigest.getInstance("MD5")
                } catch (e: NoSuchAlgorithmException) {
                    // If MD5 is unavailable, the key is cut to the cap instead, so long urls that
                    // share a prefix get the same name.
                    key = key.substring(0, maxLength)
                    return p_2.o("lottie_cache_", key, extension)
                }
                val bytes = digest.digest(key.toByteArray())
                val builder = StringBuilder()
                for (b in bytes) {
                    // "%02x" prints each byte as two lowercase hex digits, including negative
                    // bytes, so the 16-byte digest yields 32 characters.
                    builder.append(String.format("%02x", b))
                }
                key = builder.toString()
            }
            return p_2.o("lottie_cache_", key, extension)
        }

        @JvmStatic
        fun collectionItemInfo(
            selected: Boolean,
            rowIndex: Int,
            rowSpan: Int,
            columnIndex: Int,
            columnSpan: Int
        ): PurchaseFailureListener {
            // The heading argument is fixed to false, and `selected` is passed last to match the
            // platform's parameter order.
            return PurchaseFailureListener(
                16,
                AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected)
            )
        }
    }

    /**
     * Parameters are rebuilt from the current builder on each call, so the result reflects values
     * appended up to that moment.
     */
    override fun names(): Set<String> {
        return (ParametersFactory.build(target as ParametersBuilderImpl) as Parameters).names()
    }

    override fun getClip(): ClipData {
        return (target as ContentInfo).clip
    }

    /**
     * Used as a task continuation: certain failures switch to a fallback app set ID source, two
     * are turned into exceptions with readable messages, and every other result passes through.
     */
    override fun then(task: ResultTask): Any? {
        var result = task
        val client = target as AppSetIdClient
        // Successful and cancelled tasks are returned unchanged, and only a real failure is
        // examined.
        if (!result.isSuccessful() && !(result as TaskImpl).canceled) {
            val error = result.failure()
            if (error is ServiceException) {
                val code = error.status.code
                // Codes 43001, 43002, 43003 and 17 go to the fallback source. Code 43000 and code
                // 15 become new exceptions. Any other ServiceException code, or a
                // non-ServiceException failure, returns the original failed task.
                if (code != 43001 && code != 43002 && code != 43003 && code != 17) {
                    if (code == 43000) {
                        return TaskResults.forException(Exception("Failed to get app set ID due to an internal error. Please try again later."))
                    }
                    if (code == 15) {
                        return TaskResults.forException(Exception("The operation to get app set ID timed out. Please try again later."))
                    }
                } else {
                    // The fallback task replaces the result, so the caller sees the fallback's
                    // outcome instead of the failure.
                    result = (client.fallbackSource as AppSetIdSource).getAppSetIdInfo()
                }
            }
        }
        return result
    }

    /**
     * Kind 2 finishes a billing proxy activity, and every other kind treats the result as a
     * permission map for a fragment manager.
     */
    override fun onResult(result: Any?) {
        when (this.kind) {
            2 -> {
                val activity = target as ProxyBillingActivityV2
                val activityResult = result as ActivityResultData
                val data: Intent? = activityResult.data
                // The billing response code is read from the returned intent, and that code, not
                // the activity result code, is forwarded to the receiver.
                val responseCode = l0_2.c(data, "ProxyBillingActivityV2").responseCode
                val receiver: ResultReceiver? = activity.y
                // The receiver can be null. When it is set, it gets the response code plus the
                // intent extras, or null extras if there was no intent.
                if (receiver != null) {
                    receiver.send(responseCode, if (data == null) null else data.extras)
                }
                val resultCode = activityResult.resultCode
                // Logs unless the result code is -1 (Activity.RESULT_OK) and the billing response
                // code is 0.
                if (resultCode != -1 || responseCode != 0) {
                    l0_2.f(
                        "ProxyBillingActivityV2",
                        "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " +
                            responseCode
                    )
                }
                // The activity is finished on every path, after any receiver has been notified.
                activity.finish()
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val permissions = result as Map<String, Boolean>
                val fragmentManager = target as a0_2
                val names = permissions.keys.toTypedArray()
                val values = ArrayList(permissions.values)
                val grantResults = IntArray(values.size)
                for (i in 0 until values.size) {
                    // Granted maps to 0 and denied to -1, matching the platform's granted/denied
                    // permission constants.
                    grantResults[i] = if (values[i]) 0 else -1
                }
                // Takes the oldest pending request from the queue. An empty queue only logs a
                // warning.
                val info = fragmentManager.F.pollFirst() as W_2?
                if (info == null) {
                    Log.w("FragmentManager", "No permissions were requested for " + this)
                } else {
                    val who = info.v
                    // A request whose fragment id is no longer found is logged and otherwise
                    // ignored.
                    if (fragmentManager.c.j(who) == null) {
                        Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + who)
                    }
                }
            }
        }
    }

    /**
     * Returns false for every item, so selections are never consumed here.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        return false
    }

    /**
     * The name and each value are encoded with different flags before being appended under the
     * encoded name.
     */
    override fun appendAll(name: String, values: List<String>) {
        val builder: StringValuesBuilder = target as ParametersBuilderImpl
        val encodedName = UrlEncoding.encodeQueryComponent(name, false)
        val list = ArrayList<String>(CollectionUtils.sizeOrDefault(values, 10))
        for (value in values) {
            list.add(UrlEncoding.encodeQueryComponent(value, true))
        }
        builder.appendAll(encodedName, list)
    }

    /**
     * A disconnect also clears the global purchase flag, so purchase state must be restored after
     * reconnecting.
     */
    override fun onConnectionChanged(connected: Boolean) {
        val state: StateCell = (target as BillingStatusHolder).state
        val newState: BillingState
        if (connected) {
            newState = BillingConnected
        } else {
            MainApplication.hasPurchase = false
            newState = BillingDisconnected
        }
        // The new connection state is published through the shared state cell, with null passed as
        // the first argument.
        state.update(null, newState)
    }

    override fun getSource(): Int {
        return (target as ContentInfo).source
    }

    override fun getFlags(): Int {
        return (target as ContentInfo).flags
    }

    /**
     * Kind 14 shows the toast using the chat fragment's host context, kind 20 uses the
     * scanned-question activity, and every other kind uses the text enhancer activity.
     */
    override fun onAdFailedToShow() {
        when (kind) {
            14 -> ToastUtil.show((target as ChatBotFragment).requireHostContext(), "Ad not available at the moment. Please try again later.")
            20 -> ToastUtil.show(target as ScannedQuestionActivity, "Ad not available at the moment. Please try again later.")
            else -> ToastUtil.show(target as TextEnhancerActivity, "Ad not available at the moment. Please try again later.")
        }
    }

    // Returns the first cached file found for the url, trying JSON, ZIP and GZIP in turn.
    fun fetchCachedFile(url: String): File? {
        // Checks JSON, then ZIP, then GZIP using final (non-temp) names, so the first match wins.
        // Files still under a temp name from writeToCache are not found.
        val jsonFile = File(networkCacheDir(), cacheFileName(url, CacheFileType.JSON, false))
        if (jsonFile.exists()) {
            return jsonFile
        }
        val zipFile = File(networkCacheDir(), cacheFileName(url, CacheFileType.ZIP, false))
        if (zipFile.exists()) {
            return zipFile
        }
        val gzipFile = File(networkCacheDir(), cacheFileName(url, CacheFileType.GZIP, false))
        if (gzipFile.exists()) {
            return gzipFile
        }
        return null
    }

    /**
     * Notifies every registered menu entry provider unless an overflow menu is showing, then
     * forwards the change to the toolbar's callback if one is set.
     */
    override fun onMenuModeChange(menu: MenuBuilder) {
        val toolbar = target as Toolbar
        val presenter = toolbar.v.O
        if (presenter == null || !presenter.isOverflowShowing()) {
            @Suppress("UNCHECKED_CAST")
            for (provider in toolbar.e0.b as CopyOnWriteArrayList<MenuEntryProvider>) {
                (provider as Q_2).a.t()
            }
        }
        val callback: ShimmerViewHolder? = toolbar.m0
        if (callback != null) {
            callback.onMenuModeChange(menu)
        }
    }

    override fun getWrapped(): ContentInfo {
        return target as ContentInfo
    }

    /**
     * Only a setup response code of 0 starts the query. Any other code does nothing.
     */
    override fun onSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == 0) {
            val manager = target as BillingManager
            // A single-slot array shared with the handler, which lets the async callback hand back
            // the looked-up details.
            val skuDetails = arrayOf<SkuDetails?>(null)
            try {
                val skus = ArrayList<String>()
                val sku = manager.context.getString(2131951965)
                skus.add(sku)
                val skuList = ArrayList(skus)
                // A null client throws here. The catch below prints the error, and the query is
                // skipped.
                val client = manager.billingClient!!
                val params = SkuDetailsParams()
                // Queries subscription products, using the one id read from string resources.
                params.skuType = "subs"
                params.skuList = skuList
                client.querySkuDetailsAsync(params, SkuDetailsHandler(skuDetails, manager, 1))
                return
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
        }
    }

    /**
     * Marks the held task source's task complete whenever the listened task succeeds, ignoring the
     * result value.
     */
    override fun onSuccess(result: Any?) {
        ((target as TaskHolder).source).task.markComplete()
    }

    // Grants 2 credits per rewarded ad, at most 2 ads before the 24 hour wait starts.
    override fun onUserEarnedReward() {
        // Each of the three branches applies the same rule for a different screen: with an ad
        // count below 2, it adds 1 to the count and 2 to the credits. For example, count 0 with 5
        // credits becomes count 1 with 7 credits.
        when (kind) {
            14 -> {
                val fragment = target as ChatBotFragment
                var adCount = fragment.getDiComponent().preferences().getAdCount()
                // Once two ads have been counted, only a wait message is shown. Nothing here
                // resets the count.
                if (adCount >= 2) {
                    ToastUtil.show(fragment.requireHostContext(), "next ad in 24 hour")
                } else {
                    adCount++
                    fragment.getDiComponent().preferences().setAdCount(adCount)
                    val credits = fragment.getDiComponent().preferences().getCredits() + 2
                    fragment.getDiComponent().preferences().setCredits(credits)
                    val binding = fragment.binding!!
                    (binding as FragmentChatBinding).creditsText.setText(credits.toString())
                    fragment.attempts = credits
                    // The second ad stores the current time, which starts the waiting period.
                    if (adCount == 2) {
                        fragment.getDiComponent().preferences().setLastAdTime(System.currentTimeMillis())
                    }
                }
            }
            20 -> {
                val activity = target as ScannedQuestionActivity
                var adCount = activity.getDiComponent().preferences().getAdCount()
                if (adCount >= 2) {
                    ToastUtil.show(activity, "next ad in 24 hour")
                } else {
                    adCount++
                    activity.getDiComponent().preferences().setAdCount(adCount)
                    val credits = activity.getDiComponent().preferences().getCredits() + 2
                    activity.getDiComponent().preferences().setCredits(credits)
                    activity.attempts = credits
                    // The toast shows the new total credits, not the 2 just earned.
                    ToastUtil.show(activity, "You win " + credits + " credits")
                    if (adCount == 2) {
                        activity.getDiComponent().preferences().setLastAdTime(System.currentTimeMillis())
                    }
                }
            }
            else -> {
                val activity = target as TextEnhancerActivity
                var adCount = activity.getDiComponent().preferences().getAdCount()
                if (adCount >= 2) {
                    ToastUtil.show(activity, "next ad in 24 hour")
                } else {
                    adCount++
                    activity.getDiComponent().preferences().setAdCount(adCount)
                    val credits = activity.getDiComponent().preferences().getCredits() + 2
                    activity.getDiComponent().preferences().setCredits(credits)
                    activity.attempts = credits
                    ToastUtil.show(activity, "You win " + credits + " credits")
                    if (adCount == 2) {
                        activity.getDiComponent().preferences().setLastAdTime(System.currentTimeMillis())
                    }
                }
            }
        }
    }

    /**
     * Returns the network cache directory, creating it first if it is missing. fetchCachedFile and
     * writeToCache both place files here.
     */
    fun networkCacheDir(): File {
        val context: Context = (target as CacheContextProvider).context
        val cacheDir = File(context.cacheDir, "lottie_network_cache")
        // A plain file with the directory's name would block creating it, so that file is deleted
        // first.
        if (cacheDir.isFile) {
            cacheDir.delete()
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        return cacheDir
    }

    /**
     * Acts only when the insets differ from the ones stored on the layout. Identical insets are
     * returned with no relayout.
     */
    override fun onApplyInsets(view: View, insets: WindowInsetsWrapper): WindowInsetsWrapper {
        val impl = insets.impl
        val layout = target as CoordinatorLayout
        if (!Objects.equals(layout.I_3, insets)) {
            layout.I_3 = insets
            val top = insets.systemWindowTop()
            var i = 0
            val willNotDraw = true
            val hasTopInset: Boolean
            if (top > 0) {
                hasTopInset = true
            } else {
                hasTopInset = false
            }
            layout.J_3 = hasTopInset
            // The layout draws if it has a top inset or a background, and otherwise skips drawing.
            layout.setWillNotDraw(if (hasTopInset || layout.background != null) false else willNotDraw)
            if (!impl.isConsumed()) {
                val childCount = layout.childCount
                while (i < childCount) {
                    val child = layout.getChildAt(i)
                    val viewTags: WeakHashMap<*, *> = ViewCompatHelper.tags
                    if (child.fitsSystemWindows && (child.layoutParams as ChildLayoutParams).behavior != null && impl.isConsumed()) {
                        break
                    }
                    i++
                }
            }
            // A relayout is requested after any change in insets, whether or not they were
            // consumed.
            layout.requestLayout()
        }
        // The same insets are returned to the caller in every case.
        return insets
    }

    /**
     * When a view exists at the index, the RecyclerView processes it and its animation is cleared
     * before removal. removeViewAt runs in either case.
     */
    fun removeChildAt(index: Int) {
        val recyclerView = target as RecyclerView
        val child = recyclerView.getChildAt(index)
        if (child != null) {
            recyclerView.o(child)
            child.clearAnimation()
        }
        recyclerView.removeViewAt(index)
    }

    @Throws(IOException::class)
    fun writeToCache(url: String, inputStream: InputStream, fileType: CacheFileType): File {
        // Writes under the temp name, so readers using fetchCachedFile do not see a partly written
        // file.
        val key: String = cacheFileName(url, fileType, true)
        val file = File(networkCacheDir(), key)
        try {
            val out: OutputStream = FileOutputStream(file)
            try {
                // Copies in 1 KB chunks until read returns -1, the end of the stream.
                val buffer = ByteArray(1024)
                while (true) {
                    val read = inputStream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    out.write(buffer, 0, read)
                }
                out.flush()
            } finally {
                out.close()
            }
        } finally {
            // Both finally blocks close the output and then the input, even when opening the file
            // or copying fails.
            inputStream.close()
        }
        return file
    }

    // Stores the bundle as a uri (path plus query parameters) together with the time it was saved.
    fun saveEventUri(path: String, bundle: Bundle) {
        // The worker must exist and this must run on the worker thread before the stored state is
        // touched.
        val service = target as MeasurementService
        val worker = service.worker
        val state = service.state
        MeasurementService.checkWorker(worker)
        worker.checkOnWorkerThread()
        if (!service.isDisabled()) {
            val uri: String?
            if (bundle.isEmpty) {
                uri = null
            } else {
                // An empty path becomes "auto". For example, path "" with bundle {a="1"} builds
                // "auto?a=1".
                val uriPath = if (path.isEmpty()) "auto" else path
                val builder = Uri.Builder()
                builder.path(uriPath)
                for (key in bundle.keySet()) {
                    builder.appendQueryParameter(key, bundle.getString(key))
                }
                uri = builder.build().toString()
            }
            if (!TextUtils.isEmpty(uri)) {
                MeasurementService.checkState(state)
                // The uri and its save time are written together. isRefreshDue and hasRecordedTime
                // then read that time.
                state.storedUri.set(uri)
                val uriTime = state.storedUriTime
                uriTime.set(System.currentTimeMillis())
            }
        }
    }

    /**
     * Returns true only when a time has been recorded and more than the configured interval has
     * passed. For example, a time saved at 1000 with now 5000 and an interval of 3000 gives 4000 >
     * 3000, so it returns true.
     */
    fun isRefreshDue(): Boolean {
        if (hasRecordedTime()) {
            val service = target as MeasurementService
            val now = System.currentTimeMillis()
            val state = service.state
            MeasurementService.checkState(state)
            if (now - state.storedUriTime.get() > service.config.getLong(null, ConfigFlags.refreshInterval)) {
                return true
            }
        }
        return false
    }

    /**
     * Any positive stored time counts as recorded, while zero or a negative value does not.
     */
    fun hasRecordedTime(): Boolean {
        val state = (target as MeasurementService).state
        MeasurementService.checkState(state)
        return state.storedUriTime.get() > 0L
    }

    /**
     * Only kind 15 prints the wrapped ContentInfo. Every other kind uses the default Object form.
     */
    override fun toString(): String {
        when (kind) {
            15 -> return "ContentInfoCompat{" + (target as ContentInfo) + "}"
            else -> return super.toString()
        }
    }

    /**
     * Kind 7 wraps the Application found on the target's own target, and kind 8 delegates to the
     * held provider. Every other kind returns the held value.
     */
    override fun provide(): Any? {
        when (kind) {
            7 -> {
                val application = (target as ShimmerViewHolder).target as Application
                return AppContextHolder(application)
            }
            8 -> {
                val provider = target as InstanceProvider?
                if (provider == null) {
                    // Kind 8 with no provider fails at once instead of returning null.
                    throw IllegalStateException()
                }
                return provider.provide()
            }
            else -> return (target as ValueHolder).value
        }
    }
}
