/*
 * Creates lawcase.db at version 2 with three tables for case communication: the case list, unread
 * reply records and group members. onCreate calls one builder per table, and each builder writes a
 * create statement column by column through appendColumnDefinition and runs it. Every column is
 * text, each table starts with a Userkey column, and none has a key, so duplicate rows are kept.
 * onUpgrade is empty.
 */
package com.norderix.elinklaw.sqlite;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LawcaseListDataBaseHelper extends SQLiteOpenHelper {

	/**
	 * 使用的数据库名
	 */
	public static final String DATABASE_NAME = "lawcase.db";

	/**
	 * 使用的表，我的案件沟通列表
	 */

	public static final String MY_CASE_PROCESS_LIST_TABLE = "mycaseprocesslist";
	/**
	 * 我的案件沟通有未读回复的消息记录表
	 */
	public static final String CASE_PROCESS_NO_READ_REPLY_TABLE = "caseprocessnoreadreplylist";

	/**
	 * 案件沟通 群组成员
	 */
	public static final String CASE_PROCESS_GROUP_MEMBER_TABLE = "caseprocessgroupmember";

	/**
	 * Version 2 with an empty onUpgrade, so a file created at version 1 keeps its tables and does
	 * not gain any of the three created here if they are missing.
	 */
	private static final int DATABASE_VERSION = 2;

	public LawcaseListDataBaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public LawcaseListDataBaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public LawcaseListDataBaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version,
			DatabaseErrorHandler errorHandler) {
		super(context, name, factory, version, errorHandler);
	}

	// 初始化表，建表
	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLiteOpenHelper runs onCreate inside a transaction, so if one of these statements
		// throws, the tables made before it are rolled back as well.
		createMyCaseProcessTable(db);
		createNoReadReplyTable(db);
		createGroupMemberTable(db);
	}

	private void createMyCaseProcessTable(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder("create table if not exists ");
		sql.append(MY_CASE_PROCESS_LIST_TABLE);
		sql.append("(");
		appendColumnDefinition(sql, "Userkey", "text", false);
		appendColumnDefinition(sql, "cl_client_name", "text", false);
		appendColumnDefinition(sql, "ca_case_id", "text", false);
		appendColumnDefinition(sql, "ca_case_name", "text", false);
		appendColumnDefinition(sql, "ca_manager", "text", false);
		appendColumnDefinition(sql, "ca_manager_photo", "text", false);
		appendColumnDefinition(sql, "ca_case_date", "text", false);
		// Counts are stored as text, so ordering by them compares strings.
		appendColumnDefinition(sql, "processCnt", "text", false);
		appendColumnDefinition(sql, "newprocessCnt", "text", false);
		appendColumnDefinition(sql, "replyCnt", "text", false);
		appendColumnDefinition(sql, "newreplyCnt", "text", false);
		// The last column passes true to close the parenthesis; a column added after it would
		// break the statement.
		appendColumnDefinition(sql, "record_status", "text", true);
		db.execSQL(sql.toString());
	}

	private void createNoReadReplyTable(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder("create table if not exists ");
		sql.append(CASE_PROCESS_NO_READ_REPLY_TABLE);
		sql.append("(");
		appendColumnDefinition(sql, "Userkey", "text", false);
		appendColumnDefinition(sql, "ca_case_name", "text", false);
		appendColumnDefinition(sql, "ca_case_id", "text", false);
		appendColumnDefinition(sql, "ywcp_id", "text", false);
		appendColumnDefinition(sql, "ywcp_title", "text", false);
		appendColumnDefinition(sql, "ywcp_replyCnt", "text", false);
		appendColumnDefinition(sql, "ywcp_newreplyCnt", "text", false);
		appendColumnDefinition(sql, "ywcp_last_reply_date", "text", false);
		appendColumnDefinition(sql, "ywcp_last_reply_detail", "text", false);
		appendColumnDefinition(sql, "ywcp_sort_order", "text", false);
		appendColumnDefinition(sql, "ywcp_sort_cnt", "text", false);
		appendColumnDefinition(sql, "datastate", "text", true);
		db.execSQL(sql.toString());
	}

	/**
	 * Stores group id, name and photo next to the case id and ywcp_id, all as text.
	 */
	private void createGroupMemberTable(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder("create table if not exists ");
		sql.append(CASE_PROCESS_GROUP_MEMBER_TABLE);
		sql.append("(");
		appendColumnDefinition(sql, "Userkey", "text", false);
		appendColumnDefinition(sql, "ca_case_id", "text", false);
		appendColumnDefinition(sql, "ywcp_group_id", "text", false);
		appendColumnDefinition(sql, "ywcp_id", "text", false);
		appendColumnDefinition(sql, "ywcp_group_name", "text", false);
		appendColumnDefinition(sql, "ywcp_group_photo", "text", true);
		db.execSQL(sql.toString());
	}

	/**
	 * Follows the same pattern as the home page helper's version but takes the type as a raw
	 * string, so any text given is written into the SQL unchecked; for example, ("ywcp_id",
	 * "text", false) adds "ywcp_id text, ".
	 */
	private void appendColumnDefinition(StringBuilder sql, String columnName,
			String columnType, boolean isLast) {
		if (!isLast) {
			sql.append(columnName);
			sql.append(" ");
			sql.append(columnType);
			sql.append(", ");
		} else {
			sql.append(columnName);
			sql.append(" ");
			sql.append(columnType);
			sql.append(")");
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
