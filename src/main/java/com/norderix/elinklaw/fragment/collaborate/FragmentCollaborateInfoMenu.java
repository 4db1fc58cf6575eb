/*
 * Builds the sliding side menu that drives the collaboration list in the host's content_frame.
 * Quick-filter rows close the menu and call updateCollaborates on the FragmentCollaborateInfo
 * there, passing a list key and a title. The advanced search gathers a keyword, two dates and four
 * category picks, then hands them to searchCollaborates. Category picks come back from selection
 * activities through onActivityResult and are stored in the conditions map, keyed by the view id
 * of the row that shows them. Sure, clear and result handling all share that map. The host must be
 * a SlidingFragmentActivity holding a FragmentCollaborateInfo in content_frame, since those paths
 * cast to both.
 */
package com.norderix.elinklaw.fragment.collaborate;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.login.ResponseGenericInfo;
import com.norderix.elinklaw.bean.response.login.ResponseGenericInfo.GenericInfo;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.ui.collaborate.SelectAreaActivity;
import com.norderix.elinklaw.ui.collaborate.SelectIndustryActivity;
import com.norderix.elinklaw.ui.collaborate.SelectRealmActivity;
import com.norderix.elinklaw.ui.collaborate.SelectRequirementTypeActivity;
import com.norderix.elinklaw.util.DateTimePickerUtil;
import com.norderix.elinklaw.util.DateTimePickerUtil.DateTimePickerMode;
import com.norderix.elinklaw.util.DateTimeUtil;
import com.norderix.elinklaw.view.widget.slidingmenu.SlidingFragmentActivity;

public class FragmentCollaborateInfoMenu extends BaseFragment implements OnClickListener {
	TextView tv_collaborate_status_all_menu;
	TextView tv_collaborate_published_by_me;
	TextView tv_collaborate_attentioned_by_me;
	TextView tv_collaborate_favorited_by_me;		
	TextView tv_collaborate_praised_by_me;		
	TextView tv_collaborate_commended_by_me;
	EditText et_collaborate_keyword;
	EditText et_start_date;
	EditText et_end_date;
	/**
	 * These fields hold the last GenericInfo returned by each selection screen. They persist
	 * across results, so a later OK result with null extras writes the previous pick again.
	 */
	ResponseGenericInfo.GenericInfo requirement;
	TextView tv_collaborate_equirements_select;
	ResponseGenericInfo.GenericInfo industry;
	TextView tv_collaborate_business_select;
	ResponseGenericInfo.GenericInfo realm;
	TextView tv_collaborate_realm_select;
	ResponseGenericInfo.GenericInfo area;
	TextView tv_collaborate_area_select;
	Button btn_sure;
	Button btn_clear;
	/**
	 * Maps a selector TextView's id to the chosen gc_id. A missing key makes get return null, and
	 * that null is what searchCollaborates receives for an unpicked category.
	 */
	SparseArray<String> conditions = new SparseArray<String>();
	/**
	 * Captured once per view creation from DateTimeUtil.currentDateString and used as the starting
	 * value for both date pickers. It is not refreshed while the view lives.
	 */
	private String currentDatetime;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is called in onCreate so the BaseFragment setting is in place before the menu's
		// view is built.
		setShowActionBar(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		currentDatetime = DateTimeUtil.currentDateString();
		View contentView = inflater.inflate(R.layout.fragment_collaborate_info_menu, container, false);
		initViews(contentView);
		return contentView;
	}
	
	private void initViews(View contentView){

		
		// The title only closes the menu, so it is wired by lookup alone and no field keeps it.
		contentView.findViewById(R.id.tv_navigation_title).setOnClickListener(this);
		tv_collaborate_status_all_menu=(TextView)contentView.findViewById(R.id.tv_collaborate_status_all_menu);
		tv_collaborate_published_by_me=(TextView)contentView.findViewById(R.id.tv_collaborate_published_by_me);
		tv_collaborate_attentioned_by_me=(TextView)contentView.findViewById(R.id.tv_collaborate_attentioned_by_me);
		tv_collaborate_favorited_by_me=(TextView)contentView.findViewById(R.id.tv_collaborate_favorited_by_me);		
		tv_collaborate_praised_by_me=(TextView)contentView.findViewById(R.id.tv_collaborate_praised_by_me);		
		tv_collaborate_commended_by_me=(TextView)contentView.findViewById(R.id.tv_collaborate_commended_by_me);
        tv_collaborate_published_by_me.setOnClickListener(this);
        tv_collaborate_attentioned_by_me.setOnClickListener(this);
        tv_collaborate_favorited_by_me.setOnClickListener(this);
        tv_collaborate_praised_by_me.setOnClickListener(this);
        tv_collaborate_commended_by_me.setOnClickListener(this);
        et_collaborate_keyword=(EditText)contentView.findViewById(R.id.et_collaborate_keyword);
        et_start_date=(EditText)contentView.findViewById(R.id.et_start_date);
    	et_start_date.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
		    	// Each tap builds a new picker seeded with currentDatetime in date-only mode and
		    	// gives it the start field as its target. The end field below works the same way.
		    	DateTimePickerUtil dateTimePicKDialog=new DateTimePickerUtil(getActivity(), currentDatetime,DateTimePickerMode.DATE.getIndex());
		    	dateTimePicKDialog.showInEditText(getActivity(), et_start_date);
			}
    		
    	});
        et_end_date=(EditText)contentView.findViewById(R.id.et_end_date);
    	et_end_date.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
		    	DateTimePickerUtil dateTimePicKDialog=new DateTimePickerUtil(getActivity(), currentDatetime,DateTimePickerMode.DATE.getIndex());
		    	dateTimePicKDialog.showInEditText(getActivity(), et_end_date);
			}
    		
    	});
    	tv_collaborate_equirements_select=(TextView)contentView.findViewById(R.id.tv_collaborate_equirements_select);
    	tv_collaborate_business_select=(TextView)contentView.findViewById(R.id.tv_collaborate_business_select);
    	tv_collaborate_realm_select=(TextView)contentView.findViewById(R.id.tv_collaborate_realm_select);
    	tv_collaborate_area_select=(TextView)contentView.findViewById(R.id.tv_collaborate_area_select);
    	btn_sure=(Button)contentView.findViewById(R.id.btn_sure);
    	btn_clear=(Button)contentView.findViewById(R.id.btn_clear);
    	btn_sure.setOnClickListener(this);
    	btn_clear.setOnClickListener(this);
    	tv_collaborate_status_all_menu.setOnClickListener(this);
        tv_collaborate_area_select.setOnClickListener(this);
        tv_collaborate_realm_select.setOnClickListener(this);
        tv_collaborate_business_select.setOnClickListener(this);
        tv_collaborate_equirements_select.setOnClickListener(this);
	
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_navigation_title:
			((SlidingFragmentActivity) getActivity()).showContent();
			break;
		// The "All" row passes an empty list key and a title from resources. The other rows pass
		// their own key (my, care, collect, zan, reply) and use the tapped row's text as the list
		// title.
		case R.id.tv_collaborate_status_all_menu:
			SlidingFragmentActivity sfaAll = (SlidingFragmentActivity) getActivity();
			// The menu is closed first, and then the content fragment is found by container id and
			// cast. The cast throws if a different fragment type sits in content_frame.
			sfaAll.getSlidingMenu().showContent();
			((FragmentCollaborateInfo) sfaAll.getSupportFragmentManager().findFragmentById(R.id.content_frame)).updateCollaborates("", getResources().getString(R.string.collaborate_information_title));
			break;
		case R.id.tv_collaborate_published_by_me:
			SlidingFragmentActivity sfaPub = (SlidingFragmentActivity) getActivity();
			sfaPub.getSlidingMenu().showContent();
			((FragmentCollaborateInfo) sfaPub.getSupportFragmentManager().findFragmentById(R.id.content_frame)).updateCollaborates("my", ((TextView)v).getText().toString());

			break;
		case R.id.tv_collaborate_attentioned_by_me:
			SlidingFragmentActivity sfaAttention = (SlidingFragmentActivity) getActivity();
			sfaAttention.getSlidingMenu().showContent();
			((FragmentCollaborateInfo) sfaAttention.getSupportFragmentManager().findFragmentById(R.id.content_frame)).updateCollaborates("care", ((TextView)v).getText().toString());

			break;
		case R.id.tv_collaborate_favorited_by_me:
			SlidingFragmentActivity sfaFavorite = (SlidingFragmentActivity) getActivity();
			sfaFavorite.getSlidingMenu().showContent();
			((FragmentCollaborateInfo) sfaFavorite.getSupportFragmentManager().findFragmentById(R.id.content_frame)).updateCollaborates("collect", ((TextView)v).getText().toString());

			break;
		case R.id.tv_collaborate_praised_by_me:
			SlidingFragmentActivity sfaPraise = (SlidingFragmentActivity) getActivity();
			sfaPraise.getSlidingMenu().showContent();
			((FragmentCollaborateInfo) sfaPraise.getSupportFragmentManager().findFragmentById(R.id.content_frame)).updateCollaborates("zan", ((TextView)v).getText().toString());

			break;
		case R.id.tv_collaborate_commended_by_me:
			SlidingFragmentActivity sfaComment = (SlidingFragmentActivity) getActivity();
			sfaComment.getSlidingMenu().showContent();
			((FragmentCollaborateInfo) sfaComment.getSupportFragmentManager().findFragmentById(R.id.content_frame)).updateCollaborates("reply", ((TextView)v).getText().toString());
			break;
		case R.id.tv_collaborate_equirements_select:
			// Request codes 100 to 103 tie each selection screen to its branch in
			// onActivityResult. They cover requirement type, industry, realm and area, and each
			// result is read from the extras key of the same name.
			Intent intent_requirement=new Intent(getActivity(), SelectRequirementTypeActivity.class);
			startActivityForResult(intent_requirement, 100);
			break;
		case R.id.tv_collaborate_business_select:
			Intent intent_business=new Intent(getActivity(), SelectIndustryActivity.class);
			startActivityForResult(intent_business, 101);
			break;
		case R.id.tv_collaborate_realm_select:
			Intent intent_realm=new Intent(getActivity(), SelectRealmActivity.class);
			startActivityForResult(intent_realm, 102);
			break;
		case R.id.tv_collaborate_area_select:
			Intent intent_area=new Intent(getActivity(), SelectAreaActivity.class);
			startActivityForResult(intent_area, 103);
			break;
		case R.id.btn_clear:
			// Clearing empties the map and restores each selector's hint text. The requirement,
			// industry, realm and area fields still hold their last picks, and the list is not
			// reloaded until sure is pressed.
			conditions.clear();
			et_collaborate_keyword.setText("");
			Resources res=getResources();
           	tv_collaborate_equirements_select.setText(res.getString(R.string.collaborate_equirements_select_hint));
           	tv_collaborate_business_select.setText(res.getString(R.string.collaborate_business_select_hint));
           	tv_collaborate_realm_select.setText(res.getString(R.string.collaborate_realm_select_hint));
           	tv_collaborate_area_select.setText(res.getString(R.string.collaborate_area_select_hint));
           	et_start_date.setText("");
           	et_end_date.setText("");
			break;
		case R.id.btn_sure:
			// Dates are sent as the raw field text, so an unset date goes as an empty string,
			// while an unpicked category goes as null.
			SlidingFragmentActivity sfaSearch = (SlidingFragmentActivity) getActivity();
			sfaSearch.getSlidingMenu().showContent();
			((FragmentCollaborateInfo) sfaSearch.getSupportFragmentManager().findFragmentById(R.id.content_frame)).searchCollaborates(
					et_collaborate_keyword.getText().toString(), conditions.get(tv_collaborate_equirements_select.getId()),
					conditions.get(tv_collaborate_business_select.getId()), conditions.get(tv_collaborate_realm_select.getId()),
					conditions.get(tv_collaborate_area_select.getId()), et_start_date.getText().toString(),
					et_end_date.getText().toString());

			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only OK results are handled, so a cancel leaves the map and labels unchanged. data is
		// read without a null check, so each selection screen must return an Intent along with OK.
		if(resultCode==Activity.RESULT_OK)
		{
			if(requestCode==100){//需求类型
				Bundle extras = data.getExtras();
				if (extras != null) {
					// getSerializable returns null for a missing key. That clears the field and
					// skips the update below, while null extras leave the field holding its
					// previous pick.
					requirement = (GenericInfo) extras.getSerializable("requirement");
				}
				if(requirement!=null){
					tv_collaborate_equirements_select.setText(requirement.getGc_name());
					// The label shows gc_name and the map keeps gc_id, so the visible text and the
					// searched value both come from the same pick.
					conditions.put(tv_collaborate_equirements_select.getId(), requirement.getGc_id());
				}
			}
			else if(requestCode==101){//行业
				Bundle extras = data.getExtras();
				if (extras != null) {
					industry = (GenericInfo) extras.getSerializable("industry");
				}
				if(industry!=null){
		           	tv_collaborate_business_select.setText(industry.getGc_name());
		        	conditions.put(tv_collaborate_business_select.getId(), industry.getGc_id());
				}
			}
			else if(requestCode==102){//领域
				Bundle extras = data.getExtras();
				if (extras != null) {
					realm = (GenericInfo) extras.getSerializable("realm");
				}
				if(realm!=null){
	           		tv_collaborate_realm_select.setText(realm.getGc_name());
		        	conditions.put(tv_collaborate_realm_select.getId(), realm.getGc_id());
				}
			}
			else if(requestCode==103){//区域
				Bundle extras = data.getExtras();
				if (extras != null) {
					area = (GenericInfo) extras.getSerializable("area");
				}
				if(area!=null){
	           		tv_collaborate_area_select.setText(area.getGc_name());
		        	conditions.put(tv_collaborate_area_select.getId(), area.getGc_id());
				}
			}
			// This runs for any OK result, even one whose request code matched no branch. It calls
			// refreshIfNecessary(false) on the content fragment, which must be in content_frame at
			// this point.
			SlidingFragmentActivity sfaSearch = (SlidingFragmentActivity) getActivity();
			FragmentCollaborateInfo fci=((FragmentCollaborateInfo) sfaSearch.getSupportFragmentManager().findFragmentById(R.id.content_frame));
			fci.refreshIfNecessary(false);
		}
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
