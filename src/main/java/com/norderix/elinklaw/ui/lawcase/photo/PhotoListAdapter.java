/*
 * Base adapter that reuses grid cells through PhotoViewHolder. A subclass gives the data and a
 * cell layout and fills each cell in convert.
 */
package com.norderix.elinklaw.ui.lawcase.photo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Grid adapter over a list of items; subclasses fill each cell in convert.
 */
public abstract class PhotoListAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mDatas;
	protected final int mItemLayoutId;

	public PhotoListAdapter(Context context, List<T> datas, int itemLayoutId) {
		mContext = context;
		mDatas = datas;
		mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getItem, which does not check for null, is not
		// reached for it.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder reuses convertView when the grid hands one back; convert must then set every
		// view, or values from the previous item remain.
		PhotoViewHolder holder = PhotoViewHolder.get(mContext, convertView, parent, mItemLayoutId);
		convert(holder, getItem(position), position);
		return holder.getConvertView();
	}

	public abstract void convert(PhotoViewHolder helper, T item, int position);
}
