/*
 * Searches regular customers by name within the office given in the officeID extra, and returns
 * the chosen customer to the caller. The name field starts with the clientName extra, and a search
 * runs once from onCreate. The retrieval button repeats the search with the edited text. Each
 * result replaces the whole list. Tapping a row finishes with RESULT_OK and an intent that carries
 * the item and its name and id, with officeID and officeName passed back unchanged.
 */
package com.norderix.elinklaw.ui.case_turn_into_formal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.case_turn_into_formal.RequestQueryRegularCustomer;
import com.norderix.elinklaw.bean.response.case_turn_into_formal.ResponseQueryRegularCustomer;
import com.norderix.elinklaw.bean.response.case_turn_into_formal.ResponseQueryRegularCustomerItem;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.List;

import v1.ApiServiceFactory;

/**
 * 常客户查询：按客户名称查询常客户，点击一行把它返回给转正式案件界面。
 * The extras clientName, clientID, officeID and officeName come in and go back with the result.
 */
public class ActivityCaseTurnIntoFormalSearchRegularCustomer extends MainBaseActivity implements View.OnClickListener {

	private EditText nameEdit;
	/**
	 * Rows of the last search. They are replaced as a whole on each result and read by both the
	 * adapter and the click handler.
	 */
	private final List<ResponseQueryRegularCustomerItem> customers = new ArrayList<ResponseQueryRegularCustomerItem>();
	private BaseAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_case_turn_into_formal_search_regular_customer);
		ActionBarUtils_New actionBar = new ActionBarUtils_New();
		actionBar.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
				ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBar.setTitle(getResources().getString(R.string.title_search_old_customer));

		nameEdit = (EditText) findViewById(R.id.et_client_name);
		nameEdit.setText(getIntent().getStringExtra("clientName"));
		findViewById(R.id.btn_retrieval).setOnClickListener(this);
		ListView listView = (ListView) findViewById(R.id.list);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return customers.size();
			}

			@Override
			public Object getItem(int position) {
				return customers.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					// The two-line layout puts the client name in text1 and the English name in
					// text2.
					convertView = LayoutInflater.from(ActivityCaseTurnIntoFormalSearchRegularCustomer.this)
							.inflate(android.R.layout.simple_list_item_2, parent, false);
				}
				ResponseQueryRegularCustomerItem item = customers.get(position);
				((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getCl_client_name());
				((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getCl_english_name());
				return convertView;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ResponseQueryRegularCustomerItem item = customers.get(position);
				Intent data = new Intent();
				// The whole item goes back as regularCustomer, and its name and id also go back as
				// separate extras.
				data.putExtra("regularCustomer", item);
				data.putExtra("clientName", item.getCl_client_name());
				data.putExtra("clientID", item.getCl_client_id());
				// The office values come from this screen's own intent, not from the item, so the
				// caller gets back what it sent.
				data.putExtra("officeID", getIntent().getStringExtra("officeID"));
				data.putExtra("officeName", getIntent().getStringExtra("officeName"));
				setResult(Activity.RESULT_OK, data);
				finish();
			}
		});
		// The first search runs at once with the name that was passed in.
		search();
	}

	private void search() {
		ProgressDialogUtil.getInstance().showLoadingDialog(this, "");
		RequestQueryRegularCustomer request = new RequestQueryRegularCustomer();
		// The name is sent as typed, empty text included, and cl_area is filled with the officeID
		// extra.
		request.setCl_client_name(nameEdit.getText().toString());
		request.setCl_area(getIntent().getStringExtra("officeID"));
		TaskRequest<RequestQueryRegularCustomer, ResponseQueryRegularCustomer> task = new TaskRequest<RequestQueryRegularCustomer, ResponseQueryRegularCustomer>(
				0, this, new TaskCallback<RequestQueryRegularCustomer, ResponseQueryRegularCustomer>() {
					@Override
					public void onResult(TaskResult<ResponseQueryRegularCustomer> result) {
						ProgressDialogUtil.getInstance().dismissLoadingDialogs();
						// Old rows are dropped before new ones are added, so a failed or empty
						// search leaves an empty list and shows the no-data toast.
						customers.clear();
						if (result != null && result.getBusinessObj() != null
								&& result.getBusinessObj().getRecord_list() != null) {
							customers.addAll(result.getBusinessObj().getRecord_list());
						}
						if (customers.isEmpty()) {
							ProgressDialogUtil.getInstance().showToast(ActivityCaseTurnIntoFormalSearchRegularCustomer.this,
									getString(R.string.no_data_from_server));
						}
						adapter.notifyDataSetChanged();
					}

					@Override
					public TaskResult<ResponseQueryRegularCustomer> execute(RequestQueryRegularCustomer params) {
						return ApiServiceFactory.getInstance().queryRegularCustomer(params,
								ActivityCaseTurnIntoFormalSearchRegularCustomer.this);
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
		case R.id.btn_retrieval:
			search();
			break;
		default:
			break;
		}
	}
}
