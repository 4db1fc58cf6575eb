/*
 * Shows a list of common code entries of one type, fetched in the background, and lets the user
 * pick one; the chosen entry's id and name, plus the type, go back to the hosting activity as a
 * result. The caller sets the title, current id and code type before the view is built, because
 * onActivityCreated reads the title and the fetch reads the type. A single list is created in
 * onCreate and shared by the adapter and the fetch callback. The callback appends the records to
 * that list and notifies the adapter, and the row whose id matches the current id shows a check
 * image.
 */
package com.norderix.elinklaw.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.common.CommonCode;
import com.norderix.elinklaw.bean.response.common.ResponseCommonCode;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.audit.AdapterCommonListItem;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.service.common.ServiceCommonCode;
import com.norderix.elinklaw.task.Task;
import com.norderix.elinklaw.task.TaskHandler;
import com.norderix.elinklaw.task.TaskManager;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.ValueUtil;
import com.norderix.elinklaw.view.widget.glasseffect.Utils;

import java.util.ArrayList;
import java.util.List;

public class FragmentCommonCodeSelect extends BaseFragment {

	/**
	 * Wraps the datas list; each row is drawn by the callback built in showListView.
	 */
	private AdapterCommonListItem<CommonCode> adapter;
	/**
	 * The same instance is handed to the adapter, so records are appended to it in place rather
	 * than replaced.
	 */
	private List<CommonCode> datas;
	private ListView listView;
	private View contentView;
	private String title;
	/**
	 * Id of the entry already chosen; the row whose gc_id equals it shows the check image.
	 */
	private String currentId;

	/**
	 * Sent to the service as the kind of code to fetch, and echoed back in the result bundle.
	 */
	private String commonCodeType;
	/**
	 * Running total of nanoseconds spent in createView across all rows, logged after each row.
	 */
	long sumTime = 0;
	private boolean single = true;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setShowActionBar(false);
		// Keeps an existing list if onCreate runs again on the same instance, so the adapter and
		// the fetch keep sharing one list.
		if (datas == null)
			datas = new ArrayList<CommonCode>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_common_select_list,
				container, false);
		contentView.findViewById(R.id.navigation).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mainBaseActivity.onBackPressed();
					}
				});
		View view = contentView.findViewById(R.id.llFirst);
		view.setPadding(0, 0, 0, 0);

		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView = (ListView) contentView.findViewById(R.id.lvCommonList);
		final TextView textTitle = (TextView) contentView
				.findViewById(R.id.title);
		textTitle.setText(title);
		// The adapter is set before initData so that the adapter field is non-null when the fetch
		// callback notifies it.
		showListView(savedInstanceState, 0);
		initData();

	}

	/**
	 * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
	 */
	static class ViewHolder {

		public TextView choice_text;
		public ImageView choice_img;

	}

	private void showListView(final Bundle savedInstanceState, final int type) {

		AdapterCallback<CommonCode> adapterCallback = new AdapterCallback<CommonCode>() {

			@Override
			public View createView(List<CommonCode> datas, int position,
					View convertView, ViewGroup parent) {
				long startTime = System.nanoTime();
				ViewHolder holder;
				// A null convertView means no recycled row is available, so one is inflated and
				// tagged; otherwise the holder is read back from the tag.
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = getLayoutInflater(savedInstanceState)
							.inflate(
									R.layout.listview_commoncode_choice_item,
									null);
					holder.choice_text = (TextView) convertView
							.findViewById(R.id.choice_text);
					holder.choice_img = (ImageView) convertView
							.findViewById(R.id.choice_img);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				holder.choice_text.setText(datas.get(position).getGc_name());
				// Visibility is set in both branches because a recycled row may still show the
				// check image from the entry it drew before.
				if (!ValueUtil.isEmpty(currentId)
						&& currentId.equals(datas.get(position).getGc_id()))
					holder.choice_img.setVisibility(View.VISIBLE);
				else
					holder.choice_img.setVisibility(View.GONE);
				long endTime = System.nanoTime();
				long spendTime = endTime - startTime;
				sumTime += spendTime;
				LogUtil.log("GoogleIO", "position at:" + position
						+ "--sumTime:" + sumTime);
				return convertView;
			}
		};

		adapter = new AdapterCommonListItem<CommonCode>(datas, adapterCallback);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				// The result carries three keys, "id", "name" and "commonCodeType", for the
				// receiving activity to read.
				bundle.putString("id", datas.get(position).getGc_id());
				bundle.putString("name", datas.get(position).getGc_name());
				bundle.putString("commonCodeType", commonCodeType);
				Utils.completeActivityForResult(mainBaseActivity, bundle);
			}

		});
	}

	/**
	 * process runs the service fetch off the caller, and callback gets its TaskResult; records are
	 * added only when the business object's Mgid equals "true", ignoring case.
	 */
	private void initData() {
		Task<Object, ResponseCommonCode> task = new Task<Object, ResponseCommonCode>(
				0, mainBaseActivity,
				new TaskHandler<Object, ResponseCommonCode>() {
					@Override
					public void callback(TaskResult<ResponseCommonCode> data) {
						String tag = "ResponseCommonCode";
						if (data != null && data.getBusinessObj() != null) {
							if (data.getBusinessObj().getMgid()
									.equalsIgnoreCase("true")) {
								// A null or empty record list leaves the list unchanged and skips
								// the adapter refresh.
								if (data.getBusinessObj().getRecord_list() != null
										&& data.getBusinessObj()
												.getRecord_list().size() > 0) {
									datas.addAll(data.getBusinessObj()
											.getRecord_list());
									adapter.notifyDataSetChanged();
								}
							} else {
								LogUtil.log(tag
										+ "  msgId is not equals with true  ");
							}
						} else {
							LogUtil.log(tag
									+ "  data is null or data.getBusinessObj() is null  ");
						}
					}

					@Override
					public TaskResult<ResponseCommonCode> process(Object input) {
						return ServiceCommonCode.getInstance()
								.fetchAllCommonDatas(mainBaseActivity,
										commonCodeType);
					}
				});

		TaskManager.getInstance().dispatchTask(task);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public String getTitle() {
		return title;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	public String getCurrentId() {
		return currentId;
	}

	public void setCurrentId(String currentId) {
		this.currentId = currentId;
	}

	public String getCommonCodeType() {
		return commonCodeType;
	}

	public void setCommonCodeType(String commonCodeType) {
		this.commonCodeType = commonCodeType;
	}

	public boolean isSingle() {
		return single;
	}

	public void setSingle(boolean single) {
		this.single = single;
	}

}
