package common

import android.net.ConnectivityManager

/** Answers whether the device has a connected network. */
class NetworkChecker(private val connectivityManager: ConnectivityManager) {

    /**
     * activeNetworkInfo is deprecated; no active network counts as not connected.
     */
    @Suppress("DEPRECATION")
    fun isConnected(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true
}
