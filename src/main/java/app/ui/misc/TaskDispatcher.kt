/*
 * Implements many callback interfaces in one class and chooses behaviour by the kind code fixed at
 * construction. Each method casts the untyped target to the type it expects, so calling a method
 * on a dispatcher of another kind fails with ClassCastException. The secondary constructors set
 * both fields, for example a dialog Uri under kind 8, a map built from bindings under kind 0, or a
 * wrapped TextView under kind 29. Overlay and popup callbacks report Shown, Dismissed or Failed to
 * their controller's state, and the ending callbacks clear MainApplication.isShowing.
 */
package app.ui.misc

import A.g_2
import F6.d_2
import H0.X_2
import H0.Y_2
import H0.w0
import K5.L_2
import K5.M_2
import K5.y_2
import L4.I_2
import P8.l0_2
import S5.A0_2
import S5.G1_2
import S5.S
import S5.U_2
import S5.k0_2
import S5.t0_2
import W5.q_2
import Y.t_2
import Y.y0_2
import Z.o_2
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.example.aiquestion.MainApplication
import com.example.aiquestion.feature.inapp.ui.screen2.InAppActivity
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import core.BillingListener
import app.billing.BillingManager
import core.Dismissed
import core.Failed
import core.Ready
import core.Shown
import j.x_2
import l1.e_2
import l1.n_2
import monitor.StateMonitor
import n.l_2
import n.w_2
import o.T_2
import overlay.OverlayController
import app.ui.adapters.h_2
import popup.PopupController
import s4.p_2

open class TaskDispatcher(@JvmField val kind: Int, @JvmField var target: Any?) :
    D1.c_2, w0, M_2, L_2, U_2, Z1.b_2, o_2, t_2, w_2, e5.b_2, T_2 {
    /**
     * Kind 9 leaves target null, and kinds 13 and 15 get a fresh q_2 or f8.a_2. Any other kind
     * gets a plain Any and a main-looper Handler built with d_2 over this dispatcher.
     */
    constructor(i: Int) : this(i, null) {
        when (i) {
            9 -> {}
            13 -> {
                target = q_2()
            }
            15 -> {
                target = f8.a_2()
            }
            else -> {
                target = Any()
                Handler(Looper.getMainLooper(), d_2(0, this))
            }
        }
    }

    constructor(source: A0_2, service: k0_2) : this(11, service)

    constructor(view: TextView) : this(29, h_2(view))

    /**
     * Builds the dialog Uri for action s under kind 8, using an empty Bundle when none is given.
     */
    constructor(s: String, bundle: Bundle?) : this(8, null as Any?) {
        val parameters = bundle ?: Bundle()
        // Each code from g_2.c(2) becomes a dialog name: 1 is context_choose and 2 is
        // join_tournament, and any other code throws.
        val types = g_2.c(2)
        val dialogs = ArrayList<String>(types.size)
        for (type in types) {
            val name = when (type) {
                1 -> "context_choose"
                2 -> "join_tournament"
                else -> throw NullPointerException()
            }
            dialogs.add(name)
        }
        // Dialogs from the list above use the fb.gg authority, all others the default dialog authority.
        val uri: Uri = if (dialogs.contains(s)) {
            I_2.a(String.format("%s", "fb.gg"), parameters, "/dialog/" + s)
        } else {
            // The path is p_2.d() followed by "/dialog/" and s, so s = "share" gives that prefix
            // plus "/dialog/share".
            I_2.a(I_2.p(), parameters, p_2.d() + "/dialog/" + s)
        }
        target = uri
    }

    @Suppress("UNCHECKED_CAST")
    constructor(set: Set<*>) : this(0, HashMap<Any, Any?>()) {
        val map = target as HashMap<Any, Any?>
        for (binding in set as Set<Binding>) {
            map.put(binding.key, binding.value)
        }
    }

    override fun a(menu: l_2, closeAll: Boolean) {
        (target as x_2).v(menu)
    }

    /**
     * Kind 16 moves the controller's pager forward one page, and any other kind dismisses the view
     * through a SwipeDismissBehavior target.
     */
    override fun b(view: View): Boolean {
        when (kind) {
            16 -> {
                val pager = view as ViewPager2
                val controller = target as n_2
                // next is read from the view's pager but applied to the controller's pager, and
                // only when that pager's M flag is set; true is returned either way.
                val next = pager.currentItem + 1
                val ownerPager = controller.z as ViewPager2
                if (ownerPager.M) {
                    ownerPager.c(next)
                }
                return true
            }
            else -> {
                val behavior = target as SwipeDismissBehavior<*>
                var dismissed = true
                if (behavior.w(view)) {
                    // Slides the view out towards the swipe direction, mirrored for right-to-left layouts.
                    val rtl = view.layoutDirection == 1
                    val direction = behavior.y
                    view.offsetLeftAndRight(
                        if (direction == 0 && rtl || direction == 1 && !rtl) -view.width else view.width
                    )
                    view.alpha = 0.0f
                    // The owner hears of the dismissal as it does after a swipe.
                    behavior.listener?.onDismiss(view)
                } else {
                    // When w(view) refuses, the view stays put and false is returned.
                    dismissed = false
                }
                return dismissed
            }
        }
    }

    /**
     * The c, i and j callbacks are left empty and have no effect.
     */
    override fun c(state: Int) {
    }

    override fun d(name: String?, status: Int, error: Throwable?, body: ByteArray?, headers: Map<*, *>?) {
        (target as G1_2).A(name, status, error, body, headers)
    }

    /**
     * The child's left edge minus the lp.b inset and the left margin; left 50, inset 8 and margin
     * 4 give 38.
     */
    override fun e(child: View): Int {
        val lp = child.layoutParams as Y_2
        return child.left - lp.b.left - lp.leftMargin
    }

    override fun f(subMenu: l_2): Boolean {
        // Notifies the window callback, if there is one, that subMenu opened, and reports the
        // event as handled even when there is no callback.
        val callback = (target as x_2).G.callback
        if (callback != null) {
            callback.onMenuOpened(108, subMenu)
        }
        return true
    }

    /**
     * Kind 14 reports Dismissed to an OverlayController's state and any other kind to a
     * PopupController's; both clear MainApplication.isShowing first.
     */
    override fun g() {
        when (kind) {
            14 -> {
                MainApplication.isShowing = false
                val state = (target as OverlayController).state
                state.h(null, Dismissed)
            }
            else -> {
                MainApplication.isShowing = false
                val state = (target as PopupController).state
                state.h(null, Dismissed)
            }
        }
    }

    /**
     * Builds j5.i_2 from the Context supplied by the target provider, the static version y and the
     * datatransport events name.
     */
    override fun get(): Any {
        val context = (target as o8.a_2).get() as Context
        val version: Int = j5.i_2.y
        return j5.i_2(version, context, "com.google.android.datatransport.events")
    }

    override fun h(): Int {
        return (target as X_2).E()
    }

    override fun i(position: Int) {
    }

    override fun j(position: Int, offset: Float) {
    }

    override fun l(): Int {
        val manager = target as X_2
        return manager.n - manager.F()
    }

    /**
     * Reports Shown without touching MainApplication.isShowing, unlike g and r.
     */
    override fun m() {
        when (kind) {
            14 -> {
                val state = (target as OverlayController).state
                state.h(null, Shown)
            }
            else -> {
                val state = (target as PopupController).state
                state.h(null, Shown)
            }
        }
    }

    override fun n(index: Int): View {
        return (target as X_2).u(index)
    }

    /**
     * Acts only when the result's code a is 0 and ignores any other code. Kind 1 queries inapp
     * purchases through the activity's listener, and other kinds request details for one
     * subscription SKU.
     */
    override fun o(billingResult: D1.f_2) {
        when (kind) {
            1 -> {
                if (billingResult.a == 0) {
                    val activity = target as InAppActivity
                    // Throws if the activity's billing client is null at this point.
                    val client = activity.billingClient!!
                    val params = D1.i_2()
                    params.v = "inapp"
                    client.d(params.a(), activity.purchasesListener)
                }
            }
            else -> {
                if (billingResult.a == 0) {
                    val manager = target as BillingManager
                    try {
                        val skus = ArrayList<String>()
                        // The single SKU comes from a string resource; an exception anywhere in
                        // the request is printed and not rethrown.
                        val string = manager.context.getString(2131951963)
                        skus.add(string)
                        val skuList = ArrayList(skus)
                        val params = e_2()
                        params.v = "subs"
                        params.w = skuList
                        val client = manager.billingClient
                        // With a null billing client the request is skipped without notice.
                        if (client != null) {
                            client.e(params, BillingListener(manager, 2))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun p(child: View): Int {
        val lp = child.layoutParams as Y_2
        // Mirrors e on the right side: right 200, inset 8 and margin 4 give 212.
        return child.right + lp.b.right + lp.rightMargin
    }

    /**
     * Replaces the dialog's edge callback with one built from the new insets. The old callback
     * leaves the sheet's list, and the new one is applied to the window and added once. The insets
     * are returned unchanged.
     */
    override fun q(view: View, insets: y0_2): y0_2 {
        val dialog = target as f6.e_2
        val previous = dialog.H
        if (previous != null) {
            dialog.A.r0.remove(previous)
        }
        val edgeCallback = f6.d_2(dialog.D, insets)
        dialog.H = edgeCallback
        edgeCallback.e(dialog.window)
        val behavior: BottomSheetBehavior<*> = dialog.A
        val current = dialog.H
        val callbacks = behavior.r0
        if (!callbacks.contains(current)) {
            callbacks.add(current)
        }
        return insets
    }

    /**
     * Same as g, but reports Failed.
     */
    override fun r() {
        when (kind) {
            14 -> {
                MainApplication.isShowing = false
                val state = (target as OverlayController).state
                state.h(null, Failed)
            }
            else -> {
                MainApplication.isShowing = false
                val state = (target as PopupController).state
                state.h(null, Failed)
            }
        }
    }

    fun unlinkDefinition(definition: g7.a_2) {
        // Null when f8.a_2 has no node for definition, and then the call does nothing.
        val node = (target as f8.a_2).a(definition) as l0_2?
        if (node != null) {
            // Walks the successors of the node until the walk comes back to the node itself.
            var current = U8.k.v.get(node) as U8.k
            while (current != node) {
                current = current.g()
            }
        }
    }

    /**
     * Resolves the service's logger through k0_2.l, then asks Log whether its tag J() logs at
     * level 3, which is Log.DEBUG.
     */
    fun isLoggable(): Boolean {
        val logger: S = (target as k0_2).A
        k0_2.l(logger)
        return Log.isLoggable(logger.J(), 3)
    }

    /**
     * Kind 6 wraps the source's v_2 in l1.l_2 with code 6. Other kinds first pass K5.x_2.b through
     * y_2.c, then pair it with the dispatcher held in target.
     */
    override fun zza(): Any? {
        when (kind) {
            6 -> {
                val source = target as K5.b_2
                return l1.l_2(6, source.v_2 as K5.b_2)
            }
            else -> {
                val value: K5.w_2 = K5.x_2.b
                y_2.c(value)
                return K5.i_2(target as TaskDispatcher, value)
            }
        }
    }

    companion object {
        @JvmField
        var instance: TaskDispatcher? = null

        @JvmStatic
        fun updateFlowState(dispatcher: TaskDispatcher, connected: Boolean) {
            val state = (dispatcher.target as StateMonitor).state
            val value = if (connected) Ready else Failed
            state.h(null, value)
        }

        @JvmStatic
        fun parseSymbol(symbolString: String?): TaskDispatcher {
            val tokenSeparatorFlag: t0_2 =
                if (!TextUtils.isEmpty(symbolString) && symbolString!!.length <= 1) {
                    S5.w0.e(symbolString[0])
                } else {
                    t0_2.UNINITIALIZED
                }
            return TaskDispatcher(10, tokenSeparatorFlag)
        }
    }
}
