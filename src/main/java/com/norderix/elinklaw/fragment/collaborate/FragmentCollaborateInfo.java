/*
 * Displays a paged, pull-to-refresh list of collaboration records and reloads it whenever the
 * status filter, sort order, lookup scope or search criteria change. The fragment's fields hold
 * the current query and paging state. retrieveDatas turns those fields into a RequestCollaborate,
 * dispatches it through TaskManager, and merges the reply into the shared datas list that the
 * DataBaseAdapter renders through the callback. Each change of criteria follows the same order:
 * update the fields, reset currentPage to "0", clear datas, notify the adapter, then call
 * retrieveDatas. Rows in "my" scope also offer share, edit and delete, and a successful delete
 * reloads the list from the first page.
 */
package com.norderix.elinklaw.fragment.collaborate;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.collaborate.RequestCollaborate;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.collaborate.ResponseCollaborate;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.DataBaseAdapter;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.http.Requester;
import com.norderix.elinklaw.service.collaborate.ServiceCollaborateInfo;
import com.norderix.elinklaw.task.Task;
import com.norderix.elinklaw.task.TaskHandler;
import com.norderix.elinklaw.task.TaskManager;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.collaborate.CollaborateInformationActivity;
import com.norderix.elinklaw.ui.collaborate.CollaborateInformationDetailActivity;
import com.norderix.elinklaw.ui.collaborate.CollaborateInformationEditingActivity;
import com.norderix.elinklaw.util.ActionBarUtils;
import com.norderix.elinklaw.util.CacheUtil;
import com.norderix.elinklaw.util.JsonUtil;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.ValueUtil;
import com.norderix.elinklaw.util.ViewUtil;
import com.norderix.elinklaw.view.widget.SocialShareWidget;
import com.norderix.elinklaw.view.widget.glasseffect.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lists collaboration records and keeps the query state used to build each page request; the host
 * drives it through updateCollaborates, searchCollaborates, onBack and refreshIfNecessary.
 */
public class FragmentCollaborateInfo extends BaseFragment implements View.OnClickListener {

    /**
     * Handed to the list as its empty view when a load returns no records or fails.
     */
    private LinearLayout ll_empty_view;

    private PullToRefreshListView lv_collaborate_info;

    private String filter; //目前用来帅选数据，即未协助、已协助等等

    private String sortType; //发布时间 、截止时间等

    private String lookupScope; //my 表示 我 发布的

    private String rdi_name;//信息名称

    private String rdi_bigcategory;//行业类型标识

    private String rdi_industry_id;//所属行业标识

    private String rdi_category;//专业分类标识

    private String rdi_regions;//地区标识

    private String start_date;//开始时间

    private String end_date;//截至时间

    /**
     * Number of the last page received, kept as a string; "0" means nothing is loaded yet, and
     * each request asks for this value plus one.
     */
    private String currentPage = "0";//服务器从第一页开始算的

    /**
     * After the first successful load this is the very list the adapter renders, so it is changed
     * in place (clear/addAll) and followed by notifyDataSetChanged rather than replaced.
     */
    private List<ResponseCollaborate.CollaborateInfo> datas;

    /**
     * Overlay that holds the two filter panels; tapping any part of it hides it again.
     */
    private LinearLayout ll_empty_fragment;

    private LinearLayout ll_collaborate_status_filter;

    private LinearLayout ll_collaborate_sort_filter;

    private TextView tv_collaborate_status_all;

    private TextView tv_collaborate_status_pending;

    private TextView tv_collaborate_status_completed;

    private TextView tv_collaborate_status_expired;

    private TextView tv_collaborate_sort_enddate;

    private TextView tv_collaborate_sort_publishdate;

    private TextView tv_collaborate_sort_attention;

    private TextView tv_collaborate_sort_support;

    /**
     * Stays null until the first successful response; that response builds it, and later responses
     * append to datas instead.
     */
    private DataBaseAdapter<ResponseCollaborate.CollaborateInfo> adapter;

    /**
     * Maps each filter TextView id to the label copied onto its radio button when that option is
     * picked.
     */
    private SparseArray<String> titleValues = new SparseArray<String>();

    /**
     * Maps each filter TextView id to the code sent with the request: status codes go to rdi_type
     * and sort codes go to rdi_order; an empty status code stands for all records.
     */
    private SparseArray<String> filterValues = new SparseArray<String>();

    /**
     * Literal-match pattern built from the searched name; createView uses it to colour every
     * occurrence inside a title.
     */
    private Pattern pattern;

    private RadioButton rb_all_info;

    private RadioButton rb_sort_type;

    private String actionBarTitle;

    /**
     * Cached login read in onCreate; its user key identifies the caller in delete requests.
     */
    private ResponseUserLogin user;

    /**
     * When false, onResume does not fetch; the host sets it through refreshIfNecessary.
     */
    private boolean necessary2refresh = true;

    /**
     * Every row view inflated by createView is kept here so onDestroy can release their drawing
     * caches.
     */
    private List<View> recycler = new ArrayList<View>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = CacheUtil.getCacheUserInfo(this.getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_collaborate_info_list, container, false);
        // The lookup tables must be filled before any filter option can be clicked, so they are
        // built before the views are wired up.
        this.initFilterDatas();
        this.initViews(contentView);
        return contentView;
    }

    /**
     * Fills both SparseArrays keyed by the same view ids; onClick reads them in pairs, so every
     * clickable filter id needs an entry in each.
     */
    public void initFilterDatas() {
        titleValues.put(R.id.tv_collaborate_status_all, getResources().getString(R.string.segment_all_info));
        titleValues.put(R.id.tv_collaborate_status_pending, getResources().getString(R.string.title_waiting_for_cooperate));
        titleValues.put(R.id.tv_collaborate_status_completed, getResources().getString(R.string.title_has_been_cooperated));
        titleValues.put(R.id.tv_collaborate_status_expired, getResources().getString(R.string.title_is_out_of_date));

        titleValues.put(R.id.tv_collaborate_sort_enddate, getResources().getString(R.string.title_expiry_date));
        titleValues.put(R.id.tv_collaborate_sort_publishdate, getResources().getString(R.string.title_date_of_issue));
        titleValues.put(R.id.tv_collaborate_sort_attention, getResources().getString(R.string.title_degree_of_concerning));
        titleValues.put(R.id.tv_collaborate_sort_support, getResources().getString(R.string.title_the_number_of_thumb_icons));

        filterValues.put(R.id.tv_collaborate_status_all, "");
        filterValues.put(R.id.tv_collaborate_status_pending, "N");
        filterValues.put(R.id.tv_collaborate_status_completed, "A");
        filterValues.put(R.id.tv_collaborate_status_expired, "B");

        filterValues.put(R.id.tv_collaborate_sort_enddate, "deadline_desc");
        filterValues.put(R.id.tv_collaborate_sort_publishdate, "create_desc");
        filterValues.put(R.id.tv_collaborate_sort_attention, "care_desc");
        filterValues.put(R.id.tv_collaborate_sort_support, "zan_desc");
    }

    private void initViews(View contentView) {
        rb_all_info = (RadioButton)contentView.findViewById(R.id.rb_all_info);
        // Each radio button opens the overlay and shows only its own panel, hiding the other one.
        rb_all_info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentCollaborateInfo.this.ll_empty_fragment.setVisibility(View.VISIBLE);
                FragmentCollaborateInfo.this.ll_collaborate_status_filter.setVisibility(View.VISIBLE);
                FragmentCollaborateInfo.this.ll_collaborate_sort_filter.setVisibility(View.GONE);
            }
        });

        rb_sort_type = (RadioButton)contentView.findViewById(R.id.rb_sort_type);
        rb_sort_type.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentCollaborateInfo.this.ll_empty_fragment.setVisibility(View.VISIBLE);
                FragmentCollaborateInfo.this.ll_collaborate_sort_filter.setVisibility(View.VISIBLE);
                FragmentCollaborateInfo.this.ll_collaborate_status_filter.setVisibility(View.GONE);
            }
        });

        lv_collaborate_info = (PullToRefreshListView)contentView.findViewById(R.id.lv_collaborate_info);
        // BOTH enables pull-down to reload from page one and pull-up to fetch the next page.
        lv_collaborate_info.setMode(PullToRefreshBase.Mode.BOTH);
        lv_collaborate_info.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts over: with currentPage at "0" the next request asks for page 1,
                // and clearing first keeps the old rows from sitting above the fresh ones.
                currentPage = "0";
                if (datas != null)
                    datas.clear();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                String label = DateUtils.formatDateTime(FragmentCollaborateInfo.this.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                lv_collaborate_info.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                retrieveDatas(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(FragmentCollaborateInfo.this.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                lv_collaborate_info.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                retrieveDatas(false);
            }

        });
        lv_collaborate_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle data = new Bundle();
                // The pull-to-refresh list puts its loading header at position 0, so row position
                // 1 maps to datas index 0.
                ResponseCollaborate.CollaborateInfo ci = datas.get(position - 1);
                data.putString("rdi_id", ci.getRdi_id());
                // Only the record id is passed; the detail screen loads the rest itself.
                data.putBoolean("is_scroll_to_top", true);
                Utils.startActivityByBundle(getActivity(), CollaborateInformationDetailActivity.class, data);
            }
        });

        ll_empty_fragment = (LinearLayout)contentView.findViewById(R.id.ll_empty_fragment);
        ll_empty_fragment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentCollaborateInfo.this.ll_empty_fragment.setVisibility(View.GONE);
            }
        });

        ll_empty_view = (LinearLayout)contentView.findViewById(R.id.ll_empty_view);

        ll_collaborate_status_filter = (LinearLayout)contentView.findViewById(R.id.ll_collaborate_status_filter);
        ll_collaborate_sort_filter = (LinearLayout)contentView.findViewById(R.id.ll_collaborate_sort_filter);

        tv_collaborate_status_all = (TextView)contentView.findViewById(R.id.tv_collaborate_status_all);
        tv_collaborate_status_all = (TextView)contentView.findViewById(R.id.tv_collaborate_status_all);
        tv_collaborate_status_all.setOnClickListener(this);

        tv_collaborate_status_pending = (TextView)contentView.findViewById(R.id.tv_collaborate_status_pending);
        tv_collaborate_status_pending.setOnClickListener(this);

        tv_collaborate_status_completed = (TextView)contentView.findViewById(R.id.tv_collaborate_status_completed);
        tv_collaborate_status_completed.setOnClickListener(this);

        tv_collaborate_status_expired = (TextView)contentView.findViewById(R.id.tv_collaborate_status_expired);
        tv_collaborate_status_expired.setOnClickListener(this);

        tv_collaborate_sort_enddate = (TextView)contentView.findViewById(R.id.tv_collaborate_sort_enddate);
        tv_collaborate_sort_enddate.setOnClickListener(this);

        tv_collaborate_sort_publishdate = (TextView)contentView.findViewById(R.id.tv_collaborate_sort_publishdate);
        tv_collaborate_sort_publishdate.setOnClickListener(this);

        tv_collaborate_sort_attention = (TextView)contentView.findViewById(R.id.tv_collaborate_sort_attention);
        tv_collaborate_sort_attention.setOnClickListener(this);

        tv_collaborate_sort_support = (TextView)contentView.findViewById(R.id.tv_collaborate_sort_support);
        tv_collaborate_sort_support.setOnClickListener(this);

    }

    /**
     * Handles all eight filter options: sort ids set sortType and the sort button label, status
     * ids set filter and the status button label, and any other view returns early so nothing
     * reloads.
     */
    @Override
    public void onClick(View v) {
        String tip = titleValues.get(v.getId());
        switch (v.getId()) {
            case R.id.tv_collaborate_sort_enddate:
            case R.id.tv_collaborate_sort_publishdate:
            case R.id.tv_collaborate_sort_attention:
            case R.id.tv_collaborate_sort_support:
                rb_sort_type.setText(tip);
                sortType = filterValues.get(v.getId());
                break;
            case R.id.tv_collaborate_status_all:
            case R.id.tv_collaborate_status_pending:
            case R.id.tv_collaborate_status_completed:
            case R.id.tv_collaborate_status_expired:
                rb_all_info.setText(tip);
                filter = filterValues.get(v.getId());
                break;
            default:
                return;
        }
        // After a choice the overlay closes and the list restarts from page 1 with the new
        // criteria, scrolled back to the top.
        this.ll_empty_fragment.setVisibility(View.GONE);
        currentPage = "0";
        if (datas != null)
            datas.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
        this.retrieveDatas(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Each resume with the flag set fetches currentPage + 1: on first display that is page 1 and
     * it builds the adapter, and later resumes append the page after the last one loaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (necessary2refresh) {
            retrieveDatas(false);
        }
    };

    /**
     * Switches the lookup scope, for example "my" for the user's own records, and resets every
     * search field, the status filter and the sort order to their defaults before reloading from
     * the top.
     */
    public void updateCollaborates(String scope, String text) {
        this.actionBarTitle = text;
        ActionBarUtils.getInstance().setTitleBarText(this.actionBarTitle);
        lookupScope = scope;
        rdi_name = "";
        rdi_bigcategory = "";
        rdi_industry_id = "";
        rdi_category = "";
        rdi_regions = "";
        start_date = "";
        end_date = "";
        currentPage = "0";

        filter = "";
        // Resetting the label and checked state keeps the buttons in step with the empty filter
        // and sortType values just set.
        rb_all_info.setText(getResources().getString(R.string.segment_all_info));
        rb_all_info.setChecked(true);

        sortType = "";
        rb_sort_type.setText(getResources().getString(R.string.doc_center_hint_sort_type));

        if (datas != null)
            datas.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
        this.retrieveDatas(true);
    }

    /**
     * Stores the search criteria from the search screen and reloads from page 1, scrolled to the
     * top; the name is quoted so characters such as '.' or '*' are matched literally when titles
     * are highlighted.
     */
    public void searchCollaborates(String rdi_name, String rdi_bigcategory, String rdi_industry_id, String rdi_category, String rdi_regions, String start_date, String end_date) {
        this.rdi_name = rdi_name;
        // With an empty name the old pattern is kept, but createView only reads it while rdi_name
        // is non-empty.
        if (!ValueUtil.isEmpty(rdi_name))
            pattern = Pattern.compile(Pattern.quote(rdi_name));
        this.rdi_bigcategory = rdi_bigcategory;
        this.rdi_industry_id = rdi_industry_id;
        this.rdi_category = rdi_category;
        this.rdi_regions = rdi_regions;
        this.start_date = start_date;
        this.end_date = end_date;
        currentPage = "0";
        if (datas != null)
            datas.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
        this.retrieveDatas(true);
    }

    /**
     * With no scope and no search criteria set, this is the plain unfiltered list and back behaves
     * normally; otherwise the collaboration activity is started again through the clear-top helper
     * to return to the unfiltered list.
     */
    public void onBack() {
        if (TextUtils.isEmpty(lookupScope) && TextUtils.isEmpty(rdi_name) && TextUtils.isEmpty(rdi_bigcategory) && TextUtils.isEmpty(rdi_industry_id) && TextUtils.isEmpty(rdi_category)
                && TextUtils.isEmpty(rdi_regions) && TextUtils.isEmpty(start_date) && TextUtils.isEmpty(end_date)) {
            mainBaseActivity.onBackPressed();
        } else {
            Utils.startActivityWithFlagsClearTop(getActivity(), CollaborateInformationActivity.class);
        }
    }

    /**
     * Builds the request from the current query fields and runs it as a Task: process runs the
     * service call and callback merges the result. needScroll2Zero moves the list back to its
     * first row after a filter or search change.
     */
    private void retrieveDatas(final boolean needScroll2Zero) {
        Task<RequestCollaborate, ResponseCollaborate> task = new Task<RequestCollaborate, ResponseCollaborate>(0, getActivity(), new TaskHandler<RequestCollaborate, ResponseCollaborate>() {

            @Override
            public void callback(TaskResult<ResponseCollaborate> data) {
                // A response counts as data only when it exists, reports a non-empty, non-"0"
                // currentCount and has mgid equal to "true"; any other case just installs the
                // empty view.
                if (data != null && data.getBusinessObj() != null && !TextUtils.isEmpty(data.getBusinessObj().getCurrentCount()) && !"0".equals(data.getBusinessObj().getCurrentCount())
                        && "true".equalsIgnoreCase(data.getBusinessObj().getMgid())) {
                    ResponseCollaborate rwr = data.getBusinessObj();
                    // First successful load: the response's own record list becomes datas and
                    // backs a new adapter.
                    if (adapter == null) {
                        datas = rwr.getRecord_list();
                        adapter = new DataBaseAdapter<ResponseCollaborate.CollaborateInfo>(datas, callback);
                        if (lv_collaborate_info != null)
                            lv_collaborate_info.setAdapter(adapter);
                    } else if (currentPage.equals(String.valueOf(Integer.valueOf(rwr.getCurrentPage()) - 1))) {
                        if (datas != null)
                            datas.addAll(rwr.getRecord_list());
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showShortText(mainBaseActivity, getResources().getString(R.string.searching_no_more_data));
                    }
                    // The stored page follows what the server reported, falling back to "0" when
                    // it reports none, so the next pull-up asks for the page after it.
                    currentPage = TextUtils.isEmpty(rwr.getCurrentPage()) ? "0" : rwr.getCurrentPage();
                } else if (lv_collaborate_info != null) {
                    lv_collaborate_info.setEmptyView(ll_empty_view);
                }
                // onRefreshComplete runs on every outcome so the pull indicator is always
                // dismissed, even on failure.
                if (lv_collaborate_info != null) {
                    lv_collaborate_info.onRefreshComplete();
                    if (needScroll2Zero)
                        lv_collaborate_info.getRefreshableView().setSelection(0);
                }
            }

            @Override
            public TaskResult<ResponseCollaborate> process(RequestCollaborate tp) {
                // Runs inside the task machinery rather than in callback; the service method
                // receives the request filled in below.
                return ServiceCollaborateInfo.getInstance().retrieveCollaboratesByCondition(tp, getActivity());
            }
        });
        RequestCollaborate pwr = new RequestCollaborate();
        // Example: currentPage "0" requests page 1 and currentPage "4" requests page 5.
        int tempPage = Integer.valueOf(currentPage) + 1;
        pwr.setAttach_currentpage(String.valueOf(tempPage));
        // Ten records per page; the request sends it as a string.
        pwr.setAttach_pagesize("10");
        pwr.setAttach_url(Requester.retrieveCollaborateUrl());

        pwr.setRdi_order(sortType);
        pwr.setRdi_type(filter);
        pwr.setRdi_request_area(lookupScope);
        pwr.setRdi_name(rdi_name);
        pwr.setRdi_bigcategory(rdi_bigcategory);
        pwr.setRdi_industry_id(rdi_industry_id);
        pwr.setRdi_category(rdi_category);
        pwr.setRdi_regions(rdi_regions);
        pwr.setRdi_deadline_s(start_date);
        pwr.setRdi_deadline_e(end_date);
        // Request key for the list query; the delete flow sends "cooperationaction" to the same
        // URL instead.
        pwr.setAttach_requestkey("cooperationlist");
        task.setParams(pwr);
        TaskManager.getInstance().dispatchTask(task);
    }

    /**
     * Confirm dialog handler for deleting a row: the record shown in the dialog comes back as obj,
     * and only the object overload acts.
     */
    ViewUtil.AlarmDialogClickListener adcl = new ViewUtil.AlarmDialogClickListener() {

        @Override
        public <T> void onPositive(T obj) {
            // The type check ignores any other object the dialog might pass back.
            if (obj instanceof ResponseCollaborate.CollaborateInfo) {
                ResponseCollaborate.CollaborateInfo ci = (ResponseCollaborate.CollaborateInfo)obj;
                RequestCollaborate rc = new RequestCollaborate();
                rc.setAttach_requestkey("cooperationaction");
                rc.setAttach_url(Requester.retrieveCollaborateUrl());
                rc.setRdi_id(ci.getRdi_id());
                // Uses the user cached in onCreate as the acting user.
                rc.setUserID(user.getUserKey());
                rc.setAction_type("delete");
                deleteCollaborateById(rc);
            }
        }

        @Override
        public void onNegative() {
        }

        @Override
        public void onPositive() {
        }
    };

    /**
     * Binds one row per record using the ViewHolder pattern; the whole row is set again on each
     * bind because recycled rows keep the look and listeners of their previous record.
     */
    private AdapterCallback<ResponseCollaborate.CollaborateInfo> callback = new AdapterCallback<ResponseCollaborate.CollaborateInfo>() {

        @Override
        public View createView(List<ResponseCollaborate.CollaborateInfo> datas, int position, View contentView, ViewGroup parent) {
            ViewHolder holder;
            // New rows are inflated, their child views looked up once and stored in the tag;
            // recycled rows reuse the stored holder.
            if (contentView == null) {
                holder = new ViewHolder();

                contentView = LayoutInflater.from(getActivity()).inflate(R.layout.collaborate_info_list_item, null);

                holder.tv_collaborate_title = (TextView)contentView.findViewById(R.id.tv_collaborate_title);

                holder.tv_category = (TextView)contentView.findViewById(R.id.tv_category);

                holder.clockIcon = (ImageView)contentView.findViewById(R.id.collaborate_info_list_item_clock_icon);
                // Makes the clock icon a square whose side equals the list content text size, so
                // it lines up with the date text.
                holder.clockIcon.getLayoutParams().height = (int)getResources().getDimension(R.dimen.list_view_content_text_size);
                holder.clockIcon.getLayoutParams().width = (int)getResources().getDimension(R.dimen.list_view_content_text_size);

                holder.tv_date = (TextView)contentView.findViewById(R.id.tv_date);

                holder.tv_location = (TextView)contentView.findViewById(R.id.tv_location);

                holder.tv_attention = (TextView)contentView.findViewById(R.id.tv_attention);

                holder.tv_praise = (TextView)contentView.findViewById(R.id.tv_praise);

                holder.tv_share = (TextView)contentView.findViewById(R.id.tv_share);

                holder.tv_edit = (TextView)contentView.findViewById(R.id.tv_edit);

                holder.tv_delete = (TextView)contentView.findViewById(R.id.tv_delete);

                holder.ll_toolbar_container = (LinearLayout)contentView.findViewById(R.id.ll_toolbar_container);

                contentView.setTag(holder);

                // Only newly inflated rows are recorded, so the list holds each row view once.
                recycler.add(contentView);
            } else {
                holder = (ViewHolder)contentView.getTag();
            }
            final ResponseCollaborate.CollaborateInfo ci = datas.get(position);

            // Status code picks the right-hand badge: "A", "B" and "N" each get their own drawable
            // and any other value clears it, so a recycled row never keeps an old badge.
            if ("A".equals(ci.getRdi_type())) {
                holder.tv_collaborate_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iv_already_completed, 0);
            } else if ("B".equals(ci.getRdi_type())) {
                holder.tv_collaborate_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iv_already_expired, 0);
            } else if ("N".equals(ci.getRdi_type())) {
                holder.tv_collaborate_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iv_is_going, 0);
            } else {
                holder.tv_collaborate_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            // Records flagged "1" for read are drawn gray and all others black; setTextAppearance
            // also resets the colour that the highlight below may change.
            if ("1".equalsIgnoreCase(ci.getRdi_is_read()))
                holder.tv_collaborate_title.setTextAppearance(getActivity(), R.style.common_font_gray);
            else
                holder.tv_collaborate_title.setTextAppearance(getActivity(), R.style.common_font_000000);

            // While a name search is active, every occurrence of the searched text in the title is
            // coloured red; without one the title is set as plain text.
            if (!ValueUtil.isEmpty(FragmentCollaborateInfo.this.rdi_name)) {
                String title = ci.getRdi_name();
                SpannableString ss = new SpannableString(title);
                Matcher m = pattern.matcher(title);
                while (m.find()) {
                    int start = m.start();
                    int end = m.end();
                    ss.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                holder.tv_collaborate_title.setText(ss);
            } else
                holder.tv_collaborate_title.setText(ci.getRdi_name());

            // Highlights the category in red when it equals the searched top-level category,
            // otherwise draws it in the gray style.
            if (ci.getRdi_bigcategory().equals(rdi_bigcategory)) {
                holder.tv_category.setText(ci.getRdi_bigcategory_name());
                holder.tv_category.setTextColor(Color.RED);
            } else {
                holder.tv_category.setText(ci.getRdi_bigcategory_name());
                holder.tv_category.setTextAppearance(getActivity(), R.style.common_font_gray);
            }

            // Deadline text is shown after a localized prefix.
            holder.tv_date.setText(getResources().getString(R.string.title_expiration) + ci.getRdi_deadline());

            holder.tv_location.setText(ci.getRdi_regions_name());

            // The counts are set as strings; setText with a String shows the value as is.
            holder.tv_attention.setText(ci.getRdi_care_cnt());
            holder.tv_praise.setText(ci.getRdi_zan_cnt());

            // Share, edit and delete appear only when viewing the user's own records ("my" scope).
            if ("my".equalsIgnoreCase(lookupScope)) {
                holder.ll_toolbar_container.setVisibility(View.VISIBLE);
                // Shares the title, share URL and description of the record bound to this row.
                holder.tv_share.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        new SocialShareWidget(getActivity(), ci.getRdi_name(), ci.getRdi_share_url(), ci.getRdi_desc()).showCustomUI(false);
                    }
                });

                // Records with status "A" get no edit or delete buttons; every other status shows
                // both.
                if (!"A".equalsIgnoreCase(ci.getRdi_type())) {
                    // a recycled row may have had these hidden for a completed item
                    holder.tv_edit.setVisibility(View.VISIBLE);
                    holder.tv_delete.setVisibility(View.VISIBLE);
                    holder.tv_edit.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Bundle data = new Bundle();
                            data.putString("rdi_id", ci.getRdi_id());
                            // Writes the record as JSON to standard output before opening the
                            // editor, which receives only the id.
                            System.out.println(JsonUtil.getInstance().serializeObjectJson(ci));
                            Utils.startActivityByBundle(getActivity(), CollaborateInformationEditingActivity.class, data);
                        }
                    });
                    holder.tv_delete.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Passes the record into the dialog so adcl.onPositive gets it back as
                            // obj and can build the delete request.
                            ViewUtil.getInstance().showAlarmDialog(getActivity(), null, null, null, adcl, ci);
                        }
                    });
                } else {
                    holder.tv_edit.setVisibility(View.GONE);
                    holder.tv_delete.setVisibility(View.GONE);
                }

            } else {
                holder.ll_toolbar_container.setVisibility(View.GONE);
            }

            return contentView;
        }

    };

    /**
     * Sends a delete (or other toolbar action) request; on success the list is reset to page 1 and
     * reloaded with a toast, and on failure nothing changes.
     */
    public void deleteCollaborateById(RequestCollaborate rc) {
        Task<RequestCollaborate, ResponseObject> task = new Task<RequestCollaborate, ResponseObject>(0, getActivity(), new TaskHandler<RequestCollaborate, ResponseObject>() {

            @Override
            public void callback(TaskResult<ResponseObject> data) {
                // Success is judged only by mgid equal to "true", ignoring case.
                if (data != null && data.getBusinessObj() != null && "true".equalsIgnoreCase(data.getBusinessObj().getMgid())) {
                    // Reload starts from scratch because removing a row shifts the records on
                    // later pages.
                    currentPage = "0";
                    if (datas != null)
                        datas.clear();
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    Toast.makeText(FragmentCollaborateInfo.this.getActivity(), getResources().getString(R.string.customer_delete_sucess), Toast.LENGTH_SHORT).show();
                    retrieveDatas(false);
                }
            }

            @Override
            public TaskResult<ResponseObject> process(RequestCollaborate tp) {
                return ServiceCollaborateInfo.getInstance().operateToolbars(tp, getActivity());
            }
        });
        task.setParams(rc);
        TaskManager.getInstance().dispatchTask(task);
    }

    /**
     * Lets the host turn the fetch in onResume on or off.
     */
    public void refreshIfNecessary(boolean necessary2refresh) {
        this.necessary2refresh = necessary2refresh;
    }

    /**
     * Drops references to views, query state and data, then releases the drawing caches of every
     * row created by the adapter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ll_empty_view = null;
        lv_collaborate_info = null;
        filter = null; //目前用来帅选数据，即未协助、已协助等等
        sortType = null; //发布时间 、截止时间等
        lookupScope = null; //my 表示 我 发布的
        rdi_name = null;//信息名称
        rdi_bigcategory = null;//行业类型标识
        rdi_industry_id = null;//所属行业标识
        rdi_category = null;//专业分类标识
        rdi_regions = null;//地区标识
        start_date = null;//开始时间
        end_date = null;//截至时间
        currentPage = null;//服务器从第一页开始算的
        if (datas != null) {
            for (ResponseCollaborate.CollaborateInfo info : datas) {
                info = null;
            }
            datas.clear();
        }
        datas = null;
        adapter = null;
        ll_empty_fragment = null;
        ll_collaborate_status_filter = null;
        ll_collaborate_sort_filter = null;
        tv_collaborate_status_all = null;
        tv_collaborate_status_pending = null;
        tv_collaborate_status_completed = null;
        tv_collaborate_status_expired = null;
        tv_collaborate_sort_enddate = null;
        tv_collaborate_sort_publishdate = null;
        tv_collaborate_sort_attention = null;
        tv_collaborate_sort_support = null;
        if (titleValues != null)
            titleValues.clear();
        titleValues = null;
        if (filterValues != null)
            filterValues.clear();
        filterValues = null;
        pattern = null;
        rb_all_info = null;
        rb_sort_type = null;
        actionBarTitle = null;
        // Only rows with a drawing cache are touched; an exception from recycle is swallowed so
        // one bad cache does not stop the others.
        if (recycler != null) {
            for (View item : recycler) {
                if (item != null && item.getDrawingCache() != null) {
                    try {
                        item.getDrawingCache().recycle();
                    } catch (Exception e) {
                    }
                }
            }

            recycler.clear();
        }
        recycler = null;
        System.gc();
    }

    /**
     * Caches the child views of one list row in its tag so createView does not call findViewById
     * again on reuse.
     */
    public static final class ViewHolder {

        public ImageView clockIcon;

        public TextView tv_collaborate_title;

        public TextView tv_category;

        public TextView tv_date;

        public TextView tv_location;

        public TextView tv_attention;

        public TextView tv_praise;

        public TextView tv_share;

        public TextView tv_edit;

        public TextView tv_delete;

        public LinearLayout ll_toolbar_container;
    }
}
