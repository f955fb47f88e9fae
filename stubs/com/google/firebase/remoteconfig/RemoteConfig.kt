// Stand-in for part of the Firebase SDK (firebase-config: the Kotlin extensions of package
// com.google.firebase.remoteconfig, `Firebase.remoteConfig` and `remoteConfigSettings { }`); not
// the real SDK.
package com.google.firebase.remoteconfig

import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp

/** The [FirebaseRemoteConfig] of the default app. */
public val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()

/** The [FirebaseRemoteConfig] of [app] (the stand-in has one instance for every app). */
public fun Firebase.remoteConfig(app: FirebaseApp): FirebaseRemoteConfig =
    FirebaseRemoteConfig.getInstance(app)

/** Lets `remoteConfig["key"]` read a value. */
public operator fun FirebaseRemoteConfig.get(key: String): FirebaseRemoteConfigValue = getValue(key)

/** Builds settings with the Kotlin builder syntax: `remoteConfigSettings { ... }`. */
public fun remoteConfigSettings(
    init: FirebaseRemoteConfigSettings.Builder.() -> Unit
): FirebaseRemoteConfigSettings {
    val builder = FirebaseRemoteConfigSettings.Builder()
    builder.init()
    return builder.build()
}
