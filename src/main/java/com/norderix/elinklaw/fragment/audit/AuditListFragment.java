/*
 * Shows a two-tab summary of audit counts, where a RadioSelectorView switches between a pending
 * set and a reviewed set of three rows, and tapping any row opens an AuditCaseListFragment.
 * onActivityCreated finds the ListView, builds the pending set, wires the selector and then the
 * adapter. Later selections rebuild the rows with createAudits and push them into that same
 * adapter. Rows are recycled through an AuditViewHolder kept as each row's tag, and bind times are
 * summed into totalNanos and logged.
 */
package com.norderix.elinklaw.fragment.audit;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.Audit;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.view.widget.RadioSelectorView;
import widget.ViewListAdapter;

import java.util.ArrayList;
import java.util.List;

public class AuditListFragment extends BaseFragment {

	private View rootView;
	private ListView listView;
	ViewListAdapter<Audit> adapter;
	/**
	 * Cumulative row-binding time in nanoseconds, added to on every bind.
	 */
	private long totalNanos;
	/**
	 * Holds the type passed to the latest createAudits call.
	 */
	private int type;

	public AuditListFragment() {
		totalNanos = 0L;
	}

	/**
	 * Example: type 1 takes the else branch and returns three Audit objects with counts "4", "3"
	 * and "1", each carrying audit type 1.
	 */
	private List<Audit> createAudits(int type) {

		this.type = type;

		List<Audit> list = new ArrayList<Audit>();
		Audit at1 = new Audit();
		Audit at2 = new Audit();
		Audit at3 = new Audit();

		// Only 0 selects the pending texts; every other value selects the reviewed texts.
		if (type == 0) {
			at1.setAuditName("待审核案件");
			at1.setAuditNum("3");
			at2.setAuditName("待审文书件");
			at2.setAuditNum("1");
			at3.setAuditName("待审核工作日志");
			at3.setAuditNum("2");
		} else {
			at1.setAuditName("已审核案件");
			at1.setAuditNum("4");
			at2.setAuditName("已审文书件");
			at2.setAuditNum("3");
			at3.setAuditName("已审核工作日志");
			at3.setAuditNum("1");
		}

		at1.setAuditType(type);
		at2.setAuditType(type);
		at3.setAuditType(type);

		list.add(at1);
		list.add(at2);
		list.add(at3);

		return list;

	}

	private void setupListView(final Bundle savedInstanceState, int type,
			final List<Audit> listDatas) {

		AdapterCallback<Audit> callback = new AdapterCallback<Audit>() {
			@Override
			public View createView(List<Audit> datas, int position,
					View convertView, ViewGroup parent) {
				View view;
				AuditViewHolder holder;

				long startNanos = System.nanoTime();
				// No recycled row, so a new one is inflated and its two TextViews are cached in a
				// holder set as the row's tag.
				if (convertView == null) {
					holder = new AuditViewHolder();
					view = getLayoutInflater(savedInstanceState).inflate(
							R.layout.listview_audit_list_item, null);

					holder.nameView = (TextView) view
							.findViewById(R.id.tvAuditName_audit);
					holder.numberView = (TextView) view
							.findViewById(R.id.tvAuditNum_audit);

					view.setTag(holder);
				} else {
					view = convertView;

					holder = (AuditViewHolder) view.getTag();
				}

				// Both views are rebound on every call so recycled rows drop the text of their
				// previous position.
				holder.nameView.setText(datas.get(position).getAuditName());
				holder.numberView.setText(datas.get(position).getAuditNum());

				long endNanos = System.nanoTime();

				// accumulated time spent binding rows
				long period = endNanos - startNanos;
				totalNanos += period;

				LogUtil.logInfoTagged("GoogleIO", "position at:" + position
						+ "--sumTime:" + String.valueOf(totalNanos));

				return view;
			}
		};

		adapter = new ViewListAdapter<Audit>(listDatas, callback);
		listView.setAdapter(adapter);

		// The click ignores which row was tapped: every tap creates a new AuditCaseListFragment
		// and passes it to the activity's replaceNavFragment.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				AuditCaseListFragment auditCaseListfragment = new AuditCaseListFragment();
				activity.replaceNavFragment(auditCaseListfragment);
			}
		});

	}

	private void setupRadioSelector() {

		final RadioSelectorView radioSelector = (RadioSelectorView) rootView.findViewById(R.id.radioSelectorView_audit);

		radioSelector.setOnChangeListener(new RadioSelectorView.OnSelectListener() {
			@Override
			public void onSelect(int position) {

				// The type comes from radioSelector.getPosition(), not from the position argument;
				// position 1 yields the reviewed set.
				List<Audit> list = loadAudits(radioSelector.getPosition());
				ViewListAdapter<Audit> adapter = AuditListFragment.this.adapter;

				// adapter stays null until setupListView runs, which onActivityCreated calls after
				// this setup, so a selection before then changes nothing.
				if (null != adapter) {
					// The adapter's data is replaced first and notifyDataSetChanged then makes the
					// ListView rebind its rows from the new list.
					adapter.setDatas(list);
					AuditListFragment.this.adapter.notifyDataSetChanged();
				}

			}

		});

		// Label index 0 is the pending list and index 1 the reviewed list, matching the type
		// values createAudits handles.
		radioSelector.setupItems(2, new String[] { "待审核列表", "已审核列表" });
		radioSelector.refresh();
	}

	private List loadAudits(int type) {
		return createAudits(type);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setShowActionBar(true);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_common_list,
				container, false);
		this.rootView = rootView;

		return rootView;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		listView = (ListView) this.rootView.findViewById(R.id.lvCommonList);

		List<Audit> list = this.createAudits(0);
		this.setupRadioSelector();
		this.setupListView(savedInstanceState, 0, list);

	}

	/**
	 * Non-static inner holder whose public fields are assigned directly when a row is inflated and
	 * read on each bind.
	 */
	class AuditViewHolder {
		public TextView numberView;
		public TextView nameView;

	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
