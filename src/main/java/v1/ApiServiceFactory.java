/*
 * Sends the formal-case requests through RequestService.doService from one lazily created
 * singleton. Each public method only picks a request key and a response class. send fills in the
 * key, the log tag and the mobile interface address, runs the call and logs the result as JSON
 * under TAG. A null request or context sends nothing and returns null, so callers must handle a
 * null TaskResult.
 */
package v1;

import android.content.Context;

import com.norderix.elinklaw.bean.request.case_turn_into_formal.RequestCaseFormalList;
import com.norderix.elinklaw.bean.request.case_turn_into_formal.RequestCaseTurnIntoFormal;
import com.norderix.elinklaw.bean.request.case_turn_into_formal.RequestQueryRegularCustomer;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.case_turn_into_formal.ResponseCaseFormalList;
import com.norderix.elinklaw.bean.response.case_turn_into_formal.ResponseQueryRegularCustomer;
import com.norderix.elinklaw.service.RequestService;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.JsonHelper;
import com.norderix.elinklaw.util.NxpLog;

import app.net.ApiClient;

/**
 * 案件转正式案件：列表、转正式、常客户查询
 */
public class ApiServiceFactory extends RequestService {
	public static final String TAG = "ApiServiceFactory";

	/**
	 * Marked volatile for the double-checked locking in getInstance, so a thread that reads a
	 * non-null singleton sees it fully built.
	 */
	private static volatile ApiServiceFactory singleton;

	public static ApiServiceFactory getInstance() {
		if (singleton == null) {
			synchronized (ApiServiceFactory.class) {
				if (singleton == null) {
					singleton = new ApiServiceFactory();
				}
			}
		}
		return singleton;
	}

	public static ApiServiceFactory getService() {
		return getInstance();
	}

	/** Cases waiting to be turned into formal cases (caseformatlist). */
	public TaskResult<ResponseCaseFormalList> requestCaseFormalList(RequestCaseFormalList request, Context context) {
		return send(request, "caseformatlist", context, ResponseCaseFormalList.class);
	}

	/** Turns the case into a formal one for the chosen client (caseformat). */
	public TaskResult<ResponseObject> request(RequestCaseTurnIntoFormal request, Context context) {
		return send(request, "caseformat", context, ResponseObject.class);
	}

	/** Searches the regular customers (caseformatclientquery). */
	public TaskResult<ResponseQueryRegularCustomer> queryRegularCustomer(RequestQueryRegularCustomer request, Context context) {
		return send(request, "caseformatclientquery", context, ResponseQueryRegularCustomer.class);
	}

	private <R> TaskResult<R> send(com.norderix.elinklaw.bean.request.RequestAttach request, String key, Context context,
			Class<R> responseType) {
		TaskResult<R> result = null;
		if (request != null && context != null) {
			// The attach fields are written into the caller's own request object, so reusing that
			// object for another key overwrites them.
			request.setAttach_requestkey(key);
			request.setAttach_logtag(TAG);
			request.setAttach_url(ApiClient.getMobileApiUrl());
			result = doService(request, context, responseType);
			// Whatever doService returned, including null, is serialised whole, so a large reply
			// produces an equally large log line.
			NxpLog.logInfoTagged(TAG, key + " response: " + JsonHelper.getInstance().toJson(result));
		}
		return result;
	}
}
