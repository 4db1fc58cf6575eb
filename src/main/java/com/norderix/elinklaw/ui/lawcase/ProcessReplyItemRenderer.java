/*
 * Builds and rebinds each row of a reply list as the adapter callback for ResponseSydeTraReplyItem
 * data. createView reuses a row through the CellViewHolder kept in its tag. It then binds the
 * avatar or coloured name tag, the swipe-menu buttons, a read counter, a text or audio body, an
 * unread marker and attachments. Much of the shared state lives on the owning activity: the
 * renderer registers row layouts there, hands it the data list, makes it the touch listener, and
 * reads its selected index and current audio view. It also writes back to items, storing the tag
 * colour and flipping unread items to read.
 */
package com.norderix.elinklaw.ui.lawcase;

import android.annotation.SuppressLint;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraReplyItem;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraReplyReadItem;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.util.ColorTagHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.FragmentSwitchHelper;
import com.norderix.elinklaw.util.ImageOptionsFactory;
import com.norderix.elinklaw.view.widget.CircleImageView;
import com.norderix.elinklaw.view.widget.MyTextView;
import com.norderix.elinklaw.view.widget.audio.AudioRoundImgView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class ProcessReplyItemRenderer implements AdapterCallback<ResponseSydeTraReplyItem> {

	final ActivitySydeTraReplyList activity;
	ProcessReplyItemRenderer(final ActivitySydeTraReplyList activity) {
		this.activity = activity;
	}

	@SuppressLint("InflateParams")
	@Override
	public View createView(List<ResponseSydeTraReplyItem> aData, final int aIndex, View aView, ViewGroup contaier) {
		ActivitySydeTraReplyList.CellViewHolder holder;
		// A new row wraps the inflated layout in a RelativeLayout with list layout params, and the
		// holder is stored as that wrapper's tag so later calls skip these lookups.
		if (aView == null) {
			holder = activity.new CellViewHolder();
			holder.contentLayout = new RelativeLayout(activity);
			holder.swipeLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			holder.contentLayout.setLayoutParams(holder.swipeLayoutParams);

			holder.leftLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.listview_law_case_process_reply_item, null);
			holder.contentLayout.addView(holder.leftLayout);
			holder.cellRoot = (RelativeLayout) holder.leftLayout
					.findViewById(R.id.listview_law_case_process_reply_item_cell_relative_layout);

			holder.swipeContent = (RelativeLayout) holder.leftLayout.findViewById(R.id.listview_lawcase_process_reply_item_cell_left_cell);
			holder.timeLayout = (LinearLayout) holder.leftLayout.findViewById(R.id.listview_law_case_process_reply_content_title);
			holder.avatarImage = (CircleImageView) holder.leftLayout.findViewById(R.id.civUser);
			holder.nameText = (MyTextView) holder.leftLayout.findViewById(R.id.civUserText);
			holder.stateText = (TextView) holder.leftLayout.findViewById(R.id.tvReplyContent);
			holder.attachmentLayout = (RelativeLayout) holder.leftLayout.findViewById(R.id.listview_law_case_process_reply_item_audio_layout);
			holder.bottomLayout = (LinearLayout) holder.leftLayout.findViewById(R.id.listview_law_case_process_reply_content_words);

			holder.dateText = (TextView) holder.leftLayout.findViewById(R.id.tvDateTime);
			holder.contentText = (TextView) holder.leftLayout.findViewById(R.id.tvReadState);
			holder.statusIcon = (ImageView) holder.leftLayout.findViewById(R.id.listview_law_case_process_reply_list_item_attachment_icon);
			holder.durationText = (TextView) holder.leftLayout.findViewById(R.id.listview_law_case_process_reply_list_item_attachment_detail);
			holder.titleText = (TextView) holder.leftLayout.findViewById(R.id.tvUserName);
			holder.playIcon = (ImageView) holder.leftLayout.findViewById(R.id.ivN);
			holder.audioLayout = (LinearLayout) holder.leftLayout.findViewById(R.id.llAttach);

			holder.menuLayout = (LinearLayout) holder.leftLayout.findViewById(R.id.listview_law_case_process_reply_item_cell_content);
			// These are registered only when a row view is created, so the activity's lists gain
			// one entry per row view, not one per bind.
			activity.getRowLayouts().add(holder.swipeContent);
			activity.getItemLayouts().add(holder.menuLayout);

			holder.cellLists = new ArrayList<View>();

			aView = holder.contentLayout;
			aView.setTag(holder);
		} else {
			holder = (ActivitySydeTraReplyList.CellViewHolder) aView.getTag();
		}

		// The time/title block is anchored to the right of whichever of avatar or name tag is
		// shown; addRule with the same verb replaces the earlier anchor, so a recycled row
		// switches correctly.
		RelativeLayout.LayoutParams lp_name = (RelativeLayout.LayoutParams) holder.timeLayout.getLayoutParams();

		// A photo counts only if it is non-empty and not the noimage.png placeholder; otherwise
		// the creator name is drawn as a coloured tag.
		if (!StringUtils.isEmpty(aData.get(aIndex).getCpr_creator_photo())
				&& !aData.get(aIndex).getCpr_creator_photo().contains("noimage.png")) {
			holder.avatarImage.setVisibility(View.VISIBLE);
			holder.nameText.setVisibility(View.GONE);

			lp_name.addRule(RelativeLayout.RIGHT_OF, holder.avatarImage.getId());
			holder.timeLayout.setLayoutParams(lp_name);

			ImageLoader.getInstance().displayImage(aData.get(aIndex).getCpr_creator_photo(), holder.avatarImage, ImageOptionsFactory.buildBasicOptions());
		} else {
			holder.avatarImage.setVisibility(View.GONE);
			holder.nameText.setVisibility(View.VISIBLE); 
			lp_name.addRule(RelativeLayout.RIGHT_OF, holder.nameText.getId());
			holder.timeLayout.setLayoutParams(lp_name); 
			// The helper is given the item's stored colour and its result is saved back on the
			// item, so the colour stays with the item across rebinds.
			aData.get(aIndex).setColor(
					ColorTagHelper.getInstance().setTagStylePalette(holder.nameText, aData.get(aIndex).getCpr_creator_name(), activity, aData.get(aIndex).getColor()));
		}

		// The swipe menu's open state is kept on the item, not the view, so a recycled row shows
		// the menu only for the item that was open.
		if (aData.get(aIndex).getCellOpenState()) {
			holder.menuLayout.setVisibility(View.VISIBLE);
		} else {
			holder.menuLayout.setVisibility(View.GONE);
		}

		// The convert button has three states. An item with no log id, text other than the audio
		// placeholder message and no audio URL gets the theme-coloured convert-to-schedule action.
		// The same item with a log id gets gray and the already-converted text. An item with the
		// placeholder text or an audio URL hides the button.
		if ((StringUtils.isEmpty(aData.get(aIndex).getCpr_Log_id()))
				&& (!aData.get(aIndex).getCpr_detail()
						.equals(activity.getResources().getString(R.string.toast_this_document_is_audio_type_if_you_cannot_use_it_plz_handle_it_on_your_pc))) && (StringUtils.isEmpty(aData.get(aIndex).getCpr_Audio_URL()))) {
			holder.menuLayout.findViewById(R.id.listview_law_case_process_btn_plugin_cell_turning_to_formal_btn).setVisibility(View.VISIBLE);
			holder.menuLayout.findViewById(R.id.listview_law_case_process_btn_plugin_cell_turning_to_formal_btn).setBackgroundColor(
					DialogUtil.getInstance().getThemeColor(activity));
			holder.menuLayout.findViewById(R.id.listview_law_case_process_btn_plugin_cell_turning_to_formal_text).setBackgroundColor(
					DialogUtil.getInstance().getThemeColor(activity));
			((TextView) holder.menuLayout.findViewById(R.id.listview_law_case_process_btn_plugin_cell_turning_to_formal_text)).setText(activity
					.getResources().getString(R.string.law_case_process_turn_into_schedule));
		} else if ((!aData.get(aIndex).getCpr_detail()
						.equals(activity.getResources().getString(R.string.toast_this_document_is_audio_type_if_you_cannot_use_it_plz_handle_it_on_your_pc))) && (StringUtils.isEmpty(aData.get(aIndex).getCpr_Audio_URL()))) {
			holder.menuLayout.findViewById(R.id.listview_law_case_process_btn_plugin_cell_turning_to_formal_btn).setVisibility(View.VISIBLE);
			holder.menuLayout.findViewById(R.id.listview_law_case_process_btn_plugin_cell_turning_to_formal_btn).setBackgroundColor(
					activity.getResources().getColor(R.color.slide_button_gray));
			holder.menuLayout.findViewById(R.id.listview_law_case_process_btn_plugin_cell_turning_to_formal_text).setBackgroundColor(
					activity.getResources().getColor(R.color.slide_button_gray));
			((TextView) holder.menuLayout.findViewById(R.id.listview_law_case_process_btn_plugin_cell_turning_to_formal_text)).setText(activity
					.getResources().getString(R.string.state_has_been_change_to_work_log));
		} else { // 不显示
			holder.menuLayout.findViewById(R.id.listview_law_case_process_btn_plugin_cell_turning_to_formal_btn).setVisibility(View.GONE);
		}

		// Only the exact value "0" hides delete; any other cpr_canset value shows it.
		if (aData.get(aIndex).getCpr_canset().equals("0")) {
			holder.menuLayout.findViewById(R.id.listview_law_case_process_btn_plugin_cell_delete_btn).setVisibility(View.GONE);
		} else {
			holder.menuLayout.findViewById(R.id.listview_law_case_process_btn_plugin_cell_delete_btn).setVisibility(View.VISIBLE);
		}
		// Position, tag, data list and touch listener are refreshed on every bind because a
		// recycled row now stands for aIndex.
		holder.position = aIndex;
		holder.contentLayout.setTag(holder);
		activity.setReplies(aData);
		holder.contentLayout.setOnTouchListener(activity);

		holder.titleText.setText(aData.get(aIndex).getCpr_creator_name());
		holder.dateText.setText(aData.get(aIndex).getCpr_create_date());

		// Shown only for group replies. The counter compares read entries in getReadList against
		// that list's size, so five entries with three having userIsRead 1 give label(3/5).
		if (aData.get(aIndex).getCprGroupCount() > 0) {
			holder.contentText.setVisibility(View.VISIBLE);
			int groupCount = aData.get(aIndex).getReadList().size();
			int readedGroupCount = 0;
			for (ResponseSydeTraReplyReadItem item : aData.get(aIndex).getReadList()) {
				if(item.getUserIsRead() == 1) {
					readedGroupCount ++;
				}
			}
			String readedCount = String.valueOf(readedGroupCount);
			String groupCountStr = String.valueOf(groupCount);

			StringBuilder builder = new StringBuilder(activity.getResources().getString(R.string.is_read_state));
			builder.append("(");
			builder.append(readedCount);
			builder.append("/");
			builder.append(groupCountStr);
			builder.append(")");

			// label and total in hint color, read count in red
			SpannableString commentText = new SpannableString(builder.toString());
			// Span bounds come from the built string. For label(3/5), the first span covers the
			// label up to "(", the red one covers just "3" after "(", and the last runs from "/"
			// to the end, leaving "(" itself unspanned.
			commentText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.common_hint_color)), 0, builder.toString().indexOf("("), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			commentText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.red)), builder.toString().indexOf("(") + 1, builder.toString().indexOf("(") + 1 + readedCount.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			commentText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.common_hint_color)), builder.toString().indexOf("/"), builder.toString().length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

			holder.contentText.setText(commentText);
			// The item rides on the view's tag, and contentText joins cellLists so its
			// clickability is turned off at the end.
			holder.contentText.setTag(aData.get(aIndex));
			holder.cellLists.add(holder.contentText);
			holder.contentText.setOnClickListener(new ReadListClickListener(this));
		} else {
			holder.contentText.setVisibility(View.GONE);
		}

		// v stays null for text replies; audio replies get a freshly inflated player view on each
		// bind.
		View v = null;
		if (StringUtils.isEmpty(aData.get(aIndex).getCpr_Audio_URL())) {
			holder.stateText.setText(aData.get(aIndex).getCpr_detail());
			holder.attachmentLayout.setVisibility(View.GONE);
			holder.stateText.setVisibility(View.VISIBLE);
		} else {
			holder.attachmentLayout.setVisibility(View.VISIBLE);
			holder.stateText.setVisibility(View.GONE);
			v = activity.getLayoutInflater().inflate(R.layout.audio_item_layout, null);
			final TextView time = (TextView) v.findViewById(R.id.listview_law_case_process_reply_item_audio_time);
			final AudioRoundImgView state = (AudioRoundImgView) v.findViewById(R.id.listview_law_case_process_reply_item_audio_state_img);
			// The progress duration is read from the activity's own cell items at holder.position,
			// not from aData.
			activity.forwardAudioProgress(state,
					activity.parseDurationSec(activity.getCellItems().get(holder.position).getCpr_Attachment_Time()));
			// The layout is cleared first so a recycled row never keeps an earlier item's player
			// view.
			holder.attachmentLayout.removeAllViews();
			// the selected row keeps the view that is already showing its audio
			if (activity.getSelectedIndex() != holder.position) {
				holder.attachmentLayout.addView(v);
			} else {
				// If the current view cannot be added, for example because it still has a parent
				// and addView throws, the fresh view is used instead.
				if (activity.getCurrentItemView() != null) {
					holder.attachmentLayout.removeView(activity.getCurrentItemView());
					try {
						holder.attachmentLayout.addView(activity.getCurrentItemView());
					} catch (Exception e) {
						holder.attachmentLayout.addView(v);
					}
				} else {
					holder.attachmentLayout.addView(v);
				}
			}

			// The duration is seconds split into hours, minutes and seconds: 125 gives 02:05 and
			// 3725 gives 01:02:05. A non-integer value such as 90.6 is parsed as a double and
			// rounded, giving 01:31. An empty value leaves the time view as inflated.
			if (!StringUtils.isEmpty(aData.get(aIndex).getCpr_Attachment_Time())) {
				long second = 0;
				long minute = 0;
				long totalMinute = 0;
				long hour = 0;
				try {
					second = Integer.valueOf(aData.get(aIndex).getCpr_Attachment_Time()) % 60;
					totalMinute = Integer.valueOf(aData.get(aIndex).getCpr_Attachment_Time()) / 60;
					hour = totalMinute / 60;
					minute = totalMinute % 60;

					if (hour == 0) {
						time.setText(String.format("%02d", minute) + ":" + String.format("%02d", second));
					} else {
						time.setText(String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", second));
					}
				} catch (NumberFormatException e) {
					second = Math.round(Double.valueOf(aData.get(aIndex).getCpr_Attachment_Time())) % 60;
					totalMinute = Math.round(Double.valueOf(aData.get(aIndex).getCpr_Attachment_Time())) / 60;
					hour = totalMinute / 60;
					minute = totalMinute % 60;

					if (hour == 0) {
						time.setText(String.format("%02d", minute) + ":" + String.format("%02d", second));
					} else {
						time.setText(String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", second));
					}
				}
			}
			holder.attachmentLayout.setTag(holder);
			holder.cellLists.add(holder.attachmentLayout);
			// The listener is built with this row's time label, progress view and freshly inflated
			// player view.
			holder.attachmentLayout.setOnClickListener(new AudioCellClickListener(this, time, state, v));
		}

		// An unread reply shows the marker once. Its id is added to the activity's id list, the
		// item is flipped to "1" so later binds skip this branch, and the marker fades out.
		if (aData.get(aIndex).getCpr_isread().equals("1")) {
			holder.playIcon.setVisibility(View.GONE);
		} else {
			holder.playIcon.setVisibility(View.VISIBLE);
			activity.getCprIds().add(aData.get(aIndex).getCpr_id());
			aData.get(aIndex).setCpr_isread("1");
			FragmentSwitchHelper.fadeOutAndHide(holder.playIcon);
		}

		// The attachment count appears as (n), for example (2) for two files. The activity renders
		// the files into audioLayout and also receives the row's id, cpr_canset and cellLists.
		List fjlist = aData.get(aIndex).getFile_list();
		if (fjlist != null && fjlist.size() > 0) {
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.durationText.setVisibility(View.VISIBLE);
			holder.audioLayout.setVisibility(View.VISIBLE);
			String fileCount = "" + fjlist.size();

			holder.durationText.setText("(" + fileCount + ")");

			activity.renderAttachmentsInto(holder.audioLayout, fjlist, aData.get(aIndex).getCpr_id(), aData.get(aIndex).getCpr_canset(), holder.cellLists);
		} else {
			holder.audioLayout.setVisibility(View.GONE);
			holder.statusIcon.setVisibility(View.GONE);
			holder.durationText.setVisibility(View.GONE);
		}

		// setOnClickListener makes a view clickable, so each view gathered in cellLists is set
		// back to non-clickable after its listener is attached.
		for (View vv : holder.cellLists) {
			vv.setClickable(false);
		}

		return aView;
	}
}
