/*
 * Shows a list of upload records as rows with the document title, the file size, an upload status
 * text and icon, and an icon for the file type. getView inflates a row only when no recycled view
 * is given and keeps its child views in a ViewHolder stored as the view's tag. It then fills every
 * field from the record at that position. Each row's left pane fills the row and its right pane is
 * fixed at the width given to the constructor; taps on the right pane go to the listener with the
 * row position.
 */
package com.norderix.elinklaw.fragment.home.customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.DocInfoRequest;
import com.norderix.elinklaw.util.FileSuffixType;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import java.util.List;

public class DocUploadAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is kept as is, not copied, so later changes to it are what the adapter
     * reads; it must not be null, since getCount calls size() on it.
     */
    private List<DocInfoRequest.FileUPLoad> datas;
    /**
     * Width in pixels, because LinearLayout.LayoutParams takes pixels; it is applied to the right
     * pane of every row.
     */
    private int rightWidth;
    /**
     * May be null; the click handler checks for null before calling it.
     */
    private OnUploadItemClickListener listener;

    public DocUploadAdapter(Context context, int rightWidth, OnUploadItemClickListener listener, List<DocInfoRequest.FileUPLoad> listDatas) {
        this.context = context;
        this.rightWidth = rightWidth;
        this.listener = listener;
        this.datas = listDatas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so the same record gets a different id once the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // The layout is inflated and its views looked up only for a new row; a recycled row reuses
        // the holder from its tag, which skips findViewById on every scroll.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activity_customer_doc_upload_info_item, null);

            holder.leftPane = convertView.findViewById(R.id.item_left);
            holder.rightPane = convertView.findViewById(R.id.item_right);

            holder.setTitleView((TextView) convertView
                    .findViewById(R.id.doc_name));
            holder.setDescView((TextView) convertView
                    .findViewById(R.id.doc_desc));
            holder.setStatusView((TextView) convertView.findViewById(R.id.uploadfile_text));
            holder.setStatusIcon((ImageView) convertView.findViewById(R.id.uploadfile_icon));
            holder.setDocIcon((ImageView) convertView.findViewById(R.id.doc_icon));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DocInfoRequest.FileUPLoad info = datas.get(position);
        holder.getTitleView().setText(info.getDo_title());
        // Any uploadType outside 1 to 4 keeps status null and iconResource 0, so the status text
        // is cleared and setBackgroundResource(0) removes the icon; a recycled row therefore never
        // shows the state of the record it held before.
        String status = null;
        int iconResource = 0;
        final int uploadType = info.getUploadType();
        // 1 uploading, 2 paused, 3 succeeded, 4 failed
        switch (uploadType) {
            case 1:
                status = context.getResources().getString(R.string.doc_center_file_uploading);
                iconResource = R.drawable.customer_download_pause;
                break;
            case 2:
                status = context.getResources().getString(R.string.doc_center_file_upload_paused);
                iconResource = R.drawable.customer_download_pause;
                break;
            case 3:
                status = context.getResources().getString(R.string.doc_center_file_upload_successfully);
                iconResource = R.drawable.customer_download_success;
                break;
            case 4:
                status = context.getResources().getString(R.string.doc_center_file_upload_fail);
                iconResource = R.drawable.customer_download_cancel_icon;
                break;
        }

        holder.getStatusIcon().setBackgroundResource(iconResource);

        String fileSize = CommonUtils.formatFileSize(info.getDo_file_length());
        holder.getDescView().setText(fileSize);
        holder.getStatusView().setText(status);
        final String do_file_type = info.getDo_file_type();
        // The file-type icon is looked up from the record's file type, so rows of the same type
        // share one drawable.
        int resource = FileSuffixType.retrieveResource(do_file_type);
        holder.getDocIcon().setBackgroundResource(resource);

        // Layout params are set again on each bind, so a recycled row always gets the current
        // rightWidth for its right pane.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        holder.leftPane.setLayoutParams(lp1);

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(rightWidth,
                ViewGroup.LayoutParams.MATCH_PARENT);
        holder.rightPane.setLayoutParams(lp2);

        // A new listener is made on each bind so that it captures this call's position; a recycled
        // row then reports the row it now shows, not the one it showed before.
        holder.rightPane.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onUploadItemClick(v, position);
            }
        });

        return convertView;
    }


    /**
     * Callback for taps on a row's right pane; position is the index into the adapter's list.
     */
    public interface OnUploadItemClickListener {
        void onUploadItemClick(View view, int position);
    }

    /**
     * Holds the child views of one inflated row so that binding skips findViewById; the two panes
     * are plain fields and the other views are reached through accessors.
     */
    static class ViewHolder {


        View leftPane;
        View rightPane;

        private TextView statusView;
        private ImageView statusIcon;
        private ImageView docIcon;

        private TextView titleView;
        private TextView descView;

        public TextView getDescView() {
            return descView;
        }

        public ImageView getDocIcon() {
            return docIcon;
        }


        public TextView getTitleView() {
            return titleView;
        }

        public ImageView getStatusIcon() {
            return statusIcon;
        }

        public TextView getStatusView() {
            return statusView;
        }


        public void setDescView(TextView descView) {
            this.descView = descView;
        }

        public void setDocIcon(ImageView docIcon) {
            this.docIcon = docIcon;
        }

        public void setTitleView(TextView titleView) {
            this.titleView = titleView;
        }

        public void setStatusIcon(ImageView statusIcon) {
            this.statusIcon = statusIcon;
        }

        public void setStatusView(TextView statusView) {
            this.statusView = statusView;
        }
    }

}
