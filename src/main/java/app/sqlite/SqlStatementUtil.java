/*
 * Static adapters that store float, boolean and int values through a statement's double and long
 * methods and read them back, plus a helper that gathers column names.
 */
package app.sqlite;

import androidx.annotation.IntRange;

import app.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库语句编译对象工具
 */
public final class SqlStatementUtil {
    public static float readFloat(SqlStatement statement, @IntRange(from = 0L) int index) {
        // Narrows double to float, so values beyond float precision are rounded.
        return (float)statement.getDouble(index);
    }

    public static boolean readBoolean(SqlStatement statement, @IntRange(from = 0L) int index) {
        // Any nonzero long reads as true, for example 2, which matches bindBoolean writing 1 and
        // 0.
        return statement.getLong(index) != 0L;
    }

    public static int readInt(SqlStatement statement, @IntRange(from = 0L) int index) {
        // The cast keeps only the low 32 bits; for example, 4294967297L reads as 1.
        return (int)statement.getLong(index);
    }

    public static void bindFloat(SqlStatement statement, @IntRange(from = 1L) int index, float value) {
        statement.bindDouble(index, value);
    }

    public static void bindBoolean(SqlStatement statement, @IntRange(from = 1L) int index, boolean value) {
        statement.bindLong(index, value ? 1L : 0L);
    }

    public static void bindInt(SqlStatement statement, @IntRange(from = 1L) int index, int value) {
        statement.bindLong(index, value);
    }

    @NotNull
    public static List readColumnNames(SqlStatement statement) {
        // Zero columns yields an empty list.
        int count = statement.getColumnCount();
        ArrayList list = new ArrayList(count);

        for(int i = 0; i < count; ++i) {
            list.add(statement.getColumnName(i));
        }

        return list;
    }
}
