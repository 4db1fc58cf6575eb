/*
 * Shows one legal document from a Writ passed in the launching Intent under "writ", and lets the
 * user add it to or remove it from favorites. onCreate reads the Writ, sets up the action bar and
 * calls initWebView. initWebView either loads the document URL straight into the WebView or, when
 * cache is true, downloads it into a file under the app cache directory and shows that file. The
 * download runs through TaskExecutor and reports back through handler message 3, which shows the
 * file only if its size still matches fileLength. The favorite button sends an add or delete
 * request and flips the Writ's collect flag on success.
 */
package com.norderix.elinklaw.ui.check;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.Request;
import com.norderix.elinklaw.bean.Response;
import com.norderix.elinklaw.bean.fav.FavRequest;
import com.norderix.elinklaw.bean.fav.FavResponse;
import com.norderix.elinklaw.bean.response.writ.Writ;
import com.norderix.elinklaw.service.customer.CustomerRequestFactory;
import com.norderix.elinklaw.service.customer.CustomerService;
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

/**
 * 文书的WebView显示
 *
 */
public class ActivityWritWeb extends BaseWebActivity implements View.OnClickListener{

    private ActionBarUtils_New actionBarUtils;
    private Writ writ;
    private WebView webView;
    /**
     * Set from the Writ in initWebView. resolveCacheFile builds the cache file name from it, so it
     * must be set before any cache lookup.
     */
    private String url;
    /**
     * Read once by initWebView during onCreate. False, the default, makes the WebView load the URL
     * directly with no file cache.
     */
    private boolean cache;
    /**
     * Byte length of the cache file after the last successful write in downloadContent. It is
     * reset to 0 at the start of each download, so 0 means no usable download yet.
     */
    private long fileLength = 0;
    private ImageView favoriteButton;
    /**
     * "0" or empty means not collected; onClick treats any other value as collected.
     */
    private String favoriteState; // 是否被收藏
    private String favoriteTitle ;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("SetJavaScriptEnabled")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted only after a download reported HTTP 200 and wrote a non-empty file. The
                // size check rejects a file that no longer matches what downloadContent wrote,
                // such as one emptied by a later download.
                case 3:
                    // webView is null after onDestroy, so a message that arrives late is dropped.
                    if (webView != null) {
                        File file = resolveCacheFile(false);
                        if (file.exists() && file.length() == fileLength) {
                            webView.setVisibility(View.VISIBLE);
                            webView.loadUrl("file://" + file.getAbsolutePath());
                            webView.setBackgroundColor(Color.parseColor("#00ffffff"));
                        } else {
                            webView.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 100:
                    DialogUtil.getInstance().showLoadingDialog(ActivityWritWeb.this, getResources().getString(R.string.loading));
                case 200:
                    DialogUtil.getInstance().dismissLoadingDialogs();
                    break;
                default:
                    break;
            }
        };
    };

    private void initWebView() {
        webView = (WebView) findViewById(R.id.webview_act_details);

        webView.setBackgroundColor(Color.TRANSPARENT);
        // WebView的缓存设置
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Handles file inputs on the page. The callback is passed to the base class and a system
        // chooser for any openable content is started with request code 8001. Returning true tells
        // WebView that the app will answer the callback.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                Intent intent = null;
                setFilePathCallback(filePathCallback);
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                try {
                    startActivityForResult(Intent.createChooser(intent,
                            getString(R.string.toast_plz_choose_file_you_wanna_uploading)),
                            8001);
                } catch (ActivityNotFoundException e) {
                    // When no app can pick a file, the callback gets null at once, so the page's
                    // file request ends instead of waiting.
                    filePathCallback.onReceiveValue(null);
                }
                return true;
            }
        });
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // 设置默认的文本编码 支持中文
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        url = writ.getDo_url();
        // Cache mode hides the WebView until a local copy is ready to show.
        if (cache) {
            webView.setVisibility(View.GONE);
            // When online, the document is downloaded again every time and replaces any older
            // copy. The loading dialog shown here is dismissed in onResult.
            if (!TextUtils.isEmpty(url) && CommonUtils.isNetworkAvailable(ActivityWritWeb.this, false)) {
                DialogUtil.getInstance().showLoadingDialog(ActivityWritWeb.this, getResources().getString(R.string.loading));
                TaskRequest taskRequest = new TaskRequest(
                        0, ActivityWritWeb.this,
                        new TaskCallback<String, String>() {

                            @Override
                            public void onResult(TaskResult<String> data) {
                                DialogUtil.getInstance().dismissLoadingDialogs();
                            }

                            @Override
                            public TaskResult<String> execute(String tp) {

                                // Returns only after the whole body has been written. The
                                // fileLength > 0 check filters out empty bodies and failed writes,
                                // which leave fileLength at 0 even when the status was 200.
                                int statusCode = downloadContent(url);
                                if (statusCode == HttpURLConnection.HTTP_OK && fileLength > 0) {
                                    handler.sendEmptyMessage(3);
                                }

                                return null;
                            }
                        });
                TaskExecutor.getInstance().execute(taskRequest);
            } else if (!TextUtils.isEmpty(url)) {
                File file = resolveCacheFile(false);
                if (file.exists()) {
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl("file://" + file.getAbsolutePath());
                    webView.setBackgroundColor(Color.parseColor("#00ffffff"));
                }
            }
        } else {
            // Non-cache mode lets the WebView fetch the URL itself, with its cache mode set to
            // LOAD_NO_CACHE above.
            webView.loadUrl(url);
        }

    }

    // 解释出缓存文件路径
    private File resolveCacheFile(boolean delete) {
        // Returns null when url is empty. The directory is the app cache dir followed by
        // CACHE_DIR_PATH, and it is created if missing. With delete true, any old file is
        // replaced by an empty one.
        File file = null;
        if (TextUtils.isEmpty(url)) {
            return file;
        }

        File dir = null;
        try {
            dir = new File(getCacheDir() + CACHE_DIR_PATH);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }

        String[] strings = url.split("/");
        String fileName = null;
        for (int i = strings.length - 1; i >= 0; --i) {
            if (!TextUtils.isEmpty(strings[i]) && strings[i].length() > 1) {
                fileName = strings[i];
                break;
            }
        }
        // The same URL always maps to the same file, so the download path and the display path
        // find the same copy.
        file = new File(dir.getPath() + "/" + fileName);
        // downloadContent passes true, so every download starts from an empty file.
        if (delete) {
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

    // 下载文件
    private int downloadContent(String downloadUrl) {
        // Reset first so the UI's size check never matches a length left from an earlier download.
        fileLength = 0;
        // The file is emptied before the request, so a failed download leaves an empty file rather
        // than the previous copy.
        File cacheFile = resolveCacheFile(true);
        int result = -1;
        StringBuffer buffer = new StringBuffer();
        HttpURLConnection connection = null;
        InputStream in = null;
        InputStreamReader streamReader = null;
        BufferedReader bufferedReader = null;

        try {
            connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10 * 1000);
            connection.setRequestProperty("Cache-Control", "no-cache");
            // Any status other than 200 skips reading. The buffer stays empty, its empty content
            // is still written, and fileLength ends at 0.
            result = connection.getResponseCode();
            if (result == HttpURLConnection.HTTP_OK) {
                in = connection.getInputStream();
                // The body is decoded as UTF-8 and later re-encoded with content.getBytes(), which
                // uses the platform default charset. The file size can therefore differ from the
                // response size.
                streamReader = new InputStreamReader(in, "utf-8");
                bufferedReader = new BufferedReader(streamReader);
                String inputLine = null;
                // readLine drops line terminators, so a line break is appended after each line.
                while ((inputLine = bufferedReader.readLine()) != null) {
                    buffer.append(inputLine).append('\n');
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A null buffer marks the failure so nothing is written below. result keeps whatever
            // status was read before the exception.
            buffer = null;
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (streamReader != null) {
                    streamReader.close();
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
        String content = null;

        if (buffer != null) {
            content = buffer.toString();
        }
        if (content != null) {
            try {
                // fileLength changes only after a successful write. If writing throws, it stays 0
                // and the UI will not show the file.
                FileUtils.writeFileBytes(cacheFile.getPath(), content.getBytes());
                fileLength = cacheFile.length();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The HTTP status, or -1 when no status was read.
        return result;
    }

    public boolean getCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.ivFavorite:
                // The state is read from the Writ on each click, so it reflects the last
                // successful toggle stored back into it.
                favoriteState = writ.getDo_iscollect();
                favoriteTitle = getResources().getString(R.string.common_favorite);	//默认为"收藏"

                if(StringUtils.isEmpty(favoriteState)){
                    favoriteState = "0";
                }
                Request<FavRequest> favRequest;
                // "0" sends an add request of type "document". Any other value sends a delete
                // request for the same document id.
                if("0".equals(favoriteState)){
                	favRequest = CustomerRequestFactory.getInstance().addCollectionRequest(this,
                            "document",
                            false,
                            writ.getDo_doc_id());
                }else{
                	favoriteTitle = getResources().getString(R.string.toast_enshrine_cancel);
                	favRequest = CustomerRequestFactory.getInstance().deleteCollectionRequest(this,
                			writ.getDo_doc_id());
                }
                CustomerService.getInstance().sendRequest(this, favRequest, new CustomerService.ResponseCallback() {
                    @Override
                    public void onResponse(Object response) {
                        try {
                            String jsonStr = (String) response;
                            Response customerResponse = Response.fromJson(jsonStr, FavResponse.class);
                            // Success needs a parsed response whose mgid equals "true", ignoring
                            // case. Anything else counts as failure and leaves favoriteState
                            // unchanged.
                            if (customerResponse != null
                                    && !TextUtils.isEmpty(customerResponse.getMgid())
                                    && customerResponse.getMgid().toLowerCase().equals("true")) {

                                if("0".equals(favoriteState)){
                                	Toast.makeText(ActivityWritWeb.this, getResources().getString(R.string.favorite_success), Toast.LENGTH_SHORT).show();
                                	favoriteState = "1";
                                }else{
                                	Toast.makeText(ActivityWritWeb.this, getResources().getString(R.string.unfavorite_success), Toast.LENGTH_SHORT).show();
                                	favoriteState = "0";
                                }
                                // 设置收藏类型
                                writ.setDo_iscollect(favoriteState);
                            } else {
                                if("0".equals(favoriteState)){
                                	Toast.makeText(ActivityWritWeb.this, getResources().getString(R.string.favorite_fail), Toast.LENGTH_SHORT).show();
                                }else{
                                	Toast.makeText(ActivityWritWeb.this, getResources().getString(R.string.add_to_favorite_fail), Toast.LENGTH_SHORT).show();
                                }
                            }
                            // Runs after both success and failure, so the icon follows
                            // favoriteState either way. An exception skips this update.
                            actionBarUtils.updateThemeKeepIcon(favoriteButton, favoriteState);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(ActivityWritWeb.this, getResources().getString(R.string.favorite_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writ_web);
        favoriteButton = (ImageView) findViewById(R.id.ivFavorite);
        favoriteButton.setVisibility(View.GONE);
        favoriteButton.setOnClickListener(this);
        // The Intent must carry a Writ under "writ", because the lines below and initWebView use
        // it directly.
        writ = (Writ) getIntent().getSerializableExtra("writ");
        actionBarUtils = new ActionBarUtils_New();
        actionBarUtils.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        actionBarUtils.setTitle(getString(R.string.title_writ_doc_name));
        // The icon starts from the Writ's own collect flag.
        actionBarUtils.updateThemeKeepIcon(favoriteButton, writ.getDo_iscollect());
        // Must run after writ is set, because it reads the URL from it.
        initWebView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (null != webView && null != webView.getDrawingCache()) {
                webView.getDrawingCache().recycle();
            }
            if (null != webView) {
                webView.destroy();
            }
            if (null != favoriteButton && null != favoriteButton.getDrawingCache()) {
                favoriteButton.getDrawingCache().recycle();
            }
        } catch (Exception ignored) {
        }

        // References are cleared after the WebView is destroyed, so a later handler message 3
        // finds webView null and does nothing.
        webView = null;
        url = null;
        writ = null;
        favoriteButton = null;
        favoriteState = null;
        favoriteTitle = null;
        actionBarUtils = null;
        System.gc();
    }

    private static final String CACHE_DIR_PATH = "/Elawyer/http/";
}
