package com.norderix.elinklaw.util;

import android.text.TextUtils;

import com.norderix.elinklaw.MainApplication;

import org.apache.http.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import app.net.ApiClient;

/**
 * 文件上传: posts a file as the request body to the upload address, with its metadata in HTTP
 * headers, and returns the server's answer.
 */
public class UploadUtil {

	private static final String TAG = "UploadUtil";
	private static final int TIMEOUT = 30 * 1000;

	/**
	 * Blocks until the server answers; call it off the main thread.
	 *
	 * @return the response body, or null when the file is missing or the upload fails
	 */
	public static String toUploadFile(File file, Header[] headers) {
		if (file == null || !file.exists()) {
			return null;
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(ApiClient.getUploadUrl()).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setFixedLengthStreamingMode(file.length());
			conn.setRequestProperty("Content-Type", "binary/octet-stream");
			conn.setRequestProperty("charset", "UTF-8");
			String cookie = LoginCacheHelper.getCookie(MainApplication.getInstance2());
			if (!TextUtils.isEmpty(cookie)) {
				conn.setRequestProperty("Cookie", cookie);
			}
			if (headers != null) {
				for (Header header : headers) {
					String value = header.getValue();
					// Header values must be ASCII, so non-empty values are URL-encoded as UTF-8.
					conn.setRequestProperty(header.getName(),
							TextUtils.isEmpty(value) ? "" : URLEncoder.encode(value, "UTF-8"));
				}
			}
			OutputStream out = conn.getOutputStream();
			InputStream in = new FileInputStream(file);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
				out.close();
			}
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				LogUtil.logErrorTagged(TAG, "upload failed, responseCode=" + code);
				return null;
			}
			InputStream body = conn.getInputStream();
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = body.read(buf)) != -1) {
					bytes.write(buf, 0, n);
				}
				return bytes.toString("UTF-8");
			} finally {
				body.close();
			}
		} catch (IOException e) {
			LogUtil.logErrorTagged(TAG, "upload failed: " + e.getMessage());
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
