/*
 * Collects the four inputs of a traffic-accident personal injury compensation calculation (region,
 * city or countryside residence, disability level and age) in a four-row list and hands them to
 * ActivityTrafficPersonalInjuryCompensationCalculator. On creation it builds four empty model
 * objects and starts a chained background request: first the region options, then the
 * disability-level options, each stored as a names array plus a name-to-id map. Tapping one of the
 * first three rows opens a LawyerCalculatorInput picker, and the chosen name and its looked-up id
 * are written into that row's model object, which is reached through the input field's tag. The
 * age row writes typed digits through a TextWatcher. The calculate button checks each object's id
 * in row order and sends all four in a Bundle, and the option arrays stay null until their
 * responses arrive.
 */
package com.norderix.elinklaw.ui.lawyercalculator;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.lawyercalculator.RequestCalculatorInterface;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseCalculatorInterface;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseCalculatorInterface.LawyerCalculatorInterface;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.lawyercalculator.logic.LawyerCalculatorInput;
import com.norderix.elinklaw.ui.lawyercalculator.logic.LawyerCalculatorInput.ResultListener;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarMode;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarTitleAnimMode;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionXAxisRotateAnimation;
import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionXAxisRotateAnimation.AnimationAxisType;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonClearBtn;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn.PaddingType;
import com.norderix.elinklaw.view.widget.commonlistview.CommonListViewLinearLayout;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import api.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 交通事故人身损害赔偿计算器的条件选择列表
 */
public class ActivityPersonalInjuryCompensationCalculatorSelectList extends
        MainBaseActivity implements OnClickListener {

    /** 所有的UI元素的size调整都由这个类的一个实例来操作 会在onCreate方法中进行实例创建 */
    private IPhone5ScreenResizeUtil resizeUtil;
    /** 下拉刷新listview */
    private PullToRefreshListView refreshListView;
    /** 列表适配器 */
    private CalculatorItemAdapter itemAdapter;
    /** 计算器里的列表元素 */
    private List<LawyerCalculatorInterface> calculatorItems;
    /** 内嵌选择dialog */
    private LawyerCalculatorInput selectionDialog;

    /** 请求数据的任务 */
    private TaskRequest<RequestCalculatorInterface, ResponseCalculatorInterface> dataTask;

    /** 城市/乡村的名称 */
    private String[] residenceNames;
    /** {名称,id} 的映射关系表：城市/乡村、行政区、伤残程度 */
    private HashMap<String, String> residenceIdMap, regionIdMap, injuryLevelIdMap;
    /** 行政区名称 数组 */
    private String[] regionNames;
    /** 伤残程度名称 数组 */
    private String[] injuryLevelNames;

    /** 输入的年龄，未输入或无效时为 -1 */
    private int age = -1;

    /**
     * Routes the action bar back button and the two bottom buttons. The clear case empties all
     * four model objects in place, and because the adapter shares the same list it then redraws
     * empty rows. The calculate case reads the objects back by their fixed row index: 0 region, 1
     * residence, 2 disability level, 3 age.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                ActivityPersonalInjuryCompensationCalculatorSelectList.this.onBackPressed();
                break;
            case R.id.btn_clear:
                // Both fields go to null. The adapter's bindTitle treats a null name as blank
                // text, and the calculate check treats a null id as not yet chosen.
                for (LawyerCalculatorInterface object : this.calculatorItems) {
                    object.setLf_name(null);
                    object.setLf_id(null);
                }
                // Resets the cached age to the "nothing entered" marker so it matches the emptied
                // age row.
                this.age = -1;
                // Makes getView run again for the visible rows, which rebinds each input's tag and
                // text from the now-empty objects.
                itemAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_start_cal:
                // Validation runs in row order and stops at the first row whose id is empty,
                // showing that row's hint as a toast. For example, with a region chosen but no
                // residence, only the residence hint appears and no screen opens. The age row
                // passes only once the age watcher has put the typed digits into its id.
                if (itemAdapter.getItem(0) != null && StringUtils.isEmpty(((LawyerCalculatorInterface) itemAdapter.getItem(0)).getLf_id())) {
                    ToastUtil.showShortText(this, getString(R.string.hint_plz_select_region));
                    return;
                }
                if (itemAdapter.getItem(1) != null && StringUtils.isEmpty(((LawyerCalculatorInterface) itemAdapter.getItem(1)).getLf_id())) {
                    ToastUtil.showShortText(this, getString(R.string.hint_plz_select_residence));
                    return;
                }
                if (itemAdapter.getItem(2) != null && StringUtils.isEmpty(((LawyerCalculatorInterface) itemAdapter.getItem(2)).getLf_id())) {
                    ToastUtil.showShortText(this, getString(R.string.hint_plz_select_injury_level));
                    return;
                }
                if (itemAdapter.getItem(3) != null && StringUtils.isEmpty(((LawyerCalculatorInterface) itemAdapter.getItem(3)).getLf_id())) {
                    ToastUtil.showShortText(this, getString(R.string.hint_plz_input_age));
                    return;
                }

                // The four model objects go into the Bundle as Serializable extras under fixed
                // keys, and the result screen looks them up by these names.
                Bundle bundle = new Bundle();
                bundle.putSerializable("region", (LawyerCalculatorInterface) itemAdapter.getItem(0));
                bundle.putSerializable("residence", (LawyerCalculatorInterface) itemAdapter.getItem(1));
                bundle.putSerializable("injuryLevel", (LawyerCalculatorInterface) itemAdapter.getItem(2));
                bundle.putSerializable("age", (LawyerCalculatorInterface) itemAdapter.getItem(3));
                // Opened for a result under request code 1000.
                CommonUtils.startActivityForResultWithBundle(this,
                        ActivityTrafficPersonalInjuryCompensationCalculator.class, 1000, bundle);
                break;
        }
    }

    /**
     * Order matters here. initData must create calculatorItems and the residence arrays before
     * initViews hands the list to the adapter, and the list view must exist before
     * startListAnimation attaches its layout animation. loadSelectionData only fills maps and
     * arrays from its callbacks, so it can start before the views are built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_traffic_personal_injury_compensation_calculator_select_list);

        this.resizeUtil = new IPhone5ScreenResizeUtil(this);

        this.initData();
        this.setupActionBar();
        this.loadSelectionData();
        this.initViews();

        this.startListAnimation();
    }

    /**
     * Releases the option maps and arrays and nulls the view and task references. The recycling
     * and clearing sit in a try block, so an exception there does not stop the nulling that
     * follows. scheduleRefresh's runnable checks refreshListView for null, so a refresh completion
     * posted before destruction does nothing afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (refreshListView != null && refreshListView.getDrawingCache() != null) {
                refreshListView.getDrawingCache().recycle();
            }
            if (regionIdMap != null) {
                regionIdMap.clear();
            }
            if (residenceIdMap != null) {
                residenceIdMap.clear();
            }
            if (injuryLevelIdMap != null) {
                injuryLevelIdMap.clear();
            }
        } catch (Exception e) {
            // ignore
        }
        this.resizeUtil = null;
        this.refreshListView = null;
        this.itemAdapter = null;
        this.selectionDialog = null;
        this.dataTask = null;
        this.regionIdMap = null;
        this.regionNames = null;
        this.residenceIdMap = null;
        this.residenceNames = null;
        this.injuryLevelIdMap = null;
        this.injuryLevelNames = null;
        this.age = 0;
        System.gc();
    }

    /**
     * Normal-mode action bar with no title animation and the traffic personal injury compensation
     * title.
     */
    private void setupActionBar() {
        ActionBarUtils_New abun = new ActionBarUtils_New();
        abun.setupModeActionBar(this, this, ActionBarMode.NORMAL_MODE,
                ActionBarTitleAnimMode.NONE_ANIM);
        abun.setTitle(getString(R.string.title_traffic_personal_injury_compensation));
    }

    /**
     * Gives the rows an entrance animation, a JamesLuThreeDimensionXAxisRotateAnimation from 90 to
     * 0 with the CENTER_ROTATE axis type. Its size arguments are the screen width in pixels and
     * twice the common divider gap plus one pixel plus 20 pt converted to pixels.
     */
    private void startListAnimation() {
        JamesLuThreeDimensionXAxisRotateAnimation animation = new JamesLuThreeDimensionXAxisRotateAnimation(
                90f, 0f, this.getResources().getDisplayMetrics().widthPixels, resizeUtil
                .getCommonDividerGap() * 2 + 1
                + resizeUtil.getPtToPxValue(20f));
        animation.setAxisType(AnimationAxisType.CENTER_ROTATE);
        animation.setDuration(400L);
        if (refreshListView != null && refreshListView.getRefreshableView() != null) {
            // A LayoutAnimationController delay of 0.3 is a fraction of the 400 ms duration, so
            // each row starts 120 ms after the one before it. The null check skips the animation
            // if the list view is missing.
            refreshListView.getRefreshableView().setLayoutAnimation(new LayoutAnimationController(animation, 0.3f));
        }
    }

    /**
     * Builds the note shown under the last row: a padded CommonListViewLinearLayout holding one
     * hint-coloured TextView. The footer has no tag, so the item click handler ignores taps on it.
     */
    private void addMemoFooter() {
        CommonListViewLinearLayout footerRoot = new CommonListViewLinearLayout(
                this);
        AbsListView.LayoutParams paramsFooterRoot = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        footerRoot.setLayoutParams(paramsFooterRoot);
        footerRoot.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil
                .getCommonDividerGap(), resizeUtil.getCommonDividerGap(),
                resizeUtil.getCommonDividerGap());

        // memo holder
        TextView memoHolder = new TextView(this);
        LinearLayout.LayoutParams memoHolderParams = new LinearLayout.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        memoHolder.setLayoutParams(memoHolderParams);
        memoHolder.setTextColor(this.getResources().getColor(
                R.color.common_hint_color));
        // Size 22 goes through resizeUtil so the note scales with the screen like the other
        // widgets.
        resizeUtil.adjustTextSize(memoHolder, 22);
        memoHolder
                .setText(getString(R.string.hint_traffic_personal_injury_compensation_select_list_memo));
        footerRoot.addView(memoHolder);

        // finish add 2 list footer
        refreshListView.getRefreshableView().addFooterView(footerRoot);
    }

    /**
     * 先请求行政区列表，成功后再用同一任务请求伤残程度列表
     */
    private void loadSelectionData() {
        // The same TaskRequest and callback serve both requests. onResult tells them apart only by
        // the lf_code_group stored in the task's params at that moment, which is why the params
        // object is changed in place before the second execute instead of being replaced.
        this.dataTask = new TaskRequest<RequestCalculatorInterface, ResponseCalculatorInterface>(
                0, this,
                new TaskCallback<RequestCalculatorInterface, ResponseCalculatorInterface>() {

                    @Override
                    public TaskResult<ResponseCalculatorInterface> execute(
                            RequestCalculatorInterface tp) {
                        // Sends whatever params the task holds when it runs, so the second run
                        // carries the "injurylevel" group.
                        return ApiClient.getInstance().requestCalculatorInterface(tp, ActivityPersonalInjuryCompensationCalculatorSelectList.this);
                    }

                    @Override
                    public void onResult(
                            TaskResult<ResponseCalculatorInterface> data) {
                        try {
                            // Any of these ends the chain: a missing result, a missing business
                            // object, an mgid other than the string "true", or a null record list.
                            // The loading dialog is dismissed and the related names array stays
                            // null. If the region request fails this way, the disability-level
                            // request is never sent.
                            if (data == null
                                    || data.getBusinessObj() == null
                                    || !"true".equals(data.getBusinessObj()
                                    .getMgid())
                                    || data.getBusinessObj().getRecord_list() == null) {
                                DialogUtil.getInstance().dismissLoadingDialogs();
                                return;
                            }
                            // The group string in the shared params decides which map this
                            // response fills.
                            if (dataTask != null && dataTask.getParams() != null) {
                                if (dataTask.getParams().getLf_code_group()
                                        .equalsIgnoreCase("region")) {
                                    // The null check makes each group load only once. A repeated
                                    // region response after the map exists neither rebuilds it nor
                                    // sends another disability-level request.
                                    if (regionIdMap == null) {
                                        regionIdMap = new HashMap<String, String>();
                                        List<LawyerCalculatorInterface> list = data.getBusinessObj().getRecord_list();
                                        regionNames = new String[list.size()];

                                        // Fills the names array in server order for the picker and
                                        // the map for id lookup. With duplicate names, the array
                                        // keeps both entries but the map keeps only the last id:
                                        // records (A, 1) and (A, 2) give the picker two "A" items
                                        // that both resolve to id 2.
                                        for (int i = 0, len = list.size(); i < len; i++) {
                                            LawyerCalculatorInterface object = list.get(i);
                                            regionIdMap.put(object.getLf_name(),
                                                    object.getLf_id());
                                            regionNames[i] = object.getLf_name();
                                        }

                                        // The record list is emptied after copying, so from here
                                        // on only regionNames and regionIdMap hold the data.
                                        list.clear();

                                        // Chains the second request. Switching the group on the
                                        // shared params and running the same task again makes the
                                        // next onResult take the injurylevel branch. The loading
                                        // dialog stays open until that branch finishes.
                                        dataTask.getParams()
                                                .setLf_code_group(
                                                        "injurylevel");
                                        TaskExecutor.getInstance().execute(
                                                dataTask);
                                    }
                                } else if (dataTask.getParams()
                                        .getLf_code_group()
                                        .equalsIgnoreCase("injurylevel")) {
                                    if (injuryLevelIdMap == null) {
                                        injuryLevelIdMap = new HashMap<String, String>();
                                        List<LawyerCalculatorInterface> list = data.getBusinessObj()
                                                .getRecord_list();
                                        injuryLevelNames = new String[list.size()];

                                        // Same copy as for regions, with the same last-id-wins
                                        // rule for duplicate names.
                                        for (int i = 0, len = list.size(); i < len; i++) {
                                            LawyerCalculatorInterface object = list.get(i);
                                            injuryLevelIdMap.put(object.getLf_name(), object.getLf_id());
                                            injuryLevelNames[i] = object.getLf_name();
                                        }

                                        list.clear();

                                        // The loading dialog is dismissed only here, at the end of
                                        // the chain, or on a failure.
                                        DialogUtil.getInstance()
                                                .dismissLoadingDialogs();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while reading the response or chaining the next
                            // request ends the chain with the dialog dismissed, so it is not left
                            // showing.
                            DialogUtil.getInstance().dismissLoadingDialogs();
                        }
                    }
                });
        // The chain always starts with the region group.
        RequestCalculatorInterface param = new RequestCalculatorInterface();
        param.setLf_code_group("region");
        this.dataTask.setParams(param);
        TaskExecutor.getInstance().execute(this.dataTask);
    }

    /**
     * Prepares the model state that needs no network.
     */
    private void initData() {
        this.resizeUtil = new IPhone5ScreenResizeUtil(this);

        this.calculatorItems = new ArrayList<LawyerCalculatorInterface>();
        ResponseCalculatorInterface fakeOne = new ResponseCalculatorInterface();
        // Creates four placeholder objects, one per row, in fixed order: region, residence,
        // disability level, age. LawyerCalculatorInterface is an inner class, so each is created
        // through an instance of ResponseCalculatorInterface, and all four share that one outer
        // instance.
        for (int i = 0; i < 4; i++) {
            this.calculatorItems.add(fakeOne.new LawyerCalculatorInterface());
        }

        // Residence options come from string resources, not the server, and each name maps to
        // itself. The id stored for a residence choice is therefore the displayed text, for
        // example the city title string.
        this.residenceIdMap = new HashMap<String, String>();
        this.residenceIdMap.put(this.getString(R.string.title_city),
                this.getString(R.string.title_city));
        this.residenceIdMap.put(this.getString(R.string.title_countryside),
                this.getString(R.string.title_countryside));
        this.residenceNames = new String[2];
        this.residenceNames[0] = this.getString(R.string.title_city);
        this.residenceNames[1] = this.getString(R.string.title_countryside);
    }

    /**
     * Builds the list and the buttons, using resizeUtil and calculatorItems prepared by initData.
     */
    private void initViews() {
        this.refreshListView = (PullToRefreshListView) this
                .findViewById(R.id.traffic_personal_injury_compensation_listview);
        // Pulling is enabled in both directions, but the labels and drawable are blanked below and
        // both callbacks only end the refresh. A pull therefore just stretches the list and
        // springs back without reloading anything.
        this.refreshListView.setMode(Mode.BOTH);

        if (refreshListView.getLoadingLayoutProxy() != null) {
            ILoadingLayout proxy = this.refreshListView
                    .getLoadingLayoutProxy();

            proxy.setLoadingDrawable(null);
            proxy.setPullLabel("");
            proxy.setRefreshingLabel("");
            proxy.setReleaseLabel("");
            proxy.setLastUpdatedLabel("");

            refreshListView.getRefreshableView().invalidate();
        }

        this.refreshListView
                .setOnRefreshListener(new OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        scheduleRefresh();
                    }

                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        scheduleRefresh();
                    }

                });

        // The footer is added before setAdapter because older ListView versions accept footer
        // views only before an adapter is set.
        this.addMemoFooter();

        this.itemAdapter = new CalculatorItemAdapter(this.calculatorItems);
        this.refreshListView.getRefreshableView().setAdapter(this.itemAdapter);

        // When scrolling settles, the focused view, such as the age field, loses focus. The age
        // watcher then ignores text changes until the field is focused again.
        this.refreshListView.getRefreshableView().setOnScrollListener(
                new OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(AbsListView view,
                                                     int scrollState) {
                        switch (scrollState) {
                            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                                View focused = ActivityPersonalInjuryCompensationCalculatorSelectList.this
                                        .getCurrentFocus();
                                if (focused != null) {
                                    focused.clearFocus();
                                }
                                break;
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view,
                                         int firstVisibleItem, int visibleItemCount,
                                         int totalItemCount) {

                    }
                });

        // One handler serves the three selection rows. Each row's root layout also calls it
        // directly with the row's position plus the header count.
        this.refreshListView.getRefreshableView().setOnItemClickListener(
                new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The view with id R.id.title is the row's EditText input, not its label,
                        // because getView gives that id to the input. Its tag is the row's model
                        // object, which onSelected updates.
                        final TextView title = (TextView) view
                                .findViewById(R.id.title);

                        // Rows carry an ItemViewHolder tag. The footer, and any other list child
                        // without one, is skipped.
                        if (view.getTag() == null
                                || !(view.getTag() instanceof ItemViewHolder)) {
                            return;
                        }

                        int hintResId = ((ItemViewHolder) view.getTag()).hintResId;

                        // One picker object is created on first use and reused for every row.
                        // bindTitle points it at the current row's input before the picker shows.
                        if (selectionDialog == null) {
                            selectionDialog = new LawyerCalculatorInput();
                        }
                        // bind title to the update text method.
                        selectionDialog.bindTitle(title, hintResId);

                        // The row is identified by the hint resource stored in its holder. The age
                        // row matches no case, so for that row only bindTitle runs.
                        switch (hintResId) {
                            case R.string.hint_plz_select_region:
                                selectionDialog.showPicker(
                                        ActivityPersonalInjuryCompensationCalculatorSelectList.this,
                                        regionNames,
                                        new ResultListener() {

                                            @Override
                                            public void onSelected(String data) {
                                                // The chosen name is shown at once and written into
                                                // the model object, with its id looked up in
                                                // regionIdMap. A name missing from the map stores a
                                                // null id, which the calculate check then reports as
                                                // not selected.
                                                title.setText(data);
                                                LawyerCalculatorInterface lci=(LawyerCalculatorInterface)title.getTag();
                                                if(lci!=null){
                                                    lci.setLf_id(regionIdMap.get(data));
                                                    lci.setLf_name(data);
                                                }
                                            }
                                        }, resizeUtil);
                                break;

                            case R.string.hint_plz_select_residence:
                                selectionDialog.showPicker(
                                        ActivityPersonalInjuryCompensationCalculatorSelectList.this,
                                        residenceNames,
                                        new ResultListener() {

                                            @Override
                                            public void onSelected(String data) {
                                                title.setText(data);
                                                LawyerCalculatorInterface lci=(LawyerCalculatorInterface)title.getTag();
                                                if(lci!=null){
                                                    // For residence the map returns the name itself, so
                                                    // lf_id and lf_name end up equal.
                                                    lci.setLf_id(residenceIdMap.get(data));
                                                    lci.setLf_name(data);
                                                }
                                            }
                                        }, resizeUtil);
                                break;

                            case R.string.hint_plz_select_injury_level:
                                selectionDialog.showPicker(
                                        ActivityPersonalInjuryCompensationCalculatorSelectList.this,
                                        injuryLevelNames,
                                        new ResultListener() {

                                            @Override
                                            public void onSelected(String data) {
                                                title.setText(data);
                                                LawyerCalculatorInterface lci=(LawyerCalculatorInterface)title.getTag();
                                                if(lci!=null){
                                                    // The id comes from injuryLevelIdMap, which the
                                                    // second request in the chain builds.
                                                    lci.setLf_id(injuryLevelIdMap.get(data));
                                                    lci.setLf_name(data);
                                                }
                                            }
                                        }, resizeUtil);
                                break;
                        }
                    }
                });

        // calculate button
        CommonThemeColorBtn calculateBtn = (CommonThemeColorBtn) this
                .findViewById(R.id.btn_start_cal);
        CommonClearBtn clearBtn = (CommonClearBtn) this
                .findViewById(R.id.btn_clear);

        calculateBtn.setOnClickListener(this);
        clearBtn.setOnClickListener(this);

        // Both bottom buttons get the same scaled 68 px height with their own padding removed, and
        // both use text size 26.
        calculateBtn.getLayoutParams().height = resizeUtil.getPxValue(68f);
        calculateBtn
                .setCustomPadding(PaddingType.SelfDefinitionType, 0);
        clearBtn.getLayoutParams().height = resizeUtil.getPxValue(68f);
        clearBtn.setPaddingWithValue(
                CommonClearBtn.PaddingType.SelfDefinitionType, 0);
        resizeUtil.adjustTextArrSize(26f, calculateBtn, clearBtn);

        // adjust the padding of the buttons' container
        LinearLayout gatherLayout = (LinearLayout) calculateBtn.getParent();
        // The buttons' parent LinearLayout gets 20 px side padding and 15 px top and bottom
        // padding, scaled by resizeUtil.
        gatherLayout.setPadding(resizeUtil.getPxValue(20f),
                resizeUtil.getPxValue(15f), resizeUtil.getPxValue(20f),
                resizeUtil.getPxValue(15f));
    }

    /**
     * Both pull directions end here, so a pull never reloads data; it only lets the list return to
     * rest.
     */
    private void scheduleRefresh() {
        // The Handler binds to the looper of the calling thread, the UI thread here. After 100 ms,
        // onRefreshComplete() runs on the list unless onDestroy has already nulled it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshListView != null) {
                    refreshListView.onRefreshComplete();
                }
            }
        }, 100);
    }

    /** 列表适配器的声明 */
    public class CalculatorItemAdapter extends BaseAdapter {

        /**
         * This is the activity's own calculatorItems list, not a copy. Changes made by the
         * pickers, the age watcher and the clear button show up at the next getView.
         */
        private List<LawyerCalculatorInterface> items;

        public CalculatorItemAdapter(List<LawyerCalculatorInterface> calList) {
            this.items = calList;
        }

        /**
         * Shows the name held by the model object in the input's tag. A null or empty name gives
         * blank text, so the hint shows. A view whose tag is not a LawyerCalculatorInterface is
         * left unchanged.
         */
        private void bindTitle(TextView title) {
            LawyerCalculatorInterface item = null;
            if (title == null || title.getTag() == null
                    || !(title.getTag() instanceof LawyerCalculatorInterface)) {
                return;
            }
            item = (LawyerCalculatorInterface) title.getTag();
            if (item == null) {
                return;
            }
            if (StringUtils.isEmpty(item.getLf_name())) {
                title.setText("");
            } else {
                title.setText(item.getLf_name());
            }
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the shared model object at that index; the calculate button reads rows 0 to
            // 3 through this.
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0. The forwarding click listeners also pass 0, and nothing here
            // reads ids.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder = null;
            View reuseView = null;
            // New rows are built in code. The holder is stored as the root's tag so that reuse and
            // the item click handler can find it.
            if (convertView == null) {
                holder = new ItemViewHolder();

                // root layout
                holder.rootLayout = new CommonListViewLinearLayout(
                        ActivityPersonalInjuryCompensationCalculatorSelectList.this);
                holder.rootParams = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT);
                holder.rootLayout.setLayoutParams(holder.rootParams);
                holder.rootLayout.setPadding(
                        resizeUtil.getCommonDividerGap(), 0,
                        resizeUtil.getCommonDividerGap(), 0);
                holder.rootLayout.setOrientation(LinearLayout.VERTICAL);

                // row layout
                holder.rowLayout = new LinearLayout(
                        ActivityPersonalInjuryCompensationCalculatorSelectList.this);
                holder.rowParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                holder.rowLayout.setLayoutParams(holder.rowParams);
                holder.rowLayout.setGravity(Gravity.CENTER_VERTICAL);
                holder.rootLayout.addView(holder.rowLayout);

                // title
                holder.titleView = new TextView(
                        ActivityPersonalInjuryCompensationCalculatorSelectList.this);
                holder.titleParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                holder.titleParams.setMargins(0, resizeUtil
                        .getCommonDividerGap(), 0, resizeUtil
                        .getCommonDividerGap());
                holder.titleView.setLayoutParams(holder.titleParams);
                resizeUtil.setCommonEditTitleTextSize(holder.titleView);
                holder.rowLayout.addView(holder.titleView);

                // input field
                holder.inputView = new EditText(
                        ActivityPersonalInjuryCompensationCalculatorSelectList.this);
                holder.inputParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                holder.inputParams.setMargins(resizeUtil.getPxValue(40f), 0, 0,
                        0);
                holder.inputView.setLayoutParams(holder.inputParams);
                holder.inputView.setGravity(Gravity.CENTER_VERTICAL);
                holder.inputView.setHintTextColor(ActivityPersonalInjuryCompensationCalculatorSelectList.this.getResources().getColor(R.color.gray));
                holder.inputView.setTextColor(ActivityPersonalInjuryCompensationCalculatorSelectList.this.getResources().getColor(R.color.black));
                resizeUtil.setCommonEditContentTextSize(holder.inputView);
                // Giving the input the id R.id.title is what lets the item click handler find it
                // with findViewById(R.id.title).
                holder.inputView.setId(R.id.title);
                holder.inputView.setPadding(0, 0, 0, 0);
                // With no background and zero padding, the input shows as plain text on the row.
                holder.inputView.setBackground(null);
                holder.rowLayout.addView(holder.inputView);

                // divider view
                holder.divider = new View(
                        ActivityPersonalInjuryCompensationCalculatorSelectList.this);
                holder.dividerParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        1);
                holder.divider.setLayoutParams(holder.dividerParams);
                holder.divider
                        .setBackgroundColor(ActivityPersonalInjuryCompensationCalculatorSelectList.this
                                .getResources().getColor(R.color.gray));
                holder.rootLayout.addView(holder.divider);

                reuseView = holder.rootLayout;
                reuseView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
                reuseView = convertView;
            }

            // Each case sets the hint, input type, focusability, filters, drawable, title and
            // hintResId, so anything an earlier position set on a recycled view is overwritten.
            switch (position) {
                case 0:
                    holder.inputView.setHint(R.string.hint_plz_select_region);
                    // Selection rows take no keyboard input and cannot be focused. Their text
                    // changes only through setText, called by bindTitle or a picker.
                    holder.inputView.setInputType(InputType.TYPE_NULL);
                    holder.inputView.setFocusable(false);
                    holder.inputView.setCompoundDrawablesWithIntrinsicBounds(0,
                            0, R.drawable.iv_right_arrow, 0);
                    // Returning null from filter keeps the text unchanged. Setting this filter
                    // also replaces the age row's digit and length filters on a recycled view.
                    holder.inputView.setFilters(new InputFilter[]{new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence source, int start,
                                                   int end, Spanned dest, int dstart, int dend) {
                            return null;
                        }
                    }});
                    resizeUtil
                            .replaceCompoundDrawableWithCommonRightArrow(holder.inputView);
                    holder.titleView
                            .setText(R.string.title_select_area_with_colon);

                    holder.hintResId = R.string.hint_plz_select_region;

                    // The root layout forwards clicks to the list's item click listener, passing
                    // the row's position plus the header count. Taps anywhere on the row,
                    // including the input through its touch listener, therefore open the picker.
                    // position is final and captured on each bind, so a recycled view gets a fresh
                    // listener carrying its current position.
                    holder.rootLayout.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            refreshListView
                                    .getRefreshableView()
                                    .getOnItemClickListener()
                                    .onItemClick(
                                            refreshListView.getRefreshableView(),
                                            v,
                                            position
                                                    + refreshListView
                                                    .getRefreshableView()
                                                    .getHeaderViewsCount(), 0);
                        }
                    });
                    break;
                case 1:
                    holder.inputView.setHint(R.string.hint_plz_select_residence);
                    holder.inputView.setInputType(InputType.TYPE_NULL);
                    holder.inputView.setFocusable(false);
                    holder.inputView.setCompoundDrawablesWithIntrinsicBounds(0,
                            0, R.drawable.iv_right_arrow, 0);
                    holder.inputView.setFilters(new InputFilter[]{new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence source, int start,
                                                   int end, Spanned dest, int dstart, int dend) {
                            return null;
                        }
                    }});
                    resizeUtil
                            .replaceCompoundDrawableWithCommonRightArrow(holder.inputView);
                    holder.titleView
                            .setText(R.string.title_select_residence_with_colon);

                    holder.hintResId = R.string.hint_plz_select_residence;

                    holder.rootLayout.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            refreshListView
                                    .getRefreshableView()
                                    .getOnItemClickListener()
                                    .onItemClick(
                                            refreshListView.getRefreshableView(),
                                            v,
                                            position
                                                    + refreshListView
                                                    .getRefreshableView()
                                                    .getHeaderViewsCount(), 0);
                        }
                    });
                    break;
                case 2:
                    holder.inputView
                            .setHint(R.string.hint_plz_select_injury_level);
                    holder.inputView.setInputType(InputType.TYPE_NULL);
                    holder.inputView.setFocusable(false);
                    holder.inputView.setCompoundDrawablesWithIntrinsicBounds(0,
                            0, R.drawable.iv_right_arrow, 0);
                    holder.inputView.setFilters(new InputFilter[]{new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence source, int start,
                                                   int end, Spanned dest, int dstart, int dend) {
                            return null;
                        }
                    }});
                    resizeUtil
                            .replaceCompoundDrawableWithCommonRightArrow(holder.inputView);
                    holder.titleView
                            .setText(R.string.title_disability_rate_with_colon);

                    holder.hintResId = R.string.hint_plz_select_injury_level;

                    holder.rootLayout.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            refreshListView
                                    .getRefreshableView()
                                    .getOnItemClickListener()
                                    .onItemClick(
                                            refreshListView.getRefreshableView(),
                                            v,
                                            position
                                                    + refreshListView
                                                    .getRefreshableView()
                                                    .getHeaderViewsCount(), 0);
                        }
                    });
                    break;
                case 3:
                    // The age row is the only editable row: focusable, with no arrow drawable,
                    // digits only and at most three characters.
                    holder.inputView.setHint(R.string.hint_plz_input_age);
                    holder.inputView
                            .setInputType(InputType.TYPE_CLASS_PHONE);
                    holder.inputView.setFocusable(true);
                    holder.inputView.setCompoundDrawablesWithIntrinsicBounds(0,
                            0, 0, 0);
                    // The first filter replaces any inserted text that is not all digits with
                    // nothing, so typing "7" passes but pasting "7a" inserts nothing. Deletions
                    // still go through because their replacement text is already empty. The
                    // LengthFilter caps the field at three characters, so the largest age is 999.
                    holder.inputView.setFilters(new InputFilter[]{new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence source, int start,
                                                   int end, Spanned dest, int dstart, int dend) {
                            if (!Pattern.matches("[0-9]{1,}", source)) {
                                return "";
                            } else {
                                return null;
                            }
                        }
                    }, new InputFilter.LengthFilter(3)});
                    final EditText input = holder.inputView;
                    // Without this, a recycled age input would gain one more watcher on every
                    // bind; the holder keeps the last one so it can be removed first. A watcher
                    // stays on the view after it is rebound to a selection row.
                    if (holder.ageWatcher != null) {
                        input.removeTextChangedListener(holder.ageWatcher);
                    }
                    holder.ageWatcher = new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start,
                                                  int before, int count) {
                            // ignore
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start,
                                                      int count, int after) {
                            // ignore
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // A recycled EditText keeps its age watcher, so the watcher writes only
                            // when the field is focused and still shows the age hint. Text set by
                            // bindTitle while the field is unfocused is ignored here. So is text
                            // on a view rebound to a selection row.
                            if (input == null
                                    || !input.hasFocus()
                                    || !input.getHint()
                                    .equals(getString(R.string.hint_plz_input_age))) {
                                return;
                            }
                            try {
                                // Typing "3" then "5" gives the text "35": age becomes 35 and both
                                // lf_id and lf_name become "35", which the calculate check
                                // accepts.
                                age = Integer.parseInt(s.toString());
                                // With the digit filter in place, the parsed value is never
                                // negative, so the else branch only clears the fields for a
                                // negative number.
                                if (age >= 0) {
                                    LawyerCalculatorInterface lci = (LawyerCalculatorInterface) input
                                            .getTag();
                                    if (lci != null) {
                                        lci.setLf_id(s.toString());
                                        lci.setLf_name(s.toString());
                                    }
                                } else {
                                    LawyerCalculatorInterface lci = (LawyerCalculatorInterface) input
                                            .getTag();
                                    if (lci != null) {
                                        lci.setLf_id("");
                                        lci.setLf_name("");
                                    }
                                }
                            } catch (Exception e) {
                                // Deleting every digit leaves "", so parseInt throws. The object's
                                // fields become empty strings and age goes back to -1, and the
                                // calculate check then asks for the age again.
                                LawyerCalculatorInterface lci = (LawyerCalculatorInterface) input
                                        .getTag();
                                if (lci != null) {
                                    lci.setLf_id("");
                                    lci.setLf_name("");
                                }
                                ActivityPersonalInjuryCompensationCalculatorSelectList.this.age = -1;
                            }
                        }
                    };
                    input.addTextChangedListener(holder.ageWatcher);
                    holder.titleView.setText(R.string.title_age_with_colon);

                    holder.hintResId = R.string.hint_plz_input_age;

                    // The age row has no forwarding click listener, so the touch forwarding below
                    // reaches no click handler for this row.
                    holder.rootLayout.setOnClickListener(null);
                    break;
            }

            // Passes every touch on the input to its grandparent, the root layout. This makes the
            // root's click listener fire when the user taps one of the non-focusable selection
            // inputs.
            holder.inputView.setOnTouchListener(new OnTouchListener() {

                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ((View) v.getParent().getParent()).onTouchEvent(event);
                    // Returning false lets the EditText handle the touch as well, which the age
                    // row needs for focus and cursor placement.
                    return false;
                }
            });

            // Ties this position's model object to the input on every bind. The pickers and the
            // age watcher write to whichever object the tag holds at that moment.
            holder.inputView.setTag(this.items.get(position));
            // Must follow setTag, so that bindTitle reads this position's object.
            this.bindTitle(holder.inputView);

            reuseView.setVisibility(View.VISIBLE);

            return reuseView;
        }

    }

    /**
     * Holds one row's views, stored in the root layout's tag so a recycled row is not rebuilt.
     */
    private class ItemViewHolder {
        CommonListViewLinearLayout rootLayout;
        LinearLayout rowLayout;
        AbsListView.LayoutParams rootParams;
        LinearLayout.LayoutParams rowParams;

        TextView titleView;
        EditText inputView;
        View divider;
        LinearLayout.LayoutParams titleParams;
        LinearLayout.LayoutParams inputParams;
        LinearLayout.LayoutParams dividerParams;

        /**
         * The row's hint string resource, which the item click handler uses to choose the option
         * list.
         */
        int hintResId;
        /**
         * The last age watcher added to this row's input, kept so the next bind can remove it.
         */
        TextWatcher ageWatcher;
    }

}
