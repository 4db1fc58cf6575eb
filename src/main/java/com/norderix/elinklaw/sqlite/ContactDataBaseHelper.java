/*
 * Creates the local SQLite database mymdata.db at version 2 with a company contact table and a
 * refresh-time table, and hands out one shared helper through getInstance. onCreate runs only when
 * the database file is first created, and onUpgrade does nothing, so schema edits reach new
 * installs only.
 */
package com.norderix.elinklaw.sqlite;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ContactDataBaseHelper extends SQLiteOpenHelper {
	private static volatile ContactDataBaseHelper instance;

	private static final int DATABASE_VERSION = 2;
	public static final String DATABASE_NAME = "mymdata.db";
	// 刷新时间表
	public static final String REFRESH_TIME_TABLE = "refreshtime";
	// 公司通信录列表
	public static final String COMPANY_CONTACT_TABLE = "compancontact";
	// 客户通信录列表
	public static final String CUSTOMER_CONTACT_TABLE = "customercontact";

	public ContactDataBaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version,
			DatabaseErrorHandler errorHandler) {
		super(context, name, factory, version, errorHandler);
	}

	public ContactDataBaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public ContactDataBaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * The first caller's context builds the helper; later calls return that same helper whatever
	 * context they pass. The public constructors still allow separate helpers outside this path.
	 */
	public static ContactDataBaseHelper getInstance(final Context context) {
		if (null == instance) {
			synchronized (ContactDataBaseHelper.class) {
				if (null == instance) {
					instance = new ContactDataBaseHelper(context);
				}
			}
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.e("DBOpenHelper", "DBOpenHelperDBOpenHelperDBOpenHelperDBOpenHelper");
		// No primary key or unique constraint, so inserting the same contact twice keeps both
		// rows; every column is text.
		StringBuilder companySql = new StringBuilder(
				"create table if not exists ");
		companySql.append(COMPANY_CONTACT_TABLE);
		companySql.append("(");
		companySql.append("UserKey text,");
		companySql.append("user_dept_name text,");
		companySql.append("user_dept_id text ,");
		companySql.append("user_photo text,");
		companySql.append("user_name text,");
		companySql.append("user_id text ,");
		companySql.append("user_category text,");
		companySql.append("user_telephone text,");
		companySql.append("user_phone text,");
		companySql.append("user_email text,");
		companySql.append("user_area_id text,");
		companySql.append("user_area_name text,");
		companySql.append("record_status text");
		companySql.append(")");
		db.execSQL(companySql.toString());

		StringBuilder refreshTimeSql = new StringBuilder(
				"create table if not exists ");
		refreshTimeSql.append(REFRESH_TIME_TABLE);
		refreshTimeSql.append("(");
		// UserKey is the primary key, so this table holds at most one time per key, and a plain
		// insert with an existing key fails.
		refreshTimeSql.append("UserKey text primary key,");
		refreshTimeSql.append("time text");
		refreshTimeSql.append(")");
		db.execSQL(refreshTimeSql.toString());
	}

	/**
	 * Empty, so an existing database at an older version keeps its tables unchanged when opened.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
