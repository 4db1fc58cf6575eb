/*
 * Shows one pending receipt passed in the launching intent under "receiveItem", lets the user pick
 * a law case, lists the invoice and bill rows the server returns for that receipt and case, and
 * submits two fee amounts with the chosen row. onCreate reads the item and screen density,
 * requestNoCaseData builds both reusable tasks, and initViews builds the two list headers and the
 * adapter. Picking a case goes out with request code 9527; onActivityResult rebuilds the case
 * header and runs the list task. The OK button checks the fee fields and runs the operation task,
 * whose reply finishes the activity with a "success" flag.
 */
package com.norderix.elinklaw.ui.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils.TruncateAt;
import android.text.method.DigitsKeyListener;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcase.LawcaseInfo;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseSelectList;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.enlinklaw.bean.request.myreceivelist.RequestNoCaseInfoList;
import com.norderix.enlinklaw.bean.request.myreceivelist.RequestReceiveNoCaseOperation;
import com.norderix.enlinklaw.bean.response.myreceivelist.ResponseNoCaseInfoList;
import com.norderix.enlinklaw.bean.response.myreceivelist.ResponseNoCaseInfoList.NoCaseInfoBillList;
import com.norderix.enlinklaw.bean.response.myreceivelist.ResponseNoCaseInfoList.NoCaseInfoIvList;
import com.norderix.enlinklaw.bean.response.myreceivelist.ResponseNoCaseTotalList;
import com.norderix.enlinklaw.bean.response.myreceivelist.ResponseWaitingForReceiveList.ResponseWaitingForReceiveItem;
import com.norderix.enlinklaw.bean.service.myreceivelist.ServiceMyReceiveList;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener itself, so the action bar back button and the btnSure button both
 * reach the one onClick switch by view id.
 */
@SuppressLint("RtlHardcoded")
public class ActivityReceivePayment extends MainBaseActivity implements OnClickListener {

	/**
	 * Receipt being handled, read from the intent in onCreate. Its pay id, amount, style, remarks,
	 * currency and date feed the headers and both requests. Most uses dereference it without a
	 * null check, so it must be present.
	 */
	private ResponseWaitingForReceiveItem receiveItem;
	/**
	 * List holding the two header views and the receipt and bill rows. Headers sit above the
	 * adapter rows in the order they were added.
	 */
	private ListView detailListView;
	private TextView caseNumberView;
	private TextView caseNameView;
	private TextView customerIdView;
	private TextView clientNameView;
	private EditText lawyerIncomeEdit;
	private EditText caseIncomeEdit;
	/**
	 * Case returned by the picker, null until one is chosen. A null here sends onActivityResult to
	 * bindEmptyHeader, and a submit then ends in the error toast.
	 */
	private LawcaseInfo lawcaseInfo;

	/**
	 * Adapter built over noCaseTotalList itself, so changes to that list show after
	 * notifyDataSetChanged.
	 */
	private ReceiptAdapter receiptAdapter;
	/**
	 * Current law-case header section. Every picker result replaces it with a fresh LinearLayout,
	 * so a reference to the old one does not stay attached to the list.
	 */
	private LinearLayout headerBlock;
	/**
	 * Screen density set in onCreate and used by dpToPx and pxToDp; it must be set before any view
	 * is built. At 2.0, 10 dp becomes 20 px.
	 */
	private float density;
	/**
	 * Built once in requestNoCaseData and reused. onActivityResult writes the case and client ids
	 * into the same request object before each run.
	 */
	private TaskRequest<RequestNoCaseInfoList, ResponseNoCaseInfoList> noCaseInfoTask;
	private RequestNoCaseInfoList noCaseInfoRequest;
	/**
	 * Also built once. onClick overwrites the fees, case id and selected id on the same request
	 * object before each submit.
	 */
	private TaskRequest<RequestReceiveNoCaseOperation, ResponseObject> operationTask;
	private RequestReceiveNoCaseOperation operationRequest;
	/**
	 * Fee inputs in the order addInfoRow created them: index 0 is lawyer income, index 1 is case
	 * income. onClick reads them by those indexes, so a rebuild must clear the list before adding
	 * the two rows again.
	 */
	private List<EditText> feeEdits = new ArrayList<EditText>();
	/**
	 * Turns true once the case picker has been opened and is never reset. onStop and onRestart
	 * only move the header while it is set.
	 */
	private boolean headerAttached = false;

	/**
	 * 绑定表头数据
	 */
	private void bindLawcaseHeader() {
		// Detaches the old header before building a new one. It is hidden first so it stops
		// showing even if removal throws. Any exception here is swallowed so the rebuild below
		// still runs.
		try {
			if (detailListView != null) {
				if (headerBlock != null) {
					headerBlock.setVisibility(View.GONE);
				}
			}
			detailListView.removeHeaderView(headerBlock);
		} catch (Exception e) {
		}

		// Fresh section with the same six rows as initViews, filled from the chosen case. The two
		// fee rows append new EditTexts to feeEdits, which the picker click emptied, so indexes 0
		// and 1 stay lawyer then case.
		headerBlock = createSectionHeader();
		addInfoRow(headerBlock, caseNumberView, null, getResources().getString(R.string.title_activity_tool_law_case_number),
				lawcaseInfo.getCa_case_id(), 0);

		addInfoRow(headerBlock, caseNameView, null, getResources().getString(R.string.title_activity_receive_payment_case_name),
				lawcaseInfo.getCa_case_name(), 1);
		addInfoRow(headerBlock, customerIdView, null, getResources().getString(R.string.title_activity_receive_payment_customer_id),
				lawcaseInfo.getCl_client_id(), 1);
		addInfoRow(headerBlock, clientNameView, null, getResources().getString(R.string.title_activity_tool_client_name),
				lawcaseInfo.getCl_client_name(), 1);
		// Lawyer income starts again from the receipt amount, so a value typed before opening the
		// picker is lost. Case income is passed empty, which addInfoRow shows as "0".
		addInfoRow(headerBlock, null, lawyerIncomeEdit, getResources().getString(R.string.title_activity_receive_payment_lawyer_income),
				receiveItem.getPayAmount(), 2);
		addInfoRow(headerBlock, null, caseIncomeEdit, getResources().getString(R.string.title_activity_receive_payment_case_income),
				"", 2);

		// Appended after the detail header, which never leaves the list, so the case section keeps
		// its place below the receipt summary.
		detailListView.addHeaderView(headerBlock);
	}

	/**
	 * 绑定表头数据
	 */
	private void bindEmptyHeader() {

		// Same teardown as bindLawcaseHeader: hide, remove, ignore any exception.
		try {
			if (detailListView != null) {
				if (headerBlock != null) {
					headerBlock.setVisibility(View.GONE);
				}
			}
			detailListView.removeHeaderView(headerBlock);
		} catch (Exception e) {
		}
		// Used when the picker yields no case. Rebuilds the placeholder header exactly as
		// initViews does, so feeEdits again gets two fresh inputs in the same order.
		headerBlock = createSectionHeader();
		addInfoRow(headerBlock, caseNumberView, null, getResources().getString(R.string.title_activity_tool_law_case_number),
				getResources().getString(R.string.content_activity_receive_payment_law_case_number), 0);

		addInfoRow(headerBlock, caseNameView, null, getResources().getString(R.string.title_activity_receive_payment_case_name), "", 1);
		addInfoRow(headerBlock, customerIdView, null, getResources().getString(R.string.title_activity_receive_payment_customer_id), "",
				1);
		addInfoRow(headerBlock, clientNameView, null, getResources().getString(R.string.title_activity_tool_client_name), "", 1);
		addInfoRow(headerBlock, null, lawyerIncomeEdit, getResources().getString(R.string.title_activity_receive_payment_lawyer_income),
				receiveItem.getPayAmount(), 2);
		addInfoRow(headerBlock, null, caseIncomeEdit, getResources().getString(R.string.title_activity_receive_payment_case_income), "",
				2);

		detailListView.addHeaderView(headerBlock);
	}

	private float pxToDp(float px) {
		// Divides pixels by density. setTextSize(float) reads the result as sp, so a 28 px
		// dimension at density 2.0 gives 14, which matches the resource size when the font scale
		// is 1.
		return px / density;
	}

	/**
	 * 创建一个标题布局
	 */
	private LinearLayout createSectionHeader() {
		// Vertical container that addInfoRow fills row by row. It uses AbsListView params because
		// it is added to the ListView as a header.
		LinearLayout mItemLayout = new LinearLayout(this);
		mItemLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		mItemLayout.setOrientation(LinearLayout.VERTICAL);

		TextView mSectionTitle = new TextView(this);
		LinearLayout.LayoutParams mSectionTitleParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mSectionTitleParam.setMargins(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(5));
		mSectionTitle.setLayoutParams(mSectionTitleParam);
		mSectionTitle.setTextColor(Color.rgb(88, 89, 91));
		mSectionTitle.setTextSize(pxToDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
		mSectionTitle.setText(getResources().getString(R.string.law_case));
		mSectionTitle.setId(View.generateViewId());
		mItemLayout.addView(mSectionTitle);

		return mItemLayout;
	}

	/**
	 * 创建一行信息
	 * 
	 * @param type
	 *            0为带箭头标题，1为纯文本标题，2为输入标题
	 */
	private void addInfoRow(LinearLayout totalBlock, TextView cellTextContent, EditText cellEditTextContent, String cellTitle,
			String cellContent, int type) {
		// Each row is a RelativeLayout added to the block right away, with the title on the left
		// and the content placed to its right by the title's id.
		RelativeLayout contentLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams contentLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		contentLayout.setLayoutParams(contentLayoutParam);
		totalBlock.addView(contentLayout);

		TextView mSectionContent = new TextView(this);
		RelativeLayout.LayoutParams mSectionContentParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		mSectionContentParam.setMargins(dpToPx(10), dpToPx(10), 0, dpToPx(10));
		mSectionContentParam.addRule(RelativeLayout.CENTER_VERTICAL);
		mSectionContent.setLayoutParams(mSectionContentParam);
		mSectionContent.setTextColor(Color.rgb(88, 89, 91));
		mSectionContent.setTextSize(pxToDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
		mSectionContent.setText(cellTitle);
		// The generated id is needed because every content view below is positioned RIGHT_OF this
		// title.
		mSectionContent.setId(View.generateViewId());
		contentLayout.addView(mSectionContent);

		TextView rightContent;
		EditText rightEditContent;
		// A type value other than 0, 1 or 2 leaves the row with only its title, followed by the
		// divider.
		switch (type) {
		case 0:
			rightContent = new TextView(this);
			RelativeLayout.LayoutParams rightContentParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			rightContentParam.setMargins(0, dpToPx(10), dpToPx(10), dpToPx(10));
			rightContentParam.addRule(RelativeLayout.CENTER_VERTICAL);
			rightContentParam.addRule(RelativeLayout.RIGHT_OF, mSectionContent.getId());
			rightContent.setLayoutParams(rightContentParam);
			rightContent.setText(cellContent);
			rightContent.setTextSize(pxToDp(getResources().getDimension(R.dimen.list_view_content_text_size)));
			// One line, cut with an ellipsis at the end, so a long case number cannot push the
			// arrow off the row.
			rightContent.setEllipsize(TruncateAt.END);
			rightContent.setMaxLines(1);
			contentLayout.addView(rightContent);

			ImageView rightContentImg = new ImageView(this);
			RelativeLayout.LayoutParams rightContentImgParam = new RelativeLayout.LayoutParams(dpToPx(10), dpToPx(10));
			rightContentImgParam.setMargins(0, dpToPx(10), dpToPx(10), dpToPx(10));
			rightContentImgParam.addRule(RelativeLayout.CENTER_VERTICAL);
			// Arrow pinned to the right edge of the row, independent of the text width.
			rightContentImgParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rightContentImg.setLayoutParams(rightContentImgParam);
			rightContentImg.setBackgroundResource(R.drawable.iv_more);
			contentLayout.addView(rightContentImg);

			// Tapping the case row opens the picker, and its result arrives in onActivityResult
			// under the same 9527 code. The flag lets onStop and onRestart move the header.
			// Emptying feeEdits lets the header rebuilt from the result add its two inputs at
			// indexes 0 and 1.
			contentLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					CommonUtils.startActivityForResultWithBundle(ActivityReceivePayment.this, ActivityLawcaseSelectList.class, 9527, null);
					headerAttached = true;
					feeEdits.clear();
				}
			});
			break;
		case 1:
			rightContent = new TextView(this);
			RelativeLayout.LayoutParams rightContentParam1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			rightContentParam1.setMargins(0, dpToPx(10), 0, dpToPx(10));
			rightContentParam1.addRule(RelativeLayout.CENTER_VERTICAL);
			rightContentParam1.addRule(RelativeLayout.RIGHT_OF, mSectionContent.getId());
			rightContent.setLayoutParams(rightContentParam1);
			// Empty content shows the placeholder string instead, as on first display before a
			// case is chosen.
			if (StringUtils.isEmpty(cellContent)) {
				rightContent.setText(getResources().getString(R.string.title_activity_receive_payment_auto_get_data));
			} else {
				rightContent.setText(cellContent);
			}

			rightContent.setTextSize(pxToDp(getResources().getDimension(R.dimen.list_view_content_text_size)));
			rightContent.setEllipsize(TruncateAt.END);
			rightContent.setMaxLines(1);
			contentLayout.addView(rightContent);
			break;
		case 2:
			rightEditContent = new EditText(this);
			RelativeLayout.LayoutParams rightEditContentParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rightEditContentParam.addRule(RelativeLayout.CENTER_VERTICAL);
			rightEditContentParam.addRule(RelativeLayout.RIGHT_OF, mSectionContent.getId());
			rightEditContent.setLayoutParams(rightEditContentParam);
			rightEditContent.setGravity(Gravity.LEFT);
			rightEditContent.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
			// The key listener limits which characters can be typed but not their shape, so text
			// such as "1.2.3" can be entered. onClick parses both fields with Double.valueOf and
			// shows the error toast when that throws.
			rightEditContent.setKeyListener(DigitsKeyListener.getInstance("0123456789.$"));
			// Empty content becomes "0" so an untouched field still parses as a number on submit.
			if(StringUtils.isEmpty(cellContent))
				rightEditContent.setText("0");
			else 
				rightEditContent.setText(cellContent);
			rightEditContent.setTextSize(pxToDp(getResources().getDimension(R.dimen.list_view_content_text_size)));
			rightEditContent.setMaxLines(1);
			rightEditContent.setEllipsize(TruncateAt.END);
			// Dropping the background removes the default field underline, so the input looks like
			// plain row text.
			rightEditContent.setBackground(null);
			contentLayout.addView(rightEditContent);
			// The order in which type 2 rows are created fixes the feeEdits indexes that onClick
			// reads.
			feeEdits.add(rightEditContent);
			break;

		}

		// Every row, whatever its type, ends with a divider inset 10 dp on both sides.
		addDivider(totalBlock, 0);
	}

	/**
	 * 创建分割线
	 */
	private void addDivider(LinearLayout cellLayout, int type) {
		View divider = new View(this);
		LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(1));
		switch (type) {
		case 0:
			dividerParams.setMargins(dpToPx(10), 0, dpToPx(10), 0);
			break;
		case 1:
			dividerParams.setMargins(0, 0, 0, 0);
			break;
		}
		divider.setLayoutParams(dividerParams);
		divider.setBackgroundColor(Color.rgb(187, 187, 187));
		cellLayout.addView(divider);
	}

	/**
	 * 创建分割线
	 */
	private void addRelativeDivider(RelativeLayout cellLayout, int type, TextView txt) {
		View divider = new View(this);
		RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(1));
		// Type 0 pins the line to the bottom with 10 dp insets. Type 1 sits 5 dp below txt, so
		// only that type needs a non-null txt that already has an id.
		switch (type) {
		case 0:
			dividerParams.setMargins(dpToPx(10), 0, dpToPx(10), 0);
			dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			break;
		case 1:
			txt.getId();
			dividerParams.addRule(RelativeLayout.BELOW, txt.getId());
			dividerParams.setMargins(0, dpToPx(5), 0, 0);
			break;
		}
		divider.setLayoutParams(dividerParams);
		divider.setBackgroundColor(Color.rgb(187, 187, 187));
		cellLayout.addView(divider);
	}

	/**
	 * 创建一个详情头
	 */
	private RelativeLayout createDetailHeader() {
		// Builds the receipt summary as label and value pairs. Each value sits RIGHT_OF its label,
		// and each pair sits BELOW the label of the pair before it.
		RelativeLayout mItemLayout = new RelativeLayout(this);
		mItemLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));

		TextView mSectionTitle = new TextView(this);
		RelativeLayout.LayoutParams mSectionTitleParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mSectionTitleParam.setMargins(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10));
		mSectionTitle.setLayoutParams(mSectionTitleParam);
		mSectionTitle.setTextColor(Color.rgb(88, 89, 91));
		mSectionTitle.setTextSize(pxToDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
		mSectionTitle.setText(getResources().getString(R.string.title_activity_receive_payment_information));
		// Generated ids are what the BELOW and RIGHT_OF rules of the following views refer to.
		mSectionTitle.setId(View.generateViewId());
		mItemLayout.addView(mSectionTitle);

		TextView mSectionStyleTitle = new TextView(this);
		RelativeLayout.LayoutParams mSectionStyleTitleParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mSectionStyleTitleParam.addRule(RelativeLayout.BELOW, mSectionTitle.getId());
		mSectionStyleTitleParam.setMarginStart(dpToPx(10));
		mSectionStyleTitle.setLayoutParams(mSectionStyleTitleParam);
		mSectionStyleTitle.setTextSize(pxToDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
		mSectionStyleTitle.setText(getResources().getString(R.string.title_activity_receive_payment_style));
		mSectionStyleTitle.setId(View.generateViewId());
		mItemLayout.addView(mSectionStyleTitle);

		TextView mSectionStyleContent = new TextView(this);
		RelativeLayout.LayoutParams mSectionStyleContentParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mSectionStyleContentParam.addRule(RelativeLayout.BELOW, mSectionTitle.getId());
		mSectionStyleContentParam.addRule(RelativeLayout.RIGHT_OF, mSectionStyleTitle.getId());
		mSectionStyleContent.setLayoutParams(mSectionStyleContentParam);
		mSectionStyleContent.setTextSize(pxToDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
		// Values stay empty when receiveItem is null; the labels still show.
		if (receiveItem != null)
			mSectionStyleContent.setText(receiveItem.getPayStyle());
		mItemLayout.addView(mSectionStyleContent);

		TextView mSectionIncomeTitle = new TextView(this);
		RelativeLayout.LayoutParams mSectionIncomeTitleParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mSectionIncomeTitleParam.addRule(RelativeLayout.BELOW, mSectionStyleTitle.getId());
		mSectionIncomeTitleParam.setMarginStart(dpToPx(10));
		mSectionIncomeTitle.setLayoutParams(mSectionIncomeTitleParam);
		mSectionIncomeTitle.setTextSize(pxToDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
		mSectionIncomeTitle.setText(getResources().getString(R.string.title_activity_receive_payment_income_mount));
		mSectionIncomeTitle.setId(View.generateViewId());
		mItemLayout.addView(mSectionIncomeTitle);

		TextView mSectionIncomeContent = new TextView(this);
		RelativeLayout.LayoutParams mSectionIncomeContentParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mSectionIncomeContentParam.addRule(RelativeLayout.BELOW, mSectionStyleTitle.getId());
		mSectionIncomeContentParam.addRule(RelativeLayout.RIGHT_OF, mSectionIncomeTitle.getId());
		mSectionIncomeContent.setLayoutParams(mSectionIncomeContentParam);
		mSectionIncomeContent.setTextSize(pxToDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
		if (receiveItem != null)
			mSectionIncomeContent.setText(receiveItem.getPayAmount());
		mItemLayout.addView(mSectionIncomeContent);

		TextView mSectionSideTitle = new TextView(this);
		RelativeLayout.LayoutParams mSectionSideTitleParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mSectionSideTitleParam.addRule(RelativeLayout.BELOW, mSectionIncomeTitle.getId());
		mSectionSideTitleParam.setMarginStart(dpToPx(10));
		mSectionSideTitle.setLayoutParams(mSectionSideTitleParam);
		mSectionSideTitle.setTextSize(pxToDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
		mSectionSideTitle.setText(getResources().getString(R.string.title_activity_receive_payment_side));
		mSectionSideTitle.setId(View.generateViewId());
		mSectionSideTitle.setMaxLines(1);
		mItemLayout.addView(mSectionSideTitle);

		TextView mSectionSideContent = new TextView(this);
		RelativeLayout.LayoutParams mSectionSideContentParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mSectionSideContentParam.addRule(RelativeLayout.BELOW, mSectionIncomeTitle.getId());
		mSectionSideContentParam.addRule(RelativeLayout.RIGHT_OF, mSectionSideTitle.getId());
		mSectionSideContent.setLayoutParams(mSectionSideContentParam);
		mSectionSideContent.setTextSize(pxToDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
		if (receiveItem != null)
			mSectionSideContent.setText(receiveItem.getPayRemarks());
		// The side value gets an id, and the currency row is placed below it rather than below its
		// one-line label. Remarks that wrap onto more lines therefore push the currency row down
		// instead of overlapping it.
		mSectionSideContent.setId(View.generateViewId());
		mItemLayout.addView(mSectionSideContent);

		TextView mSectionCurrencyTitle = new TextView(this);
		RelativeLayout.LayoutParams mSectionCurrencyTitleParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mSectionCurrencyTitleParam.addRule(RelativeLayout.BELOW, mSectionSideContent.getId());
		mSectionCurrencyTitleParam.setMarginStart(dpToPx(10));
		mSectionCurrencyTitle.setLayoutParams(mSectionCurrencyTitleParam);
		mSectionCurrencyTitle.setTextSize(pxToDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
		mSectionCurrencyTitle.setText(getResources().getString(R.string.title_activity_receive_payment_currency_name));
		mSectionCurrencyTitle.setId(View.generateViewId());
		mItemLayout.addView(mSectionCurrencyTitle);

		TextView mSectionCurrencyContent = new TextView(this);
		RelativeLayout.LayoutParams mSectionCurrencyContentParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mSectionCurrencyContentParam.addRule(RelativeLayout.BELOW, mSectionSideContent.getId());
		mSectionCurrencyContentParam.addRule(RelativeLayout.RIGHT_OF, mSectionCurrencyTitle.getId());
		mSectionCurrencyContent.setLayoutParams(mSectionCurrencyContentParam);
		mSectionCurrencyContent.setTextSize(pxToDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
		if (receiveItem != null)
			mSectionCurrencyContent.setText(receiveItem.getPayCurrencyName());
		mItemLayout.addView(mSectionCurrencyContent);

		TextView mSectionDateTitle = new TextView(this);
		RelativeLayout.LayoutParams mSectionDateTitleParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mSectionDateTitleParam.addRule(RelativeLayout.BELOW, mSectionCurrencyTitle.getId());
		// The bottom margin on the date row leaves room before the closing divider.
		mSectionDateTitleParam.setMargins(dpToPx(10), 0, 0, dpToPx(10));
		mSectionDateTitle.setLayoutParams(mSectionDateTitleParam);
		mSectionDateTitle.setTextSize(pxToDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
		mSectionDateTitle.setText(getResources().getString(R.string.title_activity_receive_payment_date));
		mSectionDateTitle.setId(View.generateViewId());
		mItemLayout.addView(mSectionDateTitle);

		TextView mSectionDateContent = new TextView(this);
		RelativeLayout.LayoutParams mSectionDateContentParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mSectionDateContentParam.addRule(RelativeLayout.BELOW, mSectionCurrencyTitle.getId());
		mSectionDateContentParam.addRule(RelativeLayout.RIGHT_OF, mSectionDateTitle.getId());
		mSectionDateContentParam.setMargins(0, 0, 0, dpToPx(10));
		mSectionDateContent.setLayoutParams(mSectionDateContentParam);
		mSectionDateContent.setTextSize(pxToDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
		if (receiveItem != null)
			mSectionDateContent.setText(receiveItem.getPayDate());
		mItemLayout.addView(mSectionDateContent);

		// Closing divider, 5 dp below the date label.
		addRelativeDivider(mItemLayout, 1, mSectionDateTitle);

		return mItemLayout;
	}

	/**
	 * 格式化小数位数
	 */
	private String formatDecimal(String decimal) {
		// Always two decimals, no grouping: "1234.5" gives "1234.50" and "7" gives "7.00".
		// Double.valueOf throws on null or non-numeric text. The pattern takes its decimal
		// separator from the default locale.
		DecimalFormat df = new DecimalFormat("###0.00");
		return df.format(Double.valueOf(decimal));
	}

	private int dpToPx(int dp) {
		// Multiplies and truncates toward zero: at density 1.5, 10 dp gives 15 px, but 5 dp gives
		// 7 px, not 8.
		return (int) (dp * density);
	}

	/**
	 * 设置 ActionBar
	 */
	private void setupActionBar() {
		ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
		// Passes this activity as the click listener, so the bar's back button arrives in onClick
		// as R.id.back.
		actionBarUtils.setupSimpleActionBar(this, this);
		actionBarUtils.setTitle(getResources().getString(R.string.title_activity_receive_payment_action_bar_title));
	}

	/**
	 * 往银行收款 任务进度
	 */
	private void requestNoCaseData() {
		/**
		 * 获取往银行收款信息
		 */
		noCaseInfoRequest = new RequestNoCaseInfoList();
		// Pay id comes from the receipt. Case and client ids are only set in onActivityResult,
		// which is the one place this task is run.
		noCaseInfoRequest.setAttach_requestkey("receivenocaseinfo");
		noCaseInfoRequest.setPayId(receiveItem.getPayId());
		// execute fetches through ServiceMyReceiveList and onResult receives what it returns. The
		// task only runs when onActivityResult hands it to TaskExecutor.
		noCaseInfoTask = new TaskRequest<RequestNoCaseInfoList, ResponseNoCaseInfoList>(0, this,
				new TaskCallback<RequestNoCaseInfoList, ResponseNoCaseInfoList>() {
					@Override
					public void onResult(TaskResult<ResponseNoCaseInfoList> data) {
						// Any exception while handling the reply is swallowed, leaving the list as
						// it was when the exception was thrown.
						try {
							// Every reply dismisses the loading dialog and empties the list; only a
							// reply whose mgid is exactly "true" refills it.
							ProgressDialogUtil.getInstance().dismissLoadingDialogs();
							noCaseTotalList.clear();
							receiptAdapter.notifyDataSetChanged();
							if (data != null && data.getBusinessObj() != null) {
								if (!StringUtils.isEmpty(data.getBusinessObj().getMgid()) && data.getBusinessObj().getMgid().equals("true")) {

									noCaseTotalList.clear();

									// Invoice rows go first, then bill rows. Each becomes one
									// ResponseNoCaseTotalList with its own labels, so the adapter
									// draws both kinds the same way.
									for (NoCaseInfoIvList ivInfo : data.getBusinessObj().getIvList()) {
										ResponseNoCaseTotalList totalInfo = new ResponseNoCaseTotalList();
										totalInfo.setTitle(getResources().getString(R.string.title_activity_receive_payment_receipt_detail));
										totalInfo.setIdTitle(getResources().getString(R.string.title_activity_receive_payment_receipt_id));
										totalInfo.setPayId(ivInfo.getPayIvId());
										totalInfo.setDateTitle(getResources().getString(R.string.title_activity_receive_payment_receipt_date));
										totalInfo.setPayDate(ivInfo.getPayIvDate());
										totalInfo.setAmountTitle(getResources().getString(R.string.title_activity_tool_receipt_amount));
										totalInfo.setPayAmount(ivInfo.getPayIvAmount());
										totalInfo.setPayTotal(ivInfo.getPayIvTotal());
										totalInfo.setPayAmountNotYet(ivInfo.getPayIvAmountNotYet());
										totalInfo.setPayCurrency(ivInfo.getPayIvCurrency());
										totalInfo.setPayStatus(ivInfo.getPayIvStatus());
										totalInfo.setPayStatusName(ivInfo.getPayIvStatusName());
										// Tags the row with its source list, invoice here and bill
										// in the loop below.
										totalInfo.setInfoResources(ResponseNoCaseTotalList.IsNoCaseInfoIvList);
										noCaseTotalList.add(totalInfo);
									}

									for (NoCaseInfoBillList billInfo : data.getBusinessObj().getBillList()) {
										ResponseNoCaseTotalList totalInfo = new ResponseNoCaseTotalList();
										totalInfo.setTitle(getResources().getString(R.string.title_activity_receive_payment_bill_detail));
										totalInfo.setIdTitle(getResources().getString(R.string.title_activity_receive_payment_bill_id));
										totalInfo.setPayId(billInfo.getPayBillId());
										totalInfo.setDateTitle(getResources().getString(R.string.title_activity_receive_payment_bill_date));
										totalInfo.setPayDate(billInfo.getPayBillDate());
										totalInfo.setAmountTitle(getResources().getString(R.string.title_activity_receive_payment_bill_amount));
										totalInfo.setPayAmount(billInfo.getPayBillAmount());
										totalInfo.setPayTotal(billInfo.getPayBillTotal());
										totalInfo.setPayAmountNotYet(billInfo.getPayBillAmountNotYet());
										totalInfo.setPayCurrency(billInfo.getPayBillCurrency());
										totalInfo.setPayStatus(billInfo.getPayBillStatus());
										totalInfo.setPayStatusName(billInfo.getPayBillStatusName());
										totalInfo.setInfoResources(ResponseNoCaseTotalList.IsNoCaseInfoBillList);
										noCaseTotalList.add(totalInfo);
									}

									ProgressDialogUtil.getInstance().dismissLoadingDialogs();

									// Redraws the list with the rows just added.
									receiptAdapter.notifyDataSetChanged();
								}
							}
						} catch (Exception e) {
						}
					}

					@Override
					public TaskResult<ResponseNoCaseInfoList> execute(RequestNoCaseInfoList tp) {
						return ServiceMyReceiveList.getInstance().doFetchServiceNoCaseInfoList(tp, ActivityReceivePayment.this);
					}
				});
		noCaseInfoTask.setParams(noCaseInfoRequest);

		/**
		 * 获取往银行收款 操作
		 */
		operationRequest = new RequestReceiveNoCaseOperation();
		// Starting values only. The law fee defaults to the receipt amount and the case fee to
		// "0", and onClick replaces both with the typed values before the task runs.
		operationRequest.setAttach_requestkey("receivenocaseoper");
		operationRequest.setPayId(receiveItem.getPayId());
		operationRequest.setPayLawFee(receiveItem.getPayAmount());
		operationRequest.setPayCaseFee("0");
		operationTask = new TaskRequest<RequestReceiveNoCaseOperation, ResponseObject>(0, this,
				new TaskCallback<RequestReceiveNoCaseOperation, ResponseObject>() {
					@Override
					public void onResult(TaskResult<ResponseObject> data) {
						try {

							// Every reply, including a null or failed one, closes the loading
							// dialog and finishes the activity. Only an mgid of exactly "true"
							// puts success=true in the result bundle.
							ProgressDialogUtil.getInstance().dismissLoadingDialogs();
							Bundle bundle = new Bundle();
							if (data != null && data.getBusinessObj() != null) {
								if (!StringUtils.isEmpty(data.getBusinessObj().getMgid()) && data.getBusinessObj().getMgid().equals("true")) {
									bundle.putBoolean("success", true);
									CommonUtils.finishActivityWithResult(ActivityReceivePayment.this, bundle);
									// Returns so the failure result below is not also delivered.
									return;
								}
							}
							bundle.putBoolean("success", false);
							CommonUtils.finishActivityWithResult(ActivityReceivePayment.this, bundle);
						} catch (Exception e) {
						}
					}

					@Override
					public TaskResult<ResponseObject> execute(RequestReceiveNoCaseOperation tp) {
						return ServiceMyReceiveList.getInstance().doFetchServiceNoCaseOperation(tp, ActivityReceivePayment.this);
					}
				});
		operationTask.setParams(operationRequest);
	}

	/**
	 * 这里对各个view进行初始化等工作。
	 */
	private void initViews() {

		// Runs after density and receiveItem are set in onCreate; every view builder below needs
		// density.
		detailListView = (ListView) findViewById(R.id.activity_receive_payment_detail_container);

		findViewById(R.id.btnSure).setOnClickListener(this);

		// The adapter shares noCaseTotalList, which is empty until the info task fills it, so at
		// first only the headers show.
		receiptAdapter = new ReceiptAdapter(this, noCaseTotalList);

		// Receipt summary built from receiveItem.
		RelativeLayout detailHeader = createDetailHeader();

		// Initial case section with the placeholder case number and default fees. It has the same
		// rows as bindEmptyHeader and gives feeEdits its first two entries.
		headerBlock = createSectionHeader();
		addInfoRow(headerBlock, caseNumberView, null, getResources().getString(R.string.title_activity_tool_law_case_number),
				getResources().getString(R.string.content_activity_receive_payment_law_case_number), 0);
		
		addInfoRow(headerBlock, caseNameView, null, getResources().getString(R.string.title_activity_receive_payment_case_name), "", 1);
		addInfoRow(headerBlock, customerIdView, null, getResources().getString(R.string.title_activity_receive_payment_customer_id), "", 1);
		addInfoRow(headerBlock, clientNameView, null, getResources().getString(R.string.title_activity_tool_client_name), "", 1);
		addInfoRow(headerBlock, null, lawyerIncomeEdit, getResources().getString(R.string.title_activity_receive_payment_lawyer_income),
				receiveItem.getPayAmount(), 2);
		addInfoRow(headerBlock, null, caseIncomeEdit, getResources().getString(R.string.title_activity_receive_payment_case_income), "", 2);

		// The order of adding puts the receipt summary above the case section.
		detailListView.addHeaderView(detailHeader);
		detailListView.addHeaderView(headerBlock);

		detailListView.setAdapter(receiptAdapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked. With no data returned, lawcaseInfo keeps its previous value,
		// so a picker that returns nothing after an earlier choice rebuilds the header for that
		// earlier case and reloads its rows.
		Bundle result = null;
		if (data != null)
			result = data.getExtras();
		switch (requestCode) {
		case 9527:
			// 选中了某个案件
			if (result != null) { // 为防空指针异常，检查
				// Overwrites lawcaseInfo even with null when the bundle lacks "selected_lawcase",
				// which leads to the empty header below.
				lawcaseInfo = (LawcaseInfo) result.getSerializable("selected_lawcase");
			}

			if (lawcaseInfo != null) {
				// The header is rebuilt before the request, so feeEdits is refilled even if the
				// fetch fails.
				bindLawcaseHeader();

				// Case and client ids go onto the request built in requestNoCaseData. The loading
				// dialog shown here is closed by the task's onResult.
				noCaseInfoRequest.setPayCaseId(lawcaseInfo.getCa_case_id());
				noCaseInfoRequest.setPayClientId(lawcaseInfo.getCl_client_id());
				ProgressDialogUtil.getInstance().showLoadingDialog(this, "");
				TaskExecutor.getInstance().execute(noCaseInfoTask);

			} else {
				// No case: placeholder header, no fetch, and the list keeps whatever rows it had.
				bindEmptyHeader();
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Back button from the action bar set up in setupActionBar.
			onBackPressed();
			break;
		case R.id.btnSure:
			// The dialog is shown before the check. The catch below and the operation task's
			// onResult are the two places that close it.
			ProgressDialogUtil.getInstance().showLoadingDialog(ActivityReceivePayment.this, "");
			StringBuilder payIvIdBuilder = new StringBuilder();
			// Collects the pay id of each clicked row with a trailing comma. Clicked rows "X1" and
			// "X2" give "X1,X2,".
			for (ResponseNoCaseTotalList info : noCaseTotalList) {
				if (info.isClicked()) {
					payIvIdBuilder.append(info.getPayId());
					payIvIdBuilder.append(",");
				}
			}
			String payIvIds = payIvIdBuilder.toString();

			try {
				// 校验输入的金额是否为数字
				Double.valueOf(feeEdits.get(0).getText().toString());
				Double.valueOf(feeEdits.get(1).getText().toString());
				operationRequest.setPayLawFee(feeEdits.get(0).getText().toString());
				operationRequest.setPayCaseFee(feeEdits.get(1).getText().toString());
				// With no case chosen, lawcaseInfo is null and this throws inside the same try, so
				// the user gets the same parameter error toast.
				operationRequest.setPayCaseId(lawcaseInfo.getCa_case_id());
				// Cuts the trailing comma, so "X1,X2," becomes "X1,X2". With nothing selected the
				// id is sent as null.
				if (payIvIds.length() > 0)
					operationRequest.setPayIvId(payIvIds.substring(0, payIvIds.length() - 1));
				else
					operationRequest.setPayIvId(null);
				// On success the loading dialog stays up until the task's onResult closes it and
				// finishes the activity.
				TaskExecutor.getInstance().execute(operationTask);
			} catch (Exception e) {
				ProgressDialogUtil.getInstance().dismissLoadingDialogs();
				ToastUtil.showLongText(ActivityReceivePayment.this, getResources().getString(R.string.customer_add_param_error));
				return;
			}

			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receive_payment_detail);

		// Density is read before any view is built, since dpToPx multiplies by it and pxToDp
		// divides by it.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		density = displayMetrics.density;

		Intent intent = getIntent();
		// The receipt must be read before requestNoCaseData and initViews, both of which
		// dereference it.
		receiveItem = (ResponseWaitingForReceiveItem) intent.getSerializableExtra("receiveItem");

		// Builds the tasks before the views, though the tasks run only later from onActivityResult
		// and onClick.
		requestNoCaseData();
		setupActionBar();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// All cleanup sits in one try, so an exception in any step skips the rest of the
		// recycling. The field nulling after the try still runs.
		try {
			if (feeEdits != null) {
				for (EditText v : feeEdits) {
					if (v != null) {
						// Recycles a drawing cache bitmap only when the view currently holds one.
						if (v.getDrawingCache() != null) {
							v.getDrawingCache().recycle();
						}
					}
				}
				feeEdits.clear();
			}

			if (noCaseTotalList != null)
				noCaseTotalList.clear();

			// checkImages gets an entry on every getView call, so the same checkbox may be visited
			// more than once here.
			if (checkImages != null) {
				for (ImageView v : checkImages) {
					if (v != null) {
						if (v.getDrawingCache() != null) {
							v.getDrawingCache().recycle();
						}
					}
				}
				checkImages.clear();
			}

			if (detailListView != null) {
				if (detailListView.getDrawingCache() != null) {
					detailListView.getDrawingCache().recycle();
				}
			}
			if (caseNumberView != null) {
				if (caseNumberView.getDrawingCache() != null) {
					caseNumberView.getDrawingCache().recycle();
				}
			}
			if (caseNameView != null) {
				if (caseNameView.getDrawingCache() != null) {
					caseNameView.getDrawingCache().recycle();
				}
			}
			if (customerIdView != null) {
				if (customerIdView.getDrawingCache() != null) {
					customerIdView.getDrawingCache().recycle();
				}
			}
			if (clientNameView != null) {
				if (clientNameView.getDrawingCache() != null) {
					clientNameView.getDrawingCache().recycle();
				}
			}
			if (lawyerIncomeEdit != null) {
				if (lawyerIncomeEdit.getDrawingCache() != null) {
					lawyerIncomeEdit.getDrawingCache().recycle();
				}
			}
			if (caseIncomeEdit != null) {
				if (caseIncomeEdit.getDrawingCache() != null) {
					caseIncomeEdit.getDrawingCache().recycle();
				}
			}

			if (headerBlock != null) {
				if (headerBlock.getDrawingCache() != null) {
					headerBlock.getDrawingCache().recycle();
				}
			}

		} catch (Exception e) {
		}

		// 真正设置为null 这样系统GC就能收集了。
		feeEdits = null;
		// Drops the activity's references to views, data and tasks after the cleanup above.
		receiveItem = null;
		detailListView = null;
		receiptAdapter = null;
		caseNumberView = null;
		caseNameView = null;
		customerIdView = null;
		clientNameView = null;
		lawyerIncomeEdit = null;
		caseIncomeEdit = null;
		lawcaseInfo = null;
		headerBlock = null;

		noCaseInfoTask = null;
		noCaseInfoRequest = null;
		noCaseTotalList = null;

		System.gc();
	}

	/**
	 * Rows shown by the adapter, invoices then bills. The info task clears and refills this same
	 * list object, so the adapter's reference stays valid.
	 */
	private List<ResponseNoCaseTotalList> noCaseTotalList = new ArrayList<>();
	/**
	 * Every checkbox handed out by getView, kept so a new selection can reset all of them to gray.
	 */
	private List<ImageView> checkImages = new ArrayList<>();

	/**
	 * Builds each row's views in code once per recycled view, then rebinds them from items by
	 * position.
	 */
	private class ReceiptAdapter extends BaseAdapter {

		/**
		 * Caches a row's views and params so a recycled row is only rebound, not rebuilt.
		 */
		private class ViewHolder {

			RelativeLayout rootLayout;

			AbsListView.LayoutParams rootParams;

			RelativeLayout blockLayout;

			RelativeLayout.LayoutParams blockParams;

			TextView titleView;

			RelativeLayout.LayoutParams titleParams;

			TextView statusView;

			RelativeLayout.LayoutParams statusParams;

			TextView idTitleView;

			RelativeLayout.LayoutParams idTitleParams;

			TextView idView;

			RelativeLayout.LayoutParams idParams;

			TextView dateTitleView;

			RelativeLayout.LayoutParams dateTitleParams;

			TextView dateView;

			RelativeLayout.LayoutParams dateParams;

			TextView amountTitleView;

			RelativeLayout.LayoutParams amountTitleParams;

			TextView amountView;

			RelativeLayout.LayoutParams amountParams;

			TextView totalTitleView;

			RelativeLayout.LayoutParams totalTitleParams;

			TextView totalView;

			RelativeLayout.LayoutParams totalParams;

			TextView notYetTitleView;

			RelativeLayout.LayoutParams notYetTitleParams;

			TextView notYetView;

			RelativeLayout.LayoutParams notYetParams;

			TextView currencyTitleView;

			RelativeLayout.LayoutParams currencyTitleParams;

			TextView currencyView;

			RelativeLayout.LayoutParams currencyParams;

			ImageButton checkBox;

			RelativeLayout.LayoutParams checkBoxParams;

			View divider;

			RelativeLayout.LayoutParams dividerParams;

			/**
			 * Adapter position of the row last bound to this holder. Header views are not counted,
			 * so 0 is the first receipt row.
			 */
			int position;
		}

		/**
		 * Set to the list passed in. initViews passes noCaseTotalList, so both names refer to one
		 * list.
		 */
		private List<ResponseNoCaseTotalList> items = new ArrayList<>();

		private Context context;

		public ReceiptAdapter(Context mContext, List<ResponseNoCaseTotalList> Items) {
			this.items = Items;
			this.context = mContext;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			// No item object is exposed; getView reads items by position directly.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		@SuppressLint("RtlHardcoded")
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// Builds the whole row only when there is no view to recycle, and stores the holder as
			// the view's tag for reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				holder.rootLayout = new RelativeLayout(context);
				holder.rootParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
						AbsListView.LayoutParams.WRAP_CONTENT);
				holder.rootLayout.setLayoutParams(holder.rootParams);

				holder.blockLayout = new RelativeLayout(context);
				holder.blockParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// Insets each row's block 10 dp left, top and right from the list edges.
				holder.blockParams.setMargins(dpToPx(10), dpToPx(10), dpToPx(10), 0);
				holder.blockLayout.setLayoutParams(holder.blockParams);
				holder.rootLayout.addView(holder.blockLayout);

				holder.titleView = new TextView(context);
				holder.titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				holder.titleParams.setMargins(0, dpToPx(5), 0, dpToPx(5));
				holder.titleView.setLayoutParams(holder.titleParams);
				holder.titleView.setTextColor(Color.rgb(88, 89, 91));
				holder.titleView.setTextSize(pxToDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
				holder.titleView.setId(View.generateViewId());
				holder.blockLayout.addView(holder.titleView);

				holder.statusView = new TextView(context);
				holder.statusParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				holder.statusParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				// Status text on the right, aligned with the top of the title.
				holder.statusParams.addRule(RelativeLayout.ALIGN_TOP, holder.titleView.getId());
				holder.statusView.setLayoutParams(holder.statusParams);
				holder.statusView.setTextColor(Color.rgb(88, 89, 91));
				holder.statusView.setTextSize(pxToDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
				holder.statusView.setGravity(Gravity.RIGHT);
				holder.blockLayout.addView(holder.statusView);

				holder.idTitleView = new TextView(context);
				holder.idTitleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				holder.idTitleParams.addRule(RelativeLayout.BELOW, holder.titleView.getId());
				holder.idTitleView.setLayoutParams(holder.idTitleParams);
				holder.idTitleView.setTextSize(pxToDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
				holder.idTitleView.setId(View.generateViewId());
				holder.blockLayout.addView(holder.idTitleView);

				holder.idView = new TextView(context);
				holder.idParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				holder.idParams.addRule(RelativeLayout.BELOW, holder.titleView.getId());
				holder.idParams.addRule(RelativeLayout.RIGHT_OF, holder.idTitleView.getId());
				holder.idView.setLayoutParams(holder.idParams);
				holder.idView.setTextSize(pxToDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
				holder.blockLayout.addView(holder.idView);

				holder.dateTitleView = new TextView(context);
				holder.dateTitleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				holder.dateTitleParams.addRule(RelativeLayout.BELOW, holder.idTitleView.getId());
				holder.dateTitleView.setLayoutParams(holder.dateTitleParams);
				holder.dateTitleView.setTextSize(pxToDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
				holder.dateTitleView.setId(View.generateViewId());
				holder.blockLayout.addView(holder.dateTitleView);

				holder.dateView = new TextView(context);
				holder.dateParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				holder.dateParams.addRule(RelativeLayout.BELOW, holder.idTitleView.getId());
				holder.dateParams.addRule(RelativeLayout.RIGHT_OF, holder.dateTitleView.getId());
				holder.dateView.setLayoutParams(holder.dateParams);
				holder.dateView.setTextSize(pxToDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
				holder.dateView.setMaxLines(1);
				holder.blockLayout.addView(holder.dateView);

				holder.amountTitleView = new TextView(context);
				holder.amountTitleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				holder.amountTitleParams.addRule(RelativeLayout.BELOW, holder.dateTitleView.getId());
				holder.amountTitleView.setLayoutParams(holder.amountTitleParams);
				holder.amountTitleView.setTextSize(pxToDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
				holder.amountTitleView.setId(View.generateViewId());
				holder.blockLayout.addView(holder.amountTitleView);

				holder.amountView = new TextView(context);
				holder.amountParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				holder.amountParams.addRule(RelativeLayout.BELOW, holder.dateTitleView.getId());
				holder.amountParams.addRule(RelativeLayout.RIGHT_OF, holder.amountTitleView.getId());
				holder.amountView.setLayoutParams(holder.amountParams);
				holder.amountView.setTextSize(pxToDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
				holder.blockLayout.addView(holder.amountView);

				holder.totalTitleView = new TextView(context);
				holder.totalTitleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				holder.totalTitleParams.addRule(RelativeLayout.BELOW, holder.amountTitleView.getId());
				holder.totalTitleView.setLayoutParams(holder.totalTitleParams);
				holder.totalTitleView.setTextSize(pxToDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
				holder.totalTitleView.setId(View.generateViewId());
				holder.totalTitleView.setText(getResources().getString(R.string.title_activity_receive_payment_income));
				holder.blockLayout.addView(holder.totalTitleView);

				holder.totalView = new TextView(context);
				holder.totalParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				holder.totalParams.addRule(RelativeLayout.BELOW, holder.amountTitleView.getId());
				holder.totalParams.addRule(RelativeLayout.RIGHT_OF, holder.totalTitleView.getId());
				holder.totalView.setLayoutParams(holder.totalParams);
				holder.totalView.setTextSize(pxToDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
				holder.blockLayout.addView(holder.totalView);

				holder.notYetTitleView = new TextView(context);
				holder.notYetTitleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				holder.notYetTitleParams.addRule(RelativeLayout.BELOW, holder.totalTitleView.getId());
				holder.notYetTitleView.setLayoutParams(holder.notYetTitleParams);
				holder.notYetTitleView.setTextSize(pxToDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
				holder.notYetTitleView.setId(View.generateViewId());
				holder.notYetTitleView.setText(getResources().getString(R.string.title_activity_receive_payment_not_received_amount));
				holder.blockLayout.addView(holder.notYetTitleView);

				holder.notYetView = new TextView(context);
				holder.notYetParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				holder.notYetParams.addRule(RelativeLayout.BELOW, holder.totalTitleView.getId());
				holder.notYetParams.addRule(RelativeLayout.RIGHT_OF, holder.notYetTitleView.getId());
				holder.notYetView.setLayoutParams(holder.notYetParams);
				holder.notYetView.setTextSize(pxToDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
				holder.blockLayout.addView(holder.notYetView);

				holder.currencyTitleView = new TextView(context);
				holder.currencyTitleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				holder.currencyTitleParams.addRule(RelativeLayout.BELOW, holder.notYetTitleView.getId());
				holder.currencyTitleView.setLayoutParams(holder.currencyTitleParams);
				holder.currencyTitleView.setTextSize(pxToDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
				holder.currencyTitleView.setId(View.generateViewId());
				holder.currencyTitleView.setText(getResources().getString(R.string.title_activity_receive_payment_currency));
				holder.blockLayout.addView(holder.currencyTitleView);

				holder.currencyView = new TextView(context);
				holder.currencyParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				holder.currencyParams.addRule(RelativeLayout.BELOW, holder.notYetTitleView.getId());
				holder.currencyParams.addRule(RelativeLayout.RIGHT_OF, holder.currencyTitleView.getId());
				holder.currencyView.setLayoutParams(holder.currencyParams);
				holder.currencyView.setTextSize(pxToDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
				holder.blockLayout.addView(holder.currencyView);

				// The checkbox is an ImageButton whose background shows the state: gray when not
				// chosen, blue when chosen.
				holder.checkBox = new ImageButton(context);
				holder.checkBoxParams = new RelativeLayout.LayoutParams(dpToPx(20), dpToPx(20));
				holder.checkBoxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				holder.checkBoxParams.addRule(RelativeLayout.CENTER_VERTICAL);
				holder.checkBox.setLayoutParams(holder.checkBoxParams);
				holder.checkBox.setBackgroundResource(R.drawable.unchoose_gray_style);
				holder.blockLayout.addView(holder.checkBox);

				holder.divider = new View(context);
				holder.dividerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(1));
				holder.dividerParams.setMargins(0, dpToPx(10), 0, 0);
				// Row divider placed 10 dp below the currency label, the last label in the block.
				holder.dividerParams.addRule(RelativeLayout.BELOW, holder.currencyTitleView.getId());
				holder.divider.setLayoutParams(holder.dividerParams);
				holder.blockLayout.addView(holder.divider);
				holder.divider.setBackgroundColor(Color.rgb(187, 187, 187));

				convertView = holder.rootLayout;
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Added on every bind, recycled or not.
			checkImages.add(holder.checkBox);
			// Updated on every bind before the listener can use it, so a recycled row toggles its
			// current item and not the one it showed before.
			holder.position = position;
			holder.titleView.setText(items.get(position).getTitle());
			holder.statusView.setText(items.get(position).getPayStatusName());
			holder.idTitleView.setText(items.get(position).getIdTitle());
			holder.idView.setText(items.get(position).getPayId());
			holder.dateTitleView.setText(items.get(position).getDateTitle());
			holder.dateView.setText(items.get(position).getPayDate());
			holder.amountTitleView.setText(items.get(position).getAmountTitle());
			// Amounts go through formatDecimal, so "1500" shows as "1500.00".
			holder.amountView.setText(formatDecimal(items.get(position).getPayAmount()));
			holder.totalView.setText(formatDecimal(items.get(position).getPayTotal()));
			holder.notYetView.setText(formatDecimal(items.get(position).getPayAmountNotYet()));
			holder.currencyView.setText(items.get(position).getPayCurrency());

			// Status "A", in either letter case, hides the checkbox, so such rows cannot be
			// chosen. Other rows show blue or gray from their clicked flag.
			if (items.get(position).getPayStatus().equalsIgnoreCase("A")) {
				holder.checkBox.setVisibility(View.GONE);
			} else {

				holder.checkBox.setVisibility(View.VISIBLE);
				if (noCaseTotalList.get(position).isClicked()) {
					holder.checkBox.setBackgroundResource(R.drawable.choosing_blue_style);
				} else {
					holder.checkBox.setBackgroundResource(R.drawable.unchoose_gray_style);
				}
			}

			// The holder is also the checkbox tag, so the listener finds the row's current
			// position from the clicked view.
			holder.checkBox.setTag(holder);

			holder.checkBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					ViewHolder viewHolder = (ViewHolder) v.getTag();

					// Tapping a chosen box unchooses it. Tapping any other box clears every row
					// and every recorded checkbox first, then marks only this one, so this handler
					// leaves one row chosen.
					if (noCaseTotalList.get(viewHolder.position).isClicked()) {
						viewHolder.checkBox.setBackgroundResource(R.drawable.unchoose_gray_style);
						noCaseTotalList.get(viewHolder.position).setClickState(false);
					} else {

						for (ResponseNoCaseTotalList totalInfo : noCaseTotalList) {
							totalInfo.setClickState(false);
						}
						// items is the same list as noCaseTotalList here, so this loop repeats the
						// reset above.
						for (ResponseNoCaseTotalList totalInfo : items) {
							totalInfo.setClickState(false);
						}

						for (ImageView iv : checkImages) {
							iv.setBackgroundResource(R.drawable.unchoose_gray_style);
						}

						viewHolder.checkBox.setBackgroundResource(R.drawable.choosing_blue_style);

						noCaseTotalList.get(viewHolder.position).setClickState(true);
					}
				}
			});

			return convertView;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Once the picker has been opened, every stop removes the current header. onRestart
		// attaches it again, and onActivityResult may then replace it with a rebuilt one.
		if (headerAttached)
			detailListView.removeHeaderView(headerBlock);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Adds back the header removed in onStop. addHeaderView appends, so it lands after the
		// receipt summary again.
		if (headerAttached && headerBlock != null)
			detailListView.addHeaderView(headerBlock);
	}

}
