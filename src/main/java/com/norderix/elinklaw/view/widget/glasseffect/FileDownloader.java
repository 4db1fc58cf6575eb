/*
 * Fetches a URL into the app cache's download folder and hands the file to a viewer app, plus
 * helpers that save bytes or text there, report file types and sum folder sizes. fetch does the
 * network work; downloadFile runs it on the calling thread, except on the main thread, where it
 * goes through downloadAndOpen. downloadAndOpen runs fetch on the AsyncTask thread pool, then on
 * the UI thread closes the loading dialogs and opens the result or shows a not-found toast.
 * Downloaded files are named by the MD5 of the URL, so fetching the same URL again writes over the
 * same file.
 */
package com.norderix.elinklaw.view.widget.glasseffect;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.FileUtils;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.NxpLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * 文件下载、保存与打开. Downloads go to the download folder inside the app's cache directory.
 */
public class FileDownloader {

	private static final String TAG = "FileDownloader";
	private static final String FILE_PROVIDER = "com.norderix.elinklaw.FileProvider";
	/**
	 * Used for both the connect and the read timeout, in milliseconds.
	 */
	private static final int TIMEOUT = 30 * 1000;

	/**
	 * Cache folder of the image loader, relative to the storage root.
	 */
	public static String getCachePath(Context context) {
		// The context is not used; the path is the same for every caller.
		return FileUtils.APP_DIR_NAME + File.separator + "cache";
	}

	/**
	 * Folder that downloaded files are written to; created when missing.
	 */
	public static File getDownloadDir(Context context) {
		// Inside getCacheDir, so the system may clear these files when storage runs low.
		File dir = new File(context.getCacheDir(), "download");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * Downloads url and returns the local path, or null when it fails. Blocks: call it off the
	 * main thread.
	 *
	 * @param fileType extension such as "pdf" or ".pdf"
	 */
	public String downloadFile(Context context, String url, String fileType) {
		return downloadFile(context, url, fileType, "GET");
	}

	public String downloadFile(Context context, String url, String fileType, String method) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			// On the main thread the fourth argument is the document's name: download in the
			// background and open the file when it is there.
			downloadAndOpen(context, url, fileType, method);
			return null;
		}
		// Any method other than POST, compared ignoring case, is sent as GET.
		return fetch(context, url, fileType, "POST".equalsIgnoreCase(method) ? "POST" : "GET");
	}

	public String download(Context context, String url, String fileType) {
		return downloadFile(context, url, fileType);
	}

	/**
	 * Downloads in the background, then closes the loading dialogs and opens the file.
	 */
	public void download(Context context, String url, String fileType, String name) {
		downloadAndOpen(context, url, fileType, name);
	}

	public void downloadAndOpen(final Context context, final String url, final String fileType, String name) {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... voids) {
				// Always GET here, whatever the caller passed as name.
				return fetch(context, url, fileType, "GET");
			}

			@Override
			protected void onPostExecute(String path) {
				// Dialogs are closed before either branch, so they go away on failure too.
				DialogUtil.getInstance().dismissLoadingDialogs();
				if (TextUtils.isEmpty(path)) {
					Toast.makeText(context, context.getString(R.string.doc_center_file_not_exits), Toast.LENGTH_LONG).show();
					return;
				}
				openFile(new File(path), context);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private String fetch(Context context, String url, String fileType, String method) {
		if (context == null || TextUtils.isEmpty(url)) {
			return null;
		}
		// E.g. a URL with fileType "pdf" becomes the 32 hex digits of its MD5 plus ".pdf" in the
		// download folder.
		File target = new File(getDownloadDir(context), md5(url) + extension(fileType, url));
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method);
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			// The saved login cookie goes with the request when there is one.
			String cookie = LoginCacheHelper.getCookie(context);
			if (!TextUtils.isEmpty(cookie)) {
				conn.setRequestProperty("Cookie", cookie);
			}
			int code = conn.getResponseCode();
			// Any status other than 200, including redirects that were not followed, counts as
			// failure.
			if (code != HttpURLConnection.HTTP_OK) {
				NxpLog.logInfoTagged(TAG, "download " + url + " failed, responseCode=" + code);
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				// The input stream is closed in finally even when writing fails.
				writeStream(in, target);
			} finally {
				in.close();
			}
			return target.getAbsolutePath();
		} catch (IOException e) {
			NxpLog.logInfoTagged(TAG, "download " + url + " failed: " + e.getMessage());
			// Removes a partly written file so a later open does not find a truncated copy.
			target.delete();
			return null;
		} finally {
			if (conn != null) {
				// Runs on every path, including the early null return after a bad status.
				conn.disconnect();
			}
		}
	}

	private static void writeStream(InputStream in, File target) throws IOException {
		OutputStream out = new FileOutputStream(target);
		try {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			out.close();
		}
	}

	/**
	 * ".pdf" from "pdf", ".pdf" or "@pdf"; without a type the URL's own extension, if any.
	 */
	private static String extension(String fileType, String url) {
		// E.g. " PDF" becomes ".pdf"; with no type, ".../a.docx" gives ".docx" and ".../a" gives
		// "".
		String ext = fileType;
		if (TextUtils.isEmpty(ext)) {
			String path = Uri.parse(url).getLastPathSegment();
			if (path != null && path.lastIndexOf('.') != -1) {
				ext = path.substring(path.lastIndexOf('.'));
			} else {
				return "";
			}
		}
		ext = ext.trim().toLowerCase(Locale.ROOT);
		if (ext.startsWith("@")) {
			ext = ext.substring(1);
		}
		return ext.startsWith(".") ? ext : "." + ext;
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masks each signed byte to 0-255 so it prints as two hex digits.
				sb.append(String.format(Locale.ROOT, "%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Falls back to the string's hash code so a file name is still produced.
			return String.valueOf(text.hashCode());
		}
	}

	/**
	 * Opens the file with an app that views its type.
	 */
	public static void openFile(File file, Context context) {
		if (file == null || context == null || !file.exists()) {
			if (context != null) {
				Toast.makeText(context, context.getString(R.string.doc_center_file_not_exits), Toast.LENGTH_LONG).show();
			}
			return;
		}
		Uri uri;
		try {
			// Gives a content URI that other apps can read with the granted permission.
			uri = FileProvider.getUriForFile(context, FILE_PROVIDER, file);
		} catch (IllegalArgumentException e) {
			// getUriForFile throws this when the file lies outside the provider's folders; a plain
			// file URI is used then.
			uri = Uri.fromFile(file);
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, getMimeType(file));
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// Starting from a context that is no activity needs a new task.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, context.getString(R.string.toast_plz_install_file_commander), Toast.LENGTH_LONG).show();
		}
	}

	private static String getMimeType(File file) {
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileType(file));
		// Unknown extensions fall back to a wildcard type so a chooser can still be offered.
		return type == null ? "*/*" : type;
	}

	/**
	 * Extension of the file name without the dot, lower case; "" when there is none.
	 */
	public static String getFileType(File file) {
		if (file == null) {
			return "";
		}
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		// E.g. "Report.PDF" gives "pdf" and "README" gives "".
		return dot == -1 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
	}

	private static String bareType(String fileType) {
		if (fileType == null) {
			return "";
		}
		String t = fileType.trim().toLowerCase(Locale.ROOT);
		// E.g. " .PNG" gives "png"; only one leading dot is removed.
		return t.startsWith(".") ? t.substring(1) : t;
	}

	public static boolean isImageFileType(String fileType) {
		String t = bareType(fileType);
		return t.equals("jpg") || t.equals("jpeg") || t.equals("png") || t.equals("gif")
				|| t.equals("bmp") || t.equals("webp");
	}

	/**
	 * Office documents, text and images can be turned into a PDF.
	 */
	public static boolean isConvertibleToPdf(String fileType) {
		String t = bareType(fileType);
		// isImageFileType strips the type again, which leaves an already bare value unchanged.
		return t.equals("doc") || t.equals("docx") || t.equals("xls") || t.equals("xlsx")
				|| t.equals("ppt") || t.equals("pptx") || t.equals("txt") || isImageFileType(t);
	}

	/**
	 * Total size in bytes of the files under dir.
	 */
	public static long getFolderSize(File dir) {
		if (dir == null || !dir.exists()) {
			return 0;
		}
		// Recursion stops at files; a folder sums its entries, and a folder that cannot be listed
		// adds 0.
		if (dir.isFile()) {
			return dir.length();
		}
		long size = 0;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				size += getFolderSize(f);
			}
		}
		return size;
	}

	/**
	 * Writes bytes to fileName in the download folder; returns the path, or null on failure.
	 */
	public static String saveBytes(Context context, byte[] bytes, String fileName) {
		if (context == null || bytes == null || TextUtils.isEmpty(fileName)) {
			return null;
		}
		// A file already there with that name is overwritten.
		File target = new File(getDownloadDir(context), fileName);
		try {
			OutputStream out = new FileOutputStream(target);
			try {
				out.write(bytes);
			} finally {
				out.close();
			}
			return target.getAbsolutePath();
		} catch (IOException e) {
			NxpLog.logInfoTagged(TAG, "save " + fileName + " failed: " + e.getMessage());
			return null;
		}
	}

	public static String saveFile(Context context, byte[] bytes, String fileName) {
		return saveBytes(context, bytes, fileName);
	}

	public static String saveToFile(Context context, byte[] bytes, String fileName) {
		return saveBytes(context, bytes, fileName);
	}

	public static String saveTextFile(Context context, String fileName, String content) {
		try {
			// A null content is saved as an empty file.
			return saveBytes(context, (content == null ? "" : content).getBytes("UTF-8"), fileName);
		} catch (java.io.UnsupportedEncodingException e) {
			return null;
		}
	}
}
