/*
 * Shows a fixed list of law-regulation entry rows, built from drawable and string resources, and
 * opens ActivityLawRegulationShowFirst when any row is tapped. In onCreate a Task fetches the
 * first-level regulation categories through ServiceCommonCode. When mgid is "true", the callback
 * saves the record list locally through BusinessCommonCategoryFirst. Only when that save reports
 * success does it copy the first record's gc_id and gc_name into lib, firstLib and libName. The
 * click handler reads these three fields when a row is tapped, so they are null until that
 * callback has finished.
 */
package com.norderix.elinklaw.fragment.lawregulation;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.RequestCommonPopup;
import com.norderix.elinklaw.bean.response.common.ResponseCommonCategoryFirst;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.audit.AdapterCommonListItem;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.service.common.ServiceCommonCode;
import com.norderix.elinklaw.sqlite.business.BusinessCommonCategoryFirst;
import com.norderix.elinklaw.task.Task;
import com.norderix.elinklaw.task.TaskHandler;
import com.norderix.elinklaw.task.TaskManager;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.lawregulation.first.ActivityLawRegulationShowFirst;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.view.widget.glasseffect.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 法规列表show信息
 * 
 */
public class FragmentLawRegulationList extends BaseFragment {
	private View contentView;

	private ListView listView;

	// lib
	private String lib;
	// libName中文
	private String libName;
	/**
	 * Written in the same step as lib, so the two always hold the same gc_id after a successful
	 * save.
	 */
	private String firstLib;
	AdapterCommonListItem<RequestCommonPopup> adapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setShowActionBar(true);
		// save regulation list user database data to local databases
		Task<Object, ResponseCommonCategoryFirst> task = new Task<Object, ResponseCommonCategoryFirst>(
				0, mainBaseActivity,
				new TaskHandler<Object, ResponseCommonCategoryFirst>() {

					@Override
					public void callback(
							TaskResult<ResponseCommonCategoryFirst> data) {
						String tag = "ResponseCommonCategoryFirst";
						if (data != null && data.getBusinessObj() != null) {

							// Any mgid other than "true" in some letter case only logs a message,
							// and lib, libName and firstLib stay unset.
							if (data.getBusinessObj().getMgid()
									.equalsIgnoreCase("true")) {
								BusinessCommonCategoryFirst bcFirst = new BusinessCommonCategoryFirst(
										mainBaseActivity);
								try {
									// The three fields are taken from the first record only after
									// save returns true; a failed save or an exception leaves them
									// as they were.
									if (bcFirst.save(data.getBusinessObj()
											.getRecord_list())) {
										lib = data.getBusinessObj()
												.getRecord_list().get(0)
												.getGc_id();
										firstLib = lib;
										libName = data.getBusinessObj()
												.getRecord_list().get(0)
												.getGc_name();
										LogUtil.log(" save " + tag
												+ " data successfully  ");
									} else {
										LogUtil.log(" save "
												+ tag
												+ " data failed  ");
									}
								} catch (Exception he) {
									he.printStackTrace();
									LogUtil.log(" save "
											+ tag + " data failed  "
											+ he.getMessage());
								}

							} else {
								LogUtil.log(tag
										+ "  msgId is not equals with true  ");
							}
						} else {
							LogUtil.log(tag
									+ "  data is null or "
									+ "data.getBusinessObj() is null  ");
						}

					}

					@Override
					public TaskResult<ResponseCommonCategoryFirst> process(
							Object param) {
						return ServiceCommonCode.getInstance()
								.fetchLawRegulationCategoryFirst(
										mainBaseActivity);
					}
				});
		TaskManager.getInstance().dispatchTask(task);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(
				R.layout.fragment_law_regulation_law_database_list, container,
				false);
		return contentView;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mainBaseActivity
				.setTitle(getString(R.string.lawregulation_first_title));
		listView = (ListView) contentView.findViewById(R.id.lvLawRegulationList);
		// The rows are local data made in generateData and do not depend on the category task, so
		// the list shows before that task finishes.
		List<RequestCommonPopup> datas = generateData();
		showListView(savedInstanceState, datas);
	}

	private List<RequestCommonPopup> generateData() {
		List<RequestCommonPopup> listDatas = new ArrayList<RequestCommonPopup>();
		RequestCommonPopup rcp = new RequestCommonPopup();
		rcp.setIvLogo(R.drawable.iv_law_regulation_e);
		rcp.setTvTitle(getString(R.string.lawyer_e_communication));
		RequestCommonPopup rcp1 = new RequestCommonPopup();
		rcp1.setIvLogo(R.drawable.iv_law_regulation_bdfb);
		rcp1.setTvTitle(getString(R.string.lawyer_bdfb));
		listDatas.add(rcp1);
		return listDatas;

	}

	private void showListView(final Bundle savedInstanceState,
			List<RequestCommonPopup> listDatas) {
		AdapterCallback<RequestCommonPopup> adapterCallback = new AdapterCallback<RequestCommonPopup>() {

			@Override
			public View createView(List<RequestCommonPopup> datas,
					int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				if (convertView == null) {
					holder = new ViewHolder();
					// Uses the Bundle captured from onActivityCreated, which is why showListView
					// takes savedInstanceState as a final parameter.
					convertView = getLayoutInflater(savedInstanceState)
							.inflate(
									R.layout.listview_law_regulation_item,
									null);
					holder.ivLawRegulationLogo = (ImageView) convertView
							.findViewById(R.id.ivLawRegulationLogo);
					holder.tvLawRegulationTitle = (TextView) convertView
							.findViewById(R.id.tvLawRegulationTitle);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				// getIvLogo holds a drawable resource ID, which is set as the row's background and
				// not as the image source.
				holder.ivLawRegulationLogo.setBackgroundResource(datas
						.get(position).getIvLogo());
				holder.tvLawRegulationTitle.setText(datas.get(position).getTvTitle());
				return convertView;
			}
		};
		adapter = new AdapterCommonListItem<RequestCommonPopup>(
				listDatas, adapterCallback);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped position is not used, so every row opens the same activity with the
				// same lib, libName and firstLib; before the category task has saved its records,
				// all three are passed as null.
				Bundle bundle = new Bundle();
				bundle.putString("lib", lib);
				bundle.putString("libName", libName);
				bundle.putString("firstLib", firstLib);
				Utils.startActivityByBundle(mainBaseActivity,
						ActivityLawRegulationShowFirst.class, bundle);
			}
		});

	}

	/**
	 * Caches the logo and title views of one row, so that recycled row views skip findViewById.
	 */
	static class ViewHolder {
		private ImageView ivLawRegulationLogo;
		private TextView tvLawRegulationTitle;

	}

}
