package com.norderix.elinklaw.fragment.sydetra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.CallbackListAdapter;
import com.norderix.elinklaw.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The progress lists' common part: a pull-to-refresh list (fragment_law_case_select_list) of
 * two-line rows. A pull reloads, a tap hands over the item; subclasses load, bind and act.
 */
public abstract class TwoLineListFragment<T> extends BaseFragment {

	protected final List<T> items = new ArrayList<T>();
	protected PullToRefreshListView pullListView;
	private CallbackListAdapter<T> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_law_case_select_list, container, false);
		pullListView = (PullToRefreshListView) view.findViewById(R.id.lvCommonList);
		pullListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				load();
			}
		});
		adapter = new CallbackListAdapter<T>(items, new AdapterCallback<T>() {
			@Override
			public View createView(List<T> datas, int position, View row, ViewGroup parent) {
				if (row == null) {
					row = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
				}
				bind(datas.get(position), (TextView) row.findViewById(android.R.id.text1),
						(TextView) row.findViewById(android.R.id.text2));
				return row;
			}
		});
		ListView listView = pullListView.getRefreshableView();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
				T item = itemAt(parent, position);
				if (item != null) {
					onItemTap(item);
				}
			}
		});
		return view;
	}

	/** The item of a list position (the list's headers not counted), or null. */
	protected T itemAt(AdapterView<?> parent, int position) {
		int index = position - ((ListView) parent).getHeaderViewsCount();
		return index < 0 || index >= items.size() ? null : items.get(index);
	}

	/** Ends the pull; the loaded list (null: none) replaces the rows. */
	protected void showItems(List<T> loaded) {
		loadDone();
		items.clear();
		if (loaded != null) {
			items.addAll(loaded);
		}
		adapter.notifyDataSetChanged();
	}

	/** Ends the pull without changing the rows. */
	protected void loadDone() {
		if (pullListView != null) {
			pullListView.onRefreshComplete();
		}
	}

	protected abstract void load();

	protected abstract void bind(T item, TextView text1, TextView text2);

	protected abstract void onItemTap(T item);
}
