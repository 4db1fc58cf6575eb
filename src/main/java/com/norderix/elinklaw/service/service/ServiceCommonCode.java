/*
 * Sends one fixed lookup request for a general-code group and returns the server's answer, through
 * a lazily created singleton. fetchLawRegulationCategoryFirst puts a RequestCommonCode inside a
 * RequestCommon with the request key "generalcode". It wraps that in a TaskParam carrying the
 * base-data URL, log tag and context, and hands it to RestCommon. It then logs the serialized
 * result and returns it unchanged.
 */
package com.norderix.elinklaw.service.service;

import android.content.Context;

import com.norderix.elinklaw.bean.request.RequestCommon;
import com.norderix.elinklaw.bean.request.common.RequestCommonCode;
import com.norderix.elinklaw.bean.response.common.ResponseCommonCategoryFirst;
import com.norderix.elinklaw.http.Requester;
import com.norderix.elinklaw.http.rest.RestCommon;
import com.norderix.elinklaw.task.TaskParam;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.JsonUtil;
import com.norderix.elinklaw.util.LogUtil;

public class ServiceCommonCode {
	public static final String TAG = "ServiceCommonCode";
  
	/**
	 * Volatile so that the double-checked test in getInstance never hands another thread a
	 * reference to a half-built instance.
	 */
	private volatile static ServiceCommonCode singleton;
	private ServiceCommonCode (){
	}
	public static ServiceCommonCode getInstance() {
	    if (singleton == null) {  
	        synchronized (ServiceCommonCode.class) {
	          if (singleton == null) {  
	        	  singleton = new ServiceCommonCode();
	          }
	        }
	    }
	    return singleton;
	}
	   /**
     * 查询公用代码
     * @param context
     * @return
     */
    public TaskResult<ResponseCommonCategoryFirst> fetchLawRegulationCategoryFirst(Context context) {
    	String functionName="fetchLawRegulationCategoryFirst";
		LogUtil.log(TAG, functionName+"  start  ");
		TaskResult<ResponseCommonCategoryFirst> responResult=null;
		// A null context skips the request entirely and the method returns null, so callers must
		// treat null apart from a failed result code.
		if(context!=null ) {
			TaskParam<RequestCommon<RequestCommonCode>> param = new TaskParam<RequestCommon<RequestCommonCode>>();
		    param.setServerUrl(Requester.getUrlBaseDataRequestUrl());// 访问URL地址
	        param.setLogTag(TAG);// 设定TAG
	        param.setContext(context);
			RequestCommonCode rccCode=new RequestCommonCode();
			// Both the code group and the request key are fixed, so every call asks for the same
			// data.
			rccCode.setGc_code_group("pkulaw");
			RequestCommon<RequestCommonCode> rCommon=new RequestCommon<RequestCommonCode>();
			rCommon.setFields(rccCode);
			rCommon.setRequestKey("generalcode");
			param.setParamObj(rCommon);
			responResult=RestCommon.getInstance().fetchLawRegulationCategoryFirst(param);
			// Success means a non-null result whose result code is 0. A null result also lands in
			// the failure branch, where it is serialized as is; either way the result is returned.
			if(responResult!=null&&responResult.getResultCode()==0) {
				LogUtil.log(TAG, functionName+"  access successfully  "+","+"response: "+
						JsonUtil.getInstance().serializeObject(responResult));
			}else {
				LogUtil.log(TAG, functionName+"  access failure  "+","+"response: "+
						JsonUtil.getInstance().serializeObject(responResult));
			}
		}else {
			LogUtil.log(TAG, functionName+"  no execute"+","+"because "+" context"+" is null ");
		}
		LogUtil.log(TAG, functionName+"  end  ");
		return responResult;
	}
}
