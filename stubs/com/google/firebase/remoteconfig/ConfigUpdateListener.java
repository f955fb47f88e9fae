// Stand-in for part of the Firebase SDK (firebase-config: ConfigUpdateListener); not the real SDK.
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListener {
    void onUpdate(ConfigUpdate configUpdate);

    void onError(FirebaseRemoteConfigException error);
}
