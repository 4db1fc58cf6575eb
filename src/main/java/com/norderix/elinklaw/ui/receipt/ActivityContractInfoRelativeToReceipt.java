/*
 * Shows the charge records linked to a case as a two-group list of selectable rows with sticky
 * headers, and returns the chosen rows to the caller. onCreate builds the action bar and starts a
 * background request keyed by the "case_id" intent extra, then wires the bottom button and the
 * list. When the request returns, the quota records and risk records are converted into one shared
 * item type, and rows whose id appears in the "select_ids" extra are pre-checked before the
 * adapter is built. The items list and the allSelected flag are shared by the row tap handler, the
 * action-bar select-all toggle and the confirm button, and each of them keeps the toggle label in
 * step with the selection.
 */
package com.norderix.elinklaw.ui.receipt;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.ui.common.StickyHeaderAdapter;
import app.receipt.InvoiceService;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.receipt.RequestReceiptRelativeContractOrBillList;
import com.norderix.elinklaw.bean.response.receipt.ResponseCommonReceiptChargeItem;
import com.norderix.elinklaw.bean.response.receipt.ResponseReceiptQuotaChargeItem;
import com.norderix.elinklaw.bean.response.receipt.ResponseReceiptRiskChargeItem;
import com.norderix.elinklaw.bean.response.receipt.ResponseRelativeContractList;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionXAxisRotateAnimation;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonCheckIcon;
import com.norderix.elinklaw.view.widget.listview.sticky.PullToRefreshStickyList;
import com.norderix.elinklaw.view.widget.listview.sticky.StickyListHeadersListView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityContractInfoRelativeToReceipt extends MainBaseActivity implements View.OnClickListener {

    /**
     * Pull-to-refresh wrapper around the sticky-header list. It is assigned in initListView and
     * set back to null in onDestroy.
     */
    private PullToRefreshStickyList listView;
    /**
     * Action-bar view reused as the select-all / deselect-all toggle. Its label must always agree
     * with allSelected.
     */
    private TextView selectAllButton;

    /**
     * Flattened rows of both groups: quota rows (group 0) come first, then risk rows (group 1). It
     * stays null until the first successful response, and the adapter wraps this same list.
     */
    private List<ResponseCommonReceiptChargeItem> items;
    private StickyHeaderAdapter<ResponseCommonReceiptChargeItem> adapter;
    /**
     * True when every row is checked. onClick reads it to decide whether the toggle clears all
     * rows or checks all rows, so every path that changes the selection recomputes it.
     */
    private boolean allSelected = false;

    private IPhone5ScreenResizeUtil resizeUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Created before any view setup because the bottom button, the action bar and every cell
        // built later read their sizes from it.
        resizeUtil = new IPhone5ScreenResizeUtil(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_sticky_list_view_with_bottom_btn_layout);
        initActionBar();
        // The result callback writes selectAllButton, so initActionBar must run first. The
        // callback also uses listView, which setupBottomButton assigns through initListView.
        loadRelatedContracts();
        setupBottomButton();
    }

    private void setupBottomButton() {
        Button bottomButton = (Button) findViewById(R.id.btn_sure);
        resizeUtil.adjustCommonThemeColorBtnBottomLayout(bottomButton);
        bottomButton.setOnClickListener(this);
        // initListView is reached only from here, so listView exists only after the bottom button
        // has been wired.
        initListView();
    }

    /**
     * Pull gestures load nothing. Both directions only end the refresh indicator 100 ms later,
     * through a Handler on the calling thread's looper. The null check covers the activity being
     * destroyed within that window, because onDestroy sets listView to null.
     */
    private void finishRefreshDelayed() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listView != null) {
                    listView.onRefreshComplete();
                }
            }
        }, 100L);
    }

    private void loadRelatedContracts() {

        // The loading dialog is dismissed in onResult, on both the normal path and the exception
        // path.
        ProgressDialogUtil.getInstance().showLoadingDialog(this, null);

        RequestReceiptRelativeContractOrBillList requestBody = new RequestReceiptRelativeContractOrBillList();
        requestBody.setAttach_requestkey("getrelatedcontract");
        // The case id comes from the launching intent; a missing extra sends null.
        requestBody.setIv_case_id(getIntent().getStringExtra("case_id"));

        // execute below performs the query through InvoiceService, and onResult handles the
        // TaskResult it returns.
        TaskRequest<RequestReceiptRelativeContractOrBillList, ResponseRelativeContractList> taskRequest = new TaskRequest<RequestReceiptRelativeContractOrBillList, ResponseRelativeContractList>(
                0, ActivityContractInfoRelativeToReceipt.this,
                new TaskCallback<RequestReceiptRelativeContractOrBillList, ResponseRelativeContractList>() {
                    @Override
                    public void onResult(TaskResult<ResponseRelativeContractList> taskResult) {

                        try {
                            // Success needs a non-null result, business object and record, plus an
                            // mgid equal to "true" ignoring case. Anything else shows the no-data
                            // toast.
                            if (taskResult != null && taskResult.getBusinessObj() != null
                                    && taskResult.getBusinessObj().getMgid() != null &&
                                    taskResult.getBusinessObj().getMgid().equalsIgnoreCase("true") &&
                                    taskResult.getBusinessObj().getRecord() != null) {

                                // Ids the caller already selected are put into a map for lookup by
                                // cpr_id. A null or empty array leaves the map null, so no row is
                                // pre-checked.
                                String[] inputSelectedId = getIntent().getStringArrayExtra("select_ids");
                                boolean selectAll = false;
                                HashMap<String, Boolean> adjustSelectedIdMap = null;

                                if (inputSelectedId != null && inputSelectedId.length > 0) {
                                    adjustSelectedIdMap = new HashMap<String, Boolean>();

                                    for (int i = 0; i < inputSelectedId.length; i++) {
                                        adjustSelectedIdMap.put(inputSelectedId[i], true);
                                    }
                                }

                                // record_list1 fills the quota group and record_list2 fills the
                                // risk group.
                                List<ResponseReceiptQuotaChargeItem> receiptQuotaChargeList = taskResult.getBusinessObj().getRecord().getRecord_list1();
                                List<ResponseReceiptRiskChargeItem> receiptRiskChargeList = taskResult.getBusinessObj().getRecord().getRecord_list2();

                                String quotaCharge = getString(R.string.title_quota_charge);
                                String riskCharge = getString(R.string.activity_law_case_content_payment_risk_type);

                                // items is created only when null, so a later response would
                                // append to the rows already present rather than replace them.
                                if (items == null) {
                                    items = new ArrayList<ResponseCommonReceiptChargeItem>();
                                }

                                // stays true only while every loaded item was preselected
                                boolean allPreselected = true;
                                int index = 0;

                                if (receiptQuotaChargeList != null) {

                                    for (ResponseReceiptQuotaChargeItem quotaChargeItem : receiptQuotaChargeList) {

                                        ResponseCommonReceiptChargeItem commonReceiptChargeItem = new ResponseCommonReceiptChargeItem();
                                        commonReceiptChargeItem.setCpr_id(quotaChargeItem.getCpr_id());
                                        commonReceiptChargeItem.setCpr_case_amount(quotaChargeItem.getCpr_case_amount());
                                        commonReceiptChargeItem.setCpr_memo(quotaChargeItem.getCpr_memo());
                                        commonReceiptChargeItem.setCpr_pay_date(quotaChargeItem.getCpr_pay_date());
                                        commonReceiptChargeItem.setCpr_status(quotaChargeItem.getCpr_status());
                                        commonReceiptChargeItem.setCpr_status_color(quotaChargeItem.getCpr_status_color());
                                        commonReceiptChargeItem.setCpr_use_bill(quotaChargeItem.getCpr_use_bill());
                                        commonReceiptChargeItem.setGroupIndex(0);
                                        commonReceiptChargeItem.setGroupName(quotaCharge);

                                        // Only the last row of each group is marked as tail, and
                                        // that row gets a zero-height divider in createView. For
                                        // example, with three quota rows only index 2 becomes the
                                        // tail.
                                        if (index == receiptQuotaChargeList.size() - 1) {
                                            commonReceiptChargeItem.setTail(true);
                                        }

                                        // A row whose id is in the map starts checked. Any row
                                        // without a match turns allPreselected false.
                                        if (adjustSelectedIdMap != null && adjustSelectedIdMap.containsKey(commonReceiptChargeItem.getCpr_id())) {
                                            commonReceiptChargeItem.setSelected(true);
                                            adjustSelectedIdMap.remove(adjustSelectedIdMap.get(commonReceiptChargeItem.getCpr_id()));
                                        } else {
                                            allPreselected = false;
                                        }

                                        items.add(commonReceiptChargeItem);

                                        index++;
                                    }

                                    // The source list is emptied once its rows have been copied
                                    // into items.
                                    receiptQuotaChargeList.clear();
                                }

                                // Resetting index makes tail detection count within the risk group
                                // alone.
                                index = 0;

                                if (receiptRiskChargeList != null) {

                                    for (ResponseReceiptRiskChargeItem riskChargeItem : receiptRiskChargeList) {

                                        // Risk rows carry case_amount1 and is_finish instead of a
                                        // pay date; createView shows these two fields for group 1.
                                        ResponseCommonReceiptChargeItem commonReceiptChargeItem = new ResponseCommonReceiptChargeItem();
                                        commonReceiptChargeItem.setCpr_id(riskChargeItem.getCpr_id());
                                        commonReceiptChargeItem.setCpr_case_amount(riskChargeItem.getCpr_case_amount());
                                        commonReceiptChargeItem.setCpr_case_amount1(riskChargeItem.getCpr_case_amount1());
                                        commonReceiptChargeItem.setCpr_is_finish(riskChargeItem.getCpr_is_finish());
                                        commonReceiptChargeItem.setCpr_status(riskChargeItem.getCpr_status());
                                        commonReceiptChargeItem.setCpr_status_color(riskChargeItem.getCpr_status_color());
                                        commonReceiptChargeItem.setCpr_use_bill(riskChargeItem.getCpr_use_bill());
                                        commonReceiptChargeItem.setCpr_memo(riskChargeItem.getCpr_memo());
                                        commonReceiptChargeItem.setGroupIndex(1);
                                        commonReceiptChargeItem.setGroupName(riskCharge);

                                        if (index == receiptRiskChargeList.size() - 1) {
                                            commonReceiptChargeItem.setTail(true);
                                        }

                                        if (adjustSelectedIdMap != null && adjustSelectedIdMap.containsKey(commonReceiptChargeItem.getCpr_id())) {
                                            commonReceiptChargeItem.setSelected(true);
                                            adjustSelectedIdMap.remove(adjustSelectedIdMap.get(commonReceiptChargeItem.getCpr_id()));
                                        } else {
                                            allPreselected = false;
                                        }

                                        items.add(commonReceiptChargeItem);

                                        index++;
                                    }

                                    receiptRiskChargeList.clear();
                                }

                                if (adjustSelectedIdMap != null) {
                                    adjustSelectedIdMap.clear();
                                }

                                // If both lists are null or empty, the loops never clear
                                // allPreselected. This branch keeps selectAll false in that case,
                                // so an empty list shows "select all" and a toast instead of
                                // "deselect all".
                                if (items == null || items.size() == 0) {
                                    ToastUtil.showLongText(ActivityContractInfoRelativeToReceipt.this, getString(R.string.no_data_from_server));
                                } else {
                                    selectAll = allPreselected;
                                }

                                if (selectAll) {
                                    selectAllButton.setText(R.string.deselect_all);
                                } else {
                                    selectAllButton.setText(R.string.select_all);
                                }

                                // The field is set to match the label that was just chosen.
                                allSelected = selectAll;

                                // The adapter is built even when no rows came back, so the list
                                // shows as empty.
                                initAdapter();
                                playLayoutAnimation();

                            } else {
                                ToastUtil.showLongText(ActivityContractInfoRelativeToReceipt.this,
                                        getString(R.string.no_data_from_server));
                            }

                            ProgressDialogUtil.getInstance().dismissLoadingDialogs();

                            System.gc();

                        } catch (Exception e) {
                            // If processing throws, the dialog is dismissed and nothing else is
                            // shown.
                            ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                        }
                    }

                    @Override
                    public TaskResult<ResponseRelativeContractList> execute(RequestReceiptRelativeContractOrBillList requestBody) {
                        // The query runs in execute, and its TaskResult is delivered to onResult
                        // above.
                        return InvoiceService.getInstance().queryRelativeContractList(requestBody,
                                ActivityContractInfoRelativeToReceipt.this);
                    }
                });

        taskRequest.setParams(requestBody);

        TaskExecutor.getInstance().execute(taskRequest);
    }

    /**
     * Assumes the value's parent is a ViewGroup whose child 0 is the matching title TextView. Both
     * texts get the common size, but only the value gets the symmetric top and bottom margins. The
     * value's layout params must be LinearLayout params, or the casts throw.
     */
    private void adjustValueTextLayout(TextView textView) {

        TextView titleText = (TextView) ((ViewGroup) textView.getParent()).getChildAt(0);

        resizeUtil.setCommonContentTextSize(titleText);

        titleText.setIncludeFontPadding(false);

        resizeUtil.setCommonContentTextSize(textView);

        ((LinearLayout.LayoutParams)textView.getLayoutParams()).topMargin = resizeUtil.getCommonSymmetryTextGapSize();

        ((LinearLayout.LayoutParams)textView.getLayoutParams()).bottomMargin = resizeUtil.getCommonSymmetryTextGapSize();

        textView.setIncludeFontPadding(false);
    }

    /**
     * Same as adjustValueTextLayout, except that the title also gets the symmetric margins. It is
     * used for the description, where the title and the text both need the gap.
     */
    private void adjustTitleValueTextLayout(TextView textView) {

        TextView titleText = (TextView) ((ViewGroup) textView.getParent()).getChildAt(0);

        resizeUtil.setCommonContentTextSize(titleText);

        ((LinearLayout.LayoutParams)titleText.getLayoutParams()).topMargin = resizeUtil.getCommonSymmetryTextGapSize();

        ((LinearLayout.LayoutParams)titleText.getLayoutParams()).bottomMargin = resizeUtil.getCommonSymmetryTextGapSize();

        titleText.setIncludeFontPadding(false);

        resizeUtil.setCommonContentTextSize(textView);

        ((LinearLayout.LayoutParams)textView.getLayoutParams()).topMargin = resizeUtil.getCommonSymmetryTextGapSize();

        ((LinearLayout.LayoutParams)textView.getLayoutParams()).bottomMargin = resizeUtil.getCommonSymmetryTextGapSize();

        textView.setIncludeFontPadding(false);
    }

    /**
     * Sets up the normal-mode action bar and shows the R.id.sure view as the select-all toggle.
     * onClick handles the R.id.back and R.id.sure cases.
     */
    private void initActionBar() {
        ActionBarUtils_New actionBarUtils_new = new ActionBarUtils_New();
        actionBarUtils_new.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        actionBarUtils_new.setTitle(getString(R.string.title_select_relative_contract_info));
        actionBarUtils_new.showView(R.id.sure);
        selectAllButton = (TextView) actionBarUtils_new.findViewInActionBar(R.id.sure);
        selectAllButton.setText(R.string.select_all);
    }

    /**
     * The adapter wraps items directly, so setSelected changes made elsewhere appear after
     * notifyDataSetChanged.
     */
    private void initAdapter() {

        adapter = new StickyHeaderAdapter<ResponseCommonReceiptChargeItem>(items, ActivityContractInfoRelativeToReceipt.this,
                resizeUtil, new AdapterCallback<ResponseCommonReceiptChargeItem>(){

            @Override
            public View createView(List<ResponseCommonReceiptChargeItem> items, int position, View convertView, ViewGroup parent) {

                ContractItemViewHolder viewHolder = null;
                View itemView = null;

                // A new cell is inflated and sized once, and its holder is stored as its tag. A
                // recycled cell reuses the holder from its tag and skips all sizing.
                if (convertView == null) {

                    viewHolder = new ContractItemViewHolder();
                    itemView = getLayoutInflater().inflate(R.layout.cell_contract_info_relative_to_receipt, null);
                    viewHolder.checkIcon = (CommonCheckIcon) itemView.findViewById(R.id.check_icon);
                    viewHolder.blockLayout = itemView.findViewById(R.id.block_layout);

                    viewHolder.amountTitle = (TextView) itemView.findViewById(R.id.amount_cell_title);
                    viewHolder.amount = (TextView) itemView.findViewById(R.id.amount);
                    viewHolder.baseAmountCell = (LinearLayout) itemView.findViewById(R.id.base_amount_cell);
                    viewHolder.baseAmount = (TextView) itemView.findViewById(R.id.base_amount);
                    viewHolder.paymentDateTitle = (TextView) itemView.findViewById(R.id.payment_date_or_can_be_receivable_title);
                    viewHolder.paymentDateContent = (TextView) itemView.findViewById(R.id.payment_date_or_can_be_receivable_content);
                    viewHolder.usingBill = (TextView) itemView.findViewById(R.id.using_bill);
                    viewHolder.status = (TextView) itemView.findViewById(R.id.status);
                    // The original status colors are saved before any server color is applied, so
                    // a row with no color can restore them.
                    viewHolder.statusDefaultColors = viewHolder.status.getTextColors();
                    viewHolder.descriptionLayout = itemView.findViewById(R.id.description_layout);
                    viewHolder.description = (TextView) itemView.findViewById(R.id.description);
                    viewHolder.divider = itemView.findViewById(R.id.divider);

                    // SET UI
                    resizeUtil.setCommonEditTitleTextSize(viewHolder.checkIcon);
                    viewHolder.checkIcon.setPadding(resizeUtil.getPxValue(10.0F),
                            resizeUtil.getPxValue(1.0F), resizeUtil.getPxValue(10.0F),
                            resizeUtil.getPxValue(1.0F));

                    ((RelativeLayout.LayoutParams)viewHolder.checkIcon.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();

                    // For example, a divider gap of 20 px and a text gap of 6 px give 14 px. The
                    // same value is also used as the divider's top margin further down.
                    short cellTopMargin = (short) (resizeUtil.getCommonDividerGap() -
                            resizeUtil.getCommonSymmetryTextGapSize());

                    itemView.setPadding(resizeUtil.getCommonDividerGap(), 0,
                            resizeUtil.getCommonDividerGap(), 0);

                    ((RelativeLayout.LayoutParams)viewHolder.blockLayout.getLayoutParams()).topMargin = cellTopMargin;
                    ((RelativeLayout.LayoutParams)viewHolder.blockLayout.getLayoutParams()).rightMargin = resizeUtil.getCommonDividerGap();

                    // Every value TextView listed here must sit in a LinearLayout row whose first
                    // child is its title.
                    adjustValueTextLayout(viewHolder.amount);
                    adjustValueTextLayout(viewHolder.baseAmount);
                    adjustValueTextLayout(viewHolder.paymentDateContent);
                    adjustValueTextLayout(viewHolder.usingBill);
                    adjustValueTextLayout(viewHolder.status);
                    adjustTitleValueTextLayout(viewHolder.description);
                    ((RelativeLayout.LayoutParams)viewHolder.divider.getLayoutParams()).topMargin = cellTopMargin;

                    // END SET UI

                    itemView.setTag(viewHolder);

                } else {
                    itemView = convertView;
                    viewHolder = (ContractItemViewHolder) itemView.getTag();
                }

                final ResponseCommonReceiptChargeItem responseCommonReceiptItem = items.get(position);

                // Group 0 (quota) shows the pay date and the memo and hides the base amount. Group
                // 1 (risk) shows the base amount, puts is_finish in the date slot and hides the
                // description. Any other index leaves these views as the recycled cell had them.
                switch (responseCommonReceiptItem.getGroupIndex()) {
                    case 0:
                        viewHolder.amountTitle.setText(R.string.charging);
                        viewHolder.baseAmountCell.setVisibility(View.GONE);
                        viewHolder.paymentDateTitle.setText(R.string.activity_law_case_content_payment_date);
                        viewHolder.paymentDateContent.setText(responseCommonReceiptItem.getCpr_pay_date());
                        viewHolder.descriptionLayout.setVisibility(View.VISIBLE);
                        viewHolder.description.setText(responseCommonReceiptItem.getCpr_memo());
                        break;
                    case 1:
                        viewHolder.amountTitle.setText(R.string.activity_law_case_content_payment_risk_charge_amount);
                        viewHolder.baseAmountCell.setVisibility(View.VISIBLE);
                        viewHolder.baseAmount.setText(responseCommonReceiptItem.getCpr_case_amount1());
                        viewHolder.paymentDateTitle.setText(R.string.title_can_be_receivable_in_four_digits_with_colon);
                        viewHolder.paymentDateContent.setText(responseCommonReceiptItem.getCpr_is_finish());
                        viewHolder.descriptionLayout.setVisibility(View.GONE);
                        break;
                }

                viewHolder.amount.setText(responseCommonReceiptItem.getCpr_case_amount());
                viewHolder.usingBill.setText(responseCommonReceiptItem.getCpr_use_bill());
                viewHolder.status.setText(responseCommonReceiptItem.getCpr_status());

                // parseColor accepts forms like "#RRGGBB" and throws on an unrecognized string.
                // When the color is empty, the status gets the view's original text colors back.
                if (!TextUtils.isEmpty(responseCommonReceiptItem.getCpr_status_color())) {
                    viewHolder.status.setTextColor(Color.parseColor(responseCommonReceiptItem.getCpr_status_color()));
                } else {
                    viewHolder.status.setTextColor(viewHolder.statusDefaultColors);
                }

                // setScaled(false) clears any press scaling a recycled cell may still carry.
                viewHolder.checkIcon.applyCheckBackground(responseCommonReceiptItem.isSelected());
                viewHolder.checkIcon.setScaled(false);

                // The check icon is scaled on ACTION_DOWN and reset on every other action.
                // Returning false lets the touch continue on to the item click listener. A new
                // listener is attached on every bind.
                itemView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        CommonCheckIcon checkIcon = ((ContractItemViewHolder) v.getTag()).checkIcon;

                        if(event.getAction() != MotionEvent.ACTION_DOWN) {
                            checkIcon.setScaled(false);
                        } else {
                            checkIcon.setScaled(true);
                        }

                        return false;
                    }
                });

                // List dividers are turned off, so each cell draws its own 1 px separator. The
                // tail row of a group gets height 0 so no line appears above the next header.
                if (!responseCommonReceiptItem.isTail()) {
                    ((RelativeLayout.LayoutParams)viewHolder.divider.getLayoutParams()).height = 1;
                } else {
                    ((RelativeLayout.LayoutParams)viewHolder.divider.getLayoutParams()).height = 0;
                }

                return itemView;
            }

        });

        listView.getRefreshableView().setAdapter(adapter);
    }

    /**
     * The first call installs a 600 ms 3D rotation layout animation with a 0.4 delay between rows,
     * without calling start. Later calls restart the animation that is already installed.
     */
    private void playLayoutAnimation() {
        if (listView.getRefreshableView().getWrappedList().getLayoutAnimation() != null) {
            listView.getRefreshableView().startLayoutAnimation();
        } else {
            Animation anim = new JamesLuThreeDimensionXAxisRotateAnimation(90.0F, 0.0F, -1.0F, -1.0F);
            anim.setDuration(600L);
            listView.getRefreshableView().getWrappedList().setLayoutAnimation(new LayoutAnimationController(anim, 0.4F));
        }
    }

    private void initListView() {

        listView = (PullToRefreshStickyList) findViewById(R.id.listView);

        // BOTH enables pulling in either direction; each pull only ends the indicator through
        // finishRefreshDelayed.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        if (listView.getLoadingLayoutProxy() != null) {

            ILoadingLayout loadingLayoutProxy = listView.getLoadingLayoutProxy();

            // Clearing the drawable and every label leaves the loading header and footer blank.
            loadingLayoutProxy.setLoadingDrawable(null);
            loadingLayoutProxy.setPullLabel("");
            loadingLayoutProxy.setRefreshingLabel("");
            loadingLayoutProxy.setReleaseLabel("");
            loadingLayoutProxy.setLastUpdatedLabel("");

            listView.getRefreshableView().invalidate();
        }

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<StickyListHeadersListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
                finishRefreshDelayed();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
                finishRefreshDelayed();
            }
        });

        // Row separators come from each cell's own divider view instead.
        listView.getRefreshableView().setDividerHeight(0);

        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter position counts header views. For example, with one header, a tap at
                // position 3 toggles items index 2.
                position = position - listView.getRefreshableView().getHeaderViewsCount();

                items.get(position).setSelected(!items.get(position).isSelected());

                adapter.notifyDataSetChanged();

                // This local shadows the field. It is recomputed by scanning all rows and stops at
                // the first unchecked row.
                boolean allSelected = true;

                for(ResponseCommonReceiptChargeItem item : items) {
                    if (!item.isSelected()) {
                        allSelected = false;
                        break;
                    }
                }

                if (allSelected) {
                    selectAllButton.setText(R.string.deselect_all);
                } else {
                    selectAllButton.setText(R.string.select_all);
                }

                // The local result is copied back into the field that onClick reads.
                ActivityContractInfoRelativeToReceipt.this.allSelected = allSelected;
            }
        });

        listView.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Each child of the wrapped list is cast to a ViewGroup whose first child carries
                // a ContractItemViewHolder tag. Scrolling resets the scaled check icon on every
                // visible cell.
                ViewGroup wrappedlist = listView.getRefreshableView().getWrappedList();

                for (int i = 0; i < wrappedlist.getChildCount(); i++) {
                    ViewGroup cell = (ViewGroup) wrappedlist.getChildAt(i);
                    if (cell != null) {
                        ContractItemViewHolder viewHolder = (ContractItemViewHolder) cell.getChildAt(0).getTag();
                        viewHolder.checkIcon.setScaled(false);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.back:
                onBackPressed();
                break;

            case R.id.btn_sure:

                // With no rows, intent stays null and RESULT_OK is still returned with no data.
                Intent intent = null;

                if (items != null && items.size() > 0) {

                    intent = new Intent();
                    List<ResponseCommonReceiptChargeItem> selectedItems = new ArrayList<ResponseCommonReceiptChargeItem>();

                    for(ResponseCommonReceiptChargeItem item : items) {
                        if(item.isSelected()) {
                            // index is set to the group index, 0 for quota and 1 for risk, before
                            // the row goes into the result.
                            item.setIndex(item.getGroupIndex());
                            selectedItems.add(item);
                        }
                    }

                    // The selected rows go back under "receipt_charge_arr", written as a
                    // Serializable list.
                    intent.putExtra("receipt_charge_arr", (java.io.Serializable) selectedItems);
                }

                setResult(Activity.RESULT_OK, intent);
                onBackPressed();
                break;

            case R.id.sure:

                if (items != null && items.size() > 0) {

                    // The allSelected field decides the direction. Every row flips to the opposite
                    // state, and the label and the field are updated together.
                    if (allSelected) {
                        for(ResponseCommonReceiptChargeItem item : items) {
                            item.setSelected(false);
                        }

                        allSelected = false;
                        selectAllButton.setText(R.string.select_all);
                    } else {
                        for(ResponseCommonReceiptChargeItem item : items) {
                            item.setSelected(true);
                        }

                        allSelected = true;
                        selectAllButton.setText(R.string.deselect_all);
                    }

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {

        // Clearing items also empties the list the adapter wraps, and the references are then
        // dropped so the views and rows can be collected.
        super.onDestroy();

        if (items != null) {
            items.clear();
        }

        resizeUtil = null;
        items = null;
        adapter = null;
        listView = null;
        selectAllButton = null;

        System.gc();
    }

    /**
     * Cached child views of one cell, stored as the cell's tag. statusDefaultColors holds the
     * status text colors from before any server color was applied.
     */
    class ContractItemViewHolder {
        CommonCheckIcon checkIcon;
        View blockLayout;
        TextView amount;
        TextView amountTitle;
        LinearLayout baseAmountCell;
        TextView baseAmount;
        TextView paymentDateTitle;
        TextView paymentDateContent;
        TextView usingBill;
        TextView status;
        ColorStateList statusDefaultColors;
        View descriptionLayout;
        TextView description;
        View divider;
    }
}
