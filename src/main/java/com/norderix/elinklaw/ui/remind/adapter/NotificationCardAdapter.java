/*
 * Fills a pull-to-refresh list with swipeable notification cards, one per bill notification
 * detail, for a single NotificationType fixed at construction. Each row wraps the type's own
 * layout inside a slide card. getView binds text, read-state colors and listeners, while the
 * shared touch listener, the card's drag callbacks and the clickEnabled flag together decide
 * whether a release counts as a tap. A tap on a bill kind marks the item read through
 * AdapterClickToUpdateRemindStatus and then shows its payload in a dialog. A swipe-delete removes
 * the item once that request reports back, and ending a drag closes another open card on screen
 * and clears the other items' stored open state.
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
import com.norderix.elinklaw.bean.response.remind.ResponseBillNotificationDetail;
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

public class NotificationCardAdapter extends BaseAdapter {
    private Context context;
    private IPhone5ScreenResizeUtil resizeUtil;
    /**
     * Read by reflection from the hosting context and left null when that class declares no such
     * field; onDragEnd then skips closing the other visible cards.
     */
    private PullToRefreshListView listView;
    /**
     * Five scaled units, used both as the card's shadow padding and as extra inset around the
     * content so the text clears the shadow.
     */
    private final short shadowPadding;
    private final int themeTextColor;
    private final int grayTextColor;
    private final int blackColor = Color.BLACK;

    private List<ResponseBillNotificationDetail> notifications;

    private NotificationType type;

    /**
     * False while a card is being dragged or has come to rest open, so the touch listener does not
     * turn the release into a tap. It is set true again on release, on cancel, when a drag ends
     * with the card closed, and after a delete.
     */
    private boolean clickEnabled = true;

    public NotificationCardAdapter(Context context, List<ResponseBillNotificationDetail> notifications, NotificationType type) {
        this.context = context;
        this.notifications = notifications;
        this.type = type;
        try {
            // getDeclaredField looks only at the context's own class, not its superclasses; a
            // missing field throws, and the exception is swallowed below.
            Field resizeUtilField = context.getClass().getDeclaredField("resizeUtil");
            if (resizeUtilField != null) {
                resizeUtilField.setAccessible(true);
                resizeUtil = (IPhone5ScreenResizeUtil) resizeUtilField.get(context);
            }
        } catch (Exception e) {
            // No extra treatments
        } finally {
            // Runs whether or not the lookup succeeded, also when the field exists but holds null,
            // so the sizing calls that follow always have a resizeUtil.
            if (resizeUtil == null) {
                resizeUtil = new IPhone5ScreenResizeUtil(context);
            }
        }
        try {
            Field listViewField = context.getClass().getDeclaredField("listView");
            if (listViewField != null) {
                listViewField.setAccessible(true);
                listView = (PullToRefreshListView) listViewField.get(context);
            }
        } catch (Exception e) {
            // No extra treatments
        }
        shadowPadding = (short) resizeUtil.getPxValue(5.0F);
        // The theme color is resolved once here and reused by createTextColorStateList and by the
        // read-state colors in getView.
        themeTextColor = context.getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue());
        grayTextColor = context.getResources().getColor(R.color.gray);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_notification_common_card_view, null);
            holder.dateView = (CommonShadowRoundTextView) convertView.findViewById(R.id.date);
            holder.cardContent = (CommonSlideCardViewLinearLayout) convertView.findViewById(R.id.card_view_content);
            // The type-specific content is inflated once per new row and reused by every later
            // binding of that view. The title, client, case and bill views are looked up only
            // after it is attached, so they may live in either layout.
            holder.contentLayout = (LinearLayout) LayoutInflater.from(context).inflate(type.getXmlID(), null);
            holder.cardContent.addView(holder.contentLayout);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.clientNameView = (TextView) convertView.findViewById(R.id.client_name);
            holder.caseNameView = (TextView) convertView.findViewById(R.id.case_name);
            holder.billDateView = (TextView) convertView.findViewById(R.id.bill_date);
            holder.billAmountView = (TextView) convertView.findViewById(R.id.bill_amount);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.detailButton = (TextView) convertView.findViewById(R.id.check_detail_btn);
            holder.detailArrow = (CommonHomepageIconFontTextView) convertView.findViewById(R.id.check_detail_btn_right_arrow);
            // All sizing and styling happens only when a row is first built; recycled rows keep it
            // and are only rebound below.
            resizeUtil.setCommonContentTextSize(holder.dateView);
            holder.dateView.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getPxValue(5.0F), resizeUtil.getCommonDividerGap(), resizeUtil.getPxValue(8.0F));
            ((LinearLayout.LayoutParams) holder.dateView.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
            ((LinearLayout.LayoutParams) holder.dateView.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
            holder.dateView.setRoundColor(0xFFC7C7C7);

            holder.cardContent.setShadowPadding(shadowPadding);
            holder.contentLayout.setPadding(shadowPadding + resizeUtil.getCommonDividerGap(), 0, shadowPadding + resizeUtil.getCommonDividerGap(), shadowPadding);
            ((LinearLayout.LayoutParams) holder.titleView.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
            ((LinearLayout.LayoutParams) holder.titleView.getLayoutParams()).bottomMargin = resizeUtil.getCommonSymmetryTextGapSize();
            resizeUtil.setCommonContentTextSize(holder.titleView);
            applyContentTextStyle(holder.clientNameView);
            applyContentTextStyle(holder.caseNameView);
            applyContentTextStyle(holder.billDateView);
            applyContentTextStyle(holder.billAmountView);
            ((LinearLayout.LayoutParams) holder.divider.getLayoutParams()).topMargin = resizeUtil.getCommonSymmetryTextGapSize();
            resizeUtil.setCommonContentTextSize(holder.detailButton);
            ((LinearLayout.LayoutParams) holder.detailButton.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap() >> 1;
            ((LinearLayout.LayoutParams) holder.detailButton.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap() >> 1;
            holder.detailButton.setTextColor(createTextColorStateList());
            holder.detailArrow.setIconTextColored(CommonIconFontTextView.ColorMode.ThemeColor, 0, R.string.common_right_arrow_icon);
            resizeUtil.adjustIconFontSize(holder.detailArrow, 24.0F);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.dateView.setVisibility(View.VISIBLE);
        // Restores the swipe position the item had when last shown, since a recycled card may
        // still be in another item's state.
        holder.cardContent.setOpenState(notifications.get(position).isOpenState());
        holder.contentLayout.setOnTouchListener(touchListener);
        holder.contentLayout.setOnClickListener(itemClickListener);
        // This must follow setOnClickListener, which makes the view clickable. With clicking off,
        // the view's own touch handling does not fire the listener, so taps reach it only through
        // performClick in touchListener.
        holder.contentLayout.setClickable(false);
        // The item travels on the tag so itemClickListener can read it without knowing the
        // position.
        holder.contentLayout.setTag(notifications.get(position));

        holder.dateView.setText(notifications.get(position).getNotificationDate());
        holder.titleView.setText(notifications.get(position).getTitle());
        holder.clientNameView.setText(notifications.get(position).getClientName());
        holder.caseNameView.setText(notifications.get(position).getCaseName());
        holder.billDateView.setText(notifications.get(position).getBillDate());
        holder.billAmountView.setText(notifications.get(position).getBillAmount());
        // The last row gets a bottom gap equal to its side gaps, and the card is told the same
        // amount; other rows get none. Both branches must set padding because a recycled former
        // last row can come back at another position.
        if (position != notifications.size() -1) {
            holder.cardContent.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
            holder.cardContent.scheduleLayoutUpdate((short) 0);
        } else {
            holder.cardContent.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap());
            holder.cardContent.scheduleLayoutUpdate((short) resizeUtil.getCommonDividerGap());
        }
        // Captured so the drag callbacks can tell this row's card apart from the other cards on
        // screen.
        final CommonSlideCardViewLinearLayout currentCard = holder.cardContent;
        // A status of "A" or "a" shows the row in its active colors, and any other status grays
        // it. A null status gets the colors a new row starts with.
        if (notifications.get(position).getUn_status() != null) {
            switch (notifications.get(position).getUn_status()) {
                case "A":
                case "a":
                    holder.titleView.setTextColor(blackColor);
                    holder.detailButton.setTextColor(createTextColorStateList());
                    holder.detailArrow.setTextColor(themeTextColor);
                    break;
                default:
                    holder.titleView.setTextColor(grayTextColor);
                    holder.detailButton.setTextColor(grayTextColor);
                    holder.detailArrow.setTextColor(grayTextColor);
                    break;
            }
        } else {
            holder.titleView.setTextColor(blackColor);
            holder.detailButton.setTextColor(createTextColorStateList());
            holder.detailArrow.setTextColor(themeTextColor);
        }
        // A fresh listener is set on every bind, so position inside the callbacks is the row's
        // current position rather than the one the view was built for.
        holder.cardContent.setDeleteBtnListener(new CommonSlideCardViewLinearLayout.SlideActionListener() {
            @Override
            public void onDeleteClicked() {
                // The item removed is the one this row showed when delete was tapped, and removal
                // happens once the delete request reports back. Clicks are re-enabled afterwards.
                final ResponseBillNotificationDetail deleted = notifications.get(position);
                // Status and id are read at the moment delete is tapped; the update request
                // decides when onDeleted runs.
                new AdapterClickToUpdateRemindStatus(context, notifications.get(position).getUn_status(), notifications.get(position).getUn_id(), AdapterClickToUpdateRemindStatus.NotificationUpdateType.Delete, new RemindStatusListener() {
                    @Override
                    public void read() {
                        // No implementation
                    }

                    @Override
                    public void onDeleted() {
                        // remove(Object) takes out the first element equal to the captured item,
                        // so the right item goes even if positions shifted while the request was
                        // pending.
                        notifications.remove(deleted);
                        notifyDataSetChanged();
                        clickEnabled = true;
                    }
                });
            }

            @Override
            public void onDragStart() {
                // Clears the stored open state as soon as dragging starts and blocks taps, so the
                // release that ends the drag does not open the item.
                notifications.get(position).setOpenState(false);
                clickEnabled = false;
            }

            @Override
            public void onDragEnd() {
                clickEnabled = true;
                // Walks the visible rows, takes each row's second child as its card, and closes
                // the first other card it finds open, then stops.
                if (listView != null && listView.getRefreshableView() != null) {
                    for (int i = 0; i < listView.getRefreshableView().getChildCount(); i++) {
                        View currentView = listView.getRefreshableView().getChildAt(i);
                        if (currentView != null) {
                            currentView = ((ViewGroup) currentView).getChildAt(1);
                        }
                        if (currentView != null
                                && currentView instanceof CommonSlideCardViewLinearLayout
                                && !(currentView instanceof LinearLayout)
                                && currentView != currentCard) {
                            if (((CommonSlideCardViewLinearLayout) currentView).isOpen()) {
                                ((CommonSlideCardViewLinearLayout) currentView).closeCard();
                                break;
                            }
                        }
                    }
                }
                // Then syncs the data: every other item is stored closed, and this one is stored
                // open only if its card ended open, in which case taps stay blocked.
                for (int i = 0; i < notifications.size(); i++) {
                    if (i != position) {
                        notifications.get(i).setOpenState(false);
                    } else {
                        if (currentCard.isOpen()) {
                            notifications.get(i).setOpenState(true);
                            clickEnabled = false;
                        }
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Expects the view to sit in a LinearLayout whose first child is its label. Both get
     * title-sized text, and the value gets equal top and bottom margins.
     */
    private void applyContentTextStyle(TextView view) {
        TextView headerView = (TextView) ((LinearLayout) view.getParent()).getChildAt(0);
        resizeUtil.setCommonTitleTextSize(headerView);
        resizeUtil.setCommonTitleTextSize(view);
        ((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin = resizeUtil.getCommonSymmetryTextGapSize();
        ((LinearLayout.LayoutParams) view.getLayoutParams()).bottomMargin = resizeUtil.getCommonSymmetryTextGapSize();
    }

    /**
     * Caches a row's views on the convertView tag so recycled rows skip the findViewById lookups.
     */
    public class ViewHolder {
        CommonShadowRoundTextView dateView;
        CommonSlideCardViewLinearLayout cardContent;
        LinearLayout contentLayout;
        TextView titleView;
        TextView clientNameView;
        TextView caseNameView;
        TextView billDateView;
        TextView billAmountView;
        View divider;
        TextView detailButton;
        CommonHomepageIconFontTextView detailArrow;
    }

    /**
     * States are matched in order, the first match wins and the empty set matches anything.
     * Pressed or focused text, enabled or not, gets the theme color with its alpha ANDed with
     * 0x80. Other enabled text, and the fallback, keep the color unchanged. For example,
     * 0xFF336699 becomes 0x80336699, about half opacity.
     */
    public ColorStateList createTextColorStateList() {
        int[][] states = {
                new int[] { android.R.attr.state_enabled, // enabled
                        android.R.attr.state_focused // focused
                },
                new int[] { android.R.attr.state_pressed, // pressed
                        android.R.attr.state_enabled // enabled
                },
                new int[] { android.R.attr.state_focused // focused
                },
                new int[] { android.R.attr.state_pressed // pressed
                },
                new int[] { android.R.attr.state_enabled // enabled
                },
                new int[] {}
        };

        int[] colors = {
                themeTextColor & 0x80FFFFFF,
                themeTextColor & 0x80FFFFFF,
                themeTextColor & 0x80FFFFFF,
                themeTextColor & 0x80FFFFFF,
                themeTextColor,
                themeTextColor
        };

        return new ColorStateList(states, colors);
    }

    /**
     * Acts only for the two bill kinds; taps on lists of any other type do nothing.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            final ResponseBillNotificationDetail responseBillNotificationDetail = (ResponseBillNotificationDetail) v.getTag();
            switch (type) {
                case BillNotification:
                case WaitingForAuditBill:
                    // Sends a Read update; the dialog opens only from the read() callback below.
                    new AdapterClickToUpdateRemindStatus(context, responseBillNotificationDetail.getUn_status(),
                            responseBillNotificationDetail.getUn_id(), AdapterClickToUpdateRemindStatus.NotificationUpdateType.Read, new RemindStatusListener() {
                        @Override
                        public void read() {
                            String title = responseBillNotificationDetail.getUn_payload().getTitle();
                            if (title == null) {
                                // A payload without a title falls back to the type's string
                                // resource, and a missing body becomes an empty string.
                                title = context.getString(type.getActionBarID());
                            }
                            String body = responseBillNotificationDetail.getUn_payload().getBody();
                            if (body == null) {
                                body = "";
                            }
                            // Marks the item locally so the refresh that follows draws it gray
                            // without waiting for a reload.
                            responseBillNotificationDetail.setUn_status("X");
                            notifyDataSetChanged();
                            DialogUtil.getInstance().showTitledEditTable(context, title, body, context.getString(R.string.doc_center_sure), new DialogUtil.DialogCallback() {

                                @Override
                                public <T> void onResult(T data) {
                                }

                                @Override
                                public void onConfirm() {
                                }

                                @Override
                                public void onCancel() {
                                    // nothing need to do
                                }
                            });

                        }

                        @Override
                        public void onDeleted() {
                            // No implementation
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Every event is first forwarded to the parent so the slide card can track swipes even while
     * the content handles the touch.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ((View) v.getParent()).onTouchEvent(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Claiming the down event keeps the rest of the gesture coming here; when
                    // clicks are blocked, returning false means this view gets no more events from
                    // that gesture.
                    if (clickEnabled) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (clickEnabled) {
                        // A tap fires only when nothing blocked clicks, and the flag is then set
                        // true for the next gesture.
                        v.performClick();
                    }
                    clickEnabled = true;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    clickEnabled = true;
                    break;
                default:
                    break;
            }
            return false;
        }
    };
}
