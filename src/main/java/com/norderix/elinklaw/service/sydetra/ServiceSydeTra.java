package com.norderix.elinklaw.service.sydetra;

import android.content.Context;

import com.norderix.elinklaw.bean.request.lawcase.RequestCaseDocument;
import com.norderix.elinklaw.bean.request.sydetra.RequestSydeTra;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcaseDocument;
import com.norderix.elinklaw.bean.response.sydetra.ResponseLawcaseEmp;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTra;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraAttach;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraDetail;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraModel;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraModelDetail;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraReply;
import com.norderix.elinklaw.service.RequestService;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.JsonHelper;
import com.norderix.elinklaw.util.NxpLog;
import com.norderix.elinklaw.util.StringUtils;

import app.net.ApiClient;

/**
 * 案件进度相关的数据查询
 */
public class ServiceSydeTra extends RequestService {
	public static final String TAG = "ServiceSydeTra";

	private static volatile ServiceSydeTra singleton;

	public static ServiceSydeTra getInstance() {
		if (singleton == null) {
			synchronized (ServiceSydeTra.class) {
				if (singleton == null) {
					singleton = new ServiceSydeTra();
				}
			}
		}
		return singleton;
	}

	/**
	 * Contract documents of one case (casehetongDocList unless the caller set another key).
	 */
	public TaskResult<ResponseLawcaseDocument> doFetchLawcaseCaseDocument(RequestCaseDocument request, Context context) {
		TaskResult<ResponseLawcaseDocument> result = null;
		if (request != null && context != null) {
			if (StringUtils.isEmpty(request.getAttach_requestkey())) {
				request.setAttach_requestkey("casehetongDocList");
			}
			request.setAttach_logtag(TAG);
			request.setAttach_url(ApiClient.getMobileApiUrl());
			result = doService(request, context, ResponseLawcaseDocument.class);
			NxpLog.logInfoTagged(TAG, "doFetchLawcaseCaseDocument response: " + JsonHelper.getInstance().toJson(result));
		}
		return result;
	}

	/** The progress timeline of one case (caseprocessview). */
	public TaskResult<ResponseSydeTra> fetchProcessList(RequestSydeTra request, Context context) {
		return send(request, "caseprocessview", context, ResponseSydeTra.class);
	}

	/** One segment of the timeline (caseprocessdetail). */
	public TaskResult<ResponseSydeTraDetail> fetchProcessDetail(RequestSydeTra request, Context context) {
		return send(request, "caseprocessdetail", context, ResponseSydeTraDetail.class);
	}

	/** Creates or changes a segment (caseprocessregister); an empty ywcpID creates one. */
	public TaskResult<ResponseObject> saveProcess(RequestSydeTra request, Context context) {
		return send(request, "caseprocessregister", context, ResponseObject.class);
	}

	/** The replies of one segment (caseprocessitemreplylist). */
	public TaskResult<ResponseSydeTraReply> fetchReplyList(RequestSydeTra request, Context context) {
		return send(request, "caseprocessitemreplylist", context, ResponseSydeTraReply.class);
	}

	/** Adds a text reply to a segment (caseprocessreply). */
	public TaskResult<ResponseObject> sendReply(RequestSydeTra request, Context context) {
		return send(request, "caseprocessreply", context, ResponseObject.class);
	}

	/** Marks the replies in cpr_ids read (caseprocessreplyread). */
	public TaskResult<ResponseObject> markRepliesRead(RequestSydeTra request, Context context) {
		return send(request, "caseprocessreplyread", context, ResponseObject.class);
	}

	/** Deletes the reply cprID (caseprocessreplydelete). */
	public TaskResult<ResponseObject> deleteReply(RequestSydeTra request, Context context) {
		return send(request, "caseprocessreplydelete", context, ResponseObject.class);
	}

	/** Segment templates of type cptc_type: all, personal, universal, inner (caseprocesstemplatelist). */
	public TaskResult<ResponseSydeTraModel> fetchModelList(RequestSydeTra request, Context context) {
		return send(request, "caseprocesstemplatelist", context, ResponseSydeTraModel.class);
	}

	/** The segments of the template cptc_id (caseprocesstemplatedetail). */
	public TaskResult<ResponseSydeTraModelDetail> fetchModelDetail(RequestSydeTra request, Context context) {
		return send(request, "caseprocesstemplatedetail", context, ResponseSydeTraModelDetail.class);
	}

	/** The group members of a case or segment (caseprocessgroupmember). */
	public TaskResult<ResponseLawcaseEmp> fetchGroupMembers(RequestSydeTra request, Context context) {
		return send(request, "caseprocessgroupmember", context, ResponseLawcaseEmp.class);
	}

	/** The attachments of a case's segments (caseprocessattachlist). */
	public TaskResult<ResponseSydeTraAttach> fetchAttachments(RequestSydeTra request, Context context) {
		return send(request, "caseprocessattachlist", context, ResponseSydeTraAttach.class);
	}

	/** Copies the reply attachment cpa_id into the case folder target_dir (caseprocessattachtransmit). */
	public TaskResult<ResponseObject> transmitAttachment(RequestSydeTra request, Context context) {
		return send(request, "caseprocessattachtransmit", context, ResponseObject.class);
	}

	private <R> TaskResult<R> send(RequestSydeTra request, String key, Context context, Class<R> responseType) {
		TaskResult<R> result = null;
		if (request != null && context != null) {
			request.setAttach_requestkey(key);
			request.setAttach_logtag(TAG);
			request.setAttach_url(ApiClient.getMobileApiUrl());
			result = doService(request, context, responseType);
			NxpLog.logInfoTagged(TAG, key + " response: " + JsonHelper.getInstance().toJson(result));
		}
		return result;
	}
}
