package com.norderix.elinklaw.data.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Builds item views and also decides which items are enabled.
 */
public interface AdapterAllCallback<T> {

    /**
     * Same contract as AdapterCallback.createView.
     */
    public View createView(List<T> datas, int position, View view, ViewGroup viewGroup);

    public boolean areAllItemsEnabled();

    /**
     * Called by CallbackListAdapter for each position.
     */
    public boolean isEnabled(int position);
}
