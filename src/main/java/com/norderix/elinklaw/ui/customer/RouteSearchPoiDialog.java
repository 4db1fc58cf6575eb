/*
 * Dialog listing the given places, one row per place showing its title and, if it has one, its
 * snippet on a second line. Tapping a row closes the dialog and passes that place to the listener,
 * if one is set.
 */
package com.norderix.elinklaw.ui.customer;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the places a route search found (title and address); picking one hands it to the
 * listener and closes the dialog.
 */
public class RouteSearchPoiDialog extends Dialog implements AdapterView.OnItemClickListener {

	public interface OnListClickListener {
		void onListItemClick(RouteSearchPoiDialog dialog, PoiItem selectedPoiItem);
	}

	private final List<PoiItem> poiItems;
	private OnListClickListener onListClickListener;

	public RouteSearchPoiDialog(Context context, List<PoiItem> poiItems) {
		super(context);
		// A null list becomes an empty one, so onCreate and onItemClick never see null. The
		// caller's own list is kept, but rows are built only once, in onCreate.
		this.poiItems = poiItems == null ? new ArrayList<PoiItem>() : poiItems;
	}

	public void setOnListClickListener(OnListClickListener onListClickListener) {
		this.onListClickListener = onListClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<String> rows = new ArrayList<String>();
		for (PoiItem item : poiItems) {
			// Title "Station" with snippet "Main St" gives "Station\nMain St"; an empty snippet
			// gives just "Station".
			rows.add(TextUtils.isEmpty(item.getSnippet()) ? item.getTitle() : item.getTitle() + "\n" + item.getSnippet());
		}
		// The list is built in code rather than from a layout, and it becomes the whole dialog
		// content.
		ListView listView = new ListView(getContext());
		listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, rows));
		listView.setOnItemClickListener(this);
		setContentView(listView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The dialog is closed even when no listener is set. Row positions match poiItems indexes
		// because rows were built in the same order.
		dismiss();
		if (onListClickListener != null) {
			onListClickListener.onListItemClick(this, poiItems.get(position));
		}
	}
}
