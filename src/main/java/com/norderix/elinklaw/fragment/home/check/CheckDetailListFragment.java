/*
 * Shows a list of check entries, each with a title, customer, category, person in charge and date.
 * onCreateView inflates the layout, finds the ListView, fills checkDetails from createSampleData
 * and passes the list to setupList. setupList wraps the list in a ViewListAdapter whose callback
 * builds rows through a view holder and logs the cumulative bind time. The fields listView,
 * adapter, checkDetails and totalTimeNs are shared across these steps. onClick starts one of five
 * customer activities according to the id of the clicked view.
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
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.ui.customer.ActivityCustomerContact;
import com.norderix.elinklaw.ui.customer.ActivityCustomerDocInfo;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRecords;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRelatedCases;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRelatedInfo;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import widget.ViewListAdapter;

public class CheckDetailListFragment extends BaseFragment implements
		View.OnClickListener {
	@SuppressWarnings("unused")
	protected static final Class<?> TAG = CheckDetailListFragment.class;

	/**
	 * Rows shown by the list; createSampleData fills it and setupList hands it to the adapter.
	 */
	List<CheckDetail> checkDetails; // 数据

	ViewListAdapter<CheckDetail> adapter; // 数据适配类
	private ListView listView; // 显示数据列表控件
	/**
	 * Running total in nanoseconds of the time spent in createView since the fragment was created.
	 * It is only ever added to and never reset, so each log line shows the cumulative sum.
	 * Example: three binds of 40,000 ns each log 40000, 80000 and 120000.
	 */
	private long totalTimeNs = 0;

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_checkworkdetaillist,
				null);
		// listView must be looked up before setupList runs, because setupList sets the adapter and
		// the item listener on it.
		listView = (ListView) rootView.findViewById(R.id.infolist);
		// 初始化数据列表
		checkDetails = createSampleData();
		// 初始化数据内容
		setupList(savedInstanceState, 0, checkDetails);
		return rootView;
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
	public void onClick(final View v) {
		// Each listed id opens a different customer activity through CommonUtils; any other id
		// matches no case and does nothing.
		switch (v.getId()) {
		case R.id.customer_related_cus_info:
			CommonUtils.startActivity(getActivity(), ActivityCustomerRelatedInfo.class);
			break;
		case R.id.customer_contact_info:
			CommonUtils.startActivity(getActivity(), ActivityCustomerContact.class);
			break;
		case R.id.customer_call_records:
			CommonUtils.startActivity(getActivity(), ActivityCustomerRecords.class);
			break;
		case R.id.customer_related_doc_info:
			CommonUtils.startActivity(getActivity(), ActivityCustomerDocInfo.class);
			break;
		case R.id.customer_related_cases:
			CommonUtils.startActivity(getActivity(), ActivityCustomerRelatedCases.class);
			break;
		}
	}

	/**
	 * Builds seven identical entries, all with id 0. It also stores the list in checkDetails, so
	 * the assignment in onCreateView sets the same list again.
	 */
	private List<CheckDetail> createSampleData() {
		checkDetails = new ArrayList<CheckDetail>();
		checkDetails.add(new CheckDetail(0, "上海自贸区建设项目增发股份",
				"示例集团", "常年法律顾问", "张三", "2014-11-22"));
		checkDetails.add(new CheckDetail(0, "上海自贸区建设项目增发股份",
				"示例集团", "常年法律顾问", "张三", "2014-11-22"));
		checkDetails.add(new CheckDetail(0, "上海自贸区建设项目增发股份",
				"示例集团", "常年法律顾问", "张三", "2014-11-22"));
		checkDetails.add(new CheckDetail(0, "上海自贸区建设项目增发股份",
				"示例集团", "常年法律顾问", "张三", "2014-11-22"));
		checkDetails.add(new CheckDetail(0, "上海自贸区建设项目增发股份",
				"示例集团", "常年法律顾问", "张三", "2014-11-22"));
		checkDetails.add(new CheckDetail(0, "上海自贸区建设项目增发股份",
				"示例集团", "常年法律顾问", "张三", "2014-11-22"));
		checkDetails.add(new CheckDetail(0, "上海自贸区建设项目增发股份",
				"示例集团", "常年法律顾问", "张三", "2014-11-22"));
		return checkDetails;
	}

	// 初始化款列表用CheckDetail填充
	private void setupList(final Bundle savedInstanceState, int listType,
			List<CheckDetail> itemList) {
		// 从Inflate加载的View中取得初始化取得CheckDetail内部的控件
		AdapterCallback<CheckDetail> adapterCallback = new AdapterCallback<CheckDetail>() {
			// Builds or reuses one row. When itemLayout is null, a row is inflated, its five
			// TextViews are found once and kept in a CheckDetailViewHolder stored as the row's
			// tag. Otherwise the holder is read back from the tag, so any non-null itemLayout must
			// have been made by this callback or the cast fails.
			@Override
			public View createView(final List<CheckDetail> objects,
					final int position, View itemLayout,
					final ViewGroup parent) {
				long start = System.nanoTime();
				CheckDetailViewHolder vh;
				if (itemLayout == null) {
					vh = new CheckDetailViewHolder();
					itemLayout = LayoutInflater.from(getActivity()).inflate(
							R.layout.fragment_check_detail_item, null);
					// 标题控件
					vh.setTitle(((TextView) itemLayout
							.findViewById(R.id.check_title)));
					// 归属客户控件
					vh.setCustomer(((TextView) itemLayout
							.findViewById(R.id.check_customer)));
					// 工作类别控件
					vh.setCategory(((TextView) itemLayout
							.findViewById(R.id.check_category)));
					// 负责人控件
					vh.setLeading(((TextView) itemLayout
							.findViewById(R.id.check_leading)));
					// 日期控件
					vh.setTime(((TextView) itemLayout
							.findViewById(R.id.check_time)));
					itemLayout.setTag(vh);
				} else {
					vh = (CheckDetailViewHolder) itemLayout.getTag();
				}
				// position indexes objects directly, so it must lie between 0 and objects.size() -
				// 1.
				final CheckDetail checkDetail = objects.get(position);
				// 标题
				vh.getTitle().setText(checkDetail.getCheck_title());
				// 归属客户
				vh.getCustomer().setText(checkDetail.getCheck_customer());
				// 工作类别
				vh.getCategory().setText(checkDetail.getCheck_category());
				// 负责人
				vh.getLeading().setText(checkDetail.getCheck_leading());
				// 日期
				vh.getTime().setText(checkDetail.getCheck_time());
				// The measured time covers both inflating and binding, so a reused row adds only
				// its binding cost to the total.
				long sum = System.nanoTime() - start;
				totalTimeNs += sum;
				LogUtil.logInfoTagged("GoogleIO", "position at:" + position
						+ "--" + "sumTime:" + String.valueOf(totalTimeNs));
				return itemLayout;
			}
		};
		// 控件适配
		adapter = new ViewListAdapter<CheckDetail>(itemList, adapterCallback);
		// 数据适配控件
		listView.setAdapter(adapter);
		// Tapping a row only calls notifyDataSetChanged. This makes the list redraw its visible
		// rows through createView with the same data, which adds more time to totalTimeNs.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.notifyDataSetChanged();
				return;
			}
		});

	}

	/**
	 * Holds the five TextViews of one row so that a reused row is refilled without repeated
	 * findViewById calls.
	 */
	static class CheckDetailViewHolder {
		private TextView title;
		private TextView customer;
		private TextView category;
		private TextView leading;
		private TextView time;

		public TextView getCategory() {
			return category;
		}

		public TextView getCustomer() {
			return customer;
		}

		public TextView getLeading() {
			return leading;
		}

		public TextView getTime() {
			return time;
		}

		public TextView getTitle() {
			return title;
		}

		public void setCategory(TextView category) {
			this.category = category;
		}

		public void setCustomer(TextView customer) {
			this.customer = customer;
		}

		public void setLeading(TextView leading) {
			this.leading = leading;
		}

		public void setTime(TextView time) {
			this.time = time;
		}

		public void setTitle(TextView title) {
			this.title = title;
		}
	}
}
