package app.db;

import com.j256.ormlite.dao.Dao;

import java.util.List;

/**
 * The generic entity operations of the ORMLite layer; DaoImpl implements them over the shared helper.
 */
public interface DatabaseOperations {

    <D extends Dao<T, ?>, T> T queryByField(Class<T> clz, String column, Object value) throws Exception;

    <D extends Dao<T, ?>, T> T queryById(Class<T> clz, Object tableIdValue) throws Exception;

    <D extends Dao<T, ?>, T> boolean save(T t) throws Exception;

    <D extends Dao<T, ?>, T> boolean saveAll(List<T> datas) throws Exception;

    <D extends Dao<T, ?>, T> boolean delete(T t) throws Exception;

    <D extends Dao<T, ?>, T> List<T> queryAll(Class<T> clz) throws Exception;

    <D extends Dao<T, ?>, T> List<T> queryRange(Class<T> clz, long offset, long limit) throws Exception;

    <D extends Dao<T, ?>, T> List<T> queryPage(Class<T> clz, long page, long size, String orderBy, boolean ascending) throws Exception;
}
