// Stand-in for part of the Firebase SDK (firebase-common: the Kotlin `Firebase` object and its
// `app` / `initialize` extensions); not the real SDK. Other stand-ins hang their Kotlin extensions
// (for example `Firebase.remoteConfig`) on this object, as the real SDK does.
package com.google.firebase

import android.content.Context

/** Entry point for the Firebase Kotlin extensions. */
public object Firebase

/** The default [FirebaseApp]. */
public val Firebase.app: FirebaseApp
    get() = FirebaseApp.getInstance()

/** Initializes and returns the default [FirebaseApp]. */
public fun Firebase.initialize(context: Context): FirebaseApp? = FirebaseApp.initializeApp(context)
