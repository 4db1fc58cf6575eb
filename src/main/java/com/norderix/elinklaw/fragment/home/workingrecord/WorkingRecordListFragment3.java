/*
 * Shows the user's working records as a paged, pull-to-refresh list with sticky group headers,
 * grouped by case, by creation date or by start date according to the segmented control. The
 * filter fields (status, start-date range, case id and name, client name, manager) feed every
 * request; the sliding search panel edits them, and applySearch or applyStatusFilter replace them
 * and reload from page one. requestRecords builds a RequestWorkingRecord from those fields and
 * pageNumber + 1 and hands it to TaskExecutor. Its callback groups the returned records and
 * appends them to the shared records list, which the GroupAdapter draws through viewCreator.
 * onResume starts loading while necessaryToRefresh is true, and pull-down and pull-up reload or
 * extend the list.
 */
package com.norderix.elinklaw.fragment.home.workingrecord;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api4.WorkingRecordService;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.schedule.RequestWorkingRecord;
import com.norderix.elinklaw.bean.response.login.ResponseGenericInfo;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.bean.response.schedule.ResponseWorkingRecord;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.GroupAdapter;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.workingrecord.SelectSystemEmployeeActivity;
import com.norderix.elinklaw.ui.workingrecord.WorkingRecordActivity;
import com.norderix.elinklaw.ui.workingrecord.WorkingRecordDetailActivity;
import com.norderix.elinklaw.ui.workingrecord.WorkingRecordEditingActivity;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DateTimePickerUtil;
import com.norderix.elinklaw.util.DateUtils2;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.StringUtils;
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

public class WorkingRecordListFragment3 extends BaseFragment implements View.OnClickListener {
    /**
     * Read from LoginCacheHelper in onCreateView; its user name is sent as the userID of every
     * request, so it must be set before requestRecords runs.
     */
    ResponseUserLogin userLogin;

    protected static final Class<?> fragmentClass = WorkingRecordListFragment.class;

    private PullToRefreshStickyList listView; //显示所有工作记录含分组
    /**
     * Created only when the first non-empty page arrives, wrapping the same records list instance,
     * so later pages appended to records appear after notifyDataSetChanged.
     */
    private GroupAdapter<ResponseWorkingRecord.WorkingRecordInfo> adapter;
    private SegmentedGroup segmentGroup;
    /**
     * requestRecords always asks for this value plus one, and a successful response overwrites it
     * with the server's currentPage. Example: after a reset to "0" page 1 is requested; if the
     * reply says "1", the next pull-up asks for page 2.
     */
    private String pageNumber = "0"; //已加载的页码，默认值为0
    /**
     * Flattened list of grouped items that the adapter displays and that item clicks index into;
     * cleared in place rather than replaced so the adapter keeps pointing at it.
     */
    private List<ResponseWorkingRecord.WorkingRecordInfo> records; //临时数据集合
    private String status; //工单状态过滤
    private String endDate; //开始日期上限过滤
    private String startDate; //开始日期下限过滤
    private String caseId; //案件编号过滤
    private String caseName; //案件名字过滤
    /**
     * Also sent to the server as previewType; an empty string (set by the third segment and by
     * applyStatusFilter) makes groupRecords group by start date.
     */
    private String sortType = "create"; //默认按申请时间排序 case=>按案件分组,create=>按申请日期分组
    private String clientName; //客户名字过滤
    private String managerId; //管理者ID过滤

    /**
     * Compiled in applySearch from the quoted caseName and used by viewCreator only while caseName
     * is non-empty.
     */
    private Pattern highlightPattern;
    private LinearLayout emptyView;
    /**
     * Slides the search panel down into place; its end listener switches the action bar into
     * search mode.
     */
    private TranslateAnimation slideInAnimation;
    /**
     * Slides the search panel back up; its end listener restores the normal action bar and hides
     * the panel.
     */
    private TranslateAnimation slideOutAnimation;

    private ActionBarUtils_New actionBar;
    private LinearLayout contentLayout;
    private RelativeLayout searchLayout;
    private EditText caseNameInput;
    private EditText caseIdInput;
    private EditText clientNameInput;
    private TextView employeeNameView;
    private EditText startDateInput;
    private EditText endDateInput;
    private TextView pendingAuditView;
    private TextView approvedView;
    private TextView returnedView;
    /**
     * Today's date from DateUtils2, used as the initial value of both date pickers.
     */
    private String currentDate;

    /**
     * onResume reloads the list only while this is true; callers turn it off through
     * setNecessaryToRefresh.
     */
    private boolean necessaryToRefresh = true;
    /**
     * Raised by applyStatusFilter around its programmatic segment check so the segment listener
     * neither changes sortType nor sends a second request.
     */
    private boolean ignoreSegmentChange = false;

    /**
     * Employee chosen in SelectSystemEmployeeActivity; readSearchFields turns its gc_id into
     * managerId, or "" when nothing was chosen.
     */
    private ResponseGenericInfo.GenericInfo selectedEmployee;
    /**
     * Set from the "Tag" extra of the employee picker's result and cleared when the search is
     * applied; initActionBar shows search-mode buttons only when it equals "tag".
     */
    private String tag;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout parameters are not applied from a
        // container here.
        View view = inflater.inflate(R.layout.fragment_working_record_list_newest, null);

        userLogin = LoginCacheHelper.getLoginUser(getActivity());
        currentDate = DateUtils2.getCurrentDate();
        // initListView must run first: it binds the search and list views that the animation
        // listeners and click handling later use.
        initListView(view);
        // tag is only assigned in onActivityResult, so on a first creation it is null and the bar
        // starts in normal mode.
        initActionBar(tag);
        initAnimations();
        Log.e("123:", "onCreateView");
        return view;
    }

    /**
     * Binds the search panel's widgets and registers this fragment as click listener for the
     * employee label, both date fields and the three status options. The date fields open a picker
     * on click instead of taking typed text. The status option matching the current status gets
     * the check drawable; null, empty or any value other than "N", "A" or "B" leaves all three
     * unmarked.
     */
    private void bindSearchViews(View view) {
        searchLayout = (RelativeLayout) view.findViewById(R.id.fragment_search);
        caseNameInput = (EditText) view.findViewById(R.id.et_law_case_name);
        caseIdInput = (EditText) view.findViewById(R.id.et_law_case_id);
        clientNameInput = (EditText) view.findViewById(R.id.et_client_name);
        employeeNameView = (TextView) view.findViewById(R.id.tv_select_employee);
        employeeNameView.setOnClickListener(this);
        startDateInput = (EditText) view.findViewById(R.id.et_start_date);
        startDateInput.setOnClickListener(this);
        endDateInput = (EditText) view.findViewById(R.id.et_end_date);
        endDateInput.setOnClickListener(this);
        pendingAuditView = (TextView) view.findViewById(R.id.tv_pending_audit_workingrecord);
        pendingAuditView.setOnClickListener(this);
        approvedView = (TextView) view.findViewById(R.id.tv_approved_workingrecord);
        approvedView.setOnClickListener(this);
        returnedView = (TextView) view.findViewById(R.id.tv_returned_workingrecord);
        returnedView.setOnClickListener(this);

        // 按当前状态过滤标记选中项
        if (!StringUtils.isEmpty(status) && status.equals("N")) {
            pendingAuditView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iv_success_green, 0);
            approvedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            returnedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (!StringUtils.isEmpty(status) && status.equals("A")) {
            pendingAuditView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            approvedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iv_success_green, 0);
            returnedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (!StringUtils.isEmpty(status) && status.equals("B")) {
            pendingAuditView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            approvedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            returnedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iv_success_green, 0);
        } else {
            pendingAuditView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            approvedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            returnedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @SuppressLint("InflateParams")
    private AdapterCallback<ResponseWorkingRecord.WorkingRecordInfo> viewCreator = new AdapterCallback<ResponseWorkingRecord.WorkingRecordInfo>() {
        @Override
        public View createView(List<ResponseWorkingRecord.WorkingRecordInfo> datas, int position, View contentView, ViewGroup parent) {
            // A position past the end of the data returns the passed view untouched, which may be
            // null.
            if (position < datas.size()) {

                ViewHolder viewHolder;
                ResponseWorkingRecord.WorkingRecordInfo info = datas.get(position);

                if (contentView == null) {
                    viewHolder = new ViewHolder();
                    // First use of a row view: inflate it, look up its children once and keep them
                    // in a ViewHolder stored as the view's tag.
                    contentView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_working_record_item, null);

                    viewHolder.caseNameView = (TextView) contentView.findViewById(R.id.tv_law_case_name);
                    viewHolder.descriptionView = (TextView) contentView.findViewById(R.id.tv_wl_description);
                    viewHolder.timeView = (TextView) contentView.findViewById(R.id.tv_time);
                    viewHolder.startDateView = (TextView) contentView.findViewById(R.id.tv_wl_start_date);
                    viewHolder.statusView = (TextView) contentView.findViewById(R.id.tv_wl_status);
                    // Captured only at inflation, before any state color is applied, so it stays
                    // the layout's own colors for later resets.
                    viewHolder.defaultStatusColors = viewHolder.statusView.getTextColors();

                    contentView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) contentView.getTag();
                }

                viewHolder.descriptionView.setText(info.getWl_description());
                // Shows the start and end times as hour-minute values joined by the leave_list_to
                // string.
                viewHolder.timeView.setText(DateUtils2.toHourMinute(info.getWl_start_date()) + getResources().getString(R.string.leave_list_to)
                        + DateUtils2.toHourMinute(info.getWl_end_date()));
                viewHolder.startDateView.setText(DateUtils2.formatLocalizedDate(activity, info.getWl_start_date()));

                String verifyStateText = getResources().getString(R.string.activity_working_record_detail_total_verify_state);

                // N shows red as not yet verified, A and C black as verified, B red as rejected.
                // Any other state keeps the generic label in the layout's own text color.
                viewHolder.statusView.setTextColor(viewHolder.defaultStatusColors);
                if (("N").equals(info.getWl_state())) {
                    verifyStateText = getResources().getString(R.string.activity_working_record_detail_never_verify_state);
                    viewHolder.statusView.setTextColor(Color.RED);

                } else if (("A").equals(info.getWl_state()) || ("C").equals(info.getWl_state())) {
                    verifyStateText = getResources().getString(R.string.activity_working_record_detail_has_been_verified_state);
                    viewHolder.statusView.setTextColor(Color.BLACK);

                } else if (("B").equals(info.getWl_state())) {
                    verifyStateText = getResources().getString(R.string.activity_working_record_detail_has_been_rejected_state);
                    viewHolder.statusView.setTextColor(Color.RED);
                }
                viewHolder.statusView.setText(verifyStateText);

                // Case names are highlighted only while a case-name filter is active; otherwise
                // the plain name is set.
                String name = info.getCa_case_name();

                if (!StringUtils.isEmpty(caseName)) {
                    // Every match of the quoted filter text is colored red, case-sensitively.
                    // Example: filter "ab" on name "abXab" adds spans [0,2) and [3,5). Quoting
                    // keeps characters such as "(" or "." literal.
                    SpannableString spannableString = new SpannableString(name);

                    Matcher matcher = highlightPattern.matcher(name);
                    while (matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();
                        spannableString.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    viewHolder.caseNameView.setText(spannableString);
                    // Returns the same view that the shared return below would, only earlier.
                    return contentView;

                } else {
                    viewHolder.caseNameView.setText(info.getCa_case_name());
                }
            }
            return contentView;
        }
    };

    /**
     * Per-row view cache kept in each row's tag so recycled rows skip findViewById;
     * defaultStatusColors restores the layout's status color before a state color is chosen.
     */
    public class ViewHolder {
        public TextView caseNameView;
        public TextView descriptionView;
        public TextView timeView;
        public TextView startDateView;
        public TextView statusView;
        public ColorStateList defaultStatusColors;
        public View itemView;
    }

    /**
     * Empties the shared list in place and redraws, so the adapter stays bound to the same
     * instance; before the first response records is null and nothing happens.
     */
    private void clearRecords() {
        if (records != null) {
            records.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Turns one server page into a flat list where each item carries its group header name, a
     * group index and a tail flag on the last item of each group, which the GroupAdapter uses for
     * sticky headers. The list comes from three paths chosen by sortType, and items are changed in
     * place rather than copied.
     */
    private List<ResponseWorkingRecord.WorkingRecordInfo> groupRecords(List<ResponseWorkingRecord.WorkingRecordInfo> rawDatas) {
        List<ResponseWorkingRecord.WorkingRecordInfo> datas = new ArrayList<ResponseWorkingRecord.WorkingRecordInfo>();

        // 按案件分组
        if (("case").equals(sortType)) {
            int index = 0;

            for (ResponseWorkingRecord.WorkingRecordInfo info : rawDatas) {
                List<ResponseWorkingRecord.WorkingRecordInfo> group = info.getWorklog_list();

                if (group == null || group.size() == 0) {
                    continue;
                }

                for (int i = 0; i < group.size(); i++) {
                    ResponseWorkingRecord.WorkingRecordInfo item = group.get(i);
                    item.setCa_case_id(info.getWl_case_id());
                    item.setCa_case_name(info.getCa_case_name());
                    item.setCl_client_id(info.getCl_client_id());
                    item.setCl_client_name(info.getCl_client_name());

                    item.setGroupName(info.getCa_case_name());
                    item.setGroupIndex(index);

                    if (i == group.size() - 1) {
                        item.setTail(true);
                    }
                    datas.add(item);
                }
                index++;
            }
        } else if (("create").equals(sortType)) {// 按申请日期分组

            // Records are bucketed by their localized creation date, and a TreeMap with reverse
            // order sorts the buckets by descending string comparison of the formatted key.
            // Records keep server order inside a bucket, and records with an empty creation date
            // are left out.
            TreeMap<String, List<ResponseWorkingRecord.WorkingRecordInfo>> map = new TreeMap<String, List<ResponseWorkingRecord.WorkingRecordInfo>>(Collections.reverseOrder());

            for (ResponseWorkingRecord.WorkingRecordInfo info : rawDatas) {
                String date = info.getWl_create_date();

                if (StringUtils.isEmpty(date)) continue;

                date = DateUtils2.formatLocalizedDate(activity, date);

                if (!map.containsKey(date)) {
                    map.put(date, new ArrayList<ResponseWorkingRecord.WorkingRecordInfo>());
                }

                List<ResponseWorkingRecord.WorkingRecordInfo> values = map.get(date);
                values.add(info);
            }

            // Bucket indexes count from 0 in the map's iteration order, and only the last record
            // of each bucket is flagged as tail.
            int index = 0;

            for (Map.Entry<String, List<ResponseWorkingRecord.WorkingRecordInfo>> entry : map.entrySet()) {
                List<ResponseWorkingRecord.WorkingRecordInfo> values = entry.getValue();

                for (int i = 0; i < values.size(); i++) {
                    ResponseWorkingRecord.WorkingRecordInfo info = values.get(i);
                    info.setGroupName(entry.getKey());
                    info.setGroupIndex(index);

                    if (i == values.size() - 1) {
                        info.setTail(true);
                    }
                    datas.add(info);
                }
                index++;
            }
        } else {
            // Any other sortType, including "" from the third segment and applyStatusFilter,
            // groups the same way by localized start date and drops records with an empty start
            // date.
            TreeMap<String, List<ResponseWorkingRecord.WorkingRecordInfo>> map = new TreeMap<String, List<ResponseWorkingRecord.WorkingRecordInfo>>(Collections.reverseOrder());

            for (ResponseWorkingRecord.WorkingRecordInfo info : rawDatas) {
                String date = info.getWl_start_date();

                if (StringUtils.isEmpty(date)) continue;

                date = DateUtils2.formatLocalizedDate(activity, date);

                if (!map.containsKey(date)) {
                    map.put(date, new ArrayList<ResponseWorkingRecord.WorkingRecordInfo>());
                }

                List<ResponseWorkingRecord.WorkingRecordInfo> values = map.get(date);
                values.add(info);
            }

            int index = 0;

            for (Map.Entry<String, List<ResponseWorkingRecord.WorkingRecordInfo>> entry : map.entrySet()) {
                List<ResponseWorkingRecord.WorkingRecordInfo> values = entry.getValue();

                for (int i = 0; i < values.size(); i++) {
                    ResponseWorkingRecord.WorkingRecordInfo info = values.get(i);
                    info.setGroupName(entry.getKey());
                    info.setGroupIndex(index);

                    if (i == values.size() - 1) {
                        info.setTail(true);
                    }
                    datas.add(info);
                }
                index++;
            }
        }
        return datas;
    }

    /**
     * Both animations move the panel by its own height over 300 ms. The action-bar buttons swap
     * only in the end listeners, so the bar changes after the slide finishes.
     */
    private void initAnimations() {
        slideInAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        slideInAnimation.setDuration(300);
        slideInAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                actionBar.hideView(R.id.search);
                actionBar.hideView(R.id.add);
                actionBar.showView(R.id.tvCancel);
                actionBar.showView(R.id.clear);
            }
        });

        slideOutAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
        slideOutAnimation.setDuration(300);
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                actionBar.showView(R.id.search);
                actionBar.showView(R.id.add);
                actionBar.hideView(R.id.tvCancel);
                actionBar.hideView(R.id.clear);

                // The panel is hidden only after the slide-out ends, so it stays visible while it
                // moves.
                searchLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Binds the search panel, then wires the segment control, pull-to-refresh and item clicks.
     * Each of these ends in requestRecords either directly or through applySearch.
     */
    private void initListView(View view) {
        bindSearchViews(view);

        emptyView = (LinearLayout) view.findViewById(R.id.ll_empty);
        contentLayout = (LinearLayout) view.findViewById(R.id.fragment_content);
        segmentGroup = (SegmentedGroup) view.findViewById(R.id.seg_working_record);
        segmentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Skips programmatic checks made by applyStatusFilter, which sets sortType itself.
                if (ignoreSegmentChange) {
                    return;
                }
                // An id not listed below leaves sortType unchanged but still reloads.
                switch (checkedId) {
                    case R.id.rb_lawcase:
                        sortType = "case";
                        break;

                    case R.id.rb_create_time:
                        sortType = "create";
                        break;

                    case R.id.rb_time:
                        sortType = "";
                        break;
                }
                // When the host activity was opened with a caseId extra, the reload goes through
                // applySearch with only that case id and the current status, which also clears the
                // other filters and the page.
                String caseID = activity.getIntent().getStringExtra("caseId");
                if (StringUtils.isEmpty(caseID)) {
                    pageNumber = "0";
                    clearRecords();
                    requestRecords();
                } else {
                    applySearch("", "", caseID, "", "", "", status);
                }
            }
        });

        listView = (PullToRefreshStickyList) view.findViewById(R.id.lv_working_record);
        // 下拉刷新 上拉加载
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<StickyListHeadersListView>() {

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
                // 加载下一页
                String label = DateUtils.formatDateTime(getActivity(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // pageNumber is not reset here, so this asks for the page after the last one
                // loaded and the results are appended.
                requestRecords();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
                // 从第一页重新加载
                pageNumber = "0";
                // Clearing before the request keeps the first page from being appended to the old
                // rows.
                clearRecords();

                String label = DateUtils.formatDateTime(getActivity(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                requestRecords();
            }

        });
        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The clicked row's working_log_id is looked up in records at the list's reported
                // position and passed to the detail screen.
                bundle.putString("working_log_id", records.get(position).getWl_log_id());

                CommonUtils.startActivityWithBundle(getActivity(), WorkingRecordDetailActivity.class, bundle);
            }
        });
    }

    /**
     * Sends one page request built from the current filter fields. The response is handled in
     * onResult, which updates pageNumber and the list, and every path there ends the refresh and
     * dismisses the loading dialog.
     */
    private void requestRecords() {
        DialogUtil.getInstance().showLoadingDialog(getActivity(), "");

        // Hidden while loading; it is attached as the list's empty view only when a reply counts
        // as empty.
        emptyView.setVisibility(View.GONE);
        final TaskRequest req = new TaskRequest<RequestWorkingRecord, ResponseWorkingRecord>(
                0, getActivity(),
                new TaskCallback<RequestWorkingRecord, ResponseWorkingRecord>() {

                    @Override
                    public void onResult(TaskResult<ResponseWorkingRecord> data) {
                        try {
                            // A reply is treated as empty when it is missing, its currentCount is
                            // "0", or its mgid is not "true" in any letter case; in that case
                            // pageNumber and the rows stay as they were.
                            if (data == null || data.getBusinessObj() == null || ("0").equals(data.getBusinessObj().getCurrentCount()) || !("true").equalsIgnoreCase(data.getBusinessObj().getMgid())) {
                                listView.getRefreshableView().setEmptyView(emptyView);

                            } else {
                                ResponseWorkingRecord response = data.getBusinessObj();
                                pageNumber = response.getCurrentPage();

                                if (response.getRecord_list() != null
                                        && response.getRecord_list().size() > 0) {
                                    // The adapter exists after the first non-empty page; after a
                                    // clearRecords the emptied list is reused, so a fresh page one
                                    // is appended to an empty list.
                                    if (adapter == null) {
                                        records = groupRecords(response.getRecord_list());
                                        adapter = new GroupAdapter<ResponseWorkingRecord.WorkingRecordInfo>(records, viewCreator, getActivity());
                                        listView.getRefreshableView().setAdapter(adapter);

                                    } else {
                                        records.addAll(groupRecords(response.getRecord_list()));
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                // When the server reports page 1 the list jumps back to the top.
                                if ("1".equals(pageNumber)) {
                                    listView.getRefreshableView().setSelection(0);
                                }
                            }

                            // 刷新结束
                            listView.onRefreshComplete();

                            DialogUtil.getInstance().dismissLoadingDialogs();

                        } catch (Exception e) {
                            // Any exception while applying the reply is only logged, and the
                            // dialog and refresh indicator are still closed so the screen is not
                            // left in a loading state.
                            LogUtil.logInfoPlain("workLoggetList result error: " + e);
                            DialogUtil.getInstance().dismissLoadingDialogs();
                            if (listView != null) {
                                listView.onRefreshComplete();
                            }
                        }
                    }

                    @Override
                    public TaskResult<ResponseWorkingRecord> execute(
                            RequestWorkingRecord param) {
                        // Runs the service call for the parameters set through setParams below;
                        // its result is then passed to onResult.
                        return WorkingRecordService.getInstance().retrieveDataByConditions(
                                param, getActivity());
                    }
                });

        RequestWorkingRecord request = new RequestWorkingRecord();
        // The stored page is parsed and incremented. Example: pageNumber "2" sends
        // attach_currentpage "3".
        int page = Integer.valueOf(pageNumber);
        page++;

        LogUtil.logInfoPlain("当前页码为--------------：" + page);
        request.setAttach_currentpage(page + "");
        request.setUserID(userLogin.getUserName());
        request.setWl_status(status);
        request.setWl_start_date_b(startDate);
        request.setWl_start_date_e(endDate);
        request.setCa_case_id(caseId);
        request.setCa_case_name(caseName);
        request.setPreviewType(sortType);
        request.setWl_case_manager(managerId);
        request.setCl_client_name(clientName);

        //添加attach_requestkey 参数
        request.setAttach_requestkey("workLoggetList");

        req.setParams(request);

        TaskExecutor.getInstance().execute(req);
    }

    /**
     * Clears the panel's inputs, the status and the status marks. The filter fields that requests
     * use keep their values until readSearchFields or applySearch runs, and the chosen employee
     * and its label are left as they are.
     */
    public void resetSearchFields() {
        status = "";
        caseIdInput.setText("");
        caseNameInput.setText("");
        endDateInput.setText("");
        startDateInput.setText("");
        clientNameInput.setText("");

        // 把几个选择变为未选择状态
        pendingAuditView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        approvedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        returnedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * Copies the panel's text into the filter fields; status needs no copy because the status
     * options set it directly on click.
     */
    public void readSearchFields() {
        String manager = selectedEmployee != null ? selectedEmployee.getGc_id() : "";

        caseId = caseIdInput.getText().toString();
        caseName = caseNameInput.getText().toString();
        endDate = endDateInput.getText().toString();
        startDate = startDateInput.getText().toString();
        clientName = clientNameInput.getText().toString();
        managerId = manager;
    }

    /**
     * Sets up the title bar with this fragment as click handler. Only the exact tag "tag" starts
     * it in search mode with cancel and clear buttons; any other value shows add and search. The
     * back button is hidden in both cases.
     */
    public void initActionBar(String tag) {
        actionBar = new ActionBarUtils_New();
        actionBar.setupModeActionBar(activity, this,
                ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
                ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);

        actionBar.setTitle(getResources().getString(R.string.working_record_title));

        //进入搜索页 ，增加搜索字段标签后变更action title bar
        if (!StringUtils.isEmpty(tag) && tag.equals("tag")) {
            actionBar.hideView(R.id.search);
            actionBar.hideView(R.id.add);
            actionBar.showView(R.id.tvCancel);
            actionBar.showView(R.id.clear);

        } else {
            actionBar.showView(R.id.add);
            actionBar.showView(R.id.search);
        }
        actionBar.hideView(R.id.back);
    }

    public void handleBack() {
        // A filter counts as empty when it is null or ""; with no filter in effect the host
        // activity finishes, otherwise the unfiltered WorkingRecordActivity is started through
        // startActivityClearTop.
        if (TextUtils.isEmpty(status) && TextUtils.isEmpty(startDate)
                && TextUtils.isEmpty(endDate) && TextUtils.isEmpty(caseId)
                && TextUtils.isEmpty(caseName) && TextUtils.isEmpty(clientName)
                && TextUtils.isEmpty(managerId)) {
            getActivity().finish();
        } else {
            CommonUtils.startActivityClearTop(getActivity(),
                    WorkingRecordActivity.class);
        }
    }

    public void setNecessaryToRefresh(boolean necessaryToRefresh) {
        this.necessaryToRefresh = necessaryToRefresh;
    }

    /**
     * Replaces every filter and reloads from page one. The parameter order starts with endDate,
     * then startDate, unlike the field order. sortType is not changed, so the current grouping is
     * kept.
     */
    public void applySearch(String endDate, String startDate, String caseId, String caseName, String clientName, String managerId, String status) {
        this.status = status;
        this.endDate = endDate;
        this.startDate = startDate;
        this.caseId = caseId;
        this.caseName = caseName;
        this.clientName = clientName;
        this.managerId = managerId;

        pageNumber = "0"; // 置零表示重新获取集合数据
        clearRecords();

        // The pattern follows the new caseName so row highlighting matches the text being
        // searched.
        highlightPattern = Pattern.compile(Pattern.quote(this.caseName));
        listView.getRefreshableView().setSelection(0);
        requestRecords();
    }

    /**
     * Keeps only the given status, clears every other filter, switches grouping to start date and
     * reloads from page one.
     */
    public void applyStatusFilter(String status) {
        this.status = status;
        this.endDate = "";
        this.startDate = "";
        this.caseId = "";
        this.caseName = "";
        this.sortType = "";
        this.clientName = "";
        this.managerId = "";

        pageNumber = "0"; // 置零表示重新获取集合数据

        // The segment listener is ignored while the first segment is checked, so sortType stays
        // as set above and only the request below is sent.
        RadioButton child = (RadioButton) segmentGroup.getChildAt(0);
        ignoreSegmentChange = true;
        try {
            child.setChecked(true);
        } finally {
            ignoreSegmentChange = false;
        }

        // Cleared after the segment change so that no request triggered during the switch refills
        // the list first.
        clearRecords();

        listView.getRefreshableView().setSelection(0);
        requestRecords();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 is the request code that onClick uses when it opens the employee picker.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();

                if (bundle != null) {
                    // The picker returns the chosen employee as a serializable "selected_employee"
                    // extra and an optional "Tag" string that later decides the action-bar mode.
                    selectedEmployee = (ResponseGenericInfo.GenericInfo) bundle.getSerializable("selected_employee");
                    tag = bundle.getString("Tag");
                }
                employeeNameView.setText(selectedEmployee.getGc_name());
            }
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.e("123:", "onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("123:", "onCreate");

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Releases the drawing caches of the bound views and empties records, ignoring any exception,
     * then drops every reference and requests a garbage collection. After this the fragment can no
     * longer build requests or rows.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (listView != null) {
                if (listView.getDrawingCache() != null) {
                    listView.getDrawingCache().recycle();
                }
            }
            if (segmentGroup != null) {
                if (segmentGroup.getDrawingCache() != null) {
                    segmentGroup.getDrawingCache().recycle();
                }
            }
            if (emptyView != null) {
                if (emptyView.getDrawingCache() != null) {
                    emptyView.getDrawingCache().recycle();
                }
            }
            if (contentLayout != null) {
                if (contentLayout.getDrawingCache() != null) {
                    contentLayout.getDrawingCache().recycle();
                }
            }
            if (searchLayout != null) {
                if (searchLayout.getDrawingCache() != null) {
                    searchLayout.getDrawingCache().recycle();
                }
            }
            if (caseNameInput != null) {
                if (caseNameInput.getDrawingCache() != null) {
                    caseNameInput.getDrawingCache().recycle();
                }
            }
            if (caseIdInput != null) {
                if (caseIdInput.getDrawingCache() != null) {
                    caseIdInput.getDrawingCache().recycle();
                }
            }
            if (clientNameInput != null) {
                if (clientNameInput.getDrawingCache() != null) {
                    clientNameInput.getDrawingCache().recycle();
                }
            }
            if (caseIdInput != null) {
                if (caseIdInput.getDrawingCache() != null) {
                    caseIdInput.getDrawingCache().recycle();
                }
            }
            if (clientNameInput != null) {
                if (clientNameInput.getDrawingCache() != null) {
                    clientNameInput.getDrawingCache().recycle();
                }
            }
            if (employeeNameView != null) {
                if (employeeNameView.getDrawingCache() != null) {
                    employeeNameView.getDrawingCache().recycle();
                }
            }
            if (startDateInput != null) {
                if (startDateInput.getDrawingCache() != null) {
                    startDateInput.getDrawingCache().recycle();
                }
            }
            if (endDateInput != null) {
                if (endDateInput.getDrawingCache() != null) {
                    endDateInput.getDrawingCache().recycle();
                }
            }
            if (pendingAuditView != null) {
                if (pendingAuditView.getDrawingCache() != null) {
                    pendingAuditView.getDrawingCache().recycle();
                }
            }
            if (approvedView != null) {
                if (approvedView.getDrawingCache() != null) {
                    approvedView.getDrawingCache().recycle();
                }
            }
            if (returnedView != null) {
                if (returnedView.getDrawingCache() != null) {
                    returnedView.getDrawingCache().recycle();
                }
            }
            if (records != null) {
                records.clear();
            }
        } catch (Exception e) {
        }

        listView = null;
        segmentGroup = null;
        adapter = null;
        userLogin = null;
        // After this, requestRecords cannot parse the page number, so no request may be made once
        // the fragment is destroyed.
        pageNumber = null;
        records = null;
        status = null;
        endDate = null;
        startDate = null;
        caseId = null;
        caseName = null;
        sortType = null;
        clientName = null;
        managerId = null;

        highlightPattern = null;
        emptyView = null;
        slideInAnimation = null;
        slideOutAnimation = null;
        contentLayout = null;
        searchLayout = null;
        caseNameInput = null;
        caseIdInput = null;
        clientNameInput = null;
        employeeNameView = null;
        startDateInput = null;
        endDateInput = null;
        pendingAuditView = null;
        approvedView = null;
        returnedView = null;
        currentDate = null;
        selectedEmployee = null;
        tag = null;

        System.gc();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Handles both the action-bar buttons and the search panel's own widgets, since initActionBar
     * and bindSearchViews both register this fragment.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                CommonUtils.startActivity(getActivity(), WorkingRecordEditingActivity.class);
                break;
            case R.id.et_end_date:
                // Each date field opens its own picker starting at today's date, and the picker
                // writes the chosen value back into that field.
                DateTimePickerUtil endDatePicker = new DateTimePickerUtil(activity, currentDate, DateTimePickerUtil.DateTimePickerMode.DATE.getIndex());
                endDatePicker.showInEditText(activity, endDateInput);
                break;
            case R.id.et_start_date:
                DateTimePickerUtil startDatePicker = new DateTimePickerUtil(activity, currentDate, DateTimePickerUtil.DateTimePickerMode.DATE.getIndex());
                startDatePicker.showInEditText(activity, startDateInput);
                break;
            // Cancel applies the search rather than discarding it: it copies the inputs into the
            // filters, clears tag so the bar returns to normal, reloads, then slides the panel
            // away.
            case R.id.tvCancel:
                // The list content is shown again only if the panel was open, matching the search
                // button, which hid it.
                if (searchLayout.getVisibility() == View.VISIBLE) {
                    contentLayout.setVisibility(View.VISIBLE);
                }
                readSearchFields();
                tag = "";
                applySearch(endDate, startDate, caseId, caseName, clientName, managerId, status);
                searchLayout.startAnimation(slideOutAnimation);
                break;
            case R.id.clear:
                // Clears only the inputs; nothing is reloaded until the search is applied.
                resetSearchFields();
                break;
            case R.id.search:
                // The list content is hidden while the panel slides in; the cancel button shows it
                // again.
                contentLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                searchLayout.startAnimation(slideInAnimation);
                break;
            case R.id.tv_select_employee:
                Intent intent = new Intent(getActivity(), SelectSystemEmployeeActivity.class);
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_pending_audit_workingrecord://	"N", //"待审核工单"
                // Status options only set the filter and move the check mark; the request is sent
                // when the panel is closed.
                status = "N";
                pendingAuditView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iv_success_green, 0);
                approvedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                returnedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case R.id.tv_approved_workingrecord://	"A", //"已审核"
                status = "A";
                pendingAuditView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                approvedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iv_success_green, 0);
                returnedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case R.id.tv_returned_workingrecord://	"B" ,//"被驳回"
                status = "B";
                pendingAuditView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                approvedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                returnedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iv_success_green, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("123:", "onResume");
        System.out.println("<<><<>>>:" + tag);

        // 自动获取数据
        if (necessaryToRefresh) {
            // 如果从案件详情进入
            String caseID = activity.getIntent().getStringExtra("caseId");
            // When opened for a specific case, the segment at index 1 is checked. The segment
            // listener then runs applySearch for that case, but only when this check changes the
            // checked segment.
            if (!StringUtils.isEmpty(caseID)) {
                ((RadioButton) segmentGroup.getChildAt(1)).setChecked(true);
            } else {
                pageNumber = "0";
                clearRecords();
                requestRecords();
            }
        }
    }
}
