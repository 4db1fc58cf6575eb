/*
 * Lets the user pick a law-regulation library by walking a category tree one level at a time, then
 * returns the choice to the hosting activity. The root level is built from locally stored
 * CommonCategoryFirst rows, and deeper levels are fetched asynchronously through TaskExecutor and
 * RegulationService. Both paths write into the single `nodes` list that backs the adapter. The
 * shared fields `level`, `currentNode`, `firstLibId` and `libraryId` connect them: `level` decides
 * which path loadNodes takes, and `currentNode` is reassigned by row clicks, by row rendering and
 * by task results. onCreateView must create resizeUtil, categoryDao and `nodes` before initViews,
 * because initViews leads into setupList and loadNodes, which use all three.
 */
package com.norderix.elinklaw.fragment.lawregulation.first;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.Node;
import com.norderix.elinklaw.bean.common.CommonCategoryFirst;
import com.norderix.elinklaw.bean.lawregulation.RequestLawRegulation;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.sqlite.business.BusinessCommonCategoryFirst;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.actionbar.CommonActionBarTextView;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import app.network.RegulationService;
import widget.ViewListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 法律法规-选择法规库
 */
@SuppressLint("InflateParams")
public class FragmentLawChoice extends BaseFragment implements
		View.OnClickListener {
    private View rootView;
	private PullToRefreshListView listView;
	private ViewListAdapter<Node> nodeAdapter;
	private List<Node> nodes;
	private CommonActionBarTextView cancelButton;
	private CommonActionBarTextView backButton;
	private CommonActionBarTextView sureButton;
	private TextView titleView;
	/**
	 * The node whose selection is shown, sent back on confirm and passed to the server fetch;
	 * several callbacks overwrite it, so its value is whatever was assigned most recently.
	 */
	private Node currentNode;
	private BusinessCommonCategoryFirst categoryDao;
	/**
	 * 0 makes loadNodes show the cached root categories; any other value makes it request nodes
	 * from the server.
	 */
	private int level = 0;
	private RequestLawRegulation request;
	private String attachUrl;
	private String firstLibId; // 选择树的一级树节点ID
	/**
	 * Id of the most recently marked row, returned as "lib" and used to find the matching node
	 * when a server result marks its first entry.
	 */
	private String libraryId;
	private String libraryName;

	public Node getNode() {
		return currentNode;
	}
	
	 public String getFirstLibId() {
	        return firstLibId;
	    }
	
	/**
	 * Returns the same field as getFirstLibId.
	 */
	public String getSelectedFirstLibId() {
	    return firstLibId;
	}

	public String getAttachUrl() {
		return attachUrl;
	}

	public void setNode(Node currentNode) {
		this.currentNode = currentNode;
	}

	public void setFirstLibId(String firstLib) {
		this.firstLibId = firstLib;
	}

	public void setLibraryId(String lib) {
		this.libraryId = lib;
	}

	public void setAttachUrl(String url) {
		this.attachUrl = url;
	}
	
	private CommonThemeColorBtn nextLevelButton;

    private IPhone5ScreenResizeUtil resizeUtil;
    
    /**
     * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
     */
    public class ChoiceViewHolder {
        private TextView titleText;
        private CommonIconFontTextView iconView;
    }

    /**
     * Cache of the level-0 nodes, so going back to the root does not query the table again.
     */
    private List<Node> rootNodes;
    
    /**
     * Vertical padding is half the divider gap (>> 1), so a gap of 20 gives 10 above and below.
     * setMinHeight(0) lets the title shrink to its text.
     */
    private void applyResizeLayout() {
        this.resizeUtil.adjustCommonThemeColorBtnBottomGroupLayout(nextLevelButton);
        this.titleView.setPadding(this.resizeUtil.getCommonDividerGap(), this.resizeUtil.getCommonDividerGap() >> 1, 
                this.resizeUtil.getCommonDividerGap(), this.resizeUtil.getCommonDividerGap() >> 1);
        this.resizeUtil.setCommonTitleTextSize(titleView);
        this.titleView.setMinHeight(0);
    }
	
	/**
	 * Builds one level-0 node with path "0" per stored category row and marks the row whose id
	 * equals firstLibId. Returns null when there is no DAO, the table is empty or the query
	 * throws, so callers must handle null. If firstLibId is set but matches no row, nothing is
	 * selected and currentNode keeps its old value.
	 */
	private List<Node> loadRootCategories() {
		List<Node> firstNodes = null;
		try {
			List<CommonCategoryFirst> list = this.categoryDao != null ? this.categoryDao.queryAll(CommonCategoryFirst.class)
					: null;
			if (list != null && list.size() > 0) {
				firstNodes = new ArrayList<Node>();
				Node fisNode = null;
				for (CommonCategoryFirst code: list) {
					fisNode = new Node();
					fisNode.setNodeName(code.getGc_name());
					fisNode.setFullName(fisNode.getNodeName());
					fisNode.setNodeId(code.getGc_id());
					fisNode.setNodeLevel(0);
					fisNode.setNodePath("0");
					firstNodes.add(fisNode);

					if (!StringUtils.isEmpty(this.firstLibId) && this.firstLibId.equals(fisNode.getNodeId())) {
						fisNode.setSelect(true);
						currentNode = fisNode;
						// A libraryId different from the top node means the earlier pick was
						// deeper, so level becomes 0 + 1 = 1 and loadNodes will fetch from the
						// server instead of showing roots.
						if (!StringUtils.isEmpty(this.libraryId)
								&& !this.firstLibId.equals(this.libraryId)) { // 不是一级节点了
							level = this.currentNode.getNodeLevel() + 1;
						}
					}
				}

				// With no prior top node, the first row becomes the default, so later requests
				// always carry a library id.
				if (StringUtils.isEmpty(this.firstLibId)) {
					currentNode = firstNodes.get(0);// 默认
					firstLibId = firstNodes.get(0).getNodeId();
					firstNodes.get(0).setSelect(true);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return firstNodes;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears the activity's own title; the visible title is set through the action bar helper.
		activity.setTitle("");
	}

	/**
	 * The cancel view is relabelled as the back-up button and handles moving up a level, while the
	 * sure view is relabelled as cancel and closes the screen. This must run before initViews,
	 * which attaches listeners to these views.
	 */
	private void setupActionBar() {

		ActionBarUtils_New actionBarHelper = new ActionBarUtils_New();
		actionBarHelper.setupModeActionBar(this.activity, this,
		        ActionBarUtils_New.ActionBarMode.NORMAL_MODE, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBarHelper
		.setTitle(getResources().getString(R.string.action_bar_title_choose_law_database));

		this.backButton = (CommonActionBarTextView) actionBarHelper.findViewInActionBar(R.id.back);

		this.cancelButton = (CommonActionBarTextView) actionBarHelper
				.findViewInActionBar(R.id.cancel);
		this.cancelButton.setText(getResources().getString(R.string.button_back_up));
		this.sureButton = (CommonActionBarTextView) actionBarHelper
				.findViewInActionBar(R.id.sure);
		this.sureButton.setText(getResources().getString(R.string.cancel));

	}
	
	private void applyThemeColor(final TextView view) {
        if (view != null) {
            view.setTextColor(getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue()));
        }
    }

	/**
	 * Wires the click listeners, configures the pull-to-refresh list and runs the first load
	 * through setupList. The title row starts hidden and is shown only below the root level.
	 */
	private void initViews() {
		this.titleView = (TextView) this.rootView.findViewById(R.id.title_down);
		CommonThemeColorBtn sureNodeBtn = (CommonThemeColorBtn) this.rootView.findViewById(R.id.btn_sure);
		this.nextLevelButton = (CommonThemeColorBtn) this.rootView.findViewById(R.id.btn_next_level);
		this.nextLevelButton.setOnClickListener(this);
		this.backButton.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);
		this.sureButton.setOnClickListener(this);
		sureNodeBtn.setOnClickListener(this);
		
		
		this.listView = (PullToRefreshListView) this.rootView
				.findViewById(R.id.lowchoicelist);
		this.cancelButton.setVisibility(View.GONE);
		this.backButton.setVisibility(View.VISIBLE);
		this.titleView.setVisibility(View.GONE);
		
		this.applyThemeColor(titleView);

		// Pulling in either direction only ends the refresh animation; it never reloads data. The
		// labels are blanked so the pull gives no visual hint.
		this.listView.setMode(PullToRefreshBase.Mode.BOTH);
		if (this.listView.getLoadingLayoutProxy() != null) {
			ILoadingLayout proxy = this.listView.getLoadingLayoutProxy();
			proxy.setLoadingDrawable(null);
			proxy.setPullLabel("");

			proxy.setRefreshingLabel("");
			proxy.setReleaseLabel("");
			proxy.setLastUpdatedLabel("");
			this.listView.getRefreshableView().invalidate();
		}

		this.listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> listView) {
				refreshList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> listView) {
				refreshList();
			}

		});

		// setupList calls loadNodes, which can set currentNode synchronously at level 0, so the
		// title is filled only after it.
		setupList();
		if (this.currentNode != null) {

			this.titleView.setText(this.currentNode.getFullName());
		}
		this.applyResizeLayout();
	}

	/**
	 * Posts onRefreshComplete 100 ms later on a Handler created on the calling thread. The null
	 * check covers a fragment that is destroyed in the meantime, because onDestroy nulls listView.
	 */
	private void refreshList() {
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
                if (listView != null) {
                    listView.onRefreshComplete();
                }
			}
		}, 100);
	}

	/**
	 * At level 0 this completes synchronously from the cache. Otherwise it starts a background
	 * request and shows the up button and the title.
	 */
	private void loadNodes() {
		if (level == 0) { // 没有父节点，则显示跟节点这一级
			// Loads the roots lazily, so an empty or null cache triggers a new query on each
			// return to the root.
			if (this.rootNodes == null || this.rootNodes.size() == 0) {
                this.rootNodes = loadRootCategories();
            }
            // Refills the existing list in place, because the adapter holds this same list object.
            if (this.nodes != null && this.rootNodes != null) {
                this.nodes.clear();
                this.nodes.addAll(rootNodes);
            }
            nodeAdapter.notifyDataSetChanged();
            this.cancelButton.setVisibility(View.GONE);
            this.backButton.setVisibility(View.VISIBLE);
            this.titleView.setVisibility(View.GONE);
            // Closes the progress dialog that the up button opens before calling this method.
            DialogUtil.getInstance().dismissProgress();
			return;
		}

		cancelButton.setVisibility(View.VISIBLE);
		sureButton.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.GONE);
		this.titleView.setVisibility(View.VISIBLE);
		// The request object is reused across calls; only its url and library are overwritten
		// below.
		if (request == null) {
			this.request = new RequestLawRegulation();
		}
		// execute passes the request and the current currentNode to the fetch, including the prev
		// flag that onClick set just before. onResult then replaces the list with the returned
		// nodes.
		TaskRequest<RequestLawRegulation, List<Node>> tr = new TaskRequest<RequestLawRegulation, List<Node>>(
                0,
						activity,
						new TaskCallback<RequestLawRegulation, List<Node>>() {

			@Override
			public void onResult(TaskResult<List<Node>> taskResult) {
			    try {
				// A result is accepted only when it is non-null and non-empty and has result code
				// 0. Otherwise a message is shown and the current list stays.
				if (taskResult != null
						&& taskResult.getBusinessObj() != null
						&& !taskResult.getBusinessObj().isEmpty()
						&& taskResult.getResultCode() == 0) {
					nodes.clear();
					List<Node> result = taskResult.getBusinessObj();
					boolean select = false;
					// i counts the nodes before the first one flagged as selected. If flags are
					// [F,T,F], i is 1 and node 1 becomes current. If none is flagged, i equals the
					// size and select is false, so node 0 is chosen. If node 0 itself is flagged,
					// i is 0 and the branch below searches for libraryId instead.
					int i = 0;
					Iterator<Node> it = result.iterator();
					while (it.hasNext()) {
						Node node = it.next();
						if (node.isSelect()) {
							assignCurrentNode(node);
							select = true;
							break;
						}
						i++;
					}
					if (i == 0) {
						boolean found = false;
						Iterator<Node> it1 = result.iterator();
						while (it1.hasNext()) {
							Node node = it1.next();
							node.setSelect(false);
							// The flag is cleared on each node visited until the one whose id
							// equals libraryId; if none matches, the first node is selected.
							if (node.getNodeId().equals(libraryId)) {
								node.setSelect(true);
								assignCurrentNode(node);
								found = true;
								break;
							}
						}
						if (!found) {
							result.get(0).setSelect(true);
							assignCurrentNode(result.get(0));
						}
					} else if (!select) {
						result.get(0).setSelect(true);
						assignCurrentNode(result.get(0));
					}
					nodes.addAll(result);
					nodeAdapter.notifyDataSetChanged();
				} else {
					DialogUtil
                            .getInstance()
							.showMessage(activity,
									getString(R.string.no_child_collection_from_server));
				}
				// Refreshes the title from the chosen node, and recreates the DAO if onDestroy has
				// cleared it.
				if(titleView!=null && currentNode != null){
					if (categoryDao == null) {
						categoryDao = new BusinessCommonCategoryFirst(activity);
					}
					titleView.setText(currentNode.getFullName());
				}
					// Closes the progress dialog on both the success and the message path; the
					// catch also closes it, so an exception does not leave it open.
					DialogUtil.getInstance().dismissProgress();
			    } catch(Exception e) {
			        e.printStackTrace();
			        DialogUtil.getInstance().dismissProgress();
			    }
			}

			@Override
			public TaskResult<List<Node>> execute(RequestLawRegulation param) {
				return RegulationService.getInstance().fetchCategoryNodes(
						param, currentNode, activity);
			}
		});
		// Parameters are filled after the TaskRequest is built but before it is queued. The
		// library is always the top-level id, whatever the current depth.
		request.setAttach_url(attachUrl);
		request.setLibrary(firstLibId); // top node
		tr.setParams(request);
		TaskExecutor.getInstance().execute(tr);
	}
	
	private void assignCurrentNode(final Node com) {
	    this.currentNode = com;
	}

	/**
	 * Binds the adapter to the shared `nodes` list and handles row taps, then triggers the first
	 * load.
	 */
	private void setupList() {
		AdapterCallback<Node> adapterCallback = new AdapterCallback<Node>() {

			@Override
			public View createView(final List<Node> nodeList, final int position,
					View view, ViewGroup parent) {
				ChoiceViewHolder holder = null;
				// Inflates and sizes a row only when there is no recycled view; otherwise the
				// holder comes from the tag.
				if (view == null) {
				    holder = new ChoiceViewHolder();
					view = getActivity().getLayoutInflater().inflate(
							R.layout.listview_commoncode_choice_item_with_divider, null);
					holder.titleText = (TextView) view.findViewById(R.id.choice_text);
					holder.iconView = (CommonIconFontTextView) view.findViewById(R.id.choice_img);
					view.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
			        ((RelativeLayout.LayoutParams) holder.titleText.getLayoutParams()).setMargins(0, 
			                resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
			        resizeUtil.setCommonTitleTextSize(holder.titleText);
			        holder.iconView.setIconTextColored(CommonIconFontTextView.ColorMode.ThemeColor, 0, R.string.action_bar_release_icon);
					resizeUtil.adjustIconFontSize(holder.iconView, 24.0f);
					view.setTag(holder);
				} else {
				    holder = (ChoiceViewHolder) view.getTag();
				}

				Node cg = nodeList.get(position);
				holder.titleText.setText(cg.getNodeName());
				// The id test uses ==, which compares String references. Rendering a marked row
				// also writes libraryId, libraryName and currentNode, so these follow the last
				// marked row drawn.
				if (cg.isSelect() || (currentNode != null && currentNode.getNodeId() == cg.getNodeId())) {
					holder.iconView.setVisibility(View.VISIBLE);
					libraryId = cg.getNodeId();
					libraryName = cg.getNodeName();
					assignCurrentNode(cg);
				} else {
					holder.iconView.setVisibility(View.GONE);
				}

				return view;
			}
		};
		nodeAdapter = new ViewListAdapter<Node>(this.nodes, adapterCallback);
		this.listView.getRefreshableView().setAdapter(nodeAdapter);
		this.listView.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, final long id) {
						// Header views of the pull-to-refresh list shift positions. With one
						// header, a tap at position 3 maps to nodes index 2.
						position = position
								- listView.getRefreshableView()
										.getHeaderViewsCount();
						for (int i = 0; i < nodes.size(); i++) {
							if (i == position) {
								nodes.get(i).setSelect(true);
								libraryId = nodes.get(i).getNodeId();
								libraryName = nodes.get(i).getNodeName();
								assignCurrentNode(nodes.get(i));
								// Picking a root-level node also changes the top library used for
								// later server requests.
								if (currentNode.getNodeLevel() == 0) {
									firstLibId = currentNode.getNodeId();
								}
								titleView.setText(currentNode.getFullName());
							} else {
								nodes.get(i).setSelect(false);
							}
						}
						nodeAdapter.notifyDataSetChanged();
					}
				});
		// Runs after the adapter is attached, so notifyDataSetChanged in loadNodes has an adapter
		// to notify.
		loadNodes();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	    // resizeUtil and categoryDao must exist before initViews, because row rendering and
	    // loadRootCategories use them.
	    this.resizeUtil = new IPhone5ScreenResizeUtil(getActivity());
		this.rootView = inflater.inflate(
				R.layout.fragment_law_choice_list, container, false);
		setHasOptionsMenu(true);
		this.categoryDao = new BusinessCommonCategoryFirst(
                this.activity);
		// A "currentNode" extra restores an earlier pick. A level-0 pick only needs the roots,
		// while a deeper pick starts at its level with the node rewritten.
		Node bizNode = (Node) this.activity.getIntent().getSerializableExtra(
                "currentNode");
		if (bizNode != null) {
			if (bizNode.getNodeLevel() == 0) {
				this.rootNodes = loadRootCategories();
			} else {
				bizNode.setPrev(false);
				this.level = bizNode.getNodeLevel();
				this.currentNode = bizNode;
				// Each rewrite is made with StringUtils.replace limited to one replacement. Id and
				// name then become the text after the last ".", so a path "a.b.c" gives id "c".
				currentNode.setNodePath(StringUtils.replace(currentNode.getNodePath(), ".",
						"", 1));

				currentNode.setFullName(StringUtils.replace(currentNode.getFullName(),
						">", " ", 1));
				currentNode.setNodeId(currentNode.getNodePath().substring(
						currentNode.getNodePath().lastIndexOf(".") + 1));
				currentNode.setNodeName(currentNode.getNodeName().substring(
						currentNode.getNodeName().lastIndexOf(".") + 1));

				String[] temp = this.currentNode.getNodePath().split("\\.");
				// Only the node's own level drops by one; `level` keeps the original value, so the
				// first load asks the server.
				currentNode.setNodeLevel(currentNode.getNodeLevel() - 1);
				// A parent id is set only when the path has more than one segment; without one,
				// the up button does nothing.
				if (temp != null && temp.length > 1) {
					this.currentNode.setNodeParentId(temp[temp.length - 1]);
				}
			}
			
		} else {
		    this.rootNodes = loadRootCategories();
		}
		// The list must exist before setupList builds the adapter on it.
		if (this.nodes == null) {
			this.nodes = new ArrayList<Node>();
		}
		this.setupActionBar();
		this.initViews();

		return this.rootView;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.sure:
			activity.onBackPressed();
			break;
		case R.id.cancel:
		    // A null currentNode means nothing has loaded yet, so the tap only shows a wait
		    // message.
		    if (this.currentNode == null) {
	            ToastUtil.showLongText(v.getContext(),
	                    getString(R.string.data_is_synchronizing_plz_wait));
	            return;
	        }
			// Going up needs a parent id. It sets level to one less than the node's level, flags
			// the node as prev and reloads; without a parent id the click does nothing.
			if (!StringUtils.isEmpty(this.currentNode
                    .getNodeParentId())) {
			    DialogUtil.getInstance().showProgress(activity, "");
                level = this.currentNode.getNodeLevel() - 1;
                this.currentNode.setPrev(true);
                loadNodes();
                return;
            } else {
                break;
            }
		case R.id.btn_next_level:
		    if (this.currentNode == null) {
	            ToastUtil.showLongText(v.getContext(),
	                    getString(R.string.data_is_synchronizing_plz_wait));
	            return;
	        }
			// Leaf nodes have no children, so next-level taps on them are ignored.
			if (!this.currentNode.isLeaf()) {
			    DialogUtil.getInstance().showProgress(activity, "");
				level = this.currentNode.getNodeLevel() + 1;
				this.currentNode.setPrev(false);
			    loadNodes();
			}
			break;
		case R.id.btn_sure:
            if (this.currentNode == null) {
                ToastUtil.showLongText(v.getContext(),
                        getString(R.string.data_is_synchronizing_plz_wait));
                return;
            }
			// Returns the selection and the top library id as extras. The result code is
			// RESULT_CANCELED, so the caller must read the extras rather than rely on RESULT_OK.
			Intent i = new Intent();
			i.putExtra("lib", libraryId);
			i.putExtra("currentNode", this.currentNode);
			i.putExtra("libName", libraryName);
			i.putExtra("firstLib", firstLibId);
			i.putExtra("url", attachUrl);
			activity.setResult(Activity.RESULT_CANCELED, i);
			activity.finish();
			break;
		case R.id.back:
			activity.onBackPressed();
			break;
		}

	}
	
	@Override
    public void onDestroy() {
        super.onDestroy();
        // Recycles any view drawing caches and empties both lists; every exception here is ignored
        // so the nulling below still runs.
        try {
            if (this.rootView != null && this.rootView.getDrawingCache() != null) {
                this.rootView.getDrawingCache().recycle();
            }
            if (this.listView != null && this.listView.getDrawingCache() != null) {
                this.listView.getDrawingCache().recycle();
            }
            if (this.cancelButton != null && this.cancelButton.getDrawingCache() != null) {
                this.cancelButton.getDrawingCache().recycle();
            }
            if (this.sureButton != null && this.sureButton.getDrawingCache() != null) {
                this.sureButton.getDrawingCache().recycle();
            }
            if (this.titleView != null && this.titleView.getDrawingCache() != null) {
                this.titleView.getDrawingCache().recycle();
            }
            if (this.backButton != null && this.backButton.getDrawingCache() != null) {
                this.backButton.getDrawingCache().recycle();
            }
            if (this.nextLevelButton != null && this.nextLevelButton.getDrawingCache() != null) {
                this.nextLevelButton.getDrawingCache().recycle();
            }
            // This empties the same list object the adapter holds.
            if (this.nodes != null) {
                this.nodes.clear();
            }
            if (this.rootNodes != null) {
                this.rootNodes.clear();
            }
        } catch (Exception e) {
        }
        // Nulling the fields lets a pending refreshList or task callback see a destroyed fragment;
        // refreshList checks for this.
        this.rootView = null;
        this.listView = null;
        this.nodeAdapter = null;
        this.nodes = null;
        this.cancelButton = null;
        this.sureButton = null;
        this.titleView = null;
        this.backButton = null;
        this.currentNode = null;
        this.categoryDao = null;
        this.request = null;
        this.attachUrl = null;
        this.firstLibId = null;
        this.libraryId = null;
        this.libraryName = null;
        this.nextLevelButton = null;
        this.rootNodes = null;
        this.resizeUtil = null;
        System.gc();
    }
}
