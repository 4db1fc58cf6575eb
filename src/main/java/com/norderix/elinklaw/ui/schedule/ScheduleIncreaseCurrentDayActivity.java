/*
 * Shows the current user's schedules in a pull-to-refresh list with sticky headers. The rows are
 * fetched with the request key "currentAddScheduleLst", grouped by start day and ordered latest
 * first. Each onResume calls loadSchedules, which shows a loading dialog and hands a TaskRequest
 * to TaskExecutor. Its execute step calls ScheduleManagementService.searchSchedules, and its
 * onResult step refills the shared scheduleList, sets group names, group indexes and tail flags,
 * then builds the StickyHeaderAdapter once or notifies it. Rows are drawn by the AdapterCallback
 * built in initAdapter, and tapping a row opens ScheduleManagementDetailActivity. Pulling the list
 * in either direction only shows and then closes the refresh indicator; it does not reload.
 */
package com.norderix.elinklaw.ui.schedule;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.schedule.ScheduleManagementService;
import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.schedule.RequestSchedule;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.bean.response.schedule.ResponseScheduleSearchResult;
import com.norderix.elinklaw.bean.response.schedule.ResponseScheduleSearchResultItem;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.common.StickyHeaderAdapter;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DateUtils2;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionXAxisRotateAnimation;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.AgendaTextView;
import com.norderix.elinklaw.view.widget.caseapplication.CommonIconTextView;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.listview.sticky.PullToRefreshStickyList;
import com.norderix.elinklaw.view.widget.listview.sticky.StickyGroupItem;
import com.norderix.elinklaw.view.widget.listview.sticky.StickyListHeadersListView;
import com.handmark.pulltorefresh.library.ILoadingLayout;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Description    : the working schedules added on the current day.
 */
@SuppressLint("InflateParams")
public class ScheduleIncreaseCurrentDayActivity extends MainBaseActivity implements View.OnClickListener{

    /**
     * Set up in initView and nulled in onDestroy; stopRefreshDelayed checks it for null because
     * its delayed runnable can run after destruction.
     */
    private PullToRefreshStickyList listView;
    private StickyHeaderAdapter<ResponseScheduleSearchResultItem> commonAdapter;
    private TextView emptyView;
    private ResponseUserLogin loginUser;
    private IPhone5ScreenResizeUtil resizeUtil;
    /**
     * Shared by the load callback, the item click listener and the adapter. Once created, the same
     * list object is kept and refilled, so the adapter built around it sees every later load.
     */
    private List<ResponseScheduleSearchResultItem> scheduleList = null;
    /**
     * Built once by initAdapter and handed to the StickyHeaderAdapter, which calls createView for
     * each row.
     */
    private AdapterCallback<ResponseScheduleSearchResultItem> itemAdapter;

    /**
     * Description : click event
     */
    @Override
    public void onClick(View v) {
        // Only the action bar's back button is handled; any other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            default:
                break;
        }


    }

    /**
     * Description : override method:onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resizeUtil = new IPhone5ScreenResizeUtil(this);
        setContentView(R.layout.activity_working_schedule_list);
        // The cached login supplies the user key that loadSchedules puts in every request, so it
        // must be read before the first onResume.
        loginUser = LoginCacheHelper.getLoginUser(this);
        initView();

        //*************************Title bar setting start********************//
        ActionBarUtils_New abun = new ActionBarUtils_New();
        // The home-page action bar mode is used without a title animation; only the title text is
        // set afterwards.
        abun.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.HOME_PAGE_MODE,
                ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        abun.setTitle(getResources().getString(R.string.working_schedule_increase_current_day));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cleanup failures are swallowed so that the fields below are always nulled.
        try {
            if(listView != null && listView.getDrawingCache() != null) {
                listView.getDrawingCache().recycle();
            }
            if(emptyView != null && emptyView.getDrawingCache() != null) {
                emptyView.getDrawingCache().recycle();
            }
            if(scheduleList != null) {
                scheduleList.clear();
            }
        } catch (Exception e) {
        }

        // Dropping these references leaves a late refresh runnable with a null listView, which
        // stopRefreshDelayed tolerates.
        listView = null;
        commonAdapter = null;
        emptyView = null;
        loginUser = null;
        scheduleList = null;
        itemAdapter = null;

        System.gc();
    }

    /**
     * Description : override method:onResume, reloads the schedules.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the list after returning from the detail page,
        // where a schedule may have been changed or deleted.
        loadSchedules();
    }

    /**
     * Description : initial the view component.
     */
    protected void initView() {
        emptyView = (TextView)findViewById(R.id.textview);
        // emptyView and listView must both be found before initPullToRefresh and the load callback
        // use them.
        listView = (PullToRefreshStickyList)findViewById(R.id.lv_schedule_increase_daily);

        // clicking an item opens the schedule detail page
        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The position is used directly as an index into scheduleList, the same list the
                // adapter draws. Rows with status "N" also pass delete_layout "1" to the detail
                // page.
                if(scheduleList.get(position).getSc_status().equals("N")) {
                    bundle.putString("delete_layout", "1");
                }
                bundle.putString("sc_schedule_id", scheduleList.get(position).getSc_schedule_id());
                CommonUtils.startActivityWithBundle(ScheduleIncreaseCurrentDayActivity.this, ScheduleManagementDetailActivity.class, bundle);
            }
        });
        // Pull-to-refresh is configured after the click listener, on the same wrapped list view.
        this.initPullToRefresh();
    }

    /**
     * Description : load the schedules added on the current day.
     */
    private void loadSchedules() {
        // execute performs the search with the parameters set below. onResult receives its
        // TaskResult and updates the list, the empty view and the adapter.
        TaskRequest<RequestSchedule, ResponseScheduleSearchResult> taskRequest = new TaskRequest<RequestSchedule, ResponseScheduleSearchResult>(
                0, this,
                new TaskCallback<RequestSchedule, ResponseScheduleSearchResult>() {

                    @Override
                    public void onResult(TaskResult<ResponseScheduleSearchResult> result) {

                        try {
                            // Only a result whose business object has mgid "true", in any letter
                            // case, changes the list. Any other result leaves the old rows in
                            // place but still dismisses the dialog and replays the animation.
                            if (result != null
                                    && result.getBusinessObj() != null
                                    && "true".equalsIgnoreCase(result.getBusinessObj()
                                    .getMgid())) {
                                if (scheduleList != null) {
                                    scheduleList.clear();
                                    if (result.getBusinessObj().getRecord_list() != null) {
                                        // Refill the existing list rather than replacing it: the
                                        // adapter was built around this same list object, so
                                        // swapping in a new list would leave it showing the old
                                        // rows. On the first load the returned list is taken as
                                        // is, or an empty one when none came.
                                        scheduleList.addAll(result.getBusinessObj().getRecord_list());
                                    }
                                } else {
                                    scheduleList = result.getBusinessObj().getRecord_list();
                                    if (scheduleList == null) {
                                        scheduleList = new ArrayList<ResponseScheduleSearchResultItem>();
                                    }
                                }
                                StickyGroupItem item;
                                if (scheduleList != null) {
                                    for (ResponseScheduleSearchResultItem scheduleResult : scheduleList) {
                                        // The header group name is the first ten characters of the
                                        // start date, which is the "yyyy-MM-dd" part of a
                                        // "yyyy-MM-dd HH:mm" value, so all schedules starting on
                                        // one day share a header.
                                        if (scheduleResult.getSc_start_date().length() > 0) {
                                            scheduleResult.setGroupName(scheduleResult.getSc_start_date()
                                                    .substring(0, 10));
                                        }
                                    }
                                }
                                // Sorting must come before the group index pass below, because
                                // that pass only compares neighbouring rows and relies on equal
                                // days being adjacent.
                                sortScheduleList();

                                if (scheduleList != null && scheduleList.size() > 0) {
                                    emptyView.setVisibility(View.GONE);
                                    // Group indexes are rebased on the first row's index, so the
                                    // newest group becomes 0. For example, indexes 5, 5, 3 become
                                    // 0, 0, 2.
                                    int index = scheduleList.get(0).getGroupIndex();
                                    for (int i = 0; i < scheduleList.size(); i++) {
                                        item = scheduleList.get(i);
                                        int groupIndex = index - item.getGroupIndex();
                                        item.setGroupIndex(groupIndex);
                                        // A row whose rebased index differs from the previous
                                        // row's index starts a new group, so the previous row is
                                        // marked as the tail of its group. The last row of the
                                        // list is never marked by this pass.
                                        if (i > 0) {
                                            item = scheduleList.get(i - 1);
                                            if (groupIndex != item.getGroupIndex()) {
                                                item.setTail(true);
                                            }
                                        }
                                    }

                                } else {
                                    // With no rows, the list stays attached but empty, and the
                                    // empty text is sized and shown.
                                    resizeUtil.setCommonContentTextSize(emptyView);
                                    emptyView.setVisibility(View.VISIBLE);
                                }

                                // The adapter is created only on the first successful load. Later
                                // loads refill the same list object and only notify the adapter.
                                if (commonAdapter == null) {
                                    initAdapter();
                                    commonAdapter = new StickyHeaderAdapter<ResponseScheduleSearchResultItem>(
                                            scheduleList, ScheduleIncreaseCurrentDayActivity.this, resizeUtil,
                                            itemAdapter);
                                    listView.getRefreshableView().setAdapter(commonAdapter);
                                } else {
                                    commonAdapter.notifyDataSetChanged();
                                }
                            }
                            // Reached after a successful and an unsuccessful result alike; the
                            // catch below still dismisses the dialog if any step above throws.
                            DialogUtil.getInstance().dismissLoadingDialogs();
                            startLayoutAnimation();
                            System.gc();
                        } catch (Exception e) {
                            e.printStackTrace();
                            DialogUtil.getInstance().dismissLoadingDialogs();
                        }

                    }

                    @Override
                    public TaskResult<ResponseScheduleSearchResult> execute(
                            RequestSchedule tp) {
                        return ScheduleManagementService.getInstance().searchSchedules(
                                tp, ScheduleIncreaseCurrentDayActivity.this);
                    }

                });
        // The dialog opened here is closed only in onResult, on both its normal and its exception
        // paths.
        DialogUtil.getInstance().showLoadingDialog(ScheduleIncreaseCurrentDayActivity.this, null);
        RequestSchedule server = new RequestSchedule();
        // The request key selects which schedule search the service runs; the user key comes from
        // the cached login.
        server.setAttach_requestkey("currentAddScheduleLst");
        server.setUserID(loginUser.getUserKey());
        taskRequest.setParams(server);
        TaskExecutor.getInstance().execute(taskRequest);
    }

    /**
     * Description : sort the list of schedule object by start day, latest first
     */
    private void sortScheduleList() {
        if (scheduleList != null) {
            Collections.sort(scheduleList, new Comparator<ResponseScheduleSearchResultItem>() {

                @Override
                public int compare(ResponseScheduleSearchResultItem info1, ResponseScheduleSearchResultItem info2) {
                    // Start dates are parsed as "yyyy-MM-dd HH:mm". A pair is ordered later-first:
                    // 1 when the first starts before the second, -1 when after, 0 for equal dates;
                    // a date that fails to parse sorts after every parsed one.
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date infoDate1 = null;
                    Date infoDate2 = null;
                    try {
                        infoDate1 = df.parse(info1.getSc_start_date());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        infoDate2 = df.parse(info2.getSc_start_date());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (infoDate1 == null || infoDate2 == null) {
                        return infoDate1 == null ? (infoDate2 == null ? 0 : 1) : -1;
                    }
                    // The reversed comparison puts later starts first. For example, a schedule at
                    // 14:30 compared with one at 09:00 on the same day returns -1, so the 14:30
                    // schedule is placed first.
                    return infoDate2.compareTo(infoDate1);
                }
            });
        }
    }

    /**
     * Description : sets up or plays the layout animation of the list.
     */
    private void startLayoutAnimation() {
        // Returns quietly when the activity has been destroyed or the sticky list has no wrapped
        // list.
        if(listView == null ||
                listView.getRefreshableView().getWrappedList() == null) {
            return;
        }
        // On the first call a rotate-in animation is installed as the layout animation, which
        // plays on the next layout pass. Later calls replay it. A delay of 0.2 of the 500 ms
        // duration staggers the rows by 100 ms each.
        if (listView.getRefreshableView().getWrappedList().getLayoutAnimation() == null) {
            Animation mAnim = new JamesLuThreeDimensionXAxisRotateAnimation(90, 0, -1.0f, -1.0f);
            mAnim.setDuration(500);
            LayoutAnimationController mAnimCon = new LayoutAnimationController(mAnim, 0.2f);
            listView.getRefreshableView().getWrappedList().setLayoutAnimation(mAnimCon);
        } else {
            listView.getRefreshableView().getWrappedList().startLayoutAnimation();
        }
    }

    /**
     * Description : the adapter for UI content list generation
     */
    private void initAdapter() {
        // The callback is created only once, so the adapter always receives the same instance.
        if(itemAdapter == null) {
            itemAdapter = new AdapterCallback<ResponseScheduleSearchResultItem>() {
                final short size = 30;

                @Override
                public View createView(List<ResponseScheduleSearchResultItem> datas, int position,
                                       View view, ViewGroup parent) {
                    ViewHolder holder;

                    // The holder pattern applies here: a new row is inflated, its views are looked
                    // up and sized once, and the holder is stored in the tag. Recycled rows only
                    // read the tag and rebind their data below.
                    if(view == null) {
                        holder = new ViewHolder();
                        view = LayoutInflater.from(ScheduleIncreaseCurrentDayActivity.this)
                                .inflate(R.layout.listview_working_schedule_item, null);
                        holder.statusIcon = (CommonIconTextView)view.findViewById(R.id.iv_converted_status_icon);
                        holder.statusIconOther = (AgendaTextView)view.findViewById(R.id.iv_converted_status_icon_other);
                        holder.startTime = (TextView)view.findViewById(R.id.tv_start_time);
                        holder.endTime = (TextView)view.findViewById(R.id.tv_end_time);
                        holder.title = (TextView)view.findViewById(R.id.tv_schedule_title);
                        holder.description = (TextView)view.findViewById(R.id.tv_schedule_desc);
                        holder.colorBar = (View)view.findViewById(R.id.view);
                        holder.divider = (View)view.findViewById(R.id.divider);

                        ((ViewGroup)view).getChildAt(0).setPadding(resizeUtil.getCommonDividerGap(),
                                resizeUtil.getCommonDividerGap() >> 1, resizeUtil.getCommonDividerGap(),
                                resizeUtil.getCommonDividerGap() >> 1);
                        // The first child of the row was just padded with the divider gap on both
                        // sides and half of it (>>1) at top and bottom; a gap of 24 px gives 24,
                        // 12, 24, 12. Both status icons are then sized to the same font size and
                        // vertical margins.
                        resizeUtil.adjustIconFontSize(holder.statusIcon, 80f);
                        ((LinearLayout.LayoutParams)holder.statusIcon.getLayoutParams()).topMargin = resizeUtil
                                .getPxValue(10f);
                        ((LinearLayout.LayoutParams)holder.statusIcon.getLayoutParams()).bottomMargin = resizeUtil
                                .getPxValue(10f);
                        resizeUtil.adjustIconFontSize(holder.statusIconOther, 80f);
                        ((LinearLayout.LayoutParams)holder.statusIconOther.getLayoutParams()).topMargin = resizeUtil
                                .getPxValue(10f);
                        ((LinearLayout.LayoutParams)holder.statusIconOther.getLayoutParams()).bottomMargin = resizeUtil
                                .getPxValue(10f);
                        ((LinearLayout.LayoutParams)holder.startTime.getLayoutParams()).leftMargin = resizeUtil
                                .getPxValue(20f);
                        ((LinearLayout.LayoutParams)holder.startTime.getLayoutParams()).topMargin = resizeUtil
                                .getPxValue(10f);
                        ((LinearLayout.LayoutParams)holder.startTime.getLayoutParams()).rightMargin = resizeUtil
                                .getPxValue(20f);
                        // The start and end times share the same side margins, with the start time
                        // getting the top margin and the end time the bottom margin.
                        resizeUtil.setCommonContentTextSize(holder.startTime);
                        ((LinearLayout.LayoutParams)holder.endTime.getLayoutParams()).leftMargin = resizeUtil
                                .getPxValue(20f);
                        ((LinearLayout.LayoutParams)holder.endTime.getLayoutParams()).rightMargin = resizeUtil
                                .getPxValue(20f);
                        ((LinearLayout.LayoutParams)holder.endTime.getLayoutParams()).bottomMargin = resizeUtil
                                .getPxValue(10f);
                        resizeUtil.setCommonContentTextSize(holder.endTime);
                        // The colour bar takes the current theme colour and is narrowed to 6
                        // scaled pixels, followed by a 20 px gap before the text.
                        holder.colorBar.setBackgroundColor(getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue()));
                        holder.colorBar.setBackgroundColor(getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue()));
                        ((LinearLayout.LayoutParams)holder.colorBar.getLayoutParams()).width = resizeUtil.getPxValue(6f);
                        ((LinearLayout.LayoutParams)holder.colorBar.getLayoutParams()).rightMargin = resizeUtil.getPxValue(20f);
                        ((LinearLayout.LayoutParams)holder.title.getLayoutParams()).topMargin = resizeUtil.getPxValue(10f);
                        // The gap set here separates the title text from the conversion drawable
                        // placed on its right below.
                        holder.title.setCompoundDrawablePadding(resizeUtil.getPxValue(5f));
                        resizeUtil.setCommonLargeTitleTextSize(holder.title);
                        ((LinearLayout.LayoutParams)holder.description.getLayoutParams()).bottomMargin = resizeUtil
                                .getPxValue(10f);
                        resizeUtil.setCommonContentTextSize(holder.description);
                        // The tag is what lets the else branch reuse this holder for a recycled
                        // view.
                        view.setTag(holder);
                    } else {
                        holder = (ViewHolder)view.getTag();
                    }

                    ResponseScheduleSearchResultItem responseScheduleResultItem = datas.get(position);
                    // The icon depends on sc_is_private. Values 0 and 2 show the public icon in
                    // green, 1 shows the personal icon in blue, and 3 shows the cooperative icon.
                    // Any other value leaves the icon as it was.
                    switch (responseScheduleResultItem.getSc_is_private()) {
                        case 0:
                            holder.statusIcon.setText(getResources().getString(R.string.public_agenda_icon));
                            holder.statusIcon.setTextColor(Color.parseColor("#46b873"));
                            break;
                        case 1:
                            holder.statusIcon.setText(getResources().getString(R.string.personal_agenda_icon));
                            holder.statusIcon.setTextColor(Color.parseColor("#55bbea"));
                            break;
                        case 2:
                            holder.statusIcon.setText(getResources().getString(R.string.public_agenda_icon));
                            holder.statusIcon.setTextColor(Color.parseColor("#46b873"));
                            break;
                        case 3:
                            // A cooperative schedule with status "N" swaps to the second icon
                            // view, flagged with setHasAudit and drawn in grey. Otherwise the
                            // regular icon is shown in red and the second view is hidden.
                            if("N".equals(responseScheduleResultItem.getSc_status())) {
                                holder.statusIcon.setVisibility(View.GONE);
                                holder.statusIconOther.setVisibility(View.VISIBLE);
                                holder.statusIconOther.setHasAudit(true);
                                holder.statusIconOther.setText(getResources().getString(R.string.cooperative_agenda_icon));
                                holder.statusIconOther.setTextColor(Color.parseColor("#bbbdbf"));
                            } else {
                                holder.statusIcon.setVisibility(View.VISIBLE);
                                holder.statusIconOther.setVisibility(View.GONE);
                                holder.statusIcon.setText(getResources().getString(R.string.cooperative_agenda_icon));
                                holder.statusIcon.setTextColor(Color.parseColor("#ed295f"));
                            }
                            break;
                    }
                    Drawable tDrawable;
                    // Only sc_isConvert == 1 gets the converted drawable; any other value,
                    // including 0, gets the unconverted one. Both are scaled to 30.
                    if (responseScheduleResultItem.getSc_isConvert() != 1) {
                        tDrawable = resizeUtil.getCommonDefinitionSizeDrawable(
                                R.drawable.unconverted_working_schedule_small, 30f);
                    } else {
                        tDrawable = resizeUtil.getCommonDefinitionSizeDrawable(
                                R.drawable.converted_working_schedule_small, 30f);
                    }
                    String startDate = responseScheduleResultItem.getSc_start_date();
                    String endDate = responseScheduleResultItem.getSc_end_date();
                    // A schedule that starts and ends on the same day shows hour and minute times.
                    // One that spans days shows month and day for both ends instead.
                    if (DateUtils2.isSameDay(startDate, endDate)) {
                        holder.startTime.setText(DateUtils2.toHourMinute(startDate));
                        holder.endTime.setText(DateUtils2.toHourMinute(endDate));
                    } else {
                        holder.startTime.setText(DateUtils2.toMonthDay(startDate));
                        holder.endTime.setText(DateUtils2.toMonthDay(endDate));
                    }

                    holder.title.setText(responseScheduleResultItem.getSc_title());
                    holder.title.setCompoundDrawables(null, null, tDrawable, null);

                    // An empty or null case id shows the no-case text; otherwise the case name is
                    // shown.
                    if (TextUtils.isEmpty(responseScheduleResultItem.getSc_case_id())) {
                        holder.description.setText(getString(R.string.customer_no_case));
                    }else {
                        holder.description.setText(responseScheduleResultItem.getSc_case_name());
                    }

                    // The divider is hidden on a group's tail row, so no line is drawn between a
                    // group's last row and the next header.
                    if (!responseScheduleResultItem.isTail()) {
                        holder.divider.setVisibility(View.VISIBLE);
                    }else {
                        holder.divider.setVisibility(View.GONE);
                    }
                    return view;
                }
            };
        }
    }


    /**
     * Description : Initialize the list of load more and refresh
     */

    private void initPullToRefresh() {
        // Mode BOTH lets the list be pulled both from the top and from the bottom.
        listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
        if (listView.getLoadingLayoutProxy() != null) {
            ILoadingLayout layoutProxy = listView.getLoadingLayoutProxy();

            // Empty labels and no loading drawable leave the pull header and footer without text
            // or an icon.
            layoutProxy.setLoadingDrawable(null);
            layoutProxy.setPullLabel("");
            layoutProxy.setRefreshingLabel("");
            layoutProxy.setReleaseLabel("");
            layoutProxy.setLastUpdatedLabel("");

            listView.getRefreshableView().invalidate();

		}
        // Neither direction reloads or pages data. Both callbacks only close the refresh indicator
        // after a short delay, so rows change only through loadSchedules on resume.
        listView.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<StickyListHeadersListView>() {
            @Override
            public void onPullUpToRefresh(
                    com.handmark.pulltorefresh.library.PullToRefreshBase<StickyListHeadersListView> refreshView) {
                stopRefreshDelayed();
            }

            @Override
            public void onPullDownToRefresh(
                    com.handmark.pulltorefresh.library.PullToRefreshBase<StickyListHeadersListView> refreshView) {
                stopRefreshDelayed();
            }
        });

        // Divider height 0 removes the list's own dividers; each row draws its own divider view,
        // which is hidden on tail rows.
        listView.getRefreshableView().setDividerHeight(0);
    }

    /**
     * Description : stop refresh
     */
    private void stopRefreshDelayed() {
        // The Handler is created on the thread that calls this method, and it runs the completion
        // 100 ms later. Here that is the refresh listener's thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The activity may have been destroyed within the delay, in which case onDestroy
                // has already nulled listView.
                if (listView != null) {
                    listView.onRefreshComplete();
                }
            }
        }, 100);
    }

    /**
     * Description : holds the views of one list item
     */
    class ViewHolder {

        /**
         * Shown for type 0 to 2 rows and for type 3 rows whose status is not "N".
         */
        CommonIconTextView statusIcon;

        /**
         * Shown in place of statusIcon only for type 3 rows with status "N".
         */
        AgendaTextView statusIconOther;

        TextView startTime;

        TextView endTime;

        TextView title;

        TextView description;

        /**
         * A thin bar in the theme colour at the side of the row.
         */
        View colorBar;

        /**
         * Hidden on a group's tail row and shown on every other row.
         */
        View divider;
    }
}
