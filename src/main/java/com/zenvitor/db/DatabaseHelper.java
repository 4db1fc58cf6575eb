/*
 * Opens the Wallet.db SQLite database and, at construction, wires one DatabaseOperator and one
 * SqliteDaoManager to this helper, so every DAO handed out later shares its connection source.
 * Table creation and upgrades are delegated to the operator, and releaseAll tears everything down
 * through it.
 */
package com.zenvitor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norderix.elinklaw.util.LogUtil;

public class DatabaseHelper extends SQLiteOpenHelper {

    private DatabaseOperator databaseOperator;

    private SqliteDaoManager sqliteDaoManager;

    public DatabaseHelper(Context context) {
        super(context, DatabaseOperator.DATABASE_NAME, null, DatabaseOperator.DATABASE_VERSION);
        databaseOperator = new DatabaseOperator(this);
        sqliteDaoManager = new SqliteDaoManager(databaseOperator);

        LogUtil.logInfoPlain(" DatabaseHelper(Context context) ");
    }

    @Override
    public void close() {
        super.close();
        LogUtil.logInfoPlain(" super.close() executed ");
    }

    public SqliteDaoManager getSqliteDaoManager() {
        return sqliteDaoManager;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        databaseOperator.generateTables(sqLiteDatabase);
        LogUtil.logInfoPlain("  onCreate(SQLiteDatabase db) ");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Any version change drops every table before recreating them, so existing rows are
        // discarded rather than migrated.
        databaseOperator.dropTables(sqLiteDatabase);
        databaseOperator.generateTables(sqLiteDatabase);
        LogUtil.logInfoPlain("  onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) ");
    }

    /**
     * Afterwards the operator's connection source is gone and the shared helper reference is
     * cleared, so callers need a fresh helper from DatabaseHelperManager.
     */
    public void releaseAll() {
        databaseOperator.close();
    }

}
