package com.norderix.elinklaw.fragment.home

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import sydetra.SydeTraService
import badge.BadgeHelper
import com.norderix.elinklaw.MainActivity
import com.norderix.elinklaw.R
import com.norderix.elinklaw.bean.request.homepage.RequestCustomAddList
import com.norderix.elinklaw.bean.response.homepage.ResponseUIItem
import com.norderix.elinklaw.bean.response.homepage.UIItem
import com.norderix.elinklaw.bean.response.remind.RemindItem
import com.norderix.elinklaw.bean.response.remind.ResponseRemind
import com.norderix.elinklaw.fragment.BaseFragment
import com.norderix.elinklaw.fragment.sydetra.NoReadReplyListFragment
import com.norderix.elinklaw.fragment.remind.MyRemindFragment
import com.norderix.elinklaw.httpnewthreadconnection.contact.ResponseCallback
import com.norderix.elinklaw.httpnewthreadconnection.contact.UpdateContactDatabaseUtil
import com.norderix.elinklaw.httpnewthreadconnection.homepage.RemindTask
import com.norderix.elinklaw.service.DatabaseManager
import com.norderix.elinklaw.task.TaskCallback
import com.norderix.elinklaw.task.TaskExecutor
import com.norderix.elinklaw.task.TaskRequest
import com.norderix.elinklaw.task.TaskResult
import com.norderix.elinklaw.template.registerReceiver
import com.norderix.elinklaw.util.FragmentSwitchHelper
import com.norderix.elinklaw.util.LoginCacheHelper
import com.norderix.elinklaw.util.StringUtils
import com.norderix.elinklaw.util.ThemeColorFontUtil
import com.norderix.elinklaw.view.widget.homepage.CommonHomepageBottomIcon
import com.norderix.elinklaw.view.widget.homepage.CommonNotificationLinearLayout
import com.norderix.elinklaw.view.widget.homepage.HomepageCommonCreationAndApplicationFrameLayout
import com.norderix.elinklaw.view.widget.iconfont.CommonHomepageIconFontTextView
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView
import app.drawable.ButtonDrawableFactory
import java.util.Timer
import java.util.TimerTask

class FragmentHomepage : BaseFragment(), View.OnClickListener {

    private var selectedIndex: Int = 0
    private lateinit var anim: FragmentSwitchHelper

    private val bottomIcons = mutableListOf<CommonHomepageBottomIcon>()
    private var itemCount = 0
    private var itemWidth = 0

    private var contentFragment: HomepageFunctionFragment? = null
    private var previousFragment: HomeDashboardFragment? = null

    private lateinit var concealableBottomLayout: LinearLayout
    private lateinit var bottomBarLayout: LinearLayout
    private var addIcon: CommonHomepageIconFontTextView? = null

    private var remindTask: RemindTask? = null
    private var refreshTask: TimerTask? = null
    private var remindListener: RemindListener? = null
    private var refreshTimer: Timer? = Timer()
    private var lastRemindTime = 0L
    private val refreshIntervalMs = 180000L

    private var databaseManager: DatabaseManager? = null
    private var lastClickTime = 0L
    private var photoReceiver: UpdateUserPhotoBroadCast? = null

    private val contactUpdaterLazy by lazy { UpdateContactDatabaseUtil() }
    private val uiItems = ArrayList<UIItem>()

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this fragment. Timer
     * ticks from the background thread are therefore handled on that thread.
     */
    private val refreshHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    // The timer fires every 180000 ms, but the fetch runs only when more than that
                    // much time has passed since the last success callback. When a tab click has
                    // just fetched, the tick is skipped.
                    if (System.currentTimeMillis() - lastRemindTime > refreshIntervalMs) {
                        try {
                            fetchRemindCount()
                        } catch (e: Exception) {
                            // 忽略异常
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The launcher badge is zeroed every time the view is created. A failure is swallowed so
        // it cannot stop inflation.
        try {
            // 角标清零
            BadgeHelper.setBadgeCount(mainBaseActivity.applicationContext, 0)
        } catch (e: Exception) {
            // 忽略异常
        }

        // Each view creation registers a receiver, released when the view is destroyed, and every
        // broadcast it gets triggers updateContacts.
        registerUserPhotoReceiver()
        return inflater.inflate(R.layout.fragment_homepage_newest, container, false)
    }

    private fun registerUserPhotoReceiver() {
        val receiver = UpdateUserPhotoBroadCast()
        getActivity().registerReceiver(receiver, "android.intent.action.USER_PHOTO_BROADCAST")
        photoReceiver = receiver
    }

    override fun onDestroyView() {
        photoReceiver?.let { getActivity()?.unregisterReceiver(it) }
        photoReceiver = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        System.gc()
    }

    override fun onPause() {
        super.onPause()
        // The timer, its task and any running contact job are stopped. Both fields are nulled so
        // onResume builds new ones.
        refreshTask?.cancel()
        refreshTimer?.cancel()
        contactUpdaterLazy.cancelJob()
        refreshTask = null
        refreshTimer = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAnimator()

        // 获取屏幕尺寸
        val metrics = DisplayMetrics()
        val wm = mainBaseActivity.windowManager
        wm.defaultDisplay.getMetrics(metrics)
        // Four tabs plus the add button fill the bar at 20% of the screen width each. For example,
        // 1080 px gives 216 px per slot.
        itemWidth = (metrics.widthPixels * 0.2).toInt()

        // 初始化布局
        concealableBottomLayout = view.findViewById<LinearLayout>(R.id.fragment_homepage_newest_bottom_divider_layout)!!
        bottomBarLayout = view.findViewById<LinearLayout>(R.id.fragment_homepage_newest_bottom_bar_layout)!!

        addBottomTabs()
    }

    private fun initAnimator() {
        anim = FragmentSwitchHelper()
    }

    private fun addBottomTabs() {
        itemCount = 0
        bottomIcons.clear()
        // 使用单独方法添加每个标签
        addTabItem(bottomBarLayout!!, R.string.title_homepage_functions)
        addTabItem(bottomBarLayout!!, R.string.title_project_news_notification)
        addAddButton() // 特殊处理添加按钮
        addTabItem(bottomBarLayout!!, R.string.title_project_process_detail)
        addTabItem(bottomBarLayout!!, R.string.title_client_homepage)
    }

    private fun addTabItem(layout: LinearLayout, textResId: Int) {
        // The post-increment gives the four tabs tags 0 to 3, but the add button added between
        // them takes a child slot without a tag. Tabs therefore sit at child positions 0, 1, 3 and
        // 4, while the add button is child 2.
        val index = itemCount++

        // 创建包含布局
        val includeLayout = CommonNotificationLinearLayout(mainBaseActivity).apply {
            layoutParams = LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
            setPaintGravity(CommonNotificationLinearLayout.PaintGravity.LEFT)
            this.gravity = Gravity.CENTER
            // With a 216 px slot, the badge size is 216 / 7 = 30 and the width term of the offset
            // is 97.2. Both are cut to Short.
            setBadgeSize((itemWidth / 7).toShort())
            setOffsetX((cornerPadding - itemWidth * 0.45f).toInt().toShort())
        }

        // 创建底部导航图标
        val bottomIcon = CommonHomepageBottomIcon(mainBaseActivity).apply {
            layoutParams = LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
            loadIconStrings(textResId)
            includeFontPadding = false
            gravity = Gravity.CENTER
            // Vertical padding is 70% of the text size on each side.
            setPadding(0, (textSize * 0.7f).toInt(), 0, (textSize * 0.7f).toInt())
        }

        includeLayout.addView(bottomIcon)

        // 设置选中状态
        if (index == selectedIndex) {
            bottomIcon.setPressType(CommonHomepageBottomIcon.PressType.Pressed)
        } else {
            bottomIcon.setPressType(CommonHomepageBottomIcon.PressType.Released)
        }

        layout.addView(includeLayout)
        includeLayout.tag = index
        includeLayout.setOnClickListener(this)
        bottomIcons.add(bottomIcon)
    }

    private fun addAddButton() {
        // 获取适配
        val resizeUtil = (getActivity() as MainActivity).resizeUtil
        // The button is 60 units scaled through resizeUtil, and its glyph is 75% of that size.
        val size = resizeUtil.getPxValue(60f)

        // 创建添加按钮布局
        val buttonLayout = LinearLayout(mainBaseActivity).apply {
            layoutParams = LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT)
            this.gravity = Gravity.CENTER
        }

        // 创建按钮
        addIcon = CommonHomepageIconFontTextView(mainBaseActivity).apply {
            layoutParams = LinearLayout.LayoutParams(size, size)
            this.gravity = Gravity.CENTER
            setIconTextColored(CommonIconFontTextView.ColorMode.SELF_DEFINE_COLOR, R.color.white, R.string.action_bar_add_icon)
            background = createButtonBackground()
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 0.75f)
        }

        buttonLayout.addView(addIcon)
        bottomBarLayout.addView(buttonLayout)

        // 设置点击事件
        addIcon!!.setOnClickListener { view -> showBottomBarDialog(view.context) }
    }

    private fun createButtonBackground(): Drawable {
        val bg = StateListDrawable()
        val pressedDrawable = createSolidDrawable()
        val normalDrawable = createThemeDrawable()

        // StateListDrawable uses the first entry that matches, so the focused and pressed entries
        // must stay above the plain enabled one. Pressed or focused shows the brightened solid
        // colour. Every other state, enabled or not, falls through to the theme-colour drawable.
        bg.addState(intArrayOf(android.R.attr.state_enabled, android.R.attr.state_focused), pressedDrawable)
        bg.addState(intArrayOf(android.R.attr.state_pressed, android.R.attr.state_enabled), pressedDrawable)
        bg.addState(intArrayOf(android.R.attr.state_focused), pressedDrawable)
        bg.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
        bg.addState(intArrayOf(android.R.attr.state_enabled), normalDrawable)
        bg.addState(intArrayOf(), normalDrawable)

        return bg
    }

    // 渐入动画监听器
    private inner class FadeInListener(private val view: View) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
            view.visibility = View.VISIBLE
            view.isClickable = true
        }

        override fun onAnimationEnd(animation: Animation) {
            view.clearAnimation()
        }

        override fun onAnimationRepeat(animation: Animation) {}
    }

    // 渐出动画监听器
    private inner class FadeOutListener(private val view: View) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}

        override fun onAnimationEnd(animation: Animation) {
            view.visibility = View.GONE
        }

        override fun onAnimationRepeat(animation: Animation) {}
    }

    private fun createSolidDrawable(): Drawable {
        return GradientDrawable().apply {
            setColor(ButtonDrawableFactory(getActivity(), ThemeColorFontUtil.getInstance().themeColorValue).brightenedColor)
            shape = GradientDrawable.OVAL
        }
    }

    private fun createThemeDrawable(): Drawable {
        return GradientDrawable().apply {
            val context = getContext()
            if (context != null) {
                // With no context, the drawable is left without a fill colour.
                setColor(ContextCompat.getColor(context, ThemeColorFontUtil.getInstance().themeColorValue))
            }
            shape = GradientDrawable.OVAL
        }
    }

    private fun showBottomBarDialog(context: Context) {
        val location = IntArray(2)
        // top is the bar's screen y. The dialog is anchored at the top-left and sized down to the
        // bar's bottom edge, so it covers everything above the bar and the bar itself.
        bottomBarLayout.getLocationOnScreen(location)
        val top = location[1]

        // 创建弹窗
        val dialog = Dialog(context, R.style.Theme_AppCompat_Light_new)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val window = dialog.window
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            // A fully transparent colour lets the screen behind show through outside the dialog
            // content.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setGravity(Gravity.START or Gravity.TOP)

            val layoutParams = window.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = top + bottomBarLayout.height
        }

        // 初始化对话框内容
        initDialogContent(dialog, top)

        // 显示对话框并添加动画
        dialog.setCancelable(false)
        dialog.show()
        val count = bottomBarLayout.childCount
        for (i in 0 until count) {
            val v = bottomBarLayout.getChildAt(i)
            var animation: Animation? = null
            // Child 2 here is the add button's layout, not the tab tagged 2. It rotates 45 degrees
            // about its centre, and every other child fades out and ends GONE. fillAfter keeps the
            // last frame until the reverse animation in initDialogContent runs.
            if (i == 2) {
                animation = RotateAnimation(0f, 45f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            } else {
                animation = AlphaAnimation(1.0f, 0.0f)
                animation.setAnimationListener(FadeOutListener(v))
            }

            animation.duration = 500
            animation.fillAfter = true
            v.startAnimation(animation)
        }
    }

    override fun onResume() {
        super.onResume()

        // 获取自定义添加项
        requestUIItems()

        // 重置状态
        lastRemindTime = 0

        try {
            databaseManager = DatabaseManager(mainBaseActivity)
        } catch (e: Exception) {
            // 忽略异常
        }

        // 处理Intent参数
        val fragmentExtra = mainBaseActivity.intent.getStringExtra("fragment")
        // The extra value "show" opens directly on tab 3. Any other value keeps the current
        // selection.
        val showClient = !StringUtils.isEmpty(fragmentExtra) && fragmentExtra == "show"
        if (showClient) {
            selectedIndex = 3
            mainBaseActivity.intent.removeExtra("fragment")
        }

        // 设置定时器
        refreshTimer?.cancel()
        refreshTimer = Timer()

        if (refreshTask == null) {
            refreshTask = RefreshTimerTask()
        }

        // The first run is 500 ms after this call, then every 180000 ms (3 minutes).
        refreshTimer!!.schedule(refreshTask!!, 500L, refreshIntervalMs)

        // 初始化按钮状态
        resetIconStates()
        // selectedIndex must be 0 to 3 here, because only four icons are in bottomIcons.
        bottomIcons.get(selectedIndex).setPressType(CommonHomepageBottomIcon.PressType.Pressed)
        addIcon?.setBackground(createButtonBackground())

        // 初始化内容片段
        initContentFragment()
        if (showClient) {
            anim.swapFragment(mainBaseActivity, R.id.fragment_homepage_newest_content_frame_layout, HomepageWebFragment())
            (mainBaseActivity as MainActivity).setAtRootPage(false)
        }
    }

    private fun requestUIItems() {
        // 首页动态获取
        val loginUser = LoginCacheHelper.getLoginUser(getContext())
        // Without a cached login user, the request goes out with null key and office.
        var orgkey: String? = null
        var userOffice: String? = null
        if (loginUser != null) {
            orgkey = loginUser.userKey
            userOffice = loginUser.userOffice
        }
        val customAddRequest = RequestCustomAddList(
            null,orgkey,userOffice)

        val taskRequest = TaskRequest<RequestCustomAddList, ResponseUIItem>(
            0, mainBaseActivity, object : TaskCallback<RequestCustomAddList, ResponseUIItem> {
                override fun onResult(result: TaskResult<ResponseUIItem>?) {
                    if (result == null) {
                        return
                    }
                    try {
                        val resp = result!!.businessObj
                        if (resp == null) {
                            return
                        }
                        if (resp.record_list == null) {
                            return
                        }
                        // The list is replaced only when record_list is present. A null response
                        // or null list keeps the previous items.
                        uiItems.clear()
                        uiItems.addAll(resp.record_list!!)

                    } catch (e: Exception) {
                        // 忽略异常
                    }

                }

                override fun execute(tp: RequestCustomAddList): TaskResult<ResponseUIItem>? {
                    return SydeTraService.getInstance().requestCustomAdd(tp, getActivity())
                }
            })

        taskRequest.params = customAddRequest
        TaskExecutor.getInstance().execute(taskRequest)
    }

    private fun resetIconStates() {
        bottomIcons.forEach {
            it.setPressType(CommonHomepageBottomIcon.PressType.Released)
        }
    }

    override fun onClick(v: View) {
        // 防抖动处理
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return
        }
        lastClickTime = System.currentTimeMillis()

        val previousIndex = selectedIndex

        // 使用when表达式处理点击事件
        when (v.tag as Int) {
            0 -> { // 首页
                // Re-tapping tab 0 does nothing at all, unlike the other tabs, which still reset
                // icons and may fetch.
                if (selectedIndex != 0) {
                    selectedIndex = 0

                    if (previousIndex > 0) {
                        // Tab 0 reuses the existing content fragment, while tabs 1 to 3 build a
                        // new fragment on each switch.
                        anim.replaceFragment(mainBaseActivity, R.id.fragment_homepage_newest_content_frame_layout, getContentFragment())
                    } else if (previousIndex < 0) {
                        anim.swapFragment(mainBaseActivity, R.id.fragment_homepage_newest_content_frame_layout, getContentFragment())
                    }

                    resetIconStates()
                    (mainBaseActivity as MainActivity).setAtRootPage(true)

                    if (System.currentTimeMillis() - lastRemindTime > refreshIntervalMs) {
                        fetchRemindCount()
                    }
                }
            }
            1 -> { // 通知
                selectedIndex = 1

                // When the new tab lies left of the old one, replaceFragment runs; when it lies
                // right, swapFragment runs. Re-tapping the current tab starts no transaction but
                // still refreshes the icon state.
                if (previousIndex - selectedIndex > 0) {
                    anim.replaceFragment(mainBaseActivity, R.id.fragment_homepage_newest_content_frame_layout, MyRemindFragment())
                } else if (previousIndex - selectedIndex < 0) {
                    anim.swapFragment(mainBaseActivity, R.id.fragment_homepage_newest_content_frame_layout, MyRemindFragment())
                }

                resetIconStates()
                (mainBaseActivity as MainActivity).setAtRootPage(false)

                if (System.currentTimeMillis() - lastRemindTime > refreshIntervalMs) {
                    fetchRemindCount()
                }
            }
            // The process tab is the only tab that does not trigger a remind fetch.
            2 -> { // 过程
                selectedIndex = 2

                if (previousIndex - selectedIndex > 0) {
                    anim.replaceFragment(mainBaseActivity, R.id.fragment_homepage_newest_content_frame_layout, NoReadReplyListFragment())
                } else if (previousIndex - selectedIndex < 0) {
                    anim.swapFragment(mainBaseActivity, R.id.fragment_homepage_newest_content_frame_layout, NoReadReplyListFragment())
                }

                resetIconStates()
                (mainBaseActivity as MainActivity).setAtRootPage(false)
            }
            3 -> { // 客户主页
                selectedIndex = 3

                if (previousIndex - selectedIndex > 0) {
                    anim.replaceFragment(mainBaseActivity, R.id.fragment_homepage_newest_content_frame_layout, HomepageWebFragment())
                } else if (previousIndex - selectedIndex < 0) {
                    anim.swapFragment(mainBaseActivity, R.id.fragment_homepage_newest_content_frame_layout, HomepageWebFragment())
                }

                resetIconStates()
                (mainBaseActivity as MainActivity).setAtRootPage(false)

                if (System.currentTimeMillis() - lastRemindTime > refreshIntervalMs) {
                    fetchRemindCount()
                }
            }
        }

        // 更新图标状态
        bottomIcons.get(selectedIndex).setPressType(CommonHomepageBottomIcon.PressType.Pressed)
    }

    fun getCurrentFragment(): Fragment? {
        return anim!!.fragment
    }

    fun getSelectedIndex(): Int {
        return selectedIndex
    }

    private fun initDialogContent(dialog: Dialog, top: Int) {
        val commonIconFrameLayout = HomepageCommonCreationAndApplicationFrameLayout(getActivity())

        dialog.setContentView(commonIconFrameLayout)
        commonIconFrameLayout.setHeight(top)
        commonIconFrameLayout.setDialog(dialog)

        // 返回键抬起时隐藏弹窗
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Acting only on ACTION_UP keeps one back press from starting the hide twice.
                // Returning false passes the event on.
                if (event.action == KeyEvent.ACTION_UP) {
                    commonIconFrameLayout.hideWithAnimation(true)
                }
            }
            false
        }

        // 设置隐藏监听
        commonIconFrameLayout.setStartHideDialogListener {
            val count = bottomBarLayout.childCount
            for (i in 0 until count) {
                val v = bottomBarLayout.getChildAt(i)
                var animation: Animation? = null
                if (i == 2) {
                    // This is the reverse of the opening animation: the add button turns back to 0
                    // degrees, and the other children become VISIBLE and clickable as their
                    // fade-in starts.
                    animation = RotateAnimation(45f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                } else {
                    animation = AlphaAnimation(0.0f, 1.0f)
                    animation.setAnimationListener(FadeInListener(v))
                }

                animation.duration = 500
                animation.fillAfter = true
                v?.startAnimation(animation)
            }
        }


        // The dialog gets whatever uiItems holds when it opens. That is empty or stale until
        // requestUIItems has returned.
        commonIconFrameLayout.setItems(uiItems)
    }

    fun getContentFragment(): BaseFragment? {
        return contentFragment ?: previousFragment
    }

    private fun initContentFragment() {
        previousFragment = null

        // The function fragment is added only once. Later calls keep the existing one, and
        // contentFragment is set even if the transaction chain yields null.
        if (contentFragment == null) {
            val fragment = HomepageFunctionFragment()

            val fragmentTransaction = getActivity()?.supportFragmentManager?.beginTransaction()
            fragmentTransaction?.replace(R.id.fragment_homepage_newest_content_frame_layout, fragment)?.commit()
            contentFragment = fragment
        }
    }

    fun fetchRemindCount() {

        remindTask = RemindTask()
        remindTask!!.loadRemind(mainBaseActivity, object : ResponseCallback<ResponseRemind> {
            override fun onError() {
                // 忽略异常
            }

            override fun onSuccess(resp: ResponseRemind?) {
                try {
                    // The time is stamped before the null checks, so any success callback, even
                    // one carrying no usable data, holds off the next fetch for 180000 ms. onError
                    // leaves the time alone, so the next timer tick tries again.
                    lastRemindTime = System.currentTimeMillis()

                    if (resp == null) {
                        return
                    }

                    val mgid = resp!!.mgid
                    if (StringUtils.isEmpty(mgid)) {
                        return
                    }

                    // Any mgid other than "true", ignoring case, leaves all badges untouched.
                    if ("true".equals(mgid, ignoreCase = true)) {
                        if (resp!!.record != null) {
                            val msgattcnt = resp!!.record.msgattcnt
                            val processReplyCnt = resp!!.record.processReplyCnt
                            val checkAttCnt = resp!!.record.checkAttCnt
                            val newsAttCnt = resp!!.record.newsAttCnt
                            val warningCnt = resp!!.record.warningCnt

                            remindListener?.onRemindChanged(checkAttCnt, newsAttCnt, warningCnt, resp!!.record)

                            // warningCnt is passed to the listener but left out of the launcher
                            // badge total. For example, msgattcnt 2, processReplyCnt 1,
                            // checkAttCnt 0 and newsAttCnt 3 give a badge of 6.
                            val totalCount = msgattcnt + processReplyCnt + checkAttCnt + newsAttCnt

                            // 设置应用角标
                            BadgeHelper.setBadgeCount(mainBaseActivity.applicationContext, totalCount)
                            (bottomIcons[1].parent as CommonNotificationLinearLayout).setCount(msgattcnt)
                            (bottomIcons[2].parent as CommonNotificationLinearLayout).setCount(processReplyCnt)
                        } else {

                            // Without a record, the launcher badge is cleared, but the tab badge
                            // counts keep their last values.
                            BadgeHelper.setBadgeCount(mainBaseActivity.applicationContext, 0)
                        }
                    }
                } catch (e: Exception) {
                    // 忽略异常
                }
            }
        })
    }

    fun updateContacts() {
        // databaseManager is null until onResume succeeds in building it.
        contactUpdaterLazy.updateContactDatabase(mainBaseActivity, databaseManager, HomepageContactsCallback())
    }


    fun cancelRequest() {
        remindTask?.listener = null
    }

    fun resetSelection() {
        // This changes only the highlight and index. No fragment transaction runs.
        selectedIndex = 0
        val len = bottomIcons.size
        for (i in 0 until len) {
            if (i != selectedIndex) {
                bottomIcons[i].setPressType(CommonHomepageBottomIcon.PressType.Released)
            } else {
                bottomIcons[i].setPressType(CommonHomepageBottomIcon.PressType.Pressed)
            }
        }
    }

    /**
     * The home functions were edited: the function tab, when it is the content, reloads its grid.
     */
    fun onHomepageChanged() {
        contentFragment?.takeIf { it.isAdded }?.onRefresh()
    }

    fun setRemindListener(listener: RemindListener) {
        remindListener = listener
    }

    fun showBottomLayout() {
        if (concealableBottomLayout!!.visibility != View.VISIBLE) {
            concealableBottomLayout!!.visibility = View.VISIBLE
        }
    }

    fun hideBottomLayout() {
        if (concealableBottomLayout!!.visibility != View.GONE) {
            concealableBottomLayout!!.visibility = View.GONE
        }
    }

    /**
     * 用户头像更新广播接收器
     */
    inner class UpdateUserPhotoBroadCast : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                updateContacts()
            } catch (e: Exception) {
                // 忽略异常
            }
        }
    }

    // 定时刷新任务
    inner class RefreshTimerTask : TimerTask() {
        /**
         * This runs on the Timer's own thread and only posts message 0. The remind fetch itself
         * starts from refreshHandler.
         */
        override fun run() {
            val message = Message()
            message.what = 0
            refreshHandler.sendMessage(message)
        }
    }

    // 提醒数量回调
    interface RemindListener {
        fun onRemindChanged(checkAttCnt: Int, newsAttCnt: Int, warningCnt: Int, record: RemindItem)
    }
}
