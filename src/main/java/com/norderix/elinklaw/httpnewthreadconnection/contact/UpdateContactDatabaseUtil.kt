/*
 * Downloads the department contact list from the server on a background coroutine and merges it
 * into the local compancontact and refreshtime tables for the logged-in user.
 * updateContactDatabase picks a DatabaseManager, reads the user key, cancels any earlier job and
 * then launches one on Dispatchers.IO. That job builds a JSON request, POSTs it with the cached
 * cookie and stores the returned Set-Cookie. It then parses the reply and, when mgid is "true",
 * records the refresh time and writes record_list and top_list into the database, either all at
 * once or record by record. The callback field is shared between the instance and its jobs, and
 * each job clears it only while it still holds the callback that job was started with.
 */
package com.norderix.elinklaw.httpnewthreadconnection.contact

import android.content.Context
import android.text.TextUtils
import com.norderix.elinklaw.bean.CompanyContactsResponse
import com.norderix.elinklaw.bean.ContactsResponse
import com.norderix.elinklaw.bean.Response
import com.norderix.elinklaw.service.DatabaseManager
import com.norderix.elinklaw.util.ContactUtils
import com.norderix.elinklaw.util.LogUtil
import com.norderix.elinklaw.util.LoginCacheHelper
import com.norderix.elinklaw.util.StringUtils
import java.net.HttpURLConnection
import java.net.URL
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.ApiClient
import org.json.JSONObject

class UpdateContactDatabaseUtil {
    /**
     * Holds the callback of the latest updateContactDatabase call; a finishing job compares it by
     * identity with its own callback before clearing it, so an older job cannot drop a newer
     * caller's callback.
     */
    var callback: ResponseCallback<Response<CompanyContactsResponse>?>? = null
    /**
     * Only the most recently launched job is kept, so each new call cancels the previous one
     * before starting its own.
     */
    private var job: Job? = null
    /**
     * Shared by all jobs of this instance; SimpleDateFormat keeps internal state, so its use below
     * is wrapped in synchronized on this same object.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    fun cancelJob() {
        job?.cancel()
    }

    // 转义SQL字符串中的单引号
    private fun escapeSql(value: Any?): String = value.toString().replace("'", "''")

    /**
     * Starts an asynchronous refresh and returns at once; the result arrives through
     * callback.onSuccess, or through onError when the coroutine body fails before the callback
     * field is cleared.
     */
    fun updateContactDatabase(
        context: Context,
        database: DatabaseManager?,
        callback: ResponseCallback<Response<CompanyContactsResponse>?>?
    ) {
        // Uses the caller's manager when given, otherwise opens one; only a manager opened here is
        // closed on the early return below.
        var manager = database
        if (manager == null) {
            manager = DatabaseManager(context)
        }

        // Without a logged-in user key nothing is fetched, no job is started and the callback is
        // neither stored nor called.
        var userKey: String? = LoginCacheHelper.getLoginUser(context).userKey ?: run {
            if (database == null) manager.close()
            return
        }
        // The new callback is stored before the old job is cancelled, so an older job that is
        // still finishing sees a different callback in the field and leaves it alone.
        this.callback = callback
        cancelJob()
        // Network and database calls block, so the whole job runs on the IO dispatcher rather than
        // the calling thread.
        job = CoroutineScope(Dispatchers.IO).launch {
            // Any exception that escapes the body, including one thrown from onSuccess, becomes a
            // null result through getOrNull and leads to the onError check after the block.
            val result = runCatching {

                var httpUrlConnection: HttpURLConnection? = null
                var response: Response<CompanyContactsResponse>? = null

                var request: JSONObject? = null
                var fields: JSONObject? = null
                // JSONObject.put is declared to throw JSONException, so building the request sits
                // in its own try; on failure the variables stay as far as they got.
                try {
                    request = JSONObject()
                    request.put("requestKey", "newdeptcontactlist")
                    fields = JSONObject()
                    fields.put("searchName", JSONObject.NULL)
                    fields.put("ca_case_id", JSONObject.NULL)
                    request.put("fields", fields)
                } catch (ignore: Exception) {
                }
                if (request != null && fields != null) {
                    LogUtil.logInfoPlain("request ============================================== $request")
                }

                try {
                    // Every failure from here on, from connection to reading the reply, is caught
                    // by the outer catch, which sets response to null and still reaches onSuccess.
                    val reqUrl = URL(ApiClient.getUrlBaseDataRequestUrl())
                    httpUrlConnection = reqUrl.openConnection() as HttpURLConnection
                    // Both timeouts are in milliseconds, so 60000 gives the connect and the read
                    // up to 60 seconds each.
                    httpUrlConnection.connectTimeout = 60000
                    httpUrlConnection.readTimeout = 60000
                    httpUrlConnection.requestMethod = "POST"

                    httpUrlConnection.doInput = true
                    // doOutput must be set before the output stream is requested, or the request
                    // body cannot be written.
                    httpUrlConnection.doOutput = true

                    // 设置本地缓存中的cookie,才能保持登录状态
                    val cookie = LoginCacheHelper.getCookie(context)
                    httpUrlConnection.setRequestProperty("Cookie", cookie)


                    // Content-Length is taken from the encoded byte count rather than the string
                    // length, so multi-byte characters are counted correctly; Kotlin's toByteArray
                    // encodes in UTF-8 by default.
                    if (!StringUtils.isEmpty(request.toString())) {
                        val bytes = request.toString().toByteArray()
                        //设置content-length
                        httpUrlConnection.setRequestProperty("Content-Length", bytes.size.toString())
                        val out = httpUrlConnection.outputStream
                        try {
                            out.write(bytes, 0, bytes.size)
                        } finally {
                            // Closed in finally so the stream is released even if the write
                            // throws.
                            out.close()
                        }
                    }


                    // Reading the response code is what sends the request and waits for the reply;
                    // any code other than 200 is treated as no response.
                    val verifyCode = httpUrlConnection.responseCode
                    if (verifyCode == HttpURLConnection.HTTP_OK) {
                        //读取cookie并缓存
                        val headerField = httpUrlConnection.getHeaderField("Set-Cookie")
                        // The server may issue a new session cookie on each reply, and it is
                        // cached so later requests keep the login.
                        LoginCacheHelper.saveCookie(context, headerField)

                        val inputStream = httpUrlConnection.inputStream
                        val responseString = ApiClient.readStream(inputStream, "utf-8")

                        LogUtil.logInfoPlain("response ================================ $responseString")

                        // The reply body is parsed into the generic Response wrapper with
                        // CompanyContactsResponse as its payload type.
                        response = Response.fromJson(
                            responseString,
                            CompanyContactsResponse::class.java
                        )
                        // Sets response to null when parsing returned null.
                        if (!Objects.nonNull(response)) {
                            response = null
                        }
                        // Errors during the database merge are only printed; the parsed response
                        // is still passed to onSuccess afterwards.
                        try {
                            var newList: MutableList<ContactsResponse>?
                            newList = ArrayList()
                            // The server time may use slashes, e.g. a value shaped like yyyy/MM/dd
                            // HH:mm:ss; replacing each slash with a dash makes it match the
                            // yyyy-MM-dd HH:mm:ss pattern.
                            var responsetime = response!!.responsetime
                            if (response.responsetime != null && response.responsetime.contains("/"))
                                responsetime = response.responsetime.replace("/".toRegex(), "-")
                            var refreshTime: String? = null
                            try {
                                // Parsing and formatting again normalises the time to the exact
                                // pattern; on a ParseException refreshTime stays null and that
                                // null is what gets stored.
                                refreshTime = synchronized(dateFormat) { dateFormat.format(dateFormat.parse(responsetime)) }
                            } catch (e: ParseException) {
                                e.printStackTrace()
                            }
                            // Database writes happen only when mgid reads "true" in any letter
                            // case; any other value skips both lists.
                            if (response != null && !TextUtils.isEmpty(
                                    response.mgid
                                ) && response.mgid.lowercase(Locale.getDefault()) == "true"
                            ) {
                                if (response.record_list != null) {
                                    if (response.record_list.size > 0) {
                                        if (!StringUtils.isEmpty(
                                                manager.getRefreshTime(
                                                    userKey
                                                )
                                            )
                                        ) {
                                            // Deletes the user's existing refresh-time row before
                                            // inserting the new one, so each user key keeps a
                                            // single row.
                                            manager.executeDelete("delete from refreshtime where UserKey='${escapeSql(userKey)}'")
                                            manager.insertRefreshTime(userKey, refreshTime)
                                        } else {
                                            manager.insertRefreshTime(userKey, refreshTime)
                                        }
                                        //部门列表数据,设置部门信息(只保存未保存部门信息的用户)

                                        val list =
                                            manager.getCompanyContacts(userKey, 1)
                                        // With no stored contacts for this user the whole list is
                                        // inserted in one call; otherwise each record is applied
                                        // on its own.
                                        if (list.size == 0) {
                                            manager.insertCompanyContacts(
                                                response.record_list,
                                                userKey
                                            )
                                            newList =
                                                ContactUtils.buildDeptContacts(response.record_list)
                                        } else {
                                            // Each record carries record_status: "X" (any case)
                                            // removes the matching row, and any other status
                                            // replaces it.
                                            for (i in response.record_list.indices) {
                                                if (response.record_list[i].record_status.equals(
                                                        "X", ignoreCase = true
                                                    )
                                                ) {
                                                    // A row is identified by department id, user id and
                                                    // user key together; trim { it <= ' ' } removes
                                                    // leading and trailing spaces and control
                                                    // characters, so " 12 " matches a stored "12".
                                                    val deleteSql =
                                                        "delete from compancontact where user_dept_id='" + escapeSql(response.record_list[i].user_dept_id.trim { it <= ' ' }) + "' and user_id='" + escapeSql(response.record_list[i].user_id.trim { it <= ' ' }.toString()) + "' and UserKey='${escapeSql(userKey)}'"
                                                    manager.executeDelete(deleteSql)
                                                } else {
                                                    // Every column is trimmed, quote-escaped and wrapped
                                                    // in single quotes, so all values are written as SQL
                                                    // text.
                                                    val insertSql =
                                                        "INSERT INTO compancontact(UserKey,user_dept_name,user_dept_id,user_photo,user_name,user_id," +
                                                                "user_category,user_telephone,user_phone,user_email,user_area_id,user_area_name,record_status) values(" +
                                                                "'" + escapeSql(userKey) + "'," +
                                                                "'" + escapeSql(response.record_list[i].user_dept_name.trim { it <= ' ' }
                                                            .toString()) + "'," +
                                                                "'" + escapeSql(response.record_list[i].user_dept_id.trim { it <= ' ' }
                                                            .toString()) + "'," +
                                                                "'" + escapeSql(response.record_list[i].user_photo.trim { it <= ' ' }
                                                            .toString()) + "'," +
                                                                "'" + escapeSql(response.record_list[i].user_name.trim { it <= ' ' }
                                                            .toString()) + "'," +
                                                                "'" + escapeSql(response.record_list[i].user_id.trim { it <= ' ' }
                                                            .toString()) + "'," +
                                                                "'" + escapeSql(response.record_list[i].user_category.trim { it <= ' ' }
                                                            .toString()) + "'," +
                                                                "'" + escapeSql(response.record_list[i].user_telephone.trim { it <= ' ' }
                                                            .toString()) + "'," +
                                                                "'" + escapeSql(response.record_list[i].user_phone.trim { it <= ' ' }
                                                            .toString()) + "'," +
                                                                "'" + escapeSql(response.record_list[i].user_email.trim { it <= ' ' }
                                                            .toString()) + "'," +
                                                                "'" + escapeSql(response.record_list[i].user_area_id.trim { it <= ' ' }
                                                            .toString()) + "'," +
                                                                "'" + escapeSql(response.record_list[i].user_area_name.trim { it <= ' ' }
                                                            .toString()) + "'," +
                                                                "'" + escapeSql(response.record_list[i].record_status.trim { it <= ' ' }
                                                            .toString()) + "')"

                                                    val deleteSql =
                                                        "delete from compancontact where user_dept_id='" + escapeSql(response.record_list[i].user_dept_id.trim { it <= ' ' }) + "' and user_id='" + escapeSql(response.record_list[i].user_id.trim { it <= ' ' }) + "' and UserKey='${escapeSql(userKey)}'"
                                                    // Delete-then-insert acts as an upsert on
                                                    // (user_dept_id, user_id, UserKey), so a person
                                                    // listed under two departments keeps one row for
                                                    // each department.
                                                    manager.executeDelete(deleteSql)
                                                    manager.executeSql(insertSql)
                                                }
                                            }
                                        }
                                        // Closes the manager once record_list has been written.
                                        manager.close()
                                    }
                                }

                                //top_list有数据时更新数据库
                                if (response.top_list != null && response.top_list.size > 0) {
                                    if (!StringUtils.isEmpty(
                                            manager.getRefreshTime(userKey)
                                        )
                                    ) {
                                        manager.executeDelete(
                                            "delete from refreshtime where UserKey='${
                                                escapeSql(userKey)
                                            }'"
                                        )
                                        manager.insertRefreshTime(
                                            userKey,
                                            refreshTime
                                        )
                                    } else {
                                        manager.insertRefreshTime(
                                            userKey,
                                            refreshTime
                                        )
                                    }
                                    //部门列表数据,设置部门信息(只保存未保存部门信息的用户)
                                    val list =
                                        manager.getCompanyContacts(userKey, 1)
                                    // When the first branch has already inserted record_list in
                                    // bulk, this lookup decides whether top_list is also inserted
                                    // in bulk or applied record by record.
                                    if (list.size == 0) {
                                        manager.insertCompanyContacts(response.top_list, userKey)
                                        newList = ContactUtils.buildDeptContacts(response.top_list)
                                    } else {
                                        for (i in response.top_list.indices) {
                                            if (response.top_list[i].record_status.equals(
                                                    "X",
                                                    ignoreCase = true
                                                )
                                            ) {
                                                val deleteSql =
                                                    "delete from compancontact where user_dept_id='" + escapeSql(response.top_list[i].user_dept_id.trim { it <= ' ' }) + "' and user_id='" + escapeSql(response.top_list[i].user_id.trim { it <= ' ' }.toString()) + "' and UserKey='${escapeSql(userKey)}'"
                                                manager.executeDelete(deleteSql)
                                            } else {
                                                // Here the fields are trimmed once into locals so
                                                // that the insert and the delete below use the same
                                                // trimmed ids.
                                                val user_dept_name: String =
                                                    response.top_list[i].user_dept_name.trim { it <= ' ' }
                                                val user_dept_id: String =
                                                    response.top_list[i].user_dept_id.trim { it <= ' ' }
                                                val user_photo: String =
                                                    response.top_list[i].user_photo.trim { it <= ' ' }
                                                val user_name: String =
                                                    response.top_list[i].user_name.trim { it <= ' ' }
                                                val user_id: String =
                                                    response.top_list[i].user_id.trim { it <= ' ' }
                                                val user_category: String =
                                                    response.top_list[i].user_category.trim { it <= ' ' }
                                                val user_telephone: String =
                                                    response.top_list[i].user_telephone.trim { it <= ' ' }
                                                val user_phone: String =
                                                    response.top_list[i].user_phone.trim { it <= ' ' }
                                                val user_email: String =
                                                    response.top_list[i].user_email.trim { it <= ' ' }
                                                val user_area_id: String =
                                                    response.top_list[i].user_area_id.trim { it <= ' ' }
                                                val user_area_name: String =
                                                    response.top_list[i].user_area_name.trim { it <= ' ' }
                                                val record_status: String =
                                                    response.top_list[i].record_status.trim { it <= ' ' }
                                                val insertSql =
                                                    "INSERT INTO compancontact(UserKey,user_dept_name,user_dept_id,user_photo,user_name,user_id," +
                                                            "user_category,user_telephone,user_phone,user_email,user_area_id,user_area_name,record_status) values(" +
                                                            "'" + escapeSql(userKey) + "'," +
                                                            "'" + escapeSql(user_dept_name) + "'," +
                                                            "'" + escapeSql(user_dept_id) + "'," +
                                                            "'" + escapeSql(user_photo) + "'," +
                                                            "'" + escapeSql(user_name) + "'," +
                                                            "'" + escapeSql(user_id) + "'," +
                                                            "'" + escapeSql(user_category) + "'," +
                                                            "'" + escapeSql(user_telephone) + "'," +
                                                            "'" + escapeSql(user_phone) + "'," +
                                                            "'" + escapeSql(user_email) + "'," +
                                                            "'" + escapeSql(user_area_id) + "'," +
                                                            "'" + escapeSql(user_area_name) + "'," +
                                                            "'" + escapeSql(record_status) + "')"
                                                // The delete runs before the insert, so a record
                                                // sent twice leaves only its latest values.
                                                val deleteSql =
                                                    "delete from compancontact where user_dept_id='" + escapeSql(user_dept_id) + "' and user_id='" + escapeSql(user_id) + "' and UserKey='${escapeSql(userKey)}'"
                                                manager.executeDelete(deleteSql)
                                                manager.executeSql(insertSql)
                                            }
                                        }
                                    }
                                    // Closes the manager once top_list has been written.
                                    manager.close()
                                }
                            }
                            userKey = null
                            newList?.clear()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }


                    } else {
                        response = null
                    }
                } catch (e: Exception) {
                    response = null
                    e.printStackTrace()
                } finally {
                    httpUrlConnection?.disconnect()
                }

                // onSuccess receives null after a non-200 reply or a network or parsing failure,
                // so callers must check for null.
                callback?.onSuccess(response)
                // Clears the field only if no newer call has replaced the callback in the
                // meantime.
                if (this@UpdateContactDatabaseUtil.callback === callback) this@UpdateContactDatabaseUtil.callback = null
                // The response is the value of the runCatching block; a null here also satisfies
                // the onError check below.
                response
            }.getOrNull()

            // onError fires only when the field still holds this job's callback, which in practice
            // means the body failed before reaching the clearing step above.
            if (result == null && this@UpdateContactDatabaseUtil.callback === callback) {
                callback?.onError()
                this@UpdateContactDatabaseUtil.callback = null
            }
            // Closes the manager at the end of every job, whether it was passed in by the caller
            // or opened at the start of this method.
            manager.close()

        }
    }
}
