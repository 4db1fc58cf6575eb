/*
 * Thin wrapper that asks the DatabaseOperator for an Integer-keyed DAO, printing the error and
 * returning null instead of throwing when lookup fails.
 */
package com.zenvitor.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class SqliteDaoManager {

    private DatabaseOperator initDatabase;

    public SqliteDaoManager(DatabaseOperator initDatabase) {
        this.initDatabase = initDatabase;
    }

    public <T> Dao<T, Integer> getDetailDao(Class<T> clz) {
        try {
            return initDatabase.getDao(clz);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

}
