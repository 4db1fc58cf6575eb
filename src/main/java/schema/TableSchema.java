/*
 * Creates and drops the local ORMLite tables from the single TABLES list, so a class added there
 * is handled by both methods.
 */
package schema;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.norderix.elinklaw.bean.cache.CacheLastRequestDateTime;
import com.norderix.elinklaw.bean.common.CommonCategoryFirst;

import java.sql.SQLException;

/**
 * The ORMLite tables of the local database.
 */
public class TableSchema {

    private static final Class<?>[] TABLES = {
            CommonCategoryFirst.class,
            CacheLastRequestDateTime.class
    };

    public static void createTables(ConnectionSource connectionSource) throws SQLException {
        for (Class<?> table : TABLES) {
            // Tables that already exist are left untouched, so calling this again is harmless.
            TableUtils.createTableIfNotExists(connectionSource, table);
        }
    }

    public static void dropTables(ConnectionSource connectionSource) throws SQLException {
        for (Class<?> table : TABLES) {
            // The true flag ignores drop errors, such as a missing table, so a partly created
            // schema can still be cleared.
            TableUtils.dropTable(connectionSource, table, true);
        }
    }
}
