/*
 * Shows a paged, filterable list of collaboration records that are fetched through a background
 * task and bound to a pull-to-refresh list. The filter fields, status code and sort code are set
 * by search, resetFilters and the filter-option clicks, and every path ends in loadList. loadList
 * sends page pageIndex + 1, and its callback either adopts the first list returned, appends a
 * following page, or replaces the rows when refreshing is set. pageIndex, records, adapter and
 * refreshing are shared by all these paths, and most of them reset pageIndex to "0" and clear
 * records before loading. onCreateView must run initIcons, initLabels and initViews before rows or
 * filters are used, and onActivityCreated must load the user before a delete can be sent. In the
 * "my" scope, rows carry share, edit and delete actions; a delete goes through a confirmation
 * dialog to deleteItem, which reloads from page one when it succeeds.
 */
package com.norderix.elinklaw.fragment.collaborate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.util.TypedValue;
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

import app.net.ApiClient;
import app.schedule2.ScheduleManagementService;
import com.norderix.elinklaw.bean.request.collaborate.RequestCollaborate;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.collaborate.ResponseCollaborate;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.CallbackListAdapter;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.collaborate.CollaborateInformationActivity;
import com.norderix.elinklaw.ui.collaborate.CollaborateInformationDetailActivity;
import com.norderix.elinklaw.ui.collaborate.CollaborateInformationEditingActivity;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.JsonHelper;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.view.widget.ShareDialog;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.utils.Log;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CollaborateInfoListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Pull-to-refresh list holding the records; it is set to null in onDestroyView, which is why
     * most later uses check it for null first.
     */
    private PullToRefreshListView listView;
    /**
     * Sort code sent as rdi_order, taken from the sort entries of statusValues (for example
     * "create_desc"); empty after resetFilters.
     */
    private String sortOrder;
    /**
     * The eight filter fields below are written by search, cleared to "" by resetFilters and sent
     * unchanged in every list request; handleBack checks whether all eight are empty.
     */
    private String scope; //区域
    private String name;  //标题
    private String bigCategory;  //大类
    private String industryId;  //行业
    private String category;  //功能类
    private String regions;  //地区
    private String startDate;  //开始时间
    private String endDate;  //结束时间

    /**
     * Logged-in user read in onActivityCreated; only its key is used, when a delete request is
     * built.
     */
    private ResponseUserLogin user;
    /**
     * Number of the last page the server returned, kept as a string; "0" means nothing is loaded
     * yet. Each request asks for this value plus one, so after page 3 arrives a pull-up asks for
     * page 4.
     */
    private String pageIndex = "0";
    /**
     * List wrapped by the adapter. The first accepted response's list becomes this object and
     * later pages are added into it, so clearing it empties the visible list once the adapter is
     * notified.
     */
    private List<ResponseCollaborate.CollaborateInfo> records;
    /**
     * Built on the first accepted response; while it is null, every accepted response replaces
     * records outright instead of appending.
     */
    private CallbackListAdapter<ResponseCollaborate.CollaborateInfo> adapter;

    /**
     * Overlay shown behind the filter panels by the two radio buttons; a tap on it hides it again.
     */
    private LinearLayout emptyPanel;

    private LinearLayout statusFilter;
    private TextView statusAll;
    private TextView statusPending;
    private TextView statusCompleted;
    private TextView statusExpired;

    private LinearLayout sortFilter;
    private TextView sortEndDate;
    private TextView sortPublishDate;
    private TextView sortAttention;
    private TextView sortSupport;

    /**
     * Both arrays are keyed by the id of a clicked option view: statusLabels gives the text shown
     * on the radio button, statusValues gives the code sent to the server. initLabels fills them,
     * covering the status options and the sort options alike.
     */
    private SparseArray<String> statusLabels = new SparseArray<>();
    private SparseArray<String> statusValues = new SparseArray<>();

    private RadioButton allInfoRadio;
    private RadioButton sortTypeRadio;

    private String searchText;
    /**
     * Status code sent as rdi_type: "" for all, otherwise "N", "A" or "B" as mapped in initLabels.
     */
    private String statusType;

    /**
     * Starts true so the first onResume loads data; onResume clears it after loading, and
     * setNeedRefresh can set it again.
     */
    private boolean needRefresh = true;
    /**
     * Literal pattern for the name filter, compiled in search; rows use it to colour matches in
     * titles while name is non-empty.
     */
    private Pattern highlightPattern;

    /**
     * Icons built once in initIcons, scaled to a fixed height and given explicit bounds, because
     * the rows attach them with setCompoundDrawables, which draws at the drawable's own bounds.
     */
    private Drawable locationIcon;
    private Drawable careSelectedIcon;
    private Drawable careIcon;
    private Drawable praiseIcon;
    private Drawable shareIcon;
    private Drawable editIcon;
    private Drawable deleteIcon;

    /**
     * Each of the seven blocks decodes one resource, picks a target height, derives the width that
     * keeps the aspect ratio, scales with a matrix and stores a drawable whose bounds equal the
     * new size. Example: a 40x30 source with a 38 px target gives width 38*40/30 = 50 (integer
     * division), so the scales are 1.25 and about 1.27.
     */
    private void initIcons() {

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;

        // 12.6sp is converted with the display's density and font scale, so the icons grow with
        // the user's text size; the cast truncates, so 37.8 px becomes 37.
        int dstHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.6f, getResources().getDisplayMetrics());
        Bitmap sourceBitmap = BitmapFactory.decodeResource(this.getResources(), com.norderix.elinklaw.R.drawable.common_small_location_icon, opt);
        int srcWidth = sourceBitmap.getWidth();
        int srcHeight = sourceBitmap.getHeight();
        Matrix matrix = new Matrix();
        // Multiplying before dividing keeps precision in integer math; dividing first would
        // truncate srcWidth / srcHeight to 0 or 1.
        int newWidth = dstHeight * srcWidth / srcHeight;
        float scaleWidth = ((float) newWidth) / srcWidth;
        float scaleHeight = ((float) dstHeight) / srcHeight;
        matrix.postScale(scaleWidth, scaleHeight);
        // The filter flag asks for smoothed scaling; the result is about newWidth by dstHeight
        // pixels.
        Bitmap desBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, srcWidth, srcHeight, matrix, true);
        locationIcon = new BitmapDrawable(desBitmap);
        // Without bounds the drawable would have zero size when attached with setCompoundDrawables
        // and would not be drawn.
        locationIcon.setBounds(0, 0, newWidth, dstHeight);

        dstHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.6f, getResources().getDisplayMetrics());
        // The two attention icons come from DialogUtil's theme drawable: true gives the selected
        // form, false the plain form.
        Bitmap sourceCareSelectedBitmap = BitmapFactory.decodeResource(this.getResources(), DialogUtil.getInstance().getThemeTitleKeepDrawable(true), opt);
        srcWidth = sourceCareSelectedBitmap.getWidth();
        srcHeight = sourceCareSelectedBitmap.getHeight();
        Matrix careSelectedBitMatrix = new Matrix();
        newWidth = dstHeight * srcWidth / srcHeight;
        scaleWidth = ((float) newWidth) / srcWidth;
        scaleHeight = ((float) dstHeight) / srcHeight;
        careSelectedBitMatrix.postScale(scaleWidth, scaleHeight);
        Bitmap careSelectedBitmap = Bitmap.createBitmap(sourceCareSelectedBitmap, 0, 0, srcWidth, srcHeight, careSelectedBitMatrix, true);
        careSelectedIcon = new BitmapDrawable(careSelectedBitmap);
        careSelectedIcon.setBounds(0, 0, newWidth, dstHeight);

        dstHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.6f, getResources().getDisplayMetrics());
        Bitmap sourceCareBitmap = BitmapFactory.decodeResource(this.getResources(), DialogUtil.getInstance().getThemeTitleKeepDrawable(false), opt);
        srcWidth = sourceCareBitmap.getWidth();
        srcHeight = sourceCareBitmap.getHeight();
        Matrix careBitmatrix = new Matrix();
        newWidth = dstHeight * srcWidth / srcHeight;
        scaleWidth = ((float) newWidth) / srcWidth;
        scaleHeight = ((float) dstHeight) / srcHeight;
        careBitmatrix.postScale(scaleWidth, scaleHeight);
        Bitmap careBitmap = Bitmap.createBitmap(sourceCareBitmap, 0, 0, srcWidth, srcHeight, careBitmatrix, true);
        careIcon = new BitmapDrawable(careBitmap);
        careIcon.setBounds(0, 0, newWidth, dstHeight);

        dstHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.6f, getResources().getDisplayMetrics());
        Bitmap sourcepraiseBitmap = BitmapFactory.decodeResource(this.getResources(), com.norderix.elinklaw.R.drawable.iv_praise_small, opt);
        srcWidth = sourcepraiseBitmap.getWidth();
        srcHeight = sourcepraiseBitmap.getHeight();
        newWidth = dstHeight * srcWidth / srcHeight;
        Matrix praiseBitmatrix = new Matrix();
        scaleWidth = ((float) newWidth) / srcWidth;
        scaleHeight = ((float) dstHeight) / srcHeight;
        praiseBitmatrix.postScale(scaleWidth, scaleHeight);
        Bitmap praiseBitmap = Bitmap.createBitmap(sourcepraiseBitmap, 0, 0, srcWidth, srcHeight, praiseBitmatrix, true);
        praiseIcon = new BitmapDrawable(praiseBitmap);
        praiseIcon.setBounds(0, 0, newWidth, dstHeight);

        // getDimension already returns pixels, so converting with COMPLEX_UNIT_PX leaves the value
        // unchanged; the toolbar icons follow this text-size dimension instead of 12.6sp.
        dstHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.norderix.elinklaw.R.dimen.list_view_larger_content_text_size), getResources().getDisplayMetrics());
        Bitmap sourceShareBitmap = BitmapFactory.decodeResource(this.getResources(), com.norderix.elinklaw.R.drawable.iv_toolbar_share, opt);
        srcWidth = sourceShareBitmap.getWidth();
        srcHeight = sourceShareBitmap.getHeight();
        Matrix shareBitmatrix = new Matrix();
        newWidth = dstHeight * srcWidth / srcHeight;
        scaleWidth = ((float) newWidth) / srcWidth;
        scaleHeight = ((float) dstHeight) / srcHeight;
        shareBitmatrix.postScale(scaleWidth, scaleHeight);
        Bitmap shareBitmap = Bitmap.createBitmap(sourceShareBitmap, 0, 0, srcWidth, srcHeight, shareBitmatrix, true);
        shareIcon = new BitmapDrawable(shareBitmap);
        shareIcon.setBounds(0, 0, newWidth, dstHeight);

        dstHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.norderix.elinklaw.R.dimen.list_view_larger_content_text_size), getResources().getDisplayMetrics());
        // The edit icon is drawn at 95% of the text size and the delete icon at 85%; a 40 px size
        // gives 38 and 34 px.
        dstHeight=(int)(dstHeight*0.95);
        Bitmap sourceEditBitmap = BitmapFactory.decodeResource(this.getResources(), com.norderix.elinklaw.R.drawable.iv_toolbar_comment, opt);
        srcWidth = sourceEditBitmap.getWidth();
        srcHeight = sourceEditBitmap.getHeight();
        Matrix editBitmatrix = new Matrix();
        newWidth = dstHeight * srcWidth / srcHeight;
        scaleWidth = ((float) newWidth) / srcWidth;
        scaleHeight = ((float) dstHeight) / srcHeight;
        editBitmatrix.postScale(scaleWidth, scaleHeight);
        Bitmap editBitmap = Bitmap.createBitmap(sourceEditBitmap, 0, 0, srcWidth, srcHeight, editBitmatrix, true);
        editIcon = new BitmapDrawable(editBitmap);
        editIcon.setBounds(0, 0, newWidth, dstHeight);

        dstHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.norderix.elinklaw.R.dimen.list_view_larger_content_text_size), getResources().getDisplayMetrics());
        dstHeight = (int) (0.85 * dstHeight);
        Bitmap sourceDeleteBitmap = BitmapFactory.decodeResource(this.getResources(), com.norderix.elinklaw.R.drawable.iv_toolbar_delete, opt);
        srcWidth = sourceDeleteBitmap.getWidth();
        srcHeight = sourceDeleteBitmap.getHeight();
        Matrix deleteBitmatrix = new Matrix();
        newWidth = dstHeight * srcWidth / srcHeight;
        scaleWidth = ((float) newWidth) / srcWidth;
        scaleHeight = ((float) dstHeight) / srcHeight;
        deleteBitmatrix.postScale(scaleWidth, scaleHeight);
        Bitmap deleteBitmap = Bitmap.createBitmap(sourceDeleteBitmap, 0, 0, srcWidth, srcHeight, deleteBitmatrix, true);
        deleteIcon = new BitmapDrawable(deleteBitmap);
        deleteIcon.setBounds(0, 0, newWidth, dstHeight);
    }

    /**
     * Wires the two filter radio buttons, the list's pull and click handlers, the overlay and the
     * eight option views. The listeners read emptyPanel and the filter panels only when clicked,
     * so those fields may be assigned later in this method.
     */
    private void initViews(View contentView) {
        // 全部信息
        allInfoRadio = (RadioButton) contentView.findViewById(com.norderix.elinklaw.R.id.rb_all_info);
        // The status panel and the sort panel are mutually exclusive: showing one hides the other,
        // and both sit over the overlay.
        allInfoRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyPanel.setVisibility(View.VISIBLE);
                statusFilter.setVisibility(View.VISIBLE);
                sortFilter.setVisibility(View.GONE);
            }
        });

        // 排序
        sortTypeRadio = (RadioButton) contentView.findViewById(com.norderix.elinklaw.R.id.rb_sort_type);
        sortTypeRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyPanel.setVisibility(View.VISIBLE);
                sortFilter.setVisibility(View.VISIBLE);
                statusFilter.setVisibility(View.GONE);
            }
        });

        listView = (PullToRefreshListView) contentView.findViewById(com.norderix.elinklaw.R.id.lv_collaborate_info);
        // BOTH enables pull-down to reload from the start and pull-up to load the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                loadList(false);
            }

            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                pageIndex = "0";
                if (records != null) {
                    records.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

                String label = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                loadList(false);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The pull-to-refresh list places its header view at position 0, so position 1
                // maps to records index 0.
                bundle.putString("rdi_id", records.get(position-1).getRdi_id());
                bundle.putBoolean("is_scroll_to_top", true);
                // Opens the detail screen with request code 1111, passing the record id and a flag
                // asking it to start at the top.
                CommonUtils.startActivityForResultWithBundle(getContext(), CollaborateInformationDetailActivity.class, 1111, bundle);
            }
        });

        emptyPanel = (LinearLayout) contentView.findViewById(com.norderix.elinklaw.R.id.ll_empty_fragment);
        emptyPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyPanel.setVisibility(View.GONE);
            }
        });
        // View set as the list's empty view when a load is not accepted.
        emptyLayout = (LinearLayout) contentView.findViewById(com.norderix.elinklaw.R.id.ll_empty_view);

        statusFilter = (LinearLayout) contentView.findViewById(com.norderix.elinklaw.R.id.ll_collaborate_status_filter);
        sortFilter = (LinearLayout) contentView.findViewById(com.norderix.elinklaw.R.id.ll_collaborate_sort_filter);

        // All eight option views share this fragment's onClick, which tells them apart by view id.
        statusAll = (TextView) contentView.findViewById(com.norderix.elinklaw.R.id.tv_collaborate_status_all);
        statusAll = (TextView) contentView.findViewById(com.norderix.elinklaw.R.id.tv_collaborate_status_all);
        statusAll.setOnClickListener(this);
        statusPending = (TextView) contentView.findViewById(com.norderix.elinklaw.R.id.tv_collaborate_status_pending);
        statusPending.setOnClickListener(this);
        statusCompleted = (TextView) contentView.findViewById(com.norderix.elinklaw.R.id.tv_collaborate_status_completed);
        statusCompleted.setOnClickListener(this);
        statusExpired = (TextView) contentView.findViewById(com.norderix.elinklaw.R.id.tv_collaborate_status_expired);
        statusExpired.setOnClickListener(this);

        sortEndDate = (TextView) contentView.findViewById(com.norderix.elinklaw.R.id.tv_collaborate_sort_enddate);
        sortEndDate.setOnClickListener(this);
        sortPublishDate = (TextView) contentView.findViewById(com.norderix.elinklaw.R.id.tv_collaborate_sort_publishdate);
        sortPublishDate.setOnClickListener(this);
        sortAttention = (TextView) contentView.findViewById(com.norderix.elinklaw.R.id.tv_collaborate_sort_attention);
        sortAttention.setOnClickListener(this);
        sortSupport = (TextView) contentView.findViewById(com.norderix.elinklaw.R.id.tv_collaborate_sort_support);
        sortSupport.setOnClickListener(this);

    }

    /**
     * Shows the loading dialog, builds a list request from the current filters and runs it through
     * TaskExecutor. The callback accepts a response only when it is present, its current count is
     * non-empty and not "0", and its mgid is "true" ignoring case; otherwise the empty view is
     * attached. Every outcome ends the pull indicator and dismisses the dialog, including the
     * exception branch. scrollToTop moves the selection to the first row once an accepted or
     * rejected result has been handled.
     */
    private void loadList(final boolean scrollToTop) {
        DialogUtil.getInstance().showLoading(activity, "");
        TaskRequest<RequestCollaborate, ResponseCollaborate> request = new TaskRequest<RequestCollaborate, ResponseCollaborate>(
                0, getContext(), new TaskCallback<RequestCollaborate, ResponseCollaborate>() {
                    @Override
                    public void onResult(TaskResult<ResponseCollaborate> data) {
                        try {
                            if (data != null && data.getBusinessObj() != null && !TextUtils.isEmpty(data.getBusinessObj().getCurrentCount()) && !"0".equals(data.getBusinessObj().getCurrentCount()) && "true".equalsIgnoreCase(data.getBusinessObj().getMgid())) {
                                ResponseCollaborate response = data.getBusinessObj();
                                // First accepted response: the server's list object itself becomes
                                // records and the adapter is built around it.
                                if (adapter == null) {
                                    records = response.getRecord_list();
                                    adapter = new CallbackListAdapter<>(records, listItemFactory);
                                    if(listView!=null) {
                                        listView.setAdapter(adapter);
                                    }
                                } else {
                                    // A page is appended only if the server's page number is
                                    // exactly one past pageIndex. With pageIndex "2" and page "3"
                                    // returned, "2" equals "2" and the rows are added; if page "3"
                                    // comes back again while pageIndex is already "3", the
                                    // no-more-data toast is shown instead. A null or non-numeric
                                    // page makes Integer.valueOf throw, which the catch below
                                    // handles.
                                    if (pageIndex.equals(String.valueOf(Integer.valueOf(response.getCurrentPage()) - 1))) {
                                        // With refreshing set, the old rows stay visible until the
                                        // new first page has arrived, and only then are they
                                        // replaced; the flag is cleared so later pages append.
                                        if (refreshing&&records!=null) {
                                            records.clear();
                                            refreshing = false;
                                        }
                                        if(records!=null){
                                            records.addAll(response.getRecord_list());
                                        }
                                        if(adapter!=null){
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        ToastUtil.showLongText(activity, getResources().getString(com.norderix.elinklaw.R.string.searching_no_more_data));
                                    }
                                }
                                // pageIndex follows the server's page even when the toast branch
                                // ran, where it stays the same; an empty page number resets it to
                                // "0".
                                pageIndex = !TextUtils.isEmpty(response.getCurrentPage()) ? response.getCurrentPage() : "0";

                            } else {
                                // Rejected or empty result: records is left untouched, so the
                                // empty view appears only if no rows remain.
                                listView.setEmptyView(emptyLayout);
                            }

                            if(listView!=null) {
                                // Ends the pull-to-refresh animation; without it the header or
                                // footer stays in its loading state.
                                listView.onRefreshComplete();

                                if(scrollToTop){
                                    listView.getRefreshableView().setSelection(0);
                                }
                            }
                            DialogUtil.getInstance().dismissLoadingDialogs();
                        }catch (Exception e){
                            // The result is dropped, but the loading state still ends.
                            if(listView!=null) {
                                listView.onRefreshComplete();
                            }
                            DialogUtil.getInstance().dismissLoadingDialogs();
                        }
                    }

                    @Override
                    public TaskResult<ResponseCollaborate> execute(RequestCollaborate params) {
                        // The work step hands the request to ScheduleManagementService and returns
                        // its result to onResult.
                        return ScheduleManagementService.getInstance().retrieveCollaboratesByCondition(params, getContext());
                    }
                });
        RequestCollaborate listRequest= new RequestCollaborate();
        // Page requested is one past the last page received, ten records per page; Integer.valueOf
        // fails if pageIndex is not numeric.
        listRequest.setAttach_currentpage(Integer.valueOf(pageIndex) + 1 + "");
        listRequest.setAttach_pagesize("10");
        listRequest.setAttach_url(ApiClient.getMobileInterfaceUrl());
        // Every filter is sent as it stands, null or empty included.
        listRequest.setRdi_order(sortOrder);
        listRequest.setRdi_type(statusType);
        listRequest.setRdi_request_area(scope);
        listRequest.setRdi_name(name);
        listRequest.setRdi_bigcategory(bigCategory);
        listRequest.setRdi_industry_id(industryId);
        listRequest.setRdi_category(category);
        listRequest.setRdi_regions(regions);
        listRequest.setRdi_deadline_s(startDate);
        listRequest.setRdi_deadline_e(endDate);
        // "cooperationlist" selects the list operation; the delete request uses
        // "cooperationaction" with the same URL.
        listRequest.setAttach_requestkey("cooperationlist");
        request.setParams(listRequest);
        TaskExecutor.getInstance().execute(request);
    }

    /**
     * Fills both lookup arrays by option view id: status options map to "", "N", "A" and "B", sort
     * options to the four descending sort codes. The row factory reads the same "A", "B" and "N"
     * codes from each record to choose its title badge. It must run before any option is clicked,
     * because onClick reads both arrays.
     */
    public void initLabels() {
        statusLabels.put(com.norderix.elinklaw.R.id.tv_collaborate_status_all, getResources().getString(com.norderix.elinklaw.R.string.segment_all_info));
        statusLabels.put(com.norderix.elinklaw.R.id.tv_collaborate_status_pending, getResources().getString(com.norderix.elinklaw.R.string.title_waiting_for_cooperate));
        statusLabels.put(com.norderix.elinklaw.R.id.tv_collaborate_status_completed, getResources().getString(com.norderix.elinklaw.R.string.title_has_been_cooperated));
        statusLabels.put(com.norderix.elinklaw.R.id.tv_collaborate_status_expired, getResources().getString(com.norderix.elinklaw.R.string.title_is_out_of_date));

        statusLabels.put(com.norderix.elinklaw.R.id.tv_collaborate_sort_enddate, getResources().getString(com.norderix.elinklaw.R.string.title_expiry_date));
        statusLabels.put(com.norderix.elinklaw.R.id.tv_collaborate_sort_publishdate, getResources().getString(com.norderix.elinklaw.R.string.title_date_of_issue));
        statusLabels.put(com.norderix.elinklaw.R.id.tv_collaborate_sort_attention, getResources().getString(com.norderix.elinklaw.R.string.title_degree_of_concerning));
        statusLabels.put(com.norderix.elinklaw.R.id.tv_collaborate_sort_support, getResources().getString(com.norderix.elinklaw.R.string.title_the_number_of_thumb_icons));

        statusValues.put(com.norderix.elinklaw.R.id.tv_collaborate_status_all, "");
        statusValues.put(com.norderix.elinklaw.R.id.tv_collaborate_status_pending, "N");
        statusValues.put(com.norderix.elinklaw.R.id.tv_collaborate_status_completed, "A");
        statusValues.put(com.norderix.elinklaw.R.id.tv_collaborate_status_expired, "B");

        statusValues.put(com.norderix.elinklaw.R.id.tv_collaborate_sort_enddate, "deadline_desc");
        statusValues.put(com.norderix.elinklaw.R.id.tv_collaborate_sort_publishdate, "create_desc");
        statusValues.put(com.norderix.elinklaw.R.id.tv_collaborate_sort_attention, "care_desc");
        statusValues.put(com.norderix.elinklaw.R.id.tv_collaborate_sort_support, "zan_desc");
    }

    /**
     * Assigned in initViews and attached as the list's empty view by the load callback.
     */
    private LinearLayout emptyLayout;

    /**
     * Holds one row's child views and is stored as the row's tag, so a recycled row is rebound
     * without repeating the findViewById lookups.
     */
    public class ViewHolder {
        public TextView title;
        public TextView category;
        public ImageView clockIcon;
        public TextView date;
        public TextView location;
        public TextView attention;
        public TextView praise;

        public LinearLayout toolbar;
        public TextView share;
        public TextView edit;
        public TextView delete;

    }

    /**
     * Builds or rebinds one list row. A new row is inflated, its views cached and the shared icons
     * attached once; every call then resets the status badge, read style, title, category,
     * attention icon, counts and toolbar, because a recycled row still shows the previous record's
     * values.
     */
    @SuppressLint("InflateParams")
    private AdapterCallback<ResponseCollaborate.CollaborateInfo> listItemFactory = new AdapterCallback<ResponseCollaborate.CollaborateInfo>() {

        @Override
        public View createView(List<ResponseCollaborate.CollaborateInfo> datas, int position, View contentView, ViewGroup vg) {
            ViewHolder viewHolder;
            View currentView;
            if (contentView == null) {
                viewHolder = new ViewHolder();
                // Inflated without a parent, so the item layout's own root layout parameters are
                // not applied here.
                currentView = LayoutInflater.from(getContext()).inflate(com.norderix.elinklaw.R.layout.collaborate_info_list_item, null);
                viewHolder.title = (TextView) currentView.findViewById(com.norderix.elinklaw.R.id.tv_collaborate_title);
                viewHolder.category = (TextView) currentView.findViewById(com.norderix.elinklaw.R.id.tv_category);

                viewHolder.clockIcon = (ImageView)currentView.findViewById(com.norderix.elinklaw.R.id.collaborate_info_list_item_clock_icon);
                // The clock icon is sized to the same 12.6sp as the icons built in initIcons so
                // the row's icons line up.
                viewHolder.clockIcon.getLayoutParams().height=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.6f, getResources().getDisplayMetrics());
                viewHolder.clockIcon.getLayoutParams().width=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.6f, getResources().getDisplayMetrics());

                viewHolder.date = (TextView) currentView.findViewById(com.norderix.elinklaw.R.id.tv_date);
                viewHolder.location = (TextView) currentView.findViewById(com.norderix.elinklaw.R.id.tv_location);
                viewHolder.attention = (TextView) currentView.findViewById(com.norderix.elinklaw.R.id.tv_attention);
                viewHolder.praise = (TextView) currentView.findViewById(com.norderix.elinklaw.R.id.tv_praise);

                viewHolder.toolbar = (LinearLayout)currentView.findViewById(com.norderix.elinklaw.R.id.ll_toolbar_container);
                viewHolder.share = (TextView)currentView.findViewById(com.norderix.elinklaw.R.id.tv_share);
                viewHolder.edit = (TextView)currentView.findViewById(com.norderix.elinklaw.R.id.tv_edit);
                viewHolder.delete = (TextView)currentView.findViewById(com.norderix.elinklaw.R.id.tv_delete);

                // Icons are attached only when a row is created; the attention icon is chosen
                // again for each record further down.
                if (locationIcon != null) {
                    viewHolder.location.setCompoundDrawables(locationIcon, null, null, null);
                }

                if (careSelectedIcon != null) {
                    viewHolder.attention.setCompoundDrawables(careIcon, null, null, null);
                }

                if (praiseIcon != null) {
                    viewHolder.praise.setCompoundDrawables(praiseIcon, null, null, null);
                }
                if (shareIcon != null) {
                    viewHolder.share.setCompoundDrawables(shareIcon, null, null, null);
                }
                if (editIcon != null) {
                    viewHolder.edit.setCompoundDrawables(editIcon, null, null, null);
                }
                if (deleteIcon != null) {
                    viewHolder.delete.setCompoundDrawables(deleteIcon, null, null, null);
                }
                currentView.setTag(viewHolder);
            } else {
                currentView = contentView;
                viewHolder = (ViewHolder) currentView.getTag();
            }
            final ResponseCollaborate.CollaborateInfo info= datas.get(position);
            // Status badge on the title's right: "A" completed, "B" expired, "N" in progress; any
            // other value clears it, so a recycled row does not keep an old badge.
            if ("A".equals(info.getRdi_type())) {
                viewHolder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.norderix.elinklaw.R.drawable.iv_already_completed, 0);
            } else if ("B".equals(info.getRdi_type())) {
                viewHolder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.norderix.elinklaw.R.drawable.iv_already_expired, 0);
            } else if ("N".equals(info.getRdi_type())) {
                viewHolder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.norderix.elinklaw.R.drawable.iv_is_going, 0);
            } else {
                viewHolder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            // A read flag of "1" greys the title; any other value uses the dark style.
            if ("1".equalsIgnoreCase(info.getRdi_is_read())) {
                viewHolder.title.setTextAppearance(getContext(), com.norderix.elinklaw.R.style.common_font_gray);
            } else {
                viewHolder.title.setTextAppearance(getContext(), com.norderix.elinklaw.R.style.common_font_000000);
            }

            // With a name filter, every literal match of it in the title is coloured red. Example:
            // filter "law" in "law and by-law" gives spans 0 to 3 and 11 to 14.
            if (!StringUtils.isEmpty(name)) {
                String pattern = info.getRdi_name();
                SpannableString highlightedPattern;
                highlightedPattern = new SpannableString(pattern);
                Matcher highlightyMatcher = highlightPattern.matcher(pattern);
                while (highlightyMatcher.find()) {
                    int start = highlightyMatcher.start();
                    int end = highlightyMatcher.end();
                    int spanFlag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
                    highlightedPattern.setSpan(span, start, end, spanFlag);
                }
                viewHolder.title.setText(highlightedPattern);
            } else {
                viewHolder.title.setText(info.getRdi_name());
            }

            // The category name turns red when it equals the active category filter and grey
            // otherwise.
            if (info.getRdi_bigcategory().equals(bigCategory)) {
                viewHolder.category.setText(info.getRdi_bigcategory_name());
                viewHolder.category.setTextColor(Color.RED);
            } else {
                viewHolder.category.setText(info.getRdi_bigcategory_name());
                viewHolder.category.setTextAppearance( getContext(), com.norderix.elinklaw.R.style.common_font_gray);
            }

            // Chosen on every bind: the selected icon when the record's care flag is "1", the
            // plain icon otherwise.
            if (info.getRdi_is_care().equals("1")) {
                if (careSelectedIcon != null) {
                    viewHolder.attention.setCompoundDrawables(careSelectedIcon, null, null, null);
                }
            } else {
                if (careSelectedIcon != null) {
                    viewHolder.attention.setCompoundDrawables(careIcon, null, null, null);
                }
            }
            // Shows the expiration label followed by the record's deadline text.
            viewHolder.date.setText(getResources().getString(com.norderix.elinklaw.R.string.title_expiration) + info.getRdi_deadline());
            viewHolder.location.setText(info.getRdi_regions_name());
            // Attention and praise counts are shown as the strings the server sent.
            viewHolder.attention.setText(info.getRdi_care_cnt());
            viewHolder.praise.setText(info.getRdi_zan_cnt());

             // The share, edit and delete bar is shown only in the "my" scope. Listeners are
             // created on each bind so they capture this row's record, not the one the recycled
             // view showed before.
             if("my".equalsIgnoreCase(scope)){
                viewHolder.toolbar.setVisibility(View.VISIBLE);
                viewHolder.share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        new ShareDialog(activity, info.getRdi_name(), info.getRdi_share_url(), info.getRdi_desc()).showDialog(activity, false);
                    }
                });
                // Completed records ("A") get no edit or delete buttons; all other types show
                // both.
                if(!"A".equalsIgnoreCase(info.getRdi_type())){
                    viewHolder.edit.setVisibility(View.VISIBLE);
                    viewHolder.delete.setVisibility(View.VISIBLE);
                    viewHolder.edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("rdi_id", info.getRdi_id());
                            System.out.println(JsonHelper.getInstance().toJsonObject(info));
                            // The editing screen receives only the record id.
                            CommonUtils.startActivityWithBundle(getContext(), CollaborateInformationEditingActivity.class, bundle);
                        }
                    });
                    viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The delete button asks for confirmation; the dialog hands the record
                            // back through actionListener.onInput, which builds the delete
                            // request.
                            DialogUtil.getInstance().showAlarmingWithData(getContext(), null, null, null, actionListener, info);
                        }
                    });
                }else{
                    viewHolder.edit.setVisibility(View.GONE);
                    viewHolder.delete.setVisibility(View.GONE);
                }
            }else{
                viewHolder.toolbar.setVisibility(View.GONE);
            }
            return currentView;
        }
    };

    /**
     * Sends the given action request through operateToolbars. On an mgid of "true" it goes back to
     * page zero, clears the rows, shows a success toast and reloads without scrolling; a failed or
     * missing result and any exception leave the list as it is.
     */
    public void deleteItem(RequestCollaborate rc) {
        TaskRequest<RequestCollaborate, ResponseObject> request = new TaskRequest<RequestCollaborate, ResponseObject>(
                0, getContext(), new TaskCallback<RequestCollaborate, ResponseObject>() {
            @Override
            public void onResult(TaskResult<ResponseObject> data) {
                try {
                    if (data != null) {
                        if (null != data.getBusinessObj() && "true".equalsIgnoreCase(data.getBusinessObj().getMgid())) {
                            pageIndex = "0";
                            if (records != null) {
                                records.clear();
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            // Resources are taken from the outer fragment because this code runs
                            // inside the anonymous callback.
                            Toast.makeText(getContext(), CollaborateInfoListFragment.this.getResources().getString(com.norderix.elinklaw.R.string.customer_delete_success), Toast.LENGTH_SHORT).show();
                            loadList(false);
                        }
                    }
                }catch (Exception e){
                    //nothing to do
                }
            }

            @Override
            public TaskResult<ResponseObject> execute(RequestCollaborate params) {
                return ScheduleManagementService.getInstance().operateToolbars(params, getContext());
            }
        });
        request.setParams(rc);
        TaskExecutor.getInstance().execute(request);
    }

    /**
     * Only onInput does anything here; the positive and negative callbacks are left empty.
     */
    DialogUtil.DialogCallback actionListener = new DialogUtil.DialogCallback() {
        @Override
        public void onPositive() {

        }

        @Override
        public void onNegative() {
        }

        @Override
        public <T> void onInput(T extra) {
            // Any extra that is not a record is ignored, so no request is sent for it.
            if (extra instanceof ResponseCollaborate.CollaborateInfo) {
                ResponseCollaborate.CollaborateInfo info = (ResponseCollaborate.CollaborateInfo)extra;
                RequestCollaborate deleteObj = new RequestCollaborate();
                // Delete uses the action key together with action type "delete", the record id and
                // the user's key.
                deleteObj.setAttach_requestkey("cooperationaction");
                deleteObj.setAttach_url(ApiClient.getMobileInterfaceUrl());
                deleteObj.setRdi_id(info.getRdi_id());
                // Relies on user having been loaded in onActivityCreated; user is null again after
                // onDestroyView.
                deleteObj.setUserID(user.getUserKey());
                deleteObj.setAction_type("delete");
                deleteItem(deleteObj);
            }
        }

    };

    //返回按钮
    public void handleBack(){
        // Only the eight search filters are checked, not statusType or sortOrder. If none is set,
        // normal back handling runs; otherwise CollaborateInformationActivity is started with the
        // clear-top flag.
        if(TextUtils.isEmpty(scope)
                &&TextUtils.isEmpty(name)
                &&TextUtils.isEmpty(bigCategory)
                &&TextUtils.isEmpty(industryId)
                &&TextUtils.isEmpty(category)
                &&TextUtils.isEmpty(regions)
                &&TextUtils.isEmpty(startDate)
                &&TextUtils.isEmpty(endDate)){
            activity.onBackPressed();
        }else {
            CommonUtils.startActivityClearTop(getContext(), CollaborateInformationActivity.class);
        }
    }

    /**
     * Tells the load callback to replace, rather than extend, the current rows when the next page
     * arrives; the callback clears it after use.
     */
    private boolean refreshing=false;
    /**
     * Reloads from page one and scrolls to the top, keeping the current rows on screen until the
     * new page replaces them.
     */
    public void refresh(){
        refreshing=true;
        pageIndex = "0";
        String label = "";
        // The label is built only when a context is present, so this can be called while the
        // fragment is detached; the label stays empty then.
        try{
            if(getContext()!=null){
                label = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            }
        }catch (Exception e){

        }
        if(listView!=null){
            listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        }
        loadList(true);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Makes the next onResume reload the first page, then the flag is cleared again.
     */
    public void setNeedRefresh(boolean necessary2refresh){
        this.needRefresh = necessary2refresh;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Stores the search filters, shows the title in the host's search bar and reloads page one
     * scrolled to the top. The host activity must be a CollaborateInformationActivity or the cast
     * fails. statusType and sortOrder are kept from before.
     */
    public void search(String scope, String title, String rdi_name, String rdi_bigcategory, String rdi_industry_id, String rdi_category, String rdi_regions, String start_date, String end_date) {
        searchText=title;
        ((CollaborateInformationActivity) activity).getSearchBar().setSearchText(searchText);
        // Logs the search title at error level.
        Log.e("搜索标题：",searchText);
        name=rdi_name;
        if(!StringUtils.isEmpty(rdi_name)) {
            // quote makes characters such as "." or "(" in the name match literally; an empty name
            // leaves the previous pattern, which rows ignore while name is empty.
            highlightPattern = Pattern.compile(Pattern.quote(rdi_name));
        }
        this.scope=scope;
        bigCategory = rdi_bigcategory;
        industryId = rdi_industry_id;
        category = rdi_category;
        regions = rdi_regions;
        startDate = start_date;
        endDate = end_date;
        pageIndex = "0";
        if (records != null) {
            records.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        loadList(true);
    }

    /**
     * Clears every filter, the status code and the sort code, puts the host title and both radio
     * buttons back to their default text, checks the all-info radio and reloads page one scrolled
     * to the top. The radio buttons must still exist, so this needs the view to be alive.
     */
    public void resetFilters(String scope, String title) {
        searchText=title;
        activity.setDisplayTitle(searchText);
        this.scope=scope;
        name="";
        bigCategory = "";
        industryId = "";
        category = "";
        regions = "";
        startDate = "";
        endDate = "";
        pageIndex = "0";
        statusType = "";
        allInfoRadio.setText(getResources().getString(com.norderix.elinklaw.R.string.segment_all_info));
        allInfoRadio.setChecked(true);
        sortOrder = "";
        sortTypeRadio.setText(getResources().getString(com.norderix.elinklaw.R.string.doc_center_hint_sort_type));
        if (records != null) {
            records.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        loadList(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The login user is read from the cache here; deletes need it.
        user = LoginCacheHelper.getLoginUser(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.norderix.elinklaw.R.layout.fragment_collaborate_info_list, container, false);

        // Icons come first so the row factory finds them, then the lookup arrays, then the views
        // and listeners.
        initIcons();
        initLabels();
        initViews(view);
        return view;
    }

    /**
     * Releases the view's data when the view is destroyed. For each view whose drawing cache
     * exists, the cache bitmap is recycled and the field nulled; exceptions there are swallowed.
     * All fields are then reset unconditionally, so the next onCreateView and the next accepted
     * response rebuild everything, the adapter included.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try{
            if(records!=null){
                records.clear();
                records=null;
            }
            if(statusLabels!=null){
                statusLabels.clear();
                statusLabels=null;
            }
            if(statusValues!=null){
                statusValues.clear();
                statusValues=null;
            }

            if(emptyLayout!=null&&emptyLayout.getDrawingCache()!=null){
                emptyLayout.getDrawingCache().recycle();
                emptyLayout=null;
            }
            if(listView!=null&&listView.getDrawingCache()!=null){
                listView.getDrawingCache().recycle();
                listView=null;
            }
            if(emptyPanel!=null&&emptyPanel.getDrawingCache()!=null){
                emptyPanel.getDrawingCache().recycle();
                emptyPanel=null;
            }
            if(statusFilter!=null&&statusFilter.getDrawingCache()!=null){
                statusFilter.getDrawingCache().recycle();
                statusFilter=null;
            }
            if(sortFilter!=null&&sortFilter.getDrawingCache()!=null){
                sortFilter.getDrawingCache().recycle();
                sortFilter=null;
            }
            if(statusAll!=null&&statusAll.getDrawingCache()!=null){
                statusAll.getDrawingCache().recycle();
                statusAll=null;
            }
            if(statusPending!=null&&statusPending.getDrawingCache()!=null){
                statusPending.getDrawingCache().recycle();
                statusPending=null;
            }
            if(statusCompleted!=null&&statusCompleted.getDrawingCache()!=null){
                statusCompleted.getDrawingCache().recycle();
                statusCompleted=null;
            }
            if(statusExpired!=null&&statusExpired.getDrawingCache()!=null){
                statusExpired.getDrawingCache().recycle();
                statusExpired=null;
            }
            if(sortEndDate!=null&&sortEndDate.getDrawingCache()!=null){
                sortEndDate.getDrawingCache().recycle();
                sortEndDate=null;
            }
            if(sortPublishDate!=null&&sortPublishDate.getDrawingCache()!=null){
                sortPublishDate.getDrawingCache().recycle();
                sortPublishDate=null;
            }
            if(sortSupport!=null&&sortSupport.getDrawingCache()!=null){
                sortSupport.getDrawingCache().recycle();
                sortSupport=null;
            }
            if(allInfoRadio!=null&&allInfoRadio.getDrawingCache()!=null){
                allInfoRadio.getDrawingCache().recycle();
                allInfoRadio=null;
            }
            if(sortTypeRadio!=null&&sortTypeRadio.getDrawingCache()!=null){
                sortTypeRadio.getDrawingCache().recycle();
                sortTypeRadio=null;
            }
        }catch (Exception e){}
        // These resets run whether or not the cache branches above did.
        emptyLayout  =null;
        listView =null;
        statusType = null;
        sortOrder = null;
        scope= null;
        name = null;
        bigCategory = null;
        industryId = null;
        category = null;
        regions = null;
        startDate = null;
        endDate = null;
        user = null;
        pageIndex = "0";
        records = null;
        adapter = null;
        emptyPanel = null;
        statusFilter = null;
        sortFilter = null;
        statusAll = null;
        statusPending = null;
        statusCompleted = null;
        statusExpired = null;
        sortEndDate = null;
        sortPublishDate = null;
        sortAttention = null;
        sortSupport = null;
        // Fresh empty arrays instead of null, so a lookup returns null rather than throwing;
        // initLabels fills them again on the next onCreateView.
        statusLabels = new SparseArray<>();
        statusValues = new SparseArray<>();
        highlightPattern = null;
        allInfoRadio = null;
        sortTypeRadio = null;
        searchText = null;
        locationIcon = null;
        careSelectedIcon = null;
        careIcon = null;
        praiseIcon = null;
        shareIcon = null;
        editIcon = null;
        deleteIcon = null;
        // Only a request to the runtime to collect garbage, which it may ignore.
        System.gc();
    }

    /**
     * Handles the eight option views. A status option sets the all-info radio's text and
     * statusType, a sort option sets the sort radio's text and sortOrder, and any other view does
     * nothing. A handled click hides the overlay, clears the rows and loads page one scrolled to
     * the top. Example: tapping the pending option sets statusType "N" and requests page 1 with
     * rdi_type "N".
     */
    @Override
    public void onClick(View v) {
        boolean process = true;
        String label = statusLabels.get(v.getId());
        switch (v.getId()) {
            case com.norderix.elinklaw.R.id.tv_collaborate_status_all:
            case com.norderix.elinklaw.R.id.tv_collaborate_status_pending:
            case com.norderix.elinklaw.R.id.tv_collaborate_status_completed:
            case com.norderix.elinklaw.R.id.tv_collaborate_status_expired: {

                allInfoRadio.setText(label);
                statusType = statusValues.get(v.getId());
                break;
            }
            case com.norderix.elinklaw.R.id.tv_collaborate_sort_enddate:
            case com.norderix.elinklaw.R.id.tv_collaborate_sort_publishdate:
            case com.norderix.elinklaw.R.id.tv_collaborate_sort_attention:
            case com.norderix.elinklaw.R.id.tv_collaborate_sort_support: {

                sortTypeRadio.setText(label);
                sortOrder = statusValues.get(v.getId());
                break;
            }
            default: {
                process = false;
                break;
            }
        }
        if (process) {
            emptyPanel.setVisibility(View.GONE);

            pageIndex = "0";
            if (records != null) {
                records.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            loadList(true);
        }

    }

    /**
     * Reloads only while needRefresh is set. refreshing is set only when an adapter exists; before
     * that, the first accepted response builds the adapter from scratch. Clearing the flag
     * afterwards stops later resumes from reloading until setNeedRefresh(true) is called.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(needRefresh){
            pageIndex = "0";
            refreshing = adapter != null;
            loadList(false);
            needRefresh = false;
        }
    }

}
