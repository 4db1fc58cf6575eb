/*
 * Shows a two-tab list of audit categories with counts, and tapping any row opens the audit case
 * list. onActivityCreated finds the ListView, builds the type-0 data, wires the tab selector and
 * then attaches the adapter. On a tab change, the data is rebuilt for the selected position and
 * pushed into the existing adapter. Row binding uses a view holder and adds its time to the shared
 * sumTime total.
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
import com.norderix.elinklaw.data.adapter.audit.AdapterCommonListItem;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.view.widget.RadioSelectorView;

import java.util.ArrayList;
import java.util.List;

public class FragmentAuditList extends BaseFragment {

	private View contentView;
	private ListView listView;
	/**
	 * Assigned only in showListView. The tab listener is registered before that call, which is why
	 * onChange checks this field for null.
	 */
	AdapterCommonListItem<Audit> adapter;
	static class ViewHolder {

		public TextView name;
		public TextView num;

	}

	public FragmentAuditList() {
	}
	private long sumTime = 0;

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
		contentView = inflater.inflate(R.layout.fragment_common_list,
				container, false);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView = (ListView) contentView.findViewById(R.id.lvCommonList);
		// 添加数据
		List<Audit> datas = generateData(0);
		// Runs before showListView, so the tab listener exists while adapter is still null.
		showSegment();
		showListView( savedInstanceState, 0, datas);

	}
	/**
	 * Holds the type last passed to generateData; generateData is the only method that assigns it.
	 */
	private int opeType;

	private void showSegment() {
		final RadioSelectorView rsView = (RadioSelectorView) contentView
				.findViewById(R.id.radioSelectorView_audit);
		rsView.setOnChangeListener(new RadioSelectorView.OnChangeListener() {

			@Override
			public void onChange(int position) {
				// Position 0 yields the pending set; any other position yields the completed set.
				List<Audit> datas = generateData(rsView.getPosition());
				if (adapter != null) {
					adapter.setDatas(datas);
					// Without this call the ListView would keep showing the old rows, because it
					// only calls createView again after being notified.
					adapter.notifyDataSetChanged();
				}
			}
		});
		// Sets up two labelled tabs with an empty int array; draw must follow init to render them.
		rsView.init(2, new String[] { "待审核列表", "已审核列表" },
				new int[] {});
		rsView.draw();
	}
	private List<Audit> generateData(int type) {
		opeType = type;
		List<Audit> listDatas = new ArrayList<Audit>();
		Audit ac1 = new Audit();
		Audit ac2 = new Audit();
		Audit ac3 = new Audit();
		// Type 0 gives pending labels with counts "3", "1" and "2". Any other value, for example
		// 1, gives completed labels with counts "4", "3" and "1". The counts are stored as
		// strings.
		if (type == 0) {
			ac1.setAuditName("待审核案件");
			ac1.setAuditNum("3");
			ac2.setAuditName("待审文书件");
			ac2.setAuditNum("1");
			ac3.setAuditName("待审核工作日志");
			ac3.setAuditNum("2");
		} else {
			ac1.setAuditName("已审核案件");
			ac1.setAuditNum("4");
			ac2.setAuditName("已审文书件");
			ac2.setAuditNum("3");
			ac3.setAuditName("已审核工作日志");
			ac3.setAuditNum("1");
		}
		ac1.setAuditType(type);
		ac2.setAuditType(type);
		ac3.setAuditType(type);
		listDatas.add(ac1);
		listDatas.add(ac2);
		listDatas.add(ac3);
		return listDatas;
	}
	private void showListView(final Bundle savedInstanceState, int type, List<Audit> listDatas) {
		AdapterCallback<Audit> adapterCallback = new AdapterCallback<Audit>() {

			@Override
			public View createView(List<Audit> datas, final int position,
								View convertView, ViewGroup parent) {
				long startTime = System.nanoTime();
				ViewHolder holder = null;
				// Same recycling pattern as the case list: inflate and cache the views once, then
				// reuse the holder from the tag.
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = getLayoutInflater(savedInstanceState).inflate(
							R.layout.listview_audit_list_item,
							null);
					holder.name = (TextView) convertView.findViewById(R.id.tvAuditName_audit);
					holder.num = (TextView) convertView.findViewById(R.id.tvAuditNum_audit);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				holder.name.setText(datas.get(position).getAuditName());
				holder.num.setText(datas.get(position).getAuditNum());
				long endTime = System.nanoTime();
				long spendTime = endTime-startTime;
				// Accumulates in the same field across every bind and every tab switch.
				sumTime = sumTime+spendTime;
				LogUtil.log("GoogleIO", "position at:"+position+"--sumTime:"+String.valueOf(sumTime));
				return convertView;
			}
		};
		adapter = new AdapterCommonListItem<Audit>(
				listDatas, adapterCallback);
		listView.setAdapter(adapter);
		// The click position is not read, so every row opens the same FragmentAuditCaseList.
		listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				BaseFragment fragmentList = new FragmentAuditCaseList();
				mainBaseActivity.replaceNavFragment(fragmentList);

			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();

	}
	
}
