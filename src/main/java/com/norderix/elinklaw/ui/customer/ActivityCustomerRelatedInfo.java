/*
 * Shows a list of related-information records for one customer (name, connection type, linker,
 * phone, address, fax, email, memo) and opens an editor to add another. onCreate hides the list,
 * empty view and create button, reads the "clientid" extra and binds an adapter to the shared
 * recordList. onResume then requests the records through TaskExecutor whenever a client id is
 * present, and the result callback refills recordList in place and chooses between the list and
 * the empty view. Rows are built by an AdapterCallback that caches child views in
 * ContactViewHolder and wires the phone, email and address icons to dial, mail and locate actions.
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
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import widget.ViewListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick serves every view that registers this activity, including the create button wired in
 * onCreate.
 */
public class ActivityCustomerRelatedInfo extends MainBaseActivity implements
		OnClickListener {
	private ListView listView;
	private LinearLayout noDataLayout;
	private Button createButton;
	private Context context;
	/**
	 * The adapter is built on this same instance, and loadRelatedInfo refills it with clear and
	 * addAll before calling notifyDataSetChanged, so the instance is never swapped while the
	 * screen is live.
	 */
	private List<RecordClass> recordList = new ArrayList<Customer.RecordClass>();
	private ViewListAdapter<RecordClass> relatedAdapter;
	/**
	 * Taken from the "clientid" extra; while null or empty, onResume skips loading, so the list
	 * and empty view stay hidden.
	 */
	private String clientId;
	/**
	 * Running sum in nanoseconds of the time spent in createView over every row bound during this
	 * activity's life; it is only logged.
	 */
	private long totalTime = 0;

	@Override
	public void onClick(View v) {
		Bundle bundle;
		// R.id.add and the create button start the same editor with the same "clientid" bundle, so
		// either entry point edits records for this customer.
		switch (v.getId()) {
		case R.id.add:
			bundle = new Bundle();
			bundle.putString("clientid", clientId);
			CommonUtils.startActivityWithBundle(ActivityCustomerRelatedInfo.this,
					ActivityEditCustomerRelated.class, bundle);
			break;
		case R.id.back:
			onBackPressed();
			break;
		case R.id.customer_create_contact_info:
			bundle = new Bundle();
			bundle.putString("clientid", clientId);
			CommonUtils.startActivityWithBundle(ActivityCustomerRelatedInfo.this,
					ActivityEditCustomerRelated.class, bundle);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_contact_list);
		context = ActivityCustomerRelatedInfo.this;
		initActionBar();

		listView = (ListView) findViewById(R.id.customerContactList);
		noDataLayout = (LinearLayout) findViewById(R.id.no_data_show);
		createButton = (Button) findViewById(R.id.customer_create_contact_info);
		((TextView) findViewById(R.id.customer_no_data_title)).setText(getResources()
				.getString(R.string.customer_no_related_info));
		createButton.setText(getResources().getString(
				R.string.customer_create_related_info));
		createButton.setOnClickListener(this);
		// All three start hidden, and only a successful response decides what to show, so no empty
		// message appears before data arrives; INVISIBLE keeps the empty layout's space in the
		// layout, unlike GONE.
		createButton.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.INVISIBLE);
		listView.setVisibility(View.GONE);
		
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			clientId = bundle.getString("clientid");
		}
		
		// The adapter is bound to the still-empty recordList here; rows appear only after
		// onResume's load fills it.
		setupListView(savedInstanceState, 0, recordList);
	}

	/**
	 * Rows are inflated with a null parent, which this annotation acknowledges to lint.
	 */
	@SuppressLint("InflateParams")
	private void setupListView(final Bundle savedInstanceState, int intFlag,
			List<RecordClass> listDatas) {
		AdapterCallback<RecordClass> callback = new AdapterCallback<RecordClass>() {

			@Override
			public View createView(List<RecordClass> datas, int position,
					View convertView, ViewGroup parent) {
				long sTime = System.nanoTime();
				ContactViewHolder holder = null;
				View view = convertView;

				// A fresh row is inflated once and its child views cached in a holder stored as
				// the tag, so recycled rows skip every findViewById lookup.
				if (convertView == null) {
					holder = new ContactViewHolder();
					view = LayoutInflater.from(ActivityCustomerRelatedInfo.this)
							.inflate(R.layout.activity_customer_related_info_item, null);
					holder.setNameView((TextView) view
							.findViewById(R.id.related_customer_name));
					holder.setConnTypeView((TextView) view.findViewById(R.id.related_conn));
					holder.setLinkerView((TextView) view
							.findViewById(R.id.related_leading));
					holder.setPhoneView((TextView) view.findViewById(R.id.related_tel));
					holder.setAddressView((TextView) view
							.findViewById(R.id.related_address));
					
					holder.setPhoneIcon((ImageView) view
							.findViewById(R.id.contact_phone_img));
					holder.setAddressIcon((ImageView) view
							.findViewById(R.id.contact_address_img));
					
					holder.setFaxView((TextView) view.findViewById(R.id.customer_contact_fax));
					holder.setMemoView((TextView) view
							.findViewById(R.id.customer_contact_desc));
					holder.setEmailView((TextView) view
							.findViewById(R.id.customer_contact_email));
					holder.setEmailIcon((ImageView) view
							.findViewById(R.id.contact_email_img));

					view.setTag(holder);
				} else {
					holder = (ContactViewHolder) convertView.getTag();
				}

				// The listeners below are reassigned on every bind and capture this final record,
				// so a recycled row's icons act on the record it now shows, not the one it was
				// first built for.
				final RecordClass record = datas.get(position);
				holder.getNameView().setText(record.getCcri_name());
				holder.getConnTypeView().setText(record.getCcri_type_name());
				holder.getLinkerView().setText(record.getCcri_linker());
				holder.getPhoneView().setText(record.getCcri_phone());
				holder.getAddressView().setText(record.getCcri_address());
				
				holder.getFaxView().setText(record.getCcri_fax());
				holder.getEmailView().setText(record.getCcri_email());
				holder.getMemoView().setText(record.getCcri_memo());
				
				holder.getEmailIcon().setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(!TextUtils.isEmpty(record.getCcri_email())){
							//邮箱
							Intent intent=new Intent(); 
							intent.setAction("android.intent.action.SENDTO");
							intent.setData(Uri.parse("mailto:"+record.getCcri_email()));
							startActivity(intent);
						}
					}
				});
				
				holder.getPhoneIcon().setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(!TextUtils.isEmpty(record.getCcri_phone())){
							//电话
							Intent intent=new Intent(); 
							// ACTION_DIAL opens the dialer with the number filled in but does not
							// place the call; an empty phone makes the tap a no-op.
							intent.setAction("android.intent.action.DIAL");
							intent.setData(Uri.parse("tel:"+record.getCcri_phone()));
							startActivity(intent);	
						}
					}
				});
				
				holder.getAddressIcon().setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(!TextUtils.isEmpty(record.getCcri_address())){
							//地址
							Bundle b = new Bundle();
							// The address text is passed under the key "name" to
							// ActivityLocateUtilize, and only when it is not empty.
							b.putString("name", record.getCcri_address());
							CommonUtils.startActivityWithBundle(context,ActivityLocateUtilize.class, b);	
						}
					}
				});

				long eTime = System.nanoTime();
				// For example, binds of 1,000,000 ns and then 500,000 ns log sumTime 1000000 and
				// then 1500000.
				long duration = eTime - sTime;
				
				totalTime += duration;
				LogUtil.logInfoTagged("GoogleIO", "position at:"+position+"--sumTime:" + String.valueOf(totalTime));
				return view;
			}

		};
		relatedAdapter = new ViewListAdapter<RecordClass>(listDatas, callback);
		listView.setAdapter(relatedAdapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A row tap only forces the visible rows to rebind from recordList; it opens
				// nothing.
				relatedAdapter.notifyDataSetChanged();
			}
		});
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Each view's drawing cache is recycled only when one exists, and the catch-all lets the
		// field nulling below still run if any step throws.
		try {
			if (listView != null) {
				if (listView.getDrawingCache() != null) {
					listView.getDrawingCache().recycle();
				}
			}

			if (noDataLayout != null) {
				if (noDataLayout.getDrawingCache() != null) {
					noDataLayout.getDrawingCache().recycle();
				}
			}

			if (createButton != null) {
				if (createButton.getDrawingCache() != null) {
					createButton.getDrawingCache().recycle();
				}
			}
			
			if(recordList!=null){
				recordList.clear();
			}
		} catch (Exception e) {
		}
		
		
		listView = null;
		relatedAdapter = null;
		recordList = null;
		context = null;
		noDataLayout = null;
		createButton = null;
		clientId = null;
		
		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here instead of in onCreate reloads the list each time the screen returns, so
		// records added in the editor show up on return.
		if (!TextUtils.isEmpty(clientId)) {
			loadRelatedInfo(clientId);
		}
	}

	private void loadRelatedInfo(String clientid) {
		// The dialog is dismissed first thing in onResult, before any branch, so every outcome
		// closes it.
		ProgressDialogUtil.getInstance().showLoadingDialog(context, "");
		TaskRequest task = new TaskRequest<>(
				1005, context,
				new TaskCallback<CustomerRequest, Customer>() {
					@Override
					public void onResult(TaskResult<Customer> data) {
						// Any exception in this handler is swallowed, so after a failure the
						// dialog is already gone and the list keeps its previous contents.
						try {
							ProgressDialogUtil.getInstance()
									.dismissLoadingDialogs();

							if (data != null) {
								// A refresh needs non-null data, result code 0 and a business
								// object whose mgid equals exactly "true"; every other case shows
								// the same no_data_from_server toast and leaves recordList
								// untouched.
								if (data.getResultCode() == 0) {

									Customer col = data.getBusinessObj();
									if (!TextUtils.isEmpty(col.getMgid())
											&& (col.getMgid().equals("true"))) {
										recordList.clear();
										recordList.addAll(col.getRecord_list());
										relatedAdapter.notifyDataSetChanged();
										// An empty record list shows the empty layout and hides
										// the list; one or more records reverse that.
										if (recordList.size() <= 0) {
											noDataLayout.setVisibility(View.VISIBLE);
											listView.setVisibility(View.GONE);
										} else {
											noDataLayout.setVisibility(View.GONE);
											listView.setVisibility(View.VISIBLE);
										}
									} else {
										ProgressDialogUtil
												.getInstance()
												.showToast(
														context,
														getResources()
																.getString(
																		R.string.no_data_from_server));
									}
								} else {
									ProgressDialogUtil
											.getInstance()
											.showToast(
													context,
													getResources()
															.getString(
																	R.string.no_data_from_server));
								}
							} else {
								ProgressDialogUtil
										.getInstance()
										.showToast(
												context,
												getResources()
														.getString(
																R.string.no_data_from_server));
							}
						} catch (Exception e) {

						}
					}

					@Override
					public TaskResult<Customer> execute(CustomerRequest request) {
						// execute produces the result that onResult later receives; the request
						// comes from the params set below.
						CustomerService service = CustomerService.getInstance();
						return service.getDetailRelation(request, context);
					}
				});
		// The params must be set before the task goes to the executor, since execute reads them as
		// its request.
		task.setParams(buildRequest(clientid));
		TaskExecutor.getInstance().execute(task);
	}

	/**
	 * Builds a request under the key "clientgetDetailRelation"; the client ID field is set only
	 * for a non-empty id, so an empty id sends fields without one.
	 */
	public CustomerRequest buildRequest(String client_id) {
		CustomerRequest request = new CustomerRequest();
		request.setRequestKey("clientgetDetailRelation");

		CustomerRequest.FieldsClass fields = new CustomerRequest.FieldsClass();
		if (!TextUtils.isEmpty(client_id)) {
			fields.setClientID(client_id);
		}
		request.setFields(fields);

		return request;
	}

	/**
	 * ActionBar细节修改
	 */
	public void initActionBar() {
		// Sets a normal action bar without title animation and titles it with the
		// customer_add_related_info string.
		ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
		actionBarUtils.setupModeActionBar(this, this,
				ActionBarMode.NORMAL_MODE, ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils.setTitle(getResources().getString(
				R.string.customer_add_related_info));
	}

	/**
	 * Caches one row's child views; setters run once when the row is inflated, getters on every
	 * rebind, and a getter returns null for any view never set.
	 */
	public class ContactViewHolder {
		private TextView nameView;
		private TextView connTypeView;
		private TextView linkerView;
		private TextView phoneView;
		private TextView addressView;
		private TextView faxView;
		private TextView emailView;
		private TextView memoView;
		
		private ImageView phoneIcon;
		private ImageView addressIcon;
		private ImageView emailIcon;

		public TextView getMemoView() {
			return memoView;
		}

		public void setMemoView(TextView memoView) {
			this.memoView = memoView;
		}

		public TextView getFaxView() {
			return faxView;
		}

		public void setFaxView(TextView faxView) {
			this.faxView = faxView;
		}

		public TextView getEmailView() {
			return emailView;
		}

		public void setEmailView(TextView emailView) {
			this.emailView = emailView;
		}

		public TextView getNameView() {
			return nameView;
		}

		public void setNameView(TextView nameView) {
			this.nameView = nameView;
		}

		public TextView getConnTypeView() {
			return connTypeView;
		}

		public void setConnTypeView(TextView connTypeView) {
			this.connTypeView = connTypeView;
		}

		public TextView getLinkerView() {
			return linkerView;
		}

		public void setLinkerView(TextView linkerView) {
			this.linkerView = linkerView;
		}

		public TextView getPhoneView() {
			return phoneView;
		}

		public void setPhoneView(TextView phoneView) {
			this.phoneView = phoneView;
		}

		public TextView getAddressView() {
			return addressView;
		}

		public void setAddressView(TextView addressView) {
			this.addressView = addressView;
		}

		public ImageView getPhoneIcon() {
			return phoneIcon;
		}

		public void setPhoneIcon(ImageView phoneIcon) {
			this.phoneIcon = phoneIcon;
		}

		public ImageView getAddressIcon() {
			return addressIcon;
		}

		public void setAddressIcon(ImageView addressIcon) {
			this.addressIcon = addressIcon;
		}

		public ImageView getEmailIcon() {
			return emailIcon;
		}

		public void setEmailIcon(ImageView emailIcon) {
			this.emailIcon = emailIcon;
		}
	}
}
