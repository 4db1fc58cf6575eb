/*
 * Singleton that sends the case list, review-centre, conflict-retrieval and document-review
 * requests through the inherited doService and returns its TaskResult. Most public methods hand
 * their request to the private send helper, which keeps the caller's request key or fills in a
 * default, sets the log tag and mobile API URL on the request, calls doService and logs the result
 * as JSON. The review-centre count query builds its own RequestCommon from the login user instead.
 * When the request or context is null, no call is made and the result is null, so callers must
 * handle a null TaskResult.
 */
package app.service.writ;

import android.content.Context;

import com.norderix.elinklaw.bean.request.AuditYOrN;
import com.norderix.elinklaw.bean.request.RequestAttach;
import com.norderix.elinklaw.bean.request.RequestCommon;
import com.norderix.elinklaw.bean.request.conflictretrieval.RequestCaseApprovePartnerList;
import com.norderix.elinklaw.bean.request.conflictretrieval.RequestCaseConflictOperation;
import com.norderix.elinklaw.bean.request.conflictretrieval.RequestCaseConflictQuery;
import com.norderix.elinklaw.bean.request.conflictretrieval.RequestCaseConflictRetrievalInfo;
import com.norderix.elinklaw.bean.request.conflictretrieval.RequestCaseSendCheck;
import com.norderix.elinklaw.bean.request.document.RequestReportExaminingDocuments;
import com.norderix.elinklaw.bean.request.document.ResponseReportExaminingDocuments;
import com.norderix.elinklaw.bean.request.lawcase.RequestLawcase;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.lawcase.LawcaseConflictRetrieval;
import com.norderix.elinklaw.bean.response.lawcase.LawcaseConflictRetrieval.LawcaseConflictRetrievalList;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawCaseAudit;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcase;
import com.norderix.elinklaw.bean.response.lawcase.conflictretrieval.ResponseCaseApprovePartnerList;
import com.norderix.elinklaw.bean.response.lawcase.conflictretrieval.ResponseCaseConflictRetrievalDetail;
import com.norderix.elinklaw.bean.response.lawcase.conflictretrieval.ResponseProfitConflictCaseList;
import com.norderix.elinklaw.service.RequestService;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.JsonHelper;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.NxpLog;
import com.norderix.elinklaw.util.StringUtils;

import app.net.ApiClient;

/**
 * 案件、审查和利益冲突检索的数据查询
 */
public class WritService extends RequestService {
	/**
	 * Used as the NxpLog tag and also written into each request's attach_logtag by send.
	 */
	public static final String TAG = "WritService";

	/**
	 * Volatile so that the double-checked locking in getInstance never hands another thread a
	 * partly constructed instance.
	 */
	private static volatile WritService singleton;

	public static WritService getInstance() {
		// The outer check skips the lock once the instance exists; the inner one stops two threads
		// that both saw null from each creating an instance.
		if (singleton == null) {
			synchronized (WritService.class) {
				if (singleton == null) {
					singleton = new WritService();
				}
			}
		}
		return singleton;
	}

	/**
	 * Sends the request under the caller's key, or under defaultKey when the caller set none.
	 */
	private <R> TaskResult<R> send(RequestAttach request, String defaultKey, Context context, Class<R> responseType) {
		// Stays null when either argument is null, and then nothing is sent.
		TaskResult<R> result = null;
		if (request != null && context != null) {
			// The caller's key wins. A RequestLawcase keyed "casegetApproveList" goes out under
			// that key, while one with an empty key goes out as "casequery".
			if (StringUtils.isEmpty(request.getAttach_requestkey())) {
				// This writes into the caller's object, so a request reused later still carries
				// the default key set here.
				request.setAttach_requestkey(defaultKey);
			}
			request.setAttach_logtag(TAG);
			request.setAttach_url(ApiClient.getMobileApiUrl());
			result = doService(request, context, responseType);
			// The log prefix is always defaultKey, so a request sent as "casegetApproveList" is
			// logged under "casequery".
			NxpLog.logInfoTagged(TAG, defaultKey + " response: " + JsonHelper.getInstance().toJson(result));
		}
		return result;
	}

	// ===== cases, review centre, conflict retrieval =====

	/** Case lists: casequery, casegetApproveList or caseConflictPreflight, as the caller set. */
	public TaskResult<ResponseLawcase> retrieveLawcaseSelectionList(RequestLawcase request, Context context) {
		return send(request, "casequery", context, ResponseLawcase.class);
	}

	/**
	 * The review centre's categories with their counts (caseauditlist): audited ones when audited
	 * is true, those waiting otherwise.
	 */
	public TaskResult<ResponseLawCaseAudit> fetchLawcaseAuditListYorN(Context context, boolean audited) {
		// A null context returns before any request object is built.
		if (context == null) {
			return null;
		}
		AuditYOrN fields = new AuditYOrN();
		fields.setAudit_status(audited ? "Y" : "N");
		// With no logged-in user, userID stays unset and the request is sent without it.
		if (LoginCacheHelper.getLoginUser(context) != null) {
			fields.setUserID(LoginCacheHelper.getLoginUser(context).getUserName());
		}
		RequestCommon<AuditYOrN> request = new RequestCommon<AuditYOrN>();
		request.setRequestKey("caseauditlist");
		request.setFields(fields);
		// Calls doService directly rather than through send, so no log tag or API URL is set on
		// this request here.
		TaskResult<ResponseLawCaseAudit> result = doService(request, context, ResponseLawCaseAudit.class);
		NxpLog.logInfoTagged(TAG, "caseauditlist response: " + JsonHelper.getInstance().toJson(result));
		return result;
	}

	/** Conflict retrieval list (casegetconflictlist). */
	public TaskResult<LawcaseConflictRetrievalList> getConflictList(LawcaseConflictRetrieval request, Context context) {
		return send(request, "casegetconflictlist", context, LawcaseConflictRetrievalList.class);
	}

	/** Cases that conflict with the given search keys (caseconflictquery). */
	public TaskResult<ResponseProfitConflictCaseList> fetchCaseConflictQuery(RequestCaseConflictQuery request, Context context) {
		return send(request, "caseconflictquery", context, ResponseProfitConflictCaseList.class);
	}

	/** One conflict request with its results (casegetconflictdetail). */
	public TaskResult<ResponseCaseConflictRetrievalDetail> fetchCaseConflictDetail(RequestCaseConflictRetrievalInfo request,
			Context context) {
		return send(request, "casegetconflictdetail", context, ResponseCaseConflictRetrievalDetail.class);
	}

	/**
	 * Shares its name with the operation overload below. The argument's static type picks which
	 * one runs: a RequestCaseConflictRetrievalInfo reads the detail, and a
	 * RequestCaseConflictOperation approves or returns.
	 */
	public TaskResult<ResponseCaseConflictRetrievalDetail> fetchCaseConflictRetrievalInfo(RequestCaseConflictRetrievalInfo request,
			Context context) {
		return fetchCaseConflictDetail(request, context);
	}

	/** Approves (caseconflict) or returns (caseconflictback) a conflict request, as the caller set. */
	public TaskResult<ResponseObject> fetchCaseConflictRetrievalInfo(RequestCaseConflictOperation request, Context context) {
		// The default key approves. To send a return, the caller must set "caseconflictback" on
		// the request first.
		return send(request, "caseconflict", context, ResponseObject.class);
	}

	/** The partners who may approve a conflict request (caseapprovepartnerlist). */
	public TaskResult<ResponseCaseApprovePartnerList> fetchCaseApprovePartnerList(RequestCaseApprovePartnerList request,
			Context context) {
		return send(request, "caseapprovepartnerlist", context, ResponseCaseApprovePartnerList.class);
	}

	/** Sends the conflict request to the chosen partner (casesendcheck). */
	public TaskResult<ResponseObject> sendCaseCheck(RequestCaseSendCheck request, Context context) {
		return send(request, "casesendcheck", context, ResponseObject.class);
	}

	// ===== document review (MypapergetList) =====

	public TaskResult<ResponseReportExaminingDocuments> getMyPaperList(RequestReportExaminingDocuments request, Context context) {
		return send(request, "MypapergetList", context, ResponseReportExaminingDocuments.class);
	}
}
