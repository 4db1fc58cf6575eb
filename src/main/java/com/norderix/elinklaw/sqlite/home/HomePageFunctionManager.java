/*
 * Keeps each logged-in user's home-page function items in the SQLite table homepagefunction and
 * merges server and local changes into it. Rows carry a user key, name, url, a text orderid, the
 * string flags is_delete and add_mode ('true' or 'false'), and server fields prefixed fc_. Every
 * method lazily builds one shared HomePageDatabaseHelper from the first context it gets, and most
 * SQL is assembled by concatenation through escapeSql and the append helpers. Methods that add or
 * restore rows park them at Integer.MAX_VALUE or one below it, then reorderItems renumbers visible
 * rows to 0..n-1. syncFromServer works on a worker thread and reports through the Handler: icon
 * cache cleanup first, then the listener with refreshPending.
 */
package com.norderix.elinklaw.sqlite.home;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.norderix.elinklaw.bean.response.homepage.ResponseHomePageGridView;
import com.norderix.elinklaw.sqlite.HomePageDatabaseHelper;
import com.norderix.elinklaw.util.FileUtils;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 首页功能项数据库操作
 */
public class HomePageFunctionManager {
	/**
	 * Singleton slot, volatile so the double-checked lock in getInstance publishes a fully built
	 * object.
	 */
	private static volatile HomePageFunctionManager instance;
	/**
	 * Created on first use by whichever method runs first, from that call's context; contexts
	 * passed later do not replace it.
	 */
	private volatile HomePageDatabaseHelper dbHelper;
	/**
	 * Message codes for the handler: MSG_LISTENER fires the update callback, MSG_CLEANUP carries a
	 * List<String> of image URLs to purge.
	 */
	public static final int MSG_LISTENER = 0;
	public static final int MSG_CLEANUP = 1;
	/**
	 * Receives onUpdated only through MSG_LISTENER; while it is null the result is dropped.
	 */
	private OnUpdateListener listener;
	/**
	 * Set only by syncFromServer and read by clearImageCache, so cache cleanup has a context only
	 * after a syncFromServer call has stored one.
	 */
	private Context context;
	/**
	 * Value handed to the listener; each syncFromServer run seeds it from dataChanged and sets it
	 * when it inserts or deletes rows.
	 */
	private boolean refreshPending = false; // 是否存在数据变更
	/**
	 * Refilled on each syncFromServer run with icon URLs of rows it rewrote; the handler is sent a
	 * copy, so clearing this list on the next run does not touch one still being processed.
	 */
	private List<String> pendingIcons = new ArrayList<String>(); // 待清除缓存的Icon
	/**
	 * Set by syncItems when it changes a URL or inserts a row; syncFromServer moves it into
	 * refreshPending under the manager's lock and resets it, so a syncItems change is reported by
	 * the next server sync.
	 */
	private boolean dataChanged = false;
	/**
	 * Built with the no-argument constructor, so it handles messages on the Looper of the thread
	 * that first calls getInstance; the syncFromServer worker thread posts to it.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LISTENER:
				if (listener != null) {
					listener.onUpdated(refreshPending); // 执行最终结果回调
				}
				break;
			case MSG_CLEANUP:
				if (msg.obj != null) {
					// Each URL is cleared on its own and clearImageCache swallows its own errors,
					// so one failing URL does not stop the rest.
					Iterator<String> iterator = ((List<String>) msg.obj).iterator();
					while (iterator.hasNext()) {
						clearImageCache(iterator.next()); // 清除文件缓存和图片缓存
					}
				}
				break;
			default:
				break;
			}
		}
	};

	public static HomePageFunctionManager getInstance() {
		// Double-checked locking: the outer check skips the lock once built, the inner check stops
		// two threads that both saw null from creating two managers.
		if (instance == null) {
			synchronized (HomePageFunctionManager.class) {
				if (instance == null) {
					instance = new HomePageFunctionManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Removes one image from three places: the file cache through FileUtils, then the image
	 * loader's memory cache and disk cache; any exception is swallowed.
	 */
	private void clearImageCache(String imageUrl) {
		try {
			FileUtils.deleteCachedFile(context, imageUrl);
			MemoryCacheUtils.removeFromCache(imageUrl, ImageLoader.getInstance().getMemoryCache());
			DiskCacheUtils.removeFromCache(imageUrl, ImageLoader.getInstance().getDiskCache());
		} catch (Exception e) {
		}
	}

	/**
	 * Writes a column name followed by ", ", or by ")" for the last one; callers open the
	 * parenthesis themselves, giving e.g. (UserKey, name, url, orderid, is_delete, add_mode).
	 */
	private void appendColumnName(StringBuilder strBuilder, String name,
			boolean isEnd) {
		if (!isEnd) {
			strBuilder.append(name);
			strBuilder.append(", ");
		} else {
			strBuilder.append(name);
			strBuilder.append(")");
		}
	}

	/**
	 * Same pattern for values, each quoted and escaped: with O'Neil and isEnd false it writes
	 * 'O''Neil', and the last value ends with ').
	 */
	private void appendQuotedValue(StringBuilder strBuilder, String value,
			boolean isEnd) {
		if (!isEnd) {
			strBuilder.append("'");
			strBuilder.append(escapeSql(value));
			strBuilder.append("', ");
		} else {
			strBuilder.append("'");
			strBuilder.append(escapeSql(value));
			strBuilder.append("')");
		}
	}

	/**
	 * Builds a where tail of or-joined inequalities: the first call opens " and (", later calls
	 * add " or ", and the caller appends the closing parenthesis. Two calls give " and (name <>
	 * 'a' or url <> 'b'".
	 */
	private void appendNotEqualClause(StringBuilder strBuilder, String column,
			String value, boolean first) {
		if (first) {
			strBuilder.append(" and (");
			strBuilder.append(column);
			strBuilder.append(" <> ");
			strBuilder.append("'");
			strBuilder.append(escapeSql(value));
			strBuilder.append("'");
		} else {
			strBuilder.append(" or ");
			strBuilder.append(column);
			strBuilder.append(" <> ");
			strBuilder.append("'");
			strBuilder.append(escapeSql(value));
			strBuilder.append("'");
		}
	}

	/**
	 * Builds an update's set list: the first call writes " set col = 'v'", later ones ", col =
	 * 'v'"; the caller then appends the where clause.
	 */
	private void appendSetClause(StringBuilder strBuilder, String column,
			String value, boolean first) {
		if (first) {
			strBuilder.append(" set ");
			strBuilder.append(column);
			strBuilder.append(" = ");
			strBuilder.append("'");
			strBuilder.append(escapeSql(value));
			strBuilder.append("'");
		} else {
			strBuilder.append(", ");
			strBuilder.append(column);
			strBuilder.append(" = ");
			strBuilder.append("'");
			strBuilder.append(escapeSql(value));
			strBuilder.append("'");
		}
	}

	/**
	 * Adds one " and fc_class_id <> 'id'" filter; chaining one call per server id excludes every
	 * id in that list.
	 */
	private void appendNotClassId(StringBuilder strBuilder, String classid) {
		strBuilder.append(" and fc_class_id <> ");
		strBuilder.append("'");
		strBuilder.append(escapeSql(classid));
		strBuilder.append("'");
	}

	// 转义SQL字符串中的单引号（null保持原样）
	private static String escapeSql(String value) {
		// Doubling each single quote keeps a value inside its quoted literal: it's becomes it''s.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 重新调整数据库当中未删除数据的orderid
	 */
	public synchronized void reorderItems(Context context) {
		// Renumbers the login user's non-deleted rows: reads them sorted by orderid and writes
		// each row's position as its new orderid, matched by name. Orderids 0, 3, 2147483646 and
		// 2147483647 become 0, 1, 2 and 3, which is how rows parked at the high values end up
		// last. Rows with is_delete 'true' keep their old orderid.
		if (dbHelper == null) {
			dbHelper = new HomePageDatabaseHelper(context);
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor order_cursor = db.rawQuery("select * from "
				+ "homepagefunction"
				+ " where UserKey =? and is_delete =? order by orderid",
				new String[] {
						LoginCacheHelper.getLoginUser(context).getUserKey(),
						"false" });
		if (order_cursor.moveToFirst()) { // 至少存在一条数据
			// The loop runs getCount times and advances the cursor after each update, so the row
			// at position i receives orderid i.
			for (int i = 0; i < order_cursor.getCount(); i++) {
				db.execSQL("update "
						+ "homepagefunction"
						+ " set orderid = '"
						+ String.valueOf(i)
						+ "' where UserKey = '"
						+ escapeSql(LoginCacheHelper.getLoginUser(context).getUserKey())
						+ "' and name = '"
						+ escapeSql(order_cursor.getString(order_cursor
								.getColumnIndex("name"))) + "'");
				order_cursor.moveToNext();
			}
		}
		order_cursor.close();
	}

	/**
	 * 按照列表顺序，更新本地排序
	 */
	public void updateOrder(Context context,
			List<ResponseHomePageGridView> grids) {
		// Writes each grid's list index as the orderid of rows with the same name for the login
		// user, so the table follows the caller's order; a null list does nothing and any
		// exception ends the loop silently.
		if (dbHelper == null) {
			dbHelper = new HomePageDatabaseHelper(context);
		}
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if (grids != null) {
				for (int i = 0; i < grids.size(); i++) {
					db.execSQL("update "
							+ "homepagefunction"
							+ " set orderid = '"
							+ String.valueOf(i)
							+ "' where UserKey = '"
							+ escapeSql(LoginCacheHelper.getLoginUser(context)
									.getUserKey()) + "' and name = '"
							+ escapeSql(grids.get(i).getName()) + "'");
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 按用户、名称，标记移除（标记is_delete字段➣true）
	 */
	public void markDeleted(Context context, String name) {
		// Sets is_delete to 'true' for the login user and name; orderids are left as they are, and
		// reorderItems skips these rows from then on.
		if (dbHelper == null) {
			dbHelper = new HomePageDatabaseHelper(context);
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("update " + "homepagefunction"
				+ " set is_delete = 'true' where UserKey = '"
				+ escapeSql(LoginCacheHelper.getLoginUser(context).getUserKey())
				+ "' and name = '" + escapeSql(name) + "'");
	}

	/**
	 * 按照用户(context)，和名称(name)恢复
	 */
	public void restoreItem(final Context context, final String name) {
		// The work runs on a new thread, so this method returns before the row is restored and
		// gives the caller no completion signal.
		if (dbHelper == null) {
			dbHelper = new HomePageDatabaseHelper(context);
		}
		new Thread() {

			public void run() {
				try {
					SQLiteDatabase db = dbHelper.getWritableDatabase();
					StringBuilder strBuilder = new StringBuilder();
					// is_delete is cleared first so the reorderItems call at the end counts this
					// row again.
					db.execSQL("update "
							+ "homepagefunction"
							+ " set is_delete = 'false' where UserKey = '"
							+ escapeSql(LoginCacheHelper.getLoginUser(context).getUserKey())
							+ "' and name = '" + escapeSql(name) + "'");
					strBuilder.append("update ");
					strBuilder.append("homepagefunction");
					strBuilder.append(" set orderid = '");
					Cursor cursor = db.rawQuery("select * from "
							+ "homepagefunction"
							+ " where UserKey =? and add_mode =?",
							new String[] {
									LoginCacheHelper.getLoginUser(context)
											.getUserKey(), "true" });
					// If add_mode rows exist they move to Integer.MAX_VALUE and the restored row
					// takes MAX_VALUE - 1, otherwise the restored row takes MAX_VALUE. With
					// visible rows at 0, 1, 2 and an add row not marked deleted, reorderItems then
					// gives 3 to the restored row and 4 to the add row.
					if (cursor.moveToFirst()) { // 存在著添加项
						// 将添加项排到最后
						db.execSQL("update "
								+ "homepagefunction"
								+ " set orderid = '"
								+ String.valueOf(Integer.MAX_VALUE)
								+ "' where UserKey = '"
								+ escapeSql(LoginCacheHelper.getLoginUser(context)
										.getUserKey()) + "' and add_mode = 'true'");
						strBuilder.append(String.valueOf(Integer.MAX_VALUE - 1));
					} else {
						strBuilder.append(String.valueOf(Integer.MAX_VALUE));
					}
					cursor.close();
					strBuilder.append("' where UserKey = '"
							+ escapeSql(LoginCacheHelper.getLoginUser(context).getUserKey())
							+ "' and name = '" + escapeSql(name) + "'");
					db.execSQL(strBuilder.toString());
					// reorderItems is synchronized on this manager, so on this thread it waits for
					// any running syncItems or insertRow.
					reorderItems(context); // 重新调整排序序号
				} catch (Exception e) {
				}
			}

		}.start();
	}

	/**
	 * 同步功能项
	 */
	public synchronized void syncItems(Context context,
			List<ResponseHomePageGridView> grids) {
		// For each grid, first looks for a row with the same name but another url and, if found,
		// replaces that url in a transaction; otherwise, when no row has the same name and url,
		// inserts one parked before the add rows and renumbers. dataChanged is reset here, so it
		// records only this call's changes.
		if (dbHelper == null) {
			dbHelper = new HomePageDatabaseHelper(context);
		}
		dataChanged = false;
		StringBuilder strBuilder = null;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (grids != null) {
			Iterator<ResponseHomePageGridView> iterator = grids.iterator();
			while (iterator.hasNext()) {
				ResponseHomePageGridView response_grid = iterator.next();
				// 这里需要判断，本地已有名称，URL却不同的项。需要更新本地数据库的URL
				Cursor cursor = db.rawQuery("select * from "
						+ "homepagefunction"
						+ " where UserKey=? and (name = ? and url <>?) order by name",
						new String[] {
								LoginCacheHelper.getLoginUser(context)
										.getUserKey(), response_grid.getName(),
								response_grid.getUrl() });
				// Only the cursor's first row is used; the update finds it again by its stored
				// name and url.
				if (cursor.moveToFirst()) {
					strBuilder = new StringBuilder();
					strBuilder.append("update ");
					strBuilder.append("homepagefunction");
					strBuilder.append(" set url = '");
					strBuilder.append(escapeSql(response_grid.getUrl()));
					strBuilder.append("' , name = '");
					strBuilder.append(escapeSql(response_grid.getName()));
					strBuilder.append("'");
					strBuilder.append(" where ");
					strBuilder.append("UserKey = '"
							+ escapeSql(LoginCacheHelper.getLoginUser(context)
									.getUserKey()) + "' and name = '"
							+ escapeSql(cursor.getString(cursor
									.getColumnIndex("name"))) + "'");
					strBuilder.append(" and ");
					strBuilder.append("url = '"
							+ escapeSql(cursor.getString(cursor
									.getColumnIndex("url")))
							+ "'");
					// A failed update is swallowed and rolled back, leaving dataChanged as it was.
					db.beginTransaction();
					try {
						db.execSQL(strBuilder.toString());
						db.setTransactionSuccessful();
						dataChanged = true;
					} catch (Exception e) {
					} finally {
						db.endTransaction();
					}

				} else { // 新项，本地没有
					cursor.close();
					cursor = db.rawQuery(
							"select * from "
									+ "homepagefunction"
									+ " where UserKey = ? and name = ? and url =?",
							new String[] {
									LoginCacheHelper.getLoginUser(context)
											.getUserKey(),
									response_grid.getName(),
									response_grid.getUrl() });
					if (!cursor.moveToFirst()) {
						cursor.close();
						cursor = db.rawQuery("select * from "
								+ "homepagefunction"
								+ " where UserKey =? and add_mode =?",
								new String[] {
										LoginCacheHelper.getLoginUser(context)
												.getUserKey(), "true" });
						if (cursor.moveToFirst()) { // 存在著添加项
							// 将添加项排到最后
							db.execSQL("update "
									+ "homepagefunction"
									+ " set orderid = '"
									+ String.valueOf(Integer.MAX_VALUE)
									+ "' where UserKey = '"
									+ escapeSql(LoginCacheHelper.getLoginUser(context)
											.getUserKey())
									+ "' and add_mode = 'true'");
							insertRow(
									context,
									LoginCacheHelper.getLoginUser(context)
											.getUserKey(), response_grid.getName(),
									response_grid.getUrl(),
									String.valueOf(Integer.MAX_VALUE - 1),
									false, false);
						} else { // 一条添加项数据都不存在
							insertRow(
									context,
									LoginCacheHelper.getLoginUser(context)
											.getUserKey(), response_grid.getName(),
									response_grid.getUrl(),
									String.valueOf(Integer.MAX_VALUE), false, false);
						}

						// Turns the MAX_VALUE - 1 or MAX_VALUE placeholder into the next index
						// after the visible rows; insertRow's own duplicate check and lock are
						// reentered here, since syncItems already holds the lock.
						reorderItems(context); // 重新调整排序序号
						dataChanged = true;
					}
				}
				// Closes whichever cursor the branch above last assigned.
				cursor.close();
			}
		}
	}

	/**
	 * Closes the helper but keeps the reference, so later calls reuse this helper instead of
	 * building a new one.
	 */
	public void close() {
		if (dbHelper != null) {
			dbHelper.close();
		}
	}

	/**
	 * Removes every add_mode row of the login user; nothing is renumbered here.
	 */
	public void deleteAddModeItems(Context context) {
		if (dbHelper == null) {
			dbHelper = new HomePageDatabaseHelper(context);
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("delete from " + "homepagefunction"
				+ " where add_mode = 'true' and UserKey = '"
				+ escapeSql(LoginCacheHelper.getLoginUser(context).getUserKey()) + "'");
	}

	public int getDeletedCount(Context context) {
		if (dbHelper == null) {
			dbHelper = new HomePageDatabaseHelper(context);
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from "
				+ "homepagefunction"
				+ " where UserKey =? and is_delete =?", new String[] {
				LoginCacheHelper.getLoginUser(context).getUserKey(), "true" });
		// The count is the number of rows the cursor holds; 0 is returned only when rawQuery gives
		// null.
		if (cursor != null) {
			int count = cursor.getCount();
			cursor.close();
			return count;
		}
		return 0;
	}

	public synchronized void insertItem(final Context context, final String userKey,
			final String name, final String url, final String orderid,
			final boolean is_delete, final boolean add_mode) {
		// Same insert as insertRow but on a new thread and without a transaction; the synchronized
		// lock covers only starting the thread, not the query and insert.
		if (dbHelper == null) {
			dbHelper = new HomePageDatabaseHelper(context);
		}
		new Thread() {
			public void run() {
				try {
					SQLiteDatabase db = dbHelper.getWritableDatabase();
					Cursor cursor = db.rawQuery("select * from "
							+ "homepagefunction"
							+ " where UserKey =? and name =? and url =?",
							new String[] { userKey, name, url });
					// Skips the insert when a row with the same user, name and url exists, so
					// duplicates are not added.
					if (!cursor.moveToFirst()) {
						StringBuilder strBuilder = new StringBuilder();
						strBuilder.append("insert into ");
						strBuilder.append("homepagefunction");
						strBuilder.append("(");
						appendColumnName(strBuilder, "UserKey", false);
						appendColumnName(strBuilder, "name", false);
						appendColumnName(strBuilder, "url", false);
						appendColumnName(strBuilder, "orderid", false);
						appendColumnName(strBuilder, "is_delete", false);
						appendColumnName(strBuilder, "add_mode", true);
						strBuilder.append(" values(");
						appendQuotedValue(strBuilder, userKey, false);
						appendQuotedValue(strBuilder, name, false);
						appendQuotedValue(strBuilder, url, false);
						appendQuotedValue(strBuilder, orderid, false);
						appendQuotedValue(strBuilder, is_delete ? "true" : "false", false);
						appendQuotedValue(strBuilder, add_mode ? "true" : "false", true);
						db.execSQL(strBuilder.toString());
					}
					cursor.close();
				} catch (Exception e) {
				}
			}
		}.start();
	}

	public void syncFromServer(final Context context, final String userKey,
			final List<ResponseHomePageGridView> responseGridList) {
		// Brings userKey's rows in line with the server list on one worker thread: insert missing
		// items, delete items whose fc_class_id the server no longer sends, rewrite items whose
		// fields changed, then park add rows last and renumber. The context is stored for
		// clearImageCache, and the listener message is sent whether or not an exception occurs.
		this.context = context;
		if (dbHelper == null) {
			dbHelper = new HomePageDatabaseHelper(context);
		}
		new Thread() {
			public void run() {
				try {
					// Holding the manager's lock means a syncItems call cannot set dataChanged
					// between the copy and the reset, so each change is reported once.
					synchronized (HomePageFunctionManager.this) {
						refreshPending = dataChanged;
						dataChanged = false;
					}
					StringBuilder strBuilder = null;
					SQLiteDatabase db = dbHelper.getWritableDatabase();
					boolean local_delete = false; // 是否存在需要清除图片缓存的更新项
					List<String> class_ids = new ArrayList<String>();  // 服务器返回服务项Id集合
					if (pendingIcons != null) {
						pendingIcons.clear(); // 清空上次原有内容
					} else {
						pendingIcons = new ArrayList<String>();
					}
					if (responseGridList != null) {
						Iterator<ResponseHomePageGridView> iterator = responseGridList.iterator();
						while (iterator.hasNext()) {
							ResponseHomePageGridView responseGridView = iterator.next();
							Cursor cursor = db.rawQuery("select * from "
									+ "homepagefunction"
									+ " where UserKey =? and ((name =? and url =?) or fc_class_id =?)",
									new String[] { userKey, responseGridView.getName(),
											responseGridView.getUrl(), String.valueOf(responseGridView.getFcClassId()) });
							// Ids are collected for every server item, matched or not, because the
							// deletion step below keeps each row whose id appears in this list.
							class_ids.add(responseGridView.getFcClassId());
							// The match is by user and either name and URL or class id. The server's
							// order id, flags and class fields are stored as given.
							if (!cursor.moveToFirst()) { // 后台有但本地没有的数据（需要新添加）
								strBuilder = new StringBuilder();
								strBuilder.append("insert into ");
								strBuilder.append("homepagefunction");
								strBuilder.append("(");
								appendColumnName(strBuilder, "UserKey", false);
								appendColumnName(strBuilder, "name", false);
								appendColumnName(strBuilder, "url", false);
								appendColumnName(strBuilder, "orderid", false);
								appendColumnName(strBuilder, "is_delete", false);
								appendColumnName(strBuilder, "add_mode", false);
								appendColumnName(strBuilder, "fc_class_id", false);
								appendColumnName(strBuilder, "fc_description", false);
								appendColumnName(strBuilder, "fc_icon", false);
								appendColumnName(strBuilder, "fc_url", false);
								appendColumnName(strBuilder, "fc_sort_order", false);
								appendColumnName(strBuilder, "fc_status", true);
								strBuilder.append(" values(");
								appendQuotedValue(strBuilder, userKey, false);
								appendQuotedValue(strBuilder, responseGridView.getName(), false);
								appendQuotedValue(strBuilder, responseGridView.getUrl(), false);
								appendQuotedValue(strBuilder, String.valueOf(responseGridView.getOrderId()), false);
								appendQuotedValue(strBuilder, (responseGridView.isDeleted() ? "true" : "false"), false);
								appendQuotedValue(strBuilder, (responseGridView.isAddMode() ? "true" : "false"), false);
								appendQuotedValue(strBuilder, responseGridView.getFcClassId(), false);
								appendQuotedValue(strBuilder, responseGridView.getFcDescription(), false);
								appendQuotedValue(strBuilder, responseGridView.getFcIcon(), false);
								appendQuotedValue(strBuilder, responseGridView.getFcUrl(), false);
								appendQuotedValue(strBuilder, responseGridView.getFcSortOrder(), false);
								appendQuotedValue(strBuilder, responseGridView.getFcStatus(), true);
								db.execSQL(strBuilder.toString());
								refreshPending = true;
							}
							cursor.close();
						}
						
						// 需要删除的服务项( 服务器返回服务列表中没有,但数据库中有存在的数据(迭代已有的服务项集合即可))
						if(class_ids.size()>0) {
							strBuilder = new StringBuilder();
							strBuilder.append("select * from ");
							strBuilder.append("homepagefunction");
							strBuilder.append(" where UserKey = '"+ escapeSql(userKey) +"'");
							Iterator<String> it = class_ids.iterator();
							while(it.hasNext()){
								appendNotClassId(strBuilder, it.next());
							}
							strBuilder.append("and "+"fc_class_id"+" is not null");
							
							Cursor deleted_cursor = db.rawQuery(strBuilder.toString(), null);
							// Each row with an id missing from the server list is deleted by user
							// and class id, and refreshPending is set.
							if (deleted_cursor.moveToFirst()) { // 本地存在需要删除的数据
								refreshPending = true;
								for (int i = 0; i < deleted_cursor.getCount(); i++) {
									db.execSQL("delete from "
											+ "homepagefunction"
											+ " where UserKey = '"+ escapeSql(userKey) +"' and fc_class_id = '"
											+ escapeSql(deleted_cursor.getString(deleted_cursor.getColumnIndex("fc_class_id"))) + "'");
									deleted_cursor.moveToNext();
								}
								// After obsolete items go, the add_mode rows are also removed when
								// the user has no rows marked deleted.
								Cursor cursor = db.rawQuery("select * from "+ "homepagefunction" +" where UserKey =? and is_delete =?", new String[] { userKey, "true" });
								// 删除添加项数据
								if(!cursor.moveToFirst()){
									db.execSQL("delete from " + "homepagefunction"
											+ " where UserKey = '"+escapeSql(userKey)+"' and add_mode = 'true'");
								}
								cursor.close();
							}
							deleted_cursor.close();
						}

						// Second pass: a row with the same fc_class_id whose name, url,
						// fc_description, fc_icon, fc_url, fc_sort_order or fc_status differs from
						// the server item is rewritten with all of those server values.
						iterator = responseGridList.iterator();
						while (iterator.hasNext()) { // 更新同步
							ResponseHomePageGridView responseGridView = iterator.next();
							strBuilder = new StringBuilder();
							strBuilder.append("select * from ");
							strBuilder.append("homepagefunction");
							strBuilder.append(" where UserKey = '" + escapeSql(userKey) + "' and fc_class_id = '");
							strBuilder.append(escapeSql(responseGridView.getFcClassId()));
							strBuilder.append("' ");
							appendNotEqualClause(strBuilder, "name", responseGridView.getName(), true);
							appendNotEqualClause(strBuilder, "url", responseGridView.getUrl(), false);
							appendNotEqualClause(strBuilder, "fc_description", responseGridView.getFcDescription(), false);
							appendNotEqualClause(strBuilder, "fc_icon", responseGridView.getFcIcon(), false);
							appendNotEqualClause(strBuilder, "fc_url", responseGridView.getFcUrl(), false);
							appendNotEqualClause(strBuilder, "fc_sort_order", responseGridView.getFcSortOrder(), false);
							appendNotEqualClause(strBuilder, "fc_status", responseGridView.getFcStatus(), false);
							strBuilder.append(")");
							Cursor cursor = db.rawQuery(strBuilder.toString(), null);
							if (cursor.moveToFirst()) { // 该节点(按FC_CLASS_ID)需要进行更新
								strBuilder = new StringBuilder();
								strBuilder.append("update ");
								strBuilder.append("homepagefunction");
								appendSetClause(strBuilder, "name", responseGridView.getName(), true);
								appendSetClause(strBuilder, "url", responseGridView.getUrl(), false);
								appendSetClause(strBuilder, "fc_description", responseGridView.getFcDescription(), false);
								appendSetClause(strBuilder, "fc_icon", responseGridView.getFcIcon(), false);
								appendSetClause(strBuilder, "fc_url", responseGridView.getFcUrl(), false);
								appendSetClause(strBuilder, "fc_sort_order", responseGridView.getFcSortOrder(), false);
								appendSetClause(strBuilder, "fc_status", responseGridView.getFcStatus(), false);
								strBuilder.append(" where UserKey = '" + escapeSql(userKey) + "' and fc_class_id = '");
								strBuilder.append(escapeSql(responseGridView.getFcClassId()) + "'");
								db.execSQL(strBuilder.toString());
								// 记录需要清除缓存的Icon
								pendingIcons.add(responseGridView.getFcIcon()); 
								local_delete = true;
							}
							cursor.close();
						}
					}
					// Runs even when the server list is null, so add rows are always parked at
					// MAX_VALUE before renumbering.
					db.execSQL("update " + "homepagefunction"
							+ " set orderid = '"
							+ String.valueOf(Integer.MAX_VALUE)
							+ "' where UserKey = '" + escapeSql(userKey)
							+ "' and add_mode = 'true'");
					reorderItems(context); // 重新调整排序序号
					// The handler gets a copy of pendingIcons, and the one-second sleep delays the
					// listener message after the cleanup message has been queued.
					if (local_delete) {
						Message msg = new Message();
						msg.what = HomePageFunctionManager.MSG_CLEANUP;
						msg.obj = new ArrayList<String>(pendingIcons);
						handler.sendMessage(msg);
						try {
							Thread.sleep(1000);
						} catch (Exception ex) {
						}
					}
					Message msg = new Message();
					msg.what = HomePageFunctionManager.MSG_LISTENER;
					handler.sendMessage(msg);
				} catch (Exception e) {
					// After a failure the listener is still called, with whatever refreshPending
					// holds at that point.
					handler.sendEmptyMessage(HomePageFunctionManager.MSG_LISTENER);
				}
			}
		}.start();
	}

	public synchronized void insertRow(final Context context, final String userKey,
			final String name, final String url, final String orderid,
			final boolean is_delete, final boolean add_mode) {
		// Synchronous insert used by syncItems: inserts the row only when none with the same user,
		// name and url exists. The transaction is marked successful only after an insert and
		// exceptions are swallowed, so a failure leaves the table unchanged.
		if (dbHelper == null) {
			dbHelper = new HomePageDatabaseHelper(context);
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			Cursor cursor = db.rawQuery("select * from "
					+ "homepagefunction"
					+ " where UserKey =? and name =? and url =?",
					new String[] { userKey, name, url });
			if (!cursor.moveToFirst()) {
				StringBuilder strBuilder = new StringBuilder();
				strBuilder.append("insert into ");
				strBuilder.append("homepagefunction");
				strBuilder.append("(");
				appendColumnName(strBuilder, "UserKey", false);
				appendColumnName(strBuilder, "name", false);
				appendColumnName(strBuilder, "url", false);
				appendColumnName(strBuilder, "orderid", false);
				appendColumnName(strBuilder, "is_delete", false);
				appendColumnName(strBuilder, "add_mode", true);
				strBuilder.append(" values(");
				appendQuotedValue(strBuilder, userKey, false);
				appendQuotedValue(strBuilder, name, false);
				appendQuotedValue(strBuilder, url, false);
				appendQuotedValue(strBuilder, orderid, false);
				appendQuotedValue(strBuilder, is_delete ? "true" : "false", false);
				appendQuotedValue(strBuilder, add_mode ? "true" : "false", true);
				db.execSQL(strBuilder.toString());
				db.setTransactionSuccessful();
			}
			cursor.close();
		} catch (Exception e) {
		} finally {
			db.endTransaction();
		}

	}

	/**
	 * Only one listener is held; a new call replaces the previous one.
	 */
	public void setListener(OnUpdateListener listener) {
		this.listener = listener;
	}

	/**
	 * changed is the refreshPending value of the sync that just finished.
	 */
	public interface OnUpdateListener {
		void onUpdated(boolean changed);
	}
}
