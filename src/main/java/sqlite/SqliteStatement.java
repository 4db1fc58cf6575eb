/*
 * A compiled statement that adds ways to execute it on top of the SqliteProgram binding methods.
 */
package sqlite;

import app.annotations.Nullable;

public interface SqliteStatement extends SqliteProgram {
    long executeInsert();

    long executeUpdateDelete();

    int executeUpdateDeleteCount();

    @Nullable
    String simpleQueryForString();

    void execute();
}
