/*
 * Shows a web page whose address and optional action bar title come from the launching intent,
 * with the app's skin parameter appended to the address. In the usual path the WebView loads that
 * address directly, with JavaScript and DOM storage enabled and the HTTP cache bypassed. Page file
 * inputs open a system picker, and downloads go to whichever app handles the link. When
 * offlineMode is set, the page is fetched into a file under the app cache directory on a
 * TaskRequest, then shown from that file via messageHandler. Without a network, an earlier copy of
 * that file is shown instead. Back presses from the action bar or the key step through WebView
 * history, jumping two entries when the current URL carries "ispushtoroot=true".
 */
package com.norderix.elinklaw.ui.applicationcase;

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
import android.webkit.DownloadListener;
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
import com.norderix.elinklaw.util.AppSettings;
import com.norderix.elinklaw.util.FileUtils;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class ActivityCaseApplicationLawyerSelfDefinitionWebView extends BaseWebActivity implements View.OnClickListener {
    private ActionBarUtils_New actionBar;

    private WebView webView;
    /**
     * Chooses the cached-file path in initWebView instead of loading url directly; it is false
     * unless assigned.
     */
    private boolean offlineMode;
    /**
     * Address from the "url" extra with AppSettings' skin parameter appended. It also decides the
     * cache file name, and is cleared in onDestroy.
     */
    private String url;
    private String title;
    /**
     * Appended to the string form of getCacheDir(), which has no trailing separator, so the
     * leading slash is needed.
     */
    private static final String CACHE_SUBDIR = "/Elawyer/http/";

    /**
     * Byte length of the cache file written by the last downloadUrl call; it is reset to 0 at the
     * start of each download. Message 3 shows the file only if its current length still equals
     * this value.
     */
    private long fileSize = 0;
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        @SuppressLint("SetJavaScriptEnabled")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    ProgressDialogUtil.getInstance().showLoadingDialog(ActivityCaseApplicationLawyerSelfDefinitionWebView.this, getResources().getString(R.string.loading));
                    ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                    break;
                case 200:
                    ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                    break;
                // Sent only after downloadUrl returned HTTP 200 and wrote a non-empty file. The
                // WebView is shown on the cached copy when the length check passes, and hidden
                // otherwise.
                case 3:
                    if (webView != null) {
                        File cacheFile = resolveCacheFile(false);
                        if (cacheFile.exists() && cacheFile.length() == fileSize) {
                            webView.setVisibility(View.VISIBLE);
                            webView.loadUrl("file://" + cacheFile.getAbsolutePath());
                            // The alpha byte 00 makes the background fully transparent.
                            webView.setBackgroundColor(Color.parseColor("#00ffffff"));
                        } else {
                            webView.setVisibility(View.GONE);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private File resolveCacheFile(boolean delete) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        File cacheFile = null;

        try {
            cacheFile = new File(getCacheDir() + CACHE_SUBDIR);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // mkdirs also creates the intermediate Elawyer directory.
        if (!cacheFile.isDirectory()) {
            cacheFile.mkdirs();
        }

        String[] array = url.split("/");
        String fileName = null;
        for (int i = array.length - 1; i >= 0; i--) {
            if (!TextUtils.isEmpty(array[i]) && array[i].length() > 1) {
                fileName = array[i];
                break;
            }
        }

        // If no segment qualifies, fileName is still null and string concatenation makes the file
        // name "null".
        cacheFile = new File(cacheFile.getPath() + "/" + fileName);
        if (delete) {
            if (cacheFile.exists()) {
                // Deleting and recreating leaves an empty file, so a failed download cannot leave
                // the previous page's content under this name.
                cacheFile.delete();
            }
            try {
                cacheFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cacheFile;
    }

    private boolean openAttachment(String attachmentUrl) {
        String suffix = "";
        if (attachmentUrl.contains("@mp3")) {
            suffix = "mp3";
        }
        if (attachmentUrl.contains("@wma")) {
            suffix = "wma";
        }
        if (attachmentUrl.contains("@wav")) {
            suffix = "wav";
        }
        if (attachmentUrl.contains("@mid")) {
            suffix = "mid";
        }
        if (attachmentUrl.contains("@aac")) {
            suffix = "aac";
        }
        if (attachmentUrl.contains("@ogg")) {
            suffix = "ogg";
        }
        if (attachmentUrl.contains("@oga")) {
            suffix = "oga";
        }
        if (attachmentUrl.contains("@midi")) {
            suffix = "midi";
        }
        if (attachmentUrl.contains("@ram")) {
            suffix = "ram";
        }
        if (attachmentUrl.contains("@ac3")) {
            suffix = "ac3";
        }
        if (attachmentUrl.contains("@aif")) {
            suffix = "aif";
        }
        if (attachmentUrl.contains("@m3a")) {
            suffix = "m3a";
        }
        if (attachmentUrl.contains("@m4a")) {
            suffix = "m4a";
        }
        if (attachmentUrl.contains("@mka")) {
            suffix = "mka";
        }
        if (attachmentUrl.contains("@mp1")) {
            suffix = "mp1";
        }
        if (attachmentUrl.contains("@mx3")) {
            suffix = "mx3";
        }
        if (attachmentUrl.contains("@mp2")) {
            suffix = "mp2";
        }
        if (attachmentUrl.contains("@f4v")) {
            suffix = "f4v";
        }
        if (attachmentUrl.contains("@rm")) {
            suffix = "rm";
        }
        if (attachmentUrl.contains("@rmvb")) {
            suffix = "rmvb";
        }
        if (attachmentUrl.contains("@flv")) {
            suffix = "flv";
        }
        if (attachmentUrl.contains("@mkv")) {
            suffix = "mkv";
        }
        if (attachmentUrl.contains("@wmv")) {
            suffix = "wmv";
        }
        if (attachmentUrl.contains("@asf")) {
            suffix = "asf";
        }
        if (attachmentUrl.contains("@avi")) {
            suffix = "avi";
        }
        if (attachmentUrl.contains("@aiff")) {
            suffix = "aiff";
        }
        if (attachmentUrl.contains("@mp4")) {
            suffix = "mp4";
        }
        if (attachmentUrl.contains("@divx")) {
            suffix = "divx";
        }
        if (attachmentUrl.contains("@dv")) {
            suffix = "dv";
        }
        if (attachmentUrl.contains("@m4v")) {
            suffix = "m4v";
        }
        if (attachmentUrl.contains("@mov")) {
            suffix = "mov";
        }
        if (attachmentUrl.contains("@mpeg")) {
            suffix = "mpeg";
        }
        if (attachmentUrl.contains("@vob")) {
            suffix = "vob";
        }
        if (attachmentUrl.contains("@mpg")) {
            suffix = "mpg";
        }
        if (attachmentUrl.contains("@mpv")) {
            suffix = "mpv";
        }
        if (attachmentUrl.contains("@ogm")) {
            suffix = "ogm";
        }
        if (attachmentUrl.contains("@ogv")) {
            suffix = "ogv";
        }
        if (attachmentUrl.contains("@qt")) {
            suffix = "qt";
        }
        if (attachmentUrl.contains("@jpg")) {
            suffix = "jpg";
        }
        if (attachmentUrl.contains("@jpeg")) {
            suffix = "jpeg";
        }
        if (attachmentUrl.contains("@png")) {
            suffix = "png";
        }
        if (attachmentUrl.contains("@bmp")) {
            suffix = "bmp";
        }
        if (attachmentUrl.contains("@gif")) {
            suffix = "gif";
        }
        if (attachmentUrl.contains("@ico")) {
            suffix = "ico";
        }
        if (attachmentUrl.contains("@tif")) {
            suffix = "tif";
        }
        if (attachmentUrl.contains("@tiff")) {
            suffix = "tiff";
        }
        if (attachmentUrl.contains("@dib")) {
            suffix = "dib";
        }
        if (attachmentUrl.contains("@rle")) {
            suffix = "rle";
        }
        if (attachmentUrl.contains("@doc")) {
            suffix = "doc";
        }
        if (attachmentUrl.contains("@docx")) {
            suffix = "docx";
        }
        if (attachmentUrl.contains("@xls")) {
            suffix = "xls";
        }
        if (attachmentUrl.contains("@xlsx")) {
            suffix = "xlsx";
        }
        if (attachmentUrl.contains("@ppt")) {
            suffix = "ppt";
        }
        if (attachmentUrl.contains("@pptx")) {
            suffix = "pptx";
        }
        if (attachmentUrl.contains("@pdf")) {
            suffix = "pdf";
        }
        if (attachmentUrl.contains("@bin")) {
            suffix = "bin";
        }
        if (attachmentUrl.contains("@zip")) {
            suffix = "zip";
        }
        if (attachmentUrl.contains("@swf")) {
            suffix = "swf";
        }
        if (attachmentUrl.contains("@gzip")) {
            suffix = "gzip";
        }
        if (attachmentUrl.contains("@rar")) {
            suffix = "rar";
        }
        if (attachmentUrl.contains("@arj")) {
            suffix = "arj";
        }
        if (attachmentUrl.contains("@tar")) {
            suffix = "tar";
        }
        if (attachmentUrl.contains("@gz")) {
            suffix = "gz";
        }
        if (attachmentUrl.contains("@cab")) {
            suffix = "cab";
        }
        if (attachmentUrl.contains("@tbz")) {
            suffix = "tbz";
        }
        if (attachmentUrl.contains("@tbz2")) {
            suffix = "tbz2";
        }
        if (attachmentUrl.contains("@lzh")) {
            suffix = "lzh";
        }
        if (attachmentUrl.contains("@uue")) {
            suffix = "uue";
        }
        if (attachmentUrl.contains("@bz2")) {
            suffix = "bz2";
        }
        if (attachmentUrl.contains("@ace")) {
            suffix = "ace";
        }
        if (attachmentUrl.contains("@exe")) {
            suffix = "exe";
        }
        if (attachmentUrl.contains("@so")) {
            suffix = "so";
        }
        if (attachmentUrl.contains("@dll")) {
            suffix = "dll";
        }
        if (attachmentUrl.contains("@chm")) {
            suffix = "chm";
        }
        if (attachmentUrl.contains("@rtf")) {
            suffix = "rtf";
        }
        if (attachmentUrl.contains("@odp")) {
            suffix = "odp";
        }
        if (attachmentUrl.contains("@odt")) {
            suffix = "odt";
        }
        if (attachmentUrl.contains("@pages")) {
            suffix = "pages";
        }
        if (attachmentUrl.contains("@Class")) {
            suffix = "Class";
        }
        if (attachmentUrl.contains("@psd")) {
            suffix = "psd";
        }
        if (attachmentUrl.contains("@ttf")) {
            suffix = "ttf";
        }
        if (attachmentUrl.contains("@txt")) {
            suffix = "txt";
        }
        if (attachmentUrl.contains("@ini")) {
            suffix = "ini";
        }
        if (attachmentUrl.contains("@inc")) {
            suffix = "inc";
        }
        if (attachmentUrl.contains("@inf")) {
            suffix = "inf";
        }
        if (attachmentUrl.contains("@conf")) {
            suffix = "conf";
        }
        if (attachmentUrl.contains("@oexe")) {
            suffix = "oexe";
        }
        if (attachmentUrl.contains("@md")) {
            suffix = "md";
        }
        if (attachmentUrl.contains("@htaccess")) {
            suffix = "htaccess";
        }
        if (attachmentUrl.contains("@csv")) {
            suffix = "csv";
        }
        if (attachmentUrl.contains("@log")) {
            suffix = "log";
        }
        if (attachmentUrl.contains("@asc")) {
            suffix = "asc";
        }
        if (attachmentUrl.contains("@tsv")) {
            suffix = "tsv";
        }
        if (attachmentUrl.contains("@unknown")) {
            suffix = "unknown";
        }
        if (!StringUtils.isEmpty(suffix)) {
            ProgressDialogUtil.getInstance().openFileByType(this, attachmentUrl, suffix);
            return true;
        } else {
            return false;
        }
    }

    /**
     * GETs the address with a 5 s connect timeout, a 10 s read timeout and caching disabled. For a
     * 200 response it reads the body as UTF-8 text, writes it into the cache file and stores that
     * file's length in fileSize. It returns the HTTP status, or -1 if no status was read before an
     * exception.
     */
    private int downloadUrl(String address) {
        fileSize = 0;
        int responseCode = -1;
        // The cache file is emptied before the request, so any outcome other than a successful
        // write leaves fileSize at 0.
        File cacheFile = resolveCacheFile(true);

        StringBuffer sbBuffer = new StringBuffer();
        HttpURLConnection conn = null;
        BufferedReader buffer = null;
        InputStream is = null;
        InputStreamReader inputReader = null;
        try {
            conn = (HttpURLConnection) new URL(address).openConnection();
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setRequestProperty("Cache-Control", "no-cache");

            responseCode = conn.getResponseCode();
            // For any other status the buffer stays empty, so an empty string is written below and
            // fileSize stays 0. The caller then skips message 3.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                inputReader = new InputStreamReader(is, "utf-8");
                buffer = new BufferedReader(inputReader);
                String inputLine = null;
                // readLine strips line terminators and each line is re-ended with '\n'. For
                // example, the body "a\r\nb" is stored as "a\nb\n", so the stored bytes can differ
                // from the served ones.
                while ((inputLine = buffer.readLine()) != null) {
                    sbBuffer.append(inputLine).append('\n');
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A null buffer marks the failure so that nothing is written to the cache file.
            sbBuffer = null;
        } finally {
            // The streams are closed from the outermost reader inward, and then the connection is
            // released. One IOException here skips the remaining closes.
            try {
                if (null != buffer) {
                    buffer.close();
                }

                if (null != inputReader) {
                    inputReader.close();
                }

                if (null != is) {
                    is.close();
                }
                if (null != conn) {
                    conn.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        String byteArray = null;
        if (null != sbBuffer) {
            byteArray = sbBuffer.toString();
        }

        if (byteArray != null) {
            try {
                // getBytes() uses the platform default charset, which is UTF-8 on Android,
                // matching the charset used for reading.
                FileUtils.writeFileBytes(cacheFile.getPath(), byteArray.getBytes());
                fileSize = cacheFile.length();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return responseCode;
    }

    /**
     * Passes this activity both as host and as listener; onClick handles the R.id.back view. The
     * title is applied only when the "title" extra was present.
     */
    private void initActionBar() {
        actionBar = new ActionBarUtils_New();
        actionBar.setupSimpleActionBar(this, this);
        if (title != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * The skin parameter is appended only to a non-empty url, so a missing extra stays null. That
     * null value stops onCreate from setting up the WebView.
     */
    private void readIntentExtras() {
        url = getIntent().getStringExtra("url");
        if (!StringUtils.isEmpty(url)) {
            url = url + AppSettings.getInstance().getSkinParam();
        }
        title = getIntent().getStringExtra("title");
    }

    /**
     * Expects url to be non-null, which onCreate ensures before calling it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView = (WebView) findViewById(R.id.webview_act_details);
        webView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        // LOAD_NO_CACHE makes every page load come from the network rather than the WebView HTTP
        // cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The callback is stored through setFilePathCallback before the picker opens, and the
        // chosen file comes back under request code 8001. If no picker app exists, the callback
        // receives null at once, because WebView opens no further chooser until the pending
        // callback is answered. Returning true tells WebView the request is being handled.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                ActivityCaseApplicationLawyerSelfDefinitionWebView.this.setFilePathCallback(filePathCallback);
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.setType("*/*");
                i.addCategory(Intent.CATEGORY_OPENABLE);
                try {
                    ActivityCaseApplicationLawyerSelfDefinitionWebView.this.startActivityForResult(Intent.createChooser(i, getString(R.string
                                    .toast_plz_choose_file_you_wanna_uploading)),
                            8001);
                } catch (ActivityNotFoundException e) {
                    filePathCallback.onReceiveValue(null);
                }
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error aborts the load instead of proceeding.
                handler.cancel();// 拒绝无效证书
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setVisibility(View.VISIBLE);

        webView.getSettings().setLoadWithOverviewMode(true);

        // syncCookies runs before any loadUrl below, so the first request is made after it.
        if (!StringUtils.isEmpty(url)) {
            syncCookies(this, url);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // Download links are handed to any app that handles ACTION_VIEW for that URL. If no such
        // app exists, the error is only logged.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        if (offlineMode) {
            webView.setVisibility(View.GONE);
            // The WebView stays hidden until message 3 confirms a complete download. The loading
            // dialog is closed by onResult whether or not the download succeeded.
            if (!TextUtils.isEmpty(url) && CommonUtils.isNetworkAvailable(this, false)) {
                ProgressDialogUtil.getInstance().showLoadingDialog(this, getResources().getString(R.string.loading));
                TaskRequest task = new TaskRequest<>(0, this, new
                        TaskCallback<String, String>() {
                            @Override
                            public TaskResult<String> execute(String arg0) {
                                // execute does no WebView work; it only posts message 3 to
                                // messageHandler, and only for a 200 response with a non-empty
                                // file.
                                if (ActivityCaseApplicationLawyerSelfDefinitionWebView.this.downloadUrl(url) == HttpURLConnection.HTTP_OK
                                        && fileSize > 0) {
                                    messageHandler.sendEmptyMessage(3);
                                }
                                return null;
                            }

                            @Override
                            public void onResult(TaskResult<String> result) {
                                ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                            }
                        });
                TaskExecutor.getInstance().execute(task);
            } else {
                // With no network, any file left by an earlier download is shown. The fileSize
                // check is skipped here, so an empty file would also load.
                if (!TextUtils.isEmpty(url)) {
                    File cacheFile = resolveCacheFile(false);
                    if (cacheFile.exists()) {
                        webView.setVisibility(View.VISIBLE);
                        webView.loadUrl("file://" + cacheFile.getAbsolutePath());
                        webView.setBackgroundColor(Color.parseColor("#00ffffff"));
                    }
                }
            }
        } else {
            if (!StringUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        }
    }

    /**
     * Handles the action bar back view. If the current URL contains "ispushtoroot=true" (in any
     * letter case) and there are at least two entries behind it, it jumps back two entries when a
     * third exists, and closes the activity otherwise. For example, history A, B, C, D with the
     * flag on D goes to B, while A, B, C with the flag on C closes. Without the flag it steps back
     * one page, and with no history it closes the activity.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.back) {
            if (webView != null && webView.canGoBack()) {
                if (webView.copyBackForwardList().getCurrentItem().getUrl() != null && webView.copyBackForwardList().getCurrentItem()
                        .getUrl().toLowerCase().contains("ispushtoroot=true") && webView.canGoBackOrForward(-2)) {
                    if (webView.canGoBackOrForward(-3)) {
                        webView.goBackOrForward(-2);
                    } else {
                        onBackPressed();
                        finish();
                    }
                } else {
                    webView.goBack();
                }
            } else {
                onBackPressed();
                finish();
            }

        }
    }

    /**
     * Extras are read first because initActionBar needs title and initWebView needs url. The
     * WebView is set up only when the "url" extra exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage_ui_webview);
        readIntentExtras();
        initActionBar();
        if (url != null) {
            initWebView();
        }
    }

    /**
     * Failures while recycling the drawing cache are ignored so that the WebView is still
     * destroyed. Clearing the fields afterwards makes later null checks in the click and key
     * handlers skip the WebView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (webView != null && webView.getDrawingCache() != null) {
                webView.getDrawingCache().recycle();
            }
        } catch (Exception e) {
        }
        if (webView != null) {
            webView.destroy();
        }
        webView = null;
        url = null;
        title = null;
        System.gc();
    }

    /**
     * Applies the same history rules as onClick to the hardware back key. The event is consumed
     * whenever the WebView has history.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            if (webView.copyBackForwardList().getCurrentItem().getUrl() != null && webView.copyBackForwardList().getCurrentItem()
                    .getUrl().toLowerCase().contains("ispushtoroot=true") && webView.canGoBackOrForward(-2)) {
                if (webView.canGoBackOrForward(-3)) {
                    webView.goBackOrForward(-2);
                } else {
                    onBackPressed();
                    finish();
                }

            } else {
                webView.goBack(); // goBack()表示返回WebView的上一页面
            }
            return true;
        }
        // With no WebView history, the back key finishes the activity and the event is still
        // passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

}
