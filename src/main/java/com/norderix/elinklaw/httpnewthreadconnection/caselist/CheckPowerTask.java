/*
 * Asks the mobile API whether one function ID is usable in the current session. On a background
 * AsyncTask thread it builds a checkfunc JSON request, POSTs it with the cached cookie, stores any
 * returned cookie and reads the body as text. onPostExecute then runs on the main thread and
 * either parses that text into ResponseCheckPower for onSuccess or calls onError when the request
 * failed.
 */
package com.norderix.elinklaw.httpnewthreadconnection.caselist;

import android.content.Context;
import android.os.AsyncTask;

import com.norderix.elinklaw.bean.response.check.ResponseCheckPower;
import com.norderix.elinklaw.httpnewthreadconnection.contact.ResponseCallback;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.JsonHelper;
import com.norderix.elinklaw.util.NxpLog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.ApiClient;

/**
 * 检测功能权限
 */
public class CheckPowerTask {

    public void loadCheckPower(final Context context,
                               final ResponseCallback<ResponseCheckPower> callback) {
        // The String parameter carries the function ID given to execute. Integer progress is
        // unused. The String result is the raw response body, or null.
        new AsyncTask<String, Integer, String>() {

            // Set only on the background thread and read in onPostExecute, which AsyncTask runs
            // after doInBackground returns. It becomes true on a non-200 status or on any
            // exception.
            private boolean failed;

            @Override
            protected String doInBackground(String... params) {
                JSONObject json = null;
                String string = null;
                try {
                    json = new JSONObject();
                    json.put("requestKey", "checkfunc");

                    JSONObject fields = new JSONObject();
                    JSONArray array = new JSONArray();

                    JSONObject funcObject = new JSONObject();
                    // params[0] is the single ID passed to execute below, so the body becomes
                    // {"requestKey":"checkfunc","fields":{"func_list":[{"func_id":"010-050-050"}]}}.
                    funcObject.put("func_id", params[0]);
                    array.put(funcObject);
                    fields.put("func_list", array);
                    json.put("fields", fields);
                } catch (Exception e) {
                }
                if (json != null) {
                    NxpLog.logInfoPlain("request ============================================== "
                            + json.toString());
                }

                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(ApiClient.getMobileApiUrl()).openConnection();
                    // Both timeouts are 60 * 1000 = 60000 milliseconds, so a connect or read that
                    // stalls for one minute throws and sets failed.
                    conn.setConnectTimeout(60 * 1000);
                    conn.setReadTimeout(60 * 1000);
                    conn.setRequestMethod("POST");
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Cookie", LoginCacheHelper.getCookie(context));
                    if (!StringUtils.isEmpty(json.toString())) {
                        byte[] buff = json.toString().getBytes();
                        // The length is counted in encoded bytes, not characters, because this
                        // same byte array is what gets written next.
                        conn.setRequestProperty("Content-Length", String.valueOf(buff.length));
                        OutputStream outward = conn.getOutputStream();
                        try {
                            outward.write(buff, 0, buff.length);
                        } finally {
                            outward.close();
                        }
                    }
                    if (conn.getResponseCode() == 200) {
                        String cookie = conn.getHeaderField("Set-Cookie");
                        // Stores the response's Set-Cookie header through LoginCacheHelper on
                        // every 200 response, before the body is read.
                        LoginCacheHelper.saveCookie(context, cookie);
                        string = ApiClient.readStream(conn.getInputStream(), "utf-8");
                        NxpLog.logInfoPlain("response ================================ " + string);
                    } else {
                        failed = true;
                    }
                } catch (Exception e) {
                    failed = true;
                } finally {
                    if (conn != null) {
                        // Releases the connection on every path, including after an exception or a
                        // non-200 status.
                        conn.disconnect();
                    }
                }
                // onError and onSuccess both run in onPostExecute on the main thread.
                return string;
            }

            @Override
            protected void onPostExecute(String string) {
                // An error is reported here; otherwise a null string delivers nothing;
                // parsing happens on the main thread.
                if (callback != null && failed) {
                    callback.onError();
                } else if (callback != null && string != null) {
                    callback.onSuccess(JsonHelper.getInstance().fromJson(string, ResponseCheckPower.class));
                }
            }

        }.execute("010-050-050");
    }
}
