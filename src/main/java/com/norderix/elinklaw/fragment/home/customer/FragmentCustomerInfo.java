/*
 * Customer detail screen: it reads a "clientid" argument, requests that client's record through a
 * dispatched Task, and fills the header and optional info rows from the reply. The loaded
 * RecordInfo is kept in info and also copied into static fields of ActivityCustomerInfo, whose
 * favorite icon and the action bar keep-status are updated from it, so the fragment must sit
 * inside an ActivityCustomerInfo. onResume repeats the load when the shared MainApplication.flag
 * is set and then clears the flag. Taps on the link rows open related screens with the client id
 * in a Bundle, and the edit and address links do nothing until a record has loaded.
 */
package com.norderix.elinklaw.fragment.home.customer;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.MainApplication;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.Customer;
import com.norderix.elinklaw.bean.Customer.RecordInfo;
import com.norderix.elinklaw.bean.CustomerRequest;
import com.norderix.elinklaw.bean.CustomerRequest.FieldsClass;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.plugin.LawerApplication;
import com.norderix.elinklaw.service.customer.ServiceCustomer;
import com.norderix.elinklaw.task.Task;
import com.norderix.elinklaw.task.TaskHandler;
import com.norderix.elinklaw.task.TaskManager;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.customer.ActivityAddCustomer;
import com.norderix.elinklaw.ui.customer.ActivityCustomerContact;
import com.norderix.elinklaw.ui.customer.ActivityCustomerInfo;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRecords;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRelatedCases;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRelatedInfo;
import com.norderix.elinklaw.ui.customer.ActivityLocateUtilize;
import com.norderix.elinklaw.ui.docCenter.ActivityDocCenterUploadFile;
import com.norderix.elinklaw.util.ActionBarUtils;
import com.norderix.elinklaw.util.ViewUtil;
import com.norderix.elinklaw.view.widget.glasseffect.Utils;

public class FragmentCustomerInfo extends BaseFragment implements
		OnClickListener {

	protected static final Class<?> TAG = FragmentCustomerInfo.class;

	private TextView customer_company_name;

	private TextView customer_company_englishname;

	private TextView customer_company_others;

	/**
	 * Taken from the fragment arguments in onCreateView; it is the key for every load and goes
	 * into each Bundle that onClick sends.
	 */
	private String clientid;

	/**
	 * Set from outside through setRelativeCaseID and setDoCategory, and read only when the
	 * related-documents link is tapped; null if never set.
	 */
	private String relateCaseID;

	private String doCategory;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	private LinearLayout cl_area_view;

	private TextView cl_area;

	private LinearLayout cl_type_view;

	private TextView cl_type;

	private LinearLayout cl_industry_view;

	private TextView cl_industry;

	private LinearLayout cl_guojia_view;

	private TextView cl_guojia;

	private LinearLayout cl_address_view;

	private TextView cl_address;

	private LinearLayout cl_post_code_view;

	private TextView cl_post_code;

	private LinearLayout cl_homepage_view;

	private TextView cl_homepage;

	/**
	 * The record from the last successful load; null until then, which onClick checks before the
	 * edit and address links act.
	 */
	private RecordInfo info;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_customer_info, null);
		TextView customer_contact_info = (TextView) view
				.findViewById(R.id.customer_contact_info);
		TextView customer_related_cus_info = (TextView) view
				.findViewById(R.id.customer_related_cus_info);
		TextView customer_related_doc_info = (TextView) view
				.findViewById(R.id.customer_related_doc_info);
		TextView customer_call_records = (TextView) view
				.findViewById(R.id.customer_call_records);
		TextView customer_related_cases = (TextView) view
				.findViewById(R.id.customer_related_cases);
		RelativeLayout layout = (RelativeLayout) view
				.findViewById(R.id.edit_layout);
		layout.setOnClickListener(this);
		customer_company_name = (TextView) view
				.findViewById(R.id.customer_company_name);
		customer_company_englishname = (TextView) view
				.findViewById(R.id.customer_company_englishname);
		customer_company_others = (TextView) view
				.findViewById(R.id.customer_company_others);
		cl_area_view = (LinearLayout) view.findViewById(R.id.cl_area_view);
		cl_area = (TextView) view.findViewById(R.id.cl_area);

		cl_type_view = (LinearLayout) view.findViewById(R.id.cl_type_view);
		cl_type = (TextView) view.findViewById(R.id.cl_type);

		cl_industry_view = (LinearLayout) view
				.findViewById(R.id.cl_industry_view);
		cl_industry = (TextView) view.findViewById(R.id.cl_industry);

		cl_guojia_view = (LinearLayout) view.findViewById(R.id.cl_guojia_view);
		cl_guojia = (TextView) view.findViewById(R.id.cl_guojia);

		cl_address_view = (LinearLayout) view
				.findViewById(R.id.cl_address_view);
		cl_address = (TextView) view.findViewById(R.id.cl_address);

		cl_post_code_view = (LinearLayout) view
				.findViewById(R.id.cl_post_code_view);
		cl_post_code = (TextView) view.findViewById(R.id.cl_post_code);

		cl_homepage_view = (LinearLayout) view
				.findViewById(R.id.cl_homepage_view);
		cl_homepage = (TextView) view.findViewById(R.id.cl_homepage);

		customer_contact_info.setOnClickListener(this);
		customer_related_cus_info.setOnClickListener(this);
		customer_related_doc_info.setOnClickListener(this);
		customer_call_records.setOnClickListener(this);
		customer_related_cases.setOnClickListener(this);
		cl_address.setOnClickListener(this);

		// The load starts only when a non-empty client id was passed; without one no request is
		// made and the views keep what the layout shows.
		Bundle b = getArguments();
		if (b != null) {
			clientid = b.getString("clientid");
			if (!TextUtils.isEmpty(clientid)) {
				generateData(clientid);
				// The same client id is stored in the static LawerApplication.baseUrl each time a
				// load starts, here and in onResume.
				LawerApplication.baseUrl = clientid;
			}
		}

		return view;
	}

	private void generateData(String clientid) {
		// The wait dialog shown here is hidden first thing in the callback, so every reply,
		// including a failed or null one, removes it.
		ViewUtil.getInstance().showWaitDialog(getActivity(), "");
		Task<CustomerRequest, Customer> task = new Task<CustomerRequest, Customer>(
				1005, getActivity(),
				new TaskHandler<CustomerRequest, Customer>() {

					@Override
					public void callback(TaskResult<Customer> data) {
						ViewUtil.getInstance().hideWaitDialog();
						// Success needs both result code 0 and a mgid equal to the string "true";
						// any other reply, or a null result, shows the no-data toast and leaves
						// the views as they were.
						if (data != null
								&& data.getResultCode() == 0) {
							Customer customer = data.getBusinessObj();
							if (!TextUtils.isEmpty(customer.getMgid())
									&& customer.getMgid().equals("true")) {
								info = customer.getRecord();
								// The record and its collect flag are published to
								// ActivityCustomerInfo's static fields, its favorite icon and the
								// action bar, so the host's favorite state follows the server's.
								ActivityCustomerInfo.recordInfo = info;
								ActivityCustomerInfo.favoriteFlag = info
										.getCl_iscollect();
								((ActivityCustomerInfo) getActivity())
										.updateFavoriteIcon(info.getCl_iscollect());
								ActionBarUtils.getInstance().setKeepStatus(
										info.getCl_iscollect());
								customer_company_name.setText(info
										.getCl_client_name());
								// Empty optional fields hide their whole row. A later reload that
								// finds a value shows the row again.
								if (TextUtils.isEmpty(info.getCl_english_name())) {
									customer_company_englishname
											.setVisibility(View.GONE);
								} else {
									customer_company_englishname
											.setVisibility(View.VISIBLE);
									customer_company_englishname.setText(info
											.getCl_english_name());
								}
								// 创建日期与客户编号
								String dataStr = "";
								// Only the part before the first space is shown, so a date-time
								// value keeps its date part and a value with no space is kept
								// whole; an empty value leaves the prefix blank.
								if(TextUtils.isEmpty(info.getCl_create_date())){
									dataStr = "";
								}else{
									dataStr = info.getCl_create_date().split(" ")[0];
								}
								
								customer_company_others.setText(dataStr+"    客户编号:"
										+ info.getCl_client_id()+"    "+ info.getCl_import_client());
								if (TextUtils.isEmpty(info.getCl_area())) {
									cl_area_view.setVisibility(View.GONE);
								} else {
									cl_area_view.setVisibility(View.VISIBLE);
									cl_area.setText(info.getCl_area());
								}
								// 客户类型
								if (TextUtils.isEmpty(info.getCl_type())) {
									cl_type_view.setVisibility(View.GONE);
								} else {
									cl_type_view.setVisibility(View.VISIBLE);
									cl_type.setText(info.getCl_type());
								}
								// 所属行业
								if (TextUtils.isEmpty(info.getCl_industry())) {
									cl_industry_view.setVisibility(View.GONE);
								} else {
									cl_industry_view.setVisibility(View.VISIBLE);
									cl_industry.setText(info.getCl_industry());
								}
								// 国家
								if (TextUtils.isEmpty(info.getCl_guojia())) {
									// Country, post code and homepage rows never hide here; an
									// empty value shows the no_fill text instead, unlike the area,
									// type, industry and address rows.
									cl_guojia.setText(getResources().getString(
											R.string.no_fill));
								} else {
									cl_guojia.setText(info.getCl_guojia());
								}
								// 地址
								if (TextUtils.isEmpty(info.getCl_address())) {
									cl_address_view.setVisibility(View.GONE);
								} else {
									cl_address_view.setVisibility(View.VISIBLE);
									cl_address.setText(info.getCl_address());
								}
								// 邮编
								if (TextUtils.isEmpty(info.getCl_post_code())) {
									cl_post_code.setText(getResources()
											.getString(R.string.no_fill));
								} else {
									cl_post_code.setText(info.getCl_post_code());
								}
								// 官网
								if (TextUtils.isEmpty(info.getCl_homepage())) {
									cl_homepage.setText(getResources()
											.getString(R.string.no_fill));
								} else {
									cl_homepage.setText(info.getCl_homepage());
								}
							} else {
								ViewUtil.getInstance().showMessageToast(
										getActivity(),
										getResources().getString(
												R.string.no_data_from_server));
							}
						} else {
							ViewUtil.getInstance().showMessageToast(
									getActivity(),
									getResources().getString(
											R.string.no_data_from_server));
						}
					}

					// Runs the query through ServiceCustomer with the request attached by
					// setParams below; the TaskResult it returns is what callback receives.
					@Override
					public TaskResult<Customer> process(CustomerRequest tp) {
						return ServiceCustomer.getInstance()
								.doCustomerQuery(tp, getActivity());
					}

				});
		// Parameters must be attached before dispatchTask, since process receives them as its
		// argument.
		task.setParams(getRequestData(clientid));
		TaskManager.getInstance().dispatchTask(task);
	}

	/**
	 * Builds a "clientgetDetail" request; the client ID is filled only for a non-empty id, so an
	 * empty id yields fields with no client ID set.
	 */
	public CustomerRequest getRequestData(String client_id) {
		CustomerRequest customerRequest = new CustomerRequest();
		customerRequest.setRequestKey("clientgetDetail");
		FieldsClass fields = new FieldsClass();
		if (!TextUtils.isEmpty(client_id)) {
			fields.setClientID(client_id);
		}
		customerRequest.setFields(fields);
		return customerRequest;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Drops the fragment's references to its ids, views and loaded record, then asks the runtime
	 * for a garbage collection.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		clientid = null;
		relateCaseID = null;
		doCategory = null;
		customer_company_name = null;
		customer_company_englishname = null;
		customer_company_others = null;
		cl_area = null;
		cl_type = null;
		cl_industry = null;
		cl_guojia = null;
		cl_address = null;
		cl_post_code = null;
		cl_homepage = null;
		cl_area_view = null;
		cl_type_view = null;
		cl_industry_view = null;
		cl_guojia_view = null;
		cl_address_view = null;
		cl_post_code_view = null;
		cl_homepage_view = null;
		info = null;
		System.gc();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onClick(View v) {
		// Most links get this Bundle holding only clientid; the related-documents link swaps in a
		// new Bundle with different keys.
		Bundle b = new Bundle();
		b.putString("clientid", clientid);
		switch (v.getId()) {
		case R.id.customer_contact_info:
			Utils.startActivityByBundle(getActivity(),
					ActivityCustomerContact.class, b);
			break;
		case R.id.customer_related_cus_info:
			Utils.startActivityByBundle(getActivity(),
					ActivityCustomerRelatedInfo.class, b);
			break;
		case R.id.customer_related_doc_info:
			// This bundle carries the client id under "classid", type 1, the case id and category
			// given through the setters, and the displayed address, which may be one set by
			// updateAddress rather than the loaded one.
			b = new Bundle();
			b.putString("classid", clientid);
			b.putInt("type", 1);
			b.putString("do_relate_case", relateCaseID);
			b.putString("do_category", doCategory);
			b.putString("location", cl_address.getText().toString());//地址
			Utils.startActivityByBundle(getActivity(),
					ActivityDocCenterUploadFile.class, b);
			break;
		case R.id.customer_call_records:
			Utils.startActivityByBundle(getActivity(),
					ActivityCustomerRecords.class, b);
			break;
		case R.id.customer_related_cases:
			Utils.startActivityByBundle(getActivity(),
					ActivityCustomerRelatedCases.class, b);
			break;
		case R.id.edit_layout:
			// Like the address link, editing needs a loaded record.
			if (info == null) {
				break;
			}
			b.putBoolean("isedit", true);
			b.putSerializable("info", info);
			Utils.startActivityByBundle(getActivity(),
					ActivityAddCustomer.class, b);
			break;
		case R.id.cl_address:
			if (info == null) {
				break;
			}
			// The map screen gets the address from the loaded record, not the displayed text, so
			// an address set by updateAddress is not used here.
			b.putString("name", info.getCl_address());
			Utils.startActivityByBundle(mainBaseActivity,
					ActivityLocateUtilize.class, b);
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads only when MainApplication.flag has been raised elsewhere; clearing it afterwards
		// means one reload per raise rather than one on every resume.
		if (MainApplication.flag) {
			if (!TextUtils.isEmpty(clientid)) {
				generateData(clientid);
				LawerApplication.baseUrl = clientid;
			}
			MainApplication.flag = false;
		}

	}

	/**
	 * Changes only the displayed address; info keeps the loaded value.
	 */
	public void updateAddress(String address) {
		cl_address.setText(address);
	}

	public void setRelativeCaseID(String relativeCaseID) {
		this.relateCaseID = relativeCaseID;
	}

	public void setDoCategory(String doCategory) {
		this.doCategory = doCategory;
	}

}
