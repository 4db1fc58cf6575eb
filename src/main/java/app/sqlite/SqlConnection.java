/*
 * Compiles SQL text into statements; close() declares no checked exception.
 */
package app.sqlite;

import app.annotations.NotNull;

/**
 * 数据库连接接口
 */
public interface SqlConnection extends AutoCloseable {
    @NotNull
    SqlStatement compileStatement(@NotNull String sql);
    @Override
    void close();
}
