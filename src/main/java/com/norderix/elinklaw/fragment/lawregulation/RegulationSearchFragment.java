/*
 * Shows a paged list of recently browsed regulations and opens a record's detail when a row is
 * tapped. onActivityCreated wires a pull-to-refresh list that loads in both directions, then
 * initAdapter builds the shared records list and adapter and starts the first load. Each load goes
 * through loadData, which shows a loading dialog, then fetchHistory, which hands the service call
 * to TaskExecutor and, in onResult, appends the returned page or replaces everything on a clearing
 * load before notifying the adapter. records and pageIndex are shared by the pull handlers, the
 * result callback and the click listener, and onDestroy nulls them along with the views.
 */
package com.norderix.elinklaw.fragment.lawregulation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.lawregulation.RegulationLatesetBrowseHistoryRecord;
import com.norderix.elinklaw.bean.response.regulation.ResponseRegulationLatesetBrowseHistoryRecord;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.util.AppConfig;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import app.locale.CategoryList;
import app.network.RegulationService;
import widget.ViewListAdapter;

import java.util.ArrayList;
import java.util.List;

public class RegulationSearchFragment extends BaseFragment {

    /**
     * Inflated in onCreateView and searched in onActivityCreated for the list and the search bar;
     * set to null in onDestroy.
     */
    private View rootView;

    private ListView listView;

    /**
     * Renders records through the callback built in initAdapter; it is notified after each change
     * onResult makes to records.
     */
    private ViewListAdapter<RegulationLatesetBrowseHistoryRecord> adapter;

    private PullToRefreshListView refreshListView;

    /**
     * Backing list shared by the adapter and the click listener; created once in initAdapter,
     * changed only in onResult, and set to null in onDestroy.
     */
    private List<RegulationLatesetBrowseHistoryRecord> records;

    /**
     * Count of non-empty pages appended since the last clearing load, which is also the page asked
     * for next: after a clearing load it is 1, so the next pull-up asks for page 1. An empty page
     * leaves it unchanged, so the same page is asked for again.
     */
    private int pageIndex;

    private static final String TAG = "FragmentLawRegulationSearch";

    /**
     * Keeps a row's three text views in the row's tag so a recycled row skips the findViewById
     * lookups.
     */
    public class ViewHolder {
        private TextView titleView;

        private TextView dateView;

        private TextView explainView;

    }

    /**
     * show the loading dialog and load browse history data from service
     *
     * @param clear restart from the first page and replace the current records
     */
    public void loadData(final boolean clear) {
        // The dialog opened here is dismissed on every path of onResult, including the
        // no-more-data return and the exception handler.
        DialogUtil.getInstance().showLoading(activity, null);
        // A clearing load asks for page 0; pageIndex is reset only when its response arrives.
        fetchHistory(clear);
    }

    /**
     * get browse history data from service
     *
     * @param clear replace the current records with the loaded ones
     */
    private void fetchHistory(final boolean clear) {
        // Request type 0 and the current activity go to the task; the callback's execute makes the
        // service call and onResult handles the response.
        TaskRequest<Object, ResponseRegulationLatesetBrowseHistoryRecord> request = new TaskRequest<Object, ResponseRegulationLatesetBrowseHistoryRecord>(
                0, getActivity(),
                new TaskCallback<Object, ResponseRegulationLatesetBrowseHistoryRecord>() {
                    @Override
                    public TaskResult<ResponseRegulationLatesetBrowseHistoryRecord> execute(
                            Object tp) {
                        // pageIndex is read when execute runs, so it reflects the field's value at
                        // that moment rather than when the request was built.
                        return RegulationService.getInstance()
                                .searchLatestBrowseHistory(
                                        AppConfig.PAGE_SIZE, clear ? 0 : pageIndex,
                                        activity);
                    }

                    @Override
                    public void onResult(
                            TaskResult<ResponseRegulationLatesetBrowseHistoryRecord> tr) {
                        try {
                            // Guards against onDestroy having already cleared the view when the result
                            // arrives.
                            if (refreshListView != null) {
                                // Stops the pull indicator before any branch, so it ends whether
                                // or not the response is usable.
                                refreshListView.onRefreshComplete();
                            }
                            // A missing response or business object leaves records and pageIndex
                            // untouched.
                            if ((tr == null) || (tr.getBusinessObj() == null)) {
                                DialogUtil.getInstance().showToast(
                                        activity,
                                        getString(R.string.no_data_from_server));
                                LogUtil.logErrorTagged(TAG,
                                        " fetch the fetchLatestBrowseHistoryData data is null ");
                            } else if (StringUtils.isEmpty(tr.getBusinessObj().getMgid())
                                    || !tr.getBusinessObj().getMgid()
                                    .equalsIgnoreCase("true")) {
                                // Reached when the mgid flag is empty or is not "true" in any
                                // letter case; the result's own message is shown as the toast.
                                DialogUtil.getInstance().showToast(activity,
                                        tr.getMsg());
                                LogUtil.logErrorTagged(TAG,
                                        " fetch the fetchLatestBrowseHistoryData  data failure ");
                            } else {
                                // if all records are loaded. stop load
                                // more
                                if ((StringUtils.toInt(tr .getBusinessObj().getCurrentPage()) > StringUtils
                                        .toInt(tr .getBusinessObj().getCurrentCount()))
                                        && StringUtils.toInt(tr  .getBusinessObj().getCurrentCount()) > 0) {
                                    // Example: currentPage 3 with currentCount 2 stops here
                                    // without touching records, while a currentCount of 0 never
                                    // stops, whatever the page. This return skips the dismiss at
                                    // the end, so the dialog is dismissed here.
                                    DialogUtil.getInstance().showToast(
                                            activity,
                                            getString(R.string.no_more_data));
                                    DialogUtil.getInstance().dismissLoading();
                                    return;
                                }
                                ResponseRegulationLatesetBrowseHistoryRecord temp = tr
                                        .getBusinessObj();
                                // temp was already checked non-null above; only a non-empty record
                                // list advances the page.
                                if ((temp != null)
                                        && temp.getRecord_list() != null
                                        && temp.getRecord_list().size() > 0) {
                                    // A clearing load replaces the list: records are emptied and
                                    // pageIndex reset before the increment, so pageIndex ends at
                                    // 1.
                                    if (clear) {
                                        records.clear();
                                        pageIndex = 0;
                                    }
                                    pageIndex = pageIndex + 1;
                                    records.addAll(temp.getRecord_list());
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An empty clearing load still empties the list so no stale
                                    // rows remain; an empty non-clearing load keeps what is shown.
                                    if (clear) {
                                        records.clear();
                                        pageIndex = 0;
                                        adapter.notifyDataSetChanged();
                                    }
                                    DialogUtil.getInstance().showToast(
                                            activity,
                                            getString(R.string.no_data_from_server));
                                    LogUtil.logErrorTagged(TAG,
                                            " fetch the fetchLatestBrowseHistoryData record_list is null ");
                                }
                            }
                            DialogUtil.getInstance().dismissLoading();
                        } catch (Exception ex) {
                            // Any exception while handling the result still closes the dialog and
                            // is only logged.
                            DialogUtil.getInstance().dismissLoading();
                            LogUtil.logErrorTagged(TAG,
                                    " fetch the fetchLatestBrowseHistoryData result failed: " + ex);
                        }
                    }
                });
        TaskExecutor.getInstance().execute(request);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates here; onActivityCreated looks up the views and relies on rootView being
        // set.
        rootView = inflater.inflate(R.layout.fragment_law_regulation_list, container,
                false);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout's search bar is hidden, leaving only the list.
        RelativeLayout search = (RelativeLayout) rootView
                .findViewById(R.id.llSearch);
        search.setVisibility(View.GONE);
        refreshListView = (PullToRefreshListView) rootView .findViewById(R.id.lvLawRegulationList);
        // The inner ListView is the one that gets the adapter and the click listener.
        listView = refreshListView.getRefreshableView();
        // allow pulling in both directions to load data
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The pull header's last-updated label shows the current date and time in
                // abbreviated form.
                String LastUpdatedLabel = DateUtils.formatDateTime(
                        getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        LastUpdatedLabel);
                // Pulling up appends the next page.
                loadData(false);
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String LastUpdatedLabel = DateUtils.formatDateTime(
                        getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        LastUpdatedLabel);
                // Pulling down reloads from page 0 and replaces the list once the response
                // arrives.
                loadData(true);
            }
        });
        // initial view adapter
        initAdapter();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Drawing cache bitmaps are recycled before the references are dropped; errors are
            // swallowed so the nulling below always runs.
            if (rootView != null && rootView.getDrawingCache() != null) {
                rootView.getDrawingCache().recycle();
            }
            if (listView != null && listView.getDrawingCache() != null) {
                listView.getDrawingCache().recycle();
            }
            if (refreshListView != null
                    && refreshListView.getDrawingCache() != null) {
                refreshListView.getDrawingCache().recycle();
            }
            if (records != null) {
                records.clear();
            }
        } catch (Exception ex) {
        }
        // With refreshListView nulled, a response arriving after destroy skips onRefreshComplete
        // through the check in onResult.
        rootView = null;
        listView = null;
        adapter = null;
        refreshListView = null;
        records = null;
        System.gc();
    }

    /**
     * Must run after listView is set in onActivityCreated; it keeps an existing records list,
     * builds a new adapter on it, and starts a non-clearing load that asks for page pageIndex,
     * which is 0 on a fresh fragment.
     */
    private void initAdapter() {
        if (records == null) {
            records = new ArrayList<RegulationLatesetBrowseHistoryRecord>();
        }
        AdapterCallback<RegulationLatesetBrowseHistoryRecord> callback = new AdapterCallback<RegulationLatesetBrowseHistoryRecord>() {

            @SuppressLint("InflateParams")
            @Override
            public View createView(
                    List<RegulationLatesetBrowseHistoryRecord> list,
                    int position, View convertView,
                    ViewGroup parent) {
                ViewHolder holder = null;
                // A new row inflates the item layout and stores its holder as the tag; a recycled
                // row reuses the holder from its tag.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = getActivity().getLayoutInflater().inflate(
                            R.layout.listview_law_regulation_first_item,
                            null);
                    holder.titleView = (TextView) convertView
                            .findViewById(R.id.tvLRTitle);
                    holder.dateView = (TextView) convertView
                            .findViewById(R.id.tvLRDate);
                    holder.explainView = (TextView) convertView
                            .findViewById(R.id.tvLRExplain);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Titles go through Html.fromHtml, so markup in them is rendered rather than shown
                // as text.
                holder.titleView.setText(Html.fromHtml(list.get(position)
                        .getTitle()));
                holder.dateView.setText(list.get(position).getIssueDate());
                // The third line shows the category name looked up from the record's lib value.
                holder.explainView.setText(CategoryList
                        .getCategoryName(list.get(position).getLib()));
                return convertView;
            }

        };
        adapter = new ViewListAdapter<RegulationLatesetBrowseHistoryRecord>(records, callback);
        if (listView != null) {
            listView.setAdapter(adapter);
        }
        loadData(false);
        if (listView != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Reads records at position - 1, so click position 1 maps to the first record;
                    // this relies on exactly one row sitting before the records in the list.
                    RegulationLatesetBrowseHistoryRecord record = records
                            .get(position - 1);
                    String menu = "detail";
                    // Opens the detail with the record's gid, lib, title, issue and update dates,
                    // the menu value "detail" and the category name looked up from lib.
                    loadRegulationDetail("", "pkulaw", record.getGid(),
                            record.getLib(),
                            "", record.getTitle(),
                            record.getIssueDate(),
                            record.getUpdateTime(),
                            "", menu,
                            record.getLib(),
                            activity.getCommonText(),
                            CategoryList.getCategoryName(record.getLib()));
                }
            });
        }
    }

}
