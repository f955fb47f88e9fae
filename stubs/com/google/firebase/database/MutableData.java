// Stand-in for part of the Firebase SDK (firebase-database: MutableData); not the real SDK.
// The working copy a Transaction.Handler reads and changes; the stand-in DatabaseReference
// stores it when the handler returns Transaction.success(..).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MutableData {
    private final Object[] holder; // holder[0]: the whole working value of the transaction
    private final List<String> path; // this node, relative to holder[0]
    private final String rootKey;

    MutableData(Object[] holder, List<String> path, String rootKey) {
        this.holder = holder;
        this.path = path;
        this.rootKey = rootKey;
    }

    Object raw() {
        return LocalTree.getAt(holder[0], path);
    }

    public String getKey() {
        return path.isEmpty() ? rootKey : path.get(path.size() - 1);
    }

    /** String, Boolean, Long, Double, Map<String, Object>, List<Object>, or null. */
    public Object getValue() {
        return LocalTree.toPublic(LocalTree.deepCopy(raw()));
    }

    public <T> T getValue(Class<T> valueType) {
        return LocalTree.convert(raw(), valueType);
    }

    /** Sets the value of this node; null removes it. */
    public void setValue(Object value) throws DatabaseException {
        holder[0] = LocalTree.withValueAt(holder[0], path, 0, LocalTree.normalize(value));
    }

    public MutableData child(String path) {
        return new MutableData(holder, LocalTree.append(this.path, LocalTree.parsePath(path)), rootKey);
    }

    public boolean hasChild(String path) {
        return LocalTree.getAt(raw(), LocalTree.parsePath(path)) != null;
    }

    public boolean hasChildren() {
        return raw() instanceof Map;
    }

    public long getChildrenCount() {
        Object node = raw();
        return node instanceof Map ? ((Map<?, ?>) node).size() : 0L;
    }

    public Iterable<MutableData> getChildren() {
        List<MutableData> children = new ArrayList<>();
        Object node = raw();
        if (node instanceof Map) {
            for (Object key : new ArrayList<>(((Map<?, ?>) node).keySet())) {
                children.add(child((String) key));
            }
        }
        return children;
    }

    @Override
    public String toString() {
        return "MutableData { key = " + getKey() + ", value = " + getValue() + " }";
    }
}
