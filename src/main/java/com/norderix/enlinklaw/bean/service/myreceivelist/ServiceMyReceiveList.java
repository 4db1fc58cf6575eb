package com.norderix.enlinklaw.bean.service.myreceivelist;

import android.content.Context;

import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.service.RequestService;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.JsonHelper;
import com.norderix.elinklaw.util.NxpLog;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.enlinklaw.bean.request.myreceivelist.RequestMyReceiveList;
import com.norderix.enlinklaw.bean.request.myreceivelist.RequestMyReceiveOperation;
import com.norderix.enlinklaw.bean.request.myreceivelist.RequestNoCaseInfoList;
import com.norderix.enlinklaw.bean.request.myreceivelist.RequestReceiveNoCaseOperation;
import com.norderix.enlinklaw.bean.request.myreceivelist.RequestWaitingForReceiveList;
import com.norderix.enlinklaw.bean.response.myreceivelist.ResponseMyReceiveList;
import com.norderix.enlinklaw.bean.response.myreceivelist.ResponseNoCaseInfoList;
import com.norderix.enlinklaw.bean.response.myreceivelist.ResponseWaitingForReceiveList;

import app.net.ApiClient;

/**
 * The Class ServiceMyReceiveList
 */
public class ServiceMyReceiveList extends RequestService {
	/**
	 * Every request built here gets this value as its log tag, and the same value also tags this
	 * class's own log lines.
	 */
	public static final String TAG = "ServiceSydeTra";
	/**
	 * singleton of ServiceMyReceiveList
	 */
	private volatile static ServiceMyReceiveList singleton;
	/**
	 * prohibited implement method new for class ServiceMyReceiveList
	 */
	private ServiceMyReceiveList() {
		super();
	}
	/**
	 * get singleton of ServiceMyReceiveList
	 */
	public static ServiceMyReceiveList getInstance() {
		// Double-checked locking: the outer check skips the lock once the instance exists. The
		// field is volatile, so another thread never sees a half-built instance.
		if (singleton == null) {
			synchronized (ServiceMyReceiveList.class) {
				// Check again inside the lock, because two threads can both pass the outer check.
				// Without this check, each of them would create its own instance.
				if (singleton == null) {
					singleton = new ServiceMyReceiveList();
				}
			}
		}
		return singleton;
	}
	/**
	 * doFetchServiceAllMyReceiveList
	 * @param requestMyReceiveList the detail of request information
	 * @param context the context
	 * @return the task result, or null if the request or context is null
	 */
	public TaskResult<ResponseMyReceiveList> doFetchServiceAllMyReceiveList(RequestMyReceiveList requestMyReceiveList, Context context){
		NxpLog.logInfoTagged(TAG, "ServiceAllMyReceiveList "+ "  start  " );
		TaskResult<ResponseMyReceiveList> response = null;
		// A null request or context skips the network call entirely. The method then returns null
		// instead of throwing, so callers must handle null.
		if(null == requestMyReceiveList || null == context){
			NxpLog.logInfoTagged(TAG, "ServiceAllMyReceiveList "+ "  no execute,because object requestLawcase is null or context is null  " );
		}else{
			// The default key is used only when the caller left the key empty. A key the caller
			// already set is kept.
			if (StringUtils.isEmpty(requestMyReceiveList.getAttach_requestkey())) {
				requestMyReceiveList.setAttach_requestkey("myreceivelist");
			}
			//set logtag to ServiceSydeTra
			requestMyReceiveList.setAttach_logtag(ServiceMyReceiveList.TAG);
			//set base url to use
			requestMyReceiveList.setAttach_url(ApiClient.getMobileApiUrl());

			// The key, log tag and URL must all be set before this call, because doService
			// receives the request as it stands at this point.
			response = doService(requestMyReceiveList, context, ResponseMyReceiveList.class);
			// Only result code 0 counts as success. A null response also takes the failure branch.
			if(null != response && response.getResultCode() == 0){
				NxpLog.logInfoTagged(TAG, "ServiceAllMyReceiveList " + "  access successfully " +" ,response: " + JsonHelper.getInstance().toJson(response));
			}else{
				NxpLog.logInfoTagged(TAG, "ServiceAllMyReceiveList " + "  access failure " +" ,response: " + JsonHelper.getInstance().toJson(response));
			}

		}
		NxpLog.logInfoTagged(TAG, "ServiceAllMyReceiveList "+ "  end  " );

		// This is null for rejected input, or otherwise exactly what doService returned. That
		// result may itself be null or carry a non-zero result code, so callers must check both.
		return response;
	}
	/**
	 * doFetchServiceNoCaseInfoList
	 * @param requestNoCaseInfoList the detail of request information
	 * @param context the context
	 * @return the task result, or null if the request or context is null
	 */
	public TaskResult<ResponseNoCaseInfoList> doFetchServiceNoCaseInfoList(RequestNoCaseInfoList requestNoCaseInfoList, Context context){
		NxpLog.logInfoTagged(TAG, "ServiceNoCaseInfoList "+ "  start  " );
		TaskResult<ResponseNoCaseInfoList> response = null;
		if(null == requestNoCaseInfoList || null == context){
			NxpLog.logInfoTagged(TAG, "ServiceNoCaseInfoList "+ "  no execute,because object requestLawcase is null or context is null  " );
		}else{
			// This follows the same steps as doFetchServiceAllMyReceiveList, with its own default
			// request key.
			if (StringUtils.isEmpty(requestNoCaseInfoList.getAttach_requestkey())) {
				requestNoCaseInfoList.setAttach_requestkey("receivenocaseinfo");
			}
			//set logtag to ServiceSydeTra
			requestNoCaseInfoList.setAttach_logtag(ServiceMyReceiveList.TAG);
			//set base url to use
			requestNoCaseInfoList.setAttach_url(ApiClient.getMobileApiUrl());

			response = doService(requestNoCaseInfoList, context, ResponseNoCaseInfoList.class);
			if(null != response && response.getResultCode() == 0){
				NxpLog.logInfoTagged(TAG, "ServiceNoCaseInfoList " + "  access successfully " +" ,response: " + JsonHelper.getInstance().toJson(response));
			}else{
				NxpLog.logInfoTagged(TAG, "ServiceNoCaseInfoList " + "  access failure " +" ,response: " + JsonHelper.getInstance().toJson(response));
			}

		}
		NxpLog.logInfoTagged(TAG, "ServiceNoCaseInfoList "+ "  end  " );

		return response;
	}
	/**
	 * doFetchServiceNoCaseOperation
	 * @param requestNoCaseOperation the detail of request information
	 * @param context the context
	 * @return the task result, or null if the request or context is null
	 */
	public TaskResult<ResponseObject> doFetchServiceNoCaseOperation(RequestReceiveNoCaseOperation requestNoCaseOperation, Context context){
		NxpLog.logInfoTagged(TAG, "ServiceNoCaseOperation "+ "  start  " );
		TaskResult<ResponseObject> response = null;
		if(null == requestNoCaseOperation || null == context){
			NxpLog.logInfoTagged(TAG, "ServiceNoCaseOperation "+ "  no execute,because object requestLawcase is null or context is null  " );
		}else{
			// This follows the same steps as doFetchServiceAllMyReceiveList. The response is the
			// generic ResponseObject, not a list type.
			if (StringUtils.isEmpty(requestNoCaseOperation.getAttach_requestkey())) {
				requestNoCaseOperation.setAttach_requestkey("receivenocaseoper");
			}
			//set logtag to ServiceSydeTra
			requestNoCaseOperation.setAttach_logtag(ServiceMyReceiveList.TAG);
			//set base url to use
			requestNoCaseOperation.setAttach_url(ApiClient.getMobileApiUrl());

			response = doService(requestNoCaseOperation, context, ResponseObject.class);
			if(null != response && response.getResultCode() == 0){
				NxpLog.logInfoTagged(TAG, "ServiceNoCaseOperation " + "  access successfully " +" ,response: " + JsonHelper.getInstance().toJson(response));
			}else{
				NxpLog.logInfoTagged(TAG, "ServiceNoCaseOperation " + "  access failure " +" ,response: " + JsonHelper.getInstance().toJson(response));
			}

		}
		NxpLog.logInfoTagged(TAG, "ServiceNoCaseOperation "+ "  end  " );

		return response;
	}
	/**
	 * doFetchServiceReceiveOperation
	 * @param requestReceiveOperation the detail of request information
	 * @param context the context
	 * @return the task result, or null if the request or context is null
	 */
	public TaskResult<ResponseObject> doFetchServiceReceiveOperation(RequestMyReceiveOperation requestReceiveOperation, Context context){
		NxpLog.logInfoTagged(TAG, "ServiceReceiveOperation "+ "  start  " );
		TaskResult<ResponseObject> response = null;
		if(null == requestReceiveOperation || null == context){
			NxpLog.logInfoTagged(TAG, "ServiceReceiveOperation "+ "  no execute,because object requestLawcase is null or context is null  " );
		}else{
			// This follows the same steps as doFetchServiceAllMyReceiveList, with its own default
			// key, and the response is parsed as ResponseObject.
			if (StringUtils.isEmpty(requestReceiveOperation.getAttach_requestkey())) {
				requestReceiveOperation.setAttach_requestkey("myreceiveoper");
			}
			//set logtag to ServiceSydeTra
			requestReceiveOperation.setAttach_logtag(ServiceMyReceiveList.TAG);
			//set base url to use
			requestReceiveOperation.setAttach_url(ApiClient.getMobileApiUrl());

			response = doService(requestReceiveOperation, context, ResponseObject.class);
			if(null != response && response.getResultCode() == 0){
				NxpLog.logInfoTagged(TAG, "ServiceReceiveOperation " + "  access successfully " +" ,response: " + JsonHelper.getInstance().toJson(response));
			}else{
				NxpLog.logInfoTagged(TAG, "ServiceReceiveOperation " + "  access failure " +" ,response: " + JsonHelper.getInstance().toJson(response));
			}

		}
		NxpLog.logInfoTagged(TAG, "ServiceReceiveOperation "+ "  end  " );

		return response;
	}
	/**
	 * doFetchServiceWaitingForReceiveList
	 * @param requestWaitingForReceive the detail of request information
	 * @param context the context
	 * @return the task result, or null if the request or context is null
	 */
	public TaskResult<ResponseWaitingForReceiveList> doFetchServiceWaitingForReceiveList(RequestWaitingForReceiveList requestWaitingForReceive, Context context){
		NxpLog.logInfoTagged(TAG, "ServiceWaitingForReceive "+ "  start  " );
		TaskResult<ResponseWaitingForReceiveList> response = null;
		if(null == requestWaitingForReceive || null == context){
			NxpLog.logInfoTagged(TAG, "ServiceWaitingForReceive "+ "  no execute,because object requestLawcase is null or context is null  " );
		}else{
			// This follows the same steps as doFetchServiceAllMyReceiveList, with its own default
			// request key.
			if (StringUtils.isEmpty(requestWaitingForReceive.getAttach_requestkey())) {
				requestWaitingForReceive.setAttach_requestkey("receivenocase");
			}
			//set logtag to ServiceSydeTra
			requestWaitingForReceive.setAttach_logtag(ServiceMyReceiveList.TAG);
			//set base url to use
			requestWaitingForReceive.setAttach_url(ApiClient.getMobileApiUrl());

			response = doService(requestWaitingForReceive, context, ResponseWaitingForReceiveList.class);
			if(null != response && response.getResultCode() == 0){
				NxpLog.logInfoTagged(TAG, "ServiceWaitingForReceive " + "  access successfully " +" ,response: " + JsonHelper.getInstance().toJson(response));
			}else{
				NxpLog.logInfoTagged(TAG, "ServiceWaitingForReceive " + "  access failure " +" ,response: " + JsonHelper.getInstance().toJson(response));
			}

		}
		NxpLog.logInfoTagged(TAG, "ServiceWaitingForReceive "+ "  end  " );

		return response;
	}

}
