package adcallbacks

import splashflow.AdLoader

/** Outcome of an app-open load; kind 23 hands it to the splash AdLoader. */
class AppOpenResultCallback(val kind: Int, val target: Any) {

    fun onResult(loaded: Boolean) {
        // Every kind takes this branch, so target must be an AdLoader or the cast throws.
        when (kind) {
            else -> (target as AdLoader).onAdResult(loaded, false)
        }
    }

    companion object {
        @JvmStatic
        fun notifyResult(callback: AppOpenResultCallback, loaded: Boolean) {
            callback.onResult(loaded)
        }
    }
}
