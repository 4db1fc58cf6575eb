package com.norderix.elinklaw.ui.customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.norderix.elinklaw.R;

import java.util.List;

/**
 * Backs a list of AMap POI search results, showing each item's title and an address line built
 * from its snippet. The row count follows the given list, which is held by reference.
 */
public class PoiResultAdapter extends BaseAdapter {

	private Context context;
	private List<PoiItem> poiItems;
	private LayoutInflater inflater;

	public PoiResultAdapter(Context context, List<PoiItem> poiItems) {
		this.context = context;
		this.poiItems = poiItems;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return poiItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the PoiItem, so callers index poiItems directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			// Inflates a new row only when no recycled view is given; the two text views are
			// looked up again on every call.
			view = inflater.inflate(R.layout.poi_result_list, null);
		} else {
			view = convertView;
		}
		TextView poiName = (TextView) view.findViewById(R.id.poiName);
		TextView poiAddress = (TextView) view.findViewById(R.id.poiAddress);
		poiName.setText(poiItems.get(position).getTitle());
		// The address is prefixed with a fixed label, and a null snippet falls back to a fixed
		// country name.
		poiAddress.setText("地址:"+(poiItems.get(position).getSnippet()!=null?poiItems.get(position).getSnippet():"中国"));
		return view;
	}

}
