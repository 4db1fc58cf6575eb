/*
 * Shows a list of notifications as slidable shadowed cards in a pull-to-refresh list and handles
 * taps and swipe-to-delete on them. The constructor uses reflection to pick up a screen resize
 * helper and the list view from the hosting context, and falls back to a new helper when none is
 * found. getView inflates or reuses a card, fills in the date and title, and colours the row by
 * its status. It also attaches a slide listener that deletes the row through a status update and
 * keeps only one card open. The touch listener and the click listener share the canClick flag, so
 * a tap only counts when no drag is in progress. A tap on an "alert" notification marks it read
 * and shows its text in a dialog; a tap on a "caseBackBasic" notification marks it read and opens
 * the case detail.
 */
package com.norderix.elinklaw.ui.remind.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norderix.elinklaw.ForwardUtil;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.remind.ResponseOtherNotification;
import com.norderix.elinklaw.ui.remind.NotificationType;
import com.norderix.elinklaw.ui.remind.logic.AdapterClickToUpdateRemindStatus;
import com.norderix.elinklaw.ui.remind.logic.RemindStatusListener;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.commonlistview.CommonShadowRoundTextView;
import com.norderix.elinklaw.view.widget.commonlistview.CommonSlideCardViewLinearLayout;
import com.norderix.elinklaw.view.widget.iconfont.CommonHomepageIconFontTextView;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.util.List;

public class NotificationAdapter2 extends BaseAdapter {

    // 上下文环境
    private Context context;
    // 列表数据
    private List<ResponseOtherNotification> notifications;
    // 是否允许点击
    private boolean canClick = true;
    /**
     * Taken from the context's own resizeUtil field when it has one, otherwise created in the
     * constructor, so it is never null once construction finishes.
     */
    private IPhone5ScreenResizeUtil resizeUtil;
    // 通知类型
    private NotificationType notificationType;
    // 阴影padding
    private final short shadowPadding;

    /**
     * Used for the title of rows whose status is "A", "a" or null.
     */
    private final int blackColor = Color.BLACK;

    /**
     * Stays null when the context has no readable listView field; onDragEnd checks for that before
     * walking the rows.
     */
    private PullToRefreshListView listView;

    /**
     * Resolved once from the current theme in the constructor; it colours the detail button and
     * arrow of active rows and is the base for createTextColorStateList.
     */
    private final int themeColor;
    private final int grayColor;

    // 设置Adapter所需数据
    public NotificationAdapter2(Context context, List<ResponseOtherNotification> notifications, NotificationType notificationType) {
        this.context = context;
        this.notifications = notifications;
        this.notificationType = notificationType;
        // 尝试利用cell所在的Activity获取resizeUtil
        try {
            // getDeclaredField looks only at the context's exact class, not its superclasses. When
            // the field is missing or is not the expected type, the exception is swallowed and
            // resizeUtil stays null.
            Field activityField = context.getClass().getDeclaredField("resizeUtil");
            if (activityField != null) {
                activityField.setAccessible(true);
                resizeUtil = (IPhone5ScreenResizeUtil) activityField.get(context);
            }
        } catch (Exception e) {
        } finally {
            // 这里是一定要构造一个实例的
            if (resizeUtil == null) {
                // This runs in finally, so the fallback is created even after reflection threw,
                // and every later resizeUtil call has an instance to work with.
                resizeUtil = new IPhone5ScreenResizeUtil(context);
            }
        }
        // 尝试从cell所在的Activity获取listView
        try {
            // The same reflective lookup, but with no fallback, so a missing field simply leaves
            // listView null.
            Field listViewField = context.getClass().getDeclaredField("listView");
            if (listViewField != null) {
                listViewField.setAccessible(true);
                listView = (PullToRefreshListView) listViewField.get(context);
            }
        } catch (Exception e) {
        }
        // 5 units converted to pixels by the resize helper and narrowed to short; it is used as
        // both the card shadow width and the content inset.
        shadowPadding = (short) resizeUtil.getPxValue(5.0F);
        themeColor = context.getResources().getColor(
                ThemeColorFontUtil.getInstance().getThemeColorValue());
        grayColor = context.getResources().getColor(R.color.gray);
    }

    @Override
    public int getCount() {
        // A null list produces an empty list view instead of a NullPointerException.
        if (notifications == null) {
            return 0;
        }
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows never use getItem or getItemId; each row carries its notification in the content
        // layout's tag, and callbacks use the captured position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NotificationViewHolder viewHolder;
        // 第一次UI创建或者刷新时，设置 UI
        if (convertView == null) {
            viewHolder = new NotificationViewHolder();
            // 给view 赋予布局
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_notification_common_card_view, null);

            viewHolder.dateView = (CommonShadowRoundTextView) convertView.findViewById(R.id.date);

            viewHolder.cardView = (CommonSlideCardViewLinearLayout) convertView.findViewById(R.id.card_view_content);

            // The inner layout depends on notificationType and is added to the card only when the
            // view is first created. A recycled view keeps its inner layout, so all rows in one
            // adapter share that layout.
            viewHolder.contentLayout = (LinearLayout) LayoutInflater.from(context).inflate(notificationType.getXmlID(), null);


            viewHolder.cardView.addView(viewHolder.contentLayout);

            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);

            viewHolder.dividerView = convertView.findViewById(R.id.divider);

            viewHolder.detailButton = (TextView) convertView.findViewById(R.id.check_detail_btn);

            viewHolder.detailArrow = (CommonHomepageIconFontTextView) convertView.findViewById(R.id.check_detail_btn_right_arrow);

            // 设置尺寸
            resizeUtil.setCommonContentTextSize(viewHolder.dateView);
            viewHolder.dateView.setPadding(resizeUtil
                            .getCommonDividerGap(), resizeUtil.getPxValue(5.0F),
                    resizeUtil.getCommonDividerGap(), resizeUtil.getPxValue(8.0F));
            ((LinearLayout.LayoutParams) viewHolder.dateView.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
            ((LinearLayout.LayoutParams) viewHolder.dateView.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
            // Fixed grey fill for the rounded date badge, independent of the theme.
            viewHolder.dateView.setRoundColor(0xFFC7C7C7);

            // 设置阴影的宽度
            viewHolder.cardView.setShadowPadding(shadowPadding);

            // The left and right insets add the shadow width to the divider gap, so the content
            // clears the drawn shadow. For example, a 5 px shadow and a 10 px gap give 15 px on
            // each side and 5 px at the bottom.
            viewHolder.contentLayout.setPadding(shadowPadding + resizeUtil.getCommonDividerGap(), 0, shadowPadding + resizeUtil.getCommonDividerGap(), shadowPadding);

            ((LinearLayout.LayoutParams) viewHolder.titleView.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();

            ((LinearLayout.LayoutParams) viewHolder.titleView.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap() - resizeUtil.getCommonSymmetryTextGapSize();

            resizeUtil.setCommonContentTextSize(viewHolder.titleView);

            ((LinearLayout.LayoutParams) viewHolder.dividerView.getLayoutParams()).topMargin = resizeUtil.getCommonSymmetryTextGapSize();

            resizeUtil.setCommonContentTextSize(viewHolder.detailButton);

            ((LinearLayout.LayoutParams) viewHolder.detailButton.getLayoutParams()).topMargin = (resizeUtil.getCommonDividerGap() >> 1);

            ((LinearLayout.LayoutParams) viewHolder.detailButton.getLayoutParams()).bottomMargin = (resizeUtil.getCommonDividerGap() >> 1);

            // Each bind later calls setTextColor with a single colour, which replaces this state
            // list.
            viewHolder.detailButton.setTextColor(createTextColorStateList());

            // 字体图标的初始化
            viewHolder.detailArrow.setIconTextColored(CommonIconFontTextView.ColorMode.ThemeColor, 0,
                    R.string.common_right_arrow_icon);
            // The icon size is scaled by the helper from a base of 24.
            resizeUtil.adjustIconFontSize(viewHolder.detailArrow, 24.0F);

            // Stores the holder so later calls with a recycled convertView can skip the
            // findViewById lookups.
            convertView.setTag(viewHolder);

        } else {
            // 如果不是第一次创建，就直接获取
            viewHolder = (NotificationViewHolder) convertView.getTag();
        }

        // 显示日期
        viewHolder.dateView.setVisibility(View.VISIBLE);

        // Restores the open or closed state from the model, because a recycled card may still show
        // the state of the row it displayed before.
        viewHolder.cardView.setOpenState(notifications.get(position).isOpenState());

        // 监听点击事件以及滑动删除事件
        viewHolder.contentLayout.setOnTouchListener(touchListener);
        // setOnClickListener makes the view clickable, so clickable is switched off again straight
        // after. Clicks then reach itemClickListener only through performClick in touchListener on
        // ACTION_UP.
        viewHolder.contentLayout.setOnClickListener(itemClickListener);
        viewHolder.contentLayout.setClickable(false);
        // itemClickListener reads the notification back from this tag.
        viewHolder.contentLayout.setTag(notifications.get(position));

        // 具体值设置
        viewHolder.dateView.setText(notifications.get(position).getNotificationDate());
        viewHolder.titleView.setText(notifications.get(position).getTitle());

        // 最后一个cell底部留出间距
        if (position != notifications.size() - 1) {
            // Rows other than the last get no bottom padding; the last row gets one divider gap
            // below it so the list does not end flush against the edge.
            viewHolder.cardView.setPadding(resizeUtil
                    .getCommonDividerGap(), 0, resizeUtil
                    .getCommonDividerGap(), 0);
            // The value passed here matches the bottom padding just set: zero for most rows and
            // the divider gap for the last one.
            viewHolder.cardView.scheduleLayoutUpdate((short) 0);
        } else {
            viewHolder.cardView.setPadding(resizeUtil
                            .getCommonDividerGap(), 0, resizeUtil
                            .getCommonDividerGap(),
                    resizeUtil.getCommonDividerGap());
            viewHolder.cardView.scheduleLayoutUpdate((short) resizeUtil
                    .getCommonDividerGap());
        }

        // 当前CardView
        final CommonSlideCardViewLinearLayout curCardView = viewHolder.cardView;

        // Status "A" or "a", or no status, shows the row as active with a black title and
        // theme-coloured detail. Any other value shows it grey; for example, "X", which
        // confirmAndMarkRead sets, turns the row grey on the next bind.
        if (notifications.get(position).getUn_status() != null) {
            switch (notifications.get(position).getUn_status()) {
                case "A":
                case "a":
                    viewHolder.titleView.setTextColor(blackColor);
                    viewHolder.detailButton.setTextColor(themeColor);
                    viewHolder.detailArrow.setTextColor(themeColor);
                    break;
                default:
                    viewHolder.titleView.setTextColor(grayColor);
                    viewHolder.detailButton.setTextColor(grayColor);
                    viewHolder.detailArrow.setTextColor(grayColor);
                    break;

            }
        } else {
            viewHolder.titleView.setTextColor(blackColor);
            viewHolder.detailButton.setTextColor(themeColor);
            viewHolder.detailArrow.setTextColor(themeColor);
        }

        // 设置删除和滑动监听事件
        viewHolder.cardView.setDeleteBtnListener(new CommonSlideCardViewLinearLayout.SlideActionListener() {
            @Override
            public void onDeleteClicked() {
                // The item removed is the one this row showed when delete was tapped. After
                // removal, notifyDataSetChanged rebinds every row with its new position, and clicks
                // are allowed again.
                final ResponseOtherNotification deleted = notifications.get(position);
                // The notification is captured before the request, and onDeleted removes that
                // object rather than an index, so the right item goes even if positions have
                // shifted.
                new AdapterClickToUpdateRemindStatus(context, notifications.get(position).getUn_status(), notifications.get(position).getUn_id(), AdapterClickToUpdateRemindStatus.NotificationUpdateType.Delete, new RemindStatusListener() {
                    @Override
                    public void onDeleted() {
                        notifications.remove(deleted);
                        notifyDataSetChanged();
                        canClick = true;
                    }

                    @Override
                    public void read() {

                    }
                });
            }

            @Override
            public void onDragStart() {
                // Clears the stored open flag and blocks clicks, so that releasing the finger
                // after a drag is not treated as a tap.
                notifications.get(position).setOpenState(false);
                canClick = false;
            }

            // 滑动结束后调用
            @Override
            public void onDragEnd() {
                canClick = true;
                // Walks the visible rows only. It closes the first other card that is still open
                // and then stops, so at most one other card is closed per drag.
                if (null != listView && null != listView.getRefreshableView()) {
                    for (int i = 0; i < listView.getRefreshableView().getChildCount(); i++) {
                        View childView = listView.getRefreshableView().getChildAt(i);
                        if (null != childView) {
                            // Takes the second child of each row as its card; rows whose second
                            // child is not a slide card are skipped by the instanceof check.
                            childView = ((ViewGroup) childView).getChildAt(1);
                        }
                        if (null != childView && childView instanceof CommonSlideCardViewLinearLayout) {
                            if (childView != curCardView
                                    && ((CommonSlideCardViewLinearLayout) childView).isOpen()) {
                                ((CommonSlideCardViewLinearLayout) childView).closeCard();
                                break;
                            }
                        }
                    }
                }

                // Syncs the model so that only this row can be stored as open. canClick stays
                // false while this card is open, which stops a tap on an open card from opening
                // the notification.
                for (int i = 0; i < notifications.size(); i++) {
                    if (i == position) {
                        if (curCardView.isOpen()) {
                            notifications.get(i).setOpenState(true);

                            canClick = false;
                        }
                    } else {
                        notifications.get(i).setOpenState(false);
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Sends a read update for the notification; in the read callback it marks the item as read
     * locally and shows its payload in a dialog with a single confirm button.
     */
    private void confirmAndMarkRead(final ResponseOtherNotification responseOtherNotification) {
        new AdapterClickToUpdateRemindStatus(context, responseOtherNotification.getUn_status(),
                responseOtherNotification.getUn_id(),
                AdapterClickToUpdateRemindStatus.NotificationUpdateType.Read, new RemindStatusListener() {
            @Override
            public void onDeleted() {

            }

            @Override
            public void read() {
                // A missing title falls back to the screen title string of the notification type,
                // and a missing body becomes an empty string, so the dialog always gets non-null
                // text.
                String title = responseOtherNotification.getUn_payload().getTitle();
                String content = responseOtherNotification.getUn_payload().getBody();
                if (null == title) {
                    title = context.getString(notificationType.getActionBarID());
                }
                if (null == content) {
                    content = "";
                }
                // Sets a local status that is neither "A" nor "a", so after notifyDataSetChanged
                // the row is drawn grey without reloading the list.
                responseOtherNotification.setUn_status("X");
                notifyDataSetChanged();
                // The dialog only displays the text; all its callbacks are empty.
                DialogUtil.getInstance().showTitledEditTable(context, title, content, context.getString(R.string.doc_center_sure), new DialogUtil.DialogCallback() {
                    @Override
                    public void onNegative() {
                    }
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public <T> void onInput(T inputContent) {

                    }
                });
            }
        });
    }

    // 触屏监听事件
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        // Passes every event on to the parent slide card first, so the card can track drags even
        // while this view handles the tap logic.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ((View) v.getParent()).onTouchEvent(event);
            // 根据动作来执行代码
            switch (event.getAction()) {
                // 动作值-->手指按下
                case MotionEvent.ACTION_DOWN:
                    // Returning true on ACTION_DOWN only when clicks are allowed keeps the later
                    // MOVE and UP events coming to this listener; otherwise it returns false.
                    if (canClick) {
                        return true;
                    }
                    break;

                // 动作值-->手指移动
                case MotionEvent.ACTION_MOVE:
                    break;

                // 动作值-->手指松开
                case MotionEvent.ACTION_UP:
                    if (canClick) {
                        // A tap fires only if no drag set canClick to false in between. The flag
                        // is then reset, so the next gesture starts out clickable.
                        v.performClick();
                    }
                    canClick = true;
                    break;
                // 动作值-->手指移出
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture also re-enables clicks, so an interrupted drag does not
                    // leave taps blocked.
                    canClick = true;
                    break;
            }
            return false;
        }
    };

    // 点击通知：提醒弹出详情，案件跳转到详情页
    public View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The notification tag is set in getView on every bind.
            final ResponseOtherNotification responseOtherNotification = (ResponseOtherNotification) v.getTag();
            switch (notificationType) {
                case OtherNotification:
                    // A null category, or any category other than the two handled here, does
                    // nothing.
                    if (responseOtherNotification.getUn_category() != null) {
                        switch (responseOtherNotification.getUn_category()) {
                            case "alert":
                                confirmAndMarkRead(responseOtherNotification);
                                break;
                            case "caseBackBasic":
                                new AdapterClickToUpdateRemindStatus(context, responseOtherNotification.getUn_status(), responseOtherNotification.getUn_id(), AdapterClickToUpdateRemindStatus.NotificationUpdateType.Read, new RemindStatusListener() {
                                    @Override
                                    public void onDeleted() {

                                    }

                                    @Override
                                    public void read() {
                                        if (responseOtherNotification != null) {
                                            // The conflict flag arrives as a string. Empty or null
                                            // gives 0, and "1" gives 1; a value that is not a
                                            // number would make Integer.parseInt throw.
                                            new ForwardUtil(context).openCaseApplicationDetail(responseOtherNotification.getUn_payload().getCaseID(),
                                                    responseOtherNotification.getUn_payload().getCa_status(),
                                                    responseOtherNotification.getUn_payload().getCa_status_color(),
                                                    TextUtils.isEmpty(responseOtherNotification.getUn_payload().getCa_is_conflict())? 0 : Integer.parseInt(responseOtherNotification.getUn_payload().getCa_is_conflict()));
                                        }
                                    }
                                });
                                break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Treats the first child of the text view's parent as its icon, and sets both to the title
     * text size with symmetric top and bottom margins.
     */
    private void adjustTextLayout(TextView textView){
        TextView leftIconTextView = (TextView)((LinearLayout)textView.getParent()).getChildAt(0);
        resizeUtil.setCommonTitleTextSize(leftIconTextView);
        resizeUtil.setCommonTitleTextSize(textView);
        ((LinearLayout.LayoutParams)textView.getLayoutParams()).topMargin = resizeUtil.getCommonSymmetryTextGapSize();
        ((LinearLayout.LayoutParams)textView.getLayoutParams()).bottomMargin = resizeUtil.getCommonSymmetryTextGapSize();
    }

    /**
     * Caches the views of one row for reuse; contentLayout is the type-specific layout added
     * inside the card.
     */
    public class NotificationViewHolder {

        CommonShadowRoundTextView dateView;
        CommonSlideCardViewLinearLayout cardView;
        LinearLayout contentLayout;
        TextView titleView;
        View dividerView;
        TextView detailButton;
        CommonHomepageIconFontTextView detailArrow;
    }

    /**
     * ColorStateList picks the first entry whose states all match, so the empty default set must
     * stay last. The four focused or pressed entries use the theme colour ANDed with 0x80FFFFFF,
     * which keeps the RGB and caps the alpha at 0x80; for example, 0xFF2196F3 becomes 0x802196F3.
     * Enabled and default states use the full theme colour.
     */
    public ColorStateList createTextColorStateList() {
        int themeColor = this.themeColor;
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, // enabled and
                // focused
                new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, // pressed and
                // enabled
                new int[]{android.R.attr.state_focused}, // focused
                new int[]{android.R.attr.state_pressed}, // pressed
                new int[]{android.R.attr.state_enabled},
                // enabled
                new int[]{} // default
        };
        // 前四种状态使用半透明的主题色
        int[] colors = new int[]{themeColor & 0x80FFFFFF,
                themeColor & 0x80FFFFFF,
                themeColor & 0x80FFFFFF, themeColor & 0x80FFFFFF, themeColor
                , themeColor};
        return new ColorStateList(states, colors);
    }
}
