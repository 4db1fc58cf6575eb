/*
 * Feedback screen: the user types a message, and the submit button sends it as a RequestFeedBack
 * with the "feedback" request key. The request runs as a TaskRequest whose execute calls
 * RequestService.doService with ResponseObject as the response type. onResult shows a success
 * toast and finishes only when the response's mgid equals "true", ignoring case; otherwise it
 * shows the network-error message.
 */
package com.norderix.elinklaw.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.RequestFeedBack;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.service.RequestService;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;

public class ActivityFeedback extends MainBaseActivity implements View.OnClickListener {
	CommonThemeColorBtn submitBtn;
	EditText feedbackEdit;

	/**
	 * Only the back view is handled here. The submit button has its own listener set in onCreate,
	 * and setupModeActionBar receives this activity as a listener argument.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				onBackPressed();
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_feedback);
		ActionBarUtils_New actionBarUtil = new ActionBarUtils_New();
		actionBarUtil.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
				ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtil.setTitle(getResources().getString(R.string.drawer_feedback));
		feedbackEdit = (EditText) findViewById(R.id.feedback_content);
		submitBtn = (CommonThemeColorBtn) findViewById(R.id.btn_feed_back);
		
		submitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = feedbackEdit.getText().toString();
				// An empty message stops with a toast before any request is built.
				if (StringUtils.isEmpty(content)) {
					Toast.makeText(ActivityFeedback.this, getResources().getString(R.string.plz_give_us_some_feedback),
							Toast.LENGTH_SHORT).show();
					return;
				}
				TaskRequest request = new TaskRequest(0,ActivityFeedback.this, 
						new TaskCallback<RequestFeedBack, ResponseObject>() {

							@Override
							public void onResult(TaskResult<ResponseObject> data) {

								try {
									// A null result, a missing business object or any mgid other
									// than "true" counts as failure, and the typed text stays on
									// screen.
									if (data == null || data.getBusinessObj() == null 
											|| !"true".equalsIgnoreCase(data.getBusinessObj().getMgid())) {
										Toast.makeText(ActivityFeedback.this, getResources().getString(
												R.string.network_connect_error_plz_wait_a_minute_and_reconnect),
												Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(ActivityFeedback.this, getResources().getString(
												R.string.feedback_commit_successfully),
												Toast.LENGTH_SHORT).show();
										ActivityFeedback.this.finish();
									}
								} catch (Exception e) {
								}

							}

							@Override
							public TaskResult<ResponseObject> execute(RequestFeedBack params) {

								RequestService serv = new RequestService();
								TaskResult<ResponseObject> result = serv.doService(params, 
										ActivityFeedback.this, ResponseObject.class);
								return result;
							}
				});
				// Params are attached after the callback is built and before the request is
				// queued, because execute receives them.
				RequestFeedBack feedBack = new RequestFeedBack();
				feedBack.setAttach_requestkey("feedback");
				feedBack.setFd_memo(content);
				request.setParams(feedBack);
				TaskExecutor.getInstance().execute(request);	
			}
		});
	}

	/**
	 * Recycles the views' drawing-cache bitmaps if present and ignores any exception, then clears
	 * both fields.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (feedbackEdit != null && feedbackEdit.getDrawingCache() != null) {
				feedbackEdit.getDrawingCache().recycle();
			}
			if (submitBtn != null && submitBtn.getDrawingCache() != null) {
				submitBtn.getDrawingCache().recycle();
			}
			
		} catch(Exception e) {}
		
		feedbackEdit = null;
		submitBtn = null;
		
		System.gc();
	}
}
