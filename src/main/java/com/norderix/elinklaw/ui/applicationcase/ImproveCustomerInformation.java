/*
 * Runs a three-step form that completes a client's record on a case and saves it back through
 * CaseApplicationService. The steps are the client details, then legal-person or natural-person
 * details, then the case's contact list. onCreate builds and styles the views and locks several
 * fields unless the case mode is TOTAL_FREE. loadData then fetches the client detail, and its
 * callback fills every panel before it starts the first contact-page query. caseLinkRefItems backs
 * ContactAdapter and is edited in place by text watchers, while deletedContacts holds rows added
 * on the device, which each page merge keeps at the end. Saving is a chain: the register request
 * goes first, its callback waits for contactsLoaded before sending the contact batch, and the
 * batch callback opens the client detail screen and finishes this one.
 */
package com.norderix.elinklaw.ui.applicationcase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.BottomViewBean;
import com.norderix.elinklaw.bean.request.applicationcase.RequestCaseLinkRefDelete;
import com.norderix.elinklaw.bean.request.applicationcase.RequestClientRegistor;
import com.norderix.elinklaw.bean.request.applicationcase.RequestClientgetDetail;
import com.norderix.elinklaw.bean.request.applicationcase.RequestCreateCaseLinkRef;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.applicationcase.ResponseCaseLinkRefQuery;
import com.norderix.elinklaw.bean.response.applicationcase.ResponseClientgetDetail;
import com.norderix.elinklaw.bean.response.schedule.MemoryVariable;
import com.norderix.elinklaw.service.applicationcase.CaseApplicationService;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.applicationcase.logic.CaseMode;
import com.norderix.elinklaw.ui.applicationcase.logic.CaseModeParser;
import com.norderix.elinklaw.ui.applicationcase.logic.ReadOnlyClickGuard;
import com.norderix.elinklaw.ui.common.ActivityCommonCodeSelect;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.AppConfig;
import com.norderix.elinklaw.util.DateTimePickerUtil;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.animation.PingPongInterpolator;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonClearBtn;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.caseapplication.AddConflictDetailTextView;
import com.norderix.elinklaw.view.widget.glasseffect.ActivityLauncher;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.drawable.ButtonDrawableFactory;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 完善客户信息
 */
public class ImproveCustomerInformation extends MainBaseActivity implements View.OnClickListener {

	/** 客户信息表 */
	private RadioButton customerInformationTab;

	/** 负责人表 */
	private RadioButton principalInformationTab;

	/** 联系人信息表 */
	private RadioButton contactsInformationTab;

	/** 客户信息详情 */
	private View customerInformationContent;

	/** 负责人详情 */
	private View principalInformationContent;

	/** 自然人详情 */
	private View naturalInformationContent;

	/** 联系人信息内容容器 */
	private RelativeLayout contentLayout;

	/** 联系人列表 */
	private PullToRefreshListView contactListView;

	// 按钮

	/** 客户信息下一步 */
	private CommonThemeColorBtn nextCustomerButton;

	/** 负责人信息下一步 */
	private CommonThemeColorBtn nextPrincipalButton;

	/** 负责人信息上一步 */
	private CommonClearBtn previousPrincipalButton;

	/** 联系人信息上一步 */
	private CommonThemeColorBtn previousContactsButton;

	/** 自然人信息上一步 */
	private CommonClearBtn previousNaturalButton;

	/** 自然人信息下一步 */
	private CommonThemeColorBtn nextNaturalButton;

	// 界面请求和响应实体类
	
	/** 客户信息请求实体类 */
	private RequestClientgetDetail customerDetailRequest;
	
	/** 客户信息响应实体类 */
	private ResponseClientgetDetail.ResponseClientgetDetailItem customerDetail;

	/** 客户详情异步任务 */
	private TaskRequest<RequestClientgetDetail, ResponseClientgetDetail> customerDetailTask;

	/** 联系人信息请求实体 */
	private RequestClientgetDetail caseLinkRefQueryRequest;

	/** 联系人信息异步任务 */
	private TaskRequest<RequestClientgetDetail, ResponseCaseLinkRefQuery> caseLinkRefQueryTask;

	/** 联系人列表 */
	private List<ResponseCaseLinkRefQuery.ResponseCaseLinkRefQueryItem> caseLinkRefItems = new ArrayList<ResponseCaseLinkRefQuery.ResponseCaseLinkRefQueryItem>();

	/** 待提交的联系人列表是否已准备好 */
	private volatile boolean contactsLoaded = false;

	/** 是否替换列表 */
	private boolean replaceContacts = true;

	/** 客户信息注册请求实体类 */
	private RequestClientRegistor registerRequest;

	/** 客户信息注册异步任务 */
	private TaskRequest<RequestClientRegistor, ResponseObject> registerTask;

	/** 客户名称 */
	private EditText customerName;

	/** 英文名称 */
	private EditText customerEnName;

	/** 简称字段 */
	private EditText customerAbbreviationName;

	/** 客户类型 */
	private TextView customerTypeText;

	/** 重要类别 */
	private TextView importantClassText;

	/** 所属行业 */
	private TextView customerIndustryText;

	/** 客户类型编码 */
	private String customerTypeCode;

	/** 重要类别编码 */
	private String importantClassCode;

	/** 所属行业编码 */
	private String industryCode;

	/** 国家/地区编码 */
	private String countryCode;

	/** 客户编号 */
	private TextView customerIdText;

	/** 通讯地址 */
	private EditText customerAddress;

	/** 邮政编码 */
	private EditText customerPostCode;

	/** 国家/地区 */
	private TextView customerCountryText;

	/** 州/省、县市 */
	private EditText customerCity;

	/** 主页 */
	private EditText customerHomepage;

	/**
	 * Row that holds the client number; the client-detail callback hides it when the clientID
	 * extra is empty and shows it otherwise.
	 */
	private LinearLayout customerIdConcealableLayout;

	/** 类型 */
	private Spinner responsiblePersonTypeSpinner;

	/** 负责人类职务 */
	private Spinner responsiblePersonJobClassSpinner;

	/** 姓名 */
	private EditText responsiblePersonName;

	/** 电话 */
	private EditText responsiblePersonPhone;

	/** 传真 */
	private EditText responsiblePersonFax;

	/** 自然人姓名字段 */
	private EditText naturalPersonName;

	/** 自然人民族 */
	private EditText naturalPersonRace;

	/** 自然人身份证号 */
	private EditText naturalPersonIdentifyNumber;

	/** 自然人 出生日期 */
	private EditText naturalPersonBirthDay;

	/** 自然人职业 */
	private EditText naturalPersonJob;

	/** 客户类型 */
	private CustomerType customerType;

	/**
	 * Finds, wires and styles every view. It must run after onCreate creates resizeUtil, because
	 * each adjust and style helper reads sizes from it. It must also run before
	 * updateFieldsForCaseMode, which disables some of these views, and before loadData, whose
	 * callbacks write into them.
	 */
	public void initViews() {
		// 默认按法人类型处理
		customerType = CustomerType.PrincipalPersonType;

		contentLayout = (RelativeLayout) findViewById(R.id.relative_content);
		
		// 得到界面上的组件
		contactListView = (PullToRefreshListView) findViewById(R.id.scroll_content);
		
		// BOTH turns on both gestures: pull-down reloads the contacts from page 1 and pull-up
		// appends the next page.
		contactListView.setMode(PullToRefreshBase.Mode.BOTH);
		
		// The two handlers differ only in the flag they pass: false keeps the current rows and
		// appends, true makes refreshContacts reset the page and the query callback clear both
		// lists first.
		contactListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Stamps the loading header with the current date and time in abbreviated form,
				// then hides the keyboard so the list can move freely while the page loads.
				String label = DateUtils.formatDateTime(ImproveCustomerInformation.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				hideKeyboard();
				// 加载联系人
				refreshContacts(false);
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Same label update as pull-up; passing true below restarts paging at page 1 and
				// drops locally added rows.
				String label = DateUtils.formatDateTime(ImproveCustomerInformation.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				hideKeyboard();
				// 加载联系人
				refreshContacts(true);
			}
		});
		
		// The adapter keeps a reference to caseLinkRefItems itself, not a copy, so any later add,
		// remove or clear on that list shows after notifyDataSetChanged without building a new
		// adapter.
		contactAdapter = new ContactAdapter(caseLinkRefItems);
		
		contactListView.getRefreshableView().setAdapter(contactAdapter);
		
		contactListView.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				View v = null;
				// Focus is cleared whenever the list starts moving. The text watchers write only
				// while their field has focus, so the setText calls getView makes on recycled rows
				// are then ignored rather than copied into a contact.
				if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					v = getCurrentFocus();
				} else {
					v = null;
				}
				if (v != null) {
					v.clearFocus();
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		
		// The three radio buttons act as tabs, and their clicks go to onClick, which switches the
		// visible panel by view id.
		customerInformationTab = (RadioButton) findViewById(R.id.customer_information);
		principalInformationTab = (RadioButton) findViewById(R.id.principal_information);
		contactsInformationTab = (RadioButton) findViewById(R.id.contacts_information);

		customerInformationTab.setOnClickListener(this);
		principalInformationTab.setOnClickListener(this);
		contactsInformationTab.setOnClickListener(this);

		customerInformationContent = findViewById(R.id.customer_information_content);
		principalInformationContent = findViewById(R.id.principal_information_content);
		naturalInformationContent = findViewById(R.id.natural_information_content);
		
		// 切换模块初始显示客户信息模块
		customerInformationContent.setVisibility(View.VISIBLE);
		// naturalInformationContent is not set here; it keeps the visibility from the layout until
		// a tab or step button switches panels.
		principalInformationContent.setVisibility(View.GONE);
		contentLayout.setVisibility(View.GONE);

		// 客户信息下一步
		nextCustomerButton = (CommonThemeColorBtn) findViewById(R.id.btn_next_step_customer);
		// Each step button also routes to onClick; the next and previous buttons show the same
		// panels as clicking the matching tab.
		nextCustomerButton.setOnClickListener(this);

		// 负责人信息下一步
		nextPrincipalButton = (CommonThemeColorBtn) findViewById(R.id.btn_next_step_principal);
		nextPrincipalButton.setOnClickListener(this);

		// 负责人信息上一步
		previousPrincipalButton = (CommonClearBtn) findViewById(R.id.btn_previous_principal);
		previousPrincipalButton.setOnClickListener(this);

		// 联系人信息上一步
		previousContactsButton = (CommonThemeColorBtn) findViewById(R.id.btn_previous_contacts);
		previousContactsButton.setOnClickListener(this);

		// 默认选中客户信息Tab
		selectTab(customerInformationTab);

		// 调整分割线、左右留白
		adjustTabs();

		// 调整联系人按钮
		styleContactsButton();

		// 客户信息初始化
		initCustomerViews();

		// 负责人信息初始化
		initResponsiblePersonViews();

		// 自然人信息初始化
		initNaturalPersonViews();

	}

	/**
	 * 调整客户信息界面按钮
	 */
	private void adjustCustomerViews() {
		
		// 调整客户信息字段区域
		LinearLayout group =((LinearLayout)customerName.getParent().getParent());
		
		// The field rows are expected two levels above customerName. Each LinearLayout child is a
		// field row, and any other child is treated as a divider line.
		if (group != null) {
			
			for (int ix = 0; ix < group.getChildCount(); ix++) {
				View lView = group.getChildAt(ix);
				
				if (lView != null) {
					
					if (lView instanceof LinearLayout) {
						LinearLayout lLayout = (LinearLayout) lView;
						lLayout.setGravity(Gravity.CENTER_VERTICAL);
						((LinearLayout.LayoutParams)lView.getLayoutParams()).setMargins(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
						
						// 分别调整标题和内容文本
						for (int jx = 0; jx < lLayout.getChildCount(); jx++) {
							
							// A row whose first child is a TextView is a single field: index 0 is
							// the title and index 1 the content, which also gets the common right
							// arrow that marks it as a picker.
							if (lLayout.getChildAt(0) instanceof TextView) {
								
								 switch (jx) {
								case 0:
									TextView lTitleView = (TextView) lLayout.getChildAt(0);
									((LinearLayout.LayoutParams)lTitleView.getLayoutParams()).setMargins(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
									lTitleView.setIncludeFontPadding(false);
									resizeUtil.setCommonEditTitleTextSize(lTitleView);
									
									break;
			
								case 1:
									TextView lContentView = (TextView) lLayout.getChildAt(1);
									lContentView.setPadding(resizeUtil.getPxValue(40.0F), 0, 0, 0);
									lContentView.setIncludeFontPadding(false);
									resizeUtil.setCommonEditContentTextSize(lContentView);
									resizeUtil.replaceCompoundDrawableWithCommonRightArrow(lContentView);
									
									break;
								}
							} else if (lLayout.getChildAt(0) instanceof LinearLayout) {
								
								// Otherwise the row holds two side-by-side blocks. The first
								// block's title and content are restyled, while the second block,
								// at index 1, only has its margins cleared.
								LinearLayout lInnerLayout = (LinearLayout) lLayout.getChildAt(0);
								
								switch (jx) {
								
								// 客户类型或者所属行业
								case 0:
									((LinearLayout.LayoutParams)lInnerLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
									lInnerLayout.setGravity(Gravity.CENTER_VERTICAL);
									for (int jxx = 0; jxx < lInnerLayout.getChildCount(); jxx++) {
										
										switch (jxx) {
										
										// 标题
										case 0:
											TextView lTitleView = (TextView) lInnerLayout.getChildAt(0);
											((LinearLayout.LayoutParams)lTitleView.getLayoutParams()).setMargins(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
											lTitleView.setIncludeFontPadding(false);
											resizeUtil.setCommonEditTitleTextSize(lTitleView);
											
											break;
			
										// 内容
										case 1:
											TextView lContentView = (TextView) lInnerLayout.getChildAt(1);
											lContentView.setPadding(resizeUtil.getPxValue(40.0F), 0, 0, 0);
											lContentView.setIncludeFontPadding(false);
											resizeUtil.setCommonEditContentTextSize(lContentView);
											resizeUtil.replaceCompoundDrawableWithCommonRightArrow(lContentView);
											
											break;
										}
									}
									
									break;
									
								// 右边的内容
								case 1:
									
									((LinearLayout.LayoutParams)lLayout.getChildAt(1).getLayoutParams()).setMargins(0, 0, 0, 0);
									
									break;
								}
							}
						}
					} else {
						// Dividers get the common side gap, except the last child of the group,
						// which keeps zero margins and so spans the full width.
						if (ix != group.getChildCount() - 1) {
							((LinearLayout.LayoutParams)lView.getLayoutParams()).setMargins(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
						} else {
							((LinearLayout.LayoutParams)lView.getLayoutParams()).setMargins(0, 0, 0, 0);
						}
					}
				}
			}
		} 
		
		// 调整下一步按钮
		nextCustomerButton.setCustomPadding(CommonThemeColorBtn.PaddingType.SelfDefinitionType, 0);
		// The next button gets text size 26, a height of 68 and padding of 20 by 15, all converted
		// through resizeUtil, which matches the sizes used for the other step buttons.
		resizeUtil.adjustTextSize(nextCustomerButton, 26.0f); 
		((LinearLayout)nextCustomerButton.getParent()).setPadding(resizeUtil.getPxValue(20.f), resizeUtil.getPxValue(15.f), resizeUtil.getPxValue(20.f), resizeUtil.getPxValue(15.f));
		((LinearLayout.LayoutParams)nextCustomerButton.getLayoutParams()).height = resizeUtil.getPxValue(68.0f);
		((LinearLayout.LayoutParams)nextCustomerButton.getLayoutParams()).setMargins(0, 0, 0, 0);
	}

	/**
	 * Sets a tab's height from a design value of 50 through resizeUtil and applies the common text
	 * size; a null tab is skipped.
	 */
	private void adjustTabButton(RadioButton widget) {
		if (widget != null) {
			widget.getLayoutParams().height = resizeUtil.getPxValue(50.0f);
			resizeUtil.setCommonContentTextSize(widget);
			widget.requestLayout();
		}
	}

	/**
	 * 调整顶部模块按钮
	 */
	private void adjustTabs() {
		// 调整切换分割线
		RadioGroup tabContainer = (RadioGroup) findViewById(R.id.improve_customer_info);
		// The tab strip gets the common divider gap on all four sides so the tabs sit inset from
		// the screen edges.
		tabContainer.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap());
		
		int lTabLayoutBackgroundColorDefinition = getResources().getColor(R.color.common_gray_block_color);
		
		// ANDing with 0x99ffffff keeps the red, green and blue bits and masks only the alpha byte.
		// An opaque colour with alpha 0xFF becomes alpha 0x99, about 60 percent opacity, while
		// alpha 0x66 would become 0x00.
		tabContainer.setBackgroundColor(lTabLayoutBackgroundColorDefinition & 0x99ffffff);
		
		adjustTabButton(customerInformationTab);
		adjustTabButton(principalInformationTab);
		adjustTabButton(contactsInformationTab);
	}

	/**
	 * Builds the detail and contact-query tasks and starts only the detail task. It also starts
	 * three background threads that prepare the register, link-creation and delete tasks for later
	 * use by save and delete.
	 */
	private void loadData() {

		// 获取首次进入加载客户的异步请求
		customerDetailRequest = new RequestClientgetDetail();
		// The clientID extra selects the client, and the same extra is shown as the client number
		// when the detail arrives.
		customerDetailRequest.setClientID(getIntent().getStringExtra("clientID"));
		customerDetailRequest.setAttach_requestkey("clientgetDetail");

		// The detail callback fills the client, responsible-person and natural-person panels from
		// one record, then starts the contact query.
		customerDetailTask = new TaskRequest<RequestClientgetDetail, ResponseClientgetDetail>(0, ImproveCustomerInformation.this, new TaskCallback<RequestClientgetDetail, ResponseClientgetDetail>() {

			@Override
			public void onResult(TaskResult<ResponseClientgetDetail> jsonResponse) {
				try {
					// Fields are filled only when the response carries a record. Otherwise the
					// views keep their defaults, and the contact query below still runs.
					if (jsonResponse != null && jsonResponse.getBusinessObj() != null && jsonResponse.getBusinessObj().getRecord() != null) {

						// 得到客户详情响应
						customerDetail = jsonResponse.getBusinessObj().getRecord();

						// 加载客户信息
						customerIdText.setText(getIntent().getStringExtra("clientID"));
						// An empty clientID extra hides the client-number row entirely instead of
						// showing a blank value.
						customerIdConcealableLayout.setVisibility(StringUtils.isEmpty(getIntent().getStringExtra("clientID")) ? View.GONE : View.VISIBLE);
						customerEnName.setText(customerDetail.getClEnName());
						customerName.setText(customerDetail.getClClientName());
						customerTypeText.setText(customerDetail.getClType());

						// Here type id "01" selects the natural-person form, and any other id
						// (or none) selects the legal-person form. When the type is picked later,
						// onCommonCodeSelected decides by title text instead.
						if (!"01".equals(customerDetail.getClTypeId())) {
							// 公法人/私法人
							customerType = CustomerType.PrincipalPersonType;
							principalInformationTab.setText(getResources().getString(R.string.principal_information_title));
						} else {
							// 自然人
							customerType = CustomerType.NaturalPersonType;
							principalInformationTab.setText(getResources().getString(R.string.title_human_detail));
						}

						customerIndustryText.setText(customerDetail.getClIndustry());
						importantClassText.setText(customerDetail.getClImportClient());
						customerAddress.setText(customerDetail.getClAddress());
						customerPostCode.setText(customerDetail.getClPostCode());
						customerCountryText.setText(customerDetail.getClCountry());
						customerCity.setText(customerDetail.getClZone());
						customerHomepage.setText(customerDetail.getClHomepage());

						customerAbbreviationName.setText(customerDetail.getClClientNameSx());

						// The codes, not the displayed titles, are what saveCustomerInformation
						// sends, and each picker is reopened with its current code as the
						// preselected id.
						customerTypeCode = customerDetail.getClTypeId();
						importantClassCode = customerDetail.getClImportClientId();
						industryCode = customerDetail.getClIndustryId();
						countryCode = customerDetail.getClCountryId();

						// 加载负责人信息
						responsiblePersonName.setText(customerDetail.getClStatutoryName());
						// indexOfTitle falls back to the hint row when the stored title matches no
						// option, so an unknown or empty value shows the spinner's hint text.
						responsiblePersonTypeSpinner.setSelection(((TypeSpinnerAdapter) responsiblePersonTypeSpinner.getAdapter()).indexOfTitle(customerDetail.getClStatutory()));
						responsiblePersonJobClassSpinner.setSelection(((JobClassSpinnerAdapter) responsiblePersonJobClassSpinner.getAdapter()).indexOfTitle(customerDetail.getClStatutoryPositions()));
						responsiblePersonPhone.setText(customerDetail.getClStatutoryTel());
						responsiblePersonFax.setText(customerDetail.getClStatutoryFax());

						// 加载自然人信息
						naturalPersonName.setText(customerDetail.getClStatutoryName());
						// The natural-person name above reads the same statutory name as the
						// responsible person, so both panels start with the same name;
						// saveCustomerInformation sends back whichever one matches customerType.
						naturalPersonRace.setText(customerDetail.getClNational());
						naturalPersonIdentifyNumber.setText(customerDetail.getClCardNo());
						// Parse-then-format normalises the stored birth date to yyyy-MM-dd. parse
						// reads from the start and ignores trailing text, so "1980-05-06 00:00:00"
						// becomes "1980-05-06". It is lenient by default, so "1980-13-01" rolls
						// over to "1981-01-01". Text that does not parse is shown as stored.
						SimpleDateFormat lSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
						String lBirthDay = null;
						
						if (!StringUtils.isEmpty(customerDetail.getClBirthDay())) {
							Date lParsedBirthDay = lSimpleDateFormat.parse(customerDetail.getClBirthDay(), new ParsePosition(0));
							lBirthDay = lParsedBirthDay != null ? lSimpleDateFormat.format(lParsedBirthDay) : customerDetail.getClBirthDay();
						} else {
							lBirthDay = customerDetail.getClBirthDay();
						}
						
						// A null stored date leaves the birth-day field untouched instead of
						// writing null into it.
						if (lBirthDay != null) {
							naturalPersonBirthDay.setText(lBirthDay);
						}
						
						naturalPersonJob.setText(customerDetail.getClJob());
						
					}
					
					// The first contact query starts only from this callback, so contacts load
					// after the form is filled. It also runs when the detail record was missing.
					if (caseLinkRefQueryTask != null) {
						refreshContacts(true);
					}
				} catch (Exception ex) {

				}
			}

			@Override
			public TaskResult<ResponseClientgetDetail> execute(RequestClientgetDetail req) {
				// execute is the request step of the task; onResult above receives what it
				// returns.
				return CaseApplicationService.getInstance().fetchClientDetail(req, ImproveCustomerInformation.this);
			}

		});

		customerDetailTask.setParams(customerDetailRequest);

		// 调用联系人异步请求
		caseLinkRefQueryRequest = new RequestClientgetDetail();
		// Every contact query asks for AppConfig.PAGE_SIZE rows; refreshContacts sets the page
		// number and repeats these fields before each run.
		caseLinkRefQueryRequest.setAttach_requestkey("caseLinkRefQuery");
		caseLinkRefQueryRequest.setCaseID(getIntent().getStringExtra("caseID"));
		caseLinkRefQueryRequest.setAttach_pagesize("" + AppConfig.PAGE_SIZE);

		caseLinkRefQueryTask = new TaskRequest<RequestClientgetDetail, ResponseCaseLinkRefQuery>(0, ImproveCustomerInformation.this, new TaskCallback<RequestClientgetDetail, ResponseCaseLinkRefQuery>() {

			@Override
			public void onResult(TaskResult<ResponseCaseLinkRefQuery> jsonResponse) {
				
				try {
					
					// onRefreshComplete resets the pull header or footer whether or not the
					// response turns out to be usable.
					if (contactListView != null) {
						
						// 完成刷新工作
						contactListView.onRefreshComplete();
					}
					
					// The query counts as past the end when the response's current page exceeds
					// its page count. For example, current page "3" with page count "2" gives the
					// no-more-data toast, while "1" with "0" means the case has no contacts yet.
					// Integer.valueOf throws on non-numeric text, and the catch below swallows it.
					if (jsonResponse != null && jsonResponse.getBusinessObj() != null && jsonResponse.getBusinessObj().getCurrentPage() != null && jsonResponse.getBusinessObj().getPageCount() != null && Integer.valueOf(jsonResponse.getBusinessObj().getCurrentPage()) > Integer.valueOf(jsonResponse.getBusinessObj().getPageCount())) {
						
						// A page count of "0" sets noMoreData, which later makes saveCaseLinkRefs
						// skip blank rows. It also adds one blank item so the user sees an empty
						// contact form to fill.
						if (jsonResponse.getBusinessObj().getPageCount().equalsIgnoreCase("0")) {
							
							// 获取到0条联系人记录 
							// 没有更多数据
							noMoreData = true;
							
							// 自动提供展示区域
							ResponseCaseLinkRefQuery.ResponseCaseLinkRefQueryItem lResponseCaseLinkRefQueryItem = new ResponseCaseLinkRefQuery().new ResponseCaseLinkRefQueryItem();
							
							// The blank item is added to each list only while that list is empty.
							// Repeated empty responses therefore do not stack forms, and when
							// added, the same object sits in both lists and is treated as a local
							// addition.
							if (caseLinkRefItems != null && caseLinkRefItems.size() == 0) {
								caseLinkRefItems.add(lResponseCaseLinkRefQueryItem);
							}
							
							if (deletedContacts != null && deletedContacts.size() == 0) {
								deletedContacts.add(lResponseCaseLinkRefQueryItem);
							}
							if (contactAdapter != null) {
								contactAdapter.notifyDataSetChanged();
							}
							
							// 隐藏进度条
							DialogUtil.getInstance().dismissLoadingDialogs();
						} else {
							// 提示没有更多数据
							ToastUtil.showShortText(ImproveCustomerInformation.this, getResources().getString(R.string.no_more_data));
							
							// 隐藏进度条
							DialogUtil.getInstance().dismissLoadingDialogs();
						}
						
						// Returning here skips the record merge and the page increment, so the
						// next pull-up asks for the same page again.
						return;
					}
					
					// A record list marks a normal page, which resets noMoreData to false so every
					// row is sent on save.
					if (jsonResponse != null && jsonResponse.getBusinessObj() != null && jsonResponse.getBusinessObj().getRecord_list() != null) {
						
						// 有更多数据
						noMoreData = false;
						
						// A replace load empties both lists, which discards any rows added on the
						// device before a pull-down refresh.
						if (replaceContacts) {
							
							if (caseLinkRefItems != null) {
								caseLinkRefItems.clear();					
							}
							if (deletedContacts != null) {
								deletedContacts.clear();
							}
						}
						
						// Locally added rows are taken out and re-appended after the new page so
						// they stay last. With items [A, B, X] and deletedContacts [X], page [C,
						// D] gives [A, B], then [A, B, C, D], then [A, B, C, D, X].
						if (deletedContacts != null && deletedContacts.size() > 0) {
							
							for (ResponseCaseLinkRefQuery.ResponseCaseLinkRefQueryItem lResponseCaseLinkRefQueryItem : deletedContacts) {
								
								if (caseLinkRefItems != null && caseLinkRefItems.contains(lResponseCaseLinkRefQueryItem)) {
									caseLinkRefItems.remove(lResponseCaseLinkRefQueryItem);
								}
							}
						}
						
						// 加载联系人响应
						caseLinkRefItems.addAll(jsonResponse.getBusinessObj().getRecord_list());	
						// The re-append uses deletedContacts itself, so after a replace load,
						// which cleared it, nothing extra is added.
						caseLinkRefItems.addAll(deletedContacts);
						
						// 页码自增
						currentPage += 1;
						
						if (contactAdapter != null) {
							contactAdapter.notifyDataSetChanged();
						}
						
					} else {
						// A response without a record list leaves the rows and currentPage
						// unchanged; only this toast reports it.
						ToastUtil.showShortText(ImproveCustomerInformation.this, getResources().getString(R.string.no_data_from_server));
					}
					
					// 隐藏进度条
					DialogUtil.getInstance().dismissLoadingDialogs();
				} catch (Exception ex) {
					
				}
			}

			@Override
			public TaskResult<ResponseCaseLinkRefQuery> execute(RequestClientgetDetail req) {
				return CaseApplicationService.getInstance().fetchClientLinkRef(req, ImproveCustomerInformation.this);
			}

		});

		caseLinkRefQueryTask.setParams(caseLinkRefQueryRequest);

		// Only the detail task is started here; the contact query follows from its callback.
		TaskExecutor.getInstance().execute(customerDetailTask);

		// 准备一个完善客户信息异步请求
		new Thread() {

			@Override
			public void run() {

				// The register request and task are built on a background thread.
				// saveCustomerInformation waits until they exist before filling the request.
				registerRequest = new RequestClientRegistor();

				registerTask = new TaskRequest<RequestClientRegistor, ResponseObject>(0, ImproveCustomerInformation.this, new TaskCallback<RequestClientRegistor, ResponseObject>() {

					@Override
					public void onResult(TaskResult<ResponseObject> jsonResponse) {
						try {
							// The server reports success as mgid equal to "true", compared
							// ignoring case. Anything else ends the save here, closing the dialog
							// and showing the failure toast.
							if (jsonResponse != null && jsonResponse.getBusinessObj() != null && jsonResponse.getBusinessObj().getMgid() != null && jsonResponse.getBusinessObj().getMgid().equalsIgnoreCase("true")) {

								// 客户信息保存成功后再操作创建关联异步请求
								if (createCaseLinkRefTask != null) {

									// 等待待提交的联系人列表准备完毕
									while (!contactsLoaded) {

									}

									// The contact batch goes out only after the client save
									// succeeded and saveCaseLinkRefs has set contactsLoaded, so
									// its record list reflects the rows at save time.
									TaskExecutor.getInstance().execute(createCaseLinkRefTask);
								}

							} else {
								DialogUtil.getInstance().dismissLoadingDialogs();
								ToastUtil.showShortText(ImproveCustomerInformation.this, getResources().getString(R.string.toast_data_saved_failed));
							}
						} catch (Exception ex) {

						}
					}

					@Override
					public TaskResult<ResponseObject> execute(RequestClientRegistor req) {
						return CaseApplicationService.getInstance().registerClient(req, ImproveCustomerInformation.this);
					}

				});

				if (registerRequest != null && registerRequest != null) {
					registerTask.setParams(registerRequest);
				}

			}

		}.start();

		// 准备一个绑定联系人的异步请求
		new Thread() {

			@Override
			public void run() {

				// The link-creation request carries the case id from the intent; saveCaseLinkRefs
				// later attaches the record list to this same object.
				createCaseLinkRefRequest = new RequestCreateCaseLinkRef();
				createCaseLinkRefRequest.setCslrCaseId(getIntent().getStringExtra("caseID"));

				createCaseLinkRefTask = new TaskRequest<RequestCreateCaseLinkRef, ResponseObject>(0, ImproveCustomerInformation.this, new TaskCallback<RequestCreateCaseLinkRef, ResponseObject>() {

					@Override
					public void onResult(TaskResult<ResponseObject> jsonResponse) {
						try {
							// The loading dialog is closed first, on success and failure alike,
							// because this is the last step of the save chain.
							DialogUtil.getInstance().dismissLoadingDialogs();

							if (jsonResponse != null && jsonResponse.getBusinessObj() != null && jsonResponse.getBusinessObj().getMgid() != null && jsonResponse.getBusinessObj().getMgid().equalsIgnoreCase("true")) {

								ToastUtil.showShortText(ImproveCustomerInformation.this, getResources().getString(R.string.toast_data_saved_successful));
								
								// 提交后跳转至客户详情界面
								Bundle lBundle = new Bundle();
								// The client detail screen gets the same case, client, category
								// and edit-permission extras this screen was opened with. It is
								// started clearing the activities above it, and then this one
								// finishes.
								lBundle.putString("caseID", getIntent().getStringExtra("caseID"));
								lBundle.putString("clientID", getIntent().getStringExtra("clientID"));
								lBundle.putString("caseCategory", getIntent().getStringExtra("caseCategory"));

								// 办案编辑权限状态
								lBundle.putString("caCannotEdit", getIntent().getStringExtra("caCannotEdit"));
								
								ActivityLauncher.startActivityClearTopWithExtras(ImproveCustomerInformation.this, ActivityCaseApplicationCustomerDetail.class, lBundle);

								finish();
							} else {
								ToastUtil.showShortText(ImproveCustomerInformation.this, getResources().getString(R.string.toast_data_saved_failed));
							}

						} catch (Exception ex) {

						}
					}

					@Override
					public TaskResult<ResponseObject> execute(RequestCreateCaseLinkRef req) {
						return CaseApplicationService.getInstance().createCaseLinkRef(req, ImproveCustomerInformation.this);
					}

				});

				if (createCaseLinkRefTask != null && createCaseLinkRefRequest != null) {
					createCaseLinkRefTask.setParams(createCaseLinkRefRequest);
				}

			}

		}.start();

		// 准备一个删除联系人的异步请求
		new Thread() {

			@Override
			public void run() {

				// One delete request object is shared by every delete. Its case id is fixed here,
				// and the delete branch of onClick sets the line number before each run.
				caseLinkRefDeleteRequest = new RequestCaseLinkRefDelete();
				caseLinkRefDeleteRequest.setCslrCaseId(getIntent().getStringExtra("caseID"));

				deleteTask = new TaskRequest<RequestCaseLinkRefDelete, ResponseObject>(0, ImproveCustomerInformation.this, new TaskCallback<RequestCaseLinkRefDelete, ResponseObject>() {

					@Override
					public void onResult(TaskResult<ResponseObject> jsonResponse) {
						try {
							// On success the row is removed through removeSelectedContact, which
							// uses the selection stored when the delete was confirmed.
							if (jsonResponse != null && jsonResponse.getBusinessObj() != null && jsonResponse.getBusinessObj().getMgid() != null && jsonResponse.getBusinessObj().getMgid().equalsIgnoreCase("true")) {
								ToastUtil.showShortText(ImproveCustomerInformation.this, getResources().getString(R.string.customer_delete_success));
								
								// 删除选中的联系人
								removeSelectedContact();
							} else {
								ToastUtil.showShortText(ImproveCustomerInformation.this, getResources().getString(R.string.customer_delete_failed));
							}
							DialogUtil.getInstance().dismissLoadingDialogs();
						} catch (Exception ex) {

						}
					}

					@Override
					public TaskResult<ResponseObject> execute(RequestCaseLinkRefDelete req) {
						return CaseApplicationService.getInstance().deleteCaseLinkRef(req, ImproveCustomerInformation.this);
					}

				});

				// The task's params point at the shared request, so line numbers set on it later
				// are the ones sent.
				deleteTask.setParams(caseLinkRefDeleteRequest);

			}

		}.start();

	}

	/**
	 * The tvCancel slot of the simple action bar is shown and relabelled as the save button; its
	 * click goes to onClick, which asks for confirmation before saving.
	 */
	private void initActionBar() {
		ActionBarUtils_New lActionBarUtils_New = new ActionBarUtils_New();
		lActionBarUtils_New.setupSimpleActionBar(this, this);
		lActionBarUtils_New.setTitle(getString(R.string.improve_customer_information_title));
		lActionBarUtils_New.showView(R.id.tvCancel);
		((TextView) lActionBarUtils_New.findViewInActionBar(R.id.tvCancel)).setText(getResources().getString(R.string.application_case_save_title));
	}

	/**
	 * Restyles all three tabs so that only the given one looks selected, using the drawables and
	 * colour of the active theme.
	 */
	public void selectTab(RadioButton cButton) {
		// The first theme flag that is set wins; when none is set, the tabs keep whatever
		// backgrounds and colours they already have.
		if (MemoryVariable.theme_blue) {
			// 装饰模块按钮
			int selectedBackColor = getResources().getColor(R.color.white);
			int normalBackColor = getResources().getColor(R.color.theme_blue);

			// The chosen tab gets the filled drawable and white text, and the other two get the
			// default drawables and the theme colour as text.
			if (cButton == customerInformationTab) {
				customerInformationTab.setBackgroundResource(R.drawable.workingrecordleft_blue);
				// 取消选中状态的背景色
				principalInformationTab.setBackgroundResource(R.drawable.workingrecordmiddle);
				contactsInformationTab.setBackgroundResource(R.drawable.workingrecordright);

				customerInformationTab.setTextColor(selectedBackColor);
				principalInformationTab.setTextColor(normalBackColor);
				contactsInformationTab.setTextColor(normalBackColor);
			} else if (cButton == principalInformationTab) {
				customerInformationTab.setBackgroundResource(R.drawable.workingrecordleft);
				// 取消选中状态的背景色
				principalInformationTab.setBackgroundResource(R.drawable.workingrecordmiddle_blue);
				contactsInformationTab.setBackgroundResource(R.drawable.workingrecordright);

				customerInformationTab.setTextColor(normalBackColor);
				principalInformationTab.setTextColor(selectedBackColor);
				contactsInformationTab.setTextColor(normalBackColor);
			} else {
				customerInformationTab.setBackgroundResource(R.drawable.workingrecordleft);
				// 取消选中状态的背景色
				principalInformationTab.setBackgroundResource(R.drawable.workingrecordmiddle);
				contactsInformationTab.setBackgroundResource(R.drawable.workingrecordright_blue);

				customerInformationTab.setTextColor(normalBackColor);
				principalInformationTab.setTextColor(normalBackColor);
				contactsInformationTab.setTextColor(selectedBackColor);
			}
		} else if (MemoryVariable.theme_red) {
			// 装饰模块按钮
			int selectedBackColor = getResources().getColor(R.color.white);
			int normalBackColor = getResources().getColor(R.color.theme_red);

			if (cButton == customerInformationTab) {
				customerInformationTab.setBackgroundResource(R.drawable.workingrecordleft_red);
				// 取消选中状态的背景色
				principalInformationTab.setBackgroundResource(R.drawable.workingrecordmiddledefault_red);
				contactsInformationTab.setBackgroundResource(R.drawable.workingrecordrightdefault_red);

				customerInformationTab.setTextColor(selectedBackColor);
				principalInformationTab.setTextColor(normalBackColor);
				contactsInformationTab.setTextColor(normalBackColor);
			} else if (cButton == principalInformationTab) {
				customerInformationTab.setBackgroundResource(R.drawable.workingrecordleftdefault_red);
				// 取消选中状态的背景色
				principalInformationTab.setBackgroundResource(R.drawable.workingrecordmiddle_red);
				contactsInformationTab.setBackgroundResource(R.drawable.workingrecordrightdefault_red);

				customerInformationTab.setTextColor(normalBackColor);
				principalInformationTab.setTextColor(selectedBackColor);
				contactsInformationTab.setTextColor(normalBackColor);
			} else {
				customerInformationTab.setBackgroundResource(R.drawable.workingrecordleftdefault_red);
				// 取消选中状态的背景色
				principalInformationTab.setBackgroundResource(R.drawable.workingrecordmiddledefault_red);
				contactsInformationTab.setBackgroundResource(R.drawable.workingrecordright_red);

				customerInformationTab.setTextColor(normalBackColor);
				principalInformationTab.setTextColor(normalBackColor);
				contactsInformationTab.setTextColor(selectedBackColor);
			}
		} else if (MemoryVariable.theme_orange) {
			// 装饰模块按钮
			int selectedBackColor = getResources().getColor(R.color.white);
			int normalBackColor = getResources().getColor(R.color.theme_orange);

			if (cButton == customerInformationTab) {
				customerInformationTab.setBackgroundResource(R.drawable.workingrecordleft_orange);
				// 取消选中状态的背景色
				principalInformationTab.setBackgroundResource(R.drawable.workingrecordmiddledefault_orange);
				contactsInformationTab.setBackgroundResource(R.drawable.workingrecordrightdefault_orange);

				customerInformationTab.setTextColor(selectedBackColor);
				principalInformationTab.setTextColor(normalBackColor);
				contactsInformationTab.setTextColor(normalBackColor);
			} else if (cButton == principalInformationTab) {
				customerInformationTab.setBackgroundResource(R.drawable.workingrecordleftdefault_orange);
				// 取消选中状态的背景色
				principalInformationTab.setBackgroundResource(R.drawable.workingrecordmiddle_orange);
				contactsInformationTab.setBackgroundResource(R.drawable.workingrecordrightdefault_orange);

				customerInformationTab.setTextColor(normalBackColor);
				principalInformationTab.setTextColor(selectedBackColor);
				contactsInformationTab.setTextColor(normalBackColor);
			} else {
				customerInformationTab.setBackgroundResource(R.drawable.workingrecordleftdefault_orange);
				// 取消选中状态的背景色
				principalInformationTab.setBackgroundResource(R.drawable.workingrecordmiddledefault_orange);
				contactsInformationTab.setBackgroundResource(R.drawable.workingrecordright_orange);

				customerInformationTab.setTextColor(normalBackColor);
				principalInformationTab.setTextColor(normalBackColor);
				contactsInformationTab.setTextColor(selectedBackColor);
			}
		} else if (MemoryVariable.theme_light_green) {
			// 装饰模块按钮
			int selectedBackColor = getResources().getColor(R.color.white);
			int normalBackColor = getResources().getColor(R.color.theme_light_green);

			if (cButton == customerInformationTab) {
				customerInformationTab.setBackgroundResource(R.drawable.workingrecordleft_darkgreen);
				// 取消选中状态的背景色
				principalInformationTab.setBackgroundResource(R.drawable.workingrecordmiddledefault_darkgreen);
				contactsInformationTab.setBackgroundResource(R.drawable.workingrecordrightdefault_darkgreen);

				customerInformationTab.setTextColor(selectedBackColor);
				principalInformationTab.setTextColor(normalBackColor);
				contactsInformationTab.setTextColor(normalBackColor);
			} else if (cButton == principalInformationTab) {
				customerInformationTab.setBackgroundResource(R.drawable.workingrecordleftdefault_darkgreen);
				// 取消选中状态的背景色
				principalInformationTab.setBackgroundResource(R.drawable.workingrecordmiddle_darkgreen);
				contactsInformationTab.setBackgroundResource(R.drawable.workingrecordrightdefault_darkgreen);

				customerInformationTab.setTextColor(normalBackColor);
				principalInformationTab.setTextColor(selectedBackColor);
				contactsInformationTab.setTextColor(normalBackColor);
			} else {
				customerInformationTab.setBackgroundResource(R.drawable.workingrecordleftdefault_darkgreen);
				// 取消选中状态的背景色
				principalInformationTab.setBackgroundResource(R.drawable.workingrecordmiddledefault_darkgreen);
				contactsInformationTab.setBackgroundResource(R.drawable.workingrecordright_darkgreen);

				customerInformationTab.setTextColor(normalBackColor);
				principalInformationTab.setTextColor(normalBackColor);
				contactsInformationTab.setTextColor(selectedBackColor);
			}
		} else if (MemoryVariable.theme_army_green) {
			// 装饰模块按钮
			int selectedBackColor = getResources().getColor(R.color.white);
			int normalBackColor = getResources().getColor(R.color.theme_army_green);

			if (cButton == customerInformationTab) {
				customerInformationTab.setBackgroundResource(R.drawable.workingrecordleft_yellow);
				// 取消选中状态的背景色
				principalInformationTab.setBackgroundResource(R.drawable.workingrecordmiddledefault_yelloe);
				contactsInformationTab.setBackgroundResource(R.drawable.workingrecordrightdefault_yellow);

				customerInformationTab.setTextColor(selectedBackColor);
				principalInformationTab.setTextColor(normalBackColor);
				contactsInformationTab.setTextColor(normalBackColor);
			} else if (cButton == principalInformationTab) {
				customerInformationTab.setBackgroundResource(R.drawable.workingrecordleftdefault_yellow);
				// 取消选中状态的背景色
				principalInformationTab.setBackgroundResource(R.drawable.workingrecordmiddle_yellow);
				contactsInformationTab.setBackgroundResource(R.drawable.workingrecordrightdefault_yellow);

				customerInformationTab.setTextColor(normalBackColor);
				principalInformationTab.setTextColor(selectedBackColor);
				contactsInformationTab.setTextColor(normalBackColor);
			} else {
				customerInformationTab.setBackgroundResource(R.drawable.workingrecordleftdefault_yellow);
				// 取消选中状态的背景色
				principalInformationTab.setBackgroundResource(R.drawable.workingrecordmiddledefault_yelloe);
				contactsInformationTab.setBackgroundResource(R.drawable.workingrecordright_yellow);

				customerInformationTab.setTextColor(normalBackColor);
				principalInformationTab.setTextColor(normalBackColor);
				contactsInformationTab.setTextColor(selectedBackColor);
			}
		} else if (MemoryVariable.theme_purple) {
			// 装饰模块按钮
			int selectedBackColor = getResources().getColor(R.color.white);
			int normalBackColor = getResources().getColor(R.color.theme_purple);

			if (cButton == customerInformationTab) {
				customerInformationTab.setBackgroundResource(R.drawable.workingrecordleft_violet);
				// 取消选中状态的背景色
				principalInformationTab.setBackgroundResource(R.drawable.workingrecordmiddledefault_violet);
				contactsInformationTab.setBackgroundResource(R.drawable.workingrecordrightdefault_violet);

				customerInformationTab.setTextColor(selectedBackColor);
				principalInformationTab.setTextColor(normalBackColor);
				contactsInformationTab.setTextColor(normalBackColor);
			} else if (cButton == principalInformationTab) {
				customerInformationTab.setBackgroundResource(R.drawable.workingrecordleftdefault_violet);
				// 取消选中状态的背景色
				principalInformationTab.setBackgroundResource(R.drawable.workingrecordmiddle_violet);
				contactsInformationTab.setBackgroundResource(R.drawable.workingrecordrightdefault_violet);

				customerInformationTab.setTextColor(normalBackColor);
				principalInformationTab.setTextColor(selectedBackColor);
				contactsInformationTab.setTextColor(normalBackColor);
			} else {
				customerInformationTab.setBackgroundResource(R.drawable.workingrecordleftdefault_violet);
				// 取消选中状态的背景色
				principalInformationTab.setBackgroundResource(R.drawable.workingrecordmiddledefault_violet);
				contactsInformationTab.setBackgroundResource(R.drawable.workingrecordright_violet);

				customerInformationTab.setTextColor(normalBackColor);
				principalInformationTab.setTextColor(normalBackColor);
				contactsInformationTab.setTextColor(selectedBackColor);
			}
		} else if (MemoryVariable.theme_sky_blue) {
			// 装饰模块按钮
			int selectedBackColor = getResources().getColor(R.color.white);
			int normalBackColor = getResources().getColor(R.color.theme_sky_blue);

			if (cButton == customerInformationTab) {
				customerInformationTab.setBackgroundResource(R.drawable.workingrecordleft_grassgreen);
				// 取消选中状态的背景色
				principalInformationTab.setBackgroundResource(R.drawable.workingrecordmiddledefault_grassgreen);
				contactsInformationTab.setBackgroundResource(R.drawable.workingrecordrightdefault_grassgreen);

				customerInformationTab.setTextColor(selectedBackColor);
				principalInformationTab.setTextColor(normalBackColor);
				contactsInformationTab.setTextColor(normalBackColor);
			} else if (cButton == principalInformationTab) {
				customerInformationTab.setBackgroundResource(R.drawable.workingrecordleftdefault_grassgreen);
				// 取消选中状态的背景色
				principalInformationTab.setBackgroundResource(R.drawable.workingrecordmiddle_grassgreen);
				contactsInformationTab.setBackgroundResource(R.drawable.workingrecordrightdefault_grassgreen);

				customerInformationTab.setTextColor(normalBackColor);
				principalInformationTab.setTextColor(selectedBackColor);
				contactsInformationTab.setTextColor(normalBackColor);
			} else {
				customerInformationTab.setBackgroundResource(R.drawable.workingrecordleftdefault_grassgreen);
				// 取消选中状态的背景色
				principalInformationTab.setBackgroundResource(R.drawable.workingrecordmiddledefault_grassgreen);
				contactsInformationTab.setBackgroundResource(R.drawable.workingrecordright_grassgreen);

				customerInformationTab.setTextColor(normalBackColor);
				principalInformationTab.setTextColor(normalBackColor);
				contactsInformationTab.setTextColor(selectedBackColor);
			}
		} else if (MemoryVariable.theme_gray) {
			// 装饰模块按钮
			int selectedBackColor = getResources().getColor(R.color.white);
			int normalBackColor = getResources().getColor(R.color.theme_gray);

			if (cButton == customerInformationTab) {
				customerInformationTab.setBackgroundResource(R.drawable.workingrecordleft_darkgrey);
				// 取消选中状态的背景色
				principalInformationTab.setBackgroundResource(R.drawable.workingrecordmiddledefault_darkgrey);
				contactsInformationTab.setBackgroundResource(R.drawable.workingrecordrightdefualt_darkgrey);

				customerInformationTab.setTextColor(selectedBackColor);
				principalInformationTab.setTextColor(normalBackColor);
				contactsInformationTab.setTextColor(normalBackColor);
			} else if (cButton == principalInformationTab) {
				customerInformationTab.setBackgroundResource(R.drawable.workingrecordleftdefault_darkgrey);
				// 取消选中状态的背景色
				principalInformationTab.setBackgroundResource(R.drawable.workingrecordmiddle_darkgrey);
				contactsInformationTab.setBackgroundResource(R.drawable.workingrecordrightdefualt_darkgrey);

				customerInformationTab.setTextColor(normalBackColor);
				principalInformationTab.setTextColor(selectedBackColor);
				contactsInformationTab.setTextColor(normalBackColor);
			} else {
				customerInformationTab.setBackgroundResource(R.drawable.workingrecordleftdefault_darkgrey);
				// 取消选中状态的背景色
				principalInformationTab.setBackgroundResource(R.drawable.workingrecordmiddledefault_darkgrey);
				contactsInformationTab.setBackgroundResource(R.drawable.workingrecordright_darkgrey);

				customerInformationTab.setTextColor(normalBackColor);
				principalInformationTab.setTextColor(normalBackColor);
				contactsInformationTab.setTextColor(selectedBackColor);
			}
		}

	}

	/**
	 * Applies a value chosen in ActivityCommonCodeSelect. The type string decides which code and
	 * text pair is updated, and unknown types are ignored.
	 */
	public void onCommonCodeSelected(String id, String title, String commonCodeType) {
		
		// A result with an empty id, title or type changes nothing, so the field keeps its
		// previous code and text.
		if (StringUtils.isEmpty(commonCodeType) || StringUtils.isEmpty(id) || StringUtils.isEmpty(title)) {
			return;
		}

		// Customer type also decides the second step: it sets customerType and relabels the second
		// tab.
		if (commonCodeType.equals("CLKL")) {

			// 客户类型编码
			customerTypeCode = id;
			customerTypeText.setText(title);

			// Picking 公民个人 switches to the natural-person panel and its tab label, and any other
			// title switches back. The panel on screen changes only on the next tab or step click.
			if (!title.equals("公民个人")) {
				// 公法人私法人
				customerType = CustomerType.PrincipalPersonType;
				
				// 调整tab范围
				principalInformationTab.setText(getResources().getString(R.string.principal_information_title));
			} else {
				// 公民个人,调整tab范围
				customerType = CustomerType.NaturalPersonType;
				principalInformationTab.setText(getResources().getString(R.string.title_human_detail));
			}

		} else if (commonCodeType.equals("CLIMP")) {
			
			// 重要类别编码
			importantClassCode = id;
			importantClassText.setText(title);
			
		} else if (commonCodeType.equals("CLIDT")) {
			
			// 所属行业编码
			industryCode = id;
			customerIndustryText.setText(title);
			
		} else if (commonCodeType.equals("CLCNT")) {
			
			// 国家编码
			countryCode = id;
			customerCountryText.setText(title);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// All four pickers use request code 0. Only RESULT_OK with data is applied, and the inner
		// switch then falls through to the outer default, which does nothing.
		switch (requestCode) {
		case 0:
			switch (resultCode) {
			case Activity.RESULT_OK:
				if (data != null) {
					String id = data.getStringExtra("id");
					String title = data.getStringExtra("name");
					String commonCodeType = data.getStringExtra("commonCodeType");
					onCommonCodeSelected(id, title, commonCodeType);
				}
				break;
			default:
				break;
			}
		default:
			break;
		}
	}
	
	/**
	 * Drops the selected contact from the visible list and from the local-additions list,
	 * refreshes the rows and clears the selection; with no selection it does nothing.
	 */
	private void removeSelectedContact() {
		if (selectedContact != null) {
			// Removing it from deletedContacts as well keeps the page merge in the query callback
			// from re-appending a row the user has deleted.
			caseLinkRefItems.remove(selectedContact);
			
			if (deletedContacts != null && deletedContacts.contains(selectedContact)) {
				deletedContacts.remove(selectedContact);
			}
			
			if (contactAdapter != null) {
				contactAdapter.notifyDataSetChanged();
			}
			
			// After clearing, a second call does nothing until the delete branch of onClick
			// selects another row.
			selectedContact = null;	
		}
	}

	/**
	 * 保存客户信息
	 */
	public void saveCustomerInformation() {
		// Copies every field of all three panels into the register request, starts building the
		// contact list and sends the register request. The rest of the chain runs from the
		// register callback.
		try {
			// The loading dialog stays up until a callback in the chain closes it on failure or at
			// the final step.
			DialogUtil.getInstance().showLoadingDialog(ImproveCustomerInformation.this, "");

			// 等待异步请求准备完毕
			while (registerTask == null && registerRequest == null) {

			}

			// 客户信息
			registerRequest.setClClientName(customerName.getText().toString());
			registerRequest.setClEnName(customerEnName.getText().toString());
			registerRequest.setClClientNameSx(customerAbbreviationName.getText().toString());
			// Codes are sent rather than the visible titles; they hold the loaded ids until a
			// picker replaces them.
			registerRequest.setClType(customerTypeCode);
			registerRequest.setClImportClient(importantClassCode);
			// The client number comes from the read-only text that the detail callback filled from
			// the clientID extra.
			registerRequest.setClClientId(customerIdText.getText().toString());
			registerRequest.setClIndustry(industryCode);
			registerRequest.setClAddress(customerAddress.getText().toString());
			registerRequest.setClPostCode(customerPostCode.getText().toString());
			registerRequest.setClCountry(countryCode);
			registerRequest.setClZone(customerCity.getText().toString());
			registerRequest.setClHomepage(customerHomepage.getText().toString());

			// 负责人信息
			if (responsiblePersonTypeSpinner != null && responsiblePersonTypeSpinner.getSelectedView() != null) {
				// The spinner's selected view text is sent. When the hint row is selected, getView
				// left its text empty, so an empty string is sent rather than the hint.
				registerRequest.setClStatutory(((TextView) responsiblePersonTypeSpinner.getSelectedView()).getText().toString());
			} else {
				// With no selected view, the value loaded from the server is sent unchanged.
				registerRequest.setClStatutory(customerDetail.getClStatutory());
			}

			if (responsiblePersonJobClassSpinner != null) {
				if (responsiblePersonJobClassSpinner.getSelectedView() != null) {
					registerRequest.setClStatutoryPositions(((TextView) responsiblePersonJobClassSpinner.getSelectedView()).getText().toString());
				} else if (customerDetail != null) {
					registerRequest.setClStatutoryPositions(customerDetail.getClStatutoryPositions());
				}
			}

			registerRequest.setClStatutoryTel(responsiblePersonPhone.getText().toString());
			registerRequest.setClFax(responsiblePersonFax.getText().toString());

			// 根据客户类型取负责人或自然人姓名
			if (customerType != null) {

				// Only one name is sent: the responsible-person name for a legal person, or the
				// natural-person name for an individual.
				switch (customerType) {
				case PrincipalPersonType:
					registerRequest.setClStatutoryName(responsiblePersonName.getText().toString());
					break;

				case NaturalPersonType:
					registerRequest.setClStatutoryName(naturalPersonName.getText().toString());
					break;
				}

			} else {
				// A null customerType is handled like the legal-person case.
				registerRequest.setClStatutoryName(responsiblePersonName.getText().toString());
			}

			// 自然人信息
			registerRequest.setClNational(naturalPersonRace.getText().toString());
			registerRequest.setClCardNo(naturalPersonIdentifyNumber.getText().toString());
			registerRequest.setClBirthDay(naturalPersonBirthDay.getText().toString());
			registerRequest.setClJob(naturalPersonJob.getText().toString());

			if (customerDetail != null) {
				// The area code is not editable here; it is passed through from the loaded detail
				// when there is one.
				registerRequest.setClArea(customerDetail.getClAreaId());
			}

			// 准备联系人提交列表
			saveCaseLinkRefs();

			// The register request is sent while saveCaseLinkRefs may still be building the
			// contact list; the register callback waits on contactsLoaded before it sends that
			// list.
			TaskExecutor.getInstance().execute(registerTask);
		} catch (Exception ex) {

		}
	}

	/**
	 * Every click first hides the keyboard, then is dispatched by view id to tab switching, step
	 * navigation, the pickers, save, the date picker or contact deletion.
	 */
	@Override
	public void onClick(final View v) {
		
		// 收起键盘
		hideKeyboard();
		
		// Each navigation case sets all four panels, so exactly one of customer,
		// responsible-person, natural-person or contacts is visible afterwards.
		switch (v.getId()) {
		case R.id.customer_information:
			selectTab(customerInformationTab);
			
			customerInformationContent.setVisibility(View.VISIBLE);
			principalInformationContent.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			naturalInformationContent.setVisibility(View.GONE);
			
			break;

		case R.id.principal_information:
			
			selectTab(principalInformationTab);
			
			customerInformationContent.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			
			// 根据客户类型，切换显示法人或自然人字段
			if (customerType != null) {
				
				// customerType decides which second-step panel appears, and a null type shows the
				// legal-person panel.
				switch (customerType) {
				case NaturalPersonType:
					// 自然人
					principalInformationContent.setVisibility(View.GONE);
					naturalInformationContent.setVisibility(View.VISIBLE);
					break;
					
				case PrincipalPersonType:
					// 法人
					principalInformationContent.setVisibility(View.VISIBLE);
					naturalInformationContent.setVisibility(View.GONE);
					break;
				}
				
			} else {
				principalInformationContent.setVisibility(View.VISIBLE);
				naturalInformationContent.setVisibility(View.GONE);
			}
			
			break;

		case R.id.contacts_information:
			
			selectTab(contactsInformationTab);
			
			customerInformationContent.setVisibility(View.GONE);
			principalInformationContent.setVisibility(View.GONE);
			naturalInformationContent.setVisibility(View.GONE);
			
			contentLayout.setVisibility(View.VISIBLE);	
			
			break;

		// Each picker is started with its current code as the preselected id, its type string and
		// a hint title. The type comes back in the result and selects the field in
		// onCommonCodeSelected.
		case R.id.customer_type:
			Bundle customerTypeBundle = new Bundle();
			customerTypeBundle.putString("id", customerTypeCode);
			customerTypeBundle.putString("commonCodeType", "CLKL");
			customerTypeBundle.putString("title", getString(R.string.application_case_customer_type_hint));
			ActivityLauncher.startActivityForResultWithBundle(ImproveCustomerInformation.this, ActivityCommonCodeSelect.class, 0, customerTypeBundle);
			break;

		case R.id.important_class:
			Bundle importantClassBundle = new Bundle();
			importantClassBundle.putString("id", importantClassCode);
			importantClassBundle.putString("commonCodeType", "CLIMP");
			importantClassBundle.putString("title", getString(R.string.country_region_hint));
			ActivityLauncher.startActivityForResultWithBundle(ImproveCustomerInformation.this, ActivityCommonCodeSelect.class, 0, importantClassBundle);
			break;

		case R.id.customer_industry:
			Bundle customerIndustryBundle = new Bundle();
			customerIndustryBundle.putString("id", industryCode);
			customerIndustryBundle.putString("commonCodeType", "CLIDT");
			customerIndustryBundle.putString("title", getString(R.string.application_case_trade_title_info_hint));
			ActivityLauncher.startActivityForResultWithBundle(ImproveCustomerInformation.this, ActivityCommonCodeSelect.class, 0, customerIndustryBundle);
			break;

		case R.id.customer_country:
			Bundle customerCountryBundle = new Bundle();
			customerCountryBundle.putString("id", countryCode);
			customerCountryBundle.putString("commonCodeType", "CLCNT");
			customerCountryBundle.putString("title", getString(R.string.country_region_hint));
			ActivityLauncher.startActivityForResultWithBundle(ImproveCustomerInformation.this, ActivityCommonCodeSelect.class, 0, customerCountryBundle);
			break;

		// The customer next button shows the same panel as clicking the second tab, chosen by
		// customerType.
		case R.id.btn_next_step_customer:
			
			selectTab(principalInformationTab);
			
			customerInformationContent.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			
			// 根据客户类型，切换显示法人或自然人字段
			if (customerType != null) {
				
				switch (customerType) {
				case NaturalPersonType:
					// 自然人
					principalInformationContent.setVisibility(View.GONE);
					naturalInformationContent.setVisibility(View.VISIBLE);
					break;
					
				case PrincipalPersonType:
					// 法人
					principalInformationContent.setVisibility(View.VISIBLE);
					naturalInformationContent.setVisibility(View.GONE);
					break;
				}
				
			} else {
				principalInformationContent.setVisibility(View.VISIBLE);
				naturalInformationContent.setVisibility(View.GONE);
			}
			
			break;

		// Both next buttons of the second step lead to the contact list panel.
		case R.id.btn_next_step_natural:
			selectTab(contactsInformationTab);
			
			customerInformationContent.setVisibility(View.GONE);
			principalInformationContent.setVisibility(View.GONE);
			naturalInformationContent.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);	
			
			break;

		case R.id.btn_next_step_principal:
			selectTab(contactsInformationTab);
			
			customerInformationContent.setVisibility(View.GONE);
			principalInformationContent.setVisibility(View.GONE);
			naturalInformationContent.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);	
			
			break;
		
		// Going back from contacts returns to whichever second-step panel matches customerType.
		case R.id.btn_previous_contacts:
			selectTab(principalInformationTab);
			
			customerInformationContent.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			
			// 根据客户类型，切换显示法人或自然人字段
			if (customerType != null) {
				
				switch (customerType) {
				case NaturalPersonType:
					// 自然人
					principalInformationContent.setVisibility(View.GONE);
					naturalInformationContent.setVisibility(View.VISIBLE);
					break;
					
				case PrincipalPersonType:
					// 法人
					principalInformationContent.setVisibility(View.VISIBLE);
					naturalInformationContent.setVisibility(View.GONE);
					break;
				}
				
			} else {
				principalInformationContent.setVisibility(View.VISIBLE);
				naturalInformationContent.setVisibility(View.GONE);
			}
			
			break;
			
		// Both previous buttons of the second step return to the customer panel.
		case R.id.btn_previous_principal:
			selectTab(customerInformationTab);
			
			customerInformationContent.setVisibility(View.VISIBLE);
			principalInformationContent.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			naturalInformationContent.setVisibility(View.GONE);
			
			break;

		case R.id.btn_previous_natural:
			selectTab(customerInformationTab);
			
			customerInformationContent.setVisibility(View.VISIBLE);
			principalInformationContent.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			naturalInformationContent.setVisibility(View.GONE);
			
			break;
			
		case R.id.back:
			onBackPressed();
			break;
			
		// The action bar save button asks for confirmation; only the positive choice starts
		// saveCustomerInformation, and cancelling does nothing.
		case R.id.tvCancel:
			DialogUtil.getInstance().showAlarming(ImproveCustomerInformation.this, getResources().getString(R.string.title_are_you_sure_modify_case_application_customer_detail), getResources().getString(R.string.doc_center_sure), getResources().getString(R.string.title_activity_tool_received_cancel_btn), new DialogUtil.DialogCallback() {

				@Override
				public void onPositive() {
					
                    // 保存客户信息
                    saveCustomerInformation();

				}
				
				@Override
				public void onNegative() {

				}
				
				@Override
				public <T> void onInput(T input) {

				}
			});
			
			break;
			
		case R.id.natural_person_birth_day:
			// Opens a date picker seeded with the field's current text, in date mode, and tied to
			// the birth-day field itself.
			DateTimePickerUtil lDateTimePickerUtil = new DateTimePickerUtil(ImproveCustomerInformation.this, ((EditText)v).getText().toString(), DateTimePickerUtil.DateTimePickerMode.DATE.getIndex());
			lDateTimePickerUtil.showInEditText(ImproveCustomerInformation.this, (EditText)v);
			break;
			
		// The view is a row's delete icon, whose tag holds that row's item. The tag is read when
		// the dialog is confirmed, so it reflects the row getView last bound to this icon.
		case R.id.delete_layout:
		
			DialogUtil.getInstance().showAlarming(ImproveCustomerInformation.this, getResources().getString(R.string.alarm_message_content_tip), getResources().getString(R.string.warm_confirm), getResources().getString(R.string.title_activity_tool_received_cancel_btn), new DialogUtil.DialogCallback() {

				@Override
				public void onPositive() {

					// Taps on an icon without a contact item in its tag are ignored.
					if (v.getTag() != null && v.getTag() instanceof ResponseCaseLinkRefQuery.ResponseCaseLinkRefQueryItem) {
						if (caseLinkRefItems != null && caseLinkRefItems.contains(v.getTag())) {
							selectedContact = (ResponseCaseLinkRefQuery.ResponseCaseLinkRefQueryItem) v.getTag();
						} else {
							// The tapped row is no longer in the list, so no request is made.
							// removeSelectedContact clears only a pending earlier selection, if
							// any, and success is shown.
							removeSelectedContact();
							
							ToastUtil.showShortText(ImproveCustomerInformation.this, getResources().getString(R.string.customer_delete_success));
							
							return;
						}
						
						// A line number of 0 is handled as a row never stored on the server, such
						// as a blank row added here, and is removed from the lists only. Any other
						// number is sent to the server, and the row is removed once the delete
						// callback confirms.
						int lLine = selectedContact.getCslrLine();
						
						if (caseLinkRefDeleteRequest != null) {
							// The line is set on the shared delete request, whose case id was
							// fixed when the delete task was built.
							caseLinkRefDeleteRequest.setCslrLine(lLine);
						}
						
						if (lLine != 0) {
							DialogUtil.getInstance().showLoadingDialog(ImproveCustomerInformation.this, "");
							
							while (deleteTask == null) {
								
							}
							
							// The loading dialog shown above is closed by the delete callback
							// whatever the result.
							TaskExecutor.getInstance().execute(deleteTask);
						} else {
							
							// 直接在本地删除当前的联系人
							removeSelectedContact();
							
							ToastUtil.showShortText(ImproveCustomerInformation.this, getResources().getString(R.string.customer_delete_success));
							
						}
						
					}
				}
				
				@Override
				public void onNegative() {

				}
				
				@Override
				public <T> void onInput(T input) {

				}
			});
			
			break;
			
		default:
			break;
		}
	}

	/**
	 * Chooses between the legal-person panel and the natural-person panel in the second step, and
	 * which name field is sent on save.
	 */
	public enum CustomerType {
		PrincipalPersonType, // 公法人/私法人 
		NaturalPersonType, // 自然人
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order matters. The case mode and resizeUtil are needed by the view setup,
		// updateFieldsForCaseMode must follow initViews because setOnClickListener marks views
		// clickable, and loadData needs the views to fill. The loading dialog shown here is closed
		// by the contact query callback.
		super.onCreate(savedInstanceState);
	
		this.setContentView(R.layout.improve_customer_information);
		
		// 构造一个关注点模式解析实体
		caseMode = new CaseModeParser().parseCaseMode(getIntent().getStringExtra("caCannotEdit"));
		
		// 初始化尺寸调整工具
		resizeUtil = new IPhone5ScreenResizeUtil(this);

		// 全局阻蔽进度条
		DialogUtil.getInstance().showLoadingDialog(ImproveCustomerInformation.this, "");
		
		// 初始化之前调整action bar
		initActionBar();
		
		// 状态初始化
		initViews();
		
		// 按关注点模式调整字段的约束
		updateFieldsForCaseMode();
		
		// 开始加载数据
		loadData();
		
		// 初始化动画
		initAnimations();
	}

	/**
	 * 初始化自然人界面
	 */
	private void initNaturalPersonViews() {
		// Finds the natural-person fields and the second-step buttons of that panel, wires their
		// clicks to onClick and then styles them.
		naturalPersonName = (EditText) findViewById(R.id.natural_person_name);
		naturalPersonRace = (EditText) findViewById(R.id.natural_person_race);
		naturalPersonIdentifyNumber = (EditText) findViewById(R.id.natural_person_identify_number);
		naturalPersonBirthDay = (EditText) findViewById(R.id.natural_person_birth_day);
		naturalPersonJob = (EditText) findViewById(R.id.natural_person_job);
		
		previousNaturalButton = (CommonClearBtn) findViewById(R.id.btn_previous_natural);
		nextNaturalButton = (CommonThemeColorBtn) findViewById(R.id.btn_next_step_natural);
		
		previousNaturalButton.setOnClickListener(this);
		nextNaturalButton.setOnClickListener(this);
		
		// The birth-day field is wired to onClick, which opens the date picker for it.
		naturalPersonBirthDay.setOnClickListener(this);
		
		// 调整各个按钮
		adjustNaturalPersonViews();
	}
	
	/**
	 * 调整上一步、下一步按钮样式
	 */
	private void adjustNaturalPersonViews() {
		// 调整字段区域
		LinearLayout group =((LinearLayout)naturalPersonName.getParent().getParent());
		
		// Same row walk as adjustCustomerViews, but here every field row has its title at index 0
		// and its content at index 1, with no nested blocks and no right arrow.
		if (group != null) {
			
			for (int ix = 0; ix < group.getChildCount(); ix++) {
				View lView = group.getChildAt(ix);
				
				if (lView != null) {
					
					if (lView instanceof LinearLayout) {
						LinearLayout lLayout = (LinearLayout) lView;
						lLayout.setGravity(Gravity.CENTER_VERTICAL);
						((LinearLayout.LayoutParams)lView.getLayoutParams()).setMargins(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
						
						// 分别调整标题和内容文本
						for (int jx = 0; jx < lLayout.getChildCount(); jx++) {
							
							 // Only the first two children of each row are styled; any extra
							 // children keep the layout's styling.
							 switch (jx) {
							case 0:
								TextView lTitleView = (TextView) lLayout.getChildAt(0);
								lTitleView.setIncludeFontPadding(false);
								resizeUtil.setCommonEditTitleTextSize(lTitleView);
								((LinearLayout.LayoutParams)lTitleView.getLayoutParams()).setMargins(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
								
								break;
		
							case 1:
								TextView lContentView = (TextView) lLayout.getChildAt(1);
								lContentView.setIncludeFontPadding(false);
								lContentView.setPadding(resizeUtil.getPxValue(40.0F), 0, 0, 0);
								resizeUtil.setCommonEditContentTextSize(lContentView);
								
								break;
							}
						}
					} else {
						if (ix != group.getChildCount() - 1) {
							((LinearLayout.LayoutParams)lView.getLayoutParams()).setMargins(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
						} else {
							((LinearLayout.LayoutParams)lView.getLayoutParams()).setMargins(0, 0, 0, 0);
						}
					}
				}
			}
		}
		
		// 调整按钮
		previousNaturalButton.setPaddingWithValue(CommonClearBtn.PaddingType.SelfDefinitionType, 0);
		// Both buttons get height 68 and text size 26. The previous button gets a 15 right margin
		// and the next button a 15 left margin, so the pair sits side by side with a gap between
		// them.
		nextNaturalButton.setCustomPadding(CommonThemeColorBtn.PaddingType.SelfDefinitionType, 0);
		
		// 左右排
		((LinearLayout.LayoutParams)previousNaturalButton.getLayoutParams()).height = resizeUtil.getPxValue(68.0f);
		((LinearLayout.LayoutParams)nextNaturalButton.getLayoutParams()).height = resizeUtil.getPxValue(68.0f);
		
		((LinearLayout)previousNaturalButton.getParent()).setPadding(resizeUtil.getPxValue(20.f), resizeUtil.getPxValue(15.f), resizeUtil.getPxValue(20.f), resizeUtil.getPxValue(15.f));
		
		// 设置左右留白
		((LinearLayout.LayoutParams)previousNaturalButton.getLayoutParams()).setMargins(0, 0, resizeUtil.getPxValue(15.f), 0);
		((LinearLayout.LayoutParams)nextNaturalButton.getLayoutParams()).setMargins(resizeUtil.getPxValue(15.f), 0, 0, 0);
			
		// 调整文字大小
		resizeUtil.adjustTextArrSize(26.0f, previousNaturalButton, nextNaturalButton);
	}

	/**
	 * 初始化负责人界面
	 */
	private void initResponsiblePersonViews() {
		// 调整单选组
		responsiblePersonTypeSpinner = (Spinner) findViewById(R.id.responsible_person_type);
		
		// 类型适配器
		TypeSpinnerAdapter typeSpinnerAdapter = new TypeSpinnerAdapter(this);
		// Each spinner's adapter puts the hint text as its last entry, which is not shown in the
		// open list.
		responsiblePersonTypeSpinner.setAdapter(typeSpinnerAdapter);
		// Starting on the last index shows the hint until the detail callback selects a matching
		// title.
		responsiblePersonTypeSpinner.setSelection(typeSpinnerAdapter.getCount() - 1);
		
		// 展开的列表背景取消
		responsiblePersonTypeSpinner.setPopupBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Returning false lets the spinner still handle the touch and open its list after the
		// keyboard is hidden.
		responsiblePersonTypeSpinner.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			@SuppressLint("ClickableViewAccessibility") 
			public boolean onTouch(View v, MotionEvent event) {
				// 显示下拉列表先收回软键盘
				hideKeyboard();
				return false;
			}
		});
		
		responsiblePersonName = (EditText) findViewById(R.id.responsible_person_name);
		responsiblePersonJobClassSpinner = (Spinner) findViewById(R.id.responsible_person_job_class);
		
		// 职务类别适配器
		JobClassSpinnerAdapter jobClassSpinnerAdapter = new JobClassSpinnerAdapter(this);
		responsiblePersonJobClassSpinner.setAdapter(jobClassSpinnerAdapter);
		responsiblePersonJobClassSpinner.setSelection(jobClassSpinnerAdapter.getCount() - 1);
		
		// 展开的列表背景取消
		responsiblePersonJobClassSpinner.setPopupBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		responsiblePersonJobClassSpinner.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			@SuppressLint("ClickableViewAccessibility") 
			public boolean onTouch(View v, MotionEvent event) {
				// 显示下拉列表先收回软键盘
				hideKeyboard();
				return false;
			}
		});
		
		responsiblePersonPhone = (EditText) findViewById(R.id.responsible_person_phone_number);
		responsiblePersonFax = (EditText) findViewById(R.id.responsible_person_fax);
		
		// 调整负责人区域
		adjustResponsiblePersonViews();
		
	}
	
	/**
	 * 调整负责人相关界面
	 */
	private void adjustResponsiblePersonViews() {
		
		// 调整字段区域
		LinearLayout group =((LinearLayout)responsiblePersonTypeSpinner.getParent().getParent());
		
		// Same row walk as the other panels, except that index 1 is styled only when it is a
		// TextView, since a row here may hold a Spinner instead.
		if (group != null) {
			
			for (int ix = 0; ix < group.getChildCount(); ix++) {
				View lView = group.getChildAt(ix);
				
				if (lView != null) {
					
					if (lView instanceof LinearLayout) {
						LinearLayout lLayout = (LinearLayout) lView;
						lLayout.setGravity(Gravity.CENTER_VERTICAL);
						((LinearLayout.LayoutParams)lView.getLayoutParams()).setMargins(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
						
						// 分别调整标题和内容文本
						for (int jx = 0; jx < lLayout.getChildCount(); jx++) {
							
							 switch (jx) {
							case 0:
								TextView lTitleView = (TextView) lLayout.getChildAt(0);
								lTitleView.setIncludeFontPadding(false);
								((LinearLayout.LayoutParams)lTitleView.getLayoutParams()).setMargins(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
								resizeUtil.setCommonEditTitleTextSize(lTitleView);
		
								break;
		
							case 1:
								// A Spinner in content position keeps its adapter's own padding
								// and text size.
								if (lLayout.getChildAt(1) instanceof TextView) {
									TextView lContentView = (TextView) lLayout.getChildAt(1);
									lContentView.setIncludeFontPadding(false);
									lContentView.setPadding(resizeUtil.getPxValue(40.0F), 0, 0, 0);
									resizeUtil.setCommonEditContentTextSize(lContentView);
								}
								
								break;
							}
						}
					} else {
						if (ix != group.getChildCount() - 1) {
							((LinearLayout.LayoutParams)group.getChildAt(ix).getLayoutParams()).setMargins(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
						} else {
							((LinearLayout.LayoutParams)group.getChildAt(ix).getLayoutParams()).setMargins(0, 0, 0, 0);
						}
					}
				}
			}
		}
		
		// 上一步和下一步按钮的左右排调整
		previousPrincipalButton.setPaddingWithValue(CommonClearBtn.PaddingType.SelfDefinitionType, 0);
		// The same side-by-side sizing as the natural-person buttons: height 68, text size 26 and
		// a 15 gap split between the two buttons.
		nextPrincipalButton.setCustomPadding(CommonThemeColorBtn.PaddingType.SelfDefinitionType, 0);
		
		// 左右排
		((LinearLayout.LayoutParams)previousPrincipalButton.getLayoutParams()).height = resizeUtil.getPxValue(68.0f);
		((LinearLayout.LayoutParams)nextPrincipalButton.getLayoutParams()).height = resizeUtil.getPxValue(68.0f);
		
		((LinearLayout)previousPrincipalButton.getParent()).setPadding(resizeUtil.getPxValue(20.f), resizeUtil.getPxValue(15.f), resizeUtil.getPxValue(20.f), resizeUtil.getPxValue(15.f));
		
		// 设置左右留白
		((LinearLayout.LayoutParams)previousPrincipalButton.getLayoutParams()).setMargins(0, 0, resizeUtil.getPxValue(15.f), 0);
		((LinearLayout.LayoutParams)nextPrincipalButton.getLayoutParams()).setMargins(resizeUtil.getPxValue(15.f), 0, 0, 0);
			
		// 调整文字大小
		resizeUtil.adjustTextArrSize(26.0f, previousPrincipalButton, nextPrincipalButton);
	}
	
	/**
	 * 初始化客户信息界面
	 */
	private void initCustomerViews() {
		// Finds the customer fields, wires the four picker fields to onClick and styles the panel;
		// the detail callback fills these fields later.
		customerIdConcealableLayout = (LinearLayout) findViewById(R.id.customer_id_concealable_layout);
		customerName = (EditText) findViewById(R.id.txt_customer_name);
		customerEnName = (EditText) findViewById(R.id.customer_en_name);
		customerAbbreviationName = (EditText) findViewById(R.id.customer_abbreviation_name);
		customerTypeText = (TextView) findViewById(R.id.customer_type);
		importantClassText = (TextView) findViewById(R.id.important_class);
		customerIdText = (TextView) findViewById(R.id.customer_id);
		customerIndustryText = (TextView) findViewById(R.id.customer_industry);
		customerAddress = (EditText) findViewById(R.id.customer_address);
		customerPostCode = (EditText) findViewById(R.id.customer_post_code);
		customerCountryText = (TextView) findViewById(R.id.customer_country);
		customerCity = (EditText) findViewById(R.id.customer_city);
		customerHomepage = (EditText) findViewById(R.id.customer_homepage);
		
		// These four TextViews open ActivityCommonCodeSelect instead of taking typed input; their
		// codes are kept in separate fields.
		customerTypeText.setOnClickListener(this);
		importantClassText.setOnClickListener(this);
		customerIndustryText.setOnClickListener(this);
		customerCountryText.setOnClickListener(this);
		
		// Styling needs customerName and nextCustomerButton, so it runs after both are found.
		adjustCustomerViews();
	}

	/**
	 * 调整联系人页的上一步按钮
	 */
	private void styleContactsButton() {
		// The contacts panel has a single previous button, styled with the same height 68, text
		// size 26 and padding as the customer next button.
		previousContactsButton.setCustomPadding(CommonThemeColorBtn.PaddingType.SelfDefinitionType, 0);
		resizeUtil.adjustTextSize(previousContactsButton, 26.0f);
		((LinearLayout)previousContactsButton.getParent()).setPadding(resizeUtil.getPxValue(20.f), resizeUtil.getPxValue(15.f), resizeUtil.getPxValue(20.f), resizeUtil.getPxValue(15.f));
		
		((LinearLayout.LayoutParams)previousContactsButton.getLayoutParams()).height = resizeUtil.getPxValue(68.0f);
		((LinearLayout.LayoutParams)previousContactsButton.getLayoutParams()).setMargins(0, 0, 0, 0);
	}

	/**
	 * 新增联系人时的显示动画集合
	 */
	private AnimationSet contentAnimation;
	
	/**
	 * 初始化新增联系人的显示动画
	 */
	private void initAnimations() {
		// Passing false keeps each child's own interpolator, so only the slide uses
		// PingPongInterpolator and the fade keeps the default one.
		contentAnimation = new AnimationSet(false);

		// 平移动画
		TranslateAnimation lAlphaAnimaton = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
		// The slide starts one full row height above the row's place and ends at it over 500 ms,
		// while the fade runs from 0.3 to full opacity over the same 500 ms.
		lAlphaAnimaton.setDuration(500L);
		lAlphaAnimaton.setInterpolator(new PingPongInterpolator(1.5f));

		// 透明度渐变
		AlphaAnimation lAlphaAnimation = new AlphaAnimation(0.3F, 1.0F);
		lAlphaAnimation.setDuration(500L);

		// Both children start together, so the new row slides and fades in at once.
		contentAnimation.addAnimation(lAlphaAnimation);
		contentAnimation.addAnimation(lAlphaAnimaton);

		contentAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation lAnimation) {

			}

			@Override
			public void onAnimationRepeat(Animation lAnimation) {

			}

			// When the reveal animation ends, the list takes touches again. The layout listener in
			// getView set the blocking listener when the row was added.
			@Override
			public void onAnimationEnd(Animation lAnimation) {
				
				// 动画结束后恢复列表点击
				if (contactListView != null && contactListView.getRefreshableView() != null && touchPassListener != null) {
					contactListView.getRefreshableView().setOnTouchListener(touchPassListener);
				}
			}
		});
	}

	/** 创建联系人关联异步任务 */
	private TaskRequest<RequestCreateCaseLinkRef, ResponseObject> createCaseLinkRefTask;

	/**
	 * 是否没有更多的联系人
	 */
	private boolean noMoreData = false;
	
	/** 联系人适配器 */
	private ContactAdapter contactAdapter;

	/**
	 * 刷新联系人列表
	 * 
	 * @param replace
	 */
	private void refreshContacts(boolean replace) {
		
		// replace resets currentPage to 1, and the query callback adds 1 after each page with
		// records. After the first load a pull-up asks for page 2, then 3, while a pull-down
		// starts again at 1.
		this.replaceContacts = replace;
		
		// 只有初始获取与重新获取才要做这件事
		if (replaceContacts) {
			
			// 设置页码
			currentPage = 1;
		}

		// The page, key, case id and page size are written on each call to the shared request
		// object, so a reload always carries the current page.
		caseLinkRefQueryRequest.setAttach_currentpage("" + currentPage);
		caseLinkRefQueryRequest.setAttach_requestkey("caseLinkRefQuery");
		caseLinkRefQueryRequest.setCaseID(getIntent().getStringExtra("caseID"));
		caseLinkRefQueryRequest.setAttach_pagesize("" + AppConfig.PAGE_SIZE);

		if (caseLinkRefQueryTask != null) {
			caseLinkRefQueryTask.setParams(caseLinkRefQueryRequest);
		}
		
		// The query task is reused; only its params change between runs.
		TaskExecutor.getInstance().execute(caseLinkRefQueryTask);
	}
	
	/**
	 * 拦截列表点击
	 */
	public View.OnTouchListener touchBlockListener = new View.OnTouchListener() {

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Consuming every touch keeps the list from scrolling or taking taps while a newly
			// added contact row is hidden and being revealed.
			return true;
		}
	};
	
	/**
	 * 放行列表点击
	 */
	public View.OnTouchListener touchPassListener = new View.OnTouchListener() {
		
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning false lets the list handle touches normally again.
			return false;
		}
	};
	
	/**
	 * 显示新增的联系人并播放动画
	 */
	public Handler scrollHandler = new Handler() {

		// Created as a field, so it is bound to the main thread's looper, and the message sent
		// from the background thread in getView is handled here on that thread.
		@Override
		public void handleMessage(Message msg) {
		
			// No list or no animation means there is nothing to reveal.
			if (contactListView == null || contactListView.getRefreshableView() == null) {
				return;
			}
			
			if (contentAnimation == null) {
				return;
			}
			
			// 尾视图
			View lTailView = contactListView.getRefreshableView().getChildAt(contactListView.getRefreshableView().getChildCount() - 1 - contactListView.getRefreshableView().getFooterViewsCount());
			
			// The tail row is looked up by child index counting back from the footers. If the
			// first index gives no view, the next one is tried, and the method gives up when none
			// is found.
			if (lTailView == null) {
				// 继续尝试获取一些视图
				lTailView = contactListView.getRefreshableView().getChildAt(contactListView.getRefreshableView().getChildCount() - contactListView.getRefreshableView().getFooterViewsCount());
				
				if (lTailView == null) {
					
					// 继续尝试获取一些视图
					lTailView = contactListView.getRefreshableView().getChildAt(contactListView.getRefreshableView().getChildCount());
					
					if (lTailView == null) {
						return;
					}
				}
			}
			
			// 显示视图
			lTailView.setVisibility(View.VISIBLE);
			
			// 开始动画
			lTailView.startAnimation(contentAnimation);
		}

	};
	
	/**
	 * 分页页码
	 */
	private int currentPage = 1;
	
	/** 本地追加、尚未从服务器取回的联系人 */
	private List<ResponseCaseLinkRefQuery.ResponseCaseLinkRefQueryItem> deletedContacts = new ArrayList<ResponseCaseLinkRefQuery.ResponseCaseLinkRefQueryItem>();
	
	/** 当前选中的要删除的联系人 */
	private ResponseCaseLinkRefQuery.ResponseCaseLinkRefQueryItem selectedContact;
	
	/**
	 * 关注点模式解析实体
	 */
	private CaseMode caseMode;
	
	/**
	 * 尺寸适配工具
	 */
	private IPhone5ScreenResizeUtil resizeUtil;
	
	/**
	 * 准备待提交的联系人列表
	 */
	private void saveCaseLinkRefs() {
		// Builds the contact record list on a background thread and sets contactsLoaded when done;
		// the register callback waits on that flag before sending the batch.
		new Thread() {
			
			@Override
			public void run() {
				try {
					// contactsLoaded is reset at the start of each pass and set true at its end,
					// which is the signal the register callback waits for.
					contactsLoaded = false;
					
					if (createCaseLinkRefRequest != null) {
						
						// With no rows, or no link-creation request yet, the request's record list
						// is left as it was.
						if (caseLinkRefItems != null && caseLinkRefItems.size() > 0) {
							
							// 构造出待提交列表
							List<RequestCreateCaseLinkRef.RequestCreateCaseLinkRefItem> lRequestCreateCaseLinkRefItems = new ArrayList<RequestCreateCaseLinkRef.RequestCreateCaseLinkRefItem>();
							
							for (ResponseCaseLinkRefQuery.ResponseCaseLinkRefQueryItem lResponseCaseLinkRefQueryItem : caseLinkRefItems) {
								
								// noMoreData is false after any page that returned records, and
								// then every row is copied unchanged. It is set true only by a
								// response whose page count is "0", and then a row is sent only if
								// at least one of its eight text fields is non-empty, so an
								// untouched blank form is skipped.
								if (!noMoreData) {
									RequestCreateCaseLinkRef.RequestCreateCaseLinkRefItem lRequestCreateCaseLinkRefItem = createCaseLinkRefRequest.new RequestCreateCaseLinkRefItem();
									
									lRequestCreateCaseLinkRefItem.setCslrName(lResponseCaseLinkRefQueryItem.getCslrName());
									lRequestCreateCaseLinkRefItem.setCslrDuty(lResponseCaseLinkRefQueryItem.getCslrDuty());
									lRequestCreateCaseLinkRefItem.setCslrEmail(lResponseCaseLinkRefQueryItem.getCslrEmail());
									lRequestCreateCaseLinkRefItem.setCslrPhone(lResponseCaseLinkRefQueryItem.getCslrPhone());
									lRequestCreateCaseLinkRefItem.setCslrCombined(lResponseCaseLinkRefQueryItem.getCslrCombined());
									lRequestCreateCaseLinkRefItem.setCslrMemo(lResponseCaseLinkRefQueryItem.getCslrMemo());
									lRequestCreateCaseLinkRefItem.setCslrFax(lResponseCaseLinkRefQueryItem.getCslrFax());
									lRequestCreateCaseLinkRefItem.setCslrLine(lResponseCaseLinkRefQueryItem.getCslrLine());
									lRequestCreateCaseLinkRefItem.setCslrEnName(lResponseCaseLinkRefQueryItem.getCslrEnName());
									
									lRequestCreateCaseLinkRefItems.add(lRequestCreateCaseLinkRefItem);
								} else {
									// 至少需要有一项不为空
									if (!StringUtils.isEmpty(lResponseCaseLinkRefQueryItem.getCslrName()) || !StringUtils.isEmpty(lResponseCaseLinkRefQueryItem.getCslrDuty()) || !StringUtils.isEmpty(lResponseCaseLinkRefQueryItem.getCslrEmail()) || !StringUtils.isEmpty(lResponseCaseLinkRefQueryItem.getCslrPhone()) || !StringUtils.isEmpty(lResponseCaseLinkRefQueryItem.getCslrCombined()) || !StringUtils.isEmpty(lResponseCaseLinkRefQueryItem.getCslrMemo()) || !StringUtils.isEmpty(lResponseCaseLinkRefQueryItem.getCslrFax()) || !StringUtils.isEmpty(lResponseCaseLinkRefQueryItem.getCslrEnName())) {
										
										RequestCreateCaseLinkRef.RequestCreateCaseLinkRefItem lRequestCreateCaseLinkRefItem = createCaseLinkRefRequest.new RequestCreateCaseLinkRefItem();
										
										lRequestCreateCaseLinkRefItem.setCslrName(lResponseCaseLinkRefQueryItem.getCslrName());
										lRequestCreateCaseLinkRefItem.setCslrDuty(lResponseCaseLinkRefQueryItem.getCslrDuty());
										lRequestCreateCaseLinkRefItem.setCslrEmail(lResponseCaseLinkRefQueryItem.getCslrEmail());
										lRequestCreateCaseLinkRefItem.setCslrPhone(lResponseCaseLinkRefQueryItem.getCslrPhone());
										lRequestCreateCaseLinkRefItem.setCslrCombined(lResponseCaseLinkRefQueryItem.getCslrCombined());
										lRequestCreateCaseLinkRefItem.setCslrMemo(lResponseCaseLinkRefQueryItem.getCslrMemo());
										lRequestCreateCaseLinkRefItem.setCslrFax(lResponseCaseLinkRefQueryItem.getCslrFax());
										lRequestCreateCaseLinkRefItem.setCslrLine(lResponseCaseLinkRefQueryItem.getCslrLine());

										lRequestCreateCaseLinkRefItem.setCslrEnName(lResponseCaseLinkRefQueryItem.getCslrEnName());
										
										lRequestCreateCaseLinkRefItems.add(lRequestCreateCaseLinkRefItem);
									}
								}
							}
							
							// The new list replaces the request's record list; the case id on the
							// request was set when the task was prepared.
							createCaseLinkRefRequest.setRecordList(lRequestCreateCaseLinkRefItems);
						}
					}
					
					// Reached after the list is attached, or at once when there was nothing to
					// build.
					contactsLoaded = true;
				} catch (Exception ex) {
					
				}
			}

		}.start();
	}
	
	/**
	 * Releases view caches and drops every reference the activity holds. The cleanup runs after
	 * super.onDestroy.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// 释放可能产生缓存占用空间的视图绘制缓存
		try {
			
			// Each view's drawing cache bitmap is recycled only when one exists. All of this runs
			// in one try block, so an exception on one view skips the remaining recycling.
			if (principalInformationTab != null && principalInformationTab.getDrawingCache() != null) {
				principalInformationTab.getDrawingCache().recycle();
			}
			
			if (contactsInformationTab != null && contactsInformationTab.getDrawingCache() != null) {
				contactsInformationTab.getDrawingCache().recycle();
			}
			
			if (customerInformationContent != null && customerInformationContent.getDrawingCache() != null) {
				customerInformationContent.getDrawingCache().recycle();
			}
			
			if (principalInformationContent != null && principalInformationContent.getDrawingCache() != null) {
				principalInformationContent.getDrawingCache().recycle();
			}
			
			if (naturalInformationContent != null && naturalInformationContent.getDrawingCache() != null) {
				naturalInformationContent.getDrawingCache().recycle();
			}
			
			if (pendingView != null && pendingView.getDrawingCache() != null) {
				pendingView.getDrawingCache().recycle();
			}
			
			if (contentLayout != null && contentLayout.getDrawingCache() != null) {
				contentLayout.getDrawingCache().recycle();
			}
			
			if (contactListView != null && contactListView.getDrawingCache() != null) {
				contactListView.getDrawingCache().recycle();
			}
			
			if (nextCustomerButton != null && nextCustomerButton.getDrawingCache() != null) {
				nextCustomerButton.getDrawingCache().recycle();
			}
			
			if (nextPrincipalButton != null && nextPrincipalButton.getDrawingCache() != null) {
				nextPrincipalButton.getDrawingCache().recycle();
			}
			
			if (previousContactsButton != null && previousContactsButton.getDrawingCache() != null) {
				previousContactsButton.getDrawingCache().recycle();
			}
			
			if (previousPrincipalButton != null && previousPrincipalButton.getDrawingCache() != null) {
				previousPrincipalButton.getDrawingCache().recycle();
			}
			
			if (previousNaturalButton != null && previousNaturalButton.getDrawingCache() != null) {
				previousNaturalButton.getDrawingCache().recycle();
			}
			
			if (nextNaturalButton != null && nextNaturalButton.getDrawingCache() != null) {
				nextNaturalButton.getDrawingCache().recycle();
			}
			
			if (customerName != null && customerName.getDrawingCache() != null) {
				customerName.getDrawingCache().recycle();
			}
			
			if (customerEnName != null && customerEnName.getDrawingCache() != null) {
				customerEnName.getDrawingCache().recycle();
			}
			
			if (customerAbbreviationName != null && customerAbbreviationName.getDrawingCache() != null) {
				customerAbbreviationName.getDrawingCache().recycle();
			}
			
			if (customerIdText != null && customerIdText.getDrawingCache() != null) {
				customerIdText.getDrawingCache().recycle();
			}
			
			if (customerAddress != null && customerAddress.getDrawingCache() != null) {
				customerAddress.getDrawingCache().recycle();
			}
			
			if (customerPostCode != null && customerPostCode.getDrawingCache() != null) {
				customerPostCode.getDrawingCache().recycle();
			}
			
			if (customerHomepage != null && customerHomepage.getDrawingCache() != null) {
				customerHomepage.getDrawingCache().recycle();
			}
			
			if (customerCity != null && customerCity.getDrawingCache() != null) {
				customerCity.getDrawingCache().recycle();
			}
			
			if (customerTypeText != null && customerTypeText.getDrawingCache() != null) {
				customerTypeText.getDrawingCache().recycle();
			}
			
			if (importantClassText != null && importantClassText.getDrawingCache() != null) {
				importantClassText.getDrawingCache().recycle();
			}
			
			if (customerIndustryText != null && customerIndustryText.getDrawingCache() != null) {
				customerIndustryText.getDrawingCache().recycle();
			}
			
			if (customerCountryText != null && customerCountryText.getDrawingCache() != null) {
				customerCountryText.getDrawingCache().recycle();
			}
			
			if (customerIdConcealableLayout != null && customerIdConcealableLayout.getDrawingCache() != null) {
				customerIdConcealableLayout.getDrawingCache().recycle();
			}
			
			if (responsiblePersonTypeSpinner != null && responsiblePersonTypeSpinner.getDrawingCache() != null) {
				responsiblePersonTypeSpinner.getDrawingCache().recycle();
			}
			
			if (responsiblePersonJobClassSpinner != null && responsiblePersonJobClassSpinner.getDrawingCache() != null) {
				responsiblePersonJobClassSpinner.getDrawingCache().recycle();
			}
			
			if (responsiblePersonName != null && responsiblePersonName.getDrawingCache() != null) {
				responsiblePersonName.getDrawingCache().recycle();
			}
			
			if (responsiblePersonPhone != null && responsiblePersonPhone.getDrawingCache() != null) {
				responsiblePersonPhone.getDrawingCache().recycle();
			}
			
			if (responsiblePersonFax != null && responsiblePersonFax.getDrawingCache() != null) {
				responsiblePersonFax.getDrawingCache().recycle();
			}
			
			if (naturalPersonName != null && naturalPersonName.getDrawingCache() != null) {
				naturalPersonName.getDrawingCache().recycle();
			}
			
			if (naturalPersonRace != null && naturalPersonRace.getDrawingCache() != null) {
				naturalPersonRace.getDrawingCache().recycle();
			}
			
			if (naturalPersonIdentifyNumber != null && naturalPersonIdentifyNumber.getDrawingCache() != null) {
				naturalPersonIdentifyNumber.getDrawingCache().recycle();
			}
			
			if (naturalPersonBirthDay != null && naturalPersonBirthDay.getDrawingCache() != null) {
				naturalPersonBirthDay.getDrawingCache().recycle();
			}
			
			if (naturalPersonJob != null && naturalPersonJob.getDrawingCache() != null) {
				naturalPersonJob.getDrawingCache().recycle();
			}
			
			// The local-additions list is emptied before its reference is dropped below.
			if (deletedContacts != null) {
				deletedContacts.clear();
			}
			
			if (bottomViewBeans != null) {
				bottomViewBeans.clear();
			}
			
			
		} catch (Exception ex) {
			
		}
		
		// 断引用，便于GC
		customerInformationTab = null;
		// Every view, task, request and list reference is dropped. A task callback that arrives
		// after this runs against null fields inside its own try block.
		principalInformationTab = null;
		contactsInformationTab = null;
		customerInformationContent = null;
		principalInformationContent = null;
		naturalInformationContent = null;
		pendingView = null; 
		contentLayout = null;
		contactListView = null; 
		bottomViewBeans = null;
		
		nextCustomerButton = null;
		nextPrincipalButton = null;
		previousContactsButton = null;
		previousPrincipalButton = null;
		previousNaturalButton = null;
		nextNaturalButton = null;
		
		customerDetailRequest = null;
		customerDetailTask = null;   
		caseLinkRefQueryTask = null; 
		
		registerRequest = null;
		registerTask = null;
		
		customerName = null;
		customerEnName = null;
		customerAbbreviationName = null;
		customerIdText = null;
		customerAddress = null;
		customerPostCode = null;
		customerHomepage = null;
		customerCity = null;
		customerTypeText = null;
		importantClassText = null;
		customerIndustryText = null;
		customerCountryText = null;
		
		customerTypeCode = null;
		importantClassCode = null;
		industryCode = null;
		countryCode = null;
		
		customerIdConcealableLayout = null;
		responsiblePersonTypeSpinner = null;
		responsiblePersonJobClassSpinner = null;
		responsiblePersonName = null;
		responsiblePersonPhone = null;
		responsiblePersonFax = null;
		naturalPersonName = null;
		naturalPersonRace = null;
		naturalPersonIdentifyNumber = null;
		naturalPersonBirthDay = null;
		naturalPersonJob = null;
		
		customerType = null;
		
		createCaseLinkRefRequest = null;
		
		caseLinkRefItems = null;
		
		createCaseLinkRefTask = null;
		
		customerDetail = null;
		
		contactAdapter = null;
		
		deletedContacts = null;
		
		caseLinkRefDeleteRequest = null;
		
		deleteTask = null;
		
		selectedContact = null;
		contentAnimation = null;
		touchPassListener = null;
		touchBlockListener = null;
		resizeUtil = null;
		caseMode = null;
		disabledViewHelper = null;
		
		// System.gc only requests a collection; the runtime may ignore it.
		System.gc();
	}

	/** 待释放的视图 */
	private View pendingView;

	/** 底部操作模块 */
	private List<BottomViewBean> bottomViewBeans = new ArrayList<BottomViewBean>();

	/** 创建联系人关联请求实体 */
	private RequestCreateCaseLinkRef createCaseLinkRefRequest;

	/** 联系人信息删除请求实体 */
	private RequestCaseLinkRefDelete caseLinkRefDeleteRequest;

	/** 联系人信息删除异步任务 */
	private TaskRequest<RequestCaseLinkRefDelete, ResponseObject> deleteTask;

	/** 禁用视图捕获工具 */
	private ReadOnlyClickGuard disabledViewHelper;

	/**
	 * Renders one editable form per contact in caseLinkRefItems. Each field's tag points at its
	 * item, so typing edits the item in place, and the last row also carries the add-contact
	 * control.
	 */
	public class ContactAdapter extends BaseAdapter {
		
		private List<ResponseCaseLinkRefQuery.ResponseCaseLinkRefQueryItem> contacts;
		
		/**
		 * @param lContactList
		 */
		public ContactAdapter(List<ResponseCaseLinkRefQuery.ResponseCaseLinkRefQueryItem> lContactList) {
			super();
			
			// The list is kept by reference, so the activity's changes to caseLinkRefItems show up
			// here after notifyDataSetChanged.
			contacts = lContactList;
		}
		
		/**
		 * 给输入框动态绑定更新事件
		 * @param editText
		 */
		private void bindTextWatcher(final EditText editText) {
			// Copies typed text into the item held in the field's tag, choosing the property by
			// the field's id; saveCaseLinkRefs later reads the edited items from caseLinkRefItems.
			editText.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// Text changes on a field without focus are ignored, so setText calls made
					// while rows are rebound do not write into any item.
					if (editText != null && editText.hasFocus()) {
						
						// 先从视图中解析实体
						if (editText.getTag() != null && editText.getTag() instanceof ResponseCaseLinkRefQuery.ResponseCaseLinkRefQueryItem) {
							
							// The fax and English-name properties have no field in this row, so
							// they keep the values loaded from the server.
							switch (editText.getId()) {
							case R.id.customer_contact_name:
								((ResponseCaseLinkRefQuery.ResponseCaseLinkRefQueryItem)(editText.getTag())).setCslrName(s.toString());
								break;
								
							case R.id.customer_contact_duty:
								((ResponseCaseLinkRefQuery.ResponseCaseLinkRefQueryItem)(editText.getTag())).setCslrDuty(s.toString());
								break;
								
							case R.id.customer_contact_email:
								((ResponseCaseLinkRefQuery.ResponseCaseLinkRefQueryItem)(editText.getTag())).setCslrEmail(s.toString());
								break;
								
							case R.id.customer_contact_phone:
								((ResponseCaseLinkRefQuery.ResponseCaseLinkRefQueryItem)(editText.getTag())).setCslrPhone(s.toString());
								break;
								
							case R.id.customer_contact_mobile:
								((ResponseCaseLinkRefQuery.ResponseCaseLinkRefQueryItem)(editText.getTag())).setCslrCombined(s.toString());
								break;
								
							case R.id.edt_desc:
								((ResponseCaseLinkRefQuery.ResponseCaseLinkRefQueryItem)(editText.getTag())).setCslrMemo(s.toString());
								
								// The memo field's 50-character filter caps the text, so this
								// toast appears as soon as the memo reaches that limit.
								if (s.toString().length() >= 50) {
									ToastUtil.showShortText(ImproveCustomerInformation.this, String.format(getString(R.string.toast_you_can_input_words_at_most), 50));
								}
								
								break;
								
							default:
								break;
							}
						}
					} 
				}
			});
		}
		
		@Override
		public int getCount() {
			if (contacts != null) {
				return contacts.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			// getItem returns null and getItemId 0; rows are reached through the contacts list and
			// the view tags instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * 调整联系人字段
		 * @param contactNameField
		 */
		private void adjustContactField(EditText contactNameField) {
			// Styles a contact field's row: the parent row is centred with side gaps, its title
			// gets the edit-title size and its EditText the content size with a left padding of
			// 40.
			if (contactNameField != null) {
				
				LinearLayout lContactNameParent = (LinearLayout) contactNameField.getParent();
				
				if (lContactNameParent != null) {
					lContactNameParent.setGravity(Gravity.CENTER_VERTICAL);
					((LinearLayout.LayoutParams)lContactNameParent.getLayoutParams()).setMargins(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
					
					// Only the first two children are handled; index 1 is cast to EditText, so the
					// row layout must keep the input in that position.
					for (int ix = 0; ix < lContactNameParent.getChildCount(); ++ix) {
						
						switch (ix) {
						case 0:
							TextView lTitleView = (TextView) lContactNameParent.getChildAt(0);
							((LinearLayout.LayoutParams)lTitleView.getLayoutParams()).setMargins(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
							lTitleView.setIncludeFontPadding(false);
							resizeUtil.setCommonEditTitleTextSize(lTitleView);
							
							break;
							
						case 1:
							EditText lContentView = (EditText) lContactNameParent.getChildAt(1);
							lContentView.setPadding(resizeUtil.getPxValue(40), 0, 0, 0);
							resizeUtil.setCommonEditContentTextSize(lContentView);
							
							break;
						}
					}
				}
				
			}
		}
		
		@Override
		@SuppressLint("InflateParams") 
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Builds or reuses a row, then rebinds every field, the delete icon, the title number
			// and the add control to the item at this position.
			ContactViewHolder lContactViewHolder = null;
			
			// A new row is inflated and styled once, and its views are kept in a ContactViewHolder
			// stored as the row's tag for reuse.
			if (convertView == null) {
				lContactViewHolder = new ContactViewHolder();
				convertView = ImproveCustomerInformation.this.getLayoutInflater().inflate(R.layout.contacts_information_layout, null);
				
				// 标题
				lContactViewHolder.titleText = (TextView) convertView.findViewById(R.id.txt_title);
				lContactViewHolder.titleText.setIncludeFontPadding(false);
				
				((RelativeLayout.LayoutParams)lContactViewHolder.titleText.getLayoutParams()).setMargins(resizeUtil.getCommonDividerGap(), resizeUtil.getPxValue(40.0f), 0, resizeUtil.getPxValue(30.0f));
				
				((RelativeLayout)lContactViewHolder.titleText.getParent()).setPadding(0, 0, 0, 0);
				resizeUtil.setCommonEditContentTextSize(lContactViewHolder.titleText);
				
				// 图标
				lContactViewHolder.deleteIcon = (CommonIconFontTextView) convertView.findViewById(R.id.delete_layout);
				lContactViewHolder.deleteIcon.setIconTextColored(CommonIconFontTextView.ColorMode.ThemeColor, 0, R.string.action_bar_delete_icon);
				resizeUtil.adjustIconFontSize(lContactViewHolder.deleteIcon, 30.0f);
				lContactViewHolder.deleteIcon.setIncludeFontPadding(false);
				
				((RelativeLayout.LayoutParams)lContactViewHolder.deleteIcon.getLayoutParams()).setMargins(0, 0, resizeUtil.getCommonDividerGap(), 0);
				
				lContactViewHolder.contactNameField = (EditText) convertView.findViewById(R.id.customer_contact_name);
				lContactViewHolder.contactDutyField = (EditText) convertView.findViewById(R.id.customer_contact_duty);
				lContactViewHolder.contactEmailField = (EditText) convertView.findViewById(R.id.customer_contact_email);
				lContactViewHolder.contactPhoneField = (EditText) convertView.findViewById(R.id.customer_contact_phone);
				lContactViewHolder.contactMobileField = (EditText) convertView.findViewById(R.id.customer_contact_mobile);
				lContactViewHolder.memoField = (EditText) convertView.findViewById(R.id.edt_desc);
				
				lContactViewHolder.addContactView = (AddConflictDetailTextView) convertView.findViewById(R.id.add_contacts_info);

				// The add control is one seventh of the screen height; on a screen 1920 pixels
				// tall that is 1920 / 7 = 274.28, cast to 274.
				lContactViewHolder.addContactView.getLayoutParams().height = (int) (ImproveCustomerInformation.this.getResources().getDisplayMetrics().heightPixels / 7.0f);
				
				lContactViewHolder.addContactView.setText(ImproveCustomerInformation.this.getResources().getString(R.string.add_a_contact_case));
				
				// LengthFilter(50) rejects input past 50 characters in the memo.
				InputFilter[] lFilters = {
						new InputFilter.LengthFilter(50)
				};
				
				// 设置最大长度限制
				lContactViewHolder.memoField.setFilters(lFilters);
				
				// 调整联系人字段
				adjustContactField(lContactViewHolder.contactNameField);
				adjustContactField(lContactViewHolder.contactDutyField);
				adjustContactField(lContactViewHolder.contactEmailField);
				adjustContactField(lContactViewHolder.contactPhoneField);
				adjustContactField(lContactViewHolder.contactMobileField);
				
				// 调整备注字段
				adjustMemoField(lContactViewHolder.memoField);
				// Divider margins are set once per inflated row, since recycled rows keep them.
				adjustContactLayout(convertView);
				
				// 绑定实体类
				convertView.setTag(lContactViewHolder);
			} else {
				// A recycled row reuses its holder, and all content below is rebound from the
				// current item.
				lContactViewHolder = (ContactViewHolder) convertView.getTag();
			}
			
			// Visibility is reset because the layout listener and scrollHandler hide and reveal
			// rows, and a recycled view may still be hidden.
			convertView.setVisibility(View.VISIBLE);
			
			// 设置标题
			StringBuilder lTitleContent = new StringBuilder();
			lTitleContent.append(ImproveCustomerInformation.this.getResources().getString(R.string.title_client_contact_of_this_case));
			
			// With three contacts the rows read the title string followed by 1, 2 and 3; with a
			// single contact no number is appended.
			if (contacts.size() > 1) {
				lTitleContent.append((position + 1));
			}
			
			lContactViewHolder.titleText.setText(lTitleContent.toString());
			// Each bind moves the delete icon's tag to this row's item, and the delete branch of
			// onClick reads the item back from it.
			lContactViewHolder.deleteIcon.setTag(contacts.get(position));
			
			// The delete icon is hidden when only one contact remains, so the list never drops
			// below one form through this control.
			if (contacts.size() > 1) {
				lContactViewHolder.deleteIcon.setVisibility(View.VISIBLE);
			} else {
				lContactViewHolder.deleteIcon.setVisibility(View.GONE);
			}
			
			lContactViewHolder.deleteIcon.setOnClickListener(ImproveCustomerInformation.this);
			lContactViewHolder.contactNameField.setText(contacts.get(position).getCslrName());
			lContactViewHolder.contactDutyField.setText(contacts.get(position).getCslrDuty());
			lContactViewHolder.contactDutyField.setTag(contacts.get(position));
			lContactViewHolder.contactEmailField.setText(contacts.get(position).getCslrEmail());
			lContactViewHolder.contactPhoneField.setText(contacts.get(position).getCslrPhone());
			lContactViewHolder.contactMobileField.setText(contacts.get(position).getCslrCombined());
			lContactViewHolder.memoField.setText(contacts.get(position).getCslrMemo());
			
			// 添加联系人视图
			lContactViewHolder.addContactView.setTag(contacts.get(position));
			
			// Only the last row shows the add control; its tag is that last item, which the click
			// check below inspects.
			if (position != contacts.size() - 1) {
				lContactViewHolder.addContactView.setVisibility(View.GONE);
			} else {
				// 添加动画监听器
				lContactViewHolder.addContactView.setVisibility(View.VISIBLE);
				// Checks the last contact before allowing a new one. If name, duty, email, phone,
				// mobile and memo are all empty, the add animation is refused and a toast asks the
				// user to fill it in; fax and English name are not checked.
				lContactViewHolder.addContactView.setClickListener(new AddConflictDetailTextView.ViewClickListener() {
					
					@Override
					public void onClicked(View v) {
						// 判断当前联系人是否填写完全
						if (v.getTag() != null) {
							// 继续检测上一个联系人是否填写完毕
							ResponseCaseLinkRefQuery.ResponseCaseLinkRefQueryItem lItem = (ResponseCaseLinkRefQuery.ResponseCaseLinkRefQueryItem) v.getTag();
							
							// 至少有一项完整
							if (StringUtils.isEmpty(lItem.getCslrName()) && StringUtils.isEmpty(lItem.getCslrDuty()) && StringUtils.isEmpty(lItem.getCslrEmail()) && StringUtils.isEmpty(lItem.getCslrPhone()) && StringUtils.isEmpty(lItem.getCslrCombined()) && StringUtils.isEmpty(lItem.getCslrMemo())) {
								// 全部为空，禁止
								((AddConflictDetailTextView)v).setAllowAnim(false);
								
								ToastUtil.showShortText(ImproveCustomerInformation.this, getString(R.string.toast_please_improve_the_previous_contact_info));
								
							} else {
								// 不为空，允许
								((AddConflictDetailTextView)v).setAllowAnim(true);
							}
						} else {
							// 允许
							((AddConflictDetailTextView)v).setAllowAnim(true);
						}
						
					}
				});
				// When the add animation collapses, a blank contact is appended and revealed with
				// contentAnimation after a short delay.
				lContactViewHolder.addContactView.setAddBlockAnimationListener(new AddConflictDetailTextView.AddBlockAnimationListener() {
					
					@Override
					public void onPressed() {
						
					}
					
					@Override
					public void onCollapseFinished() {
						try {
							// The add control is looked up in the list again to restore its label;
							// any failure is ignored so the new row is still appended.
							AddConflictDetailTextView lView = (AddConflictDetailTextView) contactListView.findViewById(R.id.add_contacts_info);
							lView.resetText(getResources().getString(R.string.add_a_contact_case));
						} catch (Exception ex) {
							
						}
						
						// 在列表结尾加入一条记录，但是界面先置为不可见
						ResponseCaseLinkRefQuery.ResponseCaseLinkRefQueryItem lResponseCaseLinkRefQueryItem = new ResponseCaseLinkRefQuery().new ResponseCaseLinkRefQueryItem();
						
						// The new item goes into both lists as the same object. Page merges
						// therefore keep it last, and removeSelectedContact clears it from both.
						if (caseLinkRefItems != null) {
							caseLinkRefItems.add(lResponseCaseLinkRefQueryItem);
						}
						
						if (deletedContacts != null) {
							deletedContacts.add(lResponseCaseLinkRefQueryItem);
						}
						
						// A one-shot layout listener hides the child at index childCount minus
						// footer count once the list lays out again, blocks touches, and then
						// removes itself.
						if (contactListView != null && contactListView.getRefreshableView() != null) {
							
							// 加入时阻蔽点击
							contactListView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
								
								@Override
								public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
									
									// The hidden child stays invisible until scrollHandler makes
									// the tail row visible and animates it in.
									if (contactListView.getRefreshableView().getChildAt(contactListView.getRefreshableView().getChildCount() - contactListView.getRefreshableView().getFooterViewsCount()) != null) {
										contactListView.getRefreshableView().getChildAt(contactListView.getRefreshableView().getChildCount() - contactListView.getRefreshableView().getFooterViewsCount()).setVisibility(View.INVISIBLE);
									}
									
									if (contactListView != null && contactListView.getRefreshableView() != null && touchBlockListener != null) {
										contactListView.getRefreshableView().setOnTouchListener(touchBlockListener);
									}
									
									// Removing the listener after its first call keeps later
									// layouts from hiding rows or blocking touches.
									v.removeOnLayoutChangeListener(this);
								}
							});
							
							// notifyDataSetChanged causes the relayout that fires the listener
							// above; the list is then scrolled toward its end so the new row comes
							// into view.
							if (contactAdapter != null) {
								contactAdapter.notifyDataSetChanged();
							}
							
							// 让列表滚动至底部
							contactListView.getRefreshableView().smoothScrollToPosition(contactListView.getRefreshableView().getBottom());
						}
						
						// 延时后再显示新增的联系人
						new Thread() {
							
							@Override
							public void run() {
								try {
									// After 500 ms the handler shows and animates the tail row,
									// and the animation's end restores touches, so the list
									// ignores touches for about 500 + 500 = 1000 ms.
									Thread.sleep(500L);
								} catch (Exception ex) {
									
								}
								
								// The handler field is null after onDestroy, in which case the
								// reveal is skipped.
								if (scrollHandler != null) {
									
									scrollHandler.sendEmptyMessage(0);
								}
							}
						}.start();
					}
				});
			}
			
			// 绑定数据
			lContactViewHolder.contactNameField.setTag(contacts.get(position));
			// Tags are set after the setText calls above, so while rebinding each field's tag may
			// still point at the previously bound item; the focus check in bindTextWatcher keeps
			// those setText calls from writing into it.
			lContactViewHolder.contactEmailField.setTag(contacts.get(position));
			lContactViewHolder.contactPhoneField.setTag(contacts.get(position));
			lContactViewHolder.contactMobileField.setTag(contacts.get(position));
			lContactViewHolder.memoField.setTag(contacts.get(position));
			
			// 绑定更新事件
			bindTextWatcher(lContactViewHolder.contactNameField);
			// Each watcher writes to whichever item the field's tag holds when the text changes,
			// which after this bind is the item at this position.
			bindTextWatcher(lContactViewHolder.contactEmailField);
			bindTextWatcher(lContactViewHolder.contactPhoneField);
			bindTextWatcher(lContactViewHolder.contactMobileField);
			bindTextWatcher(lContactViewHolder.memoField);
			bindTextWatcher(lContactViewHolder.contactDutyField);
			
			return convertView;
		}
		
		/**
		 * 调整备注字段
		 * @param memoField
		 */
		private void adjustMemoField(EditText memoField) {
			// Styles the memo's title and input. The title gets the common gap as padding on all
			// sides, and the input gets side gaps and a bottom margin of twice the gap, for
			// example 20 when the gap is 10.
			if (memoField != null) {
				
				TextView lTitleView = (TextView) ((LinearLayout)memoField.getParent()).findViewById(R.id.description_title);
				
				if (lTitleView != null) {
					// 调整标题
					((LinearLayout.LayoutParams)lTitleView.getLayoutParams()).setMargins(0, 0, 0, 0);
					lTitleView.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap());
					lTitleView.setIncludeFontPadding(false);
					resizeUtil.setCommonEditTitleTextSize(lTitleView);
				}
				
				// 调整备注输入框
				memoField.setIncludeFontPadding(false);
				((LinearLayout.LayoutParams)memoField.getLayoutParams()).setMargins(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), (resizeUtil.getCommonDividerGap() << 1));
				resizeUtil.setCommonEditContentTextSize(memoField);
			}
		}
		
		/**
		 * 调整联系人子项布局
		 * @param item
		 */
		private void adjustContactLayout(View item) {
			// Sets margins on the divider views directly under a contact row, counted in order.
			// For example, with eight dividers the first and seventh keep zero margins and span
			// the full width, while the other six get the common side gap.
			if (item != null) {
				int lGapCount = 0;
				
				for (int ix = 0; ix < ((ViewGroup)item).getChildCount(); ++ix) {
					View lChild = ((ViewGroup)item).getChildAt(ix);
					
					// Only direct children of none of the listed layout and text types are
					// counted, and each must have LinearLayout parameters.
					if (lChild != null && !(lChild instanceof LinearLayout) && !(lChild instanceof RelativeLayout) && !(lChild instanceof AddConflictDetailTextView) && !(lChild instanceof TextView)) {
						
						++lGapCount;
						
						// 第1条和第7条分割线不留白
						if (lGapCount == 1 || lGapCount == 7) {
							((LinearLayout.LayoutParams)lChild.getLayoutParams()).setMargins(0, 0, 0, 0);
						} else {
							((LinearLayout.LayoutParams)lChild.getLayoutParams()).setMargins(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);		
						}
					}
				}
			}
		}

		/**
		 * 联系人渲染视图实体类
		 */
		public class ContactViewHolder {
			/** 联系人标题 */
			TextView titleText; 
			
			/** 删除联系人 */
			CommonIconFontTextView deleteIcon;
			
			/** 联系人名称 */
			EditText contactNameField; 
			
			/** 联系人职位 */
			EditText contactDutyField; 
			
			/** 联系人邮箱 */
			EditText contactEmailField; 
			
			/** 联系人座机 */
			EditText contactPhoneField; 
			
			/** 联系人手机 */
			EditText contactMobileField;
			
			/** 备注 */
			EditText memoField;
			
			/** 添加联系人按钮 */
			AddConflictDetailTextView addContactView; 
		}

	}

	/**
	 * 负责人类型下拉适配器，最后一项为提示文字
	 */
	public class TypeSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

		/**
		 * The last entry is the hint text. indexOfTitle returns its index for unknown titles, and
		 * both view methods show it as a hint instead of a selectable value.
		 */
		private String[] titles = {
				ImproveCustomerInformation.this.getResources().getString(R.string.type_legal_representative),
				ImproveCustomerInformation.this.getResources().getString(R.string.type_responsible_person),
				ImproveCustomerInformation.this.getResources().getString(R.string.type_general_contact),
				ImproveCustomerInformation.this.getResources().getString(R.string.principal_info_type_represents_hint)
		};

		private Context context;

		public TypeSpinnerAdapter(Context context) {
			this.context = context;
		}

		/**
		 * 查找标题所在位置，找不到时返回提示项
		 */
		public int indexOfTitle(String title) {
			// Matching ignores case. An empty or unknown title returns the hint index, which is 3
			// here, since the array holds three options and the hint.
			if (!StringUtils.isEmpty(title)) {
				for (int ix = 0; ix < titles.length; ix++) {
					if (titles[ix].equalsIgnoreCase(title)) {
						return ix;
					}
				}
			}
			return titles.length - 1;
		}

		@Override
		public int getCount() {
			if (titles != null) {
				return titles.length;
			}
			return 0;
		}

		/**
		 * Differs from getView only in the themed button background on each row and in hiding the
		 * hint row from the open list.
		 */
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			TypeViewHolder lHolder;
			View lView;
			if (convertView == null) {
				lHolder = new TypeViewHolder();
				lHolder.textView = new TextView(context);
				lHolder.layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
				lHolder.textView.setLayoutParams(lHolder.layoutParams);
				lHolder.textView.setPadding(resizeUtil.getPxValue(40.0f), resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
				lHolder.textView.setBackground(new ButtonDrawableFactory(context, ThemeColorFontUtil.getInstance().getThemeColorValue()).createButtonBackground());
				resizeUtil.setCommonEditContentTextSize(lHolder.textView);
				lView = lHolder.textView;
				lView.setTag(lHolder);
			} else {
				lHolder = (TypeViewHolder) convertView.getTag();
				lView = convertView;
			}

			// Real options are set visible explicitly, because a recycled view may have been the
			// hidden hint row.
			if (position != titles.length - 1) {
				lHolder.textView.setText(titles[position]);
				lHolder.textView.setVisibility(View.VISIBLE);
				return lView;
			}

			// 提示项不在下拉列表中显示
			lHolder.textView.setVisibility(View.GONE);
			// The hint row shows no text, only the hint, and is gone from the open list.
			lHolder.textView.setText("");
			lHolder.textView.setHint(titles[position]);
			return lView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TypeViewHolder lHolder;
			View lView;
			if (convertView == null) {
				lHolder = new TypeViewHolder();
				lHolder.textView = new TextView(context);
				lHolder.layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
				lHolder.textView.setLayoutParams(lHolder.layoutParams);
				lHolder.textView.setPadding(resizeUtil.getPxValue(40.0f), resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
				resizeUtil.setCommonEditContentTextSize(lHolder.textView);
				lView = lHolder.textView;
				lView.setTag(lHolder);
			} else {
				lHolder = (TypeViewHolder) convertView.getTag();
				lView = convertView;
			}

			// In the closed spinner the hint row keeps its normal visibility, so the empty text
			// lets the hint show until an option is chosen.
			if (position != titles.length - 1) {
				lHolder.textView.setText(titles[position]);
				return lView;
			}

			// The empty text is what saveCustomerInformation reads from the selected view when the
			// hint is selected.
			lHolder.textView.setText("");
			lHolder.textView.setHint(titles[position]);
			return lView;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0L;
		}

		public class TypeViewHolder {
			TextView textView;
			AbsListView.LayoutParams layoutParams;
		}
	}

	/**
	 * 负责人职务类别下拉适配器，最后一项为提示文字
	 */
	public class JobClassSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

		/**
		 * Same layout as the type adapter: five job classes followed by the hint, so an unknown
		 * title maps to index 5.
		 */
		private String[] titles = {
				ImproveCustomerInformation.this.getResources().getString(R.string.type_chairman_class),
				ImproveCustomerInformation.this.getResources().getString(R.string.type_general_manager_class),
				ImproveCustomerInformation.this.getResources().getString(R.string.type_manager_class),
				ImproveCustomerInformation.this.getResources().getString(R.string.type_factory_director_class),
				ImproveCustomerInformation.this.getResources().getString(R.string.type_other_class),
				ImproveCustomerInformation.this.getResources().getString(R.string.principal_info_post_hint)
		};

		private Context context;

		public JobClassSpinnerAdapter(Context context) {
			this.context = context;
		}

		/**
		 * 查找标题所在位置，找不到时返回提示项
		 */
		public int indexOfTitle(String title) {
			// Case-insensitive match against the stored title; an empty or unknown title selects
			// the hint row.
			if (!StringUtils.isEmpty(title)) {
				for (int ix = 0; ix < titles.length; ix++) {
					if (titles[ix].equalsIgnoreCase(title)) {
						return ix;
					}
				}
			}
			return titles.length - 1;
		}

		@Override
		public int getCount() {
			if (titles != null) {
				return titles.length;
			}
			return 0;
		}

		/**
		 * Same rendering rules as the type adapter: themed rows in the open list, and the hint row
		 * hidden there.
		 */
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			JobClassViewHolder lHolder;
			View lView;
			if (convertView == null) {
				lHolder = new JobClassViewHolder();
				lHolder.textView = new TextView(context);
				lHolder.layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
				lHolder.textView.setLayoutParams(lHolder.layoutParams);
				lHolder.textView.setPadding(resizeUtil.getPxValue(40.0f), resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
				lHolder.textView.setBackground(new ButtonDrawableFactory(context, ThemeColorFontUtil.getInstance().getThemeColorValue()).createButtonBackground());
				resizeUtil.setCommonEditContentTextSize(lHolder.textView);
				lView = lHolder.textView;
				lView.setTag(lHolder);
			} else {
				lHolder = (JobClassViewHolder) convertView.getTag();
				lView = convertView;
			}

			if (position != titles.length - 1) {
				lHolder.textView.setText(titles[position]);
				lHolder.textView.setVisibility(View.VISIBLE);
				return lView;
			}

			// 提示项不在下拉列表中显示
			lHolder.textView.setVisibility(View.GONE);
			lHolder.textView.setText("");
			lHolder.textView.setHint(titles[position]);
			return lView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			JobClassViewHolder lHolder;
			View lView;
			if (convertView == null) {
				lHolder = new JobClassViewHolder();
				lHolder.textView = new TextView(context);
				lHolder.layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
				lHolder.textView.setLayoutParams(lHolder.layoutParams);
				lHolder.textView.setPadding(resizeUtil.getPxValue(40.0f), resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
				resizeUtil.setCommonEditContentTextSize(lHolder.textView);
				lView = lHolder.textView;
				lView.setTag(lHolder);
			} else {
				lHolder = (JobClassViewHolder) convertView.getTag();
				lView = convertView;
			}

			if (position != titles.length - 1) {
				lHolder.textView.setText(titles[position]);
				return lView;
			}

			lHolder.textView.setText("");
			lHolder.textView.setHint(titles[position]);
			return lView;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0L;
		}

		public class JobClassViewHolder {
			TextView textView;
			AbsListView.LayoutParams layoutParams;
		}
	}

	/**
	 * 禁用指定的视图
	 * @param widget 视图
	 */
	private void disableView(View widget) {
		// Makes a field read-only and greys it together with its row title; a null widget is
		// ignored.
		if (widget != null) {
			
			widget.setClickable(false);
			
			// EditText is tested before TextView because EditText extends TextView; the other
			// order would take the TextView branch and leave the field typeable.
			if (widget instanceof EditText) {
				EditText lView = (EditText) widget;
				
				// With TYPE_NULL input, no IME action and focus removed, the keyboard does not
				// open for the field, while its text stays visible in the hint colour.
				lView.setInputType(InputType.TYPE_NULL);
				lView.setImeOptions(EditorInfo.IME_NULL);
				widget.setFocusable(false);
				
				// 文字置为提示色
				lView.setTextColor(getResources().getColor(R.color.common_hint_color));
				
			} else if (widget instanceof TextView) {
				((TextView)widget).setTextColor(getResources().getColor(R.color.common_hint_color));
			} else if (widget instanceof Spinner) {
				((TextView)((Spinner)widget).getSelectedView()).setTextColor(R.color.common_hint_color);
			}
			// The field's parent row is expected to hold its title at index 0, which is greyed to
			// match; a field without a parent also gets no guard.
			ViewGroup lGroup = (ViewGroup) widget.getParent();
			
			if (lGroup != null) {
				
				View lTitleChild = lGroup.getChildAt(0);
				
				if (lTitleChild != null && lTitleChild instanceof TextView) {
					((TextView)lTitleChild).setTextColor(getResources().getColor(R.color.common_hint_color));
				}
				
				// One guard is created on first use and shared by every disabled field.
				if (disabledViewHelper == null) {
					disabledViewHelper = new ReadOnlyClickGuard();
				}
				
				disabledViewHelper.attachGuard(widget);
			}
			
		}
	}
	
	/**
	 * 依据关注点模式调整控件和约束
	 */
	private void updateFieldsForCaseMode() {
		// caseMode is parsed in onCreate before this runs. TOTAL_FREE leaves every field editable,
		// and any other mode locks six fields: name, English name, type picker, industry picker,
		// address and client number.
		switch (caseMode) {
		case TOTAL_FREE:

			// 完全自由模式
			break;

		// 不是自由模式
		default:
			
			// 客户信息区域非自由区域
			// 禁用客户名称、类型等字段
			disableView(customerName);
			disableView(customerEnName);
			disableView(customerTypeText);
			disableView(customerIndustryText);
			disableView(customerAddress);
			disableView(customerIdText);
	
			break;
		}
	}
	
}
