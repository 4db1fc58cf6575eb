/*
 * Shows a paged, pull-to-refresh list of the logged-in user's working records with status "A", and
 * opens a record's detail screen when its row is tapped. onCreate reads the cached login user,
 * wires up the views and requests the first page. Pulling down resets the page to "0", clears the
 * list and reloads; pulling up requests the page after currentPage. loadRecords sends the request
 * through TaskExecutor, and its onResult stores the paging state and either creates the adapter or
 * appends to the shared records list. itemProvider renders each row from that list.
 */
package com.norderix.elinklaw.ui.workingrecord;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import api4.WorkingRecordService;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.schedule.RequestWorkingRecord;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.bean.response.schedule.ResponseWorkingRecord;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.CallbackListAdapter;
import com.norderix.elinklaw.fragment.home.workingrecord.WorkingRecordListFragment;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DateUtils2;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.NxpLog;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.segment.SegmentedGroup;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import java.util.List;

@SuppressLint("InflateParams")
public class WorkingRecordAuditedActivity extends MainBaseActivity implements View.OnClickListener{
    protected static final Class<?> listFragmentClass = WorkingRecordListFragment.class;

    /**
     * Last page number returned by the server, kept as a string. "0" means nothing is loaded yet,
     * so the next loadRecords asks for page 1. It must hold a decimal integer whenever loadRecords
     * runs, because it is parsed there.
     */
    private String currentPage ="0";
    /**
     * Stays null until the first successful response. Until then the last-page check in
     * onLastItemVisible is always false.
     */
    private String pageCount;

    private SegmentedGroup segmentGroup;
    private PullToRefreshAdapterViewBase<ListView> pullListView;

    /** 工作日志列表 */
    private List<ResponseWorkingRecord.WorkingRecordInfo> records;
    /**
     * Whether this is null decides how onResult handles a page: while null, the returned list
     * becomes the adapter's data; once set, later pages are appended to records.
     */
    private CallbackListAdapter<ResponseWorkingRecord.WorkingRecordInfo> adapter;

    /**
     * Source of the user key sent with every request.
     */
    ResponseUserLogin loginUser;

    private void initViews(){
        segmentGroup = (SegmentedGroup)findViewById(R.id.seg_working_record);
        segmentGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Changing the segment only shows a toast. The list order is left as it is.
                switch (checkedId) {
                    case R.id.rb_lawcase:
                        Toast.makeText(WorkingRecordAuditedActivity.this, getResources().getString(R.string.the_order_you_clicked_is_sort_by_case),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.rb_time:
                        Toast.makeText(WorkingRecordAuditedActivity.this,getResources().getString(R.string.the_order_you_clicked_is_sort_by_time),
                                Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });

        pullListView = (PullToRefreshAdapterViewBase<ListView>)this.findViewById(R.id.lv_working_record);
        // BOTH enables pulling from either end, which maps to the two callbacks below.
        pullListView.setMode(Mode.BOTH);
        pullListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            /**
             * 上拉加载列表的刷新用
             */
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Update the LastUpdatedLabel
                String label = DateUtils.formatDateTime(WorkingRecordAuditedActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME| DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
                pullListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                loadRecords();
            }

            /**
             * 下拉更新列表的刷新用
             */
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Do work to refresh the list here.
                currentPage = "0";
                // Clearing is required because the adapter already exists, so onResult will
                // append. Without it, page 1 would be added after the old rows and show
                // duplicates.
                if (records != null)
                    records.clear();
                if (adapter != null)
                    adapter.notifyDataSetChanged();

                String label = DateUtils.formatDateTime(WorkingRecordAuditedActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME| DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
                pullListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                loadRecords();
            }
        });

        // 滑到底部时，若已是最后一页则提示
        pullListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Plain string comparison. For example, currentPage "3" with pageCount "3" shows
                // the toast.
                if (currentPage.equals(pageCount)) {
                    Toast.makeText(WorkingRecordAuditedActivity.this, getResources().getString(R.string.you_are_current_at_last_page), Toast.LENGTH_SHORT).show();
                }
            }
        });

        pullListView.setOnItemClickListener(new OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Bundle bundle = new Bundle();
                // The list's positions run one ahead of the data, so position 1 maps to
                // records.get(0).
                String workingLogId = records.get(position - 1).getWl_log_id();
                bundle.putString("working_log_id", workingLogId);
                CommonUtils.startActivityWithBundle(WorkingRecordAuditedActivity.this, WorkingRecordDetailActivity.class, bundle);
            }

        });
    }

    private void loadRecords(){
        // execute sends the RequestWorkingRecord set by setParams below to the service, and
        // onResult receives the TaskResult it returns.
        TaskRequest<RequestWorkingRecord, ResponseWorkingRecord> taskRequest = new TaskRequest<RequestWorkingRecord, ResponseWorkingRecord>(0, this,
                new TaskCallback<RequestWorkingRecord, ResponseWorkingRecord>() {
                    @Override
                    public TaskResult<ResponseWorkingRecord> execute(RequestWorkingRecord tp) {
                        return WorkingRecordService.getInstance().retrieveDataByConditions(tp,WorkingRecordAuditedActivity.this);
                    }

                    @Override
                    public void onResult(TaskResult<ResponseWorkingRecord> data) {
                        try{
                            if(data != null){
                                ResponseWorkingRecord responseWorkingRecord = data.getBusinessObj();
                                // Only an mgid of "true" counts as success. Any other value leaves
                                // the list and paging untouched, but the finally block still ends
                                // the refresh animation.
                                if("true".equals(responseWorkingRecord.getMgid())){
                                    // currentPage and pageCount are taken only from a successful
                                    // response, so a failed one leaves the paging state as it was.
                                    currentPage = responseWorkingRecord.getCurrentPage();// 动态取得在‘onPullToRefresh’你需要当前的页面已得到动态更新
                                    pageCount = responseWorkingRecord.getPageCount();
                                    // records and the adapter share one list, so addAll followed
                                    // by notifyDataSetChanged is enough to show new rows. For
                                    // example, page 1 with 10 rows followed by a pull-up that
                                    // returns page 2 with 10 rows gives 20 rows.
                                    if(adapter == null){
                                        records = responseWorkingRecord.getRecord_list();
                                        adapter = new CallbackListAdapter<ResponseWorkingRecord.WorkingRecordInfo>(records, itemProvider);
                                        pullListView.setAdapter(adapter);
                                    }else{
                                        records.addAll(responseWorkingRecord.getRecord_list());
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }catch(Exception e){
                            // Any exception in handling, such as a null business object, is only
                            // logged, and no error is shown to the user.
                            NxpLog.logInfoPlain("工作日志列表加载失败：" + e);
                        }finally{
                            // onDestroy sets pullListView to null, so a result that arrives late
                            // skips this call.
                            if (pullListView != null)
                                pullListView.onRefreshComplete();
                        }
                    }
                }
        );

        RequestWorkingRecord requestWorkingRecord = new RequestWorkingRecord();
        // The request is always for the page after the stored one. Stored "0" requests "1", and
        // stored "2" after a response requests "3".
        int currectPageInt = Integer.valueOf(currentPage);
        int nextPageInt = currectPageInt + 1;
        NxpLog.logInfoPlain("当前页码为--------------：" + nextPageInt);
        requestWorkingRecord.setAttach_currentpage(nextPageInt + "");
        // loginUser must be non-null here, so this method may only run after onCreate has set it.
        requestWorkingRecord.setUserID(loginUser.getUserKey());
        // A 表示已审核通过的工作日志
        requestWorkingRecord.setWl_status("A");
        // workLoggetList 表示获取工作日志信息列表
        requestWorkingRecord.setAttach_requestkey("workLoggetList");
        taskRequest.setParams(requestWorkingRecord);
        TaskExecutor.getInstance().execute(taskRequest);
    }

    /**
     * Row renderer passed to the adapter when onResult creates it. Rows are recycled, and the
     * ItemViewHolder is stored in the row's tag.
     */
    private AdapterCallback<ResponseWorkingRecord.WorkingRecordInfo> itemProvider = new AdapterCallback<ResponseWorkingRecord.WorkingRecordInfo>() {
        @Override
        public View createView(List<ResponseWorkingRecord.WorkingRecordInfo> datas, int position, View contentView, ViewGroup parent) {
            ItemViewHolder holder = null;
            // A new row is inflated only when no recycled view is supplied. The child views are
            // looked up once per row and cached in the holder.
            if (contentView == null) {
                holder = new ItemViewHolder();
                contentView = LayoutInflater.from(WorkingRecordAuditedActivity.this).inflate(R.layout.listview_working_record_item, null);
                holder.caseName = (TextView) contentView.findViewById(R.id.tv_law_case_name);
                holder.description = (TextView) contentView.findViewById(R.id.tv_wl_description);
                holder.time = (TextView) contentView.findViewById(R.id.tv_time);
                holder.startDate = (TextView) contentView.findViewById(R.id.tv_wl_start_date);
                holder.status = (TextView) contentView.findViewById(R.id.tv_wl_status);
                // The colors are captured before any setTextColor call, so they are the layout's
                // own. A recycled row that was turned red for an "N" record can then be reset.
                holder.defaultStatusColors = holder.status.getTextColors();
                contentView.setTag(holder);
            } else {
                holder = (ItemViewHolder) contentView.getTag();
            }

            holder.caseName.setText(datas.get(position).getCa_case_name());
            holder.description.setText(datas.get(position).getWl_description());
            // Text is the formatted start time, then the R.string.leave_list_to separator, then
            // the formatted end time.
            holder.time.setText(DateUtils2.formatTime(datas.get(position).getWl_start_date())
                    + getResources().getString(R.string.leave_list_to) + DateUtils2.formatTime(datas.get(position).getWl_end_date()));

            holder.startDate.setText(DateUtils2.formatDate(WorkingRecordAuditedActivity.this, datas.get(position).getWl_start_date()));
            // The generic label is the fallback for any state other than N, A or C. In that case
            // the text keeps the layout's color.
            holder.status.setTextColor(holder.defaultStatusColors);
            String statusLabel = getResources().getString(R.string.activity_working_record_detail_total_verify_state);
            // State mapping: "N" shows the not-verified label in red, "A" shows the verified label
            // in black, and "C" shows the reimbursed label in black.
            if ("N".equals(datas.get(position).getWl_state())) {
                statusLabel = getResources().getString(R.string.activity_working_record_detail_never_verify_state);
                holder.status.setTextColor(Color.RED);
            } else if ("A".equals(datas.get(position).getWl_state())) {
                statusLabel = getResources().getString(R.string.activity_working_record_detail_has_been_verified_state);
                holder.status.setTextColor(Color.BLACK);
            } else if ("C".equals(datas.get(position).getWl_state())) {
                statusLabel = getResources().getString(R.string.activity_working_record_detail_has_been_reimbursed_state);
                holder.status.setTextColor(Color.BLACK);
            }

            holder.status.setText(statusLabel);
            return contentView;
        }
    };

    /**
     * Caches one row's child views and that row's original status colors, so a recycled row needs
     * no further lookups.
     */
    public static final class ItemViewHolder{
        public TextView caseName;
        public TextView description;
        public TextView time;
        public TextView startDate;
        public TextView status;
        public ColorStateList defaultStatusColors;
    }

    @Override
    public void onClick(View v) {
        // Only the back view's id is handled. Clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because initViews looks up views from it.
        setContentView(R.layout.fragment_working_record_list);
        // loginUser has to be set here because loadRecords, called below, reads its user key.
        loginUser = LoginCacheHelper.getLoginUser(this);

        this.initViews();
        // The first page is requested once, when the screen is created.
        loadRecords();
        ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
        // Passes this activity as the click listener, which is how onClick receives the back
        // view's clicks.
        actionBarUtils.setupSimpleActionBar(this, this);
        actionBarUtils.setTitle(this.getResources().getString(R.string.working_record_audited));
    }

    @Override
    public void onDestroy() {
        // Cleanup runs after the base class has handled its own destruction.
        super.onDestroy();
        try{
            // Recycles the drawing-cache bitmap only if one exists. Any exception from these steps
            // is swallowed, so destruction always continues.
            if(segmentGroup != null && segmentGroup.getDrawingCache() != null){
                segmentGroup.getDrawingCache().recycle();
            }

            if(records != null) {
                records.clear();
            }
        }catch(Exception e){}

        // After this, a late onResult skips onRefreshComplete. Its other steps fail inside the try
        // block and are only logged.
        pullListView = null;
        segmentGroup = null;
        adapter = null;
        loginUser = null;
        currentPage = null;
        pageCount =null;
        records = null;
        System.gc();
    }

}
