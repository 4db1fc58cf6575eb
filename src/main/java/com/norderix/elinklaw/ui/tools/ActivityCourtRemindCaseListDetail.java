/*
 * Shows the court reminders of one case: onCreate measures the screen, binds views and reads the
 * opened entry's position and the isFromLawcaseDetail flag from the intent, and every onResume
 * fetches data through CourtRemindService on TaskExecutor. When the flag is false, a case-detail
 * request is also started; its callback fills the case text views and the ids in requestDetail
 * that the add button passes on. The reminder callback either shows the court list, with the
 * opened entry marked, or, when the list is empty, shows a fixed head layout with the case fields.
 * It then posts a delayed scroll to that entry. onDestroy recycles drawing caches and nulls the
 * view fields, which makes a pending scroll do nothing.
 */
package com.norderix.elinklaw.ui.tools;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.court.RequestCourtDetailnfo;
import com.norderix.elinklaw.bean.request.court.RequestCourtTimeInfo;
import com.norderix.elinklaw.bean.response.court.ResponseCourtDetailList;
import com.norderix.elinklaw.bean.response.court.ResponseCourtList;
import com.norderix.elinklaw.bean.response.court.ResponseCourtList.CourtCaseDetailList;
import com.norderix.elinklaw.bean.response.court.ResponseCourtList.CourtRemindInfo;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ActivityStack;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import app.court.CourtRemindService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 案件法庭提醒的详情页面
 *
 */
public class ActivityCourtRemindCaseListDetail extends MainBaseActivity implements View.OnClickListener {
	private TextView headCaseNameText, headClientText, headCategoryText, headManagerText, headDateText, headLawyerText;
	/**
	 * Full display width in pixels, read once in onCreate.
	 */
	private int screenWidth;
	/**
	 * One sixth of the screen width, given to each adapter; for example, a width of 1080 gives
	 * 180.
	 */
	private int columnWidth;
	private TextView caseNameText, clientText, categoryText, managerText, dateText, lawyerText, statusText;
	private TextView participantsText, remarkText;
	private TextView courtNameText;
	private TextView noteText, timeText, reminderText;
	private View headView;
	private EditText searchEditText;
	private Handler handler;
	private ListView courtListView;
	private View headLayout;
	/**
	 * Index of the opened entry in the court list. It is reset to 0 when the fetched list is
	 * empty, and the scroll target is derived from it.
	 */
	private int position;
	/**
	 * Filled only by the case-detail callback; the add button reads its case and reminder ids.
	 */
	RequestCourtDetailnfo requestDetail = new RequestCourtDetailnfo();
	private CourtRemindAdapter courtAdapter;

	/**
	 * Chooses both which requests onResume starts and which layout branch the reminder callback
	 * takes.
	 */
	private boolean fromLawcaseDetail = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.court_remind_case_list_item_details);

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// Integer division, so any remainder pixels are dropped.
		columnWidth = screenWidth / 6;

		findViews();
		Bundle bundle = getIntent().getExtras();
		// getExtras() is dereferenced directly, so this screen expects to be started with extras
		// present.
		position = bundle.getInt("position");
		fromLawcaseDetail = bundle.getBoolean("isFromLawcaseDetail");

		// This list is used only for the marking below and the print. The adapter later gets the
		// freshly fetched list, which is marked again in the callback.
		ArrayList<CourtCaseDetailList> arr = getIntent().getParcelableArrayListExtra("Parce");
		if (null != arr && arr.size() > 0) {
			arr.get(position).setOrangeState(true);
		}
		ActionBarUtils_New utils = new ActionBarUtils_New();
		utils.setupSimpleActionBar(this, this);
		utils.setTitle(getResources().getString(R.string.remind_the_details));
		utils.showView(R.id.add);
		System.out.println("arr=====" + arr);

		// Created after findViews, so the delayed scroll posted from the callback always has a
		// handler until onDestroy clears it.
		handler = new Handler();
		ActivityStack.addActivity(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each view's cached bitmap is recycled. Any exception is swallowed so that the nulling
		// below still runs.
		try {
			if (null != courtListView && null != courtListView.getDrawingCache()) {
				courtListView.getDrawingCache().recycle();
			}
			if (null != headView && null != headView.getDrawingCache()) {
				headView.getDrawingCache().recycle();
			}
			if (null != caseNameText && null != caseNameText.getDrawingCache()) {
				caseNameText.getDrawingCache().recycle();
			}
			if (null != clientText && null != clientText.getDrawingCache()) {
				clientText.getDrawingCache().recycle();
			}
			if (null != categoryText && null != categoryText.getDrawingCache()) {
				categoryText.getDrawingCache().recycle();
			}
			if (null != managerText && null != managerText.getDrawingCache()) {
				managerText.getDrawingCache().recycle();
			}
			if (null != dateText && null != dateText.getDrawingCache()) {
				dateText.getDrawingCache().recycle();
			}
			if (null != lawyerText && null != lawyerText.getDrawingCache()) {
				lawyerText.getDrawingCache().recycle();
			}
			if (null != statusText && null != statusText.getDrawingCache()) {
				statusText.getDrawingCache().recycle();
			}
			if (null != participantsText && null != participantsText.getDrawingCache()) {
				participantsText.getDrawingCache().recycle();
			}
			if (null != remarkText && null != remarkText.getDrawingCache()) {
				remarkText.getDrawingCache().recycle();
			}
			if (null != courtNameText && null != courtNameText.getDrawingCache()) {
				courtNameText.getDrawingCache().recycle();
			}
			if (null != noteText && null != noteText.getDrawingCache()) {
				noteText.getDrawingCache().recycle();
			}
			if (null != timeText && null != timeText.getDrawingCache()) {
				timeText.getDrawingCache().recycle();
			}
			if (null != reminderText && null != reminderText.getDrawingCache()) {
				reminderText.getDrawingCache().recycle();
			}
			if (null != searchEditText && null != searchEditText.getDrawingCache()) {
				searchEditText.getDrawingCache().recycle();
			}
		} catch (Exception e) {
		}

		courtListView = null;
		headView = null;
		caseNameText = null;
		clientText = null;
		categoryText = null;
		managerText = null;
		dateText = null;
		lawyerText = null;
		statusText = null;
		participantsText = null;
		remarkText = null;
		courtNameText = null;
		noteText = null;
		timeText = null;
		reminderText = null;
		searchEditText = null;
		// With the handler and list view nulled, a scrollRunnable that is still pending finds them
		// null and does nothing.
		handler = null;
		requestDetail = null;
		courtAdapter = null;
		System.gc();
	}

	public void findViews() {
		courtListView = (ListView) findViewById(R.id.court_case_detail_listview);
		headLayout = findViewById(R.id.head_layout);
		// The head view is inflated separately and added as a non-selectable ListView header. That
		// makes it row 0 and shifts every court entry down by one.
		headView = View.inflate(this, R.layout.court_remind_case_list_detail_head, null);
		courtListView.addHeaderView(headView, null, false);
		// These six are looked up on the activity. The head* fields below use the same ids, but
		// are looked up inside headLayout, which is shown when the court list is empty.
		caseNameText = (TextView) findViewById(R.id.tv_case_head);
		clientText = (TextView) findViewById(R.id.tv_case_customer);
		categoryText = (TextView) findViewById(R.id.tv_case_category);
		managerText = (TextView) findViewById(R.id.tv_case_responsible);
		dateText = (TextView) findViewById(R.id.tv_case_record_time);
		lawyerText = (TextView) findViewById(R.id.tv_case_participants);
		headCaseNameText = (TextView) headLayout.findViewById(R.id.tv_case_head);
		headClientText = (TextView) headLayout.findViewById(R.id.tv_case_customer);
		headCategoryText = (TextView) headLayout.findViewById(R.id.tv_case_category);
		headManagerText = (TextView) headLayout.findViewById(R.id.tv_case_responsible);
		headDateText = (TextView) headLayout.findViewById(R.id.tv_case_record_time);
		headLawyerText = (TextView) headLayout.findViewById(R.id.tv_case_participants);
	}

	/**
	 * 获取接口数据
	 */
	private void loadCourtReminders() {
		// Reminder request for the case whose id arrives as customerNumber. Its callback fills the
		// list, or the fallback head layout, and then schedules the scroll.
		TaskRequest req = new TaskRequest<RequestCourtTimeInfo, ResponseCourtList>(0, this,
				new TaskCallback<RequestCourtTimeInfo, ResponseCourtList>() {

					@Override
					public TaskResult<ResponseCourtList> execute(RequestCourtTimeInfo req) {

						return CourtRemindService.getInstance().fetchCourtRemind(req,
								ActivityCourtRemindCaseListDetail.this);
					}

					@Override
					public void onResult(TaskResult<ResponseCourtList> result) {
						try {
							// Success needs mgid equal to "true", ignoring case. Otherwise nothing
							// is shown, but the scroll is still posted.
							if (null != result && null != result.getBusinessObj()
									&& "true".equalsIgnoreCase(result.getBusinessObj().getMgid())) {
								if (null != result.getBusinessObj().getRecord_list()
										&& result.getBusinessObj().getRecord_list().size() > 0) {

									// Only in this branch are the case fields written from the
									// first reminder record. On the other path, loadCourtDetails
									// fills them.
									if (fromLawcaseDetail) {
										// An empty court list on the first record switches to the
										// static head layout. A null list throws here, and the
										// catch below then skips the scroll too.
										if (result.getBusinessObj().getRecord_list().get(0).getCourt_list().size() > 0) {
											headLayout.setVisibility(View.GONE);
											courtListView.setVisibility(View.VISIBLE);

											caseNameText.setText(result.getBusinessObj().getRecord_list().get(0)
													.getCa_case_name());
											clientText.setText(result.getBusinessObj().getRecord_list().get(0)
													.getCl_client_name());
											categoryText.setText(result.getBusinessObj().getRecord_list().get(0)
													.getCa_category_name());
											managerText.setText(result.getBusinessObj().getRecord_list().get(0)
													.getCa_manager_name());
											dateText.setText(result.getBusinessObj().getRecord_list().get(0)
													.getCa_case_date());
											lawyerText.setText(result.getBusinessObj().getRecord_list().get(0)
													.getCa_lawyer());
											// The records and their court entries are copied into
											// fresh lists, so the adapter holds its own list
											// object rather than the response's.
											List<CourtRemindInfo> recordList = result.getBusinessObj().getRecord_list();
											List<CourtRemindInfo> records = new ArrayList<CourtRemindInfo>();
											records.addAll(recordList);
											List<CourtCaseDetailList> courtList = records.get(0).getCourt_list();
											List<CourtCaseDetailList> data = new ArrayList<CourtCaseDetailList>();
											Iterator<CourtCaseDetailList> courtIterator = courtList.iterator();
											while (courtIterator.hasNext()) {
												CourtCaseDetailList detailsList = courtIterator.next();
												data.add(detailsList);
											}
											// The old adapter is dropped and a new one is built on
											// every result, because each resume refetches.
											if (null != courtAdapter) {
												courtAdapter = null;
											}
											// This marks the entry the user opened, when the
											// returned court list still holds that position.
											if (position < data.size()) {
												data.get(position).setOrangeState(true);
											}
											// The adapter gets the copied entries and the
											// per-column width computed in onCreate.
											courtAdapter = new CourtRemindAdapter(data, ActivityCourtRemindCaseListDetail.this,
													columnWidth);
											courtListView.setAdapter(courtAdapter);
										} else {
											headLayout.setVisibility(View.VISIBLE);
											courtListView.setVisibility(View.GONE);
											// The position is reset to 0, so the scroll below
											// targets row 1 of the hidden list rather than a stale
											// index.
											position = 0;
											headCaseNameText.setText(result.getBusinessObj().getRecord_list().get(0)
													.getCa_case_name());
											headClientText.setText(result.getBusinessObj().getRecord_list().get(0)
													.getCl_client_name());
											headCategoryText.setText(result.getBusinessObj().getRecord_list().get(0)
													.getCa_category_name());
											headManagerText.setText(result.getBusinessObj().getRecord_list().get(0)
													.getCa_manager_name());
											headDateText.setText(result.getBusinessObj().getRecord_list().get(0)
													.getCa_case_date());
											headLawyerText.setText(result.getBusinessObj().getRecord_list().get(0)
													.getCa_lawyer());
										}
									} else {
										// This path shows the list without setting the case
										// fields, because the detail request fills them.
										headLayout.setVisibility(View.GONE);
										courtListView.setVisibility(View.VISIBLE);
										List<CourtRemindInfo> recordList = result.getBusinessObj().getRecord_list();
										List<CourtRemindInfo> records = new ArrayList<CourtRemindInfo>();
										records.addAll(recordList);
										List<CourtCaseDetailList> courtList = records.get(0).getCourt_list();
										List<CourtCaseDetailList> data = new ArrayList<CourtCaseDetailList>();
										Iterator<CourtCaseDetailList> courtIterator = courtList.iterator();
										while (courtIterator.hasNext()) {
											CourtCaseDetailList detailsList = courtIterator.next();
											data.add(detailsList);
										}
										if (null != courtAdapter) {
											courtAdapter = null;
										}
										// The same guard as above: position 3 with only 2 fetched
										// entries marks nothing.
										if (position < data.size()) {
											data.get(position).setOrangeState(true);
										}
										courtAdapter = new CourtRemindAdapter(data, ActivityCourtRemindCaseListDetail.this,
												columnWidth);
										courtListView.setAdapter(courtAdapter);
									}
								}
							}

							// The 300 ms delay gives the new adapter time to lay out rows before
							// the smooth scroll starts.
							if (null != handler && null != scrollRunnable) {
								handler.postDelayed(scrollRunnable, 300);
							}
						} catch (Exception e) {
						}

					}

				});

		RequestCourtTimeInfo courtTimeRequest = new RequestCourtTimeInfo();
		// The preview type is sent as the literal "caseline", with the case id taken from the
		// customerNumber extra.
		courtTimeRequest.setCac_preview_type("caseline");
		courtTimeRequest.setCac_case_id(getIntent().getStringExtra("customerNumber"));
		req.setParams(courtTimeRequest);
		TaskExecutor.getInstance().execute(req);
	}

	/**
	 * Scrolls to position + 1 because the header view occupies row 0; for example, the entry at
	 * position 2 is list row 3.
	 */
	public Runnable scrollRunnable = new Runnable() {
		@Override
		public void run() {
			if (null != courtListView) {
				courtListView.smoothScrollToPosition(position + 1);
			}
			if (null != handler) {
				// Removes any other pending posts of this same runnable, so repeated resumes do
				// not stack scrolls.
				handler.removeCallbacks(this);
			}
		}
	};

	/**
	 * 获取详情接口数据
	 */
	public void loadCourtDetails() {
		// Case-detail request keyed by the caseId and customerNumber extras. Only its success
		// callback fills requestDetail.
		TaskRequest req = new TaskRequest<RequestCourtDetailnfo, ResponseCourtDetailList>(0,
				this, new TaskCallback<RequestCourtDetailnfo, ResponseCourtDetailList>() {

					@Override
					public TaskResult<ResponseCourtDetailList> execute(RequestCourtDetailnfo req) {

						return CourtRemindService.getInstance().detailCourtRemind(req,
								ActivityCourtRemindCaseListDetail.this);
					}

					@Override
					public void onResult(TaskResult<ResponseCourtDetailList> result) {
						try {
							// mgid is compared case-sensitively here, unlike the reminder
							// callback.
							if (null != result && null != result.getBusinessObj()
									&& "true".equals(result.getBusinessObj().getMgid())) {
								caseNameText.setText(result.getBusinessObj().getRecord().getCa_case_name());
								clientText.setText(result.getBusinessObj().getRecord().getCl_client_name());
								categoryText.setText(result.getBusinessObj().getRecord().getCa_category_name());
								managerText.setText(result.getBusinessObj().getRecord().getCa_manager_name());
								dateText.setText(result.getBusinessObj().getRecord().getCa_case_date());
								lawyerText.setText(result.getBusinessObj().getRecord().getCa_lawyer());
								// These ids are stored for the add button, which forwards them to
								// the create screen.
								requestDetail.setCac_id(result.getBusinessObj().getRecord().getCac_id());
								requestDetail.setCac_case_id(result.getBusinessObj().getRecord().getCa_case_id());
								// The loading dialog is dismissed only on success; on failure or
								// an exception it stays as it was.
								DialogUtil.getInstance().dismissLoadingDialogs();

							}
						} catch (Exception e) {
						}

					}

				});

		RequestCourtDetailnfo courtDetailRequest = new RequestCourtDetailnfo();
		courtDetailRequest.setCac_id(getIntent().getStringExtra("caseId"));
		courtDetailRequest.setCac_case_id(getIntent().getStringExtra("customerNumber"));
		req.setParams(courtDetailRequest);
		TaskExecutor.getInstance().execute(req);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			finish();
			break;
		case R.id.add:
			Bundle bundle = new Bundle();
			// The values come from requestDetail, so they are set only after a successful detail
			// response. When entered from case detail, that request is never made here.
			bundle.putString("caseId", requestDetail.getCac_id());
			bundle.putString("customerNumber", requestDetail.getCac_case_id());
			// The flag is reread from the intent with a false default, so the create screen gets
			// the same origin as this one.
			bundle.putBoolean("isFromLawcaseDetail", getIntent().getBooleanExtra("isFromLawcaseDetail", false));
			CommonUtils.startActivityWithBundle(ActivityCourtRemindCaseListDetail.this,
					ActivityCourtRemindCreate.class, bundle);
			break;

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		/**
		 * 是否是从案件详情跳进来 若是，则只调法庭提醒接口，否则，需调详情，再调法庭提醒接口
		 */
		if (fromLawcaseDetail) {
			// Runs on every resume, so coming back from the create screen refetches and rebuilds
			// the list.
			loadCourtReminders();
		} else {
			// Both requests are started in this order. Each callback writes only its own fields,
			// except the shared case text views.
			loadCourtDetails();
			loadCourtReminders();
		}
	}

}
