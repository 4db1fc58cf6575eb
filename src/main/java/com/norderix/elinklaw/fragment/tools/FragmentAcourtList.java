/*
 * Shows court reminder records in three tabs: timeline, creation time, and cases. Each tab has its
 * own pull-to-refresh list, data list, page counter and loaded flag. All three tabs share one Task
 * and one RequestCourtTimeInfo. refreshData fills the request for the current tab, records which
 * tab asked and whether it resets, then dispatches. The task callback merges the reply into that
 * tab's list. onCreate must build the lists, request and task before onViewCreated wires the
 * adapters and sends the first load. The segmented control and sureQuery both go through
 * refreshData.
 */
package com.norderix.elinklaw.fragment.tools;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.court.RequestCourtTimeInfo;
import com.norderix.elinklaw.bean.response.court.ResponseCourtList;
import com.norderix.elinklaw.bean.response.court.ResponseCourtList.CourtRemindInfo;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.audit.AdapterCommonListItem;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.service.court.ServiceCourtRemid;
import com.norderix.elinklaw.task.Task;
import com.norderix.elinklaw.task.TaskHandler;
import com.norderix.elinklaw.task.TaskManager;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.tools.ActionCourtInformationActivity;
import com.norderix.elinklaw.ui.tools.ActivityCourtTitleListDetail;
import com.norderix.elinklaw.ui.tools.CourtCaseListBaseAdapter;
import com.norderix.elinklaw.ui.tools.MyListView;
import com.norderix.elinklaw.util.Constants;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.ValueUtil;
import com.norderix.elinklaw.util.ViewUtil;
import com.norderix.elinklaw.view.widget.glasseffect.Utils;
import com.norderix.elinklaw.view.widget.segment.SegmentedGroup;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment whose three list views sit stacked in one layout; showCurrentPull keeps only the
 * current tab's list visible.
 */
public class FragmentAcourtList extends BaseFragment {
	/**
	 * Each counter holds the next page to request. A reset sets it to 1, and each merged non-empty
	 * page adds one. For example, a reset load sends page 1 and leaves the counter at 2, so the
	 * next pull-up sends page 2.
	 */
	private int timeCurrentPage = 1;// 开庭时间时间轴当前页
	private int createCurrentPage = 1;// 开庭记录创建时间当前页
	private int caseCurrentPage = 1;// 添加了开庭记录的案件当前页

	/**
	 * One task serves all tabs, so every request reuses requestCourtTime and only the fields set
	 * in refreshData tell the tabs apart.
	 */
	private Task<RequestCourtTimeInfo, ResponseCourtList> task;// 获取开庭记录的请求task
	private RequestCourtTimeInfo requestCourtTime;// 请求参数实体

	/**
	 * Set by refreshData and read in the callback to choose between replacing a tab's list and
	 * appending to it.
	 */
	private boolean reset;// 是否重置

	private AdapterCommonListItem<ResponseCourtList.CourtRemindInfo> adapter_shaft;// 时间轴数据适配器
	private AdapterCommonListItem<ResponseCourtList.CourtRemindInfo> adapter_create;// 创建时间数据适配器
	private AdapterCommonListItem<ResponseCourtList.CourtRemindInfo> adapter_court_case;// 案件列表适配器
	List<ResponseCourtList.CourtCaseDetailList> bell_item_list;// 内容集合

	private SegmentedGroup rsView;
	/**
	 * Loaded flags per tab. The callback sets one once a reply with mgid "true" arrives for that
	 * tab, and sureQuery clears all three. A tab switch fetches again only while its flag is
	 * false.
	 */
	private boolean time_shaft;
	private boolean create_time;
	private boolean acourt_case;
	private PullToRefreshListView mPullRefreshListView_time_shaft;
	private PullToRefreshListView mPullRefreshListView_create_time;
	private PullToRefreshListView mPullRefreshListView_acourt_case;
	private View contentView;
	/**
	 * Filled and cleared in place by the callback; the item click listener reads rows from these
	 * lists by index.
	 */
	List<CourtRemindInfo> shaftDatas;// 刷新时的时间轴数据集合
	List<CourtRemindInfo> createDatas;// 刷新时的创建时间数据集合
	List<CourtRemindInfo> court_case_Datas;// 刷新时的添加了开庭记录的案件集合
	/**
	 * 0 is the timeline tab, 1 the creation time tab, 2 the case tab; it decides which list
	 * refreshData loads and shows.
	 */
	private int currentPosition;// 当前选中的segment位置
	/**
	 * Copied from currentPosition in refreshData, so a reply still lands in the right tab if the
	 * user switches tabs while the request is running.
	 */
	private int requestPosition;// the tab that sent the last request
	/**
	 * Set in onPause and read in onResume to reload after the fragment comes back.
	 */
	private boolean pause;

	/**
	 * Read by onBack to decide between reopening the information screen and finishing the
	 * activity.
	 */
	private String cac_starttime;// 开始时间
	private String cac_endtime;// 结束时间
	private String cac_category;// 流程
	private String cac_court;// 仲裁庭
	private String cac_warning;// 提前提醒
	private String cac_memo;// 提醒内容
	private String cac_fating;// 开庭地点

	/**
	 * Read from the activity intent in onCreate; it is null when the extra is absent, and
	 * onViewCreated checks it for emptiness first.
	 */
	private String create_court;// 为 create_court_remind_page 时默认显示创建时间列表
	private String cac_court_penson;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setShowActionBar(true);
		// The lists and the request object must exist before onViewCreated builds adapters over
		// them and before setParams below.
		if (shaftDatas == null) {
			shaftDatas = new ArrayList<CourtRemindInfo>();
		}
		if (createDatas == null) {
			createDatas = new ArrayList<CourtRemindInfo>();
		}
		if (court_case_Datas == null) {
			court_case_Datas = new ArrayList<CourtRemindInfo>();
		}
		if (requestCourtTime == null) {
			requestCourtTime = new RequestCourtTimeInfo();
		}
		create_court = getActivity().getIntent().getStringExtra("create_court");
		// Task id 0. process runs the fetch through ServiceCourtRemid, and callback merges the
		// result into the list of the tab that sent the request.
		task = new Task<RequestCourtTimeInfo, ResponseCourtList>(
				0, mainBaseActivity,
				new TaskHandler<RequestCourtTimeInfo, ResponseCourtList>() {
					@Override
					public TaskResult<ResponseCourtList> process(RequestCourtTimeInfo tp) {
						return ServiceCourtRemid.getInstance()
								.doFetchCourtRemind(tp, mainBaseActivity);
					}

					// requestPosition is taken when the request is sent and reset is read when the
					// response arrives. requestPosition decides which tab's list and counter this
					// page goes to.
					@Override
					public void callback(TaskResult<ResponseCourtList> data) {
						// Stops the refresh indicator on all three lists, whichever tab sent the
						// request.
						mPullRefreshListView_time_shaft.onRefreshComplete();
						mPullRefreshListView_create_time.onRefreshComplete();
						mPullRefreshListView_acourt_case.onRefreshComplete();

						// Hides the wait dialog that refreshData shows for reset loads; this also
						// runs after load-more requests, which show none.
						ViewUtil.getInstance().hideWaitDialog();
						String tag = "ResponseCourtList";
						if (data != null && data.getBusinessObj() != null) {
							// A reply is merged only when its mgid equals "true" in any letter
							// case; any other value goes to the no-data branch further down.
							if (data.getBusinessObj().getMgid().equalsIgnoreCase("true")) {
								// 当前页
								int curPage = ValueUtil.parseInt(data
										.getBusinessObj().getCurrentPage());
								// 总页数
								int countPage = ValueUtil.parseInt(data
										.getBusinessObj().getCurrentCount());
								// Example: with currentPage 4 and a count of 3, only the toast
								// shows. The list, counter and loaded flag stay unchanged. When
								// the count is 0 this check is skipped and the record list
								// decides.
								if (curPage > countPage && countPage > 0) {
									ViewUtil.getInstance().showMessageToast(
											mainBaseActivity,
											getString(R.string.no_more_data));
								} else if (data.getBusinessObj().getRecord_list() != null
										&& data.getBusinessObj().getRecord_list()
												.size() > 0) {
									// 拿到数据
									List<CourtRemindInfo> list = data
											.getBusinessObj().getRecord_list();
									// On reset the list is cleared and the counter set to 1, then
									// incremented to 2 for the next pull-up. Without reset a
									// counter of 2 becomes 3 after the page is appended.
									switch (requestPosition) {
									case 0:
										if (shaftDatas == null) {
											shaftDatas = new ArrayList<CourtRemindInfo>();
										}
										if (reset) {
											shaftDatas.clear();
											timeCurrentPage = 1;
										}
										timeCurrentPage++;
										shaftDatas.addAll(list);
										adapter_shaft.notifyDataSetChanged();
										if (!time_shaft) {
											time_shaft = true;
										}
										break;
									case 1:
										if (createDatas == null) {
											createDatas = new ArrayList<CourtRemindInfo>();
										}
										if (reset) {
											createDatas.clear();
											createCurrentPage = 1;
										}
										createCurrentPage++;
										createDatas.addAll(list);
										adapter_create.notifyDataSetChanged();
										if (!create_time) {
											create_time = true;
										}
										break;
									case 2:
										if (court_case_Datas == null) {
											court_case_Datas = new ArrayList<CourtRemindInfo>();
										}
										if (reset) {
											court_case_Datas.clear();
											caseCurrentPage = 1;
										}
										caseCurrentPage++;
										court_case_Datas.addAll(list);
										adapter_court_case.notifyDataSetChanged();
										if (!acourt_case) {
											acourt_case = true;
										}
										break;
									default:
										break;
									}
								} else {
									// An empty page leaves the counter as it was. A reset still
									// clears the list and redraws it, and the tab is marked loaded
									// so switching to it does not fetch again.
									switch (requestPosition) {
									case 0:
										if (shaftDatas == null) {
											shaftDatas = new ArrayList<CourtRemindInfo>();
										}
										if (reset) {
											shaftDatas.clear();
											timeCurrentPage = 1;
											adapter_shaft.notifyDataSetChanged();
										}
										time_shaft = true;
										break;
									case 1:
										if (createDatas == null) {
											createDatas = new ArrayList<CourtRemindInfo>();
										}
										if (reset) {
											createDatas.clear();
											createCurrentPage = 1;
											adapter_create.notifyDataSetChanged();
										}
										create_time = true;
										break;
									case 2:
										if (court_case_Datas == null) {
											court_case_Datas = new ArrayList<CourtRemindInfo>();
										}
										if (reset) {
											court_case_Datas.clear();
											caseCurrentPage = 1;
											adapter_court_case.notifyDataSetChanged();
										}
										acourt_case = true;
										break;
									default:
										break;
									}
									// Shown for every empty page, including a reset load that
									// returned no rows.
									ViewUtil.getInstance().showMessageToast(
											mainBaseActivity,
											getString(R.string.no_more_data));
								}
							} else {
								// 没数据情况下
								ViewUtil.getInstance().showMessageToast(
										mainBaseActivity,
										getString(R.string.no_data_from_server));
								// Only a reset clears the list here. The loaded flag stays false,
								// so the next switch to this tab fetches again.
								if (reset) {
									switch (requestPosition) {
									case 0:
										shaftDatas.clear();
										adapter_shaft.notifyDataSetChanged();
										timeCurrentPage = 1;
										break;
									case 1:
										createDatas.clear();
										adapter_create.notifyDataSetChanged();
										createCurrentPage = 1;
										break;
									case 2:
										court_case_Datas.clear();
										adapter_court_case.notifyDataSetChanged();
										caseCurrentPage = 1;
										break;
									default:
										break;
									}
								}
								LogUtil.log(tag + "  msgId is not equals with true  ");
							}
						} else {
							// With no data or business object, only a log line is written; the
							// lists and counters are left as they were.
							LogUtil.log(tag
									+ "  data is null or data.getBusinessObj() is null  ");
						}
					}

				});
		// Params are set only here. refreshData and sureQuery later change fields of
		// requestCourtTime and never call setParams again.
		task.setParams(requestCourtTime);
	}

	/**
	 * Android needs a public no-argument constructor to re-create a fragment.
	 */
	public FragmentAcourtList() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept so later methods can look up the lists and radio buttons in this layout.
		contentView = inflater.inflate(
				R.layout.fragment_court_information_remind, container, false);
		return contentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The three lists are wired before refreshData runs, so the adapters the callback notifies
		// already exist when the first reply arrives.
		mPullRefreshListView_time_shaft = (PullToRefreshListView) contentView
				.findViewById(R.id.lvCourtList);
		mPullRefreshListView_create_time = (PullToRefreshListView) contentView
				.findViewById(R.id.lvCourtList1);
		mPullRefreshListView_acourt_case = (PullToRefreshListView) contentView
				.findViewById(R.id.lvCourtList2);
		initPullRefreshView(mPullRefreshListView_time_shaft, 0);
		initPullRefreshView(mPullRefreshListView_create_time, 1);
		initPullRefreshView(mPullRefreshListView_acourt_case, 2);
		// The creation time radio button is checked before showSegment attaches its listener, so
		// no extra fetch fires. The refreshData call below then loads tab 1 once.
		if (!ValueUtil.isEmpty(create_court)
				&& create_court.equals("create_court_remind_page")) {
			currentPosition = 1;
			RadioButton rb_create_time = (RadioButton) contentView
					.findViewById(R.id.rb_create_time);
			rb_create_time.setChecked(true);
		} else {
			currentPosition = 0;
		}
		showSegment();
		refreshData(true);

	}

	/**
	 * Pull-down reloads page 1 and pull-up loads the next page, both for the current tab, because
	 * refreshData reads currentPosition and not type. Here type only chooses which adapter a list
	 * gets.
	 */
	private void initPullRefreshView(PullToRefreshListView pull, final int type) {
		final ListView listView = pull.getRefreshableView();
		pull.setMode(PullToRefreshBase.Mode.BOTH);
		pull.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				// The label shows the current date and time in abbreviated form under the refresh
				// indicator.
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
					PullToRefreshBase<ListView> refreshView) {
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
		// Both helpers run for every list and each attaches an adapter only for its own types.
		// showListView also attaches the click listener to all three lists.
		showListViewCase(listView, type);
		showListView(listView, type);
	}

	/**
	 * Switching tabs updates currentPosition, fetches page 1 only when that tab has not loaded
	 * yet, then shows its list. Already loaded tabs keep their rows and page counter.
	 */
	private void showSegment() {
		rsView = (SegmentedGroup) contentView
				.findViewById(R.id.radioSelectorView_common);
		rsView.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_timeline:
					currentPosition = 0;
					if (!time_shaft) {
						refreshData(true);
					}
					break;
				case R.id.rb_create_time:
					currentPosition = 1;
					if (!create_time) {
						refreshData(true);
					}
					break;
				case R.id.rb_court_case:
					currentPosition = 2;
					if (!acourt_case) {
						refreshData(true);
					}
					break;
				default:
					break;
				}
				showCurrentPull(currentPosition);
			}
		});
	}

	/**
	 * The filters stay on the shared request for every later request of all three tabs. stageName
	 * goes to searchkey and caseNumber to cac_case_id. Clearing the flags makes the other tabs
	 * refetch when next opened, and the current tab reloads from page 1 now.
	 */
	public void sureQuery(String stageName, String caseNameKeyword, String caseNumber,
			String caseCustomerName, String customerNumber, String startDate, String endDate) {
		requestCourtTime.setSearchkey(stageName);
		requestCourtTime.setCac_case_id(caseNumber);
		requestCourtTime.setCac_client_name(caseCustomerName);
		requestCourtTime.setCac_client_id(customerNumber);
		requestCourtTime.setCac_case_name(caseNameKeyword);
		requestCourtTime.setCac_starttime_e(endDate);
		requestCourtTime.setCac_starttime_s(startDate);
		time_shaft = false;
		create_time = false;
		acourt_case = false;
		refreshData(true);
	}

	/**
	 * Caches a timeline or creation time row's text views in the row's tag so recycled rows skip
	 * findViewById.
	 */
	public static class ViewHolder {
		public TextView tv_court_head;
		public TextView tv_startDateTime;
		public TextView tv_endDateTime;
		public TextView tv_note;
		public TextView tv_remind;
		public TextView tv_court;
		public TextView tv_referee;
		public TextView tv_court_arbitration;
	}

	/**
	 * Nanoseconds spent in createView, summed over every row bound by both callbacks and never
	 * reset; each bind logs the running total.
	 */
	private long sumTime = 0;

	private void showListView(ListView list, int type) {
		AdapterCallback<ResponseCourtList.CourtRemindInfo> adapterCallback = new AdapterCallback<ResponseCourtList.CourtRemindInfo>() {

			// Held by the callback object and looked up again on every bind, so they always refer
			// to the row being bound.
			private TextView tv_zhi;
			View iv_bell_first;
			View iv_bell_second;

			@Override
            public View createView(List<ResponseCourtList.CourtRemindInfo> datas,
                    int position, View convertView, ViewGroup parent) {
				long startTime = System.nanoTime();
				ViewHolder holder;
				// New rows are inflated and tagged with a holder; a recycled row takes its holder
				// from the tag.
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = mainBaseActivity
							.getLayoutInflater()
							.inflate(
									R.layout.court_timeline_createtime_list_item,
									null);
					holder.tv_court_head = (TextView) convertView
							.findViewById(R.id.tv_court_head);
					holder.tv_court_arbitration = (TextView) convertView
							.findViewById(R.id.tv_court_arbitration);
					holder.tv_startDateTime = (TextView) convertView
							.findViewById(R.id.tv_startDateTime);
					holder.tv_court = (TextView) convertView
							.findViewById(R.id.tv_court);
					holder.tv_endDateTime = (TextView) convertView
							.findViewById(R.id.tv_endDateTime);
					holder.tv_note = (TextView) convertView
							.findViewById(R.id.tv_note);
					holder.tv_remind = (TextView) convertView
							.findViewById(R.id.tv_remind);
					holder.tv_referee = (TextView) convertView
							.findViewById(R.id.tv_referee);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				iv_bell_first = convertView
						.findViewById(R.id.iv_bell_first);
				iv_bell_second = convertView
						.findViewById(R.id.iv_bell_second);
				tv_zhi = (TextView) convertView.findViewById(R.id.tv_zhi);
				holder.tv_court_head.setText(datas.get(position)
						.getCac_category());
				holder.tv_court_arbitration.setText(datas.get(position)
						.getCac_court());
				holder.tv_note.setText(datas.get(position).getCac_memo());

				holder.tv_referee.setText(datas.get(position)
						.getCac_court_penson());
				// The warning value is shown with the "天" suffix appended.
				holder.tv_remind.setText(datas.get(position).getCac_warning()
						+ "天");
				holder.tv_court.setText(datas.get(position).getCac_fating());
				holder.tv_startDateTime.setText(datas.get(position)
						.getCac_starttime());
				holder.tv_endDateTime.setText(datas.get(position)
						.getCac_endtime());

				// 标记时间轴最近的进行中的时间
				if (position == 0) {
					// Only row 0 gets the first bell and orange text (255, 139, 83). Both branches
					// set the same views, so a recycled row that once held position 0 goes back to
					// black with the second bell.
					iv_bell_first.setVisibility(View.VISIBLE);
					iv_bell_second.setVisibility(View.GONE);
					holder.tv_court_head.setTextColor(Color.rgb(255, 139, 83));
					tv_zhi.setTextColor(Color.rgb(255, 139, 83));
					holder.tv_startDateTime.setTextColor(Color.rgb(255, 139,
							83));
					holder.tv_endDateTime.setTextColor(Color.rgb(255, 139, 83));
				} else {
					iv_bell_second.setVisibility(View.VISIBLE);
					iv_bell_first.setVisibility(View.GONE);
					tv_zhi.setTextColor(Color.BLACK);
					holder.tv_court_head.setTextColor(Color.BLACK);
					holder.tv_startDateTime.setTextColor(Color.BLACK);
					holder.tv_endDateTime.setTextColor(Color.BLACK);
				}
				
				//代码埋点性能开始
				long endTime = System.nanoTime(); 
				long spendTime = endTime - startTime; 
				//输出以ns为单位的时间
				sumTime += spendTime;
				LogUtil.log("GoogleIO","position at:"+position+"--sumTime:"+String.valueOf(sumTime));
				//代码埋点性能结束
				return convertView;
			}
		};
		// Type 2 adds no adapter here; the case tab's adapter comes from showListViewCase.
		switch (type) { 
		case 0:
			adapter_shaft = new AdapterCommonListItem<ResponseCourtList.CourtRemindInfo>(shaftDatas,
					adapterCallback);
			list.setAdapter(adapter_shaft);
			break;
		case 1:
			adapter_create = new AdapterCommonListItem<ResponseCourtList.CourtRemindInfo>(
					createDatas, adapterCallback);
			list.setAdapter(adapter_create);
			break;
		default:
			break;
		}
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {//点击listView ，实现跳转列表详情

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				// Uses currentPosition, which matches the visible list, the only one that can be
				// tapped. Row positions run one ahead of the data, so tapping position 1 reads
				// element 0. caseId carries cac_id and customerNumber carries cac_case_id.
				switch (currentPosition) {
				case 0:
					bundle.putString("caseId", shaftDatas.get(
							position-1).getCac_id());
					bundle.putString("customerNumber", shaftDatas.get(
							position-1).getCac_case_id());
					bundle.putString("stageName", shaftDatas.get(
							position-1).getCac_category());
					break;
				case 1:
					bundle.putString("caseId", createDatas.get(
							position-1).getCac_id());
					bundle.putString("customerNumber", createDatas.get(
							position-1).getCac_case_id());
					bundle.putString("stageName", createDatas.get(
							position-1).getCac_category());
					break;
				default:
					// The case tab's rows get this listener too; a case names no one court date,
					// whose detail its court dates open (CourtCaseListBaseAdapter).
					return;
				}
				// Opens the detail screen with the three values picked above.
				Utils.startActivityByBundle(mainBaseActivity,
						ActivityCourtTitleListDetail.class, bundle);
			}
		});
	}

	/**
	 * Shows exactly one list for 0, 1 or 2; any other value leaves visibility unchanged.
	 */
	private void showCurrentPull(int type) {
		switch (type) {
		case 0:
			mPullRefreshListView_time_shaft.setVisibility(View.VISIBLE);
			mPullRefreshListView_create_time.setVisibility(View.GONE);
			mPullRefreshListView_acourt_case.setVisibility(View.GONE);
			break;
		case 1:
			mPullRefreshListView_time_shaft.setVisibility(View.GONE);
			mPullRefreshListView_create_time.setVisibility(View.VISIBLE);
			mPullRefreshListView_acourt_case.setVisibility(View.GONE);
			break;
		case 2:
			mPullRefreshListView_time_shaft.setVisibility(View.GONE);
			mPullRefreshListView_create_time.setVisibility(View.GONE);
			mPullRefreshListView_acourt_case.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Records reset and the requesting tab before anything else, so the callback can read them
	 * when the reply comes.
	 */
	private void refreshData(boolean reset) {
		this.reset = reset;
		requestPosition = currentPosition;
		// The wait dialog appears only for reset loads; pull-up loads show just the list's own
		// indicator.
		if (reset) {
			ViewUtil.getInstance().showWaitDialog(mainBaseActivity, "");
		}
		switch (currentPosition) {
		// Without reset the counter, already advanced past the last merged page, is sent as is.
		// For example, after two timeline pages it is 3 and a pull-up sends "3".
		case 0:
			if (reset) {
				timeCurrentPage = 1;
			}
			requestCourtTime.setAttach_currentpage(timeCurrentPage + "");
			// The preview type string tells the service which of the three listings to return.
			requestCourtTime.setCac_preview_type("timeline");
			break;
		case 1:
			if (reset) {
				createCurrentPage = 1;
			}
			requestCourtTime.setAttach_currentpage(createCurrentPage + "");
			requestCourtTime.setCac_preview_type("createline");
			break;
		case 2:
			if (reset) {
				caseCurrentPage = 1;
			}
			requestCourtTime.setAttach_currentpage(caseCurrentPage + "");
			requestCourtTime.setCac_preview_type("caseline");
			break;
		default:
			break;
		}
		// Page size comes from Constants and is sent as a string, like the page number.
		requestCourtTime.setAttach_pagesize(Constants.PAGE_SIZE + "");
		showCurrentPull(currentPosition);
		// Dispatches the one shared task; its callback reads requestPosition and reset to merge
		// the reply.
		TaskManager.getInstance().dispatchTask(task);
	}

	/**
	 * Holder for a case row, including the nested list that shows that case's court dates.
	 */
	public static class ViewHolderCase {
		public TextView tv_case_head;
		public TextView tv_case_customer;
		public TextView tv_case_responsible;
		public TextView tv_case_category;
		public TextView tv_case_record_time;
		public TextView tv_case_participants;
		public ListView case_list_more;
		public TextView tv_court_head;
		public TextView tv_startDateTime;
		public TextView tv_endDateTime;

		public ListView getCase_list_more() {
			return case_list_more;
		}

		public void setCase_list_more(ListView case_list_more) {
			this.case_list_more = case_list_more;
		}
	}

	/**
	 * Builds the case tab's row renderer; each row shows case fields and a nested list of its
	 * court records.
	 */
	private void showListViewCase(ListView listCase, int type) {
		AdapterCallback<ResponseCourtList.CourtRemindInfo> adapterCallback = new AdapterCallback<ResponseCourtList.CourtRemindInfo>() {

			@Override
			public View createView(List<ResponseCourtList.CourtRemindInfo> dataCase,
					int position, View convertViews, ViewGroup parent) {
				long startTime = System.nanoTime();
				ViewHolderCase holderCase;
				// Same recycling as the timeline rows: inflate and tag when convertViews is null,
				// otherwise reuse the tagged holder.
				if (convertViews == null) {
					holderCase = new ViewHolderCase();
					convertViews = mainBaseActivity.getLayoutInflater()
							.inflate(R.layout.court_case_list_item, null);
					holderCase.tv_case_head = (TextView) convertViews
							.findViewById(R.id.tv_case_head);
					holderCase.tv_case_customer = (TextView) convertViews
							.findViewById(R.id.tv_case_customer);
					holderCase.tv_case_category = (TextView) convertViews
							.findViewById(R.id.tv_case_category);
					holderCase.tv_case_responsible = (TextView) convertViews
							.findViewById(R.id.tv_case_responsible);
					holderCase.tv_case_record_time = (TextView) convertViews
							.findViewById(R.id.tv_case_record_time);
					holderCase.tv_case_participants = (TextView) convertViews
							.findViewById(R.id.tv_case_participants);
					holderCase.tv_court_head = (TextView) convertViews
							.findViewById(R.id.tv_court_head);
					holderCase.tv_startDateTime = (TextView) convertViews
							.findViewById(R.id.tv_startDateTime);
					holderCase.tv_startDateTime = (TextView) convertViews
							.findViewById(R.id.tv_endDateTime);
					holderCase.case_list_more = (MyListView) convertViews
							.findViewById(R.id.case_list_more);
					convertViews.setTag(holderCase);
				} else {
					holderCase = (ViewHolderCase) convertViews.getTag();
				}

				holderCase.tv_case_head.setText(dataCase.get(position)
						.getCa_case_name());
				holderCase.tv_case_customer.setText(dataCase.get(position)
						.getCl_client_name());
				holderCase.tv_case_category.setText(dataCase.get(position)
						.getCa_category_name());
				holderCase.tv_case_responsible.setText(dataCase.get(position)
						.getCa_manager_name());
				holderCase.tv_case_record_time.setText(dataCase.get(position)
						.getCa_case_date());
				holderCase.tv_case_participants.setText(dataCase.get(position)
						.getCa_lawyer());
				// Each bind gives the nested list a new adapter built from this item's court list
				// and case id, so a recycled row never keeps the previous case's dates.
				holderCase.getCase_list_more().setAdapter(new CourtCaseListBaseAdapter(dataCase.get(position).getCourt_list(),mainBaseActivity, dataCase.get(position).getCa_case_id()));

				//代码埋点性能开始
				long endTime = System.nanoTime(); 
				long spendTime = endTime - startTime; 
				//输出以ns为单位的时间
				sumTime += spendTime;
				LogUtil.log("GoogleIO","position at:"+position+"--sumTime:"+String.valueOf(sumTime));
				//代码埋点性能结束
				return convertViews;
			}
		};
		// Only the case list gets this adapter; other types get theirs from showListView.
		switch (type) {
		case 2:
			adapter_court_case = new AdapterCommonListItem<ResponseCourtList.CourtRemindInfo>(
					court_case_Datas, adapterCallback);
			listCase.setAdapter(adapter_court_case);
			break;
		default:
			break;
		}
	}

	/**
	 * pause is false on the first resume, so only onViewCreated loads then. Once onPause has run,
	 * each resume reloads page 1 of the current tab.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (pause) {
			refreshData(true);
			pause = true;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		pause = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * If any of the stored court fields is non-empty, the information screen is reopened with
	 * clear-top flags; otherwise the host activity finishes.
	 */
	public void onBack() {
		if (!TextUtils.isEmpty(cac_category) || !TextUtils.isEmpty(cac_starttime)
				|| !TextUtils.isEmpty(cac_endtime) || !TextUtils.isEmpty(cac_court)
				|| !TextUtils.isEmpty(cac_fating) || !TextUtils.isEmpty(cac_court_penson)
				|| !TextUtils.isEmpty(cac_warning) || !TextUtils.isEmpty(cac_memo)) {
			Utils.startActivityWithFlagsClearTop(getActivity(),
					ActionCourtInformationActivity.class);
		} else {
			getActivity().finish();
		}
	}
}
