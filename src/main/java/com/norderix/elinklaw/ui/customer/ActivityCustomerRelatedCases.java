/*
 * Shows a paged, pull-to-refresh list of the law cases tied to one client, whose id arrives in the
 * intent extra "clientid". onCreate starts the first load, wires pull-down refresh (restart from
 * page 0) and last-item-visible paging, then builds the adapter from recordList. loadPage runs
 * CustomerService.getRelatedCases through TaskExecutor with a request from buildRequest; its
 * result handler appends the returned records to recordList, advances currentPage and switches
 * between the list and the empty-state text. Tapping a row opens the case detail screen, and
 * onDestroy clears the list and drops the activity's references.
 */
package com.norderix.elinklaw.ui.customer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import widget.ViewListAdapter;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.RelatedCaseRequest;
import com.norderix.elinklaw.bean.RelatedCaseResponse;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.service.customer.CustomerService;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseDetail;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.glasseffect.ActivityLauncher;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class ActivityCustomerRelatedCases extends MainBaseActivity implements View.OnClickListener {
    private ListView listView;
    private TextView emptyView;

    private Context context;
    private ViewListAdapter<RelatedCaseResponse.RecordCase> adapter;
    private IPhone5ScreenResizeUtil resizeUtil;
    /**
     * Shared between the adapter (passed to its constructor in initList) and the result handler,
     * which appends to it; refresh clears it before reloading.
     */
    private List<RelatedCaseResponse.RecordCase> recordList = new ArrayList<RelatedCaseResponse.RecordCase>();
    /**
     * Zero-based number of the next page to request; only the success path of the result handler
     * raises it, and refresh sets it back to 0.
     */
    private int currentPage = 0;
    /**
     * Stays null when the intent has no extras, and then no load starts from onCreate.
     */
    private String clientId;
    private PullToRefreshAdapterViewBase<ListView> pullToRefreshView;

    // 视图构建器
    public class ViewBuilder {
        private TextView nameView;
        private TextView caseNoView;
        private TextView customerView;
        private TextView typeView;
        private TextView leadingView;
        private TextView beginTimeView;

    }

    @Override
    public void onClick(View v) {
        // Only the back id is handled; clicks from any other view fall through and do nothing.
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_customer_related_cases);
        resizeUtil = new IPhone5ScreenResizeUtil(ActivityCustomerRelatedCases.this);
        emptyView = (TextView) this.findViewById(R.id.customer_no_call_record);
        resizeUtil.setCommonContentTextSize(emptyView);
        initActionBar();
        context = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            clientId = bundle.getString("clientid");
            if (!TextUtils.isEmpty(clientId)) {
                // The first request goes out before the pull-to-refresh view and the adapter are
                // assigned below; the result handler uses both.
                loadPage(clientId, currentPage);
            }
        }
        pullToRefreshView = (PullToRefreshAdapterViewBase<ListView>) findViewById(R.id.customerRelatedCases);
        listView = pullToRefreshView.getRefreshableView();
        // BOTH enables pulling from either end; either pull fires the same onRefresh below, which
        // reloads from the first page.
        pullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // 更新时间

                String label = DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                currentPage = 0;
                // The list is emptied and the adapter told at once, so the old rows vanish while
                // the reload for page 0 is in flight.
                recordList.clear();
                adapter.notifyDataSetChanged();
                loadPage(clientId, currentPage);

            }

        });
        pullToRefreshView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // This asks for whatever page comes next. currentPage only advances after a
                // response with result code 0 and a success flag, so a failed load is retried
                // with the same page number.
                loadPage(clientId, currentPage);
            }
        });
        // Runs after listView is set above, because initList attaches the adapter and click
        // listener to it.
        initList(savedInstanceState, 0, recordList);
    }

    /**
     * 拉取某个客户的相关案件列表
     *
     * @param clientId 客户ID
     * @param currentPage 页码
     */
    private void loadPage(String clientId, int currentPage) {
        ProgressDialogUtil.getInstance().showLoadingDialog(context, null);
        // 1005 is passed through to TaskRequest unchanged; execute builds the call to the service
        // and onResult receives its TaskResult.
        TaskRequest<RelatedCaseRequest, RelatedCaseResponse> taskRequest = new TaskRequest<RelatedCaseRequest, RelatedCaseResponse>(1005, context,
                new TaskCallback<RelatedCaseRequest, RelatedCaseResponse>() {

                    @Override
                    public TaskResult<RelatedCaseResponse> execute(RelatedCaseRequest params) {
                        return CustomerService.getInstance().getRelatedCases(params, context);
                    }

                    @Override
                    public void onResult(TaskResult<RelatedCaseResponse> data) {
                        // Every exception here is caught. A missing business object ends the
                        // handler with the no-data message; after onDestroy it ends silently.
                        try {
                            ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                            // Ends the pull animation whatever the outcome, so a failed load does
                            // not leave the indicator spinning.
                            pullToRefreshView.onRefreshComplete();
                            // 1.处理与后台相关的错误
                            if (data == null || data.getResultCode() != 0) {
                                ProgressDialogUtil.getInstance().showToast(context, getResources().getString(R.string.no_data_from_server));
                                return;
                            }
                            // 3.与后台交互没有发生错误
                            RelatedCaseResponse relatedCaseResponse = data.getBusinessObj();
                            // The page number has not moved on yet. A reply whose mgid is not
                            // exactly "true" leaves the page asked for on the next request as it is.
                            if (TextUtils.isEmpty(relatedCaseResponse.getMgid()) || !relatedCaseResponse.getMgid().equals("true")) {
                                ProgressDialogUtil.getInstance().showToast(context, getResources().getString(R.string.no_data_from_server));
                                return;
                            }
                            // 2.页码加一
                            ActivityCustomerRelatedCases.this.currentPage = ActivityCustomerRelatedCases.this.currentPage + 1;
                            recordList.addAll(relatedCaseResponse.getRecord_list());
                            adapter.notifyDataSetChanged();
                            //4.如果没有数据，显示没有数据，如果有数据显示结果
                            if (recordList.size() > 0) {
                                emptyView.setVisibility(View.GONE);
                                pullToRefreshView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                                pullToRefreshView.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            // After onDestroy has nulled context, no toast is attempted.
                            if (context != null) {
                                ProgressDialogUtil.getInstance().showToast(context, getResources().getString(R.string.no_data_from_server));
                            }
                        }
                    }

                });
        taskRequest.setParams(buildRequest(clientId, currentPage));
        TaskExecutor.getInstance().execute(taskRequest);
    }

    /**
     * 列表初始化
     */
    @SuppressLint("InflateParams")
    private void initList(final Bundle savedInstanceState, int pageit,
                          List<RelatedCaseResponse.RecordCase> listdatas) {
        AdapterCallback<RelatedCaseResponse.RecordCase> callback = new AdapterCallback<RelatedCaseResponse.RecordCase>() {

            @Override
            public View createView(List<RelatedCaseResponse.RecordCase> listdatas, int position, View convertView, ViewGroup parent) {
                View view = null;
                ViewBuilder builder = null;
                // A null convertView means a new row is inflated and set up; otherwise the row and
                // its ViewBuilder tag are reused and only the texts are reset below.
                if (convertView == null) {
                    builder = new ViewBuilder();
                    LayoutInflater inflater = LayoutInflater
                            .from(ActivityCustomerRelatedCases.this);
                    view = inflater.inflate(
                            R.layout.activity_customer_related_cases_item, null);
                    builder.nameView = (TextView) view
                            .findViewById(R.id.caseName);
                    builder.caseNoView = (TextView) view
                            .findViewById(R.id.caseNo);
                    builder.customerView = (TextView) view
                            .findViewById(R.id.customer);
                    builder.typeView = (TextView) view
                            .findViewById(R.id.caseType);
                    builder.leadingView = (TextView) view
                            .findViewById(R.id.caseLeading);
                    builder.beginTimeView = (TextView) view
                            .findViewById(R.id.caseBeginTime);
                    //设置间距
                    View firstTxtLayout = (View) builder.nameView.getParent();
                    // The top and bottom padding is the divider gap less the symmetry gap because
                    // nameView adds the symmetry gap back as its own top padding: with a divider
                    // gap of 30 and a symmetry gap of 8, the container gives 22 and the name gives
                    // 8, 30 in all.
                    firstTxtLayout.setPadding(
                            resizeUtil.getCommonDividerGap(),
                            resizeUtil.getCommonDividerGap() - resizeUtil.getCommonSymmetryTextGapSize(),
                            resizeUtil.getCommonDividerGap(),
                            resizeUtil.getCommonDividerGap() - resizeUtil.getCommonSymmetryTextGapSize());
                    //第一行文字
                    resizeUtil.setCommonLargeTitleTextSize(builder.nameView);
                    builder.nameView.setPadding(0,
                            resizeUtil.getCommonSymmetryTextGapSize(),
                            0,
                            resizeUtil.getPxValue(23.0F));

                    //其他文字
                    for (int i = 1; i < ((ViewGroup) view).getChildCount(); i++) {
                        TextView txt = (TextView) ((ViewGroup) view).getChildAt(i);
                        resizeUtil.setCommonContentTextSize(txt);
                        //除了最后一个，其他只设上下间距
                        if (i != ((ViewGroup) view).getChildCount() - 1) {
                            txt.setPadding(0,
                                    resizeUtil.getCommonSymmetryTextGapSize(),
                                    0,
                                    resizeUtil.getCommonSymmetryTextGapSize());
                        } else {
                            txt.setPadding(0,
                                    resizeUtil.getCommonSymmetryTextGapSize(),
                                    resizeUtil.getPxValue(10.0F),
                                    resizeUtil.getCommonSymmetryTextGapSize());
                        }
                    }
                    view.setTag(builder);
                } else {
                    view = convertView;
                    builder = (ViewBuilder) view.getTag();
                }

                RelatedCaseResponse.RecordCase recordCase = listdatas.get(position);
                builder.nameView.setText(recordCase.getCa_case_name());
                builder.caseNoView.setText(recordCase.getCa_case_id());
                builder.customerView.setText(recordCase.getCl_client_name());
                builder.typeView.setText(recordCase.getCa_category());
                builder.leadingView.setText(recordCase.getCa_manager_name());
                String beginTime = recordCase.getCa_case_date();
                // A null or empty date shows as blank; otherwise only the text before the first
                // space is kept, so "a b" shows "a".
                if (TextUtils.isEmpty(beginTime)) {
                    beginTime = "";
                } else {
                    beginTime = beginTime.split(" ")[0];
                }
                builder.beginTimeView.setText(beginTime);
                return view;
            }
        };

        adapter = new ViewListAdapter<RelatedCaseResponse.RecordCase>(listdatas,
                callback);
        listView.setAdapter(adapter);
        // 点击某个案件跳转至案件详情
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The item comes from the list view itself, and its case id is the same value
                // shown in caseNoView.
                RelatedCaseResponse.RecordCase recordCase = (RelatedCaseResponse.RecordCase) parent
                        .getItemAtPosition(position);
                Bundle bundle = new Bundle();
                // The detail screen receives the case id under the key "caseId".
                bundle.putString("caseId", recordCase.getCa_case_id());
                ActivityLauncher.startActivityWithBundle(context,
                        ActivityLawcaseDetail.class, bundle);
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Failures while freeing drawing caches or clearing the list are swallowed so that the
        // nulling below always runs.
        try {
            if (listView != null && listView.getDrawingCache() != null) {
                listView.getDrawingCache().recycle();
            }
            if (emptyView != null && emptyView.getDrawingCache() != null) {
                emptyView.getDrawingCache().recycle();
            }
            if (recordList != null) {
                recordList.clear();
            }
        } catch (Exception e) {
        }
        // With these nulled, a result arriving after destruction throws inside the result handler
        // and is absorbed by its catch.
        listView = null;
        adapter = null;
        recordList = null;
        pullToRefreshView = null;
        emptyView = null;
        clientId = null;
        context = null;
        resizeUtil = null;

        System.gc();
    }

    /**
     * Page size is fixed at 10 and pages count from 0, so the second successful load sends page 1.
     */
    public RelatedCaseRequest buildRequest(String clientId, int currentPage) {
        RelatedCaseRequest request = new RelatedCaseRequest();
        request.setRequestKey("casequery");
        request.setCurrentPage(currentPage);
        RelatedCaseRequest.FieldsRelated fields = new RelatedCaseRequest.FieldsRelated();
        request.setPageSize(10);
        // 加入案件相关的查询字段
        if (!TextUtils.isEmpty(clientId)) {
            fields.setCa_client_id(clientId);
        }
        request.setFields(fields);
        return request;
    }

    public void initActionBar() {
        ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
        // The activity is passed as both the first and second argument; the onClick above answers
        // only to the back id.
        actionBarUtils.setupModeActionBar(
                this,
                this,
                ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
                ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        actionBarUtils.setTitle(getResources().getString(R.string.customer_related_cases));
    }

}
