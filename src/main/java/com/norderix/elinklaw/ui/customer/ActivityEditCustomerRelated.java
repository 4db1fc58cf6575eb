/*
 * Lets the user add a related party to a customer, or edit or delete an existing one, and sends
 * the change to the server. onCreate reads the intent extras to choose add or edit mode and fills
 * the form from the passed record. The relationship type is not typed in: tapping it opens
 * ActivityChoiceCustomer, and onActivityResult stores the chosen id and name. The confirm and
 * delete actions go through submitRelated, which validates and packs the form into a request for
 * saveRelated. saveRelated runs it on the task executor, and its callback reports the outcome and
 * closes the screen on success.
 */
package com.norderix.elinklaw.ui.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.Customer;
import com.norderix.elinklaw.bean.CustomerRequest;
import com.norderix.elinklaw.service.customer.CustomerService;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ProgressDialogUtil;

public class ActivityEditCustomerRelated extends MainBaseActivity implements
		View.OnClickListener {
	private Customer.RecordClass record;
	private String clientId;
	/**
	 * Read from the "isedit" extra; it drives the title, the delete button, form prefill, copying
	 * the line id and the wording of the result toasts.
	 */
	private boolean editMode = false;
	/**
	 * Set true only by the delete action and read later by the save callback; each click resets it
	 * first.
	 */
	private boolean deleting = false;
	private EditText nameEdit, linkerEdit, phoneEdit, addrEdit, memoEdit,
			faxEdit, emailEdit;
	private Context context = null;
	private TextView typeView, memoHintView;
	/**
	 * Id of the chosen relationship type, required for a save. In edit mode it starts from the
	 * record, and a pick from the choice screen replaces it.
	 */
	private String typeId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_customer_related);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			clientId = bundle.getString("clientid");
			editMode = bundle.getBoolean("isedit");
			record = (Customer.RecordClass) bundle.getSerializable("record");
			if(record!=null){
				typeId = record.getCcri_type();
			}
		}
		// Runs after the extras are read, since the title and delete button depend on editMode; it
		// uses this rather than the context field, which is assigned just after.
		setupActionBar();
		context = ActivityEditCustomerRelated.this;
		nameEdit = (EditText) findViewById(R.id.ccri_name);
		typeView = (TextView) findViewById(R.id.ccri_type);
		linkerEdit = (EditText) findViewById(R.id.ccri_linker);
		phoneEdit = (EditText) findViewById(R.id.ccri_phone);
		addrEdit = (EditText) findViewById(R.id.ccri_addr);
		memoEdit = (EditText) findViewById(R.id.ccri_memo);
		faxEdit = (EditText) findViewById(R.id.ccri_fax);
		emailEdit = (EditText) findViewById(R.id.ccri_email);
		memoHintView = (TextView) findViewById(R.id.view_ccri_memo);
		Button btnSure = (Button) findViewById(R.id.btn_sure);
		btnSure.setOnClickListener(this);
		
		// Tapping the type view opens the choice screen through onClick.
		typeView.setOnClickListener(this);
		// The type view shows the type name, while the matching id already sits in typeId.
		if (editMode == true) {
			
			nameEdit.setText(record.getCcri_name());
			typeView.setText(record.getCcri_type_name());
			linkerEdit.setText(record.getCcri_linker());
			phoneEdit.setText(record.getCcri_phone());
			addrEdit.setText(record.getCcri_address());
			memoEdit.setText(record.getCcri_memo());
			faxEdit.setText(record.getCcri_fax());
			emailEdit.setText(record.getCcri_email());
		}
		// Same memo setup as elsewhere, but with a limit of 100.
		setupLengthLimit(memoEdit, memoHintView, 100,getResources().getString(R.string.hint_you_can_key_in_unknown_words));
	}

	public void setupActionBar() {
		ActionBarUtils_New utils_New = new ActionBarUtils_New();
		utils_New.setupModeActionBar(this,this,ActionBarUtils_New.ActionBarMode.NORMAL_MODE,ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		if (editMode == true) {
			utils_New.setTitle(getResources().getString(R.string.customer_related_edit));
			utils_New.showView(R.id.delete);
		} else {
			utils_New.setTitle(getResources().getString(R.string.customer_related_add));
		}
	}

	/**
	 * Saving and deleting share this request key; only the status inside the fields differs.
	 */
	public CustomerRequest buildRequest(CustomerRequest.FieldsClass record) {
		CustomerRequest metaData = new CustomerRequest();
		metaData.setRequestKey("clientRelationregister");
		metaData.setFields(record);
		return metaData;
	}

	/**
	 * status is "A" from confirm and "X" from delete. Only "A" requires a name and a type; the
	 * first one missing shows its hint and returns without sending. For example, a named entry
	 * whose type was never picked, in add mode, stops at the type check.
	 */
	public void submitRelated(String status) {
		CustomerRequest.FieldsClass record = new CustomerRequest.FieldsClass();
		record.setCcri_client_id(clientId);
		record.setCcri_name(nameEdit.getText().toString());
		record.setCcri_type(typeId);
		record.setCcri_linker(linkerEdit.getText().toString());
		record.setCcri_phone(phoneEdit.getText().toString());
		record.setCcri_addr(addrEdit.getText().toString());
		record.setCcri_fax(faxEdit.getText().toString());
		record.setCcri_email(emailEdit.getText().toString());
		record.setCcri_memo(memoEdit.getText().toString());
		record.setCcri_status(status);
		// The line id is copied only when editing an existing record; an add is sent without one.
		if(editMode){
			if(this.record!=null){
				record.setCcri_line(this.record.getCcri_line());
			}
		}
		if (!TextUtils.isEmpty(status)) {
			if ("A".equals(status)) {
				if (TextUtils.isEmpty(record.getCcri_name())) {
					ProgressDialogUtil.getInstance().showToast(context, getResources().getString(R.string.customer_related_hint_heading));
					return;
				}
				if (TextUtils.isEmpty(record.getCcri_type())) {
					ProgressDialogUtil.getInstance().showToast(context, getResources().getString(R.string.customer_related_hint_select_related));
					return;
				}
			}
		}
		saveRelated(record, true);
	}

	/**
	 * Shows a loading dialog and queues a task that calls CustomerService.register; onResult
	 * dismisses the dialog, picks a toast and finishes on success. isSubmit is always true from
	 * submitRelated.
	 */
	private void saveRelated(final CustomerRequest.FieldsClass record,
			final boolean isSubmit) {
		ProgressDialogUtil.getInstance().showLoadingDialog(context,"");
		TaskRequest<CustomerRequest, Customer> request = new TaskRequest<CustomerRequest, Customer>(
				1005,
				context, new TaskCallback<CustomerRequest, Customer>() {
					@Override
					public void onResult(TaskResult<Customer> data) {
						try {
							ProgressDialogUtil.getInstance().dismissLoadingDialogs();
							if (data != null
									&& data.getResultCode() == 0) {
								Customer customer = data.getBusinessObj();
								// Success needs result code 0 and a mgid of exactly "true";
								// anything else is shown as a failure and the screen stays open.
								if (TextUtils.isEmpty(customer.getMgid()) || !customer.getMgid().equals("true")) {
									if (editMode == true) {
										if(deleting){
											ProgressDialogUtil.getInstance().showToast(context, 
													getResources().getString(R.string.customer_delete_failed));
										}else {
											ProgressDialogUtil.getInstance().showToast(context, 
													getResources().getString(R.string.customer_related_edit_fail));
										}
									} else {
										ProgressDialogUtil.getInstance().showToast(context, 
												getResources().getString(R.string.customer_related_add_fail));
									}
								} else {
									if (editMode == true) {
										if(deleting){
											ProgressDialogUtil.getInstance().showToast(context, 
													getResources().getString(R.string.customer_delete_success));
										}else {
											ProgressDialogUtil.getInstance().showToast(context, 
													getResources().getString(R.string.customer_edit_related_success));
										}
									} else {
										ProgressDialogUtil.getInstance().showToast(context, 
												getResources().getString(R.string.customer_add_related_success));
									}
									if (isSubmit)
										finish();
								}
							} else {
								// A null result or a non-zero result code ends up here; exceptions
								// in this handler are silently dropped.
								ProgressDialogUtil.getInstance().showToast(context, 
										getResources().getString(R.string.no_data_from_server));
							}
						} catch (Exception e) {
						}
					}

					@Override
					public TaskResult<Customer> execute(
							CustomerRequest arg0) {
						return CustomerService.getInstance()
								.register(arg0,context);
					}
				});
		request.setParams(buildRequest(record));
		TaskExecutor.getInstance().execute(request);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a returned intent whose result code is 6 updates the type: gc_id becomes typeId and
		// gc_name the shown text. If no intent comes back, the current choice is kept.
		if (data != null) {
			Bundle bundle = data.getExtras();
			String id = bundle.getString("gc_id");
			String name = bundle.getString("gc_name");
			// 6 is the request/result code used for choosing the relationship type
			if (resultCode == 6) {
				typeView.setText(name);
				typeId = id;
			} 
		}

	}

	@Override
	public void onClick(View v) {
		// Reset on every click so a previous delete does not colour the toasts of a later save.
		deleting = false;
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.btn_sure:
			submitRelated("A");
			break;
		// Opens the chooser with code 6, the same value onActivityResult tests as the result code.
		case R.id.ccri_type:
			openChoice(6, getResources().getString(R.string.title_relationship));
			break;
		// The delete view is visible only in edit mode, set by setupActionBar.
		case R.id.delete:
			deleting  = true;
			submitRelated("X");
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Recycles any drawing cache bitmaps, ignoring errors so the fields below are still
		// cleared.
		try {
			if (nameEdit != null && nameEdit.getDrawingCache() != null) {
				nameEdit.getDrawingCache().recycle();
			}

			if (linkerEdit != null && linkerEdit.getDrawingCache() != null) {
				linkerEdit.getDrawingCache().recycle();
			}
			
			if (phoneEdit != null && phoneEdit.getDrawingCache() != null) {
				phoneEdit.getDrawingCache().recycle();
			}
			
			if (addrEdit != null && addrEdit.getDrawingCache() != null) {
				addrEdit.getDrawingCache().recycle();
			}
			
			if (memoEdit != null && memoEdit.getDrawingCache() != null) {
				memoEdit.getDrawingCache().recycle();
			}
			
			if (faxEdit != null && faxEdit.getDrawingCache() != null) {
				faxEdit.getDrawingCache().recycle();
			}
			
			if (emailEdit != null && emailEdit.getDrawingCache() != null) {
				emailEdit.getDrawingCache().recycle();
			}
			
			if (memoHintView != null && memoHintView.getDrawingCache() != null) {
				memoHintView.getDrawingCache().recycle();
			}
			
			if (typeView != null && typeView.getDrawingCache() != null) {
				typeView.getDrawingCache().recycle();
			}
		} catch (Exception e) {

		}

		// Drops the references to the views, record and ids; System.gc only requests a collection.
		record = null;
		nameEdit = null;
		linkerEdit = null;
		phoneEdit = null;
		addrEdit = null;
		memoEdit = null;
		faxEdit = null;
		emailEdit = null;
		memoHintView = null;
		typeView = null;
		context = null;
		clientId = null;
		typeId = null;
		System.gc();
	}

	/**
	 * code is used both as the "type" extra and as the request code, and the given text travels as
	 * the "title" extra. onActivityResult checks the result code rather than this request code.
	 */
	public void openChoice(int code,String instance) {
		Intent intent = new Intent();
		intent.setClass(context,ActivityChoiceCustomer.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", instance);
		bundle.putInt("type", code);
		intent.putExtras(bundle);
		startActivityForResult(intent, code);
	}
}
