// Stand-in for part of the Firebase SDK (firebase-config: FirebaseRemoteConfig); not the real SDK.
// Values live in memory only. setDefaultsAsync takes a Map or the app's res/xml defaults file
// (<defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>). There is no server:
// a fetch is answered with the defaults the app gave, so after fetchAndActivate the defaults stay
// in force. Getters convert from strings as the real one does.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

/**
 * Keeps Remote Config values in memory behind one shared, lock-guarded instance: defaults come
 * from a map or an XML resource, fetch copies those defaults into a fetched map, activate swaps
 * that map in as the active values, and each getter looks up the active value, then the default,
 * then the static fallback. Every Task returned here is already complete when it is returned,
 * unlike the real SDK, whose fetch and activate run asynchronously against the backend.
 */
public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final double DEFAULT_VALUE_FOR_DOUBLE = 0D;
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;
    public static final byte[] DEFAULT_VALUE_FOR_BYTE_ARRAY = new byte[0];

    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    public static final int LAST_FETCH_STATUS_SUCCESS = -1;
    public static final int LAST_FETCH_STATUS_NO_FETCH_YET = 0;
    public static final int LAST_FETCH_STATUS_FAILURE = 1;
    public static final int LAST_FETCH_STATUS_THROTTLED = 2;

    private static final String TAG = "FirebaseRemoteConfig";
    private static final Pattern TRUE_REGEX =
            Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE_REGEX =
            Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    private static final Object INSTANCE_LOCK = new Object();
    private static FirebaseRemoteConfig instance;

    private final Object lock = new Object();
    private Map<String, String> defaults = new HashMap<>();
    private Map<String, String> fetched;
    private Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private final Set<ConfigUpdateListener> updateListeners = new LinkedHashSet<>();

    private FirebaseRemoteConfig() {
    }

    /** The one process-wide instance. */
    public static FirebaseRemoteConfig getInstance() {
        synchronized (INSTANCE_LOCK) {
            if (instance == null) {
                instance = new FirebaseRemoteConfig();
            }
            return instance;
        }
    }

    /** The stand-in keeps one instance for all apps. */
    public static FirebaseRemoteConfig getInstance(FirebaseApp app) {
        // The app argument is ignored here, unlike the real SDK, which keeps a separate instance
        // for each FirebaseApp.
        return getInstance();
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        synchronized (lock) {
            // The settings are stored but never read here, so the fetch timeout and minimum fetch
            // interval have no effect, unlike the real SDK, which applies both to its fetches.
            this.settings = settings;
        }
        return Tasks.forResult(null);
    }

    /** Replaces the defaults with the given map; values are kept as their string forms. */
    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        Map<String, String> copy = new HashMap<>();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof byte[]) {
                copy.put(entry.getKey(), new String((byte[]) value, StandardCharsets.UTF_8));
            } else if (value != null) {
                copy.put(entry.getKey(), value.toString());
            }
        }
        synchronized (lock) {
            this.defaults = copy;
        }
        return Tasks.forResult(null);
    }

    /** Replaces the defaults with those of an XML resource (res/xml) of the app. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> parsed;
        try {
            Context context = FirebaseApp.getInstance().getApplicationContext();
            XmlResourceParser parser = context.getResources().getXml(resourceId);
            try {
                parsed = parseDefaults(parser);
            } finally {
                parser.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "Could not read the Remote Config defaults resource " + resourceId, e);
            return Tasks.forException(e);
        }
        synchronized (lock) {
            this.defaults = parsed;
        }
        return Tasks.forResult(null);
    }

    /** Reads <defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>. */
    static Map<String, String> parseDefaults(XmlPullParser parser) throws Exception {
        Map<String, String> result = new HashMap<>();
        String currentTag = null;
        String key = null;
        String value = null;
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                currentTag = parser.getName();
                if ("entry".equals(currentTag)) {
                    key = null;
                    value = null;
                }
            } else if (event == XmlPullParser.TEXT) {
                if ("key".equals(currentTag)) {
                    key = parser.getText().trim();
                } else if ("value".equals(currentTag)) {
                    value = parser.getText();
                }
            } else if (event == XmlPullParser.END_TAG) {
                if ("entry".equals(parser.getName())) {
                    if (key != null && value != null) {
                        result.put(key, value);
                    } else if (key != null) {
                        // <value/> or <value></value>: an empty string, not a missing entry.
                        result.put(key, "");
                    }
                    key = null;
                    value = null;
                }
                currentTag = null;
            }
            event = parser.next();
        }
        return result;
    }

    /** Answers with the defaults the app gave, as if the server had sent them. */
    public Task<Void> fetch() {
        synchronized (lock) {
            fetched = new HashMap<>(defaults);
        }
        return Tasks.forResult(null);
    }

    /**
     * The interval is ignored, so every call behaves like fetch(), unlike the real SDK, which
     * skips the server call when its cached fetch is younger than the given interval.
     */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return fetch();
    }

    /** Makes the last fetched values active; true when that changed the active values. */
    public Task<Boolean> activate() {
        boolean changed;
        synchronized (lock) {
            changed = fetched != null && !fetched.equals(active);
            if (changed) {
                active = fetched;
            }
            fetched = null;
        }
        return Tasks.forResult(changed);
    }

    public Task<Boolean> fetchAndActivate() {
        fetch();
        return activate();
    }

    /** Clears the fetched and active values; the defaults are cleared too, as in the real SDK. */
    public Task<Void> reset() {
        synchronized (lock) {
            defaults = new HashMap<>();
            fetched = null;
            active = new HashMap<>();
        }
        return Tasks.forResult(null);
    }

    public String getString(String key) {
        String activeValue = activeValue(key);
        if (activeValue != null) {
            return activeValue;
        }
        String defaultValue = defaultValue(key);
        return defaultValue != null ? defaultValue : DEFAULT_VALUE_FOR_STRING;
    }

    public boolean getBoolean(String key) {
        Boolean fromActive = toBoolean(activeValue(key));
        if (fromActive != null) {
            return fromActive;
        }
        Boolean fromDefault = toBoolean(defaultValue(key));
        return fromDefault != null ? fromDefault : DEFAULT_VALUE_FOR_BOOLEAN;
    }

    public long getLong(String key) {
        Long fromActive = toLong(activeValue(key));
        if (fromActive != null) {
            return fromActive;
        }
        Long fromDefault = toLong(defaultValue(key));
        return fromDefault != null ? fromDefault : DEFAULT_VALUE_FOR_LONG;
    }

    public double getDouble(String key) {
        Double fromActive = toDouble(activeValue(key));
        if (fromActive != null) {
            return fromActive;
        }
        Double fromDefault = toDouble(defaultValue(key));
        return fromDefault != null ? fromDefault : DEFAULT_VALUE_FOR_DOUBLE;
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        String activeValue = activeValue(key);
        if (activeValue != null) {
            return new Value(activeValue, VALUE_SOURCE_REMOTE);
        }
        String defaultValue = defaultValue(key);
        if (defaultValue != null) {
            return new Value(defaultValue, VALUE_SOURCE_DEFAULT);
        }
        return new Value(DEFAULT_VALUE_FOR_STRING, VALUE_SOURCE_STATIC);
    }

    public Map<String, FirebaseRemoteConfigValue> getAll() {
        Set<String> keys = new HashSet<>();
        synchronized (lock) {
            keys.addAll(active.keySet());
            keys.addAll(defaults.keySet());
        }
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (String key : keys) {
            all.put(key, getValue(key));
        }
        return all;
    }

    public Set<String> getKeysByPrefix(String prefix) {
        String p = prefix == null ? "" : prefix;
        Set<String> keys = new TreeSet<>();
        synchronized (lock) {
            for (String key : active.keySet()) {
                if (key.startsWith(p)) {
                    keys.add(key);
                }
            }
            for (String key : defaults.keySet()) {
                if (key.startsWith(p)) {
                    keys.add(key);
                }
            }
        }
        return keys;
    }

    /**
     * Registers a real-time update listener. The stand-in has no server, so the listener is kept
     * but never called.
     */
    public ConfigUpdateListenerRegistration addOnConfigUpdateListener(
            final ConfigUpdateListener configUpdateListener) {
        synchronized (lock) {
            updateListeners.add(configUpdateListener);
        }
        return new ConfigUpdateListenerRegistration() {
            @Override
            public void remove() {
                synchronized (lock) {
                    updateListeners.remove(configUpdateListener);
                }
            }
        };
    }

    private String activeValue(String key) {
        synchronized (lock) {
            return active.get(key);
        }
    }

    private String defaultValue(String key) {
        synchronized (lock) {
            return defaults.get(key);
        }
    }

    private static Boolean toBoolean(String value) {
        if (value == null) {
            return null;
        }
        if (TRUE_REGEX.matcher(value).matches()) {
            return Boolean.TRUE;
        }
        if (FALSE_REGEX.matcher(value).matches()) {
            return Boolean.FALSE;
        }
        return null;
    }

    private static Long toLong(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Long.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Double toDouble(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static final class Value implements FirebaseRemoteConfigValue {
        private final String value;
        private final int source;

        Value(String value, int source) {
            this.value = value;
            this.source = source;
        }

        @Override
        public long asLong() {
            if (source == VALUE_SOURCE_STATIC) {
                return DEFAULT_VALUE_FOR_LONG;
            }
            Long parsed = toLong(value);
            if (parsed == null) {
                throw new IllegalArgumentException(
                        "[Value: " + value + "] cannot be converted to a long.");
            }
            return parsed;
        }

        @Override
        public double asDouble() {
            if (source == VALUE_SOURCE_STATIC) {
                return DEFAULT_VALUE_FOR_DOUBLE;
            }
            Double parsed = toDouble(value);
            if (parsed == null) {
                throw new IllegalArgumentException(
                        "[Value: " + value + "] cannot be converted to a double.");
            }
            return parsed;
        }

        @Override
        public String asString() {
            return source == VALUE_SOURCE_STATIC ? DEFAULT_VALUE_FOR_STRING : value;
        }

        @Override
        public byte[] asByteArray() {
            return source == VALUE_SOURCE_STATIC
                    ? DEFAULT_VALUE_FOR_BYTE_ARRAY
                    : value.getBytes(StandardCharsets.UTF_8);
        }

        @Override
        public boolean asBoolean() {
            if (source == VALUE_SOURCE_STATIC) {
                return DEFAULT_VALUE_FOR_BOOLEAN;
            }
            Boolean parsed = toBoolean(value);
            if (parsed == null) {
                throw new IllegalArgumentException(
                        "[Value: " + value + "] cannot be converted to a boolean.");
            }
            return parsed;
        }

        @Override
        public int getSource() {
            return source;
        }

        @Override
        public String toString() {
            return asString();
        }
    }
}
