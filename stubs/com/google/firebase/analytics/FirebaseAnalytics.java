// Stand-in for part of the Firebase SDK (firebase-analytics: FirebaseAnalytics); not the real SDK.
// Nothing is collected or sent: each event goes to android.util.Log at debug level only.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static volatile FirebaseAnalytics instance;

    private volatile boolean collectionEnabled = true;

    private FirebaseAnalytics() {
    }

    /**
     * The context is never used here, and every call shares one instance built without it.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            synchronized (FirebaseAnalytics.class) {
                if (instance == null) {
                    instance = new FirebaseAnalytics();
                }
            }
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        if (collectionEnabled) {
            Log.d(TAG, "logEvent (stand-in, not sent): " + name + " " + describe(params));
        }
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    /**
     * Empty body: the property is dropped, while the real SDK keeps it and attaches it to events
     * logged later.
     */
    public void setUserProperty(String name, String value) {
    }

    /**
     * Empty body: the ID is dropped, while the real SDK sets it as the user ID for later events.
     */
    public void setUserId(String id) {
    }

    @SuppressWarnings("deprecation")
    private static String describe(Bundle params) {
        if (params == null) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder("{");
        for (String key : params.keySet()) {
            if (sb.length() > 1) {
                sb.append(", ");
            }
            sb.append(key).append('=').append(params.get(key));
        }
        return sb.append('}').toString();
    }

    /** Names of some standard events. */
    public static class Event {
        public static final String AD_IMPRESSION = "ad_impression";
        public static final String APP_OPEN = "app_open";
        public static final String LOGIN = "login";
        public static final String PURCHASE = "purchase";
        public static final String SCREEN_VIEW = "screen_view";
        public static final String SELECT_CONTENT = "select_content";
        public static final String SHARE = "share";

        protected Event() {
        }
    }

    /** Names of some standard event parameters. */
    public static class Param {
        public static final String AD_FORMAT = "ad_format";
        public static final String AD_PLATFORM = "ad_platform";
        public static final String AD_SOURCE = "ad_source";
        public static final String AD_UNIT_NAME = "ad_unit_name";
        public static final String CONTENT_TYPE = "content_type";
        public static final String CURRENCY = "currency";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String METHOD = "method";
        public static final String SCREEN_CLASS = "screen_class";
        public static final String SCREEN_NAME = "screen_name";
        public static final String VALUE = "value";

        protected Param() {
        }
    }
}
