/*
 * An Android screen that turns a pending case into a formal one. A list view carries three
 * headers: the case's own details, editable client name, client id and office fields, and a button
 * that opens a regular-customer search. The list body shows either the one chosen regular customer
 * or a zero-height placeholder row. Startup runs onCreate, then setContentView, then loadCaseInfo,
 * then initViews, then setupListView. The shared fields clientName, clientId, officeId, officeName
 * and regularCustomer are set by text watchers, activity results and the office delete touch.
 * submitTurnIntoFormal reads those fields to choose the client id it sends.
 */
package com.norderix.elinklaw.ui.case_turn_into_formal;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.case_turn_into_formal.RequestCaseTurnIntoFormal;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.case_turn_into_formal.ResponseCaseFormalList;
import com.norderix.elinklaw.bean.response.case_turn_into_formal.ResponseCaseFormalListItem;
import com.norderix.elinklaw.bean.response.case_turn_into_formal.ResponseQueryRegularCustomerItem;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.common.ActivityCommonCodeSelect;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.JsonHelper;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionXAxisRotateAnimation;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.commonlistview.CommonListViewLinearLayout;
import com.norderix.elinklaw.view.widget.commonlistview.CommonShadowLinearLayout;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.ILoadingLayout;

import app.net.ApiClient;

import v1.ApiServiceFactory;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as the click listener for the back, cancel, office, search and confirm views, and
 * receives the results of the office picker and the customer search.
 */
public class ActivityCaseTurnIntoFormal extends MainBaseActivity implements View.OnClickListener {

	/****************************************************************************************************************/
	/**************************************************** 组件定义 ****************************************************/
	/****************************************************************************************************************/
	/*********************** 基础组件 ***********************/
	public class PlaceholderAdapter extends BaseAdapter {
		/**
		 * Gives the list exactly one row, sized 0 by 0, so the list has an adapter while the
		 * headers carry the visible content. It is installed whenever no regular customer is
		 * selected.
		 */
		class PlaceholderHolder {
			View view;
			AbsListView.LayoutParams params;
		}
		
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
			// Creates the empty view only once. Recycled calls return the same zero-size view
			// untouched.
			if (null == convertView) {
				PlaceholderHolder holder = new PlaceholderHolder();
				
				holder.view = new View(ActivityCaseTurnIntoFormal.this);
				holder.params = new AbsListView.LayoutParams(0, 0);
				holder.view.setLayoutParams(holder.params);
				
				convertView = holder.view;
				convertView.setTag(holder);
			} else {
				PlaceholderHolder holder = (PlaceholderHolder) convertView.getTag();
			}
			
			return convertView;
		}
	}
	/*********************** 针对该 Activity ***********************/
	public class RegularCustomerAdapter extends BaseAdapter {
		/**
		 * Holds the four text views of a customer row, so findViewById and styling run only when a
		 * row is first inflated.
		 */
		public class CustomerRowHolder {
			TextView nameView;
			TextView englishNameView;
			TextView clientIdView;
			TextView officeView;
		}
		
		/**
		 * Assumes the content view sits in a LinearLayout whose first child is the title TextView.
		 * Both title and content get half the divider gap above and below; for example, a gap of
		 * 20 px gives 10 px margins.
		 */
		private void styleRow(TextView contentView) {
			LinearLayout rowView = (LinearLayout) contentView.getParent();
			TextView titleView = (TextView) rowView.getChildAt(0);
			
			/** 样式 */
			rowView.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
			
			((LinearLayout.LayoutParams) titleView.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap() >> 1;
			((LinearLayout.LayoutParams) titleView.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap() >> 1;
			resizeUtil.setCommonEditTitleTextSize(titleView);
			
			((LinearLayout.LayoutParams) contentView.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap() >> 1;
			((LinearLayout.LayoutParams) contentView.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap() >> 1;
			resizeUtil.setCommonEditTitleTextSize(contentView);
		}
		
		@Override
		public int getCount() {
			// The count follows regularCustomers and is 0 while it is null. refreshCustomerList
			// keeps at most one entry in it.
			if (null != regularCustomers) {
				return regularCustomers.size();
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
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CustomerRowHolder holder = null;
			
			// Styling runs only for a newly inflated row. The text is set on every call, so a
			// recycled row always shows the customer at the current position.
			if (null == convertView) {
				holder = new CustomerRowHolder();
				
				// Inflated with no parent, so the row's own root layout params from XML are not
				// applied by the inflater.
				convertView = getLayoutInflater().inflate(R.layout.cell_activity_regular_customer_turn_into_formal, null);
				
				holder.nameView = (TextView) convertView.findViewById(R.id.client_ch_name);
				holder.englishNameView = (TextView) convertView.findViewById(R.id.client_en_name);
				holder.clientIdView = (TextView) convertView.findViewById(R.id.client_id);
				holder.officeView = (TextView) convertView.findViewById(R.id.client_office_belongs);
				
				/** 样式 */
				convertView.setPadding(0, resizeUtil.getCommonDividerGap() >> 1, 0, resizeUtil.getCommonDividerGap() >> 1);
				
				styleRow(holder.nameView);
				styleRow(holder.englishNameView);
				styleRow(holder.clientIdView);
				styleRow(holder.officeView);
				
				convertView.setTag(holder);
			} else {
				holder = (CustomerRowHolder) convertView.getTag();
			}
			
			/** 设置信息 */
			holder.nameView.setText(regularCustomers.get(position).getCl_client_name());
			holder.englishNameView.setText(regularCustomers.get(position).getCl_english_name());
			holder.clientIdView.setText(regularCustomers.get(position).getCl_client_id());
			holder.officeView.setText(regularCustomers.get(position).getCl_area());
			
			return convertView;
		}
		
	}
	
	/****************************************************************************************************************/
	/**************************************************** 变量定义 ****************************************************/
	/****************************************************************************************************************/
	private IPhone5ScreenResizeUtil resizeUtil;
	/**
	 * Pull-to-refresh wrapper. Headers and adapters are attached to its inner ListView from
	 * getRefreshableView.
	 */
	private PullToRefreshListView listView;
	
	/**
	 * While the activity is alive, exactly one of these two adapters is non-null: the one
	 * currently set on the list. refreshCustomerList and clearRegularCustomer swap them.
	 */
	private PlaceholderAdapter placeholderAdapter;
	private RegularCustomerAdapter customerAdapter;
	
	/**
	 * Comes from the "caseInfo" intent extra. If that extra is missing, it is downloaded in
	 * loadCaseInfo.
	 */
	private ResponseCaseFormalListItem caseItem;
	
	/**
	 * clientName and clientId mirror the two edit fields through their text watchers, and are also
	 * overwritten by the customer-search result.
	 */
	private String clientId;
	private String clientName;
	/**
	 * Set by the office picker or the search result. Both are cleared when the delete icon on the
	 * office row is tapped.
	 */
	private String officeId;
	private String officeName;
	private TextView clientNameView;
	private TextView clientIdEditView;
	private TextView officeView;
	/**
	 * The regular customer chosen in the search screen, or null. submitTurnIntoFormal prefers its
	 * client id.
	 */
	private ResponseQueryRegularCustomerItem regularCustomer;
	private List<ResponseQueryRegularCustomerItem> regularCustomers;
	
	/**
	 * Views of the case-info header. clientIdView shows the case's client id, or the chosen
	 * customer's id while one is selected.
	 */
	private TextView caseNameView;
	private TextView clientChNameView;
	private TextView clientEnNameView;
	private TextView clientIdView;
	
	/****************************************************************************************************************/
	/************************************** Life Cycle of Android's Activity ****************************************/
	/****************************************************************************************************************/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The resize helper is created first, because every layout method below reads gap sizes
		// and pixel values from it.
		super.onCreate(savedInstanceState);
		
		resizeUtil = new IPhone5ScreenResizeUtil(this);
		
		/** 接收 case 信息 */
		caseItem = getIntent().getParcelableExtra("caseInfo");
		
		/** Setup ActionBar */
		setupActionBar();
		
		// Must run before loadCaseInfo, because initViews finds the buttons and list in this
		// layout.
		setContentView(R.layout.common_pull_refresh_listview_with_two_btn_in_bottom_layout);
		
		/** 加载 case 信息 */
		loadCaseInfo();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Cancelled results are ignored, so the current selection stays as it was.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
				// Result of the office picker started from onClick with request code 1000. It
				// returns "id" and "name".
				case 1000: {
					if (null != data) {
						// 获取得到的信息
						officeId = data.getStringExtra("id");
						officeName = data.getStringExtra("name");
						
						// 同步信息
						if (null != officeView) {
							officeView.setText(officeName);
							
							// A non-empty office shows the delete icon at the right edge; the
							// row's touch listener treats that area as "clear". An empty office
							// shows the arrow that opens the picker.
							if (!TextUtils.isEmpty(officeName)) {
								// 所属支所名称不为空时，显示删除图标
								resizeUtil.adjustIconSize(officeView, R.drawable.customer_query_delete_icon, 24, 24, IPhone5ScreenResizeUtil.Position.Right);
							} else {
								resizeUtil.replaceCompoundDrawableWithCommonRightArrow(officeView);
							}
							
							// 调整 officeView 重新对齐
							adjustOptionalRow(officeView, (short) resizeUtil.getCommonDividerGap());
						}
					}
				} break;
				// Result of the customer search started with request code 1001. It returns the
				// chosen customer (possibly null) and the four search field values.
				case 1001: {
					if (null != data) {
						/** 从常客户查询界面返回，同步数据 */
						regularCustomer = data.getParcelableExtra("regularCustomer");
						clientName = data.getStringExtra("clientName");
						clientId = data.getStringExtra("clientID");
						officeId = data.getStringExtra("officeID");
						officeName = data.getStringExtra("officeName");
						
						// 同步信息
						if (null != clientNameView) {
							// Setting the text also fires the field's TextWatcher, which writes
							// the same value back into clientName.
							clientNameView.setText(clientName);
						}
						if (null != clientIdEditView) {
							clientIdEditView.setText(clientId);
						}
						if (null != officeView) {
							officeView.setText(officeName);
							
							if (!TextUtils.isEmpty(officeName)) {
								resizeUtil.adjustIconSize(officeView, R.drawable.customer_query_delete_icon, 24, 24, IPhone5ScreenResizeUtil.Position.Right);
							} else {
								resizeUtil.replaceCompoundDrawableWithCommonRightArrow(officeView);
							}
							
							// 调整 officeView 重新对齐
							adjustOptionalRow(officeView, (short) resizeUtil.getCommonDividerGap());
						}
						
						/** 如果选择了一个常客户，则刷新列表 */
						if (null != regularCustomer) {
							// 如果两边的客户名相近，需要提示用户重名，看是否要选中或者创建新的JD号
							if ((!TextUtils.isEmpty(caseItem.getCa_client_name()) && !TextUtils.isEmpty(regularCustomer.getCl_client_name())) 
									&& (caseItem.getCa_client_name().contains(regularCustomer.getCl_client_name()) 
											|| regularCustomer.getCl_client_name().contains(caseItem.getCa_client_name()))
									|| 
									(!TextUtils.isEmpty(caseItem.getCa_client_name_en()) && !TextUtils.isEmpty(regularCustomer.getCl_english_name()) 
											&& (caseItem.getCa_client_name_en().contains(regularCustomer.getCl_english_name()) 
													|| regularCustomer.getCl_english_name().contains(caseItem.getCa_client_name_en())))) {
								//此时，案件客户名称里含有新客户名称，或者新客户名称里含有案件客户名称
								DialogUtil.getInstance().showConfirm(this, getString(R.string.schedule_title), getString(R.string.hint_here_is_similar_name_in_system_please_select_creating_new_client_id_or_not), getString(R.string.btn_select_regular_customer), getString(R.string.btn_create_jd), new DialogUtil.DialogCallback() {
									@Override
									public <T> void onInput(T data) {
										
									}
									
									// Reached only when the Chinese names, or the English names,
									// of the case and the customer are both non-empty and one
									// contains the other. For example, case "ABC Trading Ltd"
									// against customer "ABC Trading" matches. The positive choice
									// keeps the customer and shows it in the list.
									@Override
									public void onPositive() {
										refreshCustomerList();
									}
									
									// The negative choice drops the match, so the list returns to
									// the placeholder and the case's own client id is shown again.
									@Override
									public void onNegative() {
										clearRegularCustomer();
									}
								});
							} else {
								// No similar name was found, so the chosen customer is shown
								// without asking.
								refreshCustomerList();
							}
						} else {
							/** 没选中一个常客户的情况下，列表保持最原始的状态，但是需要清空当前的选中状态 */
							clearRegularCustomer();
						}
						
						/** 开始列表动画 */
						if (null != listView.getRefreshableView().getLayoutAnimation()) {
							// On the first result there is no layout animation, so
							// startListAnimation only installs one, which plays on the next layout
							// pass. Later results replay the installed animation directly.
							listView.getRefreshableView().startLayoutAnimation();
						} else {
							startListAnimation();
						}
					}
				} break;
			}
			
			// Asks the VM for a collection after each handled result.
			System.gc();
		}
	}
	
	@Override
	public void onClick(View v) {
		// Both back and cancel just leave the screen, without setting a result.
		switch (v.getId()) {
			case R.id.back: {
				onBackPressed();
			} break;
			case R.id.btn_cancel: {
				onBackPressed();
			} break;
			// Opens the common-code picker with the current office id, the code type and a title.
			// Its answer arrives in onActivityResult under code 1000.
			case R.id.client_office_belongs: {
				Bundle bundle = new Bundle();
				bundle.putString("id", officeId);
				bundle.putString("commonCodeType", "AE");
				bundle.putString("title", getString(R.string.title_please_select_office));
				CommonUtils.startActivityForResultWithBundle(this, ActivityCommonCodeSelect.class, 1000, bundle);
			} break;
			// Sends the current name, id and office to the search screen, so it opens with these
			// values. Its answer arrives under code 1001.
			case R.id.search: {
				/****************** 跳转至常客户查询界面 ******************/
				Bundle bundle = new Bundle();
				bundle.putString("clientName", clientName);
				bundle.putString("clientID", clientId);
				bundle.putString("officeID", officeId);
				bundle.putString("officeName", officeName);
				CommonUtils.startActivityForResultWithBundle(this, ActivityCaseTurnIntoFormalSearchRegularCustomer.class, 1001, bundle);
			} break;
			// Submission is skipped when caseItem is still null, for example while the case
			// download has not finished or has failed.
			case R.id.btn_sure: {
				if (null != caseItem) {
					/**
					 * 1. 如果有选择任何的常客户，并且选中了，那么点击转正式案件按钮的时候，转正式案件的 subclientid 以选中的为准。
					 * 2. 在2的情况下，如果没有选择任何一项的常客户，那么使用原始的案件信息的 subclientid。
					 */
					submitTurnIntoFormal();
				}
			} break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Releases drawing-cache bitmaps and empties the customer list. Any exception during this
		// cleanup is swallowed, so the field reset below always runs.
		super.onDestroy();
		
		try {
			if (null != clientIdView && null != clientIdView.getDrawingCache()) {
				clientIdView.getDrawingCache().recycle();
			}
			if (null != listView && null != listView.getDrawingCache()) {
				listView.getDrawingCache().recycle();
			}
			if (null != clientNameView && null != clientNameView.getDrawingCache()) {
				clientNameView.getDrawingCache().recycle();
			}
			if (null != clientIdEditView && null != clientIdEditView.getDrawingCache()) {
				clientIdEditView.getDrawingCache().recycle();
			}
			if (null != officeView && null != officeView.getDrawingCache()) {
				officeView.getDrawingCache().recycle();
			}
			if (null != caseNameView && null != caseNameView.getDrawingCache()) {
				caseNameView.getDrawingCache().recycle();
			}
			if (null != clientChNameView && null != clientChNameView.getDrawingCache()) {
				clientChNameView.getDrawingCache().recycle();
			}
			if (null != clientEnNameView && null != clientEnNameView.getDrawingCache()) {
				clientEnNameView.getDrawingCache().recycle();
			}
			if (null != regularCustomers) {
				regularCustomers.clear();
			}
		} catch (Exception e) {
			
		}
		
		// Fields are nulled after release. Late callbacks guard against this: the refresh runnable
		// checks listView, and onPostExecute checks isDestroyed.
		clientIdView = null;
		resizeUtil = null;
		listView = null;
		placeholderAdapter = null;
		customerAdapter = null;
		caseItem = null;
		clientId = null;
		clientName = null;
		officeId = null;
		officeName = null;
		clientNameView = null;
		clientIdEditView = null;
		officeView = null;
		regularCustomer = null;
		regularCustomers = null;
		caseNameView = null;
		clientChNameView = null;
		clientEnNameView = null;
		
		System.gc();
	}
	
	/****************************************************************************************************************/
	/*************************************************** 功能方法 *****************************************************/
	/****************************************************************************************************************/
	private void setupActionBar() {
		/** Setup ActionBar */
		ActionBarUtils_New actionBarUtil = new ActionBarUtils_New();
		
		// The activity is passed as both the context and the click listener of the action bar.
		actionBarUtil.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtil.setTitle(getString(R.string.title_case_turn_into_formal));
	}
	
	/** 添加 case 信息 list header view */
	private void addCaseInfoHeader() {
		// Inflated without a parent and styled here. The loop covers every child except the last,
		// which is the divider; with four rows and a divider, indexes 0 to 3 are styled.
		CommonListViewLinearLayout headerView = (CommonListViewLinearLayout) getLayoutInflater()
				.inflate(R.layout.block_activity_case_turn_into_formal_case_info_header, null);
		headerView.setPadding(0, resizeUtil.getCommonDividerGap() >> 1, 0, 0);
		caseNameView = (TextView) headerView.findViewById(R.id.case_name);
		clientChNameView = (TextView) headerView.findViewById(R.id.client_ch_name);
		clientEnNameView = (TextView) headerView.findViewById(R.id.client_en_name);
		clientIdView = (TextView) headerView.findViewById(R.id.client_id);
		View divider = headerView.findViewById(R.id.divider);
		
		/** 样式 */
		for (int index = 0; index < headerView.getChildCount() - 1; index ++) {
			LinearLayout rowView = (LinearLayout) headerView.getChildAt(index);
			
			rowView.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
			
			TextView titleView = (TextView) rowView.getChildAt(0);
			TextView contentView = (TextView) rowView.getChildAt(1);
			
			((LinearLayout.LayoutParams) titleView.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap() >> 1;
			((LinearLayout.LayoutParams) titleView.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap() >> 1;
			titleView.requestLayout();
			resizeUtil.setCommonEditTitleTextSize(titleView);
			
			resizeUtil.setCommonEditContentTextSize(contentView);
		}
		
		// Runs after the text sizes are set, because adjustRowLayout measures each title and
		// content at its final size.
		layoutCaseInfoRows();
		
		((LinearLayout.LayoutParams) divider.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap() >> 1;
		((LinearLayout.LayoutParams) divider.getLayoutParams()).height = resizeUtil.getPxValue(16);
		// The divider's height becomes the scaled value of 16, and its top margin half the gap.
		divider.requestLayout();
		
		// Headers appear in the order they are added; setupListView adds case info, then the
		// client fields, then the search button.
		listView.getRefreshableView().addHeaderView(headerView);
	}
	
	/** 添加查询原客户按钮 list header view */
	private void addSearchOldCustomerHeader() {
		// A fixed-height strip of 160 scaled units with the button centered in it.
		CommonShadowLinearLayout headerView = new CommonShadowLinearLayout(this);
		headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				resizeUtil.getPxValue(160)));
		headerView.setGravity(Gravity.CENTER);
		
		/** 创建按钮 */
		CommonThemeColorBtn searchBtn = new CommonThemeColorBtn(this);
		// The button height is four fifths of 68 scaled units, using integer math. If
		// getPxValue(68) returns 68, the height is 54.
		LinearLayout.LayoutParams searchBtnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, resizeUtil.getPxValue(68) * 4 / 5);
		searchBtn.setLayoutParams(searchBtnParams);
		
		searchBtn.setCustomPadding(CommonThemeColorBtn.PaddingType.SelfDefinitionType, 0);
		searchBtn.setText(R.string.title_search_old_customer);
		resizeUtil.setCommonEditTitleTextSize(searchBtn);
		
		/** 调整按钮宽度 */
		searchBtnParams.width = (int) searchBtn.getPaint().measureText(searchBtn.getText().toString()) + (resizeUtil.getCommonDividerGap() << 1);
		
		/** 设置 search 点击事件 */
		searchBtn.setId(R.id.search);
		// The R.id.search id set above is what routes this click to the search case in onClick.
		searchBtn.setOnClickListener(this);
		headerView.addView(searchBtn);
		
		listView.getRefreshableView().addHeaderView(headerView);
	}
	
	/** 添加查询原客户 list header view */
	private void addSearchOldClientHeader() {
		ViewGroup headerView = (ViewGroup) getLayoutInflater()
				.inflate(R.layout.block_activity_case_turn_into_formal_search_old_client_header, null);
		
		// Passes each touch to the parent row so the whole row shows its pressed state. Returning
		// false lets the touched view still handle the event itself, for example an EditText
		// taking focus.
		View.OnTouchListener editFriendlyLayoutEventListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((View) v.getParent()).onTouchEvent(event);
				
				return false;
			}
		};
		
		/********** 样式 **********/
		headerView.setClickable(true);
		// Makes a touch anywhere on the header reach every direct child. Returning false keeps the
		// header's own clickable handling.
		headerView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				for (int index = 0, total = ((ViewGroup) v).getChildCount(); index < total; index ++) {
					((ViewGroup) v).getChildAt(index).onTouchEvent(event);
				}
				
				return false;
			}
		});
		headerView.setPadding(0, resizeUtil.getCommonDividerGap(), 0, 0);
		
		/** 客户名称 - 中文 */
		TextView clientNameTitleView = (TextView) headerView.getChildAt(0);
		
		((LinearLayout.LayoutParams) clientNameTitleView.getLayoutParams()).leftMargin = resizeUtil.getCommonDividerGap();
		((LinearLayout.LayoutParams) clientNameTitleView.getLayoutParams()).rightMargin = resizeUtil.getCommonDividerGap();
		clientNameTitleView.requestLayout();
		resizeUtil.setCommonEditContentTextSize(clientNameTitleView);
		// The title is given the row-forwarding listener, so a touch on it also presses its row.
		clientNameTitleView.setOnTouchListener(editFriendlyLayoutEventListener);
		
		/** 中文名称 */
		clientNameView = (EditText) headerView.findViewById(R.id.client_name);
		
		/** 客户ID */
		clientIdEditView = (EditText) headerView.findViewById(R.id.client_id);
		
		/** 所属支所 */
		officeView = (TextView) headerView.findViewById(R.id.client_office_belongs);
		
		// Office-row touch logic. On ACTION_DOWN, the delete zone is the rightmost 30 scaled units
		// plus two gaps of the view, and only counts when the office text is non-empty. With left
		// 40, width 600, px(30)=30 and gap 20, raw X from 570 to 640 counts.
		View.OnTouchListener editFriendlyRowEventListener = new View.OnTouchListener() {
			// Remembers whether the current gesture began inside the delete zone. Later MOVE and
			// UP events use it.
			private boolean isDeleteIsPressed = false;
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((View) v.getParent()).onTouchEvent(event);
				
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						if (event.getRawX() >= 
								v.getWidth() + v.getLeft() - resizeUtil.getPxValue(30) - (resizeUtil.getCommonDividerGap() << 1) && 
								event.getRawX() <= 
										v.getWidth() + v.getLeft() && 
								null != officeView && !TextUtils.isEmpty(officeView.getText().toString())) {
							isDeleteIsPressed = true;
						} else {
							isDeleteIsPressed = false;
						}
					} break;
					// Dragging left out of the zone cancels the press. The view receives
					// ACTION_CANCEL, and returning true stops the click from firing.
					case MotionEvent.ACTION_MOVE: {
						if (isDeleteIsPressed && event.getRawX() < v.getWidth() + v.getLeft() - resizeUtil.getPxValue(30) - (resizeUtil.getCommonDividerGap() << 1)) {
							isDeleteIsPressed = false;
							
							/** 取消触摸事件，让系统重置值 */
							event.setAction(MotionEvent.ACTION_CANCEL);
							v.onTouchEvent(event);
							
							return true;
						}
					} break;
					// Releasing inside the zone clears the office instead of opening the picker.
					// Returning true skips the view's onTouchEvent, so the click listener does not
					// run. A release outside the zone returns false and reaches onClick.
					case MotionEvent.ACTION_UP: {
						if (isDeleteIsPressed) {
							if (null != officeView) {
								officeId = null;
								officeName = null;
								
								// 恢复右箭头
								resizeUtil.replaceCompoundDrawableWithCommonRightArrow(officeView);
								
								// 清空文字
								officeView.setText(null);
								
								// 调整重新对齐
								adjustOptionalRow(officeView, (short) resizeUtil.getCommonDividerGap());
								
								// 触发按钮音效
								v.playSoundEffect(android.view.SoundEffectConstants.CLICK);
							}
							
							isDeleteIsPressed = false;
							
							return true;
						}
					} break;
				}
				
				return false;
			}
		};
		
		/** 样式 */
		for (int index = 1; index < headerView.getChildCount(); index ++) {
			// The loop starts at index 1, skipping the title at 0. LinearLayout children are field
			// rows; any other child is a divider. The last child must be the office row, since it
			// gets the arrow and the delete-aware listener.
			if (headerView.getChildAt(index) instanceof LinearLayout) {
				LinearLayout rowView = (LinearLayout) headerView.getChildAt(index);
				TextView titleView = (TextView) rowView.getChildAt(0);
				TextView contentView = (TextView) rowView.getChildAt(1);
				
				rowView.setClickable(true);
				rowView.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
				
				((LinearLayout.LayoutParams) titleView.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
				((LinearLayout.LayoutParams) titleView.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
				resizeUtil.setCommonEditTitleTextSize(titleView);
				titleView.requestLayout();
				resizeUtil.setCommonEditContentTextSize(contentView);
				if (index == headerView.getChildCount() - 1) {
					resizeUtil.replaceCompoundDrawableWithCommonRightArrow(contentView);
					
					contentView.setCompoundDrawablePadding(resizeUtil.getPxValue(10));
					
					/** 设置点击事件 */
					contentView.setOnTouchListener(editFriendlyRowEventListener);
				} else {
					/** 设置点击事件 */
					contentView.setOnTouchListener(editFriendlyLayoutEventListener);
				}
			} else {
				View divider = headerView.getChildAt(index);
				
				((LinearLayout.LayoutParams) divider.getLayoutParams()).leftMargin = resizeUtil.getCommonDividerGap();
				((LinearLayout.LayoutParams) divider.getLayoutParams()).rightMargin = resizeUtil.getCommonDividerGap();
				divider.requestLayout();
			}
		}
		
		/**************** 监听数据 ****************/
		clientNameView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Keeps clientName equal to the field's text, including text set from code.
				clientName = s.toString();
			}
		});
		
		clientIdEditView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Keeps clientId equal to the typed id. submitTurnIntoFormal treats an empty value
				// as "none typed".
				clientId = s.toString();
			}
		});
		
		/*************************** 刷新界面 ***************************/
		updateClientName();
		// Fits the office row to its current text after the name field has been filled.
		adjustOptionalRow(officeView, (short) resizeUtil.getCommonDividerGap());
		
		// The plain click opens the office picker. The touch listener consumes the event only when
		// the delete icon was hit.
		officeView.setOnClickListener(this);
		
		listView.getRefreshableView().addHeaderView(headerView);
	}
	
	/** 初始化作用于当前 Activity 的组件 */
	private void initViews() {
		/** 初始化作用于当前 Activity 的组件 */
		Button cancelBtn = (Button) findViewById(R.id.btn_cancel);
		cancelBtn.setOnClickListener(this);
		// Sizes the bottom button group based on the cancel button.
		resizeUtil.adjustCommonThemeColorBtnBottomGroupLayout(cancelBtn);
		
		Button sureBtn = (Button) findViewById(R.id.btn_sure);
		sureBtn.setOnClickListener(this);
		// The confirm button is relabelled, and its click triggers submitTurnIntoFormal through
		// onClick.
		sureBtn.setText(R.string.turn_into_formal);
		
		/** 列表 */
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		// The list background matches the gray blocks, so the zero-height placeholder leaves no
		// visible gap.
		listView.setBackgroundColor(getResources().getColor(R.color.common_gray_block_color));
		
		/** 初始化 PullToRefreshListView */
		setupListView();
	}
	
	/** 加载 case 信息 */
	private void loadCaseInfo() {
		// Read again here. When the extra is missing, it stays null until the download below
		// completes.
		caseItem = getIntent().getParcelableExtra("caseInfo");
		
		/** 初始化所有组件 */
		initViews();
		
		// Without case data, the views are built empty and the case is fetched by the "caseID"
		// extra while a loading dialog shows.
		if (null == caseItem) {
			/*** 当前 caseItem 为 null，需要重新下载 case 信息 ***/
			
			DialogUtil.getInstance().showLoadingDialog(this, null);
			
			new AsyncTask<String, Integer, ResponseCaseFormalListItem>() {
				@Override
				protected ResponseCaseFormalListItem doInBackground(String... params) {
					/*** 获取 case 信息 ***/
					String dataString = null;
					
					JSONObject baseInfo = null;
					try {
						baseInfo = new JSONObject();
						// The request body has the form
						// {"requestKey":"caseformatdetail","fields":{"caseID":<id>}}.
						baseInfo.put("requestKey", "caseformatdetail");
						
						JSONObject fieldsInfo = new JSONObject();
						fieldsInfo.put("caseID", params[0]);
						
						baseInfo.put("fields", fieldsInfo);
					} catch (Exception ex) {
					}
					
					if (baseInfo != null) {
						Log.i("", "request ============================================== " + baseInfo.toString());
					}
					
					HttpURLConnection conn = null;
					try {
						URL url = new URL(ApiClient.getMobileApiUrl());
						conn = (HttpURLConnection) url.openConnection();
						// Connect and read each time out after 60 seconds. A timeout ends in the
						// catch below and yields null.
						conn.setConnectTimeout(60 * 1000);
						conn.setReadTimeout(60 * 1000);
						
						conn.setRequestMethod("POST");
						conn.setDoInput(true);
						conn.setDoOutput(true);
						
						String cookie = LoginCacheHelper.getCookie(ActivityCaseTurnIntoFormal.this);
						
						// Sends the stored login cookie. Any Set-Cookie from a 200 response is
						// saved back through LoginCacheHelper.
						conn.setRequestProperty("Cookie", cookie);
						
						if (!StringUtils.isEmpty(baseInfo.toString())) {
							byte[] data = baseInfo.toString().getBytes();
							
							conn.setRequestProperty("Content-Length", String.valueOf(data.length));
							
							OutputStream outStream = conn.getOutputStream();
							outStream.write(data, 0, data.length);
							outStream.close();
						}
						
						// The body is read only for HTTP 200. For any other status, dataString
						// stays null.
						if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
							String cookieRet = conn.getHeaderField("Set-Cookie");
							LoginCacheHelper.saveCookie(ActivityCaseTurnIntoFormal.this, cookieRet);
							
							InputStream inputStream = conn.getInputStream();
							dataString = ApiClient.readStream(inputStream, "utf-8");
							
							Log.i("", "response ================================ " + dataString);
						}
						
						// The parsed record is written straight into the caseItem field, so the
						// later layout and name updates read it from there.
						ResponseCaseFormalList response = JsonHelper.getInstance().fromJson(dataString,
								ResponseCaseFormalList.class);
						
						if (null != response) {
							caseItem = response.getRecord();
						}
						
						return caseItem;
					} catch (Exception ex) {
						// Any failure, in the connection or in parsing, yields null, which
						// onPostExecute treats as "no data".
						return null;
					} finally {
						// Disconnects on both success and failure.
						if (conn != null) {
							conn.disconnect();
						}
					}
				}
				
				@Override
				protected void onPostExecute(ResponseCaseFormalListItem response) {
					// Views are refreshed only for a non-null result on a live activity. The
					// loading dialog is dismissed in both branches.
					if (null != response && !isDestroyed()) {
						/** 刷新列表 */
						layoutCaseInfoRows();
						
						updateClientName();
						
						listView.requestLayout();
						
						DialogUtil.getInstance().dismissLoadingDialogs();
						
						System.gc();
					} else {
						DialogUtil.getInstance().dismissLoadingDialogs();
					}
				}
			}.execute(getIntent().getStringExtra("caseID"));
		}
	}
	
	/** 列表下拉或上拉时调用 */
	private void reloadCaseInfo() {
		// No data is fetched here. The pull gesture is simply ended after 100 ms, so the list
		// header springs back.
		new Handler().postDelayed(new Runnable() {
			/** 延迟 100 毫秒后处理列表刷新状态 */
			@Override
			public void run() {
				if (null != listView) {
					listView.onRefreshComplete();
				}
			}
		}, 100);
	}
	
	/** 刷新常客户列表 */
	private void refreshCustomerList() {
		/** 显示选中客户的客户号 */
		if (null != clientIdView) {
			// Requires regularCustomer to be non-null. The header's client id switches to the
			// chosen customer's id.
			clientIdView.setText(regularCustomer.getCl_client_id());
		}
		
		/** 刷新列表 */
		if (null != regularCustomers) {
			regularCustomers.clear();
			// The list always holds just the one chosen customer. Earlier selections are replaced,
			// not appended.
			regularCustomers.add(regularCustomer);
		} else {
			regularCustomers = new ArrayList<ResponseQueryRegularCustomerItem>();
			regularCustomers.add(regularCustomer);
		}
		
		if (null != customerAdapter) {
			customerAdapter.notifyDataSetChanged();
		} else {
			customerAdapter = new RegularCustomerAdapter();
			
			// The first selection swaps out the placeholder. Later selections only notify the
			// adapter that is already set.
			listView.getRefreshableView().setAdapter(customerAdapter);
			
			placeholderAdapter = null;
		}
	}
	
	/** 提交转正式案件申请 */
	private void submitTurnIntoFormal() {
		// The dialog stays up until onResult dismisses it.
		DialogUtil.getInstance().showLoadingDialog(this, null);
		
		RequestCaseTurnIntoFormal request = new RequestCaseTurnIntoFormal();
		
		request.setCaseID(caseItem.getCa_case_id());
		
		// Client id rule. With no typed id, use the chosen customer's id if it has one, otherwise
		// the case's own id. With a typed id, use the chosen customer's id, or the typed id when
		// no customer is chosen.
		if (TextUtils.isEmpty(clientId)) {
			if (null != regularCustomer && !TextUtils.isEmpty(regularCustomer.getCl_client_id())) {
				request.setClientID(regularCustomer.getCl_client_id());
			} else {
				request.setClientID(caseItem.getCa_client_id());
			}
		} else {
			// Example: typed "C100" with no chosen customer sends "C100"; with a chosen customer
			// whose id is "C200", "C200" is sent, and typed text is ignored.
			request.setClientID(null != regularCustomer ? regularCustomer.getCl_client_id() : clientId);
		}
		
		TaskRequest<RequestCaseTurnIntoFormal, ResponseObject> taskRequest //
		= new TaskRequest<RequestCaseTurnIntoFormal, ResponseObject>(0, this, //
				new TaskCallback<RequestCaseTurnIntoFormal, ResponseObject>() {
					@Override
					public void onResult(TaskResult<ResponseObject> result) {
						try {
							DialogUtil.getInstance().dismissLoadingDialogs();
							
							// Success means a result whose business object's mgid equals "true",
							// ignoring case. Anything else, including a null result, shows the
							// failure toast and keeps the screen open.
							if (result != null && result.getBusinessObj() != null && //
									"true".equalsIgnoreCase(result.getBusinessObj().getMgid())) {
								
								ToastUtil.showShortText(ActivityCaseTurnIntoFormal.this, //
										getString(R.string.toast_turn_into_formal_successfully));
								
								// The result is set before leaving, so the calling screen receives
								// RESULT_OK.
								setResult(RESULT_OK);
								
								onBackPressed();
							} else {
								ToastUtil.showShortText(ActivityCaseTurnIntoFormal.this, getString(R.string.toast_turn_into_formal_failed));
							}
						} catch (Exception ex) {
						}
					}
					
					@Override
					public TaskResult<ResponseObject> execute(RequestCaseTurnIntoFormal param) {
						// The request is performed through ApiServiceFactory. onResult then
						// handles what this returns.
						return ApiServiceFactory.getInstance().request(param, ActivityCaseTurnIntoFormal.this);
					}
				});
		
		taskRequest.setParams(request);
		TaskExecutor.getInstance().execute(taskRequest);
	}
	
	/** 清空已选中的常规客户信息 */
	private void clearRegularCustomer() {
		/** 1. 恢复案件原有的客户号 */
		if (null != clientIdView) {
			// Requires caseItem to be non-null. The header goes back to the case's own client id.
			clientIdView.setText(caseItem.getCa_client_id());
		}
		
		/** 2. 清空已选中的常客户 */
		regularCustomer = null;
		
		/** 3. 添加占位 view */
		if (null == placeholderAdapter) {
			// Swaps back to the placeholder only if it is not already set, and drops the customer
			// adapter.
			placeholderAdapter = new PlaceholderAdapter();
			
			listView.getRefreshableView().setAdapter(placeholderAdapter);
			
			customerAdapter = null;
		}
	}
	
	/** 開始列表動畫 */
	private void startListAnimation() {
		/** 攝像頭動畫 */
		JamesLuThreeDimensionXAxisRotateAnimation anim = new JamesLuThreeDimensionXAxisRotateAnimation(90f, 0f, -1f, -1f);
		// Rows rotate about the X axis from 90 to 0 degrees around their center, each over 600 ms.
		anim.setAxisType(JamesLuThreeDimensionXAxisRotateAnimation.AnimationAxisType.CENTER_ROTATE);
		anim.setDuration(600);
		
		/** 添加动画效果 */
		if (null != listView && null != listView.getRefreshableView()) {
			// The 0.5 delay starts each row half a duration (300 ms) after the one before. The
			// animation plays on the next layout or on startLayoutAnimation.
			listView.getRefreshableView().setLayoutAnimation(new LayoutAnimationController(anim, 0.5f));
		}
	}
	
	/** 为 list 设置参数 */
	private void setupListView() {
		// Both pull directions are enabled, with all icons and labels blanked. A pull only ends
		// through reloadCaseInfo.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		if (null != listView.getLoadingLayoutProxy()) {
			ILoadingLayout loadingLayoutProxy = listView.getLoadingLayoutProxy();
			// 隐藏图标
			loadingLayoutProxy.setLoadingDrawable(null);
			// 下拉刷新文本
			loadingLayoutProxy.setPullLabel("");
			// 正在刷新...文本
			loadingLayoutProxy.setRefreshingLabel("");
			// 释放刷新文本
			loadingLayoutProxy.setReleaseLabel("");
			// 上次刷新时间的文本
			loadingLayoutProxy.setLastUpdatedLabel("");
			// 重绘列表
			listView.getRefreshableView().invalidate();
		}
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				reloadCaseInfo();
			}
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				reloadCaseInfo();
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// When scrolling starts, the focused field loses focus, so an edit field does not
				// keep the cursor while it scrolls off screen.
				if (scrollState != SCROLL_STATE_IDLE) {
					View currentFocusView = ActivityCaseTurnIntoFormal.this.getCurrentFocus();
					if (null != currentFocusView) {
						currentFocusView.clearFocus();
					}
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
			}
		});
		
		// Order matters: listView, resizeUtil and the inflated views must exist before the headers
		// are built, and headers are added before an adapter is set.
		addCaseInfoHeader();
		addSearchOldClientHeader();
		addSearchOldCustomerHeader();
		
		placeholderAdapter = new PlaceholderAdapter();
		
		// The list starts with the placeholder, so the body is empty until a customer is chosen.
		listView.getRefreshableView().setAdapter(placeholderAdapter);
	}
	
	/** 设置 case 信息，并调整各行的布局 */
	private void layoutCaseInfoRows() {
		/** 重新设置数据值 */
		if (null != caseItem) {
			// With caseItem still null (download pending), only the layout adjustment below runs.
			caseNameView.setText(caseItem.getCa_case_name());
			clientChNameView.setText(caseItem.getCa_client_name());
			clientEnNameView.setText(caseItem.getCa_client_name_en());
			clientIdView.setText(caseItem.getCa_client_id());
		}
		
		/** 设置样式 - 调整行高及对齐方式 */
		adjustRowLayout(caseNameView, (short) (resizeUtil.getCommonDividerGap() >> 1));
		adjustRowLayout(clientChNameView, (short) (resizeUtil.getCommonDividerGap() >> 1));
		adjustRowLayout(clientEnNameView, (short) (resizeUtil.getCommonDividerGap() >> 1));
		adjustRowLayout(clientIdView, (short) (resizeUtil.getCommonDividerGap() >> 1));
	}
	
	/** 调整行高及对齐方式，适用于 case 信息的多行 */
	private void adjustRowLayout(TextView contentView, short topBottomMargin) {
		// UNSPECIFIED specs measure each view at its natural single-line width, with no limit from
		// the row.
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		
		LinearLayout rowView = (LinearLayout) contentView.getParent();
		View titleView = rowView.getChildAt(0);
		
		/** 设置样式 */
		// 如果标题和内容的宽度之和超过整行宽度，内容改为自适应高度并顶部对齐
		titleView.measure(widthMeasureSpec, heightMeasureSpec);
		short titleWidth = (short) titleView.getMeasuredWidth();
		
		contentView.measure(widthMeasureSpec, heightMeasureSpec);
		
		// The limit is the screen width minus two gaps. For a 640 px screen with a 20 px gap the
		// limit is 600, so a 200 px title plus 450 px content gives 650 > 600, and the row goes
		// top-aligned with wrapped content.
		if (titleWidth + (short) contentView.getMeasuredWidth() > resizeUtil.getCurrentScreenWidth() - (resizeUtil.getCommonDividerGap() << 1)) {
			/** 宽度超出界限，转用顶部对齐布局 */
			rowView.setGravity(Gravity.TOP);
			
			((LinearLayout.LayoutParams) contentView.getLayoutParams()).height = LinearLayout.LayoutParams.WRAP_CONTENT;
			((LinearLayout.LayoutParams) contentView.getLayoutParams()).topMargin = topBottomMargin;
			((LinearLayout.LayoutParams) contentView.getLayoutParams()).bottomMargin = topBottomMargin;
			contentView.requestLayout();
		} else {
			/** 宽度正常，转用垂直居中布局 */
			if (((LinearLayout.LayoutParams) contentView.getLayoutParams()).height != LinearLayout.LayoutParams.WRAP_CONTENT) {
				rowView.setGravity(Gravity.CENTER_VERTICAL);
				
				((LinearLayout.LayoutParams) contentView.getLayoutParams()).height = LinearLayout.LayoutParams.MATCH_PARENT;
				((LinearLayout.LayoutParams) contentView.getLayoutParams()).topMargin = 0;
				((LinearLayout.LayoutParams) contentView.getLayoutParams()).bottomMargin = 0;
				contentView.requestLayout();
			}
		}
	}
	
	/** 调整可省略行的行高，不调整 Layout Gravity，适用于【所属支所】 */
	private void adjustOptionalRow(TextView contentView, short topBottomMargin) {
		// Uses the same width test as adjustRowLayout but leaves the row's gravity unchanged.
		// Callers pass a full gap as the margin.
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		
		LinearLayout rowView = (LinearLayout) contentView.getParent();
		View titleView = rowView.getChildAt(0);
		
		/** 设置样式 */
		// 如果标题和内容的宽度之和超过整行宽度，内容改为自适应高度
		titleView.measure(widthMeasureSpec, heightMeasureSpec);
		short titleWidth = (short) titleView.getMeasuredWidth();
		
		contentView.measure(widthMeasureSpec, heightMeasureSpec);
		
		if (titleWidth + (short) contentView.getMeasuredWidth() > resizeUtil.getCurrentScreenWidth() - (resizeUtil.getCommonDividerGap() << 1)) {
			/** 宽度超出界限，内容自适应高度 */
			((LinearLayout.LayoutParams) contentView.getLayoutParams()).height = LinearLayout.LayoutParams.WRAP_CONTENT;
			((LinearLayout.LayoutParams) contentView.getLayoutParams()).topMargin = topBottomMargin;
			((LinearLayout.LayoutParams) contentView.getLayoutParams()).bottomMargin = topBottomMargin;
			contentView.requestLayout();
		} else {
			/** 宽度正常，内容填满整行高度 */
			if (((LinearLayout.LayoutParams) contentView.getLayoutParams()).height != LinearLayout.LayoutParams.WRAP_CONTENT) {
				((LinearLayout.LayoutParams) contentView.getLayoutParams()).height = LinearLayout.LayoutParams.MATCH_PARENT;
				((LinearLayout.LayoutParams) contentView.getLayoutParams()).topMargin = 0;
				((LinearLayout.LayoutParams) contentView.getLayoutParams()).bottomMargin = 0;
				contentView.requestLayout();
			}
		}
	}
	
	/** 刷新客户名称信息 */
	private void updateClientName() {
		if (null != caseItem) {
			// Prefills the editable name with the case's client name. The field's watcher then
			// copies it into clientName.
			clientNameView.setText(caseItem.getCa_client_name());
		}
	}
	
}
