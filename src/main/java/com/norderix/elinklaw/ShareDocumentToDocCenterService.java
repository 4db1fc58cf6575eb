/*
 * Uploads files that other apps share into this app to a document server over HTTP. onHandleIntent
 * reads the cached login user and, for each stream Uri in a SEND or SEND_MULTIPLE intent, runs
 * resolveUploadFile to fill a CommonFileUpload with name, length, type and local file. It then
 * runs buildHeaders to attach the request headers and uploadFile to POST the file body.
 * resolveUploadFile turns a content Uri into a file path through content provider queries, falls
 * back to the Uri's own path, and hands a null Uri to handleCameraImage. Each upload gets its own
 * CommonFileUpload, so parallel uploads share no upload state.
 */
package com.norderix.elinklaw;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.IBinder;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio;
import android.provider.MediaStore.Files;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Video;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import app.net.ApiClient;
import com.norderix.elinklaw.bean.CommonFileUpload;
import com.norderix.elinklaw.bean.Header;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.glasseffect.FileDownloader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;

public class ShareDocumentToDocCenterService extends IntentService {

	/**
	 * Passes the name on to IntentService, which uses it for its worker thread.
	 */
	public ShareDocumentToDocCenterService(String name) {
		super(name);
	}

	/**
	 * IntentService subclasses need a no-argument constructor so the system can create the service
	 * from the manifest.
	 */
	public ShareDocumentToDocCenterService() {
		super("ShareDocumentToDocCenterService");
	}

	/**
	 * Sends the resolved file as the raw request body, with all metadata carried in HTTP headers.
	 * Its only feedback to the bean is upload type 4 on a non-200 status; exceptions are printed
	 * and dropped.
	 */
	private void uploadFile(CommonFileUpload raw) {

		HttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
				HttpVersion.HTTP_1_1);

		// 设置连接超时
		httpClient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 10 * 1000);

		String uri = ApiClient.getUploadUrl();
		LogUtil.logInfoPlain("上传地址为：" + uri);
		HttpPost httpPost = new HttpPost(uri);
		// Headers are sent in the order buildHeaders put them in the array.
		for (Header header : raw.getHeaders()) {
			String value;
			// The file name is re-read from the bean here, so a name set after buildHeaders still
			// reaches the server.
			if (header.getName().equals("do_title")
					|| header.getName().equals("filename")
					|| header.getName().equals("rdi_file_name")) {
				// 文件名既作为do_title也作为filename提交
				value = raw.getFilename();
			} else {
				value = header.getValue();
			}
			try {
				LogUtil.logInfoPlain("上传header：" + header.getName() + "__value=" + value);
				// Non-empty values are URL-encoded as UTF-8, so "a b.pdf" is sent as "a+b.pdf"; a
				// null or empty value is passed through unchanged.
				httpPost.addHeader(header.getName(), TextUtils.isEmpty(value) ? value
						: URLEncoder.encode(value, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// The Cookie header reuses the login session cached by LoginCacheHelper, so the upload
		// runs as the logged-in user.
		httpPost.addHeader("Content-Type", "text/html");
		httpPost.addHeader("charset", "UTF-8");
		httpPost.addHeader("Cookie", LoginCacheHelper.getCookie(MainApplication.getInstance2()));

		try {
			// The MIME type looked up from the file extension is replaced by the content type set
			// just below, before the request runs.
			FileEntity fileEntity = new FilteredFileEntity(raw.getFile(),
					getMimeType(raw.getFile().getAbsolutePath()));
			httpPost.setEntity(fileEntity);
			fileEntity.setContentType("binary/octet-stream");
			long totalLen = fileEntity.getContentLength();
			HttpResponse response = httpClient.execute(httpPost);
			// Only status 200 counts as success; any other status marks the bean with upload type
			// 4.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				String xmlUploadResponse = EntityUtils.toString(entity);
			} else {
				// 提交文件失败
				raw.setUploadType(4);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Shutting down the connection manager in finally releases the client's connections
			// whether the request succeeded, failed or threw.
			httpClient.getConnectionManager().shutdown();
		}
	}
	/**
	 * File entity whose body is written through PassThroughOutputStream instead of directly to the
	 * connection stream.
	 */
	public class FilteredFileEntity extends FileEntity {

		public FilteredFileEntity(File file, String contenttype) {
			super(file, contenttype);

		}

		@Override
		public void writeTo(OutputStream outstream) throws IOException {
			super.writeTo(new PassThroughOutputStream(outstream));

		}

	}
	/**
	 * Forwards every byte unchanged to the wrapped stream.
	 */
	public class PassThroughOutputStream extends FilterOutputStream {

		public PassThroughOutputStream(final OutputStream out) {
			super(out);

		}

		/**
		 * FilterOutputStream's own block write calls write(int) once per byte, so this override
		 * forwards whole blocks in a single call.
		 */
		@Override
		public void write(final byte[] buffer, int offset, int length)
				throws IOException {

			out.write(buffer, offset, length);


		}

		@Override
		public void write(int oneByte) throws IOException {
			out.write(oneByte);


		}

	}

	/**
	 * Looks up a file in the media store by name, mime type and size of the
	 * given cursor row; returns fallbackPath when nothing matches.
	 */
	private String findFilePath(Cursor source, String filename, String fallbackPath) {
		// The LIKE pattern "%" + filename matches any stored path ending in the display name, so
		// "a.pdf" matches "/x/y/a.pdf". Requiring the same mime type and size from the source row
		// narrows files that share a name.
		Cursor c = getContentResolver()
				.query(Files.getContentUri("external"),
						null,
						Files.FileColumns.DATA
								+ " like ? and mime_type =?  and _size =? ",
						new String[] {
								"%" + filename,
								source.getString(source
										.getColumnIndex("mime_type")),
								source.getString(source
										.getColumnIndex("_size")) },
						null);
		String filepath;
		if (c.moveToFirst()) {
			filepath = c.getString(c
					.getColumnIndex(MediaStore.MediaColumns.DATA));
		} else {
			// The external-volume cursor is closed before being replaced by the internal-volume
			// query; the close after this branch then closes whichever cursor is current.
			c.close();
			c = getContentResolver()
					.query(Files.getContentUri("internal"),
							null,
							Files.FileColumns.DATA
									+ " like ? and mime_type =?  and _size =? ",
							new String[] {
									"%" + filename,
									source.getString(source
											.getColumnIndex("mime_type")),
									source.getString(source
											.getColumnIndex("_size")) },
							null);
			// Only the first match is used, so among several files with the same name, type and
			// size the provider's first row wins.
			filepath = c.moveToFirst() ? c.getString(c
					.getColumnIndex(MediaStore.MediaColumns.DATA)) : fallbackPath;
		}
		c.close();
		return filepath;
	}

	/**
	 * Builds the document metadata headers from the resolved bean and the user's key and office.
	 * Null values stay null here, and uploadFile passes them through unencoded.
	 */
	private void buildHeaders(CommonFileUpload upload, String userKey, String officeId) {
		//构造httpheader
		Header headers[] = {
				new Header("requestKey", "docfileupload"),
				new Header("do_title", upload.getFilename()),
				new Header("do_file_type", upload.getFiletype()),
				new Header("do_file_length",
						upload.getFilelength()),
				new Header("do_doc_class", "MP"),

				new Header("do_location", null),
				new Header("do_doc_id", null),
				new Header("do_office_id", officeId),
				new Header("do_user_key", userKey),
				new Header("do_category", null),
				new Header("do_relate_case", null)
		};
		// Replaces any headers the bean already had; uploadFile reads this array.
		upload.setHeaders(headers);
	}

	/**
	 * Fills the bean's length, name, type and file from the Uri, and leaves the file unset when it
	 * cannot be found or lies inside the app's data directory.
	 */
	public void resolveUploadFile(Intent result, CommonFileUpload bean, Uri uri) {
		Cursor returnCursor = null;
		String filename = "";
		String filelength = "";
		String filetype = "";
		String filepath = "";
		File file = null;

		// A null Uri is treated as a camera capture whose image is carried as a bitmap extra in
		// the intent.
		if (uri == null) {
			handleCameraImage(result, bean);
			return;
		}
		// A null cursor means the Uri could not be queried; the else branch then reads everything
		// from the Uri's own path.
		returnCursor = getContentResolver().query(uri, null, null, null,
				null);
		if (returnCursor != null) {
			try {
				// Only the first row of the cursor is read.
				if (returnCursor.moveToNext()) {
					filename = returnCursor.getString(returnCursor
							.getColumnIndex(OpenableColumns.DISPLAY_NAME));
					filelength = returnCursor.getString(returnCursor
							.getColumnIndex(OpenableColumns.SIZE));

					// The type keeps the leading dot, so "report.pdf" gives ".pdf".
					if (filename.lastIndexOf(".") != -1)
						filetype = filename.substring(filename
								.lastIndexOf("."));
					else if (returnCursor
							.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE) != -1) {
						filetype = returnCursor
								.getString(returnCursor
										.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
						// Without an extension the MIME subtype becomes the type: "image/jpeg" is
						// cut to "/jpeg" and the slash turned into a dot, giving ".jpeg".
						if (filetype != null && filetype.contains("/")) {
							filetype = filetype.substring(filetype
									.lastIndexOf("/"));
							filetype = filetype.replace("/", ".");
						}
					}

					try {
						// A DATA column gives the path directly; without one, the first column is
						// read as a provider document id.
						if (returnCursor
								.getColumnIndex(MediaStore.MediaColumns.DATA) != -1)
							filepath = returnCursor.getString(returnCursor
									.getColumnIndex(MediaStore.MediaColumns.DATA));
						else {
							// An id such as "image:42" splits at its last colon into media kind
							// "image" and row id "42", which is looked up in the matching media
							// table.
							String path = returnCursor.getString(0);
							if (path.contains(":")) {
								String type = path.substring(0,
										path.lastIndexOf(":"));
								String id = path.substring(path
										.lastIndexOf(":") + 1);

								// Each media kind is looked up in the external table first and,
								// only if no row matches, in the internal table.
								if (type.equalsIgnoreCase("image")) {

									Cursor c = getContentResolver()
											.query(Images.Media.EXTERNAL_CONTENT_URI,
													null, Images.Media._ID
															+ " = ? ",
													new String[] { id }, null);
									if (c.moveToFirst()) {
										filepath = c.getString(c
												.getColumnIndex(MediaStore.MediaColumns.DATA));
									}else
									{
										c.close();
										c = getContentResolver()
												.query(Images.Media.INTERNAL_CONTENT_URI,
														null, Images.Media._ID
																+ " = ? ",
														new String[] { id }, null);
										if (c.moveToFirst()) {
											filepath = c.getString(c
													.getColumnIndex(MediaStore.MediaColumns.DATA));
										}
									}
									c.close();
								} else if (type.equalsIgnoreCase("video")) {
									Cursor c = getContentResolver()
											.query(Video.Media.EXTERNAL_CONTENT_URI,
													null, Video.Media._ID
															+ " = ? ",
													new String[] { id }, null);
									if (c.moveToFirst()) {
										filepath = c.getString(c
												.getColumnIndex(MediaStore.MediaColumns.DATA));
									}else {
										c.close();
										c = getContentResolver().query(
												Video.Media.INTERNAL_CONTENT_URI,
												null, Video.Media._ID + " = ? ",
												new String[] { id }, null);
										if (c.moveToFirst()) {
											filepath = c.getString(c
													.getColumnIndex(MediaStore.MediaColumns.DATA));
										}

									}
									c.close();
								} else if (type.equalsIgnoreCase("audio")) {
									Cursor c = getContentResolver()
											.query(Audio.Media.EXTERNAL_CONTENT_URI,
													null, Audio.Media._ID
															+ " = ? ",
													new String[] { id }, null);
									if (c.moveToFirst()) {
										filepath = c.getString(c
												.getColumnIndex(MediaStore.MediaColumns.DATA));
									}else
									{
										c.close();
										c = getContentResolver()
												.query(Audio.Media.INTERNAL_CONTENT_URI,
														null, Audio.Media._ID
																+ " = ? ",
														new String[] { id }, null);
										if (c.moveToFirst()) {
											filepath = c.getString(c
													.getColumnIndex(MediaStore.MediaColumns.DATA));
										}

									}
									c.close();
								}
								// When the id lookup finds nothing, or the kind is not image,
								// video or audio, the search falls back to matching by name, mime
								// type and size.
								if (StringUtils.isEmpty(filepath)) {
									filepath = findFilePath(returnCursor, filename, filepath);
								}

							} else {
								// Without a colon the value is not a typed id, so the search goes
								// straight to name, mime type and size matching, with an empty
								// path as the fallback.
								filepath = findFilePath(returnCursor, filename, "");
							}
						}
						file = new File(filepath);
					} catch (Exception e) {
						// Any failure while resolving the path falls back to the Uri path. Name,
						// length and type are then recomputed from that path, and length comes
						// from the file on disk.
						String filePath = uri.getPath();// "/mnt/sdcard/FileName.mp3"
						file = new File(filePath);
						filelength = String.valueOf(file.length());

						filename = filePath.substring(filePath
								.lastIndexOf("/") + 1);

						if (filename.lastIndexOf(".") != -1)
							filetype = filename.substring(filename.lastIndexOf("."));
					}

				}
			} finally {
				returnCursor.close();
			}
		} else {

			// With no cursor, the Uri path itself is taken as the file path; for example
			// "/sdcard/song.mp3" gives name "song.mp3" and type ".mp3".
			String filePath = uri.getPath();// "/mnt/sdcard/FileName.mp3"
			file = new File(filePath);
			filelength = String.valueOf(file.length());

			filename = filePath.substring(filePath.lastIndexOf("/") + 1);
			if (filename.lastIndexOf(".") != -1)
				filetype = filename.substring(filename.lastIndexOf("."));
		}
		// The length read from the cursor may be null, and then the bean's existing length is
		// kept.
		if (filelength != null) {
			bean.setFilelength(filelength);
		}
		bean.setFilename(filename);
		bean.setFiletype(filetype);
		// The file is attached only when a File was built; name and type above are set even when
		// it was not.
		if (file != null) {
			filepath = file.getPath();
			if (file.exists()) {
				// Files inside the app's own data directory are never attached.
				if (!isInsideAppData(file)) {
					bean.setFile(ShareDocumentToDocCenterService.this, file);
				}
			} else if (filepath.contains("storage")) {
				// A resolved path that does not exist but has a "storage" segment is cut so it
				// starts at that segment, and that file is checked instead.
				filepath = filepath.substring(filepath.indexOf("storage"),
						filepath.length());
				file = new File(filepath);
				if (!isInsideAppData(file)) {
					bean.setFile(ShareDocumentToDocCenterService.this, file);
				}
			}
		}
	}

	/**
	 * Compares canonical paths, so ".." segments and symbolic links are resolved before the prefix
	 * check.
	 */
	private boolean isInsideAppData(File file) {
		try {
			String base = new File(getApplicationInfo().dataDir).getCanonicalPath();
			String path = file.getCanonicalPath();
			// Appending the separator stops sibling folders from matching: with base "/d/app",
			// "/d/app/f" is inside but "/d/app2/f" is not.
			return path.equals(base) || path.startsWith(base + File.separator);
		} catch (IOException e) {
			// When a canonical path cannot be computed, the file is reported as inside app data,
			// so it is not attached.
			return true;
		}
	}

	/**
	 * Saves the intent's "data" bitmap as a PNG through FileDownloader and points the bean at the
	 * saved file.
	 */
	public void handleCameraImage(Intent result, CommonFileUpload bean) {
		Bitmap bitmap = (Bitmap) result.getExtras().get("data");
		String filename = "", filelength = null, filepath = null;
		 SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm",
		 Locale.getDefault());
		 Date curDate = new Date(System.currentTimeMillis());
		 // The name holds year through minute, so two captures in the same minute get the same
		 // name.
		 filename = formatter.format(curDate) + ".png";

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
		byte[] byteArray = baos.toByteArray();
		filepath = FileDownloader.saveBytes(this, byteArray,
				filename);
		filelength = String.valueOf(byteArray.length);

		if (filelength != null) {
			bean.setFilelength(filelength);
		}

		bean.setFilename(filename);
		bean.setFile(this, new File(filepath));
		bean.setFiletype(".png");

	}

	/**
	 * Returns null when the extension is not in the platform's MIME map.
	 */
	public String getMimeType(String url) {
		String type = null;
		String extension = MimeTypeMap.getFileExtensionFromUrl(url);
		if (extension != null) {
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			type = mime.getMimeTypeFromExtension(extension);
		}
		return type;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return super.onBind(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Runs on the IntentService worker thread, one intent at a time.
	 */
	@Override
	protected void onHandleIntent(final Intent intent) {
		final ResponseUserLogin user = LoginCacheHelper.getLoginUser(
				this);
		String action = intent.getAction();
		switch (action) {
			case Intent.ACTION_SEND: {

				// With no user key, control falls into the next case, whose same check also skips
				// the upload.
				if (user != null && !StringUtils.isEmpty(user.getUserKey())) {

					final String userKey = user.getUserKey();
					final String userOffice = user.getUserOffice();
					// 如果是单个的资源，走这里
					CommonFileUpload upload = new CommonFileUpload();
					final Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
					// A single share without an EXTRA_STREAM Uri uploads nothing.
					if (uri != null) {
						resolveUploadFile(intent, upload, uri);
						buildHeaders(upload, userKey, userOffice);
						uploadFile(upload);
					}
					break;
				}
			}
			case Intent.ACTION_SEND_MULTIPLE:
			{// 如果多个Uri，走这里
				if (user != null && !StringUtils.isEmpty(user.getUserKey())) {

					final String userKey = user.getUserKey();
					final String userOffice = user.getUserOffice();
					// Each Uri is uploaded on its own new thread, so uploads run in parallel and
					// this method returns before they finish.
					ArrayList<Uri> multi = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
					if (multi != null && multi.size() > 0) {
						for (final Uri uri : multi) {
							if(uri==null) continue;
							// Each thread builds its own CommonFileUpload, while all of them share
							// this service's methods and the captured intent.
							new Thread(){
								public void run() {
									CommonFileUpload upload = new CommonFileUpload();
									resolveUploadFile(intent, upload, uri);
									buildHeaders(upload, userKey, userOffice);
									uploadFile(upload);
								}
							}.start();
						}
					}
				}
				break;
			}
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void setIntentRedelivery(boolean enabled) {
		super.setIntentRedelivery(enabled);
	}

}
