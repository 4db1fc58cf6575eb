/*
 * Lets the user edit which staff members are assigned to each task type of one case, with the case
 * id read from the launching intent's "caseID" extra. On create it fetches the task types (common
 * code group "CACBT"), then the case's current assignments, and builds one tappable row per task
 * type listing the assigned names. Tapping a row opens ActivityContactDetailList; the ids it
 * returns replace that task's members, and onResume redraws the rows. The save button asks for
 * confirmation, sends every task's members with task ids, and on success either reopens
 * ActivityCaseMemberDetail or finishes with a result, depending on how the screen was launched.
 */
package com.norderix.elinklaw.ui.applicationcase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.CompanyContactsResponse;
import com.norderix.elinklaw.bean.Response;
import com.norderix.elinklaw.bean.common.CommonCode;
import com.norderix.elinklaw.bean.request.applicationcase.RequestCaseLawerRefQuery;
import com.norderix.elinklaw.bean.request.applicationcase.RequestCreateCaseLawerRef;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.applicationcase.ResponseCaseLawerRefQuery;
import com.norderix.elinklaw.bean.response.applicationcase.ResponseCaseLawerRefQueryItem;
import com.norderix.elinklaw.bean.response.common.ResponseCommonCode;
import com.norderix.elinklaw.httpnewthreadconnection.contact.ResponseCallback;
import com.norderix.elinklaw.httpnewthreadconnection.contact.UpdateContactDatabaseUtil;
import com.norderix.elinklaw.service.DatabaseManager;
import com.norderix.elinklaw.service.applicationcase.CaseApplicationService;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.contact.ActivityContactDetailList;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.commonlistview.CommonListViewRelativeLayout;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import app.service2.CommonCodeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 案件委任關係人資料編輯
 */
public class ActivityCaseMemberEdit extends MainBaseActivity implements View.OnClickListener {

	/**
	 * Built once in setupSaveTask and run only from the confirmation dialog; its callback shows
	 * the result toast and decides where to navigate.
	 */
	private TaskRequest<RequestCreateCaseLawerRef, ResponseObject> saveTask;
	private RequestCreateCaseLawerRef caseRefRequest;// 保存請求

	private String selectedTaskName;// 暫存當前新增的工作

	private HashMap<String, String> memberIdsByTask = new HashMap<String, String>();// 各工作所對應的人員id
	/**
	 * Keyed by task type name. It stays empty until the task types arrive, so onClick uses its
	 * size to tell whether loading has finished.
	 */
	private HashMap<String, List<ResponseCaseLawerRefQueryItem>> membersByTask = new HashMap<String, List<ResponseCaseLawerRefQueryItem>>();// 各工作所對應的人員
	/**
	 * Maps task type id to name. Loaded assignments are matched to rows through it, and on save it
	 * is searched in reverse to turn names back into ids.
	 */
	private HashMap<String, String> taskNameById = new HashMap<String, String>();// 工作id對應的工作名稱
	private LinearLayout memberContainer;

	/**
	 * Keeps the server's order of task types, which is also the row order; null until the task
	 * type request returns.
	 */
	private List<String> taskNames;// 工作類型名稱列表

	/**
	 * Set once the task types have been handled, so that onResume (which also runs after the
	 * contact picker returns) redraws the rows.
	 */
	private boolean needsRefresh = false;

	private DatabaseManager databaseManager;
	/**
	 * Used only for the contact sync in onResume and closed in onDestroy; member names and photos
	 * are looked up through databaseManager.
	 */
	private volatile DatabaseManager contactDatabase;
	private String userKey;

	private IPhone5ScreenResizeUtil resizeUtil;

	/**
	 * Rebuilds every row from scratch: one inflated cell per task name, tagged with that name,
	 * then a second pass writes each task's member names into the matching cell's content view.
	 */
	private void rebuildMemberCells() {
		if (memberContainer != null) {
			memberContainer.removeAllViews();
		}

		for (int i = 0; i < taskNames.size(); i++) {
			View memberCellView = getLayoutInflater().inflate(R.layout.activity_case_member_edit_cell, null);
			memberContainer.addView(memberCellView);
			// The title ends with a full-width colon, e.g. "Drafting" becomes "Drafting：".
			StringBuilder sb = new StringBuilder(taskNames.get(i)).append("：");
			TextView titleView = (TextView) memberCellView.findViewById(R.id.activity_case_member_edit_additional_title);
			titleView.setText(sb.toString());
			// The tag is the key that both onClick and findViewWithTag use to get back to the
			// task's member list.
			memberCellView.setTag(taskNames.get(i));
			memberCellView.setOnClickListener(this);
		}

		if (taskNames != null && taskNames.size() > 0) {
			for (String taskName : taskNames) {
				StringBuilder builder = new StringBuilder();
				// Joins names with ", ", so members A and B give "A, B, ".
				for (int index = 0; index < membersByTask.get(taskName).size(); index++) {
					builder.append(membersByTask.get(taskName).get(index).getEmpName()).append(", ");
				}
				String text = builder.toString();
				if (!StringUtils.isEmpty(text)) {
					// Drops the trailing ", ", so "A, B, " becomes "A, B"; a task with no members
					// keeps an empty string.
					text = text.substring(0, text.length() - 2);
				}
				TextView caseMemberViewInc = null;
				if (memberContainer != null)
					caseMemberViewInc = (TextView) memberContainer.findViewWithTag(taskName).findViewById(R.id.activity_case_member_edit_additional_content);
				if (caseMemberViewInc != null)
					caseMemberViewInc.setText(text);
			}
		}

		// Padding and sizes have to be applied again because the cells were just re-inflated.
		applyCellSpacing();
	}

	/**
	 * Replaces the members of one task with the comma-separated ids returned by the picker. Name
	 * and photo come from the local database for the current user, and the task's name (not its
	 * id) is stored on each new item.
	 */
	private void fillMembers(String taskName, String members) {
		if (membersByTask != null && membersByTask.get(taskName) != null) {
			List<ResponseCaseLawerRefQueryItem> taskMembers = membersByTask.get(taskName);
			String[] memberArr = null;
			// "12,34" splits into {"12","34"}; a single "12" becomes {"12"}.
			if (members.contains(",")) {
				memberArr = members.trim().split(",");
			} else {
				memberArr = new String[] { members };
			}

			// The list is cleared before the new ids are added, so the picker's result fully
			// replaces the old selection.
			taskMembers.clear();
			for (String memberId : memberArr) {
				// Empty ids are skipped, so a returned "" leaves the task with no members.
				if (memberId != null && databaseManager != null && userKey != null && !memberId.equals("")) {
					ResponseCaseLawerRefQueryItem memberData = new ResponseCaseLawerRefQueryItem();
					memberData.setCldEmplId(memberId);
					memberData.setCaLawyerPhoto(databaseManager.getUserPhoto(userKey, memberId));
					memberData.setEmpName(databaseManager.getUserName(userKey, memberId));
					memberData.setCldTaskName(taskName);
					taskMembers.add(memberData);
				}
			}
		}
	}

	/**
	 * Scales a row by child position: 0 is the title text, 1 is the right arrow icon, 2 is the
	 * member text. Padding on all four sides is the common divider gap.
	 */
	private void styleCell(View cellView) {
		cellView.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap());
		for (int index = 0; index < ((CommonListViewRelativeLayout) cellView).getChildCount(); index++) {
			switch (index) {
			case 0:
				TextView titleTextView = (TextView) ((CommonListViewRelativeLayout) cellView).getChildAt(0);
				resizeUtil.setCommonEditTitleTextSize(titleTextView);
				break;
			case 1:
				ImageView iconLabelImageView = (ImageView) ((CommonListViewRelativeLayout) cellView).getChildAt(1);
				// Sizes the arrow from its drawable within 18 by 24 and puts one divider gap
				// before it.
				resizeUtil.adjustIconSize(iconLabelImageView, R.drawable.iv_right_arrow, 18.0F, 24.0F);
				((RelativeLayout.LayoutParams) iconLabelImageView.getLayoutParams()).setMargins(resizeUtil.getCommonDividerGap(), 0, 0, 0);
				break;
			case 2:
				TextView memberTextView = (TextView) ((CommonListViewRelativeLayout) cellView).getChildAt(2);
				resizeUtil.setCommonEditContentTextSize(memberTextView);
				((RelativeLayout.LayoutParams) memberTextView.getLayoutParams()).setMargins(resizeUtil.getPxValue(40.0F), 0, 0, 0);
				break;
			}
		}
	}

	/**
	 * Walks the container's children. Plain list rows are styled directly, and LinearLayout groups
	 * have their first child styled and their second child given side margins. Any other view gets
	 * side margins, except the last child, which gets none. Exceptions are swallowed, so a failed
	 * layout cast leaves the remaining rows unstyled.
	 */
	private void applyCellSpacing() {
		try {
			if (memberContainer != null) {
				for (int index = 0; index < memberContainer.getChildCount(); index++) {
					View cellView = memberContainer.getChildAt(index);
					if (cellView != null) {
						if (cellView instanceof CommonListViewRelativeLayout) {
							styleCell(cellView);
						} else if (cellView instanceof LinearLayout) {
							View titleCellView = ((LinearLayout) cellView).getChildAt(0);
							styleCell(titleCellView);
							((LinearLayout.LayoutParams) ((LinearLayout) cellView).getChildAt(1).getLayoutParams()).setMargins(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
						} else {
							// The last child spans the full width with zero margins; every earlier
							// one gets a divider gap on the left and right.
							if (index != memberContainer.getChildCount() - 1) {
								((LinearLayout.LayoutParams) cellView.getLayoutParams()).setMargins(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
							} else {
								((LinearLayout.LayoutParams) cellView.getLayoutParams()).setMargins(0, 0, 0, 0);
							}
						}
					}
				}
			}
		} catch (Exception e) {

		}
	}

	private void setupActionBar() {
		ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
		actionBarUtils.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils.setTitle(getResources().getString(R.string.title_case_application_member_detail_improvement));
		actionBarUtils.showView(R.id.sure);
		// The action bar's "sure" button is reused and relabelled as save; onClick handles its id.
		TextView saveButton = (TextView) actionBarUtils.findViewInActionBar(R.id.sure);
		saveButton.setText(getResources().getString(R.string.application_case_save_title));
	}

	/**
	 * The request keeps the case id from here on; its record list is filled only when the user
	 * confirms.
	 */
	private void setupSaveTask() {
		caseRefRequest = new RequestCreateCaseLawerRef();
		caseRefRequest.setCldCaseId(this.getIntent().getStringExtra("caseID"));
		saveTask = new TaskRequest<RequestCreateCaseLawerRef, ResponseObject>(0, this, new TaskCallback<RequestCreateCaseLawerRef, ResponseObject>() {

			@Override
			public void onResult(TaskResult<ResponseObject> data) {
				try {
					// Only a business object whose mgid equals "true" (case ignored) counts as
					// success; a null result or any other value shows the failure toast.
					if (data != null && data.getBusinessObj() != null && data.getBusinessObj().getMgid() != null && data.getBusinessObj().getMgid().equalsIgnoreCase("true")) {// 保存成功
						ToastUtil.showLongText(ActivityCaseMemberEdit.this, getResources().getString(R.string.toast_modified_successfully));
						// From the detail screen, the detail screen is reopened with clear-top and
						// this screen finishes. From distribution information, this screen
						// finishes and returns a result.
						if (launchMode == LAUNCH_MODE_DETAIL) {
							Bundle bundle = new Bundle();
							bundle.putString("caseID", getIntent().getStringExtra("caseID"));
							CommonUtils.startActivityClearTopWithExtras(ActivityCaseMemberEdit.this, ActivityCaseMemberDetail.class, bundle);
							finish();
						} else if (launchMode == LAUNCH_MODE_DISTRIBUTION) {
							CommonUtils.finishActivityWithResult(ActivityCaseMemberEdit.this, null);
						}
					} else {// 保存失敗
						ToastUtil.showLongText(ActivityCaseMemberEdit.this, getResources().getString(R.string.toast_modified_failed));
					}
					// The loading dialog opened in onPositive is dismissed on both success and
					// failure, but not when an exception skips this line.
					DialogUtil.getInstance().dismissLoadingDialogs();
				} catch (Exception e) {

				}
			}

			@Override
			public TaskResult<ResponseObject> execute(RequestCreateCaseLawerRef request) {
				return CaseApplicationService.getInstance().createCaseLawerRef(request, ActivityCaseMemberEdit.this);
			}
		});
		// This is the same caseRefRequest object that onPositive later fills with setRecordList
		// before running the task.
		saveTask.setParams(caseRefRequest);
	}

	/**
	 * Puts the member ids into the bundle as one comma-joined "id" string; ids A and B give "A,B,"
	 * and then "A,B". An empty list yields "". The currentIDs argument is not read.
	 */
	private void putMemberIds(Bundle bundle, String currentIDs, List<ResponseCaseLawerRefQueryItem> list) {
		if (list != null && bundle != null) {
			StringBuilder builder = new StringBuilder();
			for (ResponseCaseLawerRefQueryItem item : list) {
				builder.append(item.getCldEmplId());
				builder.append(",");
			}
			String ids = builder.toString();
			if (ids.contains(",")) {
				ids = ids.substring(0, ids.length() - 1);
			}
			bundle.putString("id", ids);
		}
	}

	/**
	 * First step of loading: fetches the task types, builds the name lists and maps, and only then
	 * queries the case's assignments, so the assignments always find their task lists.
	 */
	private void loadTaskTypes() {
		TaskRequest<Object, ResponseCommonCode> commonCodeTask = new TaskRequest<Object, ResponseCommonCode>(
				0, this, new TaskCallback<Object, ResponseCommonCode>() {

					@Override
					public TaskResult<ResponseCommonCode> execute(Object request) {
						return CommonCodeService.getInstance().fetchAllCommonCodes(ActivityCaseMemberEdit.this, "CACBT");
					}

					@Override
					public void onResult(TaskResult<ResponseCommonCode> data) {
						try {
							// Starts a fresh list on each result. needsRefresh is set even when
							// the response is empty, so onResume still redraws.
							taskNames = new ArrayList<String>();
							needsRefresh = true;
							if (data != null && data.getBusinessObj() != null && data.getBusinessObj().getRecord_list() != null) {
								for (CommonCode code : data.getBusinessObj().getRecord_list()) {
									if (taskNameById != null)
										taskNameById.put(code.getGc_id(), code.getGc_name());
									List<ResponseCaseLawerRefQueryItem> taskMembers = new ArrayList<ResponseCaseLawerRefQueryItem>();
									// Each task name starts with an empty member list; a repeated
									// name replaces the earlier list but still adds another row.
									membersByTask.put(code.getGc_name(), taskMembers);
									taskNames.add(code.getGc_name());
								}
							}
							// Called inside the callback, so the member query never runs before
							// the task maps exist.
							loadCaseMembers();
						} catch (Exception e) {

						}
					}
				});
		TaskExecutor.getInstance().execute(commonCodeTask);
	}

	/**
	 * Loads the case's current assignments and drops each one into its task's list, then draws the
	 * rows and closes the loading dialog opened in onCreate.
	 */
	private void loadCaseMembers() {
		RequestCaseLawerRefQuery requestLaywerRef = new RequestCaseLawerRefQuery();
		requestLaywerRef.setCaseId(getIntent().getStringExtra("caseID"));
		TaskRequest<RequestCaseLawerRefQuery, ResponseCaseLawerRefQuery> commonCodeTask = new TaskRequest<RequestCaseLawerRefQuery, ResponseCaseLawerRefQuery>(0,
				this, new TaskCallback<RequestCaseLawerRefQuery, ResponseCaseLawerRefQuery>() {

					@Override
					public TaskResult<ResponseCaseLawerRefQuery> execute(RequestCaseLawerRefQuery request) {
						return CaseApplicationService.getInstance().queryCaseLawerRef(request, ActivityCaseMemberEdit.this);
					}

					@Override
					public void onResult(TaskResult<ResponseCaseLawerRefQuery> data) {
						try {
							if (data != null && data.getBusinessObj() != null && data.getBusinessObj().getRecord_list() != null) {
								for (ResponseCaseLawerRefQueryItem item : data.getBusinessObj().getRecord_list()) {
									String taskName = item.getCldTaskName();
									if (StringUtils.isEmpty(taskName))
										continue;
									// cldTaskName is looked up as a task id here. Records with an
									// unknown id, or with an empty task name, are ignored.
									List<ResponseCaseLawerRefQueryItem> list = membersByTask.get(taskNameById.get(taskName));
									if (list != null)
										list.add(item);
								}
							}
							// On an exception needsRefresh is still set, so onResume can try to
							// draw the rows again.
							needsRefresh = true;
							rebuildMemberCells();
							DialogUtil.getInstance().dismissLoadingDialogs();
						} catch (Exception e) {
							needsRefresh = true;
						}
					}
				});
		commonCodeTask.setParams(requestLaywerRef);
		TaskExecutor.getInstance().execute(commonCodeTask);
	}

	/**
	 * Decided in onCreate from the "fromDistributionInformation" extra; used only to choose where
	 * to go after a successful save.
	 */
	private final short LAUNCH_MODE_DETAIL = 0;
	private final short LAUNCH_MODE_DISTRIBUTION = 1;
	private short launchMode = LAUNCH_MODE_DETAIL;

	/**
	 * Any returned intent with data is applied to the task whose row was tapped last; the request
	 * and result codes are not checked.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			String memberIds = data.getStringExtra("id");
			fillMembers(selectedTaskName, memberIds);
		}
	}

	/**
	 * 点击事件
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// Dispatches on the back button, the save button, or a task row identified by its String
		// tag.
		int id = v.getId();
		if (id == R.id.back) {// 返回
			this.onBackPressed();
		} else if (id == R.id.sure) {// 完成
			// An empty map means the task types have not been loaded yet, so the user is asked to
			// wait.
			if (membersByTask != null && membersByTask.size() > 0) {// 保存
				Iterator<String> it = membersByTask.keySet().iterator();
				String currentTaskName = null;
				while (it.hasNext()) {
					currentTaskName = it.next();
					Iterator<ResponseCaseLawerRefQueryItem> iit = membersByTask.get(currentTaskName).iterator();
					// The first task found with at least one member is enough to show the
					// confirmation; if every task is empty, the loop ends and the "at least one
					// row" toast is shown.
					if (iit.hasNext()) {
						ResponseCaseLawerRefQueryItem item = iit.next();
						DialogUtil.getInstance().showAlarming(ActivityCaseMemberEdit.this, getResources().getString(R.string.title_are_you_sure_modify_case_application_member),
								getResources().getString(R.string.doc_center_sure), getResources().getString(R.string.title_activity_tool_received_cancel_btn), new DialogUtil.DialogCallback() { // 是否確認修改申請人資訊

									@Override
									public <T> void onInput(T data) {
									}

									@Override
									public void onPositive() {
										if (caseRefRequest != null) {
											DialogUtil.getInstance().showLoadingDialog(ActivityCaseMemberEdit.this, "");
											List<RequestCreateCaseLawerRef.RequestCreateCaseLawerRefItem> recordList = new ArrayList<RequestCreateCaseLawerRef.RequestCreateCaseLawerRefItem>();
											Iterator<String> ddit = null;
											// Every task's members are sent, including those of
											// tasks other than the one that triggered the dialog.
											for (ddit = membersByTask.keySet().iterator(); ddit.hasNext();) {
												List<ResponseCaseLawerRefQueryItem> items = membersByTask.get(ddit.next());
												for (ResponseCaseLawerRefQueryItem item : items) {
													RequestCreateCaseLawerRef.RequestCreateCaseLawerRefItem createdItem = caseRefRequest.new RequestCreateCaseLawerRefItem();
													createdItem.setCldEmplId(item.getCldEmplId());
													createdItem.setCldTaskType(item.getCldTaskName());

													// Converts the task name to its id by a
													// case-insensitive match against taskNameById. Items
													// built by fillMembers carry names and are
													// converted. Items loaded from the server already
													// carry an id, so no name matches and they keep that
													// id.
													Iterator<String> itt = taskNameById.keySet().iterator();
													while (itt.hasNext()) {
														String key = itt.next();
														if (taskNameById.get(key).equalsIgnoreCase(item.getCldTaskName())) {
															createdItem.setCldTaskType(key);
															break;
														}
													}
													recordList.add(createdItem);
												}
											}
											caseRefRequest.setRecordList(recordList);
											// Runs the task built in setupSaveTask; its callback
											// closes the loading dialog shown just above.
											TaskExecutor.getInstance().execute(saveTask);
										}
									}

									@Override
									public void onNegative() {

									}
								});
						return;
					}
				}
				ToastUtil.showLongText(ActivityCaseMemberEdit.this, getString(R.string.toast_you_must_fill_in_one_rows_at_least));
			} else {// 數據尚未讀取完畢
				ToastUtil.showLongText(ActivityCaseMemberEdit.this, getString(R.string.data_synchronized_plz_wait));
			}
		} else {
			// A task row was tapped. Its current members are passed to the picker as ids, photos
			// and names.
			if (v.getTag() != null && v.getTag() instanceof String && memberIdsByTask != null && membersByTask != null && membersByTask.get(v.getTag()) != null) {
				Bundle bundle = new Bundle();
				bundle.putString("caseId", this.getIntent().getStringExtra("caseID"));
				// Remembered so that onActivityResult knows which task the picker's result belongs
				// to.
				selectedTaskName = (String) v.getTag();
				putMemberIds(bundle, memberIdsByTask.get(v.getTag()), membersByTask.get(v.getTag()));
				bundle.putInt("type", 2);
				bundle.putBoolean("canBeDelete", true);
				bundle.putBoolean("add_personal", true);

				List<String> selects = new ArrayList<String>();
				List<String> photos = new ArrayList<String>();
				List<String> selectNames = new ArrayList<String>();
				for (ResponseCaseLawerRefQueryItem item : membersByTask.get(v.getTag())) {
					try {
						// If the photo lookup throws, the member's name is put in that position
						// instead, so the three arrays stay the same length.
						photos.add(databaseManager.getUserPhoto(userKey, item.getCldEmplId()));
					} catch (Exception e) {
						photos.add(item.getEmpName());
					}
					selects.add(item.getCldEmplId());
					selectNames.add(item.getEmpName());
				}
				if (selects.size() > 0) {
					bundle.putStringArray("selectIDsArr", selects.toArray(new String[selects.size()]));
					selects.clear();
				}
				if (photos.size() > 0) {
					bundle.putStringArray("selected_photos", photos.toArray(new String[photos.size()]));
					photos.clear();
				}
				if (selectNames.size() > 0) {
					bundle.putStringArray("select_names", selectNames.toArray(new String[selectNames.size()]));
					selectNames.clear();
				}
				// The picker's result comes back through onActivityResult.
				CommonUtils.startActivityForResultWithBundle(this, ActivityContactDetailList.class, 1001, bundle);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_case_member_edit);
		
		resizeUtil = new IPhone5ScreenResizeUtil(this);

		// Closed by loadCaseMembers once the rows are drawn.
		DialogUtil.getInstance().showLoadingDialog(this, null);

		databaseManager = new DatabaseManager(this);
		contactDatabase = new DatabaseManager(this);
		userKey = LoginCacheHelper.getLoginUser(this).getUserKey();

		// Without the extra, the screen behaves as opened from the case detail.
		if (getIntent().getBooleanExtra("fromDistributionInformation", false)) {
			launchMode = LAUNCH_MODE_DISTRIBUTION;
		} else {
			launchMode = LAUNCH_MODE_DETAIL;
		}

		memberContainer = (LinearLayout) findViewById(R.id.activity_case_member_edit_total_layout);

		setupActionBar();

		applyCellSpacing();

		// Both requests start asynchronously; saveTask is built right after and is used only once
		// the user confirms.
		loadTaskTypes();

		setupSaveTask();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Clears the maps and closes the contact database, then drops references. Any
			// exception during cleanup is ignored.
			if (memberContainer != null && memberContainer.getDrawingCache() != null) {
				memberContainer.getDrawingCache().recycle();
			}
			if (membersByTask != null) {
				membersByTask.clear();
			}
			if (taskNames != null) {
				taskNames.clear();
			}
			if (contactDatabase != null) {
				contactDatabase.close();
			}
		} catch (Exception e) {
		}
		caseRefRequest = null;
		saveTask = null;
		memberContainer = null;
		membersByTask = null;
		taskNames = null;
		userKey = null;
		selectedTaskName = null;
		contactDatabase = null;
		resizeUtil = null;
		System.gc();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Syncs contacts on every resume. After returning from the picker, onActivityResult has
		// already updated the members, so the redraw shows the new names.
		syncContacts();
		if (needsRefresh) {
			rebuildMemberCells();
		}
	}

	/**
	 * 同步联系人
	 */
	public void syncContacts() {
		// Refreshes the local contact database through contactDatabase. Both callbacks are empty
		// and exceptions are ignored, so the sync has no visible effect on this screen.
		try {
			UpdateContactDatabaseUtil contactDatabaseUtil = new UpdateContactDatabaseUtil();
			contactDatabaseUtil.updateContactDatabase(this, contactDatabase, new ResponseCallback<Response<CompanyContactsResponse>>() {

				@Override
				public void onError() {

				}

				@Override
				public void onSuccess(Response<CompanyContactsResponse> object) {

				}
			});
		} catch (Exception e) {

		}
	}

}
