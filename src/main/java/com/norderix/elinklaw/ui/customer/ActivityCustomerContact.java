/*
 * Shows a customer's contacts in a list and lets the user dial, text or email each one, or open a
 * screen to add a new one. onCreate wires the views, reads the client id from the launching intent
 * and binds an adapter to the shared contacts list, which starts empty. onResume then fetches the
 * contacts from the server in a background task whenever the client id is non-empty, so the list
 * reloads each time the screen comes back to the front. The task's result callback refills that
 * same list in place, notifies the adapter, and switches between the list and the no-data layout.
 * onDestroy clears the list and drops every view and field reference.
 */
package com.norderix.elinklaw.ui.customer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import widget.ViewListAdapter;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.Customer;
import com.norderix.elinklaw.bean.Customer.RecordClass;
import com.norderix.elinklaw.bean.CustomerRequest;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.service.customer.CustomerService;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarMode;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarTitleAnimMode;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.view.widget.glasseffect.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人界面
 */
public class ActivityCustomerContact extends MainBaseActivity implements
		OnClickListener {

	// 联系人适配器
	private ViewListAdapter<RecordClass> listAdapter;
	// 上下文
	private Context hostContext;
	// 联系人列表
	private ListView contactList;
	// 无数据显示
	private LinearLayout noDataLayout;
	// 新增按钮
	private Button createButton;
	// 客户编号
	private String clientId;
	/**
	 * This is the one list instance the adapter is built on. loadContacts clears and refills it
	 * instead of replacing it, so the adapter always sees the current data. It is set to null in
	 * onDestroy.
	 */
	private List<RecordClass> contacts = new ArrayList<RecordClass>();

	/**
	 * Running sum, in nanoseconds, of the time spent in createView across all rows for the life of
	 * the activity. It is only ever written to the log.
	 */
	private long totalTime = 0;

	/**
	 * Shows a loading dialog, builds the request for the given client and hands the task to
	 * TaskExecutor. The task's execute performs the service fetch, and onResult handles the reply.
	 */
	private void loadContacts(String clientid) {
		ProgressDialogUtil.getInstance().showLoading(hostContext, "");
		@SuppressWarnings({ "rawtypes", "unchecked" })
		TaskRequest request = new TaskRequest<CustomerRequest, Customer>(
				1005, hostContext,
				new TaskCallback<CustomerRequest, Customer>() {

					@Override
					public void onResult(TaskResult<Customer> data) {
						try {
							ProgressDialogUtil.getInstance()
									.dismissLoadingDialogs();
							// A null result or a non-zero result code counts as no data. The user
							// gets a toast, and the early return leaves the previous list and view
							// visibility unchanged.
							if (data != null
									&& data.getResultCode() == 0) {

								Customer opinion = data.getBusinessObj();

								// The reply counts as successful only when mgid is exactly the
								// string "true". Any other value, including an empty one, shows
								// the same toast as a failed call.
								if (!TextUtils.isEmpty(opinion.getMgid())
										&& opinion.getMgid().equals("true")) {
									// Replacing the contents in place keeps the adapter bound to
									// the same list object.
									contacts.clear();
									contacts.addAll(opinion.getRecord_list());
									listAdapter.notifyDataSetChanged();
								} else {
									ProgressDialogUtil
											.getInstance()
											.showToast(
													hostContext,
													getResources()
															.getString(
																	R.string.no_data_from_server));
									return;
								}
							} else {
								ProgressDialogUtil.getInstance().showToast(
										hostContext,
										getResources().getString(
												R.string.no_data_from_server));
								return;
							}
							// Reached only after a successful load. For example, zero records
							// makes noDataLayout VISIBLE and contactList GONE, and one or more
							// records does the reverse.
							if (contacts.size() <= 0) {
								noDataLayout.setVisibility(View.VISIBLE);
								contactList.setVisibility(View.GONE);
							} else {
								noDataLayout.setVisibility(View.GONE);
								contactList.setVisibility(View.VISIBLE);
							}
						} catch (Exception ex) {
						}

					}

					@Override
					public TaskResult<Customer> execute(CustomerRequest tp) {
						// TaskExecutor calls this with the request that is attached below through
						// setParams.
						return CustomerService.getInstance().fetchCustomer(tp,
								hostContext);
					}
				});
		// The request is attached after the task is created but before execute, so the task's
		// execute receives it as tp.
		CustomerRequest tp = this.buildContactRequest(clientid);
		request.setParams(tp);

		TaskExecutor.getInstance().execute(request);
	}

	/**
	 * 绑定联系人列表
	 * 
	 * @param savedInstanceState
	 * @param viewid
	 * @param listDatas
	 *            联系人数据
	 */
	@SuppressLint("InflateParams")
	private void bindContactList(final Bundle savedInstanceState, int viewid,
			List<RecordClass> listDatas) {

		// Builds or rebinds one row for the contact at the given position in the adapter's list.
		AdapterCallback callback = new AdapterCallback<RecordClass>() {

			@Override
			public View createView(List<RecordClass> datas, final int position,
					View convertView, ViewGroup parent) {
				long startTime = System.nanoTime();
				View view = null;
				ContactViewHolder vh;
				// The first use of a row inflates the item layout and stores its child views in a
				// holder set as the view's tag. A recycled row reuses that holder and skips the
				// findViewById lookups.
				if (null == convertView) {
					vh = new ContactViewHolder();
					view = LayoutInflater
							.from(ActivityCustomerContact.this)
							.inflate(
									R.layout.activity_customer_contact_item,
									null);

					vh.nameView = (TextView) view
							.findViewById(R.id.contact_name);
					vh.workView = (TextView) view
							.findViewById(R.id.contact_work);
					vh.telView = (TextView) view
							.findViewById(R.id.contact_tel_value);
					vh.faxView = (TextView) view
							.findViewById(R.id.contact_fax_value);
					vh.mobileView = (TextView) view
							.findViewById(R.id.contact_phone_value);
					vh.emailView = (TextView) view
							.findViewById(R.id.contact_email_value);
					vh.memoView = (TextView) view
							.findViewById(R.id.contact_more);
					vh.telButton = (ImageView) view
							.findViewById(R.id.contact_tel_img);
					vh.mobileButton = (ImageView) view
							.findViewById(R.id.contact_phone_img);
					vh.smsButton = (ImageView) view
							.findViewById(R.id.contact_phone_mes_img);
					vh.emailButton = (ImageView) view
							.findViewById(R.id.contact_email_img);
					view.setTag(vh);
				} else {
					view = convertView;
					vh = (ContactViewHolder) view.getTag();
				}

				// The record is final so the click listeners can capture it. The listeners are set
				// again on every bind, so a recycled row never acts on the contact it showed
				// before.
				final RecordClass record = datas.get(position);
				vh.nameView.setText(record.getClr_linker());
				vh.workView.setText(record.getClr_duty());
				vh.telView.setText(record.getClr_phone());
				vh.mobileView.setText(record.getClr_combined());
				vh.emailView.setText(record.getClr_email());
				vh.memoView.setText(record.getClr_memo());
				vh.faxView.setText(record.getClr_fax());

				// Each button does nothing when its field is empty. The tel button dials the phone
				// field, the mobile button dials the combined field, the SMS button opens an smsto
				// target for that same combined field, and the email button opens a mailto target.
				// ACTION_DIAL only opens the dialer with the number filled in; it does not place
				// the call.
				vh.telButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!TextUtils.isEmpty(record.getClr_phone())) {
							Intent intent1 = new Intent();
							intent1.setAction(Intent.ACTION_DIAL);
							intent1.setData(Uri.parse("tel:"
									+ record.getClr_phone()));
							startActivity(intent1);
						}
					}
				});
				vh.mobileButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!TextUtils.isEmpty(record.getClr_combined())) {
							Intent intent1 = new Intent();
							intent1.setAction(Intent.ACTION_DIAL);
							intent1.setData(Uri.parse("tel:"
									+ record.getClr_combined()));
							startActivity(intent1);
						}
					}
				});
				vh.smsButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!TextUtils.isEmpty(record.getClr_combined())) {
							Intent intent1 = new Intent();
							intent1.setAction(Intent.ACTION_SENDTO);
							intent1.setData(Uri.parse("smsto:"
									+ record.getClr_combined()));
							startActivity(intent1);
						}
					}
				});

				vh.emailButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!TextUtils.isEmpty(record.getClr_email())) {
							Intent intent1 = new Intent();
							intent1.setAction(Intent.ACTION_SENDTO);
							intent1.setData(Uri.parse("mailto:"
									+ record.getClr_email()));
							startActivity(intent1);
						}
					}
				});
				// The elapsed time for this row is added to totalTime and logged with the row's
				// position.
				long stopTime = System.nanoTime();
				long deltaTime = stopTime - startTime;
				totalTime += deltaTime;
				LogUtil.logInfoTagged("GoogleIO", "position at:" + position
						+ "--sumTime:" + String.valueOf(totalTime));
				return view;
			}

		};
		listAdapter = new ViewListAdapter<RecordClass>(listDatas, callback);
		contactList.setAdapter(listAdapter);
		// Tapping a row only redraws the list.
		contactList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				listAdapter.notifyDataSetChanged();
			}

		});

	}

	/**
	 * Holds a row's child views so a recycled row can be rebound without looking them up again.
	 */
	public class ContactViewHolder {
		private TextView nameView;
		private TextView workView;
		private TextView telView;
		private TextView faxView;
		private TextView mobileView;
		private TextView emailView;
		private TextView memoView;
		private ImageView telButton;
		private ImageView mobileButton;
		private ImageView smsButton;
		private ImageView emailButton;
	}

	/**
	 * Both the create button and the action bar's add button open the edit screen. clientId is
	 * passed under "clientid" and is null if the launching intent had no extras.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.customer_create_contact_info:
		case R.id.add: {
			Bundle bundle = new Bundle();
			bundle.putString("clientid", clientId); // 客户编号
			ActivityLauncher.startActivityWithBundle(this,
					ActivityEditCustomerContact.class, bundle);
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_contact_list);
		this.hostContext = this;
		this.initActionBar();
		contactList = (ListView) findViewById(R.id.customerContactList);
		noDataLayout = (LinearLayout) findViewById(R.id.no_data_show);
		createButton = (Button) findViewById(R.id.customer_create_contact_info);
		createButton.setOnClickListener(this);
		// Both views stay hidden until the first successful load decides which one to show.
		noDataLayout.setVisibility(View.INVISIBLE);
		contactList.setVisibility(View.GONE);
		Bundle bundle = this.getIntent().getExtras();
		// Without extras, clientId stays null and onResume never loads anything.
		if (bundle != null) {
			clientId = bundle.getString("clientid");
		}
		// The adapter is bound to the still-empty list, so later loads only need to refill it and
		// notify the adapter.
		this.bindContactList(savedInstanceState, 0, contacts);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Recycles any drawing caches and ignores errors, then nulls the fields. A fetch result
		// that arrives after this throws inside onResult's try block and is dropped.
		try {
			if (null != contactList && contactList.getDrawingCache() != null) {
				contactList.getDrawingCache().recycle();
			}
			if (null != noDataLayout && noDataLayout.getDrawingCache() != null) {
				noDataLayout.getDrawingCache().recycle();
			}
			if (null != createButton && createButton.getDrawingCache() != null) {
				createButton.getDrawingCache().recycle();
			}
			if (null != contacts) {
				contacts.clear();
			}

		} catch (Exception e) {
		}
		contactList = null;
		listAdapter = null;
		contacts = null;
		hostContext = null;
		noDataLayout = null;
		createButton = null;
		clientId = null;
		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!TextUtils.isEmpty(clientId)) {
			this.loadContacts(clientId);
		}

	}

	/**
	 * Sets up a normal-mode action bar with no title animation and the contact-info title.
	 */
	public void initActionBar() {
		ActionBarUtils_New abun = new ActionBarUtils_New();
		abun.setupModeActionBar(this, this, ActionBarMode.NORMAL_MODE,
				ActionBarTitleAnimMode.NONE_ANIM);
		abun.setTitle(this.getResources().getString(
				R.string.customer_contact_info));// 联系人信息
	}

	/**
	 * 构造联系人查询服务端请求
	 * 
	 * @param client_id
	 * @return
	 */
	public CustomerRequest buildContactRequest(String client_id) {
		// The request key names the server interface to call. The client id is set only when it is
		// non-empty, so an empty id sends fields with no client id at all.
		CustomerRequest tp = new CustomerRequest();
		tp.setRequestKey("clientgetDetailLinker"); // 请求接口类型
		com.norderix.elinklaw.bean.CustomerRequest.FieldsClass fc = new com.norderix.elinklaw.bean.CustomerRequest.FieldsClass();
		if (!TextUtils.isEmpty(client_id)) {
			fc.setClientID(client_id); // 客户编号
		}
		tp.setFields(fc); // 请求参数
		return tp;
	}

}
