/*
 * Wraps the case-application server calls in one method each. Each method stamps routing data onto
 * the given request bean, passes it with a target response class to the inherited doService, logs
 * the outcome, and returns the TaskResult unchanged. All methods share the lazily created
 * singleton from getInstance and the TAG constant used for logging. Every method follows one path:
 * a null request or context is logged and null is returned; otherwise doService is called, and the
 * result is logged as success when its result code is 0 and as failure otherwise, serialised to
 * JSON in both cases. Callers must check for a null return as well as the result code, since
 * neither check here changes what is returned.
 */
package com.norderix.elinklaw.service.applicationcase;

import android.content.Context;

import app.net.ApiClient;

import com.norderix.elinklaw.bean.request.applicationcase.RequestCaseClientRelationDelete;
import com.norderix.elinklaw.bean.request.applicationcase.RequestCaseClientRelationInfoQuery;
import com.norderix.elinklaw.bean.request.applicationcase.RequestCaseLawerRefQuery;
import com.norderix.elinklaw.bean.request.applicationcase.RequestCaseLinkRefDelete;
import com.norderix.elinklaw.bean.request.applicationcase.RequestClientRegistor;
import com.norderix.elinklaw.bean.request.applicationcase.RequestClientgetDetail;
import com.norderix.elinklaw.bean.request.applicationcase.RequestCreateCaseClientRelationInfo;
import com.norderix.elinklaw.bean.request.applicationcase.RequestCreateCaseLawerRef;
import com.norderix.elinklaw.bean.request.applicationcase.RequestCreateCaseLinkRef;
import com.norderix.elinklaw.bean.request.applicationcase.RequestCreateNewCaseBean;
import com.norderix.elinklaw.bean.request.applicationcase.RequestDistributionInfo;
import com.norderix.elinklaw.bean.request.applicationcase.RequestEditDistributionInfo;
import com.norderix.elinklaw.bean.request.applicationcase.RequestGetCustomerFunction;
import com.norderix.elinklaw.bean.request.applicationcase.RequestMyCaseApplicationList;
import com.norderix.elinklaw.bean.request.applicationcase.RequestSendCaseConfilict;
import com.norderix.elinklaw.bean.request.applicationcase.RequestSummary;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.applicationcase.ResponseCaseApplicationDetail;
import com.norderix.elinklaw.bean.response.applicationcase.ResponseCaseLawerRefQuery;
import com.norderix.elinklaw.bean.response.applicationcase.ResponseCaseLinkRefQuery;
import com.norderix.elinklaw.bean.response.applicationcase.ResponseClientgetDetail;
import com.norderix.elinklaw.bean.response.applicationcase.ResponseDistributionInfo;
import com.norderix.elinklaw.bean.response.applicationcase.ResponseMyCaseApplicationList;
import com.norderix.elinklaw.bean.response.applicationcase.ResponseProfitConflictDetail;
import com.norderix.elinklaw.bean.response.applicationcase.ResponseSummary;
import com.norderix.elinklaw.service.RequestService;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.JsonHelper;
import com.norderix.elinklaw.util.NxpLog;

/**
 * Extends RequestService so that doService is available. Its only fields are the static singleton
 * reference and TAG, so one shared instance can serve every caller without per-call state leaking
 * between requests.
 */
public class CaseApplicationService extends RequestService {

	/**
	 * Holds the one shared instance. Volatile means a thread that reads it without the lock sees
	 * either null or a fully built object, never a half-constructed one.
	 */
	public static volatile CaseApplicationService instance; // 单例对象
	/**
	 * Log tag for every message in this class. Some methods also copy it onto the request with
	 * setAttach_logtag, while others leave the request's own log tag as the caller set it.
	 */
	public final static String TAG = "ServiceCaseApplication";

	/**
	 * Builds the instance on the first call and returns that same object afterwards. getInstance
	 * itself never replaces an instance once one is set.
	 */
	public static CaseApplicationService getInstance() {
		// Fast path: once the instance exists, callers skip the lock entirely.
		if (instance == null) {
			// Locks on the class object so only one thread at a time can reach the creation step.
			synchronized (CaseApplicationService.class) {
				// Checked again under the lock because two threads that both saw null at the first
				// check would otherwise each build an instance, and the later one would overwrite
				// the earlier.
				if (instance == null) {
					instance = new CaseApplicationService();
				}
			}
		}
		return instance;
	}

	/**
	 * 我的案件申请信息列表获取服务：通过返回值获取信息列表
	 * 
	 * @param requestMyCaseApplicationList
	 * @param context
	 * @return TaskResult<ResponseMyCaseApplicationList>
	 */
	public TaskResult<ResponseMyCaseApplicationList> fetchMyCaseApplicationList(
			RequestMyCaseApplicationList requestMyCaseApplicationList,
			Context context) {
		// Stays null unless both arguments are present, so a null return means the call was
		// skipped rather than answered by the server.
		TaskResult<ResponseMyCaseApplicationList> taskResult = null;
		// Both the bean and the context are required. If either is null, control goes straight to
		// the skip log and doService is never called.
		if (requestMyCaseApplicationList != null && context != null) {
			// Request key, log tag and URL are written onto the caller's bean before sending, so a
			// bean reused later still carries these values. Every method here that sets a key uses
			// a different one, while all methods that set a URL use the same
			// ApiClient.getMobileApiUrl().
			requestMyCaseApplicationList.setAttach_requestkey("casequery");
			requestMyCaseApplicationList.setAttach_logtag(TAG);
			requestMyCaseApplicationList.setAttach_url(ApiClient.getMobileApiUrl());
			// The response class argument fixes the type parameter of the returned TaskResult.
			// fetchClientDetail and fetchClientLinkRef pass the same request type with different
			// classes and so hand callers different result types.
			taskResult = doService(requestMyCaseApplicationList, context, ResponseMyCaseApplicationList.class);
			// Result code 0 is the only success case. For example, a code of 1, or a null result
			// from doService, takes the failure branch. The branch only chooses the log text; the
			// same object is returned either way.
			if (taskResult != null && taskResult.getResultCode() == 0) {
				// The whole TaskResult is serialised through JsonHelper into the log line, so the
				// size of each log entry grows with the size of the returned list.
				NxpLog.logInfoTagged(TAG,"doFetchMyCaseApplicationList" + "  access successfully  "
								+ ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			} else {
				NxpLog.logInfoTagged(TAG,"doFetchMyCaseApplicationList"
								+ "  access failure  "
								+ ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			}
		} else {
			// Skip path: nothing is sent and taskResult remains null.
			NxpLog.logInfoTagged(TAG,"doFetchMyCaseApplicationList"
							+ "  no execute,because object requestMyCaseApplicationList is null or context is null "
							+ " ");
		}
		// Written on every path, the skipped one included, so each call leaves a closing line
		// under TAG after its success, failure or skip line.
		NxpLog.logInfoTagged(TAG,"doFetchMyCaseApplicationList" + "  end "
				+ " ");
		// Returned as is; callers have to test for null before reading the result code.
		return taskResult;
	}

	/**
	 * 分配信息列表获取服务：通过返回值获取信息列表
	 * 
	 * @param requestDistributionInfo
	 * @param context
	 * @return TaskResult<ResponseDistributionInfo>
	 */
	public TaskResult<ResponseDistributionInfo> fetchDistributionInfo(
			RequestDistributionInfo requestDistributionInfo, Context context) {
		TaskResult<ResponseDistributionInfo> taskResult = null;
		if (requestDistributionInfo != null && context != null) {
			// Uses key caseGetLawyerAllocinfo with the same tag and URL stamping as
			// fetchMyCaseApplicationList. The matching write, editDistributionInfo, sends a
			// different bean type under its own key.
			requestDistributionInfo.setAttach_requestkey("caseGetLawyerAllocinfo");
			requestDistributionInfo.setAttach_logtag(TAG);
			requestDistributionInfo.setAttach_url(ApiClient.getMobileApiUrl());
			// The reply is typed as ResponseDistributionInfo. The success rule is the same as
			// above: code 0 logs success, while any other code or a null result logs failure.
			taskResult = doService(requestDistributionInfo, context, ResponseDistributionInfo.class);
			if (taskResult != null && taskResult.getResultCode() == 0) {
				NxpLog.logInfoTagged(TAG,"doFetchRequestDistributionInfo" + "  access successfully  "
								+ ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			} else {
				NxpLog.logInfoTagged(TAG,"doFetchRequestDistributionInfo" + "  access failure  "
								+ ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			}
		} else {
			// Reached when the bean or the context is null; the method then returns null without
			// contacting doService.
			NxpLog.logInfoTagged(TAG,"doFetchRequestDistributionInfo"
							+ "  no execute,because object RequestDistributionInfo is null or context is null "
							+ " ");
		}
		// Closing log line, written whether the call ran or was skipped.
		NxpLog.logInfoTagged(TAG,"doFetchRequestDistributionInfo" + "  end " + " ");
		return taskResult;
	}

	/**
	 * @param requestSendCaseConfilict
	 * @param context
	 * @return TaskResult<ResponseObject>
	 */
	public TaskResult<ResponseObject> sendCaseConflict(
			RequestSendCaseConfilict requestSendCaseConfilict, Context context) {
		TaskResult<ResponseObject> taskResult = null;
		if (requestSendCaseConfilict != null && context != null) {
			// Only the request key is set here. The bean's log tag and URL stay as the caller left
			// them, whereas fetchMyCaseApplicationList overwrites both.
			requestSendCaseConfilict.setAttach_requestkey("SendCaseConfilict");
			// The reply is parsed as ResponseObject, the same reply type used by every create,
			// delete and save call in this class.
			taskResult = doService(requestSendCaseConfilict, context, ResponseObject.class);
			if (taskResult != null && taskResult.getResultCode() == 0) {
				NxpLog.logInfoTagged(TAG,"doFetchSendCaseConfilict" + "  access successfully  "
								+ ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			} else {
				NxpLog.logInfoTagged(TAG,"doFetchSendCaseConfilict" + "  access failure  "
								+ ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			}
		} else {
			NxpLog.logInfoTagged(TAG,"doFetchSendCaseConfilict"
							+ "  no execute,because object RequestCreateNewCaseBean is null or context is null "
							+ " ");
		}
		// Closing line, logged on the sent and the skipped path alike.
		NxpLog.logInfoTagged(TAG,"doFetchSendCaseConfilict" + "  end " + " ");
		return taskResult;
	}

	/**
	 * Sends the bean without setting any request key, log tag or URL, so whatever routing data the
	 * caller put on it is passed to doService unchanged.
	 */
	public TaskResult<ResponseSummary> fetchSummary(
			RequestSummary RequestSummary, Context context) {
		TaskResult<ResponseSummary> taskResult = null;
		// Logged before the null check, so it appears on the skipped path too, followed by the
		// no-execute line and then the end line.
		NxpLog.logInfoTagged(TAG,
				"summary" + " start ");
		if (RequestSummary != null && context != null) {
			// The TaskResult is typed to ResponseSummary; as elsewhere, only result code 0 is
			// logged as success.
			taskResult = doService(RequestSummary, context,
					ResponseSummary.class);
			if (taskResult != null
					&& taskResult.getResultCode() == 0) {
				NxpLog.logInfoTagged(TAG,
						" summary access successfully " + ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			} else {
				NxpLog.logInfoTagged(TAG,
						" summary access failure " + ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			}
		} else {
			NxpLog.logInfoTagged(TAG,
					" summary no execute,"
							+ "because userAccount or password or context is null ");
		}
		// Closing line for every path, so each call produces a start and an end entry.
		NxpLog.logInfoTagged(TAG, " summary end ");
		return taskResult;
	}

	/**
	 * Passes a ResponseChargeMode object as the request and expects a ResponseObject back. Like
	 * fetchSummary, it stamps no routing data on the bean.
	 */
	public TaskResult<ResponseObject> saveChargeMode(
			ResponseChargeMode saveChargeMode, Context context) {
		TaskResult<ResponseObject> taskResult = null;
		// The log label saveSchedule is shared by this method and the seven that follow. In the
		// log, their lines differ only by the serialised result in the success or failure entry.
		NxpLog.logInfoTagged(TAG,
				"saveSchedule" + " start ");
		if (saveChargeMode != null && context != null) {
			// Sends the bean as given, so any identifying fields must already be filled by the
			// caller.
			taskResult = doService(saveChargeMode, context,
					ResponseObject.class);
			if (taskResult != null
					&& taskResult.getResultCode() == 0) {
				NxpLog.logInfoTagged(TAG,
						" saveSchedule access successfully " + ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			} else {
				NxpLog.logInfoTagged(TAG,
						" saveSchedule access failure " + ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			}
		} else {
			NxpLog.logInfoTagged(TAG,
					" saveSchedule no execute,"
							+ "because userAccount or password or context is null ");
		}
		NxpLog.logInfoTagged(TAG, " saveSchedule end ");
		return taskResult;
	}

	/**
	 * Sends a RequestDeleteCharge with no stamping and expects a ResponseObject. Success again
	 * means result code 0, and a null argument returns null.
	 */
	public TaskResult<ResponseObject> deleteCharge(
			RequestDeleteCharge requestDeleteCharge, Context context) {
		TaskResult<ResponseObject> taskResult = null;
		NxpLog.logInfoTagged(TAG,
				"saveSchedule" + " start ");
		// Both arguments are needed; without them only the saveSchedule start, skip and end lines
		// are written.
		if (requestDeleteCharge != null && context != null) {
			taskResult = doService(requestDeleteCharge, context,
					ResponseObject.class);
			if (taskResult != null
					&& taskResult.getResultCode() == 0) {
				NxpLog.logInfoTagged(TAG,
						" saveSchedule access successfully " + ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			} else {
				NxpLog.logInfoTagged(TAG,
						" saveSchedule access failure " + ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			}
		} else {
			NxpLog.logInfoTagged(TAG,
					" saveSchedule no execute,"
							+ "because userAccount or password or context is null ");
		}
		NxpLog.logInfoTagged(TAG, " saveSchedule end ");
		return taskResult;
	}

	/**
	 * Same flow for a RequestDelete bean. Nothing about which record is deleted is set in this
	 * method, so the caller's bean must identify it.
	 */
	public TaskResult<ResponseObject> deleteRecord(
			RequestDelete requestDelete, Context context) {
		TaskResult<ResponseObject> taskResult = null;
		NxpLog.logInfoTagged(TAG,
				"saveSchedule" + " start ");
		if (requestDelete != null && context != null) {
			// The reply is a ResponseObject, so callers learn success only through the result code
			// check they make themselves.
			taskResult = doService(requestDelete, context, ResponseObject.class);
			if (taskResult != null
					&& taskResult.getResultCode() == 0) {
				NxpLog.logInfoTagged(TAG,
						" saveSchedule access successfully " + ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			} else {
				NxpLog.logInfoTagged(TAG,
						" saveSchedule access failure " + ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			}
		} else {
			NxpLog.logInfoTagged(TAG,
					" saveSchedule no execute,"
							+ "because userAccount or password or context is null ");
		}
		NxpLog.logInfoTagged(TAG, " saveSchedule end ");
		return taskResult;
	}

	/**
	 * Sends a ResponseHourCharge object unchanged. Its nested types GetLawer and LawerListNews are
	 * used by fetchLawyerList below.
	 */
	public TaskResult<ResponseObject> saveHourCharge(
			ResponseHourCharge saveHourCharge, Context context) {
		TaskResult<ResponseObject> taskResult = null;
		NxpLog.logInfoTagged(TAG,
				"saveSchedule" + " start ");
		// A null bean or context skips doService and leaves taskResult null.
		if (saveHourCharge != null && context != null) {
			taskResult = doService(saveHourCharge, context,
					ResponseObject.class);
			if (taskResult != null
					&& taskResult.getResultCode() == 0) {
				NxpLog.logInfoTagged(TAG,
						" saveSchedule access successfully " + ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			} else {
				NxpLog.logInfoTagged(TAG,
						" saveSchedule access failure " + ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			}
		} else {
			NxpLog.logInfoTagged(TAG,
					" saveSchedule no execute,"
							+ "because userAccount or password or context is null ");
		}
		NxpLog.logInfoTagged(TAG, " saveSchedule end ");
		return taskResult;
	}

	/**
	 * Request and reply are both nested types of ResponseHourCharge: a GetLawer goes out and the
	 * result is typed to LawerListNews. Apart from registerContractInformation, it is the only
	 * saveSchedule-labelled call whose reply is not a ResponseObject.
	 */
	public TaskResult<ResponseHourCharge.LawerListNews> fetchLawyerList(
			ResponseHourCharge.GetLawer getLawer, Context context) {
		TaskResult<ResponseHourCharge.LawerListNews> taskResult = null;
		NxpLog.logInfoTagged(TAG,
				"saveSchedule" + " start ");
		if (getLawer != null && context != null) {
			// Like the other saveSchedule-labelled calls, this one sets no request key, so the
			// caller's GetLawer must already carry whatever doService needs.
			taskResult = doService(getLawer, context, ResponseHourCharge.LawerListNews.class);
			if (taskResult != null
					&& taskResult.getResultCode() == 0) {
				NxpLog.logInfoTagged(TAG,
						" saveSchedule access successfully " + ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			} else {
				NxpLog.logInfoTagged(TAG,
						" saveSchedule access failure " + ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			}
		} else {
			NxpLog.logInfoTagged(TAG,
					" saveSchedule no execute,"
							+ "because userAccount or password or context is null ");
		}
		NxpLog.logInfoTagged(TAG, " saveSchedule end ");
		return taskResult;
	}

	/**
	 * Sends a ResponseRiskCharge object as the request, in the same way as saveHourCharge and
	 * saveChargeMode. No request key, tag or URL is set here.
	 */
	public TaskResult<ResponseObject> saveRiskCharge(
			ResponseRiskCharge saveRiskCharge, Context context) {
		TaskResult<ResponseObject> taskResult = null;
		NxpLog.logInfoTagged(TAG,
				"saveSchedule" + " start ");
		if (saveRiskCharge != null && context != null) {
			// The reply is typed as ResponseObject; a nonzero code is logged as failure but still
			// returned to the caller.
			taskResult = doService(saveRiskCharge, context,
					ResponseObject.class);
			if (taskResult != null
					&& taskResult.getResultCode() == 0) {
				NxpLog.logInfoTagged(TAG,
						" saveSchedule access successfully " + ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			} else {
				NxpLog.logInfoTagged(TAG,
						" saveSchedule access failure " + ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			}
		} else {
			NxpLog.logInfoTagged(TAG,
					" saveSchedule no execute,"
							+ "because userAccount or password or context is null ");
		}
		NxpLog.logInfoTagged(TAG, " saveSchedule end ");
		return taskResult;
	}

	/**
	 * Sends a ResponseContractInformation object unchanged and returns a ResponseObject result;
	 * like the methods above it, it returns null on a missing argument.
	 */
	public TaskResult<ResponseObject> saveContractInformation(
			ResponseContractInformation saveContractInformation,
			Context context) {
		TaskResult<ResponseObject> taskResult = null;
		NxpLog.logInfoTagged(TAG,
				"saveSchedule" + " start ");
		if (saveContractInformation != null && context != null) {
			taskResult = doService(saveContractInformation, context,
					ResponseObject.class);
			if (taskResult != null
					&& taskResult.getResultCode() == 0) {
				NxpLog.logInfoTagged(TAG,
						" saveSchedule access successfully " + ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			} else {
				NxpLog.logInfoTagged(TAG,
						" saveSchedule access failure " + ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			}
		} else {
			NxpLog.logInfoTagged(TAG,
					" saveSchedule no execute,"
							+ "because userAccount or password or context is null ");
		}
		NxpLog.logInfoTagged(TAG, " saveSchedule end ");
		return taskResult;
	}

	/**
	 * Unlike the save calls next to it, this one expects a typed
	 * ResponseContractInformationRegistration reply, so callers get a specific result type rather
	 * than a ResponseObject.
	 */
	public TaskResult<ResponseContractInformationRegistration> registerContractInformation(
			RequestContractInformationRegistration requestContractInformationRegistration,
			Context context) {
		TaskResult<ResponseContractInformationRegistration> taskResult = null;
		NxpLog.logInfoTagged(TAG,
				"saveSchedule" + " start ");
		if (requestContractInformationRegistration != null && context != null) {
			// The bean goes to doService exactly as built by the caller; this method adds no
			// routing fields.
			taskResult = doService(requestContractInformationRegistration,
					context, ResponseContractInformationRegistration.class);
			if (taskResult != null
					&& taskResult.getResultCode() == 0) {
				NxpLog.logInfoTagged(TAG,
						" saveSchedule access successfully " + ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			} else {
				NxpLog.logInfoTagged(TAG,
						" saveSchedule access failure " + ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			}
		} else {
			NxpLog.logInfoTagged(TAG,
					" saveSchedule no execute,"
							+ "because userAccount or password or context is null ");
		}
		NxpLog.logInfoTagged(TAG, " saveSchedule end ");
		// Null when skipped, otherwise the TaskResult from doService whatever its code.
		return taskResult;
	}
	
	
	/**
	 * 案件客户间关系信息删除服务：根据返回成功与否，判断是否删除成功
	 * 
	 * @param requestCaseClientRelationDelete
	 * @param context
	 * @return TaskResult<ResponseObject>
	 */
	public TaskResult<ResponseObject> deleteCaseClientRelation(
			RequestCaseClientRelationDelete requestCaseClientRelationDelete,
			Context context) {
		TaskResult<ResponseObject> taskResult = null;
		if (requestCaseClientRelationDelete != null && context != null) {
			// Uses key CaseClientRelationDelete with the full tag and URL stamping before the
			// call.
			requestCaseClientRelationDelete.setAttach_requestkey("CaseClientRelationDelete");
			requestCaseClientRelationDelete.setAttach_logtag(TAG);
			requestCaseClientRelationDelete.setAttach_url(ApiClient.getMobileApiUrl());
			taskResult = doService(requestCaseClientRelationDelete, context, ResponseObject.class);
			if (taskResult != null && taskResult.getResultCode() == 0) {
				// Logged under the label doFetchCreateCaseClientRelationInfo, which
				// createCaseClientRelation also uses, so a relation delete and a relation create
				// show the same label in the log.
				NxpLog.logInfoTagged(TAG,"doFetchCreateCaseClientRelationInfo" + "  access successfully  "
								+ ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			} else {
				NxpLog.logInfoTagged(TAG,"doFetchCreateCaseClientRelationInfo" + "  access failure  "
								+ ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			}
		} else {
			NxpLog.logInfoTagged(TAG,"doFetchCreateCaseClientRelationInfo"
							+ "  no execute,because object requestMyCaseApplicationList is null or context is null "
							+ " ");
		}
		NxpLog.logInfoTagged(TAG,"doFetchCreateCaseClientRelationInfo" + "  end " + " ");
		return taskResult;
	}

	/**
	 * 案件客户间关系信息列表查询服务：根据返回值来显示信息列表
	 * 
	 * @param requestCaseClientRelationQuery
	 * @param context
	 * @return TaskResult<ResponseProfitConflictDetail>
	 */
	public TaskResult<ResponseProfitConflictDetail> queryCaseClientRelationInfo(
			RequestCaseClientRelationInfoQuery requestCaseClientRelationQuery,
			Context context) {
		TaskResult<ResponseProfitConflictDetail> taskResult = null;
		if (requestCaseClientRelationQuery != null && context != null) {
			// Uses key CaseClientRelationInfoQuery, stamped together with TAG and the mobile API
			// URL.
			requestCaseClientRelationQuery.setAttach_requestkey("CaseClientRelationInfoQuery");
			requestCaseClientRelationQuery.setAttach_logtag(TAG);
			requestCaseClientRelationQuery.setAttach_url(ApiClient.getMobileApiUrl());
			// The relation list comes back typed as ResponseProfitConflictDetail rather than as a
			// type named after the query.
			taskResult = doService(requestCaseClientRelationQuery, context, ResponseProfitConflictDetail.class);
			if (taskResult != null && taskResult.getResultCode() == 0) {
				NxpLog.logInfoTagged(TAG,"doFetchCaseClientRelationInfoQuery" + "  access successfully  "
								+ ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			} else {
				NxpLog.logInfoTagged(TAG, "doFetchCaseClientRelationInfoQuery" + "  access failure  "
								+ ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			}
		} else {
			NxpLog.logInfoTagged(TAG,"doFetchCaseClientRelationInfoQuery"
							+ "  no execute,because object requestMyCaseApplicationList is null or context is null "
							+ " ");
		}
		NxpLog.logInfoTagged(TAG,"doFetchCaseClientRelationInfoQuery" + "  end " + " ");
		return taskResult;
	}
	
	
	/**
	 * 案件角色跟律师关联表列表查询服务：返回查询列表
	 * 
	 * @param requestCaseLawerRefQuery
	 * @param context
	 * @return TaskResult<ResponseCaseLawerRefQuery>
	 */
	public TaskResult<ResponseCaseLawerRefQuery> queryCaseLawerRef(
			RequestCaseLawerRefQuery requestCaseLawerRefQuery, Context context) {
		TaskResult<ResponseCaseLawerRefQuery> taskResult = null;
		if (requestCaseLawerRefQuery != null && context != null) {
			// Uses key CaseLawerRefQuery with the same three-value stamping as the other query
			// methods.
			requestCaseLawerRefQuery.setAttach_requestkey("CaseLawerRefQuery");
			requestCaseLawerRefQuery.setAttach_logtag(TAG);
			requestCaseLawerRefQuery.setAttach_url(ApiClient.getMobileApiUrl());
			// The reply is typed as ResponseCaseLawerRefQuery; createCaseLawerRef below writes to
			// the same relation but expects only a ResponseObject.
			taskResult = doService(requestCaseLawerRefQuery, context, ResponseCaseLawerRefQuery.class);
			if (taskResult != null && taskResult.getResultCode() == 0) {
				NxpLog.logInfoTagged(TAG,"doFetchCaseLawerRefQuery" + "  access successfully  "
								+ ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			} else {
				NxpLog.logInfoTagged(TAG, "doFetchCaseLawerRefQuery" + "  access failure  "
								+ ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			}
		} else {
			NxpLog.logInfoTagged(TAG,"doFetchCaseLawerRefQuery"
							+ "  no execute,because object requestMyCaseApplicationList is null or context is null "
							+ " ");
		}
		NxpLog.logInfoTagged(TAG,"doFetchCaseLawerRefQuery" + "  end " + " ");
		return taskResult;
	}
	
	
	/**
	 * 客户注册服务
	 * 
	 * @param requestClientRegistor
	 * @param context
	 * @return TaskResult<ResponseObject>
	 */
	public TaskResult<ResponseObject> registerClient(
			RequestClientRegistor requestClientRegistor, Context context) {
		TaskResult<ResponseObject> taskResult = null;
		if (requestClientRegistor != null && context != null) {
			// Stamps the same three values as fetchMyCaseApplicationList, with key clientregister.
			requestClientRegistor.setAttach_logtag(TAG);
			requestClientRegistor.setAttach_url(ApiClient.getMobileApiUrl());
			requestClientRegistor.setAttach_requestkey("clientregister");
			// Registration success is signalled only by result code 0 in the returned
			// ResponseObject result.
			taskResult = doService(requestClientRegistor, context, ResponseObject.class);
			if (taskResult != null && taskResult.getResultCode() == 0) {
				NxpLog.logInfoTagged(TAG,"doFetchClientRegistor" + "  access successfully  "
								+ ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			} else {
				NxpLog.logInfoTagged(TAG,"doFetchClientRegistor" + "  access failure  "
								+ ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			}
		} else {
			NxpLog.logInfoTagged(TAG,"doFetchClientRegistor"
							+ "  no execute,because object requestMyCaseApplicationList is null or context is null "
							+ " ");
		}
		NxpLog.logInfoTagged(TAG,"doFetchClientRegistor" + "  end " + " ");
		return taskResult;
	}
	
	
	/**
	 * 查询客户详细信息
	 * 
	 * @param requestClientgetDetail
	 * @param context
	 * @return TaskResult<ResponseClientgetDetail>
	 */
	public TaskResult<ResponseClientgetDetail> fetchClientDetail(
			RequestClientgetDetail requestClientgetDetail, Context context) {
		TaskResult<ResponseClientgetDetail> taskResult = null;
		if (requestClientgetDetail != null && context != null) {
			// Sets the log tag and URL but no request key, so the key on the bean is whatever the
			// caller left there.
			requestClientgetDetail.setAttach_logtag(TAG);
			requestClientgetDetail.setAttach_url(ApiClient.getMobileApiUrl());
			// The reply is typed as ResponseClientgetDetail; fetchClientLinkRef sends the same
			// request type but asks for a different reply class.
			taskResult = doService(requestClientgetDetail, context, ResponseClientgetDetail.class);
			if (taskResult != null && taskResult.getResultCode() == 0) {
				NxpLog.logInfoTagged(TAG,"doFetchClientgetDetail" + "  access successfully  "
								+ ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			} else {
				NxpLog.logInfoTagged(TAG,"doFetchClientgetDetail" + "  access failure  "
								+ ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			}
		} else {
			NxpLog.logInfoTagged(TAG,"doFetchClientgetDetail"
							+ "  no execute,because object requestMyCaseApplicationList is null or context is null "
							+ " ");
		}
		NxpLog.logInfoTagged(TAG,"doFetchClientgetDetail" + "  end " + " ");
		return taskResult;
	}
	
	/**
	 * 查询关联关系信息
	 * 
	 * @param requestClientgetDetail
	 * @param context
	 * @return TaskResult<ResponseCaseLinkRefQuery>
	 */
	public TaskResult<ResponseCaseLinkRefQuery> fetchClientLinkRef(
			RequestClientgetDetail requestClientgetDetail, Context context) {
		TaskResult<ResponseCaseLinkRefQuery> taskResult = null;
		if (requestClientgetDetail != null && context != null) {
			// Same request type and the same stamping as fetchClientDetail; only the response
			// class differs. Because no key is set here, the caller's bean decides the key.
			requestClientgetDetail.setAttach_logtag(TAG);
			requestClientgetDetail.setAttach_url(ApiClient.getMobileApiUrl());
			taskResult = doService(requestClientgetDetail, context, ResponseCaseLinkRefQuery.class);
			if (taskResult != null && taskResult.getResultCode() == 0) {
				// Logged under the label doFetchClientgetDetail, the same label fetchClientDetail
				// uses.
				NxpLog.logInfoTagged(TAG,"doFetchClientgetDetail" + "  access successfully  "
						+ ",response: "
						+ JsonHelper.getInstance().toJson(taskResult));
				} else {
					NxpLog.logInfoTagged(TAG,"doFetchClientgetDetail" + "  access failure  "
							+ ",response: "
							+ JsonHelper.getInstance().toJson(taskResult));
				}
			} else {
				NxpLog.logInfoTagged(TAG,"doFetchClientgetDetail"
						+ "  no execute,because object requestMyCaseApplicationList is null or context is null "
						+ " ");
			}
			NxpLog.logInfoTagged(TAG,"doFetchClientgetDetail" + "  end " + " ");
			// Returns null on a missing argument, otherwise the typed ResponseCaseLinkRefQuery
			// result regardless of its code.
			return taskResult;
	}
	
	
	/**
	 * 案件客户间关系信息创建服务：返回值为成功与否，判断是否成功
	 * 
	 * @param requestCreateCaseClientRelationInfo
	 * @param context
	 * @return TaskResult<ResponseObject>
	 */
	public TaskResult<ResponseObject> createCaseClientRelation(
			RequestCreateCaseClientRelationInfo requestCreateCaseClientRelationInfo,
			Context context) {
		TaskResult<ResponseObject> taskResult = null;
		if (requestCreateCaseClientRelationInfo != null && context != null) {
			// Uses key createCaseClientRelationInfo with full stamping; deleteCaseClientRelation
			// removes what this call creates, under its own key.
			requestCreateCaseClientRelationInfo.setAttach_requestkey("createCaseClientRelationInfo");
			requestCreateCaseClientRelationInfo.setAttach_logtag(TAG);
			requestCreateCaseClientRelationInfo.setAttach_url(ApiClient.getMobileApiUrl());
			// Only result code 0 is logged as a successful creation; the caller still receives any
			// other result as is.
			taskResult = doService(requestCreateCaseClientRelationInfo, context, ResponseObject.class);
			if (taskResult != null && taskResult.getResultCode() == 0) {
				NxpLog.logInfoTagged(TAG, "doFetchCreateCaseClientRelationInfo" + "  access successfully  "
								+ ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			} else {
				NxpLog.logInfoTagged(TAG,"doFetchCreateCaseClientRelationInfo" + "  access failure  "
								+ ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			}
		} else {
			NxpLog.logInfoTagged(TAG,"doFetchCreateCaseClientRelationInfo"
							+ "  no execute,because object requestMyCaseApplicationList is null or context is null "
							+ " ");
		}
		NxpLog.logInfoTagged(TAG, "doFetchCreateCaseClientRelationInfo" + "  end " + " ");
		return taskResult;
	}
	
	
	/**
	 * 关联律师信息登记服务：返回值为成功与否，判断是否成功
	 * 
	 * @param requestCreateCaseLawerRef
	 * @param context
	 * @return TaskResult<ResponseObject>
	 */
	public TaskResult<ResponseObject> createCaseLawerRef(
			RequestCreateCaseLawerRef requestCreateCaseLawerRef, Context context) {
		TaskResult<ResponseObject> taskResult = null;
		if (requestCreateCaseLawerRef != null && context != null) {
			// Only the key createCaseLawerRef is set, so the bean's log tag and URL stay as the
			// caller left them. Its log lines reuse the label of queryCaseLawerRef.
			requestCreateCaseLawerRef.setAttach_requestkey("createCaseLawerRef");
			taskResult = doService(requestCreateCaseLawerRef, context, ResponseObject.class);
			if (taskResult != null && taskResult.getResultCode() == 0) {
				NxpLog.logInfoTagged(TAG,"doFetchCaseLawerRefQuery" + "  access successfully  "
								+ ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			} else {
				NxpLog.logInfoTagged(TAG, "doFetchCaseLawerRefQuery" + "  access failure  "
								+ ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			}
		} else {
			NxpLog.logInfoTagged(TAG,"doFetchCaseLawerRefQuery"
							+ "  no execute,because object requestMyCaseApplicationList is null or context is null "
							+ " ");
		}
		NxpLog.logInfoTagged(TAG,"doFetchCaseLawerRefQuery" + "  end " + " ");
		return taskResult;
	}
	
	
	/**
	 * 关联关系信息删除服务：通过返回值判断是否成功删除
	 * 
	 * @param requestCaseLinkRefDelete
	 * @param context
	 * @return TaskResult<ResponseObject>
	 */
	public TaskResult<ResponseObject> deleteCaseLinkRef(
			RequestCaseLinkRefDelete requestCaseLinkRefDelete, Context context) {
		TaskResult<ResponseObject> taskResult = null;
		if (requestCaseLinkRefDelete != null && context != null) {
			requestCaseLinkRefDelete.setAttach_logtag(TAG);
			requestCaseLinkRefDelete.setAttach_url(ApiClient.getMobileApiUrl());
			// Uses key CaseLinkRefdelete, stamped after the log tag and URL, in the same way as
			// registerClient orders its setters.
			requestCaseLinkRefDelete.setAttach_requestkey("CaseLinkRefdelete");
			// The reply is a ResponseObject; result code 0 is the only outcome logged as a
			// successful delete.
			taskResult = doService(requestCaseLinkRefDelete, context, ResponseObject.class);
			if (taskResult != null && taskResult.getResultCode() == 0) {
				NxpLog.logInfoTagged(TAG,"doFetchCaseLinkRefDelete" + "  access successfully  "
								+ ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			} else {
				NxpLog.logInfoTagged(TAG, "doFetchCaseLinkRefDelete" + "  access failure  "
								+ ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			}
		} else {
			NxpLog.logInfoTagged(TAG,"doFetchCaseLinkRefDelete"
							+ "  no execute,because object requestMyCaseApplicationList is null or context is null "
							+ " ");
		}
		NxpLog.logInfoTagged(TAG, "doFetchCaseLinkRefDelete" + "  end " + " ");
		return taskResult;
	}
	
	
	/**
	 * 关联关系信息创建服务：通过返回值来判断是否成功创建
	 * 
	 * @param requestCreateCaseLinkRef
	 * @param context
	 * @return TaskResult<ResponseObject>
	 */
	public TaskResult<ResponseObject> createCaseLinkRef(
			RequestCreateCaseLinkRef requestCreateCaseLinkRef, Context context) {
		TaskResult<ResponseObject> taskResult = null;
		if (requestCreateCaseLinkRef != null && context != null) {
			requestCreateCaseLinkRef.setAttach_logtag(TAG);
			requestCreateCaseLinkRef.setAttach_url(ApiClient.getMobileApiUrl());
			// Uses key createCaseLinkRef with full stamping; the matching delete is
			// deleteCaseLinkRef.
			requestCreateCaseLinkRef.setAttach_requestkey("createCaseLinkRef");
			taskResult = doService(requestCreateCaseLinkRef, context, ResponseObject.class);
			if (taskResult != null && taskResult.getResultCode() == 0) {
				NxpLog.logInfoTagged(TAG,"doFetchCreateCaseLinkRef" + "  access successfully  "
								+ ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			} else {
				NxpLog.logInfoTagged(TAG,"doFetchCreateCaseLinkRef" + "  access failure  "
								+ ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			}
		} else {
			NxpLog.logInfoTagged(TAG,"doFetchCreateCaseLinkRef"
							+ "  no execute,because object requestMyCaseApplicationList is null or context is null "
							+ " ");
		}
		NxpLog.logInfoTagged(TAG,"doFetchCreateCaseLinkRef" + "  end " + " ");
		return taskResult;
	}
	

	/**
	 * 新建案件申请信息登记服务：通过返回值来判断是否成功创建
	 * 
	 * @param requestCreateNewCaseBean
	 * @param context
	 * @return TaskResult<ResponseObject>
	 */
	public TaskResult<ResponseObject> createCase(
			RequestCreateNewCaseBean requestCreateNewCaseBean, Context context) {
		TaskResult<ResponseObject> taskResult = null;
		if (requestCreateNewCaseBean != null && context != null) {
			// Only the key createCaseInfo is set here; the log tag and URL come from the caller's
			// bean.
			requestCreateNewCaseBean.setAttach_requestkey("createCaseInfo");
			// The reply is a ResponseObject, so creation success is read from the result code
			// alone.
			taskResult = doService(requestCreateNewCaseBean, context, ResponseObject.class);
			if (taskResult != null && taskResult.getResultCode() == 0) {
				NxpLog.logInfoTagged(TAG,"doFetchCreateCase" + "  access successfully  "
								+ ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			} else {
				NxpLog.logInfoTagged(TAG,"doFetchCreateCase" + "  access failure  "
								+ ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			}
		} else {
			NxpLog.logInfoTagged(TAG,"doFetchCreateCase"
							+ "  no execute,because object RequestCreateNewCaseBean is null or context is null "
							+ " ");
		}
		NxpLog.logInfoTagged(TAG,"doFetchCreateCase" + "  end " + " ");
		return taskResult;
	}

	/**
	 * 案件申请信息分配服务：通过返回值来判断是否成功分配
	 * 
	 * @param requestEditDistributionInfo
	 * @param context
	 * @return TaskResult<ResponseObject>
	 */
	public TaskResult<ResponseObject> editDistributionInfo(
			RequestEditDistributionInfo requestEditDistributionInfo,
			Context context) {
		TaskResult<ResponseObject> taskResult = null;
		if (requestEditDistributionInfo != null && context != null) {
			// Only the key createAllocInfo is set. fetchDistributionInfo, which reads allocation
			// data, also stamps a tag and URL, but this write does not.
			requestEditDistributionInfo.setAttach_requestkey("createAllocInfo");
			// A nonzero code is logged as failure and still returned; the caller decides what to
			// do with it.
			taskResult = doService(requestEditDistributionInfo, context, ResponseObject.class);
			if (taskResult != null && taskResult.getResultCode() == 0) {
				NxpLog.logInfoTagged(TAG,"doFetchEditRequestDistributionInfo" + "  access successfully  "
								+ ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			} else {
				NxpLog.logInfoTagged(TAG,"doFetchEditRequestDistributionInfo" + "  access failure  "
								+ ",response: "
								+ JsonHelper.getInstance().toJson(taskResult));
			}
		} else {
			NxpLog.logInfoTagged(TAG,"doFetchEditRequestDistributionInfo"
							+ "  no execute,because object RequestDistributionInfo is null or context is null "
							+ " ");
		}
		NxpLog.logInfoTagged(TAG,"doFetchEditRequestDistributionInfo" + "  end " + " ");
		return taskResult;
	}
	
	/**
	 * Stamps fully with key GetCustomerFunction, and the reply is typed as
	 * ResponseCaseApplicationDetail.
	 */
	public TaskResult<ResponseCaseApplicationDetail> fetchCustomerFunction(
			RequestGetCustomerFunction requestGetCustomerFunction, Context context) {
		TaskResult<ResponseCaseApplicationDetail> taskResult = null;
		if (requestGetCustomerFunction != null && context != null) {
			requestGetCustomerFunction.setAttach_requestkey("GetCustomerFunction");
			requestGetCustomerFunction.setAttach_logtag(TAG);
			requestGetCustomerFunction.setAttach_url(ApiClient.getMobileApiUrl());
			taskResult = doService(requestGetCustomerFunction, context, ResponseCaseApplicationDetail.class);
			if (taskResult != null && taskResult.getResultCode() == 0) {
				// The log lines reuse fetchDistributionInfo's label
				// doFetchRequestDistributionInfo, so the two calls look alike in the log apart
				// from the serialised result.
				NxpLog.logInfoTagged(TAG,"doFetchRequestDistributionInfo" + "  access successfully  "
						+ ",response: "
						+ JsonHelper.getInstance().toJson(taskResult));
			} else {
				NxpLog.logInfoTagged(TAG,"doFetchRequestDistributionInfo" + "  access failure  "
						+ ",response: "
						+ JsonHelper.getInstance().toJson(taskResult));
			}
		} else {
			NxpLog.logInfoTagged(TAG,"doFetchRequestDistributionInfo"
					+ "  no execute,because object RequestDistributionInfo is null or context is null "
					+ " ");
		}
		NxpLog.logInfoTagged(TAG,"doFetchRequestDistributionInfo" + "  end " + " ");
		// Null when skipped, otherwise the TaskResult from doService whatever its result code.
		return taskResult;
	}
	
}
