/*
 * Implements many unrelated callback and provider interfaces in one class: the constructor's kind
 * number picks which overrides are meaningful, and the target field holds what they act on. Each
 * override casts target to the type it expects, so calling an override that does not match the
 * kind throws ClassCastException. Secondary constructors build the target for their kind: a latch,
 * a consent map, a list of constraint controllers or a chain of providers. build() creates nested
 * holders of kinds 21, 22 and 26 that act as providers through get(). Other overrides route an
 * HTTP reply into a suspended coroutine, web messages into session bookkeeping, menu events into a
 * toolbar or popup, and a deferred deep link reply into stored preferences and a broadcast.
 */
package app.holder

import G1.v

import N5.P7_2
import N5.p6_2
import N5.q6_2

import S5.G1_2
import S5.K1_2
import S5.Q0_2
import S5.k0_2
import S5.v0

import S8.V_2

import Y.B_2

import adstate.AdReady
import adstate.AdState
import adstate.AdUnavailable

import android.app.BroadcastOptions
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowInsetsController
import android.webkit.WebView

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.W_2
import androidx.fragment.app.a0_2
import androidx.profileinstaller.ProfileInstallReceiver

import com.example.aiquestion.MainApplication
import com.example.aiquestion.data.apiChatGpt.ChatGPTResponse
import com.example.aiquestion.feature.text.generator.TextGeneratorActivity
import com.google.android.gms.internal.ads.Pv
import com.google.android.gms.internal.ads.qv
import com.google.android.gms.internal.ads.rt

import feedback.FeedbackViewModel

import i7.q_2

import j.E_2

import java.lang.reflect.InvocationHandler
import java.util.EnumMap
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation

import l1.t_2

import o.d0_2
import o.l1_2
import o.y0_2

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.json.JSONException
import org.json.JSONObject

import previous.PreviousViewModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shared implementation of several unrelated callbacks; [kind] selects which behavior applies
 * and [target] holds the object the selected behavior works on.
 */
class MultiTypeHolder(val kind: Int, var target: Any?) : WebMessageListenerBoundaryInterface,
    Callback<Any>, F0.c_2, O6.c_2, L6.c_2, Q0_2, K1_2, W5.f_2, W5.e_2, W5.c_2, Z1.a_2, g.b_2, e5.b_2, d0_2,
    q2.c_2, y0_2, n.j_2 {

    /**
     * Supplies a default target: a one-count latch for kind 13, which the three task callbacks
     * release, and an empty EnumMap keyed by v0 for every other kind.
     */
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            // A count of 1 means the first of onSuccess, onFailure or onCanceled releases any
            // waiting thread; later countDown calls on a latch already at zero have no effect.
            13 -> CountDownLatch(1)
            else -> EnumMap<v0, S5.h_2>(v0::class.java)
        }
    )

    /**
     * The flag is ignored and target starts null, so the caller must assign target before any
     * override that casts it runs.
     */
    constructor(
        kind: Int,
        flag: Boolean
    ) : this(kind, null)

    /**
     * Builds the kind 23 controller list from the tracker fields x, y, A and z; isConstrained and
     * track read this list later.
     */
    constructor(trackers: v) : this(23, null) {
        val chargingController = i1.d_2(trackers.x as j1.e_2, 0)
        val batteryController = i1.d_2(trackers.y as j1.a_2)
        val storageController = i1.d_2(trackers.A as j1.e_2, 4)
        val networkTracker = trackers.z as j1.e_2
        // The same network tracker backs two controllers, told apart only by the integer argument,
        // 2 or 3.
        val networkController = i1.d_2(networkTracker, 2)
        val networkTypeController = i1.d_2(networkTracker, 3)
        val roamingController = i1.g_2(networkTracker)
        val meteredController = i1.f_2(networkTracker)
        val requestController: h1.e_2?
        if (Build.VERSION.SDK_INT >= 28) {
            val context = trackers.w as Context
            val tag = h1.j_2.a
            val manager = context.getSystemService("connectivity") as ConnectivityManager
            requestController = h1.e_2(manager)
        } else {
            requestController = null
        }
        // listOfNotNull drops a null request controller, so every list entry can be used without
        // null checks.
        target = listOfNotNull<i1.e_2>(
            chargingController,
            batteryController,
            storageController,
            networkController,
            networkTypeController,
            roamingController,
            meteredController,
            requestController
        )
    }

    /**
     * Chains providers for kind 7: each step takes the providers made before it, and the outermost
     * wrapped provider becomes target.
     */
    constructor(updateContext: K6.e_2) : this(7, null) {
        val contextProvider = y1.c_2(9, updateContext)
        val appContextProvider = L6.b_2.a(y1.d_2(9, contextProvider))
        val linkedProvider = L6.b_2.a(t_2(7, contextProvider, appContextProvider))
        // This nested kind 6 holder falls to the default branch of get(), which yields the package
        // name of the Context its provider returns.
        val packageNameProvider = L6.b_2.a(MultiTypeHolder(6, contextProvider))
        val managerProvider = L6.b_2.a(G5.e_2(linkedProvider, packageNameProvider, contextProvider, 9))
        target = L6.b_2.a(l1.l_2(8, managerProvider))
    }

    /**
     * From API 30 the kind 15 target is a B_2 of variant 16 with the view in field x; on older
     * levels it is a y1.d_2 built around the view.
     */
    constructor(view: View) : this(15, null) {
        if (Build.VERSION.SDK_INT >= 30) {
            val controllerCompat = B_2(16, view)
            controllerCompat.x = view
            target = controllerCompat
        } else {
            target = y1.d_2(16, view)
        }
    }

    /**
     * Builds the same B_2 wrapper around an existing insets controller, storing it in field y, so
     * field x stays unset.
     */
    constructor(insetsController: WindowInsetsController) : this(15, null) {
        val controllerCompat = B_2(16, null)
        controllerCompat.y = insetsController
        target = controllerCompat
    }

    /**
     * Copies the entries into a fresh EnumMap, so later setConsentStatus or setConsentFromCode
     * calls leave the caller's map unchanged.
     */
    constructor(sources: EnumMap<*, *>) : this(9, null) {
        val copy = EnumMap<v0, S5.h_2>(v0::class.java)
        target = copy
        copy.putAll(sources as Map<v0, S5.h_2>)
    }

    /**
     * A null source keeps the key present with a null value; toString then prints that type as
     * UNSET.
     */
    fun setConsentStatus(type: v0, source: S5.h_2?) {
        (target as EnumMap<v0, S5.h_2?>).put(type, source)
    }

    /**
     * Maps a numeric code to a source. For example, -30 gives TCF, -20 and 0 both give API, 30
     * gives INITIALIZATION, and any other value, such as 10, gives UNSET.
     */
    fun setConsentFromCode(type: v0, code: Int) {
        val consentStatus = when (code) {
            -30 -> S5.h_2.TCF
            -20 -> S5.h_2.API
            -10 -> S5.h_2.MANIFEST
            0 -> S5.h_2.API
            30 -> S5.h_2.INITIALIZATION
            else -> S5.h_2.UNSET
        }
        (target as EnumMap<v0, S5.h_2>)[type] = consentStatus
    }

    /**
     * Every completion path counts the latch down, so a waiting thread is released whether the
     * task failed, was canceled or succeeded.
     */
    override fun onFailure(exception: Exception) {
        (target as CountDownLatch).countDown()
    }

    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    override fun onSuccess(result: Any?) {
        (target as CountDownLatch).countDown()
    }

    /**
     * Resumes with an exception only while the coroutine is still active, so a continuation that
     * was already cancelled or resumed is left untouched.
     */
    override fun onFailure(call: Call<Any>, t: Throwable) {
        val continuation = target as CancellableContinuation<String>
        if (continuation.isActive) {
            val exception = Exception("Failed to communicate: ${t.message}")
            continuation.resumeWithException(exception)
        }
    }

    /**
     * A 2xx reply resumes the coroutine with the first choice's message content. A null body, an
     * empty choices list or null content resumes it with an exception instead. A non-2xx status
     * resumes it with an exception whose message carries the code, for example "Error: 429".
     */
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        val continuation = target as CancellableContinuation<String>
        if (response.isSuccessful) {
            val chatGPTResponse = response.body() as ChatGPTResponse?
            val responseText = chatGPTResponse?.choices?.firstOrNull()?.message?.content
            if (responseText != null) {
                continuation.resume(responseText)
            } else {
                continuation.resumeWithException(Exception("No response from ChatGPT"))
            }
        } else {
            continuation.resumeWithException(Exception("Error: ${response.code()}"))
        }
    }

    /**
     * The progress dialog is dismissed before p6_2.a runs with the activity and an l4.b_2 built
     * for it.
     */
    override fun onAdLoaded() {
        val textGeneratorActivity = target as TextGeneratorActivity
        textGeneratorActivity.progressDialog.dismiss()
        p6_2.a(textGeneratorActivity, l4.b_2(textGeneratorActivity, 1))
    }

    /**
     * Logs the failure message, dismisses the same dialog and passes a fixed notice to q6_2.a for
     * the activity.
     */
    override fun h(message: String) {
        Log.d("AdsInformation", "SpinnerActivity: onAdFailedToLoad: $message")
        val textGeneratorActivity = target as TextGeneratorActivity
        textGeneratorActivity.progressDialog.dismiss()
        q6_2.a(textGeneratorActivity, "Ad not available at the moment. Please try again later.")
    }

    override fun onPostMessage(
        view: WebView,
        message: InvocationHandler,
        sourceOrigin: Uri?,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler
    ) {
        // Each boundary argument arrives as an InvocationHandler. m9.a_2.a is called with the
        // interface class and the handler, and its result is cast to that interface before members
        // are read.
        val messageBoundary = m9.a_2.a(
            WebMessageBoundaryInterface::class.java, message
        ) as WebMessageBoundaryInterface
        // Ports are wrapped one by one into l1.l_2 variant 19 holders, keeping their order in
        // portWrappers.
        val ports = messageBoundary.ports
        val portWrappers = arrayOfNulls<l1.l_2>(ports.size)
        for (index in ports.indices) {
            val portWrapper = l1.l_2(19)
            portWrapper.w = m9.a_2.a(
                WebMessagePortBoundaryInterface::class.java, ports[index]
            ) as WebMessagePortBoundaryInterface
            portWrappers[index] = portWrapper
        }
        // When b1.n_2.a.b() is true, the payload type decides the message: 0 gives a string
        // message and 1 gives an array-buffer message with b set to 1 and no string. Any other
        // type gives null, and the message is then ignored. Otherwise the plain data string is
        // used.
        val webMessage: D1.e_2? = when {
            b1.n_2.a.b() -> {
                val payloadBoundary =
                    m9.a_2.a(
                        WebMessagePayloadBoundaryInterface::class.java,
                        messageBoundary.messagePayload
                    ) as WebMessagePayloadBoundaryInterface
                when (payloadBoundary.type) {
                    0 -> D1.e_2(payloadBoundary.asString)
                    1 -> {
                        val arrayBuffer = payloadBoundary.asArrayBuffer
                        val arrayBufferMessage = D1.e_2()
                        // A missing array buffer throws NullPointerException here, before the
                        // message is returned.
                        Objects.requireNonNull(arrayBuffer)
                        arrayBufferMessage.a = null
                        arrayBufferMessage.b = 1
                        arrayBufferMessage
                    }
                    else -> null
                }
            }

            else -> D1.e_2(messageBoundary.data)
        }
        if (webMessage != null) {
            val replyProxyBoundary: IsomorphicObjectBoundaryInterface =
                m9.a_2.a(
                    JsReplyProxyBoundaryInterface::class.java,
                    replyProxy
                ) as JsReplyProxyBoundaryInterface
            // getOrCreatePeer returns the peer attached to this reply proxy, creating it from the
            // given factory on first use.
            val jsReplyProxy = replyProxyBoundary.getOrCreatePeer(D1.n_2(6, replyProxyBoundary)) as b1.i_2
            // target must be an rt whose w field holds the service; that service's z map tracks
            // open sessions by id.
            val sessionService = (target as rt).w as v
            val dataType = webMessage.b
            // Only string messages are parsed; an array-buffer message, with b of 1, throws
            // IllegalStateException here.
            if (dataType != 0) {
                val typeName = if (dataType != 0) (if (dataType != 1) "Unknown" else "ArrayBuffer") else "String"
                throw IllegalStateException(
                    "Wrong data accessor type detected. " + typeName + " expected, but got " + "String"
                )
            }
            // The expected shape is {"method":"startSession","data":{"adSessionId":"abc"}}.
            // Invalid JSON or a missing method, data or adSessionId raises JSONException, which is
            // logged, and the message is dropped.
            val jsonData = webMessage.a
            try {
                val jsonObject = JSONObject(jsonData)
                val method = jsonObject.getString("method")
                val sessionId = jsonObject.getJSONObject("data").getString("adSessionId")
                // startSession hands the id to v.n. finishSession calls a() on the stored session
                // and then removes it. An unknown id or any other method does nothing.
                when (method) {
                    "startSession" -> {
                        v.n(sessionService, sessionId)
                    }

                    "finishSession" -> {
                        val sessions =
                            sessionService.z as HashMap<String, qv>
                        val session = sessions[sessionId]
                        if (session != null) {
                            session.a()
                            sessions.remove(sessionId)
                        }
                    }
                }
            } catch (e: JSONException) {
                Pv.k("Error parsing JS message in JavaScriptSessionService.", e)
            }
        }
    }

    /**
     * Advertises the two capabilities onPostMessage handles: message listening and array-buffer
     * payloads.
     */
    override fun getSupportedFeatures(): Array<String> {
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    /**
     * Forwards the menu to the ActionMenuView's Q listener; when Q is null the call does nothing.
     */
    override fun l(menu: n.l_2) {
        (target as ActionMenuView).Q?.l(menu)
    }

    /**
     * With a click listener V set, the item counts as handled if toolbar.e0.a() returns true, or
     * else if the g0 listener chain reports it handled. Without V the result is false.
     */
    override fun e(menu: n.l_2, menuItem: MenuItem): Boolean {
        val clickListener = (target as ActionMenuView).V
        if (clickListener != null) {
            val toolbar = (clickListener as l1.l_2).w as Toolbar
            val handled: Boolean
            if (toolbar.e0.a()) {
                handled = true
            } else {
                val toolbarListener = toolbar.g0
                handled = if (toolbarListener != null) {
                    ((toolbarListener as y1.c_2).w as E_2).b.onMenuItemSelected(0, menuItem)
                } else {
                    false
                }
            }
            if (handled) {
                return true
            }
        }
        return false
    }

    /**
     * Removes callbacks posted with this menu as their token, which cancels the delayed action
     * queued by o for the same menu.
     */
    override fun c(menu: n.l_2, menuItem: MenuItem) {
        (target as n.f_2).A.removeCallbacksAndMessages(menu)
    }

    /**
     * Clears every pending callback, finds the showing entry whose b is this menu and posts a P7_2
     * 200 ms later, using the menu as token so c can cancel it. The P7_2 carries the entry after
     * the match, or null for the last one. With three showing menus and a match at index 1, the
     * post carries entry 2; a match at index 2 carries null.
     */
    override fun o(menu: n.l_2, menuItem: n.n_2) {
        val menuPopup = target as n.f_2
        val handler = menuPopup.A
        handler.removeCallbacksAndMessages(null)
        val showingMenus = menuPopup.C
        val size = showingMenus.size
        var index = 0
        // Linear search in which -1 marks no match; in that case nothing is posted.
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (showingMenus[index] as n.e_2).b) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        index++
        handler.postAtTime(
            P7_2(
                this,
                if (index < showingMenus.size) showingMenus[index] as n.e_2 else null,
                menuItem,
                menu
            ), menu, SystemClock.uptimeMillis() + 200L
        )
    }

    /**
     * Handles the deferred deep link reply: the status is checked, then the error, then the body.
     * On success the reply is logged as an event, persisted and broadcast.
     */
    override fun f(status: Int, error: Throwable?, body: ByteArray?) {
        val measurement = target as k0_2
        val logger = measurement.A
        // Only 200, 204 and 304 pass; any other status is logged through E, and the method returns
        // before preferences are touched.
        if (status != 200 && status != 204 && status != 304) {
            k0_2.l(logger)
            logger.E.c(status, "Network Request for Deferred Deep Link failed. response, exception", error)
            return
        }
        // A transport error fails the same way, even when the status was accepted.
        if (error != null) {
            k0_2.l(logger)
            logger.E.c(status, "Network Request for Deferred Deep Link failed. response, exception", error)
            return
        }
        val preferences = measurement.z
        k0_2.j(preferences)
        // P.b(true) runs before the body is checked, so it applies even when the body later turns
        // out empty or unparseable.
        preferences.P.b(true)
        if (body == null || body.isEmpty()) {
            k0_2.l(logger)
            logger.I.a("Deferred Deep Link response empty.")
            return
        }
        try {
            // The bytes are decoded with the platform default charset. Missing optional fields
            // become empty strings, and a missing timestamp becomes 0.0.
            val jsonObject = JSONObject(String(body))
            val deepLink = jsonObject.optString("deeplink", "")
            if (TextUtils.isEmpty(deepLink)) {
                k0_2.l(logger)
                logger.I.a("Deferred Deep Link is empty.")
                return
            }
            val gclid = jsonObject.optString("gclid", "")
            val gbraid = jsonObject.optString("gbraid", "")
            val gadSource = jsonObject.optString("gad_source", "")
            val timestamp = jsonObject.optDouble("timestamp", 0.0)
            val bundle = Bundle()
            val ownerHolder = measurement.D
            k0_2.j(ownerHolder)
            val owner = ownerHolder.w as k0_2
            if (!TextUtils.isEmpty(deepLink)) {
                val context = owner.v
                // The link is accepted only if at least one activity resolves a VIEW intent for
                // it; otherwise control falls through to the validation failure log.
                val activities: List<ResolveInfo>? = context.packageManager.queryIntentActivities(
                    Intent("android.intent.action.VIEW", Uri.parse(deepLink)),
                    0
                )
                if (activities != null && !activities.isEmpty()) {
                    // gbraid and gad_source are added only when non-empty, whereas gclid is always
                    // put, even as an empty string.
                    if (!TextUtils.isEmpty(gbraid)) {
                        bundle.putString("gbraid", gbraid)
                    }
                    if (!TextUtils.isEmpty(gadSource)) {
                        bundle.putString("gad_source", gadSource)
                    }
                    bundle.putString("gclid", gclid)
                    bundle.putString("_cis", "ddp")
                    // The _cmp event is logged before persisting, so it goes out even if the later
                    // write fails.
                    measurement.H.G("auto", bundle, "_cmp")
                    if (TextUtils.isEmpty(deepLink)) {
                        return
                    }
                    try {
                        val edit = context.getSharedPreferences(
                            "google.analytics.deferred.deeplink.prefs",
                            0
                        ).edit()
                        edit.putString("deeplink", deepLink)
                        // The timestamp is stored as the raw bit pattern of the double, so readers
                        // must use Double.longBitsToDouble to recover it; 1.5, for example,
                        // round-trips exactly.
                        edit.putLong("timestamp", java.lang.Double.doubleToRawLongBits(timestamp))
                        // commit() writes synchronously; a false result stops before the
                        // broadcast.
                        if (!edit.commit()) {
                            return
                        }
                    } catch (e: RuntimeException) {
                        val persistLogger = (ownerHolder.w as k0_2).A
                        k0_2.l(persistLogger)
                        persistLogger.B.b(e, "Failed to persist Deferred Deep Link. exception")
                        return
                    }
                    val intent = Intent("android.google.analytics.action.DEEPLINK_ACTION")
                    val broadcastContext = owner.v
                    // Below API 34 a plain broadcast is sent. From 34 on, B6.d_2.r receives a
                    // bundle made from BroadcastOptions.makeBasic() passed through B6.d_2.f.
                    if (Build.VERSION.SDK_INT < 34) {
                        broadcastContext.sendBroadcast(intent)
                        return
                    }
                    B6.d_2.r(
                        broadcastContext,
                        intent,
                        B6.d_2.f(BroadcastOptions.makeBasic()).toBundle()
                    )
                    return
                }
            }
            k0_2.l(logger)
            logger.E.d("Deferred Deep Link validation failed. gclid, gbraid, deep link", gclid, gbraid, deepLink)
        } catch (e: JSONException) {
            k0_2.l(logger)
            logger.B.b(e, "Failed to parse the Deferred Deep Link response. exception")
        }
    }

    override fun d(result: Any?) {
        val activityResult = result as g.a_2
        val fragmentManager = target as a0_2
        // Takes the oldest launch record from F, so results pair with launches in the order the
        // launches were queued.
        val launchedInfo = fragmentManager.F.pollFirst() as W_2?
        if (launchedInfo == null) {
            Log.w(
                "FragmentManager",
                "No IntentSenders were started for $this"
            )
            return
        }
        val who = launchedInfo.v
        val requestCode = launchedInfo.w
        val fragment = fragmentManager.c.j(who)
        if (fragment == null) {
            Log.w(
                "FragmentManager",
                "Intent Sender result delivered for unknown Fragment $who"
            )
            return
        }
        // The fragment receives the stored request code plus the result's v and w fields.
        fragment.p(requestCode, activityResult.v, activityResult.w)
    }

    /**
     * Kind 14 updates the feedback view model and every other kind the previous view model. A
     * grant sets AdReady; a denial sets the global isAdReady to false and emits AdUnavailable.
     */
    override fun g(granted: Boolean) {
        when (kind) {
            14 -> {
                val uiState = (target as FeedbackViewModel).uiState
                val state: AdState = if (granted) {
                    AdReady
                } else {
                    MainApplication.isAdReady = false
                    AdUnavailable
                }
                uiState.h(null, state)
            }

            else -> {
                val uiState = (target as PreviousViewModel).uiState
                val state: AdState = if (granted) {
                    AdReady
                } else {
                    MainApplication.isAdReady = false
                    AdUnavailable
                }
                uiState.h(null, state)
            }
        }
    }

    /**
     * Kind 21 builds a new G5.e_2 on each call from the Context held by a nested kind 22 holder.
     * Kind 22 returns target unchanged. Any other kind returns the package name of the Context
     * from its o8.a_2 provider, throwing instead of returning null.
     */
    override fun get(): Any? {
        when (kind) {
            21 -> {
                val context = (target as MultiTypeHolder).target as Context
                return G5.e_2(context, q_2(), i0.a_2(), 29)
            }

            22 -> {
                return target
            }

            else -> {
                val packageName = ((target as o8.a_2).get() as Context).packageName
                if (packageName == null) {
                    throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
                return packageName
            }
        }
    }

    /**
     * TextUtils.isEmpty treats a null appId as empty too. Such events are logged as warnings when
     * G is present and are otherwise dropped silently.
     */
    override fun zza(appId: String?, name: String?, params: Bundle?) {
        val service: G1_2 = target as G1_2
        if (TextUtils.isEmpty(appId)) {
            val measurement: k0_2? = service.G
            if (measurement != null) {
                val logger = measurement.A
                k0_2.l(logger)
                logger.B.b(name, "AppId not known when logging event")
            }
            return
        }
        // Valid events are queued through service.c().I as a P7_2 carrying this holder and all
        // three arguments.
        service.c().I(P7_2(this, appId, name, params))
    }

    /**
     * Each call replaces the previous value, so readers of the reference see only the latest one.
     */
    override fun i(value: K5.h_2) {
        (target as AtomicReference<Any?>).set(value)
    }

    /**
     * Logs first, then sets the receiver's result code to the same value, for example 1 after an
     * install or 2 when the profile was already installed.
     */
    override fun b(code: Int, data: Any?) {
        logProfileInstallResult(code, data)
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    override fun a() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Codes 6, 7 and 8 are logged as errors with any cast to Throwable, so for those codes any
     * must be a Throwable or null. Code 9 and unknown codes log an empty message.
     */
    private fun logProfileInstallResult(i: Int, any: Any?) {
        val str: String = when (i) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, any as Throwable?)
        } else {
            Log.d("ProfileInstaller", str)
        }
    }

    /**
     * target must be a y1.c_2 whose w is a K6.e_2, otherwise the first line throws; each call
     * returns a new K6.c_2.
     */
    override fun zza(): Any {
        val context = ((target as y1.c_2).w as K6.e_2).a
        androidx.camera.camera2.internal.p_2.k(
            Process.myUid(),
            Process.myPid(),
            "UID: [",
            "]  PID: [",
            "] "
        ) + "AppUpdateListenerRegistry"
        IntentFilter("com.google.android.play.core.install.ACTION_INSTALL_STATUS")
        val registry = K6.c_2()
        HashSet<Any>()
        context.applicationContext
        return registry
    }

    /**
     * Returns true only when no controller reports a constraint. A single log line names the work
     * id and every constraining controller; for example, two matches give one message naming both
     * and a false result.
     */
    fun isConstrained(workSpec: l1.p_2): Boolean {
        val controllers = target as List<i1.e_2>
        val constrainedBy = ArrayList<i1.e_2>()
        for (controller in controllers) {
            if (controller.c(workSpec)) {
                constrainedBy.add(controller)
            }
        }
        if (!constrainedBy.isEmpty()) {
            c1.t_2.e().a(
                h1.j_2.a,
                "Work " + workSpec.a + " constrained by " + constrainedBy.joinToString(transform = h1.i_2.v)
            )
        }
        return constrainedBy.isEmpty()
    }

    /**
     * Keeps the controllers whose b accepts the spec and maps each to the flow a returns for
     * spec.j. The flows are then merged through S8.k with argument 3 and passed to V_2.i. With no
     * match, the array passed is empty.
     */
    fun track(spec: l1.p_2): S8.h_2 {
        val controllers = (target as List<i1.e_2>).filter { it.b(spec) }
        val flows = controllers.map { it.a(spec.j) }
        return V_2.i(S8.k(3, flows.toList().toTypedArray<S8.h_2>()))
    }

    /**
     * A missing Context throws IllegalStateException before anything is built. Later steps read
     * fields assigned earlier, so the order of assignments from v through B must be kept.
     */
    fun build(): c5.l_2 {
        val context = target as Context?
        if (context == null) {
            throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        }
        val component = c5.l_2()
        component.v = e5.a_2.a(c5.o_2.a)
        // The kind 22 holder returns the Context from get(); the kind 21 holder builds its G5.e_2
        // from it on each call.
        val contextProvider = MultiTypeHolder(22, context)
        component.w = contextProvider
        val creationContextProvider = MultiTypeHolder(21, contextProvider)
        component.x = e5.a_2.a(t_2(17, contextProvider, creationContextProvider))
        val componentContext = component.w
        component.y = h7.c_2(26, componentContext)
        // The kind 26 holder takes the default branch of get() and yields the package name.
        component.z = e5.a_2.a(MultiTypeHolder(26, componentContext))
        val packageNameProvider = component.z
        val schemaProvider = component.y
        // This single store provider fills several constructor slots below, so the event
        // scheduler, uploader and initializer all share one store.
        val storeProvider = e5.a_2.a(l1.c_2(schemaProvider, packageNameProvider, 20, false))
        component.A = storeProvider
        val schedulerConfig = h5.c_2()
        val schedulerContext = component.w
        val scheduler = h5.d_2(schedulerContext, storeProvider, schedulerConfig)
        val executorProvider = component.v
        val backendProvider = component.x
        val eventScheduler = v(executorProvider, backendProvider, scheduler, storeProvider, storeProvider, 14, false)
        val uploader = l1_2(
            schedulerContext,
            backendProvider,
            storeProvider,
            scheduler,
            executorProvider,
            storeProvider,
            storeProvider
        )
        val initializer = l1.n_2(executorProvider, storeProvider, scheduler, storeProvider, 13)
        // B is assigned last because it combines the scheduler, uploader and initializer built
        // from all earlier fields.
        component.B = e5.a_2.a(G5.e_2(eventScheduler, uploader, initializer, 25))
        return component
    }

    /**
     * Two null items count as the same item, while exactly one null item yields false.
     */
    fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        val diffCallback = target as H0.c_2
        // Fields x and y hold the old and new lists, indexed directly by position; an out-of-range
        // position throws IndexOutOfBoundsException.
        val oldItem = (diffCallback.x as List<*>)[oldPosition]
        val newItem = (diffCallback.y as List<*>)[newPosition]
        return if (oldItem != null && newItem != null) {
            val itemCallback = (diffCallback.z as H0.e_2).b.x as H0.b_2
            // Two non-null items are compared by a() of the item callback found at z.b.x.
            itemCallback.a(oldItem, newItem)
        } else {
            oldItem == null && newItem == null
        }
    }

    /**
     * Like areItemsTheSame, a single null item here simply yields false.
     */
    fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        val dc = target as H0.c_2
        val old = (dc.x as List<*>)[oldPosition]
        val new = (dc.y as List<*>)[newPosition]
        return if (old != null && new != null) {
            ((dc.z as H0.e_2).b.x as H0.b_2).b(old, new)
        } else {
            old == null && new == null
        }
    }

    fun checkChangePayload(oldPosition: Int, newPosition: Int) {
        val diffCallback = target as H0.c_2
        val oldItem = (diffCallback.x as List<*>)[oldPosition]
        val newItem = (diffCallback.y as List<*>)[newPosition]
        // Either item being null raises AssertionError; when both are present the method returns
        // without producing a result.
        if (oldItem == null || newItem == null) {
            throw AssertionError()
        }
        val itemCallback = (diffCallback.z as H0.e_2).b.x
    }

    /**
     * For kind 9 the result is "1" followed by the v character of each source in v0 declaration
     * order, with missing types counted as UNSET. For example, two types, one set to API and one
     * unset, give "1" plus API's v and UNSET's v. Every other kind uses the default
     * Object.toString.
     */
    override fun toString(): String {
        when (kind) {
            9 -> {
                val builder = StringBuilder("1")
                for (type in v0.values()) {
                    var source = (target as EnumMap<*, *>)[type] as S5.h_2?
                    if (source == null) {
                        source = S5.h_2.UNSET
                    }
                    builder.append(source.v)
                }
                return builder.toString()
            }

            else -> return super.toString()
        }
    }

}
