/*
 * Shows one tab per item passed in the launching intent and loads the selected item's URL into a
 * web view held in a frame. Each tab selection tears down the current AgentWeb and builds a new
 * one, and lifecycle and back-button handling go to whichever instance exists. The tabs sit in a
 * bottom sheet whose state changes shrink the web frame by the sheet's height.
 */
package com.norderix.elinklaw.ui.homepage

import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.norderix.elinklaw.R
import com.norderix.elinklaw.bean.response.homepage.ResponseDataSearchGetUrl
import com.norderix.elinklaw.template.setupAgentWeb
import com.norderix.elinklaw.template.ViewBinder
import com.norderix.elinklaw.ui.BaseURLActivity
import com.norderix.elinklaw.util.ActionBarUtils_New
import com.norderix.elinklaw.util.ThemeColorFontUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.just.agentweb.AgentWeb

class ActivityBigDataSelection : BaseURLActivity(), View.OnClickListener, TabLayout.OnTabSelectedListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_big_data_selection
    }

    override fun onNetworkChanged(isConnected: Boolean) {

    }

    override fun onResume() {
        super.onResume()
        // mAgentWeb is assigned only through onTabSelected, so it is absent when there are no
        // items.
        if (::mAgentWeb.isInitialized) mAgentWeb.webLifeCycle.onResume()
    }

    override fun onPause() {
        super.onPause()
        if (::mAgentWeb.isInitialized) mAgentWeb.webLifeCycle.onPause()
    }

    override fun onDestroy() {
        if (::mAgentWeb.isInitialized) mAgentWeb.webLifeCycle.onDestroy()
        super.onDestroy()
    }

    /**
     * Container for the current AgentWeb; it is emptied whenever a new tab is loaded.
     */
    private val frameWeb: FrameLayout by ViewBinder.bindView(this, R.id.frame_web)
    private val tabLayout: TabLayout by ViewBinder.bindView(this, R.id.tab_layout)

    /**
     * Read once, on first use; a missing extra gives an empty list, so no tabs are built and no
     * web view is created. Tab positions index this list.
     */
    private val bigDataItems by lazy {
        intent.getParcelableArrayListExtra<ResponseDataSearchGetUrl>("bigDataItems") ?: arrayListOf()
    }

    override fun initViews() {

    }

    private lateinit var mAgentWeb: AgentWeb

    /**
     * Zero means not yet measured. The height is taken once, so later state changes subtract from
     * the full height and not from an already shrunk one.
     */
    private var frameWebFullHeight = 0

    override fun setupBottomSheet() {
        val tabBottomSheet = BottomSheetBehavior.from(tabLayout)
        // 以下为自定义tabBottomSheet与关联view的滑动关系
        tabBottomSheet.addBottomSheetCallback(object: BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Sets the web frame to its full height less the sheet's height, e.g. 1800 −
                // 120 = 1680.
                if (frameWebFullHeight == 0) frameWebFullHeight = frameWeb.height
                frameWeb.layoutParams.height = frameWebFullHeight - bottomSheet.height
            }
        })
        //设置一开始的收缩
        tabBottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun onClick(view: View) {
        when(view.id) {
            R.id.back -> {
                // Goes back in the web history first and leaves the screen only when there is no
                // web view or no page to go back to.
                if (!::mAgentWeb.isInitialized || !mAgentWeb.back()) {
                    onBackPressed()
                }
            }
        }
    }

    override fun setupActionBar() {
        val abun = ActionBarUtils_New()
        abun.setupSimpleActionBar(this, this)
        // The ?. skips this when the bar has no title view.
        abun.getActionBarView().findViewById<View>(R.id.title)?.visibility = android.view.View.GONE
    }

    override fun setupTabs() {
        // The listener is added before the tabs, so when the first tab added is selected
        // automatically, onTabSelected loads the first URL.
        tabLayout.addOnTabSelectedListener(this)
        for (i in 0 until bigDataItems.size) {
            val url = bigDataItems[i]
            val tab = tabLayout.newTab()
            tab.text = url.datasTitle
            tabLayout.addTab(tab)
        }
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, ThemeColorFontUtil.getInstance().themeColorValue))
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Tabs were added in list order, so the position maps straight to its item.
        val requestUrl = bigDataItems[tab.position].datasUrl
        if (::mAgentWeb.isInitialized) {
            // The old web view is destroyed and removed first so the frame holds only the new one.
            mAgentWeb.webLifeCycle.onDestroy()
            frameWeb.removeAllViews()
        }
        mAgentWeb = AgentWeb.with(this@ActivityBigDataSelection).setupAgentWeb(this@ActivityBigDataSelection, frameWeb, requestUrl)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    /**
     * Nothing is reloaded when the current tab is tapped again.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {

    }
}
