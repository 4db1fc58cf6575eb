/*
 * Shows a fixed set of audit cases in a ListView. onCreateView inflates the layout and keeps it in
 * contentView. onActivityCreated then finds the list, builds sample data and calls showListView.
 * showListView attaches an AdapterCommonListItem whose callback builds each row with a view
 * holder. Each row bind is timed with System.nanoTime, added to the shared sumTime field and
 * logged. contentView must be set in onCreateView before onActivityCreated reads it.
 */
package com.norderix.elinklaw.fragment.audit;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.AuditCase;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.audit.AdapterCommonListItem;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FragmentAuditCaseList extends BaseFragment {

	/**
	 * Set in onCreateView and read in onActivityCreated, so it relies on that lifecycle order.
	 */
	private View contentView;
	private ListView listView;
	AdapterCommonListItem<AuditCase> adapter;
	/**
	 * Caches the six TextViews of one inflated row so a recycled row skips the findViewById
	 * lookups.
	 */
	static class ViewHolder {

		private TextView auditCaseName;
		private TextView auditCaseNumber;
		private TextView auditCaseCustomer;
		private TextView auditCaseCategory;
		private TextView auditCaseCharger;
		private TextView auditCaseRegisterDate;

	}

	public FragmentAuditCaseList() {
	}
	/**
	 * Running total of nanoseconds spent in createView for every row bound since the fragment was
	 * created; nothing in this class resets it.
	 */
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
		// attachToRoot is false because the fragment machinery adds the returned view to the
		// container itself.
		contentView = inflater.inflate(R.layout.fragment_audit_case_list,
				container, false);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onCreateView has already run at this point, so contentView is non-null here.
		listView = (ListView) contentView.findViewById(R.id.lvAuditCaseList_audit);
		// 添加数据
		List<AuditCase> datas = generateData(0);
		showListView( savedInstanceState,0, datas);

	}
	/**
	 * Builds a new list of five in-memory cases with identical fields except the number. The last
	 * three share the same number, so the number does not tell rows apart.
	 */
	private List<AuditCase> generateData(int type) {
		List<AuditCase> listDatas = new ArrayList<AuditCase>();
		AuditCase ac1 = new AuditCase();
		AuditCase ac2 = new AuditCase();
		AuditCase ac3 = new AuditCase();
		AuditCase ac4 = new AuditCase();
		AuditCase ac5 = new AuditCase();
		ac1.setAuditCaseName("上海自贸区建设项目增发股份");
		ac1.setAuditCaseNumber("XJ2014BJ09");
		ac1.setAuditCaseCustomer("示例企业");
		ac1.setAuditCaseCategory("常年法律顾问");
		ac1.setAuditCaseCharger("张三");
		ac1.setAuditCaseRegisterDate("2014-10-17");
		ac2.setAuditCaseName("上海自贸区建设项目增发股份");
		ac2.setAuditCaseNumber("XJ2014BJ10");
		ac2.setAuditCaseCustomer("示例企业");
		ac2.setAuditCaseCategory("常年法律顾问");
		ac2.setAuditCaseCharger("张三");
		ac2.setAuditCaseRegisterDate("2014-10-17");
		ac3.setAuditCaseName("上海自贸区建设项目增发股份");
		ac3.setAuditCaseNumber("XJ2014BJ11");
		ac3.setAuditCaseCustomer("示例企业");
		ac3.setAuditCaseCategory("常年法律顾问");
		ac3.setAuditCaseCharger("张三");
		ac3.setAuditCaseRegisterDate("2014-10-17");
		ac4.setAuditCaseName("上海自贸区建设项目增发股份");
		ac4.setAuditCaseNumber("XJ2014BJ11");
		ac4.setAuditCaseCustomer("示例企业");
		ac4.setAuditCaseCategory("常年法律顾问");
		ac4.setAuditCaseCharger("张三");
		ac4.setAuditCaseRegisterDate("2014-10-17");
		ac5.setAuditCaseName("上海自贸区建设项目增发股份");
		ac5.setAuditCaseNumber("XJ2014BJ11");
		ac5.setAuditCaseCustomer("示例企业");
		ac5.setAuditCaseCategory("常年法律顾问");
		ac5.setAuditCaseCharger("张三");
		ac5.setAuditCaseRegisterDate("2014-10-17");
		listDatas.add(ac1);
		listDatas.add(ac2);
		listDatas.add(ac3);
		listDatas.add(ac4);
		listDatas.add(ac5);
		return listDatas;
	}
	/**
	 * Creates a fresh adapter each time it is called. The callback captures savedInstanceState
	 * only so it can get a layout inflater.
	 */
	private void showListView(final Bundle savedInstanceState,int type, List<AuditCase> listDatas) {
		AdapterCallback<AuditCase> adapterCallback = new AdapterCallback<AuditCase>() {

			@Override
			public View createView(List<AuditCase> datas, final int position,
								View convertView, ViewGroup parent) {
				long startTime = System.nanoTime();
				ViewHolder holder = null;
				// A null convertView means the ListView has no recycled row to offer, so this
				// branch inflates a row and looks up its views once. Otherwise the holder stored
				// on the recycled row is reused.
				if (convertView == null) {
					holder = new ViewHolder();
					// Inflated with no parent; the ListView attaches the returned view itself.
					convertView = getLayoutInflater(savedInstanceState ).inflate(
							R.layout.listview_auditcase_list_item,
							null);
					holder.auditCaseName = (TextView) convertView.findViewById(R.id.tvAuditCaseName_audit);
					holder.auditCaseNumber = (TextView) convertView.findViewById(R.id.tvAuditCaseNumber_audit);
					holder.auditCaseCategory = (TextView) convertView.findViewById(R.id.tvAuditCaseCategory_audit);
					holder.auditCaseCharger = (TextView) convertView.findViewById(R.id.tvAuditCaseCharger_audit);
					holder.auditCaseCustomer = (TextView) convertView.findViewById(R.id.tvAuditCaseCustomer_audit);
					holder.auditCaseRegisterDate = (TextView) convertView.findViewById(R.id.tvAuditCaseRegisterDate_audit);
					// Storing the holder as the tag is what lets the recycled branch cast it back.
					// Without it, getTag would return null and the setText calls below would
					// throw.
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				// Every field is rebound on each call because a recycled row still shows the text
				// of whatever row it displayed last.
				holder.auditCaseName.setText(datas.get(position).getAuditCaseName()) ;
				holder.auditCaseNumber.setText(datas.get(position).getAuditCaseNumber());
				holder.auditCaseCategory.setText(datas.get(position).getAuditCaseCategory());
				holder.auditCaseCharger.setText(datas.get(position).getAuditCaseCharger());
				holder.auditCaseCustomer.setText(datas.get(position).getAuditCaseCustomer());
				holder.auditCaseRegisterDate.setText(datas.get(position).getAuditCaseRegisterDate());
				// For example, if this bind took 40,000 ns and sumTime was 100,000, sumTime
				// becomes 140,000 and is logged together with the position.
				long endTime = System.nanoTime();
				long spendTime = endTime-startTime;
				sumTime = sumTime+spendTime;
				LogUtil.log("GoogleIO", "position at:"+position+"--sumTime:"+String.valueOf(sumTime));
				return convertView;
			}
		};
		adapter = new AdapterCommonListItem<AuditCase>(
				listDatas, adapterCallback);
		listView.setAdapter(adapter);
	}

}
