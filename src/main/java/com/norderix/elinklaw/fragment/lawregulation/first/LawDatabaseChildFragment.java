/*
 * Shows a law-library category tree and the regulations filed under the chosen category, switching
 * between two lists with a two-position selector (0 = child categories, 1 = regulations). The host
 * passes in a starting node and the library, URL and name values through the setters.
 * onActivityCreated wires the views and then loads that node's children. A click on a category
 * either drills into its children or, for a leaf, opens its regulations, and an empty or failed
 * category fetch falls back to the regulation list as well. Regulations are paged through
 * pull-to-refresh at either end and through scrolling to the last row. navigateBack either returns
 * from the regulation tab to the category tab, reloads the level above, or finishes the activity.
 */
package com.norderix.elinklaw.fragment.lawregulation.first;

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
import com.norderix.elinklaw.bean.Node;
import com.norderix.elinklaw.bean.lawregulation.RequestLawRegulation;
import com.norderix.elinklaw.bean.response.regulation.ResponseLawRegulationBase;
import com.norderix.elinklaw.bean.response.regulation.ResponseLawRegulationLatest;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.AppConfig;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.RadioSelectorView;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import app.locale.CategoryList;
import app.network.RegulationService;
import widget.ViewListAdapter;

/**
 * 分类列表
 * 
 */
public class LawDatabaseChildFragment extends BaseFragment
{

    /**
     * Inflated in onCreateView; every view lookup in onActivityCreated and initRadioSelector goes
     * through it, so those methods need onCreateView to have run first.
     */
    private View rootView;

    private ListView nodeList;

    private ListView regulationList;

    private ViewListAdapter<Node> nodeAdapter;

    private ViewListAdapter<ResponseLawRegulationBase> regulationAdapter;

    /**
     * Backing list of nodeAdapter. It is refilled in place with clear and addAll, so the adapter
     * keeps pointing at the same list.
     */
    private List<Node> nodes;
    /**
     * Backing list of regulationAdapter. A reset replaces its contents, and each further page is
     * appended to the end.
     */
    private List<ResponseLawRegulationBase> regulations;

    /**
     * Position 0 shows child categories and 1 shows regulations; the refresh listeners read it to
     * decide what to reload.
     */
    private RadioSelectorView selector;

    private PullToRefreshAdapterViewBase<ListView> refreshView;

    /**
     * Passed as the attach URL with every category and regulation request.
     */
    private String url;

    /**
     * Narrows the regulation search. It starts at the value given to setLib and is overwritten
     * with the id of each node clicked in the category list.
     */
    private String searchLib;

    private String libName;

    /**
     * Library sent with every request and used for the detail screen's category name; nothing in
     * this class changes it after setFirstLib.
     */
    private String firstLib;

    /**
     * Node whose children loadNodeChildren fetches and whose full name goes into the title. It is
     * dereferenced without a null check when results arrive, so it must be set before
     * onActivityCreated.
     */
    private Node selectedNode;

    /**
     * Created on the first category load and reused; its URL and library fields are rewritten
     * before each request.
     */
    private RequestLawRegulation request;

    /**
     * Starts as the node passed in, then becomes the first node of each loaded child list;
     * navigateBack reads its level and parent id to decide where "back" goes.
     */
    private Node rootNode;

    /**
     * Number of regulation pages appended since the last reset; the next scroll asks for rows from
     * PAGE_SIZE * pageIndex.
     */
    private int pageIndex;

    private TextView navTitleView;

    /**
     * Set to true when a failed category load hands off to a regulation load, so the loading
     * dialog already on screen is kept and dismissed only when the regulations arrive.
     */
    private boolean loading;

    /**
     * True after a click in the category list and false after a fallback or a back step; it
     * chooses the title format and, at level 1, whether back finishes the activity.
     */
    private boolean fromNodeSelection;

    /**
     * Caches a row's title view on the recycled row view, so findViewById runs only when a row is
     * first inflated.
     */
    class TitleViewHolder
    {

        private TextView titleView;

    }

    class RegulationViewHolder
    {
        private TextView titleView;

        private TextView dateView;

        private TextView explainView;

    }

    public Node getCurrentNode()
    {
        return selectedNode;
    }

    /**
     * @return the firstLib
     */
    public String getFirstLib()
    {
        return firstLib;
    }

    /**
     * @return the lib
     */
    public String getLib()
    {
        // Returns the current search library, which follows the user's clicks rather than staying
        // at the value given to setLib.
        return searchLib;
    }

    /**
     * @return the libName
     */
    public String getLibName()
    {
        return libName;
    }

    /**
     * @return the url
     */
    public String getUrl()
    {
        return url;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The selector is created first because the listeners and loadForType read its position.
        initRadioSelector();
        // Until the first child list arrives, back navigation works from the node the host passed
        // in.
        if (rootNode == null)
        {
            rootNode = selectedNode;
        }
        nodeList = (ListView) rootView.findViewById(R.id.lvCommonList2);
        navTitleView = (TextView) rootView.findViewById(R.id.tvNavTitle);
        nodeList.setVisibility(View.VISIBLE);
        refreshView = (PullToRefreshAdapterViewBase<ListView>) rootView
                .findViewById(R.id.lvCommonList);
        regulationList = refreshView.getRefreshableView();
        // BOTH lets the user pull from either the top or the bottom; both gestures trigger the
        // same onRefresh below.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);

        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // Update the LastUpdatedLabel
                String label = DateUtils.formatDateTime(getActivity(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_ABBREV_ALL);

                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // Reloads the current tab from the start. On the category tab no reSearch flag is
                // passed, so the call only hides the regulation list.
                loadForType(selector.getPosition(), true);
            }
        });
        refreshView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener()
        {

            @Override
            public void onLastItemVisible()
            {
                // Appends the next page while the regulation tab is shown. On the category tab
                // loadForType(0, ...) only keeps the regulation list hidden.
                loadForType(selector.getPosition(), false);
            }
        });
        // The category tab is shown first, so the regulation list starts hidden.
        refreshView.setVisibility(View.GONE);
        // initNodeAdapter starts the first category load, so nodeList, refreshView and selector
        // must all be assigned before this point.
        initNodeAdapter();
        initRegulationAdapter();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setShowActionBar(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        rootView = inflater.inflate(
                R.layout.fragment_law_regulation_law_database_child_list,
                container, false);
        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Empties both lists and drops every view and data reference so the fragment holds nothing
        // after destruction; System.gc only asks the runtime to collect.
        if (nodes != null)
        {
            nodes.clear();
        }
        if (regulations != null)
        {
            regulations.clear();
        }
        rootView = null;
        regulationList = null;
        nodeAdapter = null;
        regulationAdapter = null;
        nodes = null;
        regulations = null;
        selector = null;
        refreshView = null;
        nodeList = null;
        url = null;
        searchLib = null;
        libName = null;
        firstLib = null;
        selectedNode = null;
        request = null;
        rootNode = null;
        navTitleView = null;
        System.gc();
    }

    /**
     * 初始化分类列表
     */
    private void initNodeAdapter()
    {
        // Kept when it already exists, so the list the adapter was built on stays the same object.
        if (nodes == null)
        {
            nodes = new ArrayList<Node>();
        }
        AdapterCallback<Node> nodeCallback = new AdapterCallback<Node>()
        {

            @Override
            public View createView(List<Node> datas, int arg0, View convertView,
                    ViewGroup arg2)
            {
                TitleViewHolder holder = null;
                View itemView = null;
                if (convertView == null)
                {
                    holder = new TitleViewHolder();
                    itemView = getActivity().getLayoutInflater()
                            .inflate(
                                    R.layout.listview_law_regulation_lawdatabase_item,
                                    null);

                    holder.titleView = (TextView) itemView
                            .findViewById(R.id.tvLawRegulationTitle);

                    itemView.setTag(holder);

                } else
                {
                    holder = (TitleViewHolder) convertView.getTag();
                    itemView = convertView;
                }

                Node data = datas.get(arg0);

                holder.titleView.setText(data.getNodeName());

                return itemView;
            }

        };

        // The adapter is built and attached only once; the click listener below is set on every
        // call.
        if (nodeAdapter == null)
        {
            nodeAdapter = new ViewListAdapter<Node>(nodes, nodeCallback);
            nodeList.setAdapter(nodeAdapter);
        }

        nodeList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                    long arg3)
            {
                // Makes the loaded children's title show the node's full name without rewriting
                // it.
                fromNodeSelection = true;
                selectedNode = nodes.get(arg2);
                // A leaf switches straight to its regulations; other nodes load their children.
                if (!selectedNode.isLeaf())
                {
                    searchLib = selectedNode.getNodeId();
                    loadForType(0, true, true);
                } else
                {
                    searchLib = selectedNode.getNodeId();
                    selector.setPosition(1);
                    loadForType(1, true);
                }
            }
        });
        // Initial load of the children of the node passed in by the host; reSearch is true, so the
        // request is actually sent.
        loadForType(0, true, true);
    }

    /**
     * 加载法规
     * 
     * @param reset
     */
    private void loadRegulations(final boolean reset)
    {

        // A dialog is shown only when none is already open from a category load that fell back to
        // regulations.
        if (!loading)
        {
            ProgressDialogUtil.getInstance().showLoadingDialog(activity, null);
        }
        TaskRequest<Object, ResponseLawRegulationLatest> task = new TaskRequest<Object, ResponseLawRegulationLatest>(
                0, getActivity(),
                new TaskCallback<Object, ResponseLawRegulationLatest>()
                {

                    @Override
                    public TaskResult<ResponseLawRegulationLatest> execute(
                            Object params)
                    {
                        // The offset grows by AppConfig.PAGE_SIZE for each loaded page. With a
                        // value of 10 and pageIndex 2, rows start at 20.
                        return RegulationService.getInstance()
                                .searchRegulations(AppConfig.PAGE_SIZE,
                                        AppConfig.PAGE_SIZE * (reset ? 0 : pageIndex),
                                        firstLib, searchLib, url, "",
                                        activity);

                    }

                    @Override
                    public void onResult(
                            TaskResult<ResponseLawRegulationLatest> data)
                    {
                        // Cleared before any check, so a failed or empty response also ends the
                        // hand-off from a category load.
                        loading = false;

                        ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                        // Ends both the pull-to-refresh animation and any load that started from
                        // scrolling.
                        refreshView.onRefreshComplete();

                        if (data == null || data.getBusinessObj() == null)
                        {
                            ProgressDialogUtil.getInstance().showMessage(activity,
                                    getString(R.string.no_data_from_server));
                            return;
                        } else
                        {
                            // Only a code equal to "ok", in any case, counts as success. Any other
                            // code shows the response message and leaves the list as it was.
                            if (StringUtils.isEmpty(data.getBusinessObj()
                                    .getCode())
                                    || !data.getBusinessObj().getCode()
                                            .equalsIgnoreCase("ok"))
                            {
                                ProgressDialogUtil
                                        .getInstance()
                                        .showMessage(activity,
                                                data.getMsg());
                                return;
                            }
                        }

                        ResponseLawRegulationLatest latest = data.getBusinessObj();

                        // getData() is dereferenced without a check; only a null or empty
                        // collection counts as no data.
                        if (latest != null
                                && latest.getData().getCollection() != null
                                && latest.getData().getCollection().size() > 0)
                        {
                            // A reset replaces the old rows with the new ones.
                            if (reset)
                            {
                                regulations.clear();
                                pageIndex = 0;
                            }
                            // After a successful reset pageIndex goes from 0 to 1, so the next
                            // scroll asks for rows from offset PAGE_SIZE.
                            pageIndex++;

                            regulations.addAll(latest.getData()
                                    .getCollection());

                            regulationAdapter.notifyDataSetChanged();

                            // The title changes only when a page actually arrives.
                            navTitleView.setText(selectedNode.getFullName());

                        } else
                        {
                            // An empty page leaves pageIndex unchanged, so the next scroll asks
                            // for the same offset again. An empty reset empties the list.
                            if (reset)
                            {
                                regulations.clear();
                                pageIndex = 0;
                                regulationAdapter.notifyDataSetChanged();
                            }
                            ProgressDialogUtil
                                    .getInstance()
                                    .showMessage(activity,
                                            getString(R.string.no_more_data));

                        }
                    }

        });
        TaskExecutor.getInstance().execute(task);
    }

    /**
     * 根据类型加载数据
     * 
     * @param type
     *            0:分类树，1：条目列表
     */
    private void loadForType(int type, boolean reset, boolean... reSearch)
    {
        // A reset regulation search asks for offset 0; pageIndex is reset when its rows arrive.
        // Values other than 0 and 1 change nothing.
        switch (type)
        {
            case 0:
                refreshView.setVisibility(View.GONE);
                // Category children are refetched only when the optional flag is passed as true;
                // called with no flag, the array is empty and the tab just hides the regulation
                // list.
                if (reSearch != null && reSearch.length > 0 && reSearch[0])
                {
                    loadNodeChildren();
                }
                break;
            case 1:
                refreshView.setVisibility(View.VISIBLE);
                loadRegulations(reset);
                break;
        }
    }

    /**
     * 加载分类子节点
     */
    private void loadNodeChildren()
    {
        // Shown here and dismissed in onResult, unless a fallback to regulations keeps it open.
        ProgressDialogUtil.getInstance().showLoadingDialog(activity, null);
        if (request == null)
        {
            request = new RequestLawRegulation();
        }
        TaskRequest<RequestLawRegulation, List<Node>> taskRequest = new TaskRequest<RequestLawRegulation, List<Node>>(
                0, activity,
                new TaskCallback<RequestLawRegulation, List<Node>>()
                {

                    @Override
                    public TaskResult<List<Node>> execute(
                            RequestLawRegulation params)
                    {
                        // Runs with the shared request object and the current selectedNode, so
                        // whichever node is selected when the task runs decides which children
                        // come back.
                        return RegulationService.getInstance()
                                .fetchCategoryNodes(params,
                                        selectedNode, activity);
                    }

                    @Override
                    public void onResult(TaskResult<List<Node>> data)
                    {
                        // An unsuccessful result code, a null result or an empty child list all
                        // count as "no children": the selector moves to the regulation tab and the
                        // regulations of the current searchLib are loaded instead, keeping the
                        // dialog open.
                        if (data == null || data.getBusinessObj() == null
                                || data.getBusinessObj().isEmpty()
                                || data.getResultCode() != 0)
                        {
                            fromNodeSelection = false;
                            selector.setPosition(1);
                            loading = true;
                            loadForType(1, true);
                        } else
                        {
                            // The new children replace the current level rather than being
                            // appended.
                            nodes.clear();
                            nodes.addAll(data.getBusinessObj());
                            nodeAdapter
                                    .notifyDataSetChanged();
                            refreshView.setVisibility(View.GONE);
                            if (fromNodeSelection)
                            {
                                navTitleView
                                        .setText(selectedNode.getFullName());
                            } else
                            {
                                // When the load did not come from a click (a back step or the
                                // first load), the full name is passed through replaceSeparator
                                // with ">" and " " and the count 2 before it is shown.
                                String title = StringUtils.replaceSeparator(
                                        selectedNode.getFullName(), ">", " ",
                                                2);
                                navTitleView.setText(title);
                            }

                            // The first child stands for the whole level shown, and navigateBack
                            // reads its level and parent id.
                            rootNode = nodes.get(0);
                        }
                        if (!loading)
                        {
                            ProgressDialogUtil.getInstance()
                                    .dismissLoadingDialogs();
                        }
                    }
                });
        // The request is passed by reference, so the URL and library set on the next two lines
        // still reach execute; all three steps happen before the task is handed to the executor.
        taskRequest.setParams(request);
        request.setAttach_url(url);
        request.setLibrary(firstLib);
        TaskExecutor.getInstance().execute(taskRequest);
    }

    private void initRadioSelector()
    {
        selector = (RadioSelectorView) rootView
                .findViewById(R.id.radioSelectorView_common);
        selector.setOnChangeListener(new RadioSelectorView.OnSelectListener()
        {

            @Override
            public void onSelect(int position)
            {
                // Switching to the regulation tab always reloads from offset 0. Switching to the
                // category tab passes false, so the children already in the list are shown again
                // without a request.
                boolean reSearch = selector
                        .getPosition() != 0;
                loadForType(selector.getPosition(),
                        true, reSearch);
            }
        });
        // Two labels, one for each position: child categories first, then regulations.
        selector.setItems(2, new String[]
            {
                getString(R.string.title_subordinate_category),
                getString(R.string.title_subordinate_regulation) });
        selector.refresh();
    }

    /**
     * 初始化法规列表
     */
    private void initRegulationAdapter()
    {
        if (regulations == null)
        {
            regulations = new ArrayList<ResponseLawRegulationBase>();
        }
        AdapterCallback<ResponseLawRegulationBase> adapterCallback = new AdapterCallback<ResponseLawRegulationBase>()
        {

            @Override
            public View createView(List<ResponseLawRegulationBase> datas,
                    int arg0, View convertView, ViewGroup arg2)
            {
                RegulationViewHolder holder = null;
                View itemView = null;
                if (convertView == null)
                {
                    holder = new RegulationViewHolder();
                    itemView = getActivity().getLayoutInflater()
                            .inflate(
                                    R.layout.listview_law_regulation_first_item,
                                    null);
                    holder.titleView = (TextView) itemView
                            .findViewById(R.id.tvLRTitle);

                    holder.dateView = (TextView) itemView
                            .findViewById(R.id.tvLRDate);

                    holder.explainView = (TextView) itemView
                            .findViewById(R.id.tvLRExplain);

                    itemView.setTag(holder);

                } else
                {
                    holder = (RegulationViewHolder) convertView.getTag();
                    itemView = convertView;
                }

                // Titles are parsed as HTML, so markup in the title is rendered rather than shown
                // as text.
                holder.titleView.setText(
                        Html.fromHtml(datas.get(arg0).getTitle()));

                holder.dateView.setText(
                        datas.get(arg0).getIssueDate());

                // The third line shows the category name of the row's own library.
                holder.explainView.setText(
                        CategoryList.getCategoryName(
                                datas.get(arg0).getLib()));

                return itemView;

            }
        };

        if (regulationAdapter == null)
        {
            regulationAdapter = new ViewListAdapter<ResponseLawRegulationBase>(
                    regulations, adapterCallback);
            regulationList.setAdapter(regulationAdapter);
        }

        regulationList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                    long arg3)
            {
                // The click position is shifted down by one, so list position 1 maps to the first
                // regulation. This counts one row above the data in the refreshable list.
                ResponseLawRegulationBase info = regulations.get(arg2 - 1);

                // The detail screen receives the row's id, title, issue date and update time,
                // together with firstLib and its category name rather than the row's own library.
                loadRegulationDetail("", "pkulaw", info.getGid(),
                        firstLib, "", info.getTitle(),
                        info.getIssueDate(),
                        info.getUpdateTime(), "", "detail",
                        firstLib, activity.getCommonText(),
                        CategoryList
                                .getCategoryName(firstLib));
            }
        });
    }

    public void navigateBack()
    {
        // On the regulation tab, back only returns to the category tab and rewrites the title with
        // replaceSeparator and a count of 1.
        if (selector.getPosition() == 1)
        {
            selector.setPosition(0);
            String title = StringUtils.replaceSeparator(selectedNode.getFullName(), ">", " ",
                    1);
            navTitleView.setText(title);
        } else
        {
            // A level-0 node, or a level-1 node not reached by a click, counts as the top, so back
            // closes the screen.
            if (rootNode.getNodeLevel() == 0 || (
                    rootNode.getNodeLevel() == 1 && !fromNodeSelection))
            {
                activity.finish();
            } else
            {
                // When the parent id is empty, nothing happens and the user stays on the current
                // level.
                if (!StringUtils.isEmpty(rootNode.getNodeParentId()))
                {
                    fromNodeSelection = false;
                    // The node is flagged with setPrev(true) and becomes selectedNode, so the next
                    // fetchCategoryNodes call goes through it. The reload passes reSearch as true,
                    // so a request is sent.
                    rootNode.setPrev(true);
                    selectedNode = rootNode;
                    loadForType(0, false, true);
                }
            }
        }
    }

    /**
     * @param selectedNode
     *            the selectedNode to set
     */
    public void setCurrentNode(Node selectedNode)
    {
        this.selectedNode = selectedNode;
    }

    /**
     * @param firstLib
     *            the firstLib to set
     */
    public void setFirstLib(String firstLib)
    {
        // Read each time a request is built, so a value set after loading starts affects only
        // later requests.
        this.firstLib = firstLib;
    }

    /**
     * @param lib
     *            the lib to set
     */
    public void setLib(String lib)
    {
        searchLib = lib;
    }

    /**
     * @param libName
     *            the libName to set
     */
    public void setLibName(String libName)
    {
        this.libName = libName;
    }

    /**
     * @param url
     *            the url to set
     */
    public void setUrl(String url)
    {
        this.url = url;
    }
}
