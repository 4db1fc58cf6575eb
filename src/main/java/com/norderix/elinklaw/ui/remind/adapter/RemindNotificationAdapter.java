/*
 * Shows work-log notification records as slide-to-delete cards in a list, sizing each card through
 * a screen-resize helper and colouring it by the record's status string. The constructor reads the
 * resize helper and the pull-to-refresh list from fields of the hosting context by reflection.
 * getView inflates a shared card plus a content layout chosen by the notification type, then binds
 * text and attaches touch, click and slide listeners. The clickEnabled flag is shared between the
 * slide callbacks and the touch listener, so a drag or an open card swallows the tap that would
 * otherwise open the record. A tap marks the record read and then opens a screen chosen by the
 * type; a delete removes the record and refreshes.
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
import com.norderix.elinklaw.bean.response.remind.ResponseWorkLogsNotificationDetail;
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

public class RemindNotificationAdapter extends BaseAdapter {
	/**
	 * Taken from the context's own field when it has one, so sizes match the host screen;
	 * otherwise the constructor creates one.
	 */
	private IPhone5ScreenResizeUtil resizeUtil;
	private Context context;
	private List<ResponseWorkLogsNotificationDetail> notifications;
	/**
	 * Shadow inset in pixels, 5 units converted by the resize helper. It is used both as the
	 * card's shadow padding and to inset the content layout.
	 */
	private final short shadowPadding;
	private NotificationType notificationType;
	private final int accentColor;
	private final int blackColor = Color.BLACK;
	private final int grayColor;
	/**
	 * Cleared when a drag starts or a card is left open; the touch listener reads it to decide
	 * whether ACTION_UP becomes a click.
	 */
	private boolean clickEnabled = true;
	/**
	 * Set only by reflection and stays null when the context has no such field, in which case
	 * onDragEnd skips closing the other cards.
	 */
	private PullToRefreshListView listView;

	public RemindNotificationAdapter(Context context, List<ResponseWorkLogsNotificationDetail> notifications,
			NotificationType notificationType) {
		this.context = context;
		this.notifications = notifications;
		this.notificationType = notificationType;
		// getDeclaredField searches only the context's own class and throws when the field is
		// absent; that exception is ignored, and the finally block guarantees resizeUtil is
		// non-null before shadowPadding is computed.
		try {
			Field field = context.getClass().getDeclaredField("resizeUtil");
			if (field != null) {
				field.setAccessible(true);
				resizeUtil = (IPhone5ScreenResizeUtil) field.get(context);
			}
		} catch (Exception e) {
		} finally {
			if (null == resizeUtil) {
				resizeUtil = new IPhone5ScreenResizeUtil(context);
			}
		}
		// Same lookup for the list, but with no fallback, so listView may stay null.
		try {
			Field field = context.getClass().getDeclaredField("listView");
			if (field != null) {
				field.setAccessible(true);
				listView = (PullToRefreshListView) field.get(context);
			}
		} catch (Exception e) {
		} 
		shadowPadding = (short) resizeUtil.getPxValue(5.0F);

		accentColor = context.getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue());
		grayColor = context.getResources().getColor(R.color.gray);
	}

	/**
	 * Expects the text view to sit in a LinearLayout whose first child is its label. Both the
	 * label and the value get title-sized text, and the value gets equal top and bottom margins.
	 */
	private void styleDetailText(TextView contentTextView) {
		TextView leftTitleTextView = (TextView) ((LinearLayout) (contentTextView.getParent())).getChildAt(0);
		resizeUtil.setCommonTitleTextSize(leftTitleTextView);
		resizeUtil.setCommonTitleTextSize(contentTextView);
		((LinearLayout.LayoutParams) (contentTextView.getLayoutParams())).topMargin = resizeUtil
				.getCommonSymmetryTextGapSize();
		((LinearLayout.LayoutParams) (contentTextView.getLayoutParams())).bottomMargin = resizeUtil
				.getCommonSymmetryTextGapSize();
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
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
		// One-time setup for a new row: inflating and sizing happen only here, and the views are
		// kept in the tag for reuse. Anything set here carries over to every position the row is
		// later reused for.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.cell_notification_common_card_view, null);

			holder.dateView = (CommonShadowRoundTextView) convertView.findViewById(R.id.date);
			holder.cardContent = (CommonSlideCardViewLinearLayout) convertView.findViewById(R.id.card_view_content);
			
			// The type-specific content is added inside the slide card, so the findViewById calls
			// below on convertView also reach its views.
			holder.contentLayout = (LinearLayout) LayoutInflater.from(context).inflate(notificationType.getXmlID(), null);
			
			holder.cardContent.addView(holder.contentLayout);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.clientNameView = (TextView) convertView.findViewById(R.id.client_name);
			holder.caseNameView = (TextView) convertView.findViewById(R.id.case_name);
			holder.workDescriptionView = (TextView) convertView.findViewById(R.id.work_description);
			holder.workDurationView = (TextView) convertView.findViewById(R.id.work_duration);
			holder.divider = convertView.findViewById(R.id.divider);
			holder.checkDetailButton = (TextView) convertView.findViewById(R.id.check_detail_btn);
			holder.checkDetailArrow = (CommonHomepageIconFontTextView) convertView.findViewById(R.id.check_detail_btn_right_arrow);
			
			resizeUtil.setCommonContentTextSize(holder.dateView);
			holder.dateView.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getPxValue(5.0F), resizeUtil.getCommonDividerGap(), resizeUtil.getPxValue(8.0F));
			((LinearLayout.LayoutParams)(holder.dateView.getLayoutParams())).topMargin = resizeUtil.getCommonDividerGap();
			((LinearLayout.LayoutParams)(holder.dateView.getLayoutParams())).bottomMargin = resizeUtil.getCommonDividerGap();
			holder.dateView.setRoundColor(-3684409);
			holder.cardContent.setShadowPadding(shadowPadding);
			// The content is inset horizontally by the shadow plus the divider gap, and at the
			// bottom by the shadow only.
			holder.contentLayout.setPadding(shadowPadding + resizeUtil.getCommonDividerGap(), 0, shadowPadding + resizeUtil.getCommonDividerGap(), shadowPadding);
			
			((LinearLayout.LayoutParams)(holder.titleView.getLayoutParams())).topMargin = resizeUtil.getCommonDividerGap();
			((LinearLayout.LayoutParams)(holder.titleView.getLayoutParams())).bottomMargin = resizeUtil.getCommonSymmetryTextGapSize();
			resizeUtil.setCommonContentTextSize(holder.titleView);
			styleDetailText(holder.clientNameView);
			styleDetailText(holder.caseNameView);
			styleDetailText(holder.workDescriptionView);
			styleDetailText(holder.workDurationView);
			((LinearLayout.LayoutParams) holder.divider.getLayoutParams()).topMargin = resizeUtil.getCommonSymmetryTextGapSize();
			
			resizeUtil.setCommonContentTextSize(holder.checkDetailButton);
			((LinearLayout.LayoutParams) holder.checkDetailButton.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap() >> 1;
			((LinearLayout.LayoutParams) holder.checkDetailButton.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap() >> 1;
			holder.checkDetailButton.setTextColor(createTextColorStateList());
			// Keeps the layout's original title colours so that a record with no status can
			// restore them after a reused row was recoloured.
			holder.defaultTitleColors = holder.titleView.getTextColors();
			holder.checkDetailArrow.setIconTextColored(CommonIconFontTextView.ColorMode.ThemeColor, 0, R.string.common_right_arrow_icon);
			resizeUtil.adjustIconFontSize(holder.checkDetailArrow, 24.0F);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Per-position binding follows; each value must be set on every call because a reused row
		// still holds the previous record's state.
		holder.dateView.setVisibility(View.VISIBLE);
		// Restores the open or closed slide state from the record, so a card stays open after
		// scrolling away and back.
		holder.cardContent.setOpenState(notifications.get(position).isOpenState());
		holder.contentLayout.setOnTouchListener(itemTouchListener);
		holder.contentLayout.setOnClickListener(itemClickListener);
		// Must come after setOnClickListener, which makes the view clickable again; taps then
		// reach itemClickListener only through performClick in itemTouchListener.
		holder.contentLayout.setClickable(false);
		// The tag carries the record so itemClickListener knows which notification was tapped.
		holder.contentLayout.setTag(notifications.get(position));
		holder.dateView.setText(notifications.get(position).getNotificationDate());
		holder.titleView.setText(notifications.get(position).getTitle());
		holder.clientNameView.setText(notifications.get(position).getClientName());
		holder.caseNameView.setText(notifications.get(position).getCaseName());
		holder.workDescriptionView.setText(notifications.get(position).getWorkDetail());
		holder.workDurationView.setText(notifications.get(position).getWorkDuration());
		
		// Only the last row gets bottom padding and passes the gap to scheduleLayoutUpdate. For
		// example, with 5 records only position 4 does.
		if (position != notifications.size() - 1) {
			holder.cardContent.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
			holder.cardContent.scheduleLayoutUpdate((short) 0);
		} else {
			holder.cardContent.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap());
			holder.cardContent.scheduleLayoutUpdate((short)resizeUtil.getCommonDividerGap());;
		}
		
		final ViewHolder finalHolder = holder;
		final CommonSlideCardViewLinearLayout slideCard = finalHolder.cardContent;
		// The record object is captured so that onDeleted removes this exact record even if
		// positions shift before the callback runs.
		final ResponseWorkLogsNotificationDetail boundItem = notifications.get(position);
		// Status "A" or "a" gives a black title and an accent-coloured button and arrow, any other
		// non-null status turns all three gray, and null restores the defaults.
		if (notifications.get(position).getUn_status() != null) {
			switch (notifications.get(position).getUn_status()) {
			case "A":
			case "a":
				holder.titleView.setTextColor(blackColor);
				holder.checkDetailButton.setTextColor(accentColor);
				holder.checkDetailArrow.setTextColor(accentColor);
				break;
			default:
				holder.titleView.setTextColor(grayColor);
				holder.checkDetailButton.setTextColor(grayColor);
				holder.checkDetailArrow.setTextColor(grayColor);
			}
		} else {
			holder.titleView.setTextColor(holder.defaultTitleColors);
			holder.checkDetailButton.setTextColor(createTextColorStateList());
			holder.checkDetailArrow.setIconTextColored(CommonIconFontTextView.ColorMode.ThemeColor, 0, R.string.common_right_arrow_icon);
		}

		holder.cardContent.setDeleteBtnListener(new CommonSlideCardViewLinearLayout.SlideActionListener() {

			@Override
			public void onDragStart() {
				// A drag marks the record closed and blocks clicks until the drag ends.
				notifications.get(position).setOpenState(false);
				clickEnabled = false;
			}

			@Override
			public void onDeleteClicked() {
				// Reads the record at the position captured when this row was bound; the delete
				// callback removes by object instead.
				new AdapterClickToUpdateRemindStatus(context, notifications.get(position).getUn_status(), notifications.get(position).getUn_id(),
						AdapterClickToUpdateRemindStatus.NotificationUpdateType.Delete, new RemindStatusListener() {

							@Override
							public void read() {}

							@Override
							public void onDeleted() {
								notifications.remove(boundItem);
								notifyDataSetChanged();
								clickEnabled = true;
							}
						});
			}

			@Override
			public void onDragEnd() {
				// Clicks are re-enabled here; the loop further down blocks them again if the
				// dragged card stays open.
				clickEnabled = true;
				// Close another card of the visible list that is still open
				if (listView != null && listView.getRefreshableView() != null) {
					// Scans the visible rows, treating each row's second child as its slide card,
					// and closes the first other card that is open, then stops.
					for (int i = 0; i < listView.getRefreshableView().getChildCount(); i++) {
						View child = listView.getRefreshableView().getChildAt(i);
						CommonSlideCardViewLinearLayout openedCard = null;
						if (child != null) {
							child = ((ViewGroup) child).getChildAt(1);
						}
						if (child != null) {
							if (child instanceof CommonSlideCardViewLinearLayout) {
								if (!(child instanceof LinearLayout)) {
									if (child != slideCard) {
										openedCard = (CommonSlideCardViewLinearLayout) child;
										if(openedCard.isOpen()){
											openedCard.closeCard();
											break;
										}
									}
								}
							}
						}
					}
				}

				// Syncs the records with the screen: every other record is marked closed, and the
				// dragged one is marked open only if its card stayed open.
				for (int i = 0; i < notifications.size(); i++) {
					if (i != position) {
						notifications.get(i).setOpenState(false);
					} else if (slideCard.isOpen()){
						notifications.get(i).setOpenState(true);
						clickEnabled = false;
					}
				}
			}
		});
		return convertView;
	}

	public class ViewHolder {
		CommonShadowRoundTextView dateView;
		CommonSlideCardViewLinearLayout cardContent;
		LinearLayout contentLayout;
		TextView titleView;
		TextView clientNameView;
		TextView caseNameView;
		TextView workDescriptionView;
		TextView workDurationView;
		View divider;
		TextView checkDetailButton;
		CommonHomepageIconFontTextView checkDetailArrow;
		ColorStateList defaultTitleColors;
	}

	/**
	 * Both handled types first send a Read status update and navigate only in the read() callback;
	 * any other type does nothing.
	 */
	public View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			final ResponseWorkLogsNotificationDetail item = (ResponseWorkLogsNotificationDetail) v.getTag();
			switch (notificationType) {
			case WorkLogNotification:
				new AdapterClickToUpdateRemindStatus(context, item.getUn_status(), item.getUn_id(),
						AdapterClickToUpdateRemindStatus.NotificationUpdateType.Read,new RemindStatusListener() {
					
					@Override
					public void read() {
						if (item != null) {
							// Opens the detail screen for the work log whose id is in the record's
							// payload.
							new ForwardUtil(context).openWorkingRecordDetail(item.getUn_payload().getWorklogID());
						}
					}
					
					@Override
					public void onDeleted() {
						
					}
				});
				break;
			case WaitingForAuditedWorkLog:
				new AdapterClickToUpdateRemindStatus(context, item.getUn_status(), item.getUn_id(),
						AdapterClickToUpdateRemindStatus.NotificationUpdateType.Read,new RemindStatusListener() {
					
					@Override
					public void read() {
						if (item != null) {
							// Opens the list of work logs waiting for audit, whichever record was
							// tapped.
							new ForwardUtil(context).openCheckWorkLogList();
						}
					}
					
					@Override
					public void onDeleted() {
						
					}
				});
				break;
			default:
				break;
			}
		}
	};

	public View.OnTouchListener itemTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			((View) v.getParent()).onTouchEvent(event);
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				// A tap becomes a click only if no drag or open card cleared the flag.
				if (clickEnabled) {
					v.performClick();
				}
				// Reset after every release so that one swallowed tap does not block the next.
				clickEnabled = true;
				break;
			case MotionEvent.ACTION_CANCEL:
				clickEnabled = true;
				break;
			case MotionEvent.ACTION_DOWN:
				if (clickEnabled) {
					// Claiming ACTION_DOWN makes the rest of the gesture, including ACTION_UP,
					// come to this view.
					return true;
				}
				break;
			}
			return false;
		}
	};

	/**
	 * The first matching state set wins. Focused or pressed states get the accent colour masked
	 * with 0x80FFFFFF, so an opaque 0xFF3366CC becomes 0x803366CC, about half transparent. Plain
	 * enabled and the empty catch-all use the full accent colour.
	 */
	public ColorStateList createTextColorStateList() {
		   // 构建按钮 状态
		   int [][] states_btn =
		   {
		    new int[]{ android.R.attr.state_enabled, android.R.attr.state_focused},
		    new int[]{ android.R.attr.state_pressed, android.R.attr.state_enabled },
		    new int[]{ android.R.attr.state_focused },
		    new int[]{ android.R.attr.state_pressed },
		    new int[]{ android.R.attr.state_enabled },
		    new int[] { }
		   };

		   //构建按钮 颜色组
		   int [] colors_btn = new int[]
		   {
		    accentColor & 0x80FFFFFF,
		    accentColor & 0x80FFFFFF,
		    accentColor & 0x80FFFFFF,
		    accentColor & 0x80FFFFFF,
		    accentColor,
		    accentColor,
		   };

		   //生成颜色状态列表
		   return new ColorStateList(states_btn, colors_btn);
		  }
}
