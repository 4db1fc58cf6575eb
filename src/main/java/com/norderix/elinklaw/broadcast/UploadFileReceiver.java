/*
 * Uploads files announced by the upload broadcast when no attachment list is open to do it.
 * onReceive collects the CommonFileUpload items from the intent, keeps the broadcast alive with
 * goAsync, and a worker thread passes each item in turn to upload. upload finds a file, copying
 * uri content to the cache when there is no existing file, turns the item's headers into HTTP
 * headers, posts through UploadUtil and writes the outcome back into the item.
 * FragmentAttachUploadInfo calls the same upload for its own rows.
 */
package com.norderix.elinklaw.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.norderix.elinklaw.bean.CommonFileUpload;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.fragment.common.FragmentAttachUploadInfo;
import com.norderix.elinklaw.task.code.TaskCode;
import com.norderix.elinklaw.template.ReceiverRegistrarKt;
import com.norderix.elinklaw.util.JsonHelper;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.UploadUtil;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件上传: receives the broadcast com.norderix.elinklaw.common.uploadFile (one CommonFileUpload
 * under "uploadInfo", or several under "multiUploadInfo" with "multi_files") and posts each file
 * to the upload address with its headers, one after the other, off the main thread.
 */
public class UploadFileReceiver extends BroadcastReceiver {

	private static final String TAG = "UploadFileReceiver";

	/**
	 * Registers one receiver for the whole app (the senders' broadcasts carry only the action);
	 * MainApplication calls it once when the app starts.
	 */
	public static void register(Context context) {
		// The application context keeps the registration from being tied to the lifetime of any
		// single activity.
		ReceiverRegistrarKt.registerReceiver(context.getApplicationContext(), new UploadFileReceiver(),
				TaskCode.UPLOAD_BROADCAST);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Leaves the broadcast to an open FragmentAttachUploadInfo, which registers for the same
		// action; without this check both would upload the same file.
		if (context == null || intent == null || !TaskCode.UPLOAD_BROADCAST.equals(intent.getAction())
				|| FragmentAttachUploadInfo.isListOpen(context.getApplicationContext())) {
			return;
		}
		final List<CommonFileUpload> uploads = new ArrayList<CommonFileUpload>();
		if (intent.getBooleanExtra("multi_files", false)) {
			ArrayList<Parcelable> list = intent.getParcelableArrayListExtra("multiUploadInfo");
			if (list != null) {
				for (Parcelable item : list) {
					uploads.add((CommonFileUpload) item);
				}
			}
		} else if (intent.getParcelableExtra("uploadInfo") instanceof CommonFileUpload) {
			uploads.add((CommonFileUpload) intent.getParcelableExtra("uploadInfo"));
		}
		if (uploads.isEmpty()) {
			return;
		}
		final Context appContext = context.getApplicationContext();
		// goAsync lets the loop keep running after onReceive returns, and the finally block makes
		// finish run even if an upload throws.
		final PendingResult pending = goAsync();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					for (CommonFileUpload upload : uploads) {
						upload(appContext, upload);
					}
				} finally {
					pending.finish();
				}
			}
		}, TAG).start();
	}

	/**
	 * Sets uploadType to ATTACH_SUCCESS and fileId from the reply, or to ATTACH_FAILURE.
	 */
	public static void upload(Context context, CommonFileUpload upload) {
		File file = upload.getFile();
		File cached = null;
		// For example, an item picked from a content provider has a uri but no existing file, so
		// its content is copied to a temporary file that the finally block below deletes after the
		// post.
		if ((file == null || !file.exists()) && upload.getUri() != null) {
			file = cached = copyToCache(context, upload);
		}
		List<Header> headers = new ArrayList<Header>();
		if (upload.getHeaders() != null) {
			for (com.norderix.elinklaw.bean.Header header : upload.getHeaders()) {
				if (header != null) {
					headers.add(new BasicHeader(header.getName(), header.getValue()));
				}
			}
		}
		String result;
		try {
			result = UploadUtil.toUploadFile(file, headers.toArray(new Header[headers.size()]));
		} finally {
			if (cached != null) {
				cached.delete();
			}
		}
		ResponseObject response = null;
		try {
			// A null or unparsable reply leaves response null, which falls through to the failure
			// branch below.
			response = result == null ? null : JsonHelper.getInstance().fromJson(result, ResponseObject.class);
		} catch (Exception e) {
			LogUtil.logErrorTagged(TAG, "unreadable upload reply: " + result);
		}
		// Success needs the reply's mgid to be the text true in any letter case, e.g. "TRUE";
		// anything else marks the item failed and logs the raw reply.
		if (response != null && "true".equalsIgnoreCase(response.getMgid())) {
			upload.setUploadType(TaskCode.ATTACH_SUCCESS);
			upload.setFileId(response.getFileID());
		} else {
			upload.setUploadType(TaskCode.ATTACH_FAILURE);
			LogUtil.logErrorTagged(TAG, "upload of " + upload.getFilename() + " failed: " + result);
		}
	}

	/**
	 * A file given only by its content uri is copied to the cache first, so its length is known.
	 */
	private static File copyToCache(Context context, CommonFileUpload upload) {
		// Slashes in the name become underscores so the name stays a single path segment inside
		// the cache directory; the time prefix keeps two copies of the same name apart.
		String name = upload.getFilename() == null ? "upload" : upload.getFilename().replace('/', '_');
		File target = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + name);
		try {
			InputStream in = context.getContentResolver().openInputStream(upload.getUri());
			if (in == null) {
				return null;
			}
			OutputStream out = new FileOutputStream(target);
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
			return target;
		} catch (Exception e) {
			// Any failure to open, read or write is logged and yields null.
			LogUtil.logErrorTagged(TAG, "cannot read " + upload.getUri() + ": " + e.getMessage());
			return null;
		}
	}
}
