/*
 * Shows the page from the intent's url extra in an AgentWeb container under an action bar titled
 * from the intent. The add button loads the addUrl extra, and the menu button calls the page's
 * showqry script. Back first walks the web history. addButton and menuButton stay null unless
 * initActionBar finds them. After each page finish or SSL error, updateNavigationVisibility
 * toggles whichever buttons are set.
 */
package com.norderix.elinklaw.ui

import android.annotation.SuppressLint
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.widget.FrameLayout
import com.norderix.elinklaw.R
import com.norderix.elinklaw.template.setupAgentWeb
import com.norderix.elinklaw.util.ActionBarUtils_New
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebViewClient

class ActivityFunctionWeb : BaseURLActivity(), View.OnClickListener {
    /**
     * Assigned only in initWebView. onClick, onPause, onResume and updateNavigationVisibility all
     * read it, so any of them running earlier throws.
     */
    private lateinit var mAgentWeb: AgentWeb
    private var addButton: View? = null
    private var menuButton: View? = null

    // The action bar buttons are only shown while the page has no history to go back to
    private fun updateNavigationVisibility() {
        // For example, after following one link, canGoBack is true and both buttons become GONE.
        val visibility = when {
            mAgentWeb.webCreator.webView.canGoBack() -> View.GONE
            else -> View.VISIBLE
        }
        if (addButton != null) {
            addButton!!.visibility = visibility
        }
        if (menuButton != null) {
            menuButton!!.visibility = visibility
        }
    }

    override fun onBeforeInit() {}
    override fun getLayoutResId(): Int {
        // Returns -1 rather than a layout id. The content view is instead the FrameLayout that
        // initWebView creates.
        return -1
    }

    override fun onClick(view: View) {
        when (view.id) {
            // mAgentWeb.back() returns false when the web view has nothing to go back to. Only
            // then does the activity itself handle back.
            R.id.back -> if (!mAgentWeb.back()) {
                onBackPressed()
            }
            R.id.add -> {
                // The extra is read again at click time, and a null value makes the click do
                // nothing.
                val addUrl = intent.getStringExtra("addUrl")
                if (addUrl != null) {
                    mAgentWeb.webCreator.webView.loadUrl(addUrl)
                }
            }
            R.id.menu -> mAgentWeb.jsAccessEntrace.quickCallJs("showqry")
        }
    }

    override fun onPause() {
        super.onPause()
        mAgentWeb.webLifeCycle.onPause()
    }

    override fun onResume() {
        super.onResume()
        mAgentWeb.webLifeCycle.onResume()
    }

    override fun onAfterInit() {}
    override fun onVisibilityChanged(visible: Boolean) {}
    override fun initActionBar() {
        val abun = ActionBarUtils_New()
        abun.setupSimpleActionBar(this, this)
        val title = intent.getStringExtra("title")
        abun.setTitle(title)
        val addUrl = intent.getStringExtra("addUrl")
        // Each button is shown only when its extra is non-empty. Otherwise its field stays null.
        if (addUrl != null && addUrl.isNotEmpty()) {
            abun.showView(R.id.add)
            addButton = abun.findViewInActionBar(R.id.add)
        }
        val query = intent.getStringExtra("query")
        if (query != null && query.isNotEmpty()) {
            abun.showView(R.id.menu)
            menuButton = abun.findViewInActionBar(R.id.menu)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initWebView() {
        val url = intent.getStringExtra("url")
        val container = FrameLayout(this)
        setContentView(container)
        // Cookies are synced only for a non-empty url, before AgentWeb starts loading it.
        if (url != null && url.isNotEmpty()) {
            syncCookies(this, url)
        }
        mAgentWeb =
            AgentWeb.with(this).setupAgentWeb(this, container, url)
        mAgentWeb.webCreator.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                updateNavigationVisibility()
            }

            override fun onReceivedSslError(web: WebView?, handle: SslErrorHandler?, error: SslError?) {
                // Certificate validation failed: do not load the page
                handle?.cancel()
                updateNavigationVisibility()
            }
        }
    }
}
