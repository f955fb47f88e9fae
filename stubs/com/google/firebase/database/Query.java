// Stand-in for part of the Firebase SDK (firebase-database: Query); not the real SDK.
// Reads come from the in-memory tree shared by the whole process; listener events arrive on the
// main thread. Ordering and limiting queries are not provided.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class Query {
    final List<String> path;

    Query(List<String> path) {
        this.path = path;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(path);
    }

    /** The current value at this location; the task is already complete. */
    public Task<DataSnapshot> get() {
        return Tasks.forResult(new DataSnapshot(getRef(), LocalTree.read(path)));
    }

    /** Called now (on the main thread) with the current value, then on every change. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        LocalTree.addValueListener(getRef(), listener);
        return listener;
    }

    /** Called once, on the main thread, with the current value. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        LocalTree.addSingleValueListener(getRef(), listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        LocalTree.removeValueListener(getRef(), listener);
    }

    /** Nothing to keep in sync: the data never leaves memory. */
    public void keepSynced(boolean keepSynced) {
    }
}
