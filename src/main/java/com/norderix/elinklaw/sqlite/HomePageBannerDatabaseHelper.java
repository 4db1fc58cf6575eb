/*
 * Creates homepagebanner.db at version 2 with a single banner table of text columns; no shared
 * instance is kept, so each constructor call makes its own helper.
 */
package com.norderix.elinklaw.sqlite;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HomePageBannerDatabaseHelper extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 2;

	/**
	 * 使用的数据库名
	 */
	public static final String DATABASE_NAME = "homepagebanner.db";

	/**
	 * 使用的表，明细表
	 */

	public static final String BANNER_TABLE = "homepagebanner";


	public HomePageBannerDatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version,
			DatabaseErrorHandler errorHandler) {
		super(context, name, factory, version, errorHandler);
	}

	public HomePageBannerDatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public HomePageBannerDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// No key or constraint, and even the length and date are text, so sorting by lb_length
		// puts "10" before "9".
		StringBuilder sql = new StringBuilder("create table if not exists ");
		sql.append(BANNER_TABLE);
		sql.append("(");
		sql.append("UserKey text, ");
		sql.append("lb_create_date text, ");
		sql.append("lb_ext text, ");
		sql.append("lb_length text, ");
		sql.append("lb_name text, ");
		sql.append("lb_url text");
		sql.append(")");
		db.execSQL(sql.toString());
	}

	/**
	 * Empty, so opening an older database only records the new version and leaves the table as it
	 * was.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
