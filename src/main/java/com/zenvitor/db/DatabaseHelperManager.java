/*
 * Holds one process-wide manager, created lazily with double-checked locking on the volatile
 * field, which in turn keeps at most one DatabaseHelper.
 */
package com.zenvitor.db;

import android.content.Context;

public class DatabaseHelperManager {
    private static volatile DatabaseHelperManager singleton = null;

    private DatabaseHelper databaseHelper;

    private DatabaseHelperManager() {

    }

    public static DatabaseHelperManager getInstance() {
        if (singleton == null) {
            synchronized (DatabaseHelperManager.class) {
                if (singleton == null) {
                    singleton = new DatabaseHelperManager();
                }
            }
        }
        return singleton;
    }

    /**
     * The context is used only on the first call; later calls return the same helper until
     * releaseDatabaseHelper clears it.
     */
    public synchronized DatabaseHelper pullDatabaseHelper(Context context) {
        if (databaseHelper == null)
        {
            databaseHelper = new DatabaseHelper(context);
        }
        return databaseHelper;
    }

    public void releaseDatabaseHelper() {
        if(databaseHelper != null) {
            databaseHelper = null;
        }
    }

}
