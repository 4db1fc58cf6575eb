/*
 * Home dashboard screen inside MainActivity: it sizes the header, menu rows and dividers from a
 * screen-scaling helper, fills the header and toolbar from the cached login user, and loads a
 * bulletin ticker plus two function grids from a remote list request. On resume it refreshes user
 * info, starts a pull-to-refresh cycle whose listener (set in onViewCreated) calls
 * onVisibilityChanged, and registers a remind listener that writes attention counts into
 * MainActivity and onto two menu buttons. onVisibilityChanged runs the request on TaskExecutor;
 * its onResult replaces main1Items and main2Items, dispatches DiffUtil updates to the two
 * RecyclerView adapters built in initViews, then updates divider visibility and ends the refresh.
 * Taps on the header, the ticker and three menu rows open list or settings activities.
 */
package com.norderix.elinklaw.fragment.home

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norderix.elinklaw.MainActivity
import com.norderix.elinklaw.R
import com.norderix.elinklaw.adapter.home.HomeFunctionAdapter
import com.norderix.elinklaw.adapter.home.HomepageFuncGridAdapter
import com.norderix.elinklaw.bean.request.homepage.RequestCustomMainList
import com.norderix.elinklaw.bean.response.homepage.ResponseCustomMainList
import com.norderix.elinklaw.bean.response.homepage.UIItem
import com.norderix.elinklaw.bean.response.remind.RemindItem
import com.norderix.elinklaw.fragment.TransitionFragment
import com.norderix.elinklaw.task.TaskCallback
import com.norderix.elinklaw.task.TaskExecutor
import com.norderix.elinklaw.task.TaskRequest
import com.norderix.elinklaw.task.TaskResult
import com.norderix.elinklaw.ui.homepage.ActivityAuditList
import com.norderix.elinklaw.ui.homepage.ActivityBigData
import com.norderix.elinklaw.ui.homepage.ActivityNoticeList
import com.norderix.elinklaw.ui.new_personal_center.HomepagePersonalSettingActivity
import com.norderix.elinklaw.ui.news.ActivityNewsList
import com.norderix.elinklaw.util.LoginCacheHelper
import com.norderix.elinklaw.util.ThemeColorFontUtil
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil
import com.norderix.elinklaw.view.widget.caseapplication.CommonPhotoAutoChoiceUtil
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils
import com.norderix.elinklaw.view.widget.homepage.CommonNotificationLinearLayout
import com.norderix.elinklaw.view.widget.iconfont.CommonHomepageIconFontTextView
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView
import com.norderix.elinklaw.view.widget.notice.NoticeView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import diff.UIItemDiffCallback
import sydetra.SydeTraService

class HomeDashboardFragment : TransitionFragment(), View.OnClickListener {
    /**
     * Backing list for the four-column grid in mainRecycler1; initViews hands it to
     * HomeFunctionAdapter, onResult replaces its contents in place, and updateDividers hides
     * dividerMain1 while it is empty.
     */
    private val main1Items = mutableListOf<UIItem>()
    /**
     * Backing list for the two-column grid in mainRecycler2, handled the same way as main1Items
     * and tied to dividerMain2.
     */
    private val main2Items = mutableListOf<UIItem>()

    /**
     * Each view property looks its view up again on every access through the fragment's root view,
     * so it yields null whenever view is null, before onCreateView returns or after the view is
     * destroyed; callers use ?. for that reason.
     */
    private val clientCategory: TextView?
        get() = view?.findViewById(R.id.client_category)

    private val clientName: TextView?
        get() = view?.findViewById(R.id.client_name)

    private val companyName: TextView?
        get() = view?.findViewById(R.id.company_name)

    private val contentView: ViewGroup?
        get() = view?.findViewById(R.id.content_view)

    private val dividerMain1: View?
        get() = view?.findViewById(R.id.divider_main_1)

    private val dividerMain2: View?
        get() = view?.findViewById(R.id.divider_main_2)

    private val headerConstraint: View?
        get() = view?.findViewById(R.id.header_constraint)

    private val headerDivider: View?
        get() = view?.findViewById(R.id.header_divider)

    private val headerLeftDivider: View?
        get() = view?.findViewById(R.id.header_l_divider)

    private val headerRightDivider: View?
        get() = view?.findViewById(R.id.header_r_divider)

    private val iconAudit: CommonHomepageIconFontTextView?
        get() = view?.findViewById(R.id.icon_audit)

    private val iconBigData: CommonHomepageIconFontTextView?
        get() = view?.findViewById(R.id.icon_big_data)

    private val iconNotice: CommonHomepageIconFontTextView?
        get() = view?.findViewById(R.id.icon_notice)

    private val iconNotification: CommonHomepageIconFontTextView?
        get() = view?.findViewById(R.id.icon_notification)

    private val mainRecycler1: RecyclerView?
        get() = view?.findViewById(R.id.main_1)

    private val mainRecycler2: RecyclerView?
        get() = view?.findViewById(R.id.main_2)

    private val nestedConstraint: ConstraintLayout?
        get() = view?.findViewById(R.id.nested_constraint)

    private val noticeView: NoticeView?
        get() = view?.findViewById(R.id.notice)

    private val notificationBtn: CommonNotificationLinearLayout?
        get() = view?.findViewById(R.id.notification_btn)

    private val photo: CommonPhotoAutoChoiceUtil?
        get() = view?.findViewById(R.id.photo)

    private val rightArrow: TextView?
        get() = view?.findViewById(R.id.right_arrow)

    private val smartRefreshLayout: SmartRefreshLayout?
        get() = view?.findViewById(R.id.smart_refresh_layout)

    private val auditBtn: CommonNotificationLinearLayout?
        get() = view?.findViewById(R.id.audit_btn)

    private val bigDataBtn: CommonNotificationLinearLayout?
        get() = view?.findViewById(R.id.big_data_btn)

    /**
     * Inflates the dashboard layout without attaching it to the container; every id lookup in the
     * properties above resolves against this hierarchy.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_homepage_url_extension, container, false)

    /**
     * Sizes and spaces the header widgets from screen-relative values. It assumes the header views
     * exist, since a null view makes each non-null cast of its layoutParams to MarginLayoutParams
     * throw.
     */
    override fun initData() {
        val screenUtil = IPhone5ScreenResizeUtil(context)
        val photoSize = screenUtil.getPxValue(140f)
        // Three quarters of the divider gap using integer division, e.g. a gap of 20 gives 60 / 4
        // = 15 and a gap of 10 gives 30 / 4 = 7.
        val mediumSpacing = (screenUtil.commonDividerGap * 3) / 4
        val largeSpacing = screenUtil.commonDividerGap

        (photo?.layoutParams as ViewGroup.MarginLayoutParams).apply {
            width = photoSize
            height = photoSize
            // Left margin is the full gap, top and bottom get the three-quarter spacing, and there
            // is no right margin.
            setMargins(screenUtil.commonDividerGap, mediumSpacing, 0, mediumSpacing)
        }

        (clientName?.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // shr 1 halves and rounds down, so with largeSpacing 15 the bottom margin is 7;
            // companyName below mirrors this with the half margin on top, so the two text lines
            // sit closer to each other than to the outer edges.
            setMargins(largeSpacing, largeSpacing, largeSpacing, largeSpacing shr 1)
        }
        screenUtil.adjustTextSize(clientName, 30f)

        screenUtil.adjustTextSize(clientCategory, 14f)
        clientCategory?.setPadding(
            screenUtil.getPxValue(10f), screenUtil.getPxValue(2f),
            screenUtil.getPxValue(10f), screenUtil.getPxValue(2f)
        )

        (companyName?.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(largeSpacing, largeSpacing shr 1, largeSpacing, largeSpacing)
        }
        screenUtil.setCommonTitleTextSize(companyName)

        screenUtil.adjustIconFontSize(rightArrow, 30f)
        (rightArrow?.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(largeSpacing, 0, largeSpacing, 0)
        }

        (headerDivider?.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(largeSpacing, 0, largeSpacing, 0)
        }
        // Gives both side dividers top and bottom margins of half the divider gap.
        applyDividerMargins(headerLeftDivider, headerRightDivider)

        (iconNotice?.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(largeSpacing, 0, largeSpacing shr 1, 0)
        }
        screenUtil.adjustIconFontSize(iconNotice, 30f)

        (noticeView?.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The ticker gets a half margin on its left, next to the half right margin of
            // iconNotice, and the full margin on its right.
            setMargins(largeSpacing shr 1, largeSpacing shr 1, largeSpacing, largeSpacing shr 1)
        }

        (headerRightDivider?.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(largeSpacing, 0, largeSpacing, 0)
        }

        (dividerMain1?.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The two section dividers take the divider gap as their height rather than as a
            // margin.
            height = screenUtil.commonDividerGap
        }
        (dividerMain2?.layoutParams as ViewGroup.MarginLayoutParams).apply {
            height = screenUtil.commonDividerGap
        }
    }

    /**
     * Wires click handling, colors the four icons and attaches the two grids to their backing
     * lists.
     */
    override fun initViews() {
        headerConstraint?.setOnClickListener(this)

        // Styles the three menu rows and registers this fragment as their click listener; onClick
        // dispatches on their ids.
        styleMenuGroups(bigDataBtn, auditBtn, notificationBtn)

        // Each icon takes a color resource plus a string resource holding its glyph, drawn in
        // SELF_DEFINE_COLOR mode.
        iconBigData?.setIconTextColored(
            CommonIconFontTextView.ColorMode.SELF_DEFINE_COLOR,
            R.color.homepage_blue_icon_color,
            R.string.action_bar_search_icon
        )
        iconAudit?.setIconTextColored(
            CommonIconFontTextView.ColorMode.SELF_DEFINE_COLOR,
            R.color.homepage_dark_orange_icon_color,
            R.string.check_icon
        )
        iconNotification?.setIconTextColored(
            CommonIconFontTextView.ColorMode.SELF_DEFINE_COLOR,
            R.color.homepage_blue_icon_color,
            R.string.home_message_notification_icon
        )
        iconNotice?.setIconTextColored(
            CommonIconFontTextView.ColorMode.SELF_DEFINE_COLOR,
            R.color.homepage_red_icon_color,
            R.string.news_notification_icon
        )

        noticeView?.setOnClickListener(this)

        // Nested scrolling is turned off on both grids so they do not take part in nested
        // scrolling with the enclosing layout.
        mainRecycler1?.let { ViewCompat.setNestedScrollingEnabled(it, false) }
        mainRecycler2?.let { ViewCompat.setNestedScrollingEnabled(it, false) }

        // Four columns for the first grid; the second grid below uses two.
        mainRecycler1?.layoutManager = GridLayoutManager(context, 4)
        mainRecycler1?.adapter = HomeFunctionAdapter(context!!, main1Items)

        mainRecycler2?.layoutManager = GridLayoutManager(context, 2)
        // Spreading an empty IntArray passes no values to the adapter's trailing vararg.
        mainRecycler2?.adapter = HomepageFuncGridAdapter(context!!, main2Items, *IntArray(0))
    }

    /**
     * Runs on every return to the screen: user info and toolbar first, then autoRefresh, which
     * fires the refresh listener set in onViewCreated and so calls onVisibilityChanged to reload
     * the lists.
     */
    override fun onResume() {
        super.onResume()
        refreshUserInfo()
        smartRefreshLayout?.autoRefresh()
        (activity as MainActivity).homepageFragment.setRemindListener(object : FragmentHomepage.RemindListener {
            // checkAttCnt is stored as homeCheckAttCnt and shown on the audit button; newsAttCnt is stored as
            // homeNewsAttCnt; warningCnt is shown on the notification button.
            override fun onRemindChanged(checkAttCnt: Int, newsAttCnt: Int, warningCnt: Int, record: RemindItem) {
                (activity as MainActivity).homeCheckAttCnt = checkAttCnt
                (activity as MainActivity).homeNewsAttCnt = newsAttCnt
                // The listener is set anew on every resume; if the view is gone by the time counts
                // arrive, the ?. calls skip the badges while the activity fields still update.
                auditBtn?.setCount(checkAttCnt)
                notificationBtn?.setCount(warningCnt)
            }
        })
        clientCategory?.invalidate()
        // Recolors the action bar's custom view with the current theme color, the same color
        // setupToolbarTitle gives it.
        mainBaseActivity.supportActionBar?.customView?.setBackgroundColor(
            ContextCompat.getColor(context!!, ThemeColorFontUtil.getInstance().getThemeColorValue())
        )
    }

    /**
     * The ticker is paused before the branch, so it stops even when the id matches none. Each id
     * belongs to a view registered in initViews or styleMenuGroups, and each opens its screen
     * through startActivityClearTopWithExtras with no extras.
     */
    override fun onClick(v: View) {
        noticeView?.pause()
        when (v.id) {
            R.id.audit_btn -> CommonUtils.startActivityClearTopWithExtras(context, ActivityAuditList::class.java, null)
            R.id.big_data_btn -> CommonUtils.startActivityClearTopWithExtras(context, ActivityBigData::class.java, null)
            R.id.header_constraint -> CommonUtils.startActivityClearTopWithExtras(context, HomepagePersonalSettingActivity::class.java, null)
            R.id.notice -> CommonUtils.startActivityClearTopWithExtras(context, ActivityNewsList::class.java, null)
            R.id.notification_btn -> CommonUtils.startActivityClearTopWithExtras(context, ActivityNoticeList::class.java, null)
        }
    }

    /**
     * Reloads the dashboard: builds a RequestCustomMainList from the cached user's key and office
     * and runs it as a TaskRequest on TaskExecutor; execute calls the remote service with that
     * input, and onResult applies the response.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        val loginUser = LoginCacheHelper.getLoginUser(context)
        val request = RequestCustomMainList(null, loginUser.userKey, loginUser.userOffice, 1, null)
        val task = TaskRequest(
            0,
            mainBaseActivity,
            object : TaskCallback<RequestCustomMainList, ResponseCustomMainList> {
                override fun execute(input: RequestCustomMainList): TaskResult<ResponseCustomMainList> =
                    SydeTraService.getInstance().requestCustomMainList(input, activity)

                override fun onResult(result: TaskResult<ResponseCustomMainList>?) {
                    try {
                        // Only a non-null response whose mgid equals "true", ignoring case, is
                        // applied; any other result leaves the ticker and both grids as they were.
                        if (result != null && result.businessObj != null && "true".equals(result.businessObj?.mgid, ignoreCase = true)) {
                            result.businessObj?.bulletinList?.let { notices ->
                                val titles = mutableListOf<String>()
                                // Each bulletin adds its titles if bulletintitles is non-empty,
                                // otherwise its ampColumnName if that is non-empty, otherwise
                                // nothing.
                                for (notice in notices) {
                                    when {
                                        !notice.bulletintitles.isNullOrEmpty() -> {
                                            // A bulletin title may hold several entries separated by ';'
                                            if (notice.bulletintitles!!.contains(";")) {
                                                // split keeps empty pieces, so "A;B" adds two
                                                // titles, while "A;;B" or a trailing ';' also adds
                                                // empty strings.
                                                notice.bulletintitles!!.split(";").forEach {
                                                    titles.add(it)
                                                }
                                            } else {
                                                titles.add(notice.bulletintitles!!)
                                            }
                                        }

                                        !notice.ampColumnName.isNullOrEmpty() -> titles.add(notice.ampColumnName!!)
                                    }
                                }
                                // The ticker receives the whole list in bulletin order; a null
                                // bulletinList leaves the ticker unchanged.
                                noticeView?.setNotices(titles)
                            }

                            // A null main1List leaves the grid untouched, while an empty list
                            // clears it.
                            result.businessObj?.main1List?.let { data ->
                                val old = main1Items.toMutableList()
                                // The previous contents are copied before clearing so DiffUtil
                                // compares old items with new ones; comparing the live list with
                                // itself would find no change.
                                main1Items.clear()
                                main1Items.addAll(data)
                                mainRecycler1?.adapter?.let {
                                    // calculateDiff with detectMoves true reports reordered items
                                    // as moves; the result is dispatched to whatever adapter
                                    // mainRecycler1 holds at that moment.
                                    DiffUtil
                                        .calculateDiff(UIItemDiffCallback(old, main1Items), true)
                                        .dispatchUpdatesTo(it)
                                }
                            }

                            // Same replace-and-diff steps for the two-column grid and its list.
                            result.businessObj?.main2List?.let { data ->
                                val old = main2Items.toMutableList()
                                main2Items.clear()
                                main2Items.addAll(data)
                                mainRecycler2?.adapter?.let {
                                    DiffUtil
                                        .calculateDiff(UIItemDiffCallback(old, main2Items), true)
                                        .dispatchUpdatesTo(it)
                                }
                            }
                        }
                    } catch (ignored: Exception) {
                    }

                    // These two steps run after the try block, so even when applying the response
                    // throws, divider visibility is recomputed and the refresh indicator stops.
                    updateDividers()
                    smartRefreshLayout?.finishRefresh()
                }
            }
        )
        task.params = request
        TaskExecutor.getInstance().execute(task)
    }

    /**
     * Hides the dividers for the still-empty lists on first layout and sets the pull-to-refresh
     * listener that the autoRefresh in onResume relies on.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateDividers()
        // The refresh listener reloads the dashboard through onVisibilityChanged(true).
        smartRefreshLayout?.setOnRefreshListener { onVisibilityChanged(true) }
    }

    /**
     * A divider shows only while its grid has items.
     */
    private fun updateDividers() {
        dividerMain1?.visibility = if (main1Items.isEmpty()) View.GONE else View.VISIBLE
        dividerMain2?.visibility = if (main2Items.isNotEmpty()) View.VISIBLE else View.GONE
        animateLayoutChange(nestedConstraint, contentView)
    }

    /**
     * Builds a new full-size TextView on each call and installs it as the action bar's custom
     * view, replacing the previous one. The text is the cached user's office name, or the app name
     * when that is null or empty.
     */
    private fun setupToolbarTitle() {
        val screenUtil = IPhone5ScreenResizeUtil(context)
        val textView = AppCompatTextView(requireContext())
        val loginUser = LoginCacheHelper.getLoginUser(context)

        textView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        textView.setTextColor(ContextCompat.getColor(context!!, R.color.white))
        textView.setBackgroundColor(
            ContextCompat.getColor(
                context!!,
                ThemeColorFontUtil.getInstance().getThemeColorValue()
            )
        )
        // Gravity.CENTER centers the text both horizontally and vertically.
        textView.gravity = Gravity.CENTER
        screenUtil.setCommonLargeTitleTextSize(textView)

        // MATCH_PARENT for both width and height.
        val layoutParams = ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val supportActionBar = mainBaseActivity.supportActionBar
        if (supportActionBar != null) {
            // setDisplayOptions sets DISPLAY_SHOW_CUSTOM alone; the calls after it then set each
            // flag in turn.
            supportActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            supportActionBar.setDisplayShowHomeEnabled(true)
            supportActionBar.setDisplayShowTitleEnabled(false)
            supportActionBar.setDisplayShowCustomEnabled(true)
            supportActionBar.setDisplayUseLogoEnabled(false)
            // After setCustomView the custom view's parent is the Toolbar, whose content insets
            // are zeroed so the text spans the whole bar.
            supportActionBar.setCustomView(textView, layoutParams)
            (supportActionBar.customView.parent as Toolbar).setContentInsetsAbsolute(0, 0)
        }

        // The lookup may find no such view, in which case nothing is hidden.
        val parent = mainBaseActivity.findViewById<View>(android.R.id.home)?.parent as View?
        parent?.visibility = View.GONE

        val officeName = loginUser.officeName
        if (!TextUtils.isEmpty(officeName)) {
            textView.text = officeName
        } else {
            textView.text = getString(R.string.app_name)
        }
    }

    /**
     * Reads the login user afresh on each resume, so changes to the cached profile show when
     * returning here; the photo helper takes both the photo and the user name.
     */
    private fun refreshUserInfo() {
        setupToolbarTitle()
        val loginUser = LoginCacheHelper.getLoginUser(context)
        photo?.showPhotoOrPlaceholder(loginUser.empPhoto, loginUser.userName)
        clientName?.text = loginUser.userName
        clientCategory?.text = loginUser.category
        companyName?.text = loginUser.officeName
        rightArrow?.text = getString(R.string.common_right_arrow_icon)
        // Sends the photo broadcast after every refresh, whether or not the photo changed.
        broadcastUserPhotoChanged()
    }

    /**
     * Every row must hold the icon view at child 0 and an AppCompatTextView at child 1, or the
     * casts throw ClassCastException; null groups are skipped. Each row's height is fixed at the
     * scaled value of 70, with the scaled 15 as spacing around the title.
     */
    private fun styleMenuGroups(vararg groups: ViewGroup?) {
        val screenUtil = IPhone5ScreenResizeUtil(context)
        val itemHeight = screenUtil.getPxValue(70f)
        val itemSpacing = screenUtil.getPxValue(15f)

        for (group in groups) {
            if (group == null) {
                continue
            }
            group.layoutParams.height = itemHeight
            group.setOnClickListener(this)

            // The icon's right margin and the title's side margins each use itemSpacing, so icon
            // and title are separated by twice that value.
            val iconView = group.getChildAt(0) as CommonHomepageIconFontTextView
            (iconView.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = itemSpacing
            screenUtil.adjustIconFontSize(iconView, 30f)

            val titleView = group.getChildAt(1) as AppCompatTextView
            (titleView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                itemSpacing,
                0,
                itemSpacing,
                0
            )
            // Pressed or focused titles take the Int.MIN_VALUE color; enabled titles otherwise
            // take black.
            screenUtil.setCommonContentTextSize(titleView)
            // The first matching state set wins. Sets with focused or pressed come before plain
            // enabled, and the empty set, which matches everything, is last. Int.MIN_VALUE is
            // 0x80000000, a half-transparent black, and Color.BLACK is 0xFF000000, opaque black.
            titleView.setTextColor(
                ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_enabled, android.R.attr.state_focused),
                        intArrayOf(android.R.attr.state_pressed, android.R.attr.state_enabled),
                        intArrayOf(android.R.attr.state_focused),
                        intArrayOf(android.R.attr.state_pressed),
                        intArrayOf(android.R.attr.state_enabled),
                        intArrayOf()
                    ),
                    intArrayOf(
                        Int.MIN_VALUE,
                        Int.MIN_VALUE,
                        Int.MIN_VALUE,
                        Int.MIN_VALUE,
                        Color.BLACK,
                        Color.BLACK
                    )
                )
            )
        }
    }

    /**
     * Uses a safe cast, so a null divider or one without margin parameters is skipped; for a
     * divider gap of 20 the top and bottom margins become 10.
     */
    private fun applyDividerMargins(vararg dividers: View?) {
        val dividerMargin = IPhone5ScreenResizeUtil(context).commonDividerGap shr 1
        for (divider in dividers) {
            (divider?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                topMargin = dividerMargin
                bottomMargin = dividerMargin
            }
        }
    }

    /**
     * Sends an implicit broadcast with this action and no extras; which components react depends
     * on the receivers registered for it.
     */
    private fun broadcastUserPhotoChanged() {
        val intent = Intent("android.intent.action.USER_PHOTO_BROADCAST")
        mainBaseActivity?.sendBroadcast(intent)
    }
}
