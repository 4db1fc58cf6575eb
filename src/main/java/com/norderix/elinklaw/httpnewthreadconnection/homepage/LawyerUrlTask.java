/*
 * Fetches home page data. A background AsyncTask POSTs a JSON body whose requestKey is the string
 * given to execute, keeps any returned cookie and hands the raw body to onPostExecute.
 * onPostExecute then parses the body into ResponseLawyerURL for onSuccess, or calls onError after
 * a failure.
 */
package com.norderix.elinklaw.httpnewthreadconnection.homepage;

import android.content.Context;
import android.os.AsyncTask;

import com.norderix.elinklaw.bean.response.homepage.ResponseLawyerURL;
import com.norderix.elinklaw.httpnewthreadconnection.contact.ResponseCallback;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.JsonHelper;
import com.norderix.elinklaw.util.NxpLog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import app.net.ApiClient;

/**
 * 获取主页信息
 */
public class LawyerUrlTask {

	public void loadLawyerUrl(final Context context,
			final ResponseCallback<ResponseLawyerURL> callback) {
		new AsyncTask<String, Integer, String>() {

			@Override
			protected String doInBackground(String... params) {
				JSONObject json = null;
				String string = null;
				try {
					json = new JSONObject();
					// params[0] is getHomePage from execute, so the whole body is
					// {"requestKey":"getHomePage"}.
					json.put("requestKey", params[0]);
				} catch (Exception e) {
				}
				if (json != null) {
					NxpLog.logInfoPlain("request ============================================== "
							+ json.toString());
				}

				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(ApiClient.getMobileApiUrl()).openConnection();
					// Each timeout is 60 * 1000 = 60000 ms, a one-minute limit for connecting and
					// again for reading.
					conn.setConnectTimeout(60 * 1000);
					conn.setReadTimeout(60 * 1000);
					conn.setRequestMethod("POST");
					conn.setDoInput(true);
					conn.setDoOutput(true);
					conn.setRequestProperty("Cookie",
							LoginCacheHelper.getCookie(context));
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
					// Any status other than 200 marks an error here and returns null, so
					// onPostExecute reports the error.
					if (conn.getResponseCode() == 200) {
						String cookie = conn.getHeaderField("Set-Cookie");
						LoginCacheHelper.saveCookie(context, cookie);
						string = ApiClient.readStream(conn.getInputStream(),
								"utf-8");
						NxpLog.logInfoPlain("response ================================ "
								+ string);
					} else {
						failed = true;
					}
				} catch (Exception e) {
					failed = true;
				} finally {
					if (conn != null) {
						// Disconnects alike on success, on a non-200 status and after an
						// exception.
						conn.disconnect();
					}
				}
				return string;
			}

			// Declared after doInBackground but shared with it: it is written on the worker thread
			// and read in onPostExecute once the result is delivered.
			private boolean failed;

			@Override
			protected void onPostExecute(String string) {
				// Failure and result are checked independently here, unlike the else-if in
				// CheckPowerTask. A null body with failed false calls neither method.
				if (callback != null && failed) {
					callback.onError();
				}
				if (callback != null && string != null) {
					callback.onSuccess(JsonHelper.getInstance().fromJson(
							string, ResponseLawyerURL.class));
				}
			}

		}.execute("getHomePage");
	}
}
