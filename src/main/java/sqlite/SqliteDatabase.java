/*
 * Declares the database operations the sqlite package works through: transactions with optional
 * listeners, raw and SqliteQuery-based queries, inserts, updates, deletes, statement compilation,
 * and settings such as version, locale, page size, maximum size, write-ahead logging and foreign
 * keys. Behavior depends on the implementing class. Queries return Android Cursor objects, and
 * compileStatement returns a SqliteStatement that is filled through the SqliteProgram binding
 * methods. Because it extends Closeable, an instance can be closed with try-with-resources.
 */
package sqlite;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.util.Pair;

import app.annotations.NotNull;
import app.annotations.Nullable;

import java.io.Closeable;
import java.util.List;
import java.util.Locale;

public interface SqliteDatabase extends Closeable {
    /**
     * Both whereClause and whereArgs are nullable.
     */
    int delete(@NotNull String table, @Nullable String whereClause, @Nullable Object[] whereArgs);

    long getPageSize();

    boolean isDbLockedByCurrentThread();

    @NotNull
    Cursor rawQuery(@NotNull String sql);

    boolean isInTransaction();

    /**
     * android.database.SQLException is unchecked, so a failed insert reaches the caller as a
     * runtime exception.
     */
    long insert(@NotNull String table, int conflictAlgorithm, @NotNull ContentValues values) throws SQLException;

    void beginTransaction();

    void endTransaction();

    /**
     * Here bindArgs is non-null, while execSQLNoResult accepts null.
     */
    void execSQL(@NotNull String sql, @NotNull Object[] bindArgs) throws SQLException;

    boolean isSpaceAvailable(long size);

    void setTransactionSuccessful();

    /**
     * Annotated nullable, so callers must handle null as well as an empty list.
     */
    @Nullable
    List<Pair<String, String>> getAttachedDatabases();

    @NotNull
    Cursor rawQueryWithArgs(@NotNull String sql, @NotNull Object[] selectionArgs);

    void resetState();

    long setMaximumSizeLimit(long maxPageCount);

    void validateSql(@NotNull String sql) throws SQLException;

    boolean isOpenOrClosing();

    @NotNull
    SqliteStatement compileStatement(@NotNull String sql);

    void beginTransactionWithListener(@NotNull SQLiteTransactionListener transactionListener);

    void disableWriteAheadLogging();

    @NotNull
    Cursor queryWithQuery(@NotNull SqliteQuery query);

    void beginTransactionWithListenerNonExclusive(@NotNull SQLiteTransactionListener transactionListener);

    boolean isWriteAheadLoggingEnabled();

    @Nullable
    String getPath();

    int getVersion();

    boolean isOpen();

    boolean isReadOnly();

    void beginTransactionWithListenerReadOnly(@NotNull SQLiteTransactionListener transactionListener);

    boolean yieldIfContendedSafely();

    boolean isDbLockedByOtherThreads();

    void setForeignKeyConstraintsEnabled(boolean enabled);

    void enableWriteAheadLogging();

    void execSQLNoResult(@NotNull String sql, @SuppressLint("ArrayReturn") @Nullable Object[] bindArgs);

    long getMaximumSize();

    void setLocale(@NotNull Locale locale);

    void setVersion(int version);

    int update(@NotNull String table, int conflictAlgorithm, @NotNull ContentValues values, @Nullable String whereClause, @Nullable Object[] whereArgs);

    boolean isDatabaseIntegrityOk();

    void setMaxSqlCacheSize(int cacheSize);

    boolean hasReadLock(int lockType);

    /**
     * Takes the same SqliteQuery as queryWithQuery plus a nullable CancellationSignal.
     */
    @NotNull
    Cursor queryWithSignal(@NotNull SqliteQuery query, @Nullable CancellationSignal cancellationSignal);

    void setMaximumSize(long maximumSize);
}
