/*
 * Shows one case application as a list: six fixed rows come first, each held as a string resource
 * id, and items from the customer-function request are added after them. Every onResume runs two
 * requests. loadDetail fills the case and client names and keeps the detail record, which openRow
 * copies into the bundle for the fixed screens. loadFunctions rebuilds the row list. Fixed rows
 * open their own screens, and server rows open a web view with the item's URL and title. The send
 * button submits the conflict check and hides itself when the server reports success.
 */
package com.norderix.elinklaw.ui.applicationcase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.applicationcase.RequestGetCustomerFunction;
import com.norderix.elinklaw.bean.request.applicationcase.RequestSendCaseConfilict;
import com.norderix.elinklaw.bean.request.lawcase.RequestLawcaseDetail;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.applicationcase.ResponseCaseApplicationDetail;
import com.norderix.elinklaw.bean.response.applicationcase.ResponseCaseApplicationDetail.ResponseCaseApplicationDetailItem;
import com.norderix.elinklaw.bean.response.lawcase.LawcaseDetailItem;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawCaseDetail;
import com.norderix.elinklaw.service.applicationcase.CaseApplicationService;
import com.norderix.elinklaw.service.lawcase.ServiceLawcase;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 案件申请详情：基本信息、客户、成员、利益冲突、合同和分配的入口，加上律所自定义的功能（GetCustomerFunction）。
 * Extras: caseID, sentType (0 not yet sent for the conflict check), caStatus, caStatusColor.
 */
public class ActivityCaseApplicationDetail extends MainBaseActivity implements View.OnClickListener {

	/** Rows every application has; the server's own functions follow them. */
	private static final int[] DEFAULT_ROWS = { R.string.update_basic_information,
			R.string.improve_customer_information_title, R.string.title_case_member_detail,
			R.string.title_profit_conflict_detail, R.string.title_contract_information_application,
			R.string.distribution_information };

	/**
	 * Case id from the caseID extra; every request and every screen opened from here is keyed by
	 * it.
	 */
	private String caseId;
	/**
	 * Record from the last loadDetail that returned one. It is null until then, and openRow
	 * refuses fixed rows while it is null.
	 */
	private LawcaseDetailItem detail;
	/**
	 * Holds two kinds of rows: Integer resource ids for the fixed rows and
	 * ResponseCaseApplicationDetailItem for server rows. getView and openRow tell them apart with
	 * instanceof and cast anything else to the item type, so no third type may be added.
	 */
	private final List<Object> rows = new ArrayList<Object>();
	private BaseAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_case_application_detail);
		ActionBarUtils_New actionBar = new ActionBarUtils_New();
		actionBar.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
				ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBar.setTitle(getResources().getString(R.string.homepage_title_my_case_application));

		caseId = getIntent().getStringExtra("caseID");
		((TextView) findViewById(R.id.caseStatus)).setText(getIntent().getStringExtra("caStatus"));
		View sendButton = findViewById(R.id.btn_send);
		sendButton.setOnClickListener(this);
		// sentType 0 means the application has not been sent for the conflict check, so the button
		// shows. A missing extra also reads as 0, and any other value hides it.
		sendButton.setVisibility(getIntent().getIntExtra("sentType", 0) == 0 ? View.VISIBLE : View.GONE);

		// The fixed rows are added at once, so the list can be used before loadFunctions returns.
		for (int row : DEFAULT_ROWS) {
			rows.add(row);
		}
		ListView listView = (ListView) findViewById(R.id.list);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return rows.size();
			}

			@Override
			public Object getItem(int position) {
				return rows.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(ActivityCaseApplicationDetail.this)
							.inflate(android.R.layout.simple_list_item_1, parent, false);
				}
				Object row = rows.get(position);
				String title;
				// Fixed rows look up their resource string. Server rows add their count in
				// brackets only when it is positive: title A with count 3 shows A(3), and with
				// count 0 it shows just A.
				if (row instanceof Integer) {
					title = getString((Integer) row);
				} else {
					ResponseCaseApplicationDetailItem item = (ResponseCaseApplicationDetailItem) row;
					title = item.getCount() > 0 ? item.getTitle() + "(" + item.getCount() + ")" : item.getTitle();
				}
				((TextView) convertView.findViewById(android.R.id.text1)).setText(title);
				return convertView;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openRow(rows.get(position));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both requests run on every resume, so changes made on the screens opened from here
		// appear on return.
		loadDetail();
		loadFunctions();
	}

	private void loadDetail() {
		RequestLawcaseDetail request = new RequestLawcaseDetail();
		request.setCaseID(caseId);
		TaskRequest<RequestLawcaseDetail, ResponseLawCaseDetail> task = new TaskRequest<RequestLawcaseDetail, ResponseLawCaseDetail>(
				0, this, new TaskCallback<RequestLawcaseDetail, ResponseLawCaseDetail>() {
					@Override
					public void onResult(TaskResult<ResponseLawCaseDetail> result) {
						// A missing result or body leaves the previous detail and names as they
						// were.
						if (result == null || result.getBusinessObj() == null) {
							return;
						}
						// The server may send the record either as record or as the first entry of
						// record_list. The single record wins when both are present.
						detail = result.getBusinessObj().getRecord();
						if (detail == null && result.getBusinessObj().getRecord_list() != null
								&& result.getBusinessObj().getRecord_list().size() > 0) {
							detail = result.getBusinessObj().getRecord_list().get(0);
						}
						if (detail != null) {
							((TextView) findViewById(R.id.case_name)).setText(detail.getCa_case_name());
							((TextView) findViewById(R.id.client_name)).setText(detail.getCl_client_name());
						}
					}

					@Override
					public TaskResult<ResponseLawCaseDetail> execute(RequestLawcaseDetail params) {
						return ServiceLawcase.getInstance().fetchLawcaseDetail(params, ActivityCaseApplicationDetail.this);
					}
				});
		task.setParams(request);
		TaskExecutor.getInstance().execute(task);
	}

	private void loadFunctions() {
		RequestGetCustomerFunction request = new RequestGetCustomerFunction();
		request.setCaseID(caseId);
		TaskRequest<RequestGetCustomerFunction, ResponseCaseApplicationDetail> task = new TaskRequest<RequestGetCustomerFunction, ResponseCaseApplicationDetail>(
				0, this, new TaskCallback<RequestGetCustomerFunction, ResponseCaseApplicationDetail>() {
					@Override
					public void onResult(TaskResult<ResponseCaseApplicationDetail> result) {
						// The list is rebuilt from the fixed rows on every result, so repeated
						// resumes do not pile up duplicate server rows, and a failed request
						// leaves only the fixed rows.
						rows.clear();
						for (int row : DEFAULT_ROWS) {
							rows.add(row);
						}
						if (result != null && result.getBusinessObj() != null
								&& result.getBusinessObj().getRecord_list() != null) {
							for (ResponseCaseApplicationDetailItem item : result.getBusinessObj().getRecord_list()) {
								// Only an isShowFunction of exactly "0" hides an item; null or any
								// other value shows it.
								if (!"0".equals(item.getIsShowFunction())) {
									rows.add(item);
								}
							}
						}
						adapter.notifyDataSetChanged();
					}

					@Override
					public TaskResult<ResponseCaseApplicationDetail> execute(RequestGetCustomerFunction params) {
						return CaseApplicationService.getInstance().fetchCustomerFunction(params,
								ActivityCaseApplicationDetail.this);
					}
				});
		task.setParams(request);
		TaskExecutor.getInstance().execute(task);
	}

	private void openRow(Object row) {
		Bundle bundle = new Bundle();
		bundle.putString("caseID", caseId);
		// Server rows need no detail record. They pass only caseID, url and title to the web view.
		if (!(row instanceof Integer)) {
			ResponseCaseApplicationDetailItem item = (ResponseCaseApplicationDetailItem) row;
			bundle.putString("url", item.getFuFuncUrl());
			bundle.putString("title", item.getTitle());
			CommonUtils.startActivityWithBundle(this, ActivityCaseApplicationLawyerSelfDefinitionWebView.class, bundle);
			return;
		}
		// The fixed screens need fields of the detail record, so they are blocked until loadDetail
		// has produced one.
		if (detail == null) {
			ProgressDialogUtil.getInstance().showToast(this, getString(R.string.no_data_from_server));
			return;
		}
		bundle.putString("clientID", detail.getCl_client_id());
		bundle.putString("caCannotEdit", detail.getCa_canNotEdit());
		bundle.putString("ca_category", detail.getCa_category());
		// sentType is passed on from this screen's own intent, which sendConflictCheck sets to 1
		// after a successful send.
		bundle.putInt("sentType", getIntent().getIntExtra("sentType", 0));
		// The switch runs on the resource id itself. An id outside DEFAULT_ROWS falls to default
		// and opens nothing.
		switch ((Integer) row) {
		case R.string.update_basic_information:
			bundle.putSerializable("lawcaseDetail", detail);
			CommonUtils.startActivityWithBundle(this, CreateApplicationCase.class, bundle);
			break;
		case R.string.improve_customer_information_title:
			CommonUtils.startActivityWithBundle(this, ActivityCaseApplicationCustomerDetail.class, bundle);
			break;
		case R.string.title_case_member_detail:
			CommonUtils.startActivityWithBundle(this, ActivityCaseMemberDetail.class, bundle);
			break;
		case R.string.title_profit_conflict_detail:
			CommonUtils.startActivityWithBundle(this, ActivityProfitConflictDetail.class, bundle);
			break;
		case R.string.title_contract_information_application:
			// The contract screen gets an extra id of "2" on top of the common extras.
			bundle.putString("id", "2");
			CommonUtils.startActivityWithBundle(this, ActivityContractInformation.class, bundle);
			break;
		case R.string.distribution_information:
			CommonUtils.startActivityWithBundle(this, DistributionInformation.class, bundle);
			break;
		default:
			break;
		}
	}

	private void sendConflictCheck() {
		ProgressDialogUtil.getInstance().showLoadingDialog(this, "");
		RequestSendCaseConfilict request = new RequestSendCaseConfilict();
		request.setCaseId(caseId);
		TaskRequest<RequestSendCaseConfilict, ResponseObject> task = new TaskRequest<RequestSendCaseConfilict, ResponseObject>(0,
				this, new TaskCallback<RequestSendCaseConfilict, ResponseObject>() {
					@Override
					public void onResult(TaskResult<ResponseObject> result) {
						// The loading dialog opened at the start of sendConflictCheck is closed
						// before the outcome is checked.
						ProgressDialogUtil.getInstance().dismissLoadingDialogs();
						// Success means a mgid of "true" in any letter case. The button is then
						// hidden and sentType is set to 1 so that later row opens pass on the sent
						// state. Any other reply that has a body shows its msg, and a null result
						// shows nothing.
						if (result != null && result.getBusinessObj() != null
								&& "true".equalsIgnoreCase(result.getBusinessObj().getMgid())) {
							findViewById(R.id.btn_send).setVisibility(View.GONE);
							getIntent().putExtra("sentType", 1);
						} else if (result != null && result.getBusinessObj() != null) {
							ProgressDialogUtil.getInstance().showToast(ActivityCaseApplicationDetail.this,
									result.getBusinessObj().getMsg());
						}
					}

					@Override
					public TaskResult<ResponseObject> execute(RequestSendCaseConfilict params) {
						return CaseApplicationService.getInstance().sendCaseConflict(params, ActivityCaseApplicationDetail.this);
					}
				});
		task.setParams(request);
		TaskExecutor.getInstance().execute(task);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.btn_send:
			sendConflictCheck();
			break;
		default:
			break;
		}
	}
}
