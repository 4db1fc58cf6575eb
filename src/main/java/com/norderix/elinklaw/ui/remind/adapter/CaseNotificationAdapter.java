/*
 * Binds a list of case notifications into swipeable card rows for a ListView, sizing views through
 * a screen resize helper and coloring them from the theme. The constructor borrows the host
 * context's resizeUtil and listView fields by reflection. getView inflates a common card plus a
 * notification-type-specific content layout once per recycled row, then rebinds text, colors and
 * open state for each position. Drag and delete callbacks from the slide card update each
 * notification's open flag and the shared itemClickable flag, which the touch listener reads to
 * decide whether a tap becomes a click. A click marks the notification read through
 * AdapterClickToUpdateRemindStatus, then opens a page chosen by notificationType.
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
import com.norderix.elinklaw.bean.response.remind.ResponseCaseNotificationDetail;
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

public class CaseNotificationAdapter extends BaseAdapter {

	private Context context;

	private IPhone5ScreenResizeUtil resizeUtil;

	private List<ResponseCaseNotificationDetail> notifications;

	/**
	 * Shadow inset in pixels, scaled from a base value of 5 by resizeUtil; reused for the card
	 * shadow and the content padding.
	 */
	private final short shadowPadding;

	private final int themeColor;

	private final int grayColor;

	private final int blackColor = Color.BLACK;

	/**
	 * Set only when the host context declares a field named listView; otherwise it stays null and
	 * onDragEnd skips closing other cards.
	 */
	private PullToRefreshListView listView;

	/**
	 * 提醒类型
	 */
	private NotificationType notificationType;

	/**
	 * 为true时表示ListView中没有左右滑动的CommonSlideCardViewLinearLayout处于展开状态，条目可点击
	 */
	private boolean itemClickable = true;

	/**
	 * The list is kept by reference, not copied, so the delete callback's removal changes the
	 * caller's list as well.
	 */
	public CaseNotificationAdapter(Context context, List<ResponseCaseNotificationDetail> notifications, NotificationType notificationType) {

		super();

		this.context = context;
		this.notifications = notifications;
		this.notificationType = notificationType;
		// 通过反射获取调用类中的resizeUtil
		try {

			// getDeclaredField searches only the context's own class, not its superclasses. A
			// missing field throws and is swallowed by the empty catch, leaving resizeUtil null.
			Field field = context.getClass().getDeclaredField("resizeUtil");

			if (field != null) {
				field.setAccessible(true);
				resizeUtil = (IPhone5ScreenResizeUtil) field.get(context);
			}
		} catch (Exception e) {
		} finally {

			// The finally block guarantees a usable resizeUtil whether reflection failed or found
			// a null value, so later calls in the constructor can rely on it.
			if (resizeUtil == null) {
				resizeUtil = new IPhone5ScreenResizeUtil(context);
			}
		}

		/**
		 * 通过反射获取调用类中的listView
		 */
		try {

			Field field = context.getClass().getDeclaredField("listView");

			if (field != null) {
				field.setAccessible(true);
				listView = (PullToRefreshListView) field.get(context);
			}
		} catch (Exception e) {}

		// Must run after the resize helper is resolved above, since it depends on it.
		shadowPadding = (short) resizeUtil.getPxValue(5);

		this.themeColor = context.getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue());

		this.grayColor = context.getResources().getColor(R.color.gray);
	}

	@Override
	public int getCount() {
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

	// 设置textview
	private void setupTextView(TextView view) {
		// Precondition: the view's parent is a LinearLayout whose first child is the TextView
		// label, so the label and the value get the same title text size.
		TextView textTitle = (TextView) ((LinearLayout) view.getParent()).getChildAt(0);
		resizeUtil.setCommonTitleTextSize(textTitle);
		resizeUtil.setCommonTitleTextSize(view);
		((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin = resizeUtil.getCommonSymmetryTextGapSize();
		((LinearLayout.LayoutParams) view.getLayoutParams()).bottomMargin = resizeUtil.getCommonSymmetryTextGapSize();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder();

			// All sizing and listener-free setup happens only in this branch, once per new row
			// view; recycled views keep these settings and only the per-position binding below
			// runs again.
			convertView = LayoutInflater.from(context).inflate(R.layout.cell_notification_common_card_view, null);

			//时间（日期）
			holder.dateView = (CommonShadowRoundTextView) convertView.findViewById(R.id.date);

			holder.cardView = (CommonSlideCardViewLinearLayout) convertView.findViewById(R.id.card_view_content);

			// The content layout depends on notificationType, so a single adapter instance shows
			// only one kind of content.
			holder.contentLayout = (LinearLayout) LayoutInflater.from(context).inflate(notificationType.getXmlID(), null);

			holder.cardView.addView(holder.contentLayout);

			// These lookups run after addView, so findViewById on convertView searches the added
			// content layout too.
			holder.titleView = (TextView) convertView.findViewById(R.id.title);

			//客户名称
			holder.clientNameView = (TextView) convertView.findViewById(R.id.client_name);
			//案件名称
			holder.caseNameView = (TextView) convertView.findViewById(R.id.case_name);
			//结案日期
			holder.closedDateView = (TextView) convertView.findViewById(R.id.case_closed_date);
			//负责人
			holder.managerView = (TextView) convertView.findViewById(R.id.responsible_person);

			holder.dividerView = convertView.findViewById(R.id.divider);

			holder.detailButton = (TextView) convertView.findViewById(R.id.check_detail_btn);

			holder.rightArrowView = (CommonHomepageIconFontTextView) convertView.findViewById(R.id.check_detail_btn_right_arrow);

			resizeUtil.setCommonContentTextSize(holder.dateView);

			holder.dateView.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getPxValue(5), resizeUtil.getCommonDividerGap(), resizeUtil.getPxValue(8));

			((LinearLayout.LayoutParams) holder.dateView.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
			((LinearLayout.LayoutParams) holder.dateView.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();

			holder.dateView.setRoundColor(0xFFC7C7C7);

			holder.cardView.setShadowPadding(shadowPadding);

			// Side padding combines the shadow inset with the divider gap, and the bottom padding
			// keeps the content clear of the shadow.
			holder.contentLayout.setPadding(shadowPadding + resizeUtil.getCommonDividerGap(), 0, shadowPadding + resizeUtil.getCommonDividerGap(), shadowPadding);

			((LinearLayout.LayoutParams) holder.titleView.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
			((LinearLayout.LayoutParams) holder.titleView.getLayoutParams()).bottomMargin = resizeUtil.getCommonSymmetryTextGapSize();

			//案件标题
			resizeUtil.setCommonContentTextSize(holder.titleView);

			setupTextView(holder.clientNameView);
			setupTextView(holder.caseNameView);
			setupTextView(holder.closedDateView);
			setupTextView(holder.managerView);

			((LinearLayout.LayoutParams) holder.dividerView.getLayoutParams()).topMargin = resizeUtil.getCommonSymmetryTextGapSize();
			//check detail
			resizeUtil.setCommonContentTextSize(holder.detailButton);

			((LinearLayout.LayoutParams) holder.detailButton.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap() >> 1;
			((LinearLayout.LayoutParams) holder.detailButton.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap() >> 1;

			// Pressed or focused states use the half-transparent theme color; see
			// createTextColorStateList.
			holder.detailButton.setTextColor(createTextColorStateList());

			holder.rightArrowView.setIconTextColored(CommonIconFontTextView.ColorMode.ThemeColor, 0, R.string.common_right_arrow_icon);

			resizeUtil.adjustIconFontSize(holder.rightArrowView, 24);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.dateView.setVisibility(View.VISIBLE);

		// Open state is restored from the model because a recycled row view may still show another
		// item's open or closed card.
		holder.cardView.setOpenState(notifications.get(position).isOpenState());

		holder.contentLayout.setOnTouchListener(touchListener);
		// setOnClickListener makes the view clickable, so setClickable(false) has to come after
		// it. Clicks then come only from performClick in touchListener, not from the view's own
		// handling.
		holder.contentLayout.setOnClickListener(clickListener);
		holder.contentLayout.setClickable(false);
		// The tag carries the notification to clickListener, which reads it back from the view.
		holder.contentLayout.setTag(notifications.get(position));
		holder.dateView.setText(notifications.get(position).getNotificationDate());
		holder.titleView.setText(notifications.get(position).getTitle());
		holder.clientNameView.setText(notifications.get(position).getCustomerName());
		holder.caseNameView.setText(notifications.get(position).getCaseName());
		holder.closedDateView.setText(notifications.get(position).getCaseClosedDate());
		holder.managerView.setText(notifications.get(position).getManager());

		//最后一条提醒的底部留出间距
		if (position != notifications.size() - 1) {
			holder.cardView.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
			holder.cardView.scheduleLayoutUpdate((short) 0);
		} else {
			holder.cardView.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap());
			holder.cardView.scheduleLayoutUpdate((short) resizeUtil.getCommonDividerGap());
		}

		final CommonSlideCardViewLinearLayout cardView = holder.cardView;

		//提醒内容、详情按钮文字的颜色处理
		if (notifications.get(position).getUn_status() != null) {
			switch (notifications.get(position).getUn_status()) {
			case "A":
			case "a":

				holder.titleView.setTextColor(blackColor);
				holder.detailButton.setTextColor(themeColor);
				holder.rightArrowView.setTextColor(themeColor);
				break;

			default:

				holder.titleView.setTextColor(grayColor);
				holder.detailButton.setTextColor(grayColor);
				holder.rightArrowView.setTextColor(grayColor);
				break;
			}
		} else {
			holder.titleView.setTextColor(blackColor);
			holder.detailButton.setTextColor(createTextColorStateList());
			holder.rightArrowView.setTextColor(themeColor);
		}

		holder.cardView.setDeleteBtnListener(new CommonSlideCardViewLinearLayout.SlideActionListener() {

			@Override
			public void onDeleteClicked() {

				// position is captured when the row is bound, so the item is read when delete is
				// pressed and kept in a final local for the callback.
				final ResponseCaseNotificationDetail deletedNotification = notifications.get(position);

				new AdapterClickToUpdateRemindStatus(context, deletedNotification.getUn_status(), deletedNotification.getUn_id(), AdapterClickToUpdateRemindStatus.NotificationUpdateType.Delete, new RemindStatusListener() {

					@Override
					public void read() {}

					@Override
					public void onDeleted() {
						// This removes the notification captured when delete was clicked, then
						// refreshes the list.
						notifications.remove(deletedNotification);
						notifyDataSetChanged();
						itemClickable = true;
					}
				});
			}

			@Override
			public void onDragStart() {
				// Dragging marks the item closed and blocks clicks until the drag ends, so a swipe
				// is not read as a tap.
				notifications.get(position).setOpenState(false);

				itemClickable = false;
			}

			@Override
			public void onDragEnd() {

				itemClickable = true;

				/**
				 * 遍历首层布局，查看topItemView是否存在，如果存在，则closeItem
				 */
				if (listView != null && listView.getRefreshableView() != null) {
					// Each visible row's child at index 1 is taken as its slide card. The first
					// other open card found is closed and the loop stops, so at most one other
					// card is closed.
					for (int i = 0; i < listView.getRefreshableView().getChildCount(); i++) {
						View topItemView = listView.getRefreshableView().getChildAt(i);

						if (topItemView != null) {
							topItemView = ((ViewGroup) topItemView).getChildAt(1);
						}

						// 如果存在非当前CommonSlideCardViewLinearLayout对象展开
						if (topItemView != null && topItemView instanceof CommonSlideCardViewLinearLayout && topItemView != cardView) {

							if (((CommonSlideCardViewLinearLayout) topItemView).isOpen()) {
								((CommonSlideCardViewLinearLayout) topItemView).closeCard();
								break;
							}
						}
					}
				}

				// 除当前条目外，其余条目的展开状态均置为关闭；当前条目已展开时记录为展开
				for (int i = 0; i < notifications.size(); i++) {
					if (i != position) {
						notifications.get(i).setOpenState(false);
					} else {
						if (cardView.isOpen()) {
							notifications.get(i).setOpenState(true);
							itemClickable = false;
						}
					}
				}
			}
		});

		return convertView;
	}

	/**
	 * ColorStateList takes the first state set that matches. An enabled and focused or pressed
	 * button gets the translucent color, plain enabled gets the full color, and the empty set at
	 * the end matches everything else.
	 */
	public ColorStateList createTextColorStateList() {

		int[][] states = new int[6][];
		states[0] = new int[] {android.R.attr.state_enabled, android.R.attr.state_focused};
		states[1] = new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled};
		states[2] = new int[] {android.R.attr.state_focused};
		states[3] = new int[] {android.R.attr.state_pressed};
		states[4] = new int[] {android.R.attr.state_enabled};
		states[5] = new int[] {};
		// ANDing with 0x80ffffff keeps the RGB bits and caps alpha. An opaque theme color
		// 0xFF2196F3 becomes 0x802196F3, about half transparent.
		int[] colors = new int[] {
				//半透明的主题色
				themeColor & 0x80ffffff,
				//半透明的主题色
				themeColor & 0x80ffffff,
				//半透明的主题色
				themeColor & 0x80ffffff,
				//半透明的主题色
				themeColor & 0x80ffffff,
				themeColor, themeColor};

		return new ColorStateList(states, colors);
	}

	/**
	 * Caches the row's subviews in the convertView tag so recycled rows skip findViewById and the
	 * one-time sizing.
	 */
	public class ViewHolder {

		//日期
		CommonShadowRoundTextView dateView;

		CommonSlideCardViewLinearLayout cardView;

		LinearLayout contentLayout;
		//标题
		TextView titleView;
		//客户名称
		TextView clientNameView;
		//案件名称
		TextView caseNameView;
		//结案日期
		TextView closedDateView;
		//负责人
		TextView managerView;

		View dividerView;
		//查看详情按钮
		TextView detailButton;

		CommonHomepageIconFontTextView rightArrowView;
	}

	public View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// The tag is set in getView to the notification shown in that row.
			final ResponseCaseNotificationDetail notification = (ResponseCaseNotificationDetail) v.getTag();

			// Every case marks the item read first, and the detail page opens only from the read
			// callback; other types do nothing on click.
			if (notificationType != null) {
				switch (notificationType) {
				case CaseApplicationRollBackNotification:

					new AdapterClickToUpdateRemindStatus(context, notification.getUn_status(), notification.getUn_id(), AdapterClickToUpdateRemindStatus.NotificationUpdateType.Read, new RemindStatusListener() {

						@Override
						public void onDeleted() {}

						@Override
						public void read() {
							// 跳转到对应页面
							if (notification != null && notification.getUn_payload() != null) {
								// An empty conflict flag passes 0, otherwise its text is parsed as
								// an int, so "1" passes 1.
								new ForwardUtil(context).openCaseApplicationDetail(notification.getUn_payload().getCaseID(), notification.getUn_payload().getCa_status(), notification.getUn_payload().getCa_status_color(), !TextUtils.isEmpty(notification.getUn_payload().getCa_is_conflict()) ? Integer.parseInt(notification.getUn_payload().getCa_is_conflict()) : 0);
							}
						}
					});
					break;
				case CaseTurnedIntoFormalNotification:

					new AdapterClickToUpdateRemindStatus(context, notification.getUn_status(), notification.getUn_id(), AdapterClickToUpdateRemindStatus.NotificationUpdateType.Read, new RemindStatusListener() {

						@Override
						public void onDeleted() {}

						@Override
						public void read() {
							// 跳转到对应页面
							if (notification != null && notification.getUn_payload() != null) {
								new ForwardUtil(context).openLawcaseDetail(notification.getUn_payload().getCaseID());
							}

						}
					});
					break;
				case CaseWaitingForTurnedIntoFormal:

					new AdapterClickToUpdateRemindStatus(context, notification.getUn_status(), notification.getUn_id(), AdapterClickToUpdateRemindStatus.NotificationUpdateType.Read, new RemindStatusListener() {

						@Override
						public void onDeleted() {

						}

						@Override
						public void read() {
							// 跳转到对应页面
							if (notification != null && notification.getUn_payload() != null) {
								new ForwardUtil(context).openCaseTurnIntoFormal(notification.getUn_payload().getCaseID());
							}
						}
					});
					break;
				case CaseWaitingForAudited:

					new AdapterClickToUpdateRemindStatus(context, notification.getUn_status(), notification.getUn_id(), AdapterClickToUpdateRemindStatus.NotificationUpdateType.Read, new RemindStatusListener() {

						@Override
						public void onDeleted() {

						}

						@Override
						public void read() {
							// 跳转到对应页面
							if (notification.getUn_payload() != null) {
								new ForwardUtil(context).openLawcaseAuditDetail(notification.getUn_payload().getCaseID());
							}
						}
					});
					break;
				case WaitingConflictRetrieval:

					new AdapterClickToUpdateRemindStatus(context, notification.getUn_status(), notification.getUn_id(), AdapterClickToUpdateRemindStatus.NotificationUpdateType.Read, new RemindStatusListener() {

						@Override
						public void onDeleted() {}

						@Override
						public void read() {
							// 跳转到对应页面
							if (notification.getUn_payload() != null) {
								new ForwardUtil(context).openCaseConflictRetrieval(notification.getUn_payload().getCaseID(), notification.getUn_payload().getStatus());
							}
						}
					});

					break;
				default:
					break;
				}
			}

		}
	};

	/**
	 * Works with the slide card through the shared itemClickable flag, which drag callbacks set
	 * false while a card is moving or open.
	 */
	public View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// 将触摸事件交给父View处理。
			((View) v.getParent()).onTouchEvent(event);
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:{

				// Returning true on ACTION_DOWN only when clickable makes this view receive the
				// rest of the gesture; otherwise it returns false and later events may not arrive
				// here.
				if (itemClickable) {
					return true;
				}

				break;
			}
			case MotionEvent.ACTION_UP:
				if (itemClickable) {
					// A tap becomes a click only if no drag or open card cleared itemClickable
					// during the gesture.
					v.performClick();
				}

				// Both UP and CANCEL reset the flag so the next gesture starts clickable.
				itemClickable = true;
				break;
			case MotionEvent.ACTION_CANCEL:

				itemClickable = true;
				break;
			}

			return false;
		}
	};
}
