package com.norderix.elinklaw.sqlite.home;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens userpower.db, which holds user_power_list: for each user (user_key) the functions
 * (func_id) and whether the user may use them (func_can_use, "true"/"false"). UserPowerDao reads
 * and writes it.
 */
public class SQLiteUserPower extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;
	public static final String DATABASE_NAME = "userpower.db";

	public SQLiteUserPower(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists user_power_list (user_key text, func_id text, func_can_use text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists user_power_list");
		onCreate(db);
	}
}
