package com.norderix.elinklaw.data.adapter;

import java.util.List;

/**
 * The list adapter of the older screens: the callback-driven adapter of CallbackListAdapter under
 * the name those screens use.
 */
public class DataBaseAdapter<T> extends CallbackListAdapter<T> {

    public DataBaseAdapter(List<T> datas, AdapterCallback<T> callback) {
        super(datas, callback);
    }

    public DataBaseAdapter(List<T> datas, AdapterAllCallback<T> callback) {
        super(datas, callback);
    }
}
