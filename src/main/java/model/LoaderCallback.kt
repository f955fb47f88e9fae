package model

import listeners.LoadListener
import splashflow.AdLoader

/** Outcome of an interstitial load; kind 25 hands it to the splash AdLoader. */
class LoaderCallback(val kind: Int, val target: Any) : LoadListener {

    override fun onAdLoaded(loaded: Boolean) {
        when (kind) {
            else -> (target as AdLoader).onAdResult(loaded, true)
        }
    }
}
