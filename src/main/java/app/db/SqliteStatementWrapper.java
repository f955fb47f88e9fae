/*
 * Adapts an Android SQLiteStatement to the Statement interface. It hands the statement to
 * SqliteProgramWrapper and keeps it in simpleQueryForLong, and each method delegates one-to-one.
 */
package app.db;

import android.database.sqlite.SQLiteStatement;

import dbsupport.Statement;

public final class SqliteStatementWrapper extends SqliteProgramWrapper implements Statement {
    public final SQLiteStatement simpleQueryForLong;

    public SqliteStatementWrapper(SQLiteStatement statement) {
        super(statement);
        this.simpleQueryForLong = statement;
    }

    @Override
    public final void execute() {
        this.simpleQueryForLong.execute();
    }

    @Override
    public final long executeInsert() {
        // Returns the row ID of the inserted row, or -1 if the insert fails.
        return this.simpleQueryForLong.executeInsert();
    }

    @Override
    public final int executeUpdateDelete() {
        // Returns the number of rows the statement changed.
        return this.simpleQueryForLong.executeUpdateDelete();
    }

    @Override
    public final long simpleQueryForLong() {
        return this.simpleQueryForLong.simpleQueryForLong();
    }

    @Override
    public final String simpleQueryForString() {
        return this.simpleQueryForLong.simpleQueryForString();
    }
}
