/*
 * Displays one case and opens its related screens. onCreate registers all six row listeners first.
 * It then either shows the case passed in at once or starts an asynchronous query, whose callback
 * fills the lawcase field and the text views. Until that field is set, every row tap except back
 * only shows a toast. Each target screen gets what it needs in a Bundle. Bundle keys are
 * case-sensitive and differ between targets ("caseId" for the progress list, "caseID" for lawyers
 * and contract), so each key must match what its target reads.
 */
package com.norderix.elinklaw.ui.lawcase;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.lawcase.RequestLawcase;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcase;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcase.LawcaseInfo;
import com.norderix.elinklaw.service.lawcase.ServiceLawcase;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.customer.ActivityCustomerInfo;
import com.norderix.elinklaw.ui.docCenter.ActivityDocCenterList;
import com.norderix.elinklaw.ui.lawcase.inquery.ActivityLawcaseInquery;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

/**
 * 案件详情：基本信息，以及客户、案件进度、承办律师、合同、文档和案件查询的入口。
 * The case comes as "selected_lawcase" or, by id only, as "caseId"; then it is read with casequery.
 */
public class ActivityLawcaseDetail extends MainBaseActivity implements View.OnClickListener {

	/**
	 * Null until the case arrives by extra or by query; onClick checks it before building any
	 * Bundle, and showLawcase relies on the callers having set it.
	 */
	private LawcaseInfo lawcase;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_law_case_detail);
		ActionBarUtils_New actionBar = new ActionBarUtils_New();
		actionBar.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
				ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBar.setTitle(getResources().getString(R.string.law_case_detail));
		// Every id must exist in activity_law_case_detail, since findViewById returns null for a
		// missing view and the loop would throw on it.
		int[] rows = { R.id.tvCustomInfo, R.id.tvSydeTra, R.id.caseLawyer, R.id.contract_layout,
				R.id.tvLawcaseDocument, R.id.tvLawcaseQuery };
		for (int id : rows) {
			findViewById(id).setOnClickListener(this);
		}
		// getSerializableExtra returns null when the extra is absent, which selects the loading
		// path below.
		lawcase = (LawcaseInfo) getIntent().getSerializableExtra("selected_lawcase");
		if (lawcase != null) {
			showLawcase();
		} else {
			// If neither extra was supplied, the id passed on is null.
			loadLawcase(getIntent().getStringExtra("caseId"));
		}
	}

	private void loadLawcase(String caseId) {
		// The dialog is dismissed at the start of onResult on both branches, so it never stays up
		// after a reply.
		ProgressDialogUtil.getInstance().showLoadingDialog(this, "");
		RequestLawcase request = new RequestLawcase();
		request.setAttach_requestkey("casequery");
		request.setCa_case_id(caseId);
		// Page 1 with a page size of 1 asks for a single record; only the first entry of
		// record_list is used.
		request.setCa_is_all("1");
		request.setAttach_currentpage("1");
		request.setAttach_pagesize("1");
		TaskRequest<RequestLawcase, ResponseLawcase> task = new TaskRequest<RequestLawcase, ResponseLawcase>(0, this,
				new TaskCallback<RequestLawcase, ResponseLawcase>() {
					@Override
					public void onResult(TaskResult<ResponseLawcase> result) {
						ProgressDialogUtil.getInstance().dismissLoadingDialogs();
						// A null result, a null business object, or a null or empty record list
						// all end in the toast, and the views keep their layout defaults.
						if (result != null && result.getBusinessObj() != null
								&& result.getBusinessObj().getRecord_list() != null
								&& result.getBusinessObj().getRecord_list().size() > 0) {
							// Set before showLawcase so the row taps that follow find a case.
							lawcase = result.getBusinessObj().getRecord_list().get(0);
							showLawcase();
						} else {
							ProgressDialogUtil.getInstance().showToast(ActivityLawcaseDetail.this,
									getString(R.string.no_data_from_server));
						}
					}

					@Override
					public TaskResult<ResponseLawcase> execute(RequestLawcase params) {
						return ServiceLawcase.getInstance().retrieveLawcaseSelectionList(params, ActivityLawcaseDetail.this);
					}
				});
		task.setParams(request);
		TaskExecutor.getInstance().execute(task);
	}

	/**
	 * Fills six text views from the case; TextView shows a null value as empty text.
	 */
	private void showLawcase() {
		((TextView) findViewById(R.id.case_name)).setText(lawcase.getCa_case_name());
		((TextView) findViewById(R.id.case_id)).setText(lawcase.getCa_case_id());
		((TextView) findViewById(R.id.client_name)).setText(lawcase.getCl_client_name());
		((TextView) findViewById(R.id.case_category)).setText(lawcase.getCa_category());
		((TextView) findViewById(R.id.principal)).setText(lawcase.getCa_manager_name());
		((TextView) findViewById(R.id.caseStatus)).setText(lawcase.getCa_status());
	}

	@Override
	public void onClick(View v) {
		// Back is handled before the null check so it works while the case is still loading or
		// after the query found nothing.
		if (v.getId() == R.id.back) {
			onBackPressed();
			return;
		}
		if (lawcase == null) {
			ProgressDialogUtil.getInstance().showToast(this, getString(R.string.toast_no_case_has_been_selected));
			return;
		}
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.tvCustomInfo:
			bundle.putString("clientid", lawcase.getCl_client_id());
			CommonUtils.startActivityWithBundle(this, ActivityCustomerInfo.class, bundle);
			break;
		case R.id.tvSydeTra:
			bundle.putString("caseId", lawcase.getCa_case_id());
			CommonUtils.startActivityWithBundle(this, ActivitySydeTraList.class, bundle);
			break;
		case R.id.caseLawyer:
			bundle.putString("caseID", lawcase.getCa_case_id());
			CommonUtils.startActivityWithBundle(this, ActivityCaseLawyerMemberEdit.class, bundle);
			break;
		case R.id.contract_layout:
			bundle.putString("caseID", lawcase.getCa_case_id());
			bundle.putString("category", lawcase.getCa_category());
			CommonUtils.startActivityWithBundle(this, ActivityLawcaseContractDetail.class, bundle);
			break;
		case R.id.tvLawcaseDocument:
			// The case name is appended directly to the resource title with no separator.
			bundle.putString("title", getResources().getString(R.string.title_my_formal_law_case_document)
					+ lawcase.getCa_case_name());
			// The class id is the fixed prefix joined to the case id; for example, case id "1024"
			// gives "M4@1024".
			bundle.putString("classid", "M4@" + lawcase.getCa_case_id());
			CommonUtils.startActivityWithBundle(this, ActivityDocCenterList.class, bundle);
			break;
		case R.id.tvLawcaseQuery:
			// The inquiry screen gets the whole case object rather than an id, so it needs no
			// query of its own.
			bundle.putSerializable("selected_lawcase", lawcase);
			CommonUtils.startActivityWithBundle(this, ActivityLawcaseInquery.class, bundle);
			break;
		default:
			break;
		}
	}
}
