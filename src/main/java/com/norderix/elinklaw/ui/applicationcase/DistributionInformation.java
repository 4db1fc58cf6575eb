/*
 * Shows a case's distribution details in a pull-to-refresh list. A header shows the allocation
 * style and, for ratio allocation with base allocation on, the base amount. Below it comes one row
 * per member with a title, a unit and an amount. loadData builds a task that fetches the record
 * for the intent's caseID, and both onResume and pull-down refresh run that task through
 * cancelLoadTask. Its result goes to refreshDistributionViews, which refills the list the adapter
 * shares, measures every member title on a background thread, rebuilds the header, waits for the
 * measuring to finish and sets every title column to the widest title. When the record has no
 * members, the user is asked to open ActivityCaseMemberEdit, and the edit button refuses to open
 * DistributionModel.
 */
package com.norderix.elinklaw.ui.applicationcase;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.applicationcase.RequestDistributionInfo;
import com.norderix.elinklaw.bean.response.applicationcase.ResponseDistributionInfo;
import com.norderix.elinklaw.service.applicationcase.CaseApplicationService;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.applicationcase.logic.CaseModeParser;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ListViewUtil;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.commonlistview.CommonListViewLinearLayout;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The activity is also the click listener for the action bar views that setupActionBar wires up,
 * so back and edit clicks arrive in onClick.
 */
public class DistributionInformation extends MainBaseActivity implements View.OnClickListener{
    /**
     * Chooses a divider's shape in createDivider: THICK is a full-width block whose height comes
     * from getPxValue(20), FILL_WIDTH is a full-width 1px line, and MARGIN is a 1px line inset on
     * both sides by the common divider gap.
     */
    public enum DividerMode{
        THICK,
        FILL_WIDTH,
        MARGIN
    }
    /*弹性列表*/
    private PullToRefreshListView listView;
    /*弹性列表头部的View*/
    private LinearLayout headerView;
    /*弹性列表尾部的View*/
    private LinearLayout footerView;
    /*适配器*/
    private DistributionAdapter adapter;
    /*用于存放标题的宽度的列表*/
    private List<Float> titleWidths;
    /*请求数据对象*/
    private RequestDistributionInfo request;
    /*请求TASK*/
    private TaskRequest<RequestDistributionInfo, ResponseDistributionInfo> loadTask;
    /*请求出来的列表*/
    private List<ResponseDistributionInfo.ResponseDistributionInfoItem.DistributeList> distributeList;
    /*请求出来的记录*/
    private ResponseDistributionInfo.ResponseDistributionInfoItem distributionItem;
    /*标题最大宽度*/
    private int maxTitleWidth = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
    /*屏幕适配工具*/
    private IPhone5ScreenResizeUtil resizeUtil;
    /*分配类型*/
    private DistributionType distributionType;
    /*数据是否准备好的标识位，用于宽度计算线程使用*/
    private volatile boolean dataReady = false;
    /**
     * 分配类型
     */
    public enum DistributionType{
        //按比例
        Ratio,
        //固定金额
        FixedAmount,
        //按小时
        HOUR,
    }

    /**
     * 显示加载框并执行请求任务
     */
    private void cancelLoadTask(){
        // loadTask is only created by loadData in onCreate, so every call runs that same task
        // object again; before that it is null and nothing happens.
        if(null != loadTask){
            // The loading dialog shown here is closed either at the end of the task's onResult or
            // by promptImproveMemberList when the record has no members.
            ProgressDialogUtil.getInstance().showLoadingDialog(DistributionInformation.this, "");
            TaskExecutor.getInstance().execute(loadTask);
        }
    }
    /**
     * 提示去增加组成员
     */
    private void promptImproveMemberList(){
        // The loading dialog is dismissed here because onResult returns right after calling this
        // method and so skips its own dismiss.
        ProgressDialogUtil.getInstance().dismissLoadingDialogs();
        ProgressDialogUtil.getInstance().showConfirmDialog(this, getString(R.string.toast_plz_improve_member_list_to_retrieve_data),
                getString(R.string.button_sure), getString(R.string.cancel), new ProgressDialogUtil.DialogCallback() {
                    @Override
                    public void onPositive() {
                        // Passes on the caseID and sentType this screen was started with, plus a
                        // flag marking this screen as the source, and starts the member editor
                        // with request code 111.
                        Bundle bundle = new Bundle();
                        bundle.putString("caseID", getIntent().getStringExtra("caseID"));
                        bundle.putInt("sentType", getIntent().getIntExtra("sentType", 0));
                        bundle.putBoolean("fromDistributionInformation", true);
                        CommonUtils.startActivityForResultWithBundle(DistributionInformation.this, ActivityCaseMemberEdit.class, 111, bundle);
                    }

                    // Choosing cancel starts nothing, so the screen stays with its empty member
                    // list until the next load.
                    @Override
                    public void onNegative() {

                    }

                    @Override
                    public <T> void onInput(T value) {

                    }
                }, true, true);
    }
    /**
     * 刷新分配情况展示的各个控件
     */
    private void refreshDistributionViews(){
        // 刷新前先重置dataReady表示值
        dataReady = false;
        // 刷新前先重置最大标题宽度
        maxTitleWidth = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        // Without a record only dataReady and maxTitleWidth are reset, and the header, list and
        // adapter keep whatever they last showed.
        if(null != distributionItem){
            // 计算分配类型
            try {
                // Style ids map "2" to FixedAmount and "3" to HOUR; "4" falls through to "1" and
                // then to default. So those, any other number, and a value Integer.valueOf cannot
                // parse (including null, caught below) all give Ratio.
                switch (Integer.valueOf(distributionItem.getCa_alloc_style_id())){
                    case 2:
                        distributionType = DistributionType.FixedAmount;
                        break;
                    case 3:
                        distributionType = DistributionType.HOUR;
                        break;
                    case 4:

                    case 1:

                    default:
                        distributionType = DistributionType.Ratio;
                        break;
                }
            }catch (Exception e){
                distributionType = DistributionType.Ratio;
            }
            // 如果分配模式正常，则执行刷新流程
            if(null != distributionType){
                // distributeList is the same list instance the adapter was given in initListView,
                // so clearing and refilling it changes what the adapter shows once it is notified.
                if(null != distributeList){
                    distributeList.clear();
                }
                if(null != distributionItem.getLawalloc_list()){
                    distributeList.addAll(distributionItem.getLawalloc_list());
                }
                // 计算分配列表项-标题的宽度(多线程)
                measureTitleWidths();
                // 如果列表控件可用，则重建头部并刷新
                if(null !=listView && null!=listView.getRefreshableView()){
                    // The old header is removed before addDistributionHeader adds a new one;
                    // without this step each refresh would stack another header above the member
                    // rows.
                    if(headerView != null){
                        listView.getRefreshableView().removeHeaderView(headerView);
                        // 回收Header-View
                        if(null != headerView.getDrawingCache()){
                            headerView.getDrawingCache().recycle();
                        }
                        headerView = null;
                    }
                    if(footerView != null){
                        listView.getRefreshableView().removeFooterView(footerView);
                        // 回收Footer-View
                        if(null != footerView.getDrawingCache()){
                            footerView.getDrawingCache().recycle();
                        }
                        footerView = null;
                    }
                    // The header is rebuilt while the measuring thread is still running, because
                    // the header does not use the title widths.
                    addDistributionHeader();
                    // 只有在计算完宽度以后，才能进入下一步
                    while (!dataReady){}
                    // This point is reached only after the spin loop above sees the measuring
                    // thread set dataReady. Example: widths 120.6 and 98.2 give maxTitleWidth 120,
                    // because the int cast truncates. With no members the list is empty and
                    // maxTitleWidth stays WRAP_CONTENT.
                    if(null != titleWidths && titleWidths.size() > 0){
                        // 计算出最大标题宽度
                        maxTitleWidth = (int)Collections.max(titleWidths).floatValue();
                        // The widths are discarded once the maximum is taken; the next refresh
                        // measures them again in a new list.
                        titleWidths.clear();
                    }
                    // 清空宽度列表对象
                    titleWidths = null;
                    // 帮助GC
                    System.gc();
                    // 如果需要，则刷新列表
                    if(null != adapter){
                        // getView applies maxTitleWidth to new and recycled cells alike.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
    /**
     * 创建信息行
     * @param title 标题
     * @param content 内容
     * @return 信息行View
     */
    private CommonListViewLinearLayout createInfoRow(String title, String content){
        // 总行
        CommonListViewLinearLayout commonListViewLinearLayout = new CommonListViewLinearLayout(this);
        // Each header row puts a title in the hint colour, with the common divider gap above and
        // below it, which sets the row height. Next to it, after a left margin from
        // getPxValue(40), the content is shown in black.
        commonListViewLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        commonListViewLinearLayout.setPadding(
                resizeUtil.getCommonDividerGap(),
                0,
                resizeUtil.getCommonDividerGap(),
                0);
        commonListViewLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
        // 标题
        TextView infoTitle = new TextView(this);
        LinearLayout.LayoutParams infoTitleLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        infoTitleLayoutParams.setMargins(
                0,
                resizeUtil.getCommonDividerGap(),
                0,
                resizeUtil.getCommonDividerGap());
        infoTitle.setLayoutParams(infoTitleLayoutParams);
        infoTitle.setGravity(Gravity.CENTER_VERTICAL);
        infoTitle.setTextColor(getResources().getColor(R.color.common_hint_color));
        infoTitle.setIncludeFontPadding(false);
        // The same title text size is used by the cells and by the measuring thread, so header
        // titles and member titles match.
        resizeUtil.setCommonTitleTextSize(infoTitle);
        infoTitle.setText(title);
        commonListViewLinearLayout.addView(infoTitle);
        // 内容
        TextView infoContent = new TextView(this);
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.setMargins(resizeUtil.getPxValue(40.0F), 0, 0, 0);
        infoContent.setLayoutParams(textLayoutParams);
        infoContent.setGravity(Gravity.CENTER_VERTICAL);
        infoContent.setTextColor(getResources().getColor(R.color.black));
        infoContent.setIncludeFontPadding(false);
        resizeUtil.setCommonContentTextSize(infoContent);
        infoContent.setText(content);
        commonListViewLinearLayout.addView(infoContent);
        return commonListViewLinearLayout;
    }
    /**
     * 创建视觉分割线
     * @param dividerMode 分割线的模式
     * @return 视觉分割线
     */
    private View createDivider(DividerMode dividerMode){
        View result = new View(this);
        LinearLayout.LayoutParams layoutParams = null;
        // Every mode gets the same gray block colour below; the modes differ only in height and
        // side margins.
        switch (dividerMode){
            case THICK:
                layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, resizeUtil.getPxValue(20.0F));
                break;
            case FILL_WIDTH:
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                break;
            case MARGIN:
                layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                layoutParams.setMargins(
                        resizeUtil.getCommonDividerGap(),
                        0,
                        resizeUtil.getCommonDividerGap(),
                        0);
                break;
            default:
                break;
        }
        result.setLayoutParams(layoutParams);
        result.setBackgroundColor(getResources().getColor(R.color.common_gray_block_color));
        return result;
    }
    /**
     * 初始化弹性列表
     */
    private void initListView(){
        // Only PULL_DOWN_TO_REFRESH is enabled, so the list calls onPullDownToRefresh and never
        // onPullUpToRefresh.
        listView = (PullToRefreshListView)findViewById(R.id.activity_distribution_information_list_view);
        // 设置模式
        listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        // 设置监听器
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            // The pull header is stamped with the current date and time in abbreviated form before
            // the same loadTask runs again; onResult later calls onRefreshComplete to close that
            // header.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 更新刷新时间
                String label = DateUtils.formatDateTime(DistributionInformation.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // 请求刷新数据
                cancelLoadTask();
            }
        });
        // 空View
        ListViewUtil.setEmptyView(listView.getRefreshableView());
        // This list is created once and handed to the adapter. Later loads only clear and refill
        // it and never replace it, so the adapter always reads the current data.
        distributeList = new ArrayList<ResponseDistributionInfo.ResponseDistributionInfoItem.DistributeList>();
        adapter = new DistributionAdapter(distributeList);
        listView.getRefreshableView().setAdapter(adapter);
    }
    /**
     * 添加头部View
     */
    private void addDistributionHeader(){
        // A new vertical header is built on each call, after refreshDistributionViews has removed
        // the previous one. distributionItem must be non-null here, and the only caller checks
        // that.
        headerView = new LinearLayout(this);
        AbsListView.LayoutParams headerLayoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(headerLayoutParams);
        // When the style name is empty, the style row shows the schedule_detail_wu string instead.
        headerView.setOrientation(LinearLayout.VERTICAL);
        // 分配模式行
        headerView.addView(createInfoRow(getResources().getString(R.string.distribution_model_title),
                StringUtils.isEmpty(distributionItem.getCaAllocStyleName())?getResources().getString(R.string.schedule_detail_wu):distributionItem.getCaAllocStyleName()));
        // 分割线
        if(null != distributionType && distributionType == DistributionType.Ratio){
            // The base amount row and its inset divider appear only for Ratio allocation when the
            // base-allocation value parses to 1. A missing or non-numeric value counts as 0 and
            // hides the row.
            int currentBaseAlloc = 0;
            try {
                currentBaseAlloc = Integer.valueOf(distributionItem.getCa_is_base_alloc()).intValue();
            }catch (Exception e){
                currentBaseAlloc = 0;
            }
            if(currentBaseAlloc == 1){
                headerView.addView(createDivider(DividerMode.MARGIN));
                // 档次行
                headerView.addView(createInfoRow(getResources().getString(R.string.credit_standard_title),
                        distributionItem.getCa_alloc_base_amount()));
            }
        }
        // 分割线
        headerView.addView(createDivider(DividerMode.THICK));

        // The THICK divider added last separates the header rows from the first member row below
        // them.
        listView.getRefreshableView().addHeaderView(headerView);

    }
    /**
     * 加载数据
     */
    private void loadData(){
        // The request carries only the caseID from the intent. The task is built here but not run;
        // onResume runs it.
        request = new RequestDistributionInfo();
        request.setCaseID(getIntent().getStringExtra("caseID"));
        loadTask = new TaskRequest<RequestDistributionInfo, ResponseDistributionInfo>(
                0, DistributionInformation.this, new TaskCallback<RequestDistributionInfo, ResponseDistributionInfo>() {
            @Override
            public TaskResult<ResponseDistributionInfo> execute(RequestDistributionInfo params) {
                // Fetches through CaseApplicationService with the request set by setParams below;
                // onResult then receives the TaskResult.
                return CaseApplicationService.getInstance().fetchDistributionInfo(params, DistributionInformation.this);
            }

            @Override
            public void onResult(TaskResult<ResponseDistributionInfo> data) {
                // Any exception thrown while handling the result is caught and discarded, so the
                // callback always returns normally.
                try {
                    if(null != listView){
                        // The pull header is closed whether or not the load returned data.
                        listView.onRefreshComplete();
                    }
                // A missing result, business object or record shows a toast, and the loading
                // dialog is then dismissed below.
                if(null!=data && null!=data.getBusinessObj() && null!=data.getBusinessObj().getRecord()){
                    // 分配详情
                    distributionItem = data.getBusinessObj().getRecord();
                    // 开始刷新各项视图
                    refreshDistributionViews();
                    // 如果没有组成员，则提示记载组成员...
                    if(null!=distributionItem
                            && (null==distributionItem.getLawalloc_list() || distributionItem.getLawalloc_list().size() == 0)){
                        // Returning here skips the dismiss at the end, because
                        // promptImproveMemberList dismisses the loading dialog itself.
                        promptImproveMemberList();
                        return;
                    }
                }else{
                    ToastUtil.showLongText(DistributionInformation.this,getResources().getString(R.string.no_data_from_server));
                }
                // 干掉提示框
                ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                }catch (Exception e){

                }
            }
        });
        // The params are set only once, so every later execute of loadTask sends this same
        // request.
        loadTask.setParams(request);
    }
    /**
     * 计算列表项-标题的宽度
     */
    private void measureTitleWidths(){
        // Each call replaces the list with a new one. refreshDistributionViews reads the list
        // after the wait and then sets it to null, and the loop below stops adding widths if it
        // finds the list null.
        titleWidths = new ArrayList<Float>();
        // 开子线程去计算每一个标题的宽度
        new Thread(){
            @Override
            public void run() {
                // 获得一个用于宽度测量的Cell Layout
                View measureCellLayout = DistributionInformation.this.getLayoutInflater().inflate(R.layout.distribution_detail_cell, null);
                TextView titleTextView = (TextView)measureCellLayout.findViewById(R.id.distribution_detail_cell_member_title);
                if(null != resizeUtil){
                    resizeUtil.setCommonTitleTextSize(titleTextView);
                }
                // 开始计算宽度(前提是列表内存在已分配的数据)
                if(null != distributeList){
                    // Each title is built exactly as getView builds it: the name plus "：", or the
                    // name, "(", the description and ")：" when a description exists. Example: name
                    // X with description Y gives "X(Y)：".
                    for (ResponseDistributionInfo.ResponseDistributionInfoItem.DistributeList distributRecord : distributeList) {
                        StringBuilder tempTitleBuilder = new StringBuilder(distributRecord.getCld_emp_name());
                        if(StringUtils.isEmpty(distributRecord.getDpDescription())){
                            tempTitleBuilder.append("：");
                        }else {
                            tempTitleBuilder.append("(");
                            tempTitleBuilder.append(distributRecord.getDpDescription());
                            tempTitleBuilder.append(")：");
                        }
                        if(null != titleWidths){
                            // measureText returns the text's width in pixels for this TextView's
                            // paint, which carries the text size set above.
                            titleWidths.add(titleTextView.getPaint().measureText(tempTitleBuilder.toString()));
                        }else {
                            break;
                        }
                    }
                }
                // dataReady is set only after every width has been added, which releases the wait
                // in refreshDistributionViews; the drawing caches are recycled after that point.
                dataReady = true;
                // 回收测量用的视图
                if(null != measureCellLayout.getDrawingCache()){
                    measureCellLayout.getDrawingCache().recycle();
                }
                if(null != titleTextView && null != titleTextView.getDrawingCache()){
                    titleTextView.getDrawingCache().recycle();
                }
            }
        }.start();
    }
    /**
     * 内部类
     * 分配列表的适配器
     */
    public class DistributionAdapter extends BaseAdapter{
        /*要展示的分配列表*/
        private List<ResponseDistributionInfo.ResponseDistributionInfoItem.DistributeList> distributeList;
        /**
         * 构造器
         * @param distributeList 要展示的分配列表
         */
        public DistributionAdapter(List<ResponseDistributionInfo.ResponseDistributionInfoItem.DistributeList> distributeList){
            // The adapter keeps the caller's list itself rather than a copy, so changes made by
            // refreshDistributionViews appear after notifyDataSetChanged.
            this.distributeList = distributeList;
        }
        @Override
        public int getCount() {
            // A null list counts as empty, so the list shows no rows.
            if(null != distributeList){
                return distributeList.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return null and 0 for every position; getView reads each row
            // straight from distributeList by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if(null == convertView){
                viewHolder = new ViewHolder();
                // Padding, margins and text sizes are applied only here, at inflate time. Recycled
                // cells skip this block but still get the current title width below.
                convertView = getLayoutInflater().inflate(R.layout.distribution_detail_cell, null);
                // 标题
                viewHolder.titleView = (TextView)convertView.findViewById(R.id.distribution_detail_cell_member_title);
                // 动态设置位置偏移
                ((RelativeLayout)viewHolder.titleView.getParent()).setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
                ((RelativeLayout.LayoutParams)viewHolder.titleView.getLayoutParams()).setMargins(0,
                        resizeUtil.getCommonDividerGap(),
                        0,
                        resizeUtil.getCommonDividerGap());
                // 动态设置标题的宽度(如果可能的话)
                ((RelativeLayout.LayoutParams)viewHolder.titleView.getLayoutParams()).width = maxTitleWidth;
                // 设置标题的字体大小
                resizeUtil.setCommonTitleTextSize(viewHolder.titleView);
                // 比例、固定份数、小时数
                viewHolder.unitView = (TextView)convertView.findViewById(R.id.distribution_detail_cell_unit);
                // 设置单位的字体大小
                resizeUtil.setCommonContentTextSize(viewHolder.unitView);
                // 数量
                viewHolder.amountView = (TextView)convertView.findViewById(R.id.distribution_detail_cell_amount);
                // 设置数量的字体大小
                resizeUtil.setCommonContentTextSize(viewHolder.amountView);
                // 设置偏移
                ((RelativeLayout.LayoutParams)viewHolder.amountView.getLayoutParams()).setMargins(
                        resizeUtil.getPxValue(40.0F),
                        0,
                        0,
                        0
                );
                // The holder is stored as the view's tag so recycled cells reuse the TextViews
                // found above without looking them up again.
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder)convertView.getTag();
                // 回收的Cell也要使用最新的标题宽度
                viewHolder.titleView.getLayoutParams().width = maxTitleWidth;
                // requestLayout makes the changed width take effect on a cell that has already
                // been laid out.
                viewHolder.titleView.requestLayout();
            }
            // 赋值-成员
            StringBuilder tempTitleBuilder2 = new StringBuilder(distributeList.get(position).getCld_emp_name());
            // This builds the same title format that measureTitleWidths measures, so the widest
            // title fits in maxTitleWidth.
            if(StringUtils.isEmpty(distributeList.get(position).getDpDescription())){
                tempTitleBuilder2.append("：");
            }else {
                tempTitleBuilder2.append("(");
                tempTitleBuilder2.append(distributeList.get(position).getDpDescription());
                tempTitleBuilder2.append(")：");
            }
            viewHolder.titleView.setText(tempTitleBuilder2.toString());
            // 赋值单位
            viewHolder.unitView.setText(distributeList.get(position).getCld_alloc_ratio());
            // 赋值-金额
            String cld_percent = distributeList.get(position).getCld_percent();
            // An empty percent value is shown as "0.00".
            viewHolder.amountView.setText((StringUtils.isEmpty(cld_percent)?"0.00":cld_percent));

            return convertView;
        }
        /**
         * 内部类
         * 视图固化器
         */
        public class ViewHolder{
            TextView titleView;
            TextView unitView;
            TextView amountView;
        }
    }
    @Override
    public void onClick(final View v) {
        // Back and edit are the only ids handled; a click from any other view is ignored.
        switch (v.getId()){
            // 返回
            case R.id.back:
                onBackPressed();
                break;
            // 编辑-跳转到分配模式界面
            case R.id.edit:
                // 如果没有组成员，则不让用户进来，提示他去先增加组成员
                if(null != distributionItem
                        && (null==distributionItem.getLawalloc_list() || distributionItem.getLawalloc_list().size() == 0)){
                    // Without members the user is sent to the member editor prompt instead of
                    // DistributionModel.
                    promptImproveMemberList();
                    return;
                }
                // 跳转到分配模式界面
                Bundle bundle = new Bundle();
                // When no record has loaded yet, the member check above passes and the
                // distributionDetail extra put below is null.
                bundle.putString("caseID", getIntent().getStringExtra("caseID"));
                bundle.putInt("sentType", getIntent().getIntExtra("sentType", 0));
                bundle.putBoolean("fromDistributionInformation", true);
                bundle.putSerializable("distributionDetail", distributionItem);
                CommonUtils.startActivityWithBundle(DistributionInformation.this, DistributionModel.class ,bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // resizeUtil must exist before initListView and before any header or cell is built, since
        // those read it. loadData only prepares the task, which the following onResume runs.
        setContentView(R.layout.distributioninformation);
        // 屏幕适配工具
        resizeUtil = new IPhone5ScreenResizeUtil(DistributionInformation.this);
        // 设置 Action Bar
        setupActionBar();
        // 初始化弹性列表
        initListView();
        // 加载数据
        loadData();

    }

    @Override
    public void onDestroy() {
        // 调用父类方法
        super.onDestroy();
        // onDestroy方法，清理不用的对象
        try {
            // Drawing caches are recycled and both lists are emptied. Clearing distributeList also
            // empties the adapter's rows, because they share that list.
            if(null != listView && null != listView.getDrawingCache()){
                listView.getDrawingCache().recycle();
            }
            if (null != headerView && null != headerView.getDrawingCache()) {
                headerView.getDrawingCache().recycle();
            }
            if (null != footerView && null != footerView.getDrawingCache()) {
                footerView.getDrawingCache().recycle();
            }
            if(null != distributeList){
                distributeList.clear();
            }
            if(null != titleWidths){
                titleWidths.clear();
            }
        }catch (Exception e){

        }
        // Later callbacks check some of these fields for null: the measuring loop stops once
        // titleWidths is null, and onResult skips onRefreshComplete once listView is null.
        adapter = null;
        request = null;
        loadTask = null;
        distributionItem = null;
        distributionType = null;
        listView = null;
        headerView = null;
        footerView = null;
        titleWidths = null;
        resizeUtil = null;
        // 帮助垃圾回收
        System.gc();
    }

    @Override
    public void onResume() {

        super.onResume();

        // The load runs every time the screen resumes, including the first time after onCreate and
        // on return from ActivityCaseMemberEdit or DistributionModel.
        cancelLoadTask();
    }

    public void setupActionBar(){

        ActionBarUtils_New actionBar = new ActionBarUtils_New();
        // Passing this activity as the listener sends back and edit clicks to onClick.
        actionBar.setupSimpleActionBar(this, this);
        actionBar.setTitle(getString(R.string.distribution_information));

        // 获取案件状态
        CaseModeParser parser = new CaseModeParser();
        // The edit button stays hidden only when the caCannotEdit extra parses to TOTAL_LIMIT;
        // every other mode shows it.
        switch (parser.parseCaseMode(getIntent().getStringExtra("caCannotEdit"))) {
            // 没有权限
            case TOTAL_LIMIT:
                break;
            default:
                actionBar.showView(R.id.edit);
                break;
        }
    }
}
