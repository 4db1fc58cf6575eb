/*
 * Feeds a pull-to-refresh list of closed-case notifications, one slidable card per item, built
 * from a shared card layout plus a body layout picked by the notification type. getView sizes each
 * newly inflated row once through the screen-resize helper, then on every bind copies the item's
 * fields, colours and saved open state into the reused views. A single touchEnabled flag is shared
 * by all rows: the drag callbacks and the touch listener switch it so that a press which turned
 * into a slide does not also open the item. Taps mark the item read and show its payload in a
 * dialog, and the slide's delete button removes the item once the status update reports the
 * deletion.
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
import com.norderix.elinklaw.bean.response.remind.ResponseCaseClosedNotificationDetail;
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

public class CaseClosedNotificationAdapter extends BaseAdapter {

    private final int blackColor = Color.BLACK;

    /**
     * Theme colour, read once in the constructor; used for unread text and, with its alpha
     * reduced, for pressed or focused states.
     */
    private final int activeTextColor;

    private final int inactiveTextColor;

    private Context context;

    private IPhone5ScreenResizeUtil resizeUtil;

    /**
     * The host's list, reached by reflection; it stays null when the context has no such field,
     * and onDragEnd then skips closing other cards.
     */
    private PullToRefreshListView listView;

    private NotificationType notificationType;

    private List<ResponseCaseClosedNotificationDetail> notificationList;

    /**
     * Five density-scaled pixels, used as the card's shadow inset and added to the body padding so
     * the text clears the shadow.
     */
    private final short shadowPadding;

    /**
     * Shared by every row; false while a card is being dragged or held open, which stops the next
     * press from counting as a tap.
     */
    private boolean touchEnabled = true;

    public CaseClosedNotificationAdapter(Context context, List<ResponseCaseClosedNotificationDetail> notificationList,
            NotificationType notificationType) {
        this.context = context;
        this.notificationList = notificationList;
        this.notificationType = notificationType;
        // getDeclaredField looks only at the context's own class, not its superclasses; if the
        // field is absent or of another type the exception is swallowed and the finally block
        // builds a fresh helper, so resizeUtil is never null after this block.
        try {
            Field field = context.getClass().getDeclaredField("resizeUtil");
            if (field != null) {
                field.setAccessible(true);
                resizeUtil = (IPhone5ScreenResizeUtil) field.get(context);
            }
        } catch (Exception e) {
        } finally {
            if (resizeUtil == null) {
                resizeUtil = new IPhone5ScreenResizeUtil(context);
            }
        }

        // Same lookup for the list view; on any failure listView simply stays null.
        try {
            Field field = context.getClass().getDeclaredField("listView");
            if (field != null) {
                field.setAccessible(true);
                listView = (PullToRefreshListView) field.get(context);
            }
        } catch (Exception e) {
        }

        // Needs resizeUtil, which the first lookup guarantees by this point.
        shadowPadding = (short) resizeUtil.getPxValue(5.0F);
        activeTextColor = context.getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue());
        inactiveTextColor = context.getResources().getColor(R.color.gray);
    }

    /**
     * Precondition: the view sits in a LinearLayout whose first child is a TextView, the label
     * beside the value; both get the title size, and the value gets equal top and bottom gaps. Any
     * other parent or first child throws ClassCastException.
     */
    private void applyTextStyle(TextView view) {
        TextView firstChild = (TextView) ((LinearLayout) view.getParent()).getChildAt(0);
        resizeUtil.setCommonTitleTextSize(firstChild);
        resizeUtil.setCommonTitleTextSize(view);
        ((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin = resizeUtil
                .getCommonSymmetryTextGapSize();
        ((LinearLayout.LayoutParams) view.getLayoutParams()).bottomMargin = resizeUtil
                .getCommonSymmetryTextGapSize();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn.
        if (notificationList != null) {
            return notificationList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // getView reads items directly from notificationList rather than through this method.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // All sizing, padding and one-off styling happens only when a row is first inflated;
        // recycled rows keep it and are only rebound below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_notification_common_card_view, null);

            holder.dateView = (CommonShadowRoundTextView) convertView.findViewById(R.id.date);

            holder.cardView = (CommonSlideCardViewLinearLayout) convertView.findViewById(R.id.card_view_content);

            // The body layout depends on notificationType, so every row of one adapter uses the
            // same body; it goes inside the slidable card, and the findViewById calls that follow
            // search the whole row, including this added body.
            holder.contentLayout = (LinearLayout) LayoutInflater.from(context)
                    .inflate(notificationType.getXmlID(), null);

            holder.cardView.addView(holder.contentLayout);

            holder.titleView = (TextView) convertView.findViewById(R.id.title);

            holder.clientNameView = (TextView) convertView.findViewById(R.id.client_name);

            holder.caseNameView = (TextView) convertView.findViewById(R.id.case_name);

            holder.applyDateView = (TextView) convertView.findViewById(R.id.apply_date);

            holder.primaryLawyerView = (TextView) convertView.findViewById(R.id.primary_lawyer);

            holder.dividerView = convertView.findViewById(R.id.divider);

            holder.checkDetailButton = (TextView) convertView.findViewById(R.id.check_detail_btn);

            holder.arrowIconView = (CommonHomepageIconFontTextView) convertView
                    .findViewById(R.id.check_detail_btn_right_arrow);

            resizeUtil.setCommonContentTextSize(holder.dateView);

            holder.dateView.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getPxValue(5.0F),
                    resizeUtil.getCommonDividerGap(), resizeUtil.getPxValue(8.0F));

            ((LinearLayout.LayoutParams) holder.dateView.getLayoutParams()).topMargin = resizeUtil
                    .getCommonDividerGap();
            ((LinearLayout.LayoutParams) holder.dateView.getLayoutParams()).bottomMargin = resizeUtil
                    .getCommonDividerGap();
            holder.dateView.setRoundColor(0xffc7c7c7);

            holder.cardView.setShadowPadding(shadowPadding);
            // Sides get the shadow plus the divider gap and the bottom gets the shadow only; for
            // example a 5 px shadow and a 20 px gap give padding 25, 0, 25, 5.
            holder.contentLayout.setPadding(shadowPadding + resizeUtil.getCommonDividerGap(), 0, shadowPadding
                    + resizeUtil.getCommonDividerGap(), shadowPadding);

            ((LinearLayout.LayoutParams) holder.titleView.getLayoutParams()).topMargin = resizeUtil
                    .getCommonDividerGap();
            ((LinearLayout.LayoutParams) holder.titleView.getLayoutParams()).bottomMargin = resizeUtil
                    .getCommonSymmetryTextGapSize();
            resizeUtil.setCommonContentTextSize(holder.titleView);

            // Each of these four value views also has its label styled through applyTextStyle.
            applyTextStyle(holder.clientNameView);
            applyTextStyle(holder.caseNameView);
            applyTextStyle(holder.applyDateView);
            applyTextStyle(holder.primaryLawyerView);

            ((LinearLayout.LayoutParams) holder.dividerView.getLayoutParams()).topMargin = resizeUtil
                    .getCommonSymmetryTextGapSize();

            // Shifting right by one halves the gap, so a 20 px gap gives 10 px above and below the
            // button.
            resizeUtil.setCommonContentTextSize(holder.checkDetailButton);
            ((LinearLayout.LayoutParams) holder.checkDetailButton.getLayoutParams()).topMargin = resizeUtil
                    .getCommonDividerGap() >> 1;
            ((LinearLayout.LayoutParams) holder.checkDetailButton.getLayoutParams()).bottomMargin = resizeUtil
                    .getCommonDividerGap() >> 1;
            // Base colours for the button; the bind step below may replace them with a single
            // colour, depending on status.
            holder.checkDetailButton.setTextColor(buildTextColorStateList());
            holder.arrowIconView.setIconTextColored(CommonIconFontTextView.ColorMode.ThemeColor, 0,
                    R.string.common_right_arrow_icon);
            resizeUtil.adjustIconFontSize(holder.arrowIconView, 24.0F);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.dateView.setVisibility(View.VISIBLE);

        // Restores the slide position saved in the item, since a recycled card may still show
        // another item's state.
        holder.cardView.setOpenState(notificationList.get(position).isOpenState());
        holder.contentLayout.setOnTouchListener(touchListener);
        holder.contentLayout.setOnClickListener(clickListener);
        // Not clickable on its own: clicks arrive only through touchListener's performClick on
        // ACTION_UP, and only while touchEnabled is true.
        holder.contentLayout.setClickable(false);
        // The item is stored on the body view so clickListener can find it without knowing the
        // position.
        holder.contentLayout.setTag(notificationList.get(position));

        holder.dateView.setText(notificationList.get(position).getNotificationDate());
        holder.titleView.setText(notificationList.get(position).getTitle());
        holder.clientNameView.setText(notificationList.get(position).getClientName());
        holder.caseNameView.setText(notificationList.get(position).getCaseName());
        holder.applyDateView.setText(notificationList.get(position).getApplyDate());
        holder.primaryLawyerView.setText(notificationList.get(position).getPrimaryLawyer());

        // Only the last row gets bottom padding and a non-zero layout update, leaving a gap under
        // the final card; every other row resets both to 0 because rows are recycled.
        if (position == notificationList.size() - 1) {
            holder.cardView.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(),
                    resizeUtil.getCommonDividerGap());
            holder.cardView.scheduleLayoutUpdate((short) resizeUtil.getCommonDividerGap());
        } else {
            holder.cardView.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
            holder.cardView.scheduleLayoutUpdate((short) 0);
        }
        // Final copy so the listener below acts on this row's own card.
        final CommonSlideCardViewLinearLayout tempView = holder.cardView;
        // "A" or "a" draws the row in active colours and any other status in gray. A null status
        // gets the colours a new row starts with.
        if (notificationList.get(position).getUn_status() != null) {
            if (notificationList.get(position).getUn_status().equals("A")
                    || notificationList.get(position).getUn_status().equals("a")) {
                holder.titleView.setTextColor(blackColor);
                holder.checkDetailButton.setTextColor(activeTextColor);
                holder.arrowIconView.setTextColor(activeTextColor);
            } else {
                holder.titleView.setTextColor(inactiveTextColor);
                holder.checkDetailButton.setTextColor(inactiveTextColor);
                holder.arrowIconView.setTextColor(inactiveTextColor);
            }
        } else {
            holder.titleView.setTextColor(blackColor);
            holder.checkDetailButton.setTextColor(buildTextColorStateList());
            holder.arrowIconView.setTextColor(activeTextColor);
        }
        // A new listener is attached on every bind, replacing the one for the item this row showed
        // before, so the captured position matches the row's current item.
        holder.cardView.setDeleteBtnListener(new CommonSlideCardViewLinearLayout.SlideActionListener() {
            @Override
            public void onDragEnd() {
                // Touch is turned back on first; it is turned off again at the end if this card
                // settled open.
                setTouchEnabled(true);
                // close any other card that is still slid open
                if (listView != null && listView.getRefreshableView() != null) {
                    // Walks only the rows currently on screen; getChildAt(1) takes the card to be
                    // the row's second child, after the date view. The loop stops after closing
                    // the first other open card.
                    for (int i = 0; i < listView.getRefreshableView().getChildCount(); i++) {
                        View view = listView.getRefreshableView().getChildAt(i);
                        View card = null;
                        if (view != null) {
                            card = ((ViewGroup) view).getChildAt(1);
                        }
                        if (card != null && card instanceof CommonSlideCardViewLinearLayout
                                && card != tempView) {
                            if (((CommonSlideCardViewLinearLayout) card).isOpen()) {
                                ((CommonSlideCardViewLinearLayout) card).closeCard();
                                break;
                            }
                        }
                    }
                }
                // Keeps the saved states in line with the screen: at most this item is marked
                // open, and only if its card ended open, which also blocks taps until it closes.
                for (int i = 0; i < notificationList.size(); i++) {
                    if (i != position) {
                        notificationList.get(i).setOpenState(false);
                    } else {
                        if (tempView.isOpen()) {
                            notificationList.get(i).setOpenState(true);
                            setTouchEnabled(false);
                        }
                    }
                }
            }

            @Override
            public void onDragStart() {
                // Cleared while dragging; onDragEnd sets it again if the card ends open.
                notificationList.get(position).setOpenState(false);
                setTouchEnabled(false);
            }

            @Override
            public void onDeleteClicked() {
                final ResponseCaseClosedNotificationDetail deleted = notificationList.get(position);
                // A Delete update is sent with the item's current status and id; nothing changes
                // locally until onDeleted runs.
                new AdapterClickToUpdateRemindStatus(context, notificationList.get(position).getUn_status(),
                        notificationList.get(position).getUn_id(),
                        AdapterClickToUpdateRemindStatus.NotificationUpdateType.Delete,
                        new RemindStatusListener() {
                            @Override
                            public void onDeleted() {
                                // The row leaves the list only after the status update reports a
                                // deletion. The item removed is the one this row showed when
                                // delete was tapped.
                                notificationList.remove(deleted);
                                notifyDataSetChanged();
                                setTouchEnabled(true);
                            }

                            @Override
                            public void read() {
                            }
                        });
            }
        });
        return convertView;
    }

    /**
     * Caches a row's views in its tag so rebinding needs no view lookups.
     */
    public class ViewHolder {
        CommonShadowRoundTextView dateView;

        CommonSlideCardViewLinearLayout cardView;

        LinearLayout contentLayout;

        TextView titleView;

        TextView clientNameView;

        TextView caseNameView;

        TextView applyDateView;

        TextView primaryLawyerView;

        View dividerView;

        TextView checkDetailButton;

        CommonHomepageIconFontTextView arrowIconView;
    }

    public ColorStateList buildTextColorStateList() {

        // A ColorStateList uses the first entry whose states all match, so the pressed and focused
        // entries must come before plain enabled, and the empty set at the end is the fallback.
        int[][] states = { { android.R.attr.state_enabled, android.R.attr.state_focused },
                { android.R.attr.state_pressed, android.R.attr.state_enabled }, { android.R.attr.state_focused },
                { android.R.attr.state_pressed }, { android.R.attr.state_enabled }, {} };
        // The mask keeps the RGB and ANDs the alpha with 0x80, so an opaque 0xFF3366CC becomes
        // 0x803366CC, about half transparent, for pressed or focused; enabled and default use the
        // full colour.
        int[] colors = { activeTextColor & 0x80FFFFFF, activeTextColor & 0x80FFFFFF, activeTextColor & 0x80FFFFFF,
                activeTextColor & 0x80FFFFFF, activeTextColor, activeTextColor };
        return new ColorStateList(states, colors);
    }
//点击 弹出框
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the item set on this body view during getView.
            final ResponseCaseClosedNotificationDetail detail = (ResponseCaseClosedNotificationDetail) v.getTag();
            switch (notificationType) {
            // Only this notification type reacts to a tap; any other type falls to default and
            // does nothing.
            case ClosedCaseAuditNotification:
                // A Read update is sent first; the dialog appears only when read() is called back.
                new AdapterClickToUpdateRemindStatus(context, detail.getUn_status(), detail.getUn_id(),
                        AdapterClickToUpdateRemindStatus.NotificationUpdateType.Read, new RemindStatusListener() {

                            @Override
                            public void onDeleted() {
                            }

                            @Override
                            public void read() {
                                String title = detail.getUn_payload().getTitle();
                                // A missing payload title falls back to the screen title string
                                // for this type, and a missing body to an empty message.
                                if (title == null) {
                                    title = context.getString(notificationType.getActionBarID());
                                }
                                String msg = detail.getUn_payload().getBody();
                                if (msg == null) {
                                    msg = "";
                                }
                                // Any status other than A or a makes getView draw the row gray, so
                                // after the refresh below the row shows as read.
                                detail.setUn_status("X");
                                //更新
                                notifyDataSetChanged();
                                // A single confirm button; all three callbacks do nothing, so
                                // closing the dialog changes no state.
                                DialogUtil.getInstance().showTitledEditTable(context, title, msg,
                                        context.getString(R.string.doc_center_sure), new DialogUtil.DialogCallback() {
                                            @Override
                                            public void onPositive() {

                                            }

                                            @Override
                                            public void onNegative() {

                                            }

                                            @Override
                                            public <T> void onInput(T result) {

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

//touch
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ((View) v.getParent()).onTouchEvent(event);
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming ACTION_DOWN while enabled makes this view receive the rest of the
                // gesture; when disabled, returning false lets the press pass on.
                if (touchEnabled) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap counts only if no drag turned touch off during the gesture; either way the
                // flag resets for the next touch.
                if (touchEnabled) {
                    v.performClick();
                }
                setTouchEnabled(true);
                break;
            // A cancelled gesture also resets the flag, so an interrupted drag cannot leave taps
            // blocked.
            case MotionEvent.ACTION_CANCEL:
                setTouchEnabled(true);
                break;
            }
            return false;
        }
    };

    /**
     * The only writer of touchEnabled after construction, called from both the touch handling and
     * the slide callbacks.
     */
    private void setTouchEnabled(boolean touchEnable) {
        touchEnabled = touchEnable;
    }
}
