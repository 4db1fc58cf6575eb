/*
 * Shows the bills related to a case, lets the user tick any of them, and returns the ticked ones
 * to the calling screen. onCreate starts the bill request with the "case_id" extra, then wires the
 * confirm button and the pull-to-refresh list. When the response arrives, bills whose ids appear
 * in the "select_ids" extra are pre-ticked, and then the adapter and the row animation are set up.
 * Selection lives on each item's selected flag. The action bar toggle, row clicks and the load
 * callback keep allSelected and the select-all label in step with those flags. Confirming returns
 * RESULT_OK with the ticked items under "bill_info_arr", or with no data when none are ticked.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.receipt.RequestReceiptRelativeContractOrBillList;
import com.norderix.elinklaw.bean.response.receipt.ResponseBillInfoOfReceipt;
import com.norderix.elinklaw.bean.response.receipt.ResponseBillInfoOfReceiptItem;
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
import app.receipt.InvoiceService;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityBillInfoRelativeToReceipt extends MainBaseActivity implements View.OnClickListener {
    /*
     * Variables.
     */
    private IPhone5ScreenResizeUtil resizeUtil;

    /**
     * Pull-to-refresh wrapper around the ListView. It is assigned only in setupPullToRefresh, and
     * setupListAdapter and runLayoutAnimation both use it.
     */
    private PullToRefreshListView listView;
    /**
     * Action bar view with id sure, reused as the select-all toggle. Its label reads select all or
     * deselect all, depending on allSelected.
     */
    private TextView selectAllText;
    private BillInfoAdapter billAdapter;
    /**
     * Bills from the server response, null until a non-empty list arrives. The adapter reads this
     * list directly, and selection is stored on each item.
     */
    private List<ResponseBillInfoOfReceiptItem> bills;
    /**
     * True only when every loaded bill is selected. It decides which way the action bar toggle
     * goes.
     */
    private boolean allSelected = false;

    /*
     * Click event.
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.onBackPressed();
                break;
            case R.id.sure:
                // The toggle does nothing until a non-empty list has loaded.
                if (bills != null && bills.size() > 0) {
                    // A partial selection counts as not all selected. For example, with 2 of 3
                    // bills ticked, a tap ticks all 3 and the label switches to deselect all.
                    if (allSelected) {
                        for (ResponseBillInfoOfReceiptItem item : bills) {
                            item.setSelected(false);
                        }
                        allSelected = false;
                        selectAllText.setText(R.string.select_all);
                    } else {
                        for (ResponseBillInfoOfReceiptItem item : bills) {
                            item.setSelected(true);
                        }
                        allSelected = true;
                        selectAllText.setText(R.string.deselect_all);
                    }
                    // Redraws the visible rows so their check icons match the new flags.
                    if (billAdapter != null) {
                        billAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.btn_sure:
                // Collects the ticked bills in list order.
                ArrayList<ResponseBillInfoOfReceiptItem> selectedItems = new ArrayList<ResponseBillInfoOfReceiptItem>();
                if (bills != null) {
                    for (ResponseBillInfoOfReceiptItem item : bills) {
                        if (item.isSelected()) {
                            selectedItems.add(item);
                        }
                    }
                }
                // When nothing is ticked, the result carries no intent, so the caller gets
                // RESULT_OK with null data.
                if (selectedItems.size() == 0) selectedItems = null;
                Intent intent = null;
                if (selectedItems != null) {
                    intent = new Intent();
                    // The ArrayList is stored as a Serializable extra, so each item must be
                    // serializable when the result is delivered.
                    intent.putExtra("bill_info_arr", selectedItems);
                }
                // The result is set before leaving so it reaches the caller. Leaving by the back
                // button never calls setResult, so the caller sees RESULT_CANCELED.
                setResult(Activity.RESULT_OK, intent);
                this.onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resizeUtil = new IPhone5ScreenResizeUtil(this);

        // The layout must be set before the setup steps, because each one looks up its views in
        // it.
        setContentView(R.layout.common_pull_refresh_listview_with_bottom_btn_layout);

        setupActionBar();
        // The request is started before setupBottomButton, which is the step that calls
        // setupPullToRefresh and assigns listView.
        loadBillItems();
        setupBottomButton();
    }

    @Override
    protected void onDestroy() {
        // Empties the list and drops the references held by the activity.
        super.onDestroy();
        if (bills != null) {
            bills.clear();
        }
        listView = null;
        resizeUtil = null;
        bills = null;
        billAdapter = null;
        System.gc();
    }

    /*
     * Setup action bar.
     */
    private void setupActionBar() {
        ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
        // Normal-mode action bar with no title animation.
        actionBarUtils.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
                ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);

        actionBarUtils.setTitle(getString(R.string.title_select_relative_bill_info));
        actionBarUtils.showView(R.id.sure);
        selectAllText = (TextView) actionBarUtils.findViewInActionBar(R.id.sure);
        // Starts as select all. The load callback corrects the label once the pre-selection is
        // known.
        selectAllText.setText(R.string.select_all);
    }

    /*
     * Setup list adapter.
     */
    private void setupListAdapter() {
        // Called only from the load callback, after bills holds a non-empty list.
        billAdapter = new BillInfoAdapter();
        listView.getRefreshableView().setAdapter(billAdapter);
        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions handed to the listener count the ListView's header views, so the
                // header count is subtracted to index bills. For example, with one header,
                // position 1 maps to bills index 0.
                int tempPosition = position - listView.getRefreshableView().getHeaderViewsCount();
                ResponseBillInfoOfReceiptItem item = bills.get(tempPosition);
                // Flips only the tapped bill's flag.
                if (item.isSelected()) {
                    item.setSelected(false);
                } else {
                    item.setSelected(true);
                }
                billAdapter.notifyDataSetChanged();

                // Rescans every bill so the label follows row taps. For example, with 3 bills and
                // 2 ticked, ticking the third makes the label read deselect all.
                boolean innerAllSelected = true;
                for (ResponseBillInfoOfReceiptItem bill : bills) {
                    if (!bill.isSelected()) {
                        innerAllSelected = false;
                        break;
                    }
                }
                if (innerAllSelected) {
                    selectAllText.setText(R.string.deselect_all);
                } else {
                    selectAllText.setText(R.string.select_all);
                }
                allSelected = innerAllSelected;
            }
        });
    }

    /*
     * Run layout animation.
     */
    private void runLayoutAnimation() {
        // The first call installs the controller. Later calls only restart the installed animation
        // on the current rows.
        if (listView.getRefreshableView().getLayoutAnimation() == null) {
            Animation animation = new JamesLuThreeDimensionXAxisRotateAnimation(90, 0, 
                    -1.0f, 
                    -1.0f);
            // With a 0.4 delay fraction, each row starts 0.4 × 600 = 240 ms after the one before
            // it.
            animation.setDuration(600);
            listView.getRefreshableView().setLayoutAnimation(new LayoutAnimationController(animation, 0.4f));
        } else {
            listView.getRefreshableView().startLayoutAnimation();
        }
    }

    /*
     * Setup pull to refresh.
     */
    private void setupPullToRefresh() {
        listView = (PullToRefreshListView) findViewById(R.id.scroll_content);

        // Both the top and the bottom pull gestures are enabled.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        // Blanks the indicator's drawable and every label, so a pull shows no icon or text.
        if (listView.getLoadingLayoutProxy() != null) {
            ILoadingLayout layout = listView.getLoadingLayoutProxy();
            layout.setLoadingDrawable(null);
            layout.setPullLabel("");
            layout.setRefreshingLabel("");
            layout.setReleaseLabel("");
            layout.setLastUpdatedLabel("");
            listView.getRefreshableView().invalidate();
        }

        // Neither direction reloads data. Each pull only closes its indicator shortly afterwards.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                scheduleRefresh();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                scheduleRefresh();
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Any scroll clears the enlarged state that a touch may have left on a visible
                // row's check icon.
                for (int i = 0; i < listView.getRefreshableView().getChildCount(); i++) {
                    CommonCheckIcon checkIcon = (CommonCheckIcon) listView.getRefreshableView().getChildAt(i).findViewById(R.id.check_icon);
                    // Children without a check_icon view, such as header rows, are skipped.
                    if (checkIcon != null) {
                        checkIcon.setScaled(false);
                    }
                }
            }
        });
    }

    /*
     * Schedule refresh.
     */
    private void scheduleRefresh() {
        // A Handler created with no arguments posts to the looper of the thread that creates it.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // listView is set to null in onDestroy, so a completion that fires after
                // destruction is skipped.
                if (listView != null) {
                    listView.onRefreshComplete();
                }
            }
        }, 100);
    }

    /*
     * Adjust cell margins.
     */
    private void adjustCellMargins(TextView content) {
        // The content's parent must be a LinearLayout whose first child is the TextView title.
        ViewGroup container = (ViewGroup) content.getParent();
        TextView title = (TextView) container.getChildAt(0);
        resizeUtil.setCommonContentTextSize(title);
        resizeUtil.setCommonContentTextSize(content);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) content.getLayoutParams();
        // Margins are written into the existing params object, with the same gap above and below.
        layoutParams.topMargin = resizeUtil.getCommonSymmetryTextGapSize();
        layoutParams.bottomMargin = resizeUtil.getCommonSymmetryTextGapSize();
    }

    /*
     * Load bill items.
     */
    private void loadBillItems() {
        // The loading dialog is dismissed in onResult on the success path, on the no-data path and
        // on the exception path.
        ProgressDialogUtil.getInstance().showLoadingDialog(this, null);

        RequestReceiptRelativeContractOrBillList requestPage = new RequestReceiptRelativeContractOrBillList();
        // Asks for the bills related to the case whose id came in the "case_id" extra.
        requestPage.setAttach_requestkey("getrelatedbill");
        requestPage.setIv_case_id(getIntent().getStringExtra("case_id"));

        TaskRequest<RequestReceiptRelativeContractOrBillList, ResponseBillInfoOfReceipt> taskRequest = new TaskRequest<RequestReceiptRelativeContractOrBillList, ResponseBillInfoOfReceipt>(
                0, ActivityBillInfoRelativeToReceipt.this,
                new TaskCallback<RequestReceiptRelativeContractOrBillList, ResponseBillInfoOfReceipt>() {
                    @Override
                    public TaskResult<ResponseBillInfoOfReceipt> execute(
                            RequestReceiptRelativeContractOrBillList tp) {
                        // Runs the bill query. Its result is passed to onResult.
                        return InvoiceService.getInstance().queryBillList(tp, ActivityBillInfoRelativeToReceipt.this);
                    }

                    @Override
                    public void onResult(TaskResult<ResponseBillInfoOfReceipt> data) {
                        try {
                            // A response is accepted only when mgid equals "true" in any letter
                            // case (for example "TRUE") and the record list is non-empty.
                            // Otherwise only a no-data toast is shown.
                            if (data != null && data.getBusinessObj() != null &&
                                    data.getBusinessObj().getMgid() != null &&
                                    data.getBusinessObj().getMgid().equalsIgnoreCase("true") &&
                                    data.getBusinessObj().getRecord_list() != null &&
                                    data.getBusinessObj().getRecord_list().size() > 0) {
                                // Ids the caller had already picked, collected into a map for
                                // lookup.
                                String[] selectIds = getIntent().getStringArrayExtra("select_ids");
                                Map<String, Boolean> selectedMap = null;
                                if (selectIds != null && selectIds.length > 0) {
                                    selectedMap = new HashMap<String, Boolean>();
                                    for (int i = 0; i < selectIds.length; i++) {
                                        selectedMap.put(selectIds[i], true);
                                    }
                                }
                                bills = data.getBusinessObj().getRecord_list();
                                boolean innerAllSelected = true;
                                for (ResponseBillInfoOfReceiptItem item : bills) {
                                    // Each matched id is removed from the map, so if two bills
                                    // share one id, only the first is pre-ticked and the label
                                    // stays select all. Bills with no match keep whatever selected
                                    // flag the response gave them.
                                    if (selectedMap != null && selectedMap.containsKey(item.getCb_bill_id())) {
                                        item.setSelected(true);
                                        selectedMap.remove(item.getCb_bill_id());
                                    } else {
                                        innerAllSelected = false;
                                    }
                                }
                                if (selectedMap != null) {
                                    selectedMap.clear();
                                }
                                if (innerAllSelected) {
                                    selectAllText.setText(R.string.deselect_all);
                                } else {
                                    selectAllText.setText(R.string.select_all);
                                }
                                allSelected = innerAllSelected;
                                // The adapter is created only here, after bills is assigned.
                                setupListAdapter();
                                runLayoutAnimation();
                            } else {
                                ToastUtil.showLongText(ActivityBillInfoRelativeToReceipt.this,
                                        ActivityBillInfoRelativeToReceipt.this.getString(R.string.no_data_from_server));
                            }
                            ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                            System.gc();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                        }
                    }
                });

        // The request object is attached before the task is handed to the executor.
        taskRequest.setParams(requestPage);
        TaskExecutor.getInstance().execute(taskRequest);
    }

    /*
     * Setup bottom button.
     */
    private void setupBottomButton() {
        // The confirm button is handled by the btn_sure case in onClick.
        Button button = (Button) ActivityBillInfoRelativeToReceipt.this
                .findViewById(R.id.btn_sure);

        resizeUtil.adjustCommonThemeColorBtnBottomLayout(button);
        button.setText(R.string.working_record_add_desc_sure);
        button.setOnClickListener(this);

        // listView is assigned here, at the end of onCreate's setup.
        setupPullToRefresh();
    }

    /*
     * Bill cell holder.
     */
    class BillInfoViewHolder {
        /**
         * Caches one row's views. defaultStatusColors is captured at inflation so the status text
         * can go back to the layout's color when an item has no color of its own.
         */
        CommonCheckIcon checkIcon;
        View blockLayout;

        TextView amountText;
        TextView billDateText;
        TextView billIdText;
        TextView statusText;
        ColorStateList defaultStatusColors;
        View divider;
    }

    /*
     * Bill info adapter.
     */
    public class BillInfoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Assumes bills is non-null, which holds because the adapter is created only after
            // bills is assigned.
            return bills.size();
        }

        @Override
        public Object getItem(int position) {
            // The row click handler reads from bills by position, not through getItem.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final BillInfoViewHolder viewHolder;
            // New rows are inflated and resized once. Recycled rows get their holder back from the
            // tag.
            if (convertView == null) {
                viewHolder = new BillInfoViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.cell_bill_info_relative_to_receipt, null);
                viewHolder.checkIcon = (CommonCheckIcon) convertView.findViewById(R.id.check_icon);
                viewHolder.blockLayout = convertView.findViewById(R.id.block_layout);

                viewHolder.amountText = (TextView) convertView.findViewById(R.id.amount);
                viewHolder.billDateText = (TextView) convertView.findViewById(R.id.bill_date);
                viewHolder.billIdText = (TextView) convertView.findViewById(R.id.bill_id);
                viewHolder.statusText = (TextView) convertView.findViewById(R.id.status);
                viewHolder.defaultStatusColors = viewHolder.statusText.getTextColors();
                viewHolder.divider = convertView.findViewById(R.id.divider);

                // Resize.
                resizeUtil.setCommonEditTitleTextSize(viewHolder.checkIcon);
                viewHolder.checkIcon.setPadding(resizeUtil.getPxValue(10), resizeUtil.getPxValue(1), 
                        resizeUtil.getPxValue(10), resizeUtil.getPxValue(1));
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.checkIcon.getLayoutParams();
                layoutParams.topMargin = resizeUtil.getCommonDividerGap();

                // Shared top offset for the block layout and the divider, truncated to a short.
                // For example, with a divider gap of 20 px and a text gap of 8 px, it is 12 px.
                short margin = (short) (resizeUtil.getCommonDividerGap() - resizeUtil.getCommonSymmetryTextGapSize());
                convertView.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);

                layoutParams = (RelativeLayout.LayoutParams) viewHolder.blockLayout.getLayoutParams();
                layoutParams.topMargin = margin;
                layoutParams.rightMargin = resizeUtil.getCommonDividerGap();
                adjustCellMargins(viewHolder.amountText);
                adjustCellMargins(viewHolder.billDateText);
                adjustCellMargins(viewHolder.billIdText);
                adjustCellMargins(viewHolder.statusText);

                layoutParams = (RelativeLayout.LayoutParams) viewHolder.divider.getLayoutParams();
                layoutParams.topMargin = margin;

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (BillInfoViewHolder) convertView.getTag();
            }

            // Binds the data again on every call, because recycled rows still show an earlier
            // bill's values.
            ResponseBillInfoOfReceiptItem item = bills.get(position);

            viewHolder.amountText.setText(item.getCb_bill_amt());
            viewHolder.billDateText.setText(item.getCb_account_date());
            viewHolder.billIdText.setText(item.getCb_bill_id());
            viewHolder.statusText.setText(item.getCb_status());
            // Color.parseColor throws on a malformed value; an empty value restores the row's
            // default color.
            if (!TextUtils.isEmpty(item.getCb_status_color())) {
                viewHolder.statusText.setTextColor(Color.parseColor(item.getCb_status_color()));
            } else {
                viewHolder.statusText.setTextColor(viewHolder.defaultStatusColors);
            }

            // Resets the scaled state as well, since a recycled row may still carry it from a
            // touch.
            viewHolder.checkIcon.applyCheckBackground(item.isSelected());
            viewHolder.checkIcon.setScaled(false);

            // Enlarges the icon while a finger is down, and shrinks it on any other action such as
            // move, up or cancel.
            convertView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    BillInfoViewHolder temp = (BillInfoViewHolder) v.getTag();
                    CommonCheckIcon checkIcon = temp.checkIcon;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            checkIcon.setScaled(true);
                            break;
                        default:
                            checkIcon.setScaled(false);
                            break;
                    }

                    // Returning false leaves the touch unconsumed, so the list's item click still
                    // fires.
                    return false;
                }
            });

            return convertView;
        }
    }
}
