/*
 * Adapts a list for an Android list view and leaves item view building to one of two callback
 * kinds. AdapterCallback only builds views, while AdapterAllCallback also decides which rows are
 * enabled. The constructor chosen decides which field is set. setCallback can add a plain callback
 * later, and getView then prefers it. Enabled-state queries ask allCallback when present and
 * otherwise fall back to the BaseAdapter defaults.
 */
package com.norderix.elinklaw.data.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter that delegates view creation to a callback.
 */
public class CallbackListAdapter<T> extends BaseAdapter {
    private List<T> datas;

    private AdapterCallback<T> callback;

    private AdapterAllCallback<T> allCallback;

    public CallbackListAdapter(List<T> datas, AdapterCallback<T> callback) {
        this.datas = datas;
        this.callback = callback;
    }

    public CallbackListAdapter(List<T> datas, AdapterAllCallback<T> callback) {
        this.datas = datas;
        this.allCallback = callback;
    }

    @Override
    public boolean areAllItemsEnabled() {
        if (allCallback != null)
            return allCallback.areAllItemsEnabled();
        else
            return super.areAllItemsEnabled();
    }

    public AdapterCallback<T> getCallback() {
        return callback;
    }

    public List<T> getDatas() {
        return datas;
    }

    public void setCallback(AdapterCallback<T> callback) {
        this.callback = callback;
    }

    /**
     * When a list is already held and a different one is passed, its items are copied into the
     * existing list object, so outside holders of the old reference see the new items, and passing
     * null just empties it. The identity check matters because clearing the same list before
     * addAll would leave it empty. A reference is only replaced when no list is held yet. The view
     * is not refreshed here, so callers notify the adapter themselves.
     */
    public void setDatas(List<T> datas) {
        if (this.datas != null && this.datas != datas) {
            // if datas are not the same, clear previous first and then add all new item
            this.datas.clear();
            if (datas != null) {
                this.datas.addAll(datas);
            }
        } else {
            this.datas = datas;
        }
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // With a list present, a position outside its range makes get throw.
        return datas != null ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Returns null when neither callback is set.
        return callback == null ? (allCallback == null ? null : allCallback.createView(datas, position, view, viewGroup)) : callback.createView(datas, position, view, viewGroup);
    }

    @Override
    public boolean isEnabled(int position) {
        if (allCallback != null)
            return allCallback.isEnabled(position);
        else
            return super.isEnabled(position);
    }
}
