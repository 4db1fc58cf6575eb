/*
 * Provides a lazily created shared instance for two remind operations: listing the user's reminds
 * and deleting one. Both methods return null without calling the inherited doService when the
 * request or the context is null; otherwise they set a request key on the request, pass it to
 * doService with ResponseMyRemind as the result type, log success for result code 0 and failure
 * otherwise, and return the result as is.
 */
package com.norderix.elinklaw.service.remind;

import android.content.Context;

import com.norderix.elinklaw.bean.request.login.RequestUser;
import com.norderix.elinklaw.bean.request.remind.RequestMyRemind;
import com.norderix.elinklaw.bean.response.remind.ResponseMyRemind;
import com.norderix.elinklaw.http.Requester;
import com.norderix.elinklaw.service.ServiceCommon;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.JsonUtil;
import com.norderix.elinklaw.util.LogUtil;

public class ServiceMyRemind  extends ServiceCommon {
	
	public static final String TAG="ServiceMyRemind";
	
	/**
	 * Volatile so the double-checked locking in getInstance never hands another thread a partly
	 * built instance.
	 */
	private volatile static ServiceMyRemind singleton;

	private ServiceMyRemind() {
	}

	public static ServiceMyRemind getInstance(){
		if(singleton==null){
			// The class lock is taken only while the instance is still null, and the repeated
			// check inside it keeps two racing threads from creating two instances.
			synchronized (ServiceMyRemind.class) {
				if(singleton==null){
					singleton=new ServiceMyRemind();
				}
			}
		}
		return singleton;
	}

	/**
	 * Besides the request key and log tag, this sets an explicit URL from
	 * Requester.getUrlBaseDataRequestUrl on the request before the call.
	 */
	public TaskResult<ResponseMyRemind> doFetchMyReminds(RequestUser ru,Context context){
		String method = "doFetchMyReminds";
		LogUtil.log(TAG,method+"  start  ");
		TaskResult<ResponseMyRemind> responseObject=null;
		do {
			if(ru==null || context==null){
				LogUtil.log(TAG,method+"  no execute,"+"because object requestLawcase is null or context is null  ");
				break;
			}
			ru.setAttach_requestkey("pushNotificationList");
			ru.setAttach_logtag(TAG);
			ru.setAttach_url(Requester.getUrlBaseDataRequestUrl());
			
			responseObject = doService(ru, context, ResponseMyRemind.class);
			if(responseObject!=null && responseObject.getResultCode()==0){
				LogUtil.log(TAG,method+"  access successfully "+" ,response: "+JsonUtil.getInstance().serializeObject(responseObject));
			}else{
				LogUtil.log(TAG,method+"  access failure "+" ,response: "+JsonUtil.getInstance().serializeObject(responseObject));
			}
		} while (false);
		LogUtil.log(TAG,method+"  end  ");
		return responseObject;
	}
	
	public TaskResult<ResponseMyRemind> doDeleteMyRemind(RequestMyRemind requestMyRemind, Context context){
		String method = "doDeleteMyRemind";
		LogUtil.log(TAG,method+"  start  ");
		TaskResult<ResponseMyRemind> responseObject=null;
		do {
			if(requestMyRemind==null || context==null){
				LogUtil.log(TAG,method+"  no execute,"+"because object requestLawcase is null or context is null  ");
				break;
			}
			// Sets the key through setRequestKey rather than setAttach_requestkey and sets no log
			// tag or URL, leaving those fields as the caller left them.
			requestMyRemind.setRequestKey("deletepushnotification");
			//请求删除
			responseObject = doService(requestMyRemind, context, ResponseMyRemind.class);
			if(responseObject!=null && responseObject.getResultCode()==0){
				LogUtil.log(TAG,method+"  access successfully "+" ,response: "+JsonUtil.getInstance().serializeObject(responseObject));
			}else{
				LogUtil.log(TAG,method+"  access failure "+" ,response: "+JsonUtil.getInstance().serializeObject(responseObject));
			}
		} while (false);
		LogUtil.log(TAG,method+"  end  ");
		return responseObject;
	}
}
