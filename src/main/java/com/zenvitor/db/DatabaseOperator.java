/*
 * Wraps an ORMLite connection source around the SQLiteOpenHelper it is given and uses it to create
 * or drop the schema and to hand out DAOs. During onCreate and onUpgrade the helper passes in its
 * SQLiteDatabase, which is bound for a while as the source's special connection so TableSchema
 * works on that database. The binding is removed afterwards only if that same call added it. close
 * tears down the source and the shared helper references.
 */
package com.zenvitor.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norderix.elinklaw.util.LogUtil;
import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.android.DatabaseTableConfigUtil;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;

import schema.TableSchema;

public class DatabaseOperator {

    /**
     * database name
     */
    public static final String DATABASE_NAME = "Wallet.db";
    /**
     * database version
     */
    public static final int DATABASE_VERSION = 4;

    /**
     * Set to null by close, after which getDao and the schema methods can no longer be served by
     * this instance.
     */
    private AndroidConnectionSource connectionSource;

    public DatabaseOperator(SQLiteOpenHelper sqLiteOpenHelper){
        connectionSource = new AndroidConnectionSource(sqLiteOpenHelper);
    }

    private void clearConnection() {
        DatabaseConnection connection = connectionSource.getSpecialConnection(null);
        if ((connection != null) && (connectionSource != null)) {
            connectionSource.clearSpecialConnection(connection);
        }
    }

    // Binds the given database as the special connection; returns true if it was newly saved
    private boolean openConnection(final SQLiteDatabase connection) {
        if (connectionSource.getSpecialConnection(null) == null) {
            // The second argument marks the wrapped database as read-write.
            final AndroidDatabaseConnection specialConnection = new AndroidDatabaseConnection(connection, true);
            try {
                connectionSource.saveSpecialConnection(specialConnection);
                return true;
            } catch (final SQLException e) {
                // A failure to bind becomes an unchecked exception, so schema work never runs
                // without the connection in place.
                throw new IllegalStateException("Could not save special connection", e);
            }
        } else {
            return false;
        }
    }

    public void close(){
        if (connectionSource != null) {
            clearConnection();
            LogUtil.logInfoPlain(" clear all connections ");
            connectionSource.close();
            LogUtil.logInfoPlain(" close all connections ");
            connectionSource = null;
        }
        // Releases ORMLite's OpenHelperManager helper and then clears the singleton's reference,
        // so the next pullDatabaseHelper builds a new DatabaseHelper.
        OpenHelperManager.releaseHelper();
        LogUtil.logInfoPlain(" release OpenDatabaseHelper ");
        DatabaseHelperManager.getInstance().releaseDatabaseHelper();
        LogUtil.logInfoPlain(" release sington DatabaseHelper ");
    }

    public  void dropTables(SQLiteDatabase database) {
        boolean clearConnection = openConnection(database);
        try {
            LogUtil.logInfoPlain(DatabaseHelper.class.getName() + " dropTables ");
            TableSchema.dropTables(connectionSource);
        } catch (SQLException e) {
            LogUtil.logInfoPlain(DatabaseHelper.class.getName() + " Can't drop tables" + e.getMessage());
        } finally {
            // Clears only a binding this call made, leaving an already present one intact.
            if (clearConnection) {
                clearConnection();
            }
        }
    }


    /**
     * Create failures are logged and rethrown, so onCreate does not return normally with missing
     * tables.
     */
    public  void generateTables(SQLiteDatabase db){
        boolean clearConnection = openConnection(db);
        try {
            TableSchema.createTables(connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.logInfoPlain(DatabaseHelper.class.getName() + " Can't create tables " + e.getMessage());
            throw new IllegalStateException("Could not create tables", e);
        } finally {
            if (clearConnection) {
                clearConnection();
            }
        }
    }

    /**
     * Returns ORMLite's cached DAO for the class when one exists. Otherwise it builds a table
     * config from the class and creates the DAO from that config, falling back to creating it from
     * the class directly when no config comes back.
     */
    public  <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        final D dao = DaoManager.lookupDao(connectionSource, clazz);
        if (dao == null) {
            final DatabaseTableConfig<T> tableConfig = DatabaseTableConfigUtil.fromClass(connectionSource, clazz);
            if (tableConfig == null) {
                return DaoManager.createDao(connectionSource, clazz);
            }
            return DaoManager.createDao(connectionSource, tableConfig);
        }
        return dao;
    }


}
