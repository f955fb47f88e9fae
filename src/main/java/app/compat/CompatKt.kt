/*
 * Thin wrappers that forward straight to platform calls added in API 33: typed Bundle getters,
 * OnBackInvokedDispatcher access and registration, and two AccessibilityNodeInfo properties. None
 * of them checks the SDK level, so callers must do so before invoking them on older devices.
 */
package app.compat

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import android.view.accessibility.AccessibilityNodeInfo
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import java.io.Serializable

fun Activity.getBackDispatcher(): OnBackInvokedDispatcher {
    return onBackInvokedDispatcher
}

/**
 * As with the platform getter, null comes back when the key is absent.
 */
fun <T : Parcelable> Bundle.getParcelableCompat(key: String, clazz: Class<T>): T? {
    return getParcelable(key, clazz)
}

fun <T : Parcelable> Bundle.getParcelableArrayCompat(key: String, clazz: Class<T>): Array<T>? {
    return getParcelableArray(key, clazz)
}

fun <T : Parcelable> Bundle.getParcelableArrayListCompat(key: String, clazz: Class<T>): ArrayList<T>? {
    return getParcelableArrayList(key, clazz)
}

fun <T : Serializable> Bundle.getSerializableCompat(key: String, clazz: Class<T>): T? {
    return getSerializable(key, clazz)
}

fun <T : Parcelable> Bundle.getSparseParcelableArrayCompat(
    key: String,
    clazz: Class<T>
): SparseArray<T>? {
    return getSparseParcelableArray(key, clazz)
}

fun AccessibilityNodeInfo.getNodeUniqueId(): String? {
    return uniqueId
}

/**
 * Both parameters are typed Any and cast here, so passing anything other than an
 * OnBackInvokedDispatcher and an OnBackInvokedCallback throws ClassCastException. The callback is
 * registered at default priority.
 */
fun registerBackCallback(
    dispatcher: Any,
    callback: Any
) {
    val invokedDispatcher = (dispatcher as OnBackInvokedDispatcher)
    invokedDispatcher.registerOnBackInvokedCallback(
        OnBackInvokedDispatcher.PRIORITY_DEFAULT,
        callback as OnBackInvokedCallback
    )
}

/**
 * Pass the same callback object that was given to registerBackCallback.
 */
fun unregisterBackCallback(
    dispatcher: Any,
    callback: Any
) {
    val invokedDispatcher = (dispatcher as OnBackInvokedDispatcher)
    invokedDispatcher.unregisterOnBackInvokedCallback(callback as OnBackInvokedCallback)
}

fun AccessibilityNodeInfo.isNodeTextSelectable(): Boolean {
    return isTextSelectable
}
