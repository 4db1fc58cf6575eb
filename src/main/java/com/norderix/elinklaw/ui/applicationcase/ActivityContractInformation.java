/*
 * Displays one case's contract information in three sections: basic terms, charge items and
 * documents. The data comes from the server through loadContractInfo, which runs each time the
 * activity resumes. onCreate finds and sizes the static views and sets read-only or editable mode
 * from the "id" extra. The load callback fills the basic-term fields, rebuilds the charge rows
 * from the fixed, risk and hourly data, and passes the document list to a single reused adapter.
 * Edit and add actions open form activities for result; delete actions send a request whose
 * success starts another load. onDestroy frees view caches and nulls most held references.
 */
package com.norderix.elinklaw.ui.applicationcase;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import widget.ViewListAdapter;
import parcels.ParcelUtil;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.service.applicationcase.CaseApplicationService;
import com.norderix.elinklaw.service.applicationcase.RequestContractInformationRegistration;
import com.norderix.elinklaw.service.applicationcase.RequestDelete;
import com.norderix.elinklaw.service.applicationcase.RequestDeleteCharge;
import com.norderix.elinklaw.service.applicationcase.ResponseContractInformationRegistration;
import com.norderix.elinklaw.service.applicationcase.ResponseContractInformationRegistration.ContractInformationRegistration;
import com.norderix.elinklaw.service.applicationcase.ResponseContractInformationRegistration.Doc;
import com.norderix.elinklaw.service.applicationcase.ResponseContractInformationRegistration.HourPay;
import com.norderix.elinklaw.service.applicationcase.ResponseContractInformationRegistration.LawerList;
import com.norderix.elinklaw.service.applicationcase.ResponseContractInformationRegistration.NormlPay;
import com.norderix.elinklaw.service.applicationcase.ResponseContractInformationRegistration.RiskPay;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.FileSuffixType;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.gallery.GalleryLauncher;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView.ColorMode;

import java.util.List;

/**
 * Activity for the case whose id arrives in the "caseID" extra. It is its own click listener for
 * the back action, the basic-info edit icon, the add-charge icon and the add-document icon. Icons
 * inside charge and document rows get their own listeners when the rows are bound.
 */
@SuppressLint("InflateParams")
public class ActivityContractInformation extends MainBaseActivity implements
		OnClickListener {
	/**
	 * Converts design units to pixels for sizes, margins and text. It is created in onCreate
	 * before initViews, which uses it throughout, so it must exist before any view setup runs.
	 */
	private IPhone5ScreenResizeUtil screenResizeUtil;
	private RelativeLayout contractLayout;
	private LinearLayout contractLayout1;
	private LinearLayout contractLayout2;
	private TextView basicInfoText;
	private TextView contractPeriod;
	private TextView handlingExpenses;
	private TextView handlingFeeLimits;
	private TextView paymentCurrency;
	private TextView exchangeRateAgreement;
	private TextView exchangeRate;
	private TextView useTheSubject;
	private TextView targetAmount;
	private LinearLayout targetAmountLayout;
	private LinearLayout scaleRatioLayout;
	private LinearLayout exchangeRateLayout;
	private TextView scaleRatio;
	private TextView attorneyFees;
	private TextView freeHours;
	/**
	 * Request code for both the basic-info form and the document upload form, so both launches
	 * share one code.
	 */
	public static final int REQUEST_PERFECT_CONTRACT = 1001;
	private RelativeLayout chargeModeLayout;
	private LinearLayout emptyPayHint;
	private LinearLayout payItemsContainer;
	private TextView chargeMode;
	private ListView lawyerListView;
	/**
	 * The fields from here through hourPayDeleteIcon point at the views of the most recently bound
	 * charge row. bindNormalPay, bindRiskPay and bindHourPay reassign them for each new row, so
	 * loadContractInfo must bind a row before writing its values through these fields.
	 */
	private TextView quotaChargeType;
	private TextView paymentDate;
	private TextView paymentAmount;
	private TextView describe;
	private TextView useTheBill;
	private CommonIconFontTextView normalEditIcon;
	private CommonIconFontTextView normalDeleteIcon;
	private TextView amountOfRisk;
	private TextView riskConditions;
	private TextView basicAmount;
	private TextView riskUseTheBill;
	private TextView collection;
	private CommonIconFontTextView riskEditIcon;
	private CommonIconFontTextView riskDeleteIcon;
	private TextView tollRateCategory;
	private TextView billingCycle;
	private TextView billLimit;
	private TextView billHour;
	private TextView lawyerRate;
	private TextView lawyerName;
	private CommonIconFontTextView hourPayEditIcon;
	private CommonIconFontTextView hourPayDeleteIcon;
	private LinearLayout hourPayLayout;
	private RelativeLayout documentsLayout;
	private LinearLayout documentsListLayout;
	private RelativeLayout documentsEmptyLayout;
	private TextView contractDocuments;
	private ListView documentListView;
	/**
	 * Adapter for the document ListView, built once on the first load that has documents and fed
	 * new lists on later loads. documentItemAdapter supplies its row views and is built in
	 * onCreate.
	 */
	private ViewListAdapter<Doc> documentListAdapter;
	private AdapterCallback<Doc> documentItemAdapter;
	private RequestDelete deleteDocRequest;
	private TaskRequest<RequestDelete, ResponseObject> deleteDocTask;
	/**
	 * Data from the latest server record, replaced on each successful load. normalPay and riskPay
	 * hold the item most recently bound in their loops.
	 */
	private List<NormlPay> normalPayList;
	private NormlPay normalPay;
	private List<RiskPay> riskPayList;
	private RiskPay riskPay;
	private HourPay hourPay;
	private List<LawerList> lawyerList;
	private List<Doc> documentList;
	private ContractInformationRegistration contractInfo;

	/**
	 * Set in onCreate from the "id" extra. When true, the charge-row binders and the document
	 * adapter hide their edit and delete icons.
	 */
	private boolean readOnly = false;
	/**
	 * True when the loaded record has a start date or a cost bearer. It is sent to the basic-info
	 * form as TF "1" or "0".
	 */
	private boolean hasBasicInfo;
	/**
	 * True when the last load found an hourly charge. While set, the charge-type popup will not
	 * open the hourly form, so a second hourly charge cannot be added.
	 */
	private boolean hasHourCharge;

	private String caseId;

	/**
	 * Cached login; only its user key is used, in document delete requests.
	 */
	ResponseUserLogin userLogin;
	private ActionBarUtils_New actionBarUtils;
	/**
	 * Rebuilt on each tap of the add-charge icon. chargeTypeClickListener dismisses it after
	 * starting a form.
	 */
	private ChargeTypePopupWindow chargeTypePopup;

	private CommonIconFontTextView contractInfoIcon;
	private CommonIconFontTextView paymentTypeIcon;
	private CommonIconFontTextView nothingUploadedIcon;
	private CommonIconFontTextView addIcon2;
	private CommonIconFontTextView editIcon2;
	private CommonIconFontTextView addDocIcon;
	private LinearLayout paymentCurrencyLayout;

	/**
	 * Pixel width given to the rate column of every lawyer row so the rates line up.
	 * loadContractInfo resets it to WRAP_CONTENT before each measurement, and
	 * measureLawyerRateWidth then raises it to the widest rate text.
	 */
	private int lawyerRateWidth = LinearLayout.LayoutParams.WRAP_CONTENT;

	/**
	 * Finds the static section views and scales their text, icons, margins and heights to the
	 * screen. The edit and add icons get this activity as their click listener. The three
	 * empty-state containers are fixed at 120 design units high. The casts assume each header view
	 * sits in a RelativeLayout.
	 */
	private void initViews() {
		contractInfoIcon = (CommonIconFontTextView) findViewById(R.id.contract_info_icon);
		screenResizeUtil.adjustIconFontSize(contractInfoIcon, 30f);
		contractInfoIcon.setIconTextColored(ColorMode.ThemeColor, 0,
				R.string.case_application_lawyer_system_must_fill_icon);
		paymentTypeIcon = (CommonIconFontTextView) findViewById(R.id.payment_type_icon);
		screenResizeUtil.adjustIconFontSize(paymentTypeIcon, 30f);
		paymentTypeIcon
				.setIconTextColored(ColorMode.ThemeColor, 0,
						R.string.case_application_lawyer_system_must_fill_icon);
		nothingUploadedIcon = (CommonIconFontTextView) findViewById(R.id.nothing_uploaded_icon);
		nothingUploadedIcon.setIconTextColored(ColorMode.ThemeColor, 0,
				R.string.case_application_lawyer_system_must_fill_icon);
		screenResizeUtil.adjustIconFontSize(nothingUploadedIcon, 30f);
		paymentCurrencyLayout = (LinearLayout) findViewById(R.id.layout_payment_currency);
		basicInfoText = (TextView) findViewById(R.id.basic_information_of_contract);
		basicInfoText.setIncludeFontPadding(false);
		// The params object is changed in place. The view has not been laid out yet, so the new
		// margins apply on the first layout pass without another setLayoutParams call.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) basicInfoText
				.getLayoutParams();
		layoutParams.setMargins(0,
				screenResizeUtil.getPxValue(40), 0,
				screenResizeUtil.getPxValue(20));
		screenResizeUtil.adjustTextSize(basicInfoText, 26);
		editIcon2 = (CommonIconFontTextView) findViewById(R.id.CommonIconTextView_edit);
		editIcon2.setIncludeFontPadding(false);
		RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) editIcon2
				.getLayoutParams();
		layoutParams1.topMargin = screenResizeUtil.getPxValue(40);
		editIcon2.setOnClickListener(this);
		screenResizeUtil.adjustIconFontSize(editIcon2, 30f);
		editIcon2.setIconTextColored(ColorMode.ThemeColor, 0, R.string.action_bar_edit_icon);
		chargeMode = (TextView) findViewById(R.id.charge_mode);
		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) chargeMode
				.getLayoutParams();
		layoutParams2.setMargins(0,
				screenResizeUtil.getPxValue(40), 0,
				screenResizeUtil.getPxValue(20));
		chargeMode.setIncludeFontPadding(false);
		screenResizeUtil.adjustTextSize(chargeMode, 26);
		addIcon2 = (CommonIconFontTextView) findViewById(R.id.CommonIconTextView_add);
		addIcon2.setOnClickListener(this);
		screenResizeUtil.adjustIconFontSize(addIcon2, 30f);
		addIcon2.setIncludeFontPadding(false);
		RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) addIcon2
				.getLayoutParams();
		layoutParams3.topMargin = screenResizeUtil.getPxValue(40);
		addIcon2.setIconTextColored(ColorMode.ThemeColor, 0, R.string.action_bar_add_icon);
		contractDocuments = (TextView) findViewById(R.id.contract_documents);
		screenResizeUtil.adjustTextSize(contractDocuments, 26);
		contractDocuments.setIncludeFontPadding(false);
		RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) contractDocuments
				.getLayoutParams();
		layoutParams4.setMargins(0,
				screenResizeUtil.getPxValue(40), 0,
				screenResizeUtil.getPxValue(20));
		addDocIcon = (CommonIconFontTextView) findViewById(R.id.CommonIconTextView_add1);
		addDocIcon.setIncludeFontPadding(false);
		RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) addDocIcon
				.getLayoutParams();
		layoutParams5.topMargin = screenResizeUtil.getPxValue(40);
		addDocIcon.setOnClickListener(this);
		screenResizeUtil.adjustIconFontSize(addDocIcon, 30f);
		addDocIcon.setIconTextColored(ColorMode.ThemeColor, 0, R.string.action_bar_add_icon);
		exchangeRateLayout = (LinearLayout) findViewById(R.id.exchange_rate_layout);
		scaleRatioLayout = (LinearLayout) findViewById(R.id.scale_ratio_layout);
		targetAmountLayout = (LinearLayout) findViewById(R.id.target_amount_layout);
		contractLayout = (RelativeLayout) findViewById(R.id.contract_layout);
		contractLayout1 = (LinearLayout) findViewById(R.id.contract_layout1);
		contractLayout2 = (LinearLayout) findViewById(R.id.contract_layout2);
		// params_contractLayout2 here holds contractLayout1's params, and only contractLayout1's
		// height is changed.
		ViewGroup.LayoutParams params_contractLayout2 = contractLayout1
				.getLayoutParams();
		params_contractLayout2.height = screenResizeUtil.getPxValue(120);
		contractLayout1.setLayoutParams(params_contractLayout2);
		contractPeriod = (TextView) findViewById(R.id.contract_period);
		handlingExpenses = (TextView) findViewById(R.id.handling_expenses);
		handlingFeeLimits = (TextView) findViewById(R.id.handling_fee_limits);
		paymentCurrency = (TextView) findViewById(R.id.payment_currency);
		exchangeRateAgreement = (TextView) findViewById(R.id.exchange_rate_agreement);
		exchangeRate = (TextView) findViewById(R.id.exchange_rate);
		useTheSubject = (TextView) findViewById(R.id.use_the_subject);
		targetAmount = (TextView) findViewById(R.id.target_amount);
		scaleRatio = (TextView) findViewById(R.id.scale_ratio);
		attorneyFees = (TextView) findViewById(R.id.attorney_fees);
		freeHours = (TextView) findViewById(R.id.free_hours);
		chargeModeLayout = (RelativeLayout) findViewById(R.id.charge_mode_layout);
		emptyPayHint = (LinearLayout) findViewById(R.id.charge_mode_layout1);
		payItemsContainer = (LinearLayout) findViewById(R.id.charge_mode_layout2);
		ViewGroup.LayoutParams params_payHint = emptyPayHint
				.getLayoutParams();
		params_payHint.height = screenResizeUtil.getPxValue(120);
		emptyPayHint.setLayoutParams(params_payHint);
		documentsLayout = (RelativeLayout) findViewById(R.id.contract_documents_layout);
		documentsListLayout = (LinearLayout) findViewById(R.id.contract_documents_layout1);
		documentsEmptyLayout = (RelativeLayout) findViewById(R.id.contract_documents_layout2);
		ViewGroup.LayoutParams params_docs = documentsListLayout
				.getLayoutParams();
		params_docs.height = screenResizeUtil.getPxValue(120);
		documentsListLayout.setLayoutParams(params_docs);
		TextView contractInfoText = (TextView) findViewById(R.id.contract_info_text);
		screenResizeUtil.adjustTextSize(contractInfoText, 24);
		TextView paymentTypeText = (TextView) findViewById(R.id.payment_type_text);
		screenResizeUtil.adjustTextSize(paymentTypeText, 24);
		TextView nothingUploadedText = (TextView) findViewById(R.id.nothing_uploaded_text);
		screenResizeUtil.adjustTextSize(nothingUploadedText, 24);
		documentListView = (ListView) findViewById(R.id.contract_documents_list);

		// The three section header bars get the common side gap as left and right padding.
		RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.relativelayout1);
		layout1.setPadding(screenResizeUtil.getCommonDividerGap(), 0,
				screenResizeUtil.getCommonDividerGap(), 0);
		RelativeLayout layout2 = (RelativeLayout) findViewById(R.id.relativeLayout2);
		layout2.setPadding(screenResizeUtil.getCommonDividerGap(), 0,
				screenResizeUtil.getCommonDividerGap(), 0);
		RelativeLayout layout3 = (RelativeLayout) findViewById(R.id.relativeLayout3);
		layout3.setPadding(screenResizeUtil.getCommonDividerGap(), 0,
				screenResizeUtil.getCommonDividerGap(), 0);
		// Runs last because it depends on contractLayout2, which is found earlier in this method.
		styleContractLayout2();
	}

	/**
	 * Handles taps on the three choices in the charge-type popup. Each choice opens the matching
	 * form for a new item, with YN "0" and the case id but no line id, and then closes the popup.
	 * The hourly choice does nothing while hasHourCharge is true, so the popup stays open and no
	 * second hourly charge can be started.
	 */
	private OnClickListener chargeTypeClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			Bundle bundle = new Bundle();
			bundle.putString("caseID", caseId);
			bundle.putString("YN", "0");
			switch (view.getId()) {
			case R.id.normal_charge: {
				CommonUtils.startActivityForResultWithBundle(
						ActivityContractInformation.this,
						ActivityContractInformationNormalCharge.class,
						REQUEST_NORMAL_CHARGE, bundle);
				chargeTypePopup.dismiss();
				break;
			}
			case R.id.hour_charge: {
				if (!hasHourCharge) {
					CommonUtils.startActivityForResultWithBundle(
							ActivityContractInformation.this,
							ActivityContractInformationHourCharge.class,
							REQUEST_HOUR_CHARGE, bundle);
					chargeTypePopup.dismiss();
				}
				break;
			}
			case R.id.risk_charge: {
				CommonUtils.startActivityForResultWithBundle(
						ActivityContractInformation.this,
						ActivityContractInformationRiskCharge.class,
						REQUEST_RISK_CHARGE, bundle);
				chargeTypePopup.dismiss();
				break;
			}
			default:
				break;
			}
		}
	};
	/**
	 * Request codes for the three charge forms. The same code covers add (from the popup) and edit
	 * (from a row's edit icon); the bundle's YN value, "0" or "1", tells the form which case
	 * applies.
	 */
	public static final int REQUEST_NORMAL_CHARGE = 2001;
	public static final int REQUEST_RISK_CHARGE = 2011;
	public static final int REQUEST_HOUR_CHARGE = 2022;

	/**
	 * Builds the row factory behind the document ListView adapter. A new row is inflated once and
	 * its three views are cached in a DocumentItemHolder stored as the row's tag; a recycled row
	 * reuses that holder. Every call then applies the read-only visibility, rebinds the delete
	 * action for the current position, chooses the file-type icon and sets the title.
	 */
	private void createDocAdapter() {
		documentItemAdapter = new AdapterCallback<Doc>() {
			@Override
			public View createView(final List<Doc> data, final int position,
					View convertView, ViewGroup viewGroup) {
				DocumentItemHolder itemHolder;
				View rowView;
				// Sizing and margins are set only when a row is first inflated, because recycled
				// rows already carry them.
				if (convertView == null) {
					itemHolder = new DocumentItemHolder();
					rowView = getLayoutInflater()
							.inflate(
									R.layout.contract_documents_listview_item,
									null);
					itemHolder.deleteIcon = (CommonIconFontTextView) rowView
							.findViewById(R.id.delete);
					itemHolder.docIcon = (ImageView) rowView
							.findViewById(R.id.doc_icon);
					itemHolder.titleText = (TextView) rowView
							.findViewById(R.id.text);
					itemHolder.docIcon.setBackground(null);
					((RelativeLayout.LayoutParams) itemHolder.docIcon
							.getLayoutParams()).width = LinearLayout.LayoutParams.WRAP_CONTENT;
					((RelativeLayout.LayoutParams) itemHolder.docIcon
							.getLayoutParams()).height = LinearLayout.LayoutParams.WRAP_CONTENT;
					((RelativeLayout.LayoutParams) itemHolder.docIcon
							.getLayoutParams()).setMargins(0, 0, 0, 0);
					itemHolder.titleText.setIncludeFontPadding(false);
					screenResizeUtil.adjustTextSize(itemHolder.titleText, 24);
					itemHolder.deleteIcon.setIconTextColored(ColorMode.ThemeColor, 0,
							R.string.action_bar_delete_icon);
					screenResizeUtil.adjustIconFontSize(itemHolder.deleteIcon,
							34);
					((RelativeLayout.LayoutParams) itemHolder.deleteIcon
							.getLayoutParams()).setMargins(0, 0, 0, 0);
					((RelativeLayout.LayoutParams) itemHolder.titleText
							.getLayoutParams()).setMargins(
							screenResizeUtil.getCommonDividerGap(), 0,
							screenResizeUtil.getCommonDividerGap(), 0);
					((RelativeLayout.LayoutParams) itemHolder.docIcon
							.getLayoutParams()).setMargins(0, 0, 0, 0);
					rowView.setPadding(screenResizeUtil.getCommonDividerGap(),
							screenResizeUtil.getCommonDividerGap(),
							screenResizeUtil.getCommonDividerGap(),
							screenResizeUtil.getCommonDividerGap());
					rowView.setTag(itemHolder);
				} else {
					rowView = convertView;
					itemHolder = (DocumentItemHolder) rowView.getTag();
				}

				// This is checked on each bind, so a recycled row always follows the current mode.
				if (readOnly) {
					itemHolder.deleteIcon.setVisibility(View.GONE);
				} else {
					itemHolder.deleteIcon.setVisibility(View.VISIBLE);
				}

				// delete listener
				itemHolder.deleteIcon.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						deleteDocItem(data, position);
					}
				});

				// The stored file type has no dot, so one is added before the lookup. For example,
				// a type of "pdf" becomes ".pdf", FileSuffixType maps that to a drawable resource,
				// and the icon is drawn at 50 by 50 design units.
				String format = "." + data.get(position).getDo_file_type();
				int retrieveResource = FileSuffixType
						.retrieveResource(format);
				screenResizeUtil.adjustIconSize(itemHolder.docIcon,
						retrieveResource, 50, 50);

				itemHolder.titleText.setText(data.get(position).getDo_title());

				return rowView;
			}
		};
	}

	/**
	 * Fetches the contract record for caseId and redraws the whole screen from it. execute
	 * performs the service call and onResult applies its result to the views. A null result, a
	 * missing body or a mgid other than "true" leaves the screen unchanged. Every path, including
	 * an exception, dismisses the progress dialog that onResume shows.
	 */
	private void loadContractInfo() {
		TaskRequest<RequestContractInformationRegistration, ResponseContractInformationRegistration> taskRequest = new TaskRequest<RequestContractInformationRegistration, ResponseContractInformationRegistration>(
				0, ActivityContractInformation.this,
				new TaskCallback<RequestContractInformationRegistration, ResponseContractInformationRegistration>() {
					@Override
					public void onResult(
							TaskResult<ResponseContractInformationRegistration> result) {
						try {
							if (result == null
									|| result.getBusinessObj() == null) {
								DialogUtil.getInstance().dismissProgress();
								return;
							}
							// The match here is case-sensitive, unlike the delete handlers, which
							// accept "true" in any case.
							if (!"true".equals(result.getBusinessObj()
									.getMgid())) {
								DialogUtil.getInstance().dismissProgress();
								return;
							}
							// The record is kept in a field because measureLawyerRateWidth and the
							// lawyer rows later read its currency.
							contractInfo = null;
							contractInfo = result.getBusinessObj().getRecord();
							// Basic info counts as present when the start date or the cost bearer
							// is filled. When both are empty, neither contract layout's visibility
							// is changed here.
							if (StringUtils.isEmpty(contractInfo
									.getCa_start_date())
									&& StringUtils.isEmpty(contractInfo
											.getCa_who_pay_the_piper())) {
								hasBasicInfo = false;
							} else {
								hasBasicInfo = true;
								contractLayout2.setVisibility(View.VISIBLE);
								contractLayout1.setVisibility(View.GONE);
							}
							// This currency check is provisional. The block after the currency
							// text is set decides both the currency row and the exchange-rate row
							// in every case.
							if (contractInfo.getCa_currency().equalsIgnoreCase(
									"RMB")) {
								exchangeRateLayout.setVisibility(View.GONE);
							} else {
								exchangeRateLayout.setVisibility(View.VISIBLE);
							}
							// Also provisional; the target check after useTheSubject is set gives
							// the final visibility. The contract period text built next joins
							// start date, a no-break space from Html.fromHtml, the "to" string,
							// another no-break space and the end date.
							if (getString(
									R.string.activity_law_case_content_yes)
									.equals(contractInfo.getCa_IsTarget())) {
								scaleRatioLayout.setVisibility(View.VISIBLE);
								targetAmountLayout.setVisibility(View.VISIBLE);
							} else {
								scaleRatioLayout.setVisibility(View.GONE);
								targetAmountLayout.setVisibility(View.GONE);
							}
							// 合同期间
							contractPeriod.setText(contractInfo
									.getCa_start_date()
									+ Html.fromHtml("&#160")
									+ getString(R.string.leave_list_to)
									+ Html.fromHtml("&#160")
									+ contractInfo.getCa_end_date());
							// 办案费承担
							handlingExpenses.setText(contractInfo
									.getCa_who_pay_the_piper());
							// 办案费限额
							handlingFeeLimits.setText(contractInfo
									.getCa_charge_limitation());
							// 支付货币
							paymentCurrency.setText(contractInfo
									.getCa_currency_description());
							// Final currency decision. An empty currency description hides both
							// the currency row and the exchange-rate row. A currency of RMB, in
							// any case, also hides both. Any other currency shows both; for
							// example, a filled description with currency "usd" shows both rows.
							if (StringUtils.isEmpty(contractInfo
									.getCa_currency_description())) {
								paymentCurrencyLayout.setVisibility(View.GONE);
								exchangeRateLayout.setVisibility(View.GONE);
							} else {
								if (contractInfo.getCa_currency()
										.equalsIgnoreCase("RMB")) {
									paymentCurrencyLayout
											.setVisibility(View.GONE);
									exchangeRateLayout.setVisibility(View.GONE);
								} else {
									paymentCurrencyLayout
											.setVisibility(View.VISIBLE);
									exchangeRateLayout
											.setVisibility(View.VISIBLE);
								}
							}
							// 汇率约定
							exchangeRateAgreement.setText(contractInfo
									.getCa_exchangeRate());
							// 汇率值
							exchangeRate.setText(contractInfo
									.getCa_currencyValue());
							// Final target decision, overriding the one above. The target-amount
							// and ratio rows are hidden when the value equals the "no" string or
							// is empty. They are shown for any other value, not only for the "yes"
							// string.
							useTheSubject.setText(contractInfo.getCa_IsTarget());
							if (getString(
									R.string.activity_law_case_content_no)
									.equals(contractInfo.getCa_IsTarget())) {
								targetAmountLayout.setVisibility(View.GONE);
								scaleRatioLayout.setVisibility(View.GONE);
							} else {
								if (StringUtils.isEmpty(contractInfo
										.getCa_IsTarget())) {
									// 没有填写，默认为空
									targetAmountLayout.setVisibility(View.GONE);
									scaleRatioLayout.setVisibility(View.GONE);
								} else {
									targetAmountLayout
											.setVisibility(View.VISIBLE);
									scaleRatioLayout.setVisibility(View.VISIBLE);
								}
							}
							// 目标金额
							targetAmount
									.setText(contractInfo.getCa_Target());
							// 按目标定比例
							scaleRatio.setText(contractInfo
									.getCa_TargetProrate());
							// The attorney-fee field shows the contract cost.
							attorneyFees.setText(contractInfo
									.getCa_contractCost());
							// 免费小时数
							freeHours.setText(contractInfo.getCa_freeHour());
							// These lists are kept in fields so that onClick, the document click
							// listener and onDestroy can reach them after this callback returns.
							normalPayList = contractInfo.getNormlpay_list();
							riskPayList = contractInfo.getRiskpay_list();
							hourPay = contractInfo.getHourpay_list();
							documentList = contractInfo.getDoc_list();

							// 计费方式
							payItemsContainer.removeAllViews();
							// The container was emptied just above, so rows from an earlier load
							// never pile up. With no fixed items, no risk items and no hourly
							// limit time, the empty hint replaces the container. The hourly record
							// must be present, and its limit time alone decides whether an hourly
							// charge exists.
							if ((normalPayList == null || normalPayList.size() <= 0)
									&& (riskPayList == null || riskPayList
											.size() <= 0)
									&& hourPay.getCa_limit_time() == null) {
								emptyPayHint.setVisibility(View.VISIBLE);
								payItemsContainer.setVisibility(View.GONE);
							}
							boolean hasChargeRow = false;
							// 固定收费
							if (normalPayList != null && normalPayList.size() > 0) {
								for (int i = 0; i < normalPayList.size(); i++) {
									View normalChargeView = createNormalChargeView();
									// hasChargeRow marks that a charge row is already in the container.
									// Only the first row, of any type, has its top separator view
									// hidden, so the list does not start with a gap.
									if (!hasChargeRow) {
										hasChargeRow = true;
										normalChargeView.findViewById(
												R.id.view_normal_charge)
												.setVisibility(View.GONE);
									}
									payItemsContainer
											.addView(normalChargeView);
									// bindNormalPay repoints quotaChargeType, paymentDate and the
									// other row fields at this row, so the setText calls after it
									// fill this row and not an earlier one. The row's delete icon
									// captures its line id and style "1".
									normalPay = normalPayList.get(i);
									bindNormalPay(normalChargeView,
											normalPayList.get(i)
													.getDe_cpr_line(), "1",
											normalPay);
									// Any row that is added switches the section from the empty
									// hint to the container.
									emptyPayHint.setVisibility(View.GONE);
									payItemsContainer
											.setVisibility(View.VISIBLE);

									quotaChargeType.setText(normalPayList
											.get(i).getCa_pay_detail1());
									paymentDate.setText(normalPayList.get(i)
											.getDe_cpr_pay_date());
									paymentAmount.setText(normalPayList.get(i)
											.getDe_cpr_pay_amount());
									describe.setText(normalPayList.get(i)
											.getDe_cpr_memo());
									// The use-bill flag "0" shows the "no" string, "1" shows the
									// "yes" string, and anything else shows blank.
									if (normalPayList.get(i).getDe_cpr_use_bill()
											.equals("0")) {
										useTheBill
												.setText(getString(R.string.activity_law_case_content_no));
									} else if (normalPayList.get(i)
											.getDe_cpr_use_bill().equals("1")) {

										useTheBill
												.setText(getString(R.string.activity_law_case_content_yes));
									} else {
										useTheBill.setText("");
									}
								}
							}
							// 风险收费
							if (riskPayList != null && riskPayList.size() > 0) {
								for (int i = 0; i < riskPayList.size(); i++) {
									View riskChargeView = createRiskChargeView();
									if (!hasChargeRow) {
										hasChargeRow = true;
										riskChargeView.findViewById(
												R.id.view_risk_charge)
												.setVisibility(View.GONE);
									}
									payItemsContainer.addView(riskChargeView);
									riskPay = riskPayList.get(i);
									// Binding comes first for the same reason as in the fixed
									// loop; risk rows use style "2" and their own line id.
									bindRiskPay(riskChargeView, riskPayList
											.get(i).getFx_cpr_line(), "2",
											riskPay);
									emptyPayHint.setVisibility(View.GONE);
									payItemsContainer
											.setVisibility(View.VISIBLE);

									amountOfRisk.setText(riskPayList.get(i)
											.getFx_cpr_pay_amount());
									riskConditions.setText(riskPayList.get(i)
											.getFx_cpr_memo());
									basicAmount.setText(riskPayList.get(i)
											.getFx_cpr_case_amount());
									// The completion flag "1" shows "yes", "0" shows "no", and any
									// other value shows blank. The risk use-bill flag below maps
									// in the same way.
									if (riskPayList.get(i).getFx_cpr_is_finish()
											.equals("1")) {
										collection
												.setText(getString(R.string.activity_law_case_content_yes));
									} else if (riskPayList.get(i)
											.getFx_cpr_is_finish().equals("0")) {
										collection
												.setText(getString(R.string.activity_law_case_content_no));
									} else {
										collection.setText("");
									}
									if (riskPayList.get(i).getFx_cpr_use_bill()
											.equals("1")) {
										riskUseTheBill
												.setText(getString(R.string.activity_law_case_content_yes));
									} else if (riskPayList.get(i)
											.getFx_cpr_use_bill().equals("0")) {
										riskUseTheBill
												.setText(getString(R.string.activity_law_case_content_no));
									} else {
										riskUseTheBill.setText("");
									}
								}
							}
							// 计时收费
							if (hourPay.getCa_limit_time() != null) {
								hasHourCharge = true;
								View hourChargeView = createHourChargeView();
								// The hourly row hides its separator only when no fixed or risk
								// row came before it. hasChargeRow is not set here because at most one
								// hourly row is ever added.
								if (!hasChargeRow) {
									hourChargeView.findViewById(
											R.id.view_hour_charge)
											.setVisibility(View.GONE);
								}
								payItemsContainer.addView(hourChargeView);
								// The hourly line id is ca_pay_detail3_id and the style is "3".
								// bindHourPay also sets hourPayLayout, which receives the lawyer
								// rows below, so binding must come before them.
								bindHourPay(hourChargeView,
										hourPay.getCa_pay_detail3_id(), "3",
										hourPay);
								emptyPayHint.setVisibility(View.GONE);
								payItemsContainer.setVisibility(View.VISIBLE);
								tollRateCategory.setText(hourPay
										.getCa_pay_detail3());
								billingCycle.setText(hourPay.getCa_pay_Period());
								billLimit.setText(hourPay.getCa_limit_fee());
								billHour.setText(hourPay.getCa_limit_time());
								lawyerList = hourPay.getLawyer_list();
								// The width is reset first because measureLawyerRateWidth only
								// raises it; without the reset, a long rate from an earlier load
								// would keep the column wide. lawyerList must be assigned before
								// the call, which returns early on an empty list.
								lawyerRateWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
								measureLawyerRateWidth();
								if (lawyerList != null && lawyerList.size() > 0) {
									hourPayLayout.removeAllViews();
									for (int i = 0; i < lawyerList.size(); i++) {
										// Each lawyer row is styled with the lawyerRateWidth
										// measured just above. Its rate text is the ratio, the
										// currency, "/" and the hour string; a ratio of "500" in
										// "USD" reads "500USD/" followed by the hour string.
										View hourPayRow = createHourPayView();
										hourPayLayout.addView(hourPayRow);
										lawyerRate = (TextView) hourPayRow
												.findViewById(R.id.lawyer_rate);
										lawyerName = (TextView) hourPayRow
												.findViewById(R.id.lawyer_name);
										lawyerRate.setText(lawyerList.get(i)
												.getCa_charge_ratio()
												+ contractInfo
														.getCa_currency()
												+ "/"
												+ getString(R.string.hour));
										lawyerName.setText(lawyerList.get(i)
												.getCa_lawyer_name()
												+ getString(R.string.title_lawyer));
									}
								}
							} else {
								// Without an hourly charge the popup can offer one again, and any
								// lawyer rows still held from an earlier hourly row are removed.
								hasHourCharge = false;
								if (hourPayLayout != null) {
									hourPayLayout.removeAllViews();
								}
							}
							// 合同文档
							if (documentList != null && documentList.size() > 0) {
								documentsEmptyLayout.setVisibility(View.VISIBLE);
								documentsListLayout.setVisibility(View.GONE);
								// The adapter and its item listener are set up once; later loads
								// pass the new list and notify the adapter. The listener reads the
								// documentList field at tap time, so it always indexes the current
								// list.
								if (documentListAdapter == null) {
									documentListAdapter = new ViewListAdapter<Doc>(
											documentList, documentItemAdapter);
									documentListView
											.setAdapter(documentListAdapter);
									documentListView
											.setOnItemClickListener(new OnItemClickListener() {
												@Override
												public void onItemClick(
														AdapterView<?> parent,
														View view,
														int position, long id) {
													// Only documents with a URL respond to taps.
													// showRegistrationDocGallery gets the tapped item,
													// its type and the whole list. The file is opened
													// remotely through DialogUtil, with its dot-prefixed
													// type, only when that call returns true.
													if (!StringUtils
															.isEmpty(documentList
																	.get(position)
																	.getDo_url())) {

														if (new GalleryLauncher()
																.showRegistrationDocGallery(view.getContext(), null,
																documentList
																		.get(position)
																		.getDo_file_type(),
																documentList,
																documentList
																		.get(position))) {

															DialogUtil
																	.getInstance()
																	.openRemoteFile(ActivityContractInformation.this,
																			documentList
																					.get(position)
																					.getDo_url(),
																			"."
																					+ documentList
																							.get(position)
																							.getDo_file_type());
														}
													}
												}
											});
								} else {
									documentListAdapter
											.setDatas(documentList);
									documentListAdapter.notifyDataSetChanged();
								}
								// Resizes the ListView to fit all rows after its data changes;
								// setListViewHeight describes the calculation.
								setListViewHeight(documentListView);
							} else {
								documentsEmptyLayout.setVisibility(View.GONE);
								documentsListLayout.setVisibility(View.VISIBLE);
							}
							DialogUtil.getInstance().dismissProgress();
						} catch (Exception ex) {
							DialogUtil.getInstance().dismissProgress();
							return;
						}
					}

					@Override
					public TaskResult<ResponseContractInformationRegistration> execute(
							RequestContractInformationRegistration tp) {
						// Performs the service call for the prepared request; the TaskResult it
						// returns is what onResult receives.
						return CaseApplicationService.getInstance()
								.registerContractInformation(tp,
										ActivityContractInformation.this);
					}
				});

		// The request names the server action, the case and the category that came with the
		// launching intent.
		RequestContractInformationRegistration params = new RequestContractInformationRegistration();
		params.setAttach_requestkey("casegetcontractinfo_new");
		params.setCaseID(caseId);
		params.setCa_category(getIntent().getStringExtra("ca_category"));
		taskRequest.setParams(params);
		TaskExecutor.getInstance().execute(taskRequest);
	}

	/**
	 * Wires one fixed-charge row. It repoints the shared row fields at this row's views, scales
	 * text and icons, and attaches the edit and delete actions. Edit opens the fixed-charge form
	 * with YN "1" and the item's current date, amount, memo, bill flag and line id. Delete sends
	 * lineId with style. The remaining lines set margins so the row matches the basic-terms
	 * section.
	 */
	private void bindNormalPay(final View view, final String lineId,
			final String style, final NormlPay normalPayItem) {
		ImageView completeStatus = (ImageView) view
				.findViewById(R.id.normal_charge_flag_img);
		screenResizeUtil.adjustIconSize(completeStatus,
				R.drawable.ca_normalcharge, 132, 40);

		quotaChargeType = (TextView) view
				.findViewById(R.id.quota_charge_type);
		paymentDate = (TextView) view.findViewById(R.id.payment_date);
		paymentAmount = (TextView) view.findViewById(R.id.payment_amount);
		TextView describeText = (TextView) view
				.findViewById(R.id.describe_text);
		setTextSize(describeText, 20);
		describe = (TextView) view.findViewById(R.id.describe);
		setTextSize(describe, 28);
		TextView useTheBillText = (TextView) view
				.findViewById(R.id.use_the_bill_text);
		setTextSize(useTheBillText, 20);
		useTheBill = (TextView) view.findViewById(R.id.use_the_bill);
		setTextSize(useTheBill, 28);

		normalEditIcon = (CommonIconFontTextView) view
				.findViewById(R.id.iv_edit);
		screenResizeUtil.adjustIconFontSize(normalEditIcon, 34);
		normalEditIcon.setIconTextColored(ColorMode.ThemeColor, 0,
				R.string.action_bar_edit_icon);
		normalEditIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				bundle.putString("YN", "1");
				bundle.putString("caseID", caseId);
				bundle.putString("payment_date",
						normalPayItem.getDe_cpr_pay_date());
				bundle.putString("payment_amount",
						normalPayItem.getDe_cpr_pay_amount());
				bundle.putString("describe", normalPayItem.getDe_cpr_memo());
				bundle.putString("use_the_bill",
						normalPayItem.getDe_cpr_use_bill());
				bundle.putString("cpr_line", normalPayItem.getDe_cpr_line());
				CommonUtils.startActivityForResultWithBundle(
						ActivityContractInformation.this,
						ActivityContractInformationNormalCharge.class,
						REQUEST_NORMAL_CHARGE, bundle);
			}
		});
		normalDeleteIcon = (CommonIconFontTextView) view
				.findViewById(R.id.iv_delete);
		normalDeleteIcon.setIconTextColored(ColorMode.ThemeColor, 0,
				R.string.action_bar_delete_icon);
		screenResizeUtil.adjustIconFontSize(normalDeleteIcon, 34);
		normalDeleteIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// style identifies the charge type to the server: "1" fixed, "2" risk, "3" hourly.
				// lineId is that charge's line id.
				deleteCharge(lineId, style);
				System.out.println("str=======" + lineId);
			}
		});

		// In read-only mode both icons are hidden. Their listeners stay attached but cannot be
		// reached.
		if (readOnly) {
			normalDeleteIcon.setVisibility(View.GONE);
			normalEditIcon.setVisibility(View.GONE);
		}

		View block = view
				.findViewById(R.id.normal_charge_block_total_layout);
		block.setPadding(0, screenResizeUtil.getPxValue(10), 0,
				screenResizeUtil.getPxValue(10));

		// Each of these views is the value of a label-and-value LinearLayout row, which
		// styleFieldRow styles as a whole.
		styleFieldRow(quotaChargeType);
		styleFieldRow(paymentDate);
		styleFieldRow(paymentAmount);

		describeText.setIncludeFontPadding(false);
		describe.setIncludeFontPadding(false);

		// The describe row and the use-the-bill row (a RelativeLayout) do not fit styleFieldRow's
		// pattern, so their margins are set by hand here.
		LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) ((LinearLayout) describeText
				.getParent()).getLayoutParams();
		layoutParams5.setMargins(screenResizeUtil.getCommonDividerGap(), 0,
				screenResizeUtil.getCommonDividerGap(), 0);

		LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) describeText
				.getLayoutParams();
		layoutParams6.setMargins(0, screenResizeUtil.getPxValue(20), 0,
				screenResizeUtil.getPxValue(20));

		LinearLayout.LayoutParams layoutParams6_ = (LinearLayout.LayoutParams) describe
				.getLayoutParams();
		layoutParams6_.setMargins(0, screenResizeUtil.getPxValue(20), 0,
				screenResizeUtil.getPxValue(20));

		LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) ((RelativeLayout) useTheBillText
				.getParent()).getLayoutParams();
		layoutParams7.setMargins(screenResizeUtil.getCommonDividerGap(), 0,
				screenResizeUtil.getCommonDividerGap(), 0);

		RelativeLayout.LayoutParams layoutParams8 = (RelativeLayout.LayoutParams) useTheBillText
				.getLayoutParams();
		layoutParams8.setMargins(0, screenResizeUtil.getPxValue(20), 0,
				screenResizeUtil.getPxValue(20));

		RelativeLayout.LayoutParams layoutParams9 = (RelativeLayout.LayoutParams) useTheBill
				.getLayoutParams();
		layoutParams9.setMargins(screenResizeUtil.getPxValue(40), 0, 0, 0);

		RelativeLayout.LayoutParams layoutParams10 = (RelativeLayout.LayoutParams) normalEditIcon
				.getLayoutParams();
		layoutParams10.setMargins(screenResizeUtil.getCommonDividerGap(), 0, 0,
				0);
	}

	/**
	 * Wires one risk-charge row in the same way as bindNormalPay. The edit action opens the risk
	 * form with the item's amount, conditions, base amount, bill flag, completion flag and line
	 * id; the line id is passed under both "str" and "cpr_line". Delete sends lineId with style.
	 */
	private void bindRiskPay(final View view, final String lineId,
			final String style, final RiskPay riskPayItem) {

		ImageView completeStatus = (ImageView) view
				.findViewById(R.id.risk_charge_flag_img);
		screenResizeUtil.adjustIconSize(completeStatus, R.drawable.ca_risk,
				132, 40);

		amountOfRisk = (TextView) view.findViewById(R.id.amount_of_risk);
		riskConditions = (TextView) view.findViewById(R.id.risk_conditions);
		basicAmount = (TextView) view.findViewById(R.id.basic_amount);
		riskUseTheBill = (TextView) view.findViewById(R.id.use_the_bill_text);
		TextView collectionText = (TextView) view
				.findViewById(R.id.collection_text);
		setTextSize(collectionText, 20);
		collection = (TextView) view.findViewById(R.id.collection);
		setTextSize(collection, 28);

		riskEditIcon = (CommonIconFontTextView) view
				.findViewById(R.id.iv_edit1);
		riskEditIcon.setIconTextColored(ColorMode.ThemeColor, 0, R.string.action_bar_edit_icon);
		screenResizeUtil.adjustIconFontSize(riskEditIcon, 34);
		riskEditIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				bundle.putString("YN", "1");
				bundle.putString("caseID", caseId);
				bundle.putString("str", lineId);
				bundle.putString("amount_of_risk",
						riskPayItem.getFx_cpr_pay_amount());
				bundle.putString("risk_conditions",
						riskPayItem.getFx_cpr_memo());
				bundle.putString("basic_amount",
						riskPayItem.getFx_cpr_case_amount());
				bundle.putString("use_the_bill_text",
						riskPayItem.getFx_cpr_use_bill());
				bundle.putString("collection",
						riskPayItem.getFx_cpr_is_finish());
				bundle.putString("cpr_line", riskPayItem.getFx_cpr_line());
				CommonUtils.startActivityForResultWithBundle(
						ActivityContractInformation.this,
						ActivityContractInformationRiskCharge.class,
						REQUEST_RISK_CHARGE, bundle);
			}
		});
		riskDeleteIcon = (CommonIconFontTextView) view
				.findViewById(R.id.iv_delete1);
		riskDeleteIcon.setIconTextColored(ColorMode.ThemeColor, 0,
				R.string.action_bar_delete_icon);
		screenResizeUtil.adjustIconFontSize(riskDeleteIcon, 34);
		riskDeleteIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				deleteCharge(lineId, style);
			}
		});

		if (readOnly) {
			riskEditIcon.setVisibility(View.GONE);
			riskDeleteIcon.setVisibility(View.GONE);
		}

		LinearLayout block = (LinearLayout) view
				.findViewById(R.id.risk_charge_total_layout);
		block.setPadding(0, screenResizeUtil.getPxValue(10), 0,
				screenResizeUtil.getPxValue(10));

		styleFieldRow(amountOfRisk);
		styleFieldRow(riskConditions);
		styleFieldRow(basicAmount);
		styleFieldRow(riskUseTheBill);

		// The collection row is a RelativeLayout and does not fit styleFieldRow, so it is spaced
		// by hand like the use-the-bill row in fixed charges.
		LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) ((RelativeLayout) collectionText
				.getParent()).getLayoutParams();
		layoutParams2.setMargins(screenResizeUtil.getCommonDividerGap(), 0,
				screenResizeUtil.getCommonDividerGap(), 0);

		RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) collectionText
				.getLayoutParams();
		layoutParams3.setMargins(0, screenResizeUtil.getPxValue(20), 0,
				screenResizeUtil.getPxValue(20));

		RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) collection
				.getLayoutParams();
		layoutParams4.setMargins(screenResizeUtil.getPxValue(40), 0, 0, 0);

		RelativeLayout.LayoutParams layoutParams10 = (RelativeLayout.LayoutParams) riskEditIcon
				.getLayoutParams();
		layoutParams10.setMargins(screenResizeUtil.getCommonDividerGap(), 0, 0,
				0);
	}

	/**
	 * Binds the single hourly-charge row. lineId is ca_pay_detail3_id, used as the line id for both
	 * edit and delete.
	 */
	private void bindHourPay(final View view, final String lineId,
			final String style, final HourPay hourPay) {

		ImageView completeStatus = (ImageView) view
				.findViewById(R.id.hour_pay_flag_img);
		screenResizeUtil.adjustIconSize(completeStatus, R.drawable.ca_hourcharge, 132, 40);

		tollRateCategory = (TextView) view
				.findViewById(R.id.toll_rate_category);
		billingCycle = (TextView) view.findViewById(R.id.billing_cycle);
		billLimit = (TextView) view.findViewById(R.id.bill_limit);
		billHour = (TextView) view.findViewById(R.id.bill_hour);
		hourPayLayout = (LinearLayout) view.findViewById(R.id.layout_hourpay);

		hourPayEditIcon = (CommonIconFontTextView) view.findViewById(R.id.iv_edit2);
		screenResizeUtil.adjustIconFontSize(hourPayEditIcon, 34);
		hourPayEditIcon.setIconTextColored(ColorMode.ThemeColor, 0,
				R.string.action_bar_edit_icon);
		hourPayEditIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Unlike the other rows, the hourly form receives the whole HourPay object under
				// "hourpay" instead of separate fields. putSerializable requires HourPay to be
				// Serializable.
				Bundle bundle = new Bundle();
				bundle.putString("YN", "1");
				bundle.putString("caseID", caseId);
				bundle.putSerializable("hourpay", hourPay);
				bundle.putString("cpr_line", lineId);
				CommonUtils.startActivityForResultWithBundle(
						ActivityContractInformation.this,
						ActivityContractInformationHourCharge.class,
						REQUEST_HOUR_CHARGE, bundle);
			}
		});
		hourPayDeleteIcon = (CommonIconFontTextView) view.findViewById(R.id.iv_delete2);
		hourPayDeleteIcon.setIconTextColored(ColorMode.ThemeColor, 0,
				R.string.action_bar_delete_icon);
		screenResizeUtil.adjustIconFontSize(hourPayDeleteIcon, 34);
		hourPayDeleteIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				deleteCharge(lineId, style);
			}
		});

		// Read-only mode hides the icons' parent bar as well, so the hidden icons leave no empty
		// bar behind.
		if (readOnly) {
			((RelativeLayout) hourPayDeleteIcon.getParent())
					.setVisibility(View.GONE);
			hourPayDeleteIcon.setVisibility(View.GONE);
			hourPayEditIcon.setVisibility(View.GONE);
		}
		RelativeLayout.LayoutParams layoutParams10 = (RelativeLayout.LayoutParams) hourPayEditIcon
				.getLayoutParams();
		layoutParams10.setMargins(screenResizeUtil.getCommonDividerGap(), 0, 0,
				0);

		LinearLayout.LayoutParams layoutParams11 = (LinearLayout.LayoutParams) ((RelativeLayout) hourPayEditIcon
				.getParent()).getLayoutParams();
		layoutParams11.setMargins(screenResizeUtil.getCommonDividerGap(),
				screenResizeUtil.getPxValue(20),
				screenResizeUtil.getCommonDividerGap(),
				screenResizeUtil.getPxValue(20));

		// The row's outer block is two levels above tollRateCategory, and the cast requires that
		// view to be a LinearLayout.
		LinearLayout block = (LinearLayout) tollRateCategory.getParent()
				.getParent();
		block.setPadding(0, screenResizeUtil.getPxValue(10), 0,
				screenResizeUtil.getPxValue(10));

		styleFieldRow(tollRateCategory);
		styleFieldRow(billingCycle);
		styleFieldRow(billLimit);
		styleFieldRow(billHour);

		// hourPayLayout holds the lawyer rows and gets the same side gap as the field rows above
		// it.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) hourPayLayout
				.getLayoutParams();
		layoutParams.setMargins(screenResizeUtil.getCommonDividerGap(), 0,
				screenResizeUtil.getCommonDividerGap(), 0);
	}

	/**
	 * Deletes the document at position in data by sending its doc id with status "X" under the
	 * current user's key. If mgid is "true" in any case, it shows a success toast and reloads the
	 * screen. Otherwise it shows a failure toast and logs the server message. Any exception inside
	 * the handler is swallowed.
	 */
	private void requestDeleteDoc(List<Doc> data, final int position) {
		deleteDocTask = new TaskRequest<RequestDelete, ResponseObject>(0,
				ActivityContractInformation.this,
				new TaskCallback<RequestDelete, ResponseObject>() {
					@Override
					public void onResult(TaskResult<ResponseObject> result) {
						try {
							if (result != null
									&& result.getBusinessObj() != null
									&& !StringUtils.isEmpty(result.getBusinessObj()
											.getMgid())
									&& result.getBusinessObj().getMgid()
											.equalsIgnoreCase("true")) {
								Toast.makeText(
										ActivityContractInformation.this,
										getString(R.string.customer_delete_success),
										Toast.LENGTH_SHORT).show();
								loadContractInfo();
								return;
							}
							Toast.makeText(
									ActivityContractInformation.this,
									getString(R.string.customer_delete_failed),
									Toast.LENGTH_SHORT).show();
							System.out.println("删除失败的原因:"
									+ result.getBusinessObj().getMsg());
						} catch (Exception ex) {
							return;
						}
					}

					@Override
					public TaskResult<ResponseObject> execute(
							RequestDelete tp) {
						return CaseApplicationService.getInstance()
								.deleteRecord(tp,
										ActivityContractInformation.this);
					}
				});
		// The request and task stay in fields until onDestroy nulls them.
		deleteDocRequest = new RequestDelete();
		deleteDocRequest.setAttach_requestkey("deletePrivateMultiDoc");
		deleteDocRequest.setUserID(userLogin.getUserKey());
		deleteDocRequest.setPdc_status("X");
		deleteDocRequest.setPdc_doc_id(data.get(position).getDo_doc_id());

		deleteDocTask.setParams(deleteDocRequest);
		TaskExecutor.getInstance().execute(deleteDocTask);
	}

	/**
	 * Handles the back action and the three section icons. The bundle always carries caseID; each
	 * case adds the extras its form needs.
	 */
	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("caseID", caseId);
		switch (view.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.CommonIconTextView_edit:
			bundle.putString("ca_category",
					getIntent().getStringExtra("ca_category"));
			// TF tells the basic-info form whether a record already exists: "1" when hasBasicInfo
			// is true, otherwise "0".
			if (hasBasicInfo) {
				bundle.putString("TF", "1");
			} else {
				bundle.putString("TF", "0");
			}
			CommonUtils
					.startActivityForResultWithBundle(
							ActivityContractInformation.this,
							ActivityPerfectContractInformationBasic.class,
							REQUEST_PERFECT_CONTRACT, bundle);
			break;
		case R.id.CommonIconTextView_add:
			// A new popup is built on each tap with the current hasHourCharge. documentsLayout
			// only provides the window to attach to; the popup is centered on the screen.
			chargeTypePopup = new ChargeTypePopupWindow(this,
					chargeTypeClickListener, hasHourCharge);
			chargeTypePopup.showAtLocation(documentsLayout, Gravity.CENTER, 0,
					0);
			chargeTypePopup.animateChildrenIn();
			break;
		case R.id.CommonIconTextView_add1:
			// Documents can only be uploaded once the case has a category. The category is read
			// from the launching intent, not from the loaded record.
			if (StringUtils.isEmpty(getIntent().getStringExtra(
					"ca_category"))) {
				ToastUtil.showShortText(
						this,
						getString(R.string.toast_you_must_improve_must_filled_table_for_uploading_documents));
				System.gc();
			} else {
				bundle.putString("ca_category", getIntent()
						.getStringExtra("ca_category"));
				// Documents already uploaded are passed as a parcelable list under "uploadedData".
				// When no list has been loaded, the key is left out.
				if (documentList != null) {
					bundle.putParcelableArrayList("uploadedData", ParcelUtil.INSTANCE
							.toParcelableList(documentList));
				}
				CommonUtils
						.startActivityForResultWithBundle(
								ActivityContractInformation.this,
								ActivityPerfectContractInformation.class,
								REQUEST_PERFECT_CONTRACT, bundle);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Deletes one charge line of the case on the server. style is "1", "2" or "3", as set when the
	 * row was bound, and lineId is that row's line id. If mgid is "true" in any case, it shows a
	 * success toast and reloads. Any other result shows a failure toast, and exceptions are
	 * swallowed.
	 */
	private void deleteCharge(final String lineId, final String style) {
		TaskRequest<RequestDeleteCharge, ResponseObject> deleteChargeTask = new TaskRequest<RequestDeleteCharge, ResponseObject>(
				0, ActivityContractInformation.this,
				new TaskCallback<RequestDeleteCharge, ResponseObject>() {
					@Override
					public void onResult(TaskResult<ResponseObject> result) {
						try {
							if (result != null
									&& result.getBusinessObj() != null
									&& "true".equalsIgnoreCase(result.getBusinessObj()
											.getMgid())) {
								Toast.makeText(ActivityContractInformation.this,
										getString(R.string.customer_delete_success),
										Toast.LENGTH_SHORT).show();

								loadContractInfo();
								return;
							}
							Toast.makeText(
									ActivityContractInformation.this,
									getString(R.string.customer_delete_failed),
									Toast.LENGTH_SHORT).show();
						} catch (Exception ex) {
							return;
						}
					}

					@Override
					public TaskResult<ResponseObject> execute(
							RequestDeleteCharge tp) {
						return CaseApplicationService.getInstance()
								.deleteCharge(tp,
										ActivityContractInformation.this);
					}
				});

		RequestDeleteCharge params = new RequestDeleteCharge();
		params.setAttach_requestkey("CasePayDelete");
		params.setCpr_case_id(caseId);
		params.setCpr_pay_style(style);
		params.setCpr_line(lineId);

		deleteChargeTask.setParams(params);
		TaskExecutor.getInstance().execute(deleteChargeTask);
	}

	/**
	 * Called by a document row's delete icon with the list and position it captured when bound.
	 */
	private void deleteDocItem(List<Doc> data, int position){
		requestDeleteDoc(data, position);
	}

	/**
	 * Order matters here. The layout must be set before initViews looks up views, screenResizeUtil
	 * must exist before initViews scales them, and the three icons must be found before the mode
	 * check shows or hides them. Loading is left to onResume.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contract_information_registration);
		Intent it = getIntent();
		caseId = it.getStringExtra("caseID");

		userLogin = LoginCacheHelper.getLoginUser(this);

		screenResizeUtil = new IPhone5ScreenResizeUtil(this);
		initViews();

		// Determine whether the read state
		if ("1".equals(getIntent().getStringExtra("id"))){
			editIcon2.setVisibility(View.GONE);
			addIcon2.setVisibility(View.GONE);
			addDocIcon.setVisibility(View.GONE);
			readOnly = true;
		} else if ("2".equals(getIntent().getStringExtra("id"))){
			editIcon2.setVisibility(View.VISIBLE);
			addIcon2.setVisibility(View.VISIBLE);
			addDocIcon.setVisibility(View.VISIBLE);
			// 可编辑状态
			readOnly = false;
		}

		// Must run before the first load, which builds the ViewListAdapter from
		// documentItemAdapter. onResume always follows onCreate, so it does.
		createDocAdapter();

		//动作栏
		actionBarUtils = new ActionBarUtils_New();
		actionBarUtils.setupSimpleActionBar(this, this);
		actionBarUtils.setTitle(getString(R.string.title_contract_information_application));
	}

	/**
	 * Recycles the drawing-cache bitmaps of the held views that have one and empties the loaded
	 * lists. The finally block then nulls the view and data fields and requests garbage
	 * collection. Because it runs in finally, the fields are nulled even when recycling throws;
	 * the empty catch swallows that exception.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try{
			if (contractLayout != null && contractLayout.getDrawingCache() != null) {
				contractLayout.getDrawingCache().recycle();
			}
			if (contractLayout1 != null && contractLayout1.getDrawingCache() != null) {
				contractLayout1.getDrawingCache().recycle();
			}
			if (contractLayout2 != null && contractLayout2.getDrawingCache() != null) {
				contractLayout2.getDrawingCache().recycle();
			}
			if (basicInfoText != null && basicInfoText.getDrawingCache() != null) {
				basicInfoText.getDrawingCache().recycle();
			}
			if (contractPeriod != null && contractPeriod.getDrawingCache() != null) {
				contractPeriod.getDrawingCache().recycle();
			}
			if (handlingExpenses != null && handlingExpenses.getDrawingCache() != null) {
				handlingExpenses.getDrawingCache().recycle();
			}
			if (handlingFeeLimits != null && handlingFeeLimits.getDrawingCache() != null) {
				handlingFeeLimits.getDrawingCache().recycle();
			}
			if (paymentCurrency != null && paymentCurrency.getDrawingCache() != null) {
				paymentCurrency.getDrawingCache().recycle();
			}
			if (exchangeRateAgreement != null && exchangeRateAgreement.getDrawingCache() != null) {
				exchangeRateAgreement.getDrawingCache().recycle();
			}
			if (exchangeRate != null && exchangeRate.getDrawingCache() != null) {
				exchangeRate.getDrawingCache().recycle();
			}
			if (useTheSubject != null && useTheSubject.getDrawingCache() != null) {
				useTheSubject.getDrawingCache().recycle();
			}
			if (targetAmount != null && targetAmount.getDrawingCache() != null) {
				targetAmount.getDrawingCache().recycle();
			}
			if (targetAmountLayout != null && targetAmountLayout.getDrawingCache() != null) {
				targetAmountLayout.getDrawingCache().recycle();
			}
			if (scaleRatioLayout != null && scaleRatioLayout.getDrawingCache() != null) {
				scaleRatioLayout.getDrawingCache().recycle();
			}
			if (exchangeRateLayout != null && exchangeRateLayout.getDrawingCache() != null) {
				exchangeRateLayout.getDrawingCache().recycle();
			}
			if (scaleRatio != null && scaleRatio.getDrawingCache() != null) {
				scaleRatio.getDrawingCache().recycle();
			}
			if (attorneyFees != null && attorneyFees.getDrawingCache() != null) {
				attorneyFees.getDrawingCache().recycle();
			}
			if (freeHours != null && freeHours.getDrawingCache() != null) {
				freeHours.getDrawingCache().recycle();
			}
			if (chargeModeLayout != null && chargeModeLayout.getDrawingCache() != null) {
				chargeModeLayout.getDrawingCache().recycle();
			}
			if (emptyPayHint != null && emptyPayHint.getDrawingCache() != null) {
				emptyPayHint.getDrawingCache().recycle();
			}
			if (payItemsContainer != null && payItemsContainer.getDrawingCache() != null) {
				payItemsContainer.getDrawingCache().recycle();
			}
			if (chargeMode != null && chargeMode.getDrawingCache() != null) {
				chargeMode.getDrawingCache().recycle();
			}
			if (lawyerListView != null && lawyerListView.getDrawingCache() != null) {
				lawyerListView.getDrawingCache().recycle();
			}
			if (quotaChargeType != null && quotaChargeType.getDrawingCache() != null) {
				quotaChargeType.getDrawingCache().recycle();
			}
			if (paymentDate != null && paymentDate.getDrawingCache() != null) {
				paymentDate.getDrawingCache().recycle();
			}
			if (paymentAmount != null && paymentAmount.getDrawingCache() != null) {
				paymentAmount.getDrawingCache().recycle();
			}
			if (describe != null && describe.getDrawingCache() != null) {
				describe.getDrawingCache().recycle();
			}
			if (useTheBill != null && useTheBill.getDrawingCache() != null) {
				useTheBill.getDrawingCache().recycle();
			}
			if (normalEditIcon != null && normalEditIcon.getDrawingCache() != null) {
				normalEditIcon.getDrawingCache().recycle();
			}
			if (normalDeleteIcon != null && normalDeleteIcon.getDrawingCache() != null) {
				normalDeleteIcon.getDrawingCache().recycle();
			}
			if (amountOfRisk != null && amountOfRisk.getDrawingCache() != null) {
				amountOfRisk.getDrawingCache().recycle();
			}
			if (riskConditions != null && riskConditions.getDrawingCache() != null) {
				riskConditions.getDrawingCache().recycle();
			}
			if (basicAmount != null && basicAmount.getDrawingCache() != null) {
				basicAmount.getDrawingCache().recycle();
			}
			if (riskUseTheBill != null && riskUseTheBill.getDrawingCache() != null) {
				riskUseTheBill.getDrawingCache().recycle();
			}
			if (collection != null && collection.getDrawingCache() != null) {
				collection.getDrawingCache().recycle();
			}
			if (riskEditIcon != null && riskEditIcon.getDrawingCache() != null) {
				riskEditIcon.getDrawingCache().recycle();
			}
			if (riskDeleteIcon != null && riskDeleteIcon.getDrawingCache() != null) {
				riskDeleteIcon.getDrawingCache().recycle();
			}
			if (tollRateCategory != null && tollRateCategory.getDrawingCache() != null) {
				tollRateCategory.getDrawingCache().recycle();
			}
			if (billingCycle != null && billingCycle.getDrawingCache() != null) {
				billingCycle.getDrawingCache().recycle();
			}
			if (billLimit != null && billLimit.getDrawingCache() != null) {
				billLimit.getDrawingCache().recycle();
			}
			if (billHour != null && billHour.getDrawingCache() != null) {
				billHour.getDrawingCache().recycle();
			}
			if (lawyerRate != null && lawyerRate.getDrawingCache() != null) {
				lawyerRate.getDrawingCache().recycle();
			}
			if (lawyerName != null && lawyerName.getDrawingCache() != null) {
				lawyerName.getDrawingCache().recycle();
			}
			if (hourPayEditIcon != null && hourPayEditIcon.getDrawingCache() != null) {
				hourPayEditIcon.getDrawingCache().recycle();
			}
			if (hourPayDeleteIcon != null && hourPayDeleteIcon.getDrawingCache() != null) {
				hourPayDeleteIcon.getDrawingCache().recycle();
			}
			if (hourPayLayout != null && hourPayLayout.getDrawingCache() != null) {
				hourPayLayout.getDrawingCache().recycle();
			}
			if (documentsLayout != null && documentsLayout.getDrawingCache() != null) {
				documentsLayout.getDrawingCache().recycle();
			}
			if (documentsListLayout != null && documentsListLayout.getDrawingCache() != null) {
				documentsListLayout.getDrawingCache().recycle();
			}
			if (documentsEmptyLayout != null && documentsEmptyLayout.getDrawingCache() != null) {
				documentsEmptyLayout.getDrawingCache().recycle();
			}
			if (contractDocuments != null && contractDocuments.getDrawingCache() != null) {
				contractDocuments.getDrawingCache().recycle();
			}
			if (documentListView != null && documentListView.getDrawingCache() != null) {
				documentListView.getDrawingCache().recycle();
			}
			if (contractInfoIcon != null && contractInfoIcon.getDrawingCache() != null) {
				contractInfoIcon.getDrawingCache().recycle();
			}
			if (paymentTypeIcon != null && paymentTypeIcon.getDrawingCache() != null) {
				paymentTypeIcon.getDrawingCache().recycle();
			}
			if (nothingUploadedIcon != null && nothingUploadedIcon.getDrawingCache() != null) {
				nothingUploadedIcon.getDrawingCache().recycle();
			}
			// These are the list objects taken from the last loaded record, emptied in place
			// before their fields are nulled below.
			if (null != normalPayList){
				normalPayList.clear();
			}
			if (null != riskPayList){
				riskPayList.clear();
			}
			if (null != lawyerList){
				lawyerList.clear();
			}
			if (null != documentList){
				documentList.clear();
			}
		} catch (Exception e){

		}finally{
			contractLayout = null;
			contractLayout1 = null;
			contractLayout2 = null;
			basicInfoText = null;
			contractPeriod = null;
			handlingExpenses = null;
			handlingFeeLimits = null;
			paymentCurrency = null;
			exchangeRateAgreement = null;
			exchangeRate = null;
			useTheSubject = null;
			targetAmount = null;
			targetAmountLayout = null;
			scaleRatioLayout = null;
			exchangeRateLayout = null;
			scaleRatio = null;
			attorneyFees = null;
			freeHours = null;
			chargeModeLayout = null;
			emptyPayHint = null;
			payItemsContainer = null;
			chargeMode = null;
			lawyerListView = null;
			quotaChargeType = null;
			paymentDate = null;
			paymentAmount = null;
			describe = null;
			useTheBill = null;
			normalEditIcon = null;
			normalDeleteIcon = null;
			amountOfRisk = null;
			riskConditions = null;
			basicAmount = null;
			riskUseTheBill = null;
			collection = null;
			riskEditIcon = null;
			riskDeleteIcon = null;
			tollRateCategory = null;
			billingCycle = null;
			billLimit = null;
			billHour = null;
			lawyerRate = null;
			lawyerName = null;
			hourPayEditIcon = null;
			hourPayDeleteIcon = null;
			hourPayLayout = null;
			documentsLayout = null;
			documentsListLayout = null;
			documentsEmptyLayout = null;
			contractDocuments = null;
			documentListView = null;
			documentListAdapter = null;
			documentItemAdapter = null;
			deleteDocRequest = null;
			deleteDocTask = null;
			normalPayList = null;
			normalPay = null;
			riskPayList = null;
			riskPay = null;
			hourPay = null;
			lawyerList = null;
			documentList = null;
			contractInfo = null;
			caseId = null;
			userLogin = null;
			chargeTypePopup = null;
			actionBarUtils = null;
			contractInfoIcon = null;
			paymentTypeIcon = null;
			nothingUploadedIcon = null;
			System.gc();
		}
	}

	/**
	 * Caches a document row's delete icon, file icon and title in the row's tag, so recycled rows
	 * skip the view lookups.
	 */
	public class DocumentItemHolder {
		public CommonIconFontTextView deleteIcon;
		public ImageView docIcon;
		public TextView titleText;
	}

	/**
	 * Styles each basic-term row in contractLayout2. Children that are not LinearLayouts are
	 * skipped. In each row, child 0 is treated as the label (size 20, 20-unit top and bottom
	 * margins) and child 1 as the value (size 28, 40-unit left padding). Any further children are
	 * left untouched. Both children must be TextViews or the casts fail.
	 */
	private void styleContractLayout2() {
		if (contractLayout2 != null) {
			contractLayout2.setPadding(0, screenResizeUtil.getPxValue(10), 0,
					screenResizeUtil.getPxValue(10));
			for (int i = 0; i < contractLayout2.getChildCount(); i++) {
				View rowView = contractLayout2.getChildAt(i);
				if (rowView != null && rowView instanceof LinearLayout) {
					LinearLayout contractInformationLayout = (LinearLayout) rowView;
					contractInformationLayout.setGravity(Gravity.CENTER_VERTICAL);
					rowView.setPadding(screenResizeUtil.getCommonDividerGap(), 0,
							screenResizeUtil.getCommonDividerGap(), 0);
					for (int j = 0; j < contractInformationLayout.getChildCount(); j++) {
						switch (j) {
						case 0:
							TextView textView0 = (TextView) (contractInformationLayout)
									.getChildAt(0);
							textView0.setIncludeFontPadding(false);
							LinearLayout.LayoutParams textView_layoutParams0 = (LinearLayout.LayoutParams) textView0
									.getLayoutParams();
							textView_layoutParams0.setMargins(0,
									screenResizeUtil.getPxValue(20), 0,
									screenResizeUtil.getPxValue(20));
							screenResizeUtil.adjustTextSize(textView0, 20);

							break;
						case 1:
							TextView textView = (TextView) (contractInformationLayout)
									.getChildAt(1);
							textView.setIncludeFontPadding(false);
							textView.setPadding(
									screenResizeUtil.getPxValue(40), 0, 0, 0);
							screenResizeUtil.adjustTextSize(textView, 28);
							break;

						default:
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Styles the label-and-value row that contains mContent. The parent LinearLayout gets side
	 * margins and vertically centered content. Its first child, the label, gets size 20 and
	 * 20-unit vertical margins; its second, the value, gets size 28 and a 40-unit left padding.
	 * The parent must be a LinearLayout and its first two children TextViews. A null view or
	 * parent is ignored.
	 */
	private void styleFieldRow(final TextView mContent) {
		if (mContent != null) {
			LinearLayout linearLayout = (LinearLayout) mContent.getParent();
			if (linearLayout != null) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearLayout
						.getLayoutParams();
				params.setMargins(screenResizeUtil.getCommonDividerGap(), 0,
						screenResizeUtil.getCommonDividerGap(), 0);
				linearLayout.setGravity(Gravity.CENTER_VERTICAL);
				for (int i = 0; i < linearLayout.getChildCount(); i++) {
					switch (i) {
					case 0:
						TextView textView0 = (TextView) (linearLayout)
								.getChildAt(0);
						textView0.setIncludeFontPadding(false);
						LinearLayout.LayoutParams textView_layoutParams0 = (LinearLayout.LayoutParams) textView0.getLayoutParams();
						textView_layoutParams0.setMargins(0,
								screenResizeUtil.getPxValue(20), 0,
								screenResizeUtil.getPxValue(20));
						screenResizeUtil.adjustTextSize(textView0, 20);

						break;
					case 1:
						TextView textView = (TextView) (linearLayout)
								.getChildAt(1);
						textView.setIncludeFontPadding(false);
						textView.setPadding(
								screenResizeUtil.getPxValue(40), 0, 0, 0);
						screenResizeUtil.adjustTextSize(textView, 28);
						break;

					default:
						break;
					}
				}

			}
		}
	}

	/**
	 * Inflates a fixed-charge row. Inflating with a null root leaves the row without layout
	 * params, so full-width, wrap-height params are set. The top separator view gets a height of
	 * 10 design units, and loadContractInfo hides it on the first row.
	 */
	private View createNormalChargeView() {
		final LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View row = layoutInflater.inflate(
				R.layout.activity_contract_information_normal_charge, null);
		View viewNormalCharge = row
				.findViewById(R.id.view_normal_charge);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewNormalCharge
				.getLayoutParams();
		lp.height = screenResizeUtil.getPxValue(10);
		viewNormalCharge.setLayoutParams(lp);

		row.setLayoutParams(pm);
		return row;
	}

	/**
	 * Same as createNormalChargeView, for the risk-charge layout and its separator.
	 */
	private View createRiskChargeView() {
		final LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View row = layoutInflater.inflate(
				R.layout.activity_contract_information_risk_charge, null);
		View viewRiskCharge = row
				.findViewById(R.id.view_risk_charge);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewRiskCharge
				.getLayoutParams();
		lp.height = screenResizeUtil.getPxValue(10);
		viewRiskCharge.setLayoutParams(lp);

		row.setLayoutParams(pm);
		return row;
	}

	/**
	 * Same as createNormalChargeView, for the hourly-charge layout and its separator.
	 */
	private View createHourChargeView() {
		final LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View row = layoutInflater.inflate(
				R.layout.activity_contract_information_hour_charge, null);
		View viewHourCharge = row
				.findViewById(R.id.view_hour_charge);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHourCharge
				.getLayoutParams();
		lp.height = screenResizeUtil.getPxValue(10);
		viewHourCharge.setLayoutParams(lp);

		row.setLayoutParams(pm);
		return row;
	}

	/**
	 * Inflates one lawyer row for the hourly charge and styles it using the lawyerRateWidth in
	 * effect at that moment.
	 */
	private View createHourPayView() {
		final LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		final LayoutInflater layoutInflater = LayoutInflater.from(this);
		final View row = layoutInflater.inflate(
				R.layout.activity_contract_information_hour_pay, null);
		// The layout params must be set before styleHourPayRow, which reads and casts
		// row.getLayoutParams(). A view inflated with a null root has no params of its own.
		row.setLayoutParams(pm);
		styleHourPayRow(row);
		return row;
	}

	/**
	 * The row must be a LinearLayout whose first child is a LinearLayout holding three TextViews:
	 * label, rate and name. The label gets size 20 and vertical margins. The rate gets size 28 and
	 * the shared width. The name gets size 28 and a 20-unit left margin.
	 */
	private void styleHourPayRow(final View row) {
		if (row != null) {
			// Outer Linear Layout
			LinearLayout.LayoutParams outerLayoutParams0 = (LinearLayout.LayoutParams) row.getLayoutParams();
			outerLayoutParams0.setMargins(0, 0, 0, 0);

			LinearLayout innerLayout = (LinearLayout) ((LinearLayout) row)
					.getChildAt(0);
			// Inner Linear Layout
			if (innerLayout != null) {
				innerLayout.setGravity(Gravity.CENTER_VERTICAL);
				for (int i = 0; i < innerLayout.getChildCount(); i++) {
					switch (i) {
						case 0:
							TextView textView0 = (TextView) innerLayout
									.getChildAt(0);
							textView0.setIncludeFontPadding(false);
							textView0.setPadding(0, 0, 0, 0);
							screenResizeUtil.adjustTextSize(textView0, 20);
							LinearLayout.LayoutParams textView0_layoutParams0 = (LinearLayout.LayoutParams) textView0.getLayoutParams();
							textView0_layoutParams0.setMargins(0, screenResizeUtil.getPxValue(20), 0, screenResizeUtil.getPxValue(20));
							break;
						case 1:
							TextView textView1 = (TextView) innerLayout
									.getChildAt(1);
							textView1.setIncludeFontPadding(false);
							screenResizeUtil.adjustTextSize(textView1, 28);
							LinearLayout.LayoutParams textView1_layoutParams0 = (LinearLayout.LayoutParams) textView1.getLayoutParams();
							// lawyerRateWidth is either WRAP_CONTENT or the widest measured rate,
							// so every row's rate column has the same width and the names start in
							// line.
							textView1_layoutParams0.width = lawyerRateWidth;
							textView1_layoutParams0.setMargins(
									screenResizeUtil.getPxValue(40), 0, 0, 0);
							break;
						case 2:
							TextView textView2 = (TextView) innerLayout
									.getChildAt(2);
							textView2.setIncludeFontPadding(false);
							screenResizeUtil.adjustTextSize(textView2, 28);
							LinearLayout.LayoutParams textView2_layoutParams0 = (LinearLayout.LayoutParams) textView2.getLayoutParams();
							textView2_layoutParams0.setMargins(
									screenResizeUtil.getPxValue(20), 0, 0, 0);
							break;
						default:
							break;
					}
				}
			}
		}
	}

	/**
	 * Applies screen-scaled text size to a view inside a charge row.
	 */
	private void setTextSize(final TextView mContent, int size) {
		screenResizeUtil.adjustTextSize(mContent, size);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The progress dialog is dismissed when the load in loadContractInfo finishes or fails.
		DialogUtil.getInstance().showProgress(
				ActivityContractInformation.this, "");
		loadContractInfo();
		System.out.println("onResume()>>>>>>>>>>>>");
	}

	/**
	 * Sizes the ListView to hold all its rows. Each row is built through the adapter and measured
	 * unconstrained, the heights are summed, the first row's height is added once more, and the
	 * dividers between rows are counted. For example, three rows of 60 px with 2 px dividers give
	 * 180 + 60 + 2 × 2 = 244 px. If no adapter is set, nothing changes.
	 */
	private void setListViewHeight(ListView listView) {
		Adapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		int temp = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			if (i == 0) {
				temp = listItem.getMeasuredHeight();
			}
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + temp
				+ (listView.getDividerHeight() * (adapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	// widens the rate column to the longest rate text of all lawyers
	private void measureLawyerRateWidth() {
		// Returns early, leaving lawyerRateWidth as the caller set it, when there is no scaler, no
		// record or no lawyer.
		if (screenResizeUtil == null || contractInfo == null) {
			return;
		}

		if (lawyerList == null || lawyerList.size() <= 0) {
			return;
		}

		// An off-screen TextView with the same 28-unit scaled text size as the rate column
		// measures each rate string. WRAP_CONTENT is negative, so the first measured width always
		// replaces it. Later widths replace it only when larger; widths of 120.4 and 150.9 leave
		// 150 after the int cast.
		TextView tempText = new TextView(this);
		tempText.setIncludeFontPadding(false);
		screenResizeUtil.adjustTextSize(tempText, 28);
		for (LawerList item : lawyerList) {
			StringBuilder builder = new StringBuilder(
					item.getCa_charge_ratio());
			builder.append(contractInfo.getCa_currency()).append("/")
					.append(getString(R.string.hour));
			float textLength = tempText.getPaint().measureText(builder.toString());
			if (textLength > lawyerRateWidth) {
				lawyerRateWidth = (int)textLength;
			}
		}

		if (tempText.getDrawingCache() != null) {
			tempText.getDrawingCache().recycle();
		}
	}
}
