/*
 * Shows one of two filter panels, chosen by which tab was checked: the status filter for the
 * all-information tab, and the sort filter for anything else. onCreate reads the checked tab's
 * view id from the arguments, and onCreateView then picks the panel.
 */
package com.norderix.elinklaw.fragment.collaborate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.BaseFragment;

public class FragmentCollaborateFilter extends BaseFragment {
	/**
	 * Holds a view id such as R.id.rb_all_info. It stays 0 when there are no arguments or no
	 * "checked_id" key, and 0 falls to the default branch.
	 */
	private int checkedId;
	LinearLayout ll_collaborate_status_filter;
	LinearLayout ll_collaborate_sort_filter;

	TextView tv_collaborate_sort_attention;
	TextView tv_collaborate_sort_enddate;
	TextView tv_collaborate_sort_publishdate;
	TextView tv_collaborate_sort_support;

	TextView tv_collaborate_status_all;
	TextView tv_collaborate_status_completed;
	TextView tv_collaborate_status_expired;
	TextView tv_collaborate_status_pending;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle mbBundle=getArguments();
		if(mbBundle!=null){
			checkedId=mbBundle.getInt("checked_id");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_collaborate_filters, null);
		ll_collaborate_status_filter=(LinearLayout)v.findViewById(R.id.ll_collaborate_status_filter);
		ll_collaborate_sort_filter=(LinearLayout)v.findViewById(R.id.ll_collaborate_sort_filter);
		tv_collaborate_status_all=(TextView)v.findViewById(R.id.tv_collaborate_status_all);
		tv_collaborate_status_pending=(TextView)v.findViewById(R.id.tv_collaborate_status_pending);
		tv_collaborate_status_completed=(TextView)v.findViewById(R.id.tv_collaborate_status_completed);
		tv_collaborate_status_expired=(TextView)v.findViewById(R.id.tv_collaborate_status_expired);
		tv_collaborate_sort_enddate=(TextView)v.findViewById(R.id.tv_collaborate_sort_enddate);
		tv_collaborate_sort_publishdate=(TextView)v.findViewById(R.id.tv_collaborate_sort_publishdate);
		tv_collaborate_sort_attention=(TextView)v.findViewById(R.id.tv_collaborate_sort_attention);
		tv_collaborate_sort_support=(TextView)v.findViewById(R.id.tv_collaborate_sort_support);
		// Exactly one panel ends up visible. rb_all_info shows status and hides sort, while any
		// other id, including 0, shows sort and hides status. GONE is used so the hidden panel
		// takes no space.
		switch(checkedId){
		case R.id.rb_all_info:
			ll_collaborate_status_filter.setVisibility(View.VISIBLE);
			ll_collaborate_sort_filter.setVisibility(View.GONE);
			 break;
		default:
			ll_collaborate_sort_filter.setVisibility(View.VISIBLE);
			ll_collaborate_status_filter.setVisibility(View.GONE);
			break;
		}
		return v;
	}
}
