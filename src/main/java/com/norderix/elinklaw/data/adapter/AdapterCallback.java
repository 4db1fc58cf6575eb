package com.norderix.elinklaw.data.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Builds the view for one item of a list.
 */
public interface AdapterCallback<T> {

    /**
     * datas is the adapter's whole list, so pick the item by position. view is a recycled view, or
     * null.
     */
    public View createView(List<T> datas, int position, View view, ViewGroup viewGroup);
}
