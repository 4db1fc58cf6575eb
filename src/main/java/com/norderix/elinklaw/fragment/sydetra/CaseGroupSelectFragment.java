/*
 * Shows a multiple-choice list of group members for the case and segment given through setCaseId
 * and setYwcpId, which must be called before onActivityCreated sends the request. The fetched
 * members fill members and names in parallel. After the adapter refresh, each row whose gc_id
 * appears in the comma-separated currentId is checked. The confirm button walks members by index,
 * collects the checked ids and names, and finishes the host activity with both joined by commas.
 */
package com.norderix.elinklaw.fragment.sydetra;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.sydetra.RequestSydeTra;
import com.norderix.elinklaw.bean.response.sydetra.ResponseLawcaseEmp;
import com.norderix.elinklaw.bean.response.sydetra.ResponseLawcaseEmpItem;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.service.sydetra.ServiceSydeTra;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择案件进度的群组成员（caseprocessgroupmember）。The ids in currentId (comma separated) start
 * checked; the confirm button returns the checked members as "id" and "name", comma separated.
 */
public class CaseGroupSelectFragment extends BaseFragment {

	private String caseId;
	private String ywcpId;
	private String currentId;
	/**
	 * Index-aligned with names and with the list rows, so the check state of row i belongs to
	 * members.get(i).
	 */
	private final List<ResponseLawcaseEmpItem> members = new ArrayList<ResponseLawcaseEmpItem>();
	private final List<String> names = new ArrayList<String>();
	private ListView listView;
	private ArrayAdapter<String> adapter;

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public void setYwcpId(String ywcpId) {
		this.ywcpId = ywcpId;
	}

	public void setCurrentId(String currentId) {
		this.currentId = currentId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		listView = new ListView(activity);
		// Multiple-choice mode makes the ListView track the checked state of each row, which the
		// confirm handler reads back with isItemChecked.
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_multiple_choice, names);
		listView.setAdapter(adapter);
		// Height 0 with weight 1 lets the list take all the space left above the confirm button.
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		Button sure = new Button(activity);
		sure.setText(R.string.button_sure);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<String> ids = new ArrayList<String>();
				List<String> checkedNames = new ArrayList<String>();
				for (int i = 0; i < members.size(); i++) {
					if (listView.isItemChecked(i)) {
						ids.add(members.get(i).getGc_id());
						checkedNames.add(members.get(i).getGc_name());
					}
				}
				Bundle bundle = new Bundle();
				// With nothing checked, both values are empty strings. With members a and b
				// checked, id is "a,b" and the names follow in the same order.
				bundle.putString("id", TextUtils.join(",", ids));
				bundle.putString("name", TextUtils.join(",", checkedNames));
				CommonUtils.finishActivityWithResult(activity, bundle);
			}
		});
		root.addView(sure);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		RequestSydeTra request = new RequestSydeTra();
		request.setCaseID(caseId);
		request.setYwcpID(ywcpId);
		TaskRequest<RequestSydeTra, ResponseLawcaseEmp> task = new TaskRequest<RequestSydeTra, ResponseLawcaseEmp>(0, activity,
				new TaskCallback<RequestSydeTra, ResponseLawcaseEmp>() {
					@Override
					public void onResult(TaskResult<ResponseLawcaseEmp> result) {
						if (result == null || result.getBusinessObj() == null || result.getBusinessObj().getRecord_list() == null) {
							return;
						}
						// A null currentId checks nothing. The split does no trimming, so "1, 2"
						// yields " 2", which matches only a gc_id that has that leading space.
						List<String> current = currentId == null ? new ArrayList<String>() : Arrays.asList(currentId.split(","));
						members.clear();
						names.clear();
						members.addAll(result.getBusinessObj().getRecord_list());
						for (ResponseLawcaseEmpItem member : members) {
							names.add(member.getGc_name());
						}
						adapter.notifyDataSetChanged();
						// Check states are keyed by position, so they are set only after members
						// holds the new order.
						for (int i = 0; i < members.size(); i++) {
							listView.setItemChecked(i, current.contains(members.get(i).getGc_id()));
						}
					}

					@Override
					public TaskResult<ResponseLawcaseEmp> execute(RequestSydeTra params) {
						return ServiceSydeTra.getInstance().fetchGroupMembers(params, activity);
					}
				});
		task.setParams(request);
		TaskExecutor.getInstance().execute(task);
	}
}
