package ads

import android.content.SharedPreferences

/** Counts the interstitials requested before an answer screen ("ad_frequency_count"). */
class AdFrequency(private val prefs: SharedPreferences) {
    val count: Int get() = prefs.getInt("ad_frequency_count", 0)

    fun increment() {
        // apply updates the in-memory value at once, so count returns the new value before the
        // disk write.
        prefs.edit().putInt("ad_frequency_count", count + 1).apply()
    }
}
