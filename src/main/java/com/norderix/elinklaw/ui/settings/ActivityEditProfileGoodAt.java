/*
 * Lets a signed-in user pick specialties from a two-level list fetched from the server and send
 * the chosen ids back. onCreate reads the cached login user, then initConfirmButton sizes the
 * button and builds the list through initListView, and then loadGoodAt fills the list. loadGoodAt
 * flattens each parent category and its children into businessList and puts every item whose
 * gc_select is "1" into selectedMap. Row clicks flip gc_select, update selectedMap and redraw the
 * two header views. saveGoodAt sends the selected ids and closes the screen when the server
 * answers "true".
 */
package com.norderix.elinklaw.ui.settings;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import api.ApiClient;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.login.RequestUser;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.login.ResponseGoodAt;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.CallbackListAdapter;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.commonlistview.CommonListViewLinearLayout;
import com.norderix.elinklaw.view.widget.iconfont.ThemeColorIconFont;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class ActivityEditProfileGoodAt extends MainBaseActivity implements
		View.OnClickListener {
	
	private CommonThemeColorBtn confirmButton;
	private TextView selectedNames;
	private TextView unselectedCount;
	private PullToRefreshListView listView;
	/**
	 * Flat list of rows, each parent followed by its children; the adapter renders straight from
	 * this same list, so changes must be followed by notifyDataSetChanged.
	 */
	private List<ResponseGoodAt.GoodAtBusiness> businessList;
	private CallbackListAdapter<ResponseGoodAt.GoodAtBusiness> adapter;
	/**
	 * Selected items keyed by gc_id; LinkedHashMap keeps first-insertion order, so the names shown
	 * and the ids sent follow the order items were loaded or clicked, and putting a duplicate id
	 * replaces the value without moving it.
	 */
	private Map<String, ResponseGoodAt.GoodAtBusiness> selectedMap = new LinkedHashMap<String, ResponseGoodAt.GoodAtBusiness>();
	private ResponseUserLogin userLogin;
	
	private IPhone5ScreenResizeUtil resizeUtil;
	
	/**
	 * Builds each row in code: a vertical layout holding a title-plus-icon row and a one-pixel
	 * divider, reusing recycled rows through ItemViewHolder.
	 */
	private AdapterCallback<ResponseGoodAt.GoodAtBusiness> itemRenderer = new AdapterCallback<ResponseGoodAt.GoodAtBusiness>() {
		@SuppressLint("RtlHardcoded")
		@Override
		public View createView(final List<ResponseGoodAt.GoodAtBusiness> datas, 
				final int position, View contentView, ViewGroup parent) {
			
			// A new row tree is built only when the list offers no recycled view; the holder is
			// kept in the view's tag so reuse skips rebuilding.
			ItemViewHolder holder = null;
			if (contentView == null) {
				holder = new ItemViewHolder();
				
				holder.rootLayout = new CommonListViewLinearLayout(ActivityEditProfileGoodAt.this);
				holder.rootParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
				holder.rootLayout.setPadding(resizeUtil.getCommonDividerGap(), 0,
						resizeUtil.getCommonDividerGap(), 0);
				holder.rootLayout.setOrientation(LinearLayout.VERTICAL);
				
				holder.rowLayout = new LinearLayout(ActivityEditProfileGoodAt.this);
				holder.rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				holder.rowLayout.setLayoutParams(holder.rowParams);
				holder.rowLayout.setGravity(Gravity.CENTER_VERTICAL);
				holder.rootLayout.addView(holder.rowLayout);
				
				holder.titleView = new TextView(ActivityEditProfileGoodAt.this);
				holder.titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				holder.titleView.setLayoutParams(holder.titleParams);
				resizeUtil.setCommonEditTitleTextSize(holder.titleView);
				// Caps the title width so the check icon keeps room on the right: screen width
				// minus three gaps and the icon's scaled 28 size, e.g. 720 px minus 3 × 20 minus
				// 40 leaves 620 px.
				holder.titleView.setMaxWidth(getResources().getDisplayMetrics().widthPixels - 
						resizeUtil.getCommonDividerGap() * 3 - resizeUtil.getPtToPxValue(28f));
				holder.rowLayout.addView(holder.titleView);
				
				holder.iconView = new ThemeColorIconFont(ActivityEditProfileGoodAt.this);
				// MATCH_PARENT plus right gravity makes the icon fill what the title leaves and
				// draw at the row's right edge.
				holder.iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				holder.iconView.setLayoutParams(holder.iconParams);
				holder.iconView.setText(R.string.action_bar_release_icon);
				holder.iconView.setGravity(Gravity.RIGHT);
				resizeUtil.adjustTextSize(holder.iconView, 28f);
				holder.rowLayout.addView(holder.iconView);
				
				holder.dividerView = new View(ActivityEditProfileGoodAt.this);
				holder.dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
				holder.dividerView.setLayoutParams(holder.dividerParams);
				holder.dividerView.setBackgroundColor(getResources().getColor(R.color.gray));
				holder.rootLayout.addView(holder.dividerView);
				
				contentView = holder.rootLayout;
				contentView.setTag(holder);
			}
			else {
				holder = (ItemViewHolder) contentView.getTag();
			}

			// Padding is set on every bind, not only on creation, because a recycled row may have
			// shown the other kind; children get an extra left indent of 40 scaled units, parents
			// none.
			ResponseGoodAt.GoodAtBusiness itemData = datas.get(position);
			if(!itemData.isParent()) {
				holder.titleView.setPadding(resizeUtil.getPxValue(40f), resizeUtil.getCommonDividerGap(),
						0, resizeUtil.getCommonDividerGap());
			}
			else {
				holder.titleView.setPadding(0, resizeUtil.getCommonDividerGap(),
						0, resizeUtil.getCommonDividerGap());
			}
			// The check icon shows only when gc_select is exactly "1"; "0", null or any other
			// value hides it.
			if(!"1".equals(itemData.getGc_select())) {
				holder.iconView.setVisibility(View.GONE);
			}
			else {
				holder.iconView.setVisibility(View.VISIBLE);
			}
			holder.titleView.setText(itemData.getGc_name());
			
			return contentView;
		}
	};
	
	/**
	 * Builds a placeholder copying the two header sections (selected label, blank names area,
	 * unselected label) that the list shows while the adapter holds no items, such as before
	 * loading finishes.
	 */
	private void createEmptyView() {
		LinearLayout layout = new LinearLayout(ActivityEditProfileGoodAt.this);
		layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(getResources().getColor(R.color.white));
		// Passing null still marks the layout clickable, so taps on the placeholder are taken by
		// it.
		layout.setOnClickListener(null);
		
		TextView view = new TextView(ActivityEditProfileGoodAt.this);
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		view.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(),
				resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap());
		view.setBackgroundColor(getResources().getColor(R.color.common_gray_block_color)); 
		resizeUtil.setCommonEditTitleTextSize(view);
		view.setText(R.string.selected);
		layout.addView(view);
		
		view = new TextView(ActivityEditProfileGoodAt.this);
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		view.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(),
				resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap());
		view.setMinHeight(resizeUtil.getCommonRemarkHeight());
		resizeUtil.setCommonContentTextSize(view);
		layout.addView(view);
		
		view = new TextView(ActivityEditProfileGoodAt.this);
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		view.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(),
				resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap());
		view.setBackgroundColor(getResources().getColor(R.color.common_gray_block_color)); 
		resizeUtil.setCommonEditTitleTextSize(view);
		view.setText(R.string.unselected);
		layout.addView(view);
		
		listView.setEmptyView(layout);
	}
	
	/**
	 * Needs resizeUtil already set, since the empty view and headers use it; headers are added
	 * before the adapter is attached, which older ListView versions require.
	 */
	private void initListView() {
		listView = (PullToRefreshListView)findViewById(R.id.lv_goodat);
		// Pull is enabled at both ends but with no labels or drawable, and both listeners only end
		// the refresh after a short delay, so pulling gives a bounce without reloading anything.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		if (listView.getLoadingLayoutProxy() != null) {
			ILoadingLayout layoutProxy = listView.getLoadingLayoutProxy();
			layoutProxy.setLoadingDrawable(null);
			layoutProxy.setPullLabel("");
			layoutProxy.setRefreshingLabel("");
			layoutProxy.setReleaseLabel("");
			layoutProxy.setLastUpdatedLabel("");
			listView.getRefreshableView().invalidate();
		}

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				finishRefreshDelayed();
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				finishRefreshDelayed();
			}
		});
		listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Click positions count the two header views, so the first data row arrives as
				// position 2 and maps to index 0.
				int index = position - listView.getRefreshableView().getHeaderViewsCount();
				// header and footer rows have no data item
				if (index < 0 || index >= businessList.size()) {
					return;
				}
				ResponseGoodAt.GoodAtBusiness itemData = businessList.get(index);
				// An item is selected only when its flag is "0" and fewer than ten are selected;
				// e.g. with 9 selected, a click makes it "1" and the count 10. With 10 selected, a
				// click on a "0" item falls to the else branch, leaving it "0", and the remove
				// does nothing. Any flag other than "0" is treated as selected and cleared.
				if("0".equalsIgnoreCase(itemData.getGc_select()) && 
						selectedMap.size() < 10) {
					itemData.setGc_select("1");
					selectedMap.put(itemData.getGc_id(), itemData);
				}
				else {
					itemData.setGc_select("0");
					selectedMap.remove(itemData.getGc_id());
				}
				// The count header is filled from a formatted string resource rendered as HTML, so
				// the resource can carry markup.
				unselectedCount.setText(Html.fromHtml(getResources().
						getString(R.string.unselected_tip, selectedMap.size())));
				
				// Rebuilds the names text from the map each time, every name followed by a
				// semicolon, e.g. "Contracts;Labour;".
				Iterator<Entry<String, ResponseGoodAt.GoodAtBusiness>> iter = 
						selectedMap.entrySet().iterator();
				StringBuilder businessBuilder = new StringBuilder();
				while(iter.hasNext()) {
					Entry<String, ResponseGoodAt.GoodAtBusiness> entry =  iter.next();
					ResponseGoodAt.GoodAtBusiness business = entry.getValue();
					businessBuilder.append(business.getGc_name());
					businessBuilder.append(";");
				}
				selectedNames.setText(businessBuilder.toString());
				
				// Redraws visible rows so their check icons match the changed flags.
				adapter.notifyDataSetChanged();
			}
		});
		
		createEmptyView();
		addSelectedHeader();
		addUnselectedHeader();
		
		// The adapter wraps this list object itself; loadGoodAt later adds to it, so the list must
		// be created here before loading runs.
		businessList = new ArrayList<ResponseGoodAt.GoodAtBusiness>();
		adapter = new CallbackListAdapter<ResponseGoodAt.GoodAtBusiness>(businessList, itemRenderer);
		listView.getRefreshableView().setAdapter(adapter);
	}

	/**
	 * Second header, placed below the selected section: a label on the left and the selected count
	 * right-aligned; it creates the unselectedCount view that the click handler and loadGoodAt
	 * write to.
	 */
	@SuppressLint("RtlHardcoded")
	private void addUnselectedHeader() {
		LinearLayout layout = new LinearLayout(ActivityEditProfileGoodAt.this);
		layout.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(),
				resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap());
		layout.setBackgroundColor(getResources().getColor(R.color.common_gray_block_color));
		layout.setGravity(Gravity.CENTER_VERTICAL);
		
		TextView view = new TextView(ActivityEditProfileGoodAt.this);
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		resizeUtil.setCommonEditTitleTextSize(view);
		view.setText(R.string.unselected);
		layout.addView(view);
		
		unselectedCount = new TextView(ActivityEditProfileGoodAt.this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		unselectedCount.setLayoutParams(params);
		unselectedCount.setTextColor(getResources().getColor(R.color.gray));
		resizeUtil.setCommonEditTitleTextSize(unselectedCount);
		unselectedCount.setGravity(Gravity.RIGHT);
		layout.addView(unselectedCount);
		
		listView.getRefreshableView().addHeaderView(layout);
	}

	/**
	 * First header: a label over the selectedNames view, whose minimum height keeps the area
	 * visible when nothing is selected.
	 */
	private void addSelectedHeader() {
		LinearLayout layout = new CommonListViewLinearLayout(ActivityEditProfileGoodAt.this);
		layout.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.VERTICAL);
		
		TextView view = new TextView(ActivityEditProfileGoodAt.this);
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		view.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(),
				resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap());
		view.setBackgroundColor(getResources().getColor(R.color.common_gray_block_color));
		resizeUtil.setCommonEditTitleTextSize(view);
		view.setText(R.string.selected);
		layout.addView(view);
		
		selectedNames = new TextView(ActivityEditProfileGoodAt.this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		selectedNames.setLayoutParams(params);
		selectedNames.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(),
				resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap());
		selectedNames.setMinHeight(resizeUtil.getCommonRemarkHeight());
		resizeUtil.setCommonContentTextSize(selectedNames);
		layout.addView(selectedNames);
		
		listView.getRefreshableView().addHeaderView(layout);
	}

	/**
	 * Ends the pull state 100 ms later on a Handler bound to the calling thread.
	 */
	private void finishRefreshDelayed() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// onDestroy sets listView to null, and this runnable may still run after that.
				if(listView != null) {
					listView.onRefreshComplete();
				}
			}
		}, 100L);
	}
	
	/**
	 * Sends the back control to onBackPressed and the confirm button to saveGoodAt; other ids are
	 * ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.btn_sure:
			saveGoodAt();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Order matters here: resizeUtil and userLogin must be set before initConfirmButton builds the
	 * list and before loadGoodAt reads the user's office and name, and the list must exist before
	 * loading writes to businessList and the header views.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_edit_profile_goodat);
		
		resizeUtil = new IPhone5ScreenResizeUtil(ActivityEditProfileGoodAt.this);
		userLogin = LoginCacheHelper.getLoginUser(ActivityEditProfileGoodAt.this);
		ActionBarUtils_New actionBar = new ActionBarUtils_New();
		actionBar.setupModeActionBar(this, ActivityEditProfileGoodAt.this,
				ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
				ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBar
				.setTitle(getResources().getString(R.string.good_at_list));
		
		initConfirmButton();
		loadGoodAt();
	}
	
	/**
	 * Recycles drawing caches, empties the collections and nulls the fields; any exception during
	 * cleanup is ignored so the nulling below still runs.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if(selectedNames != null) {
				if(selectedNames.getDrawingCache() != null)
					selectedNames.getDrawingCache().recycle();
			}
			if(unselectedCount != null) {
				if(unselectedCount.getDrawingCache() != null) 
					unselectedCount.getDrawingCache().recycle();
			}
			if(confirmButton != null) {
				if(confirmButton.getDrawingCache() != null) 
					confirmButton.getDrawingCache().recycle();
			}
			if(listView != null) {
				if(listView.getDrawingCache() != null) 
					listView.getDrawingCache().recycle();
			}
			if(businessList != null) {
				businessList.clear();
			}
			if(selectedMap != null) {
				selectedMap.clear();
			}
		} catch (Exception exception) {
		}
		
		selectedNames = null;
		unselectedCount = null;
		confirmButton = null;
		listView = null;
		userLogin = null;
		businessList = null;
		adapter = null;
		selectedMap = null;
		itemRenderer = null;
		resizeUtil = null;
		
		System.gc();
	}
	
	/**
	 * Sets the button's height to 68 and text to 26 in scaled units and pads its parent; the cast
	 * means the button must sit in a LinearLayout. It ends by building the list, so list setup
	 * happens through this method.
	 */
	protected void initConfirmButton() {
		confirmButton = (CommonThemeColorBtn) findViewById(R.id.btn_sure);
		confirmButton
				.setPaddingType(CommonThemeColorBtn.PaddingType.SelfDefinitionType);
		confirmButton.setOnClickListener(this);
		LinearLayout.LayoutParams confirmButtonParams = (LinearLayout.LayoutParams) confirmButton
				.getLayoutParams();
		confirmButtonParams.height = resizeUtil.getPxValue(68f);
		resizeUtil.adjustTextSize(confirmButton, 26f);
		
		View parent = (View) confirmButton.getParent();
		parent.setPadding(resizeUtil.getPxValue(20f), resizeUtil.getPxValue(15f),
				resizeUtil.getPxValue(20f), resizeUtil.getPxValue(15f));
		
		confirmButton.requestLayout();
		
		initListView();
	}

	/**
	 * Shows a loading dialog and runs the specialty-list request through TaskExecutor; onResult
	 * always dismisses the dialog but fills the screen only when the response exists and its mgid
	 * is "true" (any case).
	 */
	public void loadGoodAt() {
		DialogUtil.getInstance().showLoadingDialog(ActivityEditProfileGoodAt.this, null);
		TaskRequest taskRequest = new TaskRequest<RequestUser, ResponseGoodAt>(0,
				ActivityEditProfileGoodAt.this, new TaskCallback<RequestUser, ResponseGoodAt>() {

					@Override
					public TaskResult<ResponseGoodAt> execute(RequestUser t) {
						return ApiClient.getInstance().loadUserSpecialtyList(t,
								ActivityEditProfileGoodAt.this);
					}

					@Override
					public void onResult(TaskResult<ResponseGoodAt> data) {
						try {
							DialogUtil.getInstance().dismissLoadingDialogs();
							if (data != null) {
								if (data.getBusinessObj() != null) {
									if ("true".equalsIgnoreCase(data
											.getBusinessObj().getMgid())) {
										List<ResponseGoodAt.GoodAtBusiness> businessArray = 
												data.getBusinessObj().getRecord_list();
										StringBuilder businessSelect = new StringBuilder();
										// Each parent is copied into a new object marked as a
										// parent, then its children are copied and marked as
										// children, so rows are appended in the order parent, its
										// children, next parent. E.g. parent A ("0") with children
										// a1 ("1") and a2 ("0") adds A, a1, a2, puts only a1 in
										// selectedMap, and the names read "a1;".
										for(ResponseGoodAt.GoodAtBusiness business : businessArray) {
											ResponseGoodAt.GoodAtBusiness towParent = new ResponseGoodAt.GoodAtBusiness();
											towParent.setGc_id(business.getGc_id());
											towParent.setGc_name(business.getGc_name());
											towParent.setGc_select(business.getGc_select());
											towParent.setParent(true);
											if("1".equals(business.getGc_select())){
												selectedMap.put(towParent.getGc_id(), towParent);
												businessSelect.append(towParent.getGc_name());
												businessSelect.append(";");
											}
											businessList.add(towParent);
											for(ResponseGoodAt.GoodAtBusiness child : business.getKind_list()){
												ResponseGoodAt.GoodAtBusiness towChild = new ResponseGoodAt.GoodAtBusiness();
												towChild.setGc_id(child.getGc_id());
												towChild.setGc_name(child.getGc_name());
												towChild.setGc_select(child.getGc_select());
												towChild.setParent(false);
												if("1".equals(child.getGc_select())){
													selectedMap.put(towChild.getGc_id(), towChild);
													businessSelect.append(towChild.getGc_name());
													businessSelect.append(";");
												}
												businessList.add(towChild);
											}
										}
										// Headers are set once after the whole tree is walked,
										// with the same semicolon format and count string the
										// click handler uses.
										selectedNames.setText(businessSelect.toString());
										unselectedCount.setText(Html.fromHtml(getResources().
												getString(R.string.unselected_tip, selectedMap.size())));
										if(adapter != null) {
											adapter.notifyDataSetChanged();
										}
										
										// slide the item rows in from below once after the first layout
										listView.getRefreshableView()
											.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
												
												@Override
												public void onLayoutChange(View v, int left,
														int top, int right, int bottom,
														int oldLeft, int oldTop, int oldRight,
														int oldBottom) {
													// Starts at the header count so only item rows move;
													// each visible row slides up from one parent height
													// below over one second, and the listener removes
													// itself so the slide happens on the first layout
													// only.
													for (int index = listView.getRefreshableView().getHeaderViewsCount(); 
															index < listView.getRefreshableView().getChildCount(); index++) {
														
														Animation animation = new TranslateAnimation(
																Animation.RELATIVE_TO_PARENT, 0.0f,
																Animation.RELATIVE_TO_PARENT, 0.0f,
																Animation.RELATIVE_TO_PARENT, 1.0f,
																Animation.RELATIVE_TO_PARENT, 0.0f);
														animation.setDuration(1000L);
														listView.getRefreshableView().getChildAt(index).startAnimation(animation);
													}
													v.removeOnLayoutChangeListener(this);
												}
											});
									}
								}
							}
						} catch (Exception e) {
						}
					}
				});
		// The request key plus the cached user's office and name identify whose list to load.
		RequestUser user = new RequestUser();
		user.setAttach_requestkey("userspecialtylist");
		user.setUser_officeID(userLogin.getUserOffice());
		user.setUserID(userLogin.getUserName());
		taskRequest.setParams(user);
		TaskExecutor.getInstance().execute(taskRequest);
	}
	
	/**
	 * Shows a loading dialog and sends the selection; only a response whose mgid is "true" (any
	 * case) gives the success toast and leaves the screen, while every other result, including a
	 * null response, shows the failure toast.
	 */
	public void saveGoodAt() {
		DialogUtil.getInstance().showLoadingDialog(ActivityEditProfileGoodAt.this, null);
		TaskRequest taskRequest = new TaskRequest<RequestUser, ResponseObject>(0,
				ActivityEditProfileGoodAt.this, new TaskCallback<RequestUser, ResponseObject>() {

					@Override
					public TaskResult<ResponseObject> execute(RequestUser t) {
						return ApiClient.getInstance().modifyUserSpecialty(t,
								ActivityEditProfileGoodAt.this);
					}

					@Override
					public void onResult(TaskResult<ResponseObject> data) {
						try {
							DialogUtil.getInstance().dismissLoadingDialogs();
							if (data != null) {
								if (data.getBusinessObj() != null) {
									if ("true".equalsIgnoreCase(data
											.getBusinessObj().getMgid())) {
										Toast.makeText(ActivityEditProfileGoodAt.this,
												getResources().getString(R.string.toast_data_saved_successful),
												Toast.LENGTH_SHORT).show();
										onBackPressed();
										return;
									}
								}
							}
							Toast.makeText(ActivityEditProfileGoodAt.this,
									getResources().getString(R.string.toast_data_saved_failed),
									Toast.LENGTH_SHORT).show();
						} catch (Exception e) {
						}
					}
				});
		
		// Joins the selected ids with commas, each followed by one, e.g. "12,34,"; an empty
		// selection sends an empty string.
		Iterator<Entry<String, ResponseGoodAt.GoodAtBusiness>> iter = 
				selectedMap.entrySet().iterator();
		StringBuilder businessBuilder = new StringBuilder();
		while(iter.hasNext()) {
			Entry<String, ResponseGoodAt.GoodAtBusiness> entry =  iter.next();
			ResponseGoodAt.GoodAtBusiness business = entry.getValue();
			businessBuilder.append(business.getGc_id());
			businessBuilder.append(",");
		}
		
		RequestUser user = new RequestUser();
		user.setAttach_requestkey("userspecialtymodify");
		user.setUser_officeID(userLogin.getUserOffice());
		user.setUserID(userLogin.getUserName());
		user.setEmp_zy(businessBuilder.toString());
		taskRequest.setParams(user);
		TaskExecutor.getInstance().execute(taskRequest);
	}

	/**
	 * Keeps a row's views and their layout params together so a recycled row can be rebound
	 * without searching its children.
	 */
	class ItemViewHolder {
		CommonListViewLinearLayout rootLayout;
		AbsListView.LayoutParams rootParams;
		LinearLayout rowLayout;
		LinearLayout.LayoutParams rowParams;
		TextView titleView;
		LinearLayout.LayoutParams titleParams;
		ThemeColorIconFont iconView;
		LinearLayout.LayoutParams iconParams;
		View dividerView;
		LinearLayout.LayoutParams dividerParams;
	}
}
