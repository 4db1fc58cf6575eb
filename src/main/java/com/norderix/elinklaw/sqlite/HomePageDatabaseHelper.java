/*
 * Manages homepage.db, version 8, whose one table stores the home page function entries. onCreate
 * builds the current schema directly. onUpgrade brings older files forward in three guarded steps:
 * adding the fc_ columns, deleting the two calculator entries and renaming one entry. The delete
 * and rename match rows by labels read from string resources through the stored context, so they
 * only affect rows saved under text matching the current locale. Every constructor stores the
 * context because those steps need it.
 */
package com.norderix.elinklaw.sqlite;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norderix.elinklaw.R;

public class HomePageDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Maps each type to the keyword written into the SQL; SQLite accepts "boolean" as a type name
	 * and gives such a column numeric affinity.
	 */
	public enum ColumnType {

		TEXT("text"), INT("int"), BOOLEAN("boolean");

		private String type;

		ColumnType(String type) {
			this.type = type;
		}

		public String getType() {
			return type;
		}

	};

	private static final int DATABASE_VERSION = 8;
	/**
	 * 使用的数据库名
	 */
	public static final String DATABASE_NAME = "homepage.db";

	/**
	 * 使用的表，主页版块设置
	 */

	public static final String FUNCTION_TABLE = "homepagefunction";

	/**
	 * Used only to read the labels needed by the upgrade steps.
	 */
	private Context context;

	public HomePageDatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version,
			DatabaseErrorHandler errorHandler) {
		super(context, name, factory, version, errorHandler);
		this.context = context;
	}

	public HomePageDatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		this.context = context;
	}

	public HomePageDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		StringBuilder sql = new StringBuilder("create table if not exists ");
		sql.append(FUNCTION_TABLE);
		sql.append("(");
		appendColumnDefinition(db, sql, "UserKey", ColumnType.TEXT, false);
		appendColumnDefinition(db, sql, "name", ColumnType.TEXT, false);
		appendColumnDefinition(db, sql, "url", ColumnType.TEXT, false);
		appendColumnDefinition(db, sql, "orderid", ColumnType.INT, false);
		appendColumnDefinition(db, sql, "is_delete", ColumnType.BOOLEAN, false);
		appendColumnDefinition(db, sql, "add_mode", ColumnType.BOOLEAN, false);
		appendColumnDefinition(db, sql, "fc_class_id", ColumnType.TEXT, false);
		appendColumnDefinition(db, sql, "fc_description", ColumnType.TEXT,
				false);
		appendColumnDefinition(db, sql, "fc_icon", ColumnType.TEXT, false);
		appendColumnDefinition(db, sql, "fc_url", ColumnType.TEXT, false);
		appendColumnDefinition(db, sql, "fc_sort_order", ColumnType.TEXT, false);
		// Only this last call passes true, which writes the closing parenthesis; a new column must
		// go before it, or the statement ends early and execSQL fails on the text after it.
		appendColumnDefinition(db, sql, "fc_status", ColumnType.TEXT, true);
		db.execSQL(sql.toString());
	}

	/**
	 * Writes "name type, " for every column but the last, which gets "name type)"; for example,
	 * fc_status as TEXT with isLast true adds "fc_status text)".
	 */
	private void appendColumnDefinition(SQLiteDatabase db, StringBuilder sql,
			String columnName, ColumnType columnType, boolean isLast) {
		if (!isLast) {
			sql.append(columnName);
			sql.append(" ");
			sql.append(columnType.getType());
			sql.append(", ");
		} else {
			sql.append(columnName);
			sql.append(" ");
			sql.append(columnType.getType());
			sql.append(")");
		}

	}

	/**
	 * SQLite rejects adding a column that already exists, which is why the calls in onUpgrade sit
	 * behind the oldVersion < 3 checks.
	 */
	private void addColumn(SQLiteDatabase db, String columnName,
			ColumnType columnType) {
		StringBuilder sql = new StringBuilder("alter table ");
		sql.append(FUNCTION_TABLE).append(" add column ").append(columnName)
				.append(" ").append(columnType.getType());
		db.execSQL(sql.toString());
	}

	/**
	 * Matches rows by the label in the current locale, so only rows whose stored name equals that
	 * text are deleted. On an error the catch rethrows it before the transaction is marked
	 * successful, so endTransaction rolls it back and the upgrade fails with that error.
	 */
	private void deleteCalculatorFunctions(SQLiteDatabase db) {
		// Produces delete from homepagefunction where name = 'first label' or name = 'second
		// label', with both labels read from resources at upgrade time.
		StringBuilder sql = new StringBuilder("delete from ");
		sql.append(FUNCTION_TABLE)
				.append(" where ")
				.append("name")
				.append(" = '")
				.append(context
						.getString(R.string.action_expense_calculate_title))
				.append("' or ")
				.append("name")
				.append(" = '")
				.append(context
						.getString(R.string.the_lawyer_calculator_title))
				.append("'");
		db.beginTransaction();
		try {
			db.execSQL(sql.toString());
			db.setTransactionSuccessful();
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Renames rows from the old label to the new one, both taken from resources in the current
	 * locale. Errors roll back and are rethrown, the same way as in deleteCalculatorFunctions.
	 */
	private void renameCaseApplicationFunction(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder("update ");
		sql.append(FUNCTION_TABLE)
				.append(" set ")
				.append("name")
				.append(" = '")
				.append(context
						.getString(R.string.homepage_create_case_application))
				.append("' where ")
				.append("name")
				.append(" = '")
				.append(context
						.getString(R.string.homepage_title_my_case_application))
				.append("'");
		db.beginTransaction();
		try {
			db.execSQL(sql.toString());
			db.setTransactionSuccessful();
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Switches on the target version, so only 3, 4 and 8 do work, and any other target hits
		// default and changes nothing. Each case repeats the earlier steps behind oldVersion
		// checks. Going from 2 to 8 adds the columns, deletes the calculator entries and renames,
		// while going from 5 to 8 only renames.
		switch (newVersion) {
		// default sits first but is still taken only when no case matches.
		default:
			break;
		case 3:
			if (oldVersion < 3) {
				addColumn(db, "fc_class_id", ColumnType.TEXT);
				addColumn(db, "fc_description", ColumnType.TEXT);
				addColumn(db, "fc_icon", ColumnType.TEXT);
				addColumn(db, "fc_url", ColumnType.TEXT);
				addColumn(db, "fc_sort_order", ColumnType.TEXT);
				addColumn(db, "fc_status", ColumnType.TEXT);
			}
			break;
		case 4:
			if (oldVersion < 3) {
				addColumn(db, "fc_class_id", ColumnType.TEXT);
				addColumn(db, "fc_description", ColumnType.TEXT);
				addColumn(db, "fc_icon", ColumnType.TEXT);
				addColumn(db, "fc_url", ColumnType.TEXT);
				addColumn(db, "fc_sort_order", ColumnType.TEXT);
				addColumn(db, "fc_status", ColumnType.TEXT);
			}
			if (oldVersion < 4) {
				deleteCalculatorFunctions(db);
			}
			break;
		case 8:
			if (oldVersion < 3) {
				addColumn(db, "fc_class_id", ColumnType.TEXT);
				addColumn(db, "fc_description", ColumnType.TEXT);
				addColumn(db, "fc_icon", ColumnType.TEXT);
				addColumn(db, "fc_url", ColumnType.TEXT);
				addColumn(db, "fc_sort_order", ColumnType.TEXT);
				addColumn(db, "fc_status", ColumnType.TEXT);
			}
			if (oldVersion < 4) {
				deleteCalculatorFunctions(db);
			}
			if (oldVersion < 8) {
				renameCaseApplicationFunction(db);
			}
			break;
		}

	}
}
