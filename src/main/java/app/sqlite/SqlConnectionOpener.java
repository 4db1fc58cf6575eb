/*
 * Factory that opens a SqlConnection for a database path string.
 */
package app.sqlite;

import app.annotations.NotNull;

/**
 * 数据库连接工厂
 */
public interface SqlConnectionOpener {
    @NotNull
    SqlConnection openConnection(@NotNull String path);
}
