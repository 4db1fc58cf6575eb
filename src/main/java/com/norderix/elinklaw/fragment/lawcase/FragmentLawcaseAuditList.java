/*
 * Shows a paged, pull-to-refresh list of law cases for approval. The list is filtered by a status
 * type and optional search text taken from the host activity's intent. onActivityCreated wires the
 * list, builds an adapter over the shared datas list and calls retrieveData(true). Pulling down
 * reloads from page 1 and pulling up asks for the next page. retrieveData reuses one Task: its
 * process step calls the service, and its callback replaces or appends rows, advances currentPage
 * and notifies the adapter. Tapping a row opens the audit detail screen with that case's id and
 * the type.
 */
package com.norderix.elinklaw.fragment.lawcase;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.lawcase.RequestLawcase;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcase;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.DataBaseAdapter;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.service.lawcase.ServiceLawcase;
import com.norderix.elinklaw.task.Task;
import com.norderix.elinklaw.task.TaskHandler;
import com.norderix.elinklaw.task.TaskManager;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.lawcase.audit.ActivityLawcaseAuditDetail;
import com.norderix.elinklaw.util.Constants;
import com.norderix.elinklaw.util.ValueUtil;
import com.norderix.elinklaw.util.ViewUtil;
import com.norderix.elinklaw.view.widget.glasseffect.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class FragmentLawcaseAuditList extends BaseFragment {

	
	private long sumTime = 0;
    /**
     * Backing list shared with the adapter. It is assigned only in onCreate and afterwards only
     * cleared or appended to, so the adapter keeps seeing the same list.
     */
    private List<ResponseLawcase.LawcaseInfo> datas;
    /**
     * Next page to request. It is set back to 1 on a refresh and incremented only after a
     * non-empty page arrives.
     */
    private int currentPage = 1;
    private View contentView;
    private DataBaseAdapter<ResponseLawcase.LawcaseInfo> adapter;
    private PullToRefreshListView mPullRefreshListView;

    private ListView listView;
    /**
     * Built on the first retrieveData call and reused afterwards; each call only replaces its
     * params.
     */
    Task<RequestLawcase, ResponseLawcase> task;
    /**
     * Records whether the pending request was a refresh, so the callback, which runs after
     * retrieveData returns, knows whether to clear the rows.
     */
    private boolean currentReset;
    /**
     * A single request object reused for every page. It also supplies the terms highlighted in
     * each row, so search fields persist across calls.
     */
    private RequestLawcase request = new RequestLawcase();
    /**
     * Status filter sent as ca_status and passed on to the detail screen; it falls back to "0".
     */
    private String type = "0";


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowActionBar(true);
        // A missing or empty "type" extra becomes "0", so the request always carries a status.
        type = mainBaseActivity.getIntent().getStringExtra("type");
        if (ValueUtil.isEmpty(type)) {
            type = "0";
        }
        // The list is created only if absent, so rows already held by this instance are kept.
        if (datas == null) {
            datas = new ArrayList<ResponseLawcase.LawcaseInfo>();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view to the container
        // itself.
        contentView = inflater.inflate(
                R.layout.fragment_law_case_select_list, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here because contentView exists only after onCreateView has run.
        mPullRefreshListView = (PullToRefreshListView) contentView
                .findViewById(R.id.lvCommonList);
        listView = mPullRefreshListView.getRefreshableView();
        // Set a listener to be invoked when the list should be refreshed.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Mode.BOTH enables both gestures. Pulling down calls retrieveData(true) and pulling up
        // calls retrieveData(false).
        mPullRefreshListView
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
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                                label);
                        retrieveData(true);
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
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                                label);
                        // Passing false keeps currentPage, which already points one past the last
                        // page that returned rows.
                        retrieveData(false);
                    }

                });
        // The adapter must exist before the first load, because the task callback calls
        // adapter.notifyDataSetChanged.
        showListView();
        retrieveData(true);

    }


    private void showListView() {
        adapter = new DataBaseAdapter<ResponseLawcase.LawcaseInfo>(datas,
                callback);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Bundle bundle = new Bundle();
                // position 0 is taken by the pull-to-refresh header
                bundle.putString("caseId",
                        datas.get(position - 1).getCa_case_id());
                // The detail screen receives the case id, a fixed request key and the same type
                // used to filter this list.
                bundle.putString("key", "casegetApproveDetail");
                bundle.putString("type", type);
                Utils.startActivityByBundle(mainBaseActivity,
                        ActivityLawcaseAuditDetail.class, bundle);
            }


        });
    }


    /**
     * Starts a load: a refresh (reset true) restarts at page 1, otherwise the current page is
     * fetched. The shown rows change only when the callback receives a successful response.
     */
    public void retrieveData(boolean reset) {

        currentReset = reset;
        // The wait dialog is hidden at the start of the task callback.
        ViewUtil.getInstance().showWaitDialog(mainBaseActivity, "");
        if (reset) {
            currentPage = 1;
        }


        if (task == null) {
            task = new Task<RequestLawcase, ResponseLawcase>(
                    0, mainBaseActivity,
                    new TaskHandler<RequestLawcase, ResponseLawcase>() {

                        @Override
                        public void callback(TaskResult<ResponseLawcase> data) {
                            // Hiding the dialog and completing the refresh happen before any
                            // checks. The spinner therefore stops even when data is null or the
                            // response is not a success.
                            ViewUtil.getInstance().hideWaitDialog();

                            mPullRefreshListView.onRefreshComplete();
                            if (data != null && data.getBusinessObj() != null) {
                                // Only an mgid equal to "true", ignoring case, counts as success;
                                // any other response leaves the list untouched with no message.
                                if ("true".equalsIgnoreCase(data
                                        .getBusinessObj().getMgid())) {
                                    // Compares the returned page with the returned count. For
                                    // example, curPage 4 with countPage 3 shows "no more data" and
                                    // changes nothing. A countPage of 0 skips this check.
                                    int curPage = ValueUtil.parseInt(data.getBusinessObj().getCurrentPage());
                                    int countPage = ValueUtil.parseInt(data.getBusinessObj().getCurrentCount());
                                    if (curPage > countPage && countPage > 0) {
                                        ViewUtil.getInstance()
                                                .showMessageToast(mainBaseActivity,
                                                        getString(R.string.no_more_data));
                                    } else {
                                        // Rows are cleared only on a successful refresh, so a
                                        // failed refresh keeps the old rows visible.
                                        if (currentReset) {
                                            datas.clear();
                                        }
                                        // A non-empty page is appended and currentPage advances.
                                        // For example, after a refresh loads page 1, currentPage
                                        // becomes 2, so the next pull-up requests page 2. An empty
                                        // page leaves currentPage unchanged.
                                        List<ResponseLawcase.LawcaseInfo> temps = data.getBusinessObj().getRecord_list();
                                        if (temps != null && temps.size() > 0) {
                                            datas.addAll(data.getBusinessObj().getRecord_list());
                                            adapter.notifyDataSetChanged();
                                            currentPage++;
                                        } else {
                                            // An empty refresh empties the list and reports no
                                            // data from the server, while an empty load-more keeps
                                            // the existing rows.
                                            if (currentReset) {
                                                datas.clear();
                                                adapter.notifyDataSetChanged();
                                                ViewUtil.getInstance()
                                                        .showMessageToast(mainBaseActivity,
                                                                getString(R.string.no_data_from_server));
                                            } else {
                                                ViewUtil.getInstance()
                                                        .showMessageToast(mainBaseActivity,
                                                                getString(R.string.no_more_data));
                                            }
                                        }
                                    }
                                }

                            }

                        }

                        @Override
                        public TaskResult<ResponseLawcase> process(
                                RequestLawcase request) {

                            // Produces the TaskResult handed to callback, using the params set
                            // just before dispatch.
                            return ServiceLawcase.getInstance()
                                    .retrieveLawcaseSelectionList(request,
                                            mainBaseActivity);
                        }

                    });
        }
        // The same search text fills the case name, client name and case id fields. These are the
        // fields the row binder highlights. When the extra is empty the fields keep their previous
        // values.
        String search = mainBaseActivity.getIntent().getStringExtra("search");
        if (!ValueUtil.isEmpty(search)) {
            request.setCa_case_name(search);
            request.setCl_client_name(search);
            request.setCa_case_id(search);
        }
        // Page number and page size are sent as strings; the fixed request key selects the
        // approval list query.
        request.setAttach_requestkey("casegetApproveList");
        request.setCa_status(type);
        request.setAttach_currentpage(currentPage + "");
        request.setAttach_pagesize(Constants.PAGE_SIZE + "");
        task.setParams(request);
        TaskManager.getInstance().dispatchTask(task);
    }

    /**
     * Returns the shared request object itself. Changes made through it affect the next
     * retrieveData call and the highlighting of rows.
     */
    public RequestLawcase getRequest() {
        return request;
    }

    /**
     * Builds each row for the adapter. New rows inflate the item layout and cache their views in a
     * ViewHolder, and recycled rows reuse that holder.
     */
    private AdapterCallback<ResponseLawcase.LawcaseInfo> callback = new AdapterCallback<ResponseLawcase.LawcaseInfo>() {

        public android.view.View createView(
                List<ResponseLawcase.LawcaseInfo> datas,
                final int position,
                android.view.View convertView,
                android.view.ViewGroup arg2) {
            ViewHolder holder;
            if (convertView == null) {

                holder = new ViewHolder();
                // Inflated with a null parent, so the list supplies the row's layout params.
                convertView = LayoutInflater.from(mainBaseActivity).inflate(R.layout.activity_select_lawcase_item, null);

                holder.check_title = (TextView) convertView
                        .findViewById(R.id.check_title);
                holder.check_customer = (TextView) convertView
                        .findViewById(R.id.check_customer);
                holder.check_number_view = (TextView) convertView
                        .findViewById(R.id.check_number_view);
                holder.check_category = (TextView) convertView
                        .findViewById(R.id.check_category);
                holder.check_leading = (TextView) convertView
                        .findViewById(R.id.check_leading);
                holder.check_time = (TextView) convertView
                        .findViewById(R.id.check_time);
                holder.check_number = (TextView) convertView
                        .findViewById(R.id.check_number);


                convertView.setTag(holder);

            } else {
                // A recycled row already carries its holder as its tag from the branch above.
                holder = (ViewHolder) convertView.getTag();
            }

            // Both number views are hidden on every bind, recycled rows included.
            holder.check_number.setVisibility(View.GONE);
            holder.check_number_view.setVisibility(View.GONE);

            ResponseLawcase.LawcaseInfo li = datas.get(position);
            // Each field is passed through highlightText with the matching request field and the
            // result is parsed as HTML. The category uses getCa_category_name, which the search
            // step here does not set.
            holder.check_title
                    .setText(Html
                            .fromHtml(mainBaseActivity
                                    .highlightText(
                                            request.getCa_case_name(), li.getCa_case_name())));
            holder.check_customer
                    .setText(Html
                            .fromHtml(mainBaseActivity
                                    .highlightText(
                                            request.getCl_client_name(), li.getCl_client_name())));
            holder.check_category
                    .setText(Html.fromHtml(mainBaseActivity
                            .highlightText(
                                    request.getCa_category_name(), li.getCa_category())));

            holder.check_leading
                    .setText(Html
                            .fromHtml(mainBaseActivity
                                    .highlightText(
                                            request.getCa_manager_name(), li.getCa_manager_name())));
            // Shows the first ten characters of the case date. The date string must be at least
            // ten characters long, or substring throws StringIndexOutOfBoundsException.
            holder.check_time.setText(li.getCa_case_date().substring(0, 10));
            holder.check_number.setText(Html
                    .fromHtml(mainBaseActivity
                            .highlightText(
                                    request.getCa_case_id(), li.getCa_case_id())));

            return convertView;
        }

    };

    /**
     * Holds the seven TextViews of one row, so rebinding a recycled row avoids repeated
     * findViewById calls.
     */
    public final static class ViewHolder {
        private TextView check_title;
        private TextView check_customer;
        private TextView check_number_view;
        private TextView check_category;
        private TextView check_leading;
        private TextView check_time;
        private TextView check_number;
    }

}
