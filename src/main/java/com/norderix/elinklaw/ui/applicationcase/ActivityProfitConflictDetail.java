/*
 * Shows the profit-conflict detail cards for one case, whose caseID comes from the launching
 * intent. A reusable query task fills a shared list that the adapter reads, and pull-down reloads
 * the first page while pull-up appends the next page. In TOTAL_FREE mode each card gets edit and
 * delete icons, and a footer button opens the edit screen to add a new detail. After an add
 * returns OK, the whole list is reloaded and the new last card animates into view. A confirmed
 * delete runs the delete task; on success a Timer-driven CollapseTask shrinks the row step by step
 * through the main-thread handler until it is removed. The flags requestType, footerEnabled,
 * pendingFooterAnimation, deleting and needRefresh carry state between these callbacks and the
 * activity lifecycle.
 */
package com.norderix.elinklaw.ui.applicationcase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.applicationcase.RequestCaseClientRelationDelete;
import com.norderix.elinklaw.bean.request.applicationcase.RequestCaseClientRelationInfoQuery;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.applicationcase.ResponseProfitConflictDetail;
import com.norderix.elinklaw.bean.response.applicationcase.ResponseProfitConflictDetail.ResponseProfitConflictDetailItem;
import com.norderix.elinklaw.service.applicationcase.CaseApplicationService;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.applicationcase.logic.CaseMode;
import com.norderix.elinklaw.ui.applicationcase.logic.CaseModeParser;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.AppConfig;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.animation.PingPongInterpolator;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.caseapplication.AddConflictDetailTextView;
import com.norderix.elinklaw.view.widget.commonlistview.CommonListViewLinearLayout;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.SoftReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity for the detail list; it also acts as the click listener for the action bar, where only
 * the back button is handled in onClick.
 */
@SuppressLint("ClickableViewAccessibility")
public class ActivityProfitConflictDetail extends MainBaseActivity implements View.OnClickListener
{
    // ANIMATION ASSETS
    private TranslateAnimation slideAnimation;
    private AlphaAnimation fadeAnimation;
    /**
     * Slide and fade played together on the newly added last card; its end listener gives touches
     * back to the list and clears requestType and footerEnabled, so later rows bind normally.
     */
    private AnimationSet animationSet;

    // Used When Add Button pressed.
    private AddConflictDetailTextView addButton;

    /** LIST VIEW DATA */
    private ResponseProfitConflictDetailItem selectedItem;
    /**
     * The same list instance is handed to the adapter, so every add, clear or remove here followed
     * by notifyDataSetChanged is what the list shows. It is created in measureTitleWidth, which
     * must run before setupListView builds the adapter.
     */
    private List<ResponseProfitConflictDetailItem> dataList;
    private ProfitConflictAdapter adapter;
    private PullToRefreshListView listView;

    /** LAYOUT RELATED */
    private IPhone5ScreenResizeUtil resizeUtil;
    /**
     * Starts below any real text width, so the first measured title always replaces it. It ends as
     * the widest of the six title strings in pixels and is cast to int as the fixed width of every
     * title column, which makes all content columns start at the same x.
     */
    private float titleWidth = -2.0f;

    // For Change the Layout Structure according to the request CODE.
    private int requestType = 0;

    /**
     * Row view being deleted. CollapseTask sends no messages once this reference is cleared or the
     * view is gone.
     */
    private SoftReference<View> selectedCellRef;
    private CollapseTask collapseTask;
    private Timer collapseTimer;

    // The Collapse Height to remove cell. Every Step.
    private int collapseStep;

    // Remaining height of the cell being collapsed.
    private int remainingHeight;

    /**
     * Screen height in pixels, filled by measureTitleWidth and used for the footer height; for
     * example 1920 / 7 gives a 274 px add button.
     */
    private int screenHeight;

    /**
     * Sent as msg.what only on the last collapse message, the one with height 0, so the handler
     * knows to drop the item from dataList.
     */
    public static final int MSG_REMOVE_ITEM = 1;

    /**
     * HANDLER to relayout the passed View and remove the deleted item once it is fully collapsed.
     */
    public Handler handler = new Handler()
    {
        // Created on the main thread, so this runs there even though CollapseTask posts from the
        // Timer thread; views may only be resized from here. A message without a view in obj does
        // nothing.
        @Override
        public void handleMessage(Message msg)
        {
            // The message object is the row being collapsed; arg1 carries its new height, which is
            // applied here on the main thread.
            if(null != msg && null != msg.obj)
            {
                ((View)msg.obj).getLayoutParams().height = msg.arg1;
                ((View)msg.obj).requestLayout();
                // Intermediate steps only relayout the shrinking row. The item leaves dataList
                // only on the final message, which has height 0 and what set to
                // MSG_REMOVE_ITEM.
                if(msg.arg1 == 0)
                {
                    if(msg.what == MSG_REMOVE_ITEM)
                    {
                        if(null != dataList)
                        {
                            // deletePosition was saved by the confirm callback when delete
                            // started, so the removed row is the one that was collapsed, not
                            // whatever row is now at the tapped position.
                            dataList.remove(deletePosition);
                        }
                        if(null != adapter)
                        {
                            adapter.notifyDataSetChanged();
                        }

                        // To Reset Animation after deletion of item.
                        listView.setAlpha(1.0f);
                        // The add button was disabled for the length of the delete so that no add
                        // could start while the list was changing.
                        addButton.setCanClick(true);

                        // Clearing both deleting and collapseTimer tells onPause the removal is
                        // already done, so it will not remove a second item.
                        deleting = false;
                        collapseTimer = null;
                    }
                }
            }
        };
    };

    /**
     * Lets motion events pass through.
     */
    public View.OnTouchListener passThroughTouchListener = new View.OnTouchListener()
    {
        // Returning false leaves the event unhandled, so the list scrolls and taps work again;
        // installed after the add animation ends or when an add is cancelled.
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event)
        {
            return false;
        }
    };

    /**
     * Consume motion event.
     */
    public View.OnTouchListener blockTouchListener = new View.OnTouchListener()
    {
        // Returning true consumes every touch on the list; installed when the add button is
        // pressed so the list cannot be scrolled or tapped while the add screen opens.
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event)
        {
            return true;
        }
    };

    /**
     * Flag used to indicate whether the list is reloaded from the first page.
     */
    private boolean isRefreshing = false;

    /** Next page to load. */
    private int currentPage = 1;

    /**
     * Flag for the footer button. Only enabled after add operation finished and modified data get
     * returned.
     */
    private boolean footerEnabled = false;

    /**
     * Whether the list is reloaded on resume.
     */
    private boolean needRefresh = true;

    /**
     * Flag for Animation. When AddNewConflictDetail after Complete Add operation, Set this to true.
     */
    private boolean pendingFooterAnimation = false;

    /**
     * Flag for the list view deletion process.
     */
    private boolean deleting = false;

    /** Need this when Delete items.!! */
    private int deletePosition;

    private CaseMode caseMode;
    private TaskRequest<RequestCaseClientRelationInfoQuery, ResponseProfitConflictDetail> queryTask;

    private RequestCaseClientRelationInfoQuery queryRequest;

    /**
     * Used for DELETE operation.
     */
    private TaskRequest<RequestCaseClientRelationDelete, ResponseObject> deleteTask;

    // To set the delete request param.
    private RequestCaseClientRelationDelete deleteRequest;

    /**
     * Used both as the startActivityForResult request codes and, after an OK result, as the value
     * of requestType that changes how the next load and the row binding behave.
     */
    public static final int REQUEST_EDIT_DETAIL = 1001;
    public static final int REQUEST_ADD_DETAIL = 1002;

    /**
     * The order of steps matters: measureTitleWidth creates dataList and sets screenHeight before
     * setupListView uses them for the adapter and the footer height, and caseMode is parsed before
     * setupListView decides on the footer. The first load is not started here but in onResume,
     * because needRefresh starts true.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_conflict_detail_layout);
        this.resizeUtil = new IPhone5ScreenResizeUtil(ActivityProfitConflictDetail.this);

        // Get CaseMode
        final CaseModeParser cmp = new CaseModeParser();
        // The case mode comes from the "caCannotEdit" extra. Only TOTAL_FREE shows the footer add
        // button and the per-card edit and delete icons.
        caseMode = cmp.parseCaseMode(this.getIntent().getStringExtra("caCannotEdit"));

        measureTitleWidth();
        setupActionBar();
        setupAnimations();
        setupListView();

        setupTasks();
    }

    /**
     * 计算标题文字最大宽度。
     */
    private void measureTitleWidth()
    {
        // Besides measuring, this method fills screenHeight and creates the empty dataList, side
        // effects that later setup steps depend on.
        final DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        dataList = new ArrayList<ResponseProfitConflictDetailItem>();
        // LET'S CALCULATE THE TITLE WIDTH --> All title using same font-size,and same margin.
        String[] titles = new String[]
                {
                    getString(
                        R.string.title_profit_conflict_detail_type),
                    getString(
                        R.string.title_profit_conflict_detail_ch_name),
                    getString(
                        R.string.title_profit_conflict_detail_en_name),
                    getString(
                        R.string.title_profit_conflict_detail_contact),
                    getString(
                        R.string.title_profit_conflict_detail_identify_id),
                    getString(
                        R.string.title_profit_conflict_detail_phone_number)
                };
        // Off-screen TextView given the common title text size, used only so its Paint measures
        // the strings with the same font as the real titles.
        TextView draw = new TextView(ActivityProfitConflictDetail.this);
        resizeUtil.setCommonTitleTextSize(draw);
        // Keeps the maximum width; for example widths 120.5, 180.0 and 150.2 leave titleWidth at
        // 180.0.
        for(int i = 0; i < titles.length; i++)
        {
            String title = titles[i];
            float currentWidth = draw.getPaint().measureText(title);
            if(currentWidth > this.titleWidth)
            {
                this.titleWidth = currentWidth;
            }
        }
        // Frees the measuring view's drawing cache bitmap if one was built.
        if(null != draw.getDrawingCache())
        {
            draw.getDrawingCache().recycle();
        }
    }

    /**
     * Stops any running collapse. Timer.cancel does not null the field, so the check below can
     * still see that a collapse was in progress.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        if(collapseTimer != null)
        {
            collapseTimer.cancel();
        }
        // The timer is cancelled above, so the handler will no longer remove a row that was being
        // collapsed. A row whose delete succeeded and is collapsing is removed here instead.
        if(this.deleting && null != collapseTimer)
        {
            // Drops queued height messages, including a final MSG_REMOVE_ITEM one, so the handler
            // cannot apply stale heights or remove the item a second time after this block has
            // removed it.
            handler.removeCallbacksAndMessages(null);
            if(dataList != null)
            {
                dataList.remove(deletePosition);
            }
            if(null != adapter)
            {
                adapter.notifyDataSetChanged();
            }
            listView.setAlpha(1.0f);
            addButton.setCanClick(true);
            deleting = false;
        }
        // Cleared in every case, which also marks that no collapse is pending for the handler and
        // for onPause.
        collapseTimer = null;
        // One second later ,reset deleting text.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if(null != addButton)
                {
                    addButton.resetText(null);
                }
            }
        }, 1000);
    }

    /**
     * Re-enables the add button, which was disabled when it was pressed, and reloads from page 1
     * unless a cancelled add cleared needRefresh.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if(null != addButton)
        {
            addButton.setCanClick(true);
        }
        if(needRefresh)
        {
            loadDetails(true);
        }
    }

    /**
     * Builds the query and delete tasks once. loadDetails and the delete confirm callback then
     * change fields on queryRequest and deleteRequest before each run.
     */
    private void setupTasks()
    {
        // ******* QUERY TASK *********//
        // Query all details of profit conflicts under this case.
        queryRequest = new RequestCaseClientRelationInfoQuery();
        // Page size and page number travel as strings. The page size is overwritten with "0" for
        // the reload that follows an add and restored in the query callback.
        queryRequest.setAttach_pagesize(AppConfig.PAGE_SIZE + "");
        queryRequest.setCaseID(this.getIntent().getStringExtra("caseID"));
        // The callback's execute method performs the service call with the request, and onResult
        // handles the returned TaskResult.
        queryTask = new TaskRequest<RequestCaseClientRelationInfoQuery, ResponseProfitConflictDetail>(
            0, this,
            new TaskCallback<RequestCaseClientRelationInfoQuery, ResponseProfitConflictDetail>()
            {
                @Override
                public void onResult(TaskResult<ResponseProfitConflictDetail> result)
                {
                    // Any exception, such as a non-numeric page field rejected by
                    // Integer.parseInt, is swallowed by the catch at the end, which skips every
                    // later step here including dismissing the loading dialog.
                    try
                    {
                        // 刷新数据完成标志。
                        if(null != listView)
                        {
                            // Stops the pull indicator whatever the result, so a failed load does
                            // not leave the header or footer spinning.
                            listView.onRefreshComplete();
                        }
                        // A current page greater than the page count means the request went past
                        // the end. For example currentPage "3" with pageCount "2" ends here
                        // without adding rows or advancing currentPage.
                        if(result != null && null != result.getBusinessObj()
                            && Integer.parseInt(result.getBusinessObj().getCurrentPage()) > Integer.parseInt(result.getBusinessObj().getPageCount()))
                        {

                            // The "no more data" toast is skipped when the server reports zero
                            // pages, since the case simply has no records.
                            if(Integer.parseInt(result.getBusinessObj().getPageCount()) > 0)
                            {
                                ToastUtil.showLongText(ActivityProfitConflictDetail.this, getResources().getString(
                                    R.string.no_more_data));
                            }

                            // No records at all: show a single empty row.
                            if(null != result.getBusinessObj().getRecordCount()
                                && Integer.parseInt(result.getBusinessObj().getRecordCount()) == 0
                                && null != dataList)
                            {
                                // The list is replaced by one blank item, so the adapter still
                                // draws one card with empty fields instead of an empty screen.
                                dataList.clear();
                                ResponseProfitConflictDetailItem rpcdi = new ResponseProfitConflictDetailItem();
                                dataList.add(rpcdi);

                                if(null != adapter)
                                {
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            DialogUtil.getInstance().dismissLoadingDialogs();
                            return;
                        }

                        if(result != null && null != result.getBusinessObj()
                            && result.getBusinessObj().getRecord_list() != null)
                        {
                            // Clear the old rows when reloading from the first page.
                            if(isRefreshing)
                            {
                                // isRefreshing was set by loadDetails; a page-1 load replaces the
                                // rows, while a pull-up load appends to them.
                                dataList.clear();
                            }

                            dataList.addAll(result.getBusinessObj().getRecord_list());

                            if(null != adapter)
                            {
                                adapter.notifyDataSetChanged();
                            }
                            // Moves to the next page, so the next pull-up asks for the page after
                            // the one just received.
                            currentPage++;
                            if(requestType == ActivityProfitConflictDetail.REQUEST_ADD_DETAIL)
                            {
                                // The case when add operation triggered refresh. Needs reset query
                                // request page size.
                                if(null != queryRequest)
                                {
                                    queryRequest.setAttach_pagesize(AppConfig.PAGE_SIZE + "");
                                    // Derives the next page from the row count after the full
                                    // reload. For example, 23 rows give 23 * 0.1f, about 2.3,
                                    // which rounds up to 3, so currentPage becomes 4.
                                    BigDecimal bd = new BigDecimal(dataList.size() * 0.1f);
                                    // round up.
                                    currentPage = bd.setScale(0, RoundingMode.UP).intValue() + 1;
                                }

                                // After handling request and response, update flag.
                                pendingFooterAnimation = true;
                                footerEnabled = true;

                                // Set scroll listener for animation loading.
                                setupScrollAfterLoad();
                            }
                        }
                        else
                        {
                            // Also reached when the result or its record list is null.
                            ToastUtil.showLongText(ActivityProfitConflictDetail.this, getResources().getString(
                                R.string.no_data_from_server));
                        }
                        DialogUtil.getInstance().dismissLoadingDialogs();
                    }
                    catch (Exception e)
                    {
                        // if any exception occurred.
                    }
                }

                @Override
                public TaskResult<ResponseProfitConflictDetail> execute(RequestCaseClientRelationInfoQuery tp)
                {
                    // The query is run through the case application service with the current
                    // request fields.
                    return CaseApplicationService.getInstance().queryCaseClientRelationInfo(tp,
                        ActivityProfitConflictDetail.this);
                }
            });
        // loadDetails sets the page number, and after an add the page size, on queryRequest before
        // each execution.
        queryTask.setParams(queryRequest);

        // ****** DELETE TASK ********//
        deleteTask = new TaskRequest<RequestCaseClientRelationDelete, ResponseObject>(
            0, this, new TaskCallback<RequestCaseClientRelationDelete, ResponseObject>()
            {

                @Override
                public void onResult(TaskResult<ResponseObject> result)
                {
                    try
                    {
                        // The delete counts as successful only when mgid equals "true", ignoring
                        // case; any other value takes the failure branch and leaves the row in
                        // place.
                        if(null != result && null != result.getBusinessObj()
                            && result.getBusinessObj().getMgid().equalsIgnoreCase("true"))
                        {
                            // remainingHeight was stored by the confirm callback from the row's
                            // height. Integer division gives the shrink per tick; for example a
                            // 400 px row gives 8 px, so about 50 ticks of 10 ms, roughly half a
                            // second.
                            collapseStep = remainingHeight / 50;
                            // Operations.
                            if(collapseTimer != null)
                            {
                                collapseTimer.cancel();
                                collapseTimer = null;
                            }
                            collapseTimer = new Timer();
                            collapseTask = new CollapseTask();
                            // First tick runs immediately, then every 10 ms on the Timer's own
                            // thread, which is why CollapseTask only posts messages and does not
                            // touch the view.
                            collapseTimer.schedule(collapseTask, 0, 10);
                            ToastUtil.showLongText(ActivityProfitConflictDetail.this, getResources().getString(
                                R.string.customer_delete_success));
                        }
                        else
                        {
                            // Failure path: undoes the dimming and the add-button lock from the
                            // confirm callback and clears deleting; the item stays in dataList.
                            listView.setAlpha(1.0f);
                            addButton.setCanClick(true);
                            deleting = false;
                            ToastUtil.showLongText(ActivityProfitConflictDetail.this, getResources().getString(
                                R.string.customer_delete_failed));
                        }
                    }
                    catch (Exception e)
                    {
                        // Prevent from lead to crash in any case.
                    }
                }

                @Override
                public TaskResult<ResponseObject> execute(RequestCaseClientRelationDelete tp)
                {
                    // The delete is run through the case application service using deleteRequest,
                    // whose line number the confirm callback sets just before execution.
                    return CaseApplicationService.getInstance().deleteCaseClientRelation(tp,
                        ActivityProfitConflictDetail.this);
                }

            });
        // The case id is fixed at setup; only the line number changes for each delete.
        deleteRequest = new RequestCaseClientRelationDelete();
        deleteRequest.setCcriCaseId(this.getIntent().getStringExtra("caseID"));
        deleteTask.setParams(deleteRequest);
    }

    /**
     * Mode.BOTH turns on both pulls: pull-up appends the next page and pull-down reloads page 1.
     */
    private void setupListView()
    {
        listView = (PullToRefreshListView)findViewById(R.id.activity_profit_conflict_detail_list_view);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // Formats the current time with date and abbreviated fields for the loading
                // layout's last-updated label.
                String label = DateUtils.formatDateTime(
                    ActivityProfitConflictDetail.this,
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                ActivityProfitConflictDetail.this.loadDetails(false);
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                String label = DateUtils.formatDateTime(
                    ActivityProfitConflictDetail.this,
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                ActivityProfitConflictDetail.this.loadDetails(true);
            }
        });
        // The adapter gets dataList itself, so later changes to dataList show after
        // notifyDataSetChanged.
        adapter = new ProfitConflictAdapter(this, dataList);
        // Add Footer View depends on the CaseMode.
        switch (caseMode)
        {
            case TOTAL_FREE:
                this.addFooterButton();
                break;
            default:
                break;
        }
        listView.getRefreshableView().setAdapter(adapter);
    }

    /**
     * 初始化动画。
     */
    private void setupAnimations()
    {
        // Moves the view on the Y axis from one of its own heights above its slot down to its
        // slot.
        slideAnimation = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0,
            Animation.RELATIVE_TO_SELF,
            0,
            Animation.RELATIVE_TO_SELF,
            -1,
            Animation.RELATIVE_TO_SELF,
            0);
        slideAnimation.setDuration(500);
        slideAnimation.setInterpolator(new PingPongInterpolator(1.5f));

        // Fades from 30% to full opacity over the same 500 ms. AnimationSet(false) lets each child
        // keep its own interpolator, so only the slide uses the ping-pong interpolator.
        fadeAnimation = new AlphaAnimation(0.3f, 1.0f);
        fadeAnimation.setDuration(500);

        animationSet = new AnimationSet(false);
        animationSet.addAnimation(slideAnimation);
        animationSet.addAnimation(fadeAnimation);
        animationSet.setAnimationListener(new Animation.AnimationListener()
        {

            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }

            // Runs once the new card has appeared: lets touches through to the list again and
            // clears requestType and footerEnabled, so the next getView shows the last row
            // normally.
            @Override
            public void onAnimationEnd(Animation animation)
            {
                if(null != listView)
                {
                    if(null != passThroughTouchListener)
                    {
                        listView.setOnTouchListener(passThroughTouchListener);
                    }
                }
                requestType = 0;
                footerEnabled = false;
            }
        });
    }

    /**
     * After everything is loaded up, scroll the last cell into view and animate it in.
     */
    private void setupScrollAfterLoad()
    {
        // Guards calls made after onDestroy has nulled listView.
        if(listView == null)
        {
            return;
        }
        // One-shot listener: it waits for the list to lay out the rows just loaded, then removes
        // itself at the end of onLayoutChange.
        listView.getRefreshableView().addOnLayoutChangeListener(new View.OnLayoutChangeListener()
        {
            // When listView's layout is changed.(After Layout),do this.
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                int oldRight, int oldBottom)
            {
                // AT FIRST: Scroll the list so the complete footer button is filled into viewport
                listView.getRefreshableView().smoothScrollToPosition(
                    listView.getRefreshableView().getBottom());

                // canScrollVertically(1) is true when content remains below, so the animation
                // waits until the scroll settles; otherwise the whole list already fits and the
                // card is animated at once.
                if(listView.getRefreshableView().canScrollVertically(1))
                {
                    // Then Start Animation after Scroll Motion is done.
                    listView.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener()
                    {
                        // When scrollState is changed(motion stopped),do this.
                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState)
                        {
                            // Only the first idle scroll state after an add starts the animation;
                            // the flag is cleared so later scrolls do not replay it.
                            if(pendingFooterAnimation && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                            {
                                if(null != listView && null != listView.getRefreshableView()
                                    && null != animationSet)
                                {
                                    // Start the animation after a short delay.
                                    new Handler().postDelayed(new Runnable()
                                    {

                                        @Override
                                        public void run()
                                        {
                                            // Converts the last data row's adapter position into a
                                            // child index. For example, first visible 3, last
                                            // visible 8 and one footer view give child 8 - 3 - 1 =
                                            // 4, the view at position 7.
                                            View footerParent = listView.getRefreshableView().getChildAt(
                                                listView.getRefreshableView().getLastVisiblePosition()
                                                    - listView.getRefreshableView().getFirstVisiblePosition()
                                                    - listView.getRefreshableView().getFooterViewsCount());
                                            // The row was bound INVISIBLE by getView, so it is
                                            // made visible as the animation starts.
                                            footerParent.startAnimation(animationSet);
                                            footerParent.setVisibility(View.VISIBLE);
                                        }
                                    }, 500);
                                }
                                pendingFooterAnimation = false;
                            }
                        }

                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                            int totalItemCount)
                        {
                        }
                    });
                }
                else
                {
                    // For the case: Complete list is shown at first time
                    if(pendingFooterAnimation && null != listView && null != listView.getRefreshableView()
                        && null != animationSet)
                    {
                        // Same child-index calculation as in the scroll-listener path, used when
                        // no scroll is needed.
                        View footerParent = listView.getRefreshableView().getChildAt(
                            listView.getRefreshableView().getLastVisiblePosition()
                                - listView.getRefreshableView().getFirstVisiblePosition()
                                - listView.getRefreshableView().getFooterViewsCount());
                        footerParent.startAnimation(animationSet);
                        footerParent.setVisibility(View.VISIBLE);
                        pendingFooterAnimation = false;
                    }
                }
                // Remove this OnLayoutChangeListener after it's called.
                v.removeOnLayoutChangeListener(this);
            }
        });
    }

    /**
     * Passing this as the listener routes the action bar's back button to onClick.
     */
    private void setupActionBar()
    {
        ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
        actionBarUtils.setupSimpleActionBar(this,this);
        actionBarUtils.setTitle(getResources().getString(R.string.title_profit_conflict_detail));
    }

    /**
     * Adds the footer button used to create a new conflict detail.
     */
    private void addFooterButton()
    {
        // Footer height is one seventh of the screen height measured in measureTitleWidth.
        addButton = new AddConflictDetailTextView(this);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            screenHeight / 7);
        addButton.setLayoutParams(lp);
        addButton.setBackgroundColor(getResources().getColor(R.color.common_button_group_background_color));
        listView.getRefreshableView().addFooterView(addButton);
        // The button reports two phases: when pressed, list touches are blocked and further
        // presses are disabled; when its animation finishes, the edit screen opens to add a
        // detail.
        addButton.setAddBlockAnimationListener(new AddConflictDetailTextView.AddBlockAnimationListener()
        {
            @Override
            public void onPressed()
            {
                if(null != listView)
                {
                    if(null != blockTouchListener)
                    {
                        listView.setOnTouchListener(blockTouchListener);
                    }
                }
                addButton.setCanClick(false);
            }

            @Override
            public void onCollapseFinished()
            {
                // 创建所有属性没有编辑过的一个对象，在编辑时再填值
                selectedItem = new ResponseProfitConflictDetail().createDetailItem();
                // Carries the blank item, the case id and the case category to the edit screen.
                Bundle bundle = new Bundle();
                bundle.putParcelable(
                    "profitConflictDetail",
                    selectedItem);
                bundle.putString("caseID",
                    ActivityProfitConflictDetail.this.getIntent().getStringExtra("caseID"));
                bundle.putString("ca_category",
                    ActivityProfitConflictDetail.this.getIntent().getStringExtra("ca_category"));
                // The result comes back to onActivityResult with REQUEST_ADD_DETAIL, where
                // selectedItem being non-null lets a cancel undo the touch block.
                CommonUtils.startActivityForResultWithBundle(ActivityProfitConflictDetail.this,
                    ActivityProfitConflictEdit.class, ActivityProfitConflictDetail.REQUEST_ADD_DETAIL, bundle);
            }
        });
    }

    /** Loads the details; starts again from the first page when isRefreshing is true. */
    public void loadDetails(boolean isRefreshing)
    {
        // Stored for the query callback, which clears the old rows only when this load started
        // from page 1.
        this.isRefreshing = isRefreshing;
        // The progress dialog is dismissed in the query callback, on the early-return path and on
        // the normal path.
        DialogUtil.getInstance().showProgress(this, "");
        if(this.isRefreshing)
        {
            currentPage = 1;
        }
        queryRequest.setAttach_currentpage(currentPage + "");
        // After an add the whole list is requested with page size "0"; the callback restores the
        // normal page size and recomputes currentPage from the row count.
        if(requestType == ActivityProfitConflictDetail.REQUEST_ADD_DETAIL)
        {
            queryRequest.setAttach_pagesize("0");
        }
        // The result arrives in the query task's onResult.
        TaskExecutor.getInstance().execute(queryTask);
    }

    /********************************** ACTIVITY LIFE CYCLE UNDER START *************************************************/
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        // onActivityResult runs before onResume, so the requestType and needRefresh set here
        // already apply to the reload that onResume starts.
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result stores the request code, which makes the next load use page size "0" and
        // hide and then animate the last row when it was an add; needRefresh is set only when
        // result data came back.
        if(resultCode == Activity.RESULT_OK)
        {
            // FOR REQUEST TYPE
            requestType = requestCode;
            if(null != data)
            {
                needRefresh = true;//涉及数据有变动需要刷新
            }
        }
        else
        {
            if(resultCode == Activity.RESULT_CANCELED)
            {
                if(null != selectedItem)
                {
                    switch (requestCode)
                    {
                        // A cancelled add skips the reload on resume and undoes the touch block
                        // set when the add button was pressed. needRefresh stays false until a
                        // later OK result with data.
                        case ActivityProfitConflictDetail.REQUEST_ADD_DETAIL:
                            // Add was cancelled: do not reload on resume.
                            needRefresh = false;
                            if(null != listView)
                            {
                                listView.setOnTouchListener(passThroughTouchListener);
                            }
                            break;
                        case ActivityProfitConflictDetail.REQUEST_EDIT_DETAIL:
                            // Nothing needs to be done when edit operation failed!
                            break;
                    }
                }
            }
        }
        // After this step, selected item is definitely null.
        selectedItem = null;
    }

    @Override
    public void onDestroy()
    {
        // Releases views, timers and listeners; the whole cleanup is wrapped so that a failure in
        // one recycle call cannot crash the teardown.
        super.onDestroy();
        try
        {
            if(null != dataList)
            {
                dataList.clear();
            }
            if(null != listView)
            {
                if(null != listView.getDrawingCache())
                {
                    listView.getDrawingCache().recycle();
                }
            }
            if(null != addButton)
            {
                if(null != addButton.getDrawingCache())
                {
                    addButton.getDrawingCache().recycle();
                }
            }
            if(null != selectedCellRef)
            {
                if(null != selectedCellRef.get())
                {
                    if(null != selectedCellRef.get().getDrawingCache())
                    {
                        selectedCellRef.get().getDrawingCache().recycle();
                    }
                }
            }
            // Stops a collapse still ticking so CollapseTask does not post to a destroyed
            // activity.
            if(null != collapseTimer)
            {
                collapseTimer.cancel();
            }
        }
        catch (Exception e)
        {
            //Prevent any exception from leading to crash
        }
        // After this, getCount on the adapter returns 0, and callbacks that check for null skip
        // their work.
        dataList = null;
        adapter = null;
        listView = null;

        slideAnimation = null;
        fadeAnimation = null;
        animationSet = null;

        addButton = null;
        selectedItem = null;
        selectedCellRef = null;
        collapseTimer = null;
        collapseTask = null;

        queryTask = null;
        queryRequest = null;

        this.passThroughTouchListener = null;
        this.blockTouchListener = null;
        this.resizeUtil = null;
        caseMode = null;
        // Only a request for garbage collection; the runtime decides when or whether to collect.
        System.gc();
    }

    /******************************************* ACTIVITY LIFE CYCLE UNDER END **************************************/
    @Override
    public void onClick(View v)
    {
        // Only the action bar back button is handled; any other id is ignored.
        switch (v.getId())
        {
            case R.id.back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /** ADAPTER showing one card per conflict detail. */
    public class ProfitConflictAdapter extends BaseAdapter
    {
        /**
         * Context used to build the card views in getView.
         */
        private Context context;

        /**
         * Same list object as dataList, so removals made by the handler or by onPause shift the
         * positions used here.
         */
        private List<ResponseProfitConflictDetailItem> items;

        public ProfitConflictAdapter(Context context, List<ResponseProfitConflictDetailItem> profitConflictList)
        {
            this.context = context;
            items = profitConflictList;
        }

        /**
         * Returns 0 when no list is set, for example after onDestroy has nulled dataList.
         */
        @Override
        public int getCount()
        {
            if(items != null)
            {
                return items.size();
            }
            return 0;
        }

        /**
         * Returns null for every position; getView and the click listeners read items directly.
         */
        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        /**
         * Builds a card of five label and value rows, a phone row with the edit and delete icons,
         * and a bottom divider. The views are kept in a RowHolder stored as the row's tag so
         * recycled rows are only refilled.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            RowHolder holder;
            View mConvertView = convertView;
            if(mConvertView == null)
            {
                holder = new RowHolder();
                // SETUP ROOT LAYOUT
                holder.rootLayout = new CommonListViewLinearLayout(context);
                holder.rootLayoutParams = new AbsListView.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.rootLayout.setLayoutParams(holder.rootLayoutParams);
                holder.rootLayout.setOrientation(LinearLayout.VERTICAL);

                // SETUP TYPE ROW
                holder.typeRow = new LinearLayout(context);
                holder.typeTitle = new TextView(context);
                holder.typeContent = new TextView(context);
                // The first row uses addFirstDetailRow, which differs only by a top margin of 40
                // scaled px to pad the top of the card.
                addFirstDetailRow(
                    holder.typeRow,
                    holder.typeRowParams,
                    holder.typeTitle,
                    holder.typeTitleParams,
                    getResources().getString(R.string.title_profit_conflict_detail_type),
                    holder.typeContent,
                    holder.typeContentParams);
                holder.rootLayout.addView(holder.typeRow);

                // SETUP CH NAME ROW
                holder.chNameRow = new LinearLayout(context);
                holder.chNameTitle = new TextView(context);
                holder.chNameContent = new TextView(context);
                addDetailRow(
                    holder.chNameRow,
                    holder.chNameRowParams,
                    holder.chNameTitle,
                    holder.chNameTitleParams,
                    getResources().getString(R.string.title_profit_conflict_detail_ch_name),
                    holder.chNameContent,
                    holder.chNameContentParams);
                holder.rootLayout.addView(holder.chNameRow);

                // SETUP EN NAME ROW
                holder.enNameRow = new LinearLayout(context);
                holder.enNameTitle = new TextView(context);
                holder.enNameContent = new TextView(context);
                addDetailRow(
                    holder.enNameRow,
                    holder.enNameRowParams,
                    holder.enNameTitle,
                    holder.enNameTitleParams,
                    getResources().getString(R.string.title_profit_conflict_detail_en_name),
                    holder.enNameContent,
                    holder.enNameContentParams);
                holder.rootLayout.addView(holder.enNameRow);

                // SETUP CONTACT ROW
                holder.contactRow = new LinearLayout(context);
                holder.contactTitle = new TextView(context);
                holder.contactContent = new TextView(context);
                addDetailRow(
                    holder.contactRow,
                    holder.contactRowParams,
                    holder.contactTitle,
                    holder.contactTitleParams,
                    getResources().getString(R.string.title_profit_conflict_detail_contact),
                    holder.contactContent,
                    holder.contactContentParams);
                holder.rootLayout.addView(holder.contactRow);

                // SETUP IDENTIFY ID ROW
                holder.addressCell = new LinearLayout(context);
                holder.addressTitle = new TextView(context);
                holder.addressContent = new TextView(context);
                addDetailRow(
                    holder.addressCell,
                    holder.addressRowParams,
                    holder.addressTitle,
                    holder.addressTitleParams,
                    getResources().getString(R.string.title_profit_conflict_detail_identify_id),
                    holder.addressContent,
                    holder.addressContentParams);
                holder.rootLayout.addView(holder.addressCell);

                // SETUP LAST CELL CELL
                View lastCellView = getLayoutInflater().inflate(
                    R.layout.activity_profit_conflict_detail_last_cell_item,
                    null);
                holder.lastRow = new LinearLayout(context);
                holder.lastRowParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
                // Right margin equals the symmetric text gap, and the bottom margin is 40 scaled
                // px minus that gap, so the gap and margin together pad the bottom of the card by
                // 40 scaled px.
                holder.lastRowParams.setMargins(0, 0, resizeUtil.getCommonSymmetryTextGapSize(),
                    resizeUtil.getPxValue(40.0f) - resizeUtil.getCommonSymmetryTextGapSize());
                holder.lastRow.setLayoutParams(holder.lastRowParams);
                holder.phoneTitle = (TextView)lastCellView
                    .findViewById(R.id.activity_profit_conflict_detail_last_cell_item_title);
                holder.phoneContent = (TextView)lastCellView
                    .findViewById(R.id.activity_profit_conflict_detail_last_cell_item_content);
                holder.deleteIcon = (CommonIconFontTextView)lastCellView
                    .findViewById(R.id.activity_profit_conflict_detail_last_cell_item_delete_icon);
                holder.editIcon = (CommonIconFontTextView)lastCellView
                    .findViewById(R.id.activity_profit_conflict_detail_last_cell_item_edit_icon);

                // phone ROW --- title
                holder.phoneTitle.setTextColor(getResources().getColor(
                    R.color.common_hint_color));
                holder.phoneTitle.setIncludeFontPadding(false);
                // Styled like the titles built by addDetailRow, and given titleWidth as width just
                // below, so the phone label lines up with the other five labels.
                resizeUtil.setCommonTitleTextSize(holder.phoneTitle);
                ((RelativeLayout.LayoutParams)holder.phoneTitle.getLayoutParams()).width = (int)titleWidth;
                ((RelativeLayout.LayoutParams)holder.phoneTitle.getLayoutParams()).setMargins(
                    resizeUtil.getCommonDividerGap(),
                    resizeUtil.getCommonSymmetryTextGapSize(),
                    0,
                    resizeUtil.getCommonSymmetryTextGapSize());
                holder.phoneTitle.setText(getResources().getString(
                    R.string.title_profit_conflict_detail_phone_number));

                // phone Row --- Content.
                holder.phoneContent.setTextColor(getResources().getColor(R.color.black));
                holder.phoneContent.setIncludeFontPadding(false);
                // The content gets the same 40 scaled px left margin as the content views in the
                // other rows.
                resizeUtil.setCommonContentTextSize(holder.phoneContent);
                ((RelativeLayout.LayoutParams)holder.phoneContent.getLayoutParams()).setMargins(
                    resizeUtil
                        .getPxValue(40.0F),
                    0,
                    0,
                    0);
                holder.phoneContent.setTextColor(getResources().getColor(R.color.black));

                // Initial delete icon and edit icon visibilities.
                switch (caseMode)
                {
                    // Show Delete Icon & Edit Icon.
                    case TOTAL_FREE:
                        // Icons are tinted with the theme color and sized to 30; shifting the gap
                        // right by one halves it, so a gap of 24 leaves 12 px between the two
                        // icons.
                        holder.deleteIcon.setIconTextColored(
                            CommonIconFontTextView.ColorMode.ThemeColor,
                            0,
                            R.string.action_bar_delete_icon);
                        resizeUtil.adjustIconFontSize(holder.deleteIcon, 30.0f);
                        ((LinearLayout.LayoutParams)holder.deleteIcon.getLayoutParams()).setMargins(
                            resizeUtil.getCommonDividerGap(),
                            0,
                            resizeUtil.getCommonDividerGap() >> 1,
                            0);
                        holder.deleteIcon.setVisibility(View.VISIBLE);

                        holder.editIcon.setIconTextColored(
                            CommonIconFontTextView.ColorMode.ThemeColor,
                            0,
                            R.string.action_bar_edit_icon);
                        resizeUtil.adjustIconFontSize(holder.editIcon, 30.0f);
                        ((LinearLayout.LayoutParams)holder.editIcon.getLayoutParams()).setMargins(
                            resizeUtil.getCommonDividerGap() >> 1,
                            0,
                            resizeUtil.getCommonDividerGap(),
                            0);
                        holder.editIcon.setVisibility(View.VISIBLE);
                        break;
                    // Hide Edit and Delete Icon.
                    default:
                        // In any other mode the icons take no space, so the card cannot be edited
                        // or deleted.
                        holder.deleteIcon.setVisibility(View.GONE);
                        holder.editIcon.setVisibility(View.GONE);
                        break;
                }
                holder.lastRow.addView(lastCellView);
                holder.rootLayout.addView(holder.lastRow);

                // SETUP DIVIDER VIEW
                holder.divider = new View(context);
                holder.dividerParams = new AbsListView.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    resizeUtil.getPxValue(20.0f));
                holder.divider.setLayoutParams(holder.dividerParams);
                holder.divider.setBackgroundColor(getResources().getColor(
                    R.color.common_button_group_background_color));
                holder.rootLayout.addView(holder.divider);
                // The card's root layout is the row view itself; the holder is stored as its tag
                // so a recycled row can be refilled.
                mConvertView = holder.rootLayout;
                mConvertView.setTag(holder);
            }
            else
            {
                // A recycled row may be one the collapse handler shrank to an explicit height, so
                // its height is reset to WRAP_CONTENT before it shows another item.
                holder = (RowHolder)mConvertView.getTag();
                mConvertView.getLayoutParams().height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            /********* POPULATE TEXT VIEW DATA *****************/

            holder.typeContent.setText(items.get(position).getCcriTypeName());
            // The remaining fields fill the same way; the blank placeholder row added for an empty
            // result shows empty values.
            holder.chNameContent.setText(items.get(position).getCcriName());
            holder.enNameContent.setText(items.get(position).getCcriEnName());
            holder.contactContent.setText(items.get(position).getCcriLinker());
            holder.addressContent.setText(items.get(position).getCcriNo());
            holder.phoneContent.setText(items.get(position).getCcriPhone());
            // Set delete and edit action.
            holder.deleteIcon.setTag(mConvertView);
            holder.deleteIcon.setOnClickListener(new DeleteClickListener(position));
            // The edit icon's tag is the bound item, so a click opens the item shown at that
            // moment even after the row is recycled.
            holder.editIcon.setTag(items.get(position));
            holder.editIcon.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // selectedItem is set so onActivityResult knows an edit was started; ccriLine
                    // is passed on as its own int extra.
                    selectedItem = (ResponseProfitConflictDetailItem)v.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(
                        "profitConflictDetail",
                        selectedItem);
                    bundle.putString("caseID",
                        ActivityProfitConflictDetail.this.getIntent().getStringExtra("caseID"));
                    bundle.putInt("ccriLine",selectedItem.getCcriLine());
                    CommonUtils.startActivityForResultWithBundle(ActivityProfitConflictDetail.this,
                        ActivityProfitConflictEdit.class, ActivityProfitConflictDetail.REQUEST_EDIT_DETAIL, bundle);
                }
            });

            // VISIBILITY INDICATOR!!!!!!
            if(requestType == ActivityProfitConflictDetail.REQUEST_ADD_DETAIL
                && footerEnabled == true
                && position == items.size() - 1)
            {
                // After an add reload the last row is hidden until the footer animation reveals
                // it; onAnimationEnd clears footerEnabled so later bindings show it.
                mConvertView.setVisibility(View.INVISIBLE);
            }
            else
            {
                mConvertView.setVisibility(View.VISIBLE);
            }

            // LAST DIVIDER NEED NOT VISIBLE!
            if(position == items.size() - 1)
            {
                // The last card has no divider below it, so nothing separates it from the footer
                // button.
                holder.divider.setVisibility(View.GONE);
            }
            else
            {
                holder.divider.setVisibility(View.VISIBLE);
            }
            return mConvertView;
        }

        /**
         * Caches every view of one card. Only the view fields and the root, last-row and divider
         * params are assigned; the per-row params stay unset, because addDetailRow and
         * addFirstDetailRow only replace their own copies of those arguments.
         */
        private class RowHolder
        {
            // Root Layout
            CommonListViewLinearLayout rootLayout;
            AbsListView.LayoutParams rootLayoutParams;
            // ROW 类型
            LinearLayout typeRow;
            LinearLayout.LayoutParams typeRowParams;
            TextView typeTitle;
            LinearLayout.LayoutParams typeTitleParams;
            TextView typeContent;
            LinearLayout.LayoutParams typeContentParams;
            // Row 中文名称
            LinearLayout chNameRow;
            LinearLayout.LayoutParams chNameRowParams;
            TextView chNameTitle;
            LinearLayout.LayoutParams chNameTitleParams;
            TextView chNameContent;
            LinearLayout.LayoutParams chNameContentParams;
            // Row 英文名称
            LinearLayout enNameRow;
            LinearLayout.LayoutParams enNameRowParams;
            TextView enNameTitle;
            LinearLayout.LayoutParams enNameTitleParams;
            TextView enNameContent;
            LinearLayout.LayoutParams enNameContentParams;
            // Row 联系人
            LinearLayout contactRow;
            LinearLayout.LayoutParams contactRowParams;
            TextView contactTitle;
            LinearLayout.LayoutParams contactTitleParams;
            TextView contactContent;
            LinearLayout.LayoutParams contactContentParams;
            // Row证件号码
            LinearLayout addressCell;
            LinearLayout.LayoutParams addressRowParams;
            TextView addressTitle;
            LinearLayout.LayoutParams addressTitleParams;
            TextView addressContent;
            LinearLayout.LayoutParams addressContentParams;

            // last Row
            LinearLayout lastRow;
            LinearLayout.LayoutParams lastRowParams;
            // LAYOUT RELATED
            TextView phoneTitle;
            TextView phoneContent;
            CommonIconFontTextView deleteIcon;
            CommonIconFontTextView editIcon;

            // divider
            View divider;
            AbsListView.LayoutParams dividerParams;
        }

        /**
         * Add Detail Row to root layout. Use for HolderCell create.
         */
        private void addDetailRow( LinearLayout row,
                                   LinearLayout.LayoutParams rowParams,
                                   TextView title,
                                   LinearLayout.LayoutParams titleParams,
                                   String titleText,
                                   TextView content,
                                   LinearLayout.LayoutParams contentParams )
        {
            // Builds a horizontal, vertically centered row with the common divider gap as left and
            // right margin.
            rowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
            rowParams.setMargins(resizeUtil.getCommonDividerGap(), 0,
                resizeUtil.getCommonDividerGap(), 0);
            row.setLayoutParams(rowParams);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);

            // The title has the fixed width titleWidth, so all value columns start at the same x
            // whatever the label length.
            title.setLayoutParams(new LinearLayout.LayoutParams((int)titleWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
            title.setTextColor(getResources().getColor(
                R.color.common_hint_color));
            title.setIncludeFontPadding(false);
            resizeUtil.setCommonTitleTextSize(title);
            ((LinearLayout.LayoutParams)title.getLayoutParams()).setMargins(
                0,
                resizeUtil.getCommonSymmetryTextGapSize(),
                0,
                resizeUtil.getCommonSymmetryTextGapSize());
            title.setText(titleText);
            row.addView(title);

            // The value fills the rest of the row after a 40 scaled px left margin.
            content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            content.setTextColor(getResources().getColor(R.color.black));
            content.setIncludeFontPadding(false);
            resizeUtil.setCommonContentTextSize(content);
            ((LinearLayout.LayoutParams)content.getLayoutParams()).setMargins(resizeUtil.getPxValue(40.0F), 0, 0,
                0);
            row.addView(content);
        }

        /**
         * Add first DetailRow to root layout.
         */
        private void addFirstDetailRow( LinearLayout row,
                                        LinearLayout.LayoutParams rowParams,
                                        TextView title,
                                        LinearLayout.LayoutParams titleParams,
                                        String titleText,
                                        TextView content,
                                        LinearLayout.LayoutParams contentParams )
        {
            // Same layout as addDetailRow except for a 40 scaled px top margin. Here the text size
            // is set after the margins, which does not change the result.
            rowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
            rowParams.setMargins(
                resizeUtil.getCommonDividerGap(),
                resizeUtil.getPxValue(40.0F),
                resizeUtil.getCommonDividerGap(),
                0);
            row.setLayoutParams(rowParams);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);

            title.setLayoutParams(new LinearLayout.LayoutParams((int)titleWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
            title.setTextColor(getResources().getColor(
                R.color.common_hint_color));
            title.setIncludeFontPadding(false);
            resizeUtil.setCommonTitleTextSize(title);
            ((LinearLayout.LayoutParams)title.getLayoutParams()).setMargins(0,
                resizeUtil.getCommonSymmetryTextGapSize(), 0,
                resizeUtil.getCommonSymmetryTextGapSize());
            title.setText(titleText);
            row.addView(title);

            content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            content.setTextColor(getResources().getColor(R.color.black));
            content.setIncludeFontPadding(false);
            ((LinearLayout.LayoutParams)content.getLayoutParams()).setMargins(
                resizeUtil.getPxValue(40.0F),
                0,
                0,
                0);
            resizeUtil.setCommonContentTextSize(content);
            row.addView(content);
        }

        /**
         * Holds the adapter position the card had when it was bound, used both to build the delete
         * request and as deletePosition.
         */
        class DeleteClickListener implements View.OnClickListener
        {
            private final int position;

            DeleteClickListener( final int position )
            {
                this.position = position;
            }

            @Override
            public void onClick( final View v )
            {
                // Asks for confirmation; only the positive button continues with the delete.
                DialogUtil.getInstance().showAlarming(
                    ActivityProfitConflictDetail.this,
                    getResources().getString(R.string.alarm_message_content_tip),
                    getResources().getString(R.string.warm_confirm),
                    getResources().getString(R.string.title_activity_tool_received_cancel_btn),
                    new DeleteConfirmCallback(v));
            }

            /**
             * Keeps the clicked delete icon, whose tag is the card view to collapse.
             */
            class DeleteConfirmCallback implements DialogUtil.DialogCallback
            {
                private final View view;

                DeleteConfirmCallback( final View v )
                {
                    view = v;
                }

                @Override
                public void onNegative()
                {
                    // do not need to be implemented.

                }

                @Override
                public <T> void onInput( T v )
                {
                    // do not need to be implemented.
                }

                @Override
                public void onPositive()
                {
                    // Sends the line number of the item at the captured position, converted to a
                    // string.
                    if(null != deleteRequest)
                    {
                        // FOR SPECIFIC POSITION.
                        deleteRequest.setCcriLine(items.get(position).getCcriLine() + "");
                    }
                    // Update flag before the data is empty!
                    addButton.setCanClick(false);
                    // Marks a delete in progress, so onPause can finish the removal if the
                    // activity pauses mid-collapse.
                    deleting = true;

                    // Dims the list while the server request runs; the handler, onPause or the
                    // failure path restores full opacity.
                    listView.setAlpha(0.5f);
                    // The card to collapse; held softly so a collapse still running does not keep
                    // the view alive on its own.
                    selectedCellRef = new SoftReference<View>((View)view.getTag());
                    // By default, the height is not 0!!!!
                    remainingHeight = ((View)view.getTag()).getHeight();
                    // The handler and onPause remove this index from dataList once the row has
                    // collapsed.
                    deletePosition = position;
                    if(null != deleteTask)
                    {
                        // The outcome arrives in the delete task's onResult, which either starts
                        // the collapse or undoes the dimming.
                        TaskExecutor.getInstance().execute(deleteTask);
                    }
                }
            }
        }

    }

    /**
     * Timer task that collapses the deleted cell step by step.
     */
    public class CollapseTask extends TimerTask
    {
        @Override
        public void run()
        {
            // Does nothing while the card reference is missing or cleared.
            if(null != selectedCellRef && null != selectedCellRef.get())
            {
                // This runs on the timer thread. It only computes the new height; the handler
                // sets it on the main thread and calls requestLayout. Each pass shrinks the row
                // by collapseStep until it reaches zero or less.
                remainingHeight -= collapseStep;
                // For example height 400 and step 8 post 392, 384 and so on down to 8; the next
                // tick reaches 0 and takes the final branch.
                if(remainingHeight > 0)
                {
                    Message msg = new Message();
                    msg.obj = selectedCellRef.get();
                    msg.arg1 = remainingHeight;
                    handler.sendMessage(msg);
                }
                else
                {
                    // A null timer means onPause or onDestroy already stopped the collapse, so no
                    // removal message is sent.
                    if(null != collapseTimer)
                    {
                        // The height is clamped to exactly 0, because the handler removes the item
                        // only when the height it receives is 0.
                        remainingHeight = 0;
                        Message msg = new Message();
                        msg.obj = selectedCellRef.get();
                        msg.arg1 = remainingHeight;
                        msg.what = MSG_REMOVE_ITEM;
                        // Cancelled before sending, so no further tick can post another message
                        // after the removal.
                        collapseTimer.cancel();
                        handler.sendMessage(msg);
                    }
                }
            }
        }
    }

}
