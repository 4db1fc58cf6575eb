/*
 * Room implementation of that database: it builds the open delegate that creates, drops and
 * validates the single function_table, registers that table with the invalidation tracker, and
 * lazily creates the one UIItemDaoImpl. On open, createAllTables runs for a new file,
 * onValidateSchema compares the live table with the expected column set, and onOpen starts
 * invalidation tracking on the connection. No auto-migrations or migration specs are declared, and
 * the DAO's converters are the only required type converters.
 */
package com.norderix.elinklaw.room.databases;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.room.util.DBUtil;

import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.norderix.elinklaw.room.dao.UIItemDao;
import com.norderix.elinklaw.room.dao.UIItemDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class HomepageHistoryDatabase_Impl extends HomepageHistoryDatabase {
  /**
   * Created once by uiItemDao; volatile so a thread that reads it as non-null also sees the fully
   * built DAO without taking the lock.
   */
  private volatile UIItemDao daoInstance;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // The version must equal the one in the @Database annotation, and the first hash is the same
    // text that createAllTables writes into room_master_table; the two copies must stay identical
    // for the stored hash to match the expected one.
    final RoomOpenDelegate _openCallback = new RoomOpenDelegate( 4, "3fb6294f235a616eecf2085a6f20ec7b", "e14fefff2e044ce054f0a485df21f478") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Every column here must appear with the same type and nullability in the TableInfo built
        // in onValidateSchema, or validation on open fails.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `function_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ampId` TEXT NOT NULL, `ampAddUrl` TEXT, `ampCategory` TEXT, `ampColor` TEXT, `ampColumnName` TEXT, `ampImg` TEXT, `ampQryUrl` TEXT, `ampSortOrder` TEXT, `ampUrl` TEXT, `ampIsTop` TEXT, `userID` TEXT, `officeID` TEXT, `ampType` TEXT, `ampCnt` TEXT)");
        // Room's bookkeeping table keeps one row under the fixed key 42; because id is the primary
        // key, INSERT OR REPLACE overwrites that row instead of adding a second one when creation
        // runs again.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3fb6294f235a616eecf2085a6f20ec7b')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Drops every stored UIItem row, and the table is recreated only through createAllTables.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `function_table`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Starts invalidation tracking on this connection, so observers of function_table learn of
        // writes made after the database is open.
        HomepageHistoryDatabase_Impl.this.internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Runs before any migration step, clearing full-text-search sync triggers found on the
        // connection.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(@NonNull final SQLiteConnection connection) {
        // Expected shape of function_table, the 15 columns of the CREATE statement: each Column
        // gives name, SQL type, not-null flag, primary-key position (0 when not part of the key)
        // and default value. Only id is a key column, at position 1, and only id and ampId are not
        // null.
        final HashMap<String, TableInfo.Column> _columnsAmpcontent = new HashMap<String, TableInfo.Column>(15);
        _columnsAmpcontent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAmpcontent.put("ampId", new TableInfo.Column("ampId", "TEXT", true, 0, null, 1));
        _columnsAmpcontent.put("ampAddUrl", new TableInfo.Column("ampAddUrl", "TEXT", false, 0, null, 1));
        _columnsAmpcontent.put("ampCategory", new TableInfo.Column("ampCategory", "TEXT", false, 0, null, 1));
        _columnsAmpcontent.put("ampColor", new TableInfo.Column("ampColor", "TEXT", false, 0, null, 1));
        _columnsAmpcontent.put("ampColumnName", new TableInfo.Column("ampColumnName", "TEXT", false, 0, null, 1));
        _columnsAmpcontent.put("ampImg", new TableInfo.Column("ampImg", "TEXT", false, 0, null, 1));
        _columnsAmpcontent.put("ampQryUrl", new TableInfo.Column("ampQryUrl", "TEXT", false, 0, null, 1));
        _columnsAmpcontent.put("ampSortOrder", new TableInfo.Column("ampSortOrder", "TEXT", false, 0, null, 1));
        _columnsAmpcontent.put("ampUrl", new TableInfo.Column("ampUrl", "TEXT", false, 0, null, 1));
        _columnsAmpcontent.put("ampIsTop", new TableInfo.Column("ampIsTop", "TEXT", false, 0, null, 1));
        _columnsAmpcontent.put("userID", new TableInfo.Column("userID", "TEXT", false, 0, null, 1));
        _columnsAmpcontent.put("officeID", new TableInfo.Column("officeID", "TEXT", false, 0, null, 1));
        _columnsAmpcontent.put("ampType", new TableInfo.Column("ampType", "TEXT", false, 0, null, 1));
        _columnsAmpcontent.put("ampCnt", new TableInfo.Column("ampCnt", "TEXT", false, 0, null, 1));
        // Empty expected sets mean the live table must have no foreign keys or indices either for
        // the equality check below to pass.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAmpcontent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAmpcontent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAmpcontent = new TableInfo("function_table", _columnsAmpcontent, _foreignKeysAmpcontent, _indicesAmpcontent);
        // Reads the live table's columns, foreign keys and indices from the connection; a missing
        // table gives an empty description that cannot equal the expected one.
        final TableInfo _existingAmpcontent = TableInfo.read(connection, "function_table");
        if (!_infoAmpcontent.equals(_existingAmpcontent)) {
          // The failure message carries both descriptions, so a mismatch shows which column
          // differs.
          return new RoomOpenDelegate.ValidationResult(false, "function_table(com.norderix.elinklaw.bean.response.homepage.UIItem).\n"
                  + " Expected:\n" + _infoAmpcontent + "\n"
                  + " Found:\n" + _existingAmpcontent);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openCallback;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only function_table is tracked, with no shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "function_table");
  }

  @Override
  public void clearAllTables() {
    // Deletes the rows of function_table; false tells performClear that this database has no
    // foreign keys to handle.
    super.performClear(false, "function_table");
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO interface to the converter classes its implementation reports, so Room can
    // check that each one was supplied.
    _typeConvertersMap.put(UIItemDao.class, UIItemDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public UIItemDao uiItemDao() {
    // Double-checked creation: the unlocked read serves the common case, and the second null check
    // inside the lock stops two threads that both saw null from building two DAOs.
    if (daoInstance != null) {
      return daoInstance;
    } else {
      synchronized(this) {
        if(daoInstance == null) {
          daoInstance = new UIItemDaoImpl(this);
        }
        return daoInstance;
      }
    }
  }
}
