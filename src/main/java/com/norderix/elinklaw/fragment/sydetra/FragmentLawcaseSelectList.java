/*
 * Shows a paged, pull-to-refresh list of law cases loaded through a background Task, with the
 * current search terms highlighted in each row. The list is also the way a case is picked: tapping
 * a row either opens its detail screen or returns it to the calling activity. One RequestLawcase
 * instance holds both the search filters and the paging fields, and rendering reads the same
 * instance. retrieveData dispatches a load, and the task callback either replaces or extends the
 * shared datas list depending on currentReset, then advances currentPage. onCreate must create
 * datas before onActivityCreated binds the adapter and starts the first load.
 */
package com.norderix.elinklaw.fragment.sydetra;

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
import android.widget.Toast;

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
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseDetail;
import com.norderix.elinklaw.util.Constants;
import com.norderix.elinklaw.util.ValueUtil;
import com.norderix.elinklaw.util.ViewUtil;
import com.norderix.elinklaw.view.widget.glasseffect.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class FragmentLawcaseSelectList extends BaseFragment {
    private View contentView;

    /**
     * Next page to request. It starts at 1 and a reset load sets it back to 1. It goes up only
     * after a page comes back with records, so after a successful first load it is 2 and a pull-up
     * asks for page 2.
     */
    private int currentPage = 1;

    /**
     * Backing list shared with the adapter. It is only changed in place with clear and addAll, so
     * the adapter keeps seeing the same list.
     */
    private List<ResponseLawcase.LawcaseInfo> datas;

    /**
     * Reused for every load. Its filter fields also drive row highlighting, and retrieveData
     * overwrites its paging fields on each call.
     */
    private RequestLawcase request = new RequestLawcase();

    /**
     * Built on the first retrieveData call and reused for every later dispatch.
     */
    Task<RequestLawcase, ResponseLawcase> task;

    private DataBaseAdapter<ResponseLawcase.LawcaseInfo> adapter;

    /**
     * Tells the callback whether the load in flight is a refresh (clear, then fill) or a pull-up
     * (append). A second call made before the first returns overwrites it.
     */
    private boolean currentReset;

    private PullToRefreshListView mPullRefreshListView;

    private ListView listView;

    private StringBuilder contentBuilder;

    /**
     * Taken from the launching intent; together with create_court it decides what a row tap does.
     */
    private String type;

    private String create_court;

    /**
     * Builds each row. Every field except the date is passed to highlightText together with the
     * matching request filter, and the returned string is rendered as HTML.
     */
    private AdapterCallback<ResponseLawcase.LawcaseInfo> callback = new AdapterCallback<ResponseLawcase.LawcaseInfo>() {
        @Override
        public View createView(List<ResponseLawcase.LawcaseInfo> datas, int position, View convertView,
                            ViewGroup parent) {
            ViewHolder viewHolder;
            // New rows are inflated and their six TextViews cached in a ViewHolder stored as the
            // view's tag. Recycled rows take the holder from the tag and skip the findViewById
            // lookups.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mainBaseActivity).inflate(
                        R.layout.activity_select_lawcase_item, null);

                viewHolder.check_title = (TextView) convertView.findViewById(R.id.check_title);
                viewHolder.check_customer = (TextView) convertView
                        .findViewById(R.id.check_customer);
                viewHolder.check_category = (TextView) convertView
                        .findViewById(R.id.check_category);
                viewHolder.check_leading = (TextView) convertView.findViewById(R.id.check_leading);
                viewHolder.check_time = (TextView) convertView.findViewById(R.id.check_time);
                viewHolder.check_number = (TextView) convertView.findViewById(R.id.check_number);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            ResponseLawcase.LawcaseInfo li = datas.get(position);

            viewHolder.check_title.setText(Html.fromHtml(mainBaseActivity.highlightText(
                    request.getCa_case_name(), li.getCa_case_name())));
            viewHolder.check_customer.setText(Html.fromHtml(mainBaseActivity.highlightText(
                    request.getCl_client_name(), li.getCl_client_name())));
            // The category filter is compared against the row's category value, not a separate
            // category-name field.
            viewHolder.check_category.setText(Html.fromHtml(mainBaseActivity.highlightText(
                    request.getCa_category_name(), li.getCa_category())));
            viewHolder.check_leading.setText(Html.fromHtml(mainBaseActivity.highlightText(
                    request.getCa_manager_name(), li.getCa_manager_name())));
            // The date is shown as returned, without highlighting.
            viewHolder.check_time.setText(li.getCa_case_date());
            viewHolder.check_number.setText(Html.fromHtml(mainBaseActivity.highlightText(
                    request.getCa_case_id(), li.getCa_case_id())));
            return convertView;
        }

    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowActionBar(true);
        contentBuilder = new StringBuilder();
        // The null check keeps an existing list if onCreate runs again on the same instance.
        if (datas == null) {
            datas = new ArrayList<ResponseLawcase.LawcaseInfo>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_law_case_select_list, container, false);

        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        type = mainBaseActivity.getIntent().getStringExtra("type");
        create_court = mainBaseActivity.getIntent().getStringExtra("create_court");
        // A non-empty search extra pre-fills the case-name filter, so the first load is already
        // filtered and its matches are highlighted.
        String search = mainBaseActivity.getIntent().getStringExtra("search");
        if (!ValueUtil.isEmpty(search)) {
            request.setCa_case_name(search);
        }

        mPullRefreshListView = (PullToRefreshListView) contentView
                .findViewById(R.id.lvCommonList);

        listView = mPullRefreshListView.getRefreshableView();
        // In BOTH mode, pull-down reloads page 1 through retrieveData(true) and pull-up appends
        // the next page through retrieveData(false). Both first stamp the current date and time as
        // the last-updated label.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                retrieveData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                retrieveData(false);
            }

        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position is shifted by one for the pull-to-refresh header
                ResponseLawcase.LawcaseInfo li = datas.get(position - 1);
                bundle.putSerializable("selected_lawcase", li);

                bundle.putString("court_info_remind", "court_info_remind");
                // A type of "search" opens the detail screen. On the court-remind page, a case is
                // accepted only if the characters at index 1 and 2 of its category match the fixed
                // marker; otherwise a toast is shown. Any other caller simply gets the case back
                // as the result. A two-character category such as "AB" is rejected by the length
                // check before substring(1, 3) could throw.
                if (!ValueUtil.isEmpty(type) && type.equals("search")) {
                    Utils.startActivityByBundle(mainBaseActivity, ActivityLawcaseDetail.class,
                            bundle);
                } else if (!ValueUtil.isEmpty(create_court)
                        && create_court.equals("create_court_remind_page")) {
                    String category = li.getCa_category();
                    if (category == null || category.length() < 3
                            || !category.substring(1, 3).equals("诉讼")) {
                        Toast.makeText(getActivity(), "请选择诉讼类案件", Toast.LENGTH_SHORT).show();
                    } else {
                        Utils.completeActivityForResult(mainBaseActivity, bundle);
                    }
                } else {
                    Utils.completeActivityForResult(mainBaseActivity, bundle);
                }
            }

        });

        // The adapter must be bound before the first load, because the callback calls
        // notifyDataSetChanged on it.
        showListView();
        retrieveData(true);

    }

    private void showListView() {
        adapter = new DataBaseAdapter<ResponseLawcase.LawcaseInfo>(datas, callback);
        listView.setAdapter(adapter);
    }

    /**
     * Only reset loads show the blocking wait dialog; pull-up loads rely on the list's own loading
     * indicator.
     */
    public void retrieveData(boolean reset) {
        if (reset) {
            ViewUtil.getInstance().showWaitDialog(mainBaseActivity, "");
        }
        currentReset = reset;
        if (reset) {
            currentPage = 1;
        }

        if (task == null) {
            task = new Task<RequestLawcase, ResponseLawcase>(0, mainBaseActivity,
                    new TaskHandler<RequestLawcase, ResponseLawcase>() {

                        @Override
                        public void callback(TaskResult<ResponseLawcase> data) {
                            // The dialog and refresh indicator are cleared for every result,
                            // including failures. A failed load therefore leaves the list as it
                            // was.
                            ViewUtil.getInstance().hideWaitDialog();
                            mPullRefreshListView.onRefreshComplete();
                            // A response counts only if its mgid equals "true", ignoring case.
                            if (data != null && data.getBusinessObj() != null
                                    && "true".equalsIgnoreCase(data.getBusinessObj().getMgid())) {

                                int curPage = ValueUtil.parseInt(data.getBusinessObj()
                                        .getCurrentPage());
                                int countPage = ValueUtil.parseInt(data.getBusinessObj()
                                        .getCurrentCount());
                                // Asking past the last page shows a toast and leaves the list
                                // untouched. For example, curPage 3 with countPage 2 gives "no
                                // more data". A countPage of 0 skips this check.
                                if (curPage > countPage && countPage > 0) {
                                    ViewUtil.getInstance().showMessageToast(mainBaseActivity,
                                            getString(R.string.no_more_data));
                                } else {
                                    // Clearing before adding makes a refresh replace the list
                                    // rather than extend it.
                                    if (currentReset) {
                                        datas.clear();
                                    }

                                    List<ResponseLawcase.LawcaseInfo> temps = data
                                            .getBusinessObj().getRecord_list();
                                    // A non-empty page is appended and currentPage advanced. An
                                    // empty page leaves currentPage unchanged, so the next pull-up
                                    // asks for the same page again.
                                    if (temps != null && temps.size() > 0) {
                                        datas.addAll(data.getBusinessObj().getRecord_list());
                                        adapter.notifyDataSetChanged();
                                        currentPage++;
                                    } else {
                                        // An empty refresh still notifies the adapter so the view
                                        // shows no rows, and the toast says the server returned
                                        // nothing.
                                        if (currentReset) {
                                            datas.clear();
                                            adapter.notifyDataSetChanged();
                                            ViewUtil.getInstance().showMessageToast(
                                                    mainBaseActivity,
                                                    getString(R.string.no_data_from_server));
                                        } else {
                                            ViewUtil.getInstance().showMessageToast(
                                                    mainBaseActivity,
                                                    getString(R.string.no_more_data));
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public TaskResult<ResponseLawcase> process(RequestLawcase tp) {

                            // Runs the service call with the request that retrieveData handed over
                            // through setParams.
                            return ServiceLawcase
                                    .getInstance()
                                    .retrieveLawcaseSelectionList(tp, mainBaseActivity);
                        }

                    });
        }
        // A fixed query key and status "A" are set on every call, along with the page number and
        // page size as strings; for example, currentPage 2 is sent as "2".
        request.setAttach_requestkey("casequery");
        request.setCa_status("A");
        request.setAttach_currentpage(String.valueOf(currentPage));
        request.setAttach_pagesize(String.valueOf(Constants.PAGE_SIZE));

        task.setParams(request);
        TaskManager.getInstance().dispatchTask(task);
    }

    /**
     * Returns the live request rather than a copy. Changing its filters affects the next load and
     * the highlighting of rows as they are redrawn.
     */
    public RequestLawcase getRequest() {
        return request;
    }

    /**
     * Holds one row's six TextViews so recycled views avoid repeated lookups.
     */
    public final static class ViewHolder {

        private TextView check_title;

        private TextView check_customer;

        private TextView check_category;

        private TextView check_leading;

        private TextView check_time;

        private TextView check_number;

    }

}
