/*
 * Supplies SQL text and an argument count, and binds its own arguments into a SqliteProgram.
 */
package sqlite;

import app.annotations.NotNull;

public interface SqliteQuery {
    void bindTo(@NotNull SqliteProgram program);

    int getArgCount();

    @NotNull
    String getSql();
}
