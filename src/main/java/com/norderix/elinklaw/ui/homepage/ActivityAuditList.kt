/*
 * Shows a pull-to-refresh list of records for the logged-in user, filtered by the "auditType"
 * intent extra. Each refresh builds a request from the cached login user and that extra and hands
 * it to TaskExecutor; execute fetches through MyRemindService, and onResult copies the returned
 * records into customWarnList. CheckInfoAdapter is given that same list instance in initViews, so
 * onResult mutates it in place and only tells the adapter what changed, through DiffUtil. The
 * adapter must be attached before a result arrives, or the list changes without the adapter being
 * notified.
 */
package com.norderix.elinklaw.ui.homepage

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norderix.elinklaw.R
import com.norderix.elinklaw.adapter.notice.CheckInfoAdapter
import com.norderix.elinklaw.bean.request.remind.RequestCustomWarnList
import com.norderix.elinklaw.bean.response.remind.ResponseCustomWarnList
import com.norderix.elinklaw.task.TaskCallback
import com.norderix.elinklaw.task.TaskExecutor
import com.norderix.elinklaw.task.TaskRequest
import com.norderix.elinklaw.task.TaskResult
import com.norderix.elinklaw.template.ViewBinder
import com.norderix.elinklaw.ui.BaseURLActivity
import com.norderix.elinklaw.util.ActionBarUtils_New
import com.norderix.elinklaw.util.LoginCacheHelper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import diff.WarnListDiffCallback
import app.remind.MyRemindService

public class ActivityAuditList : BaseURLActivity(), View.OnClickListener {
    private val smartRefreshLayout: SmartRefreshLayout by ViewBinder.bindView(this, R.id.smart_refresh_layout)

    private val recyclerView: RecyclerView by ViewBinder.bindView(this, R.id.recycler_view)

    /**
     * Shared with CheckInfoAdapter as the same object; it is refilled in place and never replaced,
     * so the adapter always reads the current rows.
     */
    private val customWarnList = mutableListOf<ResponseCustomWarnList>();
    override fun initDefaults() {

    }

    override fun getLayoutId(): Int {
        return R.layout.common_refresh_list
    }

    /**
     * Only the view with id back is handled; clicks on any other view are ignored.
     */
    override fun onClick(view: View) {
        if (view.getId() == R.id.back) {
            onBackPressed()
        }
    }

    /**
     * Refreshes on every resume, so coming back to this screen reloads the list; autoRefresh fires
     * the listener set in initViews, which calls loadData.
     */
    override fun onResume() {
        super.onResume()
        smartRefreshLayout.autoRefresh()
    }

    override fun finishRefresh() {
        smartRefreshLayout.finishRefresh();
    }

    override fun loadData(isRefresh: Boolean) {
        val loginUser = LoginCacheHelper.getLoginUser(this)
        val intent = intent
        // Null when the extra is absent; it is passed into the request as is.
        val audittype = intent.getStringExtra("auditType")
        val request = RequestCustomWarnList(loginUser.userKey,loginUser.userOffice,audittype)
        val task = TaskRequest(0,this,object : TaskCallback<RequestCustomWarnList, ResponseCustomWarnList> {
            override fun onResult(result: TaskResult<ResponseCustomWarnList>?) {
                try {
                    if (result != null && result.businessObj != null) {
                        val resp = result.businessObj
                        // Only a response whose mgid equals "true" in any letter case, such as
                        // "TRUE", replaces the rows; otherwise the old rows stay shown.
                        if ("true".equals(resp.mgid, ignoreCase = true)) {
                            val record_list = resp.record_list;
                            if (record_list != null) {
                                // The old rows are copied before clearing because DiffUtil needs
                                // both versions; with 3 old rows and 2 new ones it reports what
                                // was removed or changed.
                                val oldList = customWarnList.toMutableList()
                                customWarnList.clear();
                                record_list.forEach {
                                    customWarnList.add(it)
                                }
                                // Null if initViews has not attached the adapter yet; the rows are
                                // then updated without a notification.
                                val adapter = recyclerView.adapter
                                if (adapter != null) {
                                    val diffCallback = WarnListDiffCallback(oldList, customWarnList)
                                    // The true flag makes DiffUtil also look for rows that moved.
                                    val diffResult = DiffUtil.calculateDiff(diffCallback, true)
                                    diffResult.dispatchUpdatesTo(adapter);
                                }
                            }
                        }
                    }
                    // Reached for a null result or an mgid other than "true" too, so the spinner
                    // stops either way.
                    finishRefresh();
                }catch (e:Exception){
                }
            }

            override fun execute(tp: RequestCustomWarnList): TaskResult<ResponseCustomWarnList> {
                val fetchCustomAduitList = MyRemindService.getInstance().fetchCustomAuditList(tp, this@ActivityAuditList)
                return fetchCustomAduitList;
            }

        });
        task.params = request;
        TaskExecutor.getInstance().execute(task);

    }

    override fun initActionBar() {
        val resizeUtil = ActionBarUtils_New()
        resizeUtil.setupSimpleActionBar(this,this)
        resizeUtil.setTitle(getString(R.string.check_title))
    }

    override fun initViews() {
        val spaceItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        // Only pull-down refresh is offered; each refresh reloads the whole list.
        smartRefreshLayout.setEnableLoadMore(false)
        smartRefreshLayout.setOnRefreshListener {
            loadData(true)
        };
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.addItemDecoration(spaceItemDecoration)
        recyclerView.adapter = CheckInfoAdapter(this,customWarnList)

    }
}
