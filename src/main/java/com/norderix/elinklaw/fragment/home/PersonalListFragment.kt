/*
 * Shows the logged-in user's header (title, photo, name, category, office) above two lists: a
 * horizontal strip of the response items whose ampType is "0", and a vertical list of all other
 * items, grouped by ampType. onResume fills the header, starts a refresh and applies the theme
 * colour. The refresh listener calls onVisibilityChanged, which sends the list request through
 * TaskExecutor. Its onResult passes the records to updateItems, which refills topItems and
 * sectionItems in place, copies AMP colours and images onto the section items, and dispatches
 * DiffUtil updates. Both lists are handed to their adapters in initViews, so any change to them
 * must be followed by an adapter notification.
 */
package com.norderix.elinklaw.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.norderix.elinklaw.R
import com.norderix.elinklaw.adapter.home.PersonalListAdapter
import com.norderix.elinklaw.adapter.home.PersonalStatisticsAdapter
import com.norderix.elinklaw.bean.request.homepage.RequestCustomMyList
import com.norderix.elinklaw.bean.response.homepage.ResponseCustomMainList
import com.norderix.elinklaw.bean.response.homepage.UIItem
import com.norderix.elinklaw.fragment.TransitionFragment
import com.norderix.elinklaw.task.TaskCallback
import com.norderix.elinklaw.task.TaskExecutor
import com.norderix.elinklaw.task.TaskRequest
import com.norderix.elinklaw.task.TaskResult
import com.norderix.elinklaw.ui.new_personal_center.HomepagePersonalSettingActivity
import com.norderix.elinklaw.util.LoginCacheHelper
import com.norderix.elinklaw.util.ThemeColorFontUtil
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil
import com.norderix.elinklaw.view.widget.caseapplication.CommonPhotoAutoChoiceUtil
import com.norderix.elinklaw.view.widget.glasseffect.ActivityLauncher

import diff.UIItemDiffCallback
import groupinfo.GroupInfoCallback
import homepage.generateHomepageItem
import itemdecoration.GroupItemDecoration
import sydetra.SydeTraService

/**
 * 首页 - 个人信息页Fragment
 */
class PersonalListFragment : TransitionFragment(), View.OnClickListener {

    /**
     * Holds the items whose ampType is "0". This instance is shared with
     * PersonalStatisticsAdapter, so it is only cleared and refilled, never reassigned.
     */
    private val topItems = mutableListOf<UIItem>()

    /**
     * Holds the non-"0" items, with each ampType in one contiguous run. This instance is shared
     * with PersonalListAdapter and is read by getGroupId.
     */
    private val sectionItems = mutableListOf<UIItem>()

    /**
     * Set to the ampType of the first non-"0" group in the latest response. It is null before the
     * first response or when that response has no such group.
     */
    private var firstSectionType: String? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        //重置ActionBar
        mainBaseActivity.supportActionBar?.setCustomView(null)
        //隐藏ActionBar
        setShowActionBar(false)
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Inflated without attaching. Every getter below looks views up through view, so they return
     * null until this has returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_personal_list, container, false)
    }

    /**设置控件尺寸和间距*/
    override fun initData() {
        // Each cast below is to a non-null MarginLayoutParams, so initData needs the inflated
        // layout with all of these views present; a null lookup throws.
        val screenUtil = IPhone5ScreenResizeUtil(requireContext())
        //与边框之间的间距
        val commonDividerGap = screenUtil.commonDividerGap
        // The shifts halve and quarter the gap, e.g. a gap of 40 gives 20 and 10.
        val smallMargin = commonDividerGap shr 1
        val verySmallMargin = commonDividerGap shr 2

        //头像的宽和高
        val iconWH = screenUtil.getPxValue(150f)

        //设置文字大小和间距
        val appNameParams = getAppNameView()?.layoutParams as ViewGroup.MarginLayoutParams
        appNameParams.setMargins(
            commonDividerGap,
            commonDividerGap,
            commonDividerGap,
            commonDividerGap
        )
        screenUtil.setCommonLargeTitleTextSize(getAppNameView())

        //设置头像
        val photoParams = getPhotoView()?.layoutParams as ViewGroup.MarginLayoutParams
        photoParams.setMargins(commonDividerGap, commonDividerGap, commonDividerGap, commonDividerGap)
        // The photo is made square, iconWH on each side.
        photoParams.width = iconWH; photoParams.height = iconWH

        val userNameTextView = getNameView()
        val nameParams = getNameView()?.layoutParams as ViewGroup.MarginLayoutParams
        // The name has no top margin and a quarter-gap bottom margin, and the office name below
        // has the mirror image. The two lines together are separated by half a gap (10 + 10 for a
        // gap of 40).
        nameParams.setMargins(commonDividerGap, 0, commonDividerGap, verySmallMargin)
        screenUtil.setCommonEditContentTextSize(userNameTextView)

        val categoryTextView = getCategoryView()
        val categoryParams = getCategoryView()?.layoutParams as ViewGroup.MarginLayoutParams
        categoryParams.rightMargin = commonDividerGap
        screenUtil.setCommonTitleTextSize(categoryTextView)

        val officeNameTextView = getOfficeNameView()
        val officeNameParams = getOfficeNameView()?.layoutParams as ViewGroup.MarginLayoutParams
        officeNameParams.setMargins(commonDividerGap, verySmallMargin, commonDividerGap, 0)
        screenUtil.setCommonTitleTextSize(officeNameTextView)

        //设置内容所处的卡片边框
        val card1V = getCard1View()
        val card1Params = card1V?.layoutParams as ViewGroup.MarginLayoutParams
        // Card 1 gets a half-gap bottom margin and card 2 a half-gap top margin, so their facing
        // edges add up to one commonDividerGap, e.g. 20 + 20 for 40.
        card1Params.setMargins(
            commonDividerGap,
            commonDividerGap,
            commonDividerGap,
            smallMargin
        )

        val card2V = getCard2View()
        val card2Params = card2V?.layoutParams as ViewGroup.MarginLayoutParams
        card2Params.setMargins(
            commonDividerGap,
            smallMargin,
            commonDividerGap,
            commonDividerGap
        )
    }

    /**控件逻辑处理/事件绑定*/
    override fun initViews() {
        // Pull-to-refresh reloads the data; onVisibilityChanged does not read its argument.
        getRefreshLayout()?.setOnRefreshListener {
            onVisibilityChanged(true)
        }

        getMain1View()?.let { ViewCompat.setNestedScrollingEnabled(it, false) }
        getMain1View()?.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // The adapter receives the topItems list itself, so updateItems changes what it shows.
        getMain1View()?.adapter = PersonalStatisticsAdapter(requireContext(), topItems)

        getMain2View()?.let { ViewCompat.setNestedScrollingEnabled(it, false) }
        getMain2View()?.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // The decoration asks this callback for each position. getGroupName returns null for every
        // position, so only group ids differ.
        getMain2View()?.addItemDecoration(GroupItemDecoration(requireContext(), object : GroupInfoCallback {
            override fun getGroupName(position: Int): String? {
                return null
            }

            override fun getGroupId(pos: Int): Long {
                // Items of the first non-"0" section (its ampType is held in firstSectionType) get -1, the same
                // id as out-of-range positions. Other items are keyed by the position of the first
                // item with the same ampType, so each ampType forms its own group.
                if (pos in sectionItems.indices) {
                    if (sectionItems[pos].ampType == firstSectionType) {
                        return -1 // 第一个分组
                    }
                    val type = sectionItems[pos].ampType ?: return -1
                    // Example: with ampTypes [A, A, B, B, C] and firstSectionType A, the ids are
                    // -1, -1, 2, 2, 4.
                    return sectionItems.indexOfFirst { it.ampType == type }.toLong()
                }
                return -1
            }
        }))
        getMain2View()?.adapter = PersonalListAdapter(requireContext(), sectionItems)

        // Only the header is wired to onClick, and its id is the one branch handled there.
        getHeaderView()?.setOnClickListener(this)
    }

    /**
     * Reads the cached login user on every call and sends a fresh request; the visibility flag is
     * ignored.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        val user = LoginCacheHelper.getLoginUser(requireContext())
        requestMainList(RequestCustomMyList(null, user.userKey, user.userOffice, 1, null))
    }

    /**点击事件回调*/
    override fun onClick(view: View) {
        when (view.id) {
            //头部信息
            R.id.header_constraint -> {
                ActivityLauncher.startActivityClearTopWithExtras(getContext(), HomepagePersonalSettingActivity::class.java, null)
            }
        }
    }

    /**
     * Each getter runs findViewById on every call and returns null whenever the fragment has no
     * view.
     */
    private fun getOfficeNameView(): TextView? = view?.findViewById(R.id.office_name)

    /**主要内容-1列表*/
    private fun getMain1View(): androidx.recyclerview.widget.RecyclerView? = view?.findViewById(R.id.main_1)

    /**主要内容-2列表*/
    private fun getMain2View(): androidx.recyclerview.widget.RecyclerView? = view?.findViewById(R.id.main_2)

    /**内容卡片*/
    private fun getCard1View(): View? = view?.findViewById(R.id.card_main_1)
    private fun getCard2View(): View? = view?.findViewById(R.id.card_main_2)
    private fun getRefreshLayout(): com.scwang.smart.refresh.layout.SmartRefreshLayout? = view?.findViewById(R.id.smart_refresh_layout)
    private fun getAppNameView(): TextView? = view?.findViewById(R.id.app_name)
    private fun getPhotoView(): CommonPhotoAutoChoiceUtil? = view?.findViewById(R.id.user_photo)
    private fun getNameView(): TextView? = view?.findViewById(R.id.user_name)
    private fun getCategoryView(): TextView? = view?.findViewById(R.id.user_category)
    private fun getHeaderView(): View? = view?.findViewById(R.id.header_constraint)

    //为各项设置对应AMP的颜色和图片
    private fun applyAmpStyles() {
        // Groups the locally generated homepage items by ampId. Each section item then takes the
        // colour and image of the first local item with the same ampId. Items with no match keep
        // their values, and topItems are not touched.
        val ctx = requireContext()
        val allItems = generateHomepageItem(ctx)
            .groupBy { it.ampId }

        sectionItems.forEach { item ->
            allItems[item.ampId]?.firstOrNull()?.let { first ->
                item.ampColor = first.ampColor
                item.ampImg  = first.ampImg
            }
        }
    }

    //重新绑定数据
    private fun bindUserInfo() {
        val user = LoginCacheHelper.getLoginUser(getContext())

        //设置标题
        getAppNameView()?.text = getString(R.string.app_name)
        //设置头像
        getPhotoView()?.showPhotoOrPlaceholder(user.empPhoto, user.userName)
        //设置姓名
        getNameView()?.text = user.userName
        //设置级别
        getCategoryView()?.text = user.category
        //设置所属事务所
        getOfficeNameView()?.text = user.officeName
    }

    //应用主题色
    private fun applyThemeColor() {
        // The theme value is a colour resource id, resolved here against the context.
        val colorValue = ThemeColorFontUtil.getInstance().themeColorValue
        val ctx = requireContext()
        val colorInt = ContextCompat.getColor(ctx, colorValue)
        getHeaderView()?.setBackgroundColor(colorInt)

        // Forces both lists to rebind every row.
        getMain1View()?.adapter?.notifyDataSetChanged()
        getMain2View()?.adapter?.notifyDataSetChanged()
    }

    private fun requestMainList(data: RequestCustomMyList) {
        // Request id 0. execute performs the service call, and onResult applies its outcome.
        val task = TaskRequest<RequestCustomMyList, ResponseCustomMainList>(
            0, requireContext(), object : TaskCallback<RequestCustomMyList, ResponseCustomMainList> {
                override fun execute(tp: RequestCustomMyList): TaskResult<ResponseCustomMainList> =
                    SydeTraService.getInstance().requestCustomMyList(tp, requireContext())

                override fun onResult(result: TaskResult<ResponseCustomMainList>?) {
                    // A null result or a null record_list leaves both lists unchanged, but
                    // finishRefresh still runs. If updateItems throws, the exception is swallowed
                    // and finishRefresh is skipped.
                    try {
                        result?.businessObj?.record_list?.let { itemList ->
                            updateItems(itemList)
                        }
                        getRefreshLayout()?.finishRefresh()
                    } catch (e: Exception) { }
                }
            }
        )
        task.setParams(data)
        TaskExecutor.getInstance().execute(task)
    }

    private fun updateItems(items: List<UIItem>?) {
        //ampType为"0"的项
        val topItemsMap = items?.groupBy { it.ampType }
        // The old contents are copied before clearing, so DiffUtil compares the previous snapshot
        // with the new list.
        val oldTop = topItems.toMutableList()
        topItems.clear()
        // Only key "0" feeds the top strip; a response without it empties the strip.
        topItemsMap?.get("0")?.let { topItems.addAll(it) }
        getMain1View()?.let { rv ->
            val adapter = rv.adapter ?: return@let
            val diff = UIItemDiffCallback(oldTop, topItems)
            // Move detection is on, so reordered items are animated as moves.
            DiffUtil.calculateDiff(diff, true).dispatchUpdatesTo(adapter)
        }

        //其余分组的项
        firstSectionType = null
        val oldSec = sectionItems.toMutableList()
        sectionItems.clear()

        //过滤符合条件的项
        val filteredMap = topItemsMap?.filterKeys { it != "0" }
        // groupBy keeps the order in which keys first appear in the response, so firstSectionType is the first
        // non-"0" ampType. Each ampType's items are added as one contiguous run, which keeps group
        // ids contiguous for the decoration.
        filteredMap?.forEach { (key, list) ->
            if (firstSectionType == null) {
                firstSectionType = key
            }
            sectionItems.addAll(list)
        }

        //设置AMP颜色和图片
        applyAmpStyles()

        // Styles are applied before the diff, so the new rows carry AMP colours when they bind.
        getMain2View()?.let { rv ->
            val adapter = rv.adapter ?: return@let
            val diff = UIItemDiffCallback(oldSec, sectionItems)
            DiffUtil.calculateDiff(diff, true).dispatchUpdatesTo(adapter)
        }
    }

    /**
     * The order is header data, then a refresh that leads to a new request, then the theme colour.
     */
    override fun onResume() {
        super.onResume()
        bindUserInfo()
        getRefreshLayout()?.autoRefresh()
        applyThemeColor()
    }
}
