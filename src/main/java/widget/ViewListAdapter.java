/*
 * Generic CallbackListAdapter subclass whose two constructors pass the data list with either an
 * AdapterCallback or an AdapterAllCallback to the matching superclass constructor.
 */
package widget;

import android.view.View;

import com.norderix.elinklaw.data.adapter.AdapterAllCallback;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.CallbackListAdapter;

import java.util.List;

public class ViewListAdapter<T> extends CallbackListAdapter<T>{

	/**
	 * Click callback taking the clicked view and its position; nothing in this class stores or
	 * calls an implementation.
	 */
	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}


    public ViewListAdapter(List<T> datas, AdapterCallback<T> adapterCallback) {
        super(datas, adapterCallback);
    }

    public ViewListAdapter(List<T> datas, AdapterAllCallback<T> adapterCallback) {
        super(datas, adapterCallback);
    }


}
