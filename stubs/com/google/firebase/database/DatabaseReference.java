// Stand-in for part of the Firebase SDK (firebase-database: DatabaseReference); not the real SDK.
// A location in the in-memory tree that every FirebaseDatabase stand-in of the process shares.
// Writes are applied at once; runTransaction runs the handler against the current value, stores
// the result when it returns Transaction.success(..), then calls onComplete on the main thread.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(List<String> path) {
        super(Collections.unmodifiableList(path));
    }

    public DatabaseReference child(String pathString) {
        if (pathString == null) {
            throw new NullPointerException("Can't pass null for argument 'pathString' in child()");
        }
        return new DatabaseReference(LocalTree.append(path, LocalTree.parsePath(pathString)));
    }

    /** The last part of the path, or null for the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** The parent location, or null for the root. */
    public DatabaseReference getParent() {
        return path.isEmpty() ? null : new DatabaseReference(path.subList(0, path.size() - 1));
    }

    public DatabaseReference getRoot() {
        return new DatabaseReference(Collections.<String>emptyList());
    }

    @Override
    public DatabaseReference getRef() {
        return this;
    }

    public Task<Void> setValue(Object value) {
        LocalTree.write(path, LocalTree.normalize(value));
        // The task is complete at once, unlike the real SDK, whose task completes only after the
        // server confirms the write.
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /** Writes each entry (its key may be a path below this location) in one step. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        synchronized (LocalTree.LOCK) {
            for (Map.Entry<String, Object> entry : update.entrySet()) {
                LocalTree.write(LocalTree.append(path, LocalTree.parsePath(entry.getKey())),
                        LocalTree.normalize(entry.getValue()));
            }
        }
        return Tasks.forResult(null);
    }

    public void runTransaction(Transaction.Handler handler) {
        runTransaction(handler, true);
    }

    public void runTransaction(final Transaction.Handler handler, boolean fireLocalEvents) {
        DatabaseError error = null;
        boolean committed = false;
        Object after;
        synchronized (LocalTree.LOCK) {
            Object[] holder = {LocalTree.read(path)};
            MutableData currentData = new MutableData(holder, Collections.<String>emptyList(), getKey());
            try {
                // The handler runs exactly once here, but the real SDK may run it again when the
                // server's value differs.
                Transaction.Result result = handler.doTransaction(currentData);
                if (result != null && result.isSuccess()) {
                    MutableData resultData = result.data();
                    Object newValue = resultData == null ? null : LocalTree.deepCopy(resultData.raw());
                    LocalTree.write(path, newValue);
                    committed = true;
                }
            } catch (Throwable t) {
                error = DatabaseError.fromException(t);
            }
            after = LocalTree.read(path);
        }
        final DatabaseError finalError = error;
        final boolean finalCommitted = committed;
        final DataSnapshot snapshot = new DataSnapshot(this, after);
        LocalTree.post(new Runnable() {
            @Override
            public void run() {
                handler.onComplete(finalError, finalCommitted, snapshot);
            }
        });
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DatabaseReference && ((DatabaseReference) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    /** The location as a path (the stand-in has no server URL). */
    @Override
    public String toString() {
        return LocalTree.toPathString(path);
    }
}
