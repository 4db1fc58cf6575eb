/*
 * Builds a configured AgentWeb inside a given container and also tints named paths of vector
 * icons. setupAgentWeb copies the stored login cookie for the start URL and installs a view client
 * that keeps same-host links in the WebView and sends other hosts to outside apps. It adds a
 * chrome client that routes upload requests through a system file picker, then loads the URL,
 * adjusts WebView settings and registers the phoneJs bridge. For uploads, the callback is stored
 * on a BaseWebActivity so a later result for FILE_CHOOSER_REQUEST_CODE can be delivered to it.
 */
@file:JvmName("AgentWebSetup")

package com.norderix.elinklaw.template

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import bridge.PhoneJsBridge
import com.norderix.elinklaw.R
import com.norderix.elinklaw.ui.BaseWebActivity
import com.norderix.elinklaw.util.LoginCacheHelper
import com.norderix.elinklaw.util.ThemeColorFontUtil
import com.devs.vectorchildfinder.VectorChildFinder
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient

/**
 * The cookie is synced before go(url), so the first request already carries the login cookie; with
 * a null url no cookie is synced and no host is trusted.
 */
@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
fun AgentWeb.AgentBuilder.setupAgentWeb(
    activity: Activity,
    contentView: ViewGroup,
    url: String?
): AgentWeb {
    if (url != null) {
        AgentWebConfig.syncCookie(url, LoginCacheHelper.getCookie(activity))
    }

    val trustedHost = url?.let { Uri.parse(it).host }
    val mWebViewClient = object : WebViewClient() {
        // Links on the starting page's host stay inside this WebView; other hosts open outside it.
        override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
            val host = url?.let { Uri.parse(it).host }
            // URLs without a host, such as "about:blank", always load in the WebView.
            if (host == null || host.equals(trustedHost, ignoreCase = true)) {
                return false
            }
            // If no app can open the URL, the exception is dropped and true is still returned, so
            // nothing loads.
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (ex: ActivityNotFoundException) {
            }
            return true
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            // Every SSL error cancels the load; there is no path that proceeds.
            handler?.cancel()
        }

    }

    val webChromeClient = object : WebChromeClient() {
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            if (activity is BaseWebActivity) {
                activity.filePathCallback = filePathCallback
            }

            val i = Intent(Intent.ACTION_GET_CONTENT)
            i.type = "*/*"
            i.addCategory(Intent.CATEGORY_OPENABLE)
            try {
                activity.startActivityForResult(
                    Intent.createChooser(
                        i,
                        activity.getString(R.string.toast_plz_choose_file_you_wanna_uploading)
                    ),
                    BaseWebActivity.FILE_CHOOSER_REQUEST_CODE
                )
            } catch (ex: ActivityNotFoundException) {
                // Answering with null ends the pending upload request when no picker app exists.
                filePathCallback?.onReceiveValue(null)
            }
            // Returning true tells the WebView this code owns filePathCallback and will answer it.
            return true
        }
    }

    val agentWeb = setAgentWebParent(
        contentView,
        ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    )
        .useDefaultIndicator()
        .setWebChromeClient(webChromeClient)
        .setWebViewClient(mWebViewClient)
        .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
        .interceptUnkownUrl()
        .createAgentWeb()
        .ready()
        .go(url)

    agentWeb.webCreator.webView.apply {
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        settings.apply {
            // Pages are always fetched from the network, never from the HTTP cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
            loadWithOverviewMode = true
            useWideViewPort = true
            defaultTextEncodingName = "UTF-8"
            javaScriptEnabled = true
            databaseEnabled = true
            domStorageEnabled = true
        }
    }

    val jsInterfaceHolder = agentWeb.jsInterfaceHolder
    // Page scripts reach PhoneJsBridge as window.phoneJs.
    jsInterfaceHolder.addJavaObject("phoneJs", PhoneJsBridge(agentWeb, activity))

    return agentWeb
}

/**
 * Example: with paths path_line, path_line1, path_line2 and path_line4, the first three are
 * colored and path_line4 is skipped because path_line3 is missing.
 */
private fun applyPathColor(finder: VectorChildFinder, name: String, color: Int) {
    finder.findPathByName(name)?.apply {
        setFillColor(color)
    }

    // Numbered variants (name1, name2, ...) get the same color until one is missing.
    var i = 1
    while (finder.findPathByName(name + i) != null) {
        finder.findPathByName(name + i).setFillColor(color)
        i += 1
    }
}

/**
 * Paths named path_line take lineColor and path_prim paths take the theme color; any failure is
 * printed and the icon keeps whatever was applied so far.
 */
fun AppCompatImageView.tintVectorIcon(resId: Int, lineColor: Int) {
    try {
        val imgFinder = VectorChildFinder(context, resId, this)
        applyPathColor(imgFinder, "path_line", lineColor)
        applyPathColor(imgFinder, "path_prim", ContextCompat.getColor(context, ThemeColorFontUtil.getInstance().getThemeColorValue()))
        invalidate()
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}
