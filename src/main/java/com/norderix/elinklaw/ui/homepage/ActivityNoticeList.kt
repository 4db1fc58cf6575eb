/*
 * Shows the logged-in user's custom warning list in a pull-to-refresh list. initViews installs the
 * refresh listener and gives AuditListAdapter the shared noticeList. Each onResume calls
 * autoRefresh, which reaches loadNotices through that listener. loadNotices sends a TaskRequest
 * whose execute fetches the list from the remind service. Its onResult replaces noticeList in
 * place, tells the adapter the changes through a DiffUtil diff, and stops the refresh animation.
 */
package com.norderix.elinklaw.ui.homepage

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norderix.elinklaw.R
import com.norderix.elinklaw.adapter.notice.AuditListAdapter
import com.norderix.elinklaw.bean.request.remind.RequestCustomWarnList
import com.norderix.elinklaw.bean.response.remind.ResponseCustomWarnList
import com.norderix.elinklaw.task.TaskCallback
import com.norderix.elinklaw.task.TaskExecutor
import com.norderix.elinklaw.task.TaskRequest
import com.norderix.elinklaw.task.TaskResult
import com.norderix.elinklaw.template.bindView
import com.norderix.elinklaw.ui.BaseURLActivity
import com.norderix.elinklaw.util.ActionBarUtils_New
import com.norderix.elinklaw.util.LoginCacheHelper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import diff.WarnListDiffCallback
import app.remind.MyRemindService

class ActivityNoticeList : BaseURLActivity(), View.OnClickListener {

    private val smartRefreshLayout: SmartRefreshLayout by bindView(R.id.smart_refresh_layout)
    private val recyclerView: RecyclerView by bindView(R.id.recycler_view)
    /**
     * AuditListAdapter holds this same list instance, so the callback must change its contents and
     * never reassign it; a new list would leave the adapter showing the old rows.
     */
    private val noticeList = mutableListOf<ResponseCustomWarnList>()

    override fun onPreSetup() {
        // No pre-setup
    }

    override fun getLayoutResId(): Int {
        return R.layout.common_refresh_list
    }

    override fun onClick(view: View) {
        if (view.id == R.id.back) {
            onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // autoRefresh fires the listener set in initViews, so the notices are fetched again every
        // time the screen comes back to the foreground.
        smartRefreshLayout.autoRefresh()
    }

    override fun finishRefresh() {
        smartRefreshLayout.finishRefresh()
    }

    /**
     * The request is built from the cached login user's key and office. The callback's execute
     * runs the fetch, and onResult applies the response to noticeList.
     */
    override fun loadNotices(shouldRefresh: Boolean) {
        val userLogin = LoginCacheHelper.getLoginUser(this)
        val request = RequestCustomWarnList(userLogin.userKey, userLogin.userOffice)

        val taskRequest = TaskRequest(
            0,
            this,
            object : TaskCallback<RequestCustomWarnList, ResponseCustomWarnList> {
                override fun onResult(result: TaskResult<ResponseCustomWarnList>?) {
                    try {
                        // Rows are replaced only when mgid equals "true", ignoring case. For
                        // example "TRUE" passes, while "false", a null mgid or a null result keeps
                        // the current rows.
                        if (result != null && result.businessObj != null && "true".equals(result.businessObj!!.mgid, true)) {
                            val recordList = result.businessObj!!.record_list
                            if (recordList != null) {
                                // The old contents are copied before clearing because the diff
                                // needs both lists. Without the copy both arguments would be the
                                // same list and no change would reach the adapter.
                                val oldList = noticeList.toMutableList()
                                noticeList.clear()
                                for (warn in recordList) {
                                    noticeList.add(warn)
                                }
                                val adapter = recyclerView.adapter
                                if (adapter != null) {
                                    val diff =
                                        DiffUtil.calculateDiff(WarnListDiffCallback(oldList, noticeList), true)
                                    diff.dispatchUpdatesTo(adapter)
                                }
                            }
                        }
                        // This runs whether or not the response was accepted, so the spinner stops
                        // on a rejected response too. Only an exception thrown earlier in the
                        // block skips it.
                        finishRefresh()
                    } catch (ex: Exception) {
                    }
                }

                override fun execute(tp: RequestCustomWarnList): TaskResult<ResponseCustomWarnList> {
                    return MyRemindService.getInstance().fetchCustomWarnList(tp, this@ActivityNoticeList)
                }
            },
        )
        taskRequest.params = request
        TaskExecutor.getInstance().execute(taskRequest)
    }

    override fun setupActionBar() {
        val abun = ActionBarUtils_New()
        abun.setupSimpleActionBar(this, this)
        abun.setTitle(getString(R.string.notification))
    }

    override fun initViews() {
        // With load-more off, the list is only ever loaded whole through pull-to-refresh.
        smartRefreshLayout.setEnableLoadMore(false)
        smartRefreshLayout.setOnRefreshListener { refreshlayout -> this.loadNotices(true) }
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        recyclerView.adapter = AuditListAdapter(this, noticeList)
    }
}
