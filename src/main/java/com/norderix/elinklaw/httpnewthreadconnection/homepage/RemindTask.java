/*
 * Requests reminder counts with a plain Thread instead of AsyncTask. The thread POSTs an
 * attationcnt request, parses the body into ResponseRemind and sends it through handler, whose
 * handleMessage delivers it to the stored listener. loadRemind stores the callback in listener
 * before starting the thread, and both the thread and the handler read that shared field.
 */
package com.norderix.elinklaw.httpnewthreadconnection.homepage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.norderix.elinklaw.bean.response.remind.ResponseRemind;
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

public class RemindTask {

	public ResponseCallback<ResponseRemind> listener;

	/**
	 * Created with the no-argument constructor, so it binds to the Looper of the thread that
	 * constructs RemindTask. That thread must have a Looper, such as the main thread, and
	 * handleMessage runs there.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Messages whose obj is not a ResponseRemind, including a null parse result, are
			// reported through onError.
			if (msg != null && msg.obj != null
					&& msg.obj instanceof ResponseRemind) {
				if (listener != null) {
					listener.onSuccess((ResponseRemind) msg.obj);
					// Cleared after one success, so a later message on this instance calls nothing
					// unless loadRemind sets a new callback.
					listener = null;
				}
			} else if (listener != null) {
				listener.onError();
			}
		}

	};

	public void loadRemind(final Context context,
			final ResponseCallback<ResponseRemind> callback) {
		// Overwrites any earlier callback. With two loads in flight on one instance, the first
		// success to arrive goes to the latest callback and clears it.
		this.listener = callback;
		new Thread() {

			@Override
			public void run() {
				JSONObject json = null;
				try {
					json = new JSONObject();
					json.put("requestKey", "attationcnt");
				} catch (Exception e) {
				}
				if (json != null) {
					NxpLog.logInfoPlain("request ============================================== "
							+ json.toString());
				}
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(ApiClient.getMobileApiUrl()).openConnection();
					// Connect and read timeouts are 60000 ms each, which is one minute.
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
					if (conn.getResponseCode() == 200) {
						String cookie = conn.getHeaderField("Set-Cookie");
						LoginCacheHelper.saveCookie(context, cookie);
						String string = ApiClient.readStream(
								conn.getInputStream(), "utf-8");

						NxpLog.logInfoPlain("response ================================ "
								+ string);
						ResponseRemind remind = JsonHelper.getInstance()
								.fromJson(string, ResponseRemind.class);
						Message msg = new Message();
						msg.obj = remind;
						if (handler != null) {
							handler.sendMessage(msg);
						}
					} else {
						// Unlike success, which goes through handler, this error call runs
						// directly on the worker thread.
						if (listener != null) {
							listener.onError();
						}
					}
				} catch (Exception e) {
					if (listener != null) {
						listener.onError();
					}
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}

			}
		}.start();
	}
}
