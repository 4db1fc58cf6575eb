/*
 * Shows the user's notification categories as a pull-to-refresh list, with the data fetched from
 * MyRemindService. The activity owns the `notifications` list and the inner adapter reads it
 * directly. A pull-down or a resume triggers `loadNotifications`, and its callback replaces the
 * list contents, refreshes the adapter and plays the row animation. Each row is a swipeable layout
 * that reveals a delete button, while a tap opens ActivityNewStyleNotificationDetail. The
 * adapter's field initializers read `resizeUtil`, so `onCreate` must create it before `initViews`
 * builds the adapter.
 */
package com.norderix.elinklaw.ui.remind;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.remind.RequestNotificationCategory;
import com.norderix.elinklaw.bean.response.remind.ResponseNotification;
import com.norderix.elinklaw.bean.response.remind.ResponseNotificationCategoryList;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.remind.logic.AdapterClickToUpdateRemindStatus;
import com.norderix.elinklaw.ui.remind.logic.RemindStatusListener;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionXAxisRotateAnimation;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.DateFormatUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.commonlistview.CommonSlideListViewLinearLayout;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.homepage.CommonNotificationLinearLayout;
import com.norderix.elinklaw.view.widget.iconfont.CommonHomepageIconFontTextView;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import app.remind.MyRemindService;

/**
 * Suppresses the warnings raised by `Resources.getColor(int)`, which is deprecated on newer
 * Android APIs and is used throughout for the row and empty-view colours.
 */
@SuppressWarnings("deprecation")
public class ActivityNewStyleNotification extends MainBaseActivity implements View.OnClickListener {
    /**
     * Pull-to-refresh wrapper whose inner ListView is reached through `getRefreshableView()`.
     * `onDestroy` sets it to null, so delayed callbacks must check it before use.
     */
    private PullToRefreshListView listView;
    /**
     * Stays null until the first successful load adopts the server's list. Later loads clear and
     * refill this same object, so the adapter keeps reading one reference. Each item's date field
     * is overwritten with its formatted text after loading.
     */
    private List<ResponseNotification> notifications;
    private NotificationAdapter adapter;

    /**
     * Converts design sizes to pixels for this screen. It must be created before the adapter,
     * because the adapter's fields are computed from it at construction.
     */
    private IPhone5ScreenResizeUtil resizeUtil;

    /**
     * Maps a category id (`nt_id`) to an icon-font string resource. Ids 2, 7, 9, 11 and 12 share
     * the audit icon, and any unlisted id, such as 16, falls through to the generic icon. For
     * example, 7 gives the waiting-for-audit icon and 42 gives the other-type icon.
     */
    private int getIconResource(int type) {
        switch (type) {
            case 1:// 冲突检索
                return R.string.law_case_conflict_retrieval_icon_new;
            case 2:// 待审
            case 7:
            case 9:
            case 11:
            case 12:
                return R.string.notification_waiting_for_audit_icon;
            case 3:// 待转
                return R.string.notification_waiting_for_turning_into_formal_icon;
            case 4:// 已转
                return R.string.notification_turned_into_formal_icon;
            case 5:// 项目进程
                return R.string.project_process_icon;
            case 6:// 被驳回
                return R.string.notification_rejected_cases_icon;
            case 8:// 工作日志
                return R.string.notification_work_log_icon;
            case 10:// 公文审批
                return R.string.notification_document_audit_icon;
            case 13:// 账单
                return R.string.notification_bill_icon;
            case 14:// 协同日程
                return R.string.notification_collaborate_schedule_icon;
            case 15:
                return R.string.notification_placing_document_icon;
            default:
                return R.string.notification_other_type_icon;
        }
    }

    /**
     * The activity itself is passed as the click listener, so the bar's buttons end up in
     * `onClick`. The `R.id.add` slot is shown but relabelled with the back-to-list glyph, and
     * pressing it finishes the activity without setting a result.
     */
    private void initActionBar() {
        ActionBarUtils_New abun = new ActionBarUtils_New();
        abun.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        abun.setTitle(getString(R.string.title_project_news_notification));
        abun.showView(R.id.add);
        final TextView backToListIcon = (TextView) abun.findViewInActionBar(R.id.add);
        backToListIcon.setText(R.string.action_bar_notification_category_back_to_list_icon);
    }

    /**
     * Builds a rotation from 90 to 0 degrees around the centre lasting 400 ms. The controller's
     * 0.3 delay staggers each row by 0.3 × 400 = 120 ms, so rows flip in one after another. It is
     * only reached on the first successful load; later loads replay the stored controller.
     */
    private void applyLayoutAnimation() {
        JamesLuThreeDimensionXAxisRotateAnimation rotateAnimation = new JamesLuThreeDimensionXAxisRotateAnimation(90, 0, -1, -1);
        rotateAnimation.setAxisType(JamesLuThreeDimensionXAxisRotateAnimation.AnimationAxisType.CENTER_ROTATE);
        rotateAnimation.setDuration(400);
        if (listView != null && listView.getRefreshableView() != null) {
            final LayoutAnimationController controller = new LayoutAnimationController(rotateAnimation, 0.3f);
            listView.getRefreshableView().setLayoutAnimation(controller);
        }
    }

    /**
     * `Mode.BOTH` enables both pull directions. Blanking every label and the loading drawable
     * leaves the refresh header and footer without text or icon.
     */
    private void initListView() {
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        if (listView.getLoadingLayoutProxy() != null) {
            final ILoadingLayout layoutProxy = listView.getLoadingLayoutProxy();
            layoutProxy.setLoadingDrawable(null);
            layoutProxy.setPullLabel("");
            layoutProxy.setRefreshingLabel("");
            layoutProxy.setReleaseLabel("");
            layoutProxy.setLastUpdatedLabel("");
            listView.getRefreshableView().invalidate();
        }
        // Only pull-down reloads data. Pull-up has nothing to page in, so it just ends the refresh
        // indicator.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                stopRefreshDelayed();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadNotifications();
            }
        });
        // Attached to the inner ListView rather than the wrapper. The adapter's constructor
        // already needs `resizeUtil`.
        adapter = new NotificationAdapter();
        listView.getRefreshableView().setAdapter(adapter);
    }

    private void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        listView.setBackgroundColor(getResources().getColor(R.color.common_gray_block_color));
        initListView();
    }

    /**
     * Ends the refresh indicator 100 ms later through a Handler created on the calling thread. The
     * null check covers the activity being destroyed in between, since `onDestroy` nulls
     * `listView`.
     */
    private void stopRefreshDelayed() {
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
     * Shows the loading dialog, then hands the fetch to TaskExecutor, and `onPostExecute` applies
     * the outcome. The business flag `mgid` must equal "true", ignoring case, for the result to
     * count as success. The dialog is dismissed on success, on failure and when an exception is
     * thrown.
     */
    private void loadNotifications() {
        ProgressDialogUtil.getInstance().showLoadingDialog(this, null);
        final TaskRequest<RequestNotificationCategory, ResponseNotificationCategoryList> taskRequest = new TaskRequest<RequestNotificationCategory, ResponseNotificationCategoryList>(0, this, new TaskCallback<RequestNotificationCategory, ResponseNotificationCategoryList>() {
            @Override
            public void onPostExecute(TaskResult<ResponseNotificationCategoryList> result) {
                // Any exception in the update, for example a result arriving after `onDestroy` has
                // nulled `listView`, lands in the catch, which still dismisses the dialog.
                try {
                    listView.onRefreshComplete();
                    if (result != null && result.getBusinessObj() != null && result.getBusinessObj().getMgid() != null && result.getBusinessObj().getMgid().equalsIgnoreCase("true")) {
                        // On a reload the existing list is refilled in place. On the first load
                        // the returned list is adopted as is, which may also be null.
                        if (notifications != null) {
                            notifications.clear();
                            notifications.addAll(result.getBusinessObj().getRecord_list());
                        } else {
                            notifications = result.getBusinessObj().getRecord_list();
                        }
                        if (notifications != null) {
                            // Stores the formatted date back into each item, so `getView` can show
                            // the field without formatting it again.
                            for (final ResponseNotification notification : notifications) {
                                notification.setNt_newlymsg_date(DateFormatUtil.formatDate(ActivityNewStyleNotification.this, notification.getNt_newlymsg_date()));
                            }
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // The empty view is built only once, when none is set yet. The ListView
                        // then shows it by itself whenever the adapter count is 0.
                        if (listView.getRefreshableView().getEmptyView() == null && (notifications == null || notifications.size() == 0)) {
                            final TextView textView = new TextView(ActivityNewStyleNotification.this);
                            textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
                            textView.setTextColor(getResources().getColor(R.color.gray));
                            resizeUtil.setCommonContentTextSize(textView);
                            textView.setGravity(Gravity.CENTER);
                            textView.setText(R.string.no_data_from_server);
                            listView.setEmptyView(textView);
                        }
                        // The first successful load has no layout animation yet, so one is
                        // installed and runs on the next layout. Later loads restart the existing
                        // controller.
                        if (listView.getRefreshableView().getLayoutAnimation() != null) {
                            listView.getRefreshableView().startLayoutAnimation();
                        } else {
                            applyLayoutAnimation();
                        }
                    } else {
                        // On failure, the list is cleared and the empty view installed only if no
                        // empty view exists yet. Otherwise the rows from the previous load stay on
                        // screen.
                        if (listView.getRefreshableView().getEmptyView() == null) {
                            if (notifications != null) {
                                notifications.clear();
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            final TextView textView = new TextView(ActivityNewStyleNotification.this);
                            textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
                            textView.setTextColor(getResources().getColor(R.color.gray));
                            resizeUtil.setCommonContentTextSize(textView);
                            textView.setGravity(Gravity.CENTER);
                            textView.setText(R.string.no_data_from_server);
                            listView.setEmptyView(textView);
                        }
                    }
                    ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                } catch (Exception e) {
                    // 忽略
                    ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                }
            }

            @Override
            public TaskResult<ResponseNotificationCategoryList> doInBackground(RequestNotificationCategory request) {
                // Fetches the category list with the activity as context. Whatever TaskResult is
                // returned, including null, is what `onPostExecute` receives.
                return MyRemindService.getInstance().fetchNotificationCategories(request, ActivityNewStyleNotification.this);
            }
        });
        // The request object is sent with no fields set.
        taskRequest.setParams(new RequestNotificationCategory());
        TaskExecutor.getInstance().execute(taskRequest);
    }

    /**
     * Sets RESULT_OK so a caller that started this screen for a result sees success. The
     * action-bar back button also comes here, but the `R.id.add` button calls `finish()` directly
     * and so leaves the default cancelled result.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        final int viewId = view.getId();
        switch (viewId) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.add:
                finish();
                break;
        }
    }

    // ------------------------------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_pull_to_refresh_list_view);

        // Must precede `initViews`, because `NotificationAdapter`'s field initializers call
        // `resizeUtil` while `initListView` constructs the adapter.
        resizeUtil = new IPhone5ScreenResizeUtil(this);

        initActionBar();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (listView != null && listView.getDrawingCache() != null) {
                listView.getDrawingCache().recycle();
            }
            if (notifications != null) {
                notifications.clear();
            }
        } catch (final Exception e) {
            // 忽略
        }
        listView = null;
        resizeUtil = null;
        adapter = null;
        notifications = null;
        System.gc();
    }

    /**
     * Reloads every time the screen returns to the foreground, including on first display and
     * after coming back from the detail screen, so the message counts are refreshed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadNotifications();
    }

    // ------------------------------------------------------------------------------------------------
    public class NotificationAdapter extends BaseAdapter {
        /**
         * Icon edge length in pixels, computed once per adapter and narrowed to short. It also
         * drives the badge size (0.38 of it) and the icon corner radius (one eighth). For example,
         * 150 px gives a badge of 57 and a radius of 18.
         */
        final short iconSize = (short) resizeUtil.getPxValue(75f);

        /**
         * Icon size plus divider gap, minus 5 units and minus screen width, passed to each row as
         * its X offset. With an icon of 150, a gap of 30, 5 units = 10 and a width of 1080, it is
         * 150 + 30 − 10 − 1080 = −910. The short cast requires the result to stay within
         * −32768..32767.
         */
        final short slideOpenOffset = (short) (iconSize + resizeUtil.getCommonDividerGap() - resizeUtil.getPxValue(5f) - resizeUtil.getCurrentScreenWidth());
        /**
         * A negative 5-unit pixel value passed to each row's `setOffsetY`.
         */
        final short slideCloseOffset = (short) -resizeUtil.getPxValue(5f);

        /**
         * Shared by the touch listener and the slide callbacks: while true, a finger lift on a row
         * counts as a click. It turns false when a slide starts or when a row is left open after a
         * slide. It returns to true on the next lift or cancel, at the end of a slide, and on
         * delete.
         */
        private boolean slideEnabled = true;

        @Override
        public int getCount() {
            // Reads the activity's list directly, so a null list shows as zero rows and lets the
            // empty view appear.
            return notifications != null ? notifications.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Rows are addressed through `ViewHolder.position` and the shared list, not through
            // `getItem`/`getItemId`.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is assembled only when there is no view to recycle: the inflated cell is
            // wrapped in a slide layout and its sub-views are cached in a ViewHolder tagged on
            // that wrapper. Recycled rows skip straight to binding.
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                holder.slideLayout = new CommonSlideListViewLinearLayout(ActivityNewStyleNotification.this);
                holder.layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                // Inflating with a null parent discards the root layout parameters from the XML;
                // the cell takes its sizing from the slide layout it is added to.
                holder.notificationLayout = (CommonNotificationLinearLayout) getLayoutInflater().inflate(R.layout.cell_new_style_notification, null);
                holder.slideLayout.addView(holder.notificationLayout);

                // Expects the cell's first child to be the LinearLayout that holds its content.
                holder.contentLayout = (LinearLayout) holder.notificationLayout.getChildAt(0);
                holder.iconView = (CommonHomepageIconFontTextView) holder.notificationLayout.findViewById(R.id.cell_icon);
                holder.rightPart = (RelativeLayout) holder.notificationLayout.findViewById(R.id.cell_right_part);
                holder.dateView = (TextView) holder.notificationLayout.findViewById(R.id.notification_date);
                holder.titleView = (TextView) holder.notificationLayout.findViewById(R.id.title);
                holder.contentView = (TextView) holder.notificationLayout.findViewById(R.id.content);
                holder.divider = holder.notificationLayout.findViewById(R.id.divider);

                // Full divider gap at the sides and half of it (`>> 1`) at the top and bottom. For
                // example, a gap of 30 gives 30 left and right and 15 above and below.
                holder.contentLayout.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap() >> 1, resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap() >> 1);

                holder.notificationLayout.setBadgeSize((short) (iconSize * 0.38f));
                holder.notificationLayout.setPaintGravity(CommonNotificationLinearLayout.PaintGravity.LEFT);
                holder.notificationLayout.highlight();

                holder.notificationLayout.setOffsetX(slideOpenOffset);
                holder.notificationLayout.setOffsetY(slideCloseOffset);

                ((LinearLayout.LayoutParams) holder.iconView.getLayoutParams()).width = iconSize;
                ((LinearLayout.LayoutParams) holder.iconView.getLayoutParams()).height = iconSize;
                // Sizes the icon glyph with 50 passed to `resizeUtil.adjustIconFontSize`.
                resizeUtil.adjustIconFontSize(holder.iconView, 50);
                ((LinearLayout.LayoutParams) holder.rightPart.getLayoutParams()).leftMargin = resizeUtil.getPxValue(40);

                resizeUtil.setCommonContentTextSize(holder.titleView);
                resizeUtil.setCommonTitleTextSize(holder.dateView);
                resizeUtil.setCommonTitleTextSize(holder.contentView);

                convertView = holder.slideLayout;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Runs on every bind. Restoring the open state from the item keeps a recycled row from
            // showing the swipe state of the item it displayed before.
            holder.slideLayout.syncButtonHeight();
            holder.slideLayout.setOpenState(notifications.get(position).isOpenState());
            // The cell is marked not clickable and clicks come only through the touch listener.
            // That listener calls `performClick` on a finger lift, which runs `itemClickListener`.
            holder.notificationLayout.setOnClickListener(itemClickListener);
            holder.notificationLayout.setOnTouchListener(itemTouchListener);
            holder.notificationLayout.setClickable(false);
            holder.notificationLayout.setCount(notifications.get(position).getNt_msgcnt());

            // Draws the category glyph chosen by `getIconResource` from the item's `nt_id`, in
            // white.
            holder.iconView.setIconTextColored(CommonIconFontTextView.ColorMode.SELF_DEFINE_COLOR, R.color.white, getIconResource(notifications.get(position).getNt_id()));

            final GradientDrawable drawable = new GradientDrawable();
            // Background colour cycles by position modulo 5. For example, position 7 gives 7 % 5 =
            // 2, which is blue. A fresh drawable is made on each bind.
            switch (position % 5) {
                case 0:
                    drawable.setColor(getResources().getColor(R.color.notification_pink_color));
                    break;
                case 1:
                    drawable.setColor(getResources().getColor(R.color.notification_green_blue_color));
                    break;
                case 2:
                    drawable.setColor(getResources().getColor(R.color.notification_blue_color));
                    break;
                case 3:
                    drawable.setColor(getResources().getColor(R.color.notification_yellow_color));
                    break;
                case 4:
                    drawable.setColor(getResources().getColor(R.color.notification_dark_green_color));
                    break;
            }
            drawable.setCornerRadius(iconSize >> 3);
            holder.iconView.setBackground(drawable);

            // The last row's divider runs edge to edge; every other row's divider is inset by the
            // divider gap on both sides.
            if (position != notifications.size() - 1) {
                ((LinearLayout.LayoutParams) holder.divider.getLayoutParams()).leftMargin = resizeUtil.getCommonDividerGap();
                ((LinearLayout.LayoutParams) holder.divider.getLayoutParams()).rightMargin = resizeUtil.getCommonDividerGap();
            } else {
                ((LinearLayout.LayoutParams) holder.divider.getLayoutParams()).leftMargin = 0;
                ((LinearLayout.LayoutParams) holder.divider.getLayoutParams()).rightMargin = 0;
            }
            // Refreshed on each bind so the click and delete handlers, which read it from the tag,
            // act on the item the row shows now.
            holder.position = position;
            holder.titleView.setText(notifications.get(position).getNt_name());
            holder.dateView.setText(notifications.get(position).getNt_newlymsg_date());
            holder.contentView.setText(notifications.get(position).getNt_Newlymsg());

            final CommonSlideListViewLinearLayout slideLayout = holder.slideLayout;
            // A new listener replaces the previous one on every bind. It closes over this bind's
            // `position` and `slideLayout`.
            slideLayout.setDeleteBtnListener(new CommonSlideListViewLinearLayout.DeleteBtnListener() {
                @Override
                public void onDeleteClick() {
                    slideEnabled = true;
                    // Reads the holder from the tag at click time rather than using the captured
                    // `position`. This deletes whatever item the row is bound to when the button
                    // is pressed.
                    final ViewHolder innerHolder = (ViewHolder) slideLayout.getTag();
                    final ResponseNotification notification = notifications.get(innerHolder.position);
                    final AdapterClickToUpdateRemindStatus commonClickToUpdateRemindStatus = new AdapterClickToUpdateRemindStatus();
                    // Sends the category id as a string. The category name is included only when
                    // the id is 16 and is null otherwise.
                    commonClickToUpdateRemindStatus.deleteRemindByType(ActivityNewStyleNotification.this, String.valueOf(notification.getNt_id()), notification.getNt_id() == 16 ? notification.getNt_name() : null, new RemindStatusListener() {
                        @Override
                        public void read() {
                        }

                        @Override
                        public void onDeleted() {
                            // Removes the item only if the activity is still alive, the list and
                            // adapter still exist and the item is still in the list.
                            if (!isDestroyed() && notifications != null && notification != null && notifications.contains(notification) && adapter != null) {
                                notifications.remove(notification);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }

                @Override
                public void onSlideStart() {
                    notifications.get(position).setOpenState(false);
                    slideEnabled = false;
                }

                // Closes at most one other open row among the visible children (the loop stops
                // after the first one). It then updates the items so only this row can be marked
                // open. If this row stays open, `slideEnabled` stays false, so the next finger
                // lift on a row performs no click and only resets the flag.
                @Override
                public void onSlideEnd() {
                    slideEnabled = true;
                    if (listView != null && listView.getRefreshableView() != null) {
                        for (int i = 0; i < listView.getRefreshableView().getChildCount(); i++) {
                            final View child = listView.getRefreshableView().getChildAt(i);
                            if (child != null && child instanceof CommonSlideListViewLinearLayout && child != slideLayout) {
                                final CommonSlideListViewLinearLayout casted = (CommonSlideListViewLinearLayout) child;
                                if (casted.isOpen()) {
                                    casted.closeSlide();
                                    break;
                                }
                            }
                        }
                    }
                    for (int i = 0; i < notifications.size(); i++) {
                        if (i != position) {
                            notifications.get(i).setOpenState(false);
                        } else {
                            if (slideLayout.isOpen()) {
                                notifications.get(i).setOpenState(true);
                                slideEnabled = false;
                            }
                        }
                    }
                }
            });
            return convertView;
        }

        /**
         * The clicked view is the cell. The listener goes up two parents to the view tagged with
         * the ViewHolder, then starts the detail screen with the row's name under "title" and its
         * category id under "nt_id".
         */
        public View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (notifications != null) {
                    final ViewHolder holder = (ViewHolder) ((View) view.getParent().getParent()).getTag();
                    final int position = holder.position;
                    final Bundle bundle = new Bundle();
                    bundle.putString("title", notifications.get(position).getNt_name());
                    bundle.putInt("nt_id", notifications.get(position).getNt_id());
                    CommonUtils.startActivityWithBundle(view.getContext(), ActivityNewStyleNotificationDetail.class, bundle);
                }
            }
        };

        /**
         * Every event is forwarded to the cell's parent first, so the slide layout can follow the
         * swipe. A plain tap gives a down (claimed while `slideEnabled` is true) and then an up
         * with the flag still true, so a click is performed. A swipe sets the flag false through
         * `onSlideStart`, so the up performs no click and only resets the flag.
         */
        public View.OnTouchListener itemTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ((View) view.getParent()).onTouchEvent(motionEvent);
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (slideEnabled) {
                            view.performClick();
                        }
                        slideEnabled = true;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        slideEnabled = true;
                        break;
                    case MotionEvent.ACTION_DOWN:
                        if (slideEnabled) {
                            return true;
                        }
                        break;
                }
                return false;
            }
        };

        /**
         * Sub-views of one row cached at creation. `position` is rewritten on every bind and is
         * what the click and delete handlers read.
         */
        class ViewHolder {
            int position;

            CommonSlideListViewLinearLayout slideLayout;
            AbsListView.LayoutParams layoutParams;

            CommonNotificationLinearLayout notificationLayout;
            LinearLayout contentLayout;
            CommonHomepageIconFontTextView iconView;
            RelativeLayout rightPart;
            TextView dateView;
            TextView titleView;
            TextView contentView;
            View divider;
        }
    }
}
