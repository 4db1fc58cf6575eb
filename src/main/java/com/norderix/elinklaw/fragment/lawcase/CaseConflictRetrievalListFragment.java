/*
 * Shows a paged, pull-to-refresh list of conflict-retrieval records fetched through WritService,
 * narrowed by a status code and other filter values kept in this fragment's fields. Status tabs,
 * the two radio buttons, pull gestures, onResume and applyFilter each change those fields and the
 * page number, then call loadData. loadData builds a LawcaseConflictRetrieval request from the
 * current fields and hands it to TaskExecutor. Its callback clears or extends conflictList, which
 * the CallbackListAdapter draws through itemRenderer. selectStatus marks the active tab using the
 * labels that initViews collects, and tapping a row opens the info activity with that row's case
 * ID and status.
 */
package com.norderix.elinklaw.fragment.lawcase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.service.writ.WritService;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.lawcase.LawcaseConflictRetrieval;
import com.norderix.elinklaw.bean.response.lawcase.LawcaseConflictRetrieval.ConflictRetrievalList;
import com.norderix.elinklaw.bean.response.lawcase.LawcaseConflictRetrieval.LawcaseConflictRetrievalList;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.CallbackListAdapter;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.lawcase.conflictretrieval.CaseConflictRetrievalActivity;
import com.norderix.elinklaw.ui.lawcase.conflictretrieval.CaseConflictRetrievalInfoActivity;
import com.norderix.elinklaw.util.DateFormatUtil;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 利冲申请列表
 */
public class CaseConflictRetrievalListFragment extends BaseFragment {

    /**
     * Both values stay strings because they go straight into the request. Pull-up parses pageIndex
     * and adds one, and every new filter resets it to "1". A value of "1" makes the result
     * callback clear conflictList before adding records, so page 1 replaces the list and later
     * pages append to it.
     */
    private String pageIndex = "1";
    private String pageSize = "10";

    /**
     * Codes "0" to "4" belong to the five status tabs and match the indexes passed to
     * selectStatus. "5" is set only by sortTypeButton and marks audited mode, which allInfoButton
     * checks. For each filter field except clientName, an empty string means loadData leaves that
     * parameter out of the request.
     */
    private String conflictStatus = "0";
    private String clientName = "";
    private String caseName = "";
    private String category = "";
    private String requestor = "";
    private String caseDateBegin = "";
    private String caseDateEnd = "";
    /**
     * Null until the first successful response; that response's record list object is then kept.
     * The adapter wraps this same list, so later pages are added into it in place and
     * notifyDataSetChanged is enough to redraw.
     */
    private List<ConflictRetrievalList> conflictList;

    /**
     * Built once, on the first successful response, and reused for every later page.
     */
    private CallbackListAdapter<ConflictRetrievalList> adapter;

    private RadioButton allInfoButton;
    private RadioButton sortTypeButton;
    private PullToRefreshListView listView;
    private LinearLayout emptyView;
    /**
     * Overlay shown by allInfoButton when not in audited mode. It hides when tapped and whenever a
     * status is chosen or a filter is applied.
     */
    private LinearLayout emptyOverlay;

    /**
     * One tappable layout per status code "0" to "4"; each one sets the matching code and reloads
     * from page 1.
     */
    private LinearLayout fullDetailLayout;
    private LinearLayout retrievedLayout;
    private LinearLayout alreadySearchedLayout;
    private LinearLayout sentLayout;
    private LinearLayout returnLayout;

    private IPhone5ScreenResizeUtil resizeUtil;
    /**
     * Set from outside to skip the next reload in onResume. It works only once, because onResume clears it
     * afterwards.
     */
    public boolean skipReload = false;
    /**
     * The second child of each LinearLayout inside the status filter layout, in layout order.
     * Index i must line up with status code i, because selectStatus shows only the label at the
     * given index.
     */
    private View[] statusLabels;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // resizeUtil has to exist before initViews runs, because initViews and the row renderer
        // both read sizes from it.
        View view = inflater.inflate(R.layout.fragment_case_conflict_retrieval_list, container, false);
        resizeUtil = new IPhone5ScreenResizeUtil(activity);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Recycles the drawing cache of each held view, where one exists. Any exception is
        // swallowed, so the field nulling below still runs.
        try {
            if (conflictList != null)
                conflictList.clear();
            if (allInfoButton != null) {
                if (allInfoButton.getDrawingCache() != null)
                    allInfoButton.getDrawingCache().recycle();
            }
            if (sortTypeButton != null) {
                if (sortTypeButton.getDrawingCache() != null)
                    sortTypeButton.getDrawingCache().recycle();
            }
            if (listView != null) {
                if (listView.getDrawingCache() != null)
                    listView.getDrawingCache().recycle();
            }

            if (emptyView != null) {
                if (emptyView.getDrawingCache() != null)
                    emptyView.getDrawingCache().recycle();
            }
            if (emptyOverlay != null) {
                if (emptyOverlay.getDrawingCache() != null)
                    emptyOverlay.getDrawingCache().recycle();
            }
            if (fullDetailLayout != null) {
                if (fullDetailLayout.getDrawingCache() != null)
                    fullDetailLayout.getDrawingCache().recycle();
            }
            if (retrievedLayout != null) {
                if (retrievedLayout.getDrawingCache() != null)
                    retrievedLayout.getDrawingCache().recycle();
            }
            if (alreadySearchedLayout != null) {
                if (alreadySearchedLayout.getDrawingCache() != null)
                    alreadySearchedLayout.getDrawingCache().recycle();
            }
            if (sentLayout != null) {
                if (sentLayout.getDrawingCache() != null)
                    sentLayout.getDrawingCache().recycle();
            }
            if (returnLayout != null) {
                if (returnLayout.getDrawingCache() != null)
                    returnLayout.getDrawingCache().recycle();
            }
        } catch (Exception e) {
        }

        // Drops every reference once the fragment is destroyed. A response that arrives later
        // finds null fields; the callback checks listView and conflictList, and its catch block
        // dismisses the dialog if anything else throws.
        pageIndex = null;
        pageSize = null;
        conflictStatus = null;
        clientName = null;
        caseName = null;
        category = null;
        requestor = null;
        caseDateBegin = null;
        caseDateEnd = null;
        conflictList = null;

        adapter = null;

        allInfoButton = null;
        sortTypeButton = null;
        listView = null;
        emptyView = null;
        emptyOverlay = null;
        fullDetailLayout = null;
        retrievedLayout = null;
        alreadySearchedLayout = null;
        sentLayout = null;
        returnLayout = null;

        resizeUtil = null;
        skipReload = false;
        statusLabels = null;

        System.gc();
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume runs after onCreateView, so this also performs the first load. Resetting to
        // page 1 makes the callback replace the list rather than append to it.
        if (!skipReload) {
            pageIndex = "1";
            loadData(true);
        }

        // Cleared on every resume, so one skip covers only a single resume.
        skipReload = false;
    }

    /**
     * 初始化页面布局
     *
     * @param view 页面布局
     */
    private void initViews(View view) {

        // Tapping the overlay itself closes it without changing the filter.
        emptyOverlay = (LinearLayout) view.findViewById(R.id.ll_empty_fragment);
        emptyOverlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyOverlay.setVisibility(View.GONE);
            }
        });

        fullDetailLayout = (LinearLayout) view.findViewById(R.id.full_detail);
        retrievedLayout = (LinearLayout) view.findViewById(R.id.retrieved);
        alreadySearchedLayout = (LinearLayout) view.findViewById(R.id.already_searched);
        sentLayout = (LinearLayout) view.findViewById(R.id.sent);
        returnLayout = (LinearLayout) view.findViewById(R.id.tv_return);

        // Every child of the filter layout gets horizontal padding. Only LinearLayout children
        // have their first two TextViews set to size 28 and give their second child to
        // statusLabels. Any other child adds no label and so shifts no index.
        List<View> statusLabelList = new ArrayList<View>();

        LinearLayout flter_layout = (LinearLayout) view.findViewById(R.id.ll_collaborate_status_filter);
        for (int i = 0; i < flter_layout.getChildCount(); i++) {
            View child_view = flter_layout.getChildAt(i);
            child_view.setPadding(resizeUtil.getCommonDividerGap(), 0,
                    resizeUtil.getCommonDividerGap(), 0);

            if (child_view instanceof LinearLayout) {
                LinearLayout filter_child_layout = (LinearLayout) child_view;
                TextView showTv = (TextView) filter_child_layout.getChildAt(0);
                resizeUtil.adjustTextSize(showTv, 28);
                resizeUtil.adjustTextSize((TextView) filter_child_layout.getChildAt(1), 28);

                statusLabelList.add(filter_child_layout.getChildAt(1));

                showTv.setPadding(0, resizeUtil.getCommonDividerGap(),
                        0, resizeUtil.getCommonDividerGap());
            }
        }

        // Copies the collected labels into a fixed array for selectStatus, then clears the
        // temporary list.
        statusLabels = new View[statusLabelList.size()];
        for (int i = 0; i < statusLabels.length; i++) {
            statusLabels[i] = statusLabelList.get(i);
        }

        statusLabelList.clear();

        // Each status tab runs the same steps: update the button text, highlight the tab, set the
        // code, reset to page 1 and reload. The code must be set before loadData, because loadData
        // reads conflictStatus when it builds the request.
        fullDetailLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allInfoButton != null) {
                    allInfoButton.setText(R.string.collaborate_status_all);
                }

                selectStatus(0);
                conflictStatus = "0";
                pageIndex = "1";
                loadData(true);
                emptyOverlay.setVisibility(View.GONE);
            }
        });
        retrievedLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allInfoButton != null) {
                    allInfoButton.setText(R.string.title_waiting_for_retrieval);
                }

                selectStatus(1);
                conflictStatus = "1";
                pageIndex = "1";
                loadData(true);
                emptyOverlay.setVisibility(View.GONE);
            }
        });
        alreadySearchedLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allInfoButton != null) {
                    allInfoButton.setText(R.string.title_retrieved_and_unsent);
                }

                selectStatus(2);
                conflictStatus = "2";
                pageIndex = "1";
                loadData(true);
                emptyOverlay.setVisibility(View.GONE);
            }
        });
        sentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allInfoButton != null) {
                    allInfoButton.setText(R.string.title_sent_and_unaudited);
                }

                selectStatus(3);
                conflictStatus = "3";
                pageIndex = "1";
                loadData(true);
                emptyOverlay.setVisibility(View.GONE);
            }
        });
        returnLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allInfoButton != null) {
                    allInfoButton.setText(R.string.title_roll_back_to_conflict_retrieval_person);
                }

                selectStatus(4);
                conflictStatus = "4";
                pageIndex = "1";
                loadData(true);
                emptyOverlay.setVisibility(View.GONE);
            }
        });

        emptyView = (LinearLayout) view.findViewById(R.id.ll_empty_view);
        resizeUtil.setCommonLargeTitleTextSize((TextView) emptyView.getChildAt(0));

        // Scales the parent's padding and the button's height to 60 units, adjusts the text size,
        // and asks for a new layout so the changed height takes effect.
        sortTypeButton = (RadioButton) view.findViewById(R.id.rb_sort_type);
        ((View) sortTypeButton.getParent()).setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getPxValue(20), resizeUtil.getCommonDividerGap(), resizeUtil.getPxValue(10));
        RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) sortTypeButton.getLayoutParams();
        params.height = resizeUtil.getPxValue(60);
        resizeUtil.adjustTextSize(sortTypeButton, 28);
        sortTypeButton.requestLayout();
        // Switches the host activity to audited mode and loads with code "5", which no tab uses.
        // pageSize is reset to "10" as well. The cast requires the host activity to be a
        // CaseConflictRetrievalActivity.
        sortTypeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (allInfoButton != null) {
                    allInfoButton.setText(R.string.collaborate_status_all);
                }
                ((CaseConflictRetrievalActivity) activity).applyAuditedMode(FragmentCaseConflictRetrievalMenu.AuditedMode.Audited);
                emptyOverlay.setVisibility(View.GONE);
                conflictStatus = "5";  //为了做区分,不设置为前面的值
                pageIndex = "1";
                pageSize = "10";
                loadData(true);
            }
        });

        // Gets the same height and text-size scaling as sortTypeButton.
        allInfoButton = (RadioButton) view.findViewById(R.id.rb_all_info);
        RadioGroup.LayoutParams allInfoButtonParams = (RadioGroup.LayoutParams) allInfoButton.getLayoutParams();
        allInfoButtonParams.height = resizeUtil.getPxValue(60);
        resizeUtil.adjustTextSize(allInfoButton, 28);
        sortTypeButton.requestLayout();
        allInfoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // In audited mode, a tap leaves that mode: it highlights the "0" tab, puts the
                // activity back into Others mode and reloads every status from page 1. Outside
                // audited mode, a tap only opens the status overlay.
                if (null != conflictStatus && conflictStatus.equals("5")) {
                    //显示审核的界面切换到别的状态,只能显示"全部" 状态 但是要保持阴影(待检索 或移除)  不移除 后面加载更多其他的就会加载所有的
                    selectStatus(0);
                    ((CaseConflictRetrievalActivity) activity).applyAuditedMode(FragmentCaseConflictRetrievalMenu.AuditedMode.Others);
                    conflictStatus = "0";
                    pageIndex = "1";
                    loadData(true);
                } else {
                    emptyOverlay.setVisibility(View.VISIBLE);
                }
            }
        });

        listView = (PullToRefreshListView) view.findViewById(R.id.listview);
        // BOTH turns on pull-down and pull-up. Pull-down reloads page 1 and pull-up asks for the
        // next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Set a listener to be invoked when the list should be refreshed.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // For example, "2" becomes "3". Nothing here checks the page count; the callback
                // compares the server's current page with its page count and shows the
                // no-more-data toast when the current page is beyond it.
                pageIndex = String.valueOf(Integer.parseInt(pageIndex) + 1);
                // Update the LastUpdatedLabel
                listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Do work to refresh the list here.
                loadData(true);
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // Going back to page 1 makes the callback clear the list, so a pull-down replaces
                // all loaded pages.
                pageIndex = "1";
                // Update the LastUpdatedLabel
                listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Do work to refresh the list here.
                loadData(true);
            }
        });
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The list's own positions count header views. With one header, position 1 becomes
                // index 0. Negative or too-large indexes, such as taps on a header or footer, are
                // ignored.
                int index = position - listView.getRefreshableView().getHeaderViewsCount();
                if (conflictList != null && !(index < 0) && index < conflictList.size()) {
                    Bundle bundle = new Bundle();
                    // The info activity receives the row's case ID under "caseID" and its status
                    // code under "status".
                    bundle.putString("caseID", conflictList.get(index).getCa_case_id());
                    bundle.putString("status", conflictList.get(index).getCa_conflict_status());
                    CommonUtils.startActivityWithBundle(activity, CaseConflictRetrievalInfoActivity.class, bundle);
                }
            }
        });
    }

    private void loadData(final boolean isFilter) {
        // The loading dialog shown here is dismissed on each path through onResult: the early
        // return, the normal end and the catch block.
        ProgressDialogUtil.getInstance().showLoadingDialog(activity, null);

        // TaskExecutor calls execute with the parameters set below, then passes the resulting
        // TaskResult to onResult. Request id is 0.
        final TaskRequest<LawcaseConflictRetrieval, LawcaseConflictRetrieval.LawcaseConflictRetrievalList> request = new TaskRequest
                (0, getActivity(), new TaskCallback<LawcaseConflictRetrieval, LawcaseConflictRetrieval
                        .LawcaseConflictRetrievalList>() {

                    @Override
                    public void onResult(
                            TaskResult<LawcaseConflictRetrieval.LawcaseConflictRetrievalList> result) {
                        try {
                            if (listView != null) {
                                // Ends the pull indicator first, so it stops even when the
                                // response is rejected or parsing throws.
                                listView.onRefreshComplete();
                            }
                            System.out.println("data.getBusinessObj()====" + String.valueOf(result.getBusinessObj()));
                            // A response counts only when its business object is non-null and its
                            // mgid equals "true", ignoring case. Anything else shows the no-data
                            // toast and leaves the current list untouched.
                            if (result.getBusinessObj() != null && result.getBusinessObj().getMgid().equalsIgnoreCase("true")) {

                                // Both page values are parsed as ints; a non-numeric value throws
                                // and lands in the catch block. For example, current 5 with total
                                // 4 shows no-more-data and returns without touching the list.
                                // Total 0 shows the no-data toast and the empty view, but still
                                // goes on to merge the records.
                                if (result.getBusinessObj().getCurrentPage() != null && result.getBusinessObj().getPageCount() != null) {
                                    int current = Integer.parseInt(result.getBusinessObj().getCurrentPage());
                                    int total = Integer.parseInt(result.getBusinessObj().getPageCount());
                                    if (current > total && total > 0) {
                                        ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                                        ToastUtil.showLongText(activity, getString(R.string.no_more_data));
                                        return;
                                    }

                                    if (total == 0) {
                                        ToastUtil.showLongText(activity, getString(R.string.no_data_from_server));
                                        listView.setEmptyView(emptyView);
                                    }
                                }
                                // Page 1 replaces the list; any other page appends to it.
                                if (pageIndex != null && conflictList != null && pageIndex.equalsIgnoreCase("1")) {
                                    conflictList.clear();
                                }
                                // The first success adopts the returned list object itself instead
                                // of copying it.
                                if (conflictList != null) {
                                    conflictList.addAll(result.getBusinessObj().getRecord_list());
                                } else {
                                    conflictList = result.getBusinessObj().getRecord_list();
                                }
                                // The first success creates the adapter and attaches it; after
                                // that, only a change notice is needed because the adapter shares
                                // conflictList.
                                if (adapter == null) {
                                    adapter = new CallbackListAdapter<ConflictRetrievalList>(conflictList, itemRenderer);
                                    if (listView != null) {
                                        listView.setAdapter(adapter);
                                    }
                                } else {
                                    adapter.notifyDataSetChanged();
                                }

                            } else {
                                // On a rejected response, the existing records stay and the empty
                                // view is attached to the list.
                                ToastUtil.showLongText(activity, getString(R.string.no_data_from_server));
                                listView.setEmptyView(emptyView);
                            }
                            ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                        } catch (Exception e) {
                            ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                        }
                    }

                    @Override
                    public TaskResult<LawcaseConflictRetrievalList> execute(LawcaseConflictRetrieval param) {
                        return WritService.getInstance().getConflictList(param, getActivity());
                    }
                });

        // Parameters are read from the fields at call time. The request key, page, page size and
        // client name are always set, even when the client name is empty.
        LawcaseConflictRetrieval param = new LawcaseConflictRetrieval();
        param.setAttach_requestkey("casegetconflictlist");
        param.setAttach_currentpage(pageIndex);
        param.setAttach_pagesize(pageSize);
        param.setCl_client_name(clientName);

        // When isFilter is false, only paging and the client name are sent. Every call in this
        // class passes true.
        if (isFilter) {
            // "".equals(null) is false, so a null field from applyFilter is passed through as null
            // rather than left out.
            if (!"".equals(conflictStatus)) {
                param.setCa_conflict_status(conflictStatus);
            }
            if (!"".equals(caseName)) {
                param.setCa_case_name(caseName);
            }
            if (!"".equals(category)) {
                param.setCa_category(category);
            }
            if (!"".equals(requestor)) {
                param.setCa_requestor(requestor);
            }
            // The date range is sent only as a pair. If either end is empty, neither date is set.
            if (!"".equals(caseDateBegin) && !"".equals(caseDateEnd)) {
                param.setCa_case_date_b(caseDateBegin);
                param.setCa_case_date_e(caseDateEnd);
            }
        }

        request.setParams(param);

        TaskExecutor.getInstance().execute(request);
    }

    /**
     * Stores all seven filter values, reloads page 1, hides the overlay, then updates the button
     * text and tab highlight. It uses emptyOverlay without a null check, so it needs onCreateView
     * to have run first.
     */
    public void applyFilter(String caConflictStatus,
                            String clClientName, String caCaseName,
                            String caCategory, String caRequestor, String caCaseDateB,
                            String caCaseDateE) {
        this.conflictStatus = caConflictStatus;
        this.clientName = clClientName;
        this.caseName = caCaseName;
        this.category = caCategory;
        this.requestor = caRequestor;
        this.caseDateBegin = caCaseDateB;
        this.caseDateEnd = caCaseDateE;

        pageIndex = "1";
        loadData(true);
        emptyOverlay.setVisibility(View.GONE);
        // Codes "1" to "4" choose their own titles. "0", empty, null and any other code, including
        // "5", show the "all" title.
        if (!StringUtils.isEmpty(caConflictStatus)) {
            switch (caConflictStatus) {
                case "0":
                    if (allInfoButton != null) {
                        allInfoButton.setText(R.string.collaborate_status_all);
                    }
                    break;

                case "1":
                    if (allInfoButton != null) {
                        allInfoButton.setText(R.string.title_waiting_for_retrieval);
                    }
                    break;

                case "2":
                    if (allInfoButton != null) {
                        allInfoButton.setText(R.string.title_retrieved_and_unsent);
                    }
                    break;

                case "3":
                    if (allInfoButton != null) {
                        allInfoButton.setText(R.string.title_sent_and_unaudited);
                    }
                    break;

                case "4":
                    if (allInfoButton != null) {
                        allInfoButton.setText(R.string.title_roll_back_to_conflict_retrieval_person);
                    }
                    break;

                default:
                    if (allInfoButton != null) {
                        allInfoButton.setText(R.string.collaborate_status_all);
                    }
                    break;
            }
        } else {
            if (allInfoButton != null) {
                allInfoButton.setText(R.string.collaborate_status_all);
            }
        }

        try {
            // An empty or null code gives -1, and selectStatus then hides every label. A
            // non-numeric code throws in valueOf and is caught, which leaves the labels as they
            // were.
            int index = !StringUtils.isEmpty(caConflictStatus) ? Integer
                    .valueOf(caConflictStatus) : -1;
            selectStatus(index);
        } catch (Exception e) {
        }
    }

    /**
     * Caches a row's views in the row's tag, so recycled rows skip the findViewById calls.
     */
    public class ConflictItemHolder {
        public TextView companyName;
        public TextView caseName;
        public TextView caseType;
        public TextView caseLawyer;
        public TextView caseApplicant;
        public TextView caseDate;
        public TextView caseState;
        /**
         * The status text's original colors, saved when the row is first inflated.
         */
        public ColorStateList caseStateDefaultColor;
    }

    /**
     * Renders one record per row. A new row is inflated, styled and tagged once. A recycled row
     * gets only new text and a new status color.
     */
    private AdapterCallback<LawcaseConflictRetrieval.ConflictRetrievalList> itemRenderer = new AdapterCallback<LawcaseConflictRetrieval.ConflictRetrievalList>() {
        @SuppressLint("InflateParams")
        @Override
        public View createView(List<LawcaseConflictRetrieval.ConflictRetrievalList> allData, int position,
                               View convertView, ViewGroup parent) {

            ConflictItemHolder holder;
            if (convertView == null) {
                holder = new ConflictItemHolder();
                convertView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.fragment_case_conflict_retrieval_list_item, null);
                holder.companyName = (TextView) convertView.findViewById(R.id.companyName);
                holder.caseName = (TextView) convertView.findViewById(R.id.caseName);
                holder.caseType = (TextView) convertView.findViewById(R.id.caseType);
                holder.caseLawyer = (TextView) convertView.findViewById(R.id.caseLawyer);
                holder.caseApplicant = (TextView) convertView.findViewById(R.id.caseApplicant);
                holder.caseDate = (TextView) convertView.findViewById(R.id.caseDate);
                holder.caseState = (TextView) convertView.findViewById(R.id.caseState);
                // Saved before any status color is applied. A recycled row may still carry green,
                // yellow or red from its previous record, and the default case restores this
                // color.
                holder.caseStateDefaultColor = holder.caseState.getTextColors();

                ((View) holder.companyName.getParent()).setPadding(
                        resizeUtil.getCommonDividerGap(),
                        resizeUtil.getCommonDividerGap() - resizeUtil.getCommonSymmetryTextGapSize(),
                        resizeUtil.getCommonDividerGap(),
                        resizeUtil.getCommonDividerGap() - resizeUtil.getCommonSymmetryTextGapSize());
                // The client name uses the large title size, with top padding equal to the
                // symmetry gap and bottom padding equal to 23 scaled units.
                resizeUtil.setCommonLargeTitleTextSize(holder.companyName);
                holder.companyName.setPadding(0,
                        resizeUtil.getCommonSymmetryTextGapSize(),
                        0,
                        resizeUtil.getPxValue(23));

                styleTwoTexts(holder.caseName);
                styleTwoTexts(holder.caseType);
                styleTwoTexts(holder.caseLawyer);
                styleTwoTexts(holder.caseApplicant);
                styleThreeTexts(holder.caseDate);

                convertView.setTag(holder);
            } else {
                holder = (ConflictItemHolder) convertView.getTag();
            }

            holder.companyName.setText(allData.get(position).getCl_client_name());
            holder.caseName.setText(allData.get(position).getCa_case_name());
            holder.caseType.setText(allData.get(position).getCa_category());
            holder.caseLawyer.setText(allData.get(position).getCa_empl_name());
            holder.caseApplicant.setText(allData.get(position).getCa_requestor());
            // The raw case date goes through DateFormatUtil.normalizeDate before display.
            holder.caseDate.setText(DateFormatUtil.normalizeDate(allData.get(position).getCa_case_date()));
            holder.caseState.setText(allData.get(position).getCaConflictStatusDesc());
            // "1" is green, "2" and "3" are yellow, and "4" is red. Other codes, or none, use the
            // row's original color.
            switch (String.valueOf(allData.get(position).getCa_conflict_status())) {
                case "1":
                    holder.caseState.setTextColor(getResources().getColor(R.color.status_green));
                    break;
                case "2":
                    holder.caseState.setTextColor(getResources().getColor(R.color.status_yellow));
                    break;
                case "3":
                    holder.caseState.setTextColor(getResources().getColor(R.color.status_yellow));
                    break;
                case "4":
                    holder.caseState.setTextColor(getResources().getColor(R.color.status_red));
                    break;
                default:
                    holder.caseState.setTextColor(holder.caseStateDefaultColor);
                    break;
            }
            return convertView;
        }

        // Expects the value TextView to have a parent whose first child is a TextView label. Both
        // get the content text size, and the label gets symmetric vertical padding.
        private void styleTwoTexts(TextView inflateText) {
            resizeUtil.setCommonContentTextSize((TextView) ((ViewGroup) inflateText.getParent()).getChildAt(0));
            resizeUtil.setCommonContentTextSize(inflateText);
            ((ViewGroup) inflateText.getParent()).getChildAt(0)
                    .setPadding(0,
                            resizeUtil.getCommonSymmetryTextGapSize(),
                            0,
                            resizeUtil.getCommonSymmetryTextGapSize());
        }

        // Same as styleTwoTexts, but the parent's third child must also be a TextView, and it gets
        // the content size too. Only the first child is padded.
        private void styleThreeTexts(TextView inflateText) {
            resizeUtil.setCommonContentTextSize((TextView) ((ViewGroup) inflateText.getParent()).getChildAt(0));
            resizeUtil.setCommonContentTextSize(inflateText);
            resizeUtil.setCommonContentTextSize((TextView) ((ViewGroup) inflateText.getParent()).getChildAt(2));
            ((ViewGroup) inflateText.getParent()).getChildAt(0)
                    .setPadding(0,
                            resizeUtil.getCommonSymmetryTextGapSize(),
                            0,
                            resizeUtil.getCommonSymmetryTextGapSize());
        }
    };

    /**
     * Shows the label at index and hides all others. An index with no matching label, such as -1,
     * hides every label. statusLabels must already be filled by initViews.
     */
    private void selectStatus(int index) {
        for (int i = 0; i < statusLabels.length; i++) {
            if (i != index) {
                statusLabels[i].setVisibility(View.GONE);
            } else {
                statusLabels[i].setVisibility(View.VISIBLE);
            }
        }
    }
}
