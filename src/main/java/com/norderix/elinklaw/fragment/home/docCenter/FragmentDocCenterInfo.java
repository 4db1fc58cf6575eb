/*
 * Lists the documents and subfolders of one document-center folder and runs cut, paste, delete,
 * rename, favorite and share actions on the checked rows. onCreateView reads the arguments (level,
 * title, classid, docRight, docInfoRequest), or builds a root request when there are none, then
 * wires the toolbar buttons and adapter and starts the first load through TaskExecutor and
 * CustomerService.queryDocInfo. A successful load refills the shared docs list in place and
 * switches between the list and the empty-data view. Delete, rename and paste send a request and
 * reload on success; cut ids wait in static buffers until a paste, so an item cut in one folder
 * can be pasted from the screen of another. Each action ends in a short popup that the handler
 * closes one second later, and row clicks go to ItemClickListener.
 */
package com.norderix.elinklaw.fragment.home.docCenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import widget.ViewListAdapter;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.DocCenter;
import com.norderix.elinklaw.bean.DocInfoRequest;
import com.norderix.elinklaw.bean.DocInfoResponse;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.plugin.LawerApplication;
import com.norderix.elinklaw.service.customer.CustomerService;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.customer.ActivityCustomerContact;
import com.norderix.elinklaw.ui.customer.ActivityCustomerDocInfo;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRecords;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRelatedCases;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRelatedInfo;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.PopupMenuHelper;
import com.norderix.elinklaw.view.widget.ShareDialog;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentDocCenterInfo extends BaseFragment implements
		OnClickListener {
	/**
	 * Folder depth. ItemClickListener increments it on this instance before pushing a child, and
	 * the child reads it back from the "level" argument; at 1 the child's title is just the folder
	 * name.
	 */
	public int level = 0;
	/**
	 * Static so ItemClickListener can read the current title when it builds a child folder's
	 * title. Every instance writes it in onCreateView.
	 */
	static TextView queryTitleView;
	private ListView listView;
	private ViewListAdapter<DocCenter> adapter;
	private TextView cutButton, pasteButton, deleteButton, favButton,
			renameButton, shareButton;
	private LinearLayout editLayout;

	private List<DocCenter> docs = new ArrayList<DocCenter>();
	private ActionBarUtils_New actionBarUtils;
	/**
	 * Static, so every instance shares them: cut replaces both with fresh buffers, paste reads
	 * them, and onDestroy of any instance sets them to null, which the paste branch checks for.
	 */
	private static StringBuffer cutFolderIds = new StringBuffer(), cutFileIds = new StringBuffer();
	private TextView noDataView;

	private PopupWindow popupWindow;
	/** 内容编号 **/
	public static String classId;
	/**
	 * Both are static, so the last instance whose onCreateView ran sets them. Paste and every reload use
	 * this instance's own folderId instead.
	 */
	public static String docRight;
	/**
	 * Either the request passed in the arguments or the root request built in onCreateView; while
	 * it is non-null, reloadDocs reuses it instead of building one from folderId.
	 */
	private DocInfoRequest docRequest = null;
	/** Folder this instance lists; null at the root. */
	private String folderId;

	/**
	 * Message 0 closes whatever popup is current when it arrives, not the popup that posted it. If
	 * a second action shows a popup 0.6 s after the first, the first action's message closes the
	 * new one after only 0.4 s.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				dismissPopup();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Runs queryDocInfo as task 1005 through TaskExecutor and handles the result in onResult. The
	 * list is refreshed only when the result code is 0 and mgid equals "true" in any letter case;
	 * every other outcome shows the no-data toast. Any exception in onResult is caught and
	 * ignored, for example after onDestroy has set docs and adapter to null.
	 */
	private void loadDocs(final DocInfoRequest inforequest) {
		TaskRequest<DocInfoRequest, DocInfoResponse> taskRequest = new TaskRequest<DocInfoRequest, DocInfoResponse>(
				1005, getActivity(),
				new TaskCallback<DocInfoRequest, DocInfoResponse>() {

					@Override
					public void onResult(TaskResult<DocInfoResponse> data) {
						try {
							if (data != null && data.getResultCode() == 0) {
								DocInfoResponse res = data.getBusinessObj();
								if (!TextUtils.isEmpty(res.getMgid())
										&& res.getMgid().equalsIgnoreCase(
												"true")) {
									// The adapter holds this same list object, so its contents are
									// cleared and refilled rather than the field being reassigned.
									docs.clear();
									docs.addAll(DocCenter.generalDocCenter(res));
									adapter.notifyDataSetChanged();

									// The empty-data view and the list are swapped here, so an
									// empty folder shows only the nodata text.
									if (docs.size() > 0) {
										noDataView.setVisibility(View.GONE);
										listView.setVisibility(View.VISIBLE);
									} else {
										noDataView.setVisibility(View.VISIBLE);
										listView.setVisibility(View.GONE);
									}
								} else {
									DialogUtil
											.getInstance()
											.showToast(
													getActivity(),
													getResources().getString(
															R.string.no_data_from_server));
								}

							} else {
								DialogUtil.getInstance().showToast(
										getActivity(),
										getResources().getString(R.string.no_data_from_server));
							}

						} catch (Exception e) {
						}
					}

					@Override
					public TaskResult<DocInfoResponse> execute(
							DocInfoRequest tp) {
						return CustomerService
								.getInstance().queryDocInfo(tp, getActivity());
					}

				});
		taskRequest.setParams(inforequest);
		TaskExecutor.getInstance().execute(taskRequest);
	}

	/**
	 * Used after a successful rename, delete or paste. It prefers the stored request and falls
	 * back to this instance's folderId; a null folderId gives a request without a class id.
	 */
	private void reloadDocs() {
		if (docRequest != null) {
			loadDocs(docRequest);
		} else {
			loadDocs(buildRequest(folderId));
		}
	}

	/**
	 * Reads the static title view, so this is valid only while a view from onCreateView exists; onDestroy sets it
	 * to null.
	 */
	public static String getQueryTitle() {
		return queryTitleView.getText().toString();
	}

	/**
	 * Builds a ViewListAdapter over docs with a row view holder and sets an ItemClickListener for
	 * this fragment on the list. The Bundle and index parameters are not read in the body.
	 */
	private void initAdapter(Bundle savedInstanceState, int currIndex) {
		AdapterCallback<DocCenter> mAdapterCallBack = new AdapterCallback<DocCenter>() {

			@Override
			@SuppressLint("InflateParams")
			public View createView(List<DocCenter> papers, final int position,
					View convertView, ViewGroup parent) {
				ViewHolder holder;
				// A new row is inflated and its holder kept in the view tag; a recycled row reuses
				// the holder from its tag, so every field must be set again below.
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = LayoutInflater.from(getActivity()).inflate(
							R.layout.fragment_doccenter_info_item, null);
					holder.setIcon((ImageView) convertView
							.findViewById(R.id.doc_icon));
					holder.setInfo((TextView) convertView
							.findViewById(R.id.doc_info));
					holder.setName((TextView) convertView
							.findViewById(R.id.doc_name));
					holder.setInfoOne((TextView) convertView
							.findViewById(R.id.doc_info_one));
					holder.setInfoTwo((TextView) convertView
							.findViewById(R.id.doc_info_two));
					holder.setInfoThree((TextView) convertView
							.findViewById(R.id.doc_info_three));
					holder.setLocation((TextView) convertView
							.findViewById(R.id.doc_location));
					holder.setCheckBox((CheckBox) convertView
							.findViewById(R.id.checkbox));
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				final DocCenter bean = docs.get(position);
				// The checkbox is bound to the row's checked state but always hidden, so rows can
				// be checked only through existing state or a visible checkbox.
				holder.getCheckBox().setVisibility(View.GONE);
				holder.getCheckBox().setChecked(bean.isIscheck());
				holder.getInfo().setVisibility(View.VISIBLE);
				holder.getInfoOne().setVisibility(View.VISIBLE);
				holder.getInfo().setText(bean.getDoc_info());
				holder.getName().setText(bean.getDoc_name());
				holder.getInfoOne().setText(bean.getDoc_info_one());
				holder.getInfoTwo().setText(bean.getDoc_info_two());
				holder.getInfoThree().setText(bean.getDoc_info_three());
				// Visibility is reset on each bind because a recycled row may still carry the
				// visibility left by a different item.
				if (!TextUtils.isEmpty(bean.getDoc_location())) {
					holder.getLocation().setVisibility(View.VISIBLE);
					holder.getLocation().setText(bean.getDoc_location());
				} else {
					holder.getLocation().setVisibility(View.GONE);
				}
				if (TextUtils.isEmpty(bean.getDoc_info())) {
					holder.getInfo().setVisibility(View.GONE);
				}
				if (TextUtils.isEmpty(bean.getDoc_info_one())) {
					holder.getInfoOne().setVisibility(View.GONE);
				}
				holder.getIcon().setVisibility(View.VISIBLE);
				// Image type 1 is a folder row; 2 to 9 each select a file icon, and any other
				// value shows the question icon.
				switch (bean.getImageTpye()) {
				case 1:
					holder.getIcon().setBackgroundResource(
							R.drawable.iv_tool_document);
					String folderCount = bean.getFolderCount();
					String infoStr;
					// A folder reports subfolders when it has a non-zero count, otherwise its
					// document count. A folderCount of "3" gives "3" plus the folder-count suffix;
					// "0", "" or null gives getDocCount() plus the file-count suffix.
					if (null != folderCount && !folderCount.equals("")
							&& !folderCount.equals("0")) {
						infoStr = folderCount
								+ getResources().getString(
										R.string.doc_center_folder_count);
					} else {
						infoStr = bean.getDocCount()
								+ getResources().getString(
										R.string.doc_center_file_count);
					}
					// Forced visible because the empty-doc_info check above may have hidden it,
					// but folder rows always show their count.
					holder.getInfo().setVisibility(View.VISIBLE);
					holder.getInfo().setText(infoStr);
					break;

				case 2:
					holder.getIcon().setBackgroundResource(R.drawable.iv_tool_w);
					break;

				case 3:
					holder.getIcon().setBackgroundResource(R.drawable.iv_tool_x);
					break;

				case 4:
					holder.getIcon().setBackgroundResource(R.drawable.iv_tool_p);
					break;

				case 5:
					holder.getIcon().setBackgroundResource(
							R.drawable.iv_tool_transfer);
					break;

				case 6:
					holder.getIcon().setBackgroundResource(R.drawable.iv_tool_img);
					break;
				case 7:
					holder.getIcon().setBackgroundResource(R.drawable.iv_tool_play);
					break;
				case 8:
					holder.getIcon().setBackgroundResource(R.drawable.iv_tool_edit);
					break;
				case 9:
					holder.getIcon().setBackgroundResource(R.drawable.iv_tool_explore);
					break;
				default:
					holder.getIcon().setBackgroundResource(
							R.drawable.iv_tool_question);
					break;
				}
				
				// Marks every item with the clicked row's id, so rows that share an id toggle
				// together, then redraws the list.
				holder.getCheckBox().setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						int id = bean.getId();
						for (DocCenter d : docs) {
							if (d.getId() == id) {
								d.setIscheck(((CheckBox) view).isChecked());
							}
						}

						adapter.notifyDataSetChanged();
					}

				});
				return convertView;
			}
		};
		adapter = new ViewListAdapter<DocCenter>(docs, mAdapterCallBack);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(this));
	}

	public void hideEditLayout() {
		editLayout.setVisibility(View.GONE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * The request key is always "docList". ClassID is set only for a non-empty id, so null or ""
	 * asks for a listing without a class id.
	 */
	public DocInfoRequest buildRequest(String classId) {
		DocInfoRequest req = new DocInfoRequest();
		req.setRequestKey("docList");
		DocInfoRequest.DocFields fields = new DocInfoRequest.DocFields();
		if (!TextUtils.isEmpty(classId)) {
			fields.setClassID(classId);
		}
		req.setFields(fields);
		return req;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_doccenter_info_list,
				container, false);
		// Static assignment: the newest instance's title view replaces the one ItemClickListener
		// and getQueryTitle read.
		queryTitleView = (TextView) view.findViewById(R.id.query_title);
		editLayout = (LinearLayout) view.findViewById(R.id.edit_layout);
		queryTitleView.setVisibility(View.GONE);// 隐藏标题
		noDataView = (TextView) view.findViewById(R.id.nodata);
		noDataView.setVisibility(View.GONE);

		actionBarUtils = new ActionBarUtils_New();
		actionBarUtils.setupSimpleActionBar(activity, this);
		// With arguments, this is a child folder; the add action is shown only when docRight is
		// exactly "true", so null, "" or "TRUE" hide it.
		Bundle b = getArguments();
		if (b != null) {
			level = b.getInt("level");
			String tit = b.getString("title");
			if (!TextUtils.isEmpty(tit)) {
				queryTitleView.setVisibility(View.VISIBLE);
				queryTitleView.setText(tit);
			}
			classId = b.getString("classid");
			folderId = classId;
			docRight = b.getString("docRight");
			// May be null for a child folder, in which case the first load falls back to the
			// classid argument.
			docRequest = (DocInfoRequest) b.getSerializable("docInfoRequest");
			if (!TextUtils.isEmpty(docRight) && "true".equals(docRight)) {
				actionBarUtils.showView(R.id.add);
			} else {
				actionBarUtils.hideView(R.id.add);
			}
		} else {
			queryTitleView.setVisibility(View.GONE);
			level = 0;
			classId = null;
			String docClassSplit = LoginCacheHelper.getLoginUser(getActivity())
					.getDocClassSplit();
			docRequest = buildRequest("M3" + docClassSplit
					+ LawerApplication.getInstance().baseUrl);
		}
		cutButton = (TextView) view.findViewById(R.id.doc_center_tool_cut);
		pasteButton = (TextView) view.findViewById(R.id.doc_center_tool_paste);
		deleteButton = (TextView) view
				.findViewById(R.id.doc_center_tool_delete);
		favButton = (TextView) view.findViewById(R.id.doc_center_tool_fav);
		renameButton = (TextView) view
				.findViewById(R.id.doc_center_tool_rename);
		shareButton = (TextView) view.findViewById(R.id.doc_center_tool_share);
		cutButton.setOnClickListener(this);
		pasteButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		favButton.setOnClickListener(this);
		renameButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);

		// The edit toolbar starts hidden; only hideEditLayout changes it in this class.
		hideEditLayout();
		listView = (ListView) view.findViewById(R.id.infolist);
		initAdapter(savedInstanceState, 0);
		// Same fallback as reloadDocs, but it reads the static classId; both were set from the
		// same argument just above, so here they agree.
		if (docRequest != null) {
			loadDocs(docRequest);
		} else {
			loadDocs(buildRequest(classId));
		}
		return view;
	}
	

	/**
	 * Releases drawing caches, clears the list, and sets fields to null before the popup is
	 * closed. Several cleared fields are static (queryTitleView, classId, docRight and the cut
	 * buffers), so destroying one instance also clears them for any instance still on the back
	 * stack; getQueryTitle then has no view to read.
	 */
	@Override
	public void onDestroy() {
		docRequest = null;
		super.onDestroy();
		try {
			if (listView != null && listView.getDrawingCache() != null) {
				listView.getDrawingCache().recycle();
			}
			if (queryTitleView != null && queryTitleView.getDrawingCache() != null) {
				queryTitleView.getDrawingCache().recycle();
			}
			if (editLayout != null && editLayout.getDrawingCache() != null) {
				editLayout.getDrawingCache().recycle();
			}
			if (cutButton != null && cutButton.getDrawingCache() != null) {
				cutButton.getDrawingCache().recycle();
			}
			if (pasteButton != null && pasteButton.getDrawingCache() != null) {
				pasteButton.getDrawingCache().recycle();
			}
			if (deleteButton != null && deleteButton.getDrawingCache() != null) {
				deleteButton.getDrawingCache().recycle();
			}
			if (favButton != null && favButton.getDrawingCache() != null) {
				favButton.getDrawingCache().recycle();
			}
			if (renameButton != null && renameButton.getDrawingCache() != null) {
				renameButton.getDrawingCache().recycle();
			}
			if (shareButton != null && shareButton.getDrawingCache() != null) {
				shareButton.getDrawingCache().recycle();
			}
			if (noDataView != null && noDataView.getDrawingCache() != null) {
				noDataView.getDrawingCache().recycle();
			}
			// Cleared before the field is set to null so the adapter, which holds the same list,
			// no longer sees the old rows.
			if (docs != null) {
				docs.clear();
			}
		} catch (Exception e) {
		}
		listView = null;
		adapter = null;
		docs = null;
		queryTitleView = null;
		classId = null;
		docRight = null;
		editLayout = null;
		cutButton = null;
		pasteButton = null;
		deleteButton = null;
		favButton = null;
		renameButton = null;
		shareButton = null;
		dismissPopup();
		popupWindow = null;
		cutFolderIds = null;
		cutFileIds = null;
		docRequest = null;
		noDataView = null;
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
	public void onClick(View view) {
		// Popup size comes from the screen: a 1080 x 1920 display gives width 1080/2 - 80 = 460
		// and height 1920/7 = 274.
		final int width = getActivity().getWindowManager()
				.getDefaultDisplay().getWidth()
				/ 2 - 80;
		final int height = getActivity().getWindowManager()
				.getDefaultDisplay().getHeight()
				/ 7;
		switch (view.getId()) {
		// The five customer cases start their activity with CommonUtils.startActivity; none of
		// these ids get this listener in onCreateView.
		case R.id.customer_contact_info:
			CommonUtils.startActivity(getActivity(),
					ActivityCustomerContact.class);
			break;
		case R.id.customer_related_cus_info:
			CommonUtils.startActivity(getActivity(),
					ActivityCustomerRelatedInfo.class);
			break;
		case R.id.customer_related_cases:
			CommonUtils.startActivity(getActivity(),
					ActivityCustomerRelatedCases.class);
			break;
		case R.id.customer_related_doc_info:
			CommonUtils.startActivity(getActivity(),
					ActivityCustomerDocInfo.class);
			break;
		case R.id.customer_call_records:
			CommonUtils.startActivity(getActivity(),
					ActivityCustomerRecords.class);
			break;
		// Favorite sends no request: with at least one checked row it only shows a style 3 popup
		// with the success text.
		case R.id.doc_center_tool_fav:
			if (hasCheckedDocs()) {
				dismissPopup();
				String favText = favButton.getText().toString()
						+ getResources().getString(R.string.doc_center_success);
				popupWindow = PopupMenuHelper.getInstance()
						.createEditPopup(getActivity(), queryTitleView,
								width, height, 3, favText);
				handler.sendEmptyMessageDelayed(0, 1000);
			}

			break;

		case R.id.doc_center_tool_rename:
			// Rename needs exactly one checked row; zero or several give the select-one toast. The
			// confirm dialog gets this fragment as its listener, so its sure button returns here
			// as dialog_sure.
			int checkCount = 0;
			for (DocCenter d : docs) {
				if (d.isIscheck()) {
					checkCount++;
				}
			}

			if (checkCount != 1) {
				Toast.makeText(
						getActivity(),
						getResources().getString(
								R.string.doc_center_please_select_one), Toast.LENGTH_LONG)
						.show();
			} else {
				DialogUtil.getInstance().showSureContent(
						getActivity(), getResources().getString(
								R.string.doc_center_file_name),
						getResources().getString(R.string.doc_center_sure),
						this);
			}
			break;
		case R.id.dialog_sure:
			// The last checked row wins, which is the single row the rename check allowed. do_type
			// is "1" for a folder (image type 1) and "0" for any other row.
			String do_type = null;
			String checkedClassId = null;
			for (DocCenter d : docs) {
				if (d.isIscheck()) {
					checkedClassId = d.getClassid();
					do_type = d.getImageTpye() == 1 ? "1" : "0";
				}
			}
			DialogUtil.getInstance().dismissDialog();
			String renameStr = DialogUtil.getInstance()
					.getInputText();
			// An empty new name shows a toast and sends nothing.
			if (TextUtils.isEmpty(renameStr)) {
				DialogUtil.getInstance().showToast(
						getActivity(),
						getResources().getString(
								R.string.doc_center_file_name_input));
			} else {
				DocInfoRequest req = CustomerService.getInstance().buildRenameRequest(do_type,
						checkedClassId,
						renameStr,
						LoginCacheHelper.getLoginUser(getActivity())
								.getUserName());
				CustomerService.getInstance().submitDocRequest(getActivity(), req,
						new CustomerService.ResponseCallback() {

							@Override
							public void onResponse(Object response) {
								// The reply may arrive after the fragment has left its activity,
								// so it is dropped then. Success needs mgid equal to "true" in
								// this exact case, unlike loadDocs, which ignores case.
								if (getActivity() == null) {
									return;
								}
								String text;
								DocInfoResponse info = (DocInfoResponse) response;
								if (info != null && !TextUtils.isEmpty(info.getMgid())
										&& info.getMgid().equals("true")) {
									text = renameButton.getText()
											.toString()
											+ getResources().getString(
													R.string.doc_center_success);
									reloadDocs();// 重新加载页面内容
								} else {
									text = renameButton.getText()
											.toString()
											+ getResources().getString(
													R.string.doc_center_fail);
								}
								dismissPopup();
								popupWindow = PopupMenuHelper
										.getInstance()
										.createEditPopup(
												getActivity(),
												queryTitleView,
												width,
												height,
												2, text);
								handler.sendEmptyMessageDelayed(0, 1000);
							}

						});
			}
			break;
		case R.id.doc_center_tool_cut:
			if (hasCheckedDocs()) {
				// Each cut replaces the shared buffers, so only the latest cut is pasted. Ids end
				// in a comma: checked folders 12 and 15 and file 30 give "12,15," and "30,".
				cutFolderIds = new StringBuffer();
				cutFileIds = new StringBuffer();
				for (DocCenter d : docs) {
					if (d.isIscheck()) {
						if (d.getImageTpye() == 1) {
							cutFolderIds.append(d.getClassid() + ",");
						} else {
							cutFileIds.append(d.getClassid() + ",");
						}
					}
				}
				dismissPopup();
				String text = cutButton.getText().toString()
						+ getResources().getString(R.string.doc_center_success);
				popupWindow = PopupMenuHelper.getInstance()
						.createEditPopup(getActivity(), queryTitleView,
								width, height, 0, text);
				handler.sendEmptyMessageDelayed(0, 1000);
			}
			break;
		case R.id.doc_center_tool_delete:
			if (hasCheckedDocs()) {
				// Checked rows are split into folder and file id lists in the same comma-ended
				// form as cut, and both are sent with the login user name in one delete request.
				StringBuffer delete_folderIds = new StringBuffer("");
				StringBuffer delete_fileIds = new StringBuffer();
				for (DocCenter d : docs) {
					if (d.isIscheck()) {
						if (d.getImageTpye() == 1) {
							delete_folderIds.append(d.getClassid() + ",");
						} else {
							delete_fileIds.append(d.getClassid() + ",");
						}
					}
				}

				DocInfoRequest req = CustomerService.getInstance().buildDeleteRequest(
						delete_folderIds.toString(),
						delete_fileIds.toString(),
						LoginCacheHelper.getLoginUser(getActivity()).getUserName());
				CustomerService.getInstance().submitDocRequest(getActivity(), req,
						new CustomerService.ResponseCallback() {

							@Override
							public void onResponse(Object response) {
								// Same handling as the rename reply, with popup style 5 and a
								// reload on success.
								if (getActivity() == null) {
									return;
								}
								String text;
								DocInfoResponse info = (DocInfoResponse) response;
								if (info != null && !TextUtils.isEmpty(info.getMgid())
										&& info.getMgid().equals("true")) {
									text = deleteButton
											.getText()
											.toString()
											+ getResources()
													.getString(
															R.string.doc_center_success);
									reloadDocs();// 重新加载页面内容
								} else {
									text = deleteButton
											.getText()
											.toString()
											+ getResources()
													.getString(
															R.string.doc_center_fail);
								}
								dismissPopup();
								popupWindow = PopupMenuHelper
										.getInstance()
										.createEditPopup(
												getActivity(),
												queryTitleView,
												width,
												height,
												5, text);
								handler.sendEmptyMessageDelayed(0, 1000);
							}

						});
			}
			break;
		case R.id.doc_center_tool_paste:
			// Moves the cut ids into this instance's folder. With nothing cut, only a toast is shown,
			// and the buffers are not cleared after a paste.
			String folderIdsP = cutFolderIds == null ? "" : cutFolderIds.toString();
			String fileIdsP = cutFileIds == null ? "" : cutFileIds.toString();
			if (TextUtils.isEmpty(folderIdsP)
					&& TextUtils.isEmpty(fileIdsP)) {
				Toast.makeText(
						getActivity(),
						getResources().getString(
								R.string.doc_center_file_no_cut), Toast.LENGTH_LONG)
						.show();
			} else {
				// The target is this instance's folderId, which is null at the root.
				DocInfoRequest req = CustomerService.getInstance().buildPasteRequest(
						folderIdsP,
						fileIdsP,
						folderId,
						LoginCacheHelper.getLoginUser(getActivity()).getUserName());
				CustomerService.getInstance().submitDocRequest(getActivity(), req,
						new CustomerService.ResponseCallback() {

							@Override
							public void onResponse(Object response) {
								// A successful paste reloads this folder; the popup uses style 1.
								if (getActivity() == null) {
									return;
								}
								String text;
								DocInfoResponse info = (DocInfoResponse) response;
								if (info != null && !TextUtils.isEmpty(info.getMgid())
										&& info.getMgid().equals("true")) {
									text = pasteButton.getText()
											.toString()
											+ getResources().getString(
													R.string.doc_center_success);
									reloadDocs();// 重新加载页面内容
								} else {
									text = pasteButton.getText()
											.toString()
											+ getResources().getString(
													R.string.doc_center_fail);
								}
								dismissPopup();
								popupWindow = PopupMenuHelper
										.getInstance()
										.createEditPopup(
												getActivity(),
												queryTitleView,
												width,
												height,
												1, text);
								handler.sendEmptyMessageDelayed(0, 1000);
							}

						});
			}
			break;
		case R.id.doc_center_tool_share:
			// Opens the share dialog with the document-center title and empty second and third
			// values.
			dismissPopup();
			ShareDialog dialog = new ShareDialog(getActivity(), getResources()
					.getString(
							R.string.title_social_share_widget_in_document_center),
					"", "");
			dialog.showDialog(activity, false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * getInfoThree and setInfoThree share infoThreeView, and getInfoTwo and setInfoTwo share
	 * infoTwoView. So each getter returns what its same-named setter stored.
	 */
	public class ViewHolder {

		private TextView nameView, infoView, locationView, infoOneView,
				infoThreeView, infoTwoView;
		private ImageView iconView;
		private CheckBox checkBox;

		public CheckBox getCheckBox() {
			return checkBox;
		}

		public void setCheckBox(CheckBox checkBox) {
			this.checkBox = checkBox;
		}

		public ImageView getIcon() {
			return iconView;
		}

		public void setIcon(ImageView icon) {
			this.iconView = icon;
		}

		public TextView getInfo() {
			return infoView;
		}

		public TextView getInfoOne() {
			return infoOneView;
		}

		public TextView getInfoThree() {
			return infoThreeView;
		}

		public TextView getInfoTwo() {
			return infoTwoView;
		}

		public TextView getLocation() {
			return locationView;
		}

		public TextView getName() {
			return nameView;
		}

		public void setInfo(TextView info) {
			this.infoView = info;
		}

		public void setInfoOne(TextView infoOne) {
			this.infoOneView = infoOne;
		}

		public void setInfoThree(TextView infoThree) {
			this.infoThreeView = infoThree;
		}

		public void setInfoTwo(TextView infoTwo) {
			this.infoTwoView = infoTwo;
		}

		public void setLocation(TextView location) {
			this.locationView = location;
		}

		public void setName(TextView name) {
			this.nameView = name;
		}

	}

	/**
	 * Shows the please-select toast when no row is checked, so callers that get false show nothing
	 * else.
	 */
	public boolean hasCheckedDocs() {
		boolean flag = false;
		for (DocCenter d : docs) {
			if (d.isIscheck()) {
				flag = true;
				break;
			}
		}

		if (!flag) {
			Toast.makeText(getActivity(),
					getResources().getString(R.string.doc_center_please_select), Toast.LENGTH_LONG)
					.show();
		}
		return flag;
	}

	/**
	 * popupWindow is not set to null, so later calls close the same window again.
	 */
	public void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Returns the live list, not a copy; ItemClickListener indexes it by row position, and it is
	 * null after onDestroy.
	 */
	public List<DocCenter> getDocList() {
		return docs;
	}

}
