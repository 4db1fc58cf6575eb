/*
 * Fetches generic information for a user. retrieveGenericInfos passes a RequestUser and a context
 * to the inherited doService, expects a ResponseGenericInfo, logs the outcome as JSON and returns
 * the TaskResult, or null when either argument is null. Callers reach it through the shared
 * instance from getInstance.
 */
package com.norderix.elinklaw.service.common;

import android.content.Context;

import com.norderix.elinklaw.bean.request.login.RequestUser;
import com.norderix.elinklaw.bean.response.login.ResponseGenericInfo;
import com.norderix.elinklaw.service.ServiceCommon;
import com.norderix.elinklaw.service.lawcase.ServiceLawcase;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.JsonUtil;
import com.norderix.elinklaw.util.LogUtil;

/**
 * 通用信息表类型
 *
 */
public class ServiceGenericInformation extends ServiceCommon
{
    public static final String TAG = "ServiceGenericInformation";
    
    /**
     * Volatile so that a thread reading a non-null reference without the lock also sees the
     * constructed object.
     */
    private static volatile ServiceGenericInformation singleton;
    
    private ServiceGenericInformation()
    {
        
    }
    
    /**
     * Builds the instance on first use and reuses it after that; the second null check made under
     * the lock keeps concurrent first calls from creating two.
     */
    public static ServiceGenericInformation getInstance()
    {
        if (singleton == null)
        {
            synchronized (ServiceLawcase.class)
            {
                if (singleton == null)
                {
                    singleton = new ServiceGenericInformation();
                }
            }
        }
        return singleton;
    }
    
    public TaskResult<ResponseGenericInfo> retrieveGenericInfos(RequestUser rs, Context context)
    {
        final String method = "retrieveGenericInfos";
        LogUtil.log(TAG, method + "  start  ");
        
        TaskResult<ResponseGenericInfo> responResult = null;
        
        if (rs != null && context != null)
        {
            responResult = doService(rs, context, ResponseGenericInfo.class);
            
            // A result code of 0 counts as success only for choosing the log line; non-zero
            // results still go back to the caller as they are.
            if (responResult != null && responResult.getResultCode() == 0)
            {
                LogUtil.log(TAG, " retrieveGenericInfos access successfully  ,response: "+JsonUtil.getInstance().serializeObject(responResult));
            }
            else
            {
                LogUtil.log(TAG, " retrieveGenericInfos access failure  ,response: "+JsonUtil.getInstance().serializeObject(responResult));
            }
        }
        else
        {
            LogUtil.log(TAG, " retrieveGenericInfos no execute ");
        }
        LogUtil.log(TAG, " retrieveGenericInfos end  ");
        
        return responResult;
    }
}
