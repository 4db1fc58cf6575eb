/*
 * Reads and writes the local contact tables through the writable database from
 * ContactDataBaseHelper: company contacts in compancontact, client contacts in customercontact and
 * refresh times in refreshtime, every row tagged with a UserKey. Writes go through
 * openAndBeginTransaction, run one or more execSQL calls, mark the transaction successful only
 * after all of them finish and end it in finally, so a throw anywhere keeps nothing from that
 * call. Reads get the handle through openDatabase or queryContacts and copy cursor columns into
 * response beans by name.
 */
package com.norderix.elinklaw.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norderix.elinklaw.bean.CompanyContactsResponse;
import com.norderix.elinklaw.bean.ContactsResponse;
import com.norderix.elinklaw.sqlite.ContactDataBaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one writable SQLiteDatabase. Each write method runs in its own transaction; reads and
 * writes open the handle again when it was closed.
 */
public class DatabaseManager {
	/**
	 * Source of the handle, kept so a closed database can be fetched again.
	 */
	private ContactDataBaseHelper helper;

	/**
	 * Current handle; openAndBeginTransaction and openDatabase replace it whenever they find it
	 * closed.
	 */
	private SQLiteDatabase database;

	/**
	 * Opens the writable handle at once, so the other methods can use database without a null
	 * check.
	 */
	public DatabaseManager(Context context) {
		helper = ContactDataBaseHelper.getInstance(context);

		database = helper.getWritableDatabase();
	}



	/**
	 * Every write calls this first and must pair it with endTransaction in a finally block, or the
	 * transaction stays open on this handle.
	 */
	private void openAndBeginTransaction() {
		if (database.isOpen() == false) {
			database = helper.getWritableDatabase();
		}
		database.beginTransaction(); // 手动设置开始事务
	}

	/***
	 * 添加公司联系人
	 */
	public void insertCompanyContacts(List<CompanyContactsResponse> companyContacts, String UserKey) {
		// All rows of the list share one transaction: for 3 contacts, 3 INSERTs run and commit
		// together. Rows are only appended; this method deletes nothing already stored for the
		// UserKey.
		openAndBeginTransaction();
		String sql = null;
		try {
			for (CompanyContactsResponse companyContact : companyContacts) {
				sql = "INSERT INTO compancontact(UserKey,user_dept_name,user_dept_id,user_photo,user_name,user_id,user_category," +
						"user_telephone,user_phone,user_email,user_area_id,user_area_name,record_status) values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
				// String.valueOf turns a null UserKey into the text "null". Every other field is
				// trimmed, and a null field makes trim throw, so setTransactionSuccessful is never
				// reached and none of the list's rows are kept.
				Object[] args = new Object[]{String.valueOf(UserKey),
						companyContact.getUser_dept_name().trim(),
						companyContact.getUser_dept_id().trim(),
						companyContact.getUser_photo().trim(),
						companyContact.getUser_name().trim(),
						companyContact.getUser_id().trim(),
						companyContact.getUser_category().trim(),
						companyContact.getUser_telephone().trim(),
						companyContact.getUser_phone().trim(),
						companyContact.getUser_email().trim(),
						companyContact.getUser_area_id().trim(),
						companyContact.getUser_area_name().trim(),
						companyContact.getRecord_status().trim()};
				System.out.println(sql);
				database.execSQL(sql, args);
			}
			database.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
		}finally{
			database.endTransaction(); // 处理完成
		}
	}

	/***
	 * 添加客户联系人
	 */
	public void insertCustomerContacts(List<ContactsResponse> customerDatas,String UserKey) {

		openAndBeginTransaction();

		try {

			// Each client yields one row per contact, all carrying the client's id and name: a
			// client with 3 contacts gives 3 rows, one with an empty list gives a single row.
			for(int i=0;i<customerDatas.size();i++){

				String sql = "INSERT INTO customercontact(UserKey,clr_client_id,clr_client_name,clr_line,clr_name,clr_duty," +
						"clr_telephone,clr_phone,clr_fax,clr_email,clr_en_name,clr_memo," +
						"clr_postcode,clr_address,clr_homepage) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				// Trimmed once per client and reused for every contact row of that client.
				String clientId = customerDatas.get(i).getClr_client_id().trim();
				String clientName = customerDatas.get(i).getClr_client_name().trim();

				if(customerDatas.get(i).getContact_list().size()>0){
					for(int j=0;j<customerDatas.get(i).getContact_list().size();j++){
						// As in insertCompanyContacts, a null contact field makes trim throw and
						// rolls back every client of this call, not just the current one.
						Object[] args = new Object[]{String.valueOf(UserKey), clientId, clientName,
								customerDatas.get(i).getContact_list().get(j).getClr_line().trim(),
								customerDatas.get(i).getContact_list().get(j).getClr_name().trim(),
								customerDatas.get(i).getContact_list().get(j).getClr_duty().trim(),
								customerDatas.get(i).getContact_list().get(j).getClr_telephone().trim(),
								customerDatas.get(i).getContact_list().get(j).getClr_phone().trim(),
								customerDatas.get(i).getContact_list().get(j).getClr_fax().trim(),
								customerDatas.get(i).getContact_list().get(j).getClr_email().trim(),
								customerDatas.get(i).getContact_list().get(j).getClr_en_name().trim(),
								customerDatas.get(i).getContact_list().get(j).getClr_memo().trim(),
								customerDatas.get(i).getContact_list().get(j).getClrPostCode().trim(),
								customerDatas.get(i).getContact_list().get(j).getClrAddress().trim(),
								customerDatas.get(i).getContact_list().get(j).getClrHomePage().trim()};

						System.out.println(customerDatas.get(i).getContact_list().get(0).getClr_line());

						database.execSQL(sql, args);

					}
				}else{  //接口取出的联系人集合为空时其余字段均设为空
					database.execSQL(sql, new Object[]{String.valueOf(UserKey), clientId, clientName,
							"", "", "", "", "", "", "", "", "", "", "", ""});
				}

			}

			database.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交

		} finally {
			database.endTransaction(); // 处理完成
		}
	}

	/***
	 * 添加联系人更新时间
	 */
	public void insertRefreshTime(String UserKey, String refreshTime) {

		// Appends a row rather than replacing one, so repeated calls leave several times for one
		// UserKey; getRefreshTime returns the last one its cursor yields.
		openAndBeginTransaction();

		try {
			String sql = "insert into refreshtime(UserKey,time) values(?,?)";
			database.execSQL(sql, new Object[]{String.valueOf(UserKey), String.valueOf(refreshTime)});
			System.out.println("数据插入成功");
			database.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交

		} finally {
			database.endTransaction(); // 处理完成
		}
	}


	/***
	 * 关闭数据库
	 */
	public void close() {
		// The helper hands every manager the same database, so this closes it for all of them;
		// reads and writes open it again when they next need it.
		database.close();
	}

	/**
	 * The handle for a query, opened again if close() was called on the shared database.
	 */
	private SQLiteDatabase openDatabase() {
		if (!database.isOpen()) {
			database = helper.getWritableDatabase();
		}
		return database;
	}

	/***
	 * 删除数据
	 */
	public void executeDelete(String sql){
		// Runs the caller's statement text as it is, with no bind arguments, in its own
		// transaction.
		openAndBeginTransaction();
		try{
			database.execSQL(sql);
			System.out.println("数据删除成功");
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction(); // 处理完成
		}

	}


	/***
	 *  查询用户头像
	 */
	public String getUserPhoto(String UserKey, String userId) {
		String photo = "";
		// A null key or id returns null, while no match or a logged error returns "" or the
		// value already read.
		if (UserKey != null && userId != null) {
			Cursor cursor = null;
			try {

				String sql = "select user_photo from compancontact where Userkey=? and user_id=?";
				cursor = openDatabase().rawQuery(sql, new String[]{UserKey, userId});
				// With several matching rows the loop keeps the last one read.
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						photo = cursor.getString(cursor.getColumnIndex("user_photo"));
					}
				} else {
					System.out.println("头像为空！");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return photo;
		}
		return null;
	}


	/***
	 *  查询用户姓名
	 */
	public String getUserName(String UserKey, String userId) {
		// Unlike getUserPhoto, the keys are not checked for null. Errors are logged and "" or
		// the last value read is returned.
		String userName = "";
		Cursor cursor = null;
		try {

			String sql = "select user_name from compancontact where Userkey=? and user_id=?";

			// A null UserKey or userId reaches rawQuery as a bind argument; what that throws is
			// caught below and "" comes back.
			cursor = openDatabase().rawQuery(sql, new String[]{UserKey, userId});

			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					userName = cursor.getString(cursor.getColumnIndex("user_name"));
				}
			} else {
				System.out.println("头像为空！");
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		return userName;
	}

	/***
	 *  查询所有的联系人数据
	 *  @param current 0：获取客户联系人 1:获取公司联系人
	 */
	public List<CompanyContactsResponse> getCompanyContacts(String UserKey, int current){
		// Expects a nonzero current: only then does queryContacts read compancontact, whose
		// columns are copied below.
		List<CompanyContactsResponse> companyContacts = new ArrayList<CompanyContactsResponse>();
		Cursor cursor = queryContacts(UserKey, current);
		while (cursor.moveToNext()) {
			CompanyContactsResponse companyContactsResponse = new CompanyContactsResponse();
			companyContactsResponse.setUser_dept_name(cursor.getString(cursor.getColumnIndex("user_dept_name")));
			companyContactsResponse.setUser_dept_id(cursor.getString(cursor.getColumnIndex("user_dept_id")));
			companyContactsResponse.setUser_photo(cursor.getString(cursor.getColumnIndex("user_photo")));
			companyContactsResponse.setUser_name(cursor.getString(cursor.getColumnIndex("user_name")));
			companyContactsResponse.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
			companyContactsResponse.setUser_category(cursor.getString(cursor.getColumnIndex("user_category")));
			companyContactsResponse.setUser_telephone(cursor.getString(cursor.getColumnIndex("user_telephone")));
			companyContactsResponse.setUser_phone(cursor.getString(cursor.getColumnIndex("user_phone")));
			companyContactsResponse.setUser_email(cursor.getString(cursor.getColumnIndex("user_email")));
			companyContactsResponse.setUser_area_id(cursor.getString(cursor.getColumnIndex("user_area_id")));
			companyContactsResponse.setUser_area_name(cursor.getString(cursor.getColumnIndex("user_area_name")));
			companyContactsResponse.setRecord_status(cursor.getString(cursor.getColumnIndex("record_status")));

			companyContacts.add(companyContactsResponse);
		}
		// Closed only after the loop finishes; queryContacts hands the cursor over open, so this
		// method owns it.
		cursor.close();
		return companyContacts;
	}



	/***
	 *  查询所有的联系人数据
	 *  @param current 0：获取客户联系人 1:获取公司联系人
	 */
	public List<ContactsResponse.Contact> getCustomerContacts(String UserKey, int current) {
		// Expects current to be 0 so queryContacts reads customercontact; the empty strings
		// written for a client without contacts come back here as empty strings, not nulls.
		List<ContactsResponse.Contact> contacts = new ArrayList<ContactsResponse.Contact>();
		Cursor cursor = queryContacts(UserKey, current);
		while (cursor.moveToNext()) {
			ContactsResponse.Contact contact = new ContactsResponse.Contact();
			contact.setClr_client_id(cursor.getString(cursor.getColumnIndex("clr_client_id")));
			contact.setClr_client_name(cursor.getString(cursor.getColumnIndex("clr_client_name")));
			contact.setClr_line(cursor.getString(cursor.getColumnIndex("clr_line")));
			contact.setClr_name(cursor.getString(cursor.getColumnIndex("clr_name")));
			contact.setClr_duty(cursor.getString(cursor.getColumnIndex("clr_duty")));
			contact.setClr_telephone(cursor.getString(cursor.getColumnIndex("clr_telephone")));
			contact.setClr_phone(cursor.getString(cursor.getColumnIndex("clr_phone")));
			contact.setClr_fax(cursor.getString(cursor.getColumnIndex("clr_fax")));
			contact.setClr_email(cursor.getString(cursor.getColumnIndex("clr_email")));
			contact.setClr_en_name(cursor.getString(cursor.getColumnIndex("clr_en_name")));
			contact.setClr_memo(cursor.getString(cursor.getColumnIndex("clr_memo")));
			contact.setClrPostCode(cursor.getString(cursor.getColumnIndex("clr_postcode")));
			contact.setClrAddress(cursor.getString(cursor.getColumnIndex("clr_address")));
			contact.setClrHomePage(cursor.getString(cursor.getColumnIndex("clr_homepage")));
			contacts.add(contact);
		}
		cursor.close();
		return contacts;
	}

	/***
	 *  查询企业通讯录数据更新时间
	 *
	 */
	public String getRefreshTime(String UserKey) {
		// Returns "" when the key has no row. String.valueOf turns a null key into the text
		// "null", so a null key is looked up literally instead of failing, matching how the insert
		// methods store it.
		Cursor cursor = openDatabase().rawQuery("select * from refreshtime where UserKey=?", new String[]{String.valueOf(UserKey)});
		String refreshTime = "";
		while (cursor.moveToNext()) {
			refreshTime = cursor.getString(cursor.getColumnIndex("time"));
		}
		cursor.close();
		return refreshTime;
	}

	/**
	 * 0 selects customercontact and any other value, such as 1 or 2, selects compancontact; the
	 * cursor is returned open and the caller must close it.
	 */
	public Cursor queryContacts(String UserKey, int current){
		Cursor cursor;
		if(current==0){
			cursor = openDatabase().rawQuery("SELECT * FROM customercontact where UserKey=?", new String[]{String.valueOf(UserKey)});
		}else{
			cursor = openDatabase().rawQuery("SELECT * FROM compancontact where UserKey=?", new String[]{String.valueOf(UserKey)});
		}
		return cursor;
	}

	/**
	 * Same transaction wrapper as executeDelete without the log line; execSQL returns no rows, so
	 * this suits statements that produce none.
	 */
	public void executeSql(String sql){
		openAndBeginTransaction();
		try{

			database.execSQL(sql);
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction(); // 处理完成
		}
	}
}
