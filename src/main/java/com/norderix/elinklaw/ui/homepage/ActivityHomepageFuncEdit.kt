/*
 * Lets the user pick and order the homepage functions pinned as common-use. main1 is a horizontal,
 * drag-sortable row backed by topItems, and main2 is a grid backed by allItems with category
 * section headers. A tap in either list goes through toggleItem, which keeps the pinned flag in
 * both lists in step. fetchData loads both lists for the logged-in user from the local database on
 * an IO coroutine and applies them on the main thread. Confirming writes order and pinned state
 * into allItems, broadcasts the full list, and finishes with RESULT_OK.
 */
package com.norderix.elinklaw.ui.homepage

import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norderix.elinklaw.R
import com.norderix.elinklaw.adapter.home.HomepageFuncGridAdapter
import com.norderix.elinklaw.bean.response.homepage.UIItem
import com.norderix.elinklaw.broadcast.HomepageFunctionReceiver
import com.norderix.elinklaw.template.bindView
import com.norderix.elinklaw.template.registerReceiver
import com.norderix.elinklaw.template.room.getHomepageDao
import com.norderix.elinklaw.template.showSnackbar
import com.norderix.elinklaw.template.showSnackbarWithCallback
import com.norderix.elinklaw.ui.BaseURLActivity
import com.norderix.elinklaw.util.ActionBarUtils_New
import com.norderix.elinklaw.util.LoginCacheHelper
import com.norderix.elinklaw.util.ThemeColorFontUtil
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil

import homepage.updateItems

import decoration.SectionDecoration

import touch.DragSortCallback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * onClick dispatches on view id, handling R.id.back and R.id.action_btn.
 */
class ActivityHomepageFuncEdit : BaseURLActivity(), View.OnClickListener {
    private val actionBtn: View by bindView(this, R.id.action_btn)
    private val main1: RecyclerView by bindView(this, R.id.main_1)
    private val main2: RecyclerView by bindView(this, R.id.main_2)
    private val titleCommonUseFunction: TextView by bindView(this, R.id.title_common_use_function)
    private val titleAllFunction: TextView by bindView(this, R.id.title_all_function)
    private val cardMain2: View by bindView(this, R.id.card_main_2)
    private val contentView: ViewGroup by bindView(this, R.id.content_view)

    /**
     * Shared by main2's GridLayoutManager, the section decoration, the main1 cell-width formula
     * and both updateItems calls, so changing it changes all of them together.
     */
    private val spanCount = 4
    /**
     * Pinned items in display order. main1's adapter is notified after every change, and the index
     * of each entry becomes its ampSortOrder on confirm.
     */
    private val topItems = mutableListOf<UIItem>()
    /**
     * Every function, in main2's order. SectionDecoration reads it by adapter position, so it must
     * match main2's adapter item for item.
     */
    private val allItems: MutableList<UIItem> = mutableListOf<UIItem>()

    override fun onPreLoad() { }

    override fun getLayoutResId(): Int {
        return R.layout.activity_homepage_fun_edit
    }

    override fun setupActionBar() {
        ActionBarUtils_New().apply {
            setupSimpleActionBar(this@ActivityHomepageFuncEdit, this@ActivityHomepageFuncEdit)
            setTitle(getString(R.string.common_use_function))
        }
    }

    override fun setupViews() {
        // Listens for the same action that onClick broadcasts. It is unregistered in onDestroy.
        this.registerReceiver(
            functionReceiver,
            "android.intent.action.UPDATE_HOMEPAGE_FUNCTION",
        )
        val iPhone5ScreenResizeUtil = IPhone5ScreenResizeUtil(this)

        actionBtn.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(this, ThemeColorFontUtil.getInstance().themeColorValue)
        )

        main1.also {
            ViewCompat.setNestedScrollingEnabled(it, false)

            it.layoutManager = LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false
            )

            // The width divides the screen, minus two divider gaps, by 4.5. For example, a width
            // of 1080 and a gap of 20 give (1080 - 40) / 4.5 = 231, so four cells and half of a
            // fifth fit across the row.
            val gridAdapter = HomepageFuncGridAdapter(
                context = this,
                items = topItems,
                mGridWidth = *intArrayOf(
                    ((iPhone5ScreenResizeUtil.currentScreenWidth -
                            2 * iPhone5ScreenResizeUtil.commonDividerGap) / (spanCount + 0.5F)).toInt()
                ),
            ).apply {
                isEditModeEnabled = true

                // Drag-sorting is attached only to main1, so only pinned items can be reordered.
                ItemTouchHelper(DragSortCallback(this)).also { itemTouchHelper ->
                    itemTouchHelper.attachToRecyclerView(main1)
                }

                itemClickListener = { item ->
                    toggleItem(item)
                }
            }
            it.adapter = gridAdapter
        }

        main2.also {
            ViewCompat.setNestedScrollingEnabled(it, false)

            it.layoutManager = GridLayoutManager(this, spanCount)
            it.adapter = HomepageFuncGridAdapter(
                context = this,
                items = allItems,
                mGridWidth = *intArrayOf()
            ).apply {
                isEditModeEnabled = true
                itemClickListener = { item ->
                    toggleItem(item)
                }
            }

            // The category lambda indexes allItems by position, so a position past its end would
            // throw.
            it.addItemDecoration(SectionDecoration(
                context = this,
                spanCount = spanCount,
                getCategory = { pos -> allItems[pos].ampCategory }
            ))
        }

        // Runs after both adapters are attached, because fetchData's main-thread step notifies
        // main1.adapter and main2.adapter.
        fetchData(true)
    }

    override fun setupMargins() {
        val iPhone5ScreenResizeUtil = IPhone5ScreenResizeUtil(this)

        val dividerRawValue = iPhone5ScreenResizeUtil.commonDividerGap
        // A right shift by one halves the gap, for example 25 becomes 12. Views stacked next to
        // each other each get a half gap, so their spacing adds up to about one full gap, while
        // the outer edges keep the full gap.
        val halfDividerGap = dividerRawValue shr 1

        (titleCommonUseFunction.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
            dividerRawValue,
            dividerRawValue,
            dividerRawValue,
            halfDividerGap
        )

        (titleAllFunction.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
            dividerRawValue,
            halfDividerGap,
            dividerRawValue,
            halfDividerGap
        )
        (main1.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
            dividerRawValue,
            halfDividerGap,
            dividerRawValue,
            halfDividerGap
        )
        (cardMain2.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
            dividerRawValue,
            halfDividerGap,
            dividerRawValue,
            dividerRawValue
        )

        iPhone5ScreenResizeUtil.setCommonLargeTitleTextSize(titleCommonUseFunction)
        iPhone5ScreenResizeUtil.setCommonLargeTitleTextSize(titleAllFunction)
    }

    /**
     * Flips the pinned state of an item by ampId. An item marked "Y" is found in topItems and
     * removed at its index. Otherwise it is appended and inserted at lastIndex. For example, with
     * topItems [A, B], tapping B removes it at index 1.
     */
    private fun toggleItem (item: UIItem) {
        val itemAmpId = item.ampId
        var ampIsTop: String? = null

        if (item.ampIsTop == "Y"){
            val itemInTop = topItems.find { it.ampId == itemAmpId }
            main1.adapter?.notifyItemRemoved(topItems.indexOf(itemInTop))

            //去除TopItems中项
            itemInTop?.let { topItems.remove(it) }
        }else {
            //加入TopItems中
            ampIsTop = "Y"
            topItems.add(item)
            main1.adapter?.notifyItemInserted(topItems.lastIndex)
        }

        // 找到 allItems 中对应的项，并修改 ampIsTop
        val itemInAll = allItems.find { it.ampId == itemAmpId }
        // ampIsTop stays null on the unpin path, so the matching allItems entry is cleared. On the
        // pin path it is set to "Y".
        itemInAll?.ampIsTop = ampIsTop

        //刷新AllItem中对应项
        main2.adapter?.notifyItemChanged(allItems.indexOf(itemInAll))
    }

    override fun onClick(view: View) {
        when(view.id) {
            R.id.back -> { onBackPressed() }
            R.id.action_btn -> {
                // Without any pinned item, this shows a hint formatted with "0" and returns, so
                // nothing is broadcast.
                if (topItems.isEmpty()) {
                    val hint = getString(R.string.hint_common_use_fun_edit, 0.toString())
                    showSnackbar(contentView, hint)
                    return
                }

                // 构建 topItems 中 ampId 到 UIItem 的映射表
                val allItemMap = mutableMapOf<String?, MutableList<UIItem>>().apply {
                    topItems.forEach { uiItem ->
                        getOrPut(uiItem.ampId) { mutableListOf() }.add(uiItem)
                    }
                }

                allItems.forEach { uiItem ->
                    if (allItemMap.containsKey(uiItem.ampId)) {
                        // The sort order is the first position in topItems with this ampId. For
                        // example, with topItems [C, A], A gets "1", C gets "0", and any unpinned
                        // item gets "".
                        val index = topItems.indexOfFirst { it.ampId == uiItem.ampId }
                        uiItem.ampSortOrder = index.toString()
                        uiItem.ampIsTop = "Y" // 存在于 topItems 设置为"Y"
                    } else {
                        uiItem.ampSortOrder = ""
                        uiItem.ampIsTop = null // 不在 topItems 则重置为 null
                    }
                }

                // The extras are "type" = "update" and "allFun", which holds a copy of every item,
                // pinned or not, with its order and flag just set.
                val intent = Intent("android.intent.action.UPDATE_HOMEPAGE_FUNCTION").apply {
                    putExtra("type", "update")  // 标识为"更新"
                    putParcelableArrayListExtra("allFun", ArrayList(allItems))
                }
                this@ActivityHomepageFuncEdit.sendBroadcast(intent)

                // The activity sets RESULT_OK and finishes only from the snackbar's callback.
                showSnackbarWithCallback(contentView, getString(R.string.toast_activity_reimbursement_application_edit_success)) {
                    // 返回活动并传递 RESULT_OK 信号
                    this.setResult(RESULT_OK)
                    this.finish()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a load still in flight and removes the receiver that setupViews registered.
        fetchJob?.cancel()
        unregisterReceiver(functionReceiver)
    }

    /**
     * Holds the current load so that a new fetch or onDestroy can cancel it.
     */
    private var fetchJob: Job? = null
    private val functionReceiver = HomepageFunctionReceiver()

    override fun fetchData(isEdit: Boolean) {
        // Cancelling first means that only the newest load can reach the UI update.
        fetchJob?.cancel()

        // 启动协程
        fetchJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                // 获取数据库中的所有项
                val homepageDao = this@ActivityHomepageFuncEdit.getHomepageDao()
                val loginUser = LoginCacheHelper.getLoginUser(this@ActivityHomepageFuncEdit)

                // Stops before querying if the job was cancelled while the DAO and login user were
                // fetched.
                ensureActive()
                val allItems = homepageDao.listByUserAndOffice(loginUser.userKey, loginUser.userOffice)
                val topItems = homepageDao.listTopByUserAndOffice(loginUser.userKey, loginUser.userOffice)

                // 确保协程仍然是活跃状态
                ensureActive()

                // 在主线程更新 UI
                withContext(Dispatchers.Main) {
                    // Runs on the main thread because it touches the adapters. topItems is
                    // replaced, while allItems is passed with isFillEmpty set to true.
                    this@ActivityHomepageFuncEdit.topItems.updateItems(
                        newItems = topItems,
                        adapter = main1.adapter,
                        isFillEmpty = false,
                        spanCount = spanCount
                    )

                    // The local allItems shadows the field here, so the field is reached through
                    // the activity qualifier.
                    this@ActivityHomepageFuncEdit.allItems.updateItems(
                        newItems = allItems,
                        adapter = main2.adapter,
                        isFillEmpty = true,
                        spanCount = spanCount
                    )
                }
            } catch (e: Throwable) {
                // 协程被取消或发生异常
            }
        }
    }
}
