/*
 * Loads the user's permissions for four functions in one request and caches them locally. On a
 * background AsyncTask thread it POSTs a checkfunc request listing every ID passed to execute and
 * parses the reply into ResponsePowerGet. If parsing yields nothing, it fills in a deny-all list,
 * then saves the records under the logged-in user's key through UserPowerDao before returning.
 * onPostExecute on the main thread passes a non-null result to onSuccess and calls onError
 * otherwise.
 */
package com.norderix.elinklaw.httpnewthreadconnection.homepage;

import android.content.Context;
import android.os.AsyncTask;

import com.norderix.elinklaw.bean.response.homepage.ResponsePowerGet;
import com.norderix.elinklaw.bean.response.homepage.ResponsePowerItem;
import com.norderix.elinklaw.enums.homepage.FunctionPower;
import com.norderix.elinklaw.httpnewthreadconnection.contact.ResponseCallback;
import com.norderix.elinklaw.sqlite.home.SQLiteUserPower;
import com.norderix.elinklaw.sqlite.home.UserPowerDao;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.JsonHelper;
import com.norderix.elinklaw.util.NxpLog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.ApiClient;

/**
 * 检测功能权限
 */
public class PowerGetTask {

    public void loadPowers(final Context context,
                           final ResponseCallback<ResponsePowerGet> callback) {
        // The result type is the parsed ResponsePowerGet, so parsing and the database write both
        // run on the worker thread rather than in onPostExecute.
        new AsyncTask<String, Integer, ResponsePowerGet>() {

            @Override
            protected ResponsePowerGet doInBackground(String... params) {
                JSONObject json = null;
                try {
                    json = new JSONObject();
                    json.put("requestKey", "checkfunc");
                    JSONObject fields = new JSONObject();
                    // fields is attached before it is filled. JSONObject keeps the reference, so
                    // the array and the entries added afterwards still appear in the serialized
                    // request.
                    json.put("fields", fields);
                    JSONArray array = new JSONArray();
                    fields.put("func_list", array);
                    // Adds one entry per ID in execute order; four IDs give func_list
                    // [{"func_id":id1},...,{"func_id":id4}].
                    for (String param : params) {
                        array.put(new JSONObject().put("func_id", param));
                    }
                } catch (Exception e) {
                }
                if (json != null) {
                    NxpLog.logInfoPlain("request ============================================== "
                            + json.toString());
                }

                // Stays null unless a 200 response is parsed or defaulted, and onPostExecute uses
                // that null to choose onError.
                ResponsePowerGet powerGet = null;

                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(ApiClient.getMobileApiUrl()).openConnection();
                    // Connect and read timeouts are 60000 ms each, which is one minute.
                    conn.setConnectTimeout(60 * 1000);
                    conn.setReadTimeout(60 * 1000);
                    conn.setRequestMethod("POST");
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Cookie", LoginCacheHelper.getCookie(context));
                    if (!StringUtils.isEmpty(json.toString())) {
                        byte[] buff = json.toString().getBytes();
                        conn.setRequestProperty("Content-Length",
                                String.valueOf(buff.length));
                        OutputStream outward = conn.getOutputStream();
                        try {
                            outward.write(buff, 0, buff.length);
                        } finally {
                            outward.close();
                        }
                    }
                    if (conn.getResponseCode() == 200) {
                        String cookie = conn.getHeaderField("Set-Cookie");
                        LoginCacheHelper.saveCookie(context, cookie);
                        String result = ApiClient.readStream(conn.getInputStream(),
                                "utf-8");

                        // Assigned before the user lookup and the database save. An exception
                        // thrown by those after this line therefore still returns the parsed
                        // result, and success is reported.
                        powerGet = JsonHelper.getInstance().fromJson(
                                result, ResponsePowerGet.class);
                        final String loginKey = LoginCacheHelper
                                .getLoginUser(context).getUserKey();
                        // 如果没有返回任何权限，则初始化
                        if (powerGet == null) {
                            powerGet = new ResponsePowerGet();
                            List<ResponsePowerItem> powerItems = new ArrayList<ResponsePowerItem>();
                            for (String param : params) {
                                ResponsePowerItem item = new ResponsePowerItem();
                                // "0" is written for every requested ID, so with the four IDs from
                                // execute the fallback list holds four items, each with
                                // func_can_use "0".
                                item.setFunc_can_use("0");
                                item.setFunc_id(param);
                                powerItems.add(item);
                            }
                            powerGet.setRecord_list(powerItems);
                        }
                        // Saves the record list for loginKey whether it came from the server or
                        // from the fallback above. The caller sees the result only after this
                        // write finishes.
                        SQLiteUserPower sqliteUser = new SQLiteUserPower(context);
                        new UserPowerDao().savePowerItems(context, loginKey,
                                powerGet.getRecord_list(), sqliteUser);
                        NxpLog.logInfoPlain("response ================================ "
                                + result);
                    } else {
                        // Reported through onError in onPostExecute.
                        NxpLog.logInfoPlain("response code ================================ "
                                + conn.getResponseCode());
                    }
                } catch (Exception e) {
                    // Reported through onError in onPostExecute.
                    NxpLog.logInfoPlain("request failed ================================ " + e);
                } finally {
                    // Runs after either branch or an exception, so the connection is released
                    // before the result is handed to the main thread.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                return powerGet;
            }

            @Override
            protected void onPostExecute(ResponsePowerGet powerGet) {
                // callback may be null. In that case the result is dropped, after it has already
                // been saved.
                if (callback != null && powerGet != null) {
                    callback.onSuccess(powerGet);
                }else{
                    if(callback != null){
                        callback.onError();
                    }
                }
            }

        }.execute(FunctionPower.CaseConflictRetrievalPower.getId(),
                FunctionPower.CaseTurnIntoFormalPower.getId(),
                FunctionPower.LawyerOfficeCasePower.getId(),
                FunctionPower.ReceiptAuditPower.getId());
    }
}
