/*
 * Shows one court reminder together with its case details. onCreate binds the text views, sets up
 * an action bar with add and addfile buttons and calls loadDetail, which builds a TaskRequest
 * around CourtRemindService.detailCourtRemind using the caseId and customerNumber extras. onResume
 * shows a loading dialog and runs the same task again. The task's onResult fills the views and
 * copies the record's ids into the shared id field, which the two buttons then pass to the create
 * and edit screens. onDestroy recycles the views' drawing caches and clears the fields.
 */
package com.norderix.elinklaw.ui.tools;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import app.court.CourtRemindService;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.court.RequestCourtDetailnfo;
import com.norderix.elinklaw.bean.response.court.ResponseCourtAddEditList;
import com.norderix.elinklaw.bean.response.court.ResponseCourtDetailList;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ActivityStack;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

public class ActivityCourtTitleListDetail extends MainBaseActivity
		implements View.OnClickListener {

	/**
	 * All of these are filled only by the task's onResult; labelled fields go through
	 * setColoredText, the rest get plain text.
	 */
	private TextView headView;
	private TextView startTimeView, endTimeView, arbitrationView, courtView,
			refereeView, remindView, noteView, caseNameView, customerView,
			sortView, manView, registerTimeView, joinManView;

	/**
	 * Built once in loadDetail and reused by onResume; onCreate calls loadDetail before any
	 * resume, so it is set when onResume executes it.
	 */
	private TaskRequest<RequestCourtDetailnfo, ResponseCourtDetailList> loadTask;

	/**
	 * Renders the label in title_gray_color and the value in black. For example, label "Court: "
	 * (7 chars) with value "A1" gives gray over 0 to 7 and black over 7 to 9; a null value becomes
	 * empty, leaving a zero-length black span. The spans are built even for a null view but
	 * applied only to a non-null one.
	 */
	private void setColoredText(TextView tc, String label, String value) {
		String text = new StringBuilder(label).append(value != null ? value : "").toString();
		SpannableString spannableString = new SpannableString(text);
		ForegroundColorSpan graySpan = new ForegroundColorSpan(getResources()
				.getColor(R.color.title_gray_color));
		ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.BLACK);

		spannableString.setSpan(graySpan, 0, label.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(blackSpan, label.length(),
				text.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (tc != null) {
			tc.setText(spannableString);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back) {
			onBackPressed();
		} else if (id == R.id.add) {
			Bundle bundle = new Bundle();
			// this.id is the RequestCourtDetailnfo field, not the local int; its ids come from the
			// last response with mgid "true", and until one arrives they hold the field's initial
			// values.
			bundle.putString("caseId", this.id.getCac_id());
			bundle.putString("customerNumber",
					this.id.getCac_case_id());

			CommonUtils.startActivityWithBundle(
					ActivityCourtTitleListDetail.this,
					ActivityCourtRemindCreate.class, bundle);
		} else if (id == R.id.addfile) {
			Bundle bundle = new Bundle();
			bundle.putString("caseId", this.id.getCac_id());
			bundle.putString("customerNumber",
					this.id.getCac_case_id());

			CommonUtils.startActivityWithBundle(
					ActivityCourtTitleListDetail.this,
					ActivityCourtRemindEditDetail.class, bundle);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.court_remind_detail);

		// Must follow setContentView, since findViewById looks in the layout set there.
		bindViews();

		ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
		actionBarUtils.setupSimpleActionBar(this, this);
		actionBarUtils.setTitle(getResources().getString(
				R.string.remind_the_details));
		actionBarUtils.showView(R.id.add);
		actionBarUtils.showView(R.id.addfile);

		ActivityStack.addActivity(this);
		// Builds and immediately runs the detail request; onResume runs it again, so the first
		// display issues two requests.
		loadDetail();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try

		{
			// Each view's drawing cache is recycled only when present; any exception thrown here
			// is caught so the field clearing below still runs.
			if (headView != null
					&& headView.getDrawingCache() != null)
				headView.getDrawingCache().recycle();
			if (startTimeView != null
					&& startTimeView.getDrawingCache() != null)
				startTimeView.getDrawingCache().recycle();
			if (endTimeView != null
					&& endTimeView.getDrawingCache() != null)
				endTimeView.getDrawingCache().recycle();
			if (arbitrationView != null && arbitrationView
					.getDrawingCache() != null)
				arbitrationView.getDrawingCache().recycle();
			if (courtView != null
					&& courtView.getDrawingCache() != null)
				courtView.getDrawingCache().recycle();
			if (refereeView != null
					&& refereeView.getDrawingCache() != null)
				refereeView.getDrawingCache().recycle();
			if (remindView != null
					&& remindView.getDrawingCache() != null)
				remindView.getDrawingCache().recycle();
			if (noteView != null
					&& noteView.getDrawingCache() != null)
				noteView.getDrawingCache().recycle();
			if (caseNameView != null
					&& caseNameView.getDrawingCache() != null)
				caseNameView.getDrawingCache().recycle();
			if (customerView != null
					&& customerView.getDrawingCache() != null)
				customerView.getDrawingCache().recycle();
			if (sortView != null
					&& sortView.getDrawingCache() != null)
				sortView.getDrawingCache().recycle();
			if (manView != null
					&& manView.getDrawingCache() != null)
				manView.getDrawingCache().recycle();
			if (registerTimeView != null && registerTimeView
					.getDrawingCache() != null)
				registerTimeView.getDrawingCache().recycle();
			if (joinManView != null
					&& joinManView.getDrawingCache() != null)
				joinManView.getDrawingCache().recycle();

		} catch (Exception e) {
		}

		// Drops every view, task and data reference held by the activity before the System.gc()
		// request.
		loadTask = null;
		headView = null;
		startTimeView = null;
		endTimeView = null;
		arbitrationView = null;
		courtView = null;
		refereeView = null;
		remindView = null;
		noteView = null;
		caseNameView = null;
		customerView = null;
		sortView = null;
		manView = null;
		registerTimeView = null;
		joinManView = null;
		userLogin = null;
		addEditList = null;
		id = null;

		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
		userLogin = LoginCacheHelper
				.getLoginUser(ActivityCourtTitleListDetail.this);
		// The dialog is shown before the task runs and is dismissed in onResult's finally block.
		DialogUtil.getInstance()
				.showLoadingDialog(ActivityCourtTitleListDetail.this,
						getResources().getString(
								R.string.pull_to_refresh_refreshing_label));

		TaskExecutor.getInstance().execute(loadTask);
	}

	ResponseCourtAddEditList addEditList;

	/**
	 * Doubles as the holder of the currently shown reminder's ids: written by onResult, read by
	 * onClick.
	 */
	RequestCourtDetailnfo id = new RequestCourtDetailnfo();
	ResponseUserLogin userLogin;

	public void loadDetail() {
		loadTask = new TaskRequest<RequestCourtDetailnfo, ResponseCourtDetailList>(
				0,
				ActivityCourtTitleListDetail.this,
				new TaskCallback<RequestCourtDetailnfo, ResponseCourtDetailList>() {

					@Override
					public TaskResult<ResponseCourtDetailList> execute(
							RequestCourtDetailnfo tp) {
						// Performs the service call with the params set by loadDetail; its
						// TaskResult is what onResult receives.
						return CourtRemindService.getInstance()
								.detailCourtRemind(tp,
										ActivityCourtTitleListDetail.this);
					}

					@Override
					public void onResult(
							TaskResult<ResponseCourtDetailList> data) {
						try {
							// A missing result or business object ends handling early, but the
							// finally block still dismisses the dialog.
							if (null == data || null == data
									.getBusinessObj())
								return;

							// Views are filled only when mgid equals "true"; any other value, or
							// null, leaves them as they were.
							if ("true".equals(data.getBusinessObj()
									.getMgid())) {

								headView.setText(data
										.getBusinessObj()
										.getRecord()
										.getCac_category());
								startTimeView
										.setText(data
												.getBusinessObj()
												.getRecord()
												.getCac_starttime());
								endTimeView.setText(data
										.getBusinessObj()
										.getRecord()
										.getCac_endtime());

								setColoredText(arbitrationView,
										getResources().getString(
												R.string.the_court_arbitration),
										data.getBusinessObj()
												.getRecord()
												.getCac_court());

								setColoredText(courtView,
										getResources().getString(
												R.string.the_court),
										data.getBusinessObj()
												.getRecord()
												.getCac_fating());

								setColoredText(refereeView,
										getResources().getString(
												R.string.the_presiding_judge_yuan),
										data.getBusinessObj()
												.getRecord()
												.getCac_court_penson());

								// The warning value is joined directly with the days string, so
								// "3" becomes "3" followed by that string, and a null warning
								// shows as "null" followed by it.
								remindView.setText(data
										.getBusinessObj()
										.getRecord()
										.getCac_warning()
										+ getResources()
												.getString(
														R.string.days));

								noteView.setText(
										data.getBusinessObj()
												.getRecord()
												.getCac_memo());

								caseNameView.setText(data
										.getBusinessObj()
										.getRecord()
										.getCa_case_name());
								customerView.setText(data
										.getBusinessObj()
										.getRecord()
										.getCl_client_name());
								sortView.setText(data
										.getBusinessObj()
										.getRecord()
										.getCa_category_name());
								manView.setText(data
										.getBusinessObj()
										.getRecord()
										.getCa_manager_name());
								registerTimeView.setText(data
										.getBusinessObj()
										.getRecord()
										.getCa_case_date());
								joinManView.setText(data
										.getBusinessObj()
										.getRecord()
										.getCa_lawyer());

								// The ids are copied so that add and addfile launch with the
								// loaded record's ids; cac_case_id is taken from the record's
								// ca_case_id.
								id.setCac_id(
										data.getBusinessObj()
												.getRecord()
												.getCac_id());
								id.setCac_case_id(data
										.getBusinessObj()
										.getRecord()
										.getCa_case_id());

							}
						} catch (Exception e) {
							// Covers failures while filling views, such as a null record or a view
							// missing from the layout.
							e.printStackTrace();
						} finally {
							// The dialog is dismissed on every path, once the result is handled.
							DialogUtil.getInstance()
									.dismissLoadingDialogs();
						}
					}

				});

		// Request ids come from the launch Intent's caseId and customerNumber extras.
		RequestCourtDetailnfo params = new RequestCourtDetailnfo();
		params.setCac_id(getIntent().getStringExtra("caseId"));
		params.setCac_case_id(getIntent()
				.getStringExtra("customerNumber"));
		loadTask.setParams(params);
		TaskExecutor.getInstance().execute(loadTask);
	}

	public void bindViews() {
		// A view id missing from court_remind_detail leaves its field null; setColoredText skips
		// null views, while a plain setText in onResult throws and is caught there.
		headView = (TextView) findViewById(R.id.tv_court_head);
		startTimeView = (TextView) findViewById(R.id.tv_startDateTime);
		endTimeView = (TextView) findViewById(R.id.tv_endDateTime);
		arbitrationView = (TextView) findViewById(
				R.id.tv_court_arbitration);
		courtView = (TextView) findViewById(R.id.tv_court);
		refereeView = (TextView) findViewById(R.id.tv_referee);
		remindView = (TextView) findViewById(R.id.tv_remind);
		noteView = (TextView) findViewById(R.id.tv_note);
		caseNameView = (TextView) findViewById(R.id.tv_case_name);
		customerView = (TextView) findViewById(
				R.id.tv_case_customer);
		sortView = (TextView) findViewById(R.id.tv_case_sort);
		manView = (TextView) findViewById(R.id.tv_case_man);
		registerTimeView = (TextView) findViewById(
				R.id.tv_case_register_time);
		joinManView = (TextView) findViewById(
				R.id.tv_case_join_man);
	}

}
