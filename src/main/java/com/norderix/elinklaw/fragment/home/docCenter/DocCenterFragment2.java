/*
 * Shows a scrollable list of document entries built from a fixed, in-memory sample list, with one
 * icon, name, three info lines and an optional location per row. onCreateView finds the ListView,
 * fills the docs field through createSampleDocs and hands both to initList. initList wires a
 * row-building callback into a ViewListAdapter, and that callback reuses recycled rows through
 * ViewHolder. Every row build is timed, and the running total is kept in totalTime and logged.
 * onClick maps a fixed set of view ids to customer screens started through ActivityLauncher.
 */
package com.norderix.elinklaw.fragment.home.docCenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.DocCenter;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.ui.customer.ActivityCustomerContact;
import com.norderix.elinklaw.ui.customer.ActivityCustomerDocInfo;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRecords;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRelatedCases;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRelatedInfo;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.view.widget.glasseffect.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;

import widget.ViewListAdapter;

public class DocCenterFragment2 extends BaseFragment implements View.OnClickListener {

	protected static final Class<?> TAG = DocCenterFragment2.class;

	/**
	 * Created in initList; the item click listener reads it, so it must be set before any row can
	 * be tapped.
	 */
	ViewListAdapter<DocCenter> adapter;

	private ListView listView;
	/**
	 * Assigned twice on creation: createSampleDocs writes this field itself and returns it, and
	 * onCreateView stores the same list here again.
	 */
	List<DocCenter> docs;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_doccenter_info_list, null);
		// The ListView must be found before initList runs, because initList calls setAdapter and
		// setOnItemClickListener on it.
		listView = (ListView) v.findViewById(R.id.infolist);
		docs = createSampleDocs();
		initList(savedInstanceState, 0, docs);
		return v;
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

	/**
	 * Builds the row callback and the adapter over listDatas, then sets both the adapter and a
	 * click listener on listView. The callback reads rows from the datas list it is given, not
	 * from the docs field.
	 */
	private void initList(final Bundle savedInstanceState, int type, List<DocCenter> listDatas) {
		AdapterCallback<DocCenter> adapterCallback = new AdapterCallback<DocCenter>() {
			@Override
			public View createView(List<DocCenter> datas, int pos, View convertView, ViewGroup arg2) {
				// Start of the per-row timing that is added into totalTime below.
				long startTime = System.nanoTime();
				View view;
				ViewHolder holder;
				// A null convertView means no recycled row is available, so the layout is inflated
				// and each child view is looked up once and cached in a new ViewHolder.
				if (convertView == null) {
					holder = new ViewHolder();
					view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_doccenter_info_item, null);
					holder.setDocIcon((ImageView) view.findViewById(R.id.doc_icon));
					holder.setDocInfo((TextView) view.findViewById(R.id.doc_info));
					holder.setDocName((TextView) view.findViewById(R.id.doc_name));
					holder.setDocInfoOne((TextView) view.findViewById(R.id.doc_info_one));
					holder.setDocInfoTwo((TextView) view.findViewById(R.id.doc_info_two));
					holder.setDocInfoThree((TextView) view.findViewById(R.id.doc_info_three));
					holder.setDocLocation((TextView) view.findViewById(R.id.doc_location));

					// The holder rides on the row's tag so a recycled row can skip the
					// findViewById calls.
					view.setTag(holder);
				} else {
					view = convertView;
					// The cast relies on every recycled row having been made by this callback,
					// which always stores a ViewHolder as the tag.
					holder = (ViewHolder) view.getTag();
				}
				DocCenter doc = datas.get(pos);
				holder.getDocInfo().setText(doc.getDoc_info());
				holder.getDocName().setText(doc.getDoc_name());
				holder.getDocInfoOne().setText(doc.getDoc_info_one());
				holder.getDocInfoTwo().setText(doc.getDoc_info_two());
				holder.getDocInfoThree().setText(doc.getDoc_info_three());
				// An empty or null location hides the location line entirely, so it takes no space
				// in the row.
				if (!TextUtils.isEmpty(doc.getDoc_location())) {
					holder.getDocLocation().setVisibility(View.VISIBLE);
					holder.getDocLocation().setText(doc.getDoc_location());
				} else {
					holder.getDocLocation().setVisibility(View.GONE);
				}
				// A recycled row may have had its icon hidden by an image-type 0 entry, so
				// visibility is restored before the type is checked.
				holder.getDocIcon().setVisibility(View.VISIBLE);
				// Type 0 hides the icon, and types 1 through 7 each pick one drawable. For any
				// other value the icon stays visible with whatever background the recycled row
				// already had.
				if (doc.getImageTpye() == 0) {
					holder.getDocIcon().setVisibility(View.GONE);
				} else if (doc.getImageTpye() == 1) {
					holder.getDocIcon().setBackgroundResource(R.drawable.iv_tool_document);
				} else if (doc.getImageTpye() == 2) {
					holder.getDocIcon().setBackgroundResource(R.drawable.iv_tool_w);
				} else if (doc.getImageTpye() == 3) {
					holder.getDocIcon().setBackgroundResource(R.drawable.iv_tool_x);
				} else if (doc.getImageTpye() == 4) {
					holder.getDocIcon().setBackgroundResource(R.drawable.iv_tool_p);
				} else if (doc.getImageTpye() == 5) {
					holder.getDocIcon().setBackgroundResource(R.drawable.iv_tool_transfer);
				} else if (doc.getImageTpye() == 6) {
					holder.getDocIcon().setBackgroundResource(R.drawable.iv_tool_img);
				} else if (doc.getImageTpye() == 7) {
					holder.getDocIcon().setBackgroundResource(R.drawable.iv_tool_play);
				}
				long endTime = System.nanoTime();
				long during = endTime - startTime;
				// totalTime is never reset, so it sums every row build, including rebuilt ones,
				// for the life of the fragment.
				totalTime += during;

				// Logs the position and the cumulative nanoseconds. For example, row builds of
				// 1200 and 800 ns log a sumTime of 2000 on the second row.
				LogUtil.logInfoTagged("GoogleIO", "position" + " at:" + pos + "--sumTime:" + String.valueOf(totalTime));
				return view;
			}
		};
		adapter = new ViewListAdapter<DocCenter>(listDatas, adapterCallback);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// A tap only asks the adapter to refresh the list; no screen is opened here.
				adapter.notifyDataSetChanged();

			}
		});
	}

	// accumulated time spent building list item views, in nanoseconds
	private long totalTime = 0L;

	/**
	 * Returns fourteen entries, the same seven repeated twice, and also stores the new list in the
	 * docs field.
	 */
	private List<DocCenter> createSampleDocs() {
		docs = new ArrayList<DocCenter>();
		docs.add(new DocCenter(0, "阿里巴巴集团.pdf", "张三", "300kb", "2014-10-15", "已收藏", "", 5));
		docs.add(new DocCenter(0, "阿里巴巴集团", "张三", "2014-10-15", "", "", "", 1));
		docs.add(new DocCenter(0, "阿里巴巴集团.jpg", "张三", "2014-10-15", "", "", "", 6));
		docs.add(new DocCenter(0, "阿里巴巴集团.doc", "张三", "2014-10-15", "", "", "", 2));
		docs.add(new DocCenter(0, "阿里巴巴集团.ppt", "张三", "2014-10-15", "", "", "", 4));
		docs.add(new DocCenter(0, "阿里巴巴集团.xsl", "张三", "2014-10-15", "", "", "", 3));
		docs.add(new DocCenter(0, "阿里巴巴集团.mp4", "张三", "2014-10-15", "", "", "", 7));
		docs.add(new DocCenter(0, "阿里巴巴集团.pdf", "张三", "300kb", "2014-10-15", "已收藏", "", 5));
		docs.add(new DocCenter(0, "阿里巴巴集团", "张三", "2014-10-15", "", "", "", 1));
		docs.add(new DocCenter(0, "阿里巴巴集团.jpg", "张三", "2014-10-15", "", "", "", 6));
		docs.add(new DocCenter(0, "阿里巴巴集团.doc", "张三", "2014-10-15", "", "", "", 2));
		docs.add(new DocCenter(0, "阿里巴巴集团.ppt", "张三", "2014-10-15", "", "", "", 4));
		docs.add(new DocCenter(0, "阿里巴巴集团.xsl", "张三", "2014-10-15", "", "", "", 3));
		docs.add(new DocCenter(0, "阿里巴巴集团.mp4", "张三", "2014-10-15", "", "", "", 7));
		return docs;
	}

	/**
	 * Caches the seven child views of one row so the callback's bind step only sets text,
	 * visibility and backgrounds.
	 */
	static class ViewHolder {
		private TextView docInfo;
		private TextView docName;
		private TextView docInfoOne;
		private TextView docInfoTwo;
		private TextView docInfoThree;
		private TextView docLocation;
		private ImageView docIcon;

		public ImageView getDocIcon() {
			return docIcon;
		}

		public TextView getDocInfo() {
			return docInfo;
		}

		public TextView getDocInfoOne() {
			return docInfoOne;
		}

		public TextView getDocInfoThree() {
			return docInfoThree;
		}

		public TextView getDocInfoTwo() {
			return docInfoTwo;
		}

		public TextView getDocLocation() {
			return docLocation;
		}

		public TextView getDocName() {
			return docName;
		}

		public void setDocIcon(ImageView docIcon) {
			this.docIcon = docIcon;
		}

		public void setDocInfo(TextView docInfo) {
			this.docInfo = docInfo;
		}

		public void setDocInfoOne(TextView docInfoOne) {
			this.docInfoOne = docInfoOne;
		}

		public void setDocInfoThree(TextView docInfoThree) {
			this.docInfoThree = docInfoThree;
		}

		public void setDocInfoTwo(TextView docInfoTwo) {
			this.docInfoTwo = docInfoTwo;
		}

		public void setDocLocation(TextView docLocation) {
			this.docLocation = docLocation;
		}

		public void setDocName(TextView docName) {
			this.docName = docName;
		}

	}

	@Override
	public void onClick(View v) {
		// Each matching id opens one customer screen in the host activity; any other id falls
		// through and does nothing.
		switch (v.getId()) {
		case R.id.customer_contact_info:
			ActivityLauncher.startActivity(getActivity(), ActivityCustomerContact.class);
			break;
		case R.id.customer_call_records:
			ActivityLauncher.startActivity(getActivity(), ActivityCustomerRecords.class);
			break;
		case R.id.customer_related_doc_info:
			ActivityLauncher.startActivity(getActivity(), ActivityCustomerDocInfo.class);
			break;
		case R.id.customer_related_cases:
			ActivityLauncher.startActivity(getActivity(), ActivityCustomerRelatedCases.class);
			break;
		case R.id.customer_related_cus_info:
			ActivityLauncher.startActivity(getActivity(), ActivityCustomerRelatedInfo.class);
			break;

		}

	}

}
