/*
 * Gives DataBaseAdapter two constructors, one for each callback type, and passes the list and
 * callback to the superclass unchanged. It also declares a listener contract for right clicks.
 */
package com.norderix.elinklaw.data.adapter.audit;

import android.view.View;

import com.norderix.elinklaw.data.adapter.AdapterAllCallback;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.DataBaseAdapter;

import java.util.List;

public class AdapterCommonListItem<T> extends DataBaseAdapter<T> {

    public AdapterCommonListItem(List<T> datas, AdapterCallback<T> adapterCallback) {
        super(datas, adapterCallback);
    }
    public AdapterCommonListItem(List<T> datas, AdapterAllCallback<T> adapterCallback) {
        super(datas, adapterCallback);
    }

    /**
     * Implementers get the clicked View and an int index and decide how to handle them.
     */
    public interface IOnItemRightClickListener {
        public void onRightClick(View v, int index);
    }

}
