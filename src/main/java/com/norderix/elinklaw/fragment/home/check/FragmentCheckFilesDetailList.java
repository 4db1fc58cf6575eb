/*
 * Lists writs from ServiceWrit in two pull-to-refresh lists, one per order, switched by a
 * segmented control. onCreate prepares the data lists and the WritItem request, onCreateView wires
 * each list to its adapter, and onResume loads page 1 of the selected order. Every load goes
 * through refreshData, which writes the page and order into the request and dispatches a new Task.
 * The Task's callback drops responses for an order that is no longer selected, then replaces or
 * appends rows and advances that order's page counter. parseData then marks the first writ of each
 * date or case so its row shows a group heading.
 */
package com.norderix.elinklaw.fragment.home.check;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.writ.WritItem;
import com.norderix.elinklaw.bean.response.writ.ResponseWrit;
import com.norderix.elinklaw.bean.response.writ.Writ;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.audit.AdapterCommonListItem;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.service.writ.ServiceWrit;
import com.norderix.elinklaw.task.Task;
import com.norderix.elinklaw.task.TaskHandler;
import com.norderix.elinklaw.task.TaskManager;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.check.ActivityCheckWritDetail;
import com.norderix.elinklaw.ui.customer.ActivityCustomerContact;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRecords;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRelatedCases;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRelatedInfo;
import com.norderix.elinklaw.ui.docCenter.ActivityDocCenterUploadFile;
import com.norderix.elinklaw.util.Constants;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.ValueUtil;
import com.norderix.elinklaw.util.ViewUtil;
import com.norderix.elinklaw.view.widget.glasseffect.Utils;
import com.norderix.elinklaw.view.widget.segment.SegmentedGroup;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows writs in two orders, by time (0) and by case (1). Each order has its own pull-to-refresh
 * list, adapter, data list and page counter, and only one list is visible at a time. Both orders
 * share one request object, and each refresh dispatches its own task.
 */
public class FragmentCheckFilesDetailList extends BaseFragment implements
        View.OnClickListener {

    /**
     * Both list widgets are in the layout. Every task callback ends the refresh animation on both,
     * so both must be assigned in onCreateView before any response arrives.
     */
    private PullToRefreshAdapterViewBase<ListView> mPullRefreshListView_time;
    private PullToRefreshAdapterViewBase<ListView> mPullRefreshListView_case;
    protected final static Class<?> TAG = FragmentCheckFilesDetailList.class;

    /**
     * 累计的列表项绘制耗时（纳秒）
     */
    private long sumTime = 0;

    /**
     * Created in showListView, one per order, each over its own data list; a callback notifies
     * only the adapter of the order it applied.
     */
    private AdapterCommonListItem<Writ> adapter_time;
    private AdapterCommonListItem<Writ> adapter_case;

    private View contentView;
    private SegmentedGroup rsView;

    /**
     * 按时间排序和按案件排序, 0 时间排序，1 案件排序
     */
    private int currentPosition = 0;

    /**
     * Becomes true the first time a response for the time order is applied, whether it added rows
     * or cleared them on an empty refresh; accessCase does the same for the case order.
     */
    private boolean accessTime = false;
    private boolean accessCase = false;

    /**
     * The callback changes these lists in place with clear and addAll and then notifies the
     * adapter built over them; item clicks read them by index.
     */
    List<Writ> timeDatas;
    List<Writ> caseDatas;

    /**
     * 当前页码
     */
    private int timeCurrentPage = 1;

    /**
     * Like timeCurrentPage, holds the page the next request for the case order asks for. A reset
     * sets it to 1, and each non-empty page applied adds one, so after page 1 arrives it is 2 and
     * a pull-up asks for page 2.
     */
    private int caseCurrentPage = 1;

    /**
     * Shared by both orders: refreshData rewrites only the page, page size and previewType on each
     * call, so the filters set by sureQuery carry across order switches.
     */
    private WritItem requestWrit;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData reads the hosting activity's intent, so the fragment must already be attached
        // to that activity here.
        initData();
    }

    /**
     * Creates the lists and the request only when they are null, so running it again on the same
     * instance keeps the existing rows and filters.
     */
    private void initData() {
        if (timeDatas == null) {
            timeDatas = new ArrayList<Writ>();
        }
        if (caseDatas == null) {
            caseDatas = new ArrayList<Writ>();
        }
        if (requestWrit == null) {
            requestWrit = new WritItem();
        }
        // A task is built for each refresh and keeps the order and reset flag it was sent with.
        // A response for an order that is no longer selected is dropped.
        task = createTask(currentPosition, reset);
        // The status extra from the hosting intent decides which writs are listed; when it is
        // absent or empty it falls back to "0".
        String status = mainBaseActivity.getIntent().getStringExtra("status");
        if (ValueUtil.isEmpty(status)) {
            status = "0";
        }
        requestWrit.setStatus(status);
        // This task is not dispatched here. Loads are started by refreshData, which builds and
        // dispatches a new task over the same request object.
        task.setParams(requestWrit);
    }

    /**
     * Builds a one-shot task bound to an order and a reset flag: process picks the service call
     * from type, and callback applies the ResponseWrit to that order's rows. Because type and
     * reset are captured, a response to an earlier pull-up still appends, even if a later call
     * changed the reset field.
     */
    private Task<WritItem, ResponseWrit> createTask(final int type,
            final boolean reset) {
        return new Task<WritItem, ResponseWrit>(0, mainBaseActivity,
                new TaskHandler<WritItem, ResponseWrit>() {

                    @Override
                    public void callback(TaskResult<ResponseWrit> data) {
                        // The refresh animations and the wait dialog are ended before the order
                        // check, so a dropped response still clears the spinner.
                        mPullRefreshListView_time.onRefreshComplete();
                        mPullRefreshListView_case.onRefreshComplete();
                        ViewUtil.getInstance().hideWaitDialog();
                        // Example: a time-order task (type 0) returns after the user switched to
                        // the case order (currentPosition 1); it is dropped without touching
                        // timeDatas or timeCurrentPage.
                        if (type != currentPosition) {
                            return;
                        }
                        String tag = "ResponseWrit";
                        if ((null != data) && (null != data.getBusinessObj())) {
                            // Only a mgid of true, in any letter case, counts as success; any
                            // other value is just logged and leaves the rows and page counter as
                            // they were.
                            if (data.getBusinessObj().getMgid()
                                    .equalsIgnoreCase("true")) {
                                int curPage = ValueUtil.parseInt(data
                                        .getBusinessObj().getCurrentPage());
                                int countPage = ValueUtil.parseInt(data
                                        .getBusinessObj().getCurrentCount());
                                // Both numbers come from the response. A page past the count, such
                                // as current 3 with count 2, only shows the no-more-data toast and
                                // keeps the rows; a count of 0 skips this check.
                                if (curPage > countPage && countPage > 0) {
                                    ViewUtil.getInstance()
                                            .showMessageToast(
                                                    mainBaseActivity,
                                                    getString(R.string.no_more_data));
                                } else {
                                    if (data.getBusinessObj().getRecord_list() != null
                                            && data.getBusinessObj()
                                                    .getRecord_list().size() > 0) {
                                        List<Writ> list = data
                                                .getBusinessObj()
                                                .getRecord_list();
                                        switch (currentPosition) {
                                        case 0:// 时间排序
                                            // A reset response replaces the rows: the list is
                                            // cleared and the counter set back to 1, and the
                                            // increment below makes it 2, the page a following
                                            // pull-up requests. Without reset the rows are
                                            // appended and the counter moves from n to n+1.
                                            if (reset) {
                                                timeDatas.clear();
                                                timeCurrentPage = 1;
                                            }
                                            timeCurrentPage++;
                                            timeDatas.addAll(list);
                                            // parseData must run after addAll because headings
                                            // depend on the whole list; dates A, A, B give
                                            // headings A, none, B.
                                            parseData();
                                            adapter_time.notifyDataSetChanged();
                                            if (!accessTime) {
                                                accessTime = true;
                                            }
                                            break;
                                        case 1:// 案件排序
                                            // Same paging rules as the time order, applied to
                                            // caseDatas and caseCurrentPage.
                                            if (reset) {
                                                caseDatas.clear();
                                                caseCurrentPage = 1;
                                            }
                                            caseCurrentPage++;
                                            caseDatas.addAll(list);
                                            parseData();
                                            adapter_case.notifyDataSetChanged();
                                            if (!accessCase) {
                                                accessCase = true;
                                            }
                                            break;
                                        }
                                    } else {
                                        // An empty or missing record list leaves the page counter
                                        // unchanged, so a pull-up that finds nothing asks for the
                                        // same page next time.
                                        ViewUtil.getInstance()
                                                .showMessageToast(
                                                        mainBaseActivity,
                                                        getString(R.string.no_data_from_server));
                                        // 如果是刷新的时候返回空列表，那么清除原有数据
                                        if (reset) {
                                            switch (currentPosition) {
                                            case 0:
                                                timeDatas.clear();
                                                adapter_time
                                                        .notifyDataSetChanged();
                                                if (!accessTime) {
                                                    accessTime = true;
                                                }
                                                break;
                                            case 1:
                                                caseDatas.clear();
                                                adapter_case
                                                        .notifyDataSetChanged();
                                                if (!accessCase) {
                                                    accessCase = true;
                                                }
                                                break;
                                            }

                                        }
                                    }
                                }
                            } else {
                                LogUtil.log(new StringBuilder(tag).append(
                                        "  msgId is not equals with true  ")
                                        .toString());
                            }
                        } else {
                            LogUtil.log(new StringBuilder(tag)
                                    .append("  data is null or "
                                            + "data.getBusinessObj() is null  ")
                                    .toString());
                        }
                    }

                    @Override
                    public TaskResult<ResponseWrit> process(WritItem params) {
                        // The service follows the task's order: order 0 calls
                        // fetchCheckWritList, anything else calls fetchCheckWritMerge.
                        return type == 0 ? ServiceWrit.getInstance()
                                .fetchCheckWritList(params, mainBaseActivity)
                                : ServiceWrit.getInstance()
                                        .fetchCheckWritMerge(params,
                                                mainBaseActivity);
                    }
                });
    }

    /**
     * Choosing a segment switches the order and reloads it from page 1; the other order's rows
     * stay in memory while its list is hidden. An id other than the two sort buttons leaves
     * currentPosition as it was, and showCurrentPull then shows that order's list.
     */
    private void showSegment() {
        rsView = (SegmentedGroup) contentView
                .findViewById(R.id.radioSelectorView_common);
        rsView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                case R.id.rb_time_sort:
                    currentPosition = 0;
                    refreshData(currentPosition, true);
                    break;
                case R.id.rb_case_sort:
                    currentPosition = 1;
                    refreshData(currentPosition, true);
                    break;
                }
                showCurrentPull(currentPosition);
            }
        });
    }

    /**
     * Mode BOTH lets a list be pulled from the top to reload page 1 and from the bottom to load
     * the next page. Both directions act on currentPosition, not on the type the list was set up
     * with; type only chooses which adapter showListView attaches.
     */
    private void initPullRefreshView(
            PullToRefreshAdapterViewBase<ListView> mPullRefreshList, int type) {
        ListView actualListView = mPullRefreshList.getRefreshableView();

        mPullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);

        mPullRefreshList
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Do work to refresh the list here.
                        String label = DateUtils.formatDateTime(getActivity(),
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);

                        // Update the LastUpdatedLabel
                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(label);
                        // A pull-down resets, so the wait dialog is shown and the response
                        // replaces the rows.
                        refreshData(currentPosition, true);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        String label = DateUtils.formatDateTime(getActivity(),
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);

                        // Update the LastUpdatedLabel
                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(label);
                        // A pull-up requests the stored next page without reset: no wait dialog,
                        // and the response is appended.
                        refreshData(currentPosition, false);
                    }

                });
        showListView(actualListView, type);
    }

    /**
     * Works on the selected order only. The first pass enters every date (or case name) in the map
     * as unseen. The second pass gives the first writ with each key that key as its showData, and
     * every later writ an empty string. Keys are matched across the whole list, not only
     * neighbouring rows, so A, B, A yields A, B, empty. The map is rebuilt on each call, so
     * headings are recomputed for all rows after each page is added.
     */
    private void parseData() {
        switch (currentPosition) {
        case 0:
            Map<String, Boolean> maps = new HashMap<String, Boolean>();
            if (timeDatas != null && timeDatas.size() > 0) {
                for (Writ item : timeDatas) {
                    String dateItem = item.getDo_create_date();
                    maps.put(dateItem, false);
                }
                for (Writ item : timeDatas) {
                    String dateItem = item.getDo_create_date();
                    // The first pass put every key in the map, so this lookup always finds an
                    // entry.
                    if (!maps.get(item.getDo_create_date()).booleanValue()) {
                        maps.put(dateItem, true);
                        item.setShowData(dateItem);
                    } else {
                        item.setShowData("");
                    }
                }
            }
            break;

        case 1:
            Map<String, Boolean> casemaps = new HashMap<String, Boolean>();
            if (caseDatas != null && caseDatas.size() > 0) {
                for (Writ item : caseDatas) {
                    String caseItem = item.getDo_case_name();
                    casemaps.put(caseItem, false);
                }
                for (Writ item : caseDatas) {
                    String caseItem = item.getDo_case_name();
                    if (!casemaps.get(item.getDo_case_name()).booleanValue()) {
                        casemaps.put(caseItem, true);
                        item.setShowData(caseItem);
                    } else {
                        item.setShowData("");
                    }
                }
            }
            break;
        }

    }

    /**
     * Builds the adapter for type over that order's data list and stores it in adapter_time or
     * adapter_case. The row callback and click listener read currentPosition and the data lists at
     * call time.
     */
    private void showListView(ListView list, int type) {
        AdapterCallback<Writ> adapterCallback = new AdapterCallback<Writ>() {

            @Override
            public View createView(List<Writ> datas, final int position,
                    View convertView, ViewGroup parent) {
                // The time spent building each row is measured with nanoTime and added to sumTime,
                // which keeps growing across all rows of both lists and is logged for each row.
                long startTime = System.nanoTime();
                Writ contact = datas.get(position);
                boolean flag = false;
                // Rows whose showData is empty hide the heading view; after parseData, only the
                // first writ of each group has a non-empty showData.
                if (ValueUtil.isEmpty(contact.getShowData())) {
                    flag = false;
                } else {
                    flag = true;
                }
                final ViewHolder holder;
                // A new row inflates the layout once and caches its views in a ViewHolder; a
                // recycled row takes the holder from its tag.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(getActivity()).inflate(
                            R.layout.fragment_check_files_detail_item, null);
                    holder.check_title = (TextView) convertView
                            .findViewById(R.id.check_title);
                    holder.check_case = (TextView) convertView
                            .findViewById(R.id.check_case);
                    holder.check_file_title = (TextView) convertView
                            .findViewById(R.id.check_file_title);
                    holder.list_layout = (RelativeLayout) convertView
                            .findViewById(R.id.list_layout);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                if (flag) {
                    holder.check_file_title.setVisibility(View.VISIBLE);
                    holder.check_file_title.setText(contact.getShowData());
                } else {
                    holder.check_file_title.setVisibility(View.GONE);
                }
                // Title and case name go through highlightText with the filter strings from
                // sureQuery, and the result is rendered as HTML so that matches can be marked.
                holder.check_title.setText(Html.fromHtml(mainBaseActivity
                        .highlightText(requestWrit.getPaperName(),
                                contact.getDo_title())));
                holder.check_case.setText(Html.fromHtml(mainBaseActivity
                        .highlightText(requestWrit.getPaper_case_name(),
                                contact.getDo_case_name())));
                holder.list_layout.setVisibility(View.VISIBLE);
                long endTime = System.nanoTime();
                long spendTime = endTime - startTime;
                sumTime += spendTime;
                LogUtil.log("GoogleIO", "position at:" + position
                        + "--sumTime:" + String.valueOf(sumTime));
                return convertView;
            }

        };

        switch (type) {

        case 0:
            adapter_time = new AdapterCommonListItem<Writ>(timeDatas,
                    adapterCallback);
            list.setAdapter(adapter_time);
            break;

        case 1:
            adapter_case = new AdapterCommonListItem<Writ>(caseDatas,
                    adapterCallback);
            list.setAdapter(adapter_case);
            break;
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                Bundle bundle = new Bundle();
                if (currentPosition == 0) {
                    // Click positions are one greater than the data index here, so the row at
                    // position 1 opens timeDatas index 0.
                    bundle.putSerializable("writ", timeDatas.get(position - 1));
                } else {
                    bundle.putSerializable("writ", caseDatas.get(position - 1));
                }
                // type carries the raw status extra of the hosting intent, which may be missing,
                // unlike the request status, which defaults to "0".
                bundle.putString("type", mainBaseActivity.getIntent()
                        .getStringExtra("status"));
                bundle.putString("auditMethod", mainBaseActivity.getIntent()
                        .getStringExtra("auditMethod"));
                Utils.startActivityByBundle(mainBaseActivity,
                        ActivityCheckWritDetail.class, bundle);
            }

        });
    }

    /**
     * Sets the segment listener, then looks up both list views and configures the first as type 0
     * (time) and the second as type 1 (case).
     */
    private void initViews() {
        showSegment();
        mPullRefreshListView_time = (PullToRefreshAdapterViewBase<ListView>) contentView
                .findViewById(R.id.lvCommonList);
        mPullRefreshListView_case = (PullToRefreshAdapterViewBase<ListView>) contentView
                .findViewById(R.id.lvCommonList2);
        initPullRefreshView(mPullRefreshListView_time, 0);
        initPullRefreshView(mPullRefreshListView_case, 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // contentView must be set before initViews, which finds every view through it.
        contentView = inflater.inflate(R.layout.fragment_checkwork_files_list,
                null);
        initViews();
        return contentView;
    }

    /**
     * Types other than 0 and 1 change neither list's visibility.
     */
    private void showCurrentPull(int type) {
        switch (type) {
        case 0:
            mPullRefreshListView_time.setVisibility(View.VISIBLE);
            mPullRefreshListView_case.setVisibility(View.GONE);
            break;
        case 1:
            mPullRefreshListView_time.setVisibility(View.GONE);
            mPullRefreshListView_case.setVisibility(View.VISIBLE);
            break;
        }

    }

    /**
     * The flag of the most recent refreshData call. Each task keeps its own copy to decide whether
     * its response replaces or appends.
     */
    private boolean reset;

    /**
     * Prepares the shared request for the order and dispatches a new task. Example: a reset on the
     * case order sets caseCurrentPage to 1 and sends page "1" with previewType "case"; a later
     * pull-up with caseCurrentPage 2 sends page "2". The reset flag decides both the wait dialog
     * and whether the response replaces rows.
     */
    private void refreshData(final int type, boolean reset) {
        if (reset)
            ViewUtil.getInstance().showWaitDialog(mainBaseActivity, "");
        this.reset = reset;
        switch (type) {
        case 0:
            if (reset)
                timeCurrentPage = 1;
            requestWrit.setAttach_currentpage("" + timeCurrentPage);
            // The time order sends an empty previewType and the case order sends "case"; process
            // also calls a different service method for each order.
            requestWrit.setPreviewType("");
            break;
        case 1:
            if (reset)
                caseCurrentPage = 1;
            requestWrit.setAttach_currentpage("" + caseCurrentPage);
            requestWrit.setPreviewType("case");
            break;

        }
        // Both orders use the same page size from Constants.PAGE_SIZE.
        requestWrit.setAttach_pagesize(Constants.PAGE_SIZE + "");
        requestWrit
                .setAttach_currentpage(requestWrit.getAttach_currentpage());
        // The target list is made visible before dispatch, so the list being loaded is the one
        // shown.
        showCurrentPull(type);
        // A new task is built on each call and carries this call's type and reset; the task field
        // keeps only the latest one.
        task = createTask(type, reset);
        task.setParams(requestWrit);
        TaskManager.getInstance().dispatchTask(task);
    }

    /**
     * Holds the most recently built task. Response handling uses the values that task captured,
     * not this field.
     */
    private Task<WritItem, ResponseWrit> task;
    private Task<WritItem, ResponseWrit> taskForCase;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
     * Each listed view id starts one customer or document activity without extras; any other id
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.customer_contact_info:
            Utils.startActivity(getActivity(), ActivityCustomerContact.class);
            break;
        case R.id.customer_related_cus_info:
            Utils.startActivity(getActivity(), ActivityCustomerRelatedInfo.class);
            break;
        case R.id.customer_related_doc_info:
            Utils.startActivity(getActivity(), ActivityDocCenterUploadFile.class);
            break;
        case R.id.customer_call_records:
            Utils.startActivity(getActivity(), ActivityCustomerRecords.class);
            break;
        case R.id.customer_related_cases:
            Utils.startActivity(getActivity(), ActivityCustomerRelatedCases.class);
            break;
        }

    }

    /**
     * Copies six filter values onto the shared request. Paper name and case name are also the
     * strings highlighted in each row.
     */
    public void sureQuery(String et_check_files, String caseName,
            String caseNum, String casePrincipal, String startDate,
            String endDate) {
        requestWrit.setPaperName(et_check_files);
        requestWrit.setPaper_case_name(caseName);
        requestWrit.setPaper_case_id(caseNum);
        requestWrit.setPaper_creator(casePrincipal);
        requestWrit.setPaperDate_b(startDate);
        requestWrit.setPaperDate_s(endDate);
        // Reloads only the selected order from page 1. The other order uses the new filters on its
        // next refresh, because both share requestWrit.
        refreshData(currentPosition, true);
    }

    /**
     * Every resume reloads page 1 of the selected order and drops appended pages, so returning
     * from the writ detail screen shows the first page again.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshData(currentPosition, true);
    }

    /**
     * Caches the four views of one row so a recycled row does not need findViewById again.
     */
    static class ViewHolder {
        private TextView check_title;
        private TextView check_case;
        private TextView check_file_title;
        private RelativeLayout list_layout;
    }
}
