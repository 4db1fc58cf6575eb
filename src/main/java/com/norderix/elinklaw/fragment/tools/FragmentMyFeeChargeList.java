/*
 * Shows the signed-in user's fee charge records as a paged list that loads more from both pull
 * directions and opens a detail screen when a row is tapped. onActivityCreated reads the screen
 * density, creates the request, builds the list view and the task, and then loads the first page.
 * refreshData writes the page number and page size into the shared request and dispatches the
 * task. The task callback clears or appends the rows in datasReceived and tells the adapter. The
 * callback depends on the reset, currentPageReceived and isFromSearchMenu fields set before
 * dispatch, so these fields carry the state between a request and its reply.
 */
package com.norderix.elinklaw.fragment.tools;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils.TruncateAt;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.LayoutParams;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.sydetra.SydeTraViewRecord;
import com.norderix.elinklaw.bean.request.feecharge.RequestFeeChargeList;
import com.norderix.elinklaw.bean.response.feecharge.ResponseFeeChargeList;
import com.norderix.elinklaw.bean.service.feecharge.ServiceFeeChargeList;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.audit.AdapterCommonListItem;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.task.Task;
import com.norderix.elinklaw.task.TaskHandler;
import com.norderix.elinklaw.task.TaskManager;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.tools.ActivityReimburseApplicationDetail;
import com.norderix.elinklaw.util.Constants;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.ValueUtil;
import com.norderix.elinklaw.util.ViewUtil;
import com.norderix.elinklaw.view.widget.glasseffect.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 我的收费列表Fragment
 * <p/>
 */
public class FragmentMyFeeChargeList extends BaseFragment implements OnClickListener {

    /**
     * 本fragment的ContentView
     */
    private View contentView;

    /**
     * Only onDestroy touches this list; the displayed rows live in datasReceived.
     */
    private List<SydeTraViewRecord> datas;

    /**
     * 我的收费列表的Adapter
     */
    private AdapterCommonListItem<ResponseFeeChargeList.ResponseFeeChargeItem> adapter_feeCharge;

    /**
     * 我的收费列表的任务
     */
    private Task<RequestFeeChargeList, ResponseFeeChargeList> taskMyReceiveList;
    /**
     * 我的收费列表的请求
     */
    private RequestFeeChargeList requestMyFeeChargeList;

    /**
     * 我的收费列表数据
     */
    private List<ResponseFeeChargeList.ResponseFeeChargeItem> datasReceived;

    /**
     * pull to refresh listview for 我的收费列表
     */
    private PullToRefreshListView mPullRefreshListView_feeCharge;

    /**
     * Holds the same view as mPullRefreshListView_feeCharge once initPullRefreshView has run; the
     * scroll listener reads it to check whether a refresh is in progress.
     */
    private PullToRefreshListView lv_comment;
    /**
     * Written by the scroll listener: newInitScroll is true while the list is refreshing, at its
     * first item or at its end, and newStart and newVisible record the window at that moment.
     */
    private boolean newInitScroll;
    private int newStart;
    private int newVisible;

    /**
     * Set to false when a page-one load starts and set to true once any successful reply with data
     * or an empty result is handled.
     */
    private boolean newest;

    /**
     * The page number the next request asks for. A reset sets it to 1, and each reply that brings
     * records adds one to it, so after the first page arrives it is 2.
     */
    private int currentPageReceived;

    /**
     * Adds up the nanoseconds spent in createView over every row bound since the fragment was
     * created.
     */
    private long sumTime = 0;

    /**
     * ContentView上元素的队列，用来回收图片
     */
    private List<View> recycler = new ArrayList<View>();

    /**
     * 当前手机的密度
     */
    private float density;

    /**
     * Copy of the last refreshData argument. The callback reads this field rather than a
     * parameter, so a reply is always handled by the mode of the most recent refreshData call.
     */
    private boolean reset;

    /**
     * Nothing in this class assigns this field, so getCurrentPosition returns its default of 0.
     */
    private int currentPosition;

    /**
     * Nothing in this class changes this flag, so onResume always reloads from page one.
     */
    private boolean canBeRefresh = true;

    /**
     * 标识是否从查询菜单执行的查询
     */
    private boolean isFromSearchMenu = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container.
        contentView = inflater.inflate(R.layout.fragment_my_fee_charge_list, container, false);

        return contentView;
    }

    /**
     * The order of steps matters. initValuesAndAnims must create the request before initTask
     * writes to it. initViews must build the adapter before refreshData can trigger a callback
     * that notifies it. The density must be set before initViews, because the row builders use the
     * density for scaling.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // density must be set before anything calls dpToPixelUtil or pixelToSpUtil, since both
        // scale by it.
        DisplayMetrics dm = new DisplayMetrics();
        mainBaseActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;

        initValuesAndAnims();
        initViews();
        initTask();
        // First load. refreshData(true) shows the wait dialog and asks for page one.
        refreshData(true);
    }

    /**
     * 初始化值
     */
    private void initValuesAndAnims() {
        // Both initTask and refreshData write to this object, so it must exist before either of
        // them runs.
        requestMyFeeChargeList = new RequestFeeChargeList();

    }

    /**
     * Wires the pull-to-refresh view and the adapter over datasReceived. The list is kept if it
     * already exists, so the adapter and the callback share one instance.
     */
    private void initViews() {

        mPullRefreshListView_feeCharge = (PullToRefreshListView) contentView
                .findViewById(R.id.fragment_my_fee_charge_list_refreshable_list_view);
        if (datasReceived == null)
            datasReceived = new ArrayList<ResponseFeeChargeList.ResponseFeeChargeItem>();

        // Both calls configure the same list view, so the listeners and adapter from the second
        // call are the ones that stay installed.
        initPullRefreshView(0);
        initPullRefreshView(1);
    }

    /**
     * 初始化Task
     */
    private void initTask() {
        // These starting values are overwritten by refreshData, which sets the page number and
        // page size again before every dispatch.
        requestMyFeeChargeList.setAttach_pagesize("10");
        requestMyFeeChargeList.setAttach_currentpage("1");
        requestMyFeeChargeList.setAttach_requestkey(RequestFeeChargeList.REQUEST_KEY);

        // The task pairs process, which fetches a page through the service, with callback, which
        // merges the result into the list. It is created once and dispatched again on every
        // refresh.
        taskMyReceiveList = new Task<RequestFeeChargeList, ResponseFeeChargeList>(0, mainBaseActivity,
                new TaskHandler<RequestFeeChargeList, ResponseFeeChargeList>() {

                    // The callback chooses one of four paths. A business reply with mgid "false"
                    // and the incomplete-quote message empties the list. A reply with mgid "true"
                    // merges records. Any other mgid shows a no-more-data toast. A null reply or a
                    // null business object only hides the dialog and ends the refresh. On each
                    // path the null checks on the fields allow a reply that arrives after
                    // onDestroy to skip the released views.
                    @Override
                    public void callback(TaskResult<ResponseFeeChargeList> data) {
                        // A response without a business object only hides the wait dialog and
                        // ends the pull-to-refresh indicator.
                        if (data != null && data.getBusinessObj() != null) {
                            // 如果保存不成功，且提示的信息中包含“引号不完整”，说明传回的datas为空
                            if (data.getBusinessObj().getMgid().equalsIgnoreCase("false")
                                    && data.getBusinessObj().getMsg().contains("引号不完整")) {
                                // 隐藏进度条
                                ViewUtil.getInstance().hideWaitDialog();

                                // This path clears the whole list whether reset is true or false,
                                // so an empty-result reply to a pull-up also empties the rows
                                // already shown.
                                if (datasReceived != null) {
                                    datasReceived.clear();
                                }

                                if (adapter_feeCharge != null) {
                                    adapter_feeCharge.notifyDataSetChanged();
                                }
                                if (mPullRefreshListView_feeCharge != null) {
                                    mPullRefreshListView_feeCharge.onRefreshComplete();
                                }
                                // The "no related data" message is used here because the server
                                // signalled an empty result set.
                                ToastUtil.showShortText(mainBaseActivity, mainBaseActivity.getString(R.string.searching_cannot_find_relative_datas));
                            } else if ((data != null && data.getBusinessObj() != null && !ValueUtil.isEmpty(data.getBusinessObj().getMgid())
                                    && data.getBusinessObj().getMgid().equals("true"))) {
                                // 上拉刷新或者下拉刷新完成
                                if (mPullRefreshListView_feeCharge != null) {
                                    // Every response path ends the pull-to-refresh indicator.
                                    mPullRefreshListView_feeCharge.onRefreshComplete();
                                }
                                // 如果保存成功
                                if (data.getBusinessObj().getMgid().equalsIgnoreCase("true")) {
                                    // 隐藏进度条
                                    ViewUtil.getInstance().hideWaitDialog();

                                    // 当前页
                                    int currentPage = ValueUtil.parseInt(data.getBusinessObj().getCurrentPage());
                                    // 最大页
                                    int maxPage = ValueUtil.parseInt(data.getBusinessObj().getCurrentCount());

                                    // 判断是否提示无最多的数据
                                    if (currentPage > maxPage && maxPage > 0) {
                                        // For example, if the reply says page 3 and the count
                                        // field is 2, the toast shows and the list and page
                                        // counter stay unchanged. When the count field parses to
                                        // 0, this test fails and the code falls through to the
                                        // record check.
                                        ViewUtil.getInstance().showMessageToast(mainBaseActivity, mainBaseActivity.getString(R.string.no_more_data));
                                    } else if (data.getBusinessObj().getRecord_list() != null && data.getBusinessObj().getRecord_list().size() > 0) {

                                        // 获取返回值
                                        List<ResponseFeeChargeList.ResponseFeeChargeItem> _tmpDatas = data.getBusinessObj().getRecord_list();

                                        // 判断是否刷新数据
                                        if (reset) {
                                            // On a reset, the list is emptied only after new
                                            // records have arrived, so the old rows stay visible
                                            // while the page-one request is pending.
                                            if (datasReceived != null) {
                                                datasReceived.clear();
                                            }

                                            currentPageReceived = 1;
                                        }

                                        // Worked example: a pull-down sets the counter to 1 and
                                        // requests page 1. Its reply clears the list, sets the
                                        // counter to 1 and then to 2. The next pull-up requests
                                        // page 2, and its reply appends rows and raises the
                                        // counter to 3.
                                        currentPageReceived++;

                                        if (datasReceived != null) {
                                            // Records are appended in server order after the
                                            // existing rows, and the rows are not checked for
                                            // duplicates.
                                            datasReceived.addAll(_tmpDatas);
                                        }

                                        if (adapter_feeCharge != null) {
                                            adapter_feeCharge.notifyDataSetChanged();
                                        }

                                        if (!newest) {
                                            newest = true;
                                        }
                                    } else {
                                        // isFromSearchMenu picks the message. A menu search sets
                                        // it to true and a pull-up sets it to false. A pull-down
                                        // leaves it unchanged, so an empty pull-down after a
                                        // search still shows the search message.
                                        if (isFromSearchMenu) {
                                            ToastUtil.showShortText(mainBaseActivity, mainBaseActivity.getString(R.string.searching_cannot_find_relative_datas));

                                        } else {
                                            ToastUtil.showShortText(mainBaseActivity, mainBaseActivity.getString(R.string.searching_no_more_data));
                                        }

                                        // An empty page-one reply empties the list. An empty
                                        // pull-up reply leaves the rows and the counter alone, so
                                        // the next pull-up asks for the same page again.
                                        if (reset) {
                                            if (datasReceived != null) {
                                                datasReceived.clear();
                                            }

                                            currentPageReceived = 1;

                                            if (adapter_feeCharge != null) {
                                                adapter_feeCharge.notifyDataSetChanged();
                                            }
                                        }

                                        newest = true;
                                    }
                                } else {
                                    LogUtil.log("  msgId is not equals with true  ");
                                }
                            } else {
                                // 隐藏进度条
                                ViewUtil.getInstance().hideWaitDialog();

                                // For an mgid that is neither "true" nor the empty-result case,
                                // the list keeps its current rows and the user only sees the
                                // no-more-data toast.
                                if (mPullRefreshListView_feeCharge != null) {
                                    mPullRefreshListView_feeCharge.onRefreshComplete();
                                }
                                ToastUtil.showShortText(mainBaseActivity, mainBaseActivity.getString(R.string.searching_no_more_data));
                            }
                        } else {
                            // 隐藏进度条
                            ViewUtil.getInstance().hideWaitDialog();
                            // A null result or a missing business object changes no data. Hiding
                            // the dialog and ending the refresh here keeps the spinner from
                            // staying on screen.
                            if (mPullRefreshListView_feeCharge != null) {
                                mPullRefreshListView_feeCharge.onRefreshComplete();
                            }
                        }
                    }

                    @Override
                    public TaskResult<ResponseFeeChargeList> process(RequestFeeChargeList tp) {
                        // Hands the current request and the activity to the service, whose
                        // TaskResult becomes the argument of callback.
                        return ServiceFeeChargeList.getInstance().doFetchServiceAllMyReceiveList(tp, mainBaseActivity);
                    }
                });

        // setParams is given the same request object whose page fields refreshData rewrites before
        // each dispatch.
        taskMyReceiveList.setParams(requestMyFeeChargeList);

    }

    /**
     * 刷新数据
     * 
     * @param reset
     *            是否从第一页重新加载
     */
    private void refreshData(boolean reset) {
        // 显示加载进度动画
        if (reset) {
            // Only page-one loads block with the wait dialog. A pull-up shows progress only
            // through the list's own footer indicator.
            ViewUtil.getInstance().showWaitDialog(mainBaseActivity, "");
        }

        // The field shadows the parameter name, so this.reset is required here.
        this.reset = reset;

        // 重置判定符
        if (reset) {
            currentPageReceived = 1;
            newest = false;
        }

        // 设置请求的页码和每页条数
        requestMyFeeChargeList.setAttach_currentpage("" + currentPageReceived);
        // The page size comes from Constants.PAGE_SIZE for every request, replacing the "10" set
        // in initTask.
        requestMyFeeChargeList.setAttach_pagesize(Constants.PAGE_SIZE + "");

        // Dispatch starts the task asynchronously. The fields set above must be in place before
        // this call, because the callback reads them.
        TaskManager.getInstance().dispatchTask(taskMyReceiveList);
    }

    /**
     * 初始化Pull to refresh listview
     * 
     * @param position
     */
    private void initPullRefreshView(int position) {
        // The listeners below refer to lv_comment, so this assignment must come before they are
        // installed.
        lv_comment = mPullRefreshListView_feeCharge;
        ListView listView = lv_comment.getRefreshableView();

        LogUtil.log("debug  initPullRefreshView listView.hashCode=" + listView.hashCode());

        // Set a listener to be invoked when the list should be refreshed.
        lv_comment.setMode(Mode.BOTH);
        // With Mode.BOTH, a pull-down reloads from page one with the dialog. A pull-up loads the
        // next page without the dialog and marks the query as not coming from the search menu.
        lv_comment.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The label combines an abbreviated date and time for the current moment. It is
                // shown as the last-updated text in the loading header.
                String label = DateUtils.formatDateTime(mainBaseActivity, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // Do work to refresh the list here.
                refreshData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 修改标识为-非查询菜单
                isFromSearchMenu = false;

                String label = DateUtils.formatDateTime(mainBaseActivity, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // Do work to refresh the list here.
                refreshData(false);
            }

        });
        // The scroll listener only updates the newInitScroll, newStart and newVisible fields and
        // does not affect loading.
        lv_comment.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: with first visible 5, 6 visible and 11 in total, 5 + 6 >= 11, so the
                // list counts as at its end. newStart becomes 5 and newVisible becomes 7.
                if (lv_comment.isRefreshing() || firstVisibleItem == 0 || firstVisibleItem + visibleItemCount >= totalItemCount) {
                    newInitScroll = true;
                    newStart = firstVisibleItem;
                    newVisible = visibleItemCount + 1;
                } else {
                    // In the middle of the list, any non-null child in the visible range sets
                    // newInitScroll to false.
                    for (int i = 0; i < visibleItemCount; i++) {
                        View child = view.getChildAt(i);
                        if (child != null) {
                            newInitScroll = false;
                        }
                    }
                }
            }

        });

        // The adapter and the item-click handler attach to the inner ListView rather than to the
        // pull-to-refresh wrapper.
        showListView(listView, position);
    }

    /**
     * 展示ListView
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showListView(ListView listView, int position) {

        // Builds each row entirely in code. A new row gets its full view tree and a holder in its
        // tag. A recycled row reuses both, and then every field is bound from datas at index arg0.
        AdapterCallback<ResponseFeeChargeList.ResponseFeeChargeItem> myReceiveListAdapterCallback = new AdapterCallback<ResponseFeeChargeList.ResponseFeeChargeItem>() {

            @Override
            @SuppressLint({ "InflateParams", "RtlHardcoded" })
            public View createView(final List<ResponseFeeChargeList.ResponseFeeChargeItem> datas, final int arg0, View convertView, ViewGroup arg2) {

                // Measured in nanoseconds around both building and binding. The result is added to
                // sumTime at the end.
                long startTime = System.nanoTime();

                MyReceiveViewHolder holder = null;
                // A null convertView means the ListView has no recycled row to offer, so the whole
                // tree is built once and then reused for later positions.
                if (convertView == null) {
                    holder = new MyReceiveViewHolder();

                    holder.totalCellLayout = new RelativeLayout(mainBaseActivity);
                    // The row root uses AbsListView.LayoutParams because it is a direct child of
                    // the ListView. Inner views use RelativeLayout or LinearLayout params that
                    // match their own parents.
                    holder.totalCellLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    holder.totalCellLayout.setLayoutParams(holder.totalCellLayoutParams);

                    holder.totalCellContent = new RelativeLayout(mainBaseActivity);
                    holder.totalCellContentParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    // Content is inset by 10dp on the left, top and right with no bottom margin.
                    // The divider's 10dp top margin provides the gap at the bottom of the row.
                    holder.totalCellContentParams.setMargins(dpToPixelUtil(10), dpToPixelUtil(10), dpToPixelUtil(10), 0);
                    holder.totalCellContent.setLayoutParams(holder.totalCellContentParams);
                    holder.totalCellLayout.addView(holder.totalCellContent);

                    // 案件名称标题
                    holder.caseNameTitle = new TextView(mainBaseActivity);
                    holder.caseNameTitleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    holder.caseNameTitleParams.setMargins(0, 0, 0, dpToPixelUtil(5));
                    holder.caseNameTitle.setLayoutParams(holder.caseNameTitleParams);
                    // getDimension returns pixels, and pixelToSpUtil divides them by density
                    // before setTextSize, which takes sp. Example: a dimension of 28 px at density
                    // 2.0 gives setTextSize(14).
                    holder.caseNameTitle.setTextSize(pixelToSpUtil(getResources().getDimension(R.dimen.list_view_content_text_size)));
                    // Each row gets fresh ids from View.generateViewId. An id must be set before
                    // another view's addRule reads it with getId, otherwise the rule would point
                    // at NO_ID.
                    holder.caseNameTitle.setId(View.generateViewId());
                    holder.caseNameTitle.setMaxLines(1);
                    holder.caseNameTitle.setEllipsize(TruncateAt.END);
                    holder.totalCellContent.addView(holder.caseNameTitle);

                    // 客户名称标题
                    holder.customerNameTitle = new TextView(mainBaseActivity);
                    holder.customerNameTitleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    // The customer label and value both sit below the case name, and the value
                    // sits to the right of the label, forming one line.
                    holder.customerNameTitleParams.addRule(RelativeLayout.BELOW, holder.caseNameTitle.getId());
                    holder.customerNameTitle.setLayoutParams(holder.customerNameTitleParams);
                    holder.customerNameTitle.setTextColor(Color.rgb(88, 89, 91));
                    holder.customerNameTitle.setTextSize(pixelToSpUtil(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
                    holder.customerNameTitle.setText(getResources().getString(R.string.title_activity_tool_client_name));
                    holder.customerNameTitle.setId(View.generateViewId());
                    holder.totalCellContent.addView(holder.customerNameTitle);

                    // 客户名称
                    holder.customerNameContent = new TextView(mainBaseActivity);
                    holder.customerNameContentParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    holder.customerNameContentParams.addRule(RelativeLayout.BELOW, holder.caseNameTitle.getId());
                    holder.customerNameContentParams.addRule(RelativeLayout.RIGHT_OF, holder.customerNameTitle.getId());
                    holder.customerNameContent.setLayoutParams(holder.customerNameContentParams);
                    holder.customerNameContent.setTextColor(Color.rgb(88, 89, 91));
                    holder.customerNameContent.setTextSize(pixelToSpUtil(getResources()
                            .getDimension(R.dimen.list_view_content_small_text_size)));
                    holder.customerNameContent.setId(View.generateViewId());
                    holder.totalCellContent.addView(holder.customerNameContent);

                    // 报销人标题
                    holder.reimbursementPersonTitle = new TextView(mainBaseActivity);
                    holder.reimbursementPersonTitleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    // The reimbursement line is placed below the customer value rather than the
                    // label, so a taller value pushes it down.
                    holder.reimbursementPersonTitleParams.addRule(RelativeLayout.BELOW, holder.customerNameContent.getId());
                    holder.reimbursementPersonTitle.setLayoutParams(holder.reimbursementPersonTitleParams);
                    holder.reimbursementPersonTitle.setTextColor(Color.rgb(88, 89, 91));
                    holder.reimbursementPersonTitle.setTextSize(pixelToSpUtil(getResources().getDimension(
                            R.dimen.list_view_content_small_text_size)));
                    holder.reimbursementPersonTitle.setText(getResources().getString(R.string.title_my_fee_charge_list_reimbursement_person));
                    holder.reimbursementPersonTitle.setId(View.generateViewId());
                    holder.totalCellContent.addView(holder.reimbursementPersonTitle);

                    // 报销人名称
                    holder.reimbursementPersonContent = new TextView(mainBaseActivity);
                    // The reimbursement value is limited to one line with an end ellipsis, so a
                    // long name does not wrap under its label.
                    holder.reimbursementPersonContentParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    holder.reimbursementPersonContentParams.addRule(RelativeLayout.BELOW, holder.customerNameContent.getId());
                    holder.reimbursementPersonContentParams.addRule(RelativeLayout.RIGHT_OF, holder.reimbursementPersonTitle.getId());
                    holder.reimbursementPersonContent.setLayoutParams(holder.reimbursementPersonContentParams);
                    holder.reimbursementPersonContent.setTextColor(Color.rgb(88, 89, 91));
                    holder.reimbursementPersonContent.setTextSize(pixelToSpUtil(getResources().getDimension(
                            R.dimen.list_view_content_small_text_size)));
                    holder.reimbursementPersonContent.setMaxLines(1);
                    holder.reimbursementPersonContent.setEllipsize(TruncateAt.END);
                    holder.totalCellContent.addView(holder.reimbursementPersonContent);

                    // 费用类型标题
                    holder.feeTypeTitle = new TextView(mainBaseActivity);
                    holder.feeTypeTitleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    holder.feeTypeTitleParams.addRule(RelativeLayout.BELOW, holder.reimbursementPersonTitle.getId());
                    holder.feeTypeTitle.setLayoutParams(holder.feeTypeTitleParams);
                    holder.feeTypeTitle.setTextColor(Color.rgb(88, 89, 91));
                    holder.feeTypeTitle.setTextSize(pixelToSpUtil(getResources()
                            .getDimension(R.dimen.list_view_content_small_text_size)));
                    holder.feeTypeTitle.setText(getResources().getString(R.string.title_my_fee_charge_list_fee_type));
                    holder.feeTypeTitle.setId(View.generateViewId());
                    holder.totalCellContent.addView(holder.feeTypeTitle);

                    // 费用类型
                    holder.feeTypeContent = new TextView(mainBaseActivity);
                    holder.feeTypeContentParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    holder.feeTypeContentParams.addRule(RelativeLayout.BELOW, holder.reimbursementPersonTitle.getId());
                    holder.feeTypeContentParams.addRule(RelativeLayout.RIGHT_OF, holder.feeTypeTitle.getId());
                    holder.feeTypeContent.setLayoutParams(holder.feeTypeContentParams);
                    holder.feeTypeContent.setTextColor(Color.rgb(88, 89, 91));
                    holder.feeTypeContent.setTextSize(pixelToSpUtil(getResources().getDimension(
                            R.dimen.list_view_content_small_text_size)));
                    holder.totalCellContent.addView(holder.feeTypeContent);

                    // 费用金额标题
                    holder.feeAmountTitle = new TextView(mainBaseActivity);
                    holder.feeAmountTitleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    holder.feeAmountTitleParams.addRule(RelativeLayout.BELOW, holder.feeTypeTitle.getId());
                    holder.feeAmountTitle.setLayoutParams(holder.feeAmountTitleParams);
                    holder.feeAmountTitle.setTextColor(Color.rgb(88, 89, 91));
                    holder.feeAmountTitle.setTextSize(pixelToSpUtil(getResources().getDimension(
                            R.dimen.list_view_content_small_text_size)));
                    holder.feeAmountTitle.setText(getResources().getString(R.string.title_my_fee_charge_list_fee_amount));
                    holder.feeAmountTitle.setId(View.generateViewId());
                    holder.totalCellContent.addView(holder.feeAmountTitle);

                    // 费用金额
                    holder.feeAmountContent = new TextView(mainBaseActivity);
                    holder.feeAmountContentParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    holder.feeAmountContentParams.addRule(RelativeLayout.BELOW, holder.feeTypeTitle.getId());
                    holder.feeAmountContentParams.addRule(RelativeLayout.RIGHT_OF, holder.feeAmountTitle.getId());
                    holder.feeAmountContent.setLayoutParams(holder.feeAmountContentParams);
                    holder.feeAmountContent.setTextColor(Color.rgb(88, 89, 91));
                    holder.feeAmountContent.setTextSize(pixelToSpUtil(getResources().getDimension(
                            R.dimen.list_view_content_small_text_size)));

                    holder.totalCellContent.addView(holder.feeAmountContent);

                    // 日期Cell
                    holder.dateCell = new LinearLayout(mainBaseActivity);
                    holder.dateCellParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    // The date cell and the status are both placed below the amount label, so they
                    // share one line: the date on the left and the status aligned right.
                    holder.dateCellParams.addRule(RelativeLayout.BELOW, holder.feeAmountTitle.getId());
                    holder.dateCell.setLayoutParams(holder.dateCellParams);
                    holder.dateCell.setOrientation(LinearLayout.HORIZONTAL);
                    holder.dateCell.setGravity(Gravity.CENTER_VERTICAL);
                    holder.dateCell.setId(View.generateViewId());
                    holder.totalCellContent.addView(holder.dateCell);

                    // 日期图标
                    holder.dateIcon = new ImageView(mainBaseActivity);
                    // The icon side equals the small text size, converted to whole dp and then
                    // back to pixels. For example, 20px at density 1.5 gives 13 dp, which gives 19
                    // px. At density 2.0, 26px gives 13 dp, which gives 26 px.
                    holder.dateIconParams = new LinearLayout.LayoutParams(
                            dpToPixelUtil((int) (getResources().getDimension(R.dimen.list_view_content_small_text_size) / density)),
                            dpToPixelUtil((int) (getResources().getDimension(R.dimen.list_view_content_small_text_size) / density)));
                    holder.dateIconParams.setMargins(0, 0, dpToPixelUtil(5), 0);
                    holder.dateIcon.setLayoutParams(holder.dateIconParams);
                    // setBackground stretches the drawable to the icon's computed square size.
                    holder.dateIcon.setBackground(getResources().getDrawable(R.drawable.calculator_time));
                    holder.dateCell.addView(holder.dateIcon);

                    // 日期Content
                    holder.dateContent = new TextView(mainBaseActivity);
                    holder.dateContentParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    holder.dateContent.setLayoutParams(holder.dateContentParams);
                    holder.dateContent.setTextSize(pixelToSpUtil(getResources()
                            .getDimension(R.dimen.list_view_content_small_text_size)));
                    holder.dateCell.addView(holder.dateContent);

                    // 状态Content
                    holder.status = new TextView(mainBaseActivity);
                    holder.statusParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    holder.statusParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    holder.statusParams.addRule(RelativeLayout.BELOW, holder.feeAmountTitle.getId());
                    holder.status.setLayoutParams(holder.statusParams);
                    holder.status.setTextSize(pixelToSpUtil(getResources().getDimension(
                            R.dimen.list_view_content_small_text_size)));
                    holder.status.setGravity(Gravity.RIGHT);
                    holder.totalCellContent.addView(holder.status);

                    // 向右的小箭头
                    holder.navigationIcon = new ImageView(mainBaseActivity);
                    holder.navigationIconParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    holder.navigationIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    // The arrow is centered vertically on the right edge, across the whole row, so
                    // it can overlap the status column.
                    holder.navigationIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    holder.navigationIcon.setLayoutParams(holder.navigationIconParams);
                    holder.navigationIcon.setImageResource(R.drawable.right_statement);
                    holder.totalCellContent.addView(holder.navigationIcon);

                    // 分割线
                    holder.divider = new View(mainBaseActivity);
                    int dividerHeight = dpToPixelUtil(1);
                    // A 1dp grey line placed below the date cell. Only the dateCell id is needed
                    // for this rule.
                    holder.dividerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dividerHeight);
                    holder.dividerParams.setMargins(0, dpToPixelUtil(10), 0, 0);
                    holder.dividerParams.addRule(RelativeLayout.BELOW, holder.dateCell.getId());
                    holder.divider.setLayoutParams(holder.dividerParams);
                    holder.totalCellContent.addView(holder.divider);
                    holder.divider.setBackgroundColor(Color.rgb(187, 187, 187));

                    // 设置Tag
                    convertView = holder.totalCellLayout;
                    // The holder is stored in the tag so a recycled row can get its child views
                    // without searching for them.
                    convertView.setTag(holder);

                    // 将这个View加入到队列中
                    recycler.add(convertView);
                } else {
                    // Reusing the holder means the text and color bindings below must overwrite
                    // every field on every call, or a recycled row would keep values from its
                    // previous record.
                    holder = (MyReceiveViewHolder) convertView.getTag();
                }

                // 案件名称Value
                holder.caseNameTitle.setText(datas.get(arg0).getChCaseName());

                // 客户名称Content
                holder.customerNameContent.setText(datas.get(arg0).getChClientName());
                // 报销人名称
                holder.reimbursementPersonContent.setText(datas.get(arg0).getChEmplName());
                // 费用类型
                holder.feeTypeContent.setText(datas.get(arg0).getChChargeTypeName());
                // 费用金额
                holder.feeAmountContent
                        .setText(currencyWithDecimalFormatUtil(datas.get(arg0).getChCurrency(), datas.get(arg0).getChAmount()));
                // 日期
                holder.dateContent.setText(datas.get(arg0).getChChargeDate());

                // 申请状态
                // 'R'=退回；'N'=待审核；'A'=审核通过；其它=生成账单
                if (datas.get(arg0).getChStatus().equalsIgnoreCase("R")) {
                    // Each status branch sets both the text and the color, so a recycled row never
                    // keeps the previous record's color.
                    holder.status.setText(getResources().getString(R.string.title_my_fee_charge_list_fee_application_reject));
                    holder.status.setTextColor(Color.rgb(204, 0, 0));
                } else if (datas.get(arg0).getChStatus().equalsIgnoreCase("N")) {
                    holder.status.setText(getResources().getString(R.string.title_my_fee_charge_list_fee_application_wait_for_verify));
                    holder.status.setTextColor(Color.rgb(17, 171, 63));
                } else if (datas.get(arg0).getChStatus().equalsIgnoreCase("A")) {
                    holder.status.setText(getResources().getString(R.string.title_my_fee_charge_list_fee_application_verifeid));
                    holder.status.setTextColor(Color.rgb(0, 0, 0));
                } else {
                    holder.status.setText(getResources().getString(R.string.title_my_fee_charge_list_fee_application_change_to_bill));
                    // Any status other than R, N or A, including one that differs only in case
                    // from none of these, falls into this billed state and uses a color resource
                    // instead of an RGB literal.
                    holder.status.setTextColor(FragmentMyFeeChargeList.this.getResources().getColor(R.color.radio_button_selected_color));
                }

                long endTime = System.nanoTime();
                long timeE = endTime - startTime;
                // sumTime keeps growing for the fragment's lifetime and is reset only when a new
                // instance is created.
                sumTime += timeE;

                return convertView;
            }
        };

        // The adapter is built over datasReceived, which the task callback mutates in place and
        // then signals with notifyDataSetChanged.
        adapter_feeCharge = new AdapterCommonListItem<ResponseFeeChargeList.ResponseFeeChargeItem>(datasReceived,
                myReceiveListAdapterCallback);
        // 将数据装载到列表视图中
        listView.setAdapter(adapter_feeCharge);
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 初始化一个bundle并传值
                Bundle bundle = new Bundle();
                // position includes a leading header row in the list, so position - 1 indexes
                // datasReceived. For example, tapping position 1 opens the first record.
                bundle.putString("chargeId", datasReceived.get(position - 1).getChChargeId());
                // Only rejected (R) or pending (N) records are passed to the detail screen as
                // editable. Approved and billed records are passed as read-only.
                boolean editable = datasReceived.get(position - 1).getChStatus().equalsIgnoreCase("R")
                        || datasReceived.get(position - 1).getChStatus().equalsIgnoreCase("N");
                bundle.putBoolean("editable", editable);

                // 跳转
                Utils.startActivityByBundle(mainBaseActivity, ActivityReimburseApplicationDetail.class, bundle);
            }
        });
    }

    /**
     * Returns the live request object. refreshData rewrites only the page number and page size, so
     * any other field a caller sets here is sent with every later request. After onDestroy it
     * returns null.
     */
    public RequestFeeChargeList getRequestMyFeeChargeList() {
        return requestMyFeeChargeList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each row tree ever built was added to recycler, so this loop releases the drawing cache
        // of every row the list created.
        for (View v : recycler) {
            // 回收图片
            if (v.getDrawingCache() != null) {
                try {
                    v.getDrawingCache().recycle();
                } catch (NullPointerException e) {
                }
            }
        }

        // Clearing and nulling these fields lets a late task callback skip its updates through its
        // own null checks instead of touching released views.
        contentView = null;
        if (datas != null)
            datas.clear();
        datas = null;

        mPullRefreshListView_feeCharge = null;
        lv_comment = null;
        adapter_feeCharge = null;
        if (datasReceived != null)
            datasReceived.clear();
        datasReceived = null;
        recycler = null;
        requestMyFeeChargeList = null;
        taskMyReceiveList = null;
        // Requests a collection after releasing the fields. The JVM may ignore this request.
        System.gc();
    }

    /**
     * 列表项对应的ViewHolder
     * 
     */
    private class MyReceiveViewHolder {

        // Cell总体部分
        RelativeLayout totalCellLayout, totalCellContent;
        /**
         * The root row's params are AbsListView.LayoutParams through the imported LayoutParams
         * name, while the params of the inner views are qualified explicitly.
         */
        LayoutParams totalCellLayoutParams;
        RelativeLayout.LayoutParams totalCellContentParams;

        // 案件名称标题
        TextView caseNameTitle;
        RelativeLayout.LayoutParams caseNameTitleParams;

        // 客户名称标题
        TextView customerNameTitle;
        RelativeLayout.LayoutParams customerNameTitleParams;
        // 客户名称Content
        TextView customerNameContent;
        RelativeLayout.LayoutParams customerNameContentParams;

        // 报销人标题
        TextView reimbursementPersonTitle;
        RelativeLayout.LayoutParams reimbursementPersonTitleParams;
        // 报销人名称
        TextView reimbursementPersonContent;
        RelativeLayout.LayoutParams reimbursementPersonContentParams;

        // 费用类型
        TextView feeTypeTitle;
        RelativeLayout.LayoutParams feeTypeTitleParams;
        TextView feeTypeContent;
        RelativeLayout.LayoutParams feeTypeContentParams;

        // 费用金额
        TextView feeAmountTitle;
        RelativeLayout.LayoutParams feeAmountTitleParams;
        TextView feeAmountContent;
        RelativeLayout.LayoutParams feeAmountContentParams;

        // 日期及内部元素
        LinearLayout dateCell;
        RelativeLayout.LayoutParams dateCellParams;
        ImageView dateIcon;
        LinearLayout.LayoutParams dateIconParams;
        TextView dateContent;
        LinearLayout.LayoutParams dateContentParams;

        // 状态
        TextView status;
        RelativeLayout.LayoutParams statusParams;

        // 向右的小箭头
        ImageView navigationIcon;
        RelativeLayout.LayoutParams navigationIconParams;

        // 分割线
        View divider;
        RelativeLayout.LayoutParams dividerParams;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume reloads page one with the wait dialog. On the first display, this load
        // follows the one onActivityCreated has already dispatched.
        if (canBeRefresh) {
            refreshData(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back id is handled, and it delegates to the host activity's back handling. Any
        // other view id is ignored.
        switch (v.getId()) {
        case R.id.back:
            mainBaseActivity.onBackPressed();
            break;

        default:
            break;
        }
    }

    /**
     * 设置是否从查询菜单执行的查询
     * 
     * @param flag
     */
    public void setFromSearchMenuFlag(boolean flag) {
        // Lets the host mark the next query as a menu search, which changes the empty-result
        // message in the callback.
        isFromSearchMenu = flag;
    }

    /**
     * 从菜单点击查询按钮来调用的请求接口，不需要缓存
     */
    public void clickSureBtnToSearch() {
        // 修改标识为-查询菜单
        isFromSearchMenu = true;

        // A search always restarts from page one, so the results replace the current rows instead
        // of being appended.
        refreshData(true);
    }

    /**
     * Always returns 0, because currentPosition is never assigned.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * dp转换为像素的方法
     * 
     * @param dp
     *            要转换的dp值
     * @return 转换后的像素
     */
    private int dpToPixelUtil(int dp) {
        // The result is truncated toward zero. For example, 5 dp at density 1.5 gives 7.5, which
        // becomes 7 px. Before the density is set it is 0, so every result is 0.
        return (int) (dp * density);
    }

    /**
     * 像素值转换为字号的方法
     * 
     * @param px
     *            要转换的像素值
     * @return 转换后的字号
     */
    private float pixelToSpUtil(float px) {
        // No rounding is applied, so fractional sp values are kept. Calling this while the density
        // is still 0 would produce Infinity or NaN text sizes.
        return px / density;
    }

    /**
     * 
     * @Description: 对金额进行转换，增加货币符号，保留两位小数
     * @param currency
     * @param amount
     * @return String
     */
    private String currencyWithDecimalFormatUtil(String currency, String amount) {

        // The pattern always prints two decimals, at least one integer digit and no grouping.
        // DecimalFormat's default HALF_EVEN rounding applies, so "1234.5" becomes "1234.50" and
        // "0.125" becomes "0.12". Symbols follow the default locale, so the decimal separator can
        // be a comma.
        DecimalFormat dm = new DecimalFormat("##0.00");
        // The currency string is placed directly in front of the number with no space. A null
        // currency or amount, or an amount that is not a number, throws here.
        StringBuilder amountWithCurrency = new StringBuilder(currency).append(dm.format(Double.valueOf(amount)));

        return amountWithCurrency.toString();
    }

}
