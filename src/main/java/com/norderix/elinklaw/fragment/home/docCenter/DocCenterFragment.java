/*
 * Shows one folder level of a document list in a ListView, lets the user check an entry, and runs
 * cut, paste, delete, rename, favourite and share actions on the checked entries. onCreateView
 * reads the folder's arguments into static fields, builds the adapter over the docs list and calls
 * loadDocs, whose result replaces the contents of docs and refreshes the adapter. Paste, delete
 * and rename send requests through CustomerService; when the response mgid is "true" they reload
 * the same folder. Each action shows a short status popup that dismissHandler closes after one
 * second. Cut stores ids in static buffers, so a paste in another instance of this fragment can
 * use them.
 */
package com.norderix.elinklaw.fragment.home.docCenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import widget.ViewListAdapter;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.DocCenter;
import com.norderix.elinklaw.bean.DocInfoRequest;
import com.norderix.elinklaw.bean.DocInfoResponse;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.service.customer.CustomerService;
import com.norderix.elinklaw.service.customer.CustomerService.ResponseCallback;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.customer.ActivityCustomerContact;
import com.norderix.elinklaw.ui.customer.ActivityCustomerDocInfo;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRecords;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRelatedCases;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRelatedInfo;
import com.norderix.elinklaw.ui.lawcase.inquery.ActivityDocCenterInquery;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.PopupMenuHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.ShareDialog;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so that the six toolbar buttons and the rename dialog's confirm
 * button all reach onClick, which dispatches on the view id.
 */
public class DocCenterFragment extends BaseFragment implements View.OnClickListener{
	/**
	 * @param docRight   权限
	 * @param level		层级
	 * */
	public static String docRight, classId;
	/**
	 * Raised by DocItemClickListener before a child is built, then reset from the "level" argument
	 * in onCreateView, which defaults to 0 when absent.
	 */
	public static int level = 0;
	
	/**
	 * Created in onCreateView and cleared then nulled in onDestroy. createView and the click handlers read this
	 * field directly.
	 */
	List<DocCenter> docs;
	/**
	 * Built over the docs list object itself, which is why loadDocs clears and refills docs
	 * instead of assigning a new list.
	 */
	ViewListAdapter<DocCenter> adapter;
	private ListView listView;
	private CommonThemeColorBtn sureButton;
	private LinearLayout editLayout;
	private TextView cutButton,pasteButton,deleteButton,favButton,renameButton,shareButton;
	/**
	 * Holds at most one status popup at a time. Every action dismisses the previous popup before
	 * creating the next one.
	 */
	private PopupWindow popupWindow;
	//保存的id
	private static StringBuffer cutFolderIds = new StringBuffer(), cutFileIds = new StringBuffer();
	
	/**
	 * Stored as the row view's tag so that a recycled row reuses its child views without calling
	 * findViewById again.
	 */
	static class DocViewHolder{
		private ImageView iconView;
		private TextView nameView, infoView,infoOneView,infoTwoView,infoThreeView,locationView;
		private CheckBox checkBox;
		
		public DocViewHolder() {
		}
		
		public ImageView getIconView() {
			return iconView;
		}
		public void setIconView(ImageView iconView) {
			this.iconView = iconView;
		}
		public TextView getNameView() {
			return nameView;
		}
		public void setNameView(TextView nameView) {
			this.nameView = nameView;
		}
		public TextView getInfoView() {
			return infoView;
		}
		public void setInfoView(TextView infoView) {
			this.infoView = infoView;
		}
		public TextView getInfoOneView() {
			return infoOneView;
		}
		public void setInfoOneView(TextView infoOneView) {
			this.infoOneView = infoOneView;
		}
		public TextView getInfoTwoView() {
			return infoTwoView;
		}
		public void setInfoTwoView(TextView infoTwoView) {
			this.infoTwoView = infoTwoView;
		}
		public TextView getInfoThreeView() {
			return infoThreeView;
		}
		public void setInfoThreeView(TextView infoThreeView) {
			this.infoThreeView = infoThreeView;
		}
		public TextView getLocationView() {
			return locationView;
		}
		public void setLocationView(TextView locationView) {
			this.locationView = locationView;
		}
		public CheckBox getCheckBox() {
			return checkBox;
		}
		public void setCheckBox(CheckBox checkBox) {
			this.checkBox = checkBox;
		}
	}
	
	/**
	 * Queues a list request on TaskExecutor. The rows change only when the result code is 0 and
	 * mgid is "true"; any other outcome shows the no-data toast and leaves the current rows in
	 * place.
	 */
	private void loadDocs(DocInfoRequest params) {
		TaskRequest<DocInfoRequest, DocInfoResponse> request = new TaskRequest<DocInfoRequest, DocInfoResponse>(1005, getActivity(), new TaskCallback<DocInfoRequest, DocInfoResponse>() {
			@Override
			public void onResult(TaskResult<DocInfoResponse> result) {
				// A result arriving after onDestroy finds docs or adapter null. The exception is
				// swallowed here, so the late result is dropped.
				try {
					if (result != null && result.getResultCode() == 0) {
						DocInfoResponse docinfoResponses = result.getBusinessObj();
						
						// Replacing the contents of the same list keeps the adapter bound to it. A
						// reload therefore replaces all rows rather than appending to them.
						if(!TextUtils.isEmpty(docinfoResponses.getMgid()) && docinfoResponses.getMgid().equals("true")){
							docs.clear();
							docs.addAll(DocCenter.generalDocCenter(docinfoResponses));
							adapter.notifyDataSetChanged();
						}else{
							DialogUtil.getInstance().showToast(getActivity(), getResources().getString(R.string.no_data_from_server));
						}
					}else{
						DialogUtil.getInstance().showToast(getActivity(), getResources().getString(R.string.no_data_from_server));
					}
				} catch (Exception e) {
				}
			}

			@Override
			public TaskResult<DocInfoResponse> execute(
					DocInfoRequest params) {
				return CustomerService.getInstance().queryDocInfo(params, getActivity());
			}
			
		});
		request.setParams(params);
		TaskExecutor.getInstance().execute(request);
	}
	
	/**
	 * 初始化Listview
	 */
	@SuppressLint("InflateParams")
	private void initListView(){
		// Binds one row. Rows are recycled, so every visibility is set again on each call;
		// otherwise a view reused from a folder row could keep its checkbox or count text on a
		// file row.
		AdapterCallback<DocCenter> adapterCallback = new AdapterCallback<DocCenter>() {
			@Override
			public View createView(List<DocCenter> listDatas, final int position, View view, ViewGroup arg2) {
				DocViewHolder h = null;
				if(view == null) {
					h = new DocViewHolder();
					view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_doccenter_info_item, null);
					h.setIconView((ImageView)view.findViewById(R.id.doc_icon));
					h.setInfoView((TextView)view.findViewById(R.id.doc_info));
					h.setNameView((TextView)view.findViewById(R.id.doc_name));
					
					h.setInfoOneView((TextView)view.findViewById(R.id.doc_info_one));
					h.setInfoTwoView((TextView)view.findViewById(R.id.doc_info_two));
					h.setInfoThreeView((TextView)view.findViewById(R.id.doc_info_three));
					h.setLocationView((TextView)view.findViewById(R.id.doc_location));
					h.setCheckBox((CheckBox)view.findViewById(R.id.checkbox));
					view.setTag(h);
				}else{
					h = (DocViewHolder) view.getTag();
				}
				
				final DocCenter doc = docs.get(position);
				h.getCheckBox().setChecked(doc.isIscheck());
				h.getInfoView().setVisibility(View.VISIBLE);
				h.getInfoOneView().setVisibility(View.VISIBLE);
				h.getInfoView().setText(doc.getDoc_info());
				h.getNameView().setText(doc.getDoc_name());
				h.getInfoOneView().setText(doc.getDoc_info_one());
				h.getInfoTwoView().setText(doc.getDoc_info_two());
				h.getInfoThreeView().setText(doc.getDoc_info_three());
				// The location line is hidden only when both location fields are empty. When both
				// are set, do_location is shown.
				if(TextUtils.isEmpty(doc.getDoc_location()) && TextUtils.isEmpty(doc.getDo_location())){
					h.getLocationView().setVisibility(View.GONE);
				}else{
					h.getLocationView().setVisibility(View.VISIBLE);
					h.getLocationView().setText(TextUtils.isEmpty(doc.getDo_location()) ? doc.getDoc_location(): doc.getDo_location());
				}
				// Both info lines were made visible above and are hidden here when their text is
				// empty. For folders the first info line is shown again below with a count.
				if(TextUtils.isEmpty(doc.getDoc_info())){
					h.getInfoView().setVisibility(View.GONE);
				}
				if(TextUtils.isEmpty(doc.getDoc_info_one())){
					h.getInfoOneView().setVisibility(View.GONE);
				}
				h.getIconView().setVisibility(View.VISIBLE);
				// Only folder rows show a checkbox, so only folders can be checked from the list.
				h.getCheckBox().setVisibility(View.GONE);
				if(doc.getImageTpye() == 1){//文件夹
					h.getCheckBox().setVisibility(View.VISIBLE);
					h.getIconView().setBackgroundResource(R.drawable.iv_tool_document);
					final String folder_count = doc.getFolderCount();
					final String docCount = doc.getDocCount();
					// Prefers the folder count unless it is empty or "0". For example, folderCount
					// "3" gives "3" plus the folder suffix, while folderCount "0" with docCount
					// "7" gives "7" plus the file suffix.
					final String folder = !TextUtils.isEmpty(folder_count) && !folder_count.equals("0")
									? (folder_count + getResources().getString(R.string.doc_center_folder_count))
									: (docCount + getResources().getString(R.string.doc_center_file_count));
					h.getInfoView().setVisibility(View.VISIBLE);
					h.getInfoView().setText(folder);
				} else if (doc.getImageTpye() == 2){
					h.getIconView().setBackgroundResource(R.drawable.iv_tool_w);
				} else if (doc.getImageTpye() == 3){
					h.getIconView().setBackgroundResource(R.drawable.iv_tool_x);
				} else if (doc.getImageTpye() == 4){
					h.getIconView().setBackgroundResource(R.drawable.iv_tool_p);
				} else if (doc.getImageTpye() == 5){
					h.getIconView().setBackgroundResource(R.drawable.iv_tool_transfer);
				} else if (doc.getImageTpye() == 6){
					h.getIconView().setBackgroundResource(R.drawable.iv_tool_img);
				} else if (doc.getImageTpye() == 7){
					h.getIconView().setBackgroundResource(R.drawable.iv_tool_play);
				} else if (doc.getImageTpye() == 8){
					h.getIconView().setBackgroundResource(R.drawable.iv_tool_edit);
				} else if (doc.getImageTpye() == 9){
					h.getIconView().setBackgroundResource(R.drawable.iv_tool_explore);
				} else{//其他文件
					h.getIconView().setBackgroundResource(R.drawable.iv_tool_question);
				}
				
				// Single selection: a click checks the clicked entry by id, unchecks every other
				// entry, and redraws all rows, regardless of the box's own toggle. Clicking a box
				// that is already checked toggles it off, but the redraw shows it checked again.
				h.getCheckBox().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final int id = doc.getId();
						for (final DocCenter doc : docs) {
							if(doc.getId() == id){
								doc.setIscheck(true);
							}else{
								doc.setIscheck(false);
							}
						}
						adapter.notifyDataSetChanged();
					}
				});
				
				return view;
			}
		};
		
		// docs must already exist here; onCreateView creates it before calling this method.
		adapter = new ViewListAdapter<DocCenter>(docs, adapterCallback);
		listView.setAdapter(adapter);
		// Folder navigation and file opening are handled in DocItemClickListener, which reads this
		// fragment's docs by position.
		listView.setOnItemClickListener(new DocItemClickListener(DocCenterFragment.this));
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
	}
	
	/**
	 * 添加Menu
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	/**
	 * 销毁指定的View
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if(null!=listView&&null!=listView.getDrawingCache()){
				listView.getDrawingCache().recycle();
			}
			if(null!=sureButton&&null!=sureButton.getDrawingCache()){
				sureButton.getDrawingCache().recycle();
			}
			if(null!=queryTitleView&&null!=queryTitleView.getDrawingCache()){
				queryTitleView.getDrawingCache().recycle();
			}
			if(null!=editLayout&&null!=editLayout.getDrawingCache()){
				editLayout.getDrawingCache().recycle();
			}
			if(null!=cutButton&&null!=cutButton.getDrawingCache()){
				cutButton.getDrawingCache().recycle();
			}
			if(null!=pasteButton&&null!=pasteButton.getDrawingCache()){
				pasteButton.getDrawingCache().recycle();
			}
			if(null!=deleteButton&&null!=deleteButton.getDrawingCache()){
				deleteButton.getDrawingCache().recycle();
			}
			if(null!=favButton&&null!=favButton.getDrawingCache()){
				favButton.getDrawingCache().recycle();
			}
			if(null!=renameButton&&null!=renameButton.getDrawingCache()){
				renameButton.getDrawingCache().recycle();
			}
			if(null!=shareButton&&null!=shareButton.getDrawingCache()){
				shareButton.getDrawingCache().recycle();
			}
			// Clearing before nulling also empties the list object the adapter still refers to.
			if(null!=docs){
				docs.clear();
			}
		} catch (Exception e){
		}
	
		listView = null;
		adapter = null;
		docs = null;
		sureButton = null;
		editLayout = null;
		cutButton = null;
		pasteButton = null;
		deleteButton = null;
		favButton = null;
		renameButton = null;
		shareButton = null;
		// The dismiss call comes before the field is nulled, so a popup still on screen is closed.
		dismissPopup();
		popupWindow = null;

		System.gc();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_doccenter_info_list_inquery,container, false);
		queryTitleView = (TextView)view.findViewById(R.id.query_title);
		editLayout = (LinearLayout)view.findViewById(R.id.edit_layout);
		sureButton = (CommonThemeColorBtn) view.findViewById(R.id.btn_sure);
		// A non-empty "hidenButton" extra on the host activity's intent hides the confirm button.
		if(!StringUtils.isEmpty(activity.getIntent().getStringExtra("hidenButton"))){
			sureButton.setVisibility(View.GONE);
		}else{
			sureButton.setVisibility(View.VISIBLE);
		}
		sureButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Returns the first checked entry as the "doc" extra through
				// CommonUtils.returnResult. If there are entries but none is checked, a toast is
				// shown; if the list is empty, nothing happens.
				if(null != docs && docs.size() > 0){
					for(DocCenter doc :docs){
						if(doc.isIscheck()){
							final Bundle bundle=new Bundle();
							bundle.putSerializable("doc", doc);
							CommonUtils.returnResult(activity,bundle);
							return;
						}
					}
					DialogUtil.getInstance().showToast(activity,getResources().getString(R.string.toast_plz_choose_your_folder));
				}
			}
		});
		queryTitleView.setVisibility(View.GONE);
		docs = new ArrayList<DocCenter>();
		Bundle bundle = getArguments();
		// Without arguments, level, classId and docRight keep their static values from earlier
		// instances, and the title stays hidden.
		if(null != bundle){
			level = bundle.getInt("level");
			String titleTxt = bundle.getString("title");
			if(!TextUtils.isEmpty(titleTxt)){
				queryTitleView.setVisibility(View.VISIBLE);
				queryTitleView.setText(titleTxt);
			}
			classId = bundle.getString("classid");
			docRight = bundle.getString("docRight");
		}
		cutButton = (TextView)view.findViewById(R.id.doc_center_tool_cut);
		pasteButton = (TextView)view.findViewById(R.id.doc_center_tool_paste);
		deleteButton = (TextView)view.findViewById(R.id.doc_center_tool_delete);
		favButton = (TextView)view.findViewById(R.id.doc_center_tool_fav);
		renameButton = (TextView)view.findViewById(R.id.doc_center_tool_rename);
		shareButton = (TextView)view.findViewById(R.id.doc_center_tool_share);
		
		cutButton.setOnClickListener(this);
		pasteButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		favButton.setOnClickListener(this);
		renameButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		
		// Needs editLayout, which is found above.
		updateEditVisibility();
		
		listView = (ListView)view.findViewById(R.id.infolist);
		initListView();
		// When classId is empty, the request carries no class ID field.
		loadDocs(buildDocRequest(classId));
		return view;
	}
	
	/**
	 * Created with the no-argument Handler constructor, so it uses the looper of the thread that
	 * constructs the fragment. Message 0 closes the current popup, and each action posts it with a
	 * 1000 ms delay.
	 */
	Handler dismissHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				dismissPopup();
				break;
			}
		};
	};
	
	@Override
	public void onClick(View v) {
		// Computes the popup position once for every case. x is half the screen width minus 80 and
		// y is a seventh of the height, so a 1080 by 1920 display gives px 460 and py 274.
		final int windowWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		int px = windowWidth/2 - 80;
		final int windowHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
		int py = windowHeight/7;
		switch (v.getId()) {
		case R.id.customer_call_records:
			CommonUtils.startActivity(getActivity(), ActivityCustomerRecords.class);
			break;
		case R.id.customer_contact_info:
			CommonUtils.startActivity(getActivity(), ActivityCustomerContact.class);
			break;
		case R.id.customer_related_cus_info:
			CommonUtils.startActivity(getActivity(), ActivityCustomerRelatedInfo.class);
			break;
		case R.id.customer_related_cases:
			CommonUtils.startActivity(getActivity(), ActivityCustomerRelatedCases.class);
			break;
		case R.id.customer_related_doc_info:
			CommonUtils.startActivity(getActivity(), ActivityCustomerDocInfo.class);
			break;

		//剪切
		case R.id.doc_center_tool_cut: 
			// Cut sends no request. It only records the checked ids, folders and files in separate
			// buffers, which paste sends later.
			if (!hasSelection()) return;
			cutFolderIds = new StringBuffer();
			cutFileIds = new StringBuffer();
			for (DocCenter doc : docs) {
				if (doc.isIscheck()) {
					if (doc.getImageTpye() == 1) {
						cutFolderIds.append(doc.getClassid() + ",");
					} else {
						cutFileIds.append(doc.getClassid() + ",");
					}
				}
			}
			dismissPopup();
			String success = cutButton.getText() + getResources().getString(R.string.doc_center_success);
			popupWindow = PopupMenuHelper.getInstance().createEditPopup(getActivity(), queryTitleView, px, py, 0, success);
			dismissHandler.sendEmptyMessageDelayed(0, 1000);
			break;
 		//粘贴
		case R.id.doc_center_tool_paste:
			// Uses whatever the last cut stored, even if it came from another folder, and pastes
			// into this fragment's classId. With nothing cut, a toast is shown and no request is
			// sent.
			String folderIds = cutFolderIds.toString();
			String fileIds = cutFileIds.toString();
			if (TextUtils.isEmpty(folderIds) && TextUtils.isEmpty(fileIds)) {
				Toast.makeText(getActivity(), getResources().getString(R.string.doc_center_file_no_cut), Toast.LENGTH_LONG).show();
				return ;
			}
			
			// 调相应的粘贴方法
			final DocInfoRequest paramsParse = CustomerService.getInstance().buildPasteRequest(folderIds, fileIds, classId, LoginCacheHelper.getLoginUser(getActivity()).getUserName());
			CustomerService.getInstance().executeDocRequest(getActivity(), paramsParse, new ResponseCallback() {
				@Override
				public void onResponse(Object result) {
					// The response may arrive after the fragment has left its activity; in that
					// case it returns before touching resources or views.
					if (getActivity() == null) {
						return;
					}
					DocInfoResponse docinfoResponses = (DocInfoResponse) result;
					String success;
					if(docinfoResponses != null && !TextUtils.isEmpty(docinfoResponses.getMgid()) && docinfoResponses.getMgid().equals("true")){
						success = pasteButton.getText().toString() + getResources().getString(R.string.doc_center_success);
						// A successful paste reloads the current folder so that the rows match the
						// server.
						loadDocs(buildDocRequest(classId));
					}else{
						success = pasteButton.getText().toString() + getResources().getString(R.string.doc_center_fail);
					}
					dismissPopup();
					popupWindow = PopupMenuHelper.getInstance().createEditPopup(getActivity(), queryTitleView, px, py, 1, success);
					dismissHandler.sendEmptyMessageDelayed(0, 1000);
				}
			});
			break;
		//删除
		case R.id.doc_center_tool_delete: 
			if (!hasSelection()) return;
			// Delete builds local id lists in the same comma-terminated form as cut, leaving the
			// cut buffers untouched.
			StringBuffer fId= new StringBuffer("");
			StringBuffer deleteFileIds= new StringBuffer();
			for (DocCenter doc : docs) {
				if (doc.isIscheck()) {
					if (doc.getImageTpye() == 1) {
						fId.append(doc.getClassid()+",");
					} else {
						deleteFileIds.append(doc.getClassid() + ",");
					}
				}
			}
			
			DocInfoRequest deleteRequest = CustomerService.getInstance().buildDeleteRequest(fId.toString(), deleteFileIds.toString(), LoginCacheHelper.getLoginUser(getActivity()).getUserName());
			CustomerService.getInstance().executeDocRequest(getActivity(), deleteRequest, new ResponseCallback() {
				@Override
				public void onResponse(Object result) {
					if (getActivity() == null) {
						return;
					}
					DocInfoResponse docinfoResponses = (DocInfoResponse) result;
					String success;
					if(docinfoResponses != null && !TextUtils.isEmpty(docinfoResponses.getMgid()) && docinfoResponses.getMgid().equals("true")){
						success = deleteButton.getText().toString() + getResources().getString(R.string.doc_center_success);
						loadDocs(buildDocRequest(classId));
					}else{
						success = deleteButton.getText().toString() + getResources().getString(R.string.doc_center_fail);
					}
					dismissPopup();
					popupWindow = PopupMenuHelper.getInstance().createEditPopup(getActivity(), queryTitleView, px, py, 5, success);
					dismissHandler.sendEmptyMessageDelayed(0, 1000);
				}
			});
			break;
		//favButton
		case R.id.doc_center_tool_fav:
			// Requires a selection, then only shows the success popup; no request is built in this
			// case.
			if (!hasSelection()) return;
			dismissPopup();
			String favMessage = favButton.getText() + getResources().getString(R.string.doc_center_success);
			popupWindow = PopupMenuHelper.getInstance().createEditPopup(getActivity(), queryTitleView, px, py, 3, favMessage);
			dismissHandler.sendEmptyMessageDelayed(0, 1000);
			break;
		//重命名
		case R.id.doc_center_tool_rename:
			// Rename needs exactly one checked entry; zero, or two or more, shows a toast instead
			// of the dialog.
			int num = 0;
			for (DocCenter doc : docs) {
				if (doc.isIscheck()) {
					num++;
				}
			}
			if (num != 1) {
				Toast.makeText(getActivity(), getResources().getString(R.string.doc_center_please_select_one), Toast.LENGTH_LONG).show();
				return ;
			}
			// The dialog takes this fragment as its click listener, so its confirm button comes
			// back into onClick with the dialog_sure id.
			DialogUtil.getInstance().showSureContent(getActivity(), getResources().getString(R.string.doc_center_file_name), getResources().getString(R.string.doc_center_sure), this);
			break;
		//共享
		case R.id.doc_center_tool_share:			
			dismissPopup();
			new ShareDialog(getActivity(), getResources().getString(R.string.title_document_sharing_center), "", "").showDialog(activity, false);
			break;
		//重命名-确认 
		case R.id.dialog_sure:
			String fileType = null;
			String classID = null;
			// The loop keeps the last checked entry, which after the rename check is the only one.
			// fileType is "1" for a folder and "0" for anything else.
			for (DocCenter doc : docs) {
				if (doc.isIscheck()) {
					classID = doc.getClassid();
					if (doc.getImageTpye() == 1) {//文件夹
						fileType = "1";
					} else {
						fileType = "0";
					}
				}
			}
			// The dialog is closed first, and its input is then read from the same DialogUtil
			// instance. An empty name stops here with a toast and sends no request.
			DialogUtil.getInstance().dismissDialog();
			String fileName = DialogUtil.getInstance().getInputText();
			if (TextUtils.isEmpty(fileName)) {
				DialogUtil.getInstance().showToast(getActivity(), getResources().getString(R.string.doc_center_file_name_input));
				return;
			}
			final DocInfoRequest params = CustomerService.getInstance().buildRenameRequest(fileType, classID, fileName, LoginCacheHelper.getLoginUser(getActivity()).getUserName());
			CustomerService.getInstance().executeDocRequest(getActivity(), params, new ResponseCallback() {
				@Override
				public void onResponse(Object result) {
					if (getActivity() == null) {
						return;
					}
					DocInfoResponse docinfoResponses = (DocInfoResponse) result;
					String success;
					if(docinfoResponses != null && !TextUtils.isEmpty(docinfoResponses.getMgid()) && docinfoResponses.getMgid().equals("true")){
						success = renameButton.getText().toString() + getResources().getString(R.string.doc_center_success);
						loadDocs(buildDocRequest(classId));
					}else{
						success = renameButton.getText().toString() + getResources().getString(R.string.doc_center_fail);
					}
					dismissPopup();
					popupWindow = PopupMenuHelper.getInstance().createEditPopup(getActivity(), queryTitleView, px, py, 2, success);
					dismissHandler.sendEmptyMessageDelayed(0, 1000);
				}
			});
			break;
		}
	}
	
	/**
	 * Stops at the first checked entry. When none is checked it shows the please-select toast
	 * itself, so callers only need to return.
	 */
	public boolean hasSelection() {
		boolean isCheck = false;
		for (DocCenter doc : docs) {
			if (doc.isIscheck()) {
				isCheck = true;
				break;
			}
		}
		if (!isCheck) {
			Toast.makeText(getActivity(), getResources().getString(R.string.doc_center_please_select), Toast.LENGTH_LONG).show();
		}
		return isCheck;
	}
	
	/**
	 * Does nothing when no popup has been created. The field keeps the dismissed popup until a new
	 * one replaces it.
	 */
	public void dismissPopup() {
		if (null != popupWindow) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onDestroyView(){
		super.onDestroyView();
	}
	
	@Override
	public void onDetach(){
		super.onDetach();
	}
	
	@Override
	public void onResume(){
		super.onResume();
	}
	
	/**
	 * Static, so it points to the title view of the most recently created view. getTitleText and
	 * DocItemClickListener read the current title through it.
	 */
	static TextView queryTitleView;
	public String getTitleText() {
		return queryTitleView.getText().toString();
	}
	/**
	 * Builds the "docList" request. The class ID is set only when class_id is not empty.
	 */
	public DocInfoRequest buildDocRequest(String class_id) {
		final DocInfoRequest request = new DocInfoRequest();
		request.setRequestKey("docList");
		
		final DocInfoRequest.DocFields fields = new DocInfoRequest.DocFields();
		
		if (!TextUtils.isEmpty(class_id)) fields.setClassID(class_id);
		
		request.setFields(fields);
		return request;
	}
	
	/**
	 * Pushes a new instance for the same folder onto the back stack, carrying the current level,
	 * title, classId and docRight, so that Back returns here.
	 */
	public void openFolder() {
		FragmentTransaction fragTransaction = getActivity().getSupportFragmentManager().beginTransaction();
		final Bundle bundle = new Bundle();
		bundle.putInt("level", level);
		bundle.putString("title", getTitleText());
		bundle.putString("classid", classId);
		bundle.putString("docRight", docRight);
		Fragment fragDetail = new DocCenterFragment();
		fragDetail.setArguments(bundle);
		// execute the frag
		fragTransaction.replace(R.id.content_frame, fragDetail);
		fragTransaction.addToBackStack(null);
		fragTransaction.setTransition(4099);
		fragTransaction.commit();
	}
	
	/**
	 * Casts the host to ActivityDocCenterInquery, so this fragment works only inside that
	 * activity. Its enabled flag decides whether the edit toolbar is shown. Must run after
	 * editLayout is assigned.
	 */
	public void updateEditVisibility() {
		if (((ActivityDocCenterInquery)getActivity()).enabled) {
			editLayout.setVisibility(View.VISIBLE);
		} else {
			editLayout.setVisibility(View.GONE);
		}
	}
}
