package com.norderix.elinklaw.ui

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import com.norderix.elinklaw.util.NetworkUtil

/**
 * Base of the screens built around a web view or a refreshable list. onCreate calls the hooks in
 * this order: the pre-init hooks, the layout (getLayoutResId, else getLayoutId, when positive),
 * the action bar, the views, the web view and onAfterInit. Each screen overrides the hooks it
 * needs; the others do nothing.
 */
@SuppressLint("Registered")
open class BaseURLActivity : BaseWebActivity() {

    private var networkReceiver: BroadcastReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBeforeInit()
        onPreLoad()
        onPreSetup()
        initDefaults()

        var layout = getLayoutResId()
        if (layout <= 0) {
            layout = getLayoutId()
        }
        if (layout > 0) {
            setContentView(layout)
        }

        initActionBar()
        setupActionBar()
        initViews()
        setupViews()
        setupMargins()
        setupTabs()
        setupBottomSheet()
        initWebView()
        onAfterInit()

        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onNetworkChanged(NetworkUtil.getInstance().isNetworkAvailable(context))
            }
        }
        @Suppress("DEPRECATION")
        registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        networkReceiver = receiver
    }

    override fun onResume() {
        super.onResume()
        onVisibilityChanged(true)
    }

    override fun onPause() {
        super.onPause()
        onVisibilityChanged(false)
    }

    override fun onDestroy() {
        networkReceiver?.let { unregisterReceiver(it) }
        networkReceiver = null
        super.onDestroy()
    }

    /** Layout of the screen; -1 when the screen builds its content itself. */
    protected open fun getLayoutResId(): Int = -1

    /** Other name of getLayoutResId, used when that one gives no layout. */
    protected open fun getLayoutId(): Int = -1

    protected open fun onBeforeInit() {}
    protected open fun onPreLoad() {}
    protected open fun onPreSetup() {}
    protected open fun initDefaults() {}

    protected open fun initActionBar() {}
    protected open fun setupActionBar() {}

    protected open fun initViews() {}
    protected open fun setupViews() {}
    protected open fun setupMargins() {}
    protected open fun setupTabs() {}
    protected open fun setupBottomSheet() {}
    protected open fun initWebView() {}
    protected open fun onAfterInit() {}

    /** Loads the screen's data; the screens call it from their refresh listeners. */
    protected open fun loadData(isRefresh: Boolean) {}
    protected open fun loadNotices(shouldRefresh: Boolean) {}
    protected open fun fetchData(isEdit: Boolean) {}

    /** Stops the refresh indicator after a load. */
    protected open fun finishRefresh() {}

    /** Called when the connection comes or goes, and once when the screen starts. */
    protected open fun onNetworkChanged(isConnected: Boolean) {}

    /** true after onResume, false after onPause. */
    protected open fun onVisibilityChanged(visible: Boolean) {}
}
