/*
 * Builds a side menu of customer actions. onCreateView inflates the layout, then initMenuItems
 * looks up six items, gives five of them icons, registers all six with the scroll view and
 * installs one child click listener. That listener reads the client id and the record from static
 * fields of ActivityCustomerInfo. CustomerInfoFragment fills the record on a successful load, so
 * the edit item passes null before that. Each item opens a related screen with a Bundle; the title
 * id closes the menu instead.
 */
package com.norderix.elinklaw.fragment.home.customer;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.ui.customer.ActivityAddCustomer;
import com.norderix.elinklaw.ui.customer.ActivityCustomerContact;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRecords;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRelatedCases;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRelatedInfo;
import com.norderix.elinklaw.ui.docCenter.ActivityDocCenterUploadFile;
import com.norderix.elinklaw.view.widget.glasseffect.ActivityLauncher;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuScrollView;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuScrollView.ChildViewClickListener;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuTextViewWithLeftDrawable;
import com.norderix.elinklaw.view.widget.slidingmenu.SearchMenuSlidingActivity;

/**
 * The fragment's own onClick is empty; item clicks arrive through the scroll view's child
 * listener.
 */
public class CustomerInfoMenuFragment extends BaseFragment implements
		OnClickListener {

	/**
	 * Set in onCreateView just before initMenuItems, which depends on it being non-null.
	 */
	private View menuView;

	private CommonSearchMenuTextViewWithLeftDrawable editInfoItem;
	private CommonSearchMenuTextViewWithLeftDrawable contactInfoItem;
	private CommonSearchMenuTextViewWithLeftDrawable relatedCusInfoItem;
	private CommonSearchMenuTextViewWithLeftDrawable relatedDocItem;
	private CommonSearchMenuTextViewWithLeftDrawable callRecordsItem;
	private CommonSearchMenuTextViewWithLeftDrawable relatedCasesItem;
	
	
	private void initMenuItems() {

		CommonSearchMenuScrollView scrollView = (CommonSearchMenuScrollView) menuView
				.findViewById(R.id.scrollview);
		// The edit item is looked up and registered like the others but gets no left icon below.
		editInfoItem = (CommonSearchMenuTextViewWithLeftDrawable) menuView
				.findViewById(R.id.customer_edit_info);
		contactInfoItem = (CommonSearchMenuTextViewWithLeftDrawable) menuView
				.findViewById(R.id.customer_contact_info);
		relatedCusInfoItem = (CommonSearchMenuTextViewWithLeftDrawable) menuView
				.findViewById(R.id.customer_related_cus_info);
		callRecordsItem = (CommonSearchMenuTextViewWithLeftDrawable) menuView
				.findViewById(R.id.customer_call_records);
		relatedCasesItem = (CommonSearchMenuTextViewWithLeftDrawable) menuView
				.findViewById(R.id.customer_related_cases);
		relatedDocItem = (CommonSearchMenuTextViewWithLeftDrawable) menuView
				.findViewById(R.id.customer_related_doc_info);
		
		
		
		// 设置图标
		contactInfoItem.setLeftIconId(R.string.contact_info_icon);
		relatedCusInfoItem.setLeftIconId(R.string.related_customer_info_icon);
		relatedDocItem.setLeftIconId(R.string.document_center_icon);
		callRecordsItem.setLeftIconId(R.string.record_of_visiting_icon);
		relatedCasesItem.setLeftIconId(R.string.related_cases_icon);

		// attachListeners is called for each of the six items, and the single child listener below
		// sorts them by view id.
		scrollView.attachListeners(editInfoItem);
		scrollView.attachListeners(contactInfoItem);
		scrollView.attachListeners(relatedCusInfoItem);
		scrollView.attachListeners(callRecordsItem);
		scrollView.attachListeners(relatedCasesItem);
		scrollView.attachListeners(relatedDocItem);
		scrollView
				.setChildViewOnClickListener(new ChildViewClickListener() {

					@Override
					public void onClick(View v) {
						// The client id is read from the static field when the click happens, so
						// it reflects whatever customer was set last.
						Bundle bundle = new Bundle();
						bundle.putString("clientid",
								com.norderix.elinklaw.ui.customer.ActivityCustomerInfo.clientId);

						switch (v.getId()) {
						case R.id.customer_edit_info:
							// The record also comes from the static field and is null until
							// CustomerInfoFragment has completed a successful load.
							bundle.putBoolean("isedit", true);
							bundle.putSerializable("info",
									com.norderix.elinklaw.ui.customer.ActivityCustomerInfo.recordInfo);
							ActivityLauncher.startActivityWithBundle(
									getActivity(),
									ActivityAddCustomer.class,
									bundle);
							break;
						case R.id.customer_contact_info:
							ActivityLauncher.startActivityWithBundle(
									getActivity(),
									ActivityCustomerContact.class,
									bundle);
							break;
						// This case casts the host to SearchMenuSlidingActivity, so it works only
						// under that activity.
						case R.id.tv_navigation_title:
							((SearchMenuSlidingActivity) activity).closeSearchMenu();
							break;
						case R.id.customer_related_cus_info:
							ActivityLauncher
									.startActivityWithBundle(
											getActivity(),
											ActivityCustomerRelatedInfo.class,
											bundle);
							break;
						case R.id.customer_related_doc_info:
							// Carries only "classid" and type 1. There is no case, category or
							// location, unlike the bundle built in CustomerInfoFragment.
							Bundle docBundle = new Bundle();
							docBundle.putString(
									"classid",
									com.norderix.elinklaw.ui.customer.ActivityCustomerInfo.clientId);
							docBundle.putInt("type", 1);
							ActivityLauncher
									.startActivityWithBundle(
											getActivity(),
											ActivityDocCenterUploadFile.class,
											docBundle);
							break;
						case R.id.customer_call_records:
							ActivityLauncher.startActivityWithBundle(
									getActivity(),
									ActivityCustomerRecords.class, bundle);
							break;
						case R.id.customer_related_cases:
							ActivityLauncher
									.startActivityWithBundle(
											getActivity(),
											ActivityCustomerRelatedCases.class,
											bundle);
							break;
						default:
							break;
						}
					}
				});
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passes false to BaseFragment's action bar setting before the view is created.
		setShowActionBar(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates against the container without attaching, so the root gets the container's
		// layout params and the fragment manager adds the view.
		menuView = inflater.inflate(R.layout.fragment_customer_info_menu_new,
				container, false);
		initMenuItems();
		return menuView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// System.gc is only a request; the VM may ignore it.
		System.gc();
	}

	@Override
	public void onResume() {
		super.onResume();
		// This clears the host activity's title each time onResume runs.
		activity.setTitle("");
	}

	@Override
	public void onClick(View view) {
	}

}
