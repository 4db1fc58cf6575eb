/*
 * Shows a lawyer homepage in a WebView, with the URL taken from MainActivity, the stored login
 * cookie set for that URL, a loading dialog around each page load, and a back-navigation rule.
 * onCreateView builds the action bar and WebView and then calls reloadHomepage. A second path
 * downloads a page into a cache file with fetchPage, whose saved length lets message 3 of
 * messageHandler decide whether to show that local copy. homepageUrl names the cache file, so it
 * must be set before the cache methods run. handleFileUrl maps "@extension" markers in a URL to a
 * download dialog.
 */
package com.norderix.elinklaw.fragment.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norderix.elinklaw.MainActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.FileUtils;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ToastUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 加载网页的fragment
 */
public class HomepageWebFragment extends BaseFragment implements  View.OnClickListener{

	/**
	 * Set to null in onDestroyView, so messageHandler and handleBackPress check for null before
	 * using it.
	 */
	private WebView webView;
	private ActionBarUtils_New actionBarUtils;

	/**
	 * Set by reloadHomepage and cleared in onDestroyView; resolveCacheFile builds the cache file
	 * name from it and returns null while it is empty.
	 */
	private String homepageUrl;
	
	/**
	 * Bytes written by the last fetchPage; it is reset to 0 at the start of each fetch and stays 0
	 * if the write fails.
	 */
	private long cacheLength;
	/**
	 * Appended to a storage root, giving a path such as external storage + "/Elawyer/http/" + file
	 * name.
	 */
	private final String id = "/Elawyer/http/";  //http缓存前缀


	public HomepageWebFragment() {
		cacheLength = 0;
	}

	/**
	 * Counts calls to reloadHomepage; it is only incremented, so only the first call that finds no
	 * URL asks the activity to fetch one.
	 */
	private short loadAttempts = 0;
	
	/**
	 * 处理缓存页面显示和加载对话框的消息
	 */
	@SuppressLint("HandlerLeak")
	private Handler messageHandler = new Handler() {

		@SuppressLint("SetJavaScriptEnabled")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:  //HTML文本内容加载完成以后的处理就是显示加载到本地缓存的HTML内容
				if (webView != null) {
					
				
					// Passing false only resolves the path; it does not delete or recreate the
					// file.
					File cacheFile = resolveCacheFile(false);
					// The cached page is shown only when the file on disk still has the length
					// fetchPage recorded; for example, a fetch that wrote 2048 bytes sets
					// cacheLength to 2048, and any other size hides the WebView instead.
					if (cacheFile.exists() && cacheFile.length() == cacheLength) {
					
						String fileUrl = "file://" + cacheFile.getAbsolutePath();   //本地缓存html的路径
						webView.loadUrl(fileUrl);
						 // In #AARRGGBB form the alpha is 00, so the background is fully
						 // transparent.
						 webView.setBackgroundColor(Color.parseColor("#00ffffff"));
					}else {
						webView.setVisibility(View.GONE);					
					}
				}
				break;
			case 100:
				DialogUtil.getInstance().showLoadingDialog(getActivity(), getResources().getString(R.string.loading));
				// 继续执行下一分支, 关闭加载对话框
			case 200:
				DialogUtil.getInstance().dismissLoadingDialogs();
				break;
			}
		}
	};

	/**
	 * 解析缓存文件
	 * @param isCreateFile 是否创建新文件,即删除可能存在的旧文件
	 * @return 缓存文件, 主页地址为空时返回null
	 */
	private File resolveCacheFile(boolean isCreateFile) {
		File resultFile = null;
		
		if (TextUtils.isEmpty(homepageUrl)) {
			return null;
		}
		
		File targetDir = null;
		// External storage is used when mounted; otherwise the directory sits under the activity's
		// cache dir.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 判断是否存在sd卡，有的话就报存到sd卡上
			// 获取到sd卡的路径
			try {
				targetDir = new File(Environment
						.getExternalStorageDirectory().toString() + id);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// 存在内置存储器
			try {
				targetDir = new File(getActivity().getCacheDir()
						.toString() + id);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (!targetDir.isDirectory()) {
			// mkdirs creates any missing parent directories too.
			targetDir.mkdirs();
		}
			String[] urls = homepageUrl.split("/");  //用 / 切割这个URL
			String fileName = null;
			for (int i = urls.length - 1; i >= 0; i--) { //截取URL中最后为非空的部分
				if (TextUtils.isEmpty(urls[i])) {
					continue;
				}
				if (urls[i].length() > 1) {
					fileName = urls[i];
					break;
				}
			}
			// Despite the variable name, this is the cache file itself.
			File urlFolder = new File(targetDir.getPath() + "/" + fileName);
			// With isCreateFile, any old file is deleted and a fresh empty one is created, so a
			// new fetch never appends to a stale page.
			if (isCreateFile && urlFolder != null) {
				if (urlFolder.exists()) {  //判断一个文件存在就删除文件
			
					urlFolder.delete();
				}
			
				try {
					urlFolder.createNewFile();  //创建文件
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			resultFile = urlFolder;
		return resultFile;
	}
	

	/**
	 * 根据URL中"@"后的文件后缀弹出文件下载对话框
	 * @param url
	 * @return 识别出文件后缀时返回true
	 */
	private boolean handleFileUrl(String url) {
		// An empty string means no marker matched.
		String fexname= "";
		// Every check runs, and a later match overwrites an earlier one, so the last matching
		// marker in this sequence wins; "a@docx" first matches "@doc" and then "@docx", ending as
		// "docx".
		if ( url.contains("@mp3"))
			   fexname = "mp3";
		if ( url.contains("@wma"))
			   fexname = "wma";
		if ( url.contains("@wav"))
			   fexname = "wav";
		if ( url.contains("@mid"))
			   fexname = "mid";
		if ( url.contains("@aac"))
			   fexname = "aac";
		if ( url.contains("@ogg"))
			   fexname = "ogg";
		if ( url.contains("@oga"))
			   fexname = "oga";
		if ( url.contains("@midi"))
			   fexname = "midi";
		if ( url.contains("@ram"))
			   fexname = "ram";
		if ( url.contains("@ac3"))
			   fexname = "ac3";
		if ( url.contains("@aif"))
			   fexname = "aif";
		if ( url.contains("@m3a"))
			   fexname = "m3a";
		if ( url.contains("@m4a"))
			   fexname = "m4a";	
		if ( url.contains("@mka"))
			   fexname = "mka";
		if ( url.contains("@mp1"))
			   fexname = "mp1";
		if ( url.contains("@mx3"))
			   fexname = "mx3";
		if ( url.contains("@mp2"))
			   fexname = "mp2";	
		
		if ( url.contains("@f4v"))
			   fexname = "f4v";
		if ( url.contains("@rm"))
			   fexname = "rm";
		if ( url.contains("@rmvb"))
			   fexname = "rmvb";
		if ( url.contains("@flv"))
			   fexname = "flv";
		if ( url.contains("@mkv"))
			   fexname = "mkv";
		if ( url.contains("@wmv"))
			   fexname = "wmv";
		if ( url.contains("@asf"))
			   fexname = "asf";
		if ( url.contains("@avi"))
			   fexname = "avi";
		if ( url.contains("@aiff"))
			   fexname = "aiff";
		if ( url.contains("@mp4"))
			   fexname = "mp4";
		if ( url.contains("@divx"))
			   fexname = "divx";
		if ( url.contains("@dv"))
			   fexname = "dv";
		if ( url.contains("@m4v"))
			   fexname = "m4v";	
		if ( url.contains("@mov"))
			   fexname = "mov";
		
		if ( url.contains("@mpeg"))
			   fexname = "mpeg";
		if ( url.contains("@vob"))
			   fexname = "vob";	
		
		if ( url.contains("@mpg"))
			   fexname = "mpg";	
		if ( url.contains("@mpv"))
			   fexname = "mpv";	
		if ( url.contains("@ogm"))
			   fexname = "ogm";	
		
		if ( url.contains("@ogv"))
			   fexname = "ogv";	
		if ( url.contains("@qt"))
			   fexname = "qt";	
		
		if ( url.contains("@jpg"))
			   fexname = "jpg";	
		if ( url.contains("@jpeg"))
			   fexname = "jpeg";	
		
		if ( url.contains("@png"))
			   fexname = "png";	
		if ( url.contains("@bmp"))
			   fexname = "bmp";	
		if ( url.contains("@gif"))
			   fexname = "gif";	
		if ( url.contains("@ico"))
			   fexname = "ico";	
		if ( url.contains("@tif"))
			   fexname = "tif";	
		if ( url.contains("@tiff"))
			   fexname = "tiff";	
		if ( url.contains("@dib"))
			   fexname = "dib";	
		if ( url.contains("@rle"))
			   fexname = "rle";	
		
		
		if ( url.contains("@doc"))
			   fexname = "doc";	
		if ( url.contains("@docx"))
			   fexname = "docx";	
		if ( url.contains("@xls"))
			   fexname = "xls";	
		if ( url.contains("@xlsx"))
			   fexname = "xlsx";	
		if ( url.contains("@ppt"))
			   fexname = "ppt";	
		if ( url.contains("@pptx"))
			   fexname = "pptx";	
		
		if ( url.contains("@pdf"))
			   fexname = "pdf";	
			if ( url.contains("@bin"))
			   fexname = "bin";	
		if ( url.contains("@zip"))
			   fexname = "zip";	
		if ( url.contains("@swf"))
			   fexname = "swf";	
		if ( url.contains("@gzip"))
			   fexname = "gzip";	
		if ( url.contains("@rar"))
			   fexname = "rar";	
		if ( url.contains("@arj"))
			   fexname = "arj";	
		if ( url.contains("@tar"))
			   fexname = "tar";	
		if ( url.contains("@gz"))
			   fexname = "gz";	
		
		if ( url.contains("@cab"))
			   fexname = "cab";	
		if ( url.contains("@tbz"))
			   fexname = "tbz";	
		if ( url.contains("@tbz2"))
			   fexname = "tbz2";	
		if ( url.contains("@lzh"))
			   fexname = "lzh";	
		if ( url.contains("@uue"))
			   fexname = "uue";	
		if ( url.contains("@bz2"))
			   fexname = "bz2";	
		if ( url.contains("@ace"))
			   fexname = "ace";	
		if ( url.contains("@exe"))
			   fexname = "exe";
		if ( url.contains("@so"))
			   fexname = "so";	
		if ( url.contains("@dll"))
			   fexname = "dll";	
		
		if ( url.contains("@chm"))
			   fexname = "chm";	
		if ( url.contains("@rtf"))
			   fexname = "rtf";	
		if ( url.contains("@odp"))
			   fexname = "odp";	
		if ( url.contains("@odt"))
			   fexname = "odt";	
		if ( url.contains("@pages"))
			   fexname = "pages";	
		if ( url.contains("@Class"))
			   fexname = "Class";	
		if ( url.contains("@psd"))
			   fexname = "psd";	
		if ( url.contains("@ttf"))
			   fexname = "ttf";	
		
		if ( url.contains("@txt"))
			   fexname = "txt";	
		if ( url.contains("@ini"))
			   fexname = "ini";	
		if ( url.contains("@inc"))	
			fexname = "inc";	
		if ( url.contains("@inf"))	
			fexname = "inf";	
	
		if ( url.contains("@conf"))
			   fexname = "conf";	
		if ( url.contains("@oexe"))
			   fexname = "oexe";	
		if ( url.contains("@md"))
			   fexname = "md";	
		if ( url.contains("@htaccess"))
			   fexname = "htaccess";	
		if ( url.contains("@csv"))
			   fexname = "csv";	
		if ( url.contains("@log"))
			   fexname = "log";	
		if ( url.contains("@asc"))
			   fexname = "asc";	
		if ( url.contains("@tsv"))
			   fexname = "tsv";	
		if ( url.contains("@unknown"))
			   fexname = "unknown";	
		// A match shows the download dialog and returns true to tell the caller the URL was
		// handled.
		if(!StringUtils.isEmpty(fexname)){
			
			DialogUtil.getInstance().showFileDownloadDialog(getActivity(), url, fexname);
			return true;
		}
		return false;
	}
	
	
	
	
	/**
	 * 下载网页并写入本地缓存文件
	 * 
	 * @param url
	 * @return HTTP响应码, 连接失败时为-1
	 */
	private int fetchPage(String url) {
		
		// Zeroing first keeps message 3 from accepting a length left over from an earlier fetch
		// while this one runs.
		cacheLength = 0;
		File target = resolveCacheFile(true);  //得到缓存中文件的路径

		String result = null;  //用来装html内容
		// Stays -1 when the connection or request throws before a response code is read.
		int state = -1;
		HttpURLConnection con = null;
		InputStream in = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		StringBuffer sbText = new StringBuffer();
		try {
			URL _url = new URL(url);
			con = (HttpURLConnection) _url.openConnection();
			con.setDoInput(true);
			con.setUseCaches(false);
			con.setRequestMethod("GET");
			con.setConnectTimeout(5000);
			con.setReadTimeout(10000);
			con.setRequestProperty("Cache-Control", "no-cache");
			state = con.getResponseCode();
			// Only a 200 response is read. For any other code the buffer stays empty, so an empty
			// string is written and the code is still returned.
			if (state == HttpURLConnection.HTTP_OK) {
				in = con.getInputStream();
				isr = new InputStreamReader(in, "utf-8");
				br = new BufferedReader(isr);
				String line = "";
				// readLine strips line terminators, so the cached HTML has its lines joined with
				// no newlines.
				while ((line = br.readLine()) != null) {
					sbText.append(line);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			sbText = null;  //出错时不写缓存
		} finally {

			try {
				if (br != null) {
					br.close();
				}
				if (isr != null) {
					isr.close();
				}
				if (in != null) {
					in.close();
				}
				if (con != null) {
					con.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (sbText != null) {
			result = sbText.toString();
		}
		if (result != null) {
			try {
				FileUtils.writeFileBytes(target.getPath(),  //通过I/O流的方式向sd卡上写文件
						result.getBytes());
				// The length is read back from disk so it matches what message 3 compares against.
				cacheLength = target.length();  //得到文件的长度
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The response code is returned even when writing the cache file failed.
		return state;
	}
	
	private void initActionBar() {
		actionBarUtils = new ActionBarUtils_New();
		actionBarUtils.setupModeActionBar(getActivity(), this,
				ActionBarUtils_New.ActionBarMode.HOME_PAGE_MODE, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);

		// The title is the logged-in user's office name, falling back to the app name when that is
		// empty.
		String title = LoginCacheHelper
				.getLoginUser(getActivity()).getOfficeName();
		if (TextUtils.isEmpty(title)) {
			title = getString(R.string.app_name);
		}

		actionBarUtils.setTitle(title);
		// The home page has no back button in the action bar.
		actionBarUtils.hideView(R.id.back);
	}

	private void initWebView(View view) {
		webView = (WebView) view.findViewById(R.id.webview_act_details);
		webView.setBackgroundColor(Color.TRANSPARENT); // 背景透明,去掉背景
		// Returning false from shouldOverrideUrlLoading keeps every link inside this WebView.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 仍然返回false，让WebView加载URL内容
				return false;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The loading dialog is shown at each page start and dismissed in onPageFinished.
				DialogUtil.getInstance().showLoadingDialog(
						getActivity(), null);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				DialogUtil.getInstance().dismissLoadingDialogs();
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Cancelling makes any page with a certificate error fail to load instead of
				// proceeding.
				handler.cancel(); // 证书无效时不加载
			}
		});
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		webView.setVisibility(View.VISIBLE);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// Downloads are handed to whichever app handles ACTION_VIEW for the URL.
		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);
			}
		});
		// Must run after webView is assigned, because reloadHomepage configures and loads it.
		reloadHomepage();
	}
	
	
	

	/**
	 * Session cookies are removed before the stored login cookie is set for the URL, and sync then
	 * flushes the cookie store.
	 */
	private void syncCookies(Context ctx, String url) {
		CookieSyncManager.createInstance(ctx);
		CookieManager cookieMgr = CookieManager.getInstance();
		cookieMgr.setAcceptCookie(true); //启用cookie
		cookieMgr.removeSessionCookie();
		String cookieStr = LoginCacheHelper.getCookie(ctx);
		cookieMgr.setCookie(url, cookieStr);
		CookieSyncManager.getInstance().sync();
	}
	


	public void onClick(View v) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(
				R.layout.activity_homepage_ui_webview, container, false);
		initActionBar();

		// This dialog is dismissed by onPageFinished, or by reloadHomepage when there is no URL to
		// load.
		DialogUtil.getInstance().showLoadingDialog(
				getActivity(), null);
		initWebView(contentView); 
		
		return contentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
		if (webView != null) {
			if (webView.getDrawingCache() != null) {
				webView.getDrawingCache().recycle();
			}
		}}catch (Exception e) {
		}
		// The WebView is detached from its parent before stopLoading and destroy; nulling the
		// fields afterwards makes later handler messages and back presses skip it.
		if (webView != null) {
			ViewGroup parent = (ViewGroup) webView.getParent();
			if (parent != null) {
				parent.removeView(webView);
			}
			webView.stopLoading();
			webView.destroy();
		}
		webView = null;
		homepageUrl = null;
		System.gc();
	}
	
	/**
	 * Called from initWebView and public for other callers. A null URL on the first attempt asks
	 * MainActivity to fetch one and leaves the loading dialog up. A non-empty URL gets its
	 * cookies, JavaScript and UTF-8 default encoding set, then loads.
	 */
	public void reloadHomepage() {

		loadAttempts++;
		String url = ((MainActivity) getActivity()).getHomepageUrl();
		homepageUrl = url;

		if (url == null && loadAttempts < 2) {
		
			((MainActivity) getActivity()).fetchHomepageUrl();

		} else if (!StringUtils.isEmpty(url)) {

			syncCookies(getActivity(), homepageUrl); 
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setDefaultTextEncodingName("UTF-8");
			webView.loadUrl(homepageUrl); 
			
	
		} else {
			// When nothing can be loaded, the dialog is closed; the toast chosen tells a null URL
			// from an empty one.
			DialogUtil.getInstance().dismissLoadingDialogs();
			if (homepageUrl==null) {
                ToastUtil.showShortText(getActivity(), getString(R.string.toast_no_lawyer_homepage));
            }else{
                ToastUtil.showShortText(getActivity(), getString(R.string.toast_you_need_set_lawyer_homepage));
            }

		   
		}

	}
	
	

	/**
	 * Returns true whenever the WebView had history to go back through, even when that leads to
	 * leaving the activity.
	 */
	public boolean handleBackPress() {
		boolean flag = false;
		flag = webView != null && webView.canGoBack();
		// For a current URL containing "ispushtoroot=true" in any case, with history A,B,C,D at D
		// the WebView jumps back to B; with only A,B,C at C, going back three steps is impossible,
		// so the activity is left instead.
		if (flag) {
			
			//当前地址包含 ispushtoroot=true 且可以后退两步时的处理
			if (webView.copyBackForwardList().getCurrentItem().getUrl() != null &&
				webView.copyBackForwardList().getCurrentItem().getUrl().toLowerCase().contains("ispushtoroot=true") && 
				webView.canGoBackOrForward(-2))
			{		
				if(webView.canGoBackOrForward(-3))
				{
					webView.goBackOrForward(-2);  //判断WebView里点击了二次跳转的部分，而且第二次跳转以前还有跳转，那么直接返回到第二次跳转以前的那条
				}else
				{
					//退出
					getActivity().onBackPressed();
					getActivity().finish();	
				}
			}else
			{
				//直接回退一页
				webView.goBack();
			}
		}
		return flag;
	}

}
