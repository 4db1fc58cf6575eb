/*
 * Shows the page from a ResponseHomePageGridView intent extra in a WebView, with the theme's skin
 * parameter appended to its URL, JavaScript on and caching off. Back presses from the R.id.back
 * control and the hardware key both walk the WebView history. When the current URL carries
 * ispushtoroot=true, the walk jumps two steps at once. A separate path saves the page text to a
 * cache file and records its length in cachedLength. Handler case 3 loads that file only while its
 * length still matches. openByFileType turns an @extension marker in a URL into a download dialog.
 */
package com.norderix.elinklaw.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.homepage.ResponseHomePageGridView;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.FileUtils;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ThemeUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressLint("SetJavaScriptEnabled")
public class ActivityHomepageUIWebView extends BaseWebActivity implements View.OnClickListener{
	private String pageUrl;
	private String pageDescription;
	private WebView webView;
	private ActionBarUtils_New actionBarUtils;
	private ResponseHomePageGridView webViewInfo;
	private final String cacheSubDir="/Elawyer/http/";
	/**
	 * File length after downloadToCache's last write. It is 0 from the start of each download
	 * until a write finishes, and in that state Handler case 3 hides the WebView.
	 */
	private long cachedLength=0;
	
	private File resolveCacheFile(boolean clear){
		if(TextUtils.isEmpty(pageUrl))return null;
		File cacheDirectory=null;
		if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            try {
                cacheDirectory = new File(Environment.getExternalStorageDirectory()
                        + cacheSubDir);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                cacheDirectory = new File(getCacheDir() + cacheSubDir);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!cacheDirectory.isDirectory()) {
            cacheDirectory.mkdirs();
        }
        File cacheFile=null;
        String defaultFileName=null;
        String[] arr=pageUrl.split("/");
        for(int i=arr.length-1;i>=0;i--){
        	if(!TextUtils.isEmpty(arr[i])&&arr[i].length()>1){
        		defaultFileName=arr[i];
        		break;
        	}
        }
        cacheFile=new File(cacheDirectory.getPath()+"/"+defaultFileName);
        if(clear){
        	if(cacheFile.exists())cacheFile.delete();
        	try {
				cacheFile.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        return cacheFile;
	}
	
	private boolean openByFileType(String url){
		String re="";
		if(url.contains("@mp3")) re="mp3";
		if(url.contains("@wma")) re="wma";
		if(url.contains("@wav")) re="wav";
		if(url.contains("@mid")) re="mid";
		if(url.contains("@aac")) re="aac";
		if(url.contains("@ogg")) re="ogg";
		if(url.contains("@oga")) re="oga";
		if(url.contains("@midi")) re="midi";
		if(url.contains("@ram")) re="ram";
		if(url.contains("@ac3")) re="ac3";
		if(url.contains("@aif")) re="aif";
		if(url.contains("@m3a")) re="m3a";
		if(url.contains("@m4a")) re="m4a";
		if(url.contains("@mka")) re="mka";
		if(url.contains("@mp1")) re="mp1";
		if(url.contains("@mx3")) re="mx3";
		if(url.contains("@mp2")) re="mp2";
		
		if(url.contains("@f4v")) re="f4v";
		if(url.contains("@rm")) re="rm";
		if(url.contains("@rmvb")) re="rmvb";
		if(url.contains("@flv")) re="flv";
		if(url.contains("@mkv")) re="mkv";
		if(url.contains("@wmv")) re="wmv";
		if(url.contains("@asf")) re="asf";
		if(url.contains("@avi")) re="avi";
		if(url.contains("@aiff")) re="aiff";
		if(url.contains("@mp4")) re="mp4";
		if(url.contains("@divx")) re="divx";
		if(url.contains("@dv")) re="dv";
		if(url.contains("@m4v")) re="m4v";
		if(url.contains("@mov")) re="mov";
		if(url.contains("@mpeg")) re="mpeg";
		if(url.contains("@vob")) re="vob";
		if(url.contains("@mpg")) re="mpg";
		if(url.contains("@mpv")) re="mpv";
		if(url.contains("@ogm")) re="ogm";
		if(url.contains("@ogv")) re="ogv";
		if(url.contains("@qt")) re="qt";
		
		if(url.contains("@jpg")) re="jpg";
		if(url.contains("@jpeg")) re="jpeg";
		if(url.contains("@png")) re="png";
		if(url.contains("@bmp")) re="bmp";
		if(url.contains("@gif")) re="gif";
		if(url.contains("@ico")) re="ico";
		if(url.contains("@tif")) re="tif";
		if(url.contains("@tiff")) re="tiff";
		if(url.contains("@dib")) re="dib";
		if(url.contains("@rle")) re="rle";
		
		if(url.contains("@doc")) re="doc";
		if(url.contains("@docx")) re="docx";
		if(url.contains("@xls")) re="xls";
		if(url.contains("@xlsx")) re="xlsx";
		if(url.contains("@ppt")) re="ppt";
		if(url.contains("@pptx")) re="pptx";
		if(url.contains("@pdf")) re="pdf";
		
		if(url.contains("@bin")) re="bin";
		if(url.contains("@zip")) re="zip";
		if(url.contains("@swf")) re="swf";
		if(url.contains("@gzip")) re="gzip";
		if(url.contains("@rar")) re="rar";
		if(url.contains("@arj")) re="arj";
		if(url.contains("@tar")) re="tar";
		if(url.contains("@gz")) re="gz";
		if(url.contains("@cab")) re="cab";
		if(url.contains("@tbz")) re="tbz";
		if(url.contains("@tbz2")) re="tbz2";
		if(url.contains("@lzh")) re="lzh";
		if(url.contains("@uue")) re="uue";
		if(url.contains("@bz2")) re="bz2";
		if(url.contains("@ace")) re="ace";
		if(url.contains("@exe")) re="exe";
		if(url.contains("@so")) re="so";
		if(url.contains("@dll")) re="dll";
		if(url.contains("@chm")) re="chm";
		
		if(url.contains("@rtf")) re="rtf";
		if(url.contains("@odp")) re="odp";
		if(url.contains("@odt")) re="odt";
		if(url.contains("@pages")) re="pages";
		if(url.contains("@Class")) re="Class";
		
		if(url.contains("@psd")) re="psd";
		if(url.contains("@ttf")) re="ttf";
		
		if(url.contains("@txt")) re="txt";
		if(url.contains("@ini")) re="ini";
		if(url.contains("@inc")) re="inc";
		if(url.contains("@inf")) re="inf";
		if(url.contains("@conf")) re="conf";
		if(url.contains("@oexe")) re="oexe";
		if(url.contains("@md")) re="md";
		if(url.contains("@htaccess")) re="htaccess";
		if(url.contains("@csv")) re="csv";
		if(url.contains("@log")) re="log";
		if(url.contains("@asc")) re="asc";
		if(url.contains("@tsv")) re="tsv";
		if(url.contains("@unknown")) re="unknown";
		
		if(!StringUtils.isEmpty(re)){
			DialogUtil.getInstance().showFileDownloadDialog(this, url, re);
			return true;
		}else return false;
	}
	
	/**
	 * Does blocking network I/O, so callers must run it off the main thread. cachedLength is reset
	 * and the cache file emptied before the fetch starts, so an old length can never match the new
	 * file. Returns the HTTP status, or -1 if no status was read.
	 */
	private int downloadToCache(final String requestUrl){
		cachedLength=0;
		int  resultCode = -1;
		final File file=resolveCacheFile(true);
		StringBuffer sb=new StringBuffer();
		String result=null;
		HttpURLConnection urlConnection = null;
		BufferedReader bufferedReader = null;
		InputStream in=null;
		InputStreamReader streamReader=null;
		try {
			URL url = new URL(requestUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestMethod("GET");
            // A connect or read timeout lands in the catch with result still null, so nothing is
            // written and cachedLength stays 0.
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(10000);
            urlConnection.setRequestProperty("Cache-Control", "no-cache");
            resultCode = urlConnection.getResponseCode();
            if (resultCode == HttpURLConnection.HTTP_OK) {
            	in=urlConnection.getInputStream();
            	streamReader=new InputStreamReader(in,"utf-8");
                bufferedReader = new BufferedReader(streamReader);
                String textLine="";
                // readLine strips line terminators and nothing adds them back, so the stored text
                // is the body with its lines joined.
                while ((textLine = bufferedReader.readLine()) != null) {
                    sb.append(textLine);
                }
            }
            // an unsuccessful response still leaves an empty cache file
            result = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
        	try {
				if(bufferedReader!=null)bufferedReader.close();
				if(streamReader!=null)streamReader.close();
				if(in!=null)in.close();
			    if (urlConnection != null) {
			        urlConnection.disconnect();
			    }
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
		if(result!=null){
			try {
				// getBytes() encodes with the platform default charset. The file's length after
				// this write becomes the cachedLength that Handler case 3 checks.
				FileUtils.writeFileBytes(file.getPath(), result.getBytes());
				cachedLength=file.length();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return resultCode;
	}
	private void initActionBar(){
    	actionBarUtils=new ActionBarUtils_New();
		// The activity is passed twice; as a View.OnClickListener, its onClick below handles
		// R.id.back.
		actionBarUtils.setupSimpleActionBar(this, this);
		if(pageDescription!=null){
			actionBarUtils.setTitle(pageDescription);
		}
	}
	private void readIntentExtras(){
		Intent intent=getIntent();
		// Without this extra pageUrl stays null, the title is not set and initWebView loads
		// nothing.
		this.webViewInfo=(ResponseHomePageGridView) intent.getSerializableExtra("webviewInfo");
		if(this.webViewInfo!=null){
			pageUrl=webViewInfo.getFcUrl();
			// The skin parameter is appended before cookies are synced and the page is loaded, and
			// resolveCacheFile splits this combined string.
			pageUrl+=ThemeUtil.getInstance().getSkinParam();
			pageDescription=webViewInfo.getFcDescription();
		}
	}
	@SuppressWarnings("deprecation")
	private void initWebView(){
		webView=(WebView) findViewById(R.id.webview_act_details);
		webView.setBackgroundColor(Color.BLACK);
		// This replaces the black set just before, so the background ends up transparent.
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	    webView.setWebChromeClient(new WebChromeClient(){
			@Override
       	    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]>
 					filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
 				// Returning true below means the page's callback is answered through the
 				// result of request 8001, or at once when no picker can be started.
 				setFilePathCallback(filePathCallback);
 				// GET_CONTENT with any MIME type and CATEGORY_OPENABLE offers only content that
 				// can be opened as a stream.
 				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
 				intent.setType("*/*");
 				intent.addCategory(Intent.CATEGORY_OPENABLE);
 				try {
 					startActivityForResult(Intent.createChooser(intent,
 							getString(R.string.toast_plz_choose_file_you_wanna_uploading)),
 							8001);
 				} catch (ActivityNotFoundException ex) {
 					filePathCallback.onReceiveValue(null);
 					
 				}
 				return true;
 			}
   	    });
		
		webView.setWebViewClient(new WebViewClient(){
			@Override
		    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		        handler.cancel(); // 拒绝证书无效的网站
			}
			
			@Override
		     public boolean shouldOverrideUrlLoading(WebView view, String url) {
		     //重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
				return false;
		    }
		});
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		webView.setVisibility(View.VISIBLE);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);//Allow us to using session cache,def value is false;
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                    String contentDisposition, String mimetype,
                    long contentLength) {
                //let another app handle the download url
            	Intent intent = new Intent(Intent.ACTION_VIEW);
            	intent.setData(Uri.parse(url));
            	// When no installed app handles the URL, the exception is only printed and the
            	// download does nothing.
            	try{ startActivity(intent); }catch(ActivityNotFoundException e){ e.printStackTrace(); }
            }
        });
        // Runs before the loadUrl at the end of this method, so the sync is done before the first
        // request.
        if (!StringUtils.isEmpty(pageUrl)) syncCookies(this, pageUrl);
		webView.getSettings().setJavaScriptEnabled(true);//激活JavaScript
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		
		// JavaScript and text encoding are set above this line, so they already apply to the first
		// load.
		if (!StringUtils.isEmpty(pageUrl))webView.loadUrl(pageUrl);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back: // 点击关闭按钮或者返回键的时处理事件
			// Same rule as onKeyDown. With history [A, B, C, D?isPushToRoot=true] at D, steps -2
			// and -3 are both possible, so the view jumps to B. With [B, C, D?...] only -2 is
			// possible, so the activity closes instead. A URL without the marker goes back one
			// step. The URL is lowercased, so the marker matches in any letter case.
			if(webView.canGoBack()){
				if(webView.copyBackForwardList().getCurrentItem().getUrl()!=null&&
				webView.copyBackForwardList().getCurrentItem().getUrl().toLowerCase().contains("ispushtoroot=true")&&
				webView.canGoBackOrForward(-2)){
					if(webView.canGoBackOrForward(-3))
				    	webView.goBackOrForward(-2);//回退两步，实现回到首页的目的
					else{
						onBackPressed();
						finish();
					}
				}else webView.goBack();
			}else{
				onBackPressed();
				finish();
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homepage_ui_webview);
		readIntentExtras();
		initActionBar();
		initWebView();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// A failure while releasing the WebView is swallowed, so the fields below are still
		// cleared.
		try{
		//will release the resources of webView
		if(webView!=null){
			if(webView.getDrawingCache()!=null)
				webView.getDrawingCache().recycle();
			webView.destroy();
		}
		}catch(Exception e){
		}
		webView=null;
		pageUrl=null;
		pageDescription=null;
		webViewInfo=null;
		System.gc();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, keeping the activity open while the WebView steps back.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			 if(webView.copyBackForwardList().getCurrentItem().getUrl()!=null&&
					 webView.copyBackForwardList().getCurrentItem().getUrl().toLowerCase().contains("ispushtoroot=true")&&
					 webView.canGoBackOrForward(-2)){//回退两步，实现回到首页的目的
				  if(webView.canGoBackOrForward(-3))
				      webView.goBackOrForward(-2);
				  else{
					onBackPressed();
					finish();
				  }
			 }else webView.goBack();
			return true;
		}else if(keyCode == KeyEvent.KEYCODE_BACK) finish();
		return super.onKeyDown(keyCode, event);
	}
	
	@SuppressLint("HandlerLeak")
	private Handler messageHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			/**********************************************
			 * Display wait a minutes dialog
			 */
			case 100:
				DialogUtil.getInstance().showLoadingDialog(ActivityHomepageUIWebView.this, getResources().getString(R.string.loading));
				break;
			/**********************************************
			 * dismiss the loading dialog
			 */
			case 200:
				DialogUtil.getInstance().dismissLoadingDialogs();
				break;
				
				// Checking that the file exists is not enough, because resolveCacheFile(false)
				// never creates it. The length comparison also rejects a file emptied by a newer
				// downloadToCache or one whose size has changed since the recorded write.
				case 3:
					//load the cached page if it was saved completely, otherwise hide the web view
					if(webView!=null){
						File f=resolveCacheFile(false);
						if(f.exists()&&cachedLength>0&&f.length()==cachedLength){
							webView.loadUrl("file://"+f.getAbsolutePath());
							webView.setBackgroundColor(Color.parseColor("#00ffffff"));
						}
						else webView.setVisibility(View.GONE);
					}
					break;
					
				default:
					break;
			}
		}
	};
}
