/*
 * Lists progress templates from fetchModelList in a TwoLineListFragment. It loads once in
 * onActivityCreated and again each time applyFilter changes the criteria. The single request field
 * carries the filter between loads, so later loads keep the last filter. A tap goes to
 * onModelSelected, which saves a progress built from the tapped template for the case in the
 * intent's "li" extra, then opens that case's progress list and finishes with opeType "model".
 */
package com.norderix.elinklaw.fragment.sydetra;

import android.os.Bundle;
import android.widget.TextView;

import com.norderix.elinklaw.bean.request.sydetra.RequestSydeTra;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcase;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraModel;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraModelItem;
import com.norderix.elinklaw.service.sydetra.ServiceSydeTra;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.lawcase.ActivitySydeTraList;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

/**
 * 进度模板列表（caseprocesstemplatelist）. A tap builds the progress of the host's case ("li") from the
 * template, opens that progress and returns opeType "model" to the create screen.
 */
public class SydeTraModelFragment extends TwoLineListFragment<ResponseSydeTraModelItem> {

	/**
	 * Reused for every load, so filter values set by applyFilter stay in effect until the next
	 * applyFilter call.
	 */
	private final RequestSydeTra request = new RequestSydeTra();

	@Override
	protected void bind(ResponseSydeTraModelItem model, TextView text1, TextView text2) {
		text1.setText(model.getCptc_description());
		text2.setText((model.getCptc_category_name() == null ? "" : model.getCptc_category_name()) + "  "
				+ (model.getCptc_emp_name() == null ? "" : model.getCptc_emp_name()));
	}

	@Override
	protected void onItemTap(ResponseSydeTraModelItem model) {
		onModelSelected(model);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		load();
	}

	/** Filters by category, template type (public, person, often), owner and creation dates. */
	public void applyFilter(String category, String type, String owner, String start, String end) {
		// Each call overwrites all five criteria, so a value must be passed again to stay in
		// effect.
		request.setCptc_category(category);
		request.setCptc_type(type);
		request.setYwcp_emp_id(owner);
		request.setYwcp_date(start);
		request.setYwcp_end_date(end);
		load();
	}

	@Override
	protected void load() {
		TaskRequest<RequestSydeTra, ResponseSydeTraModel> task = new TaskRequest<RequestSydeTra, ResponseSydeTraModel>(0, activity,
				new TaskCallback<RequestSydeTra, ResponseSydeTraModel>() {
					@Override
					public void onResult(TaskResult<ResponseSydeTraModel> result) {
						// A failed result passes null to showItems and leaves its handling to
						// TwoLineListFragment.
						showItems(result == null || result.getBusinessObj() == null ? null : result.getBusinessObj().getRecord_list());
					}

					@Override
					public TaskResult<ResponseSydeTraModel> execute(RequestSydeTra params) {
						return ServiceSydeTra.getInstance().fetchModelList(params, activity);
					}
				});
		task.setParams(request);
		TaskExecutor.getInstance().execute(task);
	}

	/**
	 * Protected, so subclasses such as CaseProcessSelectFragment inherit the same tap handling.
	 */
	protected void onModelSelected(ResponseSydeTraModelItem model) {
		final ResponseLawcase.LawcaseInfo lawcase = (ResponseLawcase.LawcaseInfo) activity.getIntent().getSerializableExtra("li");
		// Without the "li" extra, a tap does nothing.
		if (lawcase == null) {
			return;
		}
		RequestSydeTra create = new RequestSydeTra();
		create.setCaseID(lawcase.getCa_case_id());
		create.setCptc_id(model.getCptc_id());
		new SydeTraSubmit(activity) {
			@Override
			public TaskResult<ResponseObject> execute(RequestSydeTra params) {
				return ServiceSydeTra.getInstance().saveProcess(params, activity);
			}

			@Override
			protected void done() {
				// The progress list is started before this screen finishes, so the caller receives
				// opeType "model" while the new list opens.
				Bundle bundle = new Bundle();
				bundle.putString("caseId", lawcase.getCa_case_id());
				CommonUtils.startActivityWithBundle(activity, ActivitySydeTraList.class, bundle);
				Bundle back = new Bundle();
				back.putString("opeType", "model");
				CommonUtils.finishActivityWithResult(activity, back);
			}
		}.send(create);
	}
}
