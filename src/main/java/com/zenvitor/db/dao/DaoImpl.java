/*
 * Implements generic save, delete, query and paging calls over ORMLite DAOs obtained from the
 * shared SqliteDaoManager, which the constructor takes from the singleton DatabaseHelper. Each
 * call looks up the DAO for the entity class, either passed in or taken from the object's runtime
 * class. Single-row queries return the first match or null, and the list queries return ORMLite's
 * result lists.
 */
package com.zenvitor.db.dao;

import android.content.Context;

import com.norderix.elinklaw.util.StringUtils;
import com.zenvitor.db.DatabaseHelperManager;
import com.zenvitor.db.SqliteDaoManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.DatabaseConnection;

import app.db.DatabaseOperations;

import java.sql.Savepoint;
import java.util.List;

public class DaoImpl implements DatabaseOperations {

    private SqliteDaoManager daoManager;

    public DaoImpl(Context context) {
        // Creates the shared DatabaseHelper on first use with this context; later instances reuse
        // it.
        daoManager = DatabaseHelperManager.getInstance().pullDatabaseHelper(context).getSqliteDaoManager();
    }

    @Override
    public <D extends Dao<T, ?>, T> T queryByField(Class<T> clz, String column, Object value) throws Exception {
        Dao<T, Integer> mDao = daoManager.getDetailDao(clz);
        List<T> list = mDao.queryForEq(column, value);
        // Only the first matching row is returned, and null when none match.
        if (list != null && list.size() > 0) return list.get(0);
        return null;
    }

    @Override
    public <D extends Dao<T, ?>, T> T queryById(Class<T> clz, Object tableIdValue) throws Exception {
        Dao<T, Integer> mDao = daoManager.getDetailDao(clz);
        // Matches on the column named table_id; the first match comes back, or null when there is
        // none.
        List<T> list = mDao.queryForEq("table_id", tableIdValue);
        if (list != null && list.size() > 0) return list.get(0);
        return null;
    }

    @Override
    public <D extends Dao<T, ?>, T> boolean save(T t) throws Exception {
        Dao<T, Integer> mDao = daoManager.getDetailDao((Class<T>) t.getClass());
        Dao.CreateOrUpdateStatus status = mDao.createOrUpdate(t);
        // createOrUpdate inserts when no row with the object's id exists and updates it otherwise;
        // the changed-row count decides the result.
        return (status != null && status.getNumLinesChanged() > 0);
    }

    @Override
    public <D extends Dao<T, ?>, T> boolean saveAll(List<T> datas) throws Exception {
        boolean isSuccess = false;
        if (datas != null && datas.size() > 0) {
            // The DAO comes from the first element's class, so every element is expected to be of
            // that class; a null or empty list returns false without touching the database.
            Dao<T, Integer> dao = daoManager.getDetailDao((Class<T>) datas.get(0).getClass());
            com.j256.ormlite.support.DatabaseConnection connection = dao.startThreadConnection();

            if (connection != null) {
                // all rows go in one transaction; the first failure rolls everything back
                dao.setAutoCommit(connection, false);
                Savepoint savePoint = connection.setSavePoint("transactionPointName");

                isSuccess = true;
                for (T data : datas) {
                    try {
                        dao.createOrUpdate(data);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        isSuccess = false;
                        connection.rollback(savePoint);
                        break;
                    }
                }
                if (isSuccess) {
                    connection.commit(savePoint);
                }
                // The thread connection is ended after both commit and rollback.
                dao.endThreadConnection(connection);
            }
        }
        return isSuccess;
    }

    @Override
    public <D extends Dao<T, ?>, T> boolean delete(T t) throws Exception {
        Dao<T, Integer> mDao = daoManager.getDetailDao((Class<T>) t.getClass());
        int status = mDao.delete(t);
        // delete returns the number of rows removed, so a missing row gives 0 and thus false.
        return status > 0;
    }

    @Override
    public <D extends Dao<T, ?>, T> List<T> queryAll(Class<T> clz) throws Exception {
        Dao<T, Integer> mDao = daoManager.getDetailDao(clz);
        // Returns null rather than an empty list when no DAO could be obtained.
        return mDao != null ? mDao.queryForAll() : null;
    }

    @Override
    public <D extends Dao<T, ?>, T> List<T> queryRange(Class<T> clz, long offset, long limit) throws Exception {
        return null;
    }

    @Override
    public <D extends Dao<T, ?>, T> List<T> queryPage(Class<T> clz, long page, long size, String orderBy, boolean ascending) throws Exception {
        Dao<T, Integer> dao = daoManager.getDetailDao(clz);
        QueryBuilder<T, Integer> queryBuilder = dao.queryBuilder();
        // Pages are zero-based: page 2 with size 20 skips 40 rows and returns rows 41 to 60.
        long offset = page * size;
        queryBuilder.offset(offset).limit(size);
        // Without an orderBy column the row order is left to the database.
        if (!StringUtils.isEmpty(orderBy)) {
            queryBuilder.orderBy(orderBy, ascending);
        }
        return queryBuilder.query();
    }

    public SqliteDaoManager getDaoManager() {
        return daoManager;
    }

}
