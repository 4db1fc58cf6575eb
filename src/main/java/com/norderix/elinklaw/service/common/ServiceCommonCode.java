/*
 * Requests general-code tables from the server. Each method builds a TaskParam with the
 * common-code URL from Requester, puts a RequestCommonCode naming the code group inside a
 * RequestCommon keyed "generalcode", sends it, logs the result as JSON and returns the TaskResult.
 * fetchLawRegulationCategoryFirst fixes the group to "lawmodel" and sends through RestCommon,
 * while fetchAllCommonDatas takes the group from its caller and sends through the inherited
 * doService. A single lazily created instance is shared through getInstance.
 */
package com.norderix.elinklaw.service.common;

import android.content.Context;

import com.norderix.elinklaw.bean.request.RequestCommon;
import com.norderix.elinklaw.bean.request.common.RequestCommonCode;
import com.norderix.elinklaw.bean.response.common.ResponseCommonCategoryFirst;
import com.norderix.elinklaw.bean.response.common.ResponseCommonCode;
import com.norderix.elinklaw.http.Requester;
import com.norderix.elinklaw.http.rest.RestCommon;
import com.norderix.elinklaw.service.ServiceCommon;
import com.norderix.elinklaw.task.TaskParam;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.JsonUtil;
import com.norderix.elinklaw.util.LogUtil;

/**
 * 获取通用代码表格类
 *
 */
public class ServiceCommonCode extends ServiceCommon
{
    public static final String TAG = "ServiceCommonCode";
    
    /**
     * Volatile so that the unlocked read in getInstance never sees a reference to a partly
     * constructed object.
     */
    private static volatile ServiceCommonCode singleton = null;
    
    private ServiceCommonCode()
    {
    }
    
    /**
     * Double-checked creation: the lock is taken only while the instance is still null, and the
     * second check inside it keeps two racing first calls from building two instances.
     */
    public static ServiceCommonCode getInstance()
    {
        if (singleton == null)
        {
            synchronized (ServiceCommonCode.class)
            {
                if (singleton == null)
                {
                    singleton = new ServiceCommonCode();
                }
            }
        }
        return singleton;
    }
    
    /**
     * Queries code group "lawmodel" and parses the reply as ResponseCommonCategoryFirst. Returns
     * null when context is null; otherwise returns what RestCommon gives, failed or not.
     */
    public TaskResult<ResponseCommonCategoryFirst> fetchLawRegulationCategoryFirst(Context context)
    {
        final String method = "fetchLawRegulationCategoryFirst";
        LogUtil.log(TAG, method + "  start  ");
        TaskResult<ResponseCommonCategoryFirst> responResult = null;
        
        if (context != null)
        {
            // The TaskParam carries what the sender needs: target URL, log tag and context, plus
            // the request body attached below.
            TaskParam<RequestCommon<RequestCommonCode>> requestParam = new TaskParam<RequestCommon<RequestCommonCode>>();
            requestParam.setServerUrl(Requester.getUrlCommonCodeRequestUrl());
            requestParam.setLogTag(TAG);
            requestParam.setContext(context);
            
            RequestCommonCode rccCode = new RequestCommonCode();
            rccCode.setGc_code_group("lawmodel");
            
            RequestCommon<RequestCommonCode> rCommon = new RequestCommon<RequestCommonCode>();
            rCommon.setFields(rccCode);
            // Both methods in this file send the key "generalcode"; they differ only in the code
            // group and in how the request is sent.
            rCommon.setRequestKey("generalcode");
            
            requestParam.setParamObj(rCommon);
            
            // Sent through the dedicated RestCommon method rather than the inherited doService
            // used by fetchAllCommonDatas.
            responResult = RestCommon.getInstance().fetchLawRegulationCategoryFirst(requestParam);
            
            if (responResult != null && responResult.getResultCode() == 0)
            {
                
                LogUtil.log(TAG, method + "  access successfully  ,response: " + JsonUtil.getInstance().serializeObject(responResult));
            }
            else
            {
                
                LogUtil.log(TAG, method + "  access failure  ,response: " + JsonUtil.getInstance().serializeObject(responResult));
            }
        }
        else
        {
            LogUtil.log(TAG, method + "  no execute,because  context is null ");
        }
        
        LogUtil.log(TAG, method + "  end  ");
        return responResult;
    }
    
    /**
     * 获得通用代码
     * @param context
     * @param commonType
     * @return
     */
    public TaskResult<ResponseCommonCode> fetchAllCommonDatas(Context context,String commonType)
    {
        // commonType is not checked here, so whatever group the caller passes, null included, goes
        // into the request; only a null context stops the call.
        final String method = "fetchAllCommonDatas";
        LogUtil.log(TAG, method + "  start  ");
        TaskResult<ResponseCommonCode> responResult = null;
        
        if (context != null)
        {
            TaskParam<RequestCommon<RequestCommonCode>> requestParam = new TaskParam<RequestCommon<RequestCommonCode>>();
            requestParam.setServerUrl(Requester.getUrlCommonCodeRequestUrl());
            requestParam.setLogTag(TAG);
            requestParam.setContext(context);
            
            RequestCommonCode rccCode = new RequestCommonCode();
            rccCode.setGc_code_group(commonType);
            
            RequestCommon<RequestCommonCode> rCommon = new RequestCommon<RequestCommonCode>();
            rCommon.setFields(rccCode);
            rCommon.setRequestKey("generalcode");
            
            requestParam.setParamObj(rCommon);
            
           // Uses the doService overload that takes a prepared TaskParam and a reply class, unlike
           // the collaboration methods, which pass a request object and a context.
           responResult = doService(requestParam, ResponseCommonCode.class);
           
           
           // Success is a result code of 0; this test chooses only the log text, and the result
           // goes back to the caller unchanged.
           if (responResult!=null && responResult.getResultCode() == 0)
           {
               
               LogUtil.log(TAG, method + "  access successfully  ,response: " + JsonUtil.getInstance().serializeObject(responResult));
           }
           else
           {
               
               LogUtil.log(TAG, method + "  access failure  ,response: " + JsonUtil.getInstance().serializeObject(responResult));
           }
        }
        else
        {
            LogUtil.log(TAG, method + "  no execute,because  context is null ");
        }
        
        LogUtil.log(TAG, method + "  end  ");
        return responResult;
    }
    
    
}
