// Stand-in for part of the Firebase SDK (firebase-database: DataSnapshot); not the real SDK.
// An immutable copy of the value at one location of the in-memory stand-in database.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value; // stored form, owned by this snapshot

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public String getKey() {
        return ref.getKey();
    }

    public boolean exists() {
        return value != null;
    }

    /** String, Boolean, Long, Double, Map<String, Object>, List<Object>, or null. */
    public Object getValue() {
        return LocalTree.toPublic(LocalTree.deepCopy(value));
    }

    /** The value converted to valueType (boxed/primitive types, String, Map, List or a bean). */
    public <T> T getValue(Class<T> valueType) {
        return LocalTree.convert(value, valueType);
    }

    public DataSnapshot child(String path) {
        List<String> relative = LocalTree.parsePath(path);
        return new DataSnapshot(ref.child(path), LocalTree.deepCopy(LocalTree.getAt(value, relative)));
    }

    public boolean hasChild(String path) {
        return LocalTree.getAt(value, LocalTree.parsePath(path)) != null;
    }

    public boolean hasChildren() {
        return value instanceof Map;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0L;
    }

    /** The children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                String key = (String) entry.getKey();
                children.add(new DataSnapshot(ref.child(key), LocalTree.deepCopy(entry.getValue())));
            }
        }
        return children;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + getValue() + " }";
    }
}
