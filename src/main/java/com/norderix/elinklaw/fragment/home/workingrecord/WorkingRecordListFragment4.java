/*
 * Shows a pull-to-refresh list of work records with sticky group headers, loaded one page at a
 * time from WorkingRecordService through TaskExecutor. Filter fields are set by searchRecords,
 * searchRecordsByCategory, resetByStatus or the case from setLawcaseInfo, and requestRecords sends
 * them along with page currentPage + 1. The result callback stores the reported page and clears
 * the list when that page is 1. It then flattens and groups the rows with groupBySortMode
 * according to sortMode and appends them to records, the list given to the single GroupAdapter.
 * The adapter callback draws each row and highlights matches of the case-name filter, and onResume
 * starts a request every time the fragment resumes.
 */
package com.norderix.elinklaw.fragment.home.workingrecord;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.schedule.RequestWorkingRecord;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcase;
import com.norderix.elinklaw.bean.response.schedule.ResponseWorkingRecord;
import com.norderix.elinklaw.bean.response.schedule.ResponseWorkingRecord.WorkingRecordInfo;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.GroupAdapter;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.workingrecord.WorkingRecordDetailActivity;
import com.norderix.elinklaw.util.DateUtils2;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.NxpLog;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.listview.sticky.PullToRefreshStickyList;
import com.norderix.elinklaw.view.widget.listview.sticky.StickyListHeadersListView;
import com.norderix.elinklaw.view.widget.segment.SegmentedGroup;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import api4.WorkingRecordService;

/**
 * 工作记录列表Fragment
 */
public class WorkingRecordListFragment4 extends BaseFragment {

    /**
     * The sticky list's empty view. It is attached at most once, the first time a result leaves
     * the list empty or fails.
     */
    private LinearLayout emptyView;

    private View rootView;

    /**
     * Pull-to-refresh wrapper. getRefreshableView returns the StickyListHeadersListView that holds
     * the adapter, the empty view and the item click listener.
     */
    private PullToRefreshStickyList listView;

    /**
     * Segmented control that picks sortMode. Each change of selection triggers a reload.
     */
    private SegmentedGroup segmentGroup;

    /**
     * Created on the first response that carries rows, then kept. Later results change records in
     * place and call notifyDataSetChanged.
     */
    private GroupAdapter<WorkingRecordInfo> adapter;

    /**
     * Case passed in through setLawcaseInfo. onCreateView copies its id into caseIdFilter.
     */
    private ResponseLawcase.LawcaseInfo lawcaseInfo;

    /**
     * Query filters that requestRecords copies into the request. They are replaced together by
     * searchRecords, searchRecordsByCategory and resetByStatus, and null or empty means the filter
     * is not set.
     */
    private String statusFilter;
    private String endDateFilter;
    private String startDateFilter;
    private String caseIdFilter;
    private String caseNameFilter;
    private String clientNameFilter;
    private String clientIdFilter;
    /**
     * Last page number the server reported, as decimal text. "0" means nothing has been loaded
     * yet, so the next request asks for page 1.
     */
    private String currentPage = "0";
    /**
     * "create" groups rows by create date and "case" groups them by case. Any other value,
     * including the "" set by the time button, groups by start date. The value is also sent to the
     * server as the preview type.
     */
    private String sortMode = "create";
    /**
     * Starts true, so the first onResume loads page 1.
     */
    private boolean needsRefresh = true;
    /**
     * Built with Pattern.quote from the case-name search text, so characters such as "." or "("
     * match only themselves. Matching is case-sensitive.
     */
    private Pattern highlightPattern;

    /**
     * Flattened rows in display order, each carrying groupName, groupIndex and tail from
     * groupBySortMode. The same list is handed to the adapter and indexed by the item click
     * handler.
     */
    private List<WorkingRecordInfo> records;

    /**
     * caseManagerFilter only counts toward needsRefresh. caseCategoryFilter is sent as
     * wl_case_category and is set only by searchRecordsByCategory.
     */
    private String caseManagerFilter;
    private String caseCategoryFilter;

    /**
     * Row renderer for GroupAdapter, which passes in the whole row list and a position. The lint
     * suppression covers inflating rows without a parent.
     */
    @SuppressLint("InflateParams")
    private AdapterCallback<WorkingRecordInfo> callback =
            new AdapterCallback<ResponseWorkingRecord.WorkingRecordInfo>() {

                @Override
                public View createView(List<WorkingRecordInfo> datas, int position,
                                       View convertView, ViewGroup parent) {

                    // A position past the end returns convertView unchanged, which is null when no
                    // view is being recycled.
                    if (position < datas.size()) {
                        WorkingRecordInfo child = datas.get(position);
                        ViewHolder viewHolder = null;
                        // A new row view is inflated and its children are looked up once and
                        // cached in a ViewHolder tag. A recycled view reuses that tag instead.
                        if (convertView == null) {
                            viewHolder = new ViewHolder();
                            convertView =
                                    LayoutInflater.from(getActivity()).inflate(
                                            R.layout.listview_working_record_item, null);

                            viewHolder.tvCaseName =
                                    (TextView) convertView
                                            .findViewById(R.id.tv_law_case_name);

                            viewHolder.tvDescription =
                                    (TextView) convertView
                                            .findViewById(R.id.tv_wl_description);

                            viewHolder.tvTime =
                                    (TextView) convertView
                                            .findViewById(R.id.tv_time);

                            viewHolder.tvStartDate =
                                    (TextView) convertView
                                            .findViewById(R.id.tv_wl_start_date);

                            viewHolder.tvStatus =
                                    (TextView) convertView
                                            .findViewById(R.id.tv_wl_status);
                            // Captured once per inflated view, so a recycled row whose status was
                            // painted black or red can be restored to the layout color below.
                            viewHolder.defaultStatusColors = viewHolder.tvStatus.getTextColors();

                            viewHolder.tvCustomerName =
                                    (TextView) convertView
                                            .findViewById(R.id.txt_customer_name);

                            convertView.setTag(viewHolder);
                        } else {
                            viewHolder = (ViewHolder) convertView.getTag();
                        }

                        viewHolder.tvDescription.setText(child.getWl_description());

                        // Start and end times, each passed through formatTime and joined by the
                        // localized "to" string.
                        String content = DateUtils2.formatTime(child.getWl_start_date())
                                + getResources().getString(R.string.leave_list_to)
                                + DateUtils2.formatTime(child.getWl_end_date());

                        viewHolder.tvTime.setText(content);

                        // The start value formatted as a date by formatDate, shown in its own
                        // field.
                        viewHolder.tvStartDate.setText(DateUtils2.formatDate(getActivity(),
                                child.getWl_start_date()));

                        // This is the fallback text for a null state or any state other than A, B
                        // or N. In that case the text keeps the layout's original color.
                        String status =
                                getResources().getString(R.string.activity_working_record_detail_total_verify_state);
                        // Reset before the switch because the holder may come from a row whose
                        // state set a different color.
                        viewHolder.tvStatus.setTextColor(viewHolder.defaultStatusColors);
                        if (child.getWl_state() != null) {
                            // "A" shows verified in black, "B" rejected in red and "N" never
                            // verified in red. The null check above is required because a switch
                            // on a null String throws NullPointerException.
                            switch (child.getWl_state()) {
                                case "A":
                                    status =
                                            getResources().getString(R.string.activity_working_record_detail_has_been_verified_state);
                                    viewHolder.tvStatus.setTextColor(Color.BLACK);
                                    break;
                                case "B":
                                    status =
                                            getResources().getString(R.string.activity_working_record_detail_has_been_rejected_state);
                                    viewHolder.tvStatus.setTextColor(Color.RED);
                                    break;
                                case "N":
                                    status =
                                            getResources().getString(R.string.activity_working_record_detail_never_verify_state);
                                    viewHolder.tvStatus.setTextColor(Color.RED);
                                    break;
                                default:
                                    break;
                            }

                        }

                        viewHolder.tvStatus.setText(status);

                        viewHolder.tvCustomerName.setText(child.getCl_client_name());

                        String caseName = child.getCa_case_name();

                        // Highlighting runs only while a case-name search is active.
                        // highlightPattern was compiled from that same text in searchRecords or
                        // searchRecordsByCategory.
                        if (!StringUtils.isEmpty(caseNameFilter)) {
                            SpannableString spannableString =
                                    new SpannableString(caseName);
                            Matcher matcher = highlightPattern.matcher(caseName);
                            // Every occurrence gets a red span. For example, search text "loan"
                            // and case name "loan dispute loan" give spans [0,4) and [13,17).
                            while (matcher.find()) {
                                int start = matcher.start();
                                int end = matcher.end();
                                spannableString.setSpan(new ForegroundColorSpan(
                                                Color.RED), start, end,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                            viewHolder.tvCaseName.setText(spannableString);
                        } else {
                            // With no case-name search, the name is set as plain text.
                            viewHolder.tvCaseName.setText(child.getCa_case_name());
                        }
                    }
                    return convertView;
                }

            };

    /**
     * Child views cached as the row's tag, plus the status text color the layout started with.
     */
    public class ViewHolder {

        public TextView tvCaseName;

        public TextView tvDescription;

        public TextView tvTime;

        public TextView tvStartDate;

        public TextView tvStatus;

        public TextView tvCustomerName;

        public ColorStateList defaultStatusColors;

    }

    /**
     * Returns a new flat list and also modifies the input rows in place by setting group name,
     * group index and, for the last row of each group, tail. An empty input gives an empty list.
     */
    private List<WorkingRecordInfo> groupBySortMode(
            List<WorkingRecordInfo> rawDatas) {

        List<WorkingRecordInfo> list = new ArrayList<WorkingRecordInfo>();

        // In case mode each input item is a case whose records sit in worklog_list. Every child
        // copies the case id, case name, client id and client name from its parent. A case with a
        // null or empty worklog_list adds no rows and uses no group index.
        if ("case".equals(sortMode)) {
            int groupIndex = 0;
            for (WorkingRecordInfo workingRecordInfo : rawDatas) {
                List<WorkingRecordInfo> worklog_list = workingRecordInfo.getWorklog_list();
                if (worklog_list != null && worklog_list.size() > 0) {
                    for (int i = 0; i < worklog_list.size(); i++) {
                        WorkingRecordInfo child = worklog_list.get(i);
                        child.setCa_case_id(workingRecordInfo.getWl_case_id());
                        child.setCa_case_name(workingRecordInfo.getCa_case_name());
                        child.setCl_client_id(workingRecordInfo.getCl_client_id());
                        child.setCl_client_name(workingRecordInfo.getCl_client_name());

                        child.setGroupName(workingRecordInfo.getCa_case_name());
                        child.setGroupIndex(groupIndex);

                        // Only the last record of each group has tail set to true; the others keep
                        // the flag they arrived with.
                        if (i == worklog_list.size() - 1) {
                            child.setTail(true);
                        }

                        list.add(child);
                    }
                    groupIndex++;
                }
            }

        } else if ("create".equals(sortMode)) {

            // A TreeMap with reverseOrder keys the groups by formatted create date and iterates
            // them in descending order of that text. Within a group, rows keep the order they had
            // in rawDatas, and rows with an empty create date are dropped.
            TreeMap<String, List<WorkingRecordInfo>> dateMap =
                    new TreeMap<String, List<WorkingRecordInfo>>(Collections.reverseOrder());
            for (WorkingRecordInfo workingRecordInfo : rawDatas) {
                String createDate = workingRecordInfo.getWl_create_date();
                if (StringUtils.isEmpty(createDate)) {
                    continue;
                }
                createDate = DateUtils2.formatDate(getActivity(), createDate);
                // Example: rows whose formatted dates are "b", "a", "b" form group "b" with rows 1
                // and 3 (index 0, row 3 tail), then group "a" with row 2 (index 1, tail).
                if (!dateMap.containsKey(createDate)) {
                    dateMap.put(createDate, new ArrayList<ResponseWorkingRecord.WorkingRecordInfo>());
                }

                List<WorkingRecordInfo> workingRecordList = dateMap.get(createDate);
                workingRecordList.add(workingRecordInfo);

            }

            // groupIndex starts at 0 on every call, so it numbers groups only within the batch
            // being grouped.
            int groupIndex = 0;
            for (Map.Entry<String, List<WorkingRecordInfo>> entry : dateMap.entrySet()) {
                List<WorkingRecordInfo> records = entry.getValue();
                for (int i = 0; i < records.size(); i++) {
                    WorkingRecordInfo workingRecordInfo = records.get(i);

                    workingRecordInfo.setGroupName(entry.getKey());
                    workingRecordInfo.setGroupIndex(groupIndex);

                    if (i == records.size() - 1) {
                        workingRecordInfo.setTail(true);
                    }

                    list.add(workingRecordInfo);
                }
                groupIndex++;
            }

        } else {

            // Any other sortMode groups the same way as create mode, but keyed on the formatted
            // start date.
            TreeMap<String, List<WorkingRecordInfo>> dateMap =
                    new TreeMap<String, List<WorkingRecordInfo>>(Collections.reverseOrder());
            for (WorkingRecordInfo workingRecordInfo : rawDatas) {
                String createDate = workingRecordInfo.getWl_start_date();
                if (StringUtils.isEmpty(createDate)) {
                    continue;
                }
                createDate = DateUtils2.formatDate(getActivity(), createDate);
                if (!dateMap.containsKey(createDate)) {
                    dateMap.put(createDate, new ArrayList<ResponseWorkingRecord.WorkingRecordInfo>());
                }

                List<WorkingRecordInfo> workingRecordList = dateMap.get(createDate);
                workingRecordList.add(workingRecordInfo);

            }

            int groupIndex = 0;
            for (Map.Entry<String, List<WorkingRecordInfo>> entry : dateMap.entrySet()) {
                List<WorkingRecordInfo> records = entry.getValue();
                for (int i = 0; i < records.size(); i++) {
                    WorkingRecordInfo workingRecordInfo = records.get(i);

                    workingRecordInfo.setGroupName(entry.getKey());
                    workingRecordInfo.setGroupIndex(groupIndex);

                    if (i == records.size() - 1) {
                        workingRecordInfo.setTail(true);
                    }

                    list.add(workingRecordInfo);
                }
                groupIndex++;
            }
        }

        return list;
    }

    /**
     * Binds views and listeners on the freshly inflated rootView. It loads no data; the first load
     * comes from onResume.
     */
    private void initViews() {

        emptyView = (LinearLayout) rootView.findViewById(R.id.ll_empty);
        segmentGroup = (SegmentedGroup) rootView.findViewById(R.id.seg_working_record);
        segmentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // A checked id not listed here leaves sortMode unchanged.
                switch (checkedId) {
                    case R.id.rb_create_time:
                        sortMode = "create";
                        break;

                    case R.id.rb_lawcase:
                        sortMode = "case";
                        break;

                    case R.id.rb_time:
                        sortMode = "";
                        break;
                }

                // If the hosting activity was opened with a "caseId" extra, the reload goes
                // through searchRecords with only that case and the current status. That also
                // blanks the other filters and sets needsRefresh to true. Otherwise paging
                // restarts from page 1 and the current filters are kept.
                String case_id = getActivity().getIntent().getStringExtra("caseId");
                if(StringUtils.isEmpty(case_id)) {
                    currentPage = "0";
                    clearRecordList();
                    requestRecords();
                }else {
                    searchRecords("","",case_id,"","","",statusFilter,"");
                }

            }

        });

        listView =
                (PullToRefreshStickyList) rootView.findViewById(R.id.lv_working_record);
        // BOTH enables pull-down and pull-up refresh.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<StickyListHeadersListView>() {

                      @Override
                      public void onPullUpToRefresh(
                              PullToRefreshBase<StickyListHeadersListView> refreshView) {
                          
                          // Pull-up leaves currentPage as it is, so the request asks for the next
                          // page and the result is appended.
                          String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis()
                                                                  , DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                          

                          // Update the LastUpdatedLabel
                          listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                          requestRecords();
                      }

                      @Override
                      public void onPullDownToRefresh(
                              PullToRefreshBase<StickyListHeadersListView> refreshView) {

                          // Pull-down resets to "0", so page 1 is requested and the result
                          // callback clears records when "1" comes back.
                          currentPage = "0";
                          String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis()
                                                                  , DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                          listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                          requestRecords();
                      }

                   }
        );

        // Opens the detail screen with the row's log id under "working_log_id". The click position
        // is used directly as an index into records.
        listView.getRefreshableView().setOnItemClickListener(
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        Bundle bundle = new Bundle();
                        bundle.putString("working_log_id",
                                records.get(position).getWl_log_id());
                        CommonUtils.startActivityWithBundle(getActivity(),
                                WorkingRecordDetailActivity.class, bundle);

                    }

                });

    }

    /**
     * currentPage holds the last page received ("0" before any), and the request sends currentPage
     * + 1: "2" asks for page 3. currentPage must parse as a decimal integer; it is null after onDestroy
     * has run.
     */
    private void requestRecords() {

        // The loading dialog opened here is dismissed on every path of the result callback,
        // including the exception path.
        DialogUtil.getInstance().showLoadingDialog(getActivity(), null);
        emptyView.setVisibility(View.GONE);

        TaskRequest<RequestWorkingRecord, ResponseWorkingRecord> request =
                new TaskRequest<RequestWorkingRecord, ResponseWorkingRecord>(
                        0, getActivity(),
                        new TaskCallback<RequestWorkingRecord, ResponseWorkingRecord>() {
                            @Override
                            public void onResult(
                                    TaskResult<ResponseWorkingRecord> data) {
                                try {
                                    // The refresh indicator is stopped first, whatever the
                                    // outcome.
                                    listView.onRefreshComplete();

                                    // Success requires a non-null result and businessObj whose
                                    // mgid equals "true", ignoring case. Anything else goes to the
                                    // else branch, which empties the list.
                                    if (data != null
                                            && data.getBusinessObj() != null
                                            && "true".equalsIgnoreCase(data.getBusinessObj().getMgid())) {

                                        // The page check runs only when both fields are present.
                                        // Integer.valueOf throws NumberFormatException on
                                        // non-numeric text, which lands in the catch below.
                                        // Example: currentPage "4" with pageCount "3" shows the
                                        // no-more-data toast, leaves currentPage at its old value
                                        // and appends nothing.
                                        if (!TextUtils.isEmpty(data.getBusinessObj().getCurrentPage()) && !TextUtils.isEmpty(data.getBusinessObj().getPageCount())) {
                                            int requestPage = Integer.valueOf(data.getBusinessObj().getCurrentPage());
                                            int pageCount = Integer.valueOf(data.getBusinessObj().getPageCount());

                                            if(requestPage > pageCount) {
                                                ToastUtil.showShortText(getActivity(), getString(R.string.no_more_data));
                                                // A reported page 1 that still exceeds the page
                                                // count, for example pageCount "0", empties the list
                                                // and attaches the empty view.
                                                if(requestPage == 1) {
                                                    if (records != null) {
                                                        records.clear();
                                                    }

                                                    if (adapter != null) {
                                                        adapter.notifyDataSetChanged();
                                                    }

                                                    if(listView.getRefreshableView().getEmptyView() == null ) {
                                                        listView.getRefreshableView().setEmptyView(emptyView);
                                                    }
                                                }
                                                DialogUtil.getInstance().dismissLoadingDialogs();
                                                return;
                                            }
                                        }

                                        ResponseWorkingRecord responseWorkingRecord =
                                                data.getBusinessObj();

                                        // Stores the reported page, so the next pull-up requests
                                        // the one after it.
                                        if (!TextUtils.isEmpty(responseWorkingRecord.getCurrentPage())) {
                                            currentPage = responseWorkingRecord.getCurrentPage();
                                        }

                                        // Page 1 replaces the shown rows and later pages append to
                                        // them. On the very first response records is still null,
                                        // so nothing is cleared.
                                        if (currentPage.equals("1")&&records!=null) {
                                            records.clear();
                                        }


                                        if (responseWorkingRecord.getRecord_list() != null
                                                && responseWorkingRecord.getRecord_list().size() > 0) {
                                            // The first response with rows creates the adapter
                                            // around records. After that, grouped rows are added
                                            // to that same list and the adapter is notified. An
                                            // empty record_list leaves the rows as they are, apart
                                            // from the page-1 clear above.
                                            if (adapter == null) {
                                                records = groupBySortMode(responseWorkingRecord.getRecord_list());
                                                adapter =
                                                        new GroupAdapter<WorkingRecordInfo>(records, callback,
                                                                getActivity());
                                                listView.getRefreshableView().setAdapter(adapter);

                                            } else {
                                                records.addAll(groupBySortMode(responseWorkingRecord.getRecord_list()));
                                                adapter.notifyDataSetChanged();
                                            }
                                        }

                                        // The empty view is attached only when there is nothing to
                                        // show and none is attached yet.
                                        if(listView.getRefreshableView().getEmptyView() == null && (records == null || records.size() == 0)) {
                                            listView.getRefreshableView().setEmptyView(emptyView);
                                        }

                                    } else {
                                        // On failure, or when mgid is not "true", the shown rows
                                        // are dropped and the adapter is refreshed.
                                        if (records != null) {
                                            records.clear();
                                        }

                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }

                                        if(listView.getRefreshableView().getEmptyView() == null) {
                                            listView.getRefreshableView().setEmptyView(emptyView);
                                        }

                                    }
                                    DialogUtil.getInstance().dismissLoadingDialogs();
                                } catch (Exception e) {
                                    // Any exception while handling the result is logged and the
                                    // dialog closed. The list stays as it was before the
                                    // exception.
                                    NxpLog.i("workLoggetList result error: " + e);
                                    DialogUtil.getInstance().dismissLoadingDialogs();
                                }

                            }

                            // Produces the TaskResult from WorkingRecordService, using the
                            // parameters attached below with setParams.
                            @Override
                            public TaskResult<ResponseWorkingRecord> execute(
                                    RequestWorkingRecord tp) {

                                return WorkingRecordService.getInstance()
                                        .retrieveDataByConditions(tp, getActivity());
                            }
                        });

        RequestWorkingRecord requestWorkingRecord = new RequestWorkingRecord();
        int pageNo = Integer.valueOf(currentPage);
        pageNo = pageNo + 1;
        NxpLog.i("当前页码为--------------：" + pageNo);
        requestWorkingRecord.setAttach_currentpage(pageNo + "");
        // The user key is sent only when no case id filter is set, so a case query relies on the
        // case id alone.
        if (TextUtils.isEmpty(caseIdFilter)) {
            requestWorkingRecord.setUserID(LoginCacheHelper.getLoginUser(getActivity())
                    .getUserKey());
        }

        requestWorkingRecord.setWl_status(statusFilter);
        requestWorkingRecord.setWl_start_date_b(startDateFilter);
        requestWorkingRecord.setWl_start_date_e(endDateFilter);
        requestWorkingRecord.setCa_case_id(caseIdFilter);
        requestWorkingRecord.setCa_case_name(caseNameFilter);
        // groupBySortMode reads sortMode again when the response arrives, not the value sent here.
        requestWorkingRecord.setPreviewType(sortMode);
        // The wl_case_manager field is filled from clientIdFilter. caseManagerFilter is not sent.
        requestWorkingRecord.setWl_case_manager(clientIdFilter);
        requestWorkingRecord.setCl_client_name(clientNameFilter);
        requestWorkingRecord.setWl_case_category(caseCategoryFilter);
        // Request key naming the list operation, the same text used in the error log above.
        requestWorkingRecord.setAttach_requestkey("workLoggetList");

        request.setParams(requestWorkingRecord);

        TaskExecutor.getInstance().execute(request);

    }

    /**
     * Empties records in place and notifies the adapter. It does nothing before the first load,
     * while records is null.
     */
    private void clearRecordList() {
        if (records != null) {
            records.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public ResponseLawcase.LawcaseInfo getLawcaseInfo() {
        return lawcaseInfo;
    }

    /**
     * The first two parameters are the end date and then the start date. Every filter is replaced,
     * with null if null is passed, except caseCategoryFilter, which keeps its value. Paging
     * restarts from page 1.
     */
    public void searchRecords(String wl_start_date_e, String wl_start_date_b, String ca_case_id, String ca_case_name, String cl_client_name, String cl_client_id, String wl_status, String case_manager_name) {
        statusFilter = wl_status;
        endDateFilter = wl_start_date_e;
        startDateFilter = wl_start_date_b;
        caseIdFilter = ca_case_id;
        caseNameFilter = ca_case_name;
        clientNameFilter = cl_client_name;
        clientIdFilter = cl_client_id;
        caseManagerFilter = case_manager_name;
        currentPage = "0";
        highlightPattern = Pattern.compile(Pattern.quote(ca_case_name));

        requestRecords();

        // Read by onResume. When true, onResume restarts from page 1; when false, it requests the page after
        // currentPage. caseCategoryFilter is not part of this test.
        needsRefresh = !TextUtils.isEmpty(statusFilter)
                || !TextUtils.isEmpty(startDateFilter)
                || !TextUtils.isEmpty(endDateFilter)
                || !TextUtils.isEmpty(caseIdFilter)
                || !TextUtils.isEmpty(caseNameFilter)
                || !TextUtils.isEmpty(clientNameFilter)
                || !TextUtils.isEmpty(clientIdFilter)
                || !TextUtils.isEmpty(caseManagerFilter);
    }

    /**
     * Same as searchRecords but also sets caseCategoryFilter. needsRefresh ignores the category,
     * so a search by category alone leaves it false, and onResume then asks for the page after
     * currentPage with the category still applied.
     */
    public void searchRecordsByCategory(String wl_start_date_e, String wl_start_date_b, String ca_case_id, String ca_case_name, String cl_client_name, String cl_client_id, String wl_status, String case_category, String case_manager_name) {
        statusFilter = wl_status;
        endDateFilter = wl_start_date_e;
        startDateFilter = wl_start_date_b;
        caseIdFilter = ca_case_id;
        caseNameFilter = ca_case_name;
        clientNameFilter = cl_client_name;
        clientIdFilter = cl_client_id;
        caseCategoryFilter = case_category;
        caseManagerFilter = case_manager_name;
        currentPage = "0";
        highlightPattern = Pattern.compile(Pattern.quote(ca_case_name));

        requestRecords();

        needsRefresh = !TextUtils.isEmpty(statusFilter)
                || !TextUtils.isEmpty(startDateFilter)
                || !TextUtils.isEmpty(endDateFilter)
                || !TextUtils.isEmpty(caseIdFilter)
                || !TextUtils.isEmpty(caseNameFilter)
                || !TextUtils.isEmpty(clientNameFilter)
                || !TextUtils.isEmpty(clientIdFilter)
                || !TextUtils.isEmpty(caseManagerFilter);
    }

    public void setLawcaseInfo(ResponseLawcase.LawcaseInfo lawcaseInfo) {
        this.lawcaseInfo = lawcaseInfo;
    }

    /**
     * Keeps only the status filter and blanks the others except caseCategoryFilter.
     * highlightPattern is left as it was but goes unused, because caseNameFilter is now empty.
     */
    public void resetByStatus(String wl_status) {
        statusFilter = wl_status;
        endDateFilter = "";
        startDateFilter = "";
        caseIdFilter = "";
        caseNameFilter = "";
        sortMode = "";
        clientNameFilter = "";
        clientIdFilter = "";
        caseManagerFilter = "";
        currentPage = "0";

        ((RadioButton) segmentGroup.getChildAt(0)).setChecked(true);

        // Checking the first segment button above calls the segment listener only if that button
        // was not already checked. When the listener runs, it sets sortMode from that button's id
        // and sends its own request before the one below.
        clearRecordList();
        // Scrolls back to the top before the new first page arrives.
        listView.getRefreshableView().setSelection(0);
        requestRecords();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching to the container, as the fragment's view is returned to the
        // framework.
        rootView =
                inflater.inflate(R.layout.fragment_working_record_list, container,
                        false);
        // setLawcaseInfo must be called before onCreateView for the case filter to apply here.
        if (lawcaseInfo != null) {
            caseIdFilter = lawcaseInfo.getCa_case_id();
        }
        // Listeners are wired only after caseIdFilter is taken from lawcaseInfo. No request is
        // sent until onResume.
        initViews();

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Recycles drawing caches of the main views where one exists. Any exception from this is
        // swallowed so the field clearing below still runs.
        super.onDestroy();
        try {
            if (rootView != null && rootView.getDrawingCache() != null)
                rootView.getDrawingCache().recycle();
            if (listView != null && listView.getDrawingCache() != null)
                listView.getDrawingCache().recycle();
            if (segmentGroup != null && segmentGroup.getDrawingCache() != null)
                segmentGroup.getDrawingCache().recycle();
            if (emptyView != null && emptyView.getDrawingCache() != null)
                emptyView.getDrawingCache().recycle();
            if (records != null) {
                records.clear();
            }
        } catch (Exception e) {

        }
        // Clears the filters, views, adapter, paging state and data so the destroyed fragment
        // holds none of them. With currentPage null, a later requestRecords fails at
        // Integer.valueOf.
        statusFilter = null;
        endDateFilter = null;
        startDateFilter = null;
        caseIdFilter = null;
        caseNameFilter = null;
        sortMode = null;
        clientNameFilter = null;
        clientIdFilter = null;
        caseManagerFilter = null;
        highlightPattern = null;

        emptyView = null;
        rootView = null;
        listView = null;
        segmentGroup = null;
        adapter = null;
        currentPage = null;
        records = null;
        lawcaseInfo = null;
        caseCategoryFilter = null;

        // Only asks the runtime to collect garbage; it does not guarantee that memory is freed.
        System.gc();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: after a search with every counted filter empty, needsRefresh is false, so
        // returning to this screen with currentPage "2" requests page 3 and appends it. With a
        // filter active, page 1 is reloaded and replaces the list.
        if (needsRefresh) {
            currentPage = "0";
        }
        requestRecords();
    }
}
