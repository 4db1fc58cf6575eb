/*
 * Shows a paged list of recommended law regulations (list type 0) in a pull-to-refresh list.
 * onCreateView inflates the layout, onActivityCreated wires the pull and end-of-list listeners,
 * and showListView binds the adapter and starts the first fetch. Each fetch goes through
 * refreshData into a Task: process requests a page, and callback closes the wait dialog, replaces
 * or appends rows and advances currentPage. On a reset, page 0 is chosen when the request is
 * built, and currentPage changes only once a reply with records arrives.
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

public class FragmentLawRegulationRecommend extends BaseFragment {
    private static final String TAG = "FragmentLawRegulationRecommend";
    private View contentView;
    private PullToRefreshAdapterViewBase<ListView> mPullRefreshListView;
    private ListView listView;
    private AdapterCommonListItem<ResponseLawRegulationBase> adapter;
    /**
     * Kept as the adapter's backing list. Updates are done in place with clear and addAll, then
     * notifyDataSetChanged, so this field must stay the same object the adapter was built with.
     */
    private List<ResponseLawRegulationBase> datas;
    /**
     * Counts the pages already loaded, starting at 0. It is changed only in the callback, after a
     * reply that has records.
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
        // Stored so that onActivityCreated, which runs later, can find the pull-to-refresh list
        // inside it.
        contentView = inflater.inflate(R.layout.fragment_law_regulation_list,
                container, false);
        return contentView;
    }

    /**
     * Only opens the wait dialog and delegates. Unlike a reset done up front, currentPage is left
     * alone here and is reset in the callback.
     */
    public void refreshData(boolean reset) {
        ViewUtil.getInstance().showWaitDialog(
                (MainBaseActivity) getActivity(), null);

        fetchRegulationtData(reset);
    }

    // reset true means the list must be cleared
    private void fetchRegulationtData(final boolean reset) {
        Task<Object, ResponseLawRegulation> task = new Task<Object, ResponseLawRegulation>(
                0, (MainBaseActivity) getActivity(),
                new TaskHandler<Object, ResponseLawRegulation>() {

                    public void callback(
                            TaskResult<ResponseLawRegulation> data) {
                        ViewUtil.getInstance().hideWaitDialog();
                        // Both run before the activity check, so the dialog and pull indicator are
                        // always cleared, even for a dropped reply.
                        mPullRefreshListView.onRefreshComplete();
                        // A reply arriving after the screen was left is dropped: the detached fragment
                        // has no resources for its messages.
                        if (getActivity() == null) {
                            return;
                        }
                        if (data != null && data.getBusinessObj() != null) {
                            // The reply counts as success only when mgid is non-empty and equals
                            // "true" ignoring case. Anything else shows the message from getMsg.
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

                                    // An empty reply to a reset skips this block, leaving the
                                    // previous rows and currentPage in place.
                                    if (reset) {
                                        datas.clear();
                                        // After a reset this is set to 0 and then 1, so the next
                                        // scroll asks for page "1". For example, with currentPage
                                        // at 3, a pull sends "0", and a reply with records clears
                                        // the rows and leaves currentPage at 1.
                                        currentPage = 0;
                                    }
                                    // This is not reached on an empty or failed reply, so the
                                    // following scroll asks for the same page again.
                                    currentPage++;
                                    datas.addAll(responseLawRegulation
                                            .getRecord_list());
                                    // Required because the adapter reads datas directly; without
                                    // it the rows on screen stay stale.
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // data is null
                                    ViewUtil.getInstance()
                                            .showMessageToast(
                                                    mainBaseActivity,
                                                    getString(R.string.no_more_data));
                                    LogUtil.loge(
                                            TAG,
                                            " fetch the recommend lawregualtion collection is null ");
                                }
                            } else {
                                // data is failure
                                ViewUtil.getInstance().showMessageToast(
                                        mainBaseActivity, data.getMsg());
                                LogUtil.loge(TAG,
                                        " fetch the recommend lawregualtion data failure ");
                            }
                        } else {
                            // no data
                            ViewUtil.getInstance().showMessageToast(
                                    mainBaseActivity,
                                    getString(R.string.no_data_from_server));
                            LogUtil.loge(TAG,
                                    " fetch the recommend lawregualtion data is null ");
                        }

                    }

                    // Picks the page when the request is built: a reset sends "0" without touching
                    // currentPage, otherwise currentPage is sent. The page size comes from
                    // Constants, and both values go as strings.
                    public TaskResult<ResponseLawRegulation> process(
                            Object input) {

                        // 1 means rank, 0 means recommend
                        return ServiceLawRegulation
                                .getInstance()
                                .doFetchRegulation(
                                        0,
                                        Constants.PAGE_SIZE + "",
                                        (reset ? 0 : currentPage) + "",
                                        (MainBaseActivity) getActivity());

                    }
                });
        TaskManager.getInstance().dispatchTask(task);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The library view is cast to its adapter-view base so that getRefreshableView gives the
        // ListView used for the adapter and clicks.
        mPullRefreshListView = (PullToRefreshAdapterViewBase<ListView>) contentView
                .findViewById(R.id.lvLawRegulationList);
        listView = mPullRefreshListView.getRefreshableView();
        // Mode.BOTH allows pulls at both ends, and this one OnRefreshListener gets either, so both
        // reload from page 0.
        mPullRefreshListView.setMode(Mode.BOTH);

        mPullRefreshListView
                .setOnRefreshListener(new OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        // The current date and time, abbreviated, shown in the pull header as the
                        // last update.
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
                        // Loads the next page each time the list reaches its last row.
                        refreshData(false);
                    }
                });

        // Runs after the views are found, because showListView uses listView and the first fetch
        // uses mPullRefreshListView in its callback.
        showListView();
    }

    private void showListView() {

        // The list is built once per fragment instance. If the view is recreated, the rows and
        // currentPage carry over, and the first fetch below then asks for the next page.
        if (datas == null) {
            datas = new ArrayList<ResponseLawRegulationBase>();
        }

        AdapterCallback<ResponseLawRegulationBase> adapterCallback = new AdapterCallback<ResponseLawRegulationBase>() {

            // A new row is inflated and its TextViews cached in a ViewHolder tag, and a recycled
            // row reuses that tag. Then the title, issue date and parseGicName display name of lib
            // are set.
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
        // reset is false here; a new fragment has currentPage 0, so page 0 is requested and
        // appended to the empty list.
        refreshData(false);

        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // position is offset by one for the pull-to-refresh header
                ResponseLawRegulationBase responseLawRegulationBase = datas.get(position - 1);
                // Sends fixed "pkulaw" and "detail" values with the row's gid, lib, title, issue
                // date and update time, lib repeated, the activity's common text and lib's display
                // name. The empty strings fill the unused slots.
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
     * Keeps the three TextViews of a row in its tag, so recycled rows are refilled without
     * findViewById.
     */
    static class ViewHolder {
        private TextView tvLRTitle;
        private TextView tvLRDate;
        private TextView tvLRExplain;
    }
}
