/*
 * Renders notification records as swipeable cards in an Android list, and turns taps and swipes
 * into read or delete requests. The constructor reflectively borrows a screen-resize helper and
 * the pull-to-refresh list from the concrete Context class, creating a fresh helper if none is
 * found. getView inflates or recycles a cell, scales it, binds one record and attaches a per-row
 * slide listener. The shared touch listener forwards every event to the card and decides whether a
 * finished gesture becomes a click. The notifications list and the touchEnabled flag are the state
 * shared between rows, so drag, delete and tap callbacks all read and change them.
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

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.remind.ResponsePlaceFileOperationNotificationDetail;
import com.norderix.elinklaw.ui.remind.NotificationType;
import com.norderix.elinklaw.ui.remind.logic.AdapterClickToUpdateRemindStatus;
import com.norderix.elinklaw.ui.remind.logic.RemindStatusListener;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.commonlistview.CommonShadowRoundTextView;
import com.norderix.elinklaw.view.widget.commonlistview.CommonSlideCardViewLinearLayout;
import com.norderix.elinklaw.view.widget.iconfont.CommonHomepageIconFontTextView;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The caller's list is held directly, not copied, so the removal after a delete changes the
 * caller's list too.
 */
public class NotificationCardAdapter3 extends BaseAdapter {

    private Context context;
    private List<ResponsePlaceFileOperationNotificationDetail> notifications;
    private IPhone5ScreenResizeUtil resizeUtil;

    private final int titleColor = Color.BLACK;
    /**
     * Theme colour, used for the title, button and arrow of rows whose status is "A" or "a", and
     * as the base of the pressed and focused colours.
     */
    private final int activeColor;
    /**
     * Gray used for rows with any other non-null status.
     */
    private final int inactiveColor;
    private NotificationType notificationType;
    /**
     * Five scaled units, computed once so every card gets the same shadow inset.
     */
    private final short shadowPadding;
    /**
     * Stays null when the host class has no such field; onDragEnd checks for that before walking
     * the rows.
     */
    private PullToRefreshListView listView;

    // 当左滑打开的时候不支持触发点击和横向滑动
    private boolean touchEnabled = true;

    /**
     * getDeclaredField looks only at the Context's own class, not its superclasses. A missing
     * field throws NoSuchFieldException, which the empty catch swallows.
     */
    public NotificationCardAdapter3(Context context, List<ResponsePlaceFileOperationNotificationDetail> notifications, NotificationType notificationType) {
        this.context = context;
        this.notifications = notifications;
        this.notificationType = notificationType;

        try {
            Field resizeUtilField = context.getClass().getDeclaredField("resizeUtil");
            if (resizeUtilField != null) {
                resizeUtilField.setAccessible(true);  //设置访问私有变量
                this.resizeUtil = (IPhone5ScreenResizeUtil) resizeUtilField.get(context);
            }
        } catch (Exception e) {
            // 没有该字段就直接new一个
        } finally {
            // The finally block covers a missing field, a ClassCastException and a field that
            // holds null, so resizeUtil is never null after the constructor.
            if (this.resizeUtil == null) {
                this.resizeUtil = new IPhone5ScreenResizeUtil(context);
            }
        }

        try {
            Field listViewField = context.getClass().getDeclaredField("listView");
            if (listViewField != null) {
                listViewField.setAccessible(true);  //设置访问私有变量
                this.listView = (PullToRefreshListView) listViewField.get(context);
            }
        } catch (Exception e) {
            // 没有该字段就不处理
        }

        // This must run after the reflection block, because it needs the resolved resizeUtil.
        shadowPadding = (short) resizeUtil.getPxValue(5.0f);
        activeColor = context.getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue());
        inactiveColor = context.getResources().getColor(R.color.gray);
    }

    /**
     * Caches the view lookups of one cell, stored as the cell's tag so recycled cells skip
     * findViewById.
     */
    public class NotificationCardViewHolder {
        CommonShadowRoundTextView dateView;
        CommonSlideCardViewLinearLayout cardContent;
        LinearLayout contentLayout;
        TextView titleView;
        TextView clientNameView;
        TextView caseNameView;
        TextView applyDateView;
        TextView primaryLawyerView;

        View dividerView;
        TextView checkDetailButton;
        CommonHomepageIconFontTextView checkDetailArrow;
    }

    /**
     * Expects the value view to sit in a LinearLayout whose first child is its label. Both get the
     * title text size, and the value gets equal top and bottom gaps.
     */
    private void adjustTitleText(TextView textView) {
        LinearLayout parent = (LinearLayout) textView.getParent();
        TextView titleView = (TextView) parent.getChildAt(0);
        resizeUtil.setCommonTitleTextSize(titleView);
        resizeUtil.setCommonTitleTextSize(textView);
        ((LinearLayout.LayoutParams) textView.getLayoutParams()).topMargin = resizeUtil.getCommonSymmetryTextGapSize();
        ((LinearLayout.LayoutParams) textView.getLayoutParams()).bottomMargin = resizeUtil.getCommonSymmetryTextGapSize();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of crashing.
        return notifications != null ? notifications.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return no real data. The record travels as the content layout's
        // tag instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final NotificationCardViewHolder holder;
        if (convertView == null) {
            holder = new NotificationCardViewHolder();
            // Fresh-cell path: the common cell shell is inflated and the layout chosen by
            // notificationType is placed inside its slide card.
            view = LayoutInflater.from(context).inflate(R.layout.cell_notification_common_card_view, null);
            holder.dateView = (CommonShadowRoundTextView) view.findViewById(R.id.date);
            holder.cardContent = (CommonSlideCardViewLinearLayout) view.findViewById(R.id.card_view_content);
            holder.contentLayout = (LinearLayout) LayoutInflater.from(context).inflate(notificationType.getXmlID(), null);
            holder.cardContent.addView(holder.contentLayout);
            // These lookups run after addView, so they can also find views inside the
            // type-specific layout.
            holder.titleView = (TextView) view.findViewById(R.id.title);
            holder.clientNameView = (TextView) view.findViewById(R.id.client_name);
            holder.caseNameView = (TextView) view.findViewById(R.id.case_name);
            holder.applyDateView = (TextView) view.findViewById(R.id.apply_date);
            holder.primaryLawyerView = (TextView) view.findViewById(R.id.primary_lawyer);
            holder.dividerView = view.findViewById(R.id.divider);
            holder.checkDetailButton = (TextView) view.findViewById(R.id.check_detail_btn);
            holder.checkDetailArrow = (CommonHomepageIconFontTextView) view.findViewById(R.id.check_detail_btn_right_arrow);

            resizeUtil.setCommonContentTextSize(holder.dateView);
            // Horizontal padding is one divider gap. Vertical padding is 5 scaled units on top and
            // 8 below.
            holder.dateView.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getPxValue(5.0F), resizeUtil.getCommonDividerGap(), resizeUtil.getPxValue(8.0F));
            ((LinearLayout.LayoutParams) holder.dateView.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
            ((LinearLayout.LayoutParams) holder.dateView.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
            holder.dateView.setRoundColor(0xFFC7C7C7);

            holder.cardContent.setShadowPadding(shadowPadding);
            // Side padding adds the shadow inset to the divider gap, so content clears the drawn
            // shadow. The bottom gets only the shadow inset.
            holder.contentLayout.setPadding(shadowPadding + resizeUtil.getCommonDividerGap(), 0, shadowPadding + resizeUtil.getCommonDividerGap(), shadowPadding);
            ((LinearLayout.LayoutParams) holder.titleView.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
            ((LinearLayout.LayoutParams) holder.titleView.getLayoutParams()).bottomMargin = resizeUtil.getCommonSymmetryTextGapSize();
            resizeUtil.setCommonContentTextSize(holder.titleView);
            adjustTitleText(holder.clientNameView);
            adjustTitleText(holder.caseNameView);
            adjustTitleText(holder.applyDateView);
            adjustTitleText(holder.primaryLawyerView);

            ((LinearLayout.LayoutParams) holder.dividerView.getLayoutParams()).topMargin = resizeUtil.getCommonSymmetryTextGapSize();

            resizeUtil.setCommonContentTextSize(holder.checkDetailButton);
            ((LinearLayout.LayoutParams) holder.checkDetailButton.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap() >> 1;
            ((LinearLayout.LayoutParams) holder.checkDetailButton.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap() >> 1;
            // Full theme colour when enabled; at least half-transparent when focused or pressed
            // (see createTextColorStateList).
            holder.checkDetailButton.setTextColor(createTextColorStateList());
            holder.checkDetailArrow.setIconTextColored(CommonIconFontTextView.ColorMode.ThemeColor, 0, R.string.common_right_arrow_icon);
            resizeUtil.adjustIconFontSize(holder.checkDetailArrow, (float) 24.0);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (NotificationCardViewHolder) convertView.getTag();
        }

        // Everything from here runs for both new and recycled cells, so each value bound below
        // must be set on every call.
        holder.dateView.setVisibility(View.VISIBLE);
        // Restores this record's swipe state, so a recycled cell does not keep another row's open
        // card.
        holder.cardContent.setOpenState(notifications.get(position).isOpenState());
        holder.contentLayout.setOnTouchListener(cardTouchListener);
        holder.contentLayout.setOnClickListener(cardClickListener);
        // 点击由触摸监听里的performClick触发
        holder.contentLayout.setClickable(false);
        // cardClickListener reads the record back from this tag.
        holder.contentLayout.setTag(notifications.get(position));
        holder.dateView.setText(notifications.get(position).getNotificationDate());
        holder.titleView.setText(notifications.get(position).getTitle());
        holder.clientNameView.setText(notifications.get(position).getClientName());
        holder.caseNameView.setText(notifications.get(position).getCaseName());
        holder.applyDateView.setText(notifications.get(position).getApplyDate());
        holder.primaryLawyerView.setText(notifications.get(position).getPrimaryLawyer());

        // scroll view padding
        if (position != notifications.size() - 1) {
            holder.cardContent.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
            holder.cardContent.scheduleLayoutUpdate((short) 0);
        } else {
            holder.cardContent.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(),
                    resizeUtil.getCommonDividerGap());
            holder.cardContent.scheduleLayoutUpdate((short) resizeUtil.getCommonDividerGap());
        }

        final CommonSlideCardViewLinearLayout card = holder.cardContent;

        // "A" or "a" gets black title and theme-coloured actions. Any other status gets gray
        // everywhere. A null status rebuilds the pressed-state list, because a plain setTextColor
        // on a recycled cell replaces it.
        if (notifications.get(position).getUn_status() != null) {
            switch (notifications.get(position).getUn_status()) {
                case "A":
                case "a":
                    holder.titleView.setTextColor(titleColor);
                    holder.checkDetailButton.setTextColor(activeColor);
                    holder.checkDetailArrow.setTextColor(activeColor);
                    break;
                default:
                    holder.titleView.setTextColor(inactiveColor);
                    holder.checkDetailButton.setTextColor(inactiveColor);
                    holder.checkDetailArrow.setTextColor(inactiveColor);
                    break;
            }

        } else {
            holder.titleView.setTextColor(titleColor);
            holder.checkDetailButton.setTextColor(createTextColorStateList());
            holder.checkDetailArrow.setIconTextColored(CommonIconFontTextView.ColorMode.ThemeColor, 0, R.string.common_right_arrow_icon);
        }

        // Replaced on every bind and closes over this call's position and card, so it follows the
        // row the cell is showing now.
        holder.cardContent.setDeleteBtnListener(new CommonSlideCardViewLinearLayout.SlideActionListener() {
            @Override
            public void onDeleteClicked() {
                // The record is captured before the request, so removal goes by object rather than
                // by an index that may have shifted in the meantime.
                final ResponsePlaceFileOperationNotificationDetail deleted = notifications.get(position);
                new AdapterClickToUpdateRemindStatus(context, notifications.get(position).getUn_status(), notifications.get(position).getUn_id(), AdapterClickToUpdateRemindStatus.NotificationUpdateType.Delete,
                        new RemindStatusListener() {
                            @Override
                            public void onDeleted() {
                                notifications.remove(deleted);
                                notifyDataSetChanged();
                                // Re-enables taps, because onDragEnd left them off while the
                                // deleted card was open.
                                touchEnabled = true;
                            }

                            @Override
                            public void read() {

                            }
                        });
            }

            @Override
            public void onDragStart() {
                // While dragging, the record counts as closed and taps are ignored until the drag
                // ends.
                notifications.get(position).setOpenState(false);
                touchEnabled = false;
            }

            @Override
            public void onDragEnd() {
                touchEnabled = true;
                // Closes at most one other open card among the visible rows, then syncs every
                // record's open flag with this card's final state.
                if (listView != null && listView.getRefreshableView() != null) {
                    for (int i = 0; i < listView.getRefreshableView().getChildCount(); i++) {
                        // Takes child 1 of each visible row as that row's slide card. A null row
                        // stays null and is skipped by the check below.
                        View view = listView.getRefreshableView().getChildAt(i) != null ? ((ViewGroup) listView.getRefreshableView().getChildAt(i)).getChildAt(1) : listView.getRefreshableView().getChildAt(i);
                        if (view != null && view instanceof CommonSlideCardViewLinearLayout && view != card) {
                            CommonSlideCardViewLinearLayout cardLayout = (CommonSlideCardViewLinearLayout) view;
                            if (cardLayout.isOpen()) {
                                cardLayout.closeCard();
                                break;
                            }
                        }
                    }
                }
                for (int i = 0; i < notifications.size(); i++) {
                    if (i != position) {
                        notifications.get(i).setOpenState(false);
                    } else {
                        // A card that ended closed keeps the false flag set at drag start. An open
                        // one marks its record and keeps taps off.
                        if (card.isOpen()) {
                            notifications.get(i).setOpenState(true);
                            touchEnabled = false;
                        }
                    }
                }
            }
        });

        return view;
    }

    /**
     * Only PlaceDocumentOperationNotification reacts to a tap. Every other type falls through with
     * no effect.
     */
    public View.OnClickListener cardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            final ResponsePlaceFileOperationNotificationDetail detail = (ResponsePlaceFileOperationNotificationDetail) v.getTag();

            // Read the detail
            switch (notificationType) {
                case PlaceDocumentOperationNotification:
                    new AdapterClickToUpdateRemindStatus(context, detail.getUn_status(), detail.getUn_id(), AdapterClickToUpdateRemindStatus.NotificationUpdateType.Read,
                            new RemindStatusListener() {
                                @Override
                                public void onDeleted() {

                                }

                                @Override
                                public void read() {
                                    // Falls back to the action-bar title of this notification type
                                    // when the payload has no title, and to an empty body.
                                    String title = detail.getUn_payload().getTitle();
                                    if (title == null) {
                                        title = context.getString(notificationType.getActionBarID());
                                    }
                                    String content = detail.getUn_payload().getBody();
                                    if (content == null) {
                                        content = "";
                                    }
                                    // "X" is not "A" or "a", so the next bind draws this row gray.
                                    detail.setUn_status("X");
                                    notifyDataSetChanged();
                                    // The dialog only shows the text, so all of its callbacks are
                                    // empty.
                                    DialogUtil.getInstance().showTitledEditTable(context, title, content, context.getString(R.string.doc_center_sure), new DialogUtil.DialogCallback() {
                                        @Override
                                        public void onNegative() {

                                        }

                                        @Override
                                        public <T> void onInput(T input) {

                                        }

                                        @Override
                                        public void onPositive() {

                                        }
                                    });
                                }
                            });
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 预定义两种状态的文字颜色。
     *
     * @return ColorStateList
     */
    public ColorStateList createTextColorStateList() {
        // Masking with 0x80FFFFFF keeps RGB and clears the top alpha bit. For example, 0xFF3366CC
        // becomes 0x803366CC, while an alpha of 0x7F would become 0x00.
        int[] colors = new int[]{activeColor & 0x80FFFFFF, activeColor & 0x80FFFFFF, activeColor & 0x80FFFFFF, activeColor & 0x80FFFFFF, activeColor, activeColor};
        // ColorStateList uses the first matching state set, so the focused and pressed entries
        // must come before plain enabled. The empty set at the end catches everything else.
        int[][] states = new int[6][];
        states[0] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        states[1] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[2] = new int[]{android.R.attr.state_focused};
        states[3] = new int[]{android.R.attr.state_pressed};
        states[4] = new int[]{android.R.attr.state_enabled};
        states[5] = new int[]{};

        return new ColorStateList(states, colors);
    }

    public View.OnTouchListener cardTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every event is first fed to the parent card so it can track a horizontal swipe,
            // whatever happens to the tap.
            View content = (View) v.getParent();
            content.onTouchEvent(event);

            switch (event.getAction()) {
                // Claims the gesture only when taps are allowed. Returning false lets the event go
                // on.
                case MotionEvent.ACTION_DOWN:
                    if (touchEnabled) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (touchEnabled) {
                        // The click is fired by hand here because the layout was made
                        // non-clickable.
                        v.performClick();
                    }
                    // Resets after the gesture, so the flag does not stay false once the gesture
                    // has ended.
                    touchEnabled = true;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    touchEnabled = true;
                    break;
                default:
                    break;
            }
            return false;
        }
    };
}
