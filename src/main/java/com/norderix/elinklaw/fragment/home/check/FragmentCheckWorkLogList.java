/*
 * Loads work log records from the server in pages and shows them in three pull-to-refresh lists
 * with sticky headers: grouped by start date, by employee and by case, with only one list visible
 * at a time. The segmented control sets currentPosition and reloads that tab from page 1. Pulling
 * down also reloads from page 1, and pulling up asks for the next page. refreshData writes the
 * tab's page number and preview type into the shared request object and dispatches a Task. The
 * shared taskHandler then regroups the returned page with convert and appends it in place to that
 * tab's list, whose adapter holds the same list object. initViews must run initData before
 * initPullRefreshView, because showListView builds the adapters around the lists that initData
 * creates.
 */
package com.norderix.elinklaw.fragment.home.check;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.RequestAuditWorkingRecord;
import com.norderix.elinklaw.bean.response.workrecord.ResponseAuditWorkingRecord;
import com.norderix.elinklaw.bean.response.workrecord.WorkRecordItem;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.GroupAdapter;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.service.workingrecord.ServiceWorkingRecord;
import com.norderix.elinklaw.task.Task;
import com.norderix.elinklaw.task.TaskHandler;
import com.norderix.elinklaw.task.TaskManager;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.check.WorkingAuditRecordDetailActivity;
import com.norderix.elinklaw.ui.customer.ActivityCustomerContact;
import com.norderix.elinklaw.ui.customer.ActivityCustomerDocInfo;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRecords;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRelatedCases;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRelatedInfo;
import com.norderix.elinklaw.util.Constants;
import com.norderix.elinklaw.util.DateTimeUtil;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.ValueUtil;
import com.norderix.elinklaw.util.ViewUtil;
import com.norderix.elinklaw.view.widget.glasseffect.Utils;
import com.norderix.elinklaw.view.widget.listview.sticky.PullToRefreshStickyList;
import com.norderix.elinklaw.view.widget.listview.sticky.StickyListHeadersListView;
import com.norderix.elinklaw.view.widget.segment.SegmentedGroup;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 工作日志列表界面
 * 
 */
public class FragmentCheckWorkLogList extends BaseFragment implements
		View.OnClickListener {
	protected static final Class<?> TAG = FragmentCheckWorkLogList.class;
	/** Task Section **/
	private Task<RequestAuditWorkingRecord, ResponseAuditWorkingRecord> task;
	/**
	 * Shared response logic for all three tabs. refreshData never dispatches it directly but wraps
	 * it in a new handler for each request.
	 */
	private TaskHandler<RequestAuditWorkingRecord, ResponseAuditWorkingRecord> taskHandler;
	/**
	 * Increased on every dispatch. Each wrapper handler captures its own value, so a response is
	 * only handled while its request is still the newest one.
	 */
	private int requestSeq;
	/** UI Section **/
	private RequestAuditWorkingRecord requestLawcase;

	/**
	 * Running total, in nanoseconds, of the time spent in createView for every row built since the
	 * fragment was created; it is logged after each row.
	 */
	private long sumTime = 0;
	/**
	 * True when the launching intent's wl_status is "A" (case ignored). The detail screen receives
	 * it as audit "1" or "0".
	 */
	private boolean haveAudit;

	private View contentView; // 根视图
	/** segment **/
	private SegmentedGroup radioSelectorView_common;
	/** 列表 **/
	private PullToRefreshStickyList mPullRefreshListView_time;

	private PullToRefreshStickyList mPullRefreshListView_person;
	private PullToRefreshStickyList mPullRefreshListView_case;
	/**
	 * The adapters wrap timeDatas, personDatas and caseDatas directly. The handler therefore
	 * changes those lists and calls notifyDataSetChanged instead of creating new adapters.
	 */
	private GroupAdapter<WorkRecordItem> adapter_time;

	private GroupAdapter<WorkRecordItem> adapter_person;
	private GroupAdapter<WorkRecordItem> adapter_case;
	/** others **/
	private int currentPosition;// 0是time 1是person 2是case

	/**
	 * Copy of the last refreshData argument. It tells the handler whether to clear the tab's list
	 * before appending and which toast to show when nothing arrives.
	 */
	private boolean reset;
	/**
	 * Created once in initData and then only cleared or appended to, because the adapters keep
	 * references to these exact list objects.
	 */
	List<WorkRecordItem> timeDatas;
	List<WorkRecordItem> personDatas;
	List<WorkRecordItem> caseDatas;

	/** 各列表是否已加载过数据 **/
	private boolean accessTime;
	/**
	 * A flag is set once its tab receives records. It is cleared when a page-1 reload comes back
	 * empty, and changeStickyListView uses it to decide whether to hide a list.
	 */
	private boolean accessPerson;
	private boolean accessCase;
	/** 分页 **/
	private int timeCurrentPage = 1;
	/**
	 * Each counter is the next page to request for its tab. A reset load of page 1 leaves it at 2,
	 * so the following pull-up asks for page 2 and then page 3.
	 */
	private int personCurrentPage = 1;
	private int caseCurrentPage = 1;

	/**
	 * 请求失败时，隐藏当前尚未加载过数据的列表。
	 */
	private void changeStickyListView() {
		// A list that has already loaded stays visible with its old rows, so a failed next-page
		// request keeps the data on screen.
		switch (currentPosition) {
		case 0:
			if (!accessTime) {
				mPullRefreshListView_time.setVisibility(View.GONE);
			}
			break;
		case 1:
			if (!accessPerson) {
				mPullRefreshListView_person.setVisibility(View.GONE);
			}
			break;
		case 2:
			if (!accessCase) {
				mPullRefreshListView_case.setVisibility(View.GONE);
			}
			break;
		}
	}

	/**
	 * Clears all three loaded flags and sets every page counter back to 1. It does not touch the
	 * lists, adapters or visibility.
	 */
	public void resetStatus() {
		accessTime = false;
		accessPerson = false;
		accessCase = false;
		personCurrentPage = 1;
		timeCurrentPage = 1;
		caseCurrentPage = 1;
	}

	/**
	 * 初始化数据及请求任务
	 */
	private void initData() {
		// Lists are only created when absent, so running this again keeps the existing rows and
		// the adapters bound to them.
		if (this.timeDatas == null)
			this.timeDatas = new ArrayList<WorkRecordItem>();
		if (this.personDatas == null)
			this.personDatas = new ArrayList<WorkRecordItem>();
		if (this.caseDatas == null)
			this.caseDatas = new ArrayList<WorkRecordItem>();

		if (null == requestLawcase) {
			requestLawcase = new RequestAuditWorkingRecord();
		}
		// The hosting activity's "wl_status" extra becomes the request's status filter and also
		// decides haveAudit.
		String status = mainBaseActivity.getIntent().getStringExtra("wl_status");
		if(status.equalsIgnoreCase("A")){
			haveAudit=true;
		}else{
			haveAudit=false;
		}
		requestLawcase.setWl_status(status);
		// One handler and one request object serve all three lists. refreshData passes only the
		// latest response to this handler, so currentPosition and reset still match the request
		// that was sent.
		taskHandler = new TaskHandler<RequestAuditWorkingRecord, ResponseAuditWorkingRecord>() {

					// Ends the refresh animation on all three lists and hides the wait dialog
					// before looking at the result, so both end for every outcome.
					@Override
					public void callback(
							TaskResult<ResponseAuditWorkingRecord> data) {
						mPullRefreshListView_time.onRefreshComplete();
						mPullRefreshListView_person.onRefreshComplete();
						mPullRefreshListView_case.onRefreshComplete();
						String tag = "ResponseSydeTraList";
						ViewUtil.getInstance().hideWaitDialog();
						if (null != data && data.getBusinessObj() != null) {
							ResponseAuditWorkingRecord btmp = data
									.getBusinessObj();
							// Success is a mgid equal to "true", ignoring case. Any other value
							// goes to the failure branch below.
							if (btmp.getMgid().equalsIgnoreCase("true")) {
								int curPage = ValueUtil.parseInt(btmp
										.getCurrentPage());
								int countPage = ValueUtil.parseInt(btmp
										.getCurrentCount());
								// A requested page beyond the page count means the end was passed,
								// for example current 4 with count 3. The list is then left
								// unchanged and only a toast is shown.
								if (curPage > countPage && countPage > 0) {
									ViewUtil.getInstance().showMessageToast(
											mainBaseActivity,
											getString(R.string.no_more_data));
								} else {
									if (null != btmp.getRecord_list()
											&& btmp.getRecord_list().size() > 0) {
										List<WorkRecordItem> list = btmp
												.getRecord_list();
										// The page belongs to whichever tab is current, since
										// currentPosition has not changed while this request was
										// the newest one.
										switch (currentPosition) {
										case 0:// time
											mPullRefreshListView_time
													.setVisibility(View.VISIBLE);
											if (timeDatas == null) {
												timeDatas = new ArrayList<WorkRecordItem>();
											}
											// On reset the list is emptied and the counter is set
											// to 1, then immediately raised to 2 below, ready for
											// the next pull-up.
											if (reset) {
												timeDatas.clear();
												timeCurrentPage = 1;
											}
											timeCurrentPage++;

											// convert groups only this page's records. The result
											// is appended after the rows already shown.
											list = convert(list);
											timeDatas.addAll(list);
											adapter_time.notifyDataSetChanged();
											if (!accessTime) {
												accessTime = true;
											}
											break;
										case 1:// person
											mPullRefreshListView_person
													.setVisibility(View.VISIBLE);
											if (personDatas == null) {
												personDatas = new ArrayList<WorkRecordItem>();
											}
											if (reset) {
												personDatas.clear();
												personCurrentPage = 1;
											}
											personCurrentPage++;
											list = convert(list);
											personDatas.addAll(list);
											adapter_person
													.notifyDataSetChanged();
											if (!accessPerson) {
												accessPerson = true;
											}
											break;
										case 2:// case
											mPullRefreshListView_case
													.setVisibility(View.VISIBLE);
											if (caseDatas == null) {
												caseDatas = new ArrayList<WorkRecordItem>();
											}
											if (reset) {
												caseDatas.clear();
												caseCurrentPage = 1;
											}
											caseCurrentPage++;
											list = convert(list);
											caseDatas.addAll(list);
											adapter_case.notifyDataSetChanged();
											if (!accessCase) {
												accessCase = true;
											}
											break;
										}
									} else {
										// An empty page on reset clears, hides and marks the tab
										// as not loaded. An empty page during load-more only
										// reports that there is no more data.
										if (reset) {
											ViewUtil.getInstance()
													.showMessageToast(
															mainBaseActivity,
															getString(R.string.no_data_from_server));
											switch (currentPosition) {
											case 0:
												timeDatas.clear();
												adapter_time
														.notifyDataSetChanged();
												mPullRefreshListView_time
														.setVisibility(View.GONE);
												accessTime = false;
												break;
											case 1:
												personDatas.clear();
												adapter_person
														.notifyDataSetChanged();
												mPullRefreshListView_person
														.setVisibility(View.GONE);
												accessPerson = false;
												break;
											case 2:
												caseDatas.clear();
												adapter_case
														.notifyDataSetChanged();
												mPullRefreshListView_case
														.setVisibility(View.GONE);
												accessCase = false;
												break;
											}
										} else {
											ViewUtil.getInstance()
													.showMessageToast(
															mainBaseActivity,
															getString(R.string.no_more_data));
										}

									}
								}
							} else {
								// A reply that is not successful keeps the current rows. The toast
								// wording depends on reset, and a tab that never loaded is hidden.
								LogUtil.log(tag
										+ "  msgId is not equals with true  ");
								if (reset) {
									ViewUtil.getInstance().showMessageToast(
											mainBaseActivity,
											getString(R.string.no_data_from_server));
								} else {
									ViewUtil.getInstance().showMessageToast(
											mainBaseActivity,
											getString(R.string.no_more_data));
								}
								changeStickyListView();
							}
						} else {
							// No result object, or no business object inside it, is handled like
							// an unsuccessful reply.
							if (reset) {
								ViewUtil.getInstance().showMessageToast(
										mainBaseActivity,
										getString(R.string.no_data_from_server));
							} else {
								ViewUtil.getInstance().showMessageToast(
										mainBaseActivity,
										getString(R.string.no_more_data));
							}
							changeStickyListView();
							LogUtil.log(tag
									+ "  data is null or data.getBusinessObj() is null  ");
						}
					}

					@Override
					public TaskResult<ResponseAuditWorkingRecord> process(
							RequestAuditWorkingRecord data) {
						// Runs the fetch through ServiceWorkingRecord with the request built by
						// refreshData. It is called through the wrapper handler's process.
						return ServiceWorkingRecord.getInstance()
								.doFetchAuditWorkRecord(data, mainBaseActivity);
					}
				};
		task = new Task<RequestAuditWorkingRecord, ResponseAuditWorkingRecord>(
				0, mainBaseActivity, taskHandler);

		task.setParams(requestLawcase);
	}

	/**
	 * type is 0, 1 or 2, matching currentPosition. Mode.BOTH enables both gestures: pull down
	 * reloads page 1 and pull up asks for the next page. The list's adapter is built at the end.
	 */
	private void initPullRefreshView(final PullToRefreshStickyList pull, int type) {
		pull.setMode(PullToRefreshBase.Mode.BOTH);

		pull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<StickyListHeadersListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<StickyListHeadersListView> refreshView) {
				// The current date and time, abbreviated, is shown as the list's last-updated
				// label.
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				refreshData(true);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<StickyListHeadersListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				refreshData(false);
			}

		});
		showListView(pull.getRefreshableView(), type);
	}

	private void showSegment() {
		radioSelectorView_common
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int index) {
						// Any tab switch reloads from page 1, so a tab's earlier rows are replaced
						// once the new page arrives.
						switch (index) {
						// 按时间排序
						case R.id.rb_time_sort:
							currentPosition = 0;
							refreshData(true);
							break;
						// 按员工排序
						case R.id.rb_person_sort:
							currentPosition = 1;
							refreshData(true);
							break;
						// 按案件排序
						case R.id.rb_case_sort:
							currentPosition = 2;
							refreshData(true);
							break;
						}
						// Runs after the switch, so the selected list is shown even though
						// refreshData already called it.
						showCurrentPull(currentPosition);
					}
				});
	}

	public void refreshData(boolean reset) {
		if (reset) {
			// The blocking wait dialog is only shown for reset loads. Load-more relies on the
			// list's own footer indicator.
			ViewUtil.getInstance().showWaitDialog(mainBaseActivity, "");
		}
		// 设置分页属性
		this.reset = reset;
		// The time tab sends an empty preview type, while the others send "person" or "case". A
		// reset also sets that tab's counter back to 1 before it is sent.
		switch (currentPosition) {
		case 0:
			if (reset) {
				timeCurrentPage = 1;
			}
			requestLawcase.setAttach_currentpage(timeCurrentPage + "");
			requestLawcase.setPreviewType("");
			break;
		case 1:
			if (reset) {
				personCurrentPage = 1;
			}
			requestLawcase.setPreviewType("person");
			requestLawcase.setAttach_currentpage(personCurrentPage + "");
			break;
		case 2:
			if (reset) {
				caseCurrentPage = 1;
			}
			requestLawcase.setPreviewType("case");
			requestLawcase.setAttach_currentpage(caseCurrentPage + "");
			break;
		}
		requestLawcase
				.setAttach_pagesize(Constants.PAGE_SIZE + "");
		showCurrentPull(currentPosition);
		// seq is captured by the wrapper below, which compares it with requestSeq when the
		// response arrives.
		final int seq = ++requestSeq;
		task = new Task<RequestAuditWorkingRecord, ResponseAuditWorkingRecord>(
				0, mainBaseActivity,
				new TaskHandler<RequestAuditWorkingRecord, ResponseAuditWorkingRecord>() {

					@Override
					public void callback(
							TaskResult<ResponseAuditWorkingRecord> data) {
						// Responses of earlier requests are ignored, since the tab and reset
						// flag may have changed since they were sent.
						if (seq == requestSeq) {
							taskHandler.callback(data);
						}
					}

					@Override
					public TaskResult<ResponseAuditWorkingRecord> process(
							RequestAuditWorkingRecord data) {
						// The work itself is left to the shared handler, so only the callback is
						// filtered.
						return taskHandler.process(data);
					}
				});
		task.setParams(requestLawcase);
		// The same request object is sent each time. A later refreshData changes its page and
		// preview type in place.
		TaskManager.getInstance().dispatchTask(task);
	}

	/**
	 * Shows exactly one of the three lists for types 0 to 2. Any other value leaves visibility
	 * unchanged.
	 */
	private void showCurrentPull(int type) {
		switch (type) {
		case 0:
			mPullRefreshListView_time.setVisibility(View.VISIBLE);
			mPullRefreshListView_person.setVisibility(View.GONE);
			mPullRefreshListView_case.setVisibility(View.GONE);
			break;
		case 1:
			mPullRefreshListView_time.setVisibility(View.GONE);
			mPullRefreshListView_person.setVisibility(View.VISIBLE);
			mPullRefreshListView_case.setVisibility(View.GONE);
			break;
		case 2:
			mPullRefreshListView_time.setVisibility(View.GONE);
			mPullRefreshListView_person.setVisibility(View.GONE);
			mPullRefreshListView_case.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Puts the records into buckets keyed by the current tab's field: the daily date string from
	 * DateTimeUtil, the employee name or the case name. The TreeMap uses reverse order, so groups
	 * come out by key in descending string order, and each group keeps the records' original
	 * order. Example: keys B, A, B give group B (index 0) with two items, the second one marked as
	 * tail, then group A (index 1).
	 */
	private List<WorkRecordItem> convert(List<WorkRecordItem> rawDatas) {

		List<WorkRecordItem> sges = new ArrayList<WorkRecordItem>();

		final TreeMap<String, List<WorkRecordItem>> tempEntry = new TreeMap<String, List<WorkRecordItem>>(
				Collections.reverseOrder());
		for (final WorkRecordItem langkey : rawDatas) {
			String groupName;
			if (currentPosition == 0)
				groupName = DateTimeUtil.convert2DailyCnString(langkey
						.getWl_start_date());
			else if (currentPosition == 1)
				groupName = langkey.getWl_empl_name();
			else
				groupName = langkey.getCa_case_name();
			// Records whose key is empty are left out of the result and so are not shown.
			if (!ValueUtil.isEmpty(groupName)) {
				if (!tempEntry.containsKey(groupName)) {
					tempEntry.put(groupName,
							new ArrayList<WorkRecordItem>());
				}
				tempEntry.get(groupName).add(langkey);
			}
		}

		int groupIndex = 0;
		for (Map.Entry<String, List<WorkRecordItem>> entry : tempEntry
				.entrySet()) {
			List<WorkRecordItem> children = entry.getValue();
			for (int j = 0; j < children.size(); j++) {
				WorkRecordItem child = children.get(j);
				// Each item receives its group name, the group's position in this page and, for
				// the last item of a group, the tail flag.
				child.setGroupName(entry.getKey());
				child.setGroupIndex(groupIndex);
				if (j == children.size() - 1) {
					child.setTail(true);
				}
				sges.add(child);
			}
			++groupIndex;
		}
		return sges;
	}

	class SortCom implements Comparator<WorkRecordItem> {

		@Override
		public int compare(WorkRecordItem lhs, WorkRecordItem rhs) {
			return lhs.getWl_start_date().compareTo(rhs.getWl_start_date())
					* -1;
		}
	}

	/**
	 * One callback builds the rows for all three adapters. It uses the ViewHolder pattern so that
	 * recycled row views are not looked up again.
	 */
	private void showListView(StickyListHeadersListView list, int type) {
		AdapterCallback<WorkRecordItem> adapterCallback = new AdapterCallback<WorkRecordItem>() {
			@Override
			public View createView(final List<WorkRecordItem> datas,
					final int position, View convertView, ViewGroup parent) {
				long startTime = System.nanoTime();

				final WorkRecordItem contact = datas.get(position);

				boolean isfirst;
				ViewHolder holder = null;
				// A non-empty showData turns on the item's section title text above the row.
				if (ValueUtil.isEmpty(contact.getShowData())) {
					isfirst = false;
				} else {
					isfirst = true;
				}

				// A row layout is inflated only when there is no view to recycle. Its views are
				// found once and kept in the tag.
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = LayoutInflater.from(getActivity()).inflate(
							R.layout.fragment_check_work_log_item, null);
					holder.check_title = (TextView) convertView
							.findViewById(R.id.check_title);
					holder.check_case = (TextView) convertView
							.findViewById(R.id.check_case);
					holder.check_file_title = (TextView) convertView
							.findViewById(R.id.check_file_title);
					holder.check_worklog = (TextView) convertView
							.findViewById(R.id.check_worklog);
					holder.check_case_view = (TextView) convertView
							.findViewById(R.id.check_case_view);
					holder.list_layout = (RelativeLayout) convertView
							.findViewById(R.id.list_layout);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				if (isfirst) {
					holder.check_file_title.setVisibility(View.VISIBLE);
					holder.check_file_title.setText(contact.getShowData());
				} else {
					holder.check_file_title.setVisibility(View.GONE);
				}

				holder.check_title.setText(contact.getWl_description());

				// Each field is passed to mainBaseActivity.highlightText together with a search
				// term from the shared request (case name, or client name for the last one). The
				// result is rendered as HTML.
				holder.check_case
						.setText(Html.fromHtml(mainBaseActivity
								.highlightText(
										requestLawcase.getCa_case_name(),
										contact.getWl_start_date())));
				holder.check_worklog.setText(Html.fromHtml(mainBaseActivity
						.highlightText(requestLawcase.getCa_case_name(),
								contact.getCa_case_name())));
				holder.check_case_view
						.setText(Html.fromHtml(mainBaseActivity
								.highlightText(
										requestLawcase.getCl_client_name(),
										contact.getWl_empl_name())));
				// Time spent building this row is added to sumTime and logged with the row
				// position.
				long endTime = System.nanoTime();
				long spendTime = endTime - startTime;
				sumTime += spendTime;
				LogUtil.log("GoogleIO", "position at:" + position + "--sumTime:"
						+ String.valueOf(sumTime));

				return convertView;
			}

		};

		// type selects which of the three lists the new adapter wraps and stores it in the
		// matching field.
		switch (type) {
		case 0:
			adapter_time = new GroupAdapter<WorkRecordItem>(timeDatas,
					adapterCallback, mainBaseActivity);
			list.setAdapter(adapter_time);
			break;
		case 1:
			adapter_person = new GroupAdapter<WorkRecordItem>(
					personDatas, adapterCallback, mainBaseActivity);
			list.setAdapter(adapter_person);
			break;
		case 2:
			adapter_case = new GroupAdapter<WorkRecordItem>(caseDatas,
					adapterCallback, mainBaseActivity);
			list.setAdapter(adapter_case);
			break;
		}

		// The data list is chosen from currentPosition at tap time. Only the current tab's list is
		// visible, so the tapped list and the chosen data match.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				switch (currentPosition) {
				case 0:
					bundle.putString("working_log_id",
							timeDatas.get(position).getWl_log_id());
					break;
				case 1:
					bundle.putString("working_log_id",
							personDatas.get(position).getWl_log_id());
					break;
				case 2:
					bundle.putString("working_log_id",
							caseDatas.get(position).getWl_log_id());
					break;
				}
				// The launching intent's auditMethod extra is passed to the detail screen as
				// "type", together with the audit flag and the status filter.
				bundle.putString("type", mainBaseActivity.getIntent()
						.getStringExtra("auditMethod"));
				if(haveAudit==true){
					bundle.putString("audit", "1");
				}else{
					bundle.putString("audit", "0");
				}
				bundle.putString("wl_status",requestLawcase.getWl_status());
				Utils.startActivityByBundle(mainBaseActivity, WorkingAuditRecordDetailActivity.class,
						bundle);	
			}
		});
	}

	/**
	 * Row views cached in each recycled row view's tag so findViewById runs only when a row is
	 * inflated.
	 */
	static class ViewHolder {
		private TextView check_title;
		private TextView check_case;

		private TextView check_file_title;
		private TextView check_worklog;
		private TextView check_case_view;
		private RelativeLayout list_layout;
	}

	/**
	 * Order matters: the views must be found first. initData must create the lists and handler
	 * before the adapters are built, and the first load comes last.
	 */
	private void initViews() {
		// 列表选择按钮
		radioSelectorView_common = (SegmentedGroup) contentView
				.findViewById(R.id.radioSelectorView_common);

		// 列表
		mPullRefreshListView_time = (PullToRefreshStickyList) contentView
				.findViewById(R.id.lvCommonList);
		mPullRefreshListView_person = (PullToRefreshStickyList) contentView
				.findViewById(R.id.lvCommonList1);
		mPullRefreshListView_case = (PullToRefreshStickyList) contentView
				.findViewById(R.id.lvCommonList2);

		// The tab listener is installed before any data exists. It only reloads when the user
		// changes tab.
		showSegment();

		/** 初始化数据及请求任务 **/
		initData();

		/** 下拉刷新方法初始化 **/
		initPullRefreshView(mPullRefreshListView_time, 0);
		initPullRefreshView(mPullRefreshListView_person, 1);
		initPullRefreshView(mPullRefreshListView_case, 2);

		// The first load uses currentPosition, which defaults to 0, the time tab.
		refreshData(true);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without a parent and is returned as the fragment's root view.
		contentView = inflater.inflate(R.layout.fragment_checkwork_audit_list,
				null);
		initViews();
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/*
	 * Event Handlers
	 */

	@Override
	public void onClick(View v) {
		// Opens one of the customer screens, chosen by the clicked view's id. Any other id is
		// ignored.
		switch (v.getId()) {
		case R.id.customer_contact_info:
			Utils.startActivity(getActivity(), ActivityCustomerContact.class);
			break;
		case R.id.customer_related_cus_info:
			Utils.startActivity(getActivity(), ActivityCustomerRelatedInfo.class);
			break;
		case R.id.customer_related_doc_info:
			Utils.startActivity(getActivity(), ActivityCustomerDocInfo.class);
			break;
		case R.id.customer_call_records:
			Utils.startActivity(getActivity(), ActivityCustomerRecords.class);
			break;
		case R.id.customer_related_cases:
			Utils.startActivity(getActivity(), ActivityCustomerRelatedCases.class);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the request object shared by every load and by the row search highlighting.
	 */
	public RequestAuditWorkingRecord getRequestLawcase() {
		return requestLawcase;
	}

	public void setRequestLawcase(RequestAuditWorkingRecord requestLawcase) {
		// A request set after initData is the one that later refreshData calls change and send,
		// and that rows read their search terms from.
		this.requestLawcase = requestLawcase;
	}
}
