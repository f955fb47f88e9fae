// Stand-in for part of the Firebase SDK (firebase-database: FirebaseDatabase); not the real SDK.
// There is no server: every instance of the process shares one in-memory tree, so a value written
// through one reference can be read back through getReference(path) (get() or a single-value
// listener) in the same process, for example by a test. Nothing is persisted.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();

    private final String url;

    private FirebaseDatabase(String url) {
        this.url = url;
    }

    public static FirebaseDatabase getInstance() {
        return getInstance("");
    }

    public static synchronized FirebaseDatabase getInstance(String url) {
        String key = url == null ? "" : url;
        FirebaseDatabase database = INSTANCES.get(key);
        if (database == null) {
            database = new FirebaseDatabase(key);
            INSTANCES.put(key, database);
        }
        return database;
    }

    /**
     * The app is ignored here, unlike the real SDK, which keeps one database per app.
     */
    public static FirebaseDatabase getInstance(FirebaseApp app) {
        return getInstance("");
    }

    public static FirebaseDatabase getInstance(FirebaseApp app, String url) {
        return getInstance(url);
    }

    /** The root of the tree. */
    public DatabaseReference getReference() {
        return new DatabaseReference(Collections.<String>emptyList());
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(LocalTree.parsePath(path));
    }

    /** Accepted and ignored: the stand-in keeps nothing on disk. */
    public void setPersistenceEnabled(boolean isEnabled) {
    }

    public void goOnline() {
    }

    public void goOffline() {
    }

    @Override
    public String toString() {
        return "FirebaseDatabase{url=" + url + "} (in-memory stand-in)";
    }
}
