/*
 * Stores each user's permission items in a local SQLite table and reads them back. savePowerItems
 * checks each item by user key and func_id, then refreshes only func_can_use on a stored row or
 * inserts a whole new row. loadPowerItems reads every row for a user on a background thread and
 * hands the list to a callback. Both directions copy values between rows and ResponsePowerItem
 * through reflection on its declared fields, so column names must match field names. func_can_use
 * is kept as the text "true" or "false".
 */
package com.norderix.elinklaw.sqlite.home;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.norderix.elinklaw.bean.response.homepage.ResponsePowerItem;
import com.norderix.elinklaw.httpnewthreadconnection.contact.ResponseCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户权限表的读写
 */
public class UserPowerDao {

	/**
	 * Every statement in this class uses this table; apart from user_key, its columns must share
	 * names with the declared fields of ResponsePowerItem.
	 */
	private String tableName = "user_power_list";

	/**
	 * Fills a new item from the cursor's current row, setting each declared field to the String in
	 * the column of the same name. Any exception, such as a non-String field, silently stops the
	 * loop, so the item comes back with only the fields before it filled.
	 */
	private ResponsePowerItem readPowerItem(Cursor cursor) {
		ResponsePowerItem mPowerItem = new ResponsePowerItem();
		Field[] classFields = mPowerItem.getClass().getDeclaredFields();
		try {
			for (Field field : classFields) {
				field.setAccessible(true);
				field.set(
						mPowerItem,
						cursor.getString(cursor
								.getColumnIndex(field.getName())));
			}
		} catch (Exception e) {
		}
		return mPowerItem;
	}

	private void insertPowerItem(String userKey, ResponsePowerItem powerItem,
			SQLiteDatabase db) {
		// One row holds user_key plus one column per declared field. If reading a field throws,
		// the rest are skipped, but the row is still inserted with the values gathered so far.
		ContentValues values = new ContentValues();
		values.put("user_key", userKey);
		Field[] classFields = ResponsePowerItem.class.getDeclaredFields();
		try {
			for (Field field : classFields) {
				field.setAccessible(true);
				// Null or "0" is stored as "false"; any other value, e.g. "1", is stored as
				// "true".
				if (field.getName().equals("func_can_use")) {// 转换为 true/false
					if (field.get(powerItem) == null
							|| "0".equals(field.get(powerItem))) {
						values.put(field.getName(), "false");
					} else {
						values.put(field.getName(), "true");
					}
				} else if (field.getName().equals("$change")) {
				} else {
					// The cast needs every other field to be a String; any other type throws and
					// ends the loop.
					values.put(field.getName(), (String) (field.get(powerItem)));
				}
			}
		} catch (Exception e) {
		}
		db.beginTransaction();
		db.insert(tableName, null, values);
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	private void updatePowerItem(String userKey, ResponsePowerItem powerItem,
			SQLiteDatabase db) {
		// Only func_can_use changes on the row for this user key and func_id; other stored columns
		// keep their earlier values. The null/"0" rule matches insertPowerItem, so both paths
		// store the same text.
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append("update ").append(tableName);
		strBuffer.append(" set func_can_use = '");

		if (powerItem.getFunc_can_use() == null
				|| powerItem.getFunc_can_use().equals("0")) {
			strBuffer.append("false'");
		} else {
			strBuffer.append("true'");
		}
		strBuffer.append(" where user_key = ?");
		strBuffer.append(" and func_id = ?");
		db.beginTransaction();
		db.execSQL(strBuffer.toString(), new Object[] { userKey,
				powerItem.getFunc_id() });
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Each item is looked up and then updated or inserted. A null context, empty user key, null or
	 * empty list, or null helper returns before any database work. The database is closed after
	 * the last item.
	 */
	public void savePowerItems(Context mContext, String userKey,
			List<ResponsePowerItem> powerItems, SQLiteUserPower mSQLiteUserPower) {

		if (mContext == null) {
			return;
		}
		if (TextUtils.isEmpty(userKey)) {
			return;
		}
		if (powerItems == null || powerItems.size() <= 0) {
			return;
		}

		if (mSQLiteUserPower == null) {
			return;
		}
		SQLiteDatabase db = mSQLiteUserPower.getWritableDatabase();
		for (ResponsePowerItem powerItem : powerItems) {
			// A null item or null func_id is skipped, and the items after it are still saved.
			if (powerItem == null||powerItem.getFunc_id()==null) {
				continue;
			}

			StringBuffer strBuffer = new StringBuffer();
			strBuffer.append("select * from ").append(tableName);
			strBuffer.append(" where ")
					.append("user_key").append(" =? and ");
			strBuffer.append("func_id").append(" =?");

			db.beginTransaction();
			Cursor mCursor = db.rawQuery(strBuffer.toString(), new String[] {
					userKey, powerItem.getFunc_id() });
			db.setTransactionSuccessful();
			db.endTransaction();

			// A found row means this func_id was saved before for the user, so only its flag is
			// refreshed.
			if (mCursor.moveToFirst()) {
				updatePowerItem(userKey, powerItem, db);
			} else {
				insertPowerItem(userKey, powerItem, db);
			}
			mCursor.close();
		}
		db.close();
	}

	/**
	 * The result handed to the callback is never null: a null context gives an empty list, and an
	 * exception returns the items read before it.
	 */
	public void loadPowerItems(final Context context, String userKey,
			final ResponseCallback<List<ResponsePowerItem>> mResponseCallback) {

		AsyncTask<String, Integer, List<ResponsePowerItem>> mAsyncTask = new AsyncTask<String, Integer, List<ResponsePowerItem>>() {

			@Override
			protected List<ResponsePowerItem> doInBackground(String... params) {
				List<ResponsePowerItem> powerItems = new ArrayList<ResponsePowerItem>();
				try {
					if (context == null) {
						return powerItems;
					}
					SQLiteUserPower mSQLiteUserPower = new SQLiteUserPower(
							context);
					SQLiteDatabase db = mSQLiteUserPower.getReadableDatabase();
					StringBuffer strBuffer = new StringBuffer();
					db.beginTransaction();
					strBuffer.append("select * from ").append(tableName);
					strBuffer.append(" where ")
							.append("user_key")
							.append(" =? ");

					db.setTransactionSuccessful();
					db.endTransaction();
					// params[0] is the userKey passed to execute below.
					Cursor mCursor = db.rawQuery(strBuffer.toString(),
							new String[] { params[0] });

					if (mCursor.moveToFirst()) {
						powerItems.add(readPowerItem(mCursor));
						while (mCursor.moveToNext()) {
							powerItems.add(readPowerItem(mCursor));
						}
					}

					mCursor.close();
					db.close();
				} catch (Exception e) {
				}
				return powerItems;
			}

			@Override
			protected void onPostExecute(List<ResponsePowerItem> result) {
				// AsyncTask runs onPostExecute on the main thread, and the callback fires even
				// when the list is empty.
				if (mResponseCallback != null) {
					mResponseCallback.onSuccess(result);
				}
				super.onPostExecute(result);
			}

		};
		mAsyncTask.execute(userKey);

	}
}
