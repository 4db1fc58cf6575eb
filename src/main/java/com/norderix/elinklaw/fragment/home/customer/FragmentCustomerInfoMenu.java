/*
 * Builds a side menu for one customer: inflates the layout, wires a back title and six entries to
 * one click handler, and in that handler turns the tapped view's id into an action. The back title
 * slides the menu away to show the content. Four entries launch their screen with a Bundle holding
 * the current id under "clientid". The document entry sends the same id under "classid" with a
 * type of 1. The edit entry also flags edit mode and passes the stored customer record.
 */
package com.norderix.elinklaw.fragment.home.customer;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.ui.customer.ActivityAddCustomer;
import com.norderix.elinklaw.ui.customer.ActivityCustomerContact;
import com.norderix.elinklaw.ui.customer.ActivityCustomerInfo;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRecords;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRelatedCases;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRelatedInfo;
import com.norderix.elinklaw.ui.docCenter.ActivityDocCenterUploadFile;
import com.norderix.elinklaw.view.widget.glasseffect.Utils;
import com.norderix.elinklaw.view.widget.slidingmenu.SlidingFragmentActivity;

/**
 * Side menu for one customer. Each entry opens a screen for the customer whose id is in the static
 * ActivityCustomerInfo.clientId. That id is read at click time, so it follows whichever customer
 * ActivityCustomerInfo last set.
 */
public class FragmentCustomerInfoMenu extends BaseFragment implements
		View.OnClickListener {

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set in onCreate so the flag is already in place when onCreateView builds the menu.
		setShowActionBar(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 加载页面
		View contentView = inflater.inflate(
				R.layout.fragment_customer_info_menu, container, false);
		TextView tvBack = (TextView) contentView
				.findViewById(R.id.tv_navigation_title);

		TextView customer_edit_info = (TextView) contentView
				.findViewById(R.id.customer_edit_info);
		TextView customer_contact_info = (TextView) contentView
				.findViewById(R.id.customer_contact_info);
		TextView customer_related_cus_info = (TextView) contentView
				.findViewById(R.id.customer_related_cus_info);
		TextView customer_call_records = (TextView) contentView
				.findViewById(R.id.customer_call_records);
		TextView customer_related_cases = (TextView) contentView
				.findViewById(R.id.customer_related_cases);
		TextView customer_related_doc_info = (TextView) contentView
				.findViewById(R.id.customer_related_doc_info);

		// All seven views share this fragment as their listener, and onClick tells them apart only
		// by view id. A new entry needs both a listener here and a case there.
		tvBack.setOnClickListener(this);
		customer_edit_info.setOnClickListener(this);
		customer_contact_info.setOnClickListener(this);
		customer_related_cus_info.setOnClickListener(this);
		customer_call_records.setOnClickListener(this);
		customer_related_cases.setOnClickListener(this);
		customer_related_doc_info.setOnClickListener(this);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the host activity's title is blank each time the menu comes
		// back.
		mainBaseActivity.setTitle("");
	}

	@Override
	public void onClick(View v) {

		// Built before the switch so the contact, related-info, records, cases and edit cases all
		// send the same "clientid" value. The back-title case also builds it but never uses it.
		Bundle b = new Bundle();
		b.putString("clientid", ActivityCustomerInfo.clientId);
		switch (v.getId()) {
		case R.id.tv_navigation_title:
			((SlidingFragmentActivity) mainBaseActivity).showContent();
			break;
		case R.id.customer_contact_info:
			Utils.startActivityByBundle(getActivity(),
					ActivityCustomerContact.class, b);
			break;
		case R.id.customer_related_cus_info:
			Utils.startActivityByBundle(getActivity(),
					ActivityCustomerRelatedInfo.class, b);
			break;
		case R.id.customer_related_doc_info:
			// Starts from a new Bundle, so the upload screen gets no "clientid" key. The id is
			// sent as "classid" instead, together with an int "type" of 1.
			b = new Bundle();
			b.putString("classid", ActivityCustomerInfo.clientId);
			b.putInt("type", 1);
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
		case R.id.customer_edit_info:
			// Besides "clientid", the edit screen gets isedit=true and the record held in
			// ActivityCustomerInfo.recordInfo, read at the moment of the click.
			b.putBoolean("isedit", true);
			b.putSerializable("info", ActivityCustomerInfo.recordInfo);
			Utils.startActivityByBundle(getActivity(),
					ActivityAddCustomer.class, b);
			break;
		}
	}

}
