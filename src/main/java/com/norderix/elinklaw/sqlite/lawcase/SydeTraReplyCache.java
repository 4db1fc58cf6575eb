/*
 * Keeps a per-user SQLite copy of case-process replies, their attachments, their group members and
 * a per-case timeline row, with every row scoped by a user key. Most methods that touch the
 * database start a new thread and run SQL through one shared database helper. They report back by
 * sending a Message that carries only a what code, which the handler maps to a listener callback
 * that reads a shared field. The sync and save methods insert missing replies, rewrite changed
 * ones and delete removed ones. The page and search methods read replies back newest first by a
 * millisecond column derived from each creation date string.
 */
package com.norderix.elinklaw.sqlite.lawcase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraReplyFileItem;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraReplyGroupList.ResponseSydeTraReplyGroupListItem;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraReplyItem;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraReplyReadItem;
import com.norderix.elinklaw.bean.sqlite.sydetra.LawcaseTimeLineTable;
import com.norderix.elinklaw.sqlite.SydeTraReplyDatabaseHelper;
import com.norderix.elinklaw.util.FileUtils;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.umeng.socialize.utils.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One shared instance holds the results of the latest background queries in fields, and the
 * handler reads those fields when it delivers a callback. A later call of the same kind overwrites
 * the field, so a callback shows whatever the field holds at delivery time.
 */
public class SydeTraReplyCache {
	/**
	 * Created on first use by whichever method runs first, from the Context that call received.
	 * clearCache closes it and sets it to null, so the next call builds a new one.
	 */
	private SydeTraReplyDatabaseHelper databaseHelper;
	/**
	 * Declared volatile so that the double-checked read in getInstance cannot see a partly built
	 * object. clearCache sets it back to null.
	 */
	private static volatile SydeTraReplyCache instance;

	/**
	 * Holds the page built by the latest loadPage call and is handed to onRepliesLoaded.
	 */
	private List<ResponseSydeTraReplyItem> replies;
	/**
	 * Holds the page built by the latest searchPage call and is handed to onSearchResults.
	 */
	private List<ResponseSydeTraReplyItem> searchResults;
	/**
	 * Holds the very list passed to the latest saveReplyItems call, assigned by reference, and is
	 * handed back to onRepliesUpdated.
	 */
	private List<ResponseSydeTraReplyItem> allReplies;
	/**
	 * Holds the list passed to the latest saveGroupMembers call, assigned on the caller's thread
	 * before the background write starts.
	 */
	private List<ResponseSydeTraReplyGroupListItem> groupMembers;
	/**
	 * Set by loadTimeline only when a timeline row is found. When none is found it keeps its
	 * previous value, which may be null.
	 */
	private LawcaseTimeLineTable timeline;
	private ReplyListener replyListener;
	private GroupMemberListener groupListener;
	private SearchListener searchListener;
	private UpdateListener updateListener;
	/**
	 * currentPage, totalCount and pageCount are set only by loadReplyPage; searches leave all
	 * three untouched.
	 */
	private int currentPage = 0;
	private int totalCount = 0;
	private int pageCount = 0;
	/**
	 * Cancelled and dropped by clearCache when set.
	 */
	private Timer refreshTimer;
	/**
	 * Set to true at the end of a syncReplies run that throws nothing, and set back to false by
	 * ResetSyncTask.
	 */
	private boolean syncDone = false;

	/**
	 * These are the Message.what codes sent by the background threads. Each maps to exactly one
	 * listener callback in the handler; the two old-data codes both map to onOldDataStatus, with
	 * true and false respectively.
	 */
	public static final int MSG_REPLIES_SYNCED = 0;
	public static final int MSG_TIMELINE_FOUND = 1;
	public static final int MSG_OLD_DATA_NEEDED = 2;
	public static final int MSG_TIMELINE_MISSING = 3;
	public static final int MSG_OLD_DATA_LOADED = 4;
	public static final int MSG_OLD_DATA_NOT_LOADED = 5;
	public static final int MSG_TIMELINE_LOADED = 6;
	public static final int MSG_REPLIES_LOADED = 7;
	public static final int MSG_REPLIES_UPDATED = 8;
	public static final int MSG_GROUP_MEMBERS_SAVED = 9;
	public static final int MSG_SEARCH_RESULTS = 10;
	public static final int MSG_UPDATED = 11;

	/**
	 * Built with the no-argument Handler constructor, so it is tied to the Looper of the thread
	 * that creates this instance, and every callback runs there. Messages carry no payload: a
	 * callback reads the shared field as it stands when the message is handled, and a message that
	 * arrives while its listener is null is dropped.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_REPLIES_SYNCED:
				if (replyListener != null) {
					replyListener.onRepliesSynced();
				}
				break;
			case MSG_TIMELINE_FOUND:
				if (replyListener != null) {
					replyListener.onTimelineFound();
				}
				break;
			case MSG_OLD_DATA_NEEDED:
				if (replyListener != null) {
					replyListener.onOldDataNeeded();
				}
				break;
			case MSG_TIMELINE_MISSING:
				if (replyListener != null) {
					replyListener.onTimelineMissing();
				}
				break;
			case MSG_OLD_DATA_LOADED:
				if (replyListener != null) {
					replyListener.onOldDataStatus(true);
				}
				break;
			case MSG_OLD_DATA_NOT_LOADED:
				if (replyListener != null) {
					replyListener.onOldDataStatus(false);
				}
				break;
			case MSG_TIMELINE_LOADED:
				if (replyListener != null) {
					replyListener.onTimelineLoaded(timeline);
				}
				break;
			case MSG_REPLIES_LOADED:
				if (replyListener != null) {
					replyListener.onRepliesLoaded(replies);
				}
				break;
			case MSG_REPLIES_UPDATED:
				if (replyListener != null) {
					replyListener.onRepliesUpdated(allReplies);
				}
				break;
			case MSG_GROUP_MEMBERS_SAVED:
				if (groupListener != null) {
					groupListener.onGroupMembersLoaded(groupMembers);
				}
				break;
			case MSG_SEARCH_RESULTS:
				if (searchListener != null) {
					searchListener.onSearchResults(searchResults);
				}
				break;
			case MSG_UPDATED:
				if (updateListener != null) {
					updateListener.onUpdated();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Rewrites every non-key column of one existing reply row, matched by the login user's key,
	 * caseId, cprId and cprYwcpId. When no row matches, nothing is inserted. A null or unparseable
	 * cprCreateDate throws inside toMillis before the statement runs.
	 */
	private void updateReplyRow(Context context, SQLiteDatabase db,String caseId, int cprAttcnt, String cprIsread,
			String cprId, String cprOfficeId, String cprYwcpId, String cprDetail,
			String cprCanset, String cprCreateDate, String cprCreator,
			String cprCreatorName, String cprCreatorPhoto, String cprAudioUrl,
			String AttachmentTime, String cprLogId, String recordStatus, int cprGroupCount, int ywcpSortOrder,
			int ywcoSortCount, int cprReadCount) {
		// The first appendSetClause call passes true so no comma precedes it; every later call
		// passes false and is prefixed with a comma.
		StringBuilder sqlStr = new StringBuilder();
		sqlStr.append("update ");
		sqlStr.append("lawcaseprocessreplylist");
		sqlStr.append(" set");
		appendSetClause(sqlStr, "cpr_attcnt", String.valueOf(cprAttcnt), true);
		appendSetClause(sqlStr, "cpr_isread", cprIsread, false);
		appendSetClause(sqlStr, "cpr_office_id", cprOfficeId, false);
		appendSetClause(sqlStr, "cpr_detail", cprDetail, false);
		appendSetClause(sqlStr, "cpr_canset", cprCanset, false);
		appendSetClause(sqlStr, "cpr_create_date", cprCreateDate, false);
		appendSetClause(sqlStr, "cpr_creator", cprCreator, false);
		appendSetClause(sqlStr, "cpr_creator_name", cprCreatorName, false);
		appendSetClause(sqlStr, "cpr_creator_photo", cprCreatorPhoto, false);
		appendSetClause(sqlStr, "cpr_audio_url", cprAudioUrl, false);
		appendSetClause(sqlStr, "cpr_attachment_time", AttachmentTime, false);
		appendSetClause(sqlStr, "cpr_log_id", cprLogId, false);
		appendSetClause(sqlStr, "record_status", recordStatus, false);
		appendSetClause(sqlStr, "cpr_group_cnt", String.valueOf(cprGroupCount), false);
		// Kept in step with cpr_create_date because the page and search queries sort and filter on
		// this column rather than on the date string.
		appendSetClause(sqlStr, "dateTimeLong", toMillis(cprCreateDate), false);
		appendSetClause(sqlStr, "ywcp_sort_order", String.valueOf(ywcpSortOrder), false);
		appendSetClause(sqlStr, "ywco_sort_cnt", String.valueOf(ywcoSortCount), false);
		appendSetClause(sqlStr, "cpr_read_cnt", String.valueOf(cprReadCount), false);
		// The user key in the where clause comes from LoginCacheHelper, not from a parameter.
		sqlStr.append(" where ");sqlStr.append("UserKey");
		sqlStr.append(" = '");
		sqlStr.append(StringUtils.toSqlValue(LoginCacheHelper.getLoginUser(context).getUserKey()));
		sqlStr.append("' and ");
		sqlStr.append("caseID");
		sqlStr.append(" = '");
		sqlStr.append(StringUtils.toSqlValue(caseId));
		sqlStr.append("' and ");
		sqlStr.append("cpr_id");
		sqlStr.append(" = '");
		sqlStr.append(StringUtils.toSqlValue(cprId));
		sqlStr.append("' and ");
		sqlStr.append("cpr_ywcp_id");
		sqlStr.append(" = '");
		sqlStr.append(StringUtils.toSqlValue(cprYwcpId));
		sqlStr.append("'");
		db.execSQL(sqlStr.toString());
	}

	/**
	 * Reconciles the stored members of one reply with rObject on a new thread. Each listed member
	 * is updated in place or inserted, then rows of that reply whose user_id is absent from the
	 * list are deleted, and MSG_GROUP_MEMBERS_SAVED is sent.
	 */
	public void saveGroupMembers(final Context context, final String caseID, final String ywcpID, final String cprId, final List<ResponseSydeTraReplyGroupListItem> rObject) {
		// Assigned on the calling thread before any check, so the field changes even when the null
		// checks below stop the save.
		groupMembers = rObject;
		new Thread() {
			@Override
			public void run() {
				// Any exception inside the thread is caught and dropped, so a failed save sends no
				// message.
				try {
					if (databaseHelper == null) {
						databaseHelper = new SydeTraReplyDatabaseHelper(context);
					}
					// Nothing is written and no message is sent unless all four arguments are
					// non-null. Rows are keyed by the logged-in user's key. The caseID argument
					// is matched against the caseID column and the ywcpID argument against
					// cpr_ywcp_id. The update, insert and delete below all keep this mapping.
					if (context != null && caseID != null && ywcpID != null && rObject != null) {
						SQLiteDatabase db = databaseHelper.getWritableDatabase();
						// Collects every user id in the list, duplicates included, to build the
						// exclusion list for the delete below.
						List<String> userIds = new ArrayList<String>();
						for (ResponseSydeTraReplyGroupListItem dObject : rObject) {
							userIds.add(dObject.getUserId());
							// Choosing per member between update and insert means a repeated save
							// rewrites a member's row rather than adding a second row for the same
							// key.
							Cursor cursor = db.rawQuery("select * from lawcaseprocessreplylistgroupmember where UserKey =? and caseID =? and cpr_ywcp_id =? and cpr_id =? and user_id =?",
									new String[] { LoginCacheHelper.getLoginUser(context).getUserKey(), caseID, ywcpID, cprId, dObject.getUserId() });
							if (cursor.moveToFirst()) {
								StringBuilder sqlStr = new StringBuilder();
								sqlStr.append("update ");
								sqlStr.append("lawcaseprocessreplylistgroupmember");
								sqlStr.append(" set");
								// user_id belongs to the match key, so only the photo, name and
								// read flag are rewritten.
								appendSetClause(sqlStr, "user_photo", dObject.getUserPhoto(), true);
								appendSetClause(sqlStr, "user_name", dObject.getUserName(), false);
								appendSetClause(sqlStr, "user_isread",
										String.valueOf(dObject.getUserIsRead()), false);
								sqlStr.append(" where ");
								sqlStr.append("UserKey");
								sqlStr.append(" = '");
								sqlStr.append(StringUtils.toSqlValue(LoginCacheHelper.getLoginUser(context).getUserKey()));
								sqlStr.append("' and ");
								sqlStr.append("caseID");
								sqlStr.append(" = '");
								sqlStr.append(StringUtils.toSqlValue(caseID));
								sqlStr.append("' and ");
								sqlStr.append("cpr_ywcp_id");
								sqlStr.append(" = '");
								sqlStr.append(StringUtils.toSqlValue(ywcpID));
								sqlStr.append("'");
								sqlStr.append("and ");
								sqlStr.append("cpr_id");
								sqlStr.append(" = '");
								sqlStr.append(StringUtils.toSqlValue(cprId));
								sqlStr.append("'");
								sqlStr.append(" and ");
								sqlStr.append("user_id");
								sqlStr.append(" ='");
								sqlStr.append(StringUtils.toSqlValue(dObject.getUserId()));
								sqlStr.append("'");
								db.execSQL(sqlStr.toString());
							}else{
								StringBuilder sqlStr = new StringBuilder();
								sqlStr.append("insert into ");
								sqlStr.append("lawcaseprocessreplylistgroupmember");
								sqlStr.append("(");
								// insertGroupMemberRow expects the builder to already hold the
								// insert prefix and the open parenthesis; it appends the column
								// list, the value list and the closing parenthesis itself.
								insertGroupMemberRow(context, db, sqlStr, LoginCacheHelper.getLoginUser(context).getUserKey(), caseID, ywcpID, cprId, dObject.getUserId(), dObject.getUserPhoto(), dObject.getUserName(), String.valueOf(dObject.getUserIsRead()));
							}
							cursor.close();
						}
						// With an empty list the delete is skipped, so stored members stay as they
						// were, while the message below is still sent.
						if (userIds.size() > 0) {
							// drop members of this reply that are no longer in the list
							StringBuilder sqlStr = new StringBuilder();
							sqlStr.append("delete from ");
							sqlStr.append("lawcaseprocessreplylistgroupmember");
							sqlStr.append(" where ");
							sqlStr.append("(");
							sqlStr.append("UserKey");
							sqlStr.append(" ='");
							sqlStr.append(StringUtils.toSqlValue(LoginCacheHelper.getLoginUser(context).getUserKey()));
							sqlStr.append("' and ");
							sqlStr.append("caseID");
							sqlStr.append(" = '");
							sqlStr.append(StringUtils.toSqlValue(caseID));
							sqlStr.append("' and ");
							sqlStr.append("cpr_ywcp_id");
							sqlStr.append(" ='");
							sqlStr.append(StringUtils.toSqlValue(ywcpID));
							sqlStr.append("' and ");
							sqlStr.append("cpr_id");
							sqlStr.append(" = '");
							sqlStr.append(StringUtils.toSqlValue(cprId));
							sqlStr.append("'");
							sqlStr.append(")");
							// For ids a and b, the loop and the closing append produce: and
							// (user_id <> 'a' and user_id <> 'b'). Each id after the first starts
							// by closing the previous quote, so the quote of the last id is closed
							// by the final append.
							for (int i = 0; i < userIds.size(); i++) {
								if (i == 0) {
									sqlStr.append(" and (");
									sqlStr.append("user_id");
									sqlStr.append(" <> '");
									sqlStr.append(StringUtils.toSqlValue(userIds.get(i)));
								} else {
									sqlStr.append("' and ");
									sqlStr.append("user_id");
									sqlStr.append(" <> '");
									sqlStr.append(StringUtils.toSqlValue(userIds.get(i)));
								}
							}
							sqlStr.append("')");
							db.execSQL(sqlStr.toString());
						}
						// Sent only after every statement has run.
						Message msg = new Message();
						msg.what = MSG_GROUP_MEMBERS_SAVED;
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
				}
			}
		}.start();
	}
	
	/**
	 * Sets has_olddest_data to the string true on this case's timeline row, synchronously on the
	 * caller's thread. Only an existing row changes. checkOldData and loadReplyPage test for
	 * exactly this string value.
	 */
	public void markOldDataLoaded(Context context, String caseId, String ywcpID){
		if (databaseHelper == null) {
			databaseHelper = new SydeTraReplyDatabaseHelper(context);
		}
		if (context != null && caseId != null && ywcpID != null) {
			SQLiteDatabase db = databaseHelper.getWritableDatabase();
			StringBuilder sqlStr = new StringBuilder();
			sqlStr.append("update ");
			sqlStr.append("lawcaseprocessreplylisttimeline");
			sqlStr.append(" set ");
			sqlStr.append("has_olddest_data");
			sqlStr.append(" = 'true'");
			sqlStr.append(" where ");
			sqlStr.append("UserKey");
			sqlStr.append(" = '");
			sqlStr.append(StringUtils.toSqlValue(LoginCacheHelper.getLoginUser(context).getUserKey()));
			sqlStr.append("' and ");
			sqlStr.append("caseID");
			sqlStr.append(" = '");
			sqlStr.append(StringUtils.toSqlValue(caseId));
			sqlStr.append("'");
			sqlStr.append("and ");
			sqlStr.append("ywcpID");
			sqlStr.append(" = '");
			sqlStr.append(StringUtils.toSqlValue(ywcpID));
			sqlStr.append("'");
			db.execSQL(sqlStr.toString());
		}
	}

	/**
	 * Records a last request date on the timeline row, creating the row when none exists. The
	 * writable database is opened on the caller's thread, while the check and the write run on a
	 * new thread. Nothing is reported back.
	 */
	public void saveLastRequestDate(final Context context, final String UserKey, final String caseID, final String ywcpID, final String date) {
		if (databaseHelper == null) {
			databaseHelper = new SydeTraReplyDatabaseHelper(context);
		}
		final SQLiteDatabase db = databaseHelper.getWritableDatabase();
		new Thread() {
			@Override
			public void run() {
				try {
					// No timeline work happens unless context, UserKey, caseID and ywcpID are all
					// non-null; date alone may be null.
					if (context != null && UserKey != null && caseID != null && ywcpID != null) {
						if (hasTimeline(context, db, UserKey, caseID, ywcpID)) {
							DateFormat dateFormat;
							// The format matters only when date is null, because then it supplies
							// the current time. The short-circuit makes a null date pick the dash
							// pattern. A non-null date is stored exactly as given.
							if (date == null || date.contains("-")) {
								dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							} else {
								dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							}
							StringBuilder sqlStr = new StringBuilder();
							sqlStr.append("update ");
							sqlStr.append("lawcaseprocessreplylisttimeline");
							sqlStr.append(" set");
							if (date != null) {
								appendSetClause(sqlStr, "last_request_date", date, true);
							} else {
								appendSetClause(sqlStr, "last_request_date",
										dateFormat.format(new Date()), true);
							}
							// appendSetClause ends with a space, and that space is what separates
							// the value from this where keyword.
							sqlStr.append("where ");
							sqlStr.append("UserKey");
							sqlStr.append(" = '");
							sqlStr.append(StringUtils.toSqlValue(UserKey));
							sqlStr.append("' and ");
							sqlStr.append("caseID");
							sqlStr.append(" = '");
							sqlStr.append(StringUtils.toSqlValue(caseID));
							sqlStr.append("' and ");
							sqlStr.append("ywcpID");
							sqlStr.append(" = '");
							sqlStr.append(StringUtils.toSqlValue(ywcpID));
							sqlStr.append("'");
							db.execSQL(sqlStr.toString());
						} else {
							// A newly inserted row takes the current time as last_request_date, so
							// the date argument is not used on this path.
							insertTimelineRow(context, db, UserKey, caseID, ywcpID);
						}
					}
				} catch (Exception e) {
				}
			}
		}.start();
	}

	/**
	 * Called from syncReplies' thread and starts one more thread. An existing timeline row gets
	 * fresh startDate and endDate strings from the oldest and newest stored reply. Otherwise
	 * insertTimelineRow creates the row.
	 */
	private void saveTimeline(final Context context, final String UserKey, final String caseID, final String ywcpID) {
		if (databaseHelper == null) {
			databaseHelper = new SydeTraReplyDatabaseHelper(context);
		}
		final SQLiteDatabase db = databaseHelper.getWritableDatabase();
		new Thread() {
			@Override
			public void run() {
				try {
					if (hasTimeline(context, db, UserKey, caseID, ywcpID)) {
						// refresh the cached date range from the stored replies
						StringBuilder sqlStr = new StringBuilder();
						sqlStr.append("update ");
						sqlStr.append("lawcaseprocessreplylisttimeline");
						sqlStr.append(" set");
						// queryEdgeDate with false gives the minimum dateTimeLong and with true
						// the maximum, both formatted as yyyy-MM-dd HH:mm:ss. startDateLong and
						// endDateLong are not touched here; they are set only when the row is
						// inserted.
						appendSetClause(sqlStr, "startDate", queryEdgeDate(false, db, UserKey, caseID, ywcpID), true);
						appendSetClause(sqlStr, "endDate", queryEdgeDate(true, db, UserKey, caseID, ywcpID), false);
						sqlStr.append("where ");
						sqlStr.append("UserKey");
						sqlStr.append(" = '");
						sqlStr.append(StringUtils.toSqlValue(UserKey));
						sqlStr.append("' and ");
						sqlStr.append("caseID");
						sqlStr.append(" = '");
						sqlStr.append(StringUtils.toSqlValue(caseID));
						sqlStr.append("' and ");
						sqlStr.append("ywcpID");
						sqlStr.append(" = '");
						sqlStr.append(StringUtils.toSqlValue(ywcpID));
						sqlStr.append("'");
						db.execSQL(sqlStr.toString());
					} else {
						insertTimelineRow(context, db, UserKey, caseID, ywcpID);
					}
				} catch (Exception e) {
				}
			}
		}.start();
	}

	/**
	 * Returns true when at least one timeline row matches the three keys. The context argument is
	 * not read.
	 */
	private boolean hasTimeline(Context context, SQLiteDatabase db, String UserKey, String caseID, String ywcpID) {
		boolean hasRows = false;
		Cursor cursor = db.rawQuery("select * from lawcaseprocessreplylisttimeline where UserKey =? and caseID =? and ywcpID =?",
				new String[] { UserKey, caseID, ywcpID });
		if (cursor.moveToFirst()) {
			hasRows = true;
		}
		cursor.close();
		return hasRows;
	}

	/**
	 * On a new thread, applies a list of replies to rows already stored. A record status of x, in
	 * either letter case, deletes the reply together with its attachments and group members. Any
	 * other status rewrites the row and, when the item carries a file list, reconciles its
	 * attachments. Replies with no stored row are not created here.
	 */
	public void saveReplyItems(final Context context, final String UserKey, final String caseID,
			final List<ResponseSydeTraReplyItem> rObject) {
		if (databaseHelper == null) {
			databaseHelper = new SydeTraReplyDatabaseHelper(context);
		}
		new Thread() {
			@Override
			public void run() {
				try {
					SQLiteDatabase db = databaseHelper.getWritableDatabase();
					// Assigned before the null checks, so a null list still replaces the field and
					// onRepliesUpdated then receives null.
					allReplies = rObject;
					if (rObject != null && context != null && UserKey != null && caseID != null) {
						for (ResponseSydeTraReplyItem dObject : rObject) {
							// A null record status throws here; the catch ends the whole run and
							// no message is sent.
							if (dObject.getRecordStatus().equalsIgnoreCase("x")) {
								// The three delete helpers each run their own statement on this
								// thread's database and take the user key from LoginCacheHelper,
								// not from a parameter.
								deleteAttachments(context, db, UserKey, dObject.getCpr_id(), caseID);
								deleteGroupMembers(context, db, UserKey, caseID, dObject.getCpr_id());
								deleteReplies(context, db, UserKey, dObject.getCpr_id(), dObject.getCpr_ywcp_id());
							} else {
								updateReplyRow(context, db, UserKey, dObject.getCpr_attcnt(),
										dObject.getCpr_isread(), dObject.getCpr_id(),
										dObject.getCpr_office_id(), dObject.getCpr_ywcp_id(),
										dObject.getCpr_detail(), dObject.getCpr_canset(),
										dObject.getCpr_create_date(), dObject.getCpr_creator(),
										dObject.getCpr_creator_name(), dObject.getCpr_creator_photo(),
										dObject.getCpr_Audio_URL(), dObject.getCpr_Attachment_Time(),
										dObject.getCpr_Log_id(), dObject.getRecordStatus(),
										dObject.getCprGroupCount(), dObject.getYwcpSortOrder(),
										dObject.getYwcpSortCount(), dObject.getCprReadCount());
								if (dObject.getFile_list() != null) {
									updateAttachments(context, db, dObject.getFile_list(),
											LoginCacheHelper.getLoginUser(context).getUserKey(), UserKey,
											caseID, dObject.getCpr_id());
								}
							}
						}
					}
					// The message depends only on these three arguments, so it is sent even when
					// rObject is null.
					if (context != null && UserKey != null && caseID != null) {
						Message msg = new Message();
						msg.what = MSG_REPLIES_UPDATED;
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
				}
			}
		}.start();
	}
	
	/**
	 * The query binds the login key as UserKey, the caseID argument as caseID, and the ywcpID
	 * argument as ywcpID. Exactly one of MSG_OLD_DATA_LOADED or MSG_OLD_DATA_NOT_LOADED is sent,
	 * and none if an argument is null.
	 */
	public void checkOldData(final Context context, final String caseID, final String ywcpID){
		new Thread() {
			@Override
			public void run() {
				try {
					if (databaseHelper == null) {
						databaseHelper = new SydeTraReplyDatabaseHelper(context);
					}
					if (context != null && caseID != null && ywcpID != null) {
						boolean hasOldestData = false;
						// A matching row exists only after markOldDataLoaded has set the flag for
						// this case and ywcp id.
						SQLiteDatabase db = databaseHelper.getReadableDatabase();
						Cursor cursor = db
								.rawQuery(
										"select * from lawcaseprocessreplylisttimeline where UserKey =? and caseID =? and ywcpID =? and has_olddest_data = ?",
										new String[] {
												LoginCacheHelper.getLoginUser(
														context).getUserKey(), caseID, ywcpID, "true" });
						if (cursor.moveToFirst()) {
							hasOldestData = true;
						}
						cursor.close();
						Message msg = new Message();
						if (hasOldestData) {
							msg.what = MSG_OLD_DATA_LOADED;
						} else {
							msg.what = MSG_OLD_DATA_NOT_LOADED;
						}
						handler.sendMessage(msg);
					}

				} catch (Exception e) {
				}
			}
		}.start();
	}

	/**
	 * Evicts cached creator photos on a new thread. For each distinct creator photo URL stored for
	 * this case and ywcp id, it deletes the file through FileUtils and removes the URL from
	 * Universal Image Loader's memory and disk caches. The rows are filtered by the UserKey
	 * argument, and nothing is reported back.
	 */
	public void cacheCreatorPhotos(final Context context, final String UserKey, final String caseID, final String ywcpID) {
		if (databaseHelper == null) {
			databaseHelper = new SydeTraReplyDatabaseHelper(context);
		}
		new Thread() {
			@Override
			public void run() {
				try {
					if (context != null && caseID != null && ywcpID != null) {
						SQLiteDatabase db = databaseHelper.getWritableDatabase();
						Cursor cursor = db.rawQuery("select distinct cpr_creator_photo from lawcaseprocessreplylist where UserKey =? and caseID =? and cpr_ywcp_id =?",
								new String[] { UserKey, caseID, ywcpID });
						if (cursor.moveToFirst()) {
							// moveToFirst has already placed the cursor on row 0, so each pass
							// reads the current row and then advances with moveToNext.
							for (int i = 0; i < cursor.getCount(); i++) {
								FileUtils.deleteCachedFile(context,
										cursor.getString(cursor.getColumnIndex("cpr_creator_photo")));
								MemoryCacheUtils.removeFromCache(
										cursor.getString(cursor.getColumnIndex("cpr_creator_photo")),
										ImageLoader.getInstance().getMemoryCache());
								DiskCacheUtils.removeFromCache(
										cursor.getString(cursor.getColumnIndex("cpr_creator_photo")),
										ImageLoader.getInstance().getDiskCache());
								cursor.moveToNext();
							}
						}
					}
				} catch (Exception e) {
				}
			}
		}.start();
	}

	/**
	 * Same key mapping as checkOldData: login key, caseID argument as caseID, ywcpID argument as
	 * ywcpID. Exactly one of MSG_TIMELINE_FOUND or MSG_TIMELINE_MISSING is sent.
	 */
	public void checkTimeline(final Context context, final String caseID, final String ywcpID) {
		new Thread() {
			@Override
			public void run() {
				try {
					if (context != null && caseID != null && ywcpID != null) {
						Message msg = new Message();
						boolean hasTimeLine = false;
						if (databaseHelper == null) {
							databaseHelper = new SydeTraReplyDatabaseHelper(context);
						}
						SQLiteDatabase db = databaseHelper.getWritableDatabase();
						Cursor cursor = db.rawQuery("select * from lawcaseprocessreplylisttimeline where UserKey =? and caseID =? and ywcpID =?",
								new String[] { LoginCacheHelper.getLoginUser(context).getUserKey(), caseID, ywcpID });
						if (cursor.moveToFirst()) {
							hasTimeLine = true;
						}

						if (hasTimeLine) {
							msg.what = MSG_TIMELINE_FOUND;
						} else {
							msg.what = MSG_TIMELINE_MISSING;
						}
						handler.sendMessage(msg);
						cursor.close();
					}
				} catch (Exception e) {
				}
			}
		}.start();
	}

	/**
	 * Runs only when all four arguments are non-null. The reply, its attachments and its group
	 * members are removed by three separate statements, so an exception stops the ones after it.
	 * The caseID argument is matched as caseID and ywcpID as cpr_ywcp_id.
	 */
	public void deleteAllForReply(final Context context, final String caseID, final String cprId, final String ywcpID) {
		if (databaseHelper == null) {
			databaseHelper = new SydeTraReplyDatabaseHelper(context);
		}
		if (context != null && caseID != null && cprId != null && ywcpID != null) {
			new Thread() {
				@Override
				public void run() {
					try {
						SQLiteDatabase db = databaseHelper.getWritableDatabase();
						StringBuilder sqlStr = new StringBuilder();
						sqlStr.append("delete from ");
						sqlStr.append("lawcaseprocessreplylist");
						sqlStr.append(" where ");
						sqlStr.append("UserKey");
						sqlStr.append(" = '");
						sqlStr.append(StringUtils.toSqlValue(LoginCacheHelper.getLoginUser(context).getUserKey()));
						sqlStr.append("' and ");
						sqlStr.append("caseID");
						sqlStr.append(" = '");
						sqlStr.append(StringUtils.toSqlValue(caseID));
						sqlStr.append("' and ");
						sqlStr.append("cpr_ywcp_id");
						sqlStr.append(" = '");
						sqlStr.append(StringUtils.toSqlValue(ywcpID));
						sqlStr.append("' and ");
						sqlStr.append("cpr_id");
						sqlStr.append(" = '");
						sqlStr.append(StringUtils.toSqlValue(cprId));
						sqlStr.append("'");
						db.execSQL(sqlStr.toString());
						StringBuilder f_sqlStr = new StringBuilder();
						f_sqlStr.append("delete from ");
						f_sqlStr.append("lawcaseprocessreplylistattachment");
						f_sqlStr.append(" where ");
						f_sqlStr.append("UserKey");
						f_sqlStr.append(" = '");
						f_sqlStr.append(StringUtils.toSqlValue(LoginCacheHelper.getLoginUser(context).getUserKey()));
						f_sqlStr.append("' and ");
						f_sqlStr.append("caseID");
						f_sqlStr.append(" = '");
						f_sqlStr.append(StringUtils.toSqlValue(caseID));
						f_sqlStr.append("' and ");
						f_sqlStr.append("cpr_ywcp_id");
						f_sqlStr.append(" = '");
						f_sqlStr.append(StringUtils.toSqlValue(ywcpID));
						f_sqlStr.append("' and ");
						f_sqlStr.append("cpr_id");
						f_sqlStr.append(" = '");
						f_sqlStr.append(StringUtils.toSqlValue(cprId));
						f_sqlStr.append("'");
						db.execSQL(f_sqlStr.toString());
						StringBuilder g_sqlStr = new StringBuilder();
						g_sqlStr.append("delete from ");
						g_sqlStr.append("lawcaseprocessreplylistgroupmember");
						g_sqlStr.append(" where ");
						g_sqlStr.append("UserKey");
						g_sqlStr.append(" = '");
						g_sqlStr.append(StringUtils.toSqlValue(LoginCacheHelper.getLoginUser(context).getUserKey()));
						g_sqlStr.append("' and ");
						g_sqlStr.append("caseID");
						g_sqlStr.append(" = '");
						g_sqlStr.append(StringUtils.toSqlValue(caseID));
						g_sqlStr.append("' and ");
						g_sqlStr.append("cpr_ywcp_id");
						g_sqlStr.append(" = '");
						g_sqlStr.append(StringUtils.toSqlValue(ywcpID));
						g_sqlStr.append("' and ");
						g_sqlStr.append("cpr_id");
						g_sqlStr.append(" = '");
						g_sqlStr.append(StringUtils.toSqlValue(cprId));
						g_sqlStr.append("'");
						db.execSQL(g_sqlStr.toString());
					} catch (Exception e) {
					}
				}
			}.start();
		}
	}

	/**
	 * Deletes one attachment row, identified by cpa_id equal to file_id within one reply, on a new
	 * thread. The UserKey argument is used as given rather than the login key, and no message is
	 * sent.
	 */
	public void deleteAttachment(final Context context, final String UserKey, final String caseID, final String cprYwcpId, final String cprId,
			final String file_id) {
		if (databaseHelper == null) {
			databaseHelper = new SydeTraReplyDatabaseHelper(context);
		}
		new Thread() {
			@Override
			public void run() {
				SQLiteDatabase db = databaseHelper.getWritableDatabase();
				StringBuilder sqlStr = new StringBuilder();
				sqlStr.append("delete from ");
				sqlStr.append("lawcaseprocessreplylistattachment");
				sqlStr.append(" where ");
				sqlStr.append("UserKey");
				sqlStr.append(" = '");
				sqlStr.append(StringUtils.toSqlValue(UserKey));
				sqlStr.append("' and ");
				sqlStr.append("caseID");
				sqlStr.append(" = '");
				sqlStr.append(StringUtils.toSqlValue(caseID));
				sqlStr.append("' and ");
				sqlStr.append("cpr_ywcp_id");
				sqlStr.append(" = '");
				sqlStr.append(StringUtils.toSqlValue(cprYwcpId));
				sqlStr.append("' and ");
				sqlStr.append("cpr_id");
				sqlStr.append(" = '");
				sqlStr.append(StringUtils.toSqlValue(cprId));
				sqlStr.append("' and ");
				sqlStr.append("cpa_id");
				sqlStr.append(" = '");
				sqlStr.append(StringUtils.toSqlValue(file_id));
				sqlStr.append("'");
				db.execSQL(sqlStr.toString());
			}
		}.start();
	}

	/**
	 * Deletes every attachment of one reply, keyed by the login user, case, cpr id and ywcp id, on
	 * the caller's database and thread. The parameter order is caseID, cprId, cprYwcpId;
	 * deleteGroupMembers takes the last two in the opposite order.
	 */
	private void deleteAttachments(Context context, SQLiteDatabase db, String caseID, String cprId, String cprYwcpId){
		StringBuilder fr_sqlStr = new StringBuilder();
		fr_sqlStr.append("delete from ");
		fr_sqlStr.append("lawcaseprocessreplylistattachment");
		fr_sqlStr.append(" where ");
		fr_sqlStr.append("UserKey");
		fr_sqlStr.append(" ='");
		fr_sqlStr.append(StringUtils.toSqlValue(LoginCacheHelper.getLoginUser(context).getUserKey()));
		fr_sqlStr.append("' and ");
		fr_sqlStr.append("cpr_id");
		fr_sqlStr.append(" = '");
		fr_sqlStr.append(StringUtils.toSqlValue(cprId));
		fr_sqlStr.append("'");
		fr_sqlStr.append(" and ");
		fr_sqlStr.append("caseID");
		fr_sqlStr.append(" = '");
		fr_sqlStr.append(StringUtils.toSqlValue(caseID));
		fr_sqlStr.append("'");
		fr_sqlStr.append(" and ");
		fr_sqlStr.append("cpr_ywcp_id");
		fr_sqlStr.append(" = '");
		fr_sqlStr.append(StringUtils.toSqlValue(cprYwcpId));
		fr_sqlStr.append("'");
		db.execSQL(fr_sqlStr.toString());
	}
	
	/**
	 * Removes all group-member rows of one reply for the login user. The parameter order is
	 * caseID, cprYwcpId, cprId, which differs from deleteAttachments and deleteReplies.
	 */
	private void deleteGroupMembers(Context context, SQLiteDatabase db, String caseID, String cprYwcpId, String cprId){
		StringBuilder fr_sqlStr = new StringBuilder();
		fr_sqlStr.append("delete from ");
		fr_sqlStr.append("lawcaseprocessreplylistgroupmember");
		fr_sqlStr.append(" where ");
		fr_sqlStr.append("UserKey");
		fr_sqlStr.append(" = '");
		fr_sqlStr.append(StringUtils.toSqlValue(LoginCacheHelper.getLoginUser(context).getUserKey()));
		fr_sqlStr.append("' and ");
		fr_sqlStr.append("cpr_id");
		fr_sqlStr.append(" = '");
		fr_sqlStr.append(StringUtils.toSqlValue(cprId));
		fr_sqlStr.append("'");
		fr_sqlStr.append(" and ");
		fr_sqlStr.append("caseID");
		fr_sqlStr.append(" = '");
		fr_sqlStr.append(StringUtils.toSqlValue(caseID));
		fr_sqlStr.append("'");
		fr_sqlStr.append(" and ");
		fr_sqlStr.append("cpr_ywcp_id");
		fr_sqlStr.append(" = '");
		fr_sqlStr.append(StringUtils.toSqlValue(cprYwcpId));
		fr_sqlStr.append("'");
		db.execSQL(fr_sqlStr.toString());
	}
	
	/**
	 * Deletes the reply row itself. Like deleteAttachments, it takes caseID, cprId, cprYwcpId in
	 * that order and runs on the caller's database.
	 */
	private void deleteReplies(Context context, SQLiteDatabase db, String caseID, String cprId, String cprYwcpId){
		StringBuilder fr_sqlStr = new StringBuilder();
		fr_sqlStr.append("delete from ");
		fr_sqlStr.append("lawcaseprocessreplylist");
		fr_sqlStr.append(" where ");
		fr_sqlStr.append("UserKey");
		fr_sqlStr.append(" ='");
		fr_sqlStr.append(StringUtils.toSqlValue(LoginCacheHelper.getLoginUser(context).getUserKey()));
		fr_sqlStr.append("' and ");
		fr_sqlStr.append("caseID");
		fr_sqlStr.append(" ='");
		fr_sqlStr.append(StringUtils.toSqlValue(caseID));
		fr_sqlStr.append("'");
		fr_sqlStr.append(" and ");
		fr_sqlStr.append("cpr_ywcp_id");
		fr_sqlStr.append(" = '");
		fr_sqlStr.append(StringUtils.toSqlValue(cprYwcpId));
		fr_sqlStr.append("'");
		fr_sqlStr.append(" and ");
		fr_sqlStr.append("cpr_id");
		fr_sqlStr.append(" = '");
		fr_sqlStr.append(StringUtils.toSqlValue(cprId));
		fr_sqlStr.append("'");
		db.execSQL(fr_sqlStr.toString());
	}
	
	/**
	 * Returns true when a reply row already exists for these four keys; syncReplies uses it to
	 * insert each reply only once.
	 */
	private boolean replyExists(SQLiteDatabase db, String UserKey, String caseID, String ywcpID, String cprId) {
		boolean rowExists = false;
		Cursor cursor = db.rawQuery("select * from lawcaseprocessreplylist where UserKey =? and caseID =? and cpr_ywcp_id =? and cpr_id =?",
				new String[] { UserKey, caseID, ywcpID, cprId });
		if (cursor.moveToFirst()) {
			rowExists = true;
		}
		cursor.close();
		return rowExists;
	}
	
	/**
	 * Uses double-checked locking. The unsynchronized read serves the common case, and the second
	 * check inside the lock stops two threads that both saw null from building two instances.
	 * After clearCache the field is null again, so the next call builds a fresh, empty instance.
	 */
	public static SydeTraReplyCache getInstance() {
		if (instance == null) {
			synchronized (SydeTraReplyCache.class) {
				if (instance == null) {
					instance = new SydeTraReplyCache();
				}
			}
		}

		return instance;
	}
	
	/**
	 * Returns the newest (isNewest true) or oldest dateTimeLong of the stored replies, formatted
	 * by formatMillis. An aggregate without GROUP BY yields one row even when no reply matches, so
	 * the cursor does have a first row in that case.
	 */
	private String queryEdgeDate(boolean isNewest, SQLiteDatabase db, String UserKey, String caseID, String ywcpID){
		if (isNewest) {
			Cursor cursor = db.rawQuery("select max(dateTimeLong) as date from lawcaseprocessreplylist where UserKey =? and caseID = ? and cpr_ywcp_id = ?", new String[] {UserKey, caseID, ywcpID});
			if (cursor.moveToFirst()) {
				long millis = cursor.getLong(cursor.getColumnIndex("date"));
				cursor.close();
				return formatMillis(millis);
			}
			cursor.close();
		}else {
			Cursor cursor = db.rawQuery("select min(dateTimeLong) as date from lawcaseprocessreplylist where UserKey =? and caseID = ? and cpr_ywcp_id = ?", new String[] {UserKey, caseID, ywcpID});
			if (cursor.moveToFirst()) {
				long millis = cursor.getLong(cursor.getColumnIndex("date"));
				cursor.close();
				return formatMillis(millis);
			}
			cursor.close();
		}
		return "";
	}
	
	/**
	 * Completes an insert whose prefix, insert into the table and an open parenthesis, the caller
	 * has already placed in sqlStr. It adds thirteen columns, then thirteen values in the same
	 * order. Only the last column and the last value pass true, which closes the column list with
	 * values(' and the value list with ').
	 */
	private void insertAttachmentRow(Context context, SQLiteDatabase db, StringBuilder sqlStr, String UserKey, String caseID, String cprYwcpId , String cprId,
			String cpaId, String cpaCreateDate, String cpaCreatorName, String cpaDocDir, String cpaFileName, String cpaFileType,
			String cpaFileLength, String cpaFileUrl, String cpaDocumentId) {
		appendColumn(sqlStr, "UserKey", false);
		appendColumn(sqlStr, "caseID", false);
		appendColumn(sqlStr, "cpr_ywcp_id", false);
		appendColumn(sqlStr, "cpr_id", false);
		appendColumn(sqlStr, "cpa_id", false);
		appendColumn(sqlStr, "cpa_create_date", false);
		appendColumn(sqlStr, "cpa_creator_name", false);
		appendColumn(sqlStr, "cpa_doc_dir", false);
		appendColumn(sqlStr, "cpa_file_name", false);
		appendColumn(sqlStr, "cpa_file_type", false);
		appendColumn(sqlStr, "cpa_file_length", false);
		appendColumn(sqlStr, "cpa_file_url", false);
		appendColumn(sqlStr, "cpa_document_id", true);
		appendValue(sqlStr, UserKey, false);
		appendValue(sqlStr, caseID, false);
		appendValue(sqlStr, cprYwcpId, false);
		appendValue(sqlStr, cprId, false);
		appendValue(sqlStr, cpaId, false);
		appendValue(sqlStr, cpaCreateDate, false);
		appendValue(sqlStr, cpaCreatorName, false);
		appendValue(sqlStr, cpaDocDir, false);
		appendValue(sqlStr, cpaFileName, false);
		appendValue(sqlStr, cpaFileType, false);
		appendValue(sqlStr, cpaFileLength, false);
		appendValue(sqlStr, cpaFileUrl, false);
		appendValue(sqlStr, cpaDocumentId, true);
		db.execSQL(sqlStr.toString());
	}

	/**
	 * Inserts one attachment row per list item, each with its own builder, without checking for
	 * existing rows. syncReplies calls it only for replies it has just inserted.
	 */
	private void insertAttachments(Context context, SQLiteDatabase db, List<ResponseSydeTraReplyFileItem> list, String UserKey, String caseID, String ywcpId, String cprId) {
		for (ResponseSydeTraReplyFileItem dObject : list) {
			StringBuilder sqlStr = new StringBuilder();
			sqlStr.append("insert into ");
			sqlStr.append("lawcaseprocessreplylistattachment");
			sqlStr.append("(");
			insertAttachmentRow(context, db, sqlStr, UserKey, caseID, ywcpId, cprId, dObject.getCpa_id(), dObject.getCpa_create_date(),
					dObject.getCpa_creator_name(), dObject.getCpa_doc_dir(), dObject.getCpa_file_name(), dObject.getCpa_file_type(),
					dObject.getCpa_file_length(), dObject.getCpa_file_url(), dObject.getCpa_document_id());
		}
	}

	/**
	 * Follows the same contract as insertAttachmentRow: the caller supplies the insert prefix, and
	 * this method adds eight columns and their eight values in matching order.
	 */
	private void insertGroupMemberRow(Context context, SQLiteDatabase db, StringBuilder sqlStr, String UserKey, String caseID, String ywcpID, String cprId,
			String userID, String userPhoto, String userName, String userIsRead) {
		appendColumn(sqlStr, "UserKey", false);
		appendColumn(sqlStr, "caseID", false);
		appendColumn(sqlStr, "cpr_ywcp_id", false);
		appendColumn(sqlStr, "cpr_id", false);
		appendColumn(sqlStr, "user_id", false);
		appendColumn(sqlStr, "user_photo", false);
		appendColumn(sqlStr, "user_name", false);
		appendColumn(sqlStr, "user_isread", true);
		appendValue(sqlStr, UserKey, false);
		appendValue(sqlStr, caseID, false);
		appendValue(sqlStr, ywcpID, false);
		appendValue(sqlStr, cprId, false);
		appendValue(sqlStr, userID, false);
		appendValue(sqlStr, userPhoto, false);
		appendValue(sqlStr, userName, false);
		appendValue(sqlStr, userIsRead, true);
		db.execSQL(sqlStr.toString());
	}

	/**
	 * Stores each read-list entry as a group-member row of the reply, in the same table
	 * saveGroupMembers maintains, so both sources share rows there.
	 */
	private void insertReadList(Context context, SQLiteDatabase db, List<ResponseSydeTraReplyReadItem> list, String UserKey, String caseID, String cprYwcpId, String cprId) {
		for (ResponseSydeTraReplyReadItem dObject : list) {
			StringBuilder sqlStr = new StringBuilder();
			sqlStr.append("insert into ");
			sqlStr.append("lawcaseprocessreplylistgroupmember");
			sqlStr.append("(");
			insertGroupMemberRow(context, db, sqlStr, UserKey, caseID, cprYwcpId, cprId, dObject.getUserId(),
					dObject.getUserPhoto(), dObject.getUserName(), String.valueOf(dObject.getUserIsRead()));
		}
	}

	/**
	 * Emits name followed by a comma or, for the last column, name) values(' so that the open
	 * quote starts the first value. For example, columns a and b with values x and y complete the
	 * statement as (a, b) values('x', 'y'). All appendColumn calls must therefore come before any
	 * appendValue call.
	 */
	private void appendColumn(StringBuilder sqlStr, String columnName, boolean last) {
		if (last) {
			sqlStr.append(columnName);
			sqlStr.append(") values('");
		} else {
			sqlStr.append(columnName);
			sqlStr.append(", ");
		}
	}

	/**
	 * Inserts a full reply row keyed by the login user's key, with 22 columns and 22 values in
	 * matching order. dateTimeLong is derived from cprCreateDate by toMillis; an unparseable date
	 * throws before execSQL, so no row is written.
	 */
	private void insertReplyRow(Context context, SQLiteDatabase db, String caseID, int cprAttcnt,
			String cprIsread, String cprId, String cprOfficeId, String cprYwcpId, String cprDetail,
			String cprCanset, String cprCreateDate, String cprCreator, String cprCreatorName,
			String cprCreatorPhoto, String cprAudioUrl, String AttachmentTime, String cprLogId, String recordStatus, int cprGroupCount, int ywcpSortOrder, int ywcoSortCount, int cprReadCount) {
		StringBuilder sqlStr = new StringBuilder();
		sqlStr.append("insert into ");
		sqlStr.append("lawcaseprocessreplylist");
		sqlStr.append("(");
		appendColumn(sqlStr, "UserKey", false);
		appendColumn(sqlStr, "caseID", false);
		appendColumn(sqlStr, "cpr_attcnt", false);
		appendColumn(sqlStr, "cpr_isread", false);
		appendColumn(sqlStr, "cpr_id", false);
		appendColumn(sqlStr, "cpr_office_id", false);
		appendColumn(sqlStr, "cpr_ywcp_id", false);
		appendColumn(sqlStr, "cpr_detail", false);
		appendColumn(sqlStr, "cpr_canset", false);
		appendColumn(sqlStr, "cpr_create_date", false);
		appendColumn(sqlStr, "cpr_creator", false);
		appendColumn(sqlStr, "cpr_creator_name", false);
		appendColumn(sqlStr, "cpr_creator_photo", false);
		appendColumn(sqlStr, "cpr_audio_url", false);
		appendColumn(sqlStr, "cpr_attachment_time", false);
		appendColumn(sqlStr, "cpr_log_id", false);
		appendColumn(sqlStr, "record_status", false);
		appendColumn(sqlStr, "cpr_group_cnt", false);
		appendColumn(sqlStr, "dateTimeLong", false);
		appendColumn(sqlStr, "ywcp_sort_order", false);
		appendColumn(sqlStr, "ywco_sort_cnt", false);
		appendColumn(sqlStr, "cpr_read_cnt", true);
		appendValue(sqlStr, LoginCacheHelper.getLoginUser(context).getUserKey(), false);
		appendValue(sqlStr, caseID, false);
		appendValue(sqlStr, String.valueOf(cprAttcnt), false);
		appendValue(sqlStr, cprIsread, false);
		appendValue(sqlStr, cprId, false);
		appendValue(sqlStr, cprOfficeId, false);
		appendValue(sqlStr, cprYwcpId, false);
		appendValue(sqlStr, cprDetail, false);
		appendValue(sqlStr, cprCanset, false);
		appendValue(sqlStr, cprCreateDate, false);
		appendValue(sqlStr, cprCreator, false);
		appendValue(sqlStr, cprCreatorName, false);
		appendValue(sqlStr, cprCreatorPhoto, false);
		appendValue(sqlStr, cprAudioUrl, false);
		appendValue(sqlStr, AttachmentTime, false);
		appendValue(sqlStr, cprLogId, false);
		appendValue(sqlStr, recordStatus, false);
		appendValue(sqlStr, String.valueOf(cprGroupCount), false);
		appendValue(sqlStr, toMillis(cprCreateDate), false);
		appendValue(sqlStr, String.valueOf(ywcpSortOrder), false);
		appendValue(sqlStr, String.valueOf(ywcoSortCount), false);
		appendValue(sqlStr, String.valueOf(cprReadCount), true);
		db.execSQL(sqlStr.toString());
	}

	/**
	 * Creates the timeline row from the replies already stored. startDate and endDate hold the
	 * formatted oldest and newest dateTimeLong, and the two Long columns hold those strings run
	 * back through toMillis. last_request_date is set to now, and has_olddest_data starts as false
	 * until markOldDataLoaded changes it.
	 */
	private void insertTimelineRow(Context context, SQLiteDatabase db, String UserKey, String caseID, String ywcpID) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		StringBuilder sqlStr = new StringBuilder();
		sqlStr.append("insert into ");
		sqlStr.append("lawcaseprocessreplylisttimeline");
		sqlStr.append("(");
		appendColumn(sqlStr, "UserKey", false);
		appendColumn(sqlStr, "caseID", false);
		appendColumn(sqlStr, "ywcpID", false);
		appendColumn(sqlStr, "startDate", false);
		appendColumn(sqlStr, "startDateLong", false);
		appendColumn(sqlStr, "endDate", false);
		appendColumn(sqlStr, "endDateLong", false);
		appendColumn(sqlStr, "last_request_date", false);
		appendColumn(sqlStr, "has_olddest_data", true);
		appendValue(sqlStr, UserKey, false);
		appendValue(sqlStr, caseID, false);
		appendValue(sqlStr, ywcpID, false);
		// queryEdgeDate runs four times, once per value, and each date string and its millisecond
		// form come from the same aggregate.
		appendValue(sqlStr, queryEdgeDate(false, db, UserKey, caseID, ywcpID), false);
		appendValue(sqlStr, toMillis(queryEdgeDate(false, db, UserKey, caseID, ywcpID)), false);
		appendValue(sqlStr, queryEdgeDate(true, db, UserKey, caseID, ywcpID), false);
		appendValue(sqlStr, toMillis(queryEdgeDate(true, db, UserKey, caseID, ywcpID)), false);
		appendValue(sqlStr, dateFormat.format(new Date()), false);
		appendValue(sqlStr, "false", true);
		db.execSQL(sqlStr.toString());
	}

	/**
	 * Writes the value through StringUtils.toSqlValue. A non-last value is followed by a closing
	 * quote, a comma and the next opening quote; the last value is followed by a closing quote and
	 * parenthesis.
	 */
	private void appendValue(StringBuilder sqlStr, String columnValue, boolean last) {
		if (last) {
			sqlStr.append(StringUtils.toSqlValue(columnValue));
			sqlStr.append("')");
		} else {
			sqlStr.append(StringUtils.toSqlValue(columnValue));
			sqlStr.append("', '");
		}
	}

	/**
	 * Reads all attachment rows of one reply into new file items in cursor order. The result is an
	 * empty list, not null, when the reply has no attachments.
	 */
	private List<ResponseSydeTraReplyFileItem> queryAttachmentsForPage(SQLiteDatabase db, String UserKey, String caseID, String ywcpID, String cprId) {
		List<ResponseSydeTraReplyFileItem> attachments = new ArrayList<ResponseSydeTraReplyFileItem>();
		Cursor fileCursor = db.rawQuery("select * from lawcaseprocessreplylistattachment where UserKey =? and caseID =? and cpr_ywcp_id =? and cpr_id =?",
				new String[] { UserKey, caseID, ywcpID, cprId });
		if (fileCursor.moveToFirst()) {
			// moveToFirst only tests whether any row exists; each pass repositions the cursor with
			// moveToPosition(r).
			for (int r = 0; r < fileCursor.getCount(); r++) {
				fileCursor.moveToPosition(r);
				ResponseSydeTraReplyFileItem fObject = new ResponseSydeTraReplyFileItem();
				fObject.setCpa_id(fileCursor.getString(fileCursor.getColumnIndex("cpa_id")));
				fObject.setCpa_create_date(fileCursor.getString(fileCursor.getColumnIndex("cpa_create_date")));
				fObject.setCpa_creator_name(fileCursor.getString(fileCursor.getColumnIndex("cpa_creator_name")));
				fObject.setCpa_doc_dir(fileCursor.getString(fileCursor.getColumnIndex("cpa_doc_dir")));
				fObject.setCpa_file_name(fileCursor.getString(fileCursor.getColumnIndex("cpa_file_name")));
				fObject.setCpa_file_type(fileCursor.getString(fileCursor.getColumnIndex("cpa_file_type")));
				fObject.setCpa_file_length(fileCursor.getString(fileCursor.getColumnIndex("cpa_file_length")));
				fObject.setCpa_file_url(fileCursor.getString(fileCursor.getColumnIndex("cpa_file_url")));
				fObject.setCpa_document_id(fileCursor.getString(fileCursor.getColumnIndex("cpa_document_id")));
				attachments.add(fObject);
			}
		}
		fileCursor.close();
		return attachments;
	}
	
	/**
	 * Uses the same query and column mapping as queryAttachmentsForPage; searchReplyPage calls it.
	 */
	private List<ResponseSydeTraReplyFileItem> queryAttachmentsForSearch(SQLiteDatabase db, String UserKey, String caseID, String ywcpID, String cprId) {
		List<ResponseSydeTraReplyFileItem> attachments = new ArrayList<ResponseSydeTraReplyFileItem>();
		Cursor fileCursor = db.rawQuery("select * from lawcaseprocessreplylistattachment where UserKey =? and caseID =? and cpr_ywcp_id =? and cpr_id =?",
				new String[] { UserKey, caseID, ywcpID, cprId });
		if (fileCursor.moveToFirst()) {
			for (int r = 0; r < fileCursor.getCount(); r++) {
				fileCursor.moveToPosition(r);
				ResponseSydeTraReplyFileItem fObject = new ResponseSydeTraReplyFileItem();
				fObject.setCpa_id(fileCursor.getString(fileCursor.getColumnIndex("cpa_id")));
				fObject.setCpa_create_date(fileCursor.getString(fileCursor.getColumnIndex("cpa_create_date")));
				fObject.setCpa_creator_name(fileCursor.getString(fileCursor.getColumnIndex("cpa_creator_name")));
				fObject.setCpa_doc_dir(fileCursor.getString(fileCursor.getColumnIndex("cpa_doc_dir")));
				fObject.setCpa_file_name(fileCursor.getString(fileCursor.getColumnIndex("cpa_file_name")));
				fObject.setCpa_file_type(fileCursor.getString(fileCursor.getColumnIndex("cpa_file_type")));
				fObject.setCpa_file_length(fileCursor.getString(fileCursor.getColumnIndex("cpa_file_length")));
				fObject.setCpa_file_url(fileCursor.getString(fileCursor.getColumnIndex("cpa_file_url")));
				fObject.setCpa_document_id(fileCursor.getString(fileCursor.getColumnIndex("cpa_document_id")));
				attachments.add(fObject);
			}
		}
		fileCursor.close();
		return attachments;
	}
	
	/**
	 * Maps the group-member rows of one reply to read items. user_isread is stored through
	 * String.valueOf and read back with getInt.
	 */
	private List<ResponseSydeTraReplyReadItem> queryReadListForPage(SQLiteDatabase db, String UserKey, String caseID, String ywcpID, String cprId) {
		List<ResponseSydeTraReplyReadItem> attachments = new ArrayList<ResponseSydeTraReplyReadItem>();
		Cursor fileCursor = db.rawQuery("select * from lawcaseprocessreplylistgroupmember where UserKey =? and caseID =? and cpr_ywcp_id = ? and cpr_id =?",
				new String[] { UserKey, caseID, ywcpID, cprId });
		if (fileCursor.moveToFirst()) {
			for (int r = 0; r < fileCursor.getCount(); r++) {
				fileCursor.moveToPosition(r);
				ResponseSydeTraReplyReadItem dObject = new ResponseSydeTraReplyReadItem();
				dObject.setUserId(fileCursor.getString(fileCursor.getColumnIndex("user_id")));
				dObject.setUserPhoto(fileCursor.getString(fileCursor.getColumnIndex("user_photo")));
				dObject.setUserName(fileCursor.getString(fileCursor.getColumnIndex("user_name")));
				dObject.setUserIsRead(fileCursor.getInt(fileCursor.getColumnIndex("user_isread")));
				attachments.add(dObject);
			}
		}
		fileCursor.close();
		return attachments;
	}
	
	/**
	 * Matches queryReadListForPage query for query and column for column; it serves search
	 * results.
	 */
	private List<ResponseSydeTraReplyReadItem> queryReadListForSearch(SQLiteDatabase db, String UserKey, String caseID, String ywcpID, String cprId) {
		List<ResponseSydeTraReplyReadItem> attachments = new ArrayList<ResponseSydeTraReplyReadItem>();
		Cursor fileCursor = db.rawQuery("select * from lawcaseprocessreplylistgroupmember where UserKey =? and caseID =? and cpr_ywcp_id = ? and cpr_id =?",
				new String[] { UserKey, caseID, ywcpID, cprId });
		if (fileCursor.moveToFirst()) {
			for (int r = 0; r < fileCursor.getCount(); r++) {
				fileCursor.moveToPosition(r);
				ResponseSydeTraReplyReadItem dObject = new ResponseSydeTraReplyReadItem();
				dObject.setUserId(fileCursor.getString(fileCursor.getColumnIndex("user_id")));
				dObject.setUserPhoto(fileCursor.getString(fileCursor.getColumnIndex("user_photo")));
				dObject.setUserName(fileCursor.getString(fileCursor.getColumnIndex("user_name")));
				dObject.setUserIsRead(fileCursor.getInt(fileCursor.getColumnIndex("user_isread")));
				attachments.add(dObject);
			}
		}
		fileCursor.close();
		return attachments;
	}

	/**
	 * Fills replies with one page of stored replies for the case and ywcp id, newest first, and
	 * sets currentPage, totalCount and pageCount. pageIndex is 1-based and pageSize must be
	 * positive, because zero divides by zero when pageCount is computed. It also decides whether
	 * to request older data.
	 */
	private void loadReplyPage(final Context context, final int pageIndex, final int pageSize, final String UserKey,
			final String caseID, final String ywcpID) {
		// Set before any query runs, so currentPage changes even when the load fails afterwards.
		currentPage = pageIndex;
		if (databaseHelper == null) {
			databaseHelper = new SydeTraReplyDatabaseHelper(context);
		}
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		if (replies != null) {
			replies.clear();
		} else {
			replies = new ArrayList<ResponseSydeTraReplyItem>();
		}
		Log.i("", "currentPage  =================  " + pageIndex + ", pageSize ====================== " + pageSize);
		Cursor cursor = db.rawQuery("select * from lawcaseprocessreplylist where UserKey =? and caseID =? and cpr_ywcp_id =? order by dateTimeLong desc",
				new String[] { UserKey, caseID, ywcpID});
		// number of pages, rounded up
		this.pageCount = (cursor.getCount() / pageSize) + (cursor.getCount() % pageSize == 0 ? 0 : 1);
		// Example for the pageCount just computed: 23 rows with pageSize 10 give 23 / 10 = 2, plus
		// 1 for the remainder of 3, so 3 pages; 20 rows give exactly 2 pages.
		this.totalCount = cursor.getCount();
		if (databaseHelper == null) {
			databaseHelper = new SydeTraReplyDatabaseHelper(context);
		}
		// No row with has_olddest_data equal to true means the oldest replies have not been marked
		// as loaded, whether or not a timeline row exists.
		Cursor hasOldData_cursor = db
				.rawQuery(
						"select * from lawcaseprocessreplylisttimeline where UserKey =? and caseID =? and ywcpID =? and has_olddest_data = ?",
						new String[] {
										LoginCacheHelper.getLoginUser(context)
												.getUserKey(), caseID, ywcpID,
										"true" });
		if (!hasOldData_cursor.moveToFirst()) {
			// With 3 pages the request fires for a pageIndex of 2 or more, that is, from the
			// next-to-last page on. With no stored rows pageCount is 0, so any pageIndex of -1 or
			// more fires it. This message is queued before the MSG_REPLIES_LOADED that loadPage
			// sends afterwards.
			if(pageIndex >= this.pageCount - 1){
				Log.i("", "switch !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
				Message msg = new Message();
				msg.what = MSG_OLD_DATA_NEEDED;
				handler.sendMessage(msg);
			}
		}
		hasOldData_cursor.close();
		Log.i("", "sqLitePageCount -1 ==============================" + (this.pageCount - 1));
		Log.i("", "cursor getCount ======================================================= " + cursor.getCount());
		if (cursor.moveToFirst()) {
			// Example: 23 rows with pageSize 10 and pageIndex 3 give startPosition 20 and
			// endPosition min(30, 23) = 23, so three rows. pageIndex 1 gives rows 0 to 9.
			int startPosition = (pageIndex - 1) * pageSize;
			int endPosition = pageIndex * pageSize >= cursor.getCount() ? cursor.getCount() : pageIndex * pageSize;
			for (int count = startPosition; count < endPosition; count++) {
				cursor.moveToPosition(count);
				Log.i("", "count ====================================================== " + count);
				ResponseSydeTraReplyItem dObject = new ResponseSydeTraReplyItem();
				// The count columns are stored as text by String.valueOf and parsed back here. A
				// value that is not an integer string throws NumberFormatException and ends the
				// load.
				dObject.setCpr_attcnt(Integer.parseInt(cursor.getString(cursor.getColumnIndex("cpr_attcnt"))));
				dObject.setCpr_isread(cursor.getString(cursor.getColumnIndex("cpr_isread")));
				dObject.setCpr_id(cursor.getString(cursor.getColumnIndex("cpr_id")));
				dObject.setCpr_office_id(cursor.getString(cursor.getColumnIndex("cpr_office_id")));
				dObject.setCpr_ywcp_id(cursor.getString(cursor.getColumnIndex("cpr_ywcp_id")));
				dObject.setCpr_detail(cursor.getString(cursor.getColumnIndex("cpr_detail")));
				dObject.setCpr_canset(cursor.getString(cursor.getColumnIndex("cpr_canset")));
				dObject.setCpr_create_date(cursor.getString(cursor.getColumnIndex("cpr_create_date")));
				dObject.setCpr_creator(cursor.getString(cursor.getColumnIndex("cpr_creator")));
				dObject.setCpr_creator_name(cursor.getString(cursor.getColumnIndex("cpr_creator_name")));
				dObject.setCpr_creator_photo(cursor.getString(cursor.getColumnIndex("cpr_creator_photo")));
				dObject.setCpr_Audio_URL(cursor.getString(cursor.getColumnIndex("cpr_audio_url")));
				dObject.setCpr_Attachment_Time(cursor.getString(cursor.getColumnIndex("cpr_attachment_time")));
				dObject.setCpr_Log_id(cursor.getString(cursor.getColumnIndex("cpr_log_id")));
				dObject.setCprGroupCount(Integer.parseInt(cursor.getString(cursor.getColumnIndex("cpr_group_cnt"))));
				dObject.setCprReadCount(Integer.parseInt(cursor.getString(cursor.getColumnIndex("cpr_read_cnt"))));
				// Each reply on the page costs two more queries, one for its attachments and one
				// for its group members, both keyed by its cpr_id.
				dObject.setFile_list(queryAttachmentsForPage(db, UserKey, caseID, ywcpID, cursor.getString(cursor.getColumnIndex("cpr_id"))));
				dObject.setReadList(queryReadListForPage(db, UserKey, caseID, ywcpID, cursor.getString(cursor.getColumnIndex("cpr_id"))));
				Log.i("","create Date ============================="+dObject.getCpr_create_date());
				replies.add(dObject);
			}
		}
		cursor.close();
	}
	
	/**
	 * Builds one page of search results into searchResults with the same 1-based paging as
	 * loadReplyPage, over the rows queryReplies selects. It leaves currentPage, totalCount and
	 * pageCount alone, so the pageCount in its log is the one from the last plain page load.
	 */
	private void searchReplyPage(final Context context, final int pageIndex, final int pageSize, final String UserKey,
			final String caseID, final String ywcpID, final String keyword, final String start, final String end) {
		if (databaseHelper == null) {
			databaseHelper = new SydeTraReplyDatabaseHelper(context);
		}
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		if (searchResults != null) {
			searchResults.clear();
		} else {
			searchResults = new ArrayList<ResponseSydeTraReplyItem>();
		}
		Log.i("", "currentPage  =================  " + pageIndex + ", pageSize ====================== " + pageSize);
		// queryReplies chooses the filter from which of keyword, start and end are empty.
		Cursor cursor = queryReplies(db, UserKey, caseID, ywcpID, keyword, start, end);
		Log.i("", "sqLitePageCount -1 ==============================" + (this.pageCount - 1));
		Log.i("", "cursor getCount ======================================================= " + cursor.getCount());
		if (cursor.moveToFirst()) {
			// Paging past the end yields an empty page. With 5 matches, pageSize 10 and pageIndex
			// 2, startPosition is 10 and endPosition is 5, so the loop never runs.
			int startPosition = (pageIndex - 1) * pageSize;
			int endPosition = pageIndex * pageSize >= cursor.getCount() ? cursor.getCount() : pageIndex * pageSize;
			for (int count = startPosition; count < endPosition; count++) {
				cursor.moveToPosition(count);
				Log.i("", "count ====================================================== " + count);
				ResponseSydeTraReplyItem dObject = new ResponseSydeTraReplyItem();
				dObject.setCpr_attcnt(Integer.parseInt(cursor.getString(cursor.getColumnIndex("cpr_attcnt"))));
				dObject.setCpr_isread(cursor.getString(cursor.getColumnIndex("cpr_isread")));
				dObject.setCpr_id(cursor.getString(cursor.getColumnIndex("cpr_id")));
				dObject.setCpr_office_id(cursor.getString(cursor.getColumnIndex("cpr_office_id")));
				dObject.setCpr_ywcp_id(cursor.getString(cursor.getColumnIndex("cpr_ywcp_id")));
				dObject.setCpr_detail(cursor.getString(cursor.getColumnIndex("cpr_detail")));
				dObject.setCpr_canset(cursor.getString(cursor.getColumnIndex("cpr_canset")));
				dObject.setCpr_create_date(cursor.getString(cursor.getColumnIndex("cpr_create_date")));
				dObject.setCpr_creator(cursor.getString(cursor.getColumnIndex("cpr_creator")));
				dObject.setCpr_creator_name(cursor.getString(cursor.getColumnIndex("cpr_creator_name")));
				dObject.setCpr_creator_photo(cursor.getString(cursor.getColumnIndex("cpr_creator_photo")));
				dObject.setCpr_Audio_URL(cursor.getString(cursor.getColumnIndex("cpr_audio_url")));
				dObject.setCpr_Attachment_Time(cursor.getString(cursor.getColumnIndex("cpr_attachment_time")));
				dObject.setCpr_Log_id(cursor.getString(cursor.getColumnIndex("cpr_log_id")));
				dObject.setCprGroupCount(Integer.parseInt(cursor.getString(cursor.getColumnIndex("cpr_group_cnt"))));
				dObject.setCprReadCount(Integer.parseInt(cursor.getString(cursor.getColumnIndex("cpr_read_cnt"))));
				dObject.setFile_list(queryAttachmentsForSearch(db, UserKey, caseID, ywcpID, cursor.getString(cursor.getColumnIndex("cpr_id"))));
				dObject.setReadList(queryReadListForSearch(db, UserKey, caseID, ywcpID, cursor.getString(cursor.getColumnIndex("cpr_id"))));
				Log.i("","create Date ============================="+dObject.getCpr_create_date());
				searchResults.add(dObject);
			}
		}
		cursor.close();
	}
	
	// adds the replies whose attachment file names match the keyword to the condition
	private StringBuilder appendSearchClause(SQLiteDatabase db, StringBuilder sqlStr, String UserKey, String caseID, String ywcpID, String keyword) {
		// Must be called while the builder is still inside the parenthesis opened before
		// cpr_creator_name, because each match adds an or cpr_id term to that group. Example:
		// matching attachments of replies A and B give (cpr_creator_name like ? or cpr_detail like
		// ? or cpr_id ='A' or cpr_id ='B'). A reply with several matching attachments adds the
		// same term more than once.
		Cursor cursor = db.rawQuery("select * from lawcaseprocessreplylistattachment where UserKey = ? and caseID =? and cpr_ywcp_id =? and cpa_file_name like ?",
				new String[] { UserKey, caseID, ywcpID, "%" + keyword + "%" });
		// The keyword is wrapped in % on both sides and bound, so any % or _ in the keyword acts
		// as a LIKE wildcard.
		if (cursor.moveToFirst()) {
			for (int i = 0; i < cursor.getCount(); i++) {
				sqlStr.append(" or ");
				sqlStr.append("cpr_id");
				sqlStr.append(" ='");
				sqlStr.append(StringUtils.toSqlValue(cursor.getString(cursor.getColumnIndex("cpr_id"))));
				sqlStr.append("'");
				cursor.moveToNext();
			}
		}
		cursor.close();
		return sqlStr;
	}
	
	/**
	 * Picks one of eight queries according to which of keyword, start and end are empty. Each
	 * query keeps the user, case and ywcp filter and the newest-first order. A keyword matches
	 * creator name or detail by LIKE, plus the replies appendSearchClause adds. start bounds
	 * dateTimeLong from below inclusively, and end bounds it from above exclusively at
	 * toMillisEndOfDay. The caller closes the returned cursor.
	 */
	private Cursor queryReplies(SQLiteDatabase db, String UserKey, String caseID, String ywcpID, String keyword, String start, String end){
		if (StringUtils.isEmpty(keyword) && StringUtils.isEmpty(start) && StringUtils.isEmpty(end)) {
			return db.rawQuery("select * from lawcaseprocessreplylist where UserKey =? and caseID =? and cpr_ywcp_id =? order by dateTimeLong desc",
					new String[] { UserKey, caseID, ywcpID});
		}else if (StringUtils.isEmpty(keyword) && StringUtils.isEmpty(start) && !StringUtils.isEmpty(end)) {
			// With only end given, replies before the end of the end day qualify. For a date-only
			// end, toMillisEndOfDay yields the following midnight, so the whole end day is
			// included.
			return db.rawQuery("select * from lawcaseprocessreplylist where UserKey =? and caseID =? and cpr_ywcp_id =? and dateTimeLong <? order by dateTimeLong desc",
					new String[] { UserKey, caseID, ywcpID, toMillisEndOfDay(end)});
		}else if (StringUtils.isEmpty(keyword) && !StringUtils.isEmpty(start) && StringUtils.isEmpty(end)) {
			// With only start given, replies from start onward qualify, start itself included.
			return db.rawQuery("select * from lawcaseprocessreplylist where UserKey =? and caseID =? and cpr_ywcp_id =? and dateTimeLong >=? order by dateTimeLong desc",
					new String[] { UserKey, caseID, ywcpID, toMillis(start)});
		}else if (StringUtils.isEmpty(keyword) && !StringUtils.isEmpty(start) && !StringUtils.isEmpty(end)) {
			return db.rawQuery("select * from lawcaseprocessreplylist where UserKey =? and caseID =? and cpr_ywcp_id =? and (dateTimeLong >=? and dateTimeLong < ?) order by dateTimeLong desc",
					new String[] { UserKey, caseID, ywcpID, toMillis(start), toMillisEndOfDay(end)});
		}else if (!StringUtils.isEmpty(keyword) && StringUtils.isEmpty(start) && StringUtils.isEmpty(end)) {
			// The statement is built as text so that appendSearchClause can add one OR term per
			// matching attachment. The three keys and both LIKE values are still bound: five
			// arguments in placeholder order.
			StringBuilder sqlStr = new StringBuilder();
			sqlStr.append("select * from ");
			sqlStr.append("lawcaseprocessreplylist");
			sqlStr.append(" where ");
			sqlStr.append("UserKey");
			sqlStr.append(" =? and ");
			sqlStr.append("caseID");
			sqlStr.append(" =? and ");
			sqlStr.append("cpr_ywcp_id");
			sqlStr.append(" =?");
			sqlStr.append(" and (");
			sqlStr.append("cpr_creator_name");
			sqlStr.append(" like ? or ");
			sqlStr.append("cpr_detail");
			sqlStr.append(" like ?");
			appendSearchClause(db, sqlStr, UserKey, caseID, ywcpID, keyword);
			sqlStr.append(")");
			sqlStr.append(" order by ");
			sqlStr.append("dateTimeLong");
			sqlStr.append(" desc");
			Log.i("", "搜索================" + sqlStr.toString());
			return db.rawQuery(sqlStr.toString(),
					new String[] { UserKey, caseID, ywcpID, "%" + keyword + "%", "%" + keyword + "%"});
		}else if (!StringUtils.isEmpty(keyword) && StringUtils.isEmpty(start) && !StringUtils.isEmpty(end)) {
			StringBuilder sqlStr = new StringBuilder();
			sqlStr.append("select * from ");
			sqlStr.append("lawcaseprocessreplylist");
			sqlStr.append(" where ");
			sqlStr.append("UserKey");
			sqlStr.append(" =? and ");
			sqlStr.append("caseID");
			sqlStr.append(" =? and ");
			sqlStr.append("cpr_ywcp_id");
			sqlStr.append(" =?");
			sqlStr.append(" and ");
			sqlStr.append("(");
			sqlStr.append("cpr_creator_name");
			sqlStr.append(" like ? or ");
			sqlStr.append("cpr_detail");
			sqlStr.append(" like ?");
			appendSearchClause(db, sqlStr, UserKey, caseID, ywcpID, keyword);
			sqlStr.append(")");
			sqlStr.append(" and ");
			sqlStr.append("dateTimeLong");
			sqlStr.append(" < ?");
			sqlStr.append(" order by ");
			sqlStr.append("dateTimeLong");
			sqlStr.append(" desc");
			// The bound values follow the placeholders in order: the three keys, the keyword
			// twice, then the end bound.
			return db.rawQuery(sqlStr.toString(),
					new String[] { UserKey, caseID, ywcpID, "%" + keyword + "%", "%" + keyword + "%", toMillisEndOfDay(end) });
		}else if (!StringUtils.isEmpty(keyword) && !StringUtils.isEmpty(start) && StringUtils.isEmpty(end)) {
			StringBuilder sqlStr = new StringBuilder();
			sqlStr.append("select * from ");
			sqlStr.append("lawcaseprocessreplylist");
			sqlStr.append(" where ");
			sqlStr.append("UserKey");
			sqlStr.append(" =? and ");
			sqlStr.append("caseID");
			sqlStr.append(" =? and ");
			sqlStr.append("cpr_ywcp_id");
			sqlStr.append(" =?");
			sqlStr.append(" and ");
			sqlStr.append("(");
			sqlStr.append("cpr_creator_name");
			sqlStr.append(" like ? or ");
			sqlStr.append("cpr_detail");
			sqlStr.append(" like ?");
			appendSearchClause(db, sqlStr, UserKey, caseID, ywcpID, keyword);
			sqlStr.append(")");
			sqlStr.append(" and ");
			sqlStr.append("dateTimeLong");
			sqlStr.append(" >= ?");
			sqlStr.append(" order by ");
			sqlStr.append("dateTimeLong");
			sqlStr.append(" desc");
			return db.rawQuery(sqlStr.toString(),
					new String[] { UserKey, caseID, ywcpID, "%" + keyword + "%", "%" + keyword + "%", toMillis(start) });
		}else if (!StringUtils.isEmpty(keyword) && !StringUtils.isEmpty(start) && !StringUtils.isEmpty(end)) {
			StringBuilder sqlStr = new StringBuilder();
			sqlStr.append("select * from ");
			sqlStr.append("lawcaseprocessreplylist");
			sqlStr.append(" where ");
			sqlStr.append("UserKey");
			sqlStr.append(" =? and ");
			sqlStr.append("caseID");
			sqlStr.append(" =? and ");
			sqlStr.append("cpr_ywcp_id");
			sqlStr.append(" =?");
			sqlStr.append(" and (");
			sqlStr.append("cpr_creator_name");
			sqlStr.append(" like ? or ");
			sqlStr.append("cpr_detail");
			sqlStr.append(" like ?");
			appendSearchClause(db, sqlStr, UserKey, caseID, ywcpID, keyword);
			sqlStr.append(")");
			sqlStr.append(" and ");
			sqlStr.append("(");
			sqlStr.append("dateTimeLong");
			sqlStr.append(" >=?");
			sqlStr.append(" and ");
			sqlStr.append("dateTimeLong");
			sqlStr.append(" < ?");
			sqlStr.append(")");
			sqlStr.append(" order by ");
			sqlStr.append("dateTimeLong");
			sqlStr.append(" desc");
			// Seven bound values in placeholder order: the three keys, the keyword twice, start,
			// then end.
			return db.rawQuery(sqlStr.toString(),
					new String[] { UserKey, caseID, ywcpID, "%" + keyword + "%", "%" + keyword + "%", toMillis(start), toMillisEndOfDay(end) });
		}
		return db.rawQuery("select * from lawcaseprocessreplylist where UserKey =? and caseID =? and cpr_ywcp_id =? order by dateTimeLong desc",
				new String[] { UserKey, caseID, ywcpID });
	}
	
	/**
	 * Each listed attachment's row, found by cpa_id, is rewritten only when one of its stored
	 * fields differs. A listed attachment with no stored row is not inserted. An empty list leaves
	 * the delete with no exclusions, so every attachment of the reply is removed.
	 */
	private void updateAttachments(Context context, SQLiteDatabase db, List<ResponseSydeTraReplyFileItem> dObject, String UserKey, String caseID, String ywcpId, String cprId){
		// removes the reply's attachments that are not in the list
		StringBuilder sqlStr = new StringBuilder();
		sqlStr.append("delete from ");
		sqlStr.append("lawcaseprocessreplylistattachment");
		sqlStr.append(" where ");
		sqlStr.append("UserKey");
		sqlStr.append(" = '");
		sqlStr.append(StringUtils.toSqlValue(UserKey));
		sqlStr.append("'");
		sqlStr.append(" and ");
		sqlStr.append("caseID");
		sqlStr.append(" = '");
		sqlStr.append(StringUtils.toSqlValue(caseID));
		sqlStr.append("'");
		sqlStr.append(" and ");
		sqlStr.append("cpr_ywcp_id");
		sqlStr.append(" = '");
		sqlStr.append(StringUtils.toSqlValue(ywcpId));
		sqlStr.append("'");
		sqlStr.append(" and ");
		sqlStr.append("cpr_id");
		sqlStr.append(" = '");
		sqlStr.append(StringUtils.toSqlValue(cprId));
		sqlStr.append("'");
		// Every listed id goes into the exclusion list, whether or not its update changed a row.
		List<String> cpaId_existItems = new ArrayList<String>();
		for (ResponseSydeTraReplyFileItem dObject_file : dObject) {
			StringBuilder f_sqlStr = new StringBuilder();
			f_sqlStr.append("update ");
			f_sqlStr.append("lawcaseprocessreplylistattachment");
			f_sqlStr.append(" set");
			appendSetClause(f_sqlStr, "cpa_id", dObject_file.getCpa_id(), true);
			appendSetClause(f_sqlStr, "cpa_create_date", dObject_file.getCpa_create_date(), false);
			appendSetClause(f_sqlStr, "cpa_creator_name", dObject_file.getCpa_creator_name(), false);
			appendSetClause(f_sqlStr, "cpa_doc_dir", dObject_file.getCpa_doc_dir(), false);
			appendSetClause(f_sqlStr, "cpa_file_name", dObject_file.getCpa_file_name(), false);
			appendSetClause(f_sqlStr, "cpa_file_type", dObject_file.getCpa_file_type(), false);
			appendSetClause(f_sqlStr, "cpa_file_length", dObject_file.getCpa_file_length(), false);
			appendSetClause(f_sqlStr, "cpa_file_url", dObject_file.getCpa_file_url(), false);
			appendSetClause(f_sqlStr, "cpa_document_id", dObject_file.getCpa_document_id(), false);
			f_sqlStr.append(" where ");
			f_sqlStr.append("UserKey");
			f_sqlStr.append(" = '");
			f_sqlStr.append(StringUtils.toSqlValue(UserKey));
			f_sqlStr.append("' and ");
			f_sqlStr.append("caseID");
			f_sqlStr.append(" = '");
			f_sqlStr.append(StringUtils.toSqlValue(caseID));
			f_sqlStr.append("'");
			f_sqlStr.append(" and ");
			f_sqlStr.append("cpr_ywcp_id");
			f_sqlStr.append(" = '");
			f_sqlStr.append(StringUtils.toSqlValue(ywcpId));
			f_sqlStr.append("'");
			f_sqlStr.append(" and ");
			f_sqlStr.append("cpr_id");
			f_sqlStr.append(" = '");
			f_sqlStr.append(StringUtils.toSqlValue(cprId));
			f_sqlStr.append("'");
			f_sqlStr.append(" and ");
			f_sqlStr.append("cpa_id");
			f_sqlStr.append(" = '");
			f_sqlStr.append(StringUtils.toSqlValue(dObject_file.getCpa_id()));
			f_sqlStr.append("'");
			// This or-group makes the update match only when at least one field changed, so
			// unchanged rows are left alone.
			f_sqlStr.append(" and (");
			f_sqlStr.append("cpa_file_name");
			f_sqlStr.append(" <> '");
			f_sqlStr.append(StringUtils.toSqlValue(dObject_file.getCpa_file_name()));
			f_sqlStr.append("'");
			f_sqlStr.append(" or ");
			f_sqlStr.append("cpa_doc_dir");
			f_sqlStr.append(" <> '");
			f_sqlStr.append(StringUtils.toSqlValue(dObject_file.getCpa_doc_dir()));
			f_sqlStr.append("'");
			f_sqlStr.append(" or ");
			f_sqlStr.append("cpa_file_url");
			f_sqlStr.append(" <> '");
			f_sqlStr.append(StringUtils.toSqlValue(dObject_file.getCpa_file_url()));
			f_sqlStr.append("'");
			f_sqlStr.append(" or ");
			f_sqlStr.append("cpa_document_id");
			f_sqlStr.append(" <> '");
			f_sqlStr.append(StringUtils.toSqlValue(dObject_file.getCpa_document_id()));
			f_sqlStr.append("'");
			f_sqlStr.append(" or ");
			f_sqlStr.append("cpa_file_type");
			f_sqlStr.append(" <> '");
			f_sqlStr.append(StringUtils.toSqlValue(dObject_file.getCpa_file_type()));
			f_sqlStr.append("'");
			f_sqlStr.append(" or ");
			f_sqlStr.append("cpa_file_length");
			f_sqlStr.append(" <> '");
			f_sqlStr.append(StringUtils.toSqlValue(dObject_file.getCpa_file_length()));
			f_sqlStr.append("'");
			f_sqlStr.append(" or ");
			f_sqlStr.append("cpa_creator_name");
			f_sqlStr.append(" <> '");
			f_sqlStr.append(StringUtils.toSqlValue(dObject_file.getCpa_creator_name()));
			f_sqlStr.append("'");
			f_sqlStr.append(" or ");
			f_sqlStr.append("cpa_create_date");
			f_sqlStr.append(" <> '");
			f_sqlStr.append(StringUtils.toSqlValue(dObject_file.getCpa_create_date()));
			f_sqlStr.append("'");
			f_sqlStr.append(")");
			db.execSQL(f_sqlStr.toString());
			cpaId_existItems.add(dObject_file.getCpa_id());
		}
		// Example: ids p and q append and cpa_id <> 'p' and cpa_id <> 'q' to the delete prepared
		// at the top.
		if (cpaId_existItems.size() > 0) {
			for (int j = 0; j < cpaId_existItems.size(); j++) {
				sqlStr.append(" and ");
				sqlStr.append("cpa_id");
				sqlStr.append(" <> '");
				sqlStr.append(StringUtils.toSqlValue(cpaId_existItems.get(j)));
				sqlStr.append("'");
			}
		}
		// The delete runs last, after all updates, using the where clause prepared at the top of
		// the method.
		db.execSQL(sqlStr.toString());
	}
	
	/**
	 * Emits name = 'value' for the first assignment and a comma plus name = 'value' for each later
	 * one, with the value passed through StringUtils.toSqlValue. The trailing space lets callers
	 * append where without a leading space. Example: a first call for a with x and a later call
	 * for b with y give a = 'x' , b = 'y'.
	 */
	private void appendSetClause(StringBuilder sqlStr, String itemName, String item, boolean start){
		if (start) {
			sqlStr.append(" ");
			sqlStr.append(itemName);
			sqlStr.append(" = '");
			sqlStr.append(StringUtils.toSqlValue(item));
			sqlStr.append("' ");
		}else {
			sqlStr.append(", ");
			sqlStr.append(itemName);
			sqlStr.append(" = '");
			sqlStr.append(StringUtils.toSqlValue(item));
			sqlStr.append("' ");
		}
		
	}

	/**
	 * Loads the timeline row into the timeline field on a new thread, then sends
	 * MSG_TIMELINE_LOADED whenever the three arguments are non-null. The row's first key is the
	 * login user's key; the other two keys are bound from the UserKey and caseID arguments, in
	 * that order.
	 */
	public void loadTimeline(final Context context, final String UserKey, final String caseID) {
		new Thread() {
			@Override
			public void run() {
				try {
					if (databaseHelper == null) {
						databaseHelper = new SydeTraReplyDatabaseHelper(context);
					}
					SQLiteDatabase db = databaseHelper.getReadableDatabase();
					if (context != null && UserKey != null && caseID != null) {
						Cursor cursor = db.rawQuery("select * from lawcaseprocessreplylisttimeline where UserKey =? and caseID =? and ywcpID =?",
								new String[] { LoginCacheHelper.getLoginUser(context).getUserKey(), UserKey, caseID });
						// When no row matches, timeline keeps its previous value, which may be
						// null or a row loaded earlier, and the message is still sent.
						if (cursor.moveToFirst()) {
							// The flag is true for any stored string other than false in any
							// letter case. A null stored value throws, and the catch then
							// suppresses the message.
							timeline = new LawcaseTimeLineTable(
									LoginCacheHelper.getLoginUser(context).getUserKey(),
									UserKey,
									caseID,
									cursor.getString(cursor.getColumnIndex("startDate")),
									cursor.getString(cursor.getColumnIndex("endDate")),
									cursor.getString(cursor.getColumnIndex("last_request_date")),
									!cursor.getString(cursor.getColumnIndex("has_olddest_data")).equalsIgnoreCase("false"));
						}
						cursor.close();

						Message msg = new Message();
						msg.what = MSG_TIMELINE_LOADED;
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
				}
			}
		}.start();
	}

	/**
	 * Returns the row count from the last loadReplyPage; search results do not change it.
	 */
	public int getTotalCount() {
		return totalCount;
	}

	/**
	 * Inserts one reply row on a new thread without checking whether it already exists, unlike
	 * syncReplies. Attachments and the read list are not written, and no message is sent.
	 */
	public void updateReply(final Context context, final String UserKey, final ResponseSydeTraReplyItem dObject) {
		if (databaseHelper == null) {
			databaseHelper = new SydeTraReplyDatabaseHelper(context);
		}
		new Thread() {
			@Override
			public void run() {
				try {
					SQLiteDatabase db = databaseHelper.getWritableDatabase();
					if (dObject != null && context != null && UserKey != null && dObject != null) {
						insertReplyRow(context, db, UserKey, dObject.getCpr_attcnt(),
								dObject.getCpr_isread(), dObject.getCpr_id(), dObject.getCpr_office_id(),
								dObject.getCpr_ywcp_id(), dObject.getCpr_detail(), dObject.getCpr_canset(),
								dObject.getCpr_create_date(), dObject.getCpr_creator(),
								dObject.getCpr_creator_name(), dObject.getCpr_creator_photo(),
								dObject.getCpr_Audio_URL(), dObject.getCpr_Attachment_Time(),
								dObject.getCpr_Log_id(), dObject.getRecordStatus(), dObject.getCprGroupCount(), dObject.getYwcpSortOrder(),
								dObject.getYwcpSortCount(), dObject.getCprReadCount());
					}
				} catch (Exception e) {
				}
			}
		}.start();
	}

	/**
	 * Merges a server list into the store in two passes on a new thread. The first pass inserts
	 * each reply that has no row yet, with its attachments and read list, then saves the timeline.
	 * The second pass runs a conditional update on every reply in the list and reconciles
	 * attachments for items that carry a file list. Then MSG_REPLIES_SYNCED is sent and syncDone
	 * is set.
	 */
	public void syncReplies(final Context context, final String UserKey, final String caseID,
			final List<ResponseSydeTraReplyItem> rObject) {
		if (databaseHelper == null) {
			databaseHelper = new SydeTraReplyDatabaseHelper(context);
		}
		new Thread() {
			@Override
			public void run() {
				try {
					SQLiteDatabase db = databaseHelper.getWritableDatabase();
					// Updated only for replies inserted in this run, so it ends up holding the
					// ywcp id of the last new reply, and stays empty when no reply was new.
					String lastYwcpId = "";
					if (rObject != null && context != null && UserKey != null && caseID != null) {
						for (ResponseSydeTraReplyItem dObject : rObject) {
							// A reply already stored is skipped here, which also skips its
							// attachments and read list; changes to it are applied by the second
							// pass.
							if (replyExists(db, LoginCacheHelper.getLoginUser(context).getUserKey(), UserKey, caseID,
									dObject.getCpr_id())) {
								continue;
							}
							insertReplyRow(context, db, UserKey, dObject.getCpr_attcnt(),
									dObject.getCpr_isread(), dObject.getCpr_id(), dObject.getCpr_office_id(),
									dObject.getCpr_ywcp_id(), dObject.getCpr_detail(), dObject.getCpr_canset(),
									dObject.getCpr_create_date(), dObject.getCpr_creator(),
									dObject.getCpr_creator_name(), dObject.getCpr_creator_photo(),
									dObject.getCpr_Audio_URL(), dObject.getCpr_Attachment_Time(),
									dObject.getCpr_Log_id(), dObject.getRecordStatus(), dObject.getCprGroupCount(), dObject.getYwcpSortOrder(),
									dObject.getYwcpSortCount(), dObject.getCprReadCount());
							if (dObject.getFile_list() != null) {
								if (dObject.getFile_list().size() > 0) {
									insertAttachments(context, db, dObject.getFile_list(),
											LoginCacheHelper.getLoginUser(context).getUserKey(), UserKey,
											dObject.getCpr_ywcp_id(), dObject.getCpr_id());
								}
							}
							if (dObject.getReadList() != null) {
								if (dObject.getReadList().size() > 0) {
									insertReadList(context, db, dObject.getReadList(),
											LoginCacheHelper.getLoginUser(context).getUserKey(), UserKey,
											dObject.getCpr_ywcp_id(), dObject.getCpr_id());
								}
							}
							lastYwcpId = dObject.getCpr_ywcp_id();
						}
						// saveTimeline starts its own thread, so the timeline write can finish
						// after this method has already sent its message.
						saveTimeline(context, LoginCacheHelper.getLoginUser(context).getUserKey(), UserKey, lastYwcpId);
						
					}
					// The second pass covers every reply in the list, including those inserted
					// above.
					if (rObject != null && context != null && UserKey != null && caseID != null) {
						for (ResponseSydeTraReplyItem dObject : rObject) {
							StringBuilder sqlStr = new StringBuilder();
							sqlStr.append("update ");
							sqlStr.append("lawcaseprocessreplylist");
							sqlStr.append(" set");
							appendSetClause(sqlStr, "cpr_attcnt",
									String.valueOf(dObject.getCpr_attcnt()), true);
							appendSetClause(sqlStr, "cpr_isread",
									dObject.getCpr_isread(), false);
							appendSetClause(sqlStr, "cpr_office_id",
									dObject.getCpr_office_id(), false);
							appendSetClause(sqlStr, "cpr_detail", dObject.getCpr_detail(),
									false);
							appendSetClause(sqlStr, "cpr_canset",
									dObject.getCpr_canset(), false);
							appendSetClause(sqlStr, "cpr_create_date",
									dObject.getCpr_create_date(), false);
							appendSetClause(sqlStr, "cpr_creator",
									dObject.getCpr_creator(), false);
							appendSetClause(sqlStr, "cpr_creator_name",
									dObject.getCpr_creator_name(), false);
							appendSetClause(sqlStr, "cpr_creator_photo",
									dObject.getCpr_creator_photo(), false);
							appendSetClause(sqlStr, "cpr_audio_url",
									dObject.getCpr_Audio_URL(), false);
							appendSetClause(sqlStr, "cpr_attachment_time",
									dObject.getCpr_Attachment_Time(), false);
							appendSetClause(sqlStr, "cpr_log_id",
									dObject.getCpr_Log_id(), false);
							appendSetClause(sqlStr, "record_status",
									dObject.getRecordStatus(), false);
							appendSetClause(sqlStr, "cpr_group_cnt",
									String.valueOf(dObject.getCprGroupCount()), false);
							appendSetClause(sqlStr, "dateTimeLong",
									toMillis(dObject.getCpr_create_date()), false);
							appendSetClause(sqlStr, "ywcp_sort_order",
									String.valueOf(dObject.getYwcpSortOrder()), false);
							appendSetClause(sqlStr, "ywco_sort_cnt",
									String.valueOf(dObject.getYwcpSortCount()), false);
							appendSetClause(sqlStr, "cpr_read_cnt",
									String.valueOf(dObject.getCprReadCount()), false);
							sqlStr.append(" where ");
							sqlStr.append("UserKey");
							sqlStr.append(" = '");
							sqlStr.append(StringUtils.toSqlValue(LoginCacheHelper.getLoginUser(context).getUserKey()));
							sqlStr.append("' and ");
							sqlStr.append("caseID");
							sqlStr.append(" = '");
							sqlStr.append(StringUtils.toSqlValue(UserKey));
							sqlStr.append("'");
							sqlStr.append(" and ");
							sqlStr.append("cpr_ywcp_id");
							sqlStr.append(" = '");
							sqlStr.append(StringUtils.toSqlValue(dObject.getCpr_ywcp_id()));
							sqlStr.append("'");
							sqlStr.append(" and ");
							sqlStr.append("cpr_id");
							sqlStr.append(" = '");
							sqlStr.append(StringUtils.toSqlValue(dObject.getCpr_id()));
							sqlStr.append("'");
							// The or-group compares each stored column with its new value, so the
							// update runs only when at least one differs.
							sqlStr.append(" and ");
							sqlStr.append("(");
							sqlStr.append("cpr_group_cnt");
							sqlStr.append(" <> '");
							sqlStr.append(String.valueOf(dObject.getCprGroupCount()));
							sqlStr.append("'");
							sqlStr.append(" or ");
							sqlStr.append("cpr_read_cnt");
							sqlStr.append(" <> '");
							sqlStr.append(String.valueOf(dObject.getCprReadCount()));
							sqlStr.append("'");
							sqlStr.append(" or ");
							sqlStr.append("cpr_log_id");
							sqlStr.append(" <> '");
							sqlStr.append(StringUtils.toSqlValue(dObject.getCpr_Log_id()));
							sqlStr.append("'");
							sqlStr.append(" or ");
							sqlStr.append("cpr_creator_name");
							sqlStr.append(" <> '");
							sqlStr.append(StringUtils.toSqlValue(dObject.getCpr_creator_name()));
							sqlStr.append("'");
							sqlStr.append(" or ");
							sqlStr.append("cpr_creator_photo");
							sqlStr.append(" <> '");
							sqlStr.append(StringUtils.toSqlValue(dObject.getCpr_creator_photo()));
							sqlStr.append("'");
							sqlStr.append(" or ");
							sqlStr.append("cpr_attcnt");
							sqlStr.append(" <> '");
							sqlStr.append(String.valueOf(dObject.getCpr_attcnt()));
							sqlStr.append("'");
							sqlStr.append(" or ");
							sqlStr.append("cpr_isread");
							sqlStr.append(" <> '");
							sqlStr.append(StringUtils.toSqlValue(dObject.getCpr_isread()));
							sqlStr.append("'");
							sqlStr.append(" or ");
							sqlStr.append("cpr_office_id");
							sqlStr.append(" <> '");
							sqlStr.append(StringUtils.toSqlValue(dObject.getCpr_office_id()));
							sqlStr.append("'");
							sqlStr.append(" or ");
							sqlStr.append("cpr_detail");
							sqlStr.append(" <> '");
							sqlStr.append(StringUtils.toSqlValue(dObject.getCpr_detail()));
							sqlStr.append("'");
							sqlStr.append(" or ");
							sqlStr.append("cpr_canset");
							sqlStr.append(" <> '");
							sqlStr.append(StringUtils.toSqlValue(dObject.getCpr_canset()));
							sqlStr.append("'");
							sqlStr.append(" or ");
							sqlStr.append("cpr_create_date");
							sqlStr.append(" <> '");
							sqlStr.append(StringUtils.toSqlValue(dObject.getCpr_create_date()));
							sqlStr.append("'");
							sqlStr.append(" or ");
							sqlStr.append("cpr_creator");
							sqlStr.append(" <> '");
							sqlStr.append(StringUtils.toSqlValue(dObject.getCpr_creator()));
							sqlStr.append("'");
							sqlStr.append(" or ");
							sqlStr.append("cpr_audio_url");
							sqlStr.append(" <> '");
							sqlStr.append(StringUtils.toSqlValue(dObject.getCpr_Audio_URL()));
							sqlStr.append("'");
							sqlStr.append(" or ");
							sqlStr.append("cpr_attachment_time");
							sqlStr.append(" <> '");
							sqlStr.append(StringUtils.toSqlValue(dObject.getCpr_Attachment_Time()));
							sqlStr.append("'");
							sqlStr.append(" or ");
							sqlStr.append("record_status");
							sqlStr.append(" <> '");
							sqlStr.append(StringUtils.toSqlValue(dObject.getRecordStatus()));
							sqlStr.append("'");
							sqlStr.append(" or ");
							sqlStr.append("dateTimeLong");
							sqlStr.append(" <> '");
							sqlStr.append(toMillis(dObject.getCpr_create_date()));
							sqlStr.append("'");
							sqlStr.append(" or ");
							sqlStr.append("ywcp_sort_order");
							sqlStr.append(" <> '");
							sqlStr.append(String.valueOf(dObject.getYwcpSortOrder()));
							sqlStr.append("'");
							sqlStr.append(" or ");
							sqlStr.append("ywco_sort_cnt");
							sqlStr.append(" <> '");
							sqlStr.append(String.valueOf(dObject.getYwcpSortCount()));
							sqlStr.append("'");
							sqlStr.append(")");
							db.execSQL(sqlStr.toString());
							// Attachment reconciliation runs for every item with a file list, even
							// when the reply row itself did not change.
							if (dObject.getFile_list() != null) {
								updateAttachments(context, db, dObject.getFile_list(),
										LoginCacheHelper.getLoginUser(context).getUserKey(), UserKey,
										dObject.getCpr_ywcp_id(), dObject.getCpr_id());
							}
						}
					}
					if (context != null && UserKey != null && caseID != null) {
						Message msg = new Message();
						msg.what = MSG_REPLIES_SYNCED;
						handler.sendMessage(msg);
					}
					// Reached only when no exception was thrown, and set even when the null checks
					// skipped both passes.
					syncDone = true;
				} catch (Exception e) {
				}
			}

		}.start();
	}

	/**
	 * Resets the shared instance: cancels the timer, closes the database helper, empties the
	 * result lists in place, and nulls the fields, the listeners and the instance. allReplies and
	 * groupMembers are the lists callers passed in, so clearing them also empties those callers'
	 * lists. replies is emptied but not set to null.
	 */
	public void clearCache() {
		try {
			if (refreshTimer != null) {
				refreshTimer.cancel();
			}
			if (databaseHelper != null) {
				databaseHelper.close();
			}
			if (replies != null) {
				replies.clear();
			}
			if (searchResults != null) {
				searchResults.clear();
			}
			if (allReplies != null) {
				allReplies.clear();
			}
			if (groupMembers != null) {
				groupMembers.clear();
			}
			databaseHelper = null;
			instance = null;
			searchResults = null;
			allReplies = null;
			groupMembers = null;
			timeline = null;
			replyListener = null;
			groupListener = null;
			searchListener = null;
			updateListener = null;
			refreshTimer = null;
			instance = null;
		} catch (Exception e) {
		}
	}
	
	/**
	 * Loads one page on a new thread through loadReplyPage, keyed by the login user's key, then
	 * sends MSG_REPLIES_LOADED. An exception, such as one caused by a zero pageSize, ends the run
	 * with no message.
	 */
	public void loadPage(final Context context, final int pageIndex, final int pageSize, final String caseID, final String ywcpID) {
		new Thread() {
			@Override
			public void run() {
				try {
					if (databaseHelper == null) {
						databaseHelper = new SydeTraReplyDatabaseHelper(context);
					}
					// A new list on every call, so the clear in loadReplyPage cannot empty a list
					// already handed to a listener.
					replies = new ArrayList<ResponseSydeTraReplyItem>();
					if (context != null && caseID != null && ywcpID != null) {
						loadReplyPage(context, pageIndex, pageSize, LoginCacheHelper.getLoginUser(context).getUserKey(), caseID, ywcpID);
						Message msg = new Message();
						msg.what = MSG_REPLIES_LOADED;
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
				}
			}
		}.start();
	}

	/**
	 * Builds one page of search results on a new thread through searchReplyPage and sends
	 * MSG_SEARCH_RESULTS. An empty keyword, start or end adds no filter of its own.
	 */
	public void searchPage(final Context context, final int pageIndex, final int pageSize, final String caseID, final String ywcpID,
			final String keyword, final String start, final String end) {
		new Thread() {
			@Override
			public void run() {
				try {
					if (databaseHelper == null) {
						databaseHelper = new SydeTraReplyDatabaseHelper(context);
					}
					// A new list on every call, so the clear in searchReplyPage cannot empty a
					// list delivered by an earlier search.
					searchResults = new ArrayList<ResponseSydeTraReplyItem>();
					if (context != null && caseID != null && ywcpID != null) {
						searchReplyPage(context, pageIndex, pageSize, LoginCacheHelper.getLoginUser(context).getUserKey(), 
								caseID, ywcpID, keyword, start, end);
						Message msg = new Message();
						msg.what = MSG_SEARCH_RESULTS;
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
				}
			}
		}.start();
	}

	/**
	 * Each kind of listener holds one reference: setting a listener replaces the previous one, and
	 * setting null stops its callbacks.
	 */
	public void setUpdateListener(UpdateListener l) {
		updateListener = l;
	}

	public void setReplyListener(ReplyListener l) {
		replyListener = l;
	}

	public void setSearchListener(SearchListener searchListener) {
		this.searchListener = searchListener;
	}

	public void setGroupListener(GroupMemberListener l) {
		groupListener = l;
	}

	/**
	 * Called for MSG_UPDATED on the handler's thread.
	 */
	public interface UpdateListener {
		void onUpdated();
	}

	/**
	 * Receives every reply-related code on the handler's thread. The list and timeline arguments
	 * are the shared fields themselves.
	 */
	public interface ReplyListener {
		void onRepliesSynced();

		void onOldDataNeeded();

		void onTimelineFound();

		void onTimelineMissing();

		void onTimelineLoaded(LawcaseTimeLineTable tl);

		void onRepliesLoaded(List<ResponseSydeTraReplyItem> items);

		void onRepliesUpdated(List<ResponseSydeTraReplyItem> items);

		void onOldDataStatus(boolean loaded);
	}

	/**
	 * Receives the list last passed to saveGroupMembers.
	 */
	public interface GroupMemberListener {
		void onGroupMembersLoaded(List<ResponseSydeTraReplyGroupListItem> items);
	}

	/**
	 * Receives the searchResults field after each searchPage call.
	 */
	public interface SearchListener {
		void onSearchResults(List<ResponseSydeTraReplyItem> items);
	}

	/**
	 * A non-static inner TimerTask that clears the enclosing instance's syncDone flag when it
	 * runs.
	 */
	public class ResetSyncTask extends TimerTask {

		@Override
		public void run() {
			if (syncDone) {
				syncDone = false;
			}
		}
	}

	/**
	 * Returns the pageIndex of the last loadReplyPage call, which is set even when that load
	 * failed.
	 */
	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * Parses a date string to epoch milliseconds in the default time zone and returns them as a
	 * decimal string. Slashes are replaced with dashes first. The full yyyy-MM-dd HH:mm:ss pattern
	 * is tried, then yyyy-MM-dd, which reads as local midnight. If neither parses, date stays null
	 * and getTime throws NullPointerException; a null argument throws at contains.
	 */
	private String toMillis(String dateLong) {
		SimpleDateFormat dateFormat;
		Date date = null;
		if (dateLong.contains("-")) {
			dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				date = dateFormat.parse(dateLong);
			} catch (Exception e1) {
				try {
					dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					date = dateFormat.parse(dateLong);
				} catch (Exception e2) {
				}
			}
		} else if (dateLong.contains("/")) {
			dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				date = dateFormat.parse(dateLong.replaceAll("/", "-"));
			} catch (Exception e1) {
				try {
					dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					date = dateFormat.parse(dateLong.replaceAll("/", "-"));
				} catch (Exception e2) {
				}
			}
		} else {
			// A string with neither separator cannot match either pattern, since both need dashes,
			// so it ends in the same NullPointerException.
			dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				date = dateFormat.parse(dateLong);
			} catch (Exception e1) {
				try {
					dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					date = dateFormat.parse(dateLong);
				} catch (Exception e2) {
				}
			}
		}
		return String.valueOf(date.getTime());
	}

	/**
	 * Parses like toMillis and adds one day, 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in an
	 * int. For a date-only end this is the next local midnight, so the exclusive bound in
	 * queryReplies keeps every reply of the end day. An end with a time moves the bound a full day
	 * past that time.
	 */
	private String toMillisEndOfDay(String dateLong) {
		SimpleDateFormat dateFormat;
		Date date = null;
		if (dateLong.contains("-")) {
			dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				date = dateFormat.parse(dateLong);
			} catch (Exception e1) {
				try {
					dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					date = dateFormat.parse(dateLong);
				} catch (Exception e2) {
				}
			}
		} else if (dateLong.contains("/")) {
			dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				date = dateFormat.parse(dateLong.replaceAll("/", "-"));
			} catch (Exception e1) {
				try {
					dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					date = dateFormat.parse(dateLong.replaceAll("/", "-"));
				} catch (Exception e2) {
				}
			}
		} else {
			dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				date = dateFormat.parse(dateLong);
			} catch (Exception e1) {
				try {
					dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					date = dateFormat.parse(dateLong);
				} catch (Exception e2) {
				}
			}
		}
		long l = date.getTime() + 24 * 60 * 60 * 1000;
		return String.valueOf(l);
	}

	/**
	 * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in the default time zone; toMillis parses
	 * this form back through its dash branch.
	 */
	private String formatMillis(Long millis) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(millis);
		return dateFormat.format(date);
	}

	/**
	 * Returns the page count from the last loadReplyPage, rounded up; it is 0 when nothing is
	 * stored.
	 */
	public int getPageCount() {
		return pageCount;
	}
}
