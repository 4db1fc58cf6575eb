/*
 * Case-list and single-case queries. Each method gives the request a default key when the caller
 * left it empty, then sets the log tag and the mobile API URL on the request. It sends the request
 * through the inherited doService and logs the result as JSON.
 */
package com.norderix.elinklaw.service.lawcase;

import android.content.Context;

import com.norderix.elinklaw.bean.request.lawcase.RequestLawcase;
import com.norderix.elinklaw.bean.request.lawcase.RequestLawcaseDetail;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawCaseDetail;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcase;
import com.norderix.elinklaw.service.RequestService;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.JsonHelper;
import com.norderix.elinklaw.util.NxpLog;
import com.norderix.elinklaw.util.StringUtils;

import app.net.ApiClient;

/**
 * 案件列表查询
 */
public class ServiceLawcase extends RequestService {
	public static final String TAG = "ServiceLawcase";

	/**
	 * Volatile so the double-checked lock in getInstance publishes only a fully built instance.
	 */
	private static volatile ServiceLawcase singleton;

	public static ServiceLawcase getInstance() {
		if (singleton == null) {
			synchronized (ServiceLawcase.class) {
				if (singleton == null) {
					singleton = new ServiceLawcase();
				}
			}
		}
		return singleton;
	}

	/**
	 * Sends the case query. A key the caller set (casequery, casegetApproveList, ...) is kept; an
	 * empty one becomes "casequery". A null request or context returns null.
	 */
	public TaskResult<ResponseLawcase> retrieveLawcaseSelectionList(RequestLawcase request, Context context) {
		TaskResult<ResponseLawcase> result = null;
		if (request != null && context != null) {
			// The default is written into the caller's own object, so reusing the same request
			// later keeps "casequery" as its key.
			if (StringUtils.isEmpty(request.getAttach_requestkey())) {
				request.setAttach_requestkey("casequery");
			}
			request.setAttach_logtag(TAG);
			// The mobile API URL is read again on every call and overwrites any URL the request
			// already carried.
			request.setAttach_url(ApiClient.getMobileApiUrl());
			result = doService(request, context, ResponseLawcase.class);
			NxpLog.logInfoTagged(TAG, "retrieveLawcaseSelectionList response: " + JsonHelper.getInstance().toJson(result));
		}
		// Null when the request or context is null; otherwise whatever doService returned.
		return result;
	}

	/**
	 * Basic information of one case. An empty key becomes "casegetbasic".
	 */
	public TaskResult<ResponseLawCaseDetail> fetchLawcaseDetail(RequestLawcaseDetail request, Context context) {
		TaskResult<ResponseLawCaseDetail> result = null;
		if (request != null && context != null) {
			// Same defaulting as the list query, here with the basic-information key.
			if (StringUtils.isEmpty(request.getAttach_requestkey())) {
				request.setAttach_requestkey("casegetbasic");
			}
			request.setAttach_logtag(TAG);
			request.setAttach_url(ApiClient.getMobileApiUrl());
			result = doService(request, context, ResponseLawCaseDetail.class);
			NxpLog.logInfoTagged(TAG, "fetchLawcaseDetail response: " + JsonHelper.getInstance().toJson(result));
		}
		return result;
	}
}
