/*
 * Binds a list of collaborative schedule notifications to swipeable card rows, each showing a
 * date, a title and four detail lines colored by status. getView builds and sizes a row once per
 * recycled view, caching its children in a ViewHolder, then fills it from the item at that
 * position. The slide listeners and the shared touch listener coordinate through the
 * interactionEnabled flag and each item's open state, so a drag or an open card suppresses the tap
 * that would open the detail and only one other card is closed per drag. A tap marks the item read
 * before opening its schedule; the delete button deletes it and then drops it from the list.
 */
package com.norderix.elinklaw.ui.remind.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norderix.elinklaw.ForwardUtil;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.remind.ResponseCollaborateScheduleNotificationDetail;
import com.norderix.elinklaw.ui.remind.NotificationType;
import com.norderix.elinklaw.ui.remind.logic.AdapterClickToUpdateRemindStatus;
import com.norderix.elinklaw.ui.remind.logic.RemindStatusListener;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.commonlistview.CommonShadowRoundTextView;
import com.norderix.elinklaw.view.widget.commonlistview.CommonSlideCardViewLinearLayout;
import com.norderix.elinklaw.view.widget.iconfont.CommonHomepageIconFontTextView;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Rows carry their item through the content layout's tag, which the click listener reads, rather
 * than through getItem.
 */
public class CollaborateScheduleAdapter extends BaseAdapter {
    private final int defaultColor = Color.BLACK;
    private final int themeColor;
    private final int grayColor;
    private final short shadowPadding;
    private Context context;
    private List<ResponseCollaborateScheduleNotificationDetail> notifications;
    private IPhone5ScreenResizeUtil resizeUtil;
    private PullToRefreshListView listView;
    /**
     * Shared by every row: false while a card is being dragged or stays open, so the touch
     * listener skips the click on release.
     */
    private boolean interactionEnabled = true;
    private NotificationType notificationType;

    public CollaborateScheduleAdapter(Context context, List<ResponseCollaborateScheduleNotificationDetail> notifications, NotificationType notificationType) {
        super();
        this.context = context;
        this.notifications = notifications;
        this.notificationType = notificationType;

        prepareResizeUtil(context);
        prepareListView(context);

        // Five units converted to pixels by the size helper and narrowed to short, because the
        // card's shadow padding takes a short.
        shadowPadding = (short) resizeUtil.getPxValue(5.0F);
        // The theme utility supplies a color resource id, which is resolved here to an ARGB value
        // once for all rows.
        themeColor = context.getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue());
        grayColor = context.getResources().getColor(R.color.gray);
    }

    /**
     * Reads a field named resizeUtil declared on the context's own runtime class; a missing field,
     * a wrong type or an access error is swallowed, and the finally block then builds a new
     * helper, so resizeUtil is non-null after this.
     */
    private void prepareResizeUtil(Context context) {
        try {
            Field resizeUtilField = context.getClass().getDeclaredField("resizeUtil");
            if (resizeUtilField != null) {
                resizeUtilField.setAccessible(true);
                resizeUtil = (IPhone5ScreenResizeUtil) resizeUtilField.get(context);
            }
        } catch (Exception e) {
            // Ignore
        } finally {
            if (resizeUtil == null) {
                resizeUtil = new IPhone5ScreenResizeUtil(context);
            }
        }
    }

    /**
     * Same reflective lookup for a field named listView; on any failure listView stays null, which
     * closeOtherOpenCard checks before use.
     */
    private void prepareListView(Context context) {
        try {
            Field listViewField = context.getClass().getDeclaredField("listView");
            if (listViewField != null) {
                listViewField.setAccessible(true);
                listView = (PullToRefreshListView) listViewField.get(context);
            }
        } catch (Exception e) {
            // Ignore
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return notifications != null ? notifications.size() : 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            // The date and card come from the shared cell layout, while the card's content comes
            // from the layout chosen by notificationType.
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_notification_common_card_view, null);

            holder.dateView = (CommonShadowRoundTextView) convertView.findViewById(R.id.date);
            holder.cardView = (CommonSlideCardViewLinearLayout) convertView.findViewById(R.id.card_view_content);
            holder.contentLayout = (LinearLayout) LayoutInflater.from(context).inflate(notificationType.getXmlID(), null);
            // The content layout is added before the lookups below, so findViewById on the row can
            // also reach views inside it.
            holder.cardView.addView(holder.contentLayout);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.clientNameView = (TextView) convertView.findViewById(R.id.client_name);
            holder.caseNameView = (TextView) convertView.findViewById(R.id.case_name);
            holder.scheduleCategoryView = (TextView) convertView.findViewById(R.id.schedule_category);
            holder.distributorView = (TextView) convertView.findViewById(R.id.distributor);
            holder.dividerView = convertView.findViewById(R.id.divider);
            holder.checkDetailView = (TextView) convertView.findViewById(R.id.check_detail_btn);
            holder.arrowView = (CommonHomepageIconFontTextView) convertView.findViewById(R.id.check_detail_btn_right_arrow);

            // Date view
            resizeUtil.setCommonContentTextSize(holder.dateView);
            // Horizontal padding uses the common gap; vertical padding is 5 on top and 8 below,
            // both converted to pixels.
            holder.dateView.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getPxValue(5.0F), resizeUtil.getCommonDividerGap(), resizeUtil.getPxValue(8.0F));
            ((LinearLayout.LayoutParams) holder.dateView.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
            ((LinearLayout.LayoutParams) holder.dateView.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
            holder.dateView.setRoundColor(0xFFC7C7C7);

            // Card view
            holder.cardView.setShadowPadding(shadowPadding);

            // Content view
            holder.contentLayout.setPadding(shadowPadding + resizeUtil.getCommonDividerGap(), 0, shadowPadding + resizeUtil.getCommonDividerGap(), shadowPadding);

            // Title view
            ((LinearLayout.LayoutParams) holder.titleView.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
            ((LinearLayout.LayoutParams) holder.titleView.getLayoutParams()).bottomMargin = resizeUtil.getCommonSymmetryTextGapSize();
            resizeUtil.setCommonContentTextSize(holder.titleView);

            // Other text views
            adjustTextMargins(holder.clientNameView);
            adjustTextMargins(holder.caseNameView);
            adjustTextMargins(holder.scheduleCategoryView);
            adjustTextMargins(holder.distributorView);

            // Divider
            ((LinearLayout.LayoutParams) holder.dividerView.getLayoutParams()).topMargin = resizeUtil.getCommonSymmetryTextGapSize();

            // Check detail
            resizeUtil.setCommonContentTextSize(holder.checkDetailView);
            ((LinearLayout.LayoutParams) holder.checkDetailView.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap() >> 1;
            ((LinearLayout.LayoutParams) holder.checkDetailView.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap() >> 1;
            // Pressed or focused states show the theme color at reduced alpha; see
            // createTextColorStateList.
            holder.checkDetailView.setTextColor(createTextColorStateList());

            // Arrow view
            holder.arrowView.setIconTextColored(CommonIconFontTextView.ColorMode.ThemeColor, 0, R.string.common_right_arrow_icon);
            resizeUtil.adjustIconFontSize(holder.arrowView, 24.0F);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Fill the data
        holder.dateView.setVisibility(View.VISIBLE);

        // Restores the open or closed slide position saved on the item, since a recycled view may
        // still show another item's state.
        holder.cardView.setOpenState(notifications.get(position).isOpenState());

        holder.contentLayout.setOnTouchListener(touchListener);
        holder.contentLayout.setOnClickListener(clickListener);
        // setOnClickListener makes the view clickable, so clickable is turned off after it; the
        // click then fires only through performClick in the touch listener.
        holder.contentLayout.setClickable(false);
        holder.contentLayout.setTag(notifications.get(position));

        holder.dateView.setText(notifications.get(position).getNotificationDate());
        holder.titleView.setText(notifications.get(position).getTitle());
        // The client name view shows the schedule duration and the case name view the work
        // category.
        holder.clientNameView.setText(notifications.get(position).getScheduleDuration());
        holder.caseNameView.setText(notifications.get(position).getWorkCategory());
        holder.scheduleCategoryView.setText(notifications.get(position).getScheduleCategory());
        holder.distributorView.setText(notifications.get(position).getDistributor());

        // Only the last row gets bottom padding and a bottom offset; with three items, position 2
        // gets the gap and positions 0 and 1 get zero.
        if (position != notifications.size() - 1) {
            holder.cardView.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
            holder.cardView.scheduleLayoutUpdate((short) 0);
        } else {
            holder.cardView.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap());
            holder.cardView.scheduleLayoutUpdate((short) resizeUtil.getCommonDividerGap());
        }

        final CommonSlideCardViewLinearLayout cardView = holder.cardView;

        // Only the exact values "A" and "a" get the active colors. Any other non-null status is
        // gray, and a null status gets the colors a new row starts with.
        if (notifications.get(position).getUn_status() != null) {
            switch (notifications.get(position).getUn_status()) {
                case "A":
                case "a":
                    holder.titleView.setTextColor(defaultColor);
                    holder.checkDetailView.setTextColor(themeColor);
                    holder.arrowView.setTextColor(themeColor);
                    break;
                default:
                    holder.titleView.setTextColor(grayColor);
                    holder.checkDetailView.setTextColor(grayColor);
                    holder.arrowView.setTextColor(grayColor);
                    break;
            }
        } else {
            // Unlike the "A" case, the null case gives the check detail text a state list, so only
            // these rows dim while pressed.
            holder.titleView.setTextColor(defaultColor);
            holder.checkDetailView.setTextColor(createTextColorStateList());
            holder.arrowView.setTextColor(themeColor);
        }

        // Captured at bind time so the delete callback removes the item this row showed, even if
        // positions shift before it returns.
        final ResponseCollaborateScheduleNotificationDetail boundNotification = notifications.get(position);

        holder.cardView.setDeleteBtnListener(new CommonSlideCardViewLinearLayout.SlideActionListener() {
            @Override
            public void onDeleteClicked() {
                // 删除
                new AdapterClickToUpdateRemindStatus(context, notifications.get(position).getUn_status(), notifications.get(position).getUn_id(), AdapterClickToUpdateRemindStatus.NotificationUpdateType.Delete, new RemindStatusListener() {
                    @Override
                    public void onDeleted() {
                        // The item this row was bound to is removed, then the list is redrawn.
                        notifications.remove(boundNotification);
                        notifyDataSetChanged();

                        interactionEnabled = true;
                    }

                    @Override
                    public void read() {
                        // Do nothing
                    }
                });
            }

            @Override
            public void onDragStart() {
                // Closes the item's saved state as soon as a drag begins and blocks the tap that
                // would follow the release.
                notifications.get(position).setOpenState(false);

                interactionEnabled = false;
            }

            @Override
            public void onDragEnd() {
                // Runs first, re-enabling interaction; the loop below disables it again if this
                // card ended up open.
                this.closeOtherOpenCard();

                // Hide others when open
                for (int i = 0; i < notifications.size(); i++) {
                    if (i != position) {
                        notifications.get(i).setOpenState(false);
                    } else {
                        if (cardView.isOpen()) {
                            notifications.get(i).setOpenState(true);

                            interactionEnabled = false;
                        }
                    }
                }
            }

            // Walks the visible list rows, takes each row's child at index 1 as its card, and
            // closes the first other card found open, then stops.
            private void closeOtherOpenCard() {
                interactionEnabled = true;

                if (listView != null && listView.getRefreshableView() != null) {
                    for (int i = 0; i < listView.getRefreshableView().getChildCount(); i++) {
                        View view = listView.getRefreshableView().getChildAt(i);

                        if (view != null) {
                            view = ((ViewGroup) view).getChildAt(1);
                        }

                        if (view != null && view instanceof CommonSlideCardViewLinearLayout && view != cardView) {
                            CommonSlideCardViewLinearLayout _view = (CommonSlideCardViewLinearLayout) view;
                            if (_view.isOpen() == true) {
                                _view.closeCard();

                                break;
                            }
                        }
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * The first matching state set wins, so pressed and focused sets are listed before plain
     * enabled, and the empty set matches any state.
     */
    public ColorStateList createTextColorStateList() {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled, android.R.attr.state_focused},
                new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_enabled},
                new int[]{}
        };
        // Masking with 0x80FFFFFF keeps the color channels and only the top alpha bit: 0xFF3366CC
        // becomes 0x803366CC, about half opacity; an alpha below 0x80 drops to fully transparent.
        int[] colors = new int[]{
                themeColor & 0x80FFFFFF,
                themeColor & 0x80FFFFFF,
                themeColor & 0x80FFFFFF,
                themeColor & 0x80FFFFFF,
                themeColor,
                themeColor
        };

        return new ColorStateList(states, colors);
    }

    private void adjustTextMargins(TextView view) {
        // Assumes the value view sits in a LinearLayout whose first child is its caption, and
        // sizes both with the title text size.
        TextView textView = (TextView) ((LinearLayout) view.getParent()).getChildAt(0);
        resizeUtil.setCommonTitleTextSize(textView);
        resizeUtil.setCommonTitleTextSize(view);

        ((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin = resizeUtil.getCommonSymmetryTextGapSize();
        ((LinearLayout.LayoutParams) view.getLayoutParams()).bottomMargin = resizeUtil.getCommonSymmetryTextGapSize();
    }

    public class ViewHolder {
        CommonShadowRoundTextView dateView;
        CommonSlideCardViewLinearLayout cardView;
        LinearLayout contentLayout;
        TextView titleView;
        TextView clientNameView;
        TextView caseNameView;
        TextView scheduleCategoryView;
        TextView distributorView;
        View dividerView;
        TextView checkDetailView;
        CommonHomepageIconFontTextView arrowView;
    }

    /**
     * Shared by all rows; it forwards each event to the content's parent so the card sees the
     * gesture too.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ((View) v.getParent()).onTouchEvent(event);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Claiming the down event only when interaction is enabled lets this listener
                    // receive the matching up; while a card is open or dragging, the down is not
                    // claimed.
                    return interactionEnabled ? true : false;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture re-enables interaction so the next tap is not blocked.
                    interactionEnabled = true;
                    break;
                case MotionEvent.ACTION_UP:
                    // A release performs the click only if no drag or open card disabled
                    // interaction during the gesture; the flag is then reset for the next gesture.
                    if (interactionEnabled) {
                        v.performClick();
                    }

                    interactionEnabled = true;
                    break;
            }

            return false;
        }
    };

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The item comes from the tag set in getView, so the click acts on the item bound when
            // the row was last filled.
            final ResponseCollaborateScheduleNotificationDetail notification = (ResponseCollaborateScheduleNotificationDetail) v.getTag();

            // Only the collaborate schedule type reacts to taps; every other type falls through
            // and does nothing.
            switch (notificationType) {
                case CollaborateScheduleNotification:
                    // Marks the item read with its status and id; the schedule detail opens only
                    // after the read callback, using the schedule id from the item's payload.
                    new AdapterClickToUpdateRemindStatus(context, notification.getUn_status(), notification.getUn_id(), AdapterClickToUpdateRemindStatus.NotificationUpdateType.Read, new RemindStatusListener() {
                        @Override
                        public void onDeleted() {
                            // Do nothing
                        }

                        @Override
                        public void read() {
                            if (notification != null) {
                                new ForwardUtil(context).openScheduleDetail(notification.getUn_payload().getSc_schedule_id());
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };
}
