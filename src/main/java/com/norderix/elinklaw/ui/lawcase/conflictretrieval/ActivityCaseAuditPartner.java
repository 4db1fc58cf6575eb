/*
 * Lets the user choose the partner a case is sent to for checking. It fetches the partner list for
 * the "caseID" intent extra, shows it below three header views in a pull-to-refresh list, and
 * posts the chosen partner's id back with the same case id. onCreate builds the views first
 * (initViews, then setupListView, which adds the headers and a placeholder adapter), then calls
 * loadPartnerList, whose response swaps in PartnerAdapter. Selection lives on each item's selected
 * flag and is mirrored by row check icons and by chips in a horizontal bar. Search text filters
 * partnerList in place against the allPartners snapshot.
 */
package com.norderix.elinklaw.ui.lawcase.conflictretrieval;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.conflictretrieval.RequestCaseApprovePartnerList;
import com.norderix.elinklaw.bean.request.conflictretrieval.RequestCaseSendCheck;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.lawcase.conflictretrieval.ResponseCaseApprovePartnerList;
import com.norderix.elinklaw.bean.response.lawcase.conflictretrieval.ResponseCaseApprovePartnerListItem;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.CircleTextSwitchUtil;
import com.norderix.elinklaw.util.ColorTagHelper;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionXAxisRotateAnimation;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonClearBtn;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.HorizontalScrollLinearLayout;
import com.norderix.elinklaw.view.widget.MyTextView;
import com.norderix.elinklaw.view.widget.caseapplication.CommonPhotoAutoChoiceUtil;
import com.norderix.elinklaw.view.widget.commonlistview.CommonListViewLinearLayout;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView.ColorMode;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.drawable.ButtonDrawableFactory;
import app.service.writ.WritService;

import java.util.Arrays;
import java.util.List;

/*****************************************************************************************************
 * ACTIVITY CASE AUDIT 审批搜索功能，审批提交Partner的选择
 ******************************************************************************************************/
public class ActivityCaseAuditPartner extends MainBaseActivity implements OnClickListener {
	private IPhone5ScreenResizeUtil resizeUtil;
	private PullToRefreshListView listView;
	private ImageView deleteIcon11;
	private EditText searchEdit;
	private LinearLayout searchOneLayout;
	private LinearLayout searchTwoLayout;
	/**
	 * Side length in pixels of the square avatar used in list rows and in chips. It is set once in
	 * onCreate, before any row or chip is built.
	 */
	private int itemSize;
	private PlaceholderAdapter placeholderAdapter;
	private PartnerAdapter partnerAdapter;
	/**
	 * Null until a successful response sets it, and item clicks are ignored while it is null. A
	 * flag starting with a character other than '0' or '1' leaves it unchanged.
	 */
	private SelectMode selectMode;
	/**
	 * Backs PartnerAdapter and is filtered in place by the search box. On the first load it is the
	 * response's own record list; later loads copy into it.
	 */
	private List<ResponseCaseApprovePartnerListItem> partnerList;
	/**
	 * Created lazily by the first avatar that needs a color, so rows and chips draw from one color
	 * sequence.
	 */
	private CircleTextSwitchUtil switchUtil;
	/**
	 * Full partner list captured on the first non-empty search text and dropped when the text is
	 * emptied again. It is non-null only while a filter is applied.
	 */
	private ResponseCaseApprovePartnerListItem[] allPartners;
	/**
	 * List header holding one chip per selected partner. Each chip's tag is its item, and
	 * removeChip and the search filter rely on that tag.
	 */
	private HorizontalScrollLinearLayout chipLayout;
	/**
	 * Set from the server response: at most one checked item, or any number of checked items.
	 */
	public enum SelectMode{
		OneItemSelectMode,MultiSelectMode
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_case_audit_partner);
		setupActionBar();
		resizeUtil = new IPhone5ScreenResizeUtil(this);
		// A 20 pt square plus one divider gap on each side. For example, 40 px plus 2 × 10 px
		// gives 60 px.
		itemSize = resizeUtil.getPtToPxValue(20) + (resizeUtil.getCommonDividerGap() << 1);
		// initViews must run before loadPartnerList, because the response callback uses listView
		// and the adapters set up there.
		initViews();
		loadPartnerList();
	}

	
	@Override
	public void onClick(View v) {
		// Handles expanding and collapsing the search bar, the back and reject buttons (both just
		// leave), and the sure button that submits the check.
		switch (v.getId()) {
		// Collapses the search. Clearing the text fires the watcher's empty branch, which restores
		// the full list and shows every chip before the slide starts.
		case R.id.delete_icon:
			searchTwoLayout.setVisibility(View.VISIBLE);
			searchOneLayout.setVisibility(View.GONE);
			searchEdit.setText("");
			searchEdit.clearFocus();
			// Slides child 1 of the collapsed bar from 30% of the parent width to the left back to
			// its resting place, the reverse of the expand slide.
			TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT,-0.3f,TranslateAnimation.RELATIVE_TO_PARENT,0.0f,TranslateAnimation.RELATIVE_TO_SELF,0.0f,TranslateAnimation.RELATIVE_TO_SELF,0.0f);
			anim.setDuration(400);
			searchTwoLayout.getChildAt(1).startAnimation(anim);
			anim.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation) {
					// The keyboard is hidden only after the slide ends, and only while the edit
					// box still has a window token.
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
					IBinder iBinder = searchEdit.getWindowToken(); 
					if(iBinder!=null){
						imm.hideSoftInputFromWindow(iBinder, 0);
					}
				}
			});
			break;

		case R.id.search_two:
			// Slides child 1 of the collapsed bar 30% of the parent width to the left. The bars
			// are swapped and the keyboard requested only when that slide finishes, so the edit
			// box is visible before it takes focus.
			TranslateAnimation anim2 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT,0.0f,TranslateAnimation.RELATIVE_TO_PARENT,-0.3f,TranslateAnimation.RELATIVE_TO_SELF,0.0f,TranslateAnimation.RELATIVE_TO_SELF,0.0f);
			anim2.setDuration(400);
			searchTwoLayout.getChildAt(1).startAnimation(anim2);
			anim2.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation) {
					searchTwoLayout.setVisibility(View.GONE);
					searchOneLayout.setVisibility(View.VISIBLE);
					// requestFocus only succeeds on a focusable view, so both focusable flags are
					// set first.
					searchEdit.setFocusable(true);
					searchEdit.setFocusableInTouchMode(true);
					searchEdit.requestFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
					imm.showSoftInput(searchEdit, 0);  		
				}
			});
			break;
		case R.id.back:
			onBackPressed();
			break;
		case R.id.btn_reject:
			onBackPressed();
			break;
		case R.id.btn_sure:
			// Nothing is sent until the list has loaded.
			if(partnerList == null){
				break;
			}else{
				// Only one id is sent, even in MultiSelectMode: that of the first selected item in
				// partnerList order. While a search filter hides the selected item, it is not in
				// partnerList, so the toast is shown instead.
				String checkIDor = null;
				for(ResponseCaseApprovePartnerListItem item : partnerList){
					if(item.isSelected()){
						checkIDor = item.getGcId();
						break;
					}
				}
				if(checkIDor == null){
					ToastUtil.showShortText(ActivityCaseAuditPartner.this, getString(R.string.toast_plz_select_checker));
				}else{
					// The activity stays open until the send response reports success.
					sendCheck(checkIDor);
				}
			}
			break;
		}
	}
	
	
	private void setupActionBar(){
		ActionBarUtils_New abun = new ActionBarUtils_New();
		abun.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		abun.setTitle(getString(R.string.title_case_audit_partner));
	}
	
	private void playLayoutAnimation(){
		// The first call only installs the controller on the inner ListView; later calls replay
		// it. Each child starts 0.2 of the 600 ms duration after the previous one, so the fourth
		// child starts 360 ms after the first.
		if(listView != null && listView.getRefreshableView() != null){
			if(listView.getRefreshableView().getLayoutAnimation() == null){
				Animation animation = new JamesLuThreeDimensionXAxisRotateAnimation(90,0,-1,-1);
				animation.setDuration(600);
				LayoutAnimationController controller = new LayoutAnimationController(animation,0.2f);
				listView.getRefreshableView().setLayoutAnimation(controller);
			}else{
				listView.getRefreshableView().startLayoutAnimation();
			}
		}
	}
	

	
	/**
	 * Builds the third header: a section title between two 1 px gray dividers. It sits below the
	 * chip bar because setupListView adds it last.
	 */
	private void addConcernedHeader(){
		//listView 头部的header
		LinearLayout header = new LinearLayout(this);
		AbsListView.LayoutParams listViewheaderParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		header.setLayoutParams(listViewheaderParams);
		header.setOrientation(LinearLayout.VERTICAL);
		
		View divider11 = new View(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
		divider11.setLayoutParams(params);
		divider11.setBackgroundColor(getResources().getColor(R.color.gray));
		header.addView(divider11);
		
		TextView headerText = new TextView(this);
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		headerText.setLayoutParams(params);
		headerText.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap());
		headerText.setBackgroundColor(getResources().getColor(R.color.common_gray_block_color));
		resizeUtil.setCommonEditTitleTextSize(headerText);
		headerText.setText(R.string.title_case_concerned);
		header.addView(headerText);
		
		View divider12 = new View(this);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
		divider12.setLayoutParams(params1);
		divider12.setBackgroundColor(getResources().getColor(R.color.gray));
		header.addView(divider12);
		
		listView.getRefreshableView().addHeaderView(header);
	}
	
	
	private void loadPartnerList(){
		// The loading dialog is dismissed in onResult for both the empty and the filled response.
		DialogUtil.getInstance().showLoadingDialog(ActivityCaseAuditPartner.this, null);
		RequestCaseApprovePartnerList params = new RequestCaseApprovePartnerList();
		TaskRequest<RequestCaseApprovePartnerList, ResponseCaseApprovePartnerList> taskRequest = new TaskRequest<RequestCaseApprovePartnerList, ResponseCaseApprovePartnerList>(0, this, new TaskCallback<RequestCaseApprovePartnerList, ResponseCaseApprovePartnerList>(){
			@Override
			public void onResult(TaskResult<ResponseCaseApprovePartnerList> result) {
				try{
					//ListView是否可见
					listView.setVisibility(View.VISIBLE);
					// A response is used only when mgid equals "true" (ignoring case) and the
					// record list has at least one entry. Otherwise a toast is shown and any
					// earlier list stays as it was.
					if(result==null||result.getBusinessObj()==null||!"true".equalsIgnoreCase(result.getBusinessObj().getMgid())||result.getBusinessObj().getRecordList() == null || result.getBusinessObj().getRecordList().size()<=0){
						ToastUtil.showLongText(ActivityCaseAuditPartner.this, getString(R.string.no_data_from_server));
					}else{
						ResponseCaseApprovePartnerList responseList = result.getBusinessObj();
						// Only the first character of the flag is read: '0' gives single
						// selection, '1' gives multiple, and any other character leaves selectMode
						// as it was. An empty flag defaults to single selection.
						if(!StringUtils.isEmpty(responseList.getIsMultiSelect())){
							char isSelected = responseList.getIsMultiSelect().charAt(0);
							switch(isSelected){
								case '0':
									selectMode = SelectMode.OneItemSelectMode; 
									break;
								case '1':
									selectMode = SelectMode.MultiSelectMode; 
									break;
							}
						}else{
							//服务器默认
							selectMode = SelectMode.OneItemSelectMode;
						}
						
						// The adapter reads the partnerList field, so a later load refills the
						// same list object rather than replacing it.
						if(partnerList != null){
							partnerList.clear();
							partnerList.addAll(responseList.getRecordList());
						}else{
							partnerList = responseList.getRecordList();
						}
						
						// On the first load the placeholder is replaced as the list's adapter just
						// below; later loads only notify the existing adapter.
						placeholderAdapter = null;
						if(partnerAdapter == null){
							partnerAdapter = new PartnerAdapter();
							if(listView != null && listView.getRefreshableView() != null){
								listView.getRefreshableView().setAdapter(partnerAdapter);
							}
						}else{
							partnerAdapter.notifyDataSetChanged();
						}
						
						// Plays the row animation over the newly bound rows.
						playLayoutAnimation();
					}
					
					DialogUtil.getInstance().dismissLoadingDialogs();
					// 主动GC一次
					System.gc();
				}catch(Exception e){}
			}
			@Override
			public TaskResult<ResponseCaseApprovePartnerList> execute(RequestCaseApprovePartnerList params) {
				// Performs the fetch through WritService with the request whose case id is filled
				// in below.
				return WritService.getInstance().fetchCaseApprovePartnerList(params, ActivityCaseAuditPartner.this);
			}
		});
		taskRequest.setParams(params);
		Intent intent = getIntent();
		// The case id comes from the "caseID" intent extra; sendCheck reads the same extra.
		params.setCaseID(intent.getStringExtra("caseID"));
		
		TaskExecutor.getInstance().execute(taskRequest);
	}
	
	
	/**
	 * Runs after listView is found. It adds the three headers before any adapter is set, which
	 * older ListView versions require, then installs the placeholder adapter and hides the list
	 * until data arrives.
	 */
	private void setupListView(){
		//刷新模式 上拉下拉
		listView.setMode(Mode.BOTH);
		
		//设置上拉下拉图标数值
		if(listView.getLoadingLayoutProxy() != null){
			ILoadingLayout proxy = listView.getLoadingLayoutProxy();
			// A null drawable and blank labels leave the pull gesture without any visible text.
			proxy.setLoadingDrawable(null);
			proxy.setPullLabel("");
			proxy.setRefreshingLabel("");
			proxy.setReleaseLabel("");
			proxy.setLastUpdatedLabel("");
			listView.getRefreshableView().invalidate();
		}
		
		//上拉下拉监听器
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>(){
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshListDelayed();
			}
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshListDelayed();
			}
		});
		
		listView.getRefreshableView().setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View theChildView, int index, long arg3) {
				// Header views take the first indexes. With the three headers added below, a tap
				// at index 3 becomes position 0, and a tap on a header gives a negative position,
				// which is ignored.
				int position = index - listView.getRefreshableView().getHeaderViewsCount();
				
				if(position < 0 || partnerList==null || selectMode == null){
					return;
				}else{
					// Check icons on visible rows are changed directly so the tap shows at once
					// without notifying the adapter. getView later restores them from each item's
					// selected flag.
					switch(selectMode){
					// Each tap toggles only this item and adds or removes its chip.
					case MultiSelectMode:
						if(partnerList.get(position).isSelected()){
							((PartnerViewHolder) theChildView.getTag()).checkIcon.setVisibility(View.GONE);
							partnerList.get(position).setSelected(false);
							removeChip(partnerList.get(position));
						}else{
							((PartnerViewHolder) theChildView.getTag()).checkIcon.setVisibility(View.VISIBLE);
							partnerList.get(position).setSelected(true);
							createChipView(partnerList.get(position));
						}
						break;
					case OneItemSelectMode:
						// Tapping the selected item again clears it, leaving nothing selected.
						if(partnerList.get(position).isSelected()){
							((PartnerViewHolder) theChildView.getTag()).checkIcon.setVisibility(View.GONE);
							partnerList.get(position).setSelected(false);
							removeChip(partnerList.get(position));
						}else{
							// Hides the check icon on every visible row first, since the row
							// selected before may still be on screen.
							for(int i=0;i<listView.getRefreshableView().getChildCount();i++){
								View pView = listView.getRefreshableView().getChildAt(i);
								if(pView != null && pView.getTag() != null && pView.getTag() instanceof PartnerViewHolder){
									((PartnerViewHolder) pView.getTag()).checkIcon.setVisibility(View.GONE);
								}
							}
							// While a search is active, allPartners also holds the items filtered
							// out of partnerList, so a selection that is currently hidden is
							// cleared too. Otherwise partnerList holds every item.
							for(ResponseCaseApprovePartnerListItem item : (allPartners != null ? Arrays.asList(allPartners) : partnerList)){
								if(item.isSelected() && item != partnerList.get(position)){
									item.setSelected(false);
									removeChip(item);
								}
							}
							((PartnerViewHolder) theChildView.getTag()).checkIcon.setVisibility(View.VISIBLE);
							partnerList.get(position).setSelected(true);
							createChipView(partnerList.get(position));
						}
						break;
					}
				}
			}
		});
		
		// Headers appear in the order added: the check title, the chip bar, then the concerned
		// title.
		addCheckHeader();
		setupChipBar();
		addConcernedHeader();
		
		// A one-row, zero-size placeholder gives the list an adapter before the partner data
		// arrives.
		placeholderAdapter = new PlaceholderAdapter();
		listView.getRefreshableView().setAdapter(placeholderAdapter);
		
		// INVISIBLE keeps the list's space in the layout. onResult makes the list visible even
		// when the response is empty.
		listView.setVisibility(View.INVISIBLE);
	}
	
	private void setupChipBar(){
		chipLayout = new HorizontalScrollLinearLayout(ActivityCaseAuditPartner.this);
		// Height is a 28 pt chip row plus one divider gap above and below, for example 56 px plus
		// 2 × 10 px gives 76 px.
		AbsListView.LayoutParams chipLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,resizeUtil.getPtToPxValue(28)+(resizeUtil.getCommonDividerGap()<<1));
		chipLayout.setLayoutParams(chipLayoutParams);
		chipLayout.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
		chipLayout.setGravity(Gravity.CENTER_VERTICAL);
		// The background is built from the current theme color.
		chipLayout.setBackground(new ButtonDrawableFactory(this, ThemeColorFontUtil.getInstance().getThemeColorValue()).createButtonBackground());
		listView.getRefreshableView().addHeaderView(chipLayout);
	}
	
	/**
	 * Builds the first header, the check section title between two 1 px gray dividers, in the same
	 * way as addConcernedHeader.
	 */
	private void addCheckHeader(){
		LinearLayout header = new LinearLayout(this);
		AbsListView.LayoutParams listViewheaderParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		header.setLayoutParams(listViewheaderParams);
		header.setOrientation(LinearLayout.VERTICAL);
		
		View divider11 = new View(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
		divider11.setLayoutParams(params);
		divider11.setBackgroundColor(getResources().getColor(R.color.gray));
		header.addView(divider11);
		
		TextView headerText = new TextView(this);
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		headerText.setLayoutParams(params);
		headerText.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap());
		headerText.setBackgroundColor(getResources().getColor(R.color.common_gray_block_color));
		resizeUtil.setCommonEditTitleTextSize(headerText);
		headerText.setText(R.string.schedule_check_xml_check);
		header.addView(headerText);
		
		View divider12 = new View(this);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
		divider12.setLayoutParams(params1);
		divider12.setBackgroundColor(getResources().getColor(R.color.gray));
		header.addView(divider12);
		
		listView.getRefreshableView().addHeaderView(header);
	}
	
	
	
	private void initViews() {
		searchEdit=(EditText) findViewById(R.id.key_edit);
		deleteIcon11=(ImageView) findViewById(R.id.delete_icon);
		// The clear icon stays hidden until the search text is non-empty.
		deleteIcon11.setVisibility(View.GONE);
		deleteIcon11.setOnClickListener(this);
		
		searchOneLayout = (LinearLayout) findViewById(R.id.search_one);
		searchTwoLayout = (LinearLayout) findViewById(R.id.search_two);
		// Child 1 of search_two is also the view that onClick slides, so these child indexes must
		// match the layout file.
		resizeUtil.setCommonEditContentTextSize((TextView) searchTwoLayout.getChildAt(1));
		resizeUtil.setCommonEditContentTextSize(searchEdit);
		resizeUtil.adjustTextSize((TextView) searchTwoLayout.getChildAt(0), 24);
		resizeUtil.adjustTextSize((TextView) searchOneLayout.getChildAt(0), 24);
		resizeUtil.adjustIconSize((ImageView) searchOneLayout.getChildAt(2), R.drawable.customer_query_delete_icon, 24, 24);
		// Tapping anywhere on the collapsed bar expands it through onClick.
		searchTwoLayout.setOnClickListener(this);
		searchEdit.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {
				// On the first non-empty text, the full list is copied into allPartners. Each
				// later keystroke rebuilds partnerList from it.
				if (!TextUtils.isEmpty(s.toString())){
					// The snapshot is taken once per search, so each later keystroke filters the
					// full list rather than the previous result.
					if(allPartners == null && partnerList != null){
						allPartners = new ResponseCaseApprovePartnerListItem[partnerList.size()];
						for(int j=0;j<allPartners.length;j++){
							allPartners[j] = partnerList.get(j);
						}
					}
					
					if(partnerList != null && allPartners != null){
						partnerList.clear();
						for(ResponseCaseApprovePartnerListItem item : allPartners){
							// Matching is a case-sensitive substring test on the name: the query
							// "ab" keeps "Cab" but not "AB".
							if(item.getGcName().contains(s.toString())){
								partnerList.add(item);
							}
						}
					}
					
					deleteIcon11.setVisibility(View.VISIBLE);
					if(partnerAdapter != null){
						partnerAdapter.notifyDataSetChanged();
						// Replays the row animation over the filtered rows.
						listView.getRefreshableView().startLayoutAnimation();
					}
					// Chips follow the same name test. Selected partners that do not match are
					// hidden but stay selected.
					if(chipLayout != null && chipLayout.getChildCount() >0){
						for(int i=0;i<chipLayout.getChildCount();i++){
							ResponseCaseApprovePartnerListItem tag = (ResponseCaseApprovePartnerListItem) chipLayout.getChildAt(i).getTag();
							if(tag != null && tag.getGcName().contains(s.toString())){
								chipLayout.getChildAt(i).setVisibility(View.VISIBLE);
							}else{
								chipLayout.getChildAt(i).setVisibility(View.GONE);
							}
						}
					}
				}else{
					deleteIcon11.setVisibility(View.GONE);
					
					// Puts every item back into partnerList from the snapshot, then drops the
					// snapshot so the next search takes a fresh one.
					if(partnerList != null && allPartners != null){
						partnerList.clear();
						for(ResponseCaseApprovePartnerListItem item : allPartners){
							partnerList.add(item);
						}
					}
					allPartners = null;
					
					if(partnerAdapter != null){
						partnerAdapter.notifyDataSetChanged();
						listView.getRefreshableView().startLayoutAnimation();
					}
					// With the filter gone, every chip is shown again.
					if(chipLayout != null && chipLayout.getChildCount() >0){
						for(int i=0;i<chipLayout.getChildCount();i++){
							chipLayout.getChildAt(i).setVisibility(View.VISIBLE);
						}
					}
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
		});
		
		listView=(PullToRefreshListView) findViewById(R.id.case_conflict_retrieval_info_listview);
		setupListView();

		CommonThemeColorBtn btnSure = (CommonThemeColorBtn) findViewById(R.id.btn_sure);
		CommonClearBtn btnReject = (CommonClearBtn) findViewById(R.id.btn_reject);
		LinearLayout btnlayout = (LinearLayout) btnSure.getParent();
		btnSure.setOnClickListener(this);
		btnReject.setOnClickListener(this);
		btnSure.getLayoutParams().height=resizeUtil.getPxValue(68);
		btnSure.setCustomPadding(CommonThemeColorBtn.PaddingType.SelfDefinitionType, 0);
		btnReject.getLayoutParams().height=resizeUtil.getPxValue(68);
		btnReject.setPaddingWithValue(CommonClearBtn.PaddingType.SelfDefinitionType, 0);
		resizeUtil.adjustTextArrSize(26, btnSure,btnReject);
		btnlayout.setPadding(resizeUtil.getPxValue(20), resizeUtil.getPxValue(15), resizeUtil.getPxValue(20), resizeUtil.getPxValue(15));
	}
	
	/**
	 * No data is reloaded. A Handler created here posts to the current thread's looper and ends
	 * the refresh animation 100 ms later. The null check covers a post that runs after onDestroy.
	 */
	private void refreshListDelayed(){
		Handler handler = new Handler();
		handler.postDelayed(new Runnable(){
			@Override
			public void run() {
				if(listView != null){
					listView.onRefreshComplete();
				}
			}
		}, 100); //延迟100毫秒，停止刷新
	}
	
	
	
	/**
	 * Appends a square chip for the item, using the same avatar setup as PartnerAdapter so a row
	 * and its chip look alike.
	 */
	private void createChipView(ResponseCaseApprovePartnerListItem item){
		if(chipLayout != null && item!=null){
			CommonPhotoAutoChoiceUtil chip = new CommonPhotoAutoChoiceUtil(ActivityCaseAuditPartner.this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize, itemSize);
			chip.setLayoutParams(params);
			chip.showPhoto(item.getGcPicUrl(), item.getGcName());
			// The display text from ColorTagHelper and a background color are applied only when
			// the photo view's first child is a MyTextView.
			if(chip.getChildAt(0) instanceof MyTextView){
				resizeUtil.setCommonEditTitleTextSize(((MyTextView)chip.getChildAt(0)));
				((MyTextView)chip.getChildAt(0)).setGravity(Gravity.CENTER);
				((MyTextView)chip.getChildAt(0)).setText(ColorTagHelper.getInstance().getDisplayText(item.getGcName()));
				((MyTextView)chip.getChildAt(0)).setTextColor(Color.WHITE);
				// A savedColor of 0 marks an item with no color yet. The first view that needs one
				// draws the next color and stores it on the item, so the row and the chip share
				// it.
				if(item.savedColor == 0){
					if(switchUtil==null){
						switchUtil = new CircleTextSwitchUtil(ActivityCaseAuditPartner.this);
					}
					item.savedColor = switchUtil.nextColor();
				}
				chip.getChildAt(0).setBackgroundColor(item.savedColor);
			}
			//添加图片
			chip.setTag(item);
			chipLayout.addView(chip);
			chip.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Only the visible row whose check icon is tagged with this same item object
					// is changed. Rows off screen pick up the cleared flag when getView binds
					// them.
					final ResponseCaseApprovePartnerListItem item = (ResponseCaseApprovePartnerListItem) arg0.getTag();
					//去除listview中对应的选择打勾的
					for(int i=0;i<listView.getRefreshableView().getChildCount();i++){
						View theChildView = listView.getRefreshableView().getChildAt(i);
						if(theChildView != null && theChildView.getTag() != null && theChildView.getTag() instanceof PartnerViewHolder){
							if(((PartnerViewHolder)theChildView.getTag()).checkIcon.getTag() == item){
								((PartnerViewHolder)theChildView.getTag()).checkIcon.setVisibility(View.GONE);
								break;
							}
						}
						
					}
					//去除数据的标记项
					item.setSelected(false);
					removeChip(item);
				}
			});
		}
	}
	
	private void removeChip(ResponseCaseApprovePartnerListItem item){
		if(chipLayout!=null && item!=null){
			// Chips are matched by the item set as their tag in createChipView.
			chipLayout.removeViewByTag(item);
		}
	}
	
	/**
	 * Sends the chosen id as the checker, with the case id from the intent extra. On success it
	 * sets RESULT_OK and leaves; on failure it shows a toast and keeps the screen open, so the
	 * user can send again.
	 */
	private void sendCheck(String checkID){
		RequestCaseSendCheck params = new RequestCaseSendCheck();
		TaskRequest<RequestCaseSendCheck, ResponseObject> taskRequest = new TaskRequest<RequestCaseSendCheck, ResponseObject>(0, this, new TaskCallback<RequestCaseSendCheck, ResponseObject>(){
			@Override
			public void onResult(TaskResult<ResponseObject> result) {
				try{
					// Success needs a non-null business object whose mgid equals "true", ignoring
					// case.
					if(result==null||result.getBusinessObj()==null||!"true".equalsIgnoreCase(result.getBusinessObj().getMgid())){
						ToastUtil.showLongText(ActivityCaseAuditPartner.this, getString(R.string.toast_audit_send_failed));
					}else{
						ToastUtil.showLongText(ActivityCaseAuditPartner.this, getString(R.string.toast_audit_send_successfully));
						setResult(RESULT_OK);
						onBackPressed();
					}
				}catch(Exception e){}
			}
			@Override
			public TaskResult<ResponseObject> execute(RequestCaseSendCheck params) {
				return WritService.getInstance().sendCaseCheck(params, ActivityCaseAuditPartner.this);
			}
		});
		
		Intent intent = getIntent();
		params.setCaseID(intent.getStringExtra("caseID"));
		params.setCheckor(checkID);
		taskRequest.setParams(params);
		TaskExecutor.getInstance().execute(taskRequest);
	}
	
	@Override
	public void onDestroy() {
		// Recycles any drawing caches and clears the list, then nulls every field. Callbacks that
		// run later see null fields: refreshListDelayed checks for that, and the try blocks in the
		// result callbacks catch the exceptions.
		super.onDestroy();
		try{
			if(listView != null && listView.getDrawingCache() != null){
				listView.getDrawingCache().recycle();
			}
			if(deleteIcon11 != null && deleteIcon11.getDrawingCache() != null){
				deleteIcon11.getDrawingCache().recycle();
			}
			if(searchEdit != null && searchEdit.getDrawingCache() != null){
				searchEdit.getDrawingCache().recycle();
			}
			if(searchOneLayout != null && searchOneLayout.getDrawingCache() != null){
				searchOneLayout.getDrawingCache().recycle();
			}
			if(searchTwoLayout != null && searchTwoLayout.getDrawingCache() != null){
				searchTwoLayout.getDrawingCache().recycle();
			}
			if(chipLayout != null && chipLayout.getDrawingCache() != null){
				chipLayout.getDrawingCache().recycle();
			}
			// partnerList may be the response's own record list, so this also empties that list.
			if(partnerList != null){
				partnerList.clear();
			}
		}catch(Exception e){}
		resizeUtil = null;
		listView = null;
		deleteIcon11 = null;
		searchEdit = null;
		searchOneLayout = null;
		searchTwoLayout = null;
		placeholderAdapter = null;
		partnerAdapter = null;
		selectMode = null;
		partnerList = null;
		switchUtil = null;
		allPartners = null;
		chipLayout = null;
		itemSize = 0;
		
		System.gc();
	}
	
	/**
	 * Always reports one item whose view is a 0 × 0 View, so the list renders its headers and
	 * nothing else.
	 */
	public class PlaceholderAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled views are returned unchanged, since there is nothing to rebind.
			if(convertView==null){
				PlaceholderHolder holder = new PlaceholderHolder();
				holder.view = new View(ActivityCaseAuditPartner.this);
				holder.params = new AbsListView.LayoutParams(0, 0);
				holder.view.setLayoutParams(holder.params);
				convertView = holder.view;
				convertView.setTag(holder);
			}else{
				PlaceholderHolder holder = (PlaceholderHolder) convertView.getTag();
			}
			return convertView;
		}
		
		class PlaceholderHolder{
			AbsListView.LayoutParams params;
			View view;
		}
	}
	
	
	/**
	 * Reads the partnerList field on every call, so in-place filtering and reloads appear after
	 * notifyDataSetChanged. The click handler indexes partnerList directly and does not use
	 * getItem or getItemId.
	 */
	public class PartnerAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			if(partnerList != null){
				return partnerList.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@SuppressLint("RtlHardcoded")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Builds a row once: a vertical root holding a horizontal row (avatar, name, check
			// icon) and a 1 px divider. Recycled rows skip straight to binding.
			if(convertView==null){
				PartnerViewHolder holder = new PartnerViewHolder();
				holder.root = new CommonListViewLinearLayout(ActivityCaseAuditPartner.this);
				holder.rootParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				holder.root.setOrientation(LinearLayout.VERTICAL);
				convertView = holder.root;
				
				holder.row = new LinearLayout(ActivityCaseAuditPartner.this);
				holder.rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				holder.row.setLayoutParams(holder.rowParams);
				holder.row.setGravity(Gravity.CENTER_VERTICAL);
				holder.row.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
				holder.root.addView(holder.row);
				
				holder.photo = new CommonPhotoAutoChoiceUtil(ActivityCaseAuditPartner.this);
				holder.photoParams = new LinearLayout.LayoutParams(itemSize,itemSize);
				holder.photo.setLayoutParams(holder.photoParams);
				holder.row.addView(holder.photo);
				
				holder.nameView = new TextView(ActivityCaseAuditPartner.this);
				holder.nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				holder.nameView.setLayoutParams(holder.nameParams);
				// The left padding sets the gap between the avatar and the name.
				holder.nameView.setPadding(resizeUtil.getPxValue(40), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap());
				resizeUtil.setCommonEditContentTextSize(holder.nameView);
				holder.row.addView(holder.nameView);
				
				holder.checkIcon = new CommonIconFontTextView(ActivityCaseAuditPartner.this);
				// The check icon fills the rest of the row and right-aligns its glyph, which puts
				// the check mark at the row's end.
				holder.checkIconParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				holder.checkIcon.setLayoutParams(holder.checkIconParams);
				holder.checkIcon.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				resizeUtil.setCommonEditContentTextSize(holder.checkIcon);
				holder.checkIcon.setIconTextColored(ColorMode.ThemeColor, 0, R.string.action_bar_release_icon);
				holder.row.addView(holder.checkIcon);
				
				
				holder.divider = new View(ActivityCaseAuditPartner.this);
				holder.dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
				holder.divider.setLayoutParams(holder.dividerParams);
				holder.divider.setBackgroundColor(getResources().getColor(R.color.common_gray_block_color));
				holder.root.addView(holder.divider);
				
				convertView.setTag(holder);
			}else{
				PartnerViewHolder holder = (PartnerViewHolder) convertView.getTag();
			}
			
			((PartnerViewHolder) convertView.getTag()).nameView.setText(partnerList.get(position).getGcName());
			((PartnerViewHolder) convertView.getTag()).photo.showPhoto(partnerList.get(position).getGcPicUrl(), partnerList.get(position).getGcName());
			// Binding runs for new and recycled rows alike, so every visual field is reset from
			// the item. Text avatars get the same display text and shared lazy color as in
			// createChipView.
			if(((PartnerViewHolder) convertView.getTag()).photo.getChildAt(0) instanceof MyTextView){
				resizeUtil.setCommonEditTitleTextSize(((MyTextView)((PartnerViewHolder) convertView.getTag()).photo.getChildAt(0)));
				((MyTextView)((PartnerViewHolder) convertView.getTag()).photo.getChildAt(0)).setGravity(Gravity.CENTER);
				((MyTextView)((PartnerViewHolder) convertView.getTag()).photo.getChildAt(0)).setText(ColorTagHelper.getInstance().getDisplayText(partnerList.get(position).getGcName()));
				((MyTextView)((PartnerViewHolder) convertView.getTag()).photo.getChildAt(0)).setTextColor(Color.WHITE);
				if(partnerList.get(position).savedColor == 0){
					if(switchUtil==null){
						switchUtil = new CircleTextSwitchUtil(ActivityCaseAuditPartner.this);
					}
					partnerList.get(position).savedColor = switchUtil.nextColor();
				}
				((PartnerViewHolder) convertView.getTag()).photo.getChildAt(0).setBackgroundColor(partnerList.get(position).savedColor);
			}
			
			// The check icon's visibility comes from the item's selected flag, and its tag is set
			// to the item so a chip click can find the row that shows it.
			if(!partnerList.get(position).isSelected()){
				((PartnerViewHolder) convertView.getTag()).checkIcon.setVisibility(View.GONE);
			}else{
				((PartnerViewHolder) convertView.getTag()).checkIcon.setVisibility(View.VISIBLE);
			}
			((PartnerViewHolder) convertView.getTag()).checkIcon.setTag(partnerList.get(position));
			return convertView;
		}
		
	}
	
	/**
	 * Holds a row's views and is stored as the row's tag. The click handlers cast the tag to this
	 * type to reach checkIcon.
	 */
	class PartnerViewHolder{
		CommonListViewLinearLayout root;
		AbsListView.LayoutParams rootParams;
		LinearLayout row;
		LinearLayout.LayoutParams rowParams;
		CommonPhotoAutoChoiceUtil photo;
		LinearLayout.LayoutParams photoParams;
		TextView nameView;
		LinearLayout.LayoutParams nameParams;
		CommonIconFontTextView checkIcon;
		LinearLayout.LayoutParams checkIconParams;
		View divider;
		LinearLayout.LayoutParams dividerParams;
	}
}
