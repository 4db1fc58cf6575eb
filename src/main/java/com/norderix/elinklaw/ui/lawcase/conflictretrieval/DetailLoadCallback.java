/*
 * Fetches a case's conflict-retrieval detail through WritService in execute, then binds it to the
 * owning activity in onResult. onResult marks the activity data-ready and shows a no-data toast
 * unless the response is valid. When it is valid, the ordinal of the activity's status picks a
 * path that binds the header views at once and posts list rendering to a Handler. That rendering
 * runs after 0 ms if the activity's animation has finished, or after 1200 ms if it has not.
 * Loading dialogs are dismissed at the end, on the normal path and in the catch.
 */
package com.norderix.elinklaw.ui.lawcase.conflictretrieval;

import android.os.Handler;
import android.util.Log;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.conflictretrieval.RequestCaseConflictRetrievalInfo;
import com.norderix.elinklaw.bean.response.lawcase.conflictretrieval.ResponseCaseConflictRetrievalDetail;
import com.norderix.elinklaw.bean.response.lawcase.conflictretrieval.ResponseCaseConflictRetrievalDetail.ResponseCaseConflictRetrievalDetailItem;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.ToastUtil;

import java.util.ArrayList;

import app.service.writ.WritService;

class DetailLoadCallback
		implements TaskCallback<RequestCaseConflictRetrievalInfo, ResponseCaseConflictRetrievalDetail> {
	DetailLoadCallback(final CaseConflictRetrievalInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Owning screen, whose views, lists and flags every branch reads or replaces.
	 */
	final CaseConflictRetrievalInfoActivity activity;

	@Override
	public TaskResult<ResponseCaseConflictRetrievalDetail> execute(final RequestCaseConflictRetrievalInfo tp) {
		// Passes the request and the activity to the service and returns its result unchanged,
		// null included.
		return WritService.getInstance()
				.fetchCaseConflictDetail(tp, activity);
	}

	@Override
	public void onResult(TaskResult<ResponseCaseConflictRetrievalDetail> data) {
		try {
			// Set before validation, so an empty or rejected response still marks the activity's
			// data as ready.
			activity.setDataReady(true);
			// A response counts as valid only if the result, its business object and its record
			// are non-null and mgid equals "true" ignoring case: "TRUE" passes, while "1" or null
			// shows the toast.
			if (data == null || data.getBusinessObj() == null
					|| !"true".equalsIgnoreCase(data.getBusinessObj()
							.getMgid())
					|| data.getBusinessObj()
							.getRecord() == null) {
				ToastUtil.showLongText(activity, activity.getString(R.string.no_data_from_server));
			} else {
				// With a null status nothing is bound and no toast appears, but the dialogs below
				// are still dismissed.
				if (activity.getStatus() != null) {
					// the branches follow the declaration order of the status values
					switch (activity.getStatus().ordinal()) {
						// Binds the basic info, the adversary block and the retrieval result now;
						// the adversary list is filled later.
						case 0: {
							activity.invokeBindCaseBasicInfo(data.getBusinessObj()
									.getRecord());
							activity.invokeBindAdversaryBlock(data.getBusinessObj()
									.getRecord());
							activity.invokeBindRetrievalResult(data.getBusinessObj()
									.getRecord());
							final ResponseCaseConflictRetrievalDetailItem record = data.getBusinessObj()
									.getRecord();
							// new Handler() uses the calling thread's Looper, so onResult needs a
							// thread that has one. The delay is 1200 ms while the animation is
							// still running and 0 ms once it has finished.
							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									// Checked when the runnable fires, not when it is posted, so a
									// resize util that is cleared in the meantime skips rendering.
									if (record != null && activity.getResizeUtil() != null) {
										activity.invokeRenderAdversaryList(record.getCcriList());
									}
								}
							}, activity.isAnimationFinished() ? 0 : 1200);
							break;
						}
						// Writes the conflict status text only when the view and the value both
						// exist, then binds the profit-conflict result and the lawsuit info.
						case 1: {
							if (activity.getRetrievalStatusText() != null && data.getBusinessObj()
									.getRecord() != null
									&& data.getBusinessObj()
											.getRecord()
											.getCaConflictStatus() != null) {
								activity.getRetrievalStatusText()
										.setText(data.getBusinessObj()
												.getRecord()
												.getCaConflictStatus());
							}
							activity.invokeBindProfitConflictResult(data.getBusinessObj()
									.getRecord());
							activity.invokeBindLawsuitBasicInfo(data.getBusinessObj()
									.getRecord());
							final ResponseCaseConflictRetrievalDetailItem record = data.getBusinessObj()
									.getRecord();
							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									if (record == null || activity.getResizeUtil() == null) {
										return;
									}
									activity.invokeRenderClientAdversaryList(record.getCcriList());
									// Clearing and refilling keeps the existing list instance, so
									// other holders of that reference see the new items. A null
									// list is replaced by the record's list.
									if (activity.getProfitConflictList() != null) {
										activity.getProfitConflictList()
												.clear();
										activity.getProfitConflictList()
												.addAll(record.getCsdList());
									} else {
										activity.setProfitConflictList(record.getCsdList());
									}
									activity.invokeRefreshProfitConflictBlock();
								}
							}, activity.isAnimationFinished() ? 0 : 1200);
							break;
						}
						// Takes the same steps as the previous branch for this status value.
						case 2: {
							if (activity.getRetrievalStatusText() != null && data.getBusinessObj()
									.getRecord() != null
									&& data.getBusinessObj()
											.getRecord()
											.getCaConflictStatus() != null) {
								activity.getRetrievalStatusText()
										.setText(data.getBusinessObj()
												.getRecord()
												.getCaConflictStatus());
							}
							activity.invokeBindProfitConflictResult(data.getBusinessObj()
									.getRecord());
							activity.invokeBindLawsuitBasicInfo(data.getBusinessObj()
									.getRecord());
							final ResponseCaseConflictRetrievalDetailItem record = data.getBusinessObj()
									.getRecord();
							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									if (record == null || activity.getResizeUtil() == null) {
										return;
									}
									activity.invokeRenderClientAdversaryList(record.getCcriList());
									if (activity.getProfitConflictList() != null) {
										activity.getProfitConflictList()
												.clear();
										activity.getProfitConflictList()
												.addAll(record.getCsdList());
									} else {
										activity.setProfitConflictList(record.getCsdList());
									}
									activity.invokeRefreshProfitConflictBlock();
								}
							}, activity.isAnimationFinished() ? 0 : 1200);
							break;
						}
						// Writes the review status text, not the retrieval status text, then binds
						// the same blocks as the first branch.
						case 3: {
							if (activity.getReviewStatusText() != null
									&& data.getBusinessObj()
											.getRecord() != null
									&& data.getBusinessObj()
											.getRecord()
											.getCaConflictStatus() != null) {
								activity.getReviewStatusText()
										.setText(data.getBusinessObj()
												.getRecord()
												.getCaConflictStatus());
							}
							activity.invokeBindCaseBasicInfo(data.getBusinessObj()
									.getRecord());
							activity.invokeBindAdversaryBlock(data.getBusinessObj()
									.getRecord());
							activity.invokeBindRetrievalResult(data.getBusinessObj()
									.getRecord());
							final ResponseCaseConflictRetrievalDetailItem record = data.getBusinessObj()
									.getRecord();
							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									if (record == null) {
										return;
									}
									activity.invokeRenderAdversaryList(record.getCcriList());
									// The profit-conflict list is refreshed 500 ms after the
									// adversary list renders, for example 1200 + 500 = 1700 ms
									// after onResult while the animation is still running.
									new Handler().postDelayed(new Runnable() {

										@Override
										public void run() {
											// Also needs the list view, because its refreshable
											// view is re-laid out after the refresh.
											if (record == null || activity.getListView() == null
													|| activity.getResizeUtil() == null) {
												return;
											}
											if (activity.getProfitConflictList() != null) {
												activity.getProfitConflictList()
														.clear();
												activity.getProfitConflictList()
														.addAll(record.getCsdList());
											} else {
												activity.setProfitConflictList(record.getCsdList());
											}
											activity.invokeRefreshProfitConflictList();
											// Re-measures the list so that it fits the replaced
											// items.
											activity.getListView()
													.getRefreshableView()
													.requestLayout();
										}
									}, 500);
								}
							}, activity.isAnimationFinished() ? 0 : 1200);
							// Set synchronously, before either delayed runnable runs. If
							// getCheckList returns a List that is not an ArrayList, the cast
							// throws and the catch dismisses the dialogs.
							activity.setAuditOpinionList((ArrayList) data.getBusinessObj()
									.getRecord()
									.getCheckList());
							break;
						}
						// Writes the review status text, then runs the same profit-conflict steps
						// as the second and third branches.
						case 4: {
							if (activity.getReviewStatusText() != null
									&& data.getBusinessObj()
											.getRecord() != null
									&& data.getBusinessObj()
											.getRecord()
											.getCaConflictStatus() != null) {
								activity.getReviewStatusText()
										.setText(data.getBusinessObj()
												.getRecord()
												.getCaConflictStatus());
							}
							activity.invokeBindProfitConflictResult(data.getBusinessObj()
									.getRecord());
							activity.invokeBindLawsuitBasicInfo(data.getBusinessObj()
									.getRecord());
							final ResponseCaseConflictRetrievalDetailItem record = data.getBusinessObj()
									.getRecord();
							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									if (record == null || activity.getResizeUtil() == null) {
										return;
									}
									activity.invokeRenderClientAdversaryList(record.getCcriList());
									if (activity.getProfitConflictList() != null) {
										activity.getProfitConflictList()
												.clear();
										activity.getProfitConflictList()
												.addAll(record.getCsdList());
									} else {
										activity.setProfitConflictList(record.getCsdList());
									}
									activity.invokeRefreshProfitConflictBlock();
								}
							}, activity.isAnimationFinished() ? 0 : 1200);
							activity.setAuditOpinionList((ArrayList) data.getBusinessObj()
									.getRecord()
									.getCheckList());
							break;
						}
					}
				}
			}
			// Runs after both the no-data toast and the bind paths. An exception thrown earlier
			// skips it, and the catch below dismisses the dialogs instead.
			ProgressDialogUtil.getInstance()
					.dismissLoadingDialogs();
			// Only asks the VM for a collection, which it may ignore.
			System.gc();
		} catch (Exception e) {
			// Only exceptions thrown synchronously in onResult reach this catch, since the posted
			// runnables run later, outside this try.
			Log.e("DetailLoadCallback", "Failed to bind conflict retrieval detail", e);
			ProgressDialogUtil.getInstance()
					.dismissLoadingDialogs();
		}
	}
}
