// Stand-in for part of the Firebase SDK (firebase-common: FirebaseException); not the real SDK.
// Firebase cannot be had from the reachable registries, so this small class lets the app compile.
package com.google.firebase;

/** Base class of the checked exceptions the Firebase stand-ins report. */
public class FirebaseException extends Exception {
    private static final long serialVersionUID = 1L;

    public FirebaseException(String message) {
        super(message);
    }

    public FirebaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
