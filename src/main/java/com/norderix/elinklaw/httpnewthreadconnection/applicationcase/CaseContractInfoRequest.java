/*
 * Sends a caseGetContractInfo_new request carrying a case id and an optional category to the
 * mobile API and returns the reply through a RequestCallback. The work runs on a new thread, which
 * builds the JSON, POSTs it with the stored login cookie, stores the Set-Cookie value from a 200
 * reply and then posts the reply text to the handler. A non-200 status or any exception posts
 * message what 1 instead. The handler turns a String message into onSuccess and then drops the
 * callback, and turns what 1 into onFailure.
 */
package com.norderix.elinklaw.httpnewthreadconnection.applicationcase;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.NxpLog;
import com.norderix.elinklaw.util.StringUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import app.net.AllowAllHostnameVerifier;
import app.net.ApiClient;
import app.net.TrustAllManager;

import org.json.JSONObject;

public class CaseContractInfoRequest {
	public RequestCallback listener;
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A String payload counts as success even when empty; a success message that arrives
			// after the callback was cleared is ignored.
			if(msg!=null && msg.obj!=null && msg.obj instanceof String) {
				if(listener!=null) {
					listener.onSuccess((String) msg.obj);
					NxpLog.logInfoPlain("response ================================ " + msg.obj);
					listener = null;
				}
			}
			else if(msg!=null && msg.what==1 && listener!=null) {
				listener.onFailure();
			}
		}
	};
	
	public void sendRequest(final Context context, final String caseId, final String cacategory, final RequestCallback listener) {
		this.listener = listener;
		new Thread() {
			@Override
			public void run() {
				JSONObject request = null;
				JSONObject fields = null;
				try {
					request = new JSONObject();
				} catch (Exception e2) {
					request = null;
				}
				if (request != null) {
					try {
						request.put("requestKey", "caseGetContractInfo_new");
						fields = new JSONObject();
						fields.put("caseID", caseId);
						// When StringUtils.isEmpty accepts the category, it becomes
						// JSONObject.NULL, so ca_category stays in the body as JSON null;
						// org.json's put with a plain null would remove the key.
						fields.put("ca_category", StringUtils.isEmpty(cacategory)?JSONObject.NULL:cacategory);
						request.put("fields", fields);
					} catch (Exception e) {
					}
				}
				
				if(request != null && fields != null) {
					NxpLog.logInfoPlain("request ============================================== " + request.toString());
				}
				try {
					if (ApiClient.getMobileApiUrl().toLowerCase(Locale.getDefault()).startsWith("https://")) {
						SSLContext sc = SSLContext.getInstance("TLS");
						sc.init(null, null, new SecureRandom());
						HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
					}
				} catch(Exception e1){}
				try {
					URL url = new URL(ApiClient.getMobileApiUrl());
					HttpURLConnection connection = (HttpURLConnection) url.openConnection();
					// Both limits are in milliseconds: 60000 allows up to 60 seconds to connect
					// and up to 60 seconds for a blocked read.
					connection.setConnectTimeout(60000);
					connection.setReadTimeout(60000);
					connection.setRequestMethod("POST");
					connection.setDoInput(true);
					connection.setDoOutput(true);
					connection.setRequestProperty("Cookie", LoginCacheHelper.getCookie(context));
					if(!StringUtils.isEmpty(request.toString())) {
						byte[] requestBytes = request.toString().getBytes();
						connection.setRequestProperty("Content-Length", String.valueOf(requestBytes.length));
						OutputStream os = connection.getOutputStream();
						os.write(requestBytes, 0, requestBytes.length);
						os.close();
					}
					if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
						// With several Set-Cookie headers getHeaderField returns the last one;
						// with none it returns null, which is still handed to saveCookie.
						String cookie=connection.getHeaderField("Set-Cookie");
						LoginCacheHelper.saveCookie(context,cookie);
						
						String response = ApiClient.readStream(connection.getInputStream(),"utf-8");
						Message msg = new Message();
						msg.obj = response;
						if(handler != null) {
							handler.sendMessage(msg);
						}
					}
					else {
						if(CaseContractInfoRequest.this.listener != null) {
							handler.sendEmptyMessage(1);
						}
					}
				} catch (Exception e) {
					if(CaseContractInfoRequest.this.listener != null) {
						handler.sendEmptyMessage(1);
					}
				}
			}
		}.start();
	}
}
