/*
 * Stores and retrieves timers per user key in the table defined by TimerDatabaseHelper, running
 * every operation in an AsyncTask so the database work happens off the UI thread. Each public
 * method lazily creates one shared helper, then maps LogTimerBean's declared fields (minus
 * CREATOR) onto columns of the same names by reflection. A row is identified by its userKey plus
 * position; loadTimers and purgeAndRenumber first drop the user's timers whose nonzero start time
 * is before today's midnight, and purgeAndRenumber then renumbers the remaining positions from 0.
 * Only loadTimers and checkTimerNameExists report results, through AuditPowerListener; the write
 * methods report nothing back.
 */
package com.norderix.elinklaw.sqlite.worklog;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.sqlite.timer.LogTimerBean;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ToastUtil;
import callback.AuditPowerListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TimerLogStore {

    /**
     * Shared by all methods and built from whichever Context reaches a method first; later
     * Contexts are ignored once it exists. The background tasks read it on their worker threads.
     */
    private TimerDatabaseHelper helper;

    // 保存新计时器
    public void insertTimer(final Context context, LogTimerBean timer) {
        if (helper == null) {
            helper = new TimerDatabaseHelper(context);
        }

        // doInBackground returns true once an insert has been attempted, even if it threw, and
        // null when there is no database or no bean, so onPostExecute cannot tell a failed write
        // from a successful one.
        new AsyncTask<LogTimerBean, Integer, Boolean>() {

            @Override
            protected Boolean doInBackground(LogTimerBean... params) {
                SQLiteDatabase db = null;
                if (helper != null) {
                    db = helper.getWritableDatabase();
                } else {
                    return null;
                }

                if (db != null && params.length > 0 && params[0] != null) {
                    try {
                        StringBuffer sqlInsert = new StringBuffer();
                        sqlInsert.append("insert into ").append(helper.getTableName()).append("(");

                        Field[] fields = LogTimerBean.class.getDeclaredFields();
                        // Sized for every declared field but one, the CREATOR field skipped below;
                        // count fills the slots in field order so names and values stay aligned.
                        String[] attNames = new String[fields.length - 1];
                        String[] values = new String[fields.length - 1];

                        int count = 0;
                        for (Field field : fields) {
                            String attrName = field.getName();
                            if (!attrName.equals("CREATOR")) {
                                attNames[count] = attrName;
                                field.setAccessible(true);
                                // Strings are kept as they are; other values go through
                                // String.valueOf, so a long 1700 becomes "1700" and a boolean
                                // becomes "true" or "false", the text loadTimers compares against.
                                if (field.get(params[0]) instanceof String) {
                                    values[count] = (String) field.get(params[0]);
                                } else {
                                    values[count] = String.valueOf(field.get(params[0]));
                                }
                                count++;
                            }
                        }
                        // Produces "insert into table(a, b, " and then trims the final ", " so the
                        // column list closes cleanly.
                        for (String temp : attNames) {
                            sqlInsert.append(temp).append(", ");
                        }
                        sqlInsert.delete(sqlInsert.length() - 2, sqlInsert.length());
                        sqlInsert.append(") values(");
                        // Every value, whatever its column type, is written as a quoted literal
                        // after sqliteEscape, in the same order as the column names.
                        for (String temp : values) {
                            sqlInsert.append("'").append(StringUtils.sqliteEscape(temp)).append("', ");
                        }
                        sqlInsert.delete(sqlInsert.length() - 2, sqlInsert.length());
                        sqlInsert.append(")");

                        //开启原子事务
                        db.beginTransaction();
                        try {
                            // If execSQL throws, setTransactionSuccessful is skipped and
                            // endTransaction rolls the insert back; the finally block closes the
                            // database either way.
                            db.execSQL(sqlInsert.toString());

                            //通知事务管理器,事务成功
                            db.setTransactionSuccessful();
                        } finally {
                            //提交事务(结束事务)
                            db.endTransaction();

                            db.close();
                        }
                    } catch (Exception e) {
                        // The error is only printed and the task still returns true.
                        e.printStackTrace();
                    }

                    return true;
                }

                return null;
            }

            @Override
            protected void onPostExecute(Boolean isOK) {
                if (isOK != null && isOK) {
                    // onPostExecute runs on the UI thread and does nothing but request a garbage
                    // collection after a write.
                    System.gc();
                }
            }
        }.execute(timer);
    }

    // 查询计时器
    public void loadTimers(final Context context, final String userKey, final AuditPowerListener listener) {
        if (helper == null) {
            helper = new TimerDatabaseHelper(context);
        }

        new AsyncTask<String, Integer, ArrayList<LogTimerBean>>() {

            @Override
            protected ArrayList<LogTimerBean> doInBackground(String... params) {
                SQLiteDatabase db = null;
                if (helper != null) {
                    db = helper.getReadableDatabase();
                } else {
                    return null;
                }

                ArrayList<LogTimerBean> timers = null;

                // params[0] is the userKey passed to execute, so a null key skips the work and
                // returns null.
                if (db != null && params.length > 0 && params[0] != null) {
                    timers = new ArrayList<LogTimerBean>();

                    Cursor result = null;
                    try {
                        // 清理一下“不跨日期”的计时器
                        Date dateInitDateTime = new Date();
                        Calendar calendarTemp = Calendar.getInstance();
                        calendarTemp.setTime(dateInitDateTime);
                        // Builds local midnight at the start of today, using the year offset by
                        // 1900 and zero-based month that this Date constructor expects; at 15:30
                        // on any day the result is 00:00 of that day, and its getTime() is the
                        // cutoff in milliseconds.
                        dateInitDateTime = new Date(calendarTemp.get(Calendar.YEAR) - 1900, calendarTemp.get(Calendar.MONTH), calendarTemp.get(Calendar.DATE));
                        // Removes this user's timers started before today; a start time of 0 is
                        // excluded so timers that never started survive.
                        db.delete(helper.getTableName(), "userKey = ? and timer_start_date_long < ? and timer_start_date_long != 0", new String[]{userKey, String.valueOf(dateInitDateTime.getTime())});

                        StringBuffer sqlQuery = new StringBuffer();
                        // Ordering by position makes the list index follow each timer's position.
                        sqlQuery.append("select * from ").append(helper.getTableName()).append(" where userKey = ?").append(" order by position");
                        // 查询列表
                        result = db.rawQuery(sqlQuery.toString(), new String[]{params[0]});
                        if (result.moveToFirst()) {
                            do {
                                // Each field is filled from the column of the same name, choosing
                                // the cursor getter by the field's Java type.
                                Field[] fields = LogTimerBean.class.getDeclaredFields();
                                LogTimerBean timerTemp = new LogTimerBean();
                                timers.add(timerTemp);
                                for (Field field : fields) {

                                    String attrName = field.getName();

                                    if (!attrName.equals("CREATOR")) {
                                        field.setAccessible(true);

                                        // 表示字符串
                                        if (field.getType() == String.class) {
                                            field.set(timerTemp, result.getString(result.getColumnIndex(attrName)));
                                        } else if (field.getType() == long.class) {
                                            field.set(timerTemp, result.getLong(result.getColumnIndex(attrName)));
                                        } else if (field.getType() == int.class) {
                                            field.set(timerTemp, result.getInt(result.getColumnIndex(attrName)));
                                        } else if (field.getType() == boolean.class) {
                                            // Booleans were stored as the text "true" or "false"
                                            // by insertTimer and updateTimer, so any other text
                                            // reads as false.
                                            field.set(timerTemp, result.getString(result.getColumnIndex(attrName)).equalsIgnoreCase("true"));
                                        }
                                    }
                                }
                            } while (result.moveToNext());

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure discards the partly built list so the caller never sees
                        // half-loaded timers.
                        timers = null;
                    } finally {
                        if (result != null) {
                            result.close();
                        }
                        db.close();
                    }
                }

                return timers;
            }

            @Override
            protected void onPostExecute(ArrayList<LogTimerBean> timers) {
                // The listener is called only for a non-empty list; an empty or failed load calls
                // nothing, and callers get no signal.
                if (timers != null && timers.size() > 0) {
                    listener.onResult(timers);
                    System.gc();
                }
            }
        }.execute(userKey);
    }

    // 检查计时器名称是否已存在
    public void checkTimerNameExists(final Context context, LogTimerBean timer, AuditPowerListener listener) {
        if (helper == null) {
            helper = new TimerDatabaseHelper(context);
        }

        new AsyncTask<LogTimerBean, Integer, Boolean>() {

            @Override
            protected Boolean doInBackground(LogTimerBean... params) {
                SQLiteDatabase db = null;
                if (helper != null) {
                    db = helper.getReadableDatabase();
                }

                boolean isExists = false;

                if (db != null && params.length > 0 && params[0] != null) {
                    try {
                        StringBuffer sqlQuery = new StringBuffer();
                        // Both userKey and timerName are bound as arguments, so the name needs no
                        // escaping here.
                        sqlQuery.append("select * from ").append(helper.getTableName()).append(" where userKey = ? and timerName =?");
                        // 查询列表
                        Cursor result = db.rawQuery(sqlQuery.toString(), new String[]{params[0].getUserKey(), params[0].getTimerName()});
                        // The name exists exactly when the query returns at least one row.
                        isExists = result.moveToFirst();

                        result.close();

                        db.close();
                    } catch (Exception e) {
                        // A failure leaves isExists false, which onPostExecute treats the same as
                        // a name that is free.
                        e.printStackTrace();
                    }

                }

                return isExists;
            }

            @Override
            protected void onPostExecute(Boolean isOK) {
                // The listener receives true when the name is free and false when it is taken; the
                // taken case also shows a toast and reports nothing at all if context is null.
                if (isOK == null || isOK) {
                    if (context != null) {
                        listener.onResult(!isOK);
                        ToastUtil.showShortText(context, context.getString(R.string.toast_timer_named_duplicated));
                        System.gc();
                    }
                } else {
                    listener.onResult(!isOK);
                    System.gc();
                }
            }
        }.execute(timer);
    }

    // 更新计时器
    public void updateTimer(Context context, LogTimerBean timer) {
        if (helper == null) {
            helper = new TimerDatabaseHelper(context);
        }

        new AsyncTask<LogTimerBean, Integer, Boolean>() {

            @Override
            protected Boolean doInBackground(LogTimerBean... params) {
                SQLiteDatabase db = null;
                if (helper != null) {
                    db = helper.getWritableDatabase();
                } else {
                    return null;
                }

                if (db != null && params.length > 0 && params[0] != null) {
                    try {
                        StringBuffer updateSql = new StringBuffer();
                        ArrayList<Object> bindArgs = new ArrayList<Object>();
                        updateSql.append("update ").append(helper.getTableName()).append(" set ");
                        Field[] fields = LogTimerBean.class.getDeclaredFields();
                        for (Field field : fields) {
                            String attrName = field.getName();
                            if (!attrName.equals("CREATOR")) {
                                field.setAccessible(true);
                                // All columns except timerName become bound text arguments via
                                // String.valueOf; timerName is written into the SQL as an escaped
                                // quoted literal instead.
                                if (!attrName.equals("timerName")) {
                                    updateSql.append(attrName).append(" = ?, ");
                                    bindArgs.add(String.valueOf(field.get(params[0])));
                                } else {
                                    updateSql.append(attrName).append(" = '").append(StringUtils.sqliteEscape((String) field.get(params[0]))).append("', ");
                                }
                            }
                        }
                        updateSql.delete(updateSql.length() - 2, updateSql.length());

                        // The row is matched by userKey and position, and both are added after the
                        // column values so the arguments line up with the placeholders; for fields
                        // a, timerName, b the arguments are [a, b, userKey, position].
                        updateSql.append(" where userKey = ?").append(" and position = ?");
                        bindArgs.add(String.valueOf(params[0].getUserKey()));
                        bindArgs.add(String.valueOf(params[0].getPosition()));

                        //开启原子事务
                        db.beginTransaction();
                        try {
                            // Commit and rollback work as in insertTimer, and the database is
                            // closed in the finally block.
                            db.execSQL(updateSql.toString(), bindArgs.toArray());

                            //通知事务管理器,事务成功
                            db.setTransactionSuccessful();
                        } finally {
                            //提交事务(结束事务)
                            db.endTransaction();

                            db.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returns true even when building or running the update threw.
                    return true;
                }

                return null;
            }

            @Override
            protected void onPostExecute(Boolean isOK) {
                if (isOK != null && isOK) {
                    System.gc();
                }
            }
        }.execute(timer);
    }

    // 删除计时器
    public void deleteTimer(Context context, LogTimerBean timer) {
        if (helper == null) {
            helper = new TimerDatabaseHelper(context);
        }

        new AsyncTask<LogTimerBean, Integer, Boolean>() {

            @Override
            protected Boolean doInBackground(LogTimerBean... params) {
                SQLiteDatabase db = null;
                if (helper != null) {
                    db = helper.getWritableDatabase();
                } else {
                    return null;
                }

                if (db != null && params.length > 0 && params[0] != null) {
                    try {
                        // Removes only the row at this user and position; the others keep their
                        // numbers, so gaps remain until purgeAndRenumber runs.
                        db.delete(helper.getTableName(), "userKey = ? and position = ?", new String[]{params[0].getUserKey(), String.valueOf(params[0].getPosition())});

                        db.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }

                return null;
            }

            @Override
            protected void onPostExecute(Boolean isOK) {
                if (isOK != null && isOK) {
                    System.gc();
                }
            }
        }.execute(timer);
    }

    // 删除计时器及隔日计时器，并重新编排序号
    public void purgeAndRenumber(Context context, LogTimerBean timer) {
        if (helper == null) {
            helper = new TimerDatabaseHelper(context);
        }

        new AsyncTask<LogTimerBean, Integer, Boolean>() {

            @Override
            protected Boolean doInBackground(LogTimerBean... params) {
                SQLiteDatabase db = null;
                if (helper != null) {
                    db = helper.getWritableDatabase();
                } else {
                    return null;
                }

                if (db != null && params.length > 0 && params[0] != null) {
                    Cursor result = null;
                    try {
                        Date dateInitDateTime = new Date();
                        Calendar calendarTemp = Calendar.getInstance();
                        calendarTemp.setTime(dateInitDateTime);
                        dateInitDateTime = new Date(calendarTemp.get(Calendar.YEAR) - 1900, calendarTemp.get(Calendar.MONTH), calendarTemp.get(Calendar.DATE));
                        // 删除原有position，及隔日定时器
                        db.delete(helper.getTableName(), "userKey = ? and (position = ? or (timer_start_date_long < ? and timer_start_date_long != 0))", new String[]{params[0].getUserKey(), String.valueOf(params[0].getPosition()), String.valueOf(dateInitDateTime.getTime())});

                        StringBuffer sqlQuery = new StringBuffer();
                        // Ascending order makes the counter below assign new positions in the
                        // existing order.
                        sqlQuery.append("select * from ").append(helper.getTableName()).append(" where userKey = ?").append(" order by position");

                        int count = 0;
                        // 查询列表
                        result = db.rawQuery(sqlQuery.toString(), new String[]{params[0].getUserKey()});
                        if (result.moveToFirst()) {
                            do {
                                StringBuffer updateSql = new StringBuffer();
                                // The new position is the running count, written into the SQL as a
                                // quoted literal; positions 0, 2, 5 left after the delete become
                                // 0, 1, 2.
                                updateSql.append("update ").append(helper.getTableName()).append(" set position = '").append(count).append("'").append(" where userKey = ?").append(" and position = ?");
                                //开启原子事务
                                db.beginTransaction();
                                try {
                                    // The old position is read from the cursor taken before any
                                    // updates and bound as the match value together with the
                                    // userKey.
                                    db.execSQL(updateSql.toString(), new Object[]{String.valueOf(params[0].getUserKey()), result.getString(result.getColumnIndex("position"))});

                                    //通知事务管理器,事务成功
                                    db.setTransactionSuccessful();
                                } finally {
                                    //提交事务(结束事务)
                                    db.endTransaction();
                                }

                                count++;
                            } while (result.moveToNext());
                        }
                    } catch (Exception e) {
                        // The error is only printed; the cursor and database are still closed and
                        // the task returns true.
                        e.printStackTrace();
                    } finally {
                        if (result != null) {
                            result.close();
                        }
                        db.close();
                    }
                    return true;
                }

                return null;
            }

            @Override
            protected void onPostExecute(Boolean isOK) {
                // As with the other writes, success only leads to a garbage-collection request.
                if (isOK != null && isOK) {
                    System.gc();
                }
            }
        }.execute(timer);
    }

}
