package remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** The Firebase Remote Config instance the repository fetches through. */
class RemoteConfigWrapper(val remoteConfig: FirebaseRemoteConfig)
