/*
 * Shows a list of check-detail rows built from seven identical hardcoded entries. onCreateView
 * inflates the layout, fills datas through generateData and passes it to showListView.
 * showListView connects an AdapterCommonListItem to the ListView through an AdapterCallback that
 * recycles row views with a ViewHolder. Each row bind is timed with System.nanoTime, and the
 * running total is kept in sumTime and logged after every row.
 */
package com.norderix.elinklaw.fragment.home.check;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.CheckDetail;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.audit.AdapterCommonListItem;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.ui.customer.ActivityCustomerContact;
import com.norderix.elinklaw.ui.customer.ActivityCustomerDocInfo;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRecords;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRelatedCases;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRelatedInfo;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.view.widget.glasseffect.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件详情列表显示
 * 
 * 
 */
@SuppressWarnings("deprecation")
public class FragmentCheckWorkDetailList extends BaseFragment implements View.OnClickListener {

	protected final static Class<?> TAG = FragmentCheckWorkDetailList.class;

	private ListView listView;
	
	/**
	 * Kept as a field so the item-click listener can call notifyDataSetChanged on it.
	 */
	AdapterCommonListItem<CheckDetail> adapter;
	
	/**
	 * Backing list that generateData assigns and returns, and that the adapter is built on.
	 */
	List<CheckDetail> datas;
	
	/**
	 * Running total, in nanoseconds, of time spent binding rows across every createView call of
	 * this fragment instance; nothing here resets it, so it only grows.
	 */
	private long sumTime = 0;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_checkworkdetaillist, null);
		listView = (ListView) view.findViewById(R.id.infolist);
		// generateData both assigns the datas field and returns it, so this assignment stores the
		// same list again.
		datas = generateData();
		// type is passed as 0 and savedInstanceState as given; showListView uses neither of them.
		showListView(savedInstanceState, 0, datas);

		return view;
	}

	/*生成测试数据*/
	private List<CheckDetail> generateData() {
		// A fresh list is built on each call, so a recreated view shows seven rows again rather
		// than fourteen.
		datas = new ArrayList<CheckDetail>();
		datas.add(new CheckDetail(0, "上海自贸区建设项目增发股份", "示例企业", "常年法律顾问", "王小明", "2014-11-22"));
		datas.add(new CheckDetail(0, "上海自贸区建设项目增发股份", "示例企业", "常年法律顾问", "王小明", "2014-11-22"));
		datas.add(new CheckDetail(0, "上海自贸区建设项目增发股份", "示例企业", "常年法律顾问", "王小明", "2014-11-22"));
		datas.add(new CheckDetail(0, "上海自贸区建设项目增发股份", "示例企业", "常年法律顾问", "王小明", "2014-11-22"));
		datas.add(new CheckDetail(0, "上海自贸区建设项目增发股份", "示例企业", "常年法律顾问", "王小明", "2014-11-22"));
		datas.add(new CheckDetail(0, "上海自贸区建设项目增发股份", "示例企业", "常年法律顾问", "王小明", "2014-11-22"));
		datas.add(new CheckDetail(0, "上海自贸区建设项目增发股份", "示例企业", "常年法律顾问", "王小明", "2014-11-22"));
		return datas;

	}

	/**
	 * Builds the row-binding callback, wraps it and listDatas in an adapter, and attaches both the
	 * adapter and a click listener to listView, which must already be found.
	 */
	private void showListView(Bundle savedInstanceState, int type, List<CheckDetail> listDatas) {
		AdapterCallback<CheckDetail> adapterCallback = new AdapterCallback<CheckDetail>() {

			@Override
			public View createView(final List<CheckDetail> datas, int arg0, View convertView, ViewGroup arg2) {
				
				ViewHolder holder = null;
				// Timing starts before inflation or reuse, so for a new row the measured time
				// includes inflating the layout.
				long startTime = System.nanoTime();
				long endTime;
				// convertView is null when the ListView has no scrapped row to reuse; the layout
				// is then inflated once and its five TextViews cached in a ViewHolder stored as
				// the tag, so later reuse skips findViewById.
				if(convertView == null) {
					holder = new ViewHolder();
					convertView = LayoutInflater.from(FragmentCheckWorkDetailList.this.getActivity()).inflate(R.layout.fragment_check_detail_item, null);
					//利用setTag和getTag()方法来存储ViewHolder
					holder.check_title = (TextView) convertView.findViewById(R.id.check_title);
					holder.check_customer = (TextView) convertView.findViewById(R.id.check_customer);
					holder.check_category = (TextView) convertView.findViewById(R.id.check_category);
					holder.check_leading = (TextView) convertView.findViewById(R.id.check_leading);
					holder.check_time = (TextView) convertView.findViewById(R.id.check_time);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				// arg0 is the row position and indexes into the list handed to the adapter.
				CheckDetail contact = datas.get(arg0);

				holder.check_title.setText(contact.getCheck_title());
				holder.check_customer.setText(contact.getCheck_customer());
				holder.check_category.setText(contact.getCheck_category());
				holder.check_leading.setText(contact.getCheck_leading());
				holder.check_time.setText(contact.getCheck_time());
				endTime = System.nanoTime();
				long spendTime = endTime - startTime;
				// Example: binds taking 2000 ns and then 3000 ns leave sumTime at 5000, and the
				// log line for the second row shows that total, not the single duration.
				sumTime = sumTime + spendTime;
				LogUtil.log("GoogleIO", "position at:" + arg0 + "--sumTime:" +String.valueOf(sumTime));
				return convertView;
			}

		};

		// The adapter keeps listDatas and calls adapterCallback to build each row.
		adapter = new AdapterCommonListItem<CheckDetail>(listDatas, adapterCallback);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// A row click only makes the adapter rebind its visible rows; the data stays the
				// same.
				adapter.notifyDataSetChanged();
			}
		});

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.customer_contact_info:// 联系信息
			Utils.startActivity(getActivity(), ActivityCustomerContact.class);
			break;
		case R.id.customer_related_cus_info:// 关联客户
			Utils.startActivity(getActivity(), ActivityCustomerRelatedInfo.class);
			break;
		case R.id.customer_related_doc_info:// 系统文档信息
			Utils.startActivity(getActivity(), ActivityCustomerDocInfo.class);
			break;
		case R.id.customer_call_records:// 通话记录
			Utils.startActivity(getActivity(), ActivityCustomerRecords.class);
			break;
		case R.id.customer_related_cases:// 关联案件
			Utils.startActivity(getActivity(), ActivityCustomerRelatedCases.class);
			break;
		default:
			break;
		}

	}

	/**
	 * Holds the five TextViews of one row view, so a recycled row can be rebound through its tag
	 * alone.
	 */
	static class ViewHolder {
		//标题
		private TextView check_title;
		//客户名称
		private TextView check_customer;
		//文件类别
		private TextView check_category;
		//负责人
		private TextView check_leading;
		//申请时间
		private TextView check_time;
	}
}
