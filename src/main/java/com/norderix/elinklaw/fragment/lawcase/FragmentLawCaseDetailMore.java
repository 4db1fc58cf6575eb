/*
 * Shows a menu of actions for the case set through setLi and opens the matching screen, passing
 * that case's data in a Bundle. Each action row sends its clicks to onClick, which blocks every
 * action with a toast while no case is set. The title listener set in initViews is replaced in
 * onActivityCreated, so tapping the title slides back to the content through
 * SlidingFragmentActivity and never reaches onClick's back case.
 */
package com.norderix.elinklaw.fragment.lawcase;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcase;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.ui.customer.ActivityCustomerInfo;
import com.norderix.elinklaw.ui.docCenter.ActivityDocCenterList;
import com.norderix.elinklaw.ui.lawcase.ActivitySydeTraList;
import com.norderix.elinklaw.ui.lawcase.inquery.ActivityLawcaseInquery;
import com.norderix.elinklaw.ui.workingrecord.WorkingRecordActivity;
import com.norderix.elinklaw.util.ViewUtil;
import com.norderix.elinklaw.view.widget.glasseffect.Utils;
import com.norderix.elinklaw.view.widget.slidingmenu.SlidingFragmentActivity;

/**
 * 
 *         案件详情,更多操作菜单
 * 
 */
public class FragmentLawCaseDetailMore extends BaseFragment implements OnClickListener {

	private View contentView;

	/**
	 * The case the menu acts on. It is null until setLi is called, and onClick reads it at click
	 * time, so a later setLi moves every action to the new case.
	 */
	private ResponseLawcase.LawcaseInfo li;
	
	private TextView tv_navigation_title;
	
	private TextView tvCustomInfo,tvSydeTra,tvLawcaseQuery,tvLawcaseDocument,tvWorkLog;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setShowActionBar(false);
	}
	
	/**
	 * Must run after contentView is inflated; it registers this fragment as the click handler for
	 * the title and the five action rows.
	 */
	private void initViews(){
		tv_navigation_title= (TextView) contentView.findViewById(R.id.tv_navigation_title);
		tv_navigation_title.setOnClickListener(this);
		tvCustomInfo = (TextView) contentView.findViewById(R.id.tvCustomInfo);
		tvCustomInfo.setOnClickListener(this);
		tvSydeTra = (TextView) contentView.findViewById(R.id.tvSydeTra);
		tvSydeTra.setOnClickListener(this);
		tvLawcaseQuery = (TextView) contentView.findViewById(R.id.tvLawcaseQuery);
		tvLawcaseQuery.setOnClickListener(this);
		tvWorkLog = (TextView) contentView.findViewById(R.id.tvWorkLog);
		tvWorkLog.setOnClickListener(this);
		tvLawcaseDocument = (TextView) contentView.findViewById(R.id.tvLawcaseDocument);
		tvLawcaseDocument.setOnClickListener(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_law_case_more_detail,
				container, false);
		
		
		
		initViews();
		
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		TextView tvBack = (TextView) contentView
				.findViewById(R.id.tv_navigation_title);
		tvBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				((SlidingFragmentActivity) mainBaseActivity).showContent();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		mainBaseActivity.setTitle("");
	}

	
	@Override
	public void onClick(View arg0) {
		// This check runs before the switch, so while no case is set even the title case is
		// blocked.
		if(li == null){
			ViewUtil.getInstance().showMessageToast(mainBaseActivity, "没有选中的案件");
			return;
		}	
		
		
		
		switch (arg0.getId()) {
			case R.id.tv_navigation_title:
				mainBaseActivity.onBackPressed(); 
				break;
			case R.id.tvLawcaseDocument:
				Bundle b = new Bundle();
				// The title is a fixed path prefix followed by the case name. classid puts M4@ in
				// front of the case id, so id 1024 gives M4@1024.
				b.putString("title", "本人承办案件文档>正式案件>" + li.getCa_case_name()); 
				b.putString("classid", "M4@"+li.getCa_case_id());
				Utils.startActivityByBundle(mainBaseActivity, ActivityDocCenterList.class, b);
				break;
	
			case R.id.tvCustomInfo :
				Bundle client_b = new Bundle();
				// Opens the customer screen for the client linked to this case.
				client_b.putString("clientid", li.getCl_client_id()); 
				Utils.startActivityByBundle(mainBaseActivity, ActivityCustomerInfo.class, client_b);
				break;
				
			case R.id.tvSydeTra :
				Bundle bundle = new Bundle();
				// Only the case id is passed, as a String under caseId.
				bundle.putString("caseId", li.getCa_case_id()); 
				Utils.startActivityByBundle(mainBaseActivity, ActivitySydeTraList.class, bundle);
				break;
				
			case R.id.tvLawcaseQuery :
				bundle = new Bundle();
				// Sends the whole case object, which the Bundle can hold only because it is
				// Serializable.
				bundle.putSerializable("selected_lawcase", li); 
				Utils.startActivityByBundle(mainBaseActivity, ActivityLawcaseInquery.class, bundle);
				break;
			
			case R.id.tvWorkLog:
				bundle = new Bundle();
				// Unlike the tvSydeTra case, caseId is stored with putSerializable here, though
				// the value is still the String case id; directPage is set to the string 1.
				bundle.putSerializable("caseId", li.getCa_case_id()); 
				bundle.putString("directPage", "1"); 
				Utils.startActivityByBundle(mainBaseActivity, WorkingRecordActivity.class, bundle);
				break;
			default:
				break;
		}
	}


	public ResponseLawcase.LawcaseInfo getLi() {
		return li;
	}


	public void setLi(ResponseLawcase.LawcaseInfo li) {
		this.li = li;
	}

	
}
