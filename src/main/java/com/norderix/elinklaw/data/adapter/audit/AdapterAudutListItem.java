/*
 * Adds nothing of its own: it hands the item list and the row callback straight to
 * DataBaseAdapter, which does all the list-adapter work.
 */
package com.norderix.elinklaw.data.adapter.audit;

import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.DataBaseAdapter;

import java.util.List;

public class AdapterAudutListItem<T> extends DataBaseAdapter<T> {

    public AdapterAudutListItem(List<T> datas, AdapterCallback<T> adapterCallback) {
        super(datas, adapterCallback);
    }

}
