/*
 * Shows the user's leave applications as a paged list. Pulling down reloads it from the first
 * page, and pulling up fetches the next page. Each load sends a request through TaskExecutor to
 * ScheduleManagementService, carrying the page number, a page size of 10, and the status and
 * category filters read from the host activity. The callback merges the returned rows into the
 * records list that the adapter displays. The fields currentPage and refreshing carry state from
 * the call that starts a load to its callback, and tapping a row opens the details screen with
 * that record's id and status.
 */
package com.norderix.elinklaw.fragment.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.bean.response.leavelist.ResponseMyLeaveList;
import com.norderix.elinklaw.bean.response.leavelist.ResponseMyLeaveList.Leavelist;
import com.norderix.elinklaw.bean.response.leavelist.RquestMyLeaveList;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.CallbackListAdapter;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.tools.LeaveListActivity;
import com.norderix.elinklaw.ui.tools.LeaveListAddDetailsActivity;
import com.norderix.elinklaw.util.CustomProgress;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.schedule.ScheduleManagementService;

import java.util.ArrayList;
import java.util.List;

public class MyLeaveListFragment extends BaseFragment implements View.OnClickListener {
	private View rootView;
	private CustomProgress progressDialog;
	private Drawable alarmIcon;
	private PullToRefreshListView pullToRefreshList;
	private ListView listView;
	private TextView emptyView;
	private CallbackListAdapter<Leavelist> adapter;
	/**
	 * Shared with the adapter, which is built on this same list, so clearing or filling it here
	 * changes what the list shows once notifyDataSetChanged runs.
	 */
	private List<Leavelist> records = null;
	/**
	 * Set by each loadLeaveList call and read later in its callback. If two loads overlap, both
	 * callbacks see the flag of the most recent call.
	 */
	private boolean refreshing;
	/**
	 * Number of the next page to request. It returns to 1 on every refresh and rises by one only
	 * when a page comes back with rows.
	 */
	private int currentPage = 1;
	private IPhone5ScreenResizeUtil resizeUtil;

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list is created only when absent, so a list that already exists keeps its rows. onDestroy
		// sets it to null, so it is created again after teardown.
		if (records == null) {
			records = new ArrayList<ResponseMyLeaveList.Leavelist>();
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Must be created before initViews and before any cell is built, because both use it for
		// sizes.
		resizeUtil = new IPhone5ScreenResizeUtil(getActivity());
		rootView = inflater.inflate(com.norderix.elinklaw.R.layout.fragment_my_leave_list, null);
		loadAlarmIcon();
		initViews();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (rootView != null && rootView.getDrawingCache() != null) {
				// Failures while recycling are caught below, and the references are still nulled
				// after the try block.
				rootView.getDrawingCache().recycle();
			}
			if (pullToRefreshList != null
					&& pullToRefreshList.getDrawingCache() != null) {
				pullToRefreshList.getDrawingCache().recycle();
			}
			if (listView != null && listView.getDrawingCache() != null) {
				listView.getDrawingCache().recycle();
			}
			if (emptyView != null && emptyView.getDrawingCache() != null) {
				emptyView.getDrawingCache().recycle();
			}
			if (records != null) {
				records.clear();
			}
		} catch (Exception e) {
		}
		rootView = null;
		pullToRefreshList = null;
		listView = null;
		emptyView = null;
		adapter = null;
		records = null;
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = null;
		System.gc();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so coming back to this screen always reloads from page 1 and
		// replaces the rows.
		loadLeaveList(true);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View v) {

	}

	private AdapterCallback<Leavelist> cellAdapter = new AdapterCallback<Leavelist>() {
		// Styles a value TextView and its label. The value's parent must be a ViewGroup whose
		// first child is the label TextView, and both must use LinearLayout params. Unlike
		// styleLabelOnly, it also gives the value its own top and bottom margins.
		private void styleWithMargins(TextView tv) {
			ViewGroup parent = (ViewGroup) tv.getParent();
			TextView label = (TextView) parent.getChildAt(0);
			parent.setPadding(
					resizeUtil.getCommonDividerGap(), 
					0, 
					resizeUtil.getCommonDividerGap(), 
					0);
			((LinearLayout.LayoutParams)label.getLayoutParams()).topMargin = resizeUtil.getCommonSymmetryTextGapSize();
			((LinearLayout.LayoutParams)label.getLayoutParams()).bottomMargin = resizeUtil.getCommonSymmetryTextGapSize();
			resizeUtil.setCommonContentTextSize(label);
			((LinearLayout.LayoutParams)tv.getLayoutParams()).topMargin = resizeUtil.getCommonSymmetryTextGapSize();
			((LinearLayout.LayoutParams)tv.getLayoutParams()).bottomMargin = resizeUtil.getCommonSymmetryTextGapSize();
			resizeUtil.setCommonContentTextSize(tv);
		}
		
		// Same layout precondition as styleWithMargins. Only the label gets vertical margins,
		// while the value gets just the text size.
		private void styleLabelOnly(TextView tv) {
			ViewGroup parent = (ViewGroup) tv.getParent();
			TextView label = (TextView) parent.getChildAt(0);
			parent.setPadding(
					resizeUtil.getCommonDividerGap(), 
					0, 
					resizeUtil.getCommonDividerGap(), 
					0);
			((LinearLayout.LayoutParams)label.getLayoutParams()).topMargin = resizeUtil.getCommonSymmetryTextGapSize();
			((LinearLayout.LayoutParams)label.getLayoutParams()).bottomMargin = resizeUtil.getCommonSymmetryTextGapSize();
			resizeUtil.setCommonContentTextSize(label);
			resizeUtil.setCommonContentTextSize(tv);
		}
		
		@SuppressLint("InflateParams")
		@Override
		public View createView(List<Leavelist> datas, int position,
				View contentView, ViewGroup parent) {
			ListItemHolder itemHolder;
			// A cell is inflated and styled only when no reusable view with a holder tag exists.
			// All sizing below runs once per inflated cell, and reused cells keep it and are only
			// rebound.
			if (contentView == null || contentView.getTag() == null) {
				itemHolder = new ListItemHolder();
				contentView = LayoutInflater.from(getActivity()).inflate(
						com.norderix.elinklaw.R.layout.fragment_my_leave_list_cell, null);
				itemHolder.categoryName = (TextView) contentView
						.findViewById(com.norderix.elinklaw.R.id.hrvaa_category_name);
				itemHolder.status = (TextView) contentView
						.findViewById(com.norderix.elinklaw.R.id.hrvaa_status);
				itemHolder.checkerName = (TextView) contentView
						.findViewById(com.norderix.elinklaw.R.id.hrvaa_checkor_name);
				itemHolder.checkReason = (TextView) contentView
						.findViewById(com.norderix.elinklaw.R.id.hrvaa_check_reason);
				itemHolder.totalDays = (TextView) contentView
						.findViewById(com.norderix.elinklaw.R.id.hrvaa_total_day);
				itemHolder.vacationDays = (TextView) contentView
						.findViewById(com.norderix.elinklaw.R.id.hrvaa_vacation_day);
				itemHolder.alUsedDays = (TextView) contentView
						.findViewById(com.norderix.elinklaw.R.id.hrvaa_al_used_day);
				itemHolder.alUnusedDays = (TextView) contentView
						.findViewById(com.norderix.elinklaw.R.id.hrvaa_al_unused_day);
				itemHolder.startOrEndDate = (TextView) contentView
						.findViewById(com.norderix.elinklaw.R.id.hrvaa_start_or_end_date);
				itemHolder.firstLayout = (LinearLayout) contentView
						.findViewById(com.norderix.elinklaw.R.id.layout1);
				itemHolder.secondLayout = (LinearLayout) contentView.findViewById(com.norderix.elinklaw.R.id.layout2);
				itemHolder.annualLayout = (LinearLayout)contentView.findViewById(com.norderix.elinklaw.R.id.lay1);
				itemHolder.annualSecondLayout = (LinearLayout) contentView.findViewById(com.norderix.elinklaw.R.id.lat2);
				itemHolder.vacationLayout = (LinearLayout)contentView.findViewById(com.norderix.elinklaw.R.id.layout3);
				itemHolder.clockIcon = (CommonIconFontTextView)contentView.findViewById(com.norderix.elinklaw.R.id.clock_icon);
				itemHolder.divider = contentView.findViewById(com.norderix.elinklaw.R.id.divider);
				((View)itemHolder.categoryName.getParent()).setPadding(
						resizeUtil.getCommonDividerGap(), 
						0, 
						resizeUtil.getCommonDividerGap(), 
						0);
				((RelativeLayout.LayoutParams)itemHolder.categoryName.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
				((RelativeLayout.LayoutParams)itemHolder.categoryName.getLayoutParams()).bottomMargin = resizeUtil.getPxValue(23f);
				((RelativeLayout.LayoutParams)itemHolder.categoryName.getLayoutParams()).rightMargin = resizeUtil.getCommonDividerGap()>>1;
				
				resizeUtil.setCommonLargeTitleTextSize(itemHolder.categoryName);
				
				((RelativeLayout.LayoutParams)itemHolder.status.getLayoutParams()).leftMargin = resizeUtil.getCommonDividerGap()>>1;
				resizeUtil.setCommonContentTextSize(itemHolder.status);
				
				styleLabelOnly(itemHolder.checkerName);
				
				styleWithMargins(itemHolder.checkReason);
				
				styleLabelOnly(itemHolder.totalDays);
				styleLabelOnly(itemHolder.vacationDays);
				styleLabelOnly(itemHolder.alUsedDays);
				styleLabelOnly(itemHolder.alUnusedDays);
				
				((ViewGroup)itemHolder.clockIcon.getParent()).setPadding(
						resizeUtil.getCommonDividerGap(), 
						0, 
						resizeUtil.getCommonDividerGap(), 
						0);
				((LinearLayout.LayoutParams)itemHolder.startOrEndDate.getLayoutParams()).leftMargin = resizeUtil.getPxValue(10f);
				((LinearLayout.LayoutParams)itemHolder.startOrEndDate.getLayoutParams()).topMargin = resizeUtil.getCommonSymmetryTextGapSize();
				((LinearLayout.LayoutParams)itemHolder.startOrEndDate.getLayoutParams()).bottomMargin = resizeUtil.getCommonSymmetryTextGapSize();
				
				itemHolder.clockIcon.setIconTextColored(CommonIconFontTextView.ColorMode.SELF_DEFINE_COLOR,
						com.norderix.elinklaw.R.color.common_clock_icon_color,
						com.norderix.elinklaw.R.string.time_icon);
				resizeUtil.adjustIconFontSize(itemHolder.clockIcon, 24f);
				
				resizeUtil.setCommonContentTextSize(itemHolder.startOrEndDate);
				
				((LinearLayout.LayoutParams)itemHolder.divider.getLayoutParams()).topMargin = 
						resizeUtil.getCommonDividerGap() - resizeUtil.getCommonSymmetryTextGapSize() ;

				contentView.setTag(itemHolder);
			} else {
				itemHolder = (ListItemHolder) contentView.getTag();
			}

			itemHolder.categoryName.setText(datas.get(position)
					.getHrvaa_category_name());
			// The status code picks the label, its color and whether the two detail layouts show.
			// Any other code leaves all three as the reused view last had them.
			switch (datas.get(position).getHrvaa_status()) {
				case "A":
					itemHolder.status
					.setText(getString(com.norderix.elinklaw.R.string.leave_list_for_audit_status));
					itemHolder.status.setTextColor(getResources().getColor(com.norderix.elinklaw.R.color.green_new));
					itemHolder.firstLayout.setVisibility(View.GONE);
					itemHolder.secondLayout.setVisibility(View.GONE);
					break;
				case "B":
					itemHolder.status
					.setText(getString(com.norderix.elinklaw.R.string.leave_list_approved_status));
					itemHolder.status.setTextColor(getResources().getColor(com.norderix.elinklaw.R.color.black_new));
					itemHolder.firstLayout.setVisibility(View.VISIBLE);
					itemHolder.secondLayout.setVisibility(View.VISIBLE);
					break;
				case "C":
					itemHolder.status
					.setText(getString(com.norderix.elinklaw.R.string.leave_list_roll_back_status));
					itemHolder.status.setTextColor(getResources().getColor(com.norderix.elinklaw.R.color.red_new));
					itemHolder.firstLayout.setVisibility(View.VISIBLE);
					itemHolder.secondLayout.setVisibility(View.VISIBLE);
					break;
				default:
					break;
			}
			itemHolder.checkerName.setText(datas.get(position)
					.getHrvaa_checkor_name());
			// An empty or missing reason is replaced by the no-comment string, so the row never
			// shows a blank reason.
			if(datas.get(position).getHrvaa_check_reason() == null||
				datas.get(position).getHrvaa_check_reason().equals("")){
				itemHolder.checkReason.setText(getResources().getString(com.norderix.elinklaw.R.string.no_verify_comment));
			}else{
				itemHolder.checkReason.setText(datas.get(position)
						.getHrvaa_check_reason());
			}
			itemHolder.totalDays
					.setText(datas.get(position).getHrvaa_total_day()
							+ getString(com.norderix.elinklaw.R.string.leave_list_append_day));
			// Annual-leave rows are recognized by comparing the category name with a localized
			// string resource, so the two annual layouts appear only when the server text matches
			// that resource exactly.
			if(getResources().getString(com.norderix.elinklaw.R.string.annual_leave)
					.equals(datas
					.get(position)
					.getHrvaa_category_name())){
				itemHolder.annualLayout.setVisibility(View.VISIBLE);
				itemHolder.annualSecondLayout.setVisibility(View.VISIBLE);
			}else{
				itemHolder.annualLayout.setVisibility(View.GONE);
				itemHolder.annualSecondLayout.setVisibility(View.GONE);
			}
			
			// The row is hidden only for null or the exact text "0.0". A value such as "0" or
			// "0.00" still shows the row.
			if(datas.get(position).getHrvaa_vacation_day()==null ||
				datas.get(position).getHrvaa_vacation_day().equals("0.0")){
				itemHolder.vacationLayout.setVisibility(View.GONE);
			}else{
				itemHolder.vacationLayout.setVisibility(View.VISIBLE);
				itemHolder.vacationDays
					.setText(datas.get(position).getHrvaa_vacation_day()
							+ getString(com.norderix.elinklaw.R.string.leave_list_append_day));
			}
				
			itemHolder.alUsedDays
					.setText(datas.get(position).getHrvaa_al_used_day()
							+ getString(com.norderix.elinklaw.R.string.leave_list_append_day));
			itemHolder.alUnusedDays.setText(datas.get(position)
					.getHrvaa_al_unused_day()
					+ getString(com.norderix.elinklaw.R.string.leave_list_append_day));
			// Html.fromHtml turns each "&#160;" into a non-breaking space, so the start date, the
			// word for "to" and the end date are joined by two unbreakable spaces on each side.
			itemHolder.startOrEndDate.setText(Html.fromHtml(datas.get(
					position).getHrvaa_start_date()
					+ "&#160;&#160;"
					+ getString(com.norderix.elinklaw.R.string.leave_list_to)
					+ "&#160;&#160;"
					+ datas.get(position).getHrvaa_end_date()));
			return contentView;
		}
	};

	private void loadLeaveList(final boolean refresh) {
		// A refresh always starts again from page 1. A load-more keeps the page the last
		// successful load advanced to.
		if (refresh == true)
			currentPage = 1;
		refreshing = refresh;
		TaskRequest<RquestMyLeaveList, ResponseMyLeaveList> taskRequest = new TaskRequest<RquestMyLeaveList, ResponseMyLeaveList>(
				0, getActivity(),
				new TaskCallback<RquestMyLeaveList, ResponseMyLeaveList>() {
					@Override
					public TaskResult<ResponseMyLeaveList> execute(
							RquestMyLeaveList request) {
						// Runs on the executor's side and returns the raw result. The UI work is
						// in onResult.
						return ScheduleManagementService.getInstance()
								.retrieveMyLeaveList(request, getActivity());
					}

					@Override
					public void onResult(
							TaskResult<ResponseMyLeaveList> result) {
						try {
							// The refresh indicator and the progress dialog are stopped before any
							// early return, so the no-more-data path does not leave them running.
							// Both are null-checked because onDestroy nulls them if the result arrives
							// after teardown.
							if (pullToRefreshList != null) {
								pullToRefreshList.onRefreshComplete();
							}
							if (progressDialog != null) {
								progressDialog.dismiss();
							}
							// Success requires a business object whose mgid is the text "true".
							// Anything else goes to the branch below.
							if (result != null
									&& result.getBusinessObj() != null
									&& "true".equals(result
											.getBusinessObj().getMgid())) {
								int currentPage4Next = StringUtils
										.toInt(result.getBusinessObj()
												.getCurrentPage());
								int pageCount = StringUtils
										.toInt(result.getBusinessObj()
												.getPageCount());
								// the returned page lies past the last page or before the requested one
								if ((currentPage4Next > pageCount && pageCount > 0)
										|| currentPage4Next < currentPage) {
									DialogUtil
											.getInstance()
											.showMessage(activity,
													getString(com.norderix.elinklaw.R.string.no_more_data));
									return;
								}
								ResponseMyLeaveList response = result
										.getBusinessObj();
								// Clearing before the add on a refresh replaces the rows instead
								// of appending page 1 after old rows.
								if (refreshing) {
									records.clear();
								}
								List<Leavelist> newRecords = response
										.getRecord_list();
								if (newRecords != null && newRecords.size() > 0) {
									emptyView.setVisibility(View.GONE);
									records.addAll(newRecords);
									// The page only advances when rows arrived, so an empty page
									// is requested again on the next pull-up.
									currentPage++;
								} else {
									emptyView.setVisibility(View.VISIBLE);
								}
								// The adapter is created on the first successful load and reused
								// after that. initViews reattaches it when the view is rebuilt.
								if (adapter == null) {
									adapter = new CallbackListAdapter<Leavelist>(
											records, cellAdapter);
									listView.setAdapter(adapter);
								} else {
									adapter.setDatas(records);
									adapter.notifyDataSetChanged();
								}
							} else {
								// On a failed refresh the list is emptied, and on a failed
								// load-more the rows stay and a no-more-data message is shown. Any
								// exception thrown in this handler is caught and dropped.
								if (refreshing) {
									if (records != null) {
										records.clear();
									}
									if (adapter != null) {
										adapter.notifyDataSetChanged();
									}
								} else {
									DialogUtil
											.getInstance()
											.showMessage(getActivity(),
													getString(com.norderix.elinklaw.R.string.no_more_data));
								}
							}
						} catch (Exception e) {
						}
					}
				});
		RquestMyLeaveList request = new RquestMyLeaveList();
		request.setAttach_requestkey("myvacationapplylist");
		request.setAttach_currentpage(String.valueOf(currentPage));
		request.setAttach_pagesize("10");
		// The host must be a LeaveListActivity, because both filters are read from it by casting.
		request.setHrvaa_status(((LeaveListActivity) getActivity()).getStatusFilter());
		request.setHrvaa_category(((LeaveListActivity) getActivity()).getCategoryFilter());
		taskRequest.setParams(request);

		// The dialog is shown before the task runs and is dismissed at the start of onResult.
		progressDialog = CustomProgress.show(getActivity(),
				getString(com.norderix.elinklaw.R.string.schedule_loading), true, null);

		TaskExecutor.getInstance().execute(taskRequest);
	}
	
	private void loadAlarmIcon() {
		// Target height is 11.7 sp in pixels, and the width keeps the bitmap's aspect ratio. For
		// example, a 40×30 bitmap with h = 35 gives w = 35*40/30 = 46. Multiplying before dividing
		// keeps the integer result close.
		int h = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				11.7f, getResources().getDisplayMetrics());
		Bitmap icon = BitmapFactory.decodeResource(getResources(), com.norderix.elinklaw.R.drawable.working_record_list_alarm);
		int oWidth = icon.getWidth();
		int oHeight = icon.getHeight();
		int w = h*oWidth/oHeight;
		Matrix matrix = new Matrix();
		float scaleWidth = ((float) w) / oWidth;
		float scaleHeight = ((float) h) / oHeight;
		// Scale factors map the original size exactly onto w × h, so the scaled bitmap and the
		// drawable bounds agree.
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap scaledBitmap = Bitmap.createBitmap(icon, 0, 0, oWidth, oHeight,
				matrix, true);
		alarmIcon = new BitmapDrawable(scaledBitmap);
		alarmIcon.setBounds(0, 0, w, h);
	}

	private void initViews() {
		emptyView = (TextView) rootView
				.findViewById(com.norderix.elinklaw.R.id.textview);

		pullToRefreshList = (PullToRefreshListView) rootView
				.findViewById(com.norderix.elinklaw.R.id.list);
		// Passing null removes the divider drawable between rows.
		pullToRefreshList.setDividerDrawable(null);
		listView = pullToRefreshList.getRefreshableView();
		// On a rebuilt view the existing adapter is attached again, so previously loaded rows show
		// before the resume reload finishes.
		if (adapter != null) {
			listView.setAdapter(adapter);
		}
		// BOTH turns on both gestures. Pull-down reloads page 1, and pull-up requests the next
		// page.
		pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshList
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Sets the pull header's last-updated label to the current date and time,
						// abbreviated, just before the load starts.
						String label = DateUtils.formatDateTime(getActivity(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								label);
						loadLeaveList(false);
					}

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(getActivity(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								label);
						loadLeaveList(true);
					}
				});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Bundle bundle = new Bundle();
				// The refreshable ListView counts the pull-to-refresh header as position 0, so
				// list position 1 is records index 0.
				bundle.putString("id", records.get(position - 1).getHrvaa_id());
				bundle.putString("status",records.get(position - 1).getHrvaa_status());
				CommonUtils.startActivityWithBundle(getActivity(),
						LeaveListAddDetailsActivity.class, bundle);
			}
		});
		
		resizeUtil.setCommonEditContentTextSize(emptyView);
	}

	/**
	 * Holds the views of one inflated cell. It is stored as the cell's tag so a reused cell is
	 * rebound without another findViewById call.
	 */
	public class ListItemHolder {
		public TextView categoryName;
		public TextView status;
		public TextView checkerName;
		public TextView checkReason;
		public TextView totalDays;
		public TextView vacationDays;
		public TextView alUsedDays;
		public TextView alUnusedDays;
		public TextView startOrEndDate;
		public LinearLayout firstLayout;
		public LinearLayout secondLayout;
		public LinearLayout vacationLayout;
		public LinearLayout annualLayout;
		public LinearLayout annualSecondLayout;
		CommonIconFontTextView clockIcon;
		View divider;
	}
}
