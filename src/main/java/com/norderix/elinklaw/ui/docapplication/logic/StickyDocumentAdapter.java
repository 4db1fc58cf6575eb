/*
 * Adapts a list of grouped document items for a list view with sticky group headers, producing a
 * header row per group and a document row showing the title and an audit-status icon and label.
 * The constructor picks the longest status label once; the first getView measures it with the
 * row's text paint and caches the width, so every row's status column gets the same fixed width.
 * getHeaderId and getHeaderView read each item's group index and group name, while getView casts
 * items to ResponseStickyFileList and uses its type and status codes to pick padding, layout and
 * status appearance.
 */
package com.norderix.elinklaw.ui.docapplication.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.docapplication.ResponseStickyFileList;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.ThemeColorTextView;
import com.norderix.elinklaw.view.widget.listview.sticky.StickyGroupItem;
import com.norderix.elinklaw.view.widget.listview.sticky.StickyHeaderAdapter;

import java.util.List;

public class StickyDocumentAdapter<T extends StickyGroupItem> extends BaseAdapter implements StickyHeaderAdapter {

    /**
     * Shared list, not copied; getCount reports 0 when null, and getView casts every element to
     * ResponseStickyFileList.
     */
    private List<T> items;
    private Context context;
    private IPhone5ScreenResizeUtil resizeUtil;
    /**
     * Zero means the longest status label has not been measured yet; set once by the first getView
     * call.
     */
    private int statusTextWidth = 0;
    private String[] statusLabels; // 审核状态的标签
    /**
     * Cleared to null after measuring, so it only holds a value between the constructor and the
     * first getView.
     */
    private String longestStatus; // 最长的状态文字
    
    public StickyDocumentAdapter(List<T> datas, Context mContext, IPhone5ScreenResizeUtil resizeUtil) {
        this.context = mContext;
        this.items = datas;
        this.resizeUtil = resizeUtil;
        this.statusLabels = new String[] { mContext.getString(R.string.status_wait_for_auditing),
                mContext.getString(R.string.status_audit_pass), mContext.getString(R.string.status_audit_roll_back),
                mContext.getString(R.string.status_sealed), mContext.getString(R.string.status_has_conflict) };
        // Keeps the first label on ties because the comparison is strict; for lengths 3, 4, 4, 2,
        // 3 the second label wins.
        for (int i = 0; i < statusLabels.length; i++) {
            if (longestStatus == null || longestStatus.length() < statusLabels[i].length()) {
                longestStatus = statusLabels[i];
            }
        }
        // Only the longest label is needed later, so the array is dropped once the loop finishes.
        statusLabels = null;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_theme_color_sticky_headerview, parent, false);
            // Padding and text size are set only on fresh inflation; recycled headers keep them.
            convertView.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getPtToPxValue(40), resizeUtil.getCommonDividerGap(), resizeUtil.getPtToPxValue(20));
            resizeUtil.adjustTextSize((ThemeColorTextView) convertView, 26);
        }
        // Group name comes from the item at this position, so consecutive items with the same
        // header id should carry the same name.
        if (items != null && items.size() > 0) {
            ((ThemeColorTextView) convertView).setText(items.get(position).getGroupName());
        }
        // Set on both branches because a recycled header may come from a different position;
        // position 0 never gets a shadow.
        if (position != 0) {
            ((ThemeColorTextView) convertView).setHasShadow(true);
        } else {
            ((ThemeColorTextView) convertView).setHasShadow(false);
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Items with equal group indexes share one sticky header; with an empty or null list the
        // position itself is the id.
        if (items != null && items.size() > 0) {
            return items.get(position).getGroupIndex();
        } else {
            return position;
        }
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        if (items != null && items.size() > 0) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DocumentViewHolder holder;
        View layout;
        if (convertView == null) {
            holder = new DocumentViewHolder();
            layout = LayoutInflater.from(context).inflate(R.layout.block_activity_seal_document_list, null);
            holder.documentName = (TextView) layout.findViewById(R.id.document_name);
            holder.statusContainer = (LinearLayout) layout.findViewById(R.id.status_right_cell);
            holder.statusIcon = (ImageView) layout.findViewById(R.id.audit_status_img);
            holder.statusText = (TextView) layout.findViewById(R.id.status_text);
            resizeUtil.setCommonContentTextSize(holder.documentName);
            resizeUtil.setCommonContentTextSize(holder.statusText);
            ((LinearLayout.LayoutParams) holder.statusText.getLayoutParams()).leftMargin = resizeUtil.getCommonDividerGap();
            holder.statusContainer.setPadding(resizeUtil.getCommonDividerGap(), 0, 0, 0);

            layout.setTag(holder);
        } else {
            holder = (DocumentViewHolder) convertView.getTag();
            layout = convertView;
        }
        // Measurement needs a view's paint, so it waits for the first row; later rows reuse the
        // cached width.
        if (statusTextWidth == 0) {
            statusTextWidth = (int) holder.statusText.getPaint().measureText(longestStatus);
            longestStatus = null; // 让它被垃圾回收
        }
        // Status column width: measured longest label, plus two divider gaps, plus getPxValue(22).
        // For example a 100 px label with a 16 px gap and 22 px gives 100 + 32 + 22 = 154.
        int titleCellWidth = statusTextWidth + (resizeUtil.getCommonDividerGap() << 1) + resizeUtil.getPxValue(22);

        holder.documentName.setText(((ResponseStickyFileList) items.get(position)).getDoTitle());

        String docStatus;
        // Every case resets padding, name height, gravity and status width because rows are
        // recycled; a type outside 0–4 changes none of them and keeps the previous row's layout.
        switch (((ResponseStickyFileList) items.get(position)).getType()) {
            // Type 0 is a centered, fixed-height title with the status column collapsed to zero
            // width and no row padding.
            case 0: {
                layout.setPadding(0, 0, 0, 0);
                ((RelativeLayout.LayoutParams) holder.documentName.getLayoutParams()).height = resizeUtil.getPxValue(120);
                holder.documentName.requestLayout();
                holder.documentName.setGravity(Gravity.CENTER);
                ((RelativeLayout.LayoutParams) holder.statusContainer.getLayoutParams()).width = 0;
                holder.statusContainer.requestLayout();
                break;
            }
            // Types 1–4 differ only in vertical padding: 1 has a full top and half bottom, 2 a
            // half top and full bottom, 3 half on both, 4 full on both.
            case 1: {
                layout.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(),
                        resizeUtil.getCommonDividerGap() >> 1);
                ((RelativeLayout.LayoutParams) holder.documentName.getLayoutParams()).height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                holder.documentName.requestLayout();
                holder.documentName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                ((RelativeLayout.LayoutParams) holder.statusContainer.getLayoutParams()).width = titleCellWidth;
                holder.statusContainer.requestLayout();
                break;
            }
            case 2: {
                layout.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap() >> 1, resizeUtil.getCommonDividerGap(),
                        resizeUtil.getCommonDividerGap());
                ((RelativeLayout.LayoutParams) holder.documentName.getLayoutParams()).height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                holder.documentName.requestLayout();
                holder.documentName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                ((RelativeLayout.LayoutParams) holder.statusContainer.getLayoutParams()).width = titleCellWidth;
                holder.statusContainer.requestLayout();
                break;
            }
            case 3: {
                layout.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap() >> 1, resizeUtil.getCommonDividerGap(),
                        resizeUtil.getCommonDividerGap() >> 1);
                ((RelativeLayout.LayoutParams) holder.documentName.getLayoutParams()).height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                holder.documentName.requestLayout();
                holder.documentName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                ((RelativeLayout.LayoutParams) holder.statusContainer.getLayoutParams()).width = titleCellWidth;
                holder.statusContainer.requestLayout();
                break;
            }
            case 4: {
                layout.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(),
                        resizeUtil.getCommonDividerGap());
                ((RelativeLayout.LayoutParams) holder.documentName.getLayoutParams()).height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                holder.documentName.requestLayout();
                holder.documentName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                ((RelativeLayout.LayoutParams) holder.statusContainer.getLayoutParams()).width = titleCellWidth;
                holder.statusContainer.requestLayout();
                break;
            }
        }

        // Must be non-null, since a switch on a null String throws NullPointerException.
        docStatus = ((ResponseStickyFileList) items.get(position)).getDoStatus();
        switch (docStatus) {
            // Codes "1" to "5" map to the same five labels measured in the constructor, so the
            // column width fits each of them.
            case "1": // 待审核
                int statusColor = context.getResources().getColor(R.color.status_orange);
                resizeUtil.adjustIconSize(holder.statusIcon, R.drawable.document_application_wait_for_audit, 22, 22);
                holder.statusText.setText(R.string.status_wait_for_auditing);
                holder.statusText.setTextColor(statusColor);
                break;
            case "2": // 审核通过
                statusColor = context.getResources().getColor(R.color.status_light_green);
                resizeUtil.adjustIconSize(holder.statusIcon, R.drawable.document_application_pass, 22, 22);
                holder.statusText.setText(R.string.status_audit_pass);
                holder.statusText.setTextColor(statusColor);
                break;
            case "3": // 审核回退
                statusColor = context.getResources().getColor(R.color.status_audit_reject);
                resizeUtil.adjustIconSize(holder.statusIcon, R.drawable.document_application_reject, 22, 22);
                holder.statusText.setText(R.string.status_audit_roll_back);
                holder.statusText.setTextColor(statusColor);
                break;
            case "4": // 已盖章
                statusColor = context.getResources().getColor(R.color.status_sky_blue);
                resizeUtil.adjustIconSize(holder.statusIcon, R.drawable.document_application_sealed, 22, 22);
                holder.statusText.setText(R.string.status_sealed);
                holder.statusText.setTextColor(statusColor);
                break;
            case "5": // 有冲突
                statusColor = context.getResources().getColor(R.color.status_conflict_yellow);
                resizeUtil.adjustIconSize(holder.statusIcon, R.drawable.document_application_conflict, 22, 22);
                holder.statusText.setText(R.string.status_has_conflict);
                holder.statusText.setTextColor(statusColor);
                break;
            // Any other code clears the icon and text so a recycled row shows no stale status; the
            // text color is left as it was.
            default:
                holder.statusIcon.setImageBitmap(null);
                holder.statusText.setText(null);
                break;
        }
        return layout;
    }

    /**
     * Cached in the row's tag so recycled rows skip findViewById and the one-time sizing.
     */
    class DocumentViewHolder {
        TextView documentName;
        TextView statusText;
        ImageView statusIcon;
        LinearLayout statusContainer;
    }

}
