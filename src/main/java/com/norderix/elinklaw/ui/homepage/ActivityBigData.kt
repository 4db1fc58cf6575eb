/*
 * Lets the user pick one or more data sources shown as tags, type a search term, and open
 * ActivityBigDataSelection with each chosen source's URL plus that term. loadData fetches the
 * sources through SydeTraService; onResult fills searchResults and builds a BigDataTagAdapter from
 * their titles in the same order, so a tag's position is its record's index. startSearch relies on
 * that alignment to map the selected tag positions back to records. initViews starts the first
 * load with autoRefresh, and initActionBar keeps the tag layout hidden until a result with records
 * arrives.
 */
package com.norderix.elinklaw.ui.homepage

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.norderix.elinklaw.R
import com.norderix.elinklaw.bean.request.homepage.RequestDataSearchGetUrl
import com.norderix.elinklaw.bean.response.homepage.ResponseDataSearchGetUrl
import com.norderix.elinklaw.task.TaskCallback
import com.norderix.elinklaw.task.TaskExecutor
import com.norderix.elinklaw.task.TaskRequest
import com.norderix.elinklaw.task.TaskResult
import com.norderix.elinklaw.template.ViewBinder
import com.norderix.elinklaw.ui.BaseURLActivity
import com.norderix.elinklaw.util.LoginCacheHelper
import com.norderix.elinklaw.util.ToastUtil
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil
import com.norderix.elinklaw.view.widget.actionbar.CommonActionBarTextView
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zhy.view.flowlayout.TagFlowLayout
import sydetra.SydeTraService

public class ActivityBigData : BaseURLActivity(), View.OnClickListener {

    private val smartRefreshLayout: SmartRefreshLayout by ViewBinder.bindView(this, R.id.smart_refresh_layout)
    private val back: CommonActionBarTextView by ViewBinder.bindView(this, R.id.back)
    private val search: CommonActionBarTextView by ViewBinder.bindView(this, R.id.search)


    private val searchBar: AppCompatEditText by ViewBinder.bindView(this, R.id.search_bar)
    private val toolbar: Toolbar by ViewBinder.bindView(this, R.id.toolbar)

    /**
     * Selected positions in this layout are used directly as indexes into searchResults.
     */
    private val tabFlowLayout: TagFlowLayout by ViewBinder.bindView(this, R.id.tab_flow_layout)
    override fun initDefaults() {
    }

    /**
     * Makes this activity the click listener of every given view, so onClick dispatches by view
     * id.
     */
    private fun setClickListeners(vararg views: View) {
        for (view in views) {
            view.setOnClickListener(this)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_big_data
    }

    override fun onClick(view: View) {
        when (view.getId()) {
            R.id.back -> onBackPressed()
            R.id.search -> startSearch()
        }
    }

    /**
     * A search needs at least one selected tag and non-empty text. With two tags selected and
     * empty text the "input" hint is shown; with none selected the "choose" hint is shown whatever
     * the text.
     */
    private fun startSearch() {
        val selectedPendingItems = tabFlowLayout.selectedList
        var isSearch = !selectedPendingItems.isEmpty()
        if (isSearch) {
            var text = searchBar.getText()
            // Text made only of spaces still has a length above zero, so it passes this check.
            if (text == null || text.length <= 0) {
                isSearch = false
            }
        }
        if (isSearch) {
            val bundle = Bundle()
            //transfer selected datas to selection activity
            val transferBigDatas = mutableListOf<ResponseDataSearchGetUrl>();
            for (selectId in selectedPendingItems) {
                val oldItem = searchResults[selectId]
                // The copy keeps all other fields and leaves the stored record untouched, so
                // repeated searches do not pile terms onto the URL; a datasUrl "A" with text "b"
                // gives "Ab".
                val newItem = oldItem.copy(datasUrl = oldItem.datasUrl + searchBar.getText())
                transferBigDatas.add(newItem)
            }
            // The list is put into the bundle as Parcelables under the key "bigDataItems".
            bundle.putParcelableArrayList("bigDataItems", transferBigDatas as ArrayList<out Parcelable>);
            CommonUtils.startActivityClearTopWithExtras(this, ActivityBigDataSelection::class.java, bundle)
        } else {
            if (!selectedPendingItems.isEmpty()) {
                ToastUtil.showLongText(this, this.getString(R.string.doc_center_hint_input))
            } else {
                ToastUtil.showLongText(this, this.getString(R.string.toast_plz_choose))
            }
        }
    }

    /**
     * Left empty; onResult stops the refresh layout itself.
     */
    override fun finishRefresh() {

    }

    override fun loadData(isRefresh: Boolean) {
        val loginUser = LoginCacheHelper.getLoginUser(this)
        // The request carries only the user's key and office; every source the server returns
        // becomes a tag.
        val request = RequestDataSearchGetUrl(loginUser.userKey,loginUser.userOffice)
        val task = TaskRequest(0,this,object : TaskCallback<RequestDataSearchGetUrl, ResponseDataSearchGetUrl> {
            override fun onResult(result: TaskResult<ResponseDataSearchGetUrl>?) {
                try {
                    if (result != null && result.businessObj != null) {
                        val resp = result.businessObj
                        if ("true".equals(resp.mgid, ignoreCase = true)) {
                            val record_list = resp.record_list;
                            if (record_list != null) {
                                // Cleared only for an accepted response with a record list;
                                // otherwise the previous records and tags stay.
                                searchResults.clear();
                                val searchTabs = mutableListOf<String>();
                                record_list.forEach {
                                    // A record without a title has no tag; it is left out of
                                    // searchResults too, so tag positions stay its indexes.
                                    if (it.datasTitle != null) {
                                        searchTabs.add(it.datasTitle!!)
                                        searchResults.add(it)
                                    }
                                }
                                // A fresh adapter is built on each load from the titles collected
                                // above.
                                val adapter = BigDataTagAdapter(this@ActivityBigData,searchTabs);
                                tabFlowLayout.setAdapter(adapter);
                            }
                        }
                    }
                    tabFlowLayout?.apply {
                        // Hidden whenever no titled record is held, which also keeps it hidden
                        // after a first load that failed.
                        visibility = if (searchResults.size == 0) View.GONE else View.VISIBLE;
                    }

                    smartRefreshLayout?.finishRefresh()
                }catch (e:Exception){
                }
            }

            override fun execute(tp: RequestDataSearchGetUrl): TaskResult<ResponseDataSearchGetUrl> {
                val fetchCustomAduitList = SydeTraService.getInstance().requestDataSearchUrl(tp, this@ActivityBigData)
                return fetchCustomAduitList;
            }

        });
        task.params = request;
        TaskExecutor.getInstance().execute(task);

    }

    /**
     * Index-aligned with the tag positions of the current adapter; filled only in onResult.
     */
    private val searchResults = ArrayList<ResponseDataSearchGetUrl>()

    override fun initActionBar() {
        // Sizes below are design values that resizeUtil turns into pixels for this screen.
        val resizeUtil = IPhone5ScreenResizeUtil(this)

        //Adjust text size to the same size
        resizeUtil.adjustIconFontSize(back, 28f)
        resizeUtil.adjustIconFontSize(search, 28f)

        val verticalPadding = resizeUtil.getPxValue(20f)

        val commonDividerGap = resizeUtil.commonDividerGap
        (searchBar.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, verticalPadding, 0, verticalPadding)
        (back.layoutParams as ViewGroup.MarginLayoutParams).setMargins(commonDividerGap, 0, commonDividerGap, 0)
        (search.layoutParams as ViewGroup.MarginLayoutParams).setMargins(commonDividerGap, 0, commonDividerGap, 0)
        //adjust searchBar
        toolbar.setContentInsetsRelative(0, 0)
        resizeUtil.adjustTextSize(searchBar, 24f)
        val verticalPaddingEditText = resizeUtil.getPxValue(5f)
        val searchIconSize = resizeUtil.getPxValue(30f)
        searchBar.setPadding(commonDividerGap, verticalPaddingEditText, commonDividerGap, verticalPaddingEditText)

        //set the drawable search icon to the left.
        val drawableRight = ContextCompat.getDrawable(this, R.drawable.action_search);
        if (drawableRight != null) {
            // The tint is applied only on Android M and above; on older versions the icon keeps
            // its own colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                drawableRight.setTint(Color.BLACK)
            }
            drawableRight.setBounds(0, 0, searchIconSize, searchIconSize)
            searchBar.setCompoundDrawables(drawableRight, null, null, null)
            // The gap between icon and text is half the common divider gap, for example 20 px
            // gives 10.
            searchBar.compoundDrawablePadding = commonDividerGap shr 1
        }
        tabFlowLayout.setPadding(verticalPaddingEditText, verticalPaddingEditText, verticalPaddingEditText, verticalPaddingEditText);
        // Kept hidden until onResult finds at least one record.
        tabFlowLayout.visibility = View.GONE;
    }

    override fun initViews() {
        // Enter and search keys are consumed on both press and release, but the search runs only
        // on ACTION_DOWN, so one press searches once; other keys return false so typing still
        // reaches the field.
        searchBar.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    startSearch()
                }
                return@setOnKeyListener true
            } else {
                return@setOnKeyListener false
            }
        }
        setClickListeners(back, search)

        smartRefreshLayout.setOnRefreshListener {
            loadData(true)
        };

        // Starts the first load: autoRefresh fires the listener above, which calls loadData.
        smartRefreshLayout.autoRefresh()
    }


}
