// Stand-in for part of the Firebase SDK (firebase-config: ConfigUpdateListenerRegistration); not
// the real SDK.
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListenerRegistration {
    /** Stops the listener from receiving further updates. */
    void remove();
}
