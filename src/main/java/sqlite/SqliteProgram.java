/*
 * Binds values to numbered parameters of a compiled SQL program, or clears all bindings, and is
 * closable.
 */
package sqlite;

import app.annotations.NotNull;

import java.io.Closeable;

public interface SqliteProgram extends Closeable {
    void clearBindings();

    void bindString(int index, @NotNull String value);

    void bindDouble(int index, double value);

    void bindLong(int index, long value);

    void bindBlob(int index, @NotNull byte[] value);

    void bindNull(int index);
}
