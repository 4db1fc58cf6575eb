/*
 * Writ review-centre calls: the writ list in two layouts, one writ's detail, and its approval or
 * return. Every method replaces the request's key with the fixed key of its request class and sets
 * the log tag and mobile API URL. It then sends the request through the inherited doService and
 * logs the result as JSON. A null request or context yields null.
 */
package com.norderix.elinklaw.service.writ;

import android.content.Context;

import com.norderix.elinklaw.bean.request.writ.RequestWritDetail;
import com.norderix.elinklaw.bean.request.writ.WritAudit;
import com.norderix.elinklaw.bean.request.writ.WritItem;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.writ.ResponseWrit;
import com.norderix.elinklaw.bean.response.writ.ResponseWritDetail;
import com.norderix.elinklaw.service.RequestService;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.JsonHelper;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.NxpLog;

import app.net.ApiClient;

/**
 * 审查中心的文书列表：按时间（previewType "0"）或按案件（previewType "1"）
 */
public class ServiceWrit extends RequestService {
	public static final String TAG = "ServiceWrit";

	/**
	 * Volatile so the double-checked lock in getInstance never exposes a half-built instance.
	 */
	private static volatile ServiceWrit singleton;

	public static ServiceWrit getInstance() {
		if (singleton == null) {
			synchronized (ServiceWrit.class) {
				if (singleton == null) {
					singleton = new ServiceWrit();
				}
			}
		}
		return singleton;
	}

	/**
	 * Both list methods share fetchWrits and differ only in previewType: "0" lists writs by time,
	 * and "1" groups them by case.
	 */
	public TaskResult<ResponseWrit> fetchCheckWritList(WritItem request, Context context) {
		return fetchWrits(request, context, "0");
	}

	public TaskResult<ResponseWrit> fetchCheckWritMerge(WritItem request, Context context) {
		return fetchWrits(request, context, "1");
	}

	protected TaskResult<ResponseWrit> fetchWrits(WritItem request, Context context, String previewType) {
		TaskResult<ResponseWrit> result = null;
		if (request != null && context != null) {
			// Any key the caller set is replaced, so both layouts send WritItem's key and only
			// previewType tells them apart.
			request.setAttach_requestkey(WritItem.REQUEST_KEY);
			request.setAttach_logtag(TAG);
			request.setAttach_url(ApiClient.getMobileApiUrl());
			request.setPreviewType(previewType);
			// With no logged-in user, the userID already on the request is sent unchanged;
			// otherwise it is replaced by the login's user name.
			if (LoginCacheHelper.getLoginUser(context) != null) {
				request.setUserID(LoginCacheHelper.getLoginUser(context).getUserName());
			}
			result = doService(request, context, ResponseWrit.class);
			NxpLog.logInfoTagged(TAG, "fetchWrits response: " + JsonHelper.getInstance().toJson(result));
		}
		// Null when the request or context is null; otherwise doService's result.
		return result;
	}

	/**
	 * Detail of one writ under review (papergetDetail).
	 */
	public TaskResult<ResponseWritDetail> fetchWritDetail(RequestWritDetail request, Context context) {
		TaskResult<ResponseWritDetail> result = null;
		if (request != null && context != null) {
			// The detail and audit requests take their key from their own request classes, not
			// from WritItem.
			request.setAttach_requestkey(RequestWritDetail.REQUEST_KEY);
			request.setAttach_logtag(TAG);
			request.setAttach_url(ApiClient.getMobileApiUrl());
			result = doService(request, context, ResponseWritDetail.class);
			NxpLog.logInfoTagged(TAG, "fetchWritDetail response: " + JsonHelper.getInstance().toJson(result));
		}
		return result;
	}

	/**
	 * Approves or returns one writ (paperapprove).
	 */
	public TaskResult<ResponseObject> auditWrit(WritAudit request, Context context) {
		TaskResult<ResponseObject> result = null;
		if (request != null && context != null) {
			request.setAttach_requestkey(WritAudit.REQUEST_KEY);
			request.setAttach_logtag(TAG);
			request.setAttach_url(ApiClient.getMobileApiUrl());
			result = doService(request, context, ResponseObject.class);
			NxpLog.logInfoTagged(TAG, "auditWrit response: " + JsonHelper.getInstance().toJson(result));
		}
		return result;
	}
}
