/*
 * A Firebase Realtime Database transaction handler that adds a fixed increment to the integer
 * stored at its location.
 */
package app.result.ui

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.MutableData
import com.google.firebase.database.Transaction

class IncrementHandler(val increment: Int) : Transaction.Handler {
    override fun doTransaction(mutableData: MutableData): Transaction.Result {
        // A missing value counts as 0, so the first write stores the increment itself.
        val current = mutableData.getValue(Int::class.java) ?: 0
        mutableData.value = current + increment
        return Transaction.success(mutableData)
    }

    override fun onComplete(
        databaseError: DatabaseError?,
        committed: Boolean,
        dataSnapshot: DataSnapshot?
    ) {}
}
