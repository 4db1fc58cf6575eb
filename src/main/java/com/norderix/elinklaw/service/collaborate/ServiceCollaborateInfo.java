/*
 * Wraps each collaboration-related server call in one shared pattern: a method checks that its
 * request object and Android Context are non-null, passes both and the expected response class to
 * the inherited doService, logs the outcome as JSON, and returns the TaskResult unchanged. Listing
 * collaborations and their comments use RequestCollaborate with typed responses. Toolbar
 * operations, commenting, comment state upload, comment settings and save-or-update all return a
 * generic ResponseObject. One lazily created instance is shared through getInstance, and the class
 * holds no per-call state, so its methods need no fixed call order.
 */
package com.norderix.elinklaw.service.collaborate;

import android.content.Context;

import com.norderix.elinklaw.bean.request.collaborate.RequestCollaborate;
import com.norderix.elinklaw.bean.request.collaborate.RequestCollaborateComment;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.collaborate.ResponseCollaborate;
import com.norderix.elinklaw.bean.response.collaborate.ResponseCollaborateComment;
import com.norderix.elinklaw.service.ServiceCommon;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.JsonUtil;
import com.norderix.elinklaw.util.LogUtil;

public class ServiceCollaborateInfo extends ServiceCommon
{
    public static final String TAG = "ServiceScheduleManagement";

    /**
     * Holds the one shared instance; volatile so that a thread reading a non-null reference
     * outside the lock also sees the writes made by the constructor, which the double-checked
     * getInstance depends on.
     */
    private volatile static ServiceCollaborateInfo singleton;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private ServiceCollaborateInfo() {}

    /**
     * Creates the instance on first call and returns the same object afterwards. The outer check
     * skips locking once the instance exists. The inner check, made while holding the class lock,
     * stops two threads that both saw null from each building one. Example: threads A and B both
     * pass the outer check, A takes the lock and constructs the object, then B enters, sees a
     * non-null reference and returns the instance A built.
     */
    public static ServiceCollaborateInfo getInstance()
    {
        if (singleton == null)
        {
            synchronized (ServiceCollaborateInfo.class)
            {
                if (singleton == null)
                {
                    singleton = new ServiceCollaborateInfo();
                }
            }
        }
        return singleton;
    }
    
    /**
     * Fetches collaborations matching the criteria in rs, with the reply parsed as
     * ResponseCollaborate. When rs or context is null it returns null without calling doService.
     * Otherwise it returns whatever doService gives, failed results included, so callers must
     * check for null and for the result code.
     */
    public TaskResult<ResponseCollaborate> retrieveCollaboratesByCondition(RequestCollaborate rs, Context context)
    {
        final String method = "retrieveCollaboratesByCondition";
        LogUtil.log(TAG, method + "  start  ");
        
        TaskResult<ResponseCollaborate> responResult = null;
        
        if (rs != null && context != null)
        {
            responResult = doService(rs, context, ResponseCollaborate.class);
            
            // A result code of 0 is treated as success, but this test only picks the log message
            // and does not change what is returned.
            if (responResult != null && responResult.getResultCode() == 0)
            {
                LogUtil.log(TAG, " retrieveCollaboratesByCondition access successfully  ,response: "+JsonUtil.getInstance().serializeObject(responResult));
            }
            else
            {
                LogUtil.log(TAG, " retrieveCollaboratesByCondition access failure  ,response: "+JsonUtil.getInstance().serializeObject(responResult));
            }
        }
        else
        {
            LogUtil.log(TAG, " retrieveCollaboratesByCondition no execute,because userAccount or password or context is null  ");
        }
        LogUtil.log(TAG, " retrieveCollaboratesByCondition end  ");
        
        // Null here means the request was never sent; a non-null result may still carry a non-zero
        // failure code.
        return responResult;
    }
    
    /**
     * Follows the same null guard and logging flow as retrieveCollaboratesByCondition and takes
     * the same request type; it differs only in passing ResponseCollaborateComment as the reply
     * class to doService.
     */
    public TaskResult<ResponseCollaborateComment> retrieveCollaborateCommentsByCondition(RequestCollaborate rs, Context context)
    {
        final String method = "retrieveCollaborateCommentsByCondition";
        LogUtil.log(TAG, method + "  start  ");
        
        TaskResult<ResponseCollaborateComment> responResult = null;
        
        if (rs != null && context != null)
        {
            responResult = doService(rs, context, ResponseCollaborateComment.class);
            
            if (responResult != null && responResult.getResultCode() == 0)
            {
                LogUtil.log(TAG, " retrieveCollaborateCommentsByCondition access successfully  ,response: "+JsonUtil.getInstance().serializeObject(responResult));
            }
            else
            {
                LogUtil.log(TAG, " retrieveCollaborateCommentsByCondition access failure  ,response: "+JsonUtil.getInstance().serializeObject(responResult));
            }
        }
        else
        {
            LogUtil.log(TAG, " retrieveCollaborateCommentsByCondition no execute,because userAccount or password or context is null  ");
        }
        LogUtil.log(TAG, " retrieveCollaborateCommentsByCondition end  ");
        
        return responResult;
    }
    
    /**
     * Sends the toolbar operation described by tp and expects only a generic ResponseObject back.
     * A null tp or context returns null without calling doService.
     */
    public TaskResult<ResponseObject> operateToolbars(RequestCollaborate tp, Context context)
    {
        final String method = "operateToolbars";
        LogUtil.log(TAG, method + "  start  ");
        
        TaskResult<ResponseObject> responResult = null;
        
        if (tp != null && context != null)
        {
            responResult = doService(tp, context, ResponseObject.class);
            
            if (responResult != null && responResult.getResultCode() == 0)
            {
                LogUtil.log(TAG, " operateToolbars access successfully  ,response: "+JsonUtil.getInstance().serializeObject(responResult));
            }
            else
            {
                LogUtil.log(TAG, " operateToolbars access failure  ,response: "+JsonUtil.getInstance().serializeObject(responResult));
            }
        }
        else
        {
            LogUtil.log(TAG, " operateToolbars no execute,because userAccount or password or context is null  ");
        }
        LogUtil.log(TAG, " operateToolbars end  ");
        
        return responResult;
    }
    
    /**
     * Submits the RequestCollaborateComment through doService with ResponseObject as the reply
     * type. A null tp or context returns null, and any non-null result is handed back whatever its
     * result code.
     */
    public TaskResult<ResponseObject> comment(RequestCollaborateComment tp, Context context)
    {
        final String method = "operateToolbars";
        LogUtil.log(TAG, method + "  start  ");
        
        TaskResult<ResponseObject> responResult = null;
        
        if (tp != null && context != null)
        {
            responResult = doService(tp, context, ResponseObject.class);
            
            if (responResult != null && responResult.getResultCode() == 0)
            {
                LogUtil.log(TAG, " operateToolbars access successfully  ,response: "+JsonUtil.getInstance().serializeObject(responResult));
            }
            else
            {
                LogUtil.log(TAG, " operateToolbars access failure  ,response: "+JsonUtil.getInstance().serializeObject(responResult));
            }
        }
        else
        {
            LogUtil.log(TAG, " operateToolbars no execute,because userAccount or password or context is null  ");
        }
        LogUtil.log(TAG, " operateToolbars end  ");
        
        return responResult;
    }
    
    /**
     * 已读
     * @param tp
     * @param context
     * @return
     */
    public TaskResult<ResponseObject> uploadCommentStates(RequestCollaborateComment tp, Context context)
    {
        // Sends the comment states held in tp through doService with a generic ResponseObject
        // reply; a null tp or context skips the call and yields null.
        final String method = "uploadCommentStates";
        LogUtil.log(TAG, method + "  start  ");
        
        TaskResult<ResponseObject> responResult = null;
        
        if (tp != null && context != null)
        {
            responResult = doService(tp, context, ResponseObject.class);
            
            // Only the log line depends on the result code; a non-zero result is returned to the
            // caller just like a successful one.
            if (responResult != null && responResult.getResultCode() == 0)
            {
                LogUtil.log(TAG, " uploadCommentStates access successfully  ,response: "+JsonUtil.getInstance().serializeObject(responResult));
            }
            else
            {
                LogUtil.log(TAG, " uploadCommentStates access failure  ,response: "+JsonUtil.getInstance().serializeObject(responResult));
            }
        }
        else
        {
            LogUtil.log(TAG, " uploadCommentStates parameter is null  ");
        }
        LogUtil.log(TAG, " uploadCommentStates end  ");
        
        return responResult;
    }
    
    /** 协作评论推送设置 
     * @param context */
    public TaskResult<ResponseObject> commentAuthoritySetting(RequestCollaborateComment tp, Context context)
    {
        // Sends the comment settings held in tp and returns the doService result typed as
        // ResponseObject, or null when tp or context is null.
        final String method = "commentAuthoritySetting";
        LogUtil.log(TAG, method + "  start  ");
        
        TaskResult<ResponseObject> responResult = null;
        
        if (tp != null && context != null)
        {
            responResult = doService(tp, context, ResponseObject.class);
            
            if (responResult != null && responResult.getResultCode() == 0)
            {
                LogUtil.log(TAG, " commentAuthoritySetting access successfully  ,response: "+JsonUtil.getInstance().serializeObject(responResult));
            }
            else
            {
                LogUtil.log(TAG, " commentAuthoritySetting access failure  ,response: "+JsonUtil.getInstance().serializeObject(responResult));
            }
        }
        else
        {
            LogUtil.log(TAG, " commentAuthoritySetting no execute,because userAccount or password or context is null  ");
        }
        LogUtil.log(TAG, " commentAuthoritySetting end  ");
        
        return responResult;
    }
    
    /** 保存或修改协作信息
     * @param tp
     * @param context
     * @return */
    public TaskResult<ResponseObject> saveOrUpdateCollaborateInfo(RequestCollaborate tp, Context context)
    {
        // Takes the same RequestCollaborate type as the retrieval methods but expects only a
        // ResponseObject, so no saved record is parsed back. A null tp or context gives null
        // without a call.
        final String method = "saveOrUpdateCollaborateInfo";
        LogUtil.log(TAG, method + "  start  ");
        
        TaskResult<ResponseObject> responResult = null;
        
        if (tp != null && context != null)
        {
            responResult = doService(tp, context, ResponseObject.class);
            
            if (responResult != null && responResult.getResultCode() == 0)
            {
                LogUtil.log(TAG, " saveOrUpdateCollaborateInfo access successfully  ,response: "+JsonUtil.getInstance().serializeObject(responResult));
            }
            else
            {
                LogUtil.log(TAG, " saveOrUpdateCollaborateInfo access failure  ,response: "+JsonUtil.getInstance().serializeObject(responResult));
            }
        }
        else
        {
            LogUtil.log(TAG, " saveOrUpdateCollaborateInfo no execute  ");
        }
        LogUtil.log(TAG, " saveOrUpdateCollaborateInfo end  ");
        
        return responResult;
    }
    
}
