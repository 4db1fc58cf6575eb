/*
 * Generic list adapter that adds nothing to CallbackListAdapter; its one constructor passes the
 * data list and callback straight to the superclass.
 */
package widget;

import com.norderix.elinklaw.data.adapter.AdapterCallback;

import java.util.List;

public class BasicCallbackListAdapter<T> extends com.norderix.elinklaw.data.adapter.CallbackListAdapter<T> {
    public BasicCallbackListAdapter(List<T> datas, AdapterCallback<T> adapterCallback) {
        super(datas, adapterCallback);
    }



}
