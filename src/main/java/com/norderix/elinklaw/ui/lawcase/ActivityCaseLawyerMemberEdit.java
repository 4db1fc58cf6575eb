package com.norderix.elinklaw.ui.lawcase;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import app.service2.CommonCodeService;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.CompanyContactsResponse;
import com.norderix.elinklaw.bean.Response;
import com.norderix.elinklaw.bean.common.CommonCode;
import com.norderix.elinklaw.bean.request.applicationcase.RequestCaseLawerRefQuery;
import com.norderix.elinklaw.bean.request.applicationcase.RequestCreateCaseLawerRef;
import com.norderix.elinklaw.bean.request.applicationcase.RequestCreateCaseLawerRef.RequestCreateCaseLawerRefItem;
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
import com.norderix.elinklaw.ui.lawcase.adapter.LawyerMemberAdapter;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.listview.sticky.PullToRefreshStickyList;
import com.norderix.elinklaw.view.widget.listview.sticky.StickyListHeadersListView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityCaseLawyerMemberEdit extends MainBaseActivity implements OnClickListener {

	private IPhone5ScreenResizeUtil resizeUtil;
	private PullToRefreshStickyList listView;
	// 支持 N 个分组
	private HashMap<String, String> groupIdToName = new HashMap<>(); // 分组ID到名称映射
	private HashMap<String, Integer> groupIdToIndex = new HashMap<>(); // 分组ID到索引映射
	private List<String> groupNames = new ArrayList<>(); // 分组名称列表
	private List<String> groupIds = new ArrayList<>(); // 分组ID列表

	// 分组成员数据
	private SparseArray<List<ResponseCaseLawerRefQueryItem>> groupedItems;

	private DatabaseManager databaseManager;
	private LawyerMemberAdapter adapter;
	private RequestCreateCaseLawerRef createRequest;
	private TaskRequest<RequestCreateCaseLawerRef, ResponseObject> saveTask;
	// 当前操作的位置
	private int currentPosition = 0;
	// 当前用户key
	private String userKey;

	private volatile DatabaseManager updateDatabaseManager;

	/**
	 * Both pull directions only call onRefreshComplete() after 100 ms. The null check covers listView being
	 * cleared in onDestroy.
	 */
	private void refreshListDelayed() {
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (listView != null) {
					listView.onRefreshComplete();
				}
			}
		}, 100);
	}

	/**
	 * 加载分组类型数据 - 从服务器获取分组信息
	 */
	private void loadGroupTypes() {
		// 从服务器获取分组数据
		TaskRequest<Object, ResponseCommonCode> task = new TaskRequest<Object, ResponseCommonCode>(0, this,
				new TaskCallback<Object, ResponseCommonCode>() {

			// 到服务器获取常用代码
			@Override
			public TaskResult<ResponseCommonCode> execute(Object obj) {
				return CommonCodeService.getInstance().fetchAllCommonCodes(ActivityCaseLawyerMemberEdit.this, "CACBT");
			}

			@Override
			public void onResult(TaskResult<ResponseCommonCode> result) {
				try {
					if (result != null && result.getBusinessObj() != null
							&& result.getBusinessObj().getRecord_list() != null) {
						// 初始化分组数据结构
						groupedItems = new SparseArray<List<ResponseCaseLawerRefQueryItem>>();

						// Index follows the order of record_list, so groupedItems keys run 0..n-1
						// without gaps and line up with groupNames and groupIds at the same
						// position.
						int index = 0;
						for (CommonCode type : result.getBusinessObj().getRecord_list()) {
							String groupId = type.getGc_id();
							String groupName = type.getGc_name();

							// 保存分组映射关系
							if (groupIdToName != null) {
								groupIdToName.put(groupId, groupName);
							}

							// 为每个分组预留一个空列表
							groupedItems.put(index, new ArrayList<ResponseCaseLawerRefQueryItem>());
							groupIdToIndex.put(groupId, index); // 保存分组ID到索引的映射
							groupNames.add(groupName);
							groupIds.add(groupId);

							index++;
						}
					}
					// Members are queried only after the group codes arrive, because placing each
					// member needs groupIdToIndex and the per-group lists built above.
					loadCaseLawyers();
				} catch (Exception e) {
				}
			}
		});
		TaskExecutor.getInstance().execute(task);
	}

	/**
	 * 加载案件律师
	 */
	private void loadCaseLawyers() {
		RequestCaseLawerRefQuery query = new RequestCaseLawerRefQuery();
		query.setCaseId(getIntent().getStringExtra("caseID"));

		TaskRequest<RequestCaseLawerRefQuery, ResponseCaseLawerRefQuery> task = new TaskRequest<RequestCaseLawerRefQuery, ResponseCaseLawerRefQuery>(
				0, ActivityCaseLawyerMemberEdit.this, new TaskCallback<RequestCaseLawerRefQuery, ResponseCaseLawerRefQuery>() {

			@Override
			public TaskResult<ResponseCaseLawerRefQuery> execute(RequestCaseLawerRefQuery info) {
				// 查询案件律师成员
				return CaseApplicationService.getInstance().queryCaseLawerRef(info, ActivityCaseLawyerMemberEdit.this);
			}

			@Override
			public void onResult(TaskResult<ResponseCaseLawerRefQuery> result) {
				try {
					if (result != null && result.getBusinessObj() != null
							&& result.getBusinessObj().getRecord_list() != null) {
						// 按类型分组填入数据
						List<ResponseCaseLawerRefQueryItem> lawyers = result.getBusinessObj().getRecord_list();
						if (lawyers != null) {
							for (ResponseCaseLawerRefQueryItem lawyer : lawyers) {
								if (lawyer != null) {
									String cldTaskName = lawyer.getCldTaskName();
									if (TextUtils.isEmpty(cldTaskName)) {
										continue;
									}
									// cldTaskName holds the group ID (gc_id), not a display name,
									// so the member is placed by looking that ID up in
									// groupIdToIndex.
									Integer groupIndexObj = groupIdToIndex.get(cldTaskName);
									if (groupIndexObj == null) {
										continue;
									}
									int groupIndex = groupIndexObj;

									List<ResponseCaseLawerRefQueryItem> targetList = groupedItems.get(groupIndex);
									targetList.add(lawyer);

									// 设置分组名称，用于列表项显示
									lawyer.setGroupName(groupIdToName.get(cldTaskName));
									lawyer.setGroupIndex(groupIndex); // 设置分组索引
								}
							}

							// 如果某个分组没有数据，添加一个空的项目作为占位
							for (int i = 0; i < groupedItems.size(); i++) {
								List<ResponseCaseLawerRefQueryItem> group = groupedItems.get(i);
								if (group.size() == 0) {
									ResponseCaseLawerRefQueryItem emptyItem = new ResponseCaseLawerRefQueryItem();
									emptyItem.setGroupName(groupNames.get(i));
									emptyItem.setGroupIndex(i);
									group.add(emptyItem); // 添加一个占位项
								}
							}

							// 使用分组数据适配器
							adapter = new LawyerMemberAdapter(groupedItems,
									ActivityCaseLawyerMemberEdit.this, resizeUtil,
									ActivityCaseLawyerMemberEdit.this);
							listView.getRefreshableView().setAdapter(adapter);
						}
						System.gc();
					}
					// The loading dialog shown in onCreate is dismissed here whether or not a
					// record list came back.
					ProgressDialogUtil.getInstance().dismissLoadingDialogs();

				} catch (Exception e) {
					ProgressDialogUtil.getInstance().dismissLoadingDialogs();
				}
			}
		});
		task.setParams(query);
		TaskExecutor.getInstance().execute(task);
	}

	private void setupActionBar() {
		ActionBarUtils_New actionBarUtils_New = new ActionBarUtils_New();
		actionBarUtils_New.setupModeActionBar(this, this,
				ActionBarUtils_New.ActionBarMode.NORMAL_MODE,ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils_New.setTitle(getResources().getString(R.string.title_change_lawyer));
	}

	private void initViews() {
		listView = (PullToRefreshStickyList) findViewById(R.id.listView);

		Button btn = (Button) findViewById(R.id.btn_sure);
		btn.setOnClickListener(this);
		resizeUtil.adjustCommonThemeColorBtnBottomLayout(btn);

		// 设置下拉刷新,上拉加载 PullToRefreshBase.Mode.BOTH
		listView.setMode(Mode.BOTH);
		// 设置下拉刷新文本
		if (listView.getLoadingLayoutProxy() != null) {
			ILoadingLayout loadingLayoutProxy = listView.getLoadingLayoutProxy();
			loadingLayoutProxy.setLoadingDrawable(null);
			// The labels are set to empty strings so the pull header shows no text.
			loadingLayoutProxy.setPullLabel("");
			loadingLayoutProxy.setRefreshingLabel("");
			loadingLayoutProxy.setReleaseLabel("");
			loadingLayoutProxy.setLastUpdatedLabel("");
			listView.getRefreshableView().invalidate(); // 使下拉刷新的view无效，从新刷新
		}

		listView.setOnRefreshListener(new OnRefreshListener2<StickyListHeadersListView>() {

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
				refreshListDelayed();
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
				refreshListDelayed();
			}
		});
		// Dividers are turned off.
		listView.getRefreshableView().setDividerHeight(0);
	}

	/**
	 *
	 * @Description: 初始化保存任务
	 */
	private void initSaveTask() {
		createRequest = new RequestCreateCaseLawerRef();
		createRequest.setCldCaseId(getIntent().getStringExtra("caseID"));
		saveTask = new TaskRequest<RequestCreateCaseLawerRef, ResponseObject>(0, ActivityCaseLawyerMemberEdit.this,
				new TaskCallback<RequestCreateCaseLawerRef, ResponseObject>() {

			@Override
			public TaskResult<ResponseObject> execute(RequestCreateCaseLawerRef info) {
				// 创建案件律师成员
				return CaseApplicationService.getInstance().createCaseLawerRef(info, ActivityCaseLawyerMemberEdit.this);
			}

			@Override
			public void onResult(TaskResult<ResponseObject> result) {
				try {
					// 判断是否有返回数据
					if (result != null && result.getBusinessObj() != null
							&& result.getBusinessObj().getMgid() != null
							&& result.getBusinessObj().getMgid().equalsIgnoreCase("true")) {
						// 保存成功

						ToastUtil.showLongText(ActivityCaseLawyerMemberEdit.this,
								getResources().getString(R.string.toast_modified_successfully));
						ActivityCaseLawyerMemberEdit.this.setResult(RESULT_OK);
						finish();
					} else {
						// 保存失败
						ToastUtil.showLongText(ActivityCaseLawyerMemberEdit.this,
								getResources().getString(R.string.toast_modified_failed));
					}
					// The loading dialog is closed on both the success path and the failure path.
					ProgressDialogUtil.getInstance().dismissLoadingDialogs();
				} catch (Exception e) {
				}
			}
		});
		saveTask.setParams(createRequest);
	}

	/**
	 * 将本地格式的成员信息填充到Bundle中
	 *
	 * @param bundle              要填充的Bundle
	 * @param items               本地格式的成员项列表
	 */
	private void putSelectedMembers(Bundle bundle, List<ResponseCaseLawerRefQueryItem> items) {
		// The flag is set before the null check, so it is present even when the group has no list.
		bundle.putBoolean("add_personal", true);

		if (items == null) {
			return;
		}

		// 拼接成员ID列表
		StringBuilder ids = new StringBuilder();
		for (ResponseCaseLawerRefQueryItem item : items) {
			String empId = item.getCldEmplId();
			if (!TextUtils.isEmpty(empId)) {
				ids.append(empId).append(",");
			}
		}

		String selectedId = ids.toString();
		// This drops the trailing comma, for example "a,b," becomes "a,b". With no IDs the string
		// stays "".
		if (selectedId.contains(",")) {
			selectedId = selectedId.substring(0, selectedId.length() - 1);
		}
		bundle.putString("id", selectedId);
		bundle.putInt("type", 2);
		bundle.putBoolean("canBeDelete", true);

		// 准备成员数据数组
		List<String> userIds = new ArrayList<>();
		List<String> userPhotos = new ArrayList<>();
		List<String> userNames = new ArrayList<>();

		// 填充数组
		for (ResponseCaseLawerRefQueryItem item : items) {
			if (!TextUtils.isEmpty(item.getCldEmplId())) {
				try {
					userPhotos.add(databaseManager.getUserPhoto(userKey, item.getCldEmplId()));
				} catch (Exception e) {
					// If the photo lookup throws, the name is used in its place, so
					// selected_photos stays the same length and order as selectIDsArr.
					userPhotos.add(item.getEmpName());
				}
				userIds.add(item.getCldEmplId());
				userNames.add(item.getEmpName());
			}
		}

		// 设置数组到Bundle
		if (userIds.size() > 0) {
			// Each array is put only when it is non-empty, so with no members these keys are
			// absent.
			bundle.putStringArray("selectIDsArr", userIds.toArray(new String[userIds.size()]));
			userIds.clear();
		}

		if (userPhotos.size() > 0) {
			bundle.putStringArray("selected_photos", userPhotos.toArray(new String[userPhotos.size()]));
			userPhotos.clear();
		}

		if (userNames.size() > 0) {
			bundle.putStringArray("select_names", userNames.toArray(new String[userNames.size()]));
			userNames.clear();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			String selectedIds = data.getStringExtra("id");
			// currentPosition was set from the edit button's tag before the picker opened, so the
			// result goes to that group. Only a null Intent is skipped here.
			fillGroupMembers(groupNames.get(currentPosition), selectedIds, currentPosition);

		}
	}

	/**
	 * 将选择的成员填充到分组中
	 *
	 * @param groupName 分组名称
	 * @param ids       选择的成员ID，多个ID用逗号分隔
	 * @param groupPos  分组位置
	 */
	private void fillGroupMembers(String groupName, String ids, int groupPos) {
		// 处理选中的IDs
		String[] idArray;
		// Split example: "a,b" gives ["a","b"], and "a" gives ["a"]. An empty string gives one
		// item with an empty ID, which acts like a placeholder and is not saved.
		if (ids.contains(",")) {
			idArray = ids.trim().split(",");
		} else {
			idArray = new String[] { ids };
		}

		// 获取该分组的数据列表
		final int groupIndex = groupPos;

		// The picker result replaces the group's whole member list rather than adding to it.
		List<ResponseCaseLawerRefQueryItem> membersInGroup = groupedItems.get(groupIndex);
		// 清空该分组的数据
		membersInGroup.clear();

		for (String id : idArray) {
			// 需要将ID转换为实际的用户对象
			ResponseCaseLawerRefQueryItem item = new ResponseCaseLawerRefQueryItem();
			item.setCldEmplId(id);
			if (databaseManager != null && userKey != null) {
				String userPhoto = databaseManager.getUserPhoto(userKey, id);
				item.setCaLawyerPhoto(userPhoto);
				String userName = databaseManager.getUserName(userKey, id);
				item.setEmpName(userName);
			}
			item.setGroupName(groupName); // 设置分组名称
			// The group ID goes into cldTaskName so the save step sends it as cldTaskType, the
			// same as for members loaded from the server.
			item.setCldTaskName(groupIds.get(groupIndex));
			item.setGroupIndex(groupIndex);

			membersInGroup.add(item);
		}
		// 重置并刷新adapter
		adapter.reset();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		Bundle bundle;
		switch (v.getId()) {
			case R.id.back:
				onBackPressed();
				break;
			case R.id.edit_btn:
				bundle = new Bundle();
				bundle.putString("caseId", getIntent().getStringExtra("caseID"));
				// The tag is read as the group index, which is the key into groupedItems.
				currentPosition = (Integer) v.getTag();
				List<ResponseCaseLawerRefQueryItem> groupItems = groupedItems.get(currentPosition);
				putSelectedMembers(bundle, groupItems);
				CommonUtils.startActivityForResultWithBundle(ActivityCaseLawyerMemberEdit.this,
						ActivityContactDetailList.class, 1001, bundle);
				System.gc();
				break;
			case R.id.btn_sure:
				// groupedItems stays null until the group codes have loaded.
				if (groupedItems == null) {
					ToastUtil.showLongText(ActivityCaseLawyerMemberEdit.this,
							getString(R.string.data_synchronized_plz_wait));
					return;
				}
				int groupSize = groupedItems.size();
				// 初始化标志位，用于判断是否有数据
				boolean isHasLawyer = false; // 记录是否有律师信息
				// Saving needs at least one member with an ID. Placeholders do not count.
				for (int i = 0; i < groupSize; i++) { // 遍历所有分组
					List<ResponseCaseLawerRefQueryItem> lawyers = groupedItems.get(i);
					for (ResponseCaseLawerRefQueryItem lawyer : lawyers) { // 遍历分组内的律师
						if (!TextUtils.isEmpty(lawyer.getCldEmplId())) { // 如果有律师ID
							isHasLawyer = true;// 找到了有效数据
							break;
						}
					}
					if (isHasLawyer) {
						break; // 跳出循环，无需检查其他分组
					}
				}
				if (isHasLawyer) {// 如果有数据，显示确认对话框
					ProgressDialogUtil.getInstance().showAlarming(ActivityCaseLawyerMemberEdit.this,
							getResources().getString(R.string.title_are_you_sure_modify_case_application_member),
							getResources().getString(R.string.doc_center_sure),
							getResources().getString(R.string.title_activity_tool_received_cancel_btn),
							new ProgressDialogUtil.DialogCallback() {
								@Override
								public void onPositive() {// 确定保存
									// createRequest is null after onDestroy.
									if (createRequest != null) {// 显示等待窗口
										ProgressDialogUtil.getInstance().showLoadingDialog(
												ActivityCaseLawyerMemberEdit.this, null);
										// 构建要保存的数据列表
										List<RequestCreateCaseLawerRefItem> items = new ArrayList<>();
										// 遍历所有分组
										for (int i = 0; i < groupedItems.size(); i++) {
											List<ResponseCaseLawerRefQueryItem> lawyers = groupedItems.get(i);
											// 遍历分组内的律师
											for (ResponseCaseLawerRefQueryItem lawyer : lawyers) {
												if (!TextUtils.isEmpty(lawyer.getCldEmplId())) { // 如果有律师ID
													// 添加到保存列表
													RequestCreateCaseLawerRefItem itemJson = createRequest.new RequestCreateCaseLawerRefItem();
													itemJson.setCldEmplId(lawyer.getCldEmplId());
													itemJson.setCldTaskType(lawyer.getCldTaskName());
													items.add(itemJson);
												}
											}
										}
										// The list is replaced on every confirm. saveTask was
										// given this same createRequest object as its params, so
										// the new list is what gets sent.
										createRequest.setRecordList(items);
										TaskExecutor.getInstance().execute(saveTask); // 执行保存任务
									}
								}

								@Override
								public <T> void onInput(T str) {
								}

								@Override
								public void onNegative() {
								}
							});
				} else {
					ToastUtil.showLongText(ActivityCaseLawyerMemberEdit.this,
							getString(R.string.toast_you_must_fill_in_one_rows_at_least));
				}
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_sticky_list_view_with_bottom_btn_layout);
		resizeUtil = new IPhone5ScreenResizeUtil(this);

		// This dialog stays up until the member list has loaded.
		ProgressDialogUtil.getInstance().showLoadingDialog(ActivityCaseLawyerMemberEdit.this, null);
		databaseManager = new DatabaseManager(this);
		// This is a separate manager for the background contact update. Only this one is closed in
		// onDestroy, while databaseManager serves the photo and name lookups.
		updateDatabaseManager = new DatabaseManager(this);
		userKey = LoginCacheHelper.getLoginUser(this)
				.getUserKey();
		setupActionBar();
		initViews();
		// 首先加载分组数据
		loadGroupTypes();
		initSaveTask();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (updateDatabaseManager != null) {
				updateDatabaseManager.close();
			}
		} catch (Exception e) {
		}
		if (groupedItems != null) {
			groupedItems.clear();
		}
		createRequest = null;
		saveTask = null;
		userKey = null;
		updateDatabaseManager = null;
		resizeUtil = null;
		listView = null;
		adapter = null;
		// groupedItems is set to null here, so later click and picker callbacks see it as not yet
		// loaded.
		groupedItems = null;
		System.gc();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Contacts are updated on every resume, including the return from the member picker.
		updateContacts();
	}

	public void updateContacts() {
		try {
			new UpdateContactDatabaseUtil().updateContactDatabase(ActivityCaseLawyerMemberEdit.this,
					updateDatabaseManager,
					new ResponseCallback<Response<CompanyContactsResponse>>() {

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
