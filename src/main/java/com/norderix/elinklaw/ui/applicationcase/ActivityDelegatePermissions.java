/*
 * Lets the user pick delegate-permission options from a server-supplied list, or the single
 * general-agent option, and returns the choice to the caller. onCreate builds the views from the
 * names the caller preselected, then loadGenericInfo fetches the options and installs the adapter
 * once the result arrives. Selection state lives in selectedList and is matched by name. Item
 * clicks toggle entries there, the row callback marks rows whose name appears in it, and the
 * summary text is rebuilt from it. Confirming joins the names with commas into the "language"
 * result, while tapping the general-agent row replaces the selection with that one entry and
 * finishes at once.
 */
package com.norderix.elinklaw.ui.applicationcase;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.login.RequestUser;
import com.norderix.elinklaw.bean.response.login.ResponseGenericInfo;
import com.norderix.elinklaw.bean.response.login.ResponseGenericInfo.GenericInfo;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.CallbackListAdapter;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.new_personal_center.ThemeStyler;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import api.ApiService;
import app.net.ApiClient;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class ActivityDelegatePermissions extends MainBaseActivity implements
		View.OnClickListener {
	private CommonThemeColorBtn confirmButton;
	private TextView selectedLanguagesText;
	private ListView listView;
	private List<GenericInfo> recordList;
	private CallbackListAdapter<GenericInfo> adapter;
	/**
	 * Names chosen so far, shared by the item listener, the row callback and onClick. Entries
	 * built from the intent are new objects, so every comparison is by getGc_name rather than by
	 * identity.
	 */
	private List<GenericInfo> selectedList = new ArrayList<GenericInfo>();
	/**
	 * Starts empty, so the first concatenation on confirm begins with a name and not with "null".
	 */
	private String selectedValue="";
	private LinearLayout generalAgentLayout;
	private TextView unselectedTipText,selectedTipText,selectedContentText;
	private LinearLayout buttonLayout;
	private TextView generalAgentText;
	private ImageView selectImage;
	private LinearLayout selectContentLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBarUtils_New abun = new ActionBarUtils_New();
		abun.setupModeActionBar(this, this,
				ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
				ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		abun.setTitle(this.getResources().getString(R.string.delegate_permissions_hint));
		// The layout must be set before initViews looks up views, and loadGenericInfo runs after
		// initViews so listView exists when onResult sets its adapter.
		setContentView(R.layout.activity_select_language_list);
		initViews();
		loadGenericInfo();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Any exception while recycling caches or clearing lists is swallowed, so the field
		// nulling below still runs.
		try {
				if (confirmButton != null) {
					if (confirmButton.getDrawingCache() != null) {
						confirmButton.getDrawingCache().recycle();
					}
				}
				if(selectedLanguagesText!=null){
					if (selectedLanguagesText.getDrawingCache() != null) {
						selectedLanguagesText.getDrawingCache().recycle();
					}					
				}
				if(listView!=null){
					if (listView.getDrawingCache() != null) {
						listView.getDrawingCache().recycle();
					}					
				}
				if(recordList!=null){
					recordList.clear();
				}
				if(generalAgentText!=null){
					if (generalAgentText.getDrawingCache() != null) {
						generalAgentText.getDrawingCache().recycle();
					}	
				}
				if(selectImage!=null){
					if (selectImage.getDrawingCache() != null) {
						selectImage.getDrawingCache().recycle();
					}	
				}
				if(buttonLayout!=null){
					if (buttonLayout.getDrawingCache() != null) {
						buttonLayout.getDrawingCache().recycle();
					}	
				}
				if(selectedTipText!=null){
					if (selectedTipText.getDrawingCache() != null) {
						selectedTipText.getDrawingCache().recycle();
					}	
				}
				if(unselectedTipText!=null){
					if (unselectedTipText.getDrawingCache() != null) {
						unselectedTipText.getDrawingCache().recycle();
					}	
				}
				if(generalAgentLayout!=null){
					if (generalAgentLayout.getDrawingCache() != null) {
						generalAgentLayout.getDrawingCache().recycle();
					}	
				}
				if(selectedList!=null){
					selectedList.clear();
				}
			} catch (Exception e) {
			}
			confirmButton = null;
			selectedLanguagesText=null;
			listView=null;
			recordList=null;
			adapter=null;
			selectedValue=null;
			selectedList=null;
			generalAgentLayout=null;
			unselectedTipText=null;selectedTipText=null;
			buttonLayout=null;
			selectImage=null;
			generalAgentText=null;
			System.gc();
	}

	protected void initViews() {
		selectContentLayout=(LinearLayout) findViewById(R.id.layout_show_select_content);
		selectContentLayout.setVisibility(View.VISIBLE);
		selectedContentText=(TextView) findViewById(R.id.tv_show_selected_content);
		selectedTipText=(TextView) findViewById(R.id.tv_selected_tip);
		selectedTipText.setText(getString(R.string.title_select_normal_delegate));
		unselectedTipText=(TextView) findViewById(R.id.tv_unselected_tip);
		unselectedTipText.setText(getString(R.string.title_select_multi_delegate));
		buttonLayout=(LinearLayout) findViewById(R.id.layout_button);
		confirmButton = (CommonThemeColorBtn) findViewById(R.id.btn_sure);
		generalAgentLayout=(LinearLayout) findViewById(R.id.layout_general_agent);
		generalAgentLayout.setVisibility(View.VISIBLE);
		selectImage=(ImageView) findViewById(R.id.iv_select_image);
		// The caller may pass the currently chosen names as a string array. With no extras or an
		// empty array, nothing is preselected and the summary is empty.
		Bundle bundle=getIntent().getExtras();
		String[] extras=null;
		if(bundle!=null){
			extras = bundle.getStringArray("selected_delegate_dermissions");
		}
		StringBuilder sb=new StringBuilder();
		if((extras!=null) && (extras.length>0)){
			// A single value is added as a selected entry and shown as is. Two or more
			// values are each added as a selected entry, and their names are joined with commas.
			if(extras.length==1){
				selectedList.add(new GenericInfo(null,extras[0],true));
				sb.append(extras[0]);
			}else{
				for(int i = 0;i<extras.length;i++){
					GenericInfo info = new GenericInfo(null,extras[i],true);
					selectedList.add(info);
					sb.append(extras[i]);
					sb.append(",");
				}
				// Example: extras {"A","B"} builds "A,B," and dropping the last character gives
				// "A,B". This branch runs only for two or more values, so at least one comma is
				// there to remove.
				sb.deleteCharAt(sb.length()-1);
			}
		}
		selectedLanguagesText = (TextView) findViewById(R.id.tv_selected_languages);
		selectedContentText.setText(sb.toString());
		selectedLanguagesText.setVisibility(View.GONE);
		generalAgentText=(TextView) findViewById(R.id.tv_selected);
		generalAgentText.setVisibility(View.VISIBLE);
		generalAgentText.setText(getResources().getString(R.string.general_agent));
		generalAgentLayout.setOnClickListener(this); 
		// If the preselected text, trimmed, equals the general-agent label, that row shows its
		// check mark and the confirm button is hidden. Otherwise the list mode with the confirm
		// button is shown.
		if(sb.toString().trim().equals(getResources().getString(R.string.general_agent))){
			selectImage.setVisibility(View.VISIBLE);
			buttonLayout.setVisibility(View.GONE);
		}else{
			selectImage.setVisibility(View.GONE);
			buttonLayout.setVisibility(View.VISIBLE);
		}

		listView = (ListView) findViewById(R.id.lv_selection_language);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A list tap while general agent is shown as chosen first drops that entry and
				// brings back the confirm button, so general agent and list items are never
				// selected together.
				if(selectImage.getVisibility()==View.VISIBLE){
					selectedList.clear();
					selectImage.setVisibility(View.GONE);
					buttonLayout.setVisibility(View.VISIBLE);
				}
				StringBuilder sb=new StringBuilder();
				// Tapping toggles the item's flag. Deselecting removes the selectedList entries
				// with the same name, because an entry preselected from the intent is a different
				// object from the list item.
				GenericInfo info = recordList.get(position);
				if (info.isSelected()) {
					info.setSelected(false);
					for (int i=0;i<selectedList.size();i++) {
						if (info.getGc_name().equals(
								selectedList.get(i).getGc_name())) {
							Log.e(">>>>:", selectedList.get(i).getGc_name() +","+ info.getGc_name());
							selectedList.remove(i);
							Log.e(">>>>:", selectedList.size()+"");
						}
					}
				
				} else {
					info.setSelected(true);
					selectedList.add(info);
				}
				
				// Rebuilds the summary from selectedList: [X] gives "X", [X,Y] gives "X,Y", and an
				// empty list gives the empty builder's "".
				if(selectedList.size()>0){
					if(selectedList.size()==1){						
						selectedContentText.setText(selectedList.get(0).getGc_name());
					}else{
						for(int i=0;i<selectedList.size();i++){
							sb.append(selectedList.get(i).getGc_name());
							sb.append(",");							
						}
						sb.deleteCharAt(sb.length()-1);
						selectedContentText.setText(sb.toString());
					}
				}else{
					selectedContentText.setText(sb.toString());
				}
				// Redraws the rows, and createView recomputes each row's flag from selectedList.
				// The adapter is not null-checked here because rows can only be tapped after
				// onResult has set it.
				adapter.notifyDataSetChanged();
			}
		});
		new ThemeStyler(this,confirmButton).applyBackground();
		confirmButton.setOnClickListener(this);
	}

	/**
	 * @Description:获取委托权限的选项数据
	 * @return void
	 */
	public void loadGenericInfo() {
		// The request pairs execute, which performs the API call with the parameters set below,
		// with onResult, which consumes what execute returned.
		TaskRequest<RequestUser, ResponseGenericInfo> genericInfoRequest = new TaskRequest<RequestUser, ResponseGenericInfo>(
				0, ActivityDelegatePermissions.this,
				new TaskCallback<RequestUser, ResponseGenericInfo>() {

					@Override
					public TaskResult<ResponseGenericInfo> execute(
							RequestUser params) {
						return ApiService.getInstance().getGenericInfo(params, ActivityDelegatePermissions.this);
					}

					@Override
					public void onResult(TaskResult<ResponseGenericInfo> result) {
						try {
							// The list is filled only when a business object is present and
							// getMgid equals "true" ignoring case. In any other case, or on an
							// exception, the list stays empty and adapter stays null.
							if (result != null
									&& result.getBusinessObj() != null) {
								if ("true".equalsIgnoreCase(result
										.getBusinessObj().getMgid())) {
									recordList = result.getBusinessObj()
											.getRecord_list();
									// The adapter wraps recordList directly, so the selected flags
									// the item listener and createView set on its items are the
									// ones the adapter displays.
									adapter = new CallbackListAdapter<GenericInfo>(
											recordList, itemViewAdapter);
									listView.setAdapter(adapter);
								}
							}
						} catch (Exception e) {

						}
					}
				});
		// The request fields are sent exactly as written; together they choose which option group
		// the server returns.
		RequestUser request = new RequestUser();
		request.setAttach_requestkey("generalcode");
		request.setAttach_url(ApiClient.getGeneralCodeUrl());
		request.setGc_code_group("CADQA");
		genericInfoRequest.setParams(request);
		// The TaskExecutor singleton runs the request; the list appears only when onResult
		// receives a usable result.
		TaskExecutor.getInstance().execute(genericInfoRequest);
	}

	@SuppressLint("InflateParams")
	private AdapterCallback<GenericInfo> itemViewAdapter = new AdapterCallback<GenericInfo>() {

		@Override
		public View createView(List<GenericInfo> datas, int index,
				View convertView, ViewGroup container) {
			View row;
			ItemViewHolder holder;
			if (convertView == null) {
				holder = new ItemViewHolder();
				row = LayoutInflater.from(ActivityDelegatePermissions.this).inflate(
						R.layout.activity_select_first_item, null);
				holder.indicatorImage = (ImageView) row
						.findViewById(R.id.iv_select_language_indicator);
				holder.labelText = (TextView) row
						.findViewById(R.id.tv_language_text);
				row.setTag(holder);
			} else {
				row = convertView;
				holder = (ItemViewHolder) convertView.getTag();
			}
			holder.labelText.setText(datas.get(index).getGc_name());
			boolean isSelected = false;
			// A row counts as selected when its name matches any selectedList entry. Writing the
			// flag back to the item lets names preselected from the intent show as checked and
			// toggle off on their first tap.
			if (selectedList.size() > 0) {
				for (int i = 0; i < selectedList.size(); i++) {
					if (selectedList.get(i).getGc_name()
							.equals(datas.get(index).getGc_name())) {
						isSelected = true;
						break;
					}
				}
			}
			datas.get(index).setSelected(isSelected);
			if (isSelected) {
				holder.indicatorImage.setVisibility(View.VISIBLE);
			} else {
				holder.indicatorImage.setVisibility(View.GONE);
			}
			return row;
		}

	};

	/**
	 * Caches a row's two child views so a reused row skips the findViewById lookups.
	 */
	public class ItemViewHolder {
		public TextView labelText;
		public ImageView indicatorImage;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			// Example: selectedList [A,B] with selectedValue "" becomes "A,B,". It has no leading
			// comma and a comma is present, so the last character is cut, giving "A,B". With an
			// empty list, selectedValue is returned unchanged.
			if(selectedList.size()>0){
				for(int i=0;i<selectedList.size();i++){
					selectedValue=selectedValue+selectedList.get(i).getGc_name()+",";
				}
				// A leading comma is removed when present; the empty first branch leaves the value
				// unchanged.
				if(!selectedValue.subSequence(0, 1).equals(",")){
				}else{
					selectedValue=selectedValue.subSequence(1, selectedValue.length()).toString();
				}
				if(selectedValue.lastIndexOf(",")!=-1){
					selectedValue=selectedValue.substring(0, selectedValue.length()-1);
				}
			}
			
			// The joined names are returned under the key "language", the same key the
			// general-agent path uses.
			Bundle bundle=new Bundle();
			bundle.putString("language", selectedValue);
			CommonUtils.finishActivityWithResult(ActivityDelegatePermissions.this, bundle);
			break;
		case R.id.back:			
			onBackPressed();
			break;
		case R.id.layout_general_agent:
			// The general-agent path discards every list choice, stores the label text as the only
			// entry and finishes right away, with no confirm step.
			selectedList.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			
			selectedValue=null;
			GenericInfo info=new GenericInfo(null, generalAgentText.getText().toString(), true);
			selectedList.add(info);
			selectedValue=selectedList.get(0).getGc_name();
			selectedContentText.setText(selectedValue);
			Bundle extras=new Bundle();
			extras.putString("language", selectedValue);
			CommonUtils.finishActivityWithResult(ActivityDelegatePermissions.this, extras);
			break;
		default:
			break;
		}
	}

}
