/*
 * Writes a list of case-process records for one user into the mycaseprocesslist table and reports
 * records whose stored values changed. syncProcessList puts the database and user key into shared
 * fields of the single instance, then saveProcessInfo looks up each record by Userkey, ca_case_id
 * and ca_case_date. With no match the record is inserted. With a match, syncRecordWithCursor
 * checks for a row equal in all twelve columns; if there is none, it rebuilds the stored version,
 * passes old and new to the listener, then deletes and reinserts the row. Values go into the SQL
 * as quoted literals, with single quotes doubled.
 */
package com.norderix.elinklaw.sqlite.lawcase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norderix.elinklaw.bean.sydetra.SydeTraBaseInfo;
import com.norderix.elinklaw.sqlite.LawcaseListDataBaseHelper;

import java.util.List;

/**
 * 案件进程列表操作
 */
public class SydeTraDao {
	/**
	 * Set by syncProcessList and written as the Userkey column of every row this class queries,
	 * deletes or inserts.
	 */
	private String userKey;
	/**
	 * Writable database from the last syncProcessList call; the private helpers use it and need it
	 * to be set first.
	 */
	private SQLiteDatabase db;
	/**
	 * The stored version of the latest changed record, as last passed to the listener.
	 */
	private SydeTraBaseInfo lastInfo;
	/**
	 * Called without a null check when a stored record differs, so setListener must run before
	 * syncProcessList meets a changed record.
	 */
	private ProcessChangeListener listener;
	public interface ProcessChangeListener{
		/**
		 * oldInfo is rebuilt from the stored row, newInfo is the incoming record.
		 */
		void onInfoChanged(SydeTraBaseInfo oldInfo, SydeTraBaseInfo newInfo);
	}
	
	/**
	 * 拼接列名
	 * 
	 * @param strBuilder
	 * @param str
	 * @param isLast
	 */
	private void appendColumn(StringBuilder strBuilder, String str,
			boolean isLast) {
		// Example: "Userkey" with isLast false appends "Userkey, "; "record_status" with isLast
		// true appends "record_status) values(", closing the column list and opening the value
		// list.
		if (!isLast) {
			strBuilder.append(str).append(", ");
		} else {
			strBuilder.append(str).append(") values(");
		}
	}
	private void appendLiteralCondition(StringBuilder strBuilder, String str,
			String value, boolean isLast) {
		// Example: ca_case_id with O'1 gives "ca_case_id = 'O''1'", and each non-last condition
		// adds " and ". A null value becomes the quoted text 'null'.
		if (!isLast) {
			strBuilder.append(str).append(" = ").append("'").append(String.valueOf(value).replace("'", "''")).append("'");
			strBuilder.append(" and ");
		} else {
			strBuilder.append(str).append(" = ").append("'").append(String.valueOf(value).replace("'", "''")).append("'");
		}
	}
	/**
	 * 拼接值
	 * 
	 * @param strBuilder
	 * @param str
	 * @param isLast
	 */
	private void appendValue(StringBuilder strBuilder, String str,
			boolean isLast) {
		// A null value is stored as the text 'null', the same string that String.valueOf gives in
		// the lookup queries, so such a record still matches on a later sync. The last value
		// closes the list with ")".
		if (!isLast) {
			strBuilder.append("'").append(String.valueOf(str).replace("'", "''")).append("',");
		} else {
			strBuilder.append("'").append(String.valueOf(str).replace("'", "''")).append("')");
		}
	}

	/**
	 * 拼接带占位符的条件
	 * 
	 * @param strBuilder
	 * @param str
	 * @param isLast
	 */
	private void appendPlaceholderCondition(StringBuilder strBuilder, String str,
			boolean isLast) {
		// Same shape as appendLiteralCondition, but leaves a ? so the value is bound as a query
		// argument.
		if (!isLast) {
			strBuilder.append(str).append(" = ").append("?");
			strBuilder.append(" and ");
		} else {
			strBuilder.append(str).append(" = ").append("?");
		}
	}

	/**
	 * 确保传入的rawProcessInfo为最新版本
	 * @param rawProcess 新的进程
	 * @param oldDataCursor 数据库中同主键的项目
	 */
	private void syncRecordWithCursor(SydeTraBaseInfo rawProcess, Cursor oldDataCursor) {
		// Runs only when a row with the same Userkey, ca_case_id and ca_case_date exists;
		// oldDataCursor sits on that row. The query below asks whether some row equals the
		// incoming record in all twelve columns.
		final String tableName = "mycaseprocesslist";
		StringBuilder queryNewBuilder = new StringBuilder("select * from ");

		queryNewBuilder.append(tableName);
		queryNewBuilder.append(" where ");
		queryNewBuilder.append("Userkey").append(" = ").append("?");
		queryNewBuilder.append(" and ");
		queryNewBuilder.append("cl_client_name").append(" = ").append("?");
		queryNewBuilder.append(" and ");
		queryNewBuilder.append("ca_case_id").append(" = ").append("?");
		queryNewBuilder.append(" and ");
		queryNewBuilder.append("ca_case_name").append(" = ").append("?");
		queryNewBuilder.append(" and ");
		queryNewBuilder.append("ca_manager").append(" = ").append("?");
		queryNewBuilder.append(" and ");
		queryNewBuilder.append("ca_manager_photo").append(" = ").append("?");
		queryNewBuilder.append(" and ");
		queryNewBuilder.append("ca_case_date").append(" = ").append("?");
		queryNewBuilder.append(" and ");
		queryNewBuilder.append("processCnt").append(" = ").append("?");
		queryNewBuilder.append(" and ");
		queryNewBuilder.append("newprocessCnt").append(" = ").append("?");
		queryNewBuilder.append(" and ");
		queryNewBuilder.append("replyCnt").append(" = ").append("?");
		queryNewBuilder.append(" and ");
		queryNewBuilder.append("newreplyCnt").append(" = ").append("?");
		queryNewBuilder.append(" and ");
		queryNewBuilder.append("record_status").append(" = ").append("?");

		// Arguments follow the order of the conditions above; each getter result goes through
		// String.valueOf, so null matches the stored text "null".
		Cursor queryNew = this.db.rawQuery(queryNewBuilder.toString(),
				new String[]{this.userKey, String.valueOf(rawProcess.getCl_client_name()),
						String.valueOf(rawProcess.getCa_case_id()), String.valueOf(rawProcess.getCa_case_name()),
						String.valueOf(rawProcess.getCa_manager()), String.valueOf(rawProcess.getCa_manager_photo()),
						String.valueOf(rawProcess.getCa_case_date()), String.valueOf(rawProcess.getProcessCnt()),
						String.valueOf(rawProcess.getNewprocessCnt()), String.valueOf(rawProcess.getReplyCnt()),
						String.valueOf(rawProcess.getNewreplyCnt()), String.valueOf(rawProcess.getRecordStatus())});
		if(queryNew.moveToFirst()){//已有最新数据
			queryNew.close();
			return;
		}else{
			queryNew.close();
			//发送变化比较结果
			lastInfo = new SydeTraBaseInfo(
					oldDataCursor.getString(oldDataCursor.getColumnIndex("cl_client_name")),
					oldDataCursor.getString(oldDataCursor.getColumnIndex("ca_case_id")),
					oldDataCursor.getString(oldDataCursor.getColumnIndex("ca_case_name")),
					oldDataCursor.getString(oldDataCursor.getColumnIndex("ca_manager")),
					oldDataCursor.getString(oldDataCursor.getColumnIndex("ca_manager_photo")),
					oldDataCursor.getString(oldDataCursor.getColumnIndex("ca_case_date")),
					oldDataCursor.getString(oldDataCursor.getColumnIndex("processCnt")),
					oldDataCursor.getString(oldDataCursor.getColumnIndex("newprocessCnt")),
					oldDataCursor.getString(oldDataCursor.getColumnIndex("replyCnt")),
					oldDataCursor.getString(oldDataCursor.getColumnIndex("newreplyCnt")),
					oldDataCursor.getString(oldDataCursor.getColumnIndex("record_status"))
			);
			// The listener is called before the delete, while oldDataCursor still holds the values
			// read from the stored row.
			listener.onInfoChanged(lastInfo, rawProcess);
			//先删除项目
			StringBuilder deleteBuilder = new StringBuilder("delete from ");
			deleteBuilder.append(tableName);
			deleteBuilder.append(" where ");
			appendLiteralCondition(deleteBuilder, "Userkey", this.userKey, false);
			appendLiteralCondition(deleteBuilder, "ca_case_id", rawProcess.getCa_case_id(), false);
			appendLiteralCondition(deleteBuilder, "ca_case_date", rawProcess.getCa_case_date(), true);
			// The delete uses the same three keys that saveProcessInfo searched on, so every row
			// with this key is removed before the new one is added.
			this.db.execSQL(deleteBuilder.toString());

			//再插入传入的项目
			StringBuilder insertBuilder = new StringBuilder("insert into ");

			// The column list and the value list below must stay in the same order and count, or
			// values land in the wrong columns.
			insertBuilder.append(tableName).append("(");
			appendColumn(insertBuilder, "Userkey", false);
			appendColumn(insertBuilder, "cl_client_name", false);
			appendColumn(insertBuilder, "ca_case_id", false);
			appendColumn(insertBuilder, "ca_case_name", false);
			appendColumn(insertBuilder, "ca_manager", false);
			appendColumn(insertBuilder, "ca_manager_photo", false);
			appendColumn(insertBuilder, "ca_case_date", false);
			appendColumn(insertBuilder, "processCnt", false);
			appendColumn(insertBuilder, "newprocessCnt", false);
			appendColumn(insertBuilder, "replyCnt", false);
			appendColumn(insertBuilder, "newreplyCnt", false);
			appendColumn(insertBuilder, "record_status", true);

			appendValue(insertBuilder, this.userKey, false);
			appendValue(insertBuilder, rawProcess.getCl_client_name(), false);
			appendValue(insertBuilder, rawProcess.getCa_case_id(), false);
			appendValue(insertBuilder, rawProcess.getCa_case_name(), false);
			appendValue(insertBuilder, rawProcess.getCa_manager(), false);
			appendValue(insertBuilder,rawProcess. getCa_manager_photo(), false);
			appendValue(insertBuilder, rawProcess.getCa_case_date(), false);
			appendValue(insertBuilder,rawProcess. getProcessCnt(), false);
			appendValue(insertBuilder, rawProcess.getNewprocessCnt(), false);
			appendValue(insertBuilder, rawProcess.getReplyCnt(), false);
			appendValue(insertBuilder, rawProcess.getNewreplyCnt(), false);
			appendValue(insertBuilder,rawProcess. getRecordStatus(), true);

			this.db.execSQL(insertBuilder.toString());
		}
	}



	/**
	 * The single shared instance; volatile together with the second null check inside the lock
	 * means concurrent first calls to getInstance create only one.
	 */
	public static volatile SydeTraDao instance;

	public static SydeTraDao getInstance() {
		if (instance == null) {
			synchronized (SydeTraDao.class) {
				if (instance == null) {
					instance = new SydeTraDao();
				}
			}
		}
		return instance;
	}

	public void setListener(ProcessChangeListener l){
		listener = l;
	}

	/**
	 * 保存案件进程
	 * 
	 * @param sydeTraInfo
	 */
	private void saveProcessInfo(SydeTraBaseInfo sydeTraInfo) {

		final String tableName = "mycaseprocesslist";
		// No match inserts the record; a match hands the cursor, moved to its first row, to
		// syncRecordWithCursor for comparison.
		StringBuilder strBuilder = new StringBuilder("select * from ");
		strBuilder.append(tableName).append(" where ");
		strBuilder.append("Userkey").append(" = ?");
		strBuilder.append(" and ").append("ca_case_id").append(" =?");
		strBuilder.append(" and ").append("ca_case_date").append(" =?");
		Cursor cursor = db.rawQuery(strBuilder.toString(),
				new String[]{userKey, String.valueOf(sydeTraInfo.getCa_case_id()), String.valueOf(sydeTraInfo.getCa_case_date())});
		if (!cursor.moveToFirst()) {
			insertProcessInfo(sydeTraInfo);
		} else {
			syncRecordWithCursor(sydeTraInfo, cursor);
		}
		// Closed only after syncRecordWithCursor has finished reading from it.
		cursor.close();
	}

	/**
	 * 向db写入处理信息
	 *
	 * @param sydeTraInfo
	 */
	private void insertProcessInfo(SydeTraBaseInfo sydeTraInfo) {
		// Writes all twelve columns as quoted literals, in the same order as the replacement
		// insert in syncRecordWithCursor.
		StringBuilder strBuilder = new StringBuilder("insert into ");
		final String tableName = "mycaseprocesslist";
		strBuilder.append(tableName).append("(");
		appendColumn(strBuilder,
				"Userkey", false);
		appendColumn(strBuilder,
				"cl_client_name", false);
		appendColumn(strBuilder,
				"ca_case_id", false);
		appendColumn(strBuilder,
				"ca_case_name", false);
		appendColumn(strBuilder,
				"ca_manager", false);
		appendColumn(strBuilder,
				"ca_manager_photo", false);
		appendColumn(strBuilder,
				"ca_case_date", false);
		appendColumn(strBuilder,
				"processCnt", false);
		appendColumn(strBuilder,
				"newprocessCnt", false);
		appendColumn(strBuilder,
				"replyCnt", false);
		appendColumn(strBuilder,
				"newreplyCnt", false);
		appendColumn(strBuilder,
				"record_status", true);

		appendValue(strBuilder, userKey, false);
		appendValue(strBuilder, sydeTraInfo.getCl_client_name(), false);
		appendValue(strBuilder, sydeTraInfo.getCa_case_id(), false);
		appendValue(strBuilder, sydeTraInfo.getCa_case_name(), false);
		appendValue(strBuilder, sydeTraInfo.getCa_manager(), false);
		appendValue(strBuilder, sydeTraInfo.getCa_manager_photo(),
				false);
		appendValue(strBuilder, sydeTraInfo.getCa_case_date(), false);
		appendValue(strBuilder, sydeTraInfo.getProcessCnt(), false);
		appendValue(strBuilder, sydeTraInfo.getNewprocessCnt(), false);
		appendValue(strBuilder, sydeTraInfo.getReplyCnt(), false);
		appendValue(strBuilder, sydeTraInfo.getNewreplyCnt(), false);
		appendValue(strBuilder, sydeTraInfo.getRecordStatus(), true);

		db.execSQL(strBuilder.toString());
	}

	public void syncProcessList(LawcaseListDataBaseHelper sqLiteCaseList,
			List<SydeTraBaseInfo> list,  String userId) {
		// Must run before any other call on this instance, since it sets the db and userKey fields
		// the helpers read. Records are saved in list order, the database stays open afterwards,
		// and a null list throws.
		db = sqLiteCaseList.getWritableDatabase();
		// 每条记录对应一个userKey,存储数据时以userKey作为过滤条件
		userKey = userId;
		for (SydeTraBaseInfo sydeTraInfo : list) {
			saveProcessInfo(sydeTraInfo);
		}
	}

}
