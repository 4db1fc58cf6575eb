/*
 * Shows a fixed list of five sample audit cases in a ListView. onCreateView inflates and stores
 * the root view; onActivityCreated then finds the list, builds the cases with createAuditCases and
 * hands them to setupListView, which installs a ViewListAdapter whose callback fills each row.
 * Rows are recycled through an AuditCaseViewHolder kept as each row's tag. Every row bind adds its
 * elapsed time to totalNanos, and the running total is logged.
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
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.util.LogUtil;
import widget.ViewListAdapter;

import java.util.ArrayList;
import java.util.List;

public class AuditCaseListFragment extends BaseFragment {

	private ListView listView;
	private View rootView;
	/**
	 * Running sum of nanoseconds spent in every row bind since construction; the shown code never
	 * resets it, so it grows across scrolling and redraws.
	 */
	private long totalNanos;

	/**
	 * Set by setupListView; each call replaces it with a new adapter over the given list.
	 */
	ViewListAdapter<AuditCase> adapter;

	public AuditCaseListFragment() {
		totalNanos = 0L;
	}

	/**
	 * The result does not depend on type: each call returns five new AuditCase objects with
	 * identical fields except the case number.
	 */
	private List<AuditCase> createAuditCases(int type) {

		List<AuditCase> list = new ArrayList<AuditCase>();
		AuditCase at1 = new AuditCase();
		AuditCase at2 = new AuditCase();
		AuditCase at3 = new AuditCase();
		AuditCase at4 = new AuditCase();
		AuditCase at5 = new AuditCase();

		at1.setAuditCaseName("上海自贸区建设项目增发股份");
		at1.setAuditCaseNumber("XJ2014BJ09");
		at1.setAuditCaseCustomer("演示企业集团");
		at1.setAuditCaseCategory("常年法律顾问");
		at1.setAuditCaseCharger("张三");
		at1.setAuditCaseRegisterDate("2014-10-17");

		at2.setAuditCaseName("上海自贸区建设项目增发股份");
		at2.setAuditCaseNumber("XJ2014BJ10");
		at2.setAuditCaseCustomer("演示企业集团");
		at2.setAuditCaseCategory("常年法律顾问");
		at2.setAuditCaseCharger("张三");
		at2.setAuditCaseRegisterDate("2014-10-17");

		at3.setAuditCaseName("上海自贸区建设项目增发股份");
		at3.setAuditCaseNumber("XJ2014BJ11");
		at3.setAuditCaseCustomer("演示企业集团");
		at3.setAuditCaseCategory("常年法律顾问");
		at3.setAuditCaseCharger("张三");
		at3.setAuditCaseRegisterDate("2014-10-17");

		at4.setAuditCaseName("上海自贸区建设项目增发股份");
		at4.setAuditCaseNumber("XJ2014BJ11");
		at4.setAuditCaseCustomer("演示企业集团");
		at4.setAuditCaseCategory("常年法律顾问");
		at4.setAuditCaseCharger("张三");
		at4.setAuditCaseRegisterDate("2014-10-17");

		at5.setAuditCaseName("上海自贸区建设项目增发股份");
		at5.setAuditCaseNumber("XJ2014BJ11");
		at5.setAuditCaseCustomer("演示企业集团");
		at5.setAuditCaseCategory("常年法律顾问");
		at5.setAuditCaseCharger("张三");
		at5.setAuditCaseRegisterDate("2014-10-17");

		// Insertion order is display order, so these objects appear at list positions 0 to 4.
		list.add(at1);
		list.add(at2);
		list.add(at3);
		list.add(at4);
		list.add(at5);
		return list;

	}

	/**
	 * listView must already be set, as onActivityCreated does before calling this, or setAdapter
	 * fails; savedInstanceState is final because the row callback captures it for
	 * getLayoutInflater.
	 */
	private void setupListView(final Bundle savedInstanceState, int type,
			List<AuditCase> listDatas) {

		AdapterCallback<AuditCase> callback = new AdapterCallback<AuditCase>() {
			@Override
			public View createView(List<AuditCase> dataList, final int position,
					View convertView, ViewGroup parent) {
				View view;
				AuditCaseViewHolder holder;

				long startNanos = System.nanoTime();
				// A null convertView means the ListView has no row to recycle, so a new row is
				// inflated and its six TextViews are looked up once and cached.
				if (convertView == null) {
					holder = new AuditCaseViewHolder();
					view = getLayoutInflater(savedInstanceState).inflate(
							R.layout.listview_auditcase_list_item, null);

					AuditCaseViewHolder.setNameView(holder, (TextView) view
							.findViewById(R.id.tvAuditCaseName_audit));
					AuditCaseViewHolder.setNumberView(holder, (TextView) view
							.findViewById(R.id.tvAuditCaseNumber_audit));
					AuditCaseViewHolder.setCategoryView(holder, (TextView) view
							.findViewById(R.id.tvAuditCaseCategory_audit));
					AuditCaseViewHolder.setChargerView(holder, (TextView) view
							.findViewById(R.id.tvAuditCaseCharger_audit));
					AuditCaseViewHolder.setCustomerView(holder, (TextView) view
							.findViewById(R.id.tvAuditCaseCustomer_audit));
					AuditCaseViewHolder.setRegisterDateView(holder,
							(TextView) view
									.findViewById(R.id.tvAuditCaseRegisterDate_audit));

					// The holder stored as the tag lets the recycled branch below skip
					// findViewById; any convertView reaching that branch must have come from this
					// callback, or the cast fails.
					view.setTag(holder);
				} else {
					view = convertView;
					holder = (AuditCaseViewHolder) view.getTag();
				}

				// All six fields are rebound on every call, because a recycled row still shows the
				// text of the position it last displayed.
				AuditCaseViewHolder.getNameView(holder).setText(
						dataList.get(position).getAuditCaseName());
				AuditCaseViewHolder.getNumberView(holder).setText(
						dataList.get(position).getAuditCaseNumber());
				AuditCaseViewHolder.getCategoryView(holder).setText(
						dataList.get(position).getAuditCaseCategory());
				AuditCaseViewHolder.getChargerView(holder).setText(
						dataList.get(position).getAuditCaseCharger());
				AuditCaseViewHolder.getCustomerView(holder).setText(
						dataList.get(position).getAuditCaseCustomer());
				AuditCaseViewHolder.getRegisterDateView(holder).setText(
						dataList.get(position).getAuditCaseRegisterDate());
				long endNanos = System.nanoTime();

				// accumulated time spent binding rows
				long period = endNanos - startNanos;
				// Example: if three binds take 1200, 800 and 1000 ns, the logged totals are 1200,
				// 2000 and 3000.
				totalNanos += period;

				LogUtil.logInfoTagged("GoogleIO", "position at:" + position
						+ "--sumTime:" + String.valueOf(totalNanos));

				return view;
			}
		};

		adapter = new ViewListAdapter<AuditCase>(listDatas, callback);
		listView.setAdapter(adapter);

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
		// attachToRoot is false because the fragment framework adds the returned view to container
		// itself.
		View rootView = inflater.inflate(R.layout.fragment_audit_case_list,
				container, false);
		// Kept in the field so onActivityCreated, which runs after this method, can look up the
		// ListView.
		this.rootView = rootView;

		return rootView;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		listView = (ListView) this.rootView
				.findViewById(R.id.lvAuditCaseList_audit);

		List<AuditCase> list = this.createAuditCases(0);
		this.setupListView(savedInstanceState, 0, list);

	}

	/**
	 * Caches one row's six TextViews so a recycled row can be rebound without searching its view
	 * tree again.
	 */
	static class AuditCaseViewHolder {
		private TextView nameView;
		private TextView numberView;
		private TextView categoryView;
		private TextView chargerView;
		private TextView customerView;
		private TextView registerDateView;

		/**
		 * Each of these static accessors reads or writes one view on the holder passed in; setters
		 * run only when a row is first inflated, getters on every bind.
		 */
		static void setNameView(AuditCaseViewHolder holder,
				TextView nameView) {
			holder.nameView = nameView;
		}

		static TextView getNameView(AuditCaseViewHolder holder) {
			return holder.nameView;
		}

		static void setNumberView(AuditCaseViewHolder holder,
				TextView numberView) {
			holder.numberView = numberView;
		}

		static TextView getNumberView(AuditCaseViewHolder holder) {
			return holder.numberView;
		}

		static void setCategoryView(AuditCaseViewHolder holder,
				TextView categoryView) {
			holder.categoryView = categoryView;
		}

		static TextView getCategoryView(AuditCaseViewHolder holder) {
			return holder.categoryView;
		}

		static void setChargerView(AuditCaseViewHolder holder,
				TextView chargerView) {
			holder.chargerView = chargerView;
		}

		static TextView getChargerView(AuditCaseViewHolder holder) {
			return holder.chargerView;
		}

		static void setCustomerView(AuditCaseViewHolder holder,
				TextView customerView) {
			holder.customerView = customerView;
		}

		static TextView getCustomerView(AuditCaseViewHolder holder) {
			return holder.customerView;
		}

		static void setRegisterDateView(AuditCaseViewHolder holder,
				TextView registerDateView) {
			holder.registerDateView = registerDateView;
		}

		static TextView getRegisterDateView(AuditCaseViewHolder holder) {
			return holder.registerDateView;
		}

	}

}
