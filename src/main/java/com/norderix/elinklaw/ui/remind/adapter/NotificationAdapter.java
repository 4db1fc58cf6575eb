/*
 * Shows notification records as swipeable cards in a pull-to-refresh list, one card per record,
 * with a content layout chosen by the notification type. The constructor uses reflection to borrow
 * the host context's own resizeUtil and listView fields when they exist, and builds its own resize
 * helper if not. getView builds and sizes each row once, then binds the text, colors and swipe
 * state of the record at that position. itemTouchListener and the drag callbacks share the
 * touchEnabled flag, so a drag or an open card does not also act as a tap. A tap sends a Read
 * status update and opens a screen from the record's payload; a delete sends a Delete update and
 * then drops the record from the list.
 */
package com.norderix.elinklaw.ui.remind.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.norderix.elinklaw.ForwardUtil;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.remind.ResponseCaseProgressNotificationDetail;
import com.norderix.elinklaw.ui.remind.NotificationType;
import com.norderix.elinklaw.ui.remind.logic.AdapterClickToUpdateRemindStatus;
import com.norderix.elinklaw.ui.remind.logic.AdapterClickToUpdateRemindStatus.NotificationUpdateType;
import com.norderix.elinklaw.ui.remind.logic.RemindStatusListener;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.commonlistview.CommonShadowRoundTextView;
import com.norderix.elinklaw.view.widget.commonlistview.CommonSlideCardViewLinearLayout;
import com.norderix.elinklaw.view.widget.iconfont.CommonHomepageIconFontTextView;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView.ColorMode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The list passed in is held, not copied, so removals after a delete change the caller's list too.
 */
public class NotificationAdapter extends BaseAdapter {
	/**
	 * Holds the views found in one inflated row; it is stored as the row's tag so recycled rows
	 * skip the findViewById lookups and the one-time sizing.
	 */
	public class ViewHolder {
		CommonSlideCardViewLinearLayout cardView;
		CommonShadowRoundTextView dateView;
		LinearLayout contentLayout;
		TextView titleView;
		TextView clientNameView;
		TextView caseNameView;
		TextView segmentNameView;
		TextView responsibleTitleView;
		TextView responsibleContentView;
		View dividerView;
		TextView checkDetailButton;
		CommonHomepageIconFontTextView arrowIcon;
	}

	private final int blackColor = Color.BLACK;
	/**
	 * Resolved once in the constructor from ThemeColorFontUtil and used for the detail button, the
	 * arrow and the color state list.
	 */
	private final int themeColor;
	private final int grayColor;
	private Context context;
	private List<ResponseCaseProgressNotificationDetail> notifications;
	private NotificationType type;
	/**
	 * A 5-unit size converted to pixels by resizeUtil, used both as the card's shadow padding and
	 * as extra inset for the content inside that shadow.
	 */
	private final short shadowPadding;
	private IPhone5ScreenResizeUtil resizeUtil;
	private PullToRefreshListView listView;
	/**
	 * Shared by every row: it is cleared while a card is dragged or left open, so the next tap is
	 * not claimed or clicked, and it is set again on ACTION_UP, ACTION_CANCEL, drag end and a
	 * finished delete.
	 */
	private boolean touchEnabled = true;

	public NotificationAdapter(Context context, List<ResponseCaseProgressNotificationDetail> notifications, NotificationType type) {
		this.context = context;
		this.notifications = notifications;
		this.type = type;
		// Reuse the host's resize helper and list view when it declares them
		try {
			// getDeclaredField sees only fields declared on the context's own class and throws
			// when the field is absent; the catch absorbs that and any failed cast.
			Field resizeUtilField = context.getClass().getDeclaredField("resizeUtil");
			if (null != resizeUtilField) {
				resizeUtilField.setAccessible(true);
				resizeUtil = (IPhone5ScreenResizeUtil) resizeUtilField.get(context);
			}
		} catch (Exception ignored) {
		} finally {
			// Runs whether or not the lookup failed, so resizeUtil is non-null before it is used
			// below.
			if (null == resizeUtil) {
				resizeUtil = new IPhone5ScreenResizeUtil(context);
			}
		}
		try {
			// listView may stay null here; onDragEnd checks for that before walking the visible
			// rows.
			Field listViewField = context.getClass().getDeclaredField("listView");
			if (null != listViewField) {
				listViewField.setAccessible(true);
				listView = (PullToRefreshListView) listViewField.get(context);
			}
		} catch (Exception ignored) {
		}
		// Must come after the finally block, which is what guarantees resizeUtil exists.
		shadowPadding = (short) resizeUtil.getPxValue(5.0F);
		themeColor = context.getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue());
		grayColor = context.getResources().getColor(R.color.gray);
	}

	/**
	 * Expects contentView's parent to be a LinearLayout whose first child is the row's label; both
	 * get the title text size and the value gets equal top and bottom gaps.
	 */
	private void applyContentStyle(TextView contentView) {
		TextView titleView = (TextView) ((LinearLayout) contentView.getParent()).getChildAt(0);
		resizeUtil.setCommonTitleTextSize(titleView);
		resizeUtil.setCommonTitleTextSize(contentView);
		((LayoutParams) contentView.getLayoutParams()).topMargin = resizeUtil.getCommonSymmetryTextGapSize();
		((LayoutParams) contentView.getLayoutParams()).bottomMargin = resizeUtil.getCommonSymmetryTextGapSize();
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, giving zero rows.
		return null != notifications ? notifications.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Listeners get the row's record from the content layout's tag instead of from getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only newly inflated rows go through the setup below; a recycled row keeps its sizing and
		// content layout, which is correct because the type is fixed for the adapter's life.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.cell_notification_common_card_view, null);
			viewHolder.dateView = (CommonShadowRoundTextView) convertView.findViewById(R.id.date);
			viewHolder.cardView = (CommonSlideCardViewLinearLayout) convertView.findViewById(R.id.card_view_content);
			// The type-specific layout is added into the card, so the findViewById calls that
			// follow on convertView also reach views inside it.
			viewHolder.contentLayout = (LinearLayout) LayoutInflater.from(context).inflate(type.getXmlID(), null);
			viewHolder.cardView.addView(viewHolder.contentLayout);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
			viewHolder.clientNameView = (TextView) convertView.findViewById(R.id.client_name);
			viewHolder.caseNameView = (TextView) convertView.findViewById(R.id.case_name);
			viewHolder.segmentNameView = (TextView) convertView.findViewById(R.id.segment_name);
			viewHolder.responsibleTitleView = (TextView) convertView
					.findViewById(R.id.responsible_person_or_reply_content_title);
			viewHolder.responsibleContentView = (TextView) convertView.findViewById(R.id.responsible_person_or_reply_content);
			viewHolder.dividerView = convertView.findViewById(R.id.divider);
			viewHolder.checkDetailButton = (TextView) convertView.findViewById(R.id.check_detail_btn);
			viewHolder.arrowIcon = (CommonHomepageIconFontTextView) convertView.findViewById(R.id.check_detail_btn_right_arrow);

			resizeUtil.setCommonContentTextSize(viewHolder.dateView);
			viewHolder.dateView.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getPxValue(5.0F),
					resizeUtil.getCommonDividerGap(), resizeUtil.getPxValue(8.0F));
			((LayoutParams) viewHolder.dateView.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
			((LayoutParams) viewHolder.dateView.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
			viewHolder.dateView.setRoundColor(0xFFC7C7C7);

			viewHolder.cardView.setShadowPadding(shadowPadding);
			// Side and bottom padding add shadowPadding to the divider gap so the content sits
			// inside the card's shadow.
			viewHolder.contentLayout.setPadding(shadowPadding + resizeUtil.getCommonDividerGap(), 0, shadowPadding
					+ resizeUtil.getCommonDividerGap(), shadowPadding);
			resizeUtil.setCommonContentTextSize(viewHolder.titleView);
			applyContentStyle(viewHolder.clientNameView);
			applyContentStyle(viewHolder.caseNameView);
			applyContentStyle(viewHolder.segmentNameView);
			applyContentStyle(viewHolder.responsibleContentView);
			((LayoutParams) viewHolder.dividerView.getLayoutParams()).topMargin = resizeUtil.getCommonSymmetryTextGapSize();
			resizeUtil.setCommonContentTextSize(viewHolder.checkDetailButton);
			((LayoutParams) viewHolder.checkDetailButton.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap() >> 1;
			((LayoutParams) viewHolder.checkDetailButton.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap() >> 1;
			viewHolder.checkDetailButton.setTextColor(createTextColorStateList());
			viewHolder.arrowIcon.setIconTextColored(ColorMode.ThemeColor, 0, R.string.common_right_arrow_icon);
			resizeUtil.adjustIconFontSize(viewHolder.arrowIcon, 24.0F);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Everything from here runs for new and recycled rows alike, so each property that is set
		// in one branch below is also set in the other.
		viewHolder.dateView.setVisibility(View.VISIBLE);
		// Restores the swipe state from the record so a recycled view does not show another row's
		// open card.
		viewHolder.cardView.setOpenState(notifications.get(position).isOpenState());
		viewHolder.contentLayout.setOnTouchListener(itemTouchListener);
		viewHolder.contentLayout.setOnClickListener(itemClickListener);
		// The layout itself is not clickable; a click comes only from itemTouchListener calling
		// performClick on ACTION_UP.
		viewHolder.contentLayout.setClickable(false);
		// The record stored here is what itemClickListener reads back from the view.
		viewHolder.contentLayout.setTag(notifications.get(position));
		viewHolder.dateView.setText(notifications.get(position).getNotificationDate());
		viewHolder.titleView.setText(notifications.get(position).getTitle());
		// The detail lines appear if any one of the five fields is non-null; otherwise they are
		// hidden and the title's bottom margin becomes the divider gap minus the text gap.
		if (notifications.get(position).getClientName() != null || notifications.get(position).getCaseName() != null
				|| notifications.get(position).getSegmentName() != null || notifications.get(position).getManager() != null
				|| notifications.get(position).getReplyContent() != null) {
			((LayoutParams) viewHolder.titleView.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
			((LayoutParams) viewHolder.titleView.getLayoutParams()).bottomMargin = resizeUtil.getCommonSymmetryTextGapSize();
			((View) viewHolder.clientNameView.getParent()).setVisibility(View.VISIBLE);
			((View) viewHolder.caseNameView.getParent()).setVisibility(View.VISIBLE);
			((View) viewHolder.segmentNameView.getParent()).setVisibility(View.VISIBLE);
			((View) viewHolder.responsibleContentView.getParent()).setVisibility(View.VISIBLE);
			viewHolder.clientNameView.setText(notifications.get(position).getClientName());
			viewHolder.caseNameView.setText(notifications.get(position).getCaseName());
			viewHolder.segmentNameView.setText(notifications.get(position).getSegmentName());
			// A null category is switched on as an empty string, which avoids a
			// NullPointerException and selects the reply-content branch.
			switch (null != notifications.get(position).getUn_category() ? notifications.get(position).getUn_category() : "") {
					case "caseprocessdetail":
					case "caseProcessView":
						viewHolder.responsibleTitleView.setText(R.string.the_head);
						viewHolder.responsibleContentView.setText(notifications.get(position).getManager());
						break;
					default:
						viewHolder.responsibleTitleView.setText(R.string.title_reply_content);
						viewHolder.responsibleContentView.setText(notifications.get(position).getReplyContent());
						break;
				}
		} else {
			((LayoutParams) viewHolder.titleView.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
			((LayoutParams) viewHolder.titleView.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap()
					- resizeUtil.getCommonSymmetryTextGapSize();
			((View) viewHolder.clientNameView.getParent()).setVisibility(View.GONE);
			((View) viewHolder.caseNameView.getParent()).setVisibility(View.GONE);
			((View) viewHolder.segmentNameView.getParent()).setVisibility(View.GONE);
			((View) viewHolder.responsibleContentView.getParent()).setVisibility(View.GONE);
		}
		// Only the last row gets bottom padding, and its scheduleLayoutUpdate call receives that
		// same gap; every other row gets 0.
		if (position != notifications.size() - 1) {
			viewHolder.cardView.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
			viewHolder.cardView.scheduleLayoutUpdate((short) 0);
		} else {
			viewHolder.cardView.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(),
					resizeUtil.getCommonDividerGap());
			viewHolder.cardView.scheduleLayoutUpdate((short) resizeUtil.getCommonDividerGap());
		}

		// A final copy so onDragEnd can tell this card apart from the other visible cards.
		final CommonSlideCardViewLinearLayout cardView = viewHolder.cardView;

		// Status "A" or "a" gives a black title and theme-colored controls; any other non-null
		// status grays all three; a null status uses black with the pressed-state color list.
		if (notifications.get(position).getUn_status() != null) {
			switch (notifications.get(position).getUn_status()) {
				case "A":
				case "a":
					viewHolder.titleView.setTextColor(blackColor);
					viewHolder.checkDetailButton.setTextColor(themeColor);
					viewHolder.arrowIcon.setTextColor(themeColor);
					break;
				default:
					viewHolder.titleView.setTextColor(grayColor);
					viewHolder.checkDetailButton.setTextColor(grayColor);
					viewHolder.arrowIcon.setTextColor(grayColor);
					break;
			}
		} else {
			viewHolder.titleView.setTextColor(blackColor);
			viewHolder.checkDetailButton.setTextColor(createTextColorStateList());
			viewHolder.arrowIcon.setTextColor(themeColor);
		}

		// Deleting removes the item this row showed when delete was tapped, and
		// notifyDataSetChanged rebinds every row with fresh positions.
		viewHolder.cardView.setDeleteBtnListener(new CommonSlideCardViewLinearLayout.SlideActionListener() {
			@Override
			public void onDeleteClicked() {
				// The record is captured by reference before the request, so onDeleted removes
				// that object even if the list has shifted in the meantime.
				final ResponseCaseProgressNotificationDetail deleted = notifications.get(position);
				new AdapterClickToUpdateRemindStatus(context, notifications.get(position).getUn_status(), notifications.get(
						position).getUn_id(), NotificationUpdateType.Delete, new RemindStatusListener() {

					@Override
					public void onDeleted() {
						// remove(Object) drops the first element equal to the captured record.
						notifications.remove(deleted);
						notifyDataSetChanged();
						touchEnabled = true;
					}

					@Override
					public void read() {
					}
				});
			}

			@Override
			public void onDragStart() {
				// Marks the row closed in the model and blocks taps so the drag gesture is not
				// also taken as a click.
				notifications.get(position).setOpenState(false);
				touchEnabled = false;
			}

			@Override
			public void onDragEnd() {
				touchEnabled = true;
				// For each visible row it takes child 1 of the row view; the first open card other
				// than this one is closed, and the loop stops there.
				if (null != listView && listView.getRefreshableView() != null)
					for (int index = 0; index < listView.getRefreshableView().getChildCount(); index++) {
						View childView = listView.getRefreshableView().getChildAt(index);
						if (null != childView) {
							childView = ((ViewGroup) childView).getChildAt(1);
						}
						if (null != childView && (childView instanceof CommonSlideCardViewLinearLayout)) {
							final CommonSlideCardViewLinearLayout slideLayout = ((CommonSlideCardViewLinearLayout) childView);
							if (slideLayout != cardView && slideLayout.isOpen()) {
								slideLayout.closeCard();
								break;
							}
						}
					}
				// Syncs the model with the screen: every other record is marked closed, and this
				// one is marked open only if its card stayed open, in which case taps stay
				// blocked.
				for (int index = 0; index < notifications.size(); index++) {
					if (index != position) {
						notifications.get(index).setOpenState(false);
					} else if (cardView.isOpen()) {
						notifications.get(index).setOpenState(true);
						touchEnabled = false;
					}
				}
			}
		});
		return convertView;
	}

	public OnClickListener itemClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The record was put on the view as its tag in getView.
			final ResponseCaseProgressNotificationDetail item = (ResponseCaseProgressNotificationDetail) v.getTag();
			// A null category falls through to the default branch, which opens the reply list.
			switch (null != item.getUn_category() ? item.getUn_category() : "") {
				case "caseprocessdetail":
					// Each branch sends a Read update; the screen opens only from the read
					// callback, and only when the record has a payload.
					new AdapterClickToUpdateRemindStatus(context, item.getUn_status(), item.getUn_id(), NotificationUpdateType.Read,
							new RemindStatusListener() {

								@Override
								public void onDeleted() {

								}

								@Override
								public void read() {
									if (null != item.getUn_payload()) {
										new ForwardUtil(context).openSydeTraSegmentDetail(item.getUn_payload().getCaseID(),
												item.getUn_payload().getYwcpID());
									}
								}
							});
					break;
				case "caseProcessView":
					new AdapterClickToUpdateRemindStatus(context, item.getUn_status(), item.getUn_id(), NotificationUpdateType.Read,
							new RemindStatusListener() {

								@Override
								public void onDeleted() {

								}

								@Override
								public void read() {
									if (null != item.getUn_payload()) {
										new ForwardUtil(context).openSydeTraList(item.getUn_payload().getCaseID());
									}
								}
							});
					break;
				default:
					new AdapterClickToUpdateRemindStatus(context, item.getUn_status(), item.getUn_id(), NotificationUpdateType.Read,
							new RemindStatusListener() {

								@Override
								public void onDeleted() {

								}

								@Override
								public void read() {
									if (null != item.getUn_payload()) {
										new ForwardUtil(context).openSydeTraReplyList(item.getUn_payload().getCaseID(),
												item.getUn_payload().getYwcpID());
									}
								}
							});
					break;
			}
		}
	};

	public OnTouchListener itemTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			((View) v.getParent()).onTouchEvent(event);
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Returning true on ACTION_DOWN claims the gesture so the matching ACTION_UP
					// comes back here; when taps are blocked the listener returns false.
					if (touchEnabled) {
						return true;
					}
					break;
				case MotionEvent.ACTION_UP:
					if (touchEnabled) {
						v.performClick();
					}
					// Reset after every ACTION_UP so one blocked tap does not block the next.
					touchEnabled = true;
					break;
				case MotionEvent.ACTION_CANCEL:
					touchEnabled = true;
					break;
			}
			return false;
		}
	};

	/**
	 * Android picks the first state set that matches, so focused or pressed states get the dimmed
	 * color, and plain enabled or any other state gets the full theme color.
	 */
	public ColorStateList createTextColorStateList() {
		int[][] states = new int[][] { new int[] { android.R.attr.state_enabled, android.R.attr.state_focused },
				new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled },
				new int[] { android.R.attr.state_focused }, new int[] { android.R.attr.state_pressed },
				new int[] { android.R.attr.state_enabled }, new int[] {} };

		// The mask keeps only the top bit of the alpha byte: an alpha of 0xFF becomes 0x80, about
		// half opacity, while an alpha of 0x7F would become 0x00.
		int[] colors = new int[] { themeColor & 0x80FFFFFF, themeColor & 0x80FFFFFF, themeColor & 0x80FFFFFF,
				themeColor & 0x80FFFFFF, themeColor, themeColor };
		return new ColorStateList(states, colors);
	}
}
