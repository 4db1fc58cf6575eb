/*
 * Shows a regulation detail page in a WebView, either by loading its URL directly or by
 * downloading the page into a file in the app cache and showing that file. The caller sets gid,
 * library and optionally cache before the fragment is created. onCreate builds url from
 * ApiClient.baseUrl when url is empty. With caching on and a network available, a background task
 * runs fetchStatus, which writes the body to the file from cacheFileOf and records its size in
 * contentLength. It then sends message 3, so the handler shows the file on the main thread.
 * Without a network, a file left by an earlier fetch is shown if one exists.
 */
package com.norderix.elinklaw.fragment.lawregulation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.FileUtils;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import app.net.ApiClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 法律法规详情页
 */
public class LawRegulationWebFragment extends BaseFragment {

	private View contentView;
	/**
	 * gid and library are put into url by onCreate, so setGid and setLibrary must be called before
	 * onCreate.
	 */
	private String gid;
	private String library;
	private WebView webView;
	/**
	 * When true, the page is downloaded into a local file and shown from it. When false, the
	 * WebView loads url directly. It must be set before onActivityCreated.
	 */
	private boolean cache = false;
	/**
	 * url is the page address, and its last path segment longer than one character names the cache
	 * file.
	 */
	private String url;
	/**
	 * This path is appended to the app cache directory.
	 */
	private static final String CACHE_DIR_PATH = "/Elawyer/http/";
	/**
	 * The handler uses the looper of the thread that built the fragment. The worker task sends
	 * message 3 here so that the WebView is touched only on that thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@SuppressLint("SetJavaScriptEnabled")
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 100:
					DialogUtil.getInstance()
							.showLoadingDialog(
									getActivity(),
									getResources().getString(R.string.loading));
				case 200:
					DialogUtil.getInstance().dismissLoadingDialogs();
					break;
				// The cached file is shown only if its size still equals contentLength from the
				// last fetch. A file whose size differs keeps the WebView hidden.
				case 3:
					if (webView != null) {
						File cacheFile = cacheFileOf(false);
						if (cacheFile.exists()
								&& cacheFile.length() == contentLength) {
							webView.setVisibility(View.VISIBLE);
							webView.loadUrl(
									Uri.fromFile(cacheFile).toString());
							// "#00ffffff" has alpha 00, so the background stays transparent, as
							// set in setupWebView.
							webView.setBackgroundColor(
									Color.parseColor("#00ffffff"));
						} else
							webView.setVisibility(View.GONE);
					}
					break;
				}
			} catch (Exception e) {
			}
		}
	};

	/**
	 * contentLength is the byte size of the file written by the last fetch. It is 0 after a
	 * non-200 response or a failed request. It is written on the worker thread and read by the
	 * handler.
	 */
	private long contentLength = 0;

	public String getGid() {
		return gid;
	}

	public String getLibrary() {
		return library;
	}

	/**
	 * With create true, any existing file is deleted and an empty one is created. With create
	 * false, the file is only located.
	 */
	private File cacheFileOf(boolean create) {
		if (TextUtils.isEmpty(url))
			return null;
		File cacheDir = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			try {
				cacheDir = new File(getActivity().getCacheDir()
						+ CACHE_DIR_PATH);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				cacheDir = new File(getActivity().getCacheDir() + CACHE_DIR_PATH);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (!cacheDir.isDirectory()) {
			cacheDir.mkdirs();
		}

		String sufixx = null;
		String[] urlParts = url.split("/");
		for (int j = urlParts.length - 1; j >= 0; j--) {
			if (!TextUtils.isEmpty(urlParts[j])
					&& urlParts[j].length() > 1) {
				sufixx = urlParts[j];
				break;
			}
		}
		// The query string is part of the last segment, so urls built in onCreate with different
		// gid or library get different files.
		File file = new File(cacheDir.getPath() + "/" + sufixx);
		if (create) {
			if (file.exists()) {
				file.delete();
			}
			try {
				file.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	/**
	 * Sends a GET to urlString, reads the body as UTF-8 and writes it to the cache file. It returns the
	 * HTTP status, or -1 if the request failed before a response arrived. The cache file is
	 * replaced only after a 200 response, so a failed request keeps the previous copy.
	 */
	private int fetchStatus(String urlString) {
		int responseCode = -1;
		// Reset first, so any fetch that writes nothing leaves 0 and the caller sends no message
		// 3.
		contentLength = 0;
		HttpURLConnection connection = null;
		InputStream is = null;
		InputStreamReader inputStreamReader = null;
		BufferedReader responseReader = null;
		String line;
		StringBuffer result = new StringBuffer();
		try {
			URL url = new URL(urlString);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true); // 允许输入流
			connection.setUseCaches(false); // 不允许使用缓存
			connection.setRequestMethod("GET");// HTTP请求类型
			// The connection allows 5 seconds to connect and 10 seconds for each read. A timeout
			// before the status arrives leaves -1.
			connection.setConnectTimeout(5000);// 设置超时时间
			connection.setReadTimeout(10000);
			connection.setRequestProperty("Cache-Control", "no-cache");

			responseCode = connection.getResponseCode();
			if (responseCode == 200) {
				// 获取URLConnection对象对应的输入流
				is = connection.getInputStream();
				// 构造一个字符流缓存
				inputStreamReader = new InputStreamReader(is, "utf-8");
				responseReader = new BufferedReader(inputStreamReader);
				// readLine drops line terminators, so a newline is appended after each line to keep
				// the page's line structure.
				while ((line = responseReader.readLine()) != null)
					result.append(line).append('\n');
			}
		} catch (Exception e) {
			e.printStackTrace();
			// An exception while reading a 200 body nulls result. In that case 200 is returned,
			// but nothing is written and contentLength stays 0.
			result = null;
		} finally {
			try {
				if (responseReader != null)
					responseReader.close();
				if (inputStreamReader != null)
					inputStreamReader.close();
				if (is != null)
					is.close();
				if (connection != null)
					connection.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		String contnet = null;
		// Only a 200 response is written. Any other status or an exception leaves the previous
		// file as it was and contentLength 0.
		if (result != null)
			contnet = result.toString();

		if (contnet != null && responseCode == 200) {
			File cacheFile = cacheFileOf(true);
			try {
				// On Android, getBytes uses UTF-8 by default, matching the reader above and the
				// WebView's default text encoding.
				FileUtils.writeFileBytes(cacheFile.getPath(),
						contnet.getBytes());
				// The length is read back from the file, so the handler's comparison checks the
				// bytes actually stored.
				contentLength = cacheFile.length();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return responseCode;

	}

	/**
	 * contentView must have been inflated by onCreateView before this runs.
	 */
	private void setupWebView() {
		webView = (WebView) contentView
				.findViewById(R.id.webview_act_details);
		webView.setBackgroundColor(Color.TRANSPARENT);
		// LOAD_NO_CACHE keeps the WebView off its HTTP cache, so a shown page comes from the
		// network or from this fragment's own file.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		webView.setVisibility(View.VISIBLE);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		if (cache) {
			// In cache mode the WebView stays hidden until a file is actually shown.
			webView.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(url)
					&& CommonUtils.isNetworkAvailable(getActivity(), false)) {
				DialogUtil.getInstance().showLoadingDialog(
						getActivity(),
						getResources().getString(R.string.loading));
				TaskRequest<String, String> task = new TaskRequest<String, String>(
						0, getActivity(), new TaskCallback<String, String>() {

							@Override
							public TaskResult<String> execute(String tp) {
								// fetchStatus runs here on the TaskExecutor worker, because
								// Android forbids network calls on the main thread. The display
								// step is handed to the handler.
								int responseCode = fetchStatus(url);
								if (responseCode == 200
										&& contentLength > 0) {
									if (handler != null)
										handler.sendEmptyMessage(3);
								}
								return null;
							}

							@Override
							public void onResult(TaskResult<String> data) {
								// The loading dialog shown before the task is dismissed whatever
								// the fetch returned. execute returns null, so data is not used.
								DialogUtil.getInstance().dismissLoadingDialogs();
							}
						});
				TaskExecutor.getInstance().execute(task);
			} else if (!TextUtils.isEmpty(url)) {
				// Offline, a file left by an earlier successful fetch is shown, and without one
				// the WebView stays hidden.
				File cacheFile = cacheFileOf(false);
				if (cacheFile.exists()) {
					webView.setVisibility(View.VISIBLE);
					webView.loadUrl(Uri.fromFile(cacheFile).toString());
					webView.setBackgroundColor(Color.parseColor("#00ffffff"));
				}
			}

		} else {
			// Without caching, the WebView loads url directly, including a url built in onCreate.
			webView.loadUrl(url);
		}
	}

	public boolean isCache() {
		return cache;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupWebView();

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setShowActionBar(true);
		// String concatenation writes an unset gid or library as "null". For example, library "x"
		// and gid "y" give baseUrl + "zsglmobile/lawrule_view.htm?library=x&gid=y".
		if (StringUtils.isEmpty(url))
			this.url = ApiClient.baseUrl
					+ "zsglmobile/lawrule_view.htm?library=" + library
					+ "&gid=" + gid;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.activity_law_regulation_web,
				container, false);

		return contentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			// Drawing caches are recycled, and any error there is ignored so view teardown
			// continues.
			if (contentView != null && contentView.getDrawingCache() != null)
				contentView.getDrawingCache().recycle();
			if (webView != null && webView.getDrawingCache() != null) {
				webView.getDrawingCache().recycle();
			}
		} catch (Exception e) {
		}
		// These references are released so the fragment keeps no view after its view is gone. The
		// page state is kept until onDestroy so a recreated view can load it again.
		contentView = null;
		if (webView != null) {
			// destroy releases the WebView's resources. Nulling the field afterwards makes a late
			// message 3 find no WebView and do nothing.
			webView.destroy();
		}
		webView = null;
		System.gc();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// After onDestroy, reusing this instance requires setting gid and library again before
		// onCreate rebuilds url.
		library = null;
		gid = null;
		url = null;
	}

	public void setCache(boolean cache) {
		this.cache = cache;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setLibrary(String library) {
		this.library = library;
	}
}
