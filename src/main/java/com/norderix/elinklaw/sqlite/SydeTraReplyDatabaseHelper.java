/*
 * Defines and maintains a local SQLite database for case-progress discussion replies. It holds
 * four tables: the reply entries, a per-case timeline of request dates, reply attachments and
 * group members. onCreate builds each table by assembling a "create table if not exists" statement
 * through appendColumnDefinition, which joins name-type pairs with commas and closes the
 * parenthesis on the item flagged last. onUpgrade keeps the schema and, when the target version is
 * 3, deletes every row from all four tables, each in its own transaction. No table declares keys
 * or constraints, and every row carries UserKey and caseID for scoping.
 */
package com.norderix.elinklaw.sqlite;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 案件进度讨论数据库
 */
public class SydeTraReplyDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this runs onUpgrade on existing installs, but onUpgrade acts only when the new
     * version equals 3, so any other value leaves both rows and schema unchanged.
     */
    private static final int DATABASE_VERSION = 3;
    /**
     * 数据库名称
     */
    public static final String DATABASE_NAME = "sydetra.db";
    /**
     * 表：进度讨论列表
     */
    public static final String TABLE_REPLY_LIST = "lawcaseprocessreplylist";

    /**
     * 表：进度讨论的最早、最晚请求日期
     */
    public static final String TABLE_REPLY_TIMELINE = "lawcaseprocessreplylisttimeline";

    /**
     * 表：进度讨论附件列表
     */
    public static final String TABLE_REPLY_ATTACHMENT = "lawcaseprocessreplylistattachment";

    /**
     * 表：进度讨论的成员列表
     */
    public static final String TABLE_REPLY_GROUP_MEMBER = "lawcaseprocessreplylistgroupmember";


    public SydeTraReplyDatabaseHelper(Context context) {
        // Opens the default file name at DATABASE_VERSION with the default cursor factory (null).
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The caller chooses the file name and version here; a version other than 3 skips the row
     * clearing in onUpgrade.
     */
    public SydeTraReplyDatabaseHelper(Context context, String name,
                                             SQLiteDatabase.CursorFactory factory,
                                             int version) {
        super(context, name, factory, version);
    }

    public SydeTraReplyDatabaseHelper(Context context, String name,
                                             SQLiteDatabase.CursorFactory factory, int version,
                                             DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    /**
     * create table：案件进度讨论列表
     *
     * @param db database to operation.
     */
    private void createReplyListTable(SQLiteDatabase db) {
        // Because of "if not exists", calling this on an existing table does nothing, so it never
        // adds new columns to a table created earlier.
        StringBuilder sql = new StringBuilder("create table if not exists ");
        sql.append(TABLE_REPLY_LIST).append("(");

        appendColumnDefinition(sql, "UserKey", "text", false);
        appendColumnDefinition(sql, "caseID", "text", false);
        appendColumnDefinition(sql, "cpr_attcnt", "int", false);
        appendColumnDefinition(sql, "cpr_isread", "text", false);
        appendColumnDefinition(sql, "cpr_id", "text", false);
        appendColumnDefinition(sql, "cpr_office_id", "text", false);
        appendColumnDefinition(sql, "cpr_ywcp_id", "text", false);
        appendColumnDefinition(sql, "cpr_detail", "text", false);
        appendColumnDefinition(sql, "cpr_canset", "text", false);
        appendColumnDefinition(sql, "cpr_create_date", "datetime", false);
        appendColumnDefinition(sql, "cpr_creator", "text", false);
        appendColumnDefinition(sql, "cpr_creator_name", "text", false);
        appendColumnDefinition(sql, "cpr_creator_photo", "text", false);
        appendColumnDefinition(sql, "cpr_audio_url", "text", false);
        appendColumnDefinition(sql, "cpr_attachment_time", "text", false);
        appendColumnDefinition(sql, "cpr_log_id", "text", false);
        appendColumnDefinition(sql, "record_status", "text", false);
        appendColumnDefinition(sql, "cpr_group_cnt", "int", false);
        // SQLite does not reject type names such as "long", "datetime" or "boolean"; it derives a
        // numeric affinity from them, so these columns still store integers.
        appendColumnDefinition(sql, "dateTimeLong", "long", false);
        appendColumnDefinition(sql, "ywcp_sort_order", "int", false);
        appendColumnDefinition(sql, "ywco_sort_cnt", "int", false);
        // Only the final column passes true, which closes the list with ")"; if no call passed it,
        // the statement would end in ", " and execSQL would fail.
        appendColumnDefinition(sql, "cpr_read_cnt", "int", true);
        db.execSQL(sql.toString());
    }

    /**
     * create table: 时间线
     *
     * @param db database to operation.
     */
    private void createTimelineTable(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("create table if not exists ");
        sql.append(TABLE_REPLY_TIMELINE).append("(");

        appendColumnDefinition(sql, "UserKey", "text", false);
        appendColumnDefinition(sql, "caseID", "text", false);
        appendColumnDefinition(sql, "ywcpID", "text", false);
        appendColumnDefinition(sql, "startDate", "datetime", false);
        appendColumnDefinition(sql, "startDateLong", "long", false);
        appendColumnDefinition(sql, "endDate", "datetime", false);
        appendColumnDefinition(sql, "endDateLong", "long", false);
        appendColumnDefinition(sql, "last_request_date", "datetime", false);
        // Declared "boolean", so SQLite stores the flag as a number (0 or 1) rather than a native
        // boolean type.
        appendColumnDefinition(sql, "has_olddest_data", "boolean", true);
        db.execSQL(sql.toString());
    }

    /**
     * create table: 附件列表
     *
     * @param db database to operation.
     */
    private void createAttachmentTable(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("create table if not exists ");
        sql.append(TABLE_REPLY_ATTACHMENT).append("(");

        appendColumnDefinition(sql, "UserKey", "text", false);
        appendColumnDefinition(sql, "caseID", "text", false);
        appendColumnDefinition(sql, "cpr_ywcp_id", "text", false);
        appendColumnDefinition(sql, "cpr_id", "text", false);
        appendColumnDefinition(sql, "cpa_id", "text", false);
        appendColumnDefinition(sql, "cpa_create_date", "datetime", false);
        appendColumnDefinition(sql, "cpa_creator_name", "datetime", false);
        appendColumnDefinition(sql, "cpa_doc_dir", "text", false);
        appendColumnDefinition(sql, "cpa_file_name", "text", false);
        appendColumnDefinition(sql, "cpa_file_type", "text", false);
        appendColumnDefinition(sql, "cpa_file_length", "text", false);
        appendColumnDefinition(sql, "cpa_file_url", "text", false);
        appendColumnDefinition(sql, "cpa_document_id", "text", true);
        db.execSQL(sql.toString());
    }

    /**
     * 讨论人列表
     *
     * @param db database to operation.
     */
    private void createGroupMemberTable(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("create table if not exists ");
        sql.append(TABLE_REPLY_GROUP_MEMBER).append("(");

        appendColumnDefinition(sql, "UserKey", "text", false);
        appendColumnDefinition(sql, "caseID", "text", false);
        appendColumnDefinition(sql, "cpr_ywcp_id", "text", false);
        appendColumnDefinition(sql, "cpr_id", "text", false);

        appendColumnDefinition(sql, "user_id", "text", false);
        appendColumnDefinition(sql, "user_photo", "text", false);
        appendColumnDefinition(sql, "user_name", "text", false);
        appendColumnDefinition(sql, "user_isread", "int", true);
        db.execSQL(sql.toString());
    }

    /**
     * define: table column
     *
     * @param defineSql        拼接的SQL
     * @param columnName       字段名称
     * @param columnType       字段类型
     * @param isLastDefineItem 是否字段定义的最后一句
     */
    private void appendColumnDefinition(StringBuilder defineSql, String columnName,
                                        String columnType, boolean isLastDefineItem) {
        // For example, ("UserKey", "text", false) appends "UserKey text, ", while ("cpr_read_cnt",
        // "int", true) appends "cpr_read_cnt int)", ending the statement.
        if (!isLastDefineItem) {
            defineSql.append(columnName).append(" ").append(columnType)
                    .append(", ");
        } else {
            defineSql.append(columnName).append(" ").append(columnType)
                    .append(")");
        }
    }

    /**
     * 清空表
     */
    private void clearTable(SQLiteDatabase db, String tableName) {
        // With no WHERE clause, this removes all rows but keeps the table and its columns; callers
        // in this class pass only the table-name constants, which are concatenated unquoted.
        StringBuilder sql = new StringBuilder("delete from ").append(tableName);
        // Any exception is printed and swallowed, so onUpgrade continues with the next table.
        // Because setTransactionSuccessful is skipped in that case, endTransaction rolls back that
        // table's delete.
        try {
            db.beginTransaction();
            db.execSQL(sql.toString());
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }
    /**
     * SQLiteOpenHelper calls this only when the database file does not exist yet, and the four
     * tables are independent, so their creation order does not matter.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //创建案件进度讨论列表
        createReplyListTable(db);
        //创建案件进度讨论查询日期时间线
        createTimelineTable(db);
        //创建案件进度附件列表
        createAttachmentTable(db);
        //创建案件进度讨论跟随人列表
        createGroupMemberTable(db);
    }

    /**
     * Tables are neither dropped nor recreated here, so an existing table keeps the columns it
     * already had; for example, upgrading from 2 to 3 only empties the four tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion == 3) {
            //清空讨论主题列表
            clearTable(db, TABLE_REPLY_LIST);
            //清空时间线
            clearTable(db, TABLE_REPLY_TIMELINE);
            //清空讨论的附件列表
            clearTable(db, TABLE_REPLY_ATTACHMENT);
            //清空进度讨论跟随人列表
            clearTable(db, TABLE_REPLY_GROUP_MEMBER);
        }
    }
}
