/*
 * Shows a paged, pull-to-refresh list of law cases fetched through WritService and returns the
 * case the user taps to the calling activity. onCreate starts the first load and then builds the
 * list. loadLawcases runs the fetch through TaskExecutor, and its callback adds each page to the
 * shared lawcases list, refreshes the adapter built on that same list and advances currentPage. A
 * refresh resets the page counter and clears the list once the response arrives, while reaching
 * the last visible row fetches the next page. The chosen case is returned under the key
 * "selected_lawcase".
 */
package com.norderix.elinklaw.ui.schedule;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.lawcase.RequestLawcase;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcase;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcase.LawcaseInfo;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.CallbackListAdapter;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.AppConfig;
import com.norderix.elinklaw.util.CustomProgress;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import app.service.writ.WritService;

public class SelectLawcaseActivity extends MainBaseActivity implements OnClickListener{

    /**
     * Backing list shared by reference with the adapter, so pages are added to it in place and
     * announced with notifyDataSetChanged instead of building a new adapter.
     */
    private List<LawcaseInfo> lawcases;
    private PullToRefreshAdapterViewBase<ListView> pullToRefreshView;
    private ListView listView;
    /**
     * Page number sent with the next request; it only grows after a successful response, so a page
     * that failed is requested again on the next load.
     */
    private int currentPage = 1;
    private CustomProgress progressDialog;
    private CallbackListAdapter<LawcaseInfo> adapter;

    /**
     * Builds one row per law case: a row is inflated only when no recycled view is offered, and
     * its six TextViews are looked up once and kept in a LawcaseViewHolder stored as the view's
     * tag, so later rebinds skip findViewById.
     */
    private AdapterCallback<LawcaseInfo> itemViewProvider = new AdapterCallback<LawcaseInfo>() {
        @Override
        public View createView(List<LawcaseInfo> datas, int position, View convertView, ViewGroup parent) {
            View view = null;
            LawcaseViewHolder holder;
            if (convertView == null) {
                holder = new LawcaseViewHolder();
                view = LayoutInflater.from(SelectLawcaseActivity.this).inflate(R.layout.activity_select_lawcase_item, null);
                holder.setTitle((TextView) view.findViewById(R.id.check_title));
                holder.setCustomer((TextView) view.findViewById(R.id.check_customer));
                holder.setCategory((TextView) view.findViewById(R.id.check_category));
                holder.setLeading((TextView) view.findViewById(R.id.check_leading));
                holder.setTime((TextView) view.findViewById(R.id.check_time));
                holder.setNumber((TextView) view.findViewById(R.id.check_number));
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (LawcaseViewHolder) view.getTag();
            }

            // A recycled row still shows the previous case, so all six fields are overwritten on
            // every call.
            final LawcaseInfo lawcase = datas.get(position);

            holder.getTitle().setText(lawcase.getCa_case_name());
            holder.getCustomer().setText(lawcase.getCl_client_name());
            holder.getCategory().setText(lawcase.getCa_category());
            holder.getLeading().setText(lawcase.getCa_manager_name());
            holder.getTime().setText(lawcase.getCa_case_date());
            holder.getNumber().setText(lawcase.getCa_case_id());

            return view;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = CustomProgress.show(SelectLawcaseActivity.this,
                getString(R.string.schedule_loading), true, null);

        ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
        actionBarUtils.setupSimpleActionBar(this, this);
        actionBarUtils.setTitle(getResources().getString(
                R.string.select_law_case_title));
        // The list must exist before loadLawcases and bindAdapter use it.
        if (lawcases == null)
            lawcases = new ArrayList<LawcaseInfo>();
        // The first load is requested with refresh true, which sets the page counter to 0; its
        // callback uses pullToRefreshView and adapter, which initListView creates below.
        loadLawcases(true);
        setContentView(R.layout.activity_select_schedule_list);

        initListView();
    }

    private void bindAdapter() {
        // The adapter wraps lawcases itself, so later additions to that list appear after
        // notifyDataSetChanged.
        adapter = new CallbackListAdapter<LawcaseInfo>(lawcases,itemViewProvider);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    /**
     * initialize the views for SelectLawcaseActivity
     */
    protected void initListView() {
        pullToRefreshView = (PullToRefreshAdapterViewBase<ListView>) findViewById(R.id.lv_selection_schedule_type);
        listView = pullToRefreshView.getRefreshableView();

        // In this mode a pull from the top or from the bottom reaches the same listener, which
        // reloads from the first page either way.
        pullToRefreshView.setMode(Mode.BOTH); // Refresh both, start and end
        // Set a listener to be invoked when the list should be refreshed.
        pullToRefreshView.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(
                        SelectLawcaseActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                loadLawcases(true);
            }
        });
        // Reaching the last row asks for the next page without clearing the list.
        pullToRefreshView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                loadLawcases(false);
            }
        });
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The clicked position is reduced by one before indexing lawcases, so a click
                // reported at position 1 returns lawcases.get(0).
                bundle.putSerializable("selected_lawcase", lawcases.get(position - 1));
                CommonUtils.finishActivityWithResult(SelectLawcaseActivity.this, bundle);
            }
        });

        bindAdapter();
    }

    /**
     * Requests one page of cases; refresh true restarts at page 0 and makes the callback replace
     * the list instead of appending to it. Example: a refresh sends page "0" and, on success,
     * leaves currentPage at 1; the next end-of-list load sends "1" and moves it to 2.
     */
    public void loadLawcases(final boolean refresh) {
        if (refresh) {
            currentPage = 0;
        }

        TaskRequest request = new TaskRequest<>(
                0, this,
                new TaskCallback<RequestLawcase, ResponseLawcase>() {

                    @Override
                    public void onResult(
                            TaskResult<ResponseLawcase> data) {
                        // The progress dialog and the refresh indicator are stopped on every
                        // result, whether or not it succeeded.
                        progressDialog.dismiss();
                        pullToRefreshView.onRefreshComplete();

                        // Only a response whose mgid equals "true", ignoring case, changes
                        // anything; any other result leaves the list and the page counter as they
                        // were.
                        if (data != null && data.getBusinessObj() != null
                                && "true".equalsIgnoreCase(data.getBusinessObj().getMgid())) {
                            // Clearing here, not when the refresh starts, keeps the old rows on
                            // screen until the new first page has arrived.
                            if(refresh)
                                lawcases.clear();
                            lawcases.addAll(data.getBusinessObj().getRecord_list());
                            adapter.notifyDataSetChanged();
                            currentPage ++ ;
                        }
                    }

                    @Override
                    public TaskResult<ResponseLawcase> execute(RequestLawcase tp) {
                        return WritService.getInstance().retrieveLawcaseSelectionList(tp, SelectLawcaseActivity.this);
                    }
                });

        // Request parameters: key "casequery", status "A", and the page number and page size, both
        // sent as strings.
        RequestLawcase requestLawcase = new RequestLawcase();
        requestLawcase.setAttach_requestkey("casequery");

        requestLawcase.setCa_status("A");

        requestLawcase.setAttach_currentpage(currentPage + "");
        requestLawcase.setAttach_pagesize(AppConfig.PAGE_SIZE + "");

        request.setParams(requestLawcase);
        TaskExecutor.getInstance().execute(request);
    }

    /**
     * Holds the six TextViews of one row; itemViewProvider fills it when a row is inflated and
     * reads it back from the view's tag when the row is reused.
     */
    public static final class LawcaseViewHolder {
        private TextView title;
        private TextView customer;
        private TextView category;
        private TextView leading;
        private TextView time;
        private TextView number;

        public TextView getTitle() {
            return title;
        }

        public void setTitle(TextView title) {
            this.title = title;
        }

        public TextView getCustomer() {
            return customer;
        }

        public void setCustomer(TextView customer) {
            this.customer = customer;
        }

        public TextView getCategory() {
            return category;
        }

        public void setCategory(TextView category) {
            this.category = category;
        }

        public TextView getLeading() {
            return leading;
        }

        public void setLeading(TextView leading) {
            this.leading = leading;
        }

        public TextView getTime() {
            return time;
        }

        public void setTime(TextView time) {
            this.time = time;
        }

        public TextView getNumber() {
            return number;
        }

        public void setNumber(TextView number) {
            this.number = number;
        }
    }
}
