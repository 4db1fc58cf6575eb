/*
 * Builds and fills one row of the comment list for the adapter, reading shared state from the
 * owning activity. Each bind chooses one of three views. The comment's author gets the content
 * with visibility and delete controls, and the creator of the collaboration item sees every
 * comment with private ones marked. Everyone else sees private comments as anonymous and hidden.
 * Binding an unread row inside the activity's recorded window also marks it read and queues its
 * id.
 */
package com.norderix.elinklaw.ui.collaborate;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.collaborate.ResponseCollaborateComment.CollaborateCommentInfo;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.ui.collaborate.CollaborateCommentListActivity.CommentViewHolder;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.FragmentSwitchHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.caseapplication.CommonPhotoAutoChoiceUtil;

import java.util.List;

class CommentItemRenderer implements AdapterCallback<CollaborateCommentInfo> {

    final CollaborateCommentListActivity listActivity;

    CommentItemRenderer(final CollaborateCommentListActivity listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    @SuppressLint("InflateParams")
    public View createView(List<CollaborateCommentInfo> datas, int position, View convertView,
            ViewGroup parent) {
        final CommentViewHolder holder;
        // Inflates a row and caches a holder only for a new row; recycled rows reuse the holder
        // from the tag.
        if (convertView == null) {
            holder = listActivity.new CommentViewHolder();
            convertView = LayoutInflater.from(listActivity).inflate(
                    R.layout.collaborate_comment_info_list_item, null);
            holder.publisherIcon = (CommonPhotoAutoChoiceUtil) convertView
                    .findViewById(R.id.tv_comment_publisher_icon);
            holder.publisherName = (TextView) convertView
                    .findViewById(R.id.tv_comment_publisher_name);
            holder.unreadIcon = (ImageView) convertView.findViewById(R.id.iv_comment_unread_icon);
            holder.publishTime = (TextView) convertView
                    .findViewById(R.id.tv_comment_publish_time);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_comment_content);
            holder.publicSettingView = (TextView) convertView.findViewById(R.id.tv_public_setting);
            holder.deleteView = (TextView) convertView.findViewById(R.id.tv_comment_delete);
            holder.operationContainer = (RelativeLayout) convertView
                    .findViewById(R.id.rl_operation_container);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        final CollaborateCommentInfo info = datas.get(position);
        holder.publisherIcon.showPhotoOrPlaceholder(info.getRdr_creator_photo(), info.getRdr_creator_name());
        // Only the exact value "0" counts as unread; any other value hides the icon.
        if ("0".equals(info.getRdr_is_read())) {
            holder.unreadIcon.setVisibility(View.VISIBLE);
            // Marks the row read while binding when the window is active; with a window of 3 to 8,
            // positions 3 through 7 qualify, and the icon is made visible first so the fade has
            // something to hide.
            if (listActivity.isCanMarkRead()
                    && position >= listActivity.getFirstVisiblePosition()
                    && position < listActivity.getVisibleEndPosition()) {
                listActivity.getReadIds().add(info.getRdr_id());
                info.setRdr_is_read("1");
                FragmentSwitchHelper.fadeOutAndHide(holder.unreadIcon);
            }
        } else {
            holder.unreadIcon.setVisibility(View.GONE);
        }
        holder.publishTime.setText(info.getRdr_create_date());
        // 如果发布人是当前用户
        if (listActivity.loginUser.getUserKey().equals(info.getRdr_creator())) {
            // A public comment offers the private label and the "shield" action, and a private one
            // offers the public label and the "public" action; applyCommentAction then flips the
            // flag.
            final boolean canSee = "1".equals(info.getRdr_is_public());
            final String tag = canSee ? listActivity.getPrivateSettingLabel()
                    : listActivity.getPublicSettingLabel();
            final String action = canSee ? "shield" : "public";
            holder.operationContainer.setVisibility(View.VISIBLE);
            holder.publisherName.setText(info.getRdr_creator_name() + " | "
                    + info.getRdr_creator_office());
            String prefixStr = "";
            if (!canSee) {
                prefixStr = listActivity.getResources()
                        .getString(R.string.title_conceal);
            }
            if (!StringUtils.isEmpty(prefixStr)) {
                SpannableString contentBld 
                    = new SpannableString(prefixStr + info.getRdr_content());
                ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
                // Colours the first four characters red, as applyCommentAction does after a
                // toggle.
                contentBld.setSpan(fcs, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.contentView.setText(contentBld);
            } else {
                holder.contentView.setText(info.getRdr_content());
            }
            holder.publicSettingView.setText(tag);
            // Listeners are set on every bind, so a recycled row acts on the comment it now shows.
            holder.publicSettingView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listActivity.applyCommentAction(info, action, holder.publicSettingView,
                            holder.contentView);
                }
            });
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    DialogUtil.DialogCallback callback = new DialogUtil.DialogCallback() {

                        @Override
                        public void onPositive() {
                            // Nulls for both views tell applyCommentAction that this is a delete.
                            listActivity.applyCommentAction(info, "delete", null, null);
                        }

                        @Override
                        public void onNegative() {
                            
                        }

                        @Override
                        public <T> void onInput(T inputValue) {
                            
                        }
                    };
                    // The delete runs only from the dialog's positive button.
                    DialogUtil.getInstance().showAlarming(listActivity, null, null, null, callback);
                }
            });
        }
        else if (listActivity.loginUser.getUserKey().equals(listActivity.getRdiCreator())) {
            // The item's creator sees the author's name and all content, but no controls.
            holder.operationContainer.setVisibility(View.GONE);
            final boolean canSee = "1".equals(info.getRdr_is_public());
            holder.publisherName.setText(info.getRdr_creator_name() + " | "
                    + info.getRdr_creator_office());
            String prefixStr = "";
            if (!canSee) {
                prefixStr = listActivity.getResources()
                        .getString(R.string.title_conceal);
            }
            if (!StringUtils.isEmpty(prefixStr)) {
                SpannableString contentBld 
                    = new SpannableString(prefixStr + info.getRdr_content());
                ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
                contentBld.setSpan(fcs, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.contentView.setText(contentBld);
            } else {
                holder.contentView.setText(info.getRdr_content());
            }
            
        }
        else {
            // Other viewers see public comments in full; private ones show an anonymous name and a
            // notice in place of the content.
            holder.operationContainer.setVisibility(View.GONE);
            //判断当前评论是否可以查看
            final boolean canSee = "1".equals(info.getRdr_is_public());
            if (canSee) {
                holder.publisherName.setText(info.getRdr_creator_name() + " | "
                        + info.getRdr_creator_office());
                holder.contentView.setText(info.getRdr_content());
            }
            else {
                holder.publisherName.setText(listActivity.getResources()
                        .getString(R.string.title_anonymous));
                holder.contentView.setText(listActivity.getResources()
                        .getString(R.string.toast_the_reply_is_conceal_you_are_not_allow_to_see_its_content));
            }
        }

        return convertView;
    }
}
