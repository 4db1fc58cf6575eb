/*
 * Lists the folders and files of one document-center class id and lets the user open, reorganise,
 * rename and delete them. generateData sends a query task and refills the shared row list, which
 * the adapter built in showListView then redraws. Tapping a folder pushes a new instance of this
 * same fragment with a deeper level and a breadcrumb title; tapping a file downloads it and opens
 * it. In the activity's manager mode, a toolbar works on the checked rows, and each result shows a
 * popup that the handler closes about a second later. Static fields carry the level, class id,
 * rights and the cut selection between instances, which is what lets a cut in one folder be pasted
 * in another. The host activity must be ActivityDocCenterList, because several methods cast
 * mainBaseActivity to it.
 */
package com.norderix.elinklaw.fragment.home.docCenter;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.MainApplication;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.DocCenter;
import com.norderix.elinklaw.bean.DocInfoRequest;
import com.norderix.elinklaw.bean.DocInfoRequest.DocFields;
import com.norderix.elinklaw.bean.DocInfoResponse;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.audit.AdapterCommonListItem;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.fragment.home.customer.SwipeListView;
import com.norderix.elinklaw.plugin.LawerApplication;
import com.norderix.elinklaw.service.customer.ServiceCustomer;
import com.norderix.elinklaw.task.Task;
import com.norderix.elinklaw.task.TaskHandler;
import com.norderix.elinklaw.task.TaskManager;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.customer.ActivityCustomerContact;
import com.norderix.elinklaw.ui.customer.ActivityCustomerDocInfo;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRecords;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRelatedCases;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRelatedInfo;
import com.norderix.elinklaw.ui.docCenter.ActivityDocCenterList;
import com.norderix.elinklaw.util.CacheUtil;
import com.norderix.elinklaw.util.FileSuffixType;
import com.norderix.elinklaw.util.PopupWindowUtils;
import com.norderix.elinklaw.util.ViewUtil;
import com.norderix.elinklaw.util.ViewUtil.AlarmDialogClickListener;
import com.norderix.elinklaw.view.widget.SocialShareWidget;
import com.norderix.elinklaw.view.widget.glasseffect.FileUtil;
import com.norderix.elinklaw.view.widget.glasseffect.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FragmentDocCenterInfoContent extends BaseFragment implements OnClickListener {
	protected static final Class<?> TAG = FragmentDocCenterInfoContent.class;
	/**
	 * Backing list that the adapter holds by reference; loads clear and refill it in place rather
	 * than replacing it.
	 */
	List<DocCenter> datas;
	AdapterCommonListItem<DocCenter> adapter;
	private SwipeListView listView;
	/**
	 * Folder depth, 0 at the root. It is static, so every instance shares it: each created view
	 * overwrites it from its arguments, and a folder click raises it before pushing the child.
	 */
	public static int level = 0;
	/**
	 * Class id of the folder whose view was created most recently. refresh, onResume reloads,
	 * post-action reloads and paste all read it as their target.
	 */
	public static String classid = null;
	/**
	 * Kept as a string; only the exact value "true" enables the add action and swipe deletion.
	 */
	public static String docRight = null;
	private DocInfoRequest docInfoRequest = null;
	/**
	 * Static, so getQueryTitle and the breadcrumb built on a folder click read the title of
	 * whichever instance last built its view. It is also the anchor view for every result popup.
	 */
	static TextView query_title;
	private LinearLayout edit_layout;
	private TextView doc_center_tool_cut, doc_center_tool_paste, doc_center_tool_delete, doc_center_tool_fav,
			doc_center_tool_rename, doc_center_tool_share;
	private PopupWindow popupWindow;
	/**
	 * Folder ids gathered by cut, each followed by a comma, e.g. "a,b,". Being static, they
	 * survive into the fragment of the folder where paste is pressed.
	 */
	private static StringBuffer docIds = new StringBuffer();
	/**
	 * File ids gathered by cut, in the same comma-terminated form as docIds.
	 */
	private static StringBuffer fileIds = new StringBuffer();
	/**
	 * Set to "1" only when the title contains the personal-document string, otherwise "0".
	 */
	public static String isPrivate = "0";

	/**
	 * Message 0 closes the current popup. Toolbar results post it with a 1000 ms delay, so each
	 * result popup stays up for about one second.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				closePopupWindow();
				break;
			}
		}
	};

	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Reads the static title view, so the text comes from the last instance whose view was
	 * created, which is not necessarily this one.
	 */
	public String getQueryTitle() {
		return query_title.getText().toString();
	}

	/**
	 * The order of steps matters: arguments are read into the static state, the toolbar is wired,
	 * manager mode is applied, the adapter is attached, and only then is data loaded. The load
	 * callback calls adapter.notifyDataSetChanged, so the adapter has to exist before generateData
	 * runs.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_doccenter_info_list_new, container, false);

		query_title = (TextView) view.findViewById(R.id.query_title);
		edit_layout = (LinearLayout) view.findViewById(R.id.edit_layout);

		// The title stays hidden unless the arguments carry a non-empty title.
		query_title.setVisibility(View.GONE);

		// Each view gets a fresh list, and the adapter created in showListView wraps this exact
		// instance.
		datas = new ArrayList<DocCenter>();

		// Arguments exist when a folder click or refresh pushed this instance; the root instance
		// has none and takes the else branch.
		Bundle b = getArguments();
		if (b != null) {

			// getInt yields 0 when the key is absent.
			level = b.getInt("level");
			String title = b.getString("title");
			if (!TextUtils.isEmpty(title)) {
				query_title.setVisibility(View.VISIBLE);
				query_title.setText(title);
				// The check uses contains, so a deeper breadcrumb such as "<personal>>Sub" still
				// counts as private and keeps the doc manager flag on.
				if (title.contains(getResources().getString(R.string.toast_my_personal_document))) {
					isPrivate = "1";
					MainApplication.isShowDocManager = true;
				} else {
					isPrivate = "0";
					MainApplication.isShowDocManager = false;
				}
			} else {
				isPrivate = "0";
				MainApplication.isShowDocManager = false;
			}

			classid = b.getString("classid");
			// The class id is also copied into the application-wide field.
			MainApplication.classId = classid;
			docRight = b.getString("docRight");

			// Folder clicks and refresh never put a request here, so for them it is null and the
			// load below falls back to getRequestData(classid).
			docInfoRequest = (DocInfoRequest) b.getSerializable("docInfoRequest");

			// A null, empty or any other value hides the add action; only the literal "true" shows
			// it.
			if (!TextUtils.isEmpty(docRight) && "true".equals(docRight)) {
				((ActivityDocCenterList) mainBaseActivity).getActionBarUtils().showView(R.id.add);
			} else {
				((ActivityDocCenterList) mainBaseActivity).getActionBarUtils().hideView(R.id.add);
			}
		} else {
			query_title.setVisibility(View.GONE);
			// The root class id is built by joining the prefix "M3", the cached user's split
			// string and the application's base URL.
			level = 0;
			String docClassSplit = CacheUtil.getCacheUserInfo(getActivity()).getDocClassSplit();
			classid = "M3" + docClassSplit + LawerApplication.getInstance().baseUrl;
			docInfoRequest = getRequestData(classid);
		}

		doc_center_tool_cut = (TextView) view.findViewById(R.id.doc_center_tool_cut);
		doc_center_tool_paste = (TextView) view.findViewById(R.id.doc_center_tool_paste);
		doc_center_tool_delete = (TextView) view.findViewById(R.id.doc_center_tool_delete);
		doc_center_tool_fav = (TextView) view.findViewById(R.id.doc_center_tool_fav);
		doc_center_tool_rename = (TextView) view.findViewById(R.id.doc_center_tool_rename);
		doc_center_tool_share = (TextView) view.findViewById(R.id.doc_center_tool_share);

		// All six tool buttons route to onClick, which dispatches on the view id.
		doc_center_tool_cut.setOnClickListener(this);
		doc_center_tool_paste.setOnClickListener(this);
		doc_center_tool_delete.setOnClickListener(this);
		doc_center_tool_fav.setOnClickListener(this);
		doc_center_tool_rename.setOnClickListener(this);
		doc_center_tool_share.setOnClickListener(this);

		// Runs after edit_layout is found; it shows the toolbar only in manager mode.
		updateUI();

		listView = (SwipeListView) view.findViewById(R.id.infolist);
		// listView has to be assigned first, because showListView attaches the adapter to it and
		// reads its right-view width.
		showListView();

		// A supplied request takes priority; otherwise the plain folder listing for classid is
		// requested.
		if (docInfoRequest != null) {
			generateData(docInfoRequest);
		} else {
			generateData(getRequestData(classid));
		}

		return view;
	}

	/** 通知UI改变 */
	public void notifyChange() {
		// Does nothing while the activity is in manager mode. Outside it, the call hides the
		// toolbar and redraws the rows so their checkboxes disappear.
		if (!((ActivityDocCenterList) mainBaseActivity).inManagerMode) {
			updateUI();
			adapter.notifyDataSetChanged();
		}
	}

	public void refresh() {
		// Replaces this fragment with a new instance built from the current static level, title,
		// classid and docRight, so the same folder is rebuilt and reloaded. The old instance stays
		// on the back stack.
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

		Bundle b = new Bundle();

		b.putInt("level", level);
		b.putString("title", getQueryTitle());
		b.putString("classid", classid);
		b.putString("docRight", docRight);

		FragmentDocCenterInfoContent fragment = new FragmentDocCenterInfoContent();
		fragment.setArguments(b);
		transaction.replace(R.id.content_frame, fragment);
		transaction.addToBackStack(null);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

		transaction.commit();
	}

	public void onResume() {
		super.onResume();
		// isUpload is a one-shot flag: it triggers one reload of the current classid and is then
		// cleared, so later resumes skip the reload.
		if(MainApplication.isUpload){
			generateData(getRequestData(classid));
			MainApplication.isUpload = false;
		}
	}

	public void updateUI() {
		if (((ActivityDocCenterList) mainBaseActivity).inManagerMode) {
			edit_layout.setVisibility(View.VISIBLE);
		} else {
			edit_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows a wait dialog, then dispatches task 1005. The task's process calls the service query,
	 * and its callback applies the result. Every branch of the callback ends by hiding the dialog.
	 */
	private void generateData(DocInfoRequest inforequest) {

		ViewUtil.getInstance().showWaitDialog(getActivity(), "");
		Task<DocInfoRequest, DocInfoResponse> task = new Task<DocInfoRequest, DocInfoResponse>(1005,
				getActivity(), new TaskHandler<DocInfoRequest, DocInfoResponse>() {

					@Override
					public void callback(TaskResult<DocInfoResponse> data) {
						// Success needs a non-null result, code 0 and mgid equal to "true". Any
						// other outcome keeps the old rows and shows the no-data toast.
						if (data != null && data.getResultCode() == 0) {
							DocInfoResponse response = data.getBusinessObj();
							if (!TextUtils.isEmpty(response.getMgid()) && response.getMgid().equals("true")) {
								// The list is cleared and refilled rather than reassigned, because
								// the adapter still points at it.
								datas.clear();
								datas.addAll(DocCenter.generalDocCenter(response));
								adapter.notifyDataSetChanged();

								// An empty successful result shows a toast only during a search;
								// an empty folder outside a search stays silent.
								if (datas.size() <= 0 && MainApplication.isSearch) {
									ViewUtil.getInstance().showMessageToast(getActivity(), getResources().getString(R.string.no_data_from_server));
								}

							} else {
								// getResources throws when the fragment is no longer attached by
								// the time the callback runs, so the toast is guarded here.
								try {
									ViewUtil.getInstance().showMessageToast(getActivity(), getResources().getString(R.string.no_data_from_server));
								} catch (Exception e) {

								}
							}
						} else {
							try {
								ViewUtil.getInstance().showMessageToast(getActivity(), getResources().getString(R.string.no_data_from_server));
							} catch (Exception e) {

							}
						}
						ViewUtil.getInstance().hideWaitDialog();
					}

					@Override
					public TaskResult<DocInfoResponse> process(DocInfoRequest tp) {
						return ServiceCustomer.getInstance().doDocInfoQuery(tp, getActivity());
					}
				});
		task.setParams(inforequest);
		TaskManager.getInstance().dispatchTask(task);
	}

	/**
	 * Builds a "docList" request. A null or empty class id leaves ClassID unset in the fields.
	 */
	public DocInfoRequest getRequestData(String class_id) {
		DocInfoRequest docInfoRequestData = new DocInfoRequest();
		docInfoRequestData.setRequestKey("docList");
		DocFields fields = new DocFields();
		if (!TextUtils.isEmpty(class_id)) {
			fields.setClassID(class_id);
		}
		docInfoRequestData.setFields(fields);
		return docInfoRequestData;
	}

	private void showListView() {
		AdapterCallback<DocCenter> adapterCallback = new AdapterCallback<DocCenter>() {

			@Override
			public View createView(List<DocCenter> listDatas, int position, View convertView, ViewGroup parent) {

				ViewHolder holder;
				// Holder pattern: child views are looked up once per inflated row and reused
				// through the view tag.
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_doccenter_info_item_new, null);

					holder.item_left = convertView.findViewById(R.id.item_left);
					holder.item_right = convertView.findViewById(R.id.item_right);
					holder.doc_icon = (ImageView) convertView.findViewById(R.id.doc_icon);
					holder.doc_info = (TextView) convertView.findViewById(R.id.doc_info);
					holder.doc_name = (TextView) convertView.findViewById(R.id.doc_name);
					holder.doc_info_one = (TextView) convertView.findViewById(R.id.doc_info_one);
					holder.doc_info_two = (TextView) convertView.findViewById(R.id.doc_info_two);
					holder.doc_info_three = (TextView) convertView.findViewById(R.id.doc_info_three);
					holder.doc_location = (TextView) convertView.findViewById(R.id.doc_location);

					holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				// Binds from the fragment's datas rather than the listDatas argument.
				final DocCenter contact = datas.get(position);

				// Checkboxes appear only in manager mode.
				if (((ActivityDocCenterList) mainBaseActivity).inManagerMode) {
					holder.checkbox.setVisibility(View.VISIBLE);
				} else {
					holder.checkbox.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(contact.getDo_location())) {
					holder.doc_location.setVisibility(View.VISIBLE);
					holder.doc_location.setText(contact.getDo_location());
				} else {
					holder.doc_location.setVisibility(View.GONE);
				}

				// The checked state is taken from the model on every bind, so a recycled row never
				// keeps a stale tick.
				holder.checkbox.setChecked(contact.isIscheck());

				// Visibility is reset before the emptiness checks below, because a recycled row
				// may have been hidden on an earlier bind.
				holder.doc_info.setVisibility(View.VISIBLE);
				holder.doc_info_one.setVisibility(View.VISIBLE);

				String info = contact.getDoc_info();
				// During a search, the first occurrence of MainApplication.creater in the info
				// text is highlighted. For example, info "x ab y" with creater "ab" highlights
				// characters 2 to 4.
				if (MainApplication.isSearch && info.contains(MainApplication.creater)) {
					int start = info.indexOf(MainApplication.creater);
					Utils.highlight(start, start + MainApplication.creater.length(), holder.doc_info, info);
				} else {
					holder.doc_info.setText(info);
				}

				String creater = contact.getDoc_name();
				// The document name gets the same treatment with MainApplication.key, highlighting
				// only the first match.
				if (MainApplication.isSearch && creater.contains(MainApplication.key)) {
					int start = creater.indexOf(MainApplication.key);

					Utils.highlight(start, start + MainApplication.key.length(), holder.doc_name, creater);
				} else {
					holder.doc_name.setText(creater);
				}

				holder.doc_info_one.setText(contact.getDoc_info_one());
				holder.doc_info_two.setText(contact.getDoc_info_two());
				holder.doc_info_three.setText(contact.getDoc_info_three());

				if (TextUtils.isEmpty(contact.getDoc_info())) {
					holder.doc_info.setVisibility(View.GONE);
				}

				if (TextUtils.isEmpty(contact.getDoc_info_one())) {
					holder.doc_info_one.setVisibility(View.GONE);
				}

				holder.doc_icon.setVisibility(View.VISIBLE);

				// The icon is chosen from the file suffix; type 1 rows override it below.
				String suffix = contact.getDo_file_type();
				holder.doc_icon.setBackgroundResource(FileSuffixType.retrieveResource(suffix));

				// Type 1 rows are folders: they show a folder icon and a count line in place of
				// the info text.
				if (contact.getImageTpye() == 1) {
					holder.doc_icon.setBackgroundResource(R.drawable.iv_tool_document);

					String folderCount = contact.getFolderCount();
					// A folder with no subfolder count, empty or "0", shows its document count;
					// otherwise it shows its subfolder count. For example, folderCount "2" shows
					// "2" followed by the folder-count suffix.
					if (TextUtils.isEmpty(folderCount) || folderCount.equals("0")) {
						folderCount = contact.getDocCount() + getResources().getString(R.string.doc_center_file_count);
					} else {
						folderCount = folderCount + getResources().getString(R.string.doc_center_folder_count);
					}

					holder.doc_info.setVisibility(View.VISIBLE);
					holder.doc_info.setText(folderCount);

				}

				// Every row with the same int id gets the clicked check state, and then all rows
				// are redrawn.
				holder.checkbox.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						int id = contact.getId();
						for (DocCenter doccenter : datas) {
							if (doccenter.getId() == id) {
								doccenter.setIscheck(((CheckBox) view).isChecked());
							}
						}
						adapter.notifyDataSetChanged();
					}
				});
				// The left part fills the row; the right part is the swipe action area, sized to
				// the list's right-view width.
				LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				holder.item_left.setLayoutParams(lp1);

				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(listView.getRightViewWidth(), LayoutParams.MATCH_PARENT);
				holder.item_right.setLayoutParams(lp2);
				holder.item_right.setTag(contact);

				holder.item_right.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Swipe deletion is refused unless docRight is exactly "true" and the row
						// is not a folder. A permitted delete sends an empty folder list and this
						// row's classid as the file list, with reflsh true.
						if (TextUtils.isEmpty(docRight) || !"true".equals(docRight) || contact.getImageTpye() == 1) {
							Toast.makeText(getActivity(), getResources().getString(R.string.toast_this_document_cannot_be_deleted), Toast.LENGTH_LONG).show();
						} else {
							// Popup size derived from the display: on a 1080 x 1920 screen, 1080 /
							// 2 - 80 = 460 wide and 1920 / 7 = 274 high.
							int width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 2 - 80;
							int height = getActivity().getWindowManager().getDefaultDisplay().getHeight() / 7;
							delete("", contact.getClassid(), width, height, true);
						}
					}
				});

				return convertView;
			}
		};

		adapter = new AdapterCommonListItem<DocCenter>(datas, adapterCallback);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				DocCenter doc = datas.get(position);
				int type = doc.getImageTpye();

				// level rises only when a folder is opened.
				if (type == 1) {
					// level is raised before the title is built. At depth 1 the title is just the
					// folder name; deeper, the current title gains ">" and the name, e.g. "A" then
					// "A>B".
					level = level + 1;
					FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

					Bundle b = new Bundle();

					b.putInt("level", level);
					String title = null;
					if (level == 1) {
						title = doc.getDoc_name();
					} else {
						String title_before = (String) query_title.getText();
						title = title_before + ">" + doc.getDoc_name();
					}

					b.putString("title", title);
					b.putString("classid", doc.getClassid());
					// Rights come from the opened folder, so each level decides its own add and
					// delete permissions.
					b.putString("docRight", doc.getDocRight());

					FragmentDocCenterInfoContent fragment = new FragmentDocCenterInfoContent();
					fragment.setArguments(b);
					transaction.replace(R.id.content_frame, fragment);
					transaction.addToBackStack(null);
					transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

					transaction.commit();
				} else {
					// Files are downloaded in the background using the row's URL and file type. An
					// empty result shows the not-exists toast; any other result is opened as a
					// local file.
					ViewUtil.getInstance().showWaitDialog(FragmentDocCenterInfoContent.this.getActivity(), "");
					new AsyncTask<String, Integer, String>() {
						@Override
						protected String doInBackground(String... params) {
							return new FileUtil().download(getActivity(), params[0], params[1]);
						}

						@Override
						protected void onPostExecute(String result) {
							ViewUtil.getInstance().hideWaitDialog();
							// The dialog is hidden first; if the fragment was detached during the
							// download, nothing else is touched.
							if (getActivity() == null) {
								return;
							}

							if (TextUtils.isEmpty(result)) {
								Toast.makeText(getActivity(), getResources().getString(R.string.doc_center_file_not_exits), Toast.LENGTH_LONG).show();
							} else {
								FileUtil.openFile(new File(result), getActivity());
							}
						}
					}.execute(doc.getDocUrl(), doc.getDo_file_type());
				}
			}

		});

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onDestroy() {
		// Clears the search flag so later lists stop highlighting matches.
		docInfoRequest = null;
		MainApplication.isSearch = false;
		super.onDestroy();
	}

	public void onDestroyView() {
		super.onDestroyView();
	}

	public void onDetach() {
		super.onDetach();
	}

	static class ViewHolder {
		private View item_left;
		private View item_right;
		private ImageView doc_icon;
		private TextView doc_name, doc_info, doc_info_one, doc_info_two, doc_info_three;
		private TextView doc_location;
		private CheckBox checkbox;
	}

	/**
	 * Dismisses only the most recent popup. Before any action has shown a popup the field is null
	 * and nothing happens.
	 */
	public void closePopupWindow() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Stops at the first checked row. When none is checked it shows the please-select toast, so
	 * callers can simply skip on false.
	 */
	public boolean checkSelect() {
		boolean flag = false;
		for (DocCenter doc : datas) {
			if (doc.isIscheck()) {
				flag = true;
				break;
			}
		}
		if (!flag) {
			Toast.makeText(getActivity(), getResources().getString(R.string.doc_center_please_select), Toast.LENGTH_LONG).show();
		}
		return flag;
	}

	@Override
	public void onClick(View v) {
		// Popup size is computed the same way as in the swipe delete, e.g. 460 x 274 on a 1080 x
		// 1920 display.
		int width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 2 - 80;
		int height = getActivity().getWindowManager().getDefaultDisplay().getHeight() / 7;

		switch (v.getId()) {
		case R.id.doc_center_tool_cut:

			if (checkSelect()) {
				// Each cut starts a fresh selection, so a second cut replaces the first. Folders
				// go into docIds and files into fileIds, each id followed by a comma.
				docIds = new StringBuffer();
				fileIds = new StringBuffer();
				for (DocCenter doc : datas) {
					if (doc.isIscheck()) {
						if (doc.getImageTpye() == 1) {
							docIds.append(doc.getClassid() + ",");
						} else {
							fileIds.append(doc.getClassid() + ",");
						}
					}
				}

				closePopupWindow();

				String result = doc_center_tool_cut.getText().toString() + getResources().getString(R.string.doc_center_success);

				popupWindow = PopupWindowUtils.getInstance().getPopupWindowByType(this.getActivity(), query_title, width, height, 0, result);

				handler.sendEmptyMessageDelayed(0, 1000);

			}

			break;
		case R.id.doc_center_tool_paste:
			// Reads the static ids, so a selection cut in another folder's instance is moved into
			// this instance's classid. The ids are not cleared after the request.
			String docs = docIds.toString();
			String files = fileIds.toString();

			if (TextUtils.isEmpty(docs) && TextUtils.isEmpty(files)) {
				Toast.makeText(getActivity(), getResources().getString(R.string.doc_center_file_no_cut), Toast.LENGTH_LONG).show();
			} else {
				DocInfoRequest requestParam = ServiceCustomer.getInstance().MovePrivateDoc(docs, files, classid,
						CacheUtil.getCacheUserInfo(getActivity()).getUserName());
				ServiceCustomer.getInstance().generateData(getActivity(), requestParam, new ServiceCustomer.LoadCallBack() {

					@Override
					public void callBack(Object obj) {
						// The callback may arrive after the fragment is detached; in that case
						// nothing is updated.
						if (getActivity() == null) {
							return;
						}

						DocInfoResponse response = (DocInfoResponse) obj;

						String result;
						if (!TextUtils.isEmpty(response.getMgid()) && response.getMgid().equals("true")) {

							result = doc_center_tool_paste.getText().toString() + getResources().getString(R.string.doc_center_success);
							// After a successful move, this folder's listing is reloaded to show
							// the moved items.
							generateData(getRequestData(classid));
						} else {
							result = doc_center_tool_paste.getText().toString() + getResources().getString(R.string.doc_center_fail);
						}

						closePopupWindow();
						popupWindow = PopupWindowUtils.getInstance().getPopupWindowByType(FragmentDocCenterInfoContent.this.getActivity(), query_title, width,
								height, 1, result);
						handler.sendEmptyMessageDelayed(0, 1000);
					}
				});
			}

			break;
		case R.id.doc_center_tool_delete:
			if (checkSelect()) {
				StringBuffer classIds = new StringBuffer("");
				// This local fileIds hides the static field, so a delete leaves any pending cut
				// selection untouched.
				StringBuffer fileIds = new StringBuffer();
				for (DocCenter doc : datas) {
					if (doc.isIscheck()) {
						if (doc.getImageTpye() == 1) {
							classIds.append(doc.getClassid() + ",");
						} else {
							fileIds.append(doc.getClassid() + ",");
						}
					}
				}
				// reflsh is false here because no swipe panel is open for a toolbar delete.
				delete(classIds.toString(), fileIds.toString(), width, height, false);
			}
			break;
		case R.id.doc_center_tool_fav:
			if (checkSelect()) {
				closePopupWindow();
				String result = doc_center_tool_fav.getText().toString() + getResources().getString(R.string.doc_center_success);
				popupWindow = PopupWindowUtils.getInstance().getPopupWindowByType(this.getActivity(), query_title, width, height, 3, result);
				handler.sendEmptyMessageDelayed(0, 1000);
			}
			break;
		case R.id.doc_center_tool_share:

			// Share runs without a selection check and opens the share widget.
			closePopupWindow();

			SocialShareWidget ssw = new SocialShareWidget(getActivity(), getResources().getString(R.string.title_social_share_widget_in_document_center), "",
					"");
			ssw.showCustomUI(false);

			break;
		case R.id.doc_center_tool_rename:

			// Rename needs exactly one checked row. Zero or two or more rows give a toast instead
			// of the dialog.
			int i = 0;
			for (DocCenter doc : datas) {
				if (doc.isIscheck()) {
					i = i + 1;
				}
			}

			if (i != 1) {
				Toast.makeText(getActivity(), getResources().getString(R.string.doc_center_please_select_one), Toast.LENGTH_LONG).show();
			} else {
				// This fragment is passed as the dialog's click listener, and the confirm button's
				// id is handled by the dialog_sure case below.
				ViewUtil.getInstance().showAlertDialog(this.getActivity(), getResources().getString(R.string.doc_center_file_name),
						getResources().getString(R.string.doc_center_sure), this);
			}
			break;

		case R.id.dialog_sure:
			String classidRename = null;
			String isfolder = null;
			// The loop keeps the last checked row; the dialog only opens with exactly one row
			// checked, so that row is the one renamed. isfolder is "1" for type 1 rows and "0"
			// otherwise.
			for (DocCenter doc : datas) {
				if (doc.isIscheck()) {
					classidRename = doc.getClassid();
					if (doc.getImageTpye() == 1) {
						isfolder = "1";
					} else {
						isfolder = "0";
					}
				}
			}
			ViewUtil.getInstance().hideAlertDialog();
			String content = ViewUtil.getInstance().getDialogContent();

			// A name made only of whitespace is rejected with a toast, and no request is sent.
			if (TextUtils.isEmpty(content.trim())) {
				ViewUtil.getInstance().showMessageToast(getActivity(), getResources().getString(R.string.doc_center_file_name_input));
			} else {
				DocInfoRequest requestParam = ServiceCustomer.getInstance().RenamePrivateDoc(isfolder, classidRename, content,
						CacheUtil.getCacheUserInfo(getActivity()).getUserName());
				ServiceCustomer.getInstance().generateData(getActivity(), requestParam, new ServiceCustomer.LoadCallBack() {

					@Override
					public void callBack(Object obj) {
						if (getActivity() == null) {
							return;
						}

						DocInfoResponse response = (DocInfoResponse) obj;
						String result;
						if (!TextUtils.isEmpty(response.getMgid()) && response.getMgid().equals("true")) {

							result = doc_center_tool_rename.getText().toString() + getResources().getString(R.string.doc_center_success);
							// After a successful rename, the current folder is reloaded so the new
							// name shows.
							generateData(getRequestData(classid));
						} else {
							result = doc_center_tool_rename.getText().toString() + getResources().getString(R.string.doc_center_fail);
						}

						closePopupWindow();
						popupWindow = PopupWindowUtils.getInstance().getPopupWindowByType(FragmentDocCenterInfoContent.this.getActivity(), query_title, width,
								height, 2, result);
						handler.sendEmptyMessageDelayed(0, 1000);
					}
				});
			}

			break;
		case R.id.customer_contact_info:
			// 进入联系人
			Utils.startActivity(getActivity(), ActivityCustomerContact.class);

			break;
		case R.id.customer_related_cus_info:
			// 进入关联客户信息
			Utils.startActivity(getActivity(), ActivityCustomerRelatedInfo.class);
			break;
		case R.id.customer_related_doc_info:
			// 进入关联文档信息
			Utils.startActivity(getActivity(), ActivityCustomerDocInfo.class);
			break;
		case R.id.customer_call_records:
			// 进入客户通信
			Utils.startActivity(getActivity(), ActivityCustomerRecords.class);
			break;
		case R.id.customer_related_cases:
			// 进入关联案件
			Utils.startActivity(getActivity(), ActivityCustomerRelatedCases.class);
			break;
		}
	}

	/**
	 * Asks for confirmation first; only the plain onPositive sends the request. Both id arguments
	 * are comma-terminated lists, folders first then files, e.g. "" and "f1," for a single swiped
	 * file. On success, reflsh closes the swiped row's right panel before the reload.
	 */
	public void delete(final String classIds_Str, final String fileIds_str, final int width, final int height, final boolean reflsh) {
		ViewUtil.getInstance().showAlarmDialog(this.getActivity(),
				getResources().getString(R.string.alarm_dialog_title_are_you_wanna_delete_this_one), null, null, new AlarmDialogClickListener() {

					@Override
					public void onPositive() {
						DocInfoRequest requestParam = ServiceCustomer.getInstance().DeletePrivateMultiDoc(classIds_Str, fileIds_str,
								CacheUtil.getCacheUserInfo(getActivity()).getUserName());
						ServiceCustomer.getInstance().generateData(getActivity(), requestParam, new ServiceCustomer.LoadCallBack() {

							@Override
							public void callBack(Object obj) {
								if (getActivity() == null) {
									return;
								}

								DocInfoResponse response = (DocInfoResponse) obj;
								String result;
								if (!TextUtils.isEmpty(response.getMgid()) && response.getMgid().equals("true")) {

									result = doc_center_tool_delete.getText().toString() + getResources().getString(R.string.doc_center_success);
									if (reflsh) {
										listView.hiddenRight();
									}
									generateData(getRequestData(classid));
								} else {
									result = doc_center_tool_delete.getText().toString() + getResources().getString(R.string.doc_center_fail);
								}

								closePopupWindow();
								popupWindow = PopupWindowUtils.getInstance().getPopupWindowByType(FragmentDocCenterInfoContent.this.getActivity(), query_title,
										width, height, 5, result);
								handler.sendEmptyMessageDelayed(0, 1000);
							}
						});

					}

					// The generic confirm overload and cancel both take no action.
					@Override
					public <T> void onPositive(T obj) {
					}

					@Override
					public void onNegative() {
					}
				});

	}

	/**
	 * Public entry point for running a request built by the caller, such as a search, through the
	 * same load, toast and adapter path as a folder listing.
	 */
	public void serchData(DocInfoRequest inforequest) {
		generateData(inforequest);
	}
}
