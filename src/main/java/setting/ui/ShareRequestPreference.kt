package setting.ui

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * The "ask for a rating" switch kept in the default shared preferences: true until the review
 * flow has run once.
 */
class ShareRequestPreference private constructor(private val preferences: SharedPreferences) {

    /**
     * True when nothing has been stored yet.
     */
    fun shouldShowShareRequest(context: Context): Boolean =
        preferences.getBoolean(KEY_SHOW_SHARE_REQUEST, true)

    fun storeShowShareRequest(context: Context, show: Boolean) {
        preferences.edit().putBoolean(KEY_SHOW_SHARE_REQUEST, show).apply()
    }

    companion object {
        private const val KEY_SHOW_SHARE_REQUEST = "show_share_request"

        @JvmStatic
        fun getDefaultPreference(context: Context): ShareRequestPreference? =
            ShareRequestPreference(PreferenceManager.getDefaultSharedPreferences(context.applicationContext))
    }
}
