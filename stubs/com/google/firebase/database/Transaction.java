// Stand-in for part of the Firebase SDK (firebase-database: Transaction, Transaction.Handler,
// Transaction.Result); not the real SDK. DatabaseReference.runTransaction runs the handler against
// the in-memory tree of the stand-in database.
package com.google.firebase.database;

public class Transaction {
    private Transaction() {
    }

    public interface Handler {
        /** Gets the current value at the location; returns success(data) or abort(). */
        Result doTransaction(MutableData currentData);

        /** Called on the main thread once the transaction is committed or aborted. */
        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }

    public static class Result {
        private final boolean success;
        private final MutableData data;

        private Result(boolean success, MutableData data) {
            this.success = success;
            this.data = data;
        }

        public boolean isSuccess() {
            return success;
        }

        MutableData data() {
            return data;
        }
    }

    public static Result success(MutableData resultData) {
        return new Result(true, resultData);
    }

    public static Result abort() {
        return new Result(false, null);
    }
}
