/*
 * Fragment that browses a law-and-regulation category tree and lists the regulations under a
 * chosen category, switching between the two through a two-item segment control. Position 0 shows
 * child categories of currentNode in a plain list, and tapping a non-leaf child loads that child's
 * own children. Position 1 shows regulations in a pull-to-refresh list, fetched a page at a time
 * and opened in detail on tap. Both lists are filled by background tasks whose callbacks update
 * shared state (currentNode, currentNodeForPre, isNext, currentPage, isKeepWaitDialog). The values
 * passed to the setters are read by the first category fetch, which onActivityCreated starts.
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

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.Node;
import com.norderix.elinklaw.bean.lawregulation.RequestLawRegulation;
import com.norderix.elinklaw.bean.response.regulation.ResponseLawRegulationBase;
import com.norderix.elinklaw.bean.response.regulation.ResponseLawRegulationLatest;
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
import com.norderix.elinklaw.view.widget.RadioSelectorView;
import com.norderix.elinklaw.view.widget.RadioSelectorView.OnChangeListener;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FragmentLawRegulationLawBase extends BaseFragment{
	/**
	 * Log tag, assigned in onCreate.
	 */
	private String TAG;
	private View contentView;
	private ListView listView,listViewNode;
	
	private String firstLib;
	private String url;
	private String lib;//选中的法律法规分类
	private String libName;// the name of the lib node
	/**
	 * Zero-based page index of the regulation list: the request offset is PAGE_SIZE*currentPage,
	 * so after two successful loads the next request starts at 2*PAGE_SIZE; a reset sets it back
	 * to 0.
	 */
	private int currentPage = 0;
	/**
	 * True after the user taps into a child category, false after going back or when the category
	 * fetch fails; it picks the title format and decides whether returnBack may finish the
	 * activity at level 1.
	 */
	private boolean isNext;
	/**
	 * Set when a failed category fetch chains straight into a regulation fetch, so the wait dialog
	 * stays up across both tasks instead of closing and reopening.
	 */
	private boolean isKeepWaitDialog;
	private Node currentNode;// active object
	/**
	 * Node that returnBack uses to climb one level; after each successful category fetch it is the
	 * first node in the new list.
	 */
	private Node currentNodeForPre;// for PRE button
	private TextView tvNavTitle;
	
	AdapterCommonListItem<Node> adapterNode;
	List<Node> datasNode;
	
	AdapterCommonListItem<ResponseLawRegulationBase> adapterBase;
	List<ResponseLawRegulationBase> datasBase;
	private PullToRefreshAdapterViewBase<ListView> mPullRefreshListView;		
	
	private RadioSelectorView rsView;
	private RequestLawRegulation requestLawRegulation;
			
	//performance testing
	private long sumTime = 0;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setShowActionBar(true);
		TAG = FragmentLawRegulationLawBase.class.getSimpleName();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_law_regulation_law_database_child_list,container, false);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//segment control
		showSegment();
		
		// Before any category list has arrived, returnBack still needs a node, so it falls back to
		// the node passed in.
		if(null == currentNodeForPre ){// first to be null
			currentNodeForPre  = currentNode;
		}
		
		listViewNode = (ListView) contentView.findViewById(R.id.lvCommonList2);
		tvNavTitle = (TextView) contentView.findViewById(R.id.tvNavTitle);
		listViewNode.setVisibility(View.VISIBLE);
			
		mPullRefreshListView = (PullToRefreshAdapterViewBase<ListView>) contentView.findViewById(R.id.lvCommonList);
		listView = mPullRefreshListView.getRefreshableView();
		// With a single OnRefreshListener the library calls onRefresh for pulls at either end, so
		// both reload from the first page; appending is done by the last-item listener instead.
		mPullRefreshListView.setMode(Mode.BOTH);
		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME| DateUtils.FORMAT_SHOW_DATE| DateUtils.FORMAT_ABBREV_ALL);
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
					// Called with no reSearch flag: on the category tab this only hides the
					// regulation list, and on the regulation tab it reloads page 0.
					refreshData(rsView.getPosition(),true); // down to refresh
				}
		});
	
		mPullRefreshListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {						
			@Override
			public void onLastItemVisible() {
				// reset is false, so currentPage is kept and the next page is appended.
				refreshData(rsView.getPosition(),false);
			}
		});
		
		// Starts on the category view; the regulation list only becomes visible when refreshData
		// is called with type 1.
		mPullRefreshListView.setVisibility(View.GONE);
		//draw view
		showListViewNode();
		showListView();
	}	

	private void showSegment() {
		rsView = (RadioSelectorView)contentView.findViewById(R.id.radioSelectorView_common);
		rsView.setOnChangeListener(new OnChangeListener() {
			@Override
			public void onChange(int position) {
				LogUtil.log(TAG," setOnChangeListener rsView ");
				boolean reSearch = true;
				// Going back to the category tab keeps the nodes already shown, while selecting
				// the regulation tab reloads regulations from page 0.
				if( rsView.getPosition() == 0){
					reSearch = false;
				}
				refreshData(rsView.getPosition(), true, reSearch); // if click the same item, but still need to reload the data				
			}
		});
		
		rsView.init(2, new String[]{getString(R.string.title_subordinate_category),getString(R.string.title_subordinate_regulation)}, new int[0]);
		rsView.draw();
	}
	
	private void showListView(){
		if(datasBase == null){
			datasBase = new ArrayList<ResponseLawRegulationBase>();
		}
		
		AdapterCallback<ResponseLawRegulationBase> adapterCallback = new AdapterCallback<ResponseLawRegulationBase>() {
			@Override
			public View createView(List<ResponseLawRegulationBase> datas,int position, View convertView, ViewGroup parent) {
				ViewHolder holder = null;
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = getActivity().getLayoutInflater().inflate(R.layout.listview_law_regulation_first_item, null);
					holder.tvLRTitle = (TextView) convertView.findViewById(R.id.tvLRTitle);
					holder.tvLRDate = (TextView) convertView.findViewById(R.id.tvLRDate);
					holder.tvLRExplain = (TextView) convertView.findViewById(R.id.tvLRExplain);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}	
				// Titles go through Html.fromHtml so markup in them is rendered instead of shown
				// as text.
				holder.tvLRTitle.setText(Html.fromHtml(datas.get(position).getTitle()));
				holder.tvLRDate.setText(datas.get(position).getIssueDate());
				// The third line shows the name ElawyerDataParse derives from the item's lib
				// value.
				holder.tvLRExplain.setText(ElawyerDataParse.parseGicName(datas.get(position).getLib()));
												
				return convertView;
			}
		};
		
		if(adapterBase == null){
			adapterBase = new  AdapterCommonListItem<ResponseLawRegulationBase>(datasBase, adapterCallback);
			listView.setAdapter(adapterBase);
		}						
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				//click action
				ResponseLawRegulationBase base = datasBase.get(position-1);//the first is empty
				
				// Opens the detail for the tapped item with its gid, title, issue date and update
				// time, passing firstLib both as the library and as the source of the label.
				loadRegulationDetail("", "pkulaw",
						base.getGid(), firstLib, "",
						base.getTitle(), base.getIssueDate(),
						base.getUpdateTime(), "", "detail",
						firstLib, mainBaseActivity.getCommonText(),ElawyerDataParse.parseGicName(firstLib));				
			}
		});
	}
		
	private void showListViewNode(){
		if(datasNode == null){
			datasNode = new ArrayList<Node>();
		}
		
		AdapterCallback<Node> adapterCallback = new AdapterCallback<Node>() {
						
			@Override
			public View createView(List<Node> datas,int position, View convertView, ViewGroup parent) {
				// Each row bind is timed and added to sumTime, and the running total is logged per
				// position.
				long startTime=System.nanoTime();//计时开始
				ViewHolderNode holder = null;
				if (convertView == null) {
					holder = new ViewHolderNode();
					convertView = getActivity().getLayoutInflater().inflate(R.layout.listview_law_regulation_lawdatabase_item, null);
					holder.tvLawRegulationTitle = (TextView) convertView.findViewById(R.id.tvLawRegulationTitle);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolderNode) convertView.getTag();
				}	
				
				Node lawchoice = datas.get(position);
				holder.tvLawRegulationTitle.setText(lawchoice.getNodeName());
				long endTime=System.nanoTime();//计时结束；
				long spendTime = endTime-startTime;
				sumTime += spendTime;
				 
				LogUtil.log("GoogleIO", "position at:"+position +"--sumTime:"+String.valueOf(sumTime));
				
				return convertView;
			}
		};
		
		
		if(adapterNode == null){
			adapterNode = new  AdapterCommonListItem<Node>(datasNode, adapterCallback);
			listViewNode.setAdapter(adapterNode);
		}						
		
		 listViewNode.setOnItemClickListener(new AdapterView.OnItemClickListener() 
         {
                  @Override
                  public void onItemClick(AdapterView<?> parent, View view,final int position, long id) 
                  {
                         // 处理第一层跳第二层的逻辑
                         
                         isNext = true;
                         // isNext and currentNode are set before the fetch, because its callback
                         // titles the view with currentNode's full name when isNext is true; a
                         // leaf tap updates both but fetches nothing.
                         currentNode = datasNode.get(position);                                                                                     
                       
                         if(!currentNode.isLeaf()){                                 
                        	// The tapped category's id becomes lib, the category filter for later
                        	// regulation searches.
                        	lib = currentNode.getNodeId();
                        	refreshData(0, true, true); // this should be reloaded from server, so the third parameter must be true
                         }
                  }
         });
		 
		 // Initial load of the children of the node given through setCurrentNode.
		 refreshData(0, true, true); // Call Web Service
	}
	
	
	/**
	 * Loads one page of regulations in a background task; reset decides whether the reply replaces
	 * or extends datasBase.
	 */
	private void fetchRegulationtData(final boolean reset){
		if(!isKeepWaitDialog){
			ViewUtil.getInstance().showWaitDialog(mainBaseActivity, "");
		}
		
		// process reads currentPage when the task runs, so refreshData must update it before
		// dispatching.
		Task<Object, ResponseLawRegulationLatest> task = new Task<Object, ResponseLawRegulationLatest>(0, (MainBaseActivity)getActivity(), new TaskHandler<Object, ResponseLawRegulationLatest>() {
			@Override
			public void callback(TaskResult<ResponseLawRegulationLatest> data) {				
				isKeepWaitDialog = false;
				ViewUtil.getInstance().hideWaitDialog();
				mPullRefreshListView.onRefreshComplete();
				// A reply arriving after the screen was left is dropped: the detached fragment has no
				// resources for its messages.
				if (getActivity() == null) {
					return;
				}
				
				if(data != null && data.getBusinessObj() != null){					
					// Only a reply whose code equals "ok", ignoring case, is shown; any other code
					// shows the message carried by the result.
					if(!ValueUtil.isEmpty(data.getBusinessObj().getCode()) && data.getBusinessObj().getCode().equalsIgnoreCase("ok")){
						ResponseLawRegulationLatest responseLawRegulation = data.getBusinessObj();
						if(responseLawRegulation != null && responseLawRegulation.getData().getCollection() != null && responseLawRegulation.getData().getCollection().size() > 0){
							if(reset){
								datasBase.clear();
							}
							// The page counter advances only on a non-empty page, so after a "no
							// more data" reply the next scroll asks for the same offset again.
							currentPage++;
							datasBase.addAll(responseLawRegulation.getData().getCollection());
							adapterBase.notifyDataSetChanged();
							tvNavTitle.setText(currentNode.getFullName());
						}else{
							ViewUtil.getInstance().showMessageToast(mainBaseActivity, getString(R.string.no_more_data));
							LogUtil.loge(TAG," fetch the recommend lawregualtion collection is null ");
						}
					}else{
						//exception 
						ViewUtil.getInstance().showMessageToast(mainBaseActivity, data.getMsg());
						LogUtil.loge(TAG," fetch the recommend lawregualtion data failure ");
					}					 
				}else{
					ViewUtil.getInstance().showMessageToast(mainBaseActivity, getString(R.string.no_data_from_server));
					LogUtil.loge(TAG," fetch the recommend lawregualtion data is null ");
				}
			}

			@Override
			public TaskResult<ResponseLawRegulationLatest> process(Object tp) {
				return ServiceLawRegulation.getInstance().doSearchRegulations(Constants.PAGE_SIZE,Constants.PAGE_SIZE*currentPage,firstLib,lib,url, "", mainBaseActivity);
			}
		});
		TaskManager.getInstance().dispatchTask(task);
	}
	
	/**
	 * Loads the children of currentNode in a background task, always under a wait dialog.
	 */
	private void fetchRegulationtCategory(){
		ViewUtil.getInstance().showWaitDialog(mainBaseActivity, "");
		// One request object is created lazily and reused; its url and library are filled in after
		// setParams, which works because the same object is passed and dispatch comes last.
		if(requestLawRegulation == null )
			requestLawRegulation = new RequestLawRegulation();
		Task<RequestLawRegulation, List<Node>> task = new Task<RequestLawRegulation, List<Node>>(0, mainBaseActivity, new TaskHandler<RequestLawRegulation, List<Node>>() {
			@Override
			public void callback(TaskResult<List<Node>> data) {
				if(data != null && data.getBusinessObj() != null && data.getResultCode() == 0){
					datasNode.clear();
					datasNode.addAll(data.getBusinessObj());
					adapterNode.notifyDataSetChanged();
					// A category reply always brings back the category view, hiding the regulation
					// list.
					mPullRefreshListView.setVisibility(View.GONE);
				
					if(isNext){
						tvNavTitle.setText(currentNode.getFullName());
					}else{
						// Going back, the title is cut down from currentNode's full name by
						// ValueUtil.recursionPathToUp, splitting on ">" with depth 2.
						String text = ValueUtil.recursionPathToUp(currentNode.getFullName(), ">", " ", 2);
						tvNavTitle.setText(text);
					}
						
					currentNodeForPre = datasNode.get(0);
				}else{
					// fetch the category data from server failure, then show the data
					isNext = false;
					// When no categories come back, the fragment moves to the regulation tab and
					// loads regulations for the current lib instead, keeping the dialog open for
					// that second task.
					rsView.setPosition(1);
					isKeepWaitDialog = true; // the another web service is invoked due to the another page
					refreshData(1,true); // load the regulation data 
				}
				
				// Left open when the regulation fetch was chained, since that task's callback
				// closes it.
				if(!isKeepWaitDialog)
					ViewUtil.getInstance().hideWaitDialog();
			}

			@Override
			public TaskResult<List<Node>> process(RequestLawRegulation tp) {
				return ServiceLawRegulation.getInstance().doSearchRegulationNodes(tp,currentNode,mainBaseActivity);
			}
		});
		task.setParams(requestLawRegulation);
		requestLawRegulation.setAttach_url(url);
		requestLawRegulation.setLibrary(firstLib);
		TaskManager.getInstance().dispatchTask(task);
	}
	
	/**
	 * type 0 is the category view and type 1 the regulation list; reset zeroes the page, and
	 * reSearch is read only for type 0, where it must be true to fetch anything.
	 */
	private void refreshData(int type, boolean reset, boolean ...reSearch ){
		if (reset) {
			currentPage = 0;
		}
		switch (type) {
		case 0:// category
			mPullRefreshListView.setVisibility(View.GONE);
			if(reSearch != null && reSearch.length > 0 && reSearch[0])
				fetchRegulationtCategory();
			
			break;
		case 1:// right list
			mPullRefreshListView.setVisibility(View.VISIBLE);
			fetchRegulationtData(reset);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();		
	}
	

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLib() {
		return lib;
	}

	public void setLib(String lib) {
		this.lib = lib;
	}

	public String getLibName() {
		return libName;
	}

	public void setLibName(String libName) {
		this.libName = libName;
	}	
	
	public String getFirstLib() {
		return firstLib;
	}

	public void setFirstLib(String firstLib) {
		this.firstLib = firstLib;
	}

	public Node getCurrentNode() {
		return currentNode;
	}

	public void setCurrentNode(Node currentNode) {
		this.currentNode = currentNode;
	}

	/**
	 * for return back button at title
	 */
	public void returnBack(){
		// On the regulation tab, back only returns to the category tab and shortens the title by
		// one level.
		if(rsView.getPosition() == 1){// active in the regulation item
			rsView.setPosition(0);
			String text = ValueUtil.recursionPathToUp(currentNode.getFullName(), ">", " ", 1);
			tvNavTitle.setText(text);
		}else{
			// At a top-level node, or at level 1 when the user has not gone deeper, back closes
			// the activity.
			if(currentNodeForPre.getNodeLevel() == 0 || (currentNodeForPre.getNodeLevel() == 1 && !isNext)){								
				mainBaseActivity.finish();
			}else{
				// Otherwise it climbs only if the node has a parent id, reloading categories for
				// currentNodeForPre flagged as a backward step, without resetting the page.
				if(!ValueUtil.isEmpty(currentNodeForPre.getNodeParentId())){
					isNext = false;
					currentNodeForPre.setPrev(true); 
					currentNode = currentNodeForPre;
					refreshData(0,false, true);
				}
					
			}						
		}		
	}
	
	/**
	 * for list
	 *
	 */
	static class ViewHolder {
		private TextView tvLRTitle;
		private TextView tvLRDate;
		private TextView tvLRExplain;
	}
	
	/**
	 * Holds the single title view of a category row so recycled rows skip findViewById.
	 */
	static class ViewHolderNode {
		private TextView tvLawRegulationTitle;
	}
		
}
