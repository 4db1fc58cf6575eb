/*
 * Lets the user add a contact to a customer, or edit or delete an existing one, and sends the
 * change to the server. onCreate reads the intent extras to choose add or edit mode and fills the
 * form from the passed record. That mode then drives the action bar title, the delete button and
 * the toasts. The confirm and delete actions both go through submitContact, which packs the form
 * into a request and hands it to saveContact for the task executor. Its callback reports the
 * outcome and closes the screen on success, reading the deleting flag that onClick set earlier.
 */
package com.norderix.elinklaw.ui.customer;

import android.content.Context;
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

public class ActivityEditCustomerContact extends MainBaseActivity implements
		View.OnClickListener {
	/**
	 * Record passed by the caller for editing; it is null when the "record" extra is absent.
	 */
	private Customer.RecordClass record;
	private String clientId;
	              
	/**
	 * Read from the "isedit" extra; it chooses the title, whether delete is shown, whether the
	 * form is prefilled and which toasts the save callback shows.
	 */
	boolean editMode = false;
	EditText nameEdit, dutyEdit, telephoneEdit, phoneEdit, faxEdit, emailEdit, memoEdit;            
	private Context context = null;
	private TextView memoHintView;
	/**
	 * Row identifier taken from the edited record and sent back with every submission; in add mode
	 * it stays null, so the request carries no line.
	 */
	private String line;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_customer_contact); 
		Bundle bundle = getIntent().getExtras();
		context = ActivityEditCustomerContact.this;
		if (bundle != null) {                                                                      
			clientId = bundle.getString("clientid");
			editMode = bundle.getBoolean("isedit");
			record = (Customer.RecordClass) bundle.getSerializable("record");
			// A record's own client id overrides the "clientid" extra, so an edit targets the
			// record's customer.
			if(record!=null){
				clientId = record.getClr_client_id();
			}
		}
		// Must run after the extras are read, because the title and the delete button depend on
		// editMode.
		setupActionBar();
		nameEdit = (EditText) findViewById(R.id.clr_name);
		dutyEdit = (EditText) findViewById(R.id.clr_duty);
		telephoneEdit = (EditText) findViewById(R.id.clr_telephone);
		phoneEdit = (EditText) findViewById(R.id.clr_phone);
		faxEdit = (EditText) findViewById(R.id.clr_fax);
		emailEdit = (EditText) findViewById(R.id.clr_email);
		memoEdit = (EditText) findViewById(R.id.clr_memo);
		memoHintView = (TextView) findViewById(R.id.view_clr_memo);
		Button btnSure = (Button) findViewById(R.id.btn_sure);
		btnSure.setOnClickListener(this);
		
		
		// The telephone box is filled from the record's phone value and the phone box from its
		// combined value; submitContact reads them back as telephone and phone.
		if (editMode == true) {
			line = record.getClr_line();
			nameEdit.setText(record.getClr_linker());
			faxEdit.setText(record.getClr_fax());
			dutyEdit.setText(record.getClr_duty());
			telephoneEdit.setText(record.getClr_phone());
			phoneEdit.setText(record.getClr_combined());
			emailEdit.setText(record.getClr_email());
			memoEdit.setText(record.getClr_memo());
		}
		
		// Hands the memo field, its hint view, a limit of 50 and the hint text to the inherited
		// setupLengthLimit helper.
		setupLengthLimit(memoEdit, memoHintView, 50,getResources().getString(R.string.hint_you_can_key_in_unknown_words));
	}
	/**
	 * Set true only by the delete action in onClick and read later by the save callback to pick
	 * delete toasts over edit toasts.
	 */
	private boolean deleting;
	public void setupActionBar() {
		ActionBarUtils_New utils_New = new ActionBarUtils_New();
		utils_New.setupModeActionBar(this,this,ActionBarUtils_New.ActionBarMode.NORMAL_MODE,ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		if (editMode == true) {
			utils_New.setTitle(getResources().getString(R.string.customer_edit_contact_info));
			utils_New.showView(R.id.delete);
		} else {
			utils_New.setTitle( getResources().getString(R.string.customer_add_contact));
		}
	}

	/**
	 * Saving and deleting use the same request key and differ only in the status inside the fields
	 * object.
	 */
	public CustomerRequest buildRequest(CustomerRequest.FieldsClass record) {
		CustomerRequest metaData = new CustomerRequest();
		metaData.setRequestKey("clientlinkerregister");
		metaData.setFields(record);
		return metaData;
	}

	/**
	 * status is "A" from the confirm button and "X" from delete, and only "A" is validated. For
	 * example, confirming with a name but an empty duty shows the duty hint and sends nothing,
	 * while a delete goes out with whatever the form holds.
	 */
	public void submitContact(String status) {
		CustomerRequest.FieldsClass record = new CustomerRequest.FieldsClass();
		record.setClr_client_id(clientId);
		record.setClr_name(nameEdit.getText().toString());
		record.setClr_duty(dutyEdit.getText().toString());
		record.setClr_telephone(telephoneEdit.getText().toString());
		record.setClr_phone(phoneEdit.getText().toString());
		record.setClr_fax(faxEdit.getText().toString());
		record.setClr_email(emailEdit.getText().toString());
		record.setClr_memo(memoEdit.getText().toString());
		record.setClr_status(status);
		record.setClr_line(line);
		if (!TextUtils.isEmpty(status)) {
			if ("A".equals(status)) {
		
				if (TextUtils.isEmpty(record.getClr_name())) {
					ProgressDialogUtil.getInstance().showToast(context, getResources().getString(R.string.customer_contact_hint_name));
					return;
				}
				
				if (TextUtils.isEmpty(record.getClr_duty())) {
					ProgressDialogUtil.getInstance().showToast(context, getResources().getString(R.string.customer_contact_hint_duty));
					return;
				}
			}
		}
		// isSubmit is always true here, so a successful save or delete closes the screen.
		saveContact(record, true);
	}

	/**
	 * Shows a loading dialog, then queues a task whose execute step calls CustomerService.register
	 * with the built request; onResult dismisses the dialog and reports the outcome.
	 */
	private void saveContact(final CustomerRequest.FieldsClass record,
			final boolean isSubmit) {
		ProgressDialogUtil.getInstance().showLoadingDialog(context,"");
		TaskRequest<CustomerRequest, Customer> request = new TaskRequest<CustomerRequest, Customer>(
				1005,
				context, new TaskCallback<CustomerRequest, Customer>() {
					@Override
					public void onResult(TaskResult<Customer> data) {
						// Any exception while handling the result is caught and dropped, so no
						// further toast or finish follows.
						try {
							ProgressDialogUtil.getInstance().dismissLoadingDialogs();
							// Success needs both result code 0 and a mgid of exactly "true". Any
							// other mgid, including an empty one, counts as a failure and leaves
							// the screen open for another try.
							if (data != null
									&& data.getResultCode() == 0) {
								Customer customer = data.getBusinessObj();
								if (TextUtils.isEmpty(customer.getMgid()) || !customer.getMgid().equals("true")) {
									if (editMode == true) {
										if(deleting){
											ProgressDialogUtil.getInstance().showToast(context, 
													getResources().getString(R.string.customer_delete_failed));
										}else {
											ProgressDialogUtil.getInstance().showToast(context, 
													getResources().getString(R.string.customer_contact_edit_fail));
										}
									} else {
										ProgressDialogUtil.getInstance().showToast(context, 
												getResources().getString(R.string.customer_contact_add_fail));
									}
								} else {
									if (editMode == true) {
										if(deleting){
											ProgressDialogUtil.getInstance().showToast(context, 
													getResources().getString(R.string.customer_delete_success));
										}else {
											ProgressDialogUtil.getInstance().showToast(context, 
													getResources().getString(R.string.customer_edit_contact_success));
										}
									} else {
										ProgressDialogUtil.getInstance().showToast(context, 
												getResources().getString(R.string.customer_add_contact_success));
									}
									if (isSubmit)
										finish();
								}
							} else {
								// A null result or a non-zero result code ends up here.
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
	public void onClick(View v) {
		// Cleared on every click, so an earlier delete cannot make a later save show delete
		// toasts.
		deleting = false;
		int viewId = v.getId();
		switch (viewId) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.btn_sure:
			submitContact("A");
			break;
		// The delete view is made visible only in edit mode, by setupActionBar.
		case R.id.delete:
			deleting  = true;
			submitContact("X");
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Recycles any drawing cache bitmaps of the form views; errors here are ignored so the
		// clearing below still runs.
		try {
			if (nameEdit != null && nameEdit.getDrawingCache() != null) {
				nameEdit.getDrawingCache().recycle();
			}

			if (dutyEdit != null && dutyEdit.getDrawingCache() != null) {
				dutyEdit.getDrawingCache().recycle();
			}
			
			if (telephoneEdit != null && telephoneEdit.getDrawingCache() != null) {
				telephoneEdit.getDrawingCache().recycle();
			}
			
			if (phoneEdit != null && phoneEdit.getDrawingCache() != null) {
				phoneEdit.getDrawingCache().recycle();
			}
			
			if (faxEdit != null && faxEdit.getDrawingCache() != null) {
				faxEdit.getDrawingCache().recycle();
			}
			
			if (emailEdit != null && emailEdit.getDrawingCache() != null) {
				emailEdit.getDrawingCache().recycle();
			}
			
			if (memoEdit != null && memoEdit.getDrawingCache() != null) {
				memoEdit.getDrawingCache().recycle();
			}
			
			if (memoHintView != null && memoHintView.getDrawingCache() != null) {
				memoHintView.getDrawingCache().recycle();
			}
		} catch (Exception e) {

		}

		// Drops the references to the views, record and strings; System.gc only requests a
		// collection.
		record = null;
		nameEdit = null;
		dutyEdit = null;
		telephoneEdit = null;
		phoneEdit = null;
		faxEdit = null;
		emailEdit = null;
		memoEdit = null;
		memoHintView = null;
		context = null;
		clientId = null;
		line = null;
		System.gc();
	}
}
