/*
 * Shows a paged list of law regulations fetched in rank order (the service is called with list
 * type 1) inside a pull-to-refresh list. onCreateView inflates the layout, onActivityCreated wires
 * the refresh and end-of-list listeners, and showListView binds the adapter and starts the first
 * fetch. Every fetch goes through refreshData, which opens a wait dialog and dispatches a Task:
 * its process step requests page currentPage, and its callback closes the dialog, replaces or
 * appends rows and advances currentPage. The listeners, the task and the adapter share currentPage
 * and datas.
 */
package com.norderix.elinklaw.fragment.lawregulation.first;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.regulation.ResponseLawRegulation;
import com.norderix.elinklaw.bean.response.regulation.ResponseLawRegulationBase;
import com.norderix.elinklaw.business.ElawyerDataParse;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.audit.AdapterCommonListItem;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.service.lawregulation.ServiceLawRegulation;
import com.norderix.elinklaw.task.Task;
import com.norderix.elinklaw.task.TaskHandler;
import com.norderix.elinklaw.task.TaskManager;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.Constants;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.ValueUtil;
import com.norderix.elinklaw.util.ViewUtil;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FragmentLawRegulationRank extends BaseFragment {
    private static final String TAG = "FragmentLawRegulationRank";
    private View contentView;
    private PullToRefreshAdapterViewBase<ListView> mPullRefreshListView;
    private ListView listView;
    private AdapterCommonListItem<ResponseLawRegulationBase> adapter;
    /**
     * The list the adapter reads. Rows change only by clear and addAll on this same object
     * followed by notifyDataSetChanged, so the field must keep pointing at the list given to the
     * adapter.
     */
    private List<ResponseLawRegulationBase> datas;
    /**
     * Next zero-based page to request. It is set to 0 by a reset and grows by one after each
     * non-empty reply. For example, a reset asks for "0" and leaves it at 1, and the next
     * end-of-list scroll asks for "1" and leaves it at 2.
     */
    private int currentPage;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in a field because onActivityCreated, which runs after this, finds the list view
        // inside it.
        contentView = inflater.inflate(R.layout.fragment_law_regulation_list,
                container, false);
        return contentView;
    }

    /**
     * reset true restarts from page 0 and replaces the rows, while false asks for the next page
     * and appends it. The wait dialog opened here is closed in the task callback whatever the
     * outcome.
     */
    public void refreshData(boolean reset) {
        ViewUtil.getInstance().showWaitDialog(
                (MainBaseActivity) getActivity(), null);

        if (reset) {
            // This is set before the task is built, because process reads currentPage to pick the
            // page it requests.
            currentPage = 0;
        }

        fetchRegulationtData(reset);
    }

    private void fetchRegulationtData(final boolean reset) {
        Task<Object, ResponseLawRegulation> task = new Task<Object, ResponseLawRegulation>(
                0, (MainBaseActivity) getActivity(),
                new TaskHandler<Object, ResponseLawRegulation>() {

                    public void callback(
                            TaskResult<ResponseLawRegulation> data) {
                        // These run before the activity check, so the dialog and the pull
                        // indicator are cleared even when the reply is dropped.
                        ViewUtil.getInstance().hideWaitDialog();
                        mPullRefreshListView.onRefreshComplete();
                        // A reply arriving after the screen was left is dropped: the detached fragment
                        // has no resources for its messages.
                        if (getActivity() == null) {
                            return;
                        }
                        if (data != null && data.getBusinessObj() != null) {
                            // Success needs mgid to be non-empty and equal to "true" in any case,
                            // so "TRUE" passes. Any other value shows the server's message from
                            // getMsg.
                            if (!ValueUtil.isEmpty(data.getBusinessObj()
                                    .getMgid())
                                    && data.getBusinessObj().getMgid()
                                    .equalsIgnoreCase("true")) {

                                ResponseLawRegulation responseLawRegulation = data
                                        .getBusinessObj();
                                // data is not null
                                if (responseLawRegulation != null
                                        && responseLawRegulation
                                        .getRecord_list() != null
                                        && responseLawRegulation
                                        .getRecord_list().size() > 0) {

                                    // The clear happens only inside the non-empty branch, so a
                                    // reset that returns no records leaves the old rows on screen.
                                    if (reset) {
                                        datas.clear();
                                    }
                                    // This grows only on a non-empty page, so after an empty or
                                    // failed reply the next scroll asks for the same page again.
                                    currentPage++;
                                    datas.addAll(responseLawRegulation
                                            .getRecord_list());
                                    // Needed because datas is the adapter's own list; without it
                                    // the ListView keeps drawing the old rows.
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // data is null
                                    ViewUtil.getInstance()
                                            .showMessageToast(
                                                    mainBaseActivity,
                                                    getString(R.string.no_more_data));
                                    LogUtil.loge(
                                            TAG,
                                            " fetch the rank lawregualtion collection is null ");
                                }
                            } else {
                                // data is failure
                                ViewUtil.getInstance().showMessageToast(
                                        mainBaseActivity, data.getMsg());
                                LogUtil.loge(TAG,
                                        " fetch the rank lawregualtion data failure ");
                            }
                        } else {
                            // no data
                            ViewUtil.getInstance().showMessageToast(
                                    mainBaseActivity,
                                    getString(R.string.no_data_from_server));
                            LogUtil.loge(TAG,
                                    " fetch the rank lawregualtion data is null ");
                        }

                    }

                    // Builds the request from the field values at this moment: list type 1, the
                    // page size from Constants and currentPage, both sent as strings.
                    public TaskResult<ResponseLawRegulation> process(
                            Object input) {

                        // 1 means rank, 0 means recommend
                        return ServiceLawRegulation
                                .getInstance()
                                .doFetchRegulation(
                                        1,
                                        Constants.PAGE_SIZE + "",
                                        currentPage + "",
                                        (MainBaseActivity) getActivity());

                    }
                });
        TaskManager.getInstance().dispatchTask(task);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cast to the library's adapter-view base so that getRefreshableView returns the inner
        // ListView, which takes the adapter and the click listener.
        mPullRefreshListView = (PullToRefreshAdapterViewBase<ListView>) contentView
                .findViewById(R.id.lvLawRegulationList);
        listView = mPullRefreshListView.getRefreshableView();
        // With Mode.BOTH, pulls from either end reach the single OnRefreshListener below, so both
        // reload from page 0.
        mPullRefreshListView.setMode(Mode.BOTH);

        mPullRefreshListView
                .setOnRefreshListener(new OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        String label = DateUtils.formatDateTime(getActivity(),
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);

                        // Update the LastUpdatedLabel
                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(label);
                        // Do work to refresh the list here.
                        refreshData(true);

                    }
                });

        mPullRefreshListView
                .setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
                    @Override
                    public void onLastItemVisible() {
                        refreshData(false);
                    }
                });

        // Called last, so listView is already set when the adapter is attached and the first fetch
        // starts.
        showListView();
    }

    private void showListView() {

        // The list is created only once per fragment instance. If the view is rebuilt, the kept
        // rows and currentPage remain, and the fetch below appends the next page instead of page
        // 0.
        if (datas == null) {
            datas = new ArrayList<ResponseLawRegulationBase>();
        }

        AdapterCallback<ResponseLawRegulationBase> adapterCallback = new AdapterCallback<ResponseLawRegulationBase>() {

            // A new row is inflated and its TextViews are cached in a ViewHolder tag, while a
            // recycled row reuses its tag. The row then gets the title, the issue date and the
            // display name that parseGicName gives for lib.
            public View createView(List<ResponseLawRegulationBase> datas, int position,
                                View convertView, ViewGroup parent) {

                ViewHolder holder = null;
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = getActivity().getLayoutInflater().inflate(
                            R.layout.listview_law_regulation_first_item, null);
                    holder.tvLRTitle = (TextView) convertView
                            .findViewById(R.id.tvLRTitle);
                    holder.tvLRDate = (TextView) convertView
                            .findViewById(R.id.tvLRDate);
                    holder.tvLRExplain = (TextView) convertView
                            .findViewById(R.id.tvLRExplain);
                    convertView.setTag(holder);

                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                holder.tvLRTitle.setText(datas.get(position).getTitle());
                holder.tvLRDate.setText(datas.get(position).getIssueDate());
                holder.tvLRExplain.setText(ElawyerDataParse.parseGicName(datas.get(position).getLib()));
                return convertView;
            }

        };

        adapter = new AdapterCommonListItem<ResponseLawRegulationBase>(datas, adapterCallback);
        listView.setAdapter(adapter);
        // The first load uses reset false. On a new fragment currentPage is 0, so page 0 is
        // appended to the empty list.
        refreshData(false);

        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // position is offset by one for the pull-to-refresh header
                ResponseLawRegulationBase responseLawRegulationBase = datas.get(position - 1);
                // Passes the fixed source "pkulaw" and mode "detail", plus the row's gid, lib,
                // title, issue date and update time, lib a second time, the activity's common text
                // and lib's display name. Empty strings fill the other slots.
                loadRegulationDetail(
                        "",
                        "pkulaw",
                        responseLawRegulationBase.getGid(),
                        responseLawRegulationBase.getLib(),
                        "",
                        responseLawRegulationBase.getTitle(),
                        responseLawRegulationBase.getIssueDate(),
                        responseLawRegulationBase.getUpdateTime(),
                        "",
                        "detail",
                        responseLawRegulationBase.getLib(),mainBaseActivity.getCommonText(),
                        ElawyerDataParse.parseGicName(responseLawRegulationBase.getLib())
                );

            }

        });

    }

    /**
     * Holds a row's three TextViews in the row's tag, so recycled rows skip findViewById.
     */
    static class ViewHolder {
        private TextView tvLRTitle;
        private TextView tvLRDate;
        private TextView tvLRExplain;
    }
}
