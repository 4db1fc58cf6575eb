/*
 * Wraps one service call: the incoming request object and context go to the inherited doService
 * with ResponseStatementWay as the expected reply type. The outcome is logged as success when the
 * result code is 0 and as failure otherwise.
 */
package com.norderix.elinklaw.service.statement;

import android.content.Context;

import com.norderix.elinklaw.bean.response.ResponseStatementAmount;
import com.norderix.elinklaw.bean.response.ResponseStatementWay;
import com.norderix.elinklaw.service.ServiceCommon;
import com.norderix.elinklaw.service.workingrecord.ServiceWorkingRecord;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.JsonUtil;
import com.norderix.elinklaw.util.LogUtil;

public class ServiceStatement extends ServiceCommon {
	public static final String TAG = "ServiceWrit";

	public static ServiceWorkingRecord getInstance() {
		return null;
	}
	
	@SuppressWarnings("unchecked")
	public TaskResult<ResponseStatementWay> DateStatement(ResponseStatementAmount rs, Context context) {
		String method = "retrieveDataByconditions";

		LogUtil.log(TAG, method + "  start  ");
		TaskResult<ResponseStatementWay> responResult = null;
		// Only the context is checked, so rs is passed to doService even when it is null. A null
		// context skips the call and returns null.
		if (context != null) {
			responResult = doService(rs, context,
					ResponseStatementWay.class);
			// A null result also falls into the failure branch.
			if (responResult != null && responResult.getResultCode() == 0) {
				LogUtil.log(
						TAG,
						method
								+ "  access successfully  ,response: "
								+ JsonUtil.getInstance().serializeObject(
										responResult));

			} else {
				LogUtil.log(
						TAG,
						method
								+ " access failure  ,response: "
								+ JsonUtil.getInstance().serializeObject(
										responResult));

			}
		} else {
			LogUtil.log(TAG, method
					+ " no execute,because rs  or context is null  ");
		}
		LogUtil.log(TAG, method + " end  ");
		return responResult;
	}
}
