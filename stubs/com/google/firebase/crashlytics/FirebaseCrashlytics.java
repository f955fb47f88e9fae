// Stand-in for part of the Firebase SDK (firebase-crashlytics: FirebaseCrashlytics); not the real
// SDK. Nothing is collected or sent: reports and log lines only go to android.util.Log at debug
// level, so a test run can see them.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private volatile boolean collectionEnabled = true;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "A null value was passed to recordException. Ignoring.");
            return;
        }
        if (collectionEnabled) {
            Log.d(TAG, "recordException (stand-in, not sent)", throwable);
        }
    }

    public void log(String message) {
        if (collectionEnabled) {
            Log.d(TAG, "log (stand-in, not sent): " + message);
        }
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void setCrashlyticsCollectionEnabled(Boolean enabled) {
        collectionEnabled = enabled == null || enabled;
    }

    /**
     * The user ID and custom key setters do nothing here, while the real SDK attaches them to
     * later crash reports.
     */
    public void setUserId(String identifier) {
    }

    public void setCustomKey(String key, String value) {
    }

    public void setCustomKey(String key, boolean value) {
    }

    public void setCustomKey(String key, int value) {
    }

    public void setCustomKey(String key, long value) {
    }

    public void setCustomKey(String key, double value) {
    }

    public void setCustomKey(String key, float value) {
    }
}
