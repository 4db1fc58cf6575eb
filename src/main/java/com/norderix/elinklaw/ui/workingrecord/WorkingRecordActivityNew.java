/*
 * Shows a paged list of work log entries under sticky group headers. The entries are filtered by
 * case, client, dates and status, and grouped by creation date, by case or by start date, as
 * chosen in a segmented control. Filter and page state live in fields; search, resetFilters, the
 * segment listener, pull gestures and onResume change them and then call loadRecords. loadRecords
 * sends one page request through TaskExecutor, and its callback passes the returned rows through
 * groupRecords and appends them to the single records list that the GroupAdapter renders through
 * itemRenderer. A pull down or any new filter must clear the list and set pageNumber to "0" before
 * loading, while a pull up keeps both so the next page is appended.
 */
package com.norderix.elinklaw.ui.workingrecord;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.bean.request.schedule.RequestWorkingRecord;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcase;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.bean.response.schedule.ResponseWorkingRecord;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.GroupAdapter;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.DateUtils2;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.NxpLog;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.listview.sticky.PullToRefreshStickyList;
import com.norderix.elinklaw.view.widget.listview.sticky.StickyGroupItem;
import com.norderix.elinklaw.view.widget.listview.sticky.StickyListHeadersListView;
import com.norderix.elinklaw.view.widget.segment.SegmentedGroup;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import api4.WorkingRecordService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
* Description : 工作日志列表
*/
public class WorkingRecordActivityNew extends MainBaseActivity implements
        View.OnClickListener {
    /**
     * Logged-in user from the login cache, loaded in onCreate; its user name is sent as the userID
     * of every list request.
     */
    ResponseUserLogin userLogin;
    /**
     * Case passed in under the "caseId" extra; it supplies the starting caseId filter and is
     * handed on unchanged when a new record is added.
     */
    private ResponseLawcase.LawcaseInfo lawcase;
    private String startDate;
    private String endDate;
    private String status;
    private String clientId;
    private String clientName;
    private String caseId;
    private String caseName;
    private String caseManagerName;
    /**
     * Number of the last page the server returned, kept as text; "0" means nothing is loaded yet,
     * and loadRecords always requests this value plus one.
     */
    private String pageNumber = "0";
    // 分组方式：create 按创建日期，case 按案件，其他按开始日期
    private String sortMode = "create";

    /**
     * Backing list shared with stickyAdapter: it is created from the first non-empty response,
     * then only appended to or cleared in place, so the adapter keeps seeing the current rows. It
     * stays null until that response.
     */
    private List<ResponseWorkingRecord.WorkingRecordInfo> records;
    private PullToRefreshStickyList refreshList;
    private GroupAdapter<ResponseWorkingRecord.WorkingRecordInfo> stickyAdapter;
    /**
     * Read in onResume: true makes each resume reload from the first page, and it is set to false
     * after a search result so the search's own load is not repeated.
     */
    private boolean needsRefresh = true;
    private LinearLayout emptyView;
    private SegmentedGroup statusGroup;
    /**
     * Literal pattern of the case-name filter, compiled in search and used by itemRenderer to mark
     * matches in red.
     */
    private Pattern caseNamePattern;

    /**
     * Wires the segment, pull-to-refresh and item-click listeners; onCreate calls it once, and the
     * views it stores are used by every method that loads or resets the list.
     */
    private void initViews() {

        emptyView = (LinearLayout) findViewById(com.norderix.elinklaw.R.id.ll_empty);

        statusGroup = (SegmentedGroup) findViewById(com.norderix.elinklaw.R.id.seg_working_record);
        statusGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        // An unknown id leaves sortMode as it was but still reloads. The sort mode
                        // is also sent to the server as previewType and decides how groupRecords
                        // builds its headers.
                        switch (checkedId) {
                            case com.norderix.elinklaw.R.id.rb_create_time:
                                sortMode = "create";
                                break;

                            case com.norderix.elinklaw.R.id.rb_lawcase:
                                sortMode = "case";
                                break;

                            case com.norderix.elinklaw.R.id.rb_time:
                                sortMode = "";
                                break;
                        }
                        // Without a string caseId extra the current filters are kept and the list
                        // reloads from page one; with one, search runs for that case and the
                        // current status and blanks every other filter.
                        String caseId = getIntent().getStringExtra("caseId");
                        if(StringUtils.isEmpty(caseId)) {
                            pageNumber = "0";
                            clearList();
                            loadRecords();
                        } else {
                            search("", "", caseId, "", "", "", status, "");
                        }
                    }
                });

        // lv_working_record
        refreshList = (PullToRefreshStickyList) findViewById(com.norderix.elinklaw.R.id.lv_working_record);

        // BOTH turns on pull down, which restarts from page one, and pull up, which fetches the
        // next page.
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        refreshList
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<StickyListHeadersListView>() {

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<StickyListHeadersListView> refreshView) {
                        // Time of this pull, shown as the last-updated label in the refresh
                        // header.
                        String label = DateUtils.formatDateTime(
                                WorkingRecordActivityNew.this,
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                        refreshList.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(label);

                        // pageNumber is kept here, so the request asks for the page after the last
                        // one returned and its grouped rows are appended.
                        loadRecords();
                    }

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<StickyListHeadersListView> refreshView) {

                        // Resetting the page before clearing makes the next request ask for page
                        // "1".
                        pageNumber = "0";
                        clearList();

                        String label = DateUtils.formatDateTime(
                                WorkingRecordActivityNew.this,
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                        refreshList.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(label);
                        loadRecords();
                    }
                });

        refreshList
                .getRefreshableView()
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The detail screen gets only the log id of the tapped record, read from
                        // records at the clicked position.
                        Bundle extras = new Bundle();
                        extras.putString("working_log_id", records.get(position)
                                .getWl_log_id());
                        CommonUtils.startActivity(
                                WorkingRecordActivityNew.this,
                                WorkingRecordDetailActivity.class, extras);
                    }
                });
    }

    @SuppressLint("InflateParams")
    private AdapterCallback<ResponseWorkingRecord.WorkingRecordInfo> itemRenderer = new AdapterCallback<ResponseWorkingRecord.WorkingRecordInfo>() {

        // Builds or recycles one row from rawDatas, the list given to the adapter; a position past
        // its end returns the given view untouched.
        @Override
        public View createView(List<ResponseWorkingRecord.WorkingRecordInfo> rawDatas, int position, View converView,
                ViewGroup parent) {
            if (position < rawDatas.size()) {
                ResponseWorkingRecord.WorkingRecordInfo record = rawDatas.get(position);

                ViewHolder holder;
                // First use of a row: inflate it and cache its child views in a ViewHolder stored
                // as the tag, so recycled rows skip findViewById.
                if (converView == null) {
                    holder = new ViewHolder();
                    converView = LayoutInflater.from(WorkingRecordActivityNew.this).inflate(
                            com.norderix.elinklaw.R.layout.listview_working_record_item, null);

                    holder.caseNameView = (TextView) converView.findViewById(com.norderix.elinklaw.R.id.tv_law_case_name);
                    holder.descriptionView = (TextView) converView.findViewById(com.norderix.elinklaw.R.id.tv_wl_description);
                    holder.timeView = (TextView) converView.findViewById(com.norderix.elinklaw.R.id.tv_time);
                    holder.startDateView = (TextView) converView.findViewById(com.norderix.elinklaw.R.id.tv_wl_start_date);
                    holder.statusView = (TextView) converView.findViewById(com.norderix.elinklaw.R.id.tv_wl_status);
                    // The layout's own status colors are captured once here so that a recycled row
                    // can be put back to them after showing a red or black state.
                    holder.defaultStatusColors = holder.statusView.getTextColors();
                    holder.clientNameView = (TextView) converView.findViewById(com.norderix.elinklaw.R.id.txt_customer_name);
                    converView.setTag(holder);
                } else {
                    holder = (ViewHolder) converView.getTag();
                }

                holder.descriptionView.setText(record.getWl_description());

                // Shows the start and end times joined by the localized "to" string.
                holder.timeView.setText(DateUtils2.toHourMinute(record
                        .getWl_start_date())
                        + getResources().getString(com.norderix.elinklaw.R.string.leave_list_to)
                        + DateUtils2.toHourMinute(record.getWl_end_date()));

                holder.startDateView.setText(DateUtils2.formatLocalizedDate(
                        WorkingRecordActivityNew.this, record.getWl_start_date()));

                // Any state other than N, A, C or B keeps this default text and the layout's color.
                // N and B are drawn in red, A and C in black.
                holder.statusView.setTextColor(holder.defaultStatusColors);
                String statusText = getResources()
                        .getString(com.norderix.elinklaw.R.string.activity_working_record_detail_total_verify_state);
                if ("N".equals(record.getWl_state())) {
                    statusText = getResources()
                            .getString(com.norderix.elinklaw.R.string.activity_working_record_detail_never_verify_state);
                    holder.statusView
                            .setTextColor(Color.RED);
                } else if ("A".equals(record.getWl_state())
                        || "C".equals(record.getWl_state())) {
                    statusText = getResources()
                            .getString(com.norderix.elinklaw.R.string.activity_working_record_detail_has_been_verified_state);
                    holder.statusView
                            .setTextColor(Color.BLACK);
                } else if ("B".equals(record.getWl_state())) {
                    statusText = getResources()
                            .getString(com.norderix.elinklaw.R.string.activity_working_record_detail_has_been_rejected_state);
                    holder.statusView
                            .setTextColor(Color.RED);
                }

                holder.statusView.setText(statusText);
                holder.clientNameView.setText(record.getCl_client_name());

                String caseName = record.getCa_case_name();

                // Highlighting runs whenever a case-name filter is set. Every literal occurrence
                // of the filter in the case name gets a red span; because search quotes it, a
                // filter "A.B" matches only the text "A.B". Without a filter, the plain name is
                // shown.
                if(!StringUtils.isEmpty(WorkingRecordActivityNew.this.caseName)) {
                    SpannableString spanCaseName = new SpannableString(caseName);
                    Matcher matcher = caseNamePattern.matcher(caseName);
                    while (matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();
                        spanCaseName.setSpan(new ForegroundColorSpan(Color.RED), start,
                                end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.caseNameView.setText(spanCaseName);
                } else {
                    holder.caseNameView.setText(record.getCa_case_name());
                }
            }

            return converView;
        }
    };

    /**
     * Child views of one row, cached on the row's tag; defaultStatusColors holds the layout color
     * that is restored before each status is drawn.
     */
    public static final class ViewHolder {

        public TextView caseNameView;
        public TextView descriptionView;
        public TextView timeView;
        public TextView startDateView;
        public TextView statusView;
        public ColorStateList defaultStatusColors;
        public TextView clientNameView;
        public View itemView;
    }

    /**
     * Shows the loading dialog and hides the empty view, then builds a request from the current
     * filter fields and runs it through TaskExecutor. execute calls WorkingRecordService, and
     * onResult updates the list.
     */
    private void loadRecords() {

        DialogUtil.getInstance().showLoadingDialog(WorkingRecordActivityNew.this, "");
        emptyView.setVisibility(View.GONE);
        TaskRequest<RequestWorkingRecord, ResponseWorkingRecord> tr = new TaskRequest<RequestWorkingRecord, ResponseWorkingRecord>(
                0, this,
                new TaskCallback<RequestWorkingRecord, ResponseWorkingRecord>() {

                    @Override
                    public TaskResult<ResponseWorkingRecord> execute(
                            RequestWorkingRecord t) {
                        return WorkingRecordService.getInstance()
                                .retrieveDataByConditions(t,
                                        WorkingRecordActivityNew.this);
                    }

                    @Override
                    public void onResult(
                            TaskResult<ResponseWorkingRecord> result) {

                        try {
                            // A response counts only when it exists, its current count is not "0"
                            // and mgid equals "true" ignoring letter case. Any other result sets
                            // emptyView as the list's empty view and leaves records as they are.
                            // An accepted response with no rows still moves pageNumber.
                            if (result != null
                                    && result.getBusinessObj() != null
                                    && !"0".equals(result.getBusinessObj()
                                    .getCurrentCount())
                                    && "true".equalsIgnoreCase(result
                                    .getBusinessObj().getMgid())) {

                                ResponseWorkingRecord response = result
                                        .getBusinessObj();
                                // The server's current page becomes the base for the next request:
                                // after page "1" comes back, a pull up requests page "2".
                                pageNumber = response.getCurrentPage();
                                if (response.getRecord_list() != null
                                        && response.getRecord_list().size() > 0) {

                                    // The first non-empty page creates the adapter over records.
                                    // Later pages are grouped on their own and appended, so group
                                    // indices restart at 0 within each page's batch.
                                    if (null == stickyAdapter) {
                                        records = groupRecords(response.getRecord_list());
                                        stickyAdapter = new GroupAdapter<ResponseWorkingRecord.WorkingRecordInfo>(
                                                records, itemRenderer, WorkingRecordActivityNew.this);
                                        refreshList.getRefreshableView()
                                                .setAdapter(stickyAdapter);
                                    } else {

                                        records.addAll(groupRecords(response.getRecord_list()));
                                        stickyAdapter.notifyDataSetChanged();
                                    }

                                }

                                // After a first page, the list scrolls to the top so a new search
                                // or refresh starts there.
                                if ("1".equals(pageNumber)) {
                                    refreshList.getRefreshableView()
                                            .setSelection(0);
                                }
                            } else {

                                refreshList.getRefreshableView()
                                        .setEmptyView(emptyView);
                            }

                            // Complete the refresh once the list has been
                            // refreshed.
                            refreshList.onRefreshComplete();
                            DialogUtil.getInstance().dismissLoadingDialogs();
                        } catch (Exception e) {
                        }
                    }
                });
        RequestWorkingRecord requestData = new RequestWorkingRecord();
        // Example: pageNumber "0" gives attach_currentpage "1", and "3" gives "4".
        int formatCurrentPage = Integer.valueOf(pageNumber) + 1;
        NxpLog.logInfoPlain("当前页码为--------------：" + formatCurrentPage);
        requestData.setAttach_currentpage("" + formatCurrentPage);
        requestData.setUserID(userLogin.getUserName());
        requestData.setWl_status(status);
        requestData.setWl_start_date_b(startDate);
        requestData.setWl_start_date_e(endDate);
        requestData.setCa_case_id(caseId);
        requestData.setCa_case_name(caseName);
        // The server receives the sort mode as previewType, and in case mode groupRecords reads
        // rows as cases holding nested log lists.
        requestData.setPreviewType(sortMode);
        requestData.setWl_case_manager(clientId);
        requestData.setCl_client_name(clientName);
        requestData.setAttach_requestkey("workLoggetList");
        tr.setParams(requestData);

        TaskExecutor.getInstance().execute(tr);

    }

    /**
     * Empties the shared list in place and redraws. Before the first page both fields are null and
     * nothing happens; the list object is kept so the adapter stays bound to it.
     */
    private void clearList() {

        if(null != records) {
            records.clear();
            if (stickyAdapter != null ) {
                stickyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Turns one page of rows into a flat list in which each row carries its header name, a group
     * index counted from 0, and a tail flag on the last row of its group. The branch follows
     * sortMode: "case", "create", or any other value, which groups by start date.
     */
    private List<ResponseWorkingRecord.WorkingRecordInfo> groupRecords(List<ResponseWorkingRecord.WorkingRecordInfo> rawDatas) {

        List<ResponseWorkingRecord.WorkingRecordInfo> groupListDatas = new ArrayList<ResponseWorkingRecord.WorkingRecordInfo>();
        // Case mode: each incoming row is a case holding its logs in worklog_list. Each log takes
        // the case id, case name and client fields from its parent and uses the case name as its
        // header, in server order. Cases with no logs are skipped and use no index. Example: cases
        // with 2, 0 and 3 logs give indices 0,0,1,1,1, with tails on the second and fifth rows.
        if ("case".equals(sortMode)) {
            int groupIndex = 0;
            for(ResponseWorkingRecord.WorkingRecordInfo workingRecordInfo : rawDatas) {

                List<ResponseWorkingRecord.WorkingRecordInfo> workLogList = workingRecordInfo.getWorklog_list();
                if (workLogList != null && workLogList.size() > 0) {

                    for (int i = 0; i < workLogList.size(); i++) {

                        ResponseWorkingRecord.WorkingRecordInfo recordInfo = workLogList.get(i);
                        recordInfo.setCa_case_id(workingRecordInfo.getWl_case_id());
                        recordInfo.setCa_case_name(workingRecordInfo.getCa_case_name());
                        recordInfo.setCl_client_id(workingRecordInfo.getCl_client_id());
                        recordInfo.setCl_client_name(workingRecordInfo.getCl_client_name());

                        recordInfo.setGroupName(workingRecordInfo.getCa_case_name());
                        recordInfo.setGroupIndex(groupIndex);

                        if (i == workLogList.size() - 1) {
                            recordInfo.setTail(true);
                        }
                        groupListDatas.add(recordInfo);
                    }

                    groupIndex++;
                }
            }

        } else if ("create".equals(sortMode)) {
            // Create mode: rows are bucketed by their formatted creation date, and rows without
            // one are dropped. The map sorts keys in reverse string order, so header order follows
            // the formatted text, while rows keep server order within a bucket.
            TreeMap<String, List<ResponseWorkingRecord.WorkingRecordInfo>> groupRecords = new TreeMap<String, List<ResponseWorkingRecord.WorkingRecordInfo>>(Collections.reverseOrder());
            for(ResponseWorkingRecord.WorkingRecordInfo recordInfo : rawDatas) {
                if(StringUtils.isEmpty(recordInfo.getWl_create_date())) {
                    continue;
                }
                String groupName = DateUtils2.formatLocalizedDate(this, recordInfo.getWl_create_date());
                if (!groupRecords.containsKey(groupName)) {
                    groupRecords.put(groupName, new ArrayList<ResponseWorkingRecord.WorkingRecordInfo>());
                }
                groupRecords.get(groupName).add(recordInfo);
            }

            int groupIndex = 0;
            for (Map.Entry<String, List<ResponseWorkingRecord.WorkingRecordInfo>> entry : groupRecords.entrySet()) {
                List<ResponseWorkingRecord.WorkingRecordInfo> recordInfos = entry.getValue();

                for (int i = 0; i < recordInfos.size(); i++) {

                    // Typed as StickyGroupItem for the group setters, then cast back when added to
                    // the result list.
                    StickyGroupItem recordInfo = recordInfos.get(i);
                    recordInfo.setGroupName(entry.getKey());
                    recordInfo.setGroupIndex(groupIndex);

                    if (i == recordInfos.size() - 1) {
                        recordInfo.setTail(true);
                    }
                    groupListDatas.add((ResponseWorkingRecord.WorkingRecordInfo) recordInfo);
                }
                groupIndex ++;
            }
        } else {

            // Same bucketing as create mode, but keyed on the start date; rows without a start
            // date are dropped.
            TreeMap<String, List<ResponseWorkingRecord.WorkingRecordInfo>> groupRecords = new TreeMap<String, List<ResponseWorkingRecord.WorkingRecordInfo>>(Collections.reverseOrder());
            for(ResponseWorkingRecord.WorkingRecordInfo recordInfo : rawDatas) {
                if(StringUtils.isEmpty(recordInfo.getWl_start_date())) {
                    continue;
                }
                String groupName = DateUtils2.formatLocalizedDate(this, recordInfo.getWl_start_date());
                if (!groupRecords.containsKey(groupName)) {
                    groupRecords.put(groupName, new ArrayList<ResponseWorkingRecord.WorkingRecordInfo>());
                }
                groupRecords.get(groupName).add(recordInfo);
            }

            int groupIndex = 0;
            for (Map.Entry<String, List<ResponseWorkingRecord.WorkingRecordInfo>> entry : groupRecords.entrySet()) {
                List<ResponseWorkingRecord.WorkingRecordInfo> recordInfos = entry.getValue();

                for (int i = 0; i < recordInfos.size(); i++) {

                    StickyGroupItem recordInfo = recordInfos.get(i);
                    recordInfo.setGroupName(entry.getKey());
                    recordInfo.setGroupIndex(groupIndex);

                    if (i == recordInfos.size() - 1) {
                        recordInfo.setTail(true);
                    }
                    groupListDatas.add((ResponseWorkingRecord.WorkingRecordInfo) recordInfo);
                }
                groupIndex ++;
            }
        }

        return groupListDatas;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.norderix.elinklaw.R.layout.fragment_working_record_list);
        userLogin = LoginCacheHelper.getLoginUser(this);
        // The starting case arrives as a serialized LawcaseInfo under "caseId", so the extras must
        // be present. Its id becomes the initial caseId filter; no load starts here, since
        // onResume does it.
        lawcase = (ResponseLawcase.LawcaseInfo) getIntent().getExtras().getSerializable("caseId");
        caseId = lawcase.getCa_case_id();
        initViews();
    }

    public void resetForReuse() {
    }

    /**
     * Set to false after a search result so that onResume does not reload over it.
     */
    public void setNeedsRefresh(boolean necessary2refresh) {
        needsRefresh = necessary2refresh;
    }

    /**
     * Replaces every filter, recompiles the case-name pattern, restarts from page one and loads.
     * The end date comes before the start date in the arguments. Each argument is stored as given,
     * so an empty string clears that filter.
     */
    public void search(String endDate, String startDate, String caseId,
                       String caseName, String clientName, String clientId, String condition,
                       String caseManagerName) {
        status = condition;
        this.endDate = endDate;
        this.startDate = startDate;
        this.caseId = caseId;
        this.caseName = caseName;
        this.clientName = clientName;
        this.clientId = clientId;
        this.caseManagerName = caseManagerName;
        pageNumber = "0";

        clearList();

        // Quoting makes the filter match literally in itemRenderer.
        this.caseNamePattern = Pattern.compile(Pattern.quote(this.caseName));

        refreshList.getRefreshableView().setSelection(0);
        loadRecords();
    }

    /**
     * Clears every filter except status, blanks the sort mode, then restarts from page one.
     */
    public void resetFilters(String status) {

        this.status = status;
        this.endDate = "";
        this.startDate = "";
        this.caseId = "";
        this.caseName = "";
        this.sortMode = "";
        this.clientName = "";
        this.clientId = "";
        this.caseManagerName = "";
        pageNumber = "0";

        // Checking the first segment fires the change listener only when another segment was
        // checked; that listener sets the sort mode and starts its own load before the load below.
        RadioButton radioButton = (RadioButton) statusGroup.getChildAt(0);
        radioButton.setChecked(true);

        clearList();

        refreshList.getRefreshableView().setSelection(0);
        loadRecords();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 102 is the request code used when onClick opens the search screen.
        switch (requestCode) {

            case 102:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // The search screen returns the filters under the same keys that onClick
                        // sent, and search then reloads with them.
                        this.endDate = extras.getString("end_date");
                        this.startDate = extras.getString("start_date");
                        this.caseId = extras.getString("law_case_id");
                        this.caseName = extras.getString("law_case_name");
                        this.clientName = extras.getString("client_name");
                        this.clientId = extras.getString("client_id");
                        this.status = extras.getString("status");
                        this.caseManagerName = extras.getString("case_manager_name");

                        this.search(this.endDate, this.startDate, this.caseId,
                                this.caseName, this.clientName, this.clientId, this.status,
                                this.caseManagerName);
                        // onResume runs right after this result; with needsRefresh still true, it
                        // would clear and reload again or switch the segment.
                        setNeedsRefresh(false);
                    }
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case com.norderix.elinklaw.R.id.back:
                onBackPressed();
                break;

            // Adds a record for the current case; the edit screen receives the case object and two
            // flags.
            case com.norderix.elinklaw.R.id.add:
                Bundle extras = new Bundle();
                extras.putSerializable("caseId", lawcase);
                extras.putString("FromSydeTraReplyListNew", "true");
                extras.putString("add", "create");
                CommonUtils.startActivity(this, WorkingRecordEditingActivity.class, extras);
                break;

            case com.norderix.elinklaw.R.id.search:
                // Opens the search screen filled with the current filters; its answer comes back
                // to onActivityResult under 102.
                Intent i = new Intent(WorkingRecordActivityNew.this,
                        WorkingRecordSearchActivityNew.class);
                i.putExtra("status", status);
                i.putExtra("law_case_id", caseId);
                i.putExtra("law_case_name", caseName);
                i.putExtra("end_date", endDate);
                i.putExtra("start_date", startDate);
                i.putExtra("client_name", clientName);
                i.putExtra("client_id", clientId);
                i.putExtra("case_manager_name", caseManagerName);
                startActivityForResult(i, 102);
                WorkingRecordActivityNew.this.overridePendingTransition(
                        com.norderix.elinklaw.R.anim.fade_in, 0);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after onCreate also lands here, so this is where the first page is
        // loaded. If the first segment is already checked, setChecked would fire no change event,
        // so the list reloads directly; otherwise checking it lets the segment listener do the
        // reload.
        if (needsRefresh) {
            RadioButton radioButton = (RadioButton) statusGroup.getChildAt(0);
            if (radioButton.isChecked()) {
                pageNumber = "0";
                clearList();
                loadRecords();
            } else {
                radioButton.setChecked(true);
            }
        }
    }

}
