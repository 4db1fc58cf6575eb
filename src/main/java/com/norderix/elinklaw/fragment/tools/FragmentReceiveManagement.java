/*
 * Shows two paged, pull-to-refresh lists of payment records on one screen: payments already
 * received, and payments still waiting to be received. The segmented control at the top picks the
 * list by setting currentPosition. refreshData turns the shared state (the current tab, each tab's
 * page counter and reset flag, and the refreshMode filter) into a request and dispatches that
 * tab's task. Each task callback then clears or appends rows, advances the page counter and
 * notifies the adapter. A drop-down panel, built in code under the first segment button, changes
 * refreshMode; rows with status "S" carry confirm and refuse buttons that run the operation task
 * and then reload the list. onActivityCreated must run in its fixed order: measure density, build
 * the animations, the views and the tasks, then issue the first refresh.
 */
package com.norderix.elinklaw.fragment.tools;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils.TruncateAt;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.sydetra.SydeTraViewRecord;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.audit.AdapterCommonListItem;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.task.Task;
import com.norderix.elinklaw.task.TaskHandler;
import com.norderix.elinklaw.task.TaskManager;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.tools.ActivityReceivePayment;
import com.norderix.elinklaw.util.Constants;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.ValueUtil;
import com.norderix.elinklaw.util.ViewUtil;
import com.norderix.elinklaw.view.widget.glasseffect.Utils;
import com.norderix.elinklaw.view.widget.segment.SegmentedGroup;
import com.norderix.enlinklaw.bean.request.myreceivelist.RequestMyReceiveList;
import com.norderix.enlinklaw.bean.request.myreceivelist.RequestMyReceiveOperation;
import com.norderix.enlinklaw.bean.request.myreceivelist.RequestWaitingForReceiveList;
import com.norderix.enlinklaw.bean.response.myreceivelist.ResponseMyReceiveList;
import com.norderix.enlinklaw.bean.response.myreceivelist.ResponseWaitingForReceiveList;
import com.norderix.enlinklaw.bean.service.myreceivelist.ServiceMyReceiveList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A fragment that also acts as the click listener for the first segment radio button; onClick uses
 * it to open and close the drop-down filter panel.
 */
public class FragmentReceiveManagement extends BaseFragment implements OnClickListener {

    /**
     * The four refreshMode values. refreshData maps them to the received-list pay status filter:
     * TOTAL_DETAIL sends null, NEED_FOR_SURE_DETAIL sends "S", WAIT_FOR_CONTRIBUTE_DETAIL sends
     * "Y", and HAS_CONTRIBUTED_DETAIL (or any other value) sends "B".
     */
    public static final int TOTAL_DETAIL = 0;

    public static final int NEED_FOR_SURE_DETAIL = 1;

    public static final int WAIT_FOR_CONTRIBUTE_DETAIL = 2;

    public static final int HAS_CONTRIBUTED_DETAIL = 3;

    /**
     * Running total, in nanoseconds, of the time spent inside both createView callbacks; every row
     * bind adds its own elapsed time.
     */
    private long sumTime = 0;

    private List<SydeTraViewRecord> datas;

    /* 我收到的款项 Views */
    private PullToRefreshListView mPullRefreshListView_received;

    /* 待收款 Views */
    private PullToRefreshListView mPullRefreshListView_wait_for_recognize;

    /**
     * Holds whichever list view initPullRefreshView configured last. Once onActivityCreated has
     * finished, that is the waiting-for-receive list, because initPullRefreshView(1) runs second.
     * The scroll listeners read this field when they are called, not when they were created.
     */
    private PullToRefreshListView lv_comment;

    /**
     * Built in showListView around datasReceived; the received-list callback changes that list and
     * then calls notifyDataSetChanged on this adapter.
     */
    private AdapterCommonListItem<ResponseMyReceiveList.ResponseMyReceiveListItem> adapter_received;

    private AdapterCommonListItem<ResponseWaitingForReceiveList.ResponseWaitingForReceiveItem> adapter_wait_for_recognize;

    /**
     * Created in initViews only while null, so rows outlive a rebuilt view for the same fragment
     * instance; the adapter is built on this same list object.
     */
    private List<ResponseMyReceiveList.ResponseMyReceiveListItem> datasReceived;

    private List<ResponseWaitingForReceiveList.ResponseWaitingForReceiveItem> datasWaitForRecognize;

    /**
     * The reset argument of the most recent refreshData call, whichever tab it was for. The
     * waiting-list callback reads it when the reply arrives, so a later call on the other tab
     * changes what that callback sees.
     */
    private boolean reset;

    /**
     * Set only when refreshData runs for tab 0, so the received-list callback is not affected by
     * refreshes issued on the waiting tab.
     */
    private boolean resetReceived;

    /**
     * True once the received list has loaded at least one reply. A reset refresh on tab 0 clears
     * it. Switching to tab 0 reloads the list only while this is false.
     */
    private boolean newest;

    /**
     * The next received-list page to request. A reset sets it to 1, and each reply carrying
     * records adds one. For example, a reset asks for page 1; a reply with rows moves this to 2,
     * so the next pull-up asks for page 2.
     */
    private int currentPageReceived;

    /**
     * The waiting-list counterpart of newest. A reset refresh on tab 1 clears it, and any
     * successful reply sets it, even one with no records.
     */
    private boolean earliest;

    /**
     * The next waiting-list page to request, kept by the same rules as currentPageReceived.
     */
    private int currentPageWaitForRecognize;

    private SegmentedGroup topSegmentGroup;

    private View contentView;

    /**
     * Views whose drawing caches onDestroy recycles. addReceiveDetailCell adds the panel once per
     * cell, so the panel appears four times; each newly built row view is added once.
     */
    private List<View> recycler = new ArrayList<View>();

    /**
     * Chosen from the drop-down panel. It changes only the received-list request's pay status,
     * never the waiting-list request.
     */
    private int refreshMode = TOTAL_DETAIL;

    /**
     * The three request objects are built once and bound to their tasks in initTask; refreshData
     * and the row buttons only change their fields before each dispatch.
     */
    private RequestMyReceiveList requestMyReceiveList;

    private RequestMyReceiveOperation requestReceiveOperation;

    private RequestWaitingForReceiveList requestWaitingForReceiveList;

    /**
     * Each task pairs a process step, which calls the list service with the bound request, with a
     * callback that updates this screen from the TaskResult.
     */
    private Task<RequestMyReceiveList, ResponseMyReceiveList> taskMyReceiveList;

    private Task<RequestMyReceiveOperation, ResponseObject> taskReceiveOperation;

    private Task<RequestWaitingForReceiveList, ResponseWaitingForReceiveList> taskWaitingForReceive;

    /**
     * The first segment radio button. Its text shows the active filter label, and a click on it
     * opens or closes the filter panel.
     */
    private RadioButton receiveAmountDetail;

    /**
     * Parent layout; the dimming overlay and the filter panel are added to it in code, after the
     * XML children, so they are drawn above the lists.
     */
    private RelativeLayout totalLayout;

    /**
     * The drop-down filter panel, a vertical stack of four cells plus dividers; it starts GONE.
     */
    private LinearLayout receiveDetail;

    /**
     * A translucent black layer under the panel. A tap on it runs the conceal animation, whose end
     * listener hides the layer and the panel.
     */
    private View receiveDetailBottomSpace;

    /**
     * Show set: slides the panel down from one panel-height above into place over 300 ms while
     * fading it in over 600 ms.
     */
    private AnimationSet showAmountDetailAnimSet;

    /**
     * Conceal set: slides the panel up by its own height over 300 ms while fading it out over 300
     * ms; its end listener then sets the panel and overlay to GONE.
     */
    private AnimationSet concealAmountDetailAnimSet;

    private TranslateAnimation showAmountDetailAnim;

    private TranslateAnimation concealAmountDetailAnim;

    private AlphaAnimation hideAlphaAnim;

    private AlphaAnimation showAlphaAnim;

    /**
     * 0 after a confirm, 1 after a refuse; the operation callback reads it to choose which success
     * toast to show.
     */
    private int payState = 0;

    /**
     * Check-mark images in the order the cells were added: index 0 all, 1 wait for gathering, 2
     * wait for contribute, 3 has contributed. The cell click handler relies on these fixed
     * indices.
     */
    private List<ImageView> receiveDetailImages = new ArrayList<ImageView>();

    /**
     * When false, onResume skips its reset refresh; setRefreshAble changes it.
     */
    private boolean canBeRefresh = true;

    /**
     * Picks the toast text when a page comes back empty. A tab change or a pull-up clears it;
     * setFromSeachMenu sets it.
     */
    private boolean isFromSearchMenu = false;

    /* 0: received list, 1: waiting for receive list */
    private int currentPosition;

    /**
     * These six fields are written by the list scroll listener: the first visible row, the visible
     * count plus one, and whether the list sits at its top or bottom edge. The early fields belong
     * to tab 1 and the new fields to tab 0.
     */
    private int earlyStart;

    private int earlyVisible;

    private int newStart;

    private int newVisible;

    private boolean earlyInitScroll;

    private boolean newInitScroll;

    /**
     * Screen density, measured in onActivityCreated. dpToPixelUtil multiplies by it and
     * pixelToSpUtil divides by it, so it must be set before any view is built.
     */
    private float density;

    /**
     * Widths of the left title column and the right status column in list rows, 80% and 20% of the
     * screen width less 20 dp.
     */
    private int leftCellMaxWidth;

    private int rightCellMaxWidth;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflated without attaching to the container. The field is kept because the task callbacks
     * treat a null contentView, set in onDestroy, as a sign that the screen is gone.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater
                .inflate(R.layout.activity_tool_receive_management, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Density is read here, before initViews, because every dp and sp helper used while
        // building views depends on it.
        DisplayMetrics dm = new DisplayMetrics();
        mainBaseActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;
        // Example: a 1080 px wide screen at density 3 gives 20 dp = 60 px, so the left column is
        // (1080 - 60) * 0.8 = 816 px and the right is (1080 - 60) * 0.2 = 204 px; the 10 dp row
        // margins on each side take up the rest.
        leftCellMaxWidth = (int) ((dm.widthPixels - dpToPixelUtil(20)) * 0.8);
        rightCellMaxWidth = (int) ((dm.widthPixels - dpToPixelUtil(20)) * 0.2);

        // Order matters: the request objects made here are what initTask configures, initViews
        // needs density and the data lists, and refreshData needs the tasks to exist.
        initValuesAndAnims();

        initViews();

        initTask();

        refreshData(true);
    }

    private void initValuesAndAnims() {
        requestMyReceiveList = new RequestMyReceiveList();
        requestReceiveOperation = new RequestMyReceiveOperation();
        requestWaitingForReceiveList = new RequestWaitingForReceiveList();

        // Passing false lets each child animation keep its own interpolator and duration, which is
        // why the show fade can last 600 ms while the slide lasts 300 ms.
        showAmountDetailAnimSet = new AnimationSet(false);
        showAmountDetailAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f);
        showAmountDetailAnim.setDuration(300);
        showAlphaAnim = new AlphaAnimation(0f, 1.0f);
        showAmountDetailAnimSet.addAnimation(showAmountDetailAnim);
        showAmountDetailAnimSet.addAnimation(showAlphaAnim);
        showAlphaAnim.setDuration(600);

        concealAmountDetailAnimSet = new AnimationSet(false);
        concealAmountDetailAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f);
        concealAmountDetailAnim.setDuration(300);
        hideAlphaAnim = new AlphaAnimation(1f, 0f);
        hideAlphaAnim.setDuration(300);
        concealAmountDetailAnimSet.addAnimation(concealAmountDetailAnim);
        concealAmountDetailAnimSet.addAnimation(hideAlphaAnim);
        // Hiding waits for the animation to end so the panel stays drawn while it slides out; the
        // show path instead sets VISIBLE before it starts its animation.
        concealAmountDetailAnimSet.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                receiveDetail.setVisibility(View.GONE);
                receiveDetailBottomSpace.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void initViews() {
        initActionBar();

        totalLayout = (RelativeLayout) contentView
                .findViewById(R.id.activity_tool_receive_management_total_layout);
        mPullRefreshListView_received = (PullToRefreshListView) contentView
                .findViewById(R.id.activity_tool_my_received_amount_list_view);

        mPullRefreshListView_wait_for_recognize = (PullToRefreshListView) contentView
                .findViewById(R.id.activity_tool_wait_for_receiving_list_view);

        // The lists are created only if missing and are never replaced, because the adapters built
        // in initPullRefreshView hold these exact lists.
        if (datasReceived == null) {
            datasReceived = new ArrayList<ResponseMyReceiveList.ResponseMyReceiveListItem>();
        }

        if (datasWaitForRecognize == null) {
            datasWaitForRecognize = new ArrayList<ResponseWaitingForReceiveList.ResponseWaitingForReceiveItem>();
        }

        // Index 0 sets up the received list and 1 the waiting list. This must follow the list
        // lookups and list creation above, since it installs adapters on those lists.
        initPullRefreshView(0);
        initPullRefreshView(1);
        // Added after the list views, so the overlay and panel are drawn above the lists inside
        // totalLayout.
        initReceiveDetailLayout();
    }

    private void initActionBar() {
        topSegmentGroup = (SegmentedGroup) ((RelativeLayout) contentView
                .findViewById(R.id.activity_tool_receive_management_top_segment_layout))
                .findViewById(R.id.activity_tool_top_segment_group);
        // On a tab change this records the new tab, clears the search flag and, for the waiting
        // tab, restores the first button's label and hides an open panel. It then reloads the
        // chosen list only if that list has not loaded yet (newest or earliest false), and always
        // shows the matching list view.
        topSegmentGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.activity_tool_my_received_amount:
                        currentPosition = 0;
                        isFromSearchMenu = false;
                        break;
                    case R.id.activity_tool_wait_for_receiving_amount:
                        isFromSearchMenu = false;
                        currentPosition = 1;
                        // receiveAmountDetail is assigned only after this listener is registered,
                        // so a change fired before that point skips the label and panel work.
                        if (receiveAmountDetail != null) {
                            receiveAmountDetail.setText(getResources().getString(
                                    R.string.title_activity_tool_my_received_amount));
                            if (receiveDetail.getVisibility() == View.VISIBLE) {
                                receiveDetail.startAnimation(concealAmountDetailAnimSet);
                            }
                        }
                        break;
                }

                // A list that has already loaded keeps its rows across tab switches; only a list
                // that has never loaded, or whose last reset cleared its flag, is fetched again
                // here.
                if (currentPosition == 0 && !newest) {
                    refreshData(true);
                } else if (currentPosition == 1 && !earliest) {
                    refreshData(true);
                }
                showCurrentPull();
            }
        });

        // The same view is the first segment option; its click runs onClick, which toggles the
        // filter panel.
        receiveAmountDetail = (RadioButton) contentView
                .findViewById(R.id.activity_tool_my_received_amount);
        receiveAmountDetail.setOnClickListener(this);
    }

    private void initReceiveDetailLayout() {
        // total bottom space
        receiveDetailBottomSpace = new View(mainBaseActivity);
        // The overlay fills the space below the top segment bar and uses 150/255 alpha black to
        // dim the list behind the panel.
        LayoutParams receiveDeatilBottomSpaceParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        receiveDeatilBottomSpaceParams.addRule(RelativeLayout.BELOW,
                R.id.activity_tool_receive_management_top_segment_layout);
        receiveDetailBottomSpace.setLayoutParams(receiveDeatilBottomSpaceParams);
        receiveDetailBottomSpace.setBackgroundColor(Color.argb(150, 0, 0, 0));
        totalLayout.addView(receiveDetailBottomSpace);
        receiveDetailBottomSpace.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                receiveDetail.startAnimation(concealAmountDetailAnimSet);
            }
        });
        receiveDetailBottomSpace.setVisibility(View.GONE);

        // tool detail
        receiveDetail = new LinearLayout(mainBaseActivity);
        // The panel sits directly below the top segment bar with its content height. Because it is
        // added after the overlay, it is drawn on top of it.
        LayoutParams receiveDetailParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        receiveDetailParams.addRule(RelativeLayout.BELOW,
                R.id.activity_tool_receive_management_top_segment_layout);
        receiveDetail.setOrientation(LinearLayout.VERTICAL);
        receiveDetail.setLayoutParams(receiveDetailParams);
        totalLayout.addView(receiveDetail);

        /* add cell layouts and title */
        addReceiveDetailCell(receiveDetail, getResources().getString(R.string.segment_all_info));
        // The cell order here fixes each check mark's index in receiveDetailImages and must match
        // the indices used in the cell click handler.
        addReceiveDetailCell(receiveDetail,
                getResources().getString(R.string.title_fragment_receive_management_wait_for_gathering));
        addReceiveDetailCell(
                receiveDetail,
                getResources().getString(
                        R.string.title_fragment_receive_management_wait_for_contribute_gathering));
        addReceiveDetailCell(
                receiveDetail,
                getResources().getString(
                        R.string.title_fragment_recieve_management_has_been_contributed_gathering));

        // The panel starts hidden; onClick shows it when the first segment button is clicked.
        receiveDetail.setVisibility(View.GONE);
    }

    /**
     * Appends one white cell with its title and a hidden check mark, followed by a 1 dp grey
     * divider, to the panel. Each call adds the check mark at the next index of
     * receiveDetailImages and adds the panel to recycler.
     */
    private void addReceiveDetailCell(LinearLayout totalContent, String cellTitleText) {
        // main content
        RelativeLayout cellLayout = new RelativeLayout(mainBaseActivity);
        LinearLayout.LayoutParams cellLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cellLayoutParams.setMargins(dpToPixelUtil(10), dpToPixelUtil(5),
                dpToPixelUtil(10),
                dpToPixelUtil(5));
        cellLayout.setBackgroundColor(Color.rgb(255, 255, 255));
        totalContent.addView(cellLayout);

        // cell title
        TextView cellTitle = new TextView(mainBaseActivity);
        RelativeLayout.LayoutParams cellTitleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        cellTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        cellTitleParams.setMargins(dpToPixelUtil(10), dpToPixelUtil(5),
                dpToPixelUtil(10),
                dpToPixelUtil(5));
        cellTitle.setLayoutParams(cellTitleParams);
        cellTitle.setText(cellTitleText);
        // getDimension returns pixels; dividing by density gives the value passed to setTextSize,
        // which reads it as sp. For example, 42 px at density 3 becomes 14.
        cellTitle.setTextSize(pixelToSpUtil(getResources().getDimension(
                R.dimen.list_view_title_text_size)));
        cellLayout.addView(cellTitle);

        // 选中标记
        ImageView cellClickImg = new ImageView(mainBaseActivity);
        RelativeLayout.LayoutParams cellClickImgParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The check mark is pinned to the right edge with a 10 dp end margin and centred
        // vertically; it stays INVISIBLE, keeping its space, until its cell is chosen.
        cellClickImgParams.setMarginEnd(dpToPixelUtil(10));
        cellClickImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        cellClickImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cellClickImg.setLayoutParams(cellClickImgParams);
        cellClickImg.setImageResource(R.drawable.iv_success_green);
        cellLayout.addView(cellClickImg);
        cellClickImg.setVisibility(View.INVISIBLE);
        // Its index in receiveDetailImages equals the number of cells added before this one.
        receiveDetailImages.add(cellClickImg);

        // divider
        View divider = new View(mainBaseActivity);
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                dpToPixelUtil(1));
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(Color.rgb(187, 187, 187));
        totalContent.addView(divider);

        recycler.add(totalContent);

        // The title is stored as the tag so the click handler can tell cells apart by comparing it
        // with the same resource strings. A tag that matches none of the three specific titles,
        // such as the "all" cell, falls through to TOTAL_DETAIL.
        cellLayout.setTag(cellTitleText);
        cellLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // All check marks are cleared first, so exactly one is visible after the branch
                // below picks a cell.
                for (ImageView view : receiveDetailImages) {
                    view.setVisibility(View.INVISIBLE);
                }

                String analizeStr = (String) v.getTag();
                if (analizeStr.equals(getResources().getString(
                        R.string.title_fragment_receive_management_wait_for_gathering))) {
                    refreshMode = NEED_FOR_SURE_DETAIL;
                    receiveAmountDetail.setText(getResources().getString(
                            R.string.title_fragment_recieve_management_waiting_for_sure));
                    receiveDetailImages.get(1).setVisibility(View.VISIBLE);
                } else if (analizeStr.equals(getResources().getString(
                        R.string.title_fragment_receive_management_wait_for_contribute_gathering))) {
                    refreshMode = WAIT_FOR_CONTRIBUTE_DETAIL;
                    receiveAmountDetail.setText(getResources().getString(
                            R.string.status_activity_tool_wait_for_contributed));
                    receiveDetailImages.get(2).setVisibility(View.VISIBLE);
                } else if (analizeStr
                        .equals(getResources()
                                .getString(
                                        R.string.title_fragment_recieve_management_has_been_contributed_gathering))) {
                    refreshMode = HAS_CONTRIBUTED_DETAIL;
                    receiveAmountDetail.setText(getResources().getString(
                            R.string.status_activity_tool_has_contributed));
                    receiveDetailImages.get(3).setVisibility(View.VISIBLE);
                } else {
                    refreshMode = TOTAL_DETAIL;
                    receiveAmountDetail.setText(getResources().getString(
                            R.string.segment_all_info));
                    receiveDetailImages.get(0).setVisibility(View.VISIBLE);
                }
                // The reload starts before the panel closes, and it uses the tab that is current
                // when the cell is clicked.
                refreshData(true);
                receiveDetail.startAnimation(concealAmountDetailAnimSet);
            }
        });

    }

    private void initTask() {
        // These starting values are overwritten by refreshData, which sets the page from
        // currentPageReceived and the size from Constants.PAGE_SIZE before every dispatch.
        requestMyReceiveList.setAttach_pagesize("10");
        requestMyReceiveList.setAttach_currentpage("1");
        requestMyReceiveList.setAttach_requestkey("myreceivelist");
        taskMyReceiveList = new Task<RequestMyReceiveList, ResponseMyReceiveList>(0,
                mainBaseActivity,
                new TaskHandler<RequestMyReceiveList, ResponseMyReceiveList>() {

                    @Override
                    public void callback(TaskResult<ResponseMyReceiveList> data) {
                        // onDestroy clears contentView, so a reply that arrives after the screen
                        // is destroyed is dropped here instead of touching views that are gone.
                        if (contentView == null) {
                            return;
                        }
                        // A null result or a null business object hides the wait dialog and ends
                        // the pull refresh without touching the list.
                        if (data != null && data.getBusinessObj() != null) {
                            // A "false" mgid whose message contains the fixed text checked here
                            // empties the received list and shows the not-found toast, instead of
                            // leaving rows from the previous query.
                            if (data.getBusinessObj().getMgid().equalsIgnoreCase("false")
                                    && data.getBusinessObj().getMsg().contains("引号不完整")) {
                                ViewUtil.getInstance().hideWaitDialog();
                                datasReceived.clear();
                                adapter_received.notifyDataSetChanged();
                                ToastUtil
                                        .showShortText(
                                                mainBaseActivity,
                                                getResources()
                                                        .getString(
                                                                R.string.searching_cannot_find_relative_datas));
                            } else {
                                // Only an mgid equal to "true" (case-sensitive) is treated as
                                // success; an empty or any other mgid goes to the else branch
                                // below.
                                if (data != null && data.getBusinessObj() != null
                                        && !ValueUtil.isEmpty(data.getBusinessObj().getMgid())
                                        && data.getBusinessObj().getMgid().equals("true")) {
                                    if (mPullRefreshListView_received != null) {
                                        mPullRefreshListView_received.onRefreshComplete();
                                    }

                                    if (data.getBusinessObj().getMgid().equalsIgnoreCase("true")) {
                                        ViewUtil.getInstance().hideWaitDialog();

                                        // The reply's page and count decide whether the request
                                        // ran past the last page. For example, page 3 with count 2
                                        // shows the no-more-data toast and leaves the list
                                        // unchanged; a count of 0 skips this check and the records
                                        // are processed.
                                        int curPage = ValueUtil.parseInt(data.getBusinessObj()
                                                .getCurrentPage());
                                        int countPage = ValueUtil.parseInt(data.getBusinessObj()
                                                .getCurrentCount());
                                        if (curPage > countPage && countPage > 0) {
                                            ViewUtil.getInstance()
                                                    .showMessageToast(
                                                            mainBaseActivity,
                                                            getString(R.string.no_more_data));
                                        } else {
                                            if (data.getBusinessObj().getRecord_list() != null
                                                    && data.getBusinessObj().getRecord_list()
                                                            .size() > 0) {
                                                List<ResponseMyReceiveList.ResponseMyReceiveListItem> list = data
                                                        .getBusinessObj().getRecord_list();
                                                // resetReceived holds what the most recent
                                                // received-list refreshData call set. On a reset
                                                // the list restarts from scratch before the page is
                                                // appended.
                                                if (resetReceived) {
                                                    datasReceived.clear();
                                                    currentPageReceived = 1;
                                                }

                                                // Incremented after the optional reset, so a reset
                                                // reply moves the counter from 1 to 2, ready for the
                                                // next pull-up.
                                                currentPageReceived++;

                                                datasReceived.addAll(list);

                                                adapter_received.notifyDataSetChanged();

                                                // Marks the received list as loaded, so later
                                                // switches back to tab 0 do not reload it.
                                                if (!newest) {
                                                    newest = true;
                                                }
                                            } else {
                                                // An empty page shows the not-found toast when the
                                                // query came from the search menu, and the
                                                // no-more-data toast otherwise.
                                                if (isFromSearchMenu) {
                                                    ToastUtil
                                                            .showShortText(
                                                                    mainBaseActivity,
                                                                    getResources()
                                                                            .getString(
                                                                                    R.string.searching_cannot_find_relative_datas));
                                                } else {
                                                    ToastUtil
                                                            .showShortText(
                                                                    mainBaseActivity,
                                                                    getResources()
                                                                            .getString(
                                                                                    R.string.searching_no_more_data));
                                                }
                                                // This reply always belongs to the received list,
                                                // so the received case is taken whichever tab is
                                                // current when the reply arrives.
                                                switch (0) {
                                                    // On a reset the list is emptied, so a filter with
                                                    // no results shows an empty list; on a pull-up the
                                                    // rows already loaded stay. Either way newest
                                                    // becomes true.
                                                    case 0:
                                                        if (resetReceived) {
                                                            datasReceived.clear();
                                                            currentPageReceived = 1;
                                                            adapter_received
                                                                    .notifyDataSetChanged();
                                                        }
                                                        newest = true;
                                                        break;
                                                    case 1:
                                                        if (reset) {
                                                            datasWaitForRecognize.clear();
                                                            currentPageWaitForRecognize = 1;
                                                            adapter_wait_for_recognize
                                                                    .notifyDataSetChanged();
                                                        }
                                                        earliest = true;
                                                        break;
                                                }
                                            }
                                        }
                                    } else {
                                        LogUtil.log("  msgId is not equals with true  ");
                                    }
                                } else {
                                    // Any other non-success reply dismisses the wait dialog and
                                    // shows the not-found toast; the list keeps its current rows.
                                    ViewUtil.getInstance().hideWaitDialog();
                                    ToastUtil
                                            .showShortText(
                                                    mainBaseActivity,
                                                    getResources()
                                                            .getString(
                                                                    R.string.searching_cannot_find_relative_datas));
                                }
                            }
                        } else {
                            // A null result or null business object still dismisses the wait
                            // dialog and ends the pull gesture, so the refresh spinner does not
                            // hang.
                            ViewUtil.getInstance().hideWaitDialog();
                            mPullRefreshListView_received.onRefreshComplete();
                        }
                    }

                    // The request handed in here is the object bound by setParams below; the
                    // service singleton turns it into the TaskResult that callback receives.
                    @Override
                    public TaskResult<ResponseMyReceiveList> process(RequestMyReceiveList tp) {
                        return ServiceMyReceiveList.getInstance()
                                .doFetchServiceAllMyReceiveList(tp,
                                        mainBaseActivity);
                    }

                });
        // Bound once. refreshData never calls setParams again; it only changes this request's
        // fields before dispatching.
        taskMyReceiveList.setParams(requestMyReceiveList);

        // The operation request's pay id and state are filled in by the row buttons just before
        // each dispatch.
        requestReceiveOperation.setAttach_requestkey("myreceiveoper");
        taskReceiveOperation = new Task<RequestMyReceiveOperation, ResponseObject>(0,
                mainBaseActivity,
                new TaskHandler<RequestMyReceiveOperation, ResponseObject>() {

                    @Override
                    public void callback(TaskResult<ResponseObject> data) {
                        if (contentView == null) {
                            return;
                        }
                        // The wait dialog is dismissed on every reply that reaches a live screen,
                        // whether it succeeded or failed.
                        ViewUtil.getInstance().hideWaitDialog();
                        if (data != null && data.getBusinessObj() != null
                                && !ValueUtil.isEmpty(data.getBusinessObj().getMgid())
                                && data.getBusinessObj().getMgid().equals("true")) {
                            // payState was set by the button that started this operation: 0 shows
                            // the confirmed toast, anything else the taken-back toast.
                            if (payState == 0) {
                                ToastUtil
                                        .showShortText(
                                                mainBaseActivity,
                                                getResources()
                                                        .getString(R.string.toast_has_been_sured));
                            } else {
                                ToastUtil
                                        .showShortText(
                                                mainBaseActivity,
                                                getResources()
                                                        .getString(
                                                                R.string.toast_has_been_took_back));
                            }
                            // After a successful confirm or refuse, the current tab is reloaded
                            // from page 1 so the row's new status appears.
                            refreshData(true);
                        } else {
                            // Failure covers a null result, a null business object and an mgid
                            // other than "true"; the list is not reloaded.
                            ToastUtil
                                    .showShortText(mainBaseActivity, getResources()
                                            .getString(R.string.toast_operation_fail));
                        }
                    }

                    @Override
                    public TaskResult<ResponseObject> process(RequestMyReceiveOperation tp) {
                        return ServiceMyReceiveList.getInstance()
                                .doFetchServiceReceiveOperation(tp, mainBaseActivity);
                    }

                });
        taskReceiveOperation.setParams(requestReceiveOperation);

        // Waiting-list task. Its callback follows the same steps as the received-list callback but
        // uses the wait-list fields, reset and earliest.
        requestWaitingForReceiveList.setAttach_requestkey("receivenocase");
        taskWaitingForReceive = new Task<RequestWaitingForReceiveList, ResponseWaitingForReceiveList>(
                0,
                mainBaseActivity,
                new TaskHandler<RequestWaitingForReceiveList, ResponseWaitingForReceiveList>() {

                    @Override
                    public void callback(TaskResult<ResponseWaitingForReceiveList> data) {
                        if (contentView == null) {
                            return;
                        }
                        if (data != null && data.getBusinessObj() != null) {
                            // The same fixed-text "false" reply empties the waiting list and shows
                            // the not-found toast.
                            if (data.getBusinessObj().getMgid().equalsIgnoreCase("false")
                                    && data.getBusinessObj().getMsg().contains("引号不完整")) {
                                ViewUtil.getInstance().hideWaitDialog();
                                datasWaitForRecognize.clear();
                                adapter_wait_for_recognize.notifyDataSetChanged();
                                ToastUtil
                                        .showShortText(
                                                mainBaseActivity,
                                                getResources()
                                                        .getString(
                                                                R.string.searching_cannot_find_relative_datas));
                            } else {
                                if (data != null && data.getBusinessObj() != null
                                        && !ValueUtil.isEmpty(data.getBusinessObj().getMgid())
                                        && data.getBusinessObj().getMgid().equals("true")) {
                                    if (mPullRefreshListView_wait_for_recognize != null) {
                                        mPullRefreshListView_wait_for_recognize.onRefreshComplete();
                                    }

                                    if (data.getBusinessObj().getMgid().equalsIgnoreCase("true")) {
                                        ViewUtil.getInstance().hideWaitDialog();

                                        int curPage = ValueUtil.parseInt(data.getBusinessObj()
                                                .getCurrentPage());
                                        int countPage = ValueUtil.parseInt(data.getBusinessObj()
                                                .getCurrentCount());
                                        // Same past-the-last-page check as in the received-list
                                        // callback: page greater than a positive count shows the
                                        // no-more-data toast and leaves the rows unchanged.
                                        if (curPage > countPage && countPage > 0) {
                                            ViewUtil.getInstance()
                                                    .showMessageToast(
                                                            mainBaseActivity,
                                                            getString(R.string.no_more_data));
                                        } else {
                                            if (data.getBusinessObj().getRecord_list() != null
                                                    && data.getBusinessObj().getRecord_list()
                                                            .size() > 0) {
                                                List<ResponseWaitingForReceiveList.ResponseWaitingForReceiveItem> list = data
                                                        .getBusinessObj().getRecord_list();
                                                // reset is the shared field from the latest
                                                // refreshData call, not a value captured when this
                                                // request was sent.
                                                if (reset) {
                                                    datasWaitForRecognize.clear();
                                                    currentPageWaitForRecognize = 1;
                                                }

                                                currentPageWaitForRecognize++;

                                                datasWaitForRecognize.addAll(list);

                                                adapter_wait_for_recognize.notifyDataSetChanged();

                                                // Marks the waiting list as loaded, so switching
                                                // back to tab 1 does not fetch it again.
                                                if (!earliest) {
                                                    earliest = true;
                                                }
                                            } else {
                                                if (isFromSearchMenu) {
                                                    ToastUtil
                                                            .showShortText(
                                                                    mainBaseActivity,
                                                                    getResources()
                                                                            .getString(
                                                                                    R.string.searching_cannot_find_relative_datas));
                                                } else {
                                                    ToastUtil
                                                            .showShortText(
                                                                    mainBaseActivity,
                                                                    getResources()
                                                                            .getString(
                                                                                    R.string.searching_no_more_data));
                                                }
                                                // An empty reset page empties the list; an empty
                                                // pull-up page leaves the rows already loaded.
                                                // earliest becomes true in both cases.
                                                if (reset) {
                                                    datasWaitForRecognize.clear();
                                                    currentPageWaitForRecognize = 1;
                                                    adapter_wait_for_recognize
                                                            .notifyDataSetChanged();
                                                }
                                                earliest = true;
                                            }
                                        }
                                    } else {
                                        LogUtil.log("  msgId is not equals with true  ");
                                    }
                                } else {
                                    // Any other non-success reply dismisses the wait dialog and
                                    // ends the pull gesture, but shows no toast.
                                    ViewUtil.getInstance().hideWaitDialog();
                                    mPullRefreshListView_wait_for_recognize.onRefreshComplete();
                                    LogUtil.log("  data is null or data.getBusinessObj() is null  ");
                                }
                            }
                        }
                    }

                    @Override
                    public TaskResult<ResponseWaitingForReceiveList> process(
                            RequestWaitingForReceiveList tp) {
                        return ServiceMyReceiveList.getInstance()
                                .doFetchServiceWaitingForReceiveList(tp,
                                        mainBaseActivity);
                    }
                });
        taskWaitingForReceive.setParams(requestWaitingForReceiveList);

    }

    /**
     * Prepares and sends one list request for the current tab. A reset restarts that tab at page 1
     * and clears its loaded flag; a non-reset call asks for the next page held in the tab's
     * counter.
     */
    private void refreshData(boolean reset) {
        // The modal wait dialog appears only for resets; pull-up page loads rely on the list's own
        // loading footer.
        if (reset) {
            ViewUtil.getInstance().showWaitDialog(mainBaseActivity, "");
        }
        // The wait-for-receive callback reads this field when the reply arrives, not when the
        // request was sent. The received list keeps its own copy in resetReceived.
        this.reset = reset;

        // Only the current tab's counter and flag are touched; the other tab keeps its paging
        // state.
        switch (currentPosition) {
            case 0:
                resetReceived = reset;
                if (reset) {
                    currentPageReceived = 1;
                    newest = false;
                }
                // The page is sent as a decimal string, for example "1" after a reset.
                requestMyReceiveList.setAttach_currentpage(currentPageReceived + "");
                break;
            case 1:
                if (reset) {
                    currentPageWaitForRecognize = 1;
                    earliest = false;
                }
                requestWaitingForReceiveList
                        .setAttach_currentpage(currentPageWaitForRecognize + "");
                break;
        }
        // Both requests get the page size even though only one is dispatched, so a later dispatch
        // of either one carries the same size.
        requestMyReceiveList.setAttach_pagesize(Constants.PAGE_SIZE + "");
        requestWaitingForReceiveList.setAttach_pagesize(Constants.PAGE_SIZE + "");

        // refreshMode changes only the received-list request. TOTAL_DETAIL clears the filter by
        // sending null.
        if (refreshMode == TOTAL_DETAIL) {
            requestMyReceiveList.setPayStatus(null);
        } else if (refreshMode == NEED_FOR_SURE_DETAIL) {
            requestMyReceiveList.setPayStatus("S");
        } else if (refreshMode == WAIT_FOR_CONTRIBUTE_DETAIL) {
            requestMyReceiveList.setPayStatus("Y");
        } else {
            requestMyReceiveList.setPayStatus("B");
        }

        // Makes the visible list match the tab before sending, which matters when the refresh
        // comes from outside, such as clickSureBtnToSearch.
        showCurrentPull();

        // Exactly one task is dispatched, for currentPosition 0 or 1; any other value sends
        // nothing.
        switch (currentPosition) {
            case 0:
                TaskManager.getInstance().dispatchTask(taskMyReceiveList);
                break;
            case 1:
                TaskManager.getInstance().dispatchTask(taskWaitingForReceive);
                break;
        }
    }

    /**
     * Sets up the pull-to-refresh list chosen by type (0 received, 1 waiting): both pull
     * directions, refresh and scroll listeners, and then its adapter through showListView.
     */
    private void initPullRefreshView(int type) {
        lv_comment = (type == 0 ? mPullRefreshListView_received
                : mPullRefreshListView_wait_for_recognize);
        // The inner ListView is what takes the adapter and the item click listener; the wrapper
        // handles only the pull gestures.
        ListView listView = lv_comment.getRefreshableView();
        LogUtil.log("tanglb  initPullRefreshView listView.hashCode=" + listView.hashCode());
        // BOTH enables pull-down, which restarts from page 1, and pull-up, which loads the next
        // page.
        lv_comment.setMode(Mode.BOTH);

        lv_comment.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The label shows the current date and time with abbreviated names; it is stored
                // as the last-updated text before the refresh starts.
                String label = DateUtils.formatDateTime(mainBaseActivity,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // 更新最后更新的时间标签
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // 刷新操作
                refreshData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up clears the search flag, so an empty next page shows the no-more-data
                // toast; a pull-down keeps the flag as it is.
                isFromSearchMenu = false;
                String label = DateUtils.formatDateTime(mainBaseActivity,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // 更新最后更新的时间标签
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // 刷新操作
                refreshData(false);
            }
        });

        lv_comment.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                // When no refresh is running, the first visible row is not 0, and the last visible
                // row is before the end, the list is in mid-scroll and the tab's init flag goes
                // false. Otherwise the position is recorded. For example, first 0 with 5 visible
                // of 20 takes the else branch and stores start 0 and visible 6.
                if ((!lv_comment.isRefreshing() && firstVisibleItem != 0)
                        && firstVisibleItem + visibleItemCount < totalItemCount) {
                    // The same flag is written once for each non-null visible child; the result is
                    // false whenever any child is present.
                    for (int i = 0; i < visibleItemCount; i++) {
                        View item = view.getChildAt(i);
                        if (item != null) {
                            if (currentPosition == 0) {
                                newInitScroll = false;
                            } else {
                                earlyInitScroll = false;
                            }
                        }
                    }
                } else {
                    // currentPosition picks which tab's fields to update, so the flags follow the
                    // current tab rather than the list that scrolled.
                    if (currentPosition == 0) {
                        newInitScroll = true;
                        newStart = firstVisibleItem;
                        newVisible = visibleItemCount + 1;
                    } else {
                        earlyInitScroll = true;
                        earlyStart = firstVisibleItem;
                        earlyVisible = visibleItemCount + 1;
                    }
                }
            }
        });

        // The ListView and the type go on to showListView, which installs the matching adapter.
        showListView(listView, type);
    }

    /**
     * Builds both row binders but installs only the one for type. TargetApi marks the newer-API
     * calls below, such as View.generateViewId, setBackground and setMarginEnd, for lint.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showListView(ListView listView, int type) {
        // Received-list row binder. A null convertView gets a complete view tree built in code and
        // a holder stored in its tag; a recycled view reuses its holder, and only the contents are
        // rebound.
        AdapterCallback<ResponseMyReceiveList.ResponseMyReceiveListItem> myReceiveListAdapterCallback = new AdapterCallback<ResponseMyReceiveList.ResponseMyReceiveListItem>() {

            @Override
            @SuppressLint({
                "InflateParams", "RtlHardcoded"
            })
            public View createView(
                    List<ResponseMyReceiveList.ResponseMyReceiveListItem> datas,
                    final int position, View convertView,
                    ViewGroup parent) {
                // Timing covers both the build and the bind work; the elapsed time is added to
                // sumTime at the end.
                long startTime = System.nanoTime();

                MyReceiveViewHolder holder;

                if (convertView == null) {
                    holder = new MyReceiveViewHolder();
                    holder.totalCellLayout = new RelativeLayout(mainBaseActivity);
                    holder.totalCellLayoutParams = new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.MATCH_PARENT,
                            AbsListView.LayoutParams.WRAP_CONTENT);
                    holder.totalCellLayout.setLayoutParams(holder.totalCellLayoutParams);

                    holder.totalCellContent = new RelativeLayout(mainBaseActivity);
                    holder.totalCellContentParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    holder.totalCellContentParams.setMargins(dpToPixelUtil(10),
                            dpToPixelUtil(10),
                            dpToPixelUtil(10),
                            0);
                    holder.totalCellContent
                            .setLayoutParams(holder.totalCellContentParams);
                    holder.totalCellLayout.addView(holder.totalCellContent);

                    // tool panel
                    // first line
                    // case_name
                    holder.caseNameTitle = new TextView(mainBaseActivity);
                    // The case name is limited to leftCellMaxWidth and the status to
                    // rightCellMaxWidth, so on one line they share the row's width instead of
                    // overlapping.
                    holder.caseNameTitleParams = new RelativeLayout.LayoutParams(
                            leftCellMaxWidth,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    holder.caseNameTitleParams.setMargins(0, 0, 0, dpToPixelUtil(5));
                    holder.caseNameTitle.setLayoutParams(holder.caseNameTitleParams);
                    holder.caseNameTitle.setTextSize(pixelToSpUtil(getResources()
                            .getDimension(R.dimen.list_view_content_text_size)));
                    // Generated ids are needed because the RelativeLayout rules below refer to
                    // sibling views by id; each newly built row gets its own ids.
                    holder.caseNameTitle.setId(View.generateViewId());
                    holder.caseNameTitle.setMaxLines(1);
                    holder.caseNameTitle.setEllipsize(TruncateAt.END);
                    holder.totalCellContent.addView(holder.caseNameTitle);

                    // pay_status
                    holder.payStatus = new TextView(mainBaseActivity);
                    holder.payStatusParams = new RelativeLayout.LayoutParams(
                            rightCellMaxWidth,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The status is pinned to the right edge and top-aligned with the case name,
                    // so it sits on the first line.
                    holder.payStatusParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    holder.payStatusParams.addRule(RelativeLayout.ALIGN_TOP,
                            holder.caseNameTitle.getId());
                    holder.payStatus.setLayoutParams(holder.payStatusParams);
                    holder.payStatus.setTextColor(Color.rgb(88, 89, 91));
                    holder.payStatus.setTextSize(pixelToSpUtil(getResources()
                            .getDimension(R.dimen.list_view_content_small_text_size)));
                    holder.payStatus.setGravity(Gravity.RIGHT);
                    holder.totalCellContent.addView(holder.payStatus);

                    // second line
                    // case_id
                    holder.caseIdTitle = new TextView(mainBaseActivity);
                    // Each later line follows one pattern: a label placed BELOW the previous
                    // line's label, and a value placed BELOW the same label and RIGHT_OF its own
                    // label.
                    holder.caseIdTitleParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    holder.caseIdTitleParams.addRule(RelativeLayout.BELOW,
                            holder.caseNameTitle.getId());
                    holder.caseIdTitle.setLayoutParams(holder.caseIdTitleParams);
                    holder.caseIdTitle.setTextColor(Color.rgb(88, 89, 91));
                    holder.caseIdTitle.setTextSize(pixelToSpUtil(getResources()
                            .getDimension(R.dimen.list_view_content_small_text_size)));
                    holder.caseIdTitle.setText(getResources().getString(
                            R.string.title_activity_tool_law_case_number));
                    holder.caseIdTitle.setId(View.generateViewId());
                    holder.totalCellContent.addView(holder.caseIdTitle);

                    // case_id_content
                    holder.caseIdContent = new TextView(mainBaseActivity);
                    // The value starts where the label ends, so a long case id pushes only its own
                    // text to the right.
                    holder.caseIdContentParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    holder.caseIdContentParams.addRule(RelativeLayout.BELOW,
                            holder.caseNameTitle.getId());
                    holder.caseIdContentParams.addRule(RelativeLayout.RIGHT_OF,
                            holder.caseIdTitle.getId());
                    holder.caseIdContent.setLayoutParams(holder.caseIdContentParams);
                    holder.caseIdContent.setTextColor(Color.rgb(88, 89, 91));
                    holder.caseIdContent.setTextSize(pixelToSpUtil(getResources()
                            .getDimension(R.dimen.list_view_content_small_text_size)));
                    holder.totalCellContent.addView(holder.caseIdContent);

                    // third line
                    // client_name
                    holder.clientNameTitle = new TextView(mainBaseActivity);
                    holder.clientNameTitleParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    holder.clientNameTitleParams.addRule(RelativeLayout.BELOW,
                            holder.caseIdTitle.getId());
                    holder.clientNameTitle.setLayoutParams(holder.clientNameTitleParams);
                    holder.clientNameTitle.setTextColor(Color.rgb(88, 89, 91));
                    holder.clientNameTitle.setTextSize(pixelToSpUtil(getResources()
                            .getDimension(R.dimen.list_view_content_small_text_size)));
                    holder.clientNameTitle.setText(getResources().getString(
                            R.string.title_activity_tool_client_name));
                    holder.clientNameTitle.setId(View.generateViewId());
                    holder.totalCellContent.addView(holder.clientNameTitle);

                    // client_name_content
                    holder.clientNameContent = new TextView(mainBaseActivity);
                    holder.clientNameContentParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    holder.clientNameContentParams.addRule(RelativeLayout.BELOW,
                            holder.caseIdTitle.getId());
                    holder.clientNameContentParams.addRule(RelativeLayout.RIGHT_OF,
                            holder.clientNameTitle.getId());
                    holder.clientNameContent
                            .setLayoutParams(holder.clientNameContentParams);
                    holder.clientNameContent.setTextColor(Color.rgb(88, 89, 91));
                    holder.clientNameContent.setTextSize(pixelToSpUtil(getResources()
                            .getDimension(R.dimen.list_view_content_small_text_size)));
                    holder.clientNameContent.setMaxLines(1);
                    holder.clientNameContent.setEllipsize(TruncateAt.END);
                    holder.totalCellContent.addView(holder.clientNameContent);

                    // fourth line
                    // receipt_id
                    holder.receiptIdTitle = new TextView(mainBaseActivity);
                    holder.receiptIdTitleParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    holder.receiptIdTitleParams.addRule(RelativeLayout.BELOW,
                            holder.clientNameTitle.getId());
                    holder.receiptIdTitle.setLayoutParams(holder.receiptIdTitleParams);
                    holder.receiptIdTitle.setTextColor(Color.rgb(88, 89, 91));
                    holder.receiptIdTitle.setTextSize(pixelToSpUtil(getResources()
                            .getDimension(R.dimen.list_view_content_small_text_size)));
                    holder.receiptIdTitle.setText(getResources().getString(
                            R.string.title_activity_tool_receipt_id));
                    holder.receiptIdTitle.setId(View.generateViewId());
                    holder.totalCellContent.addView(holder.receiptIdTitle);

                    // receipt_id_content
                    holder.receiptIdContent = new TextView(mainBaseActivity);
                    holder.receiptIdContentParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    holder.receiptIdContentParams.addRule(RelativeLayout.BELOW,
                            holder.clientNameTitle.getId());
                    holder.receiptIdContentParams.addRule(RelativeLayout.RIGHT_OF,
                            holder.receiptIdTitle.getId());
                    holder.receiptIdContent.setLayoutParams(holder.receiptIdContentParams);
                    holder.receiptIdContent.setTextColor(Color.rgb(88, 89, 91));
                    holder.receiptIdContent.setTextSize(pixelToSpUtil(getResources()
                            .getDimension(R.dimen.list_view_content_small_text_size)));
                    holder.totalCellContent.addView(holder.receiptIdContent);

                    // fifth line
                    // receipt_amount
                    holder.receiptAmountTitle = new TextView(mainBaseActivity);
                    holder.receiptAmountTitleParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    holder.receiptAmountTitleParams.addRule(RelativeLayout.BELOW,
                            holder.receiptIdTitle.getId());
                    holder.receiptAmountTitle.setLayoutParams(holder.receiptAmountTitleParams);
                    holder.receiptAmountTitle.setTextColor(Color.rgb(88, 89, 91));
                    holder.receiptAmountTitle.setTextSize(pixelToSpUtil(getResources()
                            .getDimension(R.dimen.list_view_content_small_text_size)));
                    holder.receiptAmountTitle.setText(getResources().getString(
                            R.string.title_activity_tool_receipt_amount));
                    holder.receiptAmountTitle.setId(View.generateViewId());
                    holder.totalCellContent.addView(holder.receiptAmountTitle);

                    // receipt_amount_content
                    holder.receiptAmountContent = new TextView(mainBaseActivity);
                    holder.receiptAmountContentParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    holder.receiptAmountContentParams.addRule(RelativeLayout.BELOW,
                            holder.receiptIdTitle.getId());
                    holder.receiptAmountContentParams.addRule(RelativeLayout.RIGHT_OF,
                            holder.receiptAmountTitle.getId());
                    holder.receiptAmountContent
                            .setLayoutParams(holder.receiptAmountContentParams);
                    holder.receiptAmountContent.setTextColor(Color.rgb(88, 89, 91));
                    holder.receiptAmountContent.setTextSize(pixelToSpUtil(getResources()
                            .getDimension(R.dimen.list_view_content_small_text_size)));
                    holder.totalCellContent.addView(holder.receiptAmountContent);

                    // sixth line
                    // receive_amount
                    holder.receiveAmountTitle = new TextView(mainBaseActivity);
                    holder.receiveAmountTitleParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    holder.receiveAmountTitleParams.addRule(RelativeLayout.BELOW,
                            holder.receiptAmountTitle.getId());
                    holder.receiveAmountTitle.setLayoutParams(holder.receiveAmountTitleParams);
                    holder.receiveAmountTitle.setTextColor(Color.rgb(88, 89, 91));
                    holder.receiveAmountTitle.setTextSize(pixelToSpUtil(getResources()
                            .getDimension(R.dimen.list_view_content_small_text_size)));
                    holder.receiveAmountTitle.setText(getResources().getString(
                            R.string.title_activity_tool_receive_amount));
                    holder.receiveAmountTitle.setId(View.generateViewId());
                    holder.totalCellContent.addView(holder.receiveAmountTitle);

                    // receive_amount_content
                    holder.receiveAmountContent = new TextView(mainBaseActivity);
                    holder.receiveAmountContentParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    holder.receiveAmountContentParams.addRule(RelativeLayout.BELOW,
                            holder.receiptAmountTitle.getId());
                    holder.receiveAmountContentParams.addRule(RelativeLayout.RIGHT_OF,
                            holder.receiveAmountTitle.getId());
                    holder.receiveAmountContent
                            .setLayoutParams(holder.receiveAmountContentParams);
                    holder.receiveAmountContent.setTextColor(Color.rgb(88, 89, 91));
                    holder.receiveAmountContent.setTextSize(pixelToSpUtil(getResources()
                            .getDimension(R.dimen.list_view_content_small_text_size)));
                    holder.totalCellContent.addView(holder.receiveAmountContent);

                    // seventh line
                    // receive_date_cell
                    holder.receiveDateCell = new LinearLayout(mainBaseActivity);
                    holder.receiveDateCellParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    holder.receiveDateCellParams.addRule(RelativeLayout.BELOW,
                            holder.receiveAmountTitle.getId());
                    holder.receiveDateCell.setLayoutParams(holder.receiveDateCellParams);
                    holder.receiveDateCell.setOrientation(LinearLayout.HORIZONTAL);
                    holder.receiveDateCell.setGravity(Gravity.CENTER_VERTICAL);
                    holder.receiveDateCell.setId(View.generateViewId());
                    holder.totalCellContent.addView(holder.receiveDateCell);

                    // left icon
                    holder.receiveDateIcon = new ImageButton(mainBaseActivity);
                    // The icon size turns the small text size from pixels to whole dp and back.
                    // For example, 36 px at density 3 is 12 dp, which is 36 px again; 20 px at
                    // density 1.5 truncates to 13 dp, which is 19 px.
                    holder.receiveDateIconParams = new LinearLayout.LayoutParams(
                            dpToPixelUtil((int) (getResources().getDimension(
                                    R.dimen.list_view_content_small_text_size) / density)),
                            dpToPixelUtil((int) (getResources().getDimension(
                                    R.dimen.list_view_content_small_text_size) / density)));
                    holder.receiveDateIconParams.setMargins(0, 0, dpToPixelUtil(5), 0);
                    holder.receiveDateIcon.setLayoutParams(holder.receiveDateIconParams);
                    holder.receiveDateIcon.setBackground(getResources().getDrawable(
                            R.drawable.calculator_time));
                    holder.receiveDateCell.addView(holder.receiveDateIcon);

                    // right title
                    holder.receiveDateTitle = new TextView(mainBaseActivity);
                    holder.receiveDateTitleParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    holder.receiveDateTitle.setLayoutParams(holder.receiveDateTitleParams);
                    holder.receiveDateTitle.setTextColor(Color.rgb(88, 89, 91));
                    holder.receiveDateTitle.setTextSize(pixelToSpUtil(getResources()
                            .getDimension(R.dimen.list_view_content_small_text_size)));
                    holder.receiveDateTitle.setText(getResources().getString(
                            R.string.title_activity_tool_receive_date));
                    holder.receiveDateCell.addView(holder.receiveDateTitle);

                    // right content
                    holder.receiveDateContent = new TextView(mainBaseActivity);
                    holder.receiveDateContentParams = new LinearLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    holder.receiveDateContent.setLayoutParams(holder.receiveDateContentParams);
                    holder.receiveDateContent.setTextColor(Color.rgb(88, 89, 91));
                    holder.receiveDateContent.setTextSize(pixelToSpUtil(getResources()
                            .getDimension(R.dimen.list_view_content_small_text_size)));
                    holder.receiveDateCell.addView(holder.receiveDateContent);

                    // refuse button
                    holder.btnForRefuse = new TextView(mainBaseActivity);
                    // The refuse button is pinned right and bottom-aligned with the date line; the
                    // confirm button below sits LEFT_OF it with a 20 dp end gap.
                    holder.btnForRefuseParams = new LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    holder.btnForRefuseParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    holder.btnForRefuseParams.addRule(RelativeLayout.ALIGN_BOTTOM,
                            holder.receiveDateCell
                                    .getId());
                    holder.btnForRefuse.setLayoutParams(holder.btnForRefuseParams);
                    holder.btnForRefuse.setTextColor(Color.rgb(204, 0, 0));
                    holder.btnForRefuse.setId(View.generateViewId());
                    holder.btnForRefuse.setTextSize(pixelToSpUtil(getResources()
                            .getDimension(R.dimen.list_view_content_small_text_size)));
                    holder.btnForRefuse
                            .setText(getResources()
                                    .getString(R.string.btn_activity_tool_amount_refuse));
                    holder.btnForRefuse
                            .setBackgroundResource(R.drawable.button_border_grey_selector);
                    holder.btnForRefuse.setPadding(dpToPixelUtil(10), dpToPixelUtil(5),
                            dpToPixelUtil(10),
                            dpToPixelUtil(5));
                    holder.totalCellContent.addView(holder.btnForRefuse);

                    // sure button
                    holder.btnForSure = new TextView(mainBaseActivity);
                    // The confirm button needs the refuse button's generated id, so the refuse
                    // button must be created first.
                    holder.btnForSureParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    holder.btnForSureParams.addRule(RelativeLayout.LEFT_OF,
                            holder.btnForRefuse.getId());
                    holder.btnForSureParams.addRule(RelativeLayout.ALIGN_BOTTOM,
                            holder.receiveDateCell
                                    .getId());
                    holder.btnForSureParams.setMarginEnd(dpToPixelUtil(20));
                    holder.btnForSure.setLayoutParams(holder.btnForSureParams);
                    holder.btnForSure.setTextColor(Color.rgb(17, 171, 63));
                    holder.btnForSure.setTextSize(pixelToSpUtil(getResources()
                            .getDimension(R.dimen.list_view_content_small_text_size)));
                    holder.btnForSure.setText(getResources().getString(R.string.button_sure));
                    holder.btnForSure
                            .setBackgroundResource(R.drawable.button_border_grey_selector);
                    holder.btnForSure.setPadding(dpToPixelUtil(10), dpToPixelUtil(5),
                            dpToPixelUtil(10),
                            dpToPixelUtil(5));
                    holder.totalCellContent.addView(holder.btnForSure);

                    // divider
                    holder.divider = new View(mainBaseActivity);
                    holder.dividerParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            dpToPixelUtil(1));
                    holder.dividerParams.setMargins(0, dpToPixelUtil(10), 0, 0);
                    holder.dividerParams.addRule(RelativeLayout.BELOW,
                            holder.receiveDateCell.getId());
                    holder.divider.setLayoutParams(holder.dividerParams);
                    holder.totalCellContent.addView(holder.divider);
                    holder.divider.setBackgroundColor(Color.rgb(187, 187, 187));
                    // The outer layout is the row view. Its holder is kept in the tag for reuse,
                    // and the row is listed in recycler so onDestroy can release its drawing
                    // cache.
                    convertView = holder.totalCellLayout;
                    convertView.setTag(holder);
                    recycler.add(convertView);
                } else {
                    holder = (MyReceiveViewHolder) convertView.getTag();
                }

                // 是否需要确认款项
                holder.btnForSure.setVisibility(View.GONE);
                holder.btnForRefuse.setVisibility(View.GONE);
                String status;
                // Only status "S" gets the confirm and refuse buttons. "B" shows the
                // has-contributed text, and any other value shows the wait-for-contribute text.
                if (datas.get(position).getPayStatus().equalsIgnoreCase("S")) {
                    holder.btnForSure.setVisibility(View.VISIBLE);
                    holder.btnForRefuse.setVisibility(View.VISIBLE);
                    // The current item is stored in each button's tag, and the listeners are
                    // replaced on every bind, so a click always acts on the row's current item and
                    // not on one bound earlier.
                    holder.btnForSure.setTag(datas.get(position));
                    holder.btnForRefuse.setTag(datas.get(position));
                    holder.btnForSure.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // A confirm click shows a dialog. On the positive choice it shows the
                            // wait dialog, fills the shared operation request with the pay id and
                            // state "check", sets payState to 0 and dispatches. The negative
                            // choice does nothing.
                            final ResponseMyReceiveList.ResponseMyReceiveListItem listItem = (ResponseMyReceiveList.ResponseMyReceiveListItem) v
                                    .getTag();
                            ViewUtil
                                    .getInstance()
                                    .showAlarmDialog(
                                            mainBaseActivity,
                                            getResources()
                                                    .getString(
                                                            R.string.content_activity_tool_received_sure),
                                            getResources()
                                                    .getString(R.string.button_sure),
                                            getResources()
                                                    .getString(
                                                            R.string.title_activity_tool_received_cancel_btn),
                                            new ViewUtil.AlarmDialogClickListener() {

                                                @Override
                                                public <T> void onPositive(T obj) {
                                                }

                                                @Override
                                                public void onPositive() {
                                                    // The wait dialog opened here is dismissed by the
                                                    // operation callback for every reply that reaches a
                                                    // live screen.
                                                    ViewUtil.getInstance().showWaitDialog(
                                                            mainBaseActivity, "");
                                                    requestReceiveOperation
                                                            .setPayId(listItem
                                                                    .getPayId());
                                                    requestReceiveOperation
                                                            .setPayState("check");

                                                    // payState must be set before dispatch, because the
                                                    // operation callback reads it to choose its toast.
                                                    payState = 0;
                                                    TaskManager.getInstance().dispatchTask(
                                                            taskReceiveOperation);
                                                }

                                                @Override
                                                public void onNegative() {
                                                }
                                            });
                        }
                    });
                    // A refuse click follows the confirm flow but sends state "back" and sets
                    // payState to 1, so a success shows the taken-back toast.
                    holder.btnForRefuse.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            final ResponseMyReceiveList.ResponseMyReceiveListItem listItem = (ResponseMyReceiveList.ResponseMyReceiveListItem) v
                                    .getTag();
                            ViewUtil
                                    .getInstance()
                                    .showAlarmDialog(
                                            mainBaseActivity,
                                            getResources()
                                                    .getString(
                                                            R.string.content_activity_tool_received_cancel),
                                            getResources()
                                                    .getString(R.string.btn_activity_tool_amount_refuse),
                                            getResources()
                                                    .getString(
                                                            R.string.title_activity_tool_received_cancel_btn),
                                            new ViewUtil.AlarmDialogClickListener() {

                                                @Override
                                                public <T> void onPositive(T obj) {
                                                }

                                                @Override
                                                public void onPositive() {
                                                    ViewUtil.getInstance().showWaitDialog(
                                                            mainBaseActivity, "");
                                                    requestReceiveOperation
                                                            .setPayId(listItem
                                                                    .getPayId());
                                                    requestReceiveOperation
                                                            .setPayState("back");

                                                    payState = 1;
                                                    TaskManager.getInstance().dispatchTask(
                                                            taskReceiveOperation);
                                                }

                                                @Override
                                                public void onNegative() {
                                                }
                                            });
                        }
                    });

                    // Status text for "S" rows, which are the rows waiting for this user's
                    // confirmation.
                    status = getResources().getString(
                            R.string.status_activity_tool_for_sure);
                } else if (datas.get(position).getPayStatus().equalsIgnoreCase("B")) {
                    status = getResources().getString(
                            R.string.status_activity_tool_has_contributed);
                } else {
                    status = getResources().getString(
                            R.string.status_activity_tool_wait_for_contributed);
                }

                holder.payStatus.setText(status);

                // set text for views
                holder.caseNameTitle.setText(datas.get(position).getPayCaseName());
                holder.caseIdContent.setText(datas.get(position).getPayCaseId());
                holder.clientNameContent.setText(datas.get(position)
                        .getPayClientName());
                holder.receiptIdContent.setText(datas.get(position).getPayIvId());
                // Both amounts are shown with the row's currency prefix and two decimals by
                // currencyWithDecimalFormatUtil; an amount that is not a number throws from there.
                holder.receiptAmountContent
                        .setText(currencyWithDecimalFormatUtil(datas.get(position)
                                .getPayCurrency(),
                                datas.get(position).getPayIvAmount()));
                holder.receiveAmountContent
                        .setText(currencyWithDecimalFormatUtil(datas.get(position)
                                .getPayCurrency(), datas.get(
                                position).getPayAmount()));
                holder.receiveDateContent.setText(datas.get(position).getPayDate());
                long endTime = System.nanoTime();
                long spendTime = endTime - startTime;

                // The elapsed time adds to the fragment-wide total for both lists.
                sumTime += spendTime;
                return convertView;
            }
        };

        // Waiting-list row binder. It follows the same build-or-reuse pattern but has no action
        // buttons; every row shows the same fixed status text.
        AdapterCallback<ResponseWaitingForReceiveList.ResponseWaitingForReceiveItem> receiveForSureAdapterCallback = new AdapterCallback<ResponseWaitingForReceiveList.ResponseWaitingForReceiveItem>() {

            @Override
            @SuppressLint({
                "InflateParams", "RtlHardcoded"
            })
            public View createView(
                    List<ResponseWaitingForReceiveList.ResponseWaitingForReceiveItem> datas,
                    int position, View convertView,
                    ViewGroup parent) {
                long startTime = System.nanoTime();

                WaitingForReceiveViewHolder holder;

                // A new row is built only when the list has no view to recycle; the holder's views
                // are then reused for every later item bound to that row.
                if (convertView == null) {
                    holder = new WaitingForReceiveViewHolder();
                    holder.totalCellLayout = new RelativeLayout(mainBaseActivity);
                    holder.totalCellLayoutParams = new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.MATCH_PARENT,
                            AbsListView.LayoutParams.WRAP_CONTENT);
                    holder.totalCellLayout.setLayoutParams(holder.totalCellLayoutParams);

                    holder.totalCellContent = new RelativeLayout(mainBaseActivity);
                    holder.totalCellContentParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    holder.totalCellContentParams.setMargins(dpToPixelUtil(10),
                            dpToPixelUtil(10),
                            dpToPixelUtil(10),
                            0);
                    holder.totalCellContent
                            .setLayoutParams(holder.totalCellContentParams);
                    holder.totalCellLayout.addView(holder.totalCellContent);

                    // tool panel
                    // first line
                    // payment_side
                    holder.paymentSideLeftCell = new RelativeLayout(mainBaseActivity);
                    // The payment-side label and value are grouped in one left cell limited to
                    // leftCellMaxWidth, so the status column on the right keeps its space.
                    holder.paymentSideLeftCellParams = new RelativeLayout.LayoutParams(
                            leftCellMaxWidth,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    holder.paymentSideLeftCell
                            .setLayoutParams(holder.paymentSideLeftCellParams);
                    holder.totalCellContent.addView(holder.paymentSideLeftCell);
                    holder.paymentSideLeftCell.setId(View.generateViewId());

                    holder.paymentSideTitle = new TextView(mainBaseActivity);
                    holder.paymentSideTitleParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    holder.paymentSideTitle
                            .setLayoutParams(holder.paymentSideTitleParams);
                    holder.paymentSideTitle.setTextColor(Color.rgb(88, 89, 91));
                    holder.paymentSideTitle.setTextSize(pixelToSpUtil(getResources()
                            .getDimension(R.dimen.list_view_content_small_text_size)));
                    holder.paymentSideTitle.setText(getResources().getString(
                            R.string.title_activity_tool_payment_side));
                    holder.paymentSideTitle.setId(View.generateViewId());
                    holder.paymentSideLeftCell.addView(holder.paymentSideTitle);

                    // The value sits RIGHT_OF its label inside the left cell and is cut to one
                    // line ending in an ellipsis.
                    holder.paymentSideContent = new TextView(mainBaseActivity);
                    holder.paymentSideContentParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    holder.paymentSideContentParams.addRule(RelativeLayout.RIGHT_OF,
                            holder.paymentSideTitle.getId());
                    holder.paymentSideContent
                            .setLayoutParams(holder.paymentSideContentParams);
                    holder.paymentSideContent.setTextColor(Color.rgb(88, 89, 91));
                    holder.paymentSideContent.setTextSize(pixelToSpUtil(getResources()
                            .getDimension(R.dimen.list_view_content_small_text_size)));
                    holder.paymentSideContent.setEllipsize(TruncateAt.END);
                    holder.paymentSideContent.setMaxLines(1);
                    holder.paymentSideLeftCell.addView(holder.paymentSideContent);

                    // pay_status
                    holder.payStatus = new TextView(mainBaseActivity);
                    // Top-aligned with the left cell and pinned right; green text marks these rows
                    // as waiting to be received.
                    holder.payStatusParams = new RelativeLayout.LayoutParams(
                            rightCellMaxWidth,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    holder.payStatusParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    holder.payStatusParams.addRule(RelativeLayout.ALIGN_TOP,
                            holder.paymentSideLeftCell
                                    .getId());
                    holder.payStatus.setLayoutParams(holder.payStatusParams);
                    holder.payStatus.setTextColor(Color.rgb(17, 171, 63));
                    holder.payStatus.setTextSize(pixelToSpUtil(getResources()
                            .getDimension(R.dimen.list_view_content_small_text_size)));
                    holder.payStatus.setGravity(Gravity.RIGHT);
                    // The status text is set once when the row is built, because no waiting-list
                    // bind ever changes it.
                    holder.payStatus.setText(getResources().getString(
                            R.string.status_activity_tool_wait_for_receiving));
                    holder.totalCellContent.addView(holder.payStatus);

                    // second line
                    // payment_amount
                    holder.payAmountTitle = new TextView(mainBaseActivity);
                    holder.payAmountTitleParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    holder.payAmountTitleParams.addRule(RelativeLayout.BELOW,
                            holder.paymentSideLeftCell
                                    .getId());
                    holder.payAmountTitle.setLayoutParams(holder.payAmountTitleParams);
                    holder.payAmountTitle.setTextColor(Color.rgb(88, 89, 91));
                    holder.payAmountTitle.setTextSize(pixelToSpUtil(getResources()
                            .getDimension(R.dimen.list_view_content_small_text_size)));
                    holder.payAmountTitle.setText(getResources().getString(
                            R.string.title_activity_tool_payment_amount));
                    holder.payAmountTitle.setId(View.generateViewId());
                    holder.totalCellContent.addView(holder.payAmountTitle);

                    // payment_amount_content
                    holder.payAmountContent = new TextView(mainBaseActivity);
                    holder.payAmountContentParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    holder.payAmountContentParams.addRule(RelativeLayout.BELOW,
                            holder.paymentSideLeftCell
                                    .getId());
                    holder.payAmountContentParams.addRule(RelativeLayout.RIGHT_OF,
                            holder.payAmountTitle.getId());
                    holder.payAmountContent
                            .setLayoutParams(holder.payAmountContentParams);
                    holder.payAmountContent.setTextColor(Color.rgb(88, 89, 91));
                    holder.payAmountContent.setTextSize(pixelToSpUtil(getResources()
                            .getDimension(R.dimen.list_view_content_small_text_size)));
                    holder.totalCellContent.addView(holder.payAmountContent);

                    // third line
                    // receive_date_cell
                    holder.receiveDateCell = new LinearLayout(mainBaseActivity);
                    holder.receiveDateCellParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    holder.receiveDateCellParams.addRule(RelativeLayout.BELOW,
                            holder.payAmountTitle.getId());
                    holder.receiveDateCell.setLayoutParams(holder.receiveDateCellParams);
                    holder.receiveDateCell.setOrientation(LinearLayout.HORIZONTAL);
                    holder.receiveDateCell.setGravity(Gravity.CENTER_VERTICAL);
                    holder.receiveDateCell.setId(View.generateViewId());
                    holder.totalCellContent.addView(holder.receiveDateCell);

                    // left icon
                    holder.receiveDateIcon = new ImageView(mainBaseActivity);
                    holder.receiveDateIconParams = new LinearLayout.LayoutParams(
                            dpToPixelUtil((int) (getResources().getDimension(
                                    R.dimen.list_view_content_small_text_size) / density)),
                            dpToPixelUtil((int) (getResources().getDimension(
                                    R.dimen.list_view_content_small_text_size) / density)));
                    holder.receiveDateIconParams.setMargins(0, 0, dpToPixelUtil(5), 0);
                    holder.receiveDateIcon.setLayoutParams(holder.receiveDateIconParams);
                    holder.receiveDateIcon.setBackground(getResources().getDrawable(
                            R.drawable.calculator_time));
                    holder.receiveDateCell.addView(holder.receiveDateIcon);

                    // right title
                    holder.receiveDateTitle = new TextView(mainBaseActivity);
                    holder.receiveDateTitleParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    holder.receiveDateTitle.setLayoutParams(holder.receiveDateTitleParams);
                    holder.receiveDateTitle.setTextColor(Color.rgb(88, 89, 91));
                    holder.receiveDateTitle.setTextSize(pixelToSpUtil(getResources()
                            .getDimension(R.dimen.list_view_content_small_text_size)));
                    holder.receiveDateTitle.setText(getResources().getString(
                            R.string.title_activity_tool_receive_date));
                    holder.receiveDateCell.addView(holder.receiveDateTitle);

                    // right content
                    holder.receiveDateContent = new TextView(mainBaseActivity);
                    holder.receiveDateContentParams = new LinearLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    holder.receiveDateContent.setLayoutParams(holder.receiveDateContentParams);
                    holder.receiveDateContent.setTextColor(Color.rgb(88, 89, 91));
                    holder.receiveDateContent.setTextSize(pixelToSpUtil(getResources()
                            .getDimension(R.dimen.list_view_content_small_text_size)));
                    holder.receiveDateCell.addView(holder.receiveDateContent);

                    // divider
                    holder.divider = new View(mainBaseActivity);
                    holder.dividerParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            dpToPixelUtil(1));
                    holder.dividerParams.setMargins(0, dpToPixelUtil(10), 0, 0);
                    holder.dividerParams.addRule(RelativeLayout.BELOW,
                            holder.receiveDateCell.getId());
                    holder.divider.setLayoutParams(holder.dividerParams);
                    holder.totalCellContent.addView(holder.divider);
                    holder.divider.setBackgroundColor(Color.rgb(187, 187, 187));
                    convertView = holder.totalCellLayout;
                    convertView.setTag(holder);
                    recycler.add(convertView);
                } else {
                    holder = (WaitingForReceiveViewHolder) convertView.getTag();
                }

                // set text for views
                holder.paymentSideContent.setText(datas.get(position).getPayRemarks());
                // The amount gets the row's currency prefix and two decimals, as in the received
                // list.
                holder.payAmountContent
                        .setText(currencyWithDecimalFormatUtil(
                                datas.get(position).getPayCurrency(),
                                datas.get(position).getPayAmount()));
                holder.receiveDateContent.setText(datas.get(position).getPayDate());

                long endTime = System.nanoTime();
                long spendTime = endTime - startTime;

                sumTime += spendTime;
                return convertView;
            }

        };

        // Only the adapter for this type is created and attached; the other binder built above is
        // discarded.
        switch (type) {
            case 0:
                adapter_received = new AdapterCommonListItem<ResponseMyReceiveList.ResponseMyReceiveListItem>(
                        datasReceived, myReceiveListAdapterCallback);
                listView.setAdapter(adapter_received);
                break;
            case 1:
                adapter_wait_for_recognize = new AdapterCommonListItem<ResponseWaitingForReceiveList.ResponseWaitingForReceiveItem>(
                        datasWaitForRecognize, receiveForSureAdapterCallback);
                listView.setAdapter(adapter_wait_for_recognize);
                // Only the waiting list opens a detail screen on item click; the received list has
                // no item click listener.
                listView.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
                        // The position is shifted down by one before indexing the data: the row at
                        // position 1 maps to datasWaitForRecognize element 0.
                        Bundle destBundle = new Bundle();
                        destBundle.putSerializable(
                                "receiveItem",
                                datasWaitForRecognize.get(position - 1));
                        // The chosen item goes under the key "receiveItem" to
                        // ActivityReceivePayment, started for a result with request code 1111.
                        Utils.startActivityForResult(mainBaseActivity,
                                ActivityReceivePayment.class, 1111, destBundle);
                    }
                });
                break;
        }
    }

    /**
     * Shows exactly one of the two list views for currentPosition 0 or 1; any other value leaves
     * both unchanged.
     */
    private void showCurrentPull() {
        switch (currentPosition) {
            case 0:
                mPullRefreshListView_received.setVisibility(View.VISIBLE);
                mPullRefreshListView_wait_for_recognize.setVisibility(View.GONE);
                break;
            case 1:
                mPullRefreshListView_received.setVisibility(View.GONE);
                mPullRefreshListView_wait_for_recognize.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Releases cached drawing bitmaps and clears the fields. Setting contentView to null is what
     * makes the task callbacks ignore replies that arrive later.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The panel can appear several times in recycler, so its cache may be reached more than
        // once; a NullPointerException during recycling is ignored.
        for (View v : recycler) {
            if (v.getDrawingCache() != null) {
                try {
                    v.getDrawingCache().recycle();
                } catch (NullPointerException e) {
                }
            }
        }

        // The check-mark images are handled the same way, each checked for a drawing cache before
        // it is recycled.
        for (ImageView img : receiveDetailImages) {
            if (img.getDrawingCache() != null) {
                try {
                    img.getDrawingCache().recycle();
                } catch (NullPointerException e) {
                }
            }
        }

        // The task callbacks check this field first and return at once when it is null.
        contentView = null;

        if (datas != null) {
            datas.clear();
        }
        datas = null;

        // The views, adapters, requests, tasks and animations are all set to null, so any listener
        // that runs after this must not use them.
        mPullRefreshListView_received = null;
        mPullRefreshListView_wait_for_recognize = null;
        lv_comment = null;
        adapter_received = null;
        adapter_wait_for_recognize = null;

        if (datasReceived != null) {
            datasReceived.clear();
        }

        if (datasWaitForRecognize != null) {
            datasWaitForRecognize.clear();
        }

        datasReceived = null;
        datasWaitForRecognize = null;

        topSegmentGroup = null;

        // recycler becomes null here, so nothing may add views after onDestroy.
        recycler = null;

        requestMyReceiveList = null;
        requestReceiveOperation = null;
        requestWaitingForReceiveList = null;

        taskMyReceiveList = null;
        taskReceiveOperation = null;
        taskWaitingForReceive = null;

        receiveAmountDetail = null;
        totalLayout = null;
        receiveDetail = null;
        receiveDetailBottomSpace = null;

        showAmountDetailAnimSet = null;
        concealAmountDetailAnimSet = null;
        showAmountDetailAnim = null;
        concealAmountDetailAnim = null;
        hideAlphaAnim = null;
        showAlphaAnim = null;

        if (receiveDetailImages != null) {
            receiveDetailImages.clear();
        }
        receiveDetailImages = null;

        // Only asks the runtime to run garbage collection; the collection itself is not
        // guaranteed.
        System.gc();
    }

    /**
     * Keeps every view of one waiting-list row, with its layout params, so a recycled row can be
     * rebound without new lookups.
     */
    private class WaitingForReceiveViewHolder {

        RelativeLayout totalCellLayout;

        AbsListView.LayoutParams totalCellLayoutParams;

        RelativeLayout totalCellContent;

        RelativeLayout.LayoutParams totalCellContentParams;

        RelativeLayout paymentSideLeftCell;

        RelativeLayout.LayoutParams paymentSideLeftCellParams;

        TextView paymentSideTitle;

        RelativeLayout.LayoutParams paymentSideTitleParams;

        TextView paymentSideContent;

        RelativeLayout.LayoutParams paymentSideContentParams;

        TextView payStatus;

        RelativeLayout.LayoutParams payStatusParams;

        TextView payAmountTitle;

        RelativeLayout.LayoutParams payAmountTitleParams;

        TextView payAmountContent;

        RelativeLayout.LayoutParams payAmountContentParams;

        LinearLayout receiveDateCell;

        RelativeLayout.LayoutParams receiveDateCellParams;

        ImageView receiveDateIcon;

        LinearLayout.LayoutParams receiveDateIconParams;

        TextView receiveDateTitle;

        LinearLayout.LayoutParams receiveDateTitleParams;

        TextView receiveDateContent;

        LinearLayout.LayoutParams receiveDateContentParams;

        View divider;

        RelativeLayout.LayoutParams dividerParams;
    }

    /**
     * Keeps every view of one received-list row, including the confirm and refuse buttons that the
     * binder shows only for status "S".
     */
    private class MyReceiveViewHolder {

        RelativeLayout totalCellLayout;

        AbsListView.LayoutParams totalCellLayoutParams;

        RelativeLayout totalCellContent;

        RelativeLayout.LayoutParams totalCellContentParams;

        TextView caseNameTitle;

        RelativeLayout.LayoutParams caseNameTitleParams;

        TextView payStatus;

        RelativeLayout.LayoutParams payStatusParams;

        TextView caseIdTitle;

        RelativeLayout.LayoutParams caseIdTitleParams;

        TextView caseIdContent;

        RelativeLayout.LayoutParams caseIdContentParams;

        TextView clientNameTitle;

        RelativeLayout.LayoutParams clientNameTitleParams;

        TextView clientNameContent;

        RelativeLayout.LayoutParams clientNameContentParams;

        TextView receiptIdTitle;

        RelativeLayout.LayoutParams receiptIdTitleParams;

        TextView receiptIdContent;

        RelativeLayout.LayoutParams receiptIdContentParams;

        TextView receiptAmountTitle;

        RelativeLayout.LayoutParams receiptAmountTitleParams;

        TextView receiptAmountContent;

        RelativeLayout.LayoutParams receiptAmountContentParams;

        TextView receiveAmountTitle;

        RelativeLayout.LayoutParams receiveAmountTitleParams;

        TextView receiveAmountContent;

        RelativeLayout.LayoutParams receiveAmountContentParams;

        LinearLayout receiveDateCell;

        RelativeLayout.LayoutParams receiveDateCellParams;

        /**
         * The date icon here is an ImageButton, whereas the waiting-list holder uses a plain
         * ImageView.
         */
        ImageButton receiveDateIcon;

        LinearLayout.LayoutParams receiveDateIconParams;

        TextView receiveDateTitle;

        LinearLayout.LayoutParams receiveDateTitleParams;

        TextView receiveDateContent;

        LinearLayout.LayoutParams receiveDateContentParams;

        TextView btnForSure;

        RelativeLayout.LayoutParams btnForSureParams;

        TextView btnForRefuse;

        RelativeLayout.LayoutParams btnForRefuseParams;

        View divider;

        RelativeLayout.LayoutParams dividerParams;
    }

    @Override
    public void onResume() {
        super.onResume();

        // With canBeRefresh true, every resume reloads the current tab from page 1; on first
        // display this comes after the refresh already sent by onActivityCreated.
        if (canBeRefresh) {
            refreshData(true);
        }

    }

    /**
     * R.id.back returns through the host activity. The first segment button opens the filter panel
     * when it is hidden and runs the conceal animation when it is shown.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                mainBaseActivity.onBackPressed();
                break;
            case R.id.activity_tool_my_received_amount:
                // blocker is never changed from false, so an open panel is always concealed by
                // this click.
                boolean blocker = false;
                if (receiveDetail != null) {
                    if (receiveDetail.getVisibility() == View.GONE) {
                        // The panel and overlay are made visible before the show animation starts,
                        // and the button text goes back to the received-amount title while the
                        // panel is open.
                        receiveDetail.setVisibility(View.VISIBLE);
                        receiveDetailBottomSpace.setVisibility(View.VISIBLE);
                        receiveDetail.startAnimation(showAmountDetailAnimSet);
                        receiveAmountDetail.setText(getResources().getString(
                                R.string.title_activity_tool_my_received_amount));
                        break;
                    } else {
                        if (!blocker) {
                            receiveDetail.startAnimation(concealAmountDetailAnimSet);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Callers may set search fields on this object before clickSureBtnToSearch. refreshData
     * overwrites only the page, the page size and the pay status, so other fields they set are
     * sent unchanged.
     */
    public RequestMyReceiveList getRequestMyReceiveList() {
        return requestMyReceiveList;
    }

    /**
     * As with the received-list request, refreshData sets only the page and the page size here
     * before dispatching.
     */
    public RequestWaitingForReceiveList getRequestWaitingForReceiveList() {
        return requestWaitingForReceiveList;
    }

    /**
     * 设置当前查询是否来自搜索菜单
     * 
     * @param canBeRefresh
     */
    public void setFromSeachMenu(boolean canBeRefresh) {
        // The flag stays set until a tab change or a pull-up clears it, and it only chooses the
        // toast shown for an empty page.
        isFromSearchMenu = canBeRefresh;
    }

    /**
     * 设置 onResume 时是否刷新列表
     * 
     * @param canBeRefresh
     */
    public void setRefreshAble(boolean canBeRefresh) {
        // Read only in onResume; it does not stop refreshes started by tab changes, pulls, filters
        // or searches.
        this.canBeRefresh = canBeRefresh;
    }

    /**
     * Reloads the current tab from page 1 with whatever criteria the callers have already placed
     * on the request objects.
     */
    public void clickSureBtnToSearch() {
        refreshData(true);
    }

    /**
     * 0 while the received list is shown, 1 while the waiting list is shown.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Truncates toward zero: 10 dp at density 2.75 gives 27 px, not 28.
     */
    private int dpToPixelUtil(int dp) {
        return (int) (dp * density);
    }

    /**
     * Pixels divided by density, used only to feed setTextSize. For example, 42 px at density 3
     * gives 14.
     */
    private float pixelToSpUtil(float px) {
        return px / density;
    }

    /**
     * 将金额格式化为两位小数, 并在前面加上币种.
     * 
     * @param currency
     * @param amount
     * @return String
     */
    private String currencyWithDecimalFormatUtil(String currency, String amount) {
        // The pattern always shows at least one integer digit and exactly two decimals: 1234.5
        // becomes "1234.50", 7 becomes "7.00", and 0.125 becomes "0.12" with the default half-even
        // rounding. The decimal separator follows the default locale.
        DecimalFormat dm = new DecimalFormat("##0.00");
        // The currency is put directly in front of the number with no space, as in "USD1234.50".
        // An amount that cannot be parsed as a double throws NumberFormatException, and a null
        // currency makes the StringBuilder constructor throw.
        StringBuilder amountWithCurrency = new StringBuilder(currency).append(dm
                .format(Double.valueOf(amount)));
        return amountWithCurrency.toString();
    }
}
