/*
 * Lets the user fill in an invoice application against a law case, pick related contract charges
 * and bills, and save it or save and submit it. onCreate calls setupBottomButtons, which calls
 * initListView, which calls initHeaderViews, so every header widget exists before
 * loadReceiptDetail prefills them from the "receiptDetail" Intent extra. Picker screens report
 * back through onActivityResult under request codes 1002, 1003, 1005 and 1006. Those results
 * update the shared invoiceRequest, contractChargeList, billList and the list adapter.
 * submitReceipt copies the form into invoiceRequest, checks the required fields, joins the
 * selected ids and sends the request through TaskExecutor, closing the screen when the server
 * answers "true".
 */
package com.norderix.elinklaw.ui.receipt;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.common.CommonCode;
import com.norderix.elinklaw.bean.request.receipt.RequestInvoiceApply;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcase;
import com.norderix.elinklaw.bean.response.receipt.ResponseBillInfoOfReceiptItem;
import com.norderix.elinklaw.bean.response.receipt.ResponseCommonReceiptChargeItem;
import com.norderix.elinklaw.bean.response.receipt.ResponseReceiptContractListItem;
import com.norderix.elinklaw.bean.response.receipt.ResponseReceiptDetailItem;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.common.ActivityCommonCodeSelect;
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseSelectList;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.animation.PingPongInterpolator;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonCheckIcon;
import com.norderix.elinklaw.view.widget.CommonClearBtn;
import com.norderix.elinklaw.view.widget.ThemeColorTextView;
import com.norderix.elinklaw.view.widget.glasseffect.ActivityLauncher;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.drawable.ButtonDrawableFactory;
import app.receipt.InvoiceService;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The whole form lives in the header of one pull-to-refresh list, and the related bills are that
 * list's own rows. All buttons and clickable rows share this activity as their click listener, and
 * onClick dispatches on the view id.
 */
public class ActivityCreateReceiptApplication extends MainBaseActivity implements View.OnClickListener {

	/**
	 * The header built in initHeaderViews is attached to its inner ListView. The rows come from
	 * either emptyAdapter or billInfoAdapter, whichever was last set.
	 */
	private PullToRefreshListView listView;// 列表控件
	// 收件法律案件选项卡部分
	private TextView caseNameText;// 法律案件名称
	private TextView clientNameText;// 客户名称
	private TextView clientIdText;// 客户编号

	// 发票信息选项卡部分
	private TextView categoryText;// 发票类别
	private EditText invoiceTitleEdit;// 发票抬头
	private EditText amountEdit;// 发票金额
	private TextView billLocationText;// 开账地点
	private EditText taxNumberEdit;// 公司税号
	private EditText accountNumberEdit;// 公司账号
	private EditText bankDepositEdit;// 存款银行
	private EditText telephoneEdit;// 联系方式
	private EditText addressEdit;// 开票地址
	private EditText receiptInfoEdit;// 发票内容
	private EditText remarkEdit;// 备注
	private CommonCheckIcon sendToClientIcon;// 是否发送给客户的勾选图标
	/**
	 * Flipped by the send_to_client_btn click and by a prefilled "1". Sent to the server as "1" or
	 * "0".
	 */
	private boolean sendToClient = false;// 是否希望客户查看此张发票信息

	/**
	 * Child 0 is the block's title row. Every rebuild removes all children, re-adds that title,
	 * then appends a quota section and a risk section as needed.
	 */
	private LinearLayout relativeContractInfoBlock;// 相关合同信息模块
	private LinearLayout relativeBillInfoBlock;// 相关开账信息模块
	/**
	 * Stays null while no contract is selected. It holds every selected item, including ones whose
	 * type put them in neither displayed section. At submit its cpr ids are joined with commas,
	 * and it feeds "select_ids" when the contract picker is reopened.
	 */
	private ArrayList<ResponseCommonReceiptChargeItem> contractChargeList;// 发票关联合同信息
	/**
	 * Read directly by BillInfoAdapter, so it must be non-null whenever that adapter is attached.
	 * It also supplies the comma-joined bill ids at submit and the "select_ids" for the bill
	 * picker.
	 */
	private ArrayList<ResponseBillInfoOfReceiptItem> billList;// 发票关联开账清单信息

	// 列表数据适配器
	private BillInfoAdapter billInfoAdapter;// 开账区域适配器
	/**
	 * A non-null value is taken to mean the placeholder is in use, so the code only creates and
	 * attaches a new one when this is null. Attaching billInfoAdapter sets it back to null.
	 */
	private EmptyAdapter emptyAdapter;// 空适配器

	private ResponseReceiptDetailItem receiptDetail;// 开票申请详细信息
	/**
	 * Created lazily by whichever path needs it first. The pickers and loadReceiptDetail fill in
	 * the case id, type and index; submitReceipt adds the typed fields just before sending.
	 */
	private RequestInvoiceApply invoiceRequest;// 保存或者提交发票申请时候的请求Domain对象

	private IPhone5ScreenResizeUtil resizeUtil;// 屏幕适配进行界面UI适配的屏幕工具类
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be built before setupBottomButtons, because every styling helper reached from there
		// measures through it.
		resizeUtil = new IPhone5ScreenResizeUtil(this);// 构造屏幕适配工具类
		// The content view has to be set first, because the button and list lookups that follow
		// search this layout.
		setContentView(R.layout.common_pull_refresh_listview_with_two_btn_in_bottom_layout);
		// 设置顶部导航条
		setupActionBar();
		// 设置底部按钮
		setupBottomButtons();

		// 加载发票详细信息
		loadReceiptDetail();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are acted on, so a cancelled picker leaves the current
		// selections untouched. super.onActivityResult still runs afterwards.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			// 获取法律案件信息
			case 1002:
				if (data != null) {

					// 以下为刷新案件信息板块UI,不管获取到合同和开账信息与否，都进行以下UI的刷新
					if (invoiceRequest == null) {
						invoiceRequest = new RequestInvoiceApply();
					}

					// The case picker returns the chosen case as a Serializable under
					// "selected_lawcase".
					ResponseLawcase.LawcaseInfo selectedLawcase = (ResponseLawcase.LawcaseInfo) data
							.getSerializableExtra("selected_lawcase");

					// 判断是否选择了新的法律案件,当前选择的法律案件与原选择的法律案件一致不进行任何操作
					if (selectedLawcase.getCa_case_id().equals(invoiceRequest.getIv_case_id())) {
						// Choosing the same case again returns here, before the cleanup below and
						// before super.onActivityResult.
						return;
					}

					// 对invoiceRequest的对象属性进行赋值，以供之后保存到服务器进行创建申请使用
					invoiceRequest.setIv_case_id(selectedLawcase.getCa_case_id());

					// 对传过来的ResponseLawcaseInfo对象进行拆分
					caseNameText.setText(selectedLawcase.getCa_case_name());
					clientNameText.setText(selectedLawcase.getCl_client_name());
					clientIdText.setText(selectedLawcase.getCl_client_id());

					// Contracts and bills chosen earlier belong to the previous case, so they are
					// discarded. The charge rows are stripped back to the title row and the list
					// is set to null.
					if (contractChargeList != null && contractChargeList.size() > 0) {
						// 将原有新增的相关合同信息的模块中的所有view剔除（第一个为大标题），重新设置数据
						View titleBlock = relativeContractInfoBlock.getChildAt(0);
						relativeContractInfoBlock.removeAllViews();
						relativeContractInfoBlock.addView(titleBlock);
						// 将原有数据进行删除
						contractChargeList.clear();
						contractChargeList = null;
					}
					// The bill list object is kept but emptied. The bill adapter is then dropped
					// in favour of the placeholder.
					if (billList != null) {
						billList.clear();
						if (billInfoAdapter != null) {
							if (emptyAdapter == null) {
								emptyAdapter = new EmptyAdapter();
							}
							// 清空开账信息后改用空适配器
							listView.setAdapter(emptyAdapter);
							billInfoAdapter = null;
						}
					}
				}
				break;
			// 获取发票类别信息
			case 1003:
				// The category picker returns the code in "id", stored as the invoice type, and
				// its display text in "name".
				if (data != null) {
					if (invoiceRequest == null) {
						invoiceRequest = new RequestInvoiceApply();
					}
					invoiceRequest.setIv_type(data.getStringExtra("id"));
					String name = data.getStringExtra("name");
					categoryText.setText(name);
				}
				break;
			// 获取相关合同信息
			case 1005:

				// The contract block is rebuilt from its title row on every result, including a
				// null Intent, so old charge rows never pile up.
				View titleBlock = relativeContractInfoBlock.getChildAt(0);
				relativeContractInfoBlock.removeAllViews();
				relativeContractInfoBlock.addView(titleBlock);
				if (data != null) {
					contractChargeList = data.getParcelableArrayListExtra("receipt_charge_arr");
					if (contractChargeList != null && contractChargeList.size() > 0) {
						List<ResponseCommonReceiptChargeItem> quotaTypeProList = new ArrayList<ResponseCommonReceiptChargeItem>();
						List<ResponseCommonReceiptChargeItem> riskTypeProList = new ArrayList<ResponseCommonReceiptChargeItem>();
						// Each item's index decides its section: 0 is quota and 1 is risk. Any
						// other value is drawn in neither section but stays in contractChargeList,
						// so it is still submitted.
						int type = -1;
						for (ResponseCommonReceiptChargeItem chargeItem : contractChargeList) {
							// 0定额1风险
							type = chargeItem.getIndex();
							switch (type) {
							case 0:// 定额类型
								quotaTypeProList.add(chargeItem);
								break;
							case 1:// 风险类型
								riskTypeProList.add(chargeItem);
								break;
							}
						}
						// Quota rows are appended before risk rows. The block therefore reads:
						// title, quota heading and rows, then risk heading and rows.
						if (quotaTypeProList.size() > 0) {
							addQuotaChargeRows(quotaTypeProList);
							quotaTypeProList.clear();
						}
						if (riskTypeProList.size() > 0) {
							addRiskChargeRows(riskTypeProList);
							riskTypeProList.clear();
						}
					}
				} else {
					// 此分支表明取消选择在关联合同信息界面选择的合同信息
					contractChargeList = null;
				}
				break;

			// 获取相关开账信息
			case 1006:
				// When a bill list already exists it is refilled in place. That way an attached
				// BillInfoAdapter, which reads billList, sees the new content after
				// notifyDataSetChanged.
				if (data != null) {
					if (billList != null) {
						billList.clear();
						if (data.getParcelableArrayListExtra("bill_info_arr") != null) {
							ArrayList<ResponseBillInfoOfReceiptItem> copyBillList = data
									.getParcelableArrayListExtra("bill_info_arr");
							billList.addAll(copyBillList);
						}
					} else {
						billList = data.getParcelableArrayListExtra("bill_info_arr");
					}

					// For example, if the picker returns three bills and the bill adapter is
					// already attached, only a refresh is needed. Otherwise a new adapter is
					// created and set, and the placeholder reference is dropped.
					if (billList != null && billList.size() > 0) {
						if (billInfoAdapter != null) {
							billInfoAdapter.notifyDataSetChanged();
						} else {
							billInfoAdapter = new BillInfoAdapter();
							// 将填充后的开票清单列表重新赋给列表
							listView.getRefreshableView().setAdapter(billInfoAdapter);
						}
						emptyAdapter = null;
					} else {
						// An empty result is treated like no selection: billList becomes null and
						// the list falls back to the placeholder adapter.
						if (billList != null) {
							// 将原有数据进行删除
							billList = null;
						}
						if (emptyAdapter == null) {
							emptyAdapter = new EmptyAdapter();
							listView.getRefreshableView().setAdapter(emptyAdapter);
						}
						if (billInfoAdapter != null) {
							billInfoAdapter = null;
						}
					}
				} else {
					// A null Intent from the bill picker clears the selection the same way as an
					// empty list.
					if (billList != null) {
						billList.clear();
						billList = null;
					}
					if (emptyAdapter == null) {
						emptyAdapter = new EmptyAdapter();
						listView.getRefreshableView().setAdapter(emptyAdapter);
					}
					if (billInfoAdapter != null) {
						billInfoAdapter = null;
					}
				}
			}
			// 迫使系统进行垃圾回收
			System.gc();
		}
		// Reached for every result except the same-case early return above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 提交发票申请：首先进行请求参数的验证，验证成功后在后台将申请保存至服务器，保存成功则关闭界面
	 * 
	 * @param operationType
	 *            保存后的操作状态(1保存，2保存并提交)
	 */
	private void submitReceipt(short operationType) {

		/** 构造RequestInvoiceApply对象 begin ! */
		if (invoiceRequest == null) {
			invoiceRequest = new RequestInvoiceApply();
		}

		// Every submit builds the request with the fixed key "addinvoice".
		invoiceRequest.setAttach_requestkey("addinvoice");
		// Each field is taken from its widget as a String, so an untouched field is sent as an
		// empty string rather than null.
		invoiceRequest.setIv_title(invoiceTitleEdit.getText().toString());
		invoiceRequest.setIv_amount(amountEdit.getText().toString());
		invoiceRequest.setIv_create_address(billLocationText.getText().toString());
		invoiceRequest.setIv_tax_no(taxNumberEdit.getText().toString());
		invoiceRequest.setIv_bank_no(accountNumberEdit.getText().toString());
		invoiceRequest.setIv_bank_name(bankDepositEdit.getText().toString());
		invoiceRequest.setIv_bank_name(bankDepositEdit.getText().toString());
		invoiceRequest.setIv_phone(telephoneEdit.getText().toString());
		invoiceRequest.setIv_address(addressEdit.getText().toString());
		invoiceRequest.setIv_remarks(receiptInfoEdit.getText().toString());
		invoiceRequest.setIv_memo(remarkEdit.getText().toString());
		// 客户希望阅览
		invoiceRequest.setIv_is_send(sendToClient ? "1" : "0");
		/** invoiceRequest end ! */

		/** 保存时进行验证 begin! */
		// 情况一:检测法律案件信息是否被选择，未选择则提示用户必须要选择法律案件
		if (TextUtils.isEmpty(invoiceRequest.getIv_case_id())) {
			// The case is checked first, and it can only have been set by the case picker or by
			// loadReceiptDetail. On failure nothing is sent and no dialog is shown.
			ToastUtil.showShortText(ActivityCreateReceiptApplication.this, getString(R.string.working_record_add_select_law_case));
			return;
		}

		// 情况二:检测发票抬头是否为空，为空则提示用户要输入发票抬头
		if (TextUtils.isEmpty(invoiceRequest.getIv_title())) {
			// The field's hint text doubles as the toast telling the user what is missing.
			ToastUtil.showShortText(ActivityCreateReceiptApplication.this, invoiceTitleEdit.getHint().toString());
			return;
		}

		// 情况三:检测发票金额是否为空，为空则提示用户要输入发票金额
		if (TextUtils.isEmpty(invoiceRequest.getIv_amount())) {
			// The amount filter allows text such as "12." to reach this point; only an empty
			// amount is rejected here.
			ToastUtil.showShortText(ActivityCreateReceiptApplication.this, amountEdit.getHint().toString());
			return;
		}
		/** 保存时进行验证 end ! */

		// 验证成功之后，显示保存过程中的加载对话框
		DialogUtil.getInstance().showLoadingDialog(ActivityCreateReceiptApplication.this, null);

		// 绑定合同ID信息至开票申请详细信息对象
		if (contractChargeList != null && contractChargeList.size() > 0) {
			// The ids are joined with a trailing comma, and the substring below drops the last
			// character. For example, ids A and B build "A,B," and are sent as "A,B".
			StringBuilder cprIdBuilder = new StringBuilder();
			for (int index = 0; index < contractChargeList.size(); index++) {
				ResponseCommonReceiptChargeItem charge = contractChargeList.get(index);
				cprIdBuilder.append(charge.getCpr_id());
				cprIdBuilder.append(",");
			}
			invoiceRequest.setIv_cpr_id(cprIdBuilder.substring(0, cprIdBuilder.length() - 1).toString());
		} else {
			// Set to null explicitly, so a value left over from an earlier submit is not sent
			// again.
			invoiceRequest.setIv_cpr_id(null);
		}

		// 绑定开账ID信息至开票申请详细对象
		if (billList != null && billList.size() > 0) {
			// Built the same way as the contract ids. For example, bills 7 and 9 are sent as
			// "7,9".
			StringBuilder billIdBuilder = new StringBuilder();
			for (int index = 0; index < billList.size(); index++) {
				ResponseBillInfoOfReceiptItem bill = billList.get(index);
				billIdBuilder.append(bill.getCb_bill_id());
				billIdBuilder.append(",");
			}
			invoiceRequest.setIv_bill_id(billIdBuilder.substring(0, billIdBuilder.length() - 1).toString());
		} else {
			invoiceRequest.setIv_bill_id(null);
		}
		// 设置保存后是否进行提交操作标识
		invoiceRequest.setIv_oprate_type(String.valueOf(operationType));

		// 在后台发送保存请求
		TaskRequest<RequestInvoiceApply, ResponseObject> task = new TaskRequest<RequestInvoiceApply, ResponseObject>(
				0, ActivityCreateReceiptApplication.this,
				new TaskCallback<RequestInvoiceApply, ResponseObject>() {
					// Dismisses the loading dialog shown before sending. Only a business object
					// whose mgid equals "true", in any case, counts as success. Success returns
					// RESULT_OK to the caller and closes the screen; any other outcome leaves the
					// form open for another try.
					@Override
					public void onResult(TaskResult<ResponseObject> result) {
						try {
							DialogUtil.getInstance().dismissLoadingDialogs();
							if (result != null && result.getBusinessObj() != null && result.getBusinessObj().getMgid() != null && result.getBusinessObj().getMgid().equalsIgnoreCase("true")) {
								ToastUtil.showLongText(ActivityCreateReceiptApplication.this, getString(R.string.toast_data_saved_successful));
								setResult(RESULT_OK);
								finish();
							} else {
								ToastUtil.showLongText(ActivityCreateReceiptApplication.this, getString(R.string.toast_data_saved_failed));
							}
						} catch (Exception e) {
						}
					}

					@Override
					public TaskResult<ResponseObject> execute(RequestInvoiceApply param) {
						// Sends the request set through setParams below to InvoiceService and
						// hands the service's result back to the executor.
						return InvoiceService.getInstance().queryInvoiceApply(param, ActivityCreateReceiptApplication.this);
					}
				});
		// The parameters must be set before execute, since execute receives them as its argument.
		task.setParams(invoiceRequest);
		TaskExecutor.getInstance().execute(task);
	}

	/**
	 * Inflates the list header and wires up all of its widgets. It relies on listView already
	 * being assigned, which initListView does just before calling this.
	 */
	private void initHeaderViews() {
		View headerView = getLayoutInflater().inflate(R.layout.header_create_receipt_application, null);
		// 收件法律案件选项卡部分
		caseNameText = (TextView) headerView.findViewById(R.id.caseName);
		clientNameText = (TextView) headerView.findViewById(R.id.clientName);
		clientIdText = (TextView) headerView.findViewById(R.id.clientID);

		// 发票信息块
		View invoiceInfoBlock = headerView.findViewById(R.id.header_receipt_info);
		// The invoice block, the contract block and the bill block each play a one-time entrance
		// animation on their first layout.
		animateOnLayout(invoiceInfoBlock);
		TextView invoiceInfoTitle = (TextView) invoiceInfoBlock.findViewById(R.id.title_receipt_info);
		categoryText = (TextView) invoiceInfoBlock.findViewById(R.id.receipt_category);
		invoiceTitleEdit = (EditText) invoiceInfoBlock.findViewById(R.id.invoice_title);
		amountEdit = (EditText) invoiceInfoBlock.findViewById(R.id.receipt_amount);
		billLocationText = (TextView) invoiceInfoBlock.findViewById(R.id.bill_location);
		taxNumberEdit = (EditText) invoiceInfoBlock.findViewById(R.id.tax_number);
		accountNumberEdit = (EditText) invoiceInfoBlock.findViewById(R.id.account_number);
		bankDepositEdit = (EditText) invoiceInfoBlock.findViewById(R.id.bank_of_deposit);
		telephoneEdit = (EditText) invoiceInfoBlock.findViewById(R.id.telephone_number);
		addressEdit = (EditText) invoiceInfoBlock.findViewById(R.id.address);
		receiptInfoEdit = (EditText) invoiceInfoBlock.findViewById(R.id.receipt_info);
		TextView remarkTitle = (TextView) invoiceInfoBlock.findViewById(R.id.remark_title);
		TextView remarkHintText = (TextView) invoiceInfoBlock.findViewById(R.id.remark_hint);
		remarkEdit = (EditText) invoiceInfoBlock.findViewById(R.id.remark);
		RelativeLayout sendToClientBtn = (RelativeLayout) invoiceInfoBlock.findViewById(R.id.send_to_client_btn);
		TextView wannaSendToClientTitle = (TextView) invoiceInfoBlock.findViewById(R.id.wanna_send_to_client_title);
		sendToClientIcon = (CommonCheckIcon) invoiceInfoBlock.findViewById(R.id.check_icon);
		View billInfoBlockBottomDivider = invoiceInfoBlock.findViewById(R.id.gray_thick_divider);

		// 相关合同信息模块
		relativeContractInfoBlock = (LinearLayout) headerView.findViewById(R.id.relative_contract_info_block);
		animateOnLayout(relativeContractInfoBlock);
		TextView relativeContractInfoSelectBtn = (TextView) relativeContractInfoBlock
				.findViewById(R.id.select_relative_contract_info_btn);
		// 相关开账信息模块
		relativeBillInfoBlock = (LinearLayout) headerView.findViewById(R.id.relative_bill_info_block);
		animateOnLayout(relativeBillInfoBlock);
		View contractInfoBlockBottomDivider = relativeBillInfoBlock.findViewById(R.id.bill_info_gray_thick_divider);
		TextView relativeBillInfoSelectBtn = (TextView) relativeBillInfoBlock.findViewById(R.id.select_relative_bill_info_btn);

		// 构造部分界面控件
		// 收件法律案件模块
		styleRequiredClickableRow(caseNameText);
		// Client name and id are shown as required but are not clickable; only the case name row
		// opens the case picker.
		styleRequiredRow(clientNameText);
		styleRequiredRow(clientIdText);

		// 添加列表头部视图
		listView.getRefreshableView().addHeaderView(headerView);

		// 发票信息块
		((RelativeLayout.LayoutParams) invoiceInfoBlock.getLayoutParams()).topMargin = resizeUtil.getCommonShadowHeight();
		// The same divider gap is used as padding on all four sides of the section title.
		invoiceInfoTitle.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(),
				resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap());
		resizeUtil.setCommonEditTitleTextSize(invoiceInfoTitle);
		// 发票类别
		styleClickableRow(categoryText);
		// 发票抬头
		styleRequiredInputRow(invoiceTitleEdit);
		// 发票金额
		styleRequiredInputRow(amountEdit);
		// 开账地点
		styleClickableRow(billLocationText);
		// 公司税号
		styleInputRow(taxNumberEdit);
		// 公司账号
		styleInputRow(accountNumberEdit);
		// 存款银行
		styleInputRow(bankDepositEdit);
		// 联系电话
		styleInputRow(telephoneEdit);
		// 开票地址
		styleInputRow(addressEdit);
		// 发票内容
		styleInputRow(receiptInfoEdit);
		// 备注
		((RelativeLayout.LayoutParams) remarkTitle.getLayoutParams()).leftMargin = resizeUtil.getCommonDividerGap();
		((RelativeLayout.LayoutParams) remarkTitle.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
		((RelativeLayout.LayoutParams) remarkTitle.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
		((RelativeLayout.LayoutParams) remarkHintText.getLayoutParams()).rightMargin = resizeUtil.getCommonDividerGap();
		((RelativeLayout.LayoutParams) remarkHintText.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
		((RelativeLayout.LayoutParams) remarkHintText.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
		// The remark title and its remaining-length hint share the edit-title text size.
		resizeUtil.setCommonEditTitleTextSize(remarkTitle);
		resizeUtil.setCommonEditTitleTextSize(remarkHintText);
		remarkEdit.setMinHeight(resizeUtil.getCommonRemarkHeight());
		resizeUtil.setCommonEditTitleTextSize(remarkEdit);
		// The padding is converted by getPxValue, which is also used for other fixed-size paddings
		// in this screen.
		remarkEdit.setPadding(resizeUtil.getPxValue(10), resizeUtil.getPxValue(10), resizeUtil.getPxValue(10), resizeUtil.getPxValue(10));
		((RelativeLayout.LayoutParams) remarkEdit.getLayoutParams()).leftMargin = resizeUtil.getCommonDividerGap();
		((RelativeLayout.LayoutParams) remarkEdit.getLayoutParams()).rightMargin = resizeUtil.getCommonDividerGap();
		// 限制发票金额只能输入数字和小数点,小数点只能输入一次
		amountEdit.setFilters(new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// Pattern.matches must match the whole inserted text, so only one digit at a time
				// passes. A pasted "12" fails this test and is dropped by the final return.
				// Returning null keeps the input, and returning "" discards it.
				if (Pattern.matches("[0-9]", source)) {
					return null;
				}

				// A point is accepted only if some text already exists and contains no point. For
				// example, typing "." after "12" gives "12."; it is rejected on an empty field or
				// after "1.5".
				if (source.toString().equals(".") && amountEdit.getText().toString().length() > 0 && !amountEdit.getText().toString().contains(".")) {
					return null;
				}
				return "";
			}
		} });
		// 限制联系方式只能输入数字(0-9)、连字符(-)、小括号、星号(*)、井号(#)、加号(+)
		telephoneEdit.setFilters(new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// As with the amount, only single characters pass, so a pasted multi-character
				// number is discarded as a whole.
				if (Pattern.matches("[0-9]", source)) {
					return null;
				}

				String endvalue = source.toString();
				// Besides digits, the characters - ( ) * # and + are let through one at a time.
				if (endvalue.equals("-") || endvalue.equals("(") || endvalue.equals(")") || endvalue.equals("*") || endvalue.equals("#") || endvalue.equals("+")) {
					return null;
				}

				return "";
			}
		} });
		// 备注字数限制及提示
		setupLengthLimit(remarkEdit, remarkHintText, 150,
				ActivityCreateReceiptApplication.this.getString(R.string.hint_you_can_key_in_unknown_words));
		// 希望客户查看此条信息
		sendToClientBtn.setOnClickListener(this);
		// Clicks on this row reach onClick, which toggles sendToClient and redraws the check icon.
		sendToClientBtn.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
		sendToClientBtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The icon is shown scaled while the finger is down or moving, and restored on
				// release or cancel. Returning false leaves the event to the normal click
				// handling.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					sendToClientIcon.setScaled(true);
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					sendToClientIcon.setScaled(false);
					break;
				case MotionEvent.ACTION_MOVE:
					sendToClientIcon.setScaled(true);
					break;
				}
				return false;
			}
		});
		resizeUtil.setCommonEditTitleTextSize(wannaSendToClientTitle);
		((RelativeLayout.LayoutParams) wannaSendToClientTitle.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
		((RelativeLayout.LayoutParams) wannaSendToClientTitle.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
		// Sizes the check icon with the same title text size as its label.
		resizeUtil.setCommonEditTitleTextSize(sendToClientIcon);
		sendToClientIcon
				.setPadding(resizeUtil.getPxValue(10), resizeUtil.getPxValue(1), resizeUtil.getPxValue(10), resizeUtil.getPxValue(1));
		((LinearLayout.LayoutParams) billInfoBlockBottomDivider.getLayoutParams()).height = resizeUtil.getCommonShadowHeight();

		/** 相关合同信息模块 */
		relativeContractInfoSelectBtn.setOnClickListener(this);
		// Both select buttons use the theme colour for their background and route through onClick.
		// There they are refused with a toast until a case has been chosen.
		relativeContractInfoSelectBtn
				.setBackground(new ButtonDrawableFactory(this, ThemeColorFontUtil.getInstance().getThemeColorValue())
						.createButtonBackground());
		resizeUtil.setCommonEditTitleTextSize(relativeContractInfoSelectBtn);
		relativeContractInfoSelectBtn.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(),
				resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap());
		resizeUtil.replaceCompoundDrawableWithCommonRightArrow(relativeContractInfoSelectBtn);
		((LinearLayout.LayoutParams) contractInfoBlockBottomDivider.getLayoutParams()).height = resizeUtil.getCommonShadowHeight();

		/** 相关开账信息模块 */
		relativeBillInfoSelectBtn.setOnClickListener(this);
		relativeBillInfoSelectBtn
				.setBackground(new ButtonDrawableFactory(this, ThemeColorFontUtil.getInstance().getThemeColorValue())
						.createButtonBackground());
		resizeUtil.setCommonEditTitleTextSize(relativeBillInfoSelectBtn);
		relativeBillInfoSelectBtn.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(),
				resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap());
		resizeUtil.replaceCompoundDrawableWithCommonRightArrow(relativeBillInfoSelectBtn);
	}

	/**
	 * 动态添加相关风险费信息行
	 * 
	 * @param riskTypeProList
	 *            风险费信息集合
	 */
	private void addRiskChargeRows(List<ResponseCommonReceiptChargeItem> riskTypeProList) {
		// 添加风险费计费方式标题
		ThemeColorTextView riskTypeText = new ThemeColorTextView(ActivityCreateReceiptApplication.this);
		// A section heading is added before the rows, so a call with an empty list would still add
		// a bare heading. The callers only call when the list is non-empty.
		riskTypeText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		riskTypeText.setText(R.string.activity_law_case_content_payment_risk_type);
		riskTypeText.setBackgroundColor(Color.WHITE);
		riskTypeText.setHasShadow(false);
		riskTypeText.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
		resizeUtil.setCommonEditTitleTextSize(riskTypeText);
		relativeContractInfoBlock.addView(riskTypeText);
		// Each item inflates its own row view, so calling this twice without clearing the block
		// adds duplicate rows.
		for (int index = 0; index < riskTypeProList.size(); index++) {
			ResponseCommonReceiptChargeItem cpr = riskTypeProList.get(index);
			View riskChargeRowView = getLayoutInflater().inflate(R.layout.block_receipt_risk_charge_cell, null);
			TextView amount = (TextView) riskChargeRowView.findViewById(R.id.amount);
			TextView baseAmount = (TextView) riskChargeRowView.findViewById(R.id.basic_amount);
			TextView canReceive = (TextView) riskChargeRowView.findViewById(R.id.can_be_receivable);
			TextView canOpenBill = (TextView) riskChargeRowView.findViewById(R.id.using_bill);
			TextView status = (TextView) riskChargeRowView.findViewById(R.id.status);
			View divider = riskChargeRowView.findViewById(R.id.divider);
			// The top padding is the divider gap minus the symmetric text gap, and styleContentRow
			// adds that text gap back as a margin. For example, with a gap of 20 and a text gap of
			// 6, the padding is 14 and the visible space is 20.
			riskChargeRowView.setPadding(0, resizeUtil.getCommonDividerGap() - resizeUtil.getCommonSymmetryTextGapSize(), 0, 0);
			// 设置风险收费项目
			styleContentRow(amount);
			styleContentRow(baseAmount);
			styleContentRow(canReceive);
			styleContentRow(canOpenBill);
			styleContentRow(status);
			((LinearLayout.LayoutParams) divider.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap()
					- resizeUtil.getCommonSymmetryTextGapSize();
			((LinearLayout.LayoutParams) divider.getLayoutParams()).leftMargin = resizeUtil.getCommonDividerGap();
			((LinearLayout.LayoutParams) divider.getLayoutParams()).rightMargin = resizeUtil.getCommonDividerGap();
			// The last row's divider is collapsed to zero height, so no line follows the final
			// entry.
			if (index == riskTypeProList.size() - 1) {
				((LinearLayout.LayoutParams) divider.getLayoutParams()).height = 0;
			}
			// The row is added before its texts are set; its sizing and margins were applied
			// above.
			relativeContractInfoBlock.addView(riskChargeRowView);
			amount.setText(cpr.getCpr_case_amount());
			baseAmount.setText(cpr.getCpr_case_amount1());
			canReceive.setText(cpr.getCpr_is_finish());
			canOpenBill.setText(cpr.getCpr_use_bill());
			status.setText(cpr.getCpr_status());
			// A status colour is applied only when one is given. Color.parseColor throws
			// IllegalArgumentException on a string it cannot parse.
			if (TextUtils.isEmpty(cpr.getCpr_status_color()) == false) {
				status.setTextColor(Color.parseColor(cpr.getCpr_status_color()));
			}
		}
		// Asks for a new layout so the grown block is measured again inside the list header.
		relativeContractInfoBlock.requestLayout();
	}

	/**
	 * 动态添加定额收费项目行
	 * 
	 * @param quotaTypeProList
	 *            定额收费项目数据信息
	 */
	private void addQuotaChargeRows(List<ResponseCommonReceiptChargeItem> quotaTypeProList) {
		// 添加固定计费方式标题
		ThemeColorTextView quotaTypeText = new ThemeColorTextView(ActivityCreateReceiptApplication.this);
		// Built the same way as the risk heading, but with the quota-charge title.
		quotaTypeText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		quotaTypeText.setText(R.string.title_quota_charge);
		quotaTypeText.setBackgroundColor(Color.WHITE);
		quotaTypeText.setHasShadow(false);
		quotaTypeText.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
		resizeUtil.setCommonEditTitleTextSize(quotaTypeText);
		relativeContractInfoBlock.addView(quotaTypeText);

		// 添加收费项目行
		for (int index = 0; index < quotaTypeProList.size(); index++) {
			ResponseCommonReceiptChargeItem cpr = quotaTypeProList.get(index);
			View chargeRowView = getLayoutInflater().inflate(R.layout.block_receipt_quota_charge_cell, null);
			TextView amount = (TextView) chargeRowView.findViewById(R.id.amount);
			TextView paymentDate = (TextView) chargeRowView.findViewById(R.id.payment_date);
			TextView canOpenBill = (TextView) chargeRowView.findViewById(R.id.using_bill);
			TextView status = (TextView) chargeRowView.findViewById(R.id.status);
			TextView remark = (TextView) chargeRowView.findViewById(R.id.description);
			View divider = chargeRowView.findViewById(R.id.divider);
			// Uses the same padding and margin arithmetic as the risk rows.
			chargeRowView.setPadding(0, resizeUtil.getCommonDividerGap() - resizeUtil.getCommonSymmetryTextGapSize(), 0, 0);
			// 设置收费项目
			styleContentRow(amount);
			styleContentRow(paymentDate);
			styleContentRow(canOpenBill);
			styleContentRow(status);
			// The description row uses styleRemarkRow, which also gives its title the symmetric
			// top and bottom margins.
			styleRemarkRow(remark);
			((LinearLayout.LayoutParams) divider.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap()
					- resizeUtil.getCommonSymmetryTextGapSize();
			((LinearLayout.LayoutParams) divider.getLayoutParams()).leftMargin = resizeUtil.getCommonDividerGap();
			((LinearLayout.LayoutParams) divider.getLayoutParams()).rightMargin = resizeUtil.getCommonDividerGap();
			// As in the risk section, the final row's divider gets zero height.
			if (index == quotaTypeProList.size() - 1) {
				((LinearLayout.LayoutParams) divider.getLayoutParams()).height = 0;
			}
			relativeContractInfoBlock.addView(chargeRowView);
			amount.setText(cpr.getCpr_case_amount());
			paymentDate.setText(cpr.getCpr_pay_date());
			canOpenBill.setText(cpr.getCpr_use_bill());
			status.setText(cpr.getCpr_status());
			if (TextUtils.isEmpty(cpr.getCpr_status_color()) == false) {
				status.setTextColor(Color.parseColor(cpr.getCpr_status_color()));
			}
			// The memo is the one field shown in quota rows and not in risk rows.
			remark.setText(cpr.getCpr_memo());
		}
		relativeContractInfoBlock.requestLayout();
	}

	/**
	 * 设置底部的保存与提交按钮
	 */
	private void setupBottomButtons() {
		// The button with id btn_cancel acts as "save" (operation 1) and btn_sure as "save and
		// submit" (operation 2); see onClick.
		Button saveBtn = (Button) findViewById(R.id.btn_cancel);
		Button SumbitBtn = (Button) findViewById(R.id.btn_sure);
		saveBtn.setOnClickListener(this);
		SumbitBtn.setOnClickListener(this);
		saveBtn.setText(R.string.title_save_in_three_digits);
		SumbitBtn.setText(R.string.title_save_and_commit);
		// The save button gets a fixed orange pressed-state background after the common
		// bottom-group sizing.
		resizeUtil.adjustCommonThemeColorBtnBottomGroupLayout(saveBtn);
		((CommonClearBtn) saveBtn).setStateBackground(0xF7, 0x93, 0x1E);

		// 初始化刷新列表
		initListView();
	}

	/**
	 * 延期100毫秒结束列表刷新，此方法在下拉刷新或者上拉加载时调用
	 */
	private void completeRefreshDelayed() {
		(new Handler()).postDelayed(new Runnable() {
			@Override
			public void run() {
				// The check guards against the delayed callback running after onDestroy has set
				// listView to null.
				if (listView != null) {
					listView.onRefreshComplete();
				}
			}
		}, 100);
	}

	/**
	 * 接受Intent对象,加载详细页面信息
	 */
	private void loadReceiptDetail() {
		// Everything below runs only when the caller passed a "receiptDetail" extra. Without it
		// the form starts empty, with the placeholder adapter set in initListView.
		Intent intent = getIntent();
		receiptDetail = intent.getParcelableExtra("receiptDetail");
		// 判断收件信息是否为空，不为空则进行信息加载
		if (receiptDetail != null) {
			// 设置法律案件信息
			caseNameText.setText(receiptDetail.getCa_case_name());
			clientNameText.setText(receiptDetail.getCl_client_name());
			clientIdText.setText(receiptDetail.getCl_client_id());

			// 设置发票信息
			categoryText.setText(receiptDetail.getIv_type_name());
			invoiceTitleEdit.setText(receiptDetail.getIv_title());

			// 由于amountEdit设置了字符输入过滤器，设置已保存的金额前先移除过滤器，设置完毕后再还原
			InputFilter[] savedFilters = amountEdit.getFilters();
			amountEdit.setFilters(new InputFilter[] {});
			amountEdit.setText(receiptDetail.getIv_amount());
			amountEdit.setFilters(savedFilters);

			billLocationText.setText(receiptDetail.getIv_create_address());
			taxNumberEdit.setText(receiptDetail.getIv_tax_no());
			accountNumberEdit.setText(receiptDetail.getIv_bank_no());
			bankDepositEdit.setText(receiptDetail.getIv_bank_name());

			// 由于telephoneEdit设置了字符输入过滤器，设置已保存的联系电话前先移除过滤器，设置完毕后再还原
			InputFilter[] telephoneNumTemp = telephoneEdit.getFilters();
			// The same applies to the phone filter: a saved number arrives as one multi-character
			// chunk and would otherwise be dropped.
			telephoneEdit.setFilters(new InputFilter[] {});
			telephoneEdit.setText(receiptDetail.getIv_phone());
			telephoneEdit.setFilters(telephoneNumTemp);
			addressEdit.setText(receiptDetail.getIv_address());
			receiptInfoEdit.setText(receiptDetail.getIv_remarks());
			remarkEdit.setText(receiptDetail.getIv_memo());
			// Only the exact string "1" turns the send-to-client flag on; the default stays false
			// otherwise.
			if (receiptDetail.getIv_is_send() != null && receiptDetail.getIv_is_send().equals("1")) {
				sendToClientIcon.applyCheckBackground(true);
				sendToClient = true;
			}

			// 设置相关合同信息模块
			View titleRow = relativeContractInfoBlock.getChildAt(0);
			relativeContractInfoBlock.removeAllViews();
			relativeContractInfoBlock.addView(titleRow);

			if (receiptDetail.getContract_list() != null && receiptDetail.getContract_list().size() > 0) {
				List<ResponseReceiptContractListItem> contractList = receiptDetail.getContract_list();
				contractChargeList = new ArrayList<ResponseCommonReceiptChargeItem>();
				List<ResponseCommonReceiptChargeItem> quotaTypeProList = new ArrayList<ResponseCommonReceiptChargeItem>();
				List<ResponseCommonReceiptChargeItem> riskTypeProList = new ArrayList<ResponseCommonReceiptChargeItem>();
				for (ResponseReceiptContractListItem cprItem : contractList) {
					// Saved contract items are converted into the same item type the contract
					// picker returns. The display amount takes the pay amount, and amount1 takes
					// the case amount. The finished and use-bill flags become the yes or no
					// string: "1" gives yes and anything else gives no.
					ResponseCommonReceiptChargeItem item = new ResponseCommonReceiptChargeItem();
					item.setCpr_memo(cprItem.getCpr_memo());
					item.setCpr_case_amount(cprItem.getCpr_pay_amount());
					item.setCpr_case_amount1(cprItem.getCpr_case_amount());
					item.setCpr_id(cprItem.getCpr_id());
					item.setCpr_status_color(cprItem.getCpr_status_color());
					if ("1".equals(cprItem.getCpr_is_finish())) {
						item.setCpr_is_finish(getString(R.string.activity_law_case_content_yes));
					} else {
						item.setCpr_is_finish(getString(R.string.activity_law_case_content_no));
					}
					item.setCpr_pay_date(cprItem.getCpr_pay_date());
					item.setCpr_status(cprItem.getCpr_status());
					if ("1".equals(cprItem.getCpr_use_bill())) {
						item.setCpr_use_bill(getString(R.string.activity_law_case_content_yes));
					} else {
						item.setCpr_use_bill(getString(R.string.activity_law_case_content_no));
					}
					// 只保留带有付款方式的合同信息
					if (cprItem.getCpr_pay_style() != null) {
						String payStyle = cprItem.getCpr_pay_style();
						if (payStyle.equals("1")) {// 定额
							quotaTypeProList.add(item);
						} else if (payStyle.equals("2")) {// 风险
							riskTypeProList.add(item);
						}
						contractChargeList.add(item);
					}
				}
				contractList.clear();

				if (quotaTypeProList.size() > 0) {
					addQuotaChargeRows(quotaTypeProList);
					quotaTypeProList.clear();
				}

				if (riskTypeProList.size() > 0) {
					addRiskChargeRows(riskTypeProList);
					riskTypeProList.clear();
				}
			}

			/** 在填充了开票其他信息后，刷新ListView数据进行开票清单信息的填充 begin ! */
			// 如果没有开账清单则使用空适配器
			if (receiptDetail.getBill_list() != null && receiptDetail.getBill_list().size() > 0) {
				// The adapter reads billList, so it is assigned before the adapter is created or
				// refreshed.
				billList = receiptDetail.getBill_list();
				if (billList != null && billList.size() > 0) {
					if (billInfoAdapter != null) {
						billInfoAdapter.notifyDataSetChanged();
					} else {
						billInfoAdapter = new BillInfoAdapter();
						// 将填充后的开票清单列表赋给列表
						listView.getRefreshableView().setAdapter(billInfoAdapter);
					}
					emptyAdapter = null;
				}
			} else {
				// initListView has already attached emptyAdapter by this point in the onCreate
				// path, so this block is skipped there and that placeholder stays in place.
				if (emptyAdapter == null) {
					emptyAdapter = new EmptyAdapter();
					listView.getRefreshableView().setAdapter(emptyAdapter);
					billInfoAdapter = null;
				}
			}
			/** 在填充了开票其他信息后，刷新ListView数据进行开票清单信息的填充 ! end */

			// 初始化保存提交时使用的invoiceRequest对象
			if (invoiceRequest == null) {
				invoiceRequest = new RequestInvoiceApply();
			}
			// 原始的发票类别与序号
			invoiceRequest.setIv_type(receiptDetail.getIv_type());
			// Iv_index is set only here, so a request started without a saved detail never carries
			// one.
			invoiceRequest.setIv_index(receiptDetail.getIv_index());
			// 原始的法律案件信息
			invoiceRequest.setIv_case_id(receiptDetail.getCa_case_id());
			// From here on the form widgets and the fields above hold the data, and receiptDetail
			// is no longer read.
			receiptDetail = null;
			// 在将开票申请的详细信息设置完毕之后，清空数据，迫使系统进行垃圾回收
			System.gc();
		}

	}

	/**
	 * Expects contentText to sit in a ViewGroup whose first child is the row's title TextView; the
	 * cast fails otherwise.
	 */
	private void styleContentRow(TextView contentText) {
		ViewGroup parent = (ViewGroup) contentText.getParent();
		TextView titleText = (TextView) parent.getChildAt(0);
		parent.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
		resizeUtil.setCommonEditTitleTextSize(titleText);
		resizeUtil.setCommonEditTitleTextSize(contentText);
		((LinearLayout.LayoutParams) contentText.getLayoutParams()).topMargin = resizeUtil.getCommonSymmetryTextGapSize();
		((LinearLayout.LayoutParams) contentText.getLayoutParams()).bottomMargin = resizeUtil.getCommonSymmetryTextGapSize();
	}

	/**
	 * Like styleContentRow, but the title also gets the symmetric top and bottom margins, since
	 * the description row lays out title and text differently.
	 */
	private void styleRemarkRow(TextView contentText) {
		ViewGroup parent = (ViewGroup) contentText.getParent();
		TextView titleText = (TextView) parent.getChildAt(0);
		parent.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
		resizeUtil.setCommonEditTitleTextSize(titleText);
		((LinearLayout.LayoutParams) titleText.getLayoutParams()).topMargin = resizeUtil.getCommonSymmetryTextGapSize();
		((LinearLayout.LayoutParams) titleText.getLayoutParams()).bottomMargin = resizeUtil.getCommonSymmetryTextGapSize();
		resizeUtil.setCommonEditTitleTextSize(contentText);
		((LinearLayout.LayoutParams) contentText.getLayoutParams()).topMargin = resizeUtil.getCommonSymmetryTextGapSize();
		((LinearLayout.LayoutParams) contentText.getLayoutParams()).bottomMargin = resizeUtil.getCommonSymmetryTextGapSize();
	}

	/**
	 * Touches on the field are also passed to its parent row so the row reacts to presses.
	 * Returning false lets the EditText still take focus and the cursor.
	 */
	private void styleInputRow(EditText et) {
		et.setPadding(resizeUtil.getPxValue(20), 0, 0, 0);
		((View) et.getParent()).setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
		resizeUtil.setCommonEditContentTextSize(et);
		TextView titleText = (TextView) ((ViewGroup) et.getParent()).getChildAt(0);
		resizeUtil.setCommonEditTitleTextSize(titleText);
		((LinearLayout.LayoutParams) titleText.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
		((LinearLayout.LayoutParams) titleText.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
		et.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((View) v.getParent()).onTouchEvent(event);
				return false;
			}
		});
	}

	/**
	 * Sizes a read-only value row and its title without making it clickable or marking it
	 * required.
	 */
	private void styleValueRow(TextView valueText) {
		valueText.setPadding(resizeUtil.getPxValue(20), resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
		((View) valueText.getParent()).setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
		resizeUtil.setCommonEditContentTextSize(valueText);
		resizeUtil.setCommonEditTitleTextSize((TextView) ((ViewGroup) valueText.getParent()).getChildAt(0));
	}

	/**
	 * The title must contain "*", because indexOf returning -1 would give setSpan an invalid
	 * range. For "Amount *", the span covers index 7 to 8 and colours only the star red.
	 */
	private void styleRequiredInputRow(EditText et) {
		et.setPadding(resizeUtil.getPxValue(20), 0, 0, 0);
		((View) et.getParent()).setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
		resizeUtil.setCommonEditContentTextSize(et);
		TextView titleText = (TextView) ((ViewGroup) et.getParent()).getChildAt(0);
		resizeUtil.setCommonEditTitleTextSize(titleText);
		((LinearLayout.LayoutParams) titleText.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
		((LinearLayout.LayoutParams) titleText.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
		et.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((View) v.getParent()).onTouchEvent(event);
				return false;
			}
		});
		resizeUtil.setCommonEditTitleTextSize(titleText);
		String sourceText = titleText.getText().toString();
		SpannableString sp = new SpannableString(sourceText);
		sp.setSpan(new ForegroundColorSpan(Color.RED), sourceText.indexOf("*"), sourceText.indexOf("*") + 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleText.setText(sp);
	}

	/**
	 * The same red-star treatment as the required input row, applied to a non-editable text row
	 * with no touch or click handling.
	 */
	private void styleRequiredRow(TextView valueText) {
		valueText.setPadding(resizeUtil.getPxValue(20), resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
		((View) valueText.getParent()).setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
		resizeUtil.setCommonEditContentTextSize(valueText);
		TextView titleText = (TextView) ((ViewGroup) valueText.getParent()).getChildAt(0);
		resizeUtil.setCommonEditTitleTextSize(titleText);
		String sourceText = titleText.getText().toString();
		SpannableString sp = new SpannableString(sourceText);
		sp.setSpan(new ForegroundColorSpan(Color.RED), sourceText.indexOf("*"), sourceText.indexOf("*") + 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleText.setText(sp);
	}

	/**
	 * The right arrow marks the row as tappable. The click goes to onClick by the row's id, and
	 * touches are mirrored to the parent for pressed feedback.
	 */
	private void styleClickableRow(TextView row) {
		row.setPadding(resizeUtil.getPxValue(20), resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
		((View) row.getParent()).setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
		resizeUtil.setCommonEditContentTextSize(row);
		resizeUtil.setCommonEditTitleTextSize((TextView) ((ViewGroup) row.getParent()).getChildAt(0));
		resizeUtil.replaceCompoundDrawableWithCommonRightArrow(row);
		row.setCompoundDrawablePadding(resizeUtil.getPxValue(10));
		row.setOnClickListener(this);
		row.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((View) v.getParent()).onTouchEvent(event);
				return false;
			}
		});
	}

	/**
	 * Combines the red-star title of styleRequiredRow with the arrow, click and touch handling of
	 * styleClickableRow.
	 */
	private void styleRequiredClickableRow(TextView row) {
		row.setPadding(resizeUtil.getPxValue(20), resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
		((View) row.getParent()).setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
		resizeUtil.setCommonEditContentTextSize(row);
		TextView titleText = (TextView) ((ViewGroup) row.getParent()).getChildAt(0);
		resizeUtil.setCommonEditTitleTextSize(titleText);
		String sourceText = titleText.getText().toString();
		SpannableString sp = new SpannableString(sourceText);
		sp.setSpan(new ForegroundColorSpan(Color.RED), sourceText.indexOf("*"), sourceText.indexOf("*") + 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleText.setText(sp);
		resizeUtil.replaceCompoundDrawableWithCommonRightArrow(row);
		row.setCompoundDrawablePadding(resizeUtil.getPxValue(10));
		row.setOnClickListener(this);
		row.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((View) v.getParent()).onTouchEvent(event);
				return false;
			}
		});
	}

	private void setupActionBar() {
		ActionBarUtils_New actionBarUtil = new ActionBarUtils_New();
		// Passing this activity as the listener is how a tap with id back reaches onClick.
		actionBarUtil.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
				ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtil.setTitle(getString(R.string.title_receipt_application));
	}

	/**
	 * Slides the view up from one of its own heights below into place over 1000 ms. The listener
	 * removes itself after the first layout change, so the animation plays once per view.
	 */
	private void animateOnLayout(View row) {
		row.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
					int oldRight, int oldBottom) {
				Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
						Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
				anim.setInterpolator(new PingPongInterpolator(1f));
				anim.setDuration(1000);// 设置动画时间
				v.startAnimation(anim);
				v.removeOnLayoutChangeListener(this);
			}
		});
	}

	/**
	 * 初始化刷新控件
	 */
	private void initListView() {
		// Both pull directions are enabled, but the handlers below only end the refresh after 100
		// ms, so pulling loads nothing.
		listView = (PullToRefreshListView) findViewById(R.id.listView);

		// 设置刷新模式(下拉，上拉都需要开启)
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		// 将头和尾的刷新文本和图片信息都置空
		if (listView.getLoadingLayoutProxy() != null) {
			// The loading drawable and all labels are cleared, so pulling shows no text or icon.
			ILoadingLayout proxy = listView.getLoadingLayoutProxy();
			proxy.setLoadingDrawable(null);
			proxy.setPullLabel("");
			proxy.setRefreshingLabel("");
			proxy.setReleaseLabel("");
			proxy.setLastUpdatedLabel("");
			listView.getRefreshableView().invalidate();
		}

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				completeRefreshDelayed();
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				completeRefreshDelayed();
			}
		});
		// The placeholder is attached before the header is built, so the list has an adapter from
		// the start.
		emptyAdapter = new EmptyAdapter();
		listView.getRefreshableView().setAdapter(emptyAdapter);
		initHeaderViews();
	}

	@Override
	public void onClick(View v) {
		// One dispatcher serves the action bar, the bottom buttons, the clickable header rows and
		// the send-to-client toggle.
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.btn_cancel:
			submitReceipt((short) 1);
			break;
		case R.id.btn_sure:
			submitReceipt((short) 2);
			break;
		// Returns through onActivityResult with code 1002.
		case R.id.caseName:// 修改法律案件
			ActivityLauncher.startActivityForResultWithBundle(this, ActivityLawcaseSelectList.class,
					1002, null);
			break;
		case R.id.receipt_category:// 选择发票类别
			// The picker title is taken from the category row's hint. The two offered codes are
			// "01" and "02"; the current type is passed as "id" when one has been chosen.
			Bundle receiptCategoryBundle = new Bundle();
			receiptCategoryBundle.putString("title", ((TextView) v).getHint().toString());
			ArrayList<CommonCode> receiptCategoryCodeArr = new ArrayList<CommonCode>();
			CommonCode commonCode;
			commonCode = new CommonCode();
			commonCode.setGc_id("01");
			commonCode.setGc_name(getString(R.string.title_value_added_tax_invoice));
			receiptCategoryCodeArr.add(commonCode);
			commonCode = new CommonCode();
			commonCode.setGc_id("02");
			commonCode.setGc_name(getString(R.string.title_value_added_tax_special_invoice));
			receiptCategoryCodeArr.add(commonCode);
			receiptCategoryBundle.putParcelableArrayList("commonCodeArr", receiptCategoryCodeArr);
			if (invoiceRequest != null && TextUtils.isEmpty(invoiceRequest.getIv_type()) == false) {
				receiptCategoryBundle.putString("id", invoiceRequest.getIv_type());
			}
			ActivityLauncher.startActivityForResultWithBundle(this, ActivityCommonCodeSelect.class,
					1003, receiptCategoryBundle);
			break;
		case R.id.select_relative_contract_info_btn:// 选择相关合同信息
			// Contract selection needs a case id; otherwise the same "select a law case" toast as
			// at submit is shown.
			if (invoiceRequest != null && !TextUtils.isEmpty(invoiceRequest.getIv_case_id())) {
				Bundle contractInfoRequestBundle = new Bundle();
				contractInfoRequestBundle.putString("case_id", invoiceRequest.getIv_case_id());

				if (contractChargeList != null && contractChargeList.size() > 0) {
					// The ids already selected are passed so the picker receives the current
					// selection.
					String[] selectIdArr = new String[contractChargeList.size()];// 数据长度等于合同信息集合长度
					for (int index = 0; index < selectIdArr.length; index++) {
						selectIdArr[index] = contractChargeList.get(index).getCpr_id();
					}
					contractInfoRequestBundle.putStringArray("select_ids", selectIdArr);
				}
				ActivityLauncher.startActivityForResultWithBundle(this,
						ActivityContractInfoRelativeToReceipt.class,
						1005, contractInfoRequestBundle);
			} else {
				ToastUtil.showShortText(ActivityCreateReceiptApplication.this,
						getString(R.string.working_record_add_select_law_case));
			}
			break;
			// 选择相关开账信息
		case R.id.select_relative_bill_info_btn:
			// Bill selection has the same case precondition and passes the already selected bill
			// ids.
			if (invoiceRequest != null && !TextUtils.isEmpty(invoiceRequest.getIv_case_id())) {
				Bundle billRequestBundle = new Bundle();
				billRequestBundle.putString("case_id", invoiceRequest.getIv_case_id());
				if (billList != null && billList.size() > 0) {
					String[] selectIdArr = new String[billList.size()];// 数据长度等于开账信息集合长度
					for (int index = 0; index < selectIdArr.length; index++) {
						selectIdArr[index] = billList.get(index).getCb_bill_id();
					}
					billRequestBundle.putStringArray("select_ids", selectIdArr);
				}
				billRequestBundle.putString("case_id", invoiceRequest.getIv_case_id());
				ActivityLauncher.startActivityForResultWithBundle(this, ActivityBillInfoRelativeToReceipt.class,
						1006, billRequestBundle);
			} else {
				ToastUtil.showShortText(ActivityCreateReceiptApplication.this,
						getString(R.string.working_record_add_select_law_case));
			}
			break;
		// 切换是否发送给客户
		case R.id.send_to_client_btn:
			// Flips the flag and redraws the icon; the value is read at submit.
			sendToClient = !sendToClient;
			sendToClientIcon.applyCheckBackground(sendToClient);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The lists are emptied and every field is set to null after the framework's own teardown.
		super.onDestroy();
		if (contractChargeList != null) {
			contractChargeList.clear();
		}
		if (billList != null) {
			billList.clear();
		}
		resizeUtil = null;
		listView = null;
		emptyAdapter = null;
		caseNameText = null;
		clientNameText = null;
		clientIdText = null;
		categoryText = null;
		invoiceTitleEdit = null;
		amountEdit = null;
		billLocationText = null;
		taxNumberEdit = null;
		accountNumberEdit = null;
		bankDepositEdit = null;
		telephoneEdit = null;
		addressEdit = null;
		receiptInfoEdit = null;
		remarkEdit = null;
		sendToClientIcon = null;
		relativeContractInfoBlock = null;
		relativeBillInfoBlock = null;
		contractChargeList = null;
		billList = null;
		billInfoAdapter = null;
		receiptDetail = null;
		invoiceRequest = null;
		System.gc();
	}

	/**
	 * Reports a single item drawn as a 0 by 0 view, so while it is attached only the header shows.
	 */
	public class EmptyAdapter extends BaseAdapter {
		class EmptyViewHolder {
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
			// The holder is created once and stored as the tag; a recycled view is returned as it
			// is, since the row has no content.
			if (convertView == null) {
				EmptyViewHolder holder = new EmptyViewHolder();
				holder.view = new View(ActivityCreateReceiptApplication.this);
				holder.params = new AbsListView.LayoutParams(0, 0);
				holder.view.setLayoutParams(holder.params);
				holder.view.setTag(holder);
				return holder.view;
			} else {
				EmptyViewHolder holder = (EmptyViewHolder) convertView.getTag();
				return convertView;
			}
		}
	}

	/**
	 * Draws one row per entry of the activity's billList, which must stay non-null while this
	 * adapter is attached.
	 */
	public class BillInfoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return billList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * 设置开账信息行的文字大小与间距
		 * 
		 * @param dateText
		 */
		private void styleBillRow(TextView dateText) {
			// The row's title is taken to be the first child of the text's parent, as in the
			// header row helpers.
			TextView dateTitleText = (TextView) ((ViewGroup) dateText.getParent()).getChildAt(0);
			resizeUtil.setCommonContentTextSize(dateTitleText);
			resizeUtil.setCommonContentTextSize(dateText);
			((LinearLayout.LayoutParams) dateText.getLayoutParams()).topMargin = resizeUtil
					.getCommonSymmetryTextGapSize();
			((LinearLayout.LayoutParams) dateText.getLayoutParams()).bottomMargin = resizeUtil
					.getCommonSymmetryTextGapSize();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BillInfoViewHolder holder;
			// A new row is inflated and styled only when none is recycled; the holder kept in the
			// tag saves repeating the lookups.
			if (convertView == null) {
				holder = new BillInfoViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.create_receipt_application_relative_bill_info, null);
				holder.amountText = (TextView) convertView.findViewById(R.id.amount);
				holder.dateText = (TextView) convertView.findViewById(R.id.bill_date);
				holder.billIdText = (TextView) convertView.findViewById(R.id.bill_id);
				holder.statusText = (TextView) convertView.findViewById(R.id.status);
				// The layout's original status colours are saved once per row, so a recycled row
				// can be reset when an item has no colour.
				holder.defaultStatusColors = holder.statusText.getTextColors();
				holder.dividerView = convertView.findViewById(R.id.divider);
				// The top padding is the divider gap minus the symmetric text gap, and the same
				// value is used as the divider's top margin.
				short lessValue = (short) (resizeUtil.getCommonDividerGap() - resizeUtil
						.getCommonSymmetryTextGapSize());
				convertView.setPadding(resizeUtil.getCommonDividerGap(), lessValue,
						resizeUtil.getCommonDividerGap(), 0);
				styleBillRow(holder.amountText);
				styleBillRow(holder.dateText);
				styleBillRow(holder.billIdText);
				styleBillRow(holder.statusText);
				((LinearLayout.LayoutParams) holder.dividerView.getLayoutParams()).topMargin = lessValue;
				convertView.setTag(holder);
			} else {
				holder = (BillInfoViewHolder) convertView.getTag();
			}

			// Texts are set on every call, including for recycled rows, so nothing from a previous
			// item stays visible.
			ResponseBillInfoOfReceiptItem item = billList.get(position);
			holder.amountText.setText(item.getCb_bill_amt());
			holder.dateText.setText(item.getCb_account_date());
			holder.billIdText.setText(item.getCb_bill_id());
			// The colour string must be accepted by Color.parseColor. An empty value restores the
			// row's default colour.
			if (!TextUtils.isEmpty(item.getCb_status_color())) {
				holder.statusText.setTextColor(Color.parseColor(item.getCb_status_color()));
			} else {
				holder.statusText.setTextColor(holder.defaultStatusColors);
			}
			holder.statusText.setText(item.getCb_status());
			return convertView;
		}

		class BillInfoViewHolder {
			TextView amountText;// 金额
			TextView dateText;// 入账日期
			TextView billIdText;// 开账号
			TextView statusText;// 开账状态
			ColorStateList defaultStatusColors;
			View dividerView;// 开账数据间分割线
		}
	}
}
