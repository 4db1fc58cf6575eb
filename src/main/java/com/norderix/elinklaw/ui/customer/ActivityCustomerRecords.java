/*
 * Loads and lists one customer's visit records. onCreate inflates the layout and action bar,
 * starts an asynchronous load when a non-empty "clientid" extra is present, and then builds the
 * adapter over the records list. loadRecords hands TaskExecutor a request whose execute step calls
 * CustomerService.queryCustomer with the body from buildRecordsRequest; onResult appends the
 * returned records and switches between the list and the empty-state text. The result callback
 * uses adapter, which is assigned in setupAdapter after loadRecords has started, so onResult must
 * not run before onCreate returns. onDestroy releases views, list and context, and the result
 * callback checks context for that case.
 */
package com.norderix.elinklaw.ui.customer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.Customer;
import com.norderix.elinklaw.bean.CustomerRequest;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.service.customer.CustomerService;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.ProgressDialogUtil;

import widget.ViewListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ActivityCustomerRecords extends MainBaseActivity implements
		View.OnClickListener
{
	private Context context;
	private ListView recordsList;
	/**
	 * Shown in place of the list when no records have been loaded.
	 */
	TextView noRecordsView;
	/**
	 * The adapter wraps the records list object itself, so appending to records and calling
	 * notifyDataSetChanged is enough to refresh the rows.
	 */
	ViewListAdapter<Customer.RecordClass> adapter;
	/**
	 * Running total of nanoseconds spent in createView across all rows, used only for the log
	 * line.
	 */
	private long totalTime = 0;
	List<Customer.RecordClass> records = new ArrayList<Customer.RecordClass>();

	/**
	 * Caches the five text views of a row so a recycled row skips findViewById; it is stored as
	 * the row's tag.
	 */
	public class RecordViewHolder
	{
		private TextView titleView;
		private TextView dateView;
		private TextView descView;
		private TextView visitorView;
		private TextView leadingView;

	}

	public void setupActionBar()
	{
		ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
		actionBarUtils.setupModeActionBar(this, this,
				ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
				ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils.setTitle(getResources().getString(
				R.string.customer_call_records));
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_records);
		setupActionBar();
		context = this;
		recordsList = (ListView) this
				.findViewById(R.id.customerRecordsList);
		noRecordsView = (TextView) this
				.findViewById(R.id.customer_no_call_record);
		Bundle extras = this.getIntent().getExtras();
		if (extras != null)
		{
			// Despite the name, this holds the "clientid" extra; an empty or missing id skips
			// loading and the list stays empty.
			String dictItemId = extras.getString("clientid");
			if (!TextUtils.isEmpty(dictItemId))
			{
				loadRecords(dictItemId);
			}
		}
		// The records list passed here must stay the same object later filled by onResult;
		// reassigning the field would detach it from the adapter.
		setupAdapter(savedInstanceState, 0, records);

	}

	/**
	 * 加载客户的拜访记录并显示
	 * 
	 * @param clientId
	 */
	private void loadRecords(String clientId)
	{
		// Shown with an empty message; the first step of onResult dismisses it, on every path
		// including exceptions.
		ProgressDialogUtil.getInstance().showProgress(context, "");
		TaskRequest<CustomerRequest, Customer> request = new TaskRequest<CustomerRequest, Customer>(
				1005, context, new TaskCallback<CustomerRequest, Customer>()
				{
					@Override
					public TaskResult<Customer> execute(CustomerRequest params)
					{
						// Runs as the task's work step and returns the TaskResult that onResult
						// later receives.
						return CustomerService.getInstance()
								.queryCustomer(params, context);
					}

					@Override
					public void onResult(TaskResult<Customer> result)
					{
						try
						{
							ProgressDialogUtil.getInstance().dismissProgress();
							// Success needs a non-null result, result code 0 and an mgid exactly
							// equal to "true"; every other case shows the no-data message.
							if (result != null
									&& result.getResultCode() == 0)
							{
								Customer recordResponse = result
										.getBusinessObj();

								if (!TextUtils.isEmpty(recordResponse.getMgid())
										&& recordResponse.getMgid().equals(
												"true"))
								{
									// Records are appended, not replaced, so a second load of the
									// same client would list each record twice. A null record list
									// throws inside the try, and the catch shows the no-data message.
									records.addAll(recordResponse
											.getRecord_list());
									adapter.notifyDataSetChanged();
									// Checked after appending: example, a reply with an empty
									// record list and nothing loaded before gives size 0, so the
									// empty text shows and the list is hidden.
									if (records.size() <= 0)
									{
										noRecordsView.setVisibility(View.VISIBLE);
										recordsList.setVisibility(View.GONE);
									}
									else
									{
										noRecordsView.setVisibility(View.GONE);
										recordsList.setVisibility(View.VISIBLE);
									}
								}
								else
								{
									ProgressDialogUtil.getInstance()
											.showMessage(
													context,
													getResources()
															.getString(
																	R.string.no_data_from_server));
								}
							}
							else
							{
								ProgressDialogUtil.getInstance()
										.showMessage(
												context,
												getResources()
														.getString(
																R.string.no_data_from_server));
							}
						}
						catch (Exception e)
						{
							// onDestroy sets context to null, so a failure arriving after the
							// screen is gone shows no message.
							if (context != null)
							{
								ProgressDialogUtil.getInstance()
										.showMessage(
												context,
												getResources()
														.getString(
																R.string.no_data_from_server));
							}
						}
					}
				});
		// Parameters are attached after the callback is built but before execute, which passes
		// them to the execute step.
		CustomerRequest customerRequest = buildRecordsRequest(clientId);
		request.setParams(customerRequest);
		TaskExecutor.getInstance().execute(request);
	}

	private void setupAdapter(final Bundle savedInstanceState, int listType,
			List<Customer.RecordClass> listDatas)
	{
		AdapterCallback<Customer.RecordClass> callBack = new AdapterCallback<Customer.RecordClass>()
		{

			@SuppressLint("InflateParams")
			@Override
			public View createView(List<Customer.RecordClass> datas,
					int position, View convertView, ViewGroup parent)
			{
				long sumTime = System.nanoTime();
				RecordViewHolder holder = null;
				if (convertView == null)
				{
					holder = new RecordViewHolder();
					// Inflated without a parent, which is why the InflateParams lint warning is
					// suppressed.
					convertView = LayoutInflater.from(
							ActivityCustomerRecords.this).inflate(
							R.layout.activity_customer_records_item, null);

					holder.titleView = (TextView) convertView
							.findViewById(R.id.recordName);
					holder.visitorView = (TextView) convertView
							.findViewById(R.id.recordLeading);
					holder.dateView = (TextView) convertView
							.findViewById(R.id.recordTime);
					// This view, found by recordType, is always cleared to empty text rather than
					// filled from the record.
					holder.leadingView = (TextView) convertView
							.findViewById(R.id.recordType);
					// 描述
					holder.descView = (TextView) convertView
							.findViewById(R.id.recordDesc);
					convertView.setTag(holder);
				}
				else
				{
					holder = (RecordViewHolder) convertView.getTag();
				}

				// datas is the adapter's list, the same records list filled by onResult.
				Customer.RecordClass record = datas.get(position);
				holder.titleView.setText(record.getCvr_title());
				holder.visitorView.setText(record.getCvr_visitor());
				holder.dateView.setText(record.getCvr_start_date());
				holder.leadingView.setText("");
				holder.descView.setText(record.getCvr_description());
				// The logged value is cumulative: example, a row taking 2000 ns after earlier rows
				// totalling 5000 ns logs 7000.
				sumTime = System.nanoTime() - sumTime;
				totalTime += sumTime;
				LogUtil.logInfoTagged("GoogleIO", "position at:" + position
						+ "--sumTime:" + String.valueOf(totalTime));
				return convertView;
			}
		};
		adapter = new ViewListAdapter<Customer.RecordClass>(listDatas, callBack);
		recordsList.setAdapter(adapter);
		// A tap only refreshes the list; no detail screen is opened.
		recordsList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3)
			{
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Builds the "clientgetDetailVisit" request; ClientID is set only for a non-empty id,
	 * otherwise the fields object is sent empty.
	 */
	public CustomerRequest buildRecordsRequest(String clientId)
	{
		CustomerRequest currentRequest = new CustomerRequest();

		currentRequest.setRequestKey("clientgetDetailVisit");
		CustomerRequest.FieldsClass fieldsClass = new CustomerRequest.FieldsClass();

		if (!TextUtils.isEmpty(clientId))
		{
			fieldsClass.setClientID(clientId);
		}
		currentRequest.setFields(fieldsClass);
		return currentRequest;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Exceptions from recycling or clearing are swallowed so the references below are still
		// released.
		try
		{
			if (recordsList != null && recordsList.getDrawingCache() != null)
			{
				recordsList.getDrawingCache().recycle();
			}
			if (noRecordsView != null && noRecordsView.getDrawingCache() != null)
			{
				noRecordsView.getDrawingCache().recycle();
			}
			if (records != null)
			{
				records.clear();
			}
		}
		catch (Exception e)
		{

		}
		// With context null, a late result can no longer show the no-data message; System.gc then
		// only asks the runtime to collect.
		recordsList = null;
		adapter = null;
		records = null;
		context = null;
		noRecordsView = null;
		System.gc();
	}

	@Override
	public void onClick(View arg0)
	{

		// Only the back button is handled; other views fall through to the default case.
		switch (arg0.getId())
		{

		case R.id.back:
			// 请求跳转到上一个页面上
			this.onBackPressed();
			break;

		default:
			break;
		}
	}
}
