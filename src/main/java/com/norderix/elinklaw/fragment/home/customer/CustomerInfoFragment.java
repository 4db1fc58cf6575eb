/*
 * Shows one customer's detail record. onCreate measures the screen to size the map icon.
 * onCreateView binds the views, wires the click handlers and, when the arguments carry a non-empty
 * "clientid", starts a detail load. loadCustomerDetail builds its request with buildDetailRequest
 * and hands it to TaskExecutor. On success the callback fills the rows, hides empty optional rows
 * and copies the record and its favorite flag into static fields of ActivityCustomerInfo. Clicks
 * open related screens with the client id in a Bundle.
 */
package com.norderix.elinklaw.fragment.home.customer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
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
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.plugin.LawerApplication;
import com.norderix.elinklaw.service.customer.CustomerService;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.customer.ActivityAddCustomer;
import com.norderix.elinklaw.ui.customer.ActivityCustomerContact;
import com.norderix.elinklaw.ui.customer.ActivityCustomerInfo;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRecords;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRelatedCases;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRelatedInfo;
import com.norderix.elinklaw.ui.customer.ActivityLocateUtilize;
import com.norderix.elinklaw.ui.docCenter.ActivityDocCenterUploadFile;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.view.widget.caseapplication.CommonIconTextView;
import com.norderix.elinklaw.view.widget.glasseffect.ActivityLauncher;

/**
 * recordInfo stays null until a load succeeds, so until then the address click does nothing.
 */
public class CustomerInfoFragment extends BaseFragment implements OnClickListener{

	/**
	 * Both are set in onCreate. On a 1080 px wide screen columnWidth is 1080 / 6 = 180. Integer
	 * division drops any remainder, so 1085 px also gives 180.
	 */
	private int screenWidth;
	private int columnWidth;
	
	private CommonIconTextView mapIcon;
	private LinearLayout areaLayout;
	private LinearLayout typeLayout;
	private LinearLayout industryLayout;
	private LinearLayout addressLayout;
	private RelativeLayout addressContainer;
	
	private TextView companyNameView;
	private TextView englishNameView;
	private TextView othersView;
	private TextView areaView;
	private TextView typeView;
	private TextView industryView;
	private TextView countryView;
	private TextView addressView;
	private TextView postCodeView;
	private TextView homepageView;
	/**
	 * clientId comes only from the "clientid" argument in onCreateView. relativeCaseId and id come
	 * only from their setters and are read only by the document click. If the setters were never
	 * called, null is stored in the bundle.
	 */
	private String clientId;
	private String relativeCaseId;
	private String id;
	/**
	 * Replaced on each successful load and read by the address and edit clicks.
	 */
	private  RecordInfo recordInfo;
	
	public CustomerInfoFragment(){
		super();
	}
	
	public void setId(String id){
		this.id=id;
	}
	
	public void setRelativeCaseId(String relativeCaseId){
		this.relativeCaseId=relativeCaseId;
	}
	
	/**
	 * Writes straight into addressView, so it works only between onCreateView and onDestroy;
	 * outside that window the field is null.
	 */
	public  void setAddress(String address){
		addressView.setText(address);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the display metrics through the activity field inherited from BaseFragment, which
		// must already be set when onCreate runs.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		columnWidth = screenWidth / 6;
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, the layout params of the root element are not applied, which is what
		// the InflateParams suppression above covers.
		View view = inflater.inflate(R.layout.fragment_customer_info, null);
		
		TextView contactInfoView = (TextView) view.findViewById(R.id.customer_contact_info);
		TextView relatedCusInfoView = (TextView) view.findViewById(R.id.customer_related_cus_info);
		TextView relatedDocInfoView = (TextView) view.findViewById(R.id.customer_related_doc_info);
		TextView callRecordsView = (TextView) view.findViewById(R.id.customer_call_records);
		TextView relatedCasesView = (TextView) view.findViewById(R.id.customer_related_cases);
		
		companyNameView = (TextView) view.findViewById(R.id.customer_company_name);
		englishNameView = (TextView) view.findViewById(R.id.customer_company_englishname);
		othersView = (TextView) view.findViewById(R.id.customer_company_others);
		
		areaLayout = (LinearLayout) view.findViewById(R.id.cl_area_view);
		areaView = (TextView) view.findViewById(R.id.cl_area);
		
		typeLayout = (LinearLayout) view.findViewById(R.id.cl_type_view);
		typeView = (TextView) view.findViewById(R.id.cl_type);
		
		industryLayout = (LinearLayout) view.findViewById(R.id.cl_industry_view);
		industryView = (TextView) view.findViewById(R.id.cl_industry);
		
		countryView = (TextView) view.findViewById(R.id.cl_guojia);
		
		addressLayout = (LinearLayout) view.findViewById(R.id.cl_address_view);
		
		addressContainer = (RelativeLayout) view.findViewById(R.id.address_layout);
		
		addressView = (TextView) view.findViewById(R.id.cl_address);
		postCodeView = (TextView) view.findViewById(R.id.cl_post_code);
		homepageView = (TextView) view.findViewById(R.id.cl_homepage);
		
		mapIcon= (CommonIconTextView) view.findViewById(R.id.map_icon);
		// The glyph is drawn as text taken from a string resource.
		mapIcon.setText(getResources().getString(R.string.map_icon));
		mapIcon.setTextColor(getResources().getColor(R.color.red));
		// Needs columnWidth set by onCreate first; at 0 the icon text size would be 0. With 180 the size
		// is 63 px.
		mapIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, columnWidth*0.35f);
		
		contactInfoView.setOnClickListener(this);
		relatedCusInfoView.setOnClickListener(this);
		relatedDocInfoView.setOnClickListener(this);
		callRecordsView.setOnClickListener(this);
		relatedCasesView.setOnClickListener(this);
		// Six views share this fragment as their listener; onClick tells them apart by view id.
		addressContainer.setOnClickListener(this);

		// Without arguments, or with an empty "clientid", no load starts and the views keep the
		// layout's defaults.
		Bundle bundle = getArguments();
		if (bundle != null) {
			clientId =bundle.getString("clientid");
			if (!TextUtils.isEmpty(clientId)) {
				loadCustomerDetail(clientId);
				// baseUrl is set only when a load is started, in the same way as in onResume.
				LawerApplication.baseUrl = clientId;
			}

		}
		
		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Drops the id strings, most of the views and the record when the fragment is destroyed.
		// mapIcon and addressContainer are not cleared here.
		clientId = null;
		relativeCaseId = null;
		id = null;
		
		companyNameView = null;
		englishNameView = null;
		othersView = null;
		areaView = null;
		typeView = null;
		industryView = null;
		countryView = null;
		addressView = null;
		postCodeView = null;
		homepageView = null;
		
		areaLayout = null;
		typeLayout = null;
		industryLayout = null;
		addressLayout = null;
		recordInfo=null;
		// System.gc is only a request; the VM may ignore it.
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
		// Every case reuses this bundle with "clientid", except the document case, which builds
		// its own.
		Bundle bundle = new Bundle();
		bundle.putString("clientid", clientId);
		switch(v.getId()){
		case R.id.address_layout:
			if(recordInfo != null){
				

				
				// The locate screen receives the record's address under the key "name", not the
				// text shown in addressView.
				bundle.putString("name", recordInfo.getCl_address());
			
				ActivityLauncher.startActivityWithBundle(activity, ActivityLocateUtilize.class, bundle);
			}
			break;
		case R.id.edit_layout:
			if(recordInfo != null){
				// The whole record goes to the edit screen through putSerializable, so RecordInfo
				// must be Serializable.
				bundle.putBoolean("isedit", true);
				bundle.putSerializable("info", recordInfo);
				ActivityLauncher.startActivityWithBundle(getActivity(), ActivityAddCustomer.class, bundle);
			}
			break;
		case R.id.customer_contact_info:
			ActivityLauncher.startActivityWithBundle(getActivity(), ActivityCustomerContact.class, bundle);
			break;
		case R.id.customer_related_cus_info:
			ActivityLauncher.startActivityWithBundle(getActivity(), ActivityCustomerRelatedInfo.class, bundle);
			break;
		case R.id.customer_related_doc_info:
			// The upload screen uses the key "classid" for the client id, a fixed type of 1, and
			// the two setter values.
			Bundle docBundle = new Bundle();
			docBundle.putString("classid", clientId);
			docBundle.putInt("type", 1);
			docBundle.putString("do_relate_case", relativeCaseId);
			docBundle.putString("do_category", id);
			// This reads whatever addressView shows. When the record has no address, its row is
			// hidden and the text is cleared.
			docBundle.putString("location", addressView.getText().toString());
			ActivityLauncher.startActivityWithBundle(getActivity(), ActivityDocCenterUploadFile.class, docBundle);
			break;
		case R.id.customer_call_records:
			ActivityLauncher.startActivityWithBundle(getActivity(), ActivityCustomerRecords.class, bundle);
			break;
		case R.id.customer_related_cases:
			ActivityLauncher.startActivityWithBundle(getActivity(), ActivityCustomerRelatedCases.class, bundle);
			break;
		default:
			break;
		}
	}
	private void loadCustomerDetail(String clientid) {
		// The dialog is dismissed at the start of onResult, before any result check, so every path
		// that reaches the callback closes it.
		ProgressDialogUtil.getInstance().showLoadingDialog(getActivity(), "");
			// Request code 1005 and the activity go to TaskRequest. execute performs the service
			// call and onResult receives its result.
			TaskRequest<CustomerRequest, Customer> task = new TaskRequest<CustomerRequest, Customer>(
					1005, getActivity(),
					new TaskCallback<CustomerRequest, Customer>() {
						@Override
						public void onResult(TaskResult<Customer> data) {
							try {
								ProgressDialogUtil.getInstance().dismissLoadingDialogs();
								// A missing result or a non-zero result code only shows a toast.
								// The views keep whatever an earlier load put there.
								if (data == null
										|| data.getResultCode() != 0) {
									ProgressDialogUtil.getInstance().showToast(getActivity(), getResources().getString(
											R.string.no_data_from_server));
									return;
								}
								Customer customer = data.getBusinessObj();
							
								// A successful call also needs mgid to equal the string "true";
								// any other value takes the same toast path as a failed call.
								if(!TextUtils.isEmpty(customer.getMgid())&& customer.getMgid().equals("true"))
								{
									recordInfo = customer.getRecord();
									// Publishing the record and favorite flag statically lets
									// CustomerInfoMenuFragment read them for its edit item. The
									// cast requires the host activity to be ActivityCustomerInfo.
									ActivityCustomerInfo.recordInfo=recordInfo;
									ActivityCustomerInfo.favoriteFlag=recordInfo.getCl_iscollect();
									((ActivityCustomerInfo) getActivity()).updateFavoriteIcon(recordInfo.getCl_iscollect());
									companyNameView.setText(recordInfo.getCl_client_name());
									if (TextUtils.isEmpty(recordInfo.getCl_english_name())) {
										// Rows are hidden when empty and made visible again
										// when a later reload has a value.
										englishNameView.setVisibility(View.GONE);
									} else {
										englishNameView.setVisibility(View.VISIBLE);
										englishNameView.setText(recordInfo.getCl_english_name());
									}
									// Keeps the text before the first space: "A B" gives "A", a
									// value with no space is kept whole, and an empty value gives
									// "".
									String date = TextUtils.isEmpty(recordInfo.getCl_create_date())?"":recordInfo.getCl_create_date().split(" ")[0];
									// Joins the date, the numbered-customer label with the client
									// id, and the import-client value, separated by four spaces
									// each.
									othersView.setText(date + "    "+ getResources()
											.getString(R.string.working_record_detail_custom_number)+ recordInfo.getCl_client_id()+ "    " + recordInfo.getCl_import_client());
									// Area, type and industry rows are hidden when empty. Country,
									// post code and homepage always stay visible and show the
									// no_fill text instead.
									if (TextUtils.isEmpty(recordInfo.getCl_area())) {
										areaLayout.setVisibility(View.GONE);
									} else {
										areaLayout.setVisibility(View.VISIBLE);
										areaView.setText(recordInfo.getCl_area());
									}
									if (TextUtils.isEmpty(recordInfo.getCl_type())) {
										typeLayout.setVisibility(View.GONE);
									} else {
										typeLayout.setVisibility(View.VISIBLE);
										typeView.setText(recordInfo.getCl_type());
									}
									if (TextUtils.isEmpty(recordInfo.getCl_industry())) {
										industryLayout.setVisibility(View.GONE);
									} else {
										industryLayout.setVisibility(View.VISIBLE);
										industryView.setText(recordInfo.getCl_industry());
									}
									if (TextUtils.isEmpty(recordInfo.getCl_guojia())) {
										countryView.setText(getResources().getString(R.string.no_fill));
									} else {
										countryView.setText(recordInfo.getCl_guojia());
									}
									if (TextUtils.isEmpty(recordInfo.getCl_address())) {
										// Unlike the other hidden rows, the text is cleared too,
										// because the document click reads addressView later.
										addressLayout.setVisibility(View.GONE);
										addressView.setText("");
									} else {
										addressLayout.setVisibility(View.VISIBLE);
										addressView.setText(recordInfo.getCl_address());
									}
									if (TextUtils.isEmpty(recordInfo.getCl_post_code())) {
										postCodeView.setText(getResources().getString(R.string.no_fill));
									} else {
										postCodeView.setText(recordInfo.getCl_post_code());
									}
									
									if (TextUtils.isEmpty(recordInfo.getCl_homepage())) {
										homepageView.setText(getResources().getString(R.string.no_fill));
									} else {
										homepageView.setText(recordInfo.getCl_homepage());
									}
									
								}else{
									ProgressDialogUtil.getInstance().showToast(getActivity(),
											getResources().getString(
											R.string.no_data_from_server));
								
								}
							} catch (Exception e) {
							}
						}

						@Override
						public TaskResult<Customer> execute(
								CustomerRequest parmas) {
							// Receives the request set by setParams below and runs the service
							// call with the current activity.
							return CustomerService.getInstance().getCustomerDetail(parmas, getActivity());
						}
					});
			// The parameters must be attached before the task goes to the executor, because
			// execute receives them as its argument.
			task.setParams(buildDetailRequest(clientid));
			TaskExecutor.getInstance().execute(task);
	}
	
/**
 * Always sets the request key. A null or empty id still attaches a fields object, but with no
 * ClientID set.
 */
public CustomerRequest buildDetailRequest(String client_id){
		
		CustomerRequest customerRequest=new CustomerRequest();
		customerRequest.setRequestKey("clientgetDetail");
		CustomerRequest.FieldsClass f=new CustomerRequest.FieldsClass();
		if(!TextUtils.isEmpty(client_id)){
			f.setClientID(client_id);
		}
		customerRequest.setFields(f);
		return customerRequest;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reload the detail once when the shared flag asks for it
		if (MainApplication.flag) {
			if (!TextUtils.isEmpty(clientId)) {
				loadCustomerDetail(clientId);
				LawerApplication.baseUrl = clientId;
			}
			// The flag is cleared even when clientId is empty, so one set of the flag triggers at
			// most one reload here.
			MainApplication.flag = false;
		}
		
	}

}
