/*
 * Shows the signed-in user's reminders in a list and reloads them each time the fragment resumes.
 * Two tasks go through TaskManager. The fetch task sends a RequestUser built from the cached login
 * and refills the shared datas list that the adapter reads. The delete task sends requestMyRemind,
 * whose fields list and enter-detail flag are set just before dispatch by the item click handler
 * or by deleteAllMyreMinds. After a successful delete, the callback either opens a screen chosen
 * by the first reminder's category or fetches the list again.
 */
package com.norderix.elinklaw.fragment.remind;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.ForwardUtil;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.login.RequestUser;
import com.norderix.elinklaw.bean.request.remind.RequestMyRemind;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.bean.response.remind.MyRemind;
import com.norderix.elinklaw.bean.response.remind.RemindPayload;
import com.norderix.elinklaw.bean.response.remind.ResponseMyRemind;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.audit.AdapterCommonListItem;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.service.remind.ServiceMyRemind;
import com.norderix.elinklaw.task.Task;
import com.norderix.elinklaw.task.TaskHandler;
import com.norderix.elinklaw.task.TaskManager;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.check.ActivityShowAuditWeb;
import com.norderix.elinklaw.util.CacheUtil;
import com.norderix.elinklaw.util.DateTimeUtil;
import com.norderix.elinklaw.util.ViewUtil;
import com.norderix.elinklaw.view.widget.glasseffect.Utils;

import java.util.ArrayList;
import java.util.List;

public class FragmentMyRemind extends BaseFragment {

	private View contentView;
	private ListView listView;

	/**
	 * One list instance is shared with the adapter and is only changed in place, so the adapter
	 * sees new rows without being rebuilt.
	 */
	private ArrayList<MyRemind> datas;
	private RequestUser ru;
	/**
	 * Reused for every delete: taskDel is bound to this object once, so callers change its fields
	 * instead of assigning a new request.
	 */
	private RequestMyRemind requestMyRemind;
	private AdapterCommonListItem<MyRemind> adapter_my_remind;
	private Task<RequestUser, ResponseMyRemind> task;
	private Task<RequestMyRemind, ResponseMyRemind> taskDel;
	private AdapterCallback<MyRemind> adapterCallback;
	private ForwardUtil forwardUtil;
	
	/**
	 * Holds every row view the adapter callback inflates, so onDestroy can recycle their drawing
	 * caches.
	 */
	private List<View> recycler =  new ArrayList<View>();
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setShowActionBar(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		contentView = inflater.inflate(R.layout.activity_my_remind, container,
				false);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		forwardUtil = new ForwardUtil(getActivity());
		// initView must run before showListView, which sets the adapter on listView. initSet must
		// also run first, because it builds the adapter and both tasks that showListView uses.
		initView();
		initSet();
		showListView();

	}

	@Override
	public void onResume() {
		super.onResume();
		// 执行task获得我的提醒列表
		fetchReminds();

	}

	/**
	 * The wait dialog shown here is hidden at the start of both task callbacks, whether or not the
	 * request succeeded.
	 */
	private void fetchReminds() {
		ViewUtil.getInstance().showWaitDialog(getActivity(), "");
		TaskManager.getInstance().dispatchTask(task);
	}

	private void initView() {
		listView = (ListView) contentView.findViewById(R.id.lvRemindList);

	}

	private void initSet() {
		// Each object is created only when null, so calling initSet again keeps the existing
		// instances and the tasks stay bound to the same request objects.
		if (ru == null) {
			ru = new RequestUser();
			ResponseUserLogin user = CacheUtil
					.getCacheUserInfo(getActivity());
			// With no cached login, the user ID is left unset and the fetch request is still sent.
			if (user != null) {
				ru.setUserID(user.getUserKey());
			}
		}

		if (requestMyRemind == null) {
			requestMyRemind = new RequestMyRemind();
		}

		if (datas == null) {
			datas = new ArrayList<MyRemind>();
		}
		if(adapterCallback==null){
			adapterCallback =  new AdapterCallback<MyRemind>() {

				@Override
				public View createView(List<MyRemind> datas, int position,
						View convertView, ViewGroup parent) {
					System.nanoTime();
					ViewHolder holder =null;
					// A null convertView means a new row: it is inflated and its three TextViews
					// are cached in a tag. Reused rows read the holder back and skip findViewById.
					if(convertView==null){
						holder = new ViewHolder();
						convertView = getActivity().getLayoutInflater().inflate(R.layout.listview_my_remind_item, null);
						holder.tvRemindContent = (TextView) convertView.findViewById(R.id.tvRemindContent);
						holder.tvRemindDate = (TextView) convertView .findViewById(R.id.tvRemindDate);
						holder.tvRemindTitle = (TextView) convertView .findViewById(R.id.tvRemindTitle);
						convertView.setTag(holder);
						// Only newly inflated rows are recorded, so the list grows once per row
						// view created, not once per bind.
						recycler.add(convertView);
					}else{
						holder = (ViewHolder) convertView.getTag();
					}
					holder.tvRemindTitle.setText(datas.get(position)
							.getUn_title());
					holder.tvRemindDate.setText(DateTimeUtil
							.formatDateShow(datas.get(position)
									.getUn_create_date()));
					holder.tvRemindContent.setText(datas
							.get(position).getUn_content());
					
					return convertView;
				}
				
			};
		}
		if(adapter_my_remind==null){
			adapter_my_remind = new AdapterCommonListItem<MyRemind>(
					datas, adapterCallback);
		}
		
		if (task == null) {

			task = new Task<RequestUser, ResponseMyRemind>(0,
					getActivity(),
					new TaskHandler<RequestUser, ResponseMyRemind>() {

						@Override
						public void callback(
								TaskResult<ResponseMyRemind> data) {
							ViewUtil.getInstance().hideWaitDialog();

							// The list is replaced only when a business object is present and its
							// mgid equals "true", ignoring case; any other result leaves the
							// current rows on screen.
							if (data != null && data.getBusinessObj() != null) {
								String strResult = data.getBusinessObj()
										.getMgid();
								if (strResult
										.equalsIgnoreCase("true")) {
									if (datas != null) {
										// The list is cleared and refilled rather than reassigned,
										// because the adapter keeps a reference to this exact
										// instance.
										datas.clear();
										datas.addAll(data.getBusinessObj()
												.getRecord_list());
									}

									if (adapter_my_remind != null) {
										adapter_my_remind.notifyDataSetChanged();
									}
								}
							}

						}

						@Override
						public TaskResult<ResponseMyRemind> process(
								RequestUser request) {
							return ServiceMyRemind
									.getInstance()
									.doFetchMyReminds(request,getActivity());

						}
					});
			task.setParams(ru);
		}

		if (taskDel == null) {
			taskDel = new Task<RequestMyRemind, ResponseMyRemind>(
					0,getActivity(),
					new TaskHandler<RequestMyRemind, ResponseMyRemind>() {

						@Override
						public void callback(
								TaskResult<ResponseMyRemind> data) {
							ViewUtil.getInstance().hideWaitDialog();
							// onDestroy nulls these fields, so a result that arrives after
							// teardown is dropped here.
							if (requestMyRemind == null || forwardUtil == null) {
								return;
							}
							if (data != null && data.getBusinessObj() != null) {
								String strResult = data.getBusinessObj()
										.getMgid();
								if (strResult
										.equalsIgnoreCase("true")) {

									// Only the item click path sets this flag, and it puts exactly
									// one reminder in the fields list, so get(0) is the tapped
									// reminder.
									if (requestMyRemind.isIs_enter_detail()) {
										// The category string picks the destination. For example,
										// "scheduleview" opens the schedule detail with the
										// payload's sc_schedule_id. A category matching no branch
										// opens nothing and does not fetch the list again here.
										if (requestMyRemind.getFields_list()
												.get(0).getUn_category()
												.equals("caseprocessdetail")) {// 需要进入详情页

											forwardUtil
													.openSydeTraSegmentDetail(requestMyRemind
															.getFields_list()
															.get(0)
															.getUn_payload()
															.getCaseID(),
															requestMyRemind.getFields_list()
															.get(0)
															.getUn_payload()
															.getYwcpID());
										}else if(requestMyRemind.getFields_list().get(0).getUn_category().equals("scheduleview")){
											forwardUtil.openScheduleDetail(requestMyRemind.getFields_list().get(0).getUn_payload().getSc_schedule_id());
										} else if (requestMyRemind.getFields_list().get(0).getUn_category().equals("casegetApproveDetail")) {

											forwardUtil.openLawcaseAuditDetail(requestMyRemind.getFields_list()
													.get(0)
													.getUn_payload()
													.getCaseID());
										}else if(requestMyRemind.getFields_list().get(0).getUn_category().equals("caseGetBasic")){
											forwardUtil.openLawcaseDetail(requestMyRemind.getFields_list()
													.get(0)
													.getUn_payload()
													.getCaseID());
										}else if(requestMyRemind.getFields_list().get(0).getUn_category().equals("caseprocessitemreplylist")){
											forwardUtil.openSydeTraReplyList(requestMyRemind.getFields_list()
													.get(0)
													.getUn_payload()
													.getCaseID(),requestMyRemind.getFields_list()
													.get(0)
													.getUn_payload()
													.getYwcpID());
										}else if(requestMyRemind.getFields_list().get(0).getUn_category().equals("newsgetDetail")){
											RemindPayload rp = requestMyRemind.getFields_list()
													.get(0)
													.getUn_payload();
											// The news and notice categories call the same method
											// and differ only in the second argument: "1" for
											// newsgetDetail and "0" for noticegetDetail.
											forwardUtil.openNewsDetail(rp.getPaperID(),"1",rp.getBlt_content(),rp.getBlt_iscollect());
										}else if(requestMyRemind.getFields_list().get(0).getUn_category().equals("noticegetDetail")){
											RemindPayload rp = requestMyRemind.getFields_list()
													.get(0)
													.getUn_payload();
											forwardUtil.openNewsDetail(rp.getPaperID(),"0",rp.getBlt_content(),rp.getBlt_iscollect());
										}
										else if (requestMyRemind.getFields_list().get(0).getUn_category().equals("papergetDetail")) {
											forwardUtil.openCheckWritDetail(requestMyRemind
													.getFields_list()
													.get(0)
													.getUn_payload()
													.getPapered());
										}else if(requestMyRemind.getFields_list().get(0).getUn_category().equals("workLoggetCheckList")){
											forwardUtil.openCheckWorkLogList();
										}else if(requestMyRemind.getFields_list().get(0).getUn_category().equals("workLoggetDetail")){
											forwardUtil.openWorkingRecordDetail(requestMyRemind.getFields_list().get(0).getUn_payload().getWorklogID());
										}else if(requestMyRemind.getFields_list().get(0).getUn_category().equals("caseProcessView")){
											RemindPayload rp = requestMyRemind.getFields_list()
													.get(0)
													.getUn_payload();
											forwardUtil.openSydeTraList(rp.getCaseID());
										} else if (requestMyRemind.getFields_list().get(0).getUn_category().equals("alert")) {
											// 提示框，确定后刷新列表
											ViewUtil.getInstance().showAlarmDialogSingleTitle(getActivity(), requestMyRemind.getFields_list().get(0).getUn_payload().getTitle(), requestMyRemind.getFields_list().get(0).getUn_payload().getBody(), "确定", new ViewUtil.AlarmDialogClickListener() {
												
												@Override
												public <T> void onPositive(T obj) {

												}
												
												@Override
												public void onPositive() {
													// The alert opens no new screen, so confirming it
													// reloads the list directly to drop the reminder
													// just deleted.
													fetchReminds();
													
												}
												
												@Override
												public void onNegative() {
													
												}
											});
										} else if (requestMyRemind.getFields_list().get(0).getUn_category().equals("link")) {
											// For links, the payload body is passed as the page
											// URL and the payload title as its title.
											Bundle b = new Bundle();
											b.putString("url", requestMyRemind.getFields_list().get(0).getUn_payload().getBody());
											b.putString("title", requestMyRemind.getFields_list().get(0).getUn_payload().getTitle());
											Utils.startActivityByBundle(getActivity(), ActivityShowAuditWeb.class, b);
										}
									} else {// 仅删除消息，不需要进入详情页
										// A delete-all run only refreshes the list, so it shows
										// whatever the server still returns.
										fetchReminds();
									}
								}
							}
						}

						@Override
						public TaskResult<ResponseMyRemind> process(
								RequestMyRemind request) {
							return ServiceMyRemind
									.getInstance()
									.doDeleteMyRemind(request,getActivity());
						}
					});
			taskDel.setParams(requestMyRemind);
		}
	}

	private void showListView() {
		listView.setAdapter(adapter_my_remind);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The fields list is reused by clearing it, or created on first use, so each tap
				// sends only the tapped reminder. The reminder is deleted first, and its target
				// opens only after the delete succeeds.
				if (requestMyRemind.getFields_list() != null) {
					requestMyRemind.getFields_list().clear();
				} else {
					requestMyRemind.setFields_list(new ArrayList<MyRemind>());
				}
				requestMyRemind.setIs_enter_detail(true);
				requestMyRemind.getFields_list().add(datas.get(position));
				TaskManager.getInstance().dispatchTask(taskDel);
			}
		});
	}

	/**
	 * Sends every reminder currently shown, with enter-detail false so the callback just fetches
	 * the list again. Does nothing while the list is empty. addAll copies the references, so
	 * refilling datas later does not change this request.
	 */
	public void deleteAllMyreMinds() {
		if (datas != null && datas.size() > 0) {

			if (requestMyRemind.getFields_list() != null) {
				requestMyRemind.getFields_list().clear();
			} else {
				requestMyRemind.setFields_list(new ArrayList<MyRemind>());
			}
			requestMyRemind.setIs_enter_detail(false);
			requestMyRemind.getFields_list().addAll(datas);
			TaskManager.getInstance().dispatchTask(taskDel);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// References are dropped here. The null checks in both task callbacks keep results that
		// arrive later from touching them.
		contentView = null;
		listView = null;
		if(datas!=null){
			for (MyRemind myRemind : datas) {
				
			}
			datas.clear();
		}
		datas = null;

		ru = null;
		requestMyRemind = null;
		adapter_my_remind = null;
		task = null;
		taskDel = null;
		adapterCallback=null;
		forwardUtil=null;
		if(recycler!=null){
			for (View item : recycler) {
				// Each inflated row's cached drawing bitmap is recycled. Exceptions are swallowed
				// so one failing view does not stop the loop for the rest.
				if(item.getDrawingCache()!=null){
					try{
						item.getDrawingCache().recycle();
					}catch(Exception e){
						
					}
				}
				
			}
			recycler.clear();
		}
		recycler=null;
		System.gc();
	}
	
	/**
	 * Static, so it holds no reference to the fragment. It caches the three TextViews of one row
	 * so rebinding avoids repeated view lookups.
	 */
	static class ViewHolder {
		public TextView tvRemindContent;
		public TextView tvRemindDate;
		public TextView tvRemindTitle;
	}
}
