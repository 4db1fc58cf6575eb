/*
 * Adapts a list of FileUPLoad items to rows that each have a full-width left part and a right part
 * of fixed width. The left part shows the title, a formatted size, a file-type icon, and an upload
 * status text and icon chosen from the item's upload type. Taps on the right part go to an
 * IOnItemRightClickListener with the row's position. Rows are recycled through a ViewHolder kept
 * in each view's tag.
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
import com.norderix.elinklaw.view.widget.glasseffect.Utils;

import java.util.List;

public class SwipeAdapter extends BaseAdapter {

	private Context mContext = null;
	/**
	 * Width in pixels given to each row's right part. LinearLayout.LayoutParams reads its width
	 * argument as pixels.
	 */
	private int mRightWidth = 0;

	private IOnItemRightClickListener mListener = null;
	/**
	 * Held by reference, not copied. Changes the caller makes to this list appear after the
	 * adapter is told the data changed.
	 */
	private List<DocInfoRequest.FileUPLoad> datas;

	public interface IOnItemRightClickListener {
		/**
		 * v is the tapped right-side view. position is the row index captured when that row was
		 * last bound.
		 */
		void onRightClick(View v, int position);
	}

	public SwipeAdapter(Context ctx, int rightWidth,
			IOnItemRightClickListener listener, List<DocInfoRequest.FileUPLoad> listDatas) {
		mContext = ctx;
		mRightWidth = rightWidth;
		mListener = listener;
		datas = listDatas;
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
		// The row position doubles as the id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row inflates the layout once and caches its child views in a ViewHolder. A
		// recycled row reuses the holder from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the layout's root layout_ attributes are not
			// applied. The child parts get their sizes set in code further down.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_customer_doc_upload_info_item, null);
			holder.item_left = convertView.findViewById(R.id.item_left);
			holder.item_right = convertView.findViewById(R.id.item_right);
			holder.doc_name = (TextView) convertView
					.findViewById(R.id.doc_name);
			holder.doc_desc = (TextView) convertView
					.findViewById(R.id.doc_desc);
			holder.uploadfile_text = (TextView) convertView
					.findViewById(R.id.uploadfile_text);
			holder.uploadfile_icon = (ImageView) convertView
					.findViewById(R.id.uploadfile_icon);
			holder.doc_icon = (ImageView) convertView.findViewById(R.id.doc_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DocInfoRequest.FileUPLoad upload = datas.get(position);
		holder.doc_name.setText(upload.getDo_title());

		int uploadfileiconType = upload.getUploadType();
		// Upload types 1 to 4 each pick a status string. Types 1 and 2 share the pause icon, 3
		// gets the success icon and 4 the cancel icon. Any other value leaves resid at 0 and the
		// text null. setBackgroundResource(0) then clears the icon, and setText(null) shows empty
		// text.
		int resid = 0;
		String uploadfile_text = null;
		if (uploadfileiconType == 1) {
			uploadfile_text = mContext.getResources().getString(
					R.string.doc_center_fileupload_1);
			resid = R.drawable.customer_download_pause;
		} else if (uploadfileiconType == 2) {
			uploadfile_text = mContext.getResources().getString(
					R.string.doc_center_fileupload_2);
			resid = R.drawable.customer_download_pause;
		} else if (uploadfileiconType == 3) {
			uploadfile_text = mContext.getResources().getString(
					R.string.doc_center_fileupload_3);
			resid = R.drawable.customer_download_success;
		} else if (uploadfileiconType == 4) {
			uploadfile_text = mContext.getResources().getString(
					R.string.doc_center_fileupload_4);
			resid = R.drawable.customer_download_cancel_icon;
		}
		// Set on every bind, even to 0, so a recycled row never keeps the previous item's icon.
		holder.uploadfile_icon.setBackgroundResource(resid);
		holder.doc_desc.setText(Utils.convertSize(upload.getDo_file_length()));
		holder.uploadfile_text.setText(uploadfile_text);
		String fileType = upload.getDo_file_type();
		holder.doc_icon.setBackgroundResource(FileSuffixType.retrieveResource(fileType));
		// Both widths are reset on each bind. The left part matches its parent's width, and the
		// right part is sized to mRightWidth.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		holder.item_left.setLayoutParams(lp1);

		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		holder.item_right.setLayoutParams(lp2);

		// A fresh listener is attached on each bind so it captures this bind's position. A
		// recycled row therefore reports its current row, not the one it first showed.
		holder.item_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onRightClick(v, position);
				}
			}
		});
		return convertView;
	}

	/**
	 * Caches the row's child views so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		View item_left;
		View item_right;
		private TextView doc_name;
		private TextView doc_desc;
		private ImageView doc_icon;
		private ImageView uploadfile_icon;
		private TextView uploadfile_text;

	}
}
