/*
 * Shows the segment titles of one progress template in a plain list. onActivityCreated sends the
 * intent's "id" extra to fetchModelDetail as the template id. The response holds record lists that
 * each carry an item list, and all item titles are flattened into segments in response order. The
 * adapter wraps segments directly, so clearing and refilling it and then notifying the adapter
 * refreshes the rows.
 */
package com.norderix.elinklaw.fragment.sydetra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norderix.elinklaw.bean.request.sydetra.RequestSydeTra;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraModelDetail;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraModelDetailRecordList;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraModelDetailRecordListItem;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.service.sydetra.ServiceSydeTra;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板预览：the segments of the template given by the host's "id" extra (caseprocesstemplatedetail).
 */
public class SydeTraModelPreviewFragment extends BaseFragment {

	/**
	 * Backing list of the adapter, to be changed only together with notifyDataSetChanged.
	 */
	private final List<String> segments = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(activity);
		adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, segments);
		listView.setAdapter(adapter);
		return listView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		RequestSydeTra request = new RequestSydeTra();
		// A missing extra sends a null template id.
		request.setCptc_id(activity.getIntent().getStringExtra("id"));
		TaskRequest<RequestSydeTra, ResponseSydeTraModelDetail> task = new TaskRequest<RequestSydeTra, ResponseSydeTraModelDetail>(0,
				activity, new TaskCallback<RequestSydeTra, ResponseSydeTraModelDetail>() {
					@Override
					public void onResult(TaskResult<ResponseSydeTraModelDetail> result) {
						// A failed or empty response leaves the list as it was.
						if (result == null || result.getBusinessObj() == null || result.getBusinessObj().getRecord_list() == null) {
							return;
						}
						segments.clear();
						for (ResponseSydeTraModelDetailRecordList model : result.getBusinessObj().getRecord_list()) {
							// A record without items adds no rows; records with 2, none and 3
							// items give 5 rows.
							if (model.getItem_list() == null) {
								continue;
							}
							for (ResponseSydeTraModelDetailRecordListItem item : model.getItem_list()) {
								segments.add(item.getCpt_title());
							}
						}
						adapter.notifyDataSetChanged();
					}

					@Override
					public TaskResult<ResponseSydeTraModelDetail> execute(RequestSydeTra params) {
						return ServiceSydeTra.getInstance().fetchModelDetail(params, activity);
					}
				});
		task.setParams(request);
		TaskExecutor.getInstance().execute(task);
	}
}
