/*
 * Shows a paged, pull-to-refresh list of favorited cooperation entries and lets the user filter,
 * sort, open, edit or delete them. onCreate scales the row icons, fills the label and value tables
 * keyed by view id, wires the views in initViews and fetches the first page. loadPage asks for the
 * page after currentPage; each successful reply stores the server's page counters and either
 * creates the adapter or appends its records. A pull-down, a filter or sort tap, applyFilter,
 * resetFilters and a successful delete all set currentPage back to "0", empty records and call
 * loadPage, so the reply rebuilds the list from page one.
 */
package com.norderix.elinklaw.ui.favorites;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.Request;
import com.norderix.elinklaw.bean.Response;
import com.norderix.elinklaw.bean.fav.FavRequest;
import com.norderix.elinklaw.bean.fav.FavResponse;
import com.norderix.elinklaw.bean.request.collaborate.RequestCollaborate;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.CallbackListAdapter;
import com.norderix.elinklaw.service.customer.CustomerRequestFactory;
import com.norderix.elinklaw.service.customer.CustomerService;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.collaborate.CollaborateInformationDetailActivity;
import com.norderix.elinklaw.ui.collaborate.CollaborateInformationEditingActivity;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.segment.SegmentedGroup;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.schedule2.ScheduleManagementService;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements OnClickListener itself so the eight filter and sort text views in initViews share the
 * single onClick below, which tells them apart by view id.
 */
public class ActivityCollaborateInfo extends MainBaseActivity implements
        OnClickListener {
    /**
     * Panel made visible together with a filter strip when either segment radio is tapped; tapping
     * it, or picking a filter, hides it again.
     */
    private LinearLayout emptyLayout;
    /**
     * Set only by resetFilters; a value of "my", compared without case, is what makes each row
     * show its share, edit and delete toolbar.
     */
    private String scope;

    private RadioButton allInfoRadio;
    private RadioButton sortTypeRadio;
    private SegmentedGroup segmentGroup;
    LinearLayout statusFilterLayout;
    LinearLayout sortFilterLayout;
    TextView allStatusView;
    TextView pendingView;
    TextView completedView;
    TextView expiredView;
    TextView sortEndDateView;
    TextView sortPublishView;
    TextView sortAttentionView;
    TextView sortSupportView;

    private PullToRefreshListView listView;
    /**
     * Page count from the last successful reply; onLastItemVisible compares it with currentPage to
     * decide whether the last page is already shown.
     */
    private String lastPage;
    /**
     * Number of the last page loaded, kept as a decimal string because the server returns it that
     * way; "0" means nothing loaded yet, so loadPage asks for page 1.
     */
    private String currentPage = "0";
    /**
     * List handed to the adapter on the first successful reply; later pages are appended to it and
     * resets clear it before reloading.
     */
    private List<FavResponse> records;
    private Context context;
    private CallbackListAdapter<FavResponse> adapter;
    // 图标
    private Drawable locationIcon;
    private Drawable attentionIcon;
    private Drawable praiseIcon;
    private Drawable shareIcon;
    private Drawable editIcon3;
    private Drawable deleteIcon8;
    /**
     * Display text for each filter or sort view, keyed by view id; onClick copies it onto the
     * matching segment radio so the radio shows the current choice.
     */
    SparseArray<String> sortLabels = new SparseArray<String>();
    /**
     * Request value for each filter or sort view, keyed by the same view ids as sortLabels; the
     * status values reuse the row type codes "N", "A" and "B" that the row renderer checks.
     */
    SparseArray<String> sortValues = new SparseArray<String>();
    private String searchName;
    /**
     * Literal-match pattern for searchName, compiled in applyFilter; the row renderer only uses it
     * when searchName is non-empty, which is exactly when applyFilter compiles it.
     */
    private Pattern keywordPattern;
    private ResponseUserLogin userLogin;
    private String bigCategory;
    private String industryId;
    private String category;
    private String regions;
    private String startDate;
    private String endDate;
    private String statusFilter;
    private String sortValue;

    /**
     * Decodes six icons and scales each to a fixed text-related height while keeping its aspect
     * ratio, so they line up with row text when set as compound drawables. The first three use
     * 12.6sp, the share icon uses the larger content text size, and edit and delete are 95% and
     * 85% of the share height.
     */
    private void loadIcons() {
        // 加载所有需要用到的图标
        Bitmap iconBitmap = null;
        int targetedWidth = 0;
        int targetedHeight = 0;
        Matrix matrix;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel and no alpha channel, halving memory against
        // ARGB_8888 for these small opaque icons.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;

        // 位置图标
        targetedHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 12.6f, getResources()
                        .getDisplayMetrics());// 将SP转换成像素
        iconBitmap = BitmapFactory.decodeResource(
                getResources(), R.drawable.common_small_location_icon, opt);
        matrix = new Matrix();
        int iconWidth = iconBitmap.getWidth();
        int iconHeight = iconBitmap.getHeight();
        // Width follows from the target height with integer division, e.g. a 40x30 source at a
        // 25px target gives 25*40/30 = 33, so the scale factors are 33/40 and 25/30.
        targetedWidth = targetedHeight * iconWidth / iconHeight;
        matrix.postScale((float) targetedWidth / iconWidth,
                (float) targetedHeight / iconHeight);
        // Builds the scaled copy with filtering on so the shrunk icon stays smooth; the matrix
        // carries both axis scale factors computed above.
        iconBitmap = Bitmap.createBitmap(iconBitmap,
                0, 0, iconWidth, iconHeight, matrix, true);
        locationIcon = new BitmapDrawable(iconBitmap);
        // setCompoundDrawables draws with the drawable's existing bounds, so each icon needs its
        // bounds set here or it would not appear at the intended size.
        locationIcon.setBounds(0, 0, targetedWidth, targetedHeight);
        // 关注
        targetedHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 12.6f, getResources()
                        .getDisplayMetrics());// 将SP转换成像素
        iconBitmap = BitmapFactory.decodeResource(
                getResources(), DialogUtil.getInstance().getAttentionIconRes(true), opt);
        iconWidth = iconBitmap.getWidth();
        iconHeight = iconBitmap.getHeight();
        targetedWidth = targetedHeight * iconWidth / iconHeight;
        matrix = new Matrix();
        matrix.postScale((float) targetedWidth / iconWidth,
                (float) targetedHeight / iconHeight);
        iconBitmap = Bitmap.createBitmap(iconBitmap,
                0, 0, iconWidth, iconHeight, matrix, true);
        attentionIcon = new BitmapDrawable(iconBitmap);
        attentionIcon.setBounds(0, 0, targetedWidth, targetedHeight);
        // 赞
        targetedHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 12.6f, getResources()
                        .getDisplayMetrics());// 将SP转换成像素
        iconBitmap = BitmapFactory.decodeResource(
                getResources(), R.drawable.iv_praise_small, opt);
        iconWidth = iconBitmap.getWidth();
        iconHeight = iconBitmap.getHeight();
        targetedWidth = targetedHeight * iconWidth / iconHeight;
        matrix = new Matrix();
        matrix.postScale((float) targetedWidth / iconWidth,
                (float) targetedHeight / iconHeight);
        iconBitmap = Bitmap.createBitmap(iconBitmap,
                0, 0, iconWidth, iconHeight, matrix, true);
        praiseIcon = new BitmapDrawable(iconBitmap);
        praiseIcon.setBounds(0, 0, targetedWidth, targetedHeight);
        // Share
        targetedHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
                        R.dimen.list_view_larger_content_text_size),
                getResources().getDisplayMetrics());
        iconBitmap = BitmapFactory.decodeResource(
                getResources(), R.drawable.iv_toolbar_share, opt);
        iconWidth = iconBitmap.getWidth();
        iconHeight = iconBitmap.getHeight();
        targetedWidth = targetedHeight * iconWidth / iconHeight;
        matrix = new Matrix();
        matrix.postScale((float) targetedWidth / iconWidth,
                (float) targetedHeight / iconHeight);
        iconBitmap = Bitmap.createBitmap(iconBitmap,
                0, 0, iconWidth, iconHeight, matrix, true);
        shareIcon = new BitmapDrawable(iconBitmap);
        shareIcon.setBounds(0, 0, targetedWidth, targetedHeight);
        // Edit
        int toolbarIconHeight = targetedHeight;
        targetedHeight = (int) (toolbarIconHeight * 0.95);
        iconBitmap = BitmapFactory.decodeResource(
                getResources(), R.drawable.iv_toolbar_comment, opt);
        iconWidth = iconBitmap.getWidth();
        iconHeight = iconBitmap.getHeight();
        targetedWidth = targetedHeight * iconWidth / iconHeight;
        matrix = new Matrix();
        matrix.postScale((float) targetedWidth / iconWidth,
                (float) targetedHeight / iconHeight);
        iconBitmap = Bitmap.createBitmap(iconBitmap,
                0, 0, iconWidth, iconHeight, matrix, true);
        editIcon3 = new BitmapDrawable(iconBitmap);
        editIcon3.setBounds(0, 0, targetedWidth, targetedHeight);
        // Delete
        targetedHeight = (int) (toolbarIconHeight * 0.85);
        iconBitmap = BitmapFactory.decodeResource(
                getResources(), R.drawable.iv_toolbar_delete, opt);
        iconWidth = iconBitmap.getWidth();
        iconHeight = iconBitmap.getHeight();
        targetedWidth = targetedHeight * iconWidth / iconHeight;
        matrix = new Matrix();
        matrix.postScale((float) targetedWidth / iconWidth,
                (float) targetedHeight / iconHeight);
        iconBitmap = Bitmap.createBitmap(iconBitmap,
                0, 0, iconWidth, iconHeight, matrix, true);
        deleteIcon8 = new BitmapDrawable(iconBitmap);
        deleteIcon8.setBounds(0, 0, targetedWidth, targetedHeight);
    }

    /**
     * Finds and wires the segment radios, the refreshable list, the panel and the eight filter
     * views, then starts the first load. Every view field it assigns must exist before the
     * listeners or loadPage can use them.
     */
    private void initViews() {
        // 分段标题
        segmentGroup = (SegmentedGroup) findViewById(R.id.segment);
        // The segment bar is hidden from the start, so the two radio handlers below only run if
        // something makes it visible again.
        segmentGroup.setVisibility(View.GONE);
        // 整体信息点
        allInfoRadio = (RadioButton) findViewById(R.id.rb_all_info);
        allInfoRadio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a segment radio shows the panel with one strip and hides the other, so
                // only the status filters or only the sort options are visible at once.
                emptyLayout.setVisibility(View.VISIBLE);
                statusFilterLayout.setVisibility(View.VISIBLE);
                sortFilterLayout.setVisibility(View.GONE);
            }
        });
        sortTypeRadio = (RadioButton) findViewById(R.id.rb_sort_type);
        sortTypeRadio.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                emptyLayout.setVisibility(View.VISIBLE);
                sortFilterLayout.setVisibility(View.VISIBLE);
                statusFilterLayout.setVisibility(View.GONE);
            }
        });

        // 协作信息显示列表
        listView = (PullToRefreshListView) findViewById(R.id.lv_collaborate_info);
        // BOTH enables the two gestures handled below: pull-down reloads from page one and pull-up
        // fetches the next page.
        listView.setMode(Mode.BOTH);
        listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) { // 上拉
                String label = DateUtils.formatDateTime(context,
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // No reset here, so loadPage asks for currentPage + 1 and its reply is appended to
                // records.
                loadPage();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) { // 下拉
                // A pull-down resets paging to page zero and empties the list before reloading, so
                // the reply replaces the rows instead of appending.
                currentPage = "0";
                if (records != null) {
                    records.clear();
                    adapter.notifyDataSetChanged();
                }

                String label = DateUtils.formatDateTime(context,
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                loadPage();
            }

        });
        // Only reports reaching the last page; loading the next page is left to the pull-up
        // gesture.
        listView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // 当前已经是最后一页
                if (currentPage.equals(lastPage)) {
                    Toast.makeText(
                            context,
                            getResources().getString(
                                    R.string.you_are_current_at_last_page),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        });
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                Bundle bundle = new Bundle();
                // The position is shifted by one before indexing records, e.g. a tap at position 1
                // opens records.get(0), matching the extra leading row the refreshable list places
                // before the data.
                bundle.putString("rdi_id", records.get(position - 1).getEc_key_id());
                CommonUtils.startActivityWithBundle(context, CollaborateInformationDetailActivity.class, bundle);
            }

        });
        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty_fragment);
        emptyLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                emptyLayout.setVisibility(View.GONE);
            }
        });
        statusFilterLayout = (LinearLayout) findViewById(R.id.ll_collaborate_status_filter);
        sortFilterLayout = (LinearLayout) findViewById(R.id.ll_collaborate_sort_filter);
        allStatusView = (TextView) findViewById(R.id.tv_collaborate_status_all);
        allStatusView = (TextView) findViewById(R.id.tv_collaborate_status_all);
        allStatusView.setOnClickListener(this);
        pendingView = (TextView) findViewById(R.id.tv_collaborate_status_pending);
        pendingView.setOnClickListener(this);
        completedView = (TextView) findViewById(R.id.tv_collaborate_status_completed);
        completedView.setOnClickListener(this);
        expiredView = (TextView) findViewById(R.id.tv_collaborate_status_expired);
        expiredView.setOnClickListener(this);
        sortEndDateView = (TextView) findViewById(R.id.tv_collaborate_sort_enddate);
        sortEndDateView.setOnClickListener(this);
        sortPublishView = (TextView) findViewById(R.id.tv_collaborate_sort_publishdate);
        sortPublishView.setOnClickListener(this);
        sortAttentionView = (TextView) findViewById(R.id.tv_collaborate_sort_attention);
        sortAttentionView.setOnClickListener(this);
        sortSupportView = (TextView) findViewById(R.id.tv_collaborate_sort_support);
        sortSupportView.setOnClickListener(this);

        // Runs last because loadPage's reply touches listView and may create the adapter, both of
        // which depend on the setup above.
        loadPage();
    }

    /**
     * Requests the next page of favorites of type "cooperation" and merges the reply into the
     * list. Replies that fail to parse or lack a "true" mgid leave records and the page counters
     * untouched, and exceptions thrown while handling the reply are caught and dropped.
     */
    private void loadPage() {
        Request<FavRequest> c = CustomerRequestFactory.getInstance()
                .collectionCenterRequest(context, "cooperation", false, "",
                        (Integer.parseInt(currentPage) + 1) + "");
        CustomerService.getInstance().sendRequest(context, c, new CustomerService.ResponseCallback() {

            @Override
            public void onResponse(Object result) {
                try {
                    if (listView != null) {
                        // Called before parsing so the pull indicator stops even when the reply is
                        // rejected or throws.
                        listView.onRefreshComplete();
                    }
                    Response res = Response.fromJson((String) result,
                            FavResponse.class);
                    if (res != null) {
                        // mgid acts as the success flag and is compared case-insensitively, so
                        // "True" or "TRUE" are accepted too.
                        if (!TextUtils.isEmpty(res.getMgid())
                                && res.getMgid().toLowerCase().equals("true")) {
                            currentPage = res.getCurrentPage();
                            lastPage = res.getPageCount();
                            // The first successful reply builds the adapter around the returned
                            // list; every later reply appends to records and only notifies the
                            // existing adapter.
                            if (adapter == null) {
                                records = res.getRecord_list();
                                adapter = new CallbackListAdapter<FavResponse>(
                                        records, itemRenderer);
                                listView.setAdapter(adapter);
                            } else {
                                records.addAll(res.getRecord_list());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Caches the row's child views on the row itself through setTag, so recycled rows skip the
     * findViewById lookups.
     */
    public class ViewHolder { // ListView每一行
        // 标题
        public TextView title;
        // 业务
        public TextView category;
        // 截止日期总
        public ImageView clockIcon;
        public TextView date;
        // 区域
        public TextView location;
        // 关注数
        public TextView attention;
        // 赞数
        public TextView praise;
        // 分享
        public TextView share;
        // 编辑
        public TextView edit;
        //删除
        public TextView delete;
        public LinearLayout toolbar;
    }

    /**
     * Renders one row: it builds or reuses the row view, sets the status icon, title, category,
     * deadline, region and counts, and, when scope is "my", wires the toolbar actions for that
     * item.
     */
    private AdapterCallback<FavResponse> itemRenderer = new AdapterCallback<FavResponse>() {
        @SuppressLint("InflateParams")
        @Override
        public View createView(final List<FavResponse> datas, int position,
                               View contentView, ViewGroup parent) {
            final ViewHolder holder;
            // A null contentView means the list has no row to recycle, so a new one is inflated,
            // its children looked up and the scaled icons attached once; a recycled row reuses the
            // holder stored in its tag.
            if (contentView == null) {
                holder = new ViewHolder();
                contentView = LayoutInflater.from(context).inflate(
                        R.layout.collaborate_info_list_item, null);
                holder.title = (TextView) contentView
                        .findViewById(R.id.tv_collaborate_title);
                holder.category = (TextView) contentView
                        .findViewById(R.id.tv_category);
                holder.clockIcon = (ImageView) contentView
                        .findViewById(R.id.collaborate_info_list_item_clock_icon);
                // The clock icon is sized in code to the same 12.6sp used in loadIcons, so it
                // matches the other row icons.
                holder.clockIcon.getLayoutParams().height = (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.6f,
                                getResources().getDisplayMetrics());// 将SP转换成像素
                holder.clockIcon.getLayoutParams().width = (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.6f,
                                getResources().getDisplayMetrics());// 将SP转换成像素
                holder.date = (TextView) contentView.findViewById(R.id.tv_date);
                holder.location = (TextView) contentView
                        .findViewById(R.id.tv_location);
                holder.attention = (TextView) contentView
                        .findViewById(R.id.tv_attention);
                holder.praise = (TextView) contentView.findViewById(R.id.tv_praise);
                holder.toolbar = (LinearLayout) contentView
                        .findViewById(R.id.ll_toolbar_container);
                holder.share = (TextView) contentView.findViewById(R.id.tv_share);
                holder.edit = (TextView) contentView.findViewById(R.id.tv_edit);
                holder.delete = (TextView) contentView.findViewById(R.id.tv_delete);
                if (locationIcon != null) {
                    holder.location.setCompoundDrawables(locationIcon, null, null,
                            null);
                }
                if (attentionIcon != null) {
                    holder.attention.setCompoundDrawables(attentionIcon, null, null,
                            null);
                }
                if (praiseIcon != null) {
                    holder.praise
                            .setCompoundDrawables(praiseIcon, null, null, null);
                }
                if (shareIcon != null) {
                    holder.share.setCompoundDrawables(shareIcon, null, null, null);
                }
                if (editIcon3 != null) {
                    holder.edit.setCompoundDrawables(editIcon3, null, null, null);
                }
                if (deleteIcon8 != null) {
                    holder.delete.setCompoundDrawables(deleteIcon8, null, null, null);
                }
                contentView.setTag(holder);
            } else {
                holder = (ViewHolder) contentView.getTag();
            }
            // Looked up once and kept final because the edit and delete listeners below capture
            // it.
            final FavResponse item = datas.get(position);
            // Type codes pick the title's trailing status icon: "A" completed, "B" expired, "N" in
            // progress; all three also switch the title to the gray font style.
            if ("A".equals(item.getRdi_type())) {
                holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iv_already_completed, 0);
                holder.title.setTextAppearance(context,
                        R.style.common_font_gray);
            } else if ("B".equals(item.getRdi_type())) {
                holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iv_already_expired, 0);
                holder.title.setTextAppearance(context,
                        R.style.common_font_gray);
            } else if ("N".equals(item.getRdi_type())) {
                holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iv_is_going, 0);
                holder.title.setTextAppearance(context,
                        R.style.common_font_gray);
            }
// 名称
            if (!StringUtils.isEmpty(searchName)) {
                String name = item.getRdi_name();
                SpannableString ss = new SpannableString(name);
                Matcher matcher = keywordPattern.matcher(name);
                // find() resumes after the previous match, so overlapping occurrences are not
                // colored twice; each match gets its own exclusive span.
                while (matcher.find()) {
                    int start = matcher.start(); //获取关键字匹配开始的下标
                    int end = matcher.end(); //获取关键字匹配结束的下标
                    ss.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.title.setText(ss);
            } else {
                holder.title.setText(item.getRdi_name());
            }
// 业务类别
            holder.category.setText(item.getRdi_bigcategory_name());
            // The deadline is shown after a localized prefix string, with no formatting of the
            // value itself.
            StringBuilder dateStr = new StringBuilder(getResources().getString(
                    R.string.title_expiration)).append(item.getRdi_deadline());
            holder.date.setText(dateStr.toString());
            holder.location.setText(item.getRdi_regions_name());
            holder.attention.setText(item.getRdi_care_cnt());
            holder.praise.setText(item.getRdi_zan_cnt());
// 编辑、删除
            if ("my".equalsIgnoreCase(scope)) {
                holder.toolbar.setVisibility(View.VISIBLE);
            } else {
                holder.toolbar.setVisibility(View.GONE);
                return contentView;
            }
            holder.share.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Rows of any type other than "A" get edit and delete actions bound to this item's
            // key; the comparison ignores case.
            if (!"A".equalsIgnoreCase(item.getRdi_type())) {
                holder.edit.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("rdi_id", item.getEc_key_id());
                        CommonUtils.startActivityWithBundle(context, CollaborateInformationEditingActivity.class, bundle);
                    }
                });
                holder.delete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete request carries a fixed request key and action plus the
                        // item's key and the logged-in user's key, so userLogin must already be
                        // loaded by onCreate.
                        RequestCollaborate requestCollaborate = new RequestCollaborate();
                        requestCollaborate.setAttach_requestkey("cooperationaction");
                        requestCollaborate.setRdi_id(item.getEc_key_id());
                        requestCollaborate.setUserID(userLogin.getUserKey());
                        requestCollaborate.setAction_type("delete");
                        deleteCollaborate(requestCollaborate);
                    }
                });
            } else {
                // Type "A" rows clear both listeners so a recycled row does not keep the handlers
                // of the item it showed before.
                holder.edit.setOnClickListener(null);
                holder.delete.setOnClickListener(null);
            }

            return contentView;
        }
    };

    /**
     * Sends an edit or delete request built by the row toolbar through the task executor; on a
     * reply whose mgid is "true" in any case it resets paging, empties the list and reloads page
     * one, otherwise the list is left as it is.
     */
    public void deleteCollaborate(RequestCollaborate rc) {
        TaskRequest<RequestCollaborate, ResponseObject> task = new TaskRequest<RequestCollaborate, ResponseObject>(
                0, context,
                new TaskCallback<RequestCollaborate, ResponseObject>() {
                    @Override
                    public void onResult(TaskResult<com.norderix.elinklaw.bean.response.ResponseObject> data) {
                        try {
                            // Each part of the reply is null-checked before reading mgid, so a
                            // missing result or business object simply skips the reload.
                            if (data != null && data.getBusinessObj() != null && "true".equalsIgnoreCase(data.getBusinessObj().getMgid())) {
                                currentPage = "0";
                                if (records != null) {
                                    records.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                loadPage();
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public TaskResult<ResponseObject> execute(
                            RequestCollaborate tp) {
                        // The task's work is a single call to operateToolbars with the request set
                        // through setParams below.
                        return ScheduleManagementService.getInstance()
                                .operateToolbars(tp, context);
                    }
                });
        task.setParams(rc);
        TaskExecutor.getInstance().execute(task);
    }

    /**
     * Fills the two id-keyed tables used by onClick; it must run before any filter view can be
     * tapped, which onCreate ensures by calling it before initViews.
     */
    public void initSortLabels() {
        sortLabels.put(R.id.tv_collaborate_status_all,
                getResources().getString(R.string.segment_all_info));
        sortLabels.put(R.id.tv_collaborate_status_pending,
                getResources().getString(R.string.title_waiting_for_cooperate));
        sortLabels.put(R.id.tv_collaborate_status_completed,
                getResources().getString(R.string.title_has_been_cooperated));
        sortLabels.put(R.id.tv_collaborate_status_expired,
                getResources().getString(R.string.title_is_out_of_date));
        sortLabels.put(R.id.tv_collaborate_sort_enddate,
                getResources().getString(R.string.title_expiry_date));
        sortLabels.put(R.id.tv_collaborate_sort_publishdate,
                getResources().getString(R.string.title_date_of_issue));
        sortLabels.put(R.id.tv_collaborate_sort_attention,
                getResources().getString(R.string.title_degree_of_concerning));
        sortLabels.put(R.id.tv_collaborate_sort_support,
                getResources().getString(
                        R.string.title_the_number_of_thumb_icons));

        // The "all" status maps to an empty string, so choosing it clears statusFilter rather than
        // filtering.
        sortValues.put(R.id.tv_collaborate_status_all, "");
        sortValues.put(R.id.tv_collaborate_status_pending, "N");
        sortValues.put(R.id.tv_collaborate_status_completed, "A");
        sortValues.put(R.id.tv_collaborate_status_expired, "B");
        sortValues.put(R.id.tv_collaborate_sort_enddate, "deadline_desc");
        sortValues.put(R.id.tv_collaborate_sort_publishdate, "create_desc");
        sortValues.put(R.id.tv_collaborate_sort_attention, "care_desc");
        sortValues.put(R.id.tv_collaborate_sort_support, "zan_desc");
    }

    /**
     * Stores the search and filter values and restarts paging from page one; a non-empty name also
     * compiles keywordPattern so titles can be highlighted.
     */
    public void applyFilter(String rdi_name, String rdi_bigcategory, String rdi_industry_id, String rdi_category, String rdi_regions, String start_date, String end_date) {
        this.searchName = rdi_name;
        // The name is quoted before compiling, so characters such as "." or "*" are matched
        // literally, e.g. "a.b" matches only "a.b".
        if (!StringUtils.isEmpty(this.searchName)) {
            // 关键字按字面匹配
            keywordPattern = Pattern.compile(Pattern.quote(searchName));
        }
        this.bigCategory = rdi_bigcategory;
        this.industryId = rdi_industry_id;
        this.category = rdi_category;
        this.regions = rdi_regions;
        this.startDate = start_date;
        this.endDate = end_date;
        // Paging goes back to "0" and records are emptied before loadPage, so the reply fills the
        // list from scratch instead of being appended.
        currentPage = "0";
        if (records != null) {
            records.clear();
            adapter.notifyDataSetChanged();
        }
        loadPage();
    }

    /**
     * Sets the scope and returns every filter, sort choice and radio label to its default before
     * reloading page one; it uses the radios and the list, so it can only run after initViews.
     */
    public void resetFilters(String scope) {
        this.scope = scope;
        searchName = "";
        bigCategory = "";
        industryId = "";
        category = "";
        regions = "";
        startDate = "";
        endDate = "";
        currentPage = "0";
        statusFilter = "";
        // Restoring the default texts matters because onClick overwrites the radio labels with the
        // chosen option's text.
        allInfoRadio.setText(getResources().getString(R.string.segment_all_info));
        allInfoRadio.setChecked(true);
        sortValue = "";
        sortTypeRadio.setText(getResources().getString(R.string.segment_sort_type));
        if (records != null) {
            records.clear();
            adapter.notifyDataSetChanged();
        }
        // Scrolls back to the first row so the reloaded list is not shown at the old scroll
        // position.
        listView.getRefreshableView().setSelection(0);
        loadPage();
    }

    /**
     * Handles the eight filter and sort views: a status view sets statusFilter and relabels the
     * status radio, a sort view sets sortValue and relabels the sort radio, then the panel is
     * hidden and the list reloads from page one.
     */
    @Override
    public void onClick(View v) {
        // Read before the switch; for an id outside the tables this is null, but such ids return
        // through default before the label is used.
        String originalLabel = sortLabels.get(v.getId());
        switch (v.getId()) {
            case R.id.tv_collaborate_status_all:
            case R.id.tv_collaborate_status_pending:
            case R.id.tv_collaborate_status_completed:
            case R.id.tv_collaborate_status_expired:
                allInfoRadio.setText(originalLabel);
                statusFilter = sortValues.get(v.getId());
                break;
            case R.id.tv_collaborate_sort_enddate:
            case R.id.tv_collaborate_sort_publishdate:
            case R.id.tv_collaborate_sort_attention:
            case R.id.tv_collaborate_sort_support:
                sortTypeRadio.setText(originalLabel);
                sortValue = sortValues.get(v.getId());
                break;
            // Any other view id leaves the filters and the list untouched.
            default:
                return;
        }
        emptyLayout.setVisibility(View.GONE);
        currentPage = "0";
        if (records != null) {
            records.clear();
            adapter.notifyDataSetChanged();
        }
        loadPage();
    }

    /**
     * Setup order matters: context must be set before loadIcons and initViews run, loadIcons
     * before rows are built, initSortLabels before any filter tap, and userLogin is read last,
     * before any delete can be tapped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.fragment_collaborate_info_list);
        // The activity itself serves as the context for the adapter inflater, toasts, requests and
        // activity starts throughout the class.
        context = this;

        loadIcons();
        initSortLabels();
        initViews();
        // Holds the logged-in user whose key the delete action sends; it is read once here and not
        // refreshed later.
        userLogin = LoginCacheHelper.getLoginUser(context);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
