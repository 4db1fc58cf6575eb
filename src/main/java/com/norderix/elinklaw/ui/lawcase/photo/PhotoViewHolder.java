/*
 * Inflates one grid cell and stores itself in that cell's tag, so a reused cell gives back the
 * same holder. Child views are found by id once and then kept in a SparseArray.
 */
package com.norderix.elinklaw.ui.lawcase.photo;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Holds the views of one grid cell, looked up once by id and kept in the cell's tag.
 */
public class PhotoViewHolder {
	private final SparseArray<View> views = new SparseArray<View>();
	private final View convertView;

	private PhotoViewHolder(Context context, ViewGroup parent, int layoutId) {
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// The tag set here is what get reads back when the cell is reused.
		convertView.setTag(this);
	}

	public static PhotoViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		if (convertView == null) {
			return new PhotoViewHolder(context, parent, layoutId);
		}
		// Assumes convertView was made by this class, with the same layout; otherwise the cast
		// fails or the cached views belong to another layout.
		return (PhotoViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return convertView;
	}

	public View getView(int viewId) {
		// A lookup that finds no view is stored as null and so is searched again on every call.
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return view;
	}

	public PhotoViewHolder setImageResource(int viewId, int drawableId) {
		((ImageView) getView(viewId)).setImageResource(drawableId);
		return this;
	}
}
