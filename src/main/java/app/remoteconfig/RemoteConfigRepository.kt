package app.remoteconfig

import ads.preferences.AdConfigStore
import android.util.Log
import common.NetworkChecker
import config.ConfigCallback
import remoteconfig.RemoteConfigWrapper

/**
 * Fetches and activates Firebase Remote Config and mirrors every value into the AdConfigStore
 * prefs, where the rest of the app reads its remote settings. Defaults come from
 * R.xml.default_remote_config, so a failed or offline fetch still mirrors them.
 */
class RemoteConfigRepository(
    val wrapper: RemoteConfigWrapper,
    val networkChecker: NetworkChecker,
    val preferences: AdConfigStore,
) {

    fun fetch(callback: ConfigCallback) {
        wrapper.remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            Log.d("TAG_REMOTE", "RemoteConfiguration: fetch complete, success=${task.isSuccessful}")
            // Runs on failure too, so the active or default values are mirrored before the
            // callback.
            applyUpdate()
            callback.onComplete(task.isSuccessful)
        }
    }

    /** Copies the active values into the prefs: booleans as booleans, the rest as strings. */
    fun applyUpdate() {
        val editor = preferences.prefs.edit()
        for ((key, value) in wrapper.remoteConfig.all) {
            val text = value.asString()
            // Only exact lower-case text becomes a boolean. For example, "True" is stored as a
            // string.
            if (text == "true" || text == "false") {
                editor.putBoolean(key, text.toBoolean())
            } else if (key == "attempt_number_limit" && text.toIntOrNull() != null) {
                editor.putInt(key, text.toInt())
            } else {
                editor.putString(key, text)
            }
        }
        // apply updates the prefs in memory at once and writes to disk in the background.
        editor.apply()
    }
}
