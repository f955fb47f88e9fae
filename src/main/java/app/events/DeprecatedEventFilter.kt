/*
 * Keeps rules about deprecated events and parameters, loaded from fetched settings JSON, and uses
 * them to drop events from a caller's list. loadDeprecatedEvents walks each top-level key: a key
 * whose object has is_deprecated_event true goes into deprecatedEventNames, and any other key
 * becomes a DeprecatedParamRule with its parsed deprecated_param names. filterDeprecatedEvents
 * removes events whose eventName is in that set, but only while removeDeprecatedEvents is true.
 * Both methods return early when CrashShield reports the object ignored.
 */
package app.events

import app.appevents.TokenRefreshResult
import app.crash.CrashShield
import app.internal.DeprecatedParamParser
import app.internal.SettingsFetcher
import app.sdk.CrashConfig
import org.json.JSONObject

object DeprecatedEventFilter {

    @JvmField
    var removeDeprecatedEvents: Boolean = false
    @JvmField
    val deprecatedParamRules: ArrayList<DeprecatedParamRule> = ArrayList()
    @JvmField
    val deprecatedEventNames: HashSet<String> = HashSet()

    @JvmStatic
    fun filterDeprecatedEvents(events: ArrayList<TokenRefreshResult>) {
        if (CrashShield.isIgnored(DeprecatedEventFilter::class.java)
        ) return
        try {
            if (removeDeprecatedEvents) {
                // Mutates the caller's list in place.
                events.removeIf { item ->
                    deprecatedEventNames.contains(item.eventName)
                }
            }
        } catch (e: Throwable) {
            CrashShield.recordCrash(DeprecatedEventFilter::class.java, e)
        }
    }

    @Synchronized
    fun loadDeprecatedEvents() {
        if (CrashShield.isIgnored(this)) return
        try {
            val fetched = SettingsFetcher.fetchSettings(CrashConfig.current(), false) ?: return
            val rawJson = fetched.rawJson
            if (rawJson == null || rawJson.length <= 0) return
            val obj = JSONObject(rawJson)
            // Only the param rules are rebuilt on each load; names added to deprecatedEventNames
            // by earlier loads stay.
            deprecatedParamRules.clear()
            val keys = obj.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // getJSONObject throws JSONException for a non-object value, which ends the whole
                // loop through the Exception catch and leaves the rules partly rebuilt.
                val ruleObj = obj.getJSONObject(key)
                if (ruleObj == null) continue
                when {
                    ruleObj.optBoolean("is_deprecated_event") -> {
                        deprecatedEventNames.add(key)
                    }
                    else -> {
                        val arr = ruleObj.optJSONArray("deprecated_param")
                        val names = ArrayList<String>()
                        val rule = DeprecatedParamRule().apply {
                            eventName = key
                            this.names = names
                        }
                        // Names stay an empty list when the key has no deprecated_param array.
                        arr?.let { rule.names =
                            DeprecatedParamParser.parse(it)
                        }
                        deprecatedParamRules.add(rule)
                    }
                }
            }
        } catch (e: Exception) {
            // malformed settings are ignored
        } catch (e: Throwable) {
            CrashShield.recordCrash(this, e)
        }
    }
}
