/*
 * Shows a web page in a WebView, either loaded straight from its URL or, in cache-only mode,
 * downloaded to a private cache file and shown from there. onCreate reads the URL and title from
 * the intent and then calls initWebView, which picks one of the two paths. In cache-only mode a
 * background task runs downloadPage, which writes the file and records its length in cachedLength,
 * then posts message 3 so the main-thread handler shows the file only if its length still matches.
 * Web downloads go to a file download dialog, with the file type taken from an "@type" marker in
 * the URL or from the MIME type. The back button and back key share one history rule for URLs
 * flagged "ispushtoroot=true".
 */
package com.norderix.elinklaw.ui.check;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.BaseWebActivity;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.FileUtils;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class ActivityShowAuditWeb extends BaseWebActivity implements View.OnClickListener {

    private WebView webView;

    private String url;

    /**
     * Read only inside initWebView, which onCreate calls, so it decides the load path only if set
     * before that point.
     */
    private boolean cacheOnly;

    /**
     * Folder path joined onto getCacheDir(); both ends carry a slash, so the file goes into an
     * "Elawyer/http" subfolder.
     */
    private final String cacheFolder = "/Elawyer/http/";

    @SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@SuppressLint("SetJavaScriptEnabled")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				DialogUtil.getInstance().showLoadingDialog(
						ActivityShowAuditWeb.this,
						getResources().getString(R.string.loading));
			case 200:
				DialogUtil.getInstance().dismissLoadingDialogs();
				break;
			case 3: // Show the downloaded page from the cache file
				if (webView == null) {
					return;
				}
				File file = resolveCacheFile(false);
				// The file is shown only if its size matches the length recorded right after
				// downloadPage wrote it. A file that is missing, partly written or left empty by a
				// failed request keeps the WebView hidden.
				if (file.exists() && file.length() == cachedLength) {
					webView.setVisibility(View.VISIBLE);
					webView.loadUrl("file://" + file.getAbsolutePath());
					// Alpha 00 makes the background fully transparent.
					webView.setBackgroundColor(Color.parseColor("#00ffffff"));
				} else {
					webView.setVisibility(View.GONE);
				}
				break;
			}
		}
	};

    /**
     * Written by downloadPage on the task's thread and read here and by the handler; 0 means no
     * finished download in this activity instance.
     */
    private long cachedLength = 0;
    /**
     * Maps the current url to one file in the cache folder; with create set, any old file is
     * deleted and an empty one is made. Returns null when url is empty.
     */
    private File resolveCacheFile(boolean create) {
        File cacheFile = null;
        if (TextUtils.isEmpty(url)) {
            return cacheFile;
        }

        File folder = null;
        // Uses the app's private cache directory.
        try {
            folder = new File(getCacheDir() + cacheFolder);
        }catch (Exception e) {
            e.printStackTrace();
        }

        if (!folder.isDirectory()) {
            folder.mkdirs();
        }

        // The file name is the last URL path segment longer than one character
        String[] arr = url.split("/");
        String fileName = null;
        for (int i = arr.length-1; i >= 0; i--) {
            if (TextUtils.isEmpty(arr[i]) || arr[i].length() <= 1) {
                continue;
            }else {
                fileName = arr[i];
                break;
            }
        }
        cacheFile = new File(folder.getPath() + "/" + fileName);
        if (create) {
            if (cacheFile.exists()) {
            	cacheFile.delete();
            }
            try {
                cacheFile.createNewFile();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return cacheFile;
    }

private boolean shouldDownload(String url){
	String fileType = "";
	if(url.contains("@mp3")){
		fileType = "mp3";
	}
	if(url.contains("@wma")){
		fileType = "wma";
	}
	if(url.contains("@wav")){
		fileType = "wav";
	}
	if(url.contains("@mid")){
		fileType = "mid";
	}
	if(url.contains("@aac")){
		fileType = "aac";
	}
	if(url.contains("@ogg")){
		fileType = "ogg";
	}
	if(url.contains("@oga")){
		fileType = "oga";
	}
	if(url.contains("@midi")){
		fileType = "midi";
	}
	if(url.contains("@ram")){
		fileType = "ram";
	}
	if(url.contains("@ac3")){
		fileType = "ac3";
	}
	if(url.contains("@aif")){
		fileType = "aif";
	}
	if(url.contains("@m3a")){
		fileType = "m3a";
	}
	if(url.contains("@m4a")){
		fileType = "m4a";
	}
	if(url.contains("@mka")){
		fileType = "mka";
	}
	if(url.contains("@mp1")){
		fileType = "mp1";
	}
	if(url.contains("@mx3")){
		fileType = "mx3";
	}
	if(url.contains("@mp2")){
		fileType = "mp2";
	}
	if(url.contains("@f4v")){
		fileType = "f4v";
	}
	if(url.contains("@rm")){
		fileType = "rm";
	}
	if(url.contains("@rmvb")){
		fileType = "rmvb";
	}
	if(url.contains("@flv")){
		fileType = "flv";
	}
	if(url.contains("@mkv")){
		fileType = "mkv";
	}
	if(url.contains("@wmv")){
		fileType = "wmv";
	}
	if(url.contains("@asf")){
		fileType = "asf";
	}
	if(url.contains("@avi")){
		fileType = "avi";
	}
	if(url.contains("@aiff")){
		fileType = "aiff";
	}
	if(url.contains("@mp4")){
		fileType = "mp4";
	}
	if(url.contains("@divx")){
		fileType = "divx";
	}
	if(url.contains("@dv")){
		fileType = "dv";
	}
	if(url.contains("@m4v")){
		fileType = "m4v";
	}
	if(url.contains("@mov")){
		fileType = "mov";
	}
	if(url.contains("@mpeg")){
		fileType = "mpeg";
	}
	if(url.contains("@vob")){
		fileType = "vob";
	}
	if(url.contains("@mpg")){
		fileType = "mpg";
	}
	if(url.contains("@mpv")){
		fileType = "mpv";
	}
	if(url.contains("@ogm")){
		fileType = "ogm";
	}
	if(url.contains("@ogv")){
		fileType = "ogv";
	}
	if(url.contains("@qt")){
		fileType = "qt";
	}
	if(url.contains("@jpg")){
		fileType = "jpg";
	}
	if(url.contains("@jpeg")){
		fileType = "jpeg";
	}
	if(url.contains("@png")){
		fileType = "png";
	}
	if(url.contains("@bmp")){
		fileType = "bmp";
	}
	if(url.contains("@gif")){
		fileType = "gif";
	}
	if(url.contains("@ico")){
		fileType = "ico";
	}
	if(url.contains("@tif")){
		fileType = "tif";
	}
	if(url.contains("@tiff")){
		fileType = "tiff";
	}
	if(url.contains("@dib")){
		fileType = "dib";
	}
	if(url.contains("@rle")){
		fileType = "rle";
	}
	if(url.contains("@doc")){
		fileType = "doc";
	}
	if(url.contains("@docx")){
		fileType = "docx";
	}
	if(url.contains("@xls")){
		fileType = "xls";
	}
	if(url.contains("@xlsx")){
		fileType = "xlsx";
	}
	if(url.contains("@ppt")){
		fileType = "ppt";
	}
	if(url.contains("@pptx")){
		fileType = "pptx";
	}
	if(url.contains("@pdf")){
		fileType = "pdf";
	}
	if(url.contains("@bin")){
		fileType = "bin";
	}
	if(url.contains("@zip")){
		fileType = "zip";
	}
	if(url.contains("@swf")){
		fileType = "swf";
	}
	if(url.contains("@gzip")){
		fileType = "gzip";
	}
	if(url.contains("@rar")){
		fileType = "rar";
	}
	if(url.contains("@arj")){
		fileType = "arj";
	}
	if(url.contains("@tar")){
		fileType = "tar";
	}
	if(url.contains("@gz")){
		fileType = "gz";
	}
	if(url.contains("@cab")){
		fileType = "cab";
	}
	if(url.contains("@tbz")){
		fileType = "tbz";
	}
	if(url.contains("@tbz2")){
		fileType = "tbz2";
	}
	if(url.contains("@lzh")){
		fileType = "lzh";
	}
	if(url.contains("@uue")){
		fileType = "uue";
	}
	if(url.contains("@bz2")){
		fileType = "bz2";
	}
	if(url.contains("@ace")){
		fileType = "ace";
	}
	if(url.contains("@exe")){
		fileType = "exe";
	}
	if(url.contains("@so")){
		fileType = "so";
	}
	if(url.contains("@dll")){
		fileType = "dll";
	}
	if(url.contains("@chm")){
		fileType = "chm";
	}
	if(url.contains("@rtf")){
		fileType = "rtf";
	}
	if(url.contains("@odp")){
		fileType = "odp";
	}
	if(url.contains("@odt")){
		fileType = "odt";
	}
	if(url.contains("@pages")){
		fileType = "pages";
	}
	if(url.contains("@Class")){
		fileType = "Class";
	}
	if(url.contains("@psd")){
		fileType = "psd";
	}
	if(url.contains("@ttf")){
		fileType = "ttf";
	}
	if(url.contains("@txt")){
		fileType = "txt";
	}
	if(url.contains("@ini")){
		fileType = "ini";
	}
	if(url.contains("@inc")){
		fileType = "inc";
	}
	if(url.contains("@inf")){
		fileType = "inf";
	}
	if(url.contains("@conf")){
		fileType = "conf";
	}
	if(url.contains("@oexe")){
		fileType = "oexe";
	}
	if(url.contains("@md")){
		fileType = "md";
	}
	if(url.contains("@htaccess")){
		fileType = "htaccess";
	}
	if(url.contains("@csv")){
		fileType = "csv";
	}
	if(url.contains("@log")){
		fileType = "log";
	}
	if(url.contains("@asc")){
		fileType = "asc";
	}
	if(url.contains("@tsv")){
		fileType = "tsv";
	}
	if(url.contains("@unknown")){
		fileType = "unknown";
	}
	// An empty fileType means no marker was found, so the caller falls back to the MIME type.
	if(!StringUtils.isEmpty(fileType)){
		DialogUtil.getInstance().showFileDownloadDialog(this, url, fileType);
		return true;
	}
	return false;
}

    /**
     * Fetches the URL with a plain GET and saves the body as the cache file. Returns the HTTP
     * status, or -1 if the request failed before a status arrived. The file is always recreated
     * empty first.
     */
    private int downloadPage(String url) {

        int rtcode = -1;

        // Reset before the file is recreated, so the handler cannot match a stale length against
        // the new, empty file.
        cachedLength = 0;
        File file = resolveCacheFile(true);

        StringBuffer pageText = new StringBuffer();
        HttpURLConnection connection = null;
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;

        try {

            URL pageUrl = new URL(url);
            connection = (HttpURLConnection) pageUrl.openConnection();

            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("GET");
            // Waits 5 s for the connection and 10 s between reads.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Cache-Control", "no-cache");

            rtcode = connection.getResponseCode();
            if (rtcode == HttpURLConnection.HTTP_OK) {
                is = connection.getInputStream();
                isr = new InputStreamReader(is,"utf-8");
                br = new BufferedReader(isr);

                String line = "";
                // readLine drops line terminators, so each line is appended followed by a newline.
                while(null != (line = br.readLine())) {
                    pageText.append(line).append('\n');
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Nulling the buffer skips the write below, so the emptied file stays at length 0 and
            // cachedLength stays 0.
            pageText = null;
        } finally {
            try {
                if(br != null) {
                    br.close();
                }
                if(isr != null) {
                    isr.close();
                }
                if(is != null) {
                    is.close();
                }
                if(connection != null) {
                    connection.disconnect();
                }
            }catch (IOException e) {
                e.printStackTrace();
            }
        }

        String content = null;
        if(pageText != null) {
            content = pageText.toString();
        }
        if(content != null) {
            try {
                // getBytes() with no charset encodes with the platform default; a non-200 reply
                // writes an empty body, giving cachedLength 0.
                FileUtils.writeFileBytes(file.getPath(), content.getBytes());
                cachedLength = file.length();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        return rtcode;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {

        webView = (WebView) findViewById(R.id.webview_act_details);
        webView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        // LOAD_NO_CACHE stops the WebView from using its own HTTP cache; cache-only mode relies on
        // the file written by downloadPage instead.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onShowFileChooser(WebView webView,
                    ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                // The callback is stored through setFilePathCallback before the chooser starts. If
                // no app can take the intent, it is answered with null at once, because returning
                // true means the page waits for an answer.
                setFilePathCallback(filePathCallback);

                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                try {
                    startActivityForResult(
                            Intent.createChooser(
                                    i,
                                    getString(R.string.toast_plz_choose_file_you_wanna_uploading)),
                            8001);
                } catch (ActivityNotFoundException e) {
                    // No installed app was able to handle the intent that
                    // you've sent.
                    filePathCallback.onReceiveValue(null);
                }

                return true;
            }
        });

        // 不跳到内置浏览器中
        webView.setWebViewClient(new WebViewClient() {
            @Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Any SSL error cancels that load instead of continuing.
				handler.cancel();
			}

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load each link itself instead of passing it to
                // another app.
                return false;
            }
        });

        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setVisibility(View.VISIBLE);


        webView.getSettings().setLoadWithOverviewMode(true);
        if (StringUtils.isEmpty(url) == false) {
            // Cookies are synced before any load starts, so the first request already carries
            // them.
            syncCookies(this, url);
        }
        // 启用javascript
        webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setDatabaseEnabled(true);// enable database
        webView.getSettings().setDomStorageEnabled(true);// enable dom storage

        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength));

        // In cache-only mode the WebView stays hidden until a downloaded or earlier cached file is
        // ready to show.
        if (cacheOnly) {
            webView.setVisibility(View.GONE);
            // Check network first
            if (!TextUtils.isEmpty(url)) {
                if (CommonUtils.isNetworkAvailable(this, false)) { // Yes is available
                    DialogUtil.getInstance().showLoadingDialog(ActivityShowAuditWeb.this,
                            getResources().getString(R.string.loading));
                    // Create new task model
                    TaskRequest<String, String> tb = new TaskRequest<>(0, this,
                            new TaskCallback<String, String>() {
                                @Override
                                public void onResult(TaskResult<String> t) {
                                    DialogUtil.getInstance().dismissLoadingDialogs();
                                }
                                @Override
                                public TaskResult<String> execute(String tp) {
                                    // Runs off the main thread, so the result is handed to the
                                    // handler by message instead of touching the WebView here.
                                    int rc = downloadPage(url);
                                    if(rc == HttpURLConnection.HTTP_OK && cachedLength > 0) {
                                        handler.sendEmptyMessage(3);
                                    }
                                    return null;
                                }
                            });
                    TaskExecutor.getInstance().execute(tb);
                }else { // Unuseful network try cached file first
                    if (!TextUtils.isEmpty(url)) {
                        // With no network, an earlier cached file is shown without the length
                        // check. cachedLength is set only by a download in this instance, so it
                        // would still be 0 here.
                        File file = resolveCacheFile(false);
                        if (file.exists()) {
                            webView.setVisibility(View.VISIBLE);
                            webView.loadUrl("file://" + file.getAbsolutePath());
                            webView.setBackgroundColor(Color.parseColor("#00ffffff"));
                        }
                    }
                }
            }
        }else {
            webView.loadUrl(url);
        }
    }

    private void onDownloadStart(String url, String userAgent,

            String contentDisposition, String mimetype, long contentLength) {
    	// An "@type" marker in the URL takes priority; otherwise the extension comes from the MIME
    	// type, e.g. "application/pdf" gives "pdf". It may be null if the type is unknown.
    	if(shouldDownload(url) == false){
	        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimetype);
	        if(TextUtils.isEmpty(extension) == false){
	        	extension = extension.replace(".", "");
	        }
	        DialogUtil.getInstance().showFileDownloadDialog(ActivityShowAuditWeb.this, url, extension);
    	}
    }

    public void setCacheOnly(boolean cacheOnly) {
        this.cacheOnly = cacheOnly;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                if (webView.canGoBack()) {
                    // When the current URL contains "ispushtoroot=true" (any case) and two back
                    // steps exist, the activity jumps two entries back or closes. Example: with
                    // history A, B, C, D and D current, three back steps exist, so it lands on B.
                    // With history B, C, D it closes. With only one back step it falls through to
                    // a plain goBack.
                    if (webView.copyBackForwardList().getCurrentItem().getUrl() != null
                        && webView.copyBackForwardList().getCurrentItem().getUrl()
                            .toLowerCase().contains("ispushtoroot=true")
                        && webView.canGoBackOrForward(-2)) {
                        if (webView.canGoBackOrForward(-3)) {
                            webView.goBackOrForward(-2);
                        }
                        else {
                            onBackPressed();
                            finish();
                        }
                    }
                    else {
                        webView.goBack();
                    }

                }
                else {
                    onBackPressed();
                    finish();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        setContentView(R.layout.activity_show_audit_web);
        ActionBarUtils_New abun = new ActionBarUtils_New();
        abun.setupSimpleActionBar(this, this);
        abun.setTitle(title);
        initWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (webView != null) {
                // The drawing cache is recycled before destroy. Any exception during teardown is
                // swallowed so onDestroy always reaches the field resets.
                if (webView.getDrawingCache() != null) {
                    webView.getDrawingCache().recycle();
                }
                webView.destroy();
            }
        }
        catch (Exception e) {
        }
        // Dropping the references lets the WebView and URL be collected. Any later handler message
        // 3 then returns early on the null check.
        webView = null;
        url = null;
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same rules as the back button in onClick. Back with no history finishes the activity
        // before the default key handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            if (webView.copyBackForwardList().getCurrentItem().getUrl() != null
                    && webView.copyBackForwardList().getCurrentItem().getUrl()
                            .toLowerCase().contains("ispushtoroot=true")
                    && webView.canGoBackOrForward(-2)) {
                if (webView.canGoBackOrForward(-3)) {
                    webView.goBackOrForward(-2);
                }
                else {
                    onBackPressed();
                    finish();
                }
            }
            else {
                webView.goBack();
            }
            return true;
        }else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    public boolean getCacheOnly(){
        return cacheOnly;
    }
}
