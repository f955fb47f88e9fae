/*
 * Adds a fixed amount to an integer at a Firebase Realtime Database location inside a transaction,
 * so concurrent updates are re-run against fresh data instead of overwriting each other.
 * Completion results are ignored.
 */
package app.dalbetra.tasks

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.MutableData
import com.google.firebase.database.Transaction

internal class CounterTransactionHandler(
    private val amount: Int,
) : Transaction.Handler {
    override fun doTransaction(mutableData: MutableData): Transaction.Result {
        // An absent node reads as null and counts from 0, so an amount of 5 on an empty node
        // writes 5.
        val currentValue = mutableData.getValue(Int::class.java) ?: 0
        mutableData.value = currentValue + amount
        return Transaction.success(mutableData)
    }

    override fun onComplete(
        error: DatabaseError?,
        committed: Boolean,
        currentData: DataSnapshot?,
    ) = Unit
}
