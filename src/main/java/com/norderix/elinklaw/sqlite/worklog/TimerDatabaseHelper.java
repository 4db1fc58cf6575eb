/*
 * Creates the SQLite database file for work-log timers and defines its single table, whose columns
 * are derived by reflection from LogTimerBean's declared fields. onCreate builds the create-table
 * statement from each field's name and Java type, skipping the field named CREATOR, and uses
 * getTableName so the statement and every caller agree on one table name. onUpgrade is empty, so a
 * version change leaves the existing table untouched.
 */
package com.norderix.elinklaw.sqlite.worklog;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norderix.elinklaw.bean.sqlite.timer.LogTimerBean;

import java.lang.reflect.Field;

public class TimerDatabaseHelper extends SQLiteOpenHelper {

    private String tableName;

    public TimerDatabaseHelper(Context context) {
        // The default constructor fixes the file name and schema version 2, which TimerLogStore
        // relies on.
        super(context, "work_log_timer.db", null, 2);
    }

    public TimerDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    public TimerDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public String getTableName() {
        // Only this getter assigns the name, lazily, so callers must go through it rather than the
        // field.
        if (tableName == null) {
            tableName = "work_log_timer_table";
        }

        return tableName;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sqlTB = new StringBuilder();
        // 可重复执行创建表
        sqlTB.append("create table if not exists ").append(getTableName())
                .append("(");

        // Column order follows the order getDeclaredFields returns, and only String, long, int and
        // boolean fields get a column type.
        Field[] temps = LogTimerBean.class.getDeclaredFields();
        for (Field field : temps) {
            String attrName = field.getName();
            if (!attrName.equals("CREATOR")) {
                sqlTB.append(attrName);
                // 表示字符串
                if (field.getType() == String.class) {
                    sqlTB.append(" text, ");
                } else if (field.getType() == long.class) {
                    sqlTB.append(" long, ");
                } else if (field.getType() == int.class) {
                    sqlTB.append(" int, ");
                } else if (field.getType() == boolean.class) {
                    sqlTB.append(" boolean, ");
                }
            }
        }
        // Cuts the trailing ", " left after the last column before closing the column list.
        sqlTB.delete(sqlTB.length() - 2, sqlTB.length());
        sqlTB.append(")");

        //开启原子事务
        db.beginTransaction();

        db.execSQL(sqlTB.toString());

        //通知事务管理器,事务成功
        db.setTransactionSuccessful();
        //提交事务(结束事务)
        db.endTransaction();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
