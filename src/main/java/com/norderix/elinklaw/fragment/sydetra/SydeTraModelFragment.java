package com.norderix.elinklaw.fragment.sydetra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.sydetra.RequestSydeTra;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcase;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraModel;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraModelItem;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.service.sydetra.ServiceSydeTra;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.lawcase.ActivitySydeTraList;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 进度模板列表（caseprocesstemplatelist）. A tap builds the progress of the host's case ("li") from the
 * template, opens that progress and returns opeType "model" to the create screen.
 */
public class SydeTraModelFragment extends BaseFragment {

	private final List<ResponseSydeTraModelItem> models = new ArrayList<ResponseSydeTraModelItem>();
	private final RequestSydeTra request = new RequestSydeTra();
	private PullToRefreshListView pullListView;
	private BaseAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_law_case_select_list, container, false);
		pullListView = (PullToRefreshListView) view.findViewById(R.id.lvCommonList);
		pullListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				loadModels();
			}
		});
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return models.size();
			}

			@Override
			public Object getItem(int position) {
				return models.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
				}
				ResponseSydeTraModelItem model = models.get(position);
				((TextView) convertView.findViewById(android.R.id.text1)).setText(model.getCptc_description());
				((TextView) convertView.findViewById(android.R.id.text2)).setText(
						(model.getCptc_category_name() == null ? "" : model.getCptc_category_name()) + "  "
								+ (model.getCptc_emp_name() == null ? "" : model.getCptc_emp_name()));
				return convertView;
			}
		};
		ListView listView = pullListView.getRefreshableView();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int index = position - ((ListView) parent).getHeaderViewsCount();
				if (index >= 0 && index < models.size()) {
					onModelSelected(models.get(index));
				}
			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadModels();
	}

	/** Filters by category, template type (public, person, often), owner and creation dates. */
	public void applyFilter(String category, String type, String owner, String start, String end) {
		request.setCptc_category(category);
		request.setCptc_type(type);
		request.setYwcp_emp_id(owner);
		request.setYwcp_date(start);
		request.setYwcp_end_date(end);
		loadModels();
	}

	protected void loadModels() {
		TaskRequest<RequestSydeTra, ResponseSydeTraModel> task = new TaskRequest<RequestSydeTra, ResponseSydeTraModel>(0, activity,
				new TaskCallback<RequestSydeTra, ResponseSydeTraModel>() {
					@Override
					public void onResult(TaskResult<ResponseSydeTraModel> result) {
						if (pullListView != null) {
							pullListView.onRefreshComplete();
						}
						models.clear();
						if (result != null && result.getBusinessObj() != null && result.getBusinessObj().getRecord_list() != null) {
							models.addAll(result.getBusinessObj().getRecord_list());
						}
						adapter.notifyDataSetChanged();
					}

					@Override
					public TaskResult<ResponseSydeTraModel> execute(RequestSydeTra params) {
						return ServiceSydeTra.getInstance().fetchModelList(params, activity);
					}
				});
		task.setParams(request);
		TaskExecutor.getInstance().execute(task);
	}

	protected void onModelSelected(ResponseSydeTraModelItem model) {
		final ResponseLawcase.LawcaseInfo lawcase = (ResponseLawcase.LawcaseInfo) activity.getIntent().getSerializableExtra("li");
		if (lawcase == null) {
			return;
		}
		RequestSydeTra create = new RequestSydeTra();
		create.setCaseID(lawcase.getCa_case_id());
		create.setCptc_id(model.getCptc_id());
		ProgressDialogUtil.getInstance().showLoadingDialog(activity, "");
		TaskRequest<RequestSydeTra, ResponseObject> task = new TaskRequest<RequestSydeTra, ResponseObject>(0, activity,
				new TaskCallback<RequestSydeTra, ResponseObject>() {
					@Override
					public void onResult(TaskResult<ResponseObject> result) {
						ProgressDialogUtil.getInstance().dismissLoadingDialogs();
						if (result != null && result.getBusinessObj() != null
								&& "true".equalsIgnoreCase(result.getBusinessObj().getMgid())) {
							Bundle bundle = new Bundle();
							bundle.putString("caseId", lawcase.getCa_case_id());
							CommonUtils.startActivityWithBundle(activity, ActivitySydeTraList.class, bundle);
							Bundle back = new Bundle();
							back.putString("opeType", "model");
							CommonUtils.finishActivityWithResult(activity, back);
						} else if (result != null && result.getBusinessObj() != null) {
							ProgressDialogUtil.getInstance().showToast(activity, result.getBusinessObj().getMsg());
						}
					}

					@Override
					public TaskResult<ResponseObject> execute(RequestSydeTra params) {
						return ServiceSydeTra.getInstance().saveProcess(params, activity);
					}
				});
		task.setParams(create);
		TaskExecutor.getInstance().execute(task);
	}
}
