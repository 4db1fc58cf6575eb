/*
 * Shows one law or regulation in a WebView, either straight from the server or through a local
 * file cache. When isCache is false the page URL is loaded directly. When it is true and a network
 * is available, a Task downloads the page with HttpURLConnection in getRespStatus and writes it to
 * a cache file chosen by getFile. It then posts message 3 to mHandler, which loads that file only
 * if its length still equals mFileSize. Without a network, any cached file already on disk is
 * loaded instead. The page URL is built in onCreate from lib and gid, so setLib, setGid and
 * setCache must be called before the fragment is created.
 */
package com.norderix.elinklaw.fragment.lawregulation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.http.Requester;
import com.norderix.elinklaw.task.Task;
import com.norderix.elinklaw.task.TaskHandler;
import com.norderix.elinklaw.task.TaskManager;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.FileTools;
import com.norderix.elinklaw.util.ValueUtil;
import com.norderix.elinklaw.util.ViewUtil;
import com.norderix.elinklaw.view.widget.glasseffect.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 功能描述：法律法规详情
 */
public class FragmentLawRegulationWeb extends BaseFragment {
	private View contentView;
	private WebView webview;
	private String url;
	private String lib;
	private String gid;
	/**
	 * Chooses the path in initAndBindViews: false loads the remote URL directly, true goes through
	 * the downloaded file.
	 */
	private boolean isCache;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@SuppressLint("SetJavaScriptEnabled")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				ViewUtil.getInstance().showWaitDialog(getActivity(),
						getResources().getString(R.string.loading));
				// falls through to hide the dialog
			case 200:
				ViewUtil.getInstance().hideWaitDialog();
				break;
			// Message 3 is sent after a successful download. Comparing the file length with
			// mFileSize confirms that the file on disk is the one just written; a missing or
			// differently sized file hides the WebView.
			case 3:
				if (null != webview) {
					File file = getFile(false);
					if (file.exists() && file.length() == mFileSize) {
						webview.loadUrl(Uri.fromFile(file).toString());
						webview.setBackgroundColor(Color.parseColor("#00ffffff"));
					} else {
						webview.setVisibility(View.GONE);
					}
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Written by getRespStatus and read by the handler. It is 0 until a 200 response has been
	 * saved, and it is reset to 0 at the start of every download.
	 */
	private long mFileSize = 0;

	public String getLib() {
		return lib;
	}

	public void setLib(String lib) {
		this.lib = lib;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public boolean isCache() {
		return isCache;
	}

	public void setCache(boolean isCache) {
		this.isCache = isCache;
	}

	public FragmentLawRegulationWeb() {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setShowActionBar(true);

		// Built only when no URL has been set yet. lib and gid are joined into the query as they
		// are, so with lib "chl" and gid "123" the page becomes
		// ".../lawrule_view.htm?library=chl&gid=123".
		if (ValueUtil.isEmpty(url)) {
			url = Requester.urlDomain
					+ "zsglmobile/lawrule_view.htm?library=" + lib + "&gid="
					+ gid;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.activity_law_regulation_web,
				container, false);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initAndBindViews();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initAndBindViews() {
		webview = (WebView) contentView
				.findViewById(R.id.webview_act_details);
		webview.setBackgroundColor(Color.TRANSPARENT);
		webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		webview.setVisibility(View.VISIBLE);
		webview.getSettings().setLoadWithOverviewMode(true);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setDefaultTextEncodingName("UTF-8");

		if (isCache) {
			// In cache mode the WebView starts hidden, and the URL stays unloaded until a cached
			// or downloaded file is chosen.
			webview.setVisibility(View.GONE);

			if (TextUtils.isEmpty(url) || !Utils.checkNetworkEnable(getActivity(), false)) {
				// Reached with no URL or no network. Without a URL there is nothing to load, so
				// only an existing cached file for a set URL is shown.
				if (!TextUtils.isEmpty(url)) {
					File file = getFile(false);
					if (file.exists()) {
						webview.loadUrl(Uri.fromFile(file).toString());
						webview.setBackgroundColor(Color.parseColor("#00ffffff"));
					}
				}
			} else {
				ViewUtil.getInstance().showWaitDialog(getActivity(),
						getResources().getString(R.string.loading));

				// process performs the blocking download and signals the WebView only through
				// mHandler. callback only dismisses the wait dialog, so the null result is never
				// read.
				Task<String, String> task = new Task<String, String>(
						0, getActivity(),
						new TaskHandler<String, String>() {

							@Override
							public TaskResult<String> process(String tp) {
								if (getRespStatus(url) == 200) {
									// Message 3 needs both a 200 status and a non-empty saved
									// file, because mFileSize stays 0 when saving fails or the
									// body is empty.
									if (mFileSize > 0) {
										mHandler.sendEmptyMessage(3);
									}
								}
								
								return null;
							}

							@Override
							public void callback(TaskResult<String> data) {
								ViewUtil.getInstance().hideWaitDialog();
							}
						});

				TaskManager.getInstance().dispatchTask(task);
			}
		} else {
			webview.loadUrl(url);
		}
	}

	/**
	 * Resets mFileSize before requesting and replaces the cache file only after a 200 response. A
	 * failed or non-200 fetch leaves the previous file and mFileSize 0. Returns -1 if no status was received.
	 */
	private int getRespStatus(String url) {
		mFileSize = 0;

		HttpURLConnection connection = null;
		InputStream in = null;
		InputStreamReader inputReader = null;
		BufferedReader reader = null;
		StringBuffer response = new StringBuffer();
		// Stays -1 when opening the connection or reading the status throws.
		int respStatus = -1;

		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoInput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod("GET");
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(10000);
			connection.setRequestProperty("Cache-Control", "no-cache");

			respStatus = connection.getResponseCode();
			if (respStatus == HttpURLConnection.HTTP_OK) {
				in = connection.getInputStream();
				inputReader = new InputStreamReader(in, "utf-8");
				reader = new BufferedReader(inputReader);
				String line = "";
				// readLine drops line terminators, so each line is saved with a newline.
				while ((line = reader.readLine()) != null) {
					response.append(line).append('\n');
				}
			}
		} catch (Exception e) {
			// Setting response to null on any exception keeps a partly read body from being saved,
			// even when the status was already 200.
			response = null;
			e.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
				
				if (inputReader != null) {
					inputReader.close();
				}
				
				if (in != null) {
					in.close();
				}
				
				if (connection != null) {
					connection.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		String respString = null;
		if (response != null) {
			respString = response.toString();
		}
		if (respString != null && respStatus == HttpURLConnection.HTTP_OK) {
			// getFile(true) deletes and recreates the cache file before the body is written. The
			// new length is then recorded so the handler can check the file later.
			File file = getFile(true);
			try {
				FileTools.saveFile(file.getPath(), respString.getBytes());
				mFileSize = file.length();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return respStatus;
	}

	private File getFile(boolean createFile) {
		File file = null;
		// Both storage branches use the app's cache directory plus HTTPCACHE_FOLDER. When url is
		// empty the method returns null.
		if (!TextUtils.isEmpty(url)) {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				try {
					file = new File(getActivity().getCacheDir()
							+ HTTPCACHE_FOLDER);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					file = new File(getActivity().getCacheDir()
							+ HTTPCACHE_FOLDER);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (!file.isDirectory()) {
				file.mkdirs();
			}

			// The file name is the last URL segment longer than one character. For
			// ".../zsglmobile/lawrule_view.htm?library=chl&gid=123" that is
			// "lawrule_view.htm?library=chl&gid=123", so each lib/gid pair gets its own file.
			String[] urls = url.split("/");
			File newFile = null;
			int urlLen = urls.length;
			String actuallyURI = null;
			for (int i = urlLen - 1; i >= 0; i--) {
				if (!TextUtils.isEmpty(urls[i]) && urls[i].length() > 1) {
					actuallyURI = urls[i];
					break;
				}
			}

			newFile = new File(file.getPath() + "/" + actuallyURI);
			// With createFile false the path is only computed and returned, so a reader can test
			// exists() without changing the cache.
			if (createFile) {
				if (newFile != null && newFile.exists()) {
					newFile.delete();
				}

				try {
					newFile.createNewFile();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return newFile;
		}

		return file;
	}

	private static final String HTTPCACHE_FOLDER = "/Elawyer/http/";
}
