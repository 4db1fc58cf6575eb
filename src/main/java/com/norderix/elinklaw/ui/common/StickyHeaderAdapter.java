/*
 * Adapts a list of grouped items to a list view with sticky headers. Body rows are built entirely
 * by the supplied callback. Header rows are inflated here and show each item's group name.
 * getHeaderId returns the item's group index, so neighbouring items with equal indexes share one
 * header. The list is held by reference, so its size is read at each call.
 */
package com.norderix.elinklaw.ui.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.ThemeColorTextView;
import com.norderix.elinklaw.view.widget.listview.sticky.StickyGroupItem;

import java.util.List;

public class StickyHeaderAdapter<T extends StickyGroupItem> extends BaseAdapter implements
        com.norderix.elinklaw.view.widget.listview.sticky.StickyHeaderAdapter {
    private Context               context;
    private IPhone5ScreenResizeUtil resizeUtil;
    private List<T>               datas;
    private AdapterCallback<T>    callback;

    public StickyHeaderAdapter(List<T> datas, Context context, IPhone5ScreenResizeUtil resizeUtil, AdapterCallback<T> callback) {
        this.context = context;
        this.datas = datas;
        this.resizeUtil = resizeUtil;
        this.callback = callback;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_theme_color_sticky_headerview, parent, false);
            // Horizontal padding is one divider gap and vertical padding is half of it (a gap of
            // 20 gives 10 top and bottom). It is set only on inflation, so recycled headers keep
            // it.
            convertView.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap() >> 1, resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap() >> 1);
            // Both the resize and the later casts require the layout's root view to be a
            // ThemeColorTextView.
            resizeUtil.adjustTextSize((ThemeColorTextView) convertView, 26.0F);
        }
        if (null != datas && datas.size() > 0) {
            ((ThemeColorTextView) convertView).setText(datas.get(position).getGroupName());
        }
        ((ThemeColorTextView) convertView).setHasShadow(true);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        if (null != datas && datas.size() > 0) {
            // With no data, the position itself becomes the id, so each row would get its own
            // header.
            return datas.get(position).getGroupIndex();
        }
        return position;
    }

    @Override
    public int getCount() {
    	if(datas == null)
    		return 0;
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        if (null != datas && datas.size() > 0) {
            return datas.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The callback gets the whole list and the position, and this adapter does no null or
        // range check for it.
        return callback.createView(datas, position, convertView, parent);
    }
}
