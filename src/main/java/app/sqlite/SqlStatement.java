/*
 * Contract for a compiled SQL statement: parameters are bound by 1-based index and result columns
 * are read by 0-based index, as the IntRange bounds on each method show. Because it is
 * AutoCloseable and close() declares no checked exception, it fits try-with-resources without a
 * catch block.
 */
package app.sqlite;

import androidx.annotation.IntRange;

import app.annotations.NotNull;

import java.util.List;

/**
 * 数据库编译语句接口
 */
public interface SqlStatement extends AutoCloseable {
    void clearBindings();
    /**
     * Bind indexes start at 1 while column reads start at 0, so binding the first parameter uses 1
     * and reading the first column uses 0.
     */
    void bindString(@IntRange(from = 1L) int index, @NotNull String value);
    void bindIntValue(@IntRange(from = 1L) int index, int value);
    boolean isOpen();
    void bindBooleanValue(@IntRange(from = 1L) int index, boolean value);
    @NotNull
    String getString(@IntRange(from = 0L) int index);
    @Override
    void close();
    @NotNull
    byte[] getBlob(@IntRange(from = 0L) int index);
    boolean getBoolean(@IntRange(from = 0L) int index);
    int getColumnCount();
    @NotNull
    String getColumnName(@IntRange(from = 0L) int index);
    @NotNull
    List<String> getColumnNames();
    int getColumnType(@IntRange(from = 0L) int index);
    double getDouble(@IntRange(from = 0L) int index);
    float getFloat(@IntRange(from = 0L) int index);
    int getInt(@IntRange(from = 0L) int index);
    long getLong(@IntRange(from = 0L) int index);
    boolean isNull(@IntRange(from = 0L) int index);
    void bindDouble(@IntRange(from = 1L) int index, double value);
    void bindFloatValue(@IntRange(from = 1L) int index, float value);
    void bindLong(@IntRange(from = 1L) int index, long value);
    void reset();
    void bindBlob(@IntRange(from = 1L) int index, @NotNull byte[] value);
    void bindNull(@IntRange(from = 1L) int index);
}
