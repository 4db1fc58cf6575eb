/*
 * Shows one receipt application's details and the audit actions that can be taken on it. The
 * activity loads the record by the "iv_index" extra through InvoiceService on TaskExecutor, then
 * writes the record into header views of a pull-to-refresh list whose adapter holds only an empty
 * cell. The bottom buttons depend on the "status" extra, the "audit_power" flag and, for status 1,
 * the "iv_app_status" code. Roll back, invalidate and receive send a request and finish with
 * RESULT_OK on success. Edit and invoice open other activities under request codes 100 and 101,
 * and onActivityResult handles what they return.
 */
package com.norderix.elinklaw.ui.receipt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.receipt.RequestInvoiceDetail;
import com.norderix.elinklaw.bean.request.receipt.RequestInvoiceInvalid;
import com.norderix.elinklaw.bean.request.receipt.RequestInvoiceReceive;
import com.norderix.elinklaw.bean.request.receipt.RequestInvoiceRollBack;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.receipt.ResponseInvoiceDetail;
import com.norderix.elinklaw.bean.response.receipt.ResponseReceiptContractListItem;
import com.norderix.elinklaw.bean.response.receipt.ResponseReceiptDetailItem;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.gallery.GalleryLauncher;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.iconfont.CommonHomepageIconFontTextView;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.norderix.elinklaw.view.widget.receipt.CreateReceiptApplicationRelativeLayout;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import app.receipt.InvoiceService;

/**
 * Implements OnClickListener so that the action bar, the bottom buttons and the attachment row can
 * all pass this activity as their click handler and be told apart by view id in onClick.
 */
public class ActivityReceiptDetail extends MainBaseActivity implements
		View.OnClickListener {
	private PullToRefreshListView listView;
	private IPhone5ScreenResizeUtil resizeUtil;
	private ActionBarUtils_New actionBarUtils;
	private TextView sendToClientText;
	private TextView categoryText;
	private TextView invoiceTitleText;
	private TextView billAmountText;
	private TextView taxNumberText;
	private TextView accountNumberText;
	private TextView bankNameText;
	private TextView phoneText;
	private TextView addressText;
	/**
	 * Holds the invoice remarks field, which is separate from remarkText: loadReceiptDetail fills
	 * this one from getIv_remarks and remarkText from getIv_memo.
	 */
	private TextView receiptInfoText;
	private TextView remarkText;

	private TextView caseNameText;
	private TextView caseIdText;
	private TextView clientNameText;
	private TextView clientIdText;

	/**
	 * drawerText through receiveTimeText are bound and styled in initHeaderView, but
	 * loadReceiptDetail sets no text on them.
	 */
	private TextView drawerText;
	private TextView statusText;
	private TextView invalidReasonText;
	private TextView receiptIdText;
	private TextView attachmentNameText;
	private TextView modifierText;
	private TextView lastModifyDateText;
	private TextView receiptorText;
	private TextView receiveTimeText;

	/**
	 * Stays null until the first load whose mgid is "true" returns a record, and every onClick
	 * action except back is refused with a toast while it is null. A later failed reload leaves
	 * the previous record in place.
	 */
	private ResponseReceiptDetailItem detailItem;

	/**
	 * The contract section, which is cast to ViewGroup so renderContracts can add one inflated
	 * cell per contract to it.
	 */
	private View contractContainer;
	/**
	 * Shown only when the record has at least one contract, together with contractContainer.
	 */
	private View caseInfoDivider;

	/**
	 * Read from the "audit_power" extra. When it is false, no audit buttons are shown for either
	 * status.
	 */
	private boolean canAudit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The default passed here is the field's current value, which is still the boolean default
		// false at this point.
		canAudit = getIntent().getBooleanExtra("audit_power",
				canAudit);
		resizeUtil = new IPhone5ScreenResizeUtil(this);
		setContentView(R.layout.common_pull_refresh_listview_with_two_btn_in_bottom_layout);
		// The action bar must exist before initButtons runs, because initButtons calls
		// actionBarUtils.showView when the user may not audit.
		initActionBar();
		// initButtons ends by calling initListView and initHeaderView, which assign every TextView
		// that loadReceiptDetail writes to, so it has to run before the load starts.
		initButtons();
		loadReceiptDetail();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// References are cleared after super.onDestroy. requestRefreshComplete checks listView for
		// null because its delayed runnable can run after this point.
		listView = null;
		resizeUtil = null;
		actionBarUtils = null;
		sendToClientText = null;
		categoryText = null;
		invoiceTitleText = null;
		billAmountText = null;
		taxNumberText = null;
		accountNumberText = null;
		bankNameText = null;
		phoneText = null;
		addressText = null;
		receiptInfoText = null;
		remarkText = null;

		caseNameText = null;
		caseIdText = null;
		clientNameText = null;
		clientIdText = null;

		drawerText = null;
		statusText = null;
		invalidReasonText = null;
		receiptIdText = null;
		attachmentNameText = null;
		modifierText = null;
		lastModifyDateText = null;
		receiptorText = null;
		receiveTimeText = null;

		detailItem = null;

		caseInfoDivider = null;
		contractContainer = null;

		System.gc();
	}

	@Override
	public void onClick(View v) {
		// The edit button sits in the action bar and the attachment row in the list header, while
		// btn_cancel and btn_sure sit in the bottom bar. All of them route here by id.
		switch (v.getId()) {
		case R.id.edit:
			if (detailItem == null) {
				ToastUtil.showShortText(this,
						getString(R.string.data_is_synchronizing_plz_wait));
			} else {
				Bundle editBundle = new Bundle();
				editBundle.putParcelable("receiptDetail",
						detailItem);
				// The edit screen receives the current record under "receiptDetail". Request code
				// 100 makes onActivityResult reload the detail when that screen returns RESULT_OK.
				CommonUtils.startActivityForResultWithBundle(this,
						ActivityCreateReceiptApplication.class,
						100, editBundle);
			}
			break;
		case R.id.attachment_btn:
			if (detailItem == null) {
				ToastUtil.showShortText(this,
						getString(R.string.data_is_synchronizing_plz_wait));
			} else {
				// The gallery is given the whole record, so it can only open after a load has
				// succeeded.
				new GalleryLauncher().showReceiptGallery(this, null, detailItem);
			}
			break;
		case R.id.btn_cancel://回退或作废
			if(detailItem==null){
				ToastUtil.showShortText(this,  getString(R.string.data_is_synchronizing_plz_wait));
				return;
			}
			// Status 0 maps to roll back and status 1 to invalidate. Any other status value
			// matches no case, so the click does nothing.
			short type = getIntent().getShortExtra("status", (short)0);
			switch(type){
				case 0://回退的操作
					// Roll back sends its request at once, with no dialog or reason.
					rollBackReceipt();
					break;
				case 1://作废的操作
					// Only onInput does anything here. If the user enters a String it becomes the
					// invalidation memo, while the positive and negative callbacks are left empty.
					DialogUtil.getInstance().showInputDialog(
							this, R.string.title_reason_of_invalid, 
							R.string.title_plz_input_the_reason_of_invalid,
							R.string.working_record_add_desc_sure, 
							new DialogUtil.DialogCallback() {
								
								@Override
								public void onPositive() {

								}
								
								@Override
								public <T> void onInput(T msg) {
									if(msg instanceof String){
										invalidateReceipt((String) msg);
									}									
								}
								
								@Override
								public void onNegative() {
									
								}
							});
					break;	
			}
			
			break;
		case R.id.btn_sure://收单或开票
			if(detailItem==null){
				ToastUtil.showShortText(this,  getString(R.string.data_is_synchronizing_plz_wait));
				return;
			}
			// type was declared in the btn_cancel case, and its scope covers the whole outer
			// switch block, so it is assigned again here instead of being declared.
			type = getIntent().getShortExtra("status", (short)0);
			switch(type){
			case 0://开票的操作
				Bundle bundle = new Bundle();
				// The invoice screen gets only the application index. Request code 101 makes this
				// activity finish with RESULT_OK when invoicing succeeds.
				bundle.putString("iv_index", getIntent().getStringExtra("iv_index"));
				CommonUtils.startActivityForResultWithBundle(this, ActivityFinancialInvoice.class, 
						101,bundle);
				break;
			case 1://收单的操作	
				// This works like the invalidate dialog: the String passed to onInput becomes the
				// receive memo for receiveReceipt.
				DialogUtil.getInstance().showInputDialog(
						this, R.string.title_reason_of_receive, 
						R.string.hint_plz_input_the_reason_of_receive,
						R.string.working_record_add_desc_sure, 
						new DialogUtil.DialogCallback() {
							
							@Override
							public void onPositive() {

							}
							
							@Override
							public <T> void onInput(T msg) {
									if(msg instanceof String){
										receiveReceipt((String) msg);
									}
								
							}
							
							@Override
							public void onNegative() {
								
							}
						});
				break;			
			}
			break;
		case R.id.back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 100 (edit) refreshes this screen in place. Code 101 (invoice) passes RESULT_OK on
		// to this activity's caller and closes it, because the application has moved on. Results
		// other than RESULT_OK change nothing.
		switch (requestCode) {
		case 100:
			if (resultCode == RESULT_OK) {
				loadReceiptDetail();
			}
			break;
		case 101:
			if(resultCode == RESULT_OK){
				setResult(RESULT_OK);
				finish();
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initActionBar() {
		actionBarUtils = new ActionBarUtils_New();
		// In NORMAL_MODE without a title animation, the edit action stays hidden until initButtons
		// calls showView for users who may not audit.
		actionBarUtils.setupModeActionBar(this, this,
				ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
				ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils.setTitle(getString(R.string.title_receipt_detail));
	}

	private void initListView() {
		listView = (PullToRefreshListView) this.findViewById(R.id.listView);
		// Both pull directions are enabled, but neither one reloads data. Each only stops the
		// refresh indicator after a short delay.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		if (listView.getLoadingLayoutProxy() != null) {
			final ILoadingLayout loadingLayoutProxy = listView.getLoadingLayoutProxy();
			// The loading drawable and every label are cleared, so the pull gesture shows no text
			// or spinner image.
			loadingLayoutProxy.setLoadingDrawable(null);
			loadingLayoutProxy.setPullLabel("");
			loadingLayoutProxy.setRefreshingLabel("");
			loadingLayoutProxy.setReleaseLabel("");
			loadingLayoutProxy.setLastUpdatedLabel("");
			listView.getRefreshableView().invalidate();
		}
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				requestRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				requestRefreshComplete();
			}
		});
		// The adapter supplies a single zero-size cell, so the header added by initHeaderView is
		// the only visible content.
		listView.getRefreshableView().setAdapter(new ReceiptDetailAdapter());
		// This must follow the findViewById of listView, because initHeaderView adds its header to
		// listView's refreshable view.
		initHeaderView();
	}

	private void initHeaderView() {
		// This is the spacing used around section titles and at the bottom of sections. For
		// example, a divider gap of 30px and a text gap of 10px give 20px.
		short bottomPadding = (short) (resizeUtil.getCommonDividerGap() - resizeUtil
				.getCommonSymmetryTextGapSize());

		// Inflated without a parent. The root must be a CreateReceiptApplicationRelativeLayout,
		// because the header is cast to that type at the end of this method.
		View headerView = getLayoutInflater().inflate(
				R.layout.activity_receipt_detail, null);

		// 初始化开票信息内容
		View receiptInfoBlock = headerView
				.findViewById(R.id.header_receipt_info);
		TextView receiptInfoTitle = (TextView) receiptInfoBlock
				.findViewById(R.id.receipt_info_title);
		sendToClientText = (TextView) receiptInfoBlock
				.findViewById(R.id.send_to_client);
		categoryText = (TextView) receiptInfoBlock
				.findViewById(R.id.category_of_receipt);
		invoiceTitleText = (TextView) receiptInfoBlock
				.findViewById(R.id.invoice_title);
		billAmountText = (TextView) receiptInfoBlock
				.findViewById(R.id.bill_amount);
		taxNumberText = (TextView) receiptInfoBlock
				.findViewById(R.id.tax_number);
		accountNumberText = (TextView) receiptInfoBlock
				.findViewById(R.id.account_number);
		bankNameText = (TextView) receiptInfoBlock
				.findViewById(R.id.bank_of_deposit);
		phoneText = (TextView) receiptInfoBlock
				.findViewById(R.id.phone_number);
		addressText = (TextView) receiptInfoBlock.findViewById(R.id.address);
		receiptInfoText = (TextView) receiptInfoBlock
				.findViewById(R.id.receipt_info);
		remarkText = (TextView) receiptInfoBlock.findViewById(R.id.remark);

		// 初始化工单信息内容
		View caseInfoBlock = headerView.findViewById(R.id.header_case_info);
		TextView caseInfoTitle = (TextView) caseInfoBlock
				.findViewById(R.id.case_info_title);
		caseNameText = (TextView) caseInfoBlock.findViewById(R.id.case_name);
		caseIdText = (TextView) caseInfoBlock.findViewById(R.id.case_id);
		clientNameText = (TextView) caseInfoBlock
				.findViewById(R.id.client_name);
		clientIdText = (TextView) caseInfoBlock.findViewById(R.id.client_id);
		caseInfoDivider = headerView.findViewById(R.id.case_info_divider);

		// 初始化合同信息内容
		contractContainer = headerView
				.findViewById(R.id.corresponding_contract_info_block);
		View contractInfoDivider = headerView
				.findViewById(R.id.contract_info_divider);

		// 初始化财务开票信息内容
		View invoiceInfoBlock = headerView
				.findViewById(R.id.financial_invoice_info_block);
		TextView invoiceInfoTitle = (TextView) invoiceInfoBlock
				.findViewById(R.id.financial_invoice_info_title);
		drawerText = (TextView) invoiceInfoBlock.findViewById(R.id.drawer);
		statusText = (TextView) invoiceInfoBlock
				.findViewById(R.id.status_of_application);
		invalidReasonText = (TextView) invoiceInfoBlock
				.findViewById(R.id.reason_of_invalid);
		receiptIdText = (TextView) invoiceInfoBlock
				.findViewById(R.id.receipt_id);
		// The attachment row is a LinearLayout whose first child is an icon font view and whose
		// second child is the name text. styleAttachmentRow depends on that order.
		LinearLayout attachmentButton = (LinearLayout) invoiceInfoBlock
				.findViewById(R.id.attachment_btn);
		attachmentNameText = (TextView) invoiceInfoBlock
				.findViewById(R.id.attachment_name);
		modifierText = (TextView) invoiceInfoBlock.findViewById(R.id.modifier);
		lastModifyDateText = (TextView) invoiceInfoBlock
				.findViewById(R.id.last_modify_date);
		receiptorText = (TextView) invoiceInfoBlock
				.findViewById(R.id.receiptor);
		receiveTimeText = (TextView) invoiceInfoBlock
				.findViewById(R.id.receive_time);

		// 调整开票信息内容布局
		receiptInfoBlock.setPadding(resizeUtil.getCommonDividerGap(), 0,
				resizeUtil.getCommonDividerGap(), bottomPadding);
		((LinearLayout.LayoutParams) receiptInfoTitle.getLayoutParams()).topMargin = resizeUtil
				.getCommonDividerGap();
		((LinearLayout.LayoutParams) receiptInfoTitle.getLayoutParams()).bottomMargin = bottomPadding;
		resizeUtil.setCommonContentTextSize(receiptInfoTitle);

		styleLabelledField(sendToClientText);
		styleLabelledField(categoryText);
		styleLabelledField(invoiceTitleText);
		styleLabelledField(billAmountText);
		styleLabelledField(taxNumberText);
		styleLabelledField(accountNumberText);
		styleLabelledField(bankNameText);
		styleLabelledField(phoneText);
		styleLabelledField(addressText);
		styleLabelledField(receiptInfoText);
		styleLabelledField(remarkText);

		// 调整工单信息内容布局
		((LinearLayout.LayoutParams) caseInfoBlock.getLayoutParams()).topMargin = resizeUtil
				.getCommonShadowHeight();
		caseInfoBlock.setPadding(resizeUtil.getCommonDividerGap(), 0,
				resizeUtil.getCommonDividerGap(), bottomPadding);
		((LinearLayout.LayoutParams) caseInfoTitle.getLayoutParams()).topMargin = resizeUtil
				.getCommonDividerGap();
		((LinearLayout.LayoutParams) caseInfoTitle.getLayoutParams()).bottomMargin = bottomPadding;
		resizeUtil.setCommonContentTextSize(caseInfoTitle);

		styleLabelledField(caseNameText);
		styleLabelledField(caseIdText);
		styleLabelledField(clientNameText);
		styleLabelledField(clientIdText);

		((LinearLayout.LayoutParams) caseInfoDivider.getLayoutParams()).height = resizeUtil
				.getCommonShadowHeight();

		// 调整合同信息内容布局
		((LinearLayout.LayoutParams) contractInfoDivider.getLayoutParams()).height = resizeUtil
				.getCommonShadowHeight();

		// 调整财务开票信息内容布局
		invoiceInfoBlock.setPadding(resizeUtil.getCommonDividerGap(),
				resizeUtil.getCommonSymmetryTextGapSize(),
				resizeUtil.getCommonDividerGap(), bottomPadding);
		((LinearLayout.LayoutParams) invoiceInfoTitle.getLayoutParams()).topMargin = bottomPadding;
		((LinearLayout.LayoutParams) invoiceInfoTitle.getLayoutParams()).bottomMargin = bottomPadding;
		resizeUtil.setCommonContentTextSize(invoiceInfoTitle);

		styleLabelledField(drawerText);
		styleLabelledField(statusText);
		styleLabelledField(invalidReasonText);
		styleLabelledField(receiptIdText);
		styleAttachmentRow(attachmentButton);
		// Clicks on the attachment row reach onClick under R.id.attachment_btn.
		attachmentButton.setOnClickListener(this);

		attachmentButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The same event is also passed to the view two levels up. Returning false leaves
				// it unconsumed, so the row's own press and click handling still runs.
				View parentView = (View) v.getParent().getParent();
				parentView.onTouchEvent(event);
				return false;
			}
		});

		styleLabelledField(modifierText);
		styleLabelledField(lastModifyDateText);
		styleLabelledField(receiptorText);
		styleLabelledField(receiveTimeText);

		// 添加头布局到ListView
		listView.getRefreshableView().addHeaderView(headerView);
		((CreateReceiptApplicationRelativeLayout) headerView).slideIn(headerView
				.findViewById(R.id.anim_child));
	}

	private void initButtons() {
		Button btnSure = (Button) this.findViewById(R.id.btn_sure);
		Button btnCancel = (Button) this.findViewById(R.id.btn_cancel);
		// Status 0 gives audit users the bill and roll back pair, and everyone else gets the edit
		// action. Status 1 depends on the application code read below.
		short type = getIntent().getShortExtra("status",
				(short) 0);
		switch (type) {
		case 0://有审核权限时显示开票和回退按钮，否则显示编辑按钮
			if (canAudit) {
				btnSure.setText(R.string.btn_bill_in_four_digits);
				btnCancel.setText(R.string.btn_roll_back_in_for_digits);
				resizeUtil.adjustCommonThemeColorBtnBottomGroupLayout(btnSure);
				btnSure.setOnClickListener(this);
				btnCancel.setOnClickListener(this);
			} else {
				// Hiding the parent of btnSure removes the whole bottom bar, both buttons
				// included.
				actionBarUtils.showView(R.id.edit);
				((View) btnSure.getParent()).setVisibility(View.GONE);
			}
			break;
		case 1://按申请状态显示收单和作废按钮（需审核权限）
			if (canAudit) {
				
				String code = getIntent().getStringExtra("iv_app_status");
				if(code!=null){
					// The code is uppercased first, so "b" and "c" match the same cases as "B" and
					// "C".
					code = code.toUpperCase();
					switch (code) {
					case "B":
						btnSure.setText(R.string.btn_receive_in_four_digits);
						btnCancel.setText(R.string.btn_invalid_in_four_digits);
						resizeUtil.adjustCommonThemeColorBtnBottomGroupLayout(btnSure);
						btnSure.setOnClickListener(this);
						btnCancel.setOnClickListener(this);
						break;
					// Only invalidate is offered here. btnCancel is restyled as a single
					// full-width bottom button because btnSure is gone.
					case "C":
						btnCancel.setText(R.string.btn_invalid_in_four_digits);
						btnSure.setVisibility(View.GONE);
						resizeUtil.adjustCommonThemeColorBtnBottomLayout(btnCancel);
						btnCancel.setOnClickListener(this);
						break;
					// Any other code hides the bottom bar, and so does a missing code in the else
					// branch below.
					default:
						((View) btnSure.getParent()).setVisibility(View.GONE);
						break;
					}	
				}else {
					((View) btnSure.getParent()).setVisibility(View.GONE);
				}					
			} else {
				((View) btnSure.getParent()).setVisibility(View.GONE);
			}
			break;
		}
		// For a status other than 0 or 1, no case matches and the buttons keep their layout
		// defaults with no click listener.
		initListView();
	}
	/**
	 * 作废申请
	 */
	private void invalidateReceipt(String memo) {
		// The loading dialog shown here is dismissed first in onResult.
		DialogUtil.getInstance().showLoadingDialog(this, null);
		RequestInvoiceInvalid params = new RequestInvoiceInvalid();
		// The request key "invoiceinvalid" selects the server action. The memo is the reason the
		// user typed in the invalidate dialog.
		params.setAttach_requestkey("invoiceinvalid");
		params.setIv_index(getIntent().getStringExtra("iv_index"));
		params.setIv_acc_memo(memo);
		// The task's execute hands the request to InvoiceService, and onResult receives the
		// TaskResult it returns.
		TaskRequest<RequestInvoiceInvalid, ResponseObject> request = new TaskRequest<RequestInvoiceInvalid, ResponseObject>(
				0, this, new TaskCallback<RequestInvoiceInvalid, ResponseObject>() {
					@Override
					public TaskResult<ResponseObject> execute(RequestInvoiceInvalid params) {
						return InvoiceService.getInstance().invalidateInvoice(params, ActivityReceiptDetail.this);
					}

					@Override
					public void onResult(TaskResult<ResponseObject> result) {
						try {
							DialogUtil.getInstance().dismissLoadingDialogs();

							// Success requires a non-null result, business object and mgid, with
							// mgid equal to "true" in any letter case. Everything else counts as
							// failure and keeps the screen open.
							if (result != null && result.getBusinessObj() != null
									&& result.getBusinessObj().getMgid() != null
									&& result.getBusinessObj().getMgid().equalsIgnoreCase("true")) {
								ToastUtil.showLongText(ActivityReceiptDetail.this, getString(R.string.toast_invalid_successfully));
								// RESULT_OK tells the calling screen that the application changed
								// before this one closes.
								setResult(RESULT_OK);
								finish();
							} else {
								ToastUtil.showLongText(ActivityReceiptDetail.this, getString(R.string.toast_invalid_failed));
							}
						} catch (Exception ex) {
							// 忽略界面更新时的异常
						}
					}
				});
		request.setParams(params);
		TaskExecutor.getInstance().execute(request);
	}
	/**
	 * 回退申请
	 */
	private void rollBackReceipt() {
		DialogUtil.getInstance().showLoadingDialog(this, null);
		RequestInvoiceRollBack params = new RequestInvoiceRollBack();
		// Roll back sends only the application index under "invoiceback", with no memo.
		params.setAttach_requestkey("invoiceback");
		params.setIv_index(getIntent().getStringExtra("iv_index"));
		TaskRequest<RequestInvoiceRollBack, ResponseObject> request = new TaskRequest<RequestInvoiceRollBack, ResponseObject>(
				0, this,
				new TaskCallback<RequestInvoiceRollBack, ResponseObject>() {
					@Override
					public TaskResult<ResponseObject> execute(RequestInvoiceRollBack params) {
						return InvoiceService.getInstance().rollBackInvoice(params, ActivityReceiptDetail.this);
					}

					@Override
					public void onResult(TaskResult<ResponseObject> result) {
						try {
							DialogUtil.getInstance().dismissLoadingDialogs();

							// Uses the same mgid test as invalidateReceipt. On failure only a
							// toast is shown.
							if (result != null && result.getBusinessObj() != null
									&& result.getBusinessObj().getMgid() != null
									&& result.getBusinessObj().getMgid().equalsIgnoreCase("true")) {
								ToastUtil.showLongText(ActivityReceiptDetail.this, getString(R.string.toast_receipt_roll_back_successfully));
								setResult(RESULT_OK);
								finish();
							} else {
								ToastUtil.showLongText(ActivityReceiptDetail.this, getString(R.string.toast_receipt_roll_back_failed));
							}							
						} catch (Exception ex) {
							// 忽略界面更新时的异常
						}
					}
				});
		request.setParams(params);
		TaskExecutor.getInstance().execute(request);
	}
	/**
	 * 收单申请
	 */
	private void receiveReceipt(String memo) {
		DialogUtil.getInstance().showLoadingDialog(this, null);
		RequestInvoiceReceive params = new RequestInvoiceReceive();
		// Besides the index and the memo, receive records who received it: the key of the cached
		// login user, which must be present because getUserKey is called on it directly.
		params.setAttach_requestkey("invoicereceive");
		params.setIv_index(getIntent().getStringExtra("iv_index"));
		params.setIv_rec_empl_id(LoginCacheHelper.getLoginUser(this).getUserKey());
		params.setIv_rec_memo(memo);
		TaskRequest<RequestInvoiceReceive, ResponseObject> request = new TaskRequest<RequestInvoiceReceive, ResponseObject>(
				0, this,
				new TaskCallback<RequestInvoiceReceive, ResponseObject>() {
					@Override
					public TaskResult<ResponseObject> execute(RequestInvoiceReceive params) {
						return InvoiceService.getInstance().receiveInvoice(params, ActivityReceiptDetail.this);
					}
					@Override
					public void onResult(TaskResult<ResponseObject> result) {
						try {
							DialogUtil.getInstance().dismissLoadingDialogs();

							// Uses the same mgid test as the other actions. Success finishes with
							// RESULT_OK.
							if (result != null && result.getBusinessObj() != null
									&& result.getBusinessObj().getMgid() != null
									&& result.getBusinessObj().getMgid().equalsIgnoreCase("true")) {
								ToastUtil.showLongText(ActivityReceiptDetail.this, getString(R.string.toast_receive_successfully));
								setResult(RESULT_OK);
								finish();
							} else {
								ToastUtil.showLongText(ActivityReceiptDetail.this, getString(R.string.toast_receive_failed));
							}															
						} catch (Exception ex) {
							// 忽略界面更新时的异常
						}
					}
				});
		request.setParams(params);
		TaskExecutor.getInstance().execute(request);
	}

	private void requestRefreshComplete() {
		// 延迟100毫秒后结束刷新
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
	 * Runs on create and after a successful edit. Each run rewrites the text fields and rebuilds
	 * the contract cells.
	 */
	private void loadReceiptDetail() {
		DialogUtil.getInstance().showLoadingDialog(this, null);
		RequestInvoiceDetail params = new RequestInvoiceDetail();
		params.setAttach_requestkey("invoicedetail");
		params.setIv_index(getIntent().getStringExtra("iv_index"));
		TaskRequest<RequestInvoiceDetail, ResponseInvoiceDetail> request = new TaskRequest<RequestInvoiceDetail, ResponseInvoiceDetail>(
				0, this,
				new TaskCallback<RequestInvoiceDetail, ResponseInvoiceDetail>() {
					@Override
					public TaskResult<ResponseInvoiceDetail> execute(RequestInvoiceDetail params) {
						return InvoiceService.getInstance().queryInvoiceDetail(params, ActivityReceiptDetail.this);
					}

					@Override
					public void onResult(TaskResult<ResponseInvoiceDetail> result) {
						try {
							// When the mgid is not "true", nothing is written and detailItem keeps
							// its previous value, which is null on the first load.
							if (result != null && result.getBusinessObj() != null
									&& result.getBusinessObj().getMgid() != null
									&& result.getBusinessObj().getMgid().equalsIgnoreCase("true")) {
								detailItem = result.getBusinessObj().getRecord();

								if (detailItem != null) {
									// Only "1" shows yes. Any other value, or null, shows no.
									if (detailItem.getIv_is_send() != null) {
										switch (detailItem.getIv_is_send()) {
										case "1":
											sendToClientText.setText(R.string.activity_law_case_content_yes);
											break;
										default:
											sendToClientText.setText(R.string.activity_law_case_content_no);
											break;
										}
									} else {
										sendToClientText.setText(R.string.activity_law_case_content_no);
									}
									categoryText.setText(detailItem.getIv_type_name());
									invoiceTitleText.setText(detailItem.getIv_title());
									billAmountText.setText(detailItem.getIv_amount());
									taxNumberText.setText(detailItem.getIv_tax_no());
									accountNumberText.setText(detailItem.getIv_bank_no());
									bankNameText.setText(detailItem.getIv_bank_name());
									phoneText.setText(detailItem.getIv_phone());
									addressText.setText(detailItem.getIv_address());
									receiptInfoText.setText(detailItem.getIv_remarks());
									remarkText.setText(detailItem.getIv_memo());

									caseNameText.setText(detailItem.getCa_case_name());
									caseIdText.setText(detailItem.getCa_case_id());
									clientNameText.setText(detailItem.getCl_client_name());
									clientIdText.setText(detailItem.getCl_client_id());

									// Runs only after detailItem has been set, because
									// renderContracts reads the contract list from it.
									renderContracts();
								}
							}

							// The dialog is dismissed on both success and failure, since this line
							// sits outside the success check.
							DialogUtil.getInstance().dismissLoadingDialogs();
						} catch (Exception ex) {
							// 忽略界面更新时的异常
						}
					}
				});
		request.setParams(params);
		TaskExecutor.getInstance().execute(request);
	}

	private void renderContracts() {
		// Existing cells are removed first, so reloading after an edit does not duplicate
		// contracts.
		if (contractContainer != null) {
			((ViewGroup) contractContainer).removeAllViews();
		}

		if (detailItem.getContract_list() != null
				&& detailItem.getContract_list().size() > 0) {
			// Uses the same spacing formula as initHeaderView.
			short bottomPadding = (short) (resizeUtil.getCommonDividerGap() - resizeUtil
					.getCommonSymmetryTextGapSize());
			caseInfoDivider.setVisibility(View.VISIBLE);
			contractContainer.setVisibility(View.VISIBLE);
			List<ResponseReceiptContractListItem> items = detailItem
					.getContract_list();
			for (int i = 0; i < items.size(); i++) {
				View contractCellView = getLayoutInflater().inflate(
						R.layout.activity_receipt_detail_contract_info_cell,
						null);
				// Only the first cell shows the contract section title, with text-gap top padding.
				// Later cells use bottomPadding as their top padding to separate them from the
				// cell above.
				if (i != 0) {
					contractCellView.setPadding(
							resizeUtil.getCommonDividerGap(), bottomPadding,
							resizeUtil.getCommonDividerGap(), 0);
				} else {
					contractCellView.setPadding(
							resizeUtil.getCommonDividerGap(),
							resizeUtil.getCommonSymmetryTextGapSize(),
							resizeUtil.getCommonDividerGap(), 0);
					TextView correspondingContractInfoTitle = (TextView) contractCellView
							.findViewById(R.id.corresponding_contract_info_title);
					((LinearLayout.LayoutParams) correspondingContractInfoTitle
							.getLayoutParams()).topMargin = bottomPadding;
					((LinearLayout.LayoutParams) correspondingContractInfoTitle
							.getLayoutParams()).bottomMargin = bottomPadding;
					resizeUtil
							.setCommonContentTextSize(correspondingContractInfoTitle);
					correspondingContractInfoTitle.setVisibility(View.VISIBLE);
				}

				// Every cell inflates its own copy of these views, so the fields are looked up
				// inside contractCellView and not in the activity.
				TextView contractId = (TextView) contractCellView
						.findViewById(R.id.contract_id);
				TextView contractAmount = (TextView) contractCellView
						.findViewById(R.id.contract_amount);
				TextView contractPaymentDate = (TextView) contractCellView
						.findViewById(R.id.contract_payment_date);
				TextView contractDescription = (TextView) contractCellView
						.findViewById(R.id.contract_description);
				View divider = contractCellView.findViewById(R.id.divider);

				styleLabelledField(contractId);
				styleLabelledField(contractAmount);
				styleLabelledField(contractPaymentDate);
				styleLabelledField(contractDescription);

				ResponseReceiptContractListItem item = items.get(i);
				contractId.setText(item.getCpr_id());
				contractAmount.setText(item.getCpr_pay_amount());
				contractPaymentDate.setText(item.getCpr_pay_date());
				contractDescription.setText(item.getCpr_memo());

				((LinearLayout.LayoutParams) divider.getLayoutParams()).topMargin = bottomPadding;
				// The last cell's divider is collapsed to zero height. With three contracts, cells
				// 0 and 1 keep their dividers and cell 2 does not.
				if (i == items.size() - 1) {
					((LinearLayout.LayoutParams) divider.getLayoutParams()).height = 0;
				}

				((ViewGroup) contractContainer).addView(contractCellView);
			}
			// Requests a new layout after all cells have been added.
			contractContainer.requestLayout();
		} else {
			// A null or empty contract list hides both the section and the divider above it.
			caseInfoDivider.setVisibility(View.GONE);
			contractContainer.setVisibility(View.GONE);
		}
	}

	private void styleAttachmentRow(LinearLayout attachmentButton) {
		short paddingSize = (short) resizeUtil.getCommonSymmetryTextGapSize();

		// 获取布局的 附件行
		TextView attachmentTitleTextView = (TextView) ((ViewGroup) attachmentButton
				.getParent()).getChildAt(0);
		((LinearLayout.LayoutParams) attachmentTitleTextView.getLayoutParams()).topMargin = paddingSize;
		((LinearLayout.LayoutParams) attachmentTitleTextView.getLayoutParams()).bottomMargin = paddingSize;
		resizeUtil.setCommonContentTextSize(attachmentTitleTextView);

		CommonHomepageIconFontTextView attachmentIconFontTextView = (CommonHomepageIconFontTextView) attachmentButton
				.getChildAt(0);
		// Colors the first child with the theme color and gives it the attachment icon glyph.
		attachmentIconFontTextView.setIconTextColored(
				CommonIconFontTextView.ColorMode.ThemeColor, 0,
				R.string.icon_font_attachment);
		// The icon size and the 8 and 10 spacing values are passed through resizeUtil, which
		// scales them to this screen.
		resizeUtil.adjustIconFontSize(attachmentIconFontTextView, 20f);
		attachmentIconFontTextView.setPadding(0,
				resizeUtil.getPxValue(8f), 0, 0);

		TextView attachmentNameTextView = (TextView) attachmentButton.getChildAt(1);
		((LinearLayout.LayoutParams) attachmentNameTextView.getLayoutParams()).topMargin = paddingSize;
		((LinearLayout.LayoutParams) attachmentNameTextView.getLayoutParams()).bottomMargin = paddingSize;
		((LinearLayout.LayoutParams) attachmentNameTextView.getLayoutParams()).leftMargin = resizeUtil.getPxValue(10f);
		resizeUtil.setCommonContentTextSize(attachmentNameTextView);
	}

	private void styleLabelledField(TextView field) {
		// The field's parent must be a group whose child 0 is the title TextView, and whose
		// children use LinearLayout.LayoutParams.
		ViewGroup fieldGroupLayout = (ViewGroup) field.getParent();
		short paddingSize = (short) resizeUtil.getCommonSymmetryTextGapSize();

		// 获取左侧标题
		TextView titleTextView = (TextView) fieldGroupLayout.getChildAt(0);
		((LinearLayout.LayoutParams) titleTextView.getLayoutParams()).topMargin = paddingSize;
		((LinearLayout.LayoutParams) titleTextView.getLayoutParams()).bottomMargin = paddingSize;
		resizeUtil.setCommonContentTextSize(titleTextView);

		// 获取右侧内容
		((LinearLayout.LayoutParams) field.getLayoutParams()).topMargin = paddingSize;
		((LinearLayout.LayoutParams) field.getLayoutParams()).bottomMargin = paddingSize;
		resizeUtil.setCommonContentTextSize(field);
	}

	// ----------ListViewAdapter-------------------
	public class ReceiptDetailAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Always one row, so the list has content under the header and can be pulled in both
			// directions.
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
			CellHolder holder;
			if (convertView == null) {
				holder = new CellHolder();
				// The cell is a bare View with 0 by 0 list layout params, so it takes no space on
				// screen.
				holder.cellView = new View(ActivityReceiptDetail.this);
				holder.cellLayoutParams = new AbsListView.LayoutParams(0, 0);
				holder.cellView.setLayoutParams(holder.cellLayoutParams);
				convertView = holder.cellView;
				convertView.setTag(holder);
			} else {
				// The holder is kept in the view's tag, and a recycled view is returned unchanged.
				holder = (CellHolder) convertView.getTag();
			}

			return convertView;
		}

		/**
		 * Holds the blank cell view and its layout params for reuse through the tag.
		 */
		class CellHolder {
			View cellView;
			AbsListView.LayoutParams cellLayoutParams;
		}
	}
}
