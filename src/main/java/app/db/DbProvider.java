/*
 * Provider that only holds the DatabaseHandle it was built with, in its final handle field.
 */
package app.db;

import dbsupport.DatabaseHandle;

import providers.Provider;

public final class DbProvider implements Provider {
    public final DatabaseHandle handle;

    public DbProvider(DatabaseHandle handle) {
        this.handle = handle;
    }
}
