/*
 * Sends homepage and case-progress requests to the mobile API through one shared instance. Each
 * request method takes the same path: it rejects a null request or context, gives the request a
 * default request key if it has none, stamps it with the log tag and the current mobile API URL,
 * passes it to the inherited doService with the expected response class, logs success or failure,
 * and returns the TaskResult. The request objects are changed in place, so a caller that reuses
 * one keeps the stamped values. Besides the singleton, the class keeps no state of its own.
 */
package sydetra;

import android.content.Context;

import com.norderix.elinklaw.bean.request.homepage.RequestCustomAddList;
import com.norderix.elinklaw.bean.request.homepage.RequestCustomMainList;
import com.norderix.elinklaw.bean.request.homepage.RequestCustomMyList;
import com.norderix.elinklaw.bean.request.homepage.RequestDataSearchGetUrl;
import com.norderix.elinklaw.bean.request.homepage.RequestLawFirmsBanner;
import com.norderix.elinklaw.bean.request.homepage.RequestMainUIGrid;
import com.norderix.elinklaw.bean.request.sydetra.RequestLawcaseNoReadReplyList;
import com.norderix.elinklaw.bean.response.homepage.ResponseCustomMainList;
import com.norderix.elinklaw.bean.response.homepage.ResponseDataSearchGetUrl;
import com.norderix.elinklaw.bean.response.homepage.ResponseHomePageBanner;
import com.norderix.elinklaw.bean.response.homepage.ResponseSydeTraNoReadReplyList;
import com.norderix.elinklaw.bean.response.homepage.ResponseMainUIGrid;
import com.norderix.elinklaw.bean.response.homepage.ResponseUIItem;
import com.norderix.elinklaw.service.RequestService;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.JsonHelper;
import com.norderix.elinklaw.util.NxpLog;
import com.norderix.elinklaw.util.StringUtils;

import app.net.ApiClient;

/**
 * 案件进度模块的处理类
 * 统一处理需要访问的处理
 */
public class SydeTraService extends RequestService {
	/**
	 * Written into every request as its log tag and used as the tag of every log line here, so
	 * changing it changes both.
	 */
	public static final String logTag = "ServiceSydeTra";

	// 单例实例
	private volatile static SydeTraService instance;

	/**
	 * Private, so instances come only from getInstance.
	 */
	private SydeTraService() {
	}

	// 获取单例
	public static SydeTraService getInstance() {
		// The first check runs without locking, which keeps later calls cheap once the instance
		// exists.
		if (instance == null) {
			synchronized (SydeTraService.class) {
				// Checked again under the class lock because two threads can both pass the outer
				// check. Only the first to enter creates the instance, and the volatile field
				// makes the finished object visible to the other.
				if (instance == null) {
					instance = new SydeTraService();
				}
			}
		}
		return instance;
	}

	/**
	 * 获取案件进度未读回复列表
	 * 
	 * @param requestLawcaseNoReadReplyList
	 * @param context
	 */
	@SuppressWarnings("unchecked")
	public TaskResult<ResponseSydeTraNoReadReplyList> requestNoReadReplyList(RequestLawcaseNoReadReplyList requestLawcaseNoReadReplyList,
			Context context) {
		NxpLog.logInfoTagged(logTag, "ServiceLawcaseNoReadReplyList " + "  start  ");
		TaskResult<ResponseSydeTraNoReadReplyList> responseResult = null;
		// A null argument skips the call entirely and the method returns null, not a failed
		// TaskResult, so callers must null-check the result.
		if (requestLawcaseNoReadReplyList != null && context != null) {
			// A key the caller already set is kept. Only a key that StringUtils.isEmpty reports as
			// empty is replaced by this endpoint's fixed key.
			if (StringUtils.isEmpty(requestLawcaseNoReadReplyList.getAttach_requestkey())) {
				requestLawcaseNoReadReplyList.setAttach_requestkey("caseprocessreplynoreadlist");
			}
			// Tag and URL are overwritten on every call, unlike the key, and both must be set
			// before doService runs.
			requestLawcaseNoReadReplyList.setAttach_logtag(logTag);
			requestLawcaseNoReadReplyList.setAttach_url(ApiClient.getMobileApiUrl());
			responseResult = doService(requestLawcaseNoReadReplyList, context,
					ResponseSydeTraNoReadReplyList.class);
			// Success means a non-null result with result code 0. Any other code, or a null result
			// from doService, goes to the failure log, but the result is returned either way.
			if (responseResult != null && responseResult.getResultCode() == 0) {
				NxpLog.logInfoTagged(logTag,
						"ServiceLawcaseNoReadReplyList " + "  access successfully " + " ,response: " + JsonHelper.getInstance().toJson(responseResult));
			} else {
				NxpLog.logInfoTagged(logTag,
						"ServiceLawcaseNoReadReplyList " + "  access failure " + " ,response: " + JsonHelper.getInstance().toJson(responseResult));
			}
		} else {
			NxpLog.logInfoTagged(logTag, "ServiceLawcaseNoReadReplyList " + "  no execute,because object requestLawcase is null or context is null  ");
		}
		NxpLog.logInfoTagged(logTag, "ServiceLawcaseNoReadReplyList " + "  end  ");
		return responseResult;
	}

	/**
	 * 需要获取首页banner
	 * 
	 * @param requestLawFirmsBanner
	 * @param context
	 */
	@SuppressWarnings("unchecked")
	public TaskResult<ResponseHomePageBanner> requestLawFirmsBanner(RequestLawFirmsBanner requestLawFirmsBanner, Context context) {
		NxpLog.logInfoTagged(logTag, "ServiceLawFirmsBanner " + "  start  ");
		TaskResult<ResponseHomePageBanner> responseResult = null;
		if (requestLawFirmsBanner != null && context != null) {
			// Fixed default key for the banner endpoint, following the same keep-if-set rule as
			// the key in requestNoReadReplyList.
			if (StringUtils.isEmpty(requestLawFirmsBanner.getAttach_requestkey())) {
				requestLawFirmsBanner.setAttach_requestkey("lawfirmsbanner");
			}
			requestLawFirmsBanner.setAttach_logtag(logTag);
			// The URL is read from ApiClient on each call, so a change there applies to the next
			// request.
			requestLawFirmsBanner.setAttach_url(ApiClient.getMobileApiUrl());
			// The response class tells doService which type the returned TaskResult carries.
			responseResult = doService(requestLawFirmsBanner, context, ResponseHomePageBanner.class);
			if (responseResult != null && responseResult.getResultCode() == 0) {
				NxpLog.logInfoTagged(logTag, "ServiceLawFirmsBanner " + "  access successfully " + " ,response: " + JsonHelper.getInstance().toJson(responseResult));
			} else {
				NxpLog.logInfoTagged(logTag, "ServiceLawFirmsBanner " + "  access failure " + " ,response: " + JsonHelper.getInstance().toJson(responseResult));
			}
		} else {
			NxpLog.logInfoTagged(logTag, "ServiceLawFirmsBanner " + "  no execute,because object requestLawcase is null or context is null  ");
		}
		NxpLog.logInfoTagged(logTag, "ServiceLawFirmsBanner " + "  end  ");
		return responseResult;
	}

	/**
	 * 数据查询获取url
	 * 
	 * @param requestDataSearchGetUrl
	 * @param context
	 */
	@SuppressWarnings("unchecked")
	public TaskResult<ResponseDataSearchGetUrl> requestDataSearchUrl(RequestDataSearchGetUrl requestDataSearchGetUrl, Context context) {
		NxpLog.logInfoTagged(logTag, "ServiceLawFirmsBanner " + "  start  ");
		TaskResult<ResponseDataSearchGetUrl> responseResult = null;
		// Same guard, stamping and logging as requestLawFirmsBanner, with its own default key and
		// response type.
		if (requestDataSearchGetUrl != null && context != null) {
			if (StringUtils.isEmpty(requestDataSearchGetUrl.getAttach_requestkey())) {
				requestDataSearchGetUrl.setAttach_requestkey("datasearchgeturl");
			}
			requestDataSearchGetUrl.setAttach_logtag(logTag);
			requestDataSearchGetUrl.setAttach_url(ApiClient.getMobileApiUrl());
			// A failed result is logged and still returned, so the caller must check the result
			// code itself.
			responseResult = doService(requestDataSearchGetUrl, context, ResponseDataSearchGetUrl.class);
			if (responseResult != null && responseResult.getResultCode() == 0) {
				NxpLog.logInfoTagged(logTag, "ServiceLawFirmsBanner " + "  access successfully " + " ,response: " + JsonHelper.getInstance().toJson(responseResult));
			} else {
				NxpLog.logInfoTagged(logTag, "ServiceLawFirmsBanner " + "  access failure " + " ,response: " + JsonHelper.getInstance().toJson(responseResult));
			}
		} else {
			NxpLog.logInfoTagged(logTag, "ServiceLawFirmsBanner " + "  no execute,because object requestLawcase is null or context is null  ");
		}
		NxpLog.logInfoTagged(logTag, "ServiceLawFirmsBanner " + "  end  ");
		return responseResult;
	}

	/**
	 * 需要获取获取项目列表
	 * 
	 * @param requestServiceCustomMainList
	 * @param context
	 */
	@SuppressWarnings("unchecked")
	public TaskResult<ResponseCustomMainList> requestCustomMainList(RequestCustomMainList requestServiceCustomMainList, Context context) {
		NxpLog.logInfoTagged(logTag, "ServiceLawFirmsBanner " + "  start  ");
		TaskResult<ResponseCustomMainList> responseResult = null;
		if (requestServiceCustomMainList != null && context != null) {
			// Here the default key comes from the request's own getRequestKey rather than a fixed
			// string, so the key depends on the request object.
			if (StringUtils.isEmpty(requestServiceCustomMainList.getAttach_requestkey())) {
				requestServiceCustomMainList.setAttach_requestkey(requestServiceCustomMainList.getRequestKey());
			}
			requestServiceCustomMainList.setAttach_logtag(logTag);
			requestServiceCustomMainList.setAttach_url(ApiClient.getMobileApiUrl());
			// The result is typed as ResponseCustomMainList, the same type requestCustomMyList
			// returns.
			responseResult = doService(requestServiceCustomMainList, context, ResponseCustomMainList.class);
			if (responseResult != null && responseResult.getResultCode() == 0) {
				NxpLog.logInfoTagged(logTag, "ServiceLawFirmsBanner " + "  access successfully " + " ,response: " + JsonHelper.getInstance().toJson(responseResult));
			} else {
				NxpLog.logInfoTagged(logTag, "ServiceLawFirmsBanner " + "  access failure " + " ,response: " + JsonHelper.getInstance().toJson(responseResult));
			}
		} else {
			NxpLog.logInfoTagged(logTag, "ServiceLawFirmsBanner " + "  no execute,because object requestLawcase is null or context is null  ");
		}
		NxpLog.logInfoTagged(logTag, "ServiceLawFirmsBanner " + "  end  ");
		return responseResult;
	}

	/**
	 * 需要获取获取我的案件列表
	 * 
	 * @param requestCustomMyList
	 * @param context
	 */
	@SuppressWarnings("unchecked")
	public TaskResult<ResponseCustomMainList> requestCustomMyList(RequestCustomMyList requestCustomMyList, Context context) {
		NxpLog.logInfoTagged(logTag, "ServiceLawFirmsBanner " + "  start  ");
		TaskResult<ResponseCustomMainList> responseResult = null;
		if (requestCustomMyList != null && context != null) {
			if (StringUtils.isEmpty(requestCustomMyList.getAttach_requestkey())) {
				// The default key comes from getRequestKey, as in requestCustomMainList.
				requestCustomMyList.setAttach_requestkey(requestCustomMyList.getRequestKey());
			}
			requestCustomMyList.setAttach_logtag(logTag);
			requestCustomMyList.setAttach_url(ApiClient.getMobileApiUrl());
			// Shares ResponseCustomMainList with requestCustomMainList, so both list results are
			// read the same way.
			responseResult = doService(requestCustomMyList, context, ResponseCustomMainList.class);
			if (responseResult != null && responseResult.getResultCode() == 0) {
				NxpLog.logInfoTagged(logTag, "ServiceLawFirmsBanner " + "  access successfully " + " ,response: " + JsonHelper.getInstance().toJson(responseResult));
			} else {
				NxpLog.logInfoTagged(logTag, "ServiceLawFirmsBanner " + "  access failure " + " ,response: " + JsonHelper.getInstance().toJson(responseResult));
			}
		} else {
			NxpLog.logInfoTagged(logTag, "ServiceLawFirmsBanner " + "  no execute,because object requestLawcase is null or context is null  ");
		}
		NxpLog.logInfoTagged(logTag, "ServiceLawFirmsBanner " + "  end  ");
		return responseResult;
	}

	/**
	 * 需要添加我的案件列表
	 * 
	 * @param requestCustomAddList
	 * @param context
	 */
	@SuppressWarnings("unchecked")
	public TaskResult<ResponseUIItem> requestCustomAdd(RequestCustomAddList requestCustomAddList, Context context) {
		NxpLog.logInfoTagged(logTag, "ServiceLawFirmsBanner " + "  start  ");
		TaskResult<ResponseUIItem> responseResult = null;
		if (requestCustomAddList != null && context != null) {
			if (StringUtils.isEmpty(requestCustomAddList.getAttach_requestkey())) {
				// The default key comes from the request object, as in the two list methods.
				requestCustomAddList.setAttach_requestkey(requestCustomAddList.getRequestKey());
			}
			requestCustomAddList.setAttach_logtag(logTag);
			requestCustomAddList.setAttach_url(ApiClient.getMobileApiUrl());
			// The result type is ResponseUIItem, unlike the two list methods.
			responseResult = doService(requestCustomAddList, context, ResponseUIItem.class);
			if (responseResult != null && responseResult.getResultCode() == 0) {
				NxpLog.logInfoTagged(logTag, "ServiceLawFirmsBanner " + "  access successfully " + " ,response: " + JsonHelper.getInstance().toJson(responseResult));
			} else {
				NxpLog.logInfoTagged(logTag, "ServiceLawFirmsBanner " + "  access failure " + " ,response: " + JsonHelper.getInstance().toJson(responseResult));
			}
		} else {
			NxpLog.logInfoTagged(logTag, "ServiceLawFirmsBanner " + "  no execute,because object requestLawcase is null or context is null  ");
		}
		NxpLog.logInfoTagged(logTag, "ServiceLawFirmsBanner " + "  end  ");
		return responseResult;
	}

	/**
	 * 需要获取模块
	 * 
	 * @param requestMainUIGrid
	 * @param context
	 */
	@SuppressWarnings("unchecked")
	public TaskResult<ResponseMainUIGrid> requestMainUIGrid(RequestMainUIGrid requestMainUIGrid, Context context) {
		NxpLog.logInfoTagged(logTag, "ServiceLawFirmsBanner " + "  start  ");
		TaskResult<ResponseMainUIGrid> responseResult = null;
		if (requestMainUIGrid != null && context != null) {
			if (StringUtils.isEmpty(requestMainUIGrid.getAttach_requestkey())) {
				// Fixed default key for the module grid, applied only when the caller left the key
				// empty.
				requestMainUIGrid.setAttach_requestkey("mainuicustommodule");
			}
			requestMainUIGrid.setAttach_logtag(logTag);
			requestMainUIGrid.setAttach_url(ApiClient.getMobileApiUrl());
			// Parsed results come back as ResponseMainUIGrid inside the TaskResult.
			responseResult = doService(requestMainUIGrid, context, ResponseMainUIGrid.class);
			if (responseResult != null && responseResult.getResultCode() == 0) {
				NxpLog.logInfoTagged(logTag, "ServiceLawFirmsBanner " + "  access successfully " + " ,response: " + JsonHelper.getInstance().toJson(responseResult));
			} else {
				NxpLog.logInfoTagged(logTag, "ServiceLawFirmsBanner " + "  access failure " + " ,response: " + JsonHelper.getInstance().toJson(responseResult));
			}
		} else {
			NxpLog.logInfoTagged(logTag, "ServiceLawFirmsBanner " + "  no execute,because object requestLawcase is null or context is null  ");
		}
		NxpLog.logInfoTagged(logTag, "ServiceLawFirmsBanner " + "  end  ");
		// The return value is null when the guard failed; otherwise it is whatever doService
		// returned, success or not.
		return responseResult;
	}
}
