/*
 * Backs a list with sticky group headers. Rows are built by the AdapterCallback, while headers are
 * inflated here from common_group_view and labelled with each item's group name. Header ids come
 * from each item's group index. When the list is null or empty, the header methods fall back to
 * the position or skip labelling instead of indexing into the list.
 */
package com.norderix.elinklaw.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.view.widget.listview.sticky.StickyGroupItem;
import com.norderix.elinklaw.view.widget.listview.sticky.StickyHeaderAdapter;

import java.util.List;

/**
 * Adapter for a list with sticky group headers.
 */
public class GroupAdapter<T extends StickyGroupItem> extends BaseAdapter implements StickyHeaderAdapter {
    private List<T> datas;

    private AdapterCallback<T> callback;

    private LayoutInflater inflater;

    public GroupAdapter(List<T> datas, AdapterCallback<T> callback, Context context) {
        inflater = LayoutInflater.from(context);
        this.datas = datas;
        this.callback = callback;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new header view is inflated with its holder stored as the tag. A recycled view reuses
        // that holder, so findViewById runs only once per view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.common_group_view, parent, false);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_group_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // When the list is empty the recycled or new view is returned unlabelled, and a null group
        // name is shown as an empty string.
        if (holder != null && holder.textView != null && null != datas && datas.size() > 0) {
            holder.textView.setText(datas.get(position).getGroupName() != null ? datas.get(position).getGroupName() : "");
        }

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Uses the position itself as the header id when the list is null or empty, so no index
        // into the list is attempted.
        return null != datas && datas.size() > 0 ? datas.get(position).getGroupIndex() : position;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return null != datas && datas.size() > 0 ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Unlike the header path, this calls the callback without a null check, so the callback
        // passed to the constructor must be non-null.
        return callback.createView(datas, position, view, viewGroup);
    }

    /**
     * Caches the group name TextView for a header view so recycled headers skip the lookup.
     */
    public class ViewHolder {
        TextView textView;
    }
}
