package com.norderix.elinklaw.fragment.sydetra;

import android.app.Activity;

import com.norderix.elinklaw.bean.request.sydetra.RequestSydeTra;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ProgressDialogUtil;

/**
 * Sends one change of a case's progress under the loading dialog. The subclass names the call
 * (execute) and what follows success (done); a refusal shows the server's message.
 */
abstract class SydeTraSubmit implements TaskCallback<RequestSydeTra, ResponseObject> {

	private final Activity activity;

	SydeTraSubmit(Activity activity) {
		this.activity = activity;
	}

	void send(RequestSydeTra request) {
		ProgressDialogUtil.getInstance().showLoadingDialog(activity, "");
		TaskRequest<RequestSydeTra, ResponseObject> task = new TaskRequest<RequestSydeTra, ResponseObject>(0, activity, this);
		task.setParams(request);
		TaskExecutor.getInstance().execute(task);
	}

	@Override
	public void onResult(TaskResult<ResponseObject> result) {
		ProgressDialogUtil.getInstance().dismissLoadingDialogs();
		if (result != null && result.getBusinessObj() != null
				&& "true".equalsIgnoreCase(result.getBusinessObj().getMgid())) {
			done();
		} else if (result != null && result.getBusinessObj() != null) {
			ProgressDialogUtil.getInstance().showToast(activity, result.getBusinessObj().getMsg());
		}
	}

	protected abstract void done();
}
